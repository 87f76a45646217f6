/*
 * Declares the kline endpoints for option tasks, option items and tabs, whitelist status, option
 * order lists and histories, order placement and cancellation, k-line data, option assets,
 * transfers and a currency list. Each method returns an Observable that sends its request when
 * subscribed. Most replies are wrapped in BaseResponse, but getKline parses the body straight into
 * KLineData. getCurrencyList is a GET to a path outside the kline prefix.
 */
package api;

import com.callalio.app.Utils.webSocket.model.OptionAssetBean;
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.bz_trade.data.model.KLineData;
import io.reactivex.Observable;
import java.util.List;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface KlineApi {
    @FormUrlEncoded
    @POST("kline/complete_task")
    Observable<BaseResponse<OptionTaskStatus>> completeTask(@Field("param1") String param1, @Field("param2") String param2);

    @FormUrlEncoded
    @POST("kline/get_option_items")
    Observable<BaseResponse<OptionItemContent>> getOptionItems(@Field("underlying") String underlying, @Field("expiry") String expiry);

    @FormUrlEncoded
    @POST("kline/get_option_tabs")
    Observable<BaseResponse<OptionTab>> getOptionTabs(@Field("type") int type);

    /**
     * Both getTaskStatus overloads post to the same path. This one sends only param1, so the
     * server receives no param2 field at all.
     */
    @FormUrlEncoded
    @POST("kline/get_task_status")
    Observable<BaseResponse<OptionTaskStatus>> getTaskStatus(@Field("param1") String param1);

    /**
     * Posts to the same endpoint as the one-argument form, with param2 added to the body.
     */
    @FormUrlEncoded
    @POST("kline/get_task_status")
    Observable<BaseResponse<OptionTaskStatus>> getTaskStatus(@Field("param1") String param1, @Field("param2") String param2);

    @FormUrlEncoded
    @POST("kline/update_task_status")
    Observable<BaseResponse<OptionTaskStatus>> updateTaskStatus(@Field("param1") String param1, @Field("param2") String param2);

    @POST("kline/get_option_white")
    Observable<BaseResponse<OptionWhite>> getOptionWhite();

    /**
     * All paging and filter values here are Strings, so the caller formats numbers itself; for
     * example, page 2 is passed as "2". A null argument leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("kline/get_option_order_history")
    Observable<BaseResponse<OptionOrderHistoryBean>> getOptionOrderHistory(@Field("symbol_name") String symbolName, @Field("order_id") String orderId, @Field("page_num") String pageNum, @Field("delay_days") String delayDays);

    @FormUrlEncoded
    @POST("kline/get_option_exercise_history")
    Observable<BaseResponse<OptionExerciseHistoryBean>> getOptionExerciseHistory(@Field("page") String page, @Field("param2") String param2, @Field("param3") String param3, @Field("filter_type") String filterType);

    @FormUrlEncoded
    @POST("kline/apply_white_list")
    Observable<BaseResponse<OptionWhite>> applyWhiteList(@Field("list_tmp") String listTmp);

    @FormUrlEncoded
    @POST("kline/cancel_option_order")
    Observable<BaseResponse<OptionOrderBean>> cancelOptionOrder(@Field("instrument_id") String instrumentId);

    @POST("kline/cancel_all_option_orders")
    Observable<BaseResponse<OptionOrderBean>> cancelAllOptionOrders();

    @FormUrlEncoded
    @POST("kline/get_option_order_list")
    Observable<BaseResponse<OptionOrderBean>> getOptionOrderList(@Field("page_size") String pageSize, @Field("page") String page);

    @FormUrlEncoded
    @POST("kline/get_option_success_history")
    Observable<BaseResponse<OptionSuccessHistoryBean>> getOptionSuccessHistory(@Field("symbol_name") String symbolName, @Field("page_num") String pageNum, @Field("nav_days") String navDays);

    /**
     * Every value, price included, is posted as the caller's String unchanged, so no number
     * formatting happens here.
     */
    @FormUrlEncoded
    @POST("kline/place_order")
    Observable<BaseResponse> placeOrder(@Field("inst_id") String instId, @Field("dir") String dir, @Field("per") String per, @Field("price") String price, @Field("order_type") String orderType);

    /**
     * The body is parsed directly into KLineData with no BaseResponse wrapper, so there is no
     * wrapper status to check. start and end go out as the caller's strings.
     */
    @FormUrlEncoded
    @POST("kline/get_kline")
    Observable<KLineData> getKline(@Field("instrument_id") String instrumentId, @Field("step") String step, @Field("start") String start, @Field("end") String end);

    @POST("kline/get_option_asset")
    Observable<BaseResponse<OptionAssetBean>> getOptionAsset();

    @FormUrlEncoded
    @POST("kline/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Field("currency") String currency, @Field("data") String data, @Field("data2") String data2, @Field("amount") String amount);

    /**
     * A GET with no query parameters. ManagerApi declares the same path with a different element
     * type, so each interface parses the list its own way.
     */
    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<List<String>>> getCurrencyList();
}
