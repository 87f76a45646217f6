/*
 * One page of expert results: a list of ExpertDetailData entries plus a PageDTO describing the
 * page, both stored and returned as given.
 */
package com.callalio.app.http.api.follow;

import java.util.List;

public class ExpertListData {

    private List<ExpertDetailData> list;
    private PageDTO page;

    public List<ExpertDetailData> getList() {
        return list;
    }

    public PageDTO getPage() {
        return page;
    }

    public void setList(List<ExpertDetailData> list) {
        this.list = list;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }
}
