/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the options desk of the option screens (app.contract.api.OptionApi) and the options
 * socket (app.network.OptionSocketClient, path /optsws/v1/).
 *
 * Underlyings BTC and ETH, each quoted in USDT (real trading, underlying "BTCUSDT") and in the
 * simulated coin USDT2 (simulated trading, "BTCUSDT2"). Each underlying lists two expiries (the next
 * day and a week on, settled at 08:00 on the desk's clock) with five strikes around the feed's price,
 * a call and a put each: instrument ids read UNDERLYING-YYMMDD-STRIKE-C/P. Premiums are
 * Black-Scholes prices (60 % volatility, no rate) of the feed's current price (ExchangeState's spot
 * BTC_USDT / ETH_USDT) on the desk's clock; the desk quotes 1 % either side of that mark.
 *
 * Orders (option/create_order: side 1 buy, 2 sell; order_type 0 limit, 4 at the mark) fill at once at
 * their price, which must lie in the option's price band (half to one and a half times the mark).
 * A buy pays premium and fee from the user's "option" wallet in the price coin (a short is bought
 * back first); a sell receives them (a long is sold first, what is left opens a short that holds its
 * margin frozen). The fee per unit is the smaller of 0.03 % of the index and 12.5 % of the premium.
 * The simulated coin is granted (1000 USDT2) when a user first comes to the desk; real USDT comes in
 * by option/transfer. When the clock passes an expiry, every position of it is exercised at the
 * feed's price: a long receives, a short pays, the intrinsic value, less a 0.02 % settlement fee;
 * the exercise is listed in option/query_exercise_history, and the expiry is replaced by one a week
 * after the last. The desk's clock is this process's, run ahead by the seconds the system property
 * "options_clock_ahead" names (as EarnDesk's "earn_clock_ahead"), so that expiries come.
 *
 * The socket takes {"event":"X.subscribe","id":..,"underlying"/"instrument"/"access_token":..}; it
 * answers {"id","event","code":0} and pushes once a second {"event":"X.update","data":...}:
 * index (underlying's index), online_market (rows of the chain: id, -, bid, -, ask, -, last, -, mark,
 * highest buy, lowest sell, delta, gamma, vega, theta, rho, -, mark volatility, ..., change rate at 24,
 * unit open margin at 25), depth-10 (five levels each side), and after server.token names a live
 * session: position (the user's positions valued at the mark), account and order (the user's orders).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.NOT_ENOUGH;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

final class OptionsDesk implements ExchangeServer.Desk {

    static final double VOLATILITY = 0.6;
    static final BigDecimal TAKER = new BigDecimal("0.0003");
    static final BigDecimal MAX_FEE = new BigDecimal("0.125");
    static final BigDecimal SETTLE_FEE = new BigDecimal("0.0002");
    static final BigDecimal SELLER_RATIO = new BigDecimal("0.1");
    static final BigDecimal MIN_AMOUNT = new BigDecimal("0.01");
    static final long SETTLE_SECONDS = 8 * 3600;
    /** The price is out of the option's band. */
    static final String PRICE_OUT_OF_BAND = "360103";
    /** The option is not listed (or has expired). */
    static final String NO_SUCH_OPTION = "360101";

    /** One listed option. */
    static final class Option {
        final String id;
        final String underlying;
        final String base;
        final String coin;
        final String date;
        final long expiry;
        final BigDecimal strike;
        final boolean call;
        BigDecimal initial;
        BigDecimal last;
        Option(String id, String underlying, String base, String coin, String date, long expiry, BigDecimal strike, boolean call) {
            this.id = id;
            this.underlying = underlying;
            this.base = base;
            this.coin = coin;
            this.date = date;
            this.expiry = expiry;
            this.strike = strike;
            this.call = call;
        }
    }

    /** A position: qty above zero is long, below zero short; margin is what a short holds frozen. */
    static final class Position {
        final Option option;
        BigDecimal qty = BigDecimal.ZERO;
        BigDecimal avg = BigDecimal.ZERO;
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal realized = BigDecimal.ZERO;
        final long opened;
        Position(Option option, long opened) {
            this.option = option;
            this.opened = opened;
        }
    }

    /** One user's option account. */
    static final class Book {
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> exercises = new ArrayList<>();
        final java.util.Set<String> tasksDone = new java.util.HashSet<>();
        boolean professional;
    }

    private final ExchangeServer server;
    private final ExchangeState state;
    private final Gson gson = new Gson();
    /** underlying -> expiry date -> options, in strike order */
    private final Map<String, Map<String, List<Option>>> chains = new LinkedHashMap<>();
    private final Map<String, Option> options = new LinkedHashMap<>();
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final Map<WebSocket, Map<String, String>> sockets = new ConcurrentHashMap<>();
    private final Map<WebSocket, ExchangeState.User> socketUsers = new ConcurrentHashMap<>();
    private long nextOrder = 1;
    private ScheduledExecutorService timer;

    OptionsDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
        synchronized (state) {
            long now = now();
            for (String base : new String[]{"BTC", "ETH"}) {
                for (String coin : new String[]{"USDT", "USDT2"}) {
                    String underlying = base + coin;
                    chains.put(underlying, new LinkedHashMap<>());
                    list(underlying, base, coin, expiryAfter(now, 1));
                    list(underlying, base, coin, expiryAfter(now, 7));
                }
            }
        }
    }

    /** The desk's clock, in milliseconds: this process's, run ahead by "options_clock_ahead" seconds. */
    long now() {
        return System.currentTimeMillis() + 1000L * Long.getLong("options_clock_ahead", 0L);
    }

    /** 08:00 on the day that many days after the given time (local time, as the app reads the date). */
    private static long expiryAfter(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() + SETTLE_SECONDS * 1000;
    }

    /** Lists an expiry of an underlying: five strikes around the feed's price, a call and a put each. */
    private void list(String underlying, String base, String coin, long expiry) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expiry));
        String code = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(expiry));
        BigDecimal index = index(base);
        BigDecimal step = base.equals("BTC") ? new BigDecimal("2000") : new BigDecimal("100");
        BigDecimal centre = index.divide(step, 0, RoundingMode.HALF_UP).multiply(step);
        List<Option> list = new ArrayList<>();
        for (int i = -2; i <= 2; i++) {
            BigDecimal strike = centre.add(step.multiply(BigDecimal.valueOf(i)));
            for (boolean call : new boolean[]{true, false}) {
                String id = underlying + "-" + code + "-" + strike.toPlainString() + (call ? "-C" : "-P");
                Option o = new Option(id, underlying, base, coin, date, expiry, strike, call);
                o.initial = mark(o);
                list.add(o);
                options.put(id, o);
            }
        }
        chains.get(underlying).put(date, list);
    }

    BigDecimal index(String base) {
        return state.usdtPrice(base);
    }

    // ---- pricing ----

    private double years(Option o) {
        return Math.max(o.expiry - now(), 60_000L) / (365.0 * 24 * 3600 * 1000);
    }

    private double[] d(Option o) {
        double s = index(o.base).doubleValue(), k = o.strike.doubleValue(), t = years(o);
        double d1 = (Math.log(s / k) + VOLATILITY * VOLATILITY * t / 2) / (VOLATILITY * Math.sqrt(t));
        return new double[]{d1, d1 - VOLATILITY * Math.sqrt(t), s, k, t};
    }

    /** The Black-Scholes premium of one unit, never below 0.01. */
    BigDecimal mark(Option o) {
        double[] d = d(o);
        double price = o.call ? d[2] * cdf(d[0]) - d[3] * cdf(d[1]) : d[3] * cdf(-d[1]) - d[2] * cdf(-d[0]);
        return BigDecimal.valueOf(Math.max(price, 0.01)).setScale(2, RoundingMode.HALF_UP);
    }

    /** delta, gamma, vega, theta (a day), rho */
    private String[] greeks(Option o) {
        double[] d = d(o);
        double pdf = Math.exp(-d[0] * d[0] / 2) / Math.sqrt(2 * Math.PI), sqrtT = Math.sqrt(d[4]);
        double delta = o.call ? cdf(d[0]) : cdf(d[0]) - 1;
        double gamma = pdf / (d[2] * VOLATILITY * sqrtT);
        double vega = d[2] * pdf * sqrtT / 100;
        double theta = -d[2] * pdf * VOLATILITY / (2 * sqrtT) / 365;
        double rho = (o.call ? 1 : -1) * d[3] * d[4] * cdf(o.call ? d[1] : -d[1]) / 100;
        return new String[]{fmt(delta, 4), fmt(gamma, 6), fmt(vega, 4), fmt(theta, 4), fmt(rho, 4)};
    }

    private static String fmt(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The standard normal distribution function (Abramowitz-Stegun 7.1.26). */
    static double cdf(double x) {
        double t = 1 / (1 + 0.3275911 * Math.abs(x) / Math.sqrt(2));
        double erf = 1 - (((((1.061405429 * t - 1.453152027) * t) + 1.421413741) * t - 0.284496736) * t + 0.254829592) * t
                * Math.exp(-x * x / 2);
        return x >= 0 ? (1 + erf) / 2 : (1 - erf) / 2;
    }

    /** The Black-Scholes premium of one unit at the underlying price s and the time at (ms), never below 0.01. */
    private BigDecimal premium(Option o, double s, long at) {
        double k = o.strike.doubleValue(), t = Math.max(o.expiry - at, 60_000L) / (365.0 * 24 * 3600 * 1000);
        double d1 = (Math.log(s / k) + VOLATILITY * VOLATILITY * t / 2) / (VOLATILITY * Math.sqrt(t)), d2 = d1 - VOLATILITY * Math.sqrt(t);
        double price = o.call ? s * cdf(d1) - k * cdf(d2) : k * cdf(-d2) - s * cdf(-d1);
        return BigDecimal.valueOf(Math.max(price, 0.01)).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The option's candles, one a period_code minutes: each bar's premium is the Black-Scholes value at
     * the underlying's price then (its day's open moving to the price now) and the time then left to
     * expiry, the last close the mark now; v is what the desk's orders traded of it in the bar, q that
     * times the close.
     */
    private Map<String, Object> kline(Option o, String code, String from, String to) {
        long step = (code == null || !code.matches("[0-9]+") ? 15 : Long.parseLong(code)) * 60;
        long end = to == null ? System.currentTimeMillis() / 1000 : number(to).longValue();
        long start = from == null ? end - step * 150 : number(from).longValue();
        start = Math.max(start, end - step * 500) / step * step;
        long ahead = now() - System.currentTimeMillis();
        ExchangeState.Market m = state.market(o.base + "_USDT");
        BigDecimal open = m == null ? index(o.base) : m.open, last = index(o.base);
        int bars = (int) Math.max(1, (end - start) / step + 1);
        BigDecimal move = last.subtract(open).divide(BigDecimal.valueOf(bars), 8, RoundingMode.HALF_UP);
        List<String> t = new ArrayList<>(), op = new ArrayList<>(), h = new ArrayList<>(), l = new ArrayList<>(),
                c = new ArrayList<>(), v = new ArrayList<>(), q = new ArrayList<>();
        for (int i = 0; i < bars; i++) {
            long barStart = start + i * step;
            BigDecimal s = open.add(move.multiply(BigDecimal.valueOf(i)));
            BigDecimal po = premium(o, s.doubleValue(), barStart * 1000 + ahead);
            BigDecimal pc = i == bars - 1 ? mark(o) : premium(o, s.add(move).doubleValue(), (barStart + step) * 1000 + ahead);
            BigDecimal traded = BigDecimal.ZERO;
            for (Book b : books.values()) {
                for (Map<String, Object> order : b.orders) {
                    long time = ((Number) order.get("create_time")).longValue();
                    if (o.id.equals(order.get("instrument_id")) && time >= barStart && time < barStart + step) traded = traded.add(new BigDecimal(String.valueOf(order.get("amount"))));
                }
            }
            t.add(String.valueOf(barStart));
            op.add(plain(po));
            c.add(plain(pc));
            h.add(plain(po.max(pc)));
            l.add(plain(po.min(pc)));
            v.add(plain(traded));
            q.add(plain(traded.multiply(pc)));
        }
        return map("s", "ok", "symbol", o.id, "period", code, "t", t, "o", op, "h", h, "l", l, "c", c, "v", v, "q", q);
    }

    private BigDecimal bid(Option o) {
        return mark(o).multiply(new BigDecimal("0.99")).setScale(2, RoundingMode.DOWN).max(new BigDecimal("0.01"));
    }

    private BigDecimal ask(Option o) {
        return mark(o).multiply(new BigDecimal("1.01")).setScale(2, RoundingMode.UP);
    }

    /** The fee of one unit at this premium: the smaller of 0.03 % of the index and 12.5 % of the premium. */
    BigDecimal fee(Option o, BigDecimal price) {
        return index(o.base).multiply(TAKER).min(price.multiply(MAX_FEE)).setScale(4, RoundingMode.UP);
    }

    private BigDecimal intrinsic(Option o, BigDecimal index) {
        return (o.call ? index.subtract(o.strike) : o.strike.subtract(index)).max(BigDecimal.ZERO);
    }

    /** What a short holds per unit: the mark plus 15 % of the index less the out-of-the-money part, at least 10 % of the index. */
    private BigDecimal unitMargin(Option o) {
        BigDecimal index = index(o.base);
        BigDecimal otm = (o.call ? o.strike.subtract(index) : index.subtract(o.strike)).max(BigDecimal.ZERO);
        BigDecimal ratio = index.multiply(new BigDecimal("0.15")).subtract(otm).max(index.multiply(SELLER_RATIO));
        return mark(o).add(ratio).setScale(4, RoundingMode.UP);
    }

    // ---- HTTP ----

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        if (!path.startsWith("option/") && !path.equals("derive/transferCurrency")) return null;
        synchronized (state) {
            settle();
            switch (path) {
                case "option/get_white_list": { // simulated trading is open to everyone, real trading once joined
                    Book b = user == null ? new Book() : book(user);
                    return map("in_pro", b.professional ? 1 : 0, "in_simu", 1);
                }
                case "option/join_white_list":
                    book(need(user)).professional = true;
                    return map("in_pro", 1, "in_simu", 1);
                case "option/get_task_status":
                case "option/check_task_status":
                case "option/get_trade_guide_status": { // a guide task: param2 "1" marks it done
                    String task = String.valueOf(first(p, "param1"));
                    if (user == null) return map("tast_status", 0);
                    Book b = book(user);
                    if ("1".equals(first(p, "param2"))) b.tasksDone.add(task);
                    return map("tast_status", b.tasksDone.contains(task) ? 1 : 0);
                }
                case "option/get_option_tabs":
                case "option/get_option_tab":
                    return map("list", tabs());
                case "option/get_option_items":
                case "option/get_option_list":
                    return chain(p);
                case "option/create_order":
                    return order(need(user), p);
                case "option/get_kline": // KLineData without the envelope, over [data, data2] in seconds
                    return new ExchangeServer.Raw(kline(option(first(p, "instrument_id")), first(p, "period_code"), first(p, "data"), first(p, "data2")));
                case "option/close_position": { // type 3 sells a long, 4 buys a short back, at the mark
                    Option o = option(first(p, "instrument_id"));
                    Position pos = book(need(user)).positions.get(o.id);
                    BigDecimal qty = number(first(p, "order_num")).abs();
                    if (pos == null || qty.signum() <= 0 || qty.compareTo(pos.qty.abs()) > 0) throw new ExchangeServer.ApiError(BAD_REQUEST);
                    return trade(user, o, pos.qty.signum() < 0, mark(o), qty, "4");
                }
                case "option/query_orders":
                case "option/get_option_order_history": {
                    List<Map<String, Object>> list = new ArrayList<>(book(need(user)).orders);
                    Collections.reverse(list);
                    return map("cur_page", 1, "total_page", 1, "list", list, "data", list);
                }
                case "option/get_option_trade_history": { // every order fills at once: its trade, newest first, in "trade_list"; symbol is the mode, "2" the simulated coin
                    boolean simulated = !"1".equals(first(p, "symbol"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> o : book(need(user)).orders) {
                        if (String.valueOf(o.get("instrument_id")).contains("USDT2-") == simulated) list.add(0, o);
                    }
                    return map("cur_page", 1, "total_page", 1, "trade_list", list);
                }
                case "option/query_exercise_history": { // page in "data"; the simulated coin (type "2") or real
                    boolean simulated = !"1".equals(first(p, "exercise_type"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> e : book(need(user)).exercises) {
                        if (String.valueOf(e.get("instrument_id")).contains("USDT2-") == simulated) list.add(0, e);
                    }
                    return map("cur_page", 1, "total_page", 1, "list", list);
                }
                case "option/get_option_asset":
                    return account(need(user));
                case "option/transfer": { // amount_text between the spot account (data "1") and the option account
                    ExchangeState.User u = need(user);
                    String coin = String.valueOf(first(p, "currency")).toUpperCase();
                    boolean in = "1".equals(first(p, "data"));
                    if (!state.transfer(u, coin, in ? "spot" : "option", in ? "option" : "spot", number(first(p, "amount_text")))) {
                        throw new ExchangeServer.ApiError(NOT_ENOUGH);
                    }
                    return map("status", "1");
                }
                case "derive/transferCurrency":
                    return Arrays.asList("USDT");
                default:
                    return null;
            }
        }
    }

    private Book book(ExchangeState.User u) {
        return books.computeIfAbsent(u.uid, k -> {
            state.credit(u, "option", "USDT2", new BigDecimal("1000"));
            return new Book();
        });
    }

    private Option option(String id) {
        Option o = id == null ? null : options.get(id);
        if (o == null) throw new ExchangeServer.ApiError(NO_SUCH_OPTION);
        return o;
    }

    private List<Object> tabs() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Option>>> e : chains.entrySet()) {
            Option any = e.getValue().values().iterator().next().get(0);
            list.add(map("underlying_id", e.getKey(), "base_currency", any.base, "price_currency", any.coin,
                    "amount_precision", 2, "asset_precision", 4, "price_precision", 2, "valuation_precision", 2,
                    "exercise_date", new ArrayList<>(e.getValue().keySet())));
        }
        return list;
    }

    /** The chain of one underlying and expiry: strike -> {call id, put id}; the fields may come under either name. */
    private Object chain(Map<String, String> p) {
        String underlying = null, date = null;
        for (String v : p.values()) {
            if (chains.containsKey(v)) underlying = v;
            if (v != null && v.matches("\\d{4}-\\d{2}-\\d{2}")) date = v;
        }
        Map<String, List<Option>> byDate = underlying == null ? null : chains.get(underlying);
        if (byDate == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        List<Option> list = byDate.get(date != null && byDate.containsKey(date) ? date : byDate.keySet().iterator().next());
        Map<String, Map<String, Object>> strikes = new LinkedHashMap<>();
        String atm = null;
        BigDecimal best = null;
        for (Option o : list) {
            strikes.computeIfAbsent(o.strike.toPlainString(), k -> new LinkedHashMap<>()).put(o.id, item(o));
            BigDecimal distance = o.strike.subtract(index(o.base)).abs();
            if (o.call && (best == null || distance.compareTo(best) < 0)) {
                best = distance;
                atm = o.id;
            }
        }
        return map("list", strikes, "default_id", atm);
    }

    private Map<String, Object> item(Option o) {
        BigDecimal mark = mark(o);
        String[] g = greeks(o);
        String last = plain(o.last == null ? mark : o.last);
        return map("instrument_id", o.id, "underlying_id", o.underlying, "base_currency", o.base, "price_currency", o.coin,
                "clear_currency", o.coin, "exercise_date", o.date, "exercise_price", o.strike.doubleValue(),
                "settle_time", (int) SETTLE_SECONDS, "option_direction", o.call ? 0 : 1, "type", o.call ? 0 : 1,
                "mark_price", plain(mark), "index_price", plain(index(o.base)), "initial_price", plain(o.initial),
                "mark_vol", fmt(VOLATILITY * 100, 2), "change_rate", changeRate(o, mark),
                "delta", g[0], "gamma", g[1], "vega", g[2], "theta", g[3], "rho", g[4],
                "taker_fee", plain(TAKER), "maker_fee", plain(TAKER), "order_max_fee", plain(MAX_FEE),
                "insurance_rate", "0.001", "cl", plain(SELLER_RATIO), "unitOpenMargin", unitMargin(o).doubleValue(),
                "min_order_amount", plain(MIN_AMOUNT), "max_open_limit", "100", "is_trading", 1, "out_of_price", 0,
                "amount_precision", 2, "asset_precision", 4, "price_precision", 2, "valuation_precision", 2,
                "ticker", map("best_bid", plain(bid(o)), "best_ask", plain(ask(o)), "new_price", last),
                "order_price_limit", map("highest_buy", plain(band(o, true)), "lowest_sell", plain(band(o, false))),
                "24h", map("Open", plain(o.initial), "High", last, "Low", last, "24H_done_num", "0", "PriceChangePercent", changeRate(o, mark)));
    }

    private String changeRate(Option o, BigDecimal mark) {
        return mark.subtract(o.initial).divide(o.initial, 4, RoundingMode.HALF_UP).toPlainString();
    }

    private BigDecimal band(Option o, boolean high) {
        return mark(o).multiply(new BigDecimal(high ? "1.5" : "0.5")).setScale(2, high ? RoundingMode.DOWN : RoundingMode.UP);
    }

    private Object order(ExchangeState.User u, Map<String, String> p) {
        Option o = option(first(p, "contract"));
        if (o.expiry <= now()) throw new ExchangeServer.ApiError(NO_SUCH_OPTION);
        boolean buy = !"2".equals(first(p, "side"));
        BigDecimal amount = number(first(p, "amount"));
        boolean atMark = "4".equals(first(p, "order_type"));
        BigDecimal price = atMark ? mark(o) : number(first(p, "price"));
        if (amount.signum() <= 0 || amount.remainder(MIN_AMOUNT).signum() != 0 || price.signum() <= 0) {
            throw new ExchangeServer.ApiError(BAD_REQUEST);
        }
        if (buy ? price.compareTo(band(o, true)) > 0 : price.compareTo(band(o, false)) < 0) {
            throw new ExchangeServer.ApiError(PRICE_OUT_OF_BAND);
        }
        return trade(u, o, buy, price, amount, atMark ? "4" : "0");
    }

    /** Fills a buy or sell at the price: shorts are bought back (longs sold) first, the rest opens. */
    private Object trade(ExchangeState.User u, Option o, boolean buy, BigDecimal price, BigDecimal amount, String type) {
        Book b = book(u);
        BigDecimal[] w = state.wallet(u, "option", o.coin);
        Position pos = b.positions.get(o.id);
        BigDecimal held = pos == null ? BigDecimal.ZERO : pos.qty;
        BigDecimal closing = (buy ? held.negate() : held).max(BigDecimal.ZERO).min(amount);
        BigDecimal opening = amount.subtract(closing);
        BigDecimal unitFee = fee(o, price);
        BigDecimal fee = unitFee.multiply(amount);
        BigDecimal premium = price.multiply(amount);
        BigDecimal released = BigDecimal.ZERO, margin = BigDecimal.ZERO;
        if (buy && closing.signum() > 0) released = pos.margin.multiply(closing).divide(held.abs(), 8, RoundingMode.HALF_UP);
        if (!buy && opening.signum() > 0) margin = unitMargin(o).multiply(opening);
        // what leaves the available balance: premium and fee for a buy; margin and fee less the premium for a sell
        BigDecimal cost = buy ? premium.add(fee).subtract(released) : margin.add(fee).subtract(premium);
        if (cost.compareTo(w[0]) > 0) throw new ExchangeServer.ApiError(NOT_ENOUGH);
        w[0] = w[0].subtract(cost);
        w[1] = w[1].add(margin).subtract(released);
        u.version++;
        if (pos == null) {
            pos = new Position(o, now());
            b.positions.put(o.id, pos);
        }
        BigDecimal realized = BigDecimal.ZERO;
        if (closing.signum() > 0) { // realized on the part that closes
            BigDecimal diff = buy ? pos.avg.subtract(price) : price.subtract(pos.avg);
            realized = diff.multiply(closing);
            pos.realized = pos.realized.add(realized);
            pos.margin = pos.margin.subtract(released);
            pos.qty = buy ? pos.qty.add(closing) : pos.qty.subtract(closing);
        }
        if (opening.signum() > 0) {
            BigDecimal size = pos.qty.abs();
            pos.avg = pos.avg.multiply(size).add(price.multiply(opening)).divide(size.add(opening), 4, RoundingMode.HALF_UP);
            pos.qty = buy ? pos.qty.add(opening) : pos.qty.subtract(opening);
            pos.margin = pos.margin.add(margin);
        }
        pos.realized = pos.realized.subtract(fee);
        if (pos.qty.signum() == 0) pos.avg = BigDecimal.ZERO;
        o.last = price;
        String id = String.valueOf(nextOrder++);
        long time = now() / 1000;
        b.orders.add(map("order_sys_id", id, "instrument_id", o.id, "side", buy ? 1 : 2, "posi_direction", buy ? 1 : 2,
                "order_type", type, "price", plain(price), "amount", plain(amount), "volume", plain(amount), "deal_amount", plain(amount),
                "filled", plain(amount), "avg_price", plain(price), "fee", plain(fee), "status", 2, "state", 2,
                "create_time", time, "update_time", time, "timestamp", time * 1000,
                // as a trade: 1 opens long, 2 opens short, 3 buys a short back, 4 sells a long; what the closed part realized
                "direction", opening.signum() > 0 ? (buy ? 1 : 2) : (buy ? 3 : 4), "trade_time", time, "turnover", plain(premium),
                "order_price_type", Integer.parseInt(type), "instrument_name", o.id, "close_profit", plain(realized)));
        return map("order_sys_id", id, "price", plain(price), "amount", plain(amount), "fee", plain(fee));
    }

    // ---- expiry ----

    /** Exercises every expiry the clock has passed and lists a new one a week after the last. */
    private void settle() {
        long now = now();
        for (Map.Entry<String, Map<String, List<Option>>> chain : chains.entrySet()) {
            for (String date : new ArrayList<>(chain.getValue().keySet())) {
                List<Option> list = chain.getValue().get(date);
                Option first = list.get(0);
                if (first.expiry > now) continue;
                BigDecimal index = index(first.base);
                for (Map.Entry<String, Book> e : books.entrySet()) {
                    ExchangeState.User u = user(e.getKey());
                    for (Option o : list) {
                        Position pos = e.getValue().positions.get(o.id);
                        if (pos == null || pos.qty.signum() == 0 || u == null) continue;
                        exercise(u, e.getValue(), pos, index, first.expiry);
                        pos.qty = BigDecimal.ZERO; // sent once with 0 on the position channel, then dropped
                        pos.margin = BigDecimal.ZERO;
                    }
                }
                chain.getValue().remove(date);
                for (Option o : list) options.remove(o.id);
                long last = first.expiry;
                for (List<Option> other : chain.getValue().values()) last = Math.max(last, other.get(0).expiry);
                list(chain.getKey(), first.base, first.coin, last + 7L * 24 * 3600 * 1000);
            }
        }
    }

    private ExchangeState.User user(String uid) {
        for (ExchangeState.User u : state.users.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** A long receives the intrinsic value, a short pays it from its margin; a settlement fee is taken from what is paid. */
    private void exercise(ExchangeState.User u, Book b, Position pos, BigDecimal index, long expiry) {
        Option o = pos.option;
        BigDecimal size = pos.qty.abs();
        BigDecimal value = intrinsic(o, index).multiply(size).setScale(4, RoundingMode.HALF_UP);
        BigDecimal fee = value.signum() == 0 ? BigDecimal.ZERO
                : index.multiply(SETTLE_FEE).multiply(size).min(value.multiply(MAX_FEE)).setScale(4, RoundingMode.UP);
        BigDecimal[] w = state.wallet(u, "option", o.coin);
        BigDecimal settlement;
        if (pos.qty.signum() > 0) {
            settlement = value.subtract(fee);
            w[0] = w[0].add(settlement);
        } else {
            settlement = value.add(fee).negate();
            w[1] = w[1].subtract(pos.margin);
            w[0] = w[0].add(pos.margin).add(settlement);
        }
        u.version++;
        b.exercises.add(map("instrument_id", o.id, "posi_direction", pos.qty.signum() > 0 ? 1 : 2, "position", plain(size),
                "index_price", plain(index.setScale(2, RoundingMode.HALF_UP)), "settlement", plain(settlement),
                "settle_fee", plain(fee), "settle_time", String.valueOf(expiry / 1000)));
    }

    // ---- account ----

    private Map<String, Object> positionRow(Position pos) {
        Option o = pos.option;
        BigDecimal mark = mark(o);
        BigDecimal size = pos.qty.abs();
        boolean isLong = pos.qty.signum() >= 0;
        BigDecimal value = mark.multiply(size).setScale(4, RoundingMode.HALF_UP);
        BigDecimal pnl = (isLong ? mark.subtract(pos.avg) : pos.avg.subtract(mark)).multiply(size).setScale(4, RoundingMode.HALF_UP);
        BigDecimal cost = pos.avg.multiply(size);
        String[] g = greeks(o);
        return map("instrument_id", o.id, "posi_direction", isLong ? 1 : 2, "position", plain(pos.qty), "position_frozen", "0",
                "avg_cost", plain(pos.avg), "last_price", plain(mark), "option_value", plain(isLong ? value : value.negate()),
                "unrealized_pnl", plain(pnl), "unrealized_pnl_rate", cost.signum() == 0 ? "0" : pnl.divide(cost, 4, RoundingMode.HALF_UP).toPlainString(),
                "realized_pnl", plain(pos.realized), "open_margin", plain(pos.margin), "maint_margin", plain(pos.margin.divide(new BigDecimal("2"), 4, RoundingMode.HALF_UP)),
                "reduce_margin", "0", "leverage", "1", "adl_percent", "0", "timestamp", pos.opened,
                "delta", g[0], "gamma", g[1], "vega", g[2], "theta", g[3], "rho", g[4]);
    }

    private List<Object> account(ExchangeState.User u) {
        List<Object> list = new ArrayList<>();
        for (String coin : new String[]{"USDT", "USDT2"}) {
            BigDecimal[] w = state.wallet(u, "option", coin);
            BigDecimal pnl = BigDecimal.ZERO, value = BigDecimal.ZERO, delta = BigDecimal.ZERO;
            for (Position pos : book(u).positions.values()) {
                if (!pos.option.coin.equals(coin) || pos.qty.signum() == 0) continue;
                Map<String, Object> row = positionRow(pos);
                pnl = pnl.add(new BigDecimal((String) row.get("unrealized_pnl")));
                value = value.add(new BigDecimal((String) row.get("option_value")));
                delta = delta.add(new BigDecimal((String) row.get("delta")).multiply(pos.qty));
            }
            list.add(map("currency", coin, "avail_margin", plain(w[0]), "avail_balance", plain(w[0]),
                    "equity", plain(w[0].add(w[1]).add(value)), "open_margin", plain(w[1]), "order_margin", "0",
                    "maint_margin", plain(w[1].divide(new BigDecimal("2"), 4, RoundingMode.HALF_UP)), "unrealized_pnl", plain(pnl),
                    "delta", plain(delta.setScale(4, RoundingMode.HALF_UP)), "gamma", "0", "vega", "0", "theta", "0", "rho", "0"));
        }
        return list;
    }

    // ---- socket ----

    WebSocketListener listener() {
        start();
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                sockets.put(ws, new ConcurrentHashMap<>());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                request(ws, text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                request(ws, bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                forget(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                forget(ws);
            }
        };
    }

    private synchronized void start() {
        if (timer != null) return;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "options-stand-in-feed");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    private void forget(WebSocket ws) {
        sockets.remove(ws);
        socketUsers.remove(ws);
    }

    private void request(WebSocket ws, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String event = str(req, "event");
        Map<String, String> subs = sockets.get(ws);
        if (event == null || subs == null) return;
        String channel = event.substring(0, event.indexOf('.') < 0 ? event.length() : event.indexOf('.'));
        String target = str(req, "instrument");
        boolean signedIn = true;
        if (event.equals("server.token")) {
            ExchangeState.User u = state.session(str(req, "access_token"));
            if (u != null) socketUsers.put(ws, u);
            signedIn = u != null;
        } else if (event.endsWith(".subscribe")) {
            subs.put(channel, target == null ? "" : target);
        } else if (event.endsWith(".unsubscribe")) {
            subs.remove(channel);
        }
        send(ws, map("id", number(str(req, "id")).intValue(), "event", event, "code", signedIn ? 0 : 300001));
        if (event.endsWith(".subscribe")) push(ws, channel, subs.get(channel));
    }

    private void tick() {
        try {
            synchronized (state) {
                settle();
            }
            for (Map.Entry<WebSocket, Map<String, String>> e : sockets.entrySet()) {
                for (Map.Entry<String, String> sub : e.getValue().entrySet()) push(e.getKey(), sub.getKey(), sub.getValue());
            }
        } catch (RuntimeException ignored) {
            // a socket that went away mid-tick is dropped on its close callback
        }
    }

    private void push(WebSocket ws, String channel, String target) {
        Object data;
        synchronized (state) {
            switch (channel) {
                case "index": {
                    Map<String, List<Option>> chain = chains.get(target);
                    if (chain == null) return;
                    String base = chain.values().iterator().next().get(0).base;
                    data = map("underlying_id", target, "index_price", plain(index(base).setScale(2, RoundingMode.HALF_UP)), "timestamp", now());
                    break;
                }
                case "online_market": {
                    Map<String, List<Option>> chain = chains.get(target);
                    if (chain == null) return;
                    List<Object> rows = new ArrayList<>();
                    for (List<Option> list : chain.values()) for (Option o : list) rows.add(row(o));
                    data = rows;
                    break;
                }
                case "depth-10": {
                    Option o = options.get(target);
                    if (o == null) return;
                    List<Object> asks = new ArrayList<>(), bids = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        BigDecimal step = BigDecimal.valueOf(i).multiply(new BigDecimal("0.01")).add(BigDecimal.ONE);
                        asks.add(Arrays.asList(plain(ask(o).multiply(step).setScale(2, RoundingMode.UP)), String.valueOf(i + 1)));
                        bids.add(Arrays.asList(plain(bid(o).divide(step, 2, RoundingMode.DOWN)), String.valueOf(i + 1)));
                    }
                    data = map("instrument_id", o.id, "timestamp", now(), "asks", asks, "bids", bids);
                    break;
                }
                case "position":
                case "account":
                case "order": {
                    ExchangeState.User u = socketUsers.get(ws);
                    if (u == null) return;
                    Book b = book(u);
                    List<Object> list = new ArrayList<>();
                    if (channel.equals("account")) {
                        list.addAll(account(u));
                    } else if (channel.equals("order")) {
                        list.addAll(b.orders);
                    } else {
                        for (Position pos : b.positions.values()) list.add(positionRow(pos));
                        b.positions.values().removeIf(pos -> pos.qty.signum() == 0); // a closed position is sent once with 0
                    }
                    data = list;
                    break;
                }
                default:
                    return;
            }
        }
        send(ws, map("event", channel + ".update", "data", data));
    }

    private List<String> row(Option o) {
        String[] g = greeks(o);
        BigDecimal mark = mark(o);
        List<String> row = new ArrayList<>(Collections.nCopies(26, ""));
        row.set(0, o.id);
        row.set(2, plain(bid(o)));
        row.set(4, plain(ask(o)));
        row.set(6, plain(o.last == null ? mark : o.last));
        row.set(8, plain(mark));
        row.set(9, plain(band(o, true)));
        row.set(10, plain(band(o, false)));
        for (int i = 0; i < 5; i++) row.set(11 + i, g[i]);
        row.set(17, fmt(VOLATILITY * 100, 2));
        row.set(24, changeRate(o, mark));
        row.set(25, unitMargin(o).toPlainString());
        return row;
    }

    private void send(WebSocket ws, Object message) {
        ws.send(ByteString.encodeUtf8(gson.toJson(message)));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
