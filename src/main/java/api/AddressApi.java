package api;

import io.reactivex.Observable;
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
public interface AddressApi {
    @POST("address/get_asset_list")
    Observable<BaseResponse> getAssetList();

    @FormUrlEncoded
    @POST("deposit/currency/detail")
    Observable<BaseResponse> getAddress(@Field("currency_mark") String currency_mark, @Field("address_type") String address_type);

    @FormUrlEncoded
    @POST("address/get_current_market")
    Observable<BaseResponse> getCurrentMarket(@Field("data") String data);

    @GET("contract/instrumentList")
    Observable<BaseResponse> getInstrumentList(@Query("type") String type);

    @FormUrlEncoded
    @POST("address/get_balance_chart")
    Observable<BaseResponse> getBalanceChart(@Field("account_type") int accountType, @Field("time_range") int timeRange, @Field("currency_id") String currency_id);
}
