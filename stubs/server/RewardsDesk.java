/*
 * Stand-in written for this build: the rewards endpoints of the exchange backend stand-in
 * (server.ExchangeServer). The NFT wallet ("gamefi": NFTs held per user, coins moved between it
 * and the spot account), red packets (a grant takes the total from the sender's spot balance and
 * splits it into shares; each other user claims one share by its code), the candy boxes (a claim
 * locks the box's coin for its days and pays its candies), the DFT trade reward (claimed once a day
 * from the day's filled spot trades) with DFT lock / unlock and its history, the experience-fund
 * activities (apply, reach, gain) with the bonuses gained, the invite code and the invite reward.
 * State lives here, keyed by the user's uid; balances are the ExchangeState wallets.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;


import static server.ExchangeServer.BAD_REQUEST;
import static server.ExchangeServer.NOT_ENOUGH;
import static server.ExchangeServer.first;
import static server.ExchangeServer.need;
import static server.ExchangeServer.number;
import static server.ExchangeServer.plain;
import static server.MarketFeed.map;

public final class RewardsDesk implements ExchangeServer.Desk {

    /** This user has claimed this packet already (the claim page shows the refusal). */
    static final String CLAIMED = "280011";
    /** Every share of the packet is gone. */
    static final String FULLY_CLAIMED = "280010";
    /** Not enough of the box's coin to lock. */
    static final String LOCK_SHORT = "230029";
    /** The box's per-user limit is reached. */
    static final String BOX_LIMIT = "230099";

    /** ETH paid to a sender when a claim brings a new member in. */
    static final BigDecimal INVITE_AWARD = new BigDecimal("0.001");
    /** USDT of filled spot trades a day needs before its DFT reward can be claimed. */
    static final int TRADE_TARGET = 10;
    private static final long DAY = 24 * 3600;

    static final class Packet {
        final int id;
        final String code;
        final ExchangeState.User sender;
        final String coin;
        final int type; // 1 random, 2 fixed
        final BigDecimal amount; // as the app reads it: the total, for a fixed packet each share's (the app multiplies it by the count)
        final List<BigDecimal> shares = new ArrayList<>();
        final List<Object[]> claims = new ArrayList<>(); // {user, amount, time, new member}
        final long time = now();
        Packet(int id, String code, ExchangeState.User sender, String coin, int type, BigDecimal amount) {
            this.id = id;
            this.code = code;
            this.sender = sender;
            this.coin = coin;
            this.type = type;
            this.amount = amount;
        }
        BigDecimal total() {
            BigDecimal t = BigDecimal.ZERO;
            for (BigDecimal s : shares) t = t.add(s);
            for (Object[] c : claims) t = t.add((BigDecimal) c[1]);
            return t;
        }
        int count() {
            return shares.size() + claims.size();
        }
    }

    static final class Box {
        final String id;
        final String candy;
        final String lockCoin;
        final BigDecimal minLock;
        final int days;
        final BigDecimal rate; // candies per locked unit
        final int maxClaims;
        final int type; // 0 coming, 1 now, 2 passed
        BigDecimal left;
        Box(String id, String candy, String lockCoin, String minLock, int days, String rate, String left, int maxClaims, int type) {
            this.id = id;
            this.candy = candy;
            this.lockCoin = lockCoin;
            this.minLock = new BigDecimal(minLock);
            this.days = days;
            this.rate = new BigDecimal(rate);
            this.left = new BigDecimal(left);
            this.maxClaims = maxClaims;
            this.type = type;
        }
        BigDecimal reward() {
            return minLock.multiply(rate).multiply(BigDecimal.valueOf(days));
        }
    }

    /** One user's rewards. */
    static final class Holder {
        final List<Map<String, Object>> nfts = new ArrayList<>();
        final List<Object[]> locks = new ArrayList<>(); // {box, amount, reward, start, end, sn, unlocked}
        final Map<String, Integer> boxClaims = new LinkedHashMap<>();
        String rewardClaimedDay;
        String rewardQuote; // the day and traded amount today's reward was priced for
        BigDecimal rewardPrice;
        final List<Object[]> rewardDays = new ArrayList<>(); // {day, amount}
        final Map<Integer, Integer> activities = new LinkedHashMap<>(); // activity -> user_status
        final List<Object[]> gains = new ArrayList<>(); // {amount, type, time}
        final List<Object[]> expends = new ArrayList<>();
        ExchangeState.User inviter;
        BigDecimal inviteAward = BigDecimal.ZERO;
    }

    /** The experience activities: id, category, reward (USDT), apply needed, USDT spot trades needed. */
    private static final Object[][] ACTIVITIES = {
            {101, 1, "10", 0, 0},
            {102, 2, "50", 1, 1000},
    };

    private final ExchangeServer server;
    private final Map<String, Holder> holders = new LinkedHashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private final List<Box> boxes = Arrays.asList(
            new Box("1", "DFT", "USDT", "100", 7, "0.01", "5000", 1, 1),
            new Box("2", "SOL", "ETH", "1", 30, "0.001", "20", 2, 1),
            new Box("3", "DFT", "USDT", "500", 14, "0.02", "10000", 1, 0),
            new Box("4", "ETH", "USDT", "1000", 30, "0.0001", "0", 1, 2));

    RewardsDesk(ExchangeServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        synchronized (server.state) {
            switch (path) {
                // NFT wallet
                case "gamefi/v1/account/nft_list":
                    return nftList(need(user), p);
                case "gamefi/v1/currency_list": {
                    List<Object> list = new ArrayList<>();
                    for (String mark : new String[]{"USDT", "ETH"}) {
                        ExchangeState.Coin c = server.state.coins.get(mark);
                        list.add(map("currency_id", String.valueOf(c.id), "currency_mark", c.mark, "currency_name", c.name,
                                "currency_logo", "", "precision", String.valueOf(c.precision)));
                    }
                    return list;
                }
                case "gamefi/v1/account/balance_list":
                    return gamefiBalances(need(user));
                case "gamefi/v1/account/balance_total": {
                    BigDecimal total = BigDecimal.ZERO;
                    for (String mark : new String[]{"USDT", "ETH"}) {
                        total = total.add(server.state.wallet(need(user), "gamefi", mark)[0].multiply(server.state.usdtPrice(mark)));
                    }
                    return map("total", plain(total.setScale(2, RoundingMode.HALF_UP)));
                }
                case "gamefi/v1/account/transfer":
                    return gamefiTransfer(need(user), p);
                case "otc/get_asset_info": { // the spot balance of the selected coin
                    String coin = String.valueOf(first(p, "selected_currency")).toUpperCase();
                    BigDecimal[] w = server.state.wallet(need(user), "spot", coin);
                    return map("main", plain(w[0]), "currency_mark", coin, "quota", "0");
                }
                // red packets
                case "redpacket/memberInfo":
                    return memberInfo(need(user));
                case "redpacket/verifyRedPacket":
                case "redpacket/grant":
                    return grant(need(user), p);
                case "redpacket/receive":
                case "redpacket/gain":
                    return receive(need(user), first(p, "code", "rp_code"));
                case "redpacket/v1/detail":
                case "redpacket/active":
                    return detail(packet(first(p, "rp_id")), user);
                case "redpacket/detailRecord":
                    return claimRecords(packet(first(p, "rp_id")), user, (int) Math.max(1, number(first(p, "page")).intValue()));
                case "redpacket/grantRecord":
                case "redpacket/gainRecord":
                    return records(need(user), path.endsWith("grantRecord"), p);
                case "redpacket/statis":
                    return statis(need(user), "2".equals(first(p, "operate_type")));
                case "redpacket/recordLoop": {
                    List<Object> list = new ArrayList<>();
                    for (Packet k : packets) {
                        for (Object[] c : k.claims) {
                            list.add(map("username", ((ExchangeState.User) c[0]).account, "amount", plain((BigDecimal) c[1]), "currency_mark", k.coin));
                        }
                    }
                    return map("list", list);
                }
                case "redpacket/invcode":
                case "redpacket/getInvitation":
                    return map("invitation", inviteCode(need(user)));
                case "redpacket/generateShortUrl":
                    return map("short_url", "https://s.exchange.example/" + Integer.toHexString(String.valueOf(first(p, "long_url")).hashCode()));
                // invite
                case "invite": {
                    String code = inviteCode(need(user));
                    String url = "https://www.exchange.example/register?inv=" + code;
                    return map("invite", code, "url", url, "androidurl", url + "&os=android", "iosurl", url + "&os=ios");
                }
                case "newinvite/number": // the ETH the user's invitations earned
                    return map("number", plain(holder(need(user)).inviteAward));
                // candy boxes
                case "ellatix/get_box_list":
                    return boxList(user, (int) number(first(p, "box_type")).intValue());
                case "ellatix/check_box":
                    return checkBox(need(user), box(first(p, "candy_id")));
                case "ellatix/claim_box":
                    return claimBox(need(user), box(first(p, "candy_id")));
                case "ellatix/lplist":
                    return lockList(need(user), (int) number(first(p, "locked_status")).intValue());
                case "ellatix/get_box_data":
                case "ellatix/my_amount": {
                    BigDecimal total = BigDecimal.ZERO;
                    if (user != null) for (Object[] l : holder(user).locks) total = total.add((BigDecimal) l[2]);
                    return map("total_receive_amount", plain(total), "total_candy_amount", plain(total), "list", new ArrayList<>());
                }
                case "ellatix/glist": {
                    List<Object> list = new ArrayList<>();
                    for (Map.Entry<String, Holder> e : holders.entrySet()) {
                        for (Object[] l : e.getValue().locks) {
                            list.add(map("show_uid", e.getKey(), "reward_num", plain((BigDecimal) l[2]), "candy_currency_mark", ((Box) l[0]).candy));
                        }
                    }
                    return map("list", list);
                }
                // DFT trade reward, lock and unlock
                case "dft/trade_reward_info":
                    return tradeReward(need(user));
                case "dft/trade_reward_receive":
                    return claimTradeReward(need(user));
                case "dft/lockedadd":
                    return lockDft(need(user), number(first(p, "locked_num")), true);
                case "dft/unlockedadd":
                    return lockDft(need(user), number(first(p, "unlocked_num")), false);
                case "dft/mining_fb_info":
                    return miningInfo(need(user));
                case "dft/fb_history": {
                    List<Object> list = new ArrayList<>();
                    List<Object[]> days = holder(need(user)).rewardDays;
                    for (int i = days.size() - 1; i >= 0; i--) {
                        list.add(map("c_day", days.get(i)[0], "fb_currency_list",
                                Arrays.asList(map("currency_mark", "DFT", "fb_num", plain((BigDecimal) days.get(i)[1]), "currency_logo", ""))));
                    }
                    return map("total_num", list.size(), "total_page", 1, "n_page", "1", "list", list);
                }
                // experience funds
                case "contract/experience/activity_list":
                case "contract/experience/activity_list_login":
                    return activities(user);
                case "contract/experience/activity_apply":
                    return apply(need(user), (int) number(first(p, "activity_id")).intValue());
                case "contract/experience/activity_gain_experience":
                    return gain(need(user), (int) number(first(p, "activity_id")).intValue());
                case "contract/experience/activity_detail":
                    return activityDetail(activity((int) number(first(p, "activity_id")).intValue()));
                case "contract/experience/banner_config":
                    return map("list", map("activity_total_num", String.valueOf(ACTIVITIES.length), "activity_status", "1",
                            "activity_rule_key", "Exe_activity_rule", "minutes_before_deadline", 0, "group_link_key", "",
                            "help_center_key", "", "new_treatment_tips_key", "Exe_new_tips", "common_question_key", "Exe_questions"));
                case "contract/experience/user_experience_info":
                    return experienceInfo(need(user));
                case "contract/experience/gain_list":
                case "contract/experience/expend_list":
                    return bonusPage(need(user), path.endsWith("gain_list"), (int) Math.max(1, number(first(p, "page")).intValue()));
                case "contract/experience/record_loop": {
                    List<Object> list = new ArrayList<>();
                    for (Map.Entry<String, Holder> e : holders.entrySet()) {
                        for (Object[] g : e.getValue().gains) list.add(map("u", e.getKey(), "a", plain((BigDecimal) g[0]), "c", "USDT", "n", ""));
                    }
                    return list;
                }
                default:
                    return null;
            }
        }
    }

    private Holder holder(ExchangeState.User user) {
        return holders.computeIfAbsent(user.uid, k -> new Holder());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /** A time as the lock list shows it. */
    private static String time(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    /** The user's invite code: "C" and the uid. */
    static String inviteCode(ExchangeState.User user) {
        return "C" + user.uid;
    }

    // ---- NFT wallet ----

    /** The two NFTs each account holds from its first visit (minted to it here), newest first. */
    private Object nftList(ExchangeState.User user, Map<String, String> p) {
        Holder h = holder(user);
        if (h.nfts.isEmpty()) {
            int base = Integer.parseInt(user.uid) % 10000 * 10;
            h.nfts.add(nft(base + 1, "Genesis Pass #" + (base + 1), 1, "120"));
            h.nfts.add(nft(base + 2, "Trader Badge #" + (base + 2), 2, "45.5"));
        }
        int page = Math.max(1, number(first(p, "page")).intValue());
        int size = Math.max(1, number(first(p, "size")).intValue());
        int pages = Math.max(1, (h.nfts.size() + size - 1) / size);
        List<Object> list = new ArrayList<>(h.nfts.subList(Math.min(h.nfts.size(), (page - 1) * size), Math.min(h.nfts.size(), page * size)));
        return map("list", list, "page", map("count", h.nfts.size(), "cur_page", page, "page_size", size, "total_page", pages));
    }

    private static Map<String, Object> nft(int id, String name, int status, String price) {
        return map("nft_id", id, "nft_name", name, "nft_desc", name, "nft_url", "", "status", status, "latest_price", price,
                "latest_price_currency", "USDT", "latest_price_currency_id", 1, "latest_sell_price", price, "latest_sell_currency", "USDT",
                "latest_sell_currency_id", 1, "chain_name", "ETH", "chain_logo_url", "", "chain_url", "", "is_blind", 0,
                "belong_creator", 0, "primary_status", 0, "primary_type", 0, "fee_currency", "ETH", "fee_withdraw", "0.001", "expire_timestamp", 0);
    }

    private Object gamefiBalances(ExchangeState.User user) {
        List<Object> list = new ArrayList<>();
        for (String mark : new String[]{"USDT", "ETH"}) {
            BigDecimal[] w = server.state.wallet(user, "gamefi", mark);
            ExchangeState.Coin c = server.state.coins.get(mark);
            list.add(map("currency", mark, "currency_english", c.name, "currency_logo", "", "available", plain(w[0]),
                    "balance", plain(w[0].add(w[1])), "bid_frozen", "0", "offer_frozen", plain(w[1]),
                    "balance_estimate", plain(w[0].add(w[1]).multiply(server.state.usdtPrice(mark)).setScale(2, RoundingMode.HALF_UP))));
        }
        return list;
    }

    /** from / to: 2 the NFT wallet, 1 the spot account. */
    private Object gamefiTransfer(ExchangeState.User user, Map<String, String> p) {
        String coin = first(p, "currency");
        BigDecimal amount = number(first(p, "amount"));
        if (coin == null || amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "Enter the amount");
        String from = "2".equals(first(p, "from")) ? "gamefi" : "spot";
        String to = "2".equals(first(p, "to")) ? "gamefi" : "spot";
        if (!server.state.transfer(user, coin.toUpperCase(), from, to, amount)) {
            throw new ExchangeServer.ApiError(NOT_ENOUGH, "Insufficient balance");
        }
        return map("quota", plain(server.state.wallet(user, to, coin.toUpperCase())[0]));
    }

    // ---- red packets ----

    private Object memberInfo(ExchangeState.User user) {
        List<Object> currencies = new ArrayList<>();
        for (String mark : new String[]{"USDT", "BTC", "ETH"}) {
            ExchangeState.Coin c = server.state.coins.get(mark);
            BigDecimal num = server.state.wallet(user, "spot", mark)[0];
            currencies.add(map("currency_id", String.valueOf(c.id), "currency_mark", mark, "currency_icon", "",
                    "accuracy_num", c.precision, "num", plain(num), "minStep", BigDecimal.ONE.movePointLeft(c.precision).toPlainString()));
        }
        return map("ga_open", server.accounts.sec(user).googleSecret == null ? 0 : 1, "min_grant_num", 1, "currency_list", currencies); // the account's authenticator
    }

    /** Takes the total from the sender's spot balance and splits it into num shares. */
    private Object grant(ExchangeState.User user, Map<String, String> p) {
        String verify = first(p, "verify_code", "qa_vcode");
        String secret = server.accounts.sec(user).googleSecret; // the secret the account bound, null if none
        if (secret == null || verify == null || !AccountDesk.Totp.accepts(secret, verify)) {
            throw new ExchangeServer.ApiError(AccountDesk.WRONG_GOOGLE);
        }
        int type = "2".equals(first(p, "bundle_string", "rp_type")) ? 2 : 1;
        int num = number(first(p, "num_value", "num")).intValue();
        BigDecimal amount = number(first(p, "amount"));
        String code = first(p, "code", "rp_code");
        ExchangeState.Coin coin = null;
        for (ExchangeState.Coin c : server.state.coins.values()) {
            if (String.valueOf(c.id).equals(first(p, "order_id", "currency_id"))) coin = c;
        }
        if (coin == null || num < 1 || amount.signum() <= 0 || code == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "Fill in the red packet");
        for (Packet k : packets) {
            if (k.code.equalsIgnoreCase(code) && !k.shares.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "This code is in use");
        }
        // the amount is what the form's field says: "Amount per red packet" for a random one, "Total amount" for a fixed one
        BigDecimal total = type == 1 ? amount.multiply(BigDecimal.valueOf(num)) : amount;
        BigDecimal unit = BigDecimal.ONE.movePointLeft(coin.precision);
        if (type == 1 && total.compareTo(unit.multiply(BigDecimal.valueOf(num))) < 0) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "The amount is too small for " + num + " packets");
        }
        BigDecimal each = total.divide(BigDecimal.valueOf(num), coin.precision, RoundingMode.DOWN);
        if (type == 2 && (each.signum() == 0 || each.multiply(BigDecimal.valueOf(num)).compareTo(total) != 0)) {
            throw new ExchangeServer.ApiError(BAD_REQUEST, "A fixed amount must split evenly into " + num + " packets");
        }
        BigDecimal[] w = server.state.wallet(user, "spot", coin.mark);
        if (w[0].compareTo(total) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "Insufficient balance");
        w[0] = w[0].subtract(total);
        Packet k = new Packet(packets.size() + 1, code, user, coin.mark, type, type == 2 ? each : total);
        if (type == 2) {
            for (int i = 0; i < num; i++) k.shares.add(each);
        } else { // each share at least one unit, the rest spread at random
            Random random = new Random(k.id);
            BigDecimal rest = total.subtract(unit.multiply(BigDecimal.valueOf(num)));
            for (int i = 0; i < num; i++) {
                BigDecimal extra = i == num - 1 ? rest
                        : rest.multiply(BigDecimal.valueOf(random.nextInt(100) * 2 / (double) (num - i) / 100)).setScale(coin.precision, RoundingMode.DOWN).min(rest);
                rest = rest.subtract(extra);
                k.shares.add(unit.add(extra));
            }
        }
        packets.add(k);
        return map("rp_id", String.valueOf(k.id), "rp_code", k.code, "amount", plain(total), "rmb_price", plain(rmb(k.coin, total)),
                "invitation", inviteCode(user), "invite_award", plain(INVITE_AWARD), "new_member", 0, "rp_coin_type", 0, "kyc_expire", 0);
    }

    private BigDecimal rmb(String coin, BigDecimal amount) {
        return amount.multiply(server.state.usdtPrice(coin)).multiply(new BigDecimal("7.1")).setScale(2, RoundingMode.HALF_UP);
    }

    /** One share to a user who has none of this packet yet; a first claim makes the sender the claimer's inviter. */
    private Object receive(ExchangeState.User user, String code) {
        Packet k = null;
        for (Packet c : packets) if (code != null && c.code.equalsIgnoreCase(code.trim())) k = c;
        if (k == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "No red packet has this code");
        for (Object[] c : k.claims) {
            if (c[0] == user) {
                throw new ExchangeServer.ApiError(CLAIMED, "You have claimed this red packet");
            }
        }
        if (k.shares.isEmpty()) throw new ExchangeServer.ApiError(FULLY_CLAIMED, "All shares are claimed");
        BigDecimal share = k.shares.remove(0);
        server.state.credit(user, "spot", k.coin, share);
        Holder h = holder(user);
        boolean newMember = h.inviter == null && user != k.sender && holder(k.sender).inviter != user;
        if (newMember) {
            h.inviter = k.sender;
            holder(k.sender).inviteAward = holder(k.sender).inviteAward.add(INVITE_AWARD);
            server.state.credit(k.sender, "spot", "ETH", INVITE_AWARD);
        }
        k.claims.add(new Object[]{user, share, now(), newMember});
        return map("rp_id", String.valueOf(k.id), "rp_code", k.code, "amount", plain(share), "rmb_price", plain(rmb(k.coin, share)),
                "new_member", newMember ? 1 : 0, "invitation", inviteCode(user), "invite_award", plain(INVITE_AWARD), "rp_coin_type", 0, "kyc_expire", 0);
    }

    private Packet packet(String id) {
        for (Packet k : packets) if (String.valueOf(k.id).equals(id)) return k;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "No such red packet");
    }

    private Object detail(Packet k, ExchangeState.User user) {
        BigDecimal gained = BigDecimal.ZERO;
        for (Object[] c : k.claims) gained = gained.add((BigDecimal) c[1]);
        return map("rp_id", k.id, "rp_code", k.code, "rp_type", k.type, "rp_coin_type", 0, "currency_mark", k.coin,
                "amount", plain(k.amount), "num", k.count(), "gain_num", k.claims.size(), "gain_amount", plain(gained),
                "member_name", k.sender.account, "status", k.shares.isEmpty() ? 2 : 1, "invite_award", plain(INVITE_AWARD),
                "only_show_user_gain", user != null && user != k.sender);
    }

    private Object claimRecords(Packet k, ExchangeState.User user, int page) {
        BigDecimal max = BigDecimal.ZERO;
        for (Object[] c : k.claims) max = max.max((BigDecimal) c[1]);
        List<Object> data = new ArrayList<>();
        for (Object[] c : k.claims) {
            data.add(map("account", ((ExchangeState.User) c[0]).account, "amount", plain((BigDecimal) c[1]), "currency_mark", k.coin,
                    "you", c[0] == user ? "1" : "0", "status", 1, "is_max", k.shares.isEmpty() && ((BigDecimal) c[1]).compareTo(max) == 0 ? 1 : 0,
                    "gain_time", c[2], "kyc_expire", 0));
        }
        return page(data, page, 20);
    }

    private static Map<String, Object> page(List<Object> all, int page, int size) {
        int last = Math.max(1, (all.size() + size - 1) / size);
        List<Object> data = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return map("current_page", page, "last_page", last, "per_page", size, "total", all.size(), "data", data);
    }

    /** Packets the user sent (grantRecord) or the shares the user claimed (gainRecord), newest first. */
    private Object records(ExchangeState.User user, boolean sent, Map<String, String> p) {
        long start = number(first(p, "start")).longValue();
        long end = number(first(p, "end")).longValue();
        List<Object> all = new ArrayList<>();
        for (int i = packets.size() - 1; i >= 0; i--) {
            Packet k = packets.get(i);
            if (sent && k.sender == user && within(k.time, start, end)) {
                all.add(record(k, k.amount, k.time, k.claims.isEmpty() ? 0 : (long) k.claims.get(k.claims.size() - 1)[2]));
            }
            if (!sent) {
                for (Object[] c : k.claims) {
                    if (c[0] == user && within((long) c[2], start, end)) all.add(record(k, (BigDecimal) c[1], k.time, (long) c[2]));
                }
            }
        }
        return page(all, (int) Math.max(1, number(first(p, "page")).intValue()), 10);
    }

    private static boolean within(long time, long start, long end) {
        return (start <= 0 || time >= start) && (end <= 0 || time <= end);
    }

    private Map<String, Object> record(Packet k, BigDecimal amount, long created, long gained) {
        return map("rp_id", String.valueOf(k.id), "rp_type", k.type, "member_name", k.sender.account, "amount", plain(amount),
                "currency_mark", k.coin, "num", k.count(), "gain_num", String.valueOf(k.claims.size()), "status", k.shares.isEmpty() ? 2 : 1,
                "rmb_price", plain(rmb(k.coin, amount)), "create_time", String.valueOf(created), "gain_time", String.valueOf(gained), "kyc_expire", 0);
    }

    private Object statis(ExchangeState.User user, boolean sent) {
        int count = 0;
        BigDecimal usdt = BigDecimal.ZERO;
        for (Packet k : packets) {
            if (sent && k.sender == user) {
                count++;
                usdt = usdt.add(k.total().multiply(server.state.usdtPrice(k.coin)));
            }
            if (!sent) {
                for (Object[] c : k.claims) {
                    if (c[0] == user) {
                        count++;
                        usdt = usdt.add(((BigDecimal) c[1]).multiply(server.state.usdtPrice(k.coin)));
                    }
                }
            }
        }
        return map("total_count", count, "total_num", String.valueOf(count), "total_price_usdt", plain(usdt.setScale(2, RoundingMode.HALF_UP)));
    }

    /** The authenticator's code for this 30 s step (AccountDesk's RFC 6238 codes), as the user's app shows it. */
    public static String authenticatorCode(String base32Secret, long step) {
        return AccountDesk.Totp.at(base32Secret, step);
    }

    // ---- candy boxes ----

    private Box box(String id) {
        for (Box b : boxes) if (b.id.equals(id)) return b;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "No such box");
    }

    private Object boxList(ExchangeState.User user, int type) {
        List<Object> list = new ArrayList<>();
        for (Box b : boxes) {
            if (b.type != type) continue;
            list.add(map("candy_id", b.id, "currency_mark", b.candy, "currency_name", b.candy, "candy_pic", "", "candy_intro", b.candy + " box",
                    "en_candy_intro", b.candy + " box", "locked_currency_mark", b.lockCoin, "locked_currency_id", String.valueOf(server.state.coins.get(b.lockCoin).id),
                    "base_currency_mark", b.lockCoin, "base_currency_id", String.valueOf(server.state.coins.get(b.lockCoin).id),
                    "min_locked_num", plain(b.minLock), "min_locked_days", String.valueOf(b.days), "max_locked_days", String.valueOf(b.days),
                    "now_rate", plain(b.rate), "next_rate", plain(b.rate), "max_reward_num", String.valueOf(b.maxClaims),
                    "candy_total", plain(b.left.add(claimed(b))), "candy_amount", plain(b.reward()), "residue_candy_total", plain(b.left),
                    "countdown_time", "0", "is_trade", 1));
        }
        return map("list", list, "n_page", 1, "total_page", 1, "total_num", list.size());
    }

    private BigDecimal claimed(Box b) {
        BigDecimal total = BigDecimal.ZERO;
        for (Holder h : holders.values()) for (Object[] l : h.locks) if (l[0] == b) total = total.add((BigDecimal) l[2]);
        return total;
    }

    /** What a claim would lock and pay; refused past the per-user limit or the balance. */
    private Object checkBox(ExchangeState.User user, Box b) {
        if (b.type != 1 || b.left.compareTo(b.reward()) < 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "This box is closed");
        if (holder(user).boxClaims.getOrDefault(b.id, 0) >= b.maxClaims) throw new ExchangeServer.ApiError(BOX_LIMIT, "Box limit reached");
        if (server.state.wallet(user, "spot", b.lockCoin)[0].compareTo(b.minLock) < 0) {
            throw new ExchangeServer.ApiError(LOCK_SHORT, "Insufficient " + b.lockCoin);
        }
        return map("is_reward_one", 0, "locked_num", plain(b.minLock), "locked_days", b.days, "receive_num", plain(b.reward()));
    }

    /** Locks the box's coin for its days and pays its candies. */
    private Object claimBox(ExchangeState.User user, Box b) {
        checkBox(user, b);
        BigDecimal[] w = server.state.wallet(user, "spot", b.lockCoin);
        w[0] = w[0].subtract(b.minLock);
        w[1] = w[1].add(b.minLock);
        server.state.credit(user, "spot", b.candy, b.reward());
        b.left = b.left.subtract(b.reward());
        Holder h = holder(user);
        h.boxClaims.merge(b.id, 1, Integer::sum);
        long start = now();
        h.locks.add(new Object[]{b, b.minLock, b.reward(), start, start + b.days * DAY, h.locks.size() + 1, false});
        return map("is_reward_one", 0, "locked_num", plain(b.minLock), "locked_days", b.days, "receive_num", plain(b.reward()));
    }

    /** locked_status 1: locks still running; 2: those whose days have ended (their coin back in the balance). */
    private Object lockList(ExchangeState.User user, int status) {
        List<Object> list = new ArrayList<>();
        for (Object[] l : holder(user).locks) {
            Box b = (Box) l[0];
            boolean ended = now() >= (long) l[4];
            if (ended && !(boolean) l[6]) { // unlocks once: the frozen coin goes back
                BigDecimal[] w = server.state.wallet(user, "spot", b.lockCoin);
                w[1] = w[1].subtract((BigDecimal) l[1]);
                w[0] = w[0].add((BigDecimal) l[1]);
                l[6] = true;
            }
            if (ended == (status == 2)) {
                list.add(map("sn", l[5], "candy_currency_mark", b.candy, "locked_currency_mark", b.lockCoin, "locked_num", plain((BigDecimal) l[1]),
                        "reward_num", plain((BigDecimal) l[2]), "locked_start_time", time((long) l[3]), "locked_end_time", time((long) l[4])));
            }
        }
        return map("list", list, "n_page", 1, "total_page", 1, "total_num", list.size());
    }

    // ---- DFT trade reward, lock and unlock ----

    /** USDT value of the user's spot orders filled today. */
    private int tradedToday(ExchangeState.User user) {
        BigDecimal total = BigDecimal.ZERO;
        String today = day(now());
        for (ExchangeState.Order o : user.orders) {
            if (o.status == 1 && day(o.time).equals(today)) {
                total = total.add(o.dealt.multiply(o.avgPrice).multiply(server.state.usdtPrice(o.market.quote.mark)));
            }
        }
        return total.intValue();
    }

    /** Today's reward: 1% of the day's traded USDT, paid in DFT at the price when that trading was first quoted. */
    private BigDecimal todayReward(ExchangeState.User user) {
        Holder h = holder(user);
        String quote = day(now()) + "/" + tradedToday(user);
        if (!quote.equals(h.rewardQuote)) {
            h.rewardQuote = quote;
            h.rewardPrice = server.state.usdtPrice("DFT");
        }
        return BigDecimal.valueOf(tradedToday(user)).divide(BigDecimal.valueOf(100)).divide(h.rewardPrice, 4, RoundingMode.DOWN);
    }

    private Object tradeReward(ExchangeState.User user) {
        Holder h = holder(user);
        int traded = tradedToday(user);
        boolean claimed = day(now()).equals(h.rewardClaimedDay);
        int status = claimed ? 1 : traded >= TRADE_TARGET ? 2 : 0;
        BigDecimal reward = claimed ? (BigDecimal) h.rewardDays.get(h.rewardDays.size() - 1)[1] : todayReward(user);
        BigDecimal total = BigDecimal.ZERO;
        for (Object[] d : h.rewardDays) total = total.add((BigDecimal) d[1]);
        return map("balance", plain(server.state.wallet(user, "spot", "DFT")[0]), "dft_price", plain(server.state.usdtPrice("DFT")),
                "extra_reward_status", status, "finish_trade_amount", traded, "wait_trade_amount", TRADE_TARGET,
                "locked_num", plain(dftLocked(user)), "virtual_locked_num", "0", "unlocked_process_num", "0",
                "reward_amount", plain(reward), "reward_list", Arrays.asList(rewardBean(reward)),
                "total_reward_amount", plain(total), "total_reward_list", Arrays.asList(rewardBean(total)),
                "trade_date", day(now()), "usd_rate", "1");
    }

    private Map<String, Object> rewardBean(BigDecimal amount) {
        return map("currency_id", String.valueOf(server.state.coins.get("DFT").id), "currency_mark", "DFT", "currency_logo", "", "reward_num", plain(amount));
    }

    private Object claimTradeReward(ExchangeState.User user) {
        Holder h = holder(user);
        if (day(now()).equals(h.rewardClaimedDay)) throw new ExchangeServer.ApiError(BAD_REQUEST, "Today's reward is claimed");
        if (tradedToday(user) < TRADE_TARGET) throw new ExchangeServer.ApiError(BAD_REQUEST, "Trade " + TRADE_TARGET + " USDT today first");
        BigDecimal reward = todayReward(user);
        server.state.credit(user, "spot", "DFT", reward);
        h.rewardClaimedDay = day(now());
        h.rewardDays.add(new Object[]{h.rewardClaimedDay, reward});
        return map("extra_fb_list", Arrays.asList(rewardBean(reward)));
    }

    /** My DFT rewards: the DFT locked now and the spot DFT beside it, with the claimed rewards in total. */
    private Object miningInfo(ExchangeState.User user) {
        Holder h = holder(user);
        BigDecimal total = BigDecimal.ZERO;
        for (Object[] d : h.rewardDays) total = total.add((BigDecimal) d[1]);
        BigDecimal locked = dftLocked(user);
        Map<String, Object> now = map("locked_num", plain(locked), "unlocked_process_num", "0", "usable_num", plain(locked),
                "balance", plain(server.state.wallet(user, "spot", "DFT")[0]), "reward_num", plain(total), "fb_amount", 0,
                "auto_fb_amount", "0", "extra_fb_amount", "0", "auto_fb_list", new ArrayList<>(), "extra_fb_list", new ArrayList<>(),
                "fb_date", day(now()), "trade_date", day(now()), "is_extra_fb", 0, "extra_reward_status", 0,
                "finish_trade_amount", tradedToday(user), "wait_trade_amount", TRADE_TARGET);
        return map("now", now, "total", map("total_reward_num", plain(total), "fb_currency_list", Arrays.asList(rewardBean(total))));
    }

    /**
     * The DFT lock is the one the lock-mining page keeps (EarnDesk, asked through its endpoints): the reward
     * centre locks spot DFT into it and unlocks from it (more than is locked is refused there with 230040),
     * and the lock history (dft/locked_list, answered there) lists both pages' locks.
     */
    private Object lockDft(ExchangeState.User user, BigDecimal amount, boolean lock) {
        if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "Enter the amount");
        return lockMining().answer(lock ? "mining/lock" : "mining/unlock",
                java.util.Collections.singletonMap(lock ? "locked_num" : "unlocked_num", plain(amount)), user);
    }

    /** The DFT the user has locked now. */
    private BigDecimal dftLocked(ExchangeState.User user) {
        Map<?, ?> info = (Map<?, ?>) lockMining().answer("mining/info", new LinkedHashMap<>(), user);
        return number(String.valueOf(((Map<?, ?>) info.get("now")).get("locked_num")));
    }

    private ExchangeServer.Desk lockMining() {
        for (ExchangeServer.Desk desk : server.desks) if (desk instanceof EarnDesk) return desk;
        throw new IllegalStateException("no lock-mining desk");
    }

    // ---- experience funds ----

    private static Object[] activity(int id) {
        for (Object[] a : ACTIVITIES) if ((int) a[0] == id) return a;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "No such activity");
    }

    /** user_status: 6 to apply, 1 under way, 3 reached (to gain), 4 gained. */
    private int status(ExchangeState.User user, Object[] a) {
        Holder h = holder(user);
        int status = h.activities.getOrDefault((int) a[0], (int) a[3] == 1 ? 6 : 1);
        if (status == 1 && tradedToday(user) >= (int) a[4]) status = 3;
        h.activities.put((int) a[0], status);
        return status;
    }

    private Object activities(ExchangeState.User user) {
        Map<Integer, List<Object>> byCategory = new LinkedHashMap<>();
        long t = now();
        for (Object[] a : ACTIVITIES) {
            Map<String, Object> row = activityDetail(a);
            row.put("activity_id", a[0]);
            row.put("activity_name_key", "Exe_activity_" + a[0]);
            row.put("bg_color", "");
            row.put("require_apply", a[3]);
            row.put("activity_status", 1);
            row.put("user_status", user == null ? 0 : status(user, a));
            row.put("user_trade", user == null ? "0" : String.valueOf(tradedToday(user)));
            row.put("user_deposit", "0");
            row.put("user_achieve_days", 0);
            for (String k : new String[]{"user_start_time", "user_end_time", "user_expire_time", "user_gain_time", "user_achieve_time", "server_time"}) {
                row.put(k, k.equals("user_end_time") || k.equals("user_expire_time") ? t + 7 * DAY : t);
            }
            byCategory.computeIfAbsent((int) a[1], k -> new ArrayList<>()).add(row);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byCategory.entrySet()) list.add(map("activity_category", e.getKey(), "list", e.getValue()));
        return map("list", list, "server_time", t);
    }

    private static Map<String, Object> activityDetail(Object[] a) {
        long t = now();
        return map("activity_type", a[1], "activity_desc_key", "Exe_activity_desc_" + a[0], "reward_currency", "USDT", "reward_num", a[2],
                "require_enroll", 0, "register_days", 0, "swap_trade_num", String.valueOf(a[4]), "deposit_num", "0", "limit_currency", "USDT",
                "limit_days", 7, "enroll_days", 7, "activity_begin_time", t - DAY, "activity_end_time", t + 30 * DAY);
    }

    private Object apply(ExchangeState.User user, int id) {
        Object[] a = activity(id);
        if (status(user, a) != 6) throw new ExchangeServer.ApiError(BAD_REQUEST, "Already applied");
        holder(user).activities.put(id, 1);
        return map("diff", "0");
    }

    /** Pays a reached activity's bonus; one not reached yet answers how much trading it still needs. */
    private Object gain(ExchangeState.User user, int id) {
        Object[] a = activity(id);
        int status = status(user, a);
        if (status == 4) throw new ExchangeServer.ApiError(BAD_REQUEST, "Already gained");
        if (status != 3) {
            throw new ExchangeServer.ApiError("380207", "Not reached yet", map("diff", String.valueOf(Math.max(0, (int) a[4] - tradedToday(user)))));
        }
        Holder h = holder(user);
        h.activities.put(id, 4);
        h.gains.add(new Object[]{new BigDecimal((String) a[2]), a[1], now()});
        return map("diff", "0");
    }

    private Object experienceInfo(ExchangeState.User user) {
        Holder h = holder(user);
        BigDecimal gained = BigDecimal.ZERO;
        BigDecimal spent = BigDecimal.ZERO;
        for (Object[] g : h.gains) gained = gained.add((BigDecimal) g[0]);
        for (Object[] e : h.expends) spent = spent.add((BigDecimal) e[0]);
        return map("list", map("currency", "USDT", "activity_gain", plain(gained), "expend", plain(spent),
                "left", plain(gained.subtract(spent)), "total", plain(gained)));
    }

    private Object bonusPage(ExchangeState.User user, boolean gains, int page) {
        Holder h = holder(user);
        List<Object[]> rows = gains ? h.gains : h.expends;
        List<Object> all = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] r = rows.get(i);
            all.add(gains ? map("currency", "USDT", "gain_amount", plain((BigDecimal) r[0]), "gain_type", r[1], "time", r[2])
                    : map("currency", "USDT", "expend_amount", plain((BigDecimal) r[0]), "detail_type", r[1], "time", r[2]));
        }
        Map<String, Object> p = page(all, page, 10);
        return map("cur_page", String.valueOf(page), "total_page", p.get("last_page"), gains ? "gain_list" : "expend_list", p.get("data"));
    }
}
