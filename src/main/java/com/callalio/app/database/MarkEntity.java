/*
 * ObjectBox entity pairing a currency id with its currency mark, built by the two-argument
 * constructor and read through two getters.
 */
package com.callalio.app.database;

import io.objectbox.annotation.Entity;

//币种列表
@Entity
public class MarkEntity {
    Long id;
    String currency_id;
    String currency_mark;

    public MarkEntity(){}

    public MarkEntity(String currency_id, String currency_mark) {
        this.currency_id = currency_id;
        this.currency_mark = currency_mark;
    }

    public String getCurrencyId(){
        return currency_id;
    }

    public String getCurrencyMark() {
        return currency_mark;
    }
}
