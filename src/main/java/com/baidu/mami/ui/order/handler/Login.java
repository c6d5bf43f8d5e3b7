/*
 * Bridges the wallet SDK's login hooks to the app. isLogin reads the app's own login state, and
 * login hands the SDK callback over through a static field on LoginActivity before starting that
 * activity.
 */
package com.baidu.mami.ui.order.handler;

import android.content.Context;
import android.content.Intent;

import com.baidu.mami.ui.sapi.LoginActivity;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

/**
 * 钱包的登录接口：钱包要登录时打开LoginActivity，登录结果由LoginActivity通知钱包
 */
public class Login implements IWalletListener {

	private Context mContext;

	public Login(Context context) {
		mContext = context;
	}

	@Override
	public boolean isLogin() {
		return SapiManager.isLogin();
	}

	@Override
	public void login(ILoginBackListener listener) {
		LoginActivity.listner = listener;
		Intent intent = new Intent(mContext, LoginActivity.class);
		// Needed because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
