/*
 * Declares Retrofit endpoints for asset, financial-product, reward and transfer requests. Each
 * method returns an RxJava Observable that wraps the reply in BaseResponse, with either a typed or
 * a raw payload. Retrofit builds the implementation, and no request is made until a caller
 * subscribes; each subscription issues its own request. The methods share no state, and the
 * interface imposes no call order. GET methods put their arguments in the query string,
 * form-encoded POSTs put them in the body as fields, and POSTs without parameters send no fields.
 */
package app.http.service;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.manager.WealthTypeData;

import java.util.HashMap;

import com.callalio.app.http.api.finance.FinanceAnnualData;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.http.api.finance.FinanceRewardHistoryData;
import com.callalio.app.http.api.finance.FinanceRewardHistoryDetailData;
import com.callalio.app.http.api.finance.FinanceShareData;
import retrofit2.http.Query;
public interface FinanceApi {

    //合约财务记录
    @GET("finance/v1/derive")
    Observable<BaseResponse<FinanceRecordData>> fetchDeriveRecords(@QueryMap HashMap<String, String> map);

    //资产详情
    @FormUrlEncoded
    @POST("asset")
    Observable<BaseResponse<AssetData>> getAssetByType(
            @Field("type") String type
    );

    //理财类型列表
    @GET("finance/v1/finType")
    Observable<BaseResponse<LogData>> fetchFinTypeList();

    //现货财务记录
    @GET("finance/v1/spot")
    Observable<BaseResponse<LogData>> fetchSpotRecords(@QueryMap HashMap<String, String> map);

    // 合约类型
    @GET("finance/v1/deriveType")
    Observable<BaseResponse<WealthTypeData>> fetchDeriveTypeList();


    /**
     * No annotation marks this POST as form-encoded and it takes no arguments, so it sends an
     * empty body; the CommonData reply is its only output.
     */
    @POST("newinvite/number")
    Observable<BaseResponse<CommonData>> claimInviteNumber();

    /**
     * Overloaded with the no-argument getAssetList below, on the same path. This form sends param1
     * as a form field and parses the payload as AssetData. Retrofit drops a null param1 from the
     * body rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("finance/get_asset_list")
    Observable<BaseResponse<AssetData>> getAssetList(@Field("param1") String param1);

    /**
     * Posts with no fields and declares a raw BaseResponse, so callers get no compile-time type
     * for the payload and must interpret it themselves.
     */
    @POST("finance/get_asset_list")
    Observable<BaseResponse> getAssetList();

    @POST("finance/get_asset_number")
    Observable<BaseResponse<CommonData>> getAssetNumber();

    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<FinanceCurrencyData>> getCurrencyList();

    /**
     * All three values travel as strings, so amount keeps whatever decimal text the caller
     * formats, for example "12.50", with no numeric conversion on the client.
     */
    @FormUrlEncoded
    @POST("financing/transfer-out")
    Observable<BaseResponse<FinanceCurrencyData>> transferOut(@Field("to_source") String toSource, @Field("amount") String amount, @Field("currency_id") String currencyId);

    @POST("ellatix/shareinfo")
    Observable<BaseResponse<FinanceShareData>> getShareInfo();

    @POST("finance/claim_reward")
    Observable<BaseResponse<FinanceRewardData>> claimReward();

    @POST("finance/get_reward_info")
    Observable<BaseResponse<FinanceRewardData>> getRewardInfo();

    @POST("financing/index")
    Observable<BaseResponse<FinanceIndexData>> index();

    @POST("finance/recom")
    Observable<BaseResponse<FinanceRecomData>> recom();

    /**
     * The single data field carries whatever string the caller builds; no structure is imposed on
     * it here, and getRewardHistory below uses the same key.
     */
    @FormUrlEncoded
    @POST("finance/get_reward_history_detail")
    Observable<BaseResponse<FinanceRewardHistoryDetailData>> getRewardHistoryDetail(@Field("data") String data);

    @FormUrlEncoded
    @POST("finance/get_reward_history")
    Observable<BaseResponse<FinanceRewardHistoryData>> getRewardHistory(@Field("data") String data);

    /**
     * Mirrors transferOut with the same amount and currency_id fields, but the direction argument
     * is sent under the key source instead of to_source, so the two cannot share a field map.
     */
    @FormUrlEncoded
    @POST("financing/transfer-in")
    Observable<BaseResponse<FinanceCurrencyData>> transferIn(@Field("source") String source, @Field("amount") String amount, @Field("currency_id") String currencyId);

    @POST("finance/sign")
    Observable<BaseResponse<FinanceShareData>> sign();

    @FormUrlEncoded
    @POST("deposit/currency/detail")
    Observable<BaseResponse> getAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String address_type);

    @FormUrlEncoded
    @POST("finance/get_current_market")
    Observable<BaseResponse> getCurrentMarket(@Field("data") String data);

    /**
     * A null type is left out of the query string entirely, and the payload is raw.
     */
    @GET("contract/instrumentList")
    Observable<BaseResponse> getInstrumentList(@Query("type") String type);

    /**
     * accountType and timeRange are primitive ints, so they are always sent, even as 0, while a
     * null currency_id is left out of the form.
     */
    @FormUrlEncoded
    @POST("finance/get_balance_chart")
    Observable<BaseResponse> getBalanceChart(@Field("account_type") int accountType, @Field("time_range") int timeRange, @Field("currency_id") String currency_id);

    @GET("financing/annual")
    Observable<BaseResponse<FinanceAnnualData>> getFinanceAnnual();
}
