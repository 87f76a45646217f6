/*
 * Writes LimitEntity rows into ObjectBox using two chained native collect calls. The first,
 * flagged 1, opens the put with the strings, the ints and amount_minimum. The second, flagged 2,
 * adds min_volume and completes the put with the key. The factory gives each transaction handle
 * its own cursor.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LimitEntityCursor extends Cursor<LimitEntity> {
   private static final  LimitEntityProperties.IdGetter idGetter = LimitEntityProperties.__ID_GETTER;
   private static final  int tradePairId = LimitEntityProperties.trade_pair .id;
   private static final  int currencyMarkId = LimitEntityProperties.currency_mark .id;
   private static final  int priceprec = LimitEntityProperties.price_precision .id;
   private static final  int amountPrecisionId = LimitEntityProperties.amount_precision .id;
   private static final  int amountMinimumId = LimitEntityProperties.amount_minimum .id;
   private static final  int minVolumeId = LimitEntityProperties.min_volume .id;
   private static final  int valuationPrecisionId = LimitEntityProperties.valuation_precision .id;
   private static final  int isMptId = LimitEntityProperties.is_mpt .id;

   public LimitEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
      super(transaction, cursor, LimitEntityProperties.__INSTANCE, boxStore);
   }

   // Writes the entity in two native collect calls; the second one stores the assigned id.
   @Override
   public final long put(LimitEntity entity) {
      // Only the string columns are conditional: a null string gets property id 0 and is skipped.
      int __id1 =  entity.trade_pair  != null ? tradePairId : 0;
      int __id2 =  entity.currency_mark  != null ? currencyMarkId : 0;
      // Despite their names, these four locals hold the int field values, not property ids, so the
      // int columns are always written, zeros included.
      int __id3 =  entity.price_precision;
      int __id5 =  entity.amount_precision;
      int __id7 =  entity.valuation_precision;
      int __id9 =  entity.is_mpt;
      // amount_minimum rides in the last slot of this call and min_volume in the last slot of the
      // next, so each double gets its own call.
      collect313311(this.cursor, 0, 1, __id1, __id1 != 0 ?  entity.trade_pair  : null, __id2, __id2 != 0 ?  entity.currency_mark  : null, 0, null, 0, null, priceprec, __id3, amountPrecisionId, __id5, valuationPrecisionId, __id7, isMptId, __id9, 0, 0, 0, 0, 0, 0, amountMinimumId, entity.amount_minimum);
      Long __key = entity.id;
      // A null id is sent as 0 so the store assigns a new one, which is then copied back to the
      // entity.
      long __assignedId = collect313311(this.cursor, __key != null ? __key : 0, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, minVolumeId, entity.min_volume);
      entity.id = __assignedId;
      return __assignedId;
   }


   static final class LimitEntityCursorFactory implements io.objectbox.internal.CursorFactory<LimitEntity> {
      // Creates a cursor for LimitEntity.
      @Override
      public Cursor<LimitEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
         return new LimitEntityCursor(tx, cursorHandle, boxStore);
      }
   }
}
