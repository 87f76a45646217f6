package server;

import java.math.BigDecimal;

import app.storage.SpUtils;

/**
 * Test helper for the futures area: signs a user in on the backend stand-in and stores the session
 * the way a login does, and reads what the stand-in holds for that user.
 */
public final class FuturesBench {

    private FuturesBench() {
    }

    /** Opens (or reuses) the account and stores its session as the app's login does. */
    public static String signIn(ExchangeServer server, String account) {
        ExchangeState.User user = server.state.login(account, "secret123");
        String token = server.state.openSession(user);
        SpUtils sp = SpUtils.getDefault();
        sp.putString("sp_access_token", token);
        sp.putString("sp_secret", user.secret);
        sp.putString("sp_account", user.uid);
        sp.putBoolean("sp_login", true);
        com.callalio.app.app.AppGlobals.isLoggedIn = true;
        return user.uid;
    }

    /** [available, frozen] of the account's wallet of one type ("spot", "contract", ...). */
    public static BigDecimal[] wallet(ExchangeServer server, String account, String type, String coin) {
        BigDecimal[] w = server.state.wallet(server.state.users.get(account), type, coin);
        return new BigDecimal[]{w[0], w[1]};
    }

    /** The contract's current (mark) price. */
    public static BigDecimal mark(ExchangeServer server, String instrument) {
        return server.state.market(instrument).last;
    }

    /** Sets a contract's price, as the market would move it. */
    public static void moveMark(ExchangeServer server, String instrument, String price) {
        synchronized (server.state) {
            server.state.market(instrument).last = new BigDecimal(price);
        }
    }
}
