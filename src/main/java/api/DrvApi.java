package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.MyPositionData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface DrvApi {
    @FormUrlEncoded
    @POST("contract/changeUseMargin")
    Observable<BaseResponse<MyPositionData>> changeUseMargin(@Field("instrument_id") String instrumentId, @Field("posi_direction") String posiDirection, @Field("change_type") int changeType, @Field("amount") String amount);

    @POST("drv/get_subsidy")
    Observable<BaseResponse<CommonData>> getSubsidy();

    @FormUrlEncoded
    @POST("drv/get_next_time")
    Observable<BaseResponse<CommonData>> getNextTime(@Field("type") int type);

    @POST("drv/get_drv_info")
    Observable<BaseResponse> getDrvInfo(@Body RequestBody body);
}
