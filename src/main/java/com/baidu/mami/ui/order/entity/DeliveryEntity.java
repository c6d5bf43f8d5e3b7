/*
 * Bean for one parcel: company name, logo, waybill string and a list of DeliveryTraceEntity
 * records. trace is null, not empty, until setTrace is called, so any loop over it needs a null
 * check first.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 一个包裹的物流信息。
 */
public class DeliveryEntity {

    private String company;
    private String logo;
    private String waybill;
    private List<DeliveryTraceEntity> trace;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public List<DeliveryTraceEntity> getTrace() {
        return trace;
    }

    public void setTrace(List<DeliveryTraceEntity> trace) {
        this.trace = trace;
    }
}
