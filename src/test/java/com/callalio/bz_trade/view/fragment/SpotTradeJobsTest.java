package com.callalio.bz_trade.view.fragment;

import static server.OnScreen.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.startup.InitializationProvider;

import com.google.android.material.appbar.AppBarLayout;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.ChoiceContainerBarLeftActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.event.MarketItem;
import event.MarketSelectEvent;
import me.goldze.mvvmhabit.bus.RxBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The Spot tab's jobs as a user does them, against the backend stand-in: from the launcher to the Spot
 * tab, limit, market and stop orders placed from the order form, the frozen amount, the open-order,
 * stop-order and history pages (the order pager swiped), cancel and cancel all, the slider, the form's
 * own checks, the last price moving with the market, and the pair picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class SpotTradeJobsTest {
    private static ExchangeServer server;
    /** One account for the class: the app's market socket (a singleton) keeps the session it first sent. */
    private static TokenData token;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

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

    /** The start-up service stores the pair limits; the account (10000 USDT, 0.5 BTC) is signed in; the launcher opens the app and the Spot tab is tapped. */
    @Before
    public void openSpotTab() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        InitService init = Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().get();
        init.initAppData(init);
        waitFor(() -> CommUtils.getPairLimit("BTC_USDT") != null);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "spot@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "spot@test.io", "", "pw");
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's time on screen
        main = follow(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_3)); // the Spot tab
        // the pair's balances arrive; the spot guide shows, and is skipped
        waitFor(() -> text(R.id.text_view8).matches(".* [0-9.,]+ USDT") && popup(string(R.string.markets_guide_skip)) != null);
        tap(popup(string(R.string.markets_guide_skip)));
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // the bus outlives the test's app: a pair picked here is not the next test's pair
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
    }

    @Test
    public void limitBuyUnderTheLastPriceFreezesItsCostAndCancelGivesItBack() {
        BigDecimal before = available();
        order("60000", "0.01");
        waitFor(() -> before.subtract(new BigDecimal("600")).equals(available()) && shown(string(R.string.App_TradeOpenOrders_LimitPriceBuy)) && shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
        assertEquals(before.subtract(new BigDecimal("600")), available());
        assertTrue(shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
        tap(find(main.getWindow().getDecorView(), string(R.string.App_TradeOpenOrders_CancelOrder)));
        waitFor(() -> !shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)) && before.equals(available()));
        assertEquals(before, available());
        assertTrue(!shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
    }

    @Test
    public void limitBuyThroughTheLastPriceFillsAtTheLastAndIsListedUnderHistory() {
        BigDecimal before = available();
        type(R.id.edit_text3, "90000");
        type(R.id.edit_text4, "0.02");
        // far above the market: the confirmation warns with the price typed
        tap(main.findViewById(R.id.text_view9));
        String warning = string(R.string.App_TradeLimitPrice_OrderPriceWithNumber, "90000", "USDT");
        waitFor(() -> popupText().contains(warning));
        assertTrue(popupText(), popupText().contains(warning));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(await(() -> popup(string(R.string.App_Common_Confirm))));
        waitFor(() -> !confirm.isShowing());
        // spent the last price (under 90000) times 0.02, and nothing stays frozen
        waitFor(() -> spent(before) > 1000 && spent(before) < 1800 && !shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
        assertTrue(String.valueOf(spent(before)), spent(before) > 1000 && spent(before) < 1800);
        // the order pager swiped to its second page, the history
        swipe(main.findViewById(R.id.vp_content));
        waitFor(() -> shown(string(R.string.App_TradeOrderHistory_StatusFulfilled)) && shown("90000"));
        assertTrue(shown(string(R.string.App_TradeOrderHistory_StatusFulfilled)));
        assertTrue(shown("90000"));
    }

    @Test
    public void marketSellOfAnAmountFillsAtTheLastPrice() {
        tap(main.findViewById(R.id.text_view6)); // Sell
        waitFor(() -> text(R.id.text_view8).matches(".* [0-9.,]+ BTC"));
        BigDecimal btc = available();
        tap(main.findViewById(R.id.text_view7)); // the order type
        tap(await(() -> popup(string(R.string.Place_order_type_market))));
        // the market order's size as an amount of BTC, then the size popup closed
        tap(await(() -> popup("BTC")));
        Dialog size = ShadowDialog.getLatestDialog();
        tap(await(() -> popup(string(R.string.App_Common_Cancel))));
        waitFor(() -> !size.isShowing() && main.findViewById(R.id.edit_text5).isShown());
        type(R.id.edit_text5, "0.1");
        place();
        waitFor(() -> btc.subtract(new BigDecimal("0.1")).equals(available()));
        assertEquals(btc.subtract(new BigDecimal("0.1")), available());
        swipe(main.findViewById(R.id.vp_content));
        waitFor(() -> shown(string(R.string.Place_order_type_market)) && shown(string(R.string.App_TradeOrderHistory_StatusFulfilled)));
        assertTrue(shown(string(R.string.App_TradeOrderHistory_StatusFulfilled)));
    }

    @Test
    public void stopOrderWaitsUnderStopOrdersWithItsTriggerAndCancels() {
        BigDecimal before = available();
        tap(main.findViewById(R.id.text_view7)); // the order type
        tap(await(() -> popup(string(R.string.Place_order_type_trigger))));
        waitFor(() -> main.findViewById(R.id.edit_text2).isShown());
        type(R.id.edit_text2, "50000");
        // a buy whose trigger lies under the market: its confirmation says it waits for the price to fall to the trigger
        String asked = order("49000", "0.01");
        assertTrue(asked, asked.contains("When the price falls to 50000 USDT, buy 0.01 BTC at 49000 USDT."));
        waitFor(() -> before.subtract(new BigDecimal("490")).equals(available()));
        assertEquals(before.subtract(new BigDecimal("490")), available());
        tap(find(main.getWindow().getDecorView(), string(R.string.App_1202_A3))); // the stop orders
        waitFor(() -> shown("50000") && shown(string(R.string.App_TradeOpenOrders_CancelOrder)));
        assertTrue(shown("50000"));
        // the row names its side and its trigger price
        StringBuilder row = new StringBuilder();
        View cell = find(main.findViewById(R.id.vp_content), "50000");
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        collectTexts(cell, row);
        List<String> words = java.util.Arrays.asList(row.toString().split("\n"));
        assertTrue(row.toString(), words.contains(string(R.string.App_1211_A1)) && words.contains(string(R.string.App_1121_A11)));
        tap(find(main.getWindow().getDecorView(), string(R.string.App_TradeOpenOrders_CancelOrder)));
        waitFor(() -> before.equals(available()));
        assertEquals(before, available());
    }

    @Test
    public void cancelAllReleasesEveryOpenOrder() {
        BigDecimal before = available();
        order("60000", "0.01");
        order("61000", "0.01");
        waitFor(() -> before.subtract(new BigDecimal("1210")).equals(available()));
        assertEquals(before.subtract(new BigDecimal("1210")), available());
        tap(find(main.getWindow().getDecorView(), string(R.string.spot_cancel_all)));
        waitFor(() -> before.equals(available()) && !shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
        assertEquals(before, available());
        assertTrue(!shown(string(R.string.App_TradeOrderHistory_StatusUnfilled)));
    }

    @Test
    public void halfOnTheSliderAsksForHalfOfWhatIsAvailable() {
        type(R.id.edit_text3, "50000");
        tapSliderMiddle();
        // half of the USDT available, at 50000, in the amount field
        BigDecimal half = available().divide(new BigDecimal("100000"), 4, RoundingMode.DOWN);
        waitFor(() -> half.compareTo(new BigDecimal(text(R.id.edit_text4))) == 0);
        assertEquals(0, half.compareTo(new BigDecimal(text(R.id.edit_text4))));
    }

    /** A finger down and up on the middle of the order form's slider. */
    private void tapSliderMiddle() {
        SeekBar slider = main.findViewById(R.id.seek_bar);
        assertNotNull("out of reach", reach(slider));
        float middle = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, middle, 1, 0));
    }

    @Test
    public void anEmptyPriceAndAnAmountPastTheBalanceAreRefusedWithTheFormsMessages() {
        type(R.id.edit_text3, "");
        type(R.id.edit_text4, "0.01");
        tap(main.findViewById(R.id.text_view9));
        assertShownMessage(string(R.string.App_PriceAlert_EnterPrice));
        type(R.id.edit_text3, "60000");
        type(R.id.edit_text4, "10");
        tap(main.findViewById(R.id.text_view9));
        assertShownMessage(string(R.string.Place_order_max_order_fund_tips, text(R.id.text_view8).split(" ")[text(R.id.text_view8).split(" ").length - 2]));
    }

    @Test
    public void theLastPriceMovesWithTheMarketAtThePairsPrecision() {
        // BTC/USDT prices have 2 decimals; the feed moves the last price
        Set<String> seen = new HashSet<>();
        waitFor(() -> {
            if (price(text(R.id.text_view10)) > 0) seen.add(text(R.id.text_view10));
            return seen.size() >= 3;
        });
        assertTrue(seen.toString(), seen.size() >= 3);
        for (String last : seen) assertTrue(last, last.replace(",", "").matches("\\d+\\.\\d{2}"));
        double last = price(text(R.id.text_view10));
        assertTrue(String.valueOf(last), last > 30000 && last < 100000);
    }

    @Test
    public void thePairPickerSwitchesTheSpotTabsPair() {
        // BTC's last price (about 64000) and book
        waitFor(() -> "BTC/USDT".equals(text(R.id.text_view12)) && price(text(R.id.text_view10)) > 30000 && price(bestBid()) > 30000);
        assertEquals("BTC/USDT", text(R.id.text_view12));
        assertTrue(bestBid(), price(bestBid()) > 30000);
        tap(main.findViewById(R.id.text_view12));
        Activity choice = follow(ChoiceContainerBarLeftActivity.class);
        View picker = choice.getWindow().getDecorView();
        // the list's header words sit on the cells that sort by them
        for (int word : new int[]{R.string.App_Exchange_TradingPairs, R.string.App_Exchange_NewestPrice, R.string.App_Exchange_Change})
            assertTrue(((View) await(() -> onScreen(picker, choice.getString(word))).getParent()).hasOnClickListeners());
        // the USDT pairs' page, ETH's row
        waitFor(() -> ((View) find(picker, "USDT").getParent()).hasOnClickListeners());
        tap(find(picker, "USDT"));
        tap(await(() -> onScreen(picker, "ETH"))); // the USDT page's row, not the one on the page slid away
        waitFor(() -> choice.isFinishing() && "ETH/USDT".equals(text(R.id.text_view12)) && "Buy ETH".equals(text(R.id.text_view9)));
        assertTrue(choice.isFinishing());
        assertEquals("ETH/USDT", text(R.id.text_view12));
        assertEquals("Buy ETH", text(R.id.text_view9));
        // the last price and the book follow ETH (about 3200)
        waitFor(() -> price(text(R.id.text_view10)) > 2000 && price(text(R.id.text_view10)) < 5000 && price(bestBid()) > 2000 && price(bestBid()) < 5000);
        double last = price(text(R.id.text_view10));
        assertTrue(text(R.id.text_view10), last > 2000 && last < 5000);
        assertTrue(bestBid(), price(bestBid()) > 2000 && price(bestBid()) < 5000);
    }

    @Test
    public void thePairPickersQuoteTabOpensTheQuoteChoiceRightAway() {
        tap(main.findViewById(R.id.text_view12));
        Activity choice = follow(ChoiceContainerBarLeftActivity.class);
        View picker = choice.getWindow().getDecorView();
        // the USDT tab, current since the picker opened: a tap lists the quote coins to choose from
        waitFor(() -> ((View) find(picker, "USDT").getParent()).hasOnClickListeners());
        tap(find(picker, "USDT"));
        assertNotNull(await(() -> popup("USDT")));
    }

    // ---- the form ----

    private String order(String price, String amount) {
        type(R.id.edit_text3, price);
        type(R.id.edit_text4, amount);
        return place();
    }

    /** The place button, then Confirm in its dialog; what the dialog asked. */
    private String place() {
        tap(main.findViewById(R.id.text_view9));
        Dialog confirm = ShadowDialog.getLatestDialog();
        View ok = await(() -> popup(string(R.string.App_Common_Confirm)));
        String asked = popupText();
        tap(ok);
        waitFor(() -> !confirm.isShowing());
        return asked;
    }

    private void type(int id, String value) {
        EditText input = main.findViewById(id);
        assertNotNull("out of reach", await(() -> reach(input))); // (the form may still be laying out the pair it just got)
        input.requestFocus();
        input.setText(value);
        idle(100);
    }

    /** The price of the book's first buy row. */
    private String bestBid() {
        RecyclerView bids = main.findViewById(R.id.recycler_view1);
        View row = bids.getLayoutManager().findViewByPosition(0);
        return row == null ? "" : String.valueOf(((TextView) row.findViewById(R.id.tv_price)).getText());
    }

    private static double price(String text) {
        String plain = text.replace(",", "");
        return plain.matches("[0-9.]+") ? Double.parseDouble(plain) : 0;
    }

    private String text(int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The available balance the form shows for the side: USDT when buying, BTC when selling. */
    private BigDecimal available() {
        String[] words = text(R.id.text_view8).split(" ");
        return new BigDecimal(words[words.length - 2].replace(",", ""));
    }

    private double spent(BigDecimal before) {
        return before.subtract(available()).doubleValue();
    }

    private boolean shown(String text) {
        return find(main.getWindow().getDecorView(), text) != null;
    }

    /** A swipe from right to left across the view, the screen drawn while it settles. */
    private void swipe(View view) {
        assertNotNull("out of reach", reach(view));
        long t = SystemClock.uptimeMillis();
        float y = Math.min(view.getHeight() / 4f, 400), from = view.getWidth() * 0.8f, to = view.getWidth() * 0.1f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        frames(view.getRootView());
    }

    /** The texts of the popup (a dialog) on top, one after the other. */
    private static String popupText() {
        Dialog top = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        if (top != null && top.isShowing()) collectTexts(top.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) texts.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The view showing the text on the popup (a dialog) on top, if one shows. */
    private static View popup(String text) {
        Dialog top = ShadowDialog.getLatestDialog();
        return top == null || !top.isShowing() ? null : find(top.getWindow().getDecorView(), text);
    }

    /** The app's message bar over the screen (or a toast when no screen is on top) shows the text. */
    private void assertShownMessage(String text) {
        waitFor(() -> shown(text) || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(text, shown(text) || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A tap on a view a user reaches, taken by the nearest view (itself or a parent) that handles taps. */
    private static void tap(View view) {
        assertNotNull("not shown", view);
        assertNotNull("out of reach", reach(view));
        View screen = view.getRootView();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue(view.performClick());
        frames(screen);
        idle(300);
    }

    /** The screen drawn frame by frame as the device draws it, while what the tap moved (a pager's page) settles. */
    private static void frames(View screen) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static View await(java.util.function.Supplier<View> shown) {
        waitFor(() -> shown.get() != null);
        return shown.get();
    }

    /** A shown view with this text that lies within the screen's width (a pager's current page). */
    private static View onScreen(View view, String text) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()
                && at[0] >= 0 && at[0] < view.getRootView().getWidth() && reach(view) != null) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view showing the text that a user reaches (scrolled into sight), if one does. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && reach(view) != null) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The screen the last tap started, opened as the system opens it. */
    private <T extends Activity> T follow(Class<T> screen) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Lets the stand-in's answers and feed pushes reach the main looper until the screen shows the result (at most 30 s); the caller asserts it. */
    private static void waitFor(BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a list or a balance not shown yet
            }
            idle(100);
        }
    }

    private static void idle(int ms) {
        try {
            for (int i = 0; i < ms / 100; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void halfOnTheSellSliderAsksForHalfOfTheCoinAvailable() {
        tap(main.findViewById(R.id.text_view6)); // Sell
        waitFor(() -> text(R.id.text_view8).matches(".* [0-9.,]+ BTC"));
        type(R.id.edit_text3, "70000");
        tapSliderMiddle();
        // half of the BTC available in the amount field
        BigDecimal half = available().divide(new BigDecimal("2"), 4, RoundingMode.DOWN);
        waitFor(() -> half.compareTo(new BigDecimal(text(R.id.edit_text4))) == 0);
        assertEquals(0, half.compareTo(new BigDecimal(text(R.id.edit_text4))));
    }
}
