/*
 * Caches a keyed payload as text (data) or bytes (value), with a date that both constructors set
 * to the current time, so every instance records when it was built.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class MinLineEntity {

    Long id;

    String key;
    String data;

    byte[] value;

    Date date;


    public MinLineEntity() {
        date = new Date();
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MinLineEntity(String key, String data) {
        this.key = key;
        this.data = data;
        date = new Date();
    }
}
