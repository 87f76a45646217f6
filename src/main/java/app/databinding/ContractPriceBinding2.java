/*
 * Binds two side-selector labels to an OptionTradeViewModel. Their texts and commands, their
 * colors and the right label's visibility each rebind under their own dirty-bit mask. Two
 * observables are watched: isDataReady, under local id 0, decides whether rightText shows.
 * leverageMode, under id 1, decides which label gets the selected color. setViewModel sets 0x4 and
 * invalidateAll sets 0x8. Each observable change sets only its own bit through onFieldChange, so
 * executeBindings redoes only the parts that depend on it.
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

import com.callalio.bz_futures.contract.viewmodel.OptionTradeViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractPriceBinding2 extends DualTextContractBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are located by id, so mapBindings fills only the three tagged slots.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;

    // dirty flag
    private long mDirtyFlags = -1L;

    public ContractPriceBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root layout, 1 and 2 the left and right text views handed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ContractPriceBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Two observable fields are tracked: local id 0 for isDataReady and id 1 for leverageMode,
        // matching onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // leftText and rightText are superclass fields filled from slots 1 and 2, so their tags
        // can only be cleared after the super call.
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionTradeViewModel contractViewModel = this.contractViewModel;
        int contractViewModelIsDataReadyViewVISIBLEViewGONE = 0;
        java.lang.String contractViewModelBuyLabel2 = null;
        java.lang.String contractViewModelAllLabel = null;
        BindingCommand contractViewModelSelectSideOpenCommand = null;
        BindingCommand contractViewModelSelectSideAllCommand = null;
        boolean leverageModeIsZero = false;
        boolean leverageModeIsOne = false;
        // 0xf spans every input bit: 0x1 isDataReady, 0x2 leverageMode, 0x4 view model, 0x8
        // invalidate-all.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd (0x1, 0x4, 0x8) limits this branch to a change in isDataReady, a new view model
            // or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableBoolean contractViewModelIsDataReady = null;
                if (contractViewModel != null) {
                    contractViewModelIsDataReady = contractViewModel.isDataReady;
                }
                // Re-points listener id 0 at the current ObservableBoolean, or drops it when null,
                // so a later set() on it reaches onFieldChange.
                updateRegistration(0, contractViewModelIsDataReady);

                boolean contractViewModelIsDataReady1 = false;
                if (contractViewModelIsDataReady != null) {
                    contractViewModelIsDataReady1 = contractViewModelIsDataReady.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(contractViewModelIsDataReady1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // When data is not ready, rightText becomes GONE, taking no layout space, rather
                // than merely blank.
                contractViewModelIsDataReadyViewVISIBLEViewGONE = ((contractViewModelIsDataReady1) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc (view model or full rebind only): these four are plain fields, so a change in
            // either observable does not re-read them.
            if ((dirtyFlags & 0xcL) != 0 && contractViewModel != null) {
                contractViewModelSelectSideOpenCommand = contractViewModel.selectSideOpenCommand;
                contractViewModelSelectSideAllCommand = contractViewModel.selectSideAllCommand;
                contractViewModelBuyLabel2 = contractViewModel.buyLabel2;
                contractViewModelAllLabel = contractViewModel.allLabel;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.databinding.ObservableInt contractViewModelLeverageMode = null;
                if (contractViewModel != null) {
                    contractViewModelLeverageMode = contractViewModel.leverageMode;
                }
                // Listener id 1 follows leverageMode the same way id 0 follows isDataReady; a null
                // field leaves the mode at 0.
                updateRegistration(1, contractViewModelLeverageMode);

                int contractViewModelLeverageMode2 = 0;
                if (contractViewModelLeverageMode != null) {
                    contractViewModelLeverageMode2 = contractViewModelLeverageMode.get();
                }

                // Each side's flag decides whether it needs the selected or unselected color, and
                // a bit records which colors to read. Mode 0 adds 0x20 and 0x100, mode 1 adds 0x10
                // and 0x200, and any other mode adds 0x10 and 0x100.
                leverageModeIsZero = contractViewModelLeverageMode2 == 0;
                leverageModeIsOne = contractViewModelLeverageMode2 == 1;
                if((dirtyFlags & 0xeL) != 0) {
                    if(leverageModeIsZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(leverageModeIsOne) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        int contractViewModelUnselectedColor = 0;
        // 0x110 is set whenever some side is unselected and 0x220 whenever some side is selected.
        // Those bits are added only in the leverage branch, so colors are read only on a
        // leverageMode change, a new view model or a full rebind.
        if ((dirtyFlags & 0x110L) != 0 && contractViewModel != null) {
            contractViewModelUnselectedColor = contractViewModel.unselectedColor;
        }
        int contractViewModelSelectedColor = 0;
        if ((dirtyFlags & 0x220L) != 0 && contractViewModel != null) {
            contractViewModelSelectedColor = contractViewModel.selectedColor;
        }
        int leftTextColor = 0;
        int rightTextColor = 0;
        if ((dirtyFlags & 0xeL) != 0) {
            // Worked case: mode 1 sets 0x10 and 0x200, so both colors are read, leftText gets
            // unselectedColor and rightText selectedColor. Mode 2 reads only unselectedColor and
            // both sides use it.
            leftTextColor = (leverageModeIsZero) ? (contractViewModelSelectedColor) : (contractViewModelUnselectedColor);
            rightTextColor = (leverageModeIsOne) ? (contractViewModelSelectedColor) : (contractViewModelUnselectedColor);
        }
        // leftText gets allLabel with selectSideAllCommand, rightText gets buyLabel2 with
        // selectSideOpenCommand; with no view model all four are null.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.leftText, contractViewModelAllLabel);
            ViewAdapter.onClickCommand(this.leftText, contractViewModelSelectSideAllCommand, false);
            TextViewBindingAdapter.setText(this.rightText, contractViewModelBuyLabel2);
            ViewAdapter.onClickCommand(this.rightText, contractViewModelSelectSideOpenCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.leftText.setTextColor(leftTextColor);
            this.rightText.setTextColor(rightTextColor);
        }
        // Visibility is applied under the same 0xd mask that computed it.
        if ((dirtyFlags & 0xdL) != 0) {
            this.rightText.setVisibility(contractViewModelIsDataReadyViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, which every mask above includes, so the whole
                // pass runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 15 is matched as a literal, the same id setViewModel passes to notifyPropertyChanged.
        if (15 == variableId) {
            setViewModel((OptionTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OptionTradeViewModel viewModel) {
        // Assigns the inherited contractViewModel field that executeBindings reads.
        this.contractViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id picks the handler and matches the id used in updateRegistration: 0
        // isDataReady, 1 leverageMode.
        switch (localFieldId) {
            case 0 :
                return onChangeContractViewModelIsDataReady((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeContractViewModelLeverageMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContractViewModelIsDataReady(androidx.databinding.ObservableBoolean ContractViewModelIsDataReady, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports on set; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 re-runs only the isDataReady branch (mask 0xd) and the visibility
                    // update.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes ViewDataBinding schedule a rebind.
            return true;
        }
        return false;
    }
    private boolean onChangeContractViewModelLeverageMode(androidx.databinding.ObservableInt ContractViewModelLeverageMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 re-runs the leverage branch and both text colors, but not the labels or
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
