/*
 * Declares the Retrofit endpoints for margin and derivative accounts: listing margin accounts,
 * balances and open positions, reading share settings, mapping currency marks to ids, closing a
 * position, moving funds between accounts, reading the margin log and joining the experience
 * contract. Retrofit generates the implementation. Form-encoded methods send their @Field
 * arguments as a URL-encoded body. The margin log instead builds its query string from a map, and
 * the remaining methods take no arguments at all.
 */
package app.http.service2;

import io.reactivex.Observable;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarkIdData;

import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method returns an Observable of a BaseResponse; nothing is sent until the observable is
 * subscribed.
 */
public interface MarginService {

    @POST("margin/list")
    Observable<BaseResponse<MarginListData>> getMarginList();

    @POST("derive/balanceList")
    Observable<BaseResponse<ManagerListData>> getDeriveBalanceList();

    @POST("margin/share_config")
    Observable<BaseResponse<ShareConfigData>> getShareConfig();

    /**
     * All marks travel in the single form field "marks" as one string, and the reply maps them to
     * ids in MarkIdData.
     */
    @FormUrlEncoded
    @POST("currency/ids")
    Observable<BaseResponse<MarkIdData>> getCurrencyIds(@Field("marks") String marks);

    /**
     * Posts to the same asset_trade path as TradeService.getAssetTradeByPair, but without a
     * trade_pair field.
     */
    @POST("asset_trade")
    Observable<BaseResponse<AssetTradeBean>> getAssetTrade();

    @POST("margin/all_position")
    Observable<BaseResponse<PositionData>> getAllPositions();

    @FormUrlEncoded
    @POST("margin/close_position")
    Observable<BaseResponse<CommonData>> closePosition(@Field("trade_pair") String tradePair);

    @POST("contract/experience/reg_receive")
    Observable<BaseResponse<CommonData>> receiveExperienceContract();

    /**
     * The source and target accounts are sent as plain integers, while the amount stays a string,
     * so the decimal text reaches the server as the caller wrote it.
     */
    @FormUrlEncoded
    @POST("margin/transfer")
    Observable<BaseResponse<AssetTradeBean>> transferMargin(@Field("currency_mark") String currencyMark,
                                                     @Field("from") int from,
                                                     @Field("to") int to,
                                                     @Field("num") String num);

    @POST("contract/experience/simulation")
    Observable<BaseResponse<CommonData>> startExperienceSimulation();

    /**
     * Each map entry becomes a query parameter on this GET. Retrofit throws if a key or value is
     * null, so callers must leave such entries out rather than store null.
     */
    @GET("finance/v1/margin")
    Observable<BaseResponse<MarginLogData>> getMarginLog(@QueryMap HashMap<String, String> params);

    @POST("margin/get_margin_assets")
    Observable<BaseResponse<AssetTradeBean>> getMarginAssets();
}
