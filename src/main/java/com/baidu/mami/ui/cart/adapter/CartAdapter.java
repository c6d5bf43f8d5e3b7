/*
 * Binds a shopping cart split into sections, each a CartGroup with a header row, one row per
 * commodity, and a pay summary under the group's last row. Clicks on headers and rows change
 * checked state, quantity or edit mode, then call notifyDataSetChanged and, where totals depend on
 * the change, updatePayPrice. Quantity changes, deletions and total recalculation all go through
 * one shared HttpRequest. Each request is tagged with a request code and carries the objects it
 * concerns as trailing arguments, which come back in the listener's params. The listener applies
 * the server's answer to those same objects and redraws, so quantities and deletions change
 * locally only after the server accepts them.
 */
package com.baidu.mami.ui.cart.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.entity.CartCommodityEntity;
import com.baidu.mami.ui.cart.entity.CartGroup;
import com.baidu.mami.ui.cart.entity.CartSumPriceEntity;
import com.baidu.mami.ui.cart.entity.CartSumPriceFavourEntity;
import com.baidu.mami.ui.cart.jsonparser.CartDeleteParser;
import com.baidu.mami.ui.cart.jsonparser.CartSumPriceParser;
import com.baidu.mami.ui.cart.jsonparser.CartUpdateAmountParser;
import com.baidu.mami.ui.cart.view.CartView;
import com.baidu.mami.ui.order.activity.CreateOrderActivity;
import com.baidu.mami.ui.product.activity.ProductDetailActivity;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.ConfirmDialog;
import com.baidu.mami.view.NoticeDialog;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.pinnedheaderlistview.PinnedNormalAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Groups come from the superclass's getGroupItem and rows from its getItem, so the data list must
 * hold CartGroup objects whose getList holds CartCommodityEntity rows; every cast below depends on
 * that.
 */
public class CartAdapter extends PinnedNormalAdapter {

    /**
     * fillBuyView fills this with the group's original total and then its deducted amount, both
     * passed through StringHelper.floatToString.
     */
    private static final String DEC_NOTICE = "原总价%s元 已为您减免%s元";
    /**
     * Request codes passed to doGetRequest and switched on in the listener; each fixes the order
     * of the trailing objects: DELETE sends group then item, UPDATE_AMOUNT sends item, new amount,
     * group, and UPDATE_SUM_PRICE sends only the group.
     */
    private static final int DELETE = 0;
    private static final int UPDATE_AMOUNT = 1;
    private static final int UPDATE_SUM_PRICE = 2;
    /**
     * Kept as an Activity rather than a plain context because the callbacks call setResult on it
     * and the pay button calls startActivityForResult.
     */
    private Activity mActivity;
    private HttpRequest mHttpRequest;

    public CartAdapter(Activity activity, final CartView cartView) {
        super(activity);
        mActivity = activity;
        // One request object serves every call this adapter makes, so its listener can tell
        // requests apart only by request code.
        mHttpRequest = new HttpRequest(activity, new HttpRequest.RequestListener() {

            @Override
            public void onSucceed(int requestcode, ResponseEntity responseentity,
                    Object... params) {

                // The casts assume the result type each parser yields: a Boolean for delete and
                // amount requests, and a CartSumPriceEntity for sum requests.
                switch (requestcode) {
                    case DELETE:
                        // A false body means the server kept the item, so the row stays.
                        if (!(Boolean) responseentity.getResult()) {
                            SystemHelper.toast("删除失败！");
                            break;
                        }
                        // The group and the item themselves came with the request, so an earlier
                        // delete that shifted the rows changes nothing here.
                        CartGroup group = (CartGroup) params[0];
                        group.getList().remove(params[1]);
                        // An emptied group is dropped from the section list so that no header is
                        // left without rows.
                        if (group.getList().size() == 0) {
                            getData().remove(group);
                        }
                        notifyDataSetChanged();
                        // Totals are recomputed from the group's remaining checked items; when
                        // none are left, updatePayPrice zeroes them locally instead of asking the
                        // server.
                        updatePayPrice(group);
                        mActivity.setResult(Activity.RESULT_OK);
                        // The whole cart view is asked to refresh only when this delete removed
                        // the group's last item.
                        if (group.getList().isEmpty()) {
                            cartView.refresh();
                        }
                        break;
                    case UPDATE_AMOUNT:
                        boolean accepted = (Boolean) responseentity.getResult();
                        // Index order matches the trailing arguments in updateAmount: item,
                        // requested amount, group.
                        CartCommodityEntity commodity = (CartCommodityEntity) params[0];
                        int amount = (Integer) params[1];
                        CartGroup g = (CartGroup) params[2];
                        // The new amount is written only on acceptance, so a rejected change
                        // leaves the old number on screen; the toast shows the amount that was
                        // refused.
                        if (accepted) {
                            commodity.setAmount(amount);
                            notifyDataSetChanged();
                            updatePayPrice(g);
                        } else {
                            SystemHelper.toast("添加失败：" + amount);
                        }
                        break;
                    case UPDATE_SUM_PRICE:
                        LogHelper.i(CartAdapter.class, "update_sum_price dismiss!");
                        // The server's figures replace the group's totals, division, postage text
                        // and count outright; the pay summary under the group's last row reads
                        // them on the next bind.
                        CartSumPriceEntity sum = (CartSumPriceEntity) responseentity.getResult();
                        CartGroup g1 = (CartGroup) params[0];
                        g1.setTotalPricePay(sum.getTotal_price_pay());
                        g1.setTotalPriceDecucted(sum.getTotal_price_decucted());
                        g1.setTotalPriceOringin(sum.getTotal_price_oringin());
                        g1.setDivision(sum.getDivision());
                        g1.setPostage_text(sum.getPostage_text());
                        g1.setCommodity_num(sum.getCommodity_num());                        
                        // Each item that already has a favour takes the server's favour with the
                        // same id. For example, an item holding "A" against a server list of "A"
                        // and "B" gets the server's "A"; against a list of only "B" it keeps its
                        // old entry with showFavourText false. If the response has no favour list,
                        // item favours stay untouched.
                        if(sum.getFavours()!=null){
                            for(CartCommodityEntity entity:g1.getList()){
                                if(entity.getFavours()!=null){
                                    boolean matched=false;
                                    for(CartSumPriceFavourEntity favour:sum.getFavours()){
                                        String id=favour.getId();
                                        if(id.equals(entity.getFavours().getId())){
                                            entity.setFavours(favour);
                                            matched=true;
                                        }
                                    }
                                    if(!matched){
                                        entity.getFavours().setShowFavourText(false);
                                    }
                                }
                            }
                        }

                        notifyDataSetChanged();
                        mActivity.setResult(Activity.RESULT_OK);
                        break;

                }
            }

            @Override
            public void onFailed(int requestcode, int resultcode, String result, Object... params) {
                switch (requestcode) {
                    case DELETE:
                        // Delete and amount failures only show a network toast; nothing local has
                        // changed yet, because both wait for success before touching the data.
                        SystemHelper.toastNetException();
                        break;
                    case UPDATE_AMOUNT:
                        SystemHelper.toastNetException();
                        break;
                    // A failed sum request is dropped without notice, so the group keeps its
                    // previous totals.
                    case UPDATE_SUM_PRICE:
                        break;
                }
            }
        });
    }

    /**
     * A recycled header reuses the holder stored in its tag. Every field and listener is rebound
     * on each call because the recycled view may have belonged to another section.
     */
    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = InjectView.inject(holder, R.layout.cart_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Only the first section shows the notice strip; every later section shows the separator
        // line instead.
        if (section == 0) {
            holder.tvmargincardline.setVisibility(View.GONE);
            holder.tvheadernotice.setVisibility(View.VISIBLE);
        } else {
            holder.tvmargincardline.setVisibility(View.VISIBLE);
            holder.tvheadernotice.setVisibility(View.GONE);
        }

        final CartGroup group = (CartGroup) getGroupItem(section);
        holder.tvsource.setText(group.getProvider_name() + "/" + group.getStoreroom_name() + "发货");

        // The listener is rebuilt on each bind so it captures this section's group and holder. A
        // CheckBox has already toggled when onClick runs, so isChecked reads the new state.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cball:
                        Sa.e(
                                holder.cball.isChecked() ? "clickBuycarCheckedAll"
                                        : "clickBuycarCheckedAllCancle",
                                (section + 1) + "");
                        // Checking the header sets every item in the group to the same state;
                        // totals are then recomputed for the new selection.
                        group.setChecked(holder.cball.isChecked());
                        for (CartCommodityEntity ent : group.getList()) {
                            ent.setChecked(holder.cball.isChecked());
                        }
                        notifyDataSetChanged();
                        updatePayPrice(group);
                        break;
                    case R.id.tvedit:
                        Sa.e("clickBuycarEdit");
                        // Edit mode is kept per group; while it is on, each row of the group shows
                        // its delete control and the header label switches.
                        group.setEdit(!group.isEdit());
                        notifyDataSetChanged();
                        break;
                }
            }
        };
        holder.cball.setChecked(group.isChecked());
        holder.cball.setOnClickListener(lis);

        holder.tvedit.setText(group.isEdit() ? "完成" : "编辑");
        holder.tvedit.setOnClickListener(lis);

        return convertView;
    }

    /**
     * Like the header, each row rebinds every field and listener on each call. Section and
     * position pick the group and item, and position also decides whether this row carries the
     * group's pay summary.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView,
            ViewGroup parent) {
        final CartGroup group = (CartGroup) getGroupItem(section);
        final CartCommodityEntity entity = (CartCommodityEntity) getItem(section, position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = InjectView.inject(holder, R.layout.cart_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.productclicklayout:
                        Sa.e("clickBuycarProduct", (position + 1) + "");
                        Intent data = new Intent(mContext, ProductDetailActivity.class);
                        data.putExtra("productid", entity.getId() + "");
                        mContext.startActivity(data);
                        break;
                    case R.id.cbsingle:
                        Sa.e(
                                holder.cbsingle.isChecked() ? "clickBuycarChecked"
                                        : "clickBuycarCheckedCancle",
                                (position + 1) + "");
                        entity.setChecked(holder.cbsingle.isChecked());
                        // After one item changes, the group's checked flag is derived again, so
                        // the header box is set only when every item is now checked.
                        group.setChecked(allBeChecked(group));
                        notifyDataSetChanged();
                        updatePayPrice(group);
                        break;
                    case R.id.deletelayout:
                        Sa.e("clickBuycarDelete");
                        // Deletion waits first for confirmation and then for the server; the row
                        // disappears only in the DELETE callback.
                        ConfirmDialog dialog = new ConfirmDialog(mContext, "删除商品提示",
                                "是否要删除选中的商品？", new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onOk() {
                                        delete(entity, group);
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                });
                        dialog.setBtnName("取消", "删除");
                        dialog.show();
                        break;
                    case R.id.ivadd:
                        Sa.e("clickBuycarProductAdd", (position + 1) + "");
                        // The displayed amount is not changed here; it changes when the server
                        // accepts the new value.
                        updateAmount(entity, entity.getAmount() + 1, group);
                        break;
                    case R.id.ivdown:
                        Sa.e("clickBuycarProductDown", (position + 1) + "");
                        // This button never takes the quantity below 1; at 1 the click only logs
                        // the event, and removing the item takes the delete control.
                        if (entity.getAmount() > 1) {
                            updateAmount(entity, entity.getAmount() - 1, group);
                        }
                        break;
                }
            }
        };
        holder.productclicklayout.setOnClickListener(lis);
        holder.cbsingle.setChecked(entity.isChecked());
        holder.cbsingle.setOnClickListener(lis);
        holder.deletelayout.setVisibility(group.isEdit() ? View.VISIBLE : View.GONE);
        holder.deletelayout.setOnClickListener(lis);
        holder.ivadd.setOnClickListener(lis);
        holder.ivdown.setOnClickListener(lis);
        // 数量
        holder.tvnum.setText(entity.getAmount() + "");
        // The grey icon marks the same lower bound of 1 that the ivdown click enforces.
        holder.ivdown.setImageResource(
                entity.getAmount() == 1 ? R.drawable.num_down_unable : R.drawable.num_down);
        // 名字规格价格
        holder.tvname.setText(entity.getHome_title());

        // An item size of "SINGLE" is shown as an empty type line; every other value is shown as
        // it is.
        if ("SINGLE".equals(entity.getItem_size())) {
            holder.tvtype.setText("");
        } else {
            holder.tvtype.setText(entity.getItem_size());
        }

        holder.tvprice.setText("¥" + StringHelper.floatToString(entity.getPrice()) + "元");
        // The original price appears only when it is above the current price. For example, a price
        // of 59 with an original of 79 shows a struck-out 79, while equal prices hide it.
        if (entity.getPrice_origin() <= entity.getPrice()) {
            holder.tvoriginprice.setVisibility(View.GONE);
        } else {
            holder.tvoriginprice
                    .setText("¥" + StringHelper.floatToString(entity.getPrice_origin()));
            holder.tvoriginprice.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing is turned back on right after
            // the strike-through is set.
            holder.tvoriginprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvoriginprice.getPaint().setAntiAlias(true);
        }

        // 满减
        if (entity.getDeduct_quota() > 0 && entity.getDeduct_amount() > 0) {
            holder.fullsublayout.setVisibility(View.VISIBLE);
            holder.tvfull.setText("满" + entity.getDeduct_quota());
            holder.tvsub.setText("减" + entity.getDeduct_amount());
        } else {
            holder.fullsublayout.setVisibility(View.GONE);
        }
        // 优惠利益点
        if (entity.getFavours() != null && entity.getFavours().isShowFavourText()) {
            holder.tvfavourlab.setText(entity.getFavours().getFavourTextPrix());
            holder.tvfavourtext.setText(entity.getFavours().getFavourText());
            holder.favourlayout.setVisibility(View.VISIBLE);
        } else {
            holder.favourlayout.setVisibility(View.GONE);
        }
        // 图片
        holder.rivpic.load(entity.getHome_pic());
        // The summary goes under each group's last row. In a three-item group only position 2
        // passes, because 2 + 1 equals the list size.
        fillBuyView(holder.paylayout, group, (position + 1) == group.getList().size());
        return convertView;
    }

    /**
     * Kept in the header view's tag so that recycled headers skip inflation and injection.
     */
    class HeaderViewHolder {
        @ViewId
        CheckBox cball;
        @ViewId
        TextView tvsource;
        @ViewId
        TextView tvedit;
        @ViewId
        View tvheadernotice;
        @ViewId
        View tvmargincardline;
    }

    /**
     * Kept in the row view's tag; paylayout is the frame that fillBuyView fills or empties.
     */
    class ViewHolder {
        @ViewId
        CheckBox cbsingle;
        @ViewId
        RemoteImageView rivpic;
        @ViewId
        TextView tvname;
        @ViewId
        TextView tvtype;
        @ViewId
        TextView tvprice;
        @ViewId
        TextView tvoriginprice;
        @ViewId
        View fullsublayout;
        @ViewId
        TextView tvfull;
        @ViewId
        TextView tvsub;
        @ViewId
        View favourlayout;
        @ViewId
        TextView tvfavourlab;
        @ViewId
        TextView tvfavourtext;
        @ViewId
        View productclicklayout;
        @ViewId
        View deletelayout;
        @ViewId
        FrameLayout paylayout;
        @ViewId
        ImageView ivadd;
        @ViewId
        TextView tvnum;
        @ViewId
        ImageView ivdown;
    }

    /**
     * Kept in the paylayout frame's tag, not in the row's, because the summary is inflated into
     * that frame on demand.
     */
    class PayLayoutHolder {
        @ViewId
        TextView tvprice;
        @ViewId
        TextView tvpostage;
        @ViewId
        TextView tvdesc;
        @ViewId
        TextView tvordernum;
        @ViewId
        View paybtnlayout;
    }

    /**
     * Sends the requested amount for this SKU and size; the item, amount and group ride along so
     * the UPDATE_AMOUNT callback knows what to change.
     */
    private void updateAmount(CartCommodityEntity entity, int amount, CartGroup group) {
        String url = Configuration.getUrl("setCartAmountForSku");
        Params params = ParamBuilder.ks("skuid", "amount", "item_size")
                .vs(entity.getSkuid() + "", amount + "", entity.getItem_size());
        mHttpRequest.doGetRequest(UPDATE_AMOUNT, url, params, CartUpdateAmountParser.class,
                toString(), entity, amount, group);
    }

    /**
     * Every row has the pay frame, but only the group's last row fills it. Other rows empty it,
     * which matters when a recycled view that once held a summary is bound to a middle row.
     */
    private void fillBuyView(FrameLayout paylayout, final CartGroup group, boolean lastitem) {
        if (lastitem) {
            PayLayoutHolder holder;
            // An empty frame means no summary has been inflated into this view yet; otherwise the
            // holder from the earlier inflation is read back from the frame's tag.
            if (paylayout.getChildCount() == 0) {
                holder = new PayLayoutHolder();
                paylayout.addView(InjectView.inject(holder, R.layout.cart_paylayout));
                paylayout.setTag(holder);
            } else {
                holder = (PayLayoutHolder) paylayout.getTag();
            }

            // 价格
            float totalPrice = group.getTotalPricePay();
            holder.tvprice.setText(StringHelper.floatToString(totalPrice));
            // 减免
            if (group.getTotalPriceDecucted() == 0.0f) {
                holder.tvdesc.setVisibility(View.GONE);
            } else {
                holder.tvdesc.setVisibility(View.VISIBLE);
                holder.tvdesc.setText(
                        String.format(DEC_NOTICE, StringHelper.floatToString(group.getTotalPriceOringin()),
                                StringHelper.floatToString(group.getTotalPriceDecucted())));
            }
            // 邮费
            if (group.getPostage_text() == null) {
                holder.tvpostage.setText("");
            } else {
                holder.tvpostage.setText("(" + group.getPostage_text() + ")");
            }
            // 数量
            int cnum = group.getCommodity_num();
            holder.tvordernum.setText(cnum + "");
            // A count of zero greys out and disables the pay button; updatePayPrice sets the count
            // to zero when nothing in the group is checked.
            if (cnum == 0) {
                holder.paybtnlayout.setBackgroundResource(R.drawable.btn_grey_bg);
                holder.tvordernum.setTextColor(mContext.getResources().getColor(R.color.grey_txt));
                holder.paybtnlayout.setEnabled(false);
            } else {
                holder.paybtnlayout.setBackgroundResource(R.drawable.btn_red_xml);
                holder.tvordernum.setTextColor(mContext.getResources().getColor(R.color.red_txt));
                holder.paybtnlayout.setEnabled(true);
            }
            holder.paybtnlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A division whose flag is set blocks checkout and shows its message instead.
                    // Without one, the order screen opens with this group's checked items, sent
                    // without amounts.
                    if(group.getDivision()!=null && group.getDivision().isFlag()){
                        NoticeDialog dialog=new NoticeDialog(mContext, "提示", group.getDivision().getMsg());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else{                        
                        Sa.e("clickBuycarTopay");
                        Intent intent = new Intent(mContext, CreateOrderActivity.class);
                        intent.putExtra("from", CreateOrderActivity.From.CART);
                        intent.putExtra("commoditylist", getSkuJson(false, group.getList()).toString());
                        mActivity.startActivityForResult(intent, 0);
                    }
                }
            });

        } else {
            paylayout.removeAllViews();
        }
    }

    /**
     * Totals depend only on checked items. With none checked, the totals, count, postage and
     * division are cleared and favour texts hidden, with no request. Otherwise the checked SKUs
     * and their amounts go to the server, and the UPDATE_SUM_PRICE callback fills in the group.
     */
    private void updatePayPrice(CartGroup group) {
        JSONArray array = getSkuJson(true, group.getList());
        if (array.length() == 0) {
            group.setTotalPricePay(0.0f);
            group.setTotalPriceDecucted(0.0f);
            group.setTotalPriceOringin(0.0f);
            group.setCommodity_num(0);
            group.setPostage_text(null);
            group.setDivision(null);
            for(CartCommodityEntity entity:group.getList()){
                if(entity.getFavours()!=null){
                    entity.getFavours().setShowFavourText(false);
                }
            }
            notifyDataSetChanged();
        } else {
            requestSumPrice(group.getProvider_id(), group.getStoreroom_id(), array.toString(), group);
        }
    }

    /**
     * Builds one JSON object per checked item, in list order, with skuid, item_size and, when
     * hasamount is true, amount; for example, a checked item of size M and amount 2 gives an
     * object with those three keys. Unchecked items are skipped, so a group with nothing checked
     * gives an empty array. An item whose put throws is left out and the rest still go in.
     */
    private JSONArray getSkuJson(boolean hasamount, List<CartCommodityEntity> listgroup) {
        JSONArray array = new JSONArray();
        for (CartCommodityEntity entity : listgroup) {
            if (entity.isChecked()) {
                try {
                    JSONObject sjson = new JSONObject();
                    sjson.put("skuid", entity.getSkuid());
                    if (hasamount) {
                        sjson.put("amount", entity.getAmount());
                    }
                    sjson.put("item_size", entity.getItem_size());
                    array.put(sjson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return array;
    }

    /**
     * warehouse_id is sent under the storeroom_id key; the group is the only trailing argument,
     * read back as params[0] in the UPDATE_SUM_PRICE callback.
     */
    private void requestSumPrice(String provider_id, String warehouse_id, String skustr,
            CartGroup group) {
        String url = Configuration.getUrl("getSums");
        Params params = ParamBuilder.ks("commodity_list", "provider_id", "storeroom_id")
                .vs(skustr, provider_id, warehouse_id);
        mHttpRequest.doGetRequest(UPDATE_SUM_PRICE, url, params, CartSumPriceParser.class,
                toString(), group);
    }

    /**
     * An empty group counts as not all checked, so the group's checked flag is cleared when it has
     * no items.
     */
    private boolean allBeChecked(CartGroup group) {
        if (!group.getList().isEmpty()) {
            for (CartCommodityEntity entity : group.getList()) {
                if (!entity.isChecked()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the single item in a one-element JSON array of skuid and item_size, the same shape
     * getSkuJson gives without amounts, and sends it as the sku parameter.
     */
    private void delete(CartCommodityEntity entity, CartGroup group) {
        JSONArray array = new JSONArray();
        String sku = "";
        try {
            JSONObject sjson = new JSONObject();
            sjson.put("skuid", entity.getSkuid());
            sjson.put("item_size", entity.getItem_size());
            array.put(sjson);
            sku = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = Configuration.getUrl("removeCart");
        // The group and the item are passed through as trailing arguments, and the DELETE callback
        // removes that item from that group.
        mHttpRequest.doGetRequest(DELETE, url, ParamBuilder.ks("sku").vs(sku),
                CartDeleteParser.class, toString(), group, entity);
    }
}
