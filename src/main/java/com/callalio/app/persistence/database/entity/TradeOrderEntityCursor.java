/*
 * Writes TradeOrderEntity objects into the ObjectBox store. Each static field caches one column's
 * property id from TradeOrderEntityInfo, the Factory lets the store create the cursor for a
 * transaction, and getId reads the key through the shared id getter. put streams the 25 strings
 * four at a time, then the numeric fields. Only the last native call completes the object and
 * returns the id, which is written back into the entity.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TradeOrderEntityCursor extends Cursor<TradeOrderEntity> {

    private final static TradeOrderEntityInfo.TradeOrderEntityIdGetter ID_GETTER = TradeOrderEntityInfo.__ID_GETTER;

    /**
     * Ids are read once, when the class loads; put relies on each one naming the column its value
     * belongs to.
     */
    private final static int accountColumn = TradeOrderEntityInfo.account.id;
    private final static int orders_idColumn = TradeOrderEntityInfo.orders_id.id;
    private final static int trade_idColumn = TradeOrderEntityInfo.trade_id.id;
    private final static int okcoin_orderidColumn = TradeOrderEntityInfo.okcoin_orderid.id;
    private final static int currency_idColumn = TradeOrderEntityInfo.currency_id.id;
    private final static int currency_trade_idColumn = TradeOrderEntityInfo.currency_trade_id.id;
    private final static int priceColumn = TradeOrderEntityInfo.price.id;
    private final static int entrust_priceColumn = TradeOrderEntityInfo.entrust_price.id;
    private final static int entrust_cash_numColumn = TradeOrderEntityInfo.entrust_cash_num.id;
    private final static int avg_priceColumn = TradeOrderEntityInfo.avg_price.id;
    private final static int numColumn = TradeOrderEntityInfo.num.id;
    private final static int trade_numColumn = TradeOrderEntityInfo.trade_num.id;
    private final static int taker_feeColumn = TradeOrderEntityInfo.taker_fee.id;
    private final static int maker_feeColumn = TradeOrderEntityInfo.maker_fee.id;
    private final static int total_feeColumn = TradeOrderEntityInfo.total_fee.id;
    private final static int real_feeColumn = TradeOrderEntityInfo.real_fee.id;
    private final static int typeColumn = TradeOrderEntityInfo.type.id;
    private final static int kindColumn = TradeOrderEntityInfo.kind.id;
    private final static int loan_priceColumn = TradeOrderEntityInfo.loan_price.id;
    private final static int add_timeColumn = TradeOrderEntityInfo.add_time.id;
    private final static int trade_timeColumn = TradeOrderEntityInfo.trade_time.id;
    private final static int post_onlyColumn = TradeOrderEntityInfo.post_only.id;
    private final static int statusColumn = TradeOrderEntityInfo.status.id;
    private final static int orderTypeColumn = TradeOrderEntityInfo.orderType.id;
    private final static int prc_statusColumn = TradeOrderEntityInfo.prc_status.id;
    private final static int robot_typeColumn = TradeOrderEntityInfo.robot_type.id;
    private final static int jobidColumn = TradeOrderEntityInfo.jobid.id;
    private final static int sourceColumn = TradeOrderEntityInfo.source.id;
    private final static int surplusColumn = TradeOrderEntityInfo.surplus.id;
    private final static int tradepairColumn = TradeOrderEntityInfo.tradepair.id;
    private final static int sideColumn = TradeOrderEntityInfo.side.id;
    private final static int plan_priceColumn = TradeOrderEntityInfo.plan_price.id;
    private final static int plan_typeColumn = TradeOrderEntityInfo.plan_type.id;
    private final static int real_ordersidColumn = TradeOrderEntityInfo.real_ordersid.id;


    /**
     * Gives the store a way to build this cursor for each transaction and native cursor handle.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<TradeOrderEntity> {
        @Override
        public Cursor<TradeOrderEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TradeOrderEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Ties the native handle to the TradeOrderEntity schema in TradeOrderEntityInfo.__INSTANCE.
     */
    public TradeOrderEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TradeOrderEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TradeOrderEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The put is split into eight native calls because each collect call has a fixed number of
     * slots per type. Six collect400000 calls take 24 strings. collect313311 takes the last
     * string, plus add_time, trade_time and currency_id as longs and currency_trade_id, post_only
     * and status as ints. collect004000 takes orderType, prc_status and robot_type in its four
     * long slots. Only the first call passes flag 1 and only the last passes flag 2 with the key,
     * so those two must stay first and last.
     */
    @Override
    public long put(TradeOrderEntity entity) {
        String account = entity.account;
        // A null string is sent with property id 0, which the store skips, so its column is left
        // out rather than stored as empty; for example, a null account sends (0, null).
        int __id1 = account != null ? accountColumn : 0;
        String orders_id = entity.orders_id;
        int __id2 = orders_id != null ? orders_idColumn : 0;
        String trade_id = entity.trade_id;
        int __id3 = trade_id != null ? trade_idColumn : 0;
        String okcoin_orderid = entity.okcoin_orderid;
        int __id4 = okcoin_orderid != null ? okcoin_orderidColumn : 0;
        // Flag 1 opens the object; the key 0 here is ignored because only the completing call uses
        // it.
        collect400000(this.cursor, 0, 1, __id1, account, __id2, orders_id, __id3, trade_id, __id4, okcoin_orderid);

        String price = entity.price;
        int __id5 = price != null ? priceColumn : 0;
        String entrust_price = entity.entrust_price;
        int __id6 = entrust_price != null ? entrust_priceColumn : 0;
        String entrust_cash_num = entity.entrust_cash_num;
        int __id7 = entrust_cash_num != null ? entrust_cash_numColumn : 0;
        String avg_price = entity.avg_price;
        int __id8 = avg_price != null ? avg_priceColumn : 0;
        // Flag 0 adds to the object already opened without completing it.
        collect400000(this.cursor, 0, 0, __id5, price, __id6, entrust_price, __id7, entrust_cash_num, __id8, avg_price);

        String num = entity.num;
        int __id9 = num != null ? numColumn : 0;
        String trade_num = entity.trade_num;
        int __id10 = trade_num != null ? trade_numColumn : 0;
        String taker_fee = entity.taker_fee;
        int __id11 = taker_fee != null ? taker_feeColumn : 0;
        String maker_fee = entity.maker_fee;
        int __id12 = maker_fee != null ? maker_feeColumn : 0;
        collect400000(this.cursor, 0, 0, __id9, num, __id10, trade_num, __id11, taker_fee, __id12, maker_fee);

        String total_fee = entity.total_fee;
        int __id13 = total_fee != null ? total_feeColumn : 0;
        String real_fee = entity.real_fee;
        int __id14 = real_fee != null ? real_feeColumn : 0;
        String type = entity.type;
        int __id15 = type != null ? typeColumn : 0;
        String kind = entity.kind;
        int __id16 = kind != null ? kindColumn : 0;
        collect400000(this.cursor, 0, 0, __id13, total_fee, __id14, real_fee, __id15, type, __id16, kind);

        String loan_price = entity.loan_price;
        int __id17 = loan_price != null ? loan_priceColumn : 0;
        String jobid = entity.jobid;
        int __id18 = jobid != null ? jobidColumn : 0;
        String source = entity.source;
        int __id19 = source != null ? sourceColumn : 0;
        String surplus = entity.surplus;
        int __id20 = surplus != null ? surplusColumn : 0;
        collect400000(this.cursor, 0, 0, __id17, loan_price, __id18, jobid, __id19, source, __id20, surplus);

        String tradepair = entity.tradepair;
        int __id21 = tradepair != null ? tradepairColumn : 0;
        String side = entity.side;
        int __id22 = side != null ? sideColumn : 0;
        String plan_price = entity.plan_price;
        int __id23 = plan_price != null ? plan_priceColumn : 0;
        String plan_type = entity.plan_type;
        int __id24 = plan_type != null ? plan_typeColumn : 0;
        collect400000(this.cursor, 0, 0, __id21, tradepair, __id22, side, __id23, plan_price, __id24, plan_type);

        String real_ordersid = entity.real_ordersid;
        int __id25 = real_ordersid != null ? real_ordersidColumn : 0;
        // Three string slots, the byte-array slot, and the float and double slots are unused, each
        // marked with id 0.
        collect313311(this.cursor, 0, 0, __id25, real_ordersid, 0, null, 0, null, 0, null, add_timeColumn, entity.add_time, trade_timeColumn, entity.trade_time, currency_idColumn, entity.currency_id, currency_trade_idColumn, entity.currency_trade_id, post_onlyColumn, entity.post_only, statusColumn, entity.status, 0, 0.0F, 0, 0.0);

        Long id = entity.id;

        // A null id is sent as 0, which the store takes as a request for a new id; otherwise the
        // id derived from orders_id is used as given. Flag 2 completes the put, and the returned
        // id is the one stored.
        long insertId = collect004000(this.cursor, id != null ? id.longValue() : 0, 2, orderTypeColumn, entity.orderType, prc_statusColumn, entity.prc_status, robot_typeColumn, entity.robot_type, 0, 0L);

        // Writing the id back keeps the entity tied to its row, so a second put of it updates that
        // row instead of inserting a new one.
        entity.id = insertId;
        return insertId;
    }
}
