/*
 * Models a payment summary with a balance, recharge and withdrawal fees and limits, daily sell
 * counts, several integer switches and a list of bound bank entries. Two derived getters combine
 * the switches. getRechargeFlag needs is_prove and u_type both equal to 1, and getDrawFlag also
 * needs ga_open equal to 1, so draw is never allowed where recharge is not. The nested
 * BankListBean is Serializable while the outer class is not, so one entry can be serialized
 * without the summary, and BankData has a constructor that copies from such an entry.
 */
package com.callalio.app.http.api.pay;

import java.io.Serializable;
import java.util.List;

public class BankListData {
    /**
     * 账户金额
     */
    private String balance;
    /**
     * 绑定方式
     */
    private int bind_type;
    /**
     * 是否开启手机GA验证 0=未启用 1=已启用
     */
    private int ga_open;
    /**
     * Both flag getters compare this only against 1, so any other value, including the default 0,
     * makes both of them false.
     */
    private int is_prove;
    /**
     * 是否可出售
     */
    private int is_sellable;
    /**
     * 是否开启第三方充值
     */
    private int is_third_pay;
    private String name;
    /**
     * 充值手续费
     */
    private double recharge_fee;
    /**
     * 单笔充值最大值
     */
    private double recharge_max_amount;
    /**
     * 单笔充值最小值
     */
    private double recharge_min_amount;
    /**
     * 今日已申请的售币数量
     */
    private int today_apply_num;
    /**
     * 单日售币最大数量
     */
    private int today_max_num;
    /**
     * The flag getters also test this against 1 only, just like is_prove.
     */
    private int u_type;
    /**
     * usdt汇率
     */
    private double usdt_rate;
    /**
     * 提现手续费
     */
    private double withdraw_fee;
    /**
     * 单笔提现最大值
     */
    private double withdraw_max_amount;
    /**
     * 单笔提现最小值
     */
    private double withdraw_min_amount;

    /**
     * This stays null until setBank_list is called, so readers should expect null as well as an
     * empty list.
     */
    private List<BankListBean> bank_list;

    public String getBalance() {
        return balance;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<BankListBean> getBank_list() {
        return bank_list;
    }

    public int getBind_type() {
        return bind_type;
    }

    /**
     * True only when all three switches equal 1. For example, is_prove=1, u_type=1 and ga_open=0
     * gives false here, while getRechargeFlag still gives true.
     */
    public boolean getDrawFlag() {
        return is_prove == 1 && u_type == 1 && ga_open == 1;
    }

    public int getGa_open() {
        return ga_open;
    }

    public int getIs_prove() {
        return is_prove;
    }

    public int getIs_sellable() {
        return is_sellable;
    }

    public int getIs_third_pay() {
        return is_third_pay;
    }

    public String getName() {
        return name;
    }

    /**
     * Applies the same test as getDrawFlag without ga_open, so it is true whenever getDrawFlag is
     * true.
     */
    public boolean getRechargeFlag() {
        return is_prove == 1 && u_type == 1;
    }

    public double getRecharge_fee() {
        return recharge_fee;
    }

    public double getRecharge_max_amount() {
        return recharge_max_amount;
    }

    public double getRecharge_min_amount() {
        return recharge_min_amount;
    }

    public int getToday_apply_num() {
        return today_apply_num;
    }

    public int getToday_max_num() {
        return today_max_num;
    }

    public int getU_type() {
        return u_type;
    }

    public double getUsdt_rate() {
        return usdt_rate;
    }

    public double getWithdraw_fee() {
        return withdraw_fee;
    }

    public double getWithdraw_max_amount() {
        return withdraw_max_amount;
    }

    public double getWithdraw_min_amount() {
        return withdraw_min_amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBank_list(List<BankListBean> bank_list) {
        this.bank_list = bank_list;
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }

    public void setGa_open(int ga_open) {
        this.ga_open = ga_open;
    }

    public void setIs_prove(int is_prove) {
        this.is_prove = is_prove;
    }

    public void setIs_sellable(int is_sellable) {
        this.is_sellable = is_sellable;
    }

    public void setIs_third_pay(int is_third_pay) {
        this.is_third_pay = is_third_pay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecharge_fee(double recharge_fee) {
        this.recharge_fee = recharge_fee;
    }

    public void setRecharge_max_amount(double recharge_max_amount) {
        this.recharge_max_amount = recharge_max_amount;
    }

    public void setRecharge_min_amount(double recharge_min_amount) {
        this.recharge_min_amount = recharge_min_amount;
    }

    public void setToday_apply_num(int today_apply_num) {
        this.today_apply_num = today_apply_num;
    }

    public void setToday_max_num(int today_max_num) {
        this.today_max_num = today_max_num;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public void setUsdt_rate(double usdt_rate) {
        this.usdt_rate = usdt_rate;
    }

    public void setWithdraw_fee(double withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public void setWithdraw_max_amount(double withdraw_max_amount) {
        this.withdraw_max_amount = withdraw_max_amount;
    }

    public void setWithdraw_min_amount(double withdraw_min_amount) {
        this.withdraw_min_amount = withdraw_min_amount;
    }

    /**
     * Describes one bound account entry. bank_address starts as "" but the other strings start
     * null, and is_default and status start at 0.
     */
    public static class BankListBean implements Serializable {
        /**
         * 收款银行支行地址
         */
        private String bank_address = "";
        /**
         * 银行id
         */
        private String bank_id;
        /**
         * 收款银行
         */
        private String bank_name;
        /**
         * 银行开户行姓名
         */
        private String card_name;
        /**
         * 银行卡号
         */
        private String card_no;
        /**
         * 是否为默认账户
         */
        private int is_default;
        /**
         * 驳回回收资金原因
         */
        private String remark_reclaim;
        /**
         * 账户状态
         */
        private int status;

        public String getBank_address() {
            return bank_address;
        }

        public String getBank_id() {
            return bank_id;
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

        public int getIs_default() {
            return is_default;
        }

        public String getRemark_reclaim() {
            return remark_reclaim;
        }

        public int getStatus() {
            return status;
        }

        public void setBank_address(String bank_address) {
            this.bank_address = bank_address;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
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

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setRemark_reclaim(String remark_reclaim) {
            this.remark_reclaim = remark_reclaim;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
