/*
 * Bean for one ordered item. The two price fields differ in both type and unit, so convert one
 * before comparing them.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 订单列表里的一件商品；deducted_price 单位:分，price_origin 单位:元。
 */
public class CommodityEntity {

    private String home_title;
    private String home_pic;
    /**
     * An int count of fen; divide by 100 for yuan, so 1990 becomes 19.90.
     */
    private int deducted_price;
    /**
     * Float yuan, so 19.9 may be stored approximately. Multiply by 100 and round before comparing
     * it with deducted_price.
     */
    private float price_origin;
    /**
     * Quantity of this item in the order, 0 until set.
     */
    private int amount;
    private String item_size;

    public String getHome_title() {
        return home_title;
    }

    public void setHome_title(String home_title) {
        this.home_title = home_title;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    public int getDeducted_price() {
        return deducted_price;
    }

    public void setDeducted_price(int deducted_price) {
        this.deducted_price = deducted_price;
    }

    public float getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(float price_origin) {
        this.price_origin = price_origin;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getItem_size() {
        return item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }
}
