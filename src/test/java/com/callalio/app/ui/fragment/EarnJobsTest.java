package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.MainActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.util.function.Predicate;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.lock.MiningViewFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import app.storage.SpUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ExchangeServer;
import server.MarketsBench;

/**
 * The earn area's jobs, each started as the app starts it (a route, or the screen before it) and
 * driven against the backend stand-in: funds, staking, flexible savings, dual investment, regular and special products, lock mining, finance transfer out and invite share.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnJobsTest {

    private static ExchangeServer server;
    private static String uid;
    private static String token;
    /** The screens the app has opened in a user's test, the last one in front. */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Every in-app alert and toast shown since the last tap. */
    private static final List<String> alerts = new ArrayList<>();
    private static final java.util.Set<Object> alertsSeen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        System.setProperty("sp_envi_domain", server.url());
        // one account for the class (the app's clients keep the session they first saw); the
        // stand-in opens it with 10000 USDT, and each test checks what its job moves
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                .post(new FormBody.Builder().add("account", "earner@example.com").add("pwd", "secret1").build()).build()).execute()) {
            JSONObject data = new JSONObject(r.body().string()).getJSONObject("data");
            token = data.getString("access_token");
            uid = data.getString("show_uid");
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        screens.clear();
        alerts.clear();
        // the start-up service the app starts on launch, run as the system runs it (the rates and symbols it keeps)
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null) {
            InitService init = Robolectric.buildService(InitService.class, started).create().get();
            init.initAppData(init);
        }
        SpUtils.getDefault().putBoolean("sp_login", true);
        SpUtils.getDefault().putString("sp_access_token", token);
    }

    // ---- the jobs as a user does them: from the link the main screen opens (as the home's entries,
    // a banner, a notice or a push carry it), taps on the views that show their words, typing into the
    // fields that show their hints, the result read on the screen ----

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen
    public void flexibleSavingsAreTransferredInAndOutOnTheCurrentScreen() throws Exception {
        launch("current");
        tap(word(R.string.App_BalanceOtc_TransferIn));
        tap(word(R.string.Operation_0317_B16)); // the rules agreed
        String spot = waitText(t -> t.matches("[0-9]+\\.[0-9]{8} USDT")); // the spot balance it is paid from
        type(word(R.string.earn_amount_hint), "2000000"); // more than the spot wallet holds
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.Operation_0317_B14).replace("%1$s", ""));
        type(word(R.string.earn_amount_hint), "1000");
        tap(word(R.string.App_Common_Confirm));
        waitText(new java.math.BigDecimal(spot.replace(" USDT", "")).subtract(java.math.BigDecimal.valueOf(1000)).setScale(8) + " USDT");
        back();
        String savings = "USDT " + word(R.string.Operation_0317_B21) + " ";
        waitText(t -> t.startsWith(savings) && Double.parseDouble(t.substring(savings.length()).replace(",", "")) >= 1000); // held in flexible savings
        tap(word(R.string.Operation_0304_B5)); // transfer out
        String holding = word(R.string.Web_0202_C21);
        String held = waitText(t -> t.startsWith(holding) && t.endsWith(" USDT"));
        java.math.BigDecimal amount = new java.math.BigDecimal(held.substring(holding.length(), held.length() - 5));
        type(word(R.string.earn_amount_hint), amount.add(java.math.BigDecimal.valueOf(300)).toPlainString()); // more than is held
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.Operation_0317_B14).replace("%1$s", ""));
        type(word(R.string.earn_amount_hint), "200");
        tap(word(R.string.App_Common_Confirm));
        waitText(t -> t.startsWith(holding) && t.endsWith(" USDT") // 200 of it back in the spot wallet (the rest earning on)
                && new java.math.BigDecimal(t.substring(holding.length(), t.length() - 5)).compareTo(amount.subtract(java.math.BigDecimal.valueOf(199))) < 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void flexibleSavingsAreSubscribedAndRedeemedToTheSpotWalletAndBothAreBilled() throws Exception {
        launch("finnanceadv.CurrentFinancingAdvMainFragment");
        tap(word(R.string.App_0113_B42)); // Subscribe, on USDT
        tap(word(R.string.Flexi_1207_D7)); // paid from the spot wallet
        tap(word(R.string.Web_0202_C17)); // the terms agreed
        java.math.BigDecimal spotHeld = new java.math.BigDecimal(spotUsdt());
        touch(word(R.string.Operation_0310_B16)); // Max: the whole spot balance
        await(() -> find(v -> v instanceof EditText && String.valueOf(((EditText) v).getHint()).startsWith("Minimum")
                && ((EditText) v).getText().toString().matches("[0-9]+(\\.[0-9]+)?")
                && new java.math.BigDecimal(((EditText) v).getText().toString()).compareTo(spotHeld) == 0) != null, "Max did not fill the amount");
        type("Minimum", "2000");
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.flexi_subscription_successful));
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : screens) {
            assertTrue("the main screen opened again", c == screens.get(0) || !(c.get() instanceof MainActivity));
        }
        backTo(word(R.string.Flexi_1212_D1));
        tap(word(R.string.Flexi_1212_D1)); // My flexi
        String held = waitText(t -> t.matches("[0-9.]+ USDT") && Double.parseDouble(t.replace(" USDT", "")) >= 2000); // the USDT holding, with the 2000
        java.math.BigDecimal holding = new java.math.BigDecimal(held.replace(" USDT", ""));
        java.math.BigDecimal spot = new java.math.BigDecimal(spotUsdt());
        tap(word(R.string.App_1108_C78)); // Redeem
        waitText(word(R.string.Flexi_1207_D5)); // the product redeemed from; nothing reads Redeemed before the redeem
        assertTrue(find(v -> v instanceof TextView && word(R.string.flexi_redemption_successful).equals(((TextView) v).getText().toString())) == null);
        type(word(R.string.App_DftRewards_EnterAmount), "500");
        tap(word(R.string.App_Common_Confirm));
        Predicate<Dialog> tip = d -> d.findViewById(R.id.tv) instanceof TextView // the tip over the form
                && word(R.string.flexi_redemption_successful).equals(((TextView) d.findViewById(R.id.tv)).getText().toString());
        await(() -> frontDialog() != null && tip.test(frontDialog()), "the Redeemed tip does not show over the redeem form");
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && tip.test(d)), "the Redeemed tip stays");
        await(() -> new java.math.BigDecimal(spotUsdt()).compareTo(spot.add(java.math.BigDecimal.valueOf(500))) == 0, "not redeemed");
        waitText(t -> t.matches("[0-9.]+ USDT") && new java.math.BigDecimal(t.replace(" USDT", "")).subtract(holding).abs()
                .subtract(java.math.BigDecimal.valueOf(500)).abs().compareTo(java.math.BigDecimal.ONE) < 0); // the holding 500 lower
        tap(word(R.string.mining_flexi_bills)); // the bills: the subscription and the redemption, each a row
        waitText("2000");
        waitText(word(R.string.Operation_0310_B6)); // transfer type 1: in
        waitText("500");
        waitText(word(R.string.Flexi_1207_D17)); // out
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theWealthHubOpensFlexibleSavingsOnMyFlexi() throws Exception {
        launch("manager.ManagerFragment");
        tap(word(R.string.Flexi_1219_D1)); // the hub's flexible savings entry
        waitText(word(R.string.Flexi_1207_D4)); // My flexi's total holding: a signed-in user starts there
    }

    /** Goes back, screen by screen, until this word is shown. */
    private static void backTo(String word) throws InterruptedException {
        for (int i = 0; i < 4 && find(v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())) == null; i++) {
            back();
            pump(500);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void stakeIsLockedFromItsListAndRedeemedFromTheHistory() throws Exception {
        launch("stake.StakeMainFragment");
        tap("USDT");
        waitText(t -> t.matches("[1-9][0-9.]* USDT")); // what the spot wallet holds
        type(word(R.string.App_1108_C25), "5"); // under the least amount
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.ErrCode_350010)); // the refusal's words
        type(word(R.string.App_1108_C25), "100");
        tap(word(R.string.App_Common_Confirm));
        waitText("100 USDT"); // the result
        back();
        tap(word(R.string.App_0816_A1)); // the history
        tap("USDT");
        waitText("100 USDT");
        tap(word(R.string.earn_redeem));
        tap(word(R.string.App_Common_Confirm));
        waitText(word(R.string.App_0925_B24)); // the redemption's result
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void lockMiningLocksDftFromTheSpotWalletAndUnlocksSome() throws Exception {
        post("deal", "base_id", "104", "currency_id", "132", "side", "buy", "num", "1000"); // 1000 DFT bought at the market
        launch("lock.MiningViewFragment");
        waitText(t -> t.matches("[1-9][0-9,]*DFT")); // the DFT in the spot wallet, loaded
        String locked = waitText(t -> t.matches("[0-9]+DFT")); // the DFT locked, above it
        tap(word(R.string.App_DftRewards_LockButton));
        type(word(R.string.App_DftRewards_EnterAmount), "999999"); // more than the spot wallet holds
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.ErrCode_230001)); // the refusal's words
        tap(word(R.string.App_DftRewards_LockButton));
        type(word(R.string.App_DftRewards_EnterAmount), "400");
        tap(word(R.string.App_Common_Confirm));
        int before = Integer.parseInt(locked.replace("DFT", ""));
        waitText((before + 400) + "DFT");
        tap(word(R.string.App_DftRewards_UnlockButton));
        type(word(R.string.App_DftRewards_EnterAmount), "100");
        tap(word(R.string.App_Common_Confirm));
        waitText((before + 300) + "DFT");
        tap(word(R.string.App_DftRewardsMyLock_LockHistory)); // the history: the unlock of 100, the latest first
        waitText("100DFT");
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void lockMiningShowsTheLockNoticeWhenMoreIsUnlockedThanIsLocked() throws Exception {
        launch("lock.MiningViewFragment");
        waitText(t -> t.matches("[0-9]+DFT")); // the DFT locked, loaded
        tap(word(R.string.App_DftRewards_UnlockButton));
        type(word(R.string.App_DftRewards_EnterAmount), "99999999"); // more than is locked
        tap(word(R.string.App_Common_Confirm));
        waitText(word(R.string.d_lock_info_1)); // the lock notice
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aFundIsSubscribedInWholeSharesFromItsDetailPaidFromTheSpotWalletAndShared() throws Exception {
        fundHome();
        tap("ETH Alpha Fund");
        tap(word(R.string.App_0113_B12)); // the detail's action: subscribe
        String risk = word(R.string.Operation_1107_Z1);
        waitText(t -> t.startsWith(risk)); // the fund's risk disclosure
        tap(word(R.string.App_Common_Confirm)); // read: it shows once
        assertTrue(find(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(risk)) == null);
        tap(word(R.string.App_0113_B43)); // the terms agreed
        String balance = word(R.string.App_0302_B11) + " ";
        String before = waitText(t -> t.startsWith(balance) && t.endsWith("USDT"));
        String quoted = word(R.string.App_0716_B11).substring(0, word(R.string.App_0716_B11).indexOf('%'));
        String hint = find(v -> v instanceof EditText && String.valueOf(((EditText) v).getHint()).startsWith(quoted)) == null ? null
                : String.valueOf(((EditText) find(v -> v instanceof EditText && String.valueOf(((EditText) v).getHint()).startsWith(quoted))).getHint());
        assertNotNull("no subscription price shown", hint);
        java.math.BigDecimal price = new java.math.BigDecimal(hint.substring(quoted.length()).replace("USDT", "").trim()); // a share's price
        type(quoted, "5"); // under the least subscription
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0716_B9, "10USDT"));
        type(quoted, price.multiply(new java.math.BigDecimal("100.5")).toPlainString()); // 100.5 shares, not whole: Continue stays off
        waitText(t -> t.startsWith(word(R.string.App_0716_B10).substring(0, word(R.string.App_0716_B10).indexOf('%'))));
        assertTrue(find(v -> v instanceof TextView && word(R.string.App_0113_B37).equals(((TextView) v).getText().toString()) && v.isEnabled()) == null);
        tap("100.000"); // the form's own quick amount (ten times the least) buys whole shares
        tap(word(R.string.App_0113_B37)); // Continue
        tap(word(R.string.App_Common_Confirm)); // the subscription confirmed
        waitText(word(R.string.App_0113_B48));
        waitText(t -> t.matches("100(\\.0*)?USDT"));
        back();
        tap(word(R.string.App_0113_B12)); // subscribe again: the balance shown is lower by what was paid
        tap(word(R.string.App_Common_Confirm));
        java.math.BigDecimal left = new java.math.BigDecimal(before.substring(balance.length(), before.length() - 4)).subtract(java.math.BigDecimal.valueOf(100));
        waitText(t -> t.startsWith(balance) && t.endsWith("USDT") && new java.math.BigDecimal(t.substring(balance.length(), t.length() - 4)).compareTo(left) == 0);
        tap(word(R.string.App_0113_B43));
        type(quoted, "150"); // a typed amount
        tap(word(R.string.App_0113_B37));
        tap(word(R.string.App_Common_Confirm));
        waitText(t -> t.matches("150(\\.0*)?USDT"));
        back();
        tap(word(R.string.earn_share)); // the fund's detail shared: the poster carries the user's invite code
        waitText(t -> t.contains(uid));
        MarketsBench.moveFromOpen(server, "ETH_USDT", "0.98"); // ETH falls 2 %: so does the fund's net worth
        fundHome(); // the fund home again: its holdings load as it opens
        tap(word(R.string.App_0106_B18));
        waitText("ETH Alpha Fund");
        waitText(t -> t.matches("[0-9.]+ USDT") && Math.abs(Double.parseDouble(t.replace(" USDT", "")) - 245) < 2); // 250 shares at about 0.98
        String profit = waitText(t -> t.matches("-[0-9.]+ USDT")); // at a loss
        waitText("≈" + profit.charAt(0) + "$ " + profit.substring(1, profit.length() - 5)); // in dollars, signed once
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void dualInvestmentIsSettledAtTheFeedsPriceAndShownInProfitDetail() throws Exception {
        launch("manager.ManagerFragment");
        tap(word(R.string.App_0925_B4)); // the wealth hub's Dual investment: its overview
        waitText(word(R.string.App_0311_D6));
        tap("BTC " + String.format(word(R.string.App_0311_D11), "")); // BTC, buy low: paid in USDT
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0311_D9, "USDT"));
        tap("1" + word(R.string.App_EllaTixComing_DayUnit)); // the one-day term
        waitText("Enter the Amount"); // the label over the amount (it read "Enter tag Maximum")
        waitText(t -> t.matches("If the settlement price is ≤ [0-9.]+ USDT, you receive:\\s*—— BTC")); // before an amount is typed
        String minimum = String.format(word(R.string.App_0311_D13), "");
        type(minimum, "5");
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0716_B9, "10USDT")); // under the least amount
        type(minimum, "99999999");
        waitText(word(R.string.Web_1116_B55)); // over the balance
        String balance = word(R.string.App_SellDfc_AvailableBalance) + " ";
        java.math.BigDecimal before = usdt(balance, waitText(t -> t.startsWith(balance) && t.endsWith("USDT"))); // the form's balance
        type(minimum, "100");
        tap(word(R.string.App_0113_B42)); // Subscribe
        tap(word(R.string.App_Common_Confirm));
        waitText("100USDT"); // the order made
        launch("manager.ManagerFragment"); // the form again: its balance 100 lower
        tap(word(R.string.App_0925_B4));
        tap("BTC " + String.format(word(R.string.App_0311_D11), ""));
        tap("1" + word(R.string.App_EllaTixComing_DayUnit));
        waitText(t -> t.startsWith(balance) && t.endsWith("USDT") && usdt(balance, t).compareTo(before.subtract(java.math.BigDecimal.valueOf(100))) == 0);
        launch("manager.ManagerFragment");
        tap(word(R.string.App_0316_D5)); // the hub's Dual investment holdings: the order listed
        waitText("100 USDT");

        // two days pass on the stand-in's clock: the order comes due; the holdings, opened again, settle it
        System.setProperty("earn_clock_ahead", String.valueOf(Long.getLong("earn_clock_ahead", 0L) + 2 * 24 * 3600));
        double usdt = spot(), btc = Double.parseDouble(spotUsdt("BTC"));
        launch("dual.DoubleMainFragment");
        tap(word(R.string.App_0311_D5));
        await(() -> find(v -> v.getId() == R.id.tv_balance_v && ((TextView) v).length() > 0) != null, "the holdings' total not shown"); // its figures loaded
        tap(word(R.string.App_0925_B11)); // Earnings details
        tap(word(R.string.App_0716_B31)); // the settled orders' tab
        // paid back in USDT when BTC stayed over the strike, else in BTC at the strike
        String paid = waitText(t -> t.matches("\\+[0-9.]+ (USDT|BTC)"));
        String coin = paid.substring(paid.indexOf(' ') + 1);
        double amount = Double.parseDouble(paid.substring(1, paid.indexOf(' ')));
        double now = coin.equals("USDT") ? spot() : Double.parseDouble(spotUsdt("BTC"));
        assertEquals(amount, now - (coin.equals("USDT") ? usdt : btc), 1e-6); // the wallet got what the row shows
        tap("BTC " + String.format(word(R.string.App_0311_D11), "")); // the order's detail
        waitText(t -> t.contains("Settled"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void regularProductIsSubscribedHeldAndLoggedAndTheSpecialProductShowsItsTerms() throws Exception {
        // the wealth hub lists the regular products; a product opens its detail, then its purchase form
        launch("manager.ManagerFragment");
        tap("BTC Quant");
        tap(word(R.string.App_0113_B12)); // the detail's action: subscribe
        String balance = word(R.string.App_SellDfc_AvailableBalance) + " ";
        String before = waitText(t -> t.startsWith(balance) && t.endsWith("USDT"));
        String minimum = word(R.string.App_0716_B8); // the field's hint: "Minimum 10USDT, ..."
        type(minimum, "5");
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0716_B9, "10USDT")); // under the least amount
        type(minimum, "100");
        tap(word(R.string.App_0302_B12)); // Subscribe now
        tap(word(R.string.App_Common_Confirm));
        waitText(word(R.string.App_0113_B48));
        back();
        tap(word(R.string.App_0113_B12)); // the form again: the balance shown is 100 less
        java.math.BigDecimal paid = new java.math.BigDecimal(before.substring(balance.length(), before.length() - 4).replace(",", "")).subtract(java.math.BigDecimal.valueOf(100));
        waitText(t -> t.startsWith(balance) && t.endsWith("USDT") && new java.math.BigDecimal(t.substring(balance.length(), t.length() - 4).replace(",", "")).compareTo(paid) == 0);

        launch("manager.ManagerFragment");
        tap(word(R.string.App_0316_D4)); // the hub's Fixed-term holdings
        waitText(word(R.string.App_0925_B19)); // beside My fixed-term savings, the products' tab
        waitText("BTC Quant");
        waitText(t -> t.matches("100\\.[0-9]+ USDT")); // held, earning
        List<String> rows = new ArrayList<>(); // what the holdings page shows, the product's row among it: no word reads "null"
        find(v -> v instanceof TextView && !rows.add(((TextView) v).getText().toString()));
        assertTrue(rows.toString(), rows.contains("BTC Quant") && rows.stream().noneMatch(t -> t.contains("null")));
        launch("manager.RegularLogFragment"); // the log loads as it opens
        waitText("+100"); // the subscription, signed

        // the special products: the hub's Fixed-term savings, its Advanced savings tab, a product's terms
        launch("manager.ManagerFragment");
        tap(word(R.string.App_0925_B17));
        tap(word(R.string.Web_1123_B1));
        waitText("ETH 7D");
        tap("SOL"); // a tab for each coin: SOL's lists its product only
        waitText("SOL 7D");
        await(() -> find(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("ETH 7D")) == null, "the SOL tab lists ETH 7D");
        tap("BTC");
        tap("BTC 7D");
        waitText(t -> t.startsWith("If BTC settles"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void fixedTermSavingsMarkEachProductOpenForSubscriptionAsSubscribing() throws Exception {
        launch("manager.ManagerFragment");
        tap(word(R.string.App_0925_B17)); // the hub's Fixed-term savings: the regular products, both open for subscription
        for (String product : new String[]{"BTC Quant", "ETH Growth"}) {
            await(() -> {
                View row = find(v -> v instanceof TextView && product.equals(((TextView) v).getText().toString().trim()));
                while (row != null && !(row.getParent() instanceof RecyclerView)) row = row.getParent() instanceof View ? (View) row.getParent() : null;
                return row != null && find(row, v -> v instanceof TextView && word(R.string.App_0106_B6).equals(((TextView) v).getText().toString().trim())) != null;
            }, product + "'s row does not read " + word(R.string.App_0106_B6));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void fundsAreFoundByTheSearchAsTheUserTypesTheirName() throws Exception {
        fundHome();
        tap(word(R.string.App_0427_B14)); // the fund list's search
        String search = word(R.string.App_FavouriteListEmpty_Search);
        type(word(R.string.App_0427_B14), "fund");
        tap(search);
        waitText(t -> t.endsWith("（BTC Trend Fund）")); // each fund whose name holds the word, with its coin
        waitText(t -> t.endsWith("（SOL Momentum Fund）"));
        type(word(R.string.App_0427_B14), "alpha");
        tap(search);
        waitText(t -> t.endsWith("（ETH Alpha Fund）"));
        await(() -> find(v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("（BTC Trend Fund）")) == null, "the first search's rows stay");
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theHubsOpenFundsOpenFixedTermVipAndNewUserEntriesListTheirProducts() throws Exception {
        launch("manager.ManagerFragment");
        tap(word(R.string.earn_hub_open_funds));
        waitText("BTC Open Growth");
        waitText("USDT Open Income");
        tap("In progress"); // the first row's subscribe: USDT Open Income
        tap(word(R.string.App_Common_Confirm)); // its risk disclosure read
        String balance = word(R.string.App_SellDfc_AvailableBalance) + " ";
        java.math.BigDecimal before = usdt(balance, waitText(t -> t.startsWith(balance) && t.endsWith("USDT"))); // the form's balance
        type(null, "5"); // under the least subscription: the form's Subscribe stays off
        int[] on = new int[1];
        await(() -> {
            on[0] = 0;
            find(v -> v instanceof TextView && word(R.string.App_0113_B34).equals(((TextView) v).getText().toString()) && clickable(v).isEnabled() && on[0]++ < 0);
            return on[0] == 1; // only the word over the amount
        }, "Subscribe is on under the least amount");
        type(null, "100");
        tap(word(R.string.App_0113_B34), 1); // Subscribe, the button under the form (the word over the amount clears it)
        tap(word(R.string.App_Common_Confirm));
        waitText(word(R.string.App_0113_B48)); // the result: subscribed, to the fund and its term
        waitText("USDT Open Income (30d)");
        back(); // the form again: paid from the spot wallet, its balance 100 lower
        tap("In progress");
        tap(word(R.string.App_Common_Confirm));
        waitText(t -> t.startsWith(balance) && t.endsWith("USDT") && usdt(balance, t).compareTo(before.subtract(java.math.BigDecimal.valueOf(100))) == 0);
        backTo(word(R.string.earn_hub_open_regular));
        tap(word(R.string.earn_hub_open_regular));
        waitText("USDT Regular 30D");
        waitText("ETH Regular 60D");
        back();
        tap(word(R.string.earn_hub_vip));
        waitText("VIP USDT Plus");
        waitText("VIP BTC Plus");
        back();
        tap(word(R.string.Web_1228_C11));
        waitText("New User USDT 7D");
        waitText("New User ETH 7D");
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theFlexibleSavingsInviteSharesAPosterWithTheUsersCode() throws Exception {
        launch("current");
        tap(word(R.string.App_My_InviteFriend)); // the invite reward
        tap(word(R.string.Operation_0113_B4)); // Share your link
        waitText(t -> t.endsWith(" " + uid));
        assertTrue(find(v -> v instanceof TextView && ((TextView) v).getText().toString() // the poster's words are the savings' (it read futures words)
                .matches("Unrealized PnL|Size|Margin|Liq\\. price|Leverage|Position|Futures|Entry price|Mark price")) == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theFundHomesTrialCouponIsPutIntoATrialFund() throws Exception {
        launch("fund.FundMainFragment");
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0716_B3, "50USDT")); // the offer
        tap(word(R.string.App_0716_B4)); // Use it
        waitText(word(R.string.App_0716_B5)); // put into a trial fund
        back();
        back(); // the fund home left, and opened again: its holdings load afresh
        fundHome(); // the offer again, closed
        tap(word(R.string.App_0106_B18)); // the holdings: the trial fund, its 50 USDT in the BTC fund
        waitText("BTC Trend Fund");
        java.math.BigDecimal worth = new java.math.BigDecimal(waitText(t -> t.matches("(49|50)\\.[0-9]+ USDT")).replace(" USDT", ""));
        waitText(t -> t.matches("[+-]?[0-9.]+ USDT") // its profit beside it: the worth over the coupon's 50
                && new java.math.BigDecimal(t.replace(" USDT", "").replace("+", "")).subtract(worth.subtract(java.math.BigDecimal.valueOf(50))).abs()
                        .compareTo(new java.math.BigDecimal("0.01")) < 0); // in its two decimals
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theFundListsCoinAndStatusFiltersEachShowTheirOwnWheel() throws Exception {
        fundHome();
        tap(word(R.string.App_FinancialLogSpot_AllCoin)); // the coin filter's wheel lists the coins
        await(() -> find(v -> onWheel(v, word(R.string.App_FinancialLogSpot_AllCoin))) != null, "no coin wheel shown");
        tap(word(R.string.App_Common_Cancel));
        tap(word(R.string.App_0427_B0)); // the status filter's wheel lists the statuses
        await(() -> find(v -> onWheel(v, word(R.string.App_0106_B6))) != null, "no status wheel shown");
    }

    /** Whether the view is an item of a picker wheel that shows this text. */
    private static boolean onWheel(View view, String text) {
        return view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                && view.getParent() != null && view.getParent().getParent() instanceof com.callalio.app.ui.widget.WheelView;
    }

    // ---- helpers ----

    /** The amount a shown line gives after its label, before its "USDT" (e.g. "Available balance 9,900USDT"). */
    private static java.math.BigDecimal usdt(String label, String line) {
        return new java.math.BigDecimal(line.substring(label.length(), line.length() - 4).replace(",", "").trim());
    }

    private static double spot() {
        return Double.parseDouble(spotUsdt());
    }

    /** The spot USDT balance the stand-in holds for the signed-in user, as the asset overview lists it. */
    private static String spotUsdt() {
        return spotUsdt("USDT");
    }

    private static String spotUsdt(String coin) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "asset/v1/overview")
                .header("access-token", token).post(new FormBody.Builder().build()).build()).execute()) {
            org.json.JSONArray list = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("currency_mark").equals(coin)) return list.getJSONObject(i).getString("usable");
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form call to the stand-in as the signed-in user. */
    private static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("access-token", SpUtils.getDefault().getString("sp_access_token")).post(form.build()).build()).execute()) {
            assertEquals("0", new JSONObject(r.body().string()).getString("errcode"));
        }
    }

    // ---- the user's hands and eyes ----

    /** Opens an app link as the main screen does when a push or a banner carries it. */
    /** The fund home, its trial coupon's offer ("Use it") closed. */
    private static void fundHome() throws InterruptedException {
        launch("fund.FundMainFragment");
        waitText(word(R.string.App_0716_B4));
        back();
    }

    private static void launch(String action) throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("exchange://jump/splash?action=" + action));
        screens.add(Robolectric.buildActivity(MainActivity.class, push).setup());
        int before = screens.size();
        await(() -> screens.size() > before, "nothing opened for " + action);
    }

    /** The word a string resource shows. */
    private static String word(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view that shows this word (in a dialog or popup in front first, then on the screen). */
    private static void tap(String word) throws InterruptedException {
        tap(word, 0);
    }

    /** Taps the view that shows this word, the given one (0 the first) of those the page shows, top to bottom. */
    private static void tap(String word, int which) throws InterruptedException {
        View[] found = new View[1];
        int[] seen = new int[1];
        await(() -> (seen[0] = 0) == 0 && (found[0] = find(v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())
                && clickable(v).hasOnClickListeners() && clickable(v).isEnabled() && seen[0]++ == which)) != null,
                "no \"" + word + "\" shown"); // a button that is not open yet waits until it is
        pump(1000); // a hand takes a moment between taps (the app drops a second tap within a second)
        alerts.clear();
        View target = clickable(found[0]);
        assertTrue("\"" + word + "\" does nothing\n" + describe(), target.isEnabled() && target.performClick());
        pump(300);
    }

    /** The view a tap on this one reaches: itself, or the nearest parent that listens for taps. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Touches the screen at the middle of this word, as a finger does: the touch goes to what lies under it. */
    private static void touch(String word) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim()))) != null,
                "no \"" + word + "\" shown");
        pump(1000);
        int[] at = new int[2];
        found[0].getLocationInWindow(at);
        float x = at[0] + found[0].getWidth() / 2f, y = at[1] + found[0].getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = found[0].getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump(300);
    }

    /** Types into the shown field whose hint is this (or the first shown field when null). */
    private static void type(String hint, String text) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof EditText && (hint == null || (((EditText) v).getHint() != null
                && ((EditText) v).getHint().toString().startsWith(hint))))) != null, "no field " + hint);
        ((EditText) found[0]).setText(text);
        pump(100);
    }

    /** Leaves the screen in front, as the back key does. */
    private static void back() throws InterruptedException {
        Dialog dialog = frontDialog();
        if (dialog != null) dialog.onBackPressed();
        else screen().onBackPressed();
        pump(300);
    }

    /** Waits until a view showing this text is shown. */
    private static void waitText(String text) throws InterruptedException {
        waitText(t -> t.equals(text));
    }

    /** Waits until a shown text matches and returns it. */
    private static String waitText(Predicate<String> matches) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof TextView && matches.test(((TextView) v).getText().toString().trim()))) != null,
                "no such text shown");
        return ((TextView) found[0]).getText().toString().trim();
    }

    /** Waits for an in-app alert or toast that holds this part. */
    private static void waitAlert(String part) throws InterruptedException {
        await(() -> {
            for (String a : alerts) if (a.contains(part)) return true;
            return false;
        }, "no alert with " + part + " (seen " + alerts + ")");
    }

    /** The screen in front. */
    private static Activity screen() {
        for (int i = screens.size() - 1; i >= 0; i--) if (!screens.get(i).get().isFinishing()) return screens.get(i).get();
        throw new AssertionError("no screen open");
    }

    /** The first view a finger reaches that matches: in the popup in front, then in the window in front
     *  (the screen in front, or the dialog over it: nothing under a dialog is reached). */
    private static View find(Predicate<View> matches) {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        Dialog dialog = frontDialog();
        roots.add(dialog != null ? dialog.getWindow().getDecorView() : screen().getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, matches);
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog shown over the screen in front (not one a screen behind it left open), or null. */
    private static Dialog frontDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context c = dialogs.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (dialogs.get(i).isShowing() && c == screen()) return dialogs.get(i);
        }
        return null;
    }

    /** Scrolls the view's scrolling parents to it, as a finger would, and tells whether its middle then lies inside the window. */
    private static boolean reachable(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect seen = new android.graphics.Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.getGlobalVisibleRect(seen) && seen.contains(x, y) && x < screen.widthPixels && y < screen.heightPixels;
    }

    private static View find(View view, Predicate<View> matches) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        if (matches.test(view) && reachable(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper until the condition holds, opening the screens the app starts (at most 30 s). */
    private static void await(BooleanSupplier done, String failure) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (int i = 1; !done.getAsBoolean(); i++) {
            if (System.currentTimeMillis() > end) throw new AssertionError(failure + "\n" + describe());
            pump(20);
            if (i % 10 == 0) scroll(screen().getWindow().getDecorView()); // what is below comes into view
        }
    }

    /** Swipes each shown list up by half its height, back to its top once at its end. */
    private static void scroll(View view) {
        if (!view.isShown()) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            if (list.canScrollVertically(1)) list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            else if (list.canScrollVertically(-1)) list.scrollToPosition(0);
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) scroll(((ViewGroup) view).getChildAt(i));
    }

    /** Lets the app run for a while: the looper, the screens it starts, the alerts it shows. */
    private static void pump(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            if (!screens.isEmpty()) frame(screen().getWindow().getDecorView()); // the display's next frame
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    org.robolectric.android.controller.ActivityController<? extends Activity> behind = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                    if (behind != null && !behind.get().isFinishing()) behind.pause();
                    screens.add(Robolectric.buildActivity(type, started).setup());
                    if (behind != null && !behind.get().isFinishing()) behind.stop();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // a screen that finished goes away, and the one behind it comes back to the front
            while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                org.robolectric.android.controller.ActivityController<? extends Activity> front = screens.get(screens.size() - 1);
                if (!front.get().isFinishing()) front.restart().start().resume();
            }
            for (org.robolectric.android.controller.ActivityController<? extends Activity> c : screens) {
                Activity a = c.get();
                ViewGroup content = a.findViewById(android.R.id.content);
                for (int i = 0; content != null && i < content.getChildCount(); i++) {
                    if (content.getChildAt(i) instanceof TextView && alertsSeen.add(content.getChildAt(i))) alerts.add(((TextView) content.getChildAt(i)).getText().toString());
                }
            }
            if (ShadowToast.getLatestToast() != null && alertsSeen.add(ShadowToast.getLatestToast())) alerts.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /** Views that scroll by animation (a pager turning to its page) move on, as the display draws its frames. */
    private static void frame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
    }

    /** What the screen in front shows, for a failure's message. */
    private static String describe() {
        StringBuilder out = new StringBuilder("alerts " + alerts + "\n");
        if (frontDialog() != null) describe(frontDialog().getWindow().getDecorView(), "dialog ", out);
        if (screen() instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen()).getSupportFragmentManager().getFragments()) out.append("screen ").append(f.getClass().getSimpleName()).append('\n');
        }
        describe(screen().getWindow().getDecorView(), screen().getClass().getSimpleName() + " ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            out.append(indent).append("list ").append(list.getHeight()).append(" rows ").append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    .append(" shown ").append(list.getChildCount()).append(list.canScrollVertically(-1) ? " up" : "").append(list.canScrollVertically(1) ? " down" : "").append('\n');
        }
        if (view instanceof TextView) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('@').append(at[0]).append(',').append(at[1])
                    .append(view.hasOnClickListeners() ? " tap" : "").append(" '").append(((TextView) view).getText()).append('\'')
                    .append(((TextView) view).getHint() != null ? " hint '" + ((TextView) view).getHint() + "'" : "").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), indent, out);
    }
}
