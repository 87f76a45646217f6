/*
 * Wraps a PageDTO and a list of FollowInfoData; init replaces both with fixed sample content.
 */
package com.callalio.bz_futures.copy.data.model;

import java.util.ArrayList;
import java.util.List;

public class FollowListData {
    private PageDTO page;
    private List<FollowInfoData> list;

    public PageDTO getPage() {
        return page;
    }

    public List<FollowInfoData> getList() {
        return list;
    }

    public void setList(List<FollowInfoData> list) {
        this.list = list;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    /**
     * Sets every paging value to 1 and adds the same FollowInfoData instance twice, so both list
     * entries change together. The sample show_uid is stored raw and masked on read by
     * getShow_uid.
     */
    public void init() {
        PageDTO page = new PageDTO();
        page.setCount(1);
        page.setCur_page(1);
        page.setPage_size(1);
        page.setTotal_page(1);
        setPage(page);

        List<FollowInfoData> list = new ArrayList<>();
        FollowInfoData followInfoData = new FollowInfoData();
        followInfoData.setEquitity("20000");
        followInfoData.setFollow_days(5);
        followInfoData.setShow_uid("123***456");
        followInfoData.setProfit("100.87");
        followInfoData.setAvatar("");
        list.add(followInfoData);
        list.add(followInfoData);
        setList(list);
    }


}
