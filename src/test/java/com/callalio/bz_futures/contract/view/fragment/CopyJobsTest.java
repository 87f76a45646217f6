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
        CopyBench.signIn(server, me);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("bundle_position", 3)).setup().get();
        idle(1000);
    }

    @Test
    public void theCopyTabListsTheTradersAndSearchFindsOneByName() {
        CopyFragment copy = openCopyTab();
        await(() -> texts(copy.getView(), R.id.tv_name).contains("Bob" + run));
        assertTrue(texts(copy.getView(), R.id.tv_name).contains("Alice" + run));

        // the header's search icon opens the search page; typing a name lists the traders it matches
        app.databinding.ContractPageBinding header = androidx.databinding.DataBindingUtil.getBinding(
                ((ViewGroup) copy.getExpertAdapter().getHeaderLayout()).getChildAt(0));
        assertTrue(header.rightImage.performClick());
        androidx.fragment.app.FragmentActivity search = follow();
        child(search, com.callalio.bz_futures.copy.view.fragment.CopySearchFragment.class).binding.searchInput.setText("bob" + run);
        await(() -> texts(search.getWindow().getDecorView(), R.id.tv_name).equals(java.util.Arrays.asList("Bob" + run)));
    }

    private CopyFragment openCopyTab() {
        CommonTabLayout tabs = main.findViewById(R.id.main_tab_layout);
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick());
        return await(this::copyPage);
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
        if (view.getId() == id && view instanceof TextView) {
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
        long end = System.currentTimeMillis() + 15000;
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
