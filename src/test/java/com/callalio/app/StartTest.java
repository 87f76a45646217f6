/*
 * Drives the app's start under Robolectric against a local ExchangeServer that lives for the whole
 * class: a launcher or view intent opens SplashActivity, follow lets its timer run and builds
 * whichever activity it started, and the tests then click tabs, buttons and popup rows.
 * Robolectric records started activities without launching them, so each next screen is built from
 * the recorded intent, and the main looper is idled by fixed amounts or by waitFor until a
 * condition holds. Other tests open single fragments in ContainerActivity to check the binding
 * each screen gets, and shot saves a PNG of screens reached.
 */
package com.callalio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;

import com.callalio.app.app.AppGlobals;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.MainActivity;
import com.callalio.app.ui.activity.SecondActivity;
import com.callalio.app.ui.fragment.AssetFragment;
import com.callalio.app.ui.fragment.IndexFragment;
import com.callalio.app.ui.fragment.TradeFragment;
import com.callalio.app.ui.fragment.main.ExploreFragment;
import com.callalio.app.ui.fragment.main.MineFragment;
import com.callalio.app.ui.fragment.dual.DualInfoFragment;
import com.callalio.app.ui.fragment.fund.FundSearchFragment;
import com.callalio.app.ui.fragment.main.SecondIndexFragment;
import com.callalio.app.ui.fragment.manager.SpecialDetailFragment;
import com.callalio.app.ui.fragment.otc.EpayTransferFragment;
import com.callalio.app.ui.fragment.pay.WarnFragment;
import com.callalio.app.ui.fragment.set.ValuationFragment;
import com.callalio.app.ui.fragment.bonus.DftHisFragment;
import com.callalio.app.ui.fragment.dual.DoubleMainFragment;
import com.callalio.app.ui.fragment.fund.FundDetailFragment;
import com.callalio.app.ui.fragment.fund.FundMainFragment;
import com.callalio.app.ui.fragment.manager.RegularLogFragment;
import com.callalio.app.ui.fragment.open.TorteVoMainFragment;
import com.callalio.app.ui.fragment.oppo.OppoAssetDetailFragment;
import com.callalio.app.ui.fragment.otc.AddAdFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.bz_futures.copy.view.fragment.MyTraderListFragment;
import com.callalio.bz_futures.contract.view.fragment.DrvTransactionMainFragment;
import com.callalio.bz_trade.view.fragment.TransactionFragment;

import app.databinding.DualInvestBinding;
import app.databinding.FragmentBinding;
import app.databinding.FragmentFundSearchBinding;
import app.databinding.ListBinding2;
import app.databinding.SummaryRowBinding;
import app.databinding.TabPagerBinding1;
import app.storage.SpUtils;

import me.goldze.mvvmhabit.base.ContainerActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import server.ExchangeServer;

/**
 * The start path: launcher -> splash (app data from the backend stand-in) -> the main screen and its
 * five tabs, a tab picked by the "bundle_position" extra, and a deep link that the splash keeps for the
 * main screen to route. Writes a PNG of each screen it
 * reaches to target/screens/ (the README's start command: mvn -B test -Dtest=StartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Index i is the fragment class expected at tab position i of MainActivity; TAB_ICONS is
     * parallel to it.
     */
    private static final Class<?>[] TABS = {IndexFragment.class, TradeFragment.class,
            TransactionFragment.class, DrvTransactionMainFragment.class, AssetFragment.class};
    private static final int[] TAB_ICONS = {R.id.iv_home_1, R.id.iv_home_2, R.id.iv_home_3,
            R.id.iv_home_4, R.id.iv_home_5};
    /**
     * One server for all tests in the class, started once before them and shut down once after
     * them.
     */
    private static ExchangeServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExchangeServer();
        server.start();
        // Publishes the server's URL under the sp_envi_domain system property before any test
        // builds an activity.
        System.setProperty("sp_envi_domain", server.url());
    }

    /** Robolectric does not create the manifest's providers; androidx.startup starts WorkManager. */
    @Before
    public void startProviders() {
        // The authority string must match the one the provider is registered under for it to be
        // set up.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void launcherSplashGoesOnToTheMainScreenAndEveryTabOpens() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shot(splash, "splash");
        // follow returns only once the splash has started MainActivity, and by then the splash
        // itself must be finishing.
        MainActivity main = follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        for (int i = 0; i < TABS.length; i++) {
            // a tab button holds the tab's icon
            assertTrue(((View) main.findViewById(TAB_ICONS[i]).getParent()).performClick());
            // The 500 ms idle lets the fragment transaction for the clicked tab run before the
            // check.
            idle();
            assertShown(main, i);
            shot(main, "main_tab" + i);
        }
    }

    @Test
    public void secondModeSplashGoesOnToTheSecondScreenAndEveryTabOpens() throws Exception {
        // With the sp_second flag on, the splash is expected to start SecondActivity, which has
        // four tabs driven by the first four TAB_ICONS ids.
        SpUtils.getDefault().putBoolean("sp_second", true);
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        SecondActivity second = follow(SecondActivity.class);
        Class<?>[] tabs = {SecondIndexFragment.class, TradeFragment.class, ExploreFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(((View) second.findViewById(TAB_ICONS[i]).getParent()).performClick());
            idle();
            assertEquals(tabs[i], shownFragment(second).getClass());
            shot(second, "second_tab" + i);
        }
    }

    @Test
    public void bundlePositionSelectsTheTab() {
        // Position 4 is AssetFragment in TABS, and only its icon should end up selected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("bundle_position", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertShown(main, 4);
        assertTrue(main.findViewById(TAB_ICONS[4]).isSelected());
        assertFalse(main.findViewById(TAB_ICONS[0]).isSelected());
    }

    @Test
    public void futuresMoreButtonOpensItsMenuAndAMenuActionClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bundle_position", 3)).setup().get();
        idle();
        View futures = shownFragment(main).getView();
        // The futures screen shows one of two headers; the more button is hy_icon_a when
        // hy_container is visible, and hy_icon_b otherwise.
        View more = futures.findViewById(R.id.hy_container).getVisibility() == View.VISIBLE
                ? futures.findViewById(R.id.hy_icon_a) : futures.findViewById(R.id.hy_icon_b);
        assertTrue(more.performClick());
        // The popup may fill its rows only after a server reply, so this waits until it is showing
        // and holds a view with a click listener.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && firstClickable(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()) != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(firstClickable(menu.getContentView()).performClick());
        // Clicking a menu row must dismiss the popup; waiting lets any posted dismiss run.
        waitFor(() -> !menu.isShowing());
        assertFalse(menu.isShowing());
    }

    /**
     * Depth-first search in child order: a view with a click listener is returned before any of
     * its children are searched, and null means no view in the subtree has one.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void deepLinkIsKeptBySplashAndRoutedByTheMainScreen() throws Exception {
        // The action names TradeFragment, which is TABS[1], so the main screen must end on tab 1.
        String url = "exchange://jump/splash?action=TradeFragment&position=0";
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        MainActivity main = follow(MainActivity.class);
        assertShown(main, 1);
        // Routing the link clears AppGlobals.deepLinkUrl to an empty string.
        assertEquals("", AppGlobals.deepLinkUrl);
        // a web link carries the app link in its android_url parameter
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.example/open?android_url=" + Uri.encode(url)))).setup();
        // This splash is not followed to the main screen, so the link read from the encoded
        // android_url parameter is still held, decoded back to the app URL.
        assertEquals(url, AppGlobals.deepLinkUrl);
    }

    @Test
    public void screensGetTheBindingsTheirCodeReads() {
        // Each check names the generated binding class the screen's layout must produce.
        assertTrue(open(ValuationFragment.class) instanceof ListBinding2);
        assertTrue(open(WarnFragment.class) instanceof SummaryRowBinding);
        assertTrue(open(FundSearchFragment.class) instanceof FragmentFundSearchBinding);
        assertTrue(open(EpayTransferFragment.class) instanceof TabPagerBinding1);
        assertTrue(open(DualInfoFragment.class) instanceof DualInvestBinding);
        assertTrue(open(SpecialDetailFragment.class) instanceof FragmentBinding);
    }

    @Test
    public void screensOpenWithTheParentsAndBindingsTheirCodeCasts() {
        // each threw on open: a status bar or wheel under another parent than the one its code casts
        // the layout params to, a binding or view model of another type than it casts, a date pattern
        for (Class<? extends Fragment> screen : Arrays.asList(OtcFragment.class, FundDetailFragment.class,
                AddAdFragment.class, FundMainFragment.class, DoubleMainFragment.class, TorteVoMainFragment.class,
                OppoAssetDetailFragment.class, MyTraderListFragment.class,
                DftHisFragment.class, RegularLogFragment.class)) {
            // The simple class name is the failure message, so a screen whose view has no binding
            // is named.
            assertNotNull(screen.getSimpleName(), open(screen));
        }
    }

    /** Opens a fragment the way the app's view models do, and returns its layout's binding. */
    private static ViewDataBinding open(Class<? extends Fragment> fragment) {
        // ContainerActivity picks the fragment by class name from the FRAGMENT extra;
        // bundle_string is also set to "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getName()).putExtra("bundle_string", "1");
        FragmentActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        idle();
        // Reads the binding attached to the shown fragment's root view; it is null when that view
        // has no data binding.
        return DataBindingUtil.getBinding(shownFragment(activity).getView());
    }

    /** Lets the splash time run out and opens the screen it started. */
    private static <T extends Activity> T follow(Class<T> next) {
        // Four seconds of looper time let the splash's timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, while the peek above only looks at
        // it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(next.getName(), started.getComponent().getClassName());
        // The started intent is built into a real activity, since Robolectric only records the
        // start.
        T activity = Robolectric.buildActivity(next, started).setup().get();
        idle();
        return activity;
    }

    /** The tab shown is the one asked for, and its fragment has its view. */
    private static void assertShown(MainActivity main, int tab) {
        // Both the tab index the activity reports and the fragment class shown must match TABS.
        assertEquals(tab, main.getCurrentTab());
        assertEquals(TABS[tab], shownFragment(main).getClass());
    }

    /** The one tab fragment added and not hidden; it has its view. */
    private static Fragment shownFragment(FragmentActivity activity) {
        // The last fragment that is added, not hidden and has a view wins; none found fails the
        // assertion.
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                shown = f;
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Idles the main looper, real time passing for the stand-in's answers, until the condition holds (at most 30 s); the caller asserts it. */
    private static void waitFor(java.util.function.BooleanSupplier holds) {
        try {
            // Up to 300 rounds of 100 ms real sleep plus 100 ms of looper time, about 30 s in
            // total; it stops as soon as the condition holds and leaves the final check to the
            // caller.
            for (int i = 0; i < 300 && !holds.getAsBoolean(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } catch (InterruptedException e) {
            // An interrupt ends the test as a failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // A fixed 500 ms of looper time runs posted work and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws the window's decor view into a PNG under target/screens/. */
    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, so 1080 by 1920 is used for the
        // bitmap instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // compress returns false when the PNG could not be written, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
