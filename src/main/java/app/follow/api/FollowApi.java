/*
 * Declares the HTTP calls of the copy-trading feature as a Retrofit interface: a caller gets an
 * implementation from a Retrofit client, builds a RequestBody, and subscribes to the returned
 * Observable to receive the server's reply wrapped in BaseResponse. Apart from getContractAccount,
 * which is a GET with no parameters, each method is a POST whose only argument becomes the raw
 * request body, so the caller alone decides the field names and the encoding. The methods share no
 * state. Several paths are exposed through two methods with different declared data types, so the
 * same endpoint can be read either as its full model or as a generic CommonData result.
 */
package app.follow.api;

import io.reactivex.Observable;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.index.PathData;
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.copy.data.model.AccountInfoData;
import com.callalio.bz_futures.copy.data.model.AccountTypeData;
import com.callalio.bz_futures.copy.data.model.BannerBean;
import com.callalio.bz_futures.copy.data.model.BonusData;
import com.callalio.bz_futures.copy.data.model.ExpertDetailData;
import com.callalio.bz_futures.copy.data.model.ExpertListData;
import com.callalio.bz_futures.copy.data.model.FollowData;
import com.callalio.bz_futures.copy.data.model.FollowInfoData;
import com.callalio.bz_futures.copy.data.model.FollowListData;
import com.callalio.bz_futures.copy.data.model.FollowSettingData;
import com.callalio.bz_futures.copy.data.model.GainListData;
import com.callalio.bz_futures.copy.data.model.InstrumentCopyListData;
import com.callalio.bz_futures.copy.data.model.LeverageData;
import com.callalio.bz_futures.copy.data.model.OperateData;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.callalio.bz_futures.copy.data.model.StatisBean;
import com.callalio.bz_futures.copy.data.model.StrategyData;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.google.gson.JsonObject;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
/**
 * Retrofit endpoints for copy trading, with paths relative to the client's base URL. Every call
 * returns an observable of the BaseResponse wrapper around the given data type.
 */
public interface FollowApi {
    /**
     * The algo add, adjust and cancel calls all return CommonData, so the caller learns whether
     * the call succeeded and gets any generic payload, but no typed model of the order that was
     * created or removed.
     */
    @POST("follow/v1/algo/addalgo")
    Observable<BaseResponse<CommonData>> addAlgo(@Body RequestBody requestBody);

    @POST("follow/v1/algo/adjust_margin")
    Observable<BaseResponse<CommonData>> adjustMargin(@Body RequestBody requestBody);

    @POST("follow/v1/position/add_margin_max")
    Observable<BaseResponse<CommonData>> addMarginMax(@Body RequestBody requestBody);

    /**
     * Returns FollowData, while closePositions further down posts to this same path and declares
     * CommonData; use the method whose model holds the fields the caller reads.
     */
    @POST("follow/v1/order/batch_close_order")
    Observable<BaseResponse<FollowData>> batchCloseOrders(@Body RequestBody body);

    @POST("follow/v1/algo/cancel")
    Observable<BaseResponse<CommonData>> cancelAlgo(@Body RequestBody requestBody);

    @POST("follow/v1/algo/cancel_all")
    Observable<BaseResponse<CommonData>> cancelAllAlgos(@Body RequestBody requestBody);

    /**
     * Order cancels answer with FollowData, unlike the algo cancels above, which answer with
     * CommonData, so the two groups need different response types.
     */
    @POST("follow/v1/order/cancel_all")
    Observable<BaseResponse<FollowData>> cancelAllOrders(@Body RequestBody requestBody);

    @POST("follow/v1/order/cancel")
    Observable<BaseResponse<FollowData>> cancelOrder(@Body RequestBody body);

    @POST("follow/v1/follow/cancel_follow_setting")
    Observable<BaseResponse<CommonData>> cancelFollowSetting(@Body RequestBody body);

    @POST("follow/v1/expert/change_info")
    Observable<BaseResponse<FollowInfoData>> changeExpertInfo(@Body RequestBody body);

    @POST("follow/v1/expert/change_apply")
    Observable<BaseResponse<FollowData>> applyChange(@Body RequestBody body);

    /**
     * Same path as closeByOrderId, but this method parses the reply as FollowData.
     */
    @POST("follow/v1/order/close_order")
    Observable<BaseResponse<FollowData>> closeOrder(@Body RequestBody body);

    @POST("follow/v1/expert/expert_apply_check")
    Observable<BaseResponse<CommonData>> checkExpertApply(@Body RequestBody body);

    @POST("follow/v1/account/account_type")
    Observable<BaseResponse<AccountTypeData>> getAccountTypes(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_detail")
    Observable<BaseResponse<ExpertDetailData>> getExpertDetail(@Body RequestBody body);

    /**
     * This is the only GET and it takes no body or query parameters, so nothing in the call picks
     * the account. Its data type is the nested DataBean of a contract-package model, not a
     * copy-package one.
     */
    @GET("follow/v1/account/contract_account")
    Observable<BaseResponse<HyCopyAccountUpdateData.DataBean>> getContractAccount();

    @POST("follow/v1/account/account_info")
    Observable<BaseResponse<AccountInfoData>> getAccountInfo(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_history_order")
    Observable<BaseResponse<OrderListData>> getExpertHistoryOrders(@Body RequestBody body);

    @POST("follow/v1/expert/expert_current_order")
    Observable<BaseResponse<OrderListData>> getExpertCurrentOrders(@Body RequestBody body);

    /**
     * Shared-money and follower lists both parse into FollowListData, and getFollowerListNoAuth
     * further down uses the same model.
     */
    @POST("follow/v1/expert/shared_money_list")
    Observable<BaseResponse<FollowListData>> getSharedMoneyList(@Body RequestBody body);

    @POST("follow/v1/expert/follower_list")
    Observable<BaseResponse<FollowListData>> getFollowerList(@Body RequestBody body);

    @POST("follow/v1/follower/follower_reg")
    Observable<BaseResponse<FollowData>> registerFollower(@Body RequestBody body);

    /**
     * Both the update here and the getter further down parse their replies as StrategyData.
     */
    @POST("follow/v1/expert/update_strategy_protect")
    Observable<BaseResponse<StrategyData>> updateStrategyProtect(@Body RequestBody body);

    @POST("follow/v1/expert/get_last_operate")
    Observable<BaseResponse<OperateData>> getLastOperate(@Body RequestBody body);

    @POST("follow/v1/expert/update_last_operate")
    Observable<BaseResponse<OperateData>> updateLastOperate(@Body RequestBody requestBody);

    @POST("follow/v1/order/sponsor_order")
    Observable<BaseResponse<FollowData>> sponsorOrder(@Body RequestBody body);

    @POST("follow/v1/expert_follower/account_info")
    Observable<BaseResponse<AccountInfoData>> getExpertFollowerAccountInfo(@Body RequestBody body);

    @POST("follow/v1/expert_follower/current")
    Observable<BaseResponse<OrderListData>> getFollowerCurrentOrders(@Body RequestBody body);

    @POST("follow/v1/expert_follower/follower_follow_setting")
    Observable<BaseResponse<FollowSettingData>> getExpertFollowerSetting(@Body RequestBody body);

    @POST("follow/v1/expert_follower/history")
    Observable<BaseResponse<OrderListData>> getFollowerHistory(@Body RequestBody body);

    /**
     * The upload travels in the same single RequestBody as every other call, so the caller must
     * encode the image into that body; the reply is read as PathData.
     */
    @POST("follow/v1/common/upload_img")
    Observable<BaseResponse<PathData>> uploadImage(@Body RequestBody body);

    @POST("follow/v1/user_center/history")
    Observable<BaseResponse<OrderListData>> getUserCenterHistory(@Body RequestBody body);

    @POST("follow/v1/expert/expert_statis")
    Observable<BaseResponse<StatisBean>> getExpertStatis(@Body RequestBody body);

    @POST("follow/v1/expert/get_strategy_protect")
    Observable<BaseResponse<StrategyData>> getStrategyProtect(@Body RequestBody body);

    @POST("follow/v1/follower/my_expert_list")
    Observable<BaseResponse<ExpertListData>> getMyExperts(@Body RequestBody body);

    @POST("follow/v1/follower/follower_follow_setting")
    Observable<BaseResponse<FollowSettingData>> getFollowerFollowSetting(@Body RequestBody body);

    @POST("follow/v1/expert/expert_list")
    Observable<BaseResponse<ExpertListData>> getExpertList(@Body RequestBody body);

    /**
     * Unlike the other calls, the data here is a bare list of BannerBean rather than a wrapper
     * object.
     */
    @POST("follow/v1/market/banner_list")
    Observable<BaseResponse<ArrayList<BannerBean>>> getBannerList(@Body RequestBody body);

    @POST("follow/v1/instrument/instrument_list")
    Observable<BaseResponse<InstrumentCopyListData>> getInstrumentList(@Body RequestBody body);

    @POST("follow/v1/expert/follower_list_no_auth")
    Observable<BaseResponse<FollowListData>> getFollowerListNoAuth(@Body RequestBody body);

    @POST("follow/v1/account/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Body RequestBody requestBody);

    @POST("follow/v1/account/instrument_info")
    Observable<BaseResponse<MemberInstrumentInfoData>> getInstrumentInfo(@Body RequestBody requestBody);

    @POST("follow/v1/follow/new_follow_setting")
    Observable<BaseResponse<CommonData>> updateNewFollowSetting(@Body RequestBody requestBody);

    /**
     * The leverage and position-type lookups share LeverageData, so both replies are read through
     * the same model.
     */
    @POST("follow/v1/account/follow_account_leverage")
    Observable<BaseResponse<LeverageData>> getFollowAccountLeverage(@Body RequestBody requestBody);

    @POST("follow/v1/account/follow_expert_posi_type")
    Observable<BaseResponse<LeverageData>> getFollowExpertPositionType(@Body RequestBody requestBody);

    @POST("follow/v1/follow/max_leverage_info")
    Observable<BaseResponse<FollowData>> getMaxLeverageInfo(@Body RequestBody requestBody);

    @POST("follow/v1/follow/update_follow_setting")
    Observable<BaseResponse<CommonData>> updateFollowSetting(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_apply")
    Observable<BaseResponse<CommonData>> applyExpert(@Body RequestBody requestBody);

    /**
     * The config reply reuses OperateData, the same model as the last-operate calls above.
     */
    @POST("follow/v1/experience/follow_config")
    Observable<BaseResponse<OperateData>> getFollowConfig(@Body RequestBody requestBody);

    @POST("follow/v1/experience/gain_list")
    Observable<BaseResponse<GainListData>> getGainList(@Body RequestBody requestBody);

    @POST("follow/v1/experience/expend_list")
    Observable<BaseResponse<BonusData>> getBonusExpendList(@Body RequestBody requestBody);

    /**
     * Paths without the v1 segment, like this one, sit directly under follow/ and are mixed with
     * v1 paths in the methods below.
     */
    @POST("follow/cancel_all_plans")
    Observable<BaseResponse<CommonData>> cancelAllPlans(@Body RequestBody body);

    @POST("follow/v1/order/batch_close_order") // a contract and side (no order id), as CopyOrderViewModel.closeOrder sends it to batchCloseOrders
    Observable<BaseResponse<CommonData>> closePositions(@Body RequestBody body);

    @POST("follow/set_auto_add_margin")
    Observable<BaseResponse<CommonData>> setAutoAddMargin(@Body RequestBody body);

    @POST("follow/v1/order/close_order") // one copy by its open_order_id, as CopyOrderViewModel.closeOrder sends it to closeOrder
    Observable<BaseResponse<CommonData>> closeByOrderId(@Body RequestBody body);

    @POST("follow/cancel_stop_plan")
    Observable<BaseResponse<CommonData>> cancelStopPlan(@Body RequestBody body);

    @POST("follow/open_order")
    Observable<BaseResponse<CommonData>> openOrder(@Body RequestBody body);

    @POST("follow/set_add_margin_max")
    Observable<BaseResponse<CommonData>> setAddMarginMax(@Body RequestBody body);

    @POST("follow/cancel_stop_order")
    Observable<BaseResponse<CommonData>> cancelStopOrder(@Body RequestBody body);

    @POST("follow/cancel_all_stop_orders")
    Observable<BaseResponse<CommonData>> cancelAllStopOrders(@Body RequestBody body);

    /**
     * These last three declare a raw BaseResponse with no type argument, so the data field reaches
     * the caller without a declared model.
     */
    @POST("follow/follower_list")
    Observable<BaseResponse> followerList(@Body RequestBody body);

    @POST("follow/adjust_follow_margin")
    Observable<BaseResponse> adjustFollowMargin(@Body RequestBody body);

    @POST("follow/update_strategy")
    Observable<BaseResponse> updateStrategy(@Body RequestBody body);

}
