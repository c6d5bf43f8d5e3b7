/*
 * A page that shows one user's orders in a pull-to-refresh list, optionally filtered by an order
 * status code. The constructor injects the layout, then gives the list a callback that builds the
 * order-list request and its adapter, a click handler that opens order details, and an empty-state
 * layout chosen from the same status code. Loading starts only when refresh or toRefresh is
 * called.
 */
package com.baidu.mami.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.activity.OrderDetailActivity;
import com.baidu.mami.ui.order.adapter.OrderListAdapter;
import com.baidu.mami.ui.order.entity.OrderEntity;
import com.baidu.mami.ui.order.jsonparser.OrderListParser;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;

public class OrderListView extends BaseView {

    @ViewId
    private NetRefreshListView<OrderEntity> lvlist;

    /**
     * Set after the first refresh call so that later calls to refresh skip loading again.
     */
    private boolean refreshed;

    private String mTitle;

    public OrderListView(Context context, final String type, String title) {
        super(context);
        init(context, type, title);
    }

    private void init(final Context context, final String type, String title) {
        mTitle = title;
        // Injection fills lvlist, so the list must not be used before this line.
        View view = InjectView.inject(this, R.layout.frament_normal_layout);
        addView(view);
        lvlist.setInitCallback(new NetRefreshListView.InitCallback<PagesEntity<OrderEntity>>() {

            @Override
            public Request getRequest() {
                String url = Configuration.getUrl("getOrderlist");
                Params params = new Params();
                params.put("user_id", SystemHelper.getPassPortId());
                // An empty type sends no status filter, which the empty-state layout treats as the
                // all-orders page.
                if (!TextUtils.isEmpty(type)) {
                    params.put("status", type);
                }
                // OrderListParser turns the reply into a PagesEntity of orders for the list.
                return new Request(url, params, OrderListParser.class);
            }

            @Override
            public void onInitData(PagesEntity<OrderEntity> entity) {

            }

            @Override
            public BaseListAdapter getAdapter() {
                return new OrderListAdapter(OrderListView.this.getContext());
            }
        });

        lvlist.setOnItemClickListener(new NetRefreshListView.OnItemClickListener<OrderEntity>() {

            @Override
            public void onItemClick(OrderEntity item, View view, int position, long id) {
                // The detail screen gets the order id under the extra key orderid.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderid", item.getOrder_id());
                context.startActivity(intent);
            }
        });

        addNodataLayout(type);
    }

    /**
     * Picks the empty-list layout from the status code; a null or unknown code, such as "3", falls
     * back to the generic nodata_layout.
     */
    private void addNodataLayout(String type) {
        int rsid = R.layout.nodata_layout;
        if ("".equals(type)) {// 全部
            rsid = R.layout.nodata_order_all;
        } else if ("1".equals(type)) {// 待付款
            rsid = R.layout.nodata_order_waitpay;
        } else if ("2".equals(type)) {// 已付款
            rsid = R.layout.nodata_order_alreadypay;
        } else if ("5".equals(type)) {// 配送中
            rsid = R.layout.nodata_order_post;
        } else if ("6".equals(type)) {// 已完成
            rsid = R.layout.nodata_order_complete;
        }
        lvlist.addNodataLayout(rsid);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Loads only on the first call; toRefresh reloads each time it is called.
     */
    public void refresh() {
        if (!refreshed) {
            toRefresh();
            refreshed = true;
        }
    }


    // 下拉刷新
    public void toRefresh() {
        lvlist.refresh();
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

    }

}
