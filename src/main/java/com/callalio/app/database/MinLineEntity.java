/*
 * ObjectBox entity keeping an object serialized to bytes by CommonUtils.toBytes under a string
 * key, with a creation date.
 */
package com.callalio.app.database;

import com.callalio.app.Utils.CommonUtils;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class MinLineEntity {
    Long id;

    String key;

    byte[] value;

    Date date;

    public MinLineEntity() {
        // Unlike LangEntity, the no-arg constructor here also stamps the current date.
        this.date = new Date();
    }

    public MinLineEntity(String key, Object obj) {
        this.key = key;
        this.value = CommonUtils.toBytes(obj);
        this.date = new Date();
    }

    public String getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }

}
