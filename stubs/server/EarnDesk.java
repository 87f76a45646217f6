/*
 * Stand-in written for this build: the earn endpoints of the exchange's backend (funds, flexible
 * and regular savings, dual investment, staking, cloud and lock mining), which cannot be had. A part
 * of server.ExchangeServer, asked after its own cases. Each product pays from and back to the spot
 * wallet of ExchangeState; what a subscription, stake, order or lock saves is kept here by user uid
 * and listed by the next call, and interest accrues on this process's clock.
 */
package server;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.NOT_ENOUGH;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each earn path through one switch that turns request parameters into nested maps and
 * lists, and hands any path starting with poolmining/ to a second switch in mining, giving null
 * for a path that neither knows. Holdings are not advanced in the background: interest, dual
 * settlement, lock-mining rewards and rig days are worked out from now() whenever a read or write
 * looks at them, and what they owe is credited to the wallet then. Per-uid maps are guarded by the
 * desk's own lock, wallet moves by the ExchangeState lock, and single holdings by their own
 * object.
 */
final class EarnDesk implements ExchangeServer.Desk {

    static final String BELOW_MINIMUM = "350010";
    static final String NO_ORDER = "350011";

    private static final long DAY = 24 * 3600;
    private static final BigDecimal YEAR = BigDecimal.valueOf(365 * DAY);

    private final ExchangeServer server;
    private final ExchangeState state;
    private final Map<String, List<Stake>> stakes = new LinkedHashMap<>();
    private long nextId = 1;

    EarnDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
    }

    /**
     * The stand-in's clock, in seconds: this process's time, run ahead by the seconds the system
     * property "earn_clock_ahead" names (so that interest grows and products come due).
     */
    static long now() {
        return System.currentTimeMillis() / 1000 + Long.getLong("earn_clock_ahead", 0L);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** Interest of an amount at an annual rate in percent over the seconds since a moment. */
    static BigDecimal interest(BigDecimal amount, String ratePercent, long since) {
        return amount.multiply(new BigDecimal(ratePercent)).multiply(BigDecimal.valueOf(Math.max(0, now() - since)))
                .divide(YEAR.multiply(BigDecimal.valueOf(100)), 8, RoundingMode.DOWN);
    }

    /** Takes an amount from the user's available spot balance; refused when it is not there. */
    private void pay(ExchangeState.User u, String coin, BigDecimal amount) {
        synchronized (state) {
            BigDecimal[] w = state.wallet(u, "spot", coin);
            if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
            if (w[0].compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
            w[0] = w[0].subtract(amount);
        }
    }

    private String id(String prefix) {
        synchronized (this) {
            return prefix + (nextId++);
        }
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            // staking
            case "stake/get_currency":
            case "stake/get_stake_list": {
                List<Object> list = new ArrayList<>();
                for (String[] product : STAKE_PRODUCTS) list.add(stakeProduct(product));
                return list;
            }
            case "stake/get_asset":
            case "stake/get_stake_info": {
                String[] product = stakeProduct(first(p, "lock_currency_mark", "currency_mark"));
                Map<String, Object> row = stakeProduct(product);
                row.put("able_num", user == null ? "0" : plain(state.wallet(user, "spot", product[0])[0]));
                return row;
            }
            case "stake/lock":
            case "stake/stake":
                return stakeData(lock(need(user), first(p, "lock_currency_mark", "currency_mark"), number(first(p, "lock_num", "stake_amount"))));
            case "stake/list": {
                List<Object> list = new ArrayList<>();
                for (Stake s : stakes(need(user))) list.add(stakeData(s));
                return list;
            }
            case "stake/detail":
                return stakeData(stake(need(user), first(p, "order_no")));
            case "stake/redeem":
            case "stake/cancel_stake":
                return stakeData(redeem(need(user), stake(need(user), first(p, "lock_order_no", "order_no"))));
            // flexible savings ("current" financing): the older financing/* screens and the newer v1 ones share the holdings
            case "financing/index":
                return map("list", flexiIndex(need(user)));
            case "financing/recom-currency": {
                List<Object> list = new ArrayList<>();
                for (String[] f : FLEXI) list.add(map("currency_mark", f[0], "annualization", f[1], "min_unit", f[2], "rest_quota", "1000000", "total_interest", "0"));
                return map("list", list);
            }
            case "financing/currency": {
                List<Object> list = new ArrayList<>();
                for (String[] f : FLEXI) list.add(flexiCurrency(need(user), f));
                return map("list", list);
            }
            case "financing/rule-agree":
                settingsOf(need(user)).put("agreed", Boolean.TRUE);
                return map("list", map("annualization", FLEXI[0][1], "invite_code", need(user).uid));
            case "financing/post": // the invite poster: the user's code (the uid) and the best rate
                return map("list", map("annualization", FLEXI[0][1], "invite_code", need(user).uid));
            case "financing/reward": // no account here was opened with another's code, so nothing is shared yet
            case "financing/get-reward":
                return map("invitation", need(user).uid, "invite_count", "0", "share_percent", "10", "unit", "USDT",
                        "total_reward", "0", "received_amount", "0", "unreceived_amount", "0");
            case "financing/reward-member":
            case "financing/reward-currency":
                return map("list", new ArrayList<>());
            case "financing/annual":
                return map("annualization", FLEXI[0][1]);
            case "financing/transfer-in":
            case "financing/new-transfer-in": {
                String[] f = flexi(first(p, "currency_id"));
                flexiIn(need(user), f, number(first(p, "amount")), String.valueOf(first(p, "source")));
                return path.startsWith("financing/new") ? map("list", transferIn(user, f)) : map("list", new ArrayList<>());
            }
            case "financing/transfer-out":
            case "financing/new-transfer-out":
            case "financing/submit-finance-order": {
                String[] f = flexi(first(p, "currency_id"));
                String to = path.endsWith("order") ? ("1".equals(first(p, "type")) ? "otc" : "spot") : "0".equals(first(p, "to_source")) ? "otc" : "spot";
                flexiOut(need(user), f, number(first(p, "amount")), to);
                return path.startsWith("financing/new") ? map("list", transferIn(user, f)) : map("list", new ArrayList<>());
            }
            case "financing/current_financing/v1/current-market": {
                List<Object> list = new ArrayList<>();
                for (String[] f : FLEXI) {
                    list.add(map("currency_id", coinId(f[0]), "currency_mark", f[0], "currency_logo", "", "annualization", f[1],
                            "stage_list", stages(f, null), "total_interest", "0", "is_clear", "0"));
                }
                return map("list", list);
            }
            case "financing/current_financing/v1/current-list":
                return map("list", flexiList(need(user)));
            case "financing/current_financing/v1/transfer-in-data":
                return map("list", transferIn(user, flexi(first(p, "currency_id"))));
            case "financing/current_financing/v1/hold-detail":
            case "financing/get_stage_hold_list": {
                String[] f = flexi(first(p, "currency_id", "id"));
                return map("list", stages(f, holding(need(user), f[0])));
            }
            case "financing/hold-currency": {
                List<Object> list = new ArrayList<>();
                for (String[] f : FLEXI) list.add(map("currency_id", coinId(f[0]), "currency_mark", f[0], "currency_logo", ""));
                return map("list", list);
            }
            case "financing/max-annualized-yield":
                return map("list", map("max_annualized_yield", FLEXI[0][1]));
            case "financing/current-log":
                return map("list", bills(need(user), p));
            case "financing/trans_fail":
                return map("list", new ArrayList<>());
            case "financing/current_financing/v1/set_auto_transfer": {
                Map<String, Object> settings = settingsOf(need(user));
                for (String id : String.valueOf(first(p, "currency_active_ids")).split(",")) if (!id.trim().isEmpty()) settings.put("auto" + id.trim(), Boolean.TRUE);
                for (String id : String.valueOf(first(p, "currency_inactive_ids")).split(",")) settings.remove("auto" + id.trim());
                if (Boolean.parseBoolean(String.valueOf(first(p, "is_agree")))) settings.put("autoAgreed", Boolean.TRUE); // the auto-earn agreement, agreed once
                return autoTransfer(user);
            }
            case "financing/current_financing/v1/auto_transfer_info":
                return autoTransfer(need(user));
            // dual investment
            case "double_financial/get_dual_list": {
                List<Object> list = new ArrayList<>();
                for (ExchangeState.Market m : usdtPairs()) {
                    for (int type = 1; type <= 2; type++) {
                        list.add(map("currency_mark", m.base.mark, "purchase_currency_mark", type == 1 ? "USDT" : m.base.mark, "currency_logo", "",
                                "product_type", type, "min_annualize", DUAL_RATES[0], "max_annualize", DUAL_RATES[DUAL_RATES.length - 1],
                                "min_purchase_day", String.valueOf(DUAL_CYCLES[0]), "max_purchase_day", String.valueOf(DUAL_CYCLES[DUAL_CYCLES.length - 1])));
                    }
                }
                return list;
            }
            case "double_financial/get_raise_list":
                return raiseList(first(p, "currency_mark"), (int) number(first(p, "product_type")).longValue());
            case "double_financial/get_top_list": {
                List<Object> data = new ArrayList<>();
                for (ExchangeState.Market m : usdtPairs()) data.add(map("currency_mark", m.base.mark, "list", java.util.Arrays.asList(dualRow(dualProduct(dualId(m, 1, 0))))));
                return map("data", data);
            }
            case "double_financial/get_pay_config":
                return dualPayConfig(dualProduct(first(p, "product_id")), user);
            case "dbcoin/is_answer": // the product quiz is a web page of the exchange's; here every account counts as having taken it
                return "1";
            case "double_financial/check_quiz_status":
                return map("status", 1);
            case "double_financial/purchase":
                return map("trade_id", dualPurchase(need(user), dualProduct(first(p, "product_id")), number(first(p, "purchase_amount"))).tradeId);
            case "double_financial/get_purchased_product":
                return dualHoldings(need(user));
            case "double_financial/get_purchased_detail":
                return dualDetail(dualOrder(need(user), first(p, "trade_id")));
            case "double_financial/get_profit_info":
                return dualProfits(need(user), "1".equals(first(p, "profit_type")));
            case "double_financial/get_product_name": {
                List<Object> list = new ArrayList<>();
                for (ExchangeState.Market m : usdtPairs()) list.add(map("currency_mark", m.base.mark, "product_name", m.base.mark));
                return list;
            }
            // regular and special products
            case "regularFund/currencyList":
            case "distinctive_financial/get_currency_list": { // the regular products are paid in USDT; the special products are listed under their coins, a tab each
                List<Object> list = new ArrayList<>();
                List<String> coins = new ArrayList<>();
                if (path.startsWith("regular")) coins.add("USDT");
                else for (ExchangeState.Market m : usdtPairs()) coins.add(m.base.mark);
                for (String coin : coins) list.add(map("currency_id", coinId(coin), "currency_mark", coin, "collect_currency_id", String.valueOf(coinId(coin)), "num", "0", "fund_id", "", "fund_name", ""));
                return path.startsWith("regular") ? list : map("list", list);
            }
            case "regularFund/fundList": {
                List<Object> rows = new ArrayList<>();
                for (String[] r : REGULAR) rows.add(regularRow(user, r));
                return map("current_page", 1, "last_page", 1, "per_page", 10, "total", rows.size(), "data", rows);
            }
            case "open_fund/get_fixed_purchase_info": // the new-user products' fixed purchase
            case "regularFund/purchase_info": {
                String[] o = open(first(p, "fund_id")); // the open funds' purchase screen asks here too
                if (o != null) {
                    return map("info", map("fund_id", o[0], "fund_name", o[1], "fund_title", o[1], "currency_mark", o[2], "collect_currency_mark", o[2],
                            "min_purchase_cmount", o[6], "max_purchase_cmount", "1000000", "cycle", o[7],
                            "currency_user_free", plain(state.wallet(need(user), "spot", o[2])[0]), "begin_time", String.valueOf(now() + DAY)));
                }
                return regularPurchaseInfo(user, regular(first(p, "fund_id")));
            }
            case "open_fund/fund_detail": { // an open fund earns its rate: its worth starts at 1
                String[] o = open(first(p, "fund_id"));
                if (o == null) throw new ExchangeServer.ApiError(NO_ORDER, "no such fund");
                Map<String, Object> row = fundRow(user, new String[]{o[0], o[1], "BTC", "1", o[6], "1000000", o[5]});
                row.putAll(map("currency_mark", o[2], "collect_currency_mark", o[2], "fund_mark", o[2], "coll_mark", o[2], "cycle", o[7],
                        "manage_type", o[3], "open_obeject", Integer.parseInt(o[4]), "net_worth", "1", "nav", "1",
                        "fund_desc", o[1] + " earns " + o[5] + "% a year in " + o[2] + "."));
                return map("detail", row);
            }
            case "open_fund/fund_kline": {
                String[] o = open(first(p, "fund_id"));
                if (o == null) throw new ExchangeServer.ApiError(NO_ORDER, "no such fund");
                List<Object> list = new ArrayList<>();
                for (int i = 29; i >= 0; i--) {
                    BigDecimal worth = BigDecimal.ONE.add(new BigDecimal(o[5]).multiply(BigDecimal.valueOf(30 - i)).divide(BigDecimal.valueOf(36500), 6, RoundingMode.HALF_UP));
                    list.add(map("create_time", String.valueOf(now() - i * DAY), "price", plain(worth), "price_rate", "0", "daily_up_down", "0",
                            "cumulative_up_down", plain(worth.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(100)))));
                }
                return map("list", list);
            }
            case "open_fund/purchase_fixed":
            case "open_fund/purchase": {
                ExchangeState.User u = need(user);
                String[] o = open(first(p, "fund_id"));
                if (o == null) throw new ExchangeServer.ApiError(NO_ORDER, "no such fund");
                BigDecimal amount = number(first(p, "purchase_price", "purchase_amount"));
                if (amount.compareTo(new BigDecimal(o[6])) < 0) throw new ExchangeServer.ApiError("210047", "below the least amount");
                pay(u, o[2], amount);
                synchronized (this) {
                    BigDecimal[] held = openHeld.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).computeIfAbsent(o[0], k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.valueOf(now())});
                    held[0] = held[0].add(amount);
                }
                return map("number", plain(amount), "currency", o[2]);
            }
            case "open_fund/hold_finance_list": // the open regular, VIP and new-user products held (manage type 4)
            case "open_fund/hold_fund_list": { // the open funds held (manage type 3), earning their rate on the desk's clock
                boolean finance = path.endsWith("hold_finance_list");
                List<Object> rows = new ArrayList<>();
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal profit = BigDecimal.ZERO;
                Map<String, BigDecimal[]> mine;
                synchronized (this) {
                    mine = new LinkedHashMap<>(openHeld.getOrDefault(need(user).uid, new LinkedHashMap<>()));
                }
                for (Map.Entry<String, BigDecimal[]> e : mine.entrySet()) {
                    String[] o = open(e.getKey());
                    if (finance != "4".equals(o[3])) continue;
                    BigDecimal gain = interest(e.getValue()[0], o[5], e.getValue()[1].longValue());
                    total = total.add(e.getValue()[0].add(gain));
                    profit = profit.add(gain);
                    rows.add(map("fund_id", o[0], "fund_name", o[1], "currency_mark", o[2], "collect_currency_mark", o[2], "currency_id", String.valueOf(coinId(o[2])),
                            "amount", plain(e.getValue()[0]), "price", plain(e.getValue()[0]), "quantity", plain(e.getValue()[0]), "cycle", o[7], "risk_level", "1",
                            "hold_status", "1", "is_renew", "0", "profit", plain(gain), "hold_profit", plain(gain), "total_profit", plain(gain),
                            "total_asset", plain(e.getValue()[0].add(gain)), "price_usdt", plain(e.getValue()[0]), "fr_id", o[0], "end_time", "0"));
                }
                Map<String, Object> steady = map("total_asset", plain(total), "hold_profit", plain(profit), "total_profit", plain(profit), "assetList", rows);
                if (finance) return steady;
                return map("all_asset", plain(total), "all_hold_profit", plain(profit), "all_profit", plain(profit), "steady_fund_list", steady,
                        "radical_fund_list", map("total_asset", "0", "hold_profit", "0", "total_profit", "0", "assetList", new ArrayList<>()),
                        "guaranteed_fund_list", map("total_asset", "0", "hold_profit", "0", "total_profit", "0", "assetList", new ArrayList<>()));
            }
            case "regularFund/purchase":
                regularBuy(need(user), regular(first(p, "fund_id")), number(first(p, "purchase_price")));
                return map("status", 1);
            case "regularFund/assetList":
                return regularAssets(need(user));
            // the open funds (manage type 3), the open regular products (4) and their exclusive
            // ones: open object 1 for everyone, 4 for VIP accounts, 2 for new users
            case "open_fund/fund_currency_list": {
                List<Object> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (String[] o : OPEN) {
                    if (seen.contains(o[2])) continue;
                    seen.add(o[2]);
                    rows.add(map("currency_mark", o[2], "currency_id", String.valueOf(coinId(o[2])), "collect_currency_id", String.valueOf(coinId("USDT"))));
                }
                return rows;
            }
            case "open_fund/fund_list":
            case "open_fund/get_profit_list": {
                boolean profits = path.endsWith("get_profit_list");
                String manage = first(p, profits ? "param1" : "manage_type");
                String object = first(p, profits ? "param5" : "open_object");
                String currency = profits ? first(p, "param6") : first(p, "currency");
                List<Object> rows = new ArrayList<>();
                for (String[] o : OPEN) {
                    if (manage != null && !manage.equals(o[3])) continue;
                    if (object != null && !"0".equals(object) && !object.equals(o[4])) continue;
                    if (currency != null && !"0".equals(currency) && !currency.equals(String.valueOf(coinId(o[2]))) && !currency.equals(o[2])) continue;
                    rows.add(map("fund_id", o[0], "fund_name", o[1], "fund_title", o[1], "currency_mark", o[2], "collect_currency_mark", o[2],
                            "currency_logo", "", "collect_currency_logo", "", "manage_type", o[3], "open_obeject", o[4], "profit_rate", o[5],
                            "min_purchase_cmount", o[6], "cycle", o[7], "is_subscribe", "0", "status", "10", "price", "0", "quantities", "0",
                            "profits", "0", "record_type", "1", "create_time", String.valueOf(now()), "run_begin_time", String.valueOf(now())));
                }
                return map("current_page", "1", "last_page", "1", "per_page", "20", "total", String.valueOf(rows.size()), "data", rows);
            }
            case "regularFund/profitList": // profit_type 1: the profit of what is held; 2: of what has ended (nothing ends here yet)
            case "fund/profit_list": {
                List<Object> rows = new ArrayList<>();
                ExchangeState.User u = need(user);
                if ("1".equals(first(p, "profit_type"))) {
                    if (path.startsWith("regular")) {
                        for (String[] r : REGULAR) {
                            Position pos = position(u, r);
                            if (pos.amount.signum() != 0) rows.add(profitRow(r[0], r[1], r[3], interest(pos.amount, r[4], pos.since)));
                        }
                    } else {
                        for (String[] f : held(u)) rows.add(profitRow(f[0], f[1], "0", new BigDecimal((String) fundHolding(u, f).get("profit_price"))));
                    }
                }
                return map("current_page", 1, "last_page", 1, "per_page", 10, "total", rows.size(), "data", rows);
            }
            case "fund/subcribe-record":
            case "regularFund/record":
                return map("fund_mark", "", "list", records(need(user), first(p, "fundid", "search_fund_id")));
            case "distinctive_financial/get_product_list": {
                List<Object> rows = new ArrayList<>();
                String coin = first(p, "currency_mark"); // a coin's tab lists its products, All (no coin) every one
                for (ExchangeState.Market m : usdtPairs()) {
                    if (coin == null || coin.equals(m.base.mark)) rows.add(((Map<?, ?>) productDetail(String.valueOf(usdtPairs().indexOf(m) + 1)).get("base_info")));
                }
                return map("list", map("current_page", 1, "last_page", 1, "total", rows.size(), "data", rows));
            }
            case "distinctive_financial/get_product_detail":
                return map("detail", productDetail(first(p, "product_id")));
            case "distinctive_financial/get_pay_config":
                return map("config", map("currency_id", String.valueOf(coinId("USDT")), "min_pay_amount", "10", "product_left", "100000", "single_left", "10000",
                        "user_balance", user == null ? "0" : plain(state.wallet(user, "spot", "USDT")[0])));
            case "distinctive_financial/purchase": {
                ExchangeState.User u = need(user);
                Map<?, ?> info = (Map<?, ?>) productDetail(first(p, "product_id")).get("base_info");
                BigDecimal amount = number(first(p, "purchase_amount"));
                if (amount.compareTo(BigDecimal.TEN) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
                pay(u, "USDT", amount);
                record(u, String.valueOf(info.get("product_id")), String.valueOf(info.get("product_name")), amount, 1);
                Map<String, Object> row = map("product_id", info.get("product_id"), "product_name", info.get("product_name"), "product_name_en", info.get("product_name_en"),
                        "currency_mark", info.get("currency_mark"), "purchase_currency_mark", "USDT", "purchase_total_amount", plain(amount), "purchase_total_amount_usdt", plain(amount),
                        "redeem_total_profit", "0", "cycle", info.get("cycle"), "assets_return_time", String.valueOf(info.get("assets_return_time")),
                        "status", "10", "status_name", info.get("status_name"), "product_type", 1, "pegged_price", info.get("pegged_price"), "trade_id", id("S"));
                synchronized (this) {
                    specials.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, row);
                }
                return map("status", 1);
            }
            case "distinctive_financial/get_purchased_product": { // the special products bought, with what they hold in all
                List<Object> rows;
                synchronized (this) {
                    rows = new ArrayList<>(specials.getOrDefault(need(user).uid, new ArrayList<>()));
                }
                BigDecimal held = BigDecimal.ZERO;
                for (Object row : rows) held = held.add(new BigDecimal((String) ((Map<?, ?>) row).get("purchase_total_amount")));
                return map("list", map("current_page", "1", "last_page", "1", "per_page", "20", "total", String.valueOf(rows.size()), "data", rows,
                        "statistics", map("current_position", plain(held), "current_profit", "0", "history_profit", "0")));
            }
            // lock mining (DFT locked from the spot wallet mines DFT)
            case "mining/info":
                return miningInfo(need(user));
            case "mining/lock":
                return lockDft(need(user), number(first(p, "locked_num")), true);
            case "mining/unlock":
                return lockDft(need(user), number(first(p, "unlocked_num")), false);
            case "dft/locked_list":
            case "dft/unlocked_list": {
                List<Object> rows = new ArrayList<>();
                boolean locks = path.endsWith("/locked_list");
                for (Map<String, Object> row : locks(need(user)).history) if (row.containsKey(locks ? "locked_num" : "unlocked_num")) rows.add(row);
                return map("total_num", rows.size(), "total_page", 1, "n_page", 1, "list", rows);
            }
            // funds: net worth from the feed, subscriptions in USDT, trial-fund coupons
            case "fund/fund-list": {
                List<Object> rows = new ArrayList<>();
                for (String[] f : FUNDS) rows.add(fundRow(user, f));
                return map("current_page", 1, "last_page", 1, "per_page", 10, "total", rows.size(), "list", rows,
                        "recommend", java.util.Arrays.asList(rows.get(0)));
            }
            case "fund/currencyList":
                return map("list", java.util.Arrays.asList(map("currency_mark", "USDT", "collect_currency_id", String.valueOf(coinId("USDT")),
                        "currency_id", String.valueOf(coinId("USDT")))));
            case "fund/search": {
                String key = String.valueOf(first(p, "search_value")).toLowerCase();
                List<Object> rows = new ArrayList<>();
                for (String[] f : FUNDS) {
                    if (f[1].toLowerCase().contains(key) || f[2].toLowerCase().contains(key)) rows.add(map("fund_id", Integer.parseInt(f[0]), "fund_name", f[1], "currency_mark", "USDT"));
                }
                return map("current_page", "1", "last_page", 1, "per_page", 10, "total", rows.size(), "data", rows);
            }
            case "fund/fund-detail":
                return map("detail", fundRow(user, fund(first(p, "fundid"))));
            case "regularFund/fundDetail": { // a regular product's detail, in the fund detail's fields
                String[] r = regular(first(p, "fund_id"));
                Map<String, Object> row = regularRow(user, r);
                row.putAll(map("fund_title", r[1], "fund_mark", r[2], "coll_mark", "USDT", "profit_rate", r[4], "product_limit", r[3], "cycle", r[3], "min_purchase", r[5],
                        "fund_desc", r[1] + ": " + r[3] + " days at " + r[4] + "% a year.", "net_worth", "1", "nav", "1", "risk_level", 2, "fund_type", 1,
                        "prod_spot", java.util.Arrays.asList(map("img_path", "", "descript", r[3] + " days at " + r[4] + "% a year."))));
                return map("detail", row);
            }
            case "fund/kline":
                return map("list", fundKline(fund(first(p, "fundid"))));
            case "regularFund/fundKline": { // a regular product's worth grows with its rate
                String[] r = regular(first(p, "fund_id"));
                List<Object> list = new ArrayList<>();
                for (int i = 29; i >= 0; i--) {
                    BigDecimal worth = BigDecimal.ONE.add(new BigDecimal(r[4]).multiply(BigDecimal.valueOf(30 - i)).divide(BigDecimal.valueOf(36500), 6, RoundingMode.HALF_UP));
                    list.add(map("create_time", String.valueOf(now() - i * DAY), "price", plain(worth), "price_rate", "0", "daily_up_down", "0",
                            "cumulative_up_down", plain(worth.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(100)))));
                }
                return map("list", list);
            }
            case "derive/fundList": { // the manager hub's two lists: the funds and the regular products
                List<Object> funds = new ArrayList<>();
                for (String[] f : FUNDS) funds.add(hubRow(fundRow(user, f)));
                List<Object> regulars = new ArrayList<>();
                for (String[] r : REGULAR) {
                    Map<String, Object> row = regularRow(user, r);
                    row.put("profit_rate", r[4]);
                    row.put("product_limit", r[3]);
                    regulars.add(hubRow(row));
                }
                return map("fund_list", funds, "regular_list", regulars);
            }
            case "fund/fund-market": {
                ExchangeState.Market m = state.market(fund(first(p, "fundid"))[2] + "_USDT");
                return map("list", java.util.Arrays.asList(map("trade_pair", m.symbol, "baseid", String.valueOf(m.quote.id), "currency_id", String.valueOf(m.base.id),
                        "base_mark", "USDT", "trade_mark", m.base.mark, "new_price", m.lastText(), "shift2rmb", plain(m.last.multiply(new BigDecimal("7.1"))),
                        "24H_change_status", m.last.compareTo(m.open) >= 0 ? "1" : "0", "24H_change_rate", m.changeRate(), "24H_done_num", plain(m.volume), "sort", 1)));
            }
            case "fund/fundsub-info": { // a share is subscribed at 1 USDT: the form keeps three decimals and buys whole shares, so its quick amounts fit (the net worth values them)
                String[] f = fund(first(p, "fundid"));
                return map("list", map("coll_mark", "USDT", "fund_mark", f[2], "currency_user_free", user == null ? "0" : plain(state.wallet(user, "spot", "USDT")[0]),
                        "fund_rest_amount", "1000000", "min_purchase_value", f[4], "max_purchase_value", f[5], "max_sub_amount", f[5], "max_sub_value", f[5],
                        "subscribe_price", "1"));
            }
            case "fund/fund-subscribe": {
                ExchangeState.User u = need(user);
                String[] f = fund(first(p, "fundid"));
                BigDecimal amount = number(first(p, "amount")).setScale(8, RoundingMode.HALF_UP); // the shares asked for, at 1 USDT each
                if (amount.compareTo(new BigDecimal(f[4])) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
                pay(u, "USDT", amount);
                fundBuy(u, f, amount, BigDecimal.ONE);
                return map("status", 1);
            }
            case "fund/fund-reserve":
                settingsOf(need(user)).put("reserved" + fund(first(p, "fundid"))[0], Boolean.TRUE);
                return map("status", 1);
            case "fund/asset-list":
                return fundAssets(need(user));
            case "fund/hold_asset":
                return fundHoldings(need(user));
            case "fund/asset_detail": {
                ExchangeState.User u = need(user);
                String[] f = fund(first(p, "fund_id"));
                Map<String, Object> row = fundHolding(u, f);
                row.putAll(map("fund_name", f[1], "currency_mark", "USDT", "collect_currency_mark", "USDT", "status", 40, "status_name", "Running",
                        "min_profit_rate", "0", "max_profit_rate", f[6], "product_limit", "0", "net_value", plain(nav(f))));
                return row;
            }
            case "fund/profit_statis":
            case "fund/faq":
                return map("number", "0");
            case "fund/fund-post": {
                String[] f = fund(first(p, "fundid"));
                return map("list", map("fund_id", f[0], "fund_name", f[1], "net_worth", plain(nav(f)), "nav", plain(nav(f)), "coll_mark", "USDT",
                        "collect_currency_mark", "USDT", "invite_code", need(user).uid, "qr_code_url", "/register?code=" + user.uid, "risk_level", Integer.parseInt(f[3]),
                        "profit_rate", f[6], "annualized_return", f[6], "nav_date", date(now()), "net_worth_date", date(now())));
            }
            case "trial_fund/get_receivable_coupon": {
                List<Object> rows = new ArrayList<>();
                for (String[] c : COUPONS) if (!claimed(need(user), c[0])) rows.add(coupon(c));
                return map("list", rows, "page", map("page", 1, "page_size", 20, "total", rows.size()));
            }
            case "trial_fund/get_coupon": {
                ExchangeState.User u = need(user);
                String id = first(p, "cid");
                for (String[] c : COUPONS) {
                    if (c[0].equals(id) && !claimed(u, id)) {
                        settingsOf(u).put("coupon" + id, Boolean.TRUE);
                        fundBuy(u, fund(c[3]), new BigDecimal(c[1]), nav(fund(c[3]))); // the trial amount is put into the coupon's fund for the user
                        return map("status", 1);
                    }
                }
                throw new ExchangeServer.ApiError(NO_ORDER, "no such coupon");
            }
            default:
                return path.startsWith("poolmining/") ? mining(path, p, user) : null;
        }
    }

    // ---- staking ----

    /** Coin, annual rate in percent, least amount, lock days, redeem fee rate in percent. */
    private static final String[][] STAKE_PRODUCTS = {
            {"USDT", "6", "10", "0", "0.1"},
            {"ETH", "4", "0.01", "0", "0.1"},
            {"DFT", "12", "100", "0", "0.1"},
    };

    private static final class Stake {
        final String orderNo;
        final String[] product;
        final BigDecimal num;
        final long start = now();
        long end;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        Stake(String orderNo, String[] product, BigDecimal num) {
            this.orderNo = orderNo;
            this.product = product;
            this.num = num;
        }
    }

    private static String[] stakeProduct(String coin) {
        for (String[] product : STAKE_PRODUCTS) if (product[0].equalsIgnoreCase(String.valueOf(coin))) return product;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such product");
    }

    /** The StakeListData / StakeData fields of a product. */
    private static Map<String, Object> stakeProduct(String[] product) {
        long now = now();
        String perDay = plain(new BigDecimal(1000).multiply(new BigDecimal(product[1])).divide(BigDecimal.valueOf(36500), 6, RoundingMode.DOWN));
        return map("type", 1, "currency_mark", product[0], "currency_logo", "", "annualization", product[1] + "%",
                "min_lock_num", product[2], "award_label", "1000", "day_award", perDay, "lock_date", date(now),
                "start_income_date", date(now + DAY), "handling_fee_rate", product[4] + "%", "status", 0);
    }

    private synchronized List<Stake> stakes(ExchangeState.User u) {
        return stakes.computeIfAbsent(u.uid, k -> new ArrayList<>());
    }

    private Stake stake(ExchangeState.User u, String orderNo) {
        for (Stake s : stakes(u)) if (s.orderNo.equals(orderNo)) return s;
        throw new ExchangeServer.ApiError(NO_ORDER, "no such order");
    }

    private Stake lock(ExchangeState.User u, String coin, BigDecimal num) {
        String[] product = stakeProduct(coin);
        if (num.compareTo(new BigDecimal(product[2])) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
        pay(u, product[0], num);
        Stake s = new Stake(id("S"), product, num);
        stakes(u).add(0, s);
        return s;
    }

    /** Pays back the principal and the interest so far, less the redeem fee. */
    private Stake redeem(ExchangeState.User u, Stake s) {
        synchronized (s) {
            if (s.end != 0) throw new ExchangeServer.ApiError(NO_ORDER, "already redeemed");
            s.income = interest(s.num, s.product[1], s.start);
            s.fee = s.num.multiply(new BigDecimal(s.product[4])).divide(BigDecimal.valueOf(100), 8, RoundingMode.UP);
            s.end = now();
        }
        state.credit(u, "spot", s.product[0], s.num.add(s.income).subtract(s.fee));
        return s;
    }

    /** StakeData (and the StakeListData row): type 1 staking (status 1, redeemable), type 2 redeemed (status 2). */
    private static Map<String, Object> stakeData(Stake s) {
        boolean redeemed = s.end != 0;
        BigDecimal income = redeemed ? s.income : interest(s.num, s.product[1], s.start);
        Map<String, Object> row = stakeProduct(s.product);
        row.putAll(map("order_no", s.orderNo, "type", redeemed ? 2 : 1, "status", redeemed ? 2 : 1, "num", plain(s.num),
                "lock_num", plain(s.num), "lock_date", date(s.start), "start_income_date", date(s.start + DAY),
                "end_income_date", redeemed ? date(s.end) : "", "apply_date", redeemed ? date(s.end) : "",
                "income_num", plain(income), "income_day", String.valueOf((Math.max(s.end, now()) - s.start) / DAY),
                "real_annualization", s.product[1] + "%", "handling_fee", plain(s.fee),
                "redeem_num", redeemed ? plain(s.num) : "0", "redeem_arrival_date", redeemed ? date(s.end) : "",
                "redeem_arrival_num", redeemed ? plain(s.num.add(s.income).subtract(s.fee)) : "0",
                "expect_redeem_date", date(now())));
        return row;
    }

    // ---- flexible savings ----

    /** Coin, annual rate in percent of the first tier, least amount held; tiers: up to 1000 at the rate, to 10000 at half, above at a quarter. */
    private static final String[][] FLEXI = {
            {"USDT", "8", "1"},
            {"BTC", "3", "0.0001"},
            {"ETH", "4", "0.001"},
    };
    private static final BigDecimal[] TIER_TOPS = {new BigDecimal(1000), new BigDecimal(10000)};

    private static final class Holding {
        BigDecimal hold = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal last = BigDecimal.ZERO;
        long since = now();
    }

    private final Map<String, Map<String, Holding>> holdings = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> flexiBills = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();

    private int coinId(String mark) {
        return state.coins.get(mark).id;
    }

    private String[] flexi(String idOrMark) {
        for (String[] f : FLEXI) {
            if (f[0].equalsIgnoreCase(String.valueOf(idOrMark)) || String.valueOf(coinId(f[0])).equals(idOrMark)) return f;
        }
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such product");
    }

    /** The user's settings: "agreed" (the savings rules), "auto<coin id>" (auto-earn on), "reserved<fund>", "coupon<id>" (taken), "quote<fund>" (the subscribe price quoted). */
    private synchronized Map<String, Object> settingsOf(ExchangeState.User u) {
        return settings.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
    }

    /**
     * The user's holding of a coin, its interest brought up to now: each tier of the holding earns
     * its rate over the seconds since the last look, and the interest joins the holding. With
     * auto-earn on for the coin, the spot balance moves in first.
     */
    private Holding holding(ExchangeState.User u, String coin) {
        String[] f = flexi(coin);
        Holding h = accrue(u, f);
        if (Boolean.TRUE.equals(settingsOf(u).get("auto" + coinId(f[0])))) {
            BigDecimal idle = state.wallet(u, "spot", f[0])[0];
            if (idle.signum() > 0) flexiIn(u, f, idle, "2");
        }
        return h;
    }

    private Holding accrue(ExchangeState.User u, String[] f) {
        Holding h;
        synchronized (this) {
            h = holdings.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).computeIfAbsent(f[0], k -> new Holding());
        }
        synchronized (h) {
            BigDecimal gained = BigDecimal.ZERO;
            BigDecimal below = BigDecimal.ZERO;
            for (int i = 0; i <= TIER_TOPS.length; i++) {
                BigDecimal top = i < TIER_TOPS.length ? TIER_TOPS[i] : h.hold.max(below);
                BigDecimal part = h.hold.min(top).subtract(below).max(BigDecimal.ZERO);
                gained = gained.add(interest(part, plain(tierRate(f, i)), h.since));
                below = top;
            }
            h.since = now();
            if (gained.signum() > 0) {
                h.hold = h.hold.add(gained);
                h.interest = h.interest.add(gained);
                h.last = gained;
            }
        }
        return h;
    }

    private static BigDecimal tierRate(String[] f, int tier) {
        return new BigDecimal(f[1]).divide(BigDecimal.valueOf(tier == 0 ? 1 : tier == 1 ? 2 : 4), 4, RoundingMode.DOWN);
    }

    /** Moves an amount from the named sources ("1" savings account, "2" spot, "3" OTC; comma-joined or run together) into the holding. */
    private void flexiIn(ExchangeState.User u, String[] f, BigDecimal amount, String sources) {
        if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
        Holding h = accrue(u, f);
        if (h.hold.add(amount).compareTo(new BigDecimal(f[2])) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
        synchronized (state) {
            BigDecimal left = amount;
            List<BigDecimal[]> from = new ArrayList<>();
            if (sources.contains("2")) from.add(state.wallet(u, "spot", f[0]));
            if (sources.contains("3")) from.add(state.wallet(u, "otc", f[0]));
            BigDecimal have = BigDecimal.ZERO;
            for (BigDecimal[] w : from) have = have.add(w[0]);
            if (have.compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
            for (BigDecimal[] w : from) {
                BigDecimal take = w[0].min(left);
                w[0] = w[0].subtract(take);
                left = left.subtract(take);
            }
        }
        synchronized (h) {
            h.hold = h.hold.add(amount);
        }
        bill(u, f, amount, "1");
    }

    /** Moves an amount of the holding back to the spot (or OTC) wallet. */
    private void flexiOut(ExchangeState.User u, String[] f, BigDecimal amount, String to) {
        if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
        Holding h = accrue(u, f);
        synchronized (h) {
            if (h.hold.compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "holding too low");
            h.hold = h.hold.subtract(amount);
        }
        state.credit(u, to, f[0], amount);
        bill(u, f, amount, "2");
    }

    private void bill(ExchangeState.User u, String[] f, BigDecimal amount, String transferType) {
        Map<String, Object> row = map("create_time", now(), "currency_mark", f[0], "currency_id", String.valueOf(coinId(f[0])),
                "currency_logo", "", "amount", plain(amount), "type", "1", "transfer_type", transferType,
                "profit_amount", plain(accrue(u, f).interest), "status", "1");
        synchronized (this) {
            flexiBills.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, row);
        }
    }

    /**
     * BillList of a bill type: 1 the user's transfers, newest first, of one coin and one direction
     * when the filter names them; 2 the interest each coin earned; 3 failed transfers (none here).
     */
    private Map<String, Object> bills(ExchangeState.User u, Map<String, String> p) {
        String coin = first(p, "currency_id");
        String direction = first(p, "transfer_type");
        List<Object> rows = new ArrayList<>();
        if ("2".equals(first(p, "type"))) { // interest: one row a coin that earned
            for (String[] f : FLEXI) {
                Holding h = holding(u, f[0]);
                if (h.interest.signum() > 0 && (coin == null || coin.equals(String.valueOf(coinId(f[0]))))) {
                    rows.add(map("create_time", h.since, "currency_mark", f[0], "currency_id", String.valueOf(coinId(f[0])), "currency_logo", "",
                            "amount", plain(h.interest), "type", "2", "transfer_type", "1", "profit_amount", plain(h.interest), "status", "1"));
                }
            }
        } else if (!"3".equals(first(p, "type"))) synchronized (this) {
            for (Map<String, Object> row : flexiBills.getOrDefault(u.uid, new ArrayList<>())) {
                if ((coin == null || "0".equals(coin) || coin.equals(row.get("currency_id")))
                        && (direction == null || "0".equals(direction) || direction.equals(row.get("transfer_type")))) rows.add(row);
            }
        }
        return map("current_page", 1, "last_page", 1, "per_page", Math.max(rows.size(), 10), "total", rows.size(), "data", rows);
    }

    /** Stage list: the three tiers, with what the holding puts in each. */
    private List<Object> stages(String[] f, Holding h) {
        List<Object> list = new ArrayList<>();
        BigDecimal below = BigDecimal.ZERO;
        for (int i = 0; i <= TIER_TOPS.length; i++) {
            BigDecimal top = i < TIER_TOPS.length ? TIER_TOPS[i] : BigDecimal.ZERO;
            BigDecimal in = h == null ? BigDecimal.ZERO : (top.signum() == 0 ? h.hold : h.hold.min(top)).subtract(below).max(BigDecimal.ZERO);
            String rate = plain(tierRate(f, i));
            list.add(map("currency_mark", f[0], "min_limit", plain(below), "max_limit", plain(top), "min_rate", rate, "max_rate", rate,
                    "rate_list", java.util.Arrays.asList(rate), "day_start", java.util.Arrays.asList("1"), "day_end", java.util.Arrays.asList("0"),
                    "remain", top.signum() == 0 ? "1000000" : plain(top.subtract(below).subtract(in)), "plat_remain", "1000000",
                    "use_quota", java.util.Arrays.asList(plain(in)), "hold_amount", java.util.Arrays.asList(plain(in))));
            below = top;
        }
        return list;
    }

    /** TransferList of a coin: the balances that can move in, the holding and the tiers. */
    private Map<String, Object> transferIn(ExchangeState.User u, String[] f) {
        Holding h = u == null ? new Holding() : holding(u, f[0]);
        return map("currency_id", String.valueOf(coinId(f[0])), "currency_mark", f[0], "currency_logo", "", "financial_account_balance", "0",
                "is_cheat", false, "min_value", f[2], "spot_valid", u == null ? "0" : plain(state.wallet(u, "spot", f[0])[0]),
                "otc_valid", u == null ? "0" : plain(state.wallet(u, "otc", f[0])[0]), "plat_rest_quota", "1000000",
                "user_rest_quota", "1000000", "user_current_hold", plain(h.hold), "trans_out_limit", "0", "stage_list", stages(f, h));
    }

    /** FinanceCurrencyData.ListDTO of a coin. */
    private Map<String, Object> flexiCurrency(ExchangeState.User u, String[] f) {
        Map<String, Object> row = transferIn(u, f);
        row.put("annualization", f[1]);
        row.put("rest_quota", "1000000");
        row.put("timeAddRateList", new ArrayList<>());
        row.put("user_current_hold", holding(u, f[0]).hold.doubleValue());
        return row;
    }

    /** FinanceIndexData.ListDTO: each coin's holding and interest, with the totals in USDT. */
    private Map<String, Object> flexiIndex(ExchangeState.User u) {
        List<Object> assets = new ArrayList<>();
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int sort = 1;
        for (String[] f : FLEXI) {
            Holding h = holding(u, f[0]);
            value = value.add(h.hold.multiply(state.usdtPrice(f[0])));
            profit = profit.add(h.interest.multiply(state.usdtPrice(f[0])));
            assets.add(map("currency_mark", f[0], "annualization", f[1], "is_shelve", "1", "profit_total", plain(h.interest),
                    "profit_yesterday", plain(h.last), "rise_rate", "0", "sort", String.valueOf(sort++), "user_current_hold", plain(h.hold)));
        }
        String v = plain(value.setScale(8, RoundingMode.DOWN));
        String pr = plain(profit.setScale(8, RoundingMode.DOWN));
        return map("annualization", FLEXI[0][1], "asset_list", assets, "is_agree", settingsOf(u).containsKey("agreed") ? "1" : "0",
                "rist_rate", "0", "total_profit", pr, "total_profit_usdt", pr, "total_value", v, "total_value_usdt", v);
    }

    /** ListData of the newer screens: the held coins as Hold rows and the totals in USDT. */
    private Map<String, Object> flexiList(ExchangeState.User u) {
        Map<String, Object> index = flexiIndex(u);
        List<Object> holds = new ArrayList<>();
        for (String[] f : FLEXI) {
            Holding h = holding(u, f[0]);
            if (h.hold.signum() == 0 && h.interest.signum() == 0) continue;
            holds.add(map("currency_id", coinId(f[0]), "currency_mark", f[0], "currency_logo", "", "annualization", f[1],
                    "hold", plain(h.hold), "last_profit", plain(h.last), "total_interest", plain(h.interest), "stage_list", stages(f, h),
                    "trans_out_wait", "0", "trans_out_today", "0", "trans_out_limit", "0", "is_clear", "0"));
        }
        return map("asset_currency_mark", "USDT", "hold_list", holds, "total_hold", index.get("total_value"),
                "total_hold_usdt", index.get("total_value_usdt"), "total_profit", index.get("total_profit"),
                "total_profit_usdt", index.get("total_profit_usdt"), "last_total_profit", "0", "last_total_profit_usdt", "0");
    }

    /** FinanceAutoTransferInfo: the coins with auto-earn on and off. */
    private Map<String, Object> autoTransfer(ExchangeState.User u) {
        List<Object> on = new ArrayList<>();
        List<Object> off = new ArrayList<>();
        for (String[] f : FLEXI) {
            int id = coinId(f[0]);
            (Boolean.TRUE.equals(settingsOf(u).get("auto" + id)) ? on : off).add(map("currency_id", id, "currency_mark", f[0], "currency_logo", ""));
        }
        return map("active_currency", on, "inactive_currency", off, "is_agree", settingsOf(u).containsKey("autoAgreed"), "is_show", true);
    }

    // ---- dual investment ----

    /** Terms in days and the annual rates (percent) that go with them. */
    private static final int[] DUAL_CYCLES = {1, 3, 7};
    private static final String[] DUAL_RATES = {"12", "18", "25"};

    private final Map<String, List<Dual>> duals = new LinkedHashMap<>();

    /** A product: a USDT pair, a type (1 buy low: paid in USDT; 2 sell high: paid in the coin), a term. */
    private static final class DualProduct {
        final String id;
        final ExchangeState.Market market;
        final int type;
        final int term;
        DualProduct(String id, ExchangeState.Market market, int type, int term) {
            this.id = id;
            this.market = market;
            this.type = type;
            this.term = term;
        }
        String payCoin() {
            return type == 1 ? "USDT" : market.base.mark;
        }
        String rate() {
            return DUAL_RATES[term];
        }
        int days() {
            return DUAL_CYCLES[term];
        }
    }

    private static final class Dual {
        final String tradeId;
        final DualProduct product;
        final BigDecimal amount;
        final BigDecimal pegged;
        final BigDecimal indexPrice;
        final long start = now();
        final long delivery;
        BigDecimal settlePrice;
        BigDecimal income;
        String incomeCoin;
        Dual(String tradeId, DualProduct product, BigDecimal amount, BigDecimal pegged, BigDecimal indexPrice) {
            this.tradeId = tradeId;
            this.product = product;
            this.amount = amount;
            this.pegged = pegged;
            this.indexPrice = indexPrice;
            this.delivery = start + product.days() * DAY;
        }
        /** The yield of the term on the amount paid. */
        BigDecimal yield() {
            return amount.multiply(new BigDecimal(product.rate())).multiply(BigDecimal.valueOf(product.days()))
                    .divide(BigDecimal.valueOf(36500), 8, RoundingMode.DOWN);
        }
    }

    private List<ExchangeState.Market> usdtPairs() {
        List<ExchangeState.Market> usdt = new ArrayList<>();
        synchronized (state) {
            for (ExchangeState.Market m : state.spot.values()) if (m.quote.mark.equals("USDT")) usdt.add(m);
        }
        return usdt;
    }

    /** Product ids: n (the n-th USDT pair, from 1), then 100 for sell high, then 1000 times the term index. */
    private String dualId(ExchangeState.Market m, int type, int term) {
        return String.valueOf(term * 1000 + (type == 2 ? 100 : 0) + usdtPairs().indexOf(m) + 1);
    }

    private DualProduct dualProduct(String id) {
        long n = number(id).longValue();
        int term = (int) (n / 1000);
        int type = n % 1000 >= 100 ? 2 : 1;
        int pair = (int) (n % 100);
        List<ExchangeState.Market> usdt = usdtPairs();
        if (pair < 1 || pair > usdt.size() || term >= DUAL_CYCLES.length) throw new ExchangeServer.ApiError(BAD_REQUEST, "no such product");
        return new DualProduct(String.valueOf(n), usdt.get(pair - 1), type, term);
    }

    /** The strike: 5% under the last price for buy low, 5% over it for sell high. */
    private static BigDecimal pegged(DualProduct d) {
        ExchangeState.Market m = d.market;
        return new BigDecimal(m.text(m.last.multiply(new BigDecimal(d.type == 1 ? "0.95" : "1.05"))));
    }

    private Map<String, Object> dualRow(DualProduct d) {
        long now = now();
        return map("product_id", d.id, "product_type", String.valueOf(d.type), "currency_mark", d.market.base.mark, "currency_logo", "",
                "expected_annualize", d.rate(), "min_purchase_amount", d.type == 1 ? "10" : "0.001", "delivery_time", String.valueOf(now + d.days() * DAY),
                "pegged_price", d.market.text(pegged(d)), "cycle", String.valueOf(d.days()), "status", "1", "status_name", "Subscribing");
    }

    private Object raiseList(String coin, int type) {
        List<ExchangeState.Market> usdt = usdtPairs();
        for (int n = 1; n <= usdt.size(); n++) {
            ExchangeState.Market m = usdt.get(n - 1);
            if (!m.base.mark.equalsIgnoreCase(String.valueOf(coin))) continue;
            List<Object> groups = new ArrayList<>();
            for (int term = 0; term < DUAL_CYCLES.length; term++) {
                Map<String, Object> row = dualRow(dualProduct(dualId(m, type, term)));
                groups.add(map("delivery_time", row.get("delivery_time"), "list", java.util.Arrays.asList(row)));
            }
            return map("product_type", String.valueOf(type), "currency_mark", m.base.mark, "purchase_currency_mark", type == 1 ? "USDT" : m.base.mark,
                    "currency_logo", "", "usdt_price", m.lastText(), "product_list", groups);
        }
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such coin");
    }

    /** DualPayConfigData of a product for the user: its strike, term, dates, limits and the user's balance of the coin it is paid in. */
    private Object dualPayConfig(DualProduct d, ExchangeState.User u) {
        long now = now();
        String balance = u == null ? "0" : plain(state.wallet(u, "spot", d.payCoin())[0]);
        return map("product_id", d.id, "product_type", d.type, "currency_mark", d.market.base.mark, "purchase_currency_mark", d.payCoin(),
                "usdt_price", d.market.lastText(), "pegged_price", d.market.text(pegged(d)), "expected_annualize", d.rate(),
                "cycle", String.valueOf(d.days()), "purchase_time", String.valueOf(now), "delivery_time", String.valueOf(now + d.days() * DAY),
                "min_pay_amount", d.type == 1 ? "10" : "0.001", "product_left", "100000", "single_left", "10000", "user_balance", balance,
                "max_single_status", 0, "max_single_amount", "0");
    }

    private Dual dualPurchase(ExchangeState.User u, DualProduct d, BigDecimal amount) {
        if (amount.compareTo(new BigDecimal(d.type == 1 ? "10" : "0.001")) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
        pay(u, d.payCoin(), amount);
        Dual order = new Dual(id("D"), d, amount, pegged(d), d.market.last);
        synchronized (this) {
            duals.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, order);
        }
        return order;
    }

    /**
     * The user's dual orders, each one come due settled first at the feed's last price: buy low pays
     * the coin (amount and yield over the strike) when the price is at or under the strike, else the
     * USDT back with the yield; sell high pays USDT (amount and yield times the strike) when the
     * price is at or over it, else the coin back with the yield.
     */
    private List<Dual> dualOrders(ExchangeState.User u) {
        List<Dual> list;
        synchronized (this) {
            list = new ArrayList<>(duals.getOrDefault(u.uid, new ArrayList<>()));
        }
        for (Dual o : list) {
            synchronized (o) {
                if (o.settlePrice != null || now() < o.delivery) continue;
                ExchangeState.Market m = o.product.market;
                o.settlePrice = m.last;
                BigDecimal back = o.amount.add(o.yield());
                boolean exercised = o.product.type == 1 ? o.settlePrice.compareTo(o.pegged) <= 0 : o.settlePrice.compareTo(o.pegged) >= 0;
                if (exercised) {
                    o.incomeCoin = o.product.type == 1 ? m.base.mark : "USDT";
                    o.income = o.product.type == 1 ? back.divide(o.pegged, 8, RoundingMode.DOWN) : back.multiply(o.pegged).setScale(8, RoundingMode.DOWN);
                } else {
                    o.incomeCoin = o.product.payCoin();
                    o.income = back;
                }
            }
            state.credit(u, "spot", o.incomeCoin, o.income);
        }
        return list;
    }

    private Dual dualOrder(ExchangeState.User u, String tradeId) {
        for (Dual o : dualOrders(u)) if (o.tradeId.equals(tradeId)) return o;
        throw new ExchangeServer.ApiError(NO_ORDER, "no such order");
    }

    /** The USDT value of what a settled order paid, less what it cost: its profit. */
    private BigDecimal dualProfitUsdt(Dual o) {
        BigDecimal cost = o.amount.multiply(state.usdtPrice(o.product.payCoin()));
        BigDecimal paid = o.settlePrice == null ? o.amount.add(o.yield()).multiply(state.usdtPrice(o.product.payCoin()))
                : o.income.multiply("USDT".equals(o.incomeCoin) ? BigDecimal.ONE : o.settlePrice);
        return paid.subtract(cost).setScale(8, RoundingMode.DOWN);
    }

    private Map<String, Object> dualDetail(Dual o) {
        boolean settled = o.settlePrice != null;
        DualProduct d = o.product;
        return map("trade_id", o.tradeId, "product_id", d.id, "product_type", d.type, "currency_mark", d.market.base.mark,
                "purchase_currency_mark", d.payCoin(), "income_currency_mark", settled ? o.incomeCoin : d.payCoin(),
                "trade_amount", plain(o.amount), "trade_amount_usdt", plain(o.amount.multiply(state.usdtPrice(d.payCoin())).setScale(8, RoundingMode.DOWN)),
                "trade_income", settled ? plain(o.income) : plain(o.amount.add(o.yield())), "trade_income_usdt", plain(dualProfitUsdt(o)),
                "expected_annualize", d.rate(), "real_annualize", d.rate(), "apr", d.rate(), "cycle", String.valueOf(d.days()),
                "pegged_price", d.market.text(o.pegged), "usdt_price", d.market.text(settled ? o.settlePrice : d.market.last),
                "purchase_suc_time", String.valueOf(o.start), "delivery_time", String.valueOf(o.delivery), "assets_return_time", date(o.delivery),
                "status", settled ? "2" : "1", "status_name", settled ? "Settled" : "Running", "is_purchase", "1",
                "is_settlement", settled ? "1" : "0", "is_exercise", settled && !o.incomeCoin.equals(d.payCoin()) ? "1" : "0",
                "exercise_currency_mark", d.type == 1 ? d.market.base.mark : "USDT", "unexercise_currency_mark", d.payCoin(),
                "exercise_income", plain(d.type == 1 ? o.amount.add(o.yield()).divide(o.pegged, 8, RoundingMode.DOWN) : o.amount.add(o.yield()).multiply(o.pegged)),
                "unexercise_income", plain(o.amount.add(o.yield())));
    }

    /** PurchaseData.ListBean: the orders still running, with their totals in USDT. */
    private Object dualHoldings(ExchangeState.User u) {
        List<Object> rows = new ArrayList<>();
        BigDecimal position = BigDecimal.ZERO;
        BigDecimal history = BigDecimal.ZERO;
        for (Dual o : dualOrders(u)) {
            if (o.settlePrice != null) {
                history = history.add(dualProfitUsdt(o));
                continue;
            }
            Map<String, Object> row = dualDetail(o);
            row.put("purchase_total_amount", plain(o.amount));
            row.put("purchase_total_amount_usdt", row.get("trade_amount_usdt"));
            row.put("product_name", o.product.market.base.mark + " " + o.product.days() + "D");
            row.put("product_name_en", row.get("product_name"));
            row.put("settlement_annualized_rate", o.product.rate() + "%");
            position = position.add(o.amount.multiply(state.usdtPrice(o.product.payCoin())));
            rows.add(row);
        }
        String pos = plain(position.setScale(8, RoundingMode.DOWN));
        return map("total", String.valueOf(rows.size()), "per_page", "10", "current_page", "1", "last_page", "1", "data", rows,
                "statistics", map("current_position", pos, "current_position_usdt", pos, "total_asset", pos, "total_asset_usdt", pos,
                        "current_profit", "0", "current_profit_usdt", "0", "history_profit", plain(history), "history_profit_usdt", plain(history)));
    }

    /** ProfitDData: the settled (or, for profit type 0, the running) orders and the profit totals in USDT. */
    private Object dualProfits(ExchangeState.User u, boolean settled) {
        List<Object> rows = new ArrayList<>();
        BigDecimal done = BigDecimal.ZERO;
        BigDecimal pending = BigDecimal.ZERO;
        for (Dual o : dualOrders(u)) {
            BigDecimal profit = dualProfitUsdt(o);
            if (o.settlePrice != null) done = done.add(profit); else pending = pending.add(profit);
            if ((o.settlePrice != null) != settled) continue;
            rows.add(map("trade_id", o.tradeId, "currency_mark", o.product.market.base.mark, "cycle", String.valueOf(o.product.days()),
                    "income_currency_mark", o.settlePrice != null ? o.incomeCoin : o.product.payCoin(), "is_settlement", o.settlePrice != null ? 1 : 0,
                    "product_type", o.product.type, "trade_income", o.settlePrice != null ? plain(o.income) : plain(o.amount.add(o.yield())),
                    "trade_income_usdt", plain(profit), "usdt_income", plain(profit)));
        }
        return map("per_page", 10, "current_page", 1, "last_page", 1, "total", rows.size(), "data", rows,
                "statistics", map("settlement_profit_usdt", plain(done), "history_profit_usdt", plain(done), "unsettlement_profit_usdt", plain(pending)));
    }

    // ---- regular and special products ----

    /** Fund id, name, coin it follows, term in days, annual rate in percent, least and most a user may put in (USDT). */
    private static final String[][] REGULAR = {
            {"101", "BTC Quant", "BTC", "30", "8", "10", "50000"},
            {"102", "ETH Growth", "ETH", "90", "12", "50", "100000"},
    };
    private static final BigDecimal REGULAR_SIZE = new BigDecimal(1000000);

    private static final class Position {
        final String[] fund;
        BigDecimal amount = BigDecimal.ZERO;
        long since = now();
        Position(String[] fund) {
            this.fund = fund;
        }
    }

    private final Map<String, Map<String, Position>> positions = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private final Map<String, List<Object>> specials = new LinkedHashMap<>();
    private final Map<String, BigDecimal> raised = new LinkedHashMap<>();

    private static String[] regular(String id) {
        for (String[] r : REGULAR) if (r[0].equals(id)) return r;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such fund");
    }

    private synchronized Position position(ExchangeState.User u, String[] fund) {
        return positions.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).computeIfAbsent(fund[0], k -> new Position(fund));
    }

    /** RegularListData.DataBean: subscribing (status 10) from a day ago to a week on, running for the term after. */
    private Map<String, Object> regularRow(ExchangeState.User u, String[] r) {
        long begin = now() - DAY;
        long runBegin = begin + 8 * DAY;
        BigDecimal done;
        synchronized (this) {
            done = raised.getOrDefault(r[0], BigDecimal.ZERO);
        }
        return map("fund_id", r[0], "fund_name", r[1], "currency_mark", r[2], "collect_currency_id", coinId("USDT"), "collect_currency_mark", "USDT",
                "collect_currency_logo", "", "collect_begin_time", begin, "collect_end_time", runBegin, "stop_subcribe_time", runBegin,
                "run_begin_time", runBegin, "run_days", Long.parseLong(r[3]), "run_end_time", runBegin + Long.parseLong(r[3]) * DAY,
                "fund_return_time", runBegin + (Long.parseLong(r[3]) + 1) * DAY, "initial_amount", plain(done), "initial_price", "1",
                "min_collect_amount", "1000", "max_collect_amount", plain(REGULAR_SIZE), "min_purchase_cmount", r[5], "sort_rate", r[4],
                "open_obeject", 1, "status", 10, "is_maintenance", 0, "is_subcribe", u == null ? 0 : position(u, r).amount.signum() > 0 ? 1 : 0);
    }

    /** PurchaseInfoData: the user's USDT balance, what the user has put in and what the fund can still take. */
    private Map<String, Object> regularPurchaseInfo(ExchangeState.User u, String[] r) {
        Map<String, Object> row = regularRow(u, r);
        BigDecimal mine = u == null ? BigDecimal.ZERO : position(u, r).amount;
        BigDecimal done;
        synchronized (this) {
            done = raised.getOrDefault(r[0], BigDecimal.ZERO);
        }
        return map("fund_name", r[1], "currency_mark", r[2], "collect_currency_mark", "USDT", "collect_currency_logo", "",
                "member_balance", u == null ? "0" : plain(state.wallet(u, "spot", "USDT")[0]), "min_purchase_cmount", r[5], "unit_price", "1",
                "member_purchase_price", plain(mine), "max_purchase_cmount", r[6], "remain_purchase_price", plain(REGULAR_SIZE.subtract(done)),
                "run_begin_time", row.get("run_begin_time"), "run_end_time", row.get("run_end_time"), "sort_rate", r[4], "product_limit", r[3]);
    }

    private void regularBuy(ExchangeState.User u, String[] r, BigDecimal amount) {
        Position pos = position(u, r);
        if (amount.compareTo(new BigDecimal(r[5])) < 0) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least amount");
        if (pos.amount.add(amount).compareTo(new BigDecimal(r[6])) > 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "over the most a user may put in");
        pay(u, "USDT", amount);
        synchronized (this) {
            raised.merge(r[0], amount, BigDecimal::add);
        }
        synchronized (pos) {
            pos.amount = pos.amount.add(amount);
        }
        record(u, r[0], r[1], amount, 1);
    }

    /** AssetListData: each fund the user holds, valued with the interest of its rate since the subscription. */
    private Object regularAssets(ExchangeState.User u) {
        List<Object> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (String[] r : REGULAR) {
            Position pos = position(u, r);
            if (pos.amount.signum() == 0) continue;
            BigDecimal gain = interest(pos.amount, r[4], pos.since);
            total = total.add(pos.amount.add(gain));
            profit = profit.add(gain);
            Map<String, Object> row = regularRow(u, r);
            rows.add(map("fund_id", r[0], "fund_name", r[1], "currency_mark", r[2], "collect_currency_mark", "USDT", "currency_logo", "",
                    "status", 10, "run_end_time", row.get("run_end_time"), "fund_return_time", row.get("fund_return_time"), "product_limit", r[3],
                    "purchase_price", plain(pos.amount), "cur_purchase_price", plain(pos.amount.add(gain)), "cur_purchase_price_usdt", plain(pos.amount.add(gain)),
                    "cur_purchase_price_rmb", plain(pos.amount.add(gain).multiply(new BigDecimal("7.1"))), "profit_price", plain(gain),
                    "profit_price_usdt", plain(gain), "profit_price_rmb", plain(gain.multiply(new BigDecimal("7.1")))));
        }
        return map("total_asset", plain(total), "total_asset_usdt", plain(total), "hold_profit", plain(profit), "hold_profit_usdt", plain(profit),
                "history_profit", "0", "history_profit_usdt", "0", "total_profit", plain(profit), "total_profit_usdt", plain(profit), "asset_list", rows);
    }

    /** A subscription (record type 1) in the user's record list, newest first. */
    private static Map<String, Object> profitRow(String id, String name, String limit, BigDecimal profit) {
        return map("fund_id", id, "fund_name", name, "status", 10, "collect_currency_mark", "USDT", "profit_price", plain(profit),
                "profit_price_usdt", plain(profit), "profit_price_rmb", plain(profit.multiply(new BigDecimal("7.1"))), "product_limit", limit);
    }

    private void record(ExchangeState.User u, String fundId, String name, BigDecimal amount, int type) {
        Map<String, Object> row = map("fund_id", fundId, "fund_name", name, "amount", plain(amount), "create_time", now(), "record_type", type,
                "currency_mark", "USDT", "status", 1);
        synchronized (this) {
            records.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, row);
        }
    }

    private synchronized List<Object> records(ExchangeState.User u, String fundId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : records.getOrDefault(u.uid, new ArrayList<>())) {
            if (fundId == null || "0".equals(fundId) || fundId.equals(row.get("fund_id"))) list.add(row);
        }
        return list;
    }

    private static final int CYCLE_DAYS = 7;

    /**
     * ProductDetailData.detail of special product n (the n-th USDT pair): an "up" product (type "1")
     * subscribing now; its line rises from the last price to the max rate and falls back to the min
     * rate at the pegged price (last + 15%).
     */
    private Map<String, Object> productDetail(String id) {
        List<ExchangeState.Market> usdt = usdtPairs();
        int n = (int) number(id).longValue();
        if (n < 1 || n > usdt.size()) throw new ExchangeServer.ApiError(BAD_REQUEST, "no such product");
        ExchangeState.Market m = usdt.get(n - 1);
        long start = now() - DAY;
        String[] rates = {"0.03", "0.09", "0.15", "0.03"};
        List<Object> line = new ArrayList<>();
        for (int i = 0; i < rates.length; i++) {
            line.add(map("x", m.text(m.last.multiply(BigDecimal.valueOf(100 + 5 * i, 2))), "y", rates[i]));
        }
        Map<String, Object> info = map("product_id", String.valueOf(n), "product_name", m.base.mark + " " + CYCLE_DAYS + "D", "product_type", "1",
                "product_name_en", m.base.mark + " " + CYCLE_DAYS + "D", "min_purchase_amount", "10",
                "min_profit_rate", rates[0], "max_profit_rate", rates[2], "min_raise_amount", "10000", "max_raise_amount", "1000000",
                "currency_mark", m.base.mark, "pegged_price", ((Map<?, ?>) line.get(3)).get("x"), "raise_currency_id", String.valueOf(coinId("USDT")),
                "purchase_start_time", start, "purchase_end_time", start + 3 * DAY, "profit_start_time", start + 3 * DAY,
                "profit_end_time", start + (3 + CYCLE_DAYS) * DAY, "assets_return_time", start + (4 + CYCLE_DAYS) * DAY,
                "cycle", String.valueOf(CYCLE_DAYS), "status", 10, "status_name", "Subscribing");
        return map("base_info", info, "subscribe_info", map("total_amount", "0", "user_count", "0"), "line", line);
    }

    // ---- lock mining ----

    /** Locked DFT mines this share of itself a day, up to the daily limit. */
    private static final BigDecimal MINING_RATE = new BigDecimal("0.001");
    private static final BigDecimal MINING_LIMIT = new BigDecimal(100000);
    static final String LOCKED_SHORT = "230040";

    private static final class Locks {
        BigDecimal locked = BigDecimal.ZERO;
        BigDecimal mined = BigDecimal.ZERO;
        BigDecimal today = BigDecimal.ZERO;
        long since = now();
        final List<Map<String, Object>> history = new ArrayList<>();
    }

    private final Map<String, Locks> locks = new LinkedHashMap<>();

    /** The user's locks, what they mined since the last look paid into the spot wallet. */
    private Locks locks(ExchangeState.User u) {
        Locks l;
        synchronized (this) {
            l = locks.computeIfAbsent(u.uid, k -> new Locks());
        }
        BigDecimal reward;
        synchronized (l) {
            reward = l.locked.min(MINING_LIMIT).multiply(MINING_RATE).multiply(BigDecimal.valueOf(now() - l.since))
                    .divide(BigDecimal.valueOf(DAY), 8, RoundingMode.DOWN);
            l.since = now();
            l.mined = l.mined.add(reward);
            l.today = reward;
        }
        if (reward.signum() > 0) state.credit(u, "spot", "DFT", reward);
        return l;
    }

    /** Moves whole DFT between the spot wallet and the lock; unlocking more than is locked is refused. */
    private Object lockDft(ExchangeState.User u, BigDecimal amount, boolean lock) {
        Locks l = locks(u);
        if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
        long now = now();
        synchronized (l) {
            if (lock) {
                pay(u, "DFT", amount);
                l.locked = l.locked.add(amount);
                l.history.add(0, map("currency_id", String.valueOf(coinId("DFT")), "currency_mark", "DFT", "locked_num", plain(amount),
                        "locked_status", 1, "locked_time", String.valueOf(now)));
            } else {
                if (l.locked.compareTo(amount) < 0) throw new ExchangeServer.ApiError(LOCKED_SHORT, "more than is locked");
                l.locked = l.locked.subtract(amount);
                state.credit(u, "spot", "DFT", amount);
                l.history.add(0, map("currency_id", String.valueOf(coinId("DFT")), "currency_mark", "DFT", "unlocked_num", plain(amount),
                        "unlocked_status", 1, "unlocked_time", String.valueOf(now)));
            }
        }
        return map("locked_num", plain(l.locked));
    }

    /** InfoData: balance, locked, unlocking (none: an unlock pays at once), today's and all mined DFT. */
    private Object miningInfo(ExchangeState.User u) {
        Locks l = locks(u);
        BigDecimal balance = state.wallet(u, "spot", "DFT")[0];
        return map("now", map("balance", plain(balance), "usable_num", plain(balance), "locked_num", l.locked.intValue(),
                        "unlocked_process_num", 0, "mining_limit", MINING_LIMIT.intValue(), "reward_num", plain(l.today), "mining_date", date(now())),
                "total", map("total_reward_num", plain(l.mined)));
    }

    // ---- funds ----

    /** Fund id, name, coin it follows, risk level, least and most a subscription (USDT), expected annual rate. */
    /** The open funds held: user uid → fund id → {amount, since}. */
    private final Map<String, Map<String, BigDecimal[]>> openHeld = new LinkedHashMap<>();

    private static String[] open(String id) {
        for (String[] o : OPEN) if (o[0].equals(id)) return o;
        return null;
    }

    /** fund id, name, coin, manage type, open object, annual rate %, least amount, days. */
    private static final String[][] OPEN = {
            {"201", "USDT Open Income", "USDT", "3", "1", "8.5", "10", "30"},
            {"202", "BTC Open Growth", "BTC", "3", "1", "12", "0.001", "60"},
            {"211", "USDT Regular 30D", "USDT", "4", "1", "9", "10", "30"},
            {"212", "ETH Regular 60D", "ETH", "4", "1", "11", "0.01", "60"},
            {"221", "VIP USDT Plus", "USDT", "4", "4", "15", "1000", "30"},
            {"222", "VIP BTC Plus", "BTC", "4", "4", "14", "0.1", "60"},
            {"231", "New User USDT 7D", "USDT", "4", "2", "20", "10", "7"},
            {"232", "New User ETH 7D", "ETH", "4", "2", "18", "0.01", "7"},
    };
    private static final String[][] FUNDS = {
            {"1", "BTC Trend Fund", "BTC", "2", "10", "50000", "15"},
            {"2", "ETH Alpha Fund", "ETH", "3", "10", "50000", "20"},
            {"3", "SOL Momentum Fund", "SOL", "3", "10", "50000", "25"},
    };
    /** Coupon id, trial amount (USDT), days it runs, the fund it is put into. */
    private static final String[][] COUPONS = {
            {"7001", "50", "7", "1"},
            {"7002", "20", "3", "2"},
    };

    private static final class Shares {
        BigDecimal shares = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
    }

    private final Map<String, Map<String, Shares>> shares = new LinkedHashMap<>();

    private static String[] fund(String id) {
        for (String[] f : FUNDS) if (f[0].equals(id)) return f;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such fund");
    }

    /** Net worth of a share: the fund's coin against USDT now, over its price 24 h ago (1 at the start). */
    private BigDecimal nav(String[] f) {
        ExchangeState.Market m = state.market(f[2] + "_USDT");
        synchronized (state) {
            return m.last.divide(m.open, 6, RoundingMode.HALF_UP);
        }
    }

    private synchronized Shares shares(ExchangeState.User u, String[] f) {
        return shares.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).computeIfAbsent(f[0], k -> new Shares());
    }

    private boolean claimed(ExchangeState.User u, String coupon) {
        return settingsOf(u).containsKey("coupon" + coupon);
    }

    /** Buys shares at a price for an amount already paid, and records the subscription. */
    private void fundBuy(ExchangeState.User u, String[] f, BigDecimal amount, BigDecimal price) {
        Shares sh = shares(u, f);
        synchronized (sh) {
            sh.shares = sh.shares.add(amount.divide(price, 8, RoundingMode.DOWN));
            sh.cost = sh.cost.add(amount);
        }
        record(u, f[0], f[1], amount, 1);
    }

    /** FundListData.ListBean (and FundDetailData.DetailBean): running, its net worth from the feed. */
    private Map<String, Object> fundRow(ExchangeState.User u, String[] f) {
        long begin = now() - 30 * DAY;
        String nav = plain(nav(f));
        return map("fund_id", f[0], "history_fund_id", f[0], "fund_name", f[1], "fund_title", f[1], "fund_mark", "USDT", "coll_mark", "USDT",
                "currency_mark", "USDT", "collect_currency_mark", "USDT", "collect_currency_id", coinId("USDT"), "currency_id", coinId("USDT"),
                "profit_rate", f[6], "profit_rate_actual", f[6], "net_worth", nav, "nav", nav, "hold_user_count", "0", "coll_amount", "0",
                "currency_amount", "0", "min_purchase", f[4], "min_purchase_cmount", f[4], "mix_purchase", f[4], "min_collect_amount", "0",
                "max_collect_amount", "10000000", "risk_level", Integer.parseInt(f[3]), "strategy_type", 1, "open_obeject", 1, "is_new", 0,
                "status", 10, "is_reserved", u != null && settingsOf(u).containsKey("reserved" + f[0]) ? 1 : 0, "is_subscribe", "1",
                "collect_begin_time", begin, "collect_end_time", begin + DAY, "stop_reserve_time", begin, "run_begin_time", begin + DAY,
                "run_end_time", begin + 400 * DAY, "fund_return_time", begin + 401 * DAY, "product_limit", "0", "cycle", "0",
                "fund_desc", f[1] + " follows " + f[2] + " against USDT.", "fee_desc", "0.1%", "faq", "", "investor_name", "", "investor_img", "",
                "investor_desc", "", "fund_notice", "", "dividend_time", "", "currency_logo", "", "collect_currency_logo", "", "sell_amount", "0",
                "prod_spot", java.util.Arrays.asList(map("img_path", "", "descript", f[1] + " follows " + f[2] + " against USDT.")));
    }

    /** The net worth of the last 30 days, a point a day, moving from 1 to today's value. */
    private List<Object> fundKline(String[] f) {
        BigDecimal last = nav(f);
        List<Object> list = new ArrayList<>();
        BigDecimal before = BigDecimal.ONE;
        for (int i = 29; i >= 0; i--) {
            BigDecimal price = BigDecimal.ONE.add(last.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(30 - i)).divide(BigDecimal.valueOf(30), 6, RoundingMode.HALF_UP));
            list.add(map("create_time", String.valueOf(now() - i * DAY), "price", plain(price), "price_rate", plain(price.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(100))),
                    "daily_up_down", plain(price.subtract(before).multiply(BigDecimal.valueOf(100))), "cumulative_up_down", plain(price.subtract(BigDecimal.ONE).multiply(BigDecimal.valueOf(100)))));
            before = price;
        }
        return list;
    }

    /** A holding's amounts: shares, their value at the net worth, and the profit over the cost. */
    private Map<String, Object> fundHolding(ExchangeState.User u, String[] f) {
        Shares sh = shares(u, f);
        BigDecimal value = sh.shares.multiply(nav(f)).setScale(8, RoundingMode.DOWN);
        BigDecimal profit = value.subtract(sh.cost);
        String rate = sh.cost.signum() == 0 ? "0" : plain(profit.multiply(BigDecimal.valueOf(100)).divide(sh.cost, 2, RoundingMode.HALF_UP));
        return map("fund_id", f[0], "purchase_num", plain(sh.shares), "purchase_price", plain(sh.cost), "purchase_price_usdt", plain(sh.cost),
                "cur_purchase_price", plain(value), "cur_purchase_price_usdt", plain(value), "cur_purchase_price_rmb", plain(value.multiply(new BigDecimal("7.1"))),
                "profit_price", plain(profit), "profit_price_usdt", plain(profit), "profit_price_rmb", plain(profit.multiply(new BigDecimal("7.1"))),
                "hold_profit_usdt", plain(profit), "profit_rate", rate, "return_rate", rate);
    }

    private List<String[]> held(ExchangeState.User u) {
        List<String[]> list = new ArrayList<>();
        for (String[] f : FUNDS) if (shares(u, f).shares.signum() > 0) list.add(f);
        return list;
    }

    /** FundAssetData: the funds held, valued at their net worth. */
    private Object fundAssets(ExchangeState.User u) {
        List<Object> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (String[] f : held(u)) {
            Map<String, Object> h = fundHolding(u, f);
            total = total.add(new BigDecimal((String) h.get("cur_purchase_price")));
            profit = profit.add(new BigDecimal((String) h.get("profit_price")));
            rows.add(map("fund_id", f[0], "fund_name", f[1], "fund_mark", "USDT", "coll_mark", "USDT", "currency_id", coinId("USDT"), "currency_mark", "USDT",
                    "currency_logo", "", "net_worth", plain(nav(f)), "annualization", f[6], "product_limit", 0, "status", 40,
                    "user_hold_amount", h.get("purchase_num"), "user_hold_value", h.get("cur_purchase_price"), "user_hold_value_in_usdt", h.get("cur_purchase_price"),
                    "user_hold_value_in_rmb", h.get("cur_purchase_price_rmb"), "profit_value", h.get("profit_price"), "profit_value_usdt", h.get("profit_price"),
                    "profit_value_in_usdt", h.get("profit_price"), "profit_value_in_rmb", h.get("profit_price_rmb"), "profit_rate", h.get("profit_rate"),
                    "return_rate", h.get("return_rate")));
        }
        return map("fund_total_value", plain(total), "fund_total_value_usdt", plain(total), "fund_hold_profit", plain(profit),
                "fund_hold_profit_usdt", plain(profit), "fund_total_profit", plain(profit), "fund_total_profit_usdt", plain(profit), "list", rows);
    }

    /** HoldAssetData: the same holdings, with the totals the profit screens read. */
    private Object fundHoldings(ExchangeState.User u) {
        Map<?, ?> assets = (Map<?, ?>) fundAssets(u);
        List<Object> rows = new ArrayList<>();
        for (String[] f : held(u)) {
            Map<String, Object> row = fundHolding(u, f);
            row.putAll(map("fund_name", f[1], "coll_mark", "USDT", "status", 40, "currency_mark", "USDT", "collect_currency_mark", "USDT", "product_limit", 0));
            rows.add(row);
        }
        Object total = assets.get("fund_total_value");
        Object profit = assets.get("fund_hold_profit");
        return map("total_asset", total, "total_asset_usdt", total, "hold_profit", profit, "hold_profit_usdt", profit, "history_profit", "0",
                "history_profit_usdt", "0", "total_profit", profit, "total_profit_usdt", profit, "asset_list", rows);
    }

    /** CouponData.ListBean of a trial-fund coupon: recommended, to be taken in the next week. */
    private static Map<String, Object> coupon(String[] c) {
        long now = now();
        return map("id", c[0], "name", "Trial fund " + c[1] + " USDT", "amount", c[1], "currency_id", 1, "currency_mark", "USDT", "currency_name", "Tether",
                "benefit_days", Integer.parseInt(c[2]), "expire_days", 7, "expire_type", 1, "is_recommend", 1, "status", 0,
                "receive_time_start", (int) now, "receive_time_end", (int) (now + 7 * DAY), "use_time_start", (int) now, "use_time_end", (int) (now + 14 * DAY));
    }

    /** FundListData.FundListBean of the manager hub, from a fund's or regular product's row. */
    private static Map<String, Object> hubRow(Map<String, Object> row) {
        return map("fund_id", Long.parseLong(String.valueOf(row.get("fund_id"))), "fund_name", row.get("fund_name"), "fund_title", row.get("fund_name"),
                "currency_mark", row.get("currency_mark"), "collect_currency_mark", "USDT", "cycle", String.valueOf(row.get("run_days")),
                "min_purchase_cmount", row.get("min_purchase_cmount"), "product_limit", String.valueOf(row.getOrDefault("product_limit", "0")),
                "profit_rate", row.get("profit_rate"), "run_begin_time", row.get("run_begin_time"), "run_end_time", row.get("run_end_time"),
                "status", row.get("status"), "is_maintenance", 0);
    }

    // ---------------------------------------------------------------------------------------
    // cloud and merged mining: hash rate bought in USDT from the spot wallet, an electricity
    // balance per order that the daily fee is withheld from, a management fee, coupons, and the
    // daily output of each running order, all on the desk's clock

    /** id, type (1 cloud, 2 merged), name, coin, days, USDT a T, annual rate %, least T, USDT a T a day of power, T for sale. */
    private static final String[][] RIGS = {
            {"1", "1", "BTC Cloud 30", "BTC", "30", "100", "18", "2", "0.01", "500"},
            {"2", "1", "BTC Cloud 90", "BTC", "90", "280", "21", "1", "0.05", "800"},
            {"3", "2", "LTC-DOGE Merged 60", "LTC", "60", "150", "15", "1", "0.02", "300"},
    };
    /** id, name, USDT off, least order, the product it is for (the pop-up's beginner coupons). */
    private static final String[][] RIG_COUPONS = {
            {"11", "New miner 10 USDT", "10", "100", "1"},
            {"12", "New miner 30 USDT", "30", "500", "2"},
    };
    private static final long PAY_WINDOW = 15 * 60;
    private static final BigDecimal MANAGEMENT_SHARE = new BigDecimal("0.05");

    private static final class RigOrder {
        String id;
        String[] rig;
        int hashRate;
        BigDecimal price;
        BigDecimal discount = BigDecimal.ZERO;
        String coupon;
        long ordered;
        long started;
        int status = 1; // 1 waiting for payment, 2 cancelled, 3 payment window passed, 4 mining, 7 ended
        BigDecimal power = BigDecimal.ZERO; // the electricity balance
        final List<Map<String, Object>> topUps = new ArrayList<>();
    }

    private static final class Rigs {
        final List<RigOrder> orders = new ArrayList<>();
        final List<String> claimed = new ArrayList<>(); // coupon ids taken and not yet used
        final List<String> used = new ArrayList<>();
    }

    private final Map<String, Rigs> rigs = new LinkedHashMap<>();

    private Rigs rigs(ExchangeState.User u) {
        synchronized (rigs) {
            return rigs.computeIfAbsent(u.uid, k -> new Rigs());
        }
    }

    private static String[] rig(String id) {
        for (String[] r : RIGS) if (r[0].equals(id)) return r;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such product");
    }

    private static BigDecimal dec(String s) {
        return new BigDecimal(s);
    }

    private Map<String, Object> rigRow(String[] r, Rigs mine) {
        int sold = 0;
        if (mine != null) for (RigOrder o : mine.orders) if (o.rig == r && o.status >= 4) sold += o.hashRate;
        return map("id", Integer.parseInt(r[0]), "type", Integer.parseInt(r[1]), "name", r[2], "status", 2,
                "currency_mark", r[3], "currency_logo", "", "contract_duration", Integer.parseInt(r[4]),
                "contract_price", Double.parseDouble(r[5]), "static_annualized_rate", Double.parseDouble(r[6]),
                "min_hashrate", Integer.parseInt(r[7]), "ele_unit_price", Double.parseDouble(r[8]),
                "sold_rate", sold * 100 / Integer.parseInt(r[9]));
    }

    /** A year's output of one T in USDT at the product's rate. */
    private static BigDecimal yearOutput(String[] r) {
        return dec(r[5]).multiply(dec(r[6])).divide(BigDecimal.valueOf(100), 8, RoundingMode.DOWN);
    }

    private static Map<String, Object> coupon(String[] c, long got) {
        return map("id", Integer.parseInt(c[0]), "coupon_name", c[1], "discount_type", 0, "discount", c[2],
                "full_amount", c[3], "deadline", got + 30 * DAY, "get_time", got, "details", c[1], "currency_logo", "",
                "product_name", java.util.Arrays.asList(rig(c[4])[2]), "product_ids", java.util.Arrays.asList(Integer.parseInt(c[4])),
                "coupon_scope", rig(c[4])[2]);
    }

    private static String[] rigCoupon(String id) {
        for (String[] c : RIG_COUPONS) if (c[0].equals(id)) return c;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such coupon");
    }

    /** The user's coupons still to use, as the coupon lists group them. */
    private Map<String, Object> coupons(Rigs mine) {
        List<Object> rows = new ArrayList<>();
        for (String id : mine.claimed) rows.add(coupon(rigCoupon(id), now()));
        return map("common_coupon", new ArrayList<>(), "beginner_coupon", rows, "system_coupon", new ArrayList<>());
    }

    /** Whole days an order has mined, up to its term (settles the term's end). */
    private static long daysMined(RigOrder o) {
        if (o.status < 4) return 0;
        long days = Math.min((now() - o.started) / DAY, Long.parseLong(o.rig[4]));
        if (days >= Long.parseLong(o.rig[4])) o.status = 7;
        return days;
    }

    private static BigDecimal dailyOutput(RigOrder o) {
        return yearOutput(o.rig).multiply(BigDecimal.valueOf(o.hashRate)).divide(BigDecimal.valueOf(365), 8, RoundingMode.DOWN);
    }

    private static BigDecimal dailyPower(RigOrder o) {
        return dec(o.rig[8]).multiply(BigDecimal.valueOf(o.hashRate));
    }

    /** The power withheld on day d (1-based) of an order: the day's fee while the balance covers it. */
    private static BigDecimal withheld(RigOrder o, long day) {
        BigDecimal paid = o.power;
        for (long d = 1; d <= day; d++) {
            BigDecimal fee = dailyPower(o).min(paid);
            if (d == day) return fee;
            paid = paid.subtract(fee);
        }
        return BigDecimal.ZERO;
    }

    private static Map<String, Object> orderRow(RigOrder o) {
        daysMined(o);
        if (o.status == 1 && now() - o.ordered > PAY_WINDOW) o.status = 3;
        return map("delay_day", 0, "electric_fee", dailyPower(o).intValue(), "hash_rate_num", o.hashRate, "order_id", o.id,
                "order_price", plain(o.price), "order_time", o.ordered, "ele_amount", plain(powerLeft(o)), "product_name", o.rig[2],
                "currency_mark", o.rig[3], "currency_logo", "", "pay_method", 1, "status", o.status,
                "profit_start_time", o.started);
    }

    private static BigDecimal powerLeft(RigOrder o) {
        BigDecimal left = o.power;
        for (long d = 1, n = daysMined(o); d <= n; d++) left = left.subtract(withheld(o, d));
        return left;
    }

    private RigOrder rigOrder(Rigs mine, String id) {
        for (RigOrder o : mine.orders) if (o.id.equals(id)) return o;
        throw new ExchangeServer.ApiError(NO_ORDER, "no such order");
    }

    private static Map<String, Object> page(List<?> rows, Map<String, String> p, String listName, Object... more) {
        int size = Math.max(1, number(first(p, "size")).intValue() == 0 ? 10 : number(first(p, "size")).intValue());
        int page = Math.max(1, number(first(p, "page")).intValue());
        int total = Math.max(1, (rows.size() + size - 1) / size);
        List<Object> part = new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        Map<String, Object> m = map(listName, part, "page", map("page_size", size, "cur_page", page, "total_page", total, "count", rows.size()));
        for (int i = 0; i + 1 < more.length; i += 2) m.put(String.valueOf(more[i]), more[i + 1]);
        return m;
    }

    /** The answer of a call whose data the app reads as nothing (Void): the envelope without data. */
    private static Object done() {
        return new ExchangeServer.Raw(map("errcode", "0", "msg", ""));
    }

    private Object mining(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path.replace("poolmining/v1/", "poolmining/")) {
            case "poolmining/get_pop_up_switch":
            case "poolmining/get_guest_pop_up_switch":
            case "poolmining/coupon/popup":
            case "poolmining/coupon/popup_auth":
                return map("switch", "on");
            case "poolmining/get_guest_pop_up_info":
            case "poolmining/popup/info":
            case "poolmining/popup/info_auth": { // the beginner coupons, button 0 while one can still be taken
                Rigs mine = user == null ? null : rigs(user);
                List<Object> rows = new ArrayList<>();
                boolean all = mine != null;
                for (String[] c : RIG_COUPONS) {
                    boolean taken = mine != null && (mine.claimed.contains(c[0]) || mine.used.contains(c[0]));
                    all &= taken;
                    Map<String, Object> row = coupon(c, now());
                    row.put("button", taken ? 1 : 0);
                    rows.add(row);
                }
                return map("recevie_all", all, "beginner_coupon", rows, "common_coupon", new ArrayList<>());
            }
            case "poolmining/claim_coupon":
            case "poolmining/coupon/gain": {
                Rigs mine = rigs(need(user));
                String id = rigCoupon(first(p, "id"))[0];
                if (!mine.claimed.contains(id) && !mine.used.contains(id)) mine.claimed.add(id);
                return done();
            }
            case "poolmining/submit_pop_up_action":
            case "poolmining/coupon/gain_all": {
                Rigs mine = rigs(need(user));
                for (String[] c : RIG_COUPONS) if (!mine.claimed.contains(c[0]) && !mine.used.contains(c[0])) mine.claimed.add(c[0]);
                return done();
            }
            case "poolmining/coupon/available":
                return coupons(rigs(need(user)));
            case "poolmining/coupon/unavailable": {
                List<Object> used = new ArrayList<>();
                for (String id : rigs(need(user)).used) used.add(coupon(rigCoupon(id), now()));
                Map<String, Object> none = map("common_coupon", new ArrayList<>(), "beginner_coupon", new ArrayList<>(), "system_coupon", new ArrayList<>());
                return map("expire_coupon", none, "unavailable_coupon", map("common_coupon", new ArrayList<>(), "beginner_coupon", used, "system_coupon", new ArrayList<>()));
            }
            case "poolmining/product/list":
            case "poolmining/product/list_auth":
            case "poolmining/get_user_product_list": {
                String type = first(p, "type");
                List<Object> rows = new ArrayList<>();
                for (String[] r : RIGS) if (type == null || "0".equals(type) || r[1].equals(type)) rows.add(rigRow(r, user == null ? null : rigs(user)));
                return map("list", rows);
            }
            case "poolmining/product/detail": {
                String[] r = rig(first(p, "id"));
                Map<String, Object> m = rigRow(r, user == null ? null : rigs(user));
                m.put("contract_druation", Integer.parseInt(r[4]));
                m.put("history_total_output", plain(yearOutput(r)));
                m.put("history_breakeven_days", dec(r[5]).multiply(BigDecimal.valueOf(365)).divide(yearOutput(r).subtract(dec(r[8]).multiply(BigDecimal.valueOf(365))), 0, RoundingMode.UP).intValue());
                m.put("common_problem", "");
                m.put("profit_start_time", now() + DAY);
                m.put("sale_remain_time", 7 * DAY);
                return m;
            }
            case "poolmining/product/purchase_detail": {
                String[] r = rig(first(p, "id"));
                Rigs mine = rigs(need(user));
                int sold = 0;
                for (RigOrder o : mine.orders) if (o.rig == r && (o.status == 1 || o.status >= 4)) sold += o.hashRate;
                Map<String, Object> m = rigRow(r, mine);
                m.put("contract_druation", Integer.parseInt(r[4]));
                BigDecimal coin = state.usdtPrice(r[3]); // a T's daily output in the product's coin: the page shows it times the coin's price, in USDT/T/Day
                m.put("daily_history_output", coin.signum() == 0 ? "0" : plain(yearOutput(r).divide(BigDecimal.valueOf(365).multiply(coin), 8, RoundingMode.DOWN)));
                m.put("static_annualized_rate", r[6]);
                m.put("ele_unit_price", r[8]);
                m.put("ele_unit_price_2c", r[8]);
                m.put("ele_min_charge_usdt", 1);
                m.put("sold_rate", String.valueOf(m.get("sold_rate")));
                m.put("sale_remain_time", 7 * DAY);
                m.put("profit_start_time", now() + DAY);
                m.put("remain_hashrate", Integer.parseInt(r[9]) - sold);
                m.put("miner_model", "S19 XP");
                m.put("miner_power", "3010"); // in W: the page writes the unit
                m.put("available_coupon", coupons(mine));
                Map<String, Object> none = map("common_coupon", new ArrayList<>(), "beginner_coupon", new ArrayList<>(), "system_coupon", new ArrayList<>());
                m.put("unavailable_coupon", map("expire_coupon", none, "unavailable_coupon", none));
                return m;
            }
            case "poolmining/order/new": {
                String[] r = rig(first(p, "id"));
                Rigs mine = rigs(need(user));
                int rate = number(first(p, "hashrate_num")).intValue();
                if (rate < Integer.parseInt(r[7])) throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the least hash rate");
                RigOrder o = new RigOrder();
                o.id = id("M");
                o.rig = r;
                o.hashRate = rate;
                o.price = dec(r[5]).multiply(BigDecimal.valueOf(rate)).add(number(first(p, "charge_fee")));
                o.power = number(first(p, "charge_fee"));
                String couponId = first(p, "coupon_config_id");
                if (couponId != null && mine.claimed.contains(couponId)) {
                    String[] c = rigCoupon(couponId);
                    if (c[4].equals(r[0]) && o.price.compareTo(dec(c[3])) >= 0) {
                        o.discount = dec(c[2]);
                        o.coupon = couponId;
                        mine.claimed.remove(couponId);
                        mine.used.add(couponId);
                    }
                }
                o.ordered = now();
                mine.orders.add(0, o);
                return orderRow(o);
            }
            case "poolmining/order/pay_info": {
                RigOrder o = rigOrder(rigs(need(user)), first(p, "order_id"));
                return map("product_name", o.rig[2], "product_type", Integer.parseInt(o.rig[1]), "hashrate_num", o.hashRate,
                        "order_price", plain(o.price.subtract(o.discount)), "charge_fee", o.power.intValue(), "order_time", o.ordered,
                        "profit_start_time", o.started, "pay_remain_time", Math.max(0, PAY_WINDOW - (now() - o.ordered)),
                        "currency_logo", "", "usdt_currency_logo", "", "wealth_currency_user_free", "0",
                        "spot_currency_user_free", plain(state.wallet(user, "spot", "USDT")[0]), "discount_price", plain(o.discount));
            }
            case "poolmining/order/pay": {
                RigOrder o = rigOrder(rigs(need(user)), first(p, "order_id"));
                if (o.status != 1 || now() - o.ordered > PAY_WINDOW) throw new ExchangeServer.ApiError(NO_ORDER, "the order can no longer be paid");
                if (!"1".equals(first(p, "is_spot"))) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low"); // the wealth account holds no USDT here
                pay(user, "USDT", o.price.subtract(o.discount));
                o.status = 4;
                o.started = now();
                return done();
            }
            case "poolmining/order/cancel": {
                RigOrder o = rigOrder(rigs(need(user)), first(p, "order_id"));
                if (o.status != 1) throw new ExchangeServer.ApiError(NO_ORDER, "the order can no longer be cancelled");
                o.status = 2;
                if (o.coupon != null) {
                    rigs(user).used.remove(o.coupon);
                    rigs(user).claimed.add(o.coupon);
                }
                return done();
            }
            case "poolmining/order/pay_method_change":
                rigOrder(rigs(need(user)), first(p, "order_id"));
                return done();
            case "poolmining/order/list": {
                String type = first(p, "product_type");
                List<Object> rows = new ArrayList<>();
                for (RigOrder o : rigs(need(user)).orders) if (type == null || "0".equals(type) || o.rig[1].equals(type)) rows.add(orderRow(o));
                return page(rows, p, "list");
            }
            case "poolmining/electric/user_asset":
                return map("asset", plain(state.wallet(need(user), "spot", "USDT")[0]), "derive", "0");
            case "poolmining/electric/recharge_electric": { // a top-up of an order's electricity balance from the spot wallet
                RigOrder o = rigOrder(rigs(need(user)), first(p, "order_id"));
                if (o.status != 4) throw new ExchangeServer.ApiError(NO_ORDER, "the order is not mining");
                BigDecimal amount = number(first(p, "num"));
                pay(user, "USDT", amount);
                o.power = o.power.add(amount);
                o.topUps.add(0, map("order_id", id("E"), "contract_order", o.id, "product_name", o.rig[2], "amount", plain(amount),
                        "pay_time", now(), "currency_logo", "", "currency_mark", "USDT", "status", 1));
                return done();
            }
            case "poolmining/electric/product_list": {
                List<Object> rows = new ArrayList<>();
                for (RigOrder o : rigs(need(user)).orders) {
                    daysMined(o);
                    if (o.status != 4) continue;
                    BigDecimal left = powerLeft(o);
                    rows.add(map("id", Integer.parseInt(o.rig[0]), "order_id", o.id, "product_name", o.rig[2], "amount", plain(left),
                            "remaining_days", left.divide(dailyPower(o), 0, RoundingMode.DOWN).intValue(), "ele_price", o.rig[8],
                            "currency_mark", o.rig[3], "pay_method", 1, "status", o.status, "currency_logo", ""));
                }
                return page(rows, p, "list");
            }
            case "poolmining/electric/history_list": {
                List<Object> rows = new ArrayList<>();
                for (RigOrder o : rigs(need(user)).orders) rows.addAll(o.topUps);
                return page(rows, p, "list");
            }
            case "poolmining/electric/bill_list": { // the daily power fee withheld, newest day first
                String only = first(p, "order_id");
                List<Object> rows = new ArrayList<>();
                for (RigOrder o : rigs(need(user)).orders) {
                    if (only != null && !only.equals(o.id)) continue;
                    for (long d = daysMined(o); d >= 1; d--) {
                        BigDecimal fee = withheld(o, d);
                        rows.add(map("order_id", o.id, "product_name", o.rig[2], "purchase_amount", o.hashRate, "hold_amount", plain(fee),
                                "ele_price", o.rig[8], "fee_date", o.started + d * DAY, "hold_time", o.started + d * DAY,
                                "withhold_source", 1, "currency_logo", "", "status", fee.compareTo(dailyPower(o)) >= 0 ? 1 : 2));
                    }
                }
                return page(rows, p, "list");
            }
            case "poolmining/fee/list": { // fee type 1: the management fee, a share of each day's output; 2: unforeseen costs (none here)
                List<Object> rows = new ArrayList<>();
                if ("1".equals(first(p, "fee_type"))) {
                    for (RigOrder o : rigs(need(user)).orders) {
                        long days = daysMined(o);
                        if (days == 0) continue;
                        BigDecimal fee = dailyOutput(o).multiply(MANAGEMENT_SHARE).multiply(BigDecimal.valueOf(days)).setScale(8, RoundingMode.DOWN);
                        rows.add(map("id", rows.size() + 1, "fee_type", "1", "name", o.rig[2], "amount", plain(fee), "remain_amount", "0",
                                "order_id", o.id, "arrear_day", "0", "fee_desc", "", "fee_proof", "", "withhold_first_date", o.started + DAY,
                                "real_hold_date", o.started + days * DAY, "currency_logo", "", "currency_mark", "USDT", "status", 1));
                    }
                }
                return page(rows, p, "list");
            }
            case "poolmining/profit/profit_detail": { // each mined day's output less its power and management fee
                String type = first(p, "product_type");
                List<Object> rows = new ArrayList<>();
                BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
                BigDecimal[] last = {BigDecimal.ZERO, BigDecimal.ZERO};
                for (RigOrder o : rigs(need(user)).orders) {
                    int kind = Integer.parseInt(o.rig[1]) - 1;
                    for (long d = daysMined(o); d >= 1; d--) {
                        BigDecimal power = withheld(o, d);
                        BigDecimal fix = dailyOutput(o).multiply(MANAGEMENT_SHARE).setScale(8, RoundingMode.DOWN);
                        BigDecimal net = power.compareTo(dailyPower(o)) < 0 ? BigDecimal.ZERO : dailyOutput(o).subtract(power).subtract(fix);
                        total[kind] = total[kind].add(net);
                        if (d == daysMined(o)) last[kind] = last[kind].add(net);
                        if (type == null || o.rig[1].equals(type)) {
                            rows.add(map("product_name", o.rig[2], "order_id", o.id, "currency", "USDT", "hash_rate", o.hashRate,
                                    "yes_profit", plain(net), "mining_date", o.started + d * DAY, "dis_time", o.started + d * DAY,
                                    "status", net.signum() > 0 ? 1 : 2, "ele_fee", plain(power), "fix_fee", plain(fix), "sudden_fee", "0",
                                    "currency_logo", ""));
                        }
                    }
                }
                return page(rows, p, "list", "profits", map("profits_total", plain(total[0].add(total[1])), "cloud_total", plain(total[0]),
                        "merged_total", plain(total[1]), "profits_total_value", plain(total[0].add(total[1])), "cloud_total_value", plain(total[0]),
                        "merged_total_value", plain(total[1]), "profits_yes", plain(last[0].add(last[1])), "cloud_yes", plain(last[0]),
                        "merged_yes", plain(last[1]), "profits_yes_value", plain(last[0].add(last[1])), "cloud_yes_value", plain(last[0]),
                        "merged_yes_value", plain(last[1])));
            }
            default:
                return null;
        }
    }
}
