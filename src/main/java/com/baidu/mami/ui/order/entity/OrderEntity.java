/*
 * Data holder for one order row in the order list, with getters and setters only. Status arrives
 * as a string, so a check has to compare strings such as "1", not ints, and status_txt carries the
 * label to show. The money values, postage and total_amount, are also strings and are shown as
 * received. The provider and the commodity list are nested holders, and any field never set reads
 * as null.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 订单列表里的一个订单；status: 1待付款 2已付款 3交易关闭 4 5配送中 6已完成 7退款中 8已退款。
 */
public class OrderEntity {

    private String order_id;
    private String status;
    private String status_txt;
    private String postage;
    private String total_amount;
    private String addressee_name;
    private String addressee_mobile;
    private String addressee_address;
    private String pay_url;
    /**
     * Reads null when the data carries no provider object, so code that reaches service_phone
     * through it has to check for null first.
     */
    private ProviderEntity provider;
    /**
     * Items are plain CommodityEntity, unlike the detail page's OrderDetailCommodityEntity, so
     * list rows carry no per-item id or detail title.
     */
    private List<CommodityEntity> commoditys;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_txt() {
        return status_txt;
    }

    public void setStatus_txt(String status_txt) {
        this.status_txt = status_txt;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getAddressee_name() {
        return addressee_name;
    }

    public void setAddressee_name(String addressee_name) {
        this.addressee_name = addressee_name;
    }

    public String getAddressee_mobile() {
        return addressee_mobile;
    }

    public void setAddressee_mobile(String addressee_mobile) {
        this.addressee_mobile = addressee_mobile;
    }

    public String getAddressee_address() {
        return addressee_address;
    }

    public void setAddressee_address(String addressee_address) {
        this.addressee_address = addressee_address;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public ProviderEntity getProvider() {
        return provider;
    }

    public void setProvider(ProviderEntity provider) {
        this.provider = provider;
    }

    public List<CommodityEntity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<CommodityEntity> commoditys) {
        this.commoditys = commoditys;
    }
}
