/*
 * Same shape as CategorysEntity: PagesEntity<T> plus a pagination record with a plain getter and
 * setter.
 */
package com.baidu.mami.ui.category.entity;

import com.baidu.mami.entity.PagesEntity;
import com.baidu.mami.entity.PaginationEntity;

public class SearchDataEntity<T> extends PagesEntity<T> {
    private PaginationEntity pagination;

    public PaginationEntity getPagination() {
        return pagination;
    }

    public void setPagination(PaginationEntity pagination) {
        this.pagination = pagination;
    }

}
