package com.callalio.app.http.api.manager;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class FinanceData implements Serializable {
    private String type_id;

    public String getType_id() {
        return type_id;
    }
}
