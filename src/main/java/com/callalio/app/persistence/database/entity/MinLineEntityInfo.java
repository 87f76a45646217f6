/*
 * Gives the ObjectBox store the schema of MinLineEntity: a nullable Long id, a string key, a
 * byte-array value, a string data and a Date. Every property is built in the static block after
 * __INSTANCE, and the EntityInfo methods return the resulting constants.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import java.util.Date;

public final class MinLineEntityInfo implements EntityInfo<MinLineEntity> {
    public static final String __DB_NAME = "MinLineEntity";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "MinLineEntity";
    public static final Class<MinLineEntity> __ENTITY_CLASS = MinLineEntity.class;
    public static final io.objectbox.internal.CursorFactory<MinLineEntity> __CURSOR_FACTORY = new MinLineEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    public static final MinLineEntityInfo __INSTANCE = new MinLineEntityInfo();
    public static final Property<MinLineEntity> data;
    public static final Property<MinLineEntity> date;
    public static final Property<MinLineEntity> id;
    public static final Property<MinLineEntity> key;
    public static final Property<MinLineEntity>[] __ALL_PROPERTIES;
    public static final Property<MinLineEntity> __ID_PROPERTY;
    public static final Property<MinLineEntity> value;

    static final class IdGetter implements io.objectbox.internal.IdGetter<MinLineEntity> {
        @Override
        public long getId(MinLineEntity object) {
            // A null id becomes 0, which ObjectBox reads as an object not yet stored.
            Long l = object.id;
            return l != null ? l.longValue() : 0;
        }
    }

    @Override
    public Property<MinLineEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MinLineEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MinLineEntity";
    }

    @Override
    public Class<MinLineEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 11;
    }

    @Override
    public String getEntityName() {
        return "MinLineEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<MinLineEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MinLineEntity> getIdProperty() {
        // Same object as id; it is set together with __ALL_PROPERTIES in the static block.
        return __ID_PROPERTY;
    }

    static {
        // byte[].class, so value is declared to the store as a byte array.
        Class<byte[]> byteArrayType = byte[].class;
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        key = new Property<>(__INSTANCE, 1, 2, String.class, "key");
        value = new Property<>(__INSTANCE, 2, 3, byteArrayType, "value");
        // Property ids and ordinals differ here: data has ordinal 3 but id 5, while date has
        // ordinal 4 and id 4, so the ids are not in ordinal order.
        data = new Property<>(__INSTANCE, 3, 5, String.class, "data");
        date = new Property<>(__INSTANCE, 4, 4, Date.class, "date");
        // Ordered by ordinal (id 0, key 1, value 2, data 3, date 4), not by property id.
        Property<MinLineEntity>[] properties = new Property[]{id, key, value, data, date};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
