/*
 * Binds a BindNewAddressViewModel to a layout of two ClearNormalEditText boxes, labels, icons, a
 * confirm text and a check text, in both directions. Each observable the view model exposes is
 * registered under a local id from 0 to 10. When one fires, onFieldChange sets its bit in
 * mDirtyFlags and the library schedules executeBindings. That method takes and clears the flags
 * under the lock, rereads only the values whose bit is set, refreshes the registrations and pushes
 * the values to the views. Edits flow back through two InverseBindingListeners into
 * viewModel.address and viewModel.addressName.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.coin.BindNewAddressViewModel;
import com.callalio.app.ui.widget.ClearNormalEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class WithdrawAddressBinding extends BaseBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps the ids of views without binding expressions to slots 10 to 14 of the array that
     * mapBindings returns; slots 0 to 9 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray VIEW_IDS;

    /**
     * Views held only by this class: the root (bindings[0]), the close icon [1], the add text [2],
     * the add-mode icon [5] and the confirm text [9]. All but the root get click commands in
     * executeBindings, the add-mode icon also gets its visibility, and the confirm text gets its
     * enabled state.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView closeIcon;
    @NonNull
    private final TextView addText;
    @NonNull
    private final ImageView addModeIcon;
    @NonNull
    private final TextView confirmText;

    // Writes the address input back into the view model (two-way binding)
    private InverseBindingListener addressTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads what the address box shows now; the library calls this after the box's text
            // changes, through the watcher attached on the first binding pass.
            String str = TextViewBindingAdapter.getTextString(WithdrawAddressBinding.this.addressEdit);
            BindNewAddressViewModel viewModel = WithdrawAddressBinding.this.mViewModel;
            // With no view model or no address field, the typed text is dropped. Setting the field
            // notifies its observers, which under registration id 6 sets bit 0x40 and rebinds the
            // same text into the box.
            if (viewModel != null) {
                final ObservableField<String> addressText = viewModel.address;
                if (addressText != null) {
                    addressText.set(str);
                }
            }
        }
    };
    // Writes the mark input back into the view model (two-way binding)
    private InverseBindingListener addressNameTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The mark box follows the same path: its text goes to viewModel.addressName, which is
            // registered under id 1. The echo therefore sets bit 0x2, and the 0x1802 block
            // rewrites markEdit.
            String str = TextViewBindingAdapter.getTextString(WithdrawAddressBinding.this.markEdit);
            BindNewAddressViewModel viewModel = WithdrawAddressBinding.this.mViewModel;
            if (viewModel != null) {
                final ObservableField<String> markText = viewModel.addressName;
                if (markText != null) {
                    markText.set(str);
                }
            }
        }
    };

    // The view model's input watcher currently attached to both edit boxes
    private TextWatcher mBoundInputWatcher;

    // Bits 0x1..0x400: observed fields, 0x800: view model, 0x1000: first binding
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and returns a 15-slot array, filled from view tags
     * and from VIEW_IDS. The static block sets INCLUDES and VIEW_IDS before any instance is built.
     */
    public WithdrawAddressBinding(DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 15, INCLUDES, VIEW_IDS));
    }

    /**
     * The 11 passed to super is the number of observable slots, matching local ids 0 to 10 in
     * onFieldChange and updateRegistration. The cast order must match the base constructor's
     * parameters.
     */
    private WithdrawAddressBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 11, (ClearNormalEditText) bindings[4], (ClearNormalEditText) bindings[7],
                (LinearLayoutCompat) bindings[12], (LinearLayout) bindings[13], (RelativeLayout) bindings[10],
                (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[14],
                (TextView) bindings[8]);
        // addressEdit, markEdit, markLabel, addressLabel and checkText are inherited fields; their
        // layout tags are cleared here once mapBindings has used them.
        addressEdit.setTag(null);
        markEdit.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        closeIcon = (ImageView) bindings[1];
        closeIcon.setTag(null);
        addText = (TextView) bindings[2];
        addText.setTag(null);
        addModeIcon = (ImageView) bindings[5];
        addModeIcon.setTag(null);
        confirmText = (TextView) bindings[9];
        confirmText.setTag(null);
        markLabel.setTag(null);
        addressLabel.setTag(null);
        checkText.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(view);
        // Replaces the initial -1 with 0x1000 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the first-pass bit 0x1000, means the views still lag behind
            // the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every update mask in executeBindings includes 0x1000, so this one bit makes each
                // block reread its value and write its view. It also reattaches the inverse
                // listeners.
                mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the id passed to updateRegistration in executeBindings, not the
        // handler's name. The ids are: 0 tagEnabled, 1 addressName, 2 addressHint, 3 canSubmit, 4
        // addressLabel, 5 tagName, 6 address, 7 unusedFlag, 8 isTwoFactorOn, 9 tagHintText, 10
        // showTagHintFlag. Each case sets bit 1 << id.
        switch (localFieldId) {
        case 0 :
            return onChangeBalanceFlag((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeAddressText((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeMarkText((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeTitleText((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeHintText((ObservableField<String>) object, fieldId);
        case 6 :
            return onChangeRemarkText((ObservableField<String>) object, fieldId);
        case 7 :
            return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        case 8 :
            return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
        case 9 :
            return onChangeLabelText((ObservableField<String>) object, fieldId);
        case 10 :
            return onChangeCheckedFlag((ObservableBoolean) object, fieldId);
        }
        // An unknown id reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeBalanceFlag(ObservableBoolean Flag, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField and
        // ObservableBoolean report on set; any other fieldId is ignored. Bit 0x1 drives the mark
        // label visibility block (mask 0x1801).
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the markEdit text block (0x1802), because id 1 is registered to
     * viewModel.addressName.
     */
    private boolean onChangeAddressText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the address box hint from viewModel.addressHint.
     */
    private boolean onChangeMarkText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
        }
        return false;
    }
    /**
     * Bit 0x8 recomputes the confirm text's enabled state from viewModel.canSubmit.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        return true;
        }
        return false;
    }
    private boolean onChangeHintText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x20L;
        }
        return true;
        }
        return false;
    }
    private boolean onChangeRemarkText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        return true;
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x80L;
        }
        return true;
        }
        return false;
    }
    /**
     * Bit 0x100 recomputes the check text's visibility and color from viewModel.isTwoFactorOn.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x100L;
        }
        return true;
        }
        return false;
    }
    private boolean onChangeLabelText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x200L;
        }
        return true;
        }
        return false;
    }
    /**
     * Bit 0x400 recomputes the check text's start drawable from viewModel.showTagHintFlag.
     */
    private boolean onChangeCheckedFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x400L;
        }
        return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is handled; other ids return false, and a value of another
        // type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((BindNewAddressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(BindNewAddressViewModel ViewModel) {
        // A null view model is accepted. The next pass reads null or false for every value, drops
        // all registrations, and passes a null watcher and null commands to the views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings; bit 0x800 makes every block reread its value from the new
        // view model.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a change that lands during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BindNewAddressViewModel viewModel = mViewModel;
        BindingCommand selectAddressCommand;
        String addressHint;
        String markLabelText;
        boolean checked;
        int markLabelVisibility;
        String addressText;
        String markHint;
        BindingCommand closeCommand;
        boolean confirmEnabled;
        int checkVisibility;
        String markText;
        String addressLabelText;
        boolean checkVisible;
        BindingCommand addCommand;
        BindingCommand confirmCommand;
        TextWatcher inputWatcher;
        BindingCommand checkCommand;
        int addModeVisibility;
        // 0x1fff covers the eleven field bits plus 0x800 and 0x1000. When none of these is set,
        // every view update below is skipped, because each one is gated by a mask inside 0x1fff.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // Commands and the input watcher are plain fields, not observables, so they are reread
            // only when the view model is replaced or on the first pass.
            if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
                closeCommand = viewModel.onCloseCommand;
                inputWatcher = viewModel.addressWatcher;
                addCommand = viewModel.onAddClickCommand;
                selectAddressCommand = viewModel.onCoinListCommand;
                confirmCommand = viewModel.onConfirmCommand;
                checkCommand = viewModel.onNextCommand;
            } else {
                closeCommand = null;
                inputWatcher = null;
                addCommand = null;
                selectAddressCommand = null;
                confirmCommand = null;
                checkCommand = null;
            }
            // Each block below tests its own bit plus 0x1800. Example: tagEnabled becomes true,
            // onFieldChange(0) sets 0x1, so this mask is nonzero and showMarkLabel is true, making
            // the mark label VISIBLE. A false value or a null field gives GONE.
            long markLabelFlags = dirtyFlags & 0x1801L;
            if (markLabelFlags != 0L) {
                ObservableBoolean markLabelVisible;
                if (viewModel != null) {
                    markLabelVisible = viewModel.tagEnabled;
                } else {
                    markLabelVisible = null;
                }
                // Rebinding the id to the current observable moves the listener off a field of an
                // earlier view model; null drops it.
                updateRegistration(0, markLabelVisible);
                boolean showMarkLabel;
                if (markLabelVisible != null) {
                    showMarkLabel = markLabelVisible.get();
                } else {
                    showMarkLabel = false;
                }
                if (markLabelFlags != 0L) {
                    // Branch bits are set on the local copy only and are never stored back to
                    // mDirtyFlags.
                    dirtyFlags |= showMarkLabel ? 0x100000L : 0x80000L;
                }
                if (!showMarkLabel) {
                    markLabelVisibility = View.GONE;
                } else {
                    markLabelVisibility = View.VISIBLE;
                }
            } else {
                markLabelVisibility = 0;
            }
            // Id 1 watches viewModel.addressName, which supplies the mark box text.
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableField<String> markTextField;
                if (viewModel != null) {
                    markTextField = viewModel.addressName;
                } else {
                    markTextField = null;
                }
                updateRegistration(1, markTextField);
                if (markTextField != null) {
                    markText = markTextField.get();
                } else {
                    markText = null;
                }
            } else {
                markText = null;
            }
            // Id 2 watches viewModel.addressHint, which supplies the address box hint.
            if ((dirtyFlags & 0x1804L) != 0L) {
                ObservableField<String> addressHintField;
                if (viewModel != null) {
                    addressHintField = viewModel.addressHint;
                } else {
                    addressHintField = null;
                }
                updateRegistration(2, addressHintField);
                if (addressHintField != null) {
                    addressHint = addressHintField.get();
                } else {
                    addressHint = null;
                }
            } else {
                addressHint = null;
            }
            // A null view model or a null canSubmit field yields false, so the confirm text is
            // disabled.
            if ((dirtyFlags & 0x1808L) != 0L) {
                ObservableBoolean confirmEnabledField;
                if (viewModel != null) {
                    confirmEnabledField = viewModel.canSubmit;
                } else {
                    confirmEnabledField = null;
                }
                updateRegistration(3, confirmEnabledField);
                if (confirmEnabledField != null) {
                    confirmEnabled = confirmEnabledField.get();
                } else {
                    confirmEnabled = false;
                }
            } else {
                confirmEnabled = false;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                ObservableField<String> addressLabelField;
                if (viewModel != null) {
                    addressLabelField = viewModel.addressLabel;
                } else {
                    addressLabelField = null;
                }
                updateRegistration(4, addressLabelField);
                if (addressLabelField != null) {
                    addressLabelText = addressLabelField.get();
                } else {
                    addressLabelText = null;
                }
            } else {
                addressLabelText = null;
            }
            // Id 5 watches viewModel.tagName, which is shown as the mark label text.
            if ((dirtyFlags & 0x1820L) != 0L) {
                ObservableField<String> markLabelField;
                if (viewModel != null) {
                    markLabelField = viewModel.tagName;
                } else {
                    markLabelField = null;
                }
                updateRegistration(5, markLabelField);
                if (markLabelField != null) {
                    markLabelText = markLabelField.get();
                } else {
                    markLabelText = null;
                }
            } else {
                markLabelText = null;
            }
            // Id 6 watches viewModel.address, the address box text that the inverse listener
            // writes.
            if ((dirtyFlags & 0x1840L) != 0L) {
                ObservableField<String> addressTextField;
                if (viewModel != null) {
                    addressTextField = viewModel.address;
                } else {
                    addressTextField = null;
                }
                updateRegistration(6, addressTextField);
                if (addressTextField != null) {
                    addressText = addressTextField.get();
                } else {
                    addressText = null;
                }
            } else {
                addressText = null;
            }
            // viewModel.unusedFlag under id 7 hides the add-mode icon when true; false or null
            // leaves it VISIBLE.
            long addModeFlags = dirtyFlags & 0x1880L;
            if (addModeFlags != 0L) {
                ObservableBoolean addModeIconHidden;
                if (viewModel != null) {
                    addModeIconHidden = viewModel.unusedFlag;
                } else {
                    addModeIconHidden = null;
                }
                updateRegistration(7, addModeIconHidden);
                boolean hideAddMode;
                if (addModeIconHidden != null) {
                    hideAddMode = addModeIconHidden.get();
                } else {
                    hideAddMode = false;
                }
                if (addModeFlags != 0L) {
                    dirtyFlags |= hideAddMode ? 0x10000L : 0x8000L;
                }
                if (hideAddMode) {
                    addModeVisibility = View.GONE;
                } else {
                    addModeVisibility = View.VISIBLE;
                }
            } else {
                addModeVisibility = 0;
            }
            // The check text's visibility starts as GONE and becomes VISIBLE only when
            // isTwoFactorOn is true. True also sets 0x40000 so textColor is read; false sets
            // 0x20000 so grayTextColor is read. A null view model gives GONE with color 0.
            long checkVisibleFlags = dirtyFlags & 0x1900L;
            if (checkVisibleFlags != 0L) {
                ObservableBoolean checkVisibleField;
                if (viewModel != null) {
                    checkVisibleField = viewModel.isTwoFactorOn;
                    checkVisibility = View.GONE;
                } else {
                    checkVisibility = View.GONE;
                    checkVisibleField = null;
                }
                updateRegistration(8, checkVisibleField);
                if (checkVisibleField != null) {
                    checkVisible = checkVisibleField.get();
                } else {
                    checkVisible = false;
                }
                if (checkVisibleFlags != 0L) {
                    if (checkVisible) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x40000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x20000L;
                    }
                }
                if (checkVisible) {
                    checkVisibility = View.VISIBLE;
                }
            } else {
                checkVisibility = 0;
                checkVisible = false;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableField<String> markHintField;
                if (viewModel != null) {
                    markHintField = viewModel.tagHintText;
                } else {
                    markHintField = null;
                }
                updateRegistration(9, markHintField);
                if (markHintField != null) {
                    markHint = markHintField.get();
                } else {
                    markHint = null;
                }
            } else {
                markHint = null;
            }
            // Id 10 watches showTagHintFlag. Its value picks the check text's drawable below, with
            // false or null meaning unchecked.
            long checkedFieldFlags = dirtyFlags & 0x1c00L;
            if (checkedFieldFlags != 0L) {
                ObservableBoolean checkedField;
                if (viewModel != null) {
                    checkedField = viewModel.showTagHintFlag;
                } else {
                    checkedField = null;
                }
                updateRegistration(10, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }
                if (checkedFieldFlags != 0L) {
                    if (checked) {
                        // 0x400000 makes the code below read viewModel.checkedIcon. 0x200000
                        // is left for the unchecked case, which loads a resource instead.
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                checked = false;
            }
        } else {
            checked = false;
            addressText = null;
            markHint = null;
            addModeVisibility = 0;
            checkCommand = null;
            confirmCommand = null;
            selectAddressCommand = null;
            addressHint = null;
            closeCommand = null;
            markText = null;
            inputWatcher = null;
            addCommand = null;
            checkVisibility = 0;
            addressLabelText = null;
            markLabelText = null;
            confirmEnabled = false;
            checkVisible = false;
            markLabelVisibility = 0;
        }
        Drawable checkDrawable;
        // checkedIcon is read only when showTagHintFlag was true in this pass.
        if ((dirtyFlags & 0x400000L) != 0L && viewModel != null) {
            checkDrawable = viewModel.checkedIcon;
        } else {
            checkDrawable = null;
        }
        int checkColor;
        if ((dirtyFlags & 0x40000L) != 0L && viewModel != null) {
            checkColor = viewModel.textColor;
        } else {
            checkColor = 0;
        }
        // Example: isTwoFactorOn false sets 0x20000, so this value is grayTextColor, and the block
        // below copies it into checkColor. When true, 0x40000 is set instead and checkColor keeps
        // textColor.
        int checkGoneColor = (dirtyFlags & 0x20000L) != 0L && viewModel != null ? viewModel.grayTextColor : 0;
        long checkFlags = dirtyFlags & 0x1900L;
        // Outside the 0x1900 mask the color is zeroed, matching the skipped color update further
        // down.
        if (checkFlags != 0L) {
            if (!checkVisible) {
                checkColor = checkGoneColor;
            }
        } else {
            checkColor = 0;
        }
        long checkedFlags = dirtyFlags & 0x1c00L;
        // Unchecked loads the fixed unchecked drawable through the check text's context, replacing
        // the null from above. Without a 0x1c00 bit the drawable stays null and is never applied.
        if (checkedFlags != 0L) {
            if (!checked) {
                checkDrawable = AppCompatResources.getDrawable(checkText.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            checkDrawable = null;
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            addressEdit.setHint(addressHint);
        }
        // TextViewBindingAdapter.setText skips the write when the box already shows the same text,
        // so the echo from an inverse listener does not loop.
        if ((dirtyFlags & 0x1840L) != 0L) {
            TextViewBindingAdapter.setText(addressEdit, addressText);
        }
        // Runs only for a new view model or on the first pass. The previous watcher is removed
        // from both boxes before the new one is added, so an earlier view model stops getting
        // edits and no watcher is attached twice.
        if ((dirtyFlags & 0x1800L) != 0L) {
            if (mBoundInputWatcher != null) {
                addressEdit.removeTextChangedListener(mBoundInputWatcher);
                markEdit.removeTextChangedListener(mBoundInputWatcher);
            }
            mBoundInputWatcher = inputWatcher;
            addressEdit.addTextChangedListener(inputWatcher);
            markEdit.addTextChangedListener(inputWatcher);
            // Clicks on these five views go to the view model's commands; they are rebound only in
            // this block.
            ViewAdapter.onClickCommand(closeIcon, closeCommand, false);
            ViewAdapter.onClickCommand(addText, addCommand, false);
            ViewAdapter.onClickCommand(addModeIcon, selectAddressCommand, false);
            ViewAdapter.onClickCommand(confirmText, confirmCommand, false);
            ViewAdapter.onClickCommand(checkText, checkCommand, false);
        }
        // Runs on the first pass only. These listeners look up mViewModel each time they fire, so
        // they need no rebinding when the view model changes.
        if ((0x1000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(addressEdit, null, null, null, addressTextWatcher);
            TextViewBindingAdapter.setTextWatcher(markEdit, null, null, null, addressNameTextWatcher);
        }
        if ((0x1a00L & dirtyFlags) != 0L) {
            markEdit.setHint(markHint);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(markEdit, markText);
        }
        if ((0x1880L & dirtyFlags) != 0L) {
            addModeIcon.setVisibility(addModeVisibility);
        }
        // The enabled state follows canSubmit and is false whenever the view model or the field is
        // null.
        if ((dirtyFlags & 0x1808L) != 0L) {
            confirmText.setEnabled(confirmEnabled);
        }
        if ((0x1820L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(markLabel, markLabelText);
        }
        // The mark label's visibility follows tagEnabled, with GONE for false or null.
        if ((dirtyFlags & 0x1801L) != 0L) {
            markLabel.setVisibility(markLabelVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            TextViewBindingAdapter.setText(addressLabel, addressLabelText);
        }
        // The start drawable is either checkedIcon or the unchecked resource, depending on
        // showTagHintFlag.
        if (checkedFlags != 0L) {
            TextViewBindingAdapter.setDrawableStart(checkText, checkDrawable);
        }
        // Color and visibility are written together whenever isTwoFactorOn or the view model
        // changes.
        if (checkFlags != 0L) {
            checkText.setTextColor(checkColor);
            checkText.setVisibility(checkVisibility);
        }
    }
    static {
        // This layout has no include tags.
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each id maps to a fixed slot; for example, rl_title goes to bindings[10], which the
        // private constructor passes to the base as a RelativeLayout.
        VIEW_IDS.put(R.id.rl_title, 10);
        VIEW_IDS.put(R.id.tv_line, 11);
        VIEW_IDS.put(R.id.lly_address, 12);
        VIEW_IDS.put(R.id.lly_mark_contain, 13);
        VIEW_IDS.put(R.id.tv_mark, 14);
    }
}
