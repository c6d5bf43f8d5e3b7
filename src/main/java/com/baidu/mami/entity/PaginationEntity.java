/*
 * Getter/setter bean with three int fields that all start at 0. Nothing links them: currentPage is
 * not checked against pageCount, and pageCount is not derived from itemCount.
 */
package com.baidu.mami.entity;

/**
 * 服务端返回的分页信息
 */
public class PaginationEntity {

    private int pageCount;

    private int itemCount;

    private int currentPage;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
