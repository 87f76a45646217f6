package com.callalio.app.http.api.im;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class CheckGroupData implements Serializable {
    private String supportLang;

    public String getSupportLang() {
        return supportLang;
    }
}
