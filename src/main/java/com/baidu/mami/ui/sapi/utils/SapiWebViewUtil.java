/*
 * Adds a thin horizontal progress bar to a SapiWebView and updates it from the page load progress
 * through a WebChromeClient.
 */
package com.baidu.mami.ui.sapi.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;

/**
 * 给登录相关页面的SapiWebView加上自定义的view
 */
@SuppressWarnings("deprecation")
public class SapiWebViewUtil {

    /**
     * 加载进度条：页面加载中显示在顶部，加载完成后隐藏
     */
    public static void addCustomView(Activity activity, SapiWebView sapiWebView) {
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        // Converts 3dp to pixels: at density 2.0 the bar is 6px tall, and the cast drops any
        // fraction.
        int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
        // WebView lays out its children with AbsoluteLayout params, so x and y of 0 pin the bar to
        // the top-left corner.
        sapiWebView.addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // This client replaces any WebChromeClient the view had before.
        sapiWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
