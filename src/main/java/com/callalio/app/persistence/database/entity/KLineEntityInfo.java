/*
 * Gives the ObjectBox store the schema of KLineEntity: nine properties, made up of a primitive
 * long id, a long date, five floats (open, close, high, low, vol) and two strings (pair, time).
 * The EntityInfo methods return the static constants, and the id getter reads the primitive id
 * directly. All properties are built in the static block after __INSTANCE, because each Property
 * keeps a reference to the entity info.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class KLineEntityInfo implements EntityInfo<KLineEntity> {
    public static final String __DB_NAME = "KLineEntity";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "KLineEntity";
    public static final Class<KLineEntity> __ENTITY_CLASS = KLineEntity.class;
    public static final io.objectbox.internal.CursorFactory<KLineEntity> __CURSOR_FACTORY = new KLineEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    public static final KLineEntityInfo __INSTANCE = new KLineEntityInfo();
    public static final Property<KLineEntity> close;
    public static final Property<KLineEntity> date;
    public static final Property<KLineEntity> high;
    public static final Property<KLineEntity> id;
    public static final Property<KLineEntity>[] __ALL_PROPERTIES;
    public static final Property<KLineEntity> __ID_PROPERTY;
    public static final Property<KLineEntity> low;
    public static final Property<KLineEntity> open;
    public static final Property<KLineEntity> pair;
    public static final Property<KLineEntity> time;
    public static final Property<KLineEntity> vol;

    static final class IdGetter implements io.objectbox.internal.IdGetter<KLineEntity> {
        @Override
        public long getId(KLineEntity object) {
            // The id is a primitive long, so it cannot be null; 0 marks an object the store has
            // not yet assigned an id.
            return object.id;
        }
    }

    @Override
    public Property<KLineEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<KLineEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "KLineEntity";
    }

    @Override
    public Class<KLineEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the literal rather than __ENTITY_ID, so a change to one must be made to the
        // other.
        return 3;
    }

    @Override
    public String getEntityName() {
        return "KLineEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<KLineEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<KLineEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // A raw Class lets the same local serve both long properties; Long.TYPE is the primitive
        // long class, not Long.
        Class longType = Long.TYPE;
        // The extra true and "id" arguments mark this as the id property and give its database
        // name.
        id = new Property<>(__INSTANCE, 0, 1, longType, "id", true, "id");
        date = new Property<>(__INSTANCE, 1, 2, longType, "date");
        Class floatType = Float.TYPE;
        open = new Property<>(__INSTANCE, 2, 3, floatType, "open");
        close = new Property<>(__INSTANCE, 3, 4, floatType, "close");
        high = new Property<>(__INSTANCE, 4, 5, floatType, "high");
        low = new Property<>(__INSTANCE, 5, 6, floatType, "low");
        vol = new Property<>(__INSTANCE, 6, 7, floatType, "vol");
        pair = new Property<>(__INSTANCE, 7, 8, String.class, "pair");
        time = new Property<>(__INSTANCE, 8, 9, String.class, "time");
        // Each property's array position equals its ordinal, 0 through 8.
        Property<KLineEntity>[] properties = new Property[]{id, date, open, close, high, low, vol, pair, time};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
