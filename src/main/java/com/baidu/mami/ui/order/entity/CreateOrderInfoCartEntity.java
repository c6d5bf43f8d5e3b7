/*
 * Bean for the checkout cart block: provider and storeroom names, postage as both a number and a
 * text, tax, three totals, the cart items and a list of FavTextEntity lines. Amounts are float
 * values, so any sums a reader builds from them carry float rounding. All numbers start at 0 and
 * both lists at null.
 */
package com.baidu.mami.ui.order.entity;

import com.baidu.mami.ui.cart.entity.CartCommodityEntity;

import java.util.List;

/**
 * 提交订单页的商品、运费、税费和总价（单位:元）。
 */
public class CreateOrderInfoCartEntity {

    private String provider_name;
    private String storeroom_name;
    /**
     * Numeric postage and postage_text are separate fields, and nothing here keeps them in
     * agreement.
     */
    private float postage;
    private String postage_text;
    private float tax;
    /**
     * The total to pay is stored as given, not computed from postage, tax or the other totals.
     */
    private float total_price_pay;
    private float total_price_oringin;
    private float total_price_decucted;
    /**
     * Items reuse the cart's CartCommodityEntity type and stay null until setCommodities runs.
     */
    private List<CartCommodityEntity> commodities;
    private List<FavTextEntity> favers_text;

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getStoreroom_name() {
        return storeroom_name;
    }

    public void setStoreroom_name(String storeroom_name) {
        this.storeroom_name = storeroom_name;
    }

    public float getPostage() {
        return postage;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    public String getPostage_text() {
        return postage_text;
    }

    public void setPostage_text(String postage_text) {
        this.postage_text = postage_text;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getTotal_price_pay() {
        return total_price_pay;
    }

    public void setTotal_price_pay(float total_price_pay) {
        this.total_price_pay = total_price_pay;
    }

    public float getTotal_price_oringin() {
        return total_price_oringin;
    }

    public void setTotal_price_oringin(float total_price_oringin) {
        this.total_price_oringin = total_price_oringin;
    }

    public float getTotal_price_decucted() {
        return total_price_decucted;
    }

    public void setTotal_price_decucted(float total_price_decucted) {
        this.total_price_decucted = total_price_decucted;
    }

    public List<CartCommodityEntity> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<CartCommodityEntity> commodities) {
        this.commodities = commodities;
    }

    public List<FavTextEntity> getFavers_text() {
        return favers_text;
    }

    public void setFavers_text(List<FavTextEntity> favers_text) {
        this.favers_text = favers_text;
    }
}
