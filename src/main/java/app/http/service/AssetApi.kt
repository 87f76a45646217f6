/*
 * Declares Retrofit endpoints for reading a user's assets: account and currency lists, balances
 * per account type, chart series, banners, margin and wealth holdings, deposit details and
 * redemption of offline currencies. Requests come in three styles: GET with no parameters or with
 * query parameters, form-encoded POST whose @Field values make up the body, and POST that carries
 * either a RequestBody the caller built or nothing. Every call returns an RxJava Observable that
 * wraps BaseResponse. Some data types are declared nullable (with ?), so a response can arrive
 * with no data. Others are left as Any for the caller to interpret.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.app.http.api.asset.AssetData
import com.callalio.app.http.api.asset.HyAssetData
import com.callalio.app.http.api.asset.MarginListData
import com.callalio.app.http.api.asset.RechargeDrawListData
import com.callalio.app.http.api.asset.WealthProductAssetData
import com.callalio.app.http.api.balance.BalanceAssetListData
import com.callalio.app.http.api.balance.BalanceCurrencyListData
import com.callalio.app.http.api.balance.BalanceLineChartData
import com.callalio.app.http.api.balance.BalanceMainAssetData
import com.callalio.app.http.api.balance.IndexMarkData
import com.callalio.app.http.api.index.BannerListData
import com.callalio.app.http.api.manager.ManagerListData
import com.callalio.app.http.api.otc.OtcAssetData
import com.callalio.app.ui.model.CurrencyOfflineList
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import retrofit2.http.Query
/**
 * Retrofit's create() builds the implementation at runtime, and each abstract method maps to
 * exactly one HTTP call.
 */
interface AssetApi {
    //查询个人币种账户列表
    @GET("asset/v1/currency_list")
    fun getCurrencyList(): Observable<BaseResponse<BalanceCurrencyListData?>>

    //查询指定币种资产日资产
    @FormUrlEncoded
    @POST("asset/v1/line_chart")
    fun getLineChart(
        @Field("asset_type") assetType: Int,
        @Field("line_type") lineType: Int
    ): Observable<BaseResponse<BalanceLineChartData?>>

    //离线币种列表
    @POST("currency/offline/list")
    fun getOfflineCurrencyList(): Observable<BaseResponse<CurrencyOfflineList>>

    //离线赎回
    @POST("currency/offline/redeem")
    @FormUrlEncoded
    fun redeemOfflineCurrency(@Field("currency_mark") currencyMark: String): Observable<BaseResponse<CurrencyOfflineList>>

    //查询币币账户
    @POST("currency/v1/spot")
    fun getCurrencySpotAsset(): Observable<BaseResponse<AssetData>>

    //现货资产
    @POST("asset/v1/spot")
    fun getSpotAsset(): Observable<BaseResponse<AssetData>>

    //资产总览
    @GET("asset/v1/overview")
    fun getAssetOverview(): Observable<BaseResponse<BalanceAssetListData>>

    //合约资产
    @POST("contract_asset/v1/asset")
    fun getContractAsset(): Observable<BaseResponse<HyAssetData>>

    //衍生品账户
    @GET("asset/v1/derive_asset")
    fun getDeriveAsset(): Observable<BaseResponse<ManagerListData>>

    //banner列表
    @GET("asset/v1/banner")
    fun getBannerList(): Observable<BaseResponse<BannerListData>>

    //资产折线图
    @FormUrlEncoded
    @POST("asset/v1/total_list")
    fun getTotalAssetList(
        @Field("time_type") time_type: Int,
        @Field("asset_type") asset_type: Int
    ): Observable<BaseResponse<BalanceMainAssetData?>>

    //OTC账户
    @POST("asset/v1/otc")
    fun getOtcAsset(): Observable<BaseResponse<OtcAssetData>>

    /**
     * Asks for the same BalanceLineChartData shape as getLineChart, narrowed to one currency by
     * currency_id. All three fields are non-null Ints, so every one of them is always posted.
     */
    @FormUrlEncoded
    @POST("asset/v1/currency/line_chart")
    fun getCurrencyLineChart(
        @Field("asset_type") asset_type: Int,
        @Field("line_type") line_type: Int,
        @Field("currency_id") currency_id: Int
    ): Observable<BaseResponse<BalanceLineChartData?>>

    /**
     * This POST has no parameters, so Retrofit sends it with an empty request body.
     */
    @POST("revision/v1/get_mark")
    fun getIndexMark(): Observable<BaseResponse<IndexMarkData>>

    @POST("asset/v1/margin")
    fun getMarginList(): Observable<BaseResponse<MarginListData?>>

    /**
     * The body is a RequestBody the caller assembles instead of form fields, so its encoding is
     * set wherever that body is built.
     */
    @POST("aggFund/v1/assetList")
    fun getWealthProductAssets(@Body values: RequestBody): Observable<BaseResponse<WealthProductAssetData?>>

    /**
     * 充提记录
     */
    @POST("withdraw/history/list")
    fun getRechargeDrawList(): Observable<BaseResponse<RechargeDrawListData>>

    /**
     * currency_id is a String here but an Int in getCurrencyLineChart. Form encoding turns both
     * into text on the wire, so the two look the same to the server.
     */
    @FormUrlEncoded
    @POST("asset/get_balance_line_chart")
    fun getBalanceLineChart(@Field("account_type") accountType: Int, @Field("code") code: String, @Field("currency_id") currency_id: String): Observable<BaseResponse<Any>>

    @POST("asset/get_asset_list")
    fun getAssetList(): Observable<BaseResponse<AssetData>>

    @POST("asset/get_recharge_assets")
    fun getRechargeAssets(): Observable<BaseResponse<AssetData>>

    /**
     * Both fields are non-null, so currency_mark and address_type are always posted together. The
     * result is left untyped for the caller to read.
     */
    @FormUrlEncoded
    @POST("deposit/currency/detail")
    fun getAddress(@Field("currency_mark") currency_mark: String, @Field("address_type") address_type: String): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("asset/get_current_market")
    fun getCurrentMarket(@Field("data") data: String): Observable<BaseResponse<Any>>

    /**
     * type is added to the URL as a query string (?type=...) rather than placed in a body.
     */
    @GET("contract/instrumentList")
    fun getInstrumentList(@Query("type") type: String): Observable<BaseResponse<Any>>

    /**
     * Like getBalanceLineChart, this takes an account type and a string currency_id. It sends
     * time_range in place of code, and all three values are always posted.
     */
    @FormUrlEncoded
    @POST("asset/get_balance_chart")
    fun getBalanceChart(@Field("account_type") accountType: Int, @Field("time_range") timeRange: Int, @Field("currency_id") currency_id: String): Observable<BaseResponse<Any>>

    /**
     * Another parameterless POST that returns AssetData, the same type as getAssetList,
     * getRechargeAssets, getSpotAsset and getCurrencySpotAsset.
     */
    @POST("asset/get_assets")
    fun getAssets(): Observable<BaseResponse<AssetData>>
}
