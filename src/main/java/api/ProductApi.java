/*
 * Declares the Retrofit endpoints for investment products: product lists, names and details,
 * purchases and purchase records, pay configuration, profit summaries, trade records and the
 * currency list. Every method returns an RxJava Observable that sends its request on subscription.
 */
package api;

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
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface ProductApi {
    @FormUrlEncoded
    @POST("product/get_product_profit_list")
    Observable<BaseResponse<ProfitSData>> getProductProfitList(@Field("status") String status, @Field("data") String data);

    @FormUrlEncoded
    @POST("product/get_trade_records")
    Observable<BaseResponse<TradeHisData>> getTradeRecords(@Field("selected_filter_id") String selectedFilterId, @Field("data") String data, @Field("time_param") String timeParam, @Field("data2") String data2);

    @POST("product/get_product_names")
    Observable<BaseResponse<ProductNameData>> getProductNames();

    @FormUrlEncoded
    @POST("product/get_settled_profit_summary")
    Observable<BaseResponse<ProfitSData>> getSettledProfitSummary(@Field("param1") String param1, @Field("param2") String param2);

    @POST("product/get_purchases")
    Observable<BaseResponse<PurchaseData>> getPurchases();

    /**
     * Returns the same ProductDetailData type as getProductDetail, but posts fund_id to
     * product/get_detail. The two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("product/get_detail")
    Observable<BaseResponse<ProductDetailData>> getDetail(@Field("fund_id") String fund_id);

    /**
     * The amount travels as a string in input_amount, so the caller handles any formatting or
     * decimal rounding.
     */
    @FormUrlEncoded
    @POST("product/purchase")
    Observable<BaseResponse<CommonData>> purchase(@Field("fund_id") String fund_id, @Field("input_amount") String inputAmount);

    @FormUrlEncoded
    @POST("product/get_pay_config")
    Observable<BaseResponse<PayConfigData>> getPayConfig(@Field("fund_id") String fund_id);

    @FormUrlEncoded
    @POST("product/get_product_detail")
    Observable<BaseResponse<ProductDetailData>> getProductDetail(@Field("product_id") String productId);

    @FormUrlEncoded
    @POST("product/add_param")
    Observable<BaseResponse<PurchaseDetailData>> addParam(@Field("detail_id") String detailId);

    /**
     * This is the only GET here and the only path outside product/. It has no parameters, so it
     * sends neither a body nor a query string.
     */
    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<CurrencyData>> getCurrencyList();

    /**
     * page and type are ints posted as decimal text, so page 3 and type 0 post page=3 and type=0.
     * temp_type passes through as given.
     */
    @FormUrlEncoded
    @POST("product/get_product_list")
    Observable<BaseResponse<ProductItemData>> getProductList(@Field("page") int page, @Field("type") int type, @Field("temp_type") String tempType);
}
