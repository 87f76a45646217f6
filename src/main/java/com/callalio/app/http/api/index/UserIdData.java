/*
 * Wraps a single union_id string behind a plain getter and setter.
 */
package com.callalio.app.http.api.index;

public class UserIdData {
    private String union_id;

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
