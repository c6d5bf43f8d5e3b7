package com.baidu.mami.ui.order.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * One loading dialog shared by the whole app through static state.
 */
public class PayDialog {

    /**
     * Holds the Context it was built with until dismissLoadingDialog, or a cancel, clears it.
     */
    private static Dialog mDialog;

    public static void showLoadingDialog(Context context, String msg) {
        LogUtil.logd("------showLoadingDialog----");
        // The message is applied only when the dialog is built; a cached dialog keeps its old
        // text.
        if (mDialog == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(ResUtils.layout(context, "wallet_base_layout_loading_dialog"));
            TextView tv = (TextView) mDialog.findViewById(ResUtils.id(context, "dialog_msg"));
            if (tv != null) {
                tv.setText(msg);
            }
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            // A dialog closed with the back key is dropped too, so the next show builds a fresh one
            // with that caller's context.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mDialog == dialog) {
                        mDialog = null;
                    }
                }
            });
            // Transparent window background, so only the layout's own shape shows.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (!mDialog.isShowing()) {
            // show can throw if the owning window is gone, so failures are only logged.
            try {
                LogUtil.logd("show dialog");
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissLoadingDialog() {
        // A dialog closed with the back key has already been dropped by its cancel listener.
        if (mDialog != null && mDialog.isShowing()) {
            try {

                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next show builds a fresh dialog with the caller's context.
            mDialog = null;
        }
    }

}
