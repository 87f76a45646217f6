/*
 * Binds a reset-password form layout to a view model: three text inputs for a code, a password and
 * its confirmation, a send button, two error labels, a switchable account row and a list. Changes
 * are tracked as bits in one dirty-flag word. Each observable the view model exposes sets its own
 * bit through onFieldChange. setViewModel sets a shared bit, and invalidateAll sets a full-refresh
 * bit. executeBindings takes and clears those bits, re-reads and re-subscribes only the matching
 * observables, then pushes the values into the views. The inverse listeners carry edits from the
 * three inputs back into the view model's fields.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.ResetPasswordViewModel2;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.PowerfulEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeFormBinding extends EditFormBinding12 {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has nothing
     * nested to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * into the view array at fixed indices.
     */
    private static final SparseIntArray sViewsWithIds;
    // two-way binding listeners that write the edited text back into the view model
    private InverseBindingListener codeAttrChanged;
    private InverseBindingListener passwordAttrChanged;
    private InverseBindingListener confirmPasswordAttrChanged;
    // the view model's text watcher currently attached to the three inputs
    private TextWatcher mBoundTextWatcher;
    /**
     * Bits 0 to 15 mark the observable fields registered in slots 0 to 15. Bit 16 (65536) marks a
     * new view model, and bit 17 (131072) marks a full refresh. Every access is synchronized on
     * this object, because observable callbacks can arrive off the binding pass.
     */
    private long               mDirtyFlags;
    /**
     * Views the binding needs but the superclass doesn't expose; they are pulled from the same
     * view array the superclass constructor reads.
     */
    private final RelativeLayout                      rootLayout;
    private final ImageView                           ivBack;
    private final RelativeLayout                      rlPanel;
    private final TextView                            tvSend;
    private final TextView                            tvPasswordError;
    private final TextView                            tvConfirmError;
    static {
        sIncludes = null;
        // Indices 14 to 18 line up with the t[14] to t[18] casts in the private constructor, so an
        // id moved in the layout must keep the same index here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 14);
        sViewsWithIds.put(R.id.tv_title_line, 15);
        sViewsWithIds.put(R.id.lly_code, 16);
        sViewsWithIds.put(R.id.tv_title_list, 17);
        sViewsWithIds.put(R.id.tv_line, 18);
    }
    public TradeFormBinding(DataBindingComponent bindings, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 19 views, indexed by the
        // layout's binding tags plus the ids registered above.
        this(bindings, root, mapBindings(bindings, root, 19, sIncludes, sViewsWithIds));
    }
    private TradeFormBinding(DataBindingComponent bindings, View root, Object[] t) {
        // The 16 is the number of observable slots the superclass sets up, matching slots 0 to 15
        // used by updateRegistration and onFieldChange.
        super(bindings, root, 16
                , (ClearNormalEditText) t[4]
                , (PowerfulEditText) t[6]
                , (PowerfulEditText) t[8]
                , (LinearLayoutCompat) t[16]
                , (RelativeLayout) t[14]
                , (RecyclerView) t[13]
                , (TextView) t[12]
                , (TextView) t[10]
                , (TextView) t[18]
                , (TextView) t[2]
                , (TextView) t[3]
                , (TextView) t[15]
                , (TextView) t[17]
        );
        // Reads the search input's current text as a String and stores it in the view model's code
        // field. When either the view model or the field is null, the edit is dropped and nothing
        // is written.
        this.codeAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(searchInput);
                ResetPasswordViewModel2 viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableField<String> codeField = viewModel.getCode();
                    if (codeField != null) {
                        codeField.set(textValue);
                    }
                }
            }
        };
        // Same write-back for the price input into getPassword. Setting that field fires slot 12
        // and sets bit 4096, so the next pass writes the same text back; the adapter's setText
        // skips text equal to what is shown, so the round trip doesn't reset the input.
        this.passwordAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(priceInput);
                ResetPasswordViewModel2 viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableField<String> passwordField = viewModel.getPassword();
                    if (passwordField != null) {
                        passwordField.set(textValue);
                    }
                }
            }
        };
        // Write-back for the amount input into getConfirmPassword, which in turn dirties slot 1
        // (bit 2) on the next change callback.
        this.confirmPasswordAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(amountInput);
                ResetPasswordViewModel2 viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableField<String> confirmPasswordField = viewModel.getConfirmPassword();
                    if (confirmPasswordField != null) {
                        confirmPasswordField.set(textValue);
                    }
                }
            }
        };
        // Marks everything dirty until invalidateAll below replaces the word with the single
        // full-refresh bit.
        this.mDirtyFlags = -1L;
        // Clearing the tags drops the binding markers mapBindings used to find these views, so
        // they carry no stale tag values once bound.
        this.searchInput.setTag(null);
        this.priceInput.setTag(null);
        this.amountInput.setTag(null);
        this.rootLayout = (RelativeLayout) t[0];
        this.rootLayout.setTag(null);
        this.ivBack = (ImageView) t[1];
        this.ivBack.setTag(null);
        this.rlPanel = (RelativeLayout) t[11];
        this.rlPanel.setTag(null);
        this.tvSend = (TextView) t[5];
        this.tvSend.setTag(null);
        this.tvPasswordError = (TextView) t[7];
        this.tvPasswordError.setTag(null);
        this.tvConfirmError = (TextView) t[9];
        this.tvConfirmError.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.sellText.setTag(null);
        this.priceText.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        this.setRootTag(root);
        // Schedules the first binding pass, which is the only pass that attaches the inverse
        // listeners and the list's layout manager.
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 131072L;
        }
        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
            setViewModel((ResetPasswordViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Stores the model before setting bit 16, so the rebind it requests reads the new model. Every
     * mask of the form 0x3xxxx then matches, making the next pass re-read and re-register every
     * field against it.
     */
    public void setViewModel(ResetPasswordViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 65536L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPanelVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmInputD((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmTitleVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmInputB((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmHint((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeVmLabelS((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeVmLinkL((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeVmLabelT((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeVmLinkK((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeVmCheckI((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmCol((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmRow((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmInputC((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeVmIconL((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeVmLabelU((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeVmEnabledS((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole observable changed, as ObservableField.set and
     * ObservableBoolean.set report. That sets this slot's bit and returns true so a rebind is
     * requested; any other fieldId is ignored.
     */
    private boolean onChangeVmPanelVisible(ObservableBoolean VmPanelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is getConfirmPassword; bit 2 later drives setText on the amount input.
     */
    private boolean onChangeVmInputD(ObservableField<String> VmInputD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitleVisible(ObservableBoolean VmTitleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is getCode; bit 8 later drives setText on the search input.
     */
    private boolean onChangeVmInputB(ObservableField<String> VmInputB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHint(ObservableField<String> VmHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelS(ObservableField<String> VmLabelS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLinkL(ObservableField<String> VmLinkL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelT(ObservableField<String> VmLabelT, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLinkK(ObservableField<String> VmLinkK, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is getCanResend; bit 512 matches mask 0x30200, which toggles whether the send button
     * is enabled.
     */
    private boolean onChangeVmCheckI(ObservableBoolean VmCheckI, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCol(ObservableBoolean VmCol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRow(ObservableBoolean VmRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is getPassword; bit 4096 matches mask 0x31000 for the price input's text.
     */
    private boolean onChangeVmInputC(ObservableField<String> VmInputC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIconL(ObservableBoolean VmIconL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 8192L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabelU(ObservableField<String> VmLabelU, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 16384L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is getCanSubmit; bit 32768 matches mask 0x38000 and enables or disables the submit
     * view.
     */
    private boolean onChangeVmEnabledS(ObservableBoolean VmEnabledS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 32768L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a field change that lands during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ResetPasswordViewModel2 viewModel = mViewModel;
        String maskedAccountText;
        BindingCommand backCommand;
        int confirmErrorVisibility;
        String confirmPasswordText;
        int passwordErrorVisibility;
        String otpHintText;
        String passwordErrorText;
        BindingCommand dismissCommand;
        Drawable accountDrawable;
        String confirmErrorText;
        int panelVisibility;
        int canSubmitVisibility;
        String passwordText;
        String sendButtonText;
        BindingCommand captchaCommand;
        BindingCommand switchCommand;
        boolean submitEnabled;
        TextWatcher textWatcher;
        String codeText;
        BindingCommand submitCommand;
        String selectedLabelText;
        boolean canResend;
        // 0x3ffff covers all 18 meaningful bits; when none is set, every value takes the defaults
        // in the final else branch.
        if ((dirtyFlags & 0x3ffffL) != 0L) {
            // For example, after enabled changes, the flags are 0x1 and 0x1 & 0x30001 is nonzero,
            // so enabled is re-read; a change to only canResend (0x200) skips this block.
            long panelFlags = dirtyFlags & 0x30001L;
            if (panelFlags != 0L) {
                ObservableBoolean enabledS = viewModel != null ? viewModel.getEnabled() : null;
                // updateRegistration moves the slot's listener onto the object just returned,
                // dropping the one on any previous object, so a null model or field simply
                // unsubscribes.
                updateRegistration(0, enabledS);
                boolean enabledValue = enabledS != null ? enabledS.get() : false;
                if (panelFlags != 0L) {
                    dirtyFlags |= enabledValue ? 134217728L : 67108864L;
                }
                // A missing model or field reads as false, so the four panel views start GONE
                // until enabled becomes true.
                panelVisibility = !enabledValue ? View.GONE : View.VISIBLE;
            } else {
                panelVisibility = 0;
            }
            // Commands and the text watcher are read once per view model and not observed, so
            // replacing them inside the same model has no effect until setViewModel or
            // invalidateAll runs again.
            if ((dirtyFlags & 0x30000L) != 0L && viewModel != null) {
                captchaCommand = viewModel.getCaptchaCommand();
                textWatcher = viewModel.getTextWatcher();
                submitCommand = viewModel.getSubmitCommand();
                switchCommand = viewModel.getSwitchCommand();
                dismissCommand = viewModel.getDismissCommand();
                backCommand = viewModel.getBackCommand();
            } else {
                captchaCommand = null;
                textWatcher = null;
                submitCommand = null;
                switchCommand = null;
                dismissCommand = null;
                backCommand = null;
            }
            if ((dirtyFlags & 0x30002L) != 0L) {
                ObservableField<String> confirmPasswordField = viewModel != null ? viewModel.getConfirmPassword() : null;
                updateRegistration(1, confirmPasswordField);
                confirmPasswordText = confirmPasswordField != null ? confirmPasswordField.get() : null;
            } else {
                confirmPasswordText = null;
            }
            long passwordErrorFlags = dirtyFlags & 0x30004L;
            if (passwordErrorFlags != 0L) {
                // Drives the password error label's visibility from getShowPasswordError, GONE
                // when false or absent.
                ObservableBoolean titleVisible = viewModel != null ? viewModel.getShowPasswordError() : null;
                updateRegistration(2, titleVisible);
                boolean titleVisibleValue = titleVisible != null ? titleVisible.get() : false;
                if (passwordErrorFlags != 0L) {
                    dirtyFlags |= titleVisibleValue ? 524288L : 262144L;
                }
                passwordErrorVisibility = !titleVisibleValue ? View.GONE : View.VISIBLE;
            } else {
                passwordErrorVisibility = 0;
            }
            if ((dirtyFlags & 0x30008L) != 0L) {
                ObservableField<String> codeField = viewModel != null ? viewModel.getCode() : null;
                updateRegistration(3, codeField);
                codeText = codeField != null ? codeField.get() : null;
            } else {
                codeText = null;
            }
            if ((dirtyFlags & 0x30010L) != 0L) {
                ObservableField<String> otpHintField = viewModel != null ? viewModel.getOtpHint() : null;
                updateRegistration(4, otpHintField);
                otpHintText = otpHintField != null ? otpHintField.get() : null;
            } else {
                otpHintText = null;
            }
            if ((dirtyFlags & 0x30020L) != 0L) {
                ObservableField<String> sendButtonField = viewModel != null ? viewModel.getSendButtonText() : null;
                updateRegistration(5, sendButtonField);
                sendButtonText = sendButtonField != null ? sendButtonField.get() : null;
            } else {
                sendButtonText = null;
            }
            if ((dirtyFlags & 0x30040L) != 0L) {
                ObservableField<String> maskedAccountField = viewModel != null ? viewModel.getMaskedAccount() : null;
                updateRegistration(6, maskedAccountField);
                maskedAccountText = maskedAccountField != null ? maskedAccountField.get() : null;
            } else {
                maskedAccountText = null;
            }
            if ((dirtyFlags & 0x30080L) != 0L) {
                ObservableField<String> passwordErrorField = viewModel != null ? viewModel.getPasswordError() : null;
                updateRegistration(7, passwordErrorField);
                passwordErrorText = passwordErrorField != null ? passwordErrorField.get() : null;
            } else {
                passwordErrorText = null;
            }
            if ((dirtyFlags & 0x30100L) != 0L) {
                ObservableField<String> selectedLabelField = viewModel != null ? viewModel.getSelectedLabel() : null;
                updateRegistration(8, selectedLabelField);
                selectedLabelText = selectedLabelField != null ? selectedLabelField.get() : null;
            } else {
                selectedLabelText = null;
            }
            if ((dirtyFlags & 0x30200L) != 0L) {
                ObservableBoolean canResendField = viewModel != null ? viewModel.getCanResend() : null;
                updateRegistration(9, canResendField);
                canResend = canResendField != null ? canResendField.get() : false;
            } else {
                canResend = false;
            }
            long canSubmitFlags = dirtyFlags & 0x30400L;
            if (canSubmitFlags != 0L) {
                // getShowSwitch controls the whole rlPanel row; the value lands on rlPanel in the
                // apply phase.
                ObservableBoolean canSubmitField = viewModel != null ? viewModel.getShowSwitch() : null;
                updateRegistration(10, canSubmitField);
                boolean canSubmitValue = canSubmitField != null ? canSubmitField.get() : false;
                if (canSubmitFlags != 0L) {
                    dirtyFlags |= canSubmitValue ? 33554432L : 16777216L;
                }
                canSubmitVisibility = !canSubmitValue ? View.GONE : View.VISIBLE;
            } else {
                canSubmitVisibility = 0;
            }
            long confirmErrorFlags = dirtyFlags & 0x30800L;
            if (confirmErrorFlags != 0L) {
                ObservableBoolean showConfirmError = viewModel != null ? viewModel.getShowConfirmError() : null;
                updateRegistration(11, showConfirmError);
                boolean showConfirmErrorValue = showConfirmError != null ? showConfirmError.get() : false;
                if (confirmErrorFlags != 0L) {
                    dirtyFlags |= showConfirmErrorValue ? 8388608L : 4194304L;
                }
                confirmErrorVisibility = !showConfirmErrorValue ? View.GONE : View.VISIBLE;
            } else {
                confirmErrorVisibility = 0;
            }
            if ((dirtyFlags & 0x31000L) != 0L) {
                ObservableField<String> passwordField = viewModel != null ? viewModel.getPassword() : null;
                updateRegistration(12, passwordField);
                passwordText = passwordField != null ? passwordField.get() : null;
            } else {
                passwordText = null;
            }
            // When getHasMultiple is true, the price text gets the down-arrow drawable on its
            // right; false or null yields null, which removes any drawable shown before.
            long hasMultipleFlags = dirtyFlags & 0x32000L;
            if (hasMultipleFlags != 0L) {
                ObservableBoolean hasMultiple = viewModel != null ? viewModel.getHasMultiple() : null;
                updateRegistration(13, hasMultiple);
                boolean hasMultipleValue = hasMultiple != null ? hasMultiple.get() : false;
                if (hasMultipleFlags != 0L) {
                    dirtyFlags |= hasMultipleValue ? 2097152L : 1048576L;
                }
                if (hasMultipleValue) {
                    accountDrawable = AppCompatResources.getDrawable(priceText.getContext(), R.drawable.ico_down);
                } else {
                    accountDrawable = null;
                }
            } else {
                accountDrawable = null;
            }
            if ((dirtyFlags & 0x34000L) != 0L) {
                ObservableField<String> confirmErrorField = viewModel != null ? viewModel.getConfirmError() : null;
                updateRegistration(14, confirmErrorField);
                confirmErrorText = confirmErrorField != null ? confirmErrorField.get() : null;
            } else {
                confirmErrorText = null;
            }
            // A missing canSubmit observable reads as false, leaving the submit view disabled.
            if ((dirtyFlags & 0x38000L) != 0L) {
                ObservableBoolean submitEnabledField = viewModel != null ? viewModel.getCanSubmit() : null;
                updateRegistration(15, submitEnabledField);
                submitEnabled = submitEnabledField != null ? submitEnabledField.get() : false;
            } else {
                submitEnabled = false;
            }
        } else {
            textWatcher = null;
            passwordText = null;
            canSubmitVisibility = 0;
            canResend = false;
            dismissCommand = null;
            otpHintText = null;
            submitCommand = null;
            captchaCommand = null;
            panelVisibility = 0;
            confirmPasswordText = null;
            switchCommand = null;
            codeText = null;
            backCommand = null;
            accountDrawable = null;
            selectedLabelText = null;
            submitEnabled = false;
            confirmErrorText = null;
            passwordErrorVisibility = 0;
            passwordErrorText = null;
            sendButtonText = null;
            maskedAccountText = null;
            confirmErrorVisibility = 0;
        }
        if ((dirtyFlags & 0x30010L) != 0L) {
            // A null hint clears the search input's hint rather than leaving the old one.
            this.searchInput.setHint(otpHintText);
        }
        if ((dirtyFlags & 0x30008L) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, codeText);
        }
        // One flag, getEnabled, shows or hides the search input, the send button, and both texts
        // of the switch row together.
        if ((dirtyFlags & 0x30001L) != 0L) {
            this.searchInput.setVisibility(panelVisibility);
            this.tvSend.setVisibility(panelVisibility);
            this.sellText.setVisibility(panelVisibility);
            this.priceText.setVisibility(panelVisibility);
        }
        if ((dirtyFlags & 0x30000L) != 0L) {
            // The old watcher is removed from all three inputs before the new one is added, so
            // rebinding to a model never leaves a stale watcher on an input or adds the same one
            // twice.
            if (this.mBoundTextWatcher != null) {
                this.searchInput.removeTextChangedListener(this.mBoundTextWatcher);
                this.priceInput.removeTextChangedListener(this.mBoundTextWatcher);
                this.amountInput.removeTextChangedListener(this.mBoundTextWatcher);
            }
            this.mBoundTextWatcher = textWatcher;
            if (textWatcher != null) {
                this.searchInput.addTextChangedListener(textWatcher);
                this.priceInput.addTextChangedListener(textWatcher);
                this.amountInput.addTextChangedListener(textWatcher);
            }
            // The back command serves both the back icon and the title text, and the switch
            // command serves both texts of the switch row.
            ViewAdapter.onClickCommand(this.ivBack, backCommand, false);
            ViewAdapter.onClickCommand(this.rlPanel, dismissCommand, false);
            ViewAdapter.onClickCommand(this.tvSend, captchaCommand, false);
            ViewAdapter.onClickCommand(this.titleText, backCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, submitCommand, false);
            ViewAdapter.onClickCommand(this.sellText, switchCommand, false);
            ViewAdapter.onClickCommand(this.priceText, switchCommand, false);
        }
        if ((dirtyFlags & 0x20000L) != 0L) {
            // Attached only on full refresh because these listeners belong to this binding and
            // never change; reattaching them per view model would be redundant.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.codeAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, this.passwordAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.confirmPasswordAttrChanged);
            // The list gets a linear layout manager once, on the same full-refresh pass.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31000L) != 0L) {
            TextViewBindingAdapter.setText(this.priceInput, passwordText);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            TextViewBindingAdapter.setText(this.amountInput, confirmPasswordText);
        }
        if ((dirtyFlags & 0x30400L) != 0L) {
            // Visibility of the switch row follows getShowSwitch independently of the panel flag
            // above, so the two can disagree.
            this.rlPanel.setVisibility(canSubmitVisibility);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            // The send button accepts taps only while canResend is true; a null observable leaves
            // it disabled.
            this.tvSend.setEnabled(canResend);
        }
        if ((dirtyFlags & 0x30020L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSend, sendButtonText);
        }
        if ((dirtyFlags & 0x30080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPasswordError, passwordErrorText);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            // Text and visibility of each error label are driven by separate observables, so an
            // error string can be set while its label stays GONE.
            this.tvPasswordError.setVisibility(passwordErrorVisibility);
        }
        if ((dirtyFlags & 0x34000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvConfirmError, confirmErrorText);
        }
        if ((dirtyFlags & 0x30800L) != 0L) {
            this.tvConfirmError.setVisibility(confirmErrorVisibility);
        }
        if ((dirtyFlags & 0x38000L) != 0L) {
            // Enabling the submit view affects taps routed to submitCommand through it.
            this.subtitleText.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0x30100L) != 0L) {
            TextViewBindingAdapter.setText(this.sellText, selectedLabelText);
        }
        if ((dirtyFlags & 0x32000L) != 0L) {
            // Applied before the text below; the two writes touch separate properties of the same
            // view, so their order doesn't change the result.
            TextViewBindingAdapter.setDrawableRight(this.priceText, accountDrawable);
        }
        if ((dirtyFlags & 0x30040L) != 0L) {
            // A null masked account clears the text of the switch row's second label.
            TextViewBindingAdapter.setText(this.priceText, maskedAccountText);
        }
    }
}
