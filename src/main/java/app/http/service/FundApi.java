/*
 * Declares the Retrofit endpoints for the distinctive_financial and regularFund families and a
 * pair under fund/. They cover product listing and detail, purchase, profit and trade history,
 * held assets, renewal settings and K-line data. Each method returns an Observable of a
 * BaseResponse envelope that sends nothing until subscribed. GET methods put their arguments in
 * the query string, and @FormUrlEncoded methods put them in a form body. getProfitList has three
 * overloads and getOpenProfitList has two; Java picks one by argument types, and that choice also
 * fixes the path and the field names sent.
 */
package app.http.service;

import com.callalio.app.http.api.open.OpenPurchaseInfoData;
import com.callalio.app.http.api.manager.AssetStatisData;
import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.fund.CurrencyData;
import com.callalio.app.http.api.fund.PayConfigData;
import com.callalio.app.http.api.fund.ProductDetailData;
import com.callalio.app.http.api.fund.ProductItemData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.fund.ProfitSData;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.http.api.fund.PurchaseDetailData;
import com.callalio.app.http.api.manager.TradeHisData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.callalio.app.http.api.fund.FundCurrencyData;
import com.callalio.app.http.api.fund.FundDetailData;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.manager.AssetListData;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.http.api.open.HoldFundListData;
import com.callalio.app.http.api.open.OpenAssetDetailData;
import com.callalio.app.http.api.open.OpenProfitListData;
import java.util.ArrayList;
public interface FundApi {

    @GET("distinctive_financial/get_product_detail")
    Observable<BaseResponse<ProductDetailData>> getFundProductDetail(@Query("product_id") String productId);

    /**
     * Query parameters follow declaration order, so getFundProductList(2, 1, "X") requests
     * get_product_list?page=2&only_can_buy=1&currency_mark=X. A null currencyMark drops that
     * parameter instead of sending it empty.
     */
    @GET("distinctive_financial/get_product_list")
    Observable<BaseResponse<ProductItemData>> getFundProductList(@Query("page") int page,
                                                                           @Query("only_can_buy") int onlyCanBuy,
                                                                           @Query("currency_mark") String currencyMark);

    @GET("distinctive_financial/get_product_name")
    Observable<BaseResponse<ProductNameData>> getFundProductNames();

    @POST("distinctive_financial/get_purchased_product")
    Observable<BaseResponse<PurchaseData>> getFundPurchasedProducts();

    /**
     * Unlike getFundTradeHistory below, this profit call is a GET and its page is a String, so
     * callers convert page numbers to text first.
     */
    @GET("distinctive_financial/get_profit_info")
    Observable<BaseResponse<ProfitSData>> getFundProfitInfo(@Query("profit_type") String profitType,
                                                                   @Query("page") String page);

    /**
     * All four arguments are Strings, so getFundTradeHistory("A", "1", "7", "2") posts
     * product_id=A&trade_type=1&day=7&page=2. Any argument passed as null is left out of the body.
     */
    @POST("distinctive_financial/get_trade_history")
    @FormUrlEncoded
    Observable<BaseResponse<TradeHisData>> getFundTradeHistory(@Field("product_id") String productId,
                                                                     @Field("trade_type") String tradeType,
                                                                     @Field("day") String day,
                                                                     @Field("page") String page);

    @POST("distinctive_financial/get_purchased_detail")
    @FormUrlEncoded
    Observable<BaseResponse<PurchaseDetailData>> getFundPurchasedDetail(@Field("product_id") String productId);

    @GET("distinctive_financial/get_pay_config")
    Observable<BaseResponse<PayConfigData>> getFundPayConfig(@Query("product_id") String productId);

    /**
     * purchaseFund posts the product under product_id, while purchase and purchaseSpecial further
     * down send fund_id instead. purchase posts to this same path but adds an int type, so picking
     * the other method changes which keys the server receives.
     */
    @POST("distinctive_financial/purchase")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> purchaseFund(@Field("product_id") String productId,
                                                             @Field("purchase_amount") String purchaseAmount);

    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<CurrencyData>> getCurrencyList();

    /**
     * This is the first of three getProfitList overloads: a GET under regularFund with String
     * arguments. The two POST forms that follow go to distinctive_financial/get_profit_list.
     */
    @GET("regularFund/profitList")
    Observable<BaseResponse<ProfitSData>> getProfitList(@Query("profit_type") String profit_type, @Query("page") String page);

    /**
     * Java selects this overload for a (String, int, int) call. The seven-argument form below
     * posts to the same path but parses into RecordListBean rather than the whole
     * OpenProfitListData.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/get_profit_list")
    Observable<BaseResponse<OpenProfitListData>> getProfitList(@Field("fund_id") String fundId, @Field("record_type") int recordType, @Field("page") int page);

    /**
     * The five ints here (page, param3, range, tabMode, sortType) are always present in the body.
     * Only param1 and currencyId can be dropped, by passing null.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/get_profit_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getProfitList(@Field("param1") String param1, @Field("page") int page, @Field("param3") int param3, @Field("range") int range, @Field("tab_mode") int tabMode, @Field("currency_id") String currencyId, @Field("sort_type") int sortType);

    @POST("fund/hold_asset")
    Observable<BaseResponse<HoldAssetData>> getHoldAsset();

    @POST("distinctive_financial/get_asset_list")
    Observable<BaseResponse<AssetListData>> getAssetList();

    @POST("distinctive_financial/get_asset_statis")
    Observable<BaseResponse<AssetStatisData>> getAssetStatis();

    @POST("fund/currencyList")
    Observable<BaseResponse<ArrayList<FundCurrencyData.ListBean>>> getFundCurrencyList();

    /**
     * The two getOpenProfitList overloads post to the same path with different keys. This
     * seven-argument form sends type, data, currency_index, cur_id and type2, while the
     * six-argument form below sends page, param3, param4 and param6. Both send param1 and param5.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/get_open_profit_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getOpenProfitList(@Field("param1") String param1, @Field("type") int type, @Field("data") String data, @Field("currency_index") int currencyIndex, @Field("param5") int param5, @Field("cur_id") String curId, @Field("type2") int type2);

    @FormUrlEncoded
    @POST("distinctive_financial/get_open_profit_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getOpenProfitList(@Field("param1") String param1, @Field("page") int page, @Field("param3") int param3, @Field("param4") int param4, @Field("param5") int param5, @Field("param6") int param6);

    @FormUrlEncoded
    @POST("distinctive_financial/get_vip_profit_list")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getVipProfitList(@Field("param1") String param1, @Field("page") int page, @Field("param3") int param3, @Field("param4") int param4, @Field("param5") int param5, @Field("param6") int param6);

    @POST("distinctive_financial/get_hold_fund_list")
    Observable<BaseResponse<HoldFundListData>> getHoldFundList();

    @POST("distinctive_financial/get_hold_finance_list")
    Observable<BaseResponse<HoldFinanceListData>> getHoldFinanceList();

    /**
     * fetchAssetDetail, fetchAssetDetailAlt, getAssetDetail and getOpenAssetDetail each post a
     * single asset_id and parse into OpenAssetDetailData; they differ only in path.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/fetch_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> fetchAssetDetail(@Field("asset_id") String assetId);

    @FormUrlEncoded
    @POST("distinctive_financial/fetch_asset_detail_alt")
    Observable<BaseResponse<OpenAssetDetailData>> fetchAssetDetailAlt(@Field("asset_id") String assetId);

    /**
     * setRenew and setAutoRenew send the same asset_id and int type fields, but to set_renew and
     * set_auto_renew respectively.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/set_renew")
    Observable<BaseResponse<CommonData>> setRenew(@Field("asset_id") String assetId, @Field("type") int type);

    @FormUrlEncoded
    @POST("distinctive_financial/get_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> getAssetDetail(@Field("asset_id") String assetId);

    @FormUrlEncoded
    @POST("distinctive_financial/get_open_asset_detail")
    Observable<BaseResponse<OpenAssetDetailData>> getOpenAssetDetail(@Field("asset_id") String assetId);

    /**
     * Both arguments go into the query string, so getFundKline("F", 1) requests
     * regularFund/fundKline?fund_id=F&type=1.
     */
    @GET("regularFund/fundKline")
    Observable<BaseResponse<FundKlineData>> getFundKline(@Query("fund_id") String fund_id, @Query("type") int type);

    @FormUrlEncoded
    @POST("distinctive_financial/set_auto_renew")
    Observable<BaseResponse<CommonData>> setAutoRenew(@Field("asset_id") String assetId, @Field("type") int type);

    /**
     * The envelope's payload is a bare list of DataBean items rather than a wrapper object.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/get_fund_list")
    Observable<BaseResponse<ArrayList<OpenProfitListData.RecordListBean.DataBean>>> getFundList(@Field("list_type") String listType);

    /**
     * pageNumber, fundValue, typeValue and dateRange are ints, so all four are always present in
     * the body.
     */
    @FormUrlEncoded
    @POST("distinctive_financial/get_open_log")
    Observable<BaseResponse<OpenProfitListData.RecordListBean>> getOpenLog(@Field("list_type") String listType, @Field("page_number") int pageNumber, @Field("fund_value") int fundValue, @Field("type_value") int typeValue, @Field("date_range") int dateRange);

    @GET("regularFund/fundDetail")
    Observable<BaseResponse<FundDetailData>> getFundDetail(@Query("fund_id") String fund_id);

    @POST("distinctive_financial/get_fund_currencies")
    Observable<BaseResponse<ArrayList<FundCurrencyData.ListBean>>> getFundCurrencies();

    @FormUrlEncoded
    @POST("distinctive_financial/purchase_special")
    Observable<BaseResponse<CommonData>> purchaseSpecial(@Field("fund_id") String fund_id, @Field("purchase_amount") String purchaseAmount);

    @FormUrlEncoded
    @POST("distinctive_financial/purchase")
    Observable<BaseResponse<CommonData>> purchase(@Field("fund_id") String fund_id, @Field("purchase_amount") String purchaseAmount, @Field("type") int type);

    @FormUrlEncoded
    @POST("distinctive_financial/get_special_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> getSpecialInfo(@Field("fund_id") String fund_id);

    @FormUrlEncoded
    @POST("distinctive_financial/get_info")
    Observable<BaseResponse<OpenPurchaseInfoData>> getInfo(@Field("fund_id") String fund_id);
}
