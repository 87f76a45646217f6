package com.callalio.bz_trade.data.model;

import com.callalio.app.persistence.database.entity.MarkEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class MarkIdData implements Serializable {
    private List<MarkEntity> list;

    public List<MarkEntity> getList() {
        return list;
    }
}
