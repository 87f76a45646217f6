/*
 * One page of follow entries: a PageDTO for the page and a list of FollowInfoData, each stored and
 * returned as given.
 */
package com.callalio.app.http.api.follow;

import java.util.List;

public class FollowListData {

    private PageDTO page;
    private List<FollowInfoData> list;

    public PageDTO getPage() {
        return page;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    public List<FollowInfoData> getList() {
        return list;
    }

    public void setList(List<FollowInfoData> list) {
        this.list = list;
    }
}
