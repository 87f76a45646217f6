/*
 * Declares the Retrofit endpoints for fiat payment orders and bank accounts: creating, submitting,
 * confirming and listing orders, fetching one order by number, adding bank accounts with or
 * without an uploaded QR code path, listing banks and sending a one-time password. Each call
 * returns a cold RxJava Observable that sends its request only when subscribed.
 */
package api;

import com.callalio.app.http.api.pay.AddBankData;
import com.callalio.app.http.api.pay.BankListData;
import com.callalio.app.http.api.pay.CreateData;
import com.callalio.app.http.api.pay.DpOrderData;
import com.callalio.app.http.api.pay.OrderListData;
import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints, declared from the calls the view models make on this interface.
 * Form methods post their arguments as fields; methods without arguments post an empty body.
 */
public interface PayApi {
    @FormUrlEncoded
    @POST("pay/get_order_detail")
    Observable<BaseResponse<DpOrderData>> getOrderDetail(@Field("order_no") String orderNo);

    @FormUrlEncoded
    @POST("pay/add_bank_with_image")
    Observable<BaseResponse<AddBankData>> addBankWithImage(@Field("county_id") String countyId, @Field("account_name") String accountName, @Field("bank_name_text") String bankNameText, @Field("param4") String param4, @Field("uploaded_qr_code_path") String uploadedQrCodePath, @Field("bank_id") String bank_id);

    @FormUrlEncoded
    @POST("pay/add_bank")
    Observable<BaseResponse<AddBankData>> addBank(@Field("county_id") String countyId, @Field("account_name") String accountName, @Field("bank_name_text") String bankNameText, @Field("param4") String param4, @Field("bank_id") String bank_id);

    @FormUrlEncoded
    @POST("pay/confirm_payment")
    Observable<BaseResponse<DpOrderData>> confirmPayment(@Field("order_no") String orderNo);

    @FormUrlEncoded
    @POST("pay/submit_payment")
    Observable<BaseResponse<DpOrderData>> submitPayment(@Field("order_no") String orderNo);

    @FormUrlEncoded
    @POST("pay/send_otp")
    Observable<BaseResponse> sendOtp(@Field("account") String account);

    @POST("pay/get_bank_list")
    Observable<BaseResponse<BankListData>> getBankList();

    /**
     * This is overloaded with the two-argument createOrder below, and both post to
     * pay/create_order. Java picks the overload by argument count. The server sees either the full
     * set with auth and OTP codes, or only amount_input and bank_id.
     */
    @FormUrlEncoded
    @POST("pay/create_order")
    Observable<BaseResponse<CreateData>> createOrder(@Field("bank_id") String bankId, @Field("sell_amount") String sellAmount, @Field("receive_amount") String receiveAmount, @Field("auth_code") String authCode, @Field("phone_otp") String phoneOtp, @Field("mail_otp") String mailOtp);

    /**
     * The int page is posted as decimal text, so page 1 becomes page=1.
     */
    @FormUrlEncoded
    @POST("pay/get_order_list")
    Observable<BaseResponse<OrderListData>> getOrderList(@Field("page") int page);

    @FormUrlEncoded
    @POST("pay/create_order")
    Observable<BaseResponse<CreateData>> createOrder(@Field("amount_input") String amountInput, @Field("bank_id") String bankId);
}
