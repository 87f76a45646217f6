package api;

import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.manager.WealthCoinListData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface CurrencyApi {
    @FormUrlEncoded
    @POST("asset/v1/currency_logo_list")
    Observable<BaseResponse<CurrencyLogoListData>> getCurrencyLogos(@Field("c_list") String c_list);

    @POST("currency/get_wealth_coins")
    Observable<BaseResponse<WealthCoinListData>> getWealthCoins();
}
