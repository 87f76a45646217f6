package app.httpdns;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.KLog;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call of a client: method, URL, the address it went to, status and time taken. The tag
 * names the client (by default "http"), e.g. the image host of the picture loader.
 */
public class LoggingInterceptor implements Interceptor {

    private final String tag;

    public LoggingInterceptor() {
        this("http");
    }

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            String address = chain.connection() == null ? "" : " via " + chain.connection().route().socketAddress();
            KLog.d(tag, request.method() + " " + request.url() + address + " -> " + response.code() + " (" + ms + "ms)");
            return response;
        } catch (IOException e) {
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            KLog.d(tag, request.method() + " " + request.url() + " failed after " + ms + "ms: " + e);
            throw e;
        }
    }
}
