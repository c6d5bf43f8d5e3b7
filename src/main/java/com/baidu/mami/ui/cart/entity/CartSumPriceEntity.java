/*
 * Holds cart-wide price totals, postage text, per-item favour entries, the commodity count and the
 * discount target. These are stored values with nothing computed here.
 */
package com.baidu.mami.ui.cart.entity;

import java.util.ArrayList;
import java.util.List;

public class CartSumPriceEntity {

    /**
     * In cents, yet stored as floats, so converting to yuan means dividing by 100 and accepting
     * float rounding.
     */
    private float total_price_oringin;// (单位:分) 总的市场价格
    private float total_price_decucted;// (单位:分) 满折减掉的
    private float total_price_pay;// (单位:分) 要付款的钱
    private String postage_text;// 免邮提示文字

    /**
     * Starts empty rather than null. It holds the same favour type that `CartCommodityEntity`
     * holds singly.
     */
    private List<CartSumPriceFavourEntity> favours = new ArrayList<CartSumPriceFavourEntity>();
    /**
     * Plain count, not derived from `favours`.
     */
    private int commodity_num;// 商品总数 用来显示"共X件商品,X件有满折"
    /**
     * Starts as null, unlike `CartGroup.division`, so callers must check for null before using it.
     */
    private DivisionEntity division;// 满折信息，用于购物车跳转凑单界面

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

    public String getPostage_text() {
        return postage_text;
    }

    public void setPostage_text(String postage_text) {
        this.postage_text = postage_text;
    }

    public List<CartSumPriceFavourEntity> getFavours() {
        return favours;
    }

    public void setFavours(List<CartSumPriceFavourEntity> favours) {
        this.favours = favours;
    }

    public int getCommodity_num() {
        return commodity_num;
    }

    public void setCommodity_num(int commodity_num) {
        this.commodity_num = commodity_num;
    }

    public DivisionEntity getDivision() {
        return division;
    }

    public void setDivision(DivisionEntity division) {
        this.division = division;
    }

}
