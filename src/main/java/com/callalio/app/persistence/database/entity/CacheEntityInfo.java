/*
 * Describes CacheEntity to the ObjectBox store: its entity name and id, the factory for its
 * cursors, an id getter, and one Property per stored field giving the field's ordinal, property id
 * and Java type. The store reads these through the EntityInfo methods, and each method returns a
 * static constant or a literal. Queries can name fields through the public Property fields. Static
 * fields and the static block run in textual order, so __INSTANCE exists before any Property that
 * points at it, and the id and all-properties fields are set last.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class CacheEntityInfo implements EntityInfo<CacheEntity> {
    public static final String __DB_NAME = "CacheEntity";
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "CacheEntity";
    public static final Class<CacheEntity> __ENTITY_CLASS = CacheEntity.class;
    public static final io.objectbox.internal.CursorFactory<CacheEntity> __CURSOR_FACTORY = new CacheEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    /**
     * Must stay above every Property initializer that refers to it; otherwise those Property
     * objects would get a null entity.
     */
    public static final CacheEntityInfo __INSTANCE = new CacheEntityInfo();
    public static final Property<CacheEntity> data = new Property<>(__INSTANCE, 3, 4, String.class, "data");
    public static final Property<CacheEntity> id;
    public static final Property<CacheEntity> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");
    public static final Property<CacheEntity>[] __ALL_PROPERTIES;
    public static final Property<CacheEntity> __ID_PROPERTY;
    public static final Property<CacheEntity> value;

    static final class IdGetter implements io.objectbox.internal.IdGetter<CacheEntity> {
        @Override
        public long getId(CacheEntity object) {
            // A null id becomes 0, which ObjectBox reads as an object not yet stored.
            Long l = object.id;
            return l != null ? l.longValue() : 0;
        }
    }

    @Override
    public Property<CacheEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<CacheEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "CacheEntity";
    }

    @Override
    public Class<CacheEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 18;
    }

    @Override
    public String getEntityName() {
        return "CacheEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<CacheEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<CacheEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        Class<byte[]> byteArrayType = byte[].class;
        value = new Property<>(__INSTANCE, 2, 3, byteArrayType, "value");
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        // Ordered by ordinal: id 0, key 1, value 2, data 3.
        Property<CacheEntity>[] properties = new Property[]{id, key, value, data};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
