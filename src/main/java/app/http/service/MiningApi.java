/*
 * Declares mining endpoints that read mining info and lock or unlock an int amount sent as a form
 * field.
 */
package app.http.service;

import com.callalio.app.http.api.lock.InfoData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MiningApi {

    @POST("mining/info")
    Observable<BaseResponse<InfoData>> getMiningInfo();

    /**
     * A value of 50 is sent as locked_num=50, and the response stays raw.
     */
    @FormUrlEncoded
    @POST("mining/lock")
    Observable<BaseResponse> lockMining(@Field("locked_num")int locked_num);

    @FormUrlEncoded
    @POST("mining/unlock")
    Observable<BaseResponse> unlockMining(@Field("unlocked_num")int unlocked_num);
}
