/*
 * Carries one order-update payload: an event code, an instrument id, a full_date flag and a list
 * of OrdersBean entries, each holding one order's fields as received. mType is not part of that
 * payload. Whoever builds the object sets it, either to TYPE_ORDER by default or to the
 * constructor's argument, and TYPE_ORDER and TYPE_PLAN are its two named values. Nearly every
 * member is a plain getter or setter. The only derived values are getStateV, which parses state
 * through AppUtils, and getOrderPriceType, which turns order_type into text.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

import java.util.List;

public class HyOrderUpdateData {
    /**
     * These are the two named values for mType. Nothing in this class branches on them, so their
     * effect depends entirely on the code that reads mType.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_PLAN = 1;

    private int event_code;

    private String instrument_id;
    /**
     * Null until setOrders is called. setOrders keeps the caller's list reference without copying
     * it, so later changes to that list show through getOrders.
     */
    private List<OrdersBean> orders;
    private boolean full_date;

    /**
     * Public and mutable, unlike the private payload fields. It starts as TYPE_ORDER, so an object
     * from the no-argument constructor counts as TYPE_ORDER unless mType is changed.
     */
    public int mType = TYPE_ORDER;

    public HyOrderUpdateData() {
    }

    /**
     * Stores type as given without checking it against TYPE_ORDER or TYPE_PLAN, so any int is
     * accepted. The payload fields stay at their defaults: 0, false or null.
     */
    public HyOrderUpdateData(int type) {
        this.mType = type;
    }

    public int getEvent_code() {
        return event_code;
    }

    public void setEvent_code(int event_code) {
        this.event_code = event_code;
    }

    public boolean isFull_date() {
        return full_date;
    }

    public void setFull_date(boolean full_date) {
        this.full_date = full_date;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One entry of the orders list. Numeric codes such as type, algo_status and order_type are
     * plain ints with no range check. Prices, sizes and times are kept as strings, so callers must
     * parse them where needed.
     */
    public static class OrdersBean {
        //0:普通委托1:计划委托2:止盈止损
        private int type;

        //1：已触发 2：未触发 3：已取消 4：已失败
        /* 已触发状态下，触发类型（Type）为3；
        已取消状态下，若撤单条件满足则为3，触发类型（type）为5，
        若风险控制导致全部撤单，则撤单条件为风控撤单 risk_control 触发类型（Type）为6；
        已失败状态下，STOP_EXCEED_ACC_LIMIT 表示 已超出账户可挂单数量 ,触发类型（type）为4*/
        private int algo_status;

        //0：下平计划委托 1： 下条件计划委托 2： 止损委托

        private int order_type;
        /**
         * Because price is a string, the -1 marker arrives as text, and the caller must compare or
         * parse it.
         */
        private String price;//委托价，市场委托时为 -1
        private String size;//委托数量
        /**
         * An int here, whereas HoldingBean in the position payload keeps leverage as a String.
         * Code moving a value between the two must convert it.
         */
        private int leverage;//逐仓固定杠杆
        private String time_stamp;//03-17 12:19:11
        private String algo_id;//计划委托单id
        private String trigger_price;

        private String trigger_price_type;//!触发价类型：LATEST：最新价 MARK：预估指数价

        //是否开启止盈止损标记：1：是 0：否
        private int has_stop;

        /**
         * filled_qty and price_avg are strings with no default, so they read as null until set.
         */
        private String filled_qty;

        private String price_avg;

        //0：逐仓 1：全仓
        private String margin_mode;

        //订单更新时间，Unix时间戳的毫秒数格式，如：1597026383085
        private String update_time;

        //订单状态
        private String state;
        private int condition;
        private String instrument_id;
        private String algo_type;
        private String order_id;
        /**
         * fee : 0
         * contract_val : 0.1
         * turnover : 0
         * insert_time : 1586241446357
         */

        private String fee;
        /**
         * fee, contract_val and turnover stay as strings, so decimal values keep their exact
         * received text until a caller parses them.
         */
        private String contract_val;
        private String turnover;
        private String insert_time;

        public int getLeverage() {
            return leverage;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public int getAlgo_status() {
            return algo_status;
        }

        public void setAlgo_status(int algo_status) {
            this.algo_status = algo_status;
        }

        public String getMargin_mode() {
            return margin_mode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTrigger_price_type() {
            return trigger_price_type;
        }

        public void setTrigger_price_type(String trigger_price_type) {
            this.trigger_price_type = trigger_price_type;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setMargin_mode(String margin_mode) {
            this.margin_mode = margin_mode;
        }

        public int getCondition() {
            return condition;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public String getAlgo_type() {
            return algo_type;
        }

        public void setAlgo_type(String algo_type) {
            this.algo_type = algo_type;
        }

        public int getHas_stop() {
            return has_stop;
        }

        public void setHas_stop(int has_stop) {
            this.has_stop = has_stop;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getContract_val() {
            return contract_val;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Parses state with AppUtils.toInt on every call rather than caching the result. Whatever
         * that helper returns for null or non-numeric text is what callers get. For state "2" the
         * result is 2.
         */
        public int getStateV() {
            return AppUtils.toInt(state);
        }

        public String getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getFilled_qty() {
            return filled_qty;
        }

        public void setFilled_qty(String filled_qty) {
            this.filled_qty = filled_qty;
        }

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public String getPrice_avg() {
            return price_avg;
        }

        public void setPrice_avg(String price_avg) {
            this.price_avg = price_avg;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public String getAlgo_id() {
            return algo_id;
        }

        public void setAlgo_id(String algo_id) {
            this.algo_id = algo_id;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        public void setTrigger_price(String trigger_price) {
            this.trigger_price = trigger_price;
        }

        /**
         * Builds a string from the int order_type by concatenation. order_type 1 gives "1" and the
         * default 0 gives "0", so it never returns null.
         */
        public String getOrderPriceType() {
            return "" + order_type;
        }
    }
}
