/*
 * Holds one page of plan entries as a list of ListBean, plus the PageDTO that tells whether more
 * pages follow. Every ListBean field is kept as the raw string received, with no parsing,
 * formatting or derived values. This differs from OrderListData.ListBean, which stores several of
 * the same names as int and computes display text.
 */
package com.callalio.app.http.api.follow;

import java.util.List;

public class PlanListData {

    private List<ListBean> list;
    private PageDTO page;

    public List<ListBean> getList() {
        return list;
    }

    public PageDTO getPage() {
        return page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    /**
     * Package-private and non-static: code outside this package cannot name the type, and each
     * instance belongs to an enclosing PlanListData.
     */
    class ListBean{

        private String com_num;
        /**
         * com_type, direction, leverage and margin_mode are strings here, so any numeric
         * comparison needs parsing first.
         */
        private String com_type;
        private String direction;
        private String instrument_name;
        private String leverage;
        private String margin_mode;
        private String order_id;
        private String order_price;
        /**
         * order_time is text here, while OrderListData.ListBean keeps it as a long.
         */
        private String order_time;
        private String status;
        private String trigger_cond;
        private String trigger_price;

        public String getCom_num() {
            return com_num;
        }

        public String getCom_type() {
            return com_type;
        }

        public String getDirection() {
            return direction;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public String getLeverage() {
            return leverage;
        }

        public String getMargin_mode() {
            return margin_mode;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getStatus() {
            return status;
        }

        public String getTrigger_cond() {
            return trigger_cond;
        }

        public String getTrigger_price() {
            return trigger_price;
        }

        /**
         * The setters below store values as given, with no checks or conversion, and null is kept.
         */
        public void setCom_num(String com_num) {
            this.com_num = com_num;
        }

        public void setCom_type(String com_type) {
            this.com_type = com_type;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public void setMargin_mode(String margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTrigger_cond(String trigger_cond) {
            this.trigger_cond = trigger_cond;
        }

        public void setTrigger_price(String trigger_price) {
            this.trigger_price = trigger_price;
        }
    }
}
