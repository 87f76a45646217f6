/*
 * Holds a paged list of per-product profit records plus overall sums, with every number, including
 * the paging counters, kept as a string. ListBean gives each sum in three forms: the raw string, a
 * parsed double through the _v getters, and a display string through the _s getters, which combine
 * the USDT and RMB figures. Each DataBean pairs the redeemed totals with a nested ProductInfoBean.
 * ProfitDetailData.DataBean's constructor copies its values from a DataBean.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class ProfitSData {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The four sums arrive as strings. The RMB pair has setters, while the USDT pair is only
         * read, through getSum_profit_usdt_v, getSum_settled_profit_usdt_v and the _s getters.
         */
        private String sum_profit_rmb;
        private String sum_profit_usdt;
        private String sum_settled_profit_rmb;
        private String sum_settled_profit_usdt;
        /**
         * The paging fields here are strings, unlike ProfitDetailData's int counters, so callers
         * must parse them before doing arithmetic.
         */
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

        public String getSum_profit_rmb() {
            return sum_profit_rmb;
        }
        /**
         * Passes the USDT sum first and the RMB sum second to signedConvertedAmount, with true.
         * getSum_settled_profit_rmb_s passes the settled pair in the same order.
         */
        public String getSum_profit_rmb_s() {
            return DigitalAmountFormatter.signedConvertedAmount(sum_profit_usdt, sum_profit_rmb, true);
        }
        public double getSum_profit_usdt_v() {
            return DigitalAmountFormatter.parseDecimal(sum_profit_usdt);
        }
        /**
         * Parses sum_profit_rmb; the parsed USDT sum comes from getSum_profit_usdt_v.
         */
        public double getSum_profit_v() {
            return DigitalAmountFormatter.parseDecimal(sum_profit_rmb);
        }
        public String getSum_settled_profit_rmb() {
            return sum_settled_profit_rmb;
        }
        public String getSum_settled_profit_rmb_s() {
            return DigitalAmountFormatter.signedConvertedAmount(sum_settled_profit_usdt, sum_settled_profit_rmb, true);
        }
        /**
         * Each _v getter parses its string with DigitalAmountFormatter.parseDecimal on every call;
         * nothing is cached.
         */
        public double getSum_settled_profit_rmb_v() {
            return DigitalAmountFormatter.parseDecimal(sum_settled_profit_rmb);
        }
        public double getSum_settled_profit_usdt_v() {
            return DigitalAmountFormatter.parseDecimal(sum_settled_profit_usdt);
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

        public void setSum_profit_rmb(String sum_profit_rmb) {
            this.sum_profit_rmb = sum_profit_rmb;
        }

        public void setSum_settled_profit_rmb(String sum_settled_profit_rmb) {
            this.sum_settled_profit_rmb = sum_settled_profit_rmb;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * One product's redeemed totals. ProfitDetailData.DataBean reads getProduct_info,
         * getRedeem_total_profit and the RMB and USDT profit strings from it.
         */
        public static class DataBean {

            /**
             * The times here are strings, unlike the int create_time in ProfitData.DataBean.
             */
            private String create_time;
            private String member_id;
            private String product_id;
            private String purchase_total_amount;
            private String redeem_total_amount;
            /**
             * ProfitDetailData shows this amount next to the product info's currency mark. The
             * _rmb and _usdt fields below are formatted together there.
             */
            private String redeem_total_profit;
            private String update_time;
            private String redeem_total_profit_rmb;
            private String redeem_total_profit_usdt;
            /**
             * Nested product summary; it must be non-null when a ProfitDetailData.DataBean is
             * built from this record.
             */
            private ProductInfoBean product_info;

            public String getCreate_time() {
                return create_time;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public ProductInfoBean getProduct_info() {
                return product_info;
            }

            public String getPurchase_total_amount() {
                return purchase_total_amount;
            }

            public String getRedeem_total_amount() {
                return redeem_total_amount;
            }

            public String getRedeem_total_profit() {
                return redeem_total_profit;
            }

            public String getRedeem_total_profit_rmb() {
                return redeem_total_profit_rmb;
            }

            public String getRedeem_total_profit_usdt() {
                return redeem_total_profit_usdt;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_info(ProductInfoBean product_info) {
                this.product_info = product_info;
            }

            public void setPurchase_total_amount(String purchase_total_amount) {
                this.purchase_total_amount = purchase_total_amount;
            }

            public void setRedeem_total_amount(String redeem_total_amount) {
                this.redeem_total_amount = redeem_total_amount;
            }

            public void setRedeem_total_profit(String redeem_total_profit) {
                this.redeem_total_profit = redeem_total_profit;
            }

            public void setRedeem_total_profit_rmb(String redeem_total_profit_rmb) {
                this.redeem_total_profit_rmb = redeem_total_profit_rmb;
            }

            public void setRedeem_total_profit_usdt(String redeem_total_profit_usdt) {
                this.redeem_total_profit_usdt = redeem_total_profit_usdt;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * Holds the product's name, English name, currency mark and id as plain strings, with
             * no formatting applied.
             */
            public static class ProductInfoBean {

                private String product_name;
                private String product_name_en;
                private String currency_mark;
                private String product_id;

                public String getCurrency_mark() {
                    return currency_mark;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_name_en() {
                    return product_name_en;
                }

                public void setCurrency_mark(String currency_mark) {
                    this.currency_mark = currency_mark;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public void setProduct_name_en(String product_name_en) {
                    this.product_name_en = product_name_en;
                }
            }
        }
    }
}
