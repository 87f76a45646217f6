package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.vip.FeeData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface FeeApi {
    @FormUrlEncoded
    @POST("feesvip/pair_fees")
    Observable<BaseResponse<FeeData>> getPairFees(@Field("trade_pair") String tradePair);

    @FormUrlEncoded
    @POST("fee/get_other_pair_fees")
    Observable<BaseResponse<FeeData>> getOtherPairFees(@Field("pair") String pair);

    @POST("fee/get_fees")
    Observable<BaseResponse<FeeData>> getFees();

    @POST("fee/get_other_fees")
    Observable<BaseResponse<FeeData>> getOtherFees();

    @FormUrlEncoded
    @POST("fee/unlock_dft")
    Observable<BaseResponse<CommonData>> unlockDft(@Field("dft") long dft);

    @FormUrlEncoded
    @POST("fee/lock_dft")
    Observable<BaseResponse<CommonData>> lockDft(@Field("dft") long dft);
}
