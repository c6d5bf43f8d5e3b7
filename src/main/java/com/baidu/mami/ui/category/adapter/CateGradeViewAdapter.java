/*
 * Binds each CateMapEntity to a cate_grideview_item cell that shows only its trimmed name. The
 * ViewHolder is built once for each new cell, stored in the view's tag, and read back from the tag
 * when the adapter reuses that view.
 */
package com.baidu.mami.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.category.entity.CateMapEntity;

public class CateGradeViewAdapter extends BaseListAdapter<CateMapEntity> {

    public CateGradeViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.cate_grideview_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CateMapEntity data = getItem(position);
        // A null name is shown as empty text, and a reused cell's old text is always overwritten.
        String txt = "";
        if (data.getName() != null) {
            txt = data.getName().trim();
        }
        viewHolder.tvcatename.setText(txt);
        return convertView;
    }

    class ViewHolder {
        @ViewId
        View rootview;
        @ViewId
        TextView tvcatename;

    }

}
