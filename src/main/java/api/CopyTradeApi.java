package api;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface CopyTradeApi {
    @POST("follow/v1/algo/adjust_margin")
    Observable<BaseResponse> adjustMargin(@Body JsonObject requestBody);

    @POST("copy_trade/get_account_type")
    Observable<BaseResponse> getAccountType(@Body JsonObject body);

    @POST("follow/v1/expert/expert_detail")
    Observable<BaseResponse> getExpertDetail(@Body JsonObject body);

    @POST("copy_trade/get_strategy")
    Observable<BaseResponse> getStrategy(@Body JsonObject body);

    @POST("copy_trade/update_strategy")
    Observable<BaseResponse> updateStrategy(@Body JsonObject body);
}
