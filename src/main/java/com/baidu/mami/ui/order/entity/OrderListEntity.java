/*
 * One page of the order list. Both counts are ints that read 0 when unset, while list reads null,
 * so a page without orders may arrive as null rather than as an empty list.
 */
package com.baidu.mami.ui.order.entity;

import java.util.List;

/**
 * 订单列表的一页：总条数、总页数和订单。
 */
public class OrderListEntity {

    private int total_quantity;
    private int page_quantity;
    private List<OrderEntity> list;

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public int getPage_quantity() {
        return page_quantity;
    }

    public void setPage_quantity(int page_quantity) {
        this.page_quantity = page_quantity;
    }

    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }
}
