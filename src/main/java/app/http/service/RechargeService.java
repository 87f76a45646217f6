/*
 * Retrofit POST endpoints for crypto deposits. They pick a currency (getTop5Currencies,
 * getCurrencyList, getRechargeCoins), fetch or generate a deposit address keyed by currency_mark
 * plus an address_type or label, and list deposit and withdrawal history between start_time and
 * end_time. Others speed up a transfer and read USDT pay data. All four address lookups return
 * AddressData, whichever path is used.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.recharge.RechargeWithdrawListData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * 充值与充提记录
 */
public interface RechargeService {

    /**
     * 获取充值地址
     */
    @FormUrlEncoded
    @POST("deposit/currency/detail")
    Observable<BaseResponse<AddressData>> getAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String address_type);

    /**
     * 充提记录
     */
    @FormUrlEncoded
    @POST("history/v1/list")
    Observable<BaseResponse<RechargeWithdrawListData>> getRechargeWithdrawList(@Field("currency_mark") String currency_mark, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("transfer_status") String transfer_status);

    /**
     * 币种选择
     */
    @POST("deposit/currency/top5")
    Observable<BaseResponse<ArrayList<String>>> getTop5Currencies();


    /**
     * 加速
     */
    @FormUrlEncoded
    @POST("speeds")
    Observable<BaseResponse> speedUp(@Field("ti_id") String ti_id, @Field("currency_id") String currency_id);


    /**
     * 生成地址
     */
    @FormUrlEncoded
    @POST("deposit/generate")
    Observable<BaseResponse<AddressData>> generateAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String address_type);
    /**
     * 充币提币币种列表
     */
    @POST("deposit/currency/list")
    Observable<BaseResponse<AssetData>> getCurrencyList();

    /**
     * 获取usdt支付信息
     */
    @POST("payusdt")
    Observable<BaseResponse<PayUsdtData>> getPayUsdt();

    /**
     * A POST with no parameters; its result has the same AssetData type as getCurrencyList and
     * getRechargeCoins.
     */
    @POST("deposit/get_asset_data")
    Observable<BaseResponse<AssetData>> getAssetData();

    /**
     * Returns PayUsdtData like getPayUsdt, but from a different path.
     */
    @POST("deposit/get_usdt_price")
    Observable<BaseResponse<PayUsdtData>> getUsdtPrice();

    @POST("deposit/get_recharge_coins")
    Observable<BaseResponse<AssetData>> getRechargeCoins();

    /**
     * Has the same two-field shape as getDepositAddress; only the path differs. label takes the
     * place of the address_type key used by getAddress and generateAddress.
     */
    @FormUrlEncoded
    @POST("deposit/get_address_info")
    Observable<BaseResponse<AddressData>> getAddressInfo(@Field("currency_mark") String currency_mark, @Field("label") String label);

    @FormUrlEncoded
    @POST("deposit/get_deposit_address")
    Observable<BaseResponse<AddressData>> getDepositAddress(@Field("currency_mark") String currency_mark, @Field("label") String label);
}
