/*
 * Innermost level of the area tree: a county name and its area name strings, a list of the kind
 * AreaAdapter displays. The list stays null until set.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 一个区县及其下的区域名。
 */
public class CountyEntity {

    private String county;
    private List<String> list;

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
