package gen.main.app.http.service;

import com.callalio.app.http.api.asset.MarginLogData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface MarginLogService {
    @FormUrlEncoded
    @POST("margin_log/get_finance_log")
    Observable<BaseResponse<MarginLogData>> getFinanceLog(@Field("coin_code") String coinCode, @Field("type_id") int typeId, @Field("period") int period, @Field("type") int type);
}
