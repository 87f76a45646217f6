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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.ui.fragment.dual.DualFragment;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.fragment.dual.DualListFragment;
import com.callalio.app.ui.fragment.finance.FinanceAgreementFragment;
import com.callalio.app.ui.fragment.fund.FundBalanceFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundFragment;
import com.callalio.app.ui.fragment.fund.FundInfoFragment;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.fund.FundProfitDetailFragment;
import com.callalio.app.ui.fragment.fund.FundSearchFragment;
import com.callalio.app.ui.fragment.fund.FundShareFragment;
import com.callalio.app.ui.fragment.fund.ProfitListFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferOutFragment;
import com.callalio.app.ui.fragment.lock.MiningViewFragment;
import com.callalio.app.ui.fragment.open.NewExclusiveFragment;
import com.callalio.app.ui.fragment.open.OpenInfoFragment;
import com.callalio.app.ui.fragment.open.OpenRegularBalanceFragment;
import com.callalio.app.ui.fragment.open.TorteVoDetailFragment;
import com.callalio.app.ui.fragment.open.TorteVoBalanceFragment;
import com.callalio.app.ui.fragment.open.OpenRegularFragment;
import com.callalio.app.ui.fragment.open.OpenRegularMainFragment;
import com.callalio.app.ui.fragment.open.TorteVoFragment;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.open.VipExclusiveFragment;
import com.callalio.app.ui.activity.mining.MiningOrderPaymentActivity;
import com.callalio.app.ui.activity.mining.MiningProductDetailActivity;
import com.callalio.app.ui.activity.mining.MiningPurchaseDetailActivity;
import com.callalio.app.ui.fragment.mining.MiningCloudListFragment;
import com.callalio.app.ui.fragment.mining.MiningMarketFragment;
import com.callalio.app.ui.fragment.mining.MiningMyCouponListFragment;
import com.callalio.app.ui.fragment.mining.MiningMyEleFeeDeductionsItemFragment;
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemListFragment;
import com.callalio.app.ui.fragment.mining.MiningMyOtherExeListFragment;
import com.callalio.app.ui.fragment.mining.MiningProfitsFragment;
import com.callalio.app.ui.fragment.mining.MiningTotalMainFragment;
import com.callalio.app.ui.fragment.lock.MyLockFragment;
import com.callalio.app.ui.fragment.manager.RegularBalanceFragment;
import com.callalio.app.ui.fragment.manager.RegularFragment;
import com.callalio.app.ui.fragment.manager.RegularInfoFragment;
import com.callalio.app.ui.fragment.manager.RegularListFragment;
import com.callalio.app.ui.fragment.manager.RegularMainFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.vm.dual.DualBuyViewModel;
import com.callalio.app.ui.vm.dual.DualListViewModel;
import com.callalio.app.ui.vm.dual.DualProductViewModel;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceMarketFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceMyFlexiFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferInFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceTransferOutFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.finance.FinanceCurrentFragment;
import com.callalio.app.ui.fragment.finance.FinanceTransferInFragment;
import com.callalio.app.ui.fragment.stake.StakeDetailFragment;
import com.callalio.app.ui.fragment.stake.StakeHoldHistoryFragment;
import com.callalio.app.ui.fragment.stake.StakeInfoFragment;
import com.callalio.app.ui.fragment.stake.StakeMainFragment;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;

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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.databinding.FragmentBinding;
import app.fund.FundDetailViewModel;
import app.fund.FundHoldViewModel;
import app.fund.FundHomeViewModel;
import app.fund.FundViewModel;
import app.tortevo.OpenProfitListViewModel2;
import app.tortevo.OpenProfitViewModel;
import app.tortevo.OpenProfitViewModel2;
import app.tortevo.OpenPromoViewModel;
import app.tortevo.TorteVoHomeViewModel;
import app.tortevo.TorteVoListViewModel;
import app.tortevo.TorteVoDetailViewModel;
import app.tortevo.TorteVoPurchaseViewModel;
import app.fund.FundSearchViewModel;
import app.fund.FundShareViewModel2;
import app.fund.ProfitDetailViewModel;
import com.callalio.app.http.api.fund.ProfitDetailData;
import org.robolectric.shadows.ShadowDialog;
import app.lock.LockHistoryViewModel;
import app.lock.LockMiningViewModel;
import app.mining.MiningCouponViewModel2;
import app.mining.MiningElectricBillViewModel;
import app.mining.MiningFeeViewModel;
import app.mining.MiningOrderListViewModel;
import app.mining.MiningPaymentViewModel;
import app.mining.MiningPopUpViewModel;
import app.mining.MiningProductViewModel;
import app.mining.MiningProductViewModel2;
import app.mining.MiningProfitViewModel;
import app.mining.MiningPurchaseViewModel;
import me.goldze.mvvmhabit.base.BaseActivity;
import dialog.AmountInputDialog;
import app.databinding.ListPageBinding3;
import app.viewmodel2.AssetViewModel;
import app.viewmodel2.FundAssetViewModel;
import app.viewmodel2.FundListViewModel;
import app.viewmodel2.FundPurchaseViewModel;
import app.viewmodel2.FundRecordViewModel;
import app.finance.FinanceIndexViewModel;
import app.finance.FinanceInvestViewModel2;
import app.finance.FinanceRewardViewModel;
import app.finance.FinanceShareViewModel;
import app.finance.adv.CurrentFinanceTransferViewModel;
import app.finance.adv.CurrentFinanceViewModel;
import app.finance.adv.FinanceAdvViewModel;
import app.finance.adv.FinanceBillFilterViewModel;
import app.finance.adv.FinanceTransferViewModel;
import app.databinding.ListLayoutBinding;
import app.databinding.ScrollPageBinding;
import me.goldze.mvvmhabit.base.ContainerActivity;
import app.finance.FinanceInvestViewModel;
import app.finance.FinanceTransferInViewModel;
import app.resource.LangManager;
import app.databinding.PairPageBinding;
import app.stake.StakeDetailViewModel;
import app.stake.StakeListViewModel;
import app.stake.StakeListViewModel2;
import app.stake.StakeLockViewModel;
import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.RecordedRequest;
import server.ExchangeServer;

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
        String held = waitText(t -> t.matches("[0-9.]+ USDT")); // the USDT holding
        java.math.BigDecimal holding = new java.math.BigDecimal(held.replace(" USDT", ""));
        java.math.BigDecimal spot = new java.math.BigDecimal(spotUsdt());
        tap(word(R.string.App_1108_C78)); // Redeem
        type(word(R.string.App_DftRewards_EnterAmount), "500");
        tap(word(R.string.App_Common_Confirm));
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
        waitAlert("below the least amount");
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
        post("deal", "base_id", "1", "currency_id", "5", "side", "buy", "num", "1000"); // 1000 DFT bought at the market
        launch("lock.MiningViewFragment");
        waitText(t -> t.matches("[1-9][0-9,]*DFT")); // the DFT in the spot wallet, loaded
        String locked = waitText(t -> t.matches("[0-9]+DFT")); // the DFT locked, above it
        tap(word(R.string.App_DftRewards_LockButton));
        type(word(R.string.App_DftRewards_EnterAmount), "999999"); // more than the spot wallet holds
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.ErrCode_230001));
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
    public void aFundIsSubscribedFromItsDetailPaidFromTheSpotWalletAndShared() throws Exception {
        launch("fund.FundMainFragment");
        tap("ETH Alpha Fund");
        tap(word(R.string.App_0113_B12)); // the detail's action: subscribe
        String risk = word(R.string.Operation_1107_Z1);
        waitText(t -> t.startsWith(risk)); // the fund's risk disclosure
        tap(word(R.string.App_Common_Confirm)); // read: it shows once
        assertTrue(find(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(risk)) == null);
        tap(word(R.string.App_0113_B43)); // the terms agreed
        String balance = word(R.string.App_0302_B11) + " ";
        String before = waitText(t -> t.startsWith(balance) && t.endsWith("USDT"));
        type(word(R.string.App_0716_B11).substring(0, word(R.string.App_0716_B11).indexOf('%')), "5"); // under the least subscription
        tap(word(R.string.App_0113_B37));
        waitAlert(RuntimeEnvironment.getApplication().getString(R.string.App_0219_B19, "10USDT"));
        type(word(R.string.App_0716_B11).substring(0, word(R.string.App_0716_B11).indexOf('%')), "100");
        tap(word(R.string.App_0113_B37));
        tap(word(R.string.App_Common_Confirm)); // the subscription confirmed
        waitText(word(R.string.App_0113_B48));
        waitText("100USDT");
        back();
        tap(word(R.string.App_0113_B12)); // subscribe again: the balance shown is 100 less
        tap(word(R.string.App_Common_Confirm));
        java.math.BigDecimal paid = new java.math.BigDecimal(before.substring(balance.length(), before.length() - 4)).subtract(java.math.BigDecimal.valueOf(100));
        waitText(t -> t.startsWith(balance) && t.endsWith("USDT") && new java.math.BigDecimal(t.substring(balance.length(), t.length() - 4)).compareTo(paid) == 0);
        back();
        tap(word(R.string.earn_share)); // the fund's detail shared: the poster carries the user's invite code
        waitText(t -> t.contains(uid));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void dualInvestmentIsSettledAtTheFeedsPriceAndShownInProfitDetail() throws Exception {
        launch("dual.DoubleMainFragment");
        tap("BTC " + String.format(word(R.string.App_0311_D11), "")); // BTC, buy low
        tap("1" + word(R.string.App_EllaTixComing_DayUnit)); // the one-day term
        String minimum = String.format(word(R.string.App_0311_D13), "");
        type(minimum, "5");
        waitText(RuntimeEnvironment.getApplication().getString(R.string.App_0716_B9, "10USDT")); // under the least amount
        type(minimum, "99999999");
        waitText(word(R.string.Web_1116_B55)); // over the balance
        double spot = spot();
        type(minimum, "100");
        tap(word(R.string.App_0113_B42)); // Subscribe
        tap(word(R.string.App_Common_Confirm));
        await(() -> spot() == spot - 100, "the order was not paid");
        waitText("100USDT"); // the order made
        launch("dual.DoubleMainFragment");
        tap(word(R.string.App_0311_D5)); // the holdings: the order listed
        waitText("100 USDT");

        // two days pass on the stand-in's clock: the order comes due; the holdings, opened again, settle it
        System.setProperty("earn_clock_ahead", String.valueOf(Long.getLong("earn_clock_ahead", 0L) + 2 * 24 * 3600));
        double usdt = spot(), btc = Double.parseDouble(spotUsdt("BTC"));
        launch("dual.DoubleMainFragment");
        tap(word(R.string.App_0311_D5));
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

        launch("manager.RegularMainFragment");
        tap(word(R.string.App_0925_B20)); // My fixed-term savings: the holdings
        waitText("BTC Quant");
        waitText(t -> t.matches("100\\.[0-9]+ USDT")); // held, earning
        for (String alert : alerts) assertTrue(alert, !alert.contains("null"));
        launch("manager.RegularLogFragment"); // the log loads as it opens
        waitText("+100"); // the subscription, signed
        Bundle args = new Bundle();
        args.putString("bundle_string", "1");
        SpecialDetailFragment special = container(SpecialDetailFragment.class, args);
        FragmentBinding terms = binding(special);
        await(() -> terms.minProfitText.getText().toString().startsWith("If BTC settles"));
        assertTrue(terms.maxProfitText.getText().toString().startsWith("If BTC settles"));
    }

    /** The fragments of this type anywhere under a screen, its pagers' pages included. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> List<F> all(Fragment root, Class<F> type) throws InterruptedException {
        List<F> found = new ArrayList<>();
        await(() -> {
            found.clear();
            List<Fragment> open = new ArrayList<>(root.getChildFragmentManager().getFragments());
            while (!open.isEmpty()) {
                Fragment f = open.remove(0);
                if (type.isInstance(f)) found.add((F) f);
                open.addAll(f.getChildFragmentManager().getFragments());
            }
            return !found.isEmpty();
        });
        return found;
    }

    @Test
    public void fundsAreSearchedProfitsListedAndTheSharePosterCarriesTheUsersCode() throws Exception {
        FundMainFragment main = route("fund.FundMainFragment");
        FundViewModel funds = viewModel(child(main, FundFragment.class));
        funds.searchCommand.execute();
        FundSearchViewModel search = viewModel((FundSearchFragment) follow());
        search.searchCommand.execute(); // nothing typed: the search history shows instead
        assertTrue(search.historyEmpty.get());
        search.keyword.set("fund");
        search.searchCommand.execute();
        await(() -> search.searchResults.size() == 3);
        search.keyword.set("alpha");
        search.searchCommand.execute();
        await(() -> search.searchResults.size() == 1 && "ETH Alpha Fund".equals(search.searchResults.get(0).getFund_name()));

        // the profit detail the holdings open: what a regular product held has earned on the stand-in's clock
        post("regularFund/purchase", "fund_id", "102", "purchase_price", "100");
        System.setProperty("earn_clock_ahead", String.valueOf(Long.getLong("earn_clock_ahead", 0L) + 24 * 3600)); // a day on
        FundHoldViewModel held = viewModel(child(main, FundBalanceFragment.class));
        held.loadHoldAssets();
        await(() -> field(held, "holdAssetData") != null);
        held.profitDetailCommand.execute();
        FundProfitDetailFragment detail = follow();
        ProfitDetailViewModel profit = null;
        for (ProfitListFragment f : all(detail, ProfitListFragment.class)) if (((ProfitDetailViewModel) viewModel(f)).category == 0) profit = viewModel(f); // the holdings' tab
        ProfitDetailViewModel holding = profit;
        await(() -> !holding.profitItems.isEmpty());
        ProfitDetailData.DataBean eth = holding.profitItems.get(holding.profitItems.size() - 1);
        assertEquals("ETH Growth", eth.getFund_name());
        assertTrue(eth.getProfit_price(), eth.getProfit_price().startsWith("+0.03287")); // a day of 12% a year on 100 USDT

        // the share poster of a fund's detail
        funds.onListItemClick(1); // ETH Alpha Fund
        FundDetailViewModel fund = viewModel((FundDetailFragment) follow());
        await(() -> field(fund, "fundItem") != null);
        fund.shareCommand.execute();
        FundShareViewModel2 share = viewModel((FundShareFragment) follow());
        await(() -> share.inviteCodeText.get().endsWith(": " + uid));
        assertEquals("ETH Alpha Fund", share.fundNameText.get());
    }

    @Test
    public void anOpenFundIsBoughtAndHeldAndTheOpenRegularVipAndNewUserProductsAreListed() throws Exception {
        AssetViewModel hub = viewModel(route("manager.ManagerFragment"));
        hub.torteVoCommand.execute();
        TorteVoMainFragment open = follow();
        OpenProfitViewModel2 funds = viewModel(awaitChild(open, TorteVoFragment.class));
        await(() -> funds.recordList.size() == 2 && funds.currencyList.size() == 3);
        assertEquals("USDT Open Income", funds.recordList.get(0).getFund_name());
        funds.torteVoDetail(open.getContext(), 1); // BTC Open Growth's detail and its worth chart
        TorteVoDetailViewModel detail = viewModel((TorteVoDetailFragment) follow());
        await(() -> field(detail, "fundDetail") != null);
        assertEquals("BTC Open Growth", detail.fundName.get());
        detail.loadFundKline(); // as the chart's span tabs do
        await(() -> detail.klineList.size() == 30);
        funds.openRecord(open.getContext(), 0); // the row's subscribe button
        OpenInfoFragment info = follow();
        TorteVoPurchaseViewModel buy = viewModel(info);
        await(() -> buy.purchaseInfo != null);
        double spot = spot();
        buy.agreeChecked.set(true);
        buy.purchaseAmount.set("5");
        buy.submitPurchaseCommand.execute();
        awaitAlert(info.getActivity(), info.getString(R.string.App_0219_B19, "10USDT"));
        buy.purchaseAmount.set("100");
        buy.submitPurchaseCommand.execute();
        buy.submitPurchase(); // as the confirm dialog does
        follow(); // the result screen
        assertEquals(spot - 100, spot(), 1e-8);
        TorteVoHomeViewModel held = viewModel(child(open, TorteVoBalanceFragment.class));
        held.loadHoldFunds();
        await(() -> held.assetItems.size() == 3); // the steady funds' header, the fund bought, the radical funds' header
        assertEquals("100", held.assetItems.get(1).getAmount());

        hub.openRegularCommand.execute();
        OpenRegularMainFragment regular = follow();
        OpenProfitListViewModel2 regulars = viewModel(awaitChild(regular, OpenRegularFragment.class));
        await(() -> regulars.recordList.size() == 2);
        assertEquals("ETH Regular 60D", regulars.recordList.get(1).getFund_name());

        hub.openVipExclusiveCommand.execute();
        OpenPromoViewModel vip = viewModel((VipExclusiveFragment) follow());
        await(() -> vip.recordList.size() == 2);
        assertEquals("VIP USDT Plus", vip.recordList.get(0).getFund_name());

        hub.openNewExclusiveCommand.execute();
        OpenProfitViewModel fresh = viewModel((NewExclusiveFragment) follow());
        await(() -> fresh.profitList.size() == 2);
        assertEquals("New User ETH 7D", fresh.profitList.get(1).getFund_name());
        fresh.subscribe(RuntimeEnvironment.getApplication(), 0); // New User USDT 7D: a fixed purchase
        OpenInfoFragment fixed = follow();
        TorteVoPurchaseViewModel first = viewModel(fixed);
        await(() -> first.purchaseInfo != null);
        first.purchaseAmount.set("50");
        first.submitPurchaseCommand.execute();
        first.submitPurchase();
        follow();
        assertEquals(spot - 150, spot(), 1e-8);
        TorteVoListViewModel products = viewModel(child(regular, OpenRegularBalanceFragment.class)); // the open regular holdings
        products.loadHoldList();
        await(() -> products.assetList.size() == 1);
        assertEquals("New User USDT 7D", products.assetList.get(0).getFund_name());
    }

    @Test
    public void financeTransferOutMovesTheHoldingBackAndTheInviteShareCarriesTheUsersCode() throws Exception {
        post("financing/transfer-in", "source", "2", "amount", "500", "currency_id", "1"); // 500 USDT held, as the transfer-in screen sends it
        FinanceIndexViewModel home = viewModel(route("current"));
        await(() -> home.allAssets.size() == 3);
        home.transferOutCommand.execute();
        FinanceTransferOutFragment transferOut = follow();
        FinanceInvestViewModel2 out = viewModel(transferOut);
        await(() -> out.holdAmount >= 500);
        double spot = spot();
        double held = out.holdAmount;
        out.inputAmount.set(String.valueOf(held + 300));
        out.confirmCommand.execute();
        awaitAlert(transferOut.getActivity(), LangManager.getFormattedString(R.string.Operation_0317_B14, held));
        out.inputAmount.set("200");
        out.confirmCommand.execute();
        await(() -> out.holdAmount < held - 199);
        assertEquals(spot + 200, spot(), 1e-8);

        home.inviteRewardCommand.execute();
        FinanceRewardViewModel reward = viewModel(follow());
        reward.shareCommand.execute();
        FinanceShareViewModel share = viewModel(follow());
        await(() -> share.boat.get() != null && share.boat.get().endsWith(" " + uid));
    }

    @Test
    public void fundIsBoughtAtItsNetWorthAndATrialCouponIsPutIntoAFund() throws Exception {
        FundMainFragment main = route("fund.FundMainFragment");
        FundViewModel funds = viewModel(child(main, FundFragment.class));
        await(() -> funds.fundList.size() == 3);
        funds.onListItemClick(1); // ETH Alpha Fund
        FundDetailFragment detail = follow();
        FundDetailViewModel fund = viewModel(detail);
        await(() -> fund.klineList.size() == 30); // the net-worth chart
        fund.actionCommand.execute();
        FundInfoFragment buy = follow();
        app.fund.FundPurchaseViewModel order = viewModel(buy);
        await(() -> order.fundDetail != null);
        double spot = spot();
        order.toggleAgreeCommand.execute();
        order.payAmount.set("5");
        order.nextCommand.execute();
        awaitAlert(buy.getActivity(), buy.getString(R.string.App_0219_B19, "10USDT"));
        order.payAmount.set("100");
        order.nextCommand.execute();
        await(() -> order.sliderVisible.get());
        order.submitSubscribe(); // the slider's end
        follow(); // the result screen
        assertEquals(spot - 100, spot(), 1e-4);

        // the trial coupon the fund home offers: taking it puts its 50 USDT into the BTC fund
        FundHomeViewModel home = viewModel(main);
        await(() -> field(home, "couponDialog") != null);
        home.showCouponCommand.execute();
        idle();
        await(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.App_0716_B4)) != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.App_0716_B4));
        await(() -> field(home, "virtualDialog") != null); // taken: the trial fund's notice
        FundHoldViewModel held = viewModel(child(main, FundBalanceFragment.class));
        held.loadHoldAssets();
        await(() -> held.assetList.size() == 2);
        assertEquals("50", held.assetList.get(0).getPurchase_price());
        assertEquals("100", new java.math.BigDecimal(held.assetList.get(1).getPurchase_price()).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
    }

    // ---- helpers ----

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view that shows this text. */
    private static void clickText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no " + text, found);
        assertTrue(found.performClick());
        idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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

    /** Opens an app link as the app's router does, and returns the fragment of the screen it starts. */
    private static <F extends Fragment> F route(String action) throws InterruptedException {
        Activity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlJumpUtils.jump(top, "exchange://jump/splash?action=" + action);
        return follow();
    }

    /** Opens a fragment in the container, as the app's view models do, with these arguments. */
    private static <F extends Fragment> F container(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getName()).putExtra(ContainerActivity.BUNDLE, args);
        return open(intent);
    }

    /** The page of this type inside a screen's pager. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (F) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for a page of this type to join a screen's pager. */
    private static <F extends Fragment> F awaitChild(Fragment parent, Class<F> type) throws InterruptedException {
        await(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return true;
            return false;
        });
        return child(parent, type);
    }

    /** Builds the screen the app started last and returns its fragment. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F follow() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertNotNull("nothing started", started);
        return open(started);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(Intent started) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
        idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null) shown = f;
        }
        assertNotNull(shown);
        return (F) shown;
    }

    @SuppressWarnings("unchecked")
    private static <B> B binding(Fragment f) {
        return (B) androidx.databinding.DataBindingUtil.getBinding(f.getView());
    }

    @SuppressWarnings("unchecked")
    private static <V> V viewModel(Fragment f) {
        try {
            java.lang.reflect.Field field = BaseFragment.class.getDeclaredField("viewModel");
            field.setAccessible(true);
            return (V) field.get(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id in a row, as the row's child-click listener sees it. */
    private static void click(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.findViewById(id).performClick());
        idle();
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void click(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        assertTrue(holder.itemView.performClick());
        idle();
    }

    /** Waits for the in-app alert (the app's toast, on the screen in front) whose text holds the given part. */
    private static void awaitAlert(Activity activity, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        List<String> seen = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            seen.clear();
            for (Activity a : AppManager.getActivityStack()) {
                ViewGroup content = a.findViewById(android.R.id.content);
                for (int i = 0; content != null && i < content.getChildCount(); i++) {
                    View v = content.getChildAt(i);
                    if (v instanceof TextView) seen.add(((TextView) v).getText().toString());
                }
            }
            if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) seen.add(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            for (String text : seen) if (text.contains(part)) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        throw new AssertionError("no alert with " + part);
    }

    /** Runs the main looper until the condition holds (the app's answers arrive on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ---- the user's hands and eyes ----

    /** Opens an app link as the main screen does when a push or a banner carries it. */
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
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())
                && clickable(v).hasOnClickListeners() && clickable(v).isEnabled())) != null,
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
        screen().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump(300);
    }

    /** Taps the shown view with this id (a control that shows an icon, no word). */
    private static void tapId(int id) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v.getId() == id)) != null, "no view " + id + " shown");
        pump(1000);
        alerts.clear();
        assertTrue(found[0].isEnabled() && found[0].performClick());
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
        Activity top = screen();
        top.onBackPressed();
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

    /** The first shown view that matches: in the dialog or popup in front, then on the screen in front. */
    private static View find(Predicate<View> matches) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView());
        roots.add(screen().getWindow().getDecorView());
        for (View root : roots) {
            View found = find(root, matches);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, Predicate<View> matches) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        if (matches.test(view)) return view;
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

    /** What the screen in front shows, for a failure's message. */
    private static String describe() {
        StringBuilder out = new StringBuilder("alerts " + alerts + "\n");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog d : dialogs) if (d.isShowing()) describe(d.getWindow().getDecorView(), "dialog ", out);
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
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                    .append(view.hasOnClickListeners() ? " tap" : "").append(" '").append(((TextView) view).getText()).append('\'')
                    .append(((TextView) view).getHint() != null ? " hint '" + ((TextView) view).getHint() + "'" : "").append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), indent, out);
    }
}
