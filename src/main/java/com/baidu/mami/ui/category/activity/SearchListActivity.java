/*
 * Runs a keyword product search and shows paged results in a NetRefreshListView. A search can
 * start from the search button or from the keyboard's search or Enter action; it stores the typed
 * keyword and refreshes the list. The InitCallback builds each request from keyword and pageNo,
 * and the ResponseCallback records the page index the server returned so the next load asks for
 * the page after it. Tapping a result opens ProductDetailActivity with that product's id.
 */
package com.baidu.mami.ui.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.category.adapter.SearchListAdapter;
import com.baidu.mami.ui.category.entity.SearchDataEntity;
import com.baidu.mami.ui.category.entity.SearchEntity;
import com.baidu.mami.ui.category.jsonparser.SearchListParser;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.netlistview.NetRefreshListView;
import com.baidu.mami.view.netlistview.Request;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {

    @ViewId
    private NetRefreshListView netlistview;

    @ViewId
    private View backlayout;

    @ViewId
    private EditText etsearch;

    @ViewId
    private View searchlayout;

    /**
     * Page index last reported by the server; 0 means no page yet, and requests always ask for
     * pageNo + 1.
     */
    private int pageNo;

    /**
     * Set only by toSearch when the text is non-empty, so an empty box never replaces the previous
     * keyword.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.search_list_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillStaticUI() {

        backlayout.setOnClickListener(this);
        searchlayout.setOnClickListener(this);

        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Returns true only for the search action or Enter, so other editor actions keep
                // their default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    toSearch(etsearch);
                    handled = true;
                }
                return handled;
            }
        });

        netlistview.setInitCallback(new NetRefreshListView.InitCallback<SearchDataEntity<SearchEntity>>() {
            @Override
            public Request getRequest() {

                // A refresh starts over: pageNo 0 sends a pageNo parameter of 1. After the server
                // reports pageindex 1, the next load sends 2.
                if (netlistview.isRefreshing()) {
                    pageNo = 0;
                }

                String url = Configuration.getUrl("searchlist");
                Params params = ParamBuilder.ks("keyword", "pageNo")
                        .vs(keyword, "" + (pageNo + 1));

                return new Request(url, params, SearchListParser.class);
            }

            @Override
            public BaseListAdapter getAdapter() {
                return new SearchListAdapter(SearchListActivity.this);
            }

            @Override
            public void onInitData(SearchDataEntity<SearchEntity> entity) {

            }
        });

        netlistview.addNodataLayout(R.layout.nodata_searchresult_layout);

        netlistview.setResponseCallback(new NetRefreshListView.ResponseCallback<SearchDataEntity<SearchEntity>>() {
            @Override
            public void onResponseData(SearchDataEntity<SearchEntity> entity) {
                // Takes the server's page index instead of counting locally, so the next request
                // follows the page that was actually returned.
                pageNo = entity.getPageindex();
            }
        });

        netlistview.setOnItemClickListener(new NetRefreshListView.OnItemClickListener() {

            @Override
            public void onItemClick(Object obj, View view, int position, long id) {
                SearchEntity entity = (SearchEntity) obj;

                Intent intent = new Intent(SearchListActivity.this, ProductDetailActivity.class);
                intent.putExtra("productid", entity.getId());
                startActivity(intent);

                Sa.e("click_search_item", "" + (position + 1));

            }

        });
    }

    /**
     * Nothing is requested through doGetRequest here, so these base callbacks stay empty.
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

            case R.id.backlayout: {
                SystemHelper.hideSoftKeybord(this, v);
                finish();
                break;
            }

            case R.id.searchlayout: {
                toSearch(v);
                break;
            }

        }

    }

    /**
     * Reads the text box whatever triggered the search. Empty text shows a toast and leaves
     * keyword and the list unchanged. Otherwise keyword is replaced and the list refreshed, which
     * getRequest treats as a restart from page 1, and the keyboard is hidden using the view passed
     * in.
     */
    private void toSearch(View v) {

        Sa.e("click_search");

        String key = etsearch.getText().toString();

        if (TextUtils.isEmpty(key)) {
            toast("请输入内容！");
        } else {
            keyword = key;
            netlistview.refresh();
            SystemHelper.hideSoftKeybord(this, v);
        }

    }

}
