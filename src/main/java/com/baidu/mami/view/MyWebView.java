/*
 * A WebView subclass that adds no behaviour; both constructors only pass their arguments to
 * WebView.
 */
package com.baidu.mami.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 收银台等页面在布局中使用的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
