/*
 * Holds one market row for a spot trading pair or a perpetual instrument. It is built from any of
 * several server beans, a socket push or a parcel, and then read through display getters. Each
 * spot constructor sets currency_mark and trade, joins them into pair_trade, and only then calls
 * initLimit, which looks up per-pair precision and leverage data by that key. Rows with isDrv set
 * take their names from instrument_id and get their precision straight from the bean. The two
 * refreshValue overloads rewrite price, range, volume and change in place from live tickers, and
 * the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.callalio.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.contract.InstrumentListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.RankData;
import com.callalio.app.http.api.index.TopMarketData;
import com.callalio.app.http.api.trade.HyTickerBean;
import com.callalio.app.http.api.trade.MarketData;
import com.callalio.app.http.api.trade.TradeData;
import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;
import com.callalio.app.ui.widget.webview.js.JsTradeBean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.StringUtils;

/**
 * 币币交易币种列表 bean
 */
public class MarketEntity implements Parcelable , Serializable {

    /**
     * Zone codes are strings compared against zoneType; getZoneType falls back to ZONE_MAIN when
     * zoneType is empty.
     */
    public static final String ZONE_MAIN="1";
    public static final String ZONE_INNOVATE="2";
    public static final String ZONE_NORMAL="3";
    public static final String ZONE_INVERSE="4";
    public static final String ZONE_WAVE="5";
    public static final String ZONE_ETF ="6";

    public String title;
    public int is_mpt = 1;//	是否支持高级限价 1有：0：无
    public int is_margin = 0; // 是否通过全仓杠杆交易审核

    public static final int TYPE_FAV = 0;//收藏
    public static final int TYPE_RISA = 1;//涨幅榜
    public static final int TYPE_NEW = 2;//新币交易
    public static final int TYPE_REM = 3;//推荐交易
    public static final int TYPE_MARGIN = 4; // 杠杆
    public static final int TYPE_DRV = 5;// 永续合约
    public static final int TYPE_ETF = 6;// ETF

    private String currency_mark = "DFT";//	币种名称
    private String logo = "";//	币种logo地址
    private String trade = "ETH";//	交易币种
    /**
     * Set only by the two instrument constructors and the setter; spot rows leave it null.
     */
    public String base_currency;
    private String pair_trade = ""; //交易对名称
    private String price = "0.00";//	最新成交价
    /**
     * Fiat value of one unit of price: refreshValue multiplies the new price by it to rebuild
     * shift2rmb, and the ticker overload resets it to 0.
     */
    private double baseRmb;
    /**
     * Filled only by setValue(CurrentCurrencyBean), the setter or a parcel; otherwise it stays 0.
     */
    private double baseUsdt;
    private float change_rate;//	24H涨跌幅
    private String shift2rmb = "0.0";
    private String volume = "0";//交易数量
    /**
     * Quote-side turnover. initVolumeAmount overwrites it only when a trade rate is known, so
     * otherwise the earlier value survives, and getVolumeString prefers it over volume when it is
     * above 0.
     */
    private String volumeAmount = "0";//交易额
    private boolean upFlag = true;//	（0下跌、1上涨）
    private String currency_id; //交易id
    private String baseid;//		基础币ID
    private String blockType;//	交易区块类型
    private String dayHeight = "0.00"; //24小时最高价
    private String dayLow = "0.00"; //24最低价
    public boolean isEmpty;
    /**
     * Must be non-null whenever isDrv is true, because getCurrency_mark and getTitleName call
     * contains on it and getTradePair and getPairTrade return it.
     */
    private String instrument_id;
    private int innovate_flag;
    private String zoneType = "1";// 交易区类型
    private int zoneSort = 0;// 板块排序
    private String on_trade_time;// 上币时间
    private String on_trade_countdown;// 上币倒计时
    private int takeDown = 1;// 是否下币(0=是，1=否)
    private String rankTyp = "";//涨幅榜类型
    /**
     * Stays 8 unless initLimit finds a pair entry or an instrument bean supplies its own
     * precision.
     */
    private int price_precision = 8;//价格小数位
    private int valuation_precision = 2;//法币价值小数位
    private String liquidity;
    private int label_id;// 标签ID
    private int is_sticky;// 置顶

    /**
     * A value of 0 means nothing was loaded; getLeverage_ratio then reports 3.
     */
    private  int leverage_ratio;
    /**
     * Parsed from stored JSON in initLimit and null until then; getLeverageList and
     * getLeverage_ratio_list turn null into an empty list.
     */
    private List<String> leverage_ratio_list;

    public String getRankTyp() {
        return rankTyp;
    }

    public void setRankTyp(String rankTyp) {
        this.rankTyp = rankTyp;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Stays -1 unless a type is passed to the RankData constructor, setType is called, or a parcel
     * restores it.
     */
    private int mType = -1;

    /**
     * Nonzero only through the position-taking MarketData constructor, the setter or a parcel.
     */
    private int position=0;
    private boolean topFlag;
    /**
     * Set true by the two instrument constructors, which switches the name, pair and volume
     * getters to instrument_id and raw volume. It is not written to the parcel, so a parcelled
     * copy reads as a spot row.
     */
    public boolean isDrv=false;


    /**
     * The int field is boxed on return.
     */
    public Integer getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * Formats with price_precision, so the text depends on whether initLimit or an instrument bean
     * has already set it; the stored value stays raw.
     */
    public String getDayLow() {
        return NumberFormatUtils.toFixed(dayLow, price_precision);
    }

    public void setDayLow(String dayLow) {
        this.dayLow = dayLow;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    /**
     * Same formatting rule as getDayLow.
     */
    public String getDayHeight() {
        return NumberFormatUtils.toFixed(dayHeight, price_precision);
    }

    public void setDayHeight(String dayHeight) {
        this.dayHeight = dayHeight;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    /**
     * Placeholder row: literal text values plus the isEmpty flag. initLimit is not called, so the
     * precisions keep their defaults.
     */
    public MarketEntity(boolean isEmpty) {
        currency_mark = "currency_mark";//	币种名称
        trade = "0";//	交易币种
        pair_trade = "pair_trade"; //交易对名称
        price = "0";//	最新成交价
        change_rate = 0;//	24H涨跌幅
        this.isEmpty = isEmpty;
    }

    /**
     * initLimit runs last because it keys on the pair_trade just assigned.
     */
    public MarketEntity(String currencyMark, String trade, String pair_trade, String price, float change_rate, String shift2rmb) {
        this.currency_mark = currencyMark;
        this.trade = trade;
        this.pair_trade = pair_trade;
        this.price = price;
        this.change_rate = change_rate;
        this.shift2rmb = shift2rmb;
        ((MarketEntity) this).initLimit();
    }

    public MarketEntity() {

    }

    /**
     * Delegates to the MarketData path with a null list bean and the base mark as trade; setValue
     * never reads the list bean, so the null is accepted.
     */
    public MarketEntity(MarketData.ListBean.TradeinfoBean tradeinfo) {

        this(null, tradeinfo.getBasemark(), tradeinfo);
    }

    /**
     * pair_trade joins the trade mark and base mark with an underscore. initVolumeAmount is not
     * called, so volumeAmount stays "0" and getVolumeString falls back to volume.
     */
    public MarketEntity(FundMarketData.ListBean bean) {
        this.currency_mark = bean.getTrade_mark();
        this.currency_id = bean.getCurrency_id();
        this.baseid = bean.getBaseid();
        this.trade = bean.getBase_mark();
        this.price = bean.getNew_price();
        this.change_rate = AppUtils.toFloat(bean.get_$24H_change_rate());
        this.shift2rmb = bean.getShift2rmb();
        this.volume = bean.get_$24H_done_num();
        this.pair_trade = currency_mark + "_" + trade;
        ((MarketEntity) this).initLimit();
    }

    /**
     * The bridge bean carries only ids, marks and block type, so price, volume and rate keep their
     * defaults of "0.00", "0" and 0.
     */
    public MarketEntity(JsTradeBean bean) {
        this.currency_mark = bean.getCurrency_mark();
        this.currency_id = bean.getCurrency_id();
        this.baseid = bean.getBase_id();
        this.trade = bean.getBase_mark();
        this.blockType = bean.getBlock_type();
        this.pair_trade = currency_mark + "_" + trade;
        ((MarketEntity) this).initLimit();
    }

    public MarketEntity(String currencyMark, String currencyId, String baseid, String trade, String blockType) {
        this.currency_mark = currencyMark;
        this.currency_id = currencyId;
        this.baseid = baseid;
        this.trade = trade;
        this.blockType = blockType;
        pair_trade = currency_mark + "_" + this.trade;
        ((MarketEntity) this).initLimit();
    }

    /**
     * Zone type comes from the bean itself and zoneSort is 0.
     */
    public MarketEntity(RankData.TopBean info) {
        this(info, info.getZone_type(), 0);
    }

    /**
     * Sets the list type after the delegated constructor has filled every field.
     */
    public MarketEntity(RankData.TopBean info, int type) {
        this(info);
        mType = type;
        ((MarketEntity) this).initLimit();
    }

    /**
     * The pair string is split by AppUtils.splitTradePair: element 0 becomes currency_mark,
     * element 1 becomes trade, and pair_trade is rebuilt with an underscore. initVolumeAmount
     * comes after price, volume and trade are assigned because it reads all three, and initLimit
     * needs the finished pair_trade.
     */
    public MarketEntity(RankData.TopBean info, String zone, int zoneSort) {
        logo = info.getCurrency_logo();
        price = info.getNew_price();
        change_rate = AppUtils.toFloat(info.get_$24H_change_rate());
        shift2rmb = info.getShift2rmb();
        volume = info.get_$24H_done_num();
        upFlag = info.get_$24H_change_status() == 1;
        currency_id = info.getCurrency_id();
        baseid = info.getBaseid() + "";
        blockType = "" + info.getBlock_type();
        zoneType = zone;
        String[] aa = AppUtils.splitTradePair(info.getTrade_pair());
        currency_mark = aa[0];
        trade = aa[1];
        pair_trade = currency_mark + "_" + trade;
        this.zoneSort = zoneSort;

        on_trade_time = info.getOn_trade_time();
        on_trade_countdown = info.getOn_trade_countdown();
        takeDown = info.getTake_down();
        ((MarketEntity) this).initVolumeAmount();
        ((MarketEntity) this).initLimit();
    }

    /**
     * Rank rows leave shift2rmb at "0.0" and zoneType at "1", and volumeAmount stays "0" since
     * initVolumeAmount is not called.
     */
    public MarketEntity(TradeRankInfo info,String rankTyp) {
        this.rankTyp =rankTyp;
        logo = info.getCurrency_logo();
        price = info.getNew_price();
        change_rate = AppUtils.toFloat(info.getDay_change_rate());
        volume = info.getDay_done_num();
        upFlag = info.getDay_change_status() == 1;
        currency_id = info.getCurrency_id();
        baseid = info.getBase_id() + "";
        String[] aa = AppUtils.splitTradePair(info.getTrade_pair());
        currency_mark = aa[0];
        trade = aa[1];
        pair_trade = currency_mark + "_" + trade;
        on_trade_time = info.getOnline_date();
        on_trade_countdown = info.getCount_down();
        takeDown = info.getTake_down();
        ((MarketEntity) this).initLimit();
    }

    /**
     * Perpetual row. currency_mark is the instrument id with "PERP" removed, trade and pair_trade
     * are empty, and shift2rmb mirrors the price. initLimit is not called, so both precisions come
     * from the bean.
     */
    public MarketEntity(IndexCollectionData.InfoBean.InverseBean bean, String zoneType, int zoneSort) {
        instrument_id = bean.getInstrument_id();
        logo = bean.getCurrency_logo();
        base_currency = bean.getBase_currency();
        price = bean.getNew_price();
        change_rate = AppUtils.toFloat(bean.get_$24H_change_rate());
        shift2rmb = price;
        volume = bean.get_$24H_done_num();
        upFlag = bean.get_$24H_change_status() == 1;
        currency_id = "";
        baseid = "";
        blockType = "";
        this.zoneType = zoneType;
        pair_trade = "";
        isDrv = true;
        currency_mark = bean.getInstrument_id().replace("PERP", "");
        trade = "";
        price_precision = bean.getPrice_precision();
        valuation_precision = bean.getValuation_precision();
        this.zoneSort = zoneSort;
        ((MarketEntity) this).initVolumeAmount();
    }

    /**
     * Same shape as the inverse constructor, but the rate comes from the 24h block and upFlag is
     * change_rate >= 0, so a flat 0 counts as up.
     */
    public MarketEntity(InstrumentListData.ItemBean bean, String zoneType, int zoneSort) {
        instrument_id = bean.getInstrument_id();
        logo = bean.getCurrency_logo();
        price = bean.getTicker().getNew_price();
        change_rate = AppUtils.toFloat(bean.get_$24h().getPriceChangePercent());
        shift2rmb = price;
        volume = bean.get_$24h().getVolume();
        upFlag = change_rate >= 0;
        currency_id = "";
        baseid = "";
        blockType = "";
        this.zoneType = zoneType;
        pair_trade = "";
        isDrv = true;
        base_currency = bean.getBase_currency();
        currency_mark = bean.getInstrument_id().replace("PERP", "");
        trade = "";
        price_precision = bean.getPrice_precision();
        valuation_precision = bean.getValuation_precision();
        this.zoneSort = zoneSort;
        ((MarketEntity) this).initVolumeAmount();
    }

    /**
     * Index row: the price is preformatted to 8 decimals and upFlag is set only for a strictly
     * positive change. pair_trade ends in an underscore because trade is empty, and no initLimit
     * lookup happens.
     */
    public MarketEntity(TopMarketData.ListBean bean) {
        currency_mark = bean.getName();
        price = AppUtils.formatDecimal(bean.getIndex(), 8);
        change_rate = (float) bean.get_$24h_delta_percent();
        currency_id = "" + bean.getId();
        baseid = "";
        trade = "";
        blockType = "0";
        pair_trade = currency_mark + "_" + trade;
        price_precision = 8;
        valuation_precision = 2;
        topFlag = true;
        upFlag = change_rate > 0;
    }

    public MarketEntity(MarketData.ListBean listBean, String zone, MarketData.ListBean.TradeinfoBean tradeInfo) {
        this(listBean, zone, tradeInfo, 0);
    }

    /**
     * Fills every field through setValue, then records the list position.
     */
    public MarketEntity(MarketData.ListBean listBean, String zone, MarketData.ListBean.TradeinfoBean tradeInfo, int position) {

        this.setValue(listBean, zone, tradeInfo);
        this.position = position;

    }

    /**
     * Reads must match writeToParcel field for field, and booleans travel as bytes where nonzero
     * means true. Fields not read here keep their declared defaults, including isDrv,
     * instrument_id, liquidity, is_sticky, rankTyp, base_currency and the leverage values.
     */
    protected MarketEntity(Parcel in) {
        is_mpt = in.readInt();
        is_margin = in.readInt();
        this.currency_mark = in.readString();
        this.logo = in.readString();
        this.trade = in.readString();
        this.pair_trade = in.readString();
        this.price = in.readString();
        this.change_rate = in.readFloat();
        this.shift2rmb = in.readString();
        this.volume = in.readString();
        volumeAmount = in.readString();
        this.upFlag = in.readByte() != 0;
        this.dayHeight = in.readString();
        this.dayLow = in.readString();
        this.currency_id = in.readString();
        this.baseid = in.readString();
        this.baseRmb = in.readDouble();
        this.baseUsdt = in.readDouble();
        blockType = in.readString();
        zoneType = in.readString();
        zoneSort = in.readInt();
        mType = in.readInt();
        price_precision = in.readInt();
        valuation_precision = in.readInt();
        position = in.readInt();
        topFlag = in.readByte() != 0;
        innovate_flag = in.readInt();
        on_trade_time = in.readString();
        on_trade_countdown = in.readString();
        takeDown = in.readInt();
        label_id = in.readInt();
    }

    /**
     * Parcelable requires this static creator to rebuild instances and arrays.
     */
    public static final Creator<MarketEntity> CREATOR = new Creator<MarketEntity>() {
        @Override
        public MarketEntity createFromParcel(Parcel in) {
            return new MarketEntity(in);
        }

        @Override
        public MarketEntity[] newArray(int size) {
            return new MarketEntity[size];
        }
    };

    /**
     * Sets a fixed default pair before initLimit so that the lookup key exists.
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
     * Looks up per-pair limits by pair_trade; with no entry every limit field keeps its current
     * value. Gson turns stored JSON such as ["3","5"] into the list ["3","5"].
     */
    public void initLimit() {
        PairLimitEntity data = CommUtils.getPairLimit(pair_trade);
        if (data != null) {
            price_precision = data.getPricePrecision();
            valuation_precision = data.getValuationPrecision();
            is_mpt = data.getIsMpt();
            is_margin =data.getIsMargin();
            leverage_ratio=data.getLeverageRatio();
            leverage_ratio_list= new Gson().fromJson(data.getLeverageRatioListData(), new TypeToken<List<String>>(){}.getType());
        }
    }

    /**
     * The rate is looked up by the quote currency in trade. For example, rate 1, price 2.5 and
     * volume 100 give "250.0", and large results follow Double.toString, which switches to E
     * notation from 10 million upward. A missing or zero rate leaves volumeAmount unchanged.
     */
    private void initVolumeAmount() {
        double tradeRate = AppUtils.textToDouble(AppConfig.tradeRates.get(trade));
        if (tradeRate > 0) {
            double priceValue = AppUtils.textToDouble(price);
            double volumeValue = AppUtils.textToDouble(volume);
            double count = tradeRate * priceValue * volumeValue;
            volumeAmount = "" + count;
        }
    }

    public String getPriceString() {
        return NumberFormatUtils.format(price, price_precision);
    }

    /**
     * Instrument rows always show raw volume. Spot rows show volumeAmount when it parses above 0
     * and fall back to volume otherwise, both formatted with 0 decimals into the localized volume
     * template.
     */
    public String getVolumeString() {
        if (isDrv) {
            return AppUtils.getFormatString("App_Index_Volume", NumberFormatUtils.format(volume, 0));
        }
        if (AppUtils.textToDouble(volumeAmount) > 0) {
            return AppUtils.getFormatString("App_Index_Volume", NumberFormatUtils.format(volumeAmount, 0));
        }
        return AppUtils.getFormatString("App_Index_Volume", NumberFormatUtils.format(volume, 0));

    }

    public String getDayVolume() {
        return NumberFormatUtils.format(volume, 0);
    }

    /**
     * Joins the two ids with an underscore, e.g. currency_id "7" and baseid "2" give "7_2".
     */
    public String getPairId() {
        return currency_id + "_" + baseid;
    }


    /**
     * Instrument ids containing "-MOVE-" get the move title; other instruments are named by
     * AppUtils.getInstrumentName with an empty suffix.
     */
    public String getCurrency_mark() {
        if (isDrv) {
            return instrument_id.contains("-MOVE-") ? AppUtils.getMoveTitle(instrument_id) : AppUtils.getInstrumentName(instrument_id, "");
        }
        return currency_mark;
    }

    /**
     * Returns a new list each call with "X" appended, e.g. ["3","5"] becomes ["3X","5X"]; the
     * stored list is not modified.
     */
    public List<String> getLeverageList(){
        List<String> list=new ArrayList<>();
        if (leverage_ratio_list!=null){
            Iterator<String> iterator = leverage_ratio_list.iterator();
            while (iterator.hasNext()){
                list.add(iterator.next()+"X");
            }
        }
        return list;
    }

    /**
     * Returns the stored list itself when set, so changes to it affect this row.
     */
    public List<String> getLeverage_ratio_list() {
        if (leverage_ratio_list==null){
            return new ArrayList<>();
        }
        return leverage_ratio_list;
    }

    public void setLeverage_ratio_list(List<String> leverage_ratio_list) {
        this.leverage_ratio_list = leverage_ratio_list;
    }

    public int getLeverage_ratio() {
        return leverage_ratio == 0 ? 3 : leverage_ratio;
    }

    public void setLeverage_ratio(int leverage_ratio) {
        this.leverage_ratio = leverage_ratio;
    }

    /**
     * Fiat conversion is delegated to AppUtils using the quote currency, shift2rmb and this row's
     * valuation precision.
     */
    public String getRmbString() {
        return AppUtils.toFiatText(price, trade, shift2rmb, valuation_precision, true);
    }

    /**
     * The parameter shadows the field: it formats only the price text, while formatPriceInfo still
     * receives this row's own valuation_precision.
     */
    public String getPriceInfo(int valuation_precision) {
        String price = AppUtils.formatPrice(this.price, valuation_precision);
        return AppUtils.formatPriceInfo(this.price, price, shift2rmb, this.valuation_precision);
    }

    public String getRmbStringNo() {
        return AppUtils.getFiatStringNo(price, trade, shift2rmb, valuation_precision, true, false);
    }

    public String getFaitValuation() {
        return AppUtils.getFiatValuation(trade, price, shift2rmb);
    }

    /**
     * NaN or infinite rates show "0%". A positive rate, or exactly 0 while upFlag is set, gets a
     * "+" prefix; negative rates rely on the formatted number's own sign.
     */
    public String getRateString() {
        Float rateNum = change_rate;
        if (rateNum.isNaN() || rateNum.isInfinite()) {
            return "0%";
        } else {
            String rate = NumberFormatUtils.format(change_rate, 2);
            if (change_rate > 0 || (change_rate == 0 && isUpFlag())) {
                return "+" + rate + "%";
            }
            return rate + "%";
        }
    }

    /**
     * Takes the last list entry, e.g. ["3","5","10"] gives "10", and "3" when the list is null or
     * empty.
     */
    public String getMargin() {
        if (leverage_ratio_list!=null&&leverage_ratio_list.size()>0){
            return leverage_ratio_list.get(leverage_ratio_list.size()-1);
        }
        return "3";
    }

    public String getMarginStr() {
        return getMargin() + "X";
    }

    /**
     * The second argument becomes the quote currency in trade, while zoneType is read from
     * tradeInfo. The change status must be non-null, and only "1" marks a rise. Unlike the other
     * paths, volumeAmount is copied from the server here, and initLimit runs last because it needs
     * the rebuilt pair_trade.
     */
    public void setValue(MarketData.ListBean listBean, String trade, MarketData.ListBean.TradeinfoBean tradeInfo) {
        currency_mark = tradeInfo.getCurrency_mark();
        logo = tradeInfo.getCurrency_logo();
        this.trade = trade;
        this.baseRmb = AppUtils.textToDouble(tradeInfo.getBasermb());
        pair_trade = currency_mark + "_" + this.trade;
        price = tradeInfo.getNew_price();
        change_rate = AppUtils.toFloat(tradeInfo.get_$24H_change_rate());
        shift2rmb = tradeInfo.getShift2rmb();
        volume = tradeInfo.get_$24H_done_num();
        volumeAmount = tradeInfo.get_$24H_done_amount();
        upFlag = tradeInfo.get_$24H_change_status().equals("1");
        currency_id = tradeInfo.getCurrency_id();
        baseid = tradeInfo.getBaseid();
        blockType = tradeInfo.getBlock_type();
        zoneType = tradeInfo.getZone_type();
        zoneSort = AppUtils.toInt(tradeInfo.getZone_sort());
        dayHeight = tradeInfo.getMax_price();
        dayLow = tradeInfo.getMin_price();
        takeDown = tradeInfo.getTakeDown();
        label_id = tradeInfo.getLabel_id();
        is_sticky = tradeInfo.getIs_sticky();
        liquidity = tradeInfo.getLiquidity();
        ((MarketEntity) this).initLimit();
    }


    /**
     * The order matters: baseRmb is derived from the old price and shift2rmb before price is
     * overwritten. For example, shift2rmb "700" with price "100" gives baseRmb 7, and a new last
     * of 110 then gives shift2rmb "770.0". volumeAmount is recomputed only after the new price and
     * volume are in place.
     */
    public void refreshValue(SubscribContent.MarketBean info) {
        change_rate = (float) NumberFormatUtils.parseDouble(info.getRate());
        try {
            double v = AppUtils.textToDouble(AppConfig.rmbRates.get(info.getTrade()));
            if (v == 0) {
                // A price of 0 would make this double division give Infinity or NaN, so the
                // previous baseRmb is kept in that case.
                double oldPrice = AppUtils.textToDouble(price);
                if (oldPrice != 0) {
                    this.baseRmb = AppUtils.textToDouble(shift2rmb) / oldPrice;
                }
            } else {
                this.baseRmb = v;
            }
        } catch (Exception e) {

        }

        price = info.getLast();
        dayLow = info.getLow_24h();
        dayHeight = info.getHigh_24h();
        volume = info.getBase_volume_24h();
        initVolumeAmount();
        shift2rmb = "" + AppUtils.textToDouble(price) * baseRmb;
        upFlag = change_rate >= 0;
    }

    /**
     * Change is derived from the 24h open, e.g. last 105 and open 100 give 5.0; a zero last or
     * open yields 0. Fiat value is simply the price, so baseRmb is cleared.
     */
    public void refreshValue(HyTickerBean info) {
        this.baseRmb =0;
        price = info.getLast();
        dayLow = info.getLow_24h();
        dayHeight = info.getHigh_24h();
        volume = info.getVolume_24h();
        double open24 = AppUtils.textToDouble(info.getOpen_24h());
        if (AppUtils.textToDouble(price) != 0 && open24 != 0) {
            change_rate = (float) ((AppUtils.textToDouble(price) - open24) / open24 * 100);
        }else{
            change_rate = 0;
        }
        shift2rmb = price;
        upFlag = change_rate >= 0;
    }


    /**
     * volumeAmount is computed locally from the trade rate, and initLimit reruns with the existing
     * pair_trade.
     */
    public void setValue(TradeData.CurrentCurrencyBean info) {
        logo = info.getCurrency_logo();
        price = info.getNew_price();
        change_rate = AppUtils.toFloat(info.get_$24H_change_rate());
        shift2rmb = info.getShift2rmb();
        volume = info.get_$24H_done_num();
        upFlag = info.get_$24H_change_status() == 1;
        this.currency_id = info.getCurrency_id();
        this.baseid = info.getBaseid();
        dayHeight = info.getMax_price();
        dayLow = info.getMin_price();
        baseRmb = info.getBasermb();
        baseUsdt = info.getBase2usdt();
        ((MarketEntity) this).initVolumeAmount();
        ((MarketEntity) this).initLimit();
    }

    public String getCurrency_id() {
        return currency_id;
    }

    /**
     * Spot rows put the quote currency first, e.g. currency_mark "BTC" and trade "USDT" give
     * "USDT_BTC", the reverse of pair_trade.
     */
    public String getTradePair() {
        if (isDrv) {
            return instrument_id;
        }
        return trade + "_" + currency_mark;
    }

    /**
     * The suffix is used only for non-move instruments; spot rows show mark/trade.
     */
    public String getTitleName(String suffix) {
        if (isDrv) {
            return instrument_id.contains("-MOVE-") ? AppUtils.getMoveTitle(instrument_id) : AppUtils.getInstrumentName(instrument_id, suffix);
        }
        return currency_mark + "/" + trade;
    }

    /**
     * Spot rows use a slash here, unlike the underscore in pair_trade.
     */
    public String getPairTrade() {
        if (isDrv){
            return instrument_id;
        }
        return currency_mark + "/" + trade;
    }

    /**
     * Fills the localized total template with the quote currency.
     */
    public String getTradeString() {
        return AppUtils.getFormatString("App_TradeLimitPrice_TotalWithUnit", trade);
    }

    public String getTradePrice() {
        return AppUtils.getFormatString("App_TradeLimitPrice_PriceWithUnit", trade);
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Formats the raw price with the given precision and ignores price_precision.
     */
    public String getPrice(int precision) {
        return NumberFormatUtils.toFixed(price, precision);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getBasePrice() {
        return baseRmb;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    /**
     * An exact, case-sensitive match on the quote currency.
     */
    public boolean isUsdt() {
        return "USDT".equals(trade);
    }

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    /**
     * True only when both ids and both marks are non-empty.
     */
    public boolean isAvailable() {
        return !StringUtils.isEmpty(currency_id) && !StringUtils.isEmpty(currency_mark) && !StringUtils.isEmpty(baseid) && !StringUtils.isEmpty(trade);
    }


    public float getChange_rate() {
        return change_rate;
    }

    public void setChange_rate(float change_rate) {
        this.change_rate = change_rate;
    }

    public String getShift2rmb() {
        return shift2rmb;
    }

    public void setShift2rmb(String shift2rmb) {
        this.shift2rmb = shift2rmb;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeAmount() {
        return volumeAmount;
    }

    public void setVolumeAmount(String volumeAmount) {
        this.volumeAmount = volumeAmount;
    }

    public boolean isUpFlag() {
        return upFlag;
    }

    public void setUpFlag(boolean upFlag) {
        this.upFlag = upFlag;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Fills the localized available-balance template with the base mark.
     */
    public String getAmmount() {
        return AppUtils.getFormatString("App_TradeLimitPrice_Available2", currency_mark);
    }

    public String getAmountString() {
        return AppUtils.getString("App_1121_A13");
    }

    /**
     * Turns the stored logo value into a full image URL through ImageUtils.
     */
    public String getPathLogo() {
        return ImageUtils.getImageUrl(logo);
    }

    public String getBase_currency() {
        return base_currency;
    }

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Empty or null zone text falls back to ZONE_MAIN.
     */
    public String getZoneType() {
        if (TextUtils.isEmpty(zoneType)) {
            return MarketEntity.ZONE_MAIN;
        }
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public int getInnovate_flag() {
        return innovate_flag;
    }

    public void setInnovate_flag(int innovate_flag) {
        this.innovate_flag = innovate_flag;
    }

    public int getZoneSort() {
        return zoneSort;
    }

    public void setZoneSort(int zoneSort) {
        this.zoneSort = zoneSort;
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

    /**
     * True when the stored value is 0; getTakeDownValue returns the raw int.
     */
    public boolean getTakeDown() {
        return takeDown == 0;
    }

    public int getTakeDownValue() {
        return takeDown;
    }

    public void setTakeDown(int takeDown) {
        this.takeDown = takeDown;
    }

    public Integer getZoneSortInt() {
        return zoneSort;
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

    /**
     * True when the parsed liquidity is at most 1.
     */
    public Boolean getIsLiquidity() {
        return AppUtils.textToDouble(liquidity) <= 1;
    }

    public void setLiquidity(String liquidity) {
        this.liquidity = liquidity;
    }

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public int getIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(int is_sticky) {
        this.is_sticky = is_sticky;
    }

    public double getBaseRmb() {
        return baseRmb;
    }

    public void setBaseRmb(double baseRmb) {
        this.baseRmb = baseRmb;
    }

    public double getBaseUsdt() {
        return baseUsdt;
    }

    public void setBaseUsdt(double baseUsdt) {
        this.baseUsdt = baseUsdt;
    }

    public String getPair_trade() {
        return pair_trade;
    }

    public void setPair_trade(String pair_trade) {
        this.pair_trade = pair_trade;
    }

    /**
     * Any is_margin value other than 1 counts as spot.
     */
    public boolean isSpot() {
        return is_margin != 1;
    }

    /**
     * No file descriptors are written, so Parcelable expects 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with the Parcel constructor, so adding or moving a field means
     * changing both in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_mpt);
        dest.writeInt(is_margin);
        dest.writeString(this.currency_mark);
        dest.writeString(this.logo);
        dest.writeString(this.trade);
        dest.writeString(this.pair_trade);
        dest.writeString(this.price);
        dest.writeFloat(this.change_rate);
        dest.writeString(this.shift2rmb);
        dest.writeString(this.volume);
        dest.writeString(volumeAmount);
        dest.writeByte((byte) (this.upFlag ? 1 : 0));
        dest.writeString(this.dayHeight);
        dest.writeString(this.dayLow);
        dest.writeString(this.currency_id);
        dest.writeString(this.baseid);
        dest.writeDouble(this.baseRmb);
        dest.writeDouble(this.baseUsdt);
        dest.writeString(blockType);
        dest.writeString(zoneType);
        dest.writeInt(zoneSort);
        dest.writeInt(mType);
        dest.writeInt(price_precision);
        dest.writeInt(valuation_precision);
        dest.writeInt(position);
        dest.writeByte((byte) (topFlag ? 1 : 0));
        dest.writeInt(innovate_flag);
        dest.writeString(on_trade_time);
        dest.writeString(on_trade_countdown);
        dest.writeInt(takeDown);
        dest.writeInt(label_id);
    }

}
