/*
 * Carries, in one Serializable object, the values that server responses return, so one class can
 * receive many different replies. Most members are getter and setter pairs over private fields.
 * Only the keys long and short are renamed, through Gson's @SerializedName. Some values are kept
 * as text and turned into numbers or display strings only when read: otc and the six profit
 * strings go through DigitalAmountFormatter or NumberUtils on each call. getStop and getGainInfo
 * combine two fields, and getWithdrawNote also reads an account value from SpUtils. No getter
 * changes state, so fields can be set in any order and read repeatedly with the same result.
 */
package com.callalio.app.http.api;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import app.storage.SpUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts as
 * null, 0 or false unless it has an initializer. The class implements Serializable without a
 * serialVersionUID, so adding, removing or retyping a field changes the computed stream identifier
 * and breaks reading copies serialized before the change.
 */
public class CommonData implements Serializable {
    /**
     * Each entry is kept as text exactly as received; nothing here parses or checks the entries,
     * and the list stays null until set.
     */
    private List<String> leverage_ratio_list;
    /**
     * Kept as text; it is combined with currency only in getGainInfo, which puts no separator
     * between the two.
     */
    private String gain_number;
    private String currency;
    private String number;
    private String nick;
    private String user_sig;
    /**
     * Both are plain strings held alongside the other fields and included wherever this
     * Serializable object is written.
     */
    private String api_secret;
    private String api_key;

    public String getGain_number() {
        return gain_number;
    }

    public void setGain_number(String gain_number) {
        this.gain_number = gain_number;
    }

    /**
     * A missing value leaves deduct_switch false and deduct_rate 0; the rate is a float, so long
     * decimal fractions are stored with reduced precision.
     */
    private boolean deduct_switch;
    private float deduct_rate;


    private int plate_id;

    /**
     * Held as text, not as a boolean, so callers compare its string value; it is null when never
     * set.
     */
    private String whole_switch;

    private String union_id;

    private int is_effect;

    /**
     * recycle_pop, is_pop, receive_pop and body_detect_result are primitives, so an absent value
     * reads as false and can never be null.
     */
    private boolean recycle_pop;

    private boolean is_pop;

    private boolean receive_pop;

    private boolean body_detect_result;

    private String biz_id;

    private String biz_token;

    private String cuid;

    /**
     * Primitive int, so an unset certify_type reads as 0; the same holds for next below.
     */
    private int certify_type;

    private String country;

    private int next;


    public boolean isRecycle_pop() {
        return recycle_pop;
    }

    public void setRecycle_pop(boolean recycle_pop) {
        this.recycle_pop = recycle_pop;
    }

    public boolean isIs_pop() {
        return is_pop;
    }

    public void setIs_pop(boolean is_pop) {
        this.is_pop = is_pop;
    }

    public boolean isReceive_pop() {
        return receive_pop;
    }

    public void setReceive_pop(boolean receive_pop) {
        this.receive_pop = receive_pop;
    }

    public boolean isBody_detect_result() {
        return body_detect_result;
    }

    public void setBody_detect_result(boolean body_detect_result) {
        this.body_detect_result = body_detect_result;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getBiz_token() {
        return biz_token;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public int getCertify_type() {
        return certify_type;
    }

    public void setCertify_type(int certify_type) {
        this.certify_type = certify_type;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }



    public int getIs_effect() {
        return is_effect;
    }

    public void setIs_effect(int is_effect) {
        this.is_effect = is_effect;
    }

    /**
     * Reads rmb, which is declared much further down; field order in a Java class has no effect on
     * access or on how the fields are filled.
     */
    public float getRmb() {
        return rmb;
    }

    public void setRmb(float rmb) {
        this.rmb = rmb;
    }

    /**
     * main is stored as a double, while otc just below is stored as text.
     */
    private double main;

    /**
     * The setter takes a String, but getOtc returns a double, so the pair does not round-trip one
     * type; getOtcStr is the getter that works from the raw text.
     */
    private String otc;

    public double getMain() {
        return main;
    }

    public void setMain(double main) {
        this.main = main;
    }

    /**
     * Formats on every call from the stored double, passing 8 as the second argument to
     * formatDownMaxDigits; nothing is cached, so a later setMain shows up on the next call.
     */
    public String getMainStr(){
        return DigitalAmountFormatter.formatDownMaxDigits(getMain(), 8);
    }


    /**
     * Parses the stored text through DigitalAmountFormatter.parseDecimal each time it is called;
     * the result for null or non-numeric text is decided by that method.
     */
    public double getOtc() {
        return DigitalAmountFormatter.parseDecimal(otc);
    }

    public void setOtc(String otc) {
        this.otc = otc;
    }

    /**
     * Hands the raw otc text, not getOtc's double, to NumberUtils.formatStringDownMax with 8 as
     * the second argument.
     */
    public String getOtcStr(){
        return NumberUtils.formatStringDownMax(otc, 8);
    }

    /**
     * Stored as a double and returned unchanged; no formatting getter exists for it.
     */
    private double dft_num;


    public double getDft_num() {
        return dft_num;
    }

    public void setDft_num(double dft_num) {
        this.dft_num = dft_num;
    }


    public String getContract_show() {
        return contract_show;
    }

    public void setContract_show(String contract_show) {
        this.contract_show = contract_show;
    }

    public String getEnable_show() {
        return enable_show;
    }

    public void setEnable_show(String enable_show) {
        this.enable_show = enable_show;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public String getWhole_switch() {
        return whole_switch;
    }

    public void setWhole_switch(String whole_switch) {
        this.whole_switch = whole_switch;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public boolean isDeduct_switch() {
        return deduct_switch;
    }

    public void setDeduct_switch(boolean deduct_switch) {
        this.deduct_switch = deduct_switch;
    }

    public float getDeduct_rate() {
        return deduct_rate;
    }

    public void setDeduct_rate(float deduct_rate) {
        this.deduct_rate = deduct_rate;
    }

    public String getRest_time() {
        return rest_time;
    }

    public void setRest_time(String rest_time) {
        this.rest_time = rest_time;
    }

    /**
     * getWithdrawNote uses this as the asset line.
     */
    private String currency_mark;

    /**
     * Kept as text, so status values are compared as strings rather than numbers.
     */
    private String status;

    private String enable_show;

    private String contract_show;

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    private String faq;

    /**
     * Primitive int, so it reads as 0 when never set; check_result below behaves the same way.
     */
    private int appeal_num;

    public int getAppeal_num() {
        return appeal_num;
    }

    public void setAppeal_num(int appeal_num) {
        this.appeal_num = appeal_num;
    }

    /**
     * Kept as text and returned unparsed by getRest_time.
     */
    private String rest_time;

    private int check_result;

    public int getCheck_result() {
        return check_result;
    }

    public void setCheck_result(int check_result) {
        this.check_result = check_result;
    }

    public String getApi_secret() {
        return this.api_secret;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public String getApi_key() {
        return this.api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    /**
     * Returns token, which is declared just below; like api_key and api_secret, it is a plain
     * field with no processing.
     */
    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    /**
     * Returns the stored list itself, so a caller that edits it also edits this object.
     */
    public List<String> getLeverage_ratio_list() {
        return leverage_ratio_list;
    }

    public void setLeverage_ratio_list(List<String> leverage_ratio_list) {
        this.leverage_ratio_list = leverage_ratio_list;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    /**
     * An int, not a boolean, so callers test its number; it is 0 when never set.
     */
    public int getHas_subsidy() {
        return this.has_subsidy;
    }

    public void setHas_subsidy(int has_subsidy) {
        this.has_subsidy = has_subsidy;
    }

    private int has_subsidy;

    private String video_demo;

    public String getExperience_num() {
        return experience_num;
    }

    public void setExperience_num(String experience_num) {
        this.experience_num = experience_num;
    }

    public String getVideo_demo() {
        return video_demo;
    }

    public void setVideo_demo(String video_demo) {
        this.video_demo = video_demo;
    }

    private String experience_num;

    /**
     * Held as text and exposed unchanged through getExisting and setExisting.
     */
    private String existing;

    private String url;
    private int plate_type;

    /**
     * The explicit zero initializers on is_verf, is_show, stop_earn and stop_loss equal Java's
     * default for int, so an unset value is 0 either way.
     */
    private int is_verf = 0;

    private int is_show = 0;

    private int process_num;

    private int stop_earn = 0;

    private int stop_loss = 0;

    /**
     * order_id and order_no are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String order_id;

    private String order_no;

    private String bank_id;

    /**
     * Kept as text; nothing in this class converts it to a number.
     */
    private String order_open_percent;

    /**
     * fee, withdraw_num and to_address are strings; withdraw_num and to_address feed the amount
     * and address lines of getWithdrawNote.
     */
    private String fee;

    private String withdraw_num;

    private String to_address;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String account;

    /**
     * Gson, unless configured otherwise, matches a field by its exact name, so this field is
     * filled from a key spelled platfrom, and its accessors use the same spelling; renaming the
     * field changes which key it reads.
     */
    private int platfrom;



    /**
     * The profits come in three pairs, total, hold and history, each held as text once as rmb and
     * once as usdt. The getters ending in V parse one side to a double. The profit getters further
     * down pass both sides together to DigitalAmountFormatter.
     */
    private String total_profit_rmb;

    private String total_profit_usdt;

    private String hold_profit_rmb;

    private String hold_profit_usdt;

    private String history_profit_rmb;

    private String history_profit_usdt;

    /**
     * Parses hold_profit_rmb on every call; the next five getters follow the same pattern, each
     * with its own field.
     */
    public double getHoldV(){
        return DigitalAmountFormatter.parseDecimal(hold_profit_rmb);
    }

    public double getHoldUsdtV(){
        return DigitalAmountFormatter.parseDecimal(hold_profit_usdt);
    }
    public double getTotalProfitV(){
        return DigitalAmountFormatter.parseDecimal(total_profit_rmb);
    }


    public double getTotalProfitUsdtV(){
        return DigitalAmountFormatter.parseDecimal(total_profit_usdt);
    }

    public double gethistoryV(){
        return DigitalAmountFormatter.parseDecimal(history_profit_rmb);
    }

    public double gethistoryUsdtV(){
        return DigitalAmountFormatter.parseDecimal(history_profit_usdt);
    }

    public String getHold_profit_usdt() {
        return hold_profit_usdt;
    }

    public void setHold_profit_usdt(String hold_profit_usdt) {
        this.hold_profit_usdt = hold_profit_usdt;
    }

    public String getHold_profit_rmb() {
        return hold_profit_rmb;
    }

    public void setHold_profit_rmb(String hold_profit_rmb) {
        this.hold_profit_rmb = hold_profit_rmb;
    }

    public String getHistory_profit_rmb() {
        return history_profit_rmb;
    }

    public void setHistory_profit_rmb(String history_profit_rmb) {
        this.history_profit_rmb = history_profit_rmb;
    }

    public String getHistory_profit_usdt() {
        return history_profit_usdt;
    }

    public void setHistory_profit_usdt(String history_profit_usdt) {
        this.history_profit_usdt = history_profit_usdt;
    }


    /**
     * Passes the usdt text first, then the rmb text, then true to signedCurrencyAmount; the hold
     * and total variants below keep the same argument order.
     */
    public String getHis_profit() {
        return DigitalAmountFormatter.signedCurrencyAmount(history_profit_usdt, history_profit_rmb, true);
    }

    /**
     * Takes the same three arguments as getHis_profit but calls signedConvertedAmount instead; the
     * other two _no getters mirror this for hold and total.
     */
    public String getHis_profit_no() {
        return DigitalAmountFormatter.signedConvertedAmount(history_profit_usdt, history_profit_rmb, true);
    }

    public String getHold_profit() {
        return DigitalAmountFormatter.signedCurrencyAmount(hold_profit_usdt, hold_profit_rmb, true);
    }

    public String getHold_profit_no() {
        return DigitalAmountFormatter.signedConvertedAmount(hold_profit_usdt, hold_profit_rmb, true);
    }

    public String getTotal_profit() {
        return DigitalAmountFormatter.signedCurrencyAmount(total_profit_usdt, total_profit_rmb, true);
    }

    public String getTotal_profit_no() {
        return DigitalAmountFormatter.signedConvertedAmount(total_profit_usdt, total_profit_rmb, true);
    }

    /**
     * The raw text getters for each profit pair return exactly what was set, without the parsing
     * or formatting done by the derived getters above.
     */
    public String getTotal_profit_rmb() {
        return total_profit_rmb;
    }

    public void setTotal_profit_rmb(String total_profit_rmb) {
        this.total_profit_rmb = total_profit_rmb;
    }

    public String getTotal_profit_usdt() {
        return total_profit_usdt;
    }

    public void setTotal_profit_usdt(String total_profit_usdt) {
        this.total_profit_usdt = total_profit_usdt;
    }

    public int getIs_verf() {
        return this.is_verf;
    }

    public void setIs_verf(int is_verf) {
        this.is_verf = is_verf;
    }

    public boolean isNeed_bind() {
        return this.need_bind;
    }

    public void setNeed_bind(boolean need_bind) {
        this.need_bind = need_bind;
    }

    public String getErrinfo() {
        return this.errinfo;
    }

    public void setErrinfo(String errinfo) {
        this.errinfo = errinfo;
    }

    /**
     * A primitive, so an absent value reads as false; errinfo below is text and stays null until
     * set.
     */
    private boolean need_bind;

    private String errinfo;

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBank_id() {
        return this.bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getOrder_open_percent() {
        return this.order_open_percent;
    }

    public void setOrder_open_percent(String order_open_percent) {
        this.order_open_percent = order_open_percent;
    }

    public int getPlatfrom() {
        return this.platfrom;
    }

    public void setPlatfrom(int platfrom) {
        this.platfrom = platfrom;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Held as plain text; nothing in this class checks its format.
     */
    private String ip;

    /**
     * Backing field for getRmb and setRmb near the top of the class; being a float, it keeps fewer
     * significant digits than the double fields.
     */
    private float rmb;

    public int getStop_earn() {
        return this.stop_earn;
    }

    public void setStop_earn(int stop_earn) {
        this.stop_earn = stop_earn;
    }

    public int getStop_loss() {
        return this.stop_loss;
    }

    public void setStop_loss(int stop_loss) {
        this.stop_loss = stop_loss;
    }

    /**
     * Returns whichever of stop_earn and stop_loss is larger. For example, stop_earn 0 and
     * stop_loss 1 give 1, both unset give 0, and -2 with 0 gives 0.
     */
    public int getStop() {
        return Math.max(stop_earn,stop_loss);
    }

    /**
     * A primitive, so it reads as false when never set.
     */
    private boolean need_timestamp;

    public boolean isNeed_timestamp() {
        return need_timestamp;
    }

    public void setNeed_timestamp(boolean need_timestamp) {
        this.need_timestamp = need_timestamp;
    }

    public int getIs_show() {
        return this.is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFee() {
        return this.fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getPlate_type() {
        return this.plate_type;
    }

    public void setPlate_type(int plate_type) {
        this.plate_type = plate_type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal_usdt_estimation() {
        return this.total_usdt_estimation;
    }

    public void setTotal_usdt_estimation(String total_usdt_estimation) {
        this.total_usdt_estimation = total_usdt_estimation;
    }

    public String getShort_url() {
        return this.short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCan_transfer() {
        return this.can_transfer;
    }

    public void setCan_transfer(String can_transfer) {
        this.can_transfer = can_transfer;
    }

    public String getExisting() {
        return this.existing;
    }

    public void setExisting(String existing) {
        this.existing = existing;
    }

    public int getPlate_id() {
        return this.plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    /**
     * These six fields are strings returned unchanged by their getters above;
     * total_usdt_estimation is not parsed anywhere in this class.
     */
    private String total_usdt_estimation;

    private String short_url;

    private String info;

    private String can_transfer;

    private String total;

    private String time;

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    private String location;

    public String getQuota() {
        return this.quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    private String quota;

    /**
     * face_url and verify_token are plain text with no processing in their accessors.
     */
    private String face_url;

    private String verify_token;

    // "long" and "short" are Java keywords, so the JSON keys are mapped onto these fields
    @SerializedName("long")
    private String longX;

    @SerializedName("short")
    private String shortX;

    public String getFace_url() {
        return this.face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getVerify_token() {
        return this.verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public String getLongX() {
        return this.longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public String getShortX() {
        return this.shortX;
    }

    public void setShortX(String shortX) {
        this.shortX = shortX;
    }

    /**
     * Builds a leading space, then gain_number, then currency, with nothing between the last two.
     * For example, gain_number 5 and currency X give " 5X". Java string concatenation writes a
     * null field as the text null.
     */
    public String getGainInfo(){
        return " "+gain_number+currency;
    }

    public String getUser_sig() {
        return this.user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    private List<String> types;

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrder_no() {
        return this.order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getProcess_num() {
        return this.process_num;
    }

    public void setProcess_num(int process_num) {
        this.process_num = process_num;
    }

    public String getWithdraw_num() {
        return this.withdraw_num;
    }

    public void setWithdraw_num(String withdraw_num) {
        this.withdraw_num = withdraw_num;
    }

    public String getTo_address() {
        return this.to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * An int kept separately from status; withdraw_time and withdraw_id beside it are text.
     */
    private int withdraw_status;

    private String withdraw_time;

    private String withdraw_id;

    public int getWithdraw_status() {
        return this.withdraw_status;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getWithdraw_time() {
        return this.withdraw_time;
    }

    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }

    /**
     * Builds five labelled lines, each ending in a newline, in the order uid, time, asset, amount,
     * address. Only the uid comes from outside this object: it is read from the default SpUtils
     * store under the key sp_account each time the method is called. For example, time T,
     * currency_mark M, withdraw_num 2 and to_address A produce the lines time:T, asset:M, amount:2
     * and address:A after the uid line. A null field is written as the text null.
     */
    public String getWithdrawNote() {
        return "uid:" + SpUtils.getDefault().getString("sp_account") + "\n" +
                "time:" + getWithdraw_time() + "\n" +
                "asset:" + getCurrency_mark() + "\n" +
                "amount:" + getWithdraw_num() + "\n" +
                "address:" + getTo_address() + "\n";
    }

    public String getWithdraw_id() {
        return this.withdraw_id;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

}
