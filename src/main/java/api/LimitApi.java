package api;

import com.callalio.app.http.api.trade.LimitData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface LimitApi {
    @POST("limit/get_asset_limits")
    Observable<BaseResponse<LimitData>> getAssetLimits();

    @POST("limit/get_limits")
    Observable<BaseResponse<LimitData>> getLimits();
}
