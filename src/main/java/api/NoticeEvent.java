/*
 * Declares the notice_event endpoints for wealth types, log filters, finance logs, wealth records,
 * assets, balance and a fetch call. Each is an Observable that is sent when subscribed. The two
 * record queries take their form fields from a map.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.asset.LogData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.manager.WealthTypeData;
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
public interface NoticeEvent {
    @POST("notice_event/get_wealth_types")
    Observable<BaseResponse<WealthTypeData>> getWealthTypes();

    @POST("notice_event/get_log_filter")
    Observable<BaseResponse<LogData>> getLogFilter();

    /**
     * Each map entry becomes one form field. A null map, key or value makes Retrofit throw
     * IllegalArgumentException before anything is sent.
     */
    @FormUrlEncoded
    @POST("notice_event/get_finance_logs")
    Observable<BaseResponse<LogData>> getFinanceLogs(@FieldMap HashMap<String, String> params);

    /**
     * Uses the same map rules as getFinanceLogs, but the reply parses into FinanceRecordData
     * instead of LogData.
     */
    @FormUrlEncoded
    @POST("notice_event/get_wealth_records")
    Observable<BaseResponse<FinanceRecordData>> getWealthRecords(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("notice_event/get_assets")
    Observable<BaseResponse<AssetData>> getAssets(@Field("param1") String param1);

    @POST("notice_event/get_balance")
    Observable<BaseResponse<CommonData>> getBalance();

    @FormUrlEncoded
    @POST("notice_event/fetch")
    Observable<BaseResponse> fetch(@Field("param1") String param1);
}
