/*
 * Stores a state's mark, name and explanation as an ObjectBox entity; the fields are private and
 * readable only through getters, which StateEntityCursor uses when writing the row.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StateEntity {
    @Id
    Long id;

    private String mark;
    private String name;
    private String explain;

    public String getExplain() {
        return explain;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }
}
