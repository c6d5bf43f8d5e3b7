/*
 * Base for fragments that keep one content view for the fragment's whole life. The first
 * onCreateView inflates the view, binds it through InjectView and calls fillStaticUI; later calls
 * hand back the same view after detaching it from its old parent. GET requests go through an
 * HttpRequest built on first use and tagged with toString(). Its listener forwards results to the
 * abstract onRequestSucceed and onRequestError, and onDestroy cancels those requests.
 */
package com.baidu.mami.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.HttpRequest.RequestListener;
import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.SystemHelper;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

	private View contentView;
	/**
	 * volatile because cancleRequest reads it without the lock that initHttpRequest holds while
	 * writing it.
	 */
	private volatile HttpRequest mHttpRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates, so fillStaticUI runs once per fragment instance however
		// often onCreateView is called.
		if (contentView == null) {
			contentView = InjectView.inject(this, onCreateGetLayoutId());
			fillStaticUI();
		} else {
			// The reused view may still be attached to its old container, and Android rejects
			// adding a view that already has a parent, so it is removed first.
			ViewGroup vg = (ViewGroup) contentView.getParent();
			if (vg != null) {
				vg.removeView(contentView);
			}
		}
		LogHelper.i(this, "onCreateView");

		return contentView;

	}

	@Override
	public void onResume() {
		Sa.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		Sa.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		cancleRequest(toString());
		super.onDestroy();
	}

	/**
	 * 加载布局文件id
	 * 
	 * @return 布局文件id
	 */
	protected abstract int onCreateGetLayoutId();

	/**
	 * 填充不变化的UI(只调用一次)<br>
	 * 注意:1.与onCreate执行顺序无关<br>
	 */
	protected abstract void fillStaticUI();

	public void toast(String content) {
		SystemHelper.toast(content);
	}

	protected void doGetRequest(int requestCode, String url, Class<? extends JsonParser> jsonParserClazz) {
		// Overloads without objs pass an empty array; this shortest one also passes null params.
		doGetRequest(requestCode, url, null, jsonParserClazz, new Object[] {});
	}

	protected void doGetRequest(int requestCode, String url, Map<String, String> params, Class<? extends JsonParser> jsonParserClazz) {
		doGetRequest(requestCode, url, params, jsonParserClazz, new Object[] {});
	}

	protected void doGetRequest(int requestCode, String url, Map<String, String> params, Class<? extends JsonParser> jsonParserClazz, Object... objs) {
		initHttpRequest();
		mHttpRequest.doGetRequest(requestCode, url, params, jsonParserClazz, toString(), objs);
	}

	protected abstract void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs);

	protected abstract void onRequestError(int requestCode, int resultCode, String message, Object[] objs);

	protected void cancleRequest(String tag) {
		if (mHttpRequest != null) {
			mHttpRequest.cancle(tag);
		}
	}

	private synchronized void initHttpRequest() {
		if (mHttpRequest == null) {
			// getActivity() supplies the context, so the first request must be made while the
			// fragment is attached to an activity.
			mHttpRequest = new HttpRequest(getActivity(), new RequestListener() {

				@Override
				public void onSucceed(int requestCode, ResponseEntity response, Object... objs) {
					BaseFragment.this.onRequestSucceed(requestCode, response, objs);
				}

				@Override
				public void onFailed(int requestCode, int returncode, String message, Object... objs) {
					BaseFragment.this.onRequestError(requestCode, returncode, message, objs);
				}
			});
		}
	}
}
