/*
 * Binds a network-choice dialog object to a titled list layout. A text view gets the dialog's
 * dismiss command as its click handler, and the recycler view gets a linear layout manager. No
 * observable fields are tracked, so the only dirty bits are 1 for a new view model and 2 for a
 * full rebind. executeBindings clears them under the lock and applies each write only when its bit
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.dialog2.ChooseNetworkDialog;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBannerBinding extends ScrollListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Three untagged views are found by id into slots 3 to 5. The constructor passes them to
        // the superclass together with the tagged recycler view in slot 2.
        viewIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ncv_contain, 4);
        sViewsWithIds.put(R.id.lly_dot_warning, 5);
    }

    public TitleBannerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is nothing to route. Returning false means no
        // field change can schedule a rebind from here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is bound. Any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setViewModel((ChooseNetworkDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ChooseNetworkDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is set under the lock that executeBindings clears the flags with, so it cannot
            // be lost to a pass that is already running.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChooseNetworkDialog chooseNetworkDialog = this.viewModel;
        long viewModelDirty = dirtyFlags & 3;
        // Mask 3 refreshes the click handler on either bit. A null dialog passes null as the
        // command.
        BindingCommand reloadCommand = viewModelDirty != 0 && chooseNetworkDialog != null ? chooseNetworkDialog.getDismissCommand() : null;
        if (viewModelDirty != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, reloadCommand, false);
        }
        // The layout manager is set only on a full rebind (bit 2), so assigning a new view model
        // leaves the current one in place.
        if ((dirtyFlags & 2) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Writing 2 reaches both checks, because 2 & 3 and 2 & 2 are both nonzero.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private TitleBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding keeps no observable listener slots.
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[5], (NestedScrollView) bindings[4], (RecyclerView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
