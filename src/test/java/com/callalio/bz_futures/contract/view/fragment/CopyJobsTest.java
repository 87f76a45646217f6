package com.callalio.bz_futures.contract.view.fragment;

import static com.callalio.bz_futures.contract.view.fragment.UserSteps.await;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.dialog;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.find;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.follow;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.id;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.idle;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.message;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.tap;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.texts;
import static com.callalio.bz_futures.contract.view.fragment.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import server.CopyBench;
import server.ExchangeServer;

/**
 * The copy-trading jobs as a user does them: the app opened from the launcher, the Futures tab, its
 * copy-trading tab, and from there by taps and typing; the traders are two other users who applied
 * on their own phones, and they trade on theirs.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
public class CopyJobsTest {
    private static ExchangeServer server;
    private static int run;

    private FragmentActivity main;
    private String me;
    private String alice;
    private String bob;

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

    /** Two users apply as traders on their own phones; this test's user is signed in. */
    @Before
    public void twoTradersAndMe() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        run++;
        alice = "alice" + run;
        bob = "bob" + run;
        CopyBench.ask(server, alice, "follow/v1/expert/expert_apply", "nickname", "Alice" + run, "desc", "Trend trader", "phone", "5550101");
        CopyBench.ask(server, bob, "follow/v1/expert/expert_apply", "nickname", "Bob" + run, "desc", "Scalper", "phone", "5550102");
        me = "copier" + run;
        start(me);
    }

    /** The account is signed in and the app opened from the launcher. */
    private void start(String account) {
        UserSteps.freshBus();
        CopyBench.signIn(server, account);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        main = follow();
    }

    @Test
    public void theCopyTabListsTradersSearchFindsOneAndTheDetailShowsItsFollowers() {
        // a third user follows Alice on their phone
        String carol = CopyBench.uid(server, "carol" + run);
        CopyBench.ask(server, "carol" + run, "follow/v1/follower/follower_reg");
        CopyBench.ask(server, "carol" + run, "follow/v1/follow/new_follow_setting", "expert_show_uid", CopyBench.uid(server, alice),
                "follow_margin_type", "1", "follow_margin", "50", "leverage", "10", "posi_type", "1", "follow_expert", "2");
        CopyFragment copy = openCopyTab();
        traderRow(copy, "Alice" + run);

        // the header's search icon (the list scrolled back to its top) opens the search page; typing a
        // name lists the traders it matches
        top(copy);
        tap(id(() -> copy.binding.recyclerView, R.id.iv_search));
        FragmentActivity search = follow();
        type(find(screen(search), v -> v instanceof EditText), "bob" + run);
        await(() -> texts(search.getWindow().getDecorView(), R.id.tv_name).equals(java.util.Arrays.asList("Bob" + run)));

        // tapping Alice's row opens her detail: name, description, followers; the followers tab lists who follows
        traderRow(copy, "Alice" + run);
        UserSteps.tap(() -> copy.binding.recyclerView, "Alice" + run); // (the row is taller than the screen: the name is tapped)
        FragmentActivity detail = follow();
        // the copy-limit notice over the trader's page says what limits a copy, links the agreement; Confirm closes it
        String agreement = detail.getString(R.string.App_1204_E2);
        UserSteps.word(UserSteps::dialog, detail.getString(R.string.App_1204_E1, agreement));
        tap(id(UserSteps::dialog, R.id.tv_confirm));
        UserSteps.word(screen(detail), "Trend trader");
        UserSteps.word(screen(detail), "Alice" + run);
        UserSteps.tap(screen(detail), detail.getString(R.string.digi_app_exchange_copytrade_traderInt_Followers));
        await(() -> texts(detail.getWindow().getDecorView(), R.id.tv_uid_v).contains(masked(carol)));
    }

    @Test
    public void followingATraderSavesTheSettingsAndOpensMyFollows() {
        CopyFragment copy = openCopyTab();
        // the list at its top, a finger swipes it up until the second trader's row, Bob's, shows its Copy;
        // tapped, it opens the follow page for Bob
        top(copy);
        for (int swipe = 0; swipe < 30 && !UserSteps.shows(copyButton(copy, "Bob" + run)); swipe++) UserSteps.swipe(main, 180, 600, 300);
        tap(copyButton(copy, "Bob" + run));
        com.callalio.bz_futures.copy.view.fragment.FollowFragment follow =
                UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.FollowFragment.class);
        UserSteps.word(follow::getView, "Bob" + run);
        // custom settings instead of the trader's own
        tap(follow.binding.switchButton);
        type(follow.binding.editFirst, "20");

        // a margin per copy under the 10 USDT floor is refused with the reason the app shows for its code
        // (the text is the refusal's own: read before it came, the code's text is an earlier refusal's)
        type(follow.binding.editThird, "5");
        confirmFollow(follow);
        message("Margin per copy must be 10 to 1000 USDT");

        // 50 USDT a copy: the confirmation shows the margin and leverage; confirmed, my follows open
        type(follow.binding.editThird, "50");
        tap(follow.binding.textLabel3);
        UserSteps.word(UserSteps::dialog, "50.0USDT");
        UserSteps.word(UserSteps::dialog, "20X");
        tap(id(UserSteps::dialog, R.id.tv_confirm));
        UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class);
    }

    @Test
    public void aFollowedTradersNewPositionIsCopiedIntoMyCopyPositions() {
        followBob();
        // Bob opens 10 BTC contracts long on his phone; my copy takes 50 USDT at 20x: 15 contracts
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        FragmentActivity mine = myCopies();
        // my follows' positions tab lists the copy
        tap(UserSteps.child(mine, CopySubmitFragment.class).binding.tabSellText);
        figure(mine, R.id.tv_lever, "20X"::equals);
        figure(mine, R.id.tv_hold_num_v, "0.015"::equals); // 15 contracts of 0.001 BTC
        // on Bob's page, his Followers tab lists me; my row's detail shows my copy account: available (the copy's margin held) and balance
        java.math.BigDecimal[] account = CopyBench.wallet(server, me, "follow", "USDT");
        start(bob);
        FragmentActivity page = myTrading();
        UserSteps.tap(screen(page), page.getString(R.string.Web_CopyTrading_0825_A58));
        tap(id(screen(page), R.id.tv_more));
        FragmentActivity detail = follow();
        UserSteps.word(screen(detail), "≈ $ " + account[0].setScale(2, java.math.RoundingMode.DOWN).toPlainString());
        UserSteps.word(screen(detail), "≈ $ " + account[0].add(account[1]).setScale(2, java.math.RoundingMode.DOWN).toPlainString());
    }

    @Test
    public void stoppingToFollowClosesTheCopiesAndEmptiesMyTraders() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        FragmentActivity mine = myCopies();
        // my traders lists Bob; his row's cancel and the confirmation stop the follow
        UserSteps.child(mine, com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class);
        tap(screen(mine), mine.getString(R.string.copy_my_traders));
        FragmentActivity traders = follow();
        View row = UserSteps.word(screen(traders), "Bob" + run);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        tap(row.findViewById(R.id.tv_cancel));
        tap(id(UserSteps::dialog, R.id.tv_btn));
        await(() -> !texts(traders.getWindow().getDecorView(), R.id.tv_name).contains("Bob" + run));
        // the copy closed at the mark: its margin is back in the copy account (none held), which my follows, opened again, show as available
        java.math.BigDecimal[] account = CopyBench.wallet(server, me, "follow", "USDT");
        assertTrue(account[0].toPlainString(), account[1].signum() == 0 && account[0].compareTo(new java.math.BigDecimal("190")) > 0);
        start(me);
        UserSteps.word(screen(myCopies()), account[0].setScale(8, java.math.RoundingMode.DOWN).toPlainString());
    }

    @Test
    public void myTradersRowTitlesItsLeverageAndPositionSettingsEachByItsOwnWord() {
        followBob();
        FragmentActivity mine = myCopies();
        tap(screen(mine), mine.getString(R.string.copy_my_traders));
        FragmentActivity traders = follow();
        View row = UserSteps.word(screen(traders), "Bob" + run);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View bobs = row;
        // Bob's row: the leverage setting under its title, the position setting under the word Position
        UserSteps.word(() -> bobs, traders.getString(R.string.Web_CopyTrading_0825_A67) + "(X)");
        assertEquals(traders.getString(R.string.App_Position), UserSteps.<android.widget.TextView>id(() -> bobs, R.id.tv_position).getText().toString());
    }

    @Test
    public void applyingAsATraderThenEditingTheProfile() {
        CopyFragment copy = openCopyTab();
        top(copy);
        // the lead-trader entry opens the terms; ticking the agreement and submitting opens the profile form
        tap(screen(main), main.getString(R.string.copy_lead_trader_entry));
        ApplyTraderFragment agreement = UserSteps.child(follow(), ApplyTraderFragment.class);
        tap(agreement.binding.mCheckBox);
        UserSteps.tap(agreement::getView, main.getString(R.string.App_0329_E8)); // Apply now
        com.callalio.bz_futures.copy.view.fragment.TraderEditFragment form =
                UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.TraderEditFragment.class);
        // Submit stays off while the description is empty
        type(form.binding.amountEdit, "Dana" + run);
        type(form.binding.noteEdit, "5550199");
        assertTrue(UserSteps.shows(form.binding.labelTwo) && !form.binding.labelTwo.isEnabled());
        type(form.binding.priceEdit, "Swing trades on BTC");
        UserSteps.tap(form::getView, form.getString(R.string.Web_Common_Submit));
        FragmentActivity result = follow();
        UserSteps.child(result, com.callalio.bz_futures.copy.view.fragment.TraderResultFragment.class);
        UserSteps.word(screen(result), result.getString(R.string.copy_trader_submitted));

        // now a trader: my copy trading opens the trader page, whose edit opens the form filled with the profile
        start(me);
        FragmentActivity page = myTrading();
        tap(id(screen(page), R.id.iv_edit));
        com.callalio.bz_futures.copy.view.fragment.TraderEditFragment edit =
                UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.TraderEditFragment.class);
        await(() -> ("Dana" + run).equals(edit.binding.amountEdit.getText().toString()));
        type(edit.binding.priceEdit, "Swing and trend trades");
        UserSteps.tap(edit::getView, edit.getString(R.string.Web_Common_Submit));
        UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.TraderResultFragment.class);
        // others see the new description on the trader's page
        start(bob);
        CopyFragment list = openCopyTab();
        traderRow(list, "Dana" + run);
        UserSteps.tap(() -> list.binding.recyclerView, "Dana" + run);
        FragmentActivity dana = follow();
        tap(id(UserSteps::dialog, R.id.tv_confirm)); // the copy-limit notice
        UserSteps.word(screen(dana), "Swing and trend trades");
    }

    @Test
    public void aProfitableCopyPaysTheTraderItsShareListedInProfitShareAndBonusHistory() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        CopyBench.moveMark(server, "BTCUSDTPERP", "70000");
        CopyBench.ask(server, bob, "contract/marketPriceClosePosition", "instrument_id", "BTCUSDTPERP", "type", "3", "order_num", "10");
        // Bob's trader page: the profit share tab lists my uid with the share I paid
        start(bob);
        FragmentActivity page = myTrading();
        // the trader page's links show their words
        for (int word : new int[]{R.string.App_Transfer_Transfer, R.string.App_1101_Z3, R.string.App_0427_B1}) UserSteps.word(screen(page), page.getString(word));
        String uid = masked(CopyBench.uid(server, me));
        // Profit share history; if its row has not come, the Followers tab and back, as a user does to see the list again
        for (int tap = 0; tap < 3 && !shown(page, R.id.tv_uid, uid::equals); tap++) {
            if (tap > 0) UserSteps.tap(screen(page), page.getString(R.string.Web_CopyTrading_0825_A58));
            UserSteps.tap(screen(page), page.getString(R.string.Web_CopyTrading_0825_A90));
            for (int look = 0; look < 40 && !shown(page, R.id.tv_uid, uid::equals); look++) idle(150);
        }
        figure(page, R.id.tv_uid, uid::equals);
        // 15 contracts from 64000 to 70000: 90 USDT profit, 10% of it shared
        figure(page, R.id.tv_margin, t -> t.startsWith("9"));
        // the bonus history lists the share received
        tap(screen(page), page.getString(R.string.digi_app_exchange_copytrade_followerHome_bonusHistory));
        FragmentActivity bonus = follow();
        await(() -> texts(bonus.getWindow().getDecorView(), R.id.tv_num).stream().anyMatch(t -> t.startsWith("+9")));
        // the phone turned: Received history lists the share again, Usage history (nothing used) does not
        FragmentActivity turned = UserSteps.turn(bonus);
        await(() -> texts(turned.getWindow().getDecorView(), R.id.tv_num).stream().anyMatch(t -> t.startsWith("+9")));
        tap(screen(turned), turned.getString(R.string.digi_app_exchange_copytrade_traderHome_bonusHistory_consumptionHistory));
        idle(1500);
        assertTrue(texts(turned.getWindow().getDecorView(), R.id.tv_num).stream().noneMatch(t -> t.startsWith("+")));
    }

    @Test
    public void transferringFromFuturesIntoTheCopyAccountCutsAnAmountPastTheBalance() {
        FragmentActivity mine = myCopies();
        UserSteps.word(screen(mine), "0.00000000"); // the copy account, empty
        // my follows' Transfer opens the transfer form: from the futures account (1000 USDT) into the copy trading account
        tap(screen(mine), mine.getString(R.string.App_Transfer_Transfer));
        FragmentActivity form = follow();
        String available = form.getString(R.string.App_Common_Available) + ": ";
        UserSteps.word(screen(form), form.getString(R.string.Balance_Account_Futures));
        UserSteps.word(screen(form), available + "1000.00000000");
        UserSteps.word(screen(form), form.getString(R.string.Web_CopyTrading_0825_A39));
        UserSteps.word(screen(form), available + "0");
        // an amount past the futures balance is cut to it
        EditText amount = find(screen(form), v -> v instanceof EditText
                && form.getString(R.string.App_Transfer_TransferAmountInfo).contentEquals(((EditText) v).getHint()));
        type(amount, "5000");
        await(() -> "1000.00000000".equals(amount.getText().toString()));
        type(amount, "300");
        tap(screen(form), form.getString(R.string.App_Common_Confirm));
        message(form.getString(R.string.App_TransferHistory_TransferSuccess));
        // back on my follows, the copy account holds the 300 USDT
        UserSteps.word(screen(mine), "300.00000000");
    }

    @Test
    public void closingOneCopyByItsRowLeavesTheOtherAndPaysItsMarginAndProfitIntoTheAccount() {
        followBob();
        // Bob opens BTC and ETH longs on his phone: I hold a copy of each; BTC then rises from 64000
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "ETHUSDTPERP", "type", "1", "order_num", "100");
        CopyBench.moveMark(server, "BTCUSDTPERP", "66000");
        FragmentActivity mine = myCopies();
        app.databinding.CollapsingTabBinding account = UserSteps.child(mine, com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class).binding;
        tap(UserSteps.child(mine, CopySubmitFragment.class).binding.tabSellText);
        String current = mine.getString(R.string.App_0814_B106);
        UserSteps.word(screen(mine), current + "(2)");
        View btc = copyRow(mine, "BTC");
        copyRow(mine, "ETH");
        java.math.BigDecimal margin = amount(btc.findViewById(R.id.tv_margin_v)), available = amount(account.tvAvailable), frozen = amount(account.dashTvRight);
        // the BTC row's Close opens the close sheet; its Confirm closes that copy: the row leaves, the ETH row stays
        tap(btc.findViewById(R.id.tv_close));
        tap(UserSteps.word(UserSteps::dialog, mine.getString(R.string.App_Common_Confirm)));
        UserSteps.word(screen(mine), current + "(1)");
        copyRow(mine, "ETH");
        assertTrue(texts(mine.getWindow().getDecorView(), R.id.tv_name).stream().noneMatch(t -> t.startsWith("BTC")));
        // the copy account: the row's margin no longer frozen
        await(() -> amount(account.dashTvRight).compareTo(frozen) < 0 && amount(account.tvAvailable).compareTo(available) > 0);
        java.math.BigDecimal freed = frozen.subtract(amount(account.dashTvRight)), now = amount(account.tvAvailable);
        assertEquals(margin, freed.setScale(4, java.math.RoundingMode.HALF_UP));
        // my follows opened again: the realised profit net of Bob's share, and the copy history's row of the closed copy with its close price
        start(me);
        FragmentActivity again = myCopies();
        app.databinding.CollapsingTabBinding reopened = UserSteps.child(again, com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class).binding;
        java.math.BigDecimal profit = await(() -> amount(reopened.tvFollowProfit).signum() > 0 ? amount(reopened.tvFollowProfit) : null);
        UserSteps.tap(screen(again), again.getString(R.string.App_0814_B93));
        figure(again, R.id.tv_name, t -> t.startsWith("BTC"));
        java.math.BigDecimal closedAt = amount(id(screen(again), R.id.tv_price_v));
        // available grew by the margin and that profit, less the close fee (0.05% of the 0.015 BTC at the close price)
        java.math.BigDecimal expected = available.add(freed).add(profit).subtract(closedAt.multiply(new java.math.BigDecimal("0.0000075")));
        assertTrue(now + " for " + expected, now.subtract(expected).abs().compareTo(new java.math.BigDecimal("0.000001")) < 0);
    }

    /** My follows' row of the open copy of this coin's contract, the list scrolled to it. */
    private static View copyRow(Activity mine, String coin) {
        View row = UserSteps.find(screen(mine), v -> v.getId() == R.id.tv_name && ((android.widget.TextView) v).getText().toString().startsWith(coin));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The amount a figure shows. */
    private static java.math.BigDecimal amount(View figure) {
        return new java.math.BigDecimal(((android.widget.TextView) figure).getText().toString().replace(",", ""));
    }

    /** 200 USDT arrive in my follow account; I follow Bob from his row with 50 USDT a copy at 20x. */
    private void followBob() {
        CopyBench.fund(server, me, "200");
        CopyBench.moveMark(server, "BTCUSDTPERP", "64000");
        CopyFragment copy = openCopyTab();
        tap(id(() -> traderRow(copy, "Bob" + run), R.id.tv_btn));
        com.callalio.bz_futures.copy.view.fragment.FollowFragment follow =
                UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.FollowFragment.class);
        tap(follow.binding.switchButton);
        type(follow.binding.editFirst, "20");
        type(follow.binding.editThird, "50");
        confirmFollow(follow);
        UserSteps.child(follow(), com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class);
        start(me);
    }

    /** The list scrolled back to its top, where the header is. */
    private static void top(CopyFragment copy) {
        copy.binding.recyclerView.scrollToPosition(0);
        idle(300);
    }

    /** The copy header's "my copies" (a follower): my follows. */
    private FragmentActivity myCopies() {
        CopyFragment copy = openCopyTab();
        top(copy);
        UserSteps.tap(() -> copy.binding.recyclerView, main.getString(R.string.App_0329_E0));
        return follow();
    }

    /** The copy header's "my trading" (a trader): my trader page. */
    private FragmentActivity myTrading() {
        CopyFragment copy = openCopyTab();
        top(copy);
        // (the header's word, in the list: the page's tab above it may show the same word)
        UserSteps.tap(() -> copy.binding.recyclerView, main.getString(R.string.App_0329_E74));
        return follow();
    }

    /** The follow page's Follow, then the confirm popup's confirm. */
    private static void confirmFollow(com.callalio.bz_futures.copy.view.fragment.FollowFragment follow) {
        tap(follow.binding.textLabel3);
        tap(id(UserSteps::dialog, R.id.tv_confirm));
    }

    private static Supplier<View> screen(Activity activity) {
        return () -> activity.getWindow().getDecorView();
    }

    /** The Futures tab, then its copy-trading tab, with the traders listed. */
    private CopyFragment openCopyTab() {
        // the bottom bar's Futures item (the word "Futures" also stands on the Home page's market tabs)
        View futures = (View) main.findViewById(R.id.iv_home_4).getParent();
        // (tapped again, by way of the first tab, if the Futures page was still setting up its tabs:
        // it builds them again once the account's state answers, and a tap before that is lost; so is
        // a tap on the bottom bar while the freshly opened app still lays out its Home page)
        String copyWord = main.getString(R.string.Web_CopyTrading_0825_A38);
        await(() -> UserSteps.reach(futures)); // (the bar laid out: at times the freshly opened app has not yet)
        for (int tap = 0; tap < 10 && copyPage() == null; tap++) {
            if (tap > 0 || !showsWord(copyWord)) UserSteps.tap(futures);
            if (tap > 0 && showsWord(main.getString(R.string.App_0730_B1))) UserSteps.tap(screen(main), main.getString(R.string.App_0730_B1));
            for (int look = 0; look < 20 && !showsWord(copyWord); look++) idle(150);
            if (showsWord(copyWord)) UserSteps.tap(screen(main), copyWord);
            for (int look = 0; look < 20 && copyPage() == null; look++) idle(150);
        }
        CopyFragment c = await(this::copyPage);
        traderRow(c, "Bob" + run);
        return c;
    }

    private boolean showsWord(String word) {
        return texts(main.getWindow().getDecorView(), -1).contains(word);
    }

    /** A margin as the copy rows write it: the amount read as a double, rounded half up to 4 places (a tie may round down). */
    private static String asShown(java.math.BigDecimal amount) {
        return new java.math.BigDecimal(amount.doubleValue()).setScale(4, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The figure with this id that the test accepts, the page scrolled to it. */
    private static void figure(Activity screen, int id, java.util.function.Predicate<String> test) {
        await(() -> shown(screen, id, test));
    }

    /** Whether the figure with this id that the test accepts shows, the page scrolled to it. */
    private static boolean shown(Activity screen, int id, java.util.function.Predicate<String> test) {
        java.util.List<View> found = new java.util.ArrayList<>();
        UserSteps.collect(screen.getWindow().getDecorView(), v -> v.getId() == id && test.test(((android.widget.TextView) v).getText().toString()) && UserSteps.reach(v), found);
        return !found.isEmpty();
    }

    /** A uid as the copy screens show it. */
    private static String masked(String uid) {
        return uid.substring(0, 3) + "****" + uid.substring(uid.length() - 4);
    }

    /** The list row of this trader, the list swiped up (back to its top at its end) until it shows. */
    private static View traderRow(CopyFragment copy, String nick) {
        RecyclerView list = copy.binding.recyclerView;
        int[] pulls = {0};
        View name = await(() -> {
            java.util.List<View> found = new java.util.ArrayList<>();
            UserSteps.collect(list, v -> v instanceof android.widget.TextView && nick.contentEquals(((android.widget.TextView) v).getText()), found);
            if (!found.isEmpty()) return found.get(0);
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            else if (pulls[0]++ % 2 == 0) { // at the list's end a pull up loads its next page (past 20 traders)
                int[] at = new int[2];
                list.getLocationInWindow(at);
                float bottom = Math.min(at[1] + list.getHeight(), copy.requireActivity().getWindow().getDecorView().getHeight()) - 20;
                UserSteps.swipe(copy.requireActivity(), at[0] + list.getWidth() / 2f, bottom, bottom - 400);
            } else list.scrollToPosition(0);
            return null;
        });
        View row = name;
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The Copy of this trader's row, where the list has laid the row out (as it lies, not scrolled to). */
    private static android.widget.TextView copyButton(CopyFragment copy, String nick) {
        RecyclerView list = copy.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tv_name), copyWord = list.getChildAt(i).findViewById(R.id.tv_btn);
            if (name != null && nick.contentEquals(name.getText()) && copy.getString(R.string.Web_CopyTrading_0825_A36).contentEquals(copyWord.getText())) return copyWord;
        }
        return null;
    }

    private CopyFragment copyPage() {
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DrvTransactionMainFragment) {
                for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof CopyFragment && child.isVisible() && UserSteps.shows(child.getView())) {
                        return (CopyFragment) child;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void aCopysTakeProfitAndStopLossShowOnItsRowAndTheTakeProfitClosesIt() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        FragmentActivity mine = myCopies();
        tap(UserSteps.child(mine, CopySubmitFragment.class).binding.tabSellText);
        figure(mine, R.id.tv_tp_sl_v, "- / -"::equals);
        // the row's TP/SL opens the sheet at the copy's open price; a stop loss above it (a long) is refused with the sheet's message
        Supplier<View> tpSl = () -> find(screen(mine), v -> v.getId() == R.id.tv_tp_sl && mine.getString(R.string.Web_0107_C55).contentEquals(((android.widget.TextView) v).getText()));
        String entry = UserSteps.<android.widget.TextView>id(screen(mine), R.id.tv_open_v).getText().toString();
        tap(tpSl.get());
        String open = UserSteps.<android.widget.TextView>id(UserSteps::dialog, R.id.value_one).getText().toString();
        assertEquals(entry + " USDT", open);
        type(id(UserSteps::dialog, R.id.input_email), "65000");
        tap(id(UserSteps::dialog, R.id.submit_button));
        // (the app's alert bar, at the top of the screen above the sheet)
        await(() -> texts(mine.getWindow().getDecorView(), -1).contains(mine.getString(R.string.Web_0207_C03, open)));
        // in the sheet still open: take profit 70000, stop loss 60000; Confirm closes it and the row reads both
        type(id(UserSteps::dialog, R.id.input_code), "70000");
        EditText stopLoss = id(UserSteps::dialog, R.id.input_email);
        type(stopLoss, "60000");
        tap(id(UserSteps::dialog, R.id.submit_button));
        message(mine.getString(R.string.Web_0629_D20));
        await(() -> !UserSteps.shows(stopLoss));
        figure(mine, R.id.tv_tp_sl_v, t -> t.matches("70000(\\.0+)? / 60000(\\.0+)?"));
        // the last price passes the take profit: the copy leaves the list; Copy history lists it closed past 70000 with its profit
        CopyBench.moveMark(server, "BTCUSDTPERP", "70500");
        await(() -> !shown(mine, R.id.tv_lever, "20X"::equals));
        tap(screen(mine), mine.getString(R.string.App_0814_B93));
        // (the same open price: the open row shows it without trailing zeros, the history row at the price's decimals)
        figure(mine, R.id.tv_type_v, t -> new java.math.BigDecimal(t.replace(",", "")).compareTo(new java.math.BigDecimal(entry.replace(",", ""))) == 0);
        figure(mine, R.id.tv_price_v, t -> new java.math.BigDecimal(t.replace(",", "")).compareTo(new java.math.BigDecimal("70000")) >= 0);
        figure(mine, R.id.tv_num_v, t -> new java.math.BigDecimal(t.replace(",", "")).signum() > 0);
    }

    @Test
    public void theCopyOrderTabsListEachContractAndTheTradersLeadWhoseMarginTapOpensTheSheet() {
        // Bob trades isolated on his phone; I follow him, and he opens 10 BTC contracts long twice: two copies of 15
        CopyBench.ask(server, bob, "contract/changeMode", "instrument_id", "BTCUSDTPERP", "mode", "2");
        followBob();
        for (int fill = 0; fill < 2; fill++) CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        FragmentActivity mine = myCopies();
        CopySubmitFragment copies = UserSteps.child(mine, CopySubmitFragment.class);
        String btc = "BTCUSDT" + mine.getString(R.string.App_1028_B0);
        // Copy orders lists the two copies; Copy order beside it lists the contract once: both copies' size and margin
        tap(copies.binding.tabSellText);
        await(() -> reached(mine, R.id.tv_hold_num_v).equals(java.util.Arrays.asList("0.015", "0.015")));
        tap(copies.binding.priceText);
        figure(mine, R.id.tv_name, btc::equals);
        figure(mine, R.id.tv_hold_num_v, "0.030"::equals);
        String held = asShown(CopyBench.wallet(server, me, "follow", "USDT")[1]);
        figure(mine, R.id.tv_margin_v, held::equals);

        // Bob's page: Positions(1), his long on both tabs
        start(bob);
        FragmentActivity page = myTrading();
        UserSteps.word(screen(page), page.getString(R.string.Web_CopyTrading_0825_A43) + "(1)");
        CopySubmitFragment lead = UserSteps.child(page, CopySubmitFragment.class);
        tap(lead.binding.tabSellText);
        figure(page, R.id.tv_hold_num_v, "0.020"::equals);
        tap(lead.binding.priceText);
        figure(page, R.id.tv_name, btc::equals);
        java.math.BigDecimal margin = CopyBench.wallet(server, bob, "contract", "USDT")[1];
        java.math.BigDecimal free = CopyBench.wallet(server, bob, "contract", "USDT")[0];
        figure(page, R.id.tv_margin_v, asShown(margin)::equals);
        // its margin tapped opens the adjust-margin sheet, whose Available is his futures USDT that an added margin comes from
        tap(id(screen(page), R.id.ll_margin));
        UserSteps.word(UserSteps::dialog, free.setScale(4, java.math.RoundingMode.HALF_UP).toPlainString() + " USDT");
        // 25 USDT typed and confirmed: the sheet closes, the row's margin rises by 25, and the sheet opened again shows 25 less available
        type(find(UserSteps::dialog, v -> v instanceof EditText), "25");
        View confirm = UserSteps.tap(UserSteps::dialog, page.getString(R.string.App_Common_Confirm));
        await(() -> !UserSteps.shows(confirm));
        java.math.BigDecimal added = new java.math.BigDecimal("25");
        figure(page, R.id.tv_margin_v, asShown(margin.add(added))::equals);
        tap(id(screen(page), R.id.ll_margin));
        UserSteps.word(UserSteps::dialog, free.subtract(added).setScale(4, java.math.RoundingMode.HALF_UP).toPlainString() + " USDT");
    }

    @Test
    public void closingACopyOrderRowClosesEveryCopyOfThatContractAndLeavesTheOther() {
        // Bob opens 10 BTC contracts long twice and 100 ETH long: I hold two BTC copies and one ETH copy
        followBob();
        for (int fill = 0; fill < 2; fill++) CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "ETHUSDTPERP", "type", "1", "order_num", "100");
        FragmentActivity mine = myCopies();
        CopySubmitFragment copies = UserSteps.child(mine, CopySubmitFragment.class);
        String current = mine.getString(R.string.App_0814_B106);
        tap(copies.binding.tabSellText);
        UserSteps.word(screen(mine), current + "(3)");
        // Copy order: the BTC row (both copies) and the ETH row; the BTC row's Close, then the sheet's Confirm
        tap(copies.binding.priceText);
        figure(mine, R.id.tv_hold_num_v, "0.030"::equals);
        copyRow(mine, "ETH");
        tap(copyRow(mine, "BTC").findViewById(R.id.tv_close));
        tap(UserSteps.word(UserSteps::dialog, mine.getString(R.string.App_Common_Confirm)));
        await(() -> !shown(mine, R.id.tv_hold_num_v, "0.030"::equals));
        copyRow(mine, "ETH");
        // Copy orders: the ETH copy alone
        tap(copies.binding.tabSellText);
        UserSteps.word(screen(mine), current + "(1)");
        assertTrue(texts(mine.getWindow().getDecorView(), R.id.tv_name).stream().noneMatch(t -> t.startsWith("BTC")));
        copyRow(mine, "ETH");
    }

    @Test
    public void theTradersLeadRowsTakeATakeProfitAndStopLossAndCloseHisPositionsWithTheCopies() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "ETHUSDTPERP", "type", "1", "order_num", "100");
        start(bob);
        FragmentActivity page = myTrading();
        String positions = page.getString(R.string.Web_CopyTrading_0825_A43);
        UserSteps.word(screen(page), positions + "(2)");
        CopySubmitFragment lead = UserSteps.child(page, CopySubmitFragment.class);
        // his BTC row's TP/SL: take profit 70000, stop loss 60000; the row reads both
        tap(lead.binding.tabSellText);
        tap(copyRow(page, "BTC").findViewById(R.id.tv_tp_sl));
        type(id(UserSteps::dialog, R.id.input_code), "70000");
        EditText stopLoss = id(UserSteps::dialog, R.id.input_email);
        type(stopLoss, "60000");
        tap(id(UserSteps::dialog, R.id.submit_button));
        message(page.getString(R.string.Web_0629_D20));
        await(() -> !UserSteps.shows(stopLoss));
        figure(page, R.id.tv_tp_sl_v, t -> t.matches("70000(\\.0+)? / 60000(\\.0+)?"));
        // Copy order: his ETH row's Close closes his ETH position
        tap(lead.binding.priceText);
        tap(copyRow(page, "ETH").findViewById(R.id.tv_close));
        tap(UserSteps.word(UserSteps::dialog, page.getString(R.string.App_Common_Confirm)));
        UserSteps.word(screen(page), positions + "(1)");
        // Copy orders: his BTC row's Close
        tap(lead.binding.tabSellText);
        tap(copyRow(page, "BTC").findViewById(R.id.tv_close));
        tap(UserSteps.word(UserSteps::dialog, page.getString(R.string.App_Common_Confirm)));
        UserSteps.word(screen(page), positions + "(0)");
        // my copies closed with his positions: Copy history lists both
        start(me);
        FragmentActivity mine = myCopies();
        UserSteps.tap(screen(mine), mine.getString(R.string.App_0814_B93));
        figure(mine, R.id.tv_name, t -> t.startsWith("BTC"));
        figure(mine, R.id.tv_name, t -> t.startsWith("ETH"));
    }

    /** The texts of the views with this id, each as the page scrolled to it shows it. */
    private static java.util.List<String> reached(Activity screen, int id) {
        java.util.List<View> found = new java.util.ArrayList<>();
        UserSteps.collect(screen.getWindow().getDecorView(), v -> v.getId() == id && UserSteps.reach(v), found);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (View v : found) out.add(((android.widget.TextView) v).getText().toString());
        return out;
    }
}
