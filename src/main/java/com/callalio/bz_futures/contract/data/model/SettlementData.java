/*
 * Represents one page of settlement records: cur_page and total_page give the page's position, and
 * settlement_list holds its SettlementListBean rows. Both classes are Serializable. The row class
 * must stay that way, because Java serialization of the outer object writes each list element too.
 * Rows are passive records, and init replaces every field of a row with fixed example values.
 */
package com.callalio.bz_futures.contract.data.model;

import java.io.Serializable;
import java.util.List;

public class SettlementData implements Serializable {
    /**
     * Page counters are ints and read 0 when never set.
     */
    private int cur_page;
    private List<SettlementListBean> settlement_list;
    private int total_page;

    public int getCur_page() {
        return cur_page;
    }

    public List<SettlementListBean> getSettlement_list() {
        return settlement_list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public void setSettlement_list(List<SettlementListBean> settlement_list) {
        this.settlement_list = settlement_list;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * There are no derived getters; each value is returned exactly as stored.
     */
    public static class SettlementListBean implements Serializable {
        private String contract_val;
        private String insert_time;
        private String instrument_id;
        private String posi_direction;
        private String position;
        private String price;
        /**
         * price_precision is the only int in a row; the rest, including amounts and times, are
         * strings.
         */
        private int price_precision;
        private String profit;
        private String status;
        private String update_time;

        public String getContract_val() {
            return contract_val;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getPosi_direction() {
            return posi_direction;
        }

        public String getPosition() {
            return position;
        }

        public String getPrice() {
            return price;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public String getProfit() {
            return profit;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        // 填充示例数据
        public void init() {
            instrument_id = "BTC-MOVE-20220517";
            insert_time = "2022-05-17 16:43:42";
            update_time = "2022-05-17 16:59:27";
            price = "1234";
            posi_direction = "2";
            position = "0";
            profit = "0";
            status = "settled";
            contract_val = "0.01";
            price_precision = 4;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setPosi_direction(String posi_direction) {
            this.posi_direction = posi_direction;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
