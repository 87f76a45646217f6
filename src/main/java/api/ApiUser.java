package api;

import com.callalio.app.http.api.config.ConfigData;

import java.util.ArrayList;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * User settings requests: the fiat currencies the valuation can be shown in.
 */
public interface ApiUser {

    /**
     * 获取法币汇率
     */
    @POST("rate/rate_list")
    Observable<BaseResponse<ArrayList<ConfigData>>> getRateList();
}
