/*
 * Drives a two-option toggle built from leftText and rightText, both inherited from
 * BaseContractDetailBinding. From an OptionTradeViewModel they get labels, click commands and a
 * highlight color chosen from its count, and rightText is shown or hidden by its enabled flag. Two
 * observables are watched: enabled in slot 0 and count in slot 1. A change to either, a new view
 * model or invalidateAll each sets its own bit in dirtyFlags and requests a rebind.
 * executeBindings then recomputes only the values those bits affect and writes them to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;

public class TogglePanelBinding extends BaseContractDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout panelLayout;

    /**
     * Bit 0x1 means enabled changed, 0x2 count changed, 0x4 view model replaced and 0x8 full
     * refresh. executeBindings adds 0x10 or 0x20 for count non-zero or zero, 0x40 or 0x80 for
     * enabled false or true, and 0x100 or 0x200 for count not one or one, on its local copy only.
     */
    private long dirtyFlags = -1L;

    public TogglePanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TogglePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[1]

                , (TextView) bindings[2]
        );
        this.panelLayout = (LinearLayout) bindings[0];
        this.panelLayout.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 15 is accepted, the same id that setViewModel announces through
            // notifyPropertyChanged.
            if (15 == variableId) {
                setViewModel((OptionTradeViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(OptionTradeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers match the updateRegistration calls in executeBindings: 0 for enabled
            // and 1 for count.
            case 0 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. ObservableBoolean and
        // ObservableInt notify with that id when their value is set, so returning true here lets
        // the rebind go ahead.
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(ObservableInt count, int fieldId) {
        if (fieldId == com.callalio.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int viewModelEnabledViewVISIBLEViewGONE;
        String viewModelLeftLabel;
        String viewModelRightLabel;
        BindingCommand viewModelSelectSideAll;
        BindingCommand viewModelSelectSideOpen;
        boolean viewModelCountIsZero;
        boolean viewModelCountIsOne;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final OptionTradeViewModel viewModel = this.viewModel;
        // 0xf means any of the four input bits. With none set, every value falls back to its
        // default and nothing below writes to a view.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is enabled changed, view model replaced or refresh: the cases in which the
            // visibility can differ.
            if ((dirtyFlags & 0xdL) != 0) {
                final ObservableBoolean viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.enabled;
                }
                else {
                    viewModelEnabled = null;
                }
                // Registering before reading routes later set calls on enabled to onFieldChange
                // slot 0. A new view model's observable replaces the old one in that slot.
                updateRegistration(0, viewModelEnabled);

                final boolean viewModelEnabledGet = ((viewModelEnabled != null) ? viewModelEnabled.get() : false);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelEnabledGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // True gives View.VISIBLE. False, including a missing view model or observable,
                // gives View.GONE.
                viewModelEnabledViewVISIBLEViewGONE = viewModelEnabledGet ? View.VISIBLE : View.GONE;
            }
            else {
                viewModelEnabledViewVISIBLEViewGONE = 0;
            }
            // 0xc is view model replaced or refresh. Labels and commands are plain fields, so a
            // change to enabled or count alone does not reread them.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelSelectSideAll = viewModel.selectSideAll;
                viewModelSelectSideOpen = viewModel.selectSideOpen;
                viewModelRightLabel = viewModel.rightLabel;
                viewModelLeftLabel = viewModel.leftLabel;
            }
            else {
                viewModelRightLabel = null;
                viewModelLeftLabel = null;
                viewModelSelectSideOpen = null;
                viewModelSelectSideAll = null;
            }
            // 0xe is count changed, view model replaced or refresh. A missing count reads as 0 and
            // is treated as zero.
            if ((dirtyFlags & 0xeL) != 0) {
                final ObservableInt viewModelCount;
                if (viewModel != null) {
                    viewModelCount = viewModel.count;
                }
                else {
                    viewModelCount = null;
                }
                updateRegistration(1, viewModelCount);

                final int viewModelCountGet = ((viewModelCount != null) ? viewModelCount.get() : 0);
                viewModelCountIsZero = viewModelCountGet == 0;
                viewModelCountIsOne = viewModelCountGet == 1;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelCountIsZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelCountIsOne) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                viewModelCountIsOne = false;
                viewModelCountIsZero = false;
            }
        }
        else {
            viewModelEnabledViewVISIBLEViewGONE = 0;
            viewModelCountIsOne = false;
            viewModelSelectSideOpen = null;
            viewModelRightLabel = null;
            viewModelLeftLabel = null;
            viewModelSelectSideAll = null;
            viewModelCountIsZero = false;
        }
        final int viewModelDefaultColor;
        // 0x110 asks for defaultColor when count is not zero or not one, and 0x220 asks for
        // activeColor when count is zero or one, so a color is read only if some side will use it.
        // Example: count 1 sets 0x10 and 0x200, so both colors are read; left gets defaultColor
        // and right gets activeColor. Count 5 sets 0x10 and 0x100, so only defaultColor is read,
        // for both sides.
        if ((dirtyFlags & 0x110L) != 0 && viewModel != null) {
            viewModelDefaultColor = viewModel.defaultColor;
        }
        else {
            viewModelDefaultColor = 0;
        }
        final int viewModelActiveColor;
        if ((dirtyFlags & 0x220L) != 0 && viewModel != null) {
            viewModelActiveColor = viewModel.activeColor;
        }
        else {
            viewModelActiveColor = 0;
        }
        final int viewModelLeftColor;
        final int viewModelRightColor;
        if ((dirtyFlags & 0xeL) != 0) {
            // Left is highlighted when count is 0 and right when count is 1. Without a view model
            // both colors read as 0, so left is given 0 even though count is treated as zero.
            viewModelLeftColor = viewModelCountIsZero ? viewModelActiveColor : viewModelDefaultColor;
            viewModelRightColor = viewModelCountIsOne ? viewModelActiveColor : viewModelDefaultColor;
        }
        else {
            viewModelLeftColor = 0;
            viewModelRightColor = 0;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.leftText, viewModelLeftLabel);
                // The left text fires selectSideOpen and the right text fires selectSideAll.
                ViewAdapter.onClickCommand(this.leftText, viewModelSelectSideOpen, false);
                TextViewBindingAdapter.setText(this.rightText, viewModelRightLabel);
                ViewAdapter.onClickCommand(this.rightText, viewModelSelectSideAll, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                this.leftText.setTextColor(viewModelLeftColor);
                this.rightText.setTextColor(viewModelRightColor);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                this.rightText.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
        }
    }
}
