package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.PurchaseInfoData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ManagerApi {
    @FormUrlEncoded
    @POST("manager/purchase")
    Observable<BaseResponse<CommonData>> purchase(@Field("fund_id") String fund_id, @Field("input_amount") String inputAmount);

    @GET("regularFund/purchase_info")
    Observable<BaseResponse<PurchaseInfoData>> getPurchaseInfo(@Query("fund_id") String fund_id);

    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getCurrencyList();
}
