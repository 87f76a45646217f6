/*
 * Reward calls: info reads, lock and unlock posts, paged lock histories and receive calls. Calls
 * declared with a raw BaseResponse (lock, unlock, lockDft, unlockDft) carry untyped data, so
 * callers look only at the response itself.
 */
package service;

import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.http.api.lock.LockListData;
import com.callalio.app.http.api.lock.TrInfoData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface RewardApi {
    @POST("dft/mining_fb_info")
    Observable<BaseResponse<FbInfoData>> getFbInfo();

    /**
     * nums is an int, so only whole counts can be sent; unlock posts the same field.
     */
    @FormUrlEncoded
    @POST("reward/lock")
    Observable<BaseResponse> lock(@Field("nums") int nums);

    @POST("reward/receive_extra_reward")
    Observable<BaseResponse<FbReceiveData>> receiveExtraReward();

    @FormUrlEncoded
    @POST("reward/unlock")
    Observable<BaseResponse> unlock(@Field("nums") int nums);

    @POST("reward/get_info")
    Observable<BaseResponse<TrInfoData>> getInfo();

    /**
     * Both histories take only page and answer with LockListData; the filtered one has no filter
     * field, so its filtering is chosen on the server.
     */
    @FormUrlEncoded
    @POST("reward/get_all_lock_history")
    Observable<BaseResponse<LockListData>> getAllLockHistory(@Field("page") int page);

    @FormUrlEncoded
    @POST("reward/get_filtered_lock_history")
    Observable<BaseResponse<LockListData>> getFilteredLockHistory(@Field("page") int page);

    /**
     * amount is an int field here, so fractional amounts cannot be posted; unlockDft uses the same
     * field.
     */
    @FormUrlEncoded
    @POST("reward/lock_dft")
    Observable<BaseResponse> lockDft(@Field("amount") int amount);

    @POST("reward/receive_fb")
    Observable<BaseResponse<FbReceiveData>> receiveFb();

    @FormUrlEncoded
    @POST("reward/unlock_dft")
    Observable<BaseResponse> unlockDft(@Field("amount") int amount);
}
