/*
 * Writes MarkEntity rows into ObjectBox in one native collect call holding only currency_id and
 * currency_mark, then stores the returned id back into the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MarkEntityCursor extends Cursor<MarkEntity> {
   private static final MarkEntityInfo.IdGetter ID_GETTER = MarkEntityInfo.__ID_GETTER;
   private static final int __ID_currency_id = MarkEntityInfo.currency_id.id;
   private static final int __ID_currency_mark = MarkEntityInfo.currency_mark.id;

   public MarkEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, MarkEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(MarkEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(MarkEntity entity) {
      Long id = entity.id;
      String currency_id = entity.currency_id;
      int __id1 = currency_id != null ? __ID_currency_id : 0;
      String currency_mark = entity.currency_mark;
      // A null string gets property id 0 and is skipped rather than written.
      int __id2 = currency_mark != null ? __ID_currency_mark : 0;
      // A null Long id is sent as 0 so the store assigns one; an id already set makes the put
      // replace the row with that id.
      long __assignedId = collect313311(cursor, id != null ? id : 0, 3,
              __id1, currency_id,
              __id2, currency_mark,
              0, null,
              0, null,
              0, 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              0, 0,
              0, 0);
      // Keeping the id means the next put of the same object updates instead of inserting.
      entity.id = __assignedId;
      return __assignedId;
   }

   static final class Factory implements CursorFactory<MarkEntity> {
      @Override
      public Cursor<MarkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new MarkEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
