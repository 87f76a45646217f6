/*
 * Holds one market row, either a spot trading pair or a derivative instrument, and keeps its raw
 * server strings until a display getter formats them. It is built from many payload shapes: market
 * lists, rank tops, fund lists, JS bridge beans, index data and instrument lists. Later ticker or
 * websocket updates refresh it in place. Most spot constructors set currency_mark and trade, build
 * pair_trade as "mark_trade", and then call initLimit, which reads the stored pair limits for
 * precision, margin and leverage. Derivative constructors set isDrv and instrument_id instead, and
 * several getters branch on isDrv to show the instrument name rather than the base/quote pair.
 */
package com.callalio.bz_trade.data.model;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.RankData;
import com.callalio.app.http.api.index.TopMarketData;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;
import com.callalio.bz_futures.contract.data.model.HyTickerBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.resource.LangManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.StringUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;

public class MarketEntity implements Serializable {

    private String currency_mark = "DFT";
    private String currency_id;
    private String trade = "ETH";
    private String baseid;
    private String pair_trade = "";
    /**
     * Prices, volumes and fiat values are kept as strings and parsed on demand with
     * DigitalAmountFormatter.parseDecimal, so a setter can store any text the server sends.
     */
    private String price = "0.00";
    /**
     * Percent change, not a fraction: refreshValue(HyTickerBean) stores 5.0 for a move from 100 to
     * 105.
     */
    private float change_rate;
    /**
     * Fiat value of one unit. Derivative constructors and refreshValue(HyTickerBean) copy price
     * into it, while the websocket refresh recomputes it as price times baseRmb.
     */
    private String shift2rmb = "0.0";
    private String logo = "";
    private String volume = "0";
    private String volumeAmount = "0";
    /**
     * Direction of the 24h move. getRateString also reads it to decide whether a zero rate gets a
     * plus sign.
     */
    private boolean upFlag = true;
    private String dayHeight = "0.00";
    private String dayLow = "0.00";
    private String zoneType = "1";
    private int zoneSort = 0;
    private String blockType;
    private String on_trade_time;
    private String on_trade_countdown;
    /**
     * Default 1 makes getTakeDown false; only a value of 0 makes it true.
     */
    private int takeDown = 1;
    private String rankTyp = "";
    /**
     * Set only through the boolean placeholder constructor; other constructors leave it false.
     */
    public  boolean isEmpty = false;
    /**
     * Defaults of 8 and 2 stay in effect unless initLimit finds a stored limit or a derivative
     * constructor copies the instrument's precision.
     */
    private int price_precision = 8;
    private int valuation_precision = 2;
    private double baseRmb;
    private double baseUsdt;
    private List<String> leverage_ratio_list;

    public String base_currency;

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    public  String title;
    public  int is_mpt = 1;
    public  int is_margin = 0 ;

    public String getCurrency_mark() {

        // For derivatives the stored currency_mark is ignored and the name comes from
        // instrument_id. MOVE contracts use their own naming; others have the perpetual suffix
        // replaced with an empty string.
        if (isDrv) {
            if (instrument_id.contains("-MOVE-")) {
                return CommUtils.getMoveContractName(instrument_id);
            } else {
                return CommUtils.replacePerpSuffix(instrument_id, "");

            }
        } else {
            return currency_mark;
        }
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    /**
     * Liquidity is assigned only by setValue(MarketData…) or setLiquidity; a parsed value of 1 or
     * less counts as true.
     */
    public Boolean getIsLiquidity(){
        double liquidityValue = DigitalAmountFormatter.parseDecimal( liquidity);
        return liquidityValue <= 1;
    }

    public boolean getTakeDown() {
        return takeDown == 0;
    }

    public int getTakeDownValue() {
        return takeDown;
    }

    public void setTakeDown(int takeDown) {
        this.takeDown = takeDown;
    }

    /**
     * True for any is_margin other than 1. The default is 0, and only initLimit or a direct field
     * write changes it.
     */
    public boolean isSpot(){
        return is_margin !=1;
    }
    /**
     * Holds one of the TYPE_* values below, or -1 until setType or the RankData constructor with a
     * type assigns one.
     */
    private int mType = -1;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public static final int TYPE_FAV = 0;
    public static final int TYPE_RISA = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_REM = 3;
    public static final int TYPE_MARGIN = 4;
    public static final int TYPE_DRV = 5;
    public static final int TYPE_ETF = 6;

    /**
     * Values compared against zoneType; getZoneType returns ZONE_MAIN when zoneType is empty.
     */
    public static final String ZONE_MAIN = "1";
    public static final String ZONE_INNOVATE = "2";
    public static final String ZONE_NORMAL = "3";
    public static final String ZONE_INVERSE = "4";
    public static final String ZONE_WAVE = "5";
    public static final String ZONE_ETF = "6";

    private int is_sticky;
    private String liquidity;
    private int innovate_flag;
    private  String label_flag_ids;

    public String getPair_trade() {
        return pair_trade;
    }

    public void setPair_trade(String pair_trade) {
        this.pair_trade = pair_trade;
    }

    public String getOn_trade_time() {
        return on_trade_time;
    }

    public void setOn_trade_time(String on_trade_time) {
        this.on_trade_time = on_trade_time;
    }

    public String getOn_trade_countdown() {
        return on_trade_countdown;
    }

    public void setOn_trade_countdown(String on_trade_countdown) {
        this.on_trade_countdown = on_trade_countdown;
    }

    public String getRankTyp() {

        return rankTyp;
    }

    public void setRankTyp(String rankTyp) {

        this.rankTyp = rankTyp;
    }

    /**
     * Requires both ids and both marks. Derivative rows and TopMarketData rows store an empty
     * baseid, so they always report false here.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(this.currency_id) && !TextUtils.isEmpty(this.currency_mark) && !TextUtils.isEmpty(this.baseid) && !TextUtils.isEmpty(this.trade);
    }

    private int position = 0;
    private boolean topFlag = false;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getInnovate_flag() {
        return innovate_flag;
    }

    public void setInnovate_flag(int innovate_flag) {
        this.innovate_flag = innovate_flag;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    private int leverage_ratio;

    private String instrument_id;

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * Set only by the InstrumentListData and InverseBean constructors. It switches
     * getCurrency_mark, getPairTrade, getTradePair, getTitleName and getVolumeString to
     * instrument_id-based output.
     */
    public boolean isDrv = false;
    public MarketEntity() {

    }
    /**
     * Passing null for listBean works because setValue never reads it; the row's basemark becomes
     * the quote currency.
     */
    public MarketEntity(MarketData.ListBean.TradeinfoBean rowsBean) {
        this(null, rowsBean.getBasemark(), rowsBean);
    }

    /**
     * The fund payload's trade_mark becomes the base and base_mark the quote, so "X" and "USDT"
     * give pair_trade "X_USDT".
     */
    public MarketEntity(FundMarketData.ListBean list) {
        currency_mark = list.getTrade_mark();
        currency_id = list.getCurrency_id();
        baseid = list.getBaseid();
        trade = list.getBase_mark();
        price = list.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(list.get_$24H_change_rate());
        shift2rmb = list.getShift2rmb();
        volume = list.get_$24H_done_num();
        // pair_trade has to be built before initLimit, which uses it as the lookup key.
        pair_trade = currency_mark + "_" + trade;
        initLimit();
    }

    public MarketEntity(JsTradeBean jsTradeBean) {
        currency_mark = jsTradeBean.getCurrency_mark();
        currency_id = jsTradeBean.getCurrency_id();
        baseid = jsTradeBean.getBase_id();
        trade = jsTradeBean.getBase_mark();
        blockType = jsTradeBean.getBlock_type();
        pair_trade = currency_mark + "_" + trade;
        initLimit();
    }


    public MarketEntity(MarketData.ListBean listBean, String s, MarketData.ListBean.TradeinfoBean tradeinfoBean) {
        this(listBean, s, tradeinfoBean, 0);
    }

    public MarketEntity(MarketData.ListBean listBean, String s, MarketData.ListBean.TradeinfoBean tradeinfoBean, int position) {
        setValue(listBean, s, tradeinfoBean);
        this.position = position;
    }

    public MarketEntity(String currency_mark, String currency_id, String baseId, String trade, String block_type) {
        this.currency_mark = currency_mark;
        this.currency_id = currency_id;
        this.baseid = baseId;
        this.trade = trade;
        this.blockType = block_type;
        this.pair_trade = this.currency_mark + "_" + this.trade;
        initLimit();
    }

    /**
     * Fills placeholder strings for an empty row and does not call initLimit, so the default
     * precisions stay in place.
     */
    public MarketEntity(boolean b) {
        this.isEmpty = b;
        currency_mark = "currency_mark";
        trade = "0";
        pair_trade = "pair_trade";
        price = "0";
        change_rate = 0f;
    }

    /**
     * pair_trade is taken as given rather than rebuilt, so initLimit only finds limits if the
     * caller passes the same "mark_trade" form used elsewhere.
     */
    public MarketEntity(String currency_mark, String trade, String pair_trade, String price, float change_rate, String shift2rmb) {
        this.currency_mark = currency_mark;
        this.trade = trade;
        this.pair_trade = pair_trade;
        this.price = price;
        this.change_rate = change_rate;
        this.shift2rmb = shift2rmb;
        initLimit();
    }

    public MarketEntity(TradeRankInfo topBean, String rankType) {
        setRankTyp(rankType);
        logo = topBean.getCurrency_logo();
        price = topBean.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(topBean.getDay_change_rate());
        volume = topBean.getDay_done_num();
        upFlag = topBean.getDay_change_status() == 1;
        currency_id = topBean.getCurrency_id();
        baseid = topBean.getBase_id() + "";

        // Indexes 0 and 1 are read directly, so a trade pair string that splits into fewer than
        // two parts would throw here.
        String[] tradeArray = CommUtils.splitTradePair(topBean.getTrade_pair());
        currency_mark = tradeArray[0];
        trade = tradeArray[1];
        pair_trade = currency_mark + "_" + trade;
        on_trade_time = topBean.getOnline_date();
        on_trade_countdown = topBean.getCount_down();
        takeDown = topBean.getTake_down();
        initLimit();
    }

    /**
     * If no limit is stored for pair_trade, every field below keeps its current value. The
     * leverage list is parsed with Gson from the stored JSON array of strings.
     */
    public void initLimit(){
        PairLimitEntity pairLimit = CommUtils.getPairLimit(pair_trade);
        if (pairLimit!=null){
            price_precision = pairLimit.getPricePrecision();
            valuation_precision = pairLimit.getValuationPrecision();
            is_mpt = pairLimit.getIsMpt();
            is_margin = pairLimit.getIsMargin();
            leverage_ratio = pairLimit.getLeverageRatio();
            leverage_ratio_list= new Gson().fromJson(pairLimit.getLeverageRatioListData(), new TypeToken<List<String>>(){}.getType());
        }
    }

    /**
     * Delegates with the bean's own zone type and a zoneSort of 0.
     */
    public MarketEntity(RankData.TopBean rowsBean) {
        this(rowsBean, rowsBean.getZone_type(), 0);
    }

    /**
     * mType is assigned only after the whole delegated constructor chain, including its initLimit,
     * has run.
     */
    public MarketEntity(RankData.TopBean rowsBean, int mType) {
        this(rowsBean);
        this.mType = mType;
        initLimit();
    }

    public MarketEntity(RankData.TopBean rowsBean, String zone_typ, int rank) {
        logo = rowsBean.getCurrency_logo();
        price = rowsBean.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(rowsBean.get_$24H_change_rate());
        shift2rmb = rowsBean.getShift2rmb();
        volume = rowsBean.get_$24H_done_num();
        // A change status of exactly 1 means up; any other value sets upFlag to false.
        upFlag = rowsBean.get_$24H_change_status() == 1;

        currency_id = rowsBean.getCurrency_id();
        baseid = rowsBean.getBaseid() + "";
        blockType = rowsBean.getBlock_type() + "";

        this.zoneType = zone_typ;

        String[] tradeArray = CommUtils.splitTradePair(rowsBean.getTrade_pair());
        currency_mark = tradeArray[0];
        trade = tradeArray[1];
        pair_trade = currency_mark + "_" + trade;
        zoneSort = rank;
        on_trade_time = rowsBean.getOn_trade_time();
        on_trade_countdown = rowsBean.getOn_trade_countdown();
        takeDown = rowsBean.getTake_down();
        // initVolumeAmount reads trade, price and volume, so it must run after the trade pair is
        // split.
        initVolumeAmount();
        initLimit();
    }
    /**
     * Index entries have no quote or base id, so pair_trade ends with a bare underscore. initLimit
     * is not called, and precision is fixed at 8 and 2.
     */
    public MarketEntity(TopMarketData.ListBean rowsBean) {
        currency_mark = rowsBean.getName();
        price = NumberUtils.formatDecimal(rowsBean.getIndex(), 8);
        change_rate = (float) rowsBean.get_$24h_delta_percent();
        currency_id = rowsBean.getId() + "";
        baseid = "";
        trade = "";
        blockType = "0";

        pair_trade = currency_mark + "_" + trade;

        price_precision = 8;
        valuation_precision = 2;
        topFlag = true;
        // Strictly positive here, so a 0 change gives upFlag false and getRateString adds no plus
        // sign.
        upFlag = change_rate > 0;

    }

    /**
     * Builds a derivative row. Currency_id, baseid and pair_trade are empty and initLimit is
     * skipped, so precision comes straight from the instrument.
     */
    public MarketEntity(InstrumentListData.ItemBean instrumentItemBean, String zoneType, int zoneSort){
        instrument_id = instrumentItemBean.getInstrument_id();
        logo = instrumentItemBean.getCurrency_logo();
        price = instrumentItemBean.getTicker().getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(instrumentItemBean.get_$24h().getPriceChangePercent());
        // No fiat conversion is applied; the fiat value shown is the raw price.
        shift2rmb = price;
        volume = instrumentItemBean.get_$24h().getVolume();
        upFlag = change_rate >= 0;
        currency_id = "";
        baseid = "";
        blockType = "";

        this.zoneType = zoneType;

        pair_trade = "";
        isDrv = true;
        base_currency = instrumentItemBean.getBase_currency();
        // Removes every "PERP" occurrence in the id, not only a trailing one.
        currency_mark = instrumentItemBean.getInstrument_id().replace("PERP", "");
        trade = "";
        price_precision = instrumentItemBean.getPrice_precision();
        valuation_precision = instrumentItemBean.getValuation_precision();
        this.zoneSort = zoneSort;
        initVolumeAmount();
    }
    /**
     * Same mapping as the instrument constructor, except that upFlag follows the server's change
     * status instead of the sign of change_rate.
     */
    public MarketEntity(IndexCollectionData.InfoBean.InverseBean instrumentItemBean, String zoneType, int zoneSort){
        instrument_id = instrumentItemBean.getInstrument_id();
        logo = instrumentItemBean.getCurrency_logo();
        base_currency = instrumentItemBean.getBase_currency();
        price = instrumentItemBean.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(instrumentItemBean.get_$24H_change_rate());
        shift2rmb = price;
        volume = instrumentItemBean.get_$24H_done_num();
        upFlag = instrumentItemBean.get_$24H_change_status() == 1;
        currency_id = "";
        baseid = "";
        blockType = "";

        this.zoneType = zoneType;

        pair_trade = "";
        isDrv = true;
        currency_mark = instrumentItemBean.getInstrument_id().replace("PERP", "");
        trade = "";
        price_precision = instrumentItemBean.getPrice_precision();
        valuation_precision = instrumentItemBean.getValuation_precision();
        this.zoneSort = zoneSort;
        initVolumeAmount();
    }

    /**
     * listBean is not read. coin becomes the quote currency and the basis of pair_trade, and
     * initLimit runs last so it sees the final pair_trade.
     */
    public void setValue(MarketData.ListBean listBean, String coin, MarketData.ListBean.TradeinfoBean tradeinfoBean) {
        currency_mark = tradeinfoBean.getCurrency_mark();
        logo = tradeinfoBean.getCurrency_logo();
        trade = coin;
        baseRmb = DigitalAmountFormatter.parseDecimal(tradeinfoBean.getBasermb());
        pair_trade = currency_mark + "_" + trade;
        price = tradeinfoBean.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(tradeinfoBean.get_$24H_change_rate());
        shift2rmb = tradeinfoBean.getShift2rmb();
        volume = tradeinfoBean.get_$24H_done_num();
        volumeAmount = tradeinfoBean.get_$24H_done_amount();
        upFlag = tradeinfoBean.get_$24H_change_status().equals("1");
        currency_id = tradeinfoBean.getCurrency_id();
        baseid = tradeinfoBean.getBaseid();
        blockType = tradeinfoBean.getBlock_type();

        zoneType = tradeinfoBean.getZone_type();

        zoneSort = DigitalAmountFormatter.toIntOrZero(tradeinfoBean.getZone_sort());
        dayHeight = tradeinfoBean.getMax_price();
        dayLow = tradeinfoBean.getMin_price();
        takeDown = tradeinfoBean.getTakeDown();
        is_sticky = tradeinfoBean.getIs_sticky();
        liquidity =tradeinfoBean.getLiquidity();
        label_flag_ids =tradeinfoBean.getLabel_flag_ids_value();
        initLimit();
    }

    public String getLabel_flag_ids_value() {
        return label_flag_ids;
    }

    public String getVolumeAmount() {
        return volumeAmount;
    }

    public void setVolumeAmount(String volumeAmount) {
        this.volumeAmount = volumeAmount;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public void setLiquidity(String liquidity) {
        this.liquidity = liquidity;
    }

    public void setLabel_flag_ids(String label_flag_ids) {
        this.label_flag_ids = label_flag_ids;
    }

    /**
     * Parses the comma-separated id string, for example "3,7" into [3, 7] and "5" into [5]. Null
     * or empty gives an empty list, and Java's split drops a trailing empty piece, so "3,7," still
     * gives two items.
     */
    public List<Integer> getLabel_flag_ids() {
        if(!TextUtils.isEmpty(label_flag_ids)){
            List<Integer> list = new ArrayList<>();
            if(label_flag_ids.contains(",")){
                String[] index = label_flag_ids.split(",");
                for (int i=0;i<index.length;i++){
                    list.add(DigitalAmountFormatter.toIntOrZero(index[i]));
                }
            }else{
                list.add(DigitalAmountFormatter.toIntOrZero(label_flag_ids));
            }
            return list;
        }else{
            return new ArrayList<>(0);
        }

    }


    // Turnover in USDT, only when a USDT rate is known for the quote currency
    private void initVolumeAmount() {
        // For example, a rate of 1 with price "2" and volume "50" stores "100.0". A missing or
        // non-positive rate leaves volumeAmount at its previous value.
        double D2USDT = DigitalAmountFormatter.parseDecimal(AppGlobals.coinUsdtRates.get(trade));
        if (D2USDT > 0) {
            volumeAmount = D2USDT * DigitalAmountFormatter.parseDecimal(price) * DigitalAmountFormatter.parseDecimal(volume) + "";
        }
    }

    /**
     * Returns the last entry of the leverage list, so ["3","5","10"] gives "10". A null or empty
     * list gives "3", the same fallback getLeverage_ratio uses.
     */
    public String getMargin() {

        if (leverage_ratio_list!=null &&leverage_ratio_list.size()>0) {
            return leverage_ratio_list.get(leverage_ratio_list.size()-1);
        } else {
            return "3";
        }
    }

    public String getMarginStr() {
        return getMargin() + "X";
    }

    public String getLogo() {
        return logo;
    }

    public String getPathLogo() {
        return ImageUtils.getImageUrl(logo);
    }

    public String getZoneType() {
        if(StringUtils.isEmpty(zoneType)){
            return ZONE_MAIN;
        }
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }


    public int getZoneSort() {
        return zoneSort;
    }

    public Integer getZoneSortInt() {
        // Same value as getZoneSort, but boxed as an Integer.
        return new Integer(zoneSort);
    }

    public void setZoneSort(int zoneSort) {
        this.zoneSort = zoneSort;
    }

    /**
     * Formats with the pair's price_precision. getPrice(int) below instead uses the precision the
     * caller passes, which shadows the field.
     */
    public String getPriceString() {
        return NumberFormatUtils.formatNumber(price,price_precision);
    }

    public  String getPrice(int valuation_precision){
        return NumberFormatUtils.formatPrecision(price,valuation_precision);
    };

    /**
     * Approximate fiat text built from price, quote currency and shift2rmb at valuation_precision.
     */
    public String getRmbString() {
        return DigitalAmountFormatter.formatApproxLocalized(price, trade, shift2rmb, valuation_precision, true);
    }

    public String getRmbStringNo() {
        return DigitalAmountFormatter.formatApproxLocalized(price, trade, shift2rmb, valuation_precision, true);

    }

    public String getFaitValuation(){
        return AppUtils.getFiatValuation(trade,price, shift2rmb);
    }

    public String getPriceInfo(int precision ){
        return AppUtils.formatPriceInfo(price,NumberUtils.formatByPrecision(price,precision),shift2rmb, valuation_precision);
    }

    public String getRateString() {


        // NaN or infinite rates show as "0%" before any formatting is attempted.
        if (Float.valueOf(change_rate).isNaN() || Float.valueOf(change_rate).isInfinite()) {
            return "0%";
        }
        String rateString = NumberFormatUtils.formatNumber(change_rate, 2);
        // Positive rates get a plus sign, and so does zero while upFlag is true. Negative rates
        // carry only the sign produced by formatNumber.
        if (change_rate > 0 || (change_rate == 0 && isUpFlag())) {
            rateString = "+" + rateString + "%";
        } else {
            rateString = rateString + "%";
        }
        return rateString;
    }

    public String getDayVolume() {
        return NumberFormatUtils.formatNumber(volume,0);
    }

    public String getVolumeString() {
        // Derivatives always show the raw 24h volume. Spot rows prefer the turnover in
        // volumeAmount when it parses above zero, and otherwise fall back to volume.
        if(isDrv){
            return LangManager.getFormattedString(R.string.App_Index_Volume, getDayVolume());
        }else {
            if (DigitalAmountFormatter.parseDecimal(volumeAmount) > 0) {
                return LangManager.getFormattedString(R.string.App_Index_Volume, NumberFormatUtils.formatNumber(volumeAmount, 0));
            } else {
                return LangManager.getFormattedString(R.string.App_Index_Volume, getDayVolume());
            }
        }

    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }


    public int getPrice_precision() {
        return price_precision;
    }

    public void setPrice_precision(int price_precision) {
        this.price_precision = price_precision;
    }

    public int getValuation_precision() {
        return valuation_precision;
    }

    public void setValuation_precision(int valuation_precision) {
        this.valuation_precision = valuation_precision;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public boolean isUsdt() {
        return "USDT".equals(trade);
    }

    /**
     * Joins the ids, for example "30" and "104" give "30_104".
     */
    public String getPairId() {
        return currency_id + "_" + baseid;
    }

    /**
     * Spot output uses a slash, as in "BTC/USDT", while getTradePair puts the quote first with an
     * underscore, as in "USDT_BTC".
     */
    public String getPairTrade() {
        if (isDrv) {
            return instrument_id;
        } else {
            return currency_mark + "/" + trade;
        }
    }


    /**
     * The raw high and low strings are formatted with the pair's price precision only when read.
     */
    public String getDayHeight() {
        return NumberFormatUtils.formatPrecision(dayHeight, price_precision);
    }

    public void setDayHeight(String dayHeight) {
        this.dayHeight = dayHeight;
    }

    public String getDayLow() {
        return NumberFormatUtils.formatPrecision(dayLow, price_precision);
    }

    public void setDayLow(String dayLow) {
        this.dayLow = dayLow;
    }


    public String getAmmount() {
        return LangManager.getFormattedString(R.string.App_TradeLimitPrice_Available2, currency_mark);
    }

    public String getAmountString() {
        return LangManager.getString2(R.string.App_1121_A13);
    }

    public String getTradePrice() {
        return LangManager.getFormattedString(R.string.App_TradeLimitPrice_PriceWithUnit, trade);
    }

    public String getTradeString() {
        return LangManager.getFormattedString(R.string.App_TradeLimitPrice_TotalWithUnit, trade);
    }

    public String getTradePair() {
        if (isDrv) {
            return instrument_id;
        } else {
            return trade + "_" + currency_mark;
        }
    }

    public boolean isUpFlag() {
        return upFlag;
    }

    public void setUpFlag(boolean upFlag) {
        this.upFlag = upFlag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChange_rate(float change_rate) {
        this.change_rate = change_rate;
    }

    public void setShift2rmb(String shift2rmb) {
        this.shift2rmb = shift2rmb;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public float getChange_rate() {
        return change_rate;
    }

    public String getVolume() {
        return volume;
    }

    public String getPrice() {

        return price;
    }

    public String getShift2rmb() {

        return shift2rmb;
    }

    public double getBaseRmb() {
        return baseRmb;
    }

    /**
     * Resets the identity to a fixed BTC/USDT pair with fixed ids and reloads its limits. Price
     * and other market fields are left unchanged.
     */
    public void init() {
        currency_mark = "BTC";
        trade = "USDT";
        currency_id = "30";
        baseid = "104";
        pair_trade = currency_mark + "_" + trade;

        initLimit();

    }

    /**
     * Works like getCurrency_mark, except that a non-MOVE derivative has its perpetual suffix
     * replaced by exchange_mark instead of an empty string.
     */
    public String getTitleName(String exchange_mark) {
        if (isDrv) {
            if (instrument_id.contains("-MOVE-")) {
                return CommUtils.getMoveContractName(instrument_id);
            } else {
                return CommUtils.replacePerpSuffix(instrument_id, exchange_mark);
            }
        } else {
            return currency_mark + "/" + trade;
        }
    }

    public String getBase_currency() {
        return base_currency;
    }

    /**
     * Never returns null. When the field is set it returns the stored list itself, so changes the
     * caller makes to it affect this entity.
     */
    public List<String> getLeverage_ratio_list() {
        if (leverage_ratio_list == null) {
            return new ArrayList<>();
        } else {
            return leverage_ratio_list;
        }

    }

    public void setLeverage_ratio_list(List<String> leverage_ratio_list) {
        this.leverage_ratio_list = leverage_ratio_list;
    }

    /**
     * Builds a new list with an "X" suffix on each entry, so ["3","5"] gives ["3X","5X"]; a null
     * list gives an empty result.
     */
    public List<String> getLeverageList(){
        List<String>list=new ArrayList<>();

        if (leverage_ratio_list!=null)
        for (String margin:leverage_ratio_list) {
            list.add(margin+"X");
        }
        return list;
    }

    /**
     * A value of 0 counts as unset and falls back to 3.
     */
    public int getLeverage_ratio() {
        if (leverage_ratio == 0) {
            return 3;
        } else {
            return leverage_ratio;
        }
    }

    public void setLeverage_ratio(int leverage_ratio) {
        this.leverage_ratio = leverage_ratio;
    }

    /**
     * Returns baseRmb, the same value as getBaseRmb.
     */
    public double getBasePrice() {
        return baseRmb;
    }

    public void setBaseRmb(double baseRmb) {
        this.baseRmb = baseRmb;
    }



    public void refreshValue(HyTickerBean tickerBean) {
        // The ticker carries no fiat rate, so baseRmb is cleared and shift2rmb later becomes the
        // price itself.
        baseRmb =0;
        price = tickerBean.getLast();
        dayLow = tickerBean.getLow_24h();
        dayHeight = tickerBean.getHigh_24h();
        volume = tickerBean.getVolume_24h();


        double open_24h=DigitalAmountFormatter.parseDecimal(tickerBean.getOpen_24h());
        // Computes the change from the 24h open: open 100 and last 105 give 5.0. A zero price or
        // zero open gives 0, which avoids dividing by zero.
        if (DigitalAmountFormatter.parseDecimal(price) == 0 || open_24h == 0) {
            change_rate = 0;
        } else {
            change_rate = (float) ((DigitalAmountFormatter.parseDecimal(price) - open_24h) / (open_24h) * 100);
        }

        shift2rmb = price;
        upFlag = change_rate >= 0;

    }

    public void refreshValue(SubscribContent.MarketBean dataBean) {
        // The rate is taken directly from the message rather than computed from price.
        change_rate = NumberUtils.toFloat(dataBean.getRate());

        try {
            double lastBaseRmb = baseRmb;
            // Looks up the rate by the message's quote currency, not by this row's trade. Any
            // exception is caught and ignored, leaving baseRmb at whatever value it had reached.
            baseRmb = DigitalAmountFormatter.parseDecimal(AppGlobals.rmbRateMap.get(dataBean.getTrade()));
            // A quote currency missing from rmbRateMap falls back to the implied rate. Example:
            // shift2rmb "700" and price "100" give baseRmb 7.0. An old price of 0 keeps the
            // previous baseRmb rather than dividing by zero.
            if (baseRmb==0){
                double oldPrice = DigitalAmountFormatter.parseDecimal(price);
                baseRmb = oldPrice != 0 ? DigitalAmountFormatter.parseDecimal(shift2rmb) / oldPrice : lastBaseRmb;
            }
        } catch (Exception e) {

        }

        // The fallback above needs the old price and old shift2rmb, so the new price is stored
        // only after baseRmb is settled.
        price = dataBean.getLast();
        dayLow = dataBean.getLow_24h();
        dayHeight = dataBean.getHigh_24h();
        volume = dataBean.getBase_volume_24h();
        // Runs after the new price and volume are stored, so the turnover reflects this update.
        initVolumeAmount();

        // For example, a new price of 110 with baseRmb 7 stores "770.0".
        shift2rmb = DigitalAmountFormatter.parseDecimal(price) * baseRmb + "";

        upFlag = change_rate >= 0;
    }

    /**
     * Leaves currency_mark, trade and pair_trade unchanged, so initLimit looks up limits for
     * whatever pair this entity already holds.
     */
    public void setValue(TradeData.CurrentCurrencyBean currencyBean) {
        logo = currencyBean.getCurrency_logo();
        price = currencyBean.getNew_price();
        change_rate = DigitalAmountFormatter.toFloatOrZero(currencyBean.get_$24H_change_rate());
        shift2rmb = currencyBean.getShift2rmb();
        volume = currencyBean.get_$24H_done_num();
        upFlag = currencyBean.get_$24H_change_status() == 1;

        currency_id = currencyBean.getCurrency_id();
        baseid = currencyBean.getBaseid();
        dayHeight = currencyBean.getMax_price();
        dayLow = currencyBean.getMin_price();
        baseRmb = currencyBean.getBasermb();
        baseUsdt = currencyBean.getBase2usdt();

        initVolumeAmount();
        initLimit();
    }


    public double getBaseUsdt() {
        return baseUsdt;
    }

    public void setBaseUsdt(double baseUsdt) {
        this.baseUsdt = baseUsdt;
    }
}
