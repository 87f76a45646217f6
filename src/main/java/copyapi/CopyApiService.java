/*
 * Declares the copy-trading HTTP API as a Retrofit interface: each method maps one endpoint path
 * to an RxJava Observable of the server's BaseResponse envelope, typed with a model where one is
 * named and raw otherwise. Most calls POST a RequestBody or Gson JsonObject built by the caller,
 * so field names and encoding are decided at the call site, not here. Paths have no leading slash,
 * so Retrofit resolves each one against the base URL of whichever Retrofit instance creates the
 * service. Nothing is sent until an Observable is subscribed, and each subscription issues its own
 * request.
 */
package copyapi;

import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.copy.data.model.FollowListData;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface CopyApiService {
    /**
     * These three instrument-list calls share the InstrumentCopyListData payload and the same
     * request shape; only the path decides which list the server returns.
     */
    @POST("copy/get_copy_instruments")
    Observable<BaseResponse<InstrumentCopyListData>> getCopyInstruments(@Body RequestBody body);

    @POST("copy/get_copy_instrument_list")
    Observable<BaseResponse<InstrumentCopyListData>> getCopyInstrumentList(@Body RequestBody body);

    @POST("copy/get_instrument_copy_list")
    Observable<BaseResponse<InstrumentCopyListData>> getInstrumentCopyList(@Body RequestBody body);

    @POST("copy/get_account")
    Observable<BaseResponse> getAccount();

    @POST("copy/get_operate_data")
    Observable<BaseResponse> getOperateData(@Body RequestBody body);

    /**
     * Endpoints under follow/v1 use a different prefix from the copy/ ones, so both prefixes must
     * resolve under the same base URL.
     */
    @POST("follow/v1/account/account_info")
    Observable<BaseResponse> getAccountInfo(@Body JsonObject requestBody);

    @POST("copy/update_setting")
    Observable<BaseResponse> updateSetting(@Body RequestBody body);

    /**
     * Typed with CommonData, as most order and margin actions are, so callers get the payload
     * already parsed into that model; raw BaseResponse methods leave it untyped.
     */
    @POST("follow/v1/algo/adjust_margin")
    Observable<BaseResponse<CommonData>> adjustMargin(@Body RequestBody requestBody);

    @POST("follow/v1/account/instrument_info")
    Observable<BaseResponse> getInstrumentInfo(@Body RequestBody requestBody);

    /**
     * Opening an order goes to copy/ while closing one goes to follow/v1/order, so the two sides
     * of a trade reach different path prefixes.
     */
    @POST("copy/open_order")
    Observable<BaseResponse<CommonData>> openOrder(@Body RequestBody body);

    @POST("follow/v1/order/close_order")
    Observable<BaseResponse<CommonData>> closeOrder(@Body RequestBody body);

    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<CommonData>> cancelOrder(@Field("order_id") RequestBody order_id);

    @POST("copy/set_stop_order")
    Observable<BaseResponse<CommonData>> setStopOrder(@Body RequestBody body);

    @POST("copy/cancel_all_open_orders")
    Observable<BaseResponse<CommonData>> cancelAllOpenOrders(@Body RequestBody body);

    @POST("copy/cancel_all_plan_orders")
    Observable<BaseResponse<CommonData>> cancelAllPlanOrders(@Body RequestBody body);

    /**
     * Form-encoded like cancelOrder, with trade_pair as its one field, and under margin/ rather
     * than copy/.
     */
    @FormUrlEncoded
    @POST("margin/close_position")
    Observable<BaseResponse<CommonData>> closePosition(@Field("trade_pair") RequestBody tradePair);

    @POST("copy/query_orders")
    Observable<BaseResponse<OrderListData>> queryOrders(@Body RequestBody body);

    @POST("copy/cancel_position_order")
    Observable<BaseResponse<CommonData>> cancelPositionOrder(@Body RequestBody body);

    /**
     * The only GET here: the argument goes into the query string as type, so no request body is
     * sent.
     */
    @GET("contract/instrumentList")
    Observable<BaseResponse<InstrumentCopyListData>> getInstrumentList(@Query("type") RequestBody type);

    @POST("copy/query_account")
    Observable<BaseResponse> queryAccount(@Body RequestBody body);

    @POST("copy/get_follow_data")
    Observable<BaseResponse> getFollowData(@Body RequestBody requestBody);

    /**
     * JsonObject bodies are written out by the Retrofit converter exactly as given, so the caller
     * chooses every key.
     */
    @POST("follow/v1/expert/expert_detail")
    Observable<BaseResponse> getExpertDetail(@Body JsonObject body);

    @POST("copy/get_leverage")
    Observable<BaseResponse> getLeverage(@Body RequestBody requestBody);

    @POST("copy/get_position_type")
    Observable<BaseResponse> getPositionType(@Body RequestBody requestBody);

    @POST("copy/create_follow")
    Observable<BaseResponse> createFollow(@Body RequestBody requestBody);

    @POST("copy/update_follow")
    Observable<BaseResponse> updateFollow(@Body RequestBody requestBody);

    @POST("copy/get_follow_settings")
    Observable<BaseResponse> getFollowSettings(@Body RequestBody body);

    @POST("copy/cancel_follow")
    Observable<BaseResponse> cancelFollow(@Body JsonObject body);

    @POST("copy/expert_list")
    Observable<BaseResponse> expertList(@Body RequestBody body);

    @POST("copy/follow_setting")
    Observable<BaseResponse> followSetting(@Body RequestBody body);

    @POST("copy/follow_list")
    Observable<BaseResponse<FollowListData>> followList(@Body RequestBody body);

    @POST("copy/set_add_margin_max")
    Observable<BaseResponse<CommonData>> setAddMarginMax(@Body RequestBody body);

    @POST("copy/close_open_order")
    Observable<BaseResponse> closeOpenOrder(@Body RequestBody body);

    /**
     * Order history and open orders parse into OrderListData, the same model as queryOrders, so
     * all three results share one shape.
     */
    @POST("copy/get_order_history")
    Observable<BaseResponse<OrderListData>> getOrderHistory(@Body RequestBody body);

    @POST("copy/get_open_orders")
    Observable<BaseResponse<OrderListData>> getOpenOrders(@Body RequestBody body);

    @POST("copy/cancel_stop_order")
    Observable<BaseResponse<CommonData>> cancelStopOrder(@Body RequestBody body);

    @POST("copy/cancel_open_order")
    Observable<BaseResponse<CommonData>> cancelOpenOrder(@Body RequestBody body);

    @POST("copy/cancel_all_stop_orders")
    Observable<BaseResponse> cancelAllStopOrders(@Body RequestBody body);

    @POST("follow/v1/expert/expert_statis")
    Observable<BaseResponse> getExpertStatis(@Body JsonObject body);

    @POST("copy/open_account")
    Observable<BaseResponse> openAccount(@Body JsonObject body);

    @POST("copy/get_follow_list")
    Observable<BaseResponse> getFollowList(@Body RequestBody body);

    @POST("copy/get_follower_account_info")
    Observable<BaseResponse> getFollowerAccountInfo(@Body RequestBody body);

    @POST("copy/get_bonus_list")
    Observable<BaseResponse> getBonusList(@Body RequestBody body);

    @POST("follow/v1/experience/gain_list")
    Observable<BaseResponse> getGainList(@Body RequestBody requestBody);

    @POST("copy/get_follow_setting")
    Observable<BaseResponse> getFollowSetting(@Body RequestBody requestBody);

    @POST("copy/create_trader")
    Observable<BaseResponse> createTrader(@Body RequestBody requestBody);

    @POST("copy/update_trader")
    Observable<BaseResponse> updateTrader(@Body RequestBody requestBody);

    @POST("copy/get_trader_info")
    Observable<BaseResponse> getTraderInfo(@Body RequestBody requestBody);

    /**
     * The upload takes a JsonObject, so whatever image data is sent must travel inside that JSON;
     * no multipart part is declared.
     */
    @POST("tencent/upload_img")
    Observable<BaseResponse> uploadImage(@Body JsonObject params);

    /**
     * Returns FollowListData like followList, but from the follow/v1 expert path instead of copy/.
     */
    @POST("follow/v1/expert/follower_list")
    Observable<BaseResponse<FollowListData>> getFollowerList(@Body RequestBody body);

    @POST("copy/open_follow")
    Observable<BaseResponse> openFollow(@Body JsonObject body);

    @POST("copy/get_account_type")
    Observable<BaseResponse> getAccountType(@Body JsonObject body);

    @POST("copy/transfer_experience")
    Observable<BaseResponse<CommonData>> transferExperience(@Body RequestBody body);

    @POST("copy/apply_copy_trader")
    Observable<BaseResponse> applyCopyTrader(@Body RequestBody body);

    @POST("copy/load_orders")
    Observable<BaseResponse> loadOrders(@Body RequestBody body);

    @POST("copy/load_copy_orders")
    Observable<BaseResponse> loadCopyOrders(@Body RequestBody body);

    /**
     * Returns a raw BaseResponse, while setAddMarginMax is typed with CommonData, so the two
     * results are read differently.
     */
    @POST("copy/set_add_margin")
    Observable<BaseResponse> setAddMargin(@Body RequestBody body);

    /**
     * Raw BaseResponse, unlike cancelAllOpenOrders and cancelAllPlanOrders, which are typed with
     * CommonData.
     */
    @POST("copy/cancel_all_copy_orders")
    Observable<BaseResponse> cancelAllCopyOrders(@Body RequestBody body);
}
