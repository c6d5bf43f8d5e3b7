/*
 * Lists the products of one category, whose id arrives in the categoryid intent extra, with a
 * header for sorting by sales, sorting by price and filtering. The list's request is built in the
 * InitCallback from the categoryid, order, orderby and filters fields. Each header action
 * therefore changes those fields and then calls netlistview.refresh(). onClick also recolours the
 * header text and icons to mark the active choice. The filter panel reports the chosen tags
 * through its Listener, which rebuilds filters before refreshing.
 */
package com.baidu.mami.ui.category.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.category.adapter.CategoryListAdapter;
import com.baidu.mami.ui.category.entity.CategoryListEntity;
import com.baidu.mami.ui.category.entity.CategorysEntity;
import com.baidu.mami.ui.category.jsonparser.CategoryListParser;
import com.baidu.mami.ui.category.view.CategoryFilter;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;
import com.baidu.mami.view.tagview.TagEntity;

import java.util.List;
import java.util.Map;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener {

    @ViewId
    private TitleView titleview;

    @ViewId
    private NetRefreshListView netlistview;

    private HeaderHolder mHolder;

    private String categoryid;

    /**
     * These defaults equal what a hot-tab click sets, so the first load is sorted by sales,
     * descending.
     */
    private String order = "desc";
    private String orderby = "sales";

    /**
     * Empty until the filter panel finishes; onFinish then replaces it with the encoded tag
     * selection.
     */
    private String filters = "";

    /**
     * The price direction is kept apart from order. This lets the price icon still show the last
     * price direction while sales sorting is active, and lets the next price tap flip from it.
     */
    private String priceOrder = "desc";

    /**
     * Header views, filled by InjectView.inject in fillStaticUI; that call also returns the header
     * view that is added to the list.
     */
    public class HeaderHolder {
        @ViewId
        public View pricelayout;

        @ViewId
        public View filterlayout;

        @ViewId
        public View hotlayout;

        @ViewId
        private TextView tvhot;

        @ViewId
        private TextView tvprive;

        @ViewId
        private TextView tvfilter;

        @ViewId
        public ImageView ivprice;

        @ViewId
        public ImageView ivhot;
    }

    private CategoryFilter mCategoryFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // categoryid is read and the layout is set before super.onCreate, so both are already in
        // place while the base onCreate runs.
        categoryid = getIntent().getStringExtra("categoryid");
        setContentView(R.layout.category_list_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillStaticUI() {

        titleview.setTitle(this, true, "分类列表");

        mHolder = new HeaderHolder();
        View headerView = InjectView.inject(mHolder, R.layout.category_list_header);

        // 绑定操作事件
        mHolder.hotlayout.setOnClickListener(this);
        mHolder.pricelayout.setOnClickListener(this);
        mHolder.filterlayout.setOnClickListener(this);
        netlistview.addHeader(headerView);

        // The parameters are read from the fields inside getRequest rather than captured here.
        // Later changes to order, orderby or filters therefore apply to any request built after
        // them.
        netlistview.setInitCallback(new NetRefreshListView.InitCallback<CategorysEntity<CategoryListEntity>>() {

            @Override
            public Request getRequest() {
                String url = Configuration.getUrl("getCateList");

                Params params = ParamBuilder.ks("cateid", "order", "orderby", "filters")
                        .vs(categoryid, order, orderby, filters);

                return new Request(url, params, CategoryListParser.class);
            }

            @Override
            public BaseListAdapter getAdapter() {
                return new CategoryListAdapter(CategoryListActivity.this);
            }

            @Override
            public void onInitData(CategorysEntity<CategoryListEntity> entity) {

                netlistview.setNodataMarginTop(35);
            }
        });

        netlistview.refresh();

    }

    /**
     * This class issues nothing through doGetRequest, so these base callbacks have nothing to
     * handle.
     */
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Sales sorting is always descending. The price icon is set to its unchecked form but
            // keeps the direction stored in priceOrder.
            case R.id.hotlayout: {
                orderby = "sales";
                order = "desc";
                netlistview.refresh();
                mHolder.ivhot
                        .setImageResource(R.drawable.cate_down_checked);
                mHolder.ivprice
                        .setImageResource("desc".equals(priceOrder) ? R.drawable.cate_down
                                : R.drawable.cate_up);

                mHolder.tvhot.setTextColor(getResources().getColor(R.color.red_txt));
                mHolder.tvprive.setTextColor(getResources().getColor(R.color.black_txt));
                mHolder.tvfilter.setTextColor(getResources().getColor(R.color.black_txt));

                Sa.e("click_hot");
                break;
            }

            // Each price tap flips priceOrder and copies it into order. Starting from the default
            // desc, the first tap sorts ascending and the second sorts descending again.
            case R.id.pricelayout: {
                orderby = "price";

                if ("desc".equals(priceOrder)) {
                    priceOrder = "asc";
                } else {
                    priceOrder = "desc";
                }
                order = priceOrder;

                netlistview.refresh();
                mHolder.ivhot
                        .setImageResource(R.drawable.cate_down);
                mHolder.ivprice
                        .setImageResource("desc".equals(priceOrder) ? R.drawable.cate_down_checked
                                : R.drawable.cate_up_checked);

                mHolder.tvhot.setTextColor(getResources().getColor(R.color.black_txt));
                mHolder.tvprive.setTextColor(getResources().getColor(R.color.red_txt));
                mHolder.tvfilter.setTextColor(getResources().getColor(R.color.black_txt));

                Sa.e("click_price");
                break;
            }

            case R.id.filterlayout: {
                // The filter panel is built on the first tap and reused after that.
                if (mCategoryFilter == null) {
                    mCategoryFilter = new CategoryFilter(this, titleview,
                            new CategoryFilter.Listener() {

                                @Override
                                public void onFinish(Map<String, List<TagEntity>> tagMap) {

                                    // The list is refreshed only when the panel finishes, so the
                                    // new filters are combined with whatever sort is current.
                                    filters = getFilterString(tagMap);
                                    LogHelper.i(CategoryListActivity.this, "CategoryFilter onFinish:"
                                            + filters);
                                    netlistview.refresh();
                                }

                                // Encodes the selection as key_title|title, with groups joined by
                                // @. For example, brand with tags A and B plus size with S gives
                                // brand_A|B@size_S, with group order following the map's key
                                // order. A key with an empty list still adds key_, and an empty
                                // map gives an empty string.
                                private String getFilterString(Map<String, List<TagEntity>> tagMap) {

                                    StringBuilder sb = new StringBuilder();

                                    for (String key : tagMap.keySet()) {

                                        if (sb.length() > 0) {
                                            sb.append("@");
                                        }
                                        sb.append(key).append("_");

                                        List<TagEntity> list = tagMap.get(key);
                                        StringBuilder sbtags = new StringBuilder();
                                        for (TagEntity e : list) {

                                            if (sbtags.length() > 0) {
                                                sbtags.append("|");
                                            }

                                            sbtags.append(e.getTitle());
                                        }
                                        sb.append(sbtags);
                                    }
                                    return sb.toString();
                                }

                                @Override
                                public void onStateChanged(boolean show) {

                                }
                            });
                }
                // Opening the panel does not refresh the list. The header is recoloured to mark
                // the filter tab, while ivhot keeps its previous image.
                mCategoryFilter.show(categoryid);

                mHolder.tvhot.setTextColor(getResources().getColor(R.color.black_txt));
                mHolder.tvprive.setTextColor(getResources().getColor(R.color.black_txt));
                mHolder.tvfilter.setTextColor(getResources().getColor(R.color.red_txt));
                mHolder.ivprice
                        .setImageResource("desc".equals(priceOrder) ? R.drawable.cate_down
                                : R.drawable.cate_up);

                Sa.e("click_filter");
                break;
            }

        }

    }

}
