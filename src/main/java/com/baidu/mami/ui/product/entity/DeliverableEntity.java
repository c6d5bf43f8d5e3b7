/*
 * Holds whether a product can be delivered and how much of it remains, through plain getters and
 * setters. The two fields are false and 0 until set.
 */
package com.baidu.mami.ui.product.entity;

public class DeliverableEntity {
    private boolean deliverable;//是否可达
    private int remain_quantity;//商品剩余量

    public boolean isDeliverable() {
        return deliverable;
    }

    public void setDeliverable(boolean deliverable) {
        this.deliverable = deliverable;
    }

    public int getRemain_quantity() {
        return remain_quantity;
    }

    public void setRemain_quantity(int remain_quantity) {
        this.remain_quantity = remain_quantity;
    }
}
