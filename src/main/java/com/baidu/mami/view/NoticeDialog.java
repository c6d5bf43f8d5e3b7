/*
 * Builds a dialog from the noticedialog layout with the given title and message. Tapping the OK
 * view dismisses it, and show() resizes the window once it is displayed.
 */
package com.baidu.mami.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mami.R;

/**
 * 只有一个"确定"按钮的提示框，点击后关闭
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    public NoticeDialog(Context context, String title, String msg) {
        super(context, R.style.confirmDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.noticedialog, null);
        // The content fills the width and wraps its height inside the window; the window's own
        // width is set later in show().
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.tvtitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvmsg)).setText(msg);
        view.findViewById(R.id.tvok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        // Resized only after super.show(), once the window is on screen. A 1080-pixel-wide display
        // gives lp.width 864.
        super.show();
        // 宽度为屏幕的 80%，与 ConfirmDialog 一致
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(lp);
    }
}
