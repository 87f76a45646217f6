/*
 * Holds one derivatives order as display-ready strings and builds it from four kinds of server
 * payload: a follow-order list entry, a plan order, a regular order and a live order update. The
 * payload constructors reduce the raw direction to "0" or "1" and keep the raw value in
 * realDirection. When the "sp_offer" preference is on, they pass prices through
 * AppUtils.convertPrice and widen priceDecimals. Most display getters take an int type, where 2
 * selects trade-record fields; otherwise they branch on isPlan and isForce and show "——" for
 * missing values. refresh updates an existing order from a later update payload, and setDetail
 * builds a two-line summary against a position.
 */
package com.callalio.app.http.api.drv;

import android.graphics.RectF;
import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.contract.HyOrderData;
import com.callalio.app.http.api.contract.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.trade.HyOrderUpdateData;
import app.storage.SpUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DrvOrderBean implements Serializable {

    /**
     * Builds from a follow-order list entry. isSelf stays false, so getClose_profit returns the
     * close P&L exactly as received. direction is the payload value turned into text and is not
     * reduced to "0"/"1" as in the other constructors. Fee, order type and plan fields are left
     * unset, so getTransfee and getActualFee show "——", and isPlan and isForce are false.
     */
    public DrvOrderBean(OrderListData.ListBean data, String orderTypeName) {
        bankrupt_price = data.getBankrupt_price();
        direction = data.getDirection() + "";
        open_avg_price = data.getOpen_price();
        sharePrice = data.getClose_price();
        instrumentId = data.getInstrumentId();
        lever = data.getLeverage() + "";
        this.orderTypeName = orderTypeName;
        profit_rate = data.getProfit_rate();
        order_status = data.getStatus();
        force_close_price = data.getForce_close_price();
        volume = data.getClose_volume_traded();
        close_profit = data.getClose_pnl();
        // The map may have no entry for this instrument. getDecimals then shows 5 places whenever
        // the parsed value is 0.
        priceDecimals = AppUtils.getPriceDecimalsMap().get(instrumentId);
    }

    /**
     * Returns true when the chosen value parses above zero. With type 2 that value is tradeSum at
     * amountDecimals. For a plan it is "1" when algo_status is 2 and "0" otherwise. For any other
     * order it is the filled volume: volumeTraded "3" gives 3 > 0, so true; a plan with
     * algo_status 1 gives "0", so false.
     */
    public boolean getArrow(int type) {
        return AppUtils.parseDouble(type == 2 ?
                AppUtils.formatScale(tradeSum, AppUtils.parseInt(amountDecimals))
                : (isPlan() ? (algo_status == 2 ? "1" : "0") : (AppUtils.parseInt(volumeTraded) + ""))) > 0;
    }

    /**
     * Beans built by the three payload constructors have isSelf set and get their profit formatted
     * to 8 places. Beans from the list-entry constructor return the stored text unchanged.
     */
    public String getClose_profit() {
        if (TextUtils.isEmpty(close_profit)) {
            return "——";
        }
        if (isSelf) {
            return NumberFormatUtils.formatNumber(close_profit, 8);
        }
        return close_profit;
    }

    /**
     * Type 2 shows the trade price, or the forced-close price for a forced order. Otherwise a plan
     * with orderPriceType 0 shows its limit price. Any other plan shows the trigger price, without
     * reformatting, prefixed by ≥ or ≤. A forced regular order shows the forced-close price. The
     * remaining price types pick either market-price text or the limit price.
     */
    public String getCostPrice(int type) {

        if (type == 2) {
            if (isForce()) {
                return getForcePrice(price);
            }
            return AppUtils.formatDecimal(price, getDecimals());
        } else {

            int sstype = AppUtils.parseInt(orderPriceType);
            if (isPlan()) {

                if (sstype == 0) {
                    return AppUtils.formatDecimal(limitPrice, getDecimals());
                } else {
                    // condition defaults to "", so every value other than "1", the default
                    // included, gets the ≤ prefix.
                    if (condition.equals("1")) {
                        return "≥" + triggerPrice;
                    }
                    return "≤" + triggerPrice;
                }
            } else {
                if (isForce()) {

                    return getForcePrice(limitPrice);

                } else {
                    // All four branches return the same localized market-price text, covering
                    // types 1, 2, 3, 6, 7, 8 and 10 to 15. Types such as 0, 4, 5 or 9 fall through
                    // to the formatted limit price.
                    if (sstype == 6 || sstype == 1 || sstype == 10) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 7 || sstype == 2 || sstype == 11) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 8 || sstype == 3 || sstype == 12) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 13 || sstype == 14 || sstype == 15) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else {
                        return AppUtils.formatDecimal(limitPrice, getDecimals());
                    }
                }
            }
        }

    }


    /**
     * Returns the text built by setDetail, or "" before setDetail has run.
     */
    public String getDetail() {

        return mDetail;
    }

    /**
     * Formats the average fill price to getDecimals places, or returns "——" when it is absent.
     */
    public String getCurrentPrice() {
        if (TextUtils.isEmpty(currentPrice)) {
            return "——";
        }
        return NumberFormatUtils.formatPrice(currentPrice, getDecimals());
    }

    /**
     * For a plan, orderPriceType 0 selects price and any other type returns market-price text at
     * once. For a non-plan with type 2, the value is force_close_price when forced and price
     * otherwise. For other types, a forced order returns tradeSum at amountDecimals instead of a
     * price; otherwise the value is the average fill price. The chosen value is finally formatted
     * to getDecimals, or "——" when empty.
     */
    public String getCurrentPrice(int type) {
        String value;
        if (isPlan()) {
            int sstype = AppUtils.parseInt(orderPriceType);
            if (sstype == 0) {
                value = price;
            } else {
                return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
            }
        } else {
            if (type == 2) {
                if (isForce()) {
                    value = force_close_price;
                } else {
                    value = price;
                }
            } else {
                if (isForce()) {
                    return NumberFormatUtils.formatNumber(tradeSum, AppUtils.parseInt(amountDecimals));
                }
                // Types 0 and 1 show the dash while the filled volume parses to 0, rather than
                // showing an average price.
                if (type == 0 && AppUtils.parseInt(volumeTraded) == 0) {
                    return "——";
                }
                if (type == 1 && AppUtils.parseInt(volumeTraded) == 0) {
                    return "——";
                }

                value = currentPrice;
            }
        }

        if (TextUtils.isEmpty(value)) {
            return "——";
        }
        return NumberFormatUtils.formatPrice(value, getDecimals());
    }

    /**
     * Type 2 gives the traded volume; any other type gives the originally ordered volume.
     */
    public String getAmount(int type) {
        return type == 2 ? volume : volumeTotalOriginal;
    }

    /**
     * Type 2 gives tradeSum scaled to amountDecimals. A plan reports its whole ordered size. A
     * regular order reports volumeTraded after a round trip through parseInt.
     */
    public String getMade(int type) {
        if (type == 2) {
            return AppUtils.formatScale(tradeSum, AppUtils.parseInt(amountDecimals));
        }
        return isPlan() ? volumeTotalOriginal : (AppUtils.parseInt(volumeTraded) + "");
    }

    /**
     * Both branches round with RoundingMode.CEILING, so a value is never shown below its stored
     * amount. Type 2 uses tradeSum at amountDecimals; other types use turnover at 8 places.
     */
    public String getMadeAmount(int type) {
        if (type == 2) {
            return NumberFormatUtils.formatWithMode(tradeSum, AppUtils.parseInt(amountDecimals), RoundingMode.CEILING);
        }
        return NumberFormatUtils.formatWithMode(turnover, 8, RoundingMode.CEILING);
    }

    /**
     * Non-trade types read orderSum, which is filled only through setOrderSum.
     */
    public String getTradeSumStr(int type) {
        if (type == 2) {
            return AppUtils.formatScale(tradeSum, AppUtils.parseInt(amountDecimals));
        }
        return AppUtils.formatScale(orderSum,  AppUtils.parseInt(amountDecimals));
    }

    /**
     * Trade records use tradeTime and plans use applyTime. Regular orders use orderTime, which the
     * update constructor stores in plain, non-exponent form.
     */
    public String getOrderTime(int type) {
        if (type == 2) {
            return tradeTime;
        } else if (isPlan()) {
            return applyTime;
        } else {
            return orderTime;
        }
    }
    public String getOrderTime() {
        return orderTime;
    }

    /**
     * For a plan, algo_status is used directly as an index. The status array must therefore hold
     * an entry at that position, or the lookup throws ArrayIndexOutOfBoundsException. The payload
     * constructors store the same caller text in tradeTypeName and orderStatusName, so type 2 and
     * regular orders show one label.
     */
    public String getStatus(int type, String[] status, String planStatus) {
        if (type == 2) {
            return tradeTypeName;
        } else {
            if (isPlan()) {
                return status[algo_status];
            } else {
                return orderStatusName;
            }
        }
    }

    /**
     * Maps null or empty to "". The payload constructors store "0" for raw direction 1 or 4 and
     * "1" for every other raw value.
     */
    public String getDirection() {
        if (TextUtils.isEmpty(direction)) {
            return "";
        }
        return direction;
    }

    /**
     * Builds a label such as "status[2]-FOK". When algo_type is "1", status[parseInt("1") + 1],
     * which is status[2], plus "-" comes first, so the array needs at least three entries. Then
     * "0" adds status[0], types 1, 2, 3, 4 and 13 add "IOC", types 9 to 12 and 15 add "FOK", and
     * anything else adds status[1]. The groupings differ from getCostPrice: type 6, for example,
     * gets status[1] here but market text there.
     */
    public String getOrderTypePos(int type, String[] status) {
        String poss = "";

        if (type == 2) {
            return poss;
        }

        if(isForce()){
           return AppUtils.getLocalText("App_1216_B10");
        }

        if ("1".equals(algo_type)) {
            poss = status[AppUtils.parseInt(algo_type) + 1] + "-";
        }

        if ("0".equals(orderPriceType)) {
            poss += status[0];
        } else if ("1".equals(orderPriceType) || "2".equals(orderPriceType)
                || "3".equals(orderPriceType) || "4".equals(orderPriceType)
                || "13".equals(orderPriceType)) {
            poss += "IOC";
        } else if ("9".equals(orderPriceType) || "10".equals(orderPriceType)
                || "11".equals(orderPriceType) || "12".equals(orderPriceType)
                || "15".equals(orderPriceType)) {
            poss += "FOK";
        } else {
            poss += status[1];
        }

        return poss;
    }

    /**
     * The result comes from force_close_price alone, formatted to getDecimals places, whatever
     * string is passed. It returns "——" when force_close_price is null or empty.
     */
    public String getForcePrice(String type) {
        if (TextUtils.isEmpty(force_close_price)) {
            return "——";
        }
        return NumberFormatUtils.formatPrice(force_close_price, getDecimals());
    }

    /**
     * Formats the fee to 8 places. TextUtils.isEmpty treats null as empty, so beans that never set
     * transfee show "——".
     */
    public String getTransfee() {
        if (TextUtils.isEmpty(transfee)) {
            return "——";
        }
        return NumberFormatUtils.formatPrice(transfee, 8);
    }

    public String getActualFee() {
        if (TextUtils.isEmpty(actualFee)) {
            return "——";
        }
        return AppUtils.formatDecimal(actualFee, 8);
    }


    /**
     * Parses priceDecimals and treats 0 as 5 places. "2" gives 2, while "0", or anything parseInt
     * turns into 0, gives 5.
     */
    public int getDecimals() {
        int decimals = AppUtils.parseInt(priceDecimals);
        if (decimals == 0) {
            return 5;
        }
        return decimals;
    }

    /**
     * Instrument ids containing "USDT" get price × volume × contract value. For example, price
     * 100, volume 5 and contract value 0.01 give 5. Other ids get volume ÷ price: 500 ÷ 25000
     * gives 0.02. A zero price makes the double division yield Infinity or NaN rather than throw.
     * instrumentId must be non-null, since contains is called on it.
     */
    public double getOrderAmount() {
        if (getInstrumentId().contains("USDT")) {
            return AppUtils.toDouble(price) * AppUtils.toDouble(volumeTotalOriginal) * PositionUtils.getContractValue(DrvOrderBean.this);
        } else {
            return AppUtils.toDouble(volumeTotalOriginal) / AppUtils.toDouble(price);
        }

    }

    /**
     * "BTCUSDT" gives USDT, "BTCUSD" gives USD, and a null or empty id also gives USDT.
     */
    public String getMark() {
        if (TextUtils.isEmpty(instrumentId)) {
            return "USDT";
        }
        if (instrumentId.contains("USDT")) {
            return "USDT";
        } else {
            return "USD";
        }
    }

    /**
     * For plans the name comes from directionName, which the plan and update constructors fill
     * with the caller's order name.
     */
    public String getInstrumentName() {
        if (isPlan()) {
            return directionName;
        }
        return instrumentName;
    }

    /**
     * planOrderId starts as "". Only the plan and update constructors, or setPlanOrderId, give it
     * a value, so beans from the regular-order constructor are never plans.
     */
    public boolean isPlan() {
        return !TextUtils.isEmpty(planOrderId);
    }


    /**
     * orderPriceType must be non-null here, because equals is called on it. Type "0" gives price;
     * every other type gives the trigger price.
     */
    public String getPlanPrice() {
        if (orderPriceType.equals("0")) {
            return price;
        }

        return triggerPrice;
    }


    /**
     * 计划订单转换
     */
    public DrvOrderBean(HyPlanOrderData.DataBean data, String orderName, String triggType) {

        // Marks the bean as the user's own order, which makes getClose_profit format to 8 places.
        isSelf = true;
        // Raw direction "1" or "4" becomes "0" and every other value becomes "1". The raw value
        // stays in realDirection for isPlanForPos.
        if (data.getDirection().equals("1") || data.getDirection().equals("4")) {
            direction = "0";
        } else {
            direction = "1";
        }

        realDirection = data.getDirection();

        instrumentId = data.getInstrument_id();

        // With the "sp_offer" preference on (default false), prices are converted with a scale
        // equal to the decimal count of the currency precision plus the instrument's price
        // decimals. For example, 2 and "4" give 6. That scale also becomes priceDecimals, so
        // getDecimals formats at the converted precision.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String from = CommUtils.getCurrencyPrecision(instrumentId);
            int decide = AppUtils.getDecimalCount(from)+ AppUtils.parseInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            price = AppUtils.convertPrice(data.getPrice(), from, decide);
            triggerPrice = AppUtils.convertPrice(data.getTrigger_price(), from, decide);
            limitPrice = AppUtils.convertPrice(data.getPrice(), from, decide);
            priceDecimals = decide + "";
        } else {
            triggerPrice = data.getTrigger_price();
            limitPrice = data.getPrice();
            price = data.getPrice();
            priceDecimals = AppUtils.getPriceDecimalsMap().get(instrumentId);
        }

        algo_type = data.getAlgo_type();
        orderPriceType = data.getOrderPriceType();
        lever = data.getLeverage();
        tradingDay = data.getInsert_time();
        orderType = data.getOrder_type();
        planOrderId = data.getAlgo_id();
        orderSysId = data.getOrder_id();
        trigger_price_type = data.getTrigger_price_type();
        volumeTotalOriginal = data.getSize();
        // Both volume fields take the plan size. tradeSum and volumeTraded start at "0", so
        // getMade(2) shows zero and getArrow relies on algo_status for plans.
        volume = data.getSize();
        tradeSum = "0";
        volumeTraded = "0";

        orderTime = data.getTime();
        tradeTime = data.getTime();

        // The caller's order name doubles as the instrument label returned by getInstrumentName
        // for plans. The trigger label fills both tradeTypeName and orderStatusName.
        directionName = orderName;
        instrumentName = "";
        tradeTypeName = triggType;
        orderStatusName = triggType;
        transfee = "0";
        actualFee = "0";

        orderTypeName = orderName;
        algo_status = AppUtils.parseInt(data.getAlgo_status());
        amountDecimals = "8";
        clearCurrency = "clearCurrency";
        isInverse = "isInverse";
        isInverseName = "isInverseName";
        clearcurrencySymbol = "clearcurrencySymbol";
        offsetFlag = "offsetFlag";
        offsetFlagName = "offsetFlagName";
        tradeId = "tradeId";
        transfeeWithSymbol = "transfeeWithSymbol";
        priceWithSymbol = "priceWithSymbol";
        tradeSumWithSymbol = "tradeSumWithSymbol";
        open_avg_price = data.getOpen_avg_price();
        profit_rate = data.getProfit_rate();

        // Replaces the price assigned above with the close price, taken as received without the
        // sp_offer conversion. getPlanPrice and getCurrentPrice read this value for limit-type
        // plans.
        price = data.getClose_price();
        // condition picks the ≥ or ≤ prefix in getCostPrice and getShowPrice.
        condition = data.getCondition();
        applyTime = data.getTime();

        // If the instrument is not in the list, contract_type keeps its "" default and isWave
        // stays false.
        InstrumentListData.ItemBean itemBean = AppUtils.getInstrument(instrumentId);
        if (itemBean != null)
            contract_type = itemBean.getContract_type();

        // Margin mode 1 becomes "crossed" and any other value becomes "isolated"; isCross tests
        // for "crossed".
        margin_mode = data.getMargin_mode()==1?"crossed":"isolated";
    }


    /**
     * Builds from a regular order. It sets no planOrderId, so isPlan is false, while trade_type
     * and order_status are copied so that isForce can read trade_type.
     */
    public DrvOrderBean(HyOrderData.OrderListBean data, String orderName, String trade) {
        isSelf = true;
        if (data.getDirection().equals("1") || data.getDirection().equals("4")) {
            direction = "0";
        } else {
            direction = "1";
        }
        realDirection = data.getDirection();

        order_status = data.getOrder_status();
        trade_type = data.getTrade_type();

        instrumentId = data.getInstrument_id();
        lever = data.getLeverage();
        tradingDay = data.getInsert_time();
        orderType = "";
        // orderType becomes "02", which isForce recognises, for order source "fc" or trade type
        // "1" or "3". Every other order keeps "".
        if ("fc".equals(data.getOrder_source())){
            orderType = "02";
        }else if ("1".equals(data.getTrade_type())) {
            orderType = "02";
        }else if ("3".equals(data.getTrade_type())){
            orderType = "02";
        }
        orderSysId = data.getOrder_id();
        volumeTotalOriginal = data.getVolume_total_original();

        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String from = CommUtils.getCurrencyPrecision(instrumentId);
            int decide = AppUtils.getDecimalCount(from)+ AppUtils.parseInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            limitPrice = AppUtils.convertPrice(data.getLimit_price(), from, decide);
            currentPrice = AppUtils.convertPrice(data.getAvg_price(), from, decide);
            price = AppUtils.convertPrice(data.getPrice(), from, decide);

            // The forced-close price is converted only when present, since the check guards the
            // convertPrice call.
            if (!TextUtils.isEmpty(data.getForce_close_price()))
                force_close_price = AppUtils.convertPrice(data.getForce_close_price(), from, decide);
            priceDecimals = decide + "";
        } else {
            limitPrice = data.getLimit_price();
            currentPrice = data.getAvg_price();
            price = data.getPrice();
            if (!TextUtils.isEmpty(data.getForce_close_price()))
                force_close_price = data.getForce_close_price();
            priceDecimals = AppUtils.getPriceDecimalsMap().get(instrumentId);
        }
        // Without a forced-close price, the price after any sp_offer conversion is used, so
        // getForcePrice still shows a value.
        if (TextUtils.isEmpty(data.getForce_close_price())) {
            force_close_price = price;
        }

        bankrupt_price = data.getBankrupt_price();

        // turnover and tradeSum hold the same payload value. getMadeAmount and getTradeSumStr read
        // different fields of it.
        turnover = data.getTurnover();
        volume = data.getVolume();
        tradeSum = data.getTurnover();
        volumeTraded = data.getVolume_traded();

        orderTime = data.getTime();
        tradeTime = data.getTime();

        directionName = "directionName";
        instrumentName = data.getInstrument_name();
        tradeTypeName = trade;
        orderStatusName = trade;
        orderPriceType = data.getOrderPriceType();
        // Both fees are scaled to 8 places here, matching the precision that getTransfee and
        // getActualFee format to.
        transfee = AppUtils.formatScale(data.getFee(), 8);
        actualFee = AppUtils.formatScale(data.getActualFee(), 8);
        orderTypeName = orderName;
        close_profit = data.getClose_profit();
        algo_status = data.getAlgo_status();

        experience_expend = data.getExperience_expend();
        amountDecimals = "8";
        clearCurrency = "clearCurrency";
        isInverse = "isInverse";
        isInverseName = "isInverseName";
        clearcurrencySymbol = "clearcurrencySymbol";
        offsetFlag = "offsetFlag";
        offsetFlagName = "offsetFlagName";
        tradeId = "tradeId";
        transfeeWithSymbol = "transfeeWithSymbol";
        priceWithSymbol = "priceWithSymbol";
        tradeSumWithSymbol = "tradeSumWithSymbol";
        InstrumentListData.ItemBean itemBean = AppUtils.getInstrument(instrumentId);
        if (itemBean != null) {
            contract_type = itemBean.getContract_type();
        }

        open_avg_price = data.getOpen_avg_price();
        profit_rate = data.getProfit_rate();

        margin_mode = data.getMargin_mode() == 1 ? "crossed" : "isolated";
    }


    /**
     * Builds from a live order update. A non-empty algo id makes it a plan, and direction is read
     * from the integer type field.
     */
    public DrvOrderBean(HyOrderUpdateData.OrdersBean data, String trade, String orderName) {
        isSelf = true;
        // Type 1 or 4 becomes "0" and every other type becomes "1". The raw integer is kept as
        // text in realDirection.
        if (data.getType() == 1 || data.getType() == 4) {
            direction = "0";
        } else {
            direction = "1";
        }
        realDirection = data.getType()+"";
        instrumentId = data.getInstrument_id();

        has_stop = data.getHas_stop();

        lever = data.getLeverage() + "";
        tradingDay = data.getInsert_time();
        // The integer order type becomes plain text, so 12 gives "12", which isForce accepts,
        // while 2 gives "2", not "02".
        orderType = data.getOrder_type() + "";
        orderSysId = data.getOrder_id();
        volumeTotalOriginal = data.getSize();
        algo_type = data.getAlgo_type();

        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String from = CommUtils.getCurrencyPrecision(instrumentId);
            int decide = AppUtils.getDecimalCount(from)+ AppUtils.parseInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            limitPrice = AppUtils.convertPrice(data.getPrice(), from, decide);
            currentPrice = AppUtils.convertPrice(data.getPrice_avg(), from, decide);
            triggerPrice = AppUtils.convertPrice(data.getTrigger_price(), from, decide);
            price = AppUtils.convertPrice(data.getPrice(), from, decide);

            priceDecimals = decide + "";
        } else {
            limitPrice = data.getPrice();
            currentPrice = data.getPrice_avg();
            triggerPrice = data.getTrigger_price();
            price = data.getPrice();

            // When the instrument has no entry in the decimals map, 8 places are assumed instead
            // of leaving the field empty.
            String decide = AppUtils.getPriceDecimalsMap().get(instrumentId);
            priceDecimals = TextUtils.isEmpty(decide) ? "8" : decide;
        }
        planOrderId = data.getAlgo_id();

        turnover = data.getTurnover();
        volume = data.getSize();
        tradeSum = data.getTurnover();
        // volumeTraded comes from the filled quantity, which is what getArrow and getCurrentPrice
        // test against 0.
        volumeTraded = data.getFilled_qty();

        // toPlainString removes exponent notation, so a value such as 1.7E+12 is stored as
        // 1700000000000.
        orderTime = new BigDecimal(data.getInsert_time()).toPlainString();
        tradeTime = data.getTime_stamp();

        instrumentName = "";
        tradeTypeName = trade;
        orderStatusName = trade;
        orderPriceType = data.getOrderPriceType();
        transfee = AppUtils.formatScale(data.getFee(), 8);
        actualFee = "0";
        orderTypeName = orderName;
        condition = data.getCondition() + "";

        // A parseable, non-zero update time becomes applyTime; otherwise the insert time is used.
        if (AppUtils.parseLong(data.getUpdate_time()) != 0) {
            applyTime = data.getUpdate_time();
        } else {
            applyTime = orderTime;
        }

        directionName = orderName;
        trigger_price_type = data.getTrigger_price_type();
        close_profit = "0";
        amountDecimals = "8";
        clearCurrency = "clearCurrency";
        isInverse = "isInverse";
        isInverseName = "isInverseName";
        clearcurrencySymbol = "clearcurrencySymbol";
        offsetFlag = "offsetFlag";
        offsetFlagName = "offsetFlagName";
        tradeId = "tradeId";
        transfeeWithSymbol = "transfeeWithSymbol";
        priceWithSymbol = "priceWithSymbol";
        tradeSumWithSymbol = "tradeSumWithSymbol";
        // margin_mode is copied as received here, while the other payload constructors map 1 to
        // "crossed" and other values to "isolated".
        margin_mode = data.getMargin_mode();
    }


    /**
     * Set by the three payload constructors or by setSelf; it only changes how getClose_profit
     * formats.
     */
    private boolean isSelf = false;
    private String instrumentId;
    private String orderLocalId;
    private String tradingDay;//交易日
    private String insertTime;
    private String combOffsetFlag;
    private String combOffsetFlagName;
    /**
     * Raw server direction before reduction to "0"/"1". isPlanForPos compares it with "3" and "4".
     */
    public String realDirection;
    private String direction;
    private String directionName;
    private String orderSysId;
    private String orderType;
    private String orderTypeName;
    private String tradeType;
    private String tradeTypeName;
    private String orderStatus;
    private String orderStatusName;
    private String cancelTime;
    private String price;
    private String priceDecimals;
    private String priceWithSymbol;
    private String volume;
    private String orderSum;
    private String orderSumWithSymbol;
    private String currentPrice;
    private String currentPriceWithSymbol;
    private String limitPrice;
    private String limitPriceWithSymbol;
    /**
     * Defaults to "" so beans that never receive a trigger price still hold a non-null value.
     */
    private String triggerPrice = "";
    private String triggerPriceWithSymbol = "";
    private String tradeSum;//成交额
    private String tradeSumWithSymbol;
    private String volumeTraded;//已成交张数
    private String volumeTotalOriginal;
    private String orderPriceType;
    private String orderPriceTypeName;
    private String tradeId;
    private String tradeTime;
    private String turnover;//成交额
    private String actualFee;
    private String transfee;
    private String transfeeWithSymbol;
    private String closeRate;
    private String offsetFlag;
    private String offsetFlagName;
    private String isInverse;
    private String isInverseName;
    private String clearCurrency;
    private String clearcurrencySymbol;
    private String amountDecimals;
    private String sharePrice;

    private String close_profit;
    private String lever;
    /**
     * Used as an index into the status array in getStatus and compared with 2 in getArrow.
     */
    private int algo_status;
    private String condition = "";
    private String bankrupt_price;

    public void setActualFee(String actualFee) {
        this.actualFee = actualFee;
    }

    public String getBankrupt_price() {
        return bankrupt_price;
    }



    public void setBankrupt_price(String bankrupt_price) {
        this.bankrupt_price = bankrupt_price;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    private String planOrderStatus = "";

    private String planOrderId = "";

    private String planOrderStatusName = "";

    private String instrumentName;

    private String margin;
    private String profit_rate;//收益率

    private String experience_expend;  //体验金抵扣


    private String open_avg_price;


    /**
     * isWave returns true only when this equals "1".
     */
    private String contract_type = "";//合约类型
    public boolean isClick = false;



    private String force_close_price;

    /**
     * Marked transient, so serialization skips these rects. Java deserialization of a Serializable
     * class does not rerun field initializers, so they come back null.
     */
    public transient RectF mRect = new RectF();
    public transient RectF mDetailRect = new RectF();

    private int has_stop;
    private String algo_type = "";

    private String orderTime;



    /**
     * Set only by the regular-order constructor; "3" makes isForce true, provided orderType is
     * non-empty.
     */
    public String trade_type = "";

    private String mDetail = "";
    public String order_status;

    private String margin_mode;

    private String trigger_price_type;

    private String applyTime;

    public String getSharePrice() {
        return sharePrice;
    }

    public String getExperience_expend() {
        return experience_expend;
    }

    public void setExperience_expend(String experience_expend) {
        this.experience_expend = experience_expend;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getOpen_avg_price() {
        return open_avg_price;
    }

    public void setOpen_avg_price(String open_avg_price) {
        this.open_avg_price = open_avg_price;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getCloseRate() {
        return closeRate;
    }

    public void setCloseRate(String closeRate) {
        this.closeRate = closeRate;
    }

    /**
     * The first line is the price label followed by PositionUtils.calcOrderValue for this order.
     * It uses the position's price decimals when isInverseContract is true and 4 places otherwise,
     * rounded HALF_UP, with unit "USD" or "USDT" respectively. The second line is the amount
     * label, the ordered volume converted through formatPositionAmount, and its unit. Any
     * exception drops the numbers and keeps only the two labels.
     */
    public void setDetail(DrvPositionBean bean, String price, String amount) {
        try {
            boolean isUsdt = PositionUtils.isInverseContract(bean.getInstrumentId(), bean.getIsInverse());
            StringBuffer buffer = new StringBuffer(price);
            OrderTypeDialog.OrderType unit = PositionUtils.getContractInfo(isUsdt);
            mDetail = buffer.append(
                    DigitalAmountFormatter.formatFixedWithMode(PositionUtils.calcOrderValue(bean, this), isUsdt ? AppUtils.parseInt(bean.getPriceDecimals()) : 4, RoundingMode.HALF_UP)
            ).append(isUsdt ? "USD" : "USDT").append("\n").append(amount).append(PositionUtils.formatPositionAmount(bean, unit, volumeTotalOriginal))
                    .append(PositionUtils.getPositionUnit(bean, unit)).toString();
        } catch (Exception e) {
            mDetail = new StringBuffer(price).append("\n").append(amount).toString();
        }

    }

    /**
     * Applies a live update to fills, prices and fee. Without sp_offer this takes priceDecimals
     * from the instrument, or "8" when it is not known, as the update constructor does.
     */
    public void refresh(HyOrderUpdateData.OrdersBean data) {
        // Only volumeTraded and turnover change here. tradeSum keeps its constructor value, so
        // type 2 amounts do not follow this update.
        volumeTraded = data.getFilled_qty();
        turnover =  data.getTurnover();
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String from =CommUtils.getCurrencyPrecision(instrumentId);
            int decide = AppUtils.getDecimalCount(from)+ AppUtils.parseInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            currentPrice = AppUtils.convertPrice(data.getPrice_avg(), from, decide);
            limitPrice = AppUtils.convertPrice(data.getPrice(), from, decide);
            priceDecimals = decide + "";
        } else {
            currentPrice = data.getPrice_avg();
            limitPrice = data.getPrice();
            String decide = AppUtils.getPriceDecimalsMap().get(instrumentId);
            priceDecimals = TextUtils.isEmpty(decide) ? "8" : decide;
        }

        // The fee is stored unscaled here; getTransfee still formats it to 8 places when shown.
        transfee=data.getFee() ;

        actualFee = "0";
    }

    public String getOrderSumWithSymbol() {
        return orderSumWithSymbol;
    }

    public void setTransfeeWithSymbol(String transfeeWithSymbol) {
        this.transfeeWithSymbol = transfeeWithSymbol;
    }

    public String getTradeSumWithSymbol() {
        return tradeSumWithSymbol;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public void setTradeSum(String tradeSum) {
        this.tradeSum = tradeSum;
    }

    public void setOrderSumWithSymbol(String orderSumWithSymbol) {
        this.orderSumWithSymbol = orderSumWithSymbol;
    }

    public void setCurrentPriceWithSymbol(String currentPriceWithSymbol) {
        this.currentPriceWithSymbol = currentPriceWithSymbol;
    }

    public void setLimitPriceWithSymbol(String limitPriceWithSymbol) {
        this.limitPriceWithSymbol = limitPriceWithSymbol;
    }

    public void setTriggerPriceWithSymbol(String triggerPriceWithSymbol) {
        this.triggerPriceWithSymbol = triggerPriceWithSymbol;
    }

    public void setTradeSumWithSymbol(String tradeSumWithSymbol) {
        this.tradeSumWithSymbol = tradeSumWithSymbol;
    }

    public String getPriceDecimals() {
        return priceDecimals;
    }

    public void setPriceDecimals(String priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public void setAmountDecimals(String amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public void setClearcurrencySymbol(String clearcurrencySymbol) {
        this.clearcurrencySymbol = clearcurrencySymbol;
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }

    public void setIsInverse(String isInverse) {
        this.isInverse = isInverse;
    }

    public void setPriceWithSymbol(String priceWithSymbol) {
        this.priceWithSymbol = priceWithSymbol;
    }

    public void setIsInverseName(String isInverseName) {
        this.isInverseName = isInverseName;
    }

    public String getForce_close_price() {
        return force_close_price;
    }

    public void setForce_close_price(String force_close_price) {
        this.force_close_price = force_close_price;
    }


    public DrvOrderBean() {
    }

    public String getCombOffsetFlag() {
        return combOffsetFlag;
    }

    public void setCombOffsetFlag(String combOffsetFlag) {
        this.combOffsetFlag = combOffsetFlag;
    }

    public String getCombOffsetFlagName() {
        return combOffsetFlagName;
    }

    public void setCombOffsetFlagName(String combOffsetFlagName) {
        this.combOffsetFlagName = combOffsetFlagName;
    }


    public String getPriceWithSymbol() {
        return priceWithSymbol;
    }

    public String getIsInverseName() {
        return isInverseName;
    }

    public String getClearcurrencySymbol() {
        return clearcurrencySymbol;
    }

    public String getClearCurrency() {
        return clearCurrency;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getTransfeeWithSymbol() {
        return transfeeWithSymbol;
    }

    public String getIsInverse() {
        return isInverse;
    }

    public String getOffsetFlag() {
        return offsetFlag;
    }

    public void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    public String getOffsetFlagName() {
        return offsetFlagName;
    }

    public void setOffsetFlagName(String offsetFlagName) {
        this.offsetFlagName = offsetFlagName;
    }

    public String getAmountDecimals() {
        return amountDecimals;
    }

    public String getLimitPriceWithSymbol() {
        return limitPriceWithSymbol;
    }

    public String getCurrentPriceWithSymbol() {
        return currentPriceWithSymbol;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public String getTransfeeStr() {
        return transfee;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getTriggerPriceWithSymbol() {
        return triggerPriceWithSymbol;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOrderPriceTypeName() {
        return orderPriceTypeName;
    }

    public void setOrderPriceTypeName(String orderPriceTypeName) {
        this.orderPriceTypeName = orderPriceTypeName;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public String getDirectionName() {
        return directionName;
    }

    public String getOrderPriceType() {
        return orderPriceType;
    }

    public int getHas_stop() {
        return has_stop;
    }

    public void setHas_stop(int has_stop) {
        this.has_stop = has_stop;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getAlgo_status() {
        return algo_status;
    }

    public String getAlgo_type() {
        return algo_type;
    }

    public void setAlgo_type(String algo_type) {
        this.algo_type = algo_type;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    /**
     * direction "1" or "3" adds suffix "2" and anything else adds "3". An instrument "BTCUSDT"
     * with reduced direction "0" therefore gives "BTCUSDT3".
     */
    public String getPosKey() {
        String directionStr = "";
        if ("1".equals(direction) || "3".equals(direction)) {
            directionStr = "2";
        } else {
            directionStr = "3";
        }
        return instrumentId + directionStr;
    }

    /**
     * Like getCostPrice, but every price goes through formatPrice. A plan always shows its trigger
     * price with ≥ or ≤, whatever its orderPriceType, so a limit-type plan shows the trigger price
     * here rather than its limit.
     */
    public String getShowPrice(int type) {
        if (type == 2) {
            if (isForce()) {
                return getForcePrice(price);
            }
            return NumberFormatUtils.formatPrice(price, getDecimals());
        } else {

            if (isPlan()) {

                if (condition.equals("1")) {
                    return "≥" + NumberFormatUtils.formatPrice(triggerPrice, getDecimals());
                }
                return "≤" + NumberFormatUtils.formatPrice(triggerPrice, getDecimals());

            } else {

                if (isForce()) {

                    return getForcePrice(limitPrice);

                } else {

                    int sstype = AppUtils.parseInt(orderPriceType);
                    if (sstype == 6 || sstype == 1 || sstype == 10) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 7 || sstype == 2 || sstype == 11) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 8 || sstype == 3 || sstype == 12) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else if (sstype == 13 || sstype == 14 || sstype == 15) {
                        return AppUtils.getLocalText("App_TradeLimitPrice_MarketPrice");
                    } else {
                        return NumberFormatUtils.formatPrice(limitPrice, getDecimals());
                    }
                }
            }
        }

    }


    public String getOrderLocalId() {
        return orderLocalId;
    }

    public void setOrderLocalId(String orderLocalId) {
        this.orderLocalId = orderLocalId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public String getOrderSysId() {
        return orderSysId;
    }

    public void setOrderSysId(String orderSysId) {
        this.orderSysId = orderSysId;
    }


    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }


    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }


    public void setVolumeTraded(String volumeTraded) {
        this.volumeTraded = volumeTraded;
    }

    public String getVolumeTotalOriginal() {
        return volumeTotalOriginal;
    }

    public void setVolumeTotalOriginal(String volumeTotalOriginal) {
        this.volumeTotalOriginal = volumeTotalOriginal;
    }


    public void setAlgo_status(int algo_status) {
        this.algo_status = algo_status;
    }

    public String getVolumeTraded() {
        return volumeTraded;
    }

    public String getPlanOrderId() {
        return planOrderId;
    }

    public void setPlanOrderId(String planOrderId) {
        this.planOrderId = planOrderId;
    }

    public String getPlanOrderStatus() {
        return planOrderStatus;
    }

    public void setPlanOrderStatus(String planOrderStatus) {
        this.planOrderStatus = planOrderStatus;
    }

    public String getPlanOrderStatusName() {
        return planOrderStatusName;
    }

    public void setPlanOrderStatusName(String planOrderStatusName) {
        this.planOrderStatusName = planOrderStatusName;
    }


    /**
     * An empty orderType returns false before trade_type is checked. The regular-order constructor
     * still sets "02" whenever trade type is "3", so those orders count as forced.
     */
    public boolean isForce() {
        if (TextUtils.isEmpty(orderType)) {
            return false;
        }
        return orderType.equals("02") || orderType.equals("12") || "3".equals(trade_type);
    }

    /**
     * algo_type 2 or 3 qualifies; isTP below narrows this to 2 alone.
     */
    public boolean isTPorSL() {
        int type = AppUtils.toInt(algo_type);
        return type == 2 || type == 3;
    }

    /**
     * 止盈止损单是否对应该持仓（同合约且方向匹配）
     */
    public boolean isPlanForPos(DrvPositionBean bean) {
        if (!isTPorSL()) {
            return false;
        }
        if (!instrumentId.equals(bean.getInstrumentId())) {
            return false;
        }
        // A position direction of "2" pairs with raw order direction "3", and "3" pairs with "4";
        // every other combination fails to match.
        boolean longMatch = bean.getPosiDirection().equals("2") && realDirection.equals("3");
        boolean shortMatch = bean.getPosiDirection().equals("3") && realDirection.equals("4");
        return longMatch || shortMatch;
    }

    public boolean isTP() {
        return "2".equals(algo_type);
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getMargin_mode() {
        return margin_mode;
    }

    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }
    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setOrderPriceType(String orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    /**
     * Parses the stored trigger price type to an int through AppUtils.parseInt.
     */
    public int getTriggerType() {
        return AppUtils.parseInt(trigger_price_type);
    }

    /**
     * True only for the "crossed" text, which the plan and regular-order constructors store for
     * margin mode 1.
     */
    public boolean isCross() {
        return "crossed".equals(margin_mode);
    }


    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setClose_profit(String close_profit) {
        this.close_profit = close_profit;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCondition() {
        return condition;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setTransfee(String transfee) {
        this.transfee = transfee;
    }

    /**
     * contract_type comes from the instrument list in the plan and regular-order constructors, or
     * from setContract_type.
     */
    public boolean isWave() {
        return "1".equals(contract_type);
    }


}
