/*
 * Supplies an AppBarLayout drag callback whose canDrag always returns true, so the app bar may
 * always be dragged.
 */
package com.callalio.app.ui.fragment.copy;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;

public final class MyTraderDragCallback extends AppBarLayout.Behavior.DragCallback {

    MyTraderDragCallback() {
    }

    @Override
    public boolean canDrag(@NotNull AppBarLayout appBarLayout) {
        return true;
    }
}
