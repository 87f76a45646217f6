/*
 * Holds a fund mark and a list of history entries, and shapes each ListBean for display from one
 * of two record types. The two converting constructors flatten a regular record or a trade-history
 * record into the same amount, time, type and label fields. getAmount then formats the amount,
 * adding a plus sign when it parses positive.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.manager.RegularRecordData;
import com.callalio.app.http.api.manager.TradeHisData;

import java.util.List;

public class FundRecordData {


    private String fund_mark;
    private List<ListBean> list;

    public String getFund_mark() {
        return fund_mark;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setFund_mark(String fund_mark) {
        this.fund_mark = fund_mark;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String fund_id; // 基金ID
        private String amount; // 交易金额
        private long create_time;
        private int record_type; // 记录类型
        private String currency_mark; // 标记

        /**
         * Copies a regular-record entry. amount joins the price and the collect currency mark with
         * a space. currency_mark holds the fund name, a space, the product limit and then endY
         * with no separator, so limit 90 with endY "D" gives "Name 90D". fund_id stays null.
         */
        public ListBean(RegularRecordData.DataBean dataBean, String endY) {
            amount = dataBean.getPrice() + " " + dataBean.getCollect_currency_mark();
            create_time = dataBean.getCreate_time();
            record_type = dataBean.getRecord_type();
            currency_mark = dataBean.getFund_name() +" " + dataBean.getProduct_limit() + endY;
        }

        /**
         * Copies a trade-history entry. isEn picks the English or the default product name for
         * currency_mark, and the string time and trade type are converted with toLongOrZero and
         * toIntOrZero. fund_id stays null here as well.
         */
        public ListBean(TradeHisData.ListBean.DataBean bean, boolean isEn) {
            currency_mark = isEn ? bean.getProduct_info().getProduct_name_en() : bean.getProduct_info().getProduct_name();
            amount = bean.getTrade_amount() + " " + bean.getProduct_info().getCurrency_mark();
            create_time = DigitalAmountFormatter.toLongOrZero(bean.getCreate_time());
            record_type = DigitalAmountFormatter.toIntOrZero(bean.getTrade_type());
        }

        /**
         * Leaves every field at its Java default: null strings and zero numbers.
         */
        public ListBean() {

        }

        /**
         * The "+" is added only when the parsed amount is strictly positive; zero and negative
         * amounts go to formatAmount without it.
         */
        public String getAmount() {
            if (getAmountV() > 0d) {
                return "+" + NumberFormatUtils.formatAmount(amount) ;
            }
            return NumberFormatUtils.formatAmount(amount);
        }

        /**
         * Parses the whole stored amount string, which after either converting constructor also
         * holds the currency text after a space.
         */
        public double getAmountV() {
            return DigitalAmountFormatter.parseDecimal(amount);
        }

        public String getFund_id() {
            return fund_id;
        }

        public int getRecord_type() {
            return record_type;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }



        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setRecord_type(int record_type) {
            this.record_type = record_type;
        }


        public void test() {
            amount = "2000";
            fund_id = "3";
            currency_mark = "ABC";
            create_time = 1578454407L;
            record_type = 1;
        }
    }
}
