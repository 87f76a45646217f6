/*
 * Retrofit form POSTs that act on a scanned login QR code: reading its info, and authorising or
 * cancelling it. The first three send the code under qrcode and return ConfirmInfoData or
 * CommonData. confirmLogin and cancelLogin send it under qr_code and return a raw BaseResponse.
 */
package app.http.service;

import io.reactivex.Observable;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.scan_login.ConfirmInfoData;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanLoginService {
    /**
     * 扫码登录二维码信息
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/info")
    Observable<BaseResponse<ConfirmInfoData>> getScanLoginInfo(@Field("qrcode") String qrcode);

    /**
     * 扫码授权登录
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/auth")
    Observable<BaseResponse<CommonData>> authorizeScanLogin(@Field("qrcode") String qrcode);

    /**
     * 扫码授权取消
     */
    @FormUrlEncoded
    @POST("scan_login/confirm/cancel")
    Observable<BaseResponse<CommonData>> cancelScanLogin(@Field("qrcode") String qrcode);

    /**
     * The key here is qr_code, not the qrcode used by authorizeScanLogin.
     */
    @FormUrlEncoded
    @POST("scan_login/confirm_login")
    Observable<BaseResponse> confirmLogin(@Field("qr_code") String qrCode);

    /**
     * Also uses qr_code and a raw BaseResponse, unlike cancelScanLogin.
     */
    @FormUrlEncoded
    @POST("scan_login/cancel_login")
    Observable<BaseResponse> cancelLogin(@Field("qr_code") String qrCode);
}
