package api;

import com.callalio.app.http.api.dft.FbData;
import com.callalio.app.http.api.dft.MiniData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface DftHisApi {
    @FormUrlEncoded
    @POST("dft/fb_history")
    Observable<BaseResponse<FbData>> getFbHistory(@Field("page") int page, @Field("month") String month);

    @FormUrlEncoded
    @POST("dft/mining_history")
    Observable<BaseResponse<MiniData>> getMiningHistory(@Field("page") int page, @Field("month") String month);
}
