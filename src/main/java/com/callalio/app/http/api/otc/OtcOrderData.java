/*
 * Serializable beans holding one page of order records: OtcOrderData carries the paging counters
 * and a list of ListBean, and each ListBean carries one order with nested InfoBean records for
 * buyer and seller, an EvreRixData of seller payment methods, the buyer's bound banks and a
 * BehaviorInfo. Most members are plain accessors, but several getters derive values from shared
 * fields instead of returning them. order_type picks whether seller_info or buyer_info answers
 * contact queries, and order_status together with is_appeal picks a detail fragment, a sort rank
 * and a timeout flag. Payment methods are merged into a fresh list on each call, and some getters
 * convert or fall back on read, so stored and returned values can differ.
 */
package com.callalio.app.http.api.otc;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailCoinFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailFragment;
import com.callalio.app.ui.fragment.otc.OtcOrderDetailNewFragment;

import app.resource.LangManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Page container; the three int counters default to 0 and list stays null until setList is called,
 * so getList returns null before assignment.
 */
public class OtcOrderData implements Serializable {

    private int total_num;
    private int total_page;
    private int n_page;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getN_page() {
        return n_page;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * One order record. String fields initialised to "" give "" rather than null when their setter
     * was never called; legal_currency_mark, legal_currency_name, ad_remark, country_id,
     * order_source and the nested objects and list have no initialiser and start as null.
     */
    public static class ListBean implements Serializable {

        private String order_no = "";
        private int order_status;
        private int order_type;
        private String currency_mark = "";
        private String legal_currency_mark;
        private int pay_type;
        private String price = "";
        private String num = "";
        private String amount = "";
        private int countdown_pay_time;
        private int countdown_send_coin_time;
        private int countdown_process_appeal_time;
        private int countdown_showphone_time;

        private String order_time = "";
        private String pay_time = "";
        private String send_coin_time = "";
        private String cancel_time = "";

        private String ad_remark;
        private String appeal_time = "";
        private int is_appeal;
        /**
         * buyer_order_cancel_nums and appeal_result are stored as String but their getters return
         * int by running the stored text through DigitalAmountFormatter.toIntOrZero on every read,
         * so each setter and getter pair uses different types.
         */
        private String buyer_order_cancel_nums = "";
        private String legal_currency_name;
        private int ad_trade_area;
        private String appeal_status = "";

        private int is_own_appeal;
        private InfoBean buyer_info;
        private InfoBean seller_info;
        private String counterparty = "";
        private String country_id;
        private EvreRixData seller_paytype;
        private List<EvreRixData.BankListBean> buyer_bind_bank;
        private String appeal_result = "";
        private String buyer_attached_pic = "";
        private String seller_attached_pic = "";
        private String order_source;
        private BehaviorInfo buyer_behavior_info;//买家行为

        /**
         * Appeal takes precedence over status: is_appeal 1 routes to OtcOrderDetailFragment even
         * when order_status is 0 or 2. Otherwise status 0 gives OtcOrderDetailNewFragment, status
         * 2 gives OtcOrderDetailCoinFragment, and any other status, such as 1 or 3, gives
         * OtcOrderDetailFragment. A canonical class name string is returned, not a fragment
         * instance.
         */
        public String getOrderStatusFragment(){
            if (getIs_appeal() == 1){
                return OtcOrderDetailFragment.class.getCanonicalName();
            } else if (getOrder_status() == 0){
                return OtcOrderDetailNewFragment.class.getCanonicalName();
            } else if (getOrder_status() == 2){
                return OtcOrderDetailCoinFragment.class.getCanonicalName();
            } else {
                return OtcOrderDetailFragment.class.getCanonicalName();
            }
        }

        public BehaviorInfo getBuyer_behavior_info() {
            return buyer_behavior_info;
        }

        public void setBuyer_behavior_info(BehaviorInfo buyer_behavior_info) {
            this.buyer_behavior_info = buyer_behavior_info;
        }

        /**
         * buyer_info is checked first; when it is non-null, seller_info is never consulted, even
         * if only the seller has business_type 2. The result is true only when the chosen record's
         * business_type equals 2, and false when both records are null.
         */
        public boolean getAuth() {
            if (buyer_info != null) {
                return buyer_info.business_type != 2 ? false : true;
            }
            if (seller_info != null) {
                return seller_info.business_type != 2 ? false : true;
            }
            return false;
        }

        /**
         * order_type 1 answers from seller_info and every other value from buyer_info; the chosen
         * InfoBean must be non-null, or dereferencing it throws NullPointerException. getPhone and
         * getShowUid follow the same selection rule.
         */
        public String getCountryCode() {
            if (order_type == 1) {
                return seller_info.getCountry_code();
            } else {
                return buyer_info.getCountry_code();
            }
        }

        public String getPhone() {
            if (order_type == 1) {
                return seller_info.getPhone();
            } else {
                return buyer_info.getPhone();
            }
        }

        public String getShowUid() {
            if (order_type == 1) {
                return seller_info.getShow_uid();
            } else {
                return buyer_info.getShow_uid();
            }
        }

        // Last four characters of the order number
        public String getRemark() {
            // order_no must hold at least four characters; "A1B2C3D4" yields "C3D4", while a
            // shorter value, including the default "", makes substring throw
            // StringIndexOutOfBoundsException.
            return order_no.substring(order_no.length() - 4);
        }

        public List<EvreRixData.BankListBean> getBuyer_bind_bank() {
            return buyer_bind_bank;
        }

        public void setBuyer_bind_bank(List<EvreRixData.BankListBean> buyer_bind_bank) {
            this.buyer_bind_bank = buyer_bind_bank;
        }

        public void setCountdown_process_appeal_time(int countdown_process_appeal_time) {
            this.countdown_process_appeal_time = countdown_process_appeal_time;
        }

        public void setCountdown_showphone_time(int countdown_showphone_time) {
            this.countdown_showphone_time = countdown_showphone_time;
        }

        public int getCountdown_process_appeal_time() {
            return countdown_process_appeal_time;
        }

        public int getCountdown_showphone_time() {
            return countdown_showphone_time;
        }

        public String getCounterparty() {
            return counterparty;
        }

        public void setCounterparty(String counterparty) {
            this.counterparty = counterparty;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        /**
         * Returns counterparty, the same value as getCounterparty, and does not read the nick of
         * either InfoBean.
         */
        public String getNick() {
            return counterparty;
        }

        public String getOrder_source() {
            return order_source;
        }

        public void setOrder_source(String order_source) {
            this.order_source = order_source;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        /**
         * A null or empty stored mark makes the getter return "CNY", so it never returns null or
         * ""; the setter still stores the raw value. getLegal_currency_name applies the same
         * fallback to its own field.
         */
        public String getLegal_currency_mark() {
            if (TextUtils.isEmpty(legal_currency_mark)) {
                return "CNY";
            }
            return legal_currency_mark;
        }

        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCountdown_pay_time() {
            return countdown_pay_time;
        }

        public void setCountdown_pay_time(int countdown_pay_time) {
            this.countdown_pay_time = countdown_pay_time;
        }

        public int getCountdown_send_coin_time() {
            return countdown_send_coin_time;
        }

        public void setCountdown_send_coin_time(int countdown_send_coin_time) {
            this.countdown_send_coin_time = countdown_send_coin_time;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getSend_coin_time() {
            return send_coin_time;
        }

        public void setSend_coin_time(String send_coin_time) {
            this.send_coin_time = send_coin_time;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getAd_remark() {
            // The stored text passes through LangManager.getCrowdinString on every read, while the
            // field keeps the unconverted value given to setAd_remark.
            return LangManager.getCrowdinString(ad_remark);
        }

        public void setAd_remark(String ad_remark) {
            this.ad_remark = ad_remark;
        }

        public String getAppeal_time() {
            return appeal_time;
        }

        public void setAppeal_time(String appeal_time) {
            this.appeal_time = appeal_time;
        }

        public int getIs_appeal() {
            return is_appeal;
        }

        public void setIs_appeal(int is_appeal) {
            this.is_appeal = is_appeal;
        }

        public int getBuyer_order_cancel_nums() {
            return DigitalAmountFormatter.toIntOrZero(buyer_order_cancel_nums);
        }

        public void setBuyer_order_cancel_nums(String buyer_order_cancel_nums) {
            this.buyer_order_cancel_nums = buyer_order_cancel_nums;
        }

        public String getLegal_currency_name() {
            if (TextUtils.isEmpty(legal_currency_name)) {
                return "CNY";
            }
            return legal_currency_name;
        }

        public void setLegal_currency_name(String legal_currency_name) {
            this.legal_currency_name = legal_currency_name;
        }

        public int getAd_trade_area() {
            return ad_trade_area;
        }

        public void setAd_trade_area(int ad_trade_area) {
            this.ad_trade_area = ad_trade_area;
        }

        public String getAppeal_status() {
            return appeal_status;
        }

        public void setAppeal_status(String appeal_status) {
            this.appeal_status = appeal_status;
        }

        public int getIs_own_appeal() {
            return is_own_appeal;
        }

        public void setIs_own_appeal(int is_own_appeal) {
            this.is_own_appeal = is_own_appeal;
        }

        public InfoBean getBuyer_info() {
            return buyer_info;
        }

        public void setBuyer_info(InfoBean buyer_info) {
            this.buyer_info = buyer_info;
        }

        public InfoBean getSeller_info() {
            return seller_info;
        }

        public void setSeller_info(InfoBean seller_info) {
            this.seller_info = seller_info;
        }

        /**
         * Uses the same String-to-int conversion as getBuyer_order_cancel_nums.
         */
        public int getAppeal_result() {
            return DigitalAmountFormatter.toIntOrZero(appeal_result);
        }

        public void setAppeal_result(String appeal_result) {
            this.appeal_result = appeal_result;
        }

        /**
         * 买方确认订单时的图片
         */
        public String getBuyer_attached_pic() {
            return buyer_attached_pic;
        }

        public void setBuyer_attached_pic(String buyer_attached_pic) {
            this.buyer_attached_pic = buyer_attached_pic;
        }

        /**
         * 卖方打币时的图片
         */
        public String getSeller_attached_pic() {
            return seller_attached_pic;
        }

        public void setSeller_attached_pic(String seller_attached_pic) {
            this.seller_attached_pic = seller_attached_pic;
        }

        /**
         * Party record used for both buyer_info and seller_info; business_type is the value
         * getAuth compares with 2.
         */
        public static class InfoBean implements Serializable {

            private int business_type;
            private String name;
            private String nick;
            private String phone;
            private String show_uid;
            private String country_code;
            private String first_name_en;

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            public String getName() {
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to
                // first_name_en, which may itself be null.
                return TextUtils.isEmpty(name) ? first_name_en : name;
            }

            public String getFirst_name_en() {
                return first_name_en;
            }

            public void setFirst_name_en(String first_name_en) {
                this.first_name_en = first_name_en;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getBusiness_type() {
                return business_type;
            }

            public void setBusiness_type(int business_type) {
                this.business_type = business_type;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getShow_uid() {
                return show_uid;
            }

            public void setShow_uid(String show_uid) {
                this.show_uid = show_uid;
            }
        }

        /**
         * Builds a new list on each call, so adding to or removing from the result leaves the
         * bean's own lists unchanged. The order is seller bank_list, then seller other_pay_list,
         * then buyer_bind_bank; with 2 banks, 1 other method and 3 bound banks the result has 6
         * entries, and the buyer's are at indices 3 to 5. When seller_paytype is set, both of its
         * lists must be non-null, because ArrayList.addAll(null) throws NullPointerException.
         */
        public ArrayList<EvreRixData.BankListBean> getPayTypeList() {
            ArrayList<EvreRixData.BankListBean> tmpPayTypeList = new ArrayList<>();
            if (seller_paytype != null) {
                tmpPayTypeList.addAll(seller_paytype.getBank_list());
                tmpPayTypeList.addAll(seller_paytype.getOther_pay_list());
            }
            if (getBuyer_bind_bank() != null) {
                tmpPayTypeList.addAll(getBuyer_bind_bank());
            }
            return tmpPayTypeList;
        }

        /**
         * Rank rules: status 0 or 2 without an appeal gives 0, is_appeal 1 gives 2, and everything
         * else gives 3. For example, status 2 with is_appeal 0 gives 0, status 0 with is_appeal 1
         * gives 2, and status 3 with is_appeal 0 gives 3. The value 1 is never returned, and
         * is_appeal values other than 0 and 1 fall through to 3.
         */
        public int getSort() {
            if ((order_status == 0 || order_status == 2) && is_appeal == 0) {
                return 0;
            } else if (is_appeal == 1) {
                return 2;
            } else {
                return 3;
            }
        }

        public EvreRixData getSeller_paytype() {
            return seller_paytype;
        }

        public void setSeller_paytype(EvreRixData seller_paytype) {
            this.seller_paytype = seller_paytype;
        }

        /**
         * Requires seller_paytype to be non-null. Any bank entry makes the result 0, even when
         * other methods also exist; otherwise the pay_type of the first other_pay_list entry is
         * returned, and -1 when both lists are empty. For example, no banks and other methods
         * starting with pay_type 3 give 3.
         */
        public int initPayType() {
            int paytype;
            if (seller_paytype.getBank_list().size() > 0) {
                paytype = 0;
            } else if (seller_paytype.getOther_pay_list().size() > 0) {
                EvreRixData.BankListBean bankListBean = seller_paytype.getOther_pay_list().get(0);
                paytype = bankListBean.getPay_type();
            } else {
                paytype = -1;
            }
            return paytype;
        }

        /**
         * 是否已超时
         */
        public boolean isCancel() {
            // True for status 0 with countdown_pay_time exactly 0, for status 2 with
            // countdown_send_coin_time exactly 0, or for status 3 whatever its countdowns. Status
            // 0 with a countdown of 120 gives false and with 0 gives true; a negative countdown
            // does not count as expired.
            if ((order_status == 0 && countdown_pay_time == 0) || (order_status == 2 && countdown_send_coin_time == 0) || order_status == 3) {
                return true;
            } else {
                return false;
            }
        }

        public static class BehaviorInfo implements Serializable {
            private int is_trade;
            private int one_hour_order_nums;
            private String finish_rate;
            private String reg_days;
            private String first_finish_order_date;
            private String finish_order_nums;

            public int getIs_trade() {
                return is_trade;
            }

            public void setIs_trade(int is_trade) {
                this.is_trade = is_trade;
            }

            public int getOne_hour_order_nums() {
                return one_hour_order_nums;
            }

            public void setOne_hour_order_nums(int one_hour_order_nums) {
                this.one_hour_order_nums = one_hour_order_nums;
            }

            public String getFinish_rate() {
                // The stored finish_rate is treated as a fraction and scaled by 100 before
                // formatting: "0.5" parses to 0.5, becomes 50.0, is passed to
                // NumberUtils.formatDecimal with 2 decimal places and gets "%" appended.
                return NumberUtils.formatDecimal(DigitalAmountFormatter.parseDecimal(finish_rate) * 100, 2) + "%";
            }

            public void setFinish_rate(String finish_rate) {
                this.finish_rate = finish_rate;
            }

            public String getReg_days() {
                return reg_days;
            }

            public void setReg_days(String reg_days) {
                this.reg_days = reg_days;
            }

            public String getFirst_finish_order_date() {
                return first_finish_order_date;
            }

            public void setFirst_finish_order_date(String first_finish_order_date) {
                this.first_finish_order_date = first_finish_order_date;
            }

            public String getFinish_order_nums() {
                return finish_order_nums;
            }

            public void setFinish_order_nums(String finish_order_nums) {
                this.finish_order_nums = finish_order_nums;
            }
        }
    }
}
