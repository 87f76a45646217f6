/*
 * Declares the Retrofit endpoints behind closing an account: a captcha request, two eligibility
 * checks and the closing call itself. Each method returns a cold RxJava Observable, so no request
 * goes out until a caller subscribes.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.app.http.api.CommonData
import com.callalio.app.http.api.accountdelete.AccountDeleteAbleItem
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AccountDeleteApi {

    @FormUrlEncoded
    @POST("operate/v1/send_captcha")
    fun sendCaptcha(@Field("account") account: String?,
                    @Field("scenar_io") actionType: String): Observable<BaseResponse<CommonData>>

    /**
     * Every parameter is nullable, and Retrofit leaves out any form field whose value is null. For
     * example, a caller with only a phone can pass null for email and email_captcha, and only the
     * non-null fields are posted.
     */
    @FormUrlEncoded
    @POST("account/member/v1/close_member")
    fun closeMember(@Field("ga_open") ga_open: Int?,
                    @Field("google_captcha") google_captcha: String?,
                    @Field("email") email: String?,
                    @Field("email_captcha") email_captcha: String?,
                    @Field("phone") phone: String?,
                    @Field("sms_captcha") sms_captcha: String?,
                    @Field("reason") reason: String?): Observable<BaseResponse<CommonData>>



    /**
     * The body is a RequestBody the caller has already built, so the caller chooses its content
     * type and encoding, and Retrofit sends it unchanged.
     */
    @POST("account/member/v1/del_able")
    fun getDeleteAbleStatus(@Body values: RequestBody): Observable<BaseResponse<AccountDeleteAbleItem>>


    /**
     * Packs the whole payload into one string form field, data, and leaves the response data
     * untyped as Any.
     */
    @FormUrlEncoded
    @POST("account/check_delete_able")
    fun checkDeleteAble(@Field("data") data: String): Observable<BaseResponse<Any>>
}
