/*
 * About screen that shows the app version. Tapping the version text repeatedly eventually toasts
 * the channel and device id. The network callbacks are left empty.
 */
package com.baidu.mami.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.TitleView;

public class AboutActivity extends BaseActivity {

	@ViewId
	private TitleView titleview;
	@ViewId
	private TextView tvversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
	}

	@Override
	protected void fillStaticUI() {
		titleview.setTitle(this, true, "关于");
		tvversion.setText("版本v" + SystemHelper.getVersionName());
		tvversion.setOnClickListener(new View.OnClickListener() {
			private int toastCount;

			@Override
			public void onClick(View v) {
				// Taps one to five only raise toastCount to 5. The sixth tap, and every later one,
				// shows the toast, because the counter then stays at 5.
				if (toastCount < 5)
					toastCount++;
				else {
					toast("channel:" + SystemHelper.getChannelID() + ",DeviceId:" + SystemHelper.getDeviceId());
				}
			}
		});
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
	}
}
