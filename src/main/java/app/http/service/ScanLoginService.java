package app.http.service;

import am.l_2;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import me.goldze.mvvmhabit.http.a_2;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All three calls post the same qrcode value as a form field. Only the path decides whether it
 * fetches info, authorizes or cancels.
 */
public interface ScanLoginService {
    /**
     * 扫码登录二维码信息
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/info")
    l_2<a_2<ConfirmInfoData>> getScanLoginInfo(@Field("qrcode") String qrcode);

    /**
     * 扫码授权登录
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/auth")
    l_2<a_2<CommonData>> authorizeScanLogin(@Field("qrcode") String qrcode);

    /**
     * 扫码授权取消
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/cancel")
    l_2<a_2<CommonData>> cancelScanLogin(@Field("qrcode") String qrcode);


}
