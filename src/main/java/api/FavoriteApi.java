/*
 * Declares the Retrofit calls of a contract and market trading screen: instrument and preference
 * lookups, order placement and cancellation, position, margin and leverage changes, history
 * queries, favorites and finance records. Requests come in three styles: GET with @Query
 * parameters in the URL, form-encoded POST with named @Field values or a whole @FieldMap, and bare
 * POST with no arguments. Several names are overloaded, some on one path with different field
 * sets, so the argument types a caller passes decide what the server receives. Each method returns
 * an Observable of BaseResponse that sends nothing until it is subscribed.
 */
package api;

import com.callalio.app.http.api.asset.HyAssetData;
import android.util.ArrayMap;
import com.callalio.app.Utils.webSocket.model.SubscribContent;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.FinanceData;
import com.callalio.app.http.api.manager.FinanceRecordData;
import com.callalio.app.http.api.user.InviteData;
import com.callalio.bz_futures.contract.data.model.HyOrderData;
import com.callalio.bz_futures.contract.data.model.HyPlanOrderData;
import com.callalio.bz_futures.contract.data.model.HyTradeBean;
import com.callalio.bz_futures.contract.data.model.InstrumentListData;
import com.callalio.bz_futures.contract.data.model.MemberInstrumentInfoData;
import com.callalio.bz_futures.contract.data.model.MyPositionData;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.data.model.PreferenceData;
import com.callalio.bz_futures.contract.data.model.SettlementData;
import com.callalio.bz_futures.contract.data.model.StopInfoData;
import com.callalio.bz_trade.data.model.FavoriteData;
import com.callalio.bz_trade.data.model.KLineData;
import io.reactivex.Observable;
import java.util.ArrayList;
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
public interface FavoriteApi {
    @FormUrlEncoded
    @POST("favorite/get_order_trades")
    Observable<BaseResponse<OrderTradeData>> getOrderTrades(@Field("order_sys_id") String orderSysId);

    @FormUrlEncoded
    @POST("contract/backhand")
    Observable<BaseResponse<CommonData>> backhand(@Field("instrument_id") String instrumentId, @Field("type") String type, @Field("order_type") String orderType);

    @FormUrlEncoded
    @POST("favorite/get_depth")
    Observable<BaseResponse<SubscribContent.DepthBean>> getDepth(@Field("market_id") String marketId);

    @FormUrlEncoded
    @POST("favorite/get_open_percent")
    Observable<BaseResponse<CommonData>> getOpenPercent(@Field("param1") String param1);

    @POST("favorite/get_experience_info")
    Observable<BaseResponse<CommonData>> getExperienceInfo();

    /**
     * Both parameters are primitive ints, so they can never be null and are always sent;
     * receiveExperience(0, 0) posts i=0&param2=0.
     */
    @FormUrlEncoded
    @POST("favorite/receive_experience")
    Observable<BaseResponse<CommonData>> receiveExperience(@Field("i") int i, @Field("param2") int param2);

    /**
     * priceValue is the only double field in this interface. Retrofit converts it with
     * String.valueOf, so 0.5 is sent as "0.5" and 12000000.0 as "1.2E7", while every other value
     * here arrives as text the caller has already formatted. This overload and the next two share
     * favorite/place_order but send different field names.
     */
    @FormUrlEncoded
    @POST("favorite/place_order")
    Observable<BaseResponse> placeOrder(@Field("inst_id") String instId, @Field("stop_type") String stopType, @Field("post_only_flag") String postOnlyFlag, @Field("open_type") String openType, @Field("td_mode") String tdMode, @Field("price_value") double priceValue, @Field("pos_size") String posSize, @Field("amount_value") String amountValue, @Field("order_type") String orderType);

    @FormUrlEncoded
    @POST("favorite/place_order")
    Observable<BaseResponse<CommonData>> placeOrder(@FieldMap ArrayMap<String, String> datas);

    /**
     * This overload uses the same path as the two above but returns raw BaseResponse. param6 is
     * always present, and any null String field is dropped.
     */
    @FormUrlEncoded
    @POST("favorite/place_order")
    Observable<BaseResponse> placeOrder(@Field("instrument_id") String instrument_id, @Field("data") String data, @Field("amount") String amount, @Field("posi_direction") String posi_direction, @Field("price") String price, @Field("param6") int param6);

    /**
     * GET parameters go into the URL query string. A null instrumentId removes instrument_id from
     * the URL entirely, while requestType is always appended.
     */
    @GET("contract/instrumentInfo")
    Observable<BaseResponse<InstrumentListData.ItemBean>> getInstrumentInfo(@Query("instrument_id") String instrumentId, @Query("request_type") int requestType);

    @GET("contract/memberInstrumentInfo")
    Observable<BaseResponse<MemberInstrumentInfoData>> getMemberInstrumentInfo(@Query("instrument_id") String instrumentId);

    @POST("favorite/get_all_instruments")
    Observable<BaseResponse> getAllInstruments();

    @FormUrlEncoded
    @POST("favorite/get_experience_status")
    Observable<BaseResponse<CommonData>> getExperienceStatus(@Field("key") String key);

    @GET("contract/instrumentList")
    Observable<BaseResponse<InstrumentListData>> getInstrumentList(@Query("type") String type);

    @POST("favorite/get_preferences")
    Observable<BaseResponse<PreferenceData>> getPreferences();

    @POST("favorite/get_common_data")
    Observable<BaseResponse<CommonData>> getCommonData();

    @FormUrlEncoded
    @POST("favorite/get_latest_trades")
    Observable<BaseResponse<HyTradeBean>> getLatestTrades(@Field("instrument_id") String instrumentId);

    @FormUrlEncoded
    @POST("favorite/get_instrument")
    Observable<BaseResponse<InstrumentListData.ItemBean>> getInstrument(@Field("market_id") String marketId, @Field("param2") int param2);

    /**
     * This follows the same map rules as the placeOrder map overload: the caller owns every field
     * name, and null keys or values make Retrofit throw.
     */
    @FormUrlEncoded
    @POST("favorite/place_market_order")
    Observable<BaseResponse<CommonData>> placeMarketOrder(@FieldMap ArrayMap<String, String> datas);

    /**
     * closeMarketOrder, closePostOnlyOrder and closeOrder all begin with the same market_id, data
     * and volume fields. The later two add order_type and price_value, and closePostOnlyOrder also
     * adds data2; the path chosen decides which field set the server expects.
     */
    @FormUrlEncoded
    @POST("favorite/close_market_order")
    Observable<BaseResponse<CommonData>> closeMarketOrder(@Field("market_id") String marketId, @Field("data") String data, @Field("volume") String volume);

    @FormUrlEncoded
    @POST("favorite/close_post_only_order")
    Observable<BaseResponse<CommonData>> closePostOnlyOrder(@Field("market_id") String marketId, @Field("data") String data, @Field("volume") String volume, @Field("order_type") String orderType, @Field("price_value") String priceValue, @Field("data2") String data2);

    @FormUrlEncoded
    @POST("favorite/close_order")
    Observable<BaseResponse<CommonData>> closeOrder(@Field("market_id") String marketId, @Field("data") String data, @Field("volume") String volume, @Field("order_type") String orderType, @Field("price_value") String priceValue);

    /**
     * setLeverage is overloaded on one path. This (String, String) version sends contract_id and
     * leverage_value, while the (String, String, int) version further down sends instrument_id,
     * leverage and leverage_type. The argument types alone select which field names reach the
     * server.
     */
    @FormUrlEncoded
    @POST("favorite/set_leverage")
    Observable<BaseResponse<CommonData>> setLeverage(@Field("contract_id") String contractId, @Field("leverage_value") String leverageValue);

    @FormUrlEncoded
    @POST("favorite/set_direction_leverage")
    Observable<BaseResponse<CommonData>> setDirectionLeverage(@Field("contract_id") String contractId, @Field("leverage_value") String leverageValue, @Field("direction") String direction);

    @FormUrlEncoded
    @POST("favorite/place_order_with_profit_loss")
    Observable<BaseResponse> placeOrderWithProfitLoss(@Field("instrument_id") String instrument_id, @Field("data") String data, @Field("amount") String amount, @Field("posi_direction") String posi_direction, @Field("price") String price, @Field("data2") String data2, @Field("funds_text") String fundsText, @Field("amount_text2") String amountText2, @Field("price_field_one") String priceFieldOne, @Field("fee_text3") String feeText3, @Field("param11") int param11);

    /**
     * closePosition is overloaded across two paths. This five-String version posts to
     * contract/closePosition and returns raw BaseResponse, while the three-String version further
     * down posts to favorite/close_position with a CommonData payload.
     */
    @FormUrlEncoded
    @POST("contract/closePosition")
    Observable<BaseResponse> closePosition(@Field("instrument_id") String instrumentId, @Field("type") String type, @Field("order_num") String orderNum, @Field("order_type") String orderType, @Field("limit_price") String limitPrice);

    @GET("contract/favoriteList")
    Observable<BaseResponse<FavoriteData>> getFavoriteList();

    @FormUrlEncoded
    @POST("favorite/cancel_favorite")
    Observable<BaseResponse> cancelFavorite(@Field("trade_id") String tradeId);

    /**
     * The pair is sent under the field name pair_trade even though the parameter is named
     * trade_pair; only the annotation's name reaches the server. removeFavorite below does the
     * same.
     */
    @FormUrlEncoded
    @POST("market_favorite/add")
    Observable<BaseResponse> addFavorite(@Field("pair_trade") String trade_pair);

    @FormUrlEncoded
    @POST("market_favorite/delete")
    Observable<BaseResponse> removeFavorite(@Field("pair_trade") String trade_pair);

    @POST("favorite/get_position_list")
    Observable<BaseResponse<MyPositionData>> getPositionList();

    @GET("contract/getPreferenceConfig")
    Observable<BaseResponse> getPreferenceConfig();

    /**
     * mode is an int, so it is always sent; changeMode(id, 0) posts mode=0 rather than omitting
     * the field.
     */
    @FormUrlEncoded
    @POST("contract/changeMode")
    Observable<BaseResponse<CommonData>> changeMode(@Field("instrument_id") String instrumentId, @Field("mode") int mode);

    @GET("contract/getSlippage")
    Observable<BaseResponse> getSlippage(@Query("instrument_id") String instrumentId);

    @FormUrlEncoded
    @POST("favorite/update_order_type")
    Observable<BaseResponse> updateOrderType(@Field("market_id") String marketId, @Field("type") String type);

    @FormUrlEncoded
    @POST("favorite/update_use_margin")
    Observable<BaseResponse<MyPositionData>> updateUseMargin(@Field("instrument_id") String instrumentId, @Field("position_side") String positionSide, @Field("margin_type") int marginType, @Field("margin_amount_text") String marginAmountText);

    @POST("favorite/get_country_info")
    Observable<BaseResponse<CommonData>> getCountryInfo();

    @POST("favorite/get_balance_list")
    Observable<BaseResponse<HyAssetData>> getBalanceList();

    /**
     * transferFrom and transferTo are ints and always present. num travels as the caller's own
     * text, so the amount keeps exactly the formatting it was given.
     */
    @FormUrlEncoded
    @POST("contract/transfer")
    Observable<BaseResponse<CommonData>> transfer(@Field("instrument_id") String instrumentId, @Field("currency") String currency, @Field("transfer_from") int transferFrom, @Field("transfer_to") int transferTo, @Field("num") String num);

    @FormUrlEncoded
    @POST("favorite/fetch")
    Observable<BaseResponse> fetch(@Field("param1") String param1);

    /**
     * Unlike most paths here, cancel and cancel_plan have no leading segment, so Retrofit resolves
     * them directly against the base URL's path.
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<BaseResponse<CommonData>> cancelOrder(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("favorite/cancel_all_plan_orders")
    Observable<BaseResponse<CommonData>> cancelAllPlanOrders(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("favorite/get_settlements")
    Observable<BaseResponse<SettlementData>> getSettlements(@Field("current_page") int currentPage, @Field("mode") String mode);

    /**
     * This is the second setLeverage overload on favorite/set_leverage; passing an int as the
     * third argument selects it, along with its different field names.
     */
    @FormUrlEncoded
    @POST("favorite/set_leverage")
    Observable<BaseResponse<CommonData>> setLeverage(@Field("instrument_id") String instrumentId, @Field("leverage") String leverage, @Field("leverage_type") int leverageType);

    @FormUrlEncoded
    @POST("favorite/get_order_history")
    Observable<BaseResponse<HyOrderData>> getOrderHistory(@Field("param1") String param1, @Field("current_page") int currentPage, @Field("param3") String param3, @Field("order_type") int orderType, @Field("mode") String mode);

    @FormUrlEncoded
    @POST("favorite/get_plan_orders")
    Observable<BaseResponse<HyPlanOrderData>> getPlanOrders(@Field("param1") String param1, @Field("mode") String mode, @Field("data") String data, @Field("data2") String data2, @Field("param5") String param5);

    @FormUrlEncoded
    @POST("favorite/get_trade_history")
    Observable<BaseResponse<HyOrderData>> getTradeHistory(@Field("param1") String param1, @Field("current_page") int currentPage, @Field("order_type") int orderType, @Field("mode") String mode);

    @FormUrlEncoded
    @POST("favorite/get_stop_info")
    Observable<BaseResponse<StopInfoData>> getStopInfo(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("cancel_plan")
    Observable<BaseResponse<CommonData>> cancelPlanOrder(@Field("order_id") String order_id);

    /**
     * This is the three-String closePosition. It posts trade_action1 and trade_action2 to
     * favorite/close_position, a different endpoint from the five-argument overload.
     */
    @FormUrlEncoded
    @POST("favorite/close_position")
    Observable<BaseResponse<CommonData>> closePosition(@Field("instrument_id") String instrumentId, @Field("trade_action1") String tradeAction1, @Field("trade_action2") String tradeAction2);

    @FormUrlEncoded
    @POST("favorite/get_favorite_data")
    Observable<BaseResponse<CommonData>> getFavoriteData(@Field("market_id") String marketId);

    /**
     * The payload is a JSON array, so the converter reads it into an ArrayList rather than a
     * wrapper object; getFinanceTypes below works the same way.
     */
    @FormUrlEncoded
    @POST("favorite/get_currency_list")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getCurrencyList(@Field("param1") String param1);

    @POST("favorite/get_finance_types")
    Observable<BaseResponse<ArrayList<FinanceData>>> getFinanceTypes();

    @FormUrlEncoded
    @POST("favorite/get_finance_records")
    Observable<BaseResponse<FinanceRecordData>> getFinanceRecords(@Field("time_type") String timeType, @Field("type_id") int typeId, @Field("instrument") String instrument, @Field("param4") String param4, @Field("type") int type, @Field("data") int data);

    @FormUrlEncoded
    @POST("favorite/get_kline")
    Observable<BaseResponse<KLineData>> getKline(@Field("market_id") String marketId, @Field("timeframe") String timeframe, @Field("data") String data, @Field("data2") String data2);

    @POST("favorite/get_invite_info")
    Observable<BaseResponse<InviteData>> getInviteInfo();

    @FormUrlEncoded
    @POST("favorite/update_setting")
    Observable<BaseResponse<CommonData>> updateSetting(@Field("page") int page, @Field("param2") int param2);

    @GET("contract/openAmount/user")
    Observable<BaseResponse> getOpenAmount();

    /**
     * getFavorites and getFavoriteList both yield FavoriteData, one by a bare POST to
     * market_favorite and the other by a GET to contract/favoriteList. market_favorite is also the
     * parent segment of the add and delete paths.
     */
    @POST("market_favorite")
    Observable<BaseResponse<FavoriteData>> getFavorites();

    /**
     * getCommonData is overloaded on favorite/get_common_data. The no-argument version posts an
     * empty body and binds CommonData, while this one posts a market_id form field and leaves the
     * payload untyped.
     */
    @FormUrlEncoded
    @POST("favorite/get_common_data")
    Observable<BaseResponse> getCommonData(@Field("market_id") String marketId);

    /**
     * A null type drops the only query parameter, so the request goes to contract/userCouponInfo
     * with no query string.
     */
    @GET("contract/userCouponInfo")
    Observable<BaseResponse> getUserCouponInfo(@Query("type") String type);

    @POST("favorite/get_subsidy_info")
    Observable<BaseResponse<CommonData>> getSubsidyInfo();
}
