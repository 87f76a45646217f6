package app.http.service;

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

public interface FundApi {

    @GET("distinctive_financial/get_product_detail")
    Observable<BaseResponse<ProductDetailData>> getFundProductDetail(@Query("product_id") String productId);

    /**
     * The value of onlyCanBuy is sent as an integer query parameter exactly as passed.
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
     * The page is typed String here but int in the product list, so callers must pass a string.
     */
    @GET("distinctive_financial/get_profit_info")
    Observable<BaseResponse<ProfitSData>> getFundProfitInfo(@Query("profit_type") String profitType,
                                                                   @Query("page") String page);

    @POST("distinctive_financial/get_trade_history")
    @FormUrlEncoded
    Observable<BaseResponse<TradeHisData>> getFundTradeHistory(@Field("product_id") String productId,
                                                                     @Field("trade_type") String tradeType,
                                                                     @Field("day") String day,
                                                                     @Field("page") String page);

    /**
     * The parameter is named tradeId, but it is sent under the product_id key.
     */
    @POST("distinctive_financial/get_purchased_detail")
    @FormUrlEncoded
    Observable<BaseResponse<PurchaseDetailData>> getFundPurchasedDetail(@Field("product_id") String tradeId);

    @GET("distinctive_financial/get_pay_config")
    Observable<BaseResponse<PayConfigData>> getFundPayConfig(@Query("product_id") String productId);

    /**
     * The amount is sent as a string, so the client does no numeric parsing or rounding before the
     * request.
     */
    @POST("distinctive_financial/purchase")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> purchaseFund(@Field("product_id") String productId,
                                                             @Field("purchase_amount") String purchaseAmount);

    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<CurrencyData>> getCurrencyList();

}
