/*
 * Writes KLineEntity rows into ObjectBox by splitting one put over three native collect calls on
 * the same cursor. The opening call (flags 1) carries pair, time, date and open, a middle call
 * (flags 0) carries close, high and low, and a closing call carries vol. The calls must stay in
 * this order, since the record stays open between them.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class KLineEntityCursor extends Cursor<KLineEntity> {
   private static final KLineEntityInfo.IdGetter ID_GETTER = KLineEntityInfo.__ID_GETTER;
   private static final int __ID_date = KLineEntityInfo.date.id;
   private static final int __ID_open = KLineEntityInfo.open.id;
   private static final int __ID_close = KLineEntityInfo.close.id;
   private static final int __ID_high = KLineEntityInfo.high.id;
   private static final int __ID_low = KLineEntityInfo.low.id;
   private static final int __ID_vol = KLineEntityInfo.vol.id;
   private static final int __ID_pair = KLineEntityInfo.pair.id;
   private static final int __ID_time = KLineEntityInfo.time.id;

   public KLineEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, KLineEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(KLineEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(KLineEntity entity) {
      String pair = entity.pair;
      // Only pair and time can be null; a null one gets property id 0 and is skipped, while every
      // number is always written.
      int __id1 = pair != null ? __ID_pair : 0;
      String time = entity.time;
      int __id2 = time != null ? __ID_time : 0;
      // Properties are written in several native calls; the last one (flags 2) assigns the id
      collect313311(cursor, 0, 1,
              __id1, pair,
              __id2, time,
              0, null,
              0, null,
              __ID_date, entity.date,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              __ID_open, entity.open,
              0, 0);
      // The earlier chunks pass 0 as the id; only the closing call sends entity.id.
      collect002033(cursor, 0, 0,
              0, 0,
              0, 0,
              __ID_close, entity.close, __ID_high,
              entity.high, __ID_low, entity.low,
              0, 0,
              0, 0, 0,
              0);
      // Since id is a primitive long, a new entity sends 0 and gets a fresh id, which is stored
      // back so the next put updates the same row.
      return entity.id = collect313311(cursor, entity.id, 2,
              0, null,
              0, null,
              0, null,
              0, null,
              0, 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              __ID_vol, entity.vol,
              0, 0);
   }

   static final class Factory implements CursorFactory<KLineEntity> {
      @Override
      public Cursor<KLineEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new KLineEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
