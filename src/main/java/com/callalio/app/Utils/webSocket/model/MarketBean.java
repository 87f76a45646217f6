/*
 * Holds one contract market's display data (identifiers, prices, decimal counts, order limits,
 * order-book levels and recent trades) as a Serializable bean. Instances come from a market-list
 * entity, from an instrument-list item, or from fixed default contracts set by the boolean
 * constructor, init or initSimulation. Both model constructors build a display name with
 * CommUtils.replacePerpSuffix and compute valuationPrice as last price times a USDT rate from
 * AppGlobals.tradeTextMap, falling back to a cached rate. Derived getters such as getMark, isWave,
 * isSimulation, getRateString and isUpFlag re-read the stored strings on each call, and
 * getMaxLimit picks a position-limit tier for a leverage. The nested beans hold order-book levels
 * and trades; TradeListBean converts two trade payload types and can rescale prices when the
 * sp_offer preference is on.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.app.AppGlobals;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_trade.data.model.MarketEntity;

import app.storage.SpUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The three nested beans also implement Serializable, but Java serialization of a whole instance
 * still needs PartMarketBean, OpenMaxLimitsBean and whatever object sits in amplitude to be
 * serializable at runtime.
 */
public class MarketBean implements Serializable {

    /**
     * Defaults to "" and changes only through setTs; no constructor touches it.
     */
    private String ts = "";
    /**
     * Every constructor except the no-arg one, and both init methods, set this to "marketList".
     */
    private String part = "";

    private PartMarketBean rate;
    private PartMarketBean index;
    private String instrumentName;

    private String baseCurrency;
    private String marketId = "";
    /**
     * The "——" placeholder stays until setMarkPrice runs; indexPrice below starts with the same
     * placeholder and no constructor replaces either one.
     */
    private String markPrice = "——";
    private String indexPrice = "——";
    private String unit;
    private String clearCurrency;
    private String tradingDay;

    private String start_time;
    private String delivery_time;
    private String lastPrice;

    private String rangValue;
    /**
     * Change percentage kept as a plain number string without a "%" sign, which getRateString
     * adds; the model constructors copy it from change_rate or from the 24h priceChangePercent.
     */
    private String rangRate;
    private String fee;
    private String valuationPrice;
    private String productId;
    private String tradeType;

    private String area;
    /**
     * 10000 remains only when the bean is not built from an instrument item; that constructor
     * overwrites it with toLongOrZero of the model's value.
     */
    private long max_order_amount = 10000;
    /**
     * Starts at 1; only the instrument-item constructor and setIs_trading change it.
     */
    private int is_trading = 1;
    //交割费率
    private String delivery_feerate;

    private String minOrderAmountChange;

    /**
     * Never derived here; it stays 0 until setDistanceDays is called.
     */
    private long distanceDays;
    private List<BidListBean> bidList;
    private List<AskListBean> askList;
    private List<TradeListBean> tradeList;
    /**
     * Leverage tiers read by getMaxLimit and hasOpenMax; getMaxLimit reorders this list in place
     * by leverage.
     */
    private List<InstrumentListData.ItemBean.OpenMaxLimitsBean> open_max_limits;
    private boolean isSelf = true;
    private String contract_type;
    /**
     * Typed as Object, so any value passed to setAmplitude is stored without conversion.
     */
    private Object amplitude;
    private String minOrderPriceChange;
    /**
     * Stays 0 unless set; the market-entity constructor fixes it at 8 and the instrument
     * constructor copies the asset precision.
     */
    private int amountDecimals;
    private int priceDecimals;

    private String volume;
    private String dayVolume;
    private String turnover;
    private String highestPrice;
    private String lowestPrice;
    private String openPrice;
    private String settlementPrice;
    private String preSettlementPrice;
    private String preClosePrice;
    private String upperLimitPrice;
    private String lowerLimitPrice;
    private String openInterest;
    private double longmarginratio;
    private double shortmarginratio;
    /**
     * 个人杠杆
     */
    private String defaultLeverage;
    /**
     * 最大杠杆
     */
    private String maxLeverage;
    /**
     * 基差
     **/
    private double basisPrice;
    private String default_long_margin_ratio;
    private String default_short_margin_ratio;
    private String currency_logo;
    private String isInverse;
    private String base_currency;
    private String pre_instrument;
    /**
     * 合约乘数
     **/
    private double volumemultiple;
    /**
     * 计价币种
     **/
    private String priceCurrency;

    /**
     * Leaves every field at its declared default, for example marketId "", so getMark returns
     * "USD" and isSimulation returns false until setters fill the bean.
     */
    public MarketBean() {
    }


    public boolean isSelf() {
        return true;
    }
    /**
     * Builds a market-list row from a MarketEntity; the unit argument only feeds replacePerpSuffix
     * and is not stored, so the unit field stays null here.
     */
    public MarketBean(MarketEntity model,String unit) {
        this.marketId = model.getInstrument_id();
        this.instrumentName = CommUtils.replacePerpSuffix(model.getInstrument_id(), unit);
        this.baseCurrency = model.getBase_currency();
        this.priceDecimals = model.getPrice_precision();
        this.amountDecimals = 8;
        this.part = "marketList";
        this.lastPrice = model.getPrice();
        // The USDT rate comes from the shared AppGlobals.tradeTextMap text; when that parses to 0
        // the rate cached by DigitalAmountFormatter is used instead.
        double usdtNumber = DigitalAmountFormatter.parseDecimal(AppGlobals.tradeTextMap.get("USDT"));
        if (usdtNumber == 0) {
            usdtNumber = DigitalAmountFormatter.loadEnglishRateFromCache();
        }
        // Concatenating a double gives its Java text form, so a lastPrice of "100" with a rate of
        // 7 yields "700.0", not "700".
        this.valuationPrice = "" + DigitalAmountFormatter.parseDecimal(lastPrice) * usdtNumber;
        this.rangRate = model.getChange_rate() + "";
        this.isSelf=true;
    }
    /**
     * Fills a fixed contract whatever the argument; contract_type "1" makes isWave true, and the
     * marketId contains "MOVE", so getMark returns "USDT".
     */
    public MarketBean(boolean isWave) {
        this.baseCurrency = "";
        this.marketId = "BTC-MOVE-20220511";
        this.instrumentName = "BTC-MOVE-20220511";
        this.unit = "张";
        this.clearCurrency = "USDT";
        this.priceDecimals=1;
        this.part = "marketList";
        this.productId = "BTC";
        this.tradeType = "3";
        this.area = "10";
        this.isSelf=true;
        this.contract_type = "1";
    }

    /**
     * Resets the bean to a fixed perpetual contract; "BTCUSDTPERP" gives getMark "USDT", and
     * because it lacks "2PERP", isSimulation returns false.
     */
    public void init() {
        this.baseCurrency = "BTC";
        this.marketId = "BTCUSDTPERP";
        this.instrumentName = "BTCUSDT永续";
        this.unit = "张";
        this.clearCurrency = "USDT";
        this.priceDecimals=1;
        this.part = "marketList";
        this.productId = "BTC";
        this.tradeType = "3";
        this.area = "10";
        this.isSelf=true;
    }

    /**
     * Unlike init this leaves baseCurrency at its previous value; the "BTCUSDT2PERP" id makes
     * isSimulation true and getMark "USDT".
     */
    public void initSimulation() {
        this.isSelf=true;
        this.marketId = "BTCUSDT2PERP";
        this.instrumentName = "BTCUSDT2永续";
        this.unit = "张";
        this.clearCurrency = "USDT2";
        this.priceDecimals = 4;
        this.part = "marketList";
        this.productId = "BTC";
        this.tradeType = "3";
        this.area = "18";
    }

    /**
     * Builds a bean from an instrument-list item; getTicker() and get_$24h() must return non-null
     * objects, or this constructor throws a NullPointerException.
     */
    public MarketBean(InstrumentListData.ItemBean model,String unit) {
        this.marketId = model.getInstrument_id();
        this.instrumentName = CommUtils.replacePerpSuffix(model.getInstrument_id(), unit);
        this.clearCurrency = model.getClear_currency();
        this.baseCurrency = model.getBase_currency();
        this.priceDecimals = model.getPrice_precision();
        this.amountDecimals = model.getAsset_precision();
        this.delivery_time = model.getDelivery_time();
        this.part = "marketList";
        this.productId = model.getPrice_currency();
        // Only an is_inverse of exactly 1 maps to "9"; every other value, including 0, maps to
        // "10", and isInverse below keeps the raw number as text.
        this.area = model.getIs_inverse() == 1 ? "9" : "10";
        this.lastPrice = model.getTicker().getNew_price();
        double usdtNumber = DigitalAmountFormatter.parseDecimal(AppGlobals.tradeTextMap.get("USDT"));
        if (usdtNumber == 0) {
            usdtNumber = DigitalAmountFormatter.loadEnglishRateFromCache();
        }
        this.valuationPrice = "" + DigitalAmountFormatter.parseDecimal(lastPrice) * usdtNumber;
        this.rangRate = model.get_$24h().getPriceChangePercent();
        this.isSelf=true;
        this.fee = model.getMaxFee();
        // The volume multiple is parsed from its string form into a double once here; later
        // changes go through setVolumemultiple.
        this.volumemultiple = DigitalAmountFormatter.parseDecimal(model.getVolume_multiple());
        this.isInverse = "" + model.getIs_inverse();
        this.open_max_limits = model.getOpen_max_limits();
        this.contract_type = model.getContract_type();
        this.max_order_amount = DigitalAmountFormatter.toLongOrZero(model.getMax_order_amount());
        this.is_trading = model.getIs_trading();
    }
    /**
     * Returns the max_limit of the lowest leverage tier that still covers the requested leverage,
     * or -1 when there are no tiers or none reaches it.
     */
    public double getMaxLimit(int leverage){
        if (open_max_limits!=null&&open_max_limits.size()>0) {
            // Sorting ascending by leverage makes the first match below the smallest sufficient
            // tier; the stored list is reordered by every call.
            Collections.sort(open_max_limits, new Comparator<InstrumentListData.ItemBean.OpenMaxLimitsBean>() {
                @Override
                public int compare(InstrumentListData.ItemBean.OpenMaxLimitsBean o1, InstrumentListData.ItemBean.OpenMaxLimitsBean o2) {
                    return o1.getLeverageInt().compareTo(o2.getLeverageInt());
                }
            });
            for (InstrumentListData.ItemBean.OpenMaxLimitsBean item:open_max_limits){
                // With tiers 10→500 and 20→200, a leverage of 15 skips the 10 tier and returns
                // 200, a leverage of 5 returns 500, and a leverage of 25 falls through to -1.
                if (leverage<= DigitalAmountFormatter.toIntOrZero(item.getLeverage())){
                    return DigitalAmountFormatter.parseDecimal(item.getMax_limit());
                }
            }
        }
        // -1 marks "no limit found" and cannot be a real parsed limit from a tier, so callers can
        // test for it.
        return -1;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public double getVolumemultiple() {
        return volumemultiple;
    }

    public void setVolumemultiple(double volumemultiple) {
        this.volumemultiple = volumemultiple;
    }

    public String getPre_instrument() {
        return pre_instrument;
    }

    public void setPre_instrument(String pre_instrument) {
        this.pre_instrument = pre_instrument;
    }

    public String getBase_currency() {
        return base_currency;
    }

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    public String getIsInverse() {
        return isInverse;
    }

    public void setIsInverse(String isInverse) {
        this.isInverse = isInverse;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDefault_long_margin_ratio() {
        return default_long_margin_ratio;
    }

    public void setDefault_long_margin_ratio(String default_long_margin_ratio) {
        this.default_long_margin_ratio = default_long_margin_ratio;
    }

    public String getDefault_short_margin_ratio() {
        return default_short_margin_ratio;
    }

    public void setDefault_short_margin_ratio(String default_short_margin_ratio) {
        this.default_short_margin_ratio = default_short_margin_ratio;
    }
    public String getCurrency_logo() {
        return currency_logo;
    }

    public void setCurrency_logo(String currency_logo) {
        this.currency_logo = currency_logo;
    }

    public double getBasisPrice() {
        return basisPrice;
    }

    public void setBasisPrice(double basisPrice) {
        this.basisPrice = basisPrice;
    }

    public String getDefaultLeverage() {
        return defaultLeverage;
    }

    public void setDefaultLeverage(String defaultLeverage) {
        this.defaultLeverage = defaultLeverage;
    }

    public String getMaxLeverage() {
        return maxLeverage;
    }

    public void setMaxLeverage(String maxLeverage) {
        this.maxLeverage = maxLeverage;
    }

    public double getLongmarginratio() {
        return longmarginratio;
    }

    public void setLongmarginratio(double longmarginratio) {
        this.longmarginratio = longmarginratio;
    }

    public double getShortmarginratio() {
        return shortmarginratio;
    }

    public void setShortmarginratio(double shortmarginratio) {
        this.shortmarginratio = shortmarginratio;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public void setOpenInterest(String openInterest) {
        this.openInterest = openInterest;
    }

    public String getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public void setLowerLimitPrice(String lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public String getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(String upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public String getPreClosePrice() {
        return preClosePrice;
    }

    public void setPreClosePrice(String preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public String getPreSettlementPrice() {
        return preSettlementPrice;
    }

    public void setPreSettlementPrice(String preSettlementPrice) {
        this.preSettlementPrice = preSettlementPrice;
    }

    public String getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(String settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getDayVolume() {
        return dayVolume;
    }

    public void setDayVolume(String dayVolume) {
        this.dayVolume = dayVolume;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getTradeType() {
        return tradeType;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * True only for contract_type "1"; a null or any other code counts as not a wave contract.
     */
    public boolean isWave() {
        return "1".equals(contract_type);
    }

    /**
     * Applies the same non-empty check that getMaxLimit uses before it looks at any tier.
     */
    public boolean hasOpenMax() {
        return open_max_limits != null && open_max_limits.size() > 0;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    public Object getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(Object amplitude) {
        this.amplitude = amplitude;
    }

    public String getDelivery_feerate() {
        return delivery_feerate;
    }

    public void setDelivery_feerate(String delivery_feerate) {
        this.delivery_feerate = delivery_feerate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public PartMarketBean getRate() {
        return rate;
    }

    public void setRate(PartMarketBean rate) {
        this.rate = rate;
    }

    public PartMarketBean getIndex() {
        return index;
    }

    public void setIndex(PartMarketBean index) {
        this.index = index;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public int getAmountDecimals() {
        return amountDecimals;
    }

    public String getMarketId() {
        return marketId;
    }

    /**
     * Chooses the quote label from the id text alone: "BTCUSDTPERP" gives "USDT", an id containing
     * "MOVE" gives "USDT", and "BTCUSDPERP" gives "USD"; marketId must not be null, or contains
     * throws.
     */
    public String getMark() {
        if (marketId.contains("USDT")||marketId.contains("MOVE")) {
            return "USDT";
        } else {
            return "USD";
        }
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public String getIndexPrice() {
        return indexPrice;
    }


    public String getStart_time() {
        return start_time;
    }

    /**
     * Converts delivery_time with toLongOrZero and returns 0 when that conversion throws.
     */
    public long getDeliveryTimeLong() {
        try {
            return DigitalAmountFormatter.toLongOrZero(delivery_time);
        } catch (Exception e) {

        }
        return 0;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setMarkPrice(String markPrice) {
        this.markPrice = markPrice;
    }

    public void setIndexPrice(String indexPrice) {
        this.indexPrice = indexPrice;
    }

    public String getClearCurrency() {
        return clearCurrency;
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getRangValue() {
        return rangValue;
    }

    public void setRangValue(String rangValue) {
        this.rangValue = rangValue;
    }

    public String getRangRate() {
        return rangRate;
    }

    public void setRangRate(String rangRate) {
        this.rangRate = rangRate;
    }

    public String getValuationPrice() {
        return valuationPrice;
    }

    public void setValuationPrice(String valuationPrice) {
        this.valuationPrice = valuationPrice;
    }

    public int getPriceDecimals() {
        return priceDecimals;
    }

    public void setPriceDecimals(int priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    public void setAmountDecimals(int amountDecimals) {
        this.amountDecimals = amountDecimals;
    }

    public String getMinOrderAmountChange() {
        return minOrderAmountChange;
    }

    public void setMinOrderAmountChange(String minOrderAmountChange) {
        this.minOrderAmountChange = minOrderAmountChange;
    }

    public String getMinOrderPriceChange() {
        return minOrderPriceChange;
    }

    public void setMinOrderPriceChange(String minOrderPriceChange) {
        this.minOrderPriceChange = minOrderPriceChange;
    }

    /**
     * Adds a "+" only for strictly positive values: "2.5" becomes "+2.5%", "-1.2" stays "-1.2%",
     * and "0" becomes "0%".
     */
    public String getRateString() {
        double d = DigitalAmountFormatter.parseDecimal(rangRate);
        if (d > 0) {
            return "+" + rangRate + "%";
        }
        return rangRate + "%";
    }

    public List<TradeListBean> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradeListBean> tradeList) {
        this.tradeList = tradeList;
    }

    public List<BidListBean> getBidList() {
        return bidList;
    }

    public void setBidList(List<BidListBean> bidList) {
        this.bidList = bidList;
    }

    public List<AskListBean> getAskList() {
        return askList;
    }

    public void setAskList(List<AskListBean> askList) {
        this.askList = askList;
    }

    /**
     * A change of exactly 0 counts as not up, matching getRateString, which adds no "+" sign for
     * zero.
     */
    public boolean isUpFlag() {
        double d = DigitalAmountFormatter.parseDecimal(rangRate);
        if (d > 0) return true;
        return false;
    }

    /**
     * Detected by substring, so any id containing "2PERP", such as the one initSimulation sets,
     * counts as simulation.
     */
    public boolean isSimulation() {
        return marketId.contains("2PERP");
    }

    public long getDistanceDays() {
        return distanceDays;
    }

    public void setDistanceDays(long distanceDays) {
        this.distanceDays = distanceDays;
    }


    public long getMax_order_amount() {
        return max_order_amount;
    }

    public void setMax_order_amount(long max_order_amount) {
        this.max_order_amount = max_order_amount;
    }

    public int getIs_trading() {
        return is_trading;
    }

    public void setIs_trading(int is_trading) {
        this.is_trading = is_trading;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * One bid level of the order book; price and volume stay as strings, and order is whatever
     * position the caller assigns.
     */
    public static class BidListBean implements Serializable {
        private String bidPrice;
        private String bidVolume;
        private int order;

        public int getOrder() {
            return order;
        }

        public void setOrder(int o) {
            this.order = o;
        }

        public String getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(String bidPrice) {
            this.bidPrice = bidPrice;
        }

        public String getBidVolume() {
            return bidVolume;
        }

        public void setBidVolume(String bidVolume) {
            this.bidVolume = bidVolume;
        }
    }

    /**
     * Ask-side counterpart of BidListBean with the same string price, volume and caller-set order.
     */
    public static class AskListBean implements Serializable {
        private String askPrice;
        private String askVolume;
        private int order;

        public int getOrder() {
            return order;
        }

        public void setOrder(int o) {
            this.order = o;
        }

        public String getAskPrice() {
            return askPrice;
        }

        public void setAskPrice(String askPrice) {
            this.askPrice = askPrice;
        }

        public String getAskVolume() {
            return askVolume;
        }

        public void setAskVolume(String askVolume) {
            this.askVolume = askVolume;
        }
    }

    /**
     * One executed trade prepared for display; its fields default to "" or a placeholder so a bean
     * built by the no-arg constructor has no null fields.
     */
    public static class TradeListBean implements Serializable {
        /**
         * The "——" placeholder shows until a price is set or converted by a payload constructor.
         */
        private String price = "——";
        private String direction = "";
        private String tradeTime = "";
        private String tradeDay = "";
        private String calendarDate = "";
        private String volume = "";
        private String tradeId = "";

        /**
         * Leaves the defaults in place; the payload constructors below fill every field except
         * tradeDay and calendarDate.
         */
        public TradeListBean() {
        }

        public String getCalendarDate() {
            return calendarDate;
        }

        public void setCalendarDate(String calendarDate) {
            this.calendarDate = calendarDate;
        }

        public String getDirection() {
            return direction;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTradeDay() {
            return tradeDay;
        }

        public String getVolume() {
            return volume;
        }

        public void setTradeDay(String tradeDay) {
            this.tradeDay = tradeDay;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        /**
         * 合约成交数据
         **/
        public TradeListBean(HyTradeBean.DataBean dataBean) {
            // Delegates with timeInMillis = true, so the trade time is read as milliseconds.
            this(dataBean, true);
        }
        /**
         * Converts an option trade payload; getDirection() and getTradeTime() must be non-null, or
         * this constructor throws.
         */
        public TradeListBean(OptionTradeBean.DataDTO dataBean) {
            // The sp_offer preference, default false, switches between rescaling the price and
            // copying the raw price string.
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                String currencyCode = CommUtils.getCurrencyPrecision(dataBean.getInstrumentId());
                // The decimal count is the number of places in the instrument's currency-precision
                // string plus the cached price digits; for example "0.01" (2 places) with a cached
                // "4" gives 6.
                int m = DigitalAmountFormatter.countDecimalPlaces(currencyCode);
                // The cache entry must be stored as a String, or reading it throws.
                m += DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(dataBean.getInstrumentId()));
                // multiplyAndFormat combines the raw price with the precision string and formats
                // the result to m decimals.
                this.price = CommUtils.multiplyAndFormat(dataBean.getPrice(), currencyCode, m);
            } else {
                this.price = dataBean.getPrice();
            }
            // Direction codes "1" and "4" both become "0", and every other code, for example "2",
            // becomes "1".
            this.direction = (dataBean.getDirection().equals("1") || dataBean.getDirection().equals("4")) ? "0" : "1";
            // Trade time here is treated as milliseconds with no scaling; the BigDecimal wrapper
            // passes the long value through unchanged.
            Date trade_time = new Date(new BigDecimal(dataBean.getTradeTime().longValue()).longValue());
            this.tradeTime = DateUtils.formatDateAsTime(trade_time);

            this.volume = dataBean.getVolume();
            this.tradeId = dataBean.getTradeId();
        }
        /**
         * timeInMillis selects the unit of trade_time. Both branches format the result with
         * DateUtils.formatDateAsTime.
         */
        public TradeListBean(HyTradeBean.DataBean dataBean, boolean timeInMillis) {
            // Performs the same price rescaling as the option constructor, keyed by
            // getInstrument_id instead of getInstrumentId.
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                String currencyCode = CommUtils.getCurrencyPrecision(dataBean.getInstrument_id());
                int m = DigitalAmountFormatter.countDecimalPlaces(currencyCode);
                m += DigitalAmountFormatter.toIntOrZero(DigitalAmountFormatter.getPriceDigitsCache().get(dataBean.getInstrument_id()));
                this.price = CommUtils.multiplyAndFormat(dataBean.getPrice(), currencyCode, m);
            } else {
                this.price = dataBean.getPrice();
            }
            // Uses the same mapping as the option constructor, so both payload types produce
            // matching direction codes.
            this.direction = (dataBean.getDirection().equals("1") || dataBean.getDirection().equals("4")) ? "0" : "1";
            Date trade_time;
            // timeInMillis: trade time already in milliseconds; otherwise in seconds
            if (timeInMillis) {
                // new BigDecimal rejects a non-numeric trade_time with NumberFormatException, and
                // longValue drops any fraction.
                trade_time = new Date(new BigDecimal(dataBean.getTrade_time()).longValue());
            } else {
                // A seconds value of "1500" becomes 1500000 ms; "1.5" truncates to 1 before
                // scaling and so gives 1000 ms.
                trade_time = new Date(new BigDecimal(dataBean.getTrade_time()).longValue() * 1000);
            }

            this.tradeTime = DateUtils.formatDateAsTime(trade_time);

            // Volume and trade id are copied unchanged, with no rescaling even when sp_offer is
            // on.
            this.volume = dataBean.getVolume();
            this.tradeId = dataBean.getTrade_id();
        }
    }
}
