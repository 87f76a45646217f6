/*
 * Binds a form with two text inputs to its view model in both directions. Twelve observables and
 * the model itself feed hints, texts, visibilities, the submit button's enabled state and click
 * commands. The observables use slots 0 to 11 and bits 0x1 to 0x800, and the model uses bit
 * 0x1000. Two inverse listeners copy what the user types back into repeatPassword and newPassword.
 * Each change sets a bit in mDirtyFlags and requests a rebind, and executeBindings takes a
 * snapshot of the bits and updates only the affected views. invalidateAll sets bit 0x2000, which
 * forces a full pass and is the only bit that installs the inverse listeners.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.ResetPasswordViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.PowerfulEditText;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TransferFormBinding extends DualInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-only views, so all nine views are found through
        // binding tags and fill slots 0 to 8.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvLabel;
    @NonNull
    private final TextView tvError;
    @NonNull
    private final TextView tvHint;
    /**
     * tvSubmit is enabled by formValid, and a click on it runs submitCommand.
     */
    @NonNull
    private final AlphaTextView tvSubmit;
    // Inverse Binding Event Handlers
    private InverseBindingListener editFirstListener = new InverseBindingListener() {
        // Runs when the text of inputFirst changes and copies that text into repeatPassword. It
        // does nothing if the model or the field is null. The write marks slot 2 dirty, and the
        // rebind writes the same text back. TextViewBindingAdapter.setText skips unchanged text,
        // so no loop forms.
        @Override
        public void onChange() {
            // Inverse of viewModel.repeatPassword.get()
            //         is viewModel.repeatPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputFirst);
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<java.lang.String> viewModelRepeatPassword = null;
            // The model is read when the event fires, so a model swapped in by setVm is used
            // without installing the listener again.
            ResetPasswordViewModel viewModel = TransferFormBinding.this.viewModel;
            boolean viewModelRepeatPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRepeatPassword = viewModel.repeatPassword;

                viewModelRepeatPasswordJavaLangObjectNull = (viewModelRepeatPassword) != (null);
                if (viewModelRepeatPasswordJavaLangObjectNull) {




                    viewModelRepeatPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener editSecondListener = new InverseBindingListener() {
        // Same steps for inputSecond and newPassword. The write marks slot 7 dirty, and the rebind
        // writes the same text back.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword.get()
            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputSecond);
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<java.lang.String> viewModelNewPassword = null;
            ResetPasswordViewModel viewModel = TransferFormBinding.this.viewModel;
            boolean viewModelNewPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPassword = viewModel.newPassword;

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);
                if (viewModelNewPasswordJavaLangObjectNull) {




                    viewModelNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // bit mask of the bindings that still have to be evaluated
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Finds all nine tagged views in one pass and passes the array on.
     */
    public TransferFormBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TransferFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots and matches updateRegistration ids 0 to 11. Slots 5
        // and 3 hold the two edit fields passed to the base class.
        super(bindingComponent, root, 12
                , (PowerfulEditText) bindings[5]
                , (PowerfulEditText) bindings[3]
        );
        // Clearing a tag removes the binding marker that mapBindings used to locate that view.
        this.inputFirst.setTag(null);
        this.inputSecond.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvLabel = (TextView) bindings[4];
        this.tvLabel.setTag(null);
        this.tvError = (TextView) bindings[6];
        this.tvError.setTag(null);
        this.tvHint = (TextView) bindings[7];
        this.tvHint.setTag(null);
        this.tvSubmit = (AlphaTextView) bindings[8];
        this.tvSubmit.setTag(null);
        // invalidateAll comes after every field is assigned, because the pass it schedules touches
        // all of them.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmFirstInput((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmInputType((ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmTitle((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmButtonText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPlaceholder((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmLabel((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmHelper((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmErrorText((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmSubtitle((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmSecondHint((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmEnabled((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmErrorVisible((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Observables report a value change with property id 0, so only id 0 sets bit 0x1, the bit for
     * slot 0.
     */
    private boolean onChangeVmFirstInput(ObservableField<java.lang.String> VmFirstInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every handler follows the same rule: its bit is 1 shifted left by its slot number. For
     * example, slot 1 sets 0x2 and slot 11 sets 0x800.
     */
    private boolean onChangeVmInputType(ObservableInt VmInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmButtonText(ObservableField<java.lang.String> VmButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlaceholder(ObservableField<java.lang.String> VmPlaceholder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabel(ObservableField<java.lang.String> VmLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHelper(ObservableField<java.lang.String> VmHelper, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorText(ObservableField<java.lang.String> VmErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubtitle(ObservableField<java.lang.String> VmSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSecondHint(ObservableField<java.lang.String> VmSecondHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the formValid ObservableBoolean, and its bit 0x400 drives tvSubmit's enabled
     * state.
     */
    private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is errorVisibility, an ObservableInt whose value is passed to tvError as a
     * visibility.
     */
    private boolean onChangeVmErrorVisible(ObservableInt VmErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the vm variable
        if (15 == variableId) {
            setVm((ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResetPasswordViewModel vm = viewModel;
        int vmLengthErrorVisibilityGet = 0;
        java.lang.String vmConfirmButtonTextGet = null;
        java.lang.String vmWithdrawWarningTextGet = null;
        TextWatcher vmFormTextWatcher = null;
        BindingCommand vmSubmitCommand = null;
        int vmSecondVerifyEnabledViewGONEViewVISIBLE = 0;
        java.lang.String vmPasswordErrorTextGet = null;
        boolean vmFormValidGet = false;
        java.lang.String vmLengthErrorTextGet = null;
        java.lang.String vmTitleTextGet = null;
        java.lang.String vmNewPasswordGet = null;
        java.lang.String vmPasswordTextGet = null;
        java.lang.String vmRepeatPasswordHintGet = null;
        BindingCommand vmConfirmCommand = null;
        java.lang.String vmRepeatPasswordGet = null;
        int vmErrorVisibilityGet = 0;

        // 0x3fff covers all fourteen bits. Example: after typing in inputSecond only 0x80 is set,
        // so only the 0x3080 blocks run. newPassword is re-read and written back to inputSecond.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // The value of slot 0, titleText, later becomes the hint of inputSecond.
            if ((dirtyFlags & 0x3001L) != 0) {

                    ObservableField<java.lang.String> vmTitleText = null;
                    if (vm != null) {
                        vmTitleText = vm.titleText;
                    }
                    updateRegistration(0, vmTitleText);


                    if (vmTitleText != null) {
                        vmTitleTextGet = vmTitleText.get();
                    }
            }
            // The commands, the text watcher and secondVerifyEnabled are not registered for
            // changes. They are read only when the model is replaced or everything is invalidated,
            // so a later change to them reaches the views only through setVm or invalidateAll.
            // Both command reads return submitCommand.
            if ((dirtyFlags & 0x3000L) != 0) {

                    boolean vmSecondVerifyEnabled = false;
                    if (vm != null) {
                        vmSubmitCommand = vm.submitCommand;
                        vmFormTextWatcher = vm.formTextWatcher;
                        vmConfirmCommand = vm.submitCommand;
                        vmSecondVerifyEnabled = vm.secondVerifyEnabled;
                    }
                if((dirtyFlags & 0x3000L) != 0) {
                    if(vmSecondVerifyEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // secondVerifyEnabled set to true hides tvHint. False, or a null model, shows
                    // it.
                    vmSecondVerifyEnabledViewGONEViewVISIBLE = ((vmSecondVerifyEnabled) ? (View.GONE) : (View.VISIBLE));
            }
            // The int is used directly as tvLabel's visibility. A null model or field yields 0,
            // which is View.VISIBLE.
            if ((dirtyFlags & 0x3002L) != 0) {

                    ObservableInt vmLengthErrorVisibility = null;
                    if (vm != null) {
                        vmLengthErrorVisibility = vm.lengthErrorVisibility;
                    }
                    updateRegistration(1, vmLengthErrorVisibility);


                    if (vmLengthErrorVisibility != null) {
                        vmLengthErrorVisibilityGet = vmLengthErrorVisibility.get();
                    }
            }
            // repeatPassword is the text of inputFirst and is the value that editFirstListener
            // writes back.
            if ((dirtyFlags & 0x3004L) != 0) {

                    ObservableField<java.lang.String> vmRepeatPassword = null;
                    if (vm != null) {
                        vmRepeatPassword = vm.repeatPassword;
                    }
                    updateRegistration(2, vmRepeatPassword);


                    if (vmRepeatPassword != null) {
                        vmRepeatPasswordGet = vmRepeatPassword.get();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    ObservableField<java.lang.String> vmConfirmButtonText = null;
                    if (vm != null) {
                        vmConfirmButtonText = vm.confirmButtonText;
                    }
                    updateRegistration(3, vmConfirmButtonText);


                    if (vmConfirmButtonText != null) {
                        vmConfirmButtonTextGet = vmConfirmButtonText.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    ObservableField<java.lang.String> vmWithdrawWarningText = null;
                    if (vm != null) {
                        vmWithdrawWarningText = vm.withdrawWarningText;
                    }
                    updateRegistration(4, vmWithdrawWarningText);


                    if (vmWithdrawWarningText != null) {
                        vmWithdrawWarningTextGet = vmWithdrawWarningText.get();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    ObservableField<java.lang.String> vmPasswordErrorText = null;
                    if (vm != null) {
                        vmPasswordErrorText = vm.passwordErrorText;
                    }
                    updateRegistration(5, vmPasswordErrorText);


                    if (vmPasswordErrorText != null) {
                        vmPasswordErrorTextGet = vmPasswordErrorText.get();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    ObservableField<java.lang.String> vmLengthErrorText = null;
                    if (vm != null) {
                        vmLengthErrorText = vm.lengthErrorText;
                    }
                    updateRegistration(6, vmLengthErrorText);


                    if (vmLengthErrorText != null) {
                        vmLengthErrorTextGet = vmLengthErrorText.get();
                    }
            }
            // newPassword is the text of inputSecond and is the value that editSecondListener
            // writes back.
            if ((dirtyFlags & 0x3080L) != 0) {

                    ObservableField<java.lang.String> vmNewPassword = null;
                    if (vm != null) {
                        vmNewPassword = vm.newPassword;
                    }
                    updateRegistration(7, vmNewPassword);


                    if (vmNewPassword != null) {
                        vmNewPasswordGet = vmNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0x3100L) != 0) {

                    ObservableField<java.lang.String> vmPasswordText = null;
                    if (vm != null) {
                        vmPasswordText = vm.passwordText;
                    }
                    updateRegistration(8, vmPasswordText);


                    if (vmPasswordText != null) {
                        vmPasswordTextGet = vmPasswordText.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    ObservableField<java.lang.String> vmRepeatPasswordHint = null;
                    if (vm != null) {
                        vmRepeatPasswordHint = vm.repeatPasswordHint;
                    }
                    updateRegistration(9, vmRepeatPasswordHint);


                    if (vmRepeatPasswordHint != null) {
                        vmRepeatPasswordHintGet = vmRepeatPasswordHint.get();
                    }
            }
            // formValid stays false when the model or the field is null, which leaves tvSubmit
            // disabled.
            if ((dirtyFlags & 0x3400L) != 0) {

                    ObservableBoolean vmFormValid = null;
                    if (vm != null) {
                        vmFormValid = vm.formValid;
                    }
                    updateRegistration(10, vmFormValid);


                    if (vmFormValid != null) {
                        vmFormValidGet = vmFormValid.get();
                    }
            }
            // A null errorVisibility yields 0, which is View.VISIBLE, for tvError.
            if ((dirtyFlags & 0x3800L) != 0) {

                    ObservableInt vmErrorVisibility = null;
                    if (vm != null) {
                        vmErrorVisibility = vm.errorVisibility;
                    }
                    updateRegistration(11, vmErrorVisibility);


                    if (vmErrorVisibility != null) {
                        vmErrorVisibilityGet = vmErrorVisibility.get();
                    }
            }
        }
        // inputFirst takes its hint and text from repeatPasswordHint and repeatPassword.
        // inputSecond takes them from titleText and newPassword.
        if ((dirtyFlags & 0x3200L) != 0) {

                this.inputFirst.setHint(vmRepeatPasswordHintGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

                TextViewBindingAdapter.setText(this.inputFirst, vmRepeatPasswordGet);
        }
        // Runs on setVm or invalidateAll. It puts vm.formTextWatcher on both inputs, makes clicks
        // on ivIcon and tvSubmit run submitCommand, and sets tvHint's visibility.
        if ((dirtyFlags & 0x3000L) != 0) {

                this.inputFirst.addTextChangedListener(vmFormTextWatcher);
                this.inputSecond.addTextChangedListener(vmFormTextWatcher);
                ViewAdapter.onClickCommand(this.ivIcon, vmSubmitCommand, false);
                this.tvHint.setVisibility(vmSecondVerifyEnabledViewGONEViewVISIBLE);
                ViewAdapter.onClickCommand(this.tvSubmit, vmConfirmCommand, false);
        }
        // Only bit 0x2000 reaches this block, so the inverse listeners are installed on a full
        // invalidation and not on each model change.
        if ((dirtyFlags & 0x2000L) != 0) {

                // The null arguments give no before, on or after callbacks. Only the listener that
                // copies text into the model is attached.
                TextViewBindingAdapter.setTextWatcher(this.inputFirst, null, null, null, editFirstListener);
                TextViewBindingAdapter.setTextWatcher(this.inputSecond, null, null, null, editSecondListener);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

                this.inputSecond.setHint(vmTitleTextGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

                TextViewBindingAdapter.setText(this.inputSecond, vmNewPasswordGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

                TextViewBindingAdapter.setText(this.tvTitle, vmPasswordTextGet);
        }
        // tvLabel takes its text from lengthErrorText and its visibility from
        // lengthErrorVisibility, and each is refreshed by its own bit.
        if ((dirtyFlags & 0x3040L) != 0) {

                TextViewBindingAdapter.setText(this.tvLabel, vmLengthErrorTextGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

                this.tvLabel.setVisibility(vmLengthErrorVisibilityGet);
        }
        // tvError pairs passwordErrorText with errorVisibility in the same way.
        if ((dirtyFlags & 0x3020L) != 0) {

                TextViewBindingAdapter.setText(this.tvError, vmPasswordErrorTextGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

                this.tvError.setVisibility(vmErrorVisibilityGet);
        }
        // tvHint's text comes from withdrawWarningText, while its visibility comes from
        // secondVerifyEnabled above.
        if ((dirtyFlags & 0x3010L) != 0) {

                TextViewBindingAdapter.setText(this.tvHint, vmWithdrawWarningTextGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

                this.tvSubmit.setEnabled(vmFormValidGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

                TextViewBindingAdapter.setText(this.tvSubmit, vmConfirmButtonTextGet);
        }
    }
    /**
     * Stores the model and marks bit 0x1000. That bit appears in every mask except the 0x2000-only
     * one, so all sources are re-read and re-registered. It then announces property 15 and
     * schedules a rebind.
     */
    public void setVm(ResetPasswordViewModel Vm) {
        this.viewModel = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-set starting value, means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2000 is enough, because it lies in every mask. The next pass re-reads every
        // source and also installs the inverse listeners.
        synchronized(this) {
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }
}
