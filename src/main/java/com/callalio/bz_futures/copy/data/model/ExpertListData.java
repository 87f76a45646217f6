/*
 * Pairs one page of ExpertDetailData entries with the PageDTO describing its paging; both stay
 * null until set.
 */
package com.callalio.bz_futures.copy.data.model;

import java.util.List;

public class ExpertListData {
    private List<ExpertDetailData> list;
    private PageDTO page;

    public void setPage(PageDTO page) {
        this.page = page;
    }

    public PageDTO getPage() {
        return page;
    }

    public List<ExpertDetailData> getList() {
        return list;
    }

    public void setList(List<ExpertDetailData> list) {
        this.list = list;
    }
}
