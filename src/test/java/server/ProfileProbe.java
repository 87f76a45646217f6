package server;

import java.util.Map;

/** Test helper: what the stand-in keeps for the profile area's jobs. */
public final class ProfileProbe {
    private ProfileProbe() {
    }

    private static ExchangeState.User user(ExchangeServer server, String account) {
        return server.state.users.get(account);
    }

    private static ProfileDesk desk(ExchangeServer server) {
        for (ExchangeServer.Desk d : server.desks) {
            if (d instanceof ProfileDesk) {
                return (ProfileDesk) d;
            }
        }
        throw new AssertionError("no profile desk");
    }

    /** The chat profile saved by tencent/edit_person_info: nick and avatar. */
    public static Map<String, String> chatProfile(ExchangeServer server, String account) {
        return desk(server).chatProfile(user(server, account));
    }

    /** Unread messages of the account. */
    public static int unread(ExchangeServer server, String account) {
        int n = 0;
        for (ProfileDesk.Message m : desk(server).messages(user(server, account))) {
            if (!m.read) n++;
        }
        return n;
    }
}
