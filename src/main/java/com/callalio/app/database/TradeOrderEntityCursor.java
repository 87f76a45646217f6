/*
 * Writes TradeOrderEntity objects into ObjectBox through a native cursor. put sends 24 of the 25
 * String fields in six batches of four with collect400000. The last string goes with the long and
 * int fields through collect313311, and collect004000 finishes with three more ints and the id.
 * Only the first call is flagged to start the object, and only the last to complete it and return
 * the id. Factory creates the cursor for a transaction, and getId reads the id through the
 * generated IdGetter.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TradeOrderEntityCursor extends Cursor<TradeOrderEntity> {
    /**
     * Property ids are cached once from TradeOrderEntityProperties at class load; each value in
     * put is sent beside its id so the native side can route it.
     */
    private static final int accountId = TradeOrderEntityProperties.account.id;
    private static final int addTimeId = TradeOrderEntityProperties.add_time.id;
    private static final int avgPriceId = TradeOrderEntityProperties.avg_price.id;
    private static final int currencyIdKey = TradeOrderEntityProperties.currency_id.id;
    private static final int currencyTradeIdKey = TradeOrderEntityProperties.currency_trade_id.id;
    private static final int entrustCashNumId = TradeOrderEntityProperties.entrust_cash_num.id;
    private static final int entrustPriceId = TradeOrderEntityProperties.entrust_price.id;
    private static final TradeOrderEntityProperties.IdGetter idGetter = TradeOrderEntityProperties.__ID_GETTER;
    private static final int jobIdKey = TradeOrderEntityProperties.jobid.id;
    private static final int kindId = TradeOrderEntityProperties.kind.id;
    private static final int loanPriceId = TradeOrderEntityProperties.loan_price.id;
    private static final int makerFeeId = TradeOrderEntityProperties.maker_fee.id;
    private static final int numId = TradeOrderEntityProperties.num.id;
    private static final int okcoinOrderIdKey = TradeOrderEntityProperties.okcoin_orderid.id;
    private static final int ordersKey = TradeOrderEntityProperties.orders_id.id;
    private static final int orderTypeId = TradeOrderEntityProperties.orderType.id;
    private static final int planPriceId = TradeOrderEntityProperties.plan_price.id;
    private static final int planTypeId = TradeOrderEntityProperties.plan_type.id;
    private static final int postOnlyId = TradeOrderEntityProperties.post_only.id;
    private static final int priceId = TradeOrderEntityProperties.price.id;
    private static final int prcStatusId = TradeOrderEntityProperties.prc_status.id;
    private static final int realFeeId = TradeOrderEntityProperties.real_fee.id;
    private static final int realOrdersIdKey = TradeOrderEntityProperties.real_ordersid.id;
    private static final int robotTypeId = TradeOrderEntityProperties.robot_type.id;
    private static final int sideId = TradeOrderEntityProperties.side.id;
    private static final int sourceId = TradeOrderEntityProperties.source.id;
    private static final int statusId = TradeOrderEntityProperties.status.id;
    private static final int surplusId = TradeOrderEntityProperties.surplus.id;
    private static final int takerFeeId = TradeOrderEntityProperties.taker_fee.id;
    private static final int totalFeeId = TradeOrderEntityProperties.total_fee.id;
    private static final int tradeIdKey = TradeOrderEntityProperties.trade_id.id;
    private static final int tradeNumId = TradeOrderEntityProperties.trade_num.id;
    private static final int tradePairKey = TradeOrderEntityProperties.tradepair.id;
    private static final int tradeTimeId = TradeOrderEntityProperties.trade_time.id;
    private static final int typeId = TradeOrderEntityProperties.type.id;

    /**
     * Called by ObjectBox to open a cursor for this entity in a transaction; it only forwards to
     * the constructor.
     */
    static final class Factory implements CursorFactory<TradeOrderEntity> {
        @Override
        public Cursor<TradeOrderEntity> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new TradeOrderEntityCursor(transaction, cursorHandle, boxStore);
        }
    }

    /**
     * Each String is paired with its property id only when non-null; a null gets id 0 and is
     * skipped, so that property stays unset. Ints and longs are always written.
     */
    @Override
    public final long put(TradeOrderEntity tradeOrderEntity) {
        String account = tradeOrderEntity.account;
        int i = account != null ? accountId : 0;
        String ordersId = tradeOrderEntity.orders_id;
        int i2 = ordersId != null ? ordersKey : 0;
        String tradeId = tradeOrderEntity.trade_id;
        int i3 = tradeId != null ? tradeIdKey : 0;
        String okcoinOrderId = tradeOrderEntity.okcoin_orderid;
        // Flag 1 marks this as the first call for the object, so it has to run before the other
        // collect calls.
        Cursor.collect400000(this.cursor, 0, 1, i, account, i2, ordersId, i3, tradeId, okcoinOrderId != null ? okcoinOrderIdKey : 0, okcoinOrderId);
        String price = tradeOrderEntity.price;
        int i4 = price != null ? priceId : 0;
        String entrustPrice = tradeOrderEntity.entrust_price;
        int i5 = entrustPrice != null ? entrustPriceId : 0;
        String entrustCashNum = tradeOrderEntity.entrust_cash_num;
        int i6 = entrustCashNum != null ? entrustCashNumId : 0;
        String avgPrice = tradeOrderEntity.avg_price;
        // Flag 0 on this and the next four batches only appends strings to the object begun above.
        Cursor.collect400000(this.cursor, 0, 0, i4, price, i5, entrustPrice, i6, entrustCashNum, avgPrice != null ? avgPriceId : 0, avgPrice);
        String num = tradeOrderEntity.num;
        int i7 = num != null ? numId : 0;
        String tradeNum = tradeOrderEntity.trade_num;
        int i8 = tradeNum != null ? tradeNumId : 0;
        String takerFee = tradeOrderEntity.taker_fee;
        int i9 = takerFee != null ? takerFeeId : 0;
        String makerFee = tradeOrderEntity.maker_fee;
        Cursor.collect400000(this.cursor, 0, 0, i7, num, i8, tradeNum, i9, takerFee, makerFee != null ? makerFeeId : 0, makerFee);
        String totalFee = tradeOrderEntity.total_fee;
        int i10 = totalFee != null ? totalFeeId : 0;
        String realFee = tradeOrderEntity.real_fee;
        int i11 = realFee != null ? realFeeId : 0;
        String type = tradeOrderEntity.type;
        int i12 = type != null ? typeId : 0;
        String kind = tradeOrderEntity.kind;
        Cursor.collect400000(this.cursor, 0, 0, i10, totalFee, i11, realFee, i12, type, kind != null ? kindId : 0, kind);
        String loanPrice = tradeOrderEntity.loan_price;
        int i13 = loanPrice != null ? loanPriceId : 0;
        String jobId = tradeOrderEntity.jobid;
        int i14 = jobId != null ? jobIdKey : 0;
        String source = tradeOrderEntity.source;
        int i15 = source != null ? sourceId : 0;
        String surplus = tradeOrderEntity.surplus;
        Cursor.collect400000(this.cursor, 0, 0, i13, loanPrice, i14, jobId, i15, source, surplus != null ? surplusId : 0, surplus);
        String tradePair = tradeOrderEntity.tradepair;
        int i16 = tradePair != null ? tradePairKey : 0;
        String side = tradeOrderEntity.side;
        int i17 = side != null ? sideId : 0;
        String planPrice = tradeOrderEntity.plan_price;
        int i18 = planPrice != null ? planPriceId : 0;
        String planType = tradeOrderEntity.plan_type;
        Cursor.collect400000(this.cursor, 0, 0, i16, tradePair, i17, side, i18, planPrice, planType != null ? planTypeId : 0, planType);
        String realOrdersId = tradeOrderEntity.real_ordersid;
        // real_ordersid is the only string here, and the other string and byte array slots are
        // empty. add_time, trade_time and currency_id fill the long slots, currency_trade_id,
        // post_only and status the int slots. The float and double slots stay unused.
        Cursor.collect313311(this.cursor, 0, 0, realOrdersId != null ? realOrdersIdKey : 0, realOrdersId, 0, null, 0, null, 0, null, addTimeId, tradeOrderEntity.add_time, tradeTimeId, tradeOrderEntity.trade_time, currencyIdKey, tradeOrderEntity.currency_id, currencyTradeIdKey, tradeOrderEntity.currency_trade_id, postOnlyId, tradeOrderEntity.post_only, statusId, tradeOrderEntity.status, 0, 0.0f, 0, 0);
        Long id = tradeOrderEntity.id;
        // collect004000 has four long slots: orderType, prc_status and robot_type fill three and
        // the fourth is empty. Flag 2 completes the put and returns the id. Because the id is
        // assignable, a non-zero id from the order number is kept as the key; a null id is sent as
        // 0 and gets a generated one.
        long collect004000 = Cursor.collect004000(this.cursor, id != null ? id.longValue() : 0, 2, orderTypeId, tradeOrderEntity.orderType, prcStatusId, tradeOrderEntity.prc_status, robotTypeId, tradeOrderEntity.robot_type, 0, 0);
        // Writing the id back lets a later put of the same instance update this record.
        tradeOrderEntity.id = collect004000;
        return collect004000;
    }

    /**
     * Delegates to the generated IdGetter, which reads the id field.
     */
    @Override
    public final long getId(TradeOrderEntity tradeOrderEntity) {
        return idGetter.getId(tradeOrderEntity);
    }

    /**
     * TradeOrderEntityProperties.__INSTANCE gives the base Cursor the entity's metadata; the
     * native handle comes in through Factory.
     */
    public TradeOrderEntityCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, TradeOrderEntityProperties.__INSTANCE, boxStore);
    }
}
