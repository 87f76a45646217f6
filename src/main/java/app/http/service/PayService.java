/*
 * Retrofit endpoints for fiat-to-USDT deposits and withdrawals through bank accounts. They bind
 * cards, read deposit and withdraw info, create, list, transfer and cancel dpusdt orders, and
 * create wdusdt withdrawals with Google, SMS and email codes. getDepositDetail, transferDeposit
 * and cancelDeposit all address a deposit by its order_no String and each return the order as
 * DpOrderData. Every method is a POST. sendWithdrawCaptcha and sendCode use the raw BaseResponse
 * type, so their data field is untyped.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.http.api.pay.OrderListData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * editBank and editBankWithQrCode share the bank/edit path and differ only by the extra
 * qr_code_pic field, which Retrofit omits when it is null.
 */
public interface PayService {

    /**
     * 绑定银行账号
     */
    @FormUrlEncoded
    @POST("bank/edit")
    Observable<BaseResponse<AddBankData>> editBank(@Field("country_id") String country_id, @Field("card_name") String card_name, @Field("card_no") String card_no, @Field("bank_name") String bank_name, @Field("hold_name") String hold_name, @Field("is_hand_check") String is_hand_check, @Field("bank_id") String bank_id);

    /**
     * 发送提现验证码
     */
    @FormUrlEncoded
    @POST("wdusdt/send_captcha")
    Observable<BaseResponse> sendWithdrawCaptcha(@Field("account") String account);

    /**
     * 充值usdt信息
     */
    @POST("dpusdt/info")
    Observable<BaseResponse<BankListData>> getDepositInfo();

    /**
     * 充值订单详情
     */
    @FormUrlEncoded
    @POST("dpusdt/detail")
    Observable<BaseResponse<DpOrderData>> getDepositDetail(@Field("order_no") String order_no);

    /**
     * 兑换提现
     */
    @FormUrlEncoded
    @POST("wdusdt/create")
    Observable<BaseResponse<CreateData>> createWithdraw(@Field("bank_id") String bank_id, @Field("withdraw_amount") String withdraw_amount, @Field("amount") String amount, @Field("google_captcha") String google_captcha, @Field("sms_captcha") String sms_captcha, @Field("email_captcha") String email_captcha);

    /**
     * 提现usdt信息
     */
    @POST("wdusdt/info")
    Observable<BaseResponse<BankListData>> getWithdrawInfo();


    /**
     * 绑定银行账号（含收款二维码）
     */
    @FormUrlEncoded
    @POST("bank/edit")
    Observable<BaseResponse<AddBankData>> editBankWithQrCode(@Field("country_id") String country_id, @Field("card_name") String card_name, @Field("card_no") String card_no, @Field("bank_name") String bank_name, @Field("hold_name") String hold_name, @Field("is_hand_check") String is_hand_check, @Field("qr_code_pic") String qr_code_pic, @Field("bank_id") String bank_id);

    /**
     * 取消充值订单
     */
    @FormUrlEncoded
    @POST("dpusdt/cancel")
    Observable<BaseResponse<DpOrderData>> cancelDeposit(@Field("order_no") String order_no);

    /**
     * 提现订单列表
     */
    @FormUrlEncoded
    @POST("wdusdt/list")
    Observable<BaseResponse<OrderListData>> getWithdrawList(@Field("page") int page);

    /**
     * 转账
     */
    @FormUrlEncoded
    @POST("dpusdt/transfer")
    Observable<BaseResponse<DpOrderData>> transferDeposit(@Field("order_no") String order_no);

    /**
     * 充值订单列表
     */
    @FormUrlEncoded
    @POST("dpusdt/list")
    Observable<BaseResponse<OrderListData>> getDepositList(@Field("page") int page);

    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST("dpusdt/create")
    Observable<BaseResponse<CreateData>> createDeposit(@Field("amount") String amount, @Field("bank_id") String bank_id);

    /**
     * Returns a raw BaseResponse; its single value goes out under the key tar.
     */
    @FormUrlEncoded
    @POST("dpusdt/send_code")
    Observable<BaseResponse> sendCode(@Field("tar") String tar);

    /**
     * A POST with no parameters that returns the same BankListData type as getDepositInfo and
     * getWithdrawInfo.
     */
    @POST("dpusdt/get_bank_list")
    Observable<BaseResponse<BankListData>> getBankList();

    /**
     * The amounts are Strings, so amountInput and receiveAmount reach the server exactly as
     * formatted. code, phoneOtp and mailOtp go out as code, phone_otp and mail_otp.
     */
    @FormUrlEncoded
    @POST("dpusdt/create_order")
    Observable<BaseResponse<CreateData>> createOrder(@Field("bank_id") String bankId, @Field("amount_input") String amountInput, @Field("receive_amount") String receiveAmount, @Field("code") String code, @Field("phone_otp") String phoneOtp, @Field("mail_otp") String mailOtp);

    /**
     * Paged by an int page sent as decimal text; it returns the same OrderListData as
     * getDepositList and getWithdrawList.
     */
    @FormUrlEncoded
    @POST("dpusdt/get_order_list")
    Observable<BaseResponse<OrderListData>> getOrderList(@Field("page") int page);

    /**
     * Takes the same fields as saveBankCard plus uploaded_image_path, placed just before bank_id.
     * Every parameter is a String, so a swapped argument still compiles; calls must follow this
     * order.
     */
    @FormUrlEncoded
    @POST("dpusdt/save_bank_card_with_image")
    Observable<BaseResponse<AddBankData>> saveBankCardWithImage(@Field("str") String str, @Field("holder_name") String holderName, @Field("card_no") String cardNo, @Field("bank_name") String bankName, @Field("hold_name") String holdName, @Field("param6") String param6, @Field("uploaded_image_path") String uploadedImagePath, @Field("bank_id") String bank_id);

    /**
     * holderName and holdName are sent as two separate keys, holder_name and hold_name.
     */
    @FormUrlEncoded
    @POST("dpusdt/save_bank_card")
    Observable<BaseResponse<AddBankData>> saveBankCard(@Field("str") String str, @Field("holder_name") String holderName, @Field("card_no") String cardNo, @Field("bank_name") String bankName, @Field("hold_name") String holdName, @Field("param6") String param6, @Field("bank_id") String bank_id);
}
