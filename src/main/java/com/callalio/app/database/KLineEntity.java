/*
 * ObjectBox entity for one candle of a pair: open, close, high, low, volume and a long date.
 */
package com.callalio.app.database;

import io.objectbox.annotation.Entity;

@Entity
public class KLineEntity {
    public long id;
    public String pair;
    public String time;

    public float open;
    public float close;
    public float high;
    public float low;
    public float vol;

    public long date;
}
