/*
 * Adapts a list of groups, each holding a list of items of type T, into the sections and rows of a
 * pinned-header list. The section count is the group count, each section's row count is its
 * group's list size, and rows are looked up by section first, then position. Subclasses build the
 * row views. Header views show the group's name and are reused through a holder kept in the view's
 * tag. setList swaps the whole list and calls notifyDataSetChanged so the list asks for counts
 * again.
 */
package com.baidu.mami.view.pinnedheaderlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 带头的adapter
 */
public abstract class PinnedNormalAdapter<T> extends PinnedBaseAdapter {

    /**
     * Starts empty so every count is 0 before setList is called; setList keeps the caller's list
     * reference rather than copying it.
     */
    private List<PinnedGroupEntity<T>> data = new ArrayList<PinnedGroupEntity<T>>();

    public Context mContext;

    public PinnedNormalAdapter(Context context) {
        this.mContext = context;
    }

    /** 设置数据 */
    public void setList(List<PinnedGroupEntity<T>> list) {
        // A null list would make getSectionCount throw on its first call.
        this.data = list;
        notifyDataSetChanged();
    }

    public List<PinnedGroupEntity<T>> getData() {
        return data;
    }

    @Override
    public T getItem(int section, int position) {
        // Both indices must be in range: section within the groups, position within that group's
        // list.
        return data.get(section).getList().get(position);
    }

    public PinnedGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getList().size();
    }

    @Override
    public abstract View getItemView(int section, int position, View convertView,
                                     ViewGroup parent);

    static class HeaderViewHolder {
        TextView tv;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            // Inflates only when no recycled view is offered, then caches the TextView in a holder
            // so later calls skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.pinnedlistheader_white, null);
            holder = new HeaderViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.tvpinnedheader);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Runs on both paths so a recycled header always shows this section's name.
        holder.tv.setText(data.get(section).getGroupname());
        return convertView;
    }

}
