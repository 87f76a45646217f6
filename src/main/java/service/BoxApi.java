/*
 * Box and candy calls over Retrofit: box data reads, lists paged by a status code, and candy calls
 * that go in pairs by path (box/query_candy with box/claim_candy, ellatix/checkgf with
 * ellatix/receive). Each call returns an Observable of the server's BaseResponse around its typed
 * data.
 */
package service;

import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.http.api.box.GlData;
import com.callalio.app.http.api.box.LockData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface BoxApi {
    /**
     * locked_status and page are ints and go out as their decimal text; what each status value
     * selects is up to the server.
     */
    @FormUrlEncoded
    @POST("ellatix/lplist")
    Observable<BaseResponse<LockData>> getLockList(@Field("locked_status") int locked_status, @Field("page") int page);

    @POST("box/get_box_data")
    Observable<BaseResponse<BoxData>> getBoxData();

    @POST("box/get_gl_data")
    Observable<BaseResponse<GlData>> getGlData();

    @FormUrlEncoded
    @POST("box/query_candy")
    Observable<BaseResponse<BoxResponse>> queryCandy(@Field("id") String id);

    /**
     * Amounts and days are strings, so they reach the server exactly as the caller formatted them;
     * only counter is an int.
     */
    @FormUrlEncoded
    @POST("box/claim_candy")
    Observable<BaseResponse<BoxResponse>> claimCandy(@Field("candy_id") String candyId, @Field("lock_amount") String lockAmount, @Field("lock_days") String lockDays, @Field("candy_amount") String candyAmount, @Field("counter") int counter);

    /**
     * Answers with BoxData, the same type getBoxData returns.
     */
    @FormUrlEncoded
    @POST("ellatix/list")
    Observable<BaseResponse<BoxData>> getCandyList(@Field("candy_status") int candy_status, @Field("page") int page);

    @FormUrlEncoded
    @POST("ellatix/checkgf")
    Observable<BaseResponse<BoxResponse>> checkCandy(@Field("candy_id") String candy_id);

    /**
     * Same shape as claimCandy, under ellatix with locked_ and receive_ field names and an int
     * receive_source.
     */
    @FormUrlEncoded
    @POST("ellatix/receive")
    Observable<BaseResponse<BoxResponse>> receiveCandy(@Field("candy_id") String candy_id, @Field("locked_num") String locked_num, @Field("locked_days") String locked_days, @Field("receive_num") String receive_num, @Field("receive_source") int receive_source);
}
