/*
 * Binds a SecurityVerifyViewModel to a verification-code input form. Texts, hints, click commands,
 * enabled states, visibilities and the input background all come from the view model, and the edit
 * field writes typed text back into viewModel.code. Seven observable fields each own one low dirty
 * bit (0x1 to 0x40), the view model owns 0x80 and a full invalidation owns 0x100. executeBindings
 * reruns only the groups whose mask meets the pending bits. Change callbacks and setViewModel only
 * set bits under the lock and request a rebind, so every view write happens inside
 * executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.SecurityVerifyViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FragmentInputBinding extends ToolbarBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only rl_title is looked up by id, at slot 11, and it goes to the base class; the other
        // eleven views are located through binding tags.
        sViewsWithIds.put(R.id.rl_title, 11);
    }

    // views

    @NonNull
    private final LinearLayoutCompat actionLayout;

    @NonNull
    private final TextView balanceView;

    @NonNull
    private final ImageView clearIcon;

    @NonNull
    private final TextView errorView;

    @NonNull
    private final TextView forgetView;

    @NonNull
    private final ClearNormalEditText inputEdit;

    @NonNull
    private final TextView maxView;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    @NonNull
    private final TextView tipView;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView unitView;

    // writes the edited text back into viewModel.code
    private InverseBindingListener inverseTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writing into code sets bit 0x40 through the slot 6 observer, so the next pass calls
            // setText with the same string; setText leaves the field alone when the text is
            // unchanged, which keeps the two directions from looping.
            String text = TextViewBindingAdapter.getTextString(inputEdit);
            SecurityVerifyViewModel viewModel = FragmentInputBinding.this.viewModel;
            if (viewModel != null) {
                // read viewModel.code
                ObservableField<String> viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.set(text);
                }
            }
        }
    };

    // 0x1-0x40: observed fields, 0x80: viewModel, 0x100: invalidateAll
    private long mDirtyFlags = -1;

    /**
     * Maps twelve view slots from the inflated root, then hands them to the private constructor,
     * which assigns the views and clears their tags.
     */
    public FragmentInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInputBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
        // The 7 is the number of observed field slots, matching registrations 0 through 6 in
        // executeBindings.
        super(bindingComponent, v, 7
            , (RelativeLayout) bindings[11]
            );
        this.actionLayout = (LinearLayoutCompat) bindings[9];
        this.actionLayout.setTag(null);
        this.balanceView = (TextView) bindings[3];
        this.balanceView.setTag(null);
        this.clearIcon = (ImageView) bindings[1];
        this.clearIcon.setTag(null);
        this.errorView = (TextView) bindings[8];
        this.errorView.setTag(null);
        this.forgetView = (TextView) bindings[5];
        this.forgetView.setTag(null);
        this.inputEdit = (ClearNormalEditText) bindings[6];
        this.inputEdit.setTag(null);
        this.maxView = (TextView) bindings[4];
        this.maxView.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.tipView = (TextView) bindings[2];
        this.tipView.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.unitView = (TextView) bindings[7];
        this.unitView.setTag(null);
        setRootTag(v);
        // Forces the first pass through the 0x100 path, which is the only path that attaches the
        // inverse text listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls: 0 needBind, 1 enabled, 2 useEmail, 3
        // codeEnabled, 4 countdownText, 5 bound, 6 code. Each handler sets the bit listed for its
        // slot in mDirtyFlags.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPasswordVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsClearable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsFocused((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeIsError((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPasswordVisible(ObservableBoolean IsPasswordVisible, int fieldId) {
        // Only fieldId 0, a change of the whole observable, is accepted; any other id returns
        // false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsClearable(ObservableBoolean IsClearable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsVisible(ObservableBoolean IsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsFocused(ObservableBoolean IsFocused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputText(ObservableField<String> InputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsError(ObservableBoolean IsError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is refused with false, and the current view model stays in place.
        if (BR.viewModel == variableId) {
            setViewModel((SecurityVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SecurityVerifyViewModel ViewModel) {
        // Stored in the inherited viewModel field; bit 0x80 reruns every group below, because each
        // mask includes 0x180.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that land mid-pass set new
            // bits and schedule another pass.
            mDirtyFlags = 0;
        }
        SecurityVerifyViewModel viewModel = this.viewModel;
        BindingCommand viewModelVerifyCommand = null;
        BindingCommand viewModelSendCodeCommand = null;
        String viewModelEmailHint = null;
        String viewModelButtonText = null;
        BindingCommand viewModelCountdownCommand = null;
        String viewModelSecondaryHint = null;
        String viewModelCountryCode = null;
        String viewModelPhoneHint = null;
        String viewModelHintText = null;
        BindingCommand viewModelResetCommand = null;
        // Defaults for a missing view model or field: null strings and commands, false flags, and
        // visibility 0 until it is computed.
        ObservableBoolean viewModelNeedBind = null;
        boolean viewModelNeedBindGet = false;
        int viewModelNeedBindViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        ObservableBoolean viewModelUseEmail = null;
        boolean viewModelUseEmailGet = false;
        int viewModelUseEmailViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelCodeEnabled = null;
        boolean viewModelCodeEnabledGet = false;
        ObservableField<String> viewModelCountdownText = null;
        String viewModelCountdownTextGet = null;
        ObservableBoolean viewModelBound = null;
        boolean viewModelBoundGet = false;
        Drawable viewModelBoundDrawable = null;
        int viewModelBoundViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelCode = null;
        String viewModelCodeGet = null;
        String viewModelPhone = null;
        String viewModelEmail = null;
        String viewModelUseEmailViewModelPhoneViewModelEmail = null;

        // 0x1ff covers every bit that setters and callbacks can set; the bits from 0x200 upward
        // are only added inside this pass.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x180 means the view model was replaced or everything was invalidated. The plain
                // getters read here are not observed, so their later changes reach the views only
                // through one of those two events.
                if ((dirtyFlags & 0x180L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.verifyCommand
                        viewModelVerifyCommand = viewModel.getVerifyCodeCommand();
                        // read viewModel.sendCodeCommand
                        viewModelSendCodeCommand = viewModel.getSendCodeCommand();
                        // read viewModel.emailHint
                        viewModelEmailHint = viewModel.getEmailHint();
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                        // read viewModel.countdownCommand
                        viewModelCountdownCommand = viewModel.getCountdownCommand();
                        // read viewModel.secondaryHint
                        viewModelSecondaryHint = viewModel.getSecondaryHint();
                        // read viewModel.countryCode
                        viewModelCountryCode = viewModel.getCountryCode();
                        // read viewModel.phoneHint
                        viewModelPhoneHint = viewModel.getPhoneHint();
                        // read viewModel.hintText
                        viewModelHintText = viewModel.getHintText();
                        // read viewModel.resetCommand
                        viewModelResetCommand = viewModel.getResetCommand();
                    }
                }
                // Each observed group checks its own bit plus 0x180. Example: a countdownText
                // change alone gives 0x10, so only the 0x190 group rereads its value and only
                // forgetView's text is rewritten.
                if ((dirtyFlags & 0x181L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.needBind
                            viewModelNeedBind = viewModel.getNeedBind();
                        }
                    // Points slot 0 at the current needBind observable, or drops it when the view
                    // model or field is null, which leaves needBindGet false.
                    updateRegistration(0, viewModelNeedBind);

                        if (viewModelNeedBind != null) {
                            // read viewModel.needBind.get()
                            viewModelNeedBindGet = viewModelNeedBind.get();
                        }
                    if((dirtyFlags & 0x181L) != 0) {
                        // needBind true hides actionLayout (GONE); false, including a missing view
                        // model, shows it.
                        if(viewModelNeedBindGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // read viewModel.needBind.get() ? View.GONE : View.VISIBLE
                        viewModelNeedBindViewGONEViewVISIBLE = ((viewModelNeedBindGet) ? (View.GONE) : (View.VISIBLE));
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.enabled
                            viewModelEnabled = viewModel.getEnabled();
                        }
                    updateRegistration(1, viewModelEnabled);

                        if (viewModelEnabled != null) {
                            // read viewModel.enabled.get()
                            viewModelEnabledGet = viewModelEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.useEmail
                            viewModelUseEmail = viewModel.getUseEmail();
                        }
                    // useEmail drives both balanceView's visibility and which contact string
                    // maxView shows, so both effects share this group.
                    updateRegistration(2, viewModelUseEmail);

                        if (viewModelUseEmail != null) {
                            // read viewModel.useEmail.get()
                            viewModelUseEmailGet = viewModelUseEmail.get();
                        }
                    if((dirtyFlags & 0x184L) != 0) {
                        // These bits decide which of phone or email is fetched below, so only the
                        // branch that will be shown is read from the view model.
                        if(viewModelUseEmailGet) {
                                dirtyFlags |= 0x4000L | 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L | 0x8000L;
                        }
                    }

                        // read viewModel.useEmail.get() ? View.VISIBLE : View.GONE
                        viewModelUseEmailViewVISIBLEViewGONE = ((viewModelUseEmailGet) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.codeEnabled
                            viewModelCodeEnabled = viewModel.getCodeEnabled();
                        }
                    updateRegistration(3, viewModelCodeEnabled);

                        if (viewModelCodeEnabled != null) {
                            // read viewModel.codeEnabled.get()
                            viewModelCodeEnabledGet = viewModelCodeEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.countdownText
                            viewModelCountdownText = viewModel.getCountdownText();
                        }
                    updateRegistration(4, viewModelCountdownText);

                        if (viewModelCountdownText != null) {
                            // read viewModel.countdownText.get()
                            viewModelCountdownTextGet = viewModelCountdownText.get();
                        }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.bound
                            viewModelBound = viewModel.getBound();
                        }
                    updateRegistration(5, viewModelBound);

                        if (viewModelBound != null) {
                            // read viewModel.bound.get()
                            viewModelBoundGet = viewModelBound.get();
                        }
                    // bound true selects bg_edit_error for the input background and shows
                    // unitView; false selects the other drawable and hides unitView. The drawable
                    // is resolved through AppCompatResources with the edit field's context each
                    // time this group runs.
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(viewModelBoundGet) {
                                dirtyFlags |= 0x400L | 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x200L | 0x20000L;
                        }
                    }

                        // read viewModel.bound.get() ? R.drawable.bg_edit_error : R.drawable.bg_corner_8_color_fill_0
                        viewModelBoundDrawable = AppCompatResources.getDrawable(this.inputEdit.getContext(), ((viewModelBoundGet) ? (R.drawable.bg_edit_error) : (R.drawable.bg_corner_8_color_fill_0)));
                        // read viewModel.bound.get() ? View.VISIBLE : View.GONE
                        viewModelBoundViewVISIBLEViewGONE = ((viewModelBoundGet) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.code
                            viewModelCode = viewModel.getCode();
                        }
                    // Slot 6 watches viewModel.code, which the inverse listener also writes, so
                    // typed text and programmatic changes meet in one observable.
                    updateRegistration(6, viewModelCode);

                        if (viewModelCode != null) {
                            // read viewModel.code.get()
                            viewModelCodeGet = viewModelCode.get();
                        }
                }
        }

        // Example: useEmail true sets 0x4000, so phone is read and email stays null; the choice
        // below then puts phone into maxView.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
        }
        // Runs in the same cases as the useEmail group, so maxView is rewritten whenever useEmail
        // or the view model changes. With no view model the email branch is taken, and it yields
        // null.
        if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.useEmail.get() ? viewModel.phone : viewModel.email
                viewModelUseEmailViewModelPhoneViewModelEmail = ((viewModelUseEmailGet) ? (viewModelPhone) : (viewModelEmail));
        }

        // Commands and the unobserved texts are applied only when the view model changed or
        // everything was invalidated, matching the condition under which they were read.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.clearIcon, viewModelResetCommand, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelEmailHint);
            TextViewBindingAdapter.setText(this.tipView, viewModelButtonText);
            TextViewBindingAdapter.setText(this.balanceView, viewModelCountryCode);
            ViewAdapter.onClickCommand(this.forgetView, viewModelSendCodeCommand, false);
            this.inputEdit.setHint(viewModelHintText);
            TextViewBindingAdapter.setText(this.unitView, viewModelSecondaryHint);
            TextViewBindingAdapter.setText(this.errorView, viewModelPhoneHint);
            ViewAdapter.onClickCommand(this.errorView, viewModelVerifyCommand, false);
            ViewAdapter.onClickCommand(this.actionLayout, viewModelCountdownCommand, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.balanceView.setVisibility(viewModelUseEmailViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.maxView, viewModelUseEmailViewModelPhoneViewModelEmail);
        }
        // forgetView takes its text from countdownText, its enabled state from enabled and its
        // click from sendCodeCommand, so three groups write to this one view.
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.forgetView, viewModelCountdownTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.forgetView.setEnabled(viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindingAdapter.setBackground(this.inputEdit, viewModelBoundDrawable);
            this.unitView.setVisibility(viewModelBoundViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Pushes code into the field only when slot 6 or the view model changed, so updates to
            // other fields leave the typed text alone.
            TextViewBindingAdapter.setText(this.inputEdit, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Attached at construction and on any later invalidateAll; setTextWatcher swaps out
            // the watcher it installed before, so repeated invalidation does not stack listeners.
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, inverseTextListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // codeEnabled drives errorView's enabled state, independently of the verify command
            // attached to errorView in the group above.
            this.errorView.setEnabled(viewModelCodeEnabledGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.actionLayout.setVisibility(viewModelNeedBindViewGONEViewVISIBLE);
        }
    }
 }
