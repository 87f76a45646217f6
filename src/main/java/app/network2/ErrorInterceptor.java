/*
 * Inspects every response on the OkHttp chain by parsing its body into a BaseResponse. When that
 * result reports an error, the body is replaced by the same result re-serialized with the request
 * path and trace id added, and the failure is reported with the request body attached. A code
 * starting with 300001 then closes the first response and resends the request with the token held
 * in SpUtils, or throws when that token equals the one already sent.
 */
package app.network2;

import android.text.TextUtils;

import com.callalio.app.Utils.ApiErrorReporter;
import com.callalio.app.app.AppGlobals;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.utils.KLog;

public class ErrorInterceptor implements Interceptor {
    /**
     * Fallback charset for request and response bodies whose content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Builds the report payload from the request body text, and for token refresh calls or 300001
     * codes adds either a logged-out marker or the account and token times. For a logged-in user
     * and body "a=1" it gives
     * "a=1&show-uid=…&sp_token_get_time=…&token_expires_time=…&current_time=…". A body without a
     * content type leaves the text empty.
     */
    private String readRequestBody(Request request, final BaseResponse httpResponse) throws IOException {
        Buffer buffer = new Buffer();
        String urlString = "";

        if (request.body() != null) {
            request.body().writeTo(buffer);
            MediaType contentType = request.body().contentType();

            if (contentType != null) {
                urlString = buffer.readString(contentType.charset(UTF8));
            }
        }

        if (request.url().toString().contains("token/refresh") || httpResponse.getErrcode().contains("300001")) {
            if (!TextUtils.isEmpty(urlString)) {
                urlString += "&";
            }

            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                urlString += "Login Out";
            } else {
                String result = "show-uid=" + SpUtils.getDefault().getString("sp_account") + //用户uid
                        "&sp_token_get_time=" + SpUtils.getDefault().getLong("sp_login_time", 0L) + //token获取时间
                        "&token_expires_time=" + SpUtils.getDefault().getLong("sp_expires", 0L) + //过期时间
                        "&current_time=" + System.currentTimeMillis(); //当前打点数据时间

                urlString += result;
            }
        }

        return urlString;
    }

    /**
     * 错误上报
     */
    private void logError(final Request request, final BaseResponse httpResponse) {
        // Any failure while building or sending the report is printed and swallowed, so the
        // response still goes back up the chain.
        try {
            String postData = readRequestBody(request, httpResponse);

            ApiErrorReporter.reportFailure(httpResponse, request.url(), postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry with the locally stored token
     */
    private Response retryWithNewToken(Interceptor.Chain chain, Request oldRequest) throws IOException {
        String token = oldRequest.header("access-token");
        String tokenPref = "sp_access_token";
        String storedToken = SpUtils.getDefault().getStringOr(tokenPref, "");

        // Paths containing /dm/ compare against, and resend, sp_access_token_dm instead of
        // sp_access_token.
        if (oldRequest.url().toString().contains("/dm/")) {
            tokenPref = "sp_access_token_dm";
            storedToken = SpUtils.getDefault().getStringOr(tokenPref, "");
        }

        // Equal tokens mean no newer token is stored, so the call fails with an IOException
        // instead of repeating the same request. The flag is set only while it is false, so the
        // log line appears once until it is reset.
        if (storedToken.equals(token)) {
            if (!AppGlobals.isLoggedIn) {
                KLog.d("token", "INVALID_TOKEN");

                // 无效token，需要登录
                AppGlobals.isLoggedIn = true;
            }

            throw new IOException("Invalid token");
        } else {
            // A different stored token was saved after this request was built, so the request is
            // resent once with it through the rest of the chain.
            Request authorisedRequest = oldRequest.newBuilder()
                    .header("access-token", storedToken)
                    .build();

            return chain.proceed(authorisedRequest);
        }
    }

    private static Response rewriteResponseBody(BaseResponse apiResult, Request request,
                                                Response response) {
        // Any exception, for example no traceparent header or one without a dash, lands in the
        // catch and the response is returned untouched.
        try {
            apiResult.setUrl(request.url().encodedPath());

            String traceparent = request.header("traceparent");
            // traceparent follows the W3C trace context form version-traceid-parentid-flags, so
            // element 1 is the trace id.
            String[] elements = traceparent.split("-");

            if (elements != null) {
                apiResult.setTraceId(elements[1]);
            }

            // LONG_OR_DOUBLE reads untyped JSON numbers as Long when integral and Double
            // otherwise; special values such as NaN are written instead of rejected.
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

            String json = gson.toJson(apiResult);

            // The new body keeps the original content type; the url and trace id set above are the
            // fields ErrorMessages.buildErrorMessage reads.
            ResponseBody errorBody = ResponseBody.create(response.body().contentType(), json);

            return response.newBuilder().body(errorBody).build();
        } catch (Exception e) {
            return response;
        }
    }

    /**
     * Returns null when the body is absent, unreadable or not JSON that fits BaseResponse.
     */
    private BaseResponse parseApiResult(Response response) {
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();

            source.request(Long.MAX_VALUE); // Buffer the entire body.

            Buffer buffer = source.getBuffer();

            // 获取某种类型的字符集,如果找不到，使用UTF-8
            Charset charset = responseBody.contentType() != null ? responseBody.contentType().charset(
                    UTF8) : UTF8;

            // Reading from a clone leaves the buffered bytes in place, so whoever receives this
            // response can still read its body.
            String bodyString = buffer.clone().readString(charset);

            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
            Type type = new TypeToken<BaseResponse>() {}.getType();

            return gson.fromJson(bodyString, type);
        } catch (Exception exception) {
            // 处理解析异常，返回 null
            return null;
        }
    }

    private Response proceedChain(Interceptor.Chain chain, Request request) throws IOException {
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            // 捕获异常后抛出你想要的异常或错误码
            throw new IOException("Failed to proceed request", e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = proceedChain(chain, request);
        // Kept so the first response can be closed before a retry, since response may by then be
        // the rewritten copy.
        Response originalResponse = response;

        BaseResponse httpResponse = parseApiResult(response);

        if (httpResponse != null && httpResponse.isError()) {
            response = rewriteResponseBody(httpResponse, request, response);

            logError(request, httpResponse);
        }

        if (httpResponse != null && httpResponse.getErrcode().startsWith("300001")) {
            // Closing releases the first response before the second proceed on the same chain.
            originalResponse.close();
            return retryWithNewToken(chain, request);
        }

        return response;
    }
}
