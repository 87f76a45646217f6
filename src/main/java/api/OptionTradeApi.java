/*
 * Declares the Retrofit endpoints for option trading: order history and lists, placing and
 * cancelling orders, closing positions, looking up option items and tabs, task and whitelist
 * status, exercise and trade history, and K-line data. Each method returns an RxJava Observable,
 * so no request is sent until a caller subscribes, and each subscription sends its own request.
 * Paths are relative and resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package api;

import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.http.api.option.OptionTaskStatus;
import com.callalio.app.http.api.option.OptionWhite;
import com.callalio.bz_trade.data.model.KLineData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface OptionTradeApi {
    /**
     * The int type is posted as its decimal text, so 2 becomes type=2. page and num are already
     * strings, so callers format them.
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse> getOrderHistory(@Field("page") String page, @Field("num") String limit, @Field("type") int type, @Field("kind") String kind);

    @FormUrlEncoded
    @POST("option_trade/get_option_task_status")
    Observable<BaseResponse<OptionTaskStatus>> getOptionTaskStatus(@Field("param1") String param1, @Field("param2") String param2);

    /**
     * Posts to the same path and fields as TradeApi.closePosition but reads data as
     * OptionItemContent. A change to this path's response shape therefore affects both
     * declarations.
     */
    @FormUrlEncoded
    @POST("contract/closePosition")
    Observable<BaseResponse<OptionItemContent>> closePosition(@Field("instrument_id") String instrumentId, @Field("type") String type, @Field("order_num") String orderNum, @Field("order_type") String orderType, @Field("limit_price") String limitPrice);

    @FormUrlEncoded
    @POST("option_trade/get_option_items")
    Observable<BaseResponse<OptionItemContent>> getOptionItems(@Field("symbol") String symbol, @Field("notice_date") String noticeDate);

    @FormUrlEncoded
    @POST("option_trade/join_white_list")
    Observable<BaseResponse> joinWhiteList(@Field("symbol") String symbol);

    @FormUrlEncoded
    @POST("option_trade/get_option_tabs")
    Observable<BaseResponse> getOptionTabs(@Field("int_or") String intOr);

    @FormUrlEncoded
    @POST("option_trade/get_task_status")
    Observable<BaseResponse> getTaskStatus(@Field("param1") String param1);

    /**
     * Unlike the other methods here, the body is read straight into KLineData rather than through
     * a BaseResponse wrapper. No envelope code or message reaches the caller.
     */
    @FormUrlEncoded
    @POST("option_trade/get_kline")
    Observable<KLineData> getKline(@Field("instrument_id") String instrumentId, @Field("new_time_final") String newTimeFinal, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("option_trade/get_order_detail")
    Observable<BaseResponse<OptionOrderDetailBean>> getOrderDetail(@Field("sys_id") String sysId);

    @FormUrlEncoded
    @POST("option_trade/get_trade_history")
    Observable<BaseResponse> getTradeHistory(@Field("symbol") String symbol, @Field("page") int page, @Field("datetype") String datetype);

    @POST("option_trade/get_option_white")
    Observable<BaseResponse<OptionWhite>> getOptionWhite();

    @FormUrlEncoded
    @POST("option_trade/get_exercise_history")
    Observable<BaseResponse<OptionExerciseHistoryBean>> getExerciseHistory(@Field("page_num") String pageNum, @Field("param2") String param2, @Field("param3") String param3, @Field("pair_filter") String pairFilter);

    @POST("order/cancel_all")
    Observable<BaseResponse<OptionOrderBean>> cancelAllOrders();

    /**
     * Shares the bare cancel path and the order_id field with TradeApi.cancelOrder. Only the
     * declared response type differs.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<OptionOrderBean>> cancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("option_trade/get_order_list")
    Observable<BaseResponse<OptionOrderBean>> getOrderList(@Field("page_num") String pageNum, @Field("page_size") String pageSize);

    @FormUrlEncoded
    @POST("option_trade/place_order")
    Observable<BaseResponse<OptionItemContent>> placeOrder(@Field("instrument_id") String instrumentId, @Field("side") String side, @Field("volume") String volume, @Field("price") String price, @Field("type") String type);
}
