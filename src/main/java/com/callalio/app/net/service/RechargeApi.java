package com.callalio.app.net.service;

import com.callalio.app.http.api.recharge.RechargeData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface RechargeApi {
    @FormUrlEncoded
    @POST("recharge/submit_withdraw")
    Observable<BaseResponse<RechargeData>> submitWithdraw(@Field("withdraw_id") String withdraw_id);
}
