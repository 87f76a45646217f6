/*
 * Declares the Retrofit HTTP endpoints for contract trading: instrument and market data, orders
 * and algo orders, positions, leverage and margin, assets and finance records, favorites, and a
 * few member pop-up and task calls. Each method returns an RxJava Observable of BaseResponse, so
 * nothing is sent until a caller subscribes, and the type argument fixes the payload type. GET
 * methods put their arguments in the query string. Methods marked @FormUrlEncoded send @Field and
 * @FieldMap values as a form body, and the rest send their @Body unchanged. Several Java methods
 * share one path with different field sets, so the server sees the same endpoint with more or
 * fewer parameters.
 */
package app.contract.api;

import io.reactivex.Observable;

import android.util.ArrayMap;

import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.HyAssetData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.bz_futures.contract.data.model.BlockerData;
import com.callalio.bz_futures.contract.data.model.CouponInfoData;
import com.callalio.bz_futures.contract.data.model.HyOrderData;
import com.callalio.bz_futures.contract.data.model.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.IsolateSwitchData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_futures.contract.data.model.OpenAmountData;
import com.callalio.bz_futures.contract.data.model.OpenAmountListData;
import com.callalio.bz_futures.contract.data.model.OrderAlgoData;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.data.model.SlippageData;
import com.callalio.bz_futures.contract.data.model.StopInfoData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineData;

import me.goldze.mvvmhabit.http.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime. Paths are relative, so
 * those without the contract/ prefix (ip, member/..., follow/v1/..., cancel_plan) resolve against
 * the same base URL as the rest.
 */
public interface ContractApi {

    @GET("contract/userCouponInfo")
    Observable<BaseResponse<CouponInfoData>> getUserCouponInfo(
            @Query("type") String type
    );

    /**
     * page and timeType are primitives and always appear in the query. instrumentId and
     * instrumentType are dropped from the URL when null.
     */
    @GET("contract/myTrade")
    Observable<BaseResponse<HyOrderData>> getMyTrades(
            @Query("instrument_id") String instrumentId,
            @Query("page") int page,
            @Query("time_type") int timeType,
            @Query("instrument_type") String instrumentType
    );

    /**
     * Shares the contract/openPosition path with openPositionWithTrigger and openPositionByMap;
     * this variant carries no stop-earn or stop-loss fields. A null String field is skipped, while
     * add_margin_max, an int, is always sent.
     */
    @FormUrlEncoded
    @POST("contract/openPosition")
    Observable<BaseResponse<CommonData>> openPosition(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_num") String orderNum,
            @Field("order_type") String orderType,
            @Field("limit_price") String limitPrice,
            @Field("add_margin_max") int addMarginMax
    );

    /**
     * All ids travel in the single instrument_ids form field, so any joining of several ids
     * happens before this call; removeFavorite uses the same field.
     */
    @FormUrlEncoded
    @POST("contract/favorite")
    Observable<BaseResponse<CommonData>> addFavorite(
            @Field("instrument_ids") String ids
    );

    @FormUrlEncoded
    @POST("contract/delFavorite")
    Observable<BaseResponse<CommonData>> removeFavorite(
            @Field("instrument_ids") String ids
    );

    @GET("contract/wholeSwitch")
    Observable<BaseResponse<CommonData>> getWholeSwitch();

    /**
     * time_type is a String here but an int in getMyTrades and getHistoryOrders; Retrofit turns
     * both into query text. finance_type, is_follow and page are ints and always present.
     */
    @GET("contract/financeList")
    Observable<BaseResponse<FinanceRecordData>> getFinanceList(
            @Query("time_type") String timeType,
            @Query("finance_type") int financeType,
            @Query("instrument_id") String instrumentId,
            @Query("instrument_type") String instrumentType,
            @Query("is_follow") int isFollow,
            @Query("page") int page
    );

    /**
     * Writes the value that getSlippage reads back for the same instrument_id.
     */
    @FormUrlEncoded
    @POST("contract/setSlippage")
    Observable<BaseResponse<CommonData>> setSlippage(
            @Field("instrument_id") String instrumentId,
            @Field("slippage") String slippage
    );

    @GET("contract/orderSetting")
    Observable<BaseResponse<CommonData>> getOrderSetting(
            @Query("type") String type
    );

    @GET("contract/myPosition")
    Observable<BaseResponse<MyPositionData>> getMyPosition();

    /**
     * Path has no contract/ prefix.
     */
    @GET("ip")
    Observable<BaseResponse<CommonData>> getIp();

    /**
     * Like getMyTrades, but with an extra order_status filter that is dropped from the query when
     * null.
     */
    @GET("contract/historyOrder")
    Observable<BaseResponse<HyOrderData>> getHistoryOrders(
            @Query("instrument_id") String instrumentId,
            @Query("page") int page,
            @Query("order_status") String orderStatus,
            @Query("time_type") int timeType,
            @Query("instrument_type") String instrumentType
    );

    @GET("contract/videoDemo")
    Observable<BaseResponse<CommonData>> getVideoDemo();

    /**
     * Returns the same HyAssetData type as getHyAssets, which is a POST to a different path.
     */
    @GET("contract/asset")
    Observable<BaseResponse<HyAssetData>> getAsset();

    @FormUrlEncoded
    @POST("contract/marketPriceOpenPosition")
    Observable<BaseResponse<CommonData>> marketPriceOpenPosition(
            @FieldMap ArrayMap<String, String> map
    );

    @GET("contract/openAmount/user")
    Observable<BaseResponse<OpenAmountData>> getOpenAmount();

    /**
     * closePositionPostOnly posts to the same path with an extra post_only field.
     */
    @FormUrlEncoded
    @POST("contract/closePosition")
    Observable<BaseResponse<CommonData>> closePosition(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_num") String orderNum,
            @Field("order_type") String orderType,
            @Field("limit_price") String limitPrice
    );

    @GET("contract/isolateSwitch")
    Observable<BaseResponse<IsolateSwitchData>> getIsolateSwitch();

    /**
     * Only an instrument filter and a page number. Unlike getHistoryOrders, there is no status or
     * time filter.
     */
    @GET("contract/curOrderNew")
    Observable<BaseResponse<HyOrderData>> getCurOrders(
            @Query("instrument_id") String instrumentId,
            @Query("page") int page
    );

    /**
     * The query names differ from getHistoryKline: candleType is camelCase here, while that method
     * uses kline_type; both send from and to as Strings.
     */
    @GET("contract/markCandle")
    Observable<BaseResponse<KLineData>> getMarkCandles(
            @Query("instrument_id") String instrumentId,
            @Query("candleType") String candleType,
            @Query("from") String from,
            @Query("to") String to
    );

    /**
     * change_type is an int and is always sent. posi_direction is the same field name used by
     * autoAppendMargin.
     */
    @FormUrlEncoded
    @POST("contract/changeUseMargin")
    Observable<BaseResponse<CommonData>> changeUseMargin(
            @Field("instrument_id") String instrumentId,
            @Field("posi_direction") String posiDirection,
            @Field("change_type") int changeType,
            @Field("amount") String amount
    );

    /**
     * The RequestBody is sent unchanged and is not form-encoded, so its media type and content
     * come from the body the caller builds.
     */
    @POST("contract/updateOrderAlgo")
    Observable<BaseResponse<OrderAlgoData>> updateOrderAlgo(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("contract/orderAlgoOptimize")
    Observable<BaseResponse<OrderAlgoData>> optimizeOrderAlgo(
            @FieldMap HashMap<String, String> map
    );

    @GET("contract/latestTrade")
    Observable<BaseResponse<HyTradeBean>> getLatestTrade(
            @Query("instrument_id") String instrumentId
    );

    /**
     * Both values are Strings and are skipped when null.
     */
    @FormUrlEncoded
    @POST("contract/changeOrderTypeMem")
    Observable<BaseResponse<CommonData>> changeOrderTypeMem(
            @Field("instrument_id") String instrumentId,
            @Field("order_type_mem") String orderTypeMem
    );

    @GET("contract/openAmount/list_activity")
    Observable<BaseResponse<OpenAmountListData>> getOpenAmountListActivity();

    /**
     * Same response type and from/to pair as getMarkCandles, but on a different path and with
     * kline_type as the interval key.
     */
    @GET("contract/historyKline")
    Observable<BaseResponse<KLineData>> getHistoryKline(
            @Query("instrument_id") String instrumentId,
            @Query("kline_type") String klineType,
            @Query("from") String from,
            @Query("to") String to
    );

    @GET("contract/hasSubsidy")
    Observable<BaseResponse<CommonData>> hasSubsidy();

    /**
     * Same path as closePosition plus post_only. If postOnly is null it is dropped, and the
     * request matches closePosition's exactly.
     */
    @FormUrlEncoded
    @POST("contract/closePosition")
    Observable<BaseResponse<CommonData>> closePositionPostOnly(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_num") String orderNum,
            @Field("order_type") String orderType,
            @Field("limit_price") String limitPrice,
            @Field("post_only") String postOnly
    );

    /**
     * Posts to member/ rather than contract/. Both values are ints, so both are always sent.
     */
    @FormUrlEncoded
    @POST("member/add_task")
    Observable<BaseResponse<CommonData>> addTask(
            @Field("task_type") int taskType,
            @Field("status") int status
    );

    @GET("contract/favoriteList")
    Observable<BaseResponse<FavoriteData>> getFavoriteList();

    /**
     * The payload uses the websocket model's DepthBean, so this REST snapshot and socket depth
     * updates share one type.
     */
    @GET("contract/orderbook")
    Observable<BaseResponse<SubscribContent.DepthBean>> getOrderBook(
            @Query("instrument_id") String instrumentId
    );

    @GET("contract/historyOrderTrade")
    Observable<BaseResponse<OrderTradeData>> getHistoryOrderTrade(
            @Query("order_id") String orderId
    );

    /**
     * A POST with a caller-built body, like updateOrderAlgo.
     */
    @POST("contract/serviceBlockerPopup")
    Observable<BaseResponse<BlockerData>> getServiceBlockerPopup(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("contract/cancelOrder")
    Observable<BaseResponse<CommonData>> cancelOrder(
            @Field("order_id") String orderId
    );

    @GET("contract/moveOnlineTime")
    Observable<BaseResponse<CommonData>> moveOnlineTime(
            @Query("type") String type
    );

    /**
     * The payload is the list itself, with no wrapper object.
     */
    @GET("contract/financeType")
    Observable<BaseResponse<ArrayList<FinanceData>>> getFinanceType();

    @GET("contract/settlementList")
    Observable<BaseResponse<SettlementData>> getSettlementList(
            @Query("page") int page,
            @Query("type") String type
    );

    /**
     * The list items are InstrumentListData.ItemBean, the same type getInstrumentInfo returns for
     * a single instrument.
     */
    @GET("contract/transferCurrency")
    Observable<BaseResponse<ArrayList<InstrumentListData.ItemBean>>> getTransferCurrency();

    /**
     * add_margin_max is an int here, as in openPosition, and is always sent.
     */
    @FormUrlEncoded
    @POST("contract/autoAppendMargin")
    Observable<BaseResponse<CommonData>> autoAppendMargin(
            @Field("instrument_id") String instrumentId,
            @Field("posi_direction") String posiDirection,
            @Field("add_margin_max") int addMarginMax
    );

    /**
     * Sends separate fields, unlike marketPriceOpenPosition, which takes a map.
     */
    @FormUrlEncoded
    @POST("contract/marketPriceClosePosition")
    Observable<BaseResponse<CommonData>> marketPriceClosePosition(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_num") String orderNum
    );

    @GET("contract/getSlippage")
    Observable<BaseResponse<SlippageData>> getSlippage(
            @Query("instrument_id") String instrumentId
    );

    /**
     * All five settings are ints and always sent, so each call must supply every value; there is
     * no way to send one setting alone.
     */
    @FormUrlEncoded
    @POST("contract/changePreferenceConfig")
    Observable<BaseResponse<CommonData>> changePreferenceConfig(
            @Field("order_verify") int orderVerify,
            @Field("fast_order_verify") int fastOrderVerify,
            @Field("backhand_verify") int backhandVerify,
            @Field("algo_limit_mode") int algoLimitMode,
            @Field("algo_limit_popup") int algoLimitPopup
    );

    /**
     * Same path as openPosition, with trigger-type and stop fields added. Null stop fields are
     * omitted, so a caller can send only the stop-earn pair by passing null for both stop-loss
     * values.
     */
    @FormUrlEncoded
    @POST("contract/openPosition")
    Observable<BaseResponse<CommonData>> openPositionWithTrigger(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_num") String orderNum,
            @Field("order_type") String orderType,
            @Field("limit_price") String limitPrice,
            @Field("order_trigger_price_type") String orderTriggerPriceType,
            @Field("stop_earn_trigger_price") String stopEarnTriggerPrice,
            @Field("stop_earn_limit_price") String stopEarnLimitPrice,
            @Field("stop_loss_trigger_price") String stopLossTriggerPrice,
            @Field("stop_loss_limit_price") String stopLossLimitPrice,
            @Field("add_margin_max") int addMarginMax
    );

    /**
     * Returns a bare list keyed by instrument_type.
     */
    @GET("contract/financeInstrumentList")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getFinanceInstrumentList(
            @Query("instrument_type") String instrumentType
    );

    /**
     * The direction field is named posi_direct, not the posi_direction used by changeUseMargin and
     * autoAppendMargin. changeLeverageSimple posts to the same path without it.
     */
    @FormUrlEncoded
    @POST("contract/changeLeverage")
    Observable<BaseResponse<CommonData>> changeLeverage(
            @Field("instrument_id") String instrumentId,
            @Field("leverage") String leverage,
            @Field("posi_direct") String posiDirect
    );

    @FormUrlEncoded
    @POST("contract/openPosition")
    Observable<BaseResponse<CommonData>> openPositionByMap(
            @FieldMap ArrayMap<String, String> map
    );

    @GET("member/pop_experience")
    Observable<BaseResponse<CommonData>> popExperience();

    @GET("contract/memberInstrumentInfo")
    Observable<BaseResponse<MemberInstrumentInfoData>> getMemberInstrumentInfo(
            @Query("instrument_id") String instrumentId
    );

    /**
     * Same path as changeLeverage, without posi_direct.
     */
    @FormUrlEncoded
    @POST("contract/changeLeverage")
    Observable<BaseResponse<CommonData>> changeLeverageSimple(
            @Field("instrument_id") String instrumentId,
            @Field("leverage") String leverage
    );

    /**
     * transfer_from and transfer_to are ints and always sent. num is a String and is skipped when
     * null.
     */
    @FormUrlEncoded
    @POST("contract/transfer")
    Observable<BaseResponse<CommonData>> transfer(
            @Field("instrument_id") String instrumentId,
            @Field("currency") String currency,
            @Field("transfer_from") int transferFrom,
            @Field("transfer_to") int transferTo,
            @Field("num") String num
    );

    @GET("contract/getPreferenceConfig")
    Observable<BaseResponse<PreferenceData>> getPreferenceConfig();

    @FormUrlEncoded
    @POST("member/add_pop")
    Observable<BaseResponse<CommonData>> addPop(
            @Field("pop_type") int popType,
            @Field("pop_num") int popNum
    );

    /**
     * Shares contract/cancelAllAlgo with cancelAllAlgo but sends instrument_type instead of
     * instrument_id and direction.
     */
    @FormUrlEncoded
    @POST("contract/cancelAllAlgo")
    Observable<BaseResponse<CommonData>> cancelAllAlgoByType(
            @Field("instrument_type") String instrumentType
    );

    @FormUrlEncoded
    @POST("contract/cancelOrderAlgo")
    Observable<BaseResponse<CommonData>> cancelOrderAlgo(
            @Field("algo_id") String algoId
    );

    @GET("contract/instrumentList")
    Observable<BaseResponse<InstrumentListData>> getInstrumentList(
            @Query("type") String type
    );

    /**
     * Sends no order_num, unlike closePosition.
     */
    @FormUrlEncoded
    @POST("contract/fastClosePosition")
    Observable<BaseResponse<CommonData>> fastClosePosition(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_type") String orderType
    );

    @GET("contract/orderStopInfo")
    Observable<BaseResponse<StopInfoData>> getOrderStopInfo(
            @Query("order_id") String orderId
    );

    /**
     * page is a String here, whereas the other paged calls take an int. A null page is dropped
     * from the query.
     */
    @GET("contract/orderAlgoList")
    Observable<BaseResponse<HyPlanOrderData>> getOrderAlgoList(
            @Query("instrument_id") String instrumentId,
            @Query("instrument_type") String instrumentType,
            @Query("page") String page,
            @Query("strategy_type") String strategyType,
            @Query("type") String type
    );

    /**
     * Form POST to contract/; cancelAllOrders targets a follow/v1 path with a raw body instead.
     */
    @FormUrlEncoded
    @POST("contract/cancelAllOrder")
    Observable<BaseResponse<CommonData>> cancelAllOrder(
            @Field("instrument_type") String instrumentType
    );

    /**
     * Same path as cancelAllAlgoByType, with a different field set.
     */
    @FormUrlEncoded
    @POST("contract/cancelAllAlgo")
    Observable<BaseResponse<CommonData>> cancelAllAlgo(
            @Field("instrument_id") String instrumentId,
            @Field("direction") String direction
    );

    /**
     * mode is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("contract/changeMode")
    Observable<BaseResponse<CommonData>> changeMode(
            @Field("instrument_id") String instrumentId,
            @Field("mode") int mode
    );

    /**
     * All nine values are Strings, and each is omitted when null, so one signature covers trigger
     * orders with or without a limit price.
     */
    @FormUrlEncoded
    @POST("contract/orderAlgo")
    Observable<BaseResponse<CommonData>> placeOrderAlgo(
            @Field("instrument_id") String instrumentId,
            @Field("algo_type") String algoType,
            @Field("condition") String condition,
            @Field("direction") String direction,
            @Field("trigger_price_type") String triggerPriceType,
            @Field("trigger_price") String triggerPrice,
            @Field("order_price_type") String orderPriceType,
            @Field("limit_price") String limitPrice,
            @Field("order_num") String orderNum
    );

    @FormUrlEncoded
    @POST("contract/gainExp")
    Observable<BaseResponse<CommonData>> gainExp(
            @Field("instrument_id") String instrumentId
    );

    /**
     * request_type is an int, so it is always in the query.
     */
    @GET("contract/instrumentInfo")
    Observable<BaseResponse<InstrumentListData.ItemBean>> getInstrumentInfo(
            @Query("instrument_id") String instrumentId,
            @Query("request_type") int requestType
    );

    /**
     * Same field set as fastClosePosition, on a different path.
     */
    @FormUrlEncoded
    @POST("contract/backhand")
    Observable<BaseResponse<CommonData>> backhand(
            @Field("instrument_id") String instrumentId,
            @Field("type") String type,
            @Field("order_type") String orderType
    );

    /**
     * A POST with no parameters, returning the same type as getAsset.
     */
    @POST("contract/getHyAssets")
    Observable<BaseResponse<HyAssetData>> getHyAssets();

    /**
     * Declared with a raw BaseResponse, so this interface fixes no payload type.
     */
    @FormUrlEncoded
    @POST("contract/cancelFavorite")
    Observable<BaseResponse> cancelFavorite(@Field("id") String id);

    /**
     * Also a raw BaseResponse. The id is sent as instrument_id, while cancelFavorite sends a field
     * named id.
     */
    @FormUrlEncoded
    @POST("contract/deleteFavorite")
    Observable<BaseResponse> deleteFavorite(@Field("instrument_id") String instrumentId);

    @FormUrlEncoded
    @POST("contract/getSettlementTime")
    Observable<BaseResponse> getSettlementTime(@Field("type") String type);

    @FormUrlEncoded
    @POST("contract/getOpenRate")
    Observable<BaseResponse> getOpenRate(@Field("param1") String param1);

    /**
     * getIndexKline has the identical field set and differs only in path.
     */
    @FormUrlEncoded
    @POST("contract/getMarketKline")
    Observable<BaseResponse<KLineData>> getMarketKline(@Field("market_id") String marketId, @Field("rest_period") String restPeriod, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("contract/getIndexKline")
    Observable<BaseResponse<KLineData>> getIndexKline(@Field("market_id") String marketId, @Field("rest_period") String restPeriod, @Field("data") String data, @Field("data2") String data2);

    @POST("contract/getCommonData")
    Observable<BaseResponse<CommonData>> getCommonData();

    /**
     * Eleven form fields. param11 is an int and always sent; the String fields are skipped when
     * null.
     */
    @FormUrlEncoded
    @POST("contract/submitOrderWithStops")
    Observable<BaseResponse> submitOrderWithStops(@Field("instrument_id") String instrumentId, @Field("data") String data, @Field("price") String price, @Field("price_type") String priceType, @Field("amount") String amount, @Field("data2") String data2, @Field("buy_quantity_text") String buyQuantityText, @Field("amount_text3") String amountText3, @Field("sell_quantity_text") String sellQuantityText, @Field("option_label") String optionLabel, @Field("param11") int param11);

    /**
     * Compared with submitOrderWithStops, it omits the extra text fields and ends with param6 as
     * the always-sent int.
     */
    @FormUrlEncoded
    @POST("contract/submitOpenOrder")
    Observable<BaseResponse> submitOpenOrder(@Field("instrument_id") String instrumentId, @Field("data") String data, @Field("price") String price, @Field("price_type") String priceType, @Field("amount") String amount, @Field("param6") int param6);

    /**
     * Same leading five fields as submitOpenOrder, with no trailing int.
     */
    @FormUrlEncoded
    @POST("contract/submitCloseOrder")
    Observable<BaseResponse> submitCloseOrder(@Field("instrument_id") String instrumentId, @Field("data") String data, @Field("price") String price, @Field("price_type") String priceType, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("contract/getContractConfig")
    Observable<BaseResponse<CommonData>> getContractConfig(@Field("param1") String param1);

    @POST("contract/getExperienceInfo")
    Observable<BaseResponse<CommonData>> getExperienceInfo();

    @FormUrlEncoded
    @POST("contract/updatePopStatus")
    Observable<BaseResponse<CommonData>> updatePopStatus(@Field("type") int type, @Field("param2") int param2);

    /**
     * type is an int and is always present. The remaining String fields are omitted when null.
     */
    @FormUrlEncoded
    @POST("contract/placeOrder")
    Observable<BaseResponse<CommonData>> placeOrder(@Field("instrument_id") String instrumentId, @Field("type") int type, @Field("type_str") String typeStr, @Field("side_str") String sideStr, @Field("client_id") String clientId, @Field("price") String price, @Field("tp_price_str") String tpPriceStr, @Field("amount_str") String amountStr, @Field("stop_price_str") String stopPriceStr);

    /**
     * Not form-encoded. How the String becomes bytes depends on the converter factory Retrofit was
     * built with.
     */
    @POST("follow/v1/order/cancel_all")
    Observable<BaseResponse> cancelAllOrders(@Body String requestBody);

    @FormUrlEncoded
    @POST("contract/cancelAllPlanOrders")
    Observable<BaseResponse<CommonData>> cancelAllPlanOrders(@Field("coin_type") String coinType);

    /**
     * leverage_vol is an int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("contract/adjustPosition")
    Observable<BaseResponse<CommonData>> adjustPosition(@Field("instrument_id") String instrumentId, @Field("margin_mode_v") String marginModeV, @Field("leverage_vol") int leverageVol);

    /**
     * The path has no contract/ prefix.
     */
    @FormUrlEncoded
    @POST("cancel_plan")
    Observable<BaseResponse<CommonData>> cancelPlanOrder(@Field("order_id") String order_id);

    /**
     * Uses market_id and two leverage fields, unlike changeLeverage's instrument_id and leverage,
     * and returns a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("contract/setLeverage")
    Observable<BaseResponse> setLeverage(@Field("market_id") String marketId, @Field("leverage2") String leverage2, @Field("lever2") String lever2);
}
