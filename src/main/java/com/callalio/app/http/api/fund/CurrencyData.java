/*
 * Wraps one list of CurrencyListData entries behind a getter and setter; the list stays null until
 * setList is called.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.http.api.manager.CurrencyListData;

import java.util.ArrayList;

public class CurrencyData {


    public ArrayList<CurrencyListData> getList() {
        return list;
    }

    public void setList(ArrayList<CurrencyListData> list) {
        this.list = list;
    }

    private ArrayList<CurrencyListData> list;
}
