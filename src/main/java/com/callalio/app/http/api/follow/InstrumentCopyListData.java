/*
 * Serializable wrapper around a list of InstrumentListData.ItemBean entries, stored and returned
 * by reference without copying or checks.
 */
package com.callalio.app.http.api.follow;

import com.callalio.app.http.api.contract.InstrumentListData;

import java.io.Serializable;
import java.util.List;

public class InstrumentCopyListData implements Serializable {

    private List<InstrumentListData.ItemBean> list;

    public List<InstrumentListData.ItemBean> getList() {
        return list;
    }

    public void setList(List<InstrumentListData.ItemBean> list) {
        this.list = list;
    }
}
