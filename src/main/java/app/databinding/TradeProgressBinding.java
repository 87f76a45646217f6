/*
 * Keeps a trade form layout in step with a SpotTradeViewModel: 24 observable fields of the model
 * feed text, hints, slider progress, section images, colours, visibility, enabled state and click
 * commands, and six text views write their edits back into string fields of the model. Each
 * observable is registered under a slot number, and when it fires, onFieldChange sets the matching
 * bit in dirtyFlags; setViewModel sets bit 24 and invalidateAll sets bit 25. executeBindings takes
 * and clears those bits under the lock, rereads only the fields whose bits are set, and turns
 * booleans and slider levels into extra local bits that choose drawables and colours. It then
 * writes only the views whose masks match. The constructor ends with invalidateAll so that the
 * first pass writes every view and attaches the text-change listeners.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_trade.data.model.MarketEntity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.trade2.SpotTradeViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Takes one SpotTradeViewModel, through setViewModel or through setVariable with id 15; the
 * editable inputs, both sliders, the four value labels and the viewModel field used throughout are
 * inherited from SeekBarFormBinding.
 */
public class TradeProgressBinding extends SeekBarFormBinding {
    /**
     * There are no included layouts, so mapBindings maps only the views of this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no bound expression; R.id.slv goes to slot 36, which the
     * constructor passes to the superclass as the NestedScrollView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Two-way listeners, one for each editable text view. Each one copies the view's current text
     * into a string field of whatever view model is set when the text changes. They are attached
     * only on a pass that carries the invalidateAll bit.
     */
    private InverseBindingListener inputBCallback;
    private InverseBindingListener inputCCallback;
    private InverseBindingListener inputDCallback;
    private InverseBindingListener inputECallback;
    private InverseBindingListener priceCallback;
    private InverseBindingListener priceHintCallback;
    /**
     * Pending-change bits. Bit n, for n from 0 to 23, means the observable in registration slot n
     * changed; bit 24 means setViewModel ran, and bit 25 means invalidateAll ran. Every read and
     * write happens inside synchronized(this), so a change callback cannot interleave with
     * executeBindings taking and clearing the word.
     */
    private long dirtyFlags;
    /**
     * Second pending word: hasPendingBindings reports work while it is non-zero, and invalidateAll
     * and executeBindings both reset it to zero.
     */
    private long dirtyFlags2;
    /**
     * Root LinearLayout from slot 0; no value is bound to it, and its binding tag is cleared in
     * the constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * A click runs the model's confirmOrderCommand, the same command bound to tvTitleOne.
     */
    @NonNull
    private final ImageView ivIconOne;
    /**
     * Shows costPriceText, and priceCallback writes edits back into that field; tvPriceHint is
     * bound both ways to the same field, so an edit in one view reaches the other on the next
     * pass.
     */
    @NonNull
    private final TextView tvPriceLabel;
    /**
     * Depends only on colorPreference, with no level threshold: filled_buy when it is true,
     * filled_sell when it is false.
     */
    @NonNull
    private final ImageView ivSectionOne;
    /**
     * Shows a filled section once slSliderProgress is 25 or more, and the common empty section
     * below that.
     */
    @NonNull
    private final ImageView ivSectionTwo;
    /**
     * Shows a filled section once slSliderProgress is 50 or more, and the empty section below
     * that.
     */
    @NonNull
    private final ImageView ivSectionThree;
    /**
     * Shows a filled section once slSliderProgress is 75 or more, and the empty section below
     * that.
     */
    @NonNull
    private final ImageView ivSectionFour;
    /**
     * A click runs onRefreshCommand, which is also bound to dashTextViewB.
     */
    @NonNull
    private final DashTextView dashTextViewA;
    /**
     * Shows depthSizeText.
     */
    @NonNull
    private final TextView tvAmountTop;
    /**
     * A click runs tpCheckCommand. Its left drawable is the model's checkedIcon while buyLockFlag
     * is true and the unchecked icon otherwise.
     */
    @NonNull
    private final TextView tvActionLabel;
    /**
     * VISIBLE while buyLockFlag is true and GONE otherwise.
     */
    @NonNull
    private final LinearLayout layoutActionRow;
    /**
     * Shows costPriceText, and priceHintCallback writes edits back into that field.
     */
    @NonNull
    private final TextView tvPriceHint;
    /**
     * Uses the opposite colour to ivSectionOne: filled_sell when colorPreference is true,
     * filled_buy when it is false.
     */
    @NonNull
    private final ImageView ivSectionBuy;
    /**
     * Shows a filled section once depthPriceProgress is 25 or more; the filled colour is flipped
     * relative to sections two to four.
     */
    @NonNull
    private final ImageView ivSectionFive;
    /**
     * Shows a filled section once depthPriceProgress is 50 or more, with the flipped colour.
     */
    @NonNull
    private final ImageView ivSectionSix;
    /**
     * Shows a filled section once depthPriceProgress is 75 or more, with the flipped colour.
     */
    @NonNull
    private final ImageView ivSectionSeven;
    /**
     * The text comes from profitText; the background and text colour follow isProfit.
     */
    @NonNull
    private final TextView tvPercentValue;
    /**
     * A click runs onRefreshCommand, which is shared with dashTextViewA.
     */
    @NonNull
    private final DashTextView dashTextViewB;
    /**
     * Shows tpslText, and a click runs confirmOrderCommand.
     */
    @NonNull
    private final TextView tvTitleOne;
    /**
     * Enabled when isChecked or buyLockFlag is true; a click runs depthClearCommand.
     */
    @NonNull
    private final TextView tvSubmit;
    /**
     * Shows pairNameText.
     */
    @NonNull
    private final TextView tvLabelTwo;
    /**
     * Shows directionText.
     */
    @NonNull
    private final TextView tvLabelThree;
    /**
     * Shows costText.
     */
    @NonNull
    private final TextView tvLabelFour;
    /**
     * Shows orderSideText.
     */
    @NonNull
    private final TextView tvLabelFive;
    /**
     * A click runs slCheckCommand. Its left drawable is checkedIcon when isChecked is true and the
     * unchecked icon otherwise.
     */
    @NonNull
    private final TextView tvCheckbox;
    /**
     * GONE while isChecked is false and VISIBLE when it is true.
     */
    @NonNull
    private final LinearLayout layoutCheckRow;

    static {
        // The map is filled once per class load and is shared by every instance, which only passes
        // it to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.slv, 36);
    }

    /**
     * The library calls this when an observable registered through updateRegistration reports a
     * change. localFieldId is the slot number given at registration. Each case hands off to a
     * handler that sets bit 1 << localFieldId; slot 12, for example, sets 4096. Returning true
     * makes the library schedule a rebind, and ids outside 0 to 23 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots hold the fields registered in executeBindings, whatever the handler names say:
        // 0 colorPreference, 1 directionText, 2 depthPriceProgress, 3 costText, 4 profitLabel, 5
        // pairNameText, 6 buyLockFlag, 7 marketData, 8 countText, 9 estPnlLabel, 10 isProfit, 11
        // depthStopText, 12 slSliderProgress, 13 lossLabel, 14 depthTriggerText, 15
        // depthSortIndex, 16 costPriceText, 17 isChecked, 18 depthCountIndex, 19 depthSizeText, 20
        // depthPriceValue, 21 pnlRatioLabel, 22 orderSideText and 23 profitText.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTotalChanged((ObservableField) object, fieldId);
            case 2:
                return onStatusChanged((ObservableInt) object, fieldId);
            case 3:
                return onSellLabelChanged((ObservableField) object, fieldId);
            case 4:
                return onTitleChanged((ObservableField) object, fieldId);
            case 5:
                return onHintChanged((ObservableField) object, fieldId);
            case 6:
                return onTradeEnabledChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onMarketChanged((ObservableField) object, fieldId);
            case 8:
                return onRangeChanged((ObservableField) object, fieldId);
            case 9:
                return onInputBChanged((ObservableField) object, fieldId);
            case 10:
                return onBuyEnabledChanged((ObservableBoolean) object, fieldId);
            case 11:
                return onPercentChanged((ObservableField) object, fieldId);
            case 12:
                return onColorChanged((ObservableInt) object, fieldId);
            case 13:
                return onInputDChanged((ObservableField) object, fieldId);
            case 14:
                return onCheckStateChanged((ObservableField) object, fieldId);
            case 15:
                return onProgressChanged((ObservableInt) object, fieldId);
            case 16:
                return onPriceLabelChanged((ObservableField) object, fieldId);
            case 17:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 18:
                return onLevelChanged((ObservableInt) object, fieldId);
            case 19:
                return onMaxLabelChanged((ObservableField) object, fieldId);
            case 20:
                return onBalanceChanged((ObservableField) object, fieldId);
            case 21:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 22:
                return onAmountLabelChanged((ObservableField) object, fieldId);
            case 23:
                return onFeeLabelChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 23, profitText. Observable set() reports fieldId 0, meaning the whole value changed;
     * any other property id is ignored. Bit 8388608 (1 << 23) makes the next pass reload the text
     * of tvPercentValue.
     */
    private boolean onFeeLabelChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8388608L;
        }
        return true;
    }

    /**
     * Slot 22, orderSideText: bit 4194304 (1 << 22) refreshes tvLabelFive.
     */
    private boolean onAmountLabelChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4194304L;
        }
        return true;
    }

    /**
     * Slot 21, pnlRatioLabel: bit 2097152 (1 << 21) refreshes labelTwo.
     */
    private boolean onSubtitleChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2097152L;
        }
        return true;
    }

    /**
     * Slot 20, depthPriceValue: bit 1048576 (1 << 20) rewrites inputFour, the same field that
     * inputECallback fills from that view.
     */
    private boolean onBalanceChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1048576L;
        }
        return true;
    }

    /**
     * Slot 19, depthSizeText: bit 524288 (1 << 19) refreshes tvAmountTop.
     */
    private boolean onMaxLabelChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 524288L;
        }
        return true;
    }

    /**
     * Slot 18, depthCountIndex: bit 262144 (1 << 18) updates the progress of slider2.
     */
    private boolean onLevelChanged(ObservableInt obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 262144L;
        }
        return true;
    }

    /**
     * Slot 17, isChecked: bit 131072 (1 << 17) is part of the submit mask 0x3020040 and the
     * checkbox mask 0x3020000. It therefore refreshes the submit enabled state, the checkbox icon
     * and the visibility of layoutCheckRow.
     */
    private boolean onSelectedChanged(ObservableBoolean obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 131072L;
        }
        return true;
    }

    /**
     * Slot 16, costPriceText: bit 65536 (1 << 16) rewrites both tvPriceLabel and tvPriceHint.
     */
    private boolean onPriceLabelChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 65536L;
        }
        return true;
    }

    /**
     * Slot 15, depthSortIndex: bit 32768 (1 << 15) updates the progress of slider1.
     */
    private boolean onProgressChanged(ObservableInt obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768L;
        }
        return true;
    }

    /**
     * Slot 14, depthTriggerText: bit 16384 (1 << 14) rewrites inputOne, which inputBCallback also
     * writes into this field.
     */
    private boolean onCheckStateChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384L;
        }
        return true;
    }

    /**
     * Slot 12, slSliderProgress: bit 4096 (1 << 12) is inside mask 0x3001001, so sections two to
     * four recompute their filled or empty images.
     */
    private boolean onColorChanged(ObservableInt obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096L;
        }
        return true;
    }

    /**
     * Slot 11, depthStopText: bit 2048 (1 << 11) rewrites inputTwo.
     */
    private boolean onPercentChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048L;
        }
        return true;
    }

    /**
     * Slot 6, buyLockFlag: bit 64 is in the action mask 0x3000040 and the submit mask 0x3020040.
     * It refreshes the action icon, the visibility of layoutActionRow and the submit enabled
     * state.
     */
    private boolean onTradeEnabledChanged(ObservableBoolean obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        return true;
    }

    /**
     * Slot 5, pairNameText: bit 32 refreshes tvLabelTwo.
     */
    private boolean onHintChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        return true;
    }

    /**
     * Slot 4, profitLabel: bit 16 refreshes labelFour.
     */
    private boolean onTitleChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        return true;
    }

    /**
     * Slot 3, costText: bit 8 refreshes tvLabelFour.
     */
    private boolean onSellLabelChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 1, directionText: bit 2 refreshes tvLabelThree.
     */
    private boolean onTotalChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 2, depthPriceProgress: bit 4 is in mask 0x3000005, so sections five to seven recompute
     * their images.
     */
    private boolean onStatusChanged(ObservableInt obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 0, colorPreference: bit 1 is in the slider-drawable mask and in both section masks,
     * because every filled colour depends on this boolean.
     */
    private boolean onLoadingChanged(ObservableBoolean obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Slot 7, marketData: bit 128 reloads the amount hint shown in inputOne and inputThree.
     */
    private boolean onMarketChanged(ObservableField<MarketEntity> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        return true;
    }

    /**
     * Slot 8, countText: bit 256 rewrites inputThree, which inputDCallback also writes into this
     * field.
     */
    private boolean onRangeChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        return true;
    }

    /**
     * Slot 9, estPnlLabel: bit 512 refreshes labelThree.
     */
    private boolean onInputBChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512L;
        }
        return true;
    }

    /**
     * Slot 10, isProfit: bit 1024 recomputes the background and text colour of tvPercentValue.
     */
    private boolean onBuyEnabledChanged(ObservableBoolean obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024L;
        }
        return true;
    }

    /**
     * Slot 13, lossLabel: bit 8192 refreshes labelOne.
     */
    private boolean onInputDChanged(ObservableField<String> obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192L;
        }
        return true;
    }

    /**
     * Bit 24 (16777216) is included in every model-reading mask, so the next pass rereads every
     * field of the new model and moves each registration slot onto it. The notification tells
     * observers of this binding that variable 15 changed.
     */
    public void setViewModel(SpotTradeViewModel spotTradeViewModel) {
        this.viewModel = spotTradeViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16777216L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * 15 is the only variable id this binding accepts. Any other id returns false, so callers can
     * tell the variable was not taken; a value of the wrong type throws ClassCastException from
     * the cast.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        if (15 != i) {
            return false;
        }
        setViewModel((SpotTradeViewModel) obj);
        return true;
    }

    /**
     * Maps the inflated tree into a 37-slot array; tagged views land at their binding index and
     * R.id.slv at 36.
     */
    public TradeProgressBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, includedLayouts, sViewsWithIds));
    }

    /**
     * Passes 24, the number of observable slots, to the superclass together with the EditTexts at
     * slots 24, 23, 11 and 10, the SeekBars at 30 and 17, the scroll view at 36 and the TextViews
     * at 32, 33, 19 and 20. The superclass constructor runs first, so the inherited views exist
     * before the listeners below refer to them.
     */
    private TradeProgressBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 24, (EditText) objArr[24], (EditText) objArr[23], (EditText) objArr[11],
                (EditText) objArr[10], (SeekBar) objArr[30], (SeekBar) objArr[17], (NestedScrollView) objArr[36],
                (TextView) objArr[32], (TextView) objArr[33], (TextView) objArr[19], (TextView) objArr[20]);
        // Copies the text of inputOne into depthTriggerText (slot 14); without a model, or with a
        // null field, the edit is dropped. Because this.viewModel is read when the text changes,
        // the listener follows a later setViewModel without being attached again.
        this.inputBCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.inputOne);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.depthTriggerText;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Copies the text of inputTwo into depthStopText (slot 11). That sets bit 2048, and the
        // resulting pass writes the same text back; TextViewBindingAdapter.setText skips text
        // equal to what the view already shows, so this does not loop.
        this.inputCCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.inputTwo);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.depthStopText;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Copies the text of inputThree into countText (slot 8), with the same null checks as the
        // other listeners.
        this.inputDCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.inputThree);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.countText;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Copies the text of inputFour into depthPriceValue (slot 20).
        this.inputECallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.inputFour);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.depthPriceValue;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Copies the text of tvPriceLabel into costPriceText. Slot 16 then fires and the next pass
        // shows the same text in tvPriceHint as well.
        this.priceCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.tvPriceLabel);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.costPriceText;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Copies the text of tvPriceHint into the same costPriceText, so the last edit in either
        // price view wins and both views show it.
        this.priceHintCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(TradeProgressBinding.this.tvPriceHint);
                TradeProgressBinding tradeProgressBinding = TradeProgressBinding.this;
                SpotTradeViewModel spotTradeViewModel = tradeProgressBinding.viewModel;
                boolean hasViewModel = false;
                if (spotTradeViewModel != null) {
                    hasViewModel = true;
                }
                if (hasViewModel) {
                    ObservableField<String> field = spotTradeViewModel.costPriceText;
                    boolean hasField = field != null;
                    if (hasField) {
                        field.set(text);
                    }
                }
            }
        };
        // Both -1 values are replaced when invalidateAll runs at the end of this constructor.
        this.dirtyFlags = -1L;
        this.dirtyFlags2 = -1L;
        // Clears the binding tags that mapBindings used to find each view.
        this.inputOne.setTag(null);
        this.inputTwo.setTag(null);
        this.inputThree.setTag(null);
        this.inputFour.setTag(null);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.ivIconOne = (ImageView) objArr[1];
        this.ivIconOne.setTag(null);
        this.tvPriceLabel = (TextView) objArr[12];
        this.tvPriceLabel.setTag(null);
        this.ivSectionOne = (ImageView) objArr[13];
        this.ivSectionOne.setTag(null);
        this.ivSectionTwo = (ImageView) objArr[14];
        this.ivSectionTwo.setTag(null);
        this.ivSectionThree = (ImageView) objArr[15];
        this.ivSectionThree.setTag(null);
        this.ivSectionFour = (ImageView) objArr[16];
        this.ivSectionFour.setTag(null);
        this.dashTextViewA = (DashTextView) objArr[18];
        this.dashTextViewA.setTag(null);
        this.tvAmountTop = (TextView) objArr[2];
        this.tvAmountTop.setTag(null);
        this.tvActionLabel = (TextView) objArr[21];
        this.tvActionLabel.setTag(null);
        this.layoutActionRow = (LinearLayout) objArr[22];
        this.layoutActionRow.setTag(null);
        this.tvPriceHint = (TextView) objArr[25];
        this.tvPriceHint.setTag(null);
        this.ivSectionBuy = (ImageView) objArr[26];
        this.ivSectionBuy.setTag(null);
        this.ivSectionFive = (ImageView) objArr[27];
        this.ivSectionFive.setTag(null);
        this.ivSectionSix = (ImageView) objArr[28];
        this.ivSectionSix.setTag(null);
        this.ivSectionSeven = (ImageView) objArr[29];
        this.ivSectionSeven.setTag(null);
        this.tvPercentValue = (TextView) objArr[3];
        this.tvPercentValue.setTag(null);
        this.dashTextViewB = (DashTextView) objArr[31];
        this.dashTextViewB.setTag(null);
        this.tvTitleOne = (TextView) objArr[34];
        this.tvTitleOne.setTag(null);
        this.tvSubmit = (TextView) objArr[35];
        this.tvSubmit.setTag(null);
        this.tvLabelTwo = (TextView) objArr[4];
        this.tvLabelTwo.setTag(null);
        this.tvLabelThree = (TextView) objArr[5];
        this.tvLabelThree.setTag(null);
        this.tvLabelFour = (TextView) objArr[6];
        this.tvLabelFour.setTag(null);
        this.tvLabelFive = (TextView) objArr[7];
        this.tvLabelFive.setTag(null);
        this.tvCheckbox = (TextView) objArr[8];
        this.tvCheckbox.setTag(null);
        this.layoutCheckRow = (LinearLayout) objArr[9];
        this.layoutCheckRow.setTag(null);
        this.slider1.setTag(null);
        this.slider2.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(view);
        // Must stay last: it schedules the first full pass, which needs every view field and
        // listener above to be assigned.
        invalidateAll();
    }

    /**
     * Reports work while either pending word has any bit set, and is read under the same lock that
     * the change handlers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                if (this.dirtyFlags2 == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces any pending bits with bit 25 alone and zeroes the second word. Every apply mask
     * includes 0x2000000, so the next pass rewrites every view; the text listeners are attached
     * only on a pass carrying this bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 33554432;
            this.dirtyFlags2 = 0;
        }
        requestRebind();
    }

    /**
     * Runs in three phases. The first reads the model fields named by the pending bits and sets
     * local-only bits for the choices it makes. The second resolves drawables and colours that
     * depend on those local bits. The third writes views, and each write is guarded by the same
     * mask that guarded its read.
     */
    @Override
    protected void executeBindings() {
        long flags;
        // Changes that arrive after this lock is released set new bits and schedule another pass,
        // so none is lost between the snapshot and the writes.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            this.dirtyFlags2 = 0L;
        }
        // Held in a local so the whole pass uses one model even if setViewModel runs meanwhile.
        SpotTradeViewModel spotTradeViewModel = this.viewModel;
        BindingCommand dashClickCommand;
        int secondAtHalf;
        int secondAtQuarter;
        boolean actionChecked;
        int secondAtThreeQuarters;
        boolean active;
        int firstAtHalf;
        int firstAtQuarter;
        boolean confirmChecked;
        int secondProgress;
        String firstValue;
        Drawable secondProgressDrawable;
        Drawable secondThumb;
        Drawable firstSectionDrawable;
        String fourthValue;
        String secondLabel;
        String amountString;
        int checkRowVisibility;
        String thirdValue;
        String secondInput;
        Drawable firstProgressDrawable;
        String firstInput;
        String secondValue;
        int firstAtThreeQuarters;
        Drawable firstThumb;
        boolean isBuy;
        Drawable buySectionDrawable;
        String thirdLabel;
        String fourthLabel;
        String amountTopText;
        String fourthInput;
        String percentText;
        String fifthLabel;
        BindingCommand iconClickCommand;
        BindingCommand<Void> actionClickCommand;
        int actionRowVisibility;
        String thirdInput;
        int firstProgress;
        ObservableBoolean isBuyField;
        BindingCommand<Void> checkClickCommand;
        BindingCommand submitCommand;
        String titleText;
        int normalTextColor;
        ObservableBoolean actionCheckedField;
        int selectedTextColor;
        String priceText;
        // 0x3ffffff covers bits 0 to 25, every reason to reread the model. Bits above 25 are set
        // only on this local copy, to record which drawable, colour or icon was chosen.
        if ((0x3ffffffL & flags) != 0L) {
            // The commands, the two text colours and tpslText are plain properties without
            // observables, so they are reread only for a new model (bit 24) or a full invalidation
            // (bit 25). With no model they become null and 0.
            if ((flags & 0x3000000L) != 0L && spotTradeViewModel != null) {
                iconClickCommand = spotTradeViewModel.confirmOrderCommand;
                normalTextColor = spotTradeViewModel.normalTextColor;
                dashClickCommand = spotTradeViewModel.onRefreshCommand;
                actionClickCommand = spotTradeViewModel.tpCheckCommand;
                checkClickCommand = spotTradeViewModel.slCheckCommand;
                submitCommand = spotTradeViewModel.depthClearCommand;
                selectedTextColor = spotTradeViewModel.bullColor;
                titleText = spotTradeViewModel.tpslText;
            } else {
                normalTextColor = 0;
                selectedTextColor = 0;
                iconClickCommand = null;
                actionClickCommand = null;
                dashClickCommand = null;
                checkClickCommand = null;
                submitCommand = null;
                titleText = null;
            }
            // Mask 0x3000001: colorPreference changed or the whole model did. This block resolves
            // everything that depends on that boolean alone: both slider backgrounds and thumbs,
            // ivSectionOne and ivSectionBuy.
            long isBuyDirty = flags & 0x3000001L;
            if (isBuyDirty != 0L) {
                if (spotTradeViewModel != null) {
                    isBuyField = spotTradeViewModel.colorPreference;
                } else {
                    isBuyField = null;
                }
                // Moves slot 0 onto the current colorPreference and drops any observable
                // previously held there, so later onFieldChange calls come from this model. A null
                // field leaves the slot empty, and isBuy then reads as false.
                updateRegistration(0, isBuyField);
                if (isBuyField != null) {
                    isBuy = isBuyField.get();
                } else {
                    isBuy = false;
                }
                if (isBuyDirty != 0L) {
                    long withDrawableFlags;
                    long withSectionFlag;
                    if (isBuy) {
                        // These bits record which colour variant was chosen; they live only in the
                        // local flags and are never written back to dirtyFlags.
                        withDrawableFlags = flags | 0x80000000L | 0x2000000000000L | 0x20000000000000L;
                        withSectionFlag = 144115188075855872L;
                    } else {
                        withDrawableFlags = flags | 0x40000000L | 0x1000000000000L | 0x10000000000000L;
                        withSectionFlag = 72057594037927936L;
                    }
                    flags = withDrawableFlags | withSectionFlag;
                }
                if ((flags & 0x2000000000L) != 0L) {
                    flags |= isBuy ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((flags & 0x20000000000L) != 0L) {
                    flags |= isBuy ? Long.MIN_VALUE : 4611686018427387904L;
                }
                long firstThreeQuarterFilled = flags & 0x8000000L;
                int firstThreeQuarterSign = firstThreeQuarterFilled < 0L ? -1 : firstThreeQuarterFilled == 0L ? 0 : 1;
                long firstQuarterFilled = flags & 0x8000000000000L;
                int firstQuarterSign = firstQuarterFilled < 0L ? -1 : firstQuarterFilled == 0L ? 0 : 1;
                long firstHalfFilled = flags & 0x200000000000L;
                int firstHalfSign = firstHalfFilled < 0L ? -1 : firstHalfFilled == 0L ? 0 : 1;
                long secondQuarterFilled = flags & 0x80000000000L;
                int secondQuarterSign = secondQuarterFilled < 0L ? -1 : secondQuarterFilled == 0L ? 0 : 1;
                // slider1 gets the sell background and sell thumb when colorPreference is true,
                // and the buy ones otherwise; slider2 gets the reverse. With true, for example,
                // slider1 shows sell and slider2 shows buy.
                firstProgressDrawable = isBuy
                        ? AppCompatResources.getDrawable(slider1.getContext(), R.drawable.bg_trans_progress_background_sell)
                        : AppCompatResources.getDrawable(slider1.getContext(), R.drawable.bg_trans_progress_background_buy);
                secondProgressDrawable = AppCompatResources.getDrawable(slider2.getContext(),
                        isBuy ? R.drawable.bg_trans_progress_background_buy
                        : R.drawable.bg_trans_progress_background_sell);
                if (isBuy) {
                    secondThumb = AppCompatResources.getDrawable(slider2.getContext(), R.drawable.ic_trans_progress_thumb_buy);
                } else {
                    secondThumb = AppCompatResources.getDrawable(slider2.getContext(), R.drawable.ic_trans_progress_thumb_sell);
                }
                firstThumb = AppCompatResources.getDrawable(slider1.getContext(),
                        isBuy ? R.drawable.ic_trans_progress_thumb_sell
                        : R.drawable.ic_trans_progress_thumb_buy);
                // ivSectionOne takes filled_buy when colorPreference is true and ivSectionBuy
                // takes filled_sell; when it is false the two swap.
                int sellSectionRes;
                if (isBuy) {
                    firstSectionDrawable = AppCompatResources.getDrawable(ivSectionOne.getContext(),
                            R.drawable.ic_trans_progress_section_filled_buy);
                    sellSectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                } else {
                    Context context = ivSectionOne.getContext();
                    sellSectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                    firstSectionDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_trans_progress_section_filled_sell);
                }
                buySectionDrawable = AppCompatResources.getDrawable(ivSectionBuy.getContext(),
                        !isBuy ? R.drawable.ic_trans_progress_section_filled_buy : sellSectionRes);
            } else {
                // Left null because no write uses them this pass: the apply step for these
                // drawables checks the same mask, 0x3000001.
                buySectionDrawable = null;
                firstThumb = null;
                firstProgressDrawable = null;
                secondProgressDrawable = null;
                isBuyField = null;
                isBuy = false;
                secondThumb = null;
                firstSectionDrawable = null;
            }
            // directionText, later written to tvLabelThree.
            if ((flags & 0x3000002L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.directionText;
                } else {
                    field = null;
                }
                updateRegistration(1, field);
                if (field != null) {
                    thirdLabel = field.get();
                } else {
                    thirdLabel = null;
                }
            } else {
                thirdLabel = null;
            }
            // Slot 2, depthPriceProgress. colorPreference is in the mask because the filled colour
            // depends on it too. The level becomes three threshold flags: at least 25, at least 50
            // and at least 75. A level of 60, for example, gives 1, 1 and 0, so sections five and
            // six are filled and section seven is empty.
            long secondLevelDirty = flags & 0x3000005L;
            if (secondLevelDirty != 0L) {
                ObservableInt secondLevelField;
                if (spotTradeViewModel != null) {
                    secondLevelField = spotTradeViewModel.depthPriceProgress;
                } else {
                    secondLevelField = null;
                }
                updateRegistration(2, secondLevelField);
                // A missing field counts as level 0, which leaves sections five to seven empty.
                int secondLevel = secondLevelField != null ? secondLevelField.get() : 0;
                if (secondLevel >= 25) {
                    secondAtQuarter = 1;
                } else {
                    secondAtQuarter = 0;
                }
                if (secondLevel >= 75) {
                    secondAtThreeQuarters = 1;
                } else {
                    secondAtThreeQuarters = 0;
                }
                if (secondLevel >= 50) {
                    secondAtHalf = 1;
                } else {
                    secondAtHalf = 0;
                }
                // Each threshold is recorded as one of two local bits. The bits for the reached
                // side (0x80000000000, 0x2000000000 and 0x20000000000) later decide whether filled
                // drawables are loaded for sections five, six and seven.
                if (secondLevelDirty != 0L) {
                    if (secondAtQuarter != 0) {
                        flags |= 0x80000000000L;
                    } else {
                        flags |= 0x40000000000L;
                    }
                }
                if ((flags & 0x3000005L) != 0L) {
                    if (secondAtThreeQuarters != 0) {
                        flags |= 0x20000000000L;
                    } else {
                        flags |= 0x10000000000L;
                    }
                }
                if ((flags & 0x3000005L) != 0L) {
                    if (secondAtHalf != 0) {
                        flags |= 0x2000000000L;
                    } else {
                        flags |= 0x1000000000L;
                    }
                }
            } else {
                secondAtHalf = 0;
                secondAtQuarter = 0;
                secondAtThreeQuarters = 0;
            }
            // costText, later written to tvLabelFour.
            if ((flags & 0x3000008L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.costText;
                } else {
                    field = null;
                }
                updateRegistration(3, field);
                if (field != null) {
                    fourthLabel = field.get();
                } else {
                    fourthLabel = null;
                }
            } else {
                fourthLabel = null;
            }
            // profitLabel, later written to labelFour.
            if ((flags & 0x3000010L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.profitLabel;
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                if (field != null) {
                    fourthValue = field.get();
                } else {
                    fourthValue = null;
                }
            } else {
                fourthValue = null;
            }
            // pairNameText, later written to tvLabelTwo.
            if ((flags & 0x3000020L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.pairNameText;
                } else {
                    field = null;
                }
                updateRegistration(5, field);
                if (field != null) {
                    secondLabel = field.get();
                } else {
                    secondLabel = null;
                }
            } else {
                secondLabel = null;
            }
            // Slot 6, buyLockFlag, which drives the action icon, the visibility of the action row
            // and the fallback for the submit enabled state.
            long actionDirty = flags & 0x3000040L;
            if (actionDirty != 0L) {
                if (spotTradeViewModel != null) {
                    actionCheckedField = spotTradeViewModel.buyLockFlag;
                } else {
                    actionCheckedField = null;
                }
                updateRegistration(6, actionCheckedField);
                if (actionCheckedField != null) {
                    actionChecked = actionCheckedField.get();
                } else {
                    actionChecked = false;
                }
                // When buyLockFlag is true, bit 0x800000000000000 lets the icon step fetch
                // checkedIcon from the model.
                if (actionDirty != 0L) {
                    if (actionChecked) {
                        flags = flags | 0x80000000000000L | 0x800000000000000L;
                    } else {
                        flags = flags | 0x40000000000000L | 0x400000000000000L;
                    }
                }
                if (!actionChecked) {
                    actionRowVisibility = View.GONE;
                } else {
                    actionRowVisibility = View.VISIBLE;
                }
            } else {
                actionCheckedField = null;
                actionChecked = false;
                actionRowVisibility = 0;
            }
            // The amount string of marketData becomes the hint of both inputOne and inputThree; a
            // null field or a null entity gives a null hint.
            if ((flags & 0x3000080L) != 0L) {
                ObservableField<MarketEntity> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.marketData;
                } else {
                    field = null;
                }
                updateRegistration(7, field);
                MarketEntity marketEntity;
                if (field != null) {
                    marketEntity = field.get();
                } else {
                    marketEntity = null;
                }
                if (marketEntity != null) {
                    amountString = marketEntity.getAmountString();
                } else {
                    amountString = null;
                }
            } else {
                amountString = null;
            }
            // countText, shown in inputThree and written back by inputDCallback.
            if ((flags & 0x3000100L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.countText;
                } else {
                    field = null;
                }
                updateRegistration(8, field);
                if (field != null) {
                    thirdInput = field.get();
                } else {
                    thirdInput = null;
                }
            } else {
                thirdInput = null;
            }
            // estPnlLabel, later written to labelThree.
            if ((flags & 0x3000200L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.estPnlLabel;
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                if (field != null) {
                    thirdValue = field.get();
                } else {
                    thirdValue = null;
                }
            } else {
                thirdValue = null;
            }
            // Slot 10, isProfit. True sets the local bits for upTintDrawable (0x200000000) and
            // bullColor (0x8000000000); false sets the bits for downTintDrawable (0x100000000) and
            // normalTextColor (0x4000000000). Each is fetched after this block.
            long activeDirty = flags & 0x3000400L;
            if (activeDirty != 0L) {
                ObservableBoolean activeField;
                if (spotTradeViewModel != null) {
                    activeField = spotTradeViewModel.isProfit;
                } else {
                    activeField = null;
                }
                updateRegistration(10, activeField);
                if (activeField != null) {
                    active = activeField.get();
                } else {
                    active = false;
                }
                if (activeDirty != 0L) {
                    long withBackgroundFlag;
                    long withColorFlag;
                    if (active) {
                        withBackgroundFlag = flags | 0x200000000L;
                        withColorFlag = 549755813888L;
                    } else {
                        withBackgroundFlag = flags | 0x100000000L;
                        withColorFlag = 274877906944L;
                    }
                    flags = withBackgroundFlag | withColorFlag;
                }
            } else {
                active = false;
            }
            // depthStopText, shown in inputTwo.
            if ((0x3000800L & flags) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.depthStopText;
                } else {
                    field = null;
                }
                updateRegistration(11, field);
                if (field != null) {
                    secondInput = field.get();
                } else {
                    secondInput = null;
                }
            } else {
                secondInput = null;
            }
            // Slot 12, slSliderProgress, together with colorPreference, gives the same three
            // thresholds for sections two, three and four. A level of 30, for example, fills
            // section two only; sections three and four show empty.
            long firstLevelDirty = flags & 0x3001001L;
            if (firstLevelDirty != 0L) {
                ObservableInt firstLevelField;
                if (spotTradeViewModel != null) {
                    firstLevelField = spotTradeViewModel.slSliderProgress;
                } else {
                    firstLevelField = null;
                }
                updateRegistration(12, firstLevelField);
                int firstLevel = firstLevelField != null ? firstLevelField.get() : 0;
                if (firstLevel >= 25) {
                    firstAtQuarter = 1;
                } else {
                    firstAtQuarter = 0;
                }
                if (firstLevel >= 75) {
                    firstAtThreeQuarters = 1;
                } else {
                    firstAtThreeQuarters = 0;
                }
                if (firstLevel >= 50) {
                    firstAtHalf = 1;
                } else {
                    firstAtHalf = 0;
                }
                // The bits for the reached side are 0x8000000000000 for 25, 0x200000000000 for 50
                // and 0x8000000 for 75. They are part of the mask that loads filled drawables
                // after this block.
                if (firstLevelDirty != 0L) {
                    if (firstAtQuarter != 0) {
                        flags |= 0x8000000000000L;
                    } else {
                        flags |= 0x4000000000000L;
                    }
                }
                if ((flags & 0x3001001L) != 0L) {
                    if (firstAtThreeQuarters != 0) {
                        flags |= 0x8000000L;
                    } else {
                        flags |= 0x4000000L;
                    }
                }
                if ((flags & 0x3001001L) != 0L) {
                    if (firstAtHalf != 0) {
                        flags |= 0x200000000000L;
                    } else {
                        flags |= 0x100000000000L;
                    }
                }
            } else {
                firstAtHalf = 0;
                firstAtQuarter = 0;
                firstAtThreeQuarters = 0;
            }
            // lossLabel, later written to labelOne.
            if ((flags & 0x3002000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.lossLabel;
                } else {
                    field = null;
                }
                updateRegistration(13, field);
                if (field != null) {
                    firstValue = field.get();
                } else {
                    firstValue = null;
                }
            } else {
                firstValue = null;
            }
            // depthTriggerText, shown in inputOne.
            if ((flags & 0x3004000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.depthTriggerText;
                } else {
                    field = null;
                }
                updateRegistration(14, field);
                if (field != null) {
                    firstInput = field.get();
                } else {
                    firstInput = null;
                }
            } else {
                firstInput = null;
            }
            // depthSortIndex becomes the progress of slider1; a missing field gives 0.
            if ((flags & 0x3008000L) != 0L) {
                ObservableInt firstProgressField;
                if (spotTradeViewModel != null) {
                    firstProgressField = spotTradeViewModel.depthSortIndex;
                } else {
                    firstProgressField = null;
                }
                updateRegistration(15, firstProgressField);
                if (firstProgressField != null) {
                    firstProgress = firstProgressField.get();
                } else {
                    firstProgress = 0;
                }
            } else {
                firstProgress = 0;
            }
            // costPriceText feeds both price views.
            if ((flags & 0x3010000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.costPriceText;
                } else {
                    field = null;
                }
                updateRegistration(16, field);
                if (field != null) {
                    priceText = field.get();
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
            // Slot 17, isChecked. buyLockFlag (bit 6) is in this mask because the submit enabled
            // state depends on both booleans.
            long submitDirty = flags & 0x3020040L;
            if (submitDirty != 0L) {
                ObservableBoolean confirmCheckedField;
                if (spotTradeViewModel != null) {
                    confirmCheckedField = spotTradeViewModel.isChecked;
                } else {
                    confirmCheckedField = null;
                }
                updateRegistration(17, confirmCheckedField);
                if (confirmCheckedField != null) {
                    confirmChecked = confirmCheckedField.get();
                } else {
                    confirmChecked = false;
                }
                if (submitDirty != 0L) {
                    // 0x10000000 marks the unchecked case. It makes the step after this block read
                    // buyLockFlag, which the submit enabled state then falls back to.
                    flags |= confirmChecked ? 536870912L : 268435456L;
                }
                // Only isChecked or a new model (mask 0x3020000) decides the checkbox icon. Bit
                // 0x800000000000, set when isChecked is true, makes the icon step fetch
                // checkedIcon.
                if ((flags & 0x3020000L) != 0L) {
                    long withIconFlag;
                    long withVisibilityFlag;
                    if (confirmChecked) {
                        withIconFlag = flags | 0x800000000L;
                        withVisibilityFlag = 140737488355328L;
                    } else {
                        withIconFlag = flags | 0x400000000L;
                        withVisibilityFlag = 70368744177664L;
                    }
                    flags = withIconFlag | withVisibilityFlag;
                }
                // GONE only when the checkbox mask is set and isChecked is false; the value is
                // written only under that same mask.
                if ((flags & 0x3020000L) != 0L && !confirmChecked) {
                    checkRowVisibility = View.GONE;
                } else {
                    checkRowVisibility = View.VISIBLE;
                }
            } else {
                confirmChecked = false;
                checkRowVisibility = 0;
            }
            // depthCountIndex becomes the progress of slider2; a missing field gives 0.
            if ((flags & 0x3040000L) != 0L) {
                ObservableInt secondProgressField;
                if (spotTradeViewModel != null) {
                    secondProgressField = spotTradeViewModel.depthCountIndex;
                } else {
                    secondProgressField = null;
                }
                updateRegistration(18, secondProgressField);
                if (secondProgressField != null) {
                    secondProgress = secondProgressField.get();
                } else {
                    secondProgress = 0;
                }
            } else {
                secondProgress = 0;
            }
            // depthSizeText, later written to tvAmountTop.
            if ((flags & 0x3080000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.depthSizeText;
                } else {
                    field = null;
                }
                updateRegistration(19, field);
                if (field != null) {
                    amountTopText = field.get();
                } else {
                    amountTopText = null;
                }
            } else {
                amountTopText = null;
            }
            // depthPriceValue, shown in inputFour and written back by inputECallback.
            if ((flags & 0x3100000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.depthPriceValue;
                } else {
                    field = null;
                }
                updateRegistration(20, field);
                if (field != null) {
                    fourthInput = field.get();
                } else {
                    fourthInput = null;
                }
            } else {
                fourthInput = null;
            }
            // pnlRatioLabel, later written to labelTwo.
            if ((flags & 0x3200000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.pnlRatioLabel;
                } else {
                    field = null;
                }
                updateRegistration(21, field);
                if (field != null) {
                    secondValue = field.get();
                } else {
                    secondValue = null;
                }
            } else {
                secondValue = null;
            }
            // orderSideText, later written to tvLabelFive.
            if ((flags & 0x3400000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.orderSideText;
                } else {
                    field = null;
                }
                updateRegistration(22, field);
                if (field != null) {
                    fifthLabel = field.get();
                } else {
                    fifthLabel = null;
                }
            } else {
                fifthLabel = null;
            }
            // profitText, later written to tvPercentValue.
            if ((flags & 0x3800000L) != 0L) {
                ObservableField<String> field;
                if (spotTradeViewModel != null) {
                    field = spotTradeViewModel.profitText;
                } else {
                    field = null;
                }
                updateRegistration(23, field);
                if (field != null) {
                    percentText = field.get();
                } else {
                    percentText = null;
                }
            } else {
                percentText = null;
            }
        } else {
            // No bit from 0 to 25 is pending, so every local gets a neutral value to satisfy
            // definite assignment; the guarded writes below test masks within bits 0 to 25 and
            // skip.
            submitCommand = null;
            firstInput = null;
            amountString = null;
            fourthInput = null;
            priceText = null;
            titleText = null;
            dashClickCommand = null;
            actionClickCommand = null;
            iconClickCommand = null;
            checkClickCommand = null;
            thirdInput = null;
            secondInput = null;
            firstProgress = 0;
            fifthLabel = null;
            fourthLabel = null;
            thirdLabel = null;
            firstAtThreeQuarters = 0;
            secondLabel = null;
            secondAtHalf = 0;
            percentText = null;
            actionRowVisibility = 0;
            normalTextColor = 0;
            amountTopText = null;
            firstThumb = null;
            firstProgressDrawable = null;
            selectedTextColor = 0;
            secondAtQuarter = 0;
            actionCheckedField = null;
            actionChecked = false;
            buySectionDrawable = null;
            isBuyField = null;
            isBuy = false;
            secondAtThreeQuarters = 0;
            active = false;
            firstAtHalf = 0;
            firstAtQuarter = 0;
            confirmChecked = false;
            secondValue = null;
            thirdValue = null;
            fourthValue = null;
            secondProgress = 0;
            firstValue = null;
            secondProgressDrawable = null;
            secondThumb = null;
            firstSectionDrawable = null;
            checkRowVisibility = 0;
        }
        Drawable sectionFourDrawable;
        Drawable sectionThreeDrawable;
        Drawable sectionTwoDrawable;
        Drawable sectionSevenDrawable;
        Drawable sectionFiveDrawable;
        Drawable sectionSixDrawable;
        // filled section drawables are only loaded for sections that are reached
        if ((flags & 0x82a2008000000L) != 0L) {
            // colorPreference is reread here because a slider level can change without slot 0
            // changing. In that case the first block left isBuyField null and isBuy false, which
            // would otherwise pick the wrong filled colour.
            if (spotTradeViewModel != null) {
                isBuyField = spotTradeViewModel.colorPreference;
            }
            updateRegistration(0, isBuyField);
            if (isBuyField != null) {
                isBuy = isBuyField.get();
            }
            if ((flags & 0x3000001L) != 0L) {
                long withDrawableFlags;
                long withSectionFlag;
                if (isBuy) {
                    withDrawableFlags = flags | 0x80000000L | 0x2000000000000L | 0x20000000000000L;
                    withSectionFlag = 144115188075855872L;
                } else {
                    withDrawableFlags = flags | 0x40000000L | 0x1000000000000L | 0x10000000000000L;
                    withSectionFlag = 72057594037927936L;
                }
                flags = withDrawableFlags | withSectionFlag;
            }
            if ((flags & 0x2000000000L) != 0L) {
                flags |= isBuy ? 2305843009213693952L : 1152921504606846976L;
            }
            if ((flags & 0x20000000000L) != 0L) {
                flags |= isBuy ? Long.MIN_VALUE : 4611686018427387904L;
            }
            long firstThreeQuarterFilled = flags & 0x8000000L;
            long firstQuarterFilled = flags & 0x8000000000000L;
            long firstHalfFilled = flags & 0x200000000000L;
            long secondQuarterFilled = flags & 0x80000000000L;
            // Section six, when depthPriceProgress is at least 50: filled_sell when
            // colorPreference is true, filled_buy when it is false.
            if ((flags & 0x2000000000L) != 0L) {
                Context context;
                int sectionRes;
                if (isBuy) {
                    context = ivSectionSix.getContext();
                    sectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                } else {
                    context = ivSectionSix.getContext();
                    sectionRes = R.drawable.ic_trans_progress_section_filled_buy;
                }
                sectionSixDrawable = AppCompatResources.getDrawable(context, sectionRes);
            } else {
                sectionSixDrawable = null;
            }
            // Section seven, when depthPriceProgress is at least 75, uses the same flipped colour
            // as section six.
            if ((flags & 0x20000000000L) != 0L) {
                if (isBuy) {
                    sectionSevenDrawable = AppCompatResources.getDrawable(ivSectionSeven.getContext(),
                            R.drawable.ic_trans_progress_section_filled_sell);
                } else {
                    sectionSevenDrawable = AppCompatResources.getDrawable(ivSectionSeven.getContext(),
                            R.drawable.ic_trans_progress_section_filled_buy);
                }
            } else {
                sectionSevenDrawable = null;
            }
            // Section four, when slSliderProgress is at least 75: filled_buy when colorPreference
            // is true, filled_sell otherwise.
            if (firstThreeQuarterFilled != 0L) {
                if (isBuy) {
                    sectionFourDrawable = AppCompatResources.getDrawable(ivSectionFour.getContext(),
                            R.drawable.ic_trans_progress_section_filled_buy);
                } else {
                    sectionFourDrawable = AppCompatResources.getDrawable(ivSectionFour.getContext(),
                            R.drawable.ic_trans_progress_section_filled_sell);
                }
            } else {
                sectionFourDrawable = null;
            }
            // Section two, when slSliderProgress is at least 25, uses the same colour rule as
            // section four.
            if (firstQuarterFilled != 0L) {
                sectionTwoDrawable = AppCompatResources.getDrawable(ivSectionTwo.getContext(),
                        isBuy ? R.drawable.ic_trans_progress_section_filled_buy
                        : R.drawable.ic_trans_progress_section_filled_sell);
            } else {
                sectionTwoDrawable = null;
            }
            int sellSectionRes;
            // Section three, when slSliderProgress is at least 50. sellSectionRes holds the sell
            // resource on every path, because section five uses it below.
            if (firstHalfFilled != 0L) {
                Context context = ivSectionThree.getContext();
                if (isBuy) {
                    sectionThreeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_trans_progress_section_filled_buy);
                    sellSectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                } else {
                    sellSectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                    sectionThreeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_trans_progress_section_filled_sell);
                }
            } else {
                sellSectionRes = R.drawable.ic_trans_progress_section_filled_sell;
                sectionThreeDrawable = null;
            }
            // Section five, when depthPriceProgress is at least 25: filled_buy when
            // colorPreference is false, and the sell resource from sellSectionRes when it is true.
            if (secondQuarterFilled != 0L) {
                sectionFiveDrawable = AppCompatResources.getDrawable(ivSectionFive.getContext(),
                        !isBuy ? R.drawable.ic_trans_progress_section_filled_buy : sellSectionRes);
            } else {
                sectionFiveDrawable = null;
            }
        } else {
            sectionFiveDrawable = null;
            sectionTwoDrawable = null;
            sectionSixDrawable = null;
            sectionFourDrawable = null;
            sectionSevenDrawable = null;
            sectionThreeDrawable = null;
        }
        // The first block reads normalTextColor only for a new model or a full invalidation, so a
        // change of isProfit alone to false needs this separate read.
        if ((flags & 0x4000000000L) != 0L && spotTradeViewModel != null) {
            normalTextColor = spotTradeViewModel.normalTextColor;
        }
        // Set when isChecked is false. buyLockFlag is read here so the submit enabled state gets
        // its real value even when slot 6 did not change and the first block left actionChecked
        // false.
        if ((flags & 0x10000000L) != 0L) {
            if (spotTradeViewModel != null) {
                actionCheckedField = spotTradeViewModel.buyLockFlag;
            }
            updateRegistration(6, actionCheckedField);
            if (actionCheckedField != null) {
                actionChecked = actionCheckedField.get();
            }
            if ((flags & 0x3000040L) != 0L) {
                if (actionChecked) {
                    flags = flags | 0x80000000000000L | 0x800000000000000L;
                } else {
                    flags = flags | 0x40000000000000L | 0x400000000000000L;
                }
            }
        }
        Drawable selectedBackground;
        // upTintDrawable is fetched only when isProfit is true, and downTintDrawable below only
        // when it is false.
        if ((0x200000000L & flags) != 0L && spotTradeViewModel != null) {
            selectedBackground = spotTradeViewModel.upTintDrawable;
        } else {
            selectedBackground = null;
        }
        Drawable normalBackground;
        if ((flags & 0x100000000L) != 0L && spotTradeViewModel != null) {
            normalBackground = spotTradeViewModel.downTintDrawable;
        } else {
            normalBackground = null;
        }
        // bullColor is reread when isProfit is true, since the first block reads it only for a new
        // model or a full invalidation.
        if ((flags & 0x8000000000L) != 0L && spotTradeViewModel != null) {
            selectedTextColor = spotTradeViewModel.bullColor;
        }
        Drawable checkedIcon;
        // Fetched when isChecked is true; it also serves as the fallback for actionIcon below.
        if ((flags & 0x800000000000L) != 0L && spotTradeViewModel != null) {
            checkedIcon = spotTradeViewModel.checkedIcon;
        } else {
            checkedIcon = null;
        }
        // Sections two to four that are not reached get the common empty drawable, and reached
        // sections keep the filled one loaded above. Outside this mask all three are null, but
        // none of them is written.
        long firstLevelDirty = flags & 0x3001001L;
        if (firstLevelDirty != 0L) {
            if (firstAtThreeQuarters == 0) {
                sectionFourDrawable = AppCompatResources.getDrawable(ivSectionFour.getContext(), R.drawable.ic_common_progress_section_empty);
            }
            if (firstAtHalf == 0) {
                sectionThreeDrawable = AppCompatResources.getDrawable(ivSectionThree.getContext(), R.drawable.ic_common_progress_section_empty);
            }
            if (firstAtQuarter == 0) {
                sectionTwoDrawable = AppCompatResources.getDrawable(ivSectionTwo.getContext(), R.drawable.ic_common_progress_section_empty);
            }
        } else {
            sectionTwoDrawable = null;
            sectionThreeDrawable = null;
            sectionFourDrawable = null;
        }
        long submitDirty = flags & 0x3020040L;
        // Enabled when isChecked is true; otherwise it follows buyLockFlag. With isChecked false
        // and buyLockFlag true the button is enabled, and with both false it is disabled.
        boolean submitEnabled = submitDirty != 0L ? confirmChecked ? true : actionChecked : false;
        long activeDirty = flags & 0x3000400L;
        Drawable percentBackground;
        int percentTextColor;
        if (activeDirty != 0L) {
            // isProfit true gives upTintDrawable with bullColor, and false gives downTintDrawable
            // with normalTextColor.
            percentBackground = !active ? normalBackground : selectedBackground;
            percentTextColor = active ? selectedTextColor : normalTextColor;
        } else {
            percentTextColor = 0;
            percentBackground = null;
        }
        long secondLevelDirty = flags & 0x3000005L;
        // Sections five to seven that are not reached get the empty drawable. With a level of 60,
        // only section seven is replaced.
        if (secondLevelDirty != 0L) {
            if (secondAtHalf == 0) {
                sectionSixDrawable = AppCompatResources.getDrawable(ivSectionSix.getContext(), R.drawable.ic_common_progress_section_empty);
            }
            if (secondAtThreeQuarters == 0) {
                sectionSevenDrawable = AppCompatResources.getDrawable(ivSectionSeven.getContext(), R.drawable.ic_common_progress_section_empty);
            }
            if (secondAtQuarter == 0) {
                sectionFiveDrawable = AppCompatResources.getDrawable(ivSectionFive.getContext(), R.drawable.ic_common_progress_section_empty);
            }
        } else {
            sectionFiveDrawable = null;
            sectionSixDrawable = null;
            sectionSevenDrawable = null;
        }
        long confirmDirty = flags & 0x3020000L;
        Drawable confirmIcon;
        // isChecked true shows the model's checkedIcon, and false shows the unchecked icon
        // resource.
        if (confirmDirty != 0L) {
            if (confirmChecked) {
                confirmIcon = checkedIcon;
            } else {
                confirmIcon = AppCompatResources.getDrawable(tvCheckbox.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            confirmIcon = null;
        }
        // With buyLockFlag true (bit 0x800000000000000) this is the model's checkedIcon, and when
        // it is false the unchecked icon replaces it below. Outside the action mask the value is
        // discarded.
        Drawable actionIcon = (flags & 0x800000000000000L) != 0L && spotTradeViewModel != null ? spotTradeViewModel.checkedIcon : checkedIcon;
        long actionDirty = flags & 0x3000040L;
        if (actionDirty != 0L) {
            if (!actionChecked) {
                actionIcon = AppCompatResources.getDrawable(tvActionLabel.getContext(), R.drawable.ic_drv_check_unchecked);
            }
        } else {
            actionIcon = null;
        }
        if ((flags & 0x3000080L) != 0L) {
            // Both inputs share the same amount hint from marketData.
            inputOne.setHint(amountString);
            inputThree.setHint(amountString);
        }
        if ((flags & 0x3004000L) != 0L) {
            TextViewBindingAdapter.setText(inputOne, firstInput);
        }
        // Attached only on a full invalidation (bit 25), which the constructor always requests.
        // setViewModel does not set this bit, so the same listeners stay in place and reach the
        // new model through this.viewModel.
        if ((0x2000000L & flags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(inputOne, null, null, null, inputBCallback);
            TextViewBindingAdapter.setTextWatcher(inputTwo, null, null, null, inputCCallback);
            TextViewBindingAdapter.setTextWatcher(inputThree, null, null, null, inputDCallback);
            TextViewBindingAdapter.setTextWatcher(inputFour, null, null, null, inputECallback);
            TextViewBindingAdapter.setTextWatcher(tvPriceLabel, null, null, null, priceCallback);
            TextViewBindingAdapter.setTextWatcher(tvPriceHint, null, null, null, priceHintCallback);
        }
        if ((0x3000800L & flags) != 0L) {
            TextViewBindingAdapter.setText(inputTwo, secondInput);
        }
        if ((0x3000100L & flags) != 0L) {
            TextViewBindingAdapter.setText(inputThree, thirdInput);
        }
        if ((0x3100000L & flags) != 0L) {
            TextViewBindingAdapter.setText(inputFour, fourthInput);
        }
        // Model replaced or full invalidation: the command bindings, the title and the label
        // colours are written. labelOne and labelTwo take normalTextColor, while labelThree and
        // labelFour take bullColor.
        if ((0x3000000L & flags) != 0L) {
            ViewAdapter.onClickCommand(ivIconOne, iconClickCommand, false);
            ViewAdapter.onClickCommand(dashTextViewA, dashClickCommand, false);
            ViewAdapter.onClickCommand(tvActionLabel, actionClickCommand, false);
            ViewAdapter.onClickCommand(dashTextViewB, dashClickCommand, false);
            TextViewBindingAdapter.setText(tvTitleOne, titleText);
            ViewAdapter.onClickCommand(tvTitleOne, iconClickCommand, false);
            ViewAdapter.onClickCommand(tvSubmit, submitCommand, false);
            ViewAdapter.onClickCommand(tvCheckbox, checkClickCommand, false);
            labelOne.setTextColor(normalTextColor);
            labelTwo.setTextColor(normalTextColor);
            labelThree.setTextColor(selectedTextColor);
            labelFour.setTextColor(selectedTextColor);
        }
        if ((0x3010000L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvPriceLabel, priceText);
            TextViewBindingAdapter.setText(tvPriceHint, priceText);
        }
        // The section and slider drawables that depend only on colorPreference are applied
        // together under the mask that computed them.
        if ((flags & 0x3000001L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ivSectionOne, firstSectionDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivSectionBuy, buySectionDrawable);
            slider1.setProgressDrawable(firstProgressDrawable);
            slider1.setThumb(firstThumb);
            slider2.setProgressDrawable(secondProgressDrawable);
            slider2.setThumb(secondThumb);
        }
        // Written for a change of slSliderProgress or colorPreference, since either one can change
        // these three images.
        if (firstLevelDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ivSectionTwo, sectionTwoDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivSectionThree, sectionThreeDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivSectionFour, sectionFourDrawable);
        }
        if ((0x3080000L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvAmountTop, amountTopText);
        }
        // The icon and the row visibility change together with buyLockFlag.
        if (actionDirty != 0L) {
            TextViewBindingAdapter.setDrawableLeft(tvActionLabel, actionIcon);
            layoutActionRow.setVisibility(actionRowVisibility);
        }
        // Written for a change of depthPriceProgress or colorPreference.
        if (secondLevelDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(ivSectionFive, sectionFiveDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivSectionSix, sectionSixDrawable);
            ImageViewBindingAdapter.setImageDrawable(ivSectionSeven, sectionSevenDrawable);
        }
        // The background and text colour follow isProfit; the text itself is written separately
        // from profitText.
        if (activeDirty != 0L) {
            ViewBindingAdapter.setBackground(tvPercentValue, percentBackground);
            tvPercentValue.setTextColor(percentTextColor);
        }
        if ((0x3800000L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvPercentValue, percentText);
        }
        if (submitDirty != 0L) {
            // Written when either isChecked or buyLockFlag changed, because both feed
            // submitEnabled.
            tvSubmit.setEnabled(submitEnabled);
        }
        if ((0x3000020L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvLabelTwo, secondLabel);
        }
        if ((0x3000002L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvLabelThree, thirdLabel);
        }
        if ((0x3000008L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvLabelFour, fourthLabel);
        }
        if ((0x3400000L & flags) != 0L) {
            TextViewBindingAdapter.setText(tvLabelFive, fifthLabel);
        }
        if (confirmDirty != 0L) {
            // The checkbox icon and the visibility of layoutCheckRow follow isChecked together.
            TextViewBindingAdapter.setDrawableLeft(tvCheckbox, confirmIcon);
            layoutCheckRow.setVisibility(checkRowVisibility);
        }
        if ((0x3008000L & flags) != 0L) {
            // The progress of slider1 comes from depthSortIndex; SeekBarBindingAdapter.setProgress
            // leaves the bar alone when it already shows that value.
            SeekBarBindingAdapter.setProgress(slider1, firstProgress);
        }
        if ((0x3040000L & flags) != 0L) {
            // The progress of slider2 comes from depthCountIndex.
            SeekBarBindingAdapter.setProgress(slider2, secondProgress);
        }
        if ((0x3002000L & flags) != 0L) {
            TextViewBindingAdapter.setText(labelOne, firstValue);
        }
        if ((0x3200000L & flags) != 0L) {
            TextViewBindingAdapter.setText(labelTwo, secondValue);
        }
        if ((0x3000200L & flags) != 0L) {
            TextViewBindingAdapter.setText(labelThree, thirdValue);
        }
        if ((flags & 0x3000010L) != 0L) {
            TextViewBindingAdapter.setText(labelFour, fourthValue);
        }
    }
}
