/*
 * Base for activities: setContentView inflates the layout, binds annotated views through
 * InjectView against the window's decor view, then calls fillStaticUI. Subclasses start GET
 * requests or file posts through one HttpRequest built on first use. Its listener routes each
 * result back to the abstract onRequestSucceed or onRequestError, along with the requestCode and
 * objs given at the call. GET requests are tagged with this activity's toString(), and onDestroy
 * cancels them by that tag.
 */
package com.baidu.mami.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.HttpRequest.RequestListener;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.utils.Sa;

import java.util.Map;

public abstract class BaseActivity extends Activity {

	private HttpRequest mHttpRequest;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection must come after super.setContentView, because before that the decor view does
		// not yet hold the layout; fillStaticUI runs last so it can use the bound views.
		injectViewByAnnotation();
		fillStaticUI();
	}

	/**
	 * 填充不变化的UI(只调用一次)<br>
	 * 注意:1.与onCreate执行顺序无关<br>
	 */
	protected abstract void fillStaticUI();

	private void injectViewByAnnotation() {
		View decorView = getWindow().getDecorView();
		InjectView.inject(this, decorView);
	}

	/**
	 * The shorter overloads pass an empty objs array, and the one without params passes null
	 * params.
	 */
	protected void doGetRequest(int requestCode, String url, Map<String, String> params, Class<? extends JsonParser> parserClazz) {
		doGetRequest(requestCode, url, params, parserClazz, new Object[] {});
	}

	protected void doGetRequest(int requestCode, String url, Class<? extends JsonParser> parserClazz) {
		doGetRequest(requestCode, url, null, parserClazz, new Object[] {});
	}

	protected void doGetRequest(int requestCode, String url, Map<String, String> params, Class<? extends JsonParser> parserClazz, Object... objs) {
		initHttpRequest();
		// The activity's toString() is the request tag, which lets onDestroy cancel every request this
		// activity started.
		mHttpRequest.doGetRequest(requestCode, url, params, parserClazz, toString(), objs);
	}

	/**
	 * Posts carry the caller's tag, not toString(), so onDestroy cancels a post only if that tag
	 * equals toString().
	 */
	protected void doPostFile(int requestCode, String url, Map<String, ?> params, Class<? extends JsonParser> parserClazz, String tag, Object... objs) {
		initHttpRequest();
		mHttpRequest.doPostFile(requestCode, url, params, parserClazz, tag, objs);
	}

	protected void cancleRequest(String tag) {
		// Does nothing if this activity never started a request, since the HttpRequest is then
		// still null.
		if (mHttpRequest != null) {
			mHttpRequest.cancle(tag);
		}
	}

	protected void toast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	protected boolean empty(String text) {
		return TextUtils.isEmpty(text);
	}

	protected abstract void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs);

	protected abstract void onRequestError(int requestCode, int resultCode, String message, Object[] objs);

	@Override
	protected void onDestroy() {
		cancleRequest(toString());
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Sa.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		Sa.onPause();
		super.onPause();
	}

	private synchronized void initHttpRequest() {
		// Built once and reused for every later request; synchronized so two first calls cannot
		// build two instances.
		if (mHttpRequest == null) {
			mHttpRequest = new HttpRequest(this, new RequestListener() {

				@Override
				public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {
					BaseActivity.this.onRequestSucceed(requestCode, response, objs);
				}

				@Override
				public void onFailed(int requestCode, int returncode, String message, Object... objs) {
					BaseActivity.this.onRequestError(requestCode, returncode, message, objs);
				}
			});
		}
	}
}
