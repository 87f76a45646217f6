/*
 * One stored row of date, open, close, high, low and vol figures for a pair and time, keyed by a
 * primitive long id.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

@Entity
public class KLineEntity {

    public long id;

    public long date;
    public float open;
    public float close;
    public float high;
    public float low;
    public float vol;
    public String pair;
    public String time;


    public KLineEntity() {
    }

}
