package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface AssetService {
    @FormUrlEncoded
    @POST("asset/get_assets")
    Observable<BaseResponse<AssetData>> getAssets(@Field("param1") String param1);

    @POST("asset/get_total_balance")
    Observable<BaseResponse<CommonData>> getTotalBalance();

    @POST("asset/get_total_estimate")
    Observable<BaseResponse<CommonData>> getTotalEstimate();
}
