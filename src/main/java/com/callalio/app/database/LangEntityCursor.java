/*
 * Writes LangEntity rows into ObjectBox with one native collect call per entity. The factory
 * builds a cursor for each transaction handle, and put copies the id assigned by the store back
 * onto the entity.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class LangEntityCursor extends Cursor<LangEntity> {
   private static final  LangEntityProperties.IdGetter idGetter = LangEntityProperties.__ID_GETTER;
   private static final  int langId = LangEntityProperties.lang .id;
   private static final  int keyId = LangEntityProperties.key .id;
   private static final  int valueId = LangEntityProperties.value .id;
   private static final  int dateId = LangEntityProperties.date .id;

   public LangEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
      super(transaction, cursor, LangEntityProperties.__INSTANCE, boxStore);
   }

   // Writes the entity through the native cursor and stores the assigned id on it.
   @Override
   public final long put(LangEntity entity) {
      int __id1 =  entity.lang  != null ? langId : 0;
      int __id2 =  entity.key  != null ? keyId : 0;
      int __id3 =  entity.value  != null ? valueId : 0;
      // The date is stored as epoch milliseconds via getTime. A null date gets property id 0 and
      // value 0, so nothing is written for it.
      Date date = entity.date;
      int __id4 =  date  != null ? dateId : 0;
      // Flag 3 makes this call both first and completing. An entity.id of 0 means a new object, so
      // a freshly built LangEntity receives the next free id.
      long __assignedId = collect313311(this.cursor, entity.id, 3, __id1, __id1 != 0 ?  entity.lang  : null, __id2, __id2 != 0 ?  entity.key  : null, __id3, __id3 != 0 ?  entity.value  : null, 0, null, __id4, __id4 != 0 ?  date .getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
      entity.id = __assignedId;
      return __assignedId;
   }


   static final class LangEntityCursorFactory implements io.objectbox.internal.CursorFactory<LangEntity> {
      // Creates a cursor for LangEntity.
      @Override
      public Cursor<LangEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
         return new LangEntityCursor(tx, cursorHandle, boxStore);
      }
   }
}
