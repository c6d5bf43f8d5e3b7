/*
 * Serializable holder for four address levels. It has an empty constructor and one that sets all
 * four. getAddress joins the non-empty levels into one display line.
 */
package com.baidu.mami.ui.order.entity;

import java.io.Serializable;

/**
 * 选择的配送区域：省、市、区县、街道，作为 Intent 的 "area" 结果传回
 */
public class AreaSelectEntity implements Serializable {

    private String province;
    private String city;
    private String country;
    private String area;

    public AreaSelectEntity() {
    }

    public AreaSelectEntity(String province, String city, String country, String area) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.area = area;
    }

    /**
     * 已选的各级用空格连起来，未选的略过
     */
    public String getAddress() {
        // Example: province "A", city null, country "" and area "B" give "A B". Null and empty
        // levels are both skipped, so no leading or doubled space appears.
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city, country, area}) {
            if (s != null && s.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(s);
            }
        }
        // When all four levels are null or empty, the result is an empty string, not null.
        return sb.toString();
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
