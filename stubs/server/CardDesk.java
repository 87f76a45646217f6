/*
 * Stand-in written for this build: the card purchase endpoints of the exchange's backend
 * (credit/v1/third_channel/get_config, get_new_quote and payment), which cannot be had, and a plain
 * stand-in for the card payment provider, which is a billing service and is not rebuilt. A part of
 * server.ExchangeServer, asked after its own cases.
 *
 * The config lists the fiat currencies, the coins and the one card channel with its fee rate. A
 * quote turns a fiat amount into coins at the coin's price in that fiat, less the channel's fee (or
 * a coin amount into the fiat it costs); each quote is kept under its id. A payment takes a kept
 * quote and opens an order, waiting for the provider. The provider's stand-in is the page
 * card/checkout?order=N on this server: it shows the order, and its form (a POST with pay=1) marks
 * the order paid and sends the coins to the buyer's deposit address (booked as a deposit, into spot). It takes no card number and
 * charges nothing; it stands for whatever the real provider would do.
 */
package server;

import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public final class CardDesk implements ExchangeServer.Desk {

    static final String NO_SUCH_QUOTE = "250101";
    /** The provider stand-in's page, under the server's own address. */
    static final String CHECKOUT = "card/checkout";

    /** The channel's fee, taken from the fiat paid. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.02");
    static final BigDecimal MIN_FIAT = new BigDecimal("20");
    static final BigDecimal MAX_FIAT = new BigDecimal("20000");
    /** Units of each fiat currency to one USDT. */
    static final Map<String, BigDecimal> FIAT = new LinkedHashMap<>();
    /** The coins on sale; DFC, the app's fiat-backed coin, has no USDT market and is sold at one USDT. */
    static final String[] COINS = {"USDT", "BTC", "ETH", "DFC"};

    static {
        FIAT.put("USD", BigDecimal.ONE);
        FIAT.put("EUR", new BigDecimal("0.92"));
    }

    /** A payment: its buyer, what it buys and costs, and whether the provider has been paid. */
    static final class Order {
        final String id;
        final ExchangeState.User user;
        final Map<String, Object> quote;
        boolean paid;

        Order(String id, ExchangeState.User user, Map<String, Object> quote) {
            this.id = id;
            this.user = user;
            this.quote = quote;
        }
    }

    private final ExchangeServer server;
    private final Map<String, Map<String, Object>> quotes = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    CardDesk(ExchangeServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            case "credit/v1/third_channel/get_config":
                return config();
            case "credit/v1/third_channel/get_new_quote":
                need(user);
                return quote(p);
            case "credit/v1/third_channel/payment":
                return pay(need(user), p);
            default:
                return null;
        }
    }

    private Object config() {
        List<Object> fiats = new ArrayList<>();
        for (String f : FIAT.keySet()) fiats.add(map("mark", f, "name", f, "logo", ""));
        List<Object> coins = new ArrayList<>();
        for (String c : COINS) {
            ExchangeState.Coin coin = server.state.coins.get(c);
            coins.add(map("mark", c, "name", coin == null ? c : coin.name, "logo", ""));
        }
        Object channel = map("type", "1", "name", "Card", "logo", "", "digital_amount", "", "fiat_amount", "", "err_code", 0,
                "terms", server.url() + "card/terms", "fee_rate", plain(FEE_RATE));
        return map("default_amount", "100", "default_digital", "USDT", "default_fiat", "USD", "is_subsidy", "0",
                "pay_method_type", "1", "subsidy_link", "", "is_ban", false, "fiat_currency", fiats, "digital_currency", coins,
                "pay_method_list", java.util.Arrays.asList(map("name", "Card", "type", 1, "tag_type", 0, "logo_url", "")),
                "pay_channel_list", java.util.Arrays.asList(channel), "wyre_sup_country", java.util.Arrays.asList("US", "DE", "FR"));
    }

    /** One fiat unit's worth of the coin, in that fiat. */
    private BigDecimal price(String coin, String fiat) {
        BigDecimal usdt = "DFC".equals(coin) ? BigDecimal.ONE : server.state.usdtPrice(coin);
        return usdt.multiply(FIAT.get(fiat));
    }

    /** request_type 1: the fiat amount is given, 2: the coin amount. A quote out of the limits carries its reason. */
    private synchronized Object quote(Map<String, String> p) {
        String fiat = first(p, "fiat_currency");
        String coin = first(p, "digital_currency");
        BigDecimal amount = number(first(p, "amount"));
        if (fiat == null || !FIAT.containsKey(fiat) || coin == null || !java.util.Arrays.asList(COINS).contains(coin) || amount.signum() <= 0) {
            throw new ExchangeServer.ApiError(ExchangeServer.BAD_REQUEST);
        }
        BigDecimal price = price(coin, fiat);
        ExchangeState.Coin c = server.state.coins.get(coin);
        int scale = c == null ? 4 : c.precision;
        BigDecimal cost;
        BigDecimal coins;
        BigDecimal net = BigDecimal.ONE.subtract(FEE_RATE);
        if ("2".equals(first(p, "request_type"))) {
            coins = amount.setScale(scale, RoundingMode.DOWN);
            cost = coins.multiply(price).divide(net, 2, RoundingMode.UP);
        } else {
            cost = amount.setScale(2, RoundingMode.DOWN);
            coins = cost.multiply(net).divide(price, scale, RoundingMode.DOWN);
        }
        String id = "q" + (quotes.size() + 1);
        Map<String, Object> q = map("type", "1", "logo", "", "digital_amount", plain(coins), "fiat_amount", plain(cost),
                "err_code", 0, "err_msg", "", "payment_method_id", "1", "quote_id", id, "fiat_currency", fiat, "digital_currency", coin);
        if (cost.compareTo(MIN_FIAT) < 0 || cost.compareTo(MAX_FIAT) > 0) {
            q.put("err_code", 1);
            q.put("err_msg", "Amount must be between " + plain(MIN_FIAT) + " and " + plain(MAX_FIAT) + " " + fiat);
        }
        quotes.put(id, q);
        return java.util.Arrays.asList(q);
    }

    /** A payment of a kept quote: an order waiting for the provider, and the provider's page for it. */
    private synchronized Object pay(ExchangeState.User u, Map<String, String> p) {
        Map<String, Object> q = quotes.get(String.valueOf(first(p, "quote_id")));
        if (q == null || !q.get("fiat_amount").equals(first(p, "fiat_amount")) || !q.get("digital_currency").equals(first(p, "digital_currency"))) {
            throw new ExchangeServer.ApiError(NO_SUCH_QUOTE, "quote expired");
        }
        if (!Integer.valueOf(0).equals(q.get("err_code"))) throw new ExchangeServer.ApiError(NO_SUCH_QUOTE, (String) q.get("err_msg"));
        Order o = new Order(String.valueOf(orders.size() + 1), u, q);
        orders.put(o.id, o);
        return map("url", server.url() + CHECKOUT + "?order=" + o.id, "fiat_amount", q.get("fiat_amount"),
                "fiat_currency", q.get("fiat_currency"), "digital_currency", q.get("digital_currency"),
                "digital_currency_num", q.get("digital_amount"),
                "deposit_address", server.state.coins.containsKey(q.get("digital_currency")) ? server.assets.depositAddress(u, (String) q.get("digital_currency")) : "");
    }

    /** The provider stand-in's page: the order and its Pay form; a POST with pay=1 pays it and credits the coins. */
    synchronized MockResponse checkout(Map<String, String> p) {
        Order o = orders.get(String.valueOf(first(p, "order")));
        if (o == null) return new MockResponse().setResponseCode(404).setBody("No such order");
        if ("1".equals(first(p, "pay")) && !o.paid) {
            o.paid = true;
            String coin = (String) o.quote.get("digital_currency");
            BigDecimal num = number((String) o.quote.get("digital_amount"));
            // the provider sends the coins to the buyer's deposit address; DFC, which has no network here, straight to spot
            if (server.state.coins.containsKey(coin)) server.assets.deposit(o.user, coin, num);
            else server.state.credit(o.user, "spot", coin, num);
        }
        String what = o.quote.get("digital_amount") + " " + o.quote.get("digital_currency") + " for "
                + o.quote.get("fiat_amount") + " " + o.quote.get("fiat_currency");
        String body = "<html><body><h1>Card payment (stand-in provider)</h1><p>Order " + o.id + ": " + what + "</p>"
                + (o.paid ? "<p id=\"status\">Paid</p>"
                : "<form method=\"post\"><input type=\"hidden\" name=\"order\" value=\"" + o.id + "\">"
                + "<input type=\"hidden\" name=\"pay\" value=\"1\"><button type=\"submit\">Pay</button></form>")
                + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }
}
