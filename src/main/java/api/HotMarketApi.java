/*
 * Declares the hot_market endpoints as RxJava Observables: each call sends its request when
 * subscribed, and the subscriber receives either the parsed BaseResponse or an error. Two methods
 * send a caller-built RequestBody as it is, two send one form field each, and the rest post with
 * no arguments.
 */
package api;

import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface HotMarketApi {
    /**
     * The RequestBody is sent unchanged, so the caller sets its content type. The raw BaseResponse
     * leaves the payload type undeclared, and the caller must inspect it.
     */
    @POST("hot_market/get_label_info")
    Observable<BaseResponse> getLabelInfo(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("hot_market/get_trade_rank")
    Observable<BaseResponse<ArrayList<TradeRankInfo>>> getTradeRank(@Field("range") String range);

    @POST("hot_market/get_trade_labels")
    Observable<BaseResponse<ValraTiaListInfo>> getTradeLabels();

    @POST("hot_market/get_valra_tia_list")
    Observable<BaseResponse<ValraTiaListInfo>> getValraTiaList();

    @POST("hot_market/get_label_sort")
    Observable<BaseResponse> getLabelSort(@Body RequestBody data);

    @POST("hot_market/get_label_list")
    Observable<BaseResponse<ValraTiaListInfo>> getLabelList();

    @FormUrlEncoded
    @POST("hot_market/get_rank_list")
    Observable<BaseResponse> getRankList(@Field("type") String type);

    @FormUrlEncoded
    @POST("hot_market/get_hot_ranking")
    Observable<BaseResponse<ArrayList<TradeRankInfo>>> getHotRanking(@Field("param1") String param1);
}
