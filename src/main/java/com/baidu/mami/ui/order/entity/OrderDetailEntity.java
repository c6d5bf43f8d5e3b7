/*
 * Data holder for one order's detail page, with getters and setters only and no checks. Compared
 * with OrderEntity it adds create and update times, a float tax amount and the latest delivery
 * trace. Its commodities are typed as OrderDetailCommodityEntity, so each line item also carries
 * its own id and detail title. Unset strings and objects read as null, and tax_amount reads as 0.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 订单详情；时间为秒。
 */
public class OrderDetailEntity {

    private String order_id;
    /**
     * Status is a string code, with its display text kept separately in status_txt, so a code
     * check has to compare strings, not ints.
     */
    private String status;
    private String status_txt;
    /**
     * Both time fields are strings, so a caller has to parse them before doing any date
     * arithmetic.
     */
    private String create_time;
    private String update_time;
    private String addressee_name;
    private String addressee_mobile;
    private String addressee_address;
    private String postage;
    /**
     * This is the only money value here stored as a float, while postage and total_amount stay
     * strings; StringHelper.floatToString turns 3.5 into "3.5" and 3.0 into "3".
     */
    private float tax_amount;
    private String total_amount;
    private String pay_url;
    private ProviderEntity provider;
    /**
     * Holds a single trace entry, not a full delivery history.
     */
    private DeliveryTraceEntity latest_trace;
    private List<OrderDetailCommodityEntity> commoditys;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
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

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public float getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(float tax_amount) {
        this.tax_amount = tax_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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

    public DeliveryTraceEntity getLatest_trace() {
        return latest_trace;
    }

    public void setLatest_trace(DeliveryTraceEntity latest_trace) {
        this.latest_trace = latest_trace;
    }

    public List<OrderDetailCommodityEntity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<OrderDetailCommodityEntity> commoditys) {
        this.commoditys = commoditys;
    }
}
