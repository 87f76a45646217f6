/*
 * Holds one futures order row for list screens, built from one of five payload shapes: a
 * copy-trade list item, an order list item in two forms, a live order update, or a plan order
 * item. Constructors flagged as own orders (isSelf) fold the raw direction code into "0"/"1" and
 * keep the raw code in realDirection. When the "sp_offer" preference is on, they also rescale
 * prices by the currency precision. Display getters branch on an int tab argument, where 2 is the
 * trade tab, and on two tests: isPlan (a non-empty planOrderId) and isForce (the order type).
 * priceDecimals feeds getDecimals, which sets the digit count for every formatted price, and
 * refresh rewrites fill and price fields in place when an update arrives.
 */
package com.callalio.bz_futures.contract.data.model;

import android.graphics.RectF;
import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import contract.calc.ContractCalc;

import app.storage.SpUtils;

import app.resource.LangManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DrvOrderBean implements Serializable {
    /**
     * Public and not transient, so unlike the two RectF fields it is kept when the object is
     * serialized.
     */
    public boolean isClick = false;

    //画上下箭头用的
    public transient RectF mRect = new RectF();
    //画详情用的
    public transient RectF mDetailRect = new RectF();

    /**
     * Starts as "" and every path through setDetail assigns a built string, so getDetail never
     * returns null.
     */
    private String mDetail = "";

    public String getDetail() {
        return mDetail;
    }

    /**
     * Builds two lines: pre, then the plan profit against pos, then a unit, then a newline; after
     * that comes sub, the position amount for volumeTotalOriginal and the position unit. Any
     * exception is caught, including a null pos throwing on its first call, and the text falls
     * back to the two labels alone.
     */
    public void setDetail(DrvPositionBean pos, String pre, String sub) {
        try {
            // This one flag picks both the profit's rounding digits and its unit: the position's
            // price decimals with "USD" for an inverse contract, or 4 digits with "USDT"
            // otherwise.
            boolean isCoinBase = ContractCalc.isInverseContract(pos.getInstrumentId(), pos.getIsInverse());
            StringBuffer payProfitbuffer = new StringBuffer(pre);
            // The saved quantity type is read per contract kind and passed to both the amount and
            // the unit calls, so the number and its unit always come from the same type.
            OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(isCoinBase);
            // With pre "A" and sub "B" on a non-inverse contract, the result has the shape
            // "A<profit to 4 digits>USDT\nB<amount><unit>". HALF_UP rounds a trailing 5 away from
            // zero.
            payProfitbuffer.append(
                            DigitalAmountFormatter.formatStringFixedWithMode(
                                    ContractCalc.calcPlanOrderProfit(pos, this), isCoinBase ? DigitalAmountFormatter.toIntOrZero(pos.getPriceDecimals()) : 4,
                                    RoundingMode.HALF_UP)
                    )
                    .append(isCoinBase ? "USD" : "USDT")
                    .append("\n").append(sub)
                    .append(ContractCalc.getPositionAmount(pos, orderType, volumeTotalOriginal))
                    .append(ContractCalc.getPositionUnit(pos, orderType));
            mDetail = payProfitbuffer.toString();
        } catch (Exception e) {
            // The fallback keeps the line break, so a layout that expects two lines still gets two
            // even when no numbers could be computed.
            mDetail = new StringBuffer(pre).append("\n").append(sub).toString();
        }
    }

    private String orderLocalId;
    private String cancelTime;
    private String insertTime;
    private String limitPriceWithSymbol;
    /**
     * In the isSelf constructors this holds only "0" or "1", folded from the raw code. The other
     * constructors copy the server value unchanged.
     */
    private String direction;           //委托方向
    private String directionName;       // 委托方向
    private String instrumentName;
    private String volumeTotalOriginal; //委托数量
    private String orderSum;            //委托金额
    private String orderSumWithSymbol;
    private String tradeSum;            //币 成交数量
    private String volumeTraded;        //张
    private String unVolumeTraded;
    private String closeRate;
    /**
     * Holds the unfolded direction code from the server; isPlanForPos compares it against "3" and
     * "4".
     */
    public String realDirection;
    /**
     * Only the three isSelf constructors and setSelf turn this on; getClose_profit uses it to
     * decide whether to reformat the profit.
     */
    private boolean isSelf = false;
    private String limitPrice;
    private String currentPrice;
    private String currentPriceWithSymbol;
    private String tradingDay;
    private String orderStatusName;
    //定价类型名称
    private String orderPriceTypeName;
    //委托单类型
    private String orderType;
    //委托单类型名称
    private String orderTypeName;
    //真实的type
    public String trade_type = "";
    //成交类型
    private String tradeType;
    //成交类型名称
    private String tradeTypeName;
    //委托类型
    private String orderPriceType;
    //订单状态
    public String order_status;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPlanOrderId() {
        return planOrderId;
    }

    public void setPlanOrderId(String planOrderId) {
        this.planOrderId = planOrderId;
    }

    /**
     * Defaults to "", so a bean stays non-plan (isPlan false) unless the update or plan
     * constructor, or setPlanOrderId, stores a non-empty algo id.
     */
    private String planOrderId = "";;

    /**
     * getShowPrice and getCostPrice test condition.equals("1") to choose "≥", and any other value
     * gives "≤", so this must not be null for plan orders.
     */
    private String condition = "";
    /**
     * 触发价格
     */
    private String triggerPrice = "";;
    private String triggerPriceWithSymbol = "";
    /**
     * 企划委托状态
     */
    private String planOrderStatus = "";;

    //计划单类型，2 止盈，3 止损
    private String algo_type = "";;

    public int getAlgo_status() {
        return algo_status;
    }

    public void setAlgo_status(int algo_status) {
        this.algo_status = algo_status;
    }

    /**
     * Used as an index into the status array in getStatus and compared with 2 in getArrow for plan
     * orders. It stays 0 when no constructor sets it.
     */
    private int algo_status;

    //委托时间
    private String orderTime;
    private String tradeTime;
    private String priceWithSymbol;
    /**
     * 委托时间  如果正常委托  applyTime == orderTime
     */
    private String applyTime;
    //实际手续费
    private String actualFee;
    private String transfee;
    private String transfeeWithSymbol;
    private String price;
    private String tradeSumWithSymbol;
    private String turnover;
    private String instrumentId;
    private String orderStatus;

    //订单编号
    private String orderSysId;
    private String volume;
    private String amountDecimals;
    private String clearCurrency;
    private String isInverse;
    private String isInverseName;
    private String clearcurrencySymbol;
    private String offsetFlag;
    private String offsetFlagName;
    //成交编号
    private String tradeId;
    private String combOffsetFlag;
    private String combOffsetFlagName;
    //当前委托价格带小数点
    private String priceDecimals;

    private String bankrupt_price;
    private String lever;
    private String open_avg_price;
    private String sharePrice;
    //收益率
    private String profit_rate;
    //预估强平价
    private String force_close_price;
    private String close_profit;
    private int has_stop;
    /**
     * Two constructors store "crossed" or "isolated" derived from an int, and the update
     * constructor copies the server value as is; isCross matches only the exact text "crossed".
     */
    private String margin_mode;
    /**
     * Defaults to "" and is filled only when instrument info is found; isWave is true only for
     * "1".
     */
    private String contract_type="";

    /**
     * Maps a copy-trade item. The close price goes into sharePrice, the close volume into volume
     * and the close PnL into close_profit. isSelf stays false, so the profit is returned
     * unformatted, and planOrderId stays "", so the row is never a plan.
     */
    public DrvOrderBean(OrderListData.ListBean itemBean, String orderTypeName) {
        bankrupt_price = itemBean.getBankrupt_price();
        // The + "" turns whatever type getDirection returns into text, with no folding to "0"/"1".
        direction = itemBean.getDirection() + "";
        open_avg_price = itemBean.getOpen_price();
        sharePrice = itemBean.getClose_price();
        instrumentId = itemBean.getInstrumentId();
        lever = itemBean.getLeverage() + "";
        this.orderTypeName = orderTypeName;
        profit_rate = itemBean.getProfit_rate();
        order_status = itemBean.getStatus();
        force_close_price = itemBean.getForce_close_price();
        volume = itemBean.getClose_volume_traded();
        close_profit = itemBean.getClose_pnl();
        // The decimals come from the price-digit cache by instrument id. If the instrument is not
        // cached, getDecimals falls back to 5.
        priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
        // Multiplication binds before string concatenation, so the close time is multiplied by
        // 1000 as a long before it becomes text; 1700 becomes "1700000".
        tradeTime = itemBean.getClose_time() * 1000L + "";
    }

    /**
     * An empty profit shows a dash; own orders get the value formatted to 8 decimals, and other
     * orders get the raw text.
     */
    public String getClose_profit() {
        if (TextUtils.isEmpty(close_profit)) {
            return "——";
        } else if (isSelf) {
            return NumberFormatUtils.formatDecimals(close_profit, 8);
        } else {
            return close_profit;
        }
    }

    /**
     * Maps an order list item for a row that is not the user's own: the direction comes from the
     * type-direction field, and both volume and volumeTotalOriginal hold the size.
     */
    public DrvOrderBean(HyOrderData.OrderListBean itemBean, String orderTypeName) {
        orderSysId = itemBean.getOrder_id();
        bankrupt_price = itemBean.getBankrupt_price();
        direction = itemBean.getTypeDirection();
        open_avg_price = itemBean.getOpen_avg_price();
        instrumentId = itemBean.getInstrument_id();
        limitPrice = itemBean.getPrice();
        lever = itemBean.getLeverage() + "";
        this.orderTypeName = orderTypeName;
        volumeTotalOriginal = itemBean.getSize();
        turnover = itemBean.getFilled_qty();
        volume = itemBean.getSize();
        // The remaining quantity is size minus filled, parsed as longs with the zero-default
        // helper; size "10" and filled "3" give "7".
        unVolumeTraded = DigitalAmountFormatter.parseLongOrZero(itemBean.getSize()) - DigitalAmountFormatter.parseLongOrZero(itemBean.getFilled_qty()) + "";
        profit_rate = itemBean.getProfit_rate();
        order_status = itemBean.getOrder_status();
        force_close_price = itemBean.getForce_close_price();
        close_profit = itemBean.getClose_profit();
        priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
    }

    /**
     * Maps an own order list item. The direction field must not be null, because .equals is called
     * on it directly.
     */
    public DrvOrderBean(HyOrderData.OrderListBean itemBean, String orderTypeName, String statusName) {
        isSelf = true;
        // Raw codes "1" and "4" become "0", and every other code becomes "1"; the raw code is
        // still available in realDirection.
        if (itemBean.getDirection().equals("1") || itemBean.getDirection().equals("4")) {
            direction = "0";
        } else {
            direction = "1";
        }
        realDirection = itemBean.getDirection();
        order_status = itemBean.getOrder_status();
        trade_type = itemBean.getTrade_type();
        instrumentId = itemBean.getInstrument_id();
        lever = itemBean.getLeverage();
        tradingDay = itemBean.getInsert_time();
        orderType = "";
        // orderType becomes "02", which isForce counts as forced, when the source is "fc" or the
        // trade type is "1" or "3". Otherwise it is "", and then isForce returns false whatever
        // trade_type holds.
        if ("fc".equals(itemBean.getOrder_source())) {
            orderType = "02";
        } else if ("1".equals(itemBean.getTrade_type())) {
            orderType = "02";
        } else if ("3".equals(itemBean.getTrade_type())) {
            orderType = "02";
        }
        orderSysId = itemBean.getOrder_id();
        volumeTotalOriginal = itemBean.getVolume_total_original();
        // With "sp_offer" on, each price is multiplied by the currency precision. The digit count
        // is the precision's decimal places plus the cached price digits; a precision with 3
        // places and a cache entry of "2" give priceDecimals "5".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String precision = CommUtils.getCurrencyPrecision(instrumentId);
            int priceDecimal = DigitalAmountFormatter.countDecimalPlaces(precision) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            limitPrice = CommUtils.multiplyAndFormat(itemBean.getLimit_price(), precision, priceDecimal);
            currentPrice = CommUtils.multiplyAndFormat(itemBean.getAvg_price(), precision, priceDecimal);
            price = CommUtils.multiplyAndFormat(itemBean.getPrice(), precision, priceDecimal);
            // A forced-close price is converted only when present, so an empty value is never
            // passed to the multiply call.
            if (!TextUtils.isEmpty(itemBean.getForce_close_price()))
                force_close_price = CommUtils.multiplyAndFormat(itemBean.getForce_close_price(), precision, priceDecimal);
            priceDecimals = priceDecimal + "";
        } else {
            limitPrice = itemBean.getLimit_price();
            currentPrice = itemBean.getAvg_price();
            price = itemBean.getPrice();
            if (!TextUtils.isEmpty(itemBean.getForce_close_price()))
                force_close_price = itemBean.getForce_close_price();
            priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
        }
        // When the payload has no forced-close price, the order's own price stands in for it,
        // already converted if "sp_offer" is on. getForcePrice then shows that price rather than a
        // dash.
        if (TextUtils.isEmpty(itemBean.getForce_close_price())) {
            force_close_price = price;
        }
        bankrupt_price = itemBean.getBankrupt_price();
        turnover = itemBean.getTurnover();
        volume = itemBean.getVolume();
        tradeSum = itemBean.getTurnover();
        volumeTraded = itemBean.getVolume_traded();
        orderTime = itemBean.getTime();
        tradeTime = itemBean.getTime();
        directionName = "directionName";
        instrumentName = itemBean.getInstrument_name();
        tradeTypeName = statusName;
        orderStatusName = statusName;
        orderPriceType = itemBean.getOrderPriceType();
        // Fees are cut down, not rounded, to 8 decimals at construction; actualFee is handled the
        // same way.
        transfee = DigitalAmountFormatter.formatStringDown(itemBean.getFee(), 8);
        actualFee = DigitalAmountFormatter.formatStringDown(itemBean.getActualFee(), 8);
        this.orderTypeName = orderTypeName;
        close_profit = itemBean.getClose_profit();
        algo_status = itemBean.getAlgo_status();
        experience_expend = itemBean.getExperience_expend();
        // getTradeSumStr, getMadeAmount and getArrow pass this to the trade-sum formatting as the
        // digit count.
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
        // Instrument info may be missing, in which case contract_type keeps its "" default and
        // isWave stays false.
        InstrumentListData.ItemBean item = CommUtils.getDrvInfo(instrumentId);
        if (item != null) {
            contract_type = item.getContract_type();
        }
        open_avg_price = itemBean.getOpen_avg_price();
        profit_rate = itemBean.getProfit_rate();
        // A margin mode of 1 maps to "crossed"; every other value, 0 included, maps to "isolated".
        margin_mode = itemBean.getMargin_mode() == 1 ? "crossed" : "isolated";
        actual_close_profit = itemBean.getActual_close_profit();
        coupon_profit_expend = itemBean.getCoupon_profit_expend();
    }

    /**
     * Maps a live order update for the user's own order. Unlike the list constructor, it takes
     * orderType straight from the payload and sets planOrderId from the algo id, so an update that
     * carries an algo id is a plan row.
     */
    public DrvOrderBean(HyOrderUpdateData.OrdersBean itemBean, String tradeTypeName, String orderTypeName) {
        isSelf = true;
        // The int type is folded like the list constructor: 1 or 4 become "0", and anything else
        // becomes "1".
        if (itemBean.getType() == 1 || itemBean.getType() == 4) {
            direction = "0";
        } else {
            direction = "1";
        }
        realDirection = itemBean.getType() + "";
        instrumentId = itemBean.getInstrument_id();
        has_stop = itemBean.getHas_stop();
        lever = itemBean.getLeverage() + "";
        tradingDay = itemBean.getInsert_time();
        orderType = itemBean.getOrder_type() + "";
        orderSysId = itemBean.getOrder_id();
        volumeTotalOriginal = itemBean.getSize();
        algo_type = itemBean.getAlgo_type();
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String precision = CommUtils.getCurrencyPrecision(instrumentId);
            int priceDecimal = DigitalAmountFormatter.countDecimalPlaces(precision) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            limitPrice = CommUtils.multiplyAndFormat(itemBean.getPrice(), precision, priceDecimal);
            currentPrice = CommUtils.multiplyAndFormat(itemBean.getPrice_avg(), precision, priceDecimal);
            triggerPrice = CommUtils.multiplyAndFormat(itemBean.getTrigger_price(), precision, priceDecimal);
            price = CommUtils.multiplyAndFormat(itemBean.getPrice(), precision, priceDecimal);
            priceDecimals = priceDecimal + "";
        } else {
            limitPrice = itemBean.getPrice();
            currentPrice = itemBean.getPrice_avg();
            triggerPrice = itemBean.getTrigger_price();
            price = itemBean.getPrice();
            String p_cache = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
            // Without "sp_offer", an empty cache entry gives "8" digits here, whereas the list
            // constructors leave it empty and getDecimals then shows 5.
            priceDecimals = TextUtils.isEmpty(p_cache) ? "8" : p_cache;
        }
        planOrderId = itemBean.getAlgo_id();
        turnover = itemBean.getTurnover();
        volume = itemBean.getSize();
        tradeSum = itemBean.getTurnover();
        volumeTraded = itemBean.getFilled_qty();
        // Remaining quantity is size minus filled, both parsed as longs with zero for text that
        // cannot be parsed.
        unVolumeTraded = DigitalAmountFormatter.parseLongOrZero(itemBean.getSize())
                - DigitalAmountFormatter.parseLongOrZero(itemBean.getFilled_qty()) + "";
        // Passing the text through BigDecimal writes any exponent form out in full; "1.7E12"
        // becomes "1700000000000". Text that is not a number throws here.
        orderTime = new BigDecimal(itemBean.getInsert_time()).toPlainString();
        tradeTime = itemBean.getTime_stamp();
        instrumentName = "";
        this.tradeTypeName = tradeTypeName;
        orderStatusName = tradeTypeName;
        orderPriceType = itemBean.getOrderPriceType();
        transfee = DigitalAmountFormatter.formatStringDown(itemBean.getFee(), 8);
        actualFee = "0";
        this.orderTypeName = orderTypeName;
        condition = itemBean.getCondition() + "";
        // A zero or unparsable update time means no update was recorded, so applyTime falls back
        // to the insert time.
        if (DigitalAmountFormatter.toLongOrZero(itemBean.getUpdate_time()) != 0) {
            applyTime = itemBean.getUpdate_time();
        } else {
            applyTime = orderTime;
        }
        // directionName is set to the order type name, and getInstrumentName returns this field
        // for plan rows.
        directionName = orderTypeName;
        trigger_price_type = itemBean.getTrigger_price_type();

        // Updates carry no realised profit here; "0" makes getClose_profit format a zero rather
        // than show a dash.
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
        margin_mode = itemBean.getMargin_mode();
    }

    /**
     * Maps a plan (algo) order for the user's own order. isPlan is true once the algo id is
     * non-empty, and traded sums are fixed at "0", so getArrow relies on algo_status instead.
     */
    public DrvOrderBean(HyPlanOrderData.DataBean itemBean, String directionName, String tradeTypeName) {
        isSelf = true;
        if (itemBean.getDirection().equals("1") || itemBean.getDirection().equals("4")) {
            direction = "0";
        } else {
            direction = "1";
        }
        realDirection = itemBean.getDirection();
        instrumentId = itemBean.getInstrument_id();
        // The same "sp_offer" rescaling as the other constructors, applied here to price, trigger
        // and limit.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String precision = CommUtils.getCurrencyPrecision(instrumentId);
            int priceDecimal = DigitalAmountFormatter.countDecimalPlaces(precision) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            price = CommUtils.multiplyAndFormat(itemBean.getPrice(), precision, priceDecimal);
            triggerPrice = CommUtils.multiplyAndFormat(itemBean.getTrigger_price(), precision, priceDecimal);
            limitPrice = CommUtils.multiplyAndFormat(itemBean.getPrice(), precision, priceDecimal);
            priceDecimals = priceDecimal + "";
        } else {
            triggerPrice = itemBean.getTrigger_price();
            limitPrice = itemBean.getPrice();
            price = itemBean.getPrice();
            priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
        }
        algo_type = itemBean.getAlgo_type();
        orderPriceType = itemBean.getOrderPriceType();
        lever = itemBean.getLeverage();
        tradingDay = itemBean.getInsert_time();
        orderType = itemBean.getOrder_type();
        planOrderId = itemBean.getAlgo_id();
        orderSysId = itemBean.getOrder_id();
        trigger_price_type = itemBean.getTrigger_price_type();
        volumeTotalOriginal = itemBean.getSize();
        volume = itemBean.getSize();
        tradeSum = "0";
        volumeTraded = "0";
        orderTime = itemBean.getTime();
        tradeTime = itemBean.getTime();
        this.directionName = directionName;
        instrumentName = "";
        this.tradeTypeName = tradeTypeName;
        orderStatusName = tradeTypeName;
        transfee = "0";
        actualFee = "0";
        // Both name fields take the passed direction name, so getOrderTypeName and
        // getInstrumentName show the same text for these rows.
        orderTypeName = directionName;
        // The status text is parsed to an int, with zero when it cannot be parsed, and later
        // serves as the index that getStatus uses into its array.
        algo_status = DigitalAmountFormatter.toIntOrZero(itemBean.getAlgo_status());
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
        open_avg_price = itemBean.getOpen_avg_price();
        profit_rate = itemBean.getProfit_rate();
        // Replaces the price chosen above with the close price from the payload, taken without any
        // "sp_offer" rescaling. getCurrentPrice and getPlanPrice read this final value.
        price = itemBean.getClose_price();
        condition = itemBean.getCondition();
        // For plan orders applyTime equals the plan time, which getOrderTime(int) returns on every
        // tab except 2.
        applyTime = itemBean.getTime();
        InstrumentListData.ItemBean item = CommUtils.getDrvInfo(instrumentId);
        if (item != null) {
            contract_type = item.getContract_type();
        }
        margin_mode = itemBean.getMargin_mode() == 1 ? "crossed" : "isolated";
    }

    /**
     * 是否是止盈
     */
    public boolean isTP() {
        return "2".equals(algo_type);
    }

    /**
     * algo_type is parsed with the zero default, so "" or null give 0 and the result is false.
     */
    public boolean isTPorSL() {
        int aType = DigitalAmountFormatter.parseIntOrZero(algo_type);
        return aType == 2 || aType == 3;
    }

    private String trigger_price_type;

    /**
     * An empty orderType makes this false even when trade_type is "3". "02" and "12" count as
     * forced regardless of trade_type.
     */
    public boolean isForce() {
        if (TextUtils.isEmpty(orderType)) {
            return false;
        } else {
            return orderType.equals("02") || orderType.equals("12") || "3".equals(trade_type);
        }
    }

    //是否计划委托
    public boolean isPlan() {
        return !TextUtils.isEmpty(planOrderId);
    }

    /**
     * 止盈止损的计划单。
     */
    public boolean isPlanForPos(DrvPositionBean posi) {
        // Only a take-profit or stop-loss order can match a position. Its instrument must equal
        // the position's, and a long position ("2") pairs with raw direction "3" while a short one
        // ("3") pairs with "4". Because isTPorSL is checked first, beans with no algo type return
        // false before the null-prone equals calls are reached.
        if (!isTPorSL()) {
            return false;
        }
        if (!instrumentId.equals(posi.getInstrumentId())) {
            return false;
        }
        boolean longbb = posi.getPosiDirection().equals("2") && this.realDirection.equals("3");
        boolean shortbb = posi.getPosiDirection().equals("3") && this.realDirection.equals("4");
        if (!longbb && !shortbb) {
            return false;
        } else {
            return true;
        }
    }

    public int getTriggerType() {
        // Parsed with the zero default, so an empty trigger type reads as 0.
        return DigitalAmountFormatter.toIntOrZero(trigger_price_type);
    }


    public boolean isWave() {
        return "1".equals(contract_type);
    }
    /**
     * For instruments whose id contains "USDT", the amount is price × quantity × contract value:
     * 20000 × 10 × 0.001 = 200. For the others it is quantity / price: 100 / 20000 = 0.005. A
     * price that parses to 0 gives Infinity in double arithmetic, or NaN when the quantity is 0
     * too.
     */
    public double getOrderAmount() {
        if (getInstrumentId().contains("USDT")) {
            return DigitalAmountFormatter.parseDoubleOrZero(price) * DigitalAmountFormatter.parseDoubleOrZero(volumeTotalOriginal) * ContractCalc.getOrderContractValue(this);
        } else {
            return DigitalAmountFormatter.parseDoubleOrZero(volumeTotalOriginal) / DigitalAmountFormatter.parseDoubleOrZero(price);
        }
    }

    public String getMark() {
        // A missing instrument id defaults to "USDT"; otherwise any id containing "USDT" gets
        // "USDT" and every other id gets "USD".
        return TextUtils.isEmpty(instrumentId) ? "USDT" : (instrumentId.contains("USDT") ? "USDT" : "USD");
    }
    //企划委托状态名称
    private String planOrderStatusName = "";

    //实际平仓盈亏
    private String actual_close_profit;

    private String experience_expend;


    private String coupon_profit_expend;


    public String getActualCloseProfit() {
        if (TextUtils.isEmpty(actual_close_profit)) {
            return "——";
        }
        return NumberFormatUtils.formatDecimals(actual_close_profit, 8);
    }

    public boolean isShowLossCoupon() {
        // Parsing happens first, so a null or empty close_profit gives 0, fails the < 0 test, and
        // never reaches the equals call.
        return DigitalAmountFormatter.parseDoubleOrZero(close_profit) < 0 && !close_profit.equals(actual_close_profit);
    }

    public String getTradeSumWithSymbol() {
        return tradeSumWithSymbol;
    }

    /**
     * Leaves every field at its declared default; callers fill the bean through the setters.
     */
    public DrvOrderBean() {

    }

    public String getClearcurrencySymbol() {
        return clearcurrencySymbol;
    }

    public String getIsInverse() {
        return isInverse;
    }

    public String getVolume() {
        return volume;
    }


    public String getLimitPrice() {
        return limitPrice;
    }

    public String getLimitPriceWithSymbol() {
        return limitPriceWithSymbol;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getDirection() {
        // Returns "" instead of null for a missing direction, so callers can compare without a
        // null check.
        if (TextUtils.isEmpty(direction)) {
            return "";
        } else {
            return direction;
        }
    }

    public String getDirectionName() {
        return directionName;
    }

    public String getVolumeTotalOriginal() {
        return volumeTotalOriginal;
    }

    public String getAlgo_type() {
        return algo_type;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public String getInstrumentName() {
        // Plan rows show directionName, which the plan and update constructors fill with a type
        // name, in place of the instrument name.
        if (isPlan()) {
            return directionName;
        } else {
            return instrumentName;
        }
    }

    public String getVolumeTraded() {
        return volumeTraded;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getUnVolumeTraded() {
        return unVolumeTraded;
    }

    public String getCloseRate() {
        return closeRate;
    }

    public String getTradeSum() {
        return tradeSum;
    }

    public String getCurrentPrice() {
        if (TextUtils.isEmpty(currentPrice)) {
            return "——";
        }
        // Formats with getDecimals, so a missing digit count shows 5 digits.
        return NumberFormatUtils.formatWithDecimals(currentPrice, getDecimals());
    }

    public String getCurrentPriceWithSymbol() {
        return currentPriceWithSymbol;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderPriceTypeName() {
        return orderPriceTypeName;
    }

    public String getOrderType() {
        return orderType;
    }


    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public String getOrderPriceType() {
        return orderPriceType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getActualFee() {
        if (TextUtils.isEmpty(actualFee)) {
            return "——";
        }
        // Formatted with 8 digits through the pattern formatter, while getTransfee uses
        // NumberFormatUtils; the two fees may therefore render differently.
        return DigitalAmountFormatter.formatStringWithPattern(actualFee, 8);
    }

    public String getTransfee() {
        if (TextUtils.isEmpty(transfee)) {
            return "——";
        }
        return NumberFormatUtils.formatWithDecimals(transfee, 8);
    }
    public String getTransfeeStr() {
        // The unformatted fee, as stored by a constructor, refresh or setTransfee.
        return transfee;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceWithSymbol() {
        return priceWithSymbol;
    }

    public String getTransfeeWithSymbol() {
        return transfeeWithSymbol;
    }

    /**
     * A value that is empty or cannot be parsed gives 0 from the helper, and 0 maps to 5; "3"
     * gives 3 and null gives 5.
     */
    public int getDecimals() {
        if (DigitalAmountFormatter.toIntOrZero(priceDecimals) == 0) {
            return 5;
        } else {
            return DigitalAmountFormatter.toIntOrZero(priceDecimals);
        }
    }


    public String getOrderSysId() {
        return orderSysId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public String getTriggerPriceWithSymbol() {
        return triggerPriceWithSymbol;
    }

    public String getPlanOrderStatus() {
        return planOrderStatus;
    }

    public String getPlanOrderStatusName() {
        return planOrderStatusName;
    }

    public String getLever() {
        return lever;
    }

    public String getAmountDecimals() {
        return amountDecimals;
    }

    public String getClearCurrency() {
        return clearCurrency;
    }

    public String getIsInverseName() {
        return isInverseName;
    }

    public String getOffsetFlag() {
        return offsetFlag;
    }

    public String getOffsetFlagName() {
        return offsetFlagName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCombOffsetFlag() {
        return combOffsetFlag;
    }

    public String getCombOffsetFlagName() {
        return combOffsetFlagName;
    }

    public String getActual_close_profit() {
        return actual_close_profit;
    }

    public void setActual_close_profit(String actual_close_profit) {
        this.actual_close_profit = actual_close_profit;
    }

    public String getExperience_expend() {
        return experience_expend;
    }

    public void setExperience_expend(String experience_expend) {
        this.experience_expend = experience_expend;
    }

    public void setActualFee(String actualFee) {
        this.actualFee = actualFee;
    }

    /**
     * Tab 0 never shows an arrow. Tab 2 tests the truncated tradeSum, a plan order tests whether
     * algo_status is 2, and other orders test the traded quantity as an int. The arrow shows when
     * the value is above 0; tab 1 with volumeTraded "3" returns true.
     */
    public boolean getArrow(int type) {
        if (type == 0) return false;
        double cNumber = DigitalAmountFormatter.parseDecimal(type == 2 ? DigitalAmountFormatter.formatStringDown(tradeSum, DigitalAmountFormatter.toIntOrZero(amountDecimals)) : (isPlan() ? (algo_status == 2 ? "1" : "0") : DigitalAmountFormatter.toIntOrZero(volumeTraded) + ""));
        return cNumber > 0 ? true : false;
    }

    public String getTradeSumStr(int type) {
        String made = "";
        if (type == 2) {
            // Truncates to amountDecimals digits; an amountDecimals that cannot be parsed gives 0
            // digits.
            made = DigitalAmountFormatter.formatStringDown(tradeSum, DigitalAmountFormatter.toIntOrZero(amountDecimals));
        } else {
            made = DigitalAmountFormatter.formatStringDown(orderSum, DigitalAmountFormatter.toIntOrZero(amountDecimals));
        }
        return made;
    }

    /**
     * Rounds up with CEILING: tab 2 uses tradeSum at amountDecimals digits, and other tabs use
     * turnover at a fixed 8 digits.
     */
    public String getMadeAmount(int type) {
        String made = "";
        if (type == 2) {
            made = NumberFormatUtils.formatWithRounding(tradeSum, DigitalAmountFormatter.toIntOrZero(amountDecimals), RoundingMode.CEILING);
        } else {
            made = NumberFormatUtils.formatWithRounding(turnover, 8, RoundingMode.CEILING);
        }
        return made;
    }

    public String getAmount(int type) {
        String amount = "";
        if (type == 2) {
            // Tab 2 shows the volume, and other tabs show the original order quantity.
            amount = volume;
        } else {
            amount = volumeTotalOriginal;
        }
        return amount;
    }

    /**
     * On tab 2 the status is the trade type name. Plan orders use array[algo_status], so the array
     * must be longer than algo_status. Other orders use orderStatusName.
     */
    public String getStatus(int type, String[] array,String type2) {
        String orderStatus = "";
        if (type == 2) {
            orderStatus = tradeTypeName;
        } else {
            if (isPlan()) {
                orderStatus = array[algo_status];
            } else {
                orderStatus = orderStatusName;
            }
        }
        return orderStatus;
    }

    public String getMade(int type) {
        String made = "";
        if (type == 2) {
            made = DigitalAmountFormatter.formatStringDown(tradeSum, DigitalAmountFormatter.toIntOrZero(amountDecimals));
        } else {
            // Plan orders have traded nothing yet, so the full order quantity is shown; other
            // orders show the traded quantity as an int.
            if (isPlan()) {
                made = volumeTotalOriginal;
            } else {
                made = DigitalAmountFormatter.toIntOrZero(volumeTraded) + "";
            }
        }
        return made;
    }
    //委托时间、成交时间
    public String getOrderTime(int type) {
        String orderTime1 = "";
        if (type == 2) {
            orderTime1 = tradeTime;
        } else {
            if (isPlan()) {
                orderTime1 = applyTime;
            } else {
                orderTime1 = orderTime;
            }
        }
        return orderTime1;
    }

    /**
     * Plan orders show their price when orderPriceType parses to 0 and the market-price label
     * otherwise. Tab 2 shows the forced-close price for forced orders and price for the rest.
     */
    public String getCurrentPrice(int type) {
        String price = "";
        if (isPlan()) {
            if (DigitalAmountFormatter.toIntOrZero(orderPriceType) == 0) {
                price = this.price;
            } else {
                return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
            }
        } else {
            if (type == 2) {
                if (isForce()) {
                    price = force_close_price;
                } else {
                    price = this.price;
                }
            } else {
                // On other tabs a forced order shows tradeSum. On tab 0 or 1, since && binds
                // before ||, zero traded shows a dash, while other tabs, such as 3, fall through
                // to currentPrice.
                if (isForce()) {
                    return NumberFormatUtils.formatDecimals(tradeSum, DigitalAmountFormatter.toIntOrZero(amountDecimals));
                } else if (type == 0 && DigitalAmountFormatter.toIntOrZero(volumeTraded) == 0
                        || type == 1 && DigitalAmountFormatter.toIntOrZero(volumeTraded) == 0) {
                    return "——";
                } else {
                    price = currentPrice;
                }
            }
        }
        // Every price chosen above passes through here, so an empty one becomes a dash and the
        // rest get getDecimals digits.
        if (TextUtils.isEmpty(price)) {
            return "——";
        } else {
            return NumberFormatUtils.formatWithDecimals(price, getDecimals());
        }
    }

    /**
     * On tab 2, forced orders show the forced-close price and others show price. Plan orders show
     * the trigger price, prefixed "≥" when condition is "1" and "≤" otherwise.
     */
    public String getShowPrice(int type) {
        if (type == 2) {
            if (isForce()) {
                return getForcePrice(price);
            } else {
                return NumberFormatUtils.formatWithDecimals(price, getDecimals());
            }
        } else {
            if (isPlan()) {
                if (condition.equals("1")) {
                    return "≥" + NumberFormatUtils.formatWithDecimals(triggerPrice, getDecimals());
                } else {
                    return "≤" + NumberFormatUtils.formatWithDecimals(triggerPrice, getDecimals());
                }
            } else {
                if (isForce()) {
                    return getForcePrice(limitPrice);
                } else {
                    // Price types 1, 2, 3, 6, 7, 8, 10, 11, 12, 13, 14 and 15 show the
                    // market-price label. Any other, such as 0, 4, 5 or 9, shows the limit price
                    // formatted to getDecimals digits.
                    int priceType = DigitalAmountFormatter.toIntOrZero(orderPriceType);
                    if (priceType == 6 || priceType == 1 || priceType == 10) {
                        return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                    } else if (priceType == 7 || priceType == 2 || priceType == 11) {
                        return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                    } else if (priceType == 8 || priceType == 3 || priceType == 12) {
                        return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                    } else if (priceType == 13 || priceType == 14 || priceType == 15) {
                        return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                    }
                    return   NumberFormatUtils.formatWithDecimals(limitPrice, getDecimals());
                }
            }
        }
    }

    /**
     * The argument is not read; the result depends only on force_close_price, shown as a dash when
     * empty.
     */
    public String getForcePrice(String price) {
        if (TextUtils.isEmpty(force_close_price)) {
            return "——";
        } else {
            return NumberFormatUtils.formatWithDecimals(force_close_price, getDecimals());
        }
    }

    /**
     * Only algo_type "1" adds a prefix: index 1 + 1 = 2, so the array needs at least three
     * entries, and the result is array[2] followed by "-".
     */
    private String getTypeAlgo(String[] array) {
        String string = "";
        if ("1".equals(algo_type)) {
            string = array[DigitalAmountFormatter.toIntOrZero(algo_type) + 1] + "-";
        }
        return string;
    }

    //Fok IOC 止盈、止损
    public String getOrderTypePos(int type, String[] array) {
        if (type == 2) return "";
        String string;
        if (isForce()) {
            return LangManager.getString2(R.string.App_1216_B10);
        } else {
            string = getTypeAlgo(array);
            if ("0".equals(orderPriceType)) {
                string = string + array[0];
            } else if ("1".equals(orderPriceType) || "2".equals(orderPriceType)
                    || "3".equals(orderPriceType) || "4".equals(orderPriceType)
                    || "13".equals(orderPriceType)) {
                string = string + "IOC";
            } else if ("9".equals(orderPriceType) || "10".equals(orderPriceType)
                    || "11".equals(orderPriceType) || "12".equals(orderPriceType)
                    || "15".equals(orderPriceType)) {
                string = string + "FOK";
            } else {
                string = string + array[1];
            }
        }
        return string;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isCross() {
        return "crossed".equals(margin_mode);

    }

    /**
     * Follows the same branches as getShowPrice but formats with the pattern formatter. A plan
     * order with price type 0 shows its limit price. Other plan orders show the trigger price
     * unformatted, after "≥" or "≤".
     */
    public String getCostPrice(int type) {
        if (type == 2) {
            if (isForce()) {
                return getForcePrice(price);
            } else {
                return DigitalAmountFormatter.formatStringWithPattern(price, getDecimals());
            }
        } else {
            int priceType = DigitalAmountFormatter.toIntOrZero(orderPriceType);
            if (isPlan()) {
                if (priceType == 0) {
                    return DigitalAmountFormatter.formatStringWithPattern(limitPrice, getDecimals());
                } else {
                    if (condition.equals("1")) {
                        return "≥" + triggerPrice;
                    } else {
                        return "≤" + triggerPrice;
                    }
                }
            } else {
                if (isForce()) {
                    return getForcePrice(limitPrice);
                } else if (priceType == 6 || priceType == 1 || priceType == 10) {
                    return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                } else if (priceType == 7 || priceType == 2 || priceType == 11) {
                    return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                } else if (priceType == 8 || priceType == 3 || priceType == 12) {
                    return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                } else if (priceType == 13 || priceType == 14 || priceType == 15) {
                    return LangManager.getString2(R.string.App_TradeLimitPrice_MarketPrice);
                }
                return DigitalAmountFormatter.formatStringWithPattern(limitPrice, getDecimals());
            }
        }
    }

    public String getCoupon_profit_expend() {
        return coupon_profit_expend;
    }

    public void setCoupon_profit_expend(String coupon_profit_expend) {
        this.coupon_profit_expend = coupon_profit_expend;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getOrderLocalId() {
        return orderLocalId;
    }

    public void setOrderLocalId(String orderLocalId) {
        this.orderLocalId = orderLocalId;
    }

    public int getHas_stop() {
        return has_stop;
    }

    /**
     * Applies a fill update in place. Without "sp_offer", decimals come from the cache, or 8 when
     * it has none, as in the update constructor. The actual fee is reset to "0".
     */
    public void refresh(HyOrderUpdateData.OrdersBean bean) {
        // Only the fill, price, decimals and fee fields change; unVolumeTraded, the status names
        // and the times keep their constructor values.
        volumeTraded = bean.getFilled_qty();
        turnover = bean.getTurnover();
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String precision = CommUtils.getCurrencyPrecision(instrumentId);
            int priceDecimal = DigitalAmountFormatter.countDecimalPlaces(precision) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            currentPrice = CommUtils.multiplyAndFormat(bean.getPrice_avg(), precision, priceDecimal);
            limitPrice = CommUtils.multiplyAndFormat(bean.getPrice(), precision, priceDecimal);
            priceDecimals = priceDecimal + "";
        } else {
            currentPrice = bean.getPrice_avg();
            limitPrice = bean.getPrice();
            String p_cache = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
            priceDecimals = TextUtils.isEmpty(p_cache) ? "8" : p_cache;
        }
        // Stores the fee as received, without the 8-digit truncation the constructors apply;
        // getTransfee formats it when read.
        transfee = bean.getFee();
        actualFee = "0";
    }

    /**
     * Only setMargin writes this field, and no getter here reads it.
     */
    private String margin;

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBankrupt_price() {
        return bankrupt_price;
    }

    public String getContract_type() {
        return contract_type;
    }

    public String getForce_close_price() {
        return force_close_price;
    }

    public String getMargin_mode() {
        return margin_mode;
    }

    public String getOpen_avg_price() {
        return open_avg_price;
    }

    public String getOrderSumWithSymbol() {
        return orderSumWithSymbol;
    }

    /**
     * Type "0" returns price and any other type returns the trigger price. orderPriceType must not
     * be null, because equals is called on it.
     */
    public String getPlanPrice() {
        if (orderPriceType.equals("0")) {
            return price;
        }
        return triggerPrice;
    }

    //按合约和持仓方向生成的持仓键
    public String getPosKey() {
        String side;
        if (!"1".equals(this.direction)) {
            side = "3";
            if ("3".equals(this.direction)) {
                side = "2";
            }
        } else {
            side = "2";
        }
        return instrumentId + side;
    }

    public String getPriceDecimals() {
        return priceDecimals;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    /**
     * isTP, isTPorSL, getTypeAlgo and isPlanForPos all read this value.
     */
    public void setAlgo_type(String algo_type) {
        this.algo_type = algo_type;
    }

    public void setAmountDecimals(String amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBankrupt_price(String bankrupt_price) {
        this.bankrupt_price = bankrupt_price;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }

    public void setClearcurrencySymbol(String clearcurrencySymbol) {
        this.clearcurrencySymbol = clearcurrencySymbol;
    }

    public void setCloseRate(String closeRate) {
        this.closeRate = closeRate;
    }

    /**
     * Also read by isShowLossCoupon, which compares it with actual_close_profit.
     */
    public void setClose_profit(String close_profit) {
        this.close_profit = close_profit;
    }

    public void setCombOffsetFlag(String combOffsetFlag) {
        this.combOffsetFlag = combOffsetFlag;
    }

    public void setCombOffsetFlagName(String combOffsetFlagName) {
        this.combOffsetFlagName = combOffsetFlagName;
    }

    /**
     * isWave becomes true only when this is "1".
     */
    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentPriceWithSymbol(String currentPriceWithSymbol) {
        this.currentPriceWithSymbol = currentPriceWithSymbol;
    }

    /**
     * Changes what getDirection and getPosKey return, but not realDirection, which isPlanForPos
     * uses.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionName(String directionName) {
        this.directionName = directionName;
    }

    public void setForce_close_price(String force_close_price) {
        this.force_close_price = force_close_price;
    }

    public void setHas_stop(int has_stop) {
        this.has_stop = has_stop;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setIsInverse(String isInverse) {
        this.isInverse = isInverse;
    }

    public void setIsInverseName(String isInverseName) {
        this.isInverseName = isInverseName;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setLimitPriceWithSymbol(String limitPriceWithSymbol) {
        this.limitPriceWithSymbol = limitPriceWithSymbol;
    }

    /**
     * isCross is true only for the exact text "crossed".
     */
    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setOffsetFlag(String offsetFlag) {
        this.offsetFlag = offsetFlag;
    }

    public void setOffsetFlagName(String offsetFlagName) {
        this.offsetFlagName = offsetFlagName;
    }

    public void setOpen_avg_price(String open_avg_price) {
        this.open_avg_price = open_avg_price;
    }

    /**
     * Read by the price getters and getOrderTypePos; getPlanPrice needs it non-null.
     */
    public void setOrderPriceType(String orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    public void setOrderPriceTypeName(String orderPriceTypeName) {
        this.orderPriceTypeName = orderPriceTypeName;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public void setOrderSumWithSymbol(String orderSumWithSymbol) {
        this.orderSumWithSymbol = orderSumWithSymbol;
    }

    public void setOrderSysId(String orderSysId) {
        this.orderSysId = orderSysId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * isForce treats "02" and "12" as forced and an empty value as not forced.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPlanOrderStatus(String planOrderStatus) {
        this.planOrderStatus = planOrderStatus;
    }

    public void setPlanOrderStatusName(String planOrderStatusName) {
        this.planOrderStatusName = planOrderStatusName;
    }

    /**
     * Stores the text as given, with no "sp_offer" rescaling such as the constructors apply.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A value that parses to 0 makes getDecimals fall back to 5 digits.
     */
    public void setPriceDecimals(String priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public void setPriceWithSymbol(String priceWithSymbol) {
        this.priceWithSymbol = priceWithSymbol;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeSum(String tradeSum) {
        this.tradeSum = tradeSum;
    }

    public void setTradeSumWithSymbol(String tradeSumWithSymbol) {
        this.tradeSumWithSymbol = tradeSumWithSymbol;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setTransfee(String transfee) {
        this.transfee = transfee;
    }

    public void setTransfeeWithSymbol(String transfeeWithSymbol) {
        this.transfeeWithSymbol = transfeeWithSymbol;
    }

    /**
     * getShowPrice, getCostPrice and getPlanPrice show this value for plan orders.
     */
    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public void setTriggerPriceWithSymbol(String triggerPriceWithSymbol) {
        this.triggerPriceWithSymbol = triggerPriceWithSymbol;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setUnVolumeTraded(String unVolumeTraded) {
        this.unVolumeTraded = unVolumeTraded;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * unVolumeTraded is not recomputed here, so it keeps its earlier value.
     */
    public void setVolumeTotalOriginal(String volumeTotalOriginal) {
        this.volumeTotalOriginal = volumeTotalOriginal;
    }

    /**
     * getArrow and getMade read this as an int with a zero default, so text that cannot be parsed
     * counts as nothing traded.
     */
    public void setVolumeTraded(String volumeTraded) {
        this.volumeTraded = volumeTraded;
    }
}
