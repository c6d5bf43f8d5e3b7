/*
 * Binds the user's orders, one row per order. The order's numeric status decides which action bars
 * and buttons appear. Buttons open the payment or delivery screens, or show confirm dialogs that
 * cancel the order, ask for a refund or call the seller. cancleOrder and refoundOrder send GET
 * requests. On success they rewrite the order's status and status text locally and redraw, so the
 * row switches to its new state without reloading the list. Each order's products are drawn into a
 * nested container that is rebuilt on every bind.
 */
package com.baidu.mami.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.activity.DeliveryStateActivity;
import com.baidu.mami.ui.order.activity.PayOrderActivity;
import com.baidu.mami.ui.order.entity.CommodityEntity;
import com.baidu.mami.ui.order.entity.OrderEntity;
import com.baidu.mami.ui.order.entity.OrderProductHolder;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.ConfirmDialog;

public class OrderListAdapter extends BaseListAdapter<OrderEntity> {

    private Context mContext;

    /**
     * Resolved once in the constructor. Grey is used for every status except 1 and 7.
     */
    private int grey_txt;

    /**
     * Red marks statuses 1 and 7, the two that cancleOrder leaves out: it sets 3, while
     * refoundOrder sets 7.
     */
    private int red_txt;

    public OrderListAdapter(Context context) {
        super(context);
        this.mContext = context;
        grey_txt = mContext.getResources().getColor(R.color.grey_txt);
        red_txt = mContext.getResources().getColor(R.color.red_txt);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new OrderHolder();
            convertView = InjectView.inject(viewHolder, R.layout.order_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderHolder) convertView.getTag();
        }
        final OrderEntity order = getItem(position);
        // The status arrives as a string and is converted to an int for the switch and the colour
        // checks below.
        int orderstatus = StringHelper.toInt(order.getStatus());
        // Case map: 1 shows the pay bar. 2 and 4 show the post bar with refund only. 5 shows
        // delivery plus a refund-by-phone button. 6 shows delivery only. 3, 7 and 8 hide both
        // bars. INVISIBLE keeps a bar's space in the layout, while GONE removes it.
        switch (orderstatus) {
            case 1:
                viewHolder.paylayout.setVisibility(View.VISIBLE);
                viewHolder.postlayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 4:
                viewHolder.paylayout.setVisibility(View.INVISIBLE);
                viewHolder.postlayout.setVisibility(View.VISIBLE);
                viewHolder.tvdelivery.setVisibility(View.GONE);
                viewHolder.tvrefund.setVisibility(View.VISIBLE);
                // In statuses 2 and 4, the refund button sends the server request after the user
                // confirms.
                viewHolder.tvrefund.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "确认申请退款？",
                                new ConfirmDialog.ConfirmListener() {

                                    @Override
                                    public void onOk() {
                                        refoundOrder(order);
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                });
                        confirmDialog.show();
                    }
                });
                break;
            case 3:
            case 7:
            case 8:
                viewHolder.paylayout.setVisibility(View.INVISIBLE);
                viewHolder.postlayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                viewHolder.paylayout.setVisibility(View.INVISIBLE);
                viewHolder.postlayout.setVisibility(View.VISIBLE);
                viewHolder.tvdelivery.setVisibility(View.VISIBLE);
                viewHolder.tvrefund.setVisibility(View.VISIBLE);
                // In status 5, refund sends no request. It offers to dial the provider's service
                // phone instead.
                viewHolder.tvrefund.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no provider the phone is empty, so the message ends without a
                        // number and makeCall receives an empty string.
                        final String phone = order.getProvider() == null ? "" : order.getProvider().getService_phone();
                        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "申请退货退款，可拨打客户电话"
                                + phone,
                                new ConfirmDialog.ConfirmListener() {

                                    @Override
                                    public void onOk() {
                                        SystemHelper.makeCall(mContext, phone);
                                    }

                                    @Override
                                    public void onCancle() {
                                    }
                                }).setBtnName("取消", "拨打");
                        confirmDialog.show();
                        Sa.e("clickFundBack", "列表页");
                    }
                });
                break;
            case 6:
                viewHolder.paylayout.setVisibility(View.INVISIBLE);
                viewHolder.postlayout.setVisibility(View.VISIBLE);
                viewHolder.tvdelivery.setVisibility(View.VISIBLE);
                viewHolder.tvrefund.setVisibility(View.GONE);
                break;
        }
        if (7 == orderstatus || 1 == orderstatus) {
            viewHolder.tvorderstate.setTextColor(red_txt);
        } else {
            viewHolder.tvorderstate.setTextColor(grey_txt);
        }
        // Only status 8 shows this marker. Every other status hides it, including on recycled
        // rows.
        if (orderstatus == 8) {
            viewHolder.ivfundback.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivfundback.setVisibility(View.GONE);
        }
        viewHolder.tvordernum.setText("订单号：" + order.getOrder_id());
        viewHolder.tvorderstate.setText(order.getStatus_txt());
        viewHolder.tvpostage.setText("(含运费：¥" + order.getPostage() + "元)");
        // Product rows are cleared first, because a recycled row would otherwise keep the previous
        // order's products.
        viewHolder.productscontent.removeAllViews();
        for (CommodityEntity entity : order.getCommoditys()) {
            OrderProductHolder subHolder = new OrderProductHolder();
            View view = InjectView.inject(subHolder, R.layout.order_product_layout);

            // A null commodity still adds its inflated row, which keeps the layout's defaults.
            if (entity != null) {

                subHolder.rivpic.load(entity.getHome_pic(), R.drawable.default_pro);
                subHolder.tvname.setText(entity.getHome_title());

                // deducted_price is divided by 100, so 1990 becomes 19.9. price_origin is compared
                // to and shown without scaling. An origin of 29.9 shows as a struck old price,
                // while an origin of 19.9 or less hides it.
                float price = entity.getDeducted_price() / 100f;
                subHolder.tvprice.setText("¥" + StringHelper.floatToString(price) + "元");
                if (entity.getPrice_origin() <= price) {
                    subHolder.tvoldprice.setVisibility(View.GONE);
                } else {
                    subHolder.tvoldprice.setVisibility(View.VISIBLE);
                    subHolder.tvoldprice.setText("¥" + StringHelper.floatToString(entity.getPrice_origin()));
                }
                subHolder.tvnum.setText("×" + entity.getAmount());
                // An empty size or the value "SINGLE" hides the size label. Any other text is
                // shown as is.
                if (TextUtils.isEmpty(entity.getItem_size()) || "SINGLE".equals(entity.getItem_size())) {
                    subHolder.tvsku.setVisibility(View.GONE);
                } else {
                    subHolder.tvsku.setText(entity.getItem_size());
                    subHolder.tvsku.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.productscontent.addView(view);
        }
        // The order total is printed as received, with no division by 100, unlike the item price
        // above.
        viewHolder.tvallprice.setText("¥" + order.getTotal_amount() + "元");
        // One listener serves the pay, cancel and delivery buttons and dispatches on the clicked
        // view's id. It is created per bind, so it always captures this row's current order.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tvpay:// 去支付
                        Intent intent = new Intent(mContext, PayOrderActivity.class);
                        // Recipient name, mobile, address and total travel together as one result
                        // entity; pay_url and the order id go as separate extras.
                        intent.putExtra("result", new PayResultInfoEntity(order.getAddressee_name(), order
                                .getAddressee_mobile(), order.getAddressee_address(), order.getTotal_amount()));
                        intent.putExtra("url", order.getPay_url());
                        intent.putExtra("orderid", order.getOrder_id());
                        mContext.startActivity(intent);
                        Sa.e("clickToPay", "列表页");
                        break;
                    case R.id.tvdelivery:// 查看物流
                        Intent deliveryIntent = new Intent(mContext, DeliveryStateActivity.class);
                        deliveryIntent.putExtra("orderid", order.getOrder_id());
                        mContext.startActivity(deliveryIntent);
                        break;
                    case R.id.tvcancle:// 取消订单
                        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "确定要取消该订单吗？", new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onOk() {
                                cancleOrder(order);
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        confirmDialog.show();
                        Sa.e("clickCanclePay", "列表页");
                        break;
                }
            }
        };
        // These three listeners are reassigned on every bind, whatever the status, while tvrefund
        // gets one only in the cases above.
        viewHolder.tvpay.setOnClickListener(listener);
        viewHolder.tvcancle.setOnClickListener(listener);
        viewHolder.tvdelivery.setOnClickListener(listener);
        return convertView;
    }

    /**
     * Builds a new request per call. On success the status becomes "3", which the switch maps to
     * both bars hidden, and the status text turns grey. On failure the server's message is
     * toasted.
     */
    private void cancleOrder(final OrderEntity order) {
        String cancleurl = Configuration.getUrl("cancelOrder");
        HttpRequest httpRequest = new HttpRequest(mContext, new HttpRequest.RequestListener() {

            @Override
            public void onSucceed(int reqCode, ResponseEntity entity, Object... other) {
                order.setStatus("3");
                order.setStatus_txt("交易关闭");
                OrderListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int reqCode, int errorCode, String errorMsg,
                    Object... other) {
                SystemHelper.toast(errorMsg);
            }
        });
        httpRequest.doGetRequest(0, cancleurl, ParamBuilder.ks("order_id").vs(order.getOrder_id()),
                NoResultParser.class, this.toString());
    }

    /**
     * On success the status becomes "7", which hides both bars and turns the status text red.
     */
    private void refoundOrder(final OrderEntity order) {
        String refundUrl = Configuration.getUrl("askrefundorder");
        HttpRequest httpRequest = new HttpRequest(mContext, new HttpRequest.RequestListener() {

            @Override
            public void onSucceed(int reqCode, ResponseEntity entity, Object... other) {
                order.setStatus("7");
                order.setStatus_txt("退款中");
                OrderListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int reqCode, int errorCode, String errorMsg,
                    Object... other) {

                // errorCode -1 gets the network toast. Any other error falls back to the same
                // call-the-provider dialog used for status 5.
                if (errorCode == -1) {
                    SystemHelper.toastNetException();
                } else {
                    final String phone = order.getProvider() == null ? "" : order.getProvider().getService_phone();
                    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "申请退货退款，可拨打客户电话" + phone,
                            new ConfirmDialog.ConfirmListener() {

                                @Override
                                public void onOk() {
                                    SystemHelper.makeCall(mContext, phone);
                                }

                                @Override
                                public void onCancle() {
                                }
                            }).setBtnName("取消", "拨打");
                    confirmDialog.show();
                }
            }
        });
        httpRequest.doGetRequest(0, refundUrl, ParamBuilder.ks("order_id").vs(order.getOrder_id()),
                NoResultParser.class, this.toString());
    }

    /**
     * Fields are matched to views of order_list_item when the row is built. paylayout holds the
     * pay and cancel buttons, and postlayout holds the refund and delivery buttons.
     */
    class OrderHolder {
        @ViewId
        TextView tvordernum;

        @ViewId
        TextView tvorderstate;

        @ViewId
        LinearLayout productscontent;

        @ViewId
        TextView tvallprice;

        @ViewId
        TextView tvpostage;

        @ViewId
        View paylayout;

        @ViewId
        TextView tvpay;

        @ViewId
        TextView tvcancle;

        @ViewId
        View postlayout;

        @ViewId
        View tvrefund;

        @ViewId
        View tvdelivery;

        @ViewId
        View ivfundback;
    }

}
