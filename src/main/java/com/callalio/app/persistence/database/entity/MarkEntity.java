/*
 * Pairs a currency_id with its currency_mark as an ObjectBox row; both constructors leave the Long
 * id null, so a put stores the object as a new row.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

@Entity
public class MarkEntity {

    Long id;

    String currency_id;
    String currency_mark;

    public MarkEntity() {
    }


    public String getCurrencyId() {
        return currency_id;
    }

    public String getCurrencyMark() {
        return currency_mark;
    }

    public MarkEntity(String currency_id, String currency_mark) {
        this.currency_id = currency_id;
        this.currency_mark = currency_mark;
    }
}
