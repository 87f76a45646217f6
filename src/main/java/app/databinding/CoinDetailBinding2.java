/*
 * Binds a red-packet form, a result panel and a share poster to a RedPacketViewModel, and sends
 * four edited text fields back to it. Seventeen observable fields of the view model are registered
 * at indexes 0 to 16. A change to any of them sets the matching bit in dirtyFlags through
 * onFieldChange, and setViewModel and invalidateAll set the two bits above those. executeBindings
 * takes and clears those bits under a lock, reads only the values whose bits are set, and then
 * pushes each value into its views. The isFixed flag decides which of the two action labels gets
 * the selected background and text colour, which subtitle is shown, and which of tvCancel and
 * tvConfirm is visible, while the four inner listener classes form the reverse path and are
 * attached as text watchers on the first full bind.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.redpacket.RedPacketViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.WheelView;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Extends WheelPickerBinding2 and inherits from it viewModel and the views etFirst, etSecond,
 * ivConfirm, tvCancel, tvConfirm and the tvOption views, which this class reads and writes as if
 * they were its own.
 */
public class CoinDetailBinding2 extends WheelPickerBinding2 {

    /**
     * No layouts are included here, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Filled once by the static block and shared by every instance; it lists only views that have
     * an id but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * The four inverse listeners are created once in the constructor and attached only when bit
     * 0x40000 is set. They read the view model at the moment of each edit, so a later setViewModel
     * does not need new watchers.
     */
    private InverseBindingListener balanceListener;

    private InverseBindingListener totalListener;

    private InverseBindingListener priceListener;

    private InverseBindingListener amountListener;

    /**
     * Bits 0 to 16 match the local field ids registered in executeBindings. Bit 0x20000 marks a
     * new view model and 0x40000 a full invalidate. Every method but the constructor reads and
     * writes this field under synchronized(this).
     */
    private long dirtyFlags;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final RelativeLayout rowLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView detailText;
    @NonNull
    private final RelativeLayout panelLayout;
    @NonNull
    private final TextView footerText;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final RelativeLayout bodyLayout;
    @NonNull
    private final TextView remarkText;
    /**
     * actionText and its neighbour swap the selected and normal styles each time isFixed flips.
     */
    @NonNull
    private final TextView actionText;
    @NonNull
    private final TextView secondaryActionText;
    @NonNull
    private final TextView extraText;
    /**
     * Two-way: shows codeField, and AmountListener writes edits in this field back to codeField.
     */
    @NonNull
    private final EditText inputField;

    /* Two-way binding: copies the edited text of etFirst back into the view model. */
    class BalanceListener implements InverseBindingListener {
        BalanceListener() {
        }

        @Override
        public void onChange() {
            // The text adapter calls onChange after each text change, and getTextString turns the
            // current text into a String.
            String text = TextViewBindingAdapter.getTextString(CoinDetailBinding2.this.etFirst);
            RedPacketViewModel redPacketViewModel = CoinDetailBinding2.this.viewModel;
            // Edits made while no view model is set, or while amountField is null, are dropped:
            // the view keeps the text but nothing is stored.
            if (redPacketViewModel != null) {
                ObservableField<String> amountField = redPacketViewModel.amountField;
                if (amountField != null) {
                    amountField.set(text);
                }
            }
        }
    }

    /* Two-way binding: copies the edited text of etSecond back into the view model. */
    class TotalListener implements InverseBindingListener {
        TotalListener() {
        }

        @Override
        public void onChange() {
            // Follows the same path as BalanceListener, but from etSecond into quantityField,
            // which executeBindings pushes back into etSecond under bit 0x400.
            String text = TextViewBindingAdapter.getTextString(CoinDetailBinding2.this.etSecond);
            RedPacketViewModel redPacketViewModel = CoinDetailBinding2.this.viewModel;
            if (redPacketViewModel != null) {
                ObservableField<String> quantityField = redPacketViewModel.quantityField;
                if (quantityField != null) {
                    quantityField.set(text);
                }
            }
        }
    }

    /* Two-way binding: copies the text of amountText back into the view model. */
    class PriceListener implements InverseBindingListener {
        PriceListener() {
        }

        @Override
        public void onChange() {
            // amountText is a plain TextView, so the change reported here comes from text set on
            // it, such as the currencyText value that executeBindings applies, and that text is
            // written straight back to currencyText.
            String text = TextViewBindingAdapter.getTextString(CoinDetailBinding2.this.amountText);
            RedPacketViewModel redPacketViewModel = CoinDetailBinding2.this.viewModel;
            if (redPacketViewModel != null) {
                ObservableField<String> currencyText = redPacketViewModel.currencyText;
                if (currencyText != null) {
                    currencyText.set(text);
                }
            }
        }
    }

    /* Two-way binding: copies the edited text of inputField back into the view model. */
    class AmountListener implements InverseBindingListener {
        AmountListener() {
        }

        @Override
        public void onChange() {
            // Copies inputField's text into codeField, the same value executeBindings shows in
            // that field under bit 0x2.
            String text = TextViewBindingAdapter.getTextString(CoinDetailBinding2.this.inputField);
            RedPacketViewModel redPacketViewModel = CoinDetailBinding2.this.viewModel;
            if (redPacketViewModel != null) {
                ObservableField<String> codeField = redPacketViewModel.codeField;
                if (codeField != null) {
                    codeField.set(text);
                }
            }
        }
    }

    static {
        // Slots 33 to 41 come after the 33 bound views at slots 0 to 32, and mapBindings needs
        // these ids to find views that no expression binds.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.v_top, 33);
        sparseIntArray.put(R.id.ll_tab, 34);
        sparseIntArray.put(R.id.wv_coin, 35);
        sparseIntArray.put(R.id.tv_content, 36);
        sparseIntArray.put(R.id.tv_i_info, 37);
        sparseIntArray.put(R.id.rl_share, 38);
        sparseIntArray.put(R.id.rl_share_content, 39);
        sparseIntArray.put(R.id.iv_bg, 40);
        sparseIntArray.put(R.id.tv_info_2, 41);
    }

    public CoinDetailBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once into a 42-entry array, which the private
        // constructor casts and splits between the superclass and this class's own fields.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 42, sIncludes, sViewsWithIds));
    }

    /**
     * Every onChange method below has this shape. ObservableBoolean and ObservableField report a
     * new value with field id 0, which ORs this field's bit into dirtyFlags and returns true so a
     * rebind is scheduled. Any other id returns false and leaves the flags alone. The bit is 1
     * shifted left by the local field id, so isResultShown at id 0 sets 0x1.
     */
    private boolean onChangeIsResultShown(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes only inputField's text, at the step gated by 0x60002.
     */
    private boolean onChangeCodeField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives the whole style swap, the subtitle, and the visibility of both tvCancel and
     * tvConfirm.
     */
    private boolean onChangeIsFixed(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption10Field(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption5Field(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field behind bit 0x20 is balanceSummary, which executeBindings shows as etFirst's hint.
     */
    private boolean onChangeAmountHint(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOption9Field(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 belongs to isExpanded, which controls whether rowLayout is visible.
     */
    private boolean onChangeRowVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The field behind bit 0x100 is grantCountHint, shown as etSecond's hint.
     */
    private boolean onChangeQuantityHint(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValueField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuantityField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrencyText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmountField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 comes from qrBitmap and resets ivConfirm's image.
     */
    private boolean onChangeBitmapField(ObservableField<Bitmap> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabelField(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 recomputes the poster's visibility and the texts of both tvOption6 and
     * tvOption7, not just one view.
     */
    private boolean onChangeScrollVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings, so the two
        // must stay in step. Moving a field to another index in only one place casts the wrong
        // object or marks the wrong bit. The raw ObservableField casts are unchecked.
        switch (localFieldId) {
            case 0:
                return onChangeIsResultShown((ObservableBoolean) obj, fieldId);
            case 1:
                return onChangeCodeField((ObservableField) obj, fieldId);
            case 2:
                return onChangeIsFixed((ObservableBoolean) obj, fieldId);
            case 3:
                return onChangeOption10Field((ObservableField) obj, fieldId);
            case 4:
                return onChangeOption5Field((ObservableField) obj, fieldId);
            case 5:
                return onChangeAmountHint((ObservableField) obj, fieldId);
            case 6:
                return onChangeOption9Field((ObservableField) obj, fieldId);
            case 7:
                return onChangeRowVisible((ObservableBoolean) obj, fieldId);
            case 8:
                return onChangeQuantityHint((ObservableField) obj, fieldId);
            case 9:
                return onChangeValueField((ObservableField) obj, fieldId);
            case 10:
                return onChangeQuantityField((ObservableField) obj, fieldId);
            case 11:
                return onChangeCurrencyText((ObservableField) obj, fieldId);
            case 12:
                return onChangeAmountField((ObservableField) obj, fieldId);
            case 13:
                return onChangeBitmapField((ObservableField) obj, fieldId);
            case 14:
                return onChangeDetailField((ObservableField) obj, fieldId);
            case 15:
                return onChangeLabelField((ObservableField) obj, fieldId);
            case 16:
                return onChangeScrollVisible((ObservableBoolean) obj, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only the viewModel variable is handled; any other id returns false, telling the caller
        // this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel) obj);
            return true;
        }
        return false;
    }

    /**
     * Runs on each scheduled rebind: it computes every needed value into locals first, then pushes
     * them into views. Reads are null-checked throughout, so a null view model yields null texts,
     * false flags and hidden result panel, row and poster instead of an exception.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared in one step, so a change that lands while views are being
        // updated sets a fresh bit and causes a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RedPacketViewModel redPacketViewModel = this.viewModel;
        boolean isFixed;
        int scrollVisibility;
        BindingCommand amountCommand;
        String remarkLabel;
        String option6Label;
        BindingCommand option7Command;
        String inputHint;
        String option8Label;
        String actionLabel;
        String priceLabel;
        String footerLabel;
        BindingCommand panelCommand;
        String option7Label;
        BindingCommand footerCommand;
        String codeValue;
        int panelVisibility;
        int cancelVisibility;
        String option10Value;
        String option5Value;
        String option9Value;
        int confirmVisibility;
        int rowVisibility;
        String valueFieldValue;
        String quantityValue;
        String currencyValue;
        String detailValue;
        String labelValue;
        BindingCommand bodyCommand;
        String option4Label;
        String secondaryActionLabel;
        String extraLabel;
        BindingCommand iconCommand;
        String amountValue;
        String quantityHintValue;
        String titleLabel;
        BindingCommand detailCommand;
        String amountHintValue;
        BindingCommand option6Command;
        BindingCommand changeCommand;
        String option1Label;
        String changeLabel;
        Bitmap bitmap;
        BindingCommand rowCommand;
        BindingCommand actionCommand;
        BindingCommand secondaryActionCommand;
        // 0x7ffff covers bits 0 to 18. If none of them is set, every value falls to null, false or
        // 0 in the last else branch, and the setters below are skipped by their own masks.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Each per-field mask is 0x60000 plus that field's bit, so a value is read again when
            // its own observable changes, when a new view model is set, or after invalidateAll.
            // For example, if only codeField changed, dirtyFlags is 0x2; 0x2 & 0x60001 is 0, so
            // isResultShown is neither read nor registered again.
            long resultShownFlags = dirtyFlags & 0x60001L;
            if (resultShownFlags != 0L) {
                ObservableBoolean isResultShown = redPacketViewModel != null ? redPacketViewModel.isResultShown : null;
                // updateRegistration drops the listener on whatever object held index 0 before
                // when a different one arrives, and passing null just unregisters it.
                updateRegistration(0, isResultShown);
                boolean resultShown = isResultShown != null ? isResultShown.get() : false;
                if (resultShownFlags != 0L) {
                    dirtyFlags |= resultShown ? 274877906944L : 137438953472L;
                }
                // panelLayout is shown only while isResultShown is true; a missing view model or
                // field counts as false and hides it.
                panelVisibility = resultShown ? View.VISIBLE : View.GONE;
            } else {
                // Placeholder only: panelLayout's setVisibility uses the same 0x60001 mask, so
                // this 0 (View.VISIBLE) is never applied.
                panelVisibility = 0;
            }
            // These view-model members are read as plain fields without registration, so a later
            // change to them reaches the views only after another setViewModel or invalidateAll.
            // With a null view model, every one of them binds as null.
            if ((dirtyFlags & 0x60000L) != 0L && redPacketViewModel != null) {
                option1Label = redPacketViewModel.grantAmountLabel;
                secondaryActionLabel = redPacketViewModel.fixedSwitchLabel;
                option4Label = redPacketViewModel.countLabel;
                titleLabel = redPacketViewModel.headerText;
                option6Command = redPacketViewModel.showVerifyCommand;
                extraLabel = redPacketViewModel.rulesText;
                rowCommand = redPacketViewModel.toggleExpandCommand;
                amountCommand = redPacketViewModel.selectCurrency;
                changeLabel = redPacketViewModel.confirmText.get(); // the send (toggleSwitchCommand → submit); randomSwitchText is the mode switch's (tvCancel)
                iconCommand = redPacketViewModel.historyCommand;
                bodyCommand = redPacketViewModel.toggleAgreementCommand;
                secondaryActionCommand = redPacketViewModel.resetFixedCommand;
                remarkLabel = redPacketViewModel.tipText;
                option7Command = redPacketViewModel.confirmSwitchCommand;
                inputHint = redPacketViewModel.emptyAmountMessage;
                option8Label = redPacketViewModel.tipsText;
                actionLabel = redPacketViewModel.randomSwitchLabel;
                detailCommand = redPacketViewModel.showResultCommand;
                priceLabel = redPacketViewModel.quantityLabel;
                changeCommand = redPacketViewModel.toggleSwitchCommand;
                actionCommand = redPacketViewModel.resetRandomCommand;
                footerLabel = redPacketViewModel.resultCloseText;
                panelCommand = redPacketViewModel.closeResultCommand;
                footerCommand = redPacketViewModel.dismissConfirmCommand;
            } else {
                iconCommand = null;
                footerCommand = null;
                bodyCommand = null;
                option4Label = null;
                changeLabel = null;
                titleLabel = null;
                option6Command = null;
                option1Label = null;
                secondaryActionLabel = null;
                extraLabel = null;
                rowCommand = null;
                amountCommand = null;
                secondaryActionCommand = null;
                remarkLabel = null;
                option6Label = null;
                option7Command = null;
                inputHint = null;
                option8Label = null;
                actionLabel = null;
                detailCommand = null;
                priceLabel = null;
                changeCommand = null;
                actionCommand = null;
                footerLabel = null;
                panelCommand = null;
                option7Label = null;
            }
            if ((dirtyFlags & 0x60002L) != 0L) {
                // codeField is shown in inputField, the same view whose edits AmountListener
                // writes back into it.
                ObservableField<String> codeField = redPacketViewModel != null ? redPacketViewModel.codeField : null;
                updateRegistration(1, codeField);
                codeValue = codeField != null ? codeField.get() : null;
            } else {
                codeValue = null;
            }
            long fixedFlags = dirtyFlags & 0x60004L;
            if (fixedFlags != 0L) {
                ObservableBoolean isFixedField = redPacketViewModel != null ? redPacketViewModel.isFixed : null;
                updateRegistration(2, isFixedField);
                isFixed = isFixedField != null ? isFixedField.get() : false;
                if (fixedFlags != 0L) {
                    long branchFlags;
                    long extraFlag;
                    // Each outcome ORs its own set of bits into the local flags, and the style
                    // reads after this if chain test those bits, so only the values the chosen
                    // branch needs are fetched. For example, with isFixed true, bit 0x40000000
                    // makes totalAmountLabel the subtitle source; with it false, bit 0x20000000
                    // makes eachAmountLabel the source.
                    if (isFixed) {
                        branchFlags = dirtyFlags | 0x400000L | 0x4000000L | 0x10000000L | 0x40000000L | 0x100000000L | 0x400000000L;
                        extraFlag = 68719476736L;
                    } else {
                        branchFlags = dirtyFlags | 0x200000L | 0x2000000L | 0x8000000L | 0x20000000L | 0x80000000L | 0x200000000L;
                        extraFlag = 34359738368L;
                    }
                    dirtyFlags = branchFlags | extraFlag;
                }
                // For either value of isFixed exactly one of tvCancel and tvConfirm is VISIBLE and
                // the other GONE.
                cancelVisibility = isFixed ? View.GONE : View.VISIBLE;
                confirmVisibility = isFixed ? View.VISIBLE : View.GONE;
            } else {
                isFixed = false;
                // Like panelVisibility, these placeholders are never applied, because their
                // setters share the 0x60004 mask.
                cancelVisibility = 0;
                confirmVisibility = 0;
            }
            if ((dirtyFlags & 0x60008L) != 0L) {
                // The local names follow the view slots: minGrantError feeds tvOption10, nickName
                // feeds tvOption5, balanceSummary feeds etFirst's hint, and unitAbbrText feeds
                // tvOption9.
                ObservableField<String> option10Field = redPacketViewModel != null ? redPacketViewModel.minGrantError : null;
                updateRegistration(3, option10Field);
                option10Value = option10Field != null ? option10Field.get() : null;
            } else {
                option10Value = null;
            }
            if ((dirtyFlags & 0x60010L) != 0L) {
                ObservableField<String> option5Field = redPacketViewModel != null ? redPacketViewModel.nickName : null;
                updateRegistration(4, option5Field);
                option5Value = option5Field != null ? option5Field.get() : null;
            } else {
                option5Value = null;
            }
            if ((dirtyFlags & 0x60020L) != 0L) {
                ObservableField<String> amountHint = redPacketViewModel != null ? redPacketViewModel.balanceSummary : null;
                updateRegistration(5, amountHint);
                amountHintValue = amountHint != null ? amountHint.get() : null;
            } else {
                amountHintValue = null;
            }
            if ((dirtyFlags & 0x60040L) != 0L) {
                ObservableField<String> option9Field = redPacketViewModel != null ? redPacketViewModel.unitAbbrText : null;
                updateRegistration(6, option9Field);
                option9Value = option9Field != null ? option9Field.get() : null;
            } else {
                option9Value = null;
            }
            long rowFlags = dirtyFlags & 0x60080L;
            if (rowFlags != 0L) {
                ObservableBoolean rowVisible = redPacketViewModel != null ? redPacketViewModel.isExpanded : null;
                updateRegistration(7, rowVisible);
                // rowLayout shows only while isExpanded is true; a missing view model or field
                // hides it.
                boolean rowShown = rowVisible != null ? rowVisible.get() : false;
                if (rowFlags != 0L) {
                    dirtyFlags |= rowShown ? 1048576L : 524288L;
                }
                rowVisibility = rowShown ? View.VISIBLE : View.GONE;
            } else {
                rowVisibility = 0;
            }
            if ((dirtyFlags & 0x60100L) != 0L) {
                ObservableField<String> quantityHint = redPacketViewModel != null ? redPacketViewModel.grantCountHint : null;
                updateRegistration(8, quantityHint);
                quantityHintValue = quantityHint != null ? quantityHint.get() : null;
            } else {
                quantityHintValue = null;
            }
            if ((dirtyFlags & 0x60200L) != 0L) {
                // resultAmountText feeds valueText, resultCodeText feeds detailText, and
                // resultNameText feeds labelText.
                ObservableField<String> valueField = redPacketViewModel != null ? redPacketViewModel.resultAmountText : null;
                updateRegistration(9, valueField);
                valueFieldValue = valueField != null ? valueField.get() : null;
            } else {
                valueFieldValue = null;
            }
            if ((dirtyFlags & 0x60400L) != 0L) {
                // quantityField goes into etSecond and comes back through TotalListener, just as
                // amountField goes into etFirst and comes back through BalanceListener.
                ObservableField<String> quantityField = redPacketViewModel != null ? redPacketViewModel.quantityField : null;
                updateRegistration(10, quantityField);
                quantityValue = quantityField != null ? quantityField.get() : null;
            } else {
                quantityValue = null;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                ObservableField<String> currencyText = redPacketViewModel != null ? redPacketViewModel.currencyText : null;
                updateRegistration(11, currencyText);
                currencyValue = currencyText != null ? currencyText.get() : null;
            } else {
                currencyValue = null;
            }
            if ((dirtyFlags & 0x61000L) != 0L) {
                ObservableField<String> amountField = redPacketViewModel != null ? redPacketViewModel.amountField : null;
                updateRegistration(12, amountField);
                amountValue = amountField != null ? amountField.get() : null;
            } else {
                amountValue = null;
            }
            if ((dirtyFlags & 0x62000L) != 0L) {
                ObservableField<Bitmap> bitmapField = redPacketViewModel != null ? redPacketViewModel.qrBitmap : null;
                updateRegistration(13, bitmapField);
                bitmap = bitmapField != null ? bitmapField.get() : null;
            } else {
                bitmap = null;
            }
            if ((dirtyFlags & 0x64000L) != 0L) {
                ObservableField<String> detailField = redPacketViewModel != null ? redPacketViewModel.resultCodeText : null;
                updateRegistration(14, detailField);
                detailValue = detailField != null ? detailField.get() : null;
            } else {
                detailValue = null;
            }
            if ((dirtyFlags & 0x68000L) != 0L) {
                ObservableField<String> labelField = redPacketViewModel != null ? redPacketViewModel.resultNameText : null;
                updateRegistration(15, labelField);
                labelValue = labelField != null ? labelField.get() : null;
            } else {
                labelValue = null;
            }
            // This is the only mask here that includes bit 0x10000, so a change to isShareReady
            // re-reads the poster state without touching any other field.
            long scrollFlags = dirtyFlags & 0x70000L;
            if (scrollFlags != 0L) {
                ObservableBoolean scrollVisible = redPacketViewModel != null ? redPacketViewModel.isShareReady : null;
                updateRegistration(16, scrollVisible);
                // isShareReady flips on each send (an event): it refreshes the poster, which shows
                // once a send has answered (its answer held) and stays for the next send
                boolean scrollShown = scrollVisible != null && redPacketViewModel.redData != null;
                if (scrollFlags != 0L) {
                    dirtyFlags |= scrollShown ? 16777216L : 8388608L;
                }
                // The null test on scrollVisible runs first, and a non-null scrollVisible implies
                // a non-null view model, so reading redData above cannot throw.
                scrollVisibility = scrollShown ? View.VISIBLE : View.GONE;
                // the poster's lines: their templates filled once a send has answered (the sender
                // and the packet's code; the invite reward), as onRedPacketCreated fills the name
                com.callalio.app.http.api.red.RedData sent = redPacketViewModel != null ? redPacketViewModel.redData : null;
                // Both poster lines are String.format templates from the view model; with no
                // redData they are null and the views are cleared. Java ignores extra arguments to
                // format but throws when a template has more specifiers than arguments.
                option7Label = sent == null ? null : String.format(redPacketViewModel.resultShareText, redPacketViewModel.showName, sent.getRp_code());
                // The confirmLabel template receives only the invite award.
                option6Label = sent == null ? null : String.format(redPacketViewModel.confirmLabel, sent.getInvite_award());
            } else {
                scrollVisibility = 0;
                option6Label = null;
                option7Label = null;
            }
        } else {
            // No relevant bit is set: every value gets a neutral default, and every setter below
            // is then skipped by its own mask.
            rowCommand = null;
            quantityValue = null;
            amountCommand = null;
            amountValue = null;
            iconCommand = null;
            bitmap = null;
            amountHintValue = null;
            changeCommand = null;
            changeLabel = null;
            quantityHintValue = null;
            titleLabel = null;
            priceLabel = null;
            option5Value = null;
            codeValue = null;
            detailValue = null;
            labelValue = null;
            rowVisibility = 0;
            valueFieldValue = null;
            confirmVisibility = 0;
            cancelVisibility = 0;
            currencyValue = null;
            option6Command = null;
            option4Label = null;
            option1Label = null;
            extraLabel = null;
            secondaryActionLabel = null;
            bodyCommand = null;
            footerCommand = null;
            detailCommand = null;
            isFixed = false;
            option9Value = null;
            option10Value = null;
            panelVisibility = 0;
            scrollVisibility = 0;
            secondaryActionCommand = null;
            remarkLabel = null;
            option6Label = null;
            option7Command = null;
            inputHint = null;
            option8Label = null;
            actionLabel = null;
            actionCommand = null;
            footerLabel = null;
            panelCommand = null;
            option7Label = null;
        }
        // Style values are read only when the isFixed branch set a bit that needs them. For
        // example, 0x8400000 holds 0x400000 from the fixed branch and 0x8000000 from the other, so
        // redBackground is fetched in either case.
        Drawable selectedBackground = (dirtyFlags & 0x8400000L) != 0L && redPacketViewModel != null ? redPacketViewModel.redBackground : null;
        Drawable normalBackground = (dirtyFlags & 0x10200000L) != 0L && redPacketViewModel != null ? redPacketViewModel.whiteBackground : null;
        // the amount's label as the send form's binding has it (RedPacketDialogBinding): random each packet's, fixed the total
        String defaultSubtitle = (dirtyFlags & 0x20000000L) != 0L && redPacketViewModel != null ? redPacketViewModel.eachAmountLabel : null;
        // With no view model the colours stay 0, and setTextColor(0) then makes the action labels
        // fully transparent.
        int normalTextColor = (dirtyFlags & 0x402000000L) != 0L && redPacketViewModel != null ? redPacketViewModel.normalTextColor : 0;
        String fixedSubtitle = (dirtyFlags & 0x40000000L) != 0L && redPacketViewModel != null ? redPacketViewModel.totalAmountLabel : null;
        int selectedTextColor = (dirtyFlags & 0x204000000L) != 0L && redPacketViewModel != null ? redPacketViewModel.redTextColor : 0;
        // This is the same mask as the isFixed step, so the style swap below runs exactly when
        // isFixed was evaluated.
        long fixedBindingFlags = dirtyFlags & 0x60004L;
        Drawable actionBackground;
        String subtitle;
        int actionTextColor;
        Drawable secondaryBackground;
        int secondaryTextColor;
        if (fixedBindingFlags != 0L) {
            // In fixed mode the secondary action gets the selected style, otherwise the action does.
            secondaryBackground = isFixed ? selectedBackground : normalBackground;
            secondaryTextColor = isFixed ? selectedTextColor : normalTextColor;
            actionBackground = isFixed ? normalBackground : selectedBackground;
            subtitle = isFixed ? fixedSubtitle : defaultSubtitle;
            actionTextColor = isFixed ? normalTextColor : selectedTextColor;
        } else {
            actionBackground = null;
            subtitle = null;
            actionTextColor = 0;
            secondaryBackground = null;
            secondaryTextColor = 0;
        }
        // Setters use the same masks as the reads above, so each view is touched only when its
        // source changed.
        if ((dirtyFlags & 0x60020L) != 0L) {
            this.etFirst.setHint(amountHintValue);
        }
        // TextViewBindingAdapter.setText returns early when the text has not changed, so when
        // amountField echoes the user's own edit, the EditText keeps its cursor.
        if ((dirtyFlags & 0x61000L) != 0L) {
            TextViewBindingAdapter.setText(this.etFirst, amountValue);
        }
        // Watchers are attached only on a full invalidate, which the constructor requests, so each
        // view gets its listener once; setViewModel sets 0x20000 and does not attach them again.
        if ((dirtyFlags & 0x40000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, this.balanceListener);
            TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, this.totalListener);
            TextViewBindingAdapter.setTextWatcher(this.amountText, null, null, null, this.priceListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, this.amountListener);
        }
        if ((dirtyFlags & 0x60100L) != 0L) {
            this.etSecond.setHint(quantityHintValue);
        }
        if ((dirtyFlags & 0x60400L) != 0L) {
            TextViewBindingAdapter.setText(this.etSecond, quantityValue);
        }
        if ((dirtyFlags & 0x62000L) != 0L) {
            this.ivConfirm.setImageBitmap(bitmap);
        }
        // Labels and click commands are bound again only for a new view model or a full
        // invalidate. rowLayout and labelText share rowCommand, tvCancel reuses
        // secondaryActionCommand and tvConfirm reuses actionCommand, so each pair fires the same
        // command.
        if ((dirtyFlags & 0x60000L) != 0L) {
            ViewAdapter.onClickCommand(this.icon, iconCommand, false);
            TextViewBindingAdapter.setText(this.titleText, titleLabel);
            ViewAdapter.onClickCommand(this.amountText, amountCommand, false);
            TextViewBindingAdapter.setText(this.priceText, priceLabel);
            TextViewBindingAdapter.setText(this.changeText, changeLabel);
            ViewAdapter.onClickCommand(this.changeText, changeCommand, false);
            ViewAdapter.onClickCommand(this.rowLayout, rowCommand, false);
            ViewAdapter.onClickCommand(this.labelText, rowCommand, false);
            ViewAdapter.onClickCommand(this.detailText, detailCommand, false);
            ViewAdapter.onClickCommand(this.panelLayout, panelCommand, false);
            TextViewBindingAdapter.setText(this.footerText, footerLabel);
            ViewAdapter.onClickCommand(this.footerText, footerCommand, false);
            ViewAdapter.onClickCommand(this.bodyLayout, bodyCommand, false);
            TextViewBindingAdapter.setText(this.remarkText, remarkLabel);
            TextViewBindingAdapter.setText(this.actionText, actionLabel);
            // actionText and secondaryActionText pass true as the adapter's third argument, where
            // every other view passes false, so their clicks take the adapter's other mode even
            // though tvConfirm and tvCancel share the same commands.
            ViewAdapter.onClickCommand(this.actionText, actionCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(this.secondaryActionText, secondaryActionLabel);
            ViewAdapter.onClickCommand(this.secondaryActionText, secondaryActionCommand, ViewDataBinding.safeUnbox(Boolean.TRUE));
            TextViewBindingAdapter.setText(this.extraText, extraLabel);
            this.inputField.setHint(inputHint);
            ViewAdapter.onClickCommand(this.tvCancel, secondaryActionCommand, false);
            ViewAdapter.onClickCommand(this.tvConfirm, actionCommand, false);
            TextViewBindingAdapter.setText(this.tvOption1, option1Label);
            TextViewBindingAdapter.setText(this.tvOption4, option4Label);
            ViewAdapter.onClickCommand(this.tvOption6, option6Command, false);
            ViewAdapter.onClickCommand(this.tvOption7, option7Command, false);
            TextViewBindingAdapter.setText(this.tvOption8, option8Label);
        }
        if ((dirtyFlags & 0x60800L) != 0L) {
            // amountText shows currencyText, and its watcher then reports that text back through
            // PriceListener.
            TextViewBindingAdapter.setText(this.amountText, currencyValue);
        }
        // Fixed mode gives secondaryActionText the redBackground and redTextColor pair and
        // actionText the white background and normal colour; non-fixed mode does the reverse.
        if (fixedBindingFlags != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            ViewBindingAdapter.setBackground(this.actionText, actionBackground);
            this.actionText.setTextColor(actionTextColor);
            ViewBindingAdapter.setBackground(this.secondaryActionText, secondaryBackground);
            this.secondaryActionText.setTextColor(secondaryTextColor);
            this.tvCancel.setVisibility(cancelVisibility);
            this.tvConfirm.setVisibility(confirmVisibility);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueFieldValue);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            // Uses isExpanded's own mask, so collapsing the row does not rebind any other view.
            this.rowLayout.setVisibility(rowVisibility);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, labelValue);
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detailValue);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            this.panelLayout.setVisibility(panelVisibility);
        }
        // tvOption6 and tvOption7 get their texts here but their click commands in the 0x60000
        // block, so a poster refresh leaves those commands alone.
        if ((dirtyFlags & 0x70000L) != 0L) {
            this.scrollView.setVisibility(scrollVisibility);
            TextViewBindingAdapter.setText(this.tvOption6, option6Label);
            TextViewBindingAdapter.setText(this.tvOption7, option7Label);
        }
        if ((dirtyFlags & 0x60002L) != 0L) {
            // Writing inputField's text triggers AmountListener, which stores the same text back
            // into codeField.
            TextViewBindingAdapter.setText(this.inputField, codeValue);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvOption5, option5Value);
        }
        if ((dirtyFlags & 0x60040L) != 0L) {
            TextViewBindingAdapter.setText(this.tvOption9, option9Value);
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            TextViewBindingAdapter.setText(this.tvOption10, option10Value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is pending, including the -1 the constructor stores before
            // invalidateAll replaces it.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, leaving only bit 0x40000. Every
            // per-field mask includes that bit, so the next pass re-reads every value, registers
            // every field again and attaches the watchers.
            this.dirtyFlags = 262144L;
        }
        requestRebind();
    }

    public void setViewModel(RedPacketViewModel redPacketViewModel) {
        // The field is written outside the lock; bit 0x20000 is then set so that every value is
        // re-read from the new model on the next pass.
        this.viewModel = redPacketViewModel;
        synchronized (this) {
            this.dirtyFlags |= 131072;
        }
        // Lets observers of this binding learn of the change; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    private CoinDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 17 passed here is the number of observable slots, matching the field ids 0 to 16
        // used by onFieldChange and updateRegistration.
        super(bindingComponent, view, 17, (EditText) bindings[13], (EditText) bindings[15], (ImageView) bindings[40], (ImageView) bindings[30], (LinearLayout) bindings[34], (LinearLayout) bindings[38], (RelativeLayout) bindings[39], (TextView) bindings[36], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[37], (TextView) bindings[41], (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[32], (TextView) bindings[27], (TextView) bindings[22], (TextView) bindings[26], (TextView) bindings[2], (View) bindings[33], (WheelView) bindings[35]);
        this.balanceListener = new BalanceListener();
        this.totalListener = new TotalListener();
        this.priceListener = new PriceListener();
        this.amountListener = new AmountListener();
        // -1 marks every bit dirty, but invalidateAll at the end replaces it with 0x40000 before
        // any bind runs.
        this.dirtyFlags = -1L;
        // Clears the tag mapBindings used to find each bound view, leaving the tag free for other
        // use.
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.ivConfirm.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.amountText = (TextView) bindings[11];
        this.amountText.setTag(null);
        this.subtitleText = (TextView) bindings[12];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[14];
        this.priceText.setTag(null);
        this.valueText = (TextView) bindings[16];
        this.valueText.setTag(null);
        this.changeText = (TextView) bindings[17];
        this.changeText.setTag(null);
        this.rowLayout = (RelativeLayout) bindings[18];
        this.rowLayout.setTag(null);
        this.labelText = (TextView) bindings[19];
        this.labelText.setTag(null);
        this.detailText = (TextView) bindings[20];
        this.detailText.setTag(null);
        this.panelLayout = (RelativeLayout) bindings[21];
        this.panelLayout.setTag(null);
        this.footerText = (TextView) bindings[23];
        this.footerText.setTag(null);
        this.scrollView = (ScrollView) bindings[24];
        this.scrollView.setTag(null);
        this.bodyLayout = (RelativeLayout) bindings[25];
        this.bodyLayout.setTag(null);
        this.remarkText = (TextView) bindings[31];
        this.remarkText.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
        this.secondaryActionText = (TextView) bindings[5];
        this.secondaryActionText.setTag(null);
        this.extraText = (TextView) bindings[8];
        this.extraText.setTag(null);
        this.inputField = (EditText) bindings[9];
        this.inputField.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvOption1.setTag(null);
        this.tvOption4.setTag(null);
        this.tvOption5.setTag(null);
        this.tvOption6.setTag(null);
        this.tvOption7.setTag(null);
        this.tvOption8.setTag(null);
        this.tvOption9.setTag(null);
        this.tvOption10.setTag(null);
        // Links the root view back to this binding.
        setRootTag(view);
        // Requests the first bind, which also attaches the four text watchers.
        invalidateAll();
    }
}
