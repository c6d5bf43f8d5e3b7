/*
 * Data holder for one product in a list, with getters and setters only. Prices and deduction
 * values are floats that read 0 when unset. StringHelper.floatToString turns them into display
 * text, so 99.0 shows as "99".
 */
package com.baidu.mami.ui.product.entity;

/**
 * 商品列表中的一个商品
 */
public class ProductEntity {

    /**
     * An int that reads 0 when unset, so a real id of 0 cannot be told apart from a missing one.
     */
    private int id;
    private String home_title;
    private String home_pic;
    private String brand;
    /**
     * Floats hold a value such as 12.5 exactly, but 0.1 only approximately; floatToString hides
     * this by rounding to two places.
     */
    private float price;
    private float price_origin;
    private String source;
    private float deduct_quota;
    private float deduct_amount;
    private boolean is_empty;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice_origin() {
        return price_origin;
    }

    public void setPrice_origin(float price_origin) {
        this.price_origin = price_origin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public float getDeduct_quota() {
        return deduct_quota;
    }

    public void setDeduct_quota(float deduct_quota) {
        this.deduct_quota = deduct_quota;
    }

    public float getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(float deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    /**
     * This boolean getter keeps the field's name, is_empty(), instead of the usual isIs_empty
     * form.
     */
    public boolean is_empty() {
        return is_empty;
    }

    public void setIs_empty(boolean is_empty) {
        this.is_empty = is_empty;
    }
}
