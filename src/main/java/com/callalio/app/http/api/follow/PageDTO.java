/*
 * Holds the paging state sent with a list result (item count, current page, page size and page
 * total), and hasMore compares the two page numbers.
 */
package com.callalio.app.http.api.follow;

public class PageDTO {

    private int count;
    private int cur_page;
    private int page_size;
    private int total_page;

    public int getCount() {
        return count;
    }

    public int getCur_page() {
        return cur_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * Paging ends once cur_page reaches or passes total_page.
     */
    public boolean hasMore() {
        // For example, cur_page 2 of 3 gives true and 3 of 3 gives false. A total_page of 0 gives
        // false for any cur_page of 0 or more.
        return cur_page < total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
