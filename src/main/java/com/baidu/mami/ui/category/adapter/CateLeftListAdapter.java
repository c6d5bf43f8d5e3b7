/*
 * Renders category names in a list where the row whose index equals check is highlighted and every
 * other row is drawn plain. setCheck moves the highlight, and getView repaints each row from check
 * when it binds it.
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

public class CateLeftListAdapter extends BaseListAdapter<CateMapEntity> {

    /**
     * Starts at 0, so the first row is highlighted until setCheck is called. setCheck only stores
     * the index, so rows already on screen keep their old colours until they are bound again.
     */
    private int check = 0;

    public void setCheck(int check) {
        this.check = check;
    }

    public CateLeftListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.cate_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CateMapEntity data = getItem(position);
        // Both branches set the background, the text colour and the left bar, because a reused row
        // may still carry the other state.
        if (check == position) {
            viewHolder.rootview.setBackgroundResource(R.color.white_bg);
            viewHolder.tvcatename.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            viewHolder.tvleftbar.setBackgroundResource(R.color.red_bg);
        } else {
            viewHolder.rootview.setBackgroundResource(R.color.grey_bg);
            viewHolder.tvcatename.setTextColor(mContext.getResources().getColor(R.color.black_txt));
            viewHolder.tvleftbar.setBackgroundResource(R.color.grey_bg);
        }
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
        @ViewId
        TextView tvleftbar;

    }

}
