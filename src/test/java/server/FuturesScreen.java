package server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.startup.InitializationProvider;

import com.google.android.material.appbar.AppBarLayout;

import com.callalio.app.R;
import com.callalio.app.ui.SplashActivity;
import com.callalio.app.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Test helper for the futures area's screens, as a user works them: starts the app from the
 * launcher with an account signed in on the stand-in and opens the Futures tab; finds the views
 * that show on the screen, in its dialogs and its popup menus, by word or id; taps and types; waits
 * (the main looper running) for what the stand-in's answers and the feed bring. A view a user cannot
 * reach is neither found nor tapped: one 0 px wide or high, one under a dialog that shows (a sheet),
 * or one that lies outside the window once its page is scrolled as a finger scrolls it (the
 * collapsing header dragged, the list or scroll view scrolled to it).
 */
public final class FuturesScreen {

    private FuturesScreen() {
    }

    /** Signs the account in, starts the app from the launcher and taps the Futures tab; the main screen. */
    public static MainActivity openFuturesTab(ExchangeServer server, String account) {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.callalio.app.androidx-startup");
        // a fresh start of the app: a new event bus, with no screen of an earlier run listening
        // and no contract chosen in it
        try {
            java.lang.reflect.Field bus = me.goldze.mvvmhabit.bus.RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        FuturesBench.signIn(server, account);
        // (the splash is held until it goes on: its timer keeps only a weak reference to it)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        MainActivity main = (MainActivity) next();
        assertTrue(splash.isFinishing());
        tap((View) main.findViewById(R.id.iv_home_4).getParent());
        return main;
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new java.util.WeakHashMap<>();

    /** The screen the last tap started, once it has started. */
    public static Activity next() {
        Intent started = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            screens.put(screen.get(), screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tapped notification's intent reaching a single-task screen that is open: the system hands it to onNewIntent. */
    public static void deliver(Activity screen, Intent intent) {
        screens.get(screen).newIntent(intent);
        idle(500);
    }

    /** Taps a view that shows: the tap lands on it or on the row or button around it that takes taps. */
    public static void tap(View view) {
        assertNotNull("no such view", view);
        boolean reached = reachSoon(view);
        assertTrue("out of reach: " + describe(view) + " " + view.getWidth() + "x" + view.getHeight()
                + (covered(view) ? ", under a dialog" : ""), reached);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("takes no tap: " + describe(view), target.performClick());
        idle(300);
    }

    /** Taps the view showing this word (on top: dialogs, then menus, then the screen), once it shows. */
    public static void tap(Activity screen, String word) {
        tap(await(() -> find(screen, v -> v instanceof TextView && word.contentEquals(((TextView) v).getText()))));
    }

    /** Types into a field that shows. */
    public static void type(EditText field, String text) {
        assertTrue("out of reach: " + describe(field), reachSoon(field));
        field.requestFocus();
        field.setText(text);
        idle(300);
    }

    /** The first shown view that matches, looked for in the dialogs on screen, the menu on screen and the screen. */
    public static View find(Activity screen, Predicate<View> match) {
        for (View root : roots(screen)) {
            View found = find(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view with this id, in the dialogs, the menu and the screen. */
    public static <T extends View> T view(Activity screen, int id) {
        @SuppressWarnings("unchecked")
        T found = (T) find(screen, v -> v.getId() == id);
        return found;
    }

    /** Every view under root that matches and that a user can reach. */
    public static List<View> all(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        out.removeIf(v -> !reachable(v));
        return out;
    }

    /**
     * The view has a size and, scrolled into view as a finger scrolls its page, at least half its
     * height (and some of its width) lies inside the window.
     */
    public static boolean reachable(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || covered(view)) {
            return false;
        }
        if (!inWindow(view)) {
            scrollIntoView(view);
            idle(150);
        }
        return inWindow(view);
    }

    /**
     * Whether the view can be reached, waiting (5 s at most) while the app's progress spinner or a
     * pass of layout still holds it, as a user waits (CI once found the Futures tab out of reach
     * just as the main screen started).
     */
    private static boolean reachSoon(View view) {
        for (int i = 0; i < 50 && !reachable(view); i++) {
            idle(100);
        }
        return reachable(view);
    }

    /** A showing dialog's window lies over the view's window (a sheet is modal: what is under it takes no tap). */
    private static boolean covered(View view) {
        List<View> windows = windows(view);
        int at = windows.indexOf(view.getRootView());
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && windows.indexOf(d.getWindow().getDecorView()) > at) {
                return true;
            }
        }
        return false;
    }

    /** The windows on the screen, the bottom one first, as the window manager holds them. */
    private static List<View> windows(View any) {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                any.getContext().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
    }

    /** How many windows on the screen show a view that matches (a sheet opened twice shows in two). */
    public static int windowsShowing(Activity screen, Predicate<View> match) {
        int count = 0;
        for (View window : windows(screen.getWindow().getDecorView())) {
            List<View> found = new ArrayList<>();
            collect(window, v -> v.isShown() && match.test(v), found);
            count += found.isEmpty() ? 0 : 1;
        }
        return count;
    }

    /** At least half the view's height (and some of its width) lies inside the window as it is scrolled now. */
    public static boolean inWindow(View view) {
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen)) {
            return false;
        }
        int[] window = new int[2];
        view.getRootView().getLocationOnScreen(window);
        seen.offset(window[0], window[1]);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return seen.intersect(0, 0, screen.widthPixels, screen.heightPixels) && seen.width() > 0
                && seen.height() * 2 >= Math.min(view.getHeight(), 80);
    }

    /** Drags the collapsing header the view sits in (or under), then scrolls the lists and scroll views holding it. */
    private static void scrollIntoView(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof CoordinatorLayout) {
                CoordinatorLayout page = (CoordinatorLayout) child.getParent();
                for (int i = 0; i < page.getChildCount(); i++) {
                    if (page.getChildAt(i) instanceof AppBarLayout) {
                        dragHeader(page, (AppBarLayout) page.getChildAt(i), view);
                    }
                }
                break;
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    private static void dragHeader(CoordinatorLayout page, AppBarLayout header, View view) {
        Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
        page.offsetDescendantRectToMyCoords(view, at);
        int dy = at.bottom > page.getHeight() ? Math.min(at.bottom - page.getHeight(), at.top) : Math.min(at.top, 0);
        AppBarLayout.Behavior finger = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) header.getLayoutParams()).getBehavior();
        if (dy > 0) {
            finger.onNestedPreScroll(page, header, page, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
        } else if (dy < 0) {
            finger.onNestedScroll(page, header, page, 0, 0, 0, dy, ViewCompat.TYPE_TOUCH, new int[2]);
        }
    }

    /** The first view under root that matches and that a user can reach. */
    public static View find(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        for (View v : out) {
            if (reachable(v)) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View view, Predicate<View> match, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // what takes no room on screen (an empty list's placeholder rows) does not show
        if (view.getWidth() > 0 && view.getHeight() > 0 && match.test(view)) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), match, out);
        }
    }

    /** The windows on screen, the top one first. */
    public static List<View> roots(Activity screen) {
        List<View> roots = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // (the list holds a dialog once for each time it was shown)
            if (d.isShowing() && !roots.contains(d.getWindow().getDecorView())) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu != null && menu.isShowing()) {
            roots.add(menu.getContentView());
        }
        roots.add(screen.getWindow().getDecorView());
        return roots;
    }

    /** The in-app alert bar the app's messages show at the top of the content, if one shows. */
    public static String alert(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof TextView) {
                return ((TextView) content.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    /** Runs the main looper while the stand-in's answers and the feed's pushes arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            sleep(50);
        }
    }

    /**
     * A frame, as the phone draws one: each view on screen moves its scroll animation on (a pager
     * turning to the tab tapped, a list flung); the host draws no frames of its own.
     */
    private static void frame() {
        List<View> windows = new ArrayList<>();
        for (Activity screen : me.goldze.mvvmhabit.base.AppManager.getActivityStack()) {
            if (screen.getWindow() != null) {
                windows.add(screen.getWindow().getDecorView());
            }
        }
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                windows.add(d.getWindow().getDecorView());
            }
        }
        for (View window : windows) {
            scroll(window);
        }
    }

    private static void scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Waits (up to 30 s, the main looper running) until the value is there. */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while ((result == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame();
            sleep(50);
            result = value.get();
        }
        assertTrue("timed out", result != null && !Boolean.FALSE.equals(result));
        return result;
    }

    private static String describe(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
