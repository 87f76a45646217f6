package service;

import com.callalio.app.http.api.asset.HyAssetData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface HyService {
    @POST("hy/get_hy_assets")
    Observable<BaseResponse<HyAssetData>> getHyAssets();
}
