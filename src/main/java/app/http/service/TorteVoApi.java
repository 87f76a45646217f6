package app.http.service;

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.manager.AssetStatisData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.http.api.open.HoldFundListData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.http.api.open.OpenPurchaseInfoData;

import java.util.ArrayList;

/**
 * Retrofit endpoints for open funds and fixed-term holdings. Every int query parameter is a
 * primitive, so it is always sent, and 0 goes out as "0" rather than being left off. A null String
 * query value is left out of the URL.
 */
public interface TorteVoApi {

    /**
     * 获取资产流水明细
     */
    @GET("open_fund/fund_record")
    l_2<a_2<OpenProfitListData.RecordListBean>> fetchFundRecords(
            @Query("manage_type")String manage_type,
            @Query("page")int page,
            @Query("search_fund_id")int search_fund_id,
            @Query("record_type")int record_type,
            @Query("time")int time
    );

    /**
     * 资产总览
     */
    @GET("double_financial/get_asset")
    l_2<a_2<AssetStatisData>> getAsset();

    /**
     * 获取基金名称列表
     */
    @GET("open_fund/fund_name_list")
    l_2<a_2<ArrayList<OpenProfitListData.RecordListBean.DataBean>>> fetchFundNameList(
            @Query("manage_type")String manage_type
    );

    /**
     * 获取K线数据
     */
    @GET("open_fund/fund_kline")
    l_2<a_2<FundKlineData>> fetchFundKline(
            @Query("fund_id")String fund_id,
            @Query("type")int type
    );

    /**
     * 获取基金详细数据
     */
    @GET("open_fund/fund_detail")
    l_2<a_2<FundDetailData>> fetchFundDetail(
            @Query("fund_id")String fund_id
    );

    /**
     * 基金收益列表
     */
    @GET("open_fund/profit_list")
    l_2<a_2<OpenProfitListData>> fetchProfitList(
            @Query("manage_type")String manage_type,
            @Query("type")int type,
            @Query("page")int page
    );

    /**
     * 定期理财资产详情
     */
    @GET("open_fund/hold_finance_detail")
    l_2<a_2<OpenAssetDetailData>> fetchHoldFinanceDetail(
            @Query("fr_id")String fr_id
    );

    /**
     * 定期理财列表
     */
    @GET("open_fund/hold_finance_list")
    l_2<a_2<HoldFinanceListData>> fetchHoldFinanceList(
    );

    /**
     * 定期基金资产详情
     */
    @GET("open_fund/hold_fund_detail")
    l_2<a_2<OpenAssetDetailData>> fetchHoldFundDetail(
            @Query("fr_id")String fr_id
    );

    /**
     * 定期基金列表
     */
    @GET("open_fund/hold_fund_list")
    l_2<a_2<HoldFundListData>> fetchHoldFundList(
    );

    /**
     * 获取购买信息
     */
    @GET("open_fund/purchase_info")
    l_2<a_2<OpenPurchaseInfoData>> fetchPurchaseInfo(
            @Query("fund_id")String fund_id
    );

    /**
     * 获取补仓时购买信息
     */
    @GET("open_fund/fresh_purchase_info")
    l_2<a_2<OpenPurchaseInfoData>> fetchFreshPurchaseInfo(
            @Query("fund_id")String fund_id
    );

    /**
     * 申购
     */
    @FormUrlEncoded
    @POST("open_fund/purchase")
    l_2<a_2<CommonData>> purchaseFund(
            @Field("fund_id") String fund_id,
            @Field("purchase_price") String purchase_price,
            @Field("is_renew") int is_renew
    );

    /**
     * 补仓
     */
    @FormUrlEncoded
    @POST("open_fund/fresh_purchase")
    l_2<a_2<CommonData>> freshPurchaseFund(
            @Field("fund_id") String fund_id,
            @Field("purchase_price") String purchase_price
    );

    /**
     * 基金续期设置
     */
    @FormUrlEncoded
    @POST("open_fund/renew")
    l_2<a_2<CommonData>> renewFund(
            @Field("fr_id") String fr_id,
            @Field("type") int type
    );

    /**
     * 基金币种分类列表
     */
    @GET("open_fund/fund_currency_list")
    l_2<a_2<ArrayList<FundCurrencyData.ListBean>>> fetchFundCurrencyList(
    );

    /**
     * Fund list filtered by a currency given as a String, with a sort order. Shares its path with
     * fetchFundListByCurrencyId, so both must stay in step if the path or the shared filters
     * change.
     */
    @GET("open_fund/fund_list")
    l_2<a_2<OpenProfitListData.RecordListBean>> fetchFundList(
            @Query("manage_type")String manage_type,
            @Query("page")int page,
            @Query("risk_level")int risk_level,
            @Query("status")int status,
            @Query("open_object")int open_object,
            @Query("currency")String currency,
            @Query("order_type")int order_type
    );

    /**
     * Same path as fetchFundList, but currency is sent as an int and no order_type is sent at all.
     * The server sees a numeric currency value here, never the String form.
     */
    @GET("open_fund/fund_list")
    l_2<a_2<OpenProfitListData.RecordListBean>> fetchFundListByCurrencyId(
            @Query("manage_type")String manage_type,
            @Query("page")int page,
            @Query("risk_level")int risk_level,
            @Query("status")int status,
            @Query("open_object")int open_object,
            @Query("currency")int currency
    );
}
