package com.callalio.bz_trade.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class FavoriteData implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
