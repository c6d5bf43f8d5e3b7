/*
 * Bean for one filter group. options starts as an empty ArrayList, so getOptions returns an empty
 * list, not null, until setOptions replaces it, and setOptions keeps the given list object rather
 * than a copy.
 */
package com.baidu.mami.ui.category.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组筛选条件：name 为提交时的键，label 为显示的组名，options 为可选项。
 */
public class CateFilterEntity {

    private String name;
    private String label;
    private List<String> options = new ArrayList<String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
