/*
 * Writes OrderEntity objects into an ObjectBox store, one column at a time. Each static field
 * caches the property id of one OrderEntity column from OrderEntityInfo. put passes those ids and
 * the entity's values to the inherited native collect calls in batches; a null string is sent with
 * id 0, so its column is left out. The Factory lets the store build this cursor for a transaction,
 * and getId reads the key through the shared id getter. The row key is order_no, which put
 * overwrites with the id the store returns.
 */
package com.callalio.app.persistence.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class OrderEntityCursor extends Cursor<OrderEntity> {

    /**
     * Reads the row key of an entity for the store.
     */
    private final static OrderEntityInfo.OrderEntityIdGetter ID_GETTER = OrderEntityInfo.__ID_GETTER;

    /**
     * Property ids are read once, when the class loads, from the matching OrderEntityInfo
     * properties; put uses them to tell the store which column each value belongs to.
     */
    private final static int accountColumn = OrderEntityInfo.account.id;
    private final static int currencyMarkColumn = OrderEntityInfo.currency_mark.id;
    private final static int priceColumn = OrderEntityInfo.price.id;
    private final static int numColumn = OrderEntityInfo.num.id;
    private final static int amountColumn = OrderEntityInfo.amount.id;
    private final static int orderTimeColumn = OrderEntityInfo.order_time.id;
    private final static int payTimeColumn = OrderEntityInfo.pay_time.id;
    private final static int sendCoinTimeColumn = OrderEntityInfo.send_coin_time.id;
    private final static int cancelTimeColumn = OrderEntityInfo.cancel_time.id;
    private final static int buyerOrderCancelNumsColumn = OrderEntityInfo.buyer_order_cancel_nums.id;
    private final static int appealTimeColumn = OrderEntityInfo.appeal_time.id;
    private final static int appealStatusColumn = OrderEntityInfo.appeal_status.id;
    private final static int appealResultColumn = OrderEntityInfo.appeal_result.id;
    private final static int isOwnAppealColumn = OrderEntityInfo.is_own_appeal.id;
    private final static int payTypeColumn = OrderEntityInfo.pay_type.id;
    private final static int isAppealColumn = OrderEntityInfo.is_appeal.id;
    private final static int orderStatusColumn = OrderEntityInfo.order_status.id;
    private final static int orderTypeColumn = OrderEntityInfo.order_type.id;
    private final static int sellerInfoColumn = OrderEntityInfo.seller_info.id;
    private final static int sellerPaytypeColumn = OrderEntityInfo.seller_paytype.id;
    private final static int countdownSendCoinTimeColumn = OrderEntityInfo.countdown_send_coin_time.id;
    private final static int countdownProcessAppealTimeColumn = OrderEntityInfo.countdown_process_appeal_time.id;
    private final static int buyerInfoColumn = OrderEntityInfo.buyer_info.id;
    private final static int countdownPayTimeColumn = OrderEntityInfo.countdown_pay_time.id;
    private final static int counterpartyColumn = OrderEntityInfo.counterparty.id;
    private final static int buyerAttachedPicColumn = OrderEntityInfo.buyer_attached_pic.id;
    private final static int sellerAttachedPicColumn = OrderEntityInfo.seller_attached_pic.id;
    private final static int orderSourceColumn = OrderEntityInfo.order_source.id;
    private final static int countdownShowphoneTimeColumn = OrderEntityInfo.countdown_showphone_time.id;
    private final static int countryIdColumn = OrderEntityInfo.country_id.id;
    private final static int legalCurrencyMarkColumn = OrderEntityInfo.legal_currency_mark.id;
    private final static int sortColumn = OrderEntityInfo.sort.id;
    private final static int adTradeAreaColumn = OrderEntityInfo.ad_trade_area.id;


    /**
     * Gives the store a constructor it can call for each transaction and native cursor handle it
     * opens.
     */
    static final class Factory implements io.objectbox.internal.CursorFactory<OrderEntity> {
        @Override
        public Cursor<OrderEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OrderEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Binds the native cursor handle to the OrderEntity schema in OrderEntityInfo.__INSTANCE,
     * which the base Cursor uses to map properties.
     */
    public OrderEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrderEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrderEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Sends the entity to the store in seven native calls that together make one put. The first
     * passes flag 1 to open the object, the middle ones pass 0 to add to it, and only the last
     * passes flag 2 with the key, which completes the object and returns its id. Strings go four
     * per collect400000 call, and the remaining values travel in the long and int slots of
     * collect313311. Any slot with property id 0 is skipped, which keeps null strings and unused
     * slots out of the row.
     */
    @Override
    public long put(OrderEntity entity) {
        String account = entity.account;
        // A null string gets id 0 instead of its column id, so the native side ignores the value
        // and the column is not written; for example, a null account sends (0, null).
        int __id1 = account != null ? accountColumn : 0;
        String currency_mark = entity.currency_mark;
        int __id2 = currency_mark != null ? currencyMarkColumn : 0;
        String price = entity.price;
        int __id3 = price != null ? priceColumn : 0;
        String num = entity.num;
        int __id4 = num != null ? numColumn : 0;
        // Flag 1 marks the first batch of the object; the key argument is 0 because only the
        // completing call reads the key.
        collect400000(this.cursor, 0, 1, __id1, account, __id2, currency_mark, __id3, price, __id4, num);

        String amount = entity.amount;
        int __id5 = amount != null ? amountColumn : 0;
        String order_time = entity.order_time;
        int __id6 = order_time != null ? orderTimeColumn : 0;
        String pay_time = entity.pay_time;
        int __id7 = pay_time != null ? payTimeColumn : 0;
        String send_coin_time = entity.send_coin_time;
        int __id8 = send_coin_time != null ? sendCoinTimeColumn : 0;
        collect400000(this.cursor, 0, 0, __id5, amount, __id6, order_time, __id7, pay_time, __id8, send_coin_time);

        String cancel_time = entity.cancel_time;
        int __id9 = cancel_time != null ? cancelTimeColumn : 0;
        String buyer_order_cancel_nums = entity.buyer_order_cancel_nums;
        int __id10 = buyer_order_cancel_nums != null ? buyerOrderCancelNumsColumn : 0;
        String appeal_time = entity.appeal_time;
        int __id11 = appeal_time != null ? appealTimeColumn : 0;
        String appeal_status = entity.appeal_status;
        int __id12 = appeal_status != null ? appealStatusColumn : 0;
        collect400000(this.cursor, 0, 0, __id9, cancel_time, __id10, buyer_order_cancel_nums, __id11, appeal_time, __id12, appeal_status);

        String appeal_result = entity.appeal_result;
        int __id13 = appeal_result != null ? appealResultColumn : 0;
        String seller_info = entity.seller_info;
        int __id14 = seller_info != null ? sellerInfoColumn : 0;
        String seller_paytype = entity.seller_paytype;
        int __id15 = seller_paytype != null ? sellerPaytypeColumn : 0;
        String buyer_info = entity.buyer_info;
        int __id16 = buyer_info != null ? buyerInfoColumn : 0;
        collect400000(this.cursor, 0, 0, __id13, appeal_result, __id14, seller_info, __id15, seller_paytype, __id16, buyer_info);

        String counterparty = entity.counterparty;
        int __id17 = counterparty != null ? counterpartyColumn : 0;
        String buyer_attached_pic = entity.buyer_attached_pic;
        int __id18 = buyer_attached_pic != null ? buyerAttachedPicColumn : 0;
        String seller_attached_pic = entity.seller_attached_pic;
        int __id19 = seller_attached_pic != null ? sellerAttachedPicColumn : 0;
        String order_source = entity.order_source;
        int __id20 = order_source != null ? orderSourceColumn : 0;
        collect400000(this.cursor, 0, 0, __id17, counterparty, __id18, buyer_attached_pic, __id19, seller_attached_pic, __id20, order_source);

        String country_id = entity.country_id;
        int __id21 = country_id != null ? countryIdColumn : 0;
        String legal_currency_mark = entity.legal_currency_mark;
        int __id22 = legal_currency_mark != null ? legalCurrencyMarkColumn : 0;
        // The third string slot and the byte-array slot are unused (id 0, null). The six numeric
        // fields travel in the three long and three int slots, and the float and double slots are
        // zeroed out.
        collect313311(this.cursor, 0, 0, __id21, country_id, __id22, legal_currency_mark,
                0, null, 0, null, isOwnAppealColumn, entity.is_own_appeal, payTypeColumn, entity.pay_type, isAppealColumn, entity.is_appeal, orderStatusColumn, entity.order_status, orderTypeColumn, entity.order_type, countdownSendCoinTimeColumn, entity.countdown_send_coin_time, 0, 0.0F, 0, 0.0);

        // order_no is the row key: a null order_no is sent as 0, which the store treats as a new
        // object and gives a fresh id.
        Long order_no = entity.order_no;

        // Flag 2 completes the put, and this is the only call whose return value is kept, since it
        // carries the id the store used for the row.
        long insertId = collect313311(this.cursor, order_no != null ? order_no.longValue() : 0, 2, 0, null,
                0, null, 0, null, 0, null, countdownProcessAppealTimeColumn, entity.countdown_process_appeal_time, countdownPayTimeColumn, entity.countdown_pay_time, countdownShowphoneTimeColumn, entity.countdown_showphone_time, sortColumn, entity.sort, adTradeAreaColumn, entity.ad_trade_area, 0, 0, 0, 0.0F, 0, 0.0);

        // Writing the id back means a later put of the same object updates its row instead of
        // adding another one.
        entity.order_no = insertId;
        return insertId;
    }
}
