package com.callalio.bz_futures.contract.view.fragment;

import static com.callalio.bz_futures.contract.view.fragment.UserSteps.await;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.child;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.follow;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.id;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.idle;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.message;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.tap;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.texts;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.LandContainerBarActivity;
import com.callalio.app.ui.fragment.trade.OptionCenterFragment;
import com.callalio.app.ui.fragment.trade.TradeDialogOptionFragment;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Supplier;

import server.ExchangeServer;
import server.OptionsBench;

/**
 * The options jobs as a user does them: the app opened by its link to the options screen (the
 * UrlJumpUtils class-name route), the arrow by the title opening the option chain, a price in the
 * chain choosing the option, the order panel's fields and submit, the record pages below it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class OptionsJobsTest {
    private static final String LINK = "exchange://jump/splash?action=" + DrvTransactionTotalFragment.class.getCanonicalName();
    private static ExchangeServer server;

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

    @Test
    public void theChainListsExpiriesAndStrikesPricedFromTheFeed() {
        FragmentActivity screen = open("chain1", false);
        TradeDialogOptionFragment chain = openChain(screen);
        // two expiries as tabs, five strikes as rows around the feed's price, each with a call and a put
        await(() -> chain.binding.llOptionRight.getChildCount() == 2);
        assertTrue(UserSteps.shows(chain.binding.llOptionRight.getChildAt(1)));
        // the header over each side's first column reads Delta: its cell spans the strip, 370 px on the 360 px screen, the word in sight at its start
        TextView delta = await(() -> (TextView) center(chain).binding.rvFirst.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_item_option_content));
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("Delta".contentEquals(delta.getText()) && delta.isShown() && delta.getGlobalVisibleRect(seen) && seen.width() > delta.getPaint().measureText("Delta"));
        List<String> strikes = strikes(chain);
        BigDecimal index = OptionsBench.index(server, "BTC");
        assertTrue(new BigDecimal(strikes.get(0)).compareTo(index) < 0 && new BigDecimal(strikes.get(4)).compareTo(index) > 0);
        // a deep in-the-money call is worth at least what it is in the money, and so is a deep in-the-money put
        BigDecimal callAsk = new BigDecimal(cell(chain, 0, 3, true).getText().toString().replace(",", ""));
        assertTrue(callAsk.compareTo(index.subtract(new BigDecimal(strikes.get(0)))) >= 0);
        BigDecimal putAsk = new BigDecimal(cell(chain, 4, 3, false).getText().toString().replace(",", ""));
        assertTrue(putAsk.compareTo(new BigDecimal(strikes.get(4)).subtract(index)) >= 0);
    }

    @Test
    public void buyingAnOptionPaysThePremiumAndSellingItBackReceivesIt() {
        FragmentActivity screen = open("trade1");
        OptionsBench.fund(server, "trade1", "USDT", new BigDecimal("5000"));
        DrvOptionFragment option = child(screen, DrvOptionFragment.class);
        TextView ask = cell(openChain(screen), 2, 3, true); // the call's best ask at the middle strike
        String price = ask.getText().toString().replace(",", "");
        choose(screen, ask);
        BigDecimal before = available(option, null);

        // no price: refused with the code's message
        type(option.binding.includedLayout.priceEdit, "");
        type(option.binding.includedLayout.amountEdit, "1");
        submit(option, R.string.App_PairDetail_Buy);
        message(screen.getString(R.string.App_PriceAlert_EnterPrice));

        // the ask and one option: Buy, Confirm; the premium and a fee leave the available balance
        type(option.binding.includedLayout.priceEdit, price);
        String bought = option.binding.includedLayout.priceEdit.getText().toString(); // (the field keeps the option's price step)
        submit(option, R.string.App_PairDetail_Buy);
        confirm();
        BigDecimal afterBuy = available(option, before);
        assertTrue(before.subtract(afterBuy).compareTo(new BigDecimal(price)) >= 0);

        // a hundred of them cost more than is left: the refusal shows its words
        type(option.binding.includedLayout.amountEdit, "100");
        submit(option, R.string.App_PairDetail_Buy);
        confirm();
        message(screen.getString(R.string.ErrCode_230001));

        // the Sell side at the bid: the premium comes back, less a fee
        UserSteps.tap(screen(screen), "Close"); // the second side tab
        TextView bid = cell(openChain(screen), 2, 2, true);
        String bidPrice = bid.getText().toString().replace(",", "");
        choose(screen, bid);
        type(option.binding.includedLayout.priceEdit, bidPrice);
        String sold = option.binding.includedLayout.priceEdit.getText().toString();
        type(option.binding.includedLayout.amountEdit, "1");
        submit(option, R.string.App_PairDetail_Sell);
        confirm();
        BigDecimal afterSell = available(option, afterBuy);
        assertTrue(afterSell.subtract(afterBuy).compareTo(new BigDecimal(bidPrice).multiply(new BigDecimal("0.8"))) > 0);

        // the trade history (the fourth record page), its tab tapped, lists both trades: the buy opened a long at the ask, the sell sold it at the bid
        UserSteps.swipe(screen, 180, 600, 150);
        UserSteps.tap(screen(screen), screen.getString(R.string.Web_0510_D4));
        trade(screen, screen.getString(R.string.Web_1114_A18), bought);
        trade(screen, screen.getString(R.string.App_0307_D4), sold);
    }

    @Test
    public void heldOptionsShowWithTheirValueAndAreExercisedAtExpiryIntoTheHistory() {
        FragmentActivity screen = open("hold1");
        OptionsBench.fund(server, "hold1", "USDT", new BigDecimal("20000"));
        DrvOptionFragment option = child(screen, DrvOptionFragment.class);
        // a call at the lowest strike sold (the Close side tab), a short held first, and a put at the highest bought: both in the money
        List<String> strikes = strikes(openChain(screen));
        String call = "-" + strikes.get(0) + "-C", put = "-" + strikes.get(4) + "-P";
        UserSteps.tap(screen(screen), "Close");
        order(screen, option, 0, true, true);
        // the holdings page (the first record tab), moved up into view, lists the short just opened, the only option held
        UserSteps.swipe(screen, 180, 600, 150);
        View sold = row(screen, call);
        assertEquals("Sell", read(sold, R.id.tv_side));
        assertEquals("-1", read(sold, R.id.tv_hold_num_v));
        UserSteps.swipe(screen, 180, 150, 600);
        TextView held = cell(openChain(screen), 0, 4, true);
        assertEquals("-1", held.getText().toString()); // the chain's Position column reads it too
        choose(screen, held);
        UserSteps.tap(screen(screen), "Open");
        order(screen, option, 4, false, false);

        // the holdings page lists the put just chosen; its "Position" tab lists every option held,
        // each with its value at the mark (the short's a debt)
        UserSteps.swipe(screen, 180, 600, 150);
        await(() -> names(screen).stream().anyMatch(n -> n.endsWith(put)));
        UserSteps.tap(screen(screen), screen.getString(R.string.App_ExchangeMargin_Position));
        for (String name : new String[] {call, put}) {
            View holding = row(screen, name);
            assertEquals(name.equals(call) ? -1 : 1, new BigDecimal(read(holding, R.id.tv_amount_v).replace(" USDT", "")).signum());
        }
        UserSteps.leaveAndComeBack(screen);
        UserSteps.swipe(screen, 180, 600, 150);
        UserSteps.tap(screen(screen), screen.getString(R.string.App_ExchangeMargin_Position));
        row(screen, call);
        row(screen, put);

        // two days on the desk's clock: the expiry passes and both are exercised; once the user leaves
        // the app and comes back, the exercise history (the fifth record tab) lists each as held
        // short or long, its quantity, what it paid (the short) or paid out and the fee, each under its label
        System.setProperty("options_clock_ahead", String.valueOf(2 * 24 * 3600));
        try {
            UserSteps.leaveAndComeBack(screen);
            idle(3000); // (the screen reloads the option and builds its record pages again)
            UserSteps.swipe(screen, 180, 600, 150);
            UserSteps.tap(screen(screen), "Exercise history");
            for (String name : new String[] {call, put}) {
                View exercised = row(screen, name);
                assertEquals(name.equals(call) ? "Short" : "Long", read(exercised, R.id.tv_side));
                assertEquals("Exercised quantity(BTC)", read(exercised, R.id.tv_hold_num));
                assertEquals("1", read(exercised, R.id.tv_hold_num_v));
                assertEquals("Settlement amount", read(exercised, R.id.tv_last));
                assertEquals(name.equals(call) ? -1 : 1, new BigDecimal(read(exercised, R.id.tv_last_v).replace(" USDT", "")).signum());
                assertEquals("Settlement fee", read(exercised, R.id.tv_close_num));
            }
        } finally {
            System.clearProperty("options_clock_ahead");
        }
    }

    @Test
    public void thePriceHeaderOpensTheOptionsDetailWithItsNamePriceAndCandles() {
        FragmentActivity screen = open("detail1");
        DrvOptionFragment option = child(screen, DrvOptionFragment.class);
        TradeDialogOptionFragment chain = openChain(screen);
        String strike = strikes(chain).get(0); // deep in the money
        TextView ask = cell(chain, 0, 3, true);
        float quote = Float.parseFloat(ask.getText().toString().replace(",", ""));
        choose(screen, ask);

        // the header shows the chosen option's price; tapping it opens the detail
        TextView header = option.binding.textPrice;
        await(() -> UserSteps.shows(header) && header.getText().toString().replace(",", "").matches("[0-9.]+")
                && Math.abs(Float.parseFloat(header.getText().toString().replace(",", "")) - quote) < quote * 0.25f);
        // the strip under the title reads each figure after its label: the last and index prices near
        // the index the chain is priced from, the option's mark price, the account's unrealized PnL
        android.view.ViewGroup strip = (android.view.ViewGroup) id(screen(screen), R.id.tv_last_price).getParent();
        float index = OptionsBench.index(server, "BTC").floatValue();
        for (String label : new String[] {"Last price", "Index price"}) {
            await(() -> figure(strip, label).matches("[0-9.]+") && Math.abs(Float.parseFloat(figure(strip, label)) - index) < index * 0.05f);
        }
        await(() -> figure(strip, "Mark price").matches("[0-9.]+"));
        assertTrue(UserSteps.shows(UserSteps.word(() -> strip, "Unrealized PnL")));
        assertTrue(texts(strip, -1).stream().noneMatch(t -> t.equals("Confirm")));
        tap(header);
        FragmentActivity land = follow();
        assertEquals(LandContainerBarActivity.class, land.getClass());
        DrvOptionTradeDetailFragment detail = child(land, DrvOptionTradeDetailFragment.class);
        // its name, its last price near the chain's quote, and the candles the desk computed for it
        await(() -> detail.binding.textView1.getText().toString().contains(strike));
        await(() -> detail.binding.textView11.getText().toString().matches("[0-9.]+")
                && Math.abs(Float.parseFloat(detail.binding.textView11.getText().toString()) - quote) < quote * 0.25f);
        await(() -> detail.mainChart.getCandleData() != null && detail.mainChart.getCandleData().getDataSetByIndex(0).getEntryCount() > 100 ? true : null);
        ICandleDataSet candles = detail.mainChart.getCandleData().getDataSetByIndex(0);
        float lastClose = candles.getEntryForIndex(candles.getEntryCount() - 1).getClose();
        assertTrue(Math.abs(lastClose - quote) < quote * 0.25f);
    }

    /**
     * The account, admitted to real options trading, signed in; the app opened by its link to the
     * options screen. A new user's first visit: the options guide, gone through step by step to its
     * "Trade options", which closes it; then the chain, whose own guide is read (Next, Got it), and a
     * price chosen in it, which closes the chain.
     */
    private FragmentActivity open(String account) {
        return open(account, true);
    }

    /**
     * The same for an account the exchange has not admitted to real options (admitted false): its
     * "Trade options" shows the coming-soon words over the guide, which stays; Confirm closes them,
     * and the guide's simulated trading is chosen instead.
     */
    private FragmentActivity open(String account, boolean admitted) {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        UserSteps.freshBus();
        OptionsBench.signIn(server, account);
        if (admitted) OptionsBench.admit(server, account);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK))).setup();
        follow(); // the main screen, which opens the link
        FragmentActivity screen = follow();
        child(screen, DrvOptionFragment.class);
        UserSteps.tap(inDialog("Start"), "Start");
        for (int step = 0; step < 5; step++) UserSteps.tap(inDialog("Next"), "Next");
        UserSteps.tap(inDialog("Trade options"), "Trade options");
        if (!admitted) {
            UserSteps.word(UserSteps::front, screen.getString(R.string.App_EllaTixComing_ComingSoon));
            UserSteps.tap(UserSteps::front, screen.getString(R.string.App_Common_Confirm));
            UserSteps.tap(inDialog("Try simulated trading"), "Try simulated trading");
        }
        await(() -> showing(com.callalio.app.ui.dialog.option.OptionDRVGuideDialog.class) == null);
        TradeDialogOptionFragment chain = openChain(screen);
        UserSteps.tap(inDialog("Next"), "Next");
        UserSteps.tap(inDialog("Got it"), "Got it");
        choose(screen, cell(chain, 2, 3, true));
        idle(1000);
        assertTrue(showing(com.callalio.app.ui.dialog.option.OptionDRVGuideDialog.class) == null); // the guide, once done, does not come back
        return screen;
    }

    /** Taps a price in the chain: the chain closes, and that option is chosen (the screen turned to it, its price field in view). */
    private static void choose(FragmentActivity screen, TextView price) {
        tap(price);
        await(() -> !UserSteps.shows(screen.findViewById(R.id.content)));
        await(() -> UserSteps.reach(child(screen, DrvOptionFragment.class).binding.includedLayout.priceEdit));
    }

    /** The option at the chain's row (0 the lowest strike), a call or a put, bought at its ask or sold at its bid, one of it. */
    private static void order(FragmentActivity screen, DrvOptionFragment option, int row, boolean call, boolean sell) {
        TextView quote = cell(openChain(screen), row, sell ? 2 : 3, call);
        String price = quote.getText().toString().replace(",", "");
        choose(screen, quote);
        type(option.binding.includedLayout.priceEdit, price);
        type(option.binding.includedLayout.amountEdit, "1");
        submit(option, sell ? R.string.App_PairDetail_Sell : R.string.App_PairDetail_Buy);
        confirm();
    }

    /** The arrow by the title opens the chain, which lists the first expiry's strikes. */
    private static TradeDialogOptionFragment openChain(FragmentActivity screen) {
        tap(id(screen(screen), R.id.iv_arrow));
        TradeDialogOptionFragment chain = child(screen, TradeDialogOptionFragment.class);
        await(() -> UserSteps.shows(screen.findViewById(R.id.content)));
        UserSteps.find(() -> center(chain).binding.rvThird, v -> v.getId() == R.id.tv_option_content_center && ((TextView) v).length() > 0);
        return chain;
    }

    /** The chain's five strikes, read row by row as the list is scrolled down to each. */
    private static List<String> strikes(TradeDialogOptionFragment chain) {
        List<String> strikes = new java.util.ArrayList<>();
        for (int row = 0; row < 5; row++) strikes.add(holder(chain, row).centerText.getText().toString());
        return strikes;
    }

    private static app.optionui.OptionPairAdapter.OptionRowHolder holder(TradeDialogOptionFragment chain, int row) {
        RecyclerView rows = center(chain).binding.rvThird;
        rows.scrollToPosition(row);
        return await(() -> {
            app.optionui.OptionPairAdapter.OptionRowHolder holder = (app.optionui.OptionPairAdapter.OptionRowHolder) rows.findViewHolderForAdapterPosition(row);
            return holder != null && UserSteps.reach(holder.centerText) ? holder : null;
        });
    }

    /**
     * A price cell of the chain's row, on the call's side or the put's (column 2 the best bid, 3 the
     * best ask, 4 the position held; the put's side runs the other way), its list scrolled to it: the cell on screen at
     * the moment it shows its price (the chain builds a row's cells anew when it re-renders).
     */
    private static TextView cell(TradeDialogOptionFragment chain, int row, int column, boolean call) {
        return await(() -> {
            app.optionui.OptionPairAdapter.OptionRowHolder holder = holder(chain, row);
            RecyclerView cells = call ? holder.leftList : holder.rightList;
            int at = call ? column : cells.getAdapter().getItemCount() - 1 - column;
            cells.scrollToPosition(at);
            RecyclerView.ViewHolder cell = cells.findViewHolderForAdapterPosition(at);
            TextView price = cell == null ? null : cell.itemView.findViewById(R.id.tv_item_option_content);
            return UserSteps.reach(price) && price.getText().toString().replace(",", "").matches("-?[0-9.]+") ? price : null;
        });
    }

    /** The names of the option rows the record page in view shows. */
    private static List<String> names(FragmentActivity screen) {
        return texts(screen.getWindow().getDecorView(), R.id.tv_name);
    }

    /** The record row of the option whose name ends so: the record list in view swiped up (back to its top at its end) until it shows. */
    private static View row(FragmentActivity screen, String end) {
        return row(screen, v -> v.getId() == R.id.tv_name && ((TextView) v).getText().toString().endsWith(end));
    }

    /** The record row holding a view that the test accepts, found so. */
    private static View row(FragmentActivity screen, java.util.function.Predicate<View> test) {
        View decor = screen.getWindow().getDecorView();
        View name = await(() -> {
            List<View> found = new java.util.ArrayList<>();
            UserSteps.collect(decor, test, found);
            if (!found.isEmpty()) return found.get(0);
            List<View> lists = new java.util.ArrayList<>();
            UserSteps.collect(decor, v -> v.getId() == R.id.rv_trade, lists);
            for (View list : lists) {
                if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
                else ((RecyclerView) list).scrollToPosition(0);
            }
            return null;
        });
        View row = name;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The trade history's row that reads this side, its price in view (the list swiped to it). */
    private static void trade(FragmentActivity screen, String side, String price) {
        row(screen, v -> v.getId() == R.id.tv_open_v && side.contentEquals(((TextView) ((View) v.getParent()).findViewById(R.id.tv_side)).getText())
                && new BigDecimal(((TextView) v).getText().toString().replace(" USDT", "")).compareTo(new BigDecimal(price)) == 0 && UserSteps.reach(v));
    }

    /** The text of the row's view with this id, the list scrolled to it. */
    private static String read(View row, int id) {
        return ((TextView) UserSteps.find(() -> row, v -> v.getId() == id)).getText().toString();
    }

    /** The window of the dialog on screen that shows this word. */
    private static Supplier<View> inDialog(String word) {
        View window = await(() -> {
            List<android.app.Dialog> shown = new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
            for (int i = shown.size() - 1; i >= 0; i--) {
                View decor = shown.get(i).getWindow().getDecorView();
                if (shown.get(i).isShowing() && texts(decor, -1).contains(word)) return decor;
            }
            return null;
        });
        return () -> window;
    }

    /** The dialog of this class that shows, if one does. */
    private static android.app.Dialog showing(Class<?> type) {
        for (android.app.Dialog d : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    /** The order panel's submit, showing the side's word (a second after the last tap, as a button takes one tap a second). */
    private static void submit(DrvOptionFragment option, int word) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TextView submit = option.binding.includedLayout.sideText;
        assertEquals(submit.getResources().getString(word), submit.getText().toString());
        tap(submit);
    }

    /**
     * Confirm in the order's confirmation ("Confirm buy" or "Confirm sell"), waited for among the
     * dialogs that show: the options guide, which the app opens after each choice in the chain until
     * its task is done and which these tests leave open, opens over it when the stand-in's answer
     * comes late.
     */
    private static void confirm() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        List<String> titles = java.util.Arrays.asList(app.getString(R.string.App_TradeLimitPrice_ConfirmBuy), app.getString(R.string.App_TradeLimitPrice_ConfirmSell));
        View dialog = await(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                View window = shown.getWindow().getDecorView();
                if (shown.isShowing() && texts(window, -1).stream().anyMatch(titles::contains)) return window;
            }
            return null;
        });
        UserSteps.tap(() -> dialog, app.getString(R.string.App_Common_Confirm));
        idle(300); // (the app's message stands two seconds)
    }

    /** The order panel's available balance once it shows a number other than the one before. */
    private static BigDecimal available(DrvOptionFragment option, BigDecimal before) {
        return await(() -> {
            String shown = option.binding.includedLayout.availableText.getText().toString().replace(",", "");
            if (!UserSteps.shows(option.binding.includedLayout.availableText) || !shown.matches("[0-9.]+")) return null;
            BigDecimal value = new BigDecimal(shown);
            return before == null ? (value.signum() > 0 ? value : null) : value.compareTo(before) != 0 ? value : null;
        });
    }

    /** The text of the view that follows the shown label in the strip, without thousands separators. */
    private static String figure(android.view.ViewGroup strip, String label) {
        for (int i = 0; i + 1 < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            if (cell instanceof TextView && label.equals(((TextView) cell).getText().toString()) && UserSteps.shows(cell)) {
                return ((TextView) strip.getChildAt(i + 1)).getText().toString().replace(",", "");
            }
        }
        return "";
    }

    private static Supplier<View> screen(FragmentActivity activity) {
        return () -> activity.getWindow().getDecorView();
    }

    private static OptionCenterFragment center(TradeDialogOptionFragment chain) {
        return await(() -> {
            for (androidx.fragment.app.Fragment c : chain.getChildFragmentManager().getFragments()) {
                if (c instanceof OptionCenterFragment && c.getView() != null) return (OptionCenterFragment) c;
            }
            return null;
        });
    }

    @Test
    public void anotherUnderlyingChosenOverTheChainShowsItsOwnIndex() {
        FragmentActivity screen = open("underlying1");
        TradeDialogOptionFragment chain = openChain(screen);
        // the underlying over the chain (BTC/USDT), tapped, lists the others; ETH/USDT is chosen
        TextView underlying = UserSteps.find(chain::getView, v -> v instanceof TextView && v.hasOnClickListeners() && "BTC/USDT".contentEquals(((TextView) v).getText()));
        tap(underlying);
        UserSteps.tap(UserSteps::dialog, "ETH/USDT");
        // the index price shown beside it follows ETH's index
        android.view.ViewGroup header = (android.view.ViewGroup) underlying.getParent();
        TextView index = (TextView) header.getChildAt(header.indexOfChild(underlying) + 2);
        float eth = OptionsBench.index(server, "ETH").floatValue();
        await(() -> index.getText().toString().replace(",", "").matches("[0-9.]+")
                && Math.abs(Float.parseFloat(index.getText().toString().replace(",", "")) - eth) < eth * 0.05f);
    }
}
