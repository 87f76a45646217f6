package app.http.service;

import am.l_2;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.stake.StakeListData;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * Retrofit service for staking. Every call returns an l_2 wrapping an a_2 envelope, so callers
 * read the payload from the envelope.
 */
public interface StakeApi {

    @POST("stake/list")
    l_2<a_2<ArrayList<StakeListData>>> list();

    @POST("stake/get_currency")
    l_2<a_2<ArrayList<StakeListData>>> getStakeCurrencies();

    @FormUrlEncoded
    @POST("stake/get_asset")
    l_2<a_2<StakeData>> getStakeAsset(@Field("lock_currency_mark") String lockCurrencyMark);

    @FormUrlEncoded
    @POST("stake/detail")
    l_2<a_2<StakeData>> getStakeDetail(@Field("order_no") String orderNo,
                                                      @Field("type") String type);

    @FormUrlEncoded
    @POST("stake/lock")
    l_2<a_2<StakeData>> lockStake(@Field("lock_currency_mark") String lockCurrencyMark,
                                                    @Field("lock_num") String lockNum);

    /**
     * The redeem form key is lock_order_no, not order_no as in stake/detail, even though the
     * parameter has the same name.
     */
    @FormUrlEncoded
    @POST("stake/redeem")
    l_2<a_2<StakeData>> redeemStake(@Field("lock_order_no") String orderNo);
}
