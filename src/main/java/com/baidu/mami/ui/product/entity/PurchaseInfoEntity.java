/*
 * Three string fields with getters and setters and no checks, so a missing content reads as null,
 * and a caller has to treat that the same as an empty string.
 */
package com.baidu.mami.ui.product.entity;

/**
 * 购买须知的一项：content 不为空时可点开查看
 */
public class PurchaseInfoEntity {

    private String key;
    private String desc;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
