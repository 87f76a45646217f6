/*
 * Binds a ContractOrderViewModel to a layout with a reset image and four RecyclerViews, of which
 * at most one is visible. The visible list is picked by the observable isDepthModeToggleState
 * together with the observable sideIndex. Setters and observable callbacks only set dirty bits and
 * request a rebind. executeBindings then copies and clears the bits under a lock, re-registers
 * both observables on the current view model and derives helper bits from the toggle value. It
 * writes the visibilities and the reset click command, and on a full rebind only, each list's
 * linear layout manager and horizontal line manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractPositionBindingImpl extends ContractListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 6 and 7 receive the tab layout and the divider line, which carry no binding
     * expression.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.tablayout3, 6);
        VIEW_IDS.put(R.id.v_line_1, 7);
    }

    @NonNull
    private final LinearLayout contentLayout;

    /**
     * Bit 0x1: sideIndex changed; 0x2: isDepthModeToggleState changed; 0x4: view model assigned;
     * 0x8: full rebind, set by invalidateAll. Higher bits are derived only on the local copy in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ContractPositionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                INCLUDES, VIEW_IDS));
    }

    private ContractPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches sideIndex and slot 1 watches isDepthModeToggleState.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (MyCommonTabLayout) bindings[6]
                , (View) bindings[7]
        );
        // Tags that mapBindings used to find bound views are cleared once the views are captured,
        // and the root is then tagged with this binding.
        this.imageView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.listPrimary.setTag(null);
        this.listSecondary.setTag(null);
        this.listTertiary.setTag(null);
        this.listQuaternary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSelectedIndex(ObservableInt observable, int fieldId) {
        // Field id 0 is what an ObservableInt reports on set, so each new sideIndex marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToggleState(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSelectedIndex((ObservableInt) object, fieldId);
            case 1:
                return onChangeToggleState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted; other ids return false.
        if (15 == variableId) {
            setPositionViewModel((ContractOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPositionViewModel(@Nullable ContractOrderViewModel PositionViewModel) {
        this.viewModel = PositionViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContractOrderViewModel PositionViewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0xfL;
        ObservableInt sideIndexIndex = null;
        BindingCommand resetCommandCommand;
        boolean isDepthModeToggleStateToggleState;
        boolean isDepthModeToggleState3;

        if (viewModelDirty != 0L) {
            // The reset command is read only for bits 0x4 or 0x8 and applied under the same mask,
            // so an observable change leaves the image's click command as it was.
            if ((dirtyFlags & 0xcL) != 0L && PositionViewModel != null) {
                resetCommandCommand = PositionViewModel.resetCommand;
            } else {
                resetCommandCommand = null;
            }
            ObservableBoolean isDepthModeToggleState;
            if (PositionViewModel != null) {
                isDepthModeToggleState = PositionViewModel.isDepthModeToggleState;
            } else {
                isDepthModeToggleState = null;
            }
            // Slot 1 follows whichever toggle observable the current view model holds; a null view
            // model unregisters it and the state reads as false.
            updateRegistration(1, isDepthModeToggleState);
            if (isDepthModeToggleState != null) {
                isDepthModeToggleStateToggleState = isDepthModeToggleState.get();
            } else {
                isDepthModeToggleStateToggleState = false;
            }
            // Toggle true adds 0x800 and 0x20000, and toggle false adds 0x400 and 0x10000. The
            // next step adds 0x100 and 0x4000 for true, or 0x200 and 0x8000 for false. Either way
            // the 0x28a00 test below is met (by 0x800 or 0x200), so sideIndex is read on every
            // pass with any of 0xf dirty.
            if (viewModelDirty != 0L) {
                if (isDepthModeToggleStateToggleState) {
                    dirtyFlags |= 0x800L | 0x20000L;
                } else {
                    dirtyFlags |= 0x400L | 0x10000L;
                }
            }
            isDepthModeToggleState3 = !isDepthModeToggleStateToggleState;
            if ((dirtyFlags & 0xfL) != 0L) {
                if (isDepthModeToggleState3) {
                    dirtyFlags |= 0x200L | 0x8000L;
                } else {
                    dirtyFlags |= 0x100L | 0x4000L;
                }
            }
        } else {
            resetCommandCommand = null;
            isDepthModeToggleState3 = false;
            isDepthModeToggleStateToggleState = false;
        }

        // whether the selected side index is 1 or 0
        boolean sideIndexIsOne;
        boolean sideIndexIsZero;
        if ((dirtyFlags & 0x28a00L) != 0L) {
            if (PositionViewModel != null) {
                sideIndexIndex = PositionViewModel.sideIndex;
            }
            updateRegistration(0, sideIndexIndex);
            int sideIndex;
            // A missing sideIndex counts as 0.
            if (sideIndexIndex != null) {
                sideIndex = sideIndexIndex.get();
            } else {
                sideIndex = 0;
            }
            // Their masks 0x8800 and 0x20200 each hold one bit from both toggle outcomes, so on
            // such passes these reduce to sideIndex == 1 and sideIndex == 0.
            sideIndexIsOne = (dirtyFlags & 0x8800L) != 0L && sideIndex == 1;
            sideIndexIsZero = (dirtyFlags & 0x20200L) != 0L && sideIndex == 0;
        } else {
            sideIndexIsOne = false;
            sideIndexIsZero = false;
        }

        long bindDirty = dirtyFlags & 0xfL;
        int tertiaryVisibility;
        int quaternaryVisibility;
        int primaryVisibility;
        int secondaryVisibility;
        // Worked cases: toggle true with index 1 shows listPrimary, and toggle true with index 0
        // shows listTertiary. Toggle false with index 1 shows listSecondary, and toggle false with
        // index 0 shows listQuaternary. Any other index leaves all four GONE. Clearing
        // sideIndexIsOne when the toggle is true, and sideIndexIsZero when it is false, keeps two
        // lists from showing at once.
        if (bindDirty != 0L) {
            // each list is shown for one combination of toggle state and side index
            boolean showQuaternary = isDepthModeToggleState3 ? sideIndexIsZero : false;
            boolean showPrimary = isDepthModeToggleStateToggleState ? sideIndexIsOne : false;
            if (!isDepthModeToggleState3) {
                sideIndexIsOne = false;
            }
            if (!isDepthModeToggleStateToggleState) {
                sideIndexIsZero = false;
            }
            if (bindDirty != 0L) {
                dirtyFlags |= showQuaternary ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                dirtyFlags |= showPrimary ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                dirtyFlags |= sideIndexIsOne ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xfL) != 0L) {
                dirtyFlags |= sideIndexIsZero ? 0x80000L : 0x40000L;
            }
            quaternaryVisibility = showQuaternary ? View.VISIBLE : View.GONE;
            primaryVisibility = showPrimary ? View.VISIBLE : View.GONE;
            secondaryVisibility = sideIndexIsOne ? View.VISIBLE : View.GONE;
            tertiaryVisibility = sideIndexIsZero ? View.VISIBLE : View.GONE;
        } else {
            tertiaryVisibility = 0;
            quaternaryVisibility = 0;
            secondaryVisibility = 0;
            primaryVisibility = 0;
        }

        // 0xc means the view model was assigned or a full rebind was requested.
        if ((dirtyFlags & 0xcL) != 0L) {
            ViewAdapter.onClickCommand(this.imageView, resetCommandCommand, false);
        }
        // All four visibilities are written together, so the list that was visible is hidden in
        // the same pass that shows the new one.
        if ((dirtyFlags & 0xfL) != 0L) {
            this.listPrimary.setVisibility(primaryVisibility);
            this.listSecondary.setVisibility(secondaryVisibility);
            this.listTertiary.setVisibility(tertiaryVisibility);
            this.listQuaternary.setVisibility(quaternaryVisibility);
        }
        // Layout and line managers depend on no view model data, so they are set only on a full
        // rebind, which the constructor triggers; a view model swap does not redo them.
        if ((dirtyFlags & 0x8L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listPrimary, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listPrimary,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.listSecondary, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listSecondary,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.listTertiary, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listTertiary,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.listQuaternary, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listQuaternary,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x8 covers every step, including the one-time list
            // setup.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
