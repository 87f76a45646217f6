/*
 * Holds a user's bound payment methods together with per-user binding limits and verification
 * flags, and answers whether another method may be bound. Entries arrive grouped by legal currency
 * in payment_list. initPayList flattens those groups into the shared bank_list and other_pay_list,
 * which the canAdd checks then count against the max fields. getPayList builds a separate flat
 * list and writes each group's currency mark into every entry it returns. initPayList, or the
 * matching setters, must run before any canAdd method, because those methods read the flattened
 * lists directly.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.R;

import app.resource.LangManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the whole object, including its nested lists, go through Java serialization.
 * Both nested bean classes implement it as well, since a non-serializable element would make
 * serialization fail.
 */
public class EvreRixData implements Serializable {//支付方式数据

    /**
     * One group of payment entries per legal currency. initPayList and getPayList both iterate
     * this list, so it must be non-null before either is called.
     */
    private List<PaymentListBean> payment_list;
    /**
     * Filled by initPayList with the bank entries of every group, in group order; canAddBank
     * counts all of its elements.
     */
    private List<BankListBean> bank_list;//全球银行卡信息列表

    /**
     * Filled by initPayList with the non-bank entries of every group; canAddWx and canAddZfb count
     * its entries by pay_type.
     */
    private List<BankListBean> other_pay_list;//全球 其他支付列表
    /**
     * The defaults of 3, 1 and 1 hold until a setter replaces them. Each canAdd check uses a
     * strict less-than, so a limit of 0 blocks binding of that kind.
     */
    private int bind_bank_max_num = 3;//绑定银行卡的最大数量
    private int bind_alipay_max_num = 1;//绑定支付宝的最大数量
    private int bind_wechat_max_num = 1;//绑定微信的最大数量
    private int is_prove; //是否通过了otc高级认证
    private int business_type;// 是否商家（0-不是）
    private int u_type; //支持法币交易的用户类型
    private int ga_open; //是否已开启谷歌验证
    private int today_apply_num; //今日申请认证次数
    private int today_max_num;  // 每日申请认证最多次数
    private String name; //姓名
    private String idcard = "";//身份证号码

    /**
     * True only when is_prove is exactly 1; 0 or any other code, such as 2, yields false.
     */
    public boolean getRechargeFlag() {
        return is_prove == 1;
    }

    /**
     * Replaces both flattened lists with new ones, then appends each group's bank entries and
     * other entries in payment_list order, so a second call rebuilds the lists rather than
     * duplicating them. Only the other entries go through the stamping overload, which writes the
     * group's legal_currency_mark into each one. Bank entries are added through the plain getter
     * and keep whatever mark they already had. The lists hold the same objects as the groups, not
     * copies. A null payment_list, or a null list inside any group, throws NullPointerException.
     */
    public void initPayList() {
        bank_list = new ArrayList<>();
        other_pay_list = new ArrayList<>();
        for (PaymentListBean paymentListBean : payment_list) {
            bank_list.addAll(paymentListBean.getBank_list());
            other_pay_list.addAll(paymentListBean.getOther_pay_list(paymentListBean.getLegal_currency_mark()));
        }

    }

    /**
     * Returns a new list with, for each group in order, its bank entries followed by its other
     * entries, each stamped with that group's currency mark. Stamping changes the shared entry
     * objects, so after initPayList this call also updates the marks seen through bank_list and
     * other_pay_list. Example: group A with two banks and one other, then group B with one bank,
     * gives A-bank, A-bank, A-other, B-bank.
     */
    public List<BankListBean> getPayList() {
        List<BankListBean> result = new ArrayList<>();

        for (PaymentListBean paymentListBean : payment_list) {
            result.addAll(paymentListBean.getBank_list(paymentListBean.getLegal_currency_mark()));
            result.addAll(paymentListBean.getOther_pay_list(paymentListBean.getLegal_currency_mark()));
        }

        return result;
    }


    /**
     * Any non-zero business_type counts as a merchant, so 1 and negative values both return true.
     */
    public boolean isBusiness() {
        return business_type != 0;
    }

    /**
     * Short-circuits on the first kind that still has room, checking bank, then WeChat, then
     * Alipay.
     */
    public boolean canAdd() {
        return canAddBank() || canAddWx() || canAddZfb();
    }

    /**
     * Counts every element of bank_list whatever its pay_type. With the default limit of 3, two
     * bound cards give 2 < 3 and return true, while three give false. Throws if bank_list was
     * never filled.
     */
    public boolean canAddBank() {

        return bank_list.size() < bind_bank_max_num;
    }

    /**
     * Counts the entries of other_pay_list whose pay_type is 2 and allows another only while that
     * count stays below bind_wechat_max_num. With the default of 1, one bound WeChat entry gives 1
     * < 1, so the result is false.
     */
    public boolean canAddWx() {
        int size = 0;
        for (BankListBean listBean : other_pay_list) {
            if (listBean.getPay_type() == 2) {
                size = size + 1;
            }
        }
        if (size < bind_wechat_max_num) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same count-and-compare as canAddWx, but for pay_type 1 against bind_alipay_max_num.
     */
    public boolean canAddZfb() {
        int size = 0;
        for (BankListBean listBean : other_pay_list) {
            if (listBean.getPay_type() == 1) {
                size = size + 1;
            }
        }
        if (size < bind_alipay_max_num) {

            return true;
        } else {
            return false;
        }
    }

    public List<BankListBean> getBank_list() {
        return bank_list;
    }

    public int getBind_alipay_max_num() {
        return bind_alipay_max_num;
    }

    public int getBind_bank_max_num() {
        return bind_bank_max_num;
    }

    public int getBind_wechat_max_num() {
        return bind_wechat_max_num;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public int getGa_open() {
        return ga_open;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getIs_prove() {
        return is_prove;
    }

    public String getName() {
        return name;
    }

    public List<BankListBean> getOther_pay_list() {
        return other_pay_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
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

    public void setBank_list(List<BankListBean> bank_list) {
        this.bank_list = bank_list;
    }

    public void setBind_alipay_max_num(int bind_alipay_max_num) {
        this.bind_alipay_max_num = bind_alipay_max_num;
    }

    public void setBind_bank_max_num(int bind_bank_max_num) {
        this.bind_bank_max_num = bind_bank_max_num;
    }

    public void setBind_wechat_max_num(int bind_wechat_max_num) {
        this.bind_wechat_max_num = bind_wechat_max_num;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setGa_open(int ga_open) {
        this.ga_open = ga_open;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIs_prove(int is_prove) {
        this.is_prove = is_prove;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther_pay_list(List<BankListBean> other_pay_list) {
        this.other_pay_list = other_pay_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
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

    /**
     * One legal-currency group; the outer class flattens its two lists, and the stamping getters
     * copy its legal_currency_mark onto those entries.
     */
    public static class PaymentListBean implements Serializable {

        private String legal_currency_mark;
        private int country_id;
        private List<BankListBean> bank_list;
        private List<BankListBean> other_pay_list;
        private int sorts;

        public List<BankListBean> getBank_list() {
            return bank_list;
        }

        public int getCountry_id() {
            return country_id;
        }

        public String getLegal_currency_mark() {
            return legal_currency_mark;
        }

        public List<BankListBean> getOther_pay_list() {
            return other_pay_list;
        }

        public int getSorts() {
            return sorts;
        }

        public void setBank_list(List<BankListBean> bank_list) {
            this.bank_list = bank_list;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }

        public void setOther_pay_list(List<BankListBean> other_pay_list) {
            this.other_pay_list = other_pay_list;
        }

        public void setSorts(int sorts) {
            this.sorts = sorts;
        }

        /**
         * Writes the given mark into every bank entry, then returns the held list itself rather
         * than a copy, so the change stays on the entries. The outer class passes this group's own
         * mark. A null bank_list throws NullPointerException.
         */
        public List<BankListBean> getBank_list(String legal_currency_mark) {
            for (BankListBean listBean : this.bank_list
            ) {
                listBean.setLegal_currency_mark(legal_currency_mark);
            }
            return bank_list;
        }

        /**
         * Same in-place stamping as the bank overload, applied to other_pay_list; both initPayList
         * and getPayList reach the other entries through this method.
         */
        public List<BankListBean> getOther_pay_list(String legal_currency_mark) {
            for (BankListBean listBean : this.other_pay_list
            ) {
                listBean.setLegal_currency_mark(legal_currency_mark);
            }
            return other_pay_list;
        }
    }

    /**
     * One bound payment method of any kind. pay_type decides which fields the display getters
     * return: card fields for type 0 and account fields otherwise.
     */
    public static class BankListBean implements Serializable {
        /**
         * Written by the PaymentListBean stamping getters with the currency of the group the entry
         * came from.
         */
        private String legal_currency_mark;
        private String bank_id;
        private int bank_bg_type;
        private int status;
        private String account;
        private String real_name;
        private String qr_code_pic;
        private int is_enabled;
        private String bank_logo;
        private String bank_name;
        private String bank_address;
        private String card_no;
        private String card_name;
        private String hold_name;
        private String fmt_card_no;
        private int country_id;
        private String country_name;
        private int pay_type = 0;// 支付方式-银行卡转账=0，支付宝支付=1,微信支付=2
        private String remark_reclaim;
        private String collect_info;

        public String getAccount() {
            return account;
        }

        /**
         * Picks the second display line by pay_type: bank_address for 0, a localized account label
         * for 1 or 2, and bank_name for any other type, such as 5.
         */
        public String getBankAddressStr() {
            if (pay_type == 0) {
                return bank_address;
            } else if (pay_type == 1) {
                return LangManager.getString2(R.string.App_PaymentMethod_AlipayAccount);
            } else if (pay_type == 2) {
                return LangManager.getString2(R.string.App_PaymentMethod_WechatAccount);
            }
            return bank_name;

        }

        /**
         * Returns card_name for type 0 and real_name for every other type.
         */
        public String getBankStr() {
            if (pay_type == 0) {
                return card_name;
            } else {
                return real_name;
            }

        }

        public String getBank_address() {
            return bank_address;
        }

        public int getBank_bg_type() {
            return bank_bg_type;
        }

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_logo() {
            return bank_logo;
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

        public String getCollect_info() {
            return collect_info;
        }


        public int getCountry_id() {
            return country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getFmt_card_no() {
            return fmt_card_no;
        }

        public String getHold_name() {
            return hold_name;
        }

        public int getIs_enabled() {
            return is_enabled;
        }

        public String getLegal_currency_mark() {
            return legal_currency_mark;
        }

        /**
         * Returns card_no for type 0 and account for every other type, pairing with getBankStr.
         */
        public String getNoStr() {
            if (pay_type == 0) {
                return card_no;
            } else {
                return account;
            }

        }

        /**
         * Maps pay_type 0 to 8 to a localized method name. Types 3 and 4 are looked up by string
         * key through getCrowdinString, the rest by resource id through getString2. Any type
         * outside 0 to 8, such as 9, falls back to bank_name.
         */
        public String getPayName() {
            if (pay_type == 0) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_BankCard);
            } else if (pay_type == 1) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Alipay);
            } else if (pay_type == 2) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Wechat);
            } else if (pay_type == 3) {
                return LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Fps");
            } else if (pay_type == 4) {
                return LangManager.getCrowdinString("App_OtcOrderDetailBuyWaitPay_Westernunion");
            } else if (pay_type == 5) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Paypal);
            } else if (pay_type == 6) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Transferwise);
            } else if (pay_type == 7) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Uphold);
            } else if (pay_type == 8) {
                return LangManager.getString2(R.string.App_OtcOrderDetailBuyWaitPay_Zelle);
            }
            return bank_name;

        }

        public int getPay_type() {
            return pay_type;
        }

        public String getQr_code_pic() {
            return qr_code_pic;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getRemark_reclaim() {
            return remark_reclaim;
        }

        public int getStatus() {
            return status;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setBank_address(String bank_address) {
            this.bank_address = bank_address;
        }

        public void setBank_bg_type(int bank_bg_type) {
            this.bank_bg_type = bank_bg_type;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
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

        public void setCollect_info(String collect_info) {
            this.collect_info = collect_info;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setFmt_card_no(String fmt_card_no) {
            this.fmt_card_no = fmt_card_no;
        }

        public void setHold_name(String hold_name) {
            this.hold_name = hold_name;
        }

        public void setIs_enabled(int is_enabled) {
            this.is_enabled = is_enabled;
        }

        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setQr_code_pic(String qr_code_pic) {
            this.qr_code_pic = qr_code_pic;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setRemark_reclaim(String remark_reclaim) {
            this.remark_reclaim = remark_reclaim;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
