package server;

import java.util.HashMap;
import java.util.Map;

/** Test helper for the futures detail area: reads what the backend stand-in holds for a user. */
public final class FuturesDetailBench {

    private FuturesDetailBench() {
    }

    /** The contract account's preference config (order_verify, fast_order_verify, ...) as the stand-in holds it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> preferences(ExchangeServer server, String account) {
        ExchangeState.User user = server.state.users.get(account);
        for (ExchangeServer.Desk desk : server.desks) {
            Object answer = desk.answer("contract/getPreferenceConfig", new HashMap<>(), user);
            if (answer != null) {
                return (Map<String, Object>) answer;
            }
        }
        return null;
    }
}
