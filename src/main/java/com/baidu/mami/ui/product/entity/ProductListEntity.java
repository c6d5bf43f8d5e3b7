/*
 * Result of a product list request. The paged items come from PagesEntity, and this subclass adds
 * a pagination object and a promotion banner, both null until their setters run.
 */
package com.baidu.mami.ui.product.entity;

import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.entity.PaginationEntity;

/**
 * 商品列表 出参
 *
 */
public class ProductListEntity<T> extends PagesEntity<T> {

    private PaginationEntity pagination;//分页对象

    private ProductListPromotionEntity promotion; //banner对象

    public ProductListPromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(ProductListPromotionEntity promotion) {
        this.promotion = promotion;
    }


    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }
}
