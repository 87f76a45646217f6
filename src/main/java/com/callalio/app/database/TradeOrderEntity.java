/*
 * ObjectBox entity for one spot trade order, filled from a TransactionData order bean. The id is
 * assignable and taken from the order number, so the store keeps the order under that key. Putting
 * the same order again replaces the stored copy instead of adding another. account and orderType
 * are not touched by the bean constructor and keep their defaults (null and 0) unless set directly
 * from the same package.
 */
package com.callalio.app.database;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.trade.TransactionData;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class TradeOrderEntity {

    String account;
    int orderType = 0;

    /**
     * assignable = true makes ObjectBox keep any non-zero id set here instead of generating its
     * own.
     */
    @Id(assignable = true)
    Long id;

    /**
     * 委托单号
     */
    String orders_id;

    /**
     * 成交流水号
     */
    String trade_id;

    /**
     * 订单的ok生成的内部序号
     */
    String okcoin_orderid;

    /**
     * 币种id
     */
    int currency_id;

    /**
     * 交易币种id
     */
    int currency_trade_id;

    /**
     * 实际成交均价
     */
    String price;

    /**
     * 委托价格
     */
    String entrust_price;

    /**
     * 冻结资产(计价币为冻结资产余额)
     */
    String entrust_cash_num;

    /**
     * 成交均价(委托数量为0时显示的是委托价)
     */
    String avg_price;

    /**
     * 委托数量(币)
     */
    String num;

    /**
     * 成交量
     */
    String trade_num;

    /**
     * 手续费
     */
    String taker_fee;

    /**
     * 手续费
     */
    String maker_fee;

    /**
     * 手续费
     */
    String total_fee;

    /**
     * 实际手续费(coll选择coll抵扣)
     */
    String real_fee;

    /**
     * 委托类型（buy买|sell卖）
     */
    String type;

    /**
     * 00普通委托，01IOC委托，02FOK委托，03市价委托，04限价止损
     */
    String kind;

    String loan_price;

    /**
     * 委托时间
     */
    long add_time;

    /**
     * 成交时间
     */
    long trade_time;

    /**
     * 0:立即成交 1:订单簿
     */
    int post_only;

    int status;

    int prc_status;

    /**
     * 带单方自己的是0，1是跟单方
     */
    int robot_type;

    String jobid;


    String source;

    /**
     * 冻结手续费
     */
    String surplus;

    /**
     * 现货交易对
     */
    String tradepair;

    /**
     * 交易类型：buy买 sell卖
     */
    String side;

    /**
     * 触发条件
     */
    String plan_price;

    /**
     * 00普通计划委托，01主动计划委托
     */
    String plan_type;

    /**
     * 返回ok的真实订单号
     */
    String real_ordersid;

    public TradeOrderEntity() {
    }

    /**
     * id and orders_id both come from getOrders_id, the first converted by CommonUtils.toLong, so
     * the record key follows the order number.
     */
    public TradeOrderEntity(TransactionData.DataBean.OrdersBean ordersBean){
        id = CommonUtils.toLong(ordersBean.getOrders_id());
        orders_id = ordersBean.getOrders_id();
        trade_id = ordersBean.getTrade_id();
        okcoin_orderid = ordersBean.getOkcoin_orderid();
        currency_id = ordersBean.getCurrency_id();
        currency_trade_id = ordersBean.getCurrency_trade_id();
        price = ordersBean.getPrice();
        entrust_price = ordersBean.getEntrust_price();
        entrust_cash_num = ordersBean.getEntrust_cash_num();
        avg_price = ordersBean.getAvg_price();
        num = ordersBean.getNum();
        trade_num = ordersBean.getTrade_num();
        taker_fee = ordersBean.getTaker_fee();
        maker_fee = ordersBean.getMaker_fee();
        total_fee = ordersBean.getTotal_fee();
        real_fee = ordersBean.getReal_fee();
        type = ordersBean.getType();
        kind = ordersBean.getKind();
        loan_price = ordersBean.getLoan_price();
        // Times are copied as plain longs and stored in long slots by the cursor.
        add_time = ordersBean.getAdd_time();
        trade_time = ordersBean.getTrade_time();
        post_only = ordersBean.getPost_only();
        status = ordersBean.getStatus();
        prc_status = ordersBean.getPrc_status();
        robot_type = ordersBean.getRobot_type();
        jobid = ordersBean.getJobid();
        source = ordersBean.getSource();
        surplus = ordersBean.getSurplus();
        tradepair = ordersBean.getTradepair();
        side = ordersBean.getSide();
        plan_price = ordersBean.getPlan_price();
        plan_type = ordersBean.getPlan_type();
        real_ordersid = ordersBean.getReal_ordersid();
    }
}
