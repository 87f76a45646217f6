/*
 * Declares the calls under financing/: index, currency and annual data, reward pages and the
 * reward claim, recommended currencies, share data, rule agreement, transfers in and out, and
 * order submission. Every amount, page and id is passed as a String, so callers format numbers
 * before the call. Calls without parameters are plain POSTs with no body, calls with parameters
 * are form-encoded, and only getFinanceAnnual uses GET.
 */
package app.http.service;

import com.callalio.app.http.api.finance.FinanceAnnualData;
import com.callalio.app.http.api.finance.FinanceCurrencyData;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.finance.FinanceRecomData;
import com.callalio.app.http.api.finance.FinanceRewardData;
import com.callalio.app.http.api.finance.FinanceRewardHistoryData;
import com.callalio.app.http.api.finance.FinanceRewardHistoryDetailData;
import com.callalio.app.http.api.finance.FinanceShareData;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface FinanceApi2 {
    // 获取理财币种列表（/financing/currency）
    @POST("financing/currency")
    Observable<BaseResponse<FinanceCurrencyData>> getFinanceCurrency();

    // 获取理财领取奖励页信息（/financing/reward）
    @POST("financing/reward")
    Observable<BaseResponse<FinanceRewardData>> getFinanceReward();
    // 获取推荐的理财币种（/financing/recom-currency）
    @POST("financing/recom-currency")
    Observable<BaseResponse<FinanceRecomData>> getRecomCurrency();
    // 理财转出操作（/financing/transfer-out）
    @FormUrlEncoded
    @POST("financing/transfer-out")
    Observable<BaseResponse<FinanceCurrencyData>> transferOut(
            @Field("to_source") String toSource,
            @Field("amount") String amount,
            @Field("currency_id") String currencyId);
    // 理财转入操作（/financing/transfer-in）
    @FormUrlEncoded
    @POST("financing/transfer-in")
    Observable<BaseResponse<FinanceCurrencyData>> transferIn(
            @Field("source") String source,
            @Field("amount") String amount,
            @Field("currency_id") String currencyId);
    // 推荐奖励记录（/financing/reward-member）
    @FormUrlEncoded
    @POST("financing/reward-member")
    Observable<BaseResponse<FinanceRewardHistoryData>> getRewardMemberHistory(
            @Field("page") String page);
    // 获取理财分享数据（/financing/post）
    @POST("financing/post")
    Observable<BaseResponse<FinanceShareData>> getFinanceShare();
    /**
     * page is a String, as in getRewardMemberHistory, so page 3 is passed as "3"; a null page
     * leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("financing/reward-currency")
    Observable<BaseResponse<FinanceRewardHistoryDetailData>> getRewardCurrencyHistory(
            @Field("page") String page);

    /**
     * Posts to the rule agreement path with no body yet parses the reply as FinanceShareData, the
     * type getFinanceShare also returns.
     */
    @POST("financing/rule-agree")
    Observable<BaseResponse<FinanceShareData>> agreeFinanceRule();


    // 理财首页：/financing/index
    @POST("financing/index")
    Observable<BaseResponse<FinanceIndexData>> index();
    // 领取理财奖励：/financing/get-reward
    @POST("financing/get-reward")
    Observable<BaseResponse<FinanceRewardData>> claimFinanceReward();

    // 获取理财年化数据（/financing/annual）
    @GET("financing/annual")
    Observable<BaseResponse<FinanceAnnualData>> getFinanceAnnual();

    /**
     * With all three arguments as Strings, swapped arguments still compile, so the order type,
     * amount, currency_id must hold; type "1", amount "100.5" and currency "3" post
     * type=1&amount=100.5&currency_id=3.
     */
    @FormUrlEncoded
    @POST("financing/submit-finance-order")
    Observable<BaseResponse<FinanceCurrencyData>> submitFinanceOrder(@Field("type") String type, @Field("amount") String amount, @Field("currency_id") String currency_id);
}
