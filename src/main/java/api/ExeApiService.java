/*
 * Declares Retrofit calls for an activity and bonus area: paged history lists, banner and
 * looping-record configuration, and per-activity actions that each send one activity_id form
 * field. Several methods return raw BaseResponse, leaving the caller to read the payload, while
 * others bind it to a typed data class through the configured converter. Retrofit turns every int
 * argument into decimal text, so page 0 is sent as "0" and is never omitted.
 */
package api;

import com.callalio.app.http.api.exe.ExeActivityBannerConfigData;
import com.callalio.app.http.api.exe.ExeBonusConsumListData;
import com.callalio.app.http.api.exe.ExeRecordLoopInfoData;
import com.callalio.app.http.api.exe.ExeUserExperienceInfoData;
import io.reactivex.Observable;
import java.util.List;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ExeApiService {
    @GET("contract/experience/user_experience_info")
    Observable<BaseResponse<ExeUserExperienceInfoData>> getUserExperienceInfo();

    /**
     * getBonusConsumeList, getBonusList and getBonusConsumList post to three different paths with
     * differently named page fields. Each path and field spelling must match the server exactly,
     * so the three methods are not interchangeable.
     */
    @FormUrlEncoded
    @POST("exe/get_bonus_consume_list")
    Observable<BaseResponse> getBonusConsumeList(@Field("expend_page") int expendPage, @Field("param2") int param2);

    @FormUrlEncoded
    @POST("exe/get_bonus_list")
    Observable<BaseResponse> getBonusList(@Field("gain_page") int gainPage, @Field("param2") int param2);

    @POST("exe/get_activity_banner_config")
    Observable<BaseResponse<ExeActivityBannerConfigData>> getActivityBannerConfig();

    /**
     * The payload is a JSON array, so it is deserialized into a List rather than a wrapper object.
     */
    @POST("exe/get_record_loop_info")
    Observable<BaseResponse<List<ExeRecordLoopInfoData>>> getRecordLoopInfo();

    @FormUrlEncoded
    @POST("exe/get_bonus_consum_list")
    Observable<BaseResponse<ExeBonusConsumListData>> getBonusConsumList(@Field("page_index") int pageIndex, @Field("param2") int param2);

    /**
     * enroll, claim, join and participate share one signature. A null activityId drops the only
     * field, which leaves an empty form body.
     */
    @FormUrlEncoded
    @POST("exe/enroll")
    Observable<BaseResponse> enroll(@Field("activity_id") String activityId);

    @POST("exe/activity_list")
    Observable<BaseResponse> activityList();

    @POST("exe/login_list")
    Observable<BaseResponse> loginList();

    @POST("exe/banner_config")
    Observable<BaseResponse> bannerConfig();

    @FormUrlEncoded
    @POST("exe/claim")
    Observable<BaseResponse> claim(@Field("activity_id") String activityId);

    @FormUrlEncoded
    @POST("exe/join")
    Observable<BaseResponse> join(@Field("activity_id") String activityId);

    @FormUrlEncoded
    @POST("exe/participate")
    Observable<BaseResponse> participate(@Field("activity_id") String activityId);
}
