/*
 * Wraps a single markId string given to the constructor; with no annotation, Gson would use the
 * field name markId as the JSON key.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

public class OptionDepthMarkIdBean implements Serializable {
    private String markId;

    public OptionDepthMarkIdBean(String markId) {
        this.markId = markId;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }
}
