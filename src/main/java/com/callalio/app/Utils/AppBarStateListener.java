/*
 * Turns an AppBarLayout's vertical offset into one of three scroll states and calls the subclass's
 * onStateChanged only when that state differs from the last one recorded. An offset of 0 counts as
 * EXPANDED, an offset whose size reaches the total scroll range counts as COLLAPSED, and anything
 * in between counts as IDLE. The state field keeps the last result between calls.
 */
package com.callalio.app.Utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    private AppBarStateListener.ScrollState state;

    public AppBarStateListener() {
        // Starting at IDLE means an opening offset partway through the range reports nothing,
        // while an opening offset of 0 reports EXPANDED.
        this.state = AppBarStateListener.ScrollState.IDLE;
    }

    // Maps the vertical offset to a state and reports only when the state changes
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (this.state != AppBarStateListener.ScrollState.EXPANDED) {
                this.onStateChanged(appBarLayout, AppBarStateListener.ScrollState.EXPANDED);
            }

            this.state = AppBarStateListener.ScrollState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != AppBarStateListener.ScrollState.COLLAPSED) {
                this.onStateChanged(appBarLayout, AppBarStateListener.ScrollState.COLLAPSED);
            }

            this.state = AppBarStateListener.ScrollState.COLLAPSED;
        } else {
            if (this.state != AppBarStateListener.ScrollState.IDLE) {
                this.onStateChanged(appBarLayout, AppBarStateListener.ScrollState.IDLE);
            }

            this.state = AppBarStateListener.ScrollState.IDLE;
        }

    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.ScrollState state);

    public static enum ScrollState {
        EXPANDED,
        COLLAPSED,
        IDLE;

        private ScrollState() {
        }
    }
}
