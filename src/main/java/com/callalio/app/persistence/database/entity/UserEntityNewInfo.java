/*
 * Describes UserEntityNew to ObjectBox: its model entity ID, the cursor factory used to read and
 * write it, how to read an object's ID, and a Property for each of its 23 stored fields. All
 * members are static constants created when the class loads, and the interface methods return them
 * unchanged. Unlike the ordinals, the property IDs here do not rise steadily down the list.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class UserEntityNewInfo implements EntityInfo<UserEntityNew> {
  public static final String __DB_NAME = "UserEntityNew";

  public static final int __ENTITY_ID = 16;

  public static final String __ENTITY_NAME = "UserEntityNew";

  public static final Class<UserEntityNew> __ENTITY_CLASS = UserEntityNew.class;

  public static final CursorFactory<UserEntityNew> __CURSOR_FACTORY = new UserEntityNewCursor.Factory();

  @SuppressWarnings("unused")
  static final UserEntityNewIdGetter __ID_GETTER = new UserEntityNewIdGetter();

  /**
   * This is declared before the Property fields so that each one receives a non-null entity info
   * during static initialization.
   */
  public static final UserEntityNewInfo __INSTANCE = new UserEntityNewInfo();

  /**
   * The arguments are the entity info, the ordinal, the model property ID, the type, and the name.
   * The extra true and "id" mark this field as the ID property and give its database name.
   */
  public static final Property<UserEntityNew> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public static final Property<UserEntityNew> show_uid = new Property<>(__INSTANCE, 1, 2, String.class, "show_uid");

  public static final Property<UserEntityNew> phone = new Property<>(__INSTANCE, 2, 3, String.class, "phone");

  public static final Property<UserEntityNew> email = new Property<>(__INSTANCE, 3, 4, String.class, "email");

  public static final Property<UserEntityNew> gender = new Property<>(__INSTANCE, 4, 5, int.class, "gender");

  public static final Property<UserEntityNew> user_prove = new Property<>(__INSTANCE, 5, 6, int.class, "user_prove");

  public static final Property<UserEntityNew> ga_open = new Property<>(__INSTANCE, 6, 7, int.class, "ga_open");

  public static final Property<UserEntityNew> ga_login = new Property<>(__INSTANCE, 7, 8, int.class, "ga_login");

  public static final Property<UserEntityNew> cardtype = new Property<>(__INSTANCE, 8, 9, int.class, "cardtype");

  public static final Property<UserEntityNew> reg_type = new Property<>(__INSTANCE, 9, 10, int.class, "reg_type");

  public static final Property<UserEntityNew> user_prove_info = new Property<>(__INSTANCE, 10, 11, String.class, "user_prove_info");

  public static final Property<UserEntityNew> name = new Property<>(__INSTANCE, 11, 12, String.class, "name");

  public static final Property<UserEntityNew> nickname = new Property<>(__INSTANCE, 12, 13, String.class, "nickname");

  public static final Property<UserEntityNew> last_login_time = new Property<>(__INSTANCE, 13, 14, String.class, "last_login_time");

  public static final Property<UserEntityNew> last_login_ip = new Property<>(__INSTANCE, 14, 15, String.class, "last_login_ip");

  public static final Property<UserEntityNew> kyb_status = new Property<>(__INSTANCE, 15, 16, int.class, "kyb_status");

  /**
   * Ordinals 16 to 18 carry property IDs 21 to 23, while ordinals 19 to 22 carry IDs 17 to 20. For
   * example, kyc_level is ordinal 19 but ID 17. Keep each pair exactly as written.
   */
  public static final Property<UserEntityNew> withdraw_whitelist_status = new Property<>(__INSTANCE, 16, 21, int.class, "withdraw_whitelist_status");

  public static final Property<UserEntityNew> withdraw_whitelist_security_status = new Property<>(__INSTANCE, 17, 22, int.class, "withdraw_whitelist_security_status");

  /**
   * A boolean.class property maps a primitive field, so it holds false rather than null when
   * unset.
   */
  public static final Property<UserEntityNew> is_white = new Property<>(__INSTANCE, 18, 23, boolean.class, "is_white");

  public static final Property<UserEntityNew> kyc_level = new Property<>(__INSTANCE, 19, 17, int.class, "kyc_level");

  public static final Property<UserEntityNew> first_name = new Property<>(__INSTANCE, 20, 18, String.class, "first_name");

  public static final Property<UserEntityNew> id_doc_num = new Property<>(__INSTANCE, 21, 19, String.class, "id_doc_num");

  public static final Property<UserEntityNew> is_in_kyb = new Property<>(__INSTANCE, 22, 20, int.class, "is_in_kyb");

  /**
   * These 23 entries are in ordinal order, not property-ID order. The array must follow every
   * Property declaration so that none of its entries is null.
   */
  @SuppressWarnings("unchecked")
  public static final Property<UserEntityNew>[] __ALL_PROPERTIES = new Property[]{id,
      show_uid, phone, email, gender, user_prove, ga_open, ga_login, cardtype, reg_type, user_prove_info, name, nickname, last_login_time,
      last_login_ip, kyb_status, withdraw_whitelist_status, withdraw_whitelist_security_status, is_white, kyc_level, first_name, id_doc_num,
      is_in_kyb};

  /**
   * getIdProperty returns this same object as id, so the two are interchangeable in queries.
   */
  public static final Property<UserEntityNew> __ID_PROPERTY = id;

  @Override
  public Property<UserEntityNew>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<UserEntityNew> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<UserEntityNew> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<UserEntityNew> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<UserEntityNew> getEntityClass() {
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

  static final class UserEntityNewIdGetter implements IdGetter<UserEntityNew> {
    @Override
    public long getId(UserEntityNew object) {
      // A null id becomes 0, which ObjectBox reads as an object that has not been stored yet.
      Long id = object.id;
      return id != null ? id : 0;
    }
  }
}
