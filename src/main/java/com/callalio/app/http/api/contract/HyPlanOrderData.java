/*
 * Carries one page of algo order records from a JSON response, with current_page, total, last_page
 * and per_page kept as strings beside a list of records. Each record stores its fields as given
 * and adds a time read that prefers update_time over insert_time. Its accessor names match those
 * of HyOrderData.OrderListBean, but with different backing: getDirection reads the type field and
 * getOrderPriceType reads order_type.
 */
package com.callalio.app.http.api.contract;

import com.callalio.app.Utils.AppUtils;

import java.math.BigDecimal;
import java.util.List;

public class HyPlanOrderData {

    /**
     * The paging values stay strings, and this class does not parse or compare them.
     */
    private String current_page;
    private String total;


    private String last_page;
    private String per_page;

    /**
     * data has no initializer, so it is null until set.
     */
    private List<DataBean> data;

    public String getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getLast_page() {
        return last_page;
    }

    public String getPer_page() {
        return per_page;
    }

    public String getTotal() {
        return total;
    }



    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    /**
     * One record. Every field is a String except margin_mode, an int that reads 0 when never set.
     * algo_status is a String here, unlike the int of the same name in HyOrderData.OrderListBean.
     */
    public static class DataBean {

        private String algo_id;
        private String algo_status;
        private String algo_type;
        private String close_price;
        private String condition;
        private String contract_val;
        private String insert_time;
        private String instrument_id;
        private String leverage;
        private int margin_mode;
        private String open_avg_price;
        private String order_id;
        private String order_type;
        private String price;
        private String profit_rate;
        private String size;
        private String trigger_price;
        private String trigger_price_type;
        private String update_time;


        /**
         * type backs getDirection and setDirection. No accessor uses the name type.
         */
        private String type;

        // Uses the insert time when the update time is zero or missing
        public String getTime(){
            // The update time wins whenever AppUtils.parseLong gives a non-zero value, so an
            // update_time of "0" falls back to insert_time.
            String s = AppUtils.parseLong(update_time) == 0 ? insert_time : update_time;
            // Unlike HyOrderData.OrderListBean.getTime, this does not multiply the parsed value by
            // 1000. toPlainString keeps large values out of exponent form, so "12345678" prints
            // "12345678" where Double.toString would give "1.2345678E7".
            return new BigDecimal(AppUtils.parseDouble(s)).toPlainString();
        }

        public String getAlgo_id() {
            return algo_id;
        }

        public String getAlgo_status() {
            return algo_status;
        }

        public String getAlgo_type() {
            return algo_type;
        }

        public String getClose_price() {
            return close_price;
        }

        public String getCondition() {
            return condition;
        }

        public String getContract_val() {
            return contract_val;
        }

        /**
         * Reads the type field, so direction and type are one value.
         */
        public String getDirection() {
            return type;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getLeverage() {
            return leverage;
        }

        public int getMargin_mode() {
            return margin_mode;
        }

        public String getOpen_avg_price() {
            return open_avg_price;
        }

        /**
         * Returns order_type, the same as getOrder_type.
         */
        public String getOrderPriceType() {
            return order_type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getPrice() {
            return price;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public String getSize() {
            return size;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        public String getTrigger_price_type() {
            return trigger_price_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setAlgo_id(String algo_id) {
            this.algo_id = algo_id;
        }

        public void setAlgo_status(String algo_status) {
            this.algo_status = algo_status;
        }

        public void setAlgo_type(String algo_type) {
            this.algo_type = algo_type;
        }

        public void setClose_price(String close_price) {
            this.close_price = close_price;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        /**
         * Writes the type field that getDirection reads.
         */
        public void setDirection(String type) {
            this.type = type;
        }

        /**
         * getTime reads insert_time only while update_time parses to zero.
         */
        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public void setMargin_mode(int margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setOpen_avg_price(String open_avg_price) {
            this.open_avg_price = open_avg_price;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setTrigger_price(String trigger_price) {
            this.trigger_price = trigger_price;
        }

        public void setTrigger_price_type(String trigger_price_type) {
            this.trigger_price_type = trigger_price_type;
        }

        /**
         * Setting update_time to a non-zero value makes getTime stop reading insert_time.
         */
        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

}
