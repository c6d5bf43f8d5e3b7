/*
 * Serializable, so an instance can travel inside an Intent or Bundle between screens. The
 * constructor fixes the addressee and total, which have getters only. The order id and the success
 * flag are set later, and succeed stays false until setSucceed(true) is called.
 */
package com.baidu.mami.ui.order.entity;

import java.io.Serializable;

/**
 * 收银台和支付结果页之间传递的订单信息：收货人、总价、订单号和支付是否成功
 */
public class PayResultInfoEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String address;
    private String totalAmount;
    private String orderId;
    private boolean succeed;

    public PayResultInfoEntity(String name, String mobile, String address, String totalAmount) {
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.totalAmount = totalAmount;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
