/*
 * Holds one contract position as display-ready strings, built from one of three payloads: a
 * position-list entry, a holding update or an order-list entry. The holding-update path goes
 * through refresh, which can be called again to update the same object in place. While building,
 * the shared preference "sp_offer" decides whether prices are formatted through the instrument's
 * currency precision or kept as sent. AppConfig.instrumentMap supplies the per-order volume cap.
 * Read time is different: the preference "sp_hy_base_price" decides which profit figures the
 * getters return. Derived methods turn the stored strings into risk levels, remaining margin-add
 * counts, position amounts and the clearing currency.
 */
package com.callalio.app.http.api.drv;

import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.app.AppConstants;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.http.api.trade.HyPosUpdateData;
import app.storage.SpUtils;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.io.Serializable;
import java.math.RoundingMode;
import com.callalio.app.Utils.CommUtils;

public class DrvPositionBean implements Serializable {
    /**
     * Unrealized profit, formatted to 8 decimals by the position-list and holding-update paths;
     * getAccountgl returns it only when "sp_hy_base_price" is off.
     */
    private String accountgl;
    private String position;
    private String longfrozen;
    private String shortfrozen;
    /**
     * Closable volume; getMaxEveningUp caps it by max_order_amount before it is used as an order
     * size.
     */
    private String eveningUp;
    private String instrumentId;
    private String realAccount;
    /**
     * Side code: "2" for a long or buy position, "3" for every other side; getKey appends it to
     * the instrument id.
     */
    private String posiDirection;
    private String useMargin;
    private String accountglRate;
    private String clearCurrency;
    private String maintenanceMarginRate;
    private String maintenanceMargin;
    private String lever;
    private String instrumentName;
    private String posiDirectionName;
    /**
     * Held volume as text; getAmount and getAmountV parse it and combine it with the cost price.
     */
    private String holdAmount;
    private String costWithSymbol;
    private String forceClosePriceWithSymbol;
    private String lastPriceWithSymbol;
    private String cost;
    private String lastPrice;
    private String markPrice;
    /**
     * Number of price decimals kept as text; the position-list and holding-update paths fall back
     * to "5" when none is given.
     */
    private String priceDecimals;

    /**
     * Public and read directly by callers; each constructor that fills data from a payload ends
     * with it set to true.
     */
    public boolean isSelf;


    private String seq;
    private String seriesNo;
    private String actual;
    private String participantId;
    private String clientId;
    private String openingPrice;
    private String positionCost;

    private String transfee;
    private String ydPosition;
    private String ydClosingPosition;
    private String closingPosition;
    private String tradingDay;
    private String positionlimit;
    private String amountDecimals;
    private String forceClosePrice;

    /**
     * Defaults to 8 and is changed only through setAssetDecimals.
     */
    private int assetDecimals = 8;

    private String bankruptPrice;
    private String isInverse;
    private String isInverseName;
    private String clearcurrencySymbol;
    private String positionlimitWithSymbol;
    private String useMarginWithSymbol;
    private String accountglWithSymbol;
    private String realAccountWithSymbol;
    private String bankruptPriceWithSymbol;
    private String markPriceWithSymbol;

    private String ydPositionSrc;
    private String positionSrc;
    private String isCrossMargin;
    /**
     * Filled only by the order-list constructor, which stores the margin-mode number as text.
     */
    private String positionMode;
    private String balance;
    private String balanceWithSymbol;
    private String available;
    private String availableWithSymbol;
    private String totalCloseProfit;

    private String totalPositionCost;

    private String sortKey;
    private String volumemultiple;


    //合约
    private String margin_ratio = ""; //保证金率
    /**
     * Both start as "" rather than null, so getSafePos and getAdlPos can parse them on an object
     * no payload has filled.
     */
    private String risk_score = ""; //减仓风险值
    private String margin_mode; //逐仓=isolated, 全仓=crossed


    //基础保证金
    private String posi_balance;

    /**
     * Upper limit on margin additions, with -1 meaning no limit; getCount and isAutoAddMargin
     * compare it with add_margin_count.
     */
    private String add_margin_max;
    private String add_margin_count;
    //最新数据
    private String unrealized_profit_latest;        //最新的收益及收益率。跟随系统设置
    private String unrealized_profit_rate_latest;

    //单子id
    private String order_id;

    /**
     * Cap on the volume of a single order; the default of 10000 applies until an entry for the
     * instrument is found in AppConfig.instrumentMap.
     */
    private long max_order_amount = 10000;

    //维持保证金
    private String maintain_margin;
    //强平费
    private String force_close_fee;


    /**
     * Builds everything from the order-list item, then replaces the profit rate with the variant
     * that item returns for the given flag.
     */
    public DrvPositionBean(OrderListData.ListBean item, boolean isPositive) {
        this(item);
        accountglRate = item.getUnrealized_profit_rate(isPositive);
    }


    /**
     * Leaves every payload field null, apart from the declared defaults: assetDecimals 8,
     * max_order_amount 10000, and "" for margin_ratio and risk_score.
     */
    public DrvPositionBean() {
        isSelf = false;
    }

    /**
     * All the work is done in refresh, which sets isSelf back to true, so objects built here end
     * with isSelf true.
     */
    public DrvPositionBean(HyPosUpdateData.HoldingBean bean, String priceDecimals) {
        isSelf = false;
        refresh(bean, priceDecimals);
    }

    /**
     * Maps a position-list entry field by field; posiDirectionName comes from the caller, not from
     * the entry.
     */
    public DrvPositionBean(MyPositionData.PositionListBean bean, String posiDirectionName, InstrumentListData.ItemBean instrument) {
        isSelf = true;
        // The instrument's price precision gives the price decimals; an unknown instrument gives none.
        String priceDecimals = instrument == null ? null : String.valueOf(instrument.getPrice_precision());
        // Profit and margins are formatted to 8 decimals here, while the profit rate and close
        // profit are copied as sent.
        accountgl = NumberFormatUtils.format(bean.getUnrealized_profit(), 8);
        position = bean.getPosition();
        longfrozen = bean.getLong_frozen();
        shortfrozen = bean.getShort_frozen();
        eveningUp = bean.getEveningUp();
        instrumentId = bean.getInstrument_id();
        realAccount = bean.getClose_profit();
        posiDirection = bean.getPosi_direction();
        useMargin = AppUtils.formatDecimal(bean.getUse_margin(), 8);
        accountglRate = bean.getUnrealized_profit_rate();
        clearCurrency = bean.getClear_currency();
        maintenanceMarginRate = String.valueOf(bean.getMaintenanceMarginRate());
        maintenanceMargin = AppUtils.formatDecimal(bean.getMaint_margin(), 8);
        lever = bean.getLeverage();
        instrumentName = bean.getInstrument_name();
        this.posiDirectionName = posiDirectionName;
        // Held volume and position are the same source value on this path.
        holdAmount = bean.getPosition();

        // With "sp_offer" on, prices are formatted with the currency precision string and a
        // decimal count. That count is getDecimalCount of the precision plus the instrument's
        // entry in the price-decimals map. For example, if the first part gives 2 and the map
        // holds 3, prices are shown with 5 decimals.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String property = CommUtils.getCurrencyPrecision(instrumentId);
            int decimals = AppUtils.getDecimalCount(property)
                    + AppUtils.toInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            costWithSymbol = AppUtils.formatPrice(bean.getPosition_avg_price(), property, decimals);
            // A negative liquidation price means there is none, so the NO_PRICE_TEXT placeholder
            // is shown; zero and positive values are formatted.
            forceClosePriceWithSymbol = AppUtils.toDouble(bean.getLiquidation_price()) >= 0
                    ? AppUtils.formatPrice(bean.getLiquidation_price(), property, decimals)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = AppUtils.formatPrice(bean.getNew_price(), property, decimals);
            cost = AppUtils.formatPrice(bean.getPosition_avg_price(), property, decimals);
            lastPrice = AppUtils.formatPrice(bean.getNew_price(), property, decimals);
            markPrice = AppUtils.formatPrice(bean.getMark_price(), property, decimals);
        } else {

            // Without "sp_offer", prices are kept as sent, except the liquidation price, which is
            // rounded to a fixed 4 decimals.
            costWithSymbol = bean.getPosition_avg_price();
            forceClosePriceWithSymbol = AppUtils.toDouble(bean.getLiquidation_price()) >= 0
                    ? AppUtils.formatDecimal(bean.getLiquidation_price(), 4)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = bean.getNew_price();

            cost = bean.getPosition_avg_price();
            lastPrice = bean.getNew_price();
            markPrice = bean.getMark_price();

        }

        // Null or empty decimals fall back to "5", so later AppUtils.toInt(priceDecimals) calls
        // get a number.
        if (!TextUtils.isEmpty(priceDecimals)) {
            this.priceDecimals = priceDecimals;
        } else {
            this.priceDecimals = "5";
        }


        this.margin_ratio = bean.getMargin_ratio();
        this.risk_score = bean.getRisk_score();
        // Fields this payload does not carry are set to "" instead of left null, so getters and
        // string checks on them get an empty string.
        this.seq = "";
        this.seriesNo = "";
        this.actual = "";
        this.participantId = "";
        this.clientId = "";
        this.openingPrice = "";
        this.positionCost = "";
        this.transfee = "";
        this.ydPosition = "";
        this.ydClosingPosition = "";
        this.closingPosition = "";
        this.tradingDay = "";
        this.positionlimit = "";
        this.amountDecimals = "";
        this.forceClosePrice = "";
        this.bankruptPrice = "";
        this.isInverse = "";
        this.isInverseName = "";
        this.clearcurrencySymbol = "";
        this.positionlimitWithSymbol = "";
        this.useMarginWithSymbol = "";
        this.accountglWithSymbol = "";
        this.realAccountWithSymbol = "";
        this.bankruptPriceWithSymbol = "";
        this.markPriceWithSymbol = "";
        this.ydPositionSrc = "";
        this.positionSrc = "";
        this.isCrossMargin = "";
        this.positionMode = "";
        this.balance = "";
        this.balanceWithSymbol = "";
        this.available = "";
        this.availableWithSymbol = "";
        this.totalCloseProfit = "";
        this.totalPositionCost = "";
        this.sortKey = "";
        this.volumemultiple = "";
        // Margin mode 1 becomes "crossed" and any other number becomes "isolated", which is the
        // string isCross tests.
        this.margin_mode = bean.getMargin_mode() == 1 ? "crossed" : "isolated";
        this.posi_balance = bean.getPosi_balance();
        this.add_margin_max = bean.getAdd_margin_max();
        this.add_margin_count = bean.getAdd_margin_count();

        // The cap is replaced only when the instrument is in AppConfig.instrumentMap; otherwise
        // the 10000 default stays.
        InstrumentListData.ItemBean instrumentBean = AppConfig.instrumentMap.get(instrumentId);
        if (null != instrumentBean) {
            max_order_amount = AppUtils.toLong(instrumentBean.getMax_order_amount());
        }

        //最新的
        this.unrealized_profit_latest = NumberFormatUtils.format(bean.getUnrealized_profit_latest(),8);
        // The latest profit above is formatted to 8 decimals like accountgl, while the latest rate
        // is stored as sent.
        this.unrealized_profit_rate_latest = bean.getUnrealized_profit_rate_latest();
    }

    /**
     * Maps an order-list entry; unlike the position-list path it sets no frozen volumes or
     * margin_mode, and it keeps the order id.
     */
    public DrvPositionBean(OrderListData.ListBean item) {
        isSelf = false;

        instrumentId = item.getInstrumentId();
        accountglRate = item.getUnrealized_profit_rate();
        // isBuy maps to "2"; anything else maps to "3", the same codes refresh uses for long and
        // short.
        posiDirection = item.isBuy() ? "2" : "3"; //2 买入

        positionMode = "" + item.getMargin_mode(); //保证金模式

        // Price formatting follows the same "sp_offer" rules as the position-list constructor,
        // reading open, liquidation, last and market prices.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String property = CommUtils.getCurrencyPrecision(instrumentId);
            int decimals = AppUtils.getDecimalCount(property)
                    + AppUtils.toInt(AppUtils.getPriceDecimalsMap().get(instrumentId));
            costWithSymbol = AppUtils.formatPrice(item.getOpen_price(), property, decimals);
            forceClosePriceWithSymbol = AppUtils.toDouble(item.getLiquidate_price()) >= 0
                    ? AppUtils.formatPrice(item.getLiquidate_price(), property, decimals)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = AppUtils.formatPrice(item.getLast_price(), property, decimals);

            cost = AppUtils.formatPrice(item.getOpen_price(), property, decimals);
            lastPrice = AppUtils.formatPrice(item.getLast_price(), property, decimals);
            markPrice = AppUtils.formatPrice(item.getMarket_price(), property, decimals);
        } else {

            costWithSymbol = item.getOpen_price();
            forceClosePriceWithSymbol = AppUtils.toDouble(item.getLiquidate_price()) >= 0
                    ? AppUtils.formatDecimal(item.getLiquidate_price(), 4)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = item.getLast_price();

            cost = item.getOpen_price();
            lastPrice = item.getLast_price();
            markPrice = item.getMarket_price();

        }
        // Numeric leverage and counts are turned into text by concatenation with "".
        lever = "" + item.getLeverage();
        posi_balance = item.getPosi_margin();

        accountgl = item.getUnrealized_profit();
        unrealized_profit_latest = item.getUnrealized_profit_for_last();
        unrealized_profit_rate_latest = item.getUnrealized_profit_rate_for_last();


        useMargin = item.getUse_margin();

        // Decimals come straight from the price-decimals map, without the "5" fallback used on the
        // other paths.
        priceDecimals = AppUtils.getPriceDecimalsMap().get(instrumentId);
        // Closable and held volume are both the order's original total volume.
        eveningUp = "" + item.getVolume_total_original();
        holdAmount = "" + item.getVolume_total_original();

        order_id = item.getOrder_id();

        // Set to true after the field copies, overriding the false at the start.
        isSelf = true;


        //保证金追加
        add_margin_count = "" + item.getAdd_margin_count();
        // Stored as text for getCount and isAutoAddMargin to parse again.
        add_margin_max = "" + item.getAdd_margin_max();

        //维持保证金及强平费
        maintain_margin = item.getMaintain_margin();
        // These two are filled only by this constructor and by refresh.
        force_close_fee = item.getForce_close_fee();

    }

    /**
     * Overwrites this position with a holding update; it can be called repeatedly on one object.
     * The priceDecimals argument is resolved first because the formatting below depends on it.
     */
    public void refresh(HyPosUpdateData.HoldingBean bean, String priceDecimals) {
        isSelf = true;

        lever = bean.getLeverage();

        // Null or empty decimals fall back to "5"; round is that value as an int, used both for
        // formatting and for the "sp_offer" decimal count.
        if (!TextUtils.isEmpty(priceDecimals)) {
            this.priceDecimals = priceDecimals;
        } else {
            this.priceDecimals = "5";
        }

        int round = AppUtils.toInt(this.priceDecimals);
        holdAmount = bean.getPosition();
        eveningUp = bean.getAvail_position();
        instrumentId = bean.getInstrument_id();
        // Here the decimal count is getDecimalCount of the precision plus round, not the
        // price-decimals map entry the other constructors use.
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            String property = CommUtils.getCurrencyPrecision(instrumentId);
            int decimals = AppUtils.getDecimalCount(property) + round;
            costWithSymbol = AppUtils.formatPrice(bean.getAvg_cost(), property, decimals);
            forceClosePriceWithSymbol = AppUtils.toDouble(bean.getLiquidation_price()) >= 0
                    ? AppUtils.formatPrice(bean.getLiquidation_price(), property, decimals)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = AppUtils.formatPrice(bean.getLast(), property, decimals);

            cost = AppUtils.formatPrice(bean.getAvg_cost(), property, decimals);
            lastPrice = AppUtils.formatPrice(bean.getLast(), property, decimals);
            markPrice = AppUtils.formatPrice(bean.getMark_price(), property, decimals);

        } else {

            // Without "sp_offer", cost and liquidation price are rounded to round digits, while
            // last and mark prices are kept as sent.
            costWithSymbol = AppUtils.formatDecimal(bean.getAvg_cost(), round);
            forceClosePriceWithSymbol = AppUtils.toDouble(bean.getLiquidation_price()) >= 0
                    ? AppUtils.formatDecimal(bean.getLiquidation_price(), round)
                    : AppUtils.getText(AppConstants.NO_PRICE_TEXT);
            lastPriceWithSymbol = bean.getLast();

            cost = AppUtils.formatDecimal(bean.getAvg_cost(), round);
            lastPrice = bean.getLast();
            markPrice = bean.getMark_price();
        }
        // Profit and margin are formatted to 8 decimals, matching the position-list path.
        accountgl = NumberFormatUtils.format(bean.getUnrealized_pnl(), 8);

        position = bean.getPosition();
        // Both frozen fields take the same open-outstanding value, so canSetTP compares one number
        // against the position twice.
        longfrozen = bean.getOpen_outstanding();
        shortfrozen = bean.getOpen_outstanding();
        realAccount = bean.getRealized_pnl();
        // Only the exact side "long" maps to "2"; every other side maps to "3".
        posiDirection = bean.getSide().equals("long") ? "2" : "3";
        useMargin = AppUtils.formatDecimal(bean.getMargin(), 8);
        accountglRate = bean.getUnrealized_pnl_rate();
        // Maintenance margin is derived as ratio × margin at 8 decimals. For example, a ratio of
        // 0.005 and margin of 200 give 1.00000000.
        maintenanceMarginRate = bean.getMaint_margin_ratio();
        // 维持保证金代码计算
        maintenanceMargin = AppUtils.formatDouble(
                AppUtils.toDouble(bean.getMaint_margin_ratio()) * AppUtils.toDouble(bean.getMargin()), 8);

        // An empty instrument name falls back to the instrument id, so the name shown is never
        // blank while an id is present.
        if (!TextUtils.isEmpty(bean.getInstrument_name())) {
            instrumentName = bean.getInstrument_name();
        } else {
            instrumentName = bean.getInstrument_id();
        }
        posiDirectionName = bean.getDirectionName();

        this.margin_ratio = bean.getMargin_ratio();
        this.risk_score = bean.getRisk_score();
        // Copied as a string, so isCross is true only if this payload sends exactly "crossed".
        this.margin_mode = bean.getMargin_mode();


        this.posi_balance = bean.getPosi_balance();
        // The volume cap is looked up again for the possibly new instrument; if the lookup fails,
        // the previous value is kept.
        InstrumentListData.ItemBean instrumentBean = AppConfig.instrumentMap.get(instrumentId);
        if (null != instrumentBean) {
            max_order_amount = AppUtils.toLong(instrumentBean.getMax_order_amount());
        }



        // Numeric limits become text so getCount and isAutoAddMargin treat every path alike.
        this.add_margin_max = ""+bean.getAdd_margin_max();
        this.add_margin_count = ""+bean.getAdd_margin_count();
        this.maintain_margin = bean.getMaintain_margin();
        this.force_close_fee = bean.getForce_close_fee();

        this.unrealized_profit_latest = NumberFormatUtils.format(bean.getUnrealized_profit_latest(),8);
        this.unrealized_profit_rate_latest = bean.getUnrealized_profit_rate_latest();
    }

    /**
     * 是否全仓模式
     */
    public boolean isCross() {

        // The OrderListData path leaves margin_mode unset, so this returns false for those objects
        // unless setMargin_mode is called.
        return "crossed".equals(margin_mode);
    }


    /**
     * Builds two lines: tip1 with the profit and its currency, then tip2 with the held amount and
     * its unit. Inverse contracts round the profit to priceDecimals digits with a "USD" suffix.
     * Other contracts round it to 4 digits with a "USDT" suffix.
     */
    public String getOpenDetail(String tip1, String tip2) {
        boolean isPositive = PositionUtils.isInverseContract(getInstrumentId(), getIsInverse());
        OrderTypeDialog.OrderType contractInfo = PositionUtils.getContractInfo(isPositive);
        StringBuffer buffer = new StringBuffer();
        // Profit goes through getAccountgl, so the "sp_hy_base_price" preference decides whether
        // the latest or the stored figure is printed.
        buffer.append(tip1).append(AppUtils.formatRounded(getAccountgl(),
                        isPositive ? AppUtils.toInt(getPriceDecimals()) : 4, RoundingMode.HALF_UP))
                .append(isPositive ? "USD" : "USDT").append("\n");
        buffer.append(tip2).append(PositionUtils.formatPositionAmount(this, contractInfo, getHoldAmount()))
                .append(PositionUtils.getPositionUnit(this, contractInfo));
        return buffer.toString();
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getPosiDirection() {
        return posiDirection;
    }

    public String getPosiDirectionName() {
        return posiDirectionName;
    }

    public String getLever() {
        return lever;
    }

    /**
     * The preference defaults to true, so the latest profit is returned unless "sp_hy_base_price"
     * has been set false.
     */
    public String getAccountgl() {
        if (SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true)) {
            return unrealized_profit_latest;
        }
        return accountgl;
    }

    /**
     * Chooses between the two profit rates with the same preference switch as getAccountgl, so the
     * profit and its rate always come from the same set.
     */
    public String getAccountglRate() {

        if (SpUtils.getDefault().getBooleanOr("sp_hy_base_price", true)) {
            return unrealized_profit_rate_latest;
        }
        return accountglRate;
    }

    public String getCost() {
        return cost;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public String getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public String getMaintenanceMarginRate() {
        return maintenanceMarginRate;
    }

    public String getPriceDecimals() {
        return priceDecimals;
    }

    /**
     * Converts held volume into an amount formatted with 8 decimals; getAmountV does the same
     * arithmetic but returns the raw double.
     */
    public String getAmount() {
        // 如果是U本位合约 持仓量=合约乘数* 持仓 * 开仓价。
        double amount = AppUtils.toDouble(holdAmount);
        // Any instrument id containing "USDT" takes this branch. For example, precision "0.01",
        // cost 2 and volume 10 give 0.01 × 2 × 10 = 0.2.
        if (getInstrumentId().contains("USDT")) {

            double instrumentRate = AppUtils.toDouble(CommUtils.getCurrencyPrecision(getInstrumentId()));
            double price = AppUtils.toDouble(getCost());

            amount = instrumentRate * price * amount;

        } else {
            // Other instruments divide volume by the cost price; for example, volume 100 at cost
            // 50 gives 2.
            amount /= AppUtils.toDouble(getCost());
        }


        return AppUtils.formatAmount(amount, 8);
    }

    /**
     * Must stay in step with getAmount, which repeats this formula before formatting.
     */
    public double getAmountV() {
        // 如果是U本位合约 持仓量=合约乘数* 持仓 * 开仓价。
        double amount = AppUtils.toDouble(holdAmount);
        if (getInstrumentId().contains("USDT")) {

            double instrumentRate = AppUtils.toDouble(CommUtils.getCurrencyPrecision(getInstrumentId()));
            double price = AppUtils.toDouble(getCost());

            amount = instrumentRate * price * amount;

        } else {
            amount /= AppUtils.toDouble(getCost());
        }

        return amount;
    }


    public String getLongfrozen() {
        return longfrozen;
    }

    public String getShortfrozen() {
        return shortfrozen;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns true unless both frozen volumes equal the position. The values are compared as exact
     * strings, so equal numbers written differently count as different.
     */
    public boolean canSetTP() {
        return !longfrozen.equals(position) || !shortfrozen.equals(position);
    }

    public String getCostWithSymbol() {
        return costWithSymbol;
    }

    public String getForceClosePriceWithSymbol() {
        return forceClosePriceWithSymbol;
    }

    /**
     * Appends the character "2" only when clearCurrency is exactly "USDT2".
     */
    public String getLastPriceWithSymbol() {
        return lastPriceWithSymbol + (isUsdt2() ? "2" : "");
    }

    public String getEveningUp() {
        return eveningUp;
    }

    public String getTransfee() {
        return transfee;
    }

    public String getSeq() {
        return seq;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public String getActual() {
        return actual;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOpeningPrice() {
        return openingPrice;
    }

    public String getPositionCost() {
        return positionCost;
    }

    public String getYdPosition() {
        return ydPosition;
    }

    public String getYdClosingPosition() {
        return ydClosingPosition;
    }

    public String getClosingPosition() {
        return closingPosition;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    public String getPositionlimit() {
        return positionlimit;
    }

    public String getPositionlimitWithSymbol() {
        return positionlimitWithSymbol;
    }

    public String getAmountDecimals() {
        return amountDecimals;
    }

    public String getForceClosePrice() {
        return forceClosePrice;
    }

    public String getBankruptPrice() {
        return bankruptPrice;
    }

    public String getIsInverse() {
        return isInverse;
    }

    public String getIsInverseName() {
        return isInverseName;
    }

    public String getClearcurrencySymbol() {
        return clearcurrencySymbol;
    }

    public String getUseMargin() {
        return useMargin;
    }

    public String getUseMarginWithSymbol() {
        return useMarginWithSymbol;
    }

    public String getRealAccount() {
        return realAccount;
    }

    public String getRealAccountWithSymbol() {
        return realAccountWithSymbol;
    }

    public String getBankruptPriceWithSymbol() {
        return bankruptPriceWithSymbol;
    }

    public String getMarkPriceWithSymbol() {
        return markPriceWithSymbol;
    }

    public String getYdPositionSrc() {
        return ydPositionSrc;
    }

    public String getIsCrossMargin() {
        return isCrossMargin;
    }

    public String getPositionMode() {
        return positionMode;
    }

    public String getBalance() {
        return balance;
    }

    public String getPositionSrc() {
        return positionSrc;
    }

    public String getAccountglWithSymbol() {
        return accountglWithSymbol;
    }

    public String getBalanceWithSymbol() {
        return balanceWithSymbol;
    }

    public String getAvailable() {
        return available;
    }

    public String getAvailableWithSymbol() {
        return availableWithSymbol;
    }

    public String getTotalCloseProfit() {
        return totalCloseProfit;
    }

    public String getTotalPositionCost() {
        return totalPositionCost;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getVolumemultiple() {
        return volumemultiple;
    }

    /**
     * Only isInverse equal to "0" gives "USDT"; any other text gives "USD".
     */
    public String getPriceUnit() {
        return isInverse.equals("0") ? "USDT" : "USD";
    }

    /**
     * Decided by the instrument id alone, unlike getPriceUnit, which reads isInverse.
     */
    public String getSymbol() {
        return !instrumentId.contains("USDT") ? "USD" : "USDT";
    }

    public String getHoldAmount() {
        return holdAmount;
    }

    /**
     * Concatenates the instrument id and side code, so the same instrument has different keys for
     * its two sides.
     */
    public String getKey() {
        return instrumentId + posiDirection;
    }

    /**
     * Checks run from the most specific to the least: each "USDT3" or "USDT2" id also contains
     * "USDT", so testing "USDT" first would hide them.
     */
    public String getClearCurrency() {
        if (instrumentId.contains("USDT3")) {
            return "USDT3";
        } else if (instrumentId.contains("USDT2")) {
            return "USDT2";
        } else if (instrumentId.contains("USDT")) {
            return "USDT";
        } else if (isVideoMove()) {
            return  "USDT3";
        } else if (isSimulationMove()) {
            return  "USDT2";
        } else if (isMove()) {
            return  "USDT";
        } else if (!TextUtils.isEmpty(clearCurrency)) {
            return clearCurrency;
        }
        // Last fallback drops "PERP" from the id; for example, "BTCPERP" gives "BTC".
        return instrumentId.replace("PERP", "");
    }

    /**
     * Writes the stored profit, which getAccountgl returns only while "sp_hy_base_price" is false.
     */
    public void setAccountgl(String accountgl) {
        this.accountgl = accountgl;
    }

    public void setAccountglRate(String accountglRate) {
        this.accountglRate = accountglRate;
    }

    public void setLongfrozen(String longfrozen) {
        this.longfrozen = longfrozen;
    }

    public void setShortfrozen(String shortfrozen) {
        this.shortfrozen = shortfrozen;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setEveningUp(String eveningUp) {
        this.eveningUp = eveningUp;
    }

    public void setTransfee(String transfee) {
        this.transfee = transfee;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOpeningPrice(String openingPrice) {
        this.openingPrice = openingPrice;
    }

    public void setPositionCost(String positionCost) {
        this.positionCost = positionCost;
    }

    public void setYdPosition(String ydPosition) {
        this.ydPosition = ydPosition;
    }

    public void setYdClosingPosition(String ydClosingPosition) {
        this.ydClosingPosition = ydClosingPosition;
    }

    public void setClosingPosition(String closingPosition) {
        this.closingPosition = closingPosition;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setPositionlimit(String positionlimit) {
        this.positionlimit = positionlimit;
    }

    public void setAmountDecimals(String amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public void setForceClosePrice(String forceClosePrice) {
        this.forceClosePrice = forceClosePrice;
    }

    public void setBankruptPrice(String bankruptPrice) {
        this.bankruptPrice = bankruptPrice;
    }

    public void setIsInverse(String isInverse) {
        this.isInverse = isInverse;
    }

    public void setIsInverseName(String isInverseName) {
        this.isInverseName = isInverseName;
    }

    public void setClearcurrencySymbol(String clearcurrencySymbol) {
        this.clearcurrencySymbol = clearcurrencySymbol;
    }

    public void setPositionlimitWithSymbol(String positionlimitWithSymbol) {
        this.positionlimitWithSymbol = positionlimitWithSymbol;
    }

    public void setUseMargin(String useMargin) {
        this.useMargin = useMargin;
    }

    public void setUseMarginWithSymbol(String useMarginWithSymbol) {
        this.useMarginWithSymbol = useMarginWithSymbol;
    }

    public void setAccountglWithSymbol(String accountglWithSymbol) {
        this.accountglWithSymbol = accountglWithSymbol;
    }

    public void setRealAccount(String realAccount) {
        this.realAccount = realAccount;
    }

    public void setRealAccountWithSymbol(String realAccountWithSymbol) {
        this.realAccountWithSymbol = realAccountWithSymbol;
    }

    public void setBankruptPriceWithSymbol(String bankruptPriceWithSymbol) {
        this.bankruptPriceWithSymbol = bankruptPriceWithSymbol;
    }

    public void setMarkPriceWithSymbol(String markPriceWithSymbol) {
        this.markPriceWithSymbol = markPriceWithSymbol;
    }

    public void setYdPositionSrc(String ydPositionSrc) {
        this.ydPositionSrc = ydPositionSrc;
    }

    public void setPositionSrc(String positionSrc) {
        this.positionSrc = positionSrc;
    }

    public void setIsCrossMargin(String isCrossMargin) {
        this.isCrossMargin = isCrossMargin;
    }

    public void setPositionMode(String positionMode) {
        this.positionMode = positionMode;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceWithSymbol(String balanceWithSymbol) {
        this.balanceWithSymbol = balanceWithSymbol;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setAvailableWithSymbol(String availableWithSymbol) {
        this.availableWithSymbol = availableWithSymbol;
    }

    public void setTotalCloseProfit(String totalCloseProfit) {
        this.totalCloseProfit = totalCloseProfit;
    }

    public void setTotalPositionCost(String totalPositionCost) {
        this.totalPositionCost = totalPositionCost;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setVolumemultiple(String volumemultiple) {
        this.volumemultiple = volumemultiple;
    }

    public String getMargin_ratio() {
        return margin_ratio;
    }

    public String getRisk_score() {
        return risk_score;
    }

    //0低 1中 2高
    public int getSafePos() {
        // Margin ratio below 0.8 gives 0, below 0.95 gives 1, and anything higher gives 2. For
        // example, 0.9 gives 1 and exactly 0.95 gives 2.
        double ratio = AppUtils.toDouble(margin_ratio);
        if (ratio < 0.8) {
            return 0;
        } else if (ratio < 0.95) {
            return 1;
        }
        return 2;
    }

    //adl 0~5
    public int getAdlPos() {
        // Score bands are 0.2 wide with strict bounds. For example, 0.5 gives 3, exactly 0.8 gives
        // 4, and zero or negative gives 0.
        double score = AppUtils.toDouble(risk_score);
        if (score > 0.8) {
            return 5;
        } else if (score > 0.6) {
            return 4;
        } else if (score > 0.4) {
            return 3;
        } else if (score > 0.2) {
            return 2;
        } else if (score > 0.0) {
            return 1;
        }
        return 0;
    }

    public void setPriceDecimals(String priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setPosiDirection(String posiDirection) {
        this.posiDirection = posiDirection;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setPosiDirectionName(String posiDirectionName) {
        this.posiDirectionName = posiDirectionName;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public void setCostWithSymbol(String costWithSymbol) {
        this.costWithSymbol = costWithSymbol;
    }

    public void setForceClosePriceWithSymbol(String forceClosePriceWithSymbol) {
        this.forceClosePriceWithSymbol = forceClosePriceWithSymbol;
    }

    public void setLastPriceWithSymbol(String lastPriceWithSymbol) {
        this.lastPriceWithSymbol = lastPriceWithSymbol;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMarkPrice(String markPrice) {
        this.markPrice = markPrice;
    }

    public void setMaintenanceMarginRate(String maintenanceMarginRate) {
        this.maintenanceMarginRate = maintenanceMarginRate;
    }

    public void setMaintenanceMargin(String maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }

    /**
     * Reads the stored clearCurrency field, not the id-based result of getClearCurrency.
     */
    public boolean isUsdt2() {
        return "USDT2".equals(clearCurrency);
    }

    public int getAssetDecimals() {
        return assetDecimals;
    }

    public void setAssetDecimals(int assetDecimals) {
        this.assetDecimals = assetDecimals;
    }

    public String getMargin_mode() {
        return margin_mode;
    }


    public String getPosi_balance() {
        return posi_balance;
    }

    public void setPosi_balance(String posi_balance) {
        this.posi_balance = posi_balance;
    }

    /**
     * isCross expects the text "crossed"; any other value counts as not cross margin.
     */
    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setMargin_ratio(String margin_ratio) {
        this.margin_ratio = margin_ratio;
    }

    public void setRisk_score(String risk_score) {
        this.risk_score = risk_score;
    }

    public boolean isMove() {
        return instrumentId.contains("-MOVE-");
    }

    /**
     * Every id matching here also matches isMove, so callers that need the specific kind must test
     * this first, as getClearCurrency does.
     */
    public boolean isSimulationMove() {
        return instrumentId.contains("2-MOVE-");
    }

    public boolean isVideoMove() {
        return instrumentId.contains("3-MOVE-");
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

    //获取剩余可用追加次数
    public int getCount() {
        // Remaining additions are max minus used. This is not clamped, so it goes negative when
        // used exceeds max: max 2 with 3 used gives -1.
        int max = AppUtils.toInt(add_margin_max);
        int usedCount = AppUtils.toInt(add_margin_count);
        int count = max - usedCount;
        // A max of -1 means no limit and always reports 4 remaining, whatever the used count.
        if (max == -1) {
            return 4;
        } else {
            return count;
        }
    }

    /**
     * True when there is no limit (max -1) or when at least one addition is left. For example, max
     * 3 with 3 used gives false.
     */
    public boolean isAutoAddMargin() {
        int max = AppUtils.toInt(add_margin_max);
        int usedCount = AppUtils.toInt(add_margin_count);
        int count = max - usedCount;
        if (max == -1) {
            return true;
        } else {
            // Negative remainders are clamped to zero here, so any overuse reads as none left.
            count = Math.max(count, 0);
            return count == 0 ? false : true;
        }
    }

    public void setUnrealized_profit_latest(String unrealized_profit_latest) {
        this.unrealized_profit_latest = unrealized_profit_latest;
    }

    public String getUnrealized_profit_latest() {
        return unrealized_profit_latest;
    }

    public void setUnrealized_profit_rate_latest(String unrealized_profit_rate_latest) {
        this.unrealized_profit_rate_latest = unrealized_profit_rate_latest;
    }

    public String getUnrealized_profit_rate_latest() {
        return unrealized_profit_rate_latest;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Overwritten whenever a constructor or refresh finds the instrument in
     * AppConfig.instrumentMap.
     */
    public void setMax_order_amount(long max_order_amount) {
        this.max_order_amount = max_order_amount;
    }

    /**
     * Returns the smaller of the closable volume and the per-order cap, as text. For example,
     * closable "25000" with the default cap gives "10000".
     */
    public String getMaxEveningUp() {
        long vol = AppUtils.toLong(eveningUp);
        return "" + Math.min(vol, max_order_amount);

    }

    public long getMax_order_amount() {
        return max_order_amount;
    }

    public void setMaintain_margin(String maintain_margin) {
        this.maintain_margin = maintain_margin;
    }

    public String getMaintain_margin() {
        return maintain_margin;
    }

    public void setForce_close_fee(String force_close_fee) {
        this.force_close_fee = force_close_fee;
    }

    public String getForce_close_fee() {
        return force_close_fee;
    }
}
