/*
 * Models a user message payload: a reward string, a popup flag, an action and a DataBean with the
 * message details. DataBean decides through checkLang whether the message applies to the device's
 * current language, and getInfo builds a localized order-filled notice from the price and amount
 * fields, using the pair's stored precision. PopupWinningBean carries a record id and an amount as
 * strings. The boolean DataBean constructor presets the currency, count and day fields.
 */
package com.callalio.app.http.api.message;

import android.content.Context;

import app.resource.LangManager;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.persistence.database.entity.PairLimitEntity;

public class UserMsgData {

    private String reward;
    /**
     * Read through isIs_popup; as a primitive it is false when never set.
     */
    private boolean is_popup;
    private String action;
    /**
     * Null until setData is called; callers must check it before using checkLang or getInfo.
     */
    private DataBean data;

    public String getAction() {
        return action;
    }

    public DataBean getData() {
        return data;
    }

    public String getReward() {
        return reward;
    }

    public boolean isIs_popup() {
        return is_popup;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIs_popup(boolean is_popup) {
        this.is_popup = is_popup;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public static class DataBean {
        /**
         * Defaults to 1, so checkLang returns false until type is set to 2.
         */
        private int type = 1;
        private String message_id;
        private String ad_type = "";
        private String amount;
        private String currency_mark;
        private String num;
        private String dateline;

        /**
         * Starts as an empty string rather than null; setting it to null makes startsWith in
         * checkLang throw NullPointerException once type is 2.
         */
        private String message_lang = "";
        private String trade_type;//	限价买入或者限价卖出的订单成交  buy:限价买入成交  sell：限价卖出成交
        private String number_mark;
        private String number;
        private String price_mark;
        private String price;
        private String order_no;
        private String order_type;
        private String to_order_type;
        private String day;
        private PopupWinningBean popup_winning;

        public DataBean() {
        }

        /**
         * The && short-circuits, so the language is looked up only when type is 2; message_lang is
         * then matched as a prefix of the current language string, so a shorter tag matches any
         * longer code that begins with it.
         */
        public boolean checkLang(Context context) {
            return type == 2 && LangManager.getCurrentLanguage(context).startsWith(message_lang);
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDay() {
            return day;
        }

        public String getInfo() {
            // The pair key is number_mark, an underscore and price_mark, so A and B give A_B; a
            // null mark becomes the text null in the key.
            PairLimitEntity entity = CommUtils.getPairLimit(number_mark + "_" + price_mark);
            int pPrice, pNum;
            if (entity != null) {
                pPrice = entity.getPricePrecision();
                pNum = entity.getAmountPrecision();
            } else {
                // With no stored limit for the pair, both price and amount use a precision of 8.
                pPrice = 8;
                pNum = 8;
            }
            // Any trade_type other than exactly buy, including null, selects the sell notice; the
            // format arguments go in the order price, price mark, amount, amount mark, with price
            // formatted using pPrice and number using pNum.
            return LangManager.getCrowdinFormattedString("buy".equals(trade_type) ? "App_TradeLimitPrice_BuyOrderFulfilledNotice" : "App_TradeLimitPrice_SellOrderFulfilledNotice",
                    NumberUtils.formatStringDownMax(price, pPrice),
                    price_mark,
                    NumberUtils.formatStringDownMax(number, pNum),
                    number_mark
            );
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getMessage_lang() {
            return message_lang;
        }

        public String getNum() {
            return num;
        }

        public String getNumber() {
            return number;
        }

        public String getNumber_mark() {
            return number_mark;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public PopupWinningBean getPopup_winning() {
            return popup_winning;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_mark() {
            return price_mark;
        }

        public String getTo_order_type() {
            return to_order_type;
        }

        public String getTrade_type() {
            return trade_type;
        }

        public int getType() {
            return type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setMessage_lang(String message_lang) {
            this.message_lang = message_lang;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setNumber_mark(String number_mark) {
            this.number_mark = number_mark;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPopup_winning(PopupWinningBean popup_winning) {
            this.popup_winning = popup_winning;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_mark(String price_mark) {
            this.price_mark = price_mark;
        }

        public void setTo_order_type(String to_order_type) {
            this.to_order_type = to_order_type;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class PopupWinningBean {

            /**
             * Both the record id and the winning amount are kept as strings, with no parsing here.
             */
            private String record_id;
            private String winning_amount;

            public String getRecord_id() {
                return record_id;
            }

            public String getWinning_amount() {
                return winning_amount;
            }

            public void setRecord_id(String record_id) {
                this.record_id = record_id;
            }

            public void setWinning_amount(String winning_amount) {
                this.winning_amount = winning_amount;
            }
        }

        // Fills in default values; the flag itself is not read.
        public DataBean(boolean checkType) {
            // Field initializers run before this body, so type stays 1 and ad_type and
            // message_lang start empty; these three values are stored as strings.
            currency_mark = "USDT";
            num = "10";
            day = "7";
        }
    }

}
