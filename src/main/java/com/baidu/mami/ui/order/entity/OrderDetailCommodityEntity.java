/*
 * Adds an int id and a detail title to CommodityEntity's fields; when never set, the id reads 0
 * and the title reads null.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 订单详情里的一件商品：订单列表里的商品，再加上商品 id 和详情标题。
 */
public class OrderDetailCommodityEntity extends CommodityEntity {

    private int id;
    private String detail_title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }
}
