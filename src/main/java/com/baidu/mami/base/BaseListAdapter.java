package com.baidu.mami.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list adapters over a list of T; subclasses only build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	private List<T> mList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public void setList(List<T> list) {
		mList = list;
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * null for a position past the end, e.g. the empty right half of a two-item row.
	 */
	@Override
	public T getItem(int position) {
		if (position < 0 || position >= mList.size()) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
