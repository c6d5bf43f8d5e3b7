/*
 * Wraps a list of CateMapEntity. The list begins empty, and setList keeps the caller's list object
 * itself.
 */
package com.baidu.mami.ui.category.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类下的子分类。
 */
public class CateGradeEntity {

    private List<CateMapEntity> list = new ArrayList<CateMapEntity>();

    public List<CateMapEntity> getList() {
        return list;
    }

    public void setList(List<CateMapEntity> list) {
        this.list = list;
    }
}
