/*
 * Wraps a list of InverseBean contract entries, the same shape IndexCollectionData uses for its
 * contract lists.
 */
package com.callalio.app.http.api.index;

import java.util.List;

public class PerpData {

    private List<IndexCollectionData.InfoBean.InverseBean> list;

    public List<IndexCollectionData.InfoBean.InverseBean> getList() {
        return list;
    }

    public void setList(List<IndexCollectionData.InfoBean.InverseBean> list) {
        this.list = list;
    }

}
