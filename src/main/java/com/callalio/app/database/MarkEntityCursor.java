/*
 * Writes MarkEntity rows into ObjectBox in a single native collect call. The factory creates a
 * cursor per transaction handle, and put writes the assigned id back onto the entity.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MarkEntityCursor extends Cursor<MarkEntity> {
   private static final  MarkEntityProperties.IdGetter idGetter = MarkEntityProperties.__ID_GETTER;
   private static final  int currencyIdId = MarkEntityProperties.currency_id .id;
   private static final  int currencyMarkId = MarkEntityProperties.currency_mark .id;

   public MarkEntityCursor(Transaction transaction, long cursor, BoxStore boxStore) {
      super(transaction, cursor, MarkEntityProperties.__INSTANCE, boxStore);
   }

   // Writes the entity through the native cursor and stores the assigned id on it.
   @Override
   public final long put(MarkEntity entity) {
      // A null id becomes 0, which asks the store to assign a new id.
      Long __key = entity.id;
      int __id1 =  entity.currency_id  != null ? currencyIdId : 0;
      int __id2 =  entity.currency_mark  != null ? currencyMarkId : 0;
      // Flag 3 makes this call both first and completing. Each null string has property id 0 and
      // is left unset, and only the two string slots are used.
      long __assignedId = collect313311(this.cursor, __key != null ? __key : 0, 3, __id1, __id1 != 0 ?  entity.currency_id  : null, __id2, __id2 != 0 ?  entity.currency_mark  : null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
      entity.id = __assignedId;
      return __assignedId;
   }


   static final class MarkEntityCursorFactory implements io.objectbox.internal.CursorFactory<MarkEntity> {
      // Creates a cursor for MarkEntity.
      @Override
      public Cursor<MarkEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
         return new MarkEntityCursor(tx, cursorHandle, boxStore);
      }
   }
}
