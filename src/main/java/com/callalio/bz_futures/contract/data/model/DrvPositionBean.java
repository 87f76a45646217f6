/*
 * Holds one open contract position as display-ready text, built from an order-list entry, a
 * position-list entry or a holding update, and read by views through its getters. Each data
 * constructor copies the source fields, then formats prices by the "sp_offer" preference: when it
 * is on, prices are scaled by the instrument's currency precision with
 * CommUtils.multiplyAndFormat; when it is off, they are copied or fixed to a decimal count.
 * Several getters derive values at call time from shared fields and preferences, such as the
 * profit figures, the clearing currency, the risk buckets and the capped closable quantity.
 * refresh can be called again on an existing bean to overwrite it with newer holding data.
 */
package com.callalio.bz_futures.contract.data.model;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import contract.calc.ContractCalc;

import app.storage.SpUtils;

import app.resource.LangManager;

import java.io.Serializable;
import java.math.RoundingMode;

/**
 * Every field is a String, int, long or boolean, so Java serialization needs no custom handling
 * for this bean.
 */
public class DrvPositionBean implements Serializable {

    private String seq;

    private String instrumentId;
    private String seriesNo;
    private String participantId;
    private String clientId;
    /**
     * Compared by string equality with longfrozen and shortfrozen in canSetTP; the order-list
     * constructor leaves it unset.
     */
    private String position;
    private String longfrozen;
    private String shortfrozen;
    private String cost;
    private String realAccount;
    private String transfee;
    private String holdAmount;
    private String useMargin;
    //盈亏
    private String accountgl;
    private String actual;
    /**
     * The closable quantity; getMaxEveningUp parses it and caps it at max_order_amount. The
     * order-list constructor fills it with the total original volume, and refresh fills it with
     * the available position.
     */
    private String eveningUp;
    /**
     * The order-list constructor and refresh write "2" for a buy or long side and "3" otherwise;
     * the position-list constructor copies the source value as given. getKey appends it to the
     * instrument id.
     */
    private String posiDirection;
    private String instrumentName;
    private String posiDirectionName;
    /**
     * 合约大小
     */
    private String volumemultiple;
    /**
     * All three data constructors store leverage as text; the order-list constructor turns it into
     * text by concatenating with "".
     */
    private String lever;
    private String ydPosition;
    private String ydClosingPosition;
    private String tradingDay;
    private String clearCurrency;
    //持仓成本
    private String costWithSymbol;
    //强平价格
    private String forceClosePriceWithSymbol;
    private String amountDecimals;
    private String forceClosePrice;
    private String bankruptPrice;
    private String positionlimit;
    private String accountglRate;
    /**
     * getPriceUnit gives "USDT" only for "0"; getOpenDetail also hands this value to
     * ContractCalc.isInverseContract.
     */
    private String isInverse;
    private String isInverseName;
    private String maintenanceMargin;
    private String maintenanceMarginRate;
    private String clearcurrencySymbol;
    private String closingPosition;
    private String positionlimitWithSymbol;
    private String useMarginWithSymbol;
    private String accountglWithSymbol;
    private String realAccountWithSymbol;
    private String bankruptPriceWithSymbol;
    private String markPriceWithSymbol;
    private String lastPriceWithSymbol;

    private String ydPositionSrc;
    private String positionSrc;
    private String isCrossMargin;
    private String positionMode;
    private String balance;
    private String balanceWithSymbol;
    private String available;
    private String availableWithSymbol;
    private String totalCloseProfit;
    private String totalPositionCost;
    private String sortKey;
    private String openingPrice;
    private String positionCost;
    private String markPrice;
    /**
     * Number of price decimals as text. The position-list constructor and refresh fall back to "5"
     * when no digits are given, while the order-list constructor copies the cache value without a
     * fallback.
     */
    private String priceDecimals;
    /**
     * No constructor or refresh changes this, so it stays 8 unless setAssetDecimals is called.
     */
    private int assetDecimals = 8;
    private String lastPrice;
    /**
     * Only the order-list constructor assigns this.
     */
    private String order_id;

    private String margin_mode;
    private String posi_balance;
    /**
     * Starts as "" rather than null; the order-list constructor does not assign risk_score or
     * margin_ratio, so those beans keep this starting value.
     */
    private String risk_score = "";
    private String margin_ratio = "";
    // -1(无限制) ,0,1,2,...(数值)
    private String add_margin_count;
    private String add_margin_max;

    private String unrealized_profit_latest;//未实现盈亏最新
    private String unrealized_profit_rate_latest;// 未实现盈亏比例最新

    /**
     * Assigned by the order-list constructor and refresh; the position-list constructor leaves it
     * null.
     */
    private String force_close_fee;
    private String maintain_margin;

    /**
     * The delegated constructor first stores the default rate, then this line replaces it with the
     * rate for the given account type.
     */
    public DrvPositionBean(OrderListData.ListBean data, boolean isAccountContract) {
        this(data);
        accountglRate = data.getUnrealized_profit_rate(isAccountContract);
    }

    public DrvPositionBean(OrderListData.ListBean entity) {
        super();
        instrumentId = entity.getInstrumentId();
        accountglRate = entity.getUnrealized_profit_rate();
        // Uses the same "2"/"3" direction codes that refresh derives from the side text.
        posiDirection = entity.isBuy() ? "2" : "3";
        // positionMode receives the margin mode as text, but margin_mode itself is never set here,
        // so isCross returns false for beans built this way.
        positionMode = "" + entity.getMargin_mode();

        // With "sp_offer" on, every price is scaled by the instrument's currency precision. The
        // decimal count is the precision's decimal places plus the cached price digits; for
        // example, if countDecimalPlaces reports 2 for the unit and the cache holds "2", each
        // price is formatted to 4 places.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String unit = CommUtils.getCurrencyPrecision(instrumentId);
            int lenght = DigitalAmountFormatter.countDecimalPlaces(unit) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            costWithSymbol = CommUtils.multiplyAndFormat(entity.getOpen_price(), unit, lenght);
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(entity.getLiquidate_price()) >= 0 ? CommUtils.multiplyAndFormat(entity.getLiquidate_price(), unit, lenght)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = CommUtils.multiplyAndFormat(entity.getLast_price(), unit, lenght);//最新成交价
            // cost and costWithSymbol receive the same formatted open price, as lastPrice and
            // lastPriceWithSymbol do.
            cost = CommUtils.multiplyAndFormat(entity.getOpen_price(), unit, lenght);
            lastPrice = CommUtils.multiplyAndFormat(entity.getLast_price(), unit, lenght);//最新成交价
            markPrice = CommUtils.multiplyAndFormat(entity.getMarket_price(), unit, lenght);//标记价格
        } else {
            costWithSymbol = entity.getOpen_price();
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(entity.getLiquidate_price()) >= 0 ? DigitalAmountFormatter.formatStringFixed(entity.getLiquidate_price(), 4)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = entity.getLast_price();//最新成交价
            cost = entity.getOpen_price();
            lastPrice = entity.getLast_price();//最新成交价
            markPrice = entity.getMarket_price();//标记价格
        }

        lever = "" + entity.getLeverage();
        posi_balance = entity.getPosi_margin();
        accountgl = entity.getUnrealized_profit();
        unrealized_profit_latest = entity.getUnrealized_profit_for_last();
        unrealized_profit_rate_latest = entity.getUnrealized_profit_rate_for_last();
        useMargin = entity.getUse_margin();
        priceDecimals = DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId);
        // Both closable and held quantity take the total original volume, and position is never
        // set. As a result, canSetTP sees null frozen amounts and returns true.
        eveningUp = "" + entity.getVolume_total_original();
        holdAmount = "" + entity.getVolume_total_original();
        order_id = entity.getOrder_id();
        // Every data constructor and refresh set this flag; a bean from the no-argument
        // constructor keeps the field default of false.
        isSelf = true;
        add_margin_count = "" + entity.getAdd_margin_count();
        add_margin_max = "" + entity.getAdd_margin_max();
        maintain_margin = entity.getMaintain_margin();
        force_close_fee = entity.getForce_close_fee();
    }

    /**
     * Leaves every field at its declared default: null, or "" for risk_score and margin_ratio, 8
     * for assetDecimals and 10000 for max_order_amount. Set instrumentId before calling getSymbol,
     * getClearCurrency, getKey, getAmount or the MOVE checks, because they call methods on it.
     */
    public DrvPositionBean() {

    }

    /**
     * The comparison uses String.equals, so values that differ only in formatting, such as "5" and
     * "5.0", count as unequal. refresh sets both frozen fields to the same open_outstanding value,
     * so for holding beans the result depends on whether that value equals position.
     */
    public boolean canSetTP(){
        // Only false when both frozen amounts equal position. Beans from the ListBean
        // constructors never set the frozen amounts, so they return true.
        return !(longfrozen != null && longfrozen.equals(position)
                && shortfrozen != null && shortfrozen.equals(position));
    }

    public boolean isSelf = false;

    /**
     * oritentationStr becomes the direction label and priceDigits only sets priceDecimals. The
     * "sp_offer" branch below reads the digit cache, not priceDigits.
     */
    public DrvPositionBean(MyPositionData.PositionListBean bean, String oritentationStr, String priceDigits) {
        isSelf = true;
        accountgl = NumberFormatUtils.formatDecimals(bean.getUnrealized_profit(), 8);
        position = bean.getPosition();
        longfrozen = bean.getLong_frozen();
        shortfrozen = bean.getShort_frozen();
        eveningUp = bean.getEveningUp();
        instrumentId = bean.getInstrument_id();
        realAccount = bean.getClose_profit();
        posiDirection = bean.getPosi_direction();
        useMargin = DigitalAmountFormatter.formatStringFixed(bean.getUse_margin(), 8);
        accountglRate = bean.getUnrealized_profit_rate();
        clearCurrency = bean.getClear_currency();
        // String.valueOf turns the numeric rate into text before storing it.
        maintenanceMarginRate = String.valueOf(bean.getMaintenanceMarginRate());
        maintenanceMargin = DigitalAmountFormatter.formatStringFixed(bean.getMaint_margin(), 8);
        lever = bean.getLeverage();
        instrumentName = bean.getInstrument_name();
        posiDirectionName = oritentationStr;
        holdAmount = bean.getPosition();
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String unit = CommUtils.getCurrencyPrecision(instrumentId);
            int lenght = DigitalAmountFormatter.countDecimalPlaces(unit) + DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(instrumentId));
            costWithSymbol = CommUtils.multiplyAndFormat(bean.getPosition_avg_price(), unit, lenght);
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(bean.getLiquidation_price()) >= 0 ? CommUtils.multiplyAndFormat(bean.getLiquidation_price(), unit, lenght)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = CommUtils.multiplyAndFormat(bean.getNew_price(), unit, lenght);//最新成交价
            cost = CommUtils.multiplyAndFormat(bean.getPosition_avg_price(), unit, lenght);
            lastPrice = CommUtils.multiplyAndFormat(bean.getNew_price(), unit, lenght);//最新成交价
            markPrice = CommUtils.multiplyAndFormat(bean.getMark_price(), unit, lenght);//标记价格
        } else {
            costWithSymbol = bean.getPosition_avg_price();
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(bean.getLiquidation_price()) >= 0 ? DigitalAmountFormatter.formatStringFixed(bean.getLiquidation_price(), 4)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = bean.getNew_price();//最新成交价
            cost = bean.getPosition_avg_price();
            lastPrice = bean.getNew_price();//最新成交价
            markPrice = bean.getMark_price();//标记价格
        }
        // TextUtils.isEmpty treats null and "" alike, so either one selects the "5" fallback.
        if (!TextUtils.isEmpty(priceDigits)) {
            priceDecimals = priceDigits;
        } else {
            priceDecimals = "5";
        }
        margin_ratio = bean.getMargin_ratio();
        risk_score = bean.getRisk_score();

        // Fields with no source in a position-list entry are set to "" so their getters return
        // empty text rather than null. This includes isInverse, which makes getPriceUnit return
        // "USD", and positionMode.
        seq = "";
        seriesNo = "";
        actual = "";
        participantId = "";
        clientId = "";
        openingPrice = "";
        positionCost = "";
        transfee = "";
        ydPosition = "";
        ydClosingPosition = "";
        closingPosition = "";
        tradingDay = "";
        positionlimit = "";
        amountDecimals = "";
        forceClosePrice = "";
        bankruptPrice = "";
        isInverse = "";
        isInverseName = "";
        clearcurrencySymbol = "";
        positionlimitWithSymbol = "";
        useMarginWithSymbol = "";
        accountglWithSymbol = "";
        realAccountWithSymbol = "";
        bankruptPriceWithSymbol = "";
        markPriceWithSymbol = "";
        ydPositionSrc = "";
        positionSrc = "";
        isCrossMargin = "";
        positionMode = "";
        balance = "";
        balanceWithSymbol = "";
        available = "";
        availableWithSymbol = "";
        totalCloseProfit = "";
        totalPositionCost = "";
        sortKey = "";
        volumemultiple = "";

        // Maps the numeric mode to the text isCross reads: 1 becomes "crossed" and any other value
        // becomes "isolated".
        margin_mode = bean.getMargin_mode() == 1 ? "crossed" : "isolated";
        posi_balance = bean.getPosi_balance();
        add_margin_max = bean.getAdd_margin_max();
        add_margin_count = bean.getAdd_margin_count();

        // If the instrument is missing from AppGlobals.instrumentMap, max_order_amount keeps its
        // 10000 default. That initializer runs before this constructor body even though the field
        // is declared further down, so it cannot overwrite the value set here.
        InstrumentListData.ItemBean itemBean = AppGlobals.instrumentMap.get(instrumentId);
        if (itemBean != null) {
            max_order_amount = DigitalAmountFormatter.toLongOrZero(itemBean.getMax_order_amount());
        }
        unrealized_profit_latest = NumberFormatUtils.formatDecimals(bean.getUnrealized_profit_latest(), 8);
        unrealized_profit_rate_latest = bean.getUnrealized_profit_rate_latest();
    }

    // startregion----------------------- 杠杆变量 -------------------------------------
    private long max_order_amount = 10000L;

    /**
     * Construction goes through refresh, so first-time building and later updates fill fields the
     * same way.
     */
    public DrvPositionBean(HyPosUpdateData.HoldingBean data, String priceDigitsCache) {
        super();
        refresh(data, priceDigitsCache);
    }

    /**
     * Overwrites the fields it assigns every time it is called. Fields it never touches, such as
     * order_id, clearCurrency and the blanked position-list fields, keep whatever an earlier
     * constructor or setter stored.
     */
    public void refresh(HyPosUpdateData.HoldingBean data, String priceDigitsCache) {
        isSelf = true;
        lever = data.getLeverage();
        if (!TextUtils.isEmpty(priceDigitsCache)) {
            priceDecimals = priceDigitsCache;
        } else {
            priceDecimals = "5";
        }
        // The price decimal count comes from priceDecimals, which is now "5" or the given digits.
        int lenght = DigitalAmountFormatter.toIntOrZero(priceDecimals);
        holdAmount = data.getPosition();
        eveningUp = data.getAvail_position();
        instrumentId = data.getInstrument_id();
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            //格式化全部带符号
            String unit = CommUtils.getCurrencyPrecision(instrumentId);
            // The currency precision's decimal places are added to the price digits; for example,
            // 2 price digits and a precision with 2 decimals give 4.
            lenght = lenght + DigitalAmountFormatter.countDecimalPlaces(unit);
            costWithSymbol = CommUtils.multiplyAndFormat(data.getAvg_cost(), unit, lenght);
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(data.getLiquidation_price())
                            >= 0 ? CommUtils.multiplyAndFormat(data.getLiquidation_price(), unit, lenght)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = CommUtils.multiplyAndFormat(data.getLast(), unit, lenght);
            cost = CommUtils.multiplyAndFormat(data.getAvg_cost(), unit, lenght);
            lastPrice = CommUtils.multiplyAndFormat(data.getLast(), unit, lenght);
            markPrice = CommUtils.multiplyAndFormat(data.getMark_price(), unit, lenght);
        } else {
            costWithSymbol = DigitalAmountFormatter.formatStringFixed(data.getAvg_cost(), lenght);
            forceClosePriceWithSymbol =
                    (DigitalAmountFormatter.parseDecimal(data.getLiquidation_price())
                            >= 0 ? DigitalAmountFormatter.formatStringFixed(data.getLiquidation_price(), lenght)
                            : LangManager.getString2(R.string.App_1022_D33));
            lastPriceWithSymbol = data.getLast();
            cost = DigitalAmountFormatter.formatStringFixed(data.getAvg_cost(), lenght);
            lastPrice = data.getLast();
            markPrice = data.getMark_price();
        }

        accountgl = NumberFormatUtils.formatDecimals(data.getUnrealized_pnl(), 8);
        position = data.getPosition();
        // Both frozen fields receive the same open_outstanding value.
        longfrozen = data.getOpen_outstanding();
        shortfrozen = data.getOpen_outstanding();
        realAccount = data.getRealized_pnl();
        // Only the exact side text "long" gives "2"; any other side gives "3".
        posiDirection = (data.getSide().equals("long") ? "2" : "3");
        useMargin = DigitalAmountFormatter.formatStringFixed(data.getMargin(), 8);
        accountglRate = data.getUnrealized_pnl_rate();
        maintenanceMarginRate = data.getMaint_margin_ratio();
        // Derives maintenance margin as ratio times margin, formatted to 8 places; for example,
        // ratio "0.005" and margin "200" give 1.0 written with 8 decimals.
        maintenanceMargin = DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(data.getMaint_margin_ratio()) *
                DigitalAmountFormatter.parseDecimal(data.getMargin()), 8);

        // Falls back to the instrument id when the update carries no display name.
        if (!TextUtils.isEmpty(data.getInstrument_name())) {
            instrumentName = data.getInstrument_name();
        } else {
            instrumentName = data.getInstrument_id();
        }
        posiDirectionName = data.getDirectionName();

        margin_ratio = data.getMargin_ratio();
        risk_score = data.getRisk_score();
        margin_mode = data.getMargin_mode();
        posi_balance = data.getPosi_balance();


        InstrumentListData.ItemBean itemBean = AppGlobals.instrumentMap.get(instrumentId);
        if (itemBean != null) {
            max_order_amount = DigitalAmountFormatter.toLongOrZero(itemBean.getMax_order_amount());
        }

        // Concatenating with "" stores the counts as text for getCount and isAutoAddMargin.
        add_margin_max = "" + data.getAdd_margin_max();
        add_margin_count = "" + data.getAdd_margin_count();
        maintain_margin = data.getMaintain_margin();
        force_close_fee = data.getForce_close_fee();
        unrealized_profit_latest = NumberFormatUtils.formatDecimals(data.getUnrealized_profit_latest(), 8);
        unrealized_profit_rate_latest = data.getUnrealized_profit_rate_latest();
    }

    /**
     * 返回使用的币种
     *
     * @return
     */
    public String getSymbol() {
        // A plain substring test; for example, "BTCUSDT" gives "USDT" and "BTCUSD" gives "USD".
        if (!instrumentId.contains("USDT")) {
            return "USD";
        } else {
            return "USDT";
        }
    }

    /**
     * 判断是否是usdt本位
     *
     * @return
     */
    public String getPriceUnit() {
        // Only the PositionListBean constructor assigns isInverse (to ""). Any value other than
        // "0", including "" and null, gives "USD".
        if ("0".equals(isInverse)) {
            return "USDT";
        } else {
            return "USD";
        }
    }

    public String getMargin_mode() {
        return margin_mode;
    }

    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getLongfrozen() {
        return longfrozen;
    }

    public void setLongfrozen(String longfrozen) {
        this.longfrozen = longfrozen;
    }

    public String getShortfrozen() {
        return shortfrozen;
    }

    public void setShortfrozen(String shortfrozen) {
        this.shortfrozen = shortfrozen;
    }

    public String getMargin_ratio() {
        return margin_ratio;
    }

    public String getRisk_score() {
        return risk_score;
    }

    public void setUnrealized_profit_rate_latest(String unrealized_profit_rate_latest) {
        this.unrealized_profit_rate_latest = unrealized_profit_rate_latest;
    }

    public void setUnrealized_profit_latest(String unrealized_profit_latest) {
        this.unrealized_profit_latest = unrealized_profit_latest;
    }

    public void setRisk_score(String risk_score) {
        this.risk_score = risk_score;
    }

    public void setMargin_ratio(String margin_ratio) {
        this.margin_ratio = margin_ratio;
    }

    public String getAccountglRate() {
        // With "sp_hy_base_price" on, the default when unset, this returns the latest rate. The
        // stored accountglRate, including the account-type override from the two-argument
        // constructor, is returned only when the preference is false.
        if (SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true)) {
            return unrealized_profit_rate_latest;
        }
        return accountglRate;
    }


    public void setAccountglRate(String accountglRate) {
        this.accountglRate = accountglRate;
    }

    /**
     * 剩余可追加保证金次数，无限制时返回 4
     *
     * @return
     */
    public int getCount() {
        //-1(无限制) ,0,1,2,...(数值)
        int max = DigitalAmountFormatter.toIntOrZero(add_margin_max);
        // Remaining additions are max minus used; for example, max "3" and count "1" give 2.
        // Unlike isAutoAddMargin this result is not clamped, so max 1 with count 3 returns -2.
        int count = max - DigitalAmountFormatter.toIntOrZero(add_margin_count);
        if (max == -1) {
            return 4;
        } else {
            return count;
        }
    }

    /**
     * True when the max is -1. Otherwise it is true only while the remaining count stays above
     * zero; for example, max 2 with count 2 gives 0, so it returns false.
     */
    public boolean isAutoAddMargin() {
        //-1(无限制) ,0,1,2,...(数值)
        int max = DigitalAmountFormatter.toIntOrZero(add_margin_max);
        int count = max - DigitalAmountFormatter.toIntOrZero(add_margin_count);
        if (max == -1) {
            return true;
        }
        count = Math.max(count, 0);
        if (count == 0) {
            return false;
        }
        return true;

    }

    /**
     * 可平数量，不超过最大下单量
     *
     * @return
     */
    public String getMaxEveningUp() {
        // For example, eveningUp "25000" with the default max of 10000 returns "10000", while
        // "300" returns "300".
        return "" + Math.min(DigitalAmountFormatter.toLongOrZero(eveningUp), max_order_amount);
    }

    public long getMax_order_amount() {
        return max_order_amount;
    }

    public void setMax_order_amount(long max_order_amount) {
        this.max_order_amount = max_order_amount;
    }

    // endregion ----------------------- 杠杆变量 -------------------------------------

    public String getKey() {
        // Joins id and direction code, so "BTCUSDT" long gives "BTCUSDT2" and the same instrument
        // short gives "BTCUSDT3", keeping both sides apart.
        return instrumentId + posiDirection;
    }

    public int getAdlPos() {
        // Splits risk_score into five bands with exclusive lower bounds: 0.85 gives 5, exactly 0.8
        // gives 4, 0.1 gives 1, and zero or a negative value gives 0.
        double value = DigitalAmountFormatter.parseDecimal(risk_score);
        if (value > 0.8) {
            return 5;
        } else if (value > 0.6) {
            return 4;
        } else if (value > 0.4) {
            return 3;
        } else if (value > 0.2) {
            return 2;
        } else if (value > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getSafePos() {

        // Splits margin_ratio into three bands with exclusive upper bounds: 0.79 gives 0, exactly
        // 0.8 gives 1, and 0.95 or more gives 2.
        double value = DigitalAmountFormatter.parseDecimal(margin_ratio);
        if (value < 0.8) {
            return 0;
        } else if (value < 0.95) {
            return 1;
        }
        return 2;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getRealAccount() {
        return realAccount;
    }

    public void setRealAccount(String realAccount) {
        this.realAccount = realAccount;
    }

    public String getAccountgl() {
        // Follows the same "sp_hy_base_price" switch as getAccountglRate; with the default of
        // true, the latest unrealized profit replaces accountgl.
        if (SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true)) {
            return unrealized_profit_latest;
        }
        return accountgl;
    }

    public void setAccountgl(String accountgl) {
        this.accountgl = accountgl;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getUseMargin() {
        return useMargin;
    }

    public void setUseMargin(String useMargin) {
        this.useMargin = useMargin;
    }

    public String getEveningUp() {
        return eveningUp;
    }

    public void setEveningUp(String eveningUp) {
        this.eveningUp = eveningUp;
    }

    public String getPosiDirection() {
        return posiDirection;
    }

    public void setPosiDirection(String posiDirection) {
        this.posiDirection = posiDirection;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getPosiDirectionName() {
        return posiDirectionName;
    }

    public void setPosiDirectionName(String posiDirectionName) {
        this.posiDirectionName = posiDirectionName;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public String getVolumemultiple() {
        return volumemultiple;
    }

    public void setVolumemultiple(String volumemultiple) {
        this.volumemultiple = volumemultiple;
    }

    public String getYdPosition() {
        return ydPosition;
    }

    public void setYdPosition(String ydPosition) {
        this.ydPosition = ydPosition;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getClearCurrency() {
        // The tests run in order from most to least specific, because an id containing "USDT3" or
        // "USDT2" also contains "USDT". The same applies to "3-MOVE-" and "2-MOVE-", which both
        // contain "-MOVE-". The stored clearCurrency is used only when none of these match;
        // otherwise "PERP" is removed from the id, so "BTCPERP" gives "BTC".
        if (instrumentId.contains("USDT3")) {
            return "USDT3";
        } else if (instrumentId.contains("USDT2")) {
            return "USDT2";
        } else if (instrumentId.contains("USDT")) {
            return "USDT";
        } else if (isVideoMove()) {
            return "USDT3";
        } else if (isSimulationMove()) {
            return "USDT2";
        } else if (isMove()) {
            return "USDT";
        }
        if (!TextUtils.isEmpty(clearCurrency)) {
            return clearCurrency;

        }
        return instrumentId.replace("PERP", "");
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }

    public String getAmountDecimals() {
        return amountDecimals;
    }

    public void setAmountDecimals(String amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public String getForceClosePrice() {
        return forceClosePrice;
    }

    public void setForceClosePrice(String forceClosePrice) {
        this.forceClosePrice = forceClosePrice;
    }

    public String getBankruptPrice() {
        return bankruptPrice;
    }

    public void setBankruptPrice(String bankruptPrice) {
        this.bankruptPrice = bankruptPrice;
    }

    public String getPositionlimit() {
        return positionlimit;
    }

    public void setPositionlimit(String positionlimit) {
        this.positionlimit = positionlimit;
    }

    public String getIsInverse() {
        return isInverse;
    }

    public void setIsInverse(String isInverse) {
        this.isInverse = isInverse;
    }

    public String getIsInverseName() {
        return isInverseName;
    }

    public void setIsInverseName(String isInverseName) {
        this.isInverseName = isInverseName;
    }

    public String getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public void setMaintenanceMargin(String maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    public String getMaintenanceMarginRate() {
        return maintenanceMarginRate;
    }

    public void setMaintenanceMarginRate(String maintenanceMarginRate) {
        this.maintenanceMarginRate = maintenanceMarginRate;
    }

    public String getClearcurrencySymbol() {
        return clearcurrencySymbol;
    }

    public void setClearcurrencySymbol(String clearcurrencySymbol) {
        this.clearcurrencySymbol = clearcurrencySymbol;
    }

    public String getYdClosingPosition() {
        return ydClosingPosition;
    }

    public void setYdClosingPosition(String ydClosingPosition) {
        this.ydClosingPosition = ydClosingPosition;
    }

    public String getClosingPosition() {
        return closingPosition;
    }

    public void setClosingPosition(String closingPosition) {
        this.closingPosition = closingPosition;
    }

    public String getPositionlimitWithSymbol() {
        return positionlimitWithSymbol;
    }

    public void setPositionlimitWithSymbol(String positionlimitWithSymbol) {
        this.positionlimitWithSymbol = positionlimitWithSymbol;
    }

    public String getUseMarginWithSymbol() {
        return useMarginWithSymbol;
    }

    public void setUseMarginWithSymbol(String useMarginWithSymbol) {
        this.useMarginWithSymbol = useMarginWithSymbol;
    }

    public String getAccountglWithSymbol() {
        return accountglWithSymbol;
    }

    public void setAccountglWithSymbol(String accountglWithSymbol) {
        this.accountglWithSymbol = accountglWithSymbol;
    }

    public String getRealAccountWithSymbol() {
        return realAccountWithSymbol;
    }

    public void setRealAccountWithSymbol(String realAccountWithSymbol) {
        this.realAccountWithSymbol = realAccountWithSymbol;
    }

    public String getBankruptPriceWithSymbol() {
        return bankruptPriceWithSymbol;
    }

    public void setBankruptPriceWithSymbol(String bankruptPriceWithSymbol) {
        this.bankruptPriceWithSymbol = bankruptPriceWithSymbol;
    }

    public String getMarkPriceWithSymbol() {
        return markPriceWithSymbol;
    }

    public void setMarkPriceWithSymbol(String markPriceWithSymbol) {
        this.markPriceWithSymbol = markPriceWithSymbol;
    }

    public String getLastPriceWithSymbol() {
        // Appends the text "2" when isUsdt2 is true. That check reads the stored clearCurrency
        // field, not getClearCurrency, so an id containing "USDT2" alone does not trigger it.
        return lastPriceWithSymbol + (isUsdt2() ? "2" : "");
    }

    public void setLastPriceWithSymbol(String lastPriceWithSymbol) {
        this.lastPriceWithSymbol = lastPriceWithSymbol;
    }

    public String getCostWithSymbol() {
        return costWithSymbol;
    }

    public void setCostWithSymbol(String costWithSymbol) {
        this.costWithSymbol = costWithSymbol;
    }

    public String getYdPositionSrc() {
        return ydPositionSrc;
    }

    public void setYdPositionSrc(String ydPositionSrc) {
        this.ydPositionSrc = ydPositionSrc;
    }

    public String getPositionSrc() {
        return positionSrc;
    }

    public void setPositionSrc(String positionSrc) {
        this.positionSrc = positionSrc;
    }

    public String getIsCrossMargin() {
        return isCrossMargin;
    }

    public void setIsCrossMargin(String isCrossMargin) {
        this.isCrossMargin = isCrossMargin;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPositionMode() {
        return positionMode;
    }

    public void setPositionMode(String positionMode) {
        this.positionMode = positionMode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalanceWithSymbol() {
        return balanceWithSymbol;
    }

    public void setBalanceWithSymbol(String balanceWithSymbol) {
        this.balanceWithSymbol = balanceWithSymbol;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getAvailableWithSymbol() {
        return availableWithSymbol;
    }

    public void setAvailableWithSymbol(String availableWithSymbol) {
        this.availableWithSymbol = availableWithSymbol;
    }

    public String getTransfee() {
        return transfee;
    }

    public void setTransfee(String transfee) {
        this.transfee = transfee;
    }

    public String getTotalCloseProfit() {
        return totalCloseProfit;
    }

    public void setTotalCloseProfit(String totalCloseProfit) {
        this.totalCloseProfit = totalCloseProfit;
    }

    public String getTotalPositionCost() {
        return totalPositionCost;
    }

    public void setTotalPositionCost(String totalPositionCost) {
        this.totalPositionCost = totalPositionCost;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getOpeningPrice() {
        return openingPrice;
    }

    public void setOpeningPrice(String openingPrice) {
        this.openingPrice = openingPrice;
    }

    public String getPositionCost() {
        return positionCost;
    }

    public void setPositionCost(String positionCost) {
        this.positionCost = positionCost;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public void setMarkPrice(String markPrice) {
        this.markPrice = markPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public int getAssetDecimals() {
        return assetDecimals;
    }

    public void setAssetDecimals(int assetDecimals) {
        this.assetDecimals = assetDecimals;
    }

    public String getPriceDecimals() {
        return priceDecimals;
    }

    public void setPriceDecimals(String priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public String getForceClosePriceWithSymbol() {
        return forceClosePriceWithSymbol;
    }

    public void setForceClosePriceWithSymbol(String forceClosePriceWithSymbol) {
        this.forceClosePriceWithSymbol = forceClosePriceWithSymbol;
    }

    public String getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPosi_balance() {
        return posi_balance;
    }

    public void setPosi_balance(String posi_balance) {
        this.posi_balance = posi_balance;
    }

    public String getAdd_margin_max() {
        return add_margin_max;
    }

    public void setAdd_margin_max(String add_margin_max) {
        this.add_margin_max = add_margin_max;
    }

    public String getAdd_margin_count() {
        return add_margin_count;
    }

    public void setAdd_margin_count(String add_margin_count) {
        this.add_margin_count = add_margin_count;
    }

    public String getUnrealized_profit_latest() {
        return unrealized_profit_latest;
    }

    public String getUnrealized_profit_rate_latest() {
        return unrealized_profit_rate_latest;
    }

    /**
     * 金额
     *
     * @return
     */
    public String getAmount() {
        // For ids containing "USDT", the amount is quantity times currency precision times cost;
        // for example, 10 × 0.01 × 30000 gives 3000. For other ids it is quantity divided by cost;
        // for example, 100 / 25000 gives 0.004. formatDownMaxDigits with 8 then turns the result
        // into text.
        double amount = DigitalAmountFormatter.parseDecimal(holdAmount);
        if (getInstrumentId().contains("USDT")) {
            String currencyPre = CommUtils.getCurrencyPrecision(getInstrumentId());
            amount = amount * (DigitalAmountFormatter.parseDecimal(currencyPre)* DigitalAmountFormatter.parseDecimal(getCost()));
        } else {
            amount = amount / DigitalAmountFormatter.parseDecimal(getCost());
        }
        return DigitalAmountFormatter.formatDownMaxDigits(amount, 8);
    }

    public double getAmountV() {
        // Repeats getAmount's arithmetic but returns the raw double, so a change to either formula
        // should be made in both.
        double amount = DigitalAmountFormatter.parseDecimal(holdAmount);
        if (getInstrumentId().contains("USDT")) {
            String currencyPre = CommUtils.getCurrencyPrecision(getInstrumentId());
            amount = amount * (DigitalAmountFormatter.parseDecimal(currencyPre)* DigitalAmountFormatter.parseDecimal(getCost()));
        } else {
            amount = amount / DigitalAmountFormatter.parseDecimal(getCost());
        }
        return amount;
    }

    /**
     * 详情文案：盈亏及持仓数量
     *
     * @param oritentationStr
     * @param placeHolder
     * @return
     */
    public String getOpenDetail(String oritentationStr, String placeHolder) {

        // Builds two lines. The first is the orientation text, the profit from getAccountgl and
        // the currency; the second is the placeholder, the held amount and its unit, with the
        // quantity type taken from the saved order setting.
        StringBuffer buffer = new StringBuffer(oritentationStr);
        String accountgl = getAccountgl();
        // This local isInverse comes from ContractCalc using the id and the isInverse field, and
        // it hides that field for the rest of the method.
        boolean isInverse = ContractCalc.isInverseContract(getInstrumentId(),getIsInverse());
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(isInverse);
        // Inverse contracts show profit with the price decimals, others with 4 places, rounded
        // half-up; for example, "12.34567" on a linear contract becomes "12.3457USDT".
        int priceLenght = isInverse ? DigitalAmountFormatter.toIntOrZero(getPriceDecimals())
                : 4;
        buffer.append(DigitalAmountFormatter.formatStringFixedWithMode(accountgl, priceLenght, RoundingMode.HALF_UP))
                .append(isInverse ? "USD"
                        : "USDT");
        buffer.append("\n").append(placeHolder).append(ContractCalc.getPositionAmount(this, type, getHoldAmount()))
                .append(ContractCalc.getPositionUnit(this, type));

        return buffer.toString();

    }

    public String getForce_close_fee() {
        return force_close_fee;
    }

    public void setForce_close_fee(String force_close_fee) {
        this.force_close_fee = force_close_fee;
    }

    public boolean isMove() {
        //是否是MOVE合约
        return instrumentId.contains("-MOVE-");
    }

    /**
     * Any id matching this test or isVideoMove also matches isMove, which is why getClearCurrency
     * tests these two first.
     */
    public boolean isSimulationMove() {
        //是否是Simulation MOVE合约
        return instrumentId.contains("2-MOVE-");
    }

    public boolean isVideoMove() {
        //是否是VIDIO MOVE合约
        return instrumentId.contains("3-MOVE-");
    }

    public String getMaintain_margin() {
        return maintain_margin;
    }

    public void setMaintain_margin(String maintain_margin) {
        this.maintain_margin = maintain_margin;
    }

    public boolean isCross() {
        // margin_mode is "crossed" or "isolated" from the position-list constructor, server text
        // from refresh, and null from the order-list constructor, which makes this false.
        return "crossed".equals(margin_mode);
    }

    public boolean isUsdt2() {
        // Reads the stored field, which only the position-list constructor and setClearCurrency
        // assign.
        return "USDT2".equals(clearCurrency);
    }
}
