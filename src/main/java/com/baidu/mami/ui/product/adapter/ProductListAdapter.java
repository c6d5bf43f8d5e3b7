/*
 * Lays out products two per list row. getCount reports half the product count rounded up, and
 * getView maps a row position to the items at position*2 and position*2+1. Each row has one
 * ViewHolder holding a ViewSubHolder per half. fillSubUI fills a half from one product: sold-out
 * state, click to the detail screen, picture, name, prices, deduction badge and source badge. The
 * right half is shown only when getItem returns a product for the second slot.
 */
package com.baidu.mami.ui.product.adapter;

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
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.ui.product.entity.ProductEntity;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.view.RemoteImageView;

/**
 * 商品列表适配器，每行中有两条商品信息
 *
 */
public class ProductListAdapter extends BaseListAdapter<ProductEntity>{

    private Context mContext;

    public ProductListAdapter(Context context){
        super(context);
        mContext = context;
    }

    class ViewHolder{
        @ViewId
        View contentleft;//每行信息中的左侧信息
        @ViewId
        View contentright;//每行信息中的右侧信息
        /**
         * Each half gets its own sub-holder because both halves contain children with the same
         * ids, so they are bound by searching inside contentleft and contentright separately.
         */
        ViewSubHolder holderLeft = new ViewSubHolder();
        ViewSubHolder holderRight = new ViewSubHolder();
    }

    class ViewSubHolder{
        @ViewId
        View fullsublayout;//满减
        @ViewId
        TextView tvfull;//满
        @ViewId
        TextView tvsub;//减
        @ViewId
        RemoteImageView rivpic;
        @ViewId
        TextView tvprice;//售价
        @ViewId
        TextView tvoldprice;//原价
        @ViewId
        TextView tvname;//商品名称
        @ViewId
        ImageView ivdgzy;//代购/直邮icon
        @ViewId
        TextView tvdgzy;//代购/直邮
        @ViewId
        View dgzylayout;//代购-直邮
        @ViewId
        View buylayout;
        @ViewId
        View buyempytlayout;
        @ViewId
        View emptylayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = InjectView.inject(holder, R.layout.product_item);
            // This must follow the outer inject, since contentleft and contentright are set only
            // by it.
            InjectView.inject(holder.holderLeft, holder.contentleft);
            InjectView.inject(holder.holderRight, holder.contentright);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 0 shows items 0 and 1, and row 2 shows items 4 and 5. With 5 products the last row's
        // right slot is index 5, past the end.
        final int positionLeft = position * size;
        final int positionRigth = positionLeft + 1;
        final ProductEntity leftProduct = getItem(positionLeft);
        final ProductEntity rightProduct = getItem(positionRigth);

        fillSubUI(holder.contentleft, holder.holderLeft, leftProduct);
        // Visibility is set in both branches because a recycled row may have had its right half
        // hidden by an earlier row.
        if (rightProduct != null) {
            holder.contentright.setVisibility(View.VISIBLE);
            fillSubUI(holder.contentright, holder.holderRight, rightProduct);
        } else {
            holder.contentright.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The number of items per row. getCount hard-codes the divisor 2, so changing this field alone
     * would make the row count disagree with the index mapping.
     */
    private int size = 2;

    private void fillSubUI(View layout, final ViewSubHolder holder, final ProductEntity e){
        // A virtual sold-out product gets INVISIBLE rather than GONE for buylayout, so that view
        // keeps its space in the layout. Both branches set all three views because sub-holders are
        // recycled across products.
        if(e.is_empty()){
            holder.buylayout.setVisibility(View.INVISIBLE);
            holder.buyempytlayout.setVisibility(View.VISIBLE);
            holder.emptylayout.setVisibility(View.VISIBLE);
        } else {
            holder.buylayout.setVisibility(View.VISIBLE);
            holder.buyempytlayout.setVisibility(View.INVISIBLE);
            holder.emptylayout.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a click opens the product now shown rather
        // than the one the recycled cell held before.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品详情
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The id is passed as a String extra under "productid".
                intent.putExtra("productid", ""+e.getId());
                mContext.startActivity(intent);

                Sa.e("clickProductListItem");
            }
        });

        //商品图片
        holder.rivpic.load(e.getHome_pic(), R.drawable.default_pro);

        //商品名称
        holder.tvname.setText(e.getBrand() + " " + e.getHome_title());
        //售价
        holder.tvprice.setText(StringHelper.floatToString(e.getPrice()));

        //折扣
        if(e.getPrice() < e.getPrice_origin()){
            // This branch is reached only when the sale price is strictly below the original, e.g.
            // 59 under 99. Equal prices take the INVISIBLE branch, which keeps the slot's space.
            holder.tvoldprice.setVisibility(View.VISIBLE);
            holder.tvoldprice.setText(StringHelper.floatToString(e.getPrice_origin()) + "元");
            holder.tvoldprice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvoldprice.getPaint().setAntiAlias(true);
        } else {
            holder.tvoldprice.setVisibility(View.INVISIBLE);
        }

        //满减icon
        if(e.getDeduct_quota() > 0 && e.getDeduct_amount() > 0){
            // The badge needs both a positive threshold and a positive deduction. For example, 199
            // and 20 show 满199 and 减20, and either value at zero hides it.
            holder.fullsublayout.setVisibility(View.VISIBLE);
            holder.tvfull.setText("满" + StringHelper.floatToString(e.getDeduct_quota()));
            holder.tvsub.setText("减" + StringHelper.floatToString(e.getDeduct_amount()));
        } else {
            holder.fullsublayout.setVisibility(View.GONE);
        }

        // Source "4" selects the direct-mail badge and "3" the purchasing-agent badge. Any other
        // value, null included, hides the badge.
        if("4".equals(e.getSource())){
            holder.dgzylayout.setVisibility(View.VISIBLE);
            holder.ivdgzy.setImageResource(R.drawable.productdetail_zy_icon);
            holder.tvdgzy.setText("海外直邮");
        } else if("3".equals(e.getSource())){
            holder.dgzylayout.setVisibility(View.VISIBLE);
            holder.ivdgzy.setImageResource(R.drawable.productdetail_dg_icon);
            holder.tvdgzy.setText("海外代购");
        } else {
            holder.dgzylayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // The count rounds up: 5 products give 5/2 = 2, plus 1 for the remainder, so 3 rows.
        int count = super.getCount();
        count = count / 2;
        if(super.getCount() % 2 != 0) {
            count++;
        }
        return count;
    }
}
