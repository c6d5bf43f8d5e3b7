/*
 * Drops a full-width panel over an anchor view and dims the host activity while it is open. show
 * places the popup so its top meets the anchor's top, then lowers the activity window's alpha and
 * dim amount. The dismiss handler installed in the constructor restores both and then calls the
 * listener stored by the overridden setOnDismissListener. The height is computed once in the
 * constructor from the decor view's measured height, which must already be measured or the height
 * is 0.
 */
package com.baidu.mami.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.mami.R;
import com.baidu.mami.utils.LogHelper;

public class FilterPopup extends PopupWindow {

    private View anchorView;

    /**
     * Caller's listener, called by the handler the constructor installs on the popup.
     */
    private OnDismissListener dismissListener;

    private Activity mActivity;

    public FilterPopup(Activity activity, View contentView, View anchorView) {
        super(activity);
        this.anchorView = anchorView;
        mActivity = activity;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(countHeight());
        setAnimationStyle(R.style.pop_topin_topout_style);
        update();
        setOutsideTouchable(true);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.white_bg));
        setTouchable(true);
        setFocusable(true);
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the activity window dimmed in show()
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                lp.dimAmount = 1;
                mActivity.getWindow().setAttributes(lp);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Overridden so the restoring handler stays installed; the caller's listener runs after
        // the window is restored.
        dismissListener = onDismissListener;
    }

    public void show() {

        // A negative offset equal to the anchor's height moves the popup up from the anchor's
        // bottom edge to its top edge. An unmeasured anchor gives 0 and the popup opens below it.
        int controlHeight = -anchorView.getMeasuredHeight();
        LogHelper.i(this, "show:" + controlHeight);
        showAsDropDown(anchorView, 0, controlHeight);

        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        lp.dimAmount = 0.8f;
        mActivity.getWindow().setAttributes(lp);

    }

    /**
     * Keeps five sixths of the window height, e.g. 1920 px gives 1920 - 320 = 1600.
     */
    private int countHeight() {
        int windowHeight = mActivity.getWindow().getDecorView().getMeasuredHeight();
        return windowHeight - (int) (windowHeight / 6.0f);
    }
}
