/*
 * Holds one trade order as an ObjectBox entity, filled field by field from a TransactionData order
 * bean and written by TradeOrderEntityCursor. Money and quantity values are kept as strings
 * exactly as the bean gives them, while times, currency ids and status codes are numbers. The key
 * is taken from the order id instead of being assigned by the store.
 */
package com.callalio.app.persistence.database.entity;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.bz_trade.data.model.TransactionData;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TradeOrderEntity {
    /**
     * assignable = true lets the application choose the key, which the bean constructor derives
     * from orders_id; two orders that yield the same id write to the same row.
     */
    @Id(assignable = true)
    Long id;
    String account;
    int orderType = 0;
    String orders_id;
    String trade_id;
    String okcoin_orderid;
    int currency_id;
    int currency_trade_id;
    String price;
    String entrust_price;
    String entrust_cash_num;
    String avg_price;
    String num;
    String trade_num;
    String taker_fee;
    String maker_fee;
    String total_fee;
    String real_fee;
    String type;
    String kind;
    String loan_price;
    long add_time;
    long trade_time;
    int post_only;
    int status;
    int prc_status;
    int robot_type;
    String jobid;
    String source;
    String surplus;
    String tradepair;
    String side;
    String plan_price;
    String plan_type;
    String real_ordersid;

    /**
     * account and orderType are not set here, so account stays null, which put skips, and
     * orderType keeps its default 0.
     */
    public TradeOrderEntity(TransactionData.DataBean.OrdersBean bean) {
        this.id = DigitalAmountFormatter.toLongOrZero(bean.getOrders_id());
        this.orders_id = bean.getOrders_id();
        this.trade_id = bean.getTrade_id();
        this.okcoin_orderid = bean.getOkcoin_orderid();
        this.currency_id = bean.getCurrency_id();
        this.currency_trade_id = bean.getCurrency_trade_id();
        this.price = bean.getPrice();
        this.entrust_price = bean.getEntrust_price();
        this.entrust_cash_num = bean.getEntrust_cash_num();
        this.avg_price = bean.getAvg_price();
        this.num = bean.getNum();
        this.trade_num = bean.getTrade_num();
        this.taker_fee = bean.getTaker_fee();
        this.maker_fee = bean.getMaker_fee();
        this.total_fee = bean.getTotal_fee();
        this.real_fee = bean.getReal_fee();
        this.type = bean.getType();
        this.kind = bean.getKind();
        this.loan_price = bean.getLoan_price();
        this.add_time = bean.getAdd_time();
        this.trade_time = bean.getTrade_time();
        this.post_only = bean.getPost_only();
        this.status = bean.getStatus();
        this.prc_status = bean.getPrc_status();
        this.robot_type = bean.getRobot_type();
        this.jobid = bean.getJobid();
        this.source = bean.getSource();
        this.surplus = bean.getSurplus();
        this.tradepair = bean.getTradepair();
        this.side = bean.getSide();
        this.plan_price = bean.getPlan_price();
        this.plan_type = bean.getPlan_type();
        this.real_ordersid = bean.getReal_ordersid();
    }

    /**
     * Leaves id and every string null and every number 0.
     */
    public TradeOrderEntity() {
    }
}
