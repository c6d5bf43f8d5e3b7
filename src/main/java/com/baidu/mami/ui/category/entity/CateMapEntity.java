/*
 * Bean with an int id and a display name. id is 0 and name is null until the setters run.
 */
package com.baidu.mami.ui.category.entity;

/**
 * 分类：左侧一级分类列表及右侧子分类格子的一项。
 */
public class CateMapEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
