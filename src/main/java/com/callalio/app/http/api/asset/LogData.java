/*
 * Holds one page of financial records together with type and currency filter lists, page counters
 * and a time range. Each record row can be filled field by field or built by one of three
 * constructors that map another record shape into it. The perpetual and option constructors also
 * raise a flag that changes how the type key and fee check are worked out. Derived getters turn
 * stored strings into display values: a signed amount, a fee with zero collapsed to "0", a type
 * key string and a timestamp chosen by fallback.
 */
package com.callalio.app.http.api.asset;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.option.OptionFinanceListBean;

import java.util.List;

public class LogData {

    private List<LogBean> finances;
    private List<FinanceTypeListBean> financeTypeList;
    private List<CurrlistBean> currlist;
    private McountBean mcount;


    private List<String> newTimeRange;


    public List<CurrlistBean> getCurrlist() {
        return currlist;
    }

    public List<FinanceTypeListBean> getFinanceTypeList() {
        return financeTypeList;
    }

    public List<LogBean> getFinances() {
        return finances;
    }

    public McountBean getMcount() {
        return mcount;
    }

    public List<String> getNewTimeRange() {
        return newTimeRange;
    }

    public void setCurrlist(List<CurrlistBean> currlist) {
        this.currlist = currlist;
    }

    public void setFinanceTypeList(List<FinanceTypeListBean> financeTypeList) {
        this.financeTypeList = financeTypeList;
    }

    public void setFinances(List<LogBean> finances) {
        this.finances = finances;
    }

    public void setMcount(McountBean mcount) {
        this.mcount = mcount;
    }

    public void setNewTimeRange(List<String> newTimeRange) {
        this.newTimeRange = newTimeRange;
    }


    public static class McountBean {

        private int mCount;
        private int nowPage;

        public int getMCount() {
            return mCount;
        }

        public int getNowPage() {
            return nowPage;
        }

        public void setMCount(int mCount) {
            this.mCount = mCount;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }
    }

    /**
     * Finance type filter entry pairing a type id and name with a sub-type id and name.
     */
    public static class FinanceTypeListBean {

        private String subName;
        private int subTypeId;
        private int typeId;
        private String typeName;

        /**
         * Sets only typeId; subTypeId stays 0 and both names stay null until their setters run.
         */
        public FinanceTypeListBean(int typeId) {
            this.typeId = typeId;
        }


        public String getSubName() {
            return subName;
        }

        public int getSubTypeId() {
            return subTypeId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setSubTypeId(int subTypeId) {
            this.subTypeId = subTypeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Currency filter entry: a numeric id with mark and name strings.
     */
    public static class CurrlistBean {

        private int currencyId;
        private String currencyMark;
        private String currencyName;

        public int getCurrencyId() {
            return currencyId;
        }

        public String getCurrencyMark() {
            return currencyMark;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyId(int currencyId) {
            this.currencyId = currencyId;
        }

        public void setCurrencyMark(String currencyMark) {
            this.currencyMark = currencyMark;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }
    }


    /**
     * One record row. flow supplies the sign in getNumStr, and mHyFlag switches both getType and
     * hasFee.
     */
    public static class LogBean {

        private String add_time;
        private long add_time_ts;
        private long create_time;
        private String balance;
        private int block_type;
        private int currency_id;
        private String currency_mark;
        private String currency_name;
        private int do_flag;
        private int finance_type;
        private int first_id;
        private int oper_id;
        private int sec_id;
        private long create_time_ts;
        private int flow; // 0-支出 1-收入
        private String ip;
        private String money;
        private int money_type;
        private String num;
        private String content;
        private String mark;
        private String ref_id;

        private int status;
        private String reason;
        private String ref_no;
        private String fee;
        private String typename;
        private String sub_type;
        private int type;

        private String instrument_id;
        private String contract_val;
        private String price;
        private long volume;
        private String frozen_balance;
        private int price_precision;//价格的精度

        public String getAdd_time() {
            return add_time;
        }

        public long getAdd_time_ts() {
            return add_time_ts;
        }

        public String getBalance() {
            return balance;
        }

        public int getBlock_type() {
            return block_type;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public int getDo_flag() {
            return do_flag;
        }

        public int getFinance_type() {
            return finance_type;
        }

        public int getFirst_id() {
            return first_id;
        }

        public int getFlow() {
            return flow;
        }

        public String getIp() {
            return ip;
        }

        public String getMoney() {
            return money;
        }

        public int getMoney_type() {
            return money_type;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAdd_time_ts(long add_time_ts) {
            this.add_time_ts = add_time_ts;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBlock_type(int block_type) {
            this.block_type = block_type;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setDo_flag(int do_flag) {
            this.do_flag = do_flag;
        }

        public void setFinance_type(int finance_type) {
            this.finance_type = finance_type;
        }

        public void setFirst_id(int first_id) {
            this.first_id = first_id;
        }

        public void setFlow(int flow) {
            this.flow = flow;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setMoney_type(int money_type) {
            this.money_type = money_type;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        /**
         * Returns currency_mark when it is non-empty and otherwise mark. All three constructors
         * fill only mark, so rows built by them show mark unless setCurrency_mark runs later.
         */
        public String getMark() {
            if (!TextUtils.isEmpty(currency_mark)) {
                return currency_mark;
            }
            return mark;
        }

        public String getRef_id() {
            return ref_id;
        }

        public void setRef_id(String ref_id) {
            this.ref_id = ref_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Any fee that parses to zero, such as "0.000", is returned as "0". Other fees are
         * returned as stored, so "0.50" stays "0.50".
         */
        public String getFee() {
            if (DigitalAmountFormatter.parseDoubleOrZero(fee) == 0) {
                return "0";
            }
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        /**
         * Returns the first positive value among create_time_ts and add_time_ts, and otherwise
         * create_time as stored. For example, create_time_ts 0 and add_time_ts 1700 gives 1700; if
         * both are 0 it returns create_time even when that is also 0 or negative.
         */
        public long getCreate_time_ts() {
            long ts = create_time_ts <= 0 ? add_time_ts : create_time_ts;
            return ts <= 0 ? create_time : ts;
        }

        public void setCreate_time_ts(long create_time_ts) {
            this.create_time_ts = create_time_ts;
        }

        /**
         * Zero gives "0" with no sign. Otherwise the absolute value is formatted and the sign
         * comes from flow, not from num, so num "-5" with flow 1 prints "+" followed by the
         * formatted 5.
         */
        public String getNumStr() {
            if (DigitalAmountFormatter.parseDoubleOrZero(num) == 0) {
                return "0";
            } else {
                return (flow == 1 ? "+" : "-") + NumberFormatUtils.format(Math.abs(DigitalAmountFormatter.parseDoubleOrZero(num)));
            }

        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Set true by the perpetual and option constructors. It makes getType use the
         * PerpetualFinanceType_ prefix and is required for hasFee to return true.
         */
        private boolean mHyFlag = false;

        public boolean ismHyFlag() {
            return mHyFlag;
        }

        public void setmHyFlag(boolean mHyFlag) {
            this.mHyFlag = mHyFlag;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getRef_no() {
            return ref_no;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRef_no(String ref_no) {
            this.ref_no = ref_no;
        }


        /**
         * Checks the flag first, so finance_type 7 on a flagged row gives
         * "PerpetualFinanceType_7". Otherwise a sub_type that parses above zero gives
         * "FinanceType_" plus the raw sub_type text, so "3" gives "FinanceType_3". A sub_type of
         * zero or below falls through to "LicaiType_" plus finance_type.
         */
        public String getType() {
            if (mHyFlag) {
                return "PerpetualFinanceType_" + finance_type;
            }
            if (DigitalAmountFormatter.parseDoubleOrZero(sub_type) > 0) {
                return "FinanceType_" + sub_type;
            }
            return "LicaiType_" + finance_type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public int getOper_id() {
            return oper_id;
        }

        public void setOper_id(int oper_id) {
            this.oper_id = oper_id;
        }

        public int getSec_id() {
            return sec_id;
        }

        public void setSec_id(int sec_id) {
            this.sec_id = sec_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public String getContract_val() {
            return contract_val;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }

        /**
         * Maps a plain finance record. num fills both money and num, and the record's sub type
         * becomes finance_type. Create time is kept as text in add_time and parsed as a number
         * into create_time_ts. mHyFlag stays false.
         */
        public LogBean(FinanceRecordData.FinanceListBean bean) {
            this.frozen_balance = bean.getFrozen_balance();
            this.money = bean.getNum();
            this.num = bean.getNum();
            this.add_time = bean.getCreate_time();
            this.mark = bean.getCurrency_mark();
            this.finance_type = bean.getSub_type();
            this.create_time_ts = DigitalAmountFormatter.parseLongOrZero(bean.getCreate_time());
            // Must follow the num assignment because it reads the field. For example, num "-3.2"
            // gives flow 0, while "0" counts as income with flow 1.
            this.flow = (DigitalAmountFormatter.parseDoubleOrZero(num) >= 0) ? 1 : 0;
            this.content = "";
        }

        /**
         * True only for flagged rows whose finance_type, turned into a string, is contained in
         * AppConstants.noticeTypeIds. A row built by the plain-record constructor never passes
         * this test.
         */
        public boolean hasFee(){
            return (mHyFlag && (AppConstants.noticeTypeIds.contains("" + finance_type))); //有手续费
        }

        /**
         * Maps a perpetual record. The available change fills money and num, and insert time fills
         * add_time and create_time_ts. Fee, instrument, contract value, price, volume and price
         * precision are copied for display, and mHyFlag is set to true.
         */
        public LogBean(FinanceRecordData.FinanceListBean bean, boolean hyFlag) {
            this.mHyFlag = true;
            this.money = bean.getAvailable_change();
            this.add_time = bean.getInsert_time();
            this.mark = bean.getCurrency();
            this.finance_type = bean.getFinance_type();
            this.fee = bean.getFee();
            this.create_time_ts = bean.getInsert_time_ts();
            // The sign is read from money after it is assigned above; zero counts as income.
            this.flow = (DigitalAmountFormatter.parseDoubleOrZero(money) >= 0) ? 1 : 0;
            this.content = "";
            this.instrument_id = bean.getInstrument_id();
            this.contract_val = bean.getContract_val();
            this.price = bean.getPrice();
            this.volume = bean.getVolume();
            this.num = bean.getAvailable_change() + "";
            this.price_precision = bean.getPrice_precision();
        }

        /**
         * Option record. The sign goes into both money_type and flow, and the available change
         * fills both money and num.
         */
        public LogBean(OptionFinanceListBean.FinanceListDTO bean) {
            this.mHyFlag = true;
            this.money = bean.getAvailableChange();
            this.add_time = bean.getInsertTime();
            // Insert time is kept as text in add_time and parsed to a number for create_time_ts,
            // the same split the plain-record constructor uses.
            this.create_time_ts = DigitalAmountFormatter.parseLongOrZero(bean.getInsertTime());
            this.mark = bean.getCurrency();
            this.finance_type = bean.getFinanceType();
            this.money_type = (DigitalAmountFormatter.parseDoubleOrZero(money) >= 0) ? 1 : 0;
            // Same sign test as money_type, for example "-0.8" gives 0 for both fields and "0"
            // gives 1.
            this.flow = (DigitalAmountFormatter.parseDoubleOrZero(money) >= 0) ? 1 : 0;
            this.num = bean.getAvailableChange();
            this.content = "";
        }
    }
}
