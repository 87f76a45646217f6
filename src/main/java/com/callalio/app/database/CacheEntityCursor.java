/*
 * Writes CacheEntity rows into ObjectBox. The factory builds a cursor for each transaction handle,
 * and put packs the key and the byte value into one native collect call, then copies the id the
 * store assigned back onto the entity.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class CacheEntityCursor extends Cursor<CacheEntity> {
   private static final  CacheEntityProperties.IdGetter idGetter = CacheEntityProperties.__ID_GETTER;
   private static final  int keyId = CacheEntityProperties.key .id;
   private static final  int valueId = CacheEntityProperties.value .id;

   public CacheEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
      super(transaction, cursor, CacheEntityProperties.__INSTANCE, boxStore);
   }

   // Writes the entity through the native cursor and stores the assigned id on it.
   @Override
   public final long put(CacheEntity entity) {
      // A null id is sent as 0, which ObjectBox treats as a new object and gives the next id.
      Long __key = entity.id;
      int __id1 =  entity.key  != null ? keyId : 0;
      int __id2 =  entity.value  != null ? valueId : 0;
      // Flag 3 makes this single call both first and completing. A property id of 0 makes the
      // store skip that slot, so a null key or value is not written.
      long __assignedId = collect313311(this.cursor, __key != null ? __key : 0, 3, __id1, entity.key, 0, null, 0, null, __id2, entity.value, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
      entity.id = __assignedId;
      return __assignedId;
   }


   static final class CacheEntityCursorFactory implements io.objectbox.internal.CursorFactory<CacheEntity> {
      // Creates a cursor for CacheEntity.
      @Override
      public Cursor<CacheEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
         return new CacheEntityCursor(tx, cursorHandle, boxStore);
      }
   }
}
