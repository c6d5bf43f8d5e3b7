/*
 * Lays products out two per row. getCount reports half the item count rounded up, and getView maps
 * row n to items 2n and 2n+1, filling each half through fillSubUI with its own ViewSubHolder.
 * fillSubUI sets the stock state, prices, offer banner, source badge and a click that opens the
 * product detail screen.
 */
package com.baidu.mami.ui.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.category.entity.CategoryListEntity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.view.RemoteImageView;

public class CategoryListAdapter extends BaseListAdapter<CategoryListEntity> {

    /**
     * Items per row, used by getView to turn a row number into item indexes; getCount halves by a
     * literal 2 instead.
     */
    private int size = 2;
    private Context mContext;

    public CategoryListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.category_item);
            // Each half is injected from its own content view, so the two sub-holders get their
            // fields from separate subtrees. This runs once per new row, and the filled holder
            // then travels in the tag.
            InjectView.inject(viewHolder.holderLeft, viewHolder.contentleft);
            InjectView.inject(viewHolder.holderRight, viewHolder.contentright);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 2 maps to items 4 and 5. With 5 items getCount gives 3 rows, so row 2 has no item 5
        // and its right cell is hidden.
        int positionLeft = position * size;
        int positionRigth = positionLeft + 1;
        CategoryListEntity le = getItem(positionLeft);
        CategoryListEntity ri = getItem(positionRigth);
        fillSubUI(viewHolder.contentleft, viewHolder.holderLeft, le);
        // The cell is set back to VISIBLE here because a reused row may have hidden it.
        if (ri != null) {
            viewHolder.contentright.setVisibility(View.VISIBLE);
            fillSubUI(viewHolder.contentright, viewHolder.holderRight, ri);
        } else {
            viewHolder.contentright.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void fillSubUI(View layout, ViewSubHolder holder, final CategoryListEntity e) {

        // An empty item keeps buylayout's space (INVISIBLE) and shows the empty overlays.
        // Otherwise the overlays are hidden, and emptylayout is GONE so it takes no space.
        if (e.is_empty()) {
            holder.buylayout.setVisibility(View.INVISIBLE);
            holder.buyempytlayout.setVisibility(View.VISIBLE);
            holder.emptylayout.setVisibility(View.VISIBLE);

        } else {
            holder.buylayout.setVisibility(View.VISIBLE);
            holder.buyempytlayout.setVisibility(View.INVISIBLE);
            holder.emptylayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a reused cell opens the product it now shows. e
        // is final so that the listener can capture it.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("productid", "" + e.getId());
                mContext.startActivity(intent);
                Sa.e("clickProductListItem");
            }
        });
        holder.rivpic.load(e.getHome_pic(), R.drawable.default_pro);
        holder.tvname.setText(e.getBrand() + " " + e.getHome_title());
        holder.tvprice.setText(StringHelper.floatToString(e.getPrice()));
        // The original price is struck through and shown only when it is above the selling price.
        // For example, 59 against 99 shows both prices, while equal prices or an unset
        // price_origin of 0 hide it.
        if (e.getPrice() < e.getPrice_origin()) {
            holder.tvoldprice.setVisibility(View.VISIBLE);
            holder.tvoldprice.setText(StringHelper.floatToString(e.getPrice_origin()) + "元");
            // setFlags replaces the paint's flags, which turns anti-aliasing off, so the next step
            // switches it back on.
            holder.tvoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvoldprice.getPaint().setAntiAlias(true);
        } else {
            holder.tvoldprice.setVisibility(View.INVISIBLE);
        }
        // The offer banner needs both a positive threshold and a positive reduction; either one at
        // 0 hides it.
        if (e.getDeduct_quota() > 0 && e.getDeduct_amount() > 0) {
            holder.fullsublayout.setVisibility(View.VISIBLE);
            holder.tvfull.setText("满" + StringHelper.floatToString(e.getDeduct_quota()));
            holder.tvsub.setText("减" + StringHelper.floatToString(e.getDeduct_amount()));
        } else {
            holder.fullsublayout.setVisibility(View.GONE);
        }
        // The literal comes first so that a null source falls through to the hidden case; only "4"
        // and "3" show a badge.
        if (("4").equals(e.getSource())) {
            holder.dgzylayout.setVisibility(View.VISIBLE);
            holder.ivdgzy.setImageResource(R.drawable.productdetail_zy_icon);
            holder.tvdgzy.setText("海外直邮");
        } else if (("3").equals(e.getSource())) {
            holder.dgzylayout.setVisibility(View.VISIBLE);
            holder.ivdgzy.setImageResource(R.drawable.productdetail_dg_icon);
            holder.tvdgzy.setText("海外代购");
        } else {
            holder.dgzylayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getCount() {
        // Integer halving rounded up: 6 items give 3 rows, and 7 give 3 + 1 = 4.
        int count = super.getCount() / 2;
        if (super.getCount() % 2 != 0) {
            count = count + 1;
        }
        return count;
    }

    class ViewHolder {
        ViewSubHolder holderLeft = new ViewSubHolder();
        ViewSubHolder holderRight = new ViewSubHolder();
        @ViewId
        View contentleft;
        @ViewId
        View contentright;

    }

    class ViewSubHolder {

        @ViewId
        RemoteImageView rivpic;
        @ViewId
        TextView tvname;
        @ViewId
        TextView tvprice;
        @ViewId
        TextView tvoldprice;
        @ViewId
        TextView tvfull;
        @ViewId
        TextView tvsub;
        @ViewId
        View fullsublayout;
        @ViewId
        View dgzylayout;
        @ViewId
        ImageView ivdgzy;
        @ViewId
        TextView tvdgzy;
        @ViewId
        View emptylayout;
        @ViewId
        View buylayout;
        @ViewId
        View buyempytlayout;

    }
}
