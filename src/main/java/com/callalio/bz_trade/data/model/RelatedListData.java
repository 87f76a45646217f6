/*
 * Holds related markets in four groups and turns them into MarketEntity rows. The outer object
 * hands everything to its ListBean, which owns the spot, etf, normal and inverse lists.
 * getMarketList walks spot, then normal, then inverse, and builds a new list on each call.
 * hasMarketList checks whether any of the four groups has entries. Neither method checks for null,
 * so the list and each group they reach must be set first. The nested SpotBean and NormalBean bind
 * per-market fields whose JSON keys begin with a digit.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.RankData;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single ListBean; the helper methods read through getList(), so they throw
 * NullPointerException while list is unset.
 */
public class RelatedListData {

    /**
     * Null until setList is called or a deserializer fills it.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * Returns a list that ListBean.getMarketList builds anew on each call, so edits to the result
     * never reach the stored groups.
     */
    public ArrayList<MarketEntity> getMarketList(){
        return getList().getMarketList();
    }

    /**
     * True when at least one of spot, etf, normal or inverse has an entry. The || chain is read
     * left to right and stops at the first non-empty group. With spot empty and etf holding 2
     * items, it returns true without reading normal or inverse. A null group reached before that
     * point throws.
     */
    public boolean hasMarketList() {
        ListBean listBean = getList();
        return listBean.getSpot().size()>0 || listBean.getEtf().size()>0
                || listBean.getNormal().size()>0 || listBean.getInverse().size()>0;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Raw groups of related markets: spot and etf hold RankData.TopBean items, while normal and
     * inverse hold IndexCollectionData.InfoBean.InverseBean items. Java overloading therefore
     * picks a different MarketEntity constructor for each pair.
     */
    public static class ListBean {
        /**
         * Same item type as spot, but read only by hasMarketList and its own accessors.
         */
        private List<RankData.TopBean> etf;

        private List<IndexCollectionData.InfoBean.InverseBean> inverse;

        private List<IndexCollectionData.InfoBean.InverseBean> normal;

        public List<RankData.TopBean> getSpot() {
            return spot;
        }

        public void setSpot(List<RankData.TopBean> spot) {
            this.spot = spot;
        }

        private  List<RankData.TopBean> spot;



        public List<RankData.TopBean> getEtf() {
            return etf;
        }

        public void setEtf(List<RankData.TopBean> etf) {
            this.etf = etf;
        }

        public List<IndexCollectionData.InfoBean.InverseBean> getInverse() {
            return inverse;
        }

        public void setInverse(List<IndexCollectionData.InfoBean.InverseBean> inverse) {
            this.inverse = inverse;
        }

        public List<IndexCollectionData.InfoBean.InverseBean> getNormal() {
            return normal;
        }

        public void setNormal(List<IndexCollectionData.InfoBean.InverseBean> normal) {
            this.normal = normal;
        }


        /**
         * Builds a new list in a fixed order: kept spot rows first, then every normal row, then
         * every inverse row; etf entries are not read here. Each row is given a code string, "7"
         * for spot, "8" for normal and "9" for inverse, which goes to MarketEntity together with a
         * position.
         */
        public ArrayList<MarketEntity> getMarketList(){
            ArrayList<MarketEntity> arrayList = new ArrayList<>();
            // Throws NullPointerException if spot is null; an empty spot list simply adds no rows.
            for (RankData.TopBean info : spot) {
                // Spot pairs that CommUtils.isEtfPair accepts are skipped. The position is
                // arrayList.size() before the add, and spot rows come first, so it equals the
                // row's index among kept spot rows. With spot pairs A, B and C where B is skipped,
                // A gets 0 and C gets 1.
                if(!CommUtils.isEtfPair(info.getTrade_pair()))  arrayList.add(new MarketEntity(info, "7", arrayList.size()));
            }
            // Normal and inverse rows all get position 0 instead of a running index; a null normal
            // or inverse list throws here, as with spot.
            for (IndexCollectionData.InfoBean.InverseBean info : normal) {
                arrayList.add(new MarketEntity(info, "8", 0));
            }
            for (IndexCollectionData.InfoBean.InverseBean info : inverse) {
                arrayList.add(new MarketEntity(info, "9", 0));
            }
            return arrayList;
        }

        /**
         * The JSON keys start with a digit, so they cannot be Java identifiers. @SerializedName maps each of
         * them onto the _$24H_ fields. Every numeric field here is an Integer, so a missing value
         * stays null rather than 0.
         */
        public static class SpotBean {

            private String currency_logo;
            private String trade_pair;
            private Integer new_price;
            private Integer basermb;
            private Integer shift2rmb;
            private Integer base2usdt;
            @SerializedName("24H_done_num")
            private Integer _$24H_done_num;
            @SerializedName("24H_change_status")
            private Integer _$24H_change_status;
            @SerializedName("24H_change_rate")
            private Integer _$24H_change_rate;
            private Integer base_id;
            private Integer currency_id;

            public String getCurrency_logo() {
                return currency_logo;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public String getTrade_pair() {
                return trade_pair;
            }

            public void setTrade_pair(String trade_pair) {
                this.trade_pair = trade_pair;
            }

            public Integer getNew_price() {
                return new_price;
            }

            public void setNew_price(Integer new_price) {
                this.new_price = new_price;
            }

            public Integer getBasermb() {
                return basermb;
            }

            public void setBasermb(Integer basermb) {
                this.basermb = basermb;
            }

            public Integer getShift2rmb() {
                return shift2rmb;
            }

            public void setShift2rmb(Integer shift2rmb) {
                this.shift2rmb = shift2rmb;
            }

            public Integer getBase2usdt() {
                return base2usdt;
            }

            public void setBase2usdt(Integer base2usdt) {
                this.base2usdt = base2usdt;
            }

            public Integer get_$24H_done_num() {
                return _$24H_done_num;
            }

            public void set_$24H_done_num(Integer _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }

            public Integer get_$24H_change_status() {
                return _$24H_change_status;
            }

            public void set_$24H_change_status(Integer _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public Integer get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public void set_$24H_change_rate(Integer _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public Integer getBase_id() {
                return base_id;
            }

            public void setBase_id(Integer base_id) {
                this.base_id = base_id;
            }

            public Integer getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(Integer currency_id) {
                this.currency_id = currency_id;
            }
        }

        /**
         * Unlike SpotBean, this class keeps new_price, 24H_change_rate and 24H_done_num as Strings
         * and keeps 24H_change_status as an Integer. The same JSON key therefore maps to a
         * different Java type in each class, and callers must parse these Strings before doing
         * arithmetic. Any boxed or String field stays null when its key is missing.
         */
        public static class NormalBean {

            private String price_currency;
            private String instrument_name;
            private String instrument_id;
            private String new_price;
            private Integer contract_type;
            private String currency_logo;
            private Integer is_inverse;
            private Integer valuation_precision;
            private String clear_currency;
            private String delivery_time;
            private String pre_instrument;
            private String base_currency;
            @SerializedName("24H_change_status")
            private Integer _$24H_change_status;
            private Integer delivery_feerate;
            private Integer asset_precision;
            private String start_time;
            @SerializedName("24H_change_rate")
            private String  _$24H_change_rate;
            private Integer price_precision;
            @SerializedName("24H_done_num")
            private String _$24H_done_num;

            public String get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public void set_$24H_change_rate(String _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public String get_$24H_done_num() {
                return _$24H_done_num;
            }

            public void set_$24H_done_num(String _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }

            public String getPrice_currency() {
                return price_currency;
            }

            public void setPrice_currency(String price_currency) {
                this.price_currency = price_currency;
            }

            public String getInstrument_name() {
                return instrument_name;
            }

            public void setInstrument_name(String instrument_name) {
                this.instrument_name = instrument_name;
            }

            public String getInstrument_id() {
                return instrument_id;
            }

            public void setInstrument_id(String instrument_id) {
                this.instrument_id = instrument_id;
            }

            public String getNew_price() {
                return new_price;
            }

            public void setNew_price(String new_price) {
                this.new_price = new_price;
            }

            public Integer getContract_type() {
                return contract_type;
            }

            public void setContract_type(Integer contract_type) {
                this.contract_type = contract_type;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public Integer getIs_inverse() {
                return is_inverse;
            }

            public void setIs_inverse(Integer is_inverse) {
                this.is_inverse = is_inverse;
            }

            public Integer getValuation_precision() {
                return valuation_precision;
            }

            public void setValuation_precision(Integer valuation_precision) {
                this.valuation_precision = valuation_precision;
            }

            public String getClear_currency() {
                return clear_currency;
            }

            public void setClear_currency(String clear_currency) {
                this.clear_currency = clear_currency;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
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

            public Integer get_$24H_change_status() {
                return _$24H_change_status;
            }

            public void set_$24H_change_status(Integer _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public Integer getDelivery_feerate() {
                return delivery_feerate;
            }

            public void setDelivery_feerate(Integer delivery_feerate) {
                this.delivery_feerate = delivery_feerate;
            }

            public Integer getAsset_precision() {
                return asset_precision;
            }

            public void setAsset_precision(Integer asset_precision) {
                this.asset_precision = asset_precision;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public Integer getPrice_precision() {
                return price_precision;
            }

            public void setPrice_precision(Integer price_precision) {
                this.price_precision = price_precision;
            }
        }
    }
}
