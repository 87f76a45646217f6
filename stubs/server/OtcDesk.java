/*
 * Stand-in written for this build: the OTC (P2P) endpoints of the exchange's backend (ads, orders
 * and their states, appeals, payment methods, merchant status, the OTC nickname, the OTC log),
 * which cannot be had. A part of server.ExchangeServer, asked after its own cases. Balances are the
 * "otc" wallets of ExchangeState: a sell ad freezes what it offers, an order takes its amount from
 * the ad, the seller's release moves it to the buyer, a cancel gives it back to the ad. What users
 * save is kept here by user uid and listed by the next call.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OtcDesk implements ExchangeServer.Desk {

    static final String NO_SUCH_AD = "240101";
    static final String NO_SUCH_ORDER = "240102";
    static final String OUT_OF_LIMITS = "240103";
    static final String WRONG_STATE = "240104";
    static final String NOT_MERCHANT = "240105";
    static final String NO_PAY_METHOD = "240106";

    /** Order states as the order screens read them. */
    static final int WAIT_PAY = 0;
    static final int DONE = 1;
    static final int WAIT_RELEASE = 2;
    static final int CANCELLED = 3;

    static final String LEGAL = "USD";
    static final String COUNTRY = "United States"; // the one country, of LEGAL

    /** An ad: the owner buys or sells a coin at a price, up to num, each order between min and max (in legal money). */
    static final class Ad {
        final String id;
        final String owner;
        final String coin;
        final String side; // the owner's side: "buy" or "sell"
        final BigDecimal price;
        BigDecimal left;
        final BigDecimal min;
        final BigDecimal max;
        final String remark;
        int status = 1; // 1 on shelf, 2 off
        BigDecimal dealt = BigDecimal.ZERO;
        int orders;
        final long time = AssetsDesk.now();
        Ad(String id, String owner, String coin, String side, BigDecimal price, BigDecimal left, BigDecimal min, BigDecimal max, String remark) {
            this.id = id;
            this.owner = owner;
            this.coin = coin;
            this.side = side;
            this.price = price;
            this.left = left;
            this.min = min;
            this.max = max;
            this.remark = remark;
        }
    }

    static final class Order {
        final String no;
        final Ad ad;
        final String buyer;
        final String seller;
        final BigDecimal num;
        final BigDecimal amount;
        int status = WAIT_PAY;
        int payType;
        boolean appeal;
        String appealReason = "";
        final long time = AssetsDesk.now();
        long payTime;
        long releaseTime;
        long cancelTime;
        Order(String no, Ad ad, String buyer, String seller, BigDecimal num, BigDecimal amount) {
            this.no = no;
            this.ad = ad;
            this.buyer = buyer;
            this.seller = seller;
            this.num = num;
            this.amount = amount;
        }
    }

    /** A way to be paid: 0 bank card, 1 Alipay, 2 WeChat (as the app counts them), others by name. */
    static final class PayMethod {
        final String id;
        final int type;
        final String holder;
        final String info;
        boolean enabled = true;
        PayMethod(String id, int type, String holder, String info) {
            this.id = id;
            this.type = type;
            this.holder = holder;
            this.info = info;
        }
    }

    /** What this desk keeps for one user. */
    static final class Trader {
        final List<PayMethod> payMethods = new ArrayList<>();
        String nick = "";
        /** contact handles a merchant gives: telegram, weixin, qq */
        final String[] contacts = {"", "", ""};
        int business = 0; // the app's business_type: 0 normal user, 1 merchant
        /** the OTC log: time, coin, signed amount, type (1 transfer, 2 trade, 3 deposit of a merchant, 4 Epay), balance after */
        final List<Object[]> log = new ArrayList<>();
        /** fiat (DFC) orders: order_no, time, bank card id, fiat amount, coin amount, 1 buy / 2 sell, status (0 waiting, 1 done) */
        final List<Object[]> fiatOrders = new ArrayList<>();
    }

    static final BigDecimal MERCHANT_DEPOSIT = new BigDecimal("500");

    private final ExchangeServer server;
    private final ExchangeState state;
    private final Map<String, Ad> ads = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Trader> traders = new LinkedHashMap<>();
    /** temp_order_no of an ad's detail -> the ad and the taker's uid */
    private final Map<String, String[]> drafts = new LinkedHashMap<>();
    private long nextId = 1;

    OtcDesk(ExchangeServer server) {
        this.server = server;
        this.state = server.state;
    }

    private synchronized String id() {
        return String.valueOf(nextId++);
    }

    private synchronized Trader trader(String uid) {
        return traders.computeIfAbsent(uid, k -> new Trader());
    }

    /** Whether the account is an approved merchant (the user info's business_type 1). */
    synchronized boolean merchant(String uid) {
        return traders.containsKey(uid) && traders.get(uid).business == 1;
    }

    private ExchangeState.User user(String uid) {
        for (ExchangeState.User u : state.users.values()) if (u.uid.equals(uid)) return u;
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such user");
    }

    private String nick(String uid) {
        Trader t = trader(uid);
        return t.nick.isEmpty() ? "user" + uid : t.nick;
    }

    private void book(String uid, String coin, BigDecimal amount, int type) {
        BigDecimal[] w = state.wallet(user(uid), "otc", coin);
        trader(uid).log.add(new Object[]{AssetsDesk.now(), coin, amount, type, w[0].add(w[1])});
    }

    @Override
    public Object answer(String path, Map<String, String> p, ExchangeState.User user) {
        switch (path) {
            case "otc/getconfig": // the coins traded, the one country (USD) and the nickname length limits
                return map("otc_currency_list", Arrays.asList("USDT", "BTC", "ETH"), "otc_asset_currency", Arrays.asList("USDT", "BTC", "ETH"),
                        "country_list", Arrays.asList(map("country_id", "1", "country_name", COUNTRY, "legal_currency_id", 1,
                                "legal_currency_mark", LEGAL, "legal_currency_name", "US dollar", "legal_currency_symbol", "$",
                                "show_nick_type", 0, "paytype_list", Arrays.asList("0", "1", "2"))),
                        "ad_default_country_id", "1", "ad_trade_area", Arrays.asList("1"),
                        "bank_conf_list", Arrays.asList(map("bank_name", "Bank", "bank_logo", "", "bank_bg_type", 1)),
                        "nick_conf", map("cn_len", 12, "en_len", 24, "merchant_name_len", 20),
                        "otc_finish_order_num", 0, "otc_twentyfour_cancel_order_num", 0);
            // the market
            case "otc/trade_list":
                return tradeList(first(p, "trade_currency_mark"), first(p, "trade_type"), number(first(p, "page")).intValue());
            case "otc/get_one_trade": // the quick trade's quote: the best ad's price and limits
            case "otc/get_one_trade_public":
                return oneTrade(first(p, "asset_code", "param2"), first(p, "data"), user);
            case "otc/one_trade/confirm": // the quick-order screen's own quote
            case "otc/one_trade/visitor_confirm":
                return oneTrade(first(p, "currency_mark"), first(p, "order_type"), user);
            case "otc/one_trade/order/add":
                return quickOrder(need(user), p);
            case "otc/get_ad_detail":
                return adDetail(need(user), first(p, "ad_id", "data"));
            case "otc/get_otc_balance":
            case "otc/assets/balance": {
                String coin = String.valueOf(first(p, "currency_mark", "market")).toUpperCase();
                synchronized (state) {
                    BigDecimal[] w = state.wallet(need(user), "otc", coin);
                    return map("currency_mark", coin, "otc", plain(w[0]), "number", plain(w[0]), "balance", plain(w[0]),
                            "main", plain(state.wallet(user, "spot", coin)[0]));
                }
            }
            case "otc/ad/conf":
                return map("currency_mark", String.valueOf(first(p, "currency_mark")).toUpperCase(), "legal_currency_mark", LEGAL,
                        "legal_rate_to_cny", "7.1", "reference_price", plain(price(first(p, "currency_mark"))),
                        "ad_amount_limit", map("min_amount", "1", "max_amount", "1000000"),
                        "ad_order_single_amount_limit", map("min_amount", "10", "max_amount", "100000"),
                        "ad_trade_area", Arrays.asList(1), "user_paytype", payTypes(need(user).uid),
                        "counterparty_max_reg_days", 365, "counterparty_max_trade_nums", 1000);
            // ads
            case "otc/ad/new":
                return newAd(need(user), p);
            case "otc/ad/list":
                return myAds(need(user), number(first(p, "type")).intValue());
            case "otc/ad/status":
                return adStatus(need(user), first(p, "ad_id"), number(first(p, "status")).intValue());
            // orders
            case "otc/order/add":
                return addOrder(need(user), p);
            case "otc/order/info":
                return orderRow(need(user).uid, order(first(p, "order_no")));
            case "otc/order/list":
                return orderList(need(user), p);
            case "otc/order/total": { // the counts of the order list's Active and Appeal tabs (an order in appeal is not active)
                int open = 0, appeals = 0;
                synchronized (this) {
                    for (Order o : orders.values()) {
                        if (!o.buyer.equals(need(user).uid) && !o.seller.equals(user.uid)) continue;
                        if (o.appeal) appeals++;
                        else if (o.status == WAIT_PAY || o.status == WAIT_RELEASE) open++;
                    }
                }
                return map("number", String.valueOf(open), "process_num", open, "appeal_num", appeals);
            }
            case "otc/order/payment":
                return pay(need(user), order(first(p, "order_no")), first(p, "pay_type") == null ? -1 : number(first(p, "pay_type")).intValue());
            case "otc/order/cancel":
                return cancel(need(user), order(first(p, "order_no")));
            case "otc/order/receipt":
            case "otc/order/confirm":
                return release(need(user), order(first(p, "order_no")));
            case "otc/confirm_order": { // the release from the verification screen: the authenticator's code when it is on
                String secret = server.accounts.sec(need(user)).googleSecret;
                String code = first(p, "verify_code");
                if (secret != null && (code == null || !AccountDesk.Totp.accepts(secret, code))) throw new ExchangeServer.ApiError(AccountDesk.WRONG_GOOGLE);
                return release(user, order(first(p, "order_no")));
            }
            case "otc/order/appeal":
                return appeal(need(user), order(first(p, "order_no")), first(p, "reclaim_content"), true);
            case "otc/appeal/cancel":
                return appeal(need(user), order(first(p, "order_no")), "", false);
            case "otc/get_im_group_id": { // the order's chat: one group per order
                Order o = order(first(p, "order_no"));
                return map("group_id", "otc_" + o.no);
            }
            // payment methods
            case "otc/get_pay_methods":
            case "paytype/list":
                return payMethods(need(user));
            case "otc/add_payment":
            case "otc/edit_payment":
                return addPayMethod(need(user), p);
            case "otc/switch_pay_method":
            case "paytype/effect": {
                PayMethod m = payMethod(need(user), first(p, "bank_id", "id"));
                m.enabled = "1".equals(first(p, "is_enabled"));
                return payMethods(user);
            }
            case "otc/delete_pay_method":
            case "paytype/del": {
                Trader t = trader(need(user).uid);
                PayMethod m = payMethod(user, first(p, "id", "bank_id"));
                synchronized (this) {
                    t.payMethods.remove(m);
                }
                return map("status", "1");
            }
            // merchant and profile
            case "otc/merchant/info":
                return merchant(need(user));
            case "otc/merchant/apply":
                return applyMerchant(need(user));
            case "otc/merchant/bind": {
                Trader t = trader(need(user).uid);
                String[] names = {"telegram", "weixin", "qq"};
                synchronized (this) {
                    for (int i = 0; i < names.length; i++) t.contacts[i] = first(p, names[i]) == null ? "" : first(p, names[i]);
                }
                return merchant(user);
            }
            case "otc/personal_center/info":
                return personal(need(user));
            case "otc/personal_center/set_nick": {
                String nick = first(p, "nick");
                if (nick == null || nick.trim().isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "nickname missing");
                trader(need(user).uid).nick = nick.trim();
                return map("nick", nick.trim());
            }
            case "otc/assets/transfer": { // between the spot (1) and OTC (2) accounts
                ExchangeState.User u = need(user);
                String coin = String.valueOf(first(p, "currency_mark")).toUpperCase();
                String from = "1".equals(first(p, "from")) ? "spot" : "otc";
                String to = "1".equals(first(p, "to")) ? "spot" : "otc";
                BigDecimal num = number(first(p, "num"));
                if (!state.transfer(u, coin, from, to, num)) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                synchronized (this) {
                    book(u.uid, coin, to.equals("otc") ? num : num.negate(), 1);
                }
                return map("status", "1", "currency_mark", coin, "num", plain(num));
            }
            // fiat: bank-transfer buy and sell of the fiat-pegged coin (USDT at the legal rate), Epay (card purchase: CardDesk)
            case "dpusdt/info":
            case "dpusdt/get_bank_list":
                return fiatInfo(need(user));
            case "dpusdt/save_bank_card": {
                Map<String, String> card = new LinkedHashMap<>(p);
                card.put("pay_type", "0");
                return addPayMethod(need(user), card);
            }
            case "dpusdt/create":
            case "dpusdt/create_order":
                return fiatOrder(need(user), p, path.endsWith("create_order"));
            case "dpusdt/list":
            case "dpusdt/get_order_list":
                return fiatOrders(need(user));
            case "otc/epay/sign": { // a payment request the Epay wallet pays into the user's OTC account
                ExchangeState.User u = need(user);
                String coin = String.valueOf(first(p, "currency_mark")).toUpperCase();
                BigDecimal amount = number(first(p, "receipt_amount"));
                if (amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "amount missing");
                String id = "E" + id();
                return map("payee_account", "exchange@epay.example", "payee_name", "Exchange", "payment_id", id,
                        "sign", Integer.toHexString((id + u.uid + coin + plain(amount)).hashCode()), "status_url", server.url() + "otc/epay/status?payment_id=" + id);
            }
            case "otc/epay/transfer": { // out of the OTC account to an Epay account
                ExchangeState.User u = need(user);
                String coin = String.valueOf(first(p, "currency_mark")).toUpperCase();
                String account = first(p, "account");
                BigDecimal amount = number(first(p, "pay_amount"));
                if (account == null || amount.signum() <= 0) throw new ExchangeServer.ApiError(BAD_REQUEST, "account or amount missing");
                synchronized (state) {
                    BigDecimal[] w = state.wallet(u, "otc", coin);
                    if (w[0].compareTo(amount) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                    w[0] = w[0].subtract(amount);
                }
                synchronized (this) {
                    book(u.uid, coin, amount.negate(), 4);
                }
                return map("status", "1", "order_no", "E" + id());
            }
            // the OTC log
            case "otc/finance/list":
            case "otc/transfer/list":
                return otcLog(need(user), first(p, "currency_mark"), number(first(p, "page")).intValue(), path.contains("transfer"));
            default:
                return null;
        }
    }

    // ---- market ----

    private BigDecimal price(String coin) {
        return state.usdtPrice(String.valueOf(coin).toUpperCase()).setScale(4, RoundingMode.HALF_UP);
    }

    private List<Integer> payTypes(String uid) {
        List<Integer> types = new ArrayList<>();
        for (PayMethod m : trader(uid).payMethods) if (m.enabled && !types.contains(m.type)) types.add(m.type);
        return types;
    }

    /** DepthData: the ads on shelf that the taker can trade on its side (a "buy" taker sees sell ads), best price first. */
    private Object tradeList(String coin, String takerSide, int page) {
        String ownerSide = "sell".equals(takerSide) ? "buy" : "sell";
        List<Ad> list = new ArrayList<>();
        synchronized (this) {
            for (Ad a : ads.values()) {
                if (a.status == 1 && a.side.equals(ownerSide) && a.left.signum() > 0 && (coin == null || coin.equalsIgnoreCase(a.coin))) list.add(a);
            }
        }
        list.sort((x, y) -> ownerSide.equals("sell") ? x.price.compareTo(y.price) : y.price.compareTo(x.price));
        List<Object> rows = new ArrayList<>();
        int from = Math.max(0, (Math.max(1, page) - 1) * 20);
        for (int i = from; i < Math.min(list.size(), from + 20); i++) {
            Ad a = list.get(i);
            rows.add(map("ad_id", a.id, "show_uid", a.owner, "nick", nick(a.owner), "currency_mark", a.coin, "legal_currency_mark", LEGAL,
                    "trade_type", "sell".equals(takerSide) ? "sell" : "buy", "real_price", a.price.doubleValue(), "num", a.left.doubleValue(),
                    "min_order_amount", a.min.doubleValue(), "max_order_amount", plain(a.max), "user_paytype", payTypes(a.owner),
                    "order_nums", a.orders, "finish_rate", 1.0, "avg_process_time", 5, "online", 1, "is_certified", 1,
                    "business_type", trader(a.owner).business, "country_id", "1", "no", i + 1));
        }
        int pages = Math.max(1, (list.size() + 19) / 20);
        return map("list", rows, "buy", rows, "sell", rows, "n_page", Math.max(1, page), "total_num", list.size(), "total_page", pages);
    }

    /** OneTradeData: the best ad's price and limits; per payment (0 bank, 1 Alipay, 2 WeChat) the best price of an ad that takes it ("0": none), and the taker's own payments. */
    private Object oneTrade(String coin, String takerSide, ExchangeState.User user) {
        List<?> rows = (List<?>) ((Map<?, ?>) tradeList(coin, takerSide, 1)).get("list");
        if (rows.isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "no ads");
        Map<?, ?> best = (Map<?, ?>) rows.get(0);
        List<Object> payments = new ArrayList<>();
        for (int type = 0; type < 3; type++) {
            Map<?, ?> ad = bestAd(rows, type);
            payments.add(map("pay_type", type, "price", ad == null ? "0" : String.valueOf(ad.get("real_price")), "is_optimal", ad == best ? 1 : 0));
        }
        List<Integer> mine = user != null ? payTypes(user.uid) : new ArrayList<>();
        return map("mark", coin, "reference_price", String.valueOf(best.get("real_price")), "min_amount", String.valueOf(best.get("min_order_amount")),
                "max_amount", String.valueOf(best.get("max_order_amount")), "paytype_list", payments, "user_paytype", mine);
    }

    /** The first (best) listed ad whose owner takes this payment. */
    private static Map<?, ?> bestAd(List<?> rows, int payType) {
        for (Object row : rows) if (((List<?>) ((Map<?, ?>) row).get("user_paytype")).contains(payType)) return (Map<?, ?>) row;
        return null;
    }

    /** The quick order: an order on the best ad that takes the chosen payment, for the money (mode 1) or the coins (mode 2) typed. */
    private Object quickOrder(ExchangeState.User u, Map<String, String> p) {
        Map<?, ?> ad = bestAd((List<?>) ((Map<?, ?>) tradeList(first(p, "currency_mark"), first(p, "order_type"), 1)).get("list"), number(first(p, "pay_type")).intValue());
        if (ad == null) throw new ExchangeServer.ApiError(NO_SUCH_AD, "no such ad");
        String draft = "T" + id();
        synchronized (this) {
            drafts.put(draft, new String[]{String.valueOf(ad.get("ad_id")), u.uid});
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("temp_order_no", draft);
        order.put("2".equals(first(p, "order_trade_mode")) ? "num" : "amount", first(p, "order_trade_value"));
        return addOrder(u, order);
    }

    private Ad ad(String id) {
        synchronized (this) {
            Ad a = id == null ? null : ads.get(id);
            if (a == null) throw new ExchangeServer.ApiError(NO_SUCH_AD, "no such ad");
            return a;
        }
    }

    /** GenerateData: the ad (ad_type 1 a buy ad, 2 a sell ad), the taker's balance and a draft number the order is placed with. */
    private Object adDetail(ExchangeState.User u, String adId) {
        Ad a = ad(adId);
        if (a.owner.equals(u.uid)) throw new ExchangeServer.ApiError(BAD_REQUEST, "own ad");
        String draft = "T" + id();
        synchronized (this) {
            drafts.put(draft, new String[]{a.id, u.uid});
        }
        BigDecimal most = a.left.multiply(a.price).min(a.max);
        return map("temp_order_no", draft, "ad_type", a.side.equals("buy") ? "1" : "2", "ad_currency_mark", a.coin, "legal_currency_mark", LEGAL, "country_id", 1,
                "ad_price", plain(a.price), "ad_num", plain(a.left), "ad_order_min_amount", a.min.intValue(), "ad_order_max_amount", most.intValue(),
                "max_num", a.left.doubleValue(), "ad_remark", a.remark, "ad_user_nick", nick(a.owner), "ad_user_business_type", trader(a.owner).business,
                "user_paytype", payTypes(a.owner), "my_balance", plain(state.wallet(u, "otc", a.coin)[0]), "online", 1, "is_certified", 1,
                "finish_rate", 1.0, "order_nums", a.orders, "invalid_num", "0", "legal_currency_id", 1,
                "user_behavior", map("finish_rate", 1.0, "order_nums", a.orders, "lawsuits_nums", 0, "recover_nums", 0,
                        "per_payment_time", 5, "per_send_coin_time", 5));
    }

    // ---- ads ----

    /** A new ad: a sell ad freezes the coins it offers in the owner's OTC account; an ad needs a payment method. */
    private Object newAd(ExchangeState.User u, Map<String, String> p) {
        String coin = String.valueOf(first(p, "currency_mark")).toUpperCase();
        if (!state.coins.containsKey(coin)) throw new ExchangeServer.ApiError(BAD_REQUEST, "unknown coin");
        String side = "sell".equalsIgnoreCase(first(p, "trade_type")) || "2".equals(first(p, "trade_type")) ? "sell" : "buy";
        BigDecimal price = number(first(p, "price"));
        if (price.signum() <= 0) price = price(coin).multiply(BigDecimal.ONE.add(number(first(p, "rate")).movePointLeft(2))).setScale(4, RoundingMode.HALF_UP);
        BigDecimal num = number(first(p, "num"));
        BigDecimal min = number(first(p, "order_min"));
        BigDecimal max = number(first(p, "order_max"));
        if (num.signum() <= 0 || min.signum() <= 0 || max.compareTo(min) < 0) throw new ExchangeServer.ApiError(OUT_OF_LIMITS, "amounts out of limits");
        if (payTypes(u.uid).isEmpty()) throw new ExchangeServer.ApiError(NO_PAY_METHOD, "no payment method");
        if (side.equals("sell")) {
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "otc", coin);
                if (w[0].compareTo(num) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                w[0] = w[0].subtract(num);
                w[1] = w[1].add(num);
            }
        }
        Ad a = new Ad(id(), u.uid, coin, side, price, num, min, max, String.valueOf(first(p, "remark") == null ? "" : first(p, "remark")));
        synchronized (this) {
            ads.put(a.id, a);
        }
        return map("ad_id", a.id, "status", "1");
    }

    private Map<String, Object> adRow(Ad a) {
        return map("ad_id", a.id, "ad_status", a.status, "is_online", a.status == 1 ? 1 : 0, "currency_mark", a.coin, "legal_currency_mark", LEGAL,
                "trade_type", a.side, "price_type", 1, "price", a.price.doubleValue(), "rate", 0f, "num", a.left.doubleValue(),
                "deal_num", a.dealt.doubleValue(), "order_num", a.orders, "order_min", a.min.doubleValue(), "order_max", a.max.doubleValue(),
                "pay_type", payTypes(a.owner), "country_name", COUNTRY, "ad_trade_area", 1, "counterparty_reg_days", "0",
                "counterparty_trade_nums", "0", "is_accept_trade_user", 0);
    }

    /** AdListData: the user's ads as My ads' tabs ask for them, type 1 on shelf, 0 taken off. */
    private Object myAds(ExchangeState.User u, int type) {
        List<Object> rows = new ArrayList<>();
        synchronized (this) {
            for (Ad a : ads.values()) if (a.owner.equals(u.uid) && a.status == (type == 1 ? 1 : 2)) rows.add(adRow(a));
        }
        return map("ads", rows, "page", 1, "num_per_page", 20, "total", rows.size());
    }

    /** Puts an ad on shelf (1), takes it off (2) or down for good (4); taking a sell ad off gives its frozen coins back. */
    private Object adStatus(ExchangeState.User u, String adId, int status) {
        Ad a = ad(adId);
        if (!a.owner.equals(u.uid) || (status != 1 && status != 2 && status != 4)) throw new ExchangeServer.ApiError(BAD_REQUEST, "not your ad");
        synchronized (this) {
            if (status == 4) {
                adStatus(u, adId, 2);
                ads.remove(a.id);
                return map("status", "4");
            }
            if (a.status != status && a.side.equals("sell")) {
                synchronized (state) {
                    BigDecimal[] w = state.wallet(u, "otc", a.coin);
                    BigDecimal move = status == 2 ? a.left : a.left.min(w[0]);
                    if (status == 2) {
                        w[1] = w[1].subtract(move);
                        w[0] = w[0].add(move);
                    } else {
                        w[0] = w[0].subtract(move);
                        w[1] = w[1].add(move);
                        a.left = move;
                    }
                }
            }
            a.status = status;
        }
        return map("status", String.valueOf(status));
    }

    // ---- orders ----

    private Order order(String no) {
        synchronized (this) {
            Order o = no == null ? null : orders.get(no);
            if (o == null) throw new ExchangeServer.ApiError(NO_SUCH_ORDER, "no such order");
            return o;
        }
    }

    /**
     * An order on the ad of a draft: num coins (or amount in legal money) within the ad's limits.
     * A taker selling to a buy ad has its coins frozen in its OTC account until it releases them.
     */
    private Object addOrder(ExchangeState.User u, Map<String, String> p) {
        String[] draft;
        synchronized (this) {
            draft = drafts.remove(String.valueOf(first(p, "temp_order_no")));
        }
        if (draft == null || !draft[1].equals(u.uid)) throw new ExchangeServer.ApiError(NO_SUCH_AD, "no such ad");
        Ad a = ad(draft[0]);
        BigDecimal num = number(first(p, "num"));
        BigDecimal amount = number(first(p, "amount"));
        if (num.signum() <= 0 && amount.signum() > 0) num = amount.divide(a.price, 4, RoundingMode.DOWN);
        amount = num.multiply(a.price).setScale(2, RoundingMode.HALF_UP);
        synchronized (this) {
            if (a.status != 1 || num.signum() <= 0 || num.compareTo(a.left) > 0 || amount.compareTo(a.min) < 0 || amount.compareTo(a.max) > 0) {
                throw new ExchangeServer.ApiError(OUT_OF_LIMITS, "amount out of the ad's limits");
            }
            String buyer = a.side.equals("sell") ? u.uid : a.owner;
            String seller = a.side.equals("sell") ? a.owner : u.uid;
            if (a.side.equals("buy")) {
                synchronized (state) {
                    BigDecimal[] w = state.wallet(u, "otc", a.coin);
                    if (w[0].compareTo(num) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                    w[0] = w[0].subtract(num);
                    w[1] = w[1].add(num);
                }
            }
            a.left = a.left.subtract(num);
            a.orders++;
            Order o = new Order(String.valueOf(System.currentTimeMillis() % 100000000L * 100 + nextId++), a, buyer, seller, num, amount);
            orders.put(o.no, o);
            return map("order_no", o.no, "order_id", o.no);
        }
    }

    /** The buyer has paid: the order waits for the seller's release. */
    private Object pay(ExchangeState.User u, Order o, int payType) {
        synchronized (this) {
            if (!o.buyer.equals(u.uid) || o.status != WAIT_PAY) throw new ExchangeServer.ApiError(WRONG_STATE, "cannot be marked paid");
            o.status = WAIT_RELEASE;
            o.payType = payType >= 0 ? payType : payTypes(o.seller).isEmpty() ? 0 : payTypes(o.seller).get(0);
            o.payTime = AssetsDesk.now();
        }
        return statusRow(o);
    }

    /** The buyer cancels before paying: the coins go back to the ad (or to the seller's balance when the ad is off). */
    private Object cancel(ExchangeState.User u, Order o) {
        synchronized (this) {
            if (!o.buyer.equals(u.uid) || o.status != WAIT_PAY) throw new ExchangeServer.ApiError(WRONG_STATE, "cannot be cancelled");
            o.status = CANCELLED;
            o.cancelTime = AssetsDesk.now();
            if (o.ad.side.equals("sell") && o.ad.status == 1 || o.ad.side.equals("buy")) {
                if (o.ad.side.equals("buy")) {
                    synchronized (state) {
                        BigDecimal[] w = state.wallet(user(o.seller), "otc", o.ad.coin);
                        w[1] = w[1].subtract(o.num);
                        w[0] = w[0].add(o.num);
                    }
                }
                o.ad.left = o.ad.left.add(o.num);
            } else {
                synchronized (state) {
                    BigDecimal[] w = state.wallet(user(o.seller), "otc", o.ad.coin);
                    w[1] = w[1].subtract(o.num);
                    w[0] = w[0].add(o.num);
                }
            }
        }
        return statusRow(o);
    }

    /** The seller confirms the payment arrived: the coins leave its frozen OTC balance for the buyer's. */
    private Object release(ExchangeState.User u, Order o) {
        synchronized (this) {
            if (!o.seller.equals(u.uid) || o.status != WAIT_RELEASE) throw new ExchangeServer.ApiError(WRONG_STATE, "cannot be released");
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "otc", o.ad.coin);
                w[1] = w[1].subtract(o.num);
                state.credit(user(o.buyer), "otc", o.ad.coin, o.num);
            }
            o.status = DONE;
            o.appeal = false;
            o.releaseTime = AssetsDesk.now();
            o.ad.dealt = o.ad.dealt.add(o.num);
            book(o.seller, o.ad.coin, o.num.negate(), 2);
            book(o.buyer, o.ad.coin, o.num, 2);
        }
        return statusRow(o);
    }

    /** Either side of a paid order appeals (with its reason), or takes its appeal back. */
    private Object appeal(ExchangeState.User u, Order o, String reason, boolean open) {
        synchronized (this) {
            if (!o.buyer.equals(u.uid) && !o.seller.equals(u.uid)) throw new ExchangeServer.ApiError(NO_SUCH_ORDER, "no such order");
            if (open && (o.status != WAIT_RELEASE || reason == null || reason.trim().isEmpty())) throw new ExchangeServer.ApiError(WRONG_STATE, "cannot be appealed");
            o.appeal = open;
            o.appealReason = open ? reason.trim() : "";
        }
        return statusRow(o);
    }

    private Map<String, Object> statusRow(Order o) {
        return map("order_no", o.no, "order_status", o.status, "order_source", source(o));
    }

    /** The order list's tab an order sits in: "30" in appeal, "10" complete, "20" cancelled, "00" active. */
    private static String source(Order o) {
        return o.appeal ? "30" : o.status == DONE ? "10" : o.status == CANCELLED ? "20" : "00";
    }

    private Map<String, Object> info(String uid) {
        return map("show_uid", uid, "nick", nick(uid), "name", nick(uid), "business_type", trader(uid).business, "phone", "", "country_code", "",
                "first_name_en", "");
    }

    /** OtcOrderData.ListBean of an order as one of its sides sees it (order_type 1 buy, 2 sell). */
    private Map<String, Object> orderRow(String uid, Order o) {
        if (!o.buyer.equals(uid) && !o.seller.equals(uid)) throw new ExchangeServer.ApiError(NO_SUCH_ORDER, "no such order");
        List<Object> banks = new ArrayList<>();
        for (PayMethod m : trader(o.seller).payMethods) if (m.enabled) banks.add(bankRow(m));
        long now = AssetsDesk.now();
        return map("order_no", o.no, "order_status", o.status, "order_type", o.buyer.equals(uid) ? 1 : 2, "currency_mark", o.ad.coin,
                "legal_currency_mark", LEGAL, "legal_currency_name", LEGAL, "price", plain(o.ad.price), "num", plain(o.num), "amount", plain(o.amount),
                "pay_type", o.payType, "order_time", AssetsDesk.time(o.time), "pay_time", o.payTime == 0 ? "" : AssetsDesk.time(o.payTime),
                "send_coin_time", o.releaseTime == 0 ? "" : AssetsDesk.time(o.releaseTime), "cancel_time", o.cancelTime == 0 ? "" : AssetsDesk.time(o.cancelTime),
                "countdown_pay_time", o.status == WAIT_PAY ? (int) Math.max(0, o.time + 900 - now) : 0,
                "countdown_send_coin_time", o.status == WAIT_RELEASE ? (int) Math.max(0, o.payTime + 900 - now) : 0,
                "countdown_process_appeal_time", 0, "countdown_showphone_time", 0, "ad_remark", o.ad.remark,
                "is_appeal", o.appeal ? 1 : 0, "appeal_status", o.appeal ? "1" : "0", "appeal_time", "", "appeal_result", "",
                "is_own_appeal", 1, "order_source", source(o), "ad_trade_area", 1, "country_id", "1",
                "counterparty", nick(o.buyer.equals(uid) ? o.seller : o.buyer), "buyer_info", info(o.buyer), "seller_info", info(o.seller),
                "seller_paytype", map("bank_list", banks, "other_pay_list", new ArrayList<>(), "payment_list", new ArrayList<>()),
                "buyer_bind_bank", new ArrayList<>(), "buyer_order_cancel_nums", "0", "buyer_attached_pic", "", "seller_attached_pic", "");
    }

    /** OtcOrderData: the user's orders, newest first; order_type 1 buy / 2 sell, order_source as the order list's tabs: "00" active, "10" complete, "20" cancelled, "30" in appeal, else all. */
    private Object orderList(ExchangeState.User u, Map<String, String> p) {
        int type = number(first(p, "order_type")).intValue();
        String source = first(p, "order_source");
        String coin = first(p, "order_currency_mark");
        List<Object> rows = new ArrayList<>();
        synchronized (this) {
            List<Order> all = new ArrayList<>(orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Order o = all.get(i);
                if (!o.buyer.equals(u.uid) && !o.seller.equals(u.uid)) continue;
                int side = o.buyer.equals(u.uid) ? 1 : 2;
                boolean open = o.status == WAIT_PAY || o.status == WAIT_RELEASE;
                if ((type == 1 || type == 2) && side != type) continue;
                if ("00".equals(source) && (!open || o.appeal) || "10".equals(source) && o.status != DONE
                        || "20".equals(source) && o.status != CANCELLED || "30".equals(source) && !o.appeal) continue;
                if (coin != null && !coin.equalsIgnoreCase(o.ad.coin)) continue;
                rows.add(orderRow(u.uid, o));
            }
        }
        return map("list", rows, "total_num", rows.size(), "total_page", 1, "n_page", 1);
    }

    // ---- payment methods ----

    private Map<String, Object> bankRow(PayMethod m) {
        return map("bank_id", m.id, "pay_type", m.type, "real_name", m.holder, "hold_name", m.holder, "card_name", m.holder,
                "account", m.info, "card_no", m.info, "fmt_card_no", m.info, "collect_info", m.info, "bank_name", m.type == 0 ? "Bank" : "",
                "is_enabled", m.enabled ? 1 : 0, "status", 1, "legal_currency_mark", LEGAL, "country_id", 1, "country_name", COUNTRY);
    }

    /** is_prove and u_type: 1 once the account's identity has passed (AccountDesk's KYC), else 0. */
    private int proved(ExchangeState.User u) {
        return server.accounts.verified(u) ? 1 : 0;
    }

    /** EvreRixData: the user's payment methods, bank cards apart from the others. */
    private Object payMethods(ExchangeState.User u) {
        List<Object> banks = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        synchronized (this) {
            for (PayMethod m : trader(u.uid).payMethods) (m.type == 0 ? banks : others).add(bankRow(m));
        }
        return map("bank_list", banks, "other_pay_list", others,
                "payment_list", Arrays.asList(map("legal_currency_mark", LEGAL, "country_id", 1, "bank_list", banks, "other_pay_list", others, "sorts", 1)),
                "bind_bank_max_num", 10, "bind_alipay_max_num", 10, "bind_wechat_max_num", 10, "is_prove", proved(u),
                "business_type", trader(u.uid).business, "u_type", proved(u), "ga_open", 0, "today_apply_num", 0, "today_max_num", 10, "name", "", "idcard", "");
    }

    private PayMethod payMethod(ExchangeState.User u, String id) {
        synchronized (this) {
            for (PayMethod m : trader(u.uid).payMethods) if (m.id.equals(id)) return m;
        }
        throw new ExchangeServer.ApiError(BAD_REQUEST, "no such payment method");
    }

    /** Saves a payment method (a bank_id edits that one): its type, the holder's name and the account to pay to. */
    private Object addPayMethod(ExchangeState.User u, Map<String, String> p) {
        int type = number(first(p, "pay_type")).intValue();
        String holder = first(p, "holder_name", "hold_name");
        String info = first(p, "collect_info", "card_no");
        if (type < 0 || holder == null || info == null) throw new ExchangeServer.ApiError(BAD_REQUEST, holder == null ? "Enter the account name" : "Enter the account");
        Trader t = trader(u.uid);
        synchronized (this) {
            String id = first(p, "bank_id");
            if (id != null) t.payMethods.remove(payMethod(u, id));
            PayMethod m = new PayMethod(id != null ? id : "P" + nextId++, type, holder, info);
            t.payMethods.add(m);
            return map("bank_id", m.id, "third_status", 1); // 1: the card passed the check (the stand-in has no outside check)
        }
    }

    // ---- merchant and profile ----

    private Object merchant(ExchangeState.User u) {
        Trader t = trader(u.uid);
        synchronized (state) {
            BigDecimal[] w = state.wallet(u, "otc", "USDT");
            // business_status: none before an application, "1" approved (an application is approved at once); deposit_status 0: frozen
            return map("business_type", String.valueOf(t.business), "business_status", t.business == 1 ? "1" : "",
                    "is_bussiness", t.business, "deposit_currency_mark", "USDT", "deposit_num", plain(MERCHANT_DEPOSIT),
                    "deposit_status", 0, "balance", plain(w[0]), "appeal_business_set", 0,
                    "telegram", t.contacts[0], "weixin", t.contacts[1], "qq", t.contacts[2], "reclaim_content", "", "deposit_unlock_reclaim_content", "", "deposit_unlock_audit_time", "");
        }
    }

    /** A merchant application: the security deposit (USDT in the OTC account) is frozen and the user becomes a merchant. */
    private Object applyMerchant(ExchangeState.User u) {
        Trader t = trader(u.uid);
        synchronized (this) {
            if (t.business == 1) throw new ExchangeServer.ApiError(WRONG_STATE, "already a merchant");
            if (t.payMethods.isEmpty()) throw new ExchangeServer.ApiError(NO_PAY_METHOD, "no payment method");
            if (String.join("", t.contacts).isEmpty()) throw new ExchangeServer.ApiError(BAD_REQUEST, "no contact");
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "otc", "USDT");
                if (w[0].compareTo(MERCHANT_DEPOSIT) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "deposit not covered");
                w[0] = w[0].subtract(MERCHANT_DEPOSIT);
                w[1] = w[1].add(MERCHANT_DEPOSIT);
            }
            t.business = 1;
            book(u.uid, "USDT", MERCHANT_DEPOSIT.negate(), 3);
        }
        return merchant(u);
    }

    private Object personal(ExchangeState.User u) {
        Trader t = trader(u.uid);
        int done = 0;
        int all = 0;
        synchronized (this) {
            for (Order o : orders.values()) {
                if (!o.buyer.equals(u.uid) && !o.seller.equals(u.uid)) continue;
                all++;
                if (o.status == DONE) done++;
            }
        }
        return map("uid", u.uid, "nick", t.nick, "en_nick", t.nick, "merchant_name", t.nick, "ga", 0, "business_type", t.business,
                "pay_type", payTypes(u.uid), "finish_order_nums", done, "order_num", all, "avg_payment_time", 0, "avg_send_coin_time", 0,
                "phone", "", "email", u.account, "realname", "", "finish_rate", all == 0 ? 0.0 : (double) done / all, "rate", 0.0);
    }

    // ---- fiat ----

    /** The legal money one USDT costs for bank-transfer orders. */
    static final BigDecimal FIAT_RATE = new BigDecimal("7.1");

    /** BankListData: the user's bank cards, the limits and fee of bank-transfer orders, the spot USDT balance. */
    private Object fiatInfo(ExchangeState.User u) {
        List<Object> cards = new ArrayList<>();
        synchronized (this) {
            for (PayMethod m : trader(u.uid).payMethods) {
                if (m.type == 0) cards.add(map("bank_id", m.id, "bank_name", "Bank", "card_name", m.holder, "card_no", m.info, "status", 1,
                        "is_default", cards.isEmpty() ? 1 : 0, "bank_address", "", "remark_reclaim", ""));
            }
        }
        return map("bank_list", cards, "balance", plain(state.wallet(u, "spot", "USDT")[0]), "usdt_rate", FIAT_RATE.doubleValue(),
                "recharge_min_amount", 100.0, "recharge_max_amount", 50000.0, "recharge_fee", 0.0, "withdraw_min_amount", 100.0,
                "withdraw_max_amount", 50000.0, "withdraw_fee", 0.0, "bind_type", 1, "ga_open", 0, "is_prove", proved(u), "is_sellable", 1,
                "is_third_pay", 1, "name", "", "today_apply_num", 0, "today_max_num", 10, "u_type", proved(u));
    }

    /**
     * A bank-transfer order on one of the user's cards: a buy (amount in legal money) waits for the
     * transfer; a sell (amount_input USDT from the spot account) is paid out to the card.
     */
    private Object fiatOrder(ExchangeState.User u, Map<String, String> p, boolean sell) {
        String card = first(p, "bank_id");
        BigDecimal amount = number(first(p, "amount", "amount_input"));
        boolean known = false;
        for (PayMethod m : trader(u.uid).payMethods) known |= m.type == 0 && m.id.equals(card);
        if (!known) throw new ExchangeServer.ApiError(NO_PAY_METHOD, "no such bank card");
        BigDecimal fiat = sell ? amount.multiply(FIAT_RATE) : amount;
        if (fiat.compareTo(new BigDecimal("100")) < 0 || fiat.compareTo(new BigDecimal("50000")) > 0) throw new ExchangeServer.ApiError(OUT_OF_LIMITS, "amount out of limits");
        BigDecimal coins = sell ? amount : amount.divide(FIAT_RATE, 4, RoundingMode.DOWN);
        if (sell) {
            synchronized (state) {
                BigDecimal[] w = state.wallet(u, "spot", "USDT");
                if (w[0].compareTo(coins) < 0) throw new ExchangeServer.ApiError(NOT_ENOUGH, "balance too low");
                w[0] = w[0].subtract(coins);
            }
        }
        String no = "F" + id();
        synchronized (this) {
            trader(u.uid).fiatOrders.add(new Object[]{no, AssetsDesk.now(), card, fiat, coins, sell ? 2 : 1, sell ? 1 : 0});
        }
        return map("order_no", no, "agent", "", "balance", plain(state.wallet(u, "spot", "USDT")[0]));
    }

    /** OrderListData: the user's bank-transfer orders, newest first. */
    private Object fiatOrders(ExchangeState.User u) {
        List<Object> rows = new ArrayList<>();
        synchronized (this) {
            List<Object[]> list = trader(u.uid).fiatOrders;
            for (int i = list.size() - 1; i >= 0; i--) {
                Object[] o = list.get(i);
                PayMethod card = null;
                for (PayMethod m : trader(u.uid).payMethods) if (m.id.equals(o[2])) card = m;
                rows.add(map("order_no", o[0], "order_time", AssetsDesk.time((long) o[1]), "bank_name", "Bank",
                        "card_name", card == null ? "" : card.holder, "card_no", card == null ? "" : card.info,
                        "pay_amount", plain((BigDecimal) o[3]), "amount", plain((BigDecimal) o[4]), "fee", "0", "order_status", o[6],
                        "bank_match_status", "1", "is_click_button", "0", "agent", ""));
            }
        }
        return map("list", rows, "n_page", 1, "total_num", rows.size(), "total_page", 1);
    }

    /** TransferData: the user's OTC log, newest first (type 1 transfers, 2 trades, 3 merchant deposit). */
    private Object otcLog(ExchangeState.User u, String coin, int page, boolean transfersOnly) {
        List<Object> rows = new ArrayList<>();
        synchronized (this) {
            List<Object[]> log = trader(u.uid).log;
            for (int i = log.size() - 1; i >= 0; i--) {
                Object[] e = log.get(i);
                if (coin != null && !coin.equalsIgnoreCase((String) e[1]) || transfersOnly && (int) e[3] != 1) continue;
                rows.add(map("time", e[0], "currency_mark", e[1], "num", plain((BigDecimal) e[2]), "type", e[3], "balance", plain((BigDecimal) e[4]), "status", 1));
            }
        }
        return map("finance", rows, "list", rows, "page", Math.max(1, page), "num_per_page", 20, "total", rows.size());
    }
}
