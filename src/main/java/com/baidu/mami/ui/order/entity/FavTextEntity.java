/*
 * Plain data holder for one discount line, with four string fields that each have a getter and a
 * setter; nothing is checked or defaulted, so any field left unset reads as null.
 */
package com.baidu.mami.ui.order.entity;

/**
 * 提交订单页的一条优惠说明。
 */
public class FavTextEntity {

    private String title;
    private String hilight_text;
    private String hilight_bg_text;
    /**
     * Amount is kept as a string and shown as supplied; nothing here parses it as a number.
     */
    private String amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHilight_text() {
        return hilight_text;
    }

    public void setHilight_text(String hilight_text) {
        this.hilight_text = hilight_text;
    }

    public String getHilight_bg_text() {
        return hilight_bg_text;
    }

    public void setHilight_bg_text(String hilight_bg_text) {
        this.hilight_bg_text = hilight_bg_text;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
