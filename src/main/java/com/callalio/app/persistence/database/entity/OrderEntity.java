/*
 * Stores one order as an ObjectBox row keyed by its order number and converts it to and from
 * OtcOrderData.ListBean. The bean constructor copies each field, turns the order number into a
 * Long, and serializes the nested seller info, buyer info and seller pay type to JSON with Gson.
 * toListBean reverses this by parsing those strings back. The account is not part of the bean and
 * is set only through setAccount, and sort is read from the bean but never copied back into one.
 */
package com.callalio.app.persistence.database.entity;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class OrderEntity {
    String account;
    /**
     * With an assignable id the order number itself is the row id, so putting an order whose
     * number is already stored replaces that row instead of adding one.
     */
    @Id(assignable = true)
    Long order_no;
    String currency_mark;
    String price;
    String num;
    String amount;
    String order_time;
    String pay_time;
    String send_coin_time;
    String cancel_time;
    String buyer_order_cancel_nums;
    String appeal_time;
    String appeal_status;
    String appeal_result;
    int is_own_appeal;
    int pay_type;
    int is_appeal;
    int order_status;
    int order_type;
    String seller_info;
    String seller_paytype;
    int countdown_send_coin_time;
    int countdown_process_appeal_time;
    String buyer_info;
    int countdown_pay_time;
    String counterparty;
    String buyer_attached_pic;
    String seller_attached_pic;
    String order_source;
    int countdown_showphone_time;
    /**
     * The default "0" holds only for the empty constructor; the bean constructor overwrites it
     * with the bean's value even when that is null.
     */
    String country_id = "0";
    String legal_currency_mark;
    int sort = 0;
    int ad_trade_area = 0;

    public OrderEntity() {
    }

    public OtcOrderData.ListBean toListBean() {
        OtcOrderData.ListBean bean = new OtcOrderData.ListBean();
        // Concatenating "" gives the decimal text of the number, so 1024 becomes "1024".
        bean.setOrder_no(order_no + "");
        bean.setCurrency_mark(currency_mark);
        bean.setPrice(price);
        bean.setNum(num);
        bean.setAmount(amount);
        bean.setOrder_time(order_time);
        bean.setPay_time(pay_time);
        bean.setSend_coin_time(send_coin_time);
        bean.setCancel_time(cancel_time);
        bean.setBuyer_order_cancel_nums(buyer_order_cancel_nums);
        bean.setAppeal_time(appeal_time);
        bean.setAppeal_status(appeal_status);
        bean.setAppeal_result(appeal_result);
        bean.setIs_own_appeal(is_own_appeal);
        bean.setPay_type(pay_type);
        bean.setIs_appeal(is_appeal);
        bean.setOrder_status(order_status);
        bean.setOrder_type(order_type);
        Gson gson = new Gson();
        // Gson parses the JSON text written by the bean constructor into an InfoBean, with the
        // anonymous TypeToken giving the target type; a null info was stored as "null" and parses
        // back to null.
        OtcOrderData.ListBean.InfoBean seller_info = gson.fromJson(this.seller_info, new TypeToken<OtcOrderData.ListBean.InfoBean>() {
        }.getType());
        bean.setSeller_info(seller_info);
        // The pay data was stored as JSON in the constructor and is parsed back here into
        // EvreRixData.
        EvreRixData seller_paytypeData = gson.fromJson(seller_paytype, new TypeToken<EvreRixData>() {
        }.getType());
        bean.setSeller_paytype(seller_paytypeData);

        bean.setCountdown_send_coin_time(countdown_send_coin_time);
        bean.setCountdown_showphone_time(countdown_showphone_time);
        bean.setCountdown_process_appeal_time(countdown_process_appeal_time);
        OtcOrderData.ListBean.InfoBean buyer_info1 = gson.fromJson(this.buyer_info, new TypeToken<OtcOrderData.ListBean.InfoBean>() {
        }.getType());
        bean.setBuyer_info(buyer_info1);
        bean.setCountdown_pay_time(countdown_pay_time);
        bean.setCounterparty(counterparty);
        bean.setBuyer_attached_pic(buyer_attached_pic);
        bean.setSeller_attached_pic(seller_attached_pic);
        bean.setOrder_source(order_source);
        bean.setCountry_id(country_id);
        bean.setLegal_currency_mark(legal_currency_mark);
        bean.setAd_trade_area(ad_trade_area);
        return bean;
    }

    /**
     * The bean constructor leaves account null, so callers attach it here.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setIsAppeal(int is_appeal) {
        this.is_appeal = is_appeal;
    }

    public void setOrderSource(String id) {
        order_source = id;
    }

    public void setOrderStatus(int order_status) {
        this.order_status = order_status;
    }


    public OrderEntity(OtcOrderData.ListBean bean) {
        // The order number text is turned into a Long through DigitalAmountFormatter.toLongOrZero
        // and becomes the row id.
        order_no = DigitalAmountFormatter.toLongOrZero(bean.getOrder_no());
        currency_mark = bean.getCurrency_mark();
        price = bean.getPrice();
        num = bean.getNum();
        amount = bean.getAmount();
        order_time = bean.getOrder_time();
        pay_time = bean.getPay_time();
        send_coin_time = bean.getSend_coin_time();
        cancel_time = bean.getCancel_time();
        // Adding "" stores the bean's value as text, so 3 becomes "3"; toListBean hands that
        // string back unchanged.
        buyer_order_cancel_nums = bean.getBuyer_order_cancel_nums() + "";
        appeal_time = bean.getAppeal_time();
        appeal_status = bean.getAppeal_status();
        // appeal_result is stored the same way, as the text form of the bean's value.
        appeal_result = bean.getAppeal_result() + "";
        is_own_appeal = bean.getIs_own_appeal();
        pay_type = bean.getPay_type();
        is_appeal = bean.getIs_appeal();
        order_status = bean.getOrder_status();
        order_type = bean.getOrder_type();
        // Each of the three nested objects is kept as JSON text so the entity holds only flat
        // fields; Gson writes a null object as "null".
        seller_info = new Gson().toJson(bean.getSeller_info());
        seller_paytype = new Gson().toJson(bean.getSeller_paytype());
        countdown_send_coin_time = bean.getCountdown_send_coin_time();
        countdown_process_appeal_time = bean.getCountdown_process_appeal_time();
        buyer_info = new Gson().toJson(bean.getBuyer_info());
        countdown_pay_time = bean.getCountdown_pay_time();
        counterparty = bean.getCounterparty();
        buyer_attached_pic = bean.getBuyer_attached_pic();
        seller_attached_pic = bean.getSeller_attached_pic();
        order_source = bean.getOrder_source();
        countdown_showphone_time = bean.getCountdown_showphone_time();
        country_id = bean.getCountry_id();
        legal_currency_mark = bean.getLegal_currency_mark();
        sort = bean.getSort();
        ad_trade_area = bean.getAd_trade_area();
    }
}
