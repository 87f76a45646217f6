/*
 * Declares the Retrofit endpoints for contract trading: instrument lists, details and
 * configuration, leverage and position mode, placing, closing and cancelling orders, plan orders,
 * positions, settlements, order and trade history, market depth, latest trades, favorites and
 * K-line data. Most calls post form fields, while contract/ lookups such as getSlippage and
 * getInstrumentList use GET with query parameters. Each method returns an RxJava Observable that
 * sends its request when subscribed. No scheduler or retry is set here, so callers choose both.
 */
package api;

import android.util.ArrayMap;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.contract.HyOrderData;
import com.callalio.app.http.api.contract.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.app.http.api.contract.MemberInstrumentInfoData;
import com.callalio.app.http.api.contract.MyPositionData;
import com.callalio.app.http.api.contract.StopInfoData;
import com.callalio.app.http.api.drv.PreferenceData;
import com.callalio.app.http.api.drv.SettlementData;
import com.callalio.app.http.api.drv.SlippageData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.bz_trade.data.model.KLineData;
import com.callalio.bz_trade.data.model.RelatedListData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface TradeApi {
    /**
     * changeLeverage and setLeverage further down post different fields to different paths. This
     * one sends the leverage as a string, tied to an instrument and a position direction.
     */
    @FormUrlEncoded
    @POST("contract/changeLeverage")
    Observable<BaseResponse<CommonData>> changeLeverage(@Field("instrument_id") String instrumentId, @Field("leverage") String leverage, @Field("posi_direct") String posiDirect);

    @FormUrlEncoded
    @POST("trade/order_list")
    Observable<BaseResponse<CommonData>> orderList(@Field("order_type") int orderType, @Field("param2") int param2);

    /**
     * Takes nine positional parameters, two of them prices and one an int order type. Int values
     * are posted as decimal text, so orderType 1 becomes order_type=1.
     */
    @FormUrlEncoded
    @POST("trade/place_order")
    Observable<BaseResponse<CommonData>> placeOrder(@Field("market_id") String marketId, @Field("p1") String p1, @Field("side") String side, @Field("lot_cnt_policy") String lotCntPolicy, @Field("str_position_side") String strPositionSide, @Field("price") String price, @Field("order_type") int orderType, @Field("price2") String price2, @Field("cost") String cost);

    @GET("contract/getSlippage")
    Observable<BaseResponse<SlippageData>> getSlippage(@Query("instrument_id") String instrumentId);

    @FormUrlEncoded
    @POST("contract/changeMode")
    Observable<BaseResponse<CommonData>> changeMode(@Field("instrument_id") String instrumentId, @Field("mode") int mode);

    @FormUrlEncoded
    @POST("trade/get_config")
    Observable<BaseResponse<InstrumentListData>> getConfig(@Field("param1") String param1);

    @FormUrlEncoded
    @POST("trade/change_order_type")
    Observable<BaseResponse> changeOrderType(@Field("market_id") String marketId, @Field("type_key") String typeKey);

    @POST("trade/get_user_coupon_info")
    Observable<BaseResponse> getUserCouponInfo();

    @GET("contract/memberInstrumentInfo")
    Observable<BaseResponse<MemberInstrumentInfoData>> getMemberInstrumentInfo(@Query("instrument_id") String instrumentId);

    @POST("trade/get_position_list")
    Observable<BaseResponse<MyPositionData>> getPositionList();

    @FormUrlEncoded
    @POST("trade/get_account")
    Observable<BaseResponse<CommonData>> getAccount(@Field("market_id") String marketId);

    /**
     * A GET with no parameters sends neither a query string nor a body.
     */
    @GET("contract/getPreferenceConfig")
    Observable<BaseResponse> getPreferenceConfig();

    @FormUrlEncoded
    @POST("trade/reverse_position")
    Observable<BaseResponse<CommonData>> reversePosition(@Field("position_id") String positionId, @Field("type") String type, @Field("mode") String mode);

    @FormUrlEncoded
    @POST("trade/get_depth")
    Observable<BaseResponse<SubscribContent.DepthBean>> getDepth(@Field("instrument_id") String instrumentId);

    @FormUrlEncoded
    @POST("trade/get_order_config")
    Observable<BaseResponse<CommonData>> getOrderConfig(@Field("param1") String param1);

    /**
     * Overloaded by argument count. This form sends market and page_no and returns an untyped
     * payload. The no-argument version below posts an empty body and reads data as MyPositionData.
     */
    @FormUrlEncoded
    @POST("trade/get_positions")
    Observable<BaseResponse> getPositions(@Field("market") String market, @Field("page_no") String pageNo);

    @POST("trade/get_positions")
    Observable<BaseResponse<MyPositionData>> getPositions();

    @FormUrlEncoded
    @POST("trade/get_positions_by_mode")
    Observable<BaseResponse> getPositionsByMode(@Field("market") String market, @Field("page_no") String pageNo, @Field("position_mode") String positionMode);

    @POST("trade/get_experience_info")
    Observable<BaseResponse<CommonData>> getExperienceInfo();

    /**
     * getInstrumentDetail posts market_id to a trade/ path, and getInstrumentInfo queries
     * contract/instrumentInfo. Both yield InstrumentListData.ItemBean.
     */
    @FormUrlEncoded
    @POST("trade/get_instrument_detail")
    Observable<BaseResponse<InstrumentListData.ItemBean>> getInstrumentDetail(@Field("market_id") String marketId, @Field("param2") int param2);

    @GET("contract/instrumentInfo")
    Observable<BaseResponse<InstrumentListData.ItemBean>> getInstrumentInfo(@Query("instrument_id") String instrumentId, @Query("request_type") int requestType);

    /**
     * The field names and values come from the ArrayMap, and the values may be of any type.
     * Retrofit converts each value to a string and throws if the map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("trade/open_market_order")
    Observable<BaseResponse> openMarketOrder(@FieldMap ArrayMap<String, ?> params);

    @FormUrlEncoded
    @POST("trade/open_order")
    Observable<BaseResponse> openOrder(@FieldMap ArrayMap<String, ?> params);

    /**
     * closeMarketOrder sends three fields. closeLimitOrder and closeOrder below add percent_text
     * and limit_price_value, and closeLimitOrder also adds data2.
     */
    @FormUrlEncoded
    @POST("trade/close_market_order")
    Observable<BaseResponse> closeMarketOrder(@Field("market") String market, @Field("data") String data, @Field("quantity") String quantity);

    @FormUrlEncoded
    @POST("trade/close_limit_order")
    Observable<BaseResponse> closeLimitOrder(@Field("market") String market, @Field("data") String data, @Field("quantity") String quantity, @Field("percent_text") String percentText, @Field("limit_price_value") String limitPriceValue, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("trade/close_order")
    Observable<BaseResponse> closeOrder(@Field("market") String market, @Field("data") String data, @Field("quantity") String quantity, @Field("percent_text") String percentText, @Field("limit_price_value") String limitPriceValue);

    @FormUrlEncoded
    @POST("trade/get_contract_common")
    Observable<BaseResponse> getContractCommon(@Field("market_id") String marketId);

    @POST("trade/get_preference")
    Observable<BaseResponse<PreferenceData>> getPreference();

    @POST("trade/get_subsidy_info")
    Observable<BaseResponse> getSubsidyInfo();

    /**
     * The favorites endpoints sit under market_favorite rather than trade/. The list is fetched
     * with a bare POST, while add and delete post the pair_trade field.
     */
    @POST("market_favorite")
    Observable<BaseResponse<FavoriteData>> getFavorites();

    @FormUrlEncoded
    @POST("market_favorite/delete")
    Observable<BaseResponse> removeFavorite(@Field("pair_trade") String trade_pair);

    @FormUrlEncoded
    @POST("market_favorite/add")
    Observable<BaseResponse> addFavorite(@Field("pair_trade") String trade_pair);

    @FormUrlEncoded
    @POST("trade/get_latest_trades")
    Observable<BaseResponse<HyTradeBean>> getLatestTrades(@Field("instrument_id") String instrumentId);

    /**
     * Same path and fields as OptionTradeApi.closePosition, but the payload is left untyped here.
     */
    @FormUrlEncoded
    @POST("contract/closePosition")
    Observable<BaseResponse> closePosition(@Field("instrument_id") String instrumentId, @Field("type") String type, @Field("order_num") String orderNum, @Field("order_type") String orderType, @Field("limit_price") String limitPrice);

    @GET("contract/instrumentList")
    Observable<BaseResponse<InstrumentListData>> getInstrumentList(@Query("type") String type);

    /**
     * Wrapped in BaseResponse, unlike OptionTradeApi.getKline. getMarketKline and getPriceKline
     * below take the same four fields, with time in place of period_tag.
     */
    @FormUrlEncoded
    @POST("trade/get_kline")
    Observable<BaseResponse<KLineData>> getKline(@Field("market_id") String marketId, @Field("period_tag") String periodTag, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("trade/set_leverage")
    Observable<BaseResponse<CommonData>> setLeverage(@Field("leverage") int leverage, @Field("param2") int param2);

    /**
     * Shares the cancel path with OptionTradeApi.cancelOrder. cancelPlanOrder posts the same
     * order_id field to cancel_plan.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<CommonData>> cancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("trade/cancel_all_plan_orders")
    Observable<BaseResponse<CommonData>> cancelAllPlanOrders(@Field("posi_model") String posiModel);

    /**
     * The int page is sent as text, so page 2 posts page=2, and posi_model is sent as given.
     */
    @FormUrlEncoded
    @POST("trade/get_settlements")
    Observable<BaseResponse<SettlementData>> getSettlements(@Field("page") int page, @Field("posi_model") String posiModel);

    /**
     * lever is an int, while changeLeverage sends leverage as a string. Both are plain form text
     * on the wire.
     */
    @FormUrlEncoded
    @POST("trade/update_position")
    Observable<BaseResponse<CommonData>> updatePosition(@Field("ins_id") String insId, @Field("mode") String mode, @Field("lever") int lever);

    /**
     * getOrderHistory and getTradeHistory share param1, page, filter_code and posi_model. Order
     * history also adds param3, and both return HyOrderData.
     */
    @FormUrlEncoded
    @POST("trade/get_order_history")
    Observable<BaseResponse<HyOrderData>> getOrderHistory(@Field("param1") String param1, @Field("page") int page, @Field("param3") String param3, @Field("filter_code") int filterCode, @Field("posi_model") String posiModel);

    @FormUrlEncoded
    @POST("trade/get_plan_order_history")
    Observable<BaseResponse<HyPlanOrderData>> getPlanOrderHistory(@Field("param1") String param1, @Field("posi_model") String posiModel, @Field("data") String data, @Field("data2") String data2, @Field("param5") String param5);

    @FormUrlEncoded
    @POST("trade/get_trade_history")
    Observable<BaseResponse<HyOrderData>> getTradeHistory(@Field("param1") String param1, @Field("page") int page, @Field("filter_code") int filterCode, @Field("posi_model") String posiModel);

    @FormUrlEncoded
    @POST("trade/get_stop_info")
    Observable<BaseResponse<StopInfoData>> getStopInfo(@Field("order_sys_id") String orderSysId);

    @FormUrlEncoded
    @POST("cancel_plan")
    Observable<BaseResponse<CommonData>> cancelPlanOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("trade/get_market_kline")
    Observable<BaseResponse<KLineData>> getMarketKline(@Field("market_id") String marketId, @Field("time") String time, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("trade/get_price_kline")
    Observable<BaseResponse<KLineData>> getPriceKline(@Field("market_id") String marketId, @Field("time") String time, @Field("data") String data, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("trade/get_plan_orders")
    Observable<BaseResponse<HyPlanOrderData>> getPlanOrders(@Field("market_id") String marketId, @Field("trade_type") String tradeType, @Field("param3") String param3, @Field("param4") String param4, @Field("param5") String param5);

    @FormUrlEncoded
    @POST("trade/get_instruments")
    Observable<BaseResponse<InstrumentListData>> getInstruments(@Field("type") String type);

    @FormUrlEncoded
    @POST("trade/get_next_open_time")
    Observable<BaseResponse<CommonData>> getNextOpenTime(@Field("type") String type);

    /**
     * Posts base_currency and market_id. A null for either leaves that field out rather than
     * sending it empty.
     */
    @FormUrlEncoded
    @POST("trade/get_related_list")
    Observable<BaseResponse<RelatedListData>> getRelatedList(@Field("base_currency") String baseCurrency, @Field("market_id") String marketId);
}
