/*
 * Holds a trading payload: an action string, a trade pair label and a DataBean with a balance, an
 * asset_trade and a positions section plus two lists of orders. The pair label is derived from the
 * balance's currency_id and base_id when both are present, so setData has to run before
 * setTradePair for that derivation to take effect. OrdersBean is the per-order model used by both
 * lists. It is filled either field by field through setters or from a PrivateContent.OrderBean or
 * OrderAlgoBean, and it turns its numeric strings into display values through AppUtils,
 * NumberFormatUtils and pair limits looked up by CommUtils. initPrecision and refreshValue both
 * expect tradepair to be set already.
 */
package com.callalio.app.http.api.trade;

import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.PrivateContent;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;

import java.io.Serializable;
import java.util.List;

public class TransactionData {

    private String action;
    /**
     * Written only by setTradePair, which may ignore its argument in favour of ids taken from the
     * balance.
     */
    private String tradePair;
    private DataBean data;

    /**
     * With a balance whose currency_id is "12" and base_id is "3", the stored value becomes "12_3"
     * whatever was passed. If data, the balance or either id is null or empty, the argument is
     * stored unchanged, null included. The value is computed once at this call and is not
     * refreshed when setData later replaces data.
     */
    public void setTradePair(String tradePair) {
        if (data != null) {
            DataBean.BalanceBean balanceBean = data.getBalance();
            // Reads the private fields of BalanceBean directly rather than through its getters,
            // which the nesting allows; renaming those fields changes this check.
            if (balanceBean != null && !TextUtils.isEmpty(balanceBean.currency_id) && !TextUtils.isEmpty(balanceBean.base_id)) {
                this.tradePair = balanceBean.currency_id + "_" + balanceBean.base_id;
                return;
            }
        }
        this.tradePair = tradePair;
    }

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

    /**
     * Both order lists use OrdersBean as their element type; lists are stored as given, and any
     * section left unset is null, so callers check before use.
     */
    public static class DataBean {

        private AssetTradeBean asset_trade;
        private BalanceBean balance;
        private List<OrdersBean> orders;
        private List<OrdersBean> order_plans;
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
         * All amounts and fees are kept as Strings with no parsing here; currency_id and base_id
         * also feed the outer setTradePair.
         */
        public static class BalanceBean {

            private String currency_id;
            private String currency_num;
            private String currency_forzen;
            private String currency_buy_fee;
            private String currency_sell_fee;
            private String base_id;
            private String base_num;
            private String base_forzen;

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
         * Each field it declares is a primitive or a String, so Java serialization can write an
         * instance without further work.
         */
        public static class OrdersBean implements Serializable {
            /**
             * The value 8 stays whenever initPrecision finds no limit entry for the pair or is
             * never called.
             */
            private int price_precision=8;      //币种价格的精度
            private int amount_precision=8;     //币种数量精度
            private long add_time;
            private String orders_id;
            private String type;
            private String side;
            private String avg_price;
            private int status;
            private String price;
            private String num;
            private String trade_num;
            private String trade_id;
            private int currency_trade_id;
            private int currency_id;
            private int post_only;
            private String loan_price;
            private String real_ordersid;

            /**
             * Returns the stored string unformatted only when isCash is true and the value parses
             * above 0; a zero or negative value, or isCash false, gives the "——" placeholder.
             */
            public String getEntrust_cash_num_str(boolean isCash) {
                if (isCash && AppUtils.toDouble(entrust_cash_num) > 0) {
                    return entrust_cash_num;
                } else {
                    return "——";
                }
            }
            /**
             * 成交额
             */

            public String getTradeNum() {
                // The filled quantity times the average price, formatted to 8 decimals: trade_num
                // "2" and avg_price "1.5" give 3.0 before formatting, while a fill of zero or less
                // returns "——". The field is read directly here, so the "0" substitution in
                // getTrade_num does not apply.
                if (AppUtils.toDouble(trade_num) > 0) {
                    return NumberFormatUtils.formatDecimal(AppUtils.toDouble(trade_num) * AppUtils.toDouble(avg_price),8);
                } else {
                    return "——";
                }
            }

            /**
             * Null and empty both become "0", so refreshValue, which copies through this getter,
             * stores "0" rather than null for an order with no fill.
             */
            public String getTrade_num() {
                if (TextUtils.isEmpty(trade_num)){
                    return "0";
                }else {
                    return trade_num;
                }
            }

            /**
             * Needs tradepair already set by a constructor, setTradepair or refreshValue. The
             * first two parts that CommUtils.splitTradePair returns are joined with "_" to form
             * the lookup key, so if "ABC/XYZ" splits into ABC and XYZ, the key is "ABC_XYZ". A
             * split result with fewer than two elements makes the array access throw.
             */
            public void initPrecision() {
                String[] pair = CommUtils.splitTradePair(tradepair);
                PairLimitEntity pairLimitEntity = CommUtils.getPairLimit(pair[0] + "_" + pair[1]);
                // When no entry exists, both precisions keep their current values, which is 8
                // unless a setter changed them.
                if (pairLimitEntity != null) {
                    price_precision = pairLimitEntity.getPricePrecision();
                    amount_precision = pairLimitEntity.getAmountPrecision();
                }
            }


            /**
             * Copies exactly nine fields from the other order: orders_id, num, trade_num, price,
             * side, status, add_time, kind and tradepair. Type, avg_price, entrust_price, jobid,
             * trade_time, fees and both precisions keep their current values. Because tradepair
             * may change here, initPrecision has to run again if the precision should follow the
             * new pair.
             */
            public void refreshValue(OrdersBean ordersBean) {
                this.orders_id = ordersBean.getOrders_id();
                this.num = ordersBean.getNum();
                this.trade_num = ordersBean.getTrade_num();
                this.price = ordersBean.getPrice();
                this.side = ordersBean.getSide();
                this.status = ordersBean.getStatus();
                this.add_time = ordersBean.getAdd_time();
                this.kind = ordersBean.getKind();
                this.tradepair = ordersBean.getTradepair();
            }

            public OrdersBean() {
            }

            /**
             * Maps the order's fields as follows: id goes to jobid, amount to num, filled to
             * trade_num, price to entrust_price and side to type. The price and side fields of
             * this class stay null, so getType, not getSide, carries the side for orders built
             * this way.
             */
            public OrdersBean(PrivateContent.OrderBean orderBean) {
                jobid = orderBean.getId();
                num = orderBean.getAmount();
                trade_num = orderBean.getFilled();
                entrust_price = orderBean.getPrice();
                type = orderBean.getSide();
                status = orderBean.getStatus();
                // Status 0 puts the timestamp divided by 1000 into add_time; any other status puts
                // it into trade_time, and the other time field stays 0.
                if (this.status == 0)
                    add_time = orderBean.getTimestamp() / 1000;
                else
                    trade_time = orderBean.getTimestamp() / 1000;

                // Mode 1 gives "spot" and any other mode gives "margin", which isMargin tests. The
                // symbol "ABC_XYZ" is stored as "ABC/XYZ", and a null symbol throws here.
                kind = orderBean.getMode() == 1 ? "spot" : "margin";
                tradepair = orderBean.getSymbol().replace("_", "/");

            }

            /**
             * Maps fields differently from the order constructor: the trigger price goes to
             * avg_price, the algo price to price and the side to side, while type, entrust_price
             * and trade_num stay null.
             */
            public OrdersBean(PrivateContent.OrderAlgoBean orderAlgoBean) {

                avg_price = orderAlgoBean.getTrigger_price();
                jobid = orderAlgoBean.getId();
                num = orderAlgoBean.getAmount();
                price = orderAlgoBean.getAlgo_price();
                side = orderAlgoBean.getSide();
                status = orderAlgoBean.getStatus();
                // The timestamp is stored as received, with no division by 1000, in add_time for
                // status 0 and in trade_time otherwise.
                if (this.status == 0)
                    add_time = orderAlgoBean.getTimestamp();
                else
                    trade_time = orderAlgoBean.getTimestamp();

                kind = orderAlgoBean.getMode() == 1 ? "spot" : "margin";
                tradepair = orderAlgoBean.getSymbol().replace("_", "/");
            }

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
             * The remaining quantity is computed from the current strings on every call: num "10"
             * and trade_num "4" give 6.0.
             */
            public double getEntrustNum() {
                return AppUtils.toDouble(num) - AppUtils.toDouble(trade_num);
            }

            public String getEntrust_cash_num() {
                return entrust_cash_num;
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

            public double getNumDouble() {
                return AppUtils.toDouble(num);
            }

            public String getOkcoin_orderid() {
                return okcoin_orderid;
            }

            public String getOrders_id() {
                return orders_id;
            }

            /**
             * Maps the raw status to a code from 0 to 4: -200 gives 0, -199 and 0 give 1, -198
             * gives 2, 1 gives 3 and 2 gives 4. Every other status falls back to 1, so a result of
             * 1 covers both listed and unlisted values.
             */
            public int getPlanStatus() {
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
                } else {
                    return 1;
                }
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

            public double getPriceDouble() {
                return AppUtils.toDouble(price);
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

            /**
             * True only for status -200, 0 or 1 and false for every other value; -199 returns
             * false here even though getPlanStatus groups it with 0.
             */
            public boolean getRevoke() {
                if (status == -200 || status == 0 || status == 1) {
                    return true;
                } else {
                    return false;
                }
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

            public String getTrade_id() {
                return trade_id;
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
             * The literal is compared first, so a null kind returns false, as does "spot" or any
             * other value.
             */
            public boolean isMargin() {
                return "margin".equals(kind);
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

            //spot:币币 margin:杠杆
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
             * These fields are declared after the methods and have no initializers, so they hold
             * null or 0 until a setter or constructor fills them; the constructors set
             * entrust_price, trade_time, tradepair, jobid and kind from this group.
             */
            private String entrust_price;
            private String plan_type;
            private String plan_price;
            private String surplus;
            private long trade_time;
            /**
             * The constructors store the pair with "/" in place of "_"; initPrecision and
             * refreshValue both read this field.
             */
            private String tradepair;
            private String total_fee;
            private String okcoin_orderid;
            private String maker_fee;
            private String taker_fee;
            private String source;
            private String jobid;
            private String entrust_cash_num;
            private String kind;           //spot:币币 margin:杠杆
            private String real_fee;
            private int prc_status;
            private int robot_type;

        }
    }

}
