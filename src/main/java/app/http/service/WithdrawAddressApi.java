/*
 * Declares the HTTP calls for withdrawals, deposit records and withdrawal addresses. These cover
 * sending email, OTP and captcha codes; adding, deleting and whitelisting addresses; toggling
 * whitelist and per-coin settings; verifying identity; and submitting or cancelling withdrawals.
 * Two path families sit side by side, one under wallet/address, address, withdraw and deposit and
 * one under withdraw_address, and several operations exist in both with different field keys. Many
 * calls carry a verification code field next to calls that send such codes, but the interface
 * itself enforces no order between them. Each method returns an RxJava Observable of a
 * BaseResponse that issues its POST only when subscribed.
 */
package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.AddressListData;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.http.api.recharge.WithdrawDetailData;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.callalio.app.http.api.recharge.PayUsdtData;
import java.util.HashMap;
public interface WithdrawAddressApi {
    // 添加地址到白名单
    @FormUrlEncoded
    @POST("wallet/address/whitelist/join")
    Observable<BaseResponse<AddData>> joinAddressWhitelist(
            @Field("id") String addressId,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 提交身份证信息
    @FormUrlEncoded
    @POST("withdraw/user_risk/idcard")
    Observable<BaseResponse> verifyWithdrawIdCard(
            @Field("withdraw_id") String withdrawId,
            @Field("id_card") String idCard
    );

    // 免验证的内部充币列表
    @POST("deposit/internal_list/without_verify")
    Observable<BaseResponse<RechargeData>> listInternalDepositsWithoutVerify();


    // 发送提现验证码
    @FormUrlEncoded
    @POST("withdraw/send_captcha")
    Observable<BaseResponse<CommonData>> sendWithdrawCaptcha(
            @Field("c_otp_type") String otpType,
            @Field("currency_mark") String currencyMark,
            @Field("num") String num,
            @Field("addr_id") String addressId
    );

    // 发送提现风控验证邮件
    @FormUrlEncoded
    @POST("withdraw/user_risk/send_email")
    Observable<BaseResponse> sendWithdrawRiskEmail(
            @Field("withdraw_id") String withdrawId
    );

    // 发送地址验证码（参数由调用方传入）
    @FormUrlEncoded
    @POST("wallet/address/send_captcha")
    Observable<BaseResponse> sendAddressCaptcha(@FieldMap Map<String, String> params);

    // 设置提现白名单安全状态
    @FormUrlEncoded
    @POST("withdraw/whitelist/security/status")
    Observable<BaseResponse<CommonData>> setWithdrawWhitelistSecurityStatus(
            @Field("security_status") String securityStatus
    );

    // 提交提现（V2）
    @FormUrlEncoded
    @POST("withdraw/v2/addWithdraw")
    Observable<BaseResponse<CommonData>> addWithdrawV2(@FieldMap Map<String, String> params);

    // 获取充币详情
    @FormUrlEncoded
    @POST("deposit/record/detail")
    Observable<BaseResponse<RechargeDetailData>> getDepositDetail(
            @Field("deposit_id") String depositId
    );

    // 获取提现币种详情
    @FormUrlEncoded
    @POST("withdraw/currency/detail")
    Observable<BaseResponse<DrawData>> getWithdrawCurrencyDetail(
            @Field("currency_mark") String currencyMark,
            @Field("address_type") String addressType,
            @Field("transfer_type") String transferType
    );

    // 添加地址（含白名单及验证码参数）
    @FormUrlEncoded
    @POST("wallet/address/add")
    Observable<BaseResponse<AddData>> addWalletAddressFull(
            @Field("currency_mark") String currencyMark,
            @Field("name") String name,
            @Field("address") String address,
            @Field("site_label") String siteLabel,
            @Field("address_type") String addressType,
            @Field("is_whitelist") String isWhitelist,
            @Field("phone_tbcode") String phoneTbcode,
            @Field("email_tbcode") String emailTbcode,
            @Field("google_captcha") String googleCaptcha,
            @Field("transfer_type") String transferType,
            @Field("c_otp_type") String otpType
    );

    // 支持提现币种列表
    @POST("withdraw/currency/list")
    Observable<BaseResponse<AssetData>> getWithdrawCurrencyList();

    // 地址删除（不走验证码）
    @FormUrlEncoded
    @POST("wallet/address/del")
    Observable<BaseResponse<PayUsdtData>> deleteWalletAddress(
            @Field("currency_mark") String currencyMark,
            @Field("id") String id
    );

    // 提交提现
    @FormUrlEncoded
    @POST("withdraw/add")
    Observable<BaseResponse<CommonData>> addWithdraw(
            @Field("currency_mark") String currencyMark,
            @Field("phone_tbcode") String phoneTbcode,
            @Field("email_tbcode") String emailTbcode,
            @Field("qa_vcode") String qaVcode,
            @Field("num") String num,
            @Field("addr_id") String addrId,
            @Field("fee_type") String feeType,
            @Field("transfer_type") String transferType
    );

    // USDT 检测
    @FormUrlEncoded
    @POST("usdtcheck")
    Observable<BaseResponse> checkUsdt(
            @Field("phone_tbcode") String phoneTbcode,
            @Field("email_tbcode") String emailTbcode,
            @Field("agent_id") String agentId,
            @Field("num") String num,
            @Field("qq") String qq,
            @Field("qa_vcode") String qaVcode
    );

    // 发送地址验证码（无参数）
    @POST("wallet/address/send_captcha")
    Observable<BaseResponse> requestAddressCaptcha();

    // 从通用地址白名单移除地址
    @FormUrlEncoded
    @POST("address/whitelist/universal/cancel")
    Observable<BaseResponse> cancelUniversalAddressWhitelist(
            @Field("id") String addressId,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 删除通用地址
    @FormUrlEncoded
    @POST("address/universal/del")
    Observable<BaseResponse> deleteUniversalAddress(
            @Field("currency_mark") String currencyMark,
            @Field("id") String id,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 添加地址（简化参数）
    @FormUrlEncoded
    @POST("wallet/address/add")
    Observable<BaseResponse<AddData>> addWalletAddressBasic(
            @Field("currency_mark") String currencyMark,
            @Field("name") String name,
            @Field("address") String address,
            @Field("site_label") String siteLabel,
            @Field("address_type") String addressType,
            @Field("transfer_type") String transferType
    );

    // 地址移除白名单
    @FormUrlEncoded
    @POST("wallet/address/whitelist/cancel")
    Observable<BaseResponse> cancelAddressWhitelist(
            @Field("id") String addressId,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 添加通用地址
    @FormUrlEncoded
    @POST("address/universal/add")
    Observable<BaseResponse<AddData>> addUniversalAddress(
            @Field("currency_mark") String currencyMark,
            @Field("name") String name,
            @Field("address") String address,
            @Field("site_label") String siteLabel,
            @Field("address_type") String addressType,
            @Field("is_whitelist") String isWhitelist,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha") String googleCode,
            @Field("transfer_type") String transferType,
            @Field("c_otp_type") String otpType
    );

    // 提现通道
    @FormUrlEncoded
    @POST("withdraw/channel")
    Observable<BaseResponse<List<DrawChanelData>>> getWithdrawChannels(@Field("currency_mark") String currencyMark);

    // 提现撤销
    @FormUrlEncoded
    @POST("withdraw/cancel")
    Observable<BaseResponse<RechargeData>> cancelWithdraw(@Field("withdraw_id") String withdrawId);

    // 添加地址（手机/邮箱验证码）
    @FormUrlEncoded
    @POST("wallet/address/add")
    Observable<BaseResponse<AddData>> addWalletAddressWithContacts(
            @Field("currency_mark") String currencyMark,
            @Field("name") String name,
            @Field("address") String address,
            @Field("site_label") String siteLabel,
            @Field("phone_tbcode") String phoneTbcode,
            @Field("email_tbcode") String emailTbcode,
            @Field("address_type") String addressType,
            @Field("transfer_type") String transferType
    );

    // 提现详情
    @FormUrlEncoded
    @POST("withdraw/record/detail")
    Observable<BaseResponse<WithdrawDetailData>> getWithdrawDetail(@Field("withdraw_id") String withdrawId);

    // 地址删除（带验证码）
    @FormUrlEncoded
    @POST("wallet/address/del")
    Observable<BaseResponse> deleteWalletAddressWithCaptcha(
            @Field("currency_mark") String currencyMark,
            @Field("id") String id,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 内部充币验证
    @FormUrlEncoded
    @POST("deposit/internal_verify")
    Observable<BaseResponse> verifyInternalDeposit(
            @Field("deposit_id") String depositId,
            @Field("verify_code") String verifyCode
    );

    // 发送提现验证码（通过 captcha_id）
    @FormUrlEncoded
    @POST("withdraw/send_captcha")
    Observable<BaseResponse<CommonData>> sendWithdrawCaptchaById(
            @Field("c_otp_type") String otpType,
            @Field("captcha_id") String captchaId,
            @Field("currency_mark") String currencyMark,
            @Field("num") String num,
            @Field("addr_id") String addressId
    );

    // 设置提现白名单开关
    @FormUrlEncoded
    @POST("withdraw/whitelist/status")
    Observable<BaseResponse> setWithdrawWhitelistStatus(
            @Field("is_enabled") String isEnabled,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 添加地址到通用白名单
    @FormUrlEncoded
    @POST("address/whitelist/universal/join")
    Observable<BaseResponse<AddData>> joinUniversalAddressWhitelist(
            @Field("id") String addressId,
            @Field("captcha_code") String emailCode,
            @Field("google_captcha_code") String googleCode,
            @Field("c_otp_type") String otpType
    );

    // 地址列表
    @FormUrlEncoded
    @POST("address/v2/list")
    Observable<BaseResponse<AddressListData>> listAddressesV2(
            @Field("currency_mark") String currencyMark,
            @Field("whitelist_type") String whitelistType,
            @Field("transfer_type") String transferType,
            @Field("address_type") String addressType
    );

    /**
     * Posts account_id alone; verifyIdentity sends the same account_id key together with
     * verify_code.
     */
    @FormUrlEncoded
    @POST("withdraw_address/send_email_code")
    Observable<BaseResponse> sendEmailCode(@Field("account_id") String accountId);

    /**
     * Keys the identifier as id and parses the reply as RechargeData, the type also used by
     * listInternalDepositsWithoutVerify and cancelWithdraw.
     */
    @FormUrlEncoded
    @POST("withdraw_address/get_auth_status")
    Observable<BaseResponse<RechargeData>> getAuthStatus(@Field("id") String id);

    /**
     * Both values are form fields, and a null verifyCode drops verify_code from the body instead
     * of sending it empty.
     */
    @FormUrlEncoded
    @POST("withdraw_address/verify_identity")
    Observable<BaseResponse> verifyIdentity(@Field("account_id") String accountId, @Field("verify_code") String verifyCode);

    /**
     * The enabled and disabled variants take the same four keys, address_id, code_field,
     * verify_code and phone_type, so which path is hit depends only on the method chosen.
     */
    @FormUrlEncoded
    @POST("withdraw_address/confirm_address_enabled")
    Observable<BaseResponse> confirmAddressEnabled(@Field("address_id") String addressId, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    /**
     * Mirror of confirmAddressEnabled; swapping the two methods sends identical fields to the
     * opposite path.
     */
    @FormUrlEncoded
    @POST("withdraw_address/confirm_address_disabled")
    Observable<BaseResponse> confirmAddressDisabled(@Field("address_id") String addressId, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    /**
     * Same four-field shape as the address confirmations, but keyed by coin_mark instead of
     * address_id.
     */
    @FormUrlEncoded
    @POST("withdraw_address/confirm_pay_enabled")
    Observable<BaseResponse> confirmPayEnabled(@Field("coin_mark") String coinMark, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    /**
     * Counterpart of confirmPayEnabled with the same coin_mark, code_field, verify_code and
     * phone_type keys, differing only in path.
     */
    @FormUrlEncoded
    @POST("withdraw_address/confirm_pay_disabled")
    Observable<BaseResponse> confirmPayDisabled(@Field("coin_mark") String coinMark, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    /**
     * The keys data and data2 are sent exactly as written, and because all four arguments are
     * Strings, argument position alone decides which value lands under which key; the reply is
     * typed as CommonData.
     */
    @FormUrlEncoded
    @POST("withdraw_address/switch_whitelist")
    Observable<BaseResponse<CommonData>> switchWhitelist(@Field("data") String data, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("data2") String data2);

    /**
     * Eleven String fields, one of them keyed literally string; coinMark "USDT" and labelName
     * "main" start the body with coin_mark=USDT&label_name=main, and Retrofit percent-encodes
     * reserved characters in values such as the address.
     */
    @FormUrlEncoded
    @POST("withdraw_address/add_whitelist_address")
    Observable<BaseResponse<AddData>> addWhitelistAddress(@Field("coin_mark") String coinMark, @Field("label_name") String labelName, @Field("address") String address, @Field("site_label") String siteLabel, @Field("address_type") String addressType, @Field("string") String string, @Field("phone") String phone, @Field("email") String email, @Field("verify_code") String verifyCode, @Field("transfer_type") String transferType, @Field("phone_type") String phoneType);

    /**
     * This overload posts ten fields keyed coin_mark, label_name, code_field and others. The
     * six-argument overload below hits the same add_address path with a different key set, so the
     * form the server receives depends on which one is called.
     */
    @FormUrlEncoded
    @POST("withdraw_address/add_address")
    Observable<BaseResponse<AddData>> addAddress(@Field("coin_mark") String coinMark, @Field("label_name") String labelName, @Field("address") String address, @Field("site_label") String siteLabel, @Field("address_type") String addressType, @Field("string") String string, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("transfer_type") String transferType, @Field("phone_type") String phoneType);

    /**
     * Six-argument overload for the same path, keyed currency_mark, address_name_str,
     * address_value, tag_value, address_type and address_mode, with no verification code field.
     */
    @FormUrlEncoded
    @POST("withdraw_address/add_address")
    Observable<BaseResponse<AddData>> addAddress(@Field("currency_mark") String currency_mark, @Field("address_name_str") String addressNameStr, @Field("address_value") String addressValue, @Field("tag_value") String tagValue, @Field("address_type") String addressType, @Field("address_mode") String addressMode);

    /**
     * Identifies the address by the coin and the address string rather than an id, and carries the
     * same code_field, verify_code and phone_type trio as the confirm calls.
     */
    @FormUrlEncoded
    @POST("withdraw_address/delete_address_enabled")
    Observable<BaseResponse> deleteAddressEnabled(@Field("coin") String coin, @Field("address") String address, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    /**
     * Counterpart of deleteAddressEnabled with an identical field list, differing only in path.
     */
    @FormUrlEncoded
    @POST("withdraw_address/delete_address_disabled")
    Observable<BaseResponse> deleteAddressDisabled(@Field("coin") String coin, @Field("address") String address, @Field("code_field") String codeField, @Field("verify_code") String verifyCode, @Field("phone_type") String phoneType);

    @FormUrlEncoded
    @POST("withdraw_address/send_otp")
    Observable<BaseResponse> sendOtp(@FieldMap HashMap<String, String> params);

    /**
     * Sends phone_type, market_code, num_value and rel_address; the next method posts the same
     * four keys plus captcha_id to a separate path.
     */
    @FormUrlEncoded
    @POST("withdraw_address/send_withdraw_otp")
    Observable<BaseResponse> sendWithdrawOtp(@Field("phone_type") String phoneType, @Field("market_code") String marketCode, @Field("num_value") String numValue, @Field("rel_address") String relAddress);

    /**
     * captcha_id is second in the argument list, and with five String arguments the caller must
     * keep this order for each value to reach its key.
     */
    @FormUrlEncoded
    @POST("withdraw_address/send_withdraw_otp_with_captcha")
    Observable<BaseResponse> sendWithdrawOtpWithCaptcha(@Field("phone_type") String phoneType, @Field("captcha_id") String captchaId, @Field("market_code") String marketCode, @Field("num_value") String numValue, @Field("rel_address") String relAddress);

    /**
     * Map-based overload of withdraw. The map keys are sent verbatim, so the caller chooses the
     * field names, and the null rules of sendOtp apply.
     */
    @FormUrlEncoded
    @POST("withdraw_address/withdraw")
    Observable<BaseResponse<CommonData>> withdraw(@FieldMap HashMap<String, String> params);

    /**
     * Fixed-key overload posting eight fields to the same withdraw path, including one keyed
     * literally param8; Java picks it over the map overload by argument count and types.
     */
    @FormUrlEncoded
    @POST("withdraw_address/withdraw")
    Observable<BaseResponse<CommonData>> withdraw(@Field("currency_mark") String currency_mark, @Field("address_input") String addressInput, @Field("code_input") String codeInput, @Field("two_fa_code_input") String twoFaCodeInput, @Field("withdraw_address") String withdrawAddress, @Field("withdraw_network") String withdrawNetwork, @Field("memo_text") String memoText, @Field("param8") String param8);

    /**
     * Posts verify_id alone; verifyIdCard reuses the same verify_id key together with
     * id_card_number.
     */
    @FormUrlEncoded
    @POST("withdraw_address/send_email_verification")
    Observable<BaseResponse> sendEmailVerification(@Field("verify_id") String verifyId);

    /**
     * Sends the id card number under id_card_number, while verifyWithdrawIdCard on the older path
     * uses id_card with withdraw_id.
     */
    @FormUrlEncoded
    @POST("withdraw_address/verify_id_card")
    Observable<BaseResponse> verifyIdCard(@Field("verify_id") String verifyId, @Field("id_card_number") String idCardNumber);

    /**
     * The keys param1, param2 and param4 are sent literally, with first_flag third, so values
     * reach keys strictly by argument position.
     */
    @FormUrlEncoded
    @POST("withdraw_address/get_address_list")
    Observable<BaseResponse<AddressListData>> getAddressList(@Field("param1") String param1, @Field("param2") String param2, @Field("first_flag") String firstFlag, @Field("param4") String param4);

    /**
     * Returns PayUsdtData, the same type as deleteWalletAddress, although it posts to the
     * withdraw_address path.
     */
    @FormUrlEncoded
    @POST("withdraw_address/delete_address")
    Observable<BaseResponse<PayUsdtData>> deleteAddress(@Field("currency_mark") String currency_mark, @Field("id") String id);

    /**
     * Posts only order_id and code, without the code_field and phone_type keys the confirm calls
     * carry.
     */
    @FormUrlEncoded
    @POST("withdraw_address/verify_withdraw_code")
    Observable<BaseResponse> verifyWithdrawCode(@Field("order_id") String orderId, @Field("code") String code);

    /**
     * Six String fields, none of them a currency key. Arguments must follow the order
     * address_input, code_input, withdraw_memo, withdraw_address, withdraw_tag, two_fa_code_input,
     * since nothing else tells them apart.
     */
    @FormUrlEncoded
    @POST("withdraw_address/legacy_withdraw")
    Observable<BaseResponse<CommonData>> legacyWithdraw(@Field("address_input") String addressInput, @Field("code_input") String codeInput, @Field("withdraw_memo") String withdrawMemo, @Field("withdraw_address") String withdrawAddress, @Field("withdraw_tag") String withdrawTag, @Field("two_fa_code_input") String twoFaCodeInput);
}
