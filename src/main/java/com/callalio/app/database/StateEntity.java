/*
 * ObjectBox entity holding a mark, name and explanation, with getters only; the cursor fills in id
 * on put.
 */
package com.callalio.app.database;

import io.objectbox.annotation.Entity;

@Entity
public class StateEntity {
    Long id;
    private String explain;
    private String mark;
    private String name;

    public String getExplain() {
        return this.explain;
    }

    public String getMark() {
        return this.mark;
    }

    public String getName() {
        return this.name;
    }
}
