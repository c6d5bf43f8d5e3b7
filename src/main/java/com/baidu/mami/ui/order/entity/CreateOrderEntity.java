/*
 * Bean for the create-order result. success defaults to false, so an unset result reads as a
 * failure. msg, order_id and pay_url stay null until set, so callers check success before using
 * the id or the pay address.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 生成订单的结果。
 */
public class CreateOrderEntity {

    private boolean success;
    private String msg;
    private String order_id;
    private String pay_url;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
