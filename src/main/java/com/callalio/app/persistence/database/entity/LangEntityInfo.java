/*
 * Gives the ObjectBox store the schema of LangEntity: a primitive long id, three strings (lang,
 * key, value) and a Date. The four non-id properties are built in their field initializers after
 * __INSTANCE. The id is built in the static block, which runs after all field initializers, so
 * __ALL_PROPERTIES and __ID_PROPERTY see every property already set.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import java.util.Date;

public final class LangEntityInfo implements EntityInfo<LangEntity> {
    public static final String __DB_NAME = "LangEntity";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "LangEntity";
    public static final Class<LangEntity> __ENTITY_CLASS = LangEntity.class;
    public static final io.objectbox.internal.CursorFactory<LangEntity> __CURSOR_FACTORY = new LangEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    public static final LangEntityInfo __INSTANCE = new LangEntityInfo();
    /**
     * Ordinal 4 but property id 6, so code that maps ids to ordinals cannot assume the id is the
     * ordinal plus one.
     */
    public static final Property<LangEntity> date = new Property<>(__INSTANCE, 4, 6, Date.class, "date");
    public static final Property<LangEntity> key = new Property<>(__INSTANCE, 2, 3, String.class, "key");
    public static final Property<LangEntity> lang = new Property<>(__INSTANCE, 1, 2, String.class, "lang");
    public static final Property<LangEntity> id;
    public static final Property<LangEntity>[] __ALL_PROPERTIES;
    public static final Property<LangEntity> __ID_PROPERTY;
    public static final Property<LangEntity> value = new Property<>(__INSTANCE, 3, 4, String.class, "value");

    static final class IdGetter implements io.objectbox.internal.IdGetter<LangEntity> {
        @Override
        public long getId(LangEntity object) {
            // Primitive long, so an unsaved object reports 0 rather than null.
            return object.id;
        }
    }

    @Override
    public Property<LangEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<LangEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME and getEntityName; the three are kept as separate literals.
        return "LangEntity";
    }

    @Override
    public Class<LangEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public String getEntityName() {
        return "LangEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<LangEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<LangEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        Class longType = Long.TYPE;
        id = new Property<>(__INSTANCE, 0, 1, longType, "id", true, "id");
        // Array order follows the ordinals 0 to 4, not the order in which the fields are declared.
        Property<LangEntity>[] properties = new Property[]{id, lang, key, value, date};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
