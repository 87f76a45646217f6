/*
 * Declares account, sign-up and verification requests for Retrofit, which builds the
 * implementation; each method returns an RxJava Observable, and nothing is sent until it is
 * subscribed. Form methods send their @Field arguments as an application/x-www-form-urlencoded
 * body keyed by the annotation names, not the Java parameter names, and Retrofit leaves out any
 * field whose value is null. Results are BaseResponse wrappers whose data type differs per method;
 * methods typed with a raw BaseResponse leave the data untyped.
 */
package api;

import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.RegionCodeData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface AccountApi {
    @FormUrlEncoded
    @POST("account/send_login_otp")
    Observable<BaseResponse<CommonData>> sendLoginOtp(@Field("account") String account, @Field("method") String method, @Field("param3") String param3, @Field("cap_key") String capKey, @Field("data") String data, @Field("param6") String param6);

    /**
     * Three methods return RegionCodeData from different endpoints: this one and getRegionCode
     * post an empty body, while getRegionCodes is a GET.
     */
    @POST("register/country_list")
    Observable<BaseResponse<RegionCodeData>> getCountryList();

    @POST("account/check_bind_phone")
    Observable<BaseResponse<CommonData>> checkBindPhone();

    @FormUrlEncoded
    @POST("account/send_verify_code")
    Observable<BaseResponse> sendVerifyCode(@Field("email") String email, @Field("param2") String param2);

    /**
     * ga_open is an int. Non-String field values are written as text with toString unless a
     * converter factory on the Retrofit instance supplies a string converter, so 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST("account/delete_account")
    Observable<BaseResponse> deleteAccount(@Field("ga_open") int ga_open, @Field("google_captcha") String googleCaptcha, @Field("email") String email, @Field("email_captcha") String emailCaptcha, @Field("phone") String phone, @Field("phone_captcha") String phoneCaptcha, @Field("reason") String reason);

    /**
     * Three sendCode overloads share the path account/send_code and differ only in the fields they
     * send. Java picks the overload by argument count: six, three or two strings send these six
     * keys, or account/data/captcha_id, or data/captcha_id. Only this six-argument version types
     * its data as CommonData.
     */
    @FormUrlEncoded
    @POST("account/send_code")
    Observable<BaseResponse<CommonData>> sendCode(@Field("account") String account, @Field("method") String method, @Field("data") String data, @Field("captcha_id") String captchaId, @Field("data2") String data2, @Field("param6") String param6);

    @POST("account/get_region_code")
    Observable<BaseResponse<RegionCodeData>> getRegionCode();

    @FormUrlEncoded
    @POST("account/check_invite_code")
    Observable<BaseResponse<CommonData>> checkInviteCode(@Field("invite_account") String inviteAccount);

    @GET("register/region_code")
    Observable<BaseResponse<RegionCodeData>> getRegionCodes();

    @FormUrlEncoded
    @POST("account/check_existing")
    Observable<BaseResponse<CommonData>> checkExisting(@Field("account") String account, @Field("method") String method, @Field("data") String data, @Field("captcha_id") String captchaId, @Field("flag") String flag, @Field("param6") String param6);

    @FormUrlEncoded
    @POST("account/send_code")
    Observable<BaseResponse> sendCode(@Field("data") String data, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("account/send_code")
    Observable<BaseResponse> sendCode(@Field("account") String account, @Field("data") String data, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("account/verify_code")
    Observable<BaseResponse> verifyCode(@Field("account") String account, @Field("otp_code") String otpCode);

    @FormUrlEncoded
    @POST("account/verify_invite_code")
    Observable<BaseResponse<CommonData>> verifyInviteCode(@Field("invite_code_input") String inviteCodeInput);

    @FormUrlEncoded
    @POST("account/send_register_code")
    Observable<BaseResponse> sendRegisterCode(@Field("account") String account, @Field("account_type_name") String accountTypeName, @Field("data") String data, @Field("captcha_id") String captchaId, @Field("flag") String flag, @Field("param6") String param6);

    @FormUrlEncoded
    @POST("account/send_bind_code")
    Observable<BaseResponse> sendBindCode(@Field("data") String data, @Field("account") String account, @Field("scene") String scene, @Field("captcha_id") String captchaId);

    @FormUrlEncoded
    @POST("account/send_otp")
    Observable<BaseResponse> sendOtp(@Field("account") String account, @Field("credential") String credential);

    /**
     * The Java parameter account is sent under the key phone, and code under country_code;
     * renaming a parameter does not change the request, editing the annotation does.
     */
    @FormUrlEncoded
    @POST("bind_account/phone")
    Observable<BaseResponse> bindPhone(@Field("country_code") String code, @Field("phone") String account, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("account/send_email_code")
    Observable<BaseResponse> sendEmailCode(@Field("data") String data, @Field("phone") String phone);

    /**
     * The data is expected to be a JSON array, read into an ArrayList of CountryNumData.
     */
    @POST("account/get_country_num_list")
    Observable<BaseResponse<ArrayList<CountryNumData>>> getCountryNumList();

    /**
     * Both register methods return TokenData; a null inviteCode drops the invite_code field from
     * the form rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("register/phone")
    Observable<BaseResponse<TokenData>> registerByPhone(@Field("country_code") String code, @Field("phone") String account, @Field("pwd") String password, @Field("sms_captcha") String captcha, @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("register/email")
    Observable<BaseResponse<TokenData>> registerByEmail(@Field("email") String email, @Field("pwd") String password, @Field("email_captcha") String captcha, @Field("invite_code") String inviteCode);

    @FormUrlEncoded
    @POST("account/upload_token")
    Observable<BaseResponse> uploadToken(@Field("str") String str);
}
