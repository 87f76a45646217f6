/*
 * Wraps a single list of StateEntity objects; the getter returns the same list reference it
 * stores, so changes made through it show in this object.
 */
package com.callalio.app.http.api.config;

import com.callalio.app.persistence.database.entity.StateEntity;

import java.util.ArrayList;

public class CountryData {
    private ArrayList<StateEntity> list;

    public ArrayList<StateEntity> getList() {
        return list;
    }

    public void setList(ArrayList<StateEntity> list) {
        this.list = list;
    }
}
