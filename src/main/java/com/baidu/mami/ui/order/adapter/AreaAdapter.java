/*
 * Adapter that shows each string of its list as one row's name, reusing row views through a
 * holder.
 */
package com.baidu.mami.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;

/**
 * 省、市、区县或区域名称列表
 */
public class AreaAdapter extends BaseListAdapter<String> {

    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates area_item through InjectView, which fills the holder's @ViewId field,
        // and the holder is stored as the row's tag. Recycled rows read the holder back and skip
        // the inflation and injection.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = InjectView.inject(holder, R.layout.area_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvname.setText(getItem(position));
        return convertView;
    }

    class ViewHolder {
        @ViewId
        TextView tvname;
    }
}
