package app.http.service;

import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.vip.FeeData;

import am.l_2;
import me.goldze.mvvmhabit.http.a_2;
import qp.Field;
import qp.FormUrlEncoded;
import qp.POST;

/**
 * The num values of add_lock and add_unlock are declared as long, so the form carries an integer
 * with no decimal part. The margin endpoints are the ones prefixed feesvip_margin, and the spot
 * endpoints are the ones prefixed feesvip. The getPairFees and getMarginPairFees methods both send
 * trade_pair.
 */
public interface FeesVipApi {
    // 增加锁定数量（参数 num）
    @FormUrlEncoded
    @POST("feesvip/add_lock")
    l_2<a_2<CommonData>> addFeesVipLock(@Field("num") long num);
    // 获取杠杆交易对费率
    @FormUrlEncoded
    @POST("feesvip_margin/pair_fees")
    l_2<a_2<FeeData>> getMarginPairFees(@Field("trade_pair") String tradePair);
    // 获取当前费率信息
    @POST("feesvip")
    l_2<a_2<FeeData>> getFeesVip();
    // 获取币币交易对费率
    @FormUrlEncoded
    @POST("feesvip/pair_fees")
    l_2<a_2<FeeData>> getPairFees(@Field("trade_pair") String tradePair);

    // 获取杠杆费率信息
    @POST("feesvip_margin")
    l_2<a_2<FeeData>> getMarginFeesVip();
    // 增加解锁数量（参数 num）
    @FormUrlEncoded
    @POST("feesvip/add_unlock")
    l_2<a_2<CommonData>> addFeesVipUnlock(@Field("num") long num);

}
