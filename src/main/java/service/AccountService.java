package service;

import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.manager.ManagerListData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface AccountService {
    @POST("margin/list")
    Observable<BaseResponse<MarginListData>> getMarginList();

    @POST("account/get_manager_list")
    Observable<BaseResponse<ManagerListData>> getManagerList();
}
