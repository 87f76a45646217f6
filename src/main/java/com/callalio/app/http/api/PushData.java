package com.callalio.app.http.api;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class PushData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
