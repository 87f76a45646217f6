/*
 * ObjectBox entity storing one translated string value for a language and key, with the time it
 * was created.
 */
package com.callalio.app.database;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class LangEntity {

    long id;
    String lang;
    String key;
    String value;
    Date date;

    public LangEntity() {
    }

    public LangEntity(String lang, String key, String value) {
        this.lang = lang;
        this.key = key;
        this.value = value;
        // Only this constructor stamps the date; the no-arg constructor leaves it null.
        this.date = new Date();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
