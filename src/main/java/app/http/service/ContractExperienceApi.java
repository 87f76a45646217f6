/*
 * Declares the HTTP calls under contract/experience. They read user experience info, the gain and
 * expense histories, banner config, the record loop and the activity lists, and they apply to,
 * enroll in, claim from or cancel an activity identified by activity_id. Retrofit builds the
 * implementation from the annotations. Each method returns an RxJava Observable of a BaseResponse,
 * and the request is made only when that Observable is subscribed. Paths have no leading slash, so
 * they resolve against the base URL the Retrofit instance was built with.
 */
package app.http.service;

import com.callalio.app.http.api.exe.ExeActivityBannerConfigData;
import com.callalio.app.http.api.exe.ExeActivityDetailData;
import com.callalio.app.http.api.exe.ExeActivityListData;
import com.callalio.app.http.api.exe.ExeActivityLoginListData;
import com.callalio.app.http.api.exe.ExeBonusConsumListData;
import com.callalio.app.http.api.exe.ExeBonusListData;
import com.callalio.app.http.api.exe.ExeGainData;
import com.callalio.app.http.api.exe.ExeRecordLoopInfoData;
import com.callalio.app.http.api.exe.ExeUserExperienceInfoData;

import java.util.List;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContractExperienceApi {
    @GET("contract/experience/record_loop")
    Observable<BaseResponse<List<ExeRecordLoopInfoData>>> getRecordLoop();

    @GET("contract/experience/user_experience_info")
    Observable<BaseResponse<ExeUserExperienceInfoData>> getUserExperienceInfo();

    /**
     * page and size go into the query string as decimal text; page 2 with size 20 requests
     * contract/experience/gain_list?page=2&size=20, and getExpendList pages the same way.
     */
    @GET("contract/experience/gain_list")
    Observable<BaseResponse<ExeBonusListData>> getGainList(
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * Form-encoded POST, so an activityId of "7" is sent as the body activity_id=7; a null
     * activityId drops the field entirely rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("contract/experience/activity_gain_experience")
    Observable<BaseResponse<ExeGainData>> gainActivityExperience(
            @Field("activity_id") String activityId
    );

    @GET("contract/experience/activity_list_login")
    Observable<BaseResponse<ExeActivityLoginListData>> getActivityListLogin();

    @FormUrlEncoded
    @POST("contract/experience/activity_apply")
    Observable<BaseResponse<ExeGainData>> applyActivity(
            @Field("activity_id") String activityId
    );

    /**
     * Detail is fetched with a POST, so the id travels in the form body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("contract/experience/activity_detail")
    Observable<BaseResponse<ExeActivityDetailData>> getActivityDetail(
            @Field("activity_id") String activityId
    );

    @GET("contract/experience/expend_list")
    Observable<BaseResponse<ExeBonusConsumListData>> getExpendList(
            @Query("page") int page,
            @Query("size") int size
    );

    @GET("contract/experience/banner_config")
    Observable<BaseResponse<ExeActivityBannerConfigData>> getBannerConfig();

    @GET("contract/experience/activity_list")
    Observable<BaseResponse<ExeActivityListData>> getActivityList();

    /**
     * Returns ExeActivityDetailData, the type getActivityDetail yields, rather than the
     * ExeGainData that applyActivity returns.
     */
    @FormUrlEncoded
    @POST("contract/experience/activity_enroll")
    Observable<BaseResponse<ExeActivityDetailData>> enrollActivity(
            @Field("activity_id") String activityId
    );

    /**
     * Its path sits outside the contract/experience prefix, and the raw BaseResponse type gives
     * callers no typed payload in the signature.
     */
    @FormUrlEncoded
    @POST("contract/cancel_enroll")
    Observable<BaseResponse> cancelEnroll(@Field("activity_id") String activityId);
}
