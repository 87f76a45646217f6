package com.callalio.app.http.api.fund;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class ProductItemData implements Serializable {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
