/*
 * Describes TradeOrderEntity to ObjectBox: its model entity ID, cursor factory, ID reader, and one
 * Property per stored field, 35 in all. The properties are static constants, each bound to
 * __INSTANCE. The array built from them is what getAllProperties hands back, and id is reused as
 * the ID property. Query code can refer to the static Property fields directly.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class TradeOrderEntityInfo implements EntityInfo<TradeOrderEntity> {
  public static final String __DB_NAME = "TradeOrderEntity";

  public static final int __ENTITY_ID = 15;

  public static final String __ENTITY_NAME = "TradeOrderEntity";

  public static final Class<TradeOrderEntity> __ENTITY_CLASS = TradeOrderEntity.class;

  public static final CursorFactory<TradeOrderEntity> __CURSOR_FACTORY = new TradeOrderEntityCursor.Factory();

  @SuppressWarnings("unused")
  static final TradeOrderEntityIdGetter __ID_GETTER = new TradeOrderEntityIdGetter();

  /**
   * This line has to stay above the Property fields, because they read __INSTANCE while the class
   * initializes.
   */
  public static final TradeOrderEntityInfo __INSTANCE = new TradeOrderEntityInfo();

  public static final Property<TradeOrderEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public static final Property<TradeOrderEntity> account = new Property<>(__INSTANCE, 1, 2, String.class, "account");

  public static final Property<TradeOrderEntity> orders_id = new Property<>(__INSTANCE, 2, 3, String.class, "orders_id");

  public static final Property<TradeOrderEntity> trade_id = new Property<>(__INSTANCE, 3, 4, String.class, "trade_id");

  public static final Property<TradeOrderEntity> okcoin_orderid = new Property<>(__INSTANCE, 4, 5, String.class, "okcoin_orderid");

  /**
   * Primitive int.class fields cannot hold null the way id can, and an unset value is simply 0.
   */
  public static final Property<TradeOrderEntity> currency_id = new Property<>(__INSTANCE, 5, 6, int.class, "currency_id");

  public static final Property<TradeOrderEntity> currency_trade_id = new Property<>(__INSTANCE, 6, 7, int.class, "currency_trade_id");

  /**
   * This field and most of the ones down to real_fee are declared String.class even though their
   * names suggest numbers. Any query condition or sort on them therefore compares text, so "10"
   * orders before "9".
   */
  public static final Property<TradeOrderEntity> price = new Property<>(__INSTANCE, 7, 8, String.class, "price");

  public static final Property<TradeOrderEntity> entrust_price = new Property<>(__INSTANCE, 8, 9, String.class, "entrust_price");

  public static final Property<TradeOrderEntity> entrust_cash_num = new Property<>(__INSTANCE, 9, 10, String.class, "entrust_cash_num");

  public static final Property<TradeOrderEntity> avg_price = new Property<>(__INSTANCE, 10, 11, String.class, "avg_price");

  public static final Property<TradeOrderEntity> num = new Property<>(__INSTANCE, 11, 12, String.class, "num");

  public static final Property<TradeOrderEntity> trade_num = new Property<>(__INSTANCE, 12, 13, String.class, "trade_num");

  public static final Property<TradeOrderEntity> taker_fee = new Property<>(__INSTANCE, 13, 14, String.class, "taker_fee");

  public static final Property<TradeOrderEntity> maker_fee = new Property<>(__INSTANCE, 14, 15, String.class, "maker_fee");

  public static final Property<TradeOrderEntity> total_fee = new Property<>(__INSTANCE, 15, 16, String.class, "total_fee");

  public static final Property<TradeOrderEntity> real_fee = new Property<>(__INSTANCE, 16, 17, String.class, "real_fee");

  public static final Property<TradeOrderEntity> type = new Property<>(__INSTANCE, 17, 18, String.class, "type");

  public static final Property<TradeOrderEntity> kind = new Property<>(__INSTANCE, 18, 19, String.class, "kind");

  public static final Property<TradeOrderEntity> loan_price = new Property<>(__INSTANCE, 19, 20, String.class, "loan_price");

  /**
   * add_time and trade_time are the only long.class fields besides id, so they hold values beyond
   * the int range that the other numeric fields are limited to.
   */
  public static final Property<TradeOrderEntity> add_time = new Property<>(__INSTANCE, 20, 21, long.class, "add_time");

  public static final Property<TradeOrderEntity> trade_time = new Property<>(__INSTANCE, 21, 22, long.class, "trade_time");

  public static final Property<TradeOrderEntity> post_only = new Property<>(__INSTANCE, 22, 23, int.class, "post_only");

  public static final Property<TradeOrderEntity> status = new Property<>(__INSTANCE, 23, 24, int.class, "status");

  public static final Property<TradeOrderEntity> orderType = new Property<>(__INSTANCE, 24, 25, int.class, "orderType");

  public static final Property<TradeOrderEntity> prc_status = new Property<>(__INSTANCE, 25, 26, int.class, "prc_status");

  public static final Property<TradeOrderEntity> robot_type = new Property<>(__INSTANCE, 26, 27, int.class, "robot_type");

  public static final Property<TradeOrderEntity> jobid = new Property<>(__INSTANCE, 27, 28, String.class, "jobid");

  public static final Property<TradeOrderEntity> source = new Property<>(__INSTANCE, 28, 29, String.class, "source");

  public static final Property<TradeOrderEntity> surplus = new Property<>(__INSTANCE, 29, 30, String.class, "surplus");

  public static final Property<TradeOrderEntity> tradepair = new Property<>(__INSTANCE, 30, 31, String.class, "tradepair");

  public static final Property<TradeOrderEntity> side = new Property<>(__INSTANCE, 31, 32, String.class, "side");

  public static final Property<TradeOrderEntity> plan_price = new Property<>(__INSTANCE, 32, 33, String.class, "plan_price");

  public static final Property<TradeOrderEntity> plan_type = new Property<>(__INSTANCE, 33, 34, String.class, "plan_type");

  public static final Property<TradeOrderEntity> real_ordersid = new Property<>(__INSTANCE, 34, 35, String.class, "real_ordersid");

  /**
   * All 35 entries follow ordinal order, and in this entity each property ID is its ordinal plus
   * one. For example, real_ordersid has ordinal 34 and ID 35. Declaring the array before any
   * Property would leave null entries.
   */
  @SuppressWarnings("unchecked")
  public static final Property<TradeOrderEntity>[] __ALL_PROPERTIES = new Property[]{id,
      account, orders_id, trade_id, okcoin_orderid, currency_id, currency_trade_id, price, entrust_price, entrust_cash_num, avg_price, num,
      trade_num, taker_fee, maker_fee, total_fee, real_fee, type, kind, loan_price, add_time, trade_time, post_only, status, orderType,
      prc_status, robot_type, jobid, source, surplus, tradepair, side, plan_price, plan_type, real_ordersid};

  /**
   * getIdProperty returns this alias of id. It must be declared after id or it would be null.
   */
  public static final Property<TradeOrderEntity> __ID_PROPERTY = id;

  @Override
  public Property<TradeOrderEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<TradeOrderEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<TradeOrderEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<TradeOrderEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<TradeOrderEntity> getEntityClass() {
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

  static final class TradeOrderEntityIdGetter implements IdGetter<TradeOrderEntity> {
    @Override
    public long getId(TradeOrderEntity object) {
      // The boxed Long is unboxed to the long result when it is non-null. A null becomes 0, so the
      // cast never throws.
      Long id = object.id;
      return id != null ? id : 0;
    }
  }
}
