/*
 * Declares form-encoded POST calls under the finger_login path: status and initial-data lookups by
 * account, an init step, open and close, verification and the login call. Every method returns
 * untyped BaseResponse, so callers read the payload themselves.
 */
package api;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface FingerLoginApi {
    @FormUrlEncoded
    @POST("finger_login/verify")
    Observable<BaseResponse> verify(@Field("login_type_str") String loginTypeStr, @Field("code") String code, @Field("data") String data);

    @FormUrlEncoded
    @POST("finger_login/get_status")
    Observable<BaseResponse> getStatus(@Field("account") String account);

    @FormUrlEncoded
    @POST("finger_login/get_init_data")
    Observable<BaseResponse> getInitData(@Field("account") String account);

    /**
     * All six parameters are Strings, so any null argument is omitted and the server receives
     * fewer fields rather than empty ones.
     */
    @FormUrlEncoded
    @POST("finger_login/open")
    Observable<BaseResponse> open(@Field("v") String v, @Field("login_type_str") String loginTypeStr, @Field("code_str") String codeStr, @Field("data") String data, @Field("account_str") String accountStr, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("finger_login/close")
    Observable<BaseResponse> close(@Field("login_type_str") String loginTypeStr, @Field("code_str") String codeStr, @Field("account_str") String accountStr);

    /**
     * The account field is named finger_account here and in init, account_str in open and close,
     * and account in get_status and get_init_data; each endpoint needs its own spelling.
     */
    @FormUrlEncoded
    @POST("finger_login/finger_login")
    Observable<BaseResponse> fingerLogin(@Field("code") String code, @Field("data") String data, @Field("finger_account") String fingerAccount);

    @FormUrlEncoded
    @POST("finger_login/init")
    Observable<BaseResponse> init(@Field("finger_account") String fingerAccount);
}
