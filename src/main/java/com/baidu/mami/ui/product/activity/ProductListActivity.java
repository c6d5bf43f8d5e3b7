/*
 * Shows the products of one promotion in a pull-to-refresh list with a banner header. The
 * promotion id from the intent and the user's passport id go into the product-list request; when
 * data arrives, the promotion's picture is loaded into the header image, and the adapter renders
 * the rows. The list loads as soon as the static UI is filled.
 */
package com.baidu.mami.ui.product.activity;

import android.os.Bundle;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.product.adapter.ProductListAdapter;
import com.baidu.mami.ui.product.entity.ProductListEntity;
import com.baidu.mami.ui.product.entity.ProductListPromotionEntity;
import com.baidu.mami.ui.product.jsonparser.ProductListParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;

public class ProductListActivity extends BaseActivity {

    @ViewId
    private NetRefreshListView netlistview;
    @ViewId
    private TitleView titleview;

    private String promotionId;

    private HeaderHolder headerHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first, before setContentView and super.onCreate; the request built later in
        // getRequest sends it as promotionId.
        promotionId = getIntent().getStringExtra("promotionid");
        setContentView(R.layout.productlist_layout);
        super.onCreate(savedInstanceState);
        Sa.e("viewProductList");
    }

    @Override
    protected void fillStaticUI() {
        headerHolder = new HeaderHolder();
        titleview.setTitle(this, true, "商品列表");
        // The header is injected and added before the callback and refresh, so
        // headerHolder.ivheader is filled when onInitData runs.
        netlistview.addHeader(InjectView.inject(headerHolder, R.layout.productlist_header));

        netlistview.setInitCallback(new NetRefreshListView.InitCallback<ProductListEntity>() {

            @Override
            public Request getRequest() {
                String url = Configuration.getUrl("getProductlist");
                Params params = ParamBuilder.ks("promotionId", "baiduid").vs(promotionId,
                        SystemHelper.getPassPortId());
                return new Request(url, params, ProductListParser.class);
            }

            @Override
            public void onInitData(ProductListEntity entity) {
                // Without an entity or a promotion the banner is left as it was.
                if (entity != null) {
                    ProductListPromotionEntity e = entity.getPromotion();
                    if (e != null) {
                        headerHolder.ivheader.load(e.getPic(), R.drawable.banner_default);
                    }
                }
            }

            @Override
            public BaseListAdapter getAdapter() {
                return new ProductListAdapter(ProductListActivity.this);
            }
        });

        // Comes after setInitCallback, whose getRequest and getAdapter supply the request and the
        // rows.
        netlistview.refresh();
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

    }


    class HeaderHolder {
        @ViewId
        RemoteImageView ivheader;
    }
}
