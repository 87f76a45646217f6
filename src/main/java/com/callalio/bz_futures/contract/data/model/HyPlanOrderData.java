/*
 * Holds one page of plan orders: the page counters and total are kept as strings, and each entry
 * of data is a DataBean describing one conditional order with its prices, size, leverage, status
 * and timestamps. Nothing here parses the counters, so callers must turn them into numbers.
 * DataBean is a plain holder except for getTime, which chooses between the update and insert time
 * and renders the choice as a plain decimal string, so code that shows an order time should go
 * through getTime rather than the raw fields.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.math.BigDecimal;
import java.util.List;

/**
 * The page counters reach callers exactly as stored, with no check that they are numeric, and data
 * stays null until setData is called.
 */
public class HyPlanOrderData {

    private String current_page;
    private String last_page;
    private String per_page;
    private String total;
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
     * One plan order entry, with snake_case field names; every value except margin_mode is held as
     * an unparsed string.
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
        /**
         * margin_mode is an int here while HyPosUpdateData keeps its margin_mode as a String, so
         * values from the two models cannot be compared without converting one side.
         */
        private int margin_mode;
        private String open_avg_price;
        private String order_id;
        private String order_type;
        private String price;
        private String profit_rate;//收益率
        private String size;
        private String trigger_price; //触发价
        private String trigger_price_type; //触发价类型
        private String type;  //计划单方向
        private String update_time;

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
         * There is no getType or setType; the type field is read and written only through this
         * getter and setDirection.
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
         * getOrderPriceType and getOrder_type both return order_type, so they always agree, and
         * changing that field affects callers of both.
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

        /**
         * Chooses insert_time when DigitalAmountFormatter.toLongOrZero reads update_time as 0,
         * parses the chosen string with parseDecimal into a double, then wraps it in a BigDecimal
         * so toPlainString prints it without an exponent. A parsed value of 1700000000000 comes
         * out as "1700000000000" rather than the "1.7E12" that Double.toString would give.
         */
        public String getTime() {

            // falls back to the insert time when no update time is set
            String updateTime = update_time;
            if (DigitalAmountFormatter.toLongOrZero(update_time) == 0){
                updateTime = insert_time;
            }

            BigDecimal bigDecimal = new BigDecimal(DigitalAmountFormatter.parseDecimal(updateTime));

            return bigDecimal.toPlainString();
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

        public void setDirection(String type) {
            this.type = type;
        }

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

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
