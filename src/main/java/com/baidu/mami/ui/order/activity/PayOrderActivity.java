/*
 * Hosts the checkout web page in a WebView and bridges its payment call to a native payment SDK,
 * then opens the result screen. onCreate reads the page URL and order id from the launching
 * intent. fillStaticUI wires up the WebView, its progress and error handling, and a JavaScript
 * object named pay. Its callPaySDK method checks the login state, re-logs in through the account
 * SDK if needed, and then runs payBySdk. payBySdk picks the Baifubao or Ali handler from the
 * channel field and passes it a PayResultListener, whose callback forwards the outcome to
 * PayOrderResultActivity and closes this screen.
 */
package com.baidu.mami.ui.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.ui.order.handler.LoginUtil;
import com.baidu.mami.ui.order.handler.PayAli;
import com.baidu.mami.ui.order.handler.PayBaifubao;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.view.MyWebView;
import com.baidu.mami.view.TitleView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.Web2NativeLoginResult;

import org.json.JSONObject;

/**
 * 收银台界面
 * 
 */
@SuppressWarnings("deprecation")
public class PayOrderActivity extends BaseActivity {
	/**
	 * Page URL taken from the "url" intent extra; it is loaded on start and again whenever the
	 * no-network view is tapped.
	 */
	private String mUrl;
	/**
	 * Order id from the "orderid" intent extra, copied into the result entity once payment
	 * completes.
	 */
	private String mOrderId;
	private TitleView titleview;
	private ProgressBar progressbar;
	private MyWebView mywebview;
	private View nowifi;

	/**
	 * Drives the progress bar: each update below 100 sets its value, and at 100 the bar is hidden
	 * until the next onPageStarted shows it again.
	 */
	WebChromeClient webChromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress >= 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				progressbar.setProgress(newProgress);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getIntent().getStringExtra("url");
		mOrderId = getIntent().getStringExtra("orderid");
		setContentView(R.layout.pay_order_layout);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void fillStaticUI() {
		titleview = (TitleView) findViewById(R.id.titleview);
		titleview.setTitle(this, true, "收银台");
		progressbar = (ProgressBar) findViewById(R.id.progress);
		mywebview = (MyWebView) findViewById(R.id.webview);
		nowifi = findViewById(R.id.nowifi);
		nowifi.setVisibility(View.GONE);
		nowifi.setOnClickListener(onClick);
		mywebview.setWebChromeClient(webChromeClient);
		WebSettings mWebSettings = mywebview.getSettings();
		// JavaScript must be on for the page to reach the pay bridge added below.
		mWebSettings.setJavaScriptEnabled(true);
		// 设置ua orig+";babyShop-Android/1.0.0"
		String ua = mWebSettings.getUserAgentString();
		// Appends the app tag to the default user agent, so a default agent X becomes
		// X;babyShop-Android/1.0.0 and the page can tell it runs inside this app.
		mWebSettings.setUserAgentString(ua + ";babyShop-Android/1.0.0");
		// Exposes callPaySDK to page scripts as pay.callPaySDK(payinfo), where payinfo is the JSON
		// string later parsed by payBySdk.
		mywebview.addJavascriptInterface(new Object() {
			// 支付sdk接口
			@JavascriptInterface
			public void callPaySDK(final String payinfo) {
				// Payment proceeds directly if user info can be fetched; a failure is taken as a
				// missing native login and triggers reLogin.
				SapiManager.getUserInfo(PayOrderActivity.this,
						new SapiManager.OnGetInfoListener() {

							@Override
							public void OnSucceed(String displayname,
									String portrait) {
								payBySdk(payinfo);
							}

							@Override
							public void onFailed(String msg) {
								reLogin();
							}

							// Tries to turn the web login into a native session; only an onFinish
							// that follows a recorded onSuccess continues to payment, so every
							// other outcome just logs and the payment is not attempted.
							private void reLogin() {
								SapiAccountManager.getInstance()
										.getAccountService()
										.web2NativeLogin(
												new Web2NativeLoginCallback() {
													/**
													 * onFinish follows a failure too; only after a
													 * success does it store the session and pay.
													 */
													private boolean succeeded;

													@Override
													public void onSuccess(
															Web2NativeLoginResult result) {
														LogHelper
																.i("web2NativeLogin",
																		"onSuccess");
														succeeded = true;
													}

													@Override
													public void onStart() {
														LogHelper
																.i("web2NativeLogin",
																		"onStart");
													}

													@Override
													public void onFinish() {
														LogHelper
																.i("web2NativeLogin",
																		"onFinish");
														if (!succeeded) {
															return;
														}
														// The session values are read after login so that
														// LoginUtil stores the refreshed account before
														// payment starts.
														String uid = SapiAccountManager
																.getInstance()
																.getSession(
																		"uid");
														String bduss = SapiAccountManager
																.getInstance()
																.getSession(
																		"bduss");
														String displayName = SapiAccountManager
																.getInstance()
																.getSession(
																		"displayname");
														LogHelper
																.i(PayOrderActivity.this,
																		uid
																				+ " | "
																				+ displayName);
														LoginUtil
																.setAccountAll(
																		PayOrderActivity.this,
																		uid,
																		displayName,
																		bduss, 0);
														payBySdk(payinfo);
													}

													@Override
													public void onFailure(
															Web2NativeLoginResult result) {
														LogHelper
																.i("web2NativeLogin",
																		"onFailure:"
																				+ result);
													}

													@Override
													public void onBdussExpired(
															Web2NativeLoginResult result) {
														LogHelper
																.i("web2NativeLogin",
																		"onBdussExpired:"
																				+ result);
													}

													@Override
													public void onBdussEmpty(
															Web2NativeLoginResult result) {
														LogHelper
																.i("web2NativeLogin",
																		"onBdussEmpty:"
																				+ result
																						.toString());
													}
												});
							}
						});
			}
		}, "pay");

		// Page lifecycle: show the progress bar on start, swap to the no-network view on a load
		// error, and reveal the page scrolled to the top once it has loaded.
		mywebview.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressbar.setVisibility(View.VISIBLE);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				progressbar.setVisibility(View.GONE);
				// The WebView is hidden so only the retry view shows; tapping it reloads mUrl
				// through the nowifi case below.
				nowifi.setVisibility(View.VISIBLE);
				view.setVisibility(View.GONE);
			}

			// Visibility is restored here because both the error path and the retry click hide the
			// view.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mywebview.scrollTo(0, 0);
				view.setVisibility(View.VISIBLE);
			}
		});
		LogHelper.i(this, mUrl);
		mywebview.loadUrl(mUrl);
	}

	// sdk支付
	private void payBySdk(String payinfo) {
		LogHelper.i(this, "callPaySDK：" + payinfo);
		try {
			// payinfo must be a JSON object with string fields channel and params; bad JSON or a
			// missing field throws, is caught below, and shows an error toast instead of paying.
			JSONObject jo = new JSONObject(payinfo);
			String channel = jo.getString("channel");
			String params = jo.getString("params");
			boolean isBaifubao = false;
			// Only the two Baifubao channel names route to PayBaifubao; any other channel,
			// including an unknown one, goes to PayAli.
			if ("BAIDU-BAIFUBAO-WISE".equals(channel)
					|| "BAIDU-BAIFUBAO-WISE-CARD".equals(channel)) {
				isBaifubao = true;
			}
			PayResultListener lis = new PayResultListener() {
				@Override
				public void onComplete(boolean success) {
					// The entity comes from this activity's own launching intent, so whoever
					// starts this screen must put a PayResultInfoEntity under "result"; it is
					// filled with the order id and the outcome, then passed on.
					PayResultInfoEntity result = (PayResultInfoEntity) PayOrderActivity.this
							.getIntent().getSerializableExtra("result");
					result.setOrderId(mOrderId);
					result.setSucceed(success);
					Intent intent = new Intent(PayOrderActivity.this,
							PayOrderResultActivity.class);
					intent.putExtra("result", result);
					startActivity(intent);
					// RESULT_OK is returned whether the payment succeeded or failed; the outcome
					// travels only inside the entity sent to PayOrderResultActivity.
					setResult(RESULT_OK);
					finish();
				}
			};

			if (isBaifubao) {
				PayBaifubao.pay(this, params, lis);
			} else {
				PayAli.pay(this, params, lis);
			}
		} catch (Exception e) {
			e.printStackTrace();
			toast("支付参与异常！");
		}
	}

	/**
	 * Handles taps for the ids tvnext, tvbefore and nowifi; forward and back moves are taken only
	 * when the WebView history allows them.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvnext:
				if (mywebview.canGoForward()) {
					mywebview.goForward();
				}
				break;
			case R.id.tvbefore:
				if (mywebview.canGoBack()) {
					mywebview.goBack();
				}
				break;
			// Retry hides both the page and the error view and shows the progress bar before
			// reloading, so onPageFinished or onReceivedError decides what reappears.
			case R.id.nowifi:
				mywebview.setVisibility(View.GONE);
				nowifi.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				mywebview.loadUrl(mUrl);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response,
			Object[] objs) {

	}

	@Override
	protected void onRequestError(int requestCode, int returnCode,
			String message, Object[] objs) {
	}

	/**
	 * Callback handed to PayBaifubao and PayAli; its success flag becomes the outcome shown on the
	 * result screen.
	 */
	public interface PayResultListener {
		void onComplete(boolean success);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// WebView.onResume and onPause exist only from API 11, hence the check for a version
			// above GINGERBREAD_MR1 (API 10).
			if (mywebview != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				mywebview.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if (mywebview != null) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					mywebview.onPause();
				}
				webChromeClient.onHideCustomView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
