/*
 * Wraps the list of BannerData entries; the list stays null when the reply has none.
 */
package com.callalio.app.http.api.index;

import java.util.ArrayList;

public class BannerListData {
    private ArrayList<BannerData> list;

    public ArrayList<BannerData> getList() {
        return list;
    }

    public void setList(ArrayList<BannerData> list) {
        this.list = list;
    }
}
