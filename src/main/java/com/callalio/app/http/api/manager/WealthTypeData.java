/*
 * Holds a list of LogData.FinanceTypeListBean items, set and read through its setter and getter;
 * the list stays null until set.
 */
package com.callalio.app.http.api.manager;

import com.callalio.app.http.api.asset.LogData;

import java.util.List;

public class WealthTypeData  {

    private List<LogData.FinanceTypeListBean> data;

    public List<LogData.FinanceTypeListBean> getData() {
        return data;
    }

    public void setData(List<LogData.FinanceTypeListBean> data) {
        this.data = data;
    }
}
