/*
 * Binds a TransferViewModel3 to a transfer screen's views: an amount EditText, two wheels, two
 * icons, a button and a set of text labels. Each observable field of the view model is registered
 * under a local id from 0 to 22. A change to one of them sets the matching bit in dirtyFlags and
 * requests a rebind. executeBindings then reads the flags and pushes only the affected values and
 * click commands to the views. Typing in the EditText flows back into viewModel.amountText through
 * an inverse listener, which is attached on each full invalidation.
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
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.ui.widget.WheelView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.otc.TransferViewModel3;

/**
 * Generated-style binding class: the view model, editText, ivLeft, ivRight, wheelHour and
 * wheelMinute are inherited from PickerLayoutBinding, and everything else is held here.
 */
public class WheelSettingBinding extends PickerLayoutBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to a slot in the bindings array, for a view that mapBindings finds by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bound to toExpandClick only; it has no text or drawable binding.
     */
    @NonNull
    private final ImageView imageArrow;
    /**
     * Shows amountLabel (local id 17) and runs fromExpandClick on click, the same command as
     * ivRight.
     */
    @NonNull
    private final TextView leftText;
    /**
     * Shows currency (local id 20) and runs the view model's originalCurrencyClick.
     */
    @NonNull
    private final TextView middleText;
    /**
     * Shows fromBalanceText (local id 4) and runs maxClick.
     */
    @NonNull
    private final TextView hintText;
    /**
     * Root of the layout, slot 0; it only has its binding tag cleared.
     */
    @NonNull
    private final RelativeLayout layoutRoot;
    /**
     * Its visibility follows isConfirmShown (local id 10), and clicking it runs cancelClick.
     */
    @NonNull
    private final RelativeLayout buttonLayout;
    /**
     * Shows transferTitle (local id 2); no click command.
     */
    @NonNull
    private final TextView titleText;
    /**
     * Shows selectAssetTitle (local id 1); no click command.
     */
    @NonNull
    private final TextView subtitleText;
    /**
     * Shows otpLabel (local id 19) and runs backClick. Its visibility depends on transferMode
     * (local id 22): VISIBLE only when the mode is 3.
     */
    @NonNull
    private final TextView priceText;
    /**
     * Shows toBalanceText (local id 12); no click command.
     */
    @NonNull
    private final TextView unitText;
    /**
     * Shows toLabel (local id 6) and runs toAccountClick.
     */
    @NonNull
    private final TextView sideText;
    /**
     * Shows fromAccount (local id 16); no click command.
     */
    @NonNull
    private final TextView tagText;
    /**
     * Shows toAccount (local id 14) and runs confirmToggleClick, the same command as ivLeft.
     */
    @NonNull
    private final TextView statusText;
    /**
     * Shows transferHistoryTitle (local id 5) and runs transferHistoryClick.
     */
    @NonNull
    private final TextView detailText;
    /**
     * Shows maxLabel (local id 13); no click command.
     */
    @NonNull
    private final TextView rightText;
    /**
     * Text comes from confirmLabel (local id 8), enabled state from canSubmit (local id 11), and a
     * click runs confirmClick.
     */
    @NonNull
    private final AlphaTextView alphaButton;
    /**
     * Shows cancelText (local id 21) and runs cancelClick, the same command as buttonLayout.
     */
    @NonNull
    private final TextView labelText;
    /**
     * Shows fromLabel (local id 18) and runs fromAccountClick.
     */
    @NonNull
    private final TextView actionText;
    /**
     * Inverse listener handed to TextViewBindingAdapter.setTextWatcher. It copies editText's text
     * into viewModel.amountText after each edit.
     */
    @NonNull
    private InverseBindingListener editTextCallback;
    // The view model's text watcher currently attached to editText, removed before a new one is added.
    private TextWatcher boundTextWatcher;
    /**
     * Pending-change bits guarded by synchronized(this). Bits 0 to 22 match the local observable
     * ids, bit 23 (8388608) marks a new view model, and bit 24 (16777216) marks a full
     * invalidation. So a mask such as 25165825 means "observable 0, a new view model, or
     * invalidateAll".
     */
    private long dirtyFlags;

    static {
        sIncludes = null;
        // Slot 23 is the last of the 24 slots that mapBindings fills. It is passed to the
        // superclass as the title RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 23);
    }

    /**
     * Collects the layout's views into a 24-slot array, indices 0 to 23, then hands it to the
     * private constructor.
     */
    public WheelSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * 23 is the count of local observable ids the superclass tracks, which matches cases 0 to 22
     * in onFieldChange. The casts assume each slot holds the view type the layout puts there.
     */
    private WheelSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 23,
                (ClearNormalEditText) bindings[15],
                (ImageView) bindings[7],
                (ImageView) bindings[11],
                (RelativeLayout) bindings[23],
                (WheelView) bindings[21],
                (WheelView) bindings[22]);
        // Two-way binding: writes the edited text back into the view model.
        this.editTextCallback = new InverseBindingListener() {
            // Runs after editText's text changes, once setTextWatcher has attached this listener
            // during a full invalidation.
            @Override
            public void onChange() {
                String inputValue = TextViewBindingAdapter.getTextString(editText);
                // The view model is read at call time, so edits after setViewModel go to the
                // current model. If no model is set, the edit is dropped.
                TransferViewModel3 viewModel = WheelSettingBinding.this.viewModel;
                boolean viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
                if (viewModelNotNull) {
                    // Writing amountText triggers its own change notification (local id 15), which
                    // sets bit 15 and schedules a rebind of editText's text.
                    ObservableField<String> observableField = viewModel.amountText;
                    boolean inputTextNotNull = (observableField == null ? 0 : 1) != 0;
                    if (inputTextNotNull) {
                        observableField.set(inputValue);
                    }
                }
            }
        };
        // Overwritten right away by invalidateAll at the end of the constructor, which leaves only
        // bit 24 pending.
        this.dirtyFlags = -1;
        // Clears the binding tag that mapBindings used to locate this view, so the view's tag is
        // free again. The same step follows for each bound view below.
        this.editText.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        // Slot 0 is the layout root. Slots 1 to 22 are the individual views, in the order the
        // layout tags them.
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.imageArrow = (ImageView) bindings[1];
        this.imageArrow.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.leftText = (TextView) bindings[12];
        this.leftText.setTag(null);
        this.middleText = (TextView) bindings[13];
        this.middleText.setTag(null);
        this.rightText = (TextView) bindings[14];
        this.rightText.setTag(null);
        this.hintText = (TextView) bindings[16];
        this.hintText.setTag(null);
        this.alphaButton = (AlphaTextView) bindings[17];
        this.alphaButton.setTag(null);
        this.buttonLayout = (RelativeLayout) bindings[18];
        this.buttonLayout.setTag(null);
        this.labelText = (TextView) bindings[19];
        this.labelText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.actionText = (TextView) bindings[20];
        this.actionText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.unitText = (TextView) bindings[4];
        this.unitText.setTag(null);
        this.sideText = (TextView) bindings[5];
        this.sideText.setTag(null);
        this.tagText = (TextView) bindings[6];
        this.tagText.setTag(null);
        this.statusText = (TextView) bindings[8];
        this.statusText.setTag(null);
        this.detailText = (TextView) bindings[9];
        this.detailText.setTag(null);
        this.wheelHour.setTag(null);
        this.wheelMinute.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full bind. Bit 24 makes every value, command and the inverse text
        // listener get applied.
        invalidateAll();
    }

    /**
     * Handles local id 3, isAccountSelecting, which drives the wheel visibility. Like every
     * onChange method below, it reacts only to fieldId 0, the whole-value notification the
     * Observable types send from set. It returns true so the superclass requests a rebind; any
     * other fieldId returns false and nothing is rebound.
     */
    private boolean onChangeVisibleFlag(ObservableBoolean observableVisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4, fromBalanceText, sets bit 4 (16) so only hintText's text is refreshed.
     */
    private boolean onChangeSideHint(ObservableField<String> observableSideHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8, confirmLabel, sets bit 8 (256) for the button's text.
     */
    private boolean onChangeAlphaText(ObservableField<String> observableAlphaText, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11, canSubmit, sets bit 11 (2048) so alphaButton's enabled state is refreshed.
     */
    private boolean onChangeButtonEnabled(ObservableBoolean observableButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21, cancelText, sets bit 21 (2097152) for labelText.
     */
    private boolean onChangeLabel(ObservableField<String> observableLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 2097152L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12, toBalanceText, sets bit 12 (4096) for unitText.
     */
    private boolean onChangeUnit(ObservableField<String> observableUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10, isConfirmShown, sets bit 10 (1024) for buttonLayout visibility.
     */
    private boolean onChangeButtonVisible(ObservableBoolean observableButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6, toLabel, sets bit 6 (64) for sideText.
     */
    private boolean onChangeSide(ObservableField<String> observableSide, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18, fromLabel, sets bit 18 (262144) for actionText.
     */
    private boolean onChangeAction(ObservableField<String> observableAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 262144L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16, fromAccount, sets bit 16 (65536) for tagText.
     */
    private boolean onChangeTag(ObservableField<String> observableTag, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 65536L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14, toAccount, sets bit 14 (16384) for statusText.
     */
    private boolean onChangeStatus(ObservableField<String> observableStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 16384L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 is registered to canExpandFrom, so bit 9 (512) refreshes ivLeft's drawable,
     * whatever this method's name says.
     */
    private boolean onChangeIconRight(ObservableBoolean observableIconRight, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, transferHistoryTitle, sets bit 5 (32) for detailText.
     */
    private boolean onChangeDetail(ObservableField<String> observableDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22, transferMode, sets bit 22 (4194304), which recomputes priceText visibility.
     */
    private boolean onChangeStateInt(ObservableInt observableStateInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 4194304L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13, maxLabel, sets bit 13 (8192) for rightText.
     */
    private boolean onChangeRightText(ObservableField<String> observableRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 8192L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0, amountInfo, sets bit 0 (1), which updates only editText's hint.
     */
    private boolean onChangeHint(ObservableField<String> observableHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15, amountText, sets bit 15 (32768) so editText's text is reset from the model.
     * This includes the write made by editTextCallback.
     */
    private boolean onChangeInputText(ObservableField<String> observableInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 32768L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19, otpLabel, sets bit 19 (524288) for priceText's text.
     */
    private boolean onChangePrice(ObservableField<String> observablePrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 524288L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1, selectAssetTitle, sets bit 1 (2) for subtitleText.
     */
    private boolean onChangeSubtitle(ObservableField<String> observableSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, transferTitle, sets bit 2 (4) for titleText.
     */
    private boolean onChangeTitle(ObservableField<String> observableTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLeftText(ObservableField<String> observableLeftText, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 131072L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is registered to canExpandTo, so bit 7 (128) refreshes ivRight's drawable.
     */
    private boolean onChangeIconLeft(ObservableBoolean observableIconLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20, currency, sets bit 20 (1048576) for middleText.
     */
    private boolean onChangeMiddleText(ObservableField<String> observableMiddleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (WheelSettingBinding.this) {
                this.dirtyFlags |= 1048576L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called by the superclass when a registered observable changes. localFieldId is the first
     * argument given to updateRegistration in executeBindings, so each cast matches the type
     * registered at that index. Ids outside 0 to 22 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSideHint((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeDetail((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeSide((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeIconLeft((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeAlphaText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeIconRight((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeButtonVisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeButtonEnabled((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeUnit((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeRightText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeStatus((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeInputText((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeTag((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeLeftText((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeAction((ObservableField<String>) object, fieldId);
            case 19:
                return onChangePrice((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeMiddleText((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeLabel((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeStateInt((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Replaces the view model and marks bit 23. Every mask in executeBindings includes bit 23, so
     * the next pass re-reads all observables and click commands from the new model.
     */
    public void setViewModel(@Nullable TransferViewModel3 viewModel3) {
        this.viewModel = viewModel3;
        synchronized (this) {
            this.dirtyFlags |= 8388608L;
        }
        // Tells observers of this binding that variable 15 changed, the same id setVariable
        // accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Generic entry used by the data binding framework. It returns true only for variable id 15,
     * whose value must be a TransferViewModel3 or null, or the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean variableSet = true;
        if (15 != variableId) {
            variableSet = false;
        } else {
            setViewModel((TransferViewModel3) variableValue);
        }
        return variableSet;
    }

    /**
     * Applies pending changes in two phases. First it reads values from the view model, only for
     * the bits that are set. Then it writes those values to the views under the same masks.
     * Example: amountInfo.set(...) leaves flags at 1. Only the 25165825 checks pass, so amountInfo
     * is re-registered, read, and passed to setHint, and every other view is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TransferViewModel3 viewModel = this.viewModel;
        // Defaults stand in when the model or an observable is null: texts become null, drawables
        // null, buttonEnabled false, and the visibility ints are set per case below.
        String hintValue = null;
        String hintText = null;
        String subtitleText = null;
        int hourVisible = 0;
        int minuteVisible = 0;
        String detailText = null;
        Drawable iconRightDrawable = null;
        String alphaText = null;
        Drawable iconLeftDrawable = null;
        String titleText = null;
        String sideText = null;
        String unitText = null;
        boolean buttonEnabled = false;
        int moneyShow = 0;
        String rightText = null;
        String statusText = null;
        String inputText = null;
        String tagText = null;
        String leftText = null;
        String actionText = null;
        String priceText = null;
        String middleText = null;
        int iconShow = 0;
        String labelText = null;
        BindingCommand toExpandClickClick = null;
        BindingCommand fromExpandClickClick = null;
        BindingCommand minFunStatusClick = null;
        BindingCommand toAccountClick = null;
        TextWatcher textChangedListener = null;
        BindingCommand middleTextClick = null;
        BindingCommand hintTextClick = null;
        BindingCommand confirmToggleClickClick = null;
        BindingCommand cancelClickClick = null;
        BindingCommand confirmClickClick = null;
        BindingCommand fromAccountClick = null;
        BindingCommand transferHistoryClickClick = null;

        // 33554431 is bits 0 to 24. The reading phase runs only if some known change is pending.
        if ((dirtyFlags & 33554431) != 0) {
            // Click commands and amountWatcher are plain fields, not observables. They are re-read
            // only when the model is replaced (bit 23) or everything is invalidated (bit 24).
            if ((dirtyFlags & 25165824) != 0 && viewModel != null) {
                fromExpandClickClick = viewModel.fromExpandClick;
                textChangedListener = viewModel.amountWatcher;
                cancelClickClick = viewModel.cancelClick;
                confirmToggleClickClick = viewModel.confirmToggleClick;
                toExpandClickClick = viewModel.toExpandClick;
                toAccountClick = viewModel.toAccountClick;
                middleTextClick = viewModel.originalCurrencyClick;
                minFunStatusClick = viewModel.backClick;
                transferHistoryClickClick = viewModel.transferHistoryClick;
                fromAccountClick = viewModel.fromAccountClick;
                confirmClickClick = viewModel.confirmClick;
                hintTextClick = viewModel.maxClick;
            }
            if ((dirtyFlags & 25165825) != 0) {
                ObservableField<String> hintDueValue = viewModel != null ? viewModel.amountInfo : null;
                // Points observable slot 0 at the current model's field, or clears it when null,
                // so later set calls on the old model no longer reach this binding. Each
                // updateRegistration below does the same for its id.
                updateRegistration(0, hintDueValue);
                if (hintDueValue != null) {
                    hintValue = hintDueValue.get();
                }
            }
            if ((dirtyFlags & 25165826) != 0) {
                ObservableField<String> subtitleDueValue = viewModel != null ? viewModel.selectAssetTitle : null;
                updateRegistration(1, subtitleDueValue);
                if (subtitleDueValue != null) {
                    subtitleText = subtitleDueValue.get();
                }
            }
            if ((dirtyFlags & 25165828) != 0) {
                ObservableField<String> titleTextValue = viewModel != null ? viewModel.transferTitle : null;
                updateRegistration(2, titleTextValue);
                if (titleTextValue != null) {
                    titleText = titleTextValue.get();
                }
            }
            // isAccountSelecting true shows wheelMinute and hides wheelHour. False, or a missing
            // field, shows wheelHour instead.
            if ((dirtyFlags & 25165832) != 0) {
                ObservableBoolean isAccount = viewModel != null ? viewModel.isAccountSelecting : null;
                updateRegistration(3, isAccount);
                boolean currentAccount = isAccount != null ? isAccount.get() : false;
                if ((dirtyFlags & 25165832) != 0) {
                    long flagValue = currentAccount ? 67108864L : 33554432L;
                    dirtyFlags = dirtyFlags | flagValue | (currentAccount ? 1073741824L : 536870912L);
                }
                hourVisible = currentAccount ? View.GONE : View.VISIBLE;
                minuteVisible = currentAccount ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 25165840) != 0) {
                ObservableField<String> iconTextDrawable = viewModel != null ? viewModel.fromBalanceText : null;
                updateRegistration(4, iconTextDrawable);
                if (iconTextDrawable != null) {
                    hintText = iconTextDrawable.get();
                }
            }
            if ((dirtyFlags & 25165856) != 0) {
                ObservableField<String> detailValue = viewModel != null ? viewModel.transferHistoryTitle : null;
                updateRegistration(5, detailValue);
                if (detailValue != null) {
                    detailText = detailValue.get();
                }
            }
            if ((dirtyFlags & 25165888) != 0) {
                ObservableField<String> sideValue = viewModel != null ? viewModel.toLabel : null;
                updateRegistration(6, sideValue);
                if (sideValue != null) {
                    sideText = sideValue.get();
                }
            }
            // canExpandTo true loads ico_question for ivRight. False leaves the drawable null,
            // which clears the image.
            if ((dirtyFlags & 25165952) != 0) {
                Drawable iconDrawableEnabled = null;
                ObservableBoolean iconRightEnabled = viewModel != null ? viewModel.canExpandTo : null;
                updateRegistration(7, iconRightEnabled);
                boolean currentIconRightEnabled = iconRightEnabled != null ? iconRightEnabled.get() : false;
                if ((dirtyFlags & 25165952) != 0) {
                    dirtyFlags |= currentIconRightEnabled ? 4294967296L : 2147483648L;
                }
                if (currentIconRightEnabled) {
                    iconDrawableEnabled = AppCompatResources.getDrawable(ivRight.getContext(), R.drawable.ico_question);
                }
                iconRightDrawable = iconDrawableEnabled;
            }
            if ((dirtyFlags & 25166080) != 0) {
                ObservableField<String> alphaTextValue = viewModel != null ? viewModel.confirmLabel : null;
                updateRegistration(8, alphaTextValue);
                if (alphaTextValue != null) {
                    alphaText = alphaTextValue.get();
                }
            }
            // canExpandFrom drives ivLeft the same way, with the same ico_question drawable.
            if ((dirtyFlags & 25166336) != 0) {
                Drawable iconLeftEnabled = null;
                ObservableBoolean iconLeftEnabledValue = viewModel != null ? viewModel.canExpandFrom : null;
                updateRegistration(9, iconLeftEnabledValue);
                boolean currentIconLeftEnabled = iconLeftEnabledValue != null ? iconLeftEnabledValue.get() : false;
                if ((dirtyFlags & 25166336) != 0) {
                    dirtyFlags |= currentIconLeftEnabled ? 268435456L : 134217728L;
                }
                if (currentIconLeftEnabled) {
                    iconLeftEnabled = AppCompatResources.getDrawable(ivLeft.getContext(), R.drawable.ico_question);
                }
                iconLeftDrawable = iconLeftEnabled;
            }
            // A null isConfirmShown counts as false, so buttonLayout is GONE.
            if ((dirtyFlags & 25166848) != 0) {
                ObservableBoolean navRightVisible = viewModel != null ? viewModel.isConfirmShown : null;
                updateRegistration(10, navRightVisible);
                boolean currentNavRightVisible = navRightVisible != null ? navRightVisible.get() : false;
                if ((dirtyFlags & 25166848) != 0) {
                    dirtyFlags |= currentNavRightVisible ? 68719476736L : 34359738368L;
                }
                moneyShow = currentNavRightVisible ? View.VISIBLE : View.GONE;
            }
            // A null canSubmit leaves buttonEnabled false, so alphaButton is disabled.
            if ((dirtyFlags & 25167872) != 0) {
                ObservableBoolean exchangeVisible = viewModel != null ? viewModel.canSubmit : null;
                updateRegistration(11, exchangeVisible);
                if (exchangeVisible != null) {
                    buttonEnabled = exchangeVisible.get();
                }
            }
            if ((dirtyFlags & 25169920) != 0) {
                ObservableField<String> networkText = viewModel != null ? viewModel.toBalanceText : null;
                updateRegistration(12, networkText);
                if (networkText != null) {
                    unitText = networkText.get();
                }
            }
            if ((dirtyFlags & 25174016) != 0) {
                ObservableField<String> inputValue = viewModel != null ? viewModel.maxLabel : null;
                updateRegistration(13, inputValue);
                if (inputValue != null) {
                    rightText = inputValue.get();
                }
            }
            if ((dirtyFlags & 25182208) != 0) {
                ObservableField<String> toAccountValue = viewModel != null ? viewModel.toAccount : null;
                updateRegistration(14, toAccountValue);
                if (toAccountValue != null) {
                    statusText = toAccountValue.get();
                }
            }
            // amountText feeds editText both ways: read here for display, and written back by
            // editTextCallback.
            if ((dirtyFlags & 25198592) != 0) {
                ObservableField<String> amountTextValue = viewModel != null ? viewModel.amountText : null;
                updateRegistration(15, amountTextValue);
                if (amountTextValue != null) {
                    inputText = amountTextValue.get();
                }
            }
            if ((dirtyFlags & 25231360) != 0) {
                ObservableField<String> fromAccountValue = viewModel != null ? viewModel.fromAccount : null;
                updateRegistration(16, fromAccountValue);
                if (fromAccountValue != null) {
                    tagText = fromAccountValue.get();
                }
            }
            if ((dirtyFlags & 25296896) != 0) {
                ObservableField<String> amountValue = viewModel != null ? viewModel.amountLabel : null;
                updateRegistration(17, amountValue);
                if (amountValue != null) {
                    leftText = amountValue.get();
                }
            }
            if ((dirtyFlags & 25427968) != 0) {
                ObservableField<String> historyTextValue = viewModel != null ? viewModel.fromLabel : null;
                updateRegistration(18, historyTextValue);
                if (historyTextValue != null) {
                    actionText = historyTextValue.get();
                }
            }
            if ((dirtyFlags & 25690112) != 0) {
                ObservableField<String> priceValue = viewModel != null ? viewModel.otpLabel : null;
                updateRegistration(19, priceValue);
                if (priceValue != null) {
                    priceText = priceValue.get();
                }
            }
            if ((dirtyFlags & 26214400) != 0) {
                ObservableField<String> middleTextValue = viewModel != null ? viewModel.currency : null;
                updateRegistration(20, middleTextValue);
                if (middleTextValue != null) {
                    middleText = middleTextValue.get();
                }
            }
            if ((dirtyFlags & 27262976) != 0) {
                ObservableField<String> availableValue = viewModel != null ? viewModel.cancelText : null;
                updateRegistration(21, availableValue);
                if (availableValue != null) {
                    labelText = availableValue.get();
                }
            }
            // Only mode 3 makes priceText VISIBLE. Any other value, or a null field read as 0,
            // hides it with GONE.
            if ((dirtyFlags & 29360128) != 0) {
                ObservableInt availableValueInt = viewModel != null ? viewModel.transferMode : null;
                updateRegistration(22, availableValueInt);
                int currentAvailableValueInt = availableValueInt != null ? availableValueInt.get() : 0;
                boolean qbValueVisible = currentAvailableValueInt == 3;
                if ((dirtyFlags & 29360128) != 0) {
                    dirtyFlags |= qbValueVisible ? 17179869184L : 8589934592L;
                }
                iconShow = qbValueVisible ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 25165825) != 0) {
            this.editText.setHint(hintValue);
        }
        // editText's text is updated only when amountText (bit 15), the model, or a full
        // invalidation is pending.
        if ((dirtyFlags & 25198592) != 0) {
            TextViewBindingAdapter.setText(this.editText, inputText);
        }
        if ((dirtyFlags & 25165824) != 0) {
            // Removes the previous model's watcher before adding the new one, so swapping models
            // does not leave two watchers on editText. On the first pass boundTextWatcher is null,
            // and removing a watcher that was never added does nothing in TextView.
            this.editText.removeTextChangedListener(boundTextWatcher);
            boundTextWatcher = textChangedListener;
            this.editText.addTextChangedListener(textChangedListener);
            // ivLeft and statusText share confirmToggleClick, ivRight and leftText share
            // fromExpandClick, and buttonLayout and labelText share cancelClick.
            ViewAdapter.onClickCommand(this.ivLeft, confirmToggleClickClick, false);
            ViewAdapter.onClickCommand(this.ivRight, fromExpandClickClick, false);
            ViewAdapter.onClickCommand(this.imageArrow, toExpandClickClick, false);
            ViewAdapter.onClickCommand(this.leftText, fromExpandClickClick, false);
            ViewAdapter.onClickCommand(this.middleText, middleTextClick, false);
            ViewAdapter.onClickCommand(this.hintText, hintTextClick, false);
            ViewAdapter.onClickCommand(this.alphaButton, confirmClickClick, false);
            ViewAdapter.onClickCommand(this.buttonLayout, cancelClickClick, false);
            ViewAdapter.onClickCommand(this.labelText, cancelClickClick, false);
            ViewAdapter.onClickCommand(this.actionText, fromAccountClick, false);
            ViewAdapter.onClickCommand(this.priceText, minFunStatusClick, false);
            ViewAdapter.onClickCommand(this.sideText, toAccountClick, false);
            ViewAdapter.onClickCommand(this.statusText, confirmToggleClickClick, false);
            ViewAdapter.onClickCommand(this.detailText, transferHistoryClickClick, false);
        }
        // Tested against bit 24 alone, so the inverse listener is attached only by invalidateAll,
        // such as the call from the constructor, and not by setViewModel.
        if ((dirtyFlags & 16777216) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextCallback);
        }
        // Bit 9 (canExpandFrom) sets ivLeft and bit 7 (canExpandTo) sets ivRight, matching the
        // drawables computed above.
        if ((dirtyFlags & 25166336) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLeft, iconLeftDrawable);
        }
        if ((dirtyFlags & 25165952) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivRight, iconRightDrawable);
        }
        if ((dirtyFlags & 25165828) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        if ((dirtyFlags & 25296896) != 0) {
            TextViewBindingAdapter.setText(this.leftText, leftText);
        }
        if ((dirtyFlags & 26214400) != 0) {
            TextViewBindingAdapter.setText(this.middleText, middleText);
        }
        if ((dirtyFlags & 25174016) != 0) {
            TextViewBindingAdapter.setText(this.rightText, rightText);
        }
        if ((dirtyFlags & 25165840) != 0) {
            TextViewBindingAdapter.setText(this.hintText, hintText);
        }
        // Enabled state and text of alphaButton come from separate observables, 11 and 8, so each
        // is refreshed independently.
        if ((dirtyFlags & 25167872) != 0) {
            this.alphaButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 25166080) != 0) {
            TextViewBindingAdapter.setText(this.alphaButton, alphaText);
        }
        if ((dirtyFlags & 25166848) != 0) {
            this.buttonLayout.setVisibility(moneyShow);
        }
        if ((dirtyFlags & 27262976) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelText);
        }
        if ((dirtyFlags & 25165826) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
        }
        if ((dirtyFlags & 25427968) != 0) {
            TextViewBindingAdapter.setText(this.actionText, actionText);
        }
        if ((dirtyFlags & 25690112) != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceText);
        }
        // priceText's text follows bit 19 while its visibility follows bit 22, transferMode.
        if ((dirtyFlags & 29360128) != 0) {
            this.priceText.setVisibility(iconShow);
        }
        if ((dirtyFlags & 25169920) != 0) {
            TextViewBindingAdapter.setText(this.unitText, unitText);
        }
        if ((dirtyFlags & 25165888) != 0) {
            TextViewBindingAdapter.setText(this.sideText, sideText);
        }
        if ((dirtyFlags & 25231360) != 0) {
            TextViewBindingAdapter.setText(this.tagText, tagText);
        }
        if ((dirtyFlags & 25182208) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusText);
        }
        if ((dirtyFlags & 25165856) != 0) {
            TextViewBindingAdapter.setText(this.detailText, detailText);
        }
        // Both wheels share bit 3, so they are always updated together and exactly one of them is
        // VISIBLE.
        if ((dirtyFlags & 25165832) != 0) {
            this.wheelHour.setVisibility(hourVisible);
            this.wheelMinute.setVisibility(minuteVisible);
        }
    }

    /**
     * True while any bit is set, meaning a change has been recorded but executeBindings has not
     * yet applied it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces any pending bits with bit 24 alone. That loses nothing, because bit 24 is part of
     * every mask in executeBindings. It also re-attaches editTextCallback, which no other bit
     * does.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16777216;
        }
        requestRebind();
    }
}
