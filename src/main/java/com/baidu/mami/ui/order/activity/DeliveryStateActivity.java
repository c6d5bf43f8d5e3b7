/*
 * Shows the delivery trace for one order in a refreshable network list. The order ID comes from
 * the "orderid" intent extra. The list view gets its request, its adapter and a first-page hook
 * from an InitCallback, and it is loaded with a single refresh call. The activity's own request
 * callbacks are left empty, because this screen issues no requests of its own.
 */
package com.baidu.mami.ui.order.activity;

import android.os.Bundle;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.adapter.DeliveryAdapter;
import com.baidu.mami.ui.order.entity.DeliveryEntity;
import com.baidu.mami.ui.order.jsonparser.DeliveryParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;

public class DeliveryStateActivity extends BaseActivity {
    @ViewId
    private TitleView titleview;

    @ViewId
    private NetRefreshListView<DeliveryEntity> netlistview;
    /**
     * Read in fillStaticUI before the list refreshes; getRequest reads it each time it builds the
     * trace request.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.order_delivery_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillStaticUI() {
        orderId = getIntent().getStringExtra("orderid");
        titleview.setTitle(this, true, "物流跟踪");
        // Layout used when the trace response has no entries.
        netlistview.addNodataLayout(R.layout.nodata_order_delivery);
        netlistview.setInitCallback(new NetRefreshListView.InitCallback<PagesEntity<DeliveryEntity>>() {
            @Override
            public Request getRequest() {
                String url = Configuration.getUrl("getOrdertrace");
                // The order ID is sent as the "order_id" parameter and parsed with DeliveryParser.
                Params params = ParamBuilder.ks("order_id").vs(orderId);
                return new Request(url, params, DeliveryParser.class);
            }

            @Override
            public BaseListAdapter getAdapter() {
                return new DeliveryAdapter(DeliveryStateActivity.this);
            }

            @Override
            public void onInitData(PagesEntity<DeliveryEntity> pagesEntity) {
            }
        });
        // Called only after setInitCallback, so the request and adapter it relies on are already
        // supplied.
        netlistview.refresh();
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

    }
}
