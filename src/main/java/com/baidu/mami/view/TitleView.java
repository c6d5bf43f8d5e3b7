/*
 * Title bar that inflates title_layout into itself and shows a title with an optional back area
 * and up to two right-side image buttons. setTitle decides what is shown and binds the back area
 * to finishing an activity, while setOnClick routes both right areas to one BtnOnClickListener.
 * The two can be called in either order, since setTitle only sets visibility and images and
 * setOnClick only sets click handlers.
 */
package com.baidu.mami.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;

public class TitleView extends FrameLayout {
    @ViewId
    private TextView tvtitleviewtitle;
    @ViewId
    private ImageView ivrightone;
    @ViewId
    private ImageView ivrighttwo;
    @ViewId
    private View backlayout;
    @ViewId
    private View rightonelayout;
    @ViewId
    private View righttwolayout;

    public interface BtnOnClickListener {
        void OnBtnOneClick();

        void OnBtnTwoClick();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = InjectView.inject(this, R.layout.title_layout);
        this.addView(view);
        // The back area starts INVISIBLE rather than GONE, so it keeps its space in the layout
        // whether or not it is shown.
        backlayout.setVisibility(View.INVISIBLE);
    }

    /**
     * When showBack is true, the back area finishes the given activity. btnone and btntwo are drawable
     * ids, and 0 hides that button while keeping its space.
     */
    public void setTitle(final Activity activity, boolean showBack, String title, int btnone,
                         int btntwo) {
        if (showBack) {
            backlayout.setVisibility(View.VISIBLE);
            backlayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            // Hiding the back area leaves any earlier click handler attached to it.
            backlayout.setVisibility(View.INVISIBLE);
        }
        tvtitleviewtitle.setText(title);
        if (btnone == 0) {
            rightonelayout.setVisibility(View.INVISIBLE);
        } else {
            rightonelayout.setVisibility(View.VISIBLE);
            ivrightone.setImageResource(btnone);
        }
        if (btntwo == 0) {
            righttwolayout.setVisibility(View.INVISIBLE);
        } else {
            righttwolayout.setVisibility(View.VISIBLE);
            ivrighttwo.setImageResource(btntwo);
        }
    }

    /**
     * Shorthand with both button ids set to 0, so both right areas are hidden.
     */
    public void setTitle(Activity activity, boolean showBack, String title) {
        setTitle(activity, showBack, title, 0, 0);
    }

    /**
     * Changes only the text and leaves the back area and buttons as they were set before.
     */
    public void rSetTitle(String title) {
        tvtitleviewtitle.setText(title);
    }

    /**
     * The listener is called without a null check, so it must be non-null when either area is
     * clicked; each call replaces both handlers.
     */
    public void setOnClick(final BtnOnClickListener listener) {
        rightonelayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnBtnOneClick();
            }
        });
        righttwolayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnBtnTwoClick();
            }
        });
    }
}
