/*
 * Data holder for a service provider, with getters and setters only.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 服务商：show 为 "1" 时在商品详情显示其名称与图标；service_phone 为订单页的客服电话
 */
public class ProviderEntity {

    private int id;
    private String name;
    private String icon_url;
    /**
     * Kept as a string, so a test against the documented "1" must use string equality, not a
     * numeric comparison.
     */
    private String show;
    /**
     * Kept as text, which preserves leading zeros and separators; SystemHelper.makeCall can dial
     * it directly.
     */
    private String service_phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }
}
