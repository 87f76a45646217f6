/*
 * Binds a FeeDeductionViewModel to an item with two RecyclerViews. It shows or hides the
 * right-hand layout from viewModel.extPairsVisible and wires that layout's click to
 * hideExtPairsCommand. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set. Bit 0x1 means extPairsVisible changed, 0x2 means a new view model, and
 * 0x4 means a full rebind, which also installs the list layout and line managers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.coin.FeeDeductionViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class CoinListItemBinding extends TwoRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayoutLeft;
    @NonNull
    private final RelativeLayout rootLayoutRight;

    public CoinListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views under root into an array indexed 0 to 3,
        // which the private constructor casts back to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CoinListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves the single observable slot that updateRegistration(0, ...) later
        // uses for extPairsVisible.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[3]
        );
        this.rootLayoutLeft = (RelativeLayout) bindings[0];
        // Once a view is held in a field, the tag used to locate it is cleared.
        this.rootLayoutLeft.setTag(null);
        this.rootLayoutRight = (RelativeLayout) bindings[2];
        this.rootLayoutRight.setTag(null);
        this.listLeft.setTag(null);
        this.listRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending partial bits are folded into bit 0x4, and
            // every mask tested in executeBindings includes 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCollapsed((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollapsed(ObservableBoolean Collapsed, int fieldId) {
        // ObservableBoolean.set reports a change to the whole object as field id 0. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false, so the caller knows this layout has no
        // such variable.
        if (BR.viewModel == variableId) {
            setViewModel((FeeDeductionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeeDeductionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are copied and cleared together, a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean collapsedGet = false;
        ObservableBoolean viewModelHidePairs = null;
        FeeDeductionViewModel viewModel = this.viewModel;
        BindingCommand viewModelHideExtPairsCommand = null;
        int collapsedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.extPairsVisible
                    viewModelHidePairs = viewModel.extPairsVisible;
                }
                // Registering again each pass moves the listener to the current extPairsVisible.
                // With no model it registers null, which stops watching the old field.
                updateRegistration(0, viewModelHidePairs);


                if (viewModelHidePairs != null) {
                    // read viewModel.extPairsVisible.get()
                    collapsedGet = viewModelHidePairs.get();
                }


            if ((dirtyFlags & 0x7L) != 0) {
                if(collapsedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read collapsed ? View.VISIBLE : View.GONE
                collapsedViewVISIBLEViewGONE = ((collapsedGet) ? (View.VISIBLE) : (View.GONE));

            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.hideExtPairsCommand
                viewModelHideExtPairsCommand = viewModel.hideExtPairsCommand;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no field, collapsedGet stays false and the layout is GONE. For
            // example, setting extPairsVisible to true marks bit 0x1, and the next pass makes the
            // layout VISIBLE.
            this.rootLayoutRight.setVisibility(collapsedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // This runs only on bits 0x2 or 0x4, so a toggle of extPairsVisible alone (bit 0x1)
            // leaves the click command as it was.
            ViewAdapter.onClickCommand(this.rootLayoutRight, viewModelHideExtPairsCommand, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // These run only on the full bind, so setting a new view model does not replace the
            // lists' layout managers.
            BindingRecyclerViewAdapters.setLayoutManager(this.listLeft, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.listRight, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listRight,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
