/*
 * Base activity for screens whose title bar has a text title, a left image button and a right
 * button. Subclasses call setupViews after setting a content view that contains those ids. It
 * binds the views and registers this activity as their click listener. onClick then routes each
 * click to onLeftBtnClick or onRightBtnClick, which do nothing unless overridden. The setters
 * check for null, so calling them before setupViews does nothing instead of failing.
 */
package com.baidu.mami.ui.sapi;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;

public abstract class TitleActivity extends FragmentActivity implements View.OnClickListener {

    protected TextView mTitle;
    protected ImageView mLeftBtn;
    protected Button mRightBtn;

    /**
     * Needs a layout already set that contains title, title_btn_left and title_btn_right, because
     * setOnClickListener is called on both buttons directly.
     */
    protected void setupViews() {
        mTitle = (TextView) this.findViewById(R.id.title);
        mLeftBtn = (ImageView) this.findViewById(R.id.title_btn_left);
        mRightBtn = (Button) this.findViewById(R.id.title_btn_right);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    protected void onLeftBtnClick() {
    }

    protected void onRightBtnClick() {
    }

    public void onClick(View v) {
        // Compares view references, so only the two bound buttons reach the hooks and any other
        // view's click is ignored.
        if (v == mLeftBtn) {
            onLeftBtnClick();
        } else if (v == mRightBtn) {
            onRightBtnClick();
        }
    }

    public void setTitleText(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Takes View visibility constants such as View.VISIBLE or View.GONE, one for each button.
     */
    public void setBtnVisibility(int leftVisibility, int rightVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightVisibility);
        }
    }

    public void setTitleText(int titleId) {
        if (mTitle != null) {
            mTitle.setText(titleId);
        }
    }
}
