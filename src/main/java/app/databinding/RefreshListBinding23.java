/*
 * Abstract base binding for a refreshable list with two tab TextViews. It holds the RecyclerView,
 * its SmartRefreshLayout and an OptionPositionViewModel field that subclasses set and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionPositionViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding23 extends ViewDataBinding {
    @NonNull
    public final TextView tvFirstTab;
    @NonNull
    public final TextView tvSecondTab;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    protected OptionPositionViewModel viewModel;

    /**
     * Subclasses must pass recycler view, refresh layout, first tab and second tab in that order.
     * This differs from the field declarations, and swapping the two TextViews swaps the tabs
     * without any error.
     */
    protected RefreshListBinding23(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView2, SmartRefreshLayout smartRefreshLayout, TextView textView, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView2;
        this.refreshLayout = smartRefreshLayout;
        this.tvFirstTab = textView;
        this.tvSecondTab = textView2;
    }
}
