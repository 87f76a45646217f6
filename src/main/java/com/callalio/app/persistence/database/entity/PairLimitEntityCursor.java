/*
 * Writes PairLimitEntity objects into the ObjectBox store. Column ids are cached from
 * PairLimitEntityInfo when the class loads, and the Factory lets the store build the cursor for
 * each transaction. put sends the entity in two native calls: the first opens the object and the
 * second completes it. The returned id is then stored in the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class PairLimitEntityCursor extends Cursor<PairLimitEntity> {

    private final static PairLimitEntityInfo.PairLimitEntityIdGetter ID_GETTER = PairLimitEntityInfo.__ID_GETTER;

    private final static int trade_pairColumn = PairLimitEntityInfo.trade_pair.id;
    private final static int currency_markColumn = PairLimitEntityInfo.currency_mark.id;
    private final static int price_precisionColumn = PairLimitEntityInfo.price_precision.id;
    private final static int amount_precisionColumn = PairLimitEntityInfo.amount_precision.id;
    private final static int amount_minimumColumn = PairLimitEntityInfo.amount_minimum.id;
    private final static int min_volumeColumn = PairLimitEntityInfo.min_volume.id;
    private final static int valuation_precisionColumn = PairLimitEntityInfo.valuation_precision.id;
    private final static int is_mptColumn = PairLimitEntityInfo.is_mpt.id;
    private final static int is_marginColumn = PairLimitEntityInfo.is_margin.id;
    private final static int leverage_ratioColumn = PairLimitEntityInfo.leverage_ratio.id;
    private final static int leverage_ratio_list_dataColumn = PairLimitEntityInfo.leverage_ratio_list_data.id;
    private final static int leverage_ratio_listColumn = PairLimitEntityInfo.leverage_ratio_list.id;


    static final class Factory implements io.objectbox.internal.CursorFactory<PairLimitEntity> {
        @Override
        public Cursor<PairLimitEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PairLimitEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public PairLimitEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PairLimitEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PairLimitEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The first collect313311 call (flag 1) carries all four strings and the byte array. It also
     * puts the three precisions in the long slots, is_mpt, is_margin and leverage_ratio in the int
     * slots, and amount_minimum in the double slot; the float slot is unused. The second call
     * (flag 2) adds only min_volume, because each call has a single double slot, and it supplies
     * the key.
     */
    @Override
    public long put(PairLimitEntity entity) {
        String trade_pair = entity.getTradePair();
        int __id1 = trade_pair != null ? trade_pairColumn : 0;
        String currency_mark = entity.currency_mark;
        int __id2 = currency_mark != null ? currency_markColumn : 0;
        String leverage_ratio_list_data = entity.getLeverageRatioListData();
        int __id3 = leverage_ratio_list_data != null ? leverage_ratio_list_dataColumn : 0;
        byte[] leverage_ratio_list = entity.leverage_ratio_list;
        int __id4 = leverage_ratio_list != null ? leverage_ratio_listColumn : 0;
        collect313311(this.cursor, 0, 1, __id1, trade_pair, __id2, currency_mark, __id3, leverage_ratio_list_data, __id4, leverage_ratio_list, price_precisionColumn, entity.getPricePrecision(), amount_precisionColumn, entity.getAmountPrecision(), valuation_precisionColumn, entity.getValuationPrecision(), is_mptColumn, entity.getIsMpt(), is_marginColumn, entity.getIsMargin(), leverage_ratioColumn, entity.getLeverageRatio(), 0, 0.0F, amount_minimumColumn, entity.getAmountMinimum());

        // A null id is sent as 0, so the store assigns a new id. setId then records it, and a
        // later put of the same object updates that row.
        Long id = entity.id;

        long insertId = collect313311(this.cursor, id != null ? id.longValue() : 0, 2, 0, null,
                0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, min_volumeColumn, entity.getMinVolume());

        entity.setId(insertId);
        return insertId;
    }
}
