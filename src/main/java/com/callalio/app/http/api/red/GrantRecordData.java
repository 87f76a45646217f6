/*
 * Holds one page of red packet grant records: paging counters plus a list of DataBean rows that
 * implement Serializable. Each row keeps its amounts as raw strings and computes display values on
 * read. getAmount switches on rp_type to either scale the per-share amount by num or format it as
 * is, and getMember_name substitutes a localized default when no name is present. The rows can be
 * serialized on their own, while the outer page object does not implement Serializable.
 */
package com.callalio.app.http.api.red;

import android.text.TextUtils;

import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class GrantRecordData {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Page rows; null until setData is called.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean implements Serializable{

        private String member_name;
        private String gain_time;
        private String amount;
        private String currency_mark;
        private long kyc_expire;

        private int num;
        private String rmb_price;
        private String gain_num;
        private int status;
        private String create_time;
        private String rp_id;

        /**
         * Chooses how getAmount totals the packet; only the value 2 triggers multiplication by
         * num.
         */
        private int rp_type;

        // rp_type == 2 时总金额 = amount * num
        public String getAmount() {
            // Comparing the string form with "2" is the same as rp_type == 2. For that type the
            // parsed amount is multiplied by num before formatting with 8 as the digit argument:
            // with amount 0.5 and num 4 the formatter receives 2.0, and if num is 0 the product is
            // 0.
            if("2".equals(""+rp_type)){
                return DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(amount) * num,8);
            }
            // Any other rp_type formats the stored amount with the same limit of 8, without
            // multiplying.
            return NumberUtils.formatStringDownMax(amount,8);
        }

        /**
         * Raw amount string, neither formatted nor multiplied by num.
         */
        public String getAmountV() {
            return amount;
        }
        public String getCreate_time() {
            return create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        /**
         * Always formats the single amount, whatever rp_type is, so for type 2 it differs from
         * getAmount.
         */
        public String getGainAmount() {
            return NumberUtils.formatStringDownMax(amount,8);
        }

        public String getGain_num() {
            return gain_num;
        }

        public String getGain_time() {
            return gain_time;
        }
        public long getKyc_expire() {
            return kyc_expire;
        }

        public String getMember_name() {
            // TextUtils.isEmpty covers both null and empty, so either one yields the localized
            // default name instead of the stored value.
            if(TextUtils.isEmpty(member_name)){
                return LangManager.getString2(R.string.RedPacket_191031_A1);
            }
            return member_name;
        }

        public int getNum() {
            return num;
        }

        public String getRmb_price() {
            return rmb_price;
        }

        public String getRp_id() {
            return rp_id;
        }

        public int getRp_type() {
            return rp_type;
        }

        public int getStatus() {
            return status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setGain_num(String gain_num) {
            this.gain_num = gain_num;
        }

        public void setGain_time(String gain_time) {
            this.gain_time = gain_time;
        }

        public void setKyc_expire(long kyc_expire) {
            this.kyc_expire = kyc_expire;
        }
        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRmb_price(String rmb_price) {
            this.rmb_price = rmb_price;
        }

        public void setRp_type(int rp_type) {
            this.rp_type = rp_type;
        }
        public void setRp_id(String rp_id) {
            this.rp_id = rp_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
