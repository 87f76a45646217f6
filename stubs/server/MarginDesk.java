/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): spot margin. Per user its leverage, and per pair the loan its margin orders took:
 * a margin buy pays a leverage-th of its cost from the margin account's free quote and borrows the
 * rest; a margin sell of coin the account lacks holds a leverage-th of its value from the free quote
 * and borrows the coin, its proceeds held too; interest runs on the loan for each started hour of the desk's clock.
 * Positions list each pair with a loan, long or short (amount, cost, margin rate, liquidation price, profit less
 * interest); closing a long sells its amount at the last price and repays the loan and its interest, closing a
 * short buys the coin and its interest back at the last price and frees what it held.
 * The balances are ExchangeState's "spot" and "margin" wallets.
 */
package server;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.NOT_ENOUGH;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MarginDesk implements ExchangeServer.Desk {

    static final List<String> LEVERAGES = Arrays.asList("2", "3", "5", "10");
    static final int DEFAULT_LEVERAGE = 3;
    /** Interest of a loan for each started hour. */
    static final BigDecimal HOURLY_RATE = new BigDecimal("0.0001");
    /** The margin rate (equity / position value) at which a position is liquidated. */
    static final BigDecimal BURNT_RATE = new BigDecimal("0.1");

    /** A pair's loan: the quote borrowed (a short: the coin), the amount bought (sold) on margin and its cost, since when interest runs. */
    static final class Loan {
        final ExchangeState.Market market;
        final boolean isShort;
        /** A short's quote held frozen in the margin wallet: its leverage-th and the sale's proceeds. */
        BigDecimal held = BigDecimal.ZERO;
        BigDecimal borrowed = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        long since;
        Loan(ExchangeState.Market market, boolean isShort) {
            this.market = market;
            this.isShort = isShort;
        }
        /** What the loan is owed in: the quote, or a short's coin. */
        String owes() {
            return (isShort ? market.base : market.quote).mark;
        }
    }

    private final ExchangeServer server;
    private final ExchangeState state;
    /** The desk's clock, which interest runs on. */
    Clock clock = Clock.systemUTC();
    private final Map<String, Integer> leverage = new ConcurrentHashMap<>();
    /** uid -> pair -> loan */
    private final Map<String, Map<String, Loan>> loans = new ConcurrentHashMap<>();

    MarginDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
    }

    static MarginDesk of(ExchangeServer server) {
        for (ExchangeServer.Desk d : server.desks) if (d instanceof MarginDesk) return (MarginDesk) d;
        throw new IllegalStateException("no margin desk");
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            case "margin/list": // the account's leverage and totals (MarginListData)
                return map("status", 1, "list", marginList(need(user)));
            case "margin/change_leverage": {
                String lev = first(p, "leverage");
                if (!LEVERAGES.contains(lev)) throw new ExchangeServer.ApiError(BAD_REQUEST);
                leverage.put(need(user).uid, Integer.valueOf(lev));
                return map("status", "1", "leverage", lev);
            }
            case "margin/get_margin_assets": // every coin's spot and margin balance (AssetTradeBean)
                return assets(need(user), null);
            case "margin/all_position":
                return map("positions", positions(need(user)));
            case "margin/close_position":
                return repay(need(user), state.market(first(p, "trade_pair")));
            default:
                return null;
        }
    }

    int leverage(ExchangeState.User u) {
        return leverage.getOrDefault(u.uid, DEFAULT_LEVERAGE);
    }

    /** What a margin order may still spend of its own: the free margin quote. */
    BigDecimal usable(ExchangeState.User u, ExchangeState.Market m) {
        return state.wallet(u, "margin", m.quote.mark)[0];
    }

    /** A coin's margin wallet in asset_trade; one with nothing in it is margin 0, as the server's sample sends it. */
    static Object side(BigDecimal[] margin) {
        return margin[0].signum() == 0 && margin[1].signum() == 0 ? 0
                : map("num", plain(margin[0]), "forzen_num", plain(margin[1]), "count", plain(margin[0].add(margin[1])));
    }

    /** The margin side of asset_trade for a pair, or of all coins (m null). */
    Map<String, Object> assets(ExchangeState.User u, ExchangeState.Market m) {
        List<Object> details = new ArrayList<>();
        for (ExchangeState.Coin c : m == null ? new ArrayList<>(state.coins.values()) : Arrays.asList(m.base, m.quote)) {
            BigDecimal[] spot = state.wallet(u, "spot", c.mark);
            BigDecimal[] margin = state.wallet(u, "margin", c.mark);
            details.add(map("currency_id", c.id, "currency_mark", c.mark,
                    "spot", map("num", plain(spot[0]), "forzen_num", plain(spot[1]), "count", plain(spot[0].add(spot[1]))),
                    "margin", side(margin)));
        }
        String quote = m == null ? "USDT" : m.quote.mark;
        BigDecimal[] q = state.wallet(u, "spot", quote);
        BigDecimal[] qm = state.wallet(u, "margin", quote);
        return map("details", details, "to_mark", quote, "spot_usable", plain(q[0]), "spot_total", plain(q[0].add(q[1])),
                "margin_usable", plain(qm[0]), "margin_total", plain(qm[0].add(qm[1])), "margin_rights", plain(equity(u)), "quota", "0");
    }

    /**
     * Before a margin order is placed: a buy pays a leverage-th of its cost from the free margin
     * quote and borrows the rest into the margin wallet; a sell holds a leverage-th of the value of
     * the coin it lacks from the free margin quote and borrows that coin (see sold). Refused when that
     * part is past the free quote, or the pair holds a position of the other side. Returns the coin a sell borrowed.
     */
    synchronized BigDecimal lend(ExchangeState.User u, ExchangeState.Market m, String side, BigDecimal price, BigDecimal num) {
        boolean sell = side.equals("sell");
        BigDecimal lent = sell ? num.subtract(state.wallet(u, "margin", m.base.mark)[0]).max(BigDecimal.ZERO) : num;
        if (leverage(u) <= 1 || lent.signum() == 0) return BigDecimal.ZERO;
        BigDecimal p = price.signum() > 0 ? price : m.last;
        BigDecimal cost = p.multiply(lent);
        BigDecimal own = cost.divide(BigDecimal.valueOf(leverage(u)), 8, RoundingMode.UP);
        BigDecimal free = usable(u, m);
        if (own.compareTo(free) > 0) {
            throw new ExchangeServer.ApiError(NOT_ENOUGH, "The margin " + plain(own) + " " + m.quote.mark + " is past the "
                    + plain(free) + " " + m.quote.mark + " available");
        }
        BigDecimal need = cost.subtract(own);
        Loan loan = loans.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).computeIfAbsent(m.symbol, k -> new Loan(m, sell));
        if (loan.isShort != sell) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "The " + m.base.mark + "/" + m.quote.mark + " margin position is a "
                    + (sell ? "long" : "short") + ": close it first");
        }
        if (loan.borrowed.signum() == 0) loan.since = clock.millis();
        if (sell) {
            hold(u, m, loan, own);
            loan.borrowed = loan.borrowed.add(lent);
            state.credit(u, "margin", m.base.mark, lent);
            return lent;
        }
        loan.cost = loan.cost.multiply(loan.amount).add(cost).divide(loan.amount.add(num), 8, RoundingMode.HALF_UP);
        loan.amount = loan.amount.add(num);
        loan.borrowed = loan.borrowed.add(need);
        state.credit(u, "margin", m.quote.mark, need);
        return BigDecimal.ZERO;
    }

    /** After a margin sell that borrowed coin was placed: the proceeds of the lent coin, when it filled at once, are held, and the short's amount and cost taken. */
    synchronized void sold(ExchangeState.User u, ExchangeState.Order o, BigDecimal lent) {
        Loan loan = loans.get(u.uid).get(o.market.symbol);
        BigDecimal at = o.status == 1 ? o.avgPrice : o.price; // a limit sell that rests fills at its price
        if (o.status == 1) hold(u, o.market, loan, lent.multiply(at));
        loan.cost = loan.cost.multiply(loan.amount).add(at.multiply(lent)).divide(loan.amount.add(lent), 8, RoundingMode.HALF_UP);
        loan.amount = loan.amount.add(lent);
    }

    private void hold(ExchangeState.User u, ExchangeState.Market m, Loan loan, BigDecimal amount) {
        synchronized (state) {
            BigDecimal[] quote = state.wallet(u, "margin", m.quote.mark);
            quote[0] = quote[0].subtract(amount);
            quote[1] = quote[1].add(amount);
            u.version++;
        }
        loan.held = loan.held.add(amount);
    }

    /** The interest a loan owes now: each started hour since it was taken. */
    BigDecimal interest(Loan loan) {
        long hours = Math.max(1, (clock.millis() - loan.since + 3_599_999) / 3_600_000);
        return loan.borrowed.multiply(HOURLY_RATE).multiply(BigDecimal.valueOf(hours)).setScale(8, RoundingMode.UP);
    }

    /** The margin account's value in USDT less what it owes. */
    private BigDecimal equity(ExchangeState.User u) {
        BigDecimal assets = BigDecimal.ZERO;
        Map<String, BigDecimal[]> wallet = u.wallets.getOrDefault("margin", new LinkedHashMap<>());
        for (Map.Entry<String, BigDecimal[]> e : wallet.entrySet()) {
            assets = assets.add(e.getValue()[0].add(e.getValue()[1]).multiply(state.usdtPrice(e.getKey())));
        }
        for (Loan loan : loans.getOrDefault(u.uid, new LinkedHashMap<>()).values()) {
            assets = assets.subtract(loan.borrowed.add(interest(loan)).multiply(state.usdtPrice(loan.owes())));
        }
        return assets.setScale(8, RoundingMode.HALF_UP);
    }

    private synchronized Map<String, Object> marginList(ExchangeState.User u) {
        BigDecimal[] usdt = state.wallet(u, "margin", "USDT");
        return map("leverage_ratio", String.valueOf(leverage(u)), "leverage_type", "1", "margin_ratio", rate(u).toPlainString(),
                "member_id", u.uid, "to_mark", "USDT", "total_balance", plain(usdt[0].add(usdt[1])), "total_frozen", plain(usdt[1]),
                "total_usable", plain(usdt[0]), "has_frozen", "0", "unrealized_profit", "0", "details", new ArrayList<>());
    }

    /** The account's margin rate: equity over the value of what its loans bought (0 without loans). */
    private BigDecimal rate(ExchangeState.User u) {
        BigDecimal value = BigDecimal.ZERO;
        for (Loan loan : loans.getOrDefault(u.uid, new LinkedHashMap<>()).values()) value = value.add(loan.amount.multiply(loan.market.last));
        return value.signum() == 0 ? BigDecimal.ZERO : equity(u).divide(value, 4, RoundingMode.HALF_UP);
    }

    private synchronized Map<String, Object> positions(ExchangeState.User u) {
        List<Object> details = new ArrayList<>();
        for (Loan loan : loans.getOrDefault(u.uid, new LinkedHashMap<>()).values()) {
            ExchangeState.Market m = loan.market;
            BigDecimal owed = loan.borrowed.add(interest(loan));
            BigDecimal profit = m.last.subtract(loan.cost).multiply(loan.amount).subtract(interest(loan));
            BigDecimal own = loan.cost.multiply(loan.amount).subtract(loan.borrowed);
            // liquidated when amount * price - owed = BURNT_RATE * amount * price
            BigDecimal burnt = owed.divide(loan.amount.multiply(BigDecimal.ONE.subtract(BURNT_RATE)), m.pricePrecision, RoundingMode.UP);
            if (loan.isShort) { // owes the coin: liquidated when held - owed * price = BURNT_RATE * amount * price
                profit = loan.cost.subtract(m.last).multiply(loan.amount).subtract(interest(loan).multiply(m.last));
                own = loan.held.subtract(loan.cost.multiply(loan.amount));
                burnt = loan.held.divide(owed.add(BURNT_RATE.multiply(loan.amount)), m.pricePrecision, RoundingMode.DOWN);
            }
            details.add(map("trade_pair", m.symbol, "side", loan.isShort ? "go_short" : "go_long", "amount", plain(loan.amount), "price", plain(loan.amount.multiply(m.last)),
                    "new_price", m.lastText(), "lastPrice", m.lastText(), "cost_price", plain(loan.cost), "unrealized_profit", plain(profit),
                    "unrealized_rate", own.signum() == 0 ? "0" : plain(profit.divide(own, 4, RoundingMode.HALF_UP)),
                    "burnt_price", plain(burnt), "currency_id", m.base.id, "base_id", m.quote.id, "price_precision", m.pricePrecision,
                    "amount_precision", 4, "valuation_precision", 2, "borrowed", plain(loan.borrowed), "interest", plain(interest(loan))));
        }
        return map("side", "go_long", "leverage_ratio", String.valueOf(leverage(u)), "burnt_rate", BURNT_RATE.toPlainString(),
                "margin_rate", rate(u).toPlainString(), "amount", "0", "price", "0", "has_frozen", "0", "cost_price", "0", "details", details);
    }

    /**
     * Closes a pair's position: a long's amount sold at the last price, the loan and its interest repaid from the
     * margin quote; a short's coin and its interest bought back at the last price from what it held and the free quote.
     */
    private synchronized Object repay(ExchangeState.User u, ExchangeState.Market m) {
        Loan loan = m == null ? null : loans.getOrDefault(u.uid, new LinkedHashMap<>()).get(m.symbol);
        if (loan == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
        BigDecimal[] base = state.wallet(u, "margin", m.base.mark);
        BigDecimal[] quote = state.wallet(u, "margin", m.quote.mark);
        if (loan.isShort) {
            BigDecimal owed = loan.borrowed.add(interest(loan));
            BigDecimal pay = owed.multiply(m.last).setScale(8, RoundingMode.UP);
            if (quote[0].add(loan.held).compareTo(pay) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH);
            quote[1] = quote[1].subtract(loan.held);
            quote[0] = quote[0].add(loan.held).subtract(pay);
            loans.get(u.uid).remove(m.symbol);
            u.version++;
            return map("status", "1", "repaid", plain(owed));
        }
        BigDecimal sold = base[0].min(loan.amount);
        BigDecimal owed = loan.borrowed.add(interest(loan));
        if (quote[0].add(sold.multiply(m.last)).compareTo(owed) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH);
        base[0] = base[0].subtract(sold);
        quote[0] = quote[0].add(sold.multiply(m.last)).subtract(owed);
        loans.get(u.uid).remove(m.symbol);
        u.version++;
        return map("status", "1", "repaid", plain(owed));
    }
}
