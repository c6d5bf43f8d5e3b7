/*
 * Generic getter/setter bean for one page of results. list starts as an empty ArrayList, so
 * getList returns an empty list rather than null until setList replaces it. The three int counters
 * start at 0, and nothing checks that pageindex stays within pagecount.
 */
package com.baidu.mami.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：当前页的列表，总页数，当前页码，总条数
 */
public class PagesEntity<T> {

    private List<T> list = new ArrayList<T>();

    private int pagecount;

    private int pageindex;

    private int rowcount;

    public List<T> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, and a null argument is kept as null.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }
}
