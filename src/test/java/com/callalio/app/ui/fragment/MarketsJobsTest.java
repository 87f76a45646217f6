package com.callalio.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.token.TokenData;
import com.callalio.app.service.InitService;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.ui.fragment.main.SecondIndexFragment;
import com.callalio.app.ui.fragment.pairsort.TradePairLabelSortFragment;
import com.callalio.app.ui.fragment.search.SearchNewFragment;
import com.callalio.app.ui.fragment.trade.RemindFragment;
import com.callalio.app.ui.fragment.trade.TradeItemSpotFragment;
import com.callalio.app.ui.fragment.trade.TradeItemFuturesFragment;
import com.callalio.app.ui.fragment.drv.DrvTradeDetailFragment;
import com.callalio.app.ui.fragment.trade.TradeExploreFragment;
import com.callalio.app.ui.fragment.trade.TradeMarketsFragment;
import com.callalio.app.ui.fragment.trade.opportunity.TradeChanceFragment;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.ValraTiaSortList;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.event.MarketItem;
import app.storage.SpUtils;
import event.MarketSelectEvent;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ExchangeServer;

/**
 * The markets jobs against the backend stand-in, from the main screen's tabs: the home ranking and
 * the second mode's market index, the pair detail (K-line intervals, favourite, price alerts, buy
 * opening the Spot tab), and pair search with its history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3200dp") // a tall phone: the synthetic layouts stack every view (all ranking rows in sight)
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

    /** The start-up service has stored its data; the account signs in. */
    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        InitService init = Robolectric.buildService(InitService.class, started).create().get();
        init.initAppData(init);
        for (int i = 0; i < 50 && CommUtils.getPairLimit("BTC_USDT") == null; i++) wait(100);
        if (token == null) {
            String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "login")
                    .post(new FormBody.Builder().add("account", "markets@test.io").add("pwd", "pw").build()).build()).execute().body().string();
            token = new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("data"), TokenData.class);
        }
        CommUtils.saveLoginState(app, token, "markets@test.io", "", "pw");
        SpUtils.getDefault().putBoolean("sp_second", false);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        RxBus.getDefault().removeStickyEvent(MarketItem.class);
        RxBus.getDefault().removeStickyEvent(MarketSelectEvent.class);
        // the screens' static tab state starts afresh, as in a new process
        TradeMarketsFragment.currentTabIndex = 0;
        TradeFragment.isVisible = true;
    }

    @Test
    public void homeRankingListsThePairsAndARowOpensItsDetail() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 0));
        wait(3000);
        View home = shown(main).getView();
        for (String pair : new String[]{"BTC", "ETH", "SOL"}) assertNotNull(pair, await(home, pair));
        rowOf(find(home, "SOL")).performClick();
        Activity detail = follow(LandContainerBarActivity.class);
        waitFor(() -> "SOL/USDT".equals(text(detail, R.id.title_text)));
        assertEquals("SOL/USDT", text(detail, R.id.title_text));
    }

    @Test
    public void secondModeHomeShowsTheHotRankingThePerpetualsAndTheMemeSites() {
        SpUtils.getDefault().putBoolean("sp_second", true);
        SecondActivity second = open(SecondActivity.class, new Intent());
        wait(3000);
        Fragment index = shown(second);
        assertTrue(index instanceof SecondIndexFragment);
        View view = index.getView();
        await(view, "CoinGecko");
        assertNotNull(find(view, "Trading pairs"));
        assertNotNull(find(view, "Newest price"));
        assertNotNull(await(view, "SOL"));
        assertNotNull(await(view, "BTCUSDT"));
        assertNotNull(find(view, "CoinGecko"));
        // a tap on the ranking's change column orders it one way, a second tap the other
        View column = view.findViewById(R.id.ll_fav_rate);
        RecyclerView hot = (RecyclerView) rowOf(find(view, "SOL")).getParent();
        assertTrue(column.performClick());
        wait(300);
        String first = firstName(hot);
        assertTrue(column.performClick());
        waitFor(() -> !first.equals(firstName(hot)));
        assertFalse(first.equals(firstName(hot)));
        assertTrue(java.util.Arrays.asList("SOL", "BTC").contains(first));
    }

    private static String firstName(RecyclerView list) {
        return String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText());
    }

    @Test
    public void pairDetailLoadsTheKlineForTheChosenIntervalAndBuyOpensTheSpotTab() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 0));
        wait(3000);
        rowOf(await(shown(main).getView(), "SOL")).performClick();
        FragmentActivity detail = follow(LandContainerBarActivity.class);
        wait(2000);
        TradeDetailFragment screen = (TradeDetailFragment) shown(detail);
        assertEquals(15, screen.viewModel.klineTimeFrame.get());
        // the candles of the chosen interval, loaded from the stand-in
        waitFor(() -> "15".equals(screen.viewModel.klineData.getPeriod()) && screen.viewModel.klineData.getC().size() > 100);
        assertEquals("15", screen.viewModel.klineData.getPeriod());
        assertTrue(screen.viewModel.klineData.getC().size() > 100);
        assertTrue(find(detail.getWindow().getDecorView(), screen.viewModel.kline1hLabel).performClick());
        waitFor(() -> screen.viewModel.klineTimeFrame.get() == 60 && "60".equals(screen.viewModel.klineData.getPeriod()));
        assertEquals(60, screen.viewModel.klineTimeFrame.get());
        assertEquals("60", screen.viewModel.klineData.getPeriod());
        // the Orders tab: SOL's book (about 150), the Recent trade tab: SOL's last deals
        View book = null, deals = null;
        for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
            if (tab instanceof DelegateFragment) book = tab.getView();
            if (tab instanceof LastDealFragment) deals = tab.getView();
        }
        RecyclerView bids = book.findViewById(R.id.m_left_list);
        waitFor(() -> firstPrice(bids) > 100 && firstPrice(bids) < 200);
        double price = firstPrice(bids);
        assertTrue("" + price, price > 100 && price < 200);
        View tab = find(detail.getWindow().getDecorView(), "Recent trade");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        assertTrue(tab.performClick());
        RecyclerView trades = deals.findViewById(R.id.rv_last);
        waitFor(() -> trades.getAdapter().getItemCount() > 1 && firstPrice(trades) > 100 && firstPrice(trades) < 200);
        assertTrue(trades.getAdapter().getItemCount() > 1);
        price = firstPrice(trades);
        assertTrue(price > 100 && price < 200);
        assertTrue(find(detail.getWindow().getDecorView(), "Buy").performClick());
        waitFor(() -> detail.isFinishing() && main.getCurrentTab() == 2 && "SOL/USDT".equals(text(main, R.id.text_view12)));
        assertTrue(detail.isFinishing());
        assertEquals(2, main.getCurrentTab());
        assertEquals("SOL/USDT", text(main, R.id.text_view12));
    }

    /** The price of the list's first row (a book or deals list). */
    private static double firstPrice(RecyclerView list) {
        View row = list.getLayoutManager().findViewByPosition(0);
        return Double.parseDouble(String.valueOf(((TextView) row.findViewById(R.id.tv_price)).getText()).replace(",", ""));
    }

    @Test
    public void aPairStarredOnItsDetailIsListedUnderFavouritesUntilUnstarred() {
        FragmentActivity detail = openDetail("SOL");
        assertTrue(find(detail.getWindow().getDecorView(), "\u2606").performClick());
        assertNotNull(await(detail.getWindow().getDecorView(), "\u2605"));
        closeLast();
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 1));
        wait(2500);
        View markets = shown(main).getView();
        assertTrue(tap(find(markets, "Favorite")));
        wait(2500);
        View favourites = null;
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (page instanceof com.callalio.app.ui.fragment.trade.TradeFavFragment) favourites = page.getView();
        }
        assertNotNull(await(favourites, "SOL"));
        assertNull(find(favourites, "DFT"));
        // unstar from the detail again
        closeLast();
        detail = openDetail("SOL");
        assertTrue(find(detail.getWindow().getDecorView(), "\u2605").performClick());
        assertNotNull(await(detail.getWindow().getDecorView(), "\u2606"));
    }

    @Test
    public void marketsTabListsTheSpotPairsAndItsChangePriceAndVolumeColumnsSortThemBothWays() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 1));
        wait(2500);
        assertTrue(tap(find(shown(main).getView(), "Markets")));
        wait(2500);
        TradeItemSpotFragment spot = null;
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (!(page instanceof TradeMarketsFragment)) continue;
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof TradeItemSpotFragment && ((TradeItemSpotFragment) f).viewModel.marketType == 1) spot = (TradeItemSpotFragment) f;
            }
        }
        assertNotNull(spot);
        RecyclerView list = spot.binding.recyclerView;
        for (String pair : new String[]{"BTC/USDT", "ETH/USDT", "SOL/USDT"}) assertNotNull(pair, await(list, pair));
        // the change, price and volume columns each order the list, a second tap the other way
        sortsBothWays(spot, spot.binding.bottomLayout, e -> e.getChange_rate());
        // (the price column by the price's fiat value, shown under it: "≈ $ 63891.31"; ETH/BTC between)
        sortsBothWays(spot, spot.binding.footerLayout, e -> Double.parseDouble(e.getRmbString().replaceAll("[^0-9.]", "")));
        sortsBothWays(spot, spot.binding.labelText, e -> Double.parseDouble(e.getVolumeAmount()));
    }

    /** Two taps on the column: the rows shown go up by the value, then down (the feed moves the values, so it looks again). */
    private static void sortsBothWays(TradeItemSpotFragment spot, View column, java.util.function.ToDoubleFunction<MarketEntity> value) {
        for (int way : new int[]{1, -1}) {
            assertTrue(column.performClick());
            String unsorted = "";
            for (int look = 0; look < 150 && unsorted != null; look++) {
                wait(200);
                unsorted = unsorted(spot, value, way);
            }
            assertNull(unsorted, unsorted);
        }
    }

    /** Null when the rows shown are in order by the value (way 1 up, -1 down), else the values as shown. */
    private static String unsorted(TradeItemSpotFragment spot, java.util.function.ToDoubleFunction<MarketEntity> value, int way) {
        List<Double> shown = new ArrayList<>();
        for (String name : names(spot.binding.recyclerView)) {
            for (MarketEntity e : spot.viewModel.displayEntities) {
                if (name.equals(e.getPairTrade())) shown.add(value.applyAsDouble(e));
            }
        }
        boolean sorted = shown.size() > 2 && way * Double.compare(shown.get(shown.size() - 1), shown.get(0)) > 0;
        for (int i = 1; i < shown.size(); i++) sorted &= way * Double.compare(shown.get(i), shown.get(i - 1)) >= 0;
        return sorted ? null : shown.toString();
    }

    @Test
    public void marketsTabsFuturesPageListsThePerpetualsWithPriceAndChangeAndARowOpensTheContract() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 1));
        wait(2500);
        assertTrue(tap(find(shown(main).getView(), "Markets")));
        wait(500);
        TradeMarketsFragment markets = null;
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (page instanceof TradeMarketsFragment) markets = (TradeMarketsFragment) page;
        }
        assertNotNull(markets);
        assertTrue(tap(find(markets.getView(), "Futures")));
        TradeItemFuturesFragment futures = null;
        for (int i = 0; i < 300 && futures == null; i++) {
            wait(100);
            for (Fragment f : markets.getChildFragmentManager().getFragments()) {
                if (f instanceof TradeItemFuturesFragment && f.getView() != null) futures = (TradeItemFuturesFragment) f;
            }
        }
        assertNotNull(futures);
        RecyclerView list = futures.binding.recyclerView;
        // each perpetual with its last price (round its opening) and its 24 h change, as the ticker pushes give them
        String[][] perps = {{"BTCUSDTPERP", "64000"}, {"ETHUSDTPERP", "3200"}};
        for (String[] perp : perps) {
            assertNotNull(perp[0], await(list, perp[0]));
            String shown = "", pushed = null;
            for (int i = 0; i < 300 && !shown.equals(pushed); i++) {
                wait(100);
                View row = rowOf(find(list, perp[0]));
                shown = ((TextView) row.findViewById(R.id.tv_price)).getText() + " " + ((TextView) row.findViewById(R.id.tv_range)).getText();
                for (MarketEntity e : futures.viewModel.displayedEntities) {
                    if (perp[0].equals(e.getInstrument_id())) pushed = e.getPriceString() + " " + e.getRateString();
                }
            }
            assertEquals(perp[0], pushed, shown);
            assertTrue(shown, shown.matches("[0-9,.]+ [+-]?\\d+\\.\\d\\d%"));
            assertEquals(shown, 1, Double.parseDouble(shown.split(" ")[0].replace(",", "")) / Double.parseDouble(perp[1]), 0.2);
        }
        // a row opens that contract's detail
        assertTrue(tap(find(list, "ETHUSDTPERP")));
        FragmentActivity detail = follow(LandContainerBarActivity.class);
        DrvTradeDetailFragment contract = (DrvTradeDetailFragment) shown(detail);
        assertEquals("ETHUSDTPERP", contract.viewModel.marketBean.getMarketId());
        waitFor(() -> contract.viewModel.instrumentName.get().startsWith("ETHUSDT"));
        assertTrue(contract.viewModel.instrumentName.get().startsWith("ETHUSDT"));
    }

    @Test
    public void aLabelOnThePairsDetailOpensItsPairsWhosePriceColumnSortsThemBothWays() {
        // a pair's detail loads the labels once (CommUtils.loadTradeLabels); a detail matches its pair's label ids against them
        openDetail("SOL");
        for (int i = 0; i < 300 && AppGlobals.tradeLabels.isEmpty(); i++) wait(100);
        closeLast();
        FragmentActivity detail = openDetail("SOL");
        View label = null;
        for (int i = 0; i < 300 && label == null; i++) {
            wait(100);
            label = find(detail.getWindow().getDecorView(), "Layer 1");
        }
        assertNotNull("SOL's label strip", label);
        assertTrue(tap(label));
        FragmentActivity page = follow(ContainerBarActivity.class);
        TradePairLabelSortFragment sort = (TradePairLabelSortFragment) shown(page);
        List<ValraTiaSortList> pairs = sort.viewModel.getLabelSortList();
        for (int i = 0; i < 300 && (pairs.size() < 4 || sort.getTradeSortAdapter().getItemCount() < 5 || find(sort.getView(), "SOL") == null); i++) wait(100);
        // the label's pairs as the stand-in files them, each row showing its pair
        assertEquals(4, pairs.size());
        assertEquals(5, sort.getTradeSortAdapter().getItemCount()); // the header and the four rows
        assertNotNull(find(sort.getView(), "SOL"));
        // the price column: highest first, a second tap lowest first
        for (int way : new int[]{-1, 1}) {
            assertTrue(sort.getHeadBinding().layoutItemB.performClick());
            int w = way;
            waitFor(() -> {
                for (int i = 1; i < pairs.size(); i++) {
                    if (w * (Double.parseDouble(pairs.get(i).getNew_price()) - Double.parseDouble(pairs.get(i - 1).getNew_price())) <= 0) return false;
                }
                return true;
            });
            for (int i = 1; i < pairs.size(); i++) {
                double step = Double.parseDouble(pairs.get(i).getNew_price()) - Double.parseDouble(pairs.get(i - 1).getNew_price());
                assertTrue(pairs.get(i).getTrade_pair(), way * step > 0);
            }
        }
    }

    @Test
    public void chanceTabListsTheRankingsAndTheLabelZones() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 1));
        wait(2500);
        assertTrue(tap(find(shown(main).getView(), "Chance")));
        TradeChanceFragment chance = null;
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (page instanceof TradeChanceFragment) chance = (TradeChanceFragment) page;
        }
        assertNotNull(chance);
        TradeChanceFragment page = chance;
        waitFor(() -> page.viewModel.getSortedLabelLists().size() >= 2 && page.viewModel.getDisplayedMarkets().size() >= 3
                && find(page.getView(), "ETH") != null && find(page.getView(), "SOL") != null && find(page.getView(), "Layer 1") != null
                && find(page.getView(), "Exchange token") != null && find(page.getView(), "DFT") != null);
        // the ranking (hot pairs) below, the label zones above it, each with its leading pair
        assertTrue(chance.viewModel.getDisplayedMarkets().size() >= 3);
        for (String pair : new String[]{"ETH", "SOL"}) assertNotNull(pair, find(chance.getView(), pair));
        View zone = find(chance.getView(), "Layer 1");
        assertNotNull(zone);
        assertNotNull(find(chance.getView(), "Exchange token"));
        assertNotNull(find(chance.getView(), "DFT"));
        // a zone opens its label's page
        assertTrue(tap(zone));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TradePairLabelSortFragment.class.getCanonicalName(), next.getStringExtra(ContainerActivity.FRAGMENT));
        assertEquals(1, next.getIntExtra("bundle_id", 0));
    }

    @Test
    public void exploreTabListsTheEarnProductsOfEachKind() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 1));
        wait(2500);
        assertTrue(tap(find(shown(main).getView(), "Explore")));
        TradeExploreFragment explore = null;
        for (Fragment page : shown(main).getChildFragmentManager().getFragments()) {
            if (page instanceof TradeExploreFragment) explore = (TradeExploreFragment) page;
        }
        assertNotNull(explore);
        for (int i = 0; i < 300 && products(explore, "-Flexi") < 2; i++) wait(100);
        // the flexible products first; the kind tabs (advanced, stable, flexible) sit above the list, each with its word
        assertTrue(products(explore, "-Flexi") >= 2);
        for (String kind : new String[]{"-Stable", "-Advance", "-Flexi"}) {
            assertTrue(tap(find(explore.getView(), kind.equals("-Stable") ? "Stable" : kind.equals("-Advance") ? "Advanced" : "Flexible")));
            TradeExploreFragment page = explore;
            waitFor(() -> products(page, kind) >= 2 && page.viewModel.allFinances.size() == products(page, kind));
            assertTrue(kind, products(explore, kind) >= 2);
            assertEquals(kind, explore.viewModel.allFinances.size(), products(explore, kind));
        }
    }

    /** The product rows of the Explore page whose name ends with the kind. */
    private static int products(TradeExploreFragment explore, String kind) {
        List<TextView> texts = new ArrayList<>();
        collect(explore.binding.recyclerView, TextView.class, texts);
        int n = 0;
        for (TextView t : texts) if (t.isShown() && String.valueOf(t.getText()).endsWith(kind)) n++;
        return n;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()));
        }
        return names;
    }

    @Test
    public void priceAlertsAddedOnThePairAreListedAndOneIsDeleted() {
        FragmentActivity detail = openDetail("SOL");
        assertTrue(find(detail.getWindow().getDecorView(), "Price alert").performClick());
        wait(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemindFragment.class.getCanonicalName(), next.getStringExtra(ContainerActivity.FRAGMENT));
        FragmentActivity alerts = open(ContainerActivity.class, next);
        wait(2000);
        RemindFragment remind = (RemindFragment) shown(alerts);
        List<EditText> inputs = new ArrayList<>();
        collect(remind.getView(), EditText.class, inputs);
        EditText up = inputs.get(0);
        EditText down = inputs.get(1);
        // above and under SOL's price (about 150)
        up.requestFocus();
        up.setText("200");
        down.requestFocus();
        down.setText("100");
        wait(200);
        assertTrue(tap(find(remind.getView(), remind.viewModel.labelPriceUp)));
        RecyclerView list = remind.getView().findViewById(R.id.recycler_view);
        waitFor(() -> deleteButtons(list) == 2);
        List<View> deletes = new ArrayList<>();
        collectById(list, R.id.iv_del, deletes);
        assertEquals(2, deletes.size());
        assertTrue(deletes.get(0).performClick());
        waitFor(() -> deleteButtons(list) == 1);
        deletes.clear();
        collectById(list, R.id.iv_del, deletes);
        assertEquals(1, deletes.size());
    }

    private static int deleteButtons(RecyclerView list) {
        List<View> deletes = new ArrayList<>();
        collectById(list, R.id.iv_del, deletes);
        return deletes.size();
    }

    @Test
    public void pairSearchListsTheMatchesKeepsTheKeywordAndOpensThePair() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 0));
        wait(3000);
        assertTrue(tap(find(shown(main).getView(), "Search pairs")));
        FragmentActivity search = follow(ContainerBarActivity.class);
        SearchNewFragment screen = (SearchNewFragment) shown(search);
        screen.binding.searchInput.setText("SO");
        wait(1500);
        View results = screen.binding.pager;
        assertNotNull(await(results, "SOL"));
        assertNull(find(results, "ETH"));
        assertTrue(rowOf(find(results, "SOL")).performClick());
        wait(500);
        Activity detail = follow(LandContainerBarActivity.class);
        waitFor(() -> "SOL/USDT".equals(text(detail, R.id.title_text)));
        assertEquals("SOL/USDT", text(detail, R.id.title_text));
        // the keyword is kept: the search screen, opened again, lists it under its history
        closeLast();
        closeLast();
        assertTrue(tap(find(shown(main).getView(), "Search pairs")));
        screen = (SearchNewFragment) shown(follow(ContainerBarActivity.class));
        assertNotNull(find(screen.binding.tagsLayout, "SO"));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private static void collectById(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectById(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    // ---- helpers ----

    /** The Markets tab's row of the pair (a USDT pair), tapped: the pair's detail. */
    private FragmentActivity openDetail(String pair) {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("bundle_position", 0));
        wait(3000);
        rowOf(await(shown(main).getView(), pair)).performClick();
        return follow(LandContainerBarActivity.class);
    }

    /** The view showing this text under root, once the stand-in's answers have arrived (a busy machine may take a while). */
    private static View await(View root, String text) {
        for (int i = 0; i < 300 && find(root, text) == null; i++) wait(100);
        return find(root, text);
    }

    /** Lets the stand-in's answers and feed pushes reach the main looper until the condition holds (at most 30 s); the caller asserts it. */
    private static void waitFor(java.util.function.BooleanSupplier shows) {
        for (int i = 0; i < 300; i++) {
            try {
                if (shows.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a list or its rows not built yet
            }
            wait(100);
        }
    }

    /** A tap on the view, taken by the nearest view (itself or a parent) that handles taps. */
    private static boolean tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view.performClick();
    }

    private void closeLast() {
        opened.remove(opened.size() - 1).pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The activity the last tap started, opened. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = open(screen, next);
        wait(2000);
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) shown = f;
        }
        assertNotNull(shown);
        return shown;
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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
