/*
 * Application subclass that stores itself in a static field for code without a context, such as
 * DbHelper. At startup it sets up, in order, the account SDK, the wallet SDK with a Login handler,
 * and BaiduStat.
 */
package com.baidu.mami.base;

import android.app.Application;

import com.baidu.mami.config.Configuration;
import com.baidu.mami.ui.order.handler.Login;
import com.baidu.mami.ui.order.handler.LoginUtil;
import com.baidu.mami.utils.BaiduStat;
import com.baidu.mami.utils.LogHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.BaiduWallet;

public class MyApplication extends Application {

	private static MyApplication myApplication;
	public static synchronized MyApplication getInstance() {
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before any setup call, so getInstance() is non-null for all code that runs from
		// here on.
		myApplication = this;

		// Sapi 初始化
		initSapiAccountManager();
		// 初始化百度钱包
		initBaiduWallet();
		
		// 初始化统计
		BaiduStat.init(this);

	}

	// 百度钱包初始化
	private void initBaiduWallet() {

		Login login = new Login(this);
		BaiduWallet.getInstance().initWallet(login, this);
		
	}

	private void initSapiAccountManager() {
		String appId = "YOUR_APP_ID";
		String tpl = "babyshop";
		String appkey = "YOUR_APP_KEY";
		String appname = "babyshop";

		// Configures SMS login with all three switches on, the product line values above, the QA
		// or online domain chosen by Configuration.passPortQA, and debug output per
		// Configuration.debug.
		SapiConfiguration config = new SapiConfiguration.Builder(this)
				.smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))
				.setProductLineInfo(tpl, appId, appkey)
				.setRuntimeEnvironment(Configuration.passPortQA ? Domain.DOMAIN_QA : Domain.DOMAIN_ONLINE)
				.setFaceAppName(appname)
				.debug(Configuration.debug)
				 .build();

		SapiAccountManager.getInstance().init(config);
		
		// Copies the shared session's uid, displayname and bduss into LoginUtil, then unregisters
		// itself so that only the first silent share is handled.
		SapiAccountManager.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {
			@Override
			public void onSilentShare() {
				String uid  = SapiAccountManager.getInstance().getSession("uid");
				String bduss = SapiAccountManager.getInstance().getSession("bduss");
				String displayName = SapiAccountManager.getInstance().getSession("displayname");
				LogHelper.i(MyApplication.this, uid + " | " + displayName);
				LoginUtil.setAccountAll(MyApplication.this, uid, displayName, bduss, 0);
				SapiAccountManager.unregisterSilentShareListener();
			}
		});
	}

}
