/*
 * Writes LangEntity rows into ObjectBox in one native collect call that carries lang, key, value
 * and date and returns the row id, which put stores back into the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class LangEntityCursor extends Cursor<LangEntity> {
   private static final LangEntityInfo.IdGetter ID_GETTER = LangEntityInfo.__ID_GETTER;
   private static final int __ID_lang = LangEntityInfo.lang.id;
   private static final int __ID_key = LangEntityInfo.key.id;
   private static final int __ID_value = LangEntityInfo.value.id;
   private static final int __ID_date = LangEntityInfo.date.id;

   public LangEntityCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
      super(transaction, rawCursor, LangEntityInfo.__INSTANCE, boxStore);
   }

   @Override
   public final long getId(LangEntity entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(LangEntity entity) {
      String lang = entity.lang;
      int __id1 = lang != null ? __ID_lang : 0;
      String key = entity.key;
      int __id2 = key != null ? __ID_key : 0;
      String value = entity.value;
      int __id3 = value != null ? __ID_value : 0;
      Date date = entity.date;
      // A date is passed as its epoch milliseconds from getTime; the check on __id4 keeps getTime
      // from being called on a null date, which is left unwritten like a null string.
      int __id4 = date != null ? __ID_date : 0;
      // The primitive id is sent as is, so an entity that was never stored sends 0 and the store
      // assigns a new id.
      long __assignedId = collect313311(cursor, entity.id, 3,
              __id1, lang,
              __id2, key,
              __id3, value,
              0, null,
              __id4, __id4 != 0 ? date.getTime() : 0,
              0, 0,
              0, 0,
              0, 0, 0,
              0, 0, 0,
              0, 0,
              0, 0);
      // Storing the id back lets a later put of the same object update its row.
      entity.id = __assignedId;
      return __assignedId;
   }

   static final class Factory implements CursorFactory<LangEntity> {
      @Override
      public Cursor<LangEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
         return new LangEntityCursor(tx, cursor, boxStoreForEntities);
      }
   }
}
