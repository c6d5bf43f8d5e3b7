/*
 * Binds each cart commodity in the order-submission product list to a row showing picture, title,
 * price, quantity and size. getView reuses a ViewHolder kept in the row's tag, so child views are
 * looked up only when a row is first inflated. Every field is reset on each call because recycled
 * rows still hold the previous item's values.
 */
package com.baidu.mami.ui.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.cart.entity.CartCommodityEntity;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.view.RemoteImageView;

/**
 * 提交订单--商品清单
 *
 */
public class CreateOrderProductAdapter extends BaseListAdapter<CartCommodityEntity> {

    public CreateOrderProductAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder's @ViewId fields are used right after inject, and the tag set next is
            // what the else branch casts back on reuse.
            convertView = InjectView.inject(holder, R.layout.create_order_product_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartCommodityEntity e = getItem(position);

        holder.rivproductpic.load(e.getHome_pic());
        holder.tvproductname.setText(e.getHome_title());
        holder.tvprice.setText("\u00a5" + StringHelper.floatToString(e.getPrice())
                + "\u5143");

        //折扣
        if(e.getPrice_origin() <= e.getPrice()){
            // The original price is hidden when it does not exceed the sale price. For example,
            // origin 99 with price 99 or 120 hides it, while origin 120 with price 99 shows it
            // struck through.
            holder.tvoldprice.setVisibility(View.GONE);
        } else {
            holder.tvoldprice.setVisibility(View.VISIBLE);
            holder.tvoldprice.setText("\u00a5" + StringHelper.floatToString(e.getPrice_origin())
                    + "\u5143");
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on right after.
            holder.tvoldprice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvoldprice.getPaint().setAntiAlias(true);
        }

        holder.tvnum.setText("\u00d7" + e.getAmount());
        // The size line is hidden only when the size equals "SINGLE". Calling equals on the
        // literal also sends a null size to the visible branch instead of throwing.
        if("SINGLE".equals(e.getItem_size())){
            holder.tvsku.setVisibility(View.GONE);
        } else {
            holder.tvsku.setVisibility(View.VISIBLE);
            holder.tvsku.setText(e.getItem_size());
        }

        return convertView;
    }

    class ViewHolder {
        @ViewId
        RemoteImageView rivproductpic;
        @ViewId
        TextView tvproductname;
        @ViewId
        TextView tvsku;
        @ViewId
        TextView tvprice;
        @ViewId
        TextView tvoldprice;
        @ViewId
        TextView tvnum;
    }

}
