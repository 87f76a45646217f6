/*
 * Declares the identity endpoints for verification uploads, level lookups and per-level calls and
 * tokens. Most methods return Observables that run the request when subscribed. The three
 * get_lvN_call methods return a Retrofit Call instead, which does nothing until the caller runs
 * execute() or enqueue(). The single GET method sends its argument in the query string, not in a
 * form body.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.LevelData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface IdentityApi {
    /**
     * Five form fields are posted. Retrofit leaves out any field whose value is null, so the
     * server sees that field as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("identity/live_verify")
    Observable<BaseResponse<CommonData>> liveVerify(@Field("front_path") String frontPath, @Field("back_path") String backPath, @Field("file_id") String fileId, @Field("id_card_number") String idCardNumber, @Field("real_name") String realName);

    @GET("beCaptcha/plate")
    Observable<BaseResponse> getPlate(@Query("plate_type") String plate_type);

    @POST("identity/submit_identity")
    Observable<BaseResponse> submitIdentity();

    @POST("identity/get_verify_token")
    Observable<BaseResponse> getVerifyToken();

    @POST("identity/get_level")
    Observable<BaseResponse<LevelData>> getLevel();

    @FormUrlEncoded
    @POST("identity/submit_live_video")
    Observable<BaseResponse<CommonData>> submitLiveVideo(@Field("verify_id") String verifyId, @Field("biz_id") String bizId, @Field("biz_token") String bizToken, @Field("video_path") String videoPath, @Field("id_card") String idCard, @Field("user_name") String userName);

    @POST("identity/get_level_info")
    Observable<BaseResponse<LevelData>> getLevelInfo();

    /**
     * A Call can run only once; to retry, call clone() and execute the copy instead of the
     * original.
     */
    @POST("identity/get_lv1_call")
    Call<BaseResponse<CommonData>> getLv1Call();

    @POST("identity/get_lv2_call")
    Call<BaseResponse<CommonData>> getLv2Call();

    @POST("identity/get_lv3_call")
    Call<BaseResponse<CommonData>> getLv3Call();

    @POST("identity/get_lv1_token")
    Observable<BaseResponse<CommonData>> getLv1Token();

    @POST("identity/get_lv2_token")
    Observable<BaseResponse<CommonData>> getLv2Token();

    @POST("identity/get_lv3_token")
    Observable<BaseResponse<CommonData>> getLv3Token();
}
