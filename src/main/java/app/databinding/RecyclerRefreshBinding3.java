/*
 * Abstract holder pairing a RelativeLayout, a RecyclerView and a TwinklingRefreshLayout with an
 * AnnouncementViewModel. A subclass maps the views and passes them in. This class only keeps them
 * in public final fields so callers can reach them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.viewmodel.AnnouncementViewModel;

public abstract class RecyclerRefreshBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    // variables
    protected AnnouncementViewModel viewModel;

    /**
     * Assigns the three views after the base constructor has received the root view and the local
     * field count.
     */
    protected RecyclerRefreshBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout contentLayout
        , RecyclerView recyclerView
        , TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
