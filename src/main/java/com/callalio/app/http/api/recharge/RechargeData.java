/*
 * Carries one page of records together with public paging counters. Record holds both deposit and
 * withdraw fields side by side. Many of its methods take an int type where 1 selects the deposit
 * fields and any other value selects the withdraw fields. A Record can be built from a
 * MsgData.ListBean, which copies four fields, or left empty and filled through setters.
 */
package com.callalio.app.http.api.recharge;

import android.text.TextUtils;

import com.callalio.app.http.api.message.MsgData;

import java.util.List;

public class RechargeData {

    /**
     * Public fields with no accessors, read and written directly. Both default to 0.
     */
    public int total_page;
    public int n_page;

    /**
     * Remains null until setList is called. The getter returns the same reference.
     */
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    public void setList(List<Record> list) {
        this.list = list;
    }

    /**
     * The int status fields default to 0 and statusen defaults to -1. The status-based flags below
     * therefore give defined answers even on a Record built from a ListBean.
     */
    public static class Record {
        private String id;
        private String url;
        private String add_time;
        private String confirms;
        private String cause;
        private String num;
        private int currency_id;
        private String currency_mark;
        /**
         * The default of -1 makes getRevoke(1) false until the value is explicitly set to 0.
         */
        private int statusen = -1;
        private String bc_confirms;
        private int current_confirms;
        private int need_confirms;
        private String less_total_num;
        private String min_cb;
        private String is_eth_token;
        private String address_type;
        private String fee;
        private String fee_currency_id;
        private String fee_currency_mark;
        private String ti_id;
        private long add_time_ts;
        private String deposit_id;
        private String verify_end_time;
        private String withdraw_id;
        private String query_url;
        private String selurl;
        private String ignore_reason;
        private String deposit_address;
        private String tibi_select;
        private int deposit_status;
        private int withdraw_status;
        private String bc_no;
        private String bc_value;
        private String bc_from;
        private int is_cancel_button;
        private int user_id;
        private String to_address;
        private String to_address_remark;
        private int user_risk_check_nums;
        private String to_address_type;
        private String site_label;
        private int popup_status;
        private String currency_logo;
        private String hash_id;

        private String internal_verify_code;
        private long current_time_ts;
        private long plan_complete_time_ts;

        /**
         * Public fields with no accessors, so they are read and written directly.
         */
        public int withdraw_transfer_status;
        public int deposit_transfer_status;

        /**
         * Copies only deposit_id, currency_mark, num and verify_end_time. All other fields keep
         * their defaults. A null bean throws NullPointerException at the first getter call.
         */
        public Record(MsgData.ListBean bean) {
            deposit_id = bean.getDeposit_id();
            currency_mark = bean.getCurrency_mark();
            num = bean.getNum();
            verify_end_time = bean.getVerify_end_time();
        }

        public String getAdd_time() {
            return add_time;
        }

        public long getAdd_time_ts() {
            return add_time_ts;
        }

        public String getAddress_type() {
            return address_type;
        }

        /**
         * With type 1, true only for deposit_status 2 through 7: for example 5 gives true, while 1
         * and 8 give false. With any other type, true unless withdraw_status is 2 or 3, so the
         * default 0 gives true.
         */
        public boolean getArrow(int type) {
            if (type == 1) {
                return deposit_status >= 2 && deposit_status < 8;
            } else {
                return withdraw_status != 2 && withdraw_status != 3;
            }
        }

        /**
         * Looks only at deposit_status, whatever kind the record is. Returns false for 2, 3, 6 and
         * 7, and true for everything else, including the default 0 and the values 4, 5 and 8.
         */
        public boolean getAttenFlag() {
            return deposit_status != 3 && deposit_status != 2 && deposit_status != 6 && deposit_status != 7;
        }

        public String getBc_confirms() {
            return bc_confirms;
        }

        public String getBc_from() {
            return bc_from;
        }

        public String getBc_no() {
            return bc_no;
        }

        public String getBc_value() {
            return bc_value;
        }

        public String getCause() {
            return cause;
        }

        /**
         * True only when type is 1 and deposit_status is exactly 8, which is the first value where
         * getArrow(1) turns false. Any other type always gives false.
         */
        public boolean getClickFlag(int type) {
            return type == 1 && deposit_status == 8;
        }

        /**
         * Joins bc_confirms and confirms with a slash, for example "3" and "12" give "3/12". A
         * null field is appended as the text "null".
         */
        public String getConfirmStr() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(bc_confirms).append("/").append(confirms);
            return stringBuilder.toString();
        }

        public String getConfirms() {
            return confirms;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public int getCurrent_confirms() {
            return current_confirms;
        }

        public long getCurrent_time_ts() {
            return current_time_ts;
        }

        public String getDeposit_address() {
            return deposit_address;
        }

        public String getDeposit_id() {
            return deposit_id;
        }

        public int getDeposit_status() {
            return deposit_status;
        }

        /**
         * Type 1 always gives true. Any other type gives true only for withdraw_status 1 or 2.
         */
        public boolean getDetail(int type) {
            if (type == 1) return true;
            else return withdraw_status == 1 || withdraw_status == 2;

        }

        public String getFee() {
            return fee;
        }

        public String getFee_currency_id() {
            return fee_currency_id;
        }

        public String getFee_currency_mark() {
            return fee_currency_mark;
        }

        public String getHash_id() {
            return hash_id;
        }

        public String getId() {
            return id;
        }

        public String getIgnore_reason() {
            return ignore_reason;
        }

        /**
         * Plain concatenation, for example "0.5" and "1" give "0.5/1". A null field shows as
         * "null".
         */
        public String getInfo() {
            return less_total_num + "/" + min_cb;
        }

        public String getInternal_verify_code() {
            return internal_verify_code;
        }

        public int getIs_cancel_button() {
            return is_cancel_button;
        }

        public String getIs_eth_token() {
            return is_eth_token;
        }

        public String getLess_total_num() {
            return less_total_num;
        }

        /**
         * A true flag uses address_type and a false flag uses to_address_type. The chosen type is
         * appended in parentheses only when it is neither null nor empty, so mark "ABC" with type
         * "X1" gives "ABC(X1)", and with an empty type gives just "ABC".
         */
        public String getMarkTitle(boolean flag) {
            if (flag && !TextUtils.isEmpty(address_type))
                return currency_mark + "(" + address_type + ")";
            else if (!flag && !TextUtils.isEmpty(to_address_type))
                return currency_mark + "(" + to_address_type + ")";
            else
                return currency_mark;
        }

        public String getMin_cb() {
            return min_cb;
        }

        public int getNeed_confirms() {
            return need_confirms;
        }

        public String getNum() {
            return num;
        }

        public long getPlan_complete_time_ts() {
            return plan_complete_time_ts;
        }

        public int getPopup_status() {
            return popup_status;
        }

        public String getQuery_url() {
            return query_url;
        }

        /**
         * Type 1 is true only when statusen is 0. Any other type needs both withdraw_status 2 and
         * is_cancel_button 1.
         */
        public boolean getRevoke(int type) {
            if (type == 1) return statusen == 0;
            else return withdraw_status == 2 && is_cancel_button == 1;
        }

        public String getSelurl() {
            return selurl;
        }

        // The flag is ignored; the query URL is always returned.
        public String getSelurl(boolean type) {
            return query_url;
        }

        public String getSite_label() {
            return site_label;
        }

        /**
         * Reads deposit_status, the same field as getDeposit_status. The withdraw status is
         * reachable only through getStatus(int) or getWithdraw_status.
         */
        public int getStatus() {
            return deposit_status;
        }

        public int getStatusen() {
            return statusen;
        }

        public String getTi_id() {
            return ti_id;
        }

        // The flag is ignored; the hash id is always returned.
        public String getTi_id(boolean type) {
            return hash_id;
        }

        public String getTibi_select() {
            return tibi_select;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getTo_address_remark() {
            return to_address_remark;
        }

        public String getTo_address_type() {
            return to_address_type;
        }

        public String getUrl() {
            return url;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getUser_risk_check_nums() {
            return user_risk_check_nums;
        }

        public String getVerify_end_time() {
            return verify_end_time;
        }

        public String getWithdraw_id() {
            return withdraw_id;
        }

        public int getWithdraw_status() {
            return withdraw_status;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAdd_time_ts(long add_time_ts) {
            this.add_time_ts = add_time_ts;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        public void setBc_confirms(String bc_confirms) {
            this.bc_confirms = bc_confirms;
        }

        public void setBc_from(String bc_from) {
            this.bc_from = bc_from;
        }

        public void setBc_no(String bc_no) {
            this.bc_no = bc_no;
        }

        public void setBc_value(String bc_value) {
            this.bc_value = bc_value;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setConfirms(String confirms) {
            this.confirms = confirms;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrent_confirms(int current_confirms) {
            this.current_confirms = current_confirms;
        }

        public void setCurrent_time_ts(long current_time_ts) {
            this.current_time_ts = current_time_ts;
        }

        public void setDeposit_address(String deposit_address) {
            this.deposit_address = deposit_address;
        }

        public void setDeposit_id(String deposit_id) {
            this.deposit_id = deposit_id;
        }

        public void setDeposit_status(int deposit_status) {
            this.deposit_status = deposit_status;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFee_currency_id(String fee_currency_id) {
            this.fee_currency_id = fee_currency_id;
        }

        public void setFee_currency_mark(String fee_currency_mark) {
            this.fee_currency_mark = fee_currency_mark;
        }

        public void setHash_id(String hash_id) {
            this.hash_id = hash_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIgnore_reason(String ignore_reason) {
            this.ignore_reason = ignore_reason;
        }

        public void setInternal_verify_code(String internal_verify_code) {
            this.internal_verify_code = internal_verify_code;
        }

        public void setIs_cancel_button(int is_cancel_button) {
            this.is_cancel_button = is_cancel_button;
        }

        public void setIs_eth_token(String is_eth_token) {
            this.is_eth_token = is_eth_token;
        }

        public void setLess_total_num(String less_total_num) {
            this.less_total_num = less_total_num;
        }

        public void setMin_cb(String min_cb) {
            this.min_cb = min_cb;
        }

        public void setNeed_confirms(int need_confirms) {
            this.need_confirms = need_confirms;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPlan_complete_time_ts(long plan_complete_time_ts) {
            this.plan_complete_time_ts = plan_complete_time_ts;
        }

        public void setPopup_status(int popup_status) {
            this.popup_status = popup_status;
        }

        public void setQuery_url(String query_url) {
            this.query_url = query_url;
        }

        public void setSelurl(String selurl) {
            this.selurl = selurl;
        }

        public void setSite_label(String site_label) {
            this.site_label = site_label;
        }

        /**
         * Writes deposit_status, so this and setDeposit_status overwrite each other.
         */
        public void setStatus(int status) {
            this.deposit_status = status;
        }

        public void setStatusen(int statusen) {
            this.statusen = statusen;
        }

        public void setTi_id(String ti_id) {
            this.ti_id = ti_id;
        }

        public void setTibi_select(String tibi_select) {
            this.tibi_select = tibi_select;
        }

        public void setTo_address(String to_address) {
            this.to_address = to_address;
        }

        public void setTo_address_remark(String to_address_remark) {
            this.to_address_remark = to_address_remark;
        }

        public void setTo_address_type(String to_address_type) {
            this.to_address_type = to_address_type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_risk_check_nums(int user_risk_check_nums) {
            this.user_risk_check_nums = user_risk_check_nums;
        }

        public void setVerify_end_time(String verify_end_time) {
            this.verify_end_time = verify_end_time;
        }

        public void setWithdraw_id(String withdraw_id) {
            this.withdraw_id = withdraw_id;
        }

        public void setWithdraw_status(int withdraw_status) {
            this.withdraw_status = withdraw_status;
        }

        /**
         * Declaring the ListBean constructor removes Java's implicit no-argument constructor, so
         * this one keeps empty construction possible. It leaves every field at its default.
         */
        public Record() {
        }

        /**
         * Type 1 returns deposit_id and any other type returns withdraw_id. The separate id field
         * is returned only by the no-argument getId.
         */
        public String getId(int type) {
            return type == 1 ? deposit_id : withdraw_id;
        }

        /**
         * Type 1 returns deposit_status and any other type returns withdraw_status. Both default
         * to 0 when never set.
         */
        public int getStatus(int type) {
            return type == 1 ? deposit_status : withdraw_status;
        }
    }
}
