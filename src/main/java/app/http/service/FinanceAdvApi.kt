/*
 * Declares Retrofit endpoints for flexible savings products: market and product lists,
 * transferring in and out, holdings, bills, failed transfers and the auto-transfer setting. Most
 * list and action calls take a RequestBody the caller built. Lookups keyed by one currency use
 * form fields instead. Several endpoints send their whole input as one serialized string form
 * field (data, request_body or body). Every response is an RxJava Observable of BaseResponse, and
 * the data type is nullable for most calls.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAutoTransferInfo
import com.callalio.app.http.api.financeadv.FinanceBillData
import com.callalio.app.http.api.financeadv.FinanceTransferInData
import com.callalio.app.http.api.financeadv.HoldCurrencyData
import com.callalio.app.http.api.financeadv.MaxYiedData
import com.callalio.app.http.api.financeadv.StageHoldList
import com.callalio.app.http.api.financeadv.TransFailList
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * transferIn, transferOut and getTransferInData all decode into FinanceTransferInData, so a change
 * to that type affects every one of them.
 */
interface FinanceAdvApi {
    //全部产品数据
    @POST("financing/current_financing/v1/current-market")
    fun getCurrentMarket(@Body values: RequestBody): Observable<BaseResponse<FinanceAdvCurrentMarketData?>>

    //列表
    @POST("financing/current_financing/v1/current-list")
    fun getCurrentList(@Body values: RequestBody): Observable<BaseResponse<FinanceAdvCurrentListData?>>

    //转入数据
    @POST("financing/current_financing/v1/transfer-in-data")
    @FormUrlEncoded
    fun getTransferInData(@Field("currency_id") currency_id: Int?): Observable<BaseResponse<FinanceTransferInData?>>

    //转入
    @POST("financing/new-transfer-in")
    fun transferIn(@Body values: RequestBody): Observable<BaseResponse<FinanceTransferInData?>>

    //列表账单
    @POST("financing/current-log")
    fun getBillList(@Body values: RequestBody): Observable<BaseResponse<FinanceBillData?>>

    //最大年化利率
    @POST("financing/max-annualized-yield")
    fun getMaxAnnualizedYield(): Observable<BaseResponse<MaxYiedData?>>

    //转出
    @POST("financing/new-transfer-out")
    fun transferOut(@Body values: RequestBody): Observable<BaseResponse<FinanceTransferInData?>>

    //持仓货币
    @POST("financing/hold-currency")
    fun getHoldCurrency(): Observable<BaseResponse<HoldCurrencyData?>>

    //持仓详情
    @POST("financing/current_financing/v1/hold-detail")
    @FormUrlEncoded
    fun getHoldDetail(@Field("currency_id") currency_id: Int?): Observable<BaseResponse<StageHoldList?>>

    //转入失败
    @POST("financing/trans_fail")
    fun getTransFailList(): Observable<BaseResponse<TransFailList?>>

    //开通/关闭 自动转入
    @POST("financing/current_financing/v1/set_auto_transfer")
    fun setAutoTransfer(@Body values: RequestBody): Observable<BaseResponse<FinanceAutoTransferInfo?>>

    /**
     * Returns the same FinanceAutoTransferInfo type that setAutoTransfer returns, but declares it
     * non-null.
     */
    @POST("financing/current_financing/v1/auto_transfer_info")
    fun getAutoTransferInfo(): Observable<BaseResponse<FinanceAutoTransferInfo>>

    /**
     * id is a non-null Int, so it is always posted. The stage holdings come back untyped as Any,
     * unlike getHoldDetail, which returns the typed StageHoldList.
     */
    @FormUrlEncoded
    @POST("financing/get_stage_hold_list")
    fun getStageHoldList(@Field("id") id: Int): Observable<BaseResponse<Any>>

    /**
     * The encoding of this body is fixed wherever the caller builds the RequestBody. Retrofit adds
     * no form encoding to it.
     */
    @POST("financing/set_transfer_auto")
    fun setTransferAuto(@Body body: RequestBody): Observable<BaseResponse<Any>>

    /**
     * The whole submission travels as one string in the form field data, so the caller must
     * serialize the content before the call.
     */
    @FormUrlEncoded
    @POST("financing/submit_auto_transfer")
    fun submitAutoTransfer(@Field("data") data: String): Observable<BaseResponse<Any>>

    /**
     * The input goes in as one data string and the result comes back as Any, so the caller must
     * parse it.
     */
    @FormUrlEncoded
    @POST("financing/get_transfer_in_info")
    fun getTransferInInfo(@Field("data") data: String): Observable<BaseResponse<Any>>

    /**
     * Unlike getTransferInInfo, this call decodes the result into FinanceTransferInData, declared
     * non-null here.
     */
    @FormUrlEncoded
    @POST("financing/get_transfer_info")
    fun getTransferInfo(@Field("data") data: String): Observable<BaseResponse<FinanceTransferInData>>

    @FormUrlEncoded
    @POST("financing/fetch_current_market")
    fun fetchCurrentMarket(@Field("request_body") requestBody: String): Observable<BaseResponse<Any>>

    /**
     * Uses the same single-string data pattern as submitAutoTransfer, posted to a different path.
     */
    @FormUrlEncoded
    @POST("financing/update_auto_transfer")
    fun updateAutoTransfer(@Field("data") data: String): Observable<BaseResponse<Any>>

    /**
     * The form field is named body, but it is still a URL-encoded form value and not a raw request
     * body.
     */
    @FormUrlEncoded
    @POST("financing/get_bills")
    fun getBills(@Field("body") body: String): Observable<BaseResponse<Any>>
}
