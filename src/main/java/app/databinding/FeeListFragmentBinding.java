/*
 * Binds a selectable list screen to a CurrencyConvertViewModel. The LiveData values canRedeem,
 * selectAllState, selectedCount, isEmpty and totalUsdt each own one dirty bit, and so does the
 * included header binding. The view model owns 0x40 and a full invalidation owns 0x80. Change
 * callbacks only set bits. executeBindings snapshots the bits, reads and re-registers only the
 * LiveData whose masks hit, writes the matching views, then runs the included binding. The
 * included binding shares this binding's lifecycle owner, view model, pending state and
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.asset2.CurrencyConvertViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FeeListFragmentBinding extends AbstractRefreshListBinding {

    /**
     * Fourteen slots; layout_fragment_header is included inside slot 0's view, and its binding
     * lands in slot 9.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final DashTextView dashTextView;
    @NonNull
    private final CheckBox selectCheckBox;
    @NonNull
    private final TextView feeLabelView;
    @NonNull
    private final TextView feeValueView;
    @NonNull
    private final TextView infoView;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x80 before any pass
     * runs.
     */
    private long dirtyFlags = -1L;

    public FeeListFragmentBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, FeeListFragmentBinding.includedLayouts, FeeListFragmentBinding.viewIds));
    }

    private FeeListFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Six observable slots, matching local ids 0 to 5 handled in onFieldChange.
        super(bindingComponent, root, 6, (LinearLayout) bindings[4], (ActivityFuturesBaseBinding) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[12], (RecyclerView) bindings[3], (TwinklingRefreshLayout) bindings[2], (TextView) bindings[11], (TextView) bindings[13]);
        this.headerLayout.setTag(null);
        // Registers the included binding as a child of this one, so its rebinds are driven from
        // here.
        this.setContainedBinding(this.emptyState);
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag(null);
        (this.dashTextView = (DashTextView) bindings[1]).setTag(null);
        (this.selectCheckBox = (CheckBox) bindings[5]).setTag(null);
        (this.feeLabelView = (TextView) bindings[6]).setTag(null);
        (this.feeValueView = (TextView) bindings[7]).setTag(null);
        (this.infoView = (TextView) bindings[8]).setTag(null);
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Each local id maps to its own bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to 0x10 and
        // 5 to 0x20. These match the slots passed to updateLiveDataRegistration in executeBindings
        // and the included binding.
        switch (localFieldId) {
            case 0: {
                return this.onCheckedChanged((MutableLiveData<Boolean>) observable, fieldId);
            }
            case 1: {
                return this.onInfoChanged((MutableLiveData<Boolean>) observable, fieldId);
            }
            case 2: {
                return this.onTotalChanged((MutableLiveData<String>) observable, fieldId);
            }
            case 3: {
                return this.onFeeChanged((MutableLiveData<Boolean>) observable, fieldId);
            }
            case 4: {
                return this.onTitleChanged((MutableLiveData<String>) observable, fieldId);
            }
            case 5: {
                return this.onHeaderChanged((ActivityFuturesBaseBinding) observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // LiveData registrations only deliver updates when a lifecycle owner is set, so the
        // included binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((CurrencyConvertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final CurrencyConvertViewModel viewModel) {
        // Bit 0x40 is in every read mask below, so a new view model refreshes every value and
        // re-points each registration.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a bit set while the pass runs stays for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CurrencyConvertViewModel viewModel = this.viewModel;
        boolean canRedeem;
        BindingCommand refreshCommand;
        CompoundButton.OnCheckedChangeListener checkedChangeListener;
        BindingCommand closeCommand;
        BindingCommand confirmCommand;
        boolean selectAll;
        String selectedCount;
        int headerVisibility;
        String totalUsdt;
        // 0xDF covers every bit except 0x20, so a change reported only by the included header
        // skips all reads here; the included binding still runs at the end.
        if ((0xDFL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0xC1L) != 0x0L) {
                LiveData<Boolean> canRedeemData;
                if (viewModel != null) {
                    canRedeemData = viewModel.canRedeem;
                } else {
                    canRedeemData = null;
                }
                // Re-pointing slot 0 at the current view model's canRedeem drops the previous view
                // model's LiveData; a null LiveData or null value unboxes to false.
                this.updateLiveDataRegistration(0, canRedeemData);
                canRedeem = ViewDataBinding.safeUnbox(canRedeemData != null ? canRedeemData.getValue() : null);
            } else {
                canRedeem = false;
            }
            // Commands and the checked listener change only with the view model (0x40) or a full
            // invalidation (0x80).
            if ((dirtyFlags & 0xC0L) != 0x0L && viewModel != null) {
                refreshCommand = viewModel.refreshCommand;
                checkedChangeListener = viewModel.checkedChangeListener;
                closeCommand = viewModel.closeCommand;
                confirmCommand = viewModel.redeemCommand;
            } else {
                closeCommand = null;
                checkedChangeListener = null;
                confirmCommand = null;
                refreshCommand = null;
            }
            if ((dirtyFlags & 0xC2L) != 0x0L) {
                LiveData<Boolean> selectAllState;
                if (viewModel != null) {
                    selectAllState = viewModel.selectAllState;
                } else {
                    selectAllState = null;
                }
                this.updateLiveDataRegistration(1, selectAllState);
                selectAll = ViewDataBinding.safeUnbox(selectAllState != null ? selectAllState.getValue() : null);
            } else {
                selectAll = false;
            }
            if ((dirtyFlags & 0xC4L) != 0x0L) {
                LiveData<String> selectedCountData;
                if (viewModel != null) {
                    selectedCountData = viewModel.selectedCount;
                } else {
                    selectedCountData = null;
                }
                this.updateLiveDataRegistration(2, selectedCountData);
                if (selectedCountData != null) {
                    selectedCount = selectedCountData.getValue();
                } else {
                    selectedCount = null;
                }
            } else {
                selectedCount = null;
            }
            final long headerDirty = dirtyFlags & 0xC8L;
            // A true value from isEmpty shows headerLayout; anything else, including null, hides
            // it with GONE.
            if (headerDirty != 0x0L) {
                LiveData<Boolean> isEmpty;
                if (viewModel != null) {
                    isEmpty = viewModel.isEmpty;
                } else {
                    isEmpty = null;
                }
                this.updateLiveDataRegistration(3, isEmpty);
                final boolean showHeader = ViewDataBinding.safeUnbox(isEmpty != null ? isEmpty.getValue() : null);
                if (headerDirty != 0x0L) {
                    // Bits 0x100 and 0x200 record the chosen branch in the local copy only, and no
                    // mask below tests them.
                    dirtyFlags |= showHeader ? 0x200L : 0x100L;
                }
                if (!showHeader) {
                    headerVisibility = View.GONE;
                } else {
                    headerVisibility = View.VISIBLE;
                }
            } else {
                headerVisibility = 0;
            }
            if ((dirtyFlags & 0xD0L) != 0x0L) {
                LiveData<String> totalUsdtData;
                if (viewModel != null) {
                    totalUsdtData = viewModel.totalUsdt;
                } else {
                    totalUsdtData = null;
                }
                this.updateLiveDataRegistration(4, totalUsdtData);
                if (totalUsdtData != null) {
                    totalUsdt = totalUsdtData.getValue();
                } else {
                    totalUsdt = null;
                }
            } else {
                totalUsdt = null;
            }
        } else {
            canRedeem = false;
            closeCommand = null;
            checkedChangeListener = null;
            headerVisibility = 0;
            totalUsdt = null;
            selectAll = false;
            selectedCount = null;
            confirmCommand = null;
            refreshCommand = null;
        }
        // Each value is written only under the same mask that read it, so the placeholder defaults
        // above never reach a view. For example, selectedCount posts "3", and onFieldChange with
        // local id 2 sets 0x4. The next pass then reads it under 0xC4 and sets feeLabelView to "3"
        // while every other block is skipped.
        if ((dirtyFlags & 0xC8L) != 0x0L) {
            this.headerLayout.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0xC0L) != 0x0L) {
            // The included binding receives the same view model whenever this one changes or is
            // invalidated.
            this.emptyState.setViewModel(viewModel);
            ViewAdapter.onClickCommand(this.dashTextView, closeCommand, false);
            CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, checkedChangeListener, null);
            // infoView both triggers redeemCommand and is enabled or disabled by canRedeem under
            // 0xC1 below.
            ViewAdapter.onClickCommand(this.infoView, confirmCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, null);
        }
        if ((dirtyFlags & 0xC2L) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, selectAll);
        }
        if ((dirtyFlags & 0xC4L) != 0x0L) {
            TextViewBindingAdapter.setText(this.feeLabelView, selectedCount);
        }
        if ((dirtyFlags & 0xD0L) != 0x0L) {
            TextViewBindingAdapter.setText(this.feeValueView, totalUsdt);
        }
        if ((dirtyFlags & 0xC1L) != 0x0L) {
            this.infoView.setEnabled(canRedeem);
        }
        // The layout manager is installed only on a full invalidation, not when the view model
        // changes.
        if ((dirtyFlags & 0x80L) != 0x0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
        // Runs on every pass, so the included binding applies its own pending changes within this
        // one.
        ViewDataBinding.executeBindingsOn(this.emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if either this binding or the included header binding still has bits set.
        synchronized (this) {
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough, because every mask in executeBindings includes it.
            this.dirtyFlags = 128L;
        }
        // The included binding is invalidated too, so its next pass redraws everything.
        this.emptyState.invalidateAll();
        this.requestRebind();
    }

    /**
     * Local id 0, used for canRedeem; only field id 0 sets bit 0x1, and any other id returns false
     * and schedules nothing.
     */
    private boolean onCheckedChanged(final MutableLiveData<Boolean> checkedChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 is in no read mask, so this only keeps hasPendingBindings true until the next pass
     * clears it.
     */
    private boolean onHeaderChanged(final ActivityFuturesBaseBinding headerChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 1, which executeBindings uses for selectAllState; bit 0x2 drives the checkbox's
     * checked state.
     */
    private boolean onInfoChanged(final MutableLiveData<Boolean> infoChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 3, used for isEmpty; bit 0x8 reruns the header visibility.
     */
    private boolean onFeeChanged(final MutableLiveData<Boolean> feeChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 4, used for totalUsdt; bit 0x10 refreshes feeValueView.
     */
    private boolean onTitleChanged(final MutableLiveData<String> titleChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 2, used for selectedCount; bit 0x4 refreshes feeLabelView.
     */
    private boolean onTotalChanged(final MutableLiveData<String> totalChanged, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        final String[] array = {"layout_fragment_header"};
        final int[] array2 = {9};
        final int[] array3 = {R.layout.layout_fragment_header};
        // setIncludes(0, ...) places layout_fragment_header inside the root view at slot 0 and
        // stores its binding at slot 9.
        FeeListFragmentBinding.includedLayouts.setIncludes(0, array, array2, array3);
        viewIds = new SparseIntArray();
        // Views without expressions are found by id: slots 10 to 13 are only handed to the
        // superclass.
        FeeListFragmentBinding.viewIds.put(R.id.ll_list_title, 10);
        FeeListFragmentBinding.viewIds.put(R.id.tv_info, 11);
        FeeListFragmentBinding.viewIds.put(R.id.lly_bottom_contain, 12);
        FeeListFragmentBinding.viewIds.put(R.id.tv_total_fee, 13);
    }
}
