/*
 * Retrofit endpoints for sign-up, login and account binding. They cover country and region-code
 * lists, sending and checking email or SMS codes, registering by email or phone, the combined oclr
 * login-register call, Google and fingerprint login, phone and third-party binding, invite-code
 * checks and compliance confirmation. registerByEmail and registerByPhone return TokenData. Many
 * other calls use the raw BaseResponse type, which leaves the data field untyped for the caller.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.RegionCodeData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * Parameter names often differ from the keys sent. In bindPhone, sendBindPhoneCaptcha and
 * registerByPhone the Java code goes out as country_code and account as phone, and in the register
 * methods password goes out as pwd.
 */
public interface RegisterService {
    /**
     * 获得国家列表
     */
    @POST("register/country_list")
    Observable<BaseResponse<ArrayList<CountryNumData>>> getCountryList();

    /**
     * 判断数字验证码是否正确
     */
    @FormUrlEncoded
    @POST("register/check_captcha")
    Observable<BaseResponse> checkCaptcha(@Field("account") String account, @Field("captcha") String captcha);

    /**
     * 邮箱注册
     *
     * @param inviteCode 邀请码
     */
    @FormUrlEncoded
    @POST("register/email")
    Observable<BaseResponse<TokenData>> registerByEmail(@Field("email") String email, @Field("pwd") String password,
                                         @Field("email_captcha") String captcha, @Field("invite_code") String inviteCode);

    /**
     * 发送邮件或短信验证码
     */
    @FormUrlEncoded
    @POST("oclr_send_captcha")
    Observable<BaseResponse<CommonData>> sendOclrCaptcha(@Field("account") String account, @Field("oclr_method") String oclr_method, @Field("area_code") String area_code,
                                         @Field("captcha_id") String captcha_id, @Field("c_otp_type") String c_otp_type, @Field("oclr_scene") String oclr_scene);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("bind_account/phone")
    Observable<BaseResponse> bindPhone(@Field("country_code") String code, @Field("phone") String account, @Field("captcha") String captcha);

    /**
     * 根据邀请码返回邀请用户的账号
     */
    @FormUrlEncoded
    @POST("invite/inviter_account")
    Observable<BaseResponse<CommonData>> getInviterAccount(@Field("invite_code") String invite_code);

    /**
     * 获得国家号码列表
     */
    @GET("register/region_code")
    Observable<BaseResponse<RegionCodeData>> getRegionCodes();

    /**
     * 检查注册的发送验证码
     */
    @FormUrlEncoded
    @POST("register/check_send_captcha")
    Observable<BaseResponse> checkSendRegisterCaptcha(@Field("account") String account, @Field("country_code") String countryCode, @Field("captcha_id") String captchaId);

    /**
     * 手机注册
     *
     * @param inviteCode 邀请码
     */
    @FormUrlEncoded
    @POST("register/phone")
    Observable<BaseResponse<TokenData>> registerByPhone(@Field("country_code") String code, @Field("phone") String account,
                                         @Field("pwd") String password, @Field("sms_captcha") String captcha, @Field("invite_code") String inviteCode);

    /**
     * 查找密码验证码检查
     */
    @FormUrlEncoded
    @POST("find_password/check_send_captcha")
    Observable<BaseResponse> checkFindPasswordCaptcha(@Field("account") String account, @Field("captcha_id") String captchaId);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("bind_account/phone_captcha")
    Observable<BaseResponse> sendBindPhoneCaptcha(@Field("country_code") String code, @Field("phone") String account);

    /**
     * 三方绑定账户检查验证码
     */
    @FormUrlEncoded
    @POST("third/check_send_captcha")
    Observable<BaseResponse<CommonData>> checkThirdCaptcha(@Field("country_code") String code, @Field("account") String account, @Field("third_type") String thirdType, @Field("captcha_id") String captchaId);

    /**
     * 确认合规通知
     */
    @FormUrlEncoded
    @POST("compliance/confirm")
    Observable<BaseResponse> confirmCompliance(@Field("touch_id") String touchId);

    /**
     * 检测是否要绑定手机号码
     */
    @POST("bind_account/need_phone")
    Observable<BaseResponse<CommonData>> checkNeedBindPhone();

    /**
     * Overloaded with the next method on the same path; Java chooses by argument count, six
     * Strings here against two there. The two send different keys: account_name, login_method,
     * param3, captcha_id, data and param6 here, and account and captcha there.
     */
    @FormUrlEncoded
    @POST("register/send_verify_code")
    Observable<BaseResponse<CommonData>> sendVerifyCode(@Field("account_name") String accountName, @Field("login_method") String loginMethod, @Field("param3") String param3, @Field("captcha_id") String captchaId, @Field("data") String data, @Field("param6") String param6);

    /**
     * The two-String overload. It returns a raw BaseResponse, while the six-field version returns
     * BaseResponse<CommonData>.
     */
    @FormUrlEncoded
    @POST("register/send_verify_code")
    Observable<BaseResponse> sendVerifyCode(@Field("account") String account, @Field("captcha") String captcha);

    /**
     * Sends a single account field and returns the same raw type as getFingerprintStatus and
     * fingerprintLogin, which also take account.
     */
    @FormUrlEncoded
    @POST("register/init_fingerprint_login")
    Observable<BaseResponse> initFingerprintLogin(@Field("account") String account);

    @POST("third/google_bind")
    @FormUrlEncoded
    Observable<BaseResponse> bindGoogleAccount(@Field("id_token") String idToken, @Field("s_id") String sId);

    /**
     * Sends eleven fields. oclrMethod is an int sent as decimal text, and areCode goes out as
     * area_code. A null argument, such as an absent invite code or push token, is left out of the
     * form, while an empty string is sent as an empty value.
     */
    @POST("oclr_login_register")
    @FormUrlEncoded
    Observable<BaseResponse> loginOrRegisterByOclr(@Field("account") String account, @Field("pwd") String pwd, @Field("oclr_method") int oclrMethod, @Field("captcha") String captcha, @Field(value = "google_captcha") String googleCaptcha, @Field("area_code") String areCode, @Field("invite_code") String inviteCode, @Field("fcm_token") String fcmToken, @Field("jpush_token") String jpush_token, @Field("c_otp_type") String otpType, @Field("oclr_scene") String oclrScene);

    /**
     * Sends only id_token, the same key bindGoogleAccount uses, with no s_id.
     */
    @POST("google_login/code")
    @FormUrlEncoded
    Observable<BaseResponse> loginByGoogleCode(@Field("id_token") String idToken);

    @FormUrlEncoded
    @POST("register/get_fingerprint_status")
    Observable<BaseResponse> getFingerprintStatus(@Field("account") String account);

    /**
     * hashed is sent as whatever String the caller supplies; no hashing happens at this layer.
     */
    @FormUrlEncoded
    @POST("register/fingerprint_login")
    Observable<BaseResponse> fingerprintLogin(@Field("fingerprint_name") String fingerprintName, @Field("hashed") String hashed, @Field("account") String account);

    /**
     * A form POST with one domain_type field, returning a raw BaseResponse.
     */
    @POST("third/info")
    @FormUrlEncoded
    Observable<BaseResponse> getThirdPartyInfo(@Field("domain_type") String domainType);

    /**
     * Sends four String fields, with data first. A swapped argument compiles silently, so callers
     * must keep this order.
     */
    @FormUrlEncoded
    @POST("register/check_account")
    Observable<BaseResponse<CommonData>> checkAccount(@Field("data") String data, @Field("account") String account, @Field("check_type") String checkType, @Field("captcha_id") String captchaId);

    /**
     * Sends six String fields; flag and param6 go out under those literal keys.
     */
    @FormUrlEncoded
    @POST("register/check_existing")
    Observable<BaseResponse<CommonData>> checkExisting(@Field("account") String account, @Field("method") String method, @Field("data") String data, @Field("captcha_id") String captchaId, @Field("flag") String flag, @Field("param6") String param6);

    /**
     * Sends a single invite_code field, the same key registerByEmail, registerByPhone and
     * getInviterAccount use.
     */
    @FormUrlEncoded
    @POST("register/check_invite_code")
    Observable<BaseResponse<CommonData>> checkInviteCode(@Field("invite_code") String inviteCode);

    /**
     * Sends account_type and check_type alongside captcha_id, and returns the same CommonData as
     * checkAccount and checkExisting.
     */
    @FormUrlEncoded
    @POST("register/send_code")
    Observable<BaseResponse<CommonData>> sendCode(@Field("account") String account, @Field("account_type") String account_type, @Field("country_code") String country_code, @Field("captcha_id") String captcha_id, @Field("check_type") String check_type, @Field("param6") String param6);

    /**
     * Sends two fields, data and phone, and returns a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("register/send_sms_code")
    Observable<BaseResponse> sendSmsCode(@Field("data") String data, @Field("phone") String phone);

    /**
     * Pairs an account with otp_code; the Java otpCode is renamed to that key.
     */
    @FormUrlEncoded
    @POST("register/check_verify_code")
    Observable<BaseResponse> checkVerifyCode(@Field("account") String account, @Field("otp_code") String otpCode);
}
