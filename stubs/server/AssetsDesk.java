/*
 * Stand-in written for this build: the asset endpoints of the exchange's backend (coin and chain
 * lists, deposit addresses and deposits, withdrawals with their fees, minimums and codes, the
 * withdraw address book and whitelist, transfers by UID, the fund log), which cannot be had. A part
 * of server.ExchangeServer, asked after its own cases. Balances are the spot wallet of ExchangeState;
 * what a user saves (addresses, withdrawals, codes) is kept here by user uid and listed by the next
 * call. The funds an account holds when this desk first sees it are booked as its confirmed
 * deposits; later movements are booked as they happen.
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
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AssetsDesk implements ExchangeServer.Desk {

    /** The app's withdraw screen marks the code field for these (ErrCode_200024: wrong code). */
    static final String WRONG_CODE = "200024";
    static final String BELOW_MINIMUM = "220010";
    static final String NO_SUCH_ADDRESS = "220020";
    static final String NO_SUCH_USER = "220030";

    /** A network a coin moves on: withdraw fee and minimum, deposit minimum, confirmations. */
    static final class Chain {
        final String coin;
        final String type;
        final String fee;
        final String minWithdraw;
        final String minDeposit;
        final int confirms;
        Chain(String coin, String type, String fee, String minWithdraw, String minDeposit, int confirms) {
            this.coin = coin;
            this.type = type;
            this.fee = fee;
            this.minWithdraw = minWithdraw;
            this.minDeposit = minDeposit;
            this.confirms = confirms;
        }
    }

    static final List<Chain> CHAINS = Arrays.asList(
            new Chain("USDT", "TRC20", "1", "10", "1", 20),
            new Chain("USDT", "ERC20", "5", "20", "1", 12),
            new Chain("BTC", "BTC", "0.0005", "0.001", "0.0001", 2),
            new Chain("ETH", "ERC20", "0.005", "0.01", "0.001", 12),
            new Chain("SOL", "SOL", "0.01", "0.1", "0.01", 32),
            new Chain("DFT", "ERC20", "10", "100", "10", 12));

    /** A deposit or a withdrawal (an internal one goes to another user's UID and has no fee). */
    static final class Move {
        final String id;
        final boolean deposit;
        final String coin;
        final String chain;
        final BigDecimal num;
        final BigDecimal fee;
        final String address;
        final long time;
        int status; // as the app reads a transfer status: 2 credited or sent; a withdrawal 1 waiting for the chain, 4 cancelled
        String verifyCode = ""; // a transfer by UID's verification code, given when it is made; none on-chain
        Move(String id, boolean deposit, String coin, String chain, BigDecimal num, BigDecimal fee, String address, long time) {
            this.id = id;
            this.deposit = deposit;
            this.coin = coin;
            this.chain = chain;
            this.num = num;
            this.fee = fee;
            this.address = address;
            this.time = time;
        }
    }

    /** A line of the fund log: type and sub-type as finance/v1/finType lists them. */
    static final class Entry {
        final long time;
        final String coin;
        final BigDecimal amount;
        final int type;
        final int subType;
        final BigDecimal fee;
        Entry(long time, String coin, BigDecimal amount, int type, int subType, BigDecimal fee) {
            this.time = time;
            this.coin = coin;
            this.amount = amount;
            this.type = type;
            this.subType = subType;
            this.fee = fee;
        }
    }

    /** A saved withdraw address (chain "" for a UID) or the address book's whitelist mark. */
    static final class Saved {
        final String id;
        final String coin;
        final String chain;
        final String address;
        final String name;
        final String tag;
        boolean whitelisted;
        final long time = now();
        Saved(String id, String coin, String chain, String address, String name, String tag) {
            this.id = id;
            this.coin = coin;
            this.chain = chain;
            this.address = address;
            this.name = name;
            this.tag = tag;
        }
    }

    /** What this desk keeps for one user. */
    static final class Book {
        final Map<String, String> depositAddresses = new LinkedHashMap<>();
        final List<Move> moves = new ArrayList<>();
        final List<Entry> log = new ArrayList<>();
        final List<Saved> addresses = new ArrayList<>();
        boolean whitelistOn;
        String withdrawCode;
        BigDecimal dftLocked = BigDecimal.ZERO;
        boolean deductWithDft;
    }

    static final String[][] TYPES = {
            {"1", "Deposit and withdraw", "11", "Deposit"},
            {"1", "Deposit and withdraw", "12", "Withdraw"},
            {"1", "Deposit and withdraw", "13", "UID transfer out"},
            {"1", "Deposit and withdraw", "14", "UID transfer in"},
            {"2", "Transfer", "21", "Transfer out"},
            {"2", "Transfer", "22", "Transfer in"},
            {"3", "Convert", "31", "Convert out"},
            {"3", "Convert", "32", "Convert in"}};

    private final ExchangeState state;
    private final ExchangeServer server;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Random random = new Random(11);
    private long nextId = 1;

    AssetsDesk(ExchangeServer server) {
        this.state = server.state;
        this.server = server;
    }

    /** Coins taken off trading: held ones are converted to USDT at the last price on request. */
    private final java.util.Set<String> offline = new java.util.LinkedHashSet<>();

    /** Takes a coin off trading (the exchange's listing decision; there is no listing desk, so a test's own call). */
    public synchronized void delist(String mark) {
        offline.add(coin(mark).mark);
    }

    /** The last withdraw code sent to the user (by uid) and not used yet, or null. */
    public String withdrawCode(String uid) {
        synchronized (this) {
            Book b = books.get(uid);
            return b == null ? null : b.withdrawCode;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private synchronized String id() {
        return String.valueOf(nextId++);
    }

    /** The user's book; on its first call the funds the account holds are booked as deposits. */
    synchronized Book book(ExchangeState.User u) {
        Book b = books.get(u.uid);
        if (b != null) settle(u, b);
        if (b == null) {
            b = new Book();
            books.put(u.uid, b);
            long opened = now() - 3600;
            for (ExchangeState.Coin c : state.coins.values()) {
                BigDecimal[] w = state.wallet(u, "spot", c.mark);
                BigDecimal held = w[0].add(w[1]);
                if (held.signum() <= 0) continue;
                Chain chain = chains(c.mark).get(0);
                Move m = new Move(id(), true, c.mark, chain.type, held, BigDecimal.ZERO, address(b, c.mark, chain.type), opened);
                m.status = 2;
                b.moves.add(m);
                b.log.add(new Entry(opened, c.mark, held, 1, 11, BigDecimal.ZERO));
            }
        }
        return b;
    }

    /** A withdrawal on a chain is sent after SETTLE seconds: what it froze leaves the wallet. */
    static final long SETTLE = 60;

    private void settle(ExchangeState.User u, Book b) {
        for (Move m : b.moves) {
            if (m.deposit || m.status != 1 || m.time > now() - SETTLE) continue;
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "spot", m.coin);
                w[1] = w[1].subtract(m.num.add(m.fee));
            }
            m.status = 2;
        }
    }

    static List<Chain> chains(String coin) {
        List<Chain> list = new ArrayList<>();
        for (Chain c : CHAINS) if (c.coin.equals(coin)) list.add(c);
        if (list.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "unknown coin");
        return list;
    }

    static Chain chain(String coin, String type) {
        List<Chain> list = chains(coin);
        for (Chain c : list) if (c.type.equalsIgnoreCase(String.valueOf(type))) return c;
        return list.get(0);
    }

    /** The user's deposit address on a chain, made on first use. */
    private String address(Book b, String coin, String chain) {
        String key = coin + "/" + chain;
        String a = b.depositAddresses.get(key);
        if (a == null) {
            StringBuilder sb = new StringBuilder(chain.equals("TRC20") ? "T" : chain.equals("BTC") ? "bc1q" : chain.equals("SOL") ? "So1" : "0x");
            while (sb.length() < 34) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
            a = sb.toString();
            b.depositAddresses.put(key, a);
        }
        return a;
    }

    private ExchangeState.Coin coin(String mark) {
        ExchangeState.Coin c = mark == null ? null : state.coins.get(mark.toUpperCase());
        if (c == null) throw new ExchangeServer.ApiError(BAD_REQUEST, "unknown coin");
        return c;
    }

    private static List<Object> typeConf(String coin) {
        List<Object> list = new ArrayList<>();
        for (Chain c : chains(coin)) {
            list.add(map("address_type", c.type, "chain_name", c.type, "is_enabled", 1, "block_status", 1, "fee", c.fee,
                    "fee_currency_mark", coin, "confirms", String.valueOf(c.confirms), "receive_time", "10", "min_tb", c.minWithdraw,
                    "min_cb", c.minDeposit, "is_busy", "0"));
        }
        return list;
    }

    /** AssetData.Coin of the spot account, with its chains. */
    private Map<String, Object> coinRow(ExchangeState.User u, ExchangeState.Coin c) {
        BigDecimal[] w = u == null ? new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO} : state.wallet(u, "spot", c.mark);
        BigDecimal usdt = w[0].add(w[1]).multiply(state.usdtPrice(c.mark)).setScale(2, RoundingMode.HALF_UP);
        return map("currency_id", c.id, "currency_mark", c.mark, "currency_name", c.name, "currency_english", c.name,
                "currency_logo", "", "num", plain(w[0]), "forzen_num", plain(w[1]), "count", plain(w[0].add(w[1])),
                "usdt_estimation", plain(usdt), "rmb", plain(usdt.multiply(new BigDecimal("7.1"))), "area_type", "1",
                "is_recharge", 1, "is_withdraw", 1, "is_instation", 1, "transfer", 1, "is_lock", 0, "if_tag", 0, "block_type", 1,
                "address_type", chains(c.mark).get(0).type, "address_type_conf", typeConf(c.mark));
    }

    private Object assetList(ExchangeState.User u) {
        List<Object> coins = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        synchronized (state) {
            for (ExchangeState.Coin c : state.coins.values()) {
                Map<String, Object> row = coinRow(u, c);
                total = total.add(new BigDecimal((String) row.get("usdt_estimation")));
                coins.add(row);
            }
        }
        String rmb = plain(total.multiply(new BigDecimal("7.1")));
        return map("plist", coins, "blist", new ArrayList<>(), "qlist", new ArrayList<>(), "cxlist", new ArrayList<>(),
                "total_usdt_estimation", plain(total), "main_usdt_estimation", plain(total), "new_usdt_estimation", "0",
                "allmoneys", rmb, "pcounts", rmb, "bcounts", "0");
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            // coins and the fund log
            case "otc/get_currency_balance": { // the coin's available balance in the spot ("main") and OTC accounts
                ExchangeState.User u = need(user);
                ExchangeState.Coin c = coin(first(p, "selected_currency", "currency_mark"));
                synchronized (state) {
                    return map("currency_mark", c.mark, "main", state.wallet(u, "spot", c.mark)[0].doubleValue(),
                            "otc", plain(state.wallet(u, "otc", c.mark)[0]));
                }
            }
            case "asset/get_asset_list":
            case "finance/get_asset_list":
            case "deposit/currency/list":
            case "withdraw/currency/list":
            case "query_asset/get_withdraw_assets":
                return assetList(need(user));
            case "deposit/currency/top5": { // the coins most held, by value
                need(user);
                List<String> marks = new ArrayList<>(state.coins.keySet());
                marks.sort((a, b) -> state.usdtPrice(b).compareTo(state.usdtPrice(a)));
                return marks.subList(0, Math.min(5, marks.size()));
            }
            // deposits
            case "deposit/currency/detail": { // the coin's deposit networks
                ExchangeState.Coin c = coin(first(p, "currency_mark"));
                Chain chain = chain(c.mark, first(p, "address_type"));
                return map("currency_id", c.id, "currency_mark", c.mark, "currency_type", "0", "address_type", chain.type,
                        "address_type_conf", typeConf(c.mark), "confirms", String.valueOf(chain.confirms), "min_cb", chain.minDeposit,
                        "if_tag", 0, "tag_name", "", "site_label", "", "cz_url", "", "is_popup_tips_recharge", 0);
            }
            case "deposit/get_deposit_address":
            case "deposit/get_address_info":
            case "deposit/generate":
                return depositAddress(need(user), p);
            case "history/v1/list":
                return history(need(user), p);
            case "deposit/record/detail": // a deposit's record (RechargeDetailData)
                return moveRow(move(book(need(user)), first(p, "deposit_id", "id")));
            // withdrawals and the address book
            case "query_asset/get_draw_info":
            case "withdraw/currency/detail":
                return drawInfo(need(user), first(p, "currency_mark"), first(p, "address", "address_type"), "8".equals(first(p, "data", "transfer_type")));
            case "account/check_bind_phone": // a transfer by UID needs an address for its code: the account's own e-mail or phone
                return map("need_bind", need(user).account.isEmpty());
            case "user/send_otp": // the code of the withdraw and address-book verification step
            case "withdraw_address/send_otp":
            case "wallet/address/send_captcha":
            case "query_asset/send_draw_otp":
            case "query_asset/send_otp_with_captcha":
            case "withdraw_address/send_withdraw_otp":
            case "withdraw/send_captcha": {
                Book b = book(need(user));
                synchronized (this) {
                    b.withdrawCode = String.format("%06d", random.nextInt(1000000));
                }
                return map("status", "1");
            }
            case "query_asset/withdraw":
            case "withdraw_address/withdraw":
                return withdraw(need(user), p);
            case "withdraw/cancel":
                return cancelWithdraw(need(user), first(p, "withdraw_id"));
            case "withdraw/record/detail": { // the record itself (WithdrawDetailData): on-chain (type 1) or by UID (type 2)
                Move m = move(book(need(user)), first(p, "withdraw_id", "id"));
                Map<String, Object> row = moveRow(m);
                row.put("type", m.chain.isEmpty() ? 2 : 1);
                return row;
            }
            case "address/v2/list":
            case "withdraw_address/get_address_list":
            case "query_asset/get_address_list":
                return addressList(need(user), first(p, "currency_mark", "coin", "param1"), first(p, "address_type", "param4"),
                        "8".equals(first(p, "transfer_type")), "1".equals(first(p, "whitelist_type")));
            case "wallet/address/add":
            case "address/universal/add":
            case "withdraw_address/add_whitelist_address":
            case "withdraw_address/add_address":
            case "query_asset/add_address":
                return addAddress(need(user), p);
            case "wallet/address/del":
            case "withdraw_address/delete_address":
            case "query_asset/delete_address": {
                Book b = book(need(user));
                String id = first(p, "id");
                synchronized (this) {
                    if (!b.addresses.removeIf(a -> a.id.equals(id))) throw new ExchangeServer.ApiError(NO_SUCH_ADDRESS, "no such address");
                }
                return map("status", "1");
            }
            case "wallet/address/whitelist/join":
            case "wallet/address/whitelist/cancel": {
                Book b = book(need(user));
                synchronized (this) {
                    for (Saved a : b.addresses) if (a.id.equals(first(p, "id"))) a.whitelisted = path.endsWith("join");
                }
                return map("status", "1");
            }
            case "withdraw/whitelist/status":
            case "withdraw/whitelist/security/status": { // is_enabled / security_status "1": withdraw only to whitelisted addresses
                Book b = book(need(user));
                synchronized (this) {
                    b.whitelistOn = "1".equals(first(p, "is_enabled", "security_status"));
                }
                return map("status", b.whitelistOn ? "1" : "0", "whole_switch", b.whitelistOn ? "1" : "0");
            }
            // fee tiers and the DFT deduction
            case "feesvip/get_main_fee_info":
            case "feesvip/get_innovation_fee_info":
            case "feesvip":
                return feeInfo(need(user));
            case "dft/get_deduct_fees":
                return map("deduct_switch", book(need(user)).deductWithDft, "deduct_rate", DFT_DEDUCTION);
            case "dft/set_deduct_fees": {
                Book b = book(need(user));
                synchronized (this) {
                    b.deductWithDft = Boolean.parseBoolean(first(p, "deduct_switch"));
                }
                return map("deduct_switch", b.deductWithDft, "deduct_rate", DFT_DEDUCTION);
            }
            case "feesvip/lock_dft":
            case "feesvip/unlock_dft":
            case "feesvip/add_lock":
            case "feesvip/add_unlock":
                return lockDft(need(user), number(first(p, "amount", "num")), path.contains("unlock"));
            case "finance/v1/finType":
                return finType(need(user));
            case "finance/v1/spot":
                return fundLog(need(user), p);
            case "currency/offline/list": // CurrencyOfflineList: the user's coins taken off trading
                return offlineList(need(user));
            case "currency/offline/redeem":
                return redeemOffline(need(user), first(p, "currency_mark"));
            default:
                return null;
        }
    }

    // ---- deposits and withdrawals ----

    /** The user's deposit address of a coin on its first network. */
    String depositAddress(ExchangeState.User u, String coin) {
        Book b = book(u);
        synchronized (this) {
            return address(b, coin, chains(coin).get(0).type);
        }
    }

    /** Coins sent to the user's deposit address on the coin's first network (a card purchase's): credited and booked as a deposit. */
    synchronized void deposit(ExchangeState.User u, String coin, BigDecimal num) {
        Book b = book(u);
        Chain chain = chains(coin).get(0);
        Move m = new Move(id(), true, coin, chain.type, num, BigDecimal.ZERO, address(b, coin, chain.type), now());
        m.status = 2;
        b.moves.add(m);
        b.log.add(new Entry(m.time, coin, num, 1, 11, BigDecimal.ZERO));
        state.credit(u, "spot", coin, num);
    }

    /** AddressData of the user's address on the chain ("label" or "address_type"), made on first use. */
    private Object depositAddress(ExchangeState.User u, Map<String, String> p) {
        ExchangeState.Coin c = coin(first(p, "currency_mark"));
        Chain chain = chain(c.mark, first(p, "label", "address_type"));
        Book b = book(u);
        String address;
        synchronized (this) {
            address = address(b, c.mark, chain.type);
        }
        return map("currency_id", c.id, "currency_mark", c.mark, "currency_type", "0", "address_type", chain.type,
                "address_type_conf", typeConf(c.mark), "confirms", String.valueOf(chain.confirms), "min_cb", chain.minDeposit,
                "cz_url", address, "contract_address", contract(c.mark, chain.type), "if_tag", 0, "tag_name", "", "site_label", "", "is_popup_tips_recharge", 0);
    }

    /** A token's contract on its chain, the same for every user; none for the chain's own coin. */
    static String contract(String coin, String chain) {
        if (coin.equals(Map.of("BTC", "BTC", "ERC20", "ETH", "SOL", "SOL", "TRC20", "TRX").get(chain))) return "";
        try {
            byte[] h = java.security.MessageDigest.getInstance("SHA-1").digest((coin + "/" + chain).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return (chain.equals("TRC20") ? "T" : "0x") + String.format("%040x", new java.math.BigInteger(1, h));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final BigDecimal DAILY_LIMIT_USDT = new BigDecimal("1000000");

    /** Value in USDT of what the user withdrew since midnight. */
    private BigDecimal usedToday(Book b) {
        long midnight = now() - now() % (24 * 3600);
        BigDecimal used = BigDecimal.ZERO;
        for (Move m : b.moves) {
            if (!m.deposit && m.status != 4 && m.time >= midnight) used = used.add(m.num.multiply(state.usdtPrice(m.coin)));
        }
        return used;
    }

    /** DrawData: balance, the chain's fee and minimum, today's limit, the saved addresses of the coin (on that chain, or UIDs). */
    private Object drawInfo(ExchangeState.User u, String mark, String chainType, boolean internal) {
        ExchangeState.Coin c = coin(mark);
        Chain chain = chain(c.mark, chainType);
        Book b = book(u);
        synchronized (this) {
            BigDecimal[] w = state.wallet(u, "spot", c.mark);
            BigDecimal fee = internal ? BigDecimal.ZERO : new BigDecimal(chain.fee);
            BigDecimal price = state.usdtPrice(c.mark);
            BigDecimal used = usedToday(b);
            BigDecimal left = price.signum() == 0 ? BigDecimal.ZERO : DAILY_LIMIT_USDT.subtract(used).max(BigDecimal.ZERO).divide(price, c.precision, RoundingMode.DOWN);
            BigDecimal most = w[0].subtract(fee).max(BigDecimal.ZERO);
            List<Object> saved = new ArrayList<>();
            for (Saved a : b.addresses) {
                if (!a.coin.equals(c.mark) || (internal ? !a.chain.isEmpty() : !a.chain.equals(chain.type))) continue;
                saved.add(savedRow(a));
            }
            return map("currency_id", String.valueOf(c.id), "currency_mark", c.mark, "currency_type", "0", "block_type", "1",
                    "is_withdraw", "1", "tb_precision", c.precision, "num", plain(w[0]), "forzen_num", plain(w[1]),
                    "available_num", plain(w[0]), "assset_num", plain(w[0].add(w[1])), "invalid_num", "0", "fee", plain(fee),
                    "fee_currency_mark", c.mark, "min_tb", internal ? "0" : chain.minWithdraw, "today_tb_num", plain(left),
                    "max_tb_num", plain(DAILY_LIMIT_USDT), "used_tb_num", plain(used.setScale(2, RoundingMode.HALF_UP)),
                    "available_tb_num", plain(left), "quota_currency", "USDT", "confirms", String.valueOf(chain.confirms),
                    "receive_time", "10", "if_tag", 0, "tag_name", "", "is_popup_tips_withdraw", 0, "extra_tibi_fee_per", "0",
                    "destroy_tibi_fee_per", "0", "address_type", chain.type, "address_type_conf", typeConf(c.mark),
                    "is_fee_less", w[0].compareTo(fee) >= 0 ? 1 : 0,
                    "fee_conf", Arrays.asList(map("fee", plain(fee), "fee_type", 2, "num", plain(most), "status", 1, "block_status", 1,
                            "is_fee_less", w[0].compareTo(fee) >= 0 ? 1 : 0, "extra_tibi_fee_per", "0")),
                    "list", saved, "reg_withdrawal", "", "reg_tag", "");
        }
    }

    private static Map<String, Object> savedRow(Saved a) {
        return map("id", a.id, "currency_mark", a.coin, "currency_logo", "", "name", a.name, "qianbao_url", a.address,
                "address", a.address, "site_label", a.tag, "status", "1", "add_time", time(a.time), "address_type", a.chain,
                "currency_type", "0", "is_whitelist", a.whitelisted ? "1" : "0", "is_universal", "0");
    }

    /** AddressListData: the saved addresses of a coin (all coins when none) on a chain, or its UIDs, or only whitelisted ones. */
    private Object addressList(ExchangeState.User u, String coin, String chain, boolean uids, boolean whitelistOnly) {
        Book b = book(u);
        List<Object> list = new ArrayList<>();
        synchronized (this) {
            for (Saved a : b.addresses) {
                if (coin != null && !coin.isEmpty() && !a.coin.equalsIgnoreCase(coin)) continue;
                if (uids != a.chain.isEmpty() || (chain != null && !chain.isEmpty() && !uids && !a.chain.equalsIgnoreCase(chain))) continue;
                if (whitelistOnly && !a.whitelisted) continue;
                list.add(savedRow(a));
            }
        }
        return map("list", list, "n_page", 1, "total_num", list.size(), "total_page", 1, "whole_switch", b.whitelistOn ? "1" : "0");
    }

    /**
     * Saves a withdraw address: a coin, an address (or for transfer_type 8 another user's UID), a
     * name; the code sent for the step is checked when one is given in a code field.
     */
    private Object addAddress(ExchangeState.User u, Map<String, String> p) {
        String mark = first(p, "currency_mark", "coin_mark");
        ExchangeState.Coin c = mark == null ? null : coin(mark);
        boolean uid = "8".equals(first(p, "transfer_type", "address_mode"));
        String address = first(p, "address", "addr", "address_value");
        String name = first(p, "name", "label_name", "address_name_str");
        if (address == null) throw new ExchangeServer.ApiError(NO_SUCH_ADDRESS, "address missing");
        if (uid) {
            boolean found = false;
            for (ExchangeState.User other : state.users.values()) found |= other.uid.equals(address.trim()) && other != u;
            if (!found) throw new ExchangeServer.ApiError(NO_SUCH_USER, "no such user");
        }
        Book b = book(u);
        synchronized (this) {
            String code = first(p, "email_tbcode", "phone_tbcode", "captcha_code", "code_field", "email", "phone", "code_input");
            if (code != null && !code.equals(b.withdrawCode)) throw new ExchangeServer.ApiError(WRONG_CODE, "wrong code");
            if (code != null) b.withdrawCode = null;
            String chain = uid ? "" : c == null ? first(p, "address_type") : chain(c.mark, first(p, "address_type")).type;
            Saved a = new Saved(id(), c == null ? "" : c.mark, chain == null ? "" : chain, address.trim(), name == null ? "" : name,
                    first(p, "site_label", "tag_val", "tag_value") == null ? "" : first(p, "site_label", "tag_val", "tag_value"));
            a.whitelisted = "1".equals(first(p, "is_whitelist", "string"));
            b.addresses.add(a);
            return map("id", a.id, "currency_id", c == null ? "" : String.valueOf(c.id), "name", a.name, "qianbao_url", a.address,
                    "site_label", a.tag, "status", 1, "user_id", u.uid, "add_time", (int) a.time);
        }
    }

    private Move move(Book b, String id) {
        synchronized (this) {
            for (Move m : b.moves) if (m.id.equals(id)) return m;
        }
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such record");
    }

    /**
     * A withdrawal: the code sent by send_draw_otp, the authenticator's code (qa_vcode) when the
     * account has bound one, as AccountDesk checks its 2FA steps, an amount at or above the chain's minimum that
     * the balance covers with the fee, and an address (saved by address_id, or typed). An address
     * that is another user's UID (transfer_type 8) moves the amount to that user at once, without fee.
     */
    private Object withdraw(ExchangeState.User u, Map<String, String> p) {
        ExchangeState.Coin c = coin(first(p, "currency_mark"));
        boolean internal = "8".equals(first(p, "transfer_type"));
        Chain chain = chain(c.mark, first(p, "address_type"));
        Book b = book(u);
        String code = first(p, "email_tbcode", "phone_tbcode", "code");
        BigDecimal num = number(first(p, "num", "amount"));
        BigDecimal fee = internal ? BigDecimal.ZERO : new BigDecimal(chain.fee);
        synchronized (this) {
            if (code == null || !code.trim().equals(b.withdrawCode)) throw new ExchangeServer.ApiError(WRONG_CODE, "wrong code");
            String secret = server.accounts.sec(u).googleSecret, google = first(p, "qa_vcode");
            if (secret != null && (google == null || !AccountDesk.Totp.accepts(secret, google))) throw new ExchangeServer.ApiError(AccountDesk.WRONG_GOOGLE);
            String to = first(p, "address_str", "address");
            String addressId = first(p, "address_id");
            if (addressId != null) {
                Saved a = null;
                for (Saved s : b.addresses) if (s.id.equals(addressId)) a = s;
                if (a == null) throw new ExchangeServer.ApiError(NO_SUCH_ADDRESS, "no such address");
                to = a.address;
            }
            if (to == null) throw new ExchangeServer.ApiError(NO_SUCH_ADDRESS, "address missing");
            if (b.whitelistOn && addressId == null) throw new ExchangeServer.ApiError(NO_SUCH_ADDRESS, "not on the whitelist");
            if (num.signum() <= 0 || (!internal && num.compareTo(new BigDecimal(chain.minWithdraw)) < 0)) {
                throw new ExchangeServer.ApiError(BELOW_MINIMUM, "below the minimum");
            }
            ExchangeState.User receiver = null;
            if (internal) {
                for (ExchangeState.User other : state.users.values()) if (other.uid.equals(to.trim())) receiver = other;
                if (receiver == null || receiver == u) throw new ExchangeServer.ApiError(NO_SUCH_USER, "no such user");
            }
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "spot", c.mark);
                if (w[0].compareTo(num.add(fee)) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                w[0] = w[0].subtract(num.add(fee));
                if (receiver != null) {
                    state.credit(receiver, "spot", c.mark, num);
                } else {
                    w[1] = w[1].add(num.add(fee)); // frozen until the chain takes it
                }
            }
            b.withdrawCode = null;
            long t = now();
            Move m = new Move(id(), false, c.mark, internal ? "" : chain.type, num, fee, to, t);
            m.status = internal ? 2 : 1;
            if (internal) m.verifyCode = String.format("%06d", random.nextInt(1000000));
            b.moves.add(m);
            b.log.add(new Entry(t, c.mark, num.add(fee).negate(), 1, internal ? 13 : 12, fee));
            if (receiver != null) {
                Book rb = book(receiver);
                Move in = new Move(id(), true, c.mark, "", num, BigDecimal.ZERO, u.uid, t);
                in.status = 2;
                rb.moves.add(in);
                rb.log.add(new Entry(t, c.mark, num, 1, 14, BigDecimal.ZERO));
            }
            return map("withdraw_id", m.id, "withdraw_status", internal ? 3 : 1, "currency_mark", c.mark,
                    "withdraw_num", plain(num), "withdraw_time", time(t), "to_address", to);
        }
    }

    /** Cancels a withdrawal still waiting for the chain: what it froze comes back. */
    private Object cancelWithdraw(ExchangeState.User u, String id) {
        Book b = book(u);
        Move m = move(b, id);
        synchronized (this) {
            if (m.deposit || m.status != 1) throw new ExchangeServer.ApiError(BAD_REQUEST, "cannot be cancelled");
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "spot", m.coin);
                w[1] = w[1].subtract(m.num.add(m.fee));
                w[0] = w[0].add(m.num.add(m.fee));
            }
            m.status = 4;
            b.log.add(new Entry(now(), m.coin, m.num.add(m.fee), 1, 12, BigDecimal.ZERO));
        }
        return map("status", "1");
    }

    // ---- fee tiers ----

    /** VIP levels 0-6: 30-day spot volume (USDT) or DFT locked to reach it, maker and taker fee. */
    static final String[][] TIERS = {
            {"0", "0", "0.001", "0.001"}, {"50000", "1000", "0.0009", "0.001"}, {"200000", "5000", "0.0008", "0.0009"},
            {"1000000", "20000", "0.0007", "0.0008"}, {"5000000", "50000", "0.0006", "0.0007"},
            {"20000000", "100000", "0.0005", "0.0006"}, {"50000000", "200000", "0.0004", "0.0005"}};
    /** The share of a taker fee paid in DFT is taken off it. */
    static final float DFT_DEDUCTION = 0.25f;

    /** Spot volume in USDT of the user's orders filled in the last 30 days. */
    private BigDecimal volume30d(ExchangeState.User u) {
        long since = now() - 30L * 24 * 3600;
        BigDecimal volume = BigDecimal.ZERO;
        synchronized (state) {
            for (ExchangeState.Order o : state.orders(u, false, null)) {
                if (o.time >= since) volume = volume.add(o.dealt.multiply(o.avgPrice).multiply(state.usdtPrice(o.market.quote.mark)));
            }
        }
        return volume;
    }

    /** FeeData: the user's level from volume or locked DFT, and the tiers of both zones. */
    private Object feeInfo(ExchangeState.User u) {
        Book b = book(u);
        BigDecimal volume = volume30d(u);
        int level = 0;
        List<Object> tiers = new ArrayList<>();
        for (int i = 0; i < TIERS.length; i++) {
            if (volume.compareTo(new BigDecimal(TIERS[i][0])) >= 0 || b.dftLocked.compareTo(new BigDecimal(TIERS[i][1])) >= 0) level = i;
            tiers.add(map("vip_level", i, "trade_amount_limit", Double.parseDouble(TIERS[i][0]), "dft_locked_limit", Double.parseDouble(TIERS[i][1]),
                    "maker_fees", Float.parseFloat(TIERS[i][2]), "taker_fees", Double.parseDouble(TIERS[i][3])));
        }
        return map("userfeesvip", map("vip_level", level, "trade_amount", volume.doubleValue(), "dft_locked", b.dftLocked.doubleValue()),
                "mainZoneFees", tiers, "innovationZoneFees", tiers, "feesvipconfig", tiers, "list", tiers,
                "dftdeductrate", String.valueOf(DFT_DEDUCTION), "dftnum", plain(state.wallet(u, "spot", "DFT")[0]));
    }

    /** Locks DFT from the spot wallet (or unlocks it back): locked DFT raises the fee level. */
    private Object lockDft(ExchangeState.User u, BigDecimal amount, boolean unlock) {
        Book b = book(u);
        if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
        synchronized (this) {
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "spot", "DFT");
                if (unlock) {
                    if (b.dftLocked.compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "locked amount too low");
                    b.dftLocked = b.dftLocked.subtract(amount);
                    w[0] = w[0].add(amount);
                } else {
                    if (w[0].compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                    w[0] = w[0].subtract(amount);
                    b.dftLocked = b.dftLocked.add(amount);
                }
            }
        }
        return map("number", plain(b.dftLocked));
    }

    /** RechargeWithdrawListData: deposits and withdrawals between start_time and end_time, of one coin or all. */
    private Object history(ExchangeState.User u, Map<String, String> p) {
        Book b = book(u);
        String coin = first(p, "currency_mark");
        long from = number(first(p, "start_time")).longValue();
        long to = p.containsKey("end_time") ? number(first(p, "end_time")).longValue() : Long.MAX_VALUE;
        List<Object> deposits = new ArrayList<>();
        List<Object> withdrawals = new ArrayList<>();
        synchronized (this) {
            for (int i = b.moves.size() - 1; i >= 0; i--) {
                Move m = b.moves.get(i);
                if ((coin != null && !coin.equalsIgnoreCase(m.coin)) || m.time < from || m.time > to) continue;
                (m.deposit ? deposits : withdrawals).add(moveRow(m));
            }
        }
        return map("deposit_history", deposits, "withdraw_history", withdrawals);
    }

    private Map<String, Object> moveRow(Move m) {
        ExchangeState.Coin c = state.coins.get(m.coin);
        Chain chain = chain(m.coin, m.chain);
        return map("deposit_id", m.deposit ? m.id : "", "withdraw_id", m.deposit ? "" : m.id, "currency_id", c.id,
                "currency_mark", c.mark, "currency_logo", "", "num", plain(m.num), "fee", plain(m.fee), "fee_currency_id", c.id,
                "fee_currency_mark", c.mark, "address_type", m.chain, "to_address", m.address, "deposit_address", m.address,
                "to_address_type", m.chain, "to_address_remark", "", "site_label", "", "hash_id", m.chain.isEmpty() ? "" : "0x" + m.id,
                "query_url", "", "add_time", time(m.time), "add_time_ts", m.time, "update_time", time(m.time), "update_time_ts", m.time,
                "confirm_time", time(m.time), "confirm_time_ts", m.time, "current_time_ts", now(), "current_confirms", chain.confirms,
                "need_confirms", chain.confirms, "confirms", chain.confirms, "bc_confirms", chain.confirms, "min_cb", chain.minDeposit,
                "deposit_status", m.status, "deposit_transfer_status", m.status, "withdraw_status", m.status == 2 ? 1 : m.status == 4 ? 3 : 0, // the list's: 1 done, 3 cancelled, else under way
                "withdraw_transfer_status", m.status, "is_cancel_button", !m.deposit && m.status == 1 ? 1 : 0, "cause", "",
                "ignore_reason", "", "internal_verify_code", m.verifyCode, "popup_status", 0, "less_total_num", 0, "user_risk_check_nums", 0);
    }

    // ---- fund log ----

    private Object finType(ExchangeState.User u) {
        book(u);
        List<Object> coins = new ArrayList<>();
        for (ExchangeState.Coin c : state.coins.values()) coins.add(map("currencyId", c.id, "currencyMark", c.mark, "currencyName", c.name));
        List<Object> types = new ArrayList<>();
        for (String[] t : TYPES) types.add(map("typeId", Integer.parseInt(t[0]), "typeName", t[1], "subTypeId", Integer.parseInt(t[2]), "subName", t[3]));
        return map("currlist", coins, "financeTypeList", types, "newTimeRange", Arrays.asList("1", "2", "3", "4"));
    }

    static String subName(int subType) {
        for (String[] t : TYPES) if (t[2].equals(String.valueOf(subType))) return t[3];
        return "";
    }

    /** time_type 1..4: the last 3, 30, 90 or 365 days; pages of 20, newest first. */
    private Object fundLog(ExchangeState.User u, Map<String, String> p) {
        Book b = book(u);
        int[] days = {3, 30, 90, 365};
        int range = Math.max(1, Math.min(4, number(first(p, "time_type")).intValue()));
        long since = now() - days[range - 1] * 24L * 3600;
        int type = number(first(p, "type")).intValue();
        int sub = number(first(p, "sub_type")).intValue();
        int currency = number(first(p, "currency_id")).intValue();
        int page = Math.max(1, number(first(p, "page")).intValue());
        List<Object> rows = new ArrayList<>();
        synchronized (this) {
            for (int i = b.log.size() - 1; i >= 0; i--) {
                Entry e = b.log.get(i);
                ExchangeState.Coin c = state.coins.get(e.coin);
                if (e.time < since || (type > 0 && e.type != type) || (sub > 0 && e.subType != sub) || (currency > 0 && c.id != currency)) continue;
                rows.add(map("add_time", time(e.time), "add_time_ts", e.time, "create_time_ts", e.time, "currency_id", c.id,
                        "currency_mark", c.mark, "currency_name", c.name, "num", plain(e.amount.abs()), "money", plain(e.amount.abs()),
                        "flow", e.amount.signum() >= 0 ? 1 : 0, "type", e.type, "finance_type", e.type, "sub_type", String.valueOf(e.subType),
                        "typename", subName(e.subType), "fee", plain(e.fee), "status", 1));
            }
        }
        int from = Math.min(rows.size(), (page - 1) * 20);
        List<Object> pageRows = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 20)));
        return map("finances", pageRows, "mcount", map("mCount", rows.size(), "nowPage", page));
    }

    // ---- convert (coins taken off trading) ----

    /** Each coin off trading the user holds, with its USDT value at the last price. */
    private Object offlineList(ExchangeState.User u) {
        book(u);
        List<Object> list = new ArrayList<>();
        synchronized (this) {
            synchronized (state) {
                for (String mark : offline) {
                    BigDecimal num = state.wallet(u, "spot", mark)[0];
                    if (num.signum() <= 0) continue;
                    list.add(map("currency_mark", mark, "currency_logo", "", "num", plain(num),
                            "usdt_estimation", plain(num.multiply(state.usdtPrice(mark)).setScale(4, RoundingMode.DOWN))));
                }
            }
        }
        return map("list", list);
    }

    /** currency_mark "A,B": each coin's available balance becomes USDT at its last price, booked in the fund log. */
    private Object redeemOffline(ExchangeState.User u, String marks) {
        Book b = book(u);
        if (marks == null || marks.trim().isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "currency_mark missing");
        synchronized (this) {
            for (String mark : marks.split(",")) {
                if (!offline.contains(mark.trim().toUpperCase())) throw new ExchangeServer.ApiError(BAD_REQUEST, mark + " is still traded");
            }
            synchronized (state) {
                for (String mark : marks.split(",")) {
                    mark = mark.trim().toUpperCase();
                    BigDecimal[] w = state.wallet(u, "spot", mark);
                    BigDecimal num = w[0];
                    if (num.signum() <= 0) continue;
                    BigDecimal usdt = num.multiply(state.usdtPrice(mark)).setScale(4, RoundingMode.DOWN);
                    w[0] = BigDecimal.ZERO;
                    BigDecimal[] to = state.wallet(u, "spot", "USDT");
                    to[0] = to[0].add(usdt);
                    b.log.add(new Entry(now(), mark, num.negate(), 3, 31, BigDecimal.ZERO));
                    b.log.add(new Entry(now(), "USDT", usdt, 3, 32, BigDecimal.ZERO));
                }
            }
        }
        return offlineList(u);
    }
}
