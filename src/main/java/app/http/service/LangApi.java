/*
 * Declares language endpoints for listing, selecting and reporting languages, loading a
 * translation map, and fetching currency logos.
 */
package app.http.service;

import com.callalio.app.http.api.lang.CurrencyInfo;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.http.api.lang.SelectLangData;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LangApi {

    @POST("current-lang/add")
    Observable<BaseResponse> addCurrentLang();
    @GET("lang")
    Observable<BaseResponse<ArrayList<LangData>>> getLangList();

    //获取多语言静态快照
    @GET
    Observable<HashMap<String,String>> getLangMap(@Url String file);

    //上报语言
    @POST("report_lang")
    Observable<BaseResponse> reportLang();

    //编辑语言包请求
    @FormUrlEncoded
    @POST("lang/v1/select")
    Observable<BaseResponse<SelectLangData>> selectLang(@Field("select_key") String select_key);



    /**
     * c_list is one url-encoded form field; CurrencyInfo holds the reply.
     */
    @FormUrlEncoded
    @POST("asset/v1/currency_logo_list")
    Observable<BaseResponse<CurrencyInfo>> getCurrencyLogos(@Field("c_list") String c_list);

}
