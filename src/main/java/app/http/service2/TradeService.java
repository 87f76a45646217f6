/*
 * Declares the Retrofit endpoints for the spot trading screens: market lists and config, order
 * book, trades and k-line data, favorites, order placement, order listing and cancellation, price
 * alerts for pairs and contracts, related products, exchange rates and a few raw trade/ queries.
 * Most calls decode into a typed BaseResponse. Some return a raw ResponseBody or an untyped
 * BaseResponse, and the caller decodes those. Form-encoded methods post their @Field values;
 * Retrofit leaves out a String field passed as null, while int fields are always sent.
 */
package app.http.service2;

import io.reactivex.Observable;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.MarketConfigData;
import com.callalio.app.http.api.alert.AlertData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.BillData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.JobData;
import com.callalio.bz_trade.data.model.LimitData;
import com.callalio.bz_trade.data.model.MapData;
import com.callalio.bz_trade.data.model.MarketData;
import com.callalio.bz_trade.data.model.OrderData;
import com.callalio.bz_trade.data.model.RelatedListData;
import com.callalio.bz_trade.data.model.StatementData;
import com.callalio.bz_trade.data.model.TradeAvgPriceData;
import com.callalio.bz_trade.data.model.ZoneDetailData;

import java.util.ArrayList;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeService {

    /**
     * Same GET market path as getMarketData, but the body comes back undecoded; the caller must
     * read and close the ResponseBody.
     */
    @GET("market")
    Observable<ResponseBody> getMarketRaw();

    /**
     * Takes no fields and returns the whole favorites list.
     */
    @POST("market_favorite")
    Observable<BaseResponse<FavoriteData>> getFavorites();

    @GET("market")
    Observable<BaseResponse<MarketData>> getMarketData();

    /**
     * The v3 order book and trades endpoints return raw bodies rather than BaseResponse, so callers handle
     * both decoding and errors.
     */
    @GET("v3/order_book")
    Observable<ResponseBody> getOrderBook(@Query("symbol") String symbol, @Query("limit") int limit);

    @GET("v3/trades")
    Observable<ResponseBody> getRecentTrades(@Query("symbol") String symbol, @Query("limit") int limit);

    /**
     * The startTime and endTime arguments are sent under the query names "from" and "to".
     */
    @GET("kline/history")
    Observable<ResponseBody> getKlineHistory(@Query("symbol") String symbol, @Query("resolution") String resolution,
                                               @Query("from") long startTime, @Query("to") long endTime);

    /**
     * The form key is "pair_trade" even though the Java parameter is named trade_pair. Other
     * endpoints here, such as cancelPairOrders, use the key "trade_pair" instead.
     */
    @FormUrlEncoded
    @POST("market_favorite/add")
    Observable<BaseResponse<FavoriteData>> addFavorite(@Field("pair_trade") String trade_pair);

    /**
     * Uses the same "pair_trade" key as addFavorite, so add and remove take the same identifier.
     */
    @FormUrlEncoded
    @POST("market_favorite/delete")
    Observable<BaseResponse<FavoriteData>> removeFavorite(@Field("pair_trade") String trade_pair);

    @POST("precision/asset")
    Observable<BaseResponse<LimitData>> getAssetPrecision();

    @FormUrlEncoded
    @POST("market/valid-check")
    Observable<BaseResponse<CommonData>> checkMarketValid(@Field("type") String type, @Field("symbol") String symbol);

    /**
     * Returns only the nested TradeinfoBean for the one pair named by its base and currency marks,
     * not a whole MarketData.
     */
    @FormUrlEncoded
    @POST("market/pair")
    Observable<BaseResponse<MarketData.ListBean.TradeinfoBean>> getTradePairInfo(@Field("base_mark") String baseMark, @Field("currency_mark") String currencyMark);

    /**
     * The payload is a list of statements for the given mark and may be empty.
     */
    @GET("market/risk-statement")
    Observable<BaseResponse<ArrayList<StatementData>>> getRiskStatements(@Query("mark") String mark);

    /**
     * Both rate endpoints return a MapData. This one lists fiat rates, and getDcToUsdtRates lists
     * currency-to-USDT rates.
     */
    @GET("rate/fiat_list")
    Observable<BaseResponse<MapData>> getFiatRates();

    @GET("rate/dc_to_usdt_list")
    Observable<BaseResponse<MapData>> getDcToUsdtRates();

    /**
     * The first of three variants of order/history. The Java parameter limit is sent under the key
     * "num", and no pair filter is added, so the server sees neither base_id nor trade_id.
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse<OrderData>> getOrderHistory(@Field("page") int page,
                                                 @Field("num") int limit,
                                                 @Field("type") int type,
                                                 @Field("kind") String kind);

    /**
     * Adds the pair filter. The currencyId argument is sent as "trade_id", not "currency_id".
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse<OrderData>> getOrderHistoryByPair(@Field("base_id") String baseId,
                                                       @Field("trade_id") String currencyId,
                                                       @Field("page") int page,
                                                       @Field("num") int limit,
                                                       @Field("type") int type,
                                                       @Field("kind") String kind);

    /**
     * Same fields as getOrderHistoryByPair plus the int flag history_trade. Because it is a
     * primitive, that flag is always sent.
     */
    @FormUrlEncoded
    @POST("order/history")
    Observable<BaseResponse<OrderData>> getOrderHistoryWithTrade(@Field("base_id") String baseId,
                                                          @Field("trade_id") String currencyId,
                                                          @Field("page") int page,
                                                          @Field("num") int num,
                                                          @Field("type") int type,
                                                          @Field("history_trade") int history_trade,
                                                          @Field("kind") String kind);

    /**
     * Lists orders across all pairs. getOrdersByPair posts to the same path with base_id and
     * trade_id added.
     */
    @FormUrlEncoded
    @POST("order")
    Observable<BaseResponse<OrderData>> getOrders(@Field("page") int page,
                                           @Field("num") int num,
                                           @Field("kind") String kind);

    @FormUrlEncoded
    @POST("order")
    Observable<BaseResponse<OrderData>> getOrdersByPair(@Field("base_id") String baseId,
                                                 @Field("trade_id") String currencyId,
                                                 @Field("page") int page,
                                                 @Field("num") int num,
                                                 @Field("kind") String kind);

    /**
     * Plan orders mirror the order endpoints on their own path, with an unfiltered variant and a
     * pair-filtered variant.
     */
    @FormUrlEncoded
    @POST("planorder")
    Observable<BaseResponse<OrderData>> getPlanOrders(@Field("page") int page,
                                               @Field("num") int limit,
                                               @Field("kind") String kind);

    @FormUrlEncoded
    @POST("planorder")
    Observable<BaseResponse<OrderData>> getPlanOrdersByPair(@Field("base_id") String baseId,
                                                     @Field("trade_id") String currencyId,
                                                     @Field("page") int page,
                                                     @Field("num") int num,
                                                     @Field("kind") String kind);

    /**
     * All fields except close_margin are strings, and the total is sent under "cash_num". A null
     * String drops its field from the body, for example a null plan_price sends no plan_price key,
     * but close_margin is always posted.
     */
    @FormUrlEncoded
    @POST("deal")
    Observable<BaseResponse<JobData>> placeOrder(@Field("num") String num,
                              @Field("cash_num") String total,
                              @Field("price") String price,
                              @Field("base_id") String baseId,
                              @Field("currency_id") String currencyId,
                              @Field("type") String type,
                              @Field("type2") String type2,
                              @Field("side") String side,
                              @Field("kind") String kind,
                              @Field("current_price") String current_price,
                              @Field("plan_price") String plan_price,
                              @Field("close_margin") int close_margin);

    /**
     * Returns the same LimitData type as getAssetPrecision, but through a GET.
     */
    @GET("order/limit")
    Observable<BaseResponse<LimitData>> getOrderLimit();

    /**
     * Ordinary orders cancel here, while plan orders cancel through cancelPlanOrder on a separate
     * path. Both return JobData.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<JobData>> cancelOrder(@Field("order_id") String order_id);

    /**
     * Sends no fields, so no pair filter is applied.
     */
    @POST("order/cancel_all")
    Observable<BaseResponse<CommonData>> cancelAllOrders();
    @FormUrlEncoded
    @POST("order/cancel_pair")
    Observable<BaseResponse<CommonData>> cancelPairOrders(@Field("trade_pair") String trade_pair);

    @FormUrlEncoded
    @POST("cancel_plan")
    Observable<BaseResponse<JobData>> cancelPlanOrder(@Field("order_id") String order_id);

    /**
     * Same path as getPriceAlertForPair, but this version is not form-encoded and sends no pair
     * fields.
     */
    @POST("alert/price_alert")
    Observable<BaseResponse<AlertData>> getPriceAlerts();

    @FormUrlEncoded
    @POST("alert/price_alert")
    Observable<BaseResponse<AlertData>> getPriceAlertForPair(@Field("currency_id") String currency_id, @Field("base_id") String base_id);

    /**
     * All ids go in the single "config_ids" field as one string. The same holds for
     * deleteContractPriceAlert.
     */
    @FormUrlEncoded
    @POST("alert/price_alert_del")
    Observable<BaseResponse<CommonData>> deletePriceAlert(@Field("config_ids") String id_list);

    /**
     * The alert definitions travel as one "configs" string alongside the pair ids.
     */
    @FormUrlEncoded
    @POST("alert/price_alert_add")
    Observable<BaseResponse<CommonData>> addPriceAlert(@Field("currency_id") String currency_id,
                                                @Field("base_id") String base_id,
                                                @Field("configs") String configs);

    /**
     * Adds a trade_pair field to the path that MarginService.getAssetTrade posts to without
     * fields.
     */
    @FormUrlEncoded
    @POST("asset_trade")
    Observable<BaseResponse<AssetTradeBean>> getAssetTradeByPair(@Field("trade_pair") String trade_pair);

    /**
     * The leverage is sent as text in a single field.
     */
    @FormUrlEncoded
    @POST("margin/change_leverage")
    Observable<BaseResponse<CommonData>> changeLeverage(@Field("leverage") String leverage);

    @FormUrlEncoded
    @POST("coinzone/details")
    Observable<BaseResponse<ZoneDetailData>> getCoinZoneDetails(@Field("zone") String zone);

    /**
     * Contract alerts are keyed by instrument_id rather than by a base and currency id pair.
     * Without a field, every contract alert is returned.
     */
    @POST("alert/price_alert_contract")
    Observable<BaseResponse<AlertData>> getContractPriceAlerts();

    @FormUrlEncoded
    @POST("alert/price_alert_contract")
    Observable<BaseResponse<AlertData>> getContractPriceAlert(@Field("instrument_id") String id);

    @FormUrlEncoded
    @POST("alert/price_alert_contract_del")
    Observable<BaseResponse<CommonData>> deleteContractPriceAlert(@Field("config_ids") String id_list);

    @FormUrlEncoded
    @POST("alert/price_alert_contract_add")
    Observable<BaseResponse<CommonData>> addContractPriceAlert(@Field("instrument_id") String instrument_id,
                                                        @Field("configs") String configs);

    /**
     * Both related_list variants share currency_mark. This one narrows by instrument_id, and
     * getRelatedProductsByMark narrows by base_mark.
     */
    @FormUrlEncoded
    @POST("related_product/related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedProducts(@Field("currency_mark") String currency_mark,
                                                          @Field("instrument_id") String instrument_id);

    @FormUrlEncoded
    @POST("related_product/related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedProductsByMark(@Field("currency_mark") String currency_mark,
                                                                @Field("base_mark") String base_mark);

    @FormUrlEncoded
    @POST("treade/bill")
    Observable<BaseResponse<BillData>> getTradeBill(@Field("order_id") String order_id);

    @GET("market/config")
    Observable<BaseResponse<MarketConfigData>> getMarketConfig();

    /**
     * The status filter is a query parameter on this GET.
     */
    @GET("v1/spot/cashback/user")
    Observable<BaseResponse<CommonData>> getCashbackUser(@Query("status") String status);

    @GET("market/v1/get_trade_avg_price")
    Observable<BaseResponse<TradeAvgPriceData>> getTradeAvgPrice(@Query("symbol") String symbol);

    /**
     * BaseResponse is used as a raw type here, so the payload has no declared type and callers must cast
     * it.
     */
    @FormUrlEncoded
    @POST("popup")
    Observable<BaseResponse> getPopup(@Field("record_id") String id);

    /**
     * The trade/ endpoints use different field names from the older ones: "baseid" instead of
     * "base_id", "page_index" instead of "page", and a numbered "param4" field.
     */
    @FormUrlEncoded
    @POST("trade/get_market_order_history")
    Observable<BaseResponse> getMarketOrderHistory(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_index") int pageIndex, @Field("param4") int param4, @Field("data") String data, @Field("market_type") String marketType);

    @FormUrlEncoded
    @POST("trade/get_pair_open_orders")
    Observable<BaseResponse> getPairOpenOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_index") int pageIndex, @Field("param4") int param4, @Field("trade_type") String tradeType);

    /**
     * Unlike the per-pair trade/ queries, this list and getStopOrders decode into a typed
     * OrderData.
     */
    @FormUrlEncoded
    @POST("trade/get_open_orders")
    Observable<BaseResponse<OrderData>> getOpenOrders(@Field("page_index") int pageIndex, @Field("param2") int param2, @Field("trade_type") String tradeType);

    @FormUrlEncoded
    @POST("trade/get_pair_stop_orders")
    Observable<BaseResponse> getPairStopOrders(@Field("baseid") String baseid, @Field("currency_id") String currency_id, @Field("page_index") int pageIndex, @Field("param4") int param4, @Field("trade_type") String tradeType);

    @FormUrlEncoded
    @POST("trade/get_stop_orders")
    Observable<BaseResponse<OrderData>> getStopOrders(@Field("page_index") int pageIndex, @Field("param2") int param2, @Field("trade_type") String tradeType);

    /**
     * Decodes into the same MarketData type as getMarketData, but it is a POST on its own path.
     */
    @POST("trade/get_markets")
    Observable<BaseResponse<MarketData>> getMarkets();

    /**
     * Returns an untyped BaseResponse, as do the next five endpoints, so their payloads must be
     * cast by the caller.
     */
    @GET("market/index_perp")
    Observable<BaseResponse> getIndexPerp();

    @GET("contract/index_history_kline")
    Observable<BaseResponse> getIndexHistoryKline(@Query("instrument_ids") String instrument_ids);

    @FormUrlEncoded
    @POST("kline/mins-kline")
    Observable<BaseResponse> getMinsKline(@Field("pairs") String pairs);

    @FormUrlEncoded
    @POST("trade/get_rank_info")
    Observable<BaseResponse> getRankInfo(@Field("symbol") String symbol);

    /**
     * The add and delete favorite calls on trade/ identify the pair differently: saving sends
     * "id", while deleting sends "pair_symbol".
     */
    @FormUrlEncoded
    @POST("trade/save_favorite")
    Observable<BaseResponse> saveFavorite(@Field("id") String id);

    @FormUrlEncoded
    @POST("trade/delete_favorite")
    Observable<BaseResponse> deleteFavorite(@Field("pair_symbol") String pairSymbol);

    /**
     * Reaches related products through trade/, with the mark sent as "base_currency" rather than
     * "currency_mark".
     */
    @FormUrlEncoded
    @POST("trade/get_related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedList(@Field("base_currency") String baseCurrency, @Field("instrument_id") String instrumentId);
}
