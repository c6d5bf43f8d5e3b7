/*
 * Holds the six views of one product row, each tagged @ViewId so the view-injection helper can
 * fill it; the holder itself contains no logic.
 */
package com.baidu.mami.ui.order.entity;

import android.widget.TextView;

import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.view.RemoteImageView;

/**
 * order_product_layout 的一行商品，订单列表和订单详情共用
 */
public class OrderProductHolder {
    @ViewId
    public RemoteImageView rivpic;
    @ViewId
    public TextView tvname;
    @ViewId
    public TextView tvsku;
    @ViewId
    public TextView tvprice;
    @ViewId
    public TextView tvoldprice;
    @ViewId
    public TextView tvnum;
}
