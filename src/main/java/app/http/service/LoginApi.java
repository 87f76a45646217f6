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

/**
 * Retrofit service for login, registration, third-party account linking and captchas. Relative
 * paths resolve against the base URL the Retrofit instance is built with.
 */
public interface LoginApi {

    @POST("google_login/token")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginByGoogleToken(@Field("id_token") String idToken,
                                                             @Field("s_id") String sId);

    @POST("google_login/code")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> loginByGoogleCode(@Field("id_token") String idToken);

    @POST("third/google_register")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> registerGoogleThirdParty(@Field("id_token") String idToken,
                                                                   @Field("s_id") String sId,
                                                                   @Field("pwd") String pwd,
                                                                   @Field("captcha") String captcha,
                                                                   @Field("account") String account,
                                                                   @Field("country_code") String countryCode,
                                                                   @Field("invite_code") String inviteCode);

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
     * This call has no parameters, so the server can only see whatever credentials the client
     * attaches outside this interface.
     */
    @POST("token/refresh")
    Observable<BaseResponse<TokenData>> refreshToken();

    @POST("banner/register")
    Observable<BaseResponse<RegisterBannerData>> getRegisterBanner();

    /**
     * This is a GET while its neighbours are POSTs; changing the verb changes the request the
     * server receives.
     */
    @GET("contract/banner_list")
    Observable<BaseResponse<List<NoticeListData>>> getContractBannerList();

    @POST("third/info")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> getThirdPartyInfo(@Field("domain_type") String domainType);

    /**
     * Registration here is keyed by reg_id and reg_sign, not by an id_token as in
     * third/google_register. The two signatures look alike but send different fields.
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
     * The new password goes under the form key newpwd, not pwd.
     */
    @POST("find_password/reset_password")
    @FormUrlEncoded
    Observable<BaseResponse<TokenData>> resetPassword(@Field("account") String account,
                                                        @Field("captcha") String captcha,
                                                        @Field("newpwd") String pwd);

    /**
     * The raw a_2 type means the payload is not typed; callers can rely only on the envelope.
     */
    @POST("send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> sendCaptcha(@Field("account") String account);

    @POST("validate_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> validateCaptcha(@Field("account") String account,
                                               @Field("captcha") String captcha);

    /**
     * This has the same fields as validate_captcha but hits the password-recovery path. The two
     * are not interchangeable.
     */
    @POST("find_password/check_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> checkFindPasswordCaptcha(@Field("account") String account,
                                               @Field("captcha") String captcha);

    @GET("exlink/getlink")
    Observable<BaseResponse<LoginLinkData>> getExlinkLink();

    @GET("user/ip_info")
    Observable<BaseResponse<CommonData>> getUserIpInfo();

    /**
     * The area code is sent under area_code. Other calls in this interface use country_code, so
     * the server key must be kept per endpoint.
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
     * The account is sent with its country code and a captcha_id. A null captchaId drops that
     * field from the form.
     */
    @POST("token/send_captcha")
    @FormUrlEncoded
    Observable<BaseResponse> sendTokenCaptcha(@Field("country_code") String countryCode,
                                                                    @Field("account") String account,
                                                                    @Field("captcha_id") String captchaId);

    @POST("version/latest")
    Observable<BaseResponse<UpdateData>> getLatestVersion();

    /**
     * All three values are sent as plain strings; the client does not restrict which values are
     * allowed.
     */
    @POST("push-token/add")
    @FormUrlEncoded
    Observable<BaseResponse> addPushToken(
            @Field("push_type") String pushType,
            @Field("push_token") String pushToken,
            @Field("accept_type") String acceptType
    );
}
