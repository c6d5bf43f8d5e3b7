/*
 * Two-string bean. name and text stay null until set, so readers must handle a missing value.
 */
package com.baidu.mami.ui.category.entity;

/**
 * 搜索结果上的标签：name 为标签类型（discount 等），text 为显示文字。
 */
public class SearchTagEntity {

    private String name;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
