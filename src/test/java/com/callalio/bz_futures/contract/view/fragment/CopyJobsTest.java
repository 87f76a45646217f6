package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.callalio.app.R;
import com.callalio.app.ui.activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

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
import java.util.function.Supplier;

import me.goldze.mvvmhabit.base.AppManager;
import server.CopyBench;
import server.ExchangeServer;

/**
 * The copy-trading jobs, driven from the Futures tab's copy-trading tab of the main screen against
 * the backend stand-in: the traders two other users became, following one, the copies of its trades.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class CopyJobsTest {
    private static ExchangeServer server;
    private static int run;

    private MainActivity main;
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

    /** Two users apply as traders on their own phones; this test's user signs in and opens the Futures tab. */
    @Before
    public void openFuturesTab() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        run++;
        alice = "alice" + run;
        bob = "bob" + run;
        CopyBench.ask(server, alice, "follow/v1/expert/expert_apply", "nickname", "Alice" + run, "desc", "Trend trader", "phone", "5550101");
        CopyBench.ask(server, bob, "follow/v1/expert/expert_apply", "nickname", "Bob" + run, "desc", "Scalper", "phone", "5550102");
        me = "copier" + run;
        start(me);
    }

    /** The account signs in and the app starts on the Futures tab. */
    private void start(String account) {
        CopyBench.signIn(server, account);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("bundle_position", 3)).setup().get();
        idle(1000);
    }

    @Test
    public void theCopyTabListsTradersSearchFindsOneAndTheDetailShowsItsFollowers() {
        // a third user follows Alice
        String carol = CopyBench.uid(server, "carol" + run);
        CopyBench.ask(server, "carol" + run, "follow/v1/follower/follower_reg");
        CopyBench.ask(server, "carol" + run, "follow/v1/follow/new_follow_setting", "expert_show_uid", CopyBench.uid(server, alice),
                "follow_margin_type", "1", "follow_margin", "50", "leverage", "10", "posi_type", "1", "follow_expert", "2");
        CopyFragment copy = openCopyTab();
        assertTrue(names(copy).contains("Alice" + run));

        // the header's search icon opens the search page; typing a name lists the traders it matches
        app.databinding.ContractPageBinding header = androidx.databinding.DataBindingUtil.getBinding(
                ((ViewGroup) copy.getExpertAdapter().getHeaderLayout()).getChildAt(0));
        assertTrue(header.rightImage.performClick());
        androidx.fragment.app.FragmentActivity search = follow();
        child(search, com.callalio.bz_futures.copy.view.fragment.CopySearchFragment.class).binding.searchInput.setText("bob" + run);
        await(() -> texts(search.getWindow().getDecorView(), R.id.tv_name).equals(java.util.Arrays.asList("Bob" + run)));

        // tapping Alice's row opens her detail: the overview and, in the followers tab, the user who follows her
        assertTrue(traderRow(copy, "Alice" + run).performClick());
        androidx.fragment.app.FragmentActivity detail = follow();
        com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel trader =
                child(detail, com.callalio.bz_futures.copy.view.fragment.TraderDetailFragment.class).viewModel;
        await(() -> "1".equals(trader.getFollowers().get()));
        assertEquals("Alice" + run, trader.getNickName().get());
        assertEquals("Trend trader", trader.getDescription().get());
        await(() -> texts(detail.getWindow().getDecorView(), R.id.tv_uid_v).contains(masked(carol)));
    }

    /** The list row (a RecyclerView's child) holding a text view of this id with this text. */
    private static View row(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        find(root, id, text, found);
        assertEquals(1, found.size());
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void find(View view, int id, String text, List<View> out) {
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, text, out);
        }
    }

    @Test
    public void followingATraderSavesTheSettingsAndOpensMyFollows() {
        CopyFragment copy = openCopyTab();
        // the row's follow button opens the follow page for Bob
        assertTrue(traderRow(copy, "Bob" + run).findViewById(R.id.tv_btn).performClick());
        androidx.fragment.app.FragmentActivity page = follow();
        com.callalio.bz_futures.copy.view.fragment.FollowFragment follow = child(page, com.callalio.bz_futures.copy.view.fragment.FollowFragment.class);
        com.callalio.bz_futures.copy.viewmodel.CopyFollowViewModel form = follow.viewModel;
        // custom settings instead of the trader's own
        follow.binding.switchButton.setChecked(false);
        idle(300);

        // a margin per copy under the 10 USDT floor is refused with the code's message
        form.getFollowMargin().set("5");
        form.getLeverageValue().set("20");
        form.getStopLossText().set("30%");
        confirmFollow(form);
        assertMessage(app.network2.ErrorMessages.translate("100001"));

        // 50 USDT a copy at 20x with a 30% stop loss: saved, and my follows open
        form.getFollowMargin().set("50");
        confirmFollow(form);
        androidx.fragment.app.FragmentActivity mine = follow();
        child(mine, com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class);
        String saved = new com.google.gson.Gson().toJson(CopyBench.ask(server, me, "follow/v1/follower/follower_follow_setting",
                "expert_show_uid", CopyBench.uid(server, bob)));
        assertTrue(saved, saved.contains("\"follow_margin\":50.0") && saved.contains("\"leverage\":20") && saved.contains("\"stop_loss\":30"));
    }

    @Test
    public void aFollowedTradersNewPositionIsCopiedIntoMyCopyPositions() {
        followBob();
        // Bob opens 10 BTC contracts long; my copy takes 50 USDT at 10x: 7 contracts
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        androidx.fragment.app.FragmentActivity mine = myCopies();
        // the first page of my follows: its positions list (it opens on the plan orders)
        child(mine, CopySubmitFragment.class).viewModel.showCurrentCommand.execute();
        await(() -> texts(mine.getWindow().getDecorView(), R.id.tv_lever).contains("10X"));
        assertTrue(texts(mine.getWindow().getDecorView(), R.id.tv_hold_num_v).contains("0.007")); // 7 contracts of 0.001 BTC
        assertTrue(CopyBench.wallet(server, me, "follow", "USDT")[1].signum() > 0); // the copy's margin held
    }

    @Test
    public void stoppingToFollowClosesTheCopiesAndEmptiesMyTraders() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        androidx.fragment.app.FragmentActivity mine = myCopies();
        // my traders lists Bob; cancelling and confirming stops the follow
        child(mine, com.callalio.bz_futures.copy.view.fragment.MyFollowFragment.class).viewModel.getOpenTraderListCommand().execute();
        androidx.fragment.app.FragmentActivity traders = follow();
        await(() -> texts(traders.getWindow().getDecorView(), R.id.tv_name).contains("Bob" + run));
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(row(traders.getWindow().getDecorView(), R.id.tv_name, "Bob" + run).findViewById(R.id.tv_cancel).performClick());
        android.app.Dialog ask = await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d != before && d.findViewById(R.id.tv_btn) != null ? d : null;
        });
        assertTrue(ask.findViewById(R.id.tv_btn).performClick());
        await(() -> !texts(traders.getWindow().getDecorView(), R.id.tv_name).contains("Bob" + run));
        // the copy closed: no margin held, the follow account back to its funds less the fees
        assertEquals(0, CopyBench.wallet(server, me, "follow", "USDT")[1].signum());
        String left = new com.google.gson.Gson().toJson(CopyBench.ask(server, me, "follow/v1/follower/my_expert_list"));
        assertTrue(left, left.contains("\"list\":[]"));
    }

    @Test
    public void applyingAsATraderThenEditingTheProfile() {
        CopyFragment copy = openCopyTab();
        // "become a trader": the terms page; ticking the agreement and submitting opens the profile form
        copy.viewModel.getFollowCommand().execute();
        androidx.fragment.app.FragmentActivity terms = follow();
        ApplyTraderFragment agreement = child(terms, ApplyTraderFragment.class);
        agreement.binding.mCheckBox.setChecked(true);
        assertTrue(agreement.binding.mPrimaryText.performClick());
        androidx.fragment.app.FragmentActivity form = follow();
        com.callalio.bz_futures.copy.viewmodel.CopyProfileViewModel profile =
                child(form, com.callalio.bz_futures.copy.view.fragment.TraderEditFragment.class).viewModel;
        // without a phone number the form cannot be sent
        profile.getNickname().set("Dana" + run);
        profile.getDesc().set("Swing trades on BTC");
        profile.refreshSubmitState();
        assertEquals(false, profile.getCanSubmit().get());
        profile.getPhone().set("5550199");
        profile.refreshSubmitState();
        assertTrue(profile.getCanSubmit().get());
        profile.getSubmitCommand().execute();
        child(follow(), com.callalio.bz_futures.copy.view.fragment.TraderResultFragment.class);
        assertTrue(new com.google.gson.Gson().toJson(CopyBench.ask(server, bob, "follow/v1/expert/expert_list")).contains("Dana" + run));

        // now a trader: my copy trading opens the trader page, whose edit opens the form filled with the profile
        start(me);
        androidx.fragment.app.FragmentActivity page = myCopies();
        child(page, com.callalio.bz_futures.copy.view.fragment.MyTraderFragment.class).viewModel.getEditTraderCommand().execute();
        androidx.fragment.app.FragmentActivity edit = follow();
        com.callalio.bz_futures.copy.viewmodel.CopyProfileViewModel again =
                child(edit, com.callalio.bz_futures.copy.view.fragment.TraderEditFragment.class).viewModel;
        await(() -> ("Dana" + run).equals(again.getNickname().get()));
        again.getDesc().set("Swing and trend trades");
        again.getSubmitCommand().execute();
        child(follow(), com.callalio.bz_futures.copy.view.fragment.TraderResultFragment.class);
        String detail = new com.google.gson.Gson().toJson(CopyBench.ask(server, bob, "follow/v1/expert/expert_detail",
                "expert_show_uid", CopyBench.uid(server, me)));
        assertTrue(detail, detail.contains("Swing and trend trades"));
    }

    @Test
    public void aProfitableCopyPaysTheTraderItsShareListedInProfitShareAndBonusHistory() {
        followBob();
        CopyBench.ask(server, bob, "contract/marketPriceOpenPosition", "instrument_id", "BTCUSDTPERP", "type", "1", "order_num", "10");
        CopyBench.moveMark(server, "BTCUSDTPERP", "70000");
        CopyBench.ask(server, bob, "contract/marketPriceClosePosition", "instrument_id", "BTCUSDTPERP", "type", "3", "order_num", "10");
        // Bob's trader page: the profit share tab lists my uid with the share I paid
        start(bob);
        androidx.fragment.app.FragmentActivity page = myCopies();
        String uid = masked(CopyBench.uid(server, me));
        await(() -> texts(page.getWindow().getDecorView(), R.id.tv_uid).contains(uid));
        // 7 contracts from 64000 to 70000: 42 USDT profit, 10% of it shared
        assertTrue(texts(page.getWindow().getDecorView(), R.id.tv_margin).stream().anyMatch(t -> t.startsWith("4.2")));
        // the bonus history lists the share received
        child(page, com.callalio.bz_futures.copy.view.fragment.MyTraderFragment.class).viewModel.getCopyTraderRewardRegulationCommand().execute();
        androidx.fragment.app.FragmentActivity bonus = follow();
        await(() -> texts(bonus.getWindow().getDecorView(), R.id.tv_num).stream().anyMatch(t -> t.startsWith("+4.2")));
    }

    /** I put 200 USDT into my follow account and follow Bob with 50 USDT a copy at 10x (as the follow page saves it). */
    private void followBob() {
        CopyBench.fund(server, me, "200");
        CopyBench.ask(server, me, "follow/v1/follower/follower_reg");
        CopyBench.ask(server, me, "follow/v1/follow/new_follow_setting", "expert_show_uid", CopyBench.uid(server, bob),
                "follow_margin_type", "1", "follow_margin", "50", "leverage", "10", "posi_type", "1", "follow_expert", "2");
        CopyBench.moveMark(server, "BTCUSDTPERP", "64000");
    }

    /** The copy tab's "my copy trading" button: my follows (a follower) or my trader page (a trader). */
    private androidx.fragment.app.FragmentActivity myCopies() {
        CopyFragment copy = openCopyTab();
        copy.viewModel.getMyFollowCommand().execute();
        return follow();
    }

    /** The follow page's button, then the confirm popup's confirm. */
    private static void confirmFollow(com.callalio.bz_futures.copy.viewmodel.CopyFollowViewModel form) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        form.getConfirmCommand().execute();
        android.app.Dialog popup = await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d != before && d.findViewById(R.id.tv_confirm) != null ? d : null;
        });
        assertTrue(popup.findViewById(R.id.tv_confirm).performClick());
        idle(500);
    }

    /** The app's message (an alert bar on a screen, or a toast) with this text. */
    private static void assertMessage(String text) {
        await(() -> {
            if (org.robolectric.shadows.ShadowToast.showedToast(text)) return true;
            for (android.app.Activity a : AppManager.getActivityStack()) {
                if (texts(a.getWindow().getDecorView(), -1).contains(text)) return true;
            }
            return false;
        });
    }

    private CopyFragment openCopyTab() {
        CommonTabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // (tapped again, by way of the first tab, if the Futures page was still setting up its tabs:
        // it builds them again once the account's state answers, and a tap before that is lost)
        for (int tap = 0; tap < 10 && copyPage() == null; tap++) {
            if (tap > 0) assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick());
            assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick());
            for (int look = 0; look < 20 && copyPage() == null; look++) idle(150);
        }
        CopyFragment c = await(this::copyPage);
        await(() -> names(c).contains("Bob" + run));
        return c;
    }

    /** A uid as the copy screens show it. */
    private static String masked(String uid) {
        return uid.substring(0, 3) + "****" + uid.substring(uid.length() - 4);
    }

    /** The traders the copy tab's list holds (more than fit on the screen). */
    private static List<String> names(CopyFragment copy) {
        List<String> out = new ArrayList<>();
        for (com.callalio.bz_futures.copy.data.model.ExpertDetailData e : copy.getExpertAdapter().getData()) out.add(e.getNick_name());
        return out;
    }

    /** The list row of this trader, scrolled into view. */
    private static View traderRow(CopyFragment copy, String nick) {
        int at = names(copy).indexOf(nick) + copy.getExpertAdapter().getHeaderLayoutCount();
        RecyclerView list = copy.binding.recyclerView;
        list.scrollToPosition(at);
        await(() -> texts(list, R.id.tv_name).contains(nick));
        return row(list, R.id.tv_name, nick);
    }

    private CopyFragment copyPage() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DrvTransactionMainFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof CopyFragment && child.isVisible()) {
                        return (CopyFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /** Opens the activity the app started last. */
    private static androidx.fragment.app.FragmentActivity follow() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends androidx.fragment.app.FragmentActivity> type =
                    (Class<? extends androidx.fragment.app.FragmentActivity>) Class.forName(started.getComponent().getClassName());
            androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(type, started).setup().get();
            idle(1000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of this class inside the screen, at any depth. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        List<Fragment> queue = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) {
                return (T) f;
            }
            if (f.isAdded()) {
                queue.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the shown views with this id under a view. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((id == -1 || view.getId() == id) && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** Runs the main looper while the stand-in's answers arrive. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    private static void await(BooleanSupplier done) {
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
            result = value.get();
        }
        assertNotNull("timed out", result);
        return result;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
