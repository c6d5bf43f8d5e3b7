/*
 * Binds search results to search_list_item rows showing the picture, title, description, current
 * and original price, and a strip of tag labels. The strip is rebuilt on every bind from the
 * item's tag list. Each tag is inflated with its own short-lived TagHolder and styled by its name.
 */
package com.baidu.mami.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.category.entity.SearchEntity;
import com.baidu.mami.ui.category.entity.SearchTagEntity;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.view.RemoteImageView;

public class SearchListAdapter extends BaseListAdapter<SearchEntity> {

    private Context context;

    public SearchListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.search_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchEntity data = getItem(position);
        viewHolder.rivpic.load(data.getHome_pic());
        viewHolder.tvdesc.setText(data.getHome_desc());
        viewHolder.tvprice.setText(StringHelper.floatToString(data.getPrice()));
        // The original price is always shown here, with no check against the current price.
        viewHolder.tvoldprice.setText("¥" + StringHelper.floatToString(data.getPrice_origin()) + "元");
        viewHolder.tvname.setText(data.getHome_title());
        // The strip must be cleared first because a reused row still holds the previous item's tag
        // views; without this, tags would pile up.
        viewHolder.supertagscontent.removeAllViews();
        for (SearchTagEntity te : data.getTags()) {
            TagHolder holder = new TagHolder();
            View view = InjectView.inject(holder, R.layout.searchlist_supertag);
            holder.tvtag.setText(te.getText());
            // A tag named "discount" gets the super_tag look. Any other name, including null, gets
            // the red look with white text.
            if ("discount".equals(te.getName())) {
                holder.tvtag.setBackgroundResource(R.drawable.super_tag);
                holder.tvtag.setTextColor(context.getResources().getColor(R.color.super_tags));
            } else {
                holder.tvtag.setBackgroundResource(R.drawable.super_red_tag);
                holder.tvtag.setTextColor(context.getResources().getColor(R.color.white_txt));
            }
            viewHolder.supertagscontent.addView(view);
        }
        return convertView;
    }

    /**
     * Holds one tag view's field only while that view is styled; it is not kept on the view
     * afterwards.
     */
    private class TagHolder {

        @ViewId
        TextView tvtag;
    }

    class ViewHolder {
        @ViewId
        RemoteImageView rivpic;
        @ViewId
        TextView tvdesc;
        @ViewId
        TextView tvprice;
        @ViewId
        TextView tvoldprice;
        @ViewId
        TextView tvname;
        @ViewId
        LinearLayout supertagscontent;

    }

}
