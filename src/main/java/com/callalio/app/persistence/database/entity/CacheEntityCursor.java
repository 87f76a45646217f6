/*
 * Writes CacheEntity objects into an ObjectBox store through a native cursor. Each field is mapped
 * to the property id taken from CacheEntityInfo, and the id the store returns is written back into
 * the entity. The Factory builds one cursor per transaction and native cursor handle.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CacheEntityCursor extends Cursor<CacheEntity> {
   private static final CacheEntityInfo.IdGetter ID_GETTER = CacheEntityInfo.__ID_GETTER;
   private static final int __ID_key = CacheEntityInfo.key.id;
   private static final int __ID_value = CacheEntityInfo.value.id;
   private static final int __ID_data = CacheEntityInfo.data.id;

   public CacheEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, CacheEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(CacheEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(CacheEntity entity) {
      Long id = entity.id;
      String key = entity.key;
      // A property id of 0 leaves that slot unwritten, so a null key, data or value is simply not
      // stored.
      int __id1 = key != null ? __ID_key : 0;
      String data = entity.data;
      int __id2 = data != null ? __ID_data : 0;
      byte[] value = entity.value;
      int __id3 = value != null ? __ID_value : 0;
      // flags 3: first and last chunk in a single call
      long __assignedId = collect313311(cursor, id != null ? id : 0, 3,
              __id1, key,
              __id2, data,
              0, null,
              __id3, value,
              0, 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              0, 0,
              0, 0);
      // A null id was sent as 0, which asks the store for a new id; keeping the returned id makes
      // a second put of the same object update its row.
      entity.id = __assignedId;
      return __assignedId;
   }

   static final class Factory implements CursorFactory<CacheEntity> {
      @Override
      public Cursor<CacheEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new CacheEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
