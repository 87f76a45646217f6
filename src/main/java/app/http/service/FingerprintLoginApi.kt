/*
 * Declares Retrofit endpoints for biometric login and a few other sign-in routes. The method
 * comments label two-step flows: open/init comes before open, and login/init comes before login.
 * Validate checks the second verification, close turns the feature off and status reads it by
 * query parameter. Nothing in this interface enforces that order; each call is sent on its own
 * when its Observable is subscribed. The last methods cover Google binding and login, third-party
 * info, and the captcha and login-or-register calls for the oclr method.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.app.http.api.fingerlogin.FingerInitData
import com.callalio.app.http.api.fingerlogin.FingerStatusData
import com.callalio.app.http.api.token.TokenData
import me.goldze.mvvmhabit.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * openFingerprintLogin posts pub_key together with signature, code, captcha and type.
 * fingerprintLogin posts only code, signature and account, and is the one method here that returns
 * TokenData.
 */
interface FingerprintLoginApi {
    // 开启指纹登录-第二步
    @FormUrlEncoded
    @POST("account/third/bio/v1/open")
    fun openFingerprintLogin(
        @Field("code") code: String,
        @Field("type") type: String,
        @Field("captcha") captcha: String,
        @Field("signature") signature: String,
        @Field("account") account: String,
        @Field("pub_key") pubKey: String,
    ): Observable<BaseResponse<FingerInitData?>>

    // 开启指纹登录-第一步
    @FormUrlEncoded
    @POST("account/third/bio/v1/open/init")
    fun initFingerprintOpen(
            @Field("account") account: String,
    ): Observable<BaseResponse<FingerInitData?>>

    // 指纹登录
    @FormUrlEncoded
    @POST("account/third/bio/v1/login")
    fun fingerprintLogin(
            @Field("code") code: String,
            @Field("signature") signature: String,
            @Field("account") account: String,
    ): Observable<BaseResponse<TokenData?>>

    // 关闭指纹登录
    @FormUrlEncoded
    @POST("account/third/bio/v1/close")
    fun closeFingerprintLogin(
            @Field("type") type: String,
            @Field("captcha") captcha: String,
            @Field("account") account: String,
    ): Observable<BaseResponse<FingerInitData?>>

    // 校验二次验证是否成功
    @FormUrlEncoded
    @POST("account/third/bio/v1/open/validate")
    fun validateFingerprintOpen(
        @Field("type") type: String,
        @Field("captcha") captcha: String,
        @Field("account") account: String,
    ): Observable<BaseResponse<FingerInitData?>>

    // 登录前获取初始化信息-第一步
    @FormUrlEncoded
    @POST("account/third/bio/v1/login/init")
    fun initFingerprintLogin(
            @Field("account") account: String,
    ): Observable<BaseResponse<FingerInitData?>>

    // 获取当前用户指纹开启状态
    @GET("account/third/bio/v1/status")
    fun getFingerprintStatus(
        @Query("account") account: String,
    ): Observable<BaseResponse<FingerStatusData?>>

    /**
     * Both fields are non-null Strings, so id_token and s_id are always posted. The result is
     * untyped.
     */
    @POST("third/google_bind")
    @FormUrlEncoded
    fun bindGoogleAccount(@Field("id_token") idToken: String, @Field("s_id") sId: String): Observable<BaseResponse<Any>>

    /**
     * Posts six form fields, all non-null: account, oclr_method, area_code, captcha_id, c_otp_type
     * and oclr_scene. A field with no value still goes out as whatever string the caller passes.
     */
    @FormUrlEncoded
    @POST("oclr_send_captcha")
    fun sendOclrCaptcha(@Field("account") account: String, @Field("oclr_method") oclr_method: Int, @Field("area_code") area_code: String, @Field("captcha_id") captcha_id: String, @Field("c_otp_type") c_otp_type: String, @Field("oclr_scene") oclr_scene: String): Observable<BaseResponse<Any>>

    @POST("oclr_login_register")
    @FormUrlEncoded
    fun loginOrRegisterByOclr(@Field("account") account: String, @Field("pwd") pwd: String, @Field("oclr_method") oclrMethod: Int, @Field("captcha") captcha: String, @Field(value = "google_captcha") googleCaptcha: String, @Field("area_code") areCode: String, @Field("invite_code") inviteCode: String, @Field("fcm_token") fcmToken: String, @Field("jpush_token") jpush_token: String, @Field("c_otp_type") otpType: String, @Field("oclr_scene") oclrScene: String): Observable<BaseResponse<Any>>

    /**
     * Posts only id_token. Unlike bindGoogleAccount, it sends no s_id.
     */
    @POST("google_login/code")
    @FormUrlEncoded
    fun loginByGoogleCode(@Field("id_token") idToken: String): Observable<BaseResponse<Any>>

    /**
     * domain_type is the only input, and the response is left as Any.
     */
    @POST("third/info")
    @FormUrlEncoded
    fun getThirdPartyInfo(@Field("domain_type") domainType: String): Observable<BaseResponse<Any>>
}
