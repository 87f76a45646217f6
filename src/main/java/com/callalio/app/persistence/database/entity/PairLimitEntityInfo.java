/*
 * Describes PairLimitEntity to ObjectBox: its name and model entity ID, the cursor factory used to
 * read and write it, how to read an object's ID, and one Property handle for each stored field.
 * Every member is a static constant built once when the class loads. Each interface method returns
 * one of those constants, and the static Property fields can also be used directly to build
 * queries on this entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class PairLimitEntityInfo implements EntityInfo<PairLimitEntity> {
  public static final String __DB_NAME = "PairLimitEntity";

  public static final int __ENTITY_ID = 7;

  public static final String __ENTITY_NAME = "PairLimitEntity";

  public static final Class<PairLimitEntity> __ENTITY_CLASS = PairLimitEntity.class;

  public static final CursorFactory<PairLimitEntity> __CURSOR_FACTORY = new PairLimitEntityCursor.Factory();

  @SuppressWarnings("unused")
  static final PairLimitEntityIdGetter __ID_GETTER = new PairLimitEntityIdGetter();

  /**
   * This must be declared before the Property fields below. Static fields are initialized in
   * textual order, and each Property is handed __INSTANCE, which would still be null if this line
   * came later.
   */
  public static final PairLimitEntityInfo __INSTANCE = new PairLimitEntityInfo();

  /**
   * The arguments are the owning entity info, the ordinal (the position in __ALL_PROPERTIES), the
   * model property ID, the Java type, and the field name. For id only, a flag marks it as the ID
   * property and its database name follows. Long.class lets the field be null.
   */
  public static final Property<PairLimitEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public static final Property<PairLimitEntity> trade_pair = new Property<>(__INSTANCE, 1, 2, String.class, "trade_pair");

  public static final Property<PairLimitEntity> currency_mark = new Property<>(__INSTANCE, 2, 3, String.class, "currency_mark");

  public static final Property<PairLimitEntity> price_precision = new Property<>(__INSTANCE, 3, 4, int.class, "price_precision");

  public static final Property<PairLimitEntity> amount_precision = new Property<>(__INSTANCE, 4, 5, int.class, "amount_precision");

  public static final Property<PairLimitEntity> amount_minimum = new Property<>(__INSTANCE, 5, 6, double.class, "amount_minimum");

  public static final Property<PairLimitEntity> min_volume = new Property<>(__INSTANCE, 6, 7, double.class, "min_volume");

  public static final Property<PairLimitEntity> valuation_precision = new Property<>(__INSTANCE, 7, 8, int.class, "valuation_precision");

  public static final Property<PairLimitEntity> is_mpt = new Property<>(__INSTANCE, 8, 9, int.class, "is_mpt");

  public static final Property<PairLimitEntity> is_margin = new Property<>(__INSTANCE, 9, 10, int.class, "is_margin");

  /**
   * The ordinal and the property ID are independent. Here ordinal 10 has ID 17, and the next two
   * fields have IDs 19 and 18, so keep both numbers unchanged when reordering or adding fields.
   */
  public static final Property<PairLimitEntity> leverage_ratio = new Property<>(__INSTANCE, 10, 17, int.class, "leverage_ratio");

  public static final Property<PairLimitEntity> leverage_ratio_list_data = new Property<>(__INSTANCE, 11, 19, String.class, "leverage_ratio_list_data");

  public static final Property<PairLimitEntity> leverage_ratio_list = new Property<>(__INSTANCE, 12, 18, byte[].class, "leverage_ratio_list");

  @SuppressWarnings("unchecked")
  public static final Property<PairLimitEntity>[] __ALL_PROPERTIES = new Property[]{id,
      trade_pair, currency_mark, price_precision, amount_precision, amount_minimum, min_volume, valuation_precision, is_mpt, is_margin,
      leverage_ratio, leverage_ratio_list_data, leverage_ratio_list};

  public static final Property<PairLimitEntity> __ID_PROPERTY = id;

  @Override
  public Property<PairLimitEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<PairLimitEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<PairLimitEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<PairLimitEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<PairLimitEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  static final class PairLimitEntityIdGetter implements IdGetter<PairLimitEntity> {
    @Override
    public long getId(PairLimitEntity object) {
      // A null id is reported as 0, which ObjectBox treats as an object not yet stored, so a put
      // assigns it a new ID.
      Long id = object.id;
      return id != null ? id : 0;
    }
  }
}
