/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the perpetual-contract desk of the futures screens (app.contract.api.ContractApi).
 * Each user's positions, contract orders, plan (trigger) and take-profit/stop-loss orders,
 * leverage, margin mode, preferences, trades and account log live here by uid. Margin and fees are
 * paid from the user's "contract" USDT wallet in ExchangeState; the mark price is the contract's
 * last price, which the market feed moves each tick, and on each tick limit orders that the price
 * reaches fill and plan orders whose trigger it crosses are placed. The contract socket's account
 * channels (order, order_algo, account, position) are served from here (MarketFeed.SwapAccounts).
 *
 * Sizes are in contracts; one contract is volume_multiple (0.001) of the base coin. Open types:
 * 1 long, 2 short; close types: 3 closes a long, 4 a short. Order types: 0 limit, 8 market.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.NOT_ENOUGH;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

/**
 * Every request and socket read runs under a lock on the shared ExchangeState, and each order,
 * trigger, trade and log row takes its id from the one nextId counter. Orders go through place,
 * which either fills at once through fill or, for an unreached limit open, moves margin plus fee
 * from the wallet's available slot to its frozen one. fill releases that hold, then on an open
 * moves the position's margin into frozen and takes the fee, and on a close returns the margin
 * share plus profit less the fee. Each tick first runs crossed triggers through trigger, which
 * reuses place, then fills reached limit orders at their own price.
 */
final class FuturesDesk implements ExchangeServer.Desk, MarketFeed.SwapAccounts {

    static final BigDecimal CONTRACT = new BigDecimal("0.001");
    static final BigDecimal TAKER = new BigDecimal("0.0005");
    static final BigDecimal MAINT = new BigDecimal("0.005");
    static final int DEFAULT_LEVERAGE = 10;
    static final int MAX_LEVERAGE = 100;

    /** An open position on one side of a contract. */
    static final class Position {
        final ExchangeState.Market market;
        final boolean isLong;
        BigDecimal size = BigDecimal.ZERO;
        BigDecimal avg = BigDecimal.ZERO;
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal realized = BigDecimal.ZERO;
        int leverage;
        int mode; // 1 cross, 2 isolated
        Position(ExchangeState.Market market, boolean isLong) {
            this.market = market;
            this.isLong = isLong;
        }
        BigDecimal pnl() {
            BigDecimal diff = market.last.subtract(avg);
            return (isLong ? diff : diff.negate()).multiply(size).multiply(CONTRACT).setScale(8, RoundingMode.HALF_UP);
        }
        String key() {
            return market.symbol + (isLong ? "2" : "3");
        }
        /** The margin the position uses at its leverage (what a reduce keeps); margin is its margin balance. */
        BigDecimal used() {
            return marginFor(size, avg, leverage);
        }
    }

    /** A contract order: type 1/2 opens long/short, 3/4 closes long/short. */
    static final class Order {
        final String id;
        final ExchangeState.Market market;
        final int type;
        final int orderType;
        final BigDecimal price;
        final BigDecimal size;
        BigDecimal filled = BigDecimal.ZERO;
        BigDecimal avg = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int leverage;
        int mode;
        int status; // 0 open, 2 filled, -1 cancelled
        final long time = System.currentTimeMillis() / 1000;
        long updated = time;
        Order(String id, ExchangeState.Market market, int type, int orderType, BigDecimal price, BigDecimal size) {
            this.id = id;
            this.market = market;
            this.type = type;
            this.orderType = orderType;
            this.price = price;
            this.size = size;
        }
        boolean opens() {
            return type == 1 || type == 2;
        }
        boolean buys() {
            return type == 1 || type == 4;
        }
    }

    /** A plan order or a position's take-profit/stop-loss: placed when the price crosses the trigger. */
    static final class Algo {
        final String id;
        final ExchangeState.Market market;
        final String algoType; // 1 plan order, 2 take profit, 3 stop loss (as the app's order rows read them)
        final int type;        // the order it places (1/2 open, 3/4 close)
        final int condition;   // 1: price >= trigger, 2: price <= trigger
        final BigDecimal trigger;
        final String triggerType;
        final int orderPriceType; // 0 limit at price, 8 market
        final BigDecimal price;
        final BigDecimal size;
        int status = 1;           // 1 waiting, 2 placed, 3 cancelled
        int leverage = DEFAULT_LEVERAGE; // the side's leverage and the margin mode when it was set
        int mode = 1;
        String orderId = "";
        final long time = System.currentTimeMillis() / 1000;
        long updated = time;
        Algo(String id, ExchangeState.Market market, String algoType, int type, int condition, BigDecimal trigger,
             String triggerType, int orderPriceType, BigDecimal price, BigDecimal size) {
            this.id = id;
            this.market = market;
            this.algoType = algoType;
            this.type = type;
            this.condition = condition;
            this.trigger = trigger;
            this.triggerType = triggerType;
            this.orderPriceType = orderPriceType;
            this.price = price;
            this.size = size;
        }
    }

    /** One user's contract account. */
    static final class Book {
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Algo> algos = new ArrayList<>();
        final List<Map<String, Object>> trades = new ArrayList<>();
        final List<Map<String, Object>> log = new ArrayList<>();
        final Map<String, Integer> leverage = new LinkedHashMap<>();
        final Map<String, Integer> modes = new LinkedHashMap<>();
        final Map<String, String> slippage = new LinkedHashMap<>();
        final int[] preferences = {1, 1, 1, 0, 1, 1, 1, 1}; // order, fast, backhand verify; algo limit mode, popup; alerts
        int orderTypeMemory;
    }

    private final ExchangeServer server;
    private final ExchangeState state;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private long nextId = 1;

    FuturesDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
        server.feed.accounts = this;
    }

    private Book book(ExchangeState.User user) {
        return books.computeIfAbsent(user.uid, k -> new Book());
    }

    private ExchangeState.Market contract(Map<String, String> p) {
        ExchangeState.Market m = state.market(first(p, "instrument_id"));
        if (m == null || !m.perp) throw new ExchangeServer.ApiError(BAD_REQUEST, "Unknown contract");
        return m;
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        synchronized (state) {
            switch (path) {
                case "contract/isolateSwitch": // isolated margin offered on real and trial accounts
                    return map("real_switch", 1, "demo_switch", 1);
                case "contract/userCouponInfo": // no trading coupon here
                    need(user);
                    return map("status", 0, "available_amount", "0");
                case "favorite/get_open_percent": // the share (%) of the available margin an opening order may use
                    return map("order_open_percent", "100");
                case "contract/memberInstrumentInfo":
                    return memberInfo(book(need(user)), need(user), contract(p));
                case "contract/myPosition":
                    return map("position_list", positionList(book(need(user))));
                case "contract/openPosition":
                case "contract/marketPriceOpenPosition":
                    return place(need(user), contract(p), p, path.endsWith("openPosition") && !path.contains("market"));
                case "contract/closePosition":
                case "contract/marketPriceClosePosition":
                    return place(need(user), contract(p), p, !path.contains("market"));
                case "contract/fastClosePosition": // type 5 closes the long side, 6 the short
                    return closeAtMarket(need(user), contract(p), "5".equals(first(p, "type")));
                case "contract/backhand": // type 10 turns a long into a short, 9 a short into a long
                    return reverse(need(user), contract(p), "10".equals(first(p, "type")));
                case "contract/changeLeverage":
                    return changeLeverage(book(need(user)), contract(p), p);
                case "contract/changeMode":
                    return changeMode(book(need(user)), contract(p), (int) number(first(p, "mode")).longValue());
                case "contract/adjustPosition": { // the positions list's margin-mode and leverage settings
                    Book b = book(need(user));
                    ExchangeState.Market m = contract(p);
                    int lev = (int) number(first(p, "leverage_vol")).longValue();
                    if (lev == 0) return changeMode(b, m, (int) number(first(p, "margin_mode_v")).longValue());
                    Map<String, String> change = new LinkedHashMap<>();
                    change.put("leverage", String.valueOf(lev));
                    return changeLeverage(b, m, change);
                }
                case "contract/changeUseMargin":
                    return changeMargin(need(user), contract(p), p);
                case "contract/autoAppendMargin":
                    contract(p);
                    return map("status", 1);
                case "contract/curOrderNew":
                    return orderPage(book(need(user)), p, true);
                case "contract/historyOrder":
                    return orderPage(book(need(user)), p, false);
                case "contract/myTrade":
                    return map("trade_list", new ArrayList<>(reversed(book(need(user)).trades)), "cur_page", "1", "total_page", "1");
                case "contract/historyOrderTrade":
                    return map("trade_list", tradesOf(book(need(user)), first(p, "order_id")));
                case "contract/cancelOrder":
                    return cancel(need(user), first(p, "order_id"));
                case "contract/cancelAllOrder":
                    return cancelAll(need(user));
                case "contract/orderAlgo":
                    return placeAlgo(need(user), contract(p), p);
                case "contract/orderAlgoOptimize": // take profit and / or stop loss on a position
                    return placeStops(need(user), contract(p), p);
                case "contract/orderAlgoList":
                    return algoPage(book(need(user)), p);
                case "contract/cancelOrderAlgo":
                    return cancelAlgo(book(need(user)), first(p, "algo_id", "order_id"));
                case "contract/cancelAllAlgo":
                case "contract/cancelAllPlanOrders":
                    return cancelAllAlgos(book(need(user)), first(p, "instrument_id"));
                case "contract/orderStopInfo":
                    return stopInfo(book(need(user)), first(p, "order_id"));
                case "contract/getPreferenceConfig":
                case "alert_setting/get_alert_settings":
                    return preferences(book(need(user)));
                case "contract/changePreferenceConfig":
                    return changePreferences(book(need(user)), p);
                case "contract/changeOrderTypeMem":
                    book(need(user)).orderTypeMemory = (int) number(first(p, "order_type_mem")).longValue();
                    return map("status", 1);
                case "contract/getSlippage":
                    return map("slippage", book(need(user)).slippage.getOrDefault(contract(p).symbol, "0.001"));
                case "contract/setSlippage":
                    book(need(user)).slippage.put(contract(p).symbol, String.valueOf(first(p, "slippage")));
                    return map("status", 1);
                case "contract/financeType":
                    need(user);
                    return Arrays.asList(map("type", 1, "name", "Fee"), map("type", 2, "name", "Realized PnL"));
                case "contract/financeList":
                    return logPage(book(need(user)), p);
                case "contract/latestTrade":
                    return map("data", server.feed.swapTrades(contract(p)));
                default:
                    return null;
            }
        }
    }

    // ---- account figures ----

    /** [available, frozen] of the user's contract USDT wallet. */
    private BigDecimal[] wallet(ExchangeState.User user) {
        return state.wallet(user, "contract", "USDT");
    }

    private BigDecimal unrealized(Book b, Integer mode) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position pos : b.positions.values()) if (mode == null || pos.mode == mode) sum = sum.add(pos.pnl());
        return sum;
    }

    /** What a new order may use: the wallet's free USDT less the cross positions' losses. */
    private BigDecimal available(ExchangeState.User user) {
        return wallet(user)[0].add(unrealized(book(user), 1).min(BigDecimal.ZERO));
    }

    private int leverage(Book b, ExchangeState.Market m, boolean isLong) {
        return b.leverage.getOrDefault(m.symbol + (isLong ? "long" : "short"), DEFAULT_LEVERAGE);
    }

    private int mode(Book b, ExchangeState.Market m) {
        return b.modes.getOrDefault(m.symbol, 1);
    }

    private static BigDecimal notional(BigDecimal size, BigDecimal price) {
        return size.multiply(CONTRACT).multiply(price);
    }

    private static BigDecimal marginFor(BigDecimal size, BigDecimal price, int leverage) {
        return notional(size, price).divide(BigDecimal.valueOf(leverage), 8, RoundingMode.UP);
    }

    private static BigDecimal feeFor(BigDecimal size, BigDecimal price) {
        return notional(size, price).multiply(TAKER).setScale(8, RoundingMode.UP);
    }

    /** Liquidation price of a position: where its margin less the maintenance part is lost. */
    private static BigDecimal liquidation(Position pos) {
        if (pos.size.signum() == 0) return BigDecimal.ZERO;
        BigDecimal perPrice = pos.size.multiply(CONTRACT);
        BigDecimal room = pos.margin.subtract(notional(pos.size, pos.avg).multiply(MAINT)).divide(perPrice, 8, RoundingMode.HALF_UP);
        BigDecimal liq = pos.isLong ? pos.avg.subtract(room) : pos.avg.add(room);
        return liq.max(BigDecimal.ZERO);
    }

    private Object memberInfo(Book b, ExchangeState.User user, ExchangeState.Market m) {
        List<Object> list = new ArrayList<>();
        for (Position pos : b.positions.values()) {
            if (pos.market == m) list.add(positionRow(pos, b));
        }
        // the free USDT, as the app reads it: its panel takes the cross positions' loss off itself
        return map("available", plain(wallet(user)[0]), "leverage", String.valueOf(leverage(b, m, true)),
                "leverage_long", String.valueOf(leverage(b, m, true)), "leverage_short", String.valueOf(leverage(b, m, false)),
                "margin_mode", mode(b, m), "order_type_mem", b.orderTypeMemory, "maker_fee", "0.0002", "taker_fee", plain(TAKER),
                "unrealized_profit", plain(unrealized(b, null)), "isolate_unrealized_profit", plain(unrealized(b, 2)),
                "margin_ratio", "0", "position_list", list,
                "open_max_limits", Arrays.asList(map("level", "1", "leverage", String.valueOf(MAX_LEVERAGE), "maint_margin_ratio", plain(MAINT), "max_limit", "1000000")));
    }

    /** MyPositionData.PositionListBean (posi_direction 2 long, 3 short). */
    private Map<String, Object> positionRow(Position pos, Book b) {
        BigDecimal pnl = pos.pnl();
        BigDecimal closing = closingSize(b, pos);
        BigDecimal used = pos.used();
        return map("instrument_id", pos.market.symbol, "instrument_name", pos.market.base.mark + "USDT",
                "clear_currency", "USDT", "posi_direction", pos.isLong ? "2" : "3", "position", plain(pos.size),
                "posi_balance", plain(pos.margin), "position_avg_price", pos.market.text(pos.avg),
                "leverage", String.valueOf(pos.leverage), "margin_mode", pos.mode, "use_margin", plain(used),
                "maint_margin", plain(notional(pos.size, pos.avg).multiply(MAINT).setScale(8, RoundingMode.HALF_UP)),
                "liquidation_price", pos.market.text(liquidation(pos)), "mark_price", pos.market.lastText(),
                "new_price", pos.market.lastText(), "unrealized_profit", plain(pnl), "unrealized_profit_latest", plain(pnl),
                "unrealized_profit_rate", rate(pnl, used), "unrealized_profit_rate_latest", rate(pnl, used),
                "close_profit", plain(pos.realized), "long_frozen", pos.isLong ? plain(closing) : "0",
                "short_frozen", pos.isLong ? "0" : plain(closing), "margin_ratio", "0", "risk_score", "0",
                "add_margin_count", "0", "add_margin_max", "0");
    }

    private static String rate(BigDecimal pnl, BigDecimal margin) {
        return margin.signum() == 0 ? "0" : plain(pnl.divide(margin, 4, RoundingMode.HALF_UP));
    }

    private List<Object> positionList(Book b) {
        List<Object> list = new ArrayList<>();
        for (Position pos : b.positions.values()) list.add(positionRow(pos, b));
        return list;
    }

    /** The contracts of a position that open close orders already hold. */
    private static BigDecimal closingSize(Book b, Position pos) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : b.orders) {
            if (o.status == 0 && !o.opens() && o.market == pos.market && (o.type == 3) == pos.isLong) sum = sum.add(o.size.subtract(o.filled));
        }
        return sum;
    }

    // ---- placing and filling ----

    /**
     * An open (type 1/2) or close (type 4/3) order. A limit order the price has not reached stays
     * open (an opening one freezes its margin); any other fills now at the mark price.
     */
    private Object place(ExchangeState.User user, ExchangeState.Market m, Map<String, String> p, boolean limit) {
        Book b = book(user);
        int type = (int) number(first(p, "type")).longValue();
        BigDecimal size = number(first(p, "order_num"));
        int orderType = limit ? (int) number(first(p, "order_type")).longValue() : 8;
        BigDecimal price = number(first(p, "limit_price"));
        if (type < 1 || type > 4 || size.signum() <= 0 || size.stripTrailingZeros().scale() > 0) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Order size must be a whole number of contracts");
        }
        if (orderType != 0 && orderType != 4 && orderType != 9) limit = false;
        if (limit && price.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "Price required");
        Order o = new Order(String.valueOf(nextId++), m, type, limit ? orderType : 8, limit ? price : BigDecimal.ZERO, size);
        o.leverage = leverage(b, m, type == 1 || type == 3);
        o.mode = mode(b, m);
        boolean reached = !limit || (o.buys() ? m.last.compareTo(price) <= 0 : m.last.compareTo(price) >= 0);
        BigDecimal at = reached ? m.last : price;
        if (o.opens()) {
            BigDecimal need = marginFor(size, at, o.leverage).add(feeFor(size, at));
            if (need.compareTo(available(user)) > 0) {
                throw new ExchangeServer.ApiError(NOT_ENOUGH, "Insufficient margin: " + plain(need.setScale(2, RoundingMode.UP)) + " USDT needed");
            }
        } else {
            Position pos = b.positions.get(m.symbol + (type == 3 ? "2" : "3"));
            if (pos == null || pos.size.subtract(closingSize(b, pos)).compareTo(size) < 0) {
                throw new ExchangeServer.ApiError(BAD_REQUEST, "Close size is more than the position holds");
            }
        }
        b.orders.add(o);
        if (reached) {
            fill(user, o, m.last);
        } else if (o.opens()) {
            o.frozen = marginFor(size, price, o.leverage).add(feeFor(size, price));
            BigDecimal[] w = wallet(user);
            w[0] = w[0].subtract(o.frozen);
            w[1] = w[1].add(o.frozen);
        }
        placeStops(user, o, p);
        return map("order_id", o.id, "stop", 0);
    }

    /** An opening order's take-profit / stop-loss fields become waiting close triggers. */
    private void placeStops(ExchangeState.User user, Order o, Map<String, String> p) {
        if (!o.opens()) return;
        int close = o.type == 1 ? 3 : 4;
        BigDecimal tp = number(first(p, "stop_earn_trigger_price"));
        BigDecimal sl = number(first(p, "stop_loss_trigger_price"));
        int before = book(user).algos.size();
        if (tp.signum() > 0) {
            book(user).algos.add(new Algo(String.valueOf(nextId++), o.market, "2", close, o.type == 1 ? 1 : 2, tp, "3", 8, BigDecimal.ZERO, o.size));
        }
        if (sl.signum() > 0) {
            book(user).algos.add(new Algo(String.valueOf(nextId++), o.market, "3", close, o.type == 1 ? 2 : 1, sl, "3", 8, BigDecimal.ZERO, o.size));
        }
        for (Algo a : book(user).algos.subList(before, book(user).algos.size())) {
            a.leverage = o.leverage;
            a.mode = o.mode;
        }
    }

    /** Fills the rest of an order at a price: opens add to the position, closes realise profit. */
    private void fill(ExchangeState.User user, Order o, BigDecimal at) {
        Book b = book(user);
        BigDecimal size = o.size.subtract(o.filled);
        BigDecimal[] w = wallet(user);
        BigDecimal fee = feeFor(size, at);
        boolean isLong = o.type == 1 || o.type == 3;
        String key = o.market.symbol + (isLong ? "2" : "3");
        CopyDesk.traded(server, user, o, size, at, b.positions.get(key)); // a trader's fill is copied to the followers
        if (o.opens()) {
            w[1] = w[1].subtract(o.frozen);
            w[0] = w[0].add(o.frozen);
            o.frozen = BigDecimal.ZERO;
            BigDecimal margin = marginFor(size, at, o.leverage);
            Position pos = b.positions.computeIfAbsent(key, k -> new Position(o.market, isLong));
            BigDecimal total = pos.size.add(size);
            pos.avg = pos.avg.multiply(pos.size).add(at.multiply(size)).divide(total, 8, RoundingMode.HALF_UP);
            pos.size = total;
            pos.margin = pos.margin.add(margin);
            pos.leverage = o.leverage;
            pos.mode = o.mode;
            w[0] = w[0].subtract(margin).subtract(fee);
            w[1] = w[1].add(margin);
        } else {
            Position pos = b.positions.get(key);
            BigDecimal share = pos.margin.multiply(size).divide(pos.size, 8, RoundingMode.HALF_UP);
            BigDecimal diff = at.subtract(pos.avg);
            o.profit = (isLong ? diff : diff.negate()).multiply(size).multiply(CONTRACT).setScale(8, RoundingMode.HALF_UP);
            pos.realized = pos.realized.add(o.profit);
            pos.size = pos.size.subtract(size);
            pos.margin = pos.margin.subtract(share);
            w[1] = w[1].subtract(share);
            w[0] = w[0].add(share).add(o.profit).subtract(fee);
            if (pos.size.signum() == 0) {
                b.positions.remove(key);
                w[1] = w[1].subtract(pos.margin);
                w[0] = w[0].add(pos.margin);
            }
            log(b, o.market, 2, o.profit);
        }
        log(b, o.market, 1, fee.negate());
        o.fee = o.fee.add(fee);
        o.avg = at;
        o.filled = o.size;
        o.status = 2;
        o.updated = System.currentTimeMillis() / 1000;
        b.trades.add(map("trade_id", String.valueOf(nextId++), "order_id", o.id, "instrument_id", o.market.symbol,
                "instrument_name", o.market.base.mark + "USDT", "type", String.valueOf(o.type), "direction", String.valueOf(o.type),
                "price", o.market.text(at), "price_avg", o.market.text(at), "volume", plain(size), "size", plain(size),
                "volume_traded", plain(size), "filled_qty", plain(size), "fee", plain(fee), "close_profit", plain(o.profit),
                "actual_close_profit", plain(o.profit), "turnover", plain(notional(size, at)), "contract_val", plain(CONTRACT),
                "trade_time", String.valueOf(o.updated), "time_stamp", String.valueOf(o.updated), "insert_time", String.valueOf(o.time),
                "order_type", String.valueOf(o.orderType), "order_price_type", String.valueOf(o.orderType),
                "trade_type", "0", "leverage", String.valueOf(o.leverage), "margin_mode", o.mode,
                "order_status", "2", "state", "2"));
    }

    private void log(Book b, ExchangeState.Market m, int kind, BigDecimal amount) {
        if (amount.signum() == 0) return;
        long now = System.currentTimeMillis() / 1000;
        b.log.add(map("id", String.valueOf(nextId++), "instrument_id", m.symbol, "currency", "USDT", "finance_type", kind,
                "type", kind, "type_name", kind == 1 ? "Fee" : "Realized PnL", "amount", plain(amount), "num", plain(amount),
                "add_time", String.valueOf(now), "create_time", String.valueOf(now)));
    }

    private Object closeAtMarket(ExchangeState.User user, ExchangeState.Market m, boolean isLong) {
        Book b = book(user);
        Position pos = b.positions.get(m.symbol + (isLong ? "2" : "3"));
        if (pos == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No position to close");
        for (Order o : b.orders) { // the position's waiting close orders go first
            if (o.status == 0 && !o.opens() && o.market == m && (o.type == 3) == isLong) cancel(user, o.id);
        }
        Order o = new Order(String.valueOf(nextId++), m, isLong ? 3 : 4, 8, BigDecimal.ZERO, pos.size);
        o.leverage = pos.leverage;
        o.mode = pos.mode;
        b.orders.add(o);
        fill(user, o, m.last);
        return map("order_id", o.id);
    }

    /** Closes a position at the mark price and opens the same size on the other side. */
    private Object reverse(ExchangeState.User user, ExchangeState.Market m, boolean fromLong) {
        Book b = book(user);
        Position pos = b.positions.get(m.symbol + (fromLong ? "2" : "3"));
        if (pos == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No position to reverse");
        BigDecimal size = pos.size;
        closeAtMarket(user, m, fromLong);
        Map<String, String> open = new LinkedHashMap<>();
        open.put("type", fromLong ? "2" : "1");
        open.put("order_num", plain(size));
        return place(user, m, open, false);
    }

    private Object changeLeverage(Book b, ExchangeState.Market m, Map<String, String> p) {
        int lev = (int) number(first(p, "leverage")).longValue();
        if (lev < 1 || lev > MAX_LEVERAGE) throw new ExchangeServer.ApiError(BAD_REQUEST, "Leverage must be 1 to " + MAX_LEVERAGE);
        String side = first(p, "posi_direct");
        if (side == null || mode(b, m) == 1) { // cross: both sides share it
            b.leverage.put(m.symbol + "long", lev);
            b.leverage.put(m.symbol + "short", lev);
        } else {
            b.leverage.put(m.symbol + (side.equals("2") || side.equalsIgnoreCase("long") ? "long" : "short"), lev);
        }
        return map("leverage", String.valueOf(lev));
    }

    private Object changeMode(Book b, ExchangeState.Market m, int mode) {
        if (mode != 1 && mode != 2) throw new ExchangeServer.ApiError(BAD_REQUEST, "Unknown margin mode");
        for (Position pos : b.positions.values()) {
            if (pos.market == m) throw new ExchangeServer.ApiError(BAD_REQUEST, "Close the position before changing margin mode");
        }
        for (Order o : b.orders) {
            if (o.status == 0 && o.market == m) throw new ExchangeServer.ApiError(BAD_REQUEST, "Cancel open orders before changing margin mode");
        }
        b.modes.put(m.symbol, mode);
        return map("mode", mode);
    }

    /** Adds (change_type 1) or takes back (2) margin of an isolated position. */
    private Object changeMargin(ExchangeState.User user, ExchangeState.Market m, Map<String, String> p) {
        Book b = book(user);
        String side = String.valueOf(first(p, "posi_direction"));
        Position pos = b.positions.get(m.symbol + (side.equals("2") || side.equalsIgnoreCase("long") ? "2" : "3"));
        BigDecimal amount = number(first(p, "amount"));
        if (pos == null || amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "No position or amount");
        if (pos.mode != 2) throw new ExchangeServer.ApiError(BAD_REQUEST, "Margin is adjusted on isolated positions only");
        BigDecimal[] w = wallet(user);
        boolean add = !"2".equals(first(p, "change_type"));
        if (add) {
            if (amount.compareTo(available(user)) > 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "Insufficient balance");
            w[0] = w[0].subtract(amount);
            w[1] = w[1].add(amount);
            pos.margin = pos.margin.add(amount);
        } else {
            BigDecimal keep = pos.used();
            if (pos.margin.subtract(amount).compareTo(keep) < 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "At most " + plain(pos.margin.subtract(keep).max(BigDecimal.ZERO)) + " USDT can be taken back");
            w[1] = w[1].subtract(amount);
            w[0] = w[0].add(amount);
            pos.margin = pos.margin.subtract(amount);
        }
        return map("use_margin", plain(pos.used()), "liquidation_price", pos.market.text(liquidation(pos)));
    }

    private Object cancel(ExchangeState.User user, String id) {
        for (Order o : book(user).orders) {
            if (o.id.equals(id) && o.status == 0) {
                BigDecimal[] w = wallet(user);
                w[1] = w[1].subtract(o.frozen);
                w[0] = w[0].add(o.frozen);
                o.frozen = BigDecimal.ZERO;
                o.status = -1;
                o.updated = System.currentTimeMillis() / 1000;
                return map("order_id", id);
            }
        }
        throw new ExchangeServer.ApiError("310094", "Order already filled or cancelled");
    }

    private Object cancelAll(ExchangeState.User user) {
        for (Order o : new ArrayList<>(book(user).orders)) if (o.status == 0) cancel(user, o.id);
        return map("status", 1);
    }

    // ---- plan orders and take-profit / stop-loss ----

    private Object placeAlgo(ExchangeState.User user, ExchangeState.Market m, Map<String, String> p) {
        Book b = book(user);
        String algoType = String.valueOf(first(p, "algo_type"));
        int direction = (int) number(first(p, "direction")).longValue();
        BigDecimal trigger = number(first(p, "trigger_price"));
        BigDecimal size = number(first(p, "order_num"));
        if (direction < 1 || direction > 4 || trigger.signum() <= 0 || size.signum() <= 0) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Trigger price and size required");
        }
        int condition = (int) number(first(p, "condition")).longValue();
        if (condition != 1 && condition != 2) condition = trigger.compareTo(m.last) >= 0 ? 1 : 2;
        int orderPrice = (int) number(first(p, "order_price_type")).longValue();
        Algo a = new Algo(String.valueOf(nextId++), m, algoType.equals("null") ? "1" : algoType, direction, condition, trigger,
                String.valueOf(first(p, "trigger_price_type")), orderPrice == 0 ? 0 : 8, number(first(p, "limit_price")), size);
        a.leverage = leverage(b, m, direction == 1 || direction == 3);
        a.mode = mode(b, m);
        b.algos.add(a);
        return map("algo_id", a.id, "order_id", a.id);
    }

    /**
     * A position's take profit and stop loss: direction 3 closes the long, 4 the short; each price
     * given becomes a waiting close trigger of order_num contracts (order price type 0 a limit at its
     * limit price, any other a market close). stop_type 1 is both, 2 take profit only, 3 stop loss only.
     */
    private Object placeStops(ExchangeState.User user, ExchangeState.Market m, Map<String, String> p) {
        int direction = (int) number(first(p, "direction")).longValue();
        BigDecimal size = number(first(p, "order_num"));
        Position pos = book(user).positions.get(m.symbol + (direction == 3 ? "2" : "3"));
        if ((direction != 3 && direction != 4) || pos == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No position to protect");
        if (size.signum() <= 0 || size.compareTo(pos.size) > 0) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Size must be between 1 contract and the position");
        }
        String type = String.valueOf(first(p, "stop_type"));
        List<String> ids = new ArrayList<>();
        for (String side : Arrays.asList("earn", "loss")) {
            BigDecimal trigger = number(first(p, "stop_" + side + "_trigger_price"));
            if (trigger.signum() <= 0 || type.equals(side.equals("earn") ? "3" : "2")) continue;
            // a long's profit is above, its loss below the price; a short's the other way round
            boolean above = side.equals("earn") == pos.isLong;
            int orderPrice = "0".equals(first(p, "stop_" + side + "_order_price_type")) ? 0 : 8;
            Algo a = new Algo(String.valueOf(nextId++), m, side.equals("earn") ? "2" : "3", direction, above ? 1 : 2, trigger,
                    String.valueOf(first(p, "stop_" + side + "_trigger_price_type")), orderPrice,
                    number(first(p, "stop_" + side + "_limit_price")), size);
            a.leverage = pos.leverage;
            a.mode = pos.mode;
            book(user).algos.add(a);
            ids.add(a.id);
        }
        if (ids.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "Trigger price required");
        return map("algo_id", String.join(",", ids), "stop_earn", 0, "stop_loss", 0);
    }

    private Object cancelAlgo(Book b, String id) {
        for (Algo a : b.algos) {
            if (a.id.equals(id) && a.status == 1) {
                a.status = 3;
                a.updated = System.currentTimeMillis() / 1000;
                return map("algo_id", id);
            }
        }
        throw new ExchangeServer.ApiError("310094", "Plan order already triggered or cancelled");
    }

    private Object cancelAllAlgos(Book b, String instrument) {
        for (Algo a : b.algos) {
            if (a.status == 1 && (instrument == null || a.market.symbol.equals(instrument))) {
                a.status = 3;
                a.updated = System.currentTimeMillis() / 1000;
            }
        }
        return map("status", 1);
    }

    private Object stopInfo(Book b, String orderId) {
        List<Object> list = new ArrayList<>();
        for (Algo a : b.algos) if (!a.algoType.equals("1") && a.status == 1) list.add(algoRow(a));
        return map("order_id", orderId, "stop_earn_trigger_price", "", "stop_loss_trigger_price", "", "list", list);
    }

    // ---- lists ----

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** HyOrderData.OrderListBean of an order (type, state and order status as the app reads them). */
    private Map<String, Object> orderRow(Order o) {
        String status = String.valueOf(o.status);
        return map("order_id", o.id, "order_sys_id", o.id, "instrument_id", o.market.symbol,
                "instrument_name", o.market.base.mark + "USDT", "type", String.valueOf(o.type), "direction", String.valueOf(o.type),
                "order_type", String.valueOf(o.orderType), "order_price_type", String.valueOf(o.orderType),
                "price", o.orderType == 8 ? "0" : o.market.text(o.price), "limit_price", o.orderType == 8 ? "0" : o.market.text(o.price),
                "price_avg", o.avg.signum() == 0 ? "0" : o.market.text(o.avg), "avg_price", o.avg.signum() == 0 ? "0" : o.market.text(o.avg),
                "open_avg_price", o.market.text(o.avg), "volume", plain(o.size), "size", plain(o.size),
                "volume_total_original", plain(o.size), "volume_traded", plain(o.filled), "filled_qty", plain(o.filled),
                "turnover", plain(notional(o.filled, o.avg)), "fee", plain(o.fee), "actualFee", plain(o.fee),
                "close_profit", plain(o.profit), "actual_close_profit", plain(o.profit), "coupon_profit_expend", "0",
                "experience_expend", "0", "profit_rate", "0", "bankrupt_price", "0", "force_close_price", "0",
                "contract_val", plain(CONTRACT), "leverage", String.valueOf(o.leverage), "margin_mode", o.mode,
                "order_status", status, "state", status, "order_source", "0", "trade_type", "0",
                "insert_time", String.valueOf(o.time), "time_stamp", String.valueOf(o.updated), "trade_time", String.valueOf(o.updated),
                "algo_status", 0);
    }

    private Object orderPage(Book b, Map<String, String> p, boolean open) {
        String instrument = first(p, "instrument_id");
        List<Object> list = new ArrayList<>();
        for (Order o : reversed(b.orders)) {
            if ((o.status == 0) == open && (instrument == null || o.market.symbol.equals(instrument))) list.add(orderRow(o));
        }
        return map("order_list", list, "cur_page", "1", "total_page", "1");
    }

    private List<Object> tradesOf(Book b, String orderId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : b.trades) if (String.valueOf(t.get("order_id")).equals(orderId)) list.add(t);
        return list;
    }

    /** HyPlanOrderData.DataBean of a plan order or take-profit / stop-loss. */
    private Map<String, Object> algoRow(Algo a) {
        return map("algo_id", a.id, "algo_status", String.valueOf(a.status), "algo_type", a.algoType,
                "instrument_id", a.market.symbol, "type", String.valueOf(a.type), "direction", String.valueOf(a.type),
                "condition", String.valueOf(a.condition), "trigger_price", a.market.text(a.trigger),
                "trigger_price_type", a.triggerType, "order_type", String.valueOf(a.orderPriceType),
                "price", a.orderPriceType == 8 ? "0" : a.market.text(a.price), "size", plain(a.size),
                "contract_val", plain(CONTRACT), "leverage", String.valueOf(a.leverage), "margin_mode", a.mode,
                "order_id", a.orderId, "insert_time", millis(a.time), "update_time", millis(a.updated),
                "open_avg_price", "0", "close_price", "0", "profit_rate", "0");
    }

    private Object algoPage(Book b, Map<String, String> p) {
        String instrument = first(p, "instrument_id");
        boolean waiting = !"2".equals(first(p, "type")); // type 2 asks for the history
        List<Object> list = new ArrayList<>();
        for (Algo a : reversed(b.algos)) {
            if ((a.status == 1) == waiting && (instrument == null || a.market.symbol.equals(instrument))) list.add(algoRow(a));
        }
        return map("data", list, "current_page", "1", "last_page", "1", "per_page", String.valueOf(list.size()), "total", String.valueOf(list.size()));
    }

    private Object logPage(Book b, Map<String, String> p) {
        int kind = (int) number(first(p, "finance_type")).longValue();
        String instrument = first(p, "instrument_id");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : reversed(b.log)) {
            if ((kind == 0 || row.get("finance_type").equals(kind)) && (instrument == null || instrument.equals(row.get("instrument_id")))) list.add(row);
        }
        return map("list", list, "data", list, "current_page", 1, "last_page", 1, "total", list.size());
    }

    private Object preferences(Book b) {
        int[] v = b.preferences;
        return map("order_verify", v[0], "fast_order_verify", v[1], "backhand_verify", v[2], "algo_limit_mode", v[3],
                "algo_limit_popup", v[4], "limitprice_alert_switch", v[5], "marketprice_alert_switch", v[6], "adl_alert_switch", v[7]);
    }

    private Object changePreferences(Book b, Map<String, String> p) {
        String[] names = {"order_verify", "fast_order_verify", "backhand_verify", "algo_limit_mode", "algo_limit_popup",
                "limitprice_alert_switch", "marketprice_alert_switch", "adl_alert_switch"};
        for (int i = 0; i < names.length; i++) {
            if (p.containsKey(names[i])) b.preferences[i] = number(p.get(names[i])).signum() == 0 ? 0 : 1;
        }
        return preferences(b);
    }

    // ---- the feed's tick and the contract socket's account channels ----

    @Override
    public void tick() {
        synchronized (state) {
            for (ExchangeState.User user : state.users.values()) {
                Book b = books.get(user.uid);
                if (b == null) continue;
                for (Algo a : new ArrayList<>(b.algos)) {
                    if (a.status != 1) continue;
                    boolean crossed = a.condition == 1 ? a.market.last.compareTo(a.trigger) >= 0 : a.market.last.compareTo(a.trigger) <= 0;
                    if (crossed) trigger(user, a);
                }
                for (Order o : new ArrayList<>(b.orders)) {
                    if (o.status != 0 || o.orderType == 8) continue;
                    boolean reached = o.buys() ? o.market.last.compareTo(o.price) <= 0 : o.market.last.compareTo(o.price) >= 0;
                    if (reached) fill(user, o, o.price);
                }
            }
        }
    }

    /** A crossed trigger places its order; one that can no longer be placed is cancelled. */
    private void trigger(ExchangeState.User user, Algo a) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("type", String.valueOf(a.type));
        p.put("order_num", plain(a.size));
        p.put("order_type", String.valueOf(a.orderPriceType));
        p.put("limit_price", plain(a.price));
        a.updated = System.currentTimeMillis() / 1000;
        try {
            if (a.type == 4 || a.type == 3) { // a close takes at most what the position still has
                Position pos = book(user).positions.get(a.market.symbol + (a.type == 3 ? "2" : "3"));
                if (pos == null) throw new ExchangeServer.ApiError(BAD_REQUEST);
                p.put("order_num", plain(a.size.min(pos.size.subtract(closingSize(book(user), pos)))));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> placed = (Map<String, Object>) place(user, a.market, p, a.orderPriceType == 0);
            a.orderId = String.valueOf(placed.get("order_id"));
            a.status = 2;
        } catch (ExchangeServer.ApiError e) {
            a.status = 3;
        }
    }

    @Override
    public Object channel(String channel, ExchangeState.User user) {
        synchronized (state) {
            Book b = book(user);
            List<Object> list = new ArrayList<>();
            switch (channel) {
                case "position":
                    for (Position pos : b.positions.values()) list.add(holding(pos, b));
                    return list;
                case "order":
                    for (Order o : b.orders) if (o.status == 0) list.add(orderUpdate(o));
                    return list;
                case "order_algo":
                    for (Algo a : b.algos) if (a.status == 1) list.add(algoUpdate(a));
                    return list;
                case "account":
                    return Arrays.asList(account(user, b));
                default:
                    return null;
            }
        }
    }

    /** HyPosUpdateData.HoldingBean (side long/short). */
    private Map<String, Object> holding(Position pos, Book b) {
        BigDecimal pnl = pos.pnl();
        BigDecimal closing = closingSize(b, pos);
        BigDecimal used = pos.used();
        return map("instrument_id", pos.market.symbol, "instrument_name", pos.market.base.mark + "USDT",
                "side", pos.isLong ? "long" : "short", "position", plain(pos.size), "avail_position", plain(pos.size.subtract(closing)),
                "open_outstanding", plain(closing), "avg_cost", pos.market.text(pos.avg), "last", pos.market.lastText(),
                "mark_price", pos.market.lastText(), "leverage", String.valueOf(pos.leverage), "margin", plain(used),
                "margin_mode", modeName(pos.mode), "liquidation_price", pos.market.text(liquidation(pos)),
                "maint_margin_ratio", plain(MAINT), "maintain_margin", plain(notional(pos.size, pos.avg).multiply(MAINT).setScale(8, RoundingMode.HALF_UP)),
                "unrealized_pnl", plain(pnl), "unrealized_pnl_rate", rate(pnl, used),
                "unrealized_profit_latest", plain(pnl), "unrealized_profit_rate_latest", rate(pnl, used),
                "realized_pnl", plain(pos.realized), "posi_balance", plain(pos.margin), "force_close_fee", "0",
                "margin_ratio", "0", "risk_score", "0", "add_margin_count", 0, "add_margin_max", 0,
                "timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /** HyOrderUpdateData.OrdersBean of an open order. */
    private Map<String, Object> orderUpdate(Order o) {
        return map("order_id", o.id, "instrument_id", o.market.symbol, "type", o.type, "order_type", o.orderType,
                "price", o.market.text(o.price), "price_avg", o.avg.signum() == 0 ? "0" : o.market.text(o.avg), "size", plain(o.size),
                "filled_qty", plain(o.filled), "state", String.valueOf(o.status), "leverage", o.leverage, "margin_mode", modeName(o.mode),
                "fee", plain(o.fee), "turnover", plain(notional(o.filled, o.avg)), "contract_val", plain(CONTRACT),
                "insert_time", millis(o.time), "update_time", millis(o.updated), "time_stamp", millis(o.updated),
                "algo_status", 0, "has_stop", 0, "condition", 0, "trigger_price", "0", "trigger_price_type", "", "algo_id", "", "algo_type", "");
    }

    /** HyOrderUpdateData.OrdersBean of a waiting plan order or take-profit / stop-loss. */
    private Map<String, Object> algoUpdate(Algo a) {
        return map("algo_id", a.id, "order_id", a.orderId, "instrument_id", a.market.symbol, "type", a.type,
                "order_type", a.orderPriceType, "price", a.orderPriceType == 8 ? "0" : a.market.text(a.price), "price_avg", "0",
                "size", plain(a.size), "filled_qty", "0", "state", "0", "algo_status", a.status, "algo_type", a.algoType,
                "condition", a.condition, "trigger_price", a.market.text(a.trigger), "trigger_price_type", a.triggerType,
                "leverage", a.leverage, "margin_mode", modeName(a.mode), "fee", "0", "turnover", "0", "contract_val", plain(CONTRACT),
                "insert_time", millis(a.time), "update_time", millis(a.updated), "time_stamp", millis(a.updated), "has_stop", 0);
    }

    /** The margin mode as the feed's holdings and orders name it. */
    private static String modeName(int mode) {
        return mode == 2 ? "isolated" : "crossed";
    }

    /** A time kept in seconds, as the feed and the plan list send it: in milliseconds. */
    private static String millis(long seconds) {
        return String.valueOf(seconds * 1000);
    }

    /** HyAccountUpdateData.DataBean of the USDT contract account. */
    private Map<String, Object> account(ExchangeState.User user, Book b) {
        BigDecimal[] w = wallet(user);
        BigDecimal upnl = unrealized(b, null);
        BigDecimal cross = BigDecimal.ZERO;
        BigDecimal isolated = BigDecimal.ZERO;
        for (Position pos : b.positions.values()) if (pos.mode == 2) isolated = isolated.add(pos.margin); else cross = cross.add(pos.margin);
        BigDecimal orderFrozen = BigDecimal.ZERO;
        for (Order o : b.orders) orderFrozen = orderFrozen.add(o.frozen);
        return map("currency", "USDT", "avail_balance", plain(w[0]), "equity", plain(w[0].add(w[1]).add(upnl)),
                "margin", plain(cross.add(isolated)), "cross_margin", plain(cross), "isolate_margin", plain(isolated),
                "isolate_balance", plain(isolated), "frozen_margin", plain(orderFrozen), "frozen_money", plain(orderFrozen),
                "frozen_transfer", "0", "unrealized_pnl", plain(upnl), "isolate_unrealized_pnl", plain(unrealized(b, 2)),
                "realized_pnl", "0", "margin_ratio", "0", "margin_mode", "1", "cross_maintain_margin", "0",
                "cross_force_close_fee", "0", "shared_total", "0", "time_stamp", String.valueOf(System.currentTimeMillis()));
    }
}
