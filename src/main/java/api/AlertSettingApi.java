package api;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface AlertSettingApi {
    @POST("alert_setting/get_alert_settings")
    Observable<BaseResponse<com.callalio.bz_futures.contract.data.model.PreferenceData>> getAlertSettings();
}
