/*
 * Persists KLineEntity rows through ObjectBox's native cursor. The factory creates one cursor per
 * transaction, and put spreads the entity's columns over three collect calls that must run in this
 * order on the same cursor.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class KLineEntityCursor extends Cursor<KLineEntity> {
    private static final KLineEntityProperties.IdGetter idGetter = KLineEntityProperties.__ID_GETTER;
    private static final int __ID_date = KLineEntityProperties.date .id;
    private static final int __ID_open = KLineEntityProperties.open .id;
    private static final int __ID_close = KLineEntityProperties.close .id;
    private static final int __ID_high = KLineEntityProperties.high .id;
    private static final int __ID_low = KLineEntityProperties.low .id;
    private static final int __ID_vol = KLineEntityProperties.vol .id;
    private static final int __ID_pair = KLineEntityProperties.pair .id;
    private static final int __ID_time = KLineEntityProperties.time .id;

    public KLineEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, KLineEntityProperties.__INSTANCE, boxStore);
    }

    // Writes the entity in three native collect calls; the last one stores the assigned id.
    @Override
    public final long put(KLineEntity entity) {
        // A nullable string gets property id 0 when null, so the native side leaves it unset
        // instead of writing null.
        int __id8 =  entity.pair  != null ? __ID_pair : 0;
        int __id9 =  entity.time  != null ? __ID_time : 0;
        // Flag 1 opens the put with pair, time, the long date and open. The key argument is
        // ignored in this call and is passed as 0.
        collect313311(this.cursor, (long)0, 1, __id8, __id8 != 0 ?  entity.pair  : null, __id9, __id9 != 0 ?  entity.time  : null, 0, null, 0, null, __ID_date, entity.date, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_open, entity.open, 0, 0);
        // Flag 0 marks a middle call, which carries close, high and low.
        collect002033(this.cursor, 0, 0, 0, 0, 0, 0, __ID_close, entity.close, __ID_high, entity.high, __ID_low, entity.low, 0, 0, 0, 0, 0, 0);
        // Flag 2 completes the put with vol and the entity's id. An id of 0 gets a new id
        // assigned, and that id is written back onto the entity.
        entity.id = collect313311(this.cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_vol, entity.vol, 0, 0);
        return entity.id;
    }

    static final class KLineEntityCursorFactory implements io.objectbox.internal.CursorFactory<KLineEntity> {
        // Creates a cursor for KLineEntity.
        @Override
        public Cursor<KLineEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new KLineEntityCursor(tx, cursorHandle, boxStore);
        }
    }
}
