/*
 * Declares the views that a search list layout exposes: a SearchEditText, a RecyclerView inside a
 * TwinklingRefreshLayout, and an empty-state TextView and view. A concrete binding supplies each
 * view to the constructor, which forwards the binding component, the root and the observable-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.widget.SearchEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import com.callalio.bz_futures.copy.viewmodel.CopySearchViewModel;

public abstract class SearchListBinding4 extends ViewDataBinding
{

    @NonNull
    public final SearchEditText searchInput;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View emptyView;
    /**
     * This is a protected slot for a CopySearchViewModel. This class declares it but never reads
     * or writes it.
     */
    protected CopySearchViewModel mViewModel;

    protected SearchListBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , SearchEditText searchInput
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView emptyText
            , View emptyView
    )
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.emptyView = emptyView;
    }
}
