/*
 * Declares two form-posted calls under dft/ that fetch paged history for a given month. One parses
 * into MiniData and the other into FbData, each wrapped in a BaseResponse envelope.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.dft.FbData;
import com.callalio.app.http.api.dft.MiniData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MiningHistoryApi {

    @FormUrlEncoded
    @POST("dft/mining_history")
    Observable<BaseResponse<MiniData>> getMiningHistory(@Field("page") int page, @Field("month") String month);

    @FormUrlEncoded
    @POST("dft/fb_history")
    Observable<BaseResponse<FbData>> getFbHistory(@Field("page") int page, @Field("month") String month);

}
