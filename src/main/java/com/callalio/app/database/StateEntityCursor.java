/*
 * Stores StateEntity objects in ObjectBox with a single collect313311 call. It reads the private
 * strings through their getters and writes the returned id back to the entity's package-visible id
 * field.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StateEntityCursor extends Cursor<StateEntity> {
    private static final StateEntityProperties.IdGetter idGetter = StateEntityProperties.__ID_GETTER;
    private static final int markId = StateEntityProperties.mark.id;
    private static final int nameId = StateEntityProperties.name.id;
    private static final int explainId = StateEntityProperties.explain.id;

    /**
     * Called by ObjectBox to open a cursor for StateEntity in a transaction; it only forwards to
     * the constructor.
     */
    static final class Factory implements CursorFactory<StateEntity> {
        @Override
        public Cursor<StateEntity> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new StateEntityCursor(transaction, cursorHandle, boxStore);
        }
    }

    @Override
    public final long getId(StateEntity stateEntity) {
        return idGetter.getId(stateEntity);
    }

    @Override
    public final long put(StateEntity stateEntity) {
        Long id = stateEntity.id;
        String mark = stateEntity.getMark();
        // A null string is paired with id 0, so it is left out of the stored object.
        int i = mark != null ? markId : 0;
        String name = stateEntity.getName();
        int i2 = name != null ? nameId : 0;
        String explain = stateEntity.getExplain();
        // Flag 3 combines 1 (start) and 2 (complete), since all three strings fit the call's three
        // string slots. Every other slot gets id 0 and is skipped. A null id is sent as key 0,
        // which makes ObjectBox assign a new id.
        long collect313311 = Cursor.collect313311(this.cursor, id != null ? id.longValue() : 0, 3, i, mark, i2, name, explain != null ? explainId : 0, explain, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Keeping the returned id lets a later put of the same instance update this record.
        stateEntity.id = collect313311;
        return collect313311;
    }

    public StateEntityCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, StateEntityProperties.__INSTANCE, boxStore);
    }
}
