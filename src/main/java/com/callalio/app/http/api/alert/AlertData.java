/*
 * Holds a list of price alerts. Each alert's numeric type, 1 to 6, picks which one of six
 * threshold fields is meaningful. The two-argument constructor stores the threshold in the field
 * for that type, getPrice reads it back from the same field and formats it, and getContent puts
 * the symbol and a caller label in front of it. Display precision starts at 8 decimals and can be
 * replaced by initPrecision or initDrvPrecision, so one of those should run before getContent when
 * 8 is wrong for the symbol.
 */
package com.callalio.app.http.api.alert;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;

import java.io.Serializable;
import java.util.List;

public class AlertData implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String base_id;
        private String create_time;
        private String currency_id;

        private String fall_price;
        private String rise_price;
        private String rise_rate_5m;
        private String fall_rate_5m;

        private String rise_rate_24h;
        private String fall_rate_24h;
        private String id;
        private String member_id;
        private String symbol;
        /**
         * Selects the threshold field: 1 rise_price, 2 fall_price, 3 rise_rate_5m, 4 fall_rate_5m,
         * 5 rise_rate_24h, 6 fall_rate_24h. setPrice and getPrice both switch on it with the same
         * mapping, and any other value matches none of their cases.
         */
        private int type;

        /**
         * Only types 1 and 2 use this value, when getContent passes it to NumberUtils.formatPrice;
         * the rate types ignore it.
         */
        private int precision = 8;//精度



        /**
         * type is assigned before setPrice runs because setPrice switches on it. For example, type
         * 2 with "30000" sets only fall_price, and the other five threshold fields stay null.
         */
        public ListBean(int type, String price) {
            this.type = type;
            setPrice(price);
        }

        /**
         * A type outside 1 to 6 matches no case, so the price is dropped and no field changes.
         */
        private void setPrice(String price){
            switch (type) {
                case 1:
                    rise_price =price;
                    break;
                case 2:
                    fall_price = price;
                    break;
                case 3:
                    rise_rate_5m = price;
                    break;
                case 4:
                    fall_rate_5m = price;
                    break;
                case 5:
                    rise_rate_24h = price;
                    break;
                case 6:
                    fall_rate_24h = price;
                    break;
            }
        }

        public String getBase_id() {
            return base_id;
        }

        /**
         * Symbol, then the caller's label, then the formatted threshold, for example "BTC/USDT " +
         * high + " 30000.00".
         */
        public String getContent(boolean perp, String perpStr, String high){
            // When perp is true the symbol first goes through CommUtils.replacePerpSuffix with
            // perpStr. The threshold text comes from getPrice using this object's precision field,
            // not a caller value.
            return (perp ? CommUtils.replacePerpSuffix(symbol, perpStr) : symbol) + " " + high + " " + getPrice(precision);
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getFall_price() {
            return fall_price;
        }
        public String getRise_price() {
            return rise_price;
        }

        public String getFall_rate_24h() {
            return fall_rate_24h;
        }

        public String getFall_rate_5m() {
            return fall_rate_5m;
        }

        public String getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }


        public String getRise_rate_24h() {
            return rise_rate_24h;
        }

        public String getRise_rate_5m() {
            return rise_rate_5m;
        }

        public String getSymbol() {
            return symbol;
        }

        public int getType() {
            return type;
        }


        /**
         * Types 1 and 2 format the stored price with the given decimal count. Types 3 to 6 return
         * the stored rate text unchanged with "%" appended, so "2.5" becomes "2.5%". Any other
         * type returns an empty string.
         */
        public String getPrice(int precision){
            String price = "";
            switch (type) {
                case 1:
                    price = NumberUtils.formatPrice(rise_price, precision);
                    break;
                case 2:
                    price = NumberUtils.formatPrice(fall_price, precision);
                    break;
                case 3:
                    price = rise_rate_5m + "%";
                    break;
                case 4:
                    price = fall_rate_5m + "%";
                    break;
                case 5:
                    price = rise_rate_24h + "%";
                    break;
                case 6:
                    price = fall_rate_24h + "%";
                    break;
            }
            return price;
        }

        public void setBase_id(String base_id) {
            this.base_id = base_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setFall_price(String fall_price) {
            this.fall_price = fall_price;
        }

        public void setFall_rate_24h(String fall_rate_24h) {
            this.fall_rate_24h = fall_rate_24h;
        }

        public void setFall_rate_5m(String fall_rate_5m) {
            this.fall_rate_5m = fall_rate_5m;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setRise_price(String rise_price) {
            this.rise_price = rise_price;
        }

        public void setRise_rate_24h(String rise_rate_24h) {
            this.rise_rate_24h = rise_rate_24h;
        }

        public void setRise_rate_5m(String rise_rate_5m) {
            this.rise_rate_5m = rise_rate_5m;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * Changing type after construction does not move the stored threshold, so getPrice will
         * then read a different field than the one that was filled.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Looks up the pair limit with "/" replaced by "_", so "BTC/USDT" is looked up as
         * "BTC_USDT". If no entry is found, precision keeps its current value, 8 by default.
         * symbol must already be set because replace is called on it.
         */
        public void initPrecision() {
            PairLimitEntity pairLimitEntity = CommUtils.getPairLimit(symbol.replace("/", "_"));
            if (pairLimitEntity != null) {
                precision = pairLimitEntity.getPricePrecision();
            }
        }

        /**
         * Looks up the precision map with the symbol unchanged, without the "/" swap used above.
         * The parsed result always overwrites precision, unlike initPrecision, which keeps the old
         * value when the lookup finds nothing.
         */
        public void initDrvPrecision() {
            precision = DigitalAmountFormatter.parseIntOrZero(NumberUtils.getPrecisionMap().get(symbol));
        }
    }
}
