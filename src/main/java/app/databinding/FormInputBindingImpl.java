/*
 * Binds a code-entry form layout to an AccountSecurityViewModel. The model supplies the input
 * field's text and hint, the labels, visibility, enabled state and text colour, a start drawable,
 * the click commands and a text watcher. Nine observables, registered as local fields 0 to 8, each
 * own a bit in mDirtyFlags, with 0x200 for a new view model and 0x400 for a full refresh.
 * executeBindings snapshots those bits, calls only the getters whose bits are dirty and writes
 * only the affected views. Text typed into searchInput flows back through mFieldListener into the
 * model's codeInput, so the input field works in both directions.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearNormalEditText;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import app.model.finger.AccountSecurityViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FormInputBindingImpl extends ListSearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are id-only views: mapBindings stores csl_contain at index 14, tv_title at 15,
     * lly_code at 16, tv_title_list at 17 and tv_line at 18 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.csl_contain, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.lly_code, 16);
        sViewsWithIds.put(R.id.tv_title_list, 17);
        sViewsWithIds.put(R.id.tv_line, 18);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;
    @NonNull
    private final RelativeLayout dropdownRoot;
    @NonNull
    private final TextView tvAction;
    @NonNull
    private final TextView tvTip;
    @NonNull
    private final TextView tvSubmit;
    // Writes the edited text back into the view model's code input
    private InverseBindingListener mFieldListener = new InverseBindingListener() {
        // Runs on each edit of searchInput once setTextWatcher installs this listener. Without a
        // model, or with a null codeInput, the edit is not stored. Setting codeInput fires local
        // field 7 and a rebind that writes the same text back; the adapter's setText skips equal
        // text, so the round trip ends there.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
            AccountSecurityViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelCodeInput = viewModel.getCodeInput();
                if (viewModelCodeInput != null) {
                    viewModelCodeInput.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x100 follow the nine observables, 0x200 a new model and 0x400 a full refresh.
     * The higher bits are set only inside executeBindings, to record which branch was taken.
     */
    private long mDirtyFlags = -1L;
    // The watcher last added to searchInput, removed again when the view model changes
    private TextWatcher mBoundInputWatcher;

    public FormInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen view slots are mapped: the root at 0, the bound views at 1 to 13 and the
        // id-only views at 14 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FormInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields are reserved, matching the observable ids 0 to 8 used with
        // updateRegistration.
        super(bindingComponent, root, 9
            , (ConstraintLayout) bindings[14]
            , (ClearNormalEditText) bindings[4]
            , (LinearLayoutCompat) bindings[16]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            );
        // Clears the layout tags that mapBindings matched to find each bound view.
        this.searchInput.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.dropdownRoot = (RelativeLayout) bindings[11];
        this.dropdownRoot.setTag(null);
        this.tvAction = (TextView) bindings[5];
        this.tvAction.setTag(null);
        this.tvTip = (TextView) bindings[6];
        this.tvTip.setTag(null);
        this.tvSubmit = (TextView) bindings[9];
        this.tvSubmit.setTag(null);
        this.recyclerList.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        this.textQuaternary.setTag(null);
        this.textSenary.setTag(null);
        this.textSeptenary.setTag(null);
        this.textOctonary.setTag(null);
        setRootTag(root);
        // The first full pass also runs the one-time setup under bit 0x400: the inverse text
        // listener and the list's layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 alone triggers everything. Every field mask, from 0x601 to 0x700, includes
                // it, and the one-time setup runs only when it is set.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x200, which every field mask also includes. The next pass therefore re-reads every
     * getter, swaps the text watcher and rebinds all click commands for the new model.
     */
    public void setViewModel(AccountSecurityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTipText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIconFlag((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeButtonText((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeWatcherFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0, the whole-value change that ObservableField
     * and ObservableBoolean report on set. Returning true asks for a rebind.
     */
    private boolean onChangeInputText(ObservableField<String> ViewModelMaskedAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(ObservableField<String> ViewModelCodeHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> ViewModelSendButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipText(ObservableField<String> ViewModelActionLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(ObservableBoolean ViewModelSendCodeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean ViewModelGoogleAuthOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconFlag(ObservableBoolean ViewModelMultipleTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonText(ObservableField<String> ViewModelCodeInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWatcherFlag(ObservableBoolean ViewModelHasCodeInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set fresh bits for the next one.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountSecurityViewModel viewModel = mViewModel;
        BindingCommand viewModelCaptchaCommandObject;
        String viewModelCodeHintString;
        boolean viewModelSendCodeEnabled;
        String viewModelCodeInputString;
        String viewModelMaskedAccountString;
        TextWatcher viewModelInputWatcher;
        BindingCommand viewModelPasteCommandObject;
        Drawable viewModelMultiplePrimaryColorDrawableIcoDown;
        String viewModelActionLabelString;
        BindingCommand viewModelDismissPopupCommandObject;
        BindingCommand viewModelTogglePickerCommandObject;
        boolean viewModelHasCodeInput;
        BindingCommand viewModelDropdownCommandObject;
        BindingCommand viewModelTogglePasswordCommandObject;
        String viewModelSendButtonTextString;
        int viewModelActionLabelViewGONEViewVISIBLE;
        BindingCommand viewModelSubmitCommandObject;
        BindingCommand viewModelCloseDropdownCommandObject;
        int viewModelGoogleAuthOpenViewGONEViewVISIBLE;

        // 0x7ff covers every input bit. When none is set, every value falls to null, false or 0,
        // and no view is touched, because each write below is gated by its own mask.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // The commands and the text watcher come from plain getters, not observables. They are
            // fetched only on a new model or a full refresh. With a null model they are all null
            // and are passed on to the views as null.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                viewModelCaptchaCommandObject = viewModel.getSendCodeCommand();
                viewModelInputWatcher = viewModel.getTextWatcher();
                viewModelPasteCommandObject = viewModel.getPasteBtnClick();
                viewModelDismissPopupCommandObject = viewModel.getCloseCodeClick();
                viewModelTogglePickerCommandObject = viewModel.getOnPhoneClick();
                viewModelDropdownCommandObject = viewModel.getShowDropDownCommand();
                viewModelTogglePasswordCommandObject = viewModel.getOnVisableClick();
                viewModelSubmitCommandObject = viewModel.getSureCodeClick();
                viewModelCloseDropdownCommandObject = viewModel.getOnPhoneChildClick();
            } else {
                viewModelCaptchaCommandObject = null;
                viewModelInputWatcher = null;
                viewModelPasteCommandObject = null;
                viewModelDismissPopupCommandObject = null;
                viewModelTogglePickerCommandObject = null;
                viewModelDropdownCommandObject = null;
                viewModelTogglePasswordCommandObject = null;
                viewModelSubmitCommandObject = null;
                viewModelCloseDropdownCommandObject = null;
            }

            // Each observable block runs when its own bit or a model or refresh bit (0x600) is
            // set. It re-registers the observable under its local id, so later changes reach
            // onFieldChange. A null model or a null observable yields null.
            if ((dirtyFlags & 0x601L) != 0) {
                ObservableField<String> viewModelMaskedAccount = (viewModel != null) ? viewModel.getMaskedAccount() : null;
                updateRegistration(0, viewModelMaskedAccount);
                viewModelMaskedAccountString = (viewModelMaskedAccount != null) ? viewModelMaskedAccount.get() : null;
            } else {
                viewModelMaskedAccountString = null;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableField<String> viewModelCodeHint = (viewModel != null) ? viewModel.getCodeHint() : null;
                updateRegistration(1, viewModelCodeHint);
                viewModelCodeHintString = (viewModelCodeHint != null) ? viewModelCodeHint.get() : null;
            } else {
                viewModelCodeHintString = null;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableField<String> viewModelSendButtonText = (viewModel != null) ? viewModel.getSendBtnText() : null;
                updateRegistration(2, viewModelSendButtonText);
                viewModelSendButtonTextString = (viewModelSendButtonText != null) ? viewModelSendButtonText.get() : null;
            } else {
                viewModelSendButtonTextString = null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                ObservableField<String> viewModelActionLabel = (viewModel != null) ? viewModel.getActionLabel() : null;
                updateRegistration(3, viewModelActionLabel);
                viewModelActionLabelString = (viewModelActionLabel != null) ? viewModelActionLabel.get() : null;
            } else {
                viewModelActionLabelString = null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableBoolean viewModelSendCodeEnabledObservable = (viewModel != null) ? viewModel.getSendEnabled() : null;
                updateRegistration(4, viewModelSendCodeEnabledObservable);
                viewModelSendCodeEnabled = (viewModelSendCodeEnabledObservable != null) && viewModelSendCodeEnabledObservable.get();
                // sendEnabled adds a derived bit, 0x1000 when enabled and 0x800 when not, so that
                // only the matching colour getter is called after this block.
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelSendCodeEnabled) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            } else {
                viewModelSendCodeEnabled = false;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableBoolean viewModelGoogleAuthOpenObservable = (viewModel != null) ? viewModel.getTvGa() : null;
                updateRegistration(5, viewModelGoogleAuthOpenObservable);
                boolean viewModelGoogleAuthOpen = (viewModelGoogleAuthOpenObservable != null) && viewModelGoogleAuthOpenObservable.get();
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelGoogleAuthOpen) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                // When tvGa is true, tvAction is hidden and tvTip and textQuaternary are shown;
                // when it is false, the reverse holds.
                viewModelActionLabelViewGONEViewVISIBLE = viewModelGoogleAuthOpen ? View.GONE : View.VISIBLE;
                viewModelGoogleAuthOpenViewGONEViewVISIBLE = viewModelGoogleAuthOpen ? View.VISIBLE : View.GONE;
            } else {
                viewModelGoogleAuthOpenViewGONEViewVISIBLE = 0;
                viewModelActionLabelViewGONEViewVISIBLE = 0;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ObservableBoolean viewModelMultipleTypesObservable = (viewModel != null) ? viewModel.getHasMultipleAccounts() : null;
                updateRegistration(6, viewModelMultipleTypesObservable);
                boolean viewModelMultipleTypes = (viewModelMultipleTypesObservable != null) && viewModelMultipleTypesObservable.get();
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelMultipleTypes) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // With multiple accounts, textOctonary gets the ico_down drawable at its start;
                // otherwise null is passed as the start drawable.
                viewModelMultiplePrimaryColorDrawableIcoDown = viewModelMultipleTypes
                        ? AppCompatResources.getDrawable(textOctonary.getContext(), R.drawable.ico_down) : null;
            } else {
                viewModelMultiplePrimaryColorDrawableIcoDown = null;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<String> viewModelCodeInput = (viewModel != null) ? viewModel.getCodeInput() : null;
                updateRegistration(7, viewModelCodeInput);
                viewModelCodeInputString = (viewModelCodeInput != null) ? viewModelCodeInput.get() : null;
            } else {
                viewModelCodeInputString = null;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableBoolean viewModelHasCodeInputObservable = (viewModel != null) ? viewModel.getHasCheckInput() : null;
                updateRegistration(8, viewModelHasCodeInputObservable);
                viewModelHasCodeInput = (viewModelHasCodeInputObservable != null) && viewModelHasCodeInputObservable.get();
            } else {
                viewModelHasCodeInput = false;
            }
        } else {
            viewModelDismissPopupCommandObject = null;
            viewModelCodeInputString = null;
            viewModelCaptchaCommandObject = null;
            viewModelCodeHintString = null;
            viewModelPasteCommandObject = null;
            viewModelCloseDropdownCommandObject = null;
            viewModelTogglePickerCommandObject = null;
            viewModelTogglePasswordCommandObject = null;
            viewModelSubmitCommandObject = null;
            viewModelSendCodeEnabled = false;
            viewModelDropdownCommandObject = null;
            viewModelInputWatcher = null;
            viewModelMaskedAccountString = null;
            viewModelMultiplePrimaryColorDrawableIcoDown = null;
            viewModelActionLabelString = null;
            viewModelHasCodeInput = false;
            viewModelGoogleAuthOpenViewGONEViewVISIBLE = 0;
            viewModelActionLabelViewGONEViewVISIBLE = 0;
            viewModelSendButtonTextString = null;
        }
        // The colour getters run only on the branch recorded by 0x1000 or 0x800. Example:
        // sendEnabled turns false, flags 0x10 match 0x610 and 0x800 is added. getTextColor then
        // supplies the colour, and tvAction is disabled and drawn in it. A null model gives colour
        // 0.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryColor =
                ((dirtyFlags & 0x1000L) != 0 && viewModel != null) ? viewModel.getPrimaryColor() : 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextColor =
                ((dirtyFlags & 0x800L) != 0 && viewModel != null) ? viewModel.getTextColor() : 0;
        int viewModelSendCodeTextColor;
        if ((dirtyFlags & 0x610L) != 0) {
            viewModelSendCodeTextColor = viewModelSendCodeEnabled
                    ? androidxDatabindingViewDataBindingSafeUnboxViewModelPrimaryColor
                    : androidxDatabindingViewDataBindingSafeUnboxViewModelTextColor;
        } else {
            viewModelSendCodeTextColor = 0;
        }
        // The hint and the text of searchInput follow codeHint and codeInput separately, so a hint
        // change does not rewrite what the user typed.
        if ((dirtyFlags & 0x602L) != 0) {
            this.searchInput.setHint(viewModelCodeHintString);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelCodeInputString);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // On every model change the earlier watcher is removed before the new one is added.
            if (mBoundInputWatcher != null) {
                this.searchInput.removeTextChangedListener(mBoundInputWatcher);
            }
            // Remembering the watcher lets the next model change remove exactly the one added
            // here. With a null model, none is added.
            mBoundInputWatcher = viewModelInputWatcher;
            if (viewModelInputWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelInputWatcher);
            }
            // Both dropdownRoot and textSecondary get getOnPhoneChildClick. textSenary and
            // textOctonary share getShowDropDownCommand. tvSubmit gets getOnPhoneClick and
            // textTertiary getSureCodeClick. textPrimary gets getCloseCodeClick, tvAction
            // getSendCodeCommand, tvTip getPasteBtnClick and textSeptenary getOnVisableClick.
            ViewAdapter.onClickCommand(this.dropdownRoot, viewModelCloseDropdownCommandObject, false);
            ViewAdapter.onClickCommand(this.tvAction, viewModelCaptchaCommandObject, false);
            ViewAdapter.onClickCommand(this.tvTip, viewModelPasteCommandObject, false);
            ViewAdapter.onClickCommand(this.tvSubmit, viewModelTogglePickerCommandObject, false);
            ViewAdapter.onClickCommand(this.textPrimary, viewModelDismissPopupCommandObject, false);
            ViewAdapter.onClickCommand(this.textSecondary, viewModelCloseDropdownCommandObject, false);
            ViewAdapter.onClickCommand(this.textTertiary, viewModelSubmitCommandObject, false);
            ViewAdapter.onClickCommand(this.textSenary, viewModelDropdownCommandObject, false);
            ViewAdapter.onClickCommand(this.textSeptenary, viewModelTogglePasswordCommandObject, false);
            ViewAdapter.onClickCommand(this.textOctonary, viewModelDropdownCommandObject, false);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // This runs only on a full refresh. The inverse listener is a fixed field, so
            // installing it once is enough, and the list gets a linear layout manager.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, mFieldListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerList, LayoutManagers.linear());
        }
        // tvAction's enabled state and text colour change together, both driven by sendEnabled.
        if ((dirtyFlags & 0x610L) != 0) {
            this.tvAction.setEnabled(viewModelSendCodeEnabled);
            this.tvAction.setTextColor(viewModelSendCodeTextColor);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.tvAction, viewModelSendButtonTextString);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.tvAction.setVisibility(viewModelActionLabelViewGONEViewVISIBLE);
            this.tvTip.setVisibility(viewModelGoogleAuthOpenViewGONEViewVISIBLE);
            this.textQuaternary.setVisibility(viewModelGoogleAuthOpenViewGONEViewVISIBLE);
        }
        // textTertiary, which carries the submit command, is enabled only while hasCheckInput is
        // true.
        if ((dirtyFlags & 0x700L) != 0) {
            this.textTertiary.setEnabled(viewModelHasCodeInput);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.textSenary, viewModelActionLabelString);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.textOctonary, viewModelMultiplePrimaryColorDrawableIcoDown);
        }
        // textOctonary shows maskedAccount as its text, beside the optional start drawable set
        // just above.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.textOctonary, viewModelMaskedAccountString);
        }
    }
}
