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
import com.callalio.app.ui.fragment.mining.MiningMarketFragment;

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

/**
 * Flexible savings on the newer screens and cloud mining, each job done as the user does it: from
 * the app's start, taps on the words shown and typing into the fields shown, the result read on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING) // mining pays from the spot wallet before auto-earn moves it into savings
public class SavingsMiningJobsTest {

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

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen
    public void flexibleSavingsAreSubscribedHeldAutoEarnedAndBilledAndTheRedeemFormChecksTheHolding() throws Exception {
        // from the main tabs: Assets, the USDT balance, Transfer, and the flexible-savings icon opens My flexi
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        tap("Assets");
        tap("Balance detail");
        tap("USDT(Tether)");
        tap(word(R.string.App_CoinDetailOtc_Transfer));
        View[] icon = new View[1];
        await(() -> (icon[0] = find(v -> word(R.string.Flexi_1207_D5).equals(v.getContentDescription()))) != null, "no savings icon");
        assertTrue(icon[0].performClick());
        pump(1000);
        waitText(word(R.string.Flexi_1207_D4)); // My flexi's total holding, in view
        tap(word(R.string.Flexi_1212_D0)); // the products
        tap(word(R.string.App_0113_B42)); // Subscribe, on the first coin of the market: USDT
        tap(word(R.string.Flexi_1207_D7)); // paid from the spot wallet
        tap(word(R.string.Web_0202_C17)); // the terms agreed
        String hint = word(R.string.Operation_0317_B14);
        type("Minimum", "20000"); // more than the spot wallet's 10000 USDT
        waitText(t -> t.startsWith(hint.substring(0, hint.indexOf('%'))));
        type("Minimum", "2000");
        tap(word(R.string.App_Common_Confirm));
        waitAlert(word(R.string.flexi_subscription_successful)); // subscribed
        tap(word(R.string.Flexi_Crowdin_050)); // the form's Auto-Earn: the first time, its agreement
        tap(word(R.string.earn_auto_agree));
        tap(word(R.string.App_Common_Confirm)); // Auto-Earn on for USDT
        backTo(word(R.string.Flexi_1212_D1));
        tap(word(R.string.Flexi_1212_D1)); // My flexi, loaded again: the 2000 and the rest of the spot balance, moved in
        waitText(t -> t.matches("[0-9.]+ USDT") && Double.parseDouble(t.replace(" USDT", "")) > 2001);
        System.setProperty("earn_clock_ahead", String.valueOf(24 * 3600)); // a day of interest
        tap(word(R.string.mining_flexi_bills));
        tap(word(R.string.Flexi_0131_E4)); // the bills' Interest tab: the day's interest, its row with no "Type"
        waitText(t -> t.matches("[0-9]+\\.[0-9]*[1-9][0-9]*")); // e.g. 1.0787 USDT
        assertTrue(find(v -> v instanceof TextView && word(R.string.NFT_0725_D168).equals(((TextView) v).getText().toString().trim())) == null);
        System.clearProperty("earn_clock_ahead");
        back();
        tapId(R.id.iv_activtiy_auto); // auto-earn off again
        tap(word(R.string.App_Common_Confirm));
        tap(word(R.string.App_1108_C78)); // Redeem
        waitText(word(R.string.App_1029_B4)); // the second destination
        String most = word(R.string.Flexi_0317_E3);
        type(word(R.string.App_DftRewards_EnterAmount), "99999");
        waitText(t -> t.startsWith(most.substring(0, most.indexOf('%')))); // more than is held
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
    public void cloudMiningIsBoughtWithACouponAndPaidFromTheSpotWalletByTaps() throws Exception {
        launch("mining.MiningMarketFragment");
        tap("Receive All"); // the beginner coupons the pop-up offers: each row then reads Received
        waitText(word(R.string.Web_1017_D10));
        tap(word(R.string.App_Common_Cancel)); // the pop-up closed
        tap("BTC Cloud 30");
        waitText(word(R.string.Web_0727_D16) + " ?"); // the rate's label and its question-mark icon
        tap(word(R.string.Web_0727_D12)); // Buy now, on the product's detail
        waitText(word(R.string.Web_0727_D16) + " ?"); // the purchase page's rate label, its icon after it
        waitText("3010W"); // the miner's power, its unit once
        waitText(t -> t.matches("0\\.0[0-9]+") && Math.abs(Double.parseDouble(t) - 100 * 0.18 / 365) < 0.001); // a T's day in USDT/T/Day: 100 USDT at 18 % a year
        waitText("I have read and agree to the Mining Service Agreement"); // the agreement's box, no other label run into it
        type(null, "1"); // under the least hash power
        waitText(word(R.string.Web_0803_D0) + ":2");
        type(null, "5");
        tick(); // the cloud mining agreement
        tap(word(R.string.Web_0727_D12));
        waitText(t -> t.contains("490")); // 5 T at 100 USDT less the 10 USDT coupon
        String before = spotUsdt();
        tap(word(R.string.Web_0727_D66)); // pay from the spot wallet
        await(() -> new java.math.BigDecimal(spotUsdt()).compareTo(new java.math.BigDecimal(before).subtract(java.math.BigDecimal.valueOf(490))) == 0, "not paid");
        await(() -> find(v -> v instanceof TextView && word(R.string.Web_1028_D5).equals(((TextView) v).getText().toString())) == null, "the paid order's page still reads Time left to pay");
        backTo(word(R.string.Web_0727_D3));
        tap(word(R.string.Web_0727_D3)); // my mining
        tap(word(R.string.Web_0727_D6)); // its electricity: the running order, how it is paid
        waitText("/BTC Cloud 30");
        waitText(word(R.string.Web_1008_D2));
        tap(word(R.string.Web_1017_D14)); // its coupons: the used one listed among the unavailable, not the expired
        tap(word(R.string.Web_1017_D16));
        waitText("New miner 10 USDT");
        int listed = shown("New miner 10 USDT");
        turn();
        pump(2000);
        assertEquals(listed, shown("New miner 10 USDT"));
    }

    /** The user turns the phone: the front screen is made again from its saved state. */
    private static void turn() {
        screens.get(screens.size() - 1).recreate();
    }

    /** How many shown texts read this. */
    private static int shown(String text) {
        int[] n = {0};
        find(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && ++n[0] < 0);
        return n[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void cloudMiningElectricityIsToppedUpFromAnOrdersDetailsPaidFromTheSpotWalletAndRecorded() throws Exception {
        launch("mining.MiningMarketFragment");
        tap(word(R.string.App_Common_Cancel)); // the coupons' pop-up closed
        tap(word(R.string.Web_0727_D2)); // the merged mining tab
        tap("LTC-DOGE Merged 60");
        tap(word(R.string.Web_0727_D12)); // Buy now
        type(null, "2");
        tick();
        tap(word(R.string.Web_0727_D12));
        String unpaid = spotUsdt();
        tap(word(R.string.Web_0727_D66)); // pay from the spot wallet
        await(() -> new java.math.BigDecimal(spotUsdt()).compareTo(new java.math.BigDecimal(unpaid)) < 0, "not paid");
        backTo(word(R.string.Web_0727_D3));
        tap(word(R.string.Web_0727_D3)); // my mining
        tap(word(R.string.Web_0727_D5)); // its orders: the merged mining ones first
        tap(word(R.string.Web_1028_D5)); // those paid
        waitText("/LTC-DOGE Merged 60");
        waitText(word(R.string.Web_0727_D107)); // paid, so running
        turn(); // still the merged orders, the paid one among them
        waitText("/LTC-DOGE Merged 60");
        tap(word(R.string.Web_0727_D81)); // the running order's top-up
        waitText(word(R.string.Web_0727_D62)); // the sheet's first wallet
        waitText(word(R.string.Web_0727_D84) + ":"); // the label of the order's amount above the field
        String before = spotUsdt();
        type(word(R.string.Web_0727_D89), "37");
        tap(word(R.string.Web_0727_D63)); // from the spot wallet
        tap(word(R.string.Web_0727_D66));
        waitAlert(word(R.string.Web_0728_D5));
        assertEquals(new java.math.BigDecimal(before).subtract(java.math.BigDecimal.valueOf(37)).compareTo(new java.math.BigDecimal(spotUsdt())), 0);
        back();
        tap(word(R.string.Web_0727_D3)); // my mining again: the electricity tab lists the order's balance
        tap(word(R.string.Web_0727_D6));
        waitText(word(R.string.Web_0727_D84) + "(USDT)");
        waitText("37");
        tap(word(R.string.Web_0727_D83)); // and the top-up records
        waitText(word(R.string.Web_0727_D88) + "(USDT)");
        waitText("37");
        turn(); // the top-up records still, not the orders to top up
        waitText(word(R.string.Web_0727_D86));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void cloudMiningProfitsAndFeesShowForADayMinedWithElectricityToppedUpOnTheElectricityPage() throws Exception {
        launch("mining.MiningMarketFragment");
        tap(word(R.string.App_Common_Cancel)); // the coupons' pop-up closed
        tap("BTC Cloud 90");
        tap(word(R.string.Web_0727_D12)); // Buy now
        type(null, "1");
        tick();
        tap(word(R.string.Web_0727_D12));
        String unpaid = spotUsdt();
        tap(word(R.string.Web_0727_D66));
        await(() -> new java.math.BigDecimal(spotUsdt()).compareTo(new java.math.BigDecimal(unpaid)) < 0, "not paid");
        backTo(word(R.string.Web_0727_D3));
        tap(word(R.string.Web_0727_D3)); // my mining
        tap(word(R.string.Web_0727_D6)); // electricity: each running order, newest first, with its top-up
        waitText("/BTC Cloud 90");
        tapId(R.id.tv_pay); // its top-up
        type(word(R.string.Web_0727_D89), "50");
        tap(word(R.string.Web_0727_D63));
        tap(word(R.string.Web_0727_D66));
        waitAlert(word(R.string.Web_0728_D5));
        back();
        System.setProperty("earn_clock_ahead", String.valueOf(24 * 3600 + 60)); // a day mined
        try {
            tap(word(R.string.Web_0727_D3)); // my mining opens on its profits
            waitText("0.1030411"); // the day's output of 1 T (58.8 USDT a year) less its power (0.05) and management fee (5 %)
            turn(); // the first card keeps its own type, not the second's Earnings
            waitText(word(R.string.Web_0727_D68) + "/BTC");
            tap(word(R.string.Web_0727_D6));
            tap(word(R.string.Web_0727_D82)); // the power withheld for the day
            waitText("0.05");
            tap(word(R.string.Web_0727_D7)); // other fees: the management fee
            waitText("/BTC Cloud 90");
            waitText("0.00805479");
            turn(); // still the management fee's row
            waitText("0.00805479");
        } finally {
            System.clearProperty("earn_clock_ahead");
        }
    }

    /** Ticks the shown check box (an agreement). */
    private static void tick() throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v instanceof android.widget.CompoundButton)) != null, "no box to tick");
        pump(300);
        found[0].performClick();
        assertTrue(((android.widget.CompoundButton) found[0]).isChecked());
        pump(300);
    }

    /** The spot USDT balance the stand-in holds for the signed-in user, as the asset overview lists it. */
    private static String spotUsdt() {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "asset/v1/overview")
                .header("access-token", token).post(new FormBody.Builder().build()).build()).execute()) {
            org.json.JSONArray list = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("currency_mark").equals("USDT")) return list.getJSONObject(i).getString("usable");
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
        Predicate<View> button = v -> v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())
                && clickable(v).hasOnClickListeners() && clickable(v).isEnabled();
        await(() -> (found[0] = find(button)) != null, "no \"" + word + "\" shown"); // a button that is not open yet waits until it is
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

    /** Taps the shown view with this id (a control that shows an icon, no word). */
    private static void tapId(int id) throws InterruptedException {
        View[] found = new View[1];
        await(() -> (found[0] = find(v -> v.getId() == id && v.hasOnClickListeners())) != null, "no view " + id + " shown");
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
