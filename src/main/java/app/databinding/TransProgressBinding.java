/*
 * Binds a layout of 25 views, among them two EditTexts and a SeekBar, to a SpotTradeViewModel,
 * turning its observable fields into text, visibility, colors, drawables, slider progress and
 * click commands. Each watched observable has a local id from 0 to 23, and a change to it sets bit
 * 1 << id in dirtyFlags; setViewModel sets bit 24 and invalidateAll sets bit 25. executeBindings
 * takes and clears those bits. It then derives further branch bits in dirtyFlags and
 * dirtyFlagsExt, so that only the side of each conditional being shown is read and registered. The
 * two EditTexts write back through inverse listeners. isDepthPending, isBuySide, colorPreference
 * and closeSliderProgress decide most of what is displayed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.trade2.SpotTradeViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

/**
 * Holds the per-view state and the bit bookkeeping. The inherited minInput, maxInput, rangeSlider
 * and viewModel fields are used directly, so the superclass constructor must have filled them
 * before any of this code runs.
 */
public class TransProgressBinding extends SliderInputBinding {
    /**
     * Passed as null to mapBindings, so no included layouts are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Also null, so every one of the 25 views is found through mapBindings without an extra id
     * table.
     */
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Two-way path for minInput. On each text change it copies the EditText's current text into
     * viewModel.amountInput. It reads this.viewModel at event time, so it follows whichever view
     * model is set now. A null view model or null field means the text is not stored anywhere.
     */
    private InverseBindingListener priceInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(TransProgressBinding.this.minInput);
            SpotTradeViewModel viewModel = TransProgressBinding.this.viewModel;
            if (viewModel != null) {
                // amountInput is also registered as local id 20 and drives minInput's text. A
                // write here therefore notifies, sets bit 1048576 and rebinds the same text back
                // into minInput.
                ObservableField<String> priceInputData = viewModel.amountInput;
                if (priceInputData != null) {
                    priceInputData.set(str);
                }
            }
        }
    };
    /**
     * Two-way path for maxInput. It copies the text into viewModel.amountInputData, which is local
     * id 22 and the source of maxInput's text. It uses the same null handling as the minInput
     * listener.
     */
    private InverseBindingListener amountInputCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(TransProgressBinding.this.maxInput);
            SpotTradeViewModel viewModel = TransProgressBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> amountInputData = viewModel.amountInputData;
                if (amountInputData != null) {
                    amountInputData.set(str);
                }
            }
        }
    };
    /**
     * Bits 0-23 mark changed observables by local id, bit 24 marks a new view model and bit 25
     * marks a full invalidation. Bits 26-63 are only set on executeBindings' local copy, to pick
     * the branch of a conditional that must be evaluated. Observers update this field under
     * synchronized (this).
     */
    private long dirtyFlags;
    /**
     * A second word of branch bits used only inside executeBindings. Outside it, this word is only
     * ever cleared, apart from the constructor's brief -1.
     */
    private long dirtyFlagsExt;
    /**
     * These views are bound only by this class and are set once from the bindings array in the
     * private constructor. The indices they come from are fixed by the layout mapping, so a layout
     * change must keep them in step.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView confirmOrderInfoText;
    @NonNull
    private final LinearLayoutCompat sectionsContainer;
    @NonNull
    private final TextView sideLabel;
    @NonNull
    private final ImageView sectionIconFirst;
    @NonNull
    private final ImageView sectionIconSecond;
    @NonNull
    private final ImageView sectionIconThird;
    @NonNull
    private final ImageView sectionIconFourth;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final ImageView coinIcon;
    @NonNull
    private final TextView percentText;
    @NonNull
    private final LinearLayout percentContainer;
    @NonNull
    private final TextView prefixText;
    @NonNull
    private final TextView quoteCoinText;
    @NonNull
    private final TextView marketText;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView tipText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView feeText;
    @NonNull
    private final TextView totalText;

    /**
     * Collects the 25 mapped views under the root into an array and passes it to the private
     * constructor, which picks them out by index.
     */
    public TransProgressBinding(DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 25, includes, viewsWithIds));
    }

    /**
     * Handles local id 1, which executeBindings registers to viewModel.colorPreference. Like every
     * onChange method here, it reacts only to property id 0. It sets its bit (2) under the lock
     * and returns true, so the base class schedules a rebind. Any other property id returns false
     * and marks nothing.
     */
    private boolean onChangeSwitchEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local id 16 is closeSliderProgress. Its bit 65536 lies in the mask that recomputes the
     * 25/50/75 thresholds and the section icons.
     */
    private boolean onChangeProgressValue(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Local id 20 is amountInput. Bit 1048576 rebinds minInput's text.
     */
    private boolean onChangeTotalText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1048576;
        }
        return true;
    }

    /**
     * Local id 17 is buyLabel. Bit 131072 rebinds statusText.
     */
    private boolean onChangeAmountHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Local id 11 is isBuySide. Bit 2048 is in the masks for the thumb, progress drawable, first
     * icon, valueText colors and slider progress, because all of these depend on the side.
     */
    private boolean onChangeSellEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Local id 5 is longProgress. Bit 32 is in the slider-progress mask, because the slider shows
     * this value when isBuySide is true.
     */
    private boolean onChangeProgressMax2(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Local id 15 is closeButtonText, shown in confirmOrderInfoText while isDepthPending is false.
     */
    private boolean onChangePriceHint(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Local id 0 is isDepthPending. Bit 1 re-derives the confirm or normal branch for every view
     * that switches on it.
     */
    private boolean onChangeBuyEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local id 3 is pairNameText, used for totalText when not confirming.
     */
    private boolean onChangeLimitText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Local id 8 is closeTypeHint. Bit 256 rebinds tipText.
     */
    private boolean onChangeFeeText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Local id 4 is costText, used for amountText when not confirming.
     */
    private boolean onChangeMinText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Local id 13 is orderPriceDisplay, used for totalText while confirming.
     */
    private boolean onChangeMaxText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Local id 21 is orderAmountDisplay, used for amountText while confirming.
     */
    private boolean onChangeSymbolText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2097152;
        }
        return true;
    }

    /**
     * Local id 7 is profitText. Bit 128 rebinds percentText.
     */
    private boolean onChangeQuoteText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Local id 12 is isProfit. Bit 4096 chooses between bullColor and bearColor for percentText.
     */
    private boolean onChangeFlagEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Local id 19 is closeTypeLabel. Bit 524288 rebinds labelText.
     */
    private boolean onChangeStatusText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 524288;
        }
        return true;
    }

    /**
     * Local id 22 is amountInputData. Bit 4194304 rebinds maxInput's text.
     */
    private boolean onChangeTipText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4194304;
        }
        return true;
    }

    /**
     * Local id 14 is orderTypeIndexValue, the slider progress when isBuySide is false.
     */
    private boolean onChangeSelectedIndex(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Local id 23 is directionText, used for valueText when not confirming.
     */
    private boolean onChangeNoteText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8388608;
        }
        return true;
    }

    /**
     * Local id 2 is orderSideText, used for valueText while confirming.
     */
    private boolean onChangePriceText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Local id 10 is costPriceText. Bit 1024 rebinds priceText.
     */
    private boolean onChangeVolumeText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Local id 6 is orderFeeDisplay. Bit 64 rebinds feeText.
     */
    private boolean onChangeRateText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Local id 18 is closeType. Bit 262144 recomputes the maxInput and sideLabel visibilities.
     */
    private boolean onChangeTabIndex(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Local id 9 is marketData, whose amount string becomes minInput's hint.
     */
    private boolean onChangeMarketEntity(ObservableField<MarketEntity> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Routes a change from the observer at localFieldId to the handler that sets that id's bit.
     * Ids match the updateRegistration calls in executeBindings, so each cast matches the
     * registered type. Ids above 23 return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBuyEnabled((ObservableBoolean) obj, fieldId);
            case 1:
                return onChangeSwitchEnabled((ObservableBoolean) obj, fieldId);
            case 2:
                return onChangePriceText((ObservableField) obj, fieldId);
            case 3:
                return onChangeLimitText((ObservableField) obj, fieldId);
            case 4:
                return onChangeMinText((ObservableField) obj, fieldId);
            case 5:
                return onChangeProgressMax2((ObservableInt) obj, fieldId);
            case 6:
                return onChangeRateText((ObservableField) obj, fieldId);
            case 7:
                return onChangeQuoteText((ObservableField) obj, fieldId);
            case 8:
                return onChangeFeeText((ObservableField) obj, fieldId);
            case 9:
                return onChangeMarketEntity((ObservableField) obj, fieldId);
            case 10:
                return onChangeVolumeText((ObservableField) obj, fieldId);
            case 11:
                return onChangeSellEnabled((ObservableBoolean) obj, fieldId);
            case 12:
                return onChangeFlagEnabled((ObservableBoolean) obj, fieldId);
            case 13:
                return onChangeMaxText((ObservableField) obj, fieldId);
            case 14:
                return onChangeSelectedIndex((ObservableInt) obj, fieldId);
            case 15:
                return onChangePriceHint((ObservableField) obj, fieldId);
            case 16:
                return onChangeProgressValue((ObservableInt) obj, fieldId);
            case 17:
                return onChangeAmountHint((ObservableField) obj, fieldId);
            case 18:
                return onChangeTabIndex((ObservableInt) obj, fieldId);
            case 19:
                return onChangeStatusText((ObservableField) obj, fieldId);
            case 20:
                return onChangeTotalText((ObservableField) obj, fieldId);
            case 21:
                return onChangeSymbolText((ObservableField) obj, fieldId);
            case 22:
                return onChangeTipText((ObservableField) obj, fieldId);
            case 23:
                return onChangeNoteText((ObservableField) obj, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the view model and sets bit 24. That bit is part of every primary mask in
     * executeBindings except the one that installs the text watchers, so all values are recomputed
     * and re-registered against the new model. The listeners already installed keep working,
     * because they read this.viewModel when they fire.
     */
    public void setViewModel(SpotTradeViewModel spotTradeViewModel) {
        this.viewModel = spotTradeViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16777216;
        }
        // Notifies property listeners of this binding under id 15, the same id setVariable accepts
        // for the view model.
        notifyPropertyChanged(15);
        // Only schedules the rebind; views change when executeBindings runs, not here.
        super.requestRebind();
    }

    /**
     * Accepts only variable id 15. Any other id returns false and leaves the binding unchanged. A
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (15 != variableId) {
            return false;
        }
        setViewModel((SpotTradeViewModel) variable);
        return true;
    }

    /**
     * Works in three stages. First, under the lock, it takes and clears both flag words. Next it
     * reads the view-model values whose bits are set, registering each observable so later changes
     * return through onFieldChange, and derives branch bits from the booleans it reads. Last it
     * writes only the view properties whose masks matched. A value needed only by the branch not
     * taken is not read at all.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsExt;
        // Copy-and-clear under the lock. A change arriving while the views are being updated sets
        // fresh bits and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlagsExt = this.dirtyFlagsExt;
            this.dirtyFlagsExt = 0L;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        // Its own bit then triggers another pass.
        SpotTradeViewModel viewModel = this.viewModel;
        boolean buySelected;
        boolean usePrimaryColor;
        boolean reached25;
        BindingCommand marketCommand;
        int maxInputVisibility;
        String tipString;
        String feeString;
        boolean notConfirm;
        String priceString;
        boolean reached50;
        BindingCommand quoteCoinCommand;
        String percentString;
        String prefixString;
        boolean confirmState;
        String amountString;
        int sideLabelVisibility;
        String labelString;
        String minInputString;
        String maxInputString;
        boolean reached75;
        BindingCommand coinIconCommand;
        String statusString;
        ObservableBoolean buySelectedField;
        int percentContainerVisibility;
        int sectionsVisibility;
        // 0x3ffffff covers bits 0-25. With none of them set, the else branch gives every value a
        // null, false or 0 default.
        if ((0x3ffffffL & dirtyFlags) != 0L) {
            // The three commands and titlePrefix are read without registration. They are refreshed
            // only when the view model is set or everything is invalidated, not when the fields
            // themselves change.
            if ((dirtyFlags & 0x3000000L) != 0L && viewModel != null) {
                quoteCoinCommand = viewModel.cancelOrderCommand;
                coinIconCommand = viewModel.confirmOrderCommand;
                marketCommand = viewModel.confirmPriceCommand;
                prefixString = viewModel.titlePrefix;
            } else {
                quoteCoinCommand = null;
                coinIconCommand = null;
                prefixString = null;
                marketCommand = null;
            }
            // This mask holds every observable whose use depends on isDepthPending, plus bits 24
            // and 25. A change to any of them re-reads isDepthPending so the right branch bits are
            // chosen.
            if ((dirtyFlags & 0x3a0a81dL) != 0L) {
                // Registered as local id 0. A null view model or field gives confirmState false.
                ObservableBoolean confirmStateField = viewModel != null ? viewModel.isDepthPending : null;
                updateRegistration(0, confirmStateField);
                confirmState = confirmStateField != null ? confirmStateField.get() : false;
                if ((dirtyFlags & 0x3800005L) != 0L) {
                    // Picks the valueText source. With confirmState true it sets bit 27, so
                    // orderSideText is read below; otherwise it sets bit 26, so directionText is
                    // read.
                    dirtyFlags |= confirmState ? 134217728L : 67108864L;
                }
                if ((dirtyFlags & 0x3000001L) != 0L) {
                    dirtyFlags |= confirmState ? 2305843009213693952L : 1152921504606846976L;
                }
                // Confirm mode sets ext bits 0x20000 and 0x80000000, the branches for valueText's
                // confirm background and text color. Otherwise it sets 0x10000 and 0x40000000, the
                // normal-mode background and color.
                if ((dirtyFlags & 0x3000801L) != 0L) {
                    if (confirmState) {
                        dirtyFlagsExt = dirtyFlagsExt | 0x20000L | 0x80000000L;
                    } else {
                        dirtyFlagsExt = dirtyFlagsExt | 0x10000L | 0x40000000L;
                    }
                }
                // Outside confirm mode, ext bit 0x400000000 makes closeButtonText be read for
                // confirmOrderInfoText. In confirm mode that text comes from a string resource
                // instead.
                if ((dirtyFlags & 0x3008001L) != 0L) {
                    if (confirmState) {
                        dirtyFlagsExt |= 0x800000000L;
                    } else {
                        dirtyFlagsExt |= 0x400000000L;
                    }
                }
                // sectionsContainer is GONE while confirming. percentContainer below is the
                // reverse, so exactly one of the two is visible after a bind that touches them.
                sectionsVisibility = ((dirtyFlags & 0x3000001L) != 0L && confirmState) ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x3202019L) != 0L) {
                    notConfirm = !confirmState;
                    if ((dirtyFlags & 0x3002009L) != 0L) {
                        // totalText source: outside confirm mode, bit 59 reads pairNameText; in
                        // confirm mode, bit 58 reads orderPriceDisplay.
                        dirtyFlags |= notConfirm ? 576460752303423488L : 288230376151711744L;
                    }
                    long visibilityFlags = dirtyFlags & 0x3000001L;
                    if (visibilityFlags != 0L) {
                        dirtyFlagsExt |= notConfirm ? 2L : 1L;
                    }
                    // amountText source: outside confirm mode, ext 0x80000 reads costText; in
                    // confirm mode, ext 0x40000 reads orderAmountDisplay.
                    if ((dirtyFlags & 0x3200011L) != 0L) {
                        dirtyFlagsExt |= notConfirm ? 524288L : 262144L;
                    }
                    percentContainerVisibility = (visibilityFlags != 0L && notConfirm) ? View.GONE : View.VISIBLE;
                } else {
                    // These defaults are never applied. The views they feed are written only under
                    // masks whose bits all lie inside this block's mask, so the branch above
                    // always ran first.
                    notConfirm = false;
                    percentContainerVisibility = 0;
                }
            } else {
                confirmState = false;
                sectionsVisibility = 0;
                notConfirm = false;
                percentContainerVisibility = 0;
            }
            // Local id 6. A null view model or field leaves feeText with null text.
            if ((dirtyFlags & 0x3000040L) != 0L) {
                ObservableField<String> feeField = viewModel != null ? viewModel.orderFeeDisplay : null;
                updateRegistration(6, feeField);
                feeString = feeField != null ? feeField.get() : null;
            } else {
                feeString = null;
            }
            // Example: closeType 1, limitCloseType 1 and marketCloseType 2 give maxInput VISIBLE
            // and sideLabel GONE. A value matching neither hides both views. limitCloseType and
            // marketCloseType are plain reads, so a change to them alone triggers no rebind.
            long tabFlags = dirtyFlags & 0x3040000L;
            if (tabFlags != 0L) {
                ObservableInt currentTabField;
                int primaryTab;
                int secondaryTab;
                if (viewModel != null) {
                    primaryTab = viewModel.limitCloseType;
                    secondaryTab = viewModel.marketCloseType;
                    currentTabField = viewModel.closeType;
                } else {
                    currentTabField = null;
                    primaryTab = 0;
                    secondaryTab = 0;
                }
                // Registered as local id 18. A null field counts as tab 0, so it matches whichever
                // of the two plain values is 0.
                updateRegistration(18, currentTabField);
                int currentTab = currentTabField != null ? currentTabField.get() : 0;
                boolean isPrimaryTab = currentTab == primaryTab;
                boolean isSecondaryTab = currentTab == secondaryTab;
                if (tabFlags != 0L) {
                    dirtyFlagsExt |= isPrimaryTab ? 128L : 64L;
                }
                if (tabFlags != 0L) {
                    dirtyFlagsExt |= isSecondaryTab ? 8L : 4L;
                }
                maxInputVisibility = isPrimaryTab ? View.VISIBLE : View.GONE;
                sideLabelVisibility = isSecondaryTab ? View.VISIBLE : View.GONE;
            } else {
                sideLabelVisibility = 0;
                maxInputVisibility = 0;
            }
            // Local id 7. The text goes to percentText; its color is chosen separately from
            // isProfit.
            if ((0x3000080L & dirtyFlags) != 0L) {
                ObservableField<String> percentField = viewModel != null ? viewModel.profitText : null;
                updateRegistration(7, percentField);
                percentString = percentField != null ? percentField.get() : null;
            } else {
                percentString = null;
            }
            if ((dirtyFlags & 0x3000100L) != 0L) {
                ObservableField<String> tipField = viewModel != null ? viewModel.closeTypeHint : null;
                updateRegistration(8, tipField);
                tipString = tipField != null ? tipField.get() : null;
            } else {
                tipString = null;
            }
            // Local id 9. The minInput hint is marketData's getAmountString(). A null field or
            // null entity gives a null hint.
            if ((dirtyFlags & 0x3000200L) != 0L) {
                ObservableField<MarketEntity> marketEntityField = viewModel != null ? viewModel.marketData : null;
                updateRegistration(9, marketEntityField);
                MarketEntity marketEntity = marketEntityField != null ? marketEntityField.get() : null;
                amountString = marketEntity != null ? marketEntity.getAmountString() : null;
            } else {
                amountString = null;
            }
            // Local id 10, shown in priceText.
            if ((dirtyFlags & 0x3000400L) != 0L) {
                ObservableField<String> priceField = viewModel != null ? viewModel.costPriceText : null;
                updateRegistration(10, priceField);
                priceString = priceField != null ? priceField.get() : null;
            } else {
                priceString = null;
            }
            // This mask is for colorPreference, longProgress, isBuySide and orderTypeIndexValue:
            // the values whose use depends on the side. A null field counts as isBuySide false.
            if ((dirtyFlags & 0x3004822L) != 0L) {
                buySelectedField = viewModel != null ? viewModel.isBuySide : null;
                updateRegistration(11, buySelectedField);
                buySelected = buySelectedField != null ? buySelectedField.get() : false;
                // Side choice for the SeekBar and first icon. With isBuySide true it sets bit 33
                // (thumb) and ext 0x200 and 0x20000000 (progress drawable, first icon); with it
                // false it sets bit 32 and ext 0x100 and 0x10000000.
                if ((dirtyFlags & 0x3000802L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlagsExt = dirtyFlagsExt | 0x200L | 0x20000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlagsExt = dirtyFlagsExt | 0x100L | 0x10000000L;
                    }
                }
                // The checks on threshold bits 57 and 63 and on ext 0x2000 only fire on the repeat
                // in the second stage, because those bits are chosen after this block.
                if ((dirtyFlags & 0x200000000000000L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // Normal mode picks upTintDrawable (bit 41) for isBuySide true and
                // downTintDrawable (bit 40) otherwise, for valueText's background.
                if ((dirtyFlagsExt & 0x10000L) != 0L) {
                    dirtyFlags |= buySelected ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlagsExt & 0x2000L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                // Normal mode picks bullColor (bit 45) for isBuySide true and bearColor (bit 44)
                // otherwise, for valueText's color.
                if ((dirtyFlagsExt & 0x40000000L) != 0L) {
                    dirtyFlags |= buySelected ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                    dirtyFlags |= buySelected ? 9007199254740992L : 4503599627370496L;
                }
                // Slider progress source: ext 0x2000000 reads longProgress when isBuySide is true;
                // ext 0x1000000 reads orderTypeIndexValue otherwise.
                if ((dirtyFlags & 0x3004820L) != 0L) {
                    if (buySelected) {
                        dirtyFlagsExt |= 0x2000000L;
                    } else {
                        dirtyFlagsExt |= 0x1000000L;
                    }
                }
            } else {
                buySelected = false;
                buySelectedField = null;
            }
            // Local id 12. isProfit true sets bit 31, so bullColor is read; false sets bit 30, so
            // bearColor is read. Only the color actually used is fetched.
            long colorFlags = dirtyFlags & 0x3001000L;
            if (colorFlags != 0L) {
                ObservableBoolean usePrimaryColorField = viewModel != null ? viewModel.isProfit : null;
                updateRegistration(12, usePrimaryColorField);
                usePrimaryColor = usePrimaryColorField != null ? usePrimaryColorField.get() : false;
                if (colorFlags != 0L) {
                    if (usePrimaryColor) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                usePrimaryColor = false;
            }
            // Thresholds use inclusive comparisons. Example: progress 60 gives reached25 and
            // reached50 true and reached75 false, so the second and third icons show filled
            // drawables and the fourth shows the empty one. Progress 0, or a null field, leaves
            // all three empty.
            long progressFlags = dirtyFlags & 0x3010802L;
            if (progressFlags != 0L) {
                ObservableInt progressPercentField = viewModel != null ? viewModel.closeSliderProgress : null;
                updateRegistration(16, progressPercentField);
                int progressPercent = progressPercentField != null ? progressPercentField.get() : 0;
                reached50 = progressPercent >= 50;
                reached75 = progressPercent >= 75;
                reached25 = progressPercent >= 25;
                if (progressFlags != 0L) {
                    if (reached50) {
                        // Bit 57 records reached50, bit 63 (Long.MIN_VALUE) records reached25, and
                        // ext 0x2000 records reached75. Each bit tells the second stage to load
                        // that icon's filled drawable for the current side.
                        dirtyFlags |= 0x200000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
                long sectionCheckFlags = dirtyFlags & 0x3010802L;
                if (sectionCheckFlags != 0L) {
                    dirtyFlagsExt |= reached75 ? 8192L : 4096L;
                }
                if (sectionCheckFlags != 0L) {
                    dirtyFlags |= reached25 ? Long.MIN_VALUE : 4611686018427387904L;
                }
            } else {
                reached25 = false;
                reached50 = false;
                reached75 = false;
            }
            // Local id 17, shown in statusText.
            if ((dirtyFlags & 0x3020000L) != 0L) {
                ObservableField<String> statusField = viewModel != null ? viewModel.buyLabel : null;
                updateRegistration(17, statusField);
                statusString = statusField != null ? statusField.get() : null;
            } else {
                statusString = null;
            }
            // Local id 19, shown in labelText.
            if ((dirtyFlags & 0x3080000L) != 0L) {
                ObservableField<String> labelField = viewModel != null ? viewModel.closeTypeLabel : null;
                updateRegistration(19, labelField);
                labelString = labelField != null ? labelField.get() : null;
            } else {
                labelString = null;
            }
            // Local id 20, the same field the minInput inverse listener writes.
            if ((dirtyFlags & 0x3100000L) != 0L) {
                ObservableField<String> minInputField = viewModel != null ? viewModel.amountInput : null;
                updateRegistration(20, minInputField);
                minInputString = minInputField != null ? minInputField.get() : null;
            } else {
                minInputString = null;
            }
            // Local id 22, the same field the maxInput inverse listener writes.
            if ((dirtyFlags & 0x3400000L) != 0L) {
                ObservableField<String> maxInputField = viewModel != null ? viewModel.amountInputData : null;
                updateRegistration(22, maxInputField);
                maxInputString = maxInputField != null ? maxInputField.get() : null;
            } else {
                maxInputString = null;
            }
        } else {
            maxInputString = null;
            amountString = null;
            minInputString = null;
            sideLabelVisibility = 0;
            coinIconCommand = null;
            percentContainerVisibility = 0;
            maxInputVisibility = 0;
            statusString = null;
            reached50 = false;
            sectionsVisibility = 0;
            priceString = null;
            reached75 = false;
            labelString = null;
            percentString = null;
            confirmState = false;
            buySelectedField = null;
            quoteCoinCommand = null;
            usePrimaryColor = false;
            buySelected = false;
            notConfirm = false;
            prefixString = null;
            reached25 = false;
            tipString = null;
            feeString = null;
            marketCommand = null;
        }
        int secondaryColor;
        String confirmValueString;
        String totalString;
        String amountValueString;
        boolean notBuySelected;
        String confirmTotalString;
        int primaryColor;
        String confirmAmountString;
        String valueString;
        String infoString;
        // The second stage runs only if the first stage set at least one branch bit it handles.
        // Otherwise all its values stay null, false or 0.
        if ((dirtyFlags & 0x8e000000cc000000L) == 0L && (dirtyFlagsExt & 0x4c00f2000L) == 0L) {
            valueString = null;
            confirmAmountString = null;
            secondaryColor = 0;
            confirmValueString = null;
            totalString = null;
            amountValueString = null;
            notBuySelected = false;
            confirmTotalString = null;
            infoString = null;
            primaryColor = 0;
        } else {
            // Local id 2, read only with bit 27, which means confirm mode.
            if ((dirtyFlags & 0x8000000L) != 0L) {
                ObservableField<String> confirmValueField = viewModel != null ? viewModel.orderSideText : null;
                updateRegistration(2, confirmValueField);
                confirmValueString = confirmValueField != null ? confirmValueField.get() : null;
            } else {
                confirmValueString = null;
            }
            // Local id 3, read only with bit 59, which means not confirming.
            if ((dirtyFlags & 0x800000000000000L) != 0L) {
                ObservableField<String> totalField = viewModel != null ? viewModel.pairNameText : null;
                updateRegistration(3, totalField);
                totalString = totalField != null ? totalField.get() : null;
            } else {
                totalString = null;
            }
            // Local id 4, read only with ext 0x80000, which means not confirming.
            if ((dirtyFlagsExt & 0x80000L) != 0L) {
                ObservableField<String> amountField = viewModel != null ? viewModel.costText : null;
                updateRegistration(4, amountField);
                amountValueString = amountField != null ? amountField.get() : null;
            } else {
                amountValueString = null;
            }
            // bearColor is a plain int, read here for percentText when isProfit is false. It is
            // read again later when valueText needs it.
            if ((dirtyFlags & 0x40000000L) != 0L && viewModel != null) {
                secondaryColor = viewModel.bearColor;
            } else {
                secondaryColor = 0;
            }
            // Re-reads isBuySide for branches that need it but were not covered by the first-stage
            // mask: for example, when only isDepthPending changed, or when a threshold bit has
            // just been set. The side-choice bits are then chosen again, now seeing the threshold
            // bits.
            if ((dirtyFlags & 0x8200000000000000L) != 0L || (dirtyFlagsExt & 0xc0032000L) != 0L) {
                if (viewModel != null) {
                    buySelectedField = viewModel.isBuySide;
                }
                updateRegistration(11, buySelectedField);
                // If the field is null, buySelected keeps whatever the first stage left, which is
                // false when that stage did not read it.
                if (buySelectedField != null) {
                    buySelected = buySelectedField.get();
                }
                if ((dirtyFlags & 0x3000802L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlagsExt = dirtyFlagsExt | 0x200L | 0x20000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlagsExt = dirtyFlagsExt | 0x100L | 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x200000000000000L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlagsExt & 0x10000L) != 0L) {
                    dirtyFlags |= buySelected ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlagsExt & 0x2000L) != 0L) {
                    if (buySelected) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if ((dirtyFlagsExt & 0x40000000L) != 0L) {
                    dirtyFlags |= buySelected ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                    dirtyFlags |= buySelected ? 9007199254740992L : 4503599627370496L;
                }
                if ((dirtyFlags & 0x3004820L) != 0L) {
                    if (buySelected) {
                        dirtyFlagsExt |= 0x2000000L;
                    } else {
                        dirtyFlagsExt |= 0x1000000L;
                    }
                }
                // Confirm mode. notBuySelected true sets bit 29 (bullColor) and ext 0x8000
                // (upTintDrawable); false sets bit 28 (bearColor) and ext 0x4000
                // (downTintDrawable).
                if ((dirtyFlagsExt & 0x80020000L) != 0L) {
                    notBuySelected = !buySelected;
                    if ((dirtyFlagsExt & 0x80000000L) != 0L) {
                        if (notBuySelected) {
                            dirtyFlags |= 0x20000000L;
                        } else {
                            dirtyFlags |= 0x10000000L;
                        }
                    }
                    if ((dirtyFlagsExt & 0x20000L) != 0L) {
                        dirtyFlagsExt |= notBuySelected ? 32768L : 16384L;
                    }
                } else {
                    notBuySelected = false;
                }
            } else {
                notBuySelected = false;
            }
            // Local id 13, read only in confirm mode.
            if ((dirtyFlags & 0x400000000000000L) != 0L) {
                ObservableField<String> confirmTotalField = viewModel != null ? viewModel.orderPriceDisplay : null;
                updateRegistration(13, confirmTotalField);
                confirmTotalString = confirmTotalField != null ? confirmTotalField.get() : null;
            } else {
                confirmTotalString = null;
            }
            // Local id 15, read only when not confirming.
            if ((dirtyFlagsExt & 0x400000000L) != 0L) {
                ObservableField<String> infoField = viewModel != null ? viewModel.closeButtonText : null;
                updateRegistration(15, infoField);
                infoString = infoField != null ? infoField.get() : null;
            } else {
                infoString = null;
            }
            // bullColor is read only when isProfit is true, so percentText gets the color it will
            // actually use.
            if ((dirtyFlags & 0x80000000L) != 0L && viewModel != null) {
                primaryColor = viewModel.bullColor;
            } else {
                primaryColor = 0;
            }
            // Local id 21, read only in confirm mode.
            if ((dirtyFlagsExt & 0x40000L) != 0L) {
                ObservableField<String> confirmAmountField = viewModel != null ? viewModel.orderAmountDisplay : null;
                updateRegistration(21, confirmAmountField);
                confirmAmountString = confirmAmountField != null ? confirmAmountField.get() : null;
            } else {
                confirmAmountString = null;
            }
            // Local id 23, read only with bit 26, which means not confirming.
            if ((dirtyFlags & 0x4000000L) != 0L) {
                ObservableField<String> normalValueField = viewModel != null ? viewModel.directionText : null;
                updateRegistration(23, normalValueField);
                valueString = normalValueField != null ? normalValueField.get() : null;
            } else {
                valueString = null;
            }
        }
        // valueText shows orderSideText while confirming and directionText otherwise. The text is
        // null when none of its mask bits changed.
        if ((dirtyFlags & 0x3800005L) != 0L) {
            if (confirmState) {
                valueString = confirmValueString;
            }
        } else {
            valueString = null;
        }
        int percentTextColor;
        // Example: isProfit true gives percentText bullColor; false gives bearColor. A null
        // isProfit field counts as false.
        if ((dirtyFlags & 0x3001000L) != 0L) {
            percentTextColor = usePrimaryColor ? primaryColor : secondaryColor;
        } else {
            percentTextColor = 0;
        }
        // Confirm mode shows orderPriceDisplay in totalText; otherwise it shows pairNameText.
        String totalTextString = (dirtyFlags & 0x3002009L) != 0L ? !notConfirm ? confirmTotalString : totalString : null;
        // Confirm mode shows orderAmountDisplay in amountText; otherwise it shows costText.
        String amountTextString = (dirtyFlags & 0x3200011L) != 0L ? !notConfirm ? confirmAmountString : amountValueString : null;
        // In confirm mode the info text is a fixed string resource, looked up through the view's
        // own resources. Otherwise it is closeButtonText.
        if ((dirtyFlags & 0x3008001L) != 0L) {
            if (confirmState) {
                infoString = this.confirmOrderInfoText.getResources().getString(com.callalio.app.R.string.Web_Exchange_ConfirmOrderInfo);
            }
        } else {
            infoString = null;
        }
        Drawable secondSectionFilledAlt;
        Drawable thirdSectionDrawableAlt;
        Drawable firstSectionDrawableAlt;
        Drawable firstSectionDrawable;
        Drawable thumbDrawableAlt;
        Drawable fourthSectionFilledAlt;
        Drawable progressDrawableAlt;
        Drawable fourthSectionFilled;
        Drawable secondSectionFilled;
        Drawable progressDrawable;
        Drawable thumbDrawable;
        Drawable thirdSectionDrawable;
        // The bits here are the drawable choices made per side and per threshold. If none is set,
        // colorPreference is not read and no drawable is loaded.
        if ((dirtyFlags & 0x300c0f00000000L) == 0L && (dirtyFlagsExt & 0x30000300L) == 0L) {
            secondSectionFilled = null;
            thirdSectionDrawable = null;
            secondSectionFilledAlt = null;
            thirdSectionDrawableAlt = null;
            firstSectionDrawableAlt = null;
            firstSectionDrawable = null;
            progressDrawable = null;
            thumbDrawable = null;
            thumbDrawableAlt = null;
            fourthSectionFilledAlt = null;
            progressDrawableAlt = null;
            fourthSectionFilled = null;
        } else {
            // Registered as local id 1. A null field counts as false.
            ObservableBoolean colorSwappedField = viewModel != null ? viewModel.colorPreference : null;
            updateRegistration(1, colorSwappedField);
            boolean colorSwapped = colorSwappedField != null ? colorSwappedField.get() : false;
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 137438953472L : 68719476736L;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 140737488355328L : 70368744177664L;
            }
            if ((dirtyFlagsExt & 0x10000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 562949953421312L : 281474976710656L;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 2251799813685248L : 1125899906842624L;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                dirtyFlags |= colorSwapped ? 36028797018963968L : 18014398509481984L;
            }
            if ((dirtyFlagsExt & 0x200L) != 0L) {
                dirtyFlagsExt |= colorSwapped ? 32L : 16L;
            }
            if ((dirtyFlagsExt & 0x100L) != 0L) {
                dirtyFlagsExt |= colorSwapped ? 2048L : 1024L;
            }
            long thirdSectionFlags = dirtyFlags & 0x800000000L;
            if (thirdSectionFlags != 0L) {
                dirtyFlagsExt |= colorSwapped ? 2097152L : 1048576L;
            }
            long thumbFlags = dirtyFlags & 0x200000000L;
            if (thumbFlags != 0L) {
                dirtyFlagsExt |= colorSwapped ? 8388608L : 4194304L;
            }
            if ((dirtyFlagsExt & 0x20000000L) != 0L) {
                dirtyFlagsExt |= colorSwapped ? 134217728L : 67108864L;
            }
            long secondSectionFlags = dirtyFlags & 0x20000000000000L;
            if (secondSectionFlags != 0L) {
                if (colorSwapped) {
                    dirtyFlagsExt |= 0x200000000L;
                } else {
                    dirtyFlagsExt |= 0x100000000L;
                }
            }
            // Every side-dependent drawable below follows one rule: it uses the _buy resource when
            // isBuySide equals colorPreference, and the _sell resource otherwise. Example:
            // isBuySide true with colorPreference false loads the _sell thumb, progress background
            // and filled icons.
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                if (colorSwapped) {
                    fourthSectionFilled = AppCompatResources.getDrawable(this.sectionIconFourth.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy);
                } else {
                    fourthSectionFilled = AppCompatResources.getDrawable(this.sectionIconFourth.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
                }
            } else {
                fourthSectionFilled = null;
            }
            if ((dirtyFlags & 0x40000000000L) != 0L) {
                fourthSectionFilledAlt = AppCompatResources.getDrawable(this.sectionIconFourth.getContext(),
                        !colorSwapped ? com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy
                        : com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
            } else {
                fourthSectionFilledAlt = null;
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (colorSwapped) {
                    thumbDrawableAlt = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.ic_trans_progress_thumb_sell);
                } else {
                    thumbDrawableAlt = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.ic_trans_progress_thumb_buy);
                }
            } else {
                thumbDrawableAlt = null;
            }
            if ((dirtyFlagsExt & 0x10000000L) != 0L) {
                if (colorSwapped) {
                    firstSectionDrawable = AppCompatResources.getDrawable(this.sectionIconFirst.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
                } else {
                    firstSectionDrawable = AppCompatResources.getDrawable(this.sectionIconFirst.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy);
                }
            } else {
                firstSectionDrawable = null;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                if (colorSwapped) {
                    secondSectionFilledAlt = AppCompatResources.getDrawable(this.sectionIconSecond.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
                } else {
                    secondSectionFilledAlt = AppCompatResources.getDrawable(this.sectionIconSecond.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy);
                }
            } else {
                secondSectionFilledAlt = null;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (colorSwapped) {
                    thirdSectionDrawable = AppCompatResources.getDrawable(this.sectionIconThird.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
                } else {
                    thirdSectionDrawable = AppCompatResources.getDrawable(this.sectionIconThird.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy);
                }
            } else {
                thirdSectionDrawable = null;
            }
            // Loaded when isBuySide is true. colorPreference true gives the _buy background.
            if ((dirtyFlagsExt & 0x200L) != 0L) {
                progressDrawableAlt = AppCompatResources.getDrawable(this.rangeSlider.getContext(),
                        colorSwapped ? com.callalio.app.R.drawable.bg_trans_progress_background_buy
                        : com.callalio.app.R.drawable.bg_trans_progress_background_sell);
            } else {
                progressDrawableAlt = null;
            }
            // Loaded when isBuySide is false. colorPreference true gives the _sell background.
            if ((dirtyFlagsExt & 0x100L) != 0L) {
                if (colorSwapped) {
                    progressDrawable = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.bg_trans_progress_background_sell);
                } else {
                    progressDrawable = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.bg_trans_progress_background_buy);
                }
            } else {
                progressDrawable = null;
            }
            if (thirdSectionFlags != 0L) {
                thirdSectionDrawableAlt = AppCompatResources.getDrawable(this.sectionIconThird.getContext(),
                        colorSwapped ? com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy
                        : com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
            } else {
                thirdSectionDrawableAlt = null;
            }
            if (thumbFlags != 0L) {
                if (colorSwapped) {
                    thumbDrawable = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.ic_trans_progress_thumb_buy);
                } else {
                    thumbDrawable = AppCompatResources.getDrawable(this.rangeSlider.getContext(), com.callalio.app.R.drawable.ic_trans_progress_thumb_sell);
                }
            } else {
                thumbDrawable = null;
            }
            if ((dirtyFlagsExt & 0x20000000L) != 0L) {
                if (colorSwapped) {
                    firstSectionDrawableAlt = AppCompatResources.getDrawable(this.sectionIconFirst.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy);
                } else {
                    firstSectionDrawableAlt = AppCompatResources.getDrawable(this.sectionIconFirst.getContext(),
                            com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
                }
            } else {
                firstSectionDrawableAlt = null;
            }
            if (secondSectionFlags != 0L) {
                secondSectionFilled = AppCompatResources.getDrawable(this.sectionIconSecond.getContext(),
                        colorSwapped ? com.callalio.app.R.drawable.ic_trans_progress_section_filled_buy
                        : com.callalio.app.R.drawable.ic_trans_progress_section_filled_sell);
            } else {
                secondSectionFilled = null;
            }
        }
        // Local id 5. It is read only when isBuySide is true, because only then does it become the
        // slider progress.
        int buyProgress;
        if ((dirtyFlagsExt & 0x2000000L) != 0L) {
            ObservableInt buyProgressField = viewModel != null ? viewModel.longProgress : null;
            updateRegistration(5, buyProgressField);
            buyProgress = buyProgressField != null ? buyProgressField.get() : 0;
        } else {
            buyProgress = 0;
        }
        // Loads bearColor for valueText: normally for a false isBuySide, and in confirm mode for a
        // true one.
        if ((dirtyFlags & 0x100010000000L) != 0L && viewModel != null) {
            secondaryColor = viewModel.bearColor;
        }
        Drawable primaryBackground;
        // upTintDrawable is a plain field, fetched only when one of its branch bits is set and a
        // view model exists.
        if ((dirtyFlags & 0x20000000000L) == 0L && (dirtyFlagsExt & 0x8000L) == 0L || viewModel == null) {
            primaryBackground = null;
        } else {
            primaryBackground = viewModel.upTintDrawable;
        }
        int progressValue;
        // Local id 14. It is read when isBuySide is false and stays the slider progress unless the
        // side is buy.
        if ((dirtyFlagsExt & 0x1000000L) != 0L) {
            ObservableInt sellProgressField = viewModel != null ? viewModel.orderTypeIndexValue : null;
            updateRegistration(14, sellProgressField);
            progressValue = sellProgressField != null ? sellProgressField.get() : 0;
        } else {
            progressValue = 0;
        }
        Drawable secondaryBackground;
        // downTintDrawable is fetched the same way as upTintDrawable, under its own pair of branch
        // bits.
        if ((dirtyFlags & 0x10000000000L) == 0L && (dirtyFlagsExt & 0x4000L) == 0L || viewModel == null) {
            secondaryBackground = null;
        } else {
            secondaryBackground = viewModel.downTintDrawable;
        }
        // Loads bullColor for valueText: normally for a true isBuySide, and in confirm mode for a
        // false one.
        if ((dirtyFlags & 0x200020000000L) != 0L && viewModel != null) {
            primaryColor = viewModel.bullColor;
        }
        // Confirm mode text color: bullColor when isBuySide is false, bearColor when it is true.
        int valueTextColorAlt;
        if ((dirtyFlagsExt & 0x80000000L) != 0L) {
            valueTextColorAlt = notBuySelected ? primaryColor : secondaryColor;
        } else {
            valueTextColorAlt = 0;
        }
        // Merges the per-side variants. Sell keeps the alternate thumb; buy takes the alternate
        // progress drawable and first icon. Each pair was loaded under the matching side bit, so
        // the value picked is never a skipped null.
        long seekBarFlags = dirtyFlags & 0x3000802L;
        if (seekBarFlags != 0L) {
            if (!buySelected) {
                thumbDrawable = thumbDrawableAlt;
            }
            if (buySelected) {
                progressDrawable = progressDrawableAlt;
            }
            if (buySelected) {
                firstSectionDrawable = firstSectionDrawableAlt;
            }
        } else {
            thumbDrawable = null;
            progressDrawable = null;
            firstSectionDrawable = null;
        }
        // The third icon takes its filled variant only when reached50 holds; below 50 it is
        // replaced by the empty drawable further down.
        if ((dirtyFlags & 0x200000000000000L) != 0L) {
            if (buySelected) {
                thirdSectionDrawable = thirdSectionDrawableAlt;
            }
        } else {
            thirdSectionDrawable = null;
        }
        Drawable valueBackgroundAlt;
        // Normal mode background: upTintDrawable for buy, downTintDrawable for sell.
        if ((dirtyFlagsExt & 0x10000L) != 0L) {
            valueBackgroundAlt = buySelected ? primaryBackground : secondaryBackground;
        } else {
            valueBackgroundAlt = null;
        }
        // The fourth icon's filled variant is taken only when reached75 holds.
        if ((dirtyFlagsExt & 0x2000L) != 0L) {
            if (!buySelected) {
                fourthSectionFilled = fourthSectionFilledAlt;
            }
        } else {
            fourthSectionFilled = null;
        }
        // Normal mode text color: bullColor for buy, bearColor for sell. The variable now holds
        // the chosen color, not necessarily bearColor.
        if ((dirtyFlagsExt & 0x40000000L) != 0L) {
            if (buySelected) {
                secondaryColor = primaryColor;
            }
        } else {
            secondaryColor = 0;
        }
        // The second icon's filled variant is taken only when reached25 holds.
        if ((dirtyFlags & 0x8000000000000000L) != 0L) {
            if (!buySelected) {
                secondSectionFilled = secondSectionFilledAlt;
            }
        } else {
            secondSectionFilled = null;
        }
        // Confirm mode background, reversed from normal mode: upTintDrawable for sell,
        // downTintDrawable for buy.
        if ((dirtyFlagsExt & 0x20000L) != 0L) {
            if (notBuySelected) {
                secondaryBackground = primaryBackground;
            }
        } else {
            secondaryBackground = null;
        }
        // Buy shows longProgress on the slider and sell shows orderTypeIndexValue. A missing field
        // gives 0.
        long progressValueFlags = dirtyFlags & 0x3004820L;
        if (progressValueFlags != 0L) {
            if (buySelected) {
                progressValue = buyProgress;
            }
        } else {
            progressValue = 0;
        }
        long sectionFlags = dirtyFlags & 0x3010802L;
        Drawable secondSectionDrawable;
        Drawable fourthSectionDrawable;
        // Any icon below its threshold gets ic_common_progress_section_empty instead of its filled
        // drawable. The first icon has no threshold and always shows a filled drawable for the
        // side.
        if (sectionFlags != 0L) {
            if (!reached50) {
                thirdSectionDrawable = AppCompatResources.getDrawable(this.sectionIconThird.getContext(), com.callalio.app.R.drawable.ic_common_progress_section_empty);
            }
            secondSectionDrawable = !reached25
                    ? AppCompatResources.getDrawable(this.sectionIconSecond.getContext(), com.callalio.app.R.drawable.ic_common_progress_section_empty) : secondSectionFilled;
            fourthSectionDrawable = !reached75
                    ? AppCompatResources.getDrawable(this.sectionIconFourth.getContext(), com.callalio.app.R.drawable.ic_common_progress_section_empty) : fourthSectionFilled;
        } else {
            secondSectionDrawable = null;
            fourthSectionDrawable = null;
            thirdSectionDrawable = null;
        }
        // valueText colors by mode. Normal: buy uses bullColor and upTintDrawable, sell uses
        // bearColor and downTintDrawable. Confirm: buy uses bearColor and downTintDrawable, sell
        // uses bullColor and upTintDrawable.
        long valueFlags = dirtyFlags & 0x3000801L;
        Drawable valueBackground;
        int valueTextColor;
        if (valueFlags != 0L) {
            valueTextColor = !confirmState ? secondaryColor : valueTextColorAlt;
            valueBackground = confirmState ? secondaryBackground : valueBackgroundAlt;
        } else {
            valueTextColor = 0;
            valueBackground = null;
        }
        // From here on, each view property is written only when its own mask matches, so untouched
        // views keep their current state.
        if ((dirtyFlags & 0x3000200L) != 0L) {
            this.minInput.setHint(amountString);
        }
        if ((dirtyFlags & 0x3100000L) != 0L) {
            TextViewBindingAdapter.setText(this.minInput, minInputString);
        }
        // The watchers are installed only on bit 25, which is set by invalidateAll and so by the
        // constructor. setViewModel alone does not reinstall them; they need not be reinstalled,
        // since they look up the view model when they fire.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.minInput, null, null, null, this.priceInputCallback);
            TextViewBindingAdapter.setTextWatcher(this.maxInput, null, null, null, this.amountInputCallback);
        }
        if ((0x3400000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.maxInput, maxInputString);
        }
        // Visibility from closeType: maxInput for limitCloseType, sideLabel for marketCloseType.
        if ((0x3040000L & dirtyFlags) != 0L) {
            this.maxInput.setVisibility(maxInputVisibility);
            this.sideLabel.setVisibility(sideLabelVisibility);
        }
        if ((0x3008001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.confirmOrderInfoText, infoString);
        }
        // The two containers switch together on isDepthPending, one visible and one gone.
        if ((dirtyFlags & 0x3000001L) != 0L) {
            this.sectionsContainer.setVisibility(sectionsVisibility);
            this.percentContainer.setVisibility(percentContainerVisibility);
        }
        // The first icon, progress drawable and thumb all change on isBuySide or colorPreference,
        // so they are written together.
        if (seekBarFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.sectionIconFirst, firstSectionDrawable);
            this.rangeSlider.setProgressDrawable(progressDrawable);
            this.rangeSlider.setThumb(thumbDrawable);
        }
        // The three threshold icons are refreshed whenever progress, side or colorPreference
        // changes.
        if (sectionFlags != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.sectionIconSecond, secondSectionDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.sectionIconThird, thirdSectionDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.sectionIconFourth, fourthSectionDrawable);
        }
        if ((0x3020000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }
        // Bound only when the view model is set or everything is invalidated. coinIcon runs
        // confirmOrderCommand, quoteCoinText runs cancelOrderCommand and marketText runs
        // confirmPriceCommand. A null command is passed through as-is.
        if ((0x3000000L & dirtyFlags) != 0L) {
            ViewAdapter.onClickCommand(this.coinIcon, coinIconCommand, false);
            TextViewBindingAdapter.setText(this.prefixText, prefixString);
            ViewAdapter.onClickCommand(this.quoteCoinText, quoteCoinCommand, false);
            ViewAdapter.onClickCommand(this.marketText, marketCommand, false);
        }
        if ((0x3000080L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.percentText, percentString);
        }
        if ((0x3001000L & dirtyFlags) != 0L) {
            this.percentText.setTextColor(percentTextColor);
        }
        if ((0x3080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, labelString);
        }
        // Background and color are written under one mask, because both switch on isDepthPending
        // and isBuySide.
        if (valueFlags != 0L) {
            ViewBindingAdapter.setBackground(this.valueText, valueBackground);
            this.valueText.setTextColor(valueTextColor);
        }
        if ((0x3800005L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueString);
        }
        if ((0x3000100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tipText, tipString);
        }
        if ((0x3000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, priceString);
        }
        if ((0x3200011L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, amountTextString);
        }
        if ((0x3000040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.feeText, feeString);
        }
        if ((dirtyFlags & 0x3002009L) != 0L) {
            TextViewBindingAdapter.setText(this.totalText, totalTextString);
        }
        // Writes the progress chosen by side. Example: isBuySide true with longProgress 40 sets
        // the slider to 40.
        if (progressValueFlags != 0L) {
            SeekBarBindingAdapter.setProgress(this.rangeSlider, progressValue);
        }
    }

    /**
     * True while either word holds a bit not yet consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            if (this.dirtyFlagsExt != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only bit 25 and clears the ext word. Bit 25 is in every primary mask, including the one
     * that installs the text watchers, so the next pass recomputes and writes everything. The ext
     * word is cleared because its bits are derived during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 33554432;
            this.dirtyFlagsExt = 0;
        }
        requestRebind();
    }

    /**
     * bindings[0] is the root, and bindings[12], [13] and [18] are maxInput, minInput and the
     * SeekBar passed to the superclass. The remaining indices fill the views held here; the array
     * must match the layout's mapping order.
     */
    private TransProgressBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 24 is the number of local observable ids, 0 to 23, that this binding can register.
        super(dataBindingComponent, view, 24, (EditText) bindings[13], (EditText) bindings[12], (SeekBar) bindings[18]);
        // Marks every bit as a start state. invalidateAll at the end replaces both words before
        // any pass runs.
        this.dirtyFlags = -1;
        this.dirtyFlagsExt = -1;
        // Clears the tag each view carried for mapping, now that the view has been found.
        this.minInput.setTag(null);
        this.maxInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmOrderInfoText = (TextView) bindings[1];
        this.confirmOrderInfoText.setTag(null);
        this.sectionsContainer = (LinearLayoutCompat) bindings[10];
        this.sectionsContainer.setTag(null);
        this.sideLabel = (TextView) bindings[11];
        this.sideLabel.setTag(null);
        this.sectionIconFirst = (ImageView) bindings[14];
        this.sectionIconFirst.setTag(null);
        this.sectionIconSecond = (ImageView) bindings[15];
        this.sectionIconSecond.setTag(null);
        this.sectionIconThird = (ImageView) bindings[16];
        this.sectionIconThird.setTag(null);
        this.sectionIconFourth = (ImageView) bindings[17];
        this.sectionIconFourth.setTag(null);
        this.statusText = (TextView) bindings[19];
        this.statusText.setTag(null);
        this.coinIcon = (ImageView) bindings[2];
        this.coinIcon.setTag(null);
        this.percentText = (TextView) bindings[20];
        this.percentText.setTag(null);
        this.percentContainer = (LinearLayout) bindings[21];
        this.percentContainer.setTag(null);
        this.prefixText = (TextView) bindings[22];
        this.prefixText.setTag(null);
        this.quoteCoinText = (TextView) bindings[23];
        this.quoteCoinText.setTag(null);
        this.marketText = (TextView) bindings[24];
        this.marketText.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        this.tipText = (TextView) bindings[5];
        this.tipText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.amountText = (TextView) bindings[7];
        this.amountText.setTag(null);
        this.feeText = (TextView) bindings[8];
        this.feeText.setTag(null);
        this.totalText = (TextView) bindings[9];
        this.totalText.setTag(null);
        this.rangeSlider.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // Schedules the first full bind, which also installs the two text watchers.
        invalidateAll();
    }
}
