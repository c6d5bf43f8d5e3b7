/*
 * Binds recommended products to rows of the interesting_item layout. A tagged ViewHolder is reused
 * per recycled row, and picture, title and both prices are set on every call.
 */
package com.baidu.mami.ui.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.product.entity.RecommendEntity;
import com.baidu.mami.view.RemoteImageView;

/**
 * 商品推荐adapter
 *
 */
public class RecommendAdapter extends BaseListAdapter<RecommendEntity> {
    private Context mContext;

    public RecommendAdapter(Context context) {
        super(context);
        mContext = context;
    }

    class ViewHolder {
        @ViewId
        private RemoteImageView rivpic;
        @ViewId
        private TextView tvname;
        @ViewId
        private TextView tvprice;
        @ViewId
        private TextView tvoldprice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = InjectView.inject(holder, R.layout.interesting_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendEntity e = getItem(position);
        holder.rivpic.load(e.getPic());
        holder.tvname.setText(e.getTitle());
        // Both prices are shown as their raw string form, with no formatting or currency text. The
        // original price is always shown, without the strike-through or hiding the other adapters
        // here apply.
        holder.tvprice.setText(e.getPrice() + "");
        holder.tvoldprice.setText(e.getPrice_origin()+"");


        return convertView;
    }
}
