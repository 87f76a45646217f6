/*
 * Writes StateEntity objects into the ObjectBox store. Column ids come from StateEntityInfo, the
 * Factory builds the cursor for each transaction, and put sends the object in one native call and
 * writes the assigned id back.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class StateEntityCursor extends Cursor<StateEntity> {

    private final static StateEntityInfo.StateEntityIdGetter ID_GETTER = StateEntityInfo.__ID_GETTER;

    private final static int markColumn = StateEntityInfo.mark.id;
    private final static int nameColumn = StateEntityInfo.name.id;
    private final static int explainColumn = StateEntityInfo.explain.id;


    static final class Factory implements io.objectbox.internal.CursorFactory<StateEntity> {
        @Override
        public Cursor<StateEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StateEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public StateEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StateEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StateEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(StateEntity entity) {
        // The key is read before the call because this single call both opens and completes the
        // put.
        Long id = entity.id;

        String mark = entity.getMark();
        int __id1 = mark != null ? markColumn : 0;
        String name = entity.getName();
        int __id2 = name != null ? nameColumn : 0;
        String explain = entity.getExplain();
        int __id3 = explain != null ? explainColumn : 0;
        // Flag 3 combines the opening and completing flags, so all three strings and the key go in
        // one call. A null id is sent as 0 and the store assigns a new one, and null strings get
        // property id 0 and are skipped.
        long insertId = collect313311(this.cursor, id != null ? id.longValue() : 0, 3, __id1, mark, __id2, name, __id3, explain, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        entity.id = insertId;
        return insertId;
    }
}
