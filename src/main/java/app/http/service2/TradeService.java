package app.http.service2;

import reactive.RxObservable;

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

import me.goldze.mvvmhabit.http.a_2;

import okhttp3.ResponseBody;

import httpapi.Field;
import httpapi.FormUrlEncoded;
import httpapi.GET;
import httpapi.POST;
import httpapi.Query;

/**
 * Paths with no leading slash are resolved against the base URL of the Retrofit client that
 * creates this service.
 */
public interface TradeService {

    /**
     * This calls the same endpoint as getMarketData but returns the raw body for callers that
     * parse it themselves.
     */
    @GET("market")
    RxObservable<ResponseBody> getMarketRaw();

    @POST("market_favorite")
    RxObservable<a_2<FavoriteData>> getFavorites();

    @GET("market")
    RxObservable<a_2<MarketData>> getMarketData();

    /**
     * The v3 order book and trades endpoints return raw bodies rather than a_2, so callers handle
     * both decoding and errors.
     */
    @GET("v3/order_book")
    RxObservable<ResponseBody> getOrderBook(@Query("symbol") String symbol, @Query("limit") int limit);

    @GET("v3/trades")
    RxObservable<ResponseBody> getRecentTrades(@Query("symbol") String symbol, @Query("limit") int limit);

    /**
     * startTime and endTime are sent as longs in whatever unit the kline endpoint expects.
     */
    @GET("kline/history")
    RxObservable<ResponseBody> getKlineHistory(@Query("symbol") String symbol, @Query("resolution") String resolution,
                                               @Query("from") long startTime, @Query("to") long endTime);

    /**
     * The form field is named pair_trade, not trade_pair, so renaming the parameter must leave the
     * annotation as it is.
     */
    @FormUrlEncoded
    @POST("market_favorite/add")
    RxObservable<a_2<FavoriteData>> addFavorite(@Field("pair_trade") String trade_pair);

    @FormUrlEncoded
    @POST("market_favorite/delete")
    RxObservable<a_2<FavoriteData>> removeFavorite(@Field("pair_trade") String trade_pair);

    @POST("precision/asset")
    RxObservable<a_2<LimitData>> getAssetPrecision();

    @FormUrlEncoded
    @POST("market/valid-check")
    RxObservable<a_2<CommonData>> checkMarketValid(@Field("type") String type, @Field("symbol") String symbol);

    @FormUrlEncoded
    @POST("market/pair")
    RxObservable<a_2<MarketData.ListBean.TradeinfoBean>> getTradePairInfo(@Field("base_mark") String baseMark, @Field("currency_mark") String currencyMark);

    @GET("market/risk-statement")
    RxObservable<a_2<ArrayList<StatementData>>> getRiskStatements(@Query("mark") String mark);

    @GET("rate/fiat_list")
    RxObservable<a_2<MapData>> getFiatRates();

    @GET("rate/dc_to_usdt_list")
    RxObservable<a_2<MapData>> getDcToUsdtRates();

    /**
     * The four order/history methods share one endpoint and differ only in which fields they send;
     * num carries the page size.
     */
    @FormUrlEncoded
    @POST("order/history")
    RxObservable<a_2<OrderData>> getOrderHistory(@Field("page") int page,
                                                 @Field("num") int limit,
                                                 @Field("type") int type,
                                                 @Field("kind") String kind);

    @FormUrlEncoded
    @POST("order/history")
    RxObservable<a_2<OrderData>> getOrderHistoryByPair(@Field("base_id") String baseId,
                                                       @Field("trade_id") String currencyId,
                                                       @Field("page") int page,
                                                       @Field("num") int limit,
                                                       @Field("type") int type,
                                                       @Field("kind") String kind);

    /**
     * history_trade is the only extra field here compared with getOrderHistoryByPair.
     */
    @FormUrlEncoded
    @POST("order/history")
    RxObservable<a_2<OrderData>> getOrderHistoryWithTrade(@Field("base_id") String baseId,
                                                          @Field("trade_id") String currencyId,
                                                          @Field("page") int page,
                                                          @Field("num") int num,
                                                          @Field("type") int type,
                                                          @Field("history_trade") int history_trade,
                                                          @Field("kind") String kind);

    /**
     * order and planorder each have an all-pairs and a by-pair variant, chosen by whether base_id
     * and trade_id are sent.
     */
    @FormUrlEncoded
    @POST("order")
    RxObservable<a_2<OrderData>> getOrders(@Field("page") int page,
                                           @Field("num") int num,
                                           @Field("kind") String kind);

    @FormUrlEncoded
    @POST("order")
    RxObservable<a_2<OrderData>> getOrdersByPair(@Field("base_id") String baseId,
                                                 @Field("trade_id") String currencyId,
                                                 @Field("page") int page,
                                                 @Field("num") int num,
                                                 @Field("kind") String kind);

    @FormUrlEncoded
    @POST("planorder")
    RxObservable<a_2<OrderData>> getPlanOrders(@Field("page") int page,
                                               @Field("num") int limit,
                                               @Field("kind") String kind);

    @FormUrlEncoded
    @POST("planorder")
    RxObservable<a_2<OrderData>> getPlanOrdersByPair(@Field("base_id") String baseId,
                                                     @Field("trade_id") String currencyId,
                                                     @Field("page") int page,
                                                     @Field("num") int num,
                                                     @Field("kind") String kind);

    /**
     * All values go as strings except close_margin, and cash_num carries the total; which fields
     * matter depends on type, type2 and kind.
     */
    @FormUrlEncoded
    @POST("deal")
    RxObservable<a_2<JobData>> placeOrder(@Field("num") String num,
                              @Field("cash_num") String total,
                              @Field("price") String price,
                              @Field("base_id") String baseId,
                              @Field("currency_id") String currenctId,
                              @Field("type") String type,
                              @Field("type2") String type2,
                              @Field("side") String side,
                              @Field("kind") String kind,
                              @Field("current_price") String current_price,
                              @Field("plan_price") String plan_price,
                              @Field("close_margin") int close_margin);

    @GET("order/limit")
    RxObservable<a_2<LimitData>> getOrderLimit();

    @FormUrlEncoded
    @POST("cancel")
    RxObservable<a_2<JobData>> cancelOrder(@Field("order_id") String order_id);

    /**
     * This takes no arguments and sends no fields, so it is not limited to a single pair; use
     * cancelPairOrders for one pair.
     */
    @POST("order/cancel_all")
    RxObservable<a_2<CommonData>> cancelAllOrders();
    @FormUrlEncoded
    @POST("order/cancel_pair")
    RxObservable<a_2<CommonData>> cancelPairOrders(@Field("trade_pair") String trade_pair);

    @FormUrlEncoded
    @POST("cancel_plan")
    RxObservable<a_2<JobData>> cancelPlanOrder(@Field("order_id") String order_id);

    /**
     * The same path serves both the list of all alerts and the lookup for one pair; sending the
     * pair fields is what narrows the result.
     */
    @POST("alert/price_alert")
    RxObservable<a_2<AlertData>> getPriceAlerts();

    @FormUrlEncoded
    @POST("alert/price_alert")
    RxObservable<a_2<AlertData>> getPriceAlertForPair(@Field("currency_id") String currency_id, @Field("base_id") String base_id);

    /**
     * config_ids is one string, so several ids must be joined by the caller before the call.
     */
    @FormUrlEncoded
    @POST("alert/price_alert_del")
    RxObservable<a_2<CommonData>> deletePriceAlert(@Field("config_ids") String id_list);

    /**
     * configs is passed as a single prebuilt string and is not encoded here.
     */
    @FormUrlEncoded
    @POST("alert/price_alert_add")
    RxObservable<a_2<CommonData>> addPriceAlert(@Field("currency_id") String currency_id,
                                                @Field("base_id") String base_id,
                                                @Field("configs") String configs);

    /**
     * This is the form version of getAssetTrade in MarginService, with trade_pair sent as a field.
     */
    @FormUrlEncoded
    @POST("asset_trade")
    RxObservable<a_2<AssetTradeBean>> getAssetTradeByPair(@Field("trade_pair") String trade_pair);

    @FormUrlEncoded
    @POST("margin/change_leverage")
    RxObservable<a_2<CommonData>> changeLeverage(@Field("leverage") String leverage);

    @FormUrlEncoded
    @POST("coinzone/details")
    RxObservable<a_2<ZoneDetailData>> getCoinZoneDetails(@Field("zone") String zone);

    @POST("alert/price_alert_contract")
    RxObservable<a_2<AlertData>> getContractPriceAlerts();

    /**
     * This uses the same path as getContractPriceAlerts, narrowed by instrument_id.
     */
    @FormUrlEncoded
    @POST("alert/price_alert_contract")
    RxObservable<a_2<AlertData>> getContractPriceAlert(@Field("instrument_id") String id);

    @FormUrlEncoded
    @POST("alert/price_alert_contract_del")
    RxObservable<a_2<CommonData>> deleteContractPriceAlert(@Field("config_ids") String id_list);

    @FormUrlEncoded
    @POST("alert/price_alert_contract_add")
    RxObservable<a_2<CommonData>> addContractPriceAlert(@Field("instrument_id") String instrument_id,
                                                        @Field("configs") String configs);

    /**
     * Both related_list variants send currency_mark and add either instrument_id or base_mark.
     */
    @FormUrlEncoded
    @POST("related_product/related_list")
    RxObservable<a_2<RelatedListData>> getRelatedProducts(@Field("currency_mark") String currency_mark,
                                                          @Field("instrument_id") String instrument_id);

    @FormUrlEncoded
    @POST("related_product/related_list")
    RxObservable<a_2<RelatedListData>> getRelatedProductsByMark(@Field("currency_mark") String currency_mark,
                                                                @Field("base_mark") String base_mark);

    /**
     * The path is spelled treade/bill and must stay that way to reach the endpoint.
     */
    @FormUrlEncoded
    @POST("treade/bill")
    RxObservable<a_2<BillData>> getTradeBill(@Field("order_id") String order_id);

    @GET("market/config")
    RxObservable<a_2<MarketConfigData>> getMarketConfig();

    @GET("v1/spot/cashback/user")
    RxObservable<a_2<CommonData>> getCashbackUser(@Query("status") String status);

    @GET("market/v1/get_trade_avg_price")
    RxObservable<a_2<TradeAvgPriceData>> getTradeAvgPrice(@Query("symbol") String symbol);

    /**
     * a_2 is used as a raw type here, so the payload has no declared type and callers must cast
     * it.
     */
    @FormUrlEncoded
    @POST("popup")
    RxObservable<a_2> getPopup(@Field("record_id") String id);
}
