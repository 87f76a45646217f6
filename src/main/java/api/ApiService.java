/*
 * Declares trading, order-history, dual-product and staking requests for Retrofit, each returning
 * an RxJava Observable that sends the request when subscribed. Form methods post their @Field
 * arguments under the annotation keys, and methods with no arguments post an empty body, except
 * getDualProductNames, which is a GET. Several endpoints page their results, but the page key
 * differs by path (page, page_no, page_index), so a caller must use the method that matches the
 * route rather than swap one for another.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.http.api.dual.DualPayConfigData;
import com.callalio.app.http.api.dual.DualPurchaseDetailData;
import com.callalio.app.http.api.dual.DualTradeHisData;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.app.http.api.trade.OrderData;
import com.callalio.app.http.api.trade.RelatedListData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("api/get_order_bill")
    Observable<BaseResponse> getOrderBill(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("api/query_job")
    Observable<BaseResponse> queryJob(@Field("symbol") String symbol, @Field("order_type") String orderType);

    /**
     * base_currency and instrument_id are the only keys; a null value for either is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("api/get_related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedList(@Field("base_currency") String baseCurrency, @Field("instrument_id") String instrumentId);

    @POST("api/get_dual_quiz_status")
    Observable<BaseResponse<String>> getDualQuizStatus();

    /**
     * The Java parameter limit is sent under the key num; type is an int written as decimal text.
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse<OrderData>> getOrderHistory(@Field("page") int page, @Field("num") int limit, @Field("type") int type, @Field("kind") String kind);

    @FormUrlEncoded
    @POST("api/get_spot_order_history")
    Observable<BaseResponse<OrderData>> getSpotOrderHistory(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page") int page, @Field("param4") int param4, @Field("data") String data, @Field("type") int type, @Field("trade_type") String tradeType);

    /**
     * Both cancel methods return JobData; the spot and margin routes differ only in path.
     */
    @FormUrlEncoded
    @POST("api/cancel_spot_order")
    Observable<BaseResponse<JobData>> cancelSpotOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("api/cancel_margin_order")
    Observable<BaseResponse<JobData>> cancelMarginOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("api/cancel_all_by_pair")
    Observable<BaseResponse<CommonData>> cancelAllByPair(@Field("trade_pair") String tradePair);

    @POST("api/cancel_all")
    Observable<BaseResponse<CommonData>> cancelAll();

    /**
     * getOrdersByPair and getOrders both post to order. The pair version adds base_id and
     * trade_id, the latter taken from the currencyId parameter, so the presence of those fields is
     * what tells the two requests apart.
     */
    @FormUrlEncoded
    @POST("order")
    Observable<BaseResponse<OrderData>> getOrdersByPair(@Field("base_id") String baseId, @Field("trade_id") String currencyId, @Field("page") int page, @Field("num") int num, @Field("kind") String kind);

    @FormUrlEncoded
    @POST("order")
    Observable<BaseResponse<OrderData>> getOrders(@Field("page") int page, @Field("num") int num, @Field("kind") String kind);

    @FormUrlEncoded
    @POST("api/get_spot_orders_by_pair")
    Observable<BaseResponse<OrderData>> getSpotOrdersByPair(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_no") int pageNo, @Field("param4") int param4, @Field("order_type_filter") String orderTypeFilter);

    @FormUrlEncoded
    @POST("api/get_spot_orders")
    Observable<BaseResponse<OrderData>> getSpotOrders(@Field("page_no") int pageNo, @Field("param2") int param2, @Field("order_type_filter") String orderTypeFilter);

    @FormUrlEncoded
    @POST("api/get_open_orders")
    Observable<BaseResponse<OrderData>> getOpenOrders(@Field("page") int page, @Field("param2") int param2, @Field("trade_type") String tradeType);

    /**
     * The relative path cancel resolves against the Retrofit base URL; CopyService declares a
     * method on the same path.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<JobData>> cancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("api/get_dual_profit_detail")
    Observable<BaseResponse<ProfitDData>> getDualProfitDetail(@Field("type") String type, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/purchase")
    Observable<BaseResponse<CommonData>> purchase(@Field("product_id") String productId, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("api/get_pay_config")
    Observable<BaseResponse<DualPayConfigData>> getPayConfig(@Field("product_id") String productId);

    /**
     * The only GET here; its data is expected to be a JSON array of ProductNameData.ListBean.
     */
    @GET("double_financial/get_product_name")
    Observable<BaseResponse<ArrayList<ProductNameData.ListBean>>> getDualProductNames();

    @FormUrlEncoded
    @POST("api/get_dual_trade_history_by_product")
    Observable<BaseResponse<DualTradeHisData>> getDualTradeHistoryByProduct(@Field("currency_mark") String currencyMark, @Field("product_type") int productType, @Field("type_str") String typeStr, @Field("data_idx") int dataIdx, @Field("page_no") int pageNo);

    @POST("double_financial/get_trade_history")
    @FormUrlEncoded
    Observable<BaseResponse<DualTradeHisData>> getDualTradeHistory(@Field("type") String type, @Field("day") int day, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/get_dual_purchase_detail")
    Observable<BaseResponse<DualPurchaseDetailData>> getDualPurchaseDetail(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("api/send_verify_code")
    Observable<BaseResponse> sendVerifyCode(@Field("email") String email, @Field("param2") String param2);

    /**
     * Differs from AccountApi.deleteAccount in both path and keys (ga_code, email_code, phone_code
     * and string instead of google_captcha, email_captcha, phone_captcha and reason), so the two
     * are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/delete_account")
    Observable<BaseResponse> deleteAccount(@Field("ga_open") int ga_open, @Field("ga_code") String gaCode, @Field("email") String email, @Field("email_code") String emailCode, @Field("phone") String phone, @Field("phone_code") String phoneCode, @Field("string") String string);

    @FormUrlEncoded
    @POST("api/get_dual_profit_list")
    Observable<BaseResponse<ProfitDData>> getDualProfitList(@Field("data") String data, @Field("data2") String data2);

    /**
     * amount, total and price are doubles, converted to text with toString unless a registered
     * converter supplies another string form. Double.toString writes 0.5 as "0.5" but 0.0001 as
     * "1.0E-4", so small values are sent in exponent form.
     */
    @FormUrlEncoded
    @POST("api/create_order")
    Observable<BaseResponse<JobData>> createOrder(@Field("amount") double amount, @Field("total") double total, @Field("price") double price, @Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("type") String type, @Field("param7") String param7, @Field("param8") String param8, @Field("param9") String param9, @Field("param10") String param10, @Field("param11") String param11);

    /**
     * getHistoryOrders and getPairHistoryOrders share the page_index, type and market_type keys;
     * the pair form adds baseid and currency_id ahead of them.
     */
    @FormUrlEncoded
    @POST("api/get_history_orders")
    Observable<BaseResponse<OrderData>> getHistoryOrders(@Field("page_index") int pageIndex, @Field("param2") int param2, @Field("type") int type, @Field("market_type") String marketType);

    @FormUrlEncoded
    @POST("api/get_pair_history_orders")
    Observable<BaseResponse<OrderData>> getPairHistoryOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_index") int pageIndex, @Field("param4") int param4, @Field("type") int type, @Field("market_type") String marketType);

    @POST("api/get_top_list")
    Observable<BaseResponse<TopListData>> getTopList();

    /**
     * Unlike the list endpoints, the data here is typed as a single PurchaseData.ListBean, not a
     * list.
     */
    @POST("api/get_dual_purchases")
    Observable<BaseResponse<PurchaseData.ListBean>> getDualPurchases();

    /**
     * Named only list, it posts page to stake/list and reads a JSON array of DualListBean.
     */
    @FormUrlEncoded
    @POST("stake/list")
    Observable<BaseResponse<ArrayList<DualListBean>>> list(@Field("page") int page);
}
