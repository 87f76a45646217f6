/*
 * Holds one parsed trading message: an action string, a trade-pair key and a DataBean that groups
 * balance, asset, position and two order lists. Order entries are OrdersBean objects. They are
 * built either through the no-argument constructor and setters, or from the two PrivateContent
 * order types pushed over the web socket. Display getters parse numeric strings into doubles
 * through DigitalAmountFormatter and return the placeholder "——" when a value is not above zero.
 * setData must run before setTradePair if the pair should be derived from the balance ids, and
 * initPrecision should run after tradepair is set so the precisions match the pair.
 */
package com.callalio.bz_trade.data.model;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.persistence.database.entity.PairLimitEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level message wrapper; its fields have no defaults, so every getter may return null until
 * the matching setter fills it.
 */
public class TransactionData {
    private String action;
    private DataBean data;
    private String tradePair;

    public String getAction() {
        return action;
    }

    public DataBean getData() {
        return data;
    }

    public String getTradePair() {
        return tradePair;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTradePair(String tradePair) {
        // The argument is only a fallback: when data holds a balance whose currency_id and base_id
        // are both non-empty, the key is rebuilt from them and the caller's value is discarded, so
        // setData has to be called first for this to take effect.
        if (data != null) {
            DataBean.BalanceBean balanceBean = data.getBalance();
            if (balanceBean != null && !TextUtils.isEmpty(balanceBean.currency_id) && !TextUtils.isEmpty(balanceBean.base_id)) {
                // Example: currency_id "5" and base_id "2" give "5_2", whatever string was passed
                // in.
                tradePair = balanceBean.currency_id + "_" + balanceBean.base_id;
            }
        }
        this.tradePair = tradePair;
    }

    /**
     * Payload container; order_plans and orders share the OrdersBean type, so entries in both
     * lists expose the same getters.
     */
    public static class DataBean {
        private AssetTradeBean asset_trade;
        private BalanceBean balance;
        private List<OrdersBean> order_plans;
        private List<OrdersBean> orders;
        private PositionsBean positions;


        public AssetTradeBean getAsset_trade() {
            return asset_trade;
        }

        public BalanceBean getBalance() {
            return balance;
        }

        public List<OrdersBean> getOrder_plans() {
            return order_plans;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public PositionsBean getPositions() {
            return positions;
        }

        public void setAsset_trade(AssetTradeBean asset_trade) {
            this.asset_trade = asset_trade;
        }

        public void setBalance(BalanceBean balance) {
            this.balance = balance;
        }

        public void setOrder_plans(List<OrdersBean> order_plans) {
            this.order_plans = order_plans;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        public void setPositions(PositionsBean positions) {
            this.positions = positions;
        }


        /**
         * Amounts arrive as strings and are stored unparsed; setTradePair reads currency_id and
         * base_id straight from the fields rather than through the getters.
         */
        public static class BalanceBean {
            private String base_forzen;
            private String base_id;
            private String base_num;
            private String currency_buy_fee;
            private String currency_forzen;
            private String currency_id;
            private String currency_num;
            private String currency_sell_fee;

            public String getBase_forzen() {
                return base_forzen;
            }

            public String getBase_id() {
                return base_id;
            }

            public String getBase_num() {
                return base_num;
            }

            public String getCurrency_buy_fee() {
                return currency_buy_fee;
            }

            public String getCurrency_forzen() {
                return currency_forzen;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_num() {
                return currency_num;
            }

            public String getCurrency_sell_fee() {
                return currency_sell_fee;
            }

            public void setBase_forzen(String base_forzen) {
                this.base_forzen = base_forzen;
            }

            public void setBase_id(String base_id) {
                this.base_id = base_id;
            }

            public void setBase_num(String base_num) {
                this.base_num = base_num;
            }

            public void setCurrency_buy_fee(String currency_buy_fee) {
                this.currency_buy_fee = currency_buy_fee;
            }

            public void setCurrency_forzen(String currency_forzen) {
                this.currency_forzen = currency_forzen;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_num(String currency_num) {
                this.currency_num = currency_num;
            }

            public void setCurrency_sell_fee(String currency_sell_fee) {
                this.currency_sell_fee = currency_sell_fee;
            }
        }

        /**
         * One order record; it implements Serializable, and several String fields hold decimal
         * numbers that getters parse on each call.
         */
        public static class OrdersBean implements Serializable{

            /**
             * Both precisions default to 8 digits and change only through initPrecision or their
             * setters.
             */
            private int amount_precision = 8;
            private int currency_id;
            private int currency_trade_id;
            private String entrust_cash_num;
            private String avg_price;
            private String loan_price;
            private String maker_fee;
            private long add_time;
            /**
             * num holds the whole order amount and trade_num the filled part, both as decimal
             * strings; getEntrustNum subtracts one from the other.
             */
            private String num;
            private String okcoin_orderid;
            private String orders_id;
            private String plan_price;
            private String plan_type;
            private int post_only;
            private int prc_status;
            private String price;
            private int price_precision = 8;
            private String trade_num;
            private String real_fee;
            private String real_ordersid;
            private int robot_type;
            private String side;
            private String source;
            /**
             * Raw status code; getPlanStatus, getRevoke and the push constructors all branch on
             * it.
             */
            private int status;
            private String surplus;
            private String taker_fee;
            private String total_fee;
            private String trade_id;
            private long trade_time;
            private String type;

            /**
             * jobid, kind, entrust_price and tradepair are filled by the push constructors;
             * tradepair also drives initPrecision.
             */
            private String jobid;
            private String kind;
            private String entrust_price;
            private String tradepair;

            /**
             * Leaves every field at its default, with both precisions at 8.
             */
            public OrdersBean() {}

            public long getAdd_time() {
                return add_time;
            }

            public int getAmount_precision() {
                return amount_precision;
            }

            public String getAvg_price() {
                return avg_price;
            }

            public int getCurrency_id() {
                return currency_id;
            }

            public int getCurrency_trade_id() {
                return currency_trade_id;
            }

            /**
             * Remaining unfilled amount, num minus trade_num; e.g. num "10" and trade_num "4" give
             * 6.0.
             */
            public double getEntrustNum(){
                return DigitalAmountFormatter.parseDecimal(num)-DigitalAmountFormatter.parseDecimal(trade_num);
            }

            public String getEntrust_cash_num() {
                return entrust_cash_num;
            }

            public String getEntrust_cash_num_str(boolean flag){
                // Shows the cash amount only when flag is set and the value parses above zero; a
                // zero, a negative value or a false flag yields the "——" placeholder instead.
                if(flag && DigitalAmountFormatter.parseDecimal(entrust_cash_num)>0){
                    return entrust_cash_num;
                }
                return "——";
            }

            public String getEntrust_price() {
                return entrust_price;
            }

            public String getJobid() {
                return jobid;
            }

            public String getKind() {
                return kind;
            }

            public String getLoan_price() {
                return loan_price;
            }

            public String getMaker_fee() {
                return maker_fee;
            }

            public String getNum() {
                return num;
            }

            /**
             * Parses num on each call; no value is cached.
             */
            public double getNumDouble(){
                return DigitalAmountFormatter.parseDecimal(num);
            }

            public String getOkcoin_orderid() {
                return okcoin_orderid;
            }

            public String getOrders_id() {
                return orders_id;
            }

            /* Maps the raw plan order status to a display index; unknown values map to 1. */
            public int getPlanStatus() {
                // Index 1 is also the fallback, so an unlisted status such as 5 returns the same
                // index as -199 and 0.
                if (status == -200) {
                    return 0;
                } else if (status == -199 || status == 0) {
                    return 1;
                } else if (status == -198) {
                    return 2;
                } else if (status == 1) {
                    return 3;
                } else if (status == 2) {
                    return 4;
                }
                return 1;
            }

            public String getPlan_price() {
                return plan_price;
            }

            public String getPlan_type() {
                return plan_type;
            }

            public int getPost_only() {
                return post_only;
            }

            public int getPrc_status() {
                return prc_status;
            }

            public String getPrice() {
                return price;
            }

            public double getPriceDouble(){
                return DigitalAmountFormatter.parseDecimal(price);
            }

            public int getPrice_precision() {
                return price_precision;
            }

            public String getReal_fee() {
                return real_fee;
            }

            public String getReal_ordersid() {
                return real_ordersid;
            }

            public boolean getRevoke() {
                // True only for statuses -200, 0 and 1; -199 and -198 are excluded even though
                // getPlanStatus maps them beside these.
                return status == -200 || status == 0 || status == 1;
            }

            public int getRobot_type() {
                return robot_type;
            }

            public String getSide() {
                return side;
            }

            public String getSource() {
                return source;
            }

            public int getStatus() {
                return status;
            }

            public String getSurplus() {
                return surplus;
            }

            public String getTaker_fee() {
                return taker_fee;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getTradeNum() {
                // Filled value, not filled amount: trade_num times avg_price formatted to 8
                // digits, e.g. 2 × 1.5 gives 3 before formatting; a trade_num that is not above
                // zero yields "——".
                if(DigitalAmountFormatter.parseDecimal(trade_num)>0){
                   return NumberFormatUtils.formatDouble(DigitalAmountFormatter.parseDecimal(trade_num) * DigitalAmountFormatter.parseDecimal(avg_price),8);
                }
                return "——";
            }

            public String getTrade_id() {
                return trade_id;
            }

            public String getTrade_num() {
                // TextUtils.isEmpty covers both null and "", so callers and refreshValue always
                // get at least "0"; getEntrustNum reads the raw field instead.
                if(TextUtils.isEmpty(trade_num)) {
                    return "0";
                }
                return trade_num;
            }

            public long getTrade_time() {
                return trade_time;
            }

            public String getTradepair() {
                return tradepair;
            }

            public String getType() {
                return type;
            }

            /**
             * Looks up price and amount precision for this order's pair through
             * CommUtils.getPairLimit.
             */
            public void initPrecision(){
                // The split result is indexed at 0 and 1, so tradepair must be set and must split
                // into at least two parts; those parts are rejoined with "_" to form the lookup
                // key.
                String[] names = CommUtils.splitTradePair(tradepair);
                PairLimitEntity pairLimitEntity = CommUtils.getPairLimit(names[0] + "_" + names[1]);
                // With no limit entry for the pair, both precisions keep their previous values,
                // which are 8 by default.
                if(pairLimitEntity != null){
                    price_precision = pairLimitEntity.getPricePrecision();
                    amount_precision = pairLimitEntity.getAmountPrecision();
                }
            }

            public boolean isMargin(){
                // Exact match only; the push constructors set "margin" for every mode other than
                // 1.
                return "margin".equals(kind);
            }

            /**
             * Copies only nine fields from orderBean: orders_id, num, trade_num, price, side,
             * status, add_time, kind and tradepair. Fees, precisions, jobid, entrust_price,
             * avg_price and trade_time keep this object's values, so a refreshed order may need
             * initPrecision again if the pair changed. trade_num comes through getTrade_num, so an
             * empty source value arrives as "0".
             */
            public void refreshValue(OrdersBean orderBean){
                orders_id = orderBean.getOrders_id();
                num = orderBean.getNum();
                trade_num = orderBean.getTrade_num();
                price = orderBean.getPrice();
                side = orderBean.getSide();
                status = orderBean.getStatus();
                add_time = orderBean.getAdd_time();
                kind = orderBean.getKind();
                tradepair = orderBean.getTradepair();
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }

            public void setAmount_precision(int amount_precision) {
                this.amount_precision = amount_precision;
            }

            public void setAvg_price(String avg_price) {
                this.avg_price = avg_price;
            }

            public void setCurrency_id(int currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_trade_id(int currency_trade_id) {
                this.currency_trade_id = currency_trade_id;
            }

            public void setEntrust_cash_num(String entrust_cash_num) {
                this.entrust_cash_num = entrust_cash_num;
            }

            public void setEntrust_price(String entrust_price) {
                this.entrust_price = entrust_price;
            }

            public void setJobid(String jobid) {
                this.jobid = jobid;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public void setLoan_price(String loan_price) {
                this.loan_price = loan_price;
            }

            public void setMaker_fee(String maker_fee) {
                this.maker_fee = maker_fee;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOkcoin_orderid(String okcoin_orderid) {
                this.okcoin_orderid = okcoin_orderid;
            }

            public void setOrders_id(String orders_id) {
                this.orders_id = orders_id;
            }

            public void setPlan_price(String plan_price) {
                this.plan_price = plan_price;
            }

            public void setPlan_type(String plan_type) {
                this.plan_type = plan_type;
            }

            public void setPost_only(int post_only) {
                this.post_only = post_only;
            }

            public void setPrc_status(int prc_status) {
                this.prc_status = prc_status;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_precision(int price_precision) {
                this.price_precision = price_precision;
            }

            public void setReal_fee(String real_fee) {
                this.real_fee = real_fee;
            }

            public void setReal_ordersid(String real_ordersid) {
                this.real_ordersid = real_ordersid;
            }

            public void setRobot_type(int robot_type) {
                this.robot_type = robot_type;
            }

            public void setSide(String side) {
                this.side = side;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSurplus(String surplus) {
                this.surplus = surplus;
            }

            public void setTaker_fee(String taker_fee) {
                this.taker_fee = taker_fee;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public void setTrade_num(String trade_num) {
                this.trade_num = trade_num;
            }

            public void setTrade_time(long trade_time) {
                this.trade_time = trade_time;
            }

            public void setTradepair(String tradepair) {
                this.tradepair = tradepair;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Maps a pushed order: its price goes to entrust_price and its side to type, not to
             * price and side, and the filled amount goes to trade_num.
             */
            public OrdersBean(PrivateContent.OrderBean orderBean){
                jobid = orderBean.getId();
                num = orderBean.getAmount();
                trade_num = orderBean.getFilled();
                entrust_price = orderBean.getPrice();
                type = orderBean.getSide();
                status = orderBean.getStatus();
                // Status 0 stores the timestamp as add_time and any other status stores it as
                // trade_time; integer division by 1000 drops the last three digits, e.g. 5999
                // becomes 5.
                if(status == 0) {
                    add_time = orderBean.getTimestamp() / 1000;
                }else{
                    trade_time = orderBean.getTimestamp() / 1000;
                }
                // Mode 1 means "spot"; every other mode value becomes "margin".
                kind =  orderBean.getMode() == 1 ? "spot":"margin";
                // Underscores become slashes, e.g. "A_B" gives "A/B"; a null symbol would throw
                // here.
                tradepair = orderBean.getSymbol().replace("_","/");
            }

            /**
             * Maps a pushed algo order: the trigger price is kept in avg_price and the algo price
             * in price, so getTradeNum on such an object multiplies by the trigger price.
             */
            public OrdersBean(PrivateContent.OrderAlgoBean orderBean){
                avg_price = orderBean.getTrigger_price();
                jobid = orderBean.getId();
                num = orderBean.getAmount();
                price = orderBean.getAlgo_price();
                side = orderBean.getSide();
                status = orderBean.getStatus();
                // Same status split as the other constructor, but the timestamp is stored without
                // dividing by 1000.
                if(status == 0) {
                    add_time = orderBean.getTimestamp();
                }else{
                    trade_time = orderBean.getTimestamp();
                }
                kind =  orderBean.getMode() == 1 ? "spot":"margin";
                tradepair = orderBean.getSymbol().replace("_","/");
            }
        }
    }
}
