/*
 * Declares deposit and coin requests for Retrofit, each returning an RxJava Observable; form
 * methods post @Field values under the annotation keys, and the rest post an empty body.
 */
package api;

import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.recharge.RechargeWithdrawListData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface CoinApi {
    /**
     * getAssetList, getCoinList and getCoinInfo post to different paths, but all parse their data
     * as AssetData.
     */
    @POST("coin/get_asset_list")
    Observable<BaseResponse<AssetData>> getAssetList();

    @FormUrlEncoded
    @POST("coin/get_record_list")
    Observable<BaseResponse<RechargeWithdrawListData>> getRecordList(@Field("coin_mark") String coinMark, @Field("data") String data, @Field("data2") String data2, @Field("type_filter") String typeFilter);

    @FormUrlEncoded
    @POST("coin/refresh_address")
    Observable<BaseResponse<AddressData>> refreshAddress(@Field("currency_mark") String currency_mark, @Field("address") String address);

    /**
     * Same path and keys as AddressApi.getAddress, but here the data is typed as AddressData, so
     * this declaration is the one that yields a parsed address.
     */
    @FormUrlEncoded
    @POST("deposit/currency/detail")
    Observable<BaseResponse<AddressData>> getAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String address_type);

    @POST("coin/get_pay_usdt_info")
    Observable<BaseResponse<PayUsdtData>> getPayUsdtInfo();

    @POST("coin/get_coin_list")
    Observable<BaseResponse<AssetData>> getCoinList();

    @FormUrlEncoded
    @POST("coin/accelerate_deposit")
    Observable<BaseResponse> accelerateDeposit(@Field("hash_id") String hashId, @Field("coin_id") String coinId);

    @POST("coin/get_coin_info")
    Observable<BaseResponse<AssetData>> getCoinInfo();

    /**
     * Like getAddress it sends currency_mark and address_type, but to coin/get_deposit_address.
     */
    @FormUrlEncoded
    @POST("coin/get_deposit_address")
    Observable<BaseResponse<AddressData>> getDepositAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String addressType);

    /**
     * The data is expected to be a JSON array of strings.
     */
    @POST("coin/get_tips")
    Observable<BaseResponse<ArrayList<String>>> getTips();
}
