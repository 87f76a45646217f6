/*
 * Gives the ObjectBox store the schema of MarkEntity: a nullable Long id and two string
 * properties, currency_id and currency_mark. The EntityInfo methods return the static constants,
 * and the id getter turns a null id into 0 for the store.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class MarkEntityInfo implements EntityInfo<MarkEntity> {
    public static final String __DB_NAME = "MarkEntity";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "MarkEntity";
    public static final Class<MarkEntity> __ENTITY_CLASS = MarkEntity.class;
    public static final io.objectbox.internal.CursorFactory<MarkEntity> __CURSOR_FACTORY = new MarkEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    /**
     * Declared before currency_id and currency_mark because their initializers pass it as their
     * owner; moving it below them would hand them null.
     */
    public static final MarkEntityInfo __INSTANCE = new MarkEntityInfo();
    /**
     * Ordinal 1 and property id 2; currency_mark follows with ordinal 2 and id 3.
     */
    public static final Property<MarkEntity> currency_id = new Property<>(__INSTANCE, 1, 2, String.class, "currency_id");
    public static final Property<MarkEntity> currency_mark = new Property<>(__INSTANCE, 2, 3, String.class, "currency_mark");
    public static final Property<MarkEntity> id;
    public static final Property<MarkEntity>[] __ALL_PROPERTIES;
    public static final Property<MarkEntity> __ID_PROPERTY;

    static final class IdGetter implements io.objectbox.internal.IdGetter<MarkEntity> {
        @Override
        public long getId(MarkEntity object) {
            Long l = object.id;
            // 0 is what ObjectBox reads as an object that has no id yet.
            return l != null ? l.longValue() : 0;
        }
    }

    @Override
    public Property<MarkEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MarkEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "MarkEntity";
    }

    @Override
    public Class<MarkEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    @Override
    public String getEntityName() {
        return "MarkEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<MarkEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MarkEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // Built in the static block, which runs after all field initializers, so id is the last
        // property created. The array below then holds all three properties in ordinal order.
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        Property<MarkEntity>[] properties = new Property[]{id, currency_id, currency_mark};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
