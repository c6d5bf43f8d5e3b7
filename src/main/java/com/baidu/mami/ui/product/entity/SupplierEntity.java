/*
 * One key and value pair of strings with getters and setters; both read null until set.
 */
package com.baidu.mami.ui.product.entity;

/**
 * 产品信息的一行：名称与内容
 */
public class SupplierEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
