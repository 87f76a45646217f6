/*
 * Serializable wrapper for a list of InstrumentListData.ItemBean, stored and returned by reference
 * and null until setList is called.
 */
package com.callalio.bz_futures.copy.data.model;

import com.callalio.bz_futures.contract.data.model.InstrumentListData;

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
