package com.callalio.app.persistence.database.entity;

import io.objectbox.annotation.Entity;

/**
 * ObjectBox entity caching a string payload under a key; value is stored but never set here.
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

}
