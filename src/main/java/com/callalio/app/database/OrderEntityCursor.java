/*
 * Writes OrderEntity objects into an ObjectBox store through the native cursor of an open
 * transaction. put reads each field and pairs every String with its property id. It streams them
 * to the store in seven collect calls: the first is flagged to start a new object and the last is
 * flagged complete, which returns the object's id. That id is kept in order_no and written back to
 * the entity. The nested Factory builds the cursor for a transaction, and getId reads the id
 * through the IdGetter from OrderEntityProperties.
 */
package com.callalio.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OrderEntityCursor extends Cursor<OrderEntity> {
    /**
     * Property ids are read once from OrderEntityProperties when the class loads and are passed
     * beside each value in put; the native side files each value under the property with that id.
     */
    private static final int accountId = OrderEntityProperties.account.id;
    private static final OrderEntityProperties.IdGetter idGetter = OrderEntityProperties.__ID_GETTER;
    private static final int amountId = OrderEntityProperties.amount.id;
    private static final int appealResultId = OrderEntityProperties.appeal_result.id;
    private static final int appealStatusId = OrderEntityProperties.appeal_status.id;
    private static final int appealTimeId = OrderEntityProperties.appeal_time.id;
    private static final int buyerAttachedPicId = OrderEntityProperties.buyer_attached_pic.id;
    private static final int buyerInfoId = OrderEntityProperties.buyer_info.id;
    private static final int buyerOrderCancelNumsId = OrderEntityProperties.buyer_order_cancel_nums.id;
    private static final int cancelTimeId = OrderEntityProperties.cancel_time.id;
    private static final int counterpartyId = OrderEntityProperties.counterparty.id;
    private static final int countdownPayTimeId = OrderEntityProperties.countdown_pay_time.id;
    private static final int countdownProcessAppealTimeId = OrderEntityProperties.countdown_process_appeal_time.id;
    private static final int countdownSendCoinTimeId = OrderEntityProperties.countdown_send_coin_time.id;
    private static final int countdownShowphoneTimeId = OrderEntityProperties.countdown_showphone_time.id;
    private static final int countryIdKey = OrderEntityProperties.country_id.id;
    private static final int currencyMarkId = OrderEntityProperties.currency_mark.id;
    private static final int isAppealId = OrderEntityProperties.is_appeal.id;
    private static final int isOwnAppealId = OrderEntityProperties.is_own_appeal.id;
    private static final int adTradeAreaId = OrderEntityProperties.ad_trade_area.id;
    private static final int legalCurrencyMarkId = OrderEntityProperties.legal_currency_mark.id;
    private static final int numId = OrderEntityProperties.num.id;
    private static final int orderSourceId = OrderEntityProperties.order_source.id;
    private static final int orderStatusId = OrderEntityProperties.order_status.id;
    private static final int orderTimeId = OrderEntityProperties.order_time.id;
    private static final int orderTypeId = OrderEntityProperties.order_type.id;
    private static final int payTimeId = OrderEntityProperties.pay_time.id;
    private static final int payTypeId = OrderEntityProperties.pay_type.id;
    private static final int priceId = OrderEntityProperties.price.id;
    private static final int sellerAttachedPicId = OrderEntityProperties.seller_attached_pic.id;
    private static final int sellerInfoId = OrderEntityProperties.seller_info.id;
    private static final int sellerPaytypeId = OrderEntityProperties.seller_paytype.id;
    private static final int sendCoinTimeId = OrderEntityProperties.send_coin_time.id;
    private static final int sortId = OrderEntityProperties.sort.id;

    /**
     * ObjectBox calls this when a transaction opens a cursor for OrderEntity; it only forwards the
     * transaction, native handle and store to the constructor.
     */
    static final class Factory implements CursorFactory<OrderEntity> {
        @Override
        public Cursor<OrderEntity> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new OrderEntityCursor(transaction, cursorHandle, boxStore);
        }
    }

    /**
     * Each String is paired with its property id only when it is non-null; a null gets id 0, which
     * makes ObjectBox skip that slot and leave the property unset. Primitive fields are always
     * written, even when zero. Flag 1 on the first call opens the object, flag 0 on the middle
     * calls appends to it, and flag 2 on the last call completes it.
     */
    @Override
    public final long put(OrderEntity orderEntity) {
        String account = orderEntity.account;
        int i = account != null ? accountId : 0;
        String currencyMark = orderEntity.currency_mark;
        int i2 = currencyMark != null ? currencyMarkId : 0;
        String price = orderEntity.price;
        int i3 = price != null ? priceId : 0;
        String num = orderEntity.num;
        // collect400000 carries four strings; this batch has flag 1, so it has to run before every
        // other collect call for this object.
        Cursor.collect400000(this.cursor, 0, 1, i, account, i2, currencyMark, i3, price, num != null ? numId : 0, num);
        String amount = orderEntity.amount;
        int i4 = amount != null ? amountId : 0;
        String orderTime = orderEntity.order_time;
        int i5 = orderTime != null ? orderTimeId : 0;
        String payTime = orderEntity.pay_time;
        int i6 = payTime != null ? payTimeId : 0;
        String sendCoinTime = orderEntity.send_coin_time;
        // Flag 0 only appends these four strings to the object begun by the first call.
        Cursor.collect400000(this.cursor, 0, 0, i4, amount, i5, orderTime, i6, payTime, sendCoinTime != null ? sendCoinTimeId : 0, sendCoinTime);
        String cancelTime = orderEntity.cancel_time;
        int i7 = cancelTime != null ? cancelTimeId : 0;
        String buyerOrderCancelNums = orderEntity.buyer_order_cancel_nums;
        int i8 = buyerOrderCancelNums != null ? buyerOrderCancelNumsId : 0;
        String appealTime = orderEntity.appeal_time;
        int i9 = appealTime != null ? appealTimeId : 0;
        String appealStatus = orderEntity.appeal_status;
        Cursor.collect400000(this.cursor, 0, 0, i7, cancelTime, i8, buyerOrderCancelNums, i9, appealTime, appealStatus != null ? appealStatusId : 0, appealStatus);
        String appealResult = orderEntity.appeal_result;
        int i10 = appealResult != null ? appealResultId : 0;
        String sellerInfo = orderEntity.seller_info;
        int i11 = sellerInfo != null ? sellerInfoId : 0;
        String sellerPaytype = orderEntity.seller_paytype;
        int i12 = sellerPaytype != null ? sellerPaytypeId : 0;
        String buyerInfo = orderEntity.buyer_info;
        Cursor.collect400000(this.cursor, 0, 0, i10, appealResult, i11, sellerInfo, i12, sellerPaytype, buyerInfo != null ? buyerInfoId : 0, buyerInfo);
        String counterparty = orderEntity.counterparty;
        int i13 = counterparty != null ? counterpartyId : 0;
        String buyerAttachedPic = orderEntity.buyer_attached_pic;
        int i14 = buyerAttachedPic != null ? buyerAttachedPicId : 0;
        String sellerAttachedPic = orderEntity.seller_attached_pic;
        int i15 = sellerAttachedPic != null ? sellerAttachedPicId : 0;
        String orderSource = orderEntity.order_source;
        Cursor.collect400000(this.cursor, 0, 0, i13, counterparty, i14, buyerAttachedPic, i15, sellerAttachedPic, orderSource != null ? orderSourceId : 0, orderSource);
        String countryId = orderEntity.country_id;
        int i16 = countryId != null ? countryIdKey : 0;
        String legalCurrencyMark = orderEntity.legal_currency_mark;
        int i17 = legalCurrencyMark != null ? legalCurrencyMarkId : 0;
        // collect313311 slots are three strings, one byte array, three longs, three ints, a float
        // and a double. Here the third string and the byte array are empty (id 0). is_own_appeal,
        // pay_type and is_appeal go in the long slots, and order_status, order_type and
        // countdown_send_coin_time go in the int slots. The float and double slots are unused.
        Cursor.collect313311(this.cursor, 0, 0, i16, countryId, i17, legalCurrencyMark, 0, null, 0, null, isOwnAppealId, orderEntity.is_own_appeal, payTypeId, orderEntity.pay_type, isAppealId, orderEntity.is_appeal, orderStatusId, orderEntity.order_status, orderTypeId, orderEntity.order_type, countdownSendCoinTimeId, orderEntity.countdown_send_coin_time, 0, 0.0f, 0, 0);
        Long orderNo = orderEntity.order_no;
        // A null order_no is sent as key 0, which asks ObjectBox to assign a new id; a non-zero
        // key stores the object under that id.
        long key = orderNo != null ? orderNo.longValue() : 0;
        int i18 = countdownProcessAppealTimeId;
        long countdown_process_appeal_time = orderEntity.countdown_process_appeal_time;
        // Flag 2 completes the put, so this call returns the id the object was stored under. It
        // also carries the remaining three longs (countdown_process_appeal_time,
        // countdown_pay_time, countdown_showphone_time) and two ints (sort, ad_trade_area).
        long collect313311 = Cursor.collect313311(this.cursor, key, 2, 0, null, 0, null, 0, null, 0, null, i18, countdown_process_appeal_time, countdownPayTimeId, orderEntity.countdown_pay_time, countdownShowphoneTimeId, orderEntity.countdown_showphone_time, sortId, orderEntity.sort, adTradeAreaId, orderEntity.ad_trade_area, 0, 0, 0, 0.0f, 0, 0);
        // Keeping the returned id on the entity means a later put of the same instance sends a
        // non-zero key and updates this record instead of adding another.
        orderEntity.order_no = collect313311;
        return collect313311;
    }

    /**
     * OrderEntityProperties.__INSTANCE gives the base Cursor the entity's metadata; the native
     * handle comes in through Factory.
     */
    public OrderEntityCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, OrderEntityProperties.__INSTANCE, boxStore);
    }

    /**
     * Delegates to the generated IdGetter, which reads the order_no id field.
     */
    @Override
    public final long getId(OrderEntity orderEntity) {
        return idGetter.getId(orderEntity);
    }
}
