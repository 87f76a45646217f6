/*
 * Declares the fund calls: fund lists, search, detail, market and net value series, subscription
 * and reservation, holdings, profit records, reward and referral data, and trial fund coupons.
 * Reads that take URL parameters use GET with @Query, and most other calls are POSTs whose
 * parameters go in a form body. Paging is not uniform: most calls use page with size, the coupon
 * call uses page with page_size, and getFundProfit and searchFunds send page alone. Each method
 * returns an RxJava Observable of a BaseResponse that makes its request only when subscribed.
 */
package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.CouponData;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundInfoData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.FundMarketData;
import com.callalio.app.http.api.fund.FundPostData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.http.api.fund.FundRewardData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.ProfitData;
import com.callalio.app.http.api.fund.ProfitDetailData;
import com.callalio.app.http.api.fund.RewardData;
import com.callalio.app.http.api.fund.RewardFundData;
import com.callalio.app.http.api.fund.SearchData;

import java.util.ArrayList;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.http.api.manager.AssetListData;
/**
 * Fund identifiers are keyed fundid in most calls but fund_id in getFundAssetDetail, so the form
 * key follows the method chosen, not the argument name.
 */
public interface FundApi2 {
    // 获取基金净值走势（/fund/kline?fundid=&type=）
    @GET("fund/kline")
    Observable<BaseResponse<FundKlineData>> getFundKline(
            @Query("fundid") String fundId,
            @Query("type") int type
    );
    // 获取基金详情（/fund/fund-detail）
    @FormUrlEncoded
    @POST("fund/fund-detail")
    Observable<BaseResponse<FundDetailData>> getFundDetail(
            @Field("fundid") String fundId
    );

    // 获取基金币种列表（/fund/currencyList）
    @POST("fund/currencyList")
    Observable<BaseResponse<FundCurrencyData>> getFundCurrencyList();

    // 基金收益统计（/fund/profit_statis）
    @POST("fund/profit_statis")
    Observable<BaseResponse<CommonData>> getFundProfitStatis();
    // 基金资产详情（/fund/asset_detail）
    @FormUrlEncoded
    @POST("fund/asset_detail")
    Observable<BaseResponse<AssetDetailData>> getFundAssetDetail(
            @Field("fund_id") String fundId
    );

    /**
     * Uses page_size rather than size as the page length key; page 1 with pageSize 10 posts
     * page=1&page_size=10.
     */
    @FormUrlEncoded
    @POST("trial_fund/get_receivable_coupon")
    Observable<BaseResponse<CouponData>> getReceivableCoupons(
            @Field("page") int page,
            @Field("page_size") int pageSize
    );
    // 获取基金已推荐会员列表（/fund/reward-member）
    @POST("fund/reward-member")
    Observable<BaseResponse<ArrayList<RewardData>>> getFundRewardMembers();
    // 获取基金列表（fund-list）
    @FormUrlEncoded
    @POST("fund/fund-list")
    Observable<BaseResponse<FundListData>> getFundList(
            @Field("page") int page,
            @Field("size") int size,
            @Field("currency_id") String currencyId,
            @Field("status") String status,
            @Field("order_field") int orderField,
            @Field("order_type") int orderType
    );

    // 获取基金认购信息（/fund/fundsub-info）
    @FormUrlEncoded
    @POST("fund/fundsub-info")
    Observable<BaseResponse<FundInfoData>> getFundSubInfo(
            @Field("fundid") String fundId
    );
    // 基金认购（/fund/fund-subscribe）
    @FormUrlEncoded
    @POST("fund/fund-subscribe")
    Observable<BaseResponse<CommonData>> subscribeFund(
            @Field("fundid") String fundId,
            @Field("amount") String amount
    );
    /**
     * couponId is posted under the short key cid, and a null id omits the field.
     */
    @FormUrlEncoded
    @POST("trial_fund/get_coupon")
    Observable<BaseResponse<CommonData>> getCoupon(@Field("cid") String couponId);
    // 基金预约（/fund/fund-reserve）
    @FormUrlEncoded
    @POST("fund/fund-reserve")
    Observable<BaseResponse<CommonData>> reserveFund(
            @Field("fundid") String fundId
    );
    // 领取基金奖励（/fund/get-reward）
    @POST("fund/get-reward")
    Observable<BaseResponse<CommonData>> claimFundReward();
    // 基金行情（/fund/fund-market）
    @FormUrlEncoded
    @POST("fund/fund-market")
    Observable<BaseResponse<FundMarketData>> getFundMarket(
            @Field("fundid") String fundId
    );
    // 推荐基金信息（/fund/reward-fund）
    @FormUrlEncoded
    @POST("fund/reward-fund")
    Observable<BaseResponse<RewardFundData>> getRewardFund(
            @Field("showuid") String showUid
    );

    // 获取基金领取奖励页信息（/fund/fund-reward）
    @POST("fund/fund-reward")
    Observable<BaseResponse<FundRewardData>> getFundReward();
    // 基金收入列表（fund/profit，参数 page）
    @FormUrlEncoded
    @POST("fund/profit")
    Observable<BaseResponse<ProfitData>> getFundProfit(
            @Field("page") int page
    );
    // 基金资产列表（/fund/asset-list，参数 page、size）
    @FormUrlEncoded
    @POST("fund/asset-list")
    Observable<BaseResponse<FundAssetData>> getFundAssetList(
            @Field("page") int page,
            @Field("size") int size
    );
    // 基金资产总览（/fund/hold_asset）
    @POST("fund/hold_asset")
    Observable<BaseResponse<HoldAssetData>> getHoldAsset();
    // 历史记录（subcribe-record）
    @FormUrlEncoded
    @POST("fund/subcribe-record")
    Observable<BaseResponse<FundRecordData>> getFundSubscribeRecords(
            @Field("fundid") String fundId,
            @Field("type") String type,
            @Field("time") String time,
            @Field("page") int page,
            @Field("size") int size
    );
    // 基金收入列表详情（fund/profit_list，参数 profit_type、page）
    @FormUrlEncoded
    @POST("fund/profit_list")
    Observable<BaseResponse<ProfitDetailData>> getFundProfitList(
            @Field("profit_type") int profitType,
            @Field("page") int page
    );
    // 搜索基金列表（/fund/search?search_value=&page=）
    @GET("fund/search")
    Observable<BaseResponse<SearchData>> searchFunds(
            @Query("search_value") String searchValue,
            @Query("page") int page
    );

    /**
     * fundType is an int, sent as decimal text next to the fundid string.
     */
    @FormUrlEncoded
    @POST("fund/fund-post")
    Observable<BaseResponse<FundPostData>> getFundPost(
            @Field("fundid") String fundId,
            @Field("fund_type") int fundType
    );


    // 读取FAQ（/fund/faq）
    @POST("fund/faq")
    Observable<BaseResponse<CommonData>> getFundFaq();

    /**
     * A GET on the regularFund path whose profit_type is a String query value, while
     * getFundProfitList posts it as an int; a null profit_type is dropped from the URL, and the
     * raw BaseResponse carries no typed payload.
     */
    @GET("regularFund/profitList")
    Observable<BaseResponse> getProfitList(@Query("profit_type") String profit_type, @Query("page") int page);

    /**
     * Posts to get-rewards, a path separate from the get-reward used by claimFundReward, and
     * returns a raw BaseResponse.
     */
    @POST("fund/get-rewards")
    Observable<BaseResponse> getRewards();

    /**
     * Sends the single form field data and parses the reply as ProfitData, the type getFundProfit
     * also returns.
     */
    @FormUrlEncoded
    @POST("fund/profit-data")
    Observable<BaseResponse<ProfitData>> profitData(@Field("data") String data);

    @POST("fund/get-purchase-data")
    Observable<BaseResponse<PurchaseData>> getPurchaseData();

    /**
     * Unpaged, and typed as AssetListData rather than the FundAssetData that the paged
     * getFundAssetList returns.
     */
    @POST("fund/get-asset-list")
    Observable<BaseResponse<AssetListData>> getAssetList();
}
