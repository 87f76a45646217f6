/*
 * Declares endpoints under dft/ for reading and claiming FB rewards, adding locked or unlocked
 * amounts, paging through the lock and unlock histories, and reading and claiming trade rewards.
 * Amounts and page numbers are sent as int form fields, and each call runs when its Observable is
 * subscribed.
 */
package app.http.service;

import com.callalio.app.http.api.lock.FbInfoData;
import com.callalio.app.http.api.lock.FbReceiveData;
import com.callalio.app.http.api.lock.LockListData;
import com.callalio.app.http.api.lock.TrInfoData;
import com.callalio.app.http.api.lock.TrReceiveData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LockApi {

    @POST("dft/mining_fb_info")
    Observable<BaseResponse<FbInfoData>> getFbInfo();

    /**
     * Claims the extra (FB) mining reward that getFbInfo reports; a POST with no body.
     */
    @POST("dft/mining_fb_receive")
    Observable<BaseResponse<FbReceiveData>> receiveExtraReward();

    /**
     * locked_num is an int, so only whole amounts can be sent; 100 is written as locked_num=100.
     */
    @FormUrlEncoded
    @POST("dft/lockedadd")
    Observable<BaseResponse> addLockedAmount(@Field("locked_num")int locked_num);

    @FormUrlEncoded
    @POST("dft/unlockedadd")
    Observable<BaseResponse> addUnlockedAmount(@Field("unlocked_num")int unlocked_num);

    @FormUrlEncoded
    @POST("dft/locked_list")
    Observable<BaseResponse<LockListData>> getLockedList(@Field("page")int page);

    @FormUrlEncoded
    @POST("dft/unlocked_list")
    Observable<BaseResponse<LockListData>> getUnlockedList(@Field("page")int page);

    /**
     * Info and claim calls come in pairs, as getFbInfo and receiveExtraReward do.
     */
    @POST("dft/trade_reward_info")
    Observable<BaseResponse<TrInfoData>> getTradeRewardInfo();

    @POST("dft/trade_reward_receive")
    Observable<BaseResponse<TrReceiveData>> receiveTradeReward();
}
