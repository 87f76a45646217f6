/*
 * Holds four views of a layout, a CustomizeScrollView, a LinearLayoutCompat and two RecyclerViews,
 * along with the OptionStockViewModel bound to it. The constructor stores each view once in a
 * final public field. The model changes only through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for OptionSelectBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class OptionLeftLayoutBinding extends ViewDataBinding {

    @NonNull
    public final com.callalio.app.ui.widget.option.CustomizeScrollView scrollTop;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat view3;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvStocks;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTabs;

    /**
     * Starts null, and nothing in this class assigns it.
     */
    @Bindable
    protected com.callalio.app.ui.vm.OptionStockViewModel viewModel;

    protected OptionLeftLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.callalio.app.ui.widget.option.CustomizeScrollView scrollTop
            , androidx.appcompat.widget.LinearLayoutCompat view3
            , androidx.recyclerview.widget.RecyclerView rvStocks
            , androidx.recyclerview.widget.RecyclerView rvTabs) {
        // Runs before the view fields are set, as Java requires. rvStocks and rvTabs share a type,
        // so only their argument order decides which field holds which list.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollTop = scrollTop;
        this.view3 = view3;
        this.rvStocks = rvStocks;
        this.rvTabs = rvTabs;
    }

    public abstract void setViewModel(@Nullable com.callalio.app.ui.vm.OptionStockViewModel viewModel);
}
