package marketapi;

import com.callalio.bz_trade.data.model.TradeRankInfo;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface RankApi {
    @FormUrlEncoded
    @POST("rank/get_rank_list")
    Observable<BaseResponse<ArrayList<TradeRankInfo>>> getRankList(@Field("param1") String param1);
}
