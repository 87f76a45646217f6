package com.callalio.bz_futures.contract.view.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.goldze.mvvmhabit.base.AppManager;

/**
 * What a user does on the options and copy screens: looks for a view that shows (its word or id),
 * taps it, types into a shown field, and reads the screen, the main looper running while the
 * stand-in answers (up to 30 s).
 */
final class UserSteps {

    private UserSteps() {
    }

    /** The view is on the screen: attached, visible up its parents, not 0 px, and wholly in sight (not cut off by its parents) inside its window. */
    static boolean shows(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return false;
        android.graphics.Rect seen = new android.graphics.Rect();
        View window = view.getRootView();
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight()
                && new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight()).contains(seen);
    }

    /** The view's lists and pages scrolled to it, as a finger scrolls them; whether it then shows. */
    static boolean reach(View view) {
        if (view == null) return false;
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return shows(view);
    }

    /** Taps a view that shows. */
    static <T extends View> T tap(T view) {
        assertTrue("not shown: " + view, reach(view));
        return press(view);
    }

    /** The tap taken by the view (the finger on it, or on a view inside it that shows). */
    private static <T extends View> T press(T view) {
        assertTrue("disabled: " + view, view.isEnabled());
        View window = view.getRootView();
        boolean handled = view.performClick();
        assertTrue("nothing takes the tap: " + view, handled || view.isClickable());
        frames(window);
        idle(300);
        return view;
    }

    /** The screen drawn frame by frame for a moment, as the device does, so that a page the tap turns to scrolls into place. */
    static void frames(View window) {
        if (window.getWidth() == 0 || window.getHeight() == 0) return;
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            window.draw(canvas);
        }
    }

    /** Taps the word, which shows: the tap lands on the word's view or the nearest clickable view round it (a row taller than the screen). */
    static View tap(Supplier<View> root, String word) {
        View view = word(root, word);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return press(view);
    }

    /** A finger laid on the screen at (x, y) and drawn up or down to toY, as a swipe (the window's coordinates). */
    static void swipe(Activity screen, float x, float y, float toY) {
        View window = screen.getWindow().getDecorView();
        long start = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 30, android.view.MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 330, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        idle(500);
    }

    /** Types into a field that shows. */
    static void type(EditText field, String text) {
        assertTrue("not shown: " + field, reach(field));
        field.requestFocus();
        field.setText(text);
        idle(100);
    }

    /** The first shown view under root that the test accepts, waited for. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Supplier<View> root, Predicate<View> test) {
        return (T) await(() -> {
            List<View> found = new ArrayList<>();
            collect(root.get(), v -> test.test(v) && reach(v), found);
            return found.isEmpty() ? null : found.get(0);
        });
    }

    /** The shown text view under root with this word. */
    static TextView word(Supplier<View> root, String word) {
        return find(root, v -> v instanceof TextView && word.contentEquals(((TextView) v).getText()));
    }

    /** The shown view under root with this id. */
    static <T extends View> T id(Supplier<View> root, int id) {
        return find(root, v -> v.getId() == id);
    }

    /** The texts of the shown text views under root with this id (any id: -1). */
    static List<String> texts(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && (id == -1 || v.getId() == id), found);
        List<String> out = new ArrayList<>();
        for (View v : found) out.add(((TextView) v).getText().toString());
        return out;
    }

    static void collect(View view, Predicate<View> test, List<View> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (test.test(view) && shows(view)) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), test, out);
        }
    }

    /** The dialog on top (a popup or a confirmation): the last shown that still shows. */
    static View dialog() {
        return await(() -> {
            List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
            }
            return null;
        });
    }

    /** The window in front: the dialog over the screen on top shown last that still shows, or, when no dialog covers it, that screen. */
    static View front() {
        Activity top = AppManager.getAppManager().currentActivity();
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) owner = ((android.content.ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (owner == top || !(owner instanceof Activity))) return shown.get(i).getWindow().getDecorView();
        }
        return top == null ? null : top.getWindow().getDecorView();
    }

    /** The app's message with this text on the window in front (a dialog, or the alert bar over the screen), or the last toast. */
    static void message(String text) {
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())) || front() != null && texts(front(), -1).contains(text));
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.WeakHashMap<>();

    /** The user leaves the app (Home) and comes back to this screen. */
    static void leaveAndComeBack(Activity screen) {
        org.robolectric.android.controller.ActivityController<?> controller = screens.get(screen);
        controller.pause().stop();
        idle(300);
        controller.restart().start().resume();
        idle(1000);
    }

    /** The user turns the phone: the screen is made again from its saved state. */
    static FragmentActivity turn(Activity screen) {
        org.robolectric.android.controller.ActivityController<?> controller = screens.remove(screen);
        controller.recreate();
        screens.put(controller.get(), controller);
        idle(1000);
        return (FragmentActivity) controller.get();
    }

    /**
     * A fresh start of the app (a new process): a new event bus, with no screen of an earlier start
     * listening on it, as FuturesScreen.openFuturesTab does.
     */
    static void freshBus() {
        try {
            java.lang.reflect.Field bus = me.goldze.mvvmhabit.bus.RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the app started last, as the system would. */
    static FragmentActivity follow() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(started.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(type, started).setup();
            screens.put(controller.get(), controller);
            idle(1000);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's fragment of this class (its views are looked up through its binding). */
    @SuppressWarnings("unchecked")
    static <T extends androidx.fragment.app.Fragment> T child(FragmentActivity activity, Class<T> type) {
        return await(() -> {
            List<androidx.fragment.app.Fragment> queue = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            while (!queue.isEmpty()) {
                androidx.fragment.app.Fragment f = queue.remove(0);
                if (type.isInstance(f) && f.getView() != null) return (T) f;
                if (f.isAdded()) queue.addAll(f.getChildFragmentManager().getFragments());
            }
            return null;
        });
    }

    /** Runs the main looper while the stand-in's answers arrive. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
    }

    static void await(BooleanSupplier done) {
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    static <T> T await(Supplier<T> value) {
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
