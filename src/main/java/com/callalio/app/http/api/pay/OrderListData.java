/*
 * Holds one page of order records as a list of ListBean entries plus the counters n_page,
 * total_num and total_page. ListBean implements Android's Parcelable, so a single order can be
 * flattened into a Parcel and rebuilt from one. For that, writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and CREATOR is the static hook the platform uses
 * to call that constructor. The outer class has no such support, so only individual entries can be
 * parcelled.
 */
package com.callalio.app.http.api.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListData {
    /**
     * list :
     * order_no 订单号
     * card_no 银行卡号
     * pay_amount: 支付金额
     * fee 手续费
     * amount 实际到账金额
     * order_status 订单状态
     * bank_match_status 订单匹配状态
     * is_click_button 按钮状态
     */
    private List<ListBean> list;
    /**
     * 分页信息
     */

    private int n_page;
    /**
     * These are plain counters with no checks, and nothing here keeps n_page within total_page.
     */
    private int total_num;
    private int total_page;

    /**
     * Returns the stored list reference itself, so edits made through it change this page's data.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getN_page() {
        return n_page;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public static class ListBean implements Parcelable {

        /**
         * order_time 订单时间
         */
        private String order_no;
        private String order_time;
        private String bank_name;
        private String card_name;
        private String card_no;
        private String pay_amount;
        private String fee;
        private String amount;
        private int order_status;
        private String bank_match_status;
        private String is_click_button;
        private String agent;
        /**
         * This field is written and read last, after agent, in both parcel methods.
         */
        private String  withdraw_amount;

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getAmount() {
            return amount;
        }

        public String getBank_match_status() {
            return bank_match_status;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getFee() {
            return fee;
        }

        public String getIs_click_button() {
            return is_click_button;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBank_match_status(String bank_match_status) {
            this.bank_match_status = bank_match_status;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setIs_click_button(String is_click_button) {
            this.is_click_button = is_click_button;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_no);
            dest.writeString(this.bank_name);
            dest.writeString(this.card_name);
            dest.writeString(this.card_no);
            dest.writeString(this.pay_amount);
            dest.writeString(this.fee);
            dest.writeString(this.amount);
            dest.writeInt(this.order_status);
            dest.writeString(this.bank_match_status);
            dest.writeString(this.is_click_button);
            dest.writeString(this.order_time);
            dest.writeString(this.agent);
            dest.writeString(this.withdraw_amount);
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor, and plain new ListBean() calls still need one.
         */
        public ListBean() {
        }

        /**
         * Mirrors writeToParcel step for step, and readInt for order_status sits eighth to match
         * the writeInt there. Any new field must be added at the same position in both methods.
         */
        protected ListBean(Parcel in) {
            this.order_no = in.readString();
            this.bank_name = in.readString();
            this.card_name = in.readString();
            this.card_no = in.readString();
            this.pay_amount = in.readString();
            this.fee = in.readString();
            this.amount = in.readString();
            this.order_status = in.readInt();
            this.bank_match_status = in.readString();
            this.is_click_button = in.readString();
            this.order_time = in.readString();
            this.agent = in.readString();
            this.withdraw_amount = in.readString();
        }

        /**
         * The platform looks up this static field by name to rebuild ListBean objects.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * nulls of the requested size.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
