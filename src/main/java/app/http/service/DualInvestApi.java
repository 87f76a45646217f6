/*
 * Declares the Retrofit endpoints for the double_financial product family, plus two quiz-related
 * calls. Each method returns an RxJava Observable of a BaseResponse envelope, so no request is
 * sent until a caller subscribes, and the payload has to be read out of the envelope. GET methods
 * carry their arguments as URL query parameters. Methods marked @FormUrlEncoded send their
 * arguments as a form body. POST methods that take no parameters send an empty body.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.dual.DualListBean;
import com.callalio.app.http.api.dual.DualPayConfigData;
import com.callalio.app.http.api.dual.DualPurchaseDetailData;
import com.callalio.app.http.api.dual.DualTradeHisData;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.http.api.dual.RaiseListData;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.http.api.fund.ProductNameData;
import com.callalio.app.http.api.fund.PurchaseData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

import java.util.List;
public interface DualInvestApi {

    @GET("double_financial/get_top_list")
    Observable<BaseResponse<TopListData>> getDualTopList();

    @GET("double_financial/get_product_list")
    Observable<BaseResponse<ArrayList<DualListBean>>> getDualProductList();

    /**
     * Arguments are posted in declaration order, so purchaseDual("7", "100") sends
     * product_id=7&purchase_amount=100. The amount is a String, so whatever formatting the caller
     * applies reaches the server unchanged.
     */
    @POST("double_financial/purchase")
    @FormUrlEncoded
    Observable<BaseResponse<CommonData>> purchaseDual(@Field("product_id") String productId,
                                                             @Field("purchase_amount") String purchaseAmount);

    @GET("double_financial/get_pay_config")
    Observable<BaseResponse<DualPayConfigData>> getDualPayConfig(@Query("product_id") String productId);

    @POST("double_financial/get_purchased_detail")
    @FormUrlEncoded
    Observable<BaseResponse<DualPurchaseDetailData>> getDualPurchasedDetail(@Field("trade_id") String tradeId);

    @POST("double_financial/get_profit_info")
    @FormUrlEncoded
    Observable<BaseResponse<ProfitDData>> getDualProfitInfo(@Field("profit_type") String profitType,
                                                                       @Field("page") String page);

    @POST("double_financial/get_purchased_product")
    Observable<BaseResponse<PurchaseData.ListBean>> getDualPurchasedProducts();

    @GET("double_financial/get_product_name")
    Observable<BaseResponse<ArrayList<ProductNameData.ListBean>>> getDualProductNames();

    /**
     * getDualTradeHistory and getDualTradeHistoryByCurrency both post to get_trade_history, and
     * this form leaves out currency_mark and product_type. The int day and page are always sent
     * because primitives cannot be null. A null type is dropped from the body by Retrofit rather
     * than sent empty.
     */
    @POST("double_financial/get_trade_history")
    @FormUrlEncoded
    Observable<BaseResponse<DualTradeHisData>> getDualTradeHistory(@Field("type") String type,
                                                                         @Field("day") int day,
                                                                         @Field("page") int page);

    @POST("double_financial/get_trade_history")
    @FormUrlEncoded
    Observable<BaseResponse<DualTradeHisData>> getDualTradeHistoryByCurrency(@Field("currency_mark") String currencyMark,
                                                                                @Field("product_type") int productType,
                                                                                @Field("type") String type,
                                                                                @Field("day") int day,
                                                                                @Field("page") int page);

    @GET("double_financial/get_raise_list")
    Observable<BaseResponse<RaiseListData>> getRaiseList(@Query("currency_mark") String currencyMark,
                                                           @Query("product_type") int productType);

    /**
     * This call resolves under dbcoin/ rather than double_financial/, so it shares only the base
     * URL with the rest of this interface.
     */
    @POST("dbcoin/is_answer")
    Observable<BaseResponse<String>> isAnswer();

    @POST("double_financial/check_quiz_status")
    Observable<BaseResponse> checkQuizStatus();

    @POST("double_financial/get_dual_list")
    @FormUrlEncoded
    Observable<BaseResponse<List<DualListBean>>> getDualList(@Field("page") int page);
}
