/*
 * Serializes PairLimitEntity objects into ObjectBox in two collect313311 calls. The first, flagged
 * 1, starts the object and carries the strings, the byte array, the int fields and amount_minimum.
 * The second, flagged 2, adds min_volume, completes the put and returns the id, which is written
 * back to the entity. Factory creates the cursor for a transaction, and getId reads the id through
 * the generated IdGetter.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PairLimitEntityCursor extends Cursor<PairLimitEntity> {
    /**
     * Property ids are cached once from PairLimitEntityProperties at class load and passed with
     * each value so the native side can route it.
     */
    private static final int amountMinimumId = PairLimitEntityProperties.amount_minimum.id;
    private static final int amountPrecisionId = PairLimitEntityProperties.amount_precision.id;
    private static final int currencyMarkId = PairLimitEntityProperties.currency_mark.id;
    private static final PairLimitEntityProperties.IdGetter idGetter = PairLimitEntityProperties.__ID_GETTER;
    private static final int isMarginId = PairLimitEntityProperties.is_margin.id;
    private static final int isMptId = PairLimitEntityProperties.is_mpt.id;
    private static final int leverageRatioId = PairLimitEntityProperties.leverage_ratio.id;
    private static final int leverageRatioListId = PairLimitEntityProperties.leverage_ratio_list.id;
    private static final int minVolumeId = PairLimitEntityProperties.min_volume.id;
    private static final int pricePrecisionId = PairLimitEntityProperties.price_precision.id;
    private static final int tradePairId = PairLimitEntityProperties.trade_pair.id;
    private static final int valuationPrecisionId = PairLimitEntityProperties.valuation_precision.id;

    /**
     * Called by ObjectBox to open a cursor for this entity inside a transaction; it only forwards
     * to the constructor.
     */
    static final class Factory implements CursorFactory<PairLimitEntity> {
        @Override
        public Cursor<PairLimitEntity> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new PairLimitEntityCursor(transaction, cursorHandle, boxStore);
        }
    }

    @Override
    public final long getId(PairLimitEntity pairLimitEntity) {
        return idGetter.getId(pairLimitEntity);
    }

    @Override
    public final long put(PairLimitEntity pairLimitEntity) {
        String tradePair = pairLimitEntity.trade_pair;
        // A null String or byte array is paired with id 0, so its slot is skipped and the property
        // stays unset.
        int i = tradePair != null ? tradePairId : 0;
        String currencyMark = pairLimitEntity.currency_mark;
        int i2 = currencyMark != null ? currencyMarkId : 0;
        byte[] leverageRatioList = pairLimitEntity.leverage_ratio_list;
        // The two strings and leverage_ratio_list fill the string and byte array slots; the third
        // string slot is empty. price_precision, amount_precision and valuation_precision fill the
        // three long slots, is_mpt, is_margin and leverage_ratio the three int slots, and
        // amount_minimum the double slot. A call has only one double slot, so min_volume needs the
        // second call.
        Cursor.collect313311(this.cursor, 0, 1, i, tradePair, i2, currencyMark, 0, null, leverageRatioList != null ? leverageRatioListId : 0, leverageRatioList, pricePrecisionId, pairLimitEntity.price_precision, amountPrecisionId, pairLimitEntity.amount_precision, valuationPrecisionId, pairLimitEntity.valuation_precision, isMptId, pairLimitEntity.is_mpt, isMarginId, pairLimitEntity.is_margin, leverageRatioId, pairLimitEntity.leverage_ratio, 0, 0.0f, amountMinimumId, pairLimitEntity.amount_minimum);
        Long id = pairLimitEntity.id;
        // A null id is sent as key 0, so ObjectBox assigns a fresh one. Every other slot except
        // the double is empty, and flag 2 makes this call return the stored id.
        long collect313311 = Cursor.collect313311(this.cursor, id != null ? id.longValue() : 0, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, minVolumeId, pairLimitEntity.min_volume);
        // Storing the id back means a later put of the same instance updates this record instead
        // of adding another.
        pairLimitEntity.id = collect313311;
        return collect313311;
    }

    public PairLimitEntityCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, PairLimitEntityProperties.__INSTANCE, boxStore);
    }
}
