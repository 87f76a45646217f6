/*
 * Binds a CurrencyRateViewModel to a layout holding a DashTextView, a TwinklingRefreshLayout and a
 * RecyclerView. It observes no fields, so only setViewModel (bit 1) and invalidateAll (bit 2) set
 * mDirtyFlags. Either bit schedules executeBindings, which wires refreshFlagCommand to clicks on
 * the DashTextView and refreshCommand to the refresh listener; on a full rebind it also gives the
 * list a linear layout manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.coin.CurrencyRateViewModel;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * recyclerView and refreshLayout come from RefreshListBinding; this class adds the root
 * LinearLayout and the DashTextView.
 */
public class ItemDashListBinding extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final DashTextView dashTextView;
    @NonNull
    private final LinearLayout contentLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDashListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four mapped views, which the private constructor reads from indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDashListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (TwinklingRefreshLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.dashTextView = (DashTextView) bindings[1];
        this.dashTextView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full rebind, and it is the only bit that sets the layout
            // manager.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (BR.viewModel == variableId) {
            setViewModel((CurrencyRateViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // VM Setter
    public void setViewModel(CurrencyRateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 rebinds only the two commands and leaves the layout manager in place.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so any call returns false and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        BindingCommand viewModelOrientationCommand;
        BindingCommand viewModelBannerCommand;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CurrencyRateViewModel viewModel = this.mViewModel;
        // Mask 3 matches either bit. Both commands are read from the view model, or are null when
        // the view model is null, and are then bound as they are.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelOrientationCommand = viewModel.refreshCommand;
            } else {
                viewModelOrientationCommand = null;
            }
            if (viewModel != null) {
                viewModelBannerCommand = viewModel.refreshFlagCommand;
            } else {
                viewModelBannerCommand = null;
            }
        } else {
            viewModelOrientationCommand = null;
            viewModelBannerCommand = null;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewAdapter.onClickCommand(this.dashTextView, viewModelBannerCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelOrientationCommand, null);
        }
        if ((dirtyFlags & 2) != 0) {
            // Runs on the first bind and on later invalidateAll calls only, so swapping view
            // models does not replace the layout manager.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

}
