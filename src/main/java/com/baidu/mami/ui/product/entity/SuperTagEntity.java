/*
 * Wraps a single text string, which reads null when unset.
 */
package com.baidu.mami.ui.product.entity;

/**
 * 商品详情的超级标签
 */
public class SuperTagEntity {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
