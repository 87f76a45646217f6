package network;

import app.network2.RetrofitClient;

/**
 * The Retrofit holder the view models call as {@code ApiClient.getInstance().create(Api.class)}.
 * Every service goes to the app's REST root (AppConstants.baseUrl, from the environment setting)
 * through the app's own client with the session token: each create asks
 * RetrofitClient.withAccessToken() for a client, so a service made after login carries the token
 * stored under "sp_access_token" in the "access-token" header.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * @param service Retrofit 接口类
     * @return 接口实例
     */
    public <T> T create(Class<T> service) {
        return RetrofitClient.withAccessToken().createService(service);
    }
}
