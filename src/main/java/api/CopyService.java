/*
 * Declares copy-trading and follow requests for Retrofit, each returning an RxJava Observable that
 * is sent on subscription. Most methods take a prebuilt okhttp3 RequestBody as @Body, which
 * Retrofit sends unchanged, so the caller chooses both the content and its media type; getAssets
 * alone posts an empty body. Paths fall under two prefixes, copy/ and follow/v1/, plus a few
 * top-level ones. Several results are a raw BaseResponse or BaseResponse<Object>, leaving the
 * caller to interpret the data.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.follow.AccountInfoData;
import com.callalio.app.http.api.follow.BonusData;
import com.callalio.app.http.api.follow.GainListData;
import com.callalio.app.http.api.follow.InstrumentCopyListData;
import com.callalio.app.http.api.follow.OperateData;
import com.callalio.app.http.api.follow.OrderListData;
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
public interface CopyService {
    @POST("follow/v1/order/cancel_all")
    Observable<BaseResponse<CommonData>> cancelAllOrders(@Body RequestBody requestBody);

    @POST("copy/cancel_all_plan_orders")
    Observable<BaseResponse<CommonData>> cancelAllPlanOrders(@Body RequestBody body);

    @POST("copy/close_positions")
    Observable<BaseResponse<CommonData>> closePositions(@Body RequestBody body);

    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<CommonData>> cancelOrder(@Field("order_id") RequestBody order_id);

    @FormUrlEncoded
    @POST("cancel_plan")
    Observable<BaseResponse<CommonData>> cancelPlanOrder(@Field("order_id") RequestBody order_id);

    @POST("copy/get_order_history")
    Observable<BaseResponse<OrderListData>> getOrderHistory(@Body RequestBody body);

    @POST("copy/set_auto_margin")
    Observable<BaseResponse<CommonData>> setAutoMargin(@Body RequestBody body);

    @POST("copy/close_by_order_id")
    Observable<BaseResponse<CommonData>> closeByOrderId(@Body RequestBody body);

    @POST("copy/get_instrument_copy_list")
    Observable<BaseResponse<InstrumentCopyListData>> getInstrumentCopyList(@Body RequestBody body);

    /**
     * The follow/v1 account calls return typed data: AccountInfoData here and
     * MemberInstrumentInfoData from getInstrumentInfo.
     */
    @POST("follow/v1/account/account_info")
    Observable<BaseResponse<AccountInfoData>> getAccountInfo(@Body RequestBody requestBody);

    /**
     * Returns MyPositionData rather than the CommonData that most action calls here return.
     */
    @POST("follow/v1/algo/adjust_margin")
    Observable<BaseResponse<MyPositionData>> adjustMargin(@Body RequestBody requestBody);

    /**
     * getOrdersByType, getTradeOrders, getHistoryOrders, getOrders and getOrderHistory all parse
     * OrderListData from different paths, so only the path tells them apart.
     */
    @POST("copy/get_orders_by_type")
    Observable<BaseResponse<OrderListData>> getOrdersByType(@Body RequestBody body);

    @POST("copy/get_trade_orders")
    Observable<BaseResponse<OrderListData>> getTradeOrders(@Body RequestBody body);

    @POST("copy/cancel_open_orders")
    Observable<BaseResponse<CommonData>> cancelOpenOrders(@Body RequestBody body);

    @POST("copy/cancel_history_orders")
    Observable<BaseResponse<CommonData>> cancelHistoryOrders(@Body RequestBody body);

    /**
     * unfollowExpert and cancelFollow post to different copy/ paths, and both return a raw
     * BaseResponse.
     */
    @POST("copy/unfollow_expert")
    Observable<BaseResponse> unfollowExpert(@Body RequestBody body);

    /**
     * The data is declared as Object, so callers must cast or re-parse it; the same holds for
     * getAccountType, getInstrumentList and createAccount.
     */
    @POST("follow/v1/expert/expert_list")
    Observable<BaseResponse<Object>> getExpertList(@Body RequestBody body);

    @POST("copy/get_follow_setting")
    Observable<BaseResponse> getFollowSetting(@Body RequestBody body);

    @POST("copy/get_follow_list")
    Observable<BaseResponse> getFollowList(@Body RequestBody body);

    @POST("copy/check_follow")
    Observable<BaseResponse> checkFollow(@Body RequestBody body);

    @POST("copy/get_account_type")
    Observable<BaseResponse<Object>> getAccountType(@Body RequestBody body);

    @POST("copy/cancel_follow")
    Observable<BaseResponse> cancelFollow(@Body RequestBody body);

    @POST("follow/v1/expert/expert_detail")
    Observable<BaseResponse> getExpertDetail(@Body RequestBody body);

    /**
     * Same path as AddressApi.getInstrumentList, but here it is posted with a body, while that one
     * is a GET with a type query.
     */
    @POST("contract/instrumentList")
    Observable<BaseResponse<Object>> getInstrumentList(@Body RequestBody body);

    @POST("copy/create_account")
    Observable<BaseResponse<Object>> createAccount(@Body RequestBody body);

    @POST("copy/get_follow_data")
    Observable<BaseResponse> getFollowData(@Body RequestBody body);

    @POST("copy/get_leverage")
    Observable<BaseResponse> getLeverage(@Body RequestBody body);

    @POST("copy/get_operate_data")
    Observable<BaseResponse<OperateData>> getOperateData(@Body RequestBody body);

    @POST("copy/get_position_info")
    Observable<BaseResponse> getPositionInfo(@Body RequestBody body);

    @POST("copy/add_follow")
    Observable<BaseResponse> addFollow(@Body RequestBody body);

    @POST("copy/update_follow")
    Observable<BaseResponse> updateFollow(@Body RequestBody body);

    @POST("copy/set_add_margin_max")
    Observable<BaseResponse<CommonData>> setAddMarginMax(@Body RequestBody body);

    @FormUrlEncoded
    @POST("margin/close_position")
    Observable<BaseResponse<CommonData>> closePosition(@Field("trade_pair") RequestBody tradePair);

    /**
     * This close goes to follow/v1/order/close_order, while closeByOrderId posts to
     * copy/close_by_order_id; the two are separate routes.
     */
    @POST("follow/v1/order/close_order")
    Observable<BaseResponse<CommonData>> closeOrder(@Body RequestBody body);

    @POST("copy/get_history_orders")
    Observable<BaseResponse<OrderListData>> getHistoryOrders(@Body RequestBody body);

    @POST("copy/get_orders")
    Observable<BaseResponse<OrderListData>> getOrders(@Body RequestBody body);

    @POST("copy/update_settings")
    Observable<BaseResponse> updateSettings(@Body RequestBody body);

    /**
     * The only method without a parameter, so it posts an empty body.
     */
    @POST("copy/get_assets")
    Observable<BaseResponse> getAssets();

    @POST("copy/open_order")
    Observable<BaseResponse> openOrder(@Body RequestBody body);

    @POST("follow/v1/account/instrument_info")
    Observable<BaseResponse<MemberInstrumentInfoData>> getInstrumentInfo(@Body RequestBody requestBody);

    @POST("copy/apply_trader")
    Observable<BaseResponse> applyTrader(@Body RequestBody body);

    /**
     * Typed as BonusData; its sibling getGainList is typed as GainListData and uses the follow/v1
     * prefix.
     */
    @POST("copy/get_bonus_list")
    Observable<BaseResponse<BonusData>> getBonusList(@Body RequestBody requestBody);

    @POST("follow/v1/experience/gain_list")
    Observable<BaseResponse<GainListData>> getGainList(@Body RequestBody requestBody);
}
