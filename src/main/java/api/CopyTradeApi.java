package api;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface CopyTradeApi {
    @POST("follow/v1/algo/adjust_margin")
    Observable<BaseResponse> adjustMargin(@Body RequestBody requestBody);

    @POST("copy_trade/get_account_type")
    Observable<BaseResponse> getAccountType(@Body RequestBody body);

    @POST("follow/v1/expert/expert_detail")
    Observable<BaseResponse> getExpertDetail(@Body RequestBody body);

    @POST("copy_trade/get_strategy")
    Observable<BaseResponse> getStrategy(@Body RequestBody body);

    @POST("copy_trade/update_strategy")
    Observable<BaseResponse> updateStrategy(@Body RequestBody body);
}
