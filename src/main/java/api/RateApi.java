package api;

import com.callalio.app.http.api.config.ConfigData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface RateApi {
    @POST("rate/rate_list")
    Observable<BaseResponse<ArrayList<ConfigData>>> getRateList();
}
