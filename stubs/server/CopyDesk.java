/*
 * Stand-in written for this build, part of server.ExchangeServer (the exchange backend's local
 * replacement): the copy-trading desk of the copy screens (app.follow.api.FollowApi).
 * Traders are users who applied (follow/v1/expert/expert_apply) and were accepted at once; any
 * other user may follow a trader with settings (margin per copy, leverage, stop loss, contracts).
 * A follower may close one open copy itself (order/close_order), or all of a contract and side
 * (order/batch_close_order): at the last price, settled as below. A trader's close of his lead (either
 * path) or its TP/SL (addalgo) goes to FuturesDesk's own close or TP/SL of his position, whose fill the copies follow.
 * When a trader's contract order fills on FuturesDesk, each follower of that trader gets the copy
 * in the follow account (the user's "follow" USDT wallet in ExchangeState): an opening fill opens
 * a copied position with the follower's margin and leverage and lists the copied order; a closing
 * fill closes the copies in proportion, realising their profit, of which the trader's share rate
 * goes from the follower's follow account to the trader's. Closed copies make the history, the
 * profit-share list and the bonus history; the trader's own closed trades make the statistics.
 * A follower may give a copy its own take-profit and stop-loss prices (addalgo); the copy closes
 * at the last price once that price reaches either.
 * A trader's margin on an isolated lead is adjusted through FuturesDesk's own add / take back.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

final class CopyDesk implements ExchangeServer.Desk {

    /** An accepted trader: the profile the list and detail pages show, and the trades it leads. */
    static final class Trader {
        final ExchangeState.User user;
        String nick;
        String desc = "";
        String avatar = "";
        String telegram = "";
        BigDecimal shareRate = new BigDecimal("0.1");
        int maxFollowers = 100;
        boolean copyable = true;
        boolean hideCurrent;
        boolean hideLoss;
        final long since = System.currentTimeMillis() / 1000;
        /** The trader's own contract orders while they lead: open ones by position key, then closed. */
        final Map<String, Lead> open = new LinkedHashMap<>();
        final List<Lead> closed = new ArrayList<>();
        Trader(ExchangeState.User user, String nick) {
            this.user = user;
            this.nick = nick;
        }
    }

    /** A trader's position (open) or closed order (history), as followers see what they copy. */
    static class Lead {
        final String id;
        final ExchangeState.Market market;
        final boolean isLong;
        final int leverage;
        final BigDecimal entry;
        BigDecimal size;
        BigDecimal margin;
        BigDecimal exit = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int mode = 2; // 1 cross, 2 isolated (a copy's; a lead's is its order's)
        /** The take-profit and stop-loss trigger prices set on it (null: none) and their trigger types. */
        BigDecimal takeProfit, stopLoss;
        int takeProfitType, stopLossType;
        final long opened = System.currentTimeMillis() / 1000;
        long closed;
        Lead(String id, ExchangeState.Market market, boolean isLong, int leverage, BigDecimal entry, BigDecimal size, BigDecimal margin) {
            this.id = id;
            this.market = market;
            this.isLong = isLong;
            this.leverage = leverage;
            this.entry = entry;
            this.size = size;
            this.margin = margin;
        }
        BigDecimal pnl() {
            BigDecimal diff = (closed == 0 ? market.last : exit).subtract(entry);
            return (isLong ? diff : diff.negate()).multiply(size).multiply(FuturesDesk.CONTRACT).setScale(8, RoundingMode.HALF_UP);
        }
    }

    /** One follower's settings for one trader. */
    static final class Follow {
        final ExchangeState.User follower;
        final Trader trader;
        int marginType = 3;                   // 1 fixed margin per copy, 2 a ratio of the trader's margin, 3 the trader's margin
        BigDecimal margin = BigDecimal.TEN;   // fixed margin per copy (USDT)
        BigDecimal marginRatio = BigDecimal.ONE;
        int leverage = -1;                    // -1: the trader's leverage
        int stopLoss;                         // percent of a copy's margin lost that closes it, 0 none
        int takeProfit;                       // percent of a copy's margin won that closes it, 0 none
        int posiType = 1;
        boolean followExpert;
        List<String> instruments = new ArrayList<>();
        final long since = System.currentTimeMillis() / 1000;
        Follow(ExchangeState.User follower, Trader trader) {
            this.follower = follower;
            this.trader = trader;
        }
    }

    /** A copy of a trader's order in a follower's follow account: an open position, then a closed order. */
    static final class Copy extends Lead {
        final Follow follow;
        final Lead lead;
        BigDecimal share = BigDecimal.ZERO;
        Copy(String id, Follow follow, Lead lead, int leverage, BigDecimal size, BigDecimal margin) {
            super(id, lead.market, lead.isLong, leverage, lead.market.last, size, margin);
            this.follow = follow;
            this.lead = lead;
        }
    }

    private final ExchangeState state;
    private final ExchangeServer server;
    /** Traders by uid, in the order they were accepted. */
    final Map<String, Trader> traders = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Copy> copies = new ArrayList<>();
    /** Users who opened a follow account (follower_reg), by uid. */
    private final List<String> registered = new ArrayList<>();
    /** Copy sockets and the user each signed in as. */
    private final Map<WebSocket, ExchangeState.User> sockets = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private ScheduledExecutorService timer;
    private long nextId = 1;

    CopyDesk(ExchangeServer server) {
        this.state = server.state;
        this.server = server;
    }

    /** The desk registered in the server. */
    static CopyDesk of(ExchangeServer server) {
        for (ExchangeServer.Desk d : server.desks) if (d instanceof CopyDesk) return (CopyDesk) d;
        throw new IllegalStateException("no copy desk");
    }

    /**
     * FuturesDesk's fill of a contract order, before it moves the position (held: the position as
     * it was, or null). A trader's fill is led: an opening one is copied to each follower, a closing
     * one closes the followers' copies of that position in the same proportion.
     */
    static void traded(ExchangeServer server, ExchangeState.User user, FuturesDesk.Order o, BigDecimal size, BigDecimal at,
                       FuturesDesk.Position held) {
        CopyDesk desk = of(server);
        Trader t = desk.traders.get(user.uid);
        if (t != null) desk.lead(t, o, size, at, held);
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        if (!path.startsWith("follow/")) return null;
        synchronized (state) {
            settle();
            switch (path) {
                // accounts
                case "follow/v1/follower/follower_reg":
                    if (!registered.contains(need(user).uid)) registered.add(user.uid);
                    return map("status", 1, "result", 1);
                case "follow/v1/account/account_type":
                    return accountType(need(user));
                case "follow/v1/account/account_info":
                    return registered.contains(need(user).uid) ? accountInfo(user) : null;
                case "follow/v1/account/contract_account":
                    return contractAccount(need(user));
                case "follow/v1/account/follow_account_leverage":
                case "follow/v1/account/follow_expert_posi_type": {
                    Follow f = follow(need(user), first(p, "expert_show_uid"));
                    int lev = f == null || f.leverage < 0 ? FuturesDesk.DEFAULT_LEVERAGE : f.leverage;
                    return map("leverage", lev, "long_leverage", lev, "short_leverage", lev, "margin_mode", 2,
                            "posi_type", f == null ? 1 : f.posiType);
                }
                case "follow/v1/follow/max_leverage_info":
                    return map("max_leverage", FuturesDesk.MAX_LEVERAGE);
                case "follow/v1/experience/follow_config": // no trial funds here
                    need(user);
                    return map("use_experience", 0, "leverage", 0, "instrument_ids", new ArrayList<>());
                // traders
                case "follow/v1/expert/expert_list":
                    return expertList(user, p);
                case "follow/v1/expert/expert_detail":
                    return expert(trader(first(p, "expert_show_uid")), user);
                case "follow/v1/expert/expert_statis":
                    return statis(trader(first(p, "expert_show_uid")));
                case "follow/v1/expert/follower_list":
                case "follow/v1/expert/follower_list_no_auth": {
                    Trader t = first(p, "expert_show_uid") == null ? trader(need(user)) : trader(first(p, "expert_show_uid"));
                    List<Object> list = new ArrayList<>();
                    for (Follow f : followersOf(t)) list.add(followerRow(f));
                    return page(list, p);
                }
                case "follow/v1/expert_follower/account_info": // a follower's copy account, as its row in the follower lists has it
                    for (Follow f : follows) if (f.follower.uid.equals(first(p, "follower_show_uid"))) return followerRow(f);
                    throw new ExchangeServer.ApiError(BAD_REQUEST, "Not following a trader");
                case "follow/v1/expert/expert_current_order":
                case "follow/v1/expert/expert_history_order": {
                    Trader t = trader(first(p, "expert_show_uid", "show_uid"));
                    List<Object> list = new ArrayList<>();
                    if (path.endsWith("current_order")) {
                        if (!t.hideCurrent) for (Lead l : t.open.values()) list.add(row(l, t.nick));
                    } else {
                        for (Lead l : reversed(t.closed)) if (!t.hideLoss || l.profit.signum() >= 0) list.add(row(l, t.nick));
                    }
                    return page(list, p);
                }
                case "follow/v1/expert/get_strategy_protect":
                    return strategy(trader(need(user)));
                case "follow/v1/expert/update_strategy_protect": {
                    Trader t = trader(need(user));
                    if (p.containsKey("follow_expert")) t.copyable = number(p.get("follow_expert")).signum() > 0;
                    if (p.containsKey("hide_current_order")) t.hideCurrent = number(p.get("hide_current_order")).signum() > 0;
                    if (p.containsKey("hide_loss_order")) t.hideLoss = number(p.get("hide_loss_order")).signum() > 0;
                    return strategy(t);
                }
                case "follow/v1/expert/shared_money_list": { // the profit share each follower paid this trader
                    Trader t = trader(need(user));
                    List<Object> list = new ArrayList<>();
                    for (Follow f : followersOf(t)) {
                        BigDecimal shared = BigDecimal.ZERO;
                        BigDecimal profit = BigDecimal.ZERO;
                        for (Copy c : copies) {
                            if (c.follow == f && c.closed != 0) {
                                shared = shared.add(c.share);
                                profit = profit.add(c.profit);
                            }
                        }
                        Map<String, Object> row = followerRow(f);
                        row.put("shared_money", plain(shared));
                        row.put("shared_money_original", plain(shared));
                        row.put("profit", plain(profit));
                        list.add(row);
                    }
                    return page(list, p);
                }
                case "follow/v1/expert/expert_apply_check": // the agreement accepted: a trader may not apply again
                    if (traders.containsKey(need(user).uid)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Already a trader");
                    return map("status", 1);
                case "follow/v1/expert/expert_apply":
                    return apply(need(user), p);
                case "follow/v1/expert/change_info": // the trader's profile, for editing
                    return profile(trader(need(user)));
                case "follow/v1/expert/change_apply": { // an edited profile: taken at once (status 0)
                    Trader t = trader(need(user));
                    String nick = first(p, "nickname");
                    if (nick == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "Nickname required");
                    t.nick = nick;
                    t.desc = first(p, "desc") == null ? "" : first(p, "desc");
                    if (first(p, "avatar") != null) t.avatar = first(p, "avatar");
                    if (first(p, "telegram") != null) t.telegram = first(p, "telegram");
                    return map("status", 0, "result", 1);
                }
                // follows
                case "follow/v1/follow/new_follow_setting":
                case "follow/v1/follow/update_follow_setting":
                    return setFollow(need(user), p, path.contains("new_"));
                case "follow/v1/order/close_order": { // the follower closes one open copy at the last price
                    Lead held = openLead(user, first(p, "open_order_id"));
                    if (held == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No such open copy");
                    closeLead(user, held);
                    return map("status", 1);
                }
                case "follow/v1/order/batch_close_order": { // a contract and side (direction 1 long, 2 short; none sent: all): the follower's open copies, a trader's lead
                    String instrument = first(p, "instrument_id"), direction = first(p, "direction");
                    int closed = 0;
                    for (Lead l : held(need(user))) {
                        if ((instrument != null && !instrument.equals(l.market.symbol)) || (direction != null && l.isLong != "1".equals(direction))) continue;
                        closeLead(user, l);
                        closed++;
                    }
                    if (closed == 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "No open position");
                    return map("status", 1);
                }
                case "follow/v1/follow/cancel_follow_setting": {
                    Follow f = follow(need(user), first(p, "expert_show_uid"));
                    if (f == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "Not following this trader");
                    for (Copy c : new ArrayList<>(copies)) if (c.follow == f && c.closed == 0) close(c, c.size, c.market.last);
                    follows.remove(f);
                    return map("status", 1);
                }
                case "follow/v1/follower/follower_follow_setting":
                case "follow/v1/expert_follower/follower_follow_setting": {
                    Follow f = follow(need(user), first(p, "expert_show_uid"));
                    List<Object> list = new ArrayList<>();
                    if (f != null) {
                        for (String name : f.instruments.isEmpty() ? allInstruments() : f.instruments) list.add(setting(f, name));
                    }
                    return map("list", list);
                }
                case "follow/v1/follower/my_expert_list": {
                    List<Object> list = new ArrayList<>();
                    for (Follow f : follows) if (f.follower == need(user)) list.add(expert(f.trader, user));
                    return page(list, p);
                }
                case "follow/v1/user_center/history": { // the follower's closed copies, newest first
                    List<Object> list = new ArrayList<>();
                    for (Copy c : reversed(copies)) if (c.follow.follower == need(user) && c.closed != 0) list.add(row(c, c.follow.trader.nick));
                    return page(list, p);
                }
                case "follow/v1/experience/gain_list":   // profit share received as a trader
                case "follow/v1/experience/expend_list": { // profit share paid as a follower
                    boolean gain = path.endsWith("gain_list");
                    List<Object> list = new ArrayList<>();
                    for (Copy c : reversed(copies)) {
                        if (c.closed == 0 || c.share.signum() == 0) continue;
                        if (gain ? c.follow.trader.user == need(user) : c.follow.follower == need(user)) {
                            list.add(gain ? map("currency", "USDT", "gain_type", 1, "gain_amount", plain(c.share), "time", String.valueOf(c.closed))
                                    : map("currency", "USDT", "detail_type", 1, "expend_amount", plain(c.share), "time", String.valueOf(c.closed)));
                        }
                    }
                    return page(list, p);
                }
                // a copy's take profit / stop loss (the row's TP/SL sheet): the prices sent are kept, a side not sent stays as it was
                case "follow/v1/algo/addalgo": {
                    Lead to = openLead(user, first(p, "order_id"));
                    if (to == null) throw new ExchangeServer.ApiError("310094", "The copy is already closed");
                    BigDecimal tp = p.containsKey("profit_trigger_price") ? number(p.get("profit_trigger_price")) : null;
                    BigDecimal sl = p.containsKey("stop_trigger_price") ? number(p.get("stop_trigger_price")) : null;
                    if ((tp == null && sl == null) || (tp != null && tp.signum() <= 0) || (sl != null && sl.signum() <= 0)) {
                        throw new ExchangeServer.ApiError(BAD_REQUEST, "Take-profit or stop-loss trigger price required");
                    }
                    if (!(to instanceof Copy)) { // a trader's lead: FuturesDesk's own take profit / stop loss on his position, whose fill closes the copies
                        Map<String, String> q = new LinkedHashMap<>();
                        q.put("instrument_id", to.market.symbol);
                        q.put("direction", to.isLong ? "3" : "4");
                        q.put("order_num", plain(to.size));
                        q.put("stop_type", tp == null ? "3" : sl == null ? "2" : "1");
                        if (tp != null) q.put("stop_earn_trigger_price", plain(tp));
                        if (sl != null) q.put("stop_loss_trigger_price", plain(sl));
                        q.put("stop_earn_trigger_price_type", first(p, "profit_trigger_type"));
                        q.put("stop_loss_trigger_price_type", first(p, "stop_trigger_type"));
                        futures().answer("contract/orderAlgoOptimize", q, user);
                    }
                    if (tp != null) {
                        to.takeProfit = tp;
                        to.takeProfitType = (int) number(first(p, "profit_trigger_type")).longValue();
                    }
                    if (sl != null) {
                        to.stopLoss = sl;
                        to.stopLossType = (int) number(first(p, "stop_trigger_type")).longValue();
                    }
                    return map("status", 1);
                }
                case "follow/v1/algo/adjust_margin": { // a trader's isolated lead: FuturesDesk's own add (adjust_type 1) or take back (2)
                    Lead l = trader(need(user)).open.get(first(p, "instrument_id") + ("3".equals(first(p, "posi_direction")) ? "3" : "2"));
                    if (l == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No position");
                    Map<String, String> q = new LinkedHashMap<>(p);
                    q.put("change_type", first(p, "adjust_type"));
                    Object answer = futures().answer("contract/changeUseMargin", q, user);
                    BigDecimal amount = number(first(p, "amount"));
                    l.margin = "2".equals(first(p, "adjust_type")) ? l.margin.subtract(amount) : l.margin.add(amount);
                    return answer;
                }
                case "follow/v1/market/banner_list":
                    return new ArrayList<>();
                case "follow/v1/instrument/instrument_list": {
                    List<Object> list = new ArrayList<>();
                    for (ExchangeState.Market m : state.perps.values()) {
                        list.add(map("instrument_id", m.symbol, "instrument_name", name(m), "base_currency", m.base.mark,
                                "price_currency", "USDT", "clear_currency", "USDT", "price_precision", m.pricePrecision,
                                "volume_multiple", plain(FuturesDesk.CONTRACT)));
                    }
                    return map("list", list);
                }
                default:
                    return null;
            }
        }
    }

    // ---- accounts ----

    /** 1 a plain (follower) account, 2 a trader. */
    private Object accountType(ExchangeState.User user) {
        return map("show_uid", user.uid, "type", traders.containsKey(user.uid) ? 2 : 1, "locked", 0);
    }

    /** The follow account: its USDT wallet, the margin its open copies hold, the net profit of closed ones. */
    private Map<String, Object> accountInfo(ExchangeState.User user) {
        BigDecimal[] w = state.wallet(user, "follow", "USDT");
        BigDecimal unreal = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (Copy c : copies) {
            if (c.follow.follower != user) continue;
            if (c.closed == 0) unreal = unreal.add(c.pnl());
            else profit = profit.add(c.profit).subtract(c.share);
        }
        Trader t = traders.get(user.uid);
        BigDecimal balance = w[0].add(w[1]);
        return map("type", t != null ? 2 : 1, "show_uid", user.uid, "available", plain(w[0]), "balance", plain(balance),
                "equity", plain(balance.add(unreal)), "frozen", plain(w[1]), "unreal_profit", plain(unreal),
                "isolate_unreal_profit", plain(unreal), "margin_ratio", "0", "avail_transfer", plain(w[0]),
                "isFollow", following(user), "nick_name", t != null ? t.nick : nick(user), "avatar", t != null ? t.avatar : "",
                "desc", t != null ? t.desc : "", "follow_margin", plain(w[1]), "follow_net_profit", plain(profit),
                "experience", "0", "experience_frozen", "0", "share_rate", t != null ? plain(t.shareRate) : "0",
                "shared_today", plain(shared(user, true)), "shared_total", plain(shared(user, false)), "unsettled_shared", "0",
                "follower_num", String.valueOf(t == null ? 0 : followersOf(t).size()));
    }

    /** HyCopyAccountUpdateData.DataBean of the follow account. */
    private Object contractAccount(ExchangeState.User user) {
        return accountInfo(user);
    }

    private boolean following(ExchangeState.User user) {
        for (Follow f : follows) if (f.follower == user) return true;
        return false;
    }

    private Follow follow(ExchangeState.User follower, String traderUid) {
        for (Follow f : follows) {
            if (f.follower == follower && (traderUid == null || f.trader.user.uid.equals(traderUid))) return f;
        }
        return null;
    }

    private static String nick(ExchangeState.User user) {
        return user.nickname.isEmpty() ? user.account : user.nickname;
    }

    private static String name(ExchangeState.Market m) {
        return m.symbol.replace("PERP", "");
    }

    private List<String> allInstruments() {
        List<String> list = new ArrayList<>();
        for (ExchangeState.Market m : state.perps.values()) list.add(name(m));
        return list;
    }

    /** The profit share a trader received, today only or in all. */
    private BigDecimal shared(ExchangeState.User trader, boolean today) {
        long dayStart = System.currentTimeMillis() / 1000 / 86400 * 86400;
        BigDecimal sum = BigDecimal.ZERO;
        for (Copy c : copies) {
            if (c.closed != 0 && c.follow.trader.user == trader && (!today || c.closed >= dayStart)) sum = sum.add(c.share);
        }
        return sum;
    }

    private List<Follow> followersOf(Trader t) {
        List<Follow> list = new ArrayList<>();
        for (Follow f : follows) if (f.trader == t) list.add(f);
        return list;
    }

    // ---- traders ----

    private Trader trader(ExchangeState.User user) {
        Trader t = traders.get(user.uid);
        if (t == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "Not a trader");
        return t;
    }

    private Trader trader(String uid) {
        Trader t = uid == null ? null : traders.get(uid);
        if (t == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "Unknown trader");
        return t;
    }

    /** An application: nickname, description and phone are needed; a follower still following may not apply. */
    private Object apply(ExchangeState.User user, Map<String, String> p) {
        String nick = first(p, "nickname");
        String desc = first(p, "desc");
        if (nick == null || desc == null || first(p, "phone") == null) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Nickname, description and phone are required");
        }
        if (traders.containsKey(user.uid)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Already a trader");
        if (following(user)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Stop following before applying");
        Trader t = new Trader(user, nick);
        t.desc = desc;
        if (first(p, "avatar") != null) t.avatar = first(p, "avatar");
        if (first(p, "telegram") != null) t.telegram = first(p, "telegram");
        traders.put(user.uid, t);
        if (!registered.contains(user.uid)) registered.add(user.uid);
        return map("status", 1);
    }

    /** FollowInfoData of a trader. */
    private Object profile(Trader t) {
        BigDecimal[] w = state.wallet(t.user, "follow", "USDT");
        return map("nickname", t.nick, "desc", t.desc, "avatar", t.avatar, "original_avatar", t.avatar, "telegram", t.telegram,
                "show_uid", t.user.uid, "balance", plain(w[0].add(w[1])), "available", plain(w[0]),
                "shared_money", plain(shared(t.user, false)), "follower_detail_switch", 1);
    }

    private Object strategy(Trader t) {
        return map("follow_expert", t.copyable ? 1 : 0, "hide_current_order", t.hideCurrent ? 1 : 0, "hide_loss_order", t.hideLoss ? 1 : 0);
    }

    private Object expertList(ExchangeState.User user, Map<String, String> p) {
        String name = first(p, "nick_name");
        List<Object> list = new ArrayList<>();
        for (Trader t : traders.values()) {
            if (name != null && !t.nick.toLowerCase().contains(name.toLowerCase())) continue;
            list.add(expert(t, user));
        }
        return page(list, p);
    }

    private static String ratio(int part, int whole) {
        return whole == 0 ? "0" : plain(BigDecimal.valueOf(part).divide(BigDecimal.valueOf(whole), 4, RoundingMode.HALF_UP));
    }

    /** ExpertDetailData of a trader as the asking user sees it (follow_type 1: the user follows it). */
    private Map<String, Object> expert(Trader t, ExchangeState.User asking) {
        int wins = 0;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal margins = BigDecimal.ZERO;
        for (Lead l : t.closed) {
            if (l.profit.signum() > 0) wins++;
            total = total.add(l.profit);
            margins = margins.add(l.margin);
        }
        String winRate = ratio(wins, t.closed.size());
        String rate = margins.signum() == 0 ? "0" : plain(total.divide(margins, 4, RoundingMode.HALF_UP));
        boolean follows = false;
        BigDecimal followerEquity = BigDecimal.ZERO;
        BigDecimal followerProfit = BigDecimal.ZERO;
        for (Follow f : followersOf(t)) {
            if (f.follower == asking) follows = true;
            BigDecimal[] w = state.wallet(f.follower, "follow", "USDT");
            followerEquity = followerEquity.add(w[0]).add(w[1]);
        }
        for (Copy c : copies) if (c.follow.trader == t && c.closed != 0) followerProfit = followerProfit.add(c.profit);
        List<Object> series = new ArrayList<>();
        List<Object> winSeries = new ArrayList<>();
        BigDecimal running = BigDecimal.ZERO;
        int runningWins = 0;
        for (int i = 0; i < t.closed.size(); i++) {
            Lead l = t.closed.get(i);
            running = running.add(l.profit);
            if (l.profit.signum() > 0) runningWins++;
            series.add(map("date", String.valueOf(l.closed), "val", plain(running)));
            winSeries.add(map("date", String.valueOf(l.closed), "val", ratio(runningWins, i + 1)));
        }
        int count = followersOf(t).size();
        Map<String, Object> e = map("show_uid", t.user.uid, "nick_name", t.nick, "avatar", t.avatar, "desc", t.desc,
                "followers", String.valueOf(count), "max_followers", String.valueOf(t.maxFollowers),
                "followers_total", String.valueOf(count), "follow_type", follows ? 1 : 0, "follow_expert", t.copyable ? 0 : 1,
                "share_rate", plain(t.shareRate), "orders_count", String.valueOf(t.closed.size()),
                "profit_count", String.valueOf(wins), "loss_count", String.valueOf(t.closed.size() - wins),
                "profit_total", plain(total), "profit_7_d", plain(total), "follow_profit_7_d", plain(followerProfit),
                "follower_equitity", plain(followerEquity), "margin_total", plain(margins),
                "trade_days", String.valueOf(1 + (System.currentTimeMillis() / 1000 - t.since) / 86400), "settled_days", "1",
                "hide_current_order", t.hideCurrent ? 1 : 0, "hide_loss_order", t.hideLoss ? 1 : 0,
                "follow_margin_max", "1000", "share_url", "", "profit_n_d", series, "win_rate_n_d", winSeries);
        for (String d : new String[]{"7", "30", "90", "180"}) {
            e.put("profit_rate_" + d + "_d", rate);
            e.put("win_rate_" + d + "_d", winRate);
        }
        e.put("win_rate_3_w", winRate);
        return e;
    }

    /** StatisBean: per period, the running return rate, the followers' profit and the trades of each closed order. */
    private Object statis(Trader t) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> rates = new ArrayList<>();
        List<Object> profits = new ArrayList<>();
        List<Object> trades = new ArrayList<>();
        List<Object> drawdown = new ArrayList<>();
        BigDecimal running = BigDecimal.ZERO;
        BigDecimal margins = BigDecimal.ZERO;
        BigDecimal peak = BigDecimal.ZERO;
        for (Lead l : t.closed) {
            running = running.add(l.profit);
            margins = margins.add(l.margin);
            peak = peak.max(running);
            String date = String.valueOf(l.closed);
            rates.add(map("date", date, "val", plain(running.divide(margins, 4, RoundingMode.HALF_UP))));
            BigDecimal followers = BigDecimal.ZERO;
            for (Copy c : copies) if (c.lead == l) followers = followers.add(c.profit);
            profits.add(map("date", date, "val", plain(followers)));
            trades.add(map("date", date, "val", "1", "buy", l.isLong ? "1" : "0", "sell", l.isLong ? "0" : "1"));
            drawdown.add(map("date", date, "val", plain(peak.subtract(running))));
        }
        for (String d : new String[]{"7", "30", "90", "180"}) {
            out.put("profit_rate_" + d + "_d", rates);
            out.put("follower_profit_" + d + "_d", profits);
            out.put("trades_" + d + "_d", trades);
            out.put("call_back_" + d + "_d", drawdown);
        }
        return out;
    }

    /** FollowInfoData of one follower, as the trader's follower lists show it. */
    private Map<String, Object> followerRow(Follow f) {
        BigDecimal[] w = state.wallet(f.follower, "follow", "USDT");
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal margin = BigDecimal.ZERO;
        for (Copy c : copies) {
            if (c.follow != f) continue;
            if (c.closed == 0) margin = margin.add(c.margin);
            profit = profit.add(c.closed == 0 ? c.pnl() : c.profit);
        }
        return map("follower_show_uid", f.follower.uid, "show_uid", f.follower.uid, "nickname", nick(f.follower), "avatar", "",
                "follower_detail_switch", 1, "balance", plain(w[0].add(w[1])), "equitity", plain(w[0].add(w[1])),
                "available", plain(w[0]), "follow_margin", plain(margin), "margin_total", plain(margin), "profit", plain(profit),
                "follow_days", 1 + (System.currentTimeMillis() / 1000 - f.since) / 86400, "settle_time", String.valueOf(f.since),
                "shared_money", "0", "unsettled_shared", "0");
    }

    // ---- follows ----

    /** FollowSettingData.ListBean of one contract of a follow. */
    private Map<String, Object> setting(Follow f, String instrument) {
        return map("expert_show_uid", f.trader.user.uid, "instrument_name", instrument, "follow_margin_type", f.marginType,
                "follow_margin", f.margin.doubleValue(), "follow_margin_ratio", f.marginRatio.doubleValue(), "leverage", f.leverage,
                "posi_type", f.posiType, "stop_loss", f.stopLoss, "take_profit", f.takeProfit, "status", 1,
                "follow_expert", f.followExpert, "copy_follow_expert", f.followExpert);
    }

    /**
     * A new follow (or a change of one): a fixed margin of 10 to 1000 USDT per copy, or a ratio of the
     * trader's margin; leverage 1 to the maximum or -1 for the trader's; stop loss and take profit in
     * percent. A user follows one trader at a time and a trader follows no one.
     */
    private Object setFollow(ExchangeState.User user, Map<String, String> p, boolean create) {
        Trader t = trader(first(p, "expert_show_uid"));
        if (t.user == user || traders.containsKey(user.uid)) throw new ExchangeServer.ApiError(BAD_REQUEST, "A trader cannot follow");
        Follow f = follow(user, t.user.uid);
        if (create) {
            if (f != null || following(user)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Already following a trader");
            if (followersOf(t).size() >= t.maxFollowers) throw new ExchangeServer.ApiError(BAD_REQUEST, "The trader has no room for followers");
            f = new Follow(user, t);
        } else if (f == null) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Not following this trader");
        }
        int type = (int) number(first(p, "follow_margin_type")).longValue();
        BigDecimal margin = number(first(p, "follow_margin"));
        BigDecimal ratio = number(first(p, "follow_margin_ratio"));
        int leverage = (int) number(first(p, "leverage")).longValue();
        if (type < 1 || type > 3) throw new ExchangeServer.ApiError(BAD_REQUEST, "Unknown margin type");
        if (type == 1 && (margin.compareTo(BigDecimal.TEN) < 0 || margin.compareTo(new BigDecimal("1000")) > 0)) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Margin per copy must be 10 to 1000 USDT");
        }
        if (type == 2 && ratio.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "Margin ratio required");
        if (leverage != -1 && (leverage < 1 || leverage > FuturesDesk.MAX_LEVERAGE)) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "Leverage must be 1 to " + FuturesDesk.MAX_LEVERAGE);
        }
        f.marginType = type;
        if (type == 1) f.margin = margin;
        if (type == 2) f.marginRatio = ratio;
        f.leverage = leverage;
        f.posiType = (int) number(first(p, "posi_type")).longValue() == 2 ? 2 : 1;
        f.stopLoss = (int) number(first(p, "stop_loss")).longValue();
        f.takeProfit = (int) number(first(p, "take_profit")).longValue();
        f.followExpert = "1".equals(first(p, "follow_expert"));
        f.instruments = new ArrayList<>();
        String names = first(p, "instrument_name_list");
        if (names != null) {
            for (com.google.gson.JsonElement e : JsonParser.parseString(names).getAsJsonArray()) f.instruments.add(e.getAsString());
        }
        if (!follows.contains(f)) follows.add(f);
        if (!registered.contains(user.uid)) registered.add(user.uid);
        return map("status", 1);
    }

    // ---- copying ----

    /** A trader's fill: an opening one opens the lead and its copies, a closing one closes them in proportion. */
    private void lead(Trader t, FuturesDesk.Order o, BigDecimal size, BigDecimal at, FuturesDesk.Position held) {
        boolean isLong = o.type == 1 || o.type == 3;
        String key = o.market.symbol + (isLong ? "2" : "3");
        if (o.opens()) {
            Lead l = new Lead(id(), o.market, isLong, o.leverage, at, size,
                    size.multiply(FuturesDesk.CONTRACT).multiply(at).divide(BigDecimal.valueOf(o.leverage), 8, RoundingMode.UP));
            Lead before = t.open.remove(key);
            if (before != null) { // an addition to the position: one lead order for the whole
                l = new Lead(before.id, o.market, isLong, o.leverage,
                        before.entry.multiply(before.size).add(at.multiply(size)).divide(before.size.add(size), 8, RoundingMode.HALF_UP),
                        before.size.add(size), before.margin.add(l.margin));
            }
            l.mode = o.mode;
            t.open.put(key, l);
            for (Follow f : followersOf(t)) copyOpen(f, l, size, at);
            return;
        }
        Lead l = t.open.get(key);
        if (l == null || held == null || held.size.signum() == 0) return;
        BigDecimal part = size.divide(held.size, 8, RoundingMode.HALF_UP).min(BigDecimal.ONE);
        Lead done = new Lead(id(), l.market, isLong, l.leverage, l.entry, size.min(l.size),
                l.margin.multiply(part).setScale(8, RoundingMode.HALF_UP));
        done.exit = at;
        done.closed = System.currentTimeMillis() / 1000;
        done.profit = done.pnl();
        t.closed.add(done);
        l.size = l.size.subtract(done.size);
        l.margin = l.margin.subtract(done.margin);
        if (l.size.signum() <= 0) t.open.remove(key);
        for (Copy c : new ArrayList<>(copies)) {
            if (c.lead == l && c.closed == 0) close(c, c.size.multiply(part).setScale(0, RoundingMode.HALF_UP).max(BigDecimal.ONE).min(c.size), at);
        }
    }

    /**
     * A follower's copy of an opening fill: the margin the follow gives (fixed, a ratio of the
     * trader's, or the trader's own), at the follow's leverage or the trader's; a whole number of
     * contracts. Not copied when the contract is not followed, the copy comes to less than one
     * contract, or the follow account's available USDT does not cover margin and fee.
     */
    private void copyOpen(Follow f, Lead l, BigDecimal size, BigDecimal at) {
        if (!f.instruments.isEmpty() && !f.instruments.contains(name(l.market))) return;
        int leverage = f.leverage < 0 ? l.leverage : f.leverage;
        BigDecimal traderMargin = size.multiply(FuturesDesk.CONTRACT).multiply(at).divide(BigDecimal.valueOf(l.leverage), 8, RoundingMode.UP);
        BigDecimal margin = f.marginType == 1 ? f.margin : f.marginType == 2 ? traderMargin.multiply(f.marginRatio) : traderMargin;
        BigDecimal contracts = margin.multiply(BigDecimal.valueOf(leverage)).divide(at.multiply(FuturesDesk.CONTRACT), 0, RoundingMode.DOWN);
        if (contracts.signum() <= 0) return;
        margin = contracts.multiply(FuturesDesk.CONTRACT).multiply(at).divide(BigDecimal.valueOf(leverage), 8, RoundingMode.UP);
        BigDecimal fee = contracts.multiply(FuturesDesk.CONTRACT).multiply(at).multiply(FuturesDesk.TAKER).setScale(8, RoundingMode.UP);
        BigDecimal[] w = state.wallet(f.follower, "follow", "USDT");
        if (w[0].compareTo(margin.add(fee)) < 0) return;
        w[0] = w[0].subtract(margin).subtract(fee);
        w[1] = w[1].add(margin);
        f.follower.version++;
        copies.add(new Copy(id(), f, l, leverage, contracts, margin));
    }

    /** The user's open copy or, for a trader, open lead with this id (null: none). */
    private Lead openLead(ExchangeState.User user, String id) {
        for (Lead l : held(need(user))) if (l.id.equals(id)) return l;
        return null;
    }

    /**
     * Closes the user's open copy at the last price; a trader's lead closes with his futures position,
     * at the market through FuturesDesk, whose fill closes the copies as lead() does.
     */
    private void closeLead(ExchangeState.User user, Lead l) {
        if (l instanceof Copy) {
            close((Copy) l, l.size, l.market.last);
            return;
        }
        Map<String, String> q = new LinkedHashMap<>();
        q.put("instrument_id", l.market.symbol);
        q.put("type", l.isLong ? "5" : "6");
        futures().answer("contract/fastClosePosition", q, user);
    }

    /** Closes (part of) a copy at a price: the margin part and the profit return, less the trader's share of a profit and the fee. */
    private void close(Copy c, BigDecimal size, BigDecimal at) {
        BigDecimal part = size.divide(c.size, 8, RoundingMode.HALF_UP);
        BigDecimal margin = c.margin.multiply(part).setScale(8, RoundingMode.HALF_UP);
        Copy done = c;
        if (size.compareTo(c.size) < 0) { // the rest stays open as it was
            done = new Copy(id(), c.follow, c.lead, c.leverage, size, margin);
            copies.add(copies.indexOf(c), done);
            c.size = c.size.subtract(size);
            c.margin = c.margin.subtract(margin);
        }
        done.exit = at;
        done.closed = System.currentTimeMillis() / 1000;
        done.profit = done.pnl();
        BigDecimal fee = size.multiply(FuturesDesk.CONTRACT).multiply(at).multiply(FuturesDesk.TAKER).setScale(8, RoundingMode.UP);
        done.share = done.profit.signum() > 0 ? done.profit.multiply(c.follow.trader.shareRate).setScale(8, RoundingMode.DOWN) : BigDecimal.ZERO;
        BigDecimal[] w = state.wallet(c.follow.follower, "follow", "USDT");
        w[1] = w[1].subtract(done.margin);
        w[0] = w[0].add(done.margin).add(done.profit).subtract(done.share).subtract(fee);
        c.follow.follower.version++;
        if (done.share.signum() > 0) state.credit(c.follow.trader.user, "follow", "USDT", done.share);
    }

    /** Open copies whose loss reaches the follow's stop loss (or whose gain its take profit) close at the mark price. */
    private void settle() {
        for (Copy c : new ArrayList<>(copies)) {
            if (c.closed != 0 || c.margin.signum() == 0) continue;
            BigDecimal pct = c.pnl().multiply(BigDecimal.valueOf(100)).divide(c.margin, 4, RoundingMode.HALF_UP);
            if ((c.follow.stopLoss > 0 && pct.compareTo(BigDecimal.valueOf(-c.follow.stopLoss)) <= 0)
                    || (c.follow.takeProfit > 0 && pct.compareTo(BigDecimal.valueOf(c.follow.takeProfit)) >= 0)) {
                close(c, c.size, c.market.last);
            } else if (c.takeProfit != null && (c.isLong ? c.market.last.compareTo(c.takeProfit) >= 0 : c.market.last.compareTo(c.takeProfit) <= 0)
                    || c.stopLoss != null && (c.isLong ? c.market.last.compareTo(c.stopLoss) <= 0 : c.market.last.compareTo(c.stopLoss) >= 0)) {
                close(c, c.size, c.market.last); // the copy's own take profit or stop loss crossed by the last price
            }
        }
    }

    /** OrderListData.ListBean of a lead order or a copy: open (volume held) or closed (close price and profit). */
    private Map<String, Object> row(Lead l, String trader) {
        boolean open = l.closed == 0;
        BigDecimal pnl = l.pnl();
        String rate = l.margin.signum() == 0 ? "0" : plain(pnl.divide(l.margin, 4, RoundingMode.HALF_UP));
        Map<String, Object> r = map("order_id", l.id, "instrument_name", name(l.market), "direction", l.isLong ? 1 : 2,
                "leverage", l.leverage, "margin_mode", l.mode, "status", open ? "1" : "2", "order_price_type", "8",
                "open_price", l.market.text(l.entry), "order_price", l.market.text(l.entry), "total_order", plain(l.size),
                "volume_total_original", open ? l.size.longValue() : 0, "position", l.size.longValue(),
                "use_margin", plain(l.margin), "posi_margin", plain(l.margin), "last_price", l.market.lastText(),
                "market_price", l.market.lastText(), "unrealized_profit", plain(pnl), "unrealized_profit_rate", rate,
                "unrealized_profit_for_last", plain(pnl), "unrealized_profit_rate_for_last", rate,
                "close_price", open ? "" : l.market.text(l.exit), "close_volume_traded", open ? "0" : plain(l.size),
                "profit", plain(pnl), "profit_rate", rate, "close_pnl", open ? "0" : plain(pnl), "expert_name", trader,
                "open_time", l.opened, "close_time", l.closed, "order_time", l.opened, "open_fee", "0", "close_fee", "0",
                "commission_amount", "0", "liquidate_price", "0", "margin_ratio", "0", "add_margin_max", 0, "add_margin_count", 0,
                "priceDecimals", String.valueOf(l.market.pricePrecision));
        if (l instanceof Copy) r.put("profit_share", plain(((Copy) l).share));
        if (l.takeProfit != null) {
            r.put("stop_earn_trigger_price", l.market.text(l.takeProfit));
            r.put("stop_earn_trigger_price_type", l.takeProfitType);
        }
        if (l.stopLoss != null) {
            r.put("stop_loss_trigger_price", l.market.text(l.stopLoss));
            r.put("stop_loss_trigger_price_type", l.stopLossType);
        }
        return r;
    }

    // ---- the copy socket (CopyWebSocketClient: /follow/v1/ws/) ----

    /**
     * The listener of one copy socket: "server.auth" with the session token signs it in; the
     * channels it subscribes then carry the follow account's snapshot each second ("order.update":
     * the open copies, and a trader's open leads; "position.update": those summed per contract and
     * side; "account.update" and "contract_account.update": the account, a trader's contract account
     * with his futures figures; the pending and plan order channels: none here, copies fill at once). Frames go as bytes, as the app's socket reads them.
     */
    WebSocketListener socket() {
        synchronized (this) {
            if (timer == null) {
                timer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread th = new Thread(r, "copy-stand-in-feed");
                    th.setDaemon(true);
                    return th;
                });
                timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
            }
        }
        return new WebSocketListener() {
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
                sockets.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                sockets.remove(ws);
            }
        };
    }

    private void request(WebSocket ws, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int id = req.has("id") ? req.get("id").getAsInt() : 0;
        String event = req.has("event") && !req.get("event").isJsonNull() ? req.get("event").getAsString() : "";
        String code = "0";
        if (event.equals("server.auth")) {
            ExchangeState.User user = state.session(req.has("access_token") ? req.get("access_token").getAsString() : null);
            if (user == null) code = ExchangeServer.NO_SESSION;
            else sockets.put(ws, user);
        }
        ws.send(ByteString.encodeUtf8(gson.toJson(map("id", id, "event", event, "code", code, "msg", ""))));
        if (event.endsWith(".subscribe")) push(ws);
    }

    private void tick() {
        for (WebSocket ws : sockets.keySet()) push(ws);
    }

    private void push(WebSocket ws) {
        ExchangeState.User user = sockets.get(ws);
        if (user == null) return;
        List<Object> open = new ArrayList<>();
        List<Object> positions;
        Map<String, Object> account;
        Map<String, Object> contract;
        synchronized (state) {
            settle();
            List<Lead> held = held(user);
            Trader t = traders.get(user.uid);
            for (Lead l : held) open.add(row(l, leader(l)));
            positions = sums(held);
            account = accountInfo(user);
            contract = t == null ? account : leadAccount(user, account);
        }
        for (String event : Arrays.asList("order.update", "open_order.update", "algo_order.update", "position.update")) {
            ws.send(ByteString.encodeUtf8(gson.toJson(map("id", 0, "event", event, "code", "0", "full_data", true,
                    "data", event.equals("order.update") ? open : event.equals("position.update") ? positions : Collections.emptyList()))));
        }
        ws.send(ByteString.encodeUtf8(gson.toJson(map("id", 0, "event", "account.update", "code", "0", "data", account))));
        ws.send(ByteString.encodeUtf8(gson.toJson(map("id", 0, "event", "contract_account.update", "code", "0", "data", contract))));
    }

    /** The nickname of the trader a copy follows or a lead is of. */
    private String leader(Lead l) {
        if (l instanceof Copy) return ((Copy) l).follow.trader.nick;
        for (Trader t : traders.values()) if (t.open.containsValue(l)) return t.nick;
        return "";
    }

    /**
     * position.update's rows: open copies or leads summed per contract and side, each row keyed by
     * contract and side (no order id), its entry the size-weighted average.
     */
    private List<Object> sums(List<Lead> held) {
        Map<String, Lead> bySide = new LinkedHashMap<>();
        for (Lead l : held) {
            String key = l.market.symbol + (l.isLong ? "2" : "3");
            Lead s = bySide.get(key);
            BigDecimal size = s == null ? l.size : s.size.add(l.size);
            BigDecimal entry = s == null ? l.entry : s.entry.multiply(s.size).add(l.entry.multiply(l.size)).divide(size, 8, RoundingMode.HALF_UP);
            Lead sum = new Lead("", l.market, l.isLong, l.leverage, entry, size, s == null ? l.margin : s.margin.add(l.margin));
            sum.mode = l.mode;
            bySide.put(key, sum);
        }
        List<Object> rows = new ArrayList<>();
        for (Lead sum : bySide.values()) rows.add(row(sum, ""));
        return rows;
    }

    /** A trader's contract account on the copy socket: the futures USDT his leads' margin is paid from (FuturesDesk's figures). */
    private Map<String, Object> leadAccount(ExchangeState.User user, Map<String, Object> account) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("instrument_id", state.perps.values().iterator().next().symbol);
        Map<?, ?> futures = (Map<?, ?>) futures().answer("contract/memberInstrumentInfo", q, user);
        Map<String, Object> contract = new LinkedHashMap<>(account);
        contract.put("available", futures.get("available"));
        contract.put("unreal_profit", futures.get("unrealized_profit"));
        contract.put("isolate_unreal_profit", futures.get("isolate_unrealized_profit"));
        return contract;
    }

    /** The user's open copies and, for a trader, his open leads. */
    private List<Lead> held(ExchangeState.User user) {
        List<Lead> held = new ArrayList<>();
        for (Copy c : copies) if (c.follow.follower == user && c.closed == 0) held.add(c);
        Trader t = traders.get(user.uid);
        if (t != null) held.addAll(t.open.values());
        return held;
    }

    private ExchangeServer.Desk futures() {
        for (ExchangeServer.Desk d : server.desks) if (d instanceof FuturesDesk) return d;
        throw new IllegalStateException("no futures desk");
    }

    // ---- helpers ----

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /** One page of a list: {"list", "page": {cur_page, total_page, page_size, count}}. */
    static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        String asked = first(p, "size", "page_size", "limit");
        int size = asked == null ? 20 : Math.max(1, (int) number(asked).longValue());
        int page = Math.max(1, (int) number(first(p, "page")).longValue());
        int total = Math.max(1, (all.size() + size - 1) / size);
        List<Object> list = page > total ? new ArrayList<>() : all.subList((page - 1) * size, Math.min(all.size(), page * size));
        return map("list", new ArrayList<>(list), "page", map("cur_page", page, "total_page", total, "page_size", size, "count", all.size()));
    }

    private String id() {
        return String.valueOf(nextId++);
    }
}
