package app.http.service;

import am.l_2;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.FetchData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.app.http.api.user.LoginLogData;
import com.callalio.app.http.api.user.TcListData;
import com.callalio.app.http.api.user.UploadData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import me.goldze.mvvmhabit.http.a_2;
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

/**
 * Retrofit service for user profile, security settings, identity verification and uploads.
 */
public interface UserApi {

    @POST("user/info")
    l_2<a_2<UserData>> getUserInfo();

    @POST("invite")
    l_2<a_2<InviteData>> getInvite();

    /**
     * The three switches are sent as integers in one request, so every switch is overwritten each
     * time this is called.
     */
    @POST("user/deal_alert_switch")
    @FormUrlEncoded
    l_2<a_2<CommonData>> setAlertSwitch(@Field("marketprice_alert_switch") int marketPriceAlertSwitch, @Field("limitprice_alert_switch") int limitPriceAlertSwitch, @Field("adl_alert_switch") int adlAlertSwitch);

    /**
     * This shares its path with the POST above. The GET reads the current switches, and the POST
     * replaces them.
     */
    @GET("user/deal_alert_switch")
    l_2<a_2<PreferenceData>> getDealAlertSwitch();

    @POST("user/update_phone")
    @FormUrlEncoded
    l_2<a_2<CommonData>> updatePhoneWithCaptcha(@Field("phone") String phone,
                                                                  @Field("area_code") String areaCode,
                                                                  @Field("new_captcha") String newCaptcha,
                                                                  @Field("phone_captcha") String phoneCaptcha,
                                                                  @Field("email_captcha") String emailCaptcha,
                                                                  @Field("pwd") String pwd);

    @POST("user/bind_send_captcha")
    @FormUrlEncoded
    l_2<a_2<CommonData>> sendBindPhoneCaptcha(@Field("account") String account,
                                                                @Field("country_code") String countryCode);

    /**
     * Both methods post to send_bing_captcha. The WithId variant adds a captcha_id, and the paths
     * must stay spelled as the server expects.
     */
    @POST("user/send_bing_captcha")
    @FormUrlEncoded
    l_2<a_2<CommonData>> sendBindCaptcha(@Field("account") String account,
                                                                @Field("area_code") String areaCode);

    @POST("user/send_bing_captcha")
    @FormUrlEncoded
    l_2<a_2<CommonData>> sendBindCaptchaWithId(@Field("account") String account,
                                                           @Field("area_code") String areaCode,
                                                           @Field("captcha_id") String captchaId);

    @POST("user/bing_new_account")
    @FormUrlEncoded
    l_2<a_2<CommonData>> bindNewAccount(@Field("account") String account,
                                                          @Field("area_code") String areaCode,
                                                          @Field("new_captcha") String newCaptcha,
                                                          @Field("captcha_method") String captchaType,
                                                          @Field("old_captcha") String oldCaptcha,
                                                          @Field("pwd") String pwd);

    /**
     * "/" with a leading slash resolves against the host root and ignores any path in the base
     * URL. Callers must pass the multipart fields in the map and the file as a separate part.
     */
    @POST("/")
    @Multipart
    l_2<UploadData> uploadFile(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file);

    /**
     * The parameter names differ from the wire keys: countryCode goes as plate_id and code as
     * idcard. This call uses imageposi and imageside.
     */
    @POST("certify/token")
    @FormUrlEncoded
    l_2<a_2<CommonData>> certifyToken(
            @Field("plate_id") String countryCode,
            @Field("imageposi") String imagePositive,
            @Field("imageside") String imageSide,
            @Field("idcard") String code,
            @Field("name") String name
    );

    /**
     * This is similar to certify/token but uses different keys: imagefront, imageback and
     * idcard_num. The two endpoints cannot share a form.
     */
    @POST("certification/token")
    @FormUrlEncoded
    l_2<a_2<CommonData>> submitCertificationToken(
            @Field("plate_id") String countryCode,
            @Field("imagefront") String imageFront,
            @Field("imageback") String imageSide,
            @Field("idcard_num") String code,
            @Field("name") String name
    );

    @POST("dft/get_deduct_fees")
    l_2<a_2<CommonData>> getDeductFees();

    /**
     * The boolean is form-encoded as its string form, "true" or "false".
     */
    @POST("dft/set_deduct_fees")
    @FormUrlEncoded
    l_2<a_2<CommonData>> setDeductFees(@Field("deduct_switch") boolean deduct_switch);

    @POST("user/signout")
    @FormUrlEncoded
    l_2<a_2<CommonData>> signout(@Field("os_type") String osType);

    @GET("app/check_tool")
    l_2<a_2<CommonData>> checkTool();

    @POST("user/change_nickname")
    @FormUrlEncoded
    l_2<a_2<CommonData>> changeNickname(@Field("nickname") String nickname);

    @POST("popup/fetch")
    l_2<a_2<FetchData>> fetchPopup();

    @POST("user/bind_phone")
    @FormUrlEncoded
    l_2<a_2<CommonData>> bindPhone(@Field("phone") String phone,
                                                             @Field("country_code") String countryCode,
                                                             @Field("captcha") String captcha,
                                                             @Field("pwd") String pwd);

    @POST("tc/list")
    l_2<a_2<TcListData>> getTcList();

    @POST("user/login_log")
    l_2<a_2<ArrayList<LoginLogData>>> getLoginLog();

    @POST("google_auth/secret")
    l_2<a_2<InviteData>> getGoogleSecret();

    @POST("google_auth/open")
    @FormUrlEncoded
    l_2<a_2> openGoogleAuth(@Field("google_secret") String googleSecret,
                                              @Field("google_captcha") String googleCaptcha,
                                              @Field("captcha") String captcha, @Field("c_otp_type") String type);

    @POST("google_auth/close")
    @FormUrlEncoded
    l_2<a_2> closeGoogleAuth(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/open_login")
    @FormUrlEncoded
    l_2<a_2> openGoogleAuthLogin(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/close_login")
    @FormUrlEncoded
    l_2<a_2> closeGoogleAuthLogin(@Field("google_captcha") String googleCaptcha);

    @POST("google_auth/check_captcha")
    @FormUrlEncoded
    l_2<a_2> checkGoogleCaptcha(@Field("captcha") String captcha);

    @POST("google_auth/send_captcha")
    @FormUrlEncoded
    l_2<a_2<CommonData>> sendGoogleAuthCaptcha(@Field("c_otp_type") String oclrScene);

    /**
     * The second variant adds captcha_id to the same endpoint; a null value drops that key.
     */
    @POST("google_auth/send_captcha")
    @FormUrlEncoded
    l_2<a_2<CommonData>> sendGoogleAuthCaptchaWithId(@Field("c_otp_type") String oclrScene, @Field("captcha_id") String captchaId);

    @POST("account/member/v1/update_email")
    @FormUrlEncoded
    l_2<a_2<CommonData>> updateEmail(@FieldMap Map<String, String> params);

    @POST("account/member/v1/update_phone")
    @FormUrlEncoded
    l_2<a_2<CommonData>> updatePhone(@FieldMap Map<String, String> params);
}
