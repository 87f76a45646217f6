/*
 * Stores an OTC order locally in ObjectBox and converts it to and from OtcOrderData.ListBean. The
 * bean constructor flattens the bean into strings and ints, serializing the nested seller info,
 * seller pay type and buyer info to JSON with Gson. toListBean reverses this, parsing those JSON
 * strings back into their types. The order number doubles as the ObjectBox id, so the caller
 * chooses the key, not the store.
 */
package com.callalio.app.database;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.google.gson.Gson;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class OrderEntity {
    /**
     * With an assignable id the store keeps order_no as given, so putting the same order number
     * again replaces the stored row rather than adding another one.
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
    String account;
    int countdown_showphone_time;
    /**
     * Defaults to "0" only for the no-arg constructor; the bean constructor overwrites it.
     */
    String country_id = "0";
    String legal_currency_mark;

    /**
     * sort is filled by the bean constructor but is not copied back by toListBean.
     */
    int sort = 0;
    int ad_trade_area = 0;

    public OrderEntity() {
    }

    public OtcOrderData.ListBean toListBean(){
        OtcOrderData.ListBean bean = new OtcOrderData.ListBean();
        // The Long key becomes a decimal string, e.g. 12345 gives "12345"; a null order_no would
        // give "null".
        bean.setOrder_no("" + order_no);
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
        // One Gson instance serves all three parses below. Each TypeToken fixes the target type of
        // a JSON string written by the bean constructor.
        Gson gson = new Gson();
        // Seller info that was null is stored as the JSON text "null", which parses back to null
        // here.
        OtcOrderData.ListBean.InfoBean seller_bean = gson.fromJson(seller_info, new com.google.gson.reflect.TypeToken<OtcOrderData.ListBean.InfoBean>() {
        }.getType());
        bean.setSeller_info(seller_bean);
        EvreRixData evreRixData = gson.fromJson(seller_paytype, new com.google.gson.reflect.TypeToken<EvreRixData>() {
        }.getType());
        bean.setSeller_paytype(evreRixData);
        bean.setCountdown_send_coin_time(countdown_send_coin_time);
        bean.setCountdown_showphone_time(countdown_showphone_time);
        bean.setCountdown_process_appeal_time(countdown_process_appeal_time);
        OtcOrderData.ListBean.InfoBean buyer_bean = gson.fromJson(buyer_info, new com.google.gson.reflect.TypeToken<OtcOrderData.ListBean.InfoBean>() {
        }.getType());
        bean.setBuyer_info(buyer_bean);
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

    public OrderEntity(OtcOrderData.ListBean bean) {
        // CommonUtils.toLong turns the order number string into the Long id. Since the id is
        // assignable, this value becomes the row's key.
        order_no = CommonUtils.toLong(bean.getOrder_no());
        currency_mark = bean.getCurrency_mark();
        price = bean.getPrice();
        num = bean.getNum();
        amount = bean.getAmount();
        order_time = bean.getOrder_time();
        pay_time = bean.getPay_time();
        send_coin_time = bean.getSend_coin_time();
        cancel_time = bean.getCancel_time();
        // String concatenation turns the bean value into text, e.g. 3 becomes "3"; appeal_result
        // below is converted the same way.
        buyer_order_cancel_nums = "" + bean.getBuyer_order_cancel_nums();
        appeal_time = bean.getAppeal_time();
        appeal_status = bean.getAppeal_status();
        appeal_result = "" + bean.getAppeal_result();
        is_own_appeal = bean.getIs_own_appeal();
        pay_type = bean.getPay_type();
        is_appeal = bean.getIs_appeal();
        order_status = bean.getOrder_status();
        order_type = bean.getOrder_type();
        // Nested objects are stored as JSON text so the entity keeps only flat columns; toListBean
        // parses them back.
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
