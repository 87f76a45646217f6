// Stand-in written for this build: replaces MVVMHabit's ProgressInterceptor (me.goldze.mvvmhabit,
// not served by any registry). The download client's interceptor. In this replacement
// ProgressCallBack.saveFile counts the bytes as it writes them, so the interceptor's part is to ask
// for the body unencoded: the response then carries the real Content-Length, the total that
// progress(written, total) reports against.
package me.goldze.mvvmhabit.http.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Encoding", "identity")
                .build();
        return chain.proceed(request);
    }
}
