/*
 * Declares Retrofit calls for fund products: listings, search, details, k-lines, market data,
 * records, profits, rewards, holdings, and buy or reserve actions. Two POST path families are
 * mixed: fund_list/ and fund/, where fund/ paths use hyphens and send the identifier as fundid
 * rather than fund_id. GET calls under regularFund/ pass fund_id as a query parameter instead of a
 * form field. Each method returns an Observable of BaseResponse with a typed payload, and nothing
 * is sent before subscription.
 */
package api;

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
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface FundListApi {
    /**
     * The response data is a bare JSON array, read into an ArrayList of RewardData instead of a
     * wrapper object.
     */
    @POST("fund_list/get_reward_list")
    Observable<BaseResponse<ArrayList<RewardData>>> getRewardList();

    @FormUrlEncoded
    @POST("fund/profit_list")
    Observable<BaseResponse<ProfitDetailData>> getFundProfitList(@Field("profit_type") int profitType, @Field("page") int page);

    @FormUrlEncoded
    @POST("fund_list/page")
    Observable<BaseResponse<CouponData>> page(@Field("param1") int param1, @Field("param2") int param2);

    @FormUrlEncoded
    @POST("fund_list/set_product_id")
    Observable<BaseResponse<CommonData>> setProductId(@Field("product_id") String productId);

    @FormUrlEncoded
    @POST("fund_list/get_asset_detail")
    Observable<BaseResponse<AssetDetailData>> getAssetDetail(@Field("fund_id") String fundId);

    /**
     * getKline posts fund_id and period_type as form fields. getFundKline further down sends
     * fund_id and type as GET query parameters to regularFund/fundKline. Both bind FundKlineData,
     * so callers must pick the one matching the endpoint they target.
     */
    @FormUrlEncoded
    @POST("fund_list/get_kline")
    Observable<BaseResponse<FundKlineData>> getKline(@Field("fund_id") String fund_id, @Field("period_type") int periodType);

    @FormUrlEncoded
    @POST("fund_list/get_market_list")
    Observable<BaseResponse<FundMarketData>> getMarketList(@Field("fund_id") String fund_id);

    /**
     * The two int parameters are always sent. The three String parameters are sent unless null, in
     * which case their fields disappear from the body.
     */
    @FormUrlEncoded
    @POST("fund_list/get_record_list")
    Observable<BaseResponse<FundRecordData>> getRecordList(@Field("id") String id, @Field("param2") String param2, @Field("param3") String param3, @Field("param4") int param4, @Field("param5") int param5);

    @FormUrlEncoded
    @POST("fund_list/get_fund_records")
    Observable<BaseResponse<FundRecordData>> getFundRecords(@Field("selected_filter_id") String selectedFilterId, @Field("data") String data, @Field("time_param") String timeParam, @Field("type") int type, @Field("param5") int param5);

    @POST("fund_list/get_profit_summary")
    Observable<BaseResponse<CommonData>> getProfitSummary();

    @FormUrlEncoded
    @POST("fund_list/get_fund_info")
    Observable<BaseResponse<FundInfoData>> getFundInfo(@Field("fund_id") String fund_id);

    @FormUrlEncoded
    @POST("fund_list/buy_fund")
    Observable<BaseResponse<CommonData>> buyFund(@Field("fund_id") String fund_id, @Field("num") String num);

    @FormUrlEncoded
    @POST("fund_list/get_reward_members")
    Observable<BaseResponse<RewardFundData>> getRewardMembers(@Field("id") String id);

    @GET("regularFund/fundDetail")
    Observable<BaseResponse<FundDetailData>> getFundDetail(@Query("fund_id") String fund_id);

    /**
     * The fund/ endpoints name the identifier fundid, not fund_id, so the same value reaches the
     * server under a different field name depending on the method called.
     */
    @FormUrlEncoded
    @POST("fund/fund-market")
    Observable<BaseResponse<FundMarketData>> getFundMarket(@Field("fundid") String fundId);

    @GET("regularFund/fundKline")
    Observable<BaseResponse<FundKlineData>> getFundKline(@Query("fund_id") String fund_id, @Query("type") int type);

    @FormUrlEncoded
    @POST("fund/fund-reserve")
    Observable<BaseResponse<CommonData>> reserveFund(@Field("fundid") String fundId);

    @FormUrlEncoded
    @POST("fund_list/get_profit_list")
    Observable<BaseResponse<ProfitData>> getProfitList(@Field("data") String data);

    @FormUrlEncoded
    @POST("fund/fund-post")
    Observable<BaseResponse<FundPostData>> getFundPost(@Field("fundid") String fundId, @Field("fund_type") int fundType);

    @FormUrlEncoded
    @POST("fund_list/get_fund_record_list")
    Observable<BaseResponse<FundRecordData>> getFundRecordList(@Field("fund_id") String fundId, @Field("data") String data, @Field("date_param") String dateParam, @Field("data2") String data2, @Field("param5") int param5);

    @POST("fund_list/get_hold_assets")
    Observable<BaseResponse<HoldAssetData>> getHoldAssets();

    /**
     * requestFundList and getFundList take the same parameter types in the same order (int, int,
     * String, String, int, int) and both return FundListData, but they post different field names
     * to different paths. The first int, for example, goes out as pic here and as page in
     * getFundList.
     */
    @FormUrlEncoded
    @POST("fund_list/request_fund_list")
    Observable<BaseResponse<FundListData>> requestFundList(@Field("pic") int pic, @Field("param2") int param2, @Field("param3") String param3, @Field("param4") String param4, @Field("param5") int param5, @Field("param6") int param6);

    /**
     * A null key drops that field while page_index is always sent, so searchFund(null, 1) posts
     * only page_index=1.
     */
    @FormUrlEncoded
    @POST("fund_list/search_fund")
    Observable<BaseResponse<SearchData>> searchFund(@Field("key") String key, @Field("page_index") int pageIndex);

    /**
     * firstFlag is an int, so a flag of 0 is sent as first_flag=0 rather than being left out.
     */
    @FormUrlEncoded
    @POST("fund_list/get_fund_share_info")
    Observable<BaseResponse<FundPostData>> getFundShareInfo(@Field("fund_value") String fundValue, @Field("first_flag") int firstFlag);

    @POST("fund_list/get_faq")
    Observable<BaseResponse<CommonData>> getFaq();

    @FormUrlEncoded
    @POST("fund/fund-list")
    Observable<BaseResponse<FundListData>> getFundList(@Field("page") int page, @Field("size") int size, @Field("currency_id") String currencyId, @Field("status") String status, @Field("order_field") int orderField, @Field("order_type") int orderType);

    @POST("fund_list/get_currencies")
    Observable<BaseResponse<FundCurrencyData>> getCurrencies();

    @POST("fund/fund-reward")
    Observable<BaseResponse<FundRewardData>> getFundReward();

    /**
     * This posts an empty body to fund/get-reward, a different path from getFundReward's
     * fund/fund-reward, and binds CommonData instead of FundRewardData.
     */
    @POST("fund/get-reward")
    Observable<BaseResponse<CommonData>> claimFundReward();

    /**
     * page and size are always sent, so getFundAssetList(1, 20) posts page=1&size=20.
     */
    @FormUrlEncoded
    @POST("fund/asset-list")
    Observable<BaseResponse<FundAssetData>> getFundAssetList(@Field("page") int page, @Field("size") int size);

    /**
     * getHoldAsset and getHoldAssets both bind HoldAssetData but hit fund/hold_asset and
     * fund_list/get_hold_assets respectively; the method name alone selects the endpoint.
     */
    @POST("fund/hold_asset")
    Observable<BaseResponse<HoldAssetData>> getHoldAsset();
}
