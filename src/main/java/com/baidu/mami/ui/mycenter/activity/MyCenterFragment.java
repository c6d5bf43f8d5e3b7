/*
 * Personal-center tab showing the login state and routing taps to orders, addresses, coupons,
 * wallet, feedback, about and update checking. Actions needing an account test
 * SapiManager.isLogin. Logged-in users go straight on; others go to login with a request code, and
 * onActivityResult finishes the action on RESULT_OK. User info loads asynchronously in
 * getUserInfoToUI. The logined and created flags let onFragmenResume load that info after an
 * outside login.
 */
package com.baidu.mami.ui.mycenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseFragment;
import com.baidu.mami.base.MyApplication;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.MainActivity;
import com.baidu.mami.ui.cart.activity.CartActivity;
import com.baidu.mami.ui.coupon.activity.CouponActivity;
import com.baidu.mami.ui.mycenter.entity.StartEntity;
import com.baidu.mami.ui.mycenter.handler.Updater;
import com.baidu.mami.ui.mycenter.view.UpdateNotify;
import com.baidu.mami.ui.order.activity.AddressListActivity;
import com.baidu.mami.ui.order.activity.OrderListActivity;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.CheckUpdateHandler;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.SPHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.UfoConfig;
import com.baidu.mami.view.ConfirmDialog;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.pulltozoom.PullToZoomScrollViewEx;
import com.baidu.wallet.api.BaiduWallet;

import java.io.File;

public class MyCenterFragment extends BaseFragment implements View.OnClickListener, MainActivity.ResumeListener {

	/**
	 * Request codes handed to the login screen; onActivityResult switches on them to finish the
	 * action that needed login, so each must stay distinct.
	 */
	private static final int FLAG_lOGIN = 0;

	private static final int FLAG_ORDER_LIST = 1;

	private static final int FLAG_ADDRESS = 3;
	
	private static final int FLAG_MYWALLET = 4;
	
	@ViewId
	private TextView tvlogin;
	@ViewId
	private TextView tvlogout;
	@ViewId
	private TextView tvname;
	@ViewId
	private RemoteImageView ivloginphoto;
	@ViewId
	private View loading;
	@ViewId
	private View myorderlayout;
	@ViewId
	private View mycouponlayout;
	@ViewId
	private View myaddresslayout;
	@ViewId
	private View mywalletlayout;
	@ViewId
	private View myadvicelayout;
	@ViewId
	private View aboutlayout;
	@ViewId
	private View checkupdatelayout;
	@ViewId
	private PullToZoomScrollViewEx ptzlayout;
	@ViewId
	private View test;

	/**
	 * True once user info was requested for the current session; cleared on logout.
	 */
	private boolean logined;

	/**
	 * Set at the end of fillStaticUI so onFragmenResume never touches views before they are bound.
	 */
	private boolean created;

	@Override
	protected int onCreateGetLayoutId() {
		return R.layout.mycenter_layout;
	}

	@Override
	protected void fillStaticUI() {
		myorderlayout.setOnClickListener(this);
		myaddresslayout.setOnClickListener(this);
		myadvicelayout.setOnClickListener(this);
		tvlogin.setOnClickListener(this);
		tvlogout.setOnClickListener(this);
		aboutlayout.setOnClickListener(this);
		test.setOnClickListener(this);
		test.setVisibility(View.GONE);
		mywalletlayout.setOnClickListener(this);
		checkupdatelayout.setOnClickListener(this);
		mycouponlayout.setOnClickListener(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		// The zoom header keeps 16:9 of the screen width; a 1080-pixel width gives 1080 / 16 * 9 =
		// 607.5, truncated to 607.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 16.0f * 9));
		ptzlayout.setHeaderLayoutParams(layoutParams);
		// Logged in, the user info is fetched asynchronously; otherwise the default avatar and
		// login button show, while the name and logout stay hidden but keep their space.
		if (SapiManager.isLogin()) {
			logined = true;
			getUserInfoToUI();
		} else {
			ivloginphoto.setImageResource(R.drawable.mycenter_userphoto);
			ivloginphoto.setVisibility(View.VISIBLE);
			tvname.setVisibility(View.INVISIBLE);
			tvlogin.setVisibility(View.VISIBLE);
			tvlogout.setVisibility(View.INVISIBLE);
		}
		created = true;
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myorderlayout:
			// Without a session, FLAG_ORDER_LIST returns through onActivityResult, which refreshes
			// user info and opens the order list.
			checkLogin(OrderListActivity.class, FLAG_ORDER_LIST);
			Sa.e("clickMyOrder");
			break;
		case R.id.myaddresslayout:
			checkLogin(AddressListActivity.class, FLAG_ADDRESS);
			break;
		case R.id.mycouponlayout:
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.mywalletlayout:
			// The wallet starts on the application context; after a login started here,
			// onActivityResult opens it through FLAG_MYWALLET.
			if (SapiManager.isLogin())
				toMyWallet();
			else
				SapiManager.toLoginActivity(this, FLAG_MYWALLET);
			break;
		case R.id.myadvicelayout:
			UfoConfig.start(getActivity());
			break;
		case R.id.checkupdatelayout:
			// The check answers through the listener: a needed update opens handleUpdate's dialog
			// with the download url, otherwise a toast.
			new CheckUpdateHandler(MyApplication.getInstance(), new CheckUpdateHandler.Listener() {
				@Override
				public void onSucceed(StartEntity result) {
					if (result.isNeedUpdate()) {
						handleUpdate(result.getUrl());
					} else {
						toast("当前已是最新版本！");
					}
				}

				@Override
				public void onError(String msg) {
					toast(msg);
				}
			}).requestStart();

			break;
		case R.id.aboutlayout:
			startActivity(new Intent(MyApplication.getInstance(), AboutActivity.class));
			break;
		case R.id.test:
			startActivity(new Intent(MyApplication.getInstance(), CartActivity.class));
			break;
		case R.id.tvlogout:
			// The views reset to the logged-out look even when no session remains.
			if (SapiManager.isLogin()) {
				SapiManager.logout();
				logined = false;
			}
			ivloginphoto.setImageResource(R.drawable.mycenter_userphoto);
			tvname.setVisibility(View.INVISIBLE);
			tvlogin.setVisibility(View.VISIBLE);
			tvlogout.setVisibility(View.INVISIBLE);
			break;
		case R.id.tvlogin:
			if (!SapiManager.isLogin())
				SapiManager.toLoginActivity(this, FLAG_lOGIN);
			break;
		}
	}
	
	private void toMyWallet() {
		BaiduWallet.getInstance().startWallet(MyApplication.getInstance());
	}

	private void getUserInfoToUI() {
		// The loading view is hidden only in updateUI, which runs on success and failure alike.
		loading.setVisibility(View.VISIBLE);
		SapiManager.getUserInfo(getActivity(), new SapiManager.OnGetInfoListener() {

			@Override
			public void OnSucceed(String displayname, String portrait) {
				updateUI(displayname, portrait);
			}

			@Override
			public void onFailed(String msg) {
				// Failure still switches to the logged-in layout, with the default avatar and the
				// greeting without a name, then shows the error text.
				updateUI(null, null);
				toast(msg);
			}

			private void updateUI(String name, String portrait) {
				if (portrait == null)
					ivloginphoto.setImageResource(R.drawable.mycenter_userphoto);
				else
					ivloginphoto.load(portrait, R.drawable.mycenter_userphoto);
				ivloginphoto.setVisibility(View.VISIBLE);
				// A null name gives the bare greeting; otherwise the name precedes it.
				tvname.setText(name == null ? "您好" : (name + ",您好"));
				tvname.setVisibility(View.VISIBLE);
				tvlogin.setVisibility(View.INVISIBLE);
				tvlogout.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
			}

		});
	}


	private void handleUpdate(final String updateUrl) {
		// Progress goes to the notification. Completion closes it and hands the apk to
		// Updater.update; an error closes it and toasts. The download starts only on confirm.
		final Updater.Listener updateListener = new Updater.Listener() {

			@Override
			public void onProgress(int progress) {
				UpdateNotify.update(getActivity(), progress);
			}

			@Override
			public void onComplete(File apk) {
				UpdateNotify.complete();
				Updater.update(getActivity(), apk);
			}

			@Override
			public void onError() {
				UpdateNotify.complete();
				toast("update error!");
			}
		};

		ConfirmDialog updateDialog = new ConfirmDialog(getActivity(), "更新提示", "有新版本，是否更新？", new ConfirmDialog.ConfirmListener() {

			@Override
			public void onOk() {
				Updater.getIntance().setListener(updateListener).update(updateUrl);
			}

			@Override
			public void onCancle() {
				// Ignoring records the current time in milliseconds as a long under this key.
				SPHelper.getInstance().commitLong("BOOLEAN_CANCLE_UPDATE_TIME", System.currentTimeMillis());
			}
		});
		updateDialog.setBtnName("忽略", "更新");
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogHelper.i(this, "onActivityResult:" + requestCode + " " + resultCode + " ");
		// Only RESULT_OK is handled; a cancelled login leaves the screen as it was and skips the
		// super call too.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FLAG_lOGIN:
				getUserInfoToUI();
				break;
			case FLAG_ORDER_LIST:
				getUserInfoToUI();
				toOrderListActivity();
				break;
			case FLAG_ADDRESS:
				getUserInfoToUI();
				toAddressListActivity();
				break;
			case FLAG_MYWALLET:
				toMyWallet();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void toAddressListActivity() {
		startActivity(new Intent(getActivity(), AddressListActivity.class));
	}

	private void toOrderListActivity() {
		startActivity(new Intent(getActivity(), OrderListActivity.class));
	}

	/**
	 * Without a session, onActivityResult must map code back to its target, so a new code needs a
	 * matching case there.
	 */
	private void checkLogin(Class<? extends Activity> clazz, int code) {
		if (SapiManager.isLogin()) {
			startActivity(new Intent(getActivity(), clazz));
		} else {
			SapiManager.toLoginActivity(this, code);
		}
	}

	@Override
	public void onFragmenResume() {
		LogHelper.i(this, "onFragmenResume:" + created + " " + logined);
		// Loads user info only when views are bound, none was loaded, and a session now exists;
		// setting logined stops repeats on later resumes.
		if (created && !logined && SapiManager.isLogin()) {
			getUserInfoToUI();
			logined = true;
		}
	}
}
