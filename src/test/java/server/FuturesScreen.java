package server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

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
 * (the main looper running) for what the stand-in's answers and the feed bring.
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

    /** The screen the last tap started, once it has started. */
    public static Activity next() {
        Intent started = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view that shows: the tap lands on it or on the row or button around it that takes taps. */
    public static void tap(View view) {
        assertNotNull("no such view", view);
        assertTrue("not shown: " + describe(view), view.isShown());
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
        assertTrue("not shown: " + describe(field), field.isShown());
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

    /** Every shown view under root that matches. */
    public static List<View> all(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        return out;
    }

    public static View find(View root, Predicate<View> match) {
        List<View> out = all(root, match);
        return out.isEmpty() ? null : out.get(0);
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
            if (d.isShowing()) {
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
            sleep(50);
        }
    }

    /** Waits (up to 30 s, the main looper running) until the value is there. */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        T result = value.get();
        while ((result == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
