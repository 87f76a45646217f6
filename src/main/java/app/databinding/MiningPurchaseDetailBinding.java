/*
 * Binds a mining purchase detail layout to two variables, a MiningPurchaseDetail and a
 * ProfitsCalculatorDialog, and tracks what changed in a bit set of dirty flags. Setters and
 * LiveData callbacks only set bits and request a rebind. executeBindings later snapshots and
 * clears the bits, reads the needed getters, and pushes text, visibility, click commands and a
 * text watcher into the views. Each step is guarded by a mask, so only the affected views are
 * touched. Three LiveData slots (expected profits, quantity, converted profits) are re-registered
 * on the relevant passes, and invalidateAll forces a full pass that also fills static localized
 * labels. A nested watcher forwards edits in the quantity field to the dialog.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningPurchaseDetail;

import app.dialog3.ProfitsCalculatorDialog;
import app.resource.LangManager;

public class MiningPurchaseDetailBinding extends MiningPurchaseDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression; mapBindings stores them at indices 24
        // and 25, which the constructor hands to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cal_add, 24);
        sViewsWithIds.put(R.id.iv_cal_sub, 25);
    }

    /**
     * Created on the first pass that has a view model and reused afterwards, so the EditText keeps
     * a single watcher instance.
     */
    private DetailTextWatcher mTextWatcher;
    /**
     * Bit set of pending changes: 0x1 expected-profits LiveData, 0x2 quantity LiveData, 0x4
     * converted-profits LiveData, 0x8 detail, 0x10 view model, 0x20 full rebind. Higher bits only
     * record branches inside executeBindings. It starts at -1, but the constructor's invalidateAll
     * call replaces that with 0x20.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final TextView mEleUnitPriceValue;
    @NonNull
    private final TextView mEleUnitPriceFlag;
    @NonNull
    private final ImageView mCalIcon;
    @NonNull
    private final TextView mLabelUnitPrice;
    @NonNull
    private final TextView mMaintenanceCostValue;
    @NonNull
    private final TextView mLabelMaintenanceCost;
    @NonNull
    private final TextView mUnexpectedExpensesValue;
    @NonNull
    private final TextView mLabelUnexpectedExpenses;
    @NonNull
    private final TextView mLabelContractPrice;
    @NonNull
    private final TextView mLabelStatus;
    @NonNull
    private final TextView mLabelCurrency;
    @NonNull
    private final TextView mCurrencyMark;
    @NonNull
    private final TextView mContractPriceWithUnit;
    @NonNull
    private final TextView mStatusValue;
    @NonNull
    private final TextView mLabelEleUnit;
    @NonNull
    private final EditText mInputEdit;
    @NonNull
    private final FrameLayout mInputContainer;
    @NonNull
    private final FrameLayout mInputSuffixContainer;
    @NonNull
    private final TextView mLabelFlag;
    @NonNull
    private final TextView mContractPriceValue;
    @NonNull
    private final TextView mLabelTotal;

    public MiningPurchaseDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 26-entry array with each bound or
        // id-listed view at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private MiningPurchaseDetailBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 3 is the number of observable slots, matching registration ids 0 to 2 used in
        // executeBindings; entries 24, 25, 1 and 23 go to the superclass's view fields.
        super(bindingComponent, root, 3,
                (ImageView) bindings[24],
                (ImageView) bindings[25],
                (ImageView) bindings[1],
                (TextView) bindings[23]);
        // Each setTag(null) removes the binding marker tag that mapBindings read to place the
        // view; ivHint and tvHint are inherited fields already assigned by the superclass
        // constructor.
        this.ivHint.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mEleUnitPriceValue = (TextView) bindings[10];
        this.mEleUnitPriceValue.setTag(null);
        this.mEleUnitPriceFlag = (TextView) bindings[11];
        this.mEleUnitPriceFlag.setTag(null);
        this.mCalIcon = (ImageView) bindings[12];
        this.mCalIcon.setTag(null);
        this.mLabelUnitPrice = (TextView) bindings[13];
        this.mLabelUnitPrice.setTag(null);
        this.mMaintenanceCostValue = (TextView) bindings[14];
        this.mMaintenanceCostValue.setTag(null);
        this.mLabelMaintenanceCost = (TextView) bindings[15];
        this.mLabelMaintenanceCost.setTag(null);
        this.mUnexpectedExpensesValue = (TextView) bindings[16];
        this.mUnexpectedExpensesValue.setTag(null);
        this.mLabelUnexpectedExpenses = (TextView) bindings[17];
        this.mLabelUnexpectedExpenses.setTag(null);
        this.mLabelContractPrice = (TextView) bindings[18];
        this.mLabelContractPrice.setTag(null);
        this.mLabelStatus = (TextView) bindings[19];
        this.mLabelStatus.setTag(null);
        this.mLabelCurrency = (TextView) bindings[2];
        this.mLabelCurrency.setTag(null);
        this.mCurrencyMark = (TextView) bindings[20];
        this.mCurrencyMark.setTag(null);
        this.mContractPriceWithUnit = (TextView) bindings[21];
        this.mContractPriceWithUnit.setTag(null);
        this.mStatusValue = (TextView) bindings[22];
        this.mStatusValue.setTag(null);
        this.mLabelEleUnit = (TextView) bindings[3];
        this.mLabelEleUnit.setTag(null);
        this.mInputEdit = (EditText) bindings[4];
        this.mInputEdit.setTag(null);
        this.mInputContainer = (FrameLayout) bindings[5];
        this.mInputContainer.setTag(null);
        this.mInputSuffixContainer = (FrameLayout) bindings[6];
        this.mInputSuffixContainer.setTag(null);
        this.mLabelFlag = (TextView) bindings[7];
        this.mLabelFlag.setTag(null);
        this.mContractPriceValue = (TextView) bindings[8];
        this.mContractPriceValue.setTag(null);
        this.mLabelTotal = (TextView) bindings[9];
        this.mLabelTotal.setTag(null);
        this.tvHint.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it, then
        // invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs when the LiveData in slot 0 (the dialog's expected profits) emits. LiveData callbacks
     * arrive with fieldId 0, so any other id is ignored, and false tells the framework no rebind
     * is needed.
     */
    private boolean onChangeStatusValue(androidx.lifecycle.MutableLiveData<String> statusValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, the converted-profits LiveData, maps to bit 0x4.
     */
    private boolean onChangeStatusLabel(androidx.lifecycle.MutableLiveData<String> statusLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, the quantity LiveData, maps to bit 0x2.
     */
    private boolean onChangeInputValue(androidx.lifecycle.MutableLiveData<Integer> inputValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot: 0 sets bit 0x1, 1 sets 0x2 and 2 sets 0x4, while any other
        // slot returns false. Returning true makes the framework request a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeStatusLabel((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
            return onChangeInputValue((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return onChangeStatusValue((androidx.lifecycle.MutableLiveData) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the window after a setter runs and before the
        // scheduled pass clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 6 binds the detail and id 3 binds the dialog. Any other id leaves state
        // untouched and returns false, so a caller can tell the variable was not accepted.
        if (6 == variableId) {
            setDetail((MiningPurchaseDetail) value);
        } else if (3 == variableId) {
            setViewModel((ProfitsCalculatorDialog) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProfitsCalculatorDialog viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x10 enables every view-model block in executeBindings; the lock pairs with the
        // snapshot-and-clear there.
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property 3. requestRebind then schedules executeBindings instead
        // of running it inline, so several setter calls collapse into one pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setDetail(MiningPurchaseDetail detail) {
        this.mDetail = detail;
        synchronized (this) {
            // Bit 0x8 feeds the 0x28 mask, so only detail-driven views are refreshed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits and
        // triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // ^^ Local dirty flags have now been cached and state flags cleared ^^

        MiningPurchaseDetail detail = this.mDetail;
        ProfitsCalculatorDialog viewModel = this.mViewModel;
        // 0x28 is detail (0x8) or full rebind (0x20). Every mask in this method includes 0x20, so
        // invalidateAll refreshes every view.
        long detailDirtyFlags = dirtyFlags & 0x28L;
        // Starts at 1, meaning null, and is cleared only when the quantity LiveData holds a value.
        int inputValueIsNull = 1;
        int calIconVisibility;
        String eleUnitPriceValue;
        String eleUnitPriceFlag;
        String unexpectedExpensesValue;
        String contractPriceWithUnit;
        String currencyMark;
        String maintenanceCostValue;
        if (detailDirtyFlags != 0L) {
            int type;
            if (detail != null) {
                type = detail.getType();
                currencyMark = detail.getCurrencyMark();
                contractPriceWithUnit = detail.getContractPriceWithUnit();
                eleUnitPriceValue = detail.getEleUnitPriceValue();
                eleUnitPriceFlag = detail.getEleUnitPriceFlag();
                unexpectedExpensesValue = detail.getUnexpectedExpensesValue();
                maintenanceCostValue = detail.getMaintenanceCostValue();
            } else {
                // With no detail, type 0 and null strings clear the texts and hide the calculator
                // icon.
                type = 0;
                maintenanceCostValue = null;
                currencyMark = null;
                contractPriceWithUnit = null;
                eleUnitPriceValue = null;
                eleUnitPriceFlag = null;
                unexpectedExpensesValue = null;
            }
            int isTypeOne;
            if (type == 1) {
                isTypeOne = 1;
            } else {
                isTypeOne = 0;
            }
            if (detailDirtyFlags != 0L) {
                // Bits 0x80 and 0x40 only record which branch this pass took.
                dirtyFlags |= isTypeOne != 0 ? 128L : 64L;
            }
            // The calculator icon is only shown for type 1
            calIconVisibility = isTypeOne != 0 ? View.VISIBLE : View.GONE;
        } else {
            calIconVisibility = 0;
            maintenanceCostValue = null;
            eleUnitPriceValue = null;
            currencyMark = null;
            contractPriceWithUnit = null;
            eleUnitPriceFlag = null;
            unexpectedExpensesValue = null;
        }
        DetailTextWatcher textWatcher;
        Integer inputValue;
        me.goldze.mvvmhabit.binding.command.BindingCommand inputContainerCommand;
        String statusValueText;
        me.goldze.mvvmhabit.binding.command.BindingCommand inputSuffixContainerCommand;
        String statusLabelText;
        me.goldze.mvvmhabit.binding.command.BindingCommand iconCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand hintCommand;
        String viewModelContractPriceWithUnit;
        String inputHint;
        // 0x37 is the union of every dialog-related mask; when none of those bits is set, all
        // dialog-derived values stay null and their views are skipped.
        if ((dirtyFlags & 0x37L) != 0L) {
            // 0x31 is an expected-profits change, a view model change or a full rebind.
            // Re-registering slot 0 on such a pass moves the observer to the current LiveData, or
            // drops it when there is no view model.
            if ((dirtyFlags & 0x31L) != 0L) {
                LiveData statusValue;
                if (viewModel != null) {
                    statusValue = viewModel.getExpectedProfits();
                } else {
                    statusValue = null;
                }
                updateLiveDataRegistration(0, statusValue);
                // The value is cast to String before formatting; a missing LiveData passes null to
                // the formatter.
                statusValueText = NumberFormatUtils.format(statusValue != null ? (String) statusValue.getValue() : null);
            } else {
                statusValueText = null;
            }
            // Commands, the watcher and the dialog's fixed texts depend only on which dialog is
            // bound, so profit or quantity emissions alone (bits 0x1 to 0x4) do not rebind them.
            if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
                DetailTextWatcher watcher = this.mTextWatcher;
                if (watcher == null) {
                    watcher = new DetailTextWatcher();
                    this.mTextWatcher = watcher;
                }
                // withViewModel returns the watcher itself here because viewModel is non-null.
                textWatcher = watcher.withViewModel(viewModel);
                inputContainerCommand = viewModel.getMinusCommand();
                inputSuffixContainerCommand = viewModel.getPlusCommand();
                iconCommand = viewModel.getHelpCommand();
                hintCommand = viewModel.getCloseCommand();
                viewModelContractPriceWithUnit = viewModel.getApproxSymbol();
                inputHint = viewModel.getCancelText();
            } else {
                textWatcher = null;
                inputContainerCommand = null;
                inputSuffixContainerCommand = null;
                iconCommand = null;
                hintCommand = null;
                viewModelContractPriceWithUnit = null;
                inputHint = null;
            }
            // 0x32 is a quantity change, a view model change or a full rebind.
            long inputDirtyFlags = dirtyFlags & 0x32L;
            if (inputDirtyFlags != 0L) {
                LiveData inputLiveData;
                if (viewModel != null) {
                    inputLiveData = viewModel.getQuantity();
                } else {
                    inputLiveData = null;
                }
                updateLiveDataRegistration(1, inputLiveData);
                if (inputLiveData != null) {
                    inputValue = (Integer) inputLiveData.getValue();
                } else {
                    inputValue = null;
                }
                if (inputValue != null) {
                    inputValueIsNull = 0;
                }
                // Worked case: if quantity holds 3, inputValueIsNull becomes 0 and bit 0x100 is
                // set; if it holds null, 0x200 is set instead.
                if (inputDirtyFlags != 0L) {
                    if (inputValueIsNull != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                inputValueIsNull = 0;
                inputValue = null;
            }
            // Mirrors the expected-profits path for slot 2, the converted profits shown in
            // mLabelStatus.
            if ((dirtyFlags & 0x34L) != 0L) {
                LiveData statusLabel;
                if (viewModel != null) {
                    statusLabel = viewModel.getConvertedProfits();
                } else {
                    statusLabel = null;
                }
                updateLiveDataRegistration(2, statusLabel);
                statusLabelText = NumberFormatUtils.format(statusLabel != null ? (String) statusLabel.getValue() : null);
            } else {
                statusLabelText = null;
            }
        } else {
            inputHint = null;
            iconCommand = null;
            inputSuffixContainerCommand = null;
            textWatcher = null;
            inputValueIsNull = 0;
            inputContainerCommand = null;
            inputValue = null;
            viewModelContractPriceWithUnit = null;
            hintCommand = null;
            statusValueText = null;
            statusLabelText = null;
        }
        // Continuing the example, bit 0x100 turns 3 into the text "3". safeUnbox would turn null
        // into 0, so a null quantity instead takes the 0x200 path, and the next lines write an
        // empty string.
        String inputValueText = (dirtyFlags & 0x100L) != 0L ? String.valueOf(ViewDataBinding.safeUnbox(inputValue)) : null;
        // Recomputed from the updated flags. When the quantity mask is clear, the EditText text is
        // left as is, so a profits emission never rewrites the field.
        long inputDirtyFlags = dirtyFlags & 0x32L;
        if (inputDirtyFlags != 0L) {
            if (inputValueIsNull != 0) {
                inputValueText = "";
            }
        } else {
            inputValueText = null;
        }
        // Dialog-bound wiring: close on ivHint and tvHint, help on both mEleUnitPriceFlag and
        // mCalIcon, minus on mInputContainer and plus on mInputSuffixContainer.
        // mContractPriceWithUnit shows the approx symbol and tvHint the cancel text.
        if ((dirtyFlags & 0x30L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(ivHint, hintCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mEleUnitPriceFlag, iconCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mCalIcon, iconCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mContractPriceWithUnit, viewModelContractPriceWithUnit);
            // Passing the reused watcher replaces the listener tracked from an earlier pass; a
            // null watcher removes it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(mInputEdit, null, textWatcher, null, null);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mInputContainer, inputContainerCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mInputSuffixContainer, inputSuffixContainerCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvHint, inputHint);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(tvHint, hintCommand, false);
        }
        // Detail values; calIconVisibility is VISIBLE only when the detail's type is 1.
        if ((0x28L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mEleUnitPriceValue, eleUnitPriceValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mEleUnitPriceFlag, eleUnitPriceFlag);
            mCalIcon.setVisibility(calIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mMaintenanceCostValue, maintenanceCostValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mUnexpectedExpensesValue, unexpectedExpensesValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mCurrencyMark, currencyMark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mContractPriceValue, contractPriceWithUnit);
        }
        // Only a full rebind sets 0x20, so these localized labels load on the first pass and after
        // later invalidateAll calls, not on data changes.
        if ((0x20L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelUnitPrice, LangManager.getString2(R.string.Web_0727_D43));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelMaintenanceCost, LangManager.getString2(R.string.Web_0727_D44));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelUnexpectedExpenses, LangManager.getString2(R.string.Web_0727_D55));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelContractPrice, LangManager.getString2(R.string.Web_0727_D56));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelCurrency, LangManager.getString2(R.string.Web_0727_D52));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelEleUnit, LangManager.getString2(R.string.Web_0727_D53));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelFlag, LangManager.getString2(R.string.Web_0727_D54));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelTotal, LangManager.getString2(R.string.Web_0727_D8));
        }
        // Each LiveData-driven view is written only when its own bit, the view model bit or the
        // full-rebind bit is set.
        if ((dirtyFlags & 0x34L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mLabelStatus, statusLabelText);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mStatusValue, statusValueText);
        }
        if (inputDirtyFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mInputEdit, inputValueText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x20 is part of every mask and so covers any
            // pending bits.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class DetailTextWatcher implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Reassigned on each binding pass that has a view model; onTextChanged reads it at
         * callback time, so it forwards to the dialog most recently bound.
         */
        private ProfitsCalculatorDialog mViewModel;

        public DetailTextWatcher withViewModel(ProfitsCalculatorDialog viewModel) {
            this.mViewModel = viewModel;
            // Returning null when no dialog is given lets setTextWatcher remove the listener
            // instead of attaching this one.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards each EditText change unchanged to the dialog.
            this.mViewModel.onTextChanged(s, start, before, count);
        }
    }
}
