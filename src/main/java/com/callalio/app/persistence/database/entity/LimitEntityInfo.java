/*
 * Gives the ObjectBox store the schema of LimitEntity: a nullable Long id, two strings
 * (trade_pair, currency_mark), four int properties (price_precision, amount_precision,
 * valuation_precision, is_mpt) and two doubles (amount_minimum, min_volume). The two string
 * properties are built in field initializers. The rest are built in the static block, which runs
 * after every field initializer, so __INSTANCE is ready for all of them. Each EntityInfo method
 * returns one of these constants.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class LimitEntityInfo implements EntityInfo<LimitEntity> {
    public static final String __DB_NAME = "LimitEntity";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "LimitEntity";
    public static final Class<LimitEntity> __ENTITY_CLASS = LimitEntity.class;
    public static final io.objectbox.internal.CursorFactory<LimitEntity> __CURSOR_FACTORY = new LimitEntityCursor.Factory();
    static final IdGetter __ID_GETTER = new IdGetter();
    public static final LimitEntityInfo __INSTANCE = new LimitEntityInfo();
    public static final Property<LimitEntity> amount_minimum;
    public static final Property<LimitEntity> amount_precision;
    public static final Property<LimitEntity> currency_mark = new Property<>(__INSTANCE, 2, 3, String.class, "currency_mark");
    public static final Property<LimitEntity> id;
    public static final Property<LimitEntity> is_mpt;
    public static final Property<LimitEntity>[] __ALL_PROPERTIES;
    public static final Property<LimitEntity> __ID_PROPERTY;
    public static final Property<LimitEntity> min_volume;
    public static final Property<LimitEntity> price_precision;
    public static final Property<LimitEntity> trade_pair = new Property<>(__INSTANCE, 1, 2, String.class, "trade_pair");
    public static final Property<LimitEntity> valuation_precision;

    static final class IdGetter implements io.objectbox.internal.IdGetter<LimitEntity> {
        @Override
        public long getId(LimitEntity object) {
            // The id is a boxed Long, and a null id becomes 0. ObjectBox treats 0 as not yet
            // stored, so put assigns a new id.
            Long l = object.id;
            return l != null ? l.longValue() : 0;
        }
    }

    @Override
    public Property<LimitEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.CursorFactory<LimitEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LimitEntity";
    }

    @Override
    public Class<LimitEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public String getEntityName() {
        return "LimitEntity";
    }

    @Override
    public io.objectbox.internal.IdGetter<LimitEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<LimitEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    static {
        // Uses Long.class rather than Long.TYPE, matching the boxed id field that the id getter
        // checks for null.
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        // Raw Class locals let one primitive type object serve several Property constructors.
        Class intType = Integer.TYPE;
        price_precision = new Property<>(__INSTANCE, 3, 4, intType, "price_precision");
        amount_precision = new Property<>(__INSTANCE, 4, 5, intType, "amount_precision");
        Class doubleType = Double.TYPE;
        amount_minimum = new Property<>(__INSTANCE, 5, 6, doubleType, "amount_minimum");
        min_volume = new Property<>(__INSTANCE, 6, 7, doubleType, "min_volume");
        valuation_precision = new Property<>(__INSTANCE, 7, 8, intType, "valuation_precision");
        // is_mpt has int type, so the store keeps it as a number rather than as a boolean.
        is_mpt = new Property<>(__INSTANCE, 8, 9, intType, "is_mpt");
        // Positions follow ordinals 0 through 8; trade_pair and currency_mark take slots 1 and 2
        // even though they are declared outside the static block.
        Property<LimitEntity>[] properties = new Property[]{id, trade_pair, currency_mark, price_precision, amount_precision, amount_minimum, min_volume, valuation_precision, is_mpt};
        __ALL_PROPERTIES = properties;
        __ID_PROPERTY = id;
    }
}
