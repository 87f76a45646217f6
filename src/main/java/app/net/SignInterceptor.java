/*
 * Adds client and device headers to OkHttp requests and, when signing is on, a sign header. The
 * constructor fills the shared header map once. intercept copies that map onto each request, adds
 * a per-request device digest, and, if signed, collects the parameters into a sorted map. That map
 * goes to signMap, which joins entries as they are, or to signSerialized, which expands JSON
 * values through buildQuery and flattenJson. Both signers choose their key and suffix from SpUtils
 * according to whether the URL contains /dm/.
 */
package app.net;

import com.callalio.app.Utils.CommUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.resource.LangManager;
import app.storage.SpUtils;
import device.DeviceInfo;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 请求的拦截器
 * 添加公共请求头和设备校验头(dcts、dcsc)；开启签名时再计算 sign 请求头：
 * 1. GET 请求取 url 查询参数，其他请求取 JSON 请求体的一级字段，数组字段拆为 key[i]
 * 2. 参数中附加 timestamp、nonce、show_uid，按 key 排序后拼接为 key=value&... 再签名
 * 3. passkey/v1/pre_validate 接口中，值为 JSON 的参数展开为 key[a][b]=value 的形式
 */

public class SignInterceptor implements Interceptor {
    private Map<String, String> headers;
    private boolean signed;

    public SignInterceptor(Map<String, String> headers, boolean signed) {
        this.headers = headers;
        this.signed = signed;
        headers.put("app-version", CommUtils.getVersionName(BaseApplication.getInstance()));
        headers.put("os-type", "ANDROID");
        // show-uid holds the account only while the stored login flag is set, otherwise the
        // literal 0. The show_uid entry below takes the account whatever the login state.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            headers.put("show-uid", SpUtils.getDefault().getStringOrEmpty("sp_account"));
        } else {
            headers.put("show-uid", "0");
        }

        headers.put("os-version", android.os.Build.VERSION.RELEASE);
        headers.put("chanid", CommUtils.getChannel(BaseApplication.getInstance(), "CHANNEL"));
        headers.put("c-channel-code", CommUtils.getChannel(BaseApplication.getInstance(), "CHANNEL"));
        headers.put("app-dcver", "1.0");
        headers.put("os-device-model", android.os.Build.MODEL);
        headers.put("User-Agent", buildUserAgent());
        headers.put("device-uuid", DeviceInfo.getDeviceUuid(BaseApplication.getInstance()));
        if (signed) {
            // intercept reads these three entries back from the header map, so it uses the values
            // set here unless the caller changes the map. The timestamp is in seconds.
            headers.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            headers.put("nonce", CommUtils.generateRandomString());//随机字符串
            headers.put("show_uid", SpUtils.getDefault().getStringOrEmpty("sp_account"));
        }
    }

    /**
     * 递归获取 json 的深层参数
     */
    private static String flattenJson(String params, JSONObject json) {
        // Visits keys in sorted order through a TreeMap, wraps each in brackets after the prefix,
        // and recurses into nested objects. For prefix a and {"d":2,"b":{"c":1}} the result is
        // a[b][c]=1&a[d]=2&. Every pair ends with &, which buildQuery trims at the very end.
        // Arrays and other values are written with toString.
        StringBuilder query = new StringBuilder();
        Iterator<String> it = json.keys();
        Map<String, Object> sortMap = new TreeMap<>();
        while (it.hasNext()) {
            String key = it.next();
            try {
                sortMap.put(key, json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Map.Entry<String, Object> entry : sortMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof JSONObject) {
                key = params + "[" + key + "]";
                query.append(flattenJson(key, (JSONObject) value));
            } else {
                key = params + "[" + key + "]";
                query.append(key).append("=").append(value.toString()).append("&");
            }
        }
        return query.toString();
    }

    /**
     * 参数拼接
     */
    private static String buildQuery(Map<String, String> params) {
        // The TreeMap sorts keys in String order, so b=2 and a=1 give a=1&b=2. Null values are
        // dropped, and a value that parses as a JSON object is expanded under its own key by
        // flattenJson.
        Map<String, String> sortParams = new TreeMap<>(params);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sortParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null) continue;
            if (isJson(value)) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    query.append(flattenJson(key, jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                continue;
            }


            query.append(key).append("=").append(value).append("&");
        }
        if (query.length() > 0) {
            query.setLength(query.length() - 1);
        }
        return query.toString();
    }

    public static String buildUserAgent() {
        // Combines version name, version code and Android release with the http.agent system
        // property. If that property is unset, it uses Java plus java.version instead.
        String ua = "ExampleExchange/" + CommUtils.getVersionName(BaseApplication.getInstance()) + "(com.example.exchange; build:" + CommUtils.getVersionCode() + "; Android " + android.os.Build.VERSION.RELEASE + ") okhttp:3.10.0";
        String systemAgent = System.getProperty("http.agent");
        return ua + "; system:" + (systemAgent == null ? ("Java" + System.getProperty("java.version")) : systemAgent);
    }

    /**
     * Joins entries in the map's iteration order, which is sorted for the TreeMap built in
     * intercept. It skips null values and the names sign and key. Values are used raw, so JSON
     * text is not expanded here.
     */
    private String signMap(Map<String, String> params, String url) {
        StringBuilder strSign = new StringBuilder();
        String verifyInfo = "";
        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it
                .hasNext(); ) {
            if (strSign.length() > 0)
                strSign.append("&");
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            Object object = entry.getValue();
            if (null != object) {
                if (!"sign".equals(key) && !"key".equals(key)) {
                    strSign.append(key + "=" + object);
                }
            }
        }
        String secretKey;
        secretKey = SpUtils.getDefault().getStringOrEmpty("sp_secret");
        // For URLs containing /dm/, a stored verification string (with a built-in fallback) is
        // appended to the joined text, and sp_secret_dm becomes the key. Other URLs use sp_secret
        // and append nothing.
        if (url.contains("/dm/")) {
            verifyInfo = SpUtils.getDefault().getStringOr("sp_drv_sign", "ByyQUwixDWFcp8FCiVkiW+BxsRUNuwLZl90WNyuI70Pbyv9s9q/hZeBfba3MQ+rZ");
            secretKey = SpUtils.getDefault().getStringOrEmpty("sp_secret_dm");
        }
        return CommUtils.hmacSha1(strSign.toString() + verifyInfo, secretKey);
    }

    /**
     * Chooses the key and suffix the same way as signMap, but takes its text from buildQuery. That
     * text has JSON-object values expanded into bracketed key paths and its final & trimmed.
     */
    private String signSerialized(Map<String, String> params, String url) {
        String strSign = buildQuery(params);//请求参数转为字符串
        String verifyInfo = "";
        String secretKey;
        secretKey = SpUtils.getDefault().getStringOrEmpty("sp_secret");
        if (url.contains("/dm/")) {
            verifyInfo = SpUtils.getDefault().getStringOr("sp_drv_sign", "ByyQUwixDWFcp8FCiVkiW+BxsRUNuwLZl90WNyuI70Pbyv9s9q/hZeBfba3MQ+rZ");
            secretKey = SpUtils.getDefault().getStringOrEmpty("sp_secret_dm");
        }
        return CommUtils.hmacSha1(strSign + verifyInfo, secretKey);
    }

    /**
     * True only when the whole string parses as a JSON object; a JSON array or plain text such as
     * abc gives false.
     */
    private static boolean isJson(String data) {
        try {
            new JSONObject(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request.Builder builder = chain.request().newBuilder();
            // 请求头和签名出错时只记录日志，仍然发送请求
            try {
                // dcts, dcsc and sign all depend on this check, so with an empty map none of them
                // is added.
                if (headers != null && headers.size() > 0) {
                    for (String key : headers.keySet()) {
                        builder.addHeader(key, headers.get(key));
                    }
                    builder.addHeader("lang", LangManager.getCurrentLanguage(BaseApplication.getInstance())).build();
                    String robotCode = DeviceInfo.getDeviceUuid(BaseApplication.getInstance());
                    // dcts is the current time in seconds, taken for each request, separately from
                    // the timestamp entry set in the constructor.
                    String timestamp = System.currentTimeMillis() / 1000 + "";
                    builder.addHeader("dcts", timestamp);
                    // The digest key is a stored value with a built-in fallback. /dm/ URLs switch
                    // to a different stored value and also get the dcver header.
                    String secretKey = SpUtils.getDefault().getStringOr("sp_pwd_str", "hGYx0IQc5yxxZ5L+ror2u6+4TtfwEGBOkQ/6Vl6mNe9lBmBGRWu8qibpYaaSfchO");
                    if (chain.request().url().toString().contains("/dm/")) {
                        secretKey = SpUtils.getDefault().getStringOr("sp_drv_dcsc", "Cx9HQ6IHJavTn/o0WOBLeLkn4338oIafUUFw6cJ5xNqY8GuYdRxlwAsuN7fr1Qcp");
                        builder.addHeader("dcver", "1.0");
                    }
                    String signature = "";
                    try {
                        // Concatenates the device UUID, then dcts, then the key, in that order,
                        // before digesting.
                        signature = DeviceInfo.digest(robotCode + timestamp + secretKey);
                    } catch (NoSuchAlgorithmException e) {
                        // 摘要失败时 dcsc 为空
                    }
                    builder.addHeader("dcsc", signature);
                    if (signed) {
                        Request original = chain.request().newBuilder().build();
                        // The TreeMap keeps parameters sorted by key, which sets the order signMap
                        // joins them in.
                        Map<String, String> map = new TreeMap<>();
                        if (original.method().equals("GET")) {
                            HttpUrl httpUrl = original.url().newBuilder().build();
                            Set<String> keys = httpUrl.queryParameterNames();
                            Iterator<String> iterator = keys.iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = httpUrl.queryParameter(key);
                                map.put(key, value);
                            }
                            // The three extras are put after the request's own parameters, so they
                            // overwrite any parameter with the same name.
                            map.put("timestamp", headers.get("timestamp"));
                            map.put("nonce", headers.get("nonce"));
                            map.put("show_uid", headers.get("show_uid"));
                        } else {
                            BufferedSink sink = new Buffer();
                            RequestBody requestBody = original.body();
                            // A non-GET request with no body throws here. The catch below logs it,
                            // and the request is sent with dcts and dcsc but no sign.
                            requestBody.writeTo(sink);
                            MediaType contentType = requestBody.contentType();
                            String contentString;
                            // The charset defaults to UTF-8 when the content type names none. With
                            // no content type the body is treated as {}, so only timestamp, nonce
                            // and show_uid are signed.
                            if (contentType != null) {
                                Charset charset = Charset.forName("UTF-8");
                                contentString = sink.getBuffer().readString(contentType.charset(charset));
                            } else {
                                contentString = "{}";
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(contentString);
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    Object object = jsonObject.get(key);
                                    // Top-level arrays give one entry per element: ids [7,8]
                                    // becomes ids[0]=7 and ids[1]=8. Nested objects stay as JSON
                                    // text, which only signSerialized expands.
                                    if (object instanceof JSONArray) {
                                        JSONArray array = (JSONArray) object;
                                        for (int i = 0; i < array.length(); i++) {
                                            String value = array.getString(i);
                                            map.put(key+"["+i+"]", value);
                                        }
                                    } else {
                                        map.put(key, object.toString());
                                    }
                                }

                            } catch (Exception e) {
                                // A body that is not a JSON object is logged and signed as if it
                                // had no parameters.
                                KLog.e("Exception = "+e.toString());
                            }
                            map.put("timestamp", headers.get("timestamp"));
                            map.put("nonce", headers.get("nonce"));
                            map.put("show_uid", headers.get("show_uid"));
                        }

                        // Only the passkey pre-validation endpoint uses the serialized form; every
                        // other signed URL uses signMap.
                        if (original.url().toString().contains("passkey/v1/pre_validate")) {
                            String sign = signSerialized(map, original.url().toString());
                            builder.addHeader("sign", sign);
                        } else {
                            String sign = signMap(map, original.url().toString());
                            builder.addHeader("sign", sign);
                        }
                    }
                }
            } catch (Exception e) {
                KLog.d("test", e.getMessage());
            }
            return chain.proceed(builder.build());
        } catch (Exception e) {
            // An IOException from proceed passes through unchanged; any other exception is
            // wrapped, so OkHttp always receives an IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
