package com.callalio.app.ui.widget.recycle;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list manager whose scrolling can be switched off, e.g. while an input in the list header
 * has focus; switching it off also stops a fling already running in the list.
 */
public class ControlScrollLayoutManager extends LinearLayoutManager {

    private final RecyclerView recyclerView;
    private boolean scrollEnabled = true;

    public ControlScrollLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
        if (!enabled && recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
