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

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import qp.Field;
import qp.FormUrlEncoded;
import qp.GET;
import qp.POST;
import qp.Query;

/**
 * The fund-id field is spelled fundid in most calls, but getFundAssetDetail sends fund_id. Copying
 * one call's field name into another call can leave the server without the id it expects.
 */
public interface FundApi2 {
    // 获取基金净值走势（/fund/kline?fundid=&type=）
    @GET("fund/kline")
    l_2<a_2<FundKlineData>> getFundKline(
            @Query("fundid") String fundId,
            @Query("type") int type
    );
    // 获取基金详情（/fund/fund-detail）
    @FormUrlEncoded
    @POST("fund/fund-detail")
    l_2<a_2<FundDetailData>> getFundDetail(
            @Field("fundid") String fundId
    );

    // 获取基金币种列表（/fund/currencyList）
    @POST("fund/currencyList")
    l_2<a_2<FundCurrencyData>> getFundCurrencyList();

    // 基金收益统计（/fund/profit_statis）
    @POST("fund/profit_statis")
    l_2<a_2<CommonData>> getFundProfitStatis();
    // 基金资产详情（/fund/asset_detail）
    @FormUrlEncoded
    @POST("fund/asset_detail")
    l_2<a_2<AssetDetailData>> getFundAssetDetail(
            @Field("fund_id") String fundId
    );

    /**
     * The trial-fund coupon list posts page and page_size. Other fund lists in this interface name
     * their page-size field size, so the two names cannot be swapped.
     */
    @FormUrlEncoded
    @POST("trial_fund/get_receivable_coupon")
    l_2<a_2<CouponData>> getReceivableCoupons(
            @Field("page") int page,
            @Field("page_size") int pageSize
    );
    // 获取基金已推荐会员列表（/fund/reward-member）
    @POST("fund/reward-member")
    l_2<a_2<ArrayList<RewardData>>> getFundRewardMembers();
    // 获取基金列表（fund-list）
    @FormUrlEncoded
    @POST("fund/fund-list")
    l_2<a_2<FundListData>> getFundList(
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
    l_2<a_2<FundInfoData>> getFundSubInfo(
            @Field("fundid") String fundId
    );
    // 基金认购（/fund/fund-subscribe）
    @FormUrlEncoded
    @POST("fund/fund-subscribe")
    l_2<a_2<CommonData>> subscribeFund(
            @Field("fundid") String fundId,
            @Field("amount") String amount
    );
    /**
     * This claims a trial-fund coupon by cid. The parameter couponId is only the Java name for
     * that field.
     */
    @FormUrlEncoded
    @POST("trial_fund/get_coupon")
    l_2<a_2<CommonData>> getCoupon(@Field("cid") String couponId);
    // 基金预约（/fund/fund-reserve）
    @FormUrlEncoded
    @POST("fund/fund-reserve")
    l_2<a_2<CommonData>> reserveFund(
            @Field("fundid") String fundId
    );
    // 领取基金奖励（/fund/get-reward）
    @POST("fund/get-reward")
    l_2<a_2<CommonData>> claimFundReward();
    // 基金行情（/fund/fund-market）
    @FormUrlEncoded
    @POST("fund/fund-market")
    l_2<a_2<FundMarketData>> getFundMarket(
            @Field("fundid") String fundId
    );
    // 推荐基金信息（/fund/reward-fund）
    @FormUrlEncoded
    @POST("fund/reward-fund")
    l_2<a_2<RewardFundData>> getRewardFund(
            @Field("showuid") String showUid
    );

    // 获取基金领取奖励页信息（/fund/fund-reward）
    @POST("fund/fund-reward")
    l_2<a_2<FundRewardData>> getFundReward();
    // 基金收入列表（fund/profit，参数 page）
    @FormUrlEncoded
    @POST("fund/profit")
    l_2<a_2<ProfitData>> getFundProfit(
            @Field("page") int page
    );
    // 基金资产列表（/fund/asset-list，参数 page、size）
    @FormUrlEncoded
    @POST("fund/asset-list")
    l_2<a_2<FundAssetData>> getFundAssetList(
            @Field("page") int page,
            @Field("size") int size
    );
    // 基金资产总览（/fund/hold_asset）
    @POST("fund/hold_asset")
    l_2<a_2<HoldAssetData>> getHoldAsset();
    // 历史记录（subcribe-record）
    @FormUrlEncoded
    @POST("fund/subcribe-record")
    l_2<a_2<FundRecordData>> getFundSubscribeRecords(
            @Field("fundid") String fundId,
            @Field("type") String type,
            @Field("time") String time,
            @Field("page") int page,
            @Field("size") int size
    );
    // 基金收入列表详情（fund/profit_list，参数 profit_type、page）
    @FormUrlEncoded
    @POST("fund/profit_list")
    l_2<a_2<ProfitDetailData>> getFundProfitList(
            @Field("profit_type") int profitType,
            @Field("page") int page
    );
    // 搜索基金列表（/fund/search?search_value=&page=）
    @GET("fund/search")
    l_2<a_2<SearchData>> searchFunds(
            @Query("search_value") String searchValue,
            @Query("page") int page
    );

    /**
     * The fund_type value is sent as an int form field next to fundid.
     */
    @FormUrlEncoded
    @POST("fund/fund-post")
    l_2<a_2<FundPostData>> getFundPost(
            @Field("fundid") String fundId,
            @Field("fund_type") int fundType
    );


    // 读取FAQ（/fund/faq）
    @POST("fund/faq")
    l_2<a_2<CommonData>> getFundFaq();

}
