package apiservice;

import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.http.api.manager.OperateListData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface FundApiService {
    @POST("fund/get_fund_list")
    Observable<BaseResponse<FundListData>> getFundList();

    @GET("derive/operateList")
    Observable<BaseResponse<OperateListData>> getOperateList();
}
