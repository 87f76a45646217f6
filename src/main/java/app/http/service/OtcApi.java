/*
 * Maps over-the-counter trading flows to HTTP calls. These cover listing the trade book and ads,
 * creating and editing ads, and placing, paying, confirming, cancelling and appealing orders. They
 * also cover managing payment methods and bank cards, moving assets between accounts, and
 * uploading images. Every method returns an RxJava Observable of BaseResponse, typed with a data
 * class or left raw, and Retrofit sends the request only when that Observable is subscribed. Most
 * calls are form-encoded POSTs whose arguments become body fields, while methods taking @Body send
 * a caller-built body instead. The interface holds no state and enforces no call sequence, and
 * several paths are declared twice with different parameter sets or result types.
 */
package app.http.service;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.otc.AdConfData;
import com.callalio.app.http.api.otc.AdListData;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.http.api.otc.GenerateData;
import com.callalio.app.http.api.otc.MerchantData;
import com.callalio.app.http.api.otc.OneTradeData;
import com.callalio.app.http.api.otc.OtcData;
import com.callalio.app.http.api.otc.OtcImCreateGroupData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.http.api.otc.OtcOrderData;
import com.callalio.app.http.api.otc.OtcOrderStatusData;
import com.callalio.app.http.api.otc.EvreRixData;
import com.callalio.app.http.api.otc.SignData;
import com.callalio.app.http.api.otc.TransferData;
import com.callalio.app.http.api.pay.AddBankData;

import okhttp3.RequestBody;

import com.callalio.app.http.api.recharge.PayUsdtData;
import okhttp3.MultipartBody;
public interface OtcApi {
    /**
     * page is a primitive int and is always sent. Any String filter passed as null is omitted from
     * the form, so null drops that filter entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("otc/trade_list")
    Observable<BaseResponse<DepthData>> listTradeDepth(@Field("page") int page,
                                       @Field("trade_currency_mark") String trade_currency_mark,
                                       @Field("trade_type") String trade_type,
                                       @Field("country_id") String country_id,
                                       @Field("ad_trade_area") String ad_trade_area,
                                       @Field("expected_amount") String expected_amount);

    /**
     * Posts an empty body and parses the payload as OtcData.
     */
    @POST("otc/getconfig")
    Observable<BaseResponse<OtcData>> getConfig();


    @POST("otc/personal_center/info")
    Observable<BaseResponse<OtcInfoData>> getPersonalInfo();

    /**
     * nick_type is an int, so it is always present in the form even when 0; a null nick would be
     * omitted.
     */
    @FormUrlEncoded
    @POST("otc/personal_center/set_nick")
    Observable<BaseResponse> setNickname(@Field("nick") String nick, @Field("nick_type") int nick_type);

    @POST("paytype/list")
    Observable<BaseResponse<EvreRixData>> listPayTypes();

    /**
     * All four values are sent together in one form body; pwd is sent as the given string, form
     * URL encoded like the others.
     */
    @FormUrlEncoded
    @POST("otc/personal_center/bind_phone")
    Observable<BaseResponse> bindPhone(@Field("account") String account,
                       @Field("country_code") String country_code,
                       @Field("vcode") String vcode,
                       @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("paytype/del")
    Observable<BaseResponse<CommonData>> deletePayType(@Field("bank_id") String bank_id);

    /**
     * Shares otc/send_captcha with sendCaptchaWithId. This overload sends only account, so the
     * captcha_id key is absent from the form rather than empty.
     */
    @FormUrlEncoded
    @POST("otc/send_captcha")
    Observable<BaseResponse<CommonData>> sendCaptcha(@Field("account") String account);

    /**
     * Adds captcha_id to the same otc/send_captcha request; passing null for it produces the same
     * body as sendCaptcha.
     */
    @FormUrlEncoded
    @POST("otc/send_captcha")
    Observable<BaseResponse<CommonData>> sendCaptchaWithId(
            @Field("account") String account,
            @Field("captcha_id") String captcha_id);


    /**
     * Both arguments are strings and either can be dropped by passing null; getAdConfig posts a
     * similar pair to another path with country_id as an int.
     */
    @FormUrlEncoded
    @POST("otc/ad/conf")
    Observable<BaseResponse<AdConfData>> getAdConf(@Field("country_id") String country_id,
                                   @Field("currency_mark") String currency_mark);

    // Same request as listTradeDepth, with an untyped response body
    @FormUrlEncoded
    @POST("otc/trade_list")
    Observable<BaseResponse> listTradeDepthRaw(@Field("page") int page,
                               @Field("trade_currency_mark") String trade_currency_mark,
                               @Field("trade_type") String trade_type,
                               @Field("country_id") String country_id,
                               @Field("ad_trade_area") String ad_trade_area,
                               @Field("expected_amount") String expected_amount);

    /**
     * ad_id is a long and status an int, so both are always sent. changeAdStatus posts the same
     * kind of pair to another path under the keys ad_id and new_status.
     */
    @FormUrlEncoded
    @POST("otc/ad/status")
    Observable<BaseResponse<CommonData>> setAdStatus(@Field("ad_id") long ad_id, @Field("status") int status);

    /**
     * price_type is the only primitive and is always sent, while any null String argument is
     * dropped from the form. price, rate, num, order_min and order_max travel as text exactly as
     * the caller formats them.
     */
    @FormUrlEncoded
    @POST("otc/ad/edit")
    Observable<BaseResponse<CommonData>> editAd(
            @Field("ad_id") String ad_id,
            @Field("currency_mark") String currency_mark,
            @Field("trade_type") String trade_type,
            @Field("price_type") int price_type,
            @Field("price") String price,
            @Field("rate") String rate,
            @Field("num") String num,
            @Field("order_min") String order_min,
            @Field("order_max") String order_max,
            @Field("remark") String remark,
            @Field("counterparty_trade_nums") String counterparty_trade_nums,
            @Field("counterparty_reg_days") String counterparty_reg_days,
            @Field("is_accept_trade_user") String is_accept_trade_user
    );

    /**
     * Both type and page are ints, so the form always contains them; the reply is parsed as the
     * AdListData wrapper.
     */
    @FormUrlEncoded
    @POST("otc/ad/list")
    Observable<BaseResponse<AdListData>> listAds(@Field("type") int type,
                                 @Field("page") int page);

    /**
     * Returns a single AdListData.AdsBean rather than the list wrapper, so the reply's data is
     * parsed as one ad.
     */
    @FormUrlEncoded
    @POST("otc/ad/info")
    Observable<BaseResponse<AdListData.AdsBean>> getAdInfo(@Field("ad_id") String ad_id);

    /**
     * Differs from editPayTypeWithBank only by leaving out bank_id; both post to paytype/edit and
     * parse AddBankData.
     */
    @FormUrlEncoded
    @POST("paytype/edit")
    Observable<BaseResponse<AddBankData>> editPayType(@Field("pay_type") int pay_type,
                                      @Field("real_name") String real_name,
                                      @Field("collect_info") String collect_info,
                                      @Field("qr_code_pic") String qr_code_pic,
                                      @Field("country_id") String country_id);

    /**
     * Same as editPayType plus bank_id, which sits before country_id in the parameter list, so
     * callers switching between the two must keep that order.
     */
    @FormUrlEncoded
    @POST("paytype/edit")
    Observable<BaseResponse<AddBankData>> editPayTypeWithBank(@Field("pay_type") int pay_type,
                                              @Field("real_name") String real_name,
                                              @Field("collect_info") String collect_info,
                                              @Field("qr_code_pic") String qr_code_pic,
                                              @Field("bank_id") String bank_id,
                                              @Field("country_id") String country_id);

    /**
     * Sends the same three fields as confirmOneTradeVisitor below; only the path differs.
     */
    @FormUrlEncoded
    @POST("otc/one_trade/confirm")
    Observable<BaseResponse<OneTradeData>> confirmOneTrade(@Field("country_id") String country_id,
                                           @Field("currency_mark") String currency_mark,
                                           @Field("order_type") String order_type);

    @FormUrlEncoded
    @POST("otc/one_trade/visitor_confirm")
    Observable<BaseResponse<OneTradeData>> confirmOneTradeVisitor(@Field("country_id") String country_id,
                                                  @Field("currency_mark") String currency_mark,
                                                  @Field("order_type") String order_type);

    /**
     * Parameter order differs from editAd: there is no ad_id, country_id follows order_max, and
     * ad_trade_area is added. Callers copying arguments between the two must reorder them.
     */
    @FormUrlEncoded
    @POST("otc/ad/new")
    Observable<BaseResponse<CommonData>> createAd(
            @Field("currency_mark") String currency_mark,
            @Field("trade_type") String trade_type,
            @Field("price_type") int price_type,
            @Field("price") String price,
            @Field("rate") String rate,
            @Field("num") String num,
            @Field("order_min") String order_min,
            @Field("order_max") String order_max,
            @Field("country_id") String country_id,
            @Field("remark") String remark,
            @Field("counterparty_trade_nums") String counterparty_trade_nums,
            @Field("counterparty_reg_days") String counterparty_reg_days,
            @Field("ad_trade_area") String ad_trade_area,
            @Field("is_accept_trade_user") String is_accept_trade_user
    );

    /**
     * is_hand_check is the only int and is always sent. card_no and c_card_no are separate fields,
     * both passed as given with no comparison on the client.
     */
    @FormUrlEncoded
    @POST("bank/edit")
    Observable<BaseResponse<AddBankData>> editBank(
            @Field("bank_name") String bank_name,
            @Field("bank_province") String bank_province,
            @Field("bank_city") String bank_city,
            @Field("bank_address") String bank_address,
            @Field("card_name") String card_name,
            @Field("card_no") String card_no,
            @Field("c_card_no") String c_card_no,
            @Field("idcard") String idcard,
            @Field("is_hand_check") int is_hand_check,
            @Field("identity_pic") String identity_pic,
            @Field("bank_id") String bank_id,
            @Field("country_id") String country_id
    );

    /**
     * Three contact strings; any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("otc/merchant/bind")
    Observable<BaseResponse<MerchantData>> bindMerchantContacts(
            @Field("telegram") String telegram,
            @Field("weixin") String weixin,
            @Field("qq") String qq
    );

    /**
     * Posts an empty body; submitMerchantApply at the end of the interface does the same against
     * another path.
     */
    @POST("otc/merchant/apply")
    Observable<BaseResponse<MerchantData>> applyMerchant();

    @FormUrlEncoded
    @POST("otc/assets/balance")
    Observable<BaseResponse<CommonData>> getAssetBalance(@Field("currency_mark") String currency_mark);

    /**
     * num and amount are strings, and temp_order_no is passed through as given; placeOrder also
     * takes a temp_order_no field.
     */
    @FormUrlEncoded
    @POST("otc/order/add")
    Observable<BaseResponse<CommonData>> addOtcOrder(
            @Field("temp_order_no") String temp_order_no,
            @Field("order_type") String order_type,
            @Field("num") String num,
            @Field("amount") String amount
    );

    /**
     * order_trade_mode and pay_type are ints and always sent, while order_trade_value is text and
     * is omitted if null.
     */
    @FormUrlEncoded
    @POST("otc/one_trade/order/add")
    Observable<BaseResponse<CommonData>> addOneTradeOrder(
            @Field("country_id") String country_id,
            @Field("currency_mark") String currency_mark,
            @Field("order_type") String order_type,
            @Field("order_trade_mode") int order_trade_mode,
            @Field("order_trade_value") String order_trade_value,
            @Field("pay_type") int pay_type
    );

    /**
     * The reply is parsed as GenerateData, the same type returned by getAdDetail's two-field
     * overload and by generateAdDetail.
     */
    @FormUrlEncoded
    @POST("otc/order/generate")
    Observable<BaseResponse<GenerateData>> generateOrder(
            @Field("ad_id") String ad_id,
            @Field("order_type") String order_type
    );

    /**
     * type is an int and always sent; the payload is raw.
     */
    @FormUrlEncoded
    @POST("otc/personal_center/send_vcode")
    Observable<BaseResponse> sendVcode(
            @Field("country_code") String country_code,
            @Field("account") String account,
            @Field("type") int type
    );

    /**
     * page, pagesize, order_type and order_time_type are ints and always sent. The time bounds are
     * strings, so a caller not filtering by time can pass null to omit them.
     */
    @FormUrlEncoded
    @POST("otc/order/list")
    Observable<BaseResponse<OtcOrderData>> listOtcOrders(@Field("page") int page,
                                         @Field("pagesize") int pagesize,
                                         @Field("order_source") String order_source,
                                         @Field("order_currency_mark") String order_currency_mark,
                                         @Field("order_type") int order_type,
                                         @Field("order_time_type") int order_time_type,
                                         @Field("order_start_time") String order_start_time,
                                         @Field("order_end_time") String order_end_time,
                                         @Field("country_id") String country_id);

    @POST("otc/order/total")
    Observable<BaseResponse<CommonData>> getOrderTotal();

    /**
     * Returns one OtcOrderData.ListBean, the element type of the listOtcOrders result, instead of
     * the list wrapper.
     */
    @FormUrlEncoded
    @POST("otc/order/info")
    Observable<BaseResponse<OtcOrderData.ListBean>> getOtcOrder(@Field("order_no") String order_no);

    /**
     * Sends order_no and order_source with one more code field; each of the three can be omitted
     * by passing null.
     */
    @FormUrlEncoded
    @POST("otc/order/receipt")
    Observable<BaseResponse<OtcOrderStatusData>> confirmReceipt(@Field("order_no") String order_no,
                                                @Field("order_source") String order_source,
                                                @Field("google_captcha") String google_captcha);

    /**
     * Takes the same order_no and order_source pair as confirmReceipt, without the code field.
     */
    @FormUrlEncoded
    @POST("otc/order/cancel")
    Observable<BaseResponse<OtcOrderStatusData>> cancelOtcOrder(@Field("order_no") String order_no,
                                                @Field("order_source") String order_source);

    @FormUrlEncoded
    @POST("otc/appeal/cancel")
    Observable<BaseResponse<OtcOrderStatusData>> cancelAppeal(@Field("order_no") String order_no);

    /**
     * Shares its three-field shape with uploadAttachment and uploadVoucher, but the keys differ
     * (img_url, path, image_path), so the methods are not interchangeable.
     */
    @FormUrlEncoded
    @POST("otc/appeal/upload_img")
    Observable<BaseResponse<OtcOrderStatusData>> uploadAppealImage(@Field("img_url") String img_url,
                                                   @Field("order_no") String order_no,
                                                   @Field("upload_type") String upload_type);

    @FormUrlEncoded
    @POST("otc/order/payment")
    Observable<BaseResponse<OtcOrderStatusData>> payOrder(@Field("order_no") String order_no,
                                          @Field("pay_type") int pay_type);

    /**
     * appeal_source is an int and always sent; attached_pic is a single string, so several
     * pictures must be packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("otc/order/appeal")
    Observable<BaseResponse<OtcOrderStatusData>> appealOtcOrder(@Field("order_no") String order_no,
                                                @Field("order_source") String order_source,
                                                @Field("appeal_source") int appeal_source,
                                                @Field("reclaim_content") String reclaim_content,
                                                @Field("attached_pic") String attached_pic);

    @FormUrlEncoded
    @POST("otc/epay/sign")
    Observable<BaseResponse<SignData>> signEpay(@Field("currency_mark") String currency_mark,
                                @Field("receipt_amount") String receipt_amount);

    /**
     * The three int arguments are always sent; only currency_mark can be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("otc/finance/list")
    Observable<BaseResponse<TransferData>> listOtcFinance(@Field("currency_mark") String currency_mark,
                                          @Field("type") int type,
                                          @Field("interval") int interval,
                                          @Field("page") int page);

    @FormUrlEncoded
    @POST("otc/transfer/list")
    Observable<BaseResponse<TransferData>> listTransfers(@Field("interval") int interval,
                                         @Field("page") int page);

    /**
     * from and to are ints and always present; num and the two code fields are strings. c_otp_type
     * is sent only when non-null.
     */
    @FormUrlEncoded
    @POST("otc/assets/transfer")
    Observable<BaseResponse<CommonData>> transferOtcAssets(@Field("currency_mark") String currency_mark,
                                           @Field("from") int from,
                                           @Field("to") int to,
                                           @Field("num") String num,
                                           @Field("google_captcha") String google_captcha,
                                           @Field("sms_captcha") String sms_captcha,
                                           @Field("c_otp_type") String c_otp_type
    );

    /**
     * All three fields are strings, so pay_amount is sent as the caller formatted it;
     * epayTransferOut posts a similar trio under different keys.
     */
    @FormUrlEncoded
    @POST("otc/epay/transfer")
    Observable<BaseResponse<CommonData>> transferEpay(@Field("currency_mark") String currency_mark,
                                      @Field("account") String account,
                                      @Field("pay_amount") String pay_amount
    );

    @FormUrlEncoded
    @POST(" derive/transfer")
    Observable<BaseResponse<CommonData>> transferDeriveFunds(@Field("currency_id") String currency_id,
                                             @Field("transfer_from") int transfer_from,
                                             @Field("transfer_to") int transfer_to,
                                             @Field("num") String num
    );

    /**
     * Posts order_id and union_id. getImGroupId sends union_id with order_no instead of order_id
     * and returns the same OtcImCreateGroupData type.
     */
    @FormUrlEncoded
    @POST("tencent/create_otc_group")
    Observable<BaseResponse<OtcImCreateGroupData>> createOtcGroup(
            @Field("order_id") String order_id,
            @Field("union_id") String union_id);


    /**
     * effect_status is an int and always sent; setPayTypeEffect and switchPayMethod take the same
     * pair of kinds but use different keys and result types.
     */
    @FormUrlEncoded
    @POST("paytype/effect")
    Observable<BaseResponse<CommonData>> setPayTypeEffect(@Field("bank_id") String bank_id,
                                          @Field("effect_status") int effect_status);

    @POST("otc/merchant/info")
    Observable<BaseResponse<MerchantData>> getMerchantInfo();

    /**
     * Sends the caller's RequestBody unchanged as the POST body, so the caller sets its content
     * type; the reply is parsed as PathData.
     */
    @POST("otc/upload/img")
    Observable<BaseResponse<PathData>> uploadImage(
            @Body RequestBody body
    );

    @POST("otc/deposit/unlock")
    Observable<BaseResponse<MerchantData>> unlock();

    /**
     * Same account field as sendOtp plus captcha_id; both parse PayUsdtData.
     */
    @FormUrlEncoded
    @POST("otc/send_otp_with_captcha")
    Observable<BaseResponse<PayUsdtData>> sendOtpWithCaptcha(@Field("account") String account, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("otc/send_otp")
    Observable<BaseResponse<PayUsdtData>> sendOtp(@Field("account") String account);

    /**
     * All three fields are strings; verify_code is dropped from the form if null.
     */
    @FormUrlEncoded
    @POST("otc/confirm_order")
    Observable<BaseResponse<OtcOrderStatusData>> confirmOrder(@Field("order_no") String orderNo, @Field("source") String source, @Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("otc/switch_pay_method")
    Observable<BaseResponse<EvreRixData>> switchPayMethod(@Field("bank_id") String bankId, @Field("is_enabled") int is_enabled);

    @FormUrlEncoded
    @POST("otc/delete_pay_method")
    Observable<BaseResponse<CommonData>> deletePayMethod(@Field("id") String id);

    @POST("otc/get_pay_methods")
    Observable<BaseResponse<EvreRixData>> getPayMethods();

    /**
     * editPayment below repeats these fields and inserts bank_id before str, so argument positions
     * differ by one after uploadedImagePath.
     */
    @FormUrlEncoded
    @POST("otc/add_payment")
    Observable<BaseResponse<AddBankData>> addPayment(@Field("pay_type") int payType, @Field("holder_name") String holderName, @Field("collect_info") String collectInfo, @Field("uploaded_image_path") String uploadedImagePath, @Field("str") String str);

    @FormUrlEncoded
    @POST("otc/edit_payment")
    Observable<BaseResponse<AddBankData>> editPayment(@Field("pay_type") int payType, @Field("holder_name") String holderName, @Field("collect_info") String collectInfo, @Field("uploaded_image_path") String uploadedImagePath, @Field("bank_id") String bank_id, @Field("str") String str);

    /**
     * All six fields use the generic keys param1 to param6 and the reply is raw. param1 is an int
     * and always sent, and queryOtcAds has the same shape on another path.
     */
    @FormUrlEncoded
    @POST("otc/list_trades")
    Observable<BaseResponse> listTrades(@Field("param1") int param1, @Field("param2") String param2, @Field("param3") String param3, @Field("param4") String param4, @Field("param5") String param5, @Field("param6") String param6);

    @FormUrlEncoded
    @POST("otc/get_otc_balance")
    Observable<BaseResponse<CommonData>> getOtcBalance(@Field("market") String market);

    /**
     * Overloaded with the next getAdDetail on the same path. This form sends ad_id and trade_type
     * and parses GenerateData, matching generateAdDetail on a different path.
     */
    @FormUrlEncoded
    @POST("otc/get_ad_detail")
    Observable<BaseResponse<GenerateData>> getAdDetail(@Field("ad_id") String ad_id, @Field("trade_type") String trade_type);

    /**
     * This overload sends only data and parses the reply as one AdListData.AdsBean, so the same
     * path yields a different payload type.
     */
    @FormUrlEncoded
    @POST("otc/get_ad_detail")
    Observable<BaseResponse<AdListData.AdsBean>> getAdDetail(@Field("data") String data);

    /**
     * getOneTradeGuest and getOneTradeAuth send the same three keys to their own paths.
     * getOneTradePublic and getOneTradeAuthed use param2 in place of asset_code.
     */
    @FormUrlEncoded
    @POST("otc/get_one_trade")
    Observable<BaseResponse<OneTradeData>> getOneTrade(@Field("param1") String param1, @Field("asset_code") String assetCode, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/get_one_trade_public")
    Observable<BaseResponse<OneTradeData>> getOneTradePublic(@Field("param1") String param1, @Field("param2") String param2, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/upload_attachment")
    Observable<BaseResponse<OtcOrderStatusData>> uploadAttachment(@Field("path") String path, @Field("order_no") String order_no, @Field("type") String type);

    @FormUrlEncoded
    @POST("otc/update_order_status")
    Observable<BaseResponse> updateOrderStatus(@Field("order_no") String order_no, @Field("param2") String param2);

    @FormUrlEncoded
    @POST("otc/get_currency_balance")
    Observable<BaseResponse<CommonData>> getCurrencyBalance(@Field("selected_currency") String selectedCurrency);

    /**
     * from and to are ints and always sent; the remaining five strings, including both code
     * inputs, are omitted only when null.
     */
    @FormUrlEncoded
    @POST("otc/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Field("market") String market, @Field("from") int from, @Field("to") int to, @Field("num") String num, @Field("captcha_input") String captchaInput, @Field("code_input") String codeInput, @Field("data") String data);

    /**
     * Posts the caller's MultipartBody as-is and returns a raw payload, unlike upload, which
     * parses PathData.
     */
    @POST("otc/upload_bank_image")
    Observable<BaseResponse> uploadBankImage(@Body MultipartBody multipartBody);

    @POST("otc/get_order_count")
    Observable<BaseResponse<CommonData>> getOrderCount();

    @FormUrlEncoded
    @POST("otc/get_one_trade_guest")
    Observable<BaseResponse<OneTradeData>> getOneTradeGuest(@Field("param1") String param1, @Field("asset_code") String assetCode, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/get_asset_info")
    Observable<BaseResponse<CommonData>> getAssetInfo(@Field("selected_currency") String selectedCurrency);

    /**
     * Uses its own key names rather than those of addPayment and editPayment, although all three
     * parse AddBankData; payment_type is an int and always sent.
     */
    @FormUrlEncoded
    @POST("otc/update_payment")
    Observable<BaseResponse<AddBankData>> updatePayment(@Field("payment_type") int paymentType, @Field("account_name") String accountName, @Field("bank_name_text") String bankNameText, @Field("uploaded_qr_code_path") String uploadedQrCodePath, @Field("bank_id") String bank_id, @Field("county_id") String countyId);

    @FormUrlEncoded
    @POST("otc/change_bank_status")
    Observable<BaseResponse<EvreRixData>> changeBankStatus(@Field("bank_id") String bankId, @Field("status") int status);

    @POST("otc/get_pay_info")
    Observable<BaseResponse<EvreRixData>> getPayInfo();

    @FormUrlEncoded
    @POST("otc/delete_bank")
    Observable<BaseResponse<CommonData>> deleteBank(@Field("bank_id") String bankId);

    @FormUrlEncoded
    @POST("otc/query_otc_ads")
    Observable<BaseResponse> queryOtcAds(@Field("param1") int param1, @Field("param2") String param2, @Field("param3") String param3, @Field("param4") String param4, @Field("param5") String param5, @Field("param6") String param6);

    /**
     * adId is a long, so IDs beyond the int range are sent intact; newStatus is an int and always
     * present.
     */
    @FormUrlEncoded
    @POST("otc/change_ad_status")
    Observable<BaseResponse<CommonData>> changeAdStatus(@Field("ad_id") long adId, @Field("new_status") int newStatus);

    /**
     * Posts the caller's multipart body to the path upload, outside the otc prefix used by
     * uploadImage.
     */
    @POST("upload")
    Observable<BaseResponse<PathData>> upload(@Body MultipartBody params);

    /**
     * type and payType are ints and always sent, while the four strings are omitted when null.
     */
    @FormUrlEncoded
    @POST("otc/quick_order")
    Observable<BaseResponse<CommonData>> quickOrder(@Field("param1") String param1, @Field("market") String market, @Field("trade_type") String tradeType, @Field("type") int type, @Field("data") String data, @Field("pay_type") int payType);

    @FormUrlEncoded
    @POST("otc/get_balance")
    Observable<BaseResponse<CommonData>> getBalance(@Field("currency") String currency);

    @FormUrlEncoded
    @POST("otc/update_contact")
    Observable<BaseResponse<MerchantData>> updateContact(@Field("data") String data, @Field("data2") String data2, @Field("data3") String data3);

    @POST("otc/get_order_num")
    Observable<BaseResponse<CommonData>> getOrderNum();

    @FormUrlEncoded
    @POST("otc/get_one_trade_auth")
    Observable<BaseResponse<OneTradeData>> getOneTradeAuth(@Field("param1") String param1, @Field("asset_code") String assetCode, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/send_sms")
    Observable<BaseResponse> sendSms(@Field("real_name") String realName);

    /**
     * Posts to cancel, outside the otc prefix, keyed by order_id. cancelOtcOrder instead sends
     * order_no and order_source to otc/order/cancel.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<OtcOrderStatusData>> cancelOrder(@Field("order_id") String order_id);

    /**
     * Same two-field shape as updateOrderStatus, order_no plus a generic param2, with a raw reply.
     */
    @FormUrlEncoded
    @POST("otc/update_appeal_status")
    Observable<BaseResponse> updateAppealStatus(@Field("order_no") String order_no, @Field("param2") String param2);

    @FormUrlEncoded
    @POST("otc/upload_voucher")
    Observable<BaseResponse<OtcOrderStatusData>> uploadVoucher(@Field("image_path") String imagePath, @Field("order_no") String order_no, @Field("v_ch_voucher") String vChVoucher);

    @FormUrlEncoded
    @POST("otc/get_im_group_id")
    Observable<BaseResponse<OtcImCreateGroupData>> getImGroupId(@Field("order_no") String order_no, @Field("union_id") String unionId);

    @FormUrlEncoded
    @POST("otc/get_otc_rate")
    Observable<BaseResponse<CommonData>> getOtcRate(@Field("coin") String coin);

    @FormUrlEncoded
    @POST("otc/generate_ad_detail")
    Observable<BaseResponse<GenerateData>> generateAdDetail(@Field("ad_id") String ad_id, @Field("trade_type") String trade_type);

    @FormUrlEncoded
    @POST("otc/get_one_trade_authed")
    Observable<BaseResponse<OneTradeData>> getOneTradeAuthed(@Field("param1") String param1, @Field("param2") String param2, @Field("data") String data);

    /**
     * param3 is an int and always sent; the reply is raw.
     */
    @FormUrlEncoded
    @POST("otc/send_sms_code")
    Observable<BaseResponse> sendSmsCode(@Field("data") String data, @Field("phone_number") String phoneNumber, @Field("param3") int param3);

    /**
     * Both amount inputs are strings, so the caller's formatting reaches the form unchanged.
     */
    @FormUrlEncoded
    @POST("otc/place_order")
    Observable<BaseResponse<CommonData>> placeOrder(@Field("temp_order_no") String temp_order_no, @Field("data") String data, @Field("input_amount") String inputAmount, @Field("fiat_input") String fiatInput);

    @FormUrlEncoded
    @POST("otc/get_transfer_history")
    Observable<BaseResponse<TransferData>> getTransferHistory(@Field("date_type") int dateType, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/get_finance_log")
    Observable<BaseResponse<TransferData>> getFinanceLog(@Field("selected_coin") String selectedCoin, @Field("selected_type_index") int selectedTypeIndex, @Field("date_type") int dateType, @Field("data") String data);

    @FormUrlEncoded
    @POST("otc/epay_transfer_out")
    Observable<BaseResponse<CommonData>> epayTransferOut(@Field("asset") String asset, @Field("receiver_account") String receiverAccount, @Field("amount") String amount);

    /**
     * country_id is an int here, so it is always sent, unlike getAdConf, where it is a nullable
     * string.
     */
    @FormUrlEncoded
    @POST("otc/get_ad_config")
    Observable<BaseResponse<AdConfData>> getAdConfig(@Field("country_id") int countryId, @Field("currency") String currency);

    /**
     * Fourteen fields in a fixed positional order. priceType and countryId are ints and always
     * sent, and every string is dropped when null.
     */
    @FormUrlEncoded
    @POST("otc/update_ad")
    Observable<BaseResponse<CommonData>> updateAd(@Field("currency") String currency, @Field("data") String data, @Field("price_type") int priceType, @Field("price_text") String priceText, @Field("rate") String rate, @Field("amount_text") String amountText, @Field("min_amount_text") String minAmountText, @Field("max_amount_text") String maxAmountText, @Field("country_id") int countryId, @Field("counterparty_trade_count") String counterpartyTradeCount, @Field("counterparty_trade_nums_str") String counterpartyTradeNumsStr, @Field("counterparty_reg_day_count_str") String counterpartyRegDayCountStr, @Field("data2") String data2, @Field("data3") String data3);

    @FormUrlEncoded
    @POST("otc/get_available_asset")
    Observable<BaseResponse<CommonData>> getAvailableAsset(@Field("currency") String currency);

    @POST("otc/get_payment_list")
    Observable<BaseResponse<EvreRixData>> getPaymentList();

    @POST("otc/get_counts")
    Observable<BaseResponse<CommonData>> getCounts();

    /**
     * from and to are ints and always sent; amount is text.
     */
    @FormUrlEncoded
    @POST("otc/transfer_futures")
    Observable<BaseResponse<CommonData>> transferFutures(@Field("currency_id") String currency_id, @Field("from") int from, @Field("to") int to, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("otc/get_order_status")
    Observable<BaseResponse<OtcOrderStatusData>> getOrderStatus(@Field("order_no") String order_no, @Field("order_source") String order_source);

    /**
     * pay_type is an int and always sent; payOrder posts the same pair of keys to
     * otc/order/payment.
     */
    @FormUrlEncoded
    @POST("otc/confirm_pay")
    Observable<BaseResponse<OtcOrderStatusData>> confirmPay(@Field("order_no") String order_no, @Field("pay_type") int payType);

    @POST("otc/submit_merchant_apply")
    Observable<BaseResponse<MerchantData>> submitMerchantApply();
}
