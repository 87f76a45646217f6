/*
 * Writes LimitEntity rows into ObjectBox with two native collect calls on one cursor, the two
 * doubles travelling in separate calls. The opening call (flags 1) carries the strings, all four
 * ints and amount_minimum, and the closing call carries min_volume. The calls must keep this
 * order, and put returns the id the store gave the row after storing it in the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LimitEntityCursor extends Cursor<LimitEntity> {
   private static final LimitEntityInfo.IdGetter ID_GETTER = LimitEntityInfo.__ID_GETTER;
   private static final int __ID_trade_pair = LimitEntityInfo.trade_pair.id;
   private static final int __ID_currency_mark = LimitEntityInfo.currency_mark.id;
   private static final int __ID_price_precision = LimitEntityInfo.price_precision.id;
   private static final int __ID_amount_precision = LimitEntityInfo.amount_precision.id;
   private static final int __ID_amount_minimum = LimitEntityInfo.amount_minimum.id;
   private static final int __ID_min_volume = LimitEntityInfo.min_volume.id;
   private static final int __ID_valuation_precision = LimitEntityInfo.valuation_precision.id;
   private static final int __ID_is_mpt = LimitEntityInfo.is_mpt.id;

   public LimitEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, LimitEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(LimitEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(LimitEntity entity) {
      String trade_pair = entity.trade_pair;
      int __id1 = trade_pair != null ? __ID_trade_pair : 0;
      String currency_mark = entity.currency_mark;
      // Only the two strings can be null; a null one gets property id 0 and is skipped, while the
      // ints and doubles are always written.
      int __id2 = currency_mark != null ? __ID_currency_mark : 0;
      // Properties are written in two native calls; the second one (flags 2) assigns the id
      collect313311(cursor, 0, 1,
              __id1, trade_pair,
              __id2, currency_mark,
              0, null,
              0, null,
              __ID_price_precision, entity.price_precision,
              __ID_amount_precision, entity.amount_precision,
              __ID_valuation_precision, entity.valuation_precision,
              __ID_is_mpt, entity.is_mpt,
              0, 0,
              0, 0,
              0, 0,
              __ID_amount_minimum, entity.amount_minimum);
      // The id is needed only by the closing call; the opening call passes 0 in its place.
      Long id = entity.id;
      // A null Long id is sent as 0, so the store assigns a new id; a set id makes the put replace
      // that row.
      long __assignedId = collect313311(cursor, id != null ? id : 0, 2,
              0, null,
              0, null,
              0, null,
              0, null,
              0, 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              0, 0,
              __ID_min_volume, entity.min_volume);
      // Storing the id back makes a later put of the same object update its row.
      entity.id = __assignedId;
      return __assignedId;
   }

   static final class Factory implements CursorFactory<LimitEntity> {
      @Override
      public Cursor<LimitEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new LimitEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
