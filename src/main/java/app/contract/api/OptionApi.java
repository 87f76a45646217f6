/*
 * Declares the option-trading HTTP calls as a Retrofit interface. Each method maps to one relative
 * path under the base URL of the Retrofit instance that builds it, and returns an Observable of
 * the parsed reply. Most replies come wrapped in BaseResponse with a typed payload. getKline alone
 * returns KLineData itself, so its caller reads no BaseResponse envelope. Methods marked
 * FormUrlEncoded send their arguments as form fields named by each Field annotation, and Retrofit
 * leaves a null argument out of the form. The four POST methods without that mark take no
 * arguments, and one path, option/get_task_status, is declared twice.
 */
package app.contract.api;

import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderDetailBean;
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
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface OptionApi {
    /**
     * Has no arguments and no FormUrlEncoded mark, so the POST carries no form fields. The payload
     * type is written with its full package because it is not imported.
     */
    @POST("option/get_option_asset")
    Observable<BaseResponse<com.callalio.app.Utils.webSocket.model.OptionAssetBean>> getOptionAsset();

    /**
     * Sends four String fields, with amountText under the key amount_text. Because every value is
     * a String, the caller formats the amount before calling.
     */
    @FormUrlEncoded
    @POST("option/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Field("currency") String currency, @Field("data") String data, @Field("data2") String data2, @Field("amount_text") String amountText);

    /**
     * Sits under derive/ rather than option/. Its payload is a bare list of strings inside
     * BaseResponse.
     */
    @POST("derive/transferCurrency")
    Observable<BaseResponse<List<String>>> getTransferCurrencies();

    /**
     * Same path as the overload below: this one sends both param1 and param2. A null param2 is
     * dropped, so the request then looks like the one-argument form.
     */
    @FormUrlEncoded
    @POST("option/get_task_status")
    Observable<BaseResponse<OptionTaskStatus>> getTaskStatus(@Field("param1") String param1, @Field("param2") String param2);

    /**
     * Sends only param1, so the server sees no param2 key at all rather than an empty value.
     */
    @FormUrlEncoded
    @POST("option/get_task_status")
    Observable<BaseResponse<OptionTaskStatus>> getTaskStatus(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("option/get_option_list")
    Observable<BaseResponse<OptionItemContent>> getOptionList(@Field("symbol") String symbol, @Field("expiration_date") String expirationDate);

    /**
     * intOr is an int, which Retrofit writes as its decimal text, so 2 goes out as int_or=2.
     * getOptionTab posts the same field name as a String to a different path.
     */
    @FormUrlEncoded
    @POST("option/get_option_tabs")
    Observable<BaseResponse<OptionTab>> getOptionTabs(@Field("int_or") int intOr);

    @FormUrlEncoded
    @POST("option/get_trade_guide_status")
    Observable<BaseResponse<OptionTaskStatus>> getTradeGuideStatus(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("option/get_option_items")
    Observable<BaseResponse<OptionItemContent>> getOptionItems(@Field("exercise_date") String exerciseDate, @Field("under_lying") String underLying);

    @FormUrlEncoded
    @POST("option/check_task_status")
    Observable<BaseResponse<OptionTaskStatus>> checkTaskStatus(@Field("param1") String param1, @Field("param2") String param2);

    @POST("option/get_white_list")
    Observable<BaseResponse<OptionWhite>> getWhiteList();

    @FormUrlEncoded
    @POST("option/get_option_trade_history")
    Observable<BaseResponse<OptionSuccessHistoryBean>> getOptionTradeHistory(@Field("symbol") String symbol, @Field("page_index") String pageIndex, @Field("date_type") String dateType);

    @FormUrlEncoded
    @POST("option/close_position")
    Observable<BaseResponse<OptionItemContent>> closePosition(@Field("instrument_id") String instrumentId, @Field("type") String type, @Field("order_num") String orderNum, @Field("order_type") String orderType, @Field("limit_price") String limitPrice);

    @FormUrlEncoded
    @POST("option/join_white_list")
    Observable<BaseResponse<OptionWhite>> joinWhiteList(@Field("symbol") String symbol);

    @FormUrlEncoded
    @POST("option/get_option_tab")
    Observable<BaseResponse<OptionTab>> getOptionTab(@Field("int_or") String intOr);

    @FormUrlEncoded
    @POST("option/get_order_detail")
    Observable<BaseResponse<OptionOrderDetailBean>> getOrderDetail(@Field("order_sys_id") String orderSysId);

    @POST("option/submit_order")
    Observable<BaseResponse<OptionOrderBean>> submitOrder();

    /**
     * The id goes in a field named ord_sys_id, while getOrderDetail names its id order_sys_id, so
     * the two keys are not interchangeable.
     */
    @FormUrlEncoded
    @POST("option/revoke_order")
    Observable<BaseResponse<OptionOrderBean>> revokeOrder(@Field("ord_sys_id") String ordSysId);

    @FormUrlEncoded
    @POST("option/query_orders")
    Observable<BaseResponse<OptionOrderBean>> queryOrders(@Field("page") String page, @Field("state") String state);

    @FormUrlEncoded
    @POST("option/get_option_order_history")
    Observable<BaseResponse<OptionOrderHistoryBean>> getOptionOrderHistory(@Field("symbol") String symbol, @Field("status") String status, @Field("page_index") String pageIndex, @Field("date_type") String dateType);

    @FormUrlEncoded
    @POST("option/create_order")
    Observable<BaseResponse<OptionItemContent>> createOrder(@Field("contract") String contract, @Field("side") String side, @Field("price") String price, @Field("amount") String amount, @Field("order_type") String orderType);

    /**
     * Returns KLineData directly rather than a BaseResponse, so there is no envelope status for
     * the caller to check.
     */
    @FormUrlEncoded
    @POST("option/get_kline")
    Observable<KLineData> getKline(@Field("instrument_id") String instrumentId, @Field("period_code") String periodCode, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("option/query_exercise_history")
    Observable<BaseResponse<OptionExerciseHistoryBean>> queryExerciseHistory(@Field("data") String data, @Field("param2") String param2, @Field("param3") String param3, @Field("exercise_type") String exerciseType);
}
