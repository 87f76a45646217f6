/*
 * Stand-in written for this build: the in-memory state behind server.ExchangeServer, the local
 * replacement for the exchange's backend. A small seed of coins, spot pairs and perpetual
 * contracts; accounts, sessions, balances, orders and favourites live here while the server runs.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExchangeState {

    static final String[] ACCOUNTS = {"spot", "margin", "contract", "otc", "follow"};
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** A coin; price is its value in USDT. */
    static final class Coin {
        final int id;
        final String mark;
        final String name;
        final int precision;
        Coin(int id, String mark, String name, int precision) {
            this.id = id;
            this.mark = mark;
            this.name = name;
            this.precision = precision;
        }
    }

    /** A spot pair BASE_QUOTE or a perpetual contract; open is the price 24 h ago. */
    static final class Market {
        final String symbol;
        final Coin base;
        final Coin quote;
        final boolean perp;
        final int pricePrecision;
        final BigDecimal open;
        BigDecimal last;
        BigDecimal high;
        BigDecimal low;
        /** The 24 h volume (base coin): the sum of the amounts of trades, the trades of the last day, oldest first. */
        BigDecimal volume = BigDecimal.ZERO;
        final ConcurrentLinkedDeque<Trade> trades = new ConcurrentLinkedDeque<>();
        Market(String symbol, Coin base, Coin quote, boolean perp, String open, int pricePrecision) {
            this.symbol = symbol;
            this.base = base;
            this.quote = quote;
            this.perp = perp;
            this.pricePrecision = pricePrecision;
            this.open = new BigDecimal(open);
            this.last = this.open;
            this.high = this.open;
            this.low = this.open;
        }
        String changeRate() {
            return last.subtract(open).multiply(BigDecimal.valueOf(100)).divide(open, 2, RoundingMode.HALF_UP).toPlainString();
        }
        String lastText() {
            return text(last);
        }
        /** A trade on the pair: its amount joins the 24 h volume, the trades older than a day leave it. */
        synchronized void trade(long time, BigDecimal price, BigDecimal amount, String side) {
            trades.addLast(new Trade(time, price, amount, side));
            volume = volume.add(amount);
            while (trades.peekFirst().time <= time - DAY) volume = volume.subtract(trades.removeFirst().amount);
        }
        String text(BigDecimal price) {
            return price.setScale(pricePrecision, RoundingMode.HALF_UP).toPlainString();
        }
    }

    /** A trade: when (ms), at what price, how much of the base coin, the taker's side ("buy"/"sell"). */
    static final class Trade {
        final long time;
        final BigDecimal price;
        final BigDecimal amount;
        final String side;
        Trade(long time, BigDecimal price, BigDecimal amount, String side) {
            this.time = time;
            this.price = price;
            this.amount = amount;
            this.side = side;
        }
    }

    static final class Order {
        final String id;
        final String uid;
        final Market market;
        final String side;
        final BigDecimal price;
        final BigDecimal num;
        /** "limit", "market" or "plan" (a stop order: a limit order placed when the last price reaches trigger). */
        final String type;
        final String kind;
        BigDecimal trigger;
        /** A stop waits for the last price to rise to its trigger (true) or to fall to it (false). */
        boolean triggerAbove;
        /** What the order still holds frozen (quote for a buy, base for a sell). */
        BigDecimal frozen = BigDecimal.ZERO;
        BigDecimal dealt = BigDecimal.ZERO;
        BigDecimal avgPrice = BigDecimal.ZERO;
        int status; // 0 open, 1 filled, 2 cancelled
        final long time = System.currentTimeMillis() / 1000;
        Order(String id, String uid, Market market, String side, BigDecimal price, BigDecimal num) {
            this(id, uid, market, side, price, num, "limit", "spot");
        }
        Order(String id, String uid, Market market, String side, BigDecimal price, BigDecimal num, String type, String kind) {
            this.id = id;
            this.uid = uid;
            this.market = market;
            this.side = side;
            this.price = price;
            this.num = num;
            this.type = type;
            this.kind = kind;
        }
        boolean buy() {
            return side.equals("buy");
        }
    }

    static final class User {
        final String uid;
        final String account;
        String pwd; // a password change or reset replaces it
        final String secret = UUID.randomUUID().toString().replace("-", "");
        /** account type -> coin -> [available, frozen] */
        final Map<String, Map<String, BigDecimal[]>> wallets = new LinkedHashMap<>();
        final Set<String> favourites = new CopyOnWriteArraySet<>();
        final Set<String> contractFavourites = new CopyOnWriteArraySet<>();
        final List<Order> orders = new ArrayList<>();
        /** Set by the profile desk (user/change_nickname); empty until then. */
        String nickname = "";
        /** Goes up with each change of the user's orders or balances; the feed pushes order and balance updates when it moved. */
        volatile int version;
        User(String uid, String account, String pwd) {
            this.uid = uid;
            this.account = account;
            this.pwd = pwd;
        }
    }

    final Map<String, Coin> coins = new LinkedHashMap<>();
    final Map<String, Market> spot = new LinkedHashMap<>();
    final Map<String, Market> perps = new LinkedHashMap<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Random random = new Random(7);
    /** Draws the trades of the day before the start (the ticks' prices keep their own sequence). */
    private final Random past = new Random(11);
    private int nextUid = 10000001;
    private long nextOrder = 1;

    ExchangeState() {
        // USDT, BTC and DFT under the ids the app's own fallback pairs name
        coin(104, "USDT", "Tether", 4);
        coin(30, "BTC", "Bitcoin", 8);
        coin(3, "ETH", "Ethereum", 8);
        coin(4, "SOL", "Solana", 6);
        coin(132, "DFT", "DFT", 4);
        pair("BTC", "USDT", "64000", 2);
        pair("ETH", "USDT", "3200", 2);
        pair("SOL", "USDT", "150", 3);
        pair("DFT", "USDT", "0.25", 5);
        pair("ETH", "BTC", "0.05", 6);
        perp("BTC", "64000", 1);
        perp("ETH", "3200", 2);
    }

    private void coin(int id, String mark, String name, int precision) {
        coins.put(mark, new Coin(id, mark, name, precision));
    }

    private void pair(String base, String quote, String open, int precision) {
        String symbol = base + "_" + quote;
        spot.put(symbol, new Market(symbol, coins.get(base), coins.get(quote), false, open, precision));
        pastDay(spot.get(symbol));
    }

    private void perp(String base, String open, int precision) {
        String symbol = base + "USDTPERP";
        perps.put(symbol, new Market(symbol, coins.get(base), coins.get("USDT"), true, open, precision));
        pastDay(perps.get(symbol));
    }

    /** The day of trades before the server started, one every ten minutes at the open price. */
    private void pastDay(Market m) {
        long now = System.currentTimeMillis();
        for (long t = now - DAY + 600_000; t < now; t += 600_000) m.trade(t, m.open, tradeAmount(m, past.nextInt(100)), past.nextBoolean() ? "buy" : "sell");
    }

    /** The amount of one feed trade: (tens + 1) x 10 USDT worth of the base coin, tens 0-99. */
    private BigDecimal tradeAmount(Market m, int tens) {
        BigDecimal worth = BigDecimal.valueOf(10L * (tens + 1));
        return worth.divide(usdtPrice(m.base.mark), m.base.precision, RoundingMode.HALF_UP);
    }

    /** A market by spot name (BTC_USDT, USDT_BTC, btc/usdt) or contract id (BTCUSDTPERP). */
    synchronized Market market(String name) {
        if (name == null) return null;
        String key = name.trim().toUpperCase().replace('/', '_').replace('-', '_');
        if (perps.containsKey(key.replace("_", ""))) return perps.get(key.replace("_", ""));
        if (spot.containsKey(key)) return spot.get(key);
        String[] parts = key.split("_");
        if (parts.length == 2 && spot.containsKey(parts[1] + "_" + parts[0])) return spot.get(parts[1] + "_" + parts[0]);
        return null;
    }

    synchronized Market marketByIds(String baseId, String currencyId) {
        for (Market m : spot.values()) {
            if (String.valueOf(m.quote.id).equals(baseId) && String.valueOf(m.base.id).equals(currencyId)) return m;
        }
        return null;
    }

    /** USDT value of one unit of a coin, from the USDT pairs. */
    synchronized BigDecimal usdtPrice(String mark) {
        if ("USDT".equals(mark)) return BigDecimal.ONE;
        Market m = spot.get(mark + "_USDT");
        return m == null ? BigDecimal.ZERO : m.last;
    }

    /** Moves every price by a small random step and matches the open orders; called once a tick by the market feed. */
    synchronized void tick() {
        for (Market m : allMarkets()) {
            double step = (random.nextDouble() - 0.5) * 0.002;
            m.last = m.last.multiply(BigDecimal.valueOf(1 + step)).setScale(m.pricePrecision + 2, RoundingMode.HALF_UP);
            m.high = m.high.max(m.last);
            m.low = m.low.min(m.last);
            // a trade at the new price: a buy when it went up, a sell when down
            m.trade(System.currentTimeMillis(), m.last, tradeAmount(m, random.nextInt(100)), step >= 0 ? "buy" : "sell");
        }
        match();
    }

    synchronized List<Market> allMarkets() {
        List<Market> list = new ArrayList<>(spot.values());
        list.addAll(perps.values());
        return list;
    }

    // ---- accounts and sessions ----

    /** Signs in, opening the account on its first login. Returns null when the password differs. */
    synchronized User login(String account, String pwd) {
        User user = users.get(account);
        if (user == null) {
            user = new User(String.valueOf(nextUid++), account, pwd);
            credit(user, "spot", "USDT", new BigDecimal("10000"));
            credit(user, "spot", "BTC", new BigDecimal("0.5"));
            credit(user, "spot", "ETH", new BigDecimal("5"));
            credit(user, "contract", "USDT", new BigDecimal("1000"));
            users.put(account, user);
        } else if (!user.pwd.equals(pwd)) {
            return null;
        }
        return user;
    }

    /** A new session token for the user: uid and a random part joined by '_'. */
    String openSession(User user) {
        String token = user.uid + "_" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---- balances ----

    synchronized BigDecimal[] wallet(User user, String account, String coin) {
        return user.wallets.computeIfAbsent(account, k -> new LinkedHashMap<>())
                .computeIfAbsent(coin, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
    }

    synchronized void credit(User user, String account, String coin, BigDecimal amount) {
        BigDecimal[] w = wallet(user, account, coin);
        w[0] = w[0].add(amount);
        user.version++;
    }

    /** Moves an available amount between two accounts of the user; false when it is not there. */
    synchronized boolean transfer(User user, String coin, String from, String to, BigDecimal amount) {
        BigDecimal[] src = wallet(user, from, coin);
        if (amount.signum() <= 0 || src[0].compareTo(amount) < 0 || from.equals(to)) return false;
        src[0] = src[0].subtract(amount);
        credit(user, to, coin, amount);
        return true;
    }

    // ---- spot orders ----

    /**
     * Places a spot order of the account kind ("spot" or "margin"). A market order (no price) fills at
     * once at the last price; a buy may give its size as cash, the quote amount to spend. A limit order
     * freezes what it needs and fills at once when its price is at or through the last price, else it
     * rests until the feed crosses it. A stop order ("plan") freezes the same and waits for the last
     * price to reach its trigger, then becomes a limit order. Returns null when the balance does not
     * cover it.
     */
    synchronized Order place(User user, Market m, String kind, String side, String type, BigDecimal price, BigDecimal num,
                             BigDecimal cash, BigDecimal trigger) {
        boolean buy = side.equals("buy");
        boolean market = type.equals("market") || price == null || price.signum() <= 0;
        if (market && buy && num.signum() <= 0 && cash.signum() > 0) num = cash.divide(m.last, 8, RoundingMode.DOWN);
        BigDecimal p = market ? m.last : price;
        BigDecimal pay = buy ? p.multiply(num) : num;
        BigDecimal[] w = wallet(user, kind, buy ? m.quote.mark : m.base.mark);
        if (num.signum() <= 0 || w[0].compareTo(pay) < 0) return null;
        Order order = new Order(String.valueOf(nextOrder++), user.uid, m, side, p, num,
                market ? "market" : trigger != null && trigger.signum() > 0 ? "plan" : "limit", kind);
        w[0] = w[0].subtract(pay);
        w[1] = w[1].add(pay);
        order.frozen = pay;
        user.version++;
        if (order.type.equals("plan")) {
            order.trigger = trigger;
            order.triggerAbove = trigger.compareTo(m.last) > 0;
        } else if (market || crosses(order)) {
            fill(user, order, m.last);
        }
        user.orders.add(order);
        return order;
    }

    synchronized Order place(User user, Market m, String side, BigDecimal price, BigDecimal num) {
        return place(user, m, "spot", side, "limit", price, num, BigDecimal.ZERO, null);
    }

    /** A limit order can fill when a buy is at or above the last price, or a sell at or below it. */
    private static boolean crosses(Order o) {
        int c = o.price.compareTo(o.market.last);
        return o.buy() ? c >= 0 : c <= 0;
    }

    /** Fills the whole order at the price: the frozen amount is spent, the rest of it given back. */
    private void fill(User user, Order order, BigDecimal at) {
        Market m = order.market;
        boolean buy = order.buy();
        BigDecimal[] paid = wallet(user, order.kind, buy ? m.quote.mark : m.base.mark);
        BigDecimal spent = buy ? at.multiply(order.num) : order.num;
        paid[1] = paid[1].subtract(order.frozen);
        paid[0] = paid[0].add(order.frozen.subtract(spent));
        order.frozen = BigDecimal.ZERO;
        credit(user, order.kind, buy ? m.base.mark : m.quote.mark, buy ? order.num : order.num.multiply(at));
        order.dealt = order.num;
        order.avgPrice = at;
        order.status = 1;
        m.trade(System.currentTimeMillis(), at, order.num, order.side);
    }

    /** After the prices moved: stops whose trigger the last price reached turn into limit orders, and resting limit orders it crossed fill at their price. */
    synchronized void match() {
        for (User user : users.values()) {
            for (Order o : user.orders) {
                if (o.status != 0) continue;
                if (o.type.equals("plan")) {
                    int c = o.market.last.compareTo(o.trigger);
                    if (o.triggerAbove ? c < 0 : c > 0) continue;
                    o.trigger = null;
                    user.version++;
                }
                if (crosses(o)) fill(user, o, o.price);
            }
        }
    }

    /** Cancels an open order and gives back what it froze. */
    synchronized boolean cancel(User user, String orderId) {
        for (Order order : user.orders) {
            if (order.id.equals(orderId) && order.status == 0) {
                BigDecimal[] w = wallet(user, order.kind, order.buy() ? order.market.quote.mark : order.market.base.mark);
                w[1] = w[1].subtract(order.frozen);
                w[0] = w[0].add(order.frozen);
                order.frozen = BigDecimal.ZERO;
                order.status = 2;
                user.version++;
                return true;
            }
        }
        return false;
    }

    synchronized List<Order> orders(User user, boolean open, Market only) {
        List<Order> list = new ArrayList<>();
        for (int i = user.orders.size() - 1; i >= 0; i--) {
            Order o = user.orders.get(i);
            if ((o.status == 0) == open && (only == null || only == o.market)) list.add(o);
        }
        return list;
    }
}
