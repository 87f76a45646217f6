/*
 * Adds timestamp, nonce and show_uid to each request and signs it: GET requests get them and sign
 * as query parameters, other requests as form fields with sign last. The sign covers the sorted,
 * decoded field set, and the secret depends on whether the URL contains /dm/. Multipart bodies
 * pass through unsigned.
 */
package app.network2;

import com.callalio.app.Utils.CommUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import app.storage.SpUtils;

public class SignInterceptor implements Interceptor {
    private Map<String, String> params;

    public SignInterceptor() {
        params = new TreeMap<>();
    }

    /**
     * Each new InstanceHolder creates its own SignInterceptor, so new
     * InstanceHolder().getInstance() never shares one.
     */
    public static class InstanceHolder {
        SignInterceptor instance = new SignInterceptor();

        public SignInterceptor getInstance() {
            return instance;
        }
    }

    /**
     * 为非GET请求添加公共参数和签名
     */
    private Request signRequest(Request oldRequest) throws UnsupportedEncodingException {
        // This builder is reused below to append sign, so the final body holds the copied fields,
        // the three common fields and sign, in that order.
        FormBody.Builder newbuilder = new FormBody.Builder();
        FormBody newFormBody;

        // Names and values are copied still encoded, keeping the original form encoding.
        if (oldRequest.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) oldRequest.body();

            for (int i = 0; i < oldFormBody.size(); i++) {
                newbuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }

            newFormBody = newbuilder.addEncoded("timestamp", String.valueOf(System.currentTimeMillis() / 1000L)).addEncoded("nonce", CommUtils.generateRandomString()).addEncoded("show_uid", SpUtils.getDefault().getString("sp_account")).build(); //new formbody
        } else {
            if (oldRequest.body() instanceof MultipartBody) {
                //暂时不签名
                return oldRequest;
            }

            // A body that is neither form nor multipart, or no body, is replaced by a form holding
            // only the three common fields.
            newFormBody = newbuilder
                    .addEncoded("timestamp", String.valueOf(System.currentTimeMillis() / 1000L))
                    .addEncoded("nonce", CommUtils.generateRandomString())
                    .addEncoded("show_uid", SpUtils.getDefault().getString("sp_account"))
                    .build();
        }

        String url = oldRequest.url().toString();

        // TreeMap orders names ascending, fixing their order in the signed text; a repeated name
        // keeps its last value.
        Map<String, String> params = new TreeMap<>();
        Set<String> encodedNames = new HashSet<>();

        // 参数签名
        for (int i = 0; i < newFormBody.size(); i++) {
            encodedNames.add(newFormBody.encodedName(i));
            // Values are URL-decoded, so the sign covers raw values while names stay encoded.
            params.put(newFormBody.encodedName(i), URLDecoder.decode(newFormBody.encodedValue(i),
                    "UTF-8"));
        }

        FormBody body = newbuilder
                .addEncoded("sign", computeSign(params, url))
                .build();

        // The signed request keeps its original method.
        return oldRequest.newBuilder().method(oldRequest.method(), body).build();
    }

    /**
     * Joins entries as key=value with "&", skipping null values and the keys sign and key. The
     * separator is added before that check, so {a=1, key=k, z=2} gives "a=1&&z=2".
     */
    private String computeSign(Map<String, String> params, String url) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = params.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();

        while (it.hasNext()) {
            if (sb.length() > 0) {
                sb.append("&");
            }

            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value != null && !"sign".equals(key) && !"key".equals(key)) {
                sb.append(key + "=" + value);
            }
        }

        String signText = sb.toString();

        String tokenPref = "sp_secret";

        String sign_drv = "";

        // For /dm/ URLs the stored sp_drv_sign value is appended to the text and sp_secret_dm
        // replaces sp_secret as the key.
        if (url.contains("/dm/")) {
            sign_drv = SpUtils
                    .getDefault()
                    .getStringOr("sp_drv_sign",
                            "DRV_SIGN_PLACEHOLDER");

            signText = signText + sign_drv;

            tokenPref = "sp_secret_dm";
        }

        String secretKey = SpUtils.getDefault().getString(tokenPref);

        return CommUtils.hmacSha1(signText, secretKey);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request().newBuilder().build();
        Request signRequest;
        String method = oldRequest.method();

        if (method.equals("GET")) {
            Map<String, String> params = new TreeMap<>();

            // queryParameter returns decoded values and, for a repeated name, only the first.
            // Example: ?z=1&a=2 signs "a=2&nonce=…&show_uid=…&timestamp=…&z=1".
            HttpUrl oldHttpUrl = oldRequest.url().newBuilder()
                    .addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .addQueryParameter("nonce", CommUtils.generateRandomString())
                    .addQueryParameter("show_uid", SpUtils.getDefault().getString("sp_account"))
                    .build(); //new HttpUrl
            Set<String> names = oldHttpUrl.queryParameterNames();

            for (String name : names) {
                params.put(name, oldHttpUrl.queryParameter(name));
            }

            // The URL before the new fields is used only for the /dm/ check.
            String sign = computeSign(params, oldRequest.url().toString());

            HttpUrl httpUrl = oldHttpUrl.newBuilder().addQueryParameter("sign", sign).build();

            signRequest = oldRequest.newBuilder().url(httpUrl).build(); //new request
        } else {
            // Every non-GET method, DELETE and PUT included, takes the form path.
            signRequest = signRequest(oldRequest);
        }

        try {
            // Any failure to proceed is rethrown as an IOException that keeps the cause.
            return chain.proceed(signRequest);
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
    }
}
