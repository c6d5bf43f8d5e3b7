/*
 * Holds only the banner picture string, read through getPic; it reads null when unset.
 */
package com.baidu.mami.ui.product.entity;

/**
 * 商品列表头部的活动banner
 */
public class ProductListPromotionEntity {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
