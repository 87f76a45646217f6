/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the contract detail screen's K-line history (trade/get_market_kline and
 * trade/get_price_kline of app TradeApi), its book (trade/get_depth) and latest deals
 * (trade/get_latest_trades) from the market feed. The candles are computed from the contract's state in
 * ExchangeState: one bar per interval asked ("15m", "60m", ...) over the range asked, the price
 * going from the day's open to the current (mark) price, bounded by the day's high and low, and the
 * day's volume shared out over the bars.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.first;
import static server.MarketFeed.map;

final class FuturesDetailDesk implements ExchangeServer.Desk {

    private static final int MOST_BARS = 500;

    private final ExchangeServer server;
    private final ExchangeState state;

    FuturesDetailDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            case "trade/get_market_kline":
            case "trade/get_price_kline":
                return kline(state.market(first(p, "market_id")), first(p, "time"), first(p, "data"), first(p, "data2"));
            case "trade/get_depth": // the contract's book (SubscribContent.DepthBean), as the feed pushes it
                return server.feed.book(contract(p));
            case "trade/get_latest_trades": // HyTradeBean
                return map("latest_trade_list", server.feed.swapTrades(contract(p)));
            default:
                return null;
        }
    }

    private ExchangeState.Market contract(Map<String, String> p) {
        ExchangeState.Market m = state.market(first(p, "instrument_id"));
        if (m == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        return m;
    }

    /** KLineData: s "ok" and the columns t (seconds), o, h, l, c, v (base), q (quote). */
    private Object kline(ExchangeState.Market m, String time, String from, String to) {
        if (m == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        String digits = time == null ? "" : time.replaceAll("[^0-9]", "");
        long step = (digits.isEmpty() ? 1 : Long.parseLong(digits)) * 60;
        long end = to == null ? System.currentTimeMillis() / 1000 : Long.parseLong(to);
        long start = from == null ? end - step * 150 : Long.parseLong(from);
        start = Math.max(start, end - step * MOST_BARS) / step * step;
        List<String> t = new ArrayList<>(), o = new ArrayList<>(), h = new ArrayList<>(), l = new ArrayList<>(),
                c = new ArrayList<>(), v = new ArrayList<>(), q = new ArrayList<>();
        BigDecimal open, last, high, low, volume;
        synchronized (state) {
            open = m.open;
            last = m.last;
            high = m.high.max(last);
            low = m.low.min(last);
            volume = m.volume;
        }
        int bars = (int) Math.max(1, (end - start) / step + 1);
        BigDecimal move = last.subtract(open).divide(BigDecimal.valueOf(bars), 8, RoundingMode.HALF_UP);
        BigDecimal swing = high.subtract(low).divide(BigDecimal.valueOf(4), 8, RoundingMode.HALF_UP);
        BigDecimal share = volume.divide(BigDecimal.valueOf(bars), 8, RoundingMode.HALF_UP);
        for (int i = 0; i < bars; i++) {
            BigDecimal barOpen = open.add(move.multiply(BigDecimal.valueOf(i)));
            BigDecimal barClose = i == bars - 1 ? last : barOpen.add(move);
            t.add(String.valueOf(start + i * step));
            o.add(m.text(barOpen));
            c.add(m.text(barClose));
            h.add(m.text(barOpen.max(barClose).add(swing.multiply(BigDecimal.valueOf(i % 3))).min(high)));
            l.add(m.text(barOpen.min(barClose).subtract(swing.multiply(BigDecimal.valueOf((i + 1) % 3))).max(low)));
            v.add(share.toPlainString());
            q.add(share.multiply(barClose).setScale(8, RoundingMode.HALF_UP).toPlainString());
        }
        return map("s", "ok", "symbol", m.symbol, "period", time, "t", t, "o", o, "h", h, "l", l, "c", c, "v", v, "q", q);
    }
}
