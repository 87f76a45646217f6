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
public interface SendCodeApi {
    @FormUrlEncoded
    @POST("send_code/send_code")
    Observable<BaseResponse> sendCode(@Field("account") String account, @Field("captcha_validate") String captchaValidate);
}
