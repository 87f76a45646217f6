/*
 * Writes MinLineEntity rows into ObjectBox in one native collect call and reads their ids through
 * the static id getter. The factory makes a cursor per transaction handle.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class MinLineEntityCursor extends Cursor<MinLineEntity> {
   private static final  MinLineEntityProperties.IdGetter idGetter = MinLineEntityProperties.__ID_GETTER;
   private static final  int keyId = MinLineEntityProperties.key .id;
   private static final  int valueId = MinLineEntityProperties.value .id;
   private static final  int dateId = MinLineEntityProperties.date .id;

   public MinLineEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
      super(transaction, cursor, MinLineEntityProperties.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(MinLineEntity minLineEntity) {
      // Delegates to the shared static idGetter taken from MinLineEntityProperties.
      return idGetter.getId(minLineEntity);
   }

   // Writes the entity through the native cursor and stores the assigned id on it.
   @Override
   public final long put(MinLineEntity entity) {
      Long __key = entity.id;
      int __id1 =  entity.key  != null ? keyId : 0;
      int __id2 =  entity.value  != null ? valueId : 0;
      // The date is sent as epoch milliseconds. When it is null, its property id and value are
      // both 0, so the store writes nothing for it.
      Date date = entity.date;
      int __id3 =  date  != null ? dateId : 0;
      // Flag 3 makes this single call both first and completing. A null id is sent as 0, so a new
      // id is assigned and copied back onto the entity.
      long __assignedId = collect313311(this.cursor, __key != null ? __key : 0, 3, __id1, __id1 != 0 ?  entity.key  : null, 0, null, 0, null, __id2, __id2 != 0 ?  entity.value  : null, __id3, __id3 != 0 ?  date .getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
      entity.id = __assignedId;
      return __assignedId;
   }


   static final class MinLineEntityCursorFactory implements io.objectbox.internal.CursorFactory<MinLineEntity> {
      // Creates a cursor for MinLineEntity.
      @Override
      public Cursor<MinLineEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
         return new MinLineEntityCursor(tx, cursorHandle, boxStore);
      }
   }
}
