/*
 * Getter/setter bean pairing a size string with an int stock count. stock is 0 and item_size null
 * until set.
 */
package com.baidu.mami.ui.cart.entity;

/**
 * 商品的一个规格及其库存，item_size 为 SINGLE 表示无规格
 */
public class SkuItemEntity {

    private String item_size;
    private int stock;

    public String getItem_size() {
        return item_size;
    }

    public void setItem_size(String item_size) {
        this.item_size = item_size;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
