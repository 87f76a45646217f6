package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.margin.ShareConfigData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ShareConfigApi {
    @POST("margin/share_config")
    Observable<BaseResponse<ShareConfigData>> getShareConfig();

    @POST("share_config/get_simulation_account")
    Observable<BaseResponse<CommonData>> getSimulationAccount();

    @POST("share_config/fetch_config")
    Observable<BaseResponse<ShareConfigData>> fetchConfig();

    @POST("share_config/get_common_config")
    Observable<BaseResponse> getCommonConfig();
}
