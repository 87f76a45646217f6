/*
 * Declares the spot market, order, favorite, alert and contract endpoints behind one interface.
 * Each method returns an Observable that sends its request when subscribed. Most replies are
 * parsed into a BaseResponse of a model type. The depth, k-line, latest-deal and server-time calls
 * instead return a raw ResponseBody, which the caller must read and close. Several paths are
 * declared twice, either as overloads with different fields or as two names for one path, so the
 * method chosen decides which fields reach the server.
 */
package api;

import com.callalio.app.http.api.alert.AlertData;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.StatementData;
import com.callalio.bz_trade.data.model.TradeAvgPriceData;
import com.callalio.bz_trade.data.model.TradeRankInfo;
import com.callalio.bz_trade.data.model.ValraTiaListInfo;
import com.callalio.bz_trade.data.model.ValraTiaSortInfo;
import com.callalio.bz_trade.data.model.ZoneDetailData;
import io.reactivex.Observable;
import java.util.ArrayList;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface MarketApi {
    /**
     * Ints such as pageNo and type are posted as decimal text; for example, pageNo 3 becomes "3".
     * typeFilter is a String and is left out of the form when null.
     */
    @FormUrlEncoded
    @POST("market/get_pair_order_history")
    Observable<BaseResponse<OrderData>> getPairOrderHistory(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_no") int pageNo, @Field("param4") int param4, @Field("type") int type, @Field("type2") int type2, @Field("type_filter") String typeFilter);

    /**
     * The Java parameter limit is posted under the field name num, and the server reads the field
     * name, not the parameter name.
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse<OrderData>> getOrderHistory(@Field("page") int page, @Field("num") int limit, @Field("type") int type, @Field("kind") String kind);

    /**
     * Returns the undecoded body. The caller must read it and close it, or the connection is not
     * released back to the pool.
     */
    @FormUrlEncoded
    @POST("market/get_depth")
    Observable<ResponseBody> getDepth(@Field("pair_trade") String pair_trade, @Field("param2") int param2);

    @FormUrlEncoded
    @POST("market/get_statement")
    Observable<BaseResponse<ArrayList<StatementData>>> getStatement(@Field("currency_mark") String currencyMark);

    @FormUrlEncoded
    @POST("market/submit_order")
    Observable<BaseResponse<CommonData>> submitOrder(@Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("market/query_user_status")
    Observable<BaseResponse<CommonData>> queryUserStatus(@Field("param1") String param1);

    /**
     * removeFavorite and addFavorite send the same pair_trade field; only the path differs.
     */
    @FormUrlEncoded
    @POST("market_favorite/delete")
    Observable<BaseResponse> removeFavorite(@Field("pair_trade") String trade_pair);

    @FormUrlEncoded
    @POST("market_favorite/add")
    Observable<BaseResponse> addFavorite(@Field("pair_trade") String trade_pair);

    /**
     * klineEndTime is a long, so it is posted as its full decimal value; for example, 123456789012
     * becomes "123456789012".
     */
    @FormUrlEncoded
    @POST("market/get_kline_data")
    Observable<ResponseBody> getKLineData(@Field("pair_trade") String pair_trade, @Field("symbol") String symbol, @Field("kline_end_time") long klineEndTime, @Field("data") String data);

    @FormUrlEncoded
    @POST("market/get_asset_trade")
    Observable<BaseResponse<AssetTradeBean>> getAssetTrade(@Field("trade_pair") String tradePair);

    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<JobData>> cancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("market/fetch_orders")
    Observable<BaseResponse<OrderData>> fetchOrders(@Field("page_num") int pageNum, @Field("param2") int param2, @Field("filter_type") String filterType);

    @FormUrlEncoded
    @POST("market/get_latest_deals")
    Observable<ResponseBody> getLatestDeals(@Field("pair_trade") String pairTrade, @Field("param2") int param2);

    /**
     * getMarketList and getMarketData are both parameterless GETs to market with the same reply
     * type, so the two calls send identical requests.
     */
    @GET("market")
    Observable<BaseResponse<MarketData>> getMarketList();

    @FormUrlEncoded
    @POST("market/get_order_bills")
    Observable<BaseResponse<BillData>> getOrderBills(@Field("orders_id") String orders_id);

    @FormUrlEncoded
    @POST("market/get_rank_list")
    Observable<BaseResponse<ArrayList<TradeRankInfo>>> getRankList(@Field("type") String type);

    /**
     * postBody and getLabelSortList both send the caller's RequestBody unchanged to the same path,
     * and both parse ValraTiaSortInfo. The caller sets the content type.
     */
    @POST("market/get_label_sort_list")
    Observable<BaseResponse<ValraTiaSortInfo>> postBody(@Body RequestBody body);

    @POST("market/get_label_sort_list")
    Observable<BaseResponse<ValraTiaSortInfo>> getLabelSortList(@Body RequestBody requestBody);

    @POST("market/get_label_list")
    Observable<BaseResponse<ValraTiaListInfo>> getLabelList();

    @POST("market/get_trade_labels")
    Observable<BaseResponse<ValraTiaListInfo>> getTradeLabels();

    @POST("market/get_label_sort")
    Observable<BaseResponse> getLabelSort(@Body RequestBody body);

    @FormUrlEncoded
    @POST("market/get_trade_rank")
    Observable<BaseResponse<ArrayList<TradeRankInfo>>> getTradeRank(@Field("param1") String param1);

    /**
     * last and t are longs posted as decimal text. The raw ResponseBody must be read and closed by
     * the caller.
     */
    @FormUrlEncoded
    @POST("market/get_kline")
    Observable<ResponseBody> getKLine(@Field("pair_trade") String pair_trade, @Field("kline_symbol") String klineSymbol, @Field("last") long last, @Field("t") long t);

    @FormUrlEncoded
    @POST("market/get_order_history_by_market")
    Observable<BaseResponse<OrderData>> getOrderHistoryByMarket(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("current_page") int currentPage, @Field("param4") int param4, @Field("data") int data, @Field("type_filter") String typeFilter);

    @GET("market")
    Observable<BaseResponse<MarketData>> getMarketData();

    @POST("market/get_server_time")
    Observable<ResponseBody> getServerTime();

    @FormUrlEncoded
    @POST("market/get_pair_open_orders")
    Observable<BaseResponse<OrderData>> getPairOpenOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page") int page, @Field("param4") int param4, @Field("filter_type") String filterType);

    @FormUrlEncoded
    @POST("market/get_open_orders")
    Observable<BaseResponse<OrderData>> getOpenOrders(@Field("page") int page, @Field("param2") int param2, @Field("filter_type") String filterType);

    /**
     * Overloads the three-field getOpenOrders at the same path. This form also sends baseid and
     * currency_id and names its other fields param3 to param5, so the two overloads post different
     * field names.
     */
    @FormUrlEncoded
    @POST("market/get_open_orders")
    Observable<BaseResponse<OrderData>> getOpenOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("param3") int param3, @Field("param4") int param4, @Field("param5") String param5);

    @FormUrlEncoded
    @POST("market/get_pair_history_orders")
    Observable<BaseResponse<OrderData>> getPairHistoryOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page") int page, @Field("param4") int param4, @Field("filter_type") String filterType);

    @FormUrlEncoded
    @POST("market/get_history_orders")
    Observable<BaseResponse<OrderData>> getHistoryOrders(@Field("page") int page, @Field("param2") int param2, @Field("filter_type") String filterType);

    /**
     * Shares the name getHistoryOrders with the POST form above but is a GET to a different path.
     * Its arguments go in the query string, with the two ints written as decimal text.
     */
    @GET("contract/historyOrder")
    Observable<BaseResponse<OrderData>> getHistoryOrders(@Query("instrument_id") String instrumentId, @Query("page") String page, @Query("order_status") int orderStatus, @Query("time_type") int timeType, @Query("instrument_type") String instrumentType);

    @FormUrlEncoded
    @POST("market/cancel_history_order")
    Observable<BaseResponse<JobData>> cancelHistoryOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("order/cancel_pair")
    Observable<BaseResponse<CommonData>> cancelPairOrders(@Field("trade_pair") String trade_pair);

    /**
     * Sends no pair or order id, unlike cancelPairOrders and cancelOrder.
     */
    @POST("order/cancel_all")
    Observable<BaseResponse<CommonData>> cancelAllOrders();

    @FormUrlEncoded
    @POST("market/update_margin_rate")
    Observable<BaseResponse<CommonData>> updateMarginRate(@Field("rate") String rate);

    @POST("market_favorite")
    Observable<BaseResponse<FavoriteData>> getFavorites();

    /**
     * getTradeInfo and getPairInfo take the same two fields and both parse the nested
     * TradeinfoBean, but they post to different paths.
     */
    @FormUrlEncoded
    @POST("market/get_trade_info")
    Observable<BaseResponse<MarketData.ListBean.TradeinfoBean>> getTradeInfo(@Field("trade") String trade, @Field("currency_mark") String currency_mark);

    /**
     * price is the only double here, and it is written with Double.toString. For example, 0.5
     * becomes "0.5", but 0.00001 becomes "1.0E-5". The other amounts are Strings that the caller
     * has already formatted. The Java parameter total is posted as cash_num.
     */
    @FormUrlEncoded
    @POST("deal")
    Observable<BaseResponse<JobData>> placeOrder(@Field("num") String num, @Field("cash_num") String total, @Field("price") double price, @Field("base_id") String baseId, @Field("currency_id") String currencyId, @Field("type") String type, @Field("type2") int type2, @Field("side") String side, @Field("kind") String kind, @Field("current_price") String current_price, @Field("plan_price") String plan_price, @Field("close_margin") int close_margin);

    @FormUrlEncoded
    @POST("market/get_related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedList(@Field("currency_mark") String currency_mark, @Field("trade") String trade);

    @FormUrlEncoded
    @POST("market/check_pair_job")
    Observable<BaseResponse<JobData>> checkPairJob(@Field("first") String first, @Field("second") String second);

    @FormUrlEncoded
    @POST("market/get_zone_detail")
    Observable<BaseResponse<ZoneDetailData>> getZoneDetail(@Field("currency_id") String currency_id);

    @FormUrlEncoded
    @POST("market/get_avg_price")
    Observable<BaseResponse<TradeAvgPriceData>> getAvgPrice(@Field("pair_trade_code") String pairTradeCode);

    /**
     * A parameterless GET under contract/, outside the market prefix. getFavorites posts to
     * market_favorite for the same reply type.
     */
    @GET("contract/favoriteList")
    Observable<BaseResponse<FavoriteData>> getFavoriteList();

    @FormUrlEncoded
    @POST("market/get_pair_info")
    Observable<BaseResponse<MarketData.ListBean.TradeinfoBean>> getPairInfo(@Field("trade") String trade, @Field("currency_mark") String currency_mark);

    @FormUrlEncoded
    @POST("market/get_trade_history")
    Observable<BaseResponse<OrderData>> getTradeHistory(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("param3") int param3, @Field("param4") int param4, @Field("param5") int param5, @Field("param6") int param6, @Field("param7") String param7);

    /**
     * market is not a String, so Retrofit turns it into the field's text with its string
     * converter, which by default is MarketBean.toString().
     */
    @FormUrlEncoded
    @POST("market/get_job")
    Observable<BaseResponse<JobData>> getJob(@Field("type") String type, @Field("market") MarketBean market);

    @FormUrlEncoded
    @POST("market/get_related_list_by_filter")
    Observable<BaseResponse<RelatedListData>> getRelatedListByFilter(@Field("symbol") String symbol, @Field("filter_key") String filterKey);

    @FormUrlEncoded
    @POST("market/query")
    Observable<BaseResponse> query(@Field("symbol") String symbol, @Field("buysize") String buysize);

    /**
     * Contract alerts are keyed by first_id, while the spot alerts below take a first and a second
     * source. Each family therefore has its own add, get and delete calls.
     */
    @FormUrlEncoded
    @POST("market/get_contract_alerts")
    Observable<BaseResponse<AlertData>> getContractAlerts(@Field("first_id") String firstId);

    @FormUrlEncoded
    @POST("market/get_spot_alerts")
    Observable<BaseResponse<AlertData>> getSpotAlerts(@Field("first_source") String firstSource, @Field("second_source") String secondSource);

    @POST("market/get_all_contract_alerts")
    Observable<BaseResponse<AlertData>> getAllContractAlerts();

    @POST("market/get_all_spot_alerts")
    Observable<BaseResponse<AlertData>> getAllSpotAlerts();

    /**
     * payload is posted as the caller's String unchanged; the caller builds any structure inside
     * it.
     */
    @FormUrlEncoded
    @POST("market/add_contract_alerts")
    Observable<BaseResponse<CommonData>> addContractAlerts(@Field("first_id") String firstId, @Field("payload") String payload);

    @FormUrlEncoded
    @POST("market/add_spot_alerts")
    Observable<BaseResponse<CommonData>> addSpotAlerts(@Field("first_source") String firstSource, @Field("second_source") String secondSource, @Field("payload") String payload);

    /**
     * ids is a single String, so several alerts go out in one request only if the caller packs
     * them into that one value.
     */
    @FormUrlEncoded
    @POST("market/delete_contract_alerts")
    Observable<BaseResponse<AlertData>> deleteContractAlerts(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("market/delete_spot_alerts")
    Observable<BaseResponse<AlertData>> deleteSpotAlerts(@Field("ids") String ids);

    /**
     * Unlike removeFavorite, which sends pair_trade, this call identifies the entry by
     * instrument_id.
     */
    @FormUrlEncoded
    @POST("market/cancel_favorite")
    Observable<BaseResponse> cancelFavorite(@Field("instrument_id") String instrumentId);
}
