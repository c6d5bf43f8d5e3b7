/*
 * Holds a single sku line for an order: its quantity, sku id and size. Equality ignores the
 * quantity, so the same sku in the same size is treated as one entry.
 */
package com.baidu.mami.ui.cart.entity;

/**
 * 购物车下单生成订单的参数中的sku实体类.
 */
public class CartLocalSkuEntity {
    /**
     * Not part of `equals` or `hashCode`, so changing the quantity does not move an entry within a
     * hash set.
     */
    private int amount; // 购买数量
    private int skuid;
    private String item_size;

    public CartLocalSkuEntity() {

    }

    public CartLocalSkuEntity(int amount, int skuid, String item_size) {
        this.amount = amount;
        this.skuid = skuid;
        this.item_size = item_size;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public String getItem_size() {
        return item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CartLocalSkuEntity that = (CartLocalSkuEntity) o;

        if (skuid != that.skuid) return false;
        // `item_size` must be non-null here and in `hashCode`. The no-arg constructor leaves it
        // null.
        return item_size.equals(that.item_size);

    }

    @Override
    public int hashCode() {
        // For example, skuid 2 with a size hash of `h` gives `62 + h`.
        int result = skuid;
        result = 31 * result + item_size.hashCode();
        return result;
    }
}
