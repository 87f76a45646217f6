/*
 * Holds the settings of one operation as plain fields behind getters and setters: amount, price,
 * margin mode, order options, one or several instrument ids, and leverages. init() fills any
 * leverage that is still zero with 20 and then derives leverage from the margin mode, so calling
 * it after the setters and before reading leverage decides what getLeverage and hasBonus return.
 * getInstrumentIds turns the id list into one comma-joined string, and hasBonus tests whether a
 * leverage or any ids are present.
 */
package com.callalio.app.http.api.follow;

import java.util.List;

/**
 * 跟单设置操作
 */
public class OperateData {
    // 跟单仓位
    private String amount;
    // 保证金模式
    private int margin_mode;

    /**
     * Joins instrument_ids with commas in list order, and null or empty gives "". For example
     * ["A","B"] builds "A,B," and then drops the last comma to give "A,B". The single
     * instrument_id field is not used here.
     */
    public String getInstrumentIds() {
        if (instrument_ids ==null||instrument_ids.isEmpty()) return "";
        StringBuilder builder =new StringBuilder();
        for (String s : instrument_ids) {
            builder.append(s);
            builder.append(",");
        }
        // The early return guarantees at least one element, so there is always a trailing comma
        // here to remove.
        builder.deleteCharAt(builder.length()-1);
        return builder.toString();
    }


    private String price;

    private String instrument_id;
    /**
     * Several ids for one operation, read raw by getInstrument_ids or as one string by
     * getInstrumentIds.
     */
    private List<String> instrument_ids;
    private int order_type;
    private int order_favor_setting;
    // 带单杠杆
    private int leverage;
    // 多头杠杆
    private int long_leverage;
    // 空头杠杆
    private int short_leverage;
    private int status;
    // 体验仓
    private int use_experience;

    /**
     * The defaults run in order, and zero long and short leverage become 20 first. So with
     * margin_mode 1 and long_leverage 0, leverage ends as 20, and with long_leverage 50 it ends as
     * 50. Any other margin_mode sets leverage to 20, which replaces a value given through
     * setLeverage. short_leverage only gets its default and never feeds leverage.
     */
    public void init(){
        if (long_leverage ==0){
            long_leverage =20;
        }
        if (short_leverage ==0){
            short_leverage = 20;
        }
        if (margin_mode==1){
            leverage = long_leverage;
        }else {
            leverage = 20;
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public List<String> getInstrument_ids() {
        return instrument_ids;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getLong_leverage() {
        return long_leverage;
    }

    public int getMargin_mode() {
        return margin_mode;
    }

    public int getOrder_favor_setting() {
        return order_favor_setting;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPrice() {
        return price;
    }

    public int getShort_leverage() {
        return short_leverage;
    }

    public int getStatus() {
        return status;
    }

    public int getUse_experience() {
        return use_experience;
    }

    /**
     * Returns false if instrument_ids is null and leverage is 0; the size check is only reached
     * when leverage is 0.
     */
    public boolean hasBonus(){
        // After init() leverage is never 0, because it is either long_leverage (already non-zero)
        // or 20, so this returns true whatever the ids are. Before init() the result depends on
        // setLeverage and the list.
        return leverage !=0||(instrument_ids !=null&&instrument_ids.size()!=0);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setInstrument_ids(List<String> instrument_ids) {
        this.instrument_ids = instrument_ids;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setLong_leverage(int long_leverage) {
        this.long_leverage = long_leverage;
    }

    public void setMargin_mode(int margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setOrder_favor_setting(int order_favor_setting) {
        this.order_favor_setting = order_favor_setting;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShort_leverage(int short_leverage) {
        this.short_leverage = short_leverage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUse_experience(int use_experience) {
        this.use_experience = use_experience;
    }
}
