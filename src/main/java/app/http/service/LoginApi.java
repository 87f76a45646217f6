/*
 * Declares the Retrofit endpoints for signing in and registering: password, OTP, fingerprint,
 * Google and Telegram logins, plus captcha sending and checking, password reset, token refresh,
 * push-token registration and version lookup. Most account calls return a BaseResponse whose
 * payload is TokenData. Captcha, verification and fingerprint calls use the raw BaseResponse
 * instead. Methods with arguments are form-encoded, and no request is made until the returned
 * Observable is subscribed. Several names are overloaded on one path, and the overload chosen
 * decides which keys are posted.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.LoginLinkData;
import com.callalio.app.http.api.register.RegisterBannerData;
import com.callalio.app.http.api.token.NoticeListData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.token.UpdateData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface LoginApi {

    /**
     * loginByGoogleToken and bindGoogleAccount send the same id_token and s_id pair, but to
     * different paths. loginByGoogleCode sends id_token alone.
     */
    @POST("google_login/token")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginByGoogleToken(@Field("id_token") String idToken,
                                                             @Field("s_id") String sId);

    @POST("google_login/code")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginByGoogleCode(@Field("id_token") String idToken);

    /**
     * This method posts seven fields. Any null String, such as an absent inviteCode, is omitted
     * from the body by Retrofit rather than posted empty.
     */
    @POST("third/google_register")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> registerGoogleThirdParty(@Field("id_token") String idToken,
                                                                   @Field("s_id") String sId,
                                                                   @Field("pwd") String pwd,
                                                                   @Field("captcha") String captcha,
                                                                   @Field("account") String account,
                                                                   @Field("country_code") String countryCode,
                                                                   @Field("invite_code") String inviteCode);

    /**
     * Every argument is a String, including id and auth_date, so callers convert numeric values to
     * text themselves. A null argument, for example a missing last name, is left out of the form.
     */
    @POST("third/telegram")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginByTelegram(@Field("domain_type") String domainType,
                                                        @Field("id") String id,
                                                        @Field("auth_date") String auth_date,
                                                        @Field("hash") String hash,
                                                        @Field("username") String username,
                                                        @Field("first_name") String firstName,
                                                        @Field("last_name") String lastName,
                                                        @Field("photo_url") String photoUrl);

    /**
     * Takes no arguments and, being a POST, sends an empty body.
     */
    @POST("token/refresh")
    Observable<BaseResponse<TokenData>> refreshToken();

    @POST("banner/register")
    Observable<BaseResponse<RegisterBannerData>> getRegisterBanner();

    @GET("contract/banner_list")
    Observable<BaseResponse<List<NoticeListData>>> getContractBannerList();

    @POST("third/info")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> getThirdPartyInfo(@Field("domain_type") String domainType);

    /**
     * registerThirdParty and bindThirdParty both identify the third-party account by reg_id and
     * reg_sign. The register form also posts the new account's pwd, captcha, account, country code
     * and invite code.
     */
    @POST("third/register")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> registerThirdParty(@Field("reg_id") String regId,
                                                             @Field("reg_sign") String regSign,
                                                             @Field("pwd") String pwd,
                                                             @Field("captcha") String captcha,
                                                             @Field("account") String account,
                                                             @Field("country_code") String countryCode, @Field("invite_code") String inviteCode);

    @POST("third/bind")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> bindThirdParty(@Field("reg_id") String regId,
                                                         @Field("reg_sign") String regSign);

    @POST("third/google_bind")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> bindGoogleAccount(@Field("id_token") String idToken,
                                                            @Field("s_id") String sId);

    /**
     * Posts eight fields and accepts both fcm_token and jpush_token. Whichever push token is
     * passed as null is dropped from the body.
     */
    @POST("token")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> login(@Field("account") String account,
                                                @Field("pwd") String pwd,
                                                @Field("os_type") String osType,
                                                @Field("device_uuid") String deviceUUID,
                                                @Field("captcha") String captcha,
                                                @Field("google_captcha") String google_captcha,
                                                @Field("fcm_token") String fcmToken, @Field("jpush_token") String jpushToken);

    /**
     * The pwd argument is sent under the key newpwd, so the Java name does not match the field
     * name on the wire.
     */
    @POST("find_password/reset_password")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> resetPassword(@Field("account") String account,
                                                        @Field("captcha") String captcha,
                                                        @Field("newpwd") String pwd);

    /**
     * The raw BaseResponse type means the payload is not typed; callers can rely only on the envelope.
     */
    @POST("send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> sendCaptcha(@Field("account") String account);

    /**
     * validateCaptcha and checkFindPasswordCaptcha post the same account and captcha fields, but
     * to different paths.
     */
    @POST("validate_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> validateCaptcha(@Field("account") String account,
                                               @Field("captcha") String captcha);

    @POST("find_password/check_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> checkFindPasswordCaptcha(@Field("account") String account,
                                               @Field("captcha") String captcha);

    @GET("exlink/getlink")
    Observable<BaseResponse<LoginLinkData>> getExlinkLink();

    @GET("user/ip_info")
    Observable<BaseResponse<CommonData>> getUserIpInfo();

    /**
     * Posts eleven form fields, and several Java names differ from their keys. areCode goes out as
     * area_code, googleCaptcha as google_captcha, and otpType as c_otp_type, so values must be
     * passed by argument position.
     */
    @POST("oclr_login_register")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginOrRegisterByOclr(@Field("account") String account,
                                                                @Field("pwd") String pwd,
                                                                @Field("oclr_method") String oclrMethod,
                                                                @Field("captcha") String captcha,
                                                                @Field(value = "google_captcha") String googleCaptcha,
                                                                @Field("area_code") String areCode,
                                                                @Field("invite_code") String inviteCode,
                                                                @Field("fcm_token") String fcmToken,
                                                                @Field("jpush_token") String jpush_token,
                                                                @Field("c_otp_type") String otpType,
                                                                @Field("oclr_scene") String oclrScene);

    /**
     * Posts to token/send_captcha, which is a different path from the top-level send_captcha
     * above. It also adds country_code and captcha_id.
     */
    @POST("token/send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> sendTokenCaptcha(@Field("country_code") String countryCode,
                                                                    @Field("account") String account,
                                                                    @Field("captcha_id") String captchaId);

    @POST("version/latest")
    Observable<BaseResponse<UpdateData>> getLatestVersion();

    /**
     * Fields are written in declaration order, so addPushToken("A", "B", "C") posts
     * push_type=A&push_token=B&accept_type=C.
     */
    @POST("push-token/add")
    @FormUrlEncoded
    Observable<BaseResponse> addPushToken(
            @Field("push_type") String pushType,
            @Field("push_token") String pushToken,
            @Field("accept_type") String acceptType
    );

    @FormUrlEncoded
    @POST("login/init_fingerprint_login")
    Observable<BaseResponse> initFingerprintLogin(@Field("account") String account);

    /**
     * Here oclr_method is an int and is always sent. loginOrRegisterByOclr passes oclr_method as a
     * String, which is dropped when null.
     */
    @FormUrlEncoded
    @POST("oclr_send_captcha")
    Observable<BaseResponse> sendOclrCaptcha(@Field("account") String account, @Field("oclr_method") int oclr_method, @Field("area_code") String area_code, @Field("captcha_id") String captcha_id, @Field("c_otp_type") String c_otp_type, @Field("oclr_scene") String oclr_scene);

    @FormUrlEncoded
    @POST("login/get_fingerprint_status")
    Observable<BaseResponse> getFingerprintStatus(@Field("account") String account);

    /**
     * Sends the account together with fingerprint_name and hashed. Like initFingerprintLogin and
     * getFingerprintStatus, it returns only the raw envelope.
     */
    @FormUrlEncoded
    @POST("login/fingerprint_login")
    Observable<BaseResponse> fingerprintLogin(@Field("fingerprint_name") String fingerprintName, @Field("hashed") String hashed, @Field("account") String account);

    /**
     * registerByValue and registerByFirst return TokenData. registerWithId and registerWithFirst
     * near the end of this interface post similar data to other paths and return only the raw
     * envelope.
     */
    @FormUrlEncoded
    @POST("login/register_by_value")
    Observable<BaseResponse<TokenData>> registerByValue(@Field("bundle_value") String bundleValue, @Field("bundle_id") String bundleId, @Field("password") String password, @Field("verify_code") String verifyCode, @Field("account") String account, @Field("country_code") String countryCode, @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("login/register_by_first")
    Observable<BaseResponse<TokenData>> registerByFirst(@Field("first_flag") String firstFlag, @Field("second_flag") String secondFlag, @Field("password") String password, @Field("verify_code") String verifyCode, @Field("account") String account, @Field("country_code") String countryCode, @Field("invite_code") String inviteCode);

    /**
     * Each of the eleven String arguments maps to its own field. Any argument passed as null is
     * omitted, so the server receives only the keys that have values.
     */
    @FormUrlEncoded
    @POST("login/register")
    Observable<BaseResponse<TokenData>> register(@Field("account") String account, @Field("password") String password, @Field("method") String method, @Field("verify_code") String verifyCode, @Field("param5") String param5, @Field("country_code") String countryCode, @Field("invite_code") String inviteCode, @Field("last_market_key") String lastMarketKey, @Field("last_order_key") String lastOrderKey, @Field("param10") String param10, @Field("param11") String param11);

    @FormUrlEncoded
    @POST("login/get_telegram_bot_info")
    Observable<BaseResponse<TokenData>> getTelegramBotInfo(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("login/login_with_sid")
    Observable<BaseResponse<TokenData>> loginWithSid(@Field("token") String token, @Field("sid") String sid);

    /**
     * getLoginLinks, getLinks and getExlinkLink all parse into LoginLinkData but use different
     * paths. getExlinkLink is the only one of them sent as a GET.
     */
    @POST("login/get_login_links")
    Observable<BaseResponse<LoginLinkData>> getLoginLinks();

    @FormUrlEncoded
    @POST("login/send_login_otp")
    Observable<BaseResponse> sendLoginOtp(@Field("value") String value, @Field("account") String account, @Field("captcha_id") String captchaId);

    @POST("login/get_links")
    Observable<BaseResponse<LoginLinkData>> getLinks();

    @FormUrlEncoded
    @POST("login/send_captcha_otp")
    Observable<BaseResponse> sendCaptchaOtp(@Field("value") String value, @Field("login_name") String loginName, @Field("captcha_id") String captcha_id);

    @FormUrlEncoded
    @POST("login/send_bind_code")
    Observable<BaseResponse> sendBindCode(@Field("account") String account, @Field("param2") String param2, @Field("method") String method, @Field("verify_code") String verifyCode, @Field("param5") String param5, @Field("code") String code, @Field("param7") String param7, @Field("data") String data, @Field("data2") String data2, @Field("param10") String param10, @Field("param11") String param11);

    /**
     * The two sendVerifyCode overloads share login/send_verify_code but send different keys. The
     * one-argument form posts account_text; the two-argument form posts account and captcha.
     */
    @FormUrlEncoded
    @POST("login/send_verify_code")
    Observable<BaseResponse> sendVerifyCode(@Field("account_text") String accountText);

    @FormUrlEncoded
    @POST("login/send_verify_code")
    Observable<BaseResponse> sendVerifyCode(@Field("account") String account, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("login/verify_account_code")
    Observable<BaseResponse> verifyAccountCode(@Field("account_text") String accountText, @Field("verify_code") String verifyCode);

    @FormUrlEncoded
    @POST("login/check_verify_code")
    Observable<BaseResponse> checkVerifyCode(@Field("account") String account, @Field("otp_code") String otpCode);

    /**
     * Posts to login/get_ip_info, whereas getUserIpInfo above uses a GET on user/ip_info. Both
     * parse into CommonData.
     */
    @POST("login/get_ip_info")
    Observable<BaseResponse<CommonData>> getIpInfo();

    /**
     * Posts the same Telegram fields as loginByTelegram, but to login/telegram_login and with
     * param1 in place of domain_type.
     */
    @FormUrlEncoded
    @POST("login/telegram_login")
    Observable<BaseResponse<TokenData>> telegramLogin(@Field("param1") String param1, @Field("id") String id, @Field("auth_date") String auth_date, @Field("hash") String hash, @Field("username") String username, @Field("first_name") String firstName, @Field("last_name") String lastName, @Field("photo_url") String photoUrl);

    @FormUrlEncoded
    @POST("login/get_telegram_config")
    Observable<BaseResponse<TokenData>> getTelegramConfig(@Field("param1") String param1);

    /**
     * The two googleLogin overloads share one path. This form sends id_token and s_id and returns
     * the raw envelope; the single-argument form sends google_token and returns TokenData.
     */
    @FormUrlEncoded
    @POST("login/google_login")
    Observable<BaseResponse> googleLogin(@Field("id_token") String idToken, @Field("s_id") String sId);

    @FormUrlEncoded
    @POST("login/google_login")
    Observable<BaseResponse<TokenData>> googleLogin(@Field("google_token") String googleToken);

    @FormUrlEncoded
    @POST("login/check_google_token")
    Observable<BaseResponse> checkGoogleToken(@Field("id_token") String idToken);

    @FormUrlEncoded
    @POST("login/login_with_token")
    Observable<BaseResponse<TokenData>> loginWithToken(@Field("username") String username, @Field("password") String password);

    /**
     * The keys here, verification_code and country_code_value, differ from the verify_code and
     * country_code used by registerByValue. The two methods therefore post different bodies even
     * when given equal arguments.
     */
    @FormUrlEncoded
    @POST("login/register_with_id")
    Observable<BaseResponse> registerWithId(@Field("bundle_value") String bundleValue, @Field("bundle_id") String bundleId, @Field("hash") String hash, @Field("verification_code") String verificationCode, @Field("account") String account, @Field("country_code_value") String countryCodeValue, @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("login/register_with_first")
    Observable<BaseResponse> registerWithFirst(@Field("bundle_first") String bundleFirst, @Field("bundle_second") String bundleSecond, @Field("hash") String hash, @Field("verification_code") String verificationCode, @Field("account") String account, @Field("country_code_value") String countryCodeValue, @Field("invite_code") String inviteCode);
}
