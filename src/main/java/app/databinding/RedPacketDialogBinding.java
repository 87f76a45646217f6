/*
 * Keeps a red-packet entry dialog's views in step with a RedPacketViewModel in both directions.
 * Eleven observable fields of the view model are registered under local ids 0–10. A change to one
 * of them sets one bit in dirtyFlags, and executeBindings then reads only the values whose bits
 * are set and pushes them into text, hints, colors, visibility, enabled state and click commands.
 * Six InverseBindingListener watchers copy what is typed or shown back into the view model's
 * string fields. All coordination goes through the dirtyFlags word, which is guarded by
 * synchronized(this), and nothing is bound until setViewModel or invalidateAll has marked bits and
 * a pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.redpacket.RedPacketViewModel;

/**
 * viewModel and the views etFirst, etSecond, etThird, ivClear, tvLabel1 and tvLabel2 are inherited
 * from InputFormBinding, which receives them through the super constructor call, so the watchers
 * and executeBindings read them from there.
 */
public class RedPacketDialogBinding extends InputFormBinding {

    /**
     * A null value means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lists views that are found by their R.id rather than by a binding tag. Each value is a slot
     * in the 21-element array from mapBindings, and the constructor passes slots 18–20 to the
     * super constructor.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.v_bar, 18);
        viewIdToIndex.put(R.id.rly_title, 19);
        viewIdToIndex.put(R.id.tv_line, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Each of these views is cast from a fixed slot of the bindings array in the constructor, so a
     * layout edit that moves a view's slot must also change the index used there.
     */
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;
    @NonNull
    private final android.widget.TextView noteView;
    @NonNull
    private final android.widget.TextView confirmButton;
    @NonNull
    private final android.widget.TextView amountLabel;
    @NonNull
    private final android.widget.TextView totalAmountLabel;
    @NonNull
    private final android.widget.TextView totalAmountRow;
    @NonNull
    private final android.widget.TextView countView;
    @NonNull
    private final android.widget.TextView balanceView;
    @NonNull
    private final android.widget.TextView hintView;
    /**
     * Holds the count entry: countWatcher copies its text into countField, and executeBindings
     * writes countField back into it.
     */
    @NonNull
    private final android.widget.EditText amountInput;
    // listeners
    private androidx.databinding.InverseBindingListener amountWatcher;
    /**
     * Each watcher is created once in the constructor but attached only during a full pass (bit
     * 0x1000). Because the watchers read the viewModel field at every change, they follow a
     * replaced view model without being attached again.
     */
    private androidx.databinding.InverseBindingListener hintWatcher;
    private androidx.databinding.InverseBindingListener noteWatcher;
    private androidx.databinding.InverseBindingListener titleWatcher;
    private androidx.databinding.InverseBindingListener priceWatcher;
    private androidx.databinding.InverseBindingListener countWatcher;

    /**
     * mapBindings walks the view tree under root and fills a 21-slot array with the tagged views
     * and the views listed in viewIdToIndex, then hands that array to the private constructor.
     */
    public RedPacketDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewIdToIndex));
    }
    /**
     * Splits the bindings array between the superclass views and this class's own views, then
     * clears their tags and schedules the first pass.
     */
    private RedPacketDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable slots this binding can watch, matching local ids 0–10
        // in updateRegistration and onFieldChange. A slot whose view has another type fails its
        // cast with a ClassCastException.
        super(bindingComponent, root, 11
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[18]
            );
        // Runs on every text change in etFirst and stores the new text in amountField. If the user
        // types "5", amountField becomes "5", its notification sets bit 0x200, and the next pass
        // writes the same text back, which TextViewBindingAdapter.setText skips because it is
        // unchanged.
        this.amountWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.amountField.set(etFirst text)
                java.lang.String etFirstText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirst);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                // The viewModel can still be null, because a text change may fire before
                // setViewModel. In that case, or when the field is null, the edit is dropped and
                // never reaches the view model.
                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelAmountField = viewModel1.amountField;
                    if (viewModelAmountField != null) {
                        viewModelAmountField.set(etFirstText);
                    }
                }
            }
        };
        // Copies etSecond's text into quantityField, dropping the edit under the same null rules
        // as amountWatcher.
        this.hintWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.quantityField.set(etSecond text)
                java.lang.String etSecondText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSecond);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelQuantityField = viewModel1.quantityField;
                    if (viewModelQuantityField != null) {
                        viewModelQuantityField.set(etSecondText);
                    }
                }
            }
        };
        // Copies etThird's text into codeField, dropping the edit when the viewModel or the field
        // is null.
        this.noteWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.codeField.set(etThird text)
                java.lang.String etThirdText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etThird);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelCodeField = viewModel1.codeField;
                    if (viewModelCodeField != null) {
                        viewModelCodeField.set(etThirdText);
                    }
                }
            }
        };
        // titleView is a TextView, so this fires when executeBindings sets its text from
        // unitAbbrText, and that value is then written back into unitAbbrText.
        this.titleWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.unitAbbrText.set(titleView text)
                java.lang.String titleViewText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleView);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelUnitAbbrText = viewModel1.unitAbbrText;
                    if (viewModelUnitAbbrText != null) {
                        viewModelUnitAbbrText.set(titleViewText);
                    }
                }
            }
        };
        // Copies countView's displayed text into currencyText whenever executeBindings or anything
        // else changes it.
        this.priceWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.currencyText.set(countView text)
                java.lang.String countViewText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countView);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelCurrencyText = viewModel1.currencyText;
                    if (viewModelCurrencyText != null) {
                        viewModelCurrencyText.set(countViewText);
                    }
                }
            }
        };
        // Copies amountInput's text into countField, dropping the edit when the viewModel or the
        // field is null.
        this.countWatcher = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.countField.set(amountInput text)
                java.lang.String amountInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
                // viewModel
                RedPacketViewModel viewModel1 = viewModel;

                if (viewModel1 != null) {
                    androidx.databinding.ObservableField<String> viewModelCountField = viewModel1.countField;
                    if (viewModelCountField != null) {
                        viewModelCountField.set(amountInputText);
                    }
                }
            }
        };
        // Clears the tags that mapBindings used to find these views, so each view's tag is free
        // again.
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.etThird.setTag(null);
        this.ivClear.setTag(null);
        // Slot 0 is the root view of the layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[10];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[13];
        this.subtitleView.setTag(null);
        this.noteView = (android.widget.TextView) bindings[15];
        this.noteView.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[17];
        this.confirmButton.setTag(null);
        this.amountLabel = (android.widget.TextView) bindings[2];
        this.amountLabel.setTag(null);
        this.totalAmountLabel = (android.widget.TextView) bindings[3];
        this.totalAmountLabel.setTag(null);
        this.totalAmountRow = (android.widget.TextView) bindings[4];
        this.totalAmountRow.setTag(null);
        this.countView = (android.widget.TextView) bindings[6];
        this.countView.setTag(null);
        this.balanceView = (android.widget.TextView) bindings[7];
        this.balanceView.setTag(null);
        this.hintView = (android.widget.TextView) bindings[8];
        this.hintView.setTag(null);
        this.amountInput = (android.widget.EditText) bindings[9];
        this.amountInput.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        // Records this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial value of dirtyFlags with the single full-pass bit and
        // schedules the first binding pass.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with bits set from other threads by the onChange
        // handlers and setters.
        synchronized(this) {
                return dirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags instead of OR-ing them, because every mask tested in
            // executeBindings contains 0x1000. This one bit therefore re-reads every value and
            // re-attaches the watchers, so any bits already pending are covered.
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, telling the caller that this layout
        // has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x800 is part of every mask in executeBindings except the watcher-only 0x1000 test.
     * Replacing the view model therefore re-reads all of its fields and moves every observer
     * registration to the new instance.
     */
    public void setViewModel(@Nullable RedPacketViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that the variable changed before the pass is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n sets bit 1 << n, so id 9 (the slot registered with amountField) sets 0x200. A
        // true return lets ViewDataBinding schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeHintText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubtitleText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSwitchChecked((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeAmountText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeCountText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeNoteText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeMinText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeMaxText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notification that ObservableField sends from set. Any other
     * property id is ignored and no rebind follows. Local id 0 is registered with balanceSummary,
     * so this handler marks bit 0x1.
     */
    private boolean onChangeTitleText(androidx.databinding.ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(androidx.databinding.ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(androidx.databinding.ObservableField<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 is registered with isFixed. Marking 0x8 makes the next pass recompute the four
     * isFixed-driven values and their views.
     */
    private boolean onChangeSwitchChecked(ObservableBoolean SwitchChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeAmountText(androidx.databinding.ObservableField<String> AmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeCountText(androidx.databinding.ObservableField<String> CountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeNoteText(androidx.databinding.ObservableField<String> NoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 is registered with amountField, so bit 0x200 leads the next pass to run the
     * 0x1a00 block and refresh etFirst.
     */
    private boolean onChangeMinText(androidx.databinding.ObservableField<String> MinText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeMaxText(androidx.databinding.ObservableField<String> MaxText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under one lock. Any change that arrives during
        // the pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.isFixed
        androidx.databinding.ObservableBoolean viewModelIsFixed = null;
        // viewModel.packageCountHint
        java.lang.String viewModelPackageCountHint = null;
        // viewModel.toggleSwitchCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleSwitchCommand = null;
        // viewModel.minGrantError
        androidx.databinding.ObservableField<String> viewModelMinGrantError = null;
        // viewModel.textColor
        int viewModelTextColor = 0;
        // viewModel.quantityField
        androidx.databinding.ObservableField<String> viewModelQuantityField = null;
        // viewModel.isFixed.get()
        boolean viewModelIsFixedGet = false;
        // !viewModel.isFixed.get()
        boolean viewModelIsFixedGetJavaLangObjectNull = false;
        // viewModel.unitAbbrText
        androidx.databinding.ObservableField<String> viewModelUnitAbbrText = null;
        // viewModel.selectCurrency
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelSelectCurrency = null;
        // viewModel.isLoading
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        // viewModel.resetFixedCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetFixedCommand = null;
        // viewModel.historyCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHistoryCommand = null;
        // viewModel.currencyText
        androidx.databinding.ObservableField<String> viewModelCurrencyText = null;
        // viewModel.isAmountLocked
        androidx.databinding.ObservableBoolean viewModelIsAmountLocked = null;
        // viewModel.isAmountLocked.get()
        boolean viewModelIsAmountLockedGet = false;
        // viewModel.amountField
        androidx.databinding.ObservableField<String> viewModelAmountField = null;
        // viewModel.dangerColor
        int viewModelDangerColor = 0;
        // viewModel.countField
        androidx.databinding.ObservableField<String> viewModelCountField = null;
        // viewModel.emptyAmountMessage
        java.lang.String viewModelEmptyAmountMessage = null;
        // viewModel
        RedPacketViewModel viewModel = this.viewModel;
        // viewModel.balanceSummary
        androidx.databinding.ObservableField<String> viewModelBalanceSummary = null;
        // viewModel.grantAmountLabel
        java.lang.String viewModelGrantAmountLabel = null;
        // viewModel.minGrantError.get()
        java.lang.String viewModelMinGrantErrorGet = null;
        // viewModel.codeField
        androidx.databinding.ObservableField<String> viewModelCodeField = null;
        // viewModel.unitAbbrText.get()
        java.lang.String viewModelUnitAbbrTextGet = null;
        // viewModel.codeField.get()
        java.lang.String viewModelCodeFieldGet = null;
        // viewModel.currencyText.get()
        java.lang.String viewModelCurrencyTextGet = null;
        // viewModel.countField.get()
        java.lang.String viewModelCountFieldGet = null;
        // viewModel.balanceSummary.get()
        java.lang.String viewModelBalanceSummaryGet = null;
        // viewModel.quantityField.get()
        java.lang.String viewModelQuantityFieldGet = null;
        // viewModel.amountField.get()
        java.lang.String viewModelAmountFieldGet = null;
        // viewModel.toggleExpandCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleExpandCommand = null;
        // viewModel.isLoading.get()
        boolean viewModelIsLoadingGet = false;
        // viewModel.resetRandomCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelResetRandomCommand = null;
        // !viewModel.isFixed.get() ? View.VISIBLE : View.GONE
        int viewModelIsFixedGetViewGONEViewVISIBLE = 0;
        // viewModel.isFixed.get() ? View.GONE : View.VISIBLE
        int viewModelIsFixedGetViewGONEViewVISIBLE1 = 0;
        // viewModel.isFixed.get() ? View.VISIBLE : View.GONE
        int viewModelIsFixedGetViewVISIBLEViewGONE = 0;
        // viewModel.isFixed.get() ? @string/redpacket_total_amount : @string/redpacket_amount_for_each_package
        java.lang.String viewModelIsFixedGetAndroidStringRedpacketTotalAmountAndroidStringRedpacketAmountForEachPackage = null;
        // viewModel.isAmountLocked.get() ? View.VISIBLE : View.GONE
        int viewModelIsAmountLockedGetViewVISIBLEViewGONE = 0;

        // 0x1fff covers bits 0–12, so any field change, view-model change or invalidateAll enters
        // the read phase.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // These values are plain fields and commands, not observables, so they are re-read
            // only when the view model is replaced or invalidateAll runs. Assigning a new value to
            // one of them later does not reach the views.
            if (((dirtyFlags & 0x1800L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.selectCurrency
                        viewModelSelectCurrency = viewModel.selectCurrency;
                        // read viewModel.resetFixedCommand
                        viewModelResetFixedCommand = viewModel.resetFixedCommand;
                        // read viewModel.historyCommand
                        viewModelHistoryCommand = viewModel.historyCommand;
                        // read viewModel.dangerColor
                        viewModelDangerColor = viewModel.dangerColor;
                        // read viewModel.emptyAmountMessage
                        viewModelEmptyAmountMessage = viewModel.emptyAmountMessage;
                        // read viewModel.grantAmountLabel
                        viewModelGrantAmountLabel = viewModel.grantAmountLabel;
                        // read viewModel.toggleSwitchCommand
                        viewModelToggleSwitchCommand = viewModel.toggleSwitchCommand;
                        // read viewModel.toggleExpandCommand
                        viewModelToggleExpandCommand = viewModel.toggleExpandCommand;
                        // read viewModel.resetRandomCommand
                        viewModelResetRandomCommand = viewModel.resetRandomCommand;
                        // read viewModel.packageCountHint
                        viewModelPackageCountHint = viewModel.packageCountHint;
                    }
            }
            // Each observable block's mask is its own bit plus 0x800 and 0x1000. For example,
            // 0x1801 runs on a balanceSummary change, a new view model or a full pass.
            if (((dirtyFlags & 0x1801L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.balanceSummary
                        viewModelBalanceSummary = viewModel.balanceSummary;
                    }
                    // Moves the observer for local id 0 onto the current field, or drops it when
                    // the field is null. It runs before get so that later sets of this field mark
                    // bit 0x1.
                    updateRegistration(0, viewModelBalanceSummary);


                    // A null field leaves the value null, so hintView is later set to empty text.
                    if (viewModelBalanceSummary != null) {
                        // read viewModel.balanceSummary.get()
                        viewModelBalanceSummaryGet = viewModelBalanceSummary.get();
                    }
            }
            if (((dirtyFlags & 0x1802L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.unitAbbrText
                        viewModelUnitAbbrText = viewModel.unitAbbrText;
                    }
                    updateRegistration(1, viewModelUnitAbbrText);


                    if (viewModelUnitAbbrText != null) {
                        // read viewModel.unitAbbrText.get()
                        viewModelUnitAbbrTextGet = viewModelUnitAbbrText.get();
                    }
            }
            if (((dirtyFlags & 0x1804L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.codeField
                        viewModelCodeField = viewModel.codeField;
                    }
                    updateRegistration(2, viewModelCodeField);


                    if (viewModelCodeField != null) {
                        // read viewModel.codeField.get()
                        viewModelCodeFieldGet = viewModelCodeField.get();
                    }
            }
            // A null view model or null isFixed is treated as false, which selects the per-package
            // label and shows totalAmountRow and tvLabel1.
            if (((dirtyFlags & 0x1808L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isFixed
                        viewModelIsFixed = viewModel.isFixed;
                    }
                    updateRegistration(3, viewModelIsFixed);


                    if (viewModelIsFixed != null) {
                        // read viewModel.isFixed.get()
                        viewModelIsFixedGet = viewModelIsFixed.get();
                    }
                // These branch bits live only in the local copy of the flags and record which side
                // of isFixed was taken during this pass.
                if((dirtyFlags & 0x1808L) != 0) {
                    if(viewModelIsFixedGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read !viewModel.isFixed.get()
                viewModelIsFixedGetJavaLangObjectNull = !viewModelIsFixedGet;
                // read viewModel.isFixed.get() ? View.GONE : View.VISIBLE
                viewModelIsFixedGetViewGONEViewVISIBLE1 = ((viewModelIsFixedGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.isFixed.get() ? @string/redpacket_total_amount : @string/redpacket_amount_for_each_package
                viewModelIsFixedGetAndroidStringRedpacketTotalAmountAndroidStringRedpacketAmountForEachPackage = ((viewModelIsFixedGet) ? (totalAmountLabel.getResources().getString(R.string.redpacket_total_amount)) : (totalAmountLabel.getResources().getString(R.string.redpacket_amount_for_each_package)));
                // read viewModel.isFixed.get() ? View.VISIBLE : View.GONE
                viewModelIsFixedGetViewVISIBLEViewGONE = ((viewModelIsFixedGet) ? (View.VISIBLE) : (View.GONE));
                if ((dirtyFlags & 0x1808L) != 0) {
                    if (viewModelIsFixedGetJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read !viewModel.isFixed.get() ? View.VISIBLE : View.GONE
                viewModelIsFixedGetViewGONEViewVISIBLE = ((viewModelIsFixedGetJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            // The extra bits set below choose which color field is read after the read phase:
            // 0x100000 when locked and 0x80000 when unlocked.
            if (((dirtyFlags & 0x1810L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isAmountLocked
                        viewModelIsAmountLocked = viewModel.isAmountLocked;
                    }
                    updateRegistration(4, viewModelIsAmountLocked);


                    // A null isAmountLocked leaves the value false, so the unlocked branch is
                    // taken and textColor is read.
                    if (viewModelIsAmountLocked != null) {
                        // read viewModel.isAmountLocked.get()
                        viewModelIsAmountLockedGet = viewModelIsAmountLocked.get();
                    }
                if((dirtyFlags & 0x1810L) != 0) {
                    if(viewModelIsAmountLockedGet) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read viewModel.isAmountLocked.get() ? View.VISIBLE : View.GONE
                viewModelIsAmountLockedGetViewVISIBLEViewGONE = ((viewModelIsAmountLockedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x1820L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading;
                    }
                    // Keeps the isLoading observer current, so each set of isLoading marks bit
                    // 0x20 and re-runs the enabled-state update.
                    updateRegistration(5, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
            }
            if (((dirtyFlags & 0x1840L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.minGrantError
                        viewModelMinGrantError = viewModel.minGrantError;
                    }
                    // minGrantError is observed through local id 6, and its value becomes
                    // etSecond's hint.
                    updateRegistration(6, viewModelMinGrantError);


                    if (viewModelMinGrantError != null) {
                        // read viewModel.minGrantError.get()
                        viewModelMinGrantErrorGet = viewModelMinGrantError.get();
                    }
            }
            if (((dirtyFlags & 0x1880L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.quantityField
                        viewModelQuantityField = viewModel.quantityField;
                    }
                    updateRegistration(7, viewModelQuantityField);
                if (viewModelQuantityField != null) {
                    // read viewModel.quantityField.get()
                    viewModelQuantityFieldGet = viewModelQuantityField.get();
                }
            }
            if (((dirtyFlags & 0x1900L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.currencyText
                        viewModelCurrencyText = viewModel.currencyText;
                    }
                    updateRegistration(8, viewModelCurrencyText);


                    if (viewModelCurrencyText != null) {
                        // read viewModel.currencyText.get()
                        viewModelCurrencyTextGet = viewModelCurrencyText.get();
                    }
            }
            if (((dirtyFlags & 0x1a00L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.amountField
                        viewModelAmountField = viewModel.amountField;
                    }
                    updateRegistration(9, viewModelAmountField);


                    if (viewModelAmountField != null) {
                        // read viewModel.amountField.get()
                        viewModelAmountFieldGet = viewModelAmountField.get();
                    }
            }
            if (((dirtyFlags & 0x1c00L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.countField
                        viewModelCountField = viewModel.countField;
                    }
                    updateRegistration(10, viewModelCountField);


                    if (viewModelCountField != null) {
                        // read viewModel.countField.get()
                        viewModelCountFieldGet = viewModelCountField.get();
                    }
            }
        }
        // textColor is read only on the unlocked branch, so it is not part of the 0x1800
        // plain-field reads.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
        }
        // dangerColor is read again here, because a pass triggered only by isAmountLocked (bit
        // 0x10) skips the 0x1800 block, which would otherwise leave the color at 0.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dangerColor
                    viewModelDangerColor = viewModel.dangerColor;
                }
        }
        // viewModel.isAmountLocked.get() ? viewModel.dangerColor : viewModel.textColor
        int viewModelIsAmountLockedViewModelDangerColorViewModelTextColor = 0;
        // If isAmountLocked is true, etFirst is drawn in dangerColor and balanceView is VISIBLE.
        // If it is false, etFirst uses textColor and balanceView is GONE.
        if ((dirtyFlags & 0x1810L) != 0) {
                viewModelIsAmountLockedViewModelDangerColorViewModelTextColor = ((viewModelIsAmountLockedGet) ? (viewModelDangerColor) : (viewModelTextColor));
        }

        // TextViewBindingAdapter.setText returns without touching the view when the text is
        // unchanged. This stops the round trip through amountWatcher and keeps the cursor in place
        // while the user types.
        if ((dirtyFlags & 0x1a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirst, viewModelAmountFieldGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            this.etFirst.setTextColor(viewModelIsAmountLockedViewModelDangerColorViewModelTextColor);
            this.balanceView.setVisibility(viewModelIsAmountLockedGetViewVISIBLEViewGONE);
        }
        // Only the after-change InverseBindingListener is supplied; the before-change and
        // on-change hooks are null. Running this only on a full pass keeps the watchers from being
        // attached again for ordinary field changes.
        if ((dirtyFlags & 0x1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, amountWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, hintWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etThird, null, null, null, noteWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleView, null, null, null, titleWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.countView, null, null, null, priceWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, countWatcher);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            // minGrantError is shown as a hint, so it appears only while etSecond is empty.
            this.etSecond.setHint(viewModelMinGrantErrorGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSecond, viewModelQuantityFieldGet);
        }
        // Binds the static texts, the balanceView color and the click commands. These change only
        // together with the view model or on a full pass.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.etThird.setHint(viewModelEmptyAmountMessage);
            // ViewAdapter.onClickCommand routes clicks on ivClear to selectCurrency. With a null
            // view model, a null command is bound.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivClear, viewModelSelectCurrency, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelGrantAmountLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteView, viewModelPackageCountHint);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.confirmButton, viewModelToggleSwitchCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.amountLabel, viewModelHistoryCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.countView, viewModelToggleExpandCommand, false);
            this.balanceView.setTextColor(viewModelDangerColor);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel1, viewModelResetFixedCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLabel2, viewModelResetRandomCommand, false);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etThird, viewModelCodeFieldGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelUnitAbbrTextGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The enabled state follows isLoading.get() directly, and is false when isLoading or
            // the view model is null.
            this.confirmButton.setEnabled(viewModelIsLoadingGet);
        }
        // If isFixed is true, totalAmountLabel shows the redpacket_total_amount string,
        // totalAmountRow and tvLabel1 are GONE, and tvLabel2 is VISIBLE. If it is false, the label
        // shows redpacket_amount_for_each_package and the visibilities swap.
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalAmountLabel, viewModelIsFixedGetAndroidStringRedpacketTotalAmountAndroidStringRedpacketAmountForEachPackage);
            this.totalAmountRow.setVisibility(viewModelIsFixedGetViewGONEViewVISIBLE);
            this.tvLabel1.setVisibility(viewModelIsFixedGetViewGONEViewVISIBLE1);
            this.tvLabel2.setVisibility(viewModelIsFixedGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, viewModelCurrencyTextGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, viewModelBalanceSummaryGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            // countField's text is written into amountInput, and countWatcher copies edits back,
            // so both directions use the same field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, viewModelCountFieldGet);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.balanceSummary
        flag 1 (0x2L): viewModel.unitAbbrText
        flag 2 (0x4L): viewModel.codeField
        flag 3 (0x8L): viewModel.isFixed
        flag 4 (0x10L): viewModel.isAmountLocked
        flag 5 (0x20L): viewModel.isLoading
        flag 6 (0x40L): viewModel.minGrantError
        flag 7 (0x80L): viewModel.quantityField
        flag 8 (0x100L): viewModel.currencyText
        flag 9 (0x200L): viewModel.amountField
        flag 10 (0x400L): viewModel.countField
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): invalidateAll
        flags 13 to 24 (0x2000L to 0x1000000L): outcomes of the isFixed and isAmountLocked branches
    flag mapping end*/
}
