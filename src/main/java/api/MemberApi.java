/*
 * Declares the member and redpacket endpoints for sending, receiving and inspecting red packets,
 * listing sent, received and detail records, statistics, short links, invitations and member info.
 * Each method returns an Observable that posts its request when subscribed. Four calls share
 * RedData as their reply. Two paths sit under redpacket/ rather than member/.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.red.DetailRecordData;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.http.api.red.MemberInfoData;
import com.callalio.app.http.api.red.RecordLoopData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.red.RedDetailData;
import com.callalio.app.http.api.red.StatisData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface MemberApi {
    /**
     * All six fields are Strings, num and amount_text included, so the caller formats amounts. A
     * null argument is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("member/send_red_packet")
    Observable<BaseResponse<RedData>> sendRedPacket(@Field("captcha_input") String captchaInput, @Field("extra_string") String extraString, @Field("num") String num, @Field("amount_text") String amountText, @Field("withdraw_id") String withdrawId, @Field("code_text") String codeText);

    @POST("redpacket/memberInfo")
    Observable<BaseResponse<MemberInfoData>> getMemberInfo();

    @FormUrlEncoded
    @POST("member/get_red_detail")
    Observable<BaseResponse<RedDetailData>> getRedDetail(@Field("id") String id);

    /**
     * Sent and received records post the same three field names and both parse GrantRecordData, so
     * only the path tells them apart.
     */
    @FormUrlEncoded
    @POST("member/get_sent_records")
    Observable<BaseResponse<GrantRecordData>> getSentRecords(@Field("data") String data, @Field("data2") String data2, @Field("data3") String data3);

    @FormUrlEncoded
    @POST("member/get_received_records")
    Observable<BaseResponse<GrantRecordData>> getReceivedRecords(@Field("data") String data, @Field("data2") String data2, @Field("data3") String data3);

    @FormUrlEncoded
    @POST("member/get_statis")
    Observable<BaseResponse<StatisData>> getStatis(@Field("type") String type);

    @FormUrlEncoded
    @POST("member/get_detail_records")
    Observable<BaseResponse<DetailRecordData>> getDetailRecords(@Field("rp_id") String rpId, @Field("data") String data);

    /**
     * url goes out form-encoded, so characters such as & and = are percent-escaped and reach the
     * server intact.
     */
    @FormUrlEncoded
    @POST("member/get_short_url")
    Observable<BaseResponse<CommonData>> getShortUrl(@Field("url") String url);

    @POST("member/get_red_data")
    Observable<BaseResponse<RedData>> getRedData();

    /**
     * redbag_no is the one field sent. Its reply parses into the same RedData as sending and the
     * red-data lookup.
     */
    @FormUrlEncoded
    @POST("member/receive_red_packet")
    Observable<BaseResponse<RedData>> receiveRedPacket(@Field("redbag_no") String redbagNo);

    @POST("member/get_invitation")
    Observable<BaseResponse<RedData>> getInvitation();

    @POST("redpacket/recordLoop")
    Observable<BaseResponse<RecordLoopData>> getRecordLoop();
}
