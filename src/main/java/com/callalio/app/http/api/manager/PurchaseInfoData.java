/*
 * Gathers the numbers a purchase form needs from a PayConfigData.ConfigBean and turns them into
 * limits and display strings. The constructor copies the balance, the minimum, the remaining
 * product amount and the per-purchase cap, and the remaining fields start null or 0 until their
 * setters run. The numeric getters parse the stored strings with
 * DigitalAmountFormatter.parseDecimal. The text getters format them with NumberUtils or
 * NumberFormatUtils and append collect_currency_mark, so setCollect_currency_mark should be called
 * before any of those; otherwise Java string concatenation appends the text null.
 */
package com.callalio.app.http.api.manager;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.fund.PayConfigData;

public class PurchaseInfoData
{

    private String fund_name;
    private String currency_mark;
    private String member_balance;
    private String min_purchase_cmount;
    private String unit_price;
    private String member_purchase_price;
    private String remain_purchase_price;
    private String max_purchase_cmount;
    private String collect_currency_mark;
    private String collect_currency_logo;
    private long   run_begin_time;
    private long   run_end_time;
    private String sort_rate;
    private String product_limit;

    /**
     * Seeds the limits from one config: unit_price equals the minimum amount, and
     * member_purchase_price starts at "0", so getMaxAmount subtracts nothing until
     * setMember_purchase_price is called.
     */
    public PurchaseInfoData( PayConfigData.ConfigBean configBean )
    {
        member_balance = configBean.getUser_balance();
        min_purchase_cmount = configBean.getMin_pay_amount();
        unit_price = min_purchase_cmount;
        member_purchase_price = "0";
        remain_purchase_price = configBean.getProduct_left();
        // TextUtils.isEmpty is true for both null and a zero-length string. Either case falls back
        // to the largest int value as the cap, which in getMaxAmount leaves the balance as the
        // binding limit.
        if ( TextUtils.isEmpty( configBean.getSingle_left() ) )
        {
            max_purchase_cmount = "2147483647";
        }
        else
        {
            max_purchase_cmount = configBean.getSingle_left();
        }
    }

    public double getAvailAmountValue()
    {
        return DigitalAmountFormatter.parseDecimal( remain_purchase_price );
    }

    public String getAvailable()
    {
        return NumberUtils.formatStringDownMax( member_balance, 6 );
    }

    public String getCollect_currency_logo()
    {
        return collect_currency_logo;
    }

    public String getCollect_currency_mark()
    {
        return collect_currency_mark;
    }

    public String getCurrency_mark()
    {
        return currency_mark;
    }

    /**
     * Returns the same field as getMember_balance, unformatted; getAvailable gives the formatted
     * form.
     */
    public String getCurrency_user_free()
    {
        return member_balance;
    }

    public String getFund_name()
    {
        return fund_name;
    }

    /**
     * Takes the smallest of three figures: the cap, the balance, and the cap minus what the member
     * already bought. For example, cap 1000, balance 300 and purchased 0 give min(300, 1000) =
     * 300. With purchased 800 the last figure is 200, so the result is 200. If purchased exceeds
     * the cap, the result is negative.
     */
    public double getMaxAmount()
    {
        return Math
                .min(
                        Math.min( DigitalAmountFormatter.parseDecimal( max_purchase_cmount ), DigitalAmountFormatter.parseDecimal( member_balance ) ),
                        ( DigitalAmountFormatter.parseDecimal( max_purchase_cmount ) - DigitalAmountFormatter.parseDecimal( member_purchase_price ) ) );
    }

    public String getMaxAmountString()
    {
        // Uses scale 5, while the other formatted amounts in this class use 6 digits.
        return NumberFormatUtils.formatWithScale( max_purchase_cmount, 5 ) + collect_currency_mark;
    }

    public double getMaxAmountValue()
    {
        return DigitalAmountFormatter.parseDecimal( max_purchase_cmount );
    }

    public String getMax_purchase_cmount()
    {
        return max_purchase_cmount;
    }

    public String getMember_balance()
    {
        return member_balance;
    }

    public String getMember_purchase_price()
    {
        return member_purchase_price;
    }

    public String getMinPurchase()
    {
        // Unlike getSubscribePrice, this joins the minimum to the mark without formatting it.
        return min_purchase_cmount + collect_currency_mark;
    }

    public String getMin_purchase_cmount()
    {
        return min_purchase_cmount;
    }

    public String getProduct_limit()
    {
        return product_limit;
    }

    public String getRemain_purchase_price()
    {
        return remain_purchase_price;
    }

    public String getRestAmount()
    {
        return NumberUtils.formatStringDownMax( remain_purchase_price, 6 );
    }

    /**
     * Remaining amount formatted to 6 digits with the collect currency mark, whereas getRestAmount
     * gives the NumberUtils form without a mark.
     */
    public String getRestAmountValue()
    {
        return NumberFormatUtils.formatWithDigits( remain_purchase_price, 6 ) + collect_currency_mark;
    }

    public long getRun_begin_time()
    {
        return run_begin_time;
    }

    public long getRun_end_time()
    {
        return run_end_time;
    }

    public String getSort_rate()
    {
        return sort_rate;
    }

    public String getSubscribePrice()
    {

        return NumberFormatUtils.formatWithDigits( min_purchase_cmount, 6 ) + collect_currency_mark;
    }

    public String getUnitPrice()
    {
        return NumberFormatUtils.formatWithDigits( unit_price, 6 ) + collect_currency_mark;
    }

    public String getUnit_price()
    {
        return unit_price;
    }

    public void setCollect_currency_logo( String collect_currency_logo )
    {
        this.collect_currency_logo = collect_currency_logo;
    }

    public void setCollect_currency_mark( String collect_currency_mark )
    {
        this.collect_currency_mark = collect_currency_mark;
    }

    public void setCurrency_mark( String currency_mark )
    {
        this.currency_mark = currency_mark;
    }

    public void setFund_name( String fund_name )
    {
        this.fund_name = fund_name;
    }

    public void setMax_purchase_cmount( String max_purchase_cmount )
    {
        this.max_purchase_cmount = max_purchase_cmount;
    }

    public void setMember_balance( String member_balance )
    {
        this.member_balance = member_balance;
    }

    public void setMember_purchase_price( String member_purchase_price )
    {
        this.member_purchase_price = member_purchase_price;
    }

    public void setMin_purchase_cmount( String min_purchase_cmount )
    {
        this.min_purchase_cmount = min_purchase_cmount;
    }

    public void setProduct_limit( String product_limit )
    {
        this.product_limit = product_limit;
    }

    public void setRemain_purchase_price( String remain_purchase_price )
    {
        this.remain_purchase_price = remain_purchase_price;
    }

    public void setRun_begin_time( long run_begin_time )
    {
        this.run_begin_time = run_begin_time;
    }

    public void setRun_end_time( long run_end_time )
    {
        this.run_end_time = run_end_time;
    }

    public void setSort_rate( String sort_rate )
    {
        this.sort_rate = sort_rate;
    }

    public void setUnit_price( String unit_price )
    {
        this.unit_price = unit_price;
    }
}
