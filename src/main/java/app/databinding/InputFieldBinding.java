/*
 * Binds a form's views to an OtpVerifyViewModel: an icon, a title, an editable text field, an
 * action button, an error line and a submit button. Nine observable fields on the view model drive
 * text, hints, enabled states and the error line's visibility, and the model's watcher and
 * commands are attached to the views. A dirty mask records what changed: bits 0 to 8 are set by
 * onFieldChange when a registered observable fires, bit 9 by setViewModel and bit 10 by
 * invalidateAll. executeBindings takes and clears the mask, re-reads and re-registers only the
 * affected observables, then writes them to the views. Text the user types flows back into
 * viewModel.code through the textWatcher inverse listener.
 */
package app.databinding;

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

import com.callalio.app.ui.vm.OtpVerifyViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * The superclass supplies clearEditText and the mViewModel slot, which this class fills and reads.
 * The other six views are kept private because only executeBindings touches them.
 */
public class InputFieldBinding extends ClearEditTextBinding2 {

    /**
     * Both lookup tables are null: there are no included layouts and no id-only views, so
     * mapBindings finds all seven views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView actionView;
    @NonNull
    private final TextView hintView;
    @NonNull
    private final AlphaTextView submitView;
    // Inverse Binding Event Handlers
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        // Runs after the user edits clearEditText and copies the field's current text into
        // viewModel.code. The write notifies slot 3, which sets bit 0x8 and schedules a rebind.
        // That rebind calls setText with the same content, which the adapter skips, so the two
        // directions do not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.otpCode
            //         is viewModel.otpCode.set((java.lang.String) callbackArg_0)
            String inputTextViewModelInputTextGet = TextViewBindingAdapter.getTextString(clearEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            OtpVerifyViewModel viewModel = mViewModel;
            // viewModel.otpCode != null
            boolean viewModelInputTextJavaLangObjectNull = false;
            // viewModel.otpCode
            ObservableField<String> viewModelInputText = null;

            // The view model is read from mViewModel each time this runs, so the listener needs no
            // re-attachment when setViewModel swaps models.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelInputText = viewModel.code;

                viewModelInputTextJavaLangObjectNull = (viewModelInputText) != (null);
                if (viewModelInputTextJavaLangObjectNull) {

                    // ObservableField.set notifies its callbacks only when the new reference
                    // differs from the stored one.
                    viewModelInputText.set(((java.lang.String) (inputTextViewModelInputTextGet)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds the watcher attached on the previous pass that had bit 9 or 10 set, so the next such
     * pass can detach it.
     */
    private android.text.TextWatcher mOldViewModelOtpTextWatcher1;

    /**
     * Public entry point. It maps the seven views of the inflated root into an array indexed by
     * binding position, then delegates to the private constructor.
     */
    public InputFieldBinding(DataBindingComponent bindingComponent,
                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // 9 is the number of observable slots, matching registration ids 0 to 8 in executeBindings
        // and onFieldChange. bindings[3] becomes the inherited clearEditText.
        super(bindingComponent, root, 9
                , (ClearEditText) bindings[3]
        );
        // Clearing each tag removes the marker that mapping used to find the view. setRootTag then
        // links the root view back to this binding.
        this.clearEditText.setTag(null);


        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.actionView = (TextView) bindings[4];
        this.actionView.setTag(null);
        this.hintView = (TextView) bindings[5];
        this.hintView.setTag(null);
        this.submitView = (AlphaTextView) bindings[6];
        this.submitView.setTag(null);

        setRootTag(root);
        // Until this call, the field's all-ones initial value makes hasPendingBindings true. The
        // call narrows the mask to 0x400, and every mask tested in executeBindings includes 0x400,
        // so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is overwritten, not ORed, because bit 10 alone already selects every update in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. The lock pairs with every other access to
     * mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value of another type fails
     * the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OtpVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and raises bit 9 (0x200). Every per-field mask in executeBindings
     * contains bit 9, so the next pass re-reads all nine observables and re-attaches the watcher
     * and commands.
     */
    public void setViewModel(OtpVerifyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // This binding's own property listeners are notified before the rebind that consumes bit 9
        // is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under localFieldId changes. Slot n sets dirty bit n
     * (for example, slot 3 sets 0x8) and returns true, so the framework schedules a rebind.
     * Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHint((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelActionEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSubmitEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelInputText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelHelperText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelActionText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelVisibility((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelSubmitText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the id an observable reports for a whole-value change; any other
     * property id returns false. The eight handlers below follow the same pattern.
     */
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionEnabled(ObservableBoolean ViewModelActionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(ObservableBoolean ViewModelSubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds viewModel.code, the field the inverse listener writes, so a typed edit comes
     * back through here and sets 0x8.
     */
    private boolean onChangeViewModelInputText(ObservableField<String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelperText(ObservableField<String> ViewModelHelperText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionText(ObservableField<String> ViewModelActionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 tracks the int value that executeBindings passes to hintView.setVisibility.
     */
    private boolean onChangeViewModelVisibility(ObservableInt ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitText(ObservableField<String> ViewModelSubmitText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each observable block runs when its own bit is set, when bit 9 (new view model) is set, or
     * when bit 10 (full invalidate) is set. All values are read first, and the views are written
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A change that arrives during this pass
        // therefore sets fresh bits for the next pass instead of being wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        OtpVerifyViewModel viewModel = mViewModel;
        // viewModel.titleText
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        // viewModel.otpCode
        androidx.databinding.ObservableField<java.lang.String> viewModelInputText1 = null;
        // viewModel.errorMessage
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorMessage1 = null;
        // viewModel.toggleAgreementCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelToggleAgreementCommand1 = null;
        // viewModel.titleText.get()
        java.lang.String viewModelTitleTextGet = null;
        // viewModel.loginLabel
        androidx.databinding.ObservableField<java.lang.String> viewModelLoginLabel = null;
        // viewModel.loginLabel.get()
        java.lang.String viewModelLoginLabelGet1 = null;
        // viewModel.errorVisibility
        androidx.databinding.ObservableInt viewModelErrorVisibility = null;
        // viewModel.otpHint.get()
        java.lang.String viewModelOtpHintGet = null;
        // viewModel.otpTextWatcher
        android.text.TextWatcher viewModelOtpTextWatcher1 = null;
        // viewModel.errorMessage.get()
        java.lang.String viewModelErrorMessageGet = null;
        // viewModel.finishCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFinishCommand1 = null;
        // viewModel.otpHint
        androidx.databinding.ObservableField<java.lang.String> viewModelOtpHint = null;
        // viewModel.sendEnabled
        androidx.databinding.ObservableBoolean viewModelSendEnabled = null;
        // viewModel.sendButtonText
        androidx.databinding.ObservableField<java.lang.String> viewModelSendButtonText = null;
        // viewModel.togglePasswordCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelTogglePasswordCommand1 = null;
        // viewModel.sendButtonText.get()
        java.lang.String viewModelSendButtonTextGet1 = null;
        // viewModel.sendEnabled.get()
        boolean viewModelSendEnabledGet = false;
        // viewModel.otpCode.get()
        java.lang.String viewModelOtpCodeGet = null;
        // viewModel.submitEnabled
        androidx.databinding.ObservableBoolean viewModelSubmitEnabled1 = null;
        // viewModel.submitEnabled.get()
        boolean viewModelSubmitEnabledGet1 = false;
        // viewModel.errorVisibility.get()
        int viewModelErrorVisibilityGet1 = 0;

        // 0x7ff covers all eleven bits, so the read phase is skipped only when nothing is pending.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: a hint change alone leaves 0x1. 0x1 & 0x601 is nonzero, so only this read
            // block and the matching setHint write run. Every other local keeps its default, and
            // the write blocks that would use those defaults are skipped too.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpHint
                        viewModelOtpHint = viewModel.codeHint;
                    }
                    // The call is made even when the field is null. With no view model, slot 0 is
                    // unregistered, so the old model's codeHint stops setting bit 0.
                    updateRegistration(0, viewModelOtpHint);


                    // A missing field leaves the hint null, and null is then passed to setHint.
                    if (viewModelOtpHint != null) {
                        // read viewModel.otpHint.get()
                        viewModelOtpHintGet = viewModelOtpHint.get();
                    }
            }
            // sendEnabled defaults to false, so a missing view model or field disables actionView.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendEnabled
                        viewModelSendEnabled = viewModel.sendEnabled;
                    }
                    updateRegistration(1, viewModelSendEnabled);


                    if (viewModelSendEnabled != null) {
                        // read viewModel.sendEnabled.get()
                        viewModelSendEnabledGet = viewModelSendEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitEnabled
                        viewModelSubmitEnabled1 = viewModel.confirmEnabled;
                    }
                    // Re-registering on each pass keeps slot 2 pointing at the confirmEnabled of
                    // the current view model; a missing value disables submitView.
                    updateRegistration(2, viewModelSubmitEnabled1);


                    if (viewModelSubmitEnabled1 != null) {
                        // read viewModel.submitEnabled.get()
                        viewModelSubmitEnabledGet1 = viewModelSubmitEnabled1.get();
                    }
            }
            // viewModel.code is shown in clearEditText here and is written back by the inverse
            // listener.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpCode
                        viewModelInputText1 = viewModel.code;
                    }
                    updateRegistration(3, viewModelInputText1);


                    if (viewModelInputText1 != null) {
                        // read viewModel.otpCode.get()
                        viewModelOtpCodeGet = viewModelInputText1.get();
                    }
            }
            // viewModel.errorText becomes hintView's text.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorMessage
                        viewModelErrorMessage1 = viewModel.errorText;
                    }
                    updateRegistration(4, viewModelErrorMessage1);


                    if (viewModelErrorMessage1 != null) {
                        // read viewModel.errorMessage.get()
                        viewModelErrorMessageGet = viewModelErrorMessage1.get();
                    }
            }
            // viewModel.otpTitle fills titleView.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.otpTitle;
                    }
                    updateRegistration(5, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // viewModel.sendText labels actionView.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendButtonText
                        viewModelSendButtonText = viewModel.sendText;
                    }
                    updateRegistration(6, viewModelSendButtonText);


                    if (viewModelSendButtonText != null) {
                        // read viewModel.sendButtonText.get()
                        viewModelSendButtonTextGet1 = viewModelSendButtonText.get();
                    }
            }
            // The visibility defaults to 0, which is View.VISIBLE. A missing view model or field
            // therefore leaves hintView shown rather than hidden.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorVisibility
                        viewModelErrorVisibility = viewModel.errorVisibility;
                    }
                    updateRegistration(7, viewModelErrorVisibility);


                    if (viewModelErrorVisibility != null) {
                        // read viewModel.errorVisibility.get()
                        viewModelErrorVisibilityGet1 = viewModelErrorVisibility.get();
                    }
            }
            // viewModel.confirmText labels submitView.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginLabel
                        viewModelLoginLabel = viewModel.confirmText;
                    }
                    updateRegistration(8, viewModelLoginLabel);


                    if (viewModelLoginLabel != null) {
                        // read viewModel.loginLabel.get()
                        viewModelLoginLabelGet1 = viewModelLoginLabel.get();
                    }
            }
            // The watcher and commands are plain fields, not observables. They are read only when
            // the view model changes or everything is invalidated, so reassigning them inside the
            // same view model is not seen until then.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.otpTextWatcher
                        viewModelOtpTextWatcher1 = viewModel.codeWatcher;
                        // read viewModel.finishCommand
                        viewModelFinishCommand1 = viewModel.backCommand;
                        // read viewModel.toggleAgreementCommand
                        viewModelToggleAgreementCommand1 = viewModel.sendCommand;
                        // read viewModel.togglePasswordCommand
                        viewModelTogglePasswordCommand1 = viewModel.switchCommand;
                    }
            }
        }
        // In the write phase, each block repeats its read-phase mask, so a view is set only from a
        // value read in this pass.
        if ((dirtyFlags & 0x601L) != 0) {

                this.clearEditText.setHint(viewModelOtpHintGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

                // The adapter skips setText when the content is unchanged, which breaks the round
                // trip with the inverse listener.
                TextViewBindingAdapter.setText(this.clearEditText, viewModelOtpCodeGet);
        }
        // Runs on bit 9 or 10 only. With no view model, all four values stay null and are still
        // applied.
        if ((dirtyFlags & 0x600L) != 0) {

                // The watcher from the previous view model is removed before the new one is added,
                // so only the current view model's watcher stays attached.
                this.clearEditText.removeTextChangedListener(mOldViewModelOtpTextWatcher1);
                this.clearEditText.addTextChangedListener(viewModelOtpTextWatcher1);
                mOldViewModelOtpTextWatcher1 = viewModelOtpTextWatcher1;
                // iconView runs backCommand, actionView runs sendCommand and submitView runs
                // switchCommand.
                ViewAdapter.onClickCommand(this.iconView, viewModelFinishCommand1, false);
                ViewAdapter.onClickCommand(this.actionView, viewModelToggleAgreementCommand1, false);
                ViewAdapter.onClickCommand(this.submitView, viewModelTogglePasswordCommand1, false);
        }
        // Runs on bit 10 alone. The inverse listener is installed on each full invalidate, not on
        // each view-model swap, because it looks up mViewModel when it fires.
        if ((dirtyFlags & 0x400L) != 0) {

                // Only the after-change callback is supplied; the before-change and on-change
                // slots are null.
                TextViewBindingAdapter.setTextWatcher(this.clearEditText, null, null, null, textWatcher);
        }
        if ((dirtyFlags & 0x620L) != 0) {

                TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

                this.actionView.setEnabled(viewModelSendEnabledGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

                TextViewBindingAdapter.setText(this.actionView, viewModelSendButtonTextGet1);
        }
        if ((dirtyFlags & 0x610L) != 0) {

                TextViewBindingAdapter.setText(this.hintView, viewModelErrorMessageGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

                this.hintView.setVisibility(viewModelErrorVisibilityGet1);
        }
        if ((dirtyFlags & 0x604L) != 0) {

                this.submitView.setEnabled(viewModelSubmitEnabledGet1);
        }
        // submitView gets its label from confirmText here; its enabled state from confirmEnabled
        // was set in the block above.
        if ((dirtyFlags & 0x700L) != 0) {

                TextViewBindingAdapter.setText(this.submitView, viewModelLoginLabelGet1);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.otpHint
        flag 1 (0x2L): viewModel.sendEnabled
        flag 2 (0x4L): viewModel.submitEnabled
        flag 3 (0x8L): viewModel.otpCode
        flag 4 (0x10L): viewModel.errorMessage
        flag 5 (0x20L): viewModel.titleText
        flag 6 (0x40L): viewModel.sendButtonText
        flag 7 (0x80L): viewModel.errorVisibility
        flag 8 (0x100L): viewModel.loginLabel
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
