/*
 * FrameLayout base for custom views that inflate their own content and load data. addView(int)
 * inflates a layout, binds its annotated views through InjectView and adds the result as a child.
 * GET requests share one HttpRequest built on first use with the view's context and tagged with
 * toString(). Results come back through the abstract onRequestSucceed and onRequestError.
 */
package com.baidu.mami.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.HttpRequest.RequestListener;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.utils.SystemHelper;

import java.util.Map;

public abstract class BaseView extends FrameLayout {

	protected abstract void onRequestSucceed(int requestCode, ResponseEntity response,
			Object[] objs);

	protected abstract void onRequestError(int requestCode, int resultCode, String message,
			Object[] objs);

	private volatile HttpRequest httpRequest;
	/**
	 * Set by every constructor and used as the context for toasts and for the HttpRequest.
	 */
	public Context mContext;

	public BaseView(Context context) {
		super(context);
		this.mContext = context;
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Takes a layout resource id, unlike FrameLayout's addView(View).
	 */
	protected void addView(int layouId) {
		addView(InjectView.inject(this, layouId));
	}

	protected void doGetRequest(int requestCode, String url, Map<String, String> params,
			Class<? extends JsonParser> jsonParserClazz) {
		// The callbacks get an empty objs, as with the other overloads.
		doGetRequest(requestCode, url, params, jsonParserClazz, new Object[] {});
	}

	protected void doGetRequest(int requestCode, String url, Map<String, String> params,
			Class<? extends JsonParser> jsonParserClazz, Object... objs) {
		initHttpRequest();
		httpRequest.doGetRequest(requestCode, url, params, jsonParserClazz, toString(), objs);
	}

	protected void doGetRequest(int requestCode, String url,
			Class<? extends JsonParser> jsonParserClazz) {
		initHttpRequest();
		httpRequest.doGetRequest(requestCode, url, null, jsonParserClazz, toString(), new Object[] {});
	}

	protected void toastException() {
		SystemHelper.toastNetException();
	}

	protected void toast(String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Pass toString() to cancel this view's GET requests, since that is the tag they carry;
	 * nothing happens before the first request.
	 */
	protected void cancle(String tag) {
		if (httpRequest != null) {
			httpRequest.cancle(tag);
		}
	}

	private void initHttpRequest() {
		// Double-checked locking: the outer check skips the lock once the field is set, and
		// volatile makes the built instance visible to other threads.
		if (httpRequest == null) {
			synchronized (this) {
				if (httpRequest == null) {
					httpRequest = new HttpRequest(mContext, new RequestListener() {

						@Override
						public void onSucceed(int requestCode, ResponseEntity response,
								Object... objs) {
							BaseView.this.onRequestSucceed(requestCode, response, objs);
						}

						@Override
						public void onFailed(int requestCode, int resultCode, String message,
								Object... objs) {
							BaseView.this.onRequestError(requestCode, resultCode, message, objs);
						}
					});
				}
			}
		}
	}

}
