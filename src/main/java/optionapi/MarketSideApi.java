package optionapi;

import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.http.api.option.OptionItemContent;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface MarketSideApi {
    @FormUrlEncoded
    @POST("market_side/request_option")
    Observable<BaseResponse<OptionItemContent>> requestOption(@Field("instrument_id") String instrumentId, @Field("side") String side, @Field("user_name") String userName, @Field("sub_uid") String subUid, @Field("api_label") String apiLabel);

    @FormUrlEncoded
    @POST("market_side/get_order_detail")
    Observable<BaseResponse<OptionOrderDetailBean>> getOrderDetail(@Field("order_sys_id") String orderSysId);
}
