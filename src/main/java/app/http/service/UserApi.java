/*
 * Declares the Retrofit endpoints for the signed-in user's account. They cover profile and
 * nickname, alert and fee-deduction switches, phone and email binding and changes, identity
 * certification, Google authenticator setup, OTP and captcha sending, the login log, and file
 * uploads. Most calls return an Observable of a BaseResponse envelope. The two multipart uploads
 * instead return UploadData directly, so their responses are parsed without the envelope.
 * @FieldMap calls send whatever keys the caller puts in the map.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.FetchData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.http.api.user.LoginLogData;
import com.callalio.app.http.api.user.TcListData;
import com.callalio.app.http.api.user.UploadData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.token.TokenData;
public interface UserApi {

    @POST("user/info")
    Observable<BaseResponse<UserData>> getUserInfo();

    @POST("invite")
    Observable<BaseResponse<InviteData>> getInvite();

    /**
     * The three int switches are always sent, so setAlertSwitch(1, 0, 1) posts
     * marketprice_alert_switch=1&limitprice_alert_switch=0&adl_alert_switch=1. getDealAlertSwitch
     * reads the same path with a GET.
     */
    @POST("user/deal_alert_switch")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> setAlertSwitch(@Field("marketprice_alert_switch") int marketPriceAlertSwitch, @Field("limitprice_alert_switch") int limitPriceAlertSwitch, @Field("adl_alert_switch") int adlAlertSwitch);

    @GET("user/deal_alert_switch")
    Observable<BaseResponse<PreferenceData>> getDealAlertSwitch();

    /**
     * Posts named fields to user/update_phone. updatePhone further down instead posts a
     * caller-built map to account/member/v1/update_phone.
     */
    @POST("user/update_phone")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> updatePhoneWithCaptcha(@Field("phone") String phone,
                                                                  @Field("area_code") String areaCode,
                                                                  @Field("new_captcha") String newCaptcha,
                                                                  @Field("phone_captcha") String phoneCaptcha,
                                                                  @Field("email_captcha") String emailCaptcha,
                                                                  @Field("pwd") String pwd);

    @POST("user/bind_send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> sendBindPhoneCaptcha(@Field("account") String account,
                                                                @Field("country_code") String countryCode);

    /**
     * sendBindCaptcha and sendBindCaptchaWithId share user/send_bing_captcha, and the second adds
     * captcha_id. Passing a null captchaId makes the second send the same body as the first.
     */
    @POST("user/send_bing_captcha")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> sendBindCaptcha(@Field("account") String account,
                                                                @Field("area_code") String areaCode);

    @POST("user/send_bing_captcha")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> sendBindCaptchaWithId(@Field("account") String account,
                                                           @Field("area_code") String areaCode,
                                                           @Field("captcha_id") String captchaId);

    /**
     * The captchaType argument goes out as captcha_method, so the Java name differs from the key
     * on the wire.
     */
    @POST("user/bing_new_account")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> bindNewAccount(@Field("account") String account,
                                                          @Field("area_code") String areaCode,
                                                          @Field("new_captcha") String newCaptcha,
                                                          @Field("captcha_method") String captchaType,
                                                          @Field("old_captcha") String oldCaptcha,
                                                          @Field("pwd") String pwd);

    @POST("/")
    @Multipart
    Observable<UploadData> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file);

    /**
     * certifyToken and submitCertificationToken post similar data to different paths under
     * different keys: imageposi and imageside here, imagefront and imageback there. In both,
     * countryCode is sent as plate_id, and code is sent as idcard or idcard_num.
     */
    @POST("certify/token")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> certifyToken(
            @Field("plate_id") String countryCode,
            @Field("imageposi") String imagePositive,
            @Field("imageside") String imageSide,
            @Field("idcard") String code,
            @Field("name") String name
    );

    @POST("certification/token")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> submitCertificationToken(
            @Field("plate_id") String countryCode,
            @Field("imagefront") String imageFront,
            @Field("imageback") String imageSide,
            @Field("idcard_num") String code,
            @Field("name") String name
    );

    @POST("dft/get_deduct_fees")
    Observable<BaseResponse<CommonData>> getDeductFees();

    /**
     * The boolean is written as text, so setDeductFees(true) posts deduct_switch=true.
     */
    @POST("dft/set_deduct_fees")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> setDeductFees(@Field("deduct_switch") boolean deduct_switch);

    @POST("user/signout")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> signout(@Field("os_type") String osType);

    @GET("app/check_tool")
    Observable<BaseResponse<CommonData>> checkTool();

    @POST("user/change_nickname")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> changeNickname(@Field("nickname") String nickname);

    @POST("popup/fetch")
    Observable<BaseResponse<FetchData>> fetchPopup();

    @POST("user/bind_phone")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> bindPhone(@Field("phone") String phone,
                                                             @Field("country_code") String countryCode,
                                                             @Field("captcha") String captcha,
                                                             @Field("pwd") String pwd);

    @POST("tc/list")
    Observable<BaseResponse<TcListData>> getTcList();

    @POST("user/login_log")
    Observable<BaseResponse<ArrayList<LoginLogData>>> getLoginLog();

    @POST("google_auth/secret")
    Observable<BaseResponse<InviteData>> getGoogleSecret();

    /**
     * Posts four fields, with c_otp_type taken from the argument named type. closeGoogleAuth,
     * openGoogleAuthLogin and closeGoogleAuthLogin below send google_captcha alone.
     */
    @POST("google_auth/open")
    @FormUrlEncoded
    Observable<BaseResponse> openGoogleAuth(@Field("google_secret") String googleSecret,
                                              @Field("google_captcha") String googleCaptcha,
                                              @Field("captcha") String captcha, @Field("c_otp_type") String type);

    @POST("google_auth/close")
    @FormUrlEncoded
    Observable<BaseResponse> closeGoogleAuth(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/open_login")
    @FormUrlEncoded
    Observable<BaseResponse> openGoogleAuthLogin(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/close_login")
    @FormUrlEncoded
    Observable<BaseResponse> closeGoogleAuthLogin(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/check_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> checkGoogleCaptcha(@Field("captcha") String captcha);

    /**
     * The oclrScene argument is sent as c_otp_type. The WithId variant below adds captcha_id on
     * the same path, and a null captchaId reduces it to this call's body.
     */
    @POST("google_auth/send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> sendGoogleAuthCaptcha(@Field("c_otp_type") String oclrScene);

    @POST("google_auth/send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> sendGoogleAuthCaptchaWithId(@Field("c_otp_type") String oclrScene, @Field("captcha_id") String captchaId);

    @POST("account/member/v1/update_email")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> updateEmail(@FieldMap Map<String, String> params);

    @POST("account/member/v1/update_phone")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> updatePhone(@FieldMap Map<String, String> params);

    /**
     * The two sendOtp overloads share user/send_otp. The one-argument form posts phone_type and
     * returns TokenData; the two-argument form posts phone_number and data and returns the raw
     * envelope.
     */
    @FormUrlEncoded
    @POST("user/send_otp")
    Observable<BaseResponse<TokenData>> sendOtp(@Field("phone_type") String phoneType);

    @FormUrlEncoded
    @POST("user/send_otp")
    Observable<BaseResponse> sendOtp(@Field("phone_number") String phoneNumber, @Field("data") String data);

    @FormUrlEncoded
    @POST("user/send_otp_with_captcha")
    Observable<BaseResponse<PayUsdtData>> sendOtpWithCaptcha(@Field("phone_type") String phoneType, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("user/verify_google_code")
    Observable<BaseResponse> verifyGoogleCode(@Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("user/bind_secret")
    Observable<BaseResponse> bindSecret(@Field("secret") String secret, @Field("verify_code") String verifyCode, @Field("code_field") String codeField, @Field("data") String data);

    @FormUrlEncoded
    @POST("user/confirm")
    Observable<BaseResponse> confirm(@Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("user/confirm_with_flag")
    Observable<BaseResponse> confirmWithFlag(@Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("user/change_account")
    Observable<BaseResponse> changeAccount(@Field("data") String data, @Field("data2") String data2, @Field("phone_number") String phoneNumber, @Field("type") String type, @Field("verify_code") String verifyCode, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/send_code_with_captcha")
    Observable<BaseResponse> sendCodeWithCaptcha(@Field("mobile") String mobile, @Field("area_code") String areaCode, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("user/send_code")
    Observable<BaseResponse> sendCode(@Field("mobile") String mobile, @Field("area_code") String areaCode);

    /**
     * The two sendCode overloads share user/send_code but send unrelated keys. This six-argument
     * form posts account_value, code_type, param3, captcha_id, flag as true or false, and param6.
     */
    @FormUrlEncoded
    @POST("user/send_code")
    Observable<BaseResponse> sendCode(@Field("account_value") String accountValue, @Field("code_type") String codeType, @Field("param3") String param3, @Field("captcha_id") String captchaId, @Field("flag") boolean flag, @Field("param6") String param6);

    /**
     * changePhone and changeEmail send caller-built maps, as updatePhone and updateEmail do, but
     * to user/ paths and with only the raw envelope returned.
     */
    @FormUrlEncoded
    @POST("user/change_phone")
    Observable<BaseResponse> changePhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/change_email")
    Observable<BaseResponse> changeEmail(@FieldMap Map<String, String> params);

    @POST("user/get_common_data")
    Observable<BaseResponse<CommonData>> getCommonData();

    @FormUrlEncoded
    @POST("user/verify_otp")
    Observable<BaseResponse<TokenData>> verifyOtp(@Field("code") String code);

    @FormUrlEncoded
    @POST("user/send_otp_code")
    Observable<BaseResponse<TokenData>> sendOtpCode(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("user/check_account")
    Observable<BaseResponse<TokenData>> checkAccount(@Field("account") String account);

    @FormUrlEncoded
    @POST("user/check_google_code")
    Observable<BaseResponse> checkGoogleCode(@Field("captcha_input") String captchaInput);

    @FormUrlEncoded
    @POST("user/bind_google")
    Observable<BaseResponse> bindGoogle(@Field("secret") String secret, @Field("captcha_input") String captchaInput, @Field("code_input") String codeInput, @Field("data") String data);

    @FormUrlEncoded
    @POST("user/submit_flagged_code")
    Observable<BaseResponse<PayUsdtData>> submitFlaggedCode(@Field("captcha_input") String captchaInput);

    @FormUrlEncoded
    @POST("user/submit_code")
    Observable<BaseResponse<PayUsdtData>> submitCode(@Field("captcha_input") String captchaInput);

    @FormUrlEncoded
    @POST("user/remove_device")
    Observable<BaseResponse<CommonData>> removeDevice(@Field("os_type") String os_type);

    @FormUrlEncoded
    @POST("user/cancel_google2fa")
    Observable<BaseResponse> cancelGoogle2fa(@Field("code") String code);

    @FormUrlEncoded
    @POST("user/enable_google2fa")
    Observable<BaseResponse> enableGoogle2fa(@Field("code") String code);

    @FormUrlEncoded
    @POST("user/disable_google2fa")
    Observable<BaseResponse> disableGoogle2fa(@Field("code") String code);

    /**
     * requestBizToken and requestBizId post the same five fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("user/request_biz_token")
    Observable<BaseResponse<CommonData>> requestBizToken(@Field("auth_param") String authParam, @Field("front_path") String frontPath, @Field("back_path") String backPath, @Field("id_card_number") String idCardNumber, @Field("real_name") String realName);

    @FormUrlEncoded
    @POST("user/request_biz_id")
    Observable<BaseResponse<CommonData>> requestBizId(@Field("auth_param") String authParam, @Field("front_path") String frontPath, @Field("back_path") String backPath, @Field("id_card_number") String idCardNumber, @Field("real_name") String realName);

    /**
     * The encrypted_password value is posted as the caller supplies it; this method does no
     * encoding beyond the form encoding itself.
     */
    @FormUrlEncoded
    @POST("user/bind_account")
    Observable<BaseResponse> bindAccount(@Field("data") String data, @Field("data2") String data2, @Field("verify_code") String verifyCode, @Field("bind_type") String bindType, @Field("verification_token") String verificationToken, @Field("encrypted_password") String encryptedPassword);

    @FormUrlEncoded
    @POST("user/first_bind_account")
    Observable<BaseResponse> firstBindAccount(@Field("phone_number") String phoneNumber, @Field("data") String data, @Field("verify_code") String verifyCode, @Field("email_code") String emailCode, @Field("google_code") String googleCode, @Field("encrypted_password") String encryptedPassword);

    @FormUrlEncoded
    @POST("user/platform")
    Observable<BaseResponse<CommonData>> platform(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("user/unbind_account")
    Observable<BaseResponse> unbindAccount(@Field("phone") String phone, @Field("data") String data, @Field("captcha") String captcha, @Field("password_input") String passwordInput, @Field("second_code") String secondCode, @Field("encrypted_captcha") String encryptedCaptcha);

    @POST("user/get_common_info")
    Observable<BaseResponse<CommonData>> getCommonInfo();

    /**
     * Posts deduction_status to user/set_deduct_switch. This is separate from setDeductFees, which
     * posts deduct_switch under dft/.
     */
    @FormUrlEncoded
    @POST("user/set_deduct_switch")
    Observable<BaseResponse<CommonData>> setDeductSwitch(@Field("deduction_status") boolean deductionStatus);

    /**
     * Uses the same multipart shape as uploadFile, but the path is resolved relative to the base
     * URL rather than the host root.
     */
    @Multipart
    @POST("user/upload_log")
    Observable<UploadData> uploadLog(@PartMap Map<String, RequestBody> requestBody, @Part MultipartBody.Part filePart);

    @FormUrlEncoded
    @POST("user/set_nickname")
    Observable<BaseResponse<CommonData>> setNickname(@Field("value") String value);

    @POST("user/get_deduct_config")
    Observable<BaseResponse<CommonData>> getDeductConfig();

    /**
     * Like getCommonInfo and getDeductConfig, this call takes no arguments, posts an empty body
     * and parses into CommonData.
     */
    @POST("user/get_ip_info")
    Observable<BaseResponse<CommonData>> getIpInfo();
}
