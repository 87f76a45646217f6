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

    static long now() {
        return System.currentTimeMillis() / 1000;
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
            default:
                return null;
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
}
