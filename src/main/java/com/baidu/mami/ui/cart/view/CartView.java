/*
 * Shows the shopping cart screen. When logged in, it fetches the whole cart, hands the
 * per-warehouse groups to the list adapter, and builds a separate block of rows for items that can
 * no longer be bought. Requests go out through the base view's doGetRequest and come back to
 * onRequestSucceed or onRequestError, keyed by GET_ALL or DELETE_INVILADE. Deleting an unavailable
 * item asks for confirmation, then sends removeCart with the row view as an extra object, and
 * removes that row on a true result. refresh runs on resume and from the retry click on the
 * network-error state.
 */
package com.baidu.mami.ui.cart.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ListViewId;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.adapter.CartAdapter;
import com.baidu.mami.ui.cart.entity.CartCommodityEntity;
import com.baidu.mami.ui.cart.entity.CartEntity;
import com.baidu.mami.ui.cart.jsonparser.CartAllParser;
import com.baidu.mami.ui.cart.jsonparser.CartDeleteParser;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.ConfirmDialog;
import com.baidu.mami.view.PageState;
import com.baidu.mami.view.PageStateView;
import com.baidu.mami.view.RemoteImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartView extends BaseView {

    private CartAdapter mAdapter;

    @ViewId
    private View rootlayout, unloginlayout;

    @ViewId
    private LinearLayout invalidlayout;

    @ListViewId(footerView = R.layout.cart_invalid)
    private ListView lv;

    @ViewId
    private PageStateView pagestate;

    /**
     * Running index used while building invalid rows; it is reset to 0 on each fill, so after the
     * loop it only holds the row count.
     */
    int position = 0;

    private boolean logined;

    /**
     * Request codes that route responses in onRequestSucceed and onRequestError; each request
     * passes one of them to doGetRequest.
     */
    private static final int GET_ALL = 0;
    private static final int DELETE_INVILADE = 1;

    private Activity mActivity;

    public CartView(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    /**
     * The layout is injected before lv and pagestate are touched, since those annotated fields are
     * used right after; the error-state click reruns refresh as a retry.
     */
    private void init() {
        addView(InjectView.inject(this, R.layout.cart_view_layout));

        mAdapter = new CartAdapter(mActivity, this);
        lv.setAdapter(mAdapter);

        pagestate.setNeterrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void onResume() {
        refresh();
    }

    // 刷新购物车
    public void refresh() {
        // Logged in: show the list and start the full-cart request. Logged out: show
        // unloginlayout, hide the page state and send no request.
        if (SapiManager.isLogin()) {
            logined = true;
            lv.setVisibility(View.VISIBLE);
            unloginlayout.setVisibility(View.GONE);
            pagestate.setState(PageState.loading, 800L);
            requestAllCart();
        } else {
            logined = false;
            lv.setVisibility(View.GONE);
            unloginlayout.setVisibility(View.VISIBLE);
            pagestate.setState(PageState.dismiss);
        }
    }

    // request请求
    private void requestAllCart() {
        String url = Configuration.getUrl("getAllCart");
        doGetRequest(GET_ALL, url, CartAllParser.class);
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
        switch (requestCode) {
            // Hides the page state, gives the groups to the adapter and rebuilds the invalid rows;
            // nodata is set last, so it wins only when both lists are empty.
            case GET_ALL: {
                pagestate.setState(PageState.dismiss);
                CartEntity entity = ((CartEntity)response.getResult());
                LogHelper.i(this,"result:" + entity.toString());
                mAdapter.setList(entity.getBuyCarGroups());
                mAdapter.notifyDataSetChanged();
                fillInvalidPro(entity.getInvalids());
                if (entity.getBuyCarGroups().size() == 0 && entity.getInvalids().size() == 0) {
                    pagestate.setState(PageState.nodata);
                }
            }
                break;
            case DELETE_INVILADE:
                // 删除不可购买商品
                pagestate.setState(PageState.dismiss);
                // A false body means the server kept the item, so the row stays, as on failure.
                if (!(Boolean) response.getResult()) {
                    SystemHelper.toast("删除失败！");
                    break;
                }
                // objs[0] is the row view that requestDelete handed to doGetRequest, so exactly
                // that row is removed.
                invalidlayout.removeView((View)objs[0]);
                break;
        }
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
        // A failed full load shows the error state, whose click retries through refresh; a failed
        // delete hides the page state and toasts, leaving the row in place.
        switch (requestCode) {
            case GET_ALL:
                pagestate.setState(PageState.error);
            break;
            case DELETE_INVILADE:
                pagestate.setState(PageState.dismiss);
                SystemHelper.toast("删除失败！");
            break;
        }
    }

    /*
     * 填充不可购买商品的列表
     * @param ps
     */
    private void fillInvalidPro(List<CartCommodityEntity> ps) {
        // With no invalid items the whole section is hidden; otherwise old rows are cleared first,
        // so repeated refreshes do not stack duplicate rows.
        if (ps.size() == 0) {
            rootlayout.setVisibility(View.GONE);
        } else {
            rootlayout.setVisibility(View.VISIBLE);

            invalidlayout.removeAllViews();

            position = 0;
            for (CartCommodityEntity e : ps) {
                final CartCommodityEntity fe = e;
                // 每个商品自己的位置，用于点击统计
                final int itemPosition = position;
                InvalidHolder holder = new InvalidHolder();
                final View v = InjectView.inject(holder, R.layout.cart_invalid_item);
                holder.rivpic.load(e.getHome_pic());
                holder.tvname.setText(e.getHome_title());
                // An item_size of SINGLE hides the type line; any other value is shown as it is.
                if ("SINGLE".equals(e.getItem_size())) {
                    holder.tvtype.setVisibility(View.GONE);
                } else {
                    holder.tvtype.setText(e.getItem_size());
                    holder.tvtype.setVisibility(View.VISIBLE);
                }
                holder.tvprice.setText("¥" + StringHelper.floatToString(e.getPrice()) + "元");
                holder.tvoldprice.setText("¥" + StringHelper.floatToString(e.getPrice_origin()));
                // Tapping the clear area asks for confirmation; only onOk sends the delete, with
                // fe and this row's view v captured for the response.
                holder.clearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View itemV) {
                        ConfirmDialog deleteDialog = new ConfirmDialog(
                            mActivity, "删除商品提示", "是否要删除选中的商品？",
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onOk() {
                                        requestDelete(fe, v);
                                    }

                                    @Override
                                    public void onCancle() {
                                    }
                                });
                        deleteDialog.setBtnName("取消", "删除");
                        deleteDialog.show();
                    }
                });

                // Tapping the row itself opens the product detail screen, passing the item id as a
                // string extra named productid.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Sa.e("clickBuycarProduct", "" + (itemPosition + 1));
                        Intent intent = new Intent(mContext, ProductDetailActivity.class);
                        intent.putExtra("productid", ""+fe.getId());
                        mContext.startActivity(intent);
                    }
                });

                invalidlayout.addView(v);
                position++;
            }
        }
    }

    /**
     * Sends the item to removeCart in the sku parameter as a one-element JSON array, e.g.
     * [{"skuid":…,"item_size":"SINGLE"}]; v goes along as the extra object so onRequestSucceed can
     * remove that row.
     */
    private void requestDelete(CartCommodityEntity entity, View v) {
        JSONArray skuItemsArray = new JSONArray();
        String sku="";
        try {
            JSONObject jo = new JSONObject();
            jo.put("skuid", entity.getSkuid());
            jo.put("item_size", entity.getItem_size());
            skuItemsArray.put(jo);
            sku = skuItemsArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = Configuration.getUrl("removeCart");
        doGetRequest(DELETE_INVILADE, url, ParamBuilder.ks("sku").vs(
                        sku), CartDeleteParser.class, v);
    }

    /**
     * Holds the views of one invalid-item row, filled by InjectView from the cart_invalid_item
     * layout in fillInvalidPro.
     */
    class InvalidHolder {
        @ViewId
        RemoteImageView rivpic;

        @ViewId
        TextView tvname;

        @ViewId
        TextView tvtype;

        @ViewId
        TextView tvprice;

        @ViewId
        TextView tvoldprice;

        @ViewId
        View clearlayout;
    }

}
