package server;

import java.math.BigDecimal;

/** The market as the markets tests move it: a spot pair's price set against its day's open. */
public final class MarketsBench {
    private MarketsBench() {
    }

    /** Sets the pair's last price to its open times the factor (0.97: down 3% on the day). */
    public static void moveFromOpen(ExchangeServer server, String symbol, String factor) {
        synchronized (server.state) {
            ExchangeState.Market m = server.state.market(symbol);
            m.last = m.open.multiply(new BigDecimal(factor));
        }
    }
}
