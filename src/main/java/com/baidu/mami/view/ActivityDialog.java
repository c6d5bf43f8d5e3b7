/*
 * Shows a dialog with a remote image that confirms when tapped, plus a remote close icon. After
 * InjectView.inject builds the activitydialog layout, the @ViewId fields riv and ivdel are used as
 * its views. The whole content stays invisible until the main image's load callback reports
 * completion, and the icon appears on its own completion. Tapping the image calls the listener's
 * onOk and dismisses; tapping the icon only dismisses.
 */
package com.baidu.mami.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.mami.R;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.mycenter.entity.StartActivityEntity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.UniversalImageLoader;

public class ActivityDialog extends Dialog implements View.OnClickListener {
    public interface ConfirmListener {
        public void onOk();
    }

    @ViewId
    private RemoteImageView riv;
    @ViewId
    private RemoteImageView ivdel;
    private ConfirmListener lis;
    private Context mContext;

    public ActivityDialog(Context context, StartActivityEntity entity, ConfirmListener listener) {
        super(context, R.style.confirmDialogStyle);
        mContext = context;
        // Touches outside don't close it, leaving the two taps in onClick and the back key.
        setCanceledOnTouchOutside(false);
        lis = listener;
        View view = InjectView.inject(this, R.layout.activitydialog);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // hidden until the main image has loaded
        view.setVisibility(View.INVISIBLE);
        riv.setOnClickListener(this);
        // The content is revealed only from this completion callback, so without it the dialog
        // stays blank.
        riv.load(entity.getImg(), new UniversalImageLoader.ImageLoaderProgress() {

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onComplete() {
                LogHelper.i("displayImage", "setImageResuource");
                view.setVisibility(View.VISIBLE);

            }
        });

        ivdel.setOnClickListener(this);
        // Hidden separately, since its own load may finish before or after the main image.
        ivdel.setVisibility(View.INVISIBLE);
        ivdel.load(entity.getIcon(), new UniversalImageLoader.ImageLoaderProgress() {

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onComplete() {
                ivdel.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv:
                // The listener is optional; the dialog dismisses either way.
                if (lis != null) {
                    lis.onOk();
                }
                dismiss();
                break;
            case R.id.ivdel:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Width is set after super.show(), once the window is set up; it is 0.92 of the screen width,
     * e.g. 1080 px gives 993 px.
     */
    @Override
    public void show() {
        super.show();
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
        int width = (int) (d.getWidth() * 0.92);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }

}
