/*
 * Connects a LoginTwoFaViewModel to a layout with a ClearEditText input, a title, a value line, an
 * icon and an action text. Each observable the model exposes is registered under a local id from 0
 * to 6. When one fires, onFieldChange maps it to its own bit in dirtyFlags; setViewModel sets bit
 * 0x80 and invalidateAll sets 0x100. executeBindings then takes and clears those bits under the
 * lock and refreshes only the views whose masks overlap them. Typed input flows back into
 * twoFaCode through an InverseBindingListener, while the model's own TextWatcher and click
 * commands are attached alongside.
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

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.ui.vm.LoginTwoFaViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

public class ClearEditBinding extends ClearInputBinding {
    /**
     * Both are null: there are no included layouts and no views mapped by id, so mapBindings finds
     * views only through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout layoutContainer;

    @NonNull
    private final ImageView imageIcon;

    @NonNull
    private final TextView textTitle;

    @NonNull
    private final TextView textValue;

    @NonNull
    private final AlphaTextView textAction;

    // state
    private long dirtyFlags = -1L;

    /**
     * Remembers the TextWatcher last added to inputField so the next rebind can remove it before
     * adding the current model's watcher. Without it, watchers from earlier models would stack up
     * on the field.
     */
    private TextWatcher boundTextWatcher;

    // listener
    private InverseBindingListener textWatcherListener = new InverseBindingListener() {
        // This is the two-way path back into the model: it reads inputField's text and stores it
        // in twoFaCode. It does nothing when there is no view model or no twoFaCode, and it is
        // installed only on passes where bit 0x100 is set.
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputField);
            LoginTwoFaViewModel currentViewModel = ClearEditBinding.this.viewModel;

            if (currentViewModel != null) {
                ObservableField<String> twoFaCodeObservable = currentViewModel.twoFaCode;

                if (twoFaCodeObservable != null)
                    twoFaCodeObservable.set(text);
            }
        }
    };

    /**
     * mapBindings walks root and collects six views into an array indexed by their tags; the
     * private constructor below unpacks that array.
     */
    public ClearEditBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    /**
     * Each on...Changed handler reacts only to fieldId 0, the whole-object change that an
     * Observable reports, and marks one dirty bit under the lock. Returning true asks
     * ViewDataBinding to schedule a rebind. This one sets 0x4, the bit executeBindings uses for
     * twoFaCode.
     */
    private boolean onTextFieldChanged(ObservableField<String> textFieldObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x1, the bit executeBindings uses for hintText (registration 0), which feeds
     * inputField's hint.
     */
    private boolean onHintChanged(ObservableField<String> hintObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x10, the bit executeBindings uses for actionText (registration 4), shown in
     * textAction.
     */
    private boolean onErrorChanged(ObservableField<String> errorObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x20, the bit tied to loginEnabled and textAction's enabled state.
     */
    private boolean onEnabledChanged(ObservableBoolean enabledObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x2, the bit for errorMessage (registration 1), which feeds textValue's text.
     */
    private boolean onContentChanged(ObservableField<String> observableString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x40, the bit for errorVisible, which drives textValue's visibility.
     */
    private boolean onStateChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }

            return true;
        }

        return false;
    }

    /**
     * Sets 0x8, the bit for titleText, shown in textTitle.
     */
    private boolean onLabelChanged(ObservableField<String> labelObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHintChanged((ObservableField<String>) object, fieldId);

            case 1:
                return onContentChanged((ObservableField<String>) object, fieldId);

            case 2:
                return onTextFieldChanged((ObservableField<String>) object, fieldId);

            case 3:
                return onLabelChanged((ObservableField<String>) object, fieldId);

            case 4:
                return onErrorChanged((ObservableField<String>) object, fieldId);

            case 5:
                return onEnabledChanged((ObservableBoolean) object, fieldId);

            case 6:
                return onStateChanged((ObservableInt) object, fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (BR.viewModel == variableId) {
            setViewModel((LoginTwoFaViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Storing the model and setting 0x80 makes every branch of executeBindings re-read the model,
     * because each mask includes 0x80. Observers of this binding are notified before the rebind is
     * requested.
     */
    public void setViewModel(LoginTwoFaViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x80L;
        }

        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtySnapshot;
        String displayHint;
        String fieldText;
        BindingCommand toggleCommand;
        int stateValue;
        BindingCommand clearCommand;
        String errorText;
        boolean isEnabled;
        String titleText;
        String actionText;
        TextWatcher textWatcher;

        // Copying and zeroing under the lock means a change that arrives during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtySnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }

        LoginTwoFaViewModel viewModel = this.viewModel;

        // 0x1ff covers every bit in use: 0x1 to 0x40 for the seven observables, 0x80 for the model
        // and 0x100 for invalidateAll.
        if ((dirtySnapshot & 0x1ffL) != 0L) {
            // properties
            if ((dirtySnapshot & 0x181L) != 0L) {
                // properties
                ObservableField<String> hintObservable = null;

                if (viewModel != null) {
                    hintObservable = viewModel.hintText;
                }

                // updateRegistration moves slot 0's listener to the current hintText, so a
                // replaced or null model stops reporting old changes. Slots 1 to 6 below follow
                // the same pattern.
                updateRegistration(0, hintObservable);

                // find properties value
                if (hintObservable != null) {
                    displayHint = hintObservable.get();
                } else {
                    displayHint = null;
                }
            } else {
                displayHint = null;
            }

            if ((dirtySnapshot & 0x182L) != 0L) {
                // properties
                ObservableField<String> errorObservable = null;

                if (viewModel != null) {
                    errorObservable = viewModel.errorMessage;
                }

                updateRegistration(1, errorObservable);

                // find properties value
                if (errorObservable != null) {
                    errorText = errorObservable.get();
                } else {
                    errorText = null;
                }
            } else {
                errorText = null;
            }

            // The watcher and both commands are plain fields, not observables, so they refresh
            // only when the model changes (0x80) or on a full pass (0x100).
            if ((dirtySnapshot & 0x180L) != 0L) {
                if (viewModel != null) {
                    clearCommand = viewModel.loginCommand;
                    textWatcher = viewModel.codeWatcher;
                    toggleCommand = viewModel.togglePasswordCommand;
                } else {
                    clearCommand = null;
                    textWatcher = null;
                    toggleCommand = null;
                }
            } else {
                clearCommand = null;
                textWatcher = null;
                toggleCommand = null;
            }

            if ((dirtySnapshot & 0x184L) != 0L) {
                // properties
                ObservableField<String> textFieldObservable = null;

                if (viewModel != null) {
                    textFieldObservable = viewModel.twoFaCode;
                }

                updateRegistration(2, textFieldObservable);

                // find properties value
                if (textFieldObservable != null) {
                    fieldText = textFieldObservable.get();
                } else {
                    fieldText = null;
                }
            } else {
                fieldText = null;
            }

            if ((dirtySnapshot & 0x188L) != 0L) {
                // properties
                ObservableField<String> titleObservable = null;

                if (viewModel != null) {
                    titleObservable = viewModel.titleText;
                }

                updateRegistration(3, titleObservable);

                // find properties value
                if (titleObservable != null) {
                    titleText = titleObservable.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }

            if ((dirtySnapshot & 0x190L) != 0L) {
                // properties
                ObservableField<String> actionObservable = null;

                if (viewModel != null) {
                    actionObservable = viewModel.actionText;
                }

                updateRegistration(4, actionObservable);

                // find properties value
                if (actionObservable != null) {
                    actionText = actionObservable.get();
                } else {
                    actionText = null;
                }
            } else {
                actionText = null;
            }

            if ((dirtySnapshot & 0x1a0L) != 0L) {
                // properties
                ObservableBoolean enabledObservable = null;

                if (viewModel != null) {
                    enabledObservable = viewModel.loginEnabled;
                }

                updateRegistration(5, enabledObservable);

                // find properties value
                if (enabledObservable != null) {
                    isEnabled = enabledObservable.get();
                } else {
                    // With no model or no loginEnabled this stays false, so the action text is
                    // disabled.
                    isEnabled = false;
                }
            } else {
                isEnabled = false;
            }

            if ((dirtySnapshot & 0x1c0L) != 0L) {
                // properties
                ObservableInt stateObservable = null;

                if (viewModel != null) {
                    stateObservable = viewModel.errorVisible;
                }

                updateRegistration(6, stateObservable);

                // find properties value
                if (stateObservable != null) {
                    stateValue = stateObservable.get();
                } else {
                    // A missing errorVisible gives 0, which setVisibility treats as View.VISIBLE,
                    // so textValue is shown by default.
                    stateValue = 0;
                }
            } else {
                stateValue = 0;
            }
        } else {
            displayHint = null;
            fieldText = null;
            titleText = null;
            clearCommand = null;
            errorText = null;
            actionText = null;
            stateValue = 0;
            toggleCommand = null;
            textWatcher = null;
            isEnabled = false;
        }

        if ((dirtySnapshot & 0x181L) != 0L) {
            inputField.setHint(displayHint);
        }

        if ((dirtySnapshot & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(inputField, fieldText);
        }

        // Runs on each view-model change; the previous model's TextWatcher is removed before the
        // new one is added.
        if ((dirtySnapshot & 0x180L) != 0L) {
            // Removal uses the stored reference rather than the model, because the model may
            // already have been replaced by the time this runs.
            if (boundTextWatcher != null) {
                inputField.removeTextChangedListener(boundTextWatcher);
            }

            boundTextWatcher = textWatcher;

            if (textWatcher != null) {
                inputField.addTextChangedListener(textWatcher);
            }

            // The icon runs loginCommand and textAction runs togglePasswordCommand; both are
            // rebound together with the watcher.
            ViewAdapter.onClickCommand(imageIcon, clearCommand, false);

            ViewAdapter.onClickCommand(textAction, toggleCommand, false);
        }

        // Set only on passes carrying 0x100, so the two-way listener is attached on the first
        // binding and after invalidateAll, not on every model change.
        if ((dirtySnapshot & 0x100L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, this.textWatcherListener);
        }

        if ((dirtySnapshot & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(textTitle, titleText);
        }

        if ((dirtySnapshot & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(textValue, errorText);
        }

        if ((dirtySnapshot & 0x1c0L) != 0L) {
            // stateValue is passed straight through as a visibility constant.
            textValue.setVisibility(stateValue);
        }

        if ((dirtySnapshot & 0x1a0L) != 0L) {
            textAction.setEnabled(isEnabled);
        }

        if ((dirtySnapshot & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(textAction, actionText);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }

        requestRebind();
    }

    /**
     * Index 3 is the ClearEditText handed to the parent as inputField. The count of 7 reserves
     * registration slots 0 to 6 for the observables.
     */
    private ClearEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindingViewGroups) {
        super(bindingComponent, root, 7, (ClearEditText) bindingViewGroups[3]);

        // init views
        inputField.setTag(null);

        // Each binding tag is cleared once its view has been taken from the array.
        layoutContainer = (LinearLayout) bindingViewGroups[0];
        layoutContainer.setTag(null);

        imageIcon = (ImageView) bindingViewGroups[1];
        imageIcon.setTag(null);

        textTitle = (TextView) bindingViewGroups[2];
        textTitle.setTag(null);

        textValue = (TextView) bindingViewGroups[4];
        textValue.setTag(null);

        textAction = (AlphaTextView) bindingViewGroups[5];
        textAction.setTag(null);

        // init view bindings
        setRootTag(root);

        // Triggers the first full pass; dirtyFlags changes here from -1 to 0x100.
        invalidateAll();
    }
}
