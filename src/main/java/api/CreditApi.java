/*
 * Declares the Retrofit calls for a quote, order and payment flow, each returning an RxJava
 * Observable of BaseResponse with a typed payload; with Retrofit's RxJava adapter, no request goes
 * out until a caller subscribes. The calls are linked only by the values passed in: createOrder
 * and getPayInfo both send a quote_id form field, so the caller supplies the same identifier to
 * each. The two config calls take no input.
 */
package api;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.credit.CreditConfigData;
import com.callalio.app.http.api.credit.QuoteData;
import com.callalio.app.http.api.otc.PayInfoData;
import com.callalio.app.http.api.otc.ThirdConfigData;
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
public interface CreditApi {
    /**
     * Retrofit writes the four fields into the body in parameter order. A null String argument is
     * left out of the body rather than sent empty, so the server sees that field as absent.
     */
    @FormUrlEncoded
    @POST("simplex/get_quote")
    Observable<BaseResponse<QuoteData>> getQuote(@Field("digital_currency") String digital_currency, @Field("requested_currency") String requested_currency, @Field("requested_amount") String requested_amount, @Field("requested_type") String requested_type);

    @POST("simplex/get_config")
    Observable<BaseResponse<CreditConfigData>> getCreditConfig();

    @FormUrlEncoded
    @POST("credit/create_order")
    Observable<BaseResponse<CommonData>> createOrder(@Field("quote_id") String quoteId);

    /**
     * This is a GET, so no request body is sent, unlike the POST getCreditConfig above; the two
     * config calls also use different paths and payload types.
     */
    @GET("credit/v1/third_channel/get_config")
    Observable<BaseResponse<ThirdConfigData>> getConfig();

    @FormUrlEncoded
    @POST("credit/get_pay_info")
    Observable<BaseResponse<PayInfoData>> getPayInfo(@Field("fiat_currency") String fiatCurrency, @Field("fiat_amount") String fiatAmount, @Field("digital_currency") String digitalCurrency, @Field("digital_amount") String digitalAmount, @Field("payment_channel") String paymentChannel, @Field("quote_id") String quoteId, @Field("country") String country);
}
