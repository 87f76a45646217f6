/*
 * One stored translation value under a key and language; the three-argument constructor stamps
 * date with the current time, while the empty constructor leaves every field unset and date null.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class LangEntity {

    long id;
    String lang;
    String key;
    String value;
    Date date;

    public LangEntity(String lang, String key, String value) {
        this.lang = lang;
        this.key = key;
        this.value = value;
        date = new Date();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public LangEntity() {
    }

}
