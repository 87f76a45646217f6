/*
 * Retrofit endpoints for buying crypto with fiat, in two groups: simplex/ (getCreditConfig,
 * getQuote, requestPayment) and credit/v1/third_channel/ (getConfig, getNewQuotes,
 * createThirdPayment). In each group the payment call takes a quote_id String that nothing here
 * fills in, so the caller must supply it.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.http.api.otc.PayInfoData;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.http.api.otc.ThirdQuoteData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * Every amount travels as a String form field, so the text the caller formats, for example
 * "100.50", is sent exactly as given. A null amount is dropped from the form rather than being
 * sent as zero.
 */
public interface CreditService {

    /**
     * 第三方发起支付
     */
    @FormUrlEncoded
    @POST("credit/v1/third_channel/payment")
    Observable<BaseResponse<PayInfoData>> createThirdPayment(@Field("fiat_currency") String fiat_currency, @Field("fiat_amount") String fiat_amount, @Field("digital_currency") String digital_currency, @Field("digital_amount") String digital_amount, @Field("channel") String channel, @Field("quote_id") String quote_id, @Field("country") String country);

    /**
     * 获取信用卡购买报价
     */
    @FormUrlEncoded
    @POST("simplex/get_quote")
    Observable<BaseResponse<QuoteData>> getQuote(@Field("digital_currency") String digital_currency, @Field("requested_currency") String requested_currency, @Field("requested_amount") String requested_amount, @Field("requested_type") String requested_type);

    /**
     * 获取配置
     */
    @GET("credit/v1/third_channel/get_config")
    Observable<BaseResponse<ThirdConfigData>> getConfig();

    /**
     * 获取实时报价
     */
    @FormUrlEncoded
    @POST("credit/v1/third_channel/get_new_quote")
    Observable<BaseResponse<ArrayList<ThirdQuoteData>>> getNewQuotes(@Field("fiat_currency") String fiat_currency, @Field("digital_currency") String digital_currency, @Field("amount") String amount, @Field("request_type") String request_type);

    /**
     * 信用卡支付
     */
    @FormUrlEncoded
    @POST("simplex/payment_request")
    Observable<BaseResponse<CommonData>> requestPayment(@Field("quote_id") String quote_id);

    /**
     * 获取信用卡支付配置
     */
    @POST("simplex/get_config")
    Observable<BaseResponse<CreditConfigData>> getCreditConfig();

}
