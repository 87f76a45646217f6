package app.follow.api;

import rx.RxObservable;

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

import me.goldze.mvvmhabit.http.a_2;

import okhttp3.RequestBody;

import http.Body;
import http.GET;
import http.POST;

/**
 * Retrofit endpoints for copy trading, with paths relative to the client's base URL. Every call
 * returns an observable of the a_2 response wrapper around the given data type.
 */
public interface FollowApi {
    /**
     * Most endpoints are POST calls that take their parameters as a prebuilt request body. Callers
     * own the encoding and field names.
     */
    @POST("follow/v1/algo/addalgo")
    RxObservable<a_2<CommonData>> addAlgo(@Body RequestBody requestBody);

    @POST("follow/v1/algo/adjust_margin")
    RxObservable<a_2<CommonData>> adjustMargin(@Body RequestBody requestBody);

    @POST("follow/v1/position/add_margin_max")
    RxObservable<a_2<CommonData>> addMarginMax(@Body RequestBody requestBody);

    /**
     * Order actions return FollowData. Algo and setting actions return only CommonData.
     */
    @POST("follow/v1/order/batch_close_order")
    RxObservable<a_2<FollowData>> batchCloseOrders(@Body RequestBody body);

    @POST("follow/v1/algo/cancel")
    RxObservable<a_2<CommonData>> cancelAlgo(@Body RequestBody requestBody);

    @POST("follow/v1/algo/cancel_all")
    RxObservable<a_2<CommonData>> cancelAllAlgos(@Body RequestBody requestBody);

    @POST("follow/v1/order/cancel_all")
    RxObservable<a_2<FollowData>> cancelAllOrders(@Body RequestBody requestBody);

    @POST("follow/v1/order/cancel")
    RxObservable<a_2<FollowData>> cancelOrder(@Body RequestBody body);

    @POST("follow/v1/follow/cancel_follow_setting")
    RxObservable<a_2<CommonData>> cancelFollowSetting(@Body RequestBody body);

    @POST("follow/v1/expert/change_info")
    RxObservable<a_2<FollowInfoData>> changeExpertInfo(@Body RequestBody body);

    @POST("follow/v1/expert/change_apply")
    RxObservable<a_2<FollowData>> applyChange(@Body RequestBody body);

    @POST("follow/v1/order/close_order")
    RxObservable<a_2<FollowData>> closeOrder(@Body RequestBody body);

    @POST("follow/v1/expert/expert_apply_check")
    RxObservable<a_2<CommonData>> checkExpertApply(@Body RequestBody body);

    @POST("follow/v1/account/account_type")
    RxObservable<a_2<AccountTypeData>> getAccountTypes(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_detail")
    RxObservable<a_2<ExpertDetailData>> getExpertDetail(@Body RequestBody body);

    /**
     * This is the only GET endpoint and takes no parameters. The contract account is resolved from
     * the session alone.
     */
    @GET("follow/v1/account/contract_account")
    RxObservable<a_2<HyCopyAccountUpdateData.DataBean>> getContractAccount();

    @POST("follow/v1/account/account_info")
    RxObservable<a_2<AccountInfoData>> getAccountInfo(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_history_order")
    RxObservable<a_2<OrderListData>> getExpertHistoryOrders(@Body RequestBody body);

    @POST("follow/v1/expert/expert_current_order")
    RxObservable<a_2<OrderListData>> getExpertCurrentOrders(@Body RequestBody body);

    @POST("follow/v1/expert/shared_money_list")
    RxObservable<a_2<FollowListData>> getSharedMoneyList(@Body RequestBody body);

    @POST("follow/v1/expert/follower_list")
    RxObservable<a_2<FollowListData>> getFollowerList(@Body RequestBody body);

    /**
     * Registers the current user as a follower. The response is FollowData.
     */
    @POST("follow/v1/follower/follower_reg")
    RxObservable<a_2<FollowData>> registerFollower(@Body RequestBody body);

    @POST("follow/v1/expert/update_strategy_protect")
    RxObservable<a_2<StrategyData>> updateStrategyProtect(@Body RequestBody body);

    @POST("follow/v1/expert/get_last_operate")
    RxObservable<a_2<OperateData>> getLastOperate(@Body RequestBody body);

    @POST("follow/v1/expert/update_last_operate")
    RxObservable<a_2<OperateData>> updateLastOperate(@Body RequestBody requestBody);

    @POST("follow/v1/order/sponsor_order")
    RxObservable<a_2<FollowData>> sponsorOrder(@Body RequestBody body);

    /**
     * The expert_follower endpoints serve an expert's view of one follower. The body identifies
     * which follower.
     */
    @POST("follow/v1/expert_follower/account_info")
    RxObservable<a_2<AccountInfoData>> getExpertFollowerAccountInfo(@Body RequestBody body);

    @POST("follow/v1/expert_follower/current")
    RxObservable<a_2<OrderListData>> getFollowerCurrentOrders(@Body RequestBody body);

    @POST("follow/v1/expert_follower/follower_follow_setting")
    RxObservable<a_2<FollowSettingData>> getExpertFollowerSetting(@Body RequestBody body);

    @POST("follow/v1/expert_follower/history")
    RxObservable<a_2<OrderListData>> getFollowerHistory(@Body RequestBody body);

    /**
     * The body must carry the image. The response holds the stored path as PathData.
     */
    @POST("follow/v1/common/upload_img")
    RxObservable<a_2<PathData>> uploadImage(@Body RequestBody body);

    @POST("follow/v1/user_center/history")
    RxObservable<a_2<OrderListData>> getUserCenterHistory(@Body RequestBody body);

    @POST("follow/v1/expert/expert_statis")
    RxObservable<a_2<StatisBean>> getExpertStatis(@Body RequestBody body);

    @POST("follow/v1/expert/get_strategy_protect")
    RxObservable<a_2<StrategyData>> getStrategyProtect(@Body RequestBody body);

    @POST("follow/v1/follower/my_expert_list")
    RxObservable<a_2<ExpertListData>> getMyExperts(@Body RequestBody body);

    @POST("follow/v1/follower/follower_follow_setting")
    RxObservable<a_2<FollowSettingData>> getFollowerFollowSetting(@Body RequestBody body);

    @POST("follow/v1/expert/expert_list")
    RxObservable<a_2<ExpertListData>> getExpertList(@Body RequestBody body);

    /**
     * Returns the list directly inside the wrapper, not a data object holding it.
     */
    @POST("follow/v1/market/banner_list")
    RxObservable<a_2<ArrayList<BannerBean>>> getBannerList(@Body RequestBody body);

    @POST("follow/v1/instrument/instrument_list")
    RxObservable<a_2<InstrumentCopyListData>> getInstrumentList(@Body RequestBody body);

    /**
     * This variant of follower_list is served without authentication, so it can be called before
     * login.
     */
    @POST("follow/v1/expert/follower_list_no_auth")
    RxObservable<a_2<FollowListData>> getFollowerListNoAuth(@Body RequestBody body);

    @POST("follow/v1/account/transfer")
    RxObservable<a_2<CommonData>> transfer(@Body RequestBody requestBody);

    @POST("follow/v1/account/instrument_info")
    RxObservable<a_2<MemberInstrumentInfoData>> getInstrumentInfo(@Body RequestBody requestBody);

    /**
     * There are three setting calls: new_follow_setting creates a setting, update_follow_setting
     * changes one, and cancel_follow_setting removes one.
     */
    @POST("follow/v1/follow/new_follow_setting")
    RxObservable<a_2<CommonData>> updateNewFollowSetting(@Body RequestBody requestBody);

    /**
     * Both leverage and position type come back as LeverageData.
     */
    @POST("follow/v1/account/follow_account_leverage")
    RxObservable<a_2<LeverageData>> getFollowAccountLeverage(@Body RequestBody requestBody);

    @POST("follow/v1/account/follow_expert_posi_type")
    RxObservable<a_2<LeverageData>> getFollowExpertPositionType(@Body RequestBody requestBody);

    @POST("follow/v1/follow/max_leverage_info")
    RxObservable<a_2<FollowData>> getMaxLeverageInfo(@Body RequestBody requestBody);

    @POST("follow/v1/follow/update_follow_setting")
    RxObservable<a_2<CommonData>> updateFollowSetting(@Body RequestBody requestBody);

    @POST("follow/v1/expert/expert_apply")
    RxObservable<a_2<CommonData>> applyExpert(@Body RequestBody requestBody);

    /**
     * The experience endpoints cover follow config, gains and bonus spending. Config shares
     * OperateData with the last operate calls.
     */
    @POST("follow/v1/experience/follow_config")
    RxObservable<a_2<OperateData>> getFollowConfig(@Body RequestBody requestBody);

    @POST("follow/v1/experience/gain_list")
    RxObservable<a_2<GainListData>> getGainList(@Body RequestBody requestBody);

    @POST("follow/v1/experience/expend_list")
    RxObservable<a_2<BonusData>> getBonusExpendList(@Body RequestBody requestBody);
}
