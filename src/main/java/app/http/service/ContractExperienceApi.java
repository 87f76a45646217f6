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

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import qp.Field;
import qp.FormUrlEncoded;
import qp.GET;
import qp.POST;
import qp.Query;

/**
 * These read endpoints use GET and put their parameters in the URL query. The claim, apply and
 * enroll actions use POST with an activity_id form field.
 */
public interface ContractExperienceApi {
    @GET("contract/experience/record_loop")
    l_2<a_2<List<ExeRecordLoopInfoData>>> getRecordLoop();

    @GET("contract/experience/user_experience_info")
    l_2<a_2<ExeUserExperienceInfoData>> getUserExperienceInfo();

    /**
     * Paging is passed as the integers page and size in the query string. The server's default
     * base for page is not shown, so callers must follow whichever base the server uses.
     */
    @GET("contract/experience/gain_list")
    l_2<a_2<ExeBonusListData>> getGainList(
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * The claim and apply actions both return ExeGainData, while enroll returns
     * ExeActivityDetailData. Callers need to read a different result type depending on which
     * action they call.
     */
    @FormUrlEncoded
    @POST("contract/experience/activity_gain_experience")
    l_2<a_2<ExeGainData>> gainActivityExperience(
            @Field("activity_id") String activityId
    );

    @GET("contract/experience/activity_list_login")
    l_2<a_2<ExeActivityLoginListData>> getActivityListLogin();

    @FormUrlEncoded
    @POST("contract/experience/activity_apply")
    l_2<a_2<ExeGainData>> applyActivity(
            @Field("activity_id") String activityId
    );

    @FormUrlEncoded
    @POST("contract/experience/activity_detail")
    l_2<a_2<ExeActivityDetailData>> getActivityDetail(
            @Field("activity_id") String activityId
    );

    @GET("contract/experience/expend_list")
    l_2<a_2<ExeBonusConsumListData>> getExpendList(
            @Query("page") int page,
            @Query("size") int size
    );

    @GET("contract/experience/banner_config")
    l_2<a_2<ExeActivityBannerConfigData>> getBannerConfig();

    @GET("contract/experience/activity_list")
    l_2<a_2<ExeActivityListData>> getActivityList();

    @FormUrlEncoded
    @POST("contract/experience/activity_enroll")
    l_2<a_2<ExeActivityDetailData>> enrollActivity(
            @Field("activity_id") String activityId
    );
}
