/*
 * A list view that fills itself from a single network request and shows its loading, nodata and
 * error states through a PageStateView. setInitCallback must come first, because it supplies both
 * the adapter and the Request that every load uses. refresh shows the loading state and sends the
 * request through doGetRequest with a request code. The base class reports back through
 * onRequestSucceed or onRequestError. The success handler refills the list the adapter was given
 * and picks either the list or the nodata state, and tapping the error state calls refresh again.
 */
package com.baidu.mami.view.netlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.view.PageState;
import com.baidu.mami.view.PageStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetListView<T> extends BaseView {

	@ViewId
	private ListView netlistviewlist;

	@ViewId
	private PageStateView pageStateView;

	private BaseListAdapter<T> mAdapter;

	/**
	 * Handed to the adapter in setInitCallback; onRequestSucceed clears and refills this same
	 * instance rather than assigning a new list.
	 */
	private ArrayList<T> mDatalist = new ArrayList<T>();

	private View contentView;

	/**
	 * Set to false by setDontShowNodataView, after which an empty result leaves the list visible
	 * instead of switching to the nodata state.
	 */
	private boolean shownodata = true;

	private InitCallback mCallback;

	/**
	 * Echoed back to onRequestSucceed and onRequestError to choose the branch; it is the only
	 * request code this view sends.
	 */
	private static final int REQUEST_REFRESH = 1;

	public NetListView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public NetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public NetListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * Returns the live backing list shared with the adapter, not a copy, so edits through it
	 * affect what the list shows.
	 */
	public synchronized List<T> getDatalist() {
		return mDatalist;
	}

	private void init() {
		// pageStateView is dereferenced on the next statement, so this inflation and injection
		// must come before it.
		contentView = InjectView.inject(this, R.layout.netlistview_layout);
		addView(contentView);

		// Tapping the error state retries by running the whole load again through refresh.
		pageStateView.setNeterrorClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		});

	}

	public void addNodataLayout(int rsid) {
		pageStateView.addNodataLayout(rsid);
	}

	public void setBgColor(int rsid) {
		// rsid is a color resource id resolved through getResources, not a raw ARGB value.
		contentView.setBackgroundColor(getResources().getColor(rsid));
	}

	/**
	 * 添加头部视图
	 * 
	 * @param rsid
	 */
	public void addHeader(int rsid) {
		netlistviewlist.addHeaderView(InjectView.inject(rsid));
	}

	/**
	 * 添加头部视图
	 * 
	 * @param header
	 */
	public void addHeader(View header) {
		netlistviewlist.addHeaderView(header);
	}

	public void setDontShowNodataView() {
		shownodata = false;
	}

	/**
	 * Must be called before refresh, because request reads mCallback and onRequestSucceed uses
	 * mAdapter; it binds the adapter to mDatalist and attaches it to the list.
	 */
	public void setInitCallback(InitCallback callback) {
		mCallback = callback;
		mAdapter = mCallback.getAdapter();
		mAdapter.setList(mDatalist);
		netlistviewlist.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	public void setOnItemClickListener(final OnItemClickListener<T> onItemClickListener) {
		netlistviewlist.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里的位置需要区分有没有header
				position = position - netlistviewlist.getHeaderViewsCount();
				// ListView positions count header rows first. With one header, a tap at position 3
				// maps to data index 2, and a tap on the header gives -1 and is ignored. Positions
				// past the data end are ignored too, and the listener receives the data index.
				if (position >= 0 && position < mDatalist.size()) {
					T item = mDatalist.get(position);
					onItemClickListener.onItemClick(item, view, position, id);
				}
			}
		});
	}

	public void refresh() {
		pageStateView.setState(PageState.loading, 800L);
		request(REQUEST_REFRESH);
	}

	private void request(int requestCode) {
		Request req = mCallback.getRequest();

		// The parameters go out exactly as the Request holds them; no paging keys are added here.
		Map<String, String> params = req.getParam();

		doGetRequest(requestCode, req.getUrl(), params, req.getParserClazz());
	}

	public void cancle() {
		this.cancle(this.toString());
	}

	@Override
	protected synchronized void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
		pageStateView.setState(PageState.dismiss);

		// Unchecked cast: the parser class must produce a List of the adapter's item type,
		// otherwise a non-List result throws ClassCastException here.
		List<T> data = (List<T>) response.getResult();

		switch (requestCode) {
		case REQUEST_REFRESH:
			// onInitData receives the result before the null check below, so it can be handed
			// null.
			mCallback.onInitData(data);
			mDatalist.clear();
			// A null result is treated as an empty list, which then leads to the nodata branch
			// when shownodata is set.
			if (data == null) {
				data = new ArrayList<T>();
			}
			mDatalist.addAll(data);
			mAdapter.notifyDataSetChanged();

			// An empty result hides the list and shows nodata only while shownodata is true;
			// otherwise the list is made visible and the state overlay dismissed.
			if (mDatalist.size() == 0 && shownodata) {
				netlistviewlist.setVisibility(View.GONE);
				pageStateView.setState(PageState.nodata);
			} else {
				netlistviewlist.setVisibility(View.VISIBLE);
				pageStateView.setState(PageState.dismiss);
			}
			break;
		}
	}

	@Override
	protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
		switch (requestCode) {
		case REQUEST_REFRESH:
			pageStateView.setState(PageState.error);
			break;
		}

		// The exception toast is shown for every failed request, whatever its code.
		toastException();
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
