/*
 * Holds discount and free-shipping figures for the cart. Every money field is an int in cents, so
 * values add up exactly without float rounding.
 */
package com.baidu.mami.ui.cart.entity;

public class CartFavourEntity {

    private int deduct_amount;// 商品可抵扣的折扣.单位分
    private int deduct_quota;// 总的抵扣额度.单位分
    private int deduction;// 已使用的抵扣额度.单位分
    /**
     * For example, a gap of 1500 means 15.00 yuan is still needed to reach free shipping.
     */
    private int gap;// 距离免邮还差多少钱.单位分
    private int sku_amount;// 商品的数量
    /**
     * Kept as a string, which is the same type as the id in `CartSumPriceFavourEntity`.
     */
    private String id;

    public int getDeduct_amount() {
        return deduct_amount;
    }

    public void setDeduct_amount(int deduct_amount) {
        this.deduct_amount = deduct_amount;
    }

    public int getDeduct_quota() {
        return deduct_quota;
    }

    public void setDeduct_quota(int deduct_quota) {
        this.deduct_quota = deduct_quota;
    }

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public int getSku_amount() {
        return sku_amount;
    }

    public void setSku_amount(int sku_amount) {
        this.sku_amount = sku_amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
