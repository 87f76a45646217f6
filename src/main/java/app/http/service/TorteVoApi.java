/*
 * Declares fund and financial-product endpoints: record and profit listings, fund details and
 * K-line data, holdings, purchase information, purchases, top-ups and renewal settings. Each
 * method returns an RxJava Observable of BaseResponse, and Retrofit issues the request only on
 * subscription. Read calls are mostly GETs, whose int arguments are always added to the query
 * string while a null String argument is left out. Writes are form-encoded POSTs. The interface
 * keeps no state and imposes no order, though open_fund/fund_list is reached by two methods with
 * different parameter sets.
 */
package app.http.service;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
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

public interface TorteVoApi {

    /**
     * 获取资产流水明细
     */
    @GET("open_fund/fund_record")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> fetchFundRecords(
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
    Observable<BaseResponse<AssetStatisData>> getAsset();

    /**
     * 获取基金名称列表
     */
    @GET("open_fund/fund_name_list")
    Observable<BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>>> fetchFundNameList(
            @Query("manage_type")String manage_type
    );

    /**
     * 获取K线数据
     */
    @GET("open_fund/fund_kline")
    Observable<BaseResponse<FundKlineData>> fetchFundKline(
            @Query("fund_id")String fund_id,
            @Query("type")int type
    );

    /**
     * 获取基金详细数据
     */
    @GET("open_fund/fund_detail")
    Observable<BaseResponse<FundDetailData>> fetchFundDetail(
            @Query("fund_id")String fund_id
    );

    /**
     * 基金收益列表
     */
    @GET("open_fund/profit_list")
    Observable<BaseResponse<OpenProfitListData>> fetchProfitList(
            @Query("manage_type")String manage_type,
            @Query("type")int type,
            @Query("page")int page
    );

    /**
     * 定期理财资产详情
     */
    @GET("open_fund/hold_finance_detail")
    Observable<BaseResponse<OpenAssetDetailData>> fetchHoldFinanceDetail(
            @Query("fr_id")String fr_id
    );

    /**
     * 定期理财列表
     */
    @GET("open_fund/hold_finance_list")
    Observable<BaseResponse<HoldFinanceListData>> fetchHoldFinanceList(
    );

    /**
     * 定期基金资产详情
     */
    @GET("open_fund/hold_fund_detail")
    Observable<BaseResponse<OpenAssetDetailData>> fetchHoldFundDetail(
            @Query("fr_id")String fr_id
    );

    /**
     * 定期基金列表
     */
    @GET("open_fund/hold_fund_list")
    Observable<BaseResponse<HoldFundListData>> fetchHoldFundList(
    );

    /**
     * 获取购买信息
     */
    @GET("open_fund/purchase_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> fetchPurchaseInfo(
            @Query("fund_id")String fund_id
    );

    /**
     * 获取补仓时购买信息
     */
    @GET("open_fund/fresh_purchase_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> fetchFreshPurchaseInfo(
            @Query("fund_id")String fund_id
    );

    /**
     * 申购
     */
    @FormUrlEncoded
    @POST("open_fund/purchase")
    Observable<BaseResponse<CommonData>> purchaseFund(
            @Field("fund_id") String fund_id,
            @Field("purchase_price") String purchase_price,
            @Field("is_renew") int is_renew
    );

    /**
     * 补仓
     */
    @FormUrlEncoded
    @POST("open_fund/fresh_purchase")
    Observable<BaseResponse<CommonData>> freshPurchaseFund(
            @Field("fund_id") String fund_id,
            @Field("purchase_price") String purchase_price
    );

    /**
     * 基金续期设置
     */
    @FormUrlEncoded
    @POST("open_fund/renew")
    Observable<BaseResponse<CommonData>> renewFund(
            @Field("fr_id") String fr_id,
            @Field("type") int type
    );

    /**
     * 基金币种分类列表
     */
    @GET("open_fund/fund_currency_list")
    Observable<BaseResponse<ArrayList<FundCurrencyData.ListBean>>> fetchFundCurrencyList(
    );

    /**
     * Shares open_fund/fund_list with fetchFundListByCurrencyId. This form sends currency as a
     * string, omitted when null, and adds order_type; every int, order_type included, always
     * appears in the query.
     */
    @GET("open_fund/fund_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> fetchFundList(
            @Query("manage_type")String manage_type,
            @Query("page")int page,
            @Query("risk_level")int risk_level,
            @Query("status")int status,
            @Query("open_object")int open_object,
            @Query("currency")String currency,
            @Query("order_type")int order_type
    );

    /**
     * Same path as fetchFundList, but currency is an int, so it is always sent, even 0, and no
     * order_type parameter is included.
     */
    @GET("open_fund/fund_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> fetchFundListByCurrencyId(
            @Query("manage_type")String manage_type,
            @Query("page")int page,
            @Query("risk_level")int risk_level,
            @Query("status")int status,
            @Query("open_object")int open_object,
            @Query("currency")int currency
    );

    /**
     * A form POST with generic keys; page and the four int params are always sent, and the payload
     * is parsed as one RecordListBean.
     */
    @FormUrlEncoded
    @POST("open_fund/get_profit_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getProfitList(@Field("param1") String param1, @Field("page") int page, @Field("param3") int param3, @Field("param4") int param4, @Field("param5") int param5, @Field("param6") int param6);

    /**
     * Sends the record id under fund_record_id, whereas fetchHoldFinanceDetail and
     * fetchHoldFundDetail send it as the query parameter fr_id.
     */
    @FormUrlEncoded
    @POST("open_fund/get_regular_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> getRegularAssetDetail(@Field("fund_record_id") String fundRecordId);

    /**
     * Uses the regularFund path prefix rather than open_fund and sends fund_id in the query string
     * instead of a form body.
     */
    @GET("regularFund/assetDetail")
    Observable<BaseResponse<OpenAssetDetailData>> getFundAssetDetail(@Query("fund_id") String fund_id);

    /**
     * Like renewFund it carries an int type that is always sent, but it posts the record id under
     * fund_record_id rather than fr_id.
     */
    @FormUrlEncoded
    @POST("open_fund/set_renew")
    Observable<BaseResponse<CommonData>> setRenew(@Field("fund_record_id") String fundRecordId, @Field("type") int type);

    /**
     * The amount goes under purchase_amount, not purchase_price, and there is no is_renew field,
     * unlike purchaseFund.
     */
    @FormUrlEncoded
    @POST("open_fund/purchase_fixed")
    Observable<BaseResponse<CommonData>> purchaseFixed(@Field("fund_id") String fund_id, @Field("purchase_amount") String purchaseAmount);

    /**
     * Form POST of fund_id; getPurchaseInfo below fetches the same OpenPurchaseInfoData type by
     * GET from the regularFund path.
     */
    @FormUrlEncoded
    @POST("open_fund/get_fixed_purchase_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> getFixedPurchaseInfo(@Field("fund_id") String fund_id);

    @GET("regularFund/purchase_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> getPurchaseInfo(@Query("fund_id") String fund_id);

    /**
     * getAssetDetail and getOtherAssetDetail send the same fund_id field and both parse
     * OpenAssetDetailData; only the path differs.
     */
    @FormUrlEncoded
    @POST("open_fund/get_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> getAssetDetail(@Field("fund_id") String fundId);

    @FormUrlEncoded
    @POST("open_fund/get_other_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> getOtherAssetDetail(@Field("fund_id") String fundId);
}
