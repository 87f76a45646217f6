/*
 * Retrofit endpoints under ellatix/ for candy and box rewards. They read share info, the user's
 * amount and paged candy, lock and box lists, check a candy or box by candy_id, and receive or
 * claim it. Every call is a POST, and the ones without @FormUrlEncoded send an empty body.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.http.api.box.GlData;
import com.callalio.app.http.api.box.LockData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EllaTixService {
    /**
     * 分享信息
     */
    @POST("ellatix/shareinfo")
    Observable<BaseResponse<BoxData>> getShareInfo();

    /**
     * 我的糖果数量
     */
    @POST("ellatix/my_amount")
    Observable<BaseResponse<BoxData>> getMyAmount();

    /**
     * 检查糖果
     */
    @FormUrlEncoded
    @POST("ellatix/checkgf")
    Observable<BaseResponse<BoxResponse>> checkCandy(@Field("candy_id") String candy_id);

    /**
     * 糖果列表
     */
    @FormUrlEncoded
    @POST("ellatix/list")
    Observable<BaseResponse<BoxData>> getCandyList(@Field("candy_status") int candy_status, @Field("page") int page);

    /**
     * 获取 glist 数据
     */
    @POST("ellatix/glist")
    Observable<BaseResponse<GlData>> getGlList();

    /**
     * 我的锁仓列表
     */
    @FormUrlEncoded
    @POST("ellatix/lplist")
    Observable<BaseResponse<LockData>> getLockList(@Field("locked_status") int locked_status, @Field("page") int page);

    /**
     * 领取糖果
     */
    @FormUrlEncoded
    @POST("ellatix/receive")
    Observable<BaseResponse<BoxResponse>> receiveCandy(@Field("candy_id") String candy_id, @Field("locked_num") String locked_num, @Field("locked_days") String locked_days, @Field("receive_num") String receive_num, @Field("receive_source") int receive_source);

    /**
     * A POST with no parameters; it returns the same BoxData type as getShareInfo, getMyAmount and
     * the list calls.
     */
    @POST("ellatix/get_box_data")
    Observable<BaseResponse<BoxData>> getBoxData();

    /**
     * Same shape as checkCandy but at a different path; the Java name candyId is sent under the
     * key candy_id.
     */
    @FormUrlEncoded
    @POST("ellatix/check_box")
    Observable<BaseResponse<BoxResponse>> checkBox(@Field("candy_id") String candyId);

    /**
     * boxType and page are ints, so Retrofit sends them as decimal text; for example, page 1 goes
     * out as "1".
     */
    @FormUrlEncoded
    @POST("ellatix/get_box_list")
    Observable<BaseResponse<BoxData>> getBoxList(@Field("box_type") int boxType, @Field("page") int page);

    /**
     * isRepeat is an int sent as is_repeat. The String fields go out unchanged, and any null one
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("ellatix/claim_box")
    Observable<BaseResponse<BoxResponse>> claimBox(@Field("candy_id") String candyId, @Field("locked_num") String locked_num, @Field("data") String data, @Field("receive_num") String receive_num, @Field("is_repeat") int isRepeat);
}
