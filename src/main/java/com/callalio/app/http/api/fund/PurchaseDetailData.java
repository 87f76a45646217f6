/*
 * Holds the detail response for one purchase, split by DetailBean into three sections: the
 * holder's position, the product's terms and the settlement result. Every value, including times,
 * rates, ids and amounts, is kept as a String and returned exactly as set, with no parsing,
 * formatting or checks, so any conversion is the caller's job. Each nested bean stays null until
 * its setter runs, so a chain such as getDetail().getProduct_info().getCycle() needs a null check
 * at each level. Unlike the DataBean in PurchaseData, no field here has a preset value and no
 * class implements Serializable.
 */
package com.callalio.app.http.api.fund;

/**
 * Outer wrapper with a single field. detail is null until setDetail is called.
 */
public class PurchaseDetailData {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Groups the three sections. They are set independently, so any one of them may be null while
     * the others are filled.
     */
    public static class DetailBean {

        private PositionInfoBean position_info;
        private ProductInfoBean product_info;
        private ProfitInfoBean profit_info;

        public PositionInfoBean getPosition_info() {
            return position_info;
        }

        public void setPosition_info(PositionInfoBean position_info) {
            this.position_info = position_info;
        }

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public void setProduct_info(ProductInfoBean product_info) {
            this.product_info = product_info;
        }

        public ProfitInfoBean getProfit_info() {
            return profit_info;
        }

        public void setProfit_info(ProfitInfoBean profit_info) {
            this.profit_info = profit_info;
        }

        /**
         * The holder's position in one product. total_position, purchase_total_amount and
         * redeem_total_profit each come as a base, an _rmb and a _usdt string. Nothing derives one
         * form from another, so a setter that updates one form leaves the other two as they were.
         */
        public static class PositionInfoBean {

            private String total_position;
            /**
             * Has only a base value, with no _rmb or _usdt partner, unlike the other three amounts
             * in this bean.
             */
            private String redeem_total_amount;
            private String redeem_total_profit_usdt;
            private String purchase_total_amount;
            private String redeem_total_profit;
            private String total_position_rmb;
            private String redeem_total_profit_rmb;
            /**
             * product_id appears both here and in ProductInfoBean. The two are separate fields and
             * nothing checks that they match.
             */
            private String product_id;
            /**
             * update_time and create_time are unparsed strings in whatever format the setter
             * received. Sorting or comparing them as text is only correct if that format orders
             * the same way as time.
             */
            private String update_time;
            private String purchase_total_amount_rmb;
            private String create_time;
            private String total_position_usdt;
            /**
             * A String, so ids with leading zeros or non-digit characters are kept exactly as
             * received.
             */
            private String member_id;
            private String purchase_total_amount_usdt;

            public String getTotal_position() {
                return total_position;
            }

            public void setTotal_position(String total_position) {
                this.total_position = total_position;
            }

            public String getRedeem_total_amount() {
                return redeem_total_amount;
            }

            public void setRedeem_total_amount(String redeem_total_amount) {
                this.redeem_total_amount = redeem_total_amount;
            }

            public String getRedeem_total_profit_usdt() {
                return redeem_total_profit_usdt;
            }

            public void setRedeem_total_profit_usdt(String redeem_total_profit_usdt) {
                this.redeem_total_profit_usdt = redeem_total_profit_usdt;
            }

            public String getPurchase_total_amount() {
                return purchase_total_amount;
            }

            public void setPurchase_total_amount(String purchase_total_amount) {
                this.purchase_total_amount = purchase_total_amount;
            }

            public String getRedeem_total_profit() {
                return redeem_total_profit;
            }

            public void setRedeem_total_profit(String redeem_total_profit) {
                this.redeem_total_profit = redeem_total_profit;
            }

            public String getTotal_position_rmb() {
                return total_position_rmb;
            }

            public void setTotal_position_rmb(String total_position_rmb) {
                this.total_position_rmb = total_position_rmb;
            }

            public String getRedeem_total_profit_rmb() {
                return redeem_total_profit_rmb;
            }

            public void setRedeem_total_profit_rmb(String redeem_total_profit_rmb) {
                this.redeem_total_profit_rmb = redeem_total_profit_rmb;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getPurchase_total_amount_rmb() {
                return purchase_total_amount_rmb;
            }

            public void setPurchase_total_amount_rmb(String purchase_total_amount_rmb) {
                this.purchase_total_amount_rmb = purchase_total_amount_rmb;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTotal_position_usdt() {
                return total_position_usdt;
            }

            public void setTotal_position_usdt(String total_position_usdt) {
                this.total_position_usdt = total_position_usdt;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getPurchase_total_amount_usdt() {
                return purchase_total_amount_usdt;
            }

            public void setPurchase_total_amount_usdt(String purchase_total_amount_usdt) {
                this.purchase_total_amount_usdt = purchase_total_amount_usdt;
            }
        }

        /**
         * The product's terms: minimum and maximum pairs for purchase amount, raise amount and
         * profit rate; purchase and profit time windows; a return time; and the product's status,
         * cycle and type. All are plain strings.
         */
        public static class ProductInfoBean {

            /**
             * Paired with min_purchase_amount. Both are stored as given and never compared with
             * each other. Code that validates a purchase input must parse both and check min <=
             * amount <= max itself.
             */
            private String max_purchase_amount;
            private String product_id;
            /**
             * status and status_name are independent fields, as in PurchaseData. Setting one does
             * not change the other.
             */
            private String status_name;
            private String product_name;
            /**
             * purchase_start_time and purchase_end_time bound the purchase window, and
             * profit_start_time and profit_end_time bound the profit window. Nothing checks that a
             * start comes before its end.
             */
            private String purchase_end_time;
            private String purchase_start_time;
            /**
             * Paired with min_profit_rate. Both are text, so they must be parsed before they can
             * be compared or used to compute a projected return.
             */
            private String max_profit_rate;
            private String currency_mark;
            private String status;
            private String cycle;
            /**
             * Paired with min_raise_amount, with the same lack of ordering checks as the purchase
             * amount pair.
             */
            private String max_raise_amount;
            private String product_name_en;
            private String profit_end_time;
            /**
             * product_type_name is display text next to the type code product_type. The two are
             * set separately, so they can disagree.
             */
            private String product_type_name;
            /**
             * A String here but an int in PurchaseData.DataBean. Moving a value between the two
             * classes needs an explicit conversion, and that conversion can fail on non-numeric
             * text.
             */
            private String product_type;
            /**
             * Also present as a String in PurchaseData.DataBean. Both copies are kept unparsed.
             */
            private String pegged_price;
            private String min_profit_rate;
            private String assets_return_time;
            private String min_purchase_amount;
            private String min_raise_amount;
            private String profit_start_time;

            public String getMax_purchase_amount() {
                return max_purchase_amount;
            }

            public void setMax_purchase_amount(String max_purchase_amount) {
                this.max_purchase_amount = max_purchase_amount;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getPurchase_end_time() {
                return purchase_end_time;
            }

            public void setPurchase_end_time(String purchase_end_time) {
                this.purchase_end_time = purchase_end_time;
            }

            public String getPurchase_start_time() {
                return purchase_start_time;
            }

            public void setPurchase_start_time(String purchase_start_time) {
                this.purchase_start_time = purchase_start_time;
            }

            public String getMax_profit_rate() {
                return max_profit_rate;
            }

            public void setMax_profit_rate(String max_profit_rate) {
                this.max_profit_rate = max_profit_rate;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCycle() {
                return cycle;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public String getMax_raise_amount() {
                return max_raise_amount;
            }

            public void setMax_raise_amount(String max_raise_amount) {
                this.max_raise_amount = max_raise_amount;
            }

            public String getProduct_name_en() {
                return product_name_en;
            }

            public void setProduct_name_en(String product_name_en) {
                this.product_name_en = product_name_en;
            }

            public String getProfit_end_time() {
                return profit_end_time;
            }

            public void setProfit_end_time(String profit_end_time) {
                this.profit_end_time = profit_end_time;
            }

            public String getProduct_type_name() {
                return product_type_name;
            }

            public void setProduct_type_name(String product_type_name) {
                this.product_type_name = product_type_name;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public String getPegged_price() {
                return pegged_price;
            }

            public void setPegged_price(String pegged_price) {
                this.pegged_price = pegged_price;
            }

            public String getMin_profit_rate() {
                return min_profit_rate;
            }

            public void setMin_profit_rate(String min_profit_rate) {
                this.min_profit_rate = min_profit_rate;
            }

            public String getAssets_return_time() {
                return assets_return_time;
            }

            public void setAssets_return_time(String assets_return_time) {
                this.assets_return_time = assets_return_time;
            }

            public String getMin_purchase_amount() {
                return min_purchase_amount;
            }

            public void setMin_purchase_amount(String min_purchase_amount) {
                this.min_purchase_amount = min_purchase_amount;
            }

            public String getMin_raise_amount() {
                return min_raise_amount;
            }

            public void setMin_raise_amount(String min_raise_amount) {
                this.min_raise_amount = min_raise_amount;
            }

            public String getProfit_start_time() {
                return profit_start_time;
            }

            public void setProfit_start_time(String profit_start_time) {
                this.profit_start_time = profit_start_time;
            }
        }

        /**
         * Holds only the settlement price and the annualized rate. Both stay null until their
         * setters run, so callers must handle a missing value before displaying or parsing either
         * one.
         */
        public static class ProfitInfoBean {

            private String settlement_price;
            private String settlement_annualized_rate;

            public String getSettlement_price() {
                return settlement_price;
            }

            public void setSettlement_price(String settlement_price) {
                this.settlement_price = settlement_price;
            }

            public String getSettlement_annualized_rate() {
                return settlement_annualized_rate;
            }

            public void setSettlement_annualized_rate(String settlement_annualized_rate) {
                this.settlement_annualized_rate = settlement_annualized_rate;
            }
        }
    }
}
