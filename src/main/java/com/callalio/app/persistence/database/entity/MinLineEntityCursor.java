/*
 * Writes MinLineEntity rows into ObjectBox in one native collect call carrying key, data, value
 * and date, and stores the returned id back into the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class MinLineEntityCursor extends Cursor<MinLineEntity> {
   private static final MinLineEntityInfo.IdGetter ID_GETTER = MinLineEntityInfo.__ID_GETTER;
   private static final int __ID_key = MinLineEntityInfo.key.id;
   private static final int __ID_value = MinLineEntityInfo.value.id;
   private static final int __ID_data = MinLineEntityInfo.data.id;
   private static final int __ID_date = MinLineEntityInfo.date.id;

   public MinLineEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, MinLineEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(MinLineEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(MinLineEntity entity) {
      Long id = entity.id;
      String key = entity.key;
      int __id1 = key != null ? __ID_key : 0;
      String data = entity.data;
      int __id2 = data != null ? __ID_data : 0;
      byte[] value = entity.value;
      // Any null string or byte array gets property id 0 and is skipped.
      int __id3 = value != null ? __ID_value : 0;
      Date date = entity.date;

      // The date goes in as epoch milliseconds from getTime; checking __id4 first keeps getTime
      // from being called on a null date.
      int __id4 = date != null ? __ID_date : 0;
      // A null Long id is sent as 0, so the store assigns a new id; a set id makes this put
      // replace that row.
      long __assignedId = collect313311(cursor, id != null ? id : 0, 3,
              __id1, key,
              __id2, data,
              0, null,
              __id3, value,
              __id4, __id4 != 0 ? date.getTime() : 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              0, 0,
              0, 0);
      // With the id stored back, a second put of the same object updates its row.
      entity.id = __assignedId;
      return __assignedId;
   }

   static final class Factory implements CursorFactory<MinLineEntity> {
      @Override
      public Cursor<MinLineEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new MinLineEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
