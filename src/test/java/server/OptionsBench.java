package server;

import java.math.BigDecimal;

import app.storage.SpUtils;

/**
 * Test helper for the options area: signs a user in on the backend stand-in as a login does, reads
 * the user's option wallet and the feed's index price.
 */
public final class OptionsBench {

    private OptionsBench() {
    }

    /** Opens (or reuses) the account and stores its session as the app's login does. */
    public static void signIn(ExchangeServer server, String account) {
        ExchangeState.User user = server.state.login(account, "secret123");
        SpUtils sp = SpUtils.getDefault();
        sp.putString("sp_access_token", server.state.openSession(user));
        sp.putString("sp_secret", user.secret);
        sp.putString("sp_account", user.uid);
        sp.putBoolean("sp_login", true);
        com.callalio.app.app.AppGlobals.isLoggedIn = true;
        // the user the app keeps once its profile has loaded (the options guide keys its "seen" mark by it)
        app.storage.CacheManager.get(org.robolectric.RuntimeEnvironment.getApplication()).put("cache_user",
                new com.google.gson.Gson().fromJson("{\"show_uid\":\"" + user.uid + "\"}", com.callalio.app.http.api.user.UserData.class));
    }

    /** Admits the account to real options trading, as the exchange's review does (the desk's white list). */
    public static void admit(ExchangeServer server, String account) {
        server.options.answer("option/join_white_list", new java.util.HashMap<>(), server.state.users.get(account));
    }

    /** [available, frozen] of the account's option wallet in the coin. */
    public static BigDecimal[] wallet(ExchangeServer server, String account, String coin) {
        synchronized (server.state) {
            BigDecimal[] w = server.state.wallet(server.state.users.get(account), "option", coin);
            return new BigDecimal[]{w[0], w[1]};
        }
    }

    /** The feed's price of a coin (the options' index). */
    public static BigDecimal index(ExchangeServer server, String coin) {
        synchronized (server.state) {
            return server.state.usdtPrice(coin);
        }
    }

    /** Puts an amount of the coin into the account's option wallet (as a transfer in would). */
    public static void fund(ExchangeServer server, String account, String coin, BigDecimal amount) {
        synchronized (server.state) {
            BigDecimal[] w = server.state.wallet(server.state.users.get(account), "option", coin);
            w[0] = w[0].add(amount);
        }
    }
}
