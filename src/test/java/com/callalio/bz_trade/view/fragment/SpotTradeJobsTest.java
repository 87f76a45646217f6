package com.callalio.bz_trade.view.fragment;

import static org.junit.Assert.assertEquals;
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
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.ChoiceContainerBarLeftActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.fragment.ChoiceFragment;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import event.MarketSelectEvent;
import com.google.gson.Gson;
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

import java.math.BigDecimal;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The Spot tab's order jobs against the backend stand-in: limit, market and stop orders placed from
 * the order form, the frozen amount and the open-order, stop-order and history lists, cancel and
 * cancel all, the slider, and the form's own checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp") // a tall phone: the synthetic layouts stack every view
public class SpotTradeJobsTest {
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
        // the service's work (onHandleIntent), here on the test thread
        InitService init = Robolectric.buildService(InitService.class, started).create().get();
        init.initAppData(init);
        for (int i = 0; i < 50 && CommUtils.getPairLimit("BTC_USDT") == null; i++) wait(100);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "spot@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "spot@test.io", "", "pw");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("bundle_position", 2));
        main = controller.setup().get();
        wait(3000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionFragment) spot = (TransactionFragment) f;
        }
        assertNotNull(spot);
        // the balances of the pair arrive
        for (int i = 0; i < 300 && !text(R.id.text_view8).matches(".* [0-9.,]+ USDT"); i++) wait(100);
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
        // the bus outlives the test's app: a pair picked here is not the next test's pair
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
    }

    @Test
    public void limitBuyUnderTheLastPriceFreezesItsCostAndCancelGivesItBack() {
        BigDecimal before = available();
        order("60000", "0.01");
        waitFor(() -> before.subtract(new BigDecimal("600")).equals(available()) && find(spot.getView(), "Limit price buy") != null
                && find(spot.getView(), "Status unfilled") != null);
        assertEquals(before.subtract(new BigDecimal("600")), available());
        assertNotNull(find(spot.getView(), "Limit price buy"));
        assertNotNull(find(spot.getView(), "Status unfilled"));
        find(spot.getView(), "Cancel order").performClick();
        waitFor(() -> find(spot.getView(), "Status unfilled") == null && before.equals(available()));
        assertNull(find(spot.getView(), "Status unfilled"));
        assertEquals(before, available());
    }

    @Test
    public void limitBuyThroughTheLastPriceFillsAtTheLastAndIsListedUnderHistory() {
        BigDecimal before = available();
        order("90000", "0.02");
        // spent the last price (under 90000) times 0.02, and nothing stays frozen
        waitFor(() -> before.subtract(available()).compareTo(new BigDecimal("1000")) > 0
                && before.subtract(available()).compareTo(new BigDecimal("1800")) < 0 && find(spot.getView(), "Status unfilled") == null);
        BigDecimal spent = before.subtract(available());
        assertTrue(spent.toString(), spent.compareTo(new BigDecimal("1000")) > 0 && spent.compareTo(new BigDecimal("1800")) < 0);
        assertNull(find(spot.getView(), "Status unfilled"));
        history();
        waitFor(() -> find(spot.getView(), "Status fulfilled") != null && find(spot.getView(), "90000") != null);
        assertNotNull(find(spot.getView(), "Status fulfilled"));
        assertNotNull(find(spot.getView(), "90000"));
    }

    @Test
    public void marketSellOfAnAmountFillsAtTheLastPrice() {
        click(R.id.text_view6); // sell
        waitFor(() -> text(R.id.text_view8).matches(".* [0-9.,]+ BTC"));
        BigDecimal btc = available();
        click(R.id.text_view7); // order type: market
        ((View) popupView(R.id.tv_method_title_1).getParent().getParent().getParent()).performClick();
        wait(500);
        // the size as an amount of BTC
        ((View) popupView(R.id.tv_method_desc_1).getParent().getParent().getParent()).performClick();
        wait(500);
        assertEquals(View.VISIBLE, spot.getView().findViewById(R.id.edit_text5).getVisibility());
        type(R.id.edit_text5, "0.1");
        place();
        waitFor(() -> btc.subtract(new BigDecimal("0.1")).equals(available()));
        assertEquals(btc.subtract(new BigDecimal("0.1")), available());
        history();
        waitFor(() -> find(spot.getView(), "Market") != null && find(spot.getView(), "Status fulfilled") != null);
        assertNotNull(find(spot.getView(), "Market"));
        assertNotNull(find(spot.getView(), "Status fulfilled"));
    }

    @Test
    public void stopOrderWaitsUnderStopOrdersWithItsTriggerAndCancels() {
        BigDecimal before = available();
        click(R.id.text_view7); // order type: stop
        ((View) popupView(R.id.tv_method_title_2).getParent().getParent().getParent()).performClick();
        wait(500);
        type(R.id.edit_text2, "50000");
        order("49000", "0.01");
        waitFor(() -> before.subtract(new BigDecimal("490")).equals(available()));
        assertEquals(before.subtract(new BigDecimal("490")), available());
        find(spot.getView(), "Stop-limit").performClick(); // the stop orders
        waitFor(() -> find(spot.getView(), "50000") != null && find(spot.getView(), "Cancel order") != null);
        assertNotNull(find(spot.getView(), "50000"));
        find(spot.getView(), "Cancel order").performClick();
        waitFor(() -> before.equals(available()));
        assertEquals(before, available());
    }

    @Test
    public void cancelAllReleasesEveryOpenOrder() {
        BigDecimal before = available();
        order("60000", "0.01");
        order("61000", "0.01");
        waitFor(() -> before.subtract(new BigDecimal("1210")).equals(available()) && "Cancel all".equals(text(R.id.text_view11)));
        assertEquals(before.subtract(new BigDecimal("1210")), available());
        assertEquals("Cancel all", text(R.id.text_view11));
        click(R.id.text_view11);
        waitFor(() -> before.equals(available()) && find(spot.getView(), "Status unfilled") == null);
        assertEquals(before, available());
        assertNull(find(spot.getView(), "Status unfilled"));
    }

    @Test
    public void halfOnTheSliderAsksForHalfOfWhatIsAvailable() {
        type(R.id.edit_text3, "50000");
        SeekBar slider = spot.getView().findViewById(R.id.seek_bar);
        float middle = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, middle, 1, 0));
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, middle, 1, 0));
        wait(300);
        assertEquals(50, slider.getProgress());
        // half of the USDT available, at 50000
        BigDecimal half = available().divide(new BigDecimal("100000"), 4, java.math.RoundingMode.DOWN);
        assertEquals(0, half.compareTo(new BigDecimal(spot.viewModel.quantityInput.get())));
    }

    @Test
    public void anEmptyPriceAndAnAmountPastTheBalanceAreRefusedWithTheFormsMessages() {
        type(R.id.edit_text3, "");
        type(R.id.edit_text4, "0.01");
        click(R.id.text_view9);
        assertShownMessage("Enter price");
        type(R.id.edit_text3, "60000");
        type(R.id.edit_text4, "10");
        click(R.id.text_view9);
        assertShownMessage("The maximum you can use is " + available().toPlainString());
    }

    @Test
    public void thePairPickerSwitchesTheSpotTabsPair() {
        // the Markets tab has loaded the market list the picker shows
        assertTrue(((View) main.findViewById(R.id.iv_home_2).getParent()).performClick());
        wait(2000);
        assertTrue(((View) main.findViewById(R.id.iv_home_3).getParent()).performClick());
        waitFor(() -> "BTC/USDT".equals(text(R.id.text_view12)) && price(text(R.id.text_view10)) > 30000 && price(bestBid()) > 30000);
        assertEquals("BTC/USDT", text(R.id.text_view12));
        // BTC's last price (about 64000) and book
        assertTrue(text(R.id.text_view10), price(text(R.id.text_view10)) > 30000);
        assertTrue(bestBid(), price(bestBid()) > 30000);
        click(R.id.text_view12);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoiceContainerBarLeftActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(ChoiceFragment.class.getCanonicalName(), picker.getStringExtra(ContainerActivity.FRAGMENT));
        ActivityController<ChoiceContainerBarLeftActivity> choice = Robolectric.buildActivity(ChoiceContainerBarLeftActivity.class, picker).setup();
        waitFor(() -> ((View) find(choice.get().getWindow().getDecorView(), "USDT").getParent()).hasOnClickListeners());
        // the USDT pairs' page
        assertTrue(((View) find(choice.get().getWindow().getDecorView(), "USDT").getParent()).performClick());
        waitFor(() -> find(choice.get().getWindow().getDecorView(), "ETH") != null);
        View eth = find(choice.get().getWindow().getDecorView(), "ETH");
        assertNotNull(eth);
        View row = eth;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        waitFor(() -> choice.get().isFinishing() && "ETH/USDT".equals(text(R.id.text_view12)) && "Buy ETH".equals(text(R.id.text_view9)));
        assertTrue(choice.get().isFinishing());
        assertEquals("ETH/USDT", text(R.id.text_view12));
        assertEquals("Buy ETH", text(R.id.text_view9));
        // the last price and the book follow ETH (about 3200)
        waitFor(() -> price(text(R.id.text_view10)) > 2000 && price(text(R.id.text_view10)) < 5000 && price(bestBid()) > 2000 && price(bestBid()) < 5000);
        double last = price(text(R.id.text_view10));
        assertTrue(text(R.id.text_view10), last > 2000 && last < 5000);
        double bid = price(bestBid());
        assertTrue(bestBid(), bid > 2000 && bid < 5000);
        choice.pause().stop().destroy();
    }

    // ---- the form ----

    private void order(String price, String amount) {
        type(R.id.edit_text3, price);
        type(R.id.edit_text4, amount);
        place();
    }

    /** The place button, then Confirm in its dialog. */
    private void place() {
        click(R.id.text_view9);
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").hasOnClickListeners());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        find(confirm.getWindow().getDecorView(), "Confirm").performClick();
        wait(2500);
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

    /** The price of the book's first buy row. */
    private String bestBid() {
        androidx.recyclerview.widget.RecyclerView bids = spot.getView().findViewById(R.id.recycler_view1);
        View row = bids.getLayoutManager().findViewByPosition(0);
        return row == null ? "" : String.valueOf(((TextView) row.findViewById(R.id.tv_price)).getText());
    }

    private static double price(String text) {
        String plain = text.replace(",", "");
        return plain.matches("[0-9.]+") ? Double.parseDouble(plain) : 0;
    }

    private String text(int id) {
        return String.valueOf(((TextView) spot.getView().findViewById(id)).getText());
    }

    /** The available balance of the side shown: USDT when buying, BTC when selling. */
    private BigDecimal available() {
        return new BigDecimal(text(R.id.text_view8).split(" ")[3].replace(",", ""));
    }

    private void history() {
        ((ViewPager) spot.getView().findViewById(R.id.vp_content)).setCurrentItem(1);
        wait(2000);
    }

    /** A view of the popup (a dialog) on top. */
    private View popupView(int id) {
        View found = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
        assertNotNull(found);
        return found;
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
                // a list or a balance not shown yet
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
