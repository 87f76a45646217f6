package com.callalio.app.ui.fragment;

import static server.OnScreen.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.ui.fragment.trade.TradeMarketsFragment;
import com.callalio.app.ui.widget.chart.MyCombinedChart;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.event.MarketItem;
import app.storage.SpUtils;
import event.MarketSelectEvent;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;
import server.MarketsBench;

/**
 * The markets jobs as a user does them, against the backend stand-in, from the launcher: the home
 * ranking and the second mode's market index, the Markets tab's pages (spot list and its sortable
 * columns, futures, chance, explore, favourites), the pair detail (K-line intervals, book and deals,
 * favourite, labels, price alerts, buy opening the Spot tab), and pair search with its history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen
public class MarketsJobsTest {
    private static ExchangeServer server;
    /** One account for the class: the app's market socket (a singleton) keeps the session it first sent. */
    private static TokenData token;
    private final List<ActivityController<?>> opened = new ArrayList<>();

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

    /** The start-up service has stored its data; the account is signed in. */
    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        InitService init = Robolectric.buildService(InitService.class, shadowOf(app).getNextStartedService()).create().get();
        init.initAppData(init);
        waitFor(() -> CommUtils.getPairLimit("BTC_USDT") != null);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "markets@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "markets@test.io", "", "pw");
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // the bus and the screens' static tab state outlive the test's app: a new process starts afresh
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
        TradeMarketsFragment.currentTabIndex = 0;
        TradeFragment.isVisible = true;
    }

    @Test
    public void homeRankingListsThePairsAndARowOpensItsDetail() {
        MainActivity main = launch(MainActivity.class);
        for (String pair : new String[]{"BTC", "ETH", "SOL"}) assertNotNull(pair, await(main, pair));
        // no guide runs: its Next button stays hidden with the guide's overlay
        assertNull(find(main, string(R.string.App_0618_B16)));
        tap(rowOf(find(main, "SOL")));
        Activity detail = follow(LandContainerBarActivity.class);
        waitFor(() -> "SOL/USDT".equals(text(detail, R.id.title_text)));
        assertEquals("SOL/USDT", text(detail, R.id.title_text));
    }

    @Test
    public void secondModeHomeShowsTheHotRankingWithItsValuesAndChangeSortsIt() {
        SpUtils.getDefault().putBoolean("sp_second", true);
        SecondActivity second = launch(SecondActivity.class);
        for (String shown : new String[]{"SOL", "DFT", string(R.string.App_Exchange_TradingPairs)}) {
            assertNotNull(shown, await(second, shown));
        }
        // the bottom tabs read Home, Markets, Explore and Mine
        for (int tab : new int[]{R.string.main_tab_home, R.string.mkt_markets, R.string.mkt_explore, R.string.main_tab_mine}) {
            assertNotNull(string(tab), find(second.findViewById(R.id.lly_main_contain), string(tab)));
        }
        // each ranking row shows its price's value in the fiat currency
        RecyclerView hot = (RecyclerView) rowOf(find(second, "SOL")).getParent();
        waitFor(() -> values(hot, R.id.tv_rmb).stream().allMatch(v -> v > 0));
        List<Double> prices = values(hot, R.id.tv_price), fiat = values(hot, R.id.tv_rmb);
        assertTrue(prices.size() >= 4);
        // a USDT pair's value is its price (BTC/USDT, the highest of both)
        assertEquals(java.util.Collections.max(prices), java.util.Collections.max(fiat), java.util.Collections.max(prices) * 0.01);
        // the Change column orders the ranking by the change shown, a second tap the other way
        View change = find(second, string(R.string.App_Exchange_Change));
        for (int way : new int[]{1, -1}) {
            tap(change);
            waitFor(() -> ordered(values(hot, R.id.tv_range), way));
            assertTrue(values(hot, R.id.tv_range).toString(), ordered(values(hot, R.id.tv_range), way));
        }
    }

    @Test
    public void pairDetailLoadsTheKlineForTheChosenIntervalAndBuyOpensTheSpotTab() {
        MainActivity main = launch(MainActivity.class);
        Activity detail = openDetail(main, "SOL");
        // the candles of the chosen interval: 15 minutes apart, 1 hour after a tap on 1h
        MyCombinedChart candles = detail.findViewById(R.id.recycler_view).findViewById(R.id.kline_chart);
        waitFor(() -> candles.getCandleData().getYValCount() > 100 && step(candles) > 0);
        long quarter = step(candles);
        tap(find(detail, RuntimeEnvironment.getApplication().getString(R.string.Web_0524_C19, "1")));
        waitFor(() -> step(candles) == 4 * quarter && candles.getCandleData().getYValCount() > 100);
        assertEquals(4 * quarter, step(candles));
        // the Orders tab: SOL's book (about 150); the Recent trade tab: SOL's last deals
        RecyclerView bids = detail.findViewById(R.id.m_left_list);
        waitFor(() -> firstPrice(bids) > 100 && firstPrice(bids) < 200);
        assertTrue(String.valueOf(firstPrice(bids)), firstPrice(bids) > 100 && firstPrice(bids) < 200);
        tap(find(detail, string(R.string.App_PairDetail_RecentTrade)));
        RecyclerView trades = detail.findViewById(R.id.rv_last);
        waitFor(() -> trades.getAdapter().getItemCount() > 1 && firstPrice(trades) > 100 && firstPrice(trades) < 200);
        assertTrue(trades.getAdapter().getItemCount() > 1);
        assertTrue(String.valueOf(firstPrice(trades)), firstPrice(trades) > 100 && firstPrice(trades) < 200);
        // the Market info tab: the coin's introduction in words, not its key
        tap(find(detail, string(R.string.App_0913_C1)));
        assertNotNull(await(detail, string(R.string.CurrencyIntro_SOL)));
        // Buy: the detail closes onto the Spot tab, on SOL
        tap(find(detail, "Buy"));
        waitFor(() -> detail.isFinishing() && "SOL/USDT".equals(text(main, R.id.text_view12)) && main.findViewById(R.id.text_view12).isShown());
        assertTrue(detail.isFinishing());
        assertEquals("SOL/USDT", text(main, R.id.text_view12));
        assertTrue(main.findViewById(R.id.iv_home_3).isSelected());
    }

    @Test
    public void pairDetailBookShowsTheDepthBarOfTheBidsOnceTheBookArrives() {
        MainActivity main = launch(MainActivity.class);
        Activity detail = openDetail(main, "SOL");
        // the Orders tab: the rows drawn as dashes before SOL's book came now show its bids, each with its depth bar
        RecyclerView bids = detail.findViewById(R.id.m_left_list);
        waitFor(() -> firstPrice(bids) > 100 && firstPrice(bids) < 200);
        assertTrue(String.valueOf(firstPrice(bids)), firstPrice(bids) > 100 && firstPrice(bids) < 200);
        assertTrue("depth bar not shown", onScreen(bids.getLayoutManager().findViewByPosition(0).findViewById(R.id.v_bili)));
    }

    @Test
    public void aPairStarredOnItsDetailIsListedUnderFavouritesUntilUnstarred() {
        MainActivity main = launch(MainActivity.class);
        Activity detail = openDetail(main, "SOL");
        tap(find(detail, "\u2606"));
        assertNotNull(await(detail, "\u2605"));
        closeLast();
        tap(main.findViewById(R.id.iv_home_2)); // the Markets tab
        tap(await(main, string(R.string.App_Exchange_Favorite)));
        assertNotNull(await(main, "SOL"));
        assertNull(find(main, "DFT"));
        // unstarred from the detail again
        tap(main.findViewById(R.id.iv_home_1));
        detail = openDetail(main, "SOL");
        tap(await(detail, "\u2605"));
        assertNotNull(await(detail, "\u2606"));
    }

    @Test
    public void marketsTabListsTheSpotPairsRefreshedAndEachColumnSortsByItsWordBothWays() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_2));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.mkt_markets)));
        for (String pair : new String[]{"BTC/USDT", "ETH/USDT", "SOL/USDT"}) assertNotNull(pair, await(main, pair));
        RecyclerView list = (RecyclerView) rowOf(find(main, "BTC/USDT")).getParent();
        // the rows follow the market: BTC's price shown changes
        String btc = rowText(list, "BTC/USDT", R.id.tv_price);
        waitFor(() -> !btc.equals(rowText(list, "BTC/USDT", R.id.tv_price)));
        assertTrue(!btc.equals(rowText(list, "BTC/USDT", R.id.tv_price)));
        // each header cell orders the rows by the values under its word, up then down
        sortsBothWays(list, find(main, string(R.string.App_Exchange_Change)), R.id.tv_range);
        // (the price by its fiat value, shown under it, which also places ETH/BTC)
        sortsBothWays(list, find(main, string(R.string.App_Exchange_NewestPrice)), R.id.tv_rmb);
        sortsBothWays(list, find(main, string(R.string.App_FeeDeduction_TradingVolume)), R.id.tv_volume);
    }

    @Test
    public void marketsTabOpenedAgainAfterTheMarginTabListsTheSpotPairsThatFollowTheMarket() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_2));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.mkt_markets)));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.App_0618_B0)));
        idle(600);
        // the app is closed on the Margin tab and opened again: its Markets open on the spot tab
        while (!opened.isEmpty()) closeLast();
        MainActivity again = launch(MainActivity.class);
        tap(again.findViewById(R.id.iv_home_2));
        tap(await(again.findViewById(R.id.fragment_container), string(R.string.mkt_markets)));
        assertNotNull(await(again, "BTC/USDT"));
        RecyclerView list = (RecyclerView) rowOf(find(again, "BTC/USDT")).getParent();
        String btc = rowText(list, "BTC/USDT", R.id.tv_price);
        waitFor(() -> !btc.equals(rowText(list, "BTC/USDT", R.id.tv_price)));
        assertTrue(!btc.equals(rowText(list, "BTC/USDT", R.id.tv_price)));
    }

    /** Two taps on the column: the rows shown go up by the value, then down (the feed moves the values, so it looks again). */
    private static void sortsBothWays(RecyclerView list, View column, int value) {
        for (int way : new int[]{1, -1}) {
            tap(column);
            waitFor(() -> ordered(values(list, value), way));
            assertTrue(values(list, value).toString(), ordered(values(list, value), way));
        }
    }

    @Test
    public void marketsTabsFuturesPageListsThePerpetualsWithPriceAndChangeAndARowOpensTheContract() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_2));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.mkt_markets)));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.Futures)));
        // each perpetual with its last price (round its opening) and its 24 h change, moving with the ticker
        String[][] perps = {{"BTCUSDTPERP", "64000"}, {"ETHUSDTPERP", "3200"}};
        for (String[] perp : perps) {
            View row = rowOf(await(main, perp[0]));
            String first = ((TextView) row.findViewById(R.id.tv_price)).getText() + " " + ((TextView) row.findViewById(R.id.tv_range)).getText();
            assertTrue(first, first.matches("[0-9,.]+ [+-]?\\d+\\.\\d\\d%"));
            assertEquals(first, 1, Double.parseDouble(first.split(" ")[0].replace(",", "")) / Double.parseDouble(perp[1]), 0.2);
        }
        String eth = rowText((RecyclerView) rowOf(find(main, "ETHUSDTPERP")).getParent(), "ETHUSDTPERP", R.id.tv_price);
        waitFor(() -> !eth.equals(rowText((RecyclerView) rowOf(find(main, "ETHUSDTPERP")).getParent(), "ETHUSDTPERP", R.id.tv_price)));
        assertTrue(!eth.equals(rowText((RecyclerView) rowOf(find(main, "ETHUSDTPERP")).getParent(), "ETHUSDTPERP", R.id.tv_price)));
        // a row opens that contract's detail
        tap(rowOf(find(main, "ETHUSDTPERP")));
        Activity detail = follow(LandContainerBarActivity.class);
        // its book: ETH's prices (about 3200)
        waitFor(() -> bookPrice(detail) > 2500 && bookPrice(detail) < 4000);
        assertTrue(String.valueOf(bookPrice(detail)), bookPrice(detail) > 2500 && bookPrice(detail) < 4000);
    }

    @Test
    public void aLabelOnThePairsDetailOpensItsPairsWhosePriceColumnSortsThemBothWays() {
        // SOL down 12% on the day: the label's four pairs down about 3% on average
        MarketsBench.moveFromOpen(server, "SOL_USDT", "0.88");
        MainActivity main = launch(MainActivity.class);
        // the first detail loads the labels; a detail opened after shows its pair's labels
        closeLast(openDetail(main, "SOL"));
        waitFor(() -> !com.callalio.app.app.AppGlobals.tradeLabels.isEmpty()); // the labels it asked for have come
        Activity detail = openDetail(main, "SOL");
        tap(await(detail, "Layer 1"));
        Activity page = follow(ContainerBarActivity.class);
        // the label's pairs as the stand-in files them
        for (String pair : new String[]{"BTC", "ETH", "SOL"}) assertNotNull(pair, await(page, pair));
        RecyclerView list = (RecyclerView) rowOf(find(page, "SOL")).getParent();
        // the label's change over its pairs (the list's header, beside the rows' own), with one sign
        List<View> changes = new ArrayList<>();
        collect(page.getWindow().getDecorView(), v -> v instanceof TextView && String.valueOf(((TextView) v).getText()).matches(".*\\d%")
                && v.getId() == View.NO_ID && onScreen(v), changes);
        assertTrue(String.valueOf(changes.isEmpty() ? "" : ((TextView) changes.get(0)).getText()),
                changes.size() == 1 && String.valueOf(((TextView) changes.get(0)).getText()).matches("-\\d\\.\\d\\d%"));
        // ETH/BTC's value in dollars, in cents
        waitFor(() -> rowText(list, "/BTC", R.id.tv_rmb).matches("≈ \\$ \\d+\\.\\d\\d"));
        assertTrue(rowText(list, "/BTC", R.id.tv_rmb), rowText(list, "/BTC", R.id.tv_rmb).matches("≈ \\$ \\d+\\.\\d\\d"));
        // the price column, by the price shown (ETH/BTC's in BTC, the lowest): highest first, a second tap lowest first
        View price = find(page, string(R.string.App_Exchange_NewestPrice));
        for (int way : new int[]{-1, 1}) {
            tap(price);
            waitFor(() -> ordered(values(list, R.id.tv_price), way));
            assertTrue(values(list, R.id.tv_price).toString(), ordered(values(list, R.id.tv_price), way) && values(list, R.id.tv_price).size() >= 4);
        }
    }

    @Test
    public void chanceTabListsTheRankingsAndTheLabelZonesAndAZoneOpensItsPairs() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_2));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.mkt_chance)));
        // the label zones, each with its leading pair, and the ranking
        for (String shown : new String[]{"Layer 1", "Exchange token", "DFT", "ETH", "SOL"}) assertNotNull(shown, await(main, shown));
        tap(find(main, "Layer 1"));
        Activity label = follow(ContainerBarActivity.class);
        assertNotNull(await(label, "SOL"));
        assertNotNull(await(label, "ETH"));
    }

    @Test
    public void exploreTabListsTheEarnProductsOfEachKind() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_home_2));
        tap(await(main.findViewById(R.id.fragment_container), string(R.string.mkt_explore)));
        // the flexible products first; the kind tabs (advanced, stable, flexible) above the list
        waitFor(() -> products(main, "-Flexi") >= 2);
        assertTrue(products(main, "-Flexi") >= 2);
        String[][] kinds = {{"Stable", "-Stable"}, {"Advanced", "-Advance"}, {"Flexible", "-Flexi"}};
        for (String[] kind : kinds) {
            tap(find(main, kind[0]));
            waitFor(() -> products(main, kind[1]) >= 2 && products(main, "-") == products(main, kind[1]));
            assertTrue(kind[0], products(main, kind[1]) >= 2);
            assertEquals(kind[0], products(main, "-"), products(main, kind[1]));
        }
    }

    @Test
    public void priceAlertsAddedOnThePairAreListedAndOneIsDeleted() {
        MainActivity main = launch(MainActivity.class);
        Activity detail = openDetail(main, "SOL");
        tap(find(detail, string(R.string.App_PriceAlert_PriceAlert)));
        Activity alerts = follow(ContainerActivity.class);
        waitFor(() -> inputs(alerts).size() >= 2);
        EditText up = inputs(alerts).get(0), down = inputs(alerts).get(1);
        // each label stands on the row of its field
        assertTrue(besides(find(alerts, string(R.string.App_0615_C3)), up));
        assertTrue(besides(find(alerts, string(R.string.App_0615_C4)), down));
        // an up price under SOL's price (about 150) is refused with the form's message
        type(up, "100");
        assertNotNull(await(alerts, string(R.string.App_0615_C16)));
        // above and under SOL's price, saved by the form's button
        type(up, "200");
        type(down, "100");
        tap(find(alerts, string(R.string.App_0615_C14)));
        // the saved alerts lie under the form (825 px high on an 800 px screen): a finger's swipe up brings them into sight
        String saved = "SOL/USDT " + string(R.string.App_0615_C3) + " 200.000";
        waitFor(() -> swipedUp(alerts) && inSight(alerts.getWindow().getDecorView(), saved));
        assertTrue(saved, inSight(alerts.getWindow().getDecorView(), saved));
        waitFor(() -> deletes(alerts).size() == 2);
        // each row reads its pair, its kind and its price
        assertNotNull(await(alerts, "SOL/USDT " + string(R.string.App_0615_C3) + " 200.000"));
        assertNotNull(await(alerts, "SOL/USDT " + string(R.string.App_0615_C4) + " 100.000"));
        tap(deletes(alerts).get(0));
        waitFor(() -> deletes(alerts).size() == 1);
        assertEquals(1, deletes(alerts).size());
        assertNull(find(alerts, "SOL/USDT " + string(R.string.App_0615_C3) + " 200.000"));
        // the control under the form reads "Delete all" and asks first; its Confirm deletes the rest
        tap(find(alerts, string(R.string.App_0615_C10)));
        View question = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.App_0615_C23));
        assertNotNull(question);
        tap(find(question.getRootView(), string(R.string.App_Common_Confirm)));
        waitFor(() -> deletes(alerts).isEmpty());
        assertNull(find(alerts, "SOL/USDT " + string(R.string.App_0615_C4) + " 100.000"));
    }

    /** A finger laid on the screen's lower part and drawn up, as a swipe. */
    private static boolean swipedUp(Activity screen) {
        View window = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 600, 0));
        for (int i = 1; i <= 10; i++) window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, 180, 600 - 45 * i, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, 180, 150, 0));
        frames(window);
        return true;
    }

    /** A view showing the text lies wholly in sight as the page stands (nothing scrolled to it). */
    private static boolean inSight(View window, String text) {
        List<View> found = new ArrayList<>();
        collect(window, v -> v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())), found);
        Rect seen = new Rect();
        return found.stream().anyMatch(v -> v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight() && seen.bottom <= window.getHeight());
    }

    /** The label's middle lies within the height of the field's row. */
    private static boolean besides(View label, View field) {
        int[] a = new int[2], b = new int[2];
        label.getLocationInWindow(a);
        field.getLocationInWindow(b);
        int middle = a[1] + label.getHeight() / 2;
        return middle >= b[1] && middle <= b[1] + field.getHeight();
    }

    @Test
    public void pairSearchListsTheMatchesKeepsTheKeywordAndOpensThePair() {
        MainActivity main = launch(MainActivity.class);
        tap(await(main, "Search pairs"));
        Activity search = follow(ContainerBarActivity.class);
        type(inputs(search).get(0), "df");
        assertNotNull(await(search, "DFT"));
        assertNull(find(search, "SOL"));
        // a match found: no "No results found" beside it
        assertNull(find(search, string(R.string.no_results_found)));
        tap(rowOf(find(search, "DFT")));
        Activity detail = follow(LandContainerBarActivity.class);
        waitFor(() -> "DFT/USDT".equals(text(detail, R.id.title_text)));
        assertEquals("DFT/USDT", text(detail, R.id.title_text));
        // the keyword is kept: the search screen, opened again, lists it under its history
        closeLast();
        closeLast();
        tap(await(main, "Search pairs"));
        assertNotNull(await(follow(ContainerBarActivity.class), "df"));
    }

    // ---- what the screen shows ----

    /** The number each row of the list shows in the view (a price, "≈ $ 150.3", "+0.21%", "Volume 85332"), top to bottom. */
    private static List<Double> values(RecyclerView list, int view) {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(view);
            // a header's word in the list is no value
            if (shown != null && shown.isShown() && String.valueOf(shown.getText()).matches(".*[0-9].*")) values.add(number(String.valueOf(shown.getText())));
        }
        return values;
    }

    private static double number(String text) {
        String plain = text.replace(",", "").replaceAll("[^0-9.+-]", "").replaceAll("^[^0-9+-]+", "");
        return plain.isEmpty() ? 0 : Double.parseDouble(plain);
    }

    /** The values go up (way 1) or down (-1), and not all alike. */
    private static boolean ordered(List<Double> values, int way) {
        boolean ordered = values.size() > 2 && way * Double.compare(values.get(values.size() - 1), values.get(0)) > 0;
        for (int i = 1; i < values.size(); i++) ordered &= way * Double.compare(values.get(i), values.get(i - 1)) >= 0;
        return ordered;
    }

    private static String rowText(RecyclerView list, String name, int view) {
        return String.valueOf(((TextView) rowOf(find(list, name)).findViewById(view)).getText());
    }

    /** The spacing of the chart's candles, from its time axis. */
    private static long step(MyCombinedChart chart) {
        List<String> times = chart.getCandleData().getXVals();
        return Long.parseLong(times.get(1)) - Long.parseLong(times.get(0));
    }

    /** The price of the list's first row (a book or deals list). */
    private static double firstPrice(RecyclerView list) {
        View row = list.getLayoutManager().findViewByPosition(0);
        return Double.parseDouble(String.valueOf(((TextView) row.findViewById(R.id.tv_price)).getText()).replace(",", ""));
    }

    /** The first price shown on the screen's book. */
    private static double bookPrice(Activity screen) {
        List<View> prices = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), v -> v.getId() == R.id.tv_price && onScreen(v) && String.valueOf(((TextView) v).getText()).matches("[0-9.,]+"), prices);
        return prices.isEmpty() ? 0 : number(String.valueOf(((TextView) prices.get(0)).getText()));
    }

    /** The product rows of the Explore page on screen whose name ends with the kind. */
    private static int products(Activity screen, String kind) {
        List<View> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), v -> v instanceof TextView && onScreen(v) && String.valueOf(((TextView) v).getText()).matches(".+" + kind + "[A-Za-z]*"), texts);
        return texts.size();
    }

    private static List<EditText> inputs(Activity screen) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), v -> v instanceof EditText && onScreen(v), found);
        List<EditText> inputs = new ArrayList<>();
        for (View v : found) inputs.add((EditText) v);
        return inputs;
    }

    private static List<View> deletes(Activity screen) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), v -> v.getId() == R.id.iv_del && onScreen(v), found);
        return found;
    }

    private static void collect(View view, java.util.function.Predicate<View> wanted, List<View> found) {
        if (wanted.test(view)) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wanted, found);
    }


    // ---- the user's steps ----

    /** The app started from the launcher, its splash shown, on the screen it goes on to. */
    private <T extends Activity> T launch(Class<T> screen) {
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's time on screen
        return follow(screen);
    }

    /** The home ranking's row of the pair, tapped: the pair's detail. */
    private Activity openDetail(MainActivity main, String pair) {
        tap(rowOf(await(main, pair)));
        return follow(LandContainerBarActivity.class);
    }

    private static void type(EditText input, String text) {
        assertTrue(onScreen(input));
        input.requestFocus();
        input.setText(text);
        idle(200);
    }

    /** A tap on a view on screen, taken by the nearest view (itself or a parent) that handles taps. */
    private static void tap(View view) {
        assertNotNull("not on screen", view);
        assertTrue("not on screen", onScreen(view));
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

    /** A user reaches the view: see reach. */
    private static boolean onScreen(View view) {
        return reach(view) != null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View await(Activity screen, String text) {
        return await(screen.getWindow().getDecorView(), text);
    }

    /** The view on screen showing this text under root, once the stand-in's answers have arrived. */
    private static View await(View root, String text) {
        View v = await(() -> find(root, text));
        return v;
    }

    private static View await(Supplier<View> shown) {
        waitFor(() -> shown.get() != null);
        return shown.get();
    }

    private static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The view showing the text that a user reaches: in sight, or found by scrolling the lists and pages down and back up, as a finger does. */
    private static View find(View root, String text) {
        View found = look(root, text);
        List<View> lists = new ArrayList<>();
        collect(root, v -> v.isShown() && v.getHeight() > 0 && (v instanceof RecyclerView || v instanceof androidx.core.widget.NestedScrollView)
                && (v.canScrollVertically(1) || v.canScrollVertically(-1)), lists);
        for (View list : lists) {
            for (int way : new int[]{1, -1}) {
                for (int i = 0; found == null && i < 30 && list.canScrollVertically(way); i++) {
                    list.scrollBy(0, way * list.getHeight() * 2 / 3);
                    shadowOf(Looper.getMainLooper()).idle();
                    found = look(root, text);
                }
            }
        }
        return found;
    }

    private static View look(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && onScreen(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = look(((ViewGroup) view).getChildAt(i), text);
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
        T activity = open(screen, next);
        idle(500);
        return activity;
    }

    /** Back from the screen on top. */
    private void closeLast() {
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle(300);
    }

    private void closeLast(Activity screen) {
        assertEquals(screen, opened.get(opened.size() - 1).get());
        closeLast();
    }

    /** Lets the stand-in's answers and feed pushes reach the main looper until the screen shows the result (at most 30 s); the caller asserts it. */
    private static void waitFor(BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a list or its rows not built yet
            }
            idle(100);
        }
    }

    /** Lets the stand-in's answers and feed pushes (real threads) reach the main looper. */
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
