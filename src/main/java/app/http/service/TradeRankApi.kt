/*
 * Declares Retrofit endpoints for market rankings and price data: a rank list, index and market
 * snapshots, index history klines and minute klines. Only getRankInfo has a typed result, a list
 * of TradeRankInfo. The other calls return Any for the caller to parse.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.bz_trade.data.model.TradeRankInfo
import me.goldze.mvvmhabit.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Query
/**
 * The rank list arrives as a java.util.ArrayList inside BaseResponse, and rank_type is always
 * posted as a form field.
 */
interface TradeRankApi {
    //排名
    @FormUrlEncoded
    @POST("revision/v1/rank_info")
    fun getRankInfo(
        @Field("rank_type") rankType: String,
    ): Observable<BaseResponse<ArrayList<TradeRankInfo>>>

    /**
     * A parameterless GET whose data is left as Any.
     */
    @GET("market/index_perp")
    fun getIndexPerp(): Observable<BaseResponse<Any>>

    @GET("market")
    fun getMarketData(): Observable<BaseResponse<Any>>

    /**
     * All instrument ids travel in one query parameter string, instrument_ids.
     */
    @GET("contract/index_history_kline")
    fun getIndexHistoryKline(@Query("instrument_ids") instrument_ids: String): Observable<BaseResponse<Any>>

    /**
     * The value goes out as the form field pairs, whatever the Kotlin parameter is named.
     */
    @FormUrlEncoded
    @POST("kline/mins-kline")
    fun getMinsKline(@Field("pairs") price_currency: String): Observable<BaseResponse<Any>>
}
