/*
 * Displays a two-button confirmation dialog whose title and message are set from the constructor,
 * using the confirmdialog layout. show() sizes it to 80% of the screen width. Each button calls
 * the matching listener method, if a listener was given, and then dismisses. setBtnName returns
 * the dialog so labels can be changed in a chain before show.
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

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tvtitle;
    private TextView tvmsg;
    private TextView tvok;
    private TextView tvcancle;

    public interface ConfirmListener {
        public void onOk();

        public void onCancle();
    }

    /**
     * May be null; the buttons then only dismiss.
     */
    private ConfirmListener lis;

    public ConfirmDialog(Context context, String title, String msg, ConfirmListener listener) {
        super(context, R.style.confirmDialogStyle);
        mContext = context;
        lis = listener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirmdialog, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvmsg = (TextView) view.findViewById(R.id.tvmsg);
        tvtitle.setText(title);
        tvmsg.setText(msg);
        tvok = (TextView) view.findViewById(R.id.tvok);
        // The cancel button's id is tvcance, which onClick also matches.
        tvcancle = (TextView) view.findViewById(R.id.tvcance);
        tvok.setOnClickListener(this);
        tvcancle.setOnClickListener(this);
    }

    /**
     * Takes the cancel label first, then the ok label.
     */
    public ConfirmDialog setBtnName(String cancleName, String okName) {
        tvok.setText(okName);
        tvcancle.setText(cancleName);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvok:
                if (lis != null) {
                    lis.onOk();
                }
                dismiss();
                break;
            case R.id.tvcance:
                if (lis != null) {
                    lis.onCancle();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void show() {
        super.show();
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        // Set after super.show(), once the window is set up, so the width sticks; e.g. a 720 px
        // wide screen gives 576 px.
        int width = (int) (d.getWidth() * 0.8);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }
}
