/*
 * Paging counters for a list response, with hasMore deciding whether another page can be
 * requested.
 */
package com.callalio.bz_futures.copy.data.model;

public class PageDTO {

  private int page_size;
  private int total_page;
  private int cur_page;
  private int count;

  /**
   * More pages exist until cur_page reaches or passes total_page.
   */
  public boolean hasMore() {
    // 最后一页
    if (this.cur_page >= this.total_page) {
      // With total_page 0 this returns false even when cur_page is 0. cur_page 2 of 3 gives true,
      // and 3 of 3 gives false.
      return false;
    } else {
      return true;
    }
  }

  public int getPage_size() {
    return page_size;
  }

  public void setPage_size(int page_size) {
    this.page_size = page_size;
  }

  public int getTotal_page() {
    return total_page;
  }

  public void setTotal_page(int total_page) {
    this.total_page = total_page;
  }

  public int getCur_page() {
    return cur_page;
  }

  public void setCur_page(int cur_page) {
    this.cur_page = cur_page;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
