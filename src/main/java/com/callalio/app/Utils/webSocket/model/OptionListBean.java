/*
 * Maps a Gson message whose data is a table of string rows with no field names. Callers must know
 * each column's position, and a missing data key leaves the table null.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionListBean implements Serializable {

    @SerializedName("event")
    private String event;
    @SerializedName("data")
    private List<List<String>> data;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

}
