/*
 * Retrofit endpoints for red packets. They grant a packet with a count, amount and currency, gain
 * or receive one by code, and read a packet's detail, records and statistics, the invite code and
 * member info. generateShortUrl shortens a link passed as a query parameter. Detail calls refer to
 * a packet by an rp_id String, while claim calls use a code String.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.red.DetailRecordData;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.MemberInfoData;
import com.callalio.app.http.api.red.RecordLoopData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.red.StatisData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The page, start and end values all go out as Strings. Whatever the caller passes in startTime
 * and endTime is sent unchanged as the start and end fields. Null fields are dropped from
 * the form rather than sent empty.
 */
public interface RedPacketService {
    /**
     * 获取红包轮播记录
     */
    @POST("redpacket/recordLoop")
    Observable<BaseResponse<RecordLoopData>> getRecordLoop();

    /**
     * 获取邀请码
     */
    @POST("redpacket/invcode")
    Observable<BaseResponse<RedData>> getInviteCode();

    /**
     * 领过红包和发过红包的详情
     */
    @FormUrlEncoded
    @POST("redpacket/detailRecord")
    Observable<BaseResponse<DetailRecordData>> getRedPacketDetailRecords(@Field("rp_id") String rp_id,@Field("page") String page);

    /**
     * 发红包
     */
    @FormUrlEncoded
    @POST("redpacket/grant")
    Observable<BaseResponse<RedData>> grantRedPacket(@Field("qa_vcode") String qa_vcode,@Field("rp_type") String rp_type,@Field("num") String num,@Field("amount") String amount,@Field("currency_id") String currency_id,@Field("rp_code") String rp_code);

    /**
     * 发过的红包和领过的红包统计
     */
    @FormUrlEncoded
    @POST("redpacket/statis")
    Observable<BaseResponse<StatisData>> getRedPacketStats(@Field("operate_type") String operate_type);

    /**
     * 红包详情
     */
    @FormUrlEncoded
    @POST("redpacket/active")
    Observable<BaseResponse<RedDetailData>> getActiveRedPacket(@Field("rp_id") String rp_id);

    /**
     * 发红包记录列表
     */
    @FormUrlEncoded
    @POST("redpacket/grantRecord")
    Observable<BaseResponse<GrantRecordData>> getGrantRecords(@Field("page") String page,@Field("start") String startTime,@Field("end") String endTime);

    /**
     * A POST with no parameters and no form annotation, so its body is empty.
     */
    @POST("redpacket/memberInfo")
    Observable<BaseResponse<MemberInfoData>> getMemberInfo();

    /**
     * getActiveRedPacket posts rp_id as a form field, but this GET puts it in the query string,
     * for example redpacket/v1/detail?rp_id=42. A null rp_id drops the parameter entirely.
     */
    @GET("redpacket/v1/detail")
    Observable<BaseResponse<RedDetailData>> getRedPacketDetail(@Query("rp_id") String rp_id);

    /**
     * Takes the same page, start and end parameters and returns the same GrantRecordData as
     * getGrantRecords, but from a different path.
     */
    @FormUrlEncoded
    @POST("redpacket/gainRecord")
    Observable<BaseResponse<GrantRecordData>> getGainRecords(@Field("page") String page,@Field("start") String startTime,@Field("end") String endTime);

    /**
     * Posts the single rp_code field; grantRedPacket also sends an rp_code among its six fields.
     */
    @FormUrlEncoded
    @POST("redpacket/gain")
    Observable<BaseResponse<RedData>> gainRedPacket(@Field("rp_code") String rp_code);

    /**
     * 生成短连接
     */
    @GET("redpacket/generateShortUrl")
    Observable<BaseResponse<CommonData>> generateShortUrl(@Query("long_url") String long_url);

    /**
     * Takes six String fields in a fixed order. A misordered call still compiles, so arguments
     * must follow this signature; verifyCode, bundleString, numValue and orderId go out as
     * verify_code, bundle_string, num_value and order_id.
     */
    @FormUrlEncoded
    @POST("redpacket/verifyRedPacket")
    Observable<BaseResponse<RedData>> verifyRedPacket(@Field("verify_code") String verifyCode, @Field("bundle_string") String bundleString, @Field("num_value") String numValue, @Field("amount") String amount, @Field("order_id") String orderId, @Field("code") String code);

    /**
     * Sends its value under the key code, not rp_code as gainRedPacket does.
     */
    @FormUrlEncoded
    @POST("redpacket/receive")
    Observable<BaseResponse<RedData>> receive(@Field("code") String code);

    /**
     * A POST with no parameters and an empty body, returning RedData like getInviteCode.
     */
    @POST("redpacket/getInvitation")
    Observable<BaseResponse<RedData>> getInvitation();
}
