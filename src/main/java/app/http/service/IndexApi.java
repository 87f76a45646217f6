/*
 * Declares the Retrofit endpoints for market lists, banners, notices, assets, deposit logs,
 * k-lines, image upload and IM group handling. Retrofit builds the implementation, so each method
 * is only an HTTP verb, a path and parameter bindings. Each method returns an RxJava Observable
 * that sends its request when subscribed and emits the BaseResponse envelope, typed by the data
 * class where one is given. Form methods send their arguments as url-encoded fields, GET methods
 * add query parameters, and upload and uploadImage post a caller-built RequestBody. The methods
 * share no state, so they can be called in any order.
 */
package app.http.service;

import android.util.ArrayMap;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.im.CreateGroupData;
import com.callalio.app.http.api.index.BannerListData;
import com.callalio.app.http.api.index.BuyLogData;
import com.callalio.app.http.api.index.IndexCollectionData;
import com.callalio.app.http.api.index.IndexFundData;
import com.callalio.app.http.api.index.IndexLineData;
import com.callalio.app.http.api.index.NoticeData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.app.http.api.index.PerpData;
import com.callalio.app.http.api.index.RankData;
import com.callalio.app.http.api.index.RecommendData;
import com.callalio.app.http.api.index.TradeTabData;
import com.callalio.app.http.api.index.UserIdData;

import java.util.ArrayList;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths here have no leading slash, so they resolve under the base URL of whichever Retrofit
 * instance creates this interface, including any path segment it ends with.
 */
public interface IndexApi {

    // -----------IM--------------

    //创建群
    @FormUrlEncoded
    @POST("tencent/create_group")
    Observable<BaseResponse<CreateGroupData>> createGroup(@Field("group_type") String group_type,
                                                            @Field("group_name") String group_name,
                                                            @Field("face_url") String face_url,
                                                            @Field("notification") String notification,
                                                            @Field("support_lang") String support_lang,
                                                            @Field("union_id") String union_id);

    //获取广播列表接口
    @GET("banner/list")
    Observable<BaseResponse<BannerListData>> getBannerList();

    //获取首页收藏数据
    @GET("market/index_collection")
    Observable<BaseResponse<IndexCollectionData>> getIndexCollection();

    /**
     * GET with no parameters; the payload is parsed into PerpData.
     */
    @GET("market/index_perp")
    Observable<BaseResponse<PerpData>> getIndexPerp();

    /**
     * Same shape as getIndexPerp, but the payload maps to IndexFundData.
     */
    @GET("market/index_fund")
    Observable<BaseResponse<IndexFundData>> getIndexFund();

    /**
     * POST with no parameters, so Retrofit sends an empty body; the result is read into RankData,
     * the same type that getListFlag and getIndexMargin return.
     */
    @POST("topping/list")
    Observable<BaseResponse<RankData>> getToppingList();

    /**
     * Uses the same path as getLogoutList. This one types the payload as RecommendData, while the
     * other leaves BaseResponse raw.
     */
    @POST("operat/logout-list")
    Observable<BaseResponse<RecommendData>> getLogoutRecommendList();

    //获取公告
    @GET("app/get_flash_notice")
    Observable<BaseResponse<NoticeData>> getFlashNotice(@Query("anno_type") int anno_type);

    //获取顶部入金记录轮播
    @FormUrlEncoded
    @POST("third_channel/get_buy_log")
    Observable<BaseResponse<BuyLogData>> getBuyLog(@Field("is_report") int is_report);

    //获取用户总资产
    @POST("assets/total")
    Observable<BaseResponse<CommonData>> getTotalAssets();

    /**
     * Counterpart of getLogoutRecommendList: login-list instead of logout-list, and both are
     * parsed into RecommendData.
     */
    @POST("operat/login-list")
    Observable<BaseResponse<RecommendData>> getLoginList();

    //收藏接口
    @GET("market/get_list_flag")
    Observable<BaseResponse<RankData>> getListFlag(@Query("id") String id, @Query("is_limit") int is_limit);

    //获取交易对标签: 全部现货 合约
    @FormUrlEncoded
    @POST("market/get_tab")
    Observable<BaseResponse<TradeTabData>> getTradeTab(@Field("is_spot") int is_spot);

    //获取首页资金费率排行
    @GET("market/index_margin")
    Observable<BaseResponse<RankData>> getIndexMargin();

    //获取首页当前入金列表
    @FormUrlEncoded
    @POST("operat/rail/login-list")
    Observable<BaseResponse<RecommendData>> getRailLoginList(@Field("price_currency") String price_currency);

    /**
     * The result arrives as CommonData, the shared generic payload that getTotalAssets and
     * editPersonInfo also use.
     */
    @GET("third_channel/get_show")
    Observable<BaseResponse<CommonData>> getShow();

//    获取涨幅排行
    @POST("market/rise-list")
    Observable<BaseResponse> getRiseList();

    /**
     * Rail counterpart of getRailLoginList. price_currency is sent as a form field, and Retrofit
     * leaves a null value out of the body.
     */
    @FormUrlEncoded
    @POST("operat/rail/logout-list")
    Observable<BaseResponse<RecommendData>> getRailLogoutList(@Field("price_currency") String price_currency);

    /**
     * pairs travels as a single url-encoded form field, so an argument X becomes the body pairs=X.
     */
    @FormUrlEncoded
    @POST("kline/mins-kline")
    Observable<BaseResponse<IndexLineData>> getMinsKline(@Field("pairs") String pairs);

    //获取官方用户
    @POST("tencent/get_official_user")
    Observable<BaseResponse<ArrayList<UserIdData>>> getOfficialUsers();

    //指数合约历史走势
    @GET("contract/index_history_kline")
    Observable<BaseResponse<ArrayMap<String, ArrayList<String>>>> getIndexHistoryKline(@Query("instrument_ids") String instrument_ids);

//上传图片信息
    @POST("upload")
    Observable<BaseResponse<PathData>> upload( @Body RequestBody params);

//编辑头像和昵称的接口
    @FormUrlEncoded
    @POST("tencent/edit_person_info")
    Observable<BaseResponse<CommonData>> editPersonInfo(@Field("nick") String nick,
                                                          @Field("face_url") String face_url,
                                                          @Field("union_id") String union_id);
    //上传图片
    @POST("tencent/upload_img")
    Observable<BaseResponse<PathData>> uploadImage(@Body RequestBody params);
//入金签到跳转接口
    @FormUrlEncoded
    @POST("tencent/check_into_group")
    Observable<BaseResponse<CommonData>> checkIntoGroup(@Field("union_id") String union_id);

//移除群成员

    @FormUrlEncoded
    @POST("tencent/del_group_member")
    Observable<BaseResponse> removeGroupMemberByKick(@Field("group_id") String group_id,
                                                        @Field("users") String users,
                                                        @Field("is_kick") String is_kick,
                                                        @Field("union_id") String union_id);


    //注销获取考网站列表
    @POST("operat/logout-list")
    Observable<BaseResponse> getLogoutList();

    /**
     * An int field is written with toString, so 3 is sent as param1=3.
     */
    @FormUrlEncoded
    @POST("index/get_notice_list")
    Observable<BaseResponse<NoticeData>> getNoticeList(@Field("param1") int param1);

    /**
     * GET on the bare market path with the raw BaseResponse type, so callers get no compile-time
     * type for the payload.
     */
    @GET("market")
    Observable<BaseResponse> getMarketData();

    @FormUrlEncoded
    @POST("index/get_rank_info")
    Observable<BaseResponse> getRankInfo(@Field("symbol") String symbol);

    /**
     * Raw BaseResponse, so the user fields are not typed at compile time.
     */
    @POST("user/info")
    Observable<BaseResponse> getUserInfo();

    /**
     * union_id and union_id2 are separate keys. Fields are written in parameter order, so the body
     * reads content, union_id, param3, union_id2.
     */
    @FormUrlEncoded
    @POST("index/send_notice")
    Observable<BaseResponse> sendNotice(@Field("content") String content, @Field("union_id") String unionId, @Field("param3") String param3, @Field("union_id2") String unionId2);

    /**
     * The keys differ from editPersonInfo (m_nick_name and m_avatar instead of nick and face_url),
     * though both send three fields ending with union_id. Keep each method's keys as declared.
     */
    @FormUrlEncoded
    @POST("index/update_user_info")
    Observable<BaseResponse<CommonData>> updateUserInfo(@Field("m_nick_name") String mNickName, @Field("m_avatar") String mAvatar, @Field("union_id") String unionId);

    /**
     * POST with no parameters, so the body is empty; the raw BaseResponse leaves any payload
     * untyped.
     */
    @POST("index/ping")
    Observable<BaseResponse> ping();

    /**
     * Same bodiless, raw-typed shape as ping.
     */
    @POST("index/get_rise_index")
    Observable<BaseResponse> getRiseIndex();
}
