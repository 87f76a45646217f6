/*
 * Declares the staking endpoints, all POSTs under stake/. They list currencies and stakes, read
 * asset, info, share and detail data, and lock, stake, redeem or cancel an order.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.stake.StakeListData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * Retrofit service for staking. Every call returns an Observable wrapping a BaseResponse envelope, so callers
 * read the payload from the envelope.
 */
public interface StakeApi {

    /**
     * list, getStakeCurrencies and getStakeList take no arguments, post an empty body, and all
     * parse into ArrayList<StakeListData>; only their paths differ.
     */
    @POST("stake/list")
    Observable<BaseResponse<ArrayList<StakeListData>>> list();

    @POST("stake/get_currency")
    Observable<BaseResponse<ArrayList<StakeListData>>> getStakeCurrencies();

    @FormUrlEncoded
    @POST("stake/get_asset")
    Observable<BaseResponse<StakeData>> getStakeAsset(@Field("lock_currency_mark") String lockCurrencyMark);

    @FormUrlEncoded
    @POST("stake/detail")
    Observable<BaseResponse<StakeData>> getStakeDetail(@Field("order_no") String orderNo,
                                                      @Field("type") String type);

    /**
     * The amount is a String, so lockStake("X", "10") posts lock_currency_mark=X&lock_num=10 with
     * the text exactly as given.
     */
    @FormUrlEncoded
    @POST("stake/lock")
    Observable<BaseResponse<StakeData>> lockStake(@Field("lock_currency_mark") String lockCurrencyMark,
                                                    @Field("lock_num") String lockNum);

    /**
     * Sends the order number under lock_order_no, while cancelStake and getStakeDetail use
     * order_no, so the same value travels under different keys.
     */
    @FormUrlEncoded
    @POST("stake/redeem")
    Observable<BaseResponse<StakeData>> redeemStake(@Field("lock_order_no") String orderNo);

    @FormUrlEncoded
    @POST("stake/cancel_stake")
    Observable<BaseResponse<StakeData>> cancelStake(@Field("order_no") String orderNo);

    @FormUrlEncoded
    @POST("stake/get_stake_share")
    Observable<BaseResponse<StakeData>> getStakeShare(@Field("order_id") String orderId, @Field("currency_name") String currencyName);

    @POST("stake/get_stake_list")
    Observable<BaseResponse<ArrayList<StakeListData>>> getStakeList();

    @FormUrlEncoded
    @POST("stake/get_stake_info")
    Observable<BaseResponse<StakeData>> getStakeInfo(@Field("currency_mark") String currency_mark);

    @FormUrlEncoded
    @POST("stake/stake")
    Observable<BaseResponse<StakeData>> stake(@Field("currency_mark") String currency_mark, @Field("stake_amount") String stakeAmount);
}
