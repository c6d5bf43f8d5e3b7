/*
 * Dialog with a message line and button rows, built from one layout whose ViewSwitcher holds a
 * two-button and a one-button arrangement. Each constructor ends in init, which sets the content
 * view and looks up the views; every setter depends on that. Callers pick an arrangement with
 * setBtnCount, then set button text and click listeners. The listeners are only attached, so
 * dismissing is up to the caller. Touches outside the dialog do not cancel it.
 */
package com.baidu.mami.ui.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mami.R;

public class CustomAlertDialog extends Dialog {

    private TextView msgText;
    private ViewSwitcher viewSwitcher;
    private Button positiveBtn;
    private Button negativeBtn;
    private Button neutralBtn;

    /**
     * Uses the app's BeautyDialog style; the other constructors take the caller's theme or the
     * platform default.
     */
    public CustomAlertDialog(Context context) {
        super(context, R.style.BeautyDialog);
        init();
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public CustomAlertDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_sapi_dialog_alert);
        setCanceledOnTouchOutside(false);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        msgText = (TextView) findViewById(R.id.msg_text);
        positiveBtn = (Button) findViewById(R.id.positive_btn);
        negativeBtn = (Button) findViewById(R.id.negative_btn);
        neutralBtn = (Button) findViewById(R.id.neutral_btn);
    }

    public void setBtnCount(int btnCount) {
        // Clamps the count to the range 1 to 2, e.g. 0 becomes 1 and 3 becomes 2.
        btnCount = btnCount < 1 ? 1 : btnCount;
        btnCount = btnCount > 2 ? 2 : btnCount;
        // Child 0 of the switcher must be the two-button arrangement and child 1 the one-button
        // one, so the XML child order has to match.
        if (btnCount == 2) {
            viewSwitcher.setDisplayedChild(0);
        } else {
            viewSwitcher.setDisplayedChild(1);
        }
    }

    public void setMessageText(String msg) {
        msgText.setText(msg);
    }

    /**
     * Shows the drawable resId left of the message text.
     */
    public void setMessageIcon(int resId) {
        // Passing 0 removes the icon.
        msgText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Replaces any earlier text and listener on this button; the negative and neutral setters work
     * the same way.
     */
    public void setPositiveBtn(String btnText, View.OnClickListener onClickListener) {
        positiveBtn.setText(btnText);
        positiveBtn.setOnClickListener(onClickListener);
    }

    public void setNegativeBtn(String btnText, View.OnClickListener onClickListener) {
        negativeBtn.setText(btnText);
        negativeBtn.setOnClickListener(onClickListener);
    }

    public void setNeutralBtn(String btnText, View.OnClickListener onClickListener) {
        neutralBtn.setText(btnText);
        neutralBtn.setOnClickListener(onClickListener);
    }
}
