/*
 * Simulated trading calls: positions, transfers, leverage, margin logs, common data and the
 * manager list, mostly under simulation/, with margin/list, margin/share_config,
 * margin/close_position and asset_trade outside it. getCommonData and getDetails are declared with
 * a raw BaseResponse, so their data reaches subscribers untyped.
 */
package service;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarkIdData;
import io.reactivex.Observable;
import java.util.HashMap;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface SimulationApi {
    @POST("margin/list")
    Observable<BaseResponse<MarginListData>> getMarginList();

    /**
     * position2 goes as one string field; its content is built by the caller.
     */
    @FormUrlEncoded
    @POST("simulation/update_position")
    Observable<BaseResponse<PositionData>> updatePosition(@Field("position2") String position2);

    @POST("simulation/get_positions")
    Observable<BaseResponse<PositionData>> getPositions();

    @POST("margin/share_config")
    Observable<BaseResponse<ShareConfigData>> getShareConfig();

    @POST("simulation/get_common_data")
    Observable<BaseResponse> getCommonData();

    @POST("asset_trade")
    Observable<BaseResponse<AssetTradeBean>> getAssetTrade();

    @POST("simulation/get_details")
    Observable<BaseResponse> getDetails();

    /**
     * from and to are int codes, while amount is a string, so its digits reach the server as the
     * caller formatted them.
     */
    @FormUrlEncoded
    @POST("simulation/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Field("currency") String currency, @Field("from") int from, @Field("to") int to, @Field("amount") String amount);

    /**
     * Uses the margin/ path although declared here, and answers with PositionData like
     * getPositions and updatePosition.
     */
    @FormUrlEncoded
    @POST("margin/close_position")
    Observable<BaseResponse<PositionData>> closePosition(@Field("trade_pair") String tradePair);

    @FormUrlEncoded
    @POST("simulation/get_mark_id")
    Observable<BaseResponse<MarkIdData>> getMarkId(@Field("pair_val") String pairVal);

    @POST("simulation/get_leverage")
    Observable<BaseResponse<MarginListData>> getLeverage();

    /**
     * Each map entry becomes one form field, so the caller decides which filter and page keys are
     * sent; Retrofit throws when the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("simulation/get_margin_logs")
    Observable<BaseResponse<MarginLogData>> getMarginLogs(@FieldMap HashMap<String, String> param);

    @POST("simulation/get_simulation")
    Observable<BaseResponse<CommonData>> getSimulation();

    /**
     * Same ManagerListData type as account/get_manager_list, from the simulation path.
     */
    @POST("simulation/get_manager_list")
    Observable<BaseResponse<ManagerListData>> getManagerList();

    @POST("simulation/check_transfer")
    Observable<BaseResponse<AppUtils>> checkTransfer();
}
