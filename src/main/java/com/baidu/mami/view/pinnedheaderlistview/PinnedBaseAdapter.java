/*
 * Flattens sections into one space of list positions, where each section takes a header slot
 * followed by its rows. Subclasses supply the counts and the per-section views, and each
 * position-based call goes through locate to map a position back to a section and row. Header
 * slots give a null item, id 0 and view type 0.
 */
package com.baidu.mami.view.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组的 adapter：把每组的组头和组内各行排成 ListView 的一列，
 * 位置 0 是第 0 组的组头，接着是第 0 组的各行，然后是第 1 组的组头，以此类推
 */
public abstract class PinnedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the header slot, so sections of 2 and 0 rows give 3 + 1 = 4 positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    /**
     * {组, 组内位置}，组头的组内位置为 -1
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // end is one past the section's last row. With sections of 2 and 3 rows, section 1
            // spans start 3 to end 7, so position 3 is its header (row -1) and position 4 is row
            // 0.
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        // Reached for any position at or past getCount(); at that point start equals the total
        // count.
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public Object getItem(int position) {
        int[] p = locate(position);
        return p[1] < 0 ? null : getItem(p[0], p[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] p = locate(position);
        return p[1] < 0 ? 0 : getItemId(p[0], p[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = locate(position);
        if (p[1] < 0) {
            return getSectionHeaderView(p[0], convertView, parent);
        }
        return getItemView(p[0], p[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types let ListView recycle header and row views separately, so each builder
        // gets a convertView of its own kind.
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
