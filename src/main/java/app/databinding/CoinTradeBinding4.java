/*
 * Binds a deposit-acceleration screen to a DepositAccelerateViewModel. The screen has a hash-id
 * input with two-way text, a submit text whose label and enabled state come from the model, a
 * container shown by showCoinDialog, several texts, and click commands on eight views. Eleven
 * observables are watched through local slots 0 to 10, each with its own dirty bit from 1 to
 * 0x400. Bit 0x800 marks a new model and 0x1000 a full invalidation, and both are in every mask.
 * executeBindings clears the flags, re-reads only the observables whose bits are set, works out
 * visibility and text colour, then writes to the views.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.WheelView;
import com.callalio.app.ui.vm.coin.DepositAccelerateViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CoinTradeBinding4 extends CoinWheelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag; they fill slots 10, 11 and 12, which
     * go to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.tv_line, 11);
        sViewsWithIds.put(R.id.wv_coin, 12);
    }
    // Writes the edited text back into viewModel.hashId
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Called by the text watcher installed on a full invalidation; it reads the current
            // viewModel each time, and a null model or null hashId drops the edit.
            String text = TextViewBindingAdapter.getTextString(searchEditText);
            DepositAccelerateViewModel viewModel = CoinTradeBinding4.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> hashId = viewModel.hashId;
                if (hashId != null) {
                    // Setting hashId makes slot 2 mark bit 4 and schedule a rebind that writes the
                    // same text back; TextViewBindingAdapter.setText leaves the view alone when
                    // the text is unchanged, so typing does not loop.
                    hashId.set(text);
                }
            }
        }
    };
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x1000.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout27;
    @NonNull
    private final android.widget.ImageView backIcon;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final com.callalio.app.ui.widget.ClearNormalEditText searchEditText;
    @NonNull
    private final android.widget.TextView actionText;
    @NonNull
    private final android.widget.RelativeLayout containerLayout;
    @NonNull
    private final android.widget.TextView leftText;
    @NonNull
    private final android.widget.TextView coinNameView;

    public CoinTradeBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 13 view slots: 0 to 9 by binding tag and 10 to 12 by the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 10 (tipText) marks 0x400, which only the leftText write checks.
     */
    private boolean onChangeSearchHint(ObservableField<String> tipText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 (coinName, shown in subtitleText) marks 0x80.
     */
    private boolean onChangeActionLabel(ObservableField<String> coinHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 (coinSelected) marks 0x10, which decides subtitleText's colour.
     */
    private boolean onChangeLoadingFlag(ObservableBoolean coinSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 (coinName, shown in coinNameView) marks 0x200.
     */
    private boolean onChangeSubtitle(ObservableField<String> coinName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 (cancelText, shown in rightText) marks 0x40.
     */
    private boolean onChangeRightText(ObservableField<String> cancelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 (hashIdHint, used as the input's hint) marks 0x100.
     */
    private boolean onChangeLeftText(ObservableField<String> inputHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 (showCoinDialog) marks bit 1, which controls containerLayout's visibility.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 (submitText, actionText's label) marks 0x20.
     */
    private boolean onChangeTitle(ObservableField<String> actionLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 (submitEnabled, actionText's enabled state) marks bit 2.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean submitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 (hashIdHint, shown in titleText) marks bit 8.
     */
    private boolean onChangeHintText(ObservableField<String> hashIdHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 (hashId, the input's text) marks bit 4.
     */
    private boolean onChangeSearchText(ObservableField<String> hashId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the first argument of the updateRegistration call for that
        // observable in executeBindings; otherwise a change would mark another field's bit.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSearchText((ObservableField) object, fieldId);
            case 3:
                return onChangeHintText((ObservableField) object, fieldId);
            case 4:
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeTitle((ObservableField) object, fieldId);
            case 6:
                return onChangeRightText((ObservableField) object, fieldId);
            case 7:
                return onChangeActionLabel((ObservableField) object, fieldId);
            case 8:
                return onChangeLeftText((ObservableField) object, fieldId);
            case 9:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 10:
                return onChangeSearchHint((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((DepositAccelerateViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags atomically, so changes during this pass schedule a new one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DepositAccelerateViewModel viewModel = this.viewModel;
        boolean coinSelectedGet;
        BindingCommand customerServiceCommand;
        BindingCommand confirmCoinCommand;
        String hashIdHintGet;
        String tipTextGet;
        String coinNameGet;
        BindingCommand selectCoinCommand;
        String actionLabelGet;
        String coinHintGet;
        String cancelTextGet;
        int containerVisibility;
        BindingCommand hideDialogCommand;
        String inputHintGet;
        TextWatcher hashIdWatcher;
        BindingCommand closeCommand;
        BindingCommand submitCommand;
        boolean submitEnabledGet;
        String hashIdGet;
        // 0x1fff covers every input bit; if none is set, all locals keep their defaults and no
        // view is written.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // Commands and the watcher are plain fields, read only for a new model or a full
            // invalidation (0x1800); replacing them on the model later has no effect until the
            // model is set again.
            if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
                hideDialogCommand = viewModel.hideDialogCommand;
                hashIdWatcher = viewModel.hashIdWatcher;
                customerServiceCommand = viewModel.customerServiceCommand;
                confirmCoinCommand = viewModel.confirmCoinCommand;
                selectCoinCommand = viewModel.selectCoinCommand;
                submitCommand = viewModel.submitCommand;
                closeCommand = viewModel.closeCommand;
            } else {
                hideDialogCommand = null;
                hashIdWatcher = null;
                customerServiceCommand = null;
                confirmCoinCommand = null;
                closeCommand = null;
                selectCoinCommand = null;
                submitCommand = null;
            }
            // Example: showCoinDialog set to true marks bit 1, so 0x1801 matches, the flag reads
            // true and the container becomes VISIBLE while the other observables are skipped.
            long visibleDirty = dirtyFlags & 0x1801L;
            if (visibleDirty != 0L) {
                ObservableBoolean visibleFlag;
                if (viewModel != null) {
                    visibleFlag = viewModel.showCoinDialog;
                } else {
                    visibleFlag = null;
                }
                updateRegistration(0, visibleFlag);
                boolean visibleFlagGet;
                if (visibleFlag != null) {
                    visibleFlagGet = visibleFlag.get();
                } else {
                    visibleFlagGet = false;
                }
                if (visibleDirty != 0L) {
                    // Records the result in bit 0x4000 or 0x2000 of the local copy.
                    dirtyFlags |= visibleFlagGet ? 16384L : 8192L;
                }
                if (!visibleFlagGet) {
                    // A null view model or flag hides the container.
                    containerVisibility = View.GONE;
                } else {
                    containerVisibility = View.VISIBLE;
                }
            } else {
                // This default is never written, because the visibility write checks the same
                // 0x1801 mask.
                containerVisibility = 0;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                ObservableBoolean submitEnabled;
                if (viewModel != null) {
                    submitEnabled = viewModel.submitEnabled;
                } else {
                    submitEnabled = null;
                }
                updateRegistration(1, submitEnabled);
                if (submitEnabled != null) {
                    submitEnabledGet = submitEnabled.get();
                } else {
                    submitEnabledGet = false;
                }
            } else {
                submitEnabledGet = false;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                ObservableField<String> hashId;
                if (viewModel != null) {
                    hashId = viewModel.hashId;
                } else {
                    hashId = null;
                }
                // Re-registering slot 2 moves the listener to the current model's hashId; passing
                // null drops the earlier registration.
                updateRegistration(2, hashId);
                if (hashId != null) {
                    hashIdGet = hashId.get();
                } else {
                    hashIdGet = null;
                }
            } else {
                hashIdGet = null;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                ObservableField<String> hashIdHint;
                if (viewModel != null) {
                    hashIdHint = viewModel.hashIdHint;
                } else {
                    hashIdHint = null;
                }
                updateRegistration(3, hashIdHint);
                if (hashIdHint != null) {
                    hashIdHintGet = hashIdHint.get();
                } else {
                    hashIdHintGet = null;
                }
            } else {
                hashIdHintGet = null;
            }
            // coinSelected also chooses which colour to fetch: true sets 0x10000 and false sets
            // 0x8000 in the local flags.
            long coinSelectedFlagDirty = dirtyFlags & 0x1810L;
            if (coinSelectedFlagDirty != 0L) {
                ObservableBoolean coinSelected;
                if (viewModel != null) {
                    coinSelected = viewModel.coinSelected;
                } else {
                    coinSelected = null;
                }
                updateRegistration(4, coinSelected);
                if (coinSelected != null) {
                    coinSelectedGet = coinSelected.get();
                } else {
                    coinSelectedGet = false;
                }
                if (coinSelectedFlagDirty != 0L) {
                    if (coinSelectedGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        // A null model also lands here, because the flag then reads false.
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                coinSelectedGet = false;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                ObservableField<String> actionLabel;
                if (viewModel != null) {
                    actionLabel = viewModel.submitText;
                } else {
                    actionLabel = null;
                }
                updateRegistration(5, actionLabel);
                if (actionLabel != null) {
                    actionLabelGet = actionLabel.get();
                } else {
                    actionLabelGet = null;
                }
            } else {
                actionLabelGet = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                ObservableField<String> cancelText;
                if (viewModel != null) {
                    cancelText = viewModel.cancelText;
                } else {
                    cancelText = null;
                }
                updateRegistration(6, cancelText);
                if (cancelText != null) {
                    cancelTextGet = cancelText.get();
                } else {
                    cancelTextGet = null;
                }
            } else {
                cancelTextGet = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                ObservableField<String> coinHint;
                if (viewModel != null) {
                    coinHint = viewModel.coinName;
                } else {
                    coinHint = null;
                }
                updateRegistration(7, coinHint);
                if (coinHint != null) {
                    coinHintGet = coinHint.get();
                } else {
                    coinHintGet = null;
                }
            } else {
                coinHintGet = null;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                ObservableField<String> inputHint;
                if (viewModel != null) {
                    // hashIdHint is registered a second time, in slot 8, so the input hint has its
                    // own bit, 0x100.
                    inputHint = viewModel.hashIdHint;
                } else {
                    inputHint = null;
                }
                updateRegistration(8, inputHint);
                if (inputHint != null) {
                    inputHintGet = inputHint.get();
                } else {
                    inputHintGet = null;
                }
            } else {
                inputHintGet = null;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                ObservableField<String> coinName;
                if (viewModel != null) {
                    // coinName is registered again, in slot 9, for coinNameView.
                    coinName = viewModel.coinName;
                } else {
                    coinName = null;
                }
                updateRegistration(9, coinName);
                if (coinName != null) {
                    coinNameGet = coinName.get();
                } else {
                    coinNameGet = null;
                }
            } else {
                coinNameGet = null;
            }
            if ((dirtyFlags & 0x1c00L) != 0L) {
                ObservableField<String> tipText;
                if (viewModel != null) {
                    tipText = viewModel.tipText;
                } else {
                    tipText = null;
                }
                updateRegistration(10, tipText);
                if (tipText != null) {
                    tipTextGet = tipText.get();
                } else {
                    tipTextGet = null;
                }
            } else {
                tipTextGet = null;
            }
        } else {
            selectCoinCommand = null;
            coinHintGet = null;
            inputHintGet = null;
            hashIdGet = null;
            closeCommand = null;
            confirmCoinCommand = null;
            hashIdHintGet = null;
            submitCommand = null;
            hideDialogCommand = null;
            submitEnabledGet = false;
            hashIdWatcher = null;
            customerServiceCommand = null;
            cancelTextGet = null;
            coinNameGet = null;
            tipTextGet = null;
            coinSelectedGet = false;
            containerVisibility = 0;
            actionLabelGet = null;
        }
        int coinHintColor;
        // Colours are plain ints on the model, read only for the branch chosen above; a null model
        // gives 0.
        if ((dirtyFlags & 0x10000L) != 0L && viewModel != null) {
            coinHintColor = viewModel.textColorPrimary;
        } else {
            coinHintColor = 0;
        }
        int secondaryColor = (dirtyFlags & 0x8000L) != 0L && viewModel != null ? viewModel.textColorSecondary : 0;
        // Example: coinSelected false sets 0x8000, so secondaryColor holds textColorSecondary and
        // replaces coinHintColor; when it is true, coinHintColor keeps textColorPrimary.
        long coinSelectedDirty = dirtyFlags & 0x1810L;
        if (coinSelectedDirty != 0L) {
            if (!coinSelectedGet) {
                coinHintColor = secondaryColor;
            }
        } else {
            coinHintColor = 0;
        }
        // On a new model or an invalidation, this binds the click commands and attaches the
        // model's watcher to the input. selectCoinCommand goes to both containerLayout and
        // leftText.
        if ((dirtyFlags & 0x1800L) != 0L) {
            ViewAdapter.onClickCommand(backIcon, hideDialogCommand, false);
            ViewAdapter.onClickCommand(subtitleText, closeCommand, false);
            searchEditText.addTextChangedListener(hashIdWatcher);
            ViewAdapter.onClickCommand(actionText, submitCommand, false);
            ViewAdapter.onClickCommand(containerLayout, selectCoinCommand, false);
            ViewAdapter.onClickCommand(leftText, selectCoinCommand, false);
            ViewAdapter.onClickCommand(coinNameView, confirmCoinCommand, false);
            ViewAdapter.onClickCommand(rightText, customerServiceCommand, false);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            TextViewBindingAdapter.setText(titleText, hashIdHintGet);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            TextViewBindingAdapter.setText(subtitleText, coinHintGet);
        }
        if (coinSelectedDirty != 0L) {
            subtitleText.setTextColor(coinHintColor);
        }
        if ((0x1900L & dirtyFlags) != 0L) {
            searchEditText.setHint(inputHintGet);
        }
        // The input's text follows hashId through bit 4 and slot 2.
        if ((dirtyFlags & 0x1804L) != 0L) {
            TextViewBindingAdapter.setText(searchEditText, hashIdGet);
        }
        // The inverse listener is attached only on a full invalidation (0x1000), which the
        // constructor triggers once; it does not depend on a particular model.
        if ((0x1000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(searchEditText, null, null, null, editTextListener);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            actionText.setEnabled(submitEnabledGet);
        }
        if ((0x1820L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(actionText, actionLabelGet);
        }
        // Uses the GONE or VISIBLE value worked out from showCoinDialog above.
        if ((dirtyFlags & 0x1801L) != 0L) {
            containerLayout.setVisibility(containerVisibility);
        }
        if ((0x1c00L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(leftText, tipTextGet);
        }
        if ((0x1a00L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(coinNameView, coinNameGet);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            TextViewBindingAdapter.setText(rightText, cancelTextGet);
        }
    }

    public void setViewModel(DepositAccelerateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x800 is in every mask, so the next pass re-reads every observable from the new
            // model and re-registers all eleven slots.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1000 alone is enough, because that bit is in every mask.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    private CoinTradeBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 11 local slots, the id-mapped views from slots 10, 11 and 12, and the tagged
        // TextView from slot 6 to the superclass; slot 6 is then reached as rightText.
        super(bindingComponent, root, 11, (RelativeLayout) bindings[10], (TextView) bindings[6],
                (TextView) bindings[11], (WheelView) bindings[12]);
        this.rootLayout27 = (RelativeLayout) bindings[0];
        this.rootLayout27.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.searchEditText = (ClearNormalEditText) bindings[4];
        this.searchEditText.setTag(null);
        this.actionText = (TextView) bindings[5];
        this.actionText.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[7];
        this.containerLayout.setTag(null);
        this.leftText = (TextView) bindings[8];
        this.leftText.setTag(null);
        this.coinNameView = (TextView) bindings[9];
        this.coinNameView.setTag(null);
        // rightText comes through the superclass from slot 6, so its tag is cleared here with the
        // others.
        this.rightText.setTag(null);
        // Marks the root so this binding can be looked up from its view.
        setRootTag(root);
        invalidateAll();
    }
}
