/*
 * Retrofit endpoints for fixed-term funds. They list funds and their currencies, read a fund's
 * detail, K-line, purchase parameters and the user's assets in it, subscribe to or purchase a
 * fund, and read profit statistics, profit lists and records. Most reads under regularFund/ are
 * GETs with @Query parameters, and the writes are form POSTs. A separate fund/ group covers profit
 * statistics, reservation and held assets. Most calls identify a fund by a fund_id String.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.AssetDetailData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.ProfitDetailData;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.PurchaseInfoData;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.http.api.manager.RegularRecordData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.PurchaseData;
/**
 * getFundList sends five query parameters, four of them ints turned into decimal text; a null
 * collect_currency_id is left out of the URL. In getFundRecords the Java fund_id goes out as
 * search_fund_id, and in getFundCurrencies type goes out as currency_type.
 */
public interface RegularFundService {

    /**
     * 获取基金K线图
     */
    @GET("regularFund/fundKline")
    Observable<BaseResponse<FundKlineData>> getFundKline(@Query("fund_id") String fund_id, @Query("type") int type);

    /**
     * 获取基金详情
     */
    @GET("regularFund/fundDetail")
    Observable<BaseResponse<FundDetailData>> getFundDetail(@Query("fund_id") String fund_id);

    /**
     * 基金申购
     */
    @FormUrlEncoded
    @POST("regularFund/purchase")
    Observable<BaseResponse<CommonData>> purchaseFund(@Field("fund_id") String fund_id,@Field("purchase_price") String purchase_price);

    /**
     * 获取收益统计
     */
    @GET("regularFund/profitStatis")
    Observable<BaseResponse<CommonData>> getProfitStatis();

    /**
     * 获取当前基金资产明细
     */
    @GET("regularFund/assetDetail")
    Observable<BaseResponse<AssetDetailData>> getFundAssetDetail(@Query("fund_id") String fund_id);

    /**
     * 获取申购参数
     */
    @GET("regularFund/purchase_info")
    Observable<BaseResponse<PurchaseInfoData>> getPurchaseInfo(@Query("fund_id") String fund_id);

    /**
     * 获取收益明细列表
     */
    @GET("regularFund/profitList")
    Observable<BaseResponse<ProfitDetailData>> getProfitList(@Query("profit_type") String profit_type, @Query("page") String page);

    /**
     * 获取基金资产列表
     */
    @GET("regularFund/assetList")
    Observable<BaseResponse<AssetListData>> getFundAssetList();

    /**
     * 获得基金列表
     */
    @GET("regularFund/fundList")
    Observable<BaseResponse<RegularListData>> getFundList(@Query("can_buy") int can_buy, @Query("collect_currency_id") String collect_currency_id, @Query("order_field") int order_field, @Query("order_type") int order_type, @Query("page") int page);

    /**
     * 获得基金币种列表
     */
    @GET("regularFund/currencyList")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getFundCurrencies(@Query("currency_type") int type);

    /**
     * 基金认购
     */
    @FormUrlEncoded
    @POST("regularFund/subscribe")
    Observable<BaseResponse<CommonData>> subscribeFund(@Field("fund_id") String fund_id);

    /**
     * 获取基金记录
     */
    @GET("regularFund/record")
    Observable<BaseResponse<RegularRecordData>> getFundRecords(@Query("search_fund_id") String fund_id,@Query("record_type") String record_type,@Query("time_type") String time_type,@Query("page") String page);

    /**
     * The POST counterpart under fund/ of the regularFund/profitStatis GET; both return
     * CommonData.
     */
    @POST("fund/profit_statis")
    Observable<BaseResponse<CommonData>> getFundProfitStatis();

    /**
     * The key is fundid with no underscore, and the path uses a hyphen, unlike the calls that send
     * fund_id.
     */
    @FormUrlEncoded
    @POST("fund/fund-reserve")
    Observable<BaseResponse<CommonData>> reserveFund(@Field("fundid") String fundId);

    /**
     * A POST with no parameters and an empty body.
     */
    @POST("fund/hold_asset")
    Observable<BaseResponse<HoldAssetData>> getHoldAsset();

    /**
     * A POST even though it sits under regularFund/, where the other reads are GETs; it sends no
     * fields.
     */
    @POST("regularFund/get_purchase_data")
    Observable<BaseResponse<PurchaseData>> getPurchaseData();
}
