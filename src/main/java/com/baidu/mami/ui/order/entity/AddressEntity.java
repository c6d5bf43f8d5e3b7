/*
 * Serializable bean whose fields are all Strings, so a whole address can be passed between screens
 * through an Intent or Bundle. Every field starts null. It keeps each address level separately and
 * also holds the full address text as one field.
 */
package com.baidu.mami.ui.order.entity;

import java.io.Serializable;

/**
 * 收货地址。is_default 为 "1" 时是默认地址；address 是服务端拼好的完整地址。
 */
public class AddressEntity implements Serializable {

    /**
     * A fixed serial version: Java serialization treats instances as the same class while this
     * value stays unchanged, even when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String addressee;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String area;
    private String street;
    private String address;
    /**
     * A String rather than a boolean, so null, an empty string and any value other than "1" all
     * mean the address is not the default.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
