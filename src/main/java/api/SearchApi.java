package api;

import com.callalio.app.http.api.config.SearchRecommendData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface SearchApi {
    @POST("search/get_recommend")
    Observable<BaseResponse<SearchRecommendData>> getRecommend();
}
