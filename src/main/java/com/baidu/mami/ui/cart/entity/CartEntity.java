/*
 * Models a whole cart as two lists: valid items grouped into `CartGroup` objects, and items that
 * can no longer be bought kept in a flat list of `CartCommodityEntity`.
 */
package com.baidu.mami.ui.cart.entity;

import java.util.ArrayList;
import java.util.List;

public class CartEntity {
    private List<CartGroup> buyCarGroups = new ArrayList<CartGroup>();
    /**
     * Both lists start empty rather than null, so a new cart can be iterated over without a null
     * check.
     */
    private List<CartCommodityEntity> invalids = new ArrayList<CartCommodityEntity>();
    
    /**
     * A plain int count. Nothing here keeps it in step with the sizes of the lists.
     */
    private int amount;
    
    public List<CartGroup> getBuyCarGroups() {
        return buyCarGroups;
    }
    public void setBuyCarGroups(List<CartGroup> buyCarGroups) {
        this.buyCarGroups = buyCarGroups;
    }
    public List<CartCommodityEntity> getInvalids() {
        return invalids;
    }
    public void setInvalids(List<CartCommodityEntity> invalids) {
        this.invalids = invalids;
    }
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
