/*
 * A paged pull-to-refresh list backed by network requests. RefreshListView drives it: its listener
 * calls onRefresh or onLoadMore with a page index, and each call sends a request whose parameters
 * are the callback's own merged with page and pageSize. On success, a refresh replaces mDatalist
 * and a load-more appends to it. Both report the page count back to the list and switch the
 * loading, no-wifi and nodata views. On failure, a refresh shows the no-wifi view and a load-more
 * tells the list through loadNoWifi. setInitCallback must run before any request, since it
 * supplies the adapter and the Request.
 */
package com.baidu.mami.view.netlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.PullView;
import com.baidu.mami.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetRefreshListView<T> extends BaseView {

	@ViewId
	private RefreshListView netrflistviewlist;

	@ViewId
	private PullView netrflistviewpullview;

	@ViewId
	private FrameLayout netrflistviewnodata;

	@ViewId
	private View netrflistviewloading;

	@ViewId
	private View netrflistviewnowifi;

	@ViewId
	private LinearLayout marginlayout;

	private BaseListAdapter<T> mAdapter;

	/**
	 * Total pages and rows from the most recent successful response; both stay 0 until the first
	 * one arrives.
	 */
	private int mPageCount;

	/**
	 * Set in request when a request is sent, before its response, so after a failed load it still
	 * holds the page that was asked for.
	 */
	private int mPageIndex;

	private int mRowCount;

	/**
	 * Handed to the adapter in setInitCallback and changed only in place: cleared and refilled on
	 * refresh, appended to on load-more.
	 */
	private ArrayList<T> mDatalist = new ArrayList<T>();

	private View contentView;

	private boolean shownodata = true;

	private InitCallback mCallback;

	/**
	 * Optional; when null, the response hook in onRequestSucceed is skipped.
	 */
	private ResponseCallback responseCallback;

	private static final int REQUEST_REFRESH = 1;

	private static final int REQUEST_LOADMORE = 2;

	/**
	 * Set true by a pull refresh and false by a load-more, and left unchanged when the request
	 * finishes. isRefreshing therefore reports which kind was asked for last, not whether one is
	 * in flight.
	 */
	private boolean refreshing = false;

	public NetRefreshListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public NetRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public NetRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public int getRowCount() {
		return mRowCount;
	}

	public synchronized List<T> getDatalist() {
		return mDatalist;
	}

	private void init() {
		contentView = InjectView.inject(this, R.layout.netrefreshlistview_layout);
		addView(contentView);

		// Tapping the no-wifi view retries from the start through refresh.
		OnClickListener lis = new OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		};
		netrflistviewnowifi.setOnClickListener(lis);

		// The list reports which page it wants; the callback that fires decides whether the
		// response replaces the rows or is appended to them.
		netrflistviewlist.setRefeshListListener(netrflistviewpullview, new RefreshListView.RefeshListener() {

			@Override
			public void onRefresh(int pageIndex) {
				LogHelper.i(this, "onRefresh:pageIndex" + pageIndex);
				refreshing = true;
				refreshData(pageIndex);
			}

			@Override
			public void onLoadMore(int pageIndex) {
				refreshing = false;
				loadMoreData(pageIndex);
			}
		});
	}

	public void addNodataLayout(int rsid) {
		View view = InjectView.inject(rsid);
		// Clears the container first, so a later call replaces the custom nodata layout instead of
		// stacking another one.
		netrflistviewnodata.removeAllViews();
		netrflistviewnodata.addView(view);
	}

	public void setNodataMarginTop(int marginTopDp) {
		ViewGroup.LayoutParams params = marginlayout.getLayoutParams();
		// Sets marginlayout's height, not a margin, to the dp value converted to pixels for this
		// screen's density.
		params.height = SystemHelper.dip2px(getContext(), marginTopDp);
		marginlayout.setLayoutParams(params);
	}

	public void setBgColor(int rsid) {
		contentView.setBackgroundColor(getResources().getColor(rsid));
	}

	/**
	 * 添加头部视图
	 * 
	 * @param rsid
	 */
	public void addHeader(int rsid) {
		netrflistviewlist.addHeaderView(InjectView.inject(rsid));
	}

	/**
	 * 添加头部视图
	 * 
	 * @param header
	 */
	public void addHeader(View header) {
		netrflistviewlist.addHeaderView(header);
	}

	public void showListViewDividerHeight() {
		netrflistviewlist.setDividerHeight(mContext.getResources().getDimensionPixelSize(
				R.dimen.margin_line_hw));
	}

	public void setDontShowNodataView() {
		shownodata = false;
	}

	/**
	 * Must run before any refresh or load-more, because request reads mCallback and
	 * onRequestSucceed uses mAdapter.
	 */
	public void setInitCallback(InitCallback callback) {
		mCallback = callback;
		mAdapter = mCallback.getAdapter();
		mAdapter.setList(mDatalist);
		netrflistviewlist.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	public void setResponseCallback(ResponseCallback<T> responseCallback) {
		this.responseCallback = responseCallback;
	}

	public void setOnItemClickListener(final OnItemClickListener<T> onItemClickListener) {
		netrflistviewlist.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里的位置需要区分有没有header
				position = position - netrflistviewlist.getHeaderViewsCount();
				// Header rows are subtracted so that the listener gets an index into mDatalist.
				// With two headers, a tap at position 2 gives item 0, and taps on headers or past
				// the data end are ignored.
				if (position >= 0 && position < mDatalist.size()) {
					T item = mDatalist.get(position);
					onItemClickListener.onItemClick(item, view, position, id);
				}
			}
		});
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void refresh() {
		// The loading view shown here is hidden again in both onRequestSucceed and onRequestError.
		netrflistviewloading.setVisibility(View.VISIBLE);
		netrflistviewlist.refresh();
	}

	private void refreshData(int pageIndex) {
		request(REQUEST_REFRESH, pageIndex);
	}

	private void loadMoreData(int pageIndex) {
		request(REQUEST_LOADMORE, pageIndex);
	}

	private void request(int requestCode, int pageIndex) {
		mPageIndex = pageIndex;
		// 默认传递分页信息
		Request req = mCallback.getRequest();

		// Copying into a new map keeps the paging keys out of the Request's own map, and a null
		// map from the two-argument Request constructor is simply skipped.
		Map<String, String> params = new HashMap<String, String>();
		if (req.getParam() != null) {
			params.putAll(req.getParam());
		}
		// Keys supplied by the caller win. For example, params {"page":"1"} with pageIndex 3 still
		// send page=1, and pageSize falls back to Configuration.PAGE_SIZE only when absent.
		if (!params.containsKey("page")) {
			params.put("page", "" + pageIndex);
		}
		if (!params.containsKey("pageSize")) {
			params.put("pageSize", Configuration.PAGE_SIZE);
		}

		doGetRequest(requestCode, req.getUrl(), params, req.getParserClazz());
	}

	public void cancle() {
		this.cancle(this.toString());
	}

	@Override
	protected synchronized void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
		// Any success clears the loading and no-wifi views and re-enables pulling; the refresh
		// branch below may turn pulling off again for an empty result.
		netrflistviewloading.setVisibility(View.GONE);
		netrflistviewnowifi.setVisibility(View.GONE);
		netrflistviewpullview.setVisibility(View.VISIBLE);
		netrflistviewpullview.setPullAble(true);

		// Unchecked cast: the parser class must yield a PagesEntity. A null result is replaced
		// with an empty one so that the getters below can be called.
		PagesEntity<T> data = (PagesEntity<T>) response.getResult();
		if (data == null) {
			data = new PagesEntity<T>();
		}

		// The hook runs before the list is updated and always receives a non-null entity.
		if (responseCallback != null) {
			responseCallback.onResponseData(data);
		}

		switch (requestCode) {
		case REQUEST_REFRESH:
			// Both branches pass the response's page count to the list before the rows change.
			netrflistviewlist.refreshComplete(data.getPagecount());
			// onInitData receives the raw result, which can be null, unlike responseCallback,
			// which got the replaced entity.
			mCallback.onInitData(response.getResult());
			mDatalist.clear();
			mDatalist.addAll(data.getList());

			mAdapter.notifyDataSetChanged();
			// After the rows are replaced, the list scrolls back to the first item.
			netrflistviewlist.setSelection(0);

			// An empty first page with shownodata shows the nodata view and disables pulling; the
			// list itself is not hidden here.
			if (mDatalist.size() == 0 && shownodata) {
				netrflistviewnodata.setVisibility(View.VISIBLE);
				netrflistviewpullview.setPullAble(false);
			} else {
				netrflistviewnodata.setVisibility(View.GONE);
				netrflistviewpullview.setVisibility(View.VISIBLE);
				netrflistviewpullview.setPullAble(true);
			}
			mPageCount = data.getPagecount();
			mRowCount = data.getRowcount();
			break;
		case REQUEST_LOADMORE:
			netrflistviewlist.loadMoreComplete(data.getPagecount());
			mPageCount = data.getPagecount();
			mRowCount = data.getRowcount();
			// New rows are appended after those already shown, and the totals are overwritten with
			// the latest response's values.
			mDatalist.addAll(data.getList());
			mAdapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
		netrflistviewloading.setVisibility(View.GONE);
		switch (requestCode) {
		case REQUEST_REFRESH:
			// A failed refresh shows the no-wifi retry view, disables pulling and hides nodata so
			// they do not overlap; rows already in mDatalist are kept.
			netrflistviewnowifi.setVisibility(View.VISIBLE);
			netrflistviewpullview.setPullAble(false);

			netrflistviewnodata.setVisibility(View.GONE);
			break;
		case REQUEST_LOADMORE:
			// A failed load-more keeps the rows already shown and only tells the list through
			// loadNoWifi.
			netrflistviewlist.loadNoWifi();
			break;
		}

		// The exception toast is shown for every failed request, whatever its code.
		toastException();
	}

	/**
	 * In this view the callback is always given the PagesEntity built in onRequestSucceed, never
	 * null.
	 */
	public static interface ResponseCallback<T> {
		/** 获取请求返回之后的数据，其他位置使用 */
		public void onResponseData(T data);
	}

	public static interface OnItemClickListener<T> {
		public void onItemClick(T item, View view, int position, long id);
	}

	public static interface InitCallback<T> {
		/** 初始加载数据的回调 */
		public void onInitData(T data);

		/** 获取初始化的请求 */
		public Request getRequest();

		/** 获取初始化的ListAdapter */
		public BaseListAdapter getAdapter();
	}
}
