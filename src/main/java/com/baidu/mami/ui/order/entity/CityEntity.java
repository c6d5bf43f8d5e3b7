/*
 * One level of the area tree: a city name with its CountyEntity list, each of which in turn lists
 * area strings. The list is null until set.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 一个城市及其下的区县。
 */
public class CityEntity {

    private String city;
    private List<CountyEntity> list;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<CountyEntity> getList() {
        return list;
    }

    public void setList(List<CountyEntity> list) {
        this.list = list;
    }
}
