/*
 * Lists the shipments of an order. Each row shows the carrier logo, company, waybill number and a
 * collapsible list of trace steps. The expand map, keyed by row position, remembers which rows are
 * open. getView restores that state onto recycled views, and the toggle bar's click updates both
 * the view and the map. A notice area appears only on the first row when there is more than one
 * shipment. The toggle bar is hidden when there is just one.
 */
package com.baidu.mami.ui.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.ui.order.entity.DeliveryEntity;
import com.baidu.mami.ui.order.entity.DeliveryTraceEntity;
import com.baidu.mami.utils.TimeHelper;
import com.baidu.mami.view.RemoteImageView;

import java.util.HashMap;
import java.util.Map;

public class DeliveryAdapter extends BaseListAdapter<DeliveryEntity> {

    /**
     * Keyed by list position. A position with no entry counts as collapsed.
     */
    private Map<Integer, Boolean> expand = new HashMap<Integer, Boolean>();

    public DeliveryAdapter(Context context) {
        super(context);
        // Seeds the first row as open. With a single shipment the toggle bar is hidden, so this
        // entry is what keeps that shipment's trace visible.
        expand.put(0, true);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeliveryEntity item = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.order_delivery_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With three shipments, row 0 shows the notice and rows 1 and 2 hide it. With one shipment
        // no row shows it.
        if (getCount() > 1 && position == 0) {
            viewHolder.noticelayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noticelayout.setVisibility(View.GONE);
        }
        if (getCount() == 1) {
            viewHolder.eclayout.setVisibility(View.GONE);
        } else {
            viewHolder.eclayout.setVisibility(View.VISIBLE);
        }
        // Restores this position's state onto a view that may have been bound to another row,
        // label included.
        updateStateLayout(viewHolder, expand.get(position) == null ? false : expand.get(position));
        // Trace rows are rebuilt on every bind because a recycled container may still hold another
        // shipment's steps.
        viewHolder.deliverycontent.removeAllViews();
        // Only the first trace entry gets the delivery_first icon and every later one gets
        // delivery_passed, so the order of getTrace decides which step is marked.
        boolean firststate = true;
        for (DeliveryTraceEntity trace : item.getTrace()) {
            SubHolder subHolder = new SubHolder();
            viewHolder.deliverycontent.addView(InjectView.inject(subHolder, R.layout.order_delivery_item_sub));
            subHolder.tvstate.setText(trace.getDescription());
            subHolder.ivicon.setBackgroundResource(firststate ? R.drawable.delivery_first
                    : R.drawable.delivery_passed);
            // Appending "000" to the text multiplies a seconds count by 1000. For example,
            // 1400000000 becomes 1400000000000, which is passed as a string.
            subHolder.tvtime.setText(TimeHelper.format("yyyy.MM.dd HH:mm:ss", trace.getUpdate_time() + "000"));
            firststate = false;
        }
        viewHolder.ivicon.load(item.getLogo());
        viewHolder.tvname.setText(item.getCompany());
        viewHolder.tvnum.setText(item.getWaybill());
        // A final copy lets the click listener reach this row's holder.
        final ViewHolder holderRef = viewHolder;
        viewHolder.eclayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next state is read from the view itself: content that is GONE expands, and
                // anything else collapses. The result is stored so the row looks the same when it
                // is bound again.
                boolean toExpand = holderRef.deliverycontent.getVisibility() == View.GONE;
                updateStateLayout(holderRef, toExpand);
                expand.put(position, toExpand);
            }
        });
        return convertView;
    }

    /**
     * Keeps the content's visibility, the label text and the arrow icon in step. Both getView and
     * the toggle go through here.
     */
    private void updateStateLayout(ViewHolder viewHolder, boolean toexpend) {
        if (toexpend) {
            viewHolder.deliverycontent.setVisibility(View.VISIBLE);
            viewHolder.tvectext.setText("收起物流信息");
            viewHolder.ivecicon.setImageResource(R.drawable.delivery_expended);
        } else {
            viewHolder.deliverycontent.setVisibility(View.GONE);
            viewHolder.tvectext.setText("展开物流信息");
            viewHolder.ivecicon.setImageResource(R.drawable.delivery_closed);
        }
    }

    class ViewHolder {

        @ViewId
        View noticelayout;

        @ViewId
        RemoteImageView ivicon;

        @ViewId
        TextView tvname;

        @ViewId
        TextView tvnum;

        @ViewId
        ImageView ivecicon;

        @ViewId
        View eclayout;

        @ViewId
        LinearLayout deliverycontent;

        @ViewId
        TextView tvectext;
    }

    /**
     * One of these is created per trace step while the row is built, and it is not kept
     * afterwards.
     */
    class SubHolder {

        @ViewId
        ImageView ivicon;

        @ViewId
        TextView tvstate;

        @ViewId
        TextView tvtime;
    }
}
