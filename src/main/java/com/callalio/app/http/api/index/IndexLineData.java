/*
 * Holds a map from string keys to lists of strings, stored in an Android ArrayMap.
 */
package com.callalio.app.http.api.index;

import android.util.ArrayMap;

import java.util.ArrayList;

public class IndexLineData {

    private ArrayMap<String, ArrayList<String>> list;

    public ArrayMap<String, ArrayList<String>> getList() {
        return list;
    }

    public void setList(ArrayMap<String, ArrayList<String>> list) {
        this.list = list;
    }

}
