/*
 * Binds a MarketViewModel to a layout with a RecyclerView, a shimmer area, a clickable image, a
 * text view and a scroll view, using the same dirty-bit scheme as the other generated bindings.
 * Two observables, empty and loading, are registered in slots 0 and 1 and report through
 * onFieldChange, while setViewModel and invalidateAll also set bits and request a rebind.
 * executeBindings takes and clears mDirtyFlags under the lock and updates only the views whose
 * bits are set. The bits are 0x1 for empty, 0x2 for loading, 0x4 for a new view model and 0x8 for
 * a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.facebook.shimmer.ShimmerFrameLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.valratia.MarketViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ShimmerListBinding3 extends ShimmerListBinding2 {

    /**
     * sViewsWithIds maps five views, found by id, to slots 5 to 9, and slots 0 to 4 hold the views
     * the layout binds directly.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Written only inside synchronized(this) blocks, so a bit set from another thread is not lost
     * between the read and the reset in executeBindings.
     */
    private long mDirtyFlags;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.shimmer_view_container, 7);
        sViewsWithIds.put(R.id.tv_1, 8);
        sViewsWithIds.put(R.id.tv_2, 9);
    }

    public ShimmerListBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has ten slots, 0 to 9, which the private constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, ShimmerListBinding3.includes, ShimmerListBinding3.sViewsWithIds));
    }

    private ShimmerListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RecyclerView) bindings[2], (ShimmerFrameLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[6], (View) bindings[5]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.scrollView = (NestedScrollView) bindings[4];
        this.scrollView.setTag(null);
        // Clears the binding markers that mapBindings read from each view's tag.
        this.rvList.setTag(null);
        this.setRootTag(root);
        // Sets only the full-refresh bit 0x8, which every mask in executeBindings includes, so the
        // first pass fills all views and installs the layout manager.
        this.invalidateAll();
    }

    /**
     * Slot 0, empty, sets bit 0x1. fieldId 0 is the whole-value change an observable reports on
     * set; any other id is ignored.
     */
    private boolean onBoolean1Changed(ObservableBoolean boolean1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, loading, sets bit 0x2 under the same rule.
     */
    private boolean onBoolean2Changed(ObservableBoolean boolean2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onBoolean1Changed((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onBoolean2Changed((ObservableBoolean) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.viewModel, and a value that is not a MarketViewModel throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((MarketViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MarketViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 brings a fresh read of the refresh command and both observables, but not the
            // layout manager, which depends on 0x8 alone.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int viewModelEmptyGetValueViewVisibilityJavaLangStringBooleanGetValue = 0;
        BindingCommand viewModelRefreshCommand = null;
        long dirtyFlags = 0;
        int viewModelLoadingGetValueViewVisibilityJavaLangStringBooleanGetValue = 0;
        // Takes and clears the bits in one locked step, so a change that arrives while the views
        // are written causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MarketViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xF) != 0) {
            // 0xC matches a new view model or a full refresh, and getRefreshCommand is read only
            // then, so a command replaced later is not picked up until one of those happens.
            if ((dirtyFlags & 0xC) != 0 && viewModel != null) {
                viewModelRefreshCommand = viewModel.getRefreshCommand();
            }
            // 0xD matches a change to empty, a new view model or a full refresh.
            if ((dirtyFlags & 0xD) != 0) {
                ObservableBoolean viewModelEmpty = null;
                if (viewModel != null) {
                    viewModelEmpty = viewModel.getEmpty();
                }
                // Registers slot 0, passing null when there is no view model, which drops any
                // earlier listener.
                this.updateRegistration(0, viewModelEmpty);
                // A missing observable counts as false, which hides titleView.
                boolean joinViewModelEmptyGetValue = (viewModelEmpty != null ? viewModelEmpty.get() : false);
                if ((dirtyFlags & 0xD) != 0) {
                    if (joinViewModelEmptyGetValue) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
                viewModelEmptyGetValueViewVisibilityJavaLangStringBooleanGetValue = (joinViewModelEmptyGetValue ? View.VISIBLE : View.GONE);
            }
            // 0xE matches a change to loading, a new view model or a full refresh; when the value
            // is false, scrollView is hidden.
            if ((dirtyFlags & 0xE) != 0) {
                ObservableBoolean viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                // Registers slot 1 so later changes to loading reach onBoolean2Changed.
                this.updateRegistration(1, viewModelLoading);
                boolean joinViewModelLoadingGetValue = (viewModelLoading != null ? viewModelLoading.get() : false);
                if ((dirtyFlags & 0xE) != 0L) {
                    if (joinViewModelLoadingGetValue) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
                viewModelLoadingGetValueViewVisibilityJavaLangStringBooleanGetValue = (joinViewModelLoadingGetValue ? View.VISIBLE : View.GONE);
            }
        }
        // Example: getLoading().set(false) sets bit 0x2. Since 0x2 & 0xC and 0x2 & 0xD are both 0,
        // only the 0xE branch runs and scrollView becomes GONE.
        if ((dirtyFlags & 0xC) != 0) {
            ViewAdapter.onClickCommand(this.imageView, viewModelRefreshCommand, false);
        }
        if ((dirtyFlags & 0xD) != 0) {
            this.titleView.setVisibility(viewModelEmptyGetValueViewVisibilityJavaLangStringBooleanGetValue);
        }
        if ((dirtyFlags & 0xE) != 0) {
            this.scrollView.setVisibility(viewModelLoadingGetValueViewVisibilityJavaLangStringBooleanGetValue);
        }
        // Only a full refresh installs the linear layout manager, so it happens after construction
        // and on each invalidateAll, but not on setViewModel.
        if ((dirtyFlags & 0x8) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the time from construction until the first
        // executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

}
