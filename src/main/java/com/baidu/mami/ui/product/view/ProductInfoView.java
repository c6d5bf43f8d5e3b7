/*
 * Shows a product's supplier attributes as title/value rows inside a layout inflated once, at
 * construction. setData rebuilds the rows from a list of SupplierEntity, using each entry's key as
 * the title and its value as the text. When there is nothing to show, it hides the whole block
 * instead.
 */
package com.baidu.mami.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.product.entity.SupplierEntity;

import java.util.List;

public class ProductInfoView extends BaseView
{
    @ViewId
    private LinearLayout infoslayout;

    @ViewId
    private RelativeLayout rootlayout;

    public ProductInfoView(Context context)
    {
        super(context);
        init();
    }

    public ProductInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // Both constructors run this, so the @ViewId fields that setData uses are bound before any
        // call.
        addView(InjectView.inject(this, R.layout.productinfoview_layout));
    }

    public void setData(List<SupplierEntity> entities)
    {
        if (entities == null || entities.size() == 0)
        {
            // INVISIBLE keeps the block's space and leaves any earlier rows in place, only hidden.
            rootlayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            rootlayout.setVisibility(View.VISIBLE);
            // Old rows are removed first, so repeated calls replace the rows rather than append to
            // them.
            infoslayout.removeAllViews();
            for (int i = 0; i < entities.size(); i++)
            {
                SupplierEntity e = entities.get(i);
                ViewHolder holder = new ViewHolder();
                infoslayout.addView(InjectView.inject(holder, R.layout.productinfoview_item));
                holder.tvtitle.setText(e.getKey());
                holder.tvvalue.setText(e.getValue());
            }
        }
    }

    /**
     * Fields for one inflated productinfoview_item row. Each entity gets a new holder.
     */
    class ViewHolder
    {
        @ViewId
        TextView tvtitle;
        @ViewId
        TextView tvvalue;
    }

    /**
     * Both request callbacks are left empty, so this view ignores request results.
     */
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs)
    {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs)
    {

    }
}
