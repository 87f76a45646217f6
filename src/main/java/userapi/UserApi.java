package userapi;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.InviteData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface UserApi {
    @POST("user/info")
    Observable<BaseResponse> getUserInfo();

    @POST("user/get_invite_info")
    Observable<BaseResponse<InviteData>> getInviteInfo();

    @FormUrlEncoded
    @POST("user/update_setting")
    Observable<BaseResponse<CommonData>> updateSetting(@Field("page") int page, @Field("param2") int param2);

    @FormUrlEncoded
    @POST("user/place_order")
    Observable<BaseResponse> placeOrder(@Field("market_id") String marketId, @Field("id") String id, @Field("type") String type, @Field("otype") String otype, @Field("tp_sl_price") String tpSlPrice, @Field("price") double price, @Field("tp_sl_value") String tpSlValue, @Field("size") String size, @Field("visual_size") String visualSize);

    @GET("contract/openAmount/user")
    Observable<BaseResponse> getOpenAmount();
}
