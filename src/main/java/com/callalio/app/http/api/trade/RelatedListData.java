/*
 * Holds a related-markets response split into four lists and flattens them into one MarketEntity
 * list. spot and etf hold RankData.TopBean rows, while normal and inverse hold
 * IndexCollectionData.InfoBean.InverseBean rows. getMarketList walks the four lists in that fixed
 * order and passes a type string with each row. hasMarketList tells callers whether any list has
 * entries, so they can check it before building the merged list. The nested NormalBean and
 * SpotBean classes describe single rows and use @SerializedName for the keys that start with a
 * digit.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.entity.MarketEntity;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.RankData;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RelatedListData {

    /**
     * Root field bound from the JSON list key. Both methods below read through it, so they need it
     * to be set.
     */
    private ListBean list;

    /**
     * True when at least one of spot, etf, normal or inverse has an entry. The || chain stops at
     * the first non-empty list, so a non-empty spot returns true without the other three being
     * read. Reaching a later list needs list and each earlier list to be present, because size()
     * is called on them.
     */
    public boolean hasMarketList() {
        ListBean listBean = getList();
        return listBean.getSpot().size() > 0 || listBean.getEtf().size() > 0 || listBean.getNormal().size() > 0 || listBean.getInverse().size() > 0;
    }

    public ListBean getList() {
        return list;
    }

    /**
     * Delegates to ListBean.getMarketList(), so every call builds a new ArrayList. Adding to or
     * removing from the result leaves the four parsed lists unchanged.
     */
    public ArrayList<MarketEntity> getMarketList() {
        return this.getList().getMarketList();
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The four lists as parsed. getMarketList merges them, while the getters return the lists
     * themselves.
     */
    public static class ListBean {
        private List<RankData.TopBean> spot;
        private List<RankData.TopBean> etf;
        private List<IndexCollectionData.InfoBean.InverseBean> normal;
        private List<IndexCollectionData.InfoBean.InverseBean> inverse;

        /**
         * Builds the merged list in the order spot, etf, normal, inverse. Spot rows get "7" and
         * etf rows get "6", each with an index equal to the list size at the moment it is added,
         * which is its position in the merged list. Normal rows get "8" and inverse rows get "9",
         * both with index 0. With 2 spot, 1 etf and 3 normal rows, the indexes are 0, 1, 2 and
         * then 0, 0, 0. All four lists must be non-null, because each one is iterated.
         */
        public ArrayList<MarketEntity> getMarketList() {
            ArrayList<MarketEntity> marketList = new ArrayList<>();
            for (RankData.TopBean spotBean : spot) {
                marketList.add(new MarketEntity(spotBean, "7", marketList.size()));
            }
            // The loop variable is named spotBean but walks etf. The running size continues from
            // where spot ended, so etf indexes start at the spot count.
            for (RankData.TopBean spotBean : etf) {
                marketList.add(new MarketEntity(spotBean, "6", marketList.size()));
            }
            // Index 0 is passed for every normal and inverse row, unlike the running index used
            // for spot and etf.
            for (IndexCollectionData.InfoBean.InverseBean norBean : normal) {
                marketList.add(new MarketEntity(norBean, "8", 0));
            }
            for (IndexCollectionData.InfoBean.InverseBean inBean : inverse) {
                marketList.add(new MarketEntity(inBean, "9", 0));
            }
            return marketList;
        }

        public List<RankData.TopBean> getEtf() {
            return etf;
        }

        public List<IndexCollectionData.InfoBean.InverseBean> getInverse() {
            return inverse;
        }

        public List<IndexCollectionData.InfoBean.InverseBean> getNormal() {
            return normal;
        }

        public List<RankData.TopBean> getSpot() {
            return spot;
        }

        public void setEtf(List<RankData.TopBean> etf) {
            this.etf = etf;
        }

        public void setInverse(List<IndexCollectionData.InfoBean.InverseBean> inverse) {
            this.inverse = inverse;
        }

        public void setNormal(List<IndexCollectionData.InfoBean.InverseBean> normal) {
            this.normal = normal;
        }

        public void setSpot(List<RankData.TopBean> spot) {
            this.spot = spot;
        }

        /**
         * A row of instrument, currency and precision fields. Counters and precisions are boxed
         * Integer, so an absent key reads back as null rather than 0, and unboxing that null into
         * an int throws. The 24H change status is an Integer here, while MarketData keeps it as a
         * String.
         */
        public static class NormalBean {

            private Integer contract_type;
            private String instrument_name;
            private String clear_currency;
            private String new_price;
            private String price_currency;
            private String currency_logo;
            @SerializedName("24H_change_status")
            private Integer _$24H_change_status;
            private Integer asset_precision;
            private String delivery_time;
            @SerializedName("24H_change_rate")
            private String _$24H_change_rate;
            private String instrument_id;
            private String pre_instrument;
            private String base_currency;
            private Integer is_inverse;
            @SerializedName("24H_done_num")
            private String _$24H_done_num;
            private String start_time;
            private Integer price_precision;
            private Integer valuation_precision;
            private Integer delivery_feerate;

            /**
             * Getters return the boxed values unchanged, null included, so callers that need a
             * primitive must check for null first.
             */
            public Integer getAsset_precision() {
                return asset_precision;
            }

            public String getBase_currency() {
                return base_currency;
            }

            public String getClear_currency() {
                return clear_currency;
            }

            public Integer getContract_type() {
                return contract_type;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public Integer getDelivery_feerate() {
                return delivery_feerate;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getInstrument_id() {
                return instrument_id;
            }

            public String getInstrument_name() {
                return instrument_name;
            }

            public Integer getIs_inverse() {
                return is_inverse;
            }

            public String getNew_price() {
                return new_price;
            }

            public String getPre_instrument() {
                return pre_instrument;
            }

            public String getPrice_currency() {
                return price_currency;
            }

            public Integer getPrice_precision() {
                return price_precision;
            }

            public String getStart_time() {
                return start_time;
            }

            public Integer getValuation_precision() {
                return valuation_precision;
            }

            public String get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public Integer get_$24H_change_status() {
                return _$24H_change_status;
            }

            public String get_$24H_done_num() {
                return _$24H_done_num;
            }

            public void setAsset_precision(Integer asset_precision) {
                this.asset_precision = asset_precision;
            }

            public void setBase_currency(String base_currency) {
                this.base_currency = base_currency;
            }

            public void setClear_currency(String clear_currency) {
                this.clear_currency = clear_currency;
            }

            public void setContract_type(Integer contract_type) {
                this.contract_type = contract_type;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setDelivery_feerate(Integer delivery_feerate) {
                this.delivery_feerate = delivery_feerate;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }

            public void setInstrument_id(String instrument_id) {
                this.instrument_id = instrument_id;
            }

            public void setInstrument_name(String instrument_name) {
                this.instrument_name = instrument_name;
            }

            public void setIs_inverse(Integer is_inverse) {
                this.is_inverse = is_inverse;
            }

            public void setNew_price(String new_price) {
                this.new_price = new_price;
            }

            public void setPre_instrument(String pre_instrument) {
                this.pre_instrument = pre_instrument;
            }

            public void setPrice_currency(String price_currency) {
                this.price_currency = price_currency;
            }

            public void setPrice_precision(Integer price_precision) {
                this.price_precision = price_precision;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setValuation_precision(Integer valuation_precision) {
                this.valuation_precision = valuation_precision;
            }

            public void set_$24H_change_rate(String _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public void set_$24H_change_status(Integer _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public void set_$24H_done_num(String _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }
        }

        public static class SpotBean {

            private Integer base2usdt;
            private Integer base_id;
            private Integer shift2rmb;
            private Integer currency_id;
            private Integer basermb;
            private String currency_logo;
            @SerializedName("24H_change_status")
            private Integer _$24H_change_status;
            private Integer new_price;
            @SerializedName("24H_change_rate")
            private Integer _$24H_change_rate;
            private String trade_pair;
            @SerializedName("24H_done_num")
            private Integer _$24H_done_num;

            /**
             * Accessors return the stored Integer objects as they are; none of them convert,
             * supply a default or validate.
             */
            public Integer getBase2usdt() {
                return base2usdt;
            }

            public Integer getBase_id() {
                return base_id;
            }

            public Integer getBasermb() {
                return basermb;
            }

            public Integer getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public Integer getNew_price() {
                return new_price;
            }

            public Integer getShift2rmb() {
                return shift2rmb;
            }

            public String getTrade_pair() {
                return trade_pair;
            }

            public Integer get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public Integer get_$24H_change_status() {
                return _$24H_change_status;
            }

            public Integer get_$24H_done_num() {
                return _$24H_done_num;
            }

            public void setBase2usdt(Integer base2usdt) {
                this.base2usdt = base2usdt;
            }

            public void setBase_id(Integer base_id) {
                this.base_id = base_id;
            }

            public void setBasermb(Integer basermb) {
                this.basermb = basermb;
            }

            public void setCurrency_id(Integer currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setNew_price(Integer new_price) {
                this.new_price = new_price;
            }

            public void setShift2rmb(Integer shift2rmb) {
                this.shift2rmb = shift2rmb;
            }

            public void setTrade_pair(String trade_pair) {
                this.trade_pair = trade_pair;
            }

            /**
             * Setters also take boxed values, so null can be stored, and the matching getter then
             * returns null.
             */
            public void set_$24H_change_rate(Integer _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public void set_$24H_change_status(Integer _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public void set_$24H_done_num(Integer _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }
        }

    }
}
