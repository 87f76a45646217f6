package auth;

import android.app.Application;
import android.text.TextUtils;

import java.io.IOException;

import app.storage.SpUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's session: a request that does not carry an "access-token" header (or an empty one) gets
 * the stored one while the user is logged in.
 */
public class AuthInterceptor implements Interceptor {

    private final Application application;

    public AuthInterceptor(Application application) {
        this.application = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A client built while signed out carries an empty header; it counts as none.
        if (TextUtils.isEmpty(request.header("access-token"))
                && SpUtils.getDefault().getBoolean("sp_login")) {
            String token = SpUtils.getDefault().getString("sp_access_token");
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("access-token", token).build();
            }
        }
        return chain.proceed(request);
    }
}
