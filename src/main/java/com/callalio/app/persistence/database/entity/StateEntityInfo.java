/*
 * Describes StateEntity to ObjectBox: one ID property and three String properties, with the cursor
 * factory and ID reader ObjectBox needs. All values are static constants, and the interface
 * methods only return them.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class StateEntityInfo implements EntityInfo<StateEntity> {
  public static final String __DB_NAME = "StateEntity";

  public static final int __ENTITY_ID = 8;

  public static final String __ENTITY_NAME = "StateEntity";

  public static final Class<StateEntity> __ENTITY_CLASS = StateEntity.class;

  public static final CursorFactory<StateEntity> __CURSOR_FACTORY = new StateEntityCursor.Factory();

  @SuppressWarnings("unused")
  static final StateEntityIdGetter __ID_GETTER = new StateEntityIdGetter();

  public static final StateEntityInfo __INSTANCE = new StateEntityInfo();

  /**
   * In this entity the ordinals 0 to 3 and the property IDs 1 to 4 line up one to one.
   */
  public static final Property<StateEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public static final Property<StateEntity> mark = new Property<>(__INSTANCE, 1, 2, String.class, "mark");

  public static final Property<StateEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

  public static final Property<StateEntity> explain = new Property<>(__INSTANCE, 3, 4, String.class, "explain");

  /**
   * The entries are in ordinal order. The array must be declared after every Property it names, or
   * the static initializer would store null entries.
   */
  @SuppressWarnings("unchecked")
  public static final Property<StateEntity>[] __ALL_PROPERTIES = new Property[]{id, mark,
      name, explain};

  public static final Property<StateEntity> __ID_PROPERTY = id;

  /**
   * This returns the shared static array itself, so writing to one of its elements would change
   * what every later caller sees.
   */
  @Override
  public Property<StateEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<StateEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<StateEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<StateEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<StateEntity> getEntityClass() {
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

  static final class StateEntityIdGetter implements IdGetter<StateEntity> {
    @Override
    public long getId(StateEntity object) {
      // An object with id 5 reports 5, and one whose id is null reports 0.
      Long id = object.id;
      return id != null ? id : 0;
    }
  }
}
