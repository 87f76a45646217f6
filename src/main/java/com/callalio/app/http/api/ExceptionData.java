/*
 * Gathers the context of a failed server call for error reporting. init copies the response's
 * errcode, the URL's encoded path, the full URL and the request parameters. It then builds a
 * DeviceInfoBean that describes the client and the device, and stores it. Until init runs, every
 * field except errtype is null, so getDeviceInfo returns null.
 */
package com.callalio.app.http.api;

import android.os.Build;

import app.resource.LangManager;

import com.callalio.app.Utils.CommUtils;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import device.DeviceInfo;

import okhttp3.HttpUrl;

import me.goldze.mvvmhabit.base.BaseApplication;

public class ExceptionData {

    private String errcode;
    private String path;
    private String url;
    private String params;

    private String errtype = "appServiceErrorLog";

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Dereferences response and httpUrl at once, so a null for either throws. Each call builds a
     * fresh device block and replaces the previous one.
     */
    public void init(BaseResponse response,HttpUrl httpUrl,String httpParams){
        errcode = response.getErrcode();
        path = httpUrl.encodedPath();
        url = httpUrl.toString();
        params = httpParams;
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setClient("Android");
        deviceInfoBean.setLanguage(LangManager.getCurrentLanguage(BaseApplication.getInstance()));
        deviceInfoBean.setDeviceUuid(DeviceInfo.getDeviceUuid(BaseApplication.getInstance()));
        // Seconds since the epoch, as text: integer division by 1000 drops the milliseconds, so
        // 12345678 becomes "12345".
        deviceInfoBean.setTime(System.currentTimeMillis() / 1000 + "");
        deviceInfoBean.setModelSystem(android.os.Build.VERSION.RELEASE);
        // The uid is the stored sp_account value only when the stored sp_login flag is true;
        // otherwise the text 0 is sent in its place.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            deviceInfoBean.setUid(SpUtils.getDefault().getString("sp_account"));
        } else {
            deviceInfoBean.setUid("0");
        }
        deviceInfoBean.setModel(android.os.Build.MODEL);
        deviceInfoBean.setClientVersion(CommUtils.getVersionName(BaseApplication.getInstance()));
        setDeviceInfo(deviceInfoBean);

    }
    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private DeviceInfoBean deviceInfo;

    /**
     * Each field name keeps its capital initial, and each setter parameter has the same name as
     * its field and hides it, which is why every setter assigns through this.
     */
    public static class DeviceInfoBean {

        private String Client;
        private String Language;
        private String DeviceUuid;
        private String Time;
        private String ModelSystem;
        private String Uid;
        private String Model;
        private String ClientVersion;


        public String getClient() {
            return Client;
        }

        public void setClient(String Client) {
            this.Client = Client;
        }

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
        }

        public String getDeviceUuid() {
            return DeviceUuid;
        }

        public void setDeviceUuid(String DeviceUuid) {
            this.DeviceUuid = DeviceUuid;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getModelSystem() {
            return ModelSystem;
        }

        public void setModelSystem(String ModelSystem) {
            this.ModelSystem = ModelSystem;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public String getClientVersion() {
            return ClientVersion;
        }

        public void setClientVersion(String ClientVersion) {
            this.ClientVersion = ClientVersion;
        }
    }
}
