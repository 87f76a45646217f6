package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

/**
 * ObjectBox entity caching a payload under a key: a string (data) or an object's serialized
 * bytes (value).
 */
@Entity
public class CacheEntity {

    Long id;
    String key;
    String data;

    byte[] value;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public CacheEntity(){}

    public CacheEntity(String key,String data){
        this.key=key;
        this.data=data;
    }

    /** An object cached as its serialized bytes (CacheDatabase). */
    public CacheEntity(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

}
