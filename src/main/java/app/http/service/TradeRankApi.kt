package app.http.service

import io.reactivex.Observable
import com.callalio.bz_trade.data.model.TradeRankInfo
import me.goldze.mvvmhabit.http.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.ArrayList

/**
 * Retrofit service for trade rankings. The response is a bare list, not a wrapper object.
 */
interface TradeRankApi {
    //排名
    @FormUrlEncoded
    @POST("revision/v1/rank_info")
    fun getRankInfo(
        @Field("rank_type") rankType: String,
    ): Observable<BaseResponse<ArrayList<TradeRankInfo>>>
}
