package com.callalio.app.http.api.otc;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class OtcImCreateGroupData implements Serializable {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
