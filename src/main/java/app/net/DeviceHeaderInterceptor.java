/*
 * OkHttp interceptor that copies a shared header map onto each request, then appends language
 * headers and account values read from SpUtils. The constructor keeps the caller's map and writes
 * the device UUID into it, so later changes to that map reach later requests.
 */
package app.net;

import java.io.IOException;
import java.util.Map;

import app.resource.LangManager;
import app.storage.SpUtils;
import device.DeviceInfo;

import me.goldze.mvvmhabit.base.BaseApplication;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的拦截器
 */

public class DeviceHeaderInterceptor implements Interceptor {
    private Map<String, String> headers;

    public DeviceHeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
        SpUtils.getDefault();
        headers.put("device-uuid", DeviceInfo.getDeviceUuid(BaseApplication.getInstance()));
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request.Builder builder = chain.request().newBuilder();
            // With a null or empty map the request goes out untouched, without the language or
            // account headers either.
            if (headers == null || headers.size() <= 0) return chain.proceed(builder.build());

            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces, so a name the request already carries
                // ends up with two values.
                builder.addHeader(key, headers.get(key)).build();
            }
            SpUtils spUtils = SpUtils.getDefault();
            Request request = builder
                    .addHeader("lang", LangManager.getCurrentLanguage(BaseApplication.getInstance()))
                    .addHeader("userLanguage", LangManager.isNotChinese() ? "en" : "zh-CN")
                    .addHeader("otLanguage", LangManager.isNotChinese() ? "en" : "zh")
                    .addHeader("xtoken", spUtils.getStringOrEmpty("sp_access_token_dm"))
                    .addHeader("xsecret", spUtils.getStringOrEmpty("sp_secret"))
                    .addHeader("xuid", spUtils.getStringOrEmpty("sp_account"))
                    .build();
            return chain.proceed(request);
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
