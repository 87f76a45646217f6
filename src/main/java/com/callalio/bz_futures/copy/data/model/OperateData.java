/*
 * Carries order settings for one instrument or a list of instruments: amount, price, order type,
 * leverage per side, margin mode, status and flags. getInstrumentIds joins the ids into one
 * comma-separated string. hasBonus checks whether leverage or the id list are set. init fills
 * default leverage values. Because init always leaves leverage non-zero, hasBonus returns true
 * after init runs.
 */
package com.callalio.bz_futures.copy.data.model;

import java.util.List;

public class OperateData {
    private String amount;
    private String instrument_id;
    private List<String> instrument_ids;
    private int leverage;
    private int long_leverage;
    private int margin_mode;
    private int order_favor_setting;
    private String price;
    private int short_leverage;
    private int status;
    private int order_type;
    private int use_experience;

    public String getAmount() {
        return amount;
    }

    /**
     * A null or empty list gives "". Otherwise each id is followed by a comma and the last comma
     * is deleted, so ["A", "B"] gives "A,B". The list is non-empty, so there is always a comma to
     * delete. A null element appends the text "null".
     */
    public String getInstrumentIds() {
        if (instrument_ids == null || instrument_ids.isEmpty()) {
            return "";
        }
        StringBuilder instruments = new StringBuilder();
        for (String instrument_id : instrument_ids) {
            instruments.append(instrument_id).append(",");
        }
        instruments.deleteCharAt(instruments.length() - 1);
        return instruments.toString();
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
     * Only leverage and instrument_ids are checked: leverage 0 with an empty or null list gives
     * false, and any non-zero leverage or any id gives true.
     */
    public boolean hasBonus() {
        //任意字段不为0，则说明用过
        if (this.leverage != 0 || (this.instrument_ids != null && this.instrument_ids.size() != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike LeverageData.init, this resets leverage to 20 in every mode other than 1 and drops
     * any value set before. For example, margin_mode 2 with leverage 50 ends at 20. In mode 1,
     * leverage copies long_leverage after zero is replaced by 20.
     */
    public void init() {
        if (long_leverage == 0) {
            long_leverage = 20;
        }
        if (short_leverage == 0) {
            short_leverage = 20;
        }
        if(margin_mode==1){
            leverage = long_leverage;
        }else{
            leverage = 20;
        }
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
