package secondaryapi;

import com.callalio.bz_trade.data.model.FavoriteData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface SecondaryFavoriteApi {
    @POST("market_favorite")
    Observable<BaseResponse<FavoriteData>> getFavorites();
}
