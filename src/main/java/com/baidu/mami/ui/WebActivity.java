/*
 * Shows the web page named by the launching intent's "url" extra and keeps the title bar in step
 * with that page's title. fillStaticUI enables JavaScript, keeps link navigation inside the
 * WebView, and writes each title the page reports into the title view. Both request callbacks are
 * empty.
 */
package com.baidu.mami.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.view.TitleView;

/**
 * 网页界面：显示intent中"url"的页面(推送、首页banner)
 */
public class WebActivity extends BaseActivity {
	@ViewId
	private TitleView titleview;
	@ViewId
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void fillStaticUI() {
		// The title starts empty and is replaced once onReceivedTitle fires.
		titleview.setTitle(this, true, "");
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleview.setTitle(WebActivity.this, true, title);
			}
		});
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
	}

	@Override
	protected void onRequestError(int requestCode, int resultCode, String message, Object[] objs) {
	}
}
