package com.callalio.bz_trade.view.fragment;

import static server.OnScreen.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.startup.InitializationProvider;

import com.google.android.material.appbar.AppBarLayout;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.ContainerBarActivity;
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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;
import server.FuturesBench;

/**
 * The Spot tab's margin mode as a user works it, against the backend stand-in: from the launcher to
 * the Spot tab and its Margin tab (the margin guide shows first), a transfer into margin from the quick
 * menu, the leverage (margin level), a margin buy of Max that borrows, one past the margin funds, and the
 * position closed from the positions page, which repays the loan; a margin sell of Max that borrows the
 * coin, shown as a short and closed after the price fell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one account: the short sell moves funds in after the buy's transfer read its 10000
public class SpotMarginJobsTest {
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

    /** The start-up service stores the pair limits; the account (10000 USDT, 0.5 BTC) is signed in; the launcher opens the app on the Spot tab's Margin tab. */
    @Before
    public void openMarginTab() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        InitService init = Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().get();
        init.initAppData(init);
        waitFor(() -> CommUtils.getPairLimit("BTC_USDT") != null);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "margin@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "margin@test.io", "", "pw");
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's time on screen
        main = follow(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_3)); // the Spot tab
        waitFor(() -> text(R.id.text_view8).matches(".* [0-9.,]+ USDT") && popup(string(R.string.markets_guide_skip)) != null);
        tap(popup(string(R.string.markets_guide_skip))); // the spot guide, skipped
        tap(await(main, string(R.string.App_0618_B0))); // the Margin tab
        waitFor(() -> popup(string(R.string.markets_margin_guide_step1)) != null);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // the bus outlives the test's app: a pair picked here is not the next test's pair
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
    }

    @Test
    public void theMarginGuideShowsItsStepsAndSkipClosesIt() {
        assertNotNull(popup(string(R.string.markets_guide_step, 1)));
        tap(popup(string(R.string.Next)));
        assertNotNull(popup(string(R.string.markets_margin_guide_step2)));
        assertNotNull(popup(string(R.string.markets_guide_step, 2)));
        tap(popup(string(R.string.markets_guide_previous)));
        assertNotNull(popup(string(R.string.markets_margin_guide_step1)));
        Dialog guide = ShadowDialog.getLatestDialog();
        tap(popup(string(R.string.markets_guide_skip)));
        waitFor(() -> !guide.isShowing());
        assertFalse(guide.isShowing());
        // the quick menu shows it again
        tap(main.findViewById(R.id.image_view2));
        tap(await(() -> popup(string(R.string.markets_margin_guide))));
        waitFor(() -> popup(string(R.string.markets_margin_guide_step1)) != null);
        assertNotNull(popup(string(R.string.markets_guide_step, 1)));
    }

    @Test
    public void aMarginBuyPastTheMarginFundsIsRefusedWithTheFormsMessage() {
        skipGuide();
        // the form shows the margin account's funds (none before a transfer)
        String[] available = text(R.id.text_view8).split(" ");
        String usable = available[available.length - 2];
        type(R.id.edit_text3, "60000");
        type(R.id.edit_text4, "10");
        tap(main.findViewById(R.id.text_view9));
        assertShownMessage(RuntimeEnvironment.getApplication().getString(R.string.Place_order_max_order_fund_tips, usable));
    }

    @Test
    public void beforeAnyTransferTheTransferFormShowsTheEmptyMarginAccountAsZero() {
        skipGuide();
        // the server sends an empty margin account as margin 0: the form still shows both balances
        tap(main.findViewById(R.id.image_view2));
        tap(await(() -> popup(string(R.string.App_OtcMerchantApply_Transfer))));
        View screen = follow(ContainerBarActivity.class).getWindow().getDecorView();
        waitFor(() -> find(screen, string(R.string.App_Common_Available) + ": 10000") != null);
        assertNotNull(find(screen, string(R.string.App_Common_Available) + ": 0"));
    }

    @Test
    public void transferIntoMarginThenBuyAtTheDefaultLevelPositionCloseAndLevel() {
        skipGuide();
        // transfer: the quick menu's Transfer opens the transfer from spot into margin, and the menu closes
        tap(main.findViewById(R.id.image_view2));
        View item = await(() -> popup(string(R.string.App_OtcMerchantApply_Transfer)));
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(item);
        Activity transfer = follow(ContainerBarActivity.class);
        waitFor(() -> !menu.isShowing());
        assertFalse(menu.isShowing());
        View screen = transfer.getWindow().getDecorView();
        waitFor(() -> hint(screen, string(R.string.App_Transfer_TransferAmountInfo)) != null);
        EditText amount = hint(screen, string(R.string.App_Transfer_TransferAmountInfo));
        waitFor(() -> find(screen, string(R.string.App_Common_Available) + ": 10000") != null); // the spot balance it moves from
        // with the amount empty, Confirm stays off: the form sends nothing
        assertFalse(find(screen, string(R.string.App_Common_Confirm)).isEnabled());
        amount.requestFocus();
        amount.setText("1000");
        tap(find(screen, string(R.string.App_Common_Confirm)));
        waitFor(transfer::isFinishing);
        assertTrue(transfer.isFinishing());
        closeLast();
        // away to the Markets tab and back: the Spot tab shown again shows the margin funds
        tap(main.findViewById(R.id.iv_home_2));
        tap(main.findViewById(R.id.iv_home_3));
        waitFor(() -> margin() == 1000);
        assertEquals(1000, margin(), 0);
        // the margin record page names its margin rate
        assertNotNull(await(main, string(R.string.Web_MarginBalance_MarginRate)));

        // a margin buy through the last price at the level the user meets (3X), its amount from Max (the
        // slider at its end): the form's total, the third of the cost the buy pays, is within the 1000
        // shown; the buy is taken, pays it and borrows the rest (what it froze past the fill comes back)
        assertEquals("3X", text(R.id.text_view13));
        double last = price(text(R.id.text_view10));
        String through = String.valueOf(Math.round(last * 1.02));
        type(R.id.edit_text3, through);
        max();
        String bought = text(R.id.edit_text4);
        double total = price(text(R.id.edit_text1));
        assertEquals(price(through) * price(bought) / 3, total, 0.01);
        assertTrue(total + " of 1000", total > 990 && total <= 1000);
        tap(main.findViewById(R.id.text_view9));
        tap(await(() -> popup(string(R.string.App_Common_Confirm))));
        waitFor(() -> margin() >= 0 && margin() < 100);
        double left = margin();
        assertTrue(String.valueOf(left), left >= 0 && left < 100);

        // the positions page: the pair, its amount and its liquidation price
        tap(await(main, string(R.string.App_ExchangeMargin_Position) + " >"));
        Activity positions = follow(ContainerBarActivity.class);
        View list = positions.getWindow().getDecorView();
        waitFor(() -> find(list, "BTC/USDT") != null && figure(list, R.id.tv_hold_num_v) > 0 && liquidation(list) > 0);
        assertEquals(price(bought), figure(list, R.id.tv_hold_num_v), 0);
        // liquidated when the equity is a tenth of the value: borrowed two thirds of the cost over the amount * 0.9
        assertEquals(price(through) * 2 / 3 / 0.9, liquidation(list), 100);
        // close: the amount sold at the last price repays the loan and its interest
        tap(find(list, string(R.string.App_0618_B6)));
        tap(await(() -> popup(string(R.string.App_Common_Confirm))));
        waitFor(() -> find(list, "BTC/USDT") == null);
        assertNull(find(list, "BTC/USDT"));
        closeLast();
        waitFor(() -> margin() > 950 && margin() < 1050);
        assertTrue(String.valueOf(margin()), margin() > 950 && margin() < 1050);

        // the margin level: 5X chosen in the level popup
        tap(main.findViewById(R.id.text_view13));
        tap(await(() -> popup("5X")));
        tap(popup(string(R.string.App_Common_Confirm)));
        waitFor(() -> "5X".equals(text(R.id.text_view13)));
        assertEquals("5X", text(R.id.text_view13));
    }

    @Test
    public void transferIntoMarginThenSellShortAtMaxAndCloseItWhenThePriceFell() {
        skipGuide();
        double before = margin();
        transferIntoMargin("1000");
        waitFor(() -> Math.abs(margin() - (before + 1000)) < 0.01);
        assertEquals(before + 1000, margin(), 0.01);

        // the Sell side at the level shown (the buy's job left 5X), a price under the last, Max: the form's total is
        // the level-th of the sale's value the short holds of the margin funds; the sale is taken and the funds show it held
        int level = Integer.parseInt(text(R.id.text_view13).replace("X", ""));
        tap(main.findViewById(R.id.text_view6));
        String under = String.valueOf(Math.round(price(text(R.id.text_view10)) * 0.98));
        type(R.id.edit_text3, under);
        max();
        String sold = text(R.id.edit_text4);
        double total = price(text(R.id.edit_text1));
        assertEquals(price(under) * price(sold) / level, total, 0.01);
        assertTrue(total + " of " + margin(), total > margin() - 10 && total <= margin());
        double funds = margin();
        tap(main.findViewById(R.id.text_view9));
        tap(await(() -> popup(string(R.string.App_Common_Confirm))));
        waitFor(() -> Math.abs(margin() - (funds - total)) <= 0.02); // both shown rounded down to cents
        assertEquals(funds - total, margin(), 0.02);

        // the positions page: a short row of the amount sold, liquidated where the held funds (the level-th and
        // the sale's proceeds) are worth the coin owed and a tenth of the value
        tap(await(main, string(R.string.App_ExchangeMargin_Position) + " >"));
        Activity positions = follow(ContainerBarActivity.class);
        View list = positions.getWindow().getDecorView();
        waitFor(() -> find(list, "BTC/USDT") != null && figure(list, R.id.tv_hold_num_v) > 0);
        assertEquals(string(R.string.App_ExchangeMargin_Short), String.valueOf(((TextView) list.findViewById(R.id.tv_side_v)).getText()));
        assertEquals(price(sold), figure(list, R.id.tv_hold_num_v), 0);
        double cost = figure(list, R.id.tv_hold_price_v);
        assertEquals((price(under) / level + cost) / 1.1, liquidation(list), 100);
        // the price falls 5%; closing buys the amount back and the margin funds rise by the held part and the profit
        double fallen = Math.round(cost * 0.95);
        FuturesBench.moveMark(server, "BTC_USDT", String.valueOf(fallen));
        double held = margin();
        tap(find(list, string(R.string.App_0618_B6)));
        tap(await(() -> popup(string(R.string.App_Common_Confirm))));
        waitFor(() -> find(list, "BTC/USDT") == null);
        assertNull(find(list, "BTC/USDT"));
        closeLast();
        waitFor(() -> margin() > held + total);
        // the price moves on a little each second meanwhile: within 1% of the value
        assertEquals(held + total + (cost - fallen) * price(sold), margin(), fallen * price(sold) * 0.01);
    }

    // ---- helpers ----

    /** The quick menu's Transfer: the amount moved from spot into margin, and back to the Spot tab. */
    private void transferIntoMargin(String amount) {
        tap(main.findViewById(R.id.image_view2));
        tap(await(() -> popup(string(R.string.App_OtcMerchantApply_Transfer))));
        View screen = follow(ContainerBarActivity.class).getWindow().getDecorView();
        EditText field = (EditText) await(() -> hint(screen, string(R.string.App_Transfer_TransferAmountInfo)));
        field.requestFocus();
        waitFor(() -> { // typed before the page has the balance, the amount leaves Confirm off: typed again, as a user does
            field.setText(amount);
            return find(screen, string(R.string.App_Common_Confirm)).isEnabled();
        });
        tap(find(screen, string(R.string.App_Common_Confirm)));
        closeLast();
        tap(main.findViewById(R.id.iv_home_2));
        tap(main.findViewById(R.id.iv_home_3));
    }

    private void skipGuide() {
        Dialog guide = ShadowDialog.getLatestDialog();
        tap(popup(string(R.string.markets_guide_skip)));
        waitFor(() -> !guide.isShowing() && "3X".equals(text(R.id.text_view13)));
    }

    /** Max: the form's slider taken to its end, as a finger does it. */
    private void max() {
        SeekBar slider = main.findViewById(R.id.seek_bar);
        assertNotNull("out of reach", reach(slider));
        float end = slider.getWidth() - slider.getPaddingRight();
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, end, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, end, 1, 0));
        waitFor(() -> price(text(R.id.edit_text4)) > 0);
    }

    /** The margin funds the form shows ("Place order aval 1,000 USDT"). */
    private double margin() {
        String[] words = text(R.id.text_view8).split(" ");
        return words[words.length - 1].equals("USDT") ? price(words[words.length - 2]) : -1;
    }

    private static double liquidation(View list) {
        return figure(list, R.id.tv_close_price_v);
    }

    private static double figure(View list, int id) {
        return price(String.valueOf(((TextView) list.findViewById(id)).getText()));
    }

    private static double price(String text) {
        String plain = text.replace(",", "");
        return plain.matches("[0-9]+(\\.[0-9]+)?") ? Double.parseDouble(plain) : 0;
    }

    private void type(int id, String value) {
        EditText input = main.findViewById(id);
        assertNotNull("out of reach", reach(input));
        input.requestFocus();
        input.setText(value);
        idle(100);
    }

    private String text(int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The view showing the text on the popup (a dialog) on top, if one shows. */
    private static View popup(String text) {
        Dialog top = ShadowDialog.getLatestDialog();
        return top == null || !top.isShowing() ? null : find(top.getWindow().getDecorView(), text);
    }

    /** The app's message bar over the screen (or a toast when no screen is on top) shows the text. */
    private void assertShownMessage(String text) {
        waitFor(() -> find(main.getWindow().getDecorView(), text) != null || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(text, find(main.getWindow().getDecorView(), text) != null || text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A tap on a view a user reaches, taken by the nearest view (itself or a parent) that handles taps. */
    private static void tap(View view) {
        assertNotNull("not shown", view);
        assertNotNull("out of reach", reach(view));
        View screen = view.getRootView();
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue("not enabled", view.isEnabled());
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

    private static View await(Activity screen, String text) {
        return await(() -> find(screen.getWindow().getDecorView(), text));
    }

    private static View await(java.util.function.Supplier<View> shown) {
        waitFor(() -> shown.get() != null);
        return shown.get();
    }

    private static EditText hint(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint())) && reach(view) != null) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = hint(((ViewGroup) view).getChildAt(i), hint);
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

    private void closeLast() {
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle(300);
    }

    /** Lets the stand-in's answers and feed pushes reach the main looper until the screen shows the result (at most 30 s); the caller asserts it. */
    private static void waitFor(BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a screen or a list not built yet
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
}
