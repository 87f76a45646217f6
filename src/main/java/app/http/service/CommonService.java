/*
 * Declares Retrofit endpoints for shared app data: derive and transfer currency lists, currency
 * logos, fiat rates, the server timestamp, captcha plate, fetch and validation, search
 * recommendations, country state, contract ban, the heed header info and the margin list. Each
 * method returns an RxJava Observable, and with the usual RxJava call adapter the HTTP call is
 * made only when it is subscribed. Paths have no leading slash, so Retrofit resolves them against
 * the base URL's own path. Every method except fetchUrl wraps its result in BaseResponse. fetchUrl
 * takes its whole address through @Url in place of a fixed path and emits the raw OkHttp
 * ResponseBody, which the subscriber must read and close.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.CurrencyLogoListData;
import com.callalio.app.http.api.config.CaptchaData;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.http.api.config.CountryData;
import com.callalio.app.http.api.config.SearchRecommendData;
import com.callalio.app.http.api.manager.CurrencyListData;
import com.callalio.app.http.api.manager.WealthCoinListData;
import com.callalio.bz_trade.data.model.HeadData;
import me.goldze.mvvmhabit.http.BaseResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.ArrayList;

/**
 * Two methods post to beCaptcha/validate, and plate_id is also a parameter of getCaptcha. In both
 * validate methods the Java parameter captcha_output goes out under the seccode key.
 * validateGeetestCaptcha sends the same eight fields plus lot_number, captcha_output, pass_token
 * and gen_time, and its own captchaOutput argument is the one sent under captcha_output. Retrofit
 * leaves any null field out of the form, so unused captcha fields can be passed as null.
 */
public interface CommonService {

    /**
     * 获取衍生品币种
     */
    @GET("finance/v1/deriveCurrency")
    Observable<BaseResponse<WealthCoinListData>> getDeriveCurrencies();

    /**
     * 获取币种logo列表
     */
    @FormUrlEncoded
    @POST("asset/v1/currency_logo_list")
    Observable<BaseResponse<CurrencyLogoListData>> getCurrencyLogos(@Field("c_list") String c_list);

    /**
     * 验证码校验
     */
    @FormUrlEncoded
    @POST("beCaptcha/validate")
    Observable<BaseResponse<CommonData>> validateCaptcha(@Field("plate_id") String plate_id, @Field("account") String account, @Field("captcha_id") String captcha_id, @Field("client_type") String client_type, @Field("challenge") String challenge, @Field("validate") String validate, @Field("seccode") String captcha_output, @Field("response") String response);

    /**
     * 获取服务器校对时间戳
     */
    @GET("need_timestamp")
    Observable<BaseResponse<CommonData>> getServerTimestamp();

    /**
     * 获取法币汇率
     */
    @POST("rate/rate_list")
    Observable<BaseResponse<ArrayList<ConfigData>>> getRateList();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("beCaptcha")
    Observable<BaseResponse<CaptchaData>> getCaptcha(@Field("plate_id") String plate_id, @Field("client_type") String client_type);

    /**
     * 热门搜索
     */
    @POST("revision/v1/get_recommend")
    Observable<BaseResponse<SearchRecommendData>> getSearchRecommend();

    /**
     * 获取合约封禁状态
     */
    @GET("contractBan")
    Observable<BaseResponse<CommonData>> getContractBan();

    /**
     * 获取国家州设置
     */
    @POST("state")
    Observable<BaseResponse<CountryData>> getCountryState();

    /**
     * 获取衍生品币种列表
     */
    @POST("derive/transferCurrency")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getTransferCurrencies();

    /**
     * 调用url
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);


    /**
     * 获取头部信息
     */
    @GET("operate/v1/heed")
    Observable<BaseResponse<HeadData>> getHeedInfo();

    /**
     * 获取币币杠杆币种列表
     */
    @POST("margin/margin_list")
    Observable<BaseResponse<ArrayList<String>>> getMarginList();

    /**
     * 获取验证码 plate id
     */
    @GET("beCaptcha/plate")
    Observable<BaseResponse<CommonData>> getPlate(@Query("plate_type") String plate_type);

    /**
     * 验证码校验（含 lot_number、captcha_output、pass_token、gen_time）
     */
    @FormUrlEncoded
    @POST("beCaptcha/validate")
    Observable<BaseResponse<CommonData>> validateGeetestCaptcha(@Field("plate_id") String plate_id, @Field("account") String account, @Field("captcha_id") String captcha_id, @Field("client_type") String client_type, @Field("challenge") String challenge, @Field("validate") String validate, @Field("seccode") String captcha_output, @Field("response") String response, @Field("lot_number") String lotNumber, @Field("captcha_output") String captchaOutput, @Field("pass_token") String passToken, @Field("gen_time") String genTime);

    /**
     * A GET with no parameters whose data is parsed as a list of CurrencyListData, the same
     * element type that getTransferCurrencies returns from a POST.
     */
    @GET("distinctive_financial/get_currency_list")
    Observable<BaseResponse<ArrayList<CurrencyListData>>> getCurrencyList();
}
