package com.callalio.app.http.api.message;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class MsgDetailData implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
