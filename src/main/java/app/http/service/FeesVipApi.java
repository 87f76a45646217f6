/*
 * Declares the POST calls for fee rate data: the current rates, margin rates, per-pair rates for
 * the spot, margin, main and innovation paths, and changes to locked or unlocked quantities. Each
 * method returns an RxJava Observable of a BaseResponse that sends its request only when
 * subscribed.
 */
package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.vip.FeeData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeesVipApi {
    // 增加锁定数量（参数 num）
    @FormUrlEncoded
    @POST("feesvip/add_lock")
    Observable<BaseResponse<CommonData>> addFeesVipLock(@Field("num") long num);
    // 获取杠杆交易对费率
    @FormUrlEncoded
    @POST("feesvip_margin/pair_fees")
    Observable<BaseResponse<FeeData>> getMarginPairFees(@Field("trade_pair") String tradePair);
    // 获取当前费率信息
    @POST("feesvip")
    Observable<BaseResponse<FeeData>> getFeesVip();
    // 获取币币交易对费率
    @FormUrlEncoded
    @POST("feesvip/pair_fees")
    Observable<BaseResponse<FeeData>> getPairFees(@Field("trade_pair") String tradePair);

    // 获取杠杆费率信息
    @POST("feesvip_margin")
    Observable<BaseResponse<FeeData>> getMarginFeesVip();
    // 增加解锁数量（参数 num）
    @FormUrlEncoded
    @POST("feesvip/add_unlock")
    Observable<BaseResponse<CommonData>> addFeesVipUnlock(@Field("num") long num);

    /**
     * A plain POST with no form body; getInnovationFeeInfo has the same shape on the innovation
     * path.
     */
    @POST("feesvip/get_main_fee_info")
    Observable<BaseResponse<FeeData>> getMainFeeInfo();

    @POST("feesvip/get_innovation_fee_info")
    Observable<BaseResponse<FeeData>> getInnovationFeeInfo();

    /**
     * The long amount is encoded as decimal text, so 500 sends amount=500, whereas add_lock keys
     * its value as num.
     */
    @FormUrlEncoded
    @POST("feesvip/lock_dft")
    Observable<BaseResponse<CommonData>> lockDft(@Field("amount") long amount);

    @FormUrlEncoded
    @POST("feesvip/unlock_dft")
    Observable<BaseResponse<CommonData>> unlockDft(@Field("amount") long amount);

    /**
     * Keys the pair as pair, while getPairFees and getMarginPairFees use trade_pair, so the key
     * depends on which method is called.
     */
    @FormUrlEncoded
    @POST("feesvip/get_main_pair_fees")
    Observable<BaseResponse<FeeData>> getMainPairFees(@Field("pair") String pair);

    @FormUrlEncoded
    @POST("feesvip/get_innovation_pair_fees")
    Observable<BaseResponse<FeeData>> getInnovationPairFees(@Field("pair") String pair);
}
