/*
 * Declares one GET whose leading slash makes Retrofit resolve it at the host root and drop any
 * path in the base URL, so a base of host/api/ yields host/max_market_rate.
 */
package app.http.service;

import com.callalio.app.http.api.MarketRateData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.GET;

public interface MarketRateApi {

    @GET("/max_market_rate")
    Observable<BaseResponse<MarketRateData>> getMaxMarketRate();
}
