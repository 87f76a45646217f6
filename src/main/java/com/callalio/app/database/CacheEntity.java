/*
 * Entity pairing a string key with an object serialized to bytes by CommonUtils.toBytes, read back
 * only as the raw bytes.
 */
package com.callalio.app.database;

import com.callalio.app.Utils.CommonUtils;

import io.objectbox.annotation.Entity;

@Entity
public class CacheEntity {

    Long id;
    String key;

    byte[] value;

    public CacheEntity() {
    }

    public CacheEntity(String key, Object obj) {
        this.key = key;
        this.value = CommonUtils.toBytes(obj);
    }

    public byte[] getValue() {
        return value;
    }

}
