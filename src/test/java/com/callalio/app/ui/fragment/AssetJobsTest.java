package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.R;
import com.callalio.app.ui.fragment.asset.CoinAssetFragment;
import com.callalio.app.ui.fragment.draw.DrawFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.draw.DrawSuccessFragment;
import com.callalio.app.ui.vm.coin.DrawViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.resource.LangManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.base.BaseFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The assets area against the backend stand-in (server.ExchangeServer): the Assets tab and the
 * screens its menu opens, deposits, withdrawals, the address book and transfers between accounts.
 * Each test signs a new account in; the stand-in opens it with 10000 USDT, 0.5 BTC and 5 ETH.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetJobsTest {
    private static ExchangeServer server;
    private static int accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        System.setProperty("sp_envi_domain", server.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        String account = "assets" + (++accounts) + "@mail.example";
        TokenData token = new Gson().fromJson(call("login", null, "account", account, "pwd", "secret1"), TokenData.class);
        CommUtils.saveLoginState(RuntimeEnvironment.getApplication(), token, account, "", "secret1");
        // what the account page keeps of the user once it has loaded (the withdraw screen reads it)
        UserData user = new Gson().fromJson(call("user/info", token.getAccess_token()), UserData.class);
        app.storage.CacheManager.get(RuntimeEnvironment.getApplication()).put("cache_user", user);
        cache.CacheManager.getInstance().saveUser(user);
    }

    // ---- job 1: the Assets tab ----

    @Test
    public void assetsTabShowsTheTotalAndTheCoinsHeld() {
        FragmentActivity main = assetsTab();
        AssetFragment assets = fragment(main, AssetFragment.class);
        HoldFragment hold = fragment(main, HoldFragment.class);
        await(() -> hold.viewModel.coinList.size() == 3);
        assertEquals("[USDT, BTC, ETH]", marks(hold.viewModel.coinList));
        assertTrue(assets.viewModel.assetKey.get(), assets.viewModel.assetKey.get().matches("≈ .* [1-9][0-9,.]*"));
        assertEquals("Position 3", text(assets.getView(), "Position"));
    }

    @Test
    public void balanceDetailListsEveryCoinHidesZeroBalancesAndOpensACoin() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Balance detail"));
        FragmentActivity detailScreen = follow();
        AssetDetailFragment detail = fragment(detailScreen, AssetDetailFragment.class);
        await(() -> detail.viewModel.visibleCoins.size() == 5);
        assertTrue(click(detailScreen, "Hide zero asset"));
        assertEquals("[USDT, BTC, ETH]", marks(detail.viewModel.visibleCoins));
        detail.viewModel.openCoinDetail(1);
        idle();
        FragmentActivity coinScreen = follow();
        CoinAssetFragment coin = fragment(coinScreen, CoinAssetFragment.class);
        assertEquals("BTC", ((AssetData.Coin) coin.getArguments().getSerializable("bundle_coin")).getCurrency_mark());
        assertNotNull(findText(coinScreen.getWindow().getDecorView(), "0.5"));
    }

    @Test
    public void fundLogListsTheDepositsAndFiltersThemByCoin() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Financial log"));
        FragmentActivity logScreen = follow();
        LogFragment log = fragment(logScreen, LogFragment.class);
        await(() -> log.viewModel.logItems.size() == 3);
        int btc = 0;
        while (!"BTC".equals(log.viewModel.coinList.get(btc).getCurrency_mark())) btc++;
        log.viewModel.selectCoin(btc);
        await(() -> log.viewModel.logItems.size() == 1);
        assertEquals("BTC", log.viewModel.logItems.get(0).getMark());
        assertEquals("+0.5", log.viewModel.logItems.get(0).getNumStr());
    }

    // ---- job 2: deposit ----

    @Test
    public void depositShowsTheChainsAddressAndQrAndTheHistoryListsTheDeposits() {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Deosit"));
        FragmentActivity coinScreen = follow();
        CoinFragment coins = fragment(coinScreen, CoinFragment.class);
        await(() -> !coins.viewModel.coinList.isEmpty());
        int usdt = 0;
        while (!"USDT".equals(coins.viewModel.coinList.get(usdt).getCurrency_mark())) usdt++;
        coins.viewModel.onCoinClick(coinScreen, usdt);
        await(() -> shownInDialog(RecyclerView.class) != null);
        // the chain picker lists the coin's two networks, TRC20 and ERC20
        RecyclerView chains = shownInDialog(RecyclerView.class);
        assertEquals(2, chains.getAdapter().getItemCount());
        assertTrue(row(chains, 1).performClick());
        idle();
        FragmentActivity addressScreen = follow();
        AddressFragment address = fragment(addressScreen, AddressFragment.class);
        await(() -> address.viewModel.qrCode.get() != null);
        String shown = address.viewModel.czUrl.get();
        assertTrue(shown, shown.startsWith("0x"));
        assertNotNull(findText(addressScreen.getWindow().getDecorView(), shown));
        // the same address next time
        JsonElement again = call("deposit/get_deposit_address", token(), "currency_mark", "USDT", "label", "ERC20");
        assertEquals(shown, again.getAsJsonObject().get("cz_url").getAsString());

        address.viewModel.historyCommand.execute();
        idle();
        FragmentActivity historyScreen = follow();
        DebitFragment history = fragment(historyScreen, DebitFragment.class);
        await(() -> history.viewModel.records.size() == 1);
        assertEquals("10000", history.viewModel.records.get(0).getNum());
        history.viewModel.currencyMark = "";
        history.viewModel.switchTab(1);
        await(() -> history.viewModel.records.size() == 3);
    }

    // ---- job 3: withdraw ----

    @Test
    public void withdrawChecksTheMinimumAndBalanceThenSendsAfterTheCode() {
        FragmentActivity drawScreen = withdrawScreen("USDT", R.id.tv_normal);
        DrawFragment draw = fragment(drawScreen, DrawFragment.class);
        DrawViewModel vm = draw.viewModel;
        await(() -> vm.drawData != null);
        assertEquals("1", vm.drawData.getFee());
        vm.address.set("TXyzWithdrawDestination00000000001");
        // under the network's minimum (10 on TRC20), then past the balance: the screen's own messages
        vm.amount.set("5");
        vm.submitCommand.execute();
        assertTrue(vm.amountError.get());
        assertEquals(LangManager.getFormattedString(R.string.App_WithdrawDetail_NotEnoughAmountInfo, "10", "USDT"), vm.amountErrorText.get());
        vm.amount.set("10000");
        vm.submitCommand.execute();
        assertEquals(vm.insufficientBalanceText, vm.amountErrorText.get());

        vm.amount.set("100");
        vm.submitCommand.execute();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick()); // the warning
        idle();
        vm.sendOtpCommand.execute();
        String uid = app.storage.SpUtils.getDefault().getString("sp_account");
        await(() -> server.assets.withdrawCode(uid) != null);
        // a wrong code is refused and marked on its field
        vm.otpCode.set("000000".equals(server.assets.withdrawCode(uid)) ? "111111" : "000000");
        vm.googleCode.set("123456");
        vm.verifyCommand.execute();
        await(() -> vm.otpError.get());
        vm.otpCode.set(server.assets.withdrawCode(uid));
        vm.verifyCommand.execute();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DrawSuccessFragment.class.getName(), follow().getIntent().getStringExtra("fragment"));
        // 100 and the fee of 1 left the available balance; the history lists the withdrawal
        JsonElement usdt = call("withdraw/currency/detail", token(), "currency_mark", "USDT");
        assertEquals("9899", usdt.getAsJsonObject().get("num").getAsString());
        JsonElement history = call("history/v1/list", token(), "currency_mark", "USDT");
        assertEquals(1, history.getAsJsonObject().getAsJsonArray("withdraw_history").size());
    }

    /** Assets tab, Withdraw, the coin, then the channel (on-chain R.id.tv_normal or UID R.id.tv_internal). */
    private static FragmentActivity withdrawScreen(String coin, int channel) {
        FragmentActivity main = assetsTab();
        assertTrue(click(main, "Withdraw"));
        FragmentActivity listScreen = follow();
        DrawListFragment list = fragment(listScreen, DrawListFragment.class);
        await(() -> !list.viewModel.coinList.isEmpty());
        int i = 0;
        while (!coin.equals(list.viewModel.coinList.get(i).getCurrency_mark())) i++;
        list.viewModel.onAllCoinClick(listScreen, i);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(channel).performClick());
        idle();
        return follow();
    }

    // ---- helpers ----

    private static String token() {
        return app.storage.SpUtils.getDefault().getString("sp_access_token");
    }

    /** A call to the stand-in as the app makes it; returns the envelope's data. */
    static JsonElement call(String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body.build());
        if (token != null) request.header("access-token", token);
        try {
            String answer = new OkHttpClient().newCall(request.build()).execute().body().string();
            return JsonParser.parseString(answer).getAsJsonObject().get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen on its Assets tab. */
    private static FragmentActivity assetsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bundle_position", 4);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** Opens the screen the last action started. */
    @SuppressWarnings("unchecked")
    static FragmentActivity follow() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            FragmentActivity next = (FragmentActivity) Robolectric.buildActivity(type, started).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return (F) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Lets the stand-in answer until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String marks(List<AssetData.Coin> coins) {
        List<String> marks = new ArrayList<>();
        for (AssetData.Coin c : coins) marks.add(c.getCurrency_mark());
        return marks.toString();
    }

    /** Clicks the view that shows this text. */
    static boolean click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        boolean clicked = view.performClick();
        idle();
        return clicked;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the first shown TextView that starts with the prefix. */
    static String text(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = text(((ViewGroup) view).getChildAt(i), prefix);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) return (V) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of the type in a dialog that shows, the latest dialog first. */
    static <V extends View> V shownInDialog(Class<V> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            V found = dialogs.get(i).isShowing() ? first(dialogs.get(i).getWindow().getDecorView(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
