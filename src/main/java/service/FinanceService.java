package service;

import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface FinanceService {
    @POST("finance/get_auto_transfer_info")
    Observable<BaseResponse<FinanceAutoTransferInfo>> getAutoTransferInfo();

    @POST("finance/update_auto_transfer")
    Observable<BaseResponse<FinanceAutoTransferInfo>> updateAutoTransfer(@Body RequestBody body);
}
