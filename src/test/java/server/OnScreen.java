package server;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/** What a user's finger reaches on the screen, for the markets, spot, margin and indicator tests. */
public final class OnScreen {
    private OnScreen() {
    }

    /**
     * The view as a user reaches it: its scrolling parents scrolled, as a finger scrolls them, until it is in sight;
     * null when it has no size or its middle lies outside the window (or is cut off by its parents).
     */
    public static View reach(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // a collapsing header (an app bar over a page) dragged up or down, as a finger drags it, until the view is in sight
        for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (!(p instanceof AppBarLayout) || !(p.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)
                    || !(((CoordinatorLayout.LayoutParams) p.getLayoutParams()).getBehavior() instanceof AppBarLayout.Behavior)) continue;
            AppBarLayout.Behavior drag = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) p.getLayoutParams()).getBehavior();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int height = view.getRootView().getHeight(), middle = at[1] + view.getHeight() / 2;
            int by = middle > height * 3 / 4 || middle < height / 8 ? height / 2 - middle : 0;
            drag.setTopAndBottomOffset(Math.max(-((AppBarLayout) p).getTotalScrollRange(), Math.min(0, drag.getTopAndBottomOffset() + by)));
            ((CoordinatorLayout) p.getParent()).dispatchDependentViewsChanged(p);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        Rect seen = new Rect();
        View window = view.getRootView();
        return view.getGlobalVisibleRect(seen) && seen.contains(x, y) && x < window.getWidth() && y < window.getHeight() ? view : null;
    }
}
