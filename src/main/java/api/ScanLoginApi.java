package api;

import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ScanLoginApi {
    @FormUrlEncoded
    @POST("scan_login/get_confirm_info")
    Observable<BaseResponse<ConfirmInfoData>> getConfirmInfo(@Field("scan_data") String scanData);
}
