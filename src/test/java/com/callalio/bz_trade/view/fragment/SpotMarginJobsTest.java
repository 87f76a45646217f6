package com.callalio.bz_trade.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.user.MarginHoldFragment;
import app.otc.TransferViewModel;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import event.MarketSelectEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The Spot tab's margin mode against the backend stand-in: a transfer into margin, the leverage
 * (margin level), a margin buy that borrows, one past the limit, and closing the position, which
 * repays the loan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp") // a tall phone: the synthetic layouts stack every view
public class SpotMarginJobsTest {
    private static ExchangeServer server;
    /** One account for the class: the app's market socket (a singleton) keeps the session it first sent. */
    private static TokenData token;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TransactionFragment spot;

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

    /** The start-up service has stored the pair limits; a fresh account (10000 USDT, 0.5 BTC) signs in; the Spot tab opens. */
    @Before
    public void openSpotTab() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        InitService init = Robolectric.buildService(InitService.class, started).create().get();
        init.initAppData(init);
        for (int i = 0; i < 50 && CommUtils.getPairLimit("BTC_USDT") == null; i++) wait(100);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "margin@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "margin@test.io", "", "pw");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("bundle_position", 2));
        main = controller.setup().get();
        wait(3000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionFragment) spot = (TransactionFragment) f;
        }
        assertNotNull(spot);
        for (int i = 0; i < 300 && !text(R.id.text_view8).matches(".* [0-9.,]+ USDT"); i++) wait(100);
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
    }

    @Test
    public void marginTransferLevelBorrowPastTheLimitAndRepay() {
        SpotTradeViewModel vm = spot.viewModel;
        // the Margin tab
        View tab = find(spot.binding.tabLayout, vm.balanceText);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        waitFor(() -> !vm.isSpotMode.get() && "3X".equals(String.valueOf(spot.binding.tvTab1.getText())));
        assertFalse(vm.isSpotMode.get());
        assertEquals("3X", String.valueOf(spot.binding.tvTab1.getText()));
        // transfer into margin: the quick menu's transfer (its second entry)
        assertTrue(spot.binding.ivEnd.performClick());
        waitFor(() -> ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.csl_contain).getParent())
                .getChildAt(1).hasOnClickListeners());
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.csl_contain).getParent());
        assertTrue(menu.getChildAt(1).performClick());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent transferIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransferFragment.class.getCanonicalName(), transferIntent.getStringExtra(ContainerActivity.FRAGMENT));
        ActivityController<ContainerBarActivity> transferScreen = Robolectric.buildActivity(ContainerBarActivity.class, transferIntent).setup();
        wait(1500);
        TransferViewModel transfer = null;
        for (Fragment f : transferScreen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferFragment) transfer = ((TransferFragment) f).viewModel;
        }
        assertEquals(transfer.spotAccountName, transfer.fromAccount.get());
        assertEquals(transfer.marginAccountName, transfer.toAccount.get());
        transfer.amount.set("1000");
        transfer.confirmCommand.execute();
        waitFor(() -> transferScreen.get().isFinishing() && "1000".equals(balance("USDT", "margin")) && "9000".equals(balance("USDT", "spot")));
        assertTrue(transferScreen.get().isFinishing());
        assertEquals("1000", balance("USDT", "margin"));
        assertEquals("9000", balance("USDT", "spot"));
        transferScreen.pause().stop().destroy();
        // the margin level: 5X in the level popup
        assertTrue(spot.binding.tvTab1.performClick());
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5X") != null);
        View level = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5X");
        while (!(level.getParent() instanceof RecyclerView)) level = (View) level.getParent();
        level.performClick();
        wait(200);
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick());
        waitFor(() -> "5X".equals(String.valueOf(spot.binding.tvTab1.getText())));
        assertEquals("5X", String.valueOf(spot.binding.tvTab1.getText()));
        // away to the Markets tab and back: the Spot tab shown again reloads the margin balance
        assertTrue(((View) main.findViewById(R.id.iv_home_2).getParent()).performClick());
        wait(1000);
        assertTrue(((View) main.findViewById(R.id.iv_home_3).getParent()).performClick());
        wait(1500);
        // past the limit: 0.1 BTC at 5X needs about 1280 USDT of the 1000 in margin
        waitFor(() -> "1000".equals(vm.marginUsableText.get()) && price(text(R.id.text_view10)) > 0);
        String last = text(R.id.text_view10).replace(",", "");
        type(R.id.edit_text3, last);
        type(R.id.edit_text4, "0.1");
        click(R.id.text_view9);
        assertShownMessage("The maximum you can use is 1000");
        // a margin buy of 0.03 BTC through the last price pays a fifth (about 390 USDT) and borrows the rest
        String through = String.valueOf(Math.round(price(last) * 1.02));
        type(R.id.edit_text3, through);
        type(R.id.edit_text4, "0.03");
        assertEquals(price(through) * 0.03 / 5, price(vm.clearInputs.get()), 0.01);
        click(R.id.text_view9);
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").hasOnClickListeners());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").performClick();
        waitFor(() -> "0.03".equals(balance("BTC", "margin")) && Double.parseDouble(balance("USDT", "margin")) < 700);
        assertEquals("0.03", balance("BTC", "margin"));
        assertTrue(Double.parseDouble(balance("USDT", "margin")) < 700);
        // the position, its loan and its liquidation price, under the positions page
        assertTrue(spot.binding.tvTab2.performClick());
        wait(300);
        Intent hold = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarginHoldFragment.class.getCanonicalName(), hold.getStringExtra(ContainerActivity.FRAGMENT));
        ActivityController<ContainerBarActivity> holdScreen = Robolectric.buildActivity(ContainerBarActivity.class, hold).setup();
        View screen = holdScreen.get().getWindow().getDecorView();
        waitFor(() -> find(screen, "BTC/USDT") != null && find(screen, "0.03") != null && Math.abs(price(through) * 0.8 / 0.9
                - price(String.valueOf(((TextView) screen.findViewById(R.id.tv_close_price_v)).getText()))) <= 100);
        assertNotNull(find(screen, "BTC/USDT"));
        assertNotNull(find(screen, "0.03"));
        // liquidated when the equity is a tenth of the value: borrowed about 1566 over 0.03 * 0.9
        View liq = screen.findViewById(R.id.tv_close_price_v);
        assertEquals(price(through) * 0.8 / 0.9, price(String.valueOf(((TextView) liq).getText())), 100);
        // close: the amount sold at the last price repays the loan and its interest
        find(screen, "Close position").performClick();
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").hasOnClickListeners());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").performClick();
        waitFor(() -> find(holdScreen.get().getWindow().getDecorView(), "BTC/USDT") == null && "0".equals(balance("BTC", "margin"))
                && Double.parseDouble(balance("USDT", "margin")) > 950 && Double.parseDouble(balance("USDT", "margin")) < 1050);
        assertNull(find(holdScreen.get().getWindow().getDecorView(), "BTC/USDT"));
        assertEquals("0", balance("BTC", "margin"));
        double left = Double.parseDouble(balance("USDT", "margin"));
        assertTrue(String.valueOf(left), left > 950 && left < 1050);
        holdScreen.pause().stop().destroy();
    }

    // ---- helpers ----

    /** A coin's available balance in the account ("spot" or "margin"), as the stand-in keeps it. */
    private static String balance(String coin, String account) {
        for (JsonElement row : call("margin/get_margin_assets").getAsJsonObject().getAsJsonArray("details")) {
            if (coin.equals(row.getAsJsonObject().get("currency_mark").getAsString())) {
                return new java.math.BigDecimal(row.getAsJsonObject().getAsJsonObject(account).get("num").getAsString()).stripTrailingZeros().toPlainString();
            }
        }
        throw new AssertionError(coin);
    }

    /** A call to the stand-in as the signed-in account: its data. */
    private static JsonElement call(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).header("access-token", token.getAccess_token())
                    .post(form.build()).build()).execute().body().string();
            return new Gson().fromJson(body, JsonObject.class).get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static double price(String text) {
        return Double.parseDouble(text.replace(",", "").replaceAll("[^0-9.]", ""));
    }

    private void type(int id, String value) {
        EditText input = spot.getView().findViewById(id);
        input.requestFocus();
        input.setText(value);
        wait(100);
    }

    private void click(int id) {
        assertTrue(spot.getView().findViewById(id).performClick());
        wait(300);
    }

    private String text(int id) {
        return String.valueOf(((TextView) spot.getView().findViewById(id)).getText());
    }

    /** The app's message bar over the screen (or a toast when no screen is on top) shows the text. */
    private void assertShownMessage(String text) {
        waitFor(() -> find(main.getWindow().getDecorView(), text) != null
                || text.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(text, find(main.getWindow().getDecorView(), text) != null
                || text.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))
                && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets the stand-in's answers and feed pushes reach the main looper until the condition holds (at most 30 s); the caller asserts it. */
    private static void waitFor(java.util.function.BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a screen or a balance not shown yet
            }
            wait(100);
        }
    }

    /** Lets the stand-in's answers and feed pushes (real threads) reach the main looper. */
    private static void wait(int ms) {
        try {
            for (int i = 0; i < ms / 100; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
