/*
 * Stand-in written for this build: a local replacement for the exchange's own backend (its HTTP
 * API and its market WebSocket feeds), which cannot be had. It runs in-process on 127.0.0.1 on a
 * free port (okhttp mockwebserver) and answers from the request and a small in-memory state
 * (ExchangeState): a login opens a session whose token later calls carry in the "access-token"
 * header, an order placed is listed and can be cancelled, a transfer moves a balance, a favourite
 * added is listed. Any other path answers the empty value of the type the app's Retrofit method
 * expects (EmptyBodies), inside the success envelope.
 *
 * Envelope (me.goldze.mvvmhabit.http.BaseResponse): {"errcode":"0","msg":"","data":...};
 * errcode "0" is success, any other code an error ("300001": no valid session token). The app
 * shows a refusal as the text its translations (Crowdin) hold for "ErrCode_" + errcode and never
 * reads "msg"; so a refusal's reason is also published as that code's text in the Crowdin stand-in.
 * WebSocket upgrades on any path; a path containing "swap" speaks the contract protocol
 * (SwapSocketClient), any other the spot protocol (WebSocketManager); see MarketFeed.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static server.MarketFeed.map;

public class ExchangeServer {

    /** An error answer: the envelope with this errcode. */
    static final class ApiError extends RuntimeException {
        final String code;
        final String msg;
        final Object data;
        ApiError(String code) {
            this(code, BAD_REQUEST.equals(code) ? "A required value is missing or not valid" : "error " + code);
        }
        ApiError(String code, String msg) {
            this(code, msg, null);
        }
        /** An error whose data the app reads (the fields of a second step, a message's arguments). */
        ApiError(String code, String msg, Object data) {
            super(code, null, false, false);
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A body sent as it is, without the envelope. */
    static final class Raw {
        final Object body;
        Raw(Object body) {
            this.body = body;
        }
    }

    static final String NO_SESSION = "300001";
    static final String BAD_LOGIN = "200001";
    static final String BAD_REQUEST = "100001";
    static final String NOT_ENOUGH = "230001";

    final MockWebServer web = new MockWebServer();
    final ExchangeState state = new ExchangeState();
    final MarketFeed feed = new MarketFeed(state);
    private final EmptyBodies empties = new EmptyBodies();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /** One area's endpoints, in a file of its own: the answer, or null when the path is not the area's. */
    interface Desk {
        Object answer(String path, Map<String, String> p, ExchangeState.User user);
    }

    final List<Desk> desks = new ArrayList<>();

    /** Accounts: sign-in, registration, codes, security settings, devices, KYC (AccountDesk). */
    public final AccountDesk accounts = new AccountDesk(this);

    /** Assets: deposits, withdrawals and their codes, the address book, the fund log (AssetsDesk). */
    public final AssetsDesk assets = new AssetsDesk(this);
    /** OTC: ads, orders, payment methods, merchants, the OTC log (OtcDesk). */
    public final OtcDesk otc = new OtcDesk(this);
    /** Options: the option chains, orders, positions, exercise at expiry and the options socket (OptionsDesk). */
    final OptionsDesk options = new OptionsDesk(this);
    /** Card purchases: the card channel's config, quotes, payments and the payment provider's stand-in page (CardDesk). */
    final CardDesk card = new CardDesk(this);

    public ExchangeServer() {
        // the areas' desks, asked in this order after the endpoints above
        desks.add(accounts);
        desks.add(new ProfileDesk(this));
        desks.add(assets);
        desks.add(new EarnDesk(this));
        desks.add(new MarketsDesk(this));
        desks.add(new FuturesDesk(this));
        desks.add(new CopyDesk(this));
        desks.add(new RewardsDesk(this));
        desks.add(new FuturesDetailDesk(this));
        desks.add(otc);
        desks.add(options);
        desks.add(new MarginDesk(this));
        desks.add(card);
    }

    public void start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        feed.start();
    }

    /** The HTTP base URL, ending in "/": http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public void shutdown() throws IOException {
        feed.stop();
        web.shutdown();
    }

    // ---------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : String.join("/", url.pathSegments());
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade")) && path.contains("optsws")) {
            return new MockResponse().withWebSocketUpgrade(options.listener());
        }
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(path.startsWith("follow") ? CopyDesk.of(this).socket() : feed.listener(path.contains("swap")));
        }
        Map<String, String> p = params(request, url);
        if (path.equals(CardDesk.CHECKOUT)) return card.checkout(p);
        Object body;
        try {
            Object data = api(path, p, state.session(token(request)));
            if (data instanceof Raw && ((Raw) data).body instanceof okio.Buffer) return new MockResponse().setBody((okio.Buffer) ((Raw) data).body); // a file
            body = data instanceof Raw ? ((Raw) data).body : envelope("0", "", data);
            if (body instanceof Map) ((Map<String, Object>) body).putIfAbsent("errcode", "0"); // read by ErrorInterceptor
        } catch (ApiError e) {
            body = refusal(e.code, e.msg, e.data);
        } catch (RuntimeException e) {
            body = refusal(BAD_REQUEST, "error " + BAD_REQUEST, null);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    /** The error envelope; its reason becomes the text of "ErrCode_" + code, a bare "error CODE" none. */
    private static Map<String, Object> refusal(String code, String msg, Object data) {
        if (msg == null || msg.equals("error " + code)) com.crowdin.platform.Crowdin.TEXTS.remove("ErrCode_" + code);
        else com.crowdin.platform.Crowdin.TEXTS.put("ErrCode_" + code, msg);
        return envelope(code, msg, data);
    }

    private static Map<String, Object> envelope(String code, String msg, Object data) {
        return map("errcode", code, "msg", msg, "data", data);
    }

    /** The session token: "access-token" as the app's clients send it, else the dm "xtoken". */
    private static String token(RecordedRequest r) {
        for (String name : new String[]{"access-token", "xtoken", "token"}) {
            String v = r.getHeader(name);
            if (v != null && !v.isEmpty()) return v;
        }
        String auth = r.getHeader("Authorization");
        return auth == null ? null : auth.replaceFirst("^Bearer\\s+", "");
    }

    /** Query, form and top-level JSON body fields in one map. */
    private static Map<String, String> params(RecordedRequest r, HttpUrl url) {
        Map<String, String> p = new LinkedHashMap<>();
        if (url != null) {
            for (String name : url.queryParameterNames()) p.put(name, url.queryParameter(name));
        }
        okio.Buffer raw = r.getBody().clone();
        String body = r.getBody().readUtf8();
        String type = r.getHeader("Content-Type");
        if (body.isEmpty()) return p;
        if (body.trim().startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (type != null && type.startsWith("multipart")) { // a file part gives its name and name.size
            try (okhttp3.MultipartReader parts = new okhttp3.MultipartReader(raw,
                    type.replaceFirst(".*boundary=", ""))) {
                for (okhttp3.MultipartReader.Part part; (part = parts.nextPart()) != null; ) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    String name = disposition.replaceFirst(".*\\bname=\"([^\"]*)\".*", "$1");
                    String file = disposition.contains("filename=") ? disposition.replaceFirst(".*filename=\"([^\"]*)\".*", "$1") : null;
                    byte[] bytes = part.body().readByteArray();
                    p.put(name, file != null ? file : new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
                    if (file != null) p.put(name + ".size", String.valueOf(bytes.length));
                    if (file != null) p.put(name + ".bytes", new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
                }
            } catch (IOException | RuntimeException ignored) {
                // not a multipart body after all
            }
        } else if (type == null || !type.startsWith("multipart")) {
            HttpUrl form = HttpUrl.parse("http://127.0.0.1/?" + body);
            if (form != null) {
                for (String name : form.queryParameterNames()) p.put(name, form.queryParameter(name));
            }
        }
        return p;
    }

    static ExchangeState.User need(ExchangeState.User user) {
        if (user == null) throw new ApiError(NO_SESSION);
        return user;
    }

    static String first(Map<String, String> p, String... names) {
        for (String n : names) {
            String v = p.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    static BigDecimal number(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------------------------------

    private Object api(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            // start path
            case "contractBan":
                return map("contract_show", "1", "enable_show", "1");
            case "ip":
            case "user/ip_info":
            case "user/get_ip_info":
            case "login/get_ip_info":
                return map("country", "", "ip", "127.0.0.1", "location", "", "is_pop", false);
            case "need_timestamp":
                return map("time", String.valueOf(System.currentTimeMillis() / 1000), "need_timestamp", false);
            case "lang":
                return Arrays.asList(lang("en-ww", "English", "1"), lang("zh-cn", "简体中文", "2"), lang("ko-kr", "한국어", "3"));
            case "rate/rate_list":
                return Arrays.asList(rate("en-ww", "USD", "1", "$"), rate("zh-cn", "CNY", "7.1", "¥"), rate("ko-kr", "KRW", "1350", "₩"));
            case "rate/fiat_list": {
                Map<String, String> fiat = map2("USD", "1", "CNY", "7.1", "KRW", "1350");
                return map("list", fiat, "usdt2fiat", fiat);
            }
            case "rate/dc_to_usdt_list": {
                Map<String, String> list = new LinkedHashMap<>();
                for (String mark : state.coins.keySet()) list.put(mark, plain(state.usdtPrice(mark)));
                return map("list", list, "usdt2fiat", map2("USD", "1"));
            }
            case "asset/v1/currency_logo_list": {
                List<Object> list = new ArrayList<>();
                for (ExchangeState.Coin c : state.coins.values()) list.add(map("currency", c.mark, "currency_logo", ""));
                return map("list", list);
            }
            case "token/refresh": {
                ExchangeState.User u = need(user);
                return tokenData(u, state.openSession(u));
            }
            // markets
            case "market":
                return marketList();
            case "market/config": { // each market tab (a quote currency) with the "market" groups it shows: its own
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (ExchangeState.Market m : state.spot.values()) groups.computeIfAbsent(m.quote.mark, k -> new ArrayList<>(Arrays.asList(k)));
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : groups.entrySet()) list.add(map("title", e.getKey(), "list", e.getValue()));
                return map("list", list);
            }
            case "market/pair": {
                ExchangeState.Market m = state.market(first(p, "currency_mark") + "_" + first(p, "base_mark"));
                if (m == null) throw new ApiError(BAD_REQUEST);
                return tradeInfo(m);
            }
            case "topping/list":
            case "market/get_list_flag":
            case "market/index_margin":
                return map("list", ranking());
            case "market/get_rank_list":
            case "market/get_trade_rank":
                return rankList(first(p, "type", "param1"));
            case "app/get_flash_notice":
                return map("list", new ArrayList<>());
            case "order/limit":
            case "precision/asset":
                return limits();
            case "v3/order_book":
            case "contract/orderbook": {
                ExchangeState.Market m = state.market(first(p, "symbol", "instrument_id"));
                if (m == null) throw new ApiError(BAD_REQUEST);
                return path.startsWith("v3") ? new Raw(feed.book(m)) : feed.book(m);
            }
            case "contract/instrumentList": {
                List<Object> normal = new ArrayList<>();
                for (ExchangeState.Market m : state.perps.values()) normal.add(instrument(m));
                return map("normal", normal, "inverse", new ArrayList<>(), "delivery", new ArrayList<>());
            }
            case "contract/instrumentInfo": {
                ExchangeState.Market m = state.market(first(p, "instrument_id"));
                if (m == null || !m.perp) throw new ApiError(BAD_REQUEST);
                return instrument(m);
            }
            // favourites
            case "market_favorite":
                return map("list", new ArrayList<>(need(user).favourites));
            case "market_favorite/add":
            case "market_favorite/delete": {
                ExchangeState.User u = need(user);
                String pair = first(p, "pair_trade");
                if (pair == null) throw new ApiError(BAD_REQUEST);
                if (path.endsWith("add")) u.favourites.add(pair.toUpperCase()); else u.favourites.remove(pair.toUpperCase());
                return map("list", new ArrayList<>(u.favourites));
            }
            case "contract/favoriteList":
                return map("list", new ArrayList<>(need(user).contractFavourites));
            case "contract/favorite":
            case "contract/delFavorite": {
                Set<String> favs = need(user).contractFavourites;
                for (String id : String.valueOf(first(p, "instrument_ids")).split(",")) {
                    if (path.endsWith("delFavorite")) favs.remove(id.trim()); else if (state.market(id) != null) favs.add(id.trim());
                }
                return map("list", new ArrayList<>(favs));
            }
            // assets
            case "asset/v1/overview":
                return map("list", overview(need(user)));
            case "asset/v1/spot":
            case "currency/v1/spot":
                return spotAsset(need(user));
            case "asset": // signed out: zeros and empty lists
                return spotAsset(user);
            case "assets/total":
                return map("total_usdt_estimation", plain(totalUsdt(need(user))));
            case "asset_trade":
                return assetTrade(need(user), state.market(first(p, "trade_pair")));
            case "contract/asset":
            case "contract/getHyAssets":
            case "contract_asset/v1/asset":
                return contractAsset(need(user));
            case "contract/transfer":
            case "margin/transfer":
            case "follow/v1/account/transfer":
                return transfer(need(user), path, p);
            case "register/region_code": // the server's region list: the regions the app bundles
                return JsonParser.parseString(com.callalio.app.Utils.CommUtils.readAssetFile("country.json",
                        me.goldze.mvvmhabit.base.BaseApplication.getInstance()));
            // spot orders
            case "deal":
                return placeOrder(need(user), p);
            case "order":
            case "order/history": { // stops that never reached their trigger are listed by MarketsDesk's "planorder" only
                ExchangeState.Market m = state.marketByIds(first(p, "base_id"), first(p, "trade_id"));
                List<Object> list = new ArrayList<>();
                String kind = first(p, "kind"); // spot, margin or all
                for (ExchangeState.Order o : state.orders(need(user), path.equals("order"), m)) if (o.trigger == null && (kind == null || !kind.matches("spot|margin") || kind.equals(o.kind))) list.add(order(o));
                return map("list", list, "data", list, "count", list.size(), "page", 1, "curr_page_count", list.size());
            }
            case "cancel":
                if (!state.cancel(need(user), String.valueOf(first(p, "order_id")))) throw new ApiError(BAD_REQUEST);
                return map("jobid", first(p, "order_id"), "order_id", first(p, "order_id"));
            case "order/cancel_all":
            case "order/cancel_pair": {
                ExchangeState.User u = need(user);
                ExchangeState.Market only = state.market(first(p, "trade_pair"));
                for (ExchangeState.Order o : state.orders(u, true, only)) state.cancel(u, o.id);
                return map("status", "1");
            }
            default:
                for (Desk desk : desks) {
                    Object answer = desk.answer(path, p, user);
                    if (answer != null) return answer;
                }
                return fallback(path);
        }
    }

    /** A language pack (plain map, no envelope) or the empty answer the app's interface expects. */
    private Object fallback(String path) {
        EmptyBodies.Shape shape = empties.find(path);
        if (shape == null && (path.startsWith("lang/") || path.endsWith(".json"))) {
            String code = path.replaceFirst(".*/", "").replaceFirst("\\..*", "");
            return new Raw(map2("APP_Lang_Code", code));
        }
        Object data = shape == null ? null : EmptyBodies.empty(shape.data);
        return shape == null || shape.wrapped ? data : new Raw(data == null ? new LinkedHashMap<>() : data);
    }

    // ---- login ----

    /** 16 base32 characters drawn from the user's secret, the same for each call. */
    static String googleSecret(ExchangeState.User user) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(Character.digit(user.secret.charAt(i), 16) * 2 + (i & 1)));
        return sb.toString();
    }

    Map<String, Object> tokenData(ExchangeState.User user, String token) {
        Map<String, Object> dm = map("access_token", token, "expires", "7200", "sign_secret", user.secret);
        return map("access_token", token, "expires", 7200, "show_uid", user.uid, "sign_secret", user.secret,
                "email", user.account.contains("@") ? user.account : "", "new_user", false,
                "need_captcha", 0, "need_google_captcha", 0, "args", new ArrayList<>(), "extra", map("dm", dm));
    }

    // ---- markets ----

    private Object marketList() {
        Map<String, List<Object>> byQuote = new LinkedHashMap<>();
        for (ExchangeState.Market m : state.spot.values()) {
            byQuote.computeIfAbsent(m.quote.mark, k -> new ArrayList<>()).add(tradeInfo(m));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byQuote.entrySet()) list.add(map("title", e.getKey(), "list", e.getValue()));
        return map("list", list);
    }

    private Map<String, Object> tradeInfo(ExchangeState.Market m) {
        BigDecimal usdt = state.usdtPrice(m.quote.mark);
        return map("currency_mark", m.base.mark, "currency_name", m.base.name, "currency_english", m.base.name,
                "currency_id", String.valueOf(m.base.id), "baseid", String.valueOf(m.quote.id), "basemark", m.quote.mark,
                "title", m.symbol, "new_price", m.lastText(), "24H_change_rate", m.changeRate(),
                "24H_change_status", m.last.compareTo(m.open) >= 0 ? "1" : "0",
                "24H_done_num", plain(m.volume), "24H_done_amount", plain(m.volume.multiply(m.last).setScale(2, RoundingMode.HALF_UP)),
                "max_price", m.text(m.high), "min_price", m.text(m.low),
                "base2usdt", plain(usdt), "basermb", plain(usdt.multiply(new BigDecimal("7.1"))),
                "shift2rmb", plain(m.last.multiply(usdt).multiply(new BigDecimal("7.1")).setScale(2, RoundingMode.HALF_UP)),
                "currency_buy_fee", "0.001", "currency_sell_fee", "0.001", "currency_logo", "",
                "zone_type", "1", "zone_sort", "0", "block_type", "1", "take_down", 1, "is_sticky", 0,
                "innovate_flag", 0, "label_flag_ids", MarketsDesk.labelIds(m), "liquidity", "", "list", new ArrayList<>());
    }

    private static final Comparator<ExchangeState.Market> BIGGEST_CHANGE_FIRST =
            (a, b) -> new BigDecimal(b.changeRate()).compareTo(new BigDecimal(a.changeRate()));

    /** Spot pairs as rank rows, biggest 24 h change first. */
    List<Object> ranking() {
        List<ExchangeState.Market> markets = new ArrayList<>(state.spot.values());
        markets.sort(BIGGEST_CHANGE_FIRST);
        List<Object> list = new ArrayList<>();
        for (ExchangeState.Market m : markets) {
            Map<String, Object> row = tradeInfo(m);
            row.put("trade_pair", m.symbol);
            row.put("base_id", m.quote.id);
            row.put("24H_change_status", m.last.compareTo(m.open) >= 0 ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /** Spot pairs as TradeRankInfo rows: "rise" by 24 h change, "trade" by volume, largest first; others in state order. */
    List<Object> rankList(String type) {
        List<Object> list = new ArrayList<>();
        synchronized (state) {
            List<ExchangeState.Market> markets = new ArrayList<>(state.spot.values());
            if ("rise".equals(type)) markets.sort(BIGGEST_CHANGE_FIRST);
            if ("trade".equals(type)) markets.sort((a, b) -> b.volume.compareTo(a.volume));
            for (ExchangeState.Market m : markets) {
                list.add(map("base_id", String.valueOf(m.quote.id), "count_down", "0", "currency_id", String.valueOf(m.base.id),
                        "currency_logo", "", "day_change_rate", m.changeRate(), "day_change_status", m.last.compareTo(m.open) >= 0 ? 1 : 0,
                        "day_done_num", plain(m.volume), "new_price", m.lastText(), "online_date", "", "trade_pair", m.symbol, "take_down", 1));
            }
        }
        return list;
    }

    Object limits() {
        List<Object> list = new ArrayList<>();
        for (ExchangeState.Market m : state.spot.values()) {
            list.add(map("trade_pair", m.symbol, "currency_mark", m.base.mark, "price_precision", m.pricePrecision,
                    "amount_precision", 4, "valuation_precision", 2, "is_margin", m.quote.mark.equals("USDT") ? 1 : 0, "is_mpt", 0,
                    "leverage_ratio", MarginDesk.DEFAULT_LEVERAGE, "leverage_ratio_list", MarginDesk.LEVERAGES, "amount_minimum", 0.0001, "min_volume", 1));
        }
        return map("list", list);
    }

    private Map<String, Object> instrument(ExchangeState.Market m) {
        String last = m.lastText();
        return map("instrument_id", m.symbol, "instrument_name", m.base.mark + "USDT", "base_currency", m.base.mark,
                "price_currency", "USDT", "clear_currency", "USDT", "contract_type", "perpetual", "is_inverse", 0,
                "price_precision", m.pricePrecision, "asset_precision", 4, "valuation_precision", 2, "volume_multiple", "0.001",
                "maker_fee", "0.0002", "taker_fee", "0.0005", "min_order_amount", "1", "max_order_amount", "100000",
                "is_trading", 1, "is_mpt", 0, "order_lock", 0, "is_risk_warning", 0, "mark_price", last, "index_price", last,
                "initial_price", m.open.toPlainString(), "default_long_margin_ratio", "10", "default_short_margin_ratio", "10",
                "slippage_default", "0.001", "slippage_min", "0", "slippage_max", "0.05", "currency_logo", "", "start_time", "",
                "settle_time", Arrays.asList("28800", "57600", "86400"), "predicted_funding_rate", "0.0001",
                "open_max_limits", Arrays.asList(map("level", "1", "leverage", "100", "maint_margin_ratio", "0.005", "max_limit", "1000000")),
                "ticker", map("new_price", last, "ask_price", last, "bid_price", last),
                "24h", map("High", m.text(m.high), "Low", m.text(m.low), "PriceChangePercent", m.changeRate(), "Volume", plain(m.volume)),
                "order_price_limit", map("buy_max_price", plain(m.last.multiply(new BigDecimal("1.05"))), "sell_min_price", plain(m.last.multiply(new BigDecimal("0.95")))));
    }

    // ---- assets ----

    BigDecimal totalUsdt(ExchangeState.User u) {
        BigDecimal total = BigDecimal.ZERO;
        synchronized (state) {
            for (Map<String, BigDecimal[]> wallet : u.wallets.values()) {
                for (Map.Entry<String, BigDecimal[]> e : wallet.entrySet()) {
                    total = total.add(e.getValue()[0].add(e.getValue()[1]).multiply(state.usdtPrice(e.getKey())));
                }
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private List<Object> overview(ExchangeState.User u) {
        List<Object> list = new ArrayList<>();
        for (ExchangeState.Coin c : state.coins.values()) {
            BigDecimal[] w = state.wallet(u, "spot", c.mark);
            list.add(map("currency_id", c.id, "currency_mark", c.mark, "currency_name", c.name, "currency_logo", "",
                    "count", plain(w[0].add(w[1])), "usable", plain(w[0]), "frozen", plain(w[1]),
                    "avg_cost", plain(state.usdtPrice(c.mark)), "pnl", "0", "pnl_ratio", "0"));
        }
        return list;
    }

    /** AssetData: plist is the main (spot) account, its values in main_usdt_estimation and pcounts (CNY). */
    private Object spotAsset(ExchangeState.User u) {
        List<Object> coins = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (ExchangeState.Coin c : u == null ? new ArrayList<ExchangeState.Coin>() : state.coins.values()) {
            BigDecimal[] w = state.wallet(u, "spot", c.mark);
            BigDecimal usdt = w[0].add(w[1]).multiply(state.usdtPrice(c.mark)).setScale(2, RoundingMode.HALF_UP);
            total = total.add(usdt);
            coins.add(map("currency_id", c.id, "currency_mark", c.mark, "currency_name", c.name, "currency_english", c.name,
                    "currency_logo", "", "num", plain(w[0]), "forzen_num", plain(w[1]), "count", plain(w[0].add(w[1])),
                    "usdt_estimation", plain(usdt), "rmb", plain(usdt.multiply(new BigDecimal("7.1"))),
                    "is_recharge", 1, "is_withdraw", 1, "transfer", 1, "is_lock", 0));
        }
        String rmb = plain(total.multiply(new BigDecimal("7.1")));
        return map("plist", coins, "blist", new ArrayList<>(), "qlist", new ArrayList<>(), "cxlist", new ArrayList<>(),
                "total_usdt_estimation", plain(total), "main_usdt_estimation", plain(total), "new_usdt_estimation", "0",
                "allmoneys", rmb, "pcounts", rmb, "bcounts", "0");
    }

    private Object assetTrade(ExchangeState.User u, ExchangeState.Market m) {
        if (m == null) throw new ApiError(BAD_REQUEST);
        List<Object> details = new ArrayList<>();
        for (ExchangeState.Coin c : Arrays.asList(m.base, m.quote)) {
            BigDecimal[] spot = state.wallet(u, "spot", c.mark);
            BigDecimal[] margin = state.wallet(u, "margin", c.mark);
            details.add(map("currency_id", c.id, "currency_mark", c.mark,
                    "spot", map("num", plain(spot[0]), "forzen_num", plain(spot[1]), "count", plain(spot[0].add(spot[1]))),
                    "margin", MarginDesk.side(margin)));
        }
        BigDecimal[] q = state.wallet(u, "spot", m.quote.mark);
        BigDecimal[] qm = state.wallet(u, "margin", m.quote.mark);
        return map("details", details, "to_mark", m.quote.mark, "spot_usable", plain(q[0]), "spot_total", plain(q[0].add(q[1])),
                "margin_usable", plain(qm[0]), "margin_total", plain(qm[0].add(qm[1])), "margin_rights", plain(qm[0]));
    }

    private Object contractAsset(ExchangeState.User u) {
        BigDecimal[] w = state.wallet(u, "contract", "USDT");
        String total = plain(w[0].add(w[1]));
        // the futures desk's positions' unrealized PnL, all and cross: the app takes a cross loss off free for what can be moved out (BalanceListBean.getAvail)
        Map<?, ?> futures = (Map<?, ?>) ((List<?>) feed.accounts.channel("account", u)).get(0);
        BigDecimal upnl = new BigDecimal((String) futures.get("unrealized_pnl")), cross = upnl.subtract(new BigDecimal((String) futures.get("isolate_unrealized_pnl")));
        Map<String, Object> usdt = map("clear_currency", "USDT", "total", total, "free", plain(w[0]), "avail", w[0].doubleValue(),
                "frozen", plain(w[1]), "curr_margin", "0", "frozen_margin", "0", "frozen_transfer", "0", "close_profit", "0",
                "unrealized_profit", plain(upnl), "cross_unrealized_profit", plain(cross), "margin_ratio", "0", "usdt_estimation", total,
                "rmb_value", plain(w[0].add(w[1]).multiply(new BigDecimal("7.1"))));
        return map("balance_list", Arrays.asList(usdt), "balance_list_subaccount", new ArrayList<>(),
                "total_usdt_estimation", total, "total_usdt_estimation_accounts", total, "total_usdt_experience", "0",
                "total_rmb_value", usdt.get("rmb_value"));
    }

    /** Code "1" (or "spot") is the spot account (the copy account's own transfer names no coin, USDT, and its "1" is futures); any other side is the account the path names. */
    private Object transfer(ExchangeState.User u, String path, Map<String, String> p) {
        String other = path.startsWith("contract") ? "contract" : path.startsWith("margin") ? "margin"
                : path.startsWith("otc") ? "otc" : "follow";
        String coin = other.equals("follow") ? "USDT" : first(p, "currency_mark", "currency");
        String one = other.equals("follow") ? "contract" : "spot";
        String from = first(p, "from", "transfer_from");
        String to = first(p, "to", "transfer_to");
        BigDecimal num = number(first(p, "num", "amount"));
        // a missing (empty) amount is a missing field, not a balance too small
        if (coin == null || from == null || to == null || num.signum() <= 0) throw new ApiError(BAD_REQUEST);
        from = from.equals("1") || from.equalsIgnoreCase("spot") ? one : other;
        to = to.equals("1") || to.equalsIgnoreCase("spot") ? one : other;
        if (from.equals(to)) throw new ApiError(BAD_REQUEST, "The two accounts are the same: choose another account to transfer to");
        if (!state.transfer(u, coin.toUpperCase(), from, to, num)) throw new ApiError(NOT_ENOUGH);
        return map("status", "1", "currency_mark", coin.toUpperCase(), "num", first(p, "num", "amount"));
    }

    // ---- spot orders ----

    /** "deal": side buy/sell, type2 limit/market/plan, kind spot/margin; a market buy may send cash_num; a stop sends plan_price. */
    private Object placeOrder(ExchangeState.User u, Map<String, String> p) {
        ExchangeState.Market m = state.marketByIds(first(p, "base_id"), first(p, "currency_id"));
        if (m == null) throw new ApiError(BAD_REQUEST);
        String side = String.valueOf(first(p, "side", "type")).toLowerCase();
        side = side.contains("sell") || side.equals("2") ? "sell" : "buy";
        String type = String.valueOf(first(p, "type2")).toLowerCase();
        BigDecimal price = number(first(p, "price"));
        BigDecimal num = number(first(p, "num"));
        BigDecimal cash = number(first(p, "cash_num"));
        if (num.signum() <= 0 && price.signum() > 0) num = cash.divide(price, 8, RoundingMode.DOWN);
        BigDecimal trigger = type.equals("plan") ? number(first(p, "plan_price")) : null;
        if (type.equals("plan") && (trigger.signum() <= 0 || price.signum() <= 0)) throw new ApiError(BAD_REQUEST);
        String kind = "margin".equals(first(p, "kind")) ? "margin" : "spot";
        BigDecimal lent = kind.equals("margin") ? MarginDesk.of(this).lend(u, m, side, price, num) : BigDecimal.ZERO;
        ExchangeState.Order o = state.place(u, m, kind, side, type.equals("market") ? "market" : "limit", price, num, cash, trigger);
        if (o == null) throw new ApiError(NOT_ENOUGH);
        if (lent.signum() > 0) MarginDesk.of(this).sold(u, o, lent); // a short: its proceeds held
        return map("jobid", o.id, "order_id", o.id, "status", o.status);
    }

    /** An order row; status as the app reads it: 0 unfilled, 2 filled, -1 cancelled, -200 a stop waiting, -198 a stop cancelled. */
    Map<String, Object> order(ExchangeState.Order o) {
        int status = o.status == 1 ? 2 : o.status == 2 ? (o.type.equals("plan") ? -198 : -1) : o.trigger != null ? -200 : 0;
        return map("orders_id", o.id, "jobid", o.id, "trade_id", String.valueOf(o.market.quote.id), "currency_id", o.market.base.id,
                "currency_trade_id", o.market.quote.id, "tradepair", o.market.base.mark + "/" + o.market.quote.mark, "side", o.side,
                "type", o.side + (o.type.equals("market") ? "_market" : ""), "kind", o.kind,
                "plan_price", o.trigger == null ? "" : plain(o.trigger),
                "price", plain(o.price), "entrust_price", plain(o.price), "num", plain(o.num), "trade_num", plain(o.dealt),
                "surplus", plain(o.num.subtract(o.dealt)), "avg_price", plain(o.avgPrice), "status", status, "type2", o.type,
                "add_time", o.time, "trade_time", o.time, "price_precision", o.market.pricePrecision, "amount_precision", 4,
                "entrust_cash_num", plain(o.price.multiply(o.num)), "total_fee", "0", "maker_fee", "0.001", "taker_fee", "0.001");
    }

    // ---- small builders ----

    private static Map<String, Object> lang(String code, String name, String sort) {
        return map("code", code, "name", name, "sort", sort, "is_google", 0);
    }

    private static Map<String, Object> rate(String lang, String abbr, String rate, String symbol) {
        return map("lang", lang, "abbr", abbr, "rate", rate, "symbol", symbol);
    }

    private static Map<String, String> map2(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }
}
