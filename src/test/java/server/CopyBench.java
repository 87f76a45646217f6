package server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import app.storage.SpUtils;

/**
 * Test helper for the copy-trading area: signs users in on the backend stand-in (the app's login
 * stores the session the same way), lets other users apply as traders and trade as the app's
 * requests would, and reads what the stand-in holds.
 */
public final class CopyBench {

    private CopyBench() {
    }

    /** Opens (or reuses) the account and stores its session as the app's login does; returns its uid. */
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

    /** The uid of an account (opened if new). */
    public static String uid(ExchangeServer server, String account) {
        return server.state.login(account, "secret123").uid;
    }

    /** Moves USDT from the account's spot wallet into its follow account, as the app's transfer does. */
    public static void fund(ExchangeServer server, String account, String amount) {
        ExchangeState.User user = server.state.login(account, "secret123");
        if (!server.state.transfer(user, "USDT", "spot", "follow", new BigDecimal(amount))) throw new AssertionError("no funds");
    }

    /** Another user's request to the stand-in (that user's own app), e.g. an application or an order. */
    public static Object ask(ExchangeServer server, String account, String path, String... kv) {
        ExchangeState.User user = server.state.login(account, "secret123");
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        for (ExchangeServer.Desk desk : server.desks) {
            Object answer = desk.answer(path, p, user);
            if (answer != null) return answer;
        }
        throw new AssertionError("no desk answers " + path);
    }

    /** [available, frozen] of the account's wallet of one type ("spot", "contract", "follow"). */
    public static BigDecimal[] wallet(ExchangeServer server, String account, String type, String coin) {
        BigDecimal[] w = server.state.wallet(server.state.users.get(account), type, coin);
        return new BigDecimal[]{w[0], w[1]};
    }

    /** Sets a contract's price, as the market would move it. */
    public static void moveMark(ExchangeServer server, String instrument, String price) {
        synchronized (server.state) {
            server.state.market(instrument).last = new BigDecimal(price);
        }
    }
}
