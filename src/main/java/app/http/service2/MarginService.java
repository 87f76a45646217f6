package app.http.service2;

import reactive.RxObservable;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.MarginListData;
import com.callalio.app.http.api.asset.MarginLogData;
import com.callalio.app.http.api.manager.ManagerListData;
import com.callalio.app.http.api.margin.PositionData;
import com.callalio.app.http.api.margin.ShareConfigData;
import com.callalio.bz_trade.data.model.AssetTradeBean;
import com.callalio.bz_trade.data.model.MarkIdData;

import java.util.HashMap;

import me.goldze.mvvmhabit.http.a_2;

import httpapi.Field;
import httpapi.FormUrlEncoded;
import httpapi.GET;
import httpapi.POST;
import httpapi.QueryMap;

/**
 * Every method returns an RxObservable wrapped in a_2; nothing is sent until the observable is
 * subscribed.
 */
public interface MarginService {

    @POST("margin/list")
    RxObservable<a_2<MarginListData>> getMarginList();

    @POST("derive/balanceList")
    RxObservable<a_2<ManagerListData>> getDeriveBalanceList();

    @POST("margin/share_config")
    RxObservable<a_2<ShareConfigData>> getShareConfig();

    /**
     * marks is sent as a single form field, so several marks must already be joined into one
     * string by the caller.
     */
    @FormUrlEncoded
    @POST("currency/ids")
    RxObservable<a_2<MarkIdData>> getCurrencyIds(@Field("marks") String marks);

    @POST("asset_trade")
    RxObservable<a_2<AssetTradeBean>> getAssetTrade();

    @POST("margin/all_position")
    RxObservable<a_2<PositionData>> getAllPositions();

    @FormUrlEncoded
    @POST("margin/close_position")
    RxObservable<a_2<CommonData>> closePosition(@Field("trade_pair") String tradePair);

    @POST("contract/experience/reg_receive")
    RxObservable<a_2<CommonData>> receiveExperienceContract();

    /**
     * from and to are sent as integers whose meaning is set by the server, and num is a string so
     * the amount keeps its exact decimal form.
     */
    @FormUrlEncoded
    @POST("margin/transfer")
    RxObservable<a_2<AssetTradeBean>> transferMargin(@Field("currency_mark") String currencyMark,
                                                     @Field("from") int from,
                                                     @Field("to") int to,
                                                     @Field("num") String num);

    @POST("contract/experience/simulation")
    RxObservable<a_2<CommonData>> startExperienceSimulation();

    /**
     * The query map is sent as given; an empty map sends no query parameters.
     */
    @GET("finance/v1/margin")
    RxObservable<a_2<MarginLogData>> getMarginLog(@QueryMap HashMap<String, String> params);
}
