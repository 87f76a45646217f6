/*
 * Holds the views of a search and market home screen as final fields, along with an IndexViewModel
 * slot. A subclass finds the twelve views, passes them up through the constructor, and implements
 * setViewModel. Screens reach the search field, the three icon buttons, the list, the shimmer
 * placeholder, the refresh layout and the tab row through these fields rather than through
 * findViewById.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.ui.vm.IndexViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Base binding for MarketHomeBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class SearchBinding2 extends ViewDataBinding {

    /**
     * Written with the full class name, but it is the same ConstraintLayout type as cslContain.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;
    @NonNull
    public final ConstraintLayout cslContain;
    @NonNull
    public final SearchEditText etSearch;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivMessage;
    @NonNull
    public final RelativeLayout loadSir;
    @NonNull
    public final RecyclerView rvBook;
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * This CommonTabLayout is the app's own widget, not the com.flyco one used by other bindings
     * in this package, so its API may differ.
     */
    @NonNull
    public final CommonTabLayout tlTitle;
    @NonNull
    public final View vBarTop;

    @Bindable
    protected IndexViewModel mViewModel;

    /**
     * Stores the twelve views in parameter order. ivFilter, ivSearch and ivMessage are all
     * ImageViews, so a swapped argument compiles but wires the wrong icon to each field.
     */
    protected SearchBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clTop
            , ConstraintLayout cslContain
            , SearchEditText etSearch
            , ImageView ivFilter
            , ImageView ivSearch
            , ImageView ivMessage
            , RelativeLayout loadSir
            , RecyclerView rvBook
            , ShimmerFrameLayout shimmerViewContainer
            , TwinklingRefreshLayout refreshLayout
            , CommonTabLayout tlTitle
            , View vBarTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTop = clTop;
        this.cslContain = cslContain;
        this.etSearch = etSearch;
        this.ivFilter = ivFilter;
        this.ivSearch = ivSearch;
        this.ivMessage = ivMessage;
        this.loadSir = loadSir;
        this.rvBook = rvBook;
        this.shimmerViewContainer = shimmerViewContainer;
        this.refreshLayout = refreshLayout;
        this.tlTitle = tlTitle;
        this.vBarTop = vBarTop;
    }

    /**
     * Abstract, so the subclass decides how a new IndexViewModel, or null, reaches the bound
     * views.
     */
    public abstract void setViewModel(@Nullable IndexViewModel ViewModel);
}
