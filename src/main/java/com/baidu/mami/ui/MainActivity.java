/*
 * Hosts the app's four tab fragments and swaps them with a RadioGroup. On creation it starts push,
 * routes a push intent to WebActivity, and asks the server whether to show an activity notice or
 * an update prompt. onNewIntent re-runs the push handling and can return to the first tab, so
 * intents reaching the running activity are handled the same way as at launch. Seen-notice and
 * ignored-update state live in SPHelper, so they outlast the activity.
 */
package com.baidu.mami.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.activity.CartFragment;
import com.baidu.mami.ui.category.activity.CategoryFragment;
import com.baidu.mami.ui.flashsale.activity.FlashSaleFragment;
import com.baidu.mami.ui.mycenter.activity.MyCenterFragment;
import com.baidu.mami.ui.mycenter.entity.StartActivityEntity;
import com.baidu.mami.ui.mycenter.entity.StartEntity;
import com.baidu.mami.ui.mycenter.handler.Updater;
import com.baidu.mami.ui.mycenter.view.UpdateNotify;
import com.baidu.mami.utils.CheckUpdateHandler;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.PushConfig;
import com.baidu.mami.utils.SPHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.ActivityDialog;
import com.baidu.mami.view.ConfirmDialog;

import java.io.File;

public class MainActivity extends BaseActivity {
	@ViewId private RadioGroup rgmain;
	
	/**
	 * Each fragment is created once and reused on every tab switch, so it keeps its fields across
	 * replacements.
	 */
	private FlashSaleFragment flashSaleFragment = new FlashSaleFragment();
	private MyCenterFragment myCenterFragment = new MyCenterFragment();
	private CategoryFragment categoryFragment = new CategoryFragment();
	private CartFragment cartFragment = new CartFragment();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		handlePush();
		checkUpdater();
	}
	
	@Override
	protected void fillStaticUI() {
		// Maps each tab id to its fragment and replaces the content container with it; an unknown
		// id leaves fg null and no transaction is made.
		rgmain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment fg= null;
				switch (checkedId) {
				case R.id.rbone:
					fg=flashSaleFragment;
					break;
				case R.id.rbtwo:
					fg=categoryFragment;
					Sa.e("click_category_tab");
					break;
				case R.id.rbthree:
					fg=cartFragment;
					break;
				case R.id.rbfour:
					fg=myCenterFragment;
					// The my-center fragment is notified before it is placed, so its resume hook
					// also runs when its tab is picked again.
					myCenterFragment.onFragmenResume();
					break;
				}
				if(fg!=null){
					LogHelper.i(MainActivity.this, "replace:"+fg);
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.replace(R.id.content, fg);
					ft.commit();
				}
			}
		});
		// Must come after the listener is set, because only checks made after that reach the code
		// that swaps fragments.
		rgmain.check(R.id.rbone);
	}

	/**
	 * 初始化一些内容，PUSH功能
	 * 
	 */
	private void init() {
		PushConfig.start(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that handlePush and handleGoHome read the new extras
		// rather than those of the launching intent.
		setIntent(intent);
		handlePush();
		handleGoHome();
	}

	/**
	 * 处理是否是PUSH推送
	 * 
	 */
	private void handlePush() {
		LogHelper.i(this, "handlePush");
		// A push intent carries isFromPush and url; the url goes to WebActivity as is, even when
		// it is missing.
		boolean isPush = getIntent().getBooleanExtra("isFromPush", false);
		if (isPush) {
			LogHelper.i(this, "这个是从推送来的！！");
			String url = getIntent().getStringExtra("url");
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	private void handleGoHome() {
		boolean isGoHome = getIntent().getBooleanExtra("gohome", false);
		if (isGoHome) {
			// Re-checks only when another tab is selected, which switches the content back to the
			// flash-sale fragment.
			if (rgmain.getCheckedRadioButtonId() != R.id.rbone) {
				rgmain.check(R.id.rbone);
			}
		}
	}

	private void checkUpdater() {
		CheckUpdateHandler handler = new CheckUpdateHandler(this,
				new CheckUpdateHandler.Listener() {
					@Override
					public void onSucceed(StartEntity entity) {
						if (entity != null) {
							// An online activity notice takes precedence, and the update check
							// runs only without one; a failed request is treated as "no update",
							// so nothing is shown.
							if ((entity.getActivity() != null)
									&& entity.getActivity().isOnline()) {
								handleActivityNotice(entity.getActivity());
							} else {
								handleUpdate(entity.isNeedUpdate(),
										entity.getUrl());
							}
						}
					}

					@Override
					public void onError(String error) {
						handleUpdate(false, "");
					}
				});
		handler.requestStart();
	}

	private void handleActivityNotice(StartActivityEntity entity) {
		// The flag is stored before the dialog opens, so the notice appears at most once while the
		// flag stays true.
		boolean isShowed = SPHelper.getInstance().getBoolean(
				"BOOLEAN_IS_SHOWED_ACTIVITY");
		if (!isShowed) {
			SPHelper.getInstance().commitBoolean("BOOLEAN_IS_SHOWED_ACTIVITY",
					true);
			ActivityDialog activityDialog = new ActivityDialog(this, entity,
					new ActivityDialog.ConfirmListener() {
						@Override
						public void onOk() {
						}
					});
			activityDialog.show();
		}
	}

	/**
	 * 处理更新
	 */
	private void handleUpdate(boolean needupdate, final String updateUrl) {
		if (needupdate) {
			// The prompt appears only on Wi-Fi and when no "ignore" was pressed within the last
			// seven days.
			if (!iscancle() && SystemHelper.isWifi(this)) {
				Updater.Listener lis = new Updater.Listener() {
					@Override
					public void onProgress(final int progress) {
						UpdateNotify.update(getApplication(), progress);
					}

					@Override
					public void onComplete(File file) {
						UpdateNotify.complete();
						Updater.update(MainActivity.this, file);
					}

					@Override
					public void onError() {
						UpdateNotify.complete();
						toast("update error!");
					}
				};
				ConfirmDialog updateDialog = new ConfirmDialog(this, "更新提示",
						"有新版本，是否更新？", new ConfirmDialog.ConfirmListener() {
							@Override
							public void onOk() {
								// The listener feeds download progress to a notification, then
								// hands the finished file to Updater.update or shows a toast on
								// error.
								Updater.getIntance().setListener(lis)
										.update(updateUrl);
							}

							@Override
							public void onCancle() {
								// Pressing "ignore" stores the current time, which iscancle later
								// compares against to suppress the prompt for a week.
								SPHelper.getInstance().commitLong(
										"BOOLEAN_CANCLE_UPDATE_TIME",
										System.currentTimeMillis());
							}
						});
				updateDialog.setBtnName("忽略", "更新");
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.show();
			}
		}
	}

	private boolean iscancle() {
		long ctime = SPHelper.getInstance()
				.getLong("BOOLEAN_CANCLE_UPDATE_TIME");
		LogHelper.i(this, "ctime:" + ctime);
		if (ctime != 0) {
			// The week is 604,800,000 ms, which fits in an int. For example, ignoring three days
			// ago gives 259,200,000 < 604,800,000, so the result is true. A stored 0 means "never
			// ignored".
			return (System.currentTimeMillis() - ctime) < 1000 * 60 * 60 * 24 * 7;
		}
		return false;
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity entity,
			Object[] objs) {
	}

	@Override
	protected void onRequestError(int requestCode, int resultCode,
			String message, Object[] objs) {
	}
	
	@Override
	protected void onDestroy() {
		// Clears the update notification, then ends the whole process once the main activity is
		// destroyed.
		UpdateNotify.complete();
		super.onDestroy();
		System.exit(0);
	}
	
	/**
	 * A callback with the same single method that is called on the my-center fragment when its tab
	 * is picked.
	 */
	public static interface ResumeListener{
		public void onFragmenResume();
	}
}
