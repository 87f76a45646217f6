/*
 * Exposes a RelativeLayout root, a RecyclerView and a TwinklingRefreshLayout, passed in through
 * the protected constructor, plus a LockHistoryViewModel slot; no data is bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.LockHistoryViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * Left null by the constructor; nothing in this class assigns or reads it.
     */
    protected LockHistoryViewModel viewModel;

    protected RefreshListBinding3(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutRoot,
        RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
