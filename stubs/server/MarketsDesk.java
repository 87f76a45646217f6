/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the markets and spot area's endpoints. Stop orders ("planorder", "cancel_plan"),
 * the pair limits the start-up service stores, a pair's K-line history, and price alerts kept per
 * user; the pair labels and the pairs filed under each (a label's page sorts them); the spot orders
 * themselves are matched in ExchangeState.
 */
package server;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.MarketFeed.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MarketsDesk implements ExchangeServer.Desk {

    private final ExchangeServer server;
    private final ExchangeState state;
    /** uid -> the user's price alerts (AlertData.ListBean rows), oldest first */
    private final Map<String, List<Map<String, Object>>> alerts = new ConcurrentHashMap<>();
    private int nextAlert = 1;
    /** The pair labels: id, title and the spot pairs filed under it. */
    static final Object[][] LABELS = {{1, "Layer 1", "BTC_USDT,ETH_USDT,SOL_USDT,ETH_BTC"}, {2, "Exchange token", "DFT_USDT"}};

    MarketsDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            case "limit/get_limits": // the pair limits InitService stores (precision, minimum amount)
                return server.limits();
            case "planorder": { // stop orders still open
                ExchangeState.Market m = state.marketByIds(first(p, "base_id"), first(p, "trade_id"));
                List<Object> list = new ArrayList<>();
                for (ExchangeState.Order o : state.orders(need(user), true, m)) if (o.type.equals("plan")) list.add(server.order(o));
                return map("list", list, "data", list, "count", list.size(), "page", 1, "curr_page_count", list.size());
            }
            case "cancel_plan":
                if (!state.cancel(need(user), String.valueOf(first(p, "order_id")))) throw new ExchangeServer.ApiError(BAD_REQUEST);
                return map("jobid", first(p, "order_id"), "order_id", first(p, "order_id"));
            case "revision/v1/rank_info": // a ranking (rank_type "hot", "rise", "trade") as a bare list
                return server.rankList(first(p, "rank_type"));
            case "market/index_perp": // the perpetual contracts with their last price and 24 h change
                return map("list", perps());
            case "market/index_collection": // the markets by group: spot pairs ("main") and perpetuals ("normal")
                return map("info", map("main", server.ranking(), "innovate", new ArrayList<>(), "normal", perps(),
                        "inverse", new ArrayList<>(), "delivery", new ArrayList<>()));
            case "kline/history": // a pair's candles (UDF arrays, no envelope) over [from, to]
                return new ExchangeServer.Raw(candles(state.market(first(p, "symbol")), first(p, "resolution"),
                        ExchangeServer.number(first(p, "from")).longValue(), ExchangeServer.number(first(p, "to")).longValue()));
            case "alert/price_alert": // all of the user's alerts, or one pair's (currency_id, base_id)
                return map("list", alerts(need(user), first(p, "currency_id"), first(p, "base_id")));
            case "alert/price_alert_add":
                return addAlerts(need(user), p);
            case "alert/price_alert_del":
                return deleteAlerts(need(user), first(p, "config_ids"));
            case "market/get_label_list":
            case "market/get_trade_labels": { // the labels (ValraTiaListItem)
                List<Object> list = new ArrayList<>();
                for (Object[] label : LABELS) list.add(map("id", label[0], "title", label[1]));
                return map("data", list);
            }
            case "market/get_label_sort_list": // one label's pairs (ValraTiaSortInfo), in the label's order
                return labelPairs(first(p, "label_id"));
            default:
                return null;
        }
    }

    private List<Object> perps() {
        List<Object> list = new ArrayList<>();
        synchronized (state) {
            for (ExchangeState.Market m : state.perps.values()) {
                list.add(map("instrument_id", m.symbol, "instrument_name", m.base.mark + "USDT", "is_inverse", "0",
                        "price_currency", "USDT", "clear_currency", "USDT", "base_currency", m.base.mark, "currency_logo", "",
                        "price_precision", m.pricePrecision, "valuation_precision", 2, "asset_precision", 4,
                        "new_price", m.lastText(), "24H_change_rate", m.changeRate(),
                        "24H_change_status", m.last.compareTo(m.open) >= 0 ? 1 : 0, "24H_done_num", m.volume.toPlainString()));
            }
        }
        return list;
    }

    /** The ids of the labels the pair is filed under, comma-separated ("" for none). */
    static String labelIds(ExchangeState.Market m) {
        List<String> ids = new ArrayList<>();
        for (Object[] label : LABELS) if (("," + label[2] + ",").contains("," + m.symbol + ",")) ids.add(String.valueOf(label[0]));
        return String.join(",", ids);
    }

    /** The label's pairs with price, 24 h change and volume; its mean change and USDT turnover. An unknown label is refused. */
    private Object labelPairs(String labelId) {
        for (Object[] label : LABELS) {
            if (!String.valueOf(label[0]).equals(labelId)) continue;
            List<Object> data = new ArrayList<>();
            java.math.BigDecimal change = java.math.BigDecimal.ZERO, turnover = java.math.BigDecimal.ZERO;
            synchronized (state) {
                for (String symbol : String.valueOf(label[2]).split(",")) {
                    ExchangeState.Market m = state.market(symbol);
                    change = change.add(new java.math.BigDecimal(m.changeRate()));
                    turnover = turnover.add(m.volume.multiply(m.last).multiply(state.usdtPrice(m.quote.mark)));
                    data.add(map("base_id", String.valueOf(m.quote.id), "currency_id", m.base.id, "currency_logo", "",
                            "day_change_rate", Double.parseDouble(m.changeRate()), "day_change_status", m.last.compareTo(m.open) >= 0 ? 1 : 0,
                            "day_done_num", ExchangeServer.plain(m.volume), "new_price", m.lastText(),
                            "trade_pair", m.base.mark + "/" + m.quote.mark, "position", data.size(), "label_id", label[0], "zoneType", "1"));
                }
            }
            return map("title", label[1], "label_desc", "Pairs filed under " + label[1], "lebel_img", "", "active_img", "",
                    "active_link", "", "active_title", "", "data", data,
                    "change_rate", change.divide(java.math.BigDecimal.valueOf(data.size()), 2, java.math.RoundingMode.HALF_UP).toPlainString(),
                    "done_num", turnover.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        throw new ExchangeServer.ApiError(BAD_REQUEST);
    }

    // ---- candles ----

    /**
     * Up to 300 candles of the resolution (minutes, or 1D/3D/1W/1M) ending at "to": the close swings
     * round the last price along a slow wave, each candle opens at the close before it, and the
     * last closes at the last price.
     */
    private Object candles(ExchangeState.Market m, String resolution, long from, long to) {
        if (m == null) return map("s", "no_data");
        long step = "1D".equals(resolution) ? 86400 : "3D".equals(resolution) ? 3 * 86400 : "1W".equals(resolution) ? 7 * 86400
                : "1M".equals(resolution) ? 30 * 86400 : Math.max(1, ExchangeServer.number(resolution).longValue()) * 60;
        int n = (int) Math.max(1, Math.min(300, (to - from) / step));
        java.math.BigDecimal last;
        synchronized (state) {
            last = m.last;
        }
        List<Object> t = new ArrayList<>(), o = new ArrayList<>(), h = new ArrayList<>(), l = new ArrayList<>(),
                c = new ArrayList<>(), v = new ArrayList<>(), q = new ArrayList<>();
        double close = last.doubleValue(), open = close;
        long end = to / step * step;
        for (int i = 0; i < n; i++) {
            long time = end - (long) (n - 1 - i) * step;
            double next = i == n - 1 ? last.doubleValue() : last.doubleValue() * (1 + 0.02 * Math.sin((n - 1 - i) / 9.0));
            open = i == 0 ? next : close;
            close = next;
            t.add(time);
            o.add(m.text(java.math.BigDecimal.valueOf(open)));
            c.add(m.text(java.math.BigDecimal.valueOf(close)));
            h.add(m.text(java.math.BigDecimal.valueOf(Math.max(open, close) * 1.001)));
            l.add(m.text(java.math.BigDecimal.valueOf(Math.min(open, close) * 0.999)));
            v.add(String.valueOf(1 + i % 7));
            q.add(m.text(java.math.BigDecimal.valueOf(close * (1 + i % 7)))); // the quote amount: volume at the close
        }
        return map("s", "ok", "t", t, "o", o, "h", h, "l", l, "c", c, "v", v, "q", q);
    }

    // ---- price alerts ----

    private synchronized List<Object> alerts(ExchangeState.User u, String currencyId, String baseId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : alerts.getOrDefault(u.uid, new ArrayList<>())) {
            if (currencyId == null || (currencyId.equals(a.get("currency_id")) && String.valueOf(baseId).equals(a.get("base_id")))) list.add(a);
        }
        return list;
    }

    /** configs: a JSON list of {"type":1..6, "rise_price"|"fall_price"|...: value}; one alert per entry. */
    private synchronized Object addAlerts(ExchangeState.User u, Map<String, String> p) {
        ExchangeState.Market m = state.marketByIds(first(p, "base_id"), first(p, "currency_id"));
        String configs = first(p, "configs");
        if (m == null || configs == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        List<Map<String, Object>> mine = alerts.computeIfAbsent(u.uid, k -> new ArrayList<>());
        for (JsonElement e : JsonParser.parseString(configs).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> a = map("id", String.valueOf(nextAlert++), "member_id", u.uid, "symbol", m.base.mark + "/" + m.quote.mark,
                    "currency_id", String.valueOf(m.base.id), "base_id", String.valueOf(m.quote.id), "type", c.get("type").getAsInt(),
                    "create_time", String.valueOf(System.currentTimeMillis() / 1000));
            for (String field : new String[]{"rise_price", "fall_price", "rise_rate_5m", "fall_rate_5m", "rise_rate_24h", "fall_rate_24h"}) {
                if (c.has(field)) a.put(field, c.get(field).getAsString());
            }
            mine.add(a);
        }
        return map("types", new ArrayList<>());
    }

    /** config_ids: "[7,9]" */
    private synchronized Object deleteAlerts(ExchangeState.User u, String ids) {
        if (ids == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        List<String> gone = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) gone.add(e.getAsString());
        alerts.getOrDefault(u.uid, new ArrayList<>()).removeIf(a -> gone.contains(String.valueOf(a.get("id"))));
        return map("types", new ArrayList<>());
    }
}
