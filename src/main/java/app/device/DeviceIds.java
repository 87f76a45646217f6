/*
 * Reads two device identifiers, each first from the default SpUtils store and otherwise from the
 * platform. getImei reflectively calls getImei on the TelephonyManager and never stores what it
 * finds, so the lookup repeats on every call until "sp_imei" holds a value. getAdvertisingId asks
 * Google Play services through the application instance and stores a successful result under
 * "sp_gaid", so later calls skip the service.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.storage.SpUtils;

import java.io.IOException;
import java.lang.reflect.Method;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 设备标识工具类
 */
public class DeviceIds {

    /**
     * 获取 IMEI
     * 先从本地提取，没有则通过反射调用 Android API 获取（不写回本地）
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // A non-empty stored value wins outright, and the telephony service is never touched.
        SpUtils spUtils = SpUtils.getDefault();
        String imei = spUtils.getString("sp_imei", "");
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // On platforms where TelephonyManager has no public getImei, getMethod throws
                // NoSuchMethodException. A missing phone permission surfaces from invoke as an
                // InvocationTargetException. Both are caught, and the stored value is returned.
                Method method = tm
                        .getClass()
                        .getMethod("getImei");

                imei =  (String) method.invoke(tm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    /**
     * 获取 GAID 广告ID
     * 先从本地提取，没有则请求 Google Play 服务进行获取并存入本地
     */
    public static String getAdvertisingId() {
        SpUtils spUtils = SpUtils.getDefault();
        String gaid = spUtils.getString("sp_gaid", "");
        if (TextUtils.isEmpty(gaid)) {
            try {
                // getAdvertisingIdInfo blocks on Google Play services, so callers run this off the
                // main thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getInstance());
                gaid = adInfo.getId();
                // The store is written only after a successful lookup, so a failed call leaves
                // "sp_gaid" untouched and the next call tries again.
                spUtils.putString("sp_gaid", gaid);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }
        }
        return gaid;
    }

}
