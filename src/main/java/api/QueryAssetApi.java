/*
 * Declares the Retrofit endpoints for asset deposit and withdrawal: coin and asset lists,
 * withdrawal configuration and channels, address-book management, OTP, email and identity
 * verification, recharge records, and the withdrawal itself with its confirmation, cancellation
 * and revocation. Several paths are declared more than once with different field sets, so the
 * overload a caller picks decides which fields reach the server. Every method returns an RxJava
 * Observable that sends its request on subscription. Nothing here holds state, so callers keep any
 * order between calls.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.List;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface QueryAssetApi {
    @FormUrlEncoded
    @POST("query_asset/bind_address")
    Observable<BaseResponse<AddData>> bindAddress(@Field("code") String code, @Field("address_name") String addressName, @Field("address_value") String addressValue, @Field("object") String object, @Field("data") String data, @Field("data2") String data2, @Field("type") String type, @Field("first") String first);

    @POST("query_asset/send_otp")
    Observable<BaseResponse> sendOtp();

    /**
     * Each map entry becomes one form field. Retrofit throws when it builds the request if the
     * map, a key or a value is null, so callers must leave out absent entries rather than store
     * null.
     */
    @FormUrlEncoded
    @POST("query_asset/send_otp")
    Observable<BaseResponse> sendOtp(@FieldMap HashMap<String, String> param);

    /**
     * Uses withdraw/record/detail, outside the query_asset/ prefix, as cancelWithdraw does. Both
     * resolve against the base URL the same way.
     */
    @FormUrlEncoded
    @POST("withdraw/record/detail")
    Observable<BaseResponse<WithdrawDetailData>> getWithdrawDetail(@Field("withdraw_id") String withdrawId);

    @FormUrlEncoded
    @POST("query_asset/get_address_list")
    Observable<BaseResponse<AddressListData>> getAddressList(@Field("coin") String coin, @Field("param2") String param2, @Field("first_flag") String firstFlag, @Field("address_type") String addressType);

    @FormUrlEncoded
    @POST("query_asset/set_white_list_status")
    Observable<BaseResponse<CommonData>> setWhiteListStatus(@Field("data") String data);

    /**
     * getDrawAddress, getDrawInfo and getDrawConfig all deserialize into DrawData, each from its
     * own path and field set.
     */
    @FormUrlEncoded
    @POST("query_asset/get_draw_address")
    Observable<BaseResponse<DrawData>> getDrawAddress(@Field("currency_mark") String currency_mark, @Field("type") String type, @Field("first") String first);

    @FormUrlEncoded
    @POST("query_asset/get_draw_info")
    Observable<BaseResponse<DrawData>> getDrawInfo(@Field("currency_mark") String currency_mark, @Field("address") String address, @Field("data") String data);

    /**
     * openPayUsdt and closePayUsdt take identical fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("query_asset/open_pay_usdt")
    Observable<BaseResponse<PayUsdtData>> openPayUsdt(@Field("account") String account, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/close_pay_usdt")
    Observable<BaseResponse<PayUsdtData>> closePayUsdt(@Field("account") String account, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/set_anti_phishing")
    Observable<BaseResponse<CommonData>> setAntiPhishing(@Field("data") String data, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("data2") String data2);

    /**
     * Eleven positional String fields make the argument order easy to get wrong. A swap still
     * compiles and posts the values under the wrong names, for example a name in the address
     * field.
     */
    @FormUrlEncoded
    @POST("query_asset/add_currency_address")
    Observable<BaseResponse<AddData>> addCurrencyAddress(@Field("currency_mark") String currencyMark, @Field("name") String name, @Field("address") String address, @Field("site_label") String siteLabel, @Field("address_type") String addressType, @Field("string") String string, @Field("p1") String p1, @Field("p2") String p2, @Field("captcha_input") String captchaInput, @Field("transfer_type") String transferType, @Field("data") String data);

    /**
     * This overload and the next both post to query_asset/add_address but use different field
     * names, such as address versus addr and site_label versus tag_val. The server receives
     * whichever set the chosen overload declares.
     */
    @FormUrlEncoded
    @POST("query_asset/add_address")
    Observable<BaseResponse<AddData>> addAddress(@Field("currency_mark") String currencyMark, @Field("name") String name, @Field("address") String address, @Field("site_label") String siteLabel, @Field("address_type") String addressType, @Field("string") String string, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("transfer_type") String transferType, @Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/add_address")
    Observable<BaseResponse<AddData>> addAddress(@Field("currency_mark") String currency_mark, @Field("name") String name, @Field("addr") String addr, @Field("tag_val") String tagVal, @Field("bind_type") String bindType, @Field("bind_status") String bindStatus);

    /**
     * Overloaded by argument count with the two-argument deleteAddress below, and both post to
     * query_asset/delete_address. This one sends coin and verification codes; the other sends only
     * currency_mark and id. removeAddress takes these same five fields but posts to a different
     * path.
     */
    @FormUrlEncoded
    @POST("query_asset/delete_address")
    Observable<BaseResponse<PayUsdtData>> deleteAddress(@Field("coin") String coin, @Field("id") String id, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("param5") String param5);

    @FormUrlEncoded
    @POST("query_asset/delete_address")
    Observable<BaseResponse<PayUsdtData>> deleteAddress(@Field("currency_mark") String currency_mark, @Field("id") String id);

    @FormUrlEncoded
    @POST("query_asset/remove_address")
    Observable<BaseResponse<PayUsdtData>> removeAddress(@Field("coin") String coin, @Field("id") String id, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("param5") String param5);

    /**
     * Sends the same fields as sendWithdrawOtp plus bid, to a separate path.
     */
    @FormUrlEncoded
    @POST("query_asset/send_withdraw_otp_with_captcha")
    Observable<BaseResponse<PayUsdtData>> sendWithdrawOtpWithCaptcha(@Field("data") String data, @Field("bid") String bid, @Field("market") String market, @Field("num") String num, @Field("rel_address") String relAddress);

    @FormUrlEncoded
    @POST("query_asset/send_withdraw_otp")
    Observable<BaseResponse<PayUsdtData>> sendWithdrawOtp(@Field("data") String data, @Field("market") String market, @Field("num") String num, @Field("rel_address") String relAddress);

    /**
     * This map form of withdraw takes its field names entirely from the map keys. Unlike the
     * eight-argument overload below, nothing here fixes which fields are sent, and a null key or
     * value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("query_asset/withdraw")
    Observable<BaseResponse<CommonData>> withdraw(@FieldMap HashMap<String, String> request);

    @FormUrlEncoded
    @POST("query_asset/withdraw")
    Observable<BaseResponse<CommonData>> withdraw(@Field("currency_mark") String currency_mark, @Field("phone_otp") String phoneOtp, @Field("mail_otp") String mailOtp, @Field("two_fa_code") String twoFaCode, @Field("address") String address, @Field("memo") String memo, @Field("code_input") String codeInput, @Field("param8") String param8);

    @FormUrlEncoded
    @POST("query_asset/enable_address")
    Observable<BaseResponse<PayUsdtData>> enableAddress(@Field("order_value") String orderValue, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/disable_address")
    Observable<BaseResponse<PayUsdtData>> disableAddress(@Field("order_value") String orderValue, @Field("code_input") String codeInput, @Field("captcha_input") String captchaInput, @Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/withdraw_confirm")
    Observable<BaseResponse<CommonData>> withdrawConfirm(@Field("phone_otp") String phoneOtp, @Field("mail_otp") String mailOtp, @Field("tag") String tag, @Field("address") String address, @Field("amount") String amount, @Field("two_fa_code") String twoFaCode);

    @FormUrlEncoded
    @POST("query_asset/get_recharge_detail")
    Observable<BaseResponse<RechargeDetailData>> getRechargeDetail(@Field("id") String id);

    /**
     * Returns a raw BaseResponse, so this declaration types no payload and callers get data
     * untyped.
     */
    @FormUrlEncoded
    @POST("query_asset/verify_email_code")
    Observable<BaseResponse> verifyEmailCode(@Field("email") String email, @Field("totp") String totp);

    /**
     * cancelWithdraw posts withdraw_id to withdraw/cancel. revokeWithdraw below posts a data field
     * to query_asset/revoke_withdraw. Both deserialize into RechargeData.
     */
    @FormUrlEncoded
    @POST("withdraw/cancel")
    Observable<BaseResponse<RechargeData>> cancelWithdraw(@Field("withdraw_id") String withdrawId);

    @FormUrlEncoded
    @POST("query_asset/revoke_withdraw")
    Observable<BaseResponse<RechargeData>> revokeWithdraw(@Field("data") String data);

    @FormUrlEncoded
    @POST("query_asset/send_otp_with_captcha")
    Observable<BaseResponse> sendOtpWithCaptcha(@Field("data") String data, @Field("captcha_id") String captchaId, @Field("currency_mark") String currency_mark, @Field("amount") String amount, @Field("address") String address);

    @FormUrlEncoded
    @POST("query_asset/send_draw_otp")
    Observable<BaseResponse> sendDrawOtp(@Field("data") String data, @Field("currency_mark") String currency_mark, @Field("amount") String amount, @Field("address") String address);

    @POST("query_asset/get_query_coins")
    Observable<BaseResponse<AssetData>> getQueryCoins();

    @FormUrlEncoded
    @POST("query_asset/get_draw_config")
    Observable<BaseResponse<DrawData>> getDrawConfig(@Field("currency_mark") String currency_mark, @Field("param2") String param2, @Field("param3") String param3);

    /**
     * data is typed as a List of DrawChanelData, unlike the single-object payloads elsewhere in
     * this interface.
     */
    @FormUrlEncoded
    @POST("query_asset/get_draw_channels")
    Observable<BaseResponse<List<DrawChanelData>>> getDrawChannels(@Field("currency_mark") String currency_mark);

    @FormUrlEncoded
    @POST("query_asset/send_draw_email_code")
    Observable<BaseResponse> sendDrawEmailCode(@Field("email_address") String emailAddress);

    @FormUrlEncoded
    @POST("query_asset/deposit")
    Observable<BaseResponse> deposit(@Field("id") String id, @Field("address") String address);

    @FormUrlEncoded
    @POST("query_asset/get_recharge_data")
    Observable<BaseResponse<RechargeData>> getRechargeData(@Field("email") String email);

    @FormUrlEncoded
    @POST("query_asset/verify_id")
    Observable<BaseResponse> verifyId(@Field("email_address") String emailAddress, @Field("verify_code_input") String verifyCodeInput);

    @FormUrlEncoded
    @POST("query_asset/send_email_code")
    Observable<BaseResponse> sendEmailCode(@Field("email_address") String emailAddress);

    @FormUrlEncoded
    @POST("query_asset/send_email_verify")
    Observable<BaseResponse> sendEmailVerify(@Field("verify_id") String verifyId);

    @FormUrlEncoded
    @POST("query_asset/verify_id_card")
    Observable<BaseResponse> verifyIdCard(@Field("verify_id") String verifyId, @Field("id_card_number") String idCardNumber);

    @POST("query_asset/send_verify_code")
    Observable<BaseResponse> sendVerifyCode();

    @POST("query_asset/get_withdraw_assets")
    Observable<BaseResponse<AssetData>> getWithdrawAssets();
}
