/*
 * Models a page of order and position records: a list of ListBean entries plus a PageDTO with
 * paging counts. ListBean keeps the fields as received and derives display values from them. It
 * picks the _by_pos variant of open price, profit, rates and PnL whenever isSupportByPos finds a
 * non-zero open_price_by_pos. initPrice and initFollow rewrite fields in place (market_price,
 * open_price, position, profit), so getAmount, getPosition and getProfit give different results
 * depending on whether those ran first. Price text is formatted with a decimal count from
 * priceDecimals, which getPriceDecimals fills and caches from AppUtils.getPriceDecimalsMap.
 */
package com.callalio.app.http.api.follow;

import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PositionUtils;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.List;

public class OrderListData {

    private List<ListBean> list;
    private PageDTO page;

    public List<ListBean> getList() {
        return list;
    }

    public PageDTO getPage() {
        return page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    /**
     * Non-static inner class, so each instance carries a reference to the enclosing OrderListData.
     * Its derived getters combine several raw fields with helpers from AppUtils and PositionUtils.
     */
    public class ListBean implements Serializable {


        private String expert_name;
        private int com_type;
        private String com_num;
        private int stop_loss_trigger_price_type;
        private String stop_loss_trigger_price;
        private int stop_earn_trigger_price_type;
        private int margin_mode;
        /**
         * Contract volume. getAmount and exit read it, and initFollow copies it into position.
         */
        private long volume_total_original;
        private String open_fee;
        private int add_margin_count;
        private int add_margin_max;
        private boolean is_closing;
        private int direction;
        private String order_id;
        private String type;
        private int trigger_cond;
        private String trigger_price;
        private String instrument_name;
        private String stop_earn_trigger_price;
        private long order_time;
        private String total_order;
        private long open_time;
        private String order_price;
        private String last_price;
        private String order_price_type;
        private int leverage;
        private long close_time;
        private String open_price;
        private String posi_margin;
        /**
         * Kept as text: getStateV parses it with AppUtils.toInt, and isShowShare compares it with
         * "2".
         */
        private String status;
        private String close_volume_traded;
        private String use_margin;
        private String commission_amount;

        private String transaction;

        // 跟单开仓均价
        private String open_price_by_pos;
        private String close_pnl_by_pos;
        // 同仓位跟单盈亏
        private String profit_by_pos;
        // 跟单仓位
        private long position;
        private String margin_ratio;
        private String maintain_margin;
        private String liquidate_price;
        private String close_fee;
        private String market_price;
        private String force_close_price;
        private String close_pnl;

        private String posi_margin_by_pos;
        /**
         * Cache for the price decimal count. While it is empty or null, getPriceDecimals looks the
         * count up again.
         */
        private String priceDecimals;
        private String force_close_fee;
        private String bankrupt_price;
        private String close_price;
        private String profit;
        private String profit_rate;
        private String profit_rate_by_pos;
        private String unrealized_profit;
        private String unrealized_profit_by_pos;
        private String unrealized_profit_for_last;
        private String unrealized_profit_for_last_by_pos;
        private String unrealized_profit_rate;
        private String unrealized_profit_rate_by_pos;
        private String unrealized_profit_rate_for_last;
        private String unrealized_profit_rate_for_last_by_pos;
        private String use_margin_by_pos;

        /**
         * Notional value is volume × contract value × market_price, formatted to 4 decimals with a
         * " USDT" suffix. For example, volume 10, unit 0.01 and price 2000 give 200. market_price
         * is filled from trigger, order or close price only by initPrice, so before that the
         * result rests on the received value.
         */
        public String getAmount() {
            double unit = PositionUtils.getContractValue(this);
            double amount = volume_total_original * unit * AppUtils.toDouble(market_price);
            return AppUtils.formatDecimal(amount, 4) + " USDT";
        }

        /**
         * A forced close wins whenever force_close_price parses to a positive number. Otherwise
         * the plain close_price is returned, even if it is empty.
         */
        public String getClosePrice() {
            if (isForce()) {
                return force_close_price;
            }
            return close_price;
        }

        public String getClose_pnl() {
            if (!isSupportByPos()) {
                return close_pnl;
            }
            return close_pnl_by_pos;
        }

        /**
         * Remaining add-margin count is max minus used, so max 3 and count 1 give 2, and max -1 is
         * reported as 4. There is no clamping, so a count above max gives a negative number,
         * unlike isAutoAddMargin.
         */
        public int getCount() {
            int count = add_margin_max - add_margin_count;
            if (add_margin_max == -1) {
                count = 4;
            }
            return count;
        }

        /**
         * status is indexed by stop_earn_trigger_price_type, so the array needs an entry for every
         * type value. An empty trigger price returns "-/-" before any indexing.
         */
        public String getEarn(String[] status) {
            if (TextUtils.isEmpty(stop_earn_trigger_price)) {
                return "-/-";
            }
            return status[stop_earn_trigger_price_type] + "/" + AppUtils.formatPrice(stop_earn_trigger_price, getPriceDecimalsValue());
        }

        /**
         * Returns order_id when present. Otherwise it returns instrument id plus direction, so
         * instrument_name "X" and direction 2 give "XPERP2", the same text as getIdAndDirection.
         */
        public String getKey() {
            if (TextUtils.isEmpty(order_id)) {
                return getInstrumentId() + direction;
            }
            return order_id;
        }

        /**
         * Same shape as getEarn, using the stop-loss price and its type.
         */
        public String getLoss(String[] status) {
            if (TextUtils.isEmpty(stop_loss_trigger_price)) {
                return "-/-";
            }
            return status[stop_loss_trigger_price_type] + "/" + AppUtils.formatPrice(stop_loss_trigger_price, getPriceDecimalsValue());
        }

        public String getOpen_price() {
            if (!isSupportByPos()) {
                return open_price;
            }
            return open_price_by_pos;
        }

        /**
         * Ids containing "USDT" give price × total_order × contract value, e.g. 2000 × 5 × 0.01 =
         * 100. Other ids give total_order / order_price, e.g. 100 / 2000 = 0.05. A zero
         * order_price in the second branch yields Infinity or NaN from double division rather than
         * an exception.
         */
        public double getOrderAmount() {
            if (getInstrumentId().contains("USDT")) {
                double orderPrice = AppUtils.toDouble(order_price);
                double totalOrder = AppUtils.toDouble(total_order);
                double unit = PositionUtils.getContractValue(this);
                return orderPrice * totalOrder * unit;
            } else {
                return AppUtils.toDouble(total_order) / AppUtils.toDouble(order_price);
            }
        }

        /**
         * Ids longer than 8 characters keep their first and last 4 characters with "***" between,
         * so "123456789012" becomes "1234***9012". Ids of 8 or fewer characters, and null, come
         * back unchanged.
         */
        public String getOrderShowId() {
            if (order_id != null && order_id.length() > 8) {
                String old = order_id.substring(0, 4);
                old += "***" + order_id.substring(order_id.length() - 4);
                return old;
            } else {
                return order_id;
            }
        }

        /**
         * The map value is written back into priceDecimals, so later calls skip the lookup. A
         * missing key leaves the field null, and the lookup then repeats on every call.
         */
        public String getPriceDecimals() {
            if (TextUtils.isEmpty(priceDecimals)) {
                priceDecimals = AppUtils.getPriceDecimalsMap().get(getInstrumentId());
            }
            return priceDecimals;
        }

        public String getProfit() {
            if (!isSupportByPos()) {
                return profit;
            }
            return profit_by_pos;
        }


        /**
         * The profit is rounded half up to 4 places and followed by the formatted rate in
         * parentheses. isLast chooses the last-price figures over the plain ones.
         */
        public String getProfitAndRate(boolean isLast) {
            String profit = AppUtils.formatScale(getUnrealized_profit(isLast), 4, RoundingMode.HALF_UP);
            String profitRatio = AppUtils.formatRate(getUnrealized_profit_rate(isLast));
            return profit + "(" + profitRatio + ")";
        }

        public String getProfit_rate() {
            if (!isSupportByPos()) {
                return profit_rate;
            }
            return profit_rate_by_pos;
        }

        /**
         * Returns true only while the record is not closing and at least one of the take-profit or
         * stop-loss prices is still unset. Once both are set it returns false.
         */
        public boolean getSlEnable() {
            if (is_closing) {
                return false;
            }
            return TextUtils.isEmpty(stop_earn_trigger_price) || TextUtils.isEmpty(stop_loss_trigger_price);
        }

        // 止盈止损
        public String getTpSl() {
            // The left part comes from stop_earn_trigger_price and the right part from
            // stop_loss_trigger_price, and each shows "-" when empty.
            String sl;
            String lastSl;
            if (TextUtils.isEmpty(stop_earn_trigger_price)) {
                sl = "-";
            } else {
                sl = AppUtils.formatPrice(stop_earn_trigger_price, getPriceDecimalsValue());
            }
            if (TextUtils.isEmpty(stop_loss_trigger_price)) {
                lastSl = "-";
            } else {
                lastSl = AppUtils.formatPrice(stop_loss_trigger_price, getPriceDecimalsValue());
            }
            return sl + " / " + lastSl;
        }

        /**
         * This getter and the three below follow one rule: they return the _by_pos field when
         * isSupportByPos is true, else the plain field.
         */
        public String getUnrealized_profit() {
            if (!isSupportByPos()) {
                return unrealized_profit;
            }
            return unrealized_profit_by_pos;
        }

        public String getUnrealized_profit_for_last() {
            if (!isSupportByPos()) {
                return unrealized_profit_for_last;
            }
            return unrealized_profit_for_last_by_pos;
        }

        public String getUnrealized_profit_rate() {
            if (!isSupportByPos()) {
                return unrealized_profit_rate;
            }
            return unrealized_profit_rate_by_pos;
        }

        public String getUnrealized_profit_rate_for_last() {
            if (!isSupportByPos()) {
                return unrealized_profit_rate_for_last;
            }
            return unrealized_profit_rate_for_last_by_pos;
        }


        /**
         * Overwrites profit and profit_rate, both the plain and the _by_pos fields, with the
         * last-price unrealized values, and sets position from volume_total_original. Any profit
         * received is lost. Afterwards getProfit returns the last-price figure for whichever
         * variant isSupportByPos selects.
         */
        public void initFollow() {
            position = volume_total_original;
            profit = unrealized_profit_for_last;
            profit_by_pos = unrealized_profit_for_last_by_pos;
            profit_rate = unrealized_profit_rate_for_last;
            profit_rate_by_pos = unrealized_profit_rate_for_last_by_pos;
        }

        public void initPrice() {
            // 平仓单有触发价时用触发价，否则用下单价或平仓价
            if (isClose() && !TextUtils.isEmpty(trigger_price)) {
                market_price = trigger_price;
                // Returning here leaves open_price untouched, even when it is empty.
                return;
            }
            // The steps run in order. An empty open_price takes order_price for both open and
            // market price, so the close_price fallback below applies only when market_price is
            // still empty. That happens, for example, when order_price is also empty, or when an
            // open price was received without a market price.
            if (TextUtils.isEmpty(open_price)) {
                open_price = order_price;
                market_price = order_price;
            }
            if (TextUtils.isEmpty(market_price)) {
                market_price = close_price;
            }
        }

        /**
         * -1 means no limit and gives true. Otherwise the result is true only while used is below
         * max, because Math.max turns a negative remainder into 0.
         */
        public boolean isAutoAddMargin() {
            int count = add_margin_max - add_margin_count;
            if (add_margin_max == -1) {
                return true;
            }
            if (Math.max(count, 0) == 0) {
                return false;
            }
            return true;
        }

        /**
         * Works like getSlEnable() with an extra caller flag, and either flag being set gives
         * false.
         */
        public boolean getSlEnable(boolean isClosing) {
            if (isClosing) {
                return false;
            }
            if (is_closing) {
                return false;
            }
            return TextUtils.isEmpty(stop_earn_trigger_price) || TextUtils.isEmpty(stop_loss_trigger_price);
        }

        public String getUnrealized_profit(boolean isLast) {
            return (isLast) ? getUnrealized_profit_for_last() : getUnrealized_profit();
        }

        public String getUnrealized_profit_rate(boolean isLast) {
            return (isLast) ? getUnrealized_profit_rate_for_last() : getUnrealized_profit_rate();
        }

        /**
         * True for any non-zero volume, negative values included.
         */
        public boolean exit() {
            return volume_total_original != 0;
        }

        public int getAdd_margin_count() {
            return add_margin_count;
        }

        public int getAdd_margin_max() {
            return add_margin_max;
        }

        /**
         * Passes an empty string, so the tier depends only on what textToDouble returns for "".
         */
        public int getAdlPos() {
            double pos = AppUtils.textToDouble("");
            // Bands of 0.2 map to levels 5 down to 1, so 0.45 gives 3, and 0 or less gives 0.
            if (pos > 0.8) return 5;
            if (pos > 0.6) return 4;
            if (pos > 0.4) return 3;
            if (pos > 0.2) return 2;
            if (pos > 0) return 1;
            return 0;
        }

        public String getBankrupt_price() {
            return bankrupt_price;
        }

        public String getClose_fee() {
            return close_fee;
        }

        public String getClose_price() {
            return close_price;
        }

        public long getClose_time() {
            return close_time;
        }

        public String getClose_volume_traded() {
            return close_volume_traded;
        }

        public String getCom_num() {
            return com_num;
        }

        public int getCom_type() {
            return com_type;
        }

        public String getCommission_amount() {
            return commission_amount;
        }

        public int getDirection() {
            return direction;
        }

        public String getExpert_name() {
            return expert_name;
        }

        public String getForce_close_fee() {
            return force_close_fee;
        }

        public String getForce_close_price() {
            return force_close_price;
        }

        public String getIdAndDirection() {
            return getInstrumentId() + direction;
        }

        /**
         * Appends "PERP" to instrument_name, so a null name gives "nullPERP". getKey,
         * getOrderAmount and the price decimal lookup all use this text.
         */
        public String getInstrumentId() {
            return instrument_name + "PERP";
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public String getLast_price() {
            return last_price;
        }

        /**
         * For example, leverage 20 gives "20X".
         */
        public String getLever() {
            return leverage + "X";
        }

        public int getLeverage() {
            return leverage;
        }

        public String getLiquidate_price() {
            return liquidate_price;
        }

        public String getMaintain_margin() {
            return maintain_margin;
        }

        /**
         * Mode 1, which isCross also treats as cross, reads use_margin, and every other mode reads
         * posi_margin.
         */
        public String getMargin() {
            if (margin_mode == 1) {
                return use_margin;
            } else {
                return posi_margin;
            }
        }

        public int getMargin_mode() {
            return margin_mode;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getOpen_fee() {
            return open_fee;
        }

        public long getOpen_time() {
            return open_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_price_type() {
            return order_price_type;
        }

        public long getOrder_time() {
            return order_time;
        }

        /**
         * Joins order_id and com_type with "_", so "abc" and 2 give "abc_2", and a null order_id
         * gives "null_2".
         */
        public String getPlanId() {
            return order_id + "_" + com_type;
        }

        public String getPosi_margin() {
            return posi_margin;
        }

        public long getPosition() {
            return position;
        }

        /**
         * Decimal count as an int via AppUtils.toInt, used by getEarn, getLoss and getTpSl.
         */
        public int getPriceDecimalsValue() {
            return AppUtils.toInt(getPriceDecimals());
        }

        /**
         * Returns the raw open_price, skipping the _by_pos choice that getOpen_price makes. After
         * initPrice it may hold order_price.
         */
        public String getRealOpenPrice() {
            return open_price;
        }

        /**
         * A higher margin_ratio gives a lower level: above 0.05 gives 0, above 0.01 gives 1, and
         * anything else gives 2, so 0.03 gives 1.
         */
        public int getSafePos() {
            double pos = AppUtils.textToDouble(margin_ratio);
            if (pos > 0.05) return 0;
            if (pos > 0.01) return 1;
            return 2;
        }

        public String getShowTriggerPrice() {
            return trigger_price;
        }

        public int getStateV() {
            return AppUtils.toInt(status);
        }

        public String getStatus() {
            return status;
        }

        public String getStop_earn_trigger_price() {
            return stop_earn_trigger_price;
        }

        public int getStop_earn_trigger_price_type() {
            return stop_earn_trigger_price_type;
        }

        public String getStop_loss_trigger_price() {
            return stop_loss_trigger_price;
        }

        public int getStop_loss_trigger_price_type() {
            return stop_loss_trigger_price_type;
        }

        public String getTotal_order() {
            return total_order;
        }

        public String getTransaction() {
            return transaction;
        }

        public int getTrigger_cond() {
            return trigger_cond;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        public String getType() {
            return type;
        }

        public String getUse_margin() {
            return use_margin;
        }

        public long getVolume_total_original() {
            return volume_total_original;
        }

        /**
         * True once any closing volume has traded, the same test isShowShare uses.
         */
        public boolean hasTrade() {
            return AppUtils.toLong(close_volume_traded) > 0;
        }

        /**
         * Direction 4 counts as both buy and close, while direction 3 counts as close only.
         */
        public boolean isBuy() {
            return direction == 1 || direction == 4;
        }

        public boolean isClose() {
            return direction == 3 || direction == 4;
        }

        public boolean isCross() {
            return margin_mode == 1;
        }

        public boolean isEarn() {
            return com_type == 2;
        }

        /**
         * A positive force_close_price marks a forced close, and getClosePrice switches on this.
         */
        public boolean isForce() {
            return AppUtils.toDouble(force_close_price) > 0;
        }

        public boolean isIs_closing() {
            return is_closing;
        }

        public boolean isLimit() {
            return "0".equals(order_price_type);
        }

        public boolean isPlanSell() {
            return direction == 3;
        }

        /**
         * True for status "2" or for any traded closing volume.
         */
        public boolean isShowShare() {
            return "2".equals(status) || AppUtils.toLong(close_volume_traded) > 0;
        }

        /**
         * Gate for every _by_pos getter: a non-zero open_price_by_pos switches open price, profit,
         * rates and PnL to their _by_pos fields.
         */
        public boolean isSupportByPos() {
            return AppUtils.textToDouble(open_price_by_pos) != 0;
        }

        public void setAdd_margin_count(int add_margin_count) {
            this.add_margin_count = add_margin_count;
        }

        public void setAdd_margin_max(int add_margin_max) {
            this.add_margin_max = add_margin_max;
        }

        public void setBankrupt_price(String bankrupt_price) {
            this.bankrupt_price = bankrupt_price;
        }

        public void setClose_fee(String close_fee) {
            this.close_fee = close_fee;
        }

        public void setClose_pnl(String close_pnl) {
            this.close_pnl = close_pnl;
        }

        public void setClose_price(String close_price) {
            this.close_price = close_price;
        }

        public void setClose_time(long close_time) {
            this.close_time = close_time;
        }

        public void setClose_volume_traded(String close_volume_traded) {
            this.close_volume_traded = close_volume_traded;
        }

        public void setCom_num(String com_num) {
            this.com_num = com_num;
        }

        public void setCom_type(int com_type) {
            this.com_type = com_type;
        }

        public void setCommission_amount(String commission_amount) {
            this.commission_amount = commission_amount;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setExpert_name(String expert_name) {
            this.expert_name = expert_name;
        }

        public void setForce_close_fee(String force_close_fee) {
            this.force_close_fee = force_close_fee;
        }

        public void setForce_close_price(String force_close_price) {
            this.force_close_price = force_close_price;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setIs_closing(boolean is_closing) {
            this.is_closing = is_closing;
        }

        public void setLast_price(String last_price) {
            this.last_price = last_price;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public void setLiquidate_price(String liquidate_price) {
            this.liquidate_price = liquidate_price;
        }

        public void setMaintain_margin(String maintain_margin) {
            this.maintain_margin = maintain_margin;
        }

        public void setMargin_mode(int margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        /**
         * initPrice may replace this with the trigger, order or close price.
         */
        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setOpen_fee(String open_fee) {
            this.open_fee = open_fee;
        }

        public void setOpen_price(String open_price) {
            this.open_price = open_price;
        }

        public void setOpen_time(long open_time) {
            this.open_time = open_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_price_type(String order_price_type) {
            this.order_price_type = order_price_type;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        public void setPosi_margin(String posi_margin) {
            this.posi_margin = posi_margin;
        }

        /**
         * initFollow overwrites this with volume_total_original.
         */
        public void setPosition(long position) {
            this.position = position;
        }

        /**
         * A non-empty value here stops getPriceDecimals from reading the shared map.
         */
        public void setPriceDecimals(String priceDecimals) {
            this.priceDecimals = priceDecimals;
        }

        /**
         * initFollow replaces this with unrealized_profit_for_last.
         */
        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStop_earn_trigger_price(String stop_earn_trigger_price) {
            this.stop_earn_trigger_price = stop_earn_trigger_price;
        }

        public void setStop_earn_trigger_price_type(int stop_earn_trigger_price_type) {
            this.stop_earn_trigger_price_type = stop_earn_trigger_price_type;
        }

        public void setStop_loss_trigger_price(String stop_loss_trigger_price) {
            this.stop_loss_trigger_price = stop_loss_trigger_price;
        }

        public void setStop_loss_trigger_price_type(int stop_loss_trigger_price_type) {
            this.stop_loss_trigger_price_type = stop_loss_trigger_price_type;
        }

        public void setTotal_order(String total_order) {
            this.total_order = total_order;
        }

        public void setTransaction(String transaction) {
            this.transaction = transaction;
        }

        public void setTrigger_cond(int trigger_cond) {
            this.trigger_cond = trigger_cond;
        }

        public void setTrigger_price(String trigger_price) {
            this.trigger_price = trigger_price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setUnrealized_profit_for_last(String unrealized_profit_for_last) {
            this.unrealized_profit_for_last = unrealized_profit_for_last;
        }

        public void setUnrealized_profit_rate(String unrealized_profit_rate) {
            this.unrealized_profit_rate = unrealized_profit_rate;
        }

        public void setUnrealized_profit_rate_for_last(String unrealized_profit_rate_for_last) {
            this.unrealized_profit_rate_for_last = unrealized_profit_rate_for_last;
        }

        public void setUse_margin(String use_margin) {
            this.use_margin = use_margin;
        }

        /**
         * getAmount and exit also read this, and it is copied to position only when initFollow
         * runs.
         */
        public void setVolume_total_original(long volume_total_original) {
            this.volume_total_original = volume_total_original;
        }
    }
}
