/*
 * Declares Retrofit endpoints for the pool-mining feature: products, purchase details, fees,
 * coupons, orders and payment, pop-ups, profit records and the electricity account. Many lookups
 * exist in two forms. One is a plain path and the other has an _auth suffix, and the method
 * comments mark the _auth form as the logged-in one. The two forms share a response type, so
 * callers choose between them by login state. Action endpoints such as paying, cancelling and
 * recharging declare Void data. Queries declare nullable model types, so a successful response may
 * still carry no data.
 */
package app.http.service

import io.reactivex.Observable
import com.callalio.app.http.api.mining.MiningCouponAvailable
import com.callalio.app.http.api.mining.MiningCouponUnAvailable
import com.callalio.app.http.api.mining.MiningElectricBillList
import com.callalio.app.http.api.mining.MiningElectricHistoryList
import com.callalio.app.http.api.mining.MiningElectricProductList
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.http.api.mining.MiningFeeList
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.http.api.mining.MiningOrderList
import com.callalio.app.http.api.mining.MiningPaymentInfo
import com.callalio.app.http.api.mining.MiningPopUpInfo
import com.callalio.app.http.api.mining.MiningPopUpSwitchInfo
import com.callalio.app.http.api.mining.MiningProductDetail
import com.callalio.app.http.api.mining.MiningProductList
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.http.api.mining.MiningPurchaseDetail
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
interface MiningApi2 {
    //    获取商品列表（已登录）
    @POST("poolmining/v1/product/list_auth")
    fun getProductListAuth(@Body values: RequestBody): Observable<BaseResponse<MiningProductList?>>

    //    获取商品列表
    @POST("poolmining/v1/product/list")
    fun getProductList(@Body values: RequestBody): Observable<BaseResponse<MiningProductList?>>

    //    获取商品详情
    @POST("poolmining/v1/product/detail")
    fun getProductDetail(@Body values: RequestBody): Observable<BaseResponse<MiningProductDetail?>>

    //    获取商品购买详情
    @POST("poolmining/v1/product/purchase_detail")
    fun getPurchaseDetail(@Body values: RequestBody): Observable<BaseResponse<MiningPurchaseDetail?>>

    //    获取矿机购买费率
    @POST("poolmining/v1/fee/list")
    fun getFeeList(@Body values: RequestBody): Observable<BaseResponse<MiningFeeList?>>

    //    获取可用优惠券
    @POST("poolmining/v1/coupon/available")
    fun getAvailableCoupons(@Body values: RequestBody): Observable<BaseResponse<MiningCouponAvailable?>>

    //    获取不可用优惠券
    @POST("poolmining/v1/coupon/unavailable")
    fun getUnavailableCoupons(@Body values: RequestBody): Observable<BaseResponse<MiningCouponUnAvailable?>>

    //    领取全部优惠券
    @POST("poolmining/v1/coupon/gain_all")
    fun gainAllCoupons(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    领取优惠券
    @POST("poolmining/v1/coupon/gain")
    fun gainCoupon(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    获取订单列表
    @POST("poolmining/v1/order/list")
    fun getOrderList(@Body values: RequestBody): Observable<BaseResponse<MiningOrderList?>>

    //    下单
    @POST("poolmining/v1/order/new")
    fun createOrder(@Body values: RequestBody): Observable<BaseResponse<MiningOrder?>>

    //    获取支付信息
    @POST("poolmining/v1/order/pay_info")
    fun getPaymentInfo(@Body values: RequestBody): Observable<BaseResponse<MiningPaymentInfo?>>

    //    支付订单
    @POST("poolmining/v1/order/pay")
    fun payOrder(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    弹窗状态检查
    @POST("poolmining/v1/popup/info")
    fun getPopUpInfo(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpInfo?>>

    //    支付方式修改
    @POST("poolmining/v1/order/pay_method_change")
    fun changePayMethod(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    取消订单
    @POST("poolmining/v1/order/cancel")
    fun cancelOrder(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    弹窗状态检查（已登录）
    @POST("poolmining/v1/popup/info_auth")
    fun getPopUpInfoAuth(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpInfo?>>

    //    获取优惠券弹窗开关
    @POST("poolmining/v1/coupon/popup")
    fun getCouponPopUpSwitch(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpSwitchInfo?>>

    //获取优惠券弹窗开关（已登录）
    @POST("poolmining/v1/coupon/popup_auth")
    fun getCouponPopUpSwitchAuth(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpSwitchInfo?>>

    //    获取挖矿收益流水
    @POST("poolmining/v1/profit/profit_detail")
    fun getProfitDetail(@Body values: RequestBody): Observable<BaseResponse<MiningProfitDetail?>>

    //    获取电力账户信息
    @POST("poolmining/v1/electric/user_asset")
    fun getElectricUserAssets(@Body values: RequestBody): Observable<BaseResponse<MiningElectricUserAssets?>>

    //    电力商品列表
    @POST("poolmining/v1/electric/product_list")
    fun getElectricProductList(@Body values: RequestBody): Observable<BaseResponse<MiningElectricProductList?>>

    //    电力充值
    @POST("poolmining/v1/electric/recharge_electric")
    fun rechargeElectric(@Body values: RequestBody): Observable<BaseResponse<Void>>

    //    账单流水
    @POST("poolmining/v1/electric/bill_list")
    fun getElectricBillList(@Body values: RequestBody): Observable<BaseResponse<MiningElectricBillList?>>

    //    电力账户资产流水
    @POST("poolmining/v1/electric/history_list")
    fun getElectricHistoryList(@Body values: RequestBody): Observable<BaseResponse<MiningElectricHistoryList?>>

    /**
     * This is a third path that yields MiningPopUpInfo, alongside getPopUpInfo and
     * getPopUpInfoAuth. All three share one response type, so a change to that model affects all
     * of them.
     */
    @POST("poolmining/get_guest_pop_up_info")
    fun getGuestPopUpInfo(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpInfo?>>

    /**
     * Reports a pop-up action with a body the caller built. The reply is untyped as Any, unlike
     * the Void-typed action calls above.
     */
    @POST("poolmining/submit_pop_up_action")
    fun submitPopUpAction(@Body values: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Claims a coupon like gainCoupon but declares its data as Any rather than Void, so callers
     * receive an untyped payload.
     */
    @POST("poolmining/claim_coupon")
    fun claimCoupon(@Body values: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Returns MiningPopUpSwitchInfo, the same type as the two coupon pop-up switch calls and the
     * guest variant below.
     */
    @POST("poolmining/get_pop_up_switch")
    fun getPopUpSwitch(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpSwitchInfo?>>

    /**
     * This is the guest counterpart of getPopUpSwitch and decodes into the same
     * MiningPopUpSwitchInfo type.
     */
    @POST("poolmining/get_guest_pop_up_switch")
    fun getGuestPopUpSwitch(@Body values: RequestBody): Observable<BaseResponse<MiningPopUpSwitchInfo?>>

    /**
     * Decodes into MiningProductList, the same type as getProductList and getProductListAuth, so
     * all three lists can feed the same display code.
     */
    @POST("poolmining/get_user_product_list")
    fun getUserProductList(@Body values: RequestBody): Observable<BaseResponse<MiningProductList?>>
}
