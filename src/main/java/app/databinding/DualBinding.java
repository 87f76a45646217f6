/*
 * Abstract base for a binding whose layout has a RecyclerView inside a TwinklingRefreshLayout and
 * two text views, bound to a DualRecordViewModel. A subclass finds the views, passes them up
 * through the constructor, which stores them as public finals, and fills viewModel through its own
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.ui.vm.dual.DualRecordViewModel;

/**
 * Base binding for DualFragmentBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class DualBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final android.widget.TextView textView2;

    /**
     * Null until a subclass's setter stores a model here.
     */
    @Bindable
    protected DualRecordViewModel viewModel;

    protected DualBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
            , android.widget.TextView textView1
            , android.widget.TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * Each subclass stores the argument in viewModel; whether a rebind follows is left to it.
     */
    public abstract void setViewModel(@Nullable DualRecordViewModel ViewModel);
}
