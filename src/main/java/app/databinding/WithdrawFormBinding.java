/*
 * Binds a twelve-view form to an EpayTransferViewModel in both directions. Sixteen observable
 * fields of the model are registered in slots 0 to 15, each owning one dirtyFlags bit from 0x1 to
 * 0x8000. Bit 0x10000 marks a replaced model and 0x20000 a full invalidation, and executeBindings
 * refreshes a view when its slot bit or one of those two is set. Edits in the three input fields
 * flow back through three InverseBindingListeners into the model's amount, account and
 * repeatAccount fields, whose change callbacks then schedule another pass. The epayMode flag
 * drives the visibility of six views and picks which model int becomes the price input's
 * background.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.EpayTransferViewModel;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearNormalEditText;
import com.callalio.app.BR;

public class WithdrawFormBinding extends SingleViewModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * With no id-mapped views, every entry of the 12-slot array comes from a binding tag.
     */
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS = null;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x20000. The bits above
     * 0x20000 are added only to the local copy inside executeBindings and are never stored here.
     */
    private long dirtyFlags = -1L;

    /**
     * The watcher last added to the three inputs. It is kept so the next pass can remove it before
     * adding the new one; losing it would leave the old watcher firing alongside the new one.
     */
    @Nullable
    private TextWatcher boundTextWatcher;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ClearNormalEditText amountInput;
    @NonNull
    private final AlphaTextView submitButton;
    @NonNull
    private final TextView feeText;
    @NonNull
    private final TextView balanceText;
    @NonNull
    private final TextView unitText;
    @NonNull
    private final ClearNormalEditText priceInput;
    @NonNull
    private final TextView maxText;
    @NonNull
    private final TextView minText;
    @NonNull
    private final ClearNormalEditText totalInput;
    @NonNull
    private final TextView hintText;

    public WithdrawFormBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 12, INCLUDES, SPARSE_VIEW_IDS));
    }

    private WithdrawFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 16 is the number of observable slots, matching the sixteen cases of onFieldChange.
        super(bindingComponent, view, 16);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        // Array indices follow the binding tags, not field order: the amount input is slot 10 and
        // the submit button is slot 11.
        amountInput = (ClearNormalEditText) bindings[10];
        amountInput.setTag(null);
        submitButton = (AlphaTextView) bindings[11];
        submitButton.setTag(null);
        feeText = (TextView) bindings[2];
        feeText.setTag(null);
        balanceText = (TextView) bindings[3];
        balanceText.setTag(null);
        unitText = (TextView) bindings[4];
        unitText.setTag(null);
        priceInput = (ClearNormalEditText) bindings[5];
        priceInput.setTag(null);
        maxText = (TextView) bindings[6];
        maxText.setTag(null);
        minText = (TextView) bindings[7];
        minText.setTag(null);
        totalInput = (ClearNormalEditText) bindings[8];
        totalInput.setTag(null);
        hintText = (TextView) bindings[9];
        hintText.setTag(null);
        setRootTag(view);
        // Schedules the first full bind, which is also the pass that attaches the inverse
        // listeners.
        invalidateAll();
    }

    /**
     * Slots map to model fields as follows: 0 repeatAccountHint, 1 amount, 2 accountHint, 3
     * submitEnabled, 4 repeatAccount, 5 assetHint, 6 epayMode, 7 balanceText, 8
     * repeatAccountLabel, 9 account, 10 receivingAccountLabel, 11 amountHint, 12 maxLabel, 13
     * amountInfo, 14 assetName, 15 confirmText. The casts are unchecked, so the type registered in
     * each slot by executeBindings must match the case here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMHint((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeEText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeJHint((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSubmitEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeMText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeDText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeHText((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeLText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeJText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeNText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeEHint((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeKText((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeIText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeGText((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeFText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Every onChange handler below follows one pattern. fieldId 0, the whole-value change reported
     * by set, ORs in the bit 1 shifted left by the slot number (slot 0 gives 0x1, slot 15 gives
     * 0x8000) and returns true so a rebind is scheduled. Other ids return false.
     */
    private boolean onChangeMHint(ObservableField<String> mHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEText(ObservableField<String> eText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeJHint(ObservableField<String> jHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes just the submit button's enabled state.
     */
    private boolean onChangeSubmitEnabled(ObservableBoolean submitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMText(ObservableField<String> mText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDText(ObservableField<String> dText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 has the widest effect of the slot bits: it reruns the visibility of six views and
     * the price input's background choice.
     */
    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHText(ObservableField<String> hText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLText(ObservableField<String> lText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeJText(ObservableField<String> jText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNText(ObservableField<String> nText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEHint(ObservableField<String> eHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeKText(ObservableField<String> kText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIText(ObservableField<String> iText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGText(ObservableField<String> gText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 refreshes the submit button's text.
     */
    private boolean onChangeFText(ObservableField<String> fText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((EpayTransferViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x10000, which every group mask in executeBindings includes, so each view is refreshed
     * from the new model and each slot is re-registered against it. A null model clears texts,
     * commands and the watcher and hides the epayMode views. It does not set 0x20000, so the
     * inverse listeners are not reinstalled; they read viewModel when an edit happens and so
     * follow the swap.
     */
    public void setViewModel(@Nullable EpayTransferViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String mHint = null;
        String eText = null;
        String jHint = null;
        boolean submitEnabled = false;
        boolean visible = false;
        String mText = null;
        String dText = null;
        String hText = null;
        String lText = null;
        String jText = null;
        String nText = null;
        String eHint = null;
        String kText = null;
        String iText = null;
        String gText = null;
        String fText = null;
        TextWatcher textWatcher = null;
        BindingCommand maxClick = null;
        BindingCommand backCommand = null;
        int visibility = 0;
        BindingCommand tvSearchFocusableObservable = null;

        // Taking the snapshot and clearing the mask in one locked step means a change made while
        // views are being written sets a new bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        EpayTransferViewModel viewModel = this.viewModel;

        // 0x3FFFF covers all eighteen stored bits. Each inner test ORs one slot bit with 0x30000,
        // so a single field change re-reads only that field. For example, an edit to account sets
        // 0x200, which hits 0x30200 and no other group.
        if ((dirtyFlags & 0x3FFFFL) != 0L) {
            if ((dirtyFlags & 0x30001L) != 0L) {
                ObservableField<String> hint = viewModel != null ? viewModel.repeatAccountHint : null;
                // updateRegistration moves slot 0's listener onto the current model's field, or
                // drops it when the model or the field is null. The same holds for each slot
                // below.
                updateRegistration(0, hint);
                if (hint != null) {
                    mHint = hint.get();
                }
            }

            // Commands and the amount watcher are plain fields rather than observables, so they
            // are re-read only when the model is replaced or everything is invalidated. With a
            // null model they stay null, which clears the click handlers and removes the watcher.
            if ((dirtyFlags & 0x30000L) != 0L && viewModel != null) {
                maxClick = viewModel.maxClick;
                textWatcher = viewModel.amountWatcher;
                tvSearchFocusableObservable = viewModel.toggleConfirmClick;
                backCommand = viewModel.assetClick;
            }

            if ((dirtyFlags & 0x30002L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.amount : null;
                updateRegistration(1, text);
                if (text != null) {
                    eText = text.get();
                }
            }

            if ((dirtyFlags & 0x30004L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.accountHint : null;
                updateRegistration(2, text);
                if (text != null) {
                    jHint = text.get();
                }
            }

            if ((dirtyFlags & 0x30008L) != 0L) {
                ObservableBoolean enabled = viewModel != null ? viewModel.submitEnabled : null;
                updateRegistration(3, enabled);
                if (enabled != null) {
                    submitEnabled = enabled.get();
                }
            }

            if ((dirtyFlags & 0x30010L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.repeatAccount : null;
                updateRegistration(4, text);
                if (text != null) {
                    mText = text.get();
                }
            }

            if ((dirtyFlags & 0x30020L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.assetHint : null;
                updateRegistration(5, text);
                if (text != null) {
                    dText = text.get();
                }
            }

            if ((dirtyFlags & 0x30040L) != 0L) {
                ObservableBoolean obs = viewModel != null ? viewModel.epayMode : null;
                updateRegistration(6, obs);
                if (obs != null) {
                    visible = obs.get();
                }

                // 0x80000 is set when epayMode is true and 0x40000 when it is false or missing;
                // they tell the code below which of the two ints the background needs. They live
                // in the local copy, so they steer only this pass.
                if ((dirtyFlags & 0x30040L) != 0L) {
                    if (visible) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    }
                }

                // epayMode true shows the six dependent views; false, or a null model or field,
                // hides them with GONE.
                visibility = visible ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x30080L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.balanceText : null;
                updateRegistration(7, text);
                if (text != null) {
                    hText = text.get();
                }
            }

            if ((dirtyFlags & 0x30100L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.repeatAccountLabel : null;
                updateRegistration(8, text);
                if (text != null) {
                    lText = text.get();
                }
            }

            if ((dirtyFlags & 0x30200L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.account : null;
                updateRegistration(9, text);
                if (text != null) {
                    jText = text.get();
                }
            }

            if ((dirtyFlags & 0x30400L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.receivingAccountLabel : null;
                updateRegistration(10, text);
                if (text != null) {
                    nText = text.get();
                }
            }

            if ((dirtyFlags & 0x30800L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.amountHint : null;
                updateRegistration(11, text);
                if (text != null) {
                    eHint = text.get();
                }
            }

            if ((dirtyFlags & 0x31000L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.maxLabel : null;
                updateRegistration(12, text);
                if (text != null) {
                    kText = text.get();
                }
            }

            if ((dirtyFlags & 0x32000L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.amountInfo : null;
                updateRegistration(13, text);
                if (text != null) {
                    iText = text.get();
                }
            }

            if ((dirtyFlags & 0x34000L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.assetName : null;
                updateRegistration(14, text);
                if (text != null) {
                    gText = text.get();
                }
            }

            if ((dirtyFlags & 0x38000L) != 0L) {
                ObservableField<String> text = viewModel != null ? viewModel.confirmText : null;
                updateRegistration(15, text);
                if (text != null) {
                    fText = text.get();
                }
            }
        }

        int priceInputAlignment = 0;

        if ((dirtyFlags & 0x80000L) != 0L) {
            priceInputAlignment = (viewModel != null ? viewModel.spacingSmall : 0);
        }

        int hiddenPriceInputAlignment = 0;

        if ((dirtyFlags & 0x40000L) != 0L) {
            hiddenPriceInputAlignment = (viewModel != null ? viewModel.spacingLarge : 0);
        }

        int targetPriceInputAlignment = 0;

        // For example, with epayMode true bit 0x80000 was set above, so spacingSmall is picked;
        // with it false, spacingLarge is picked. When the model is null, both reads fall back to
        // 0.
        if ((dirtyFlags & 0x30040L) != 0L) {
            targetPriceInputAlignment = visible ? priceInputAlignment : hiddenPriceInputAlignment;
        }

        if ((dirtyFlags & 0x30020L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, dText);
        }

        if ((dirtyFlags & 0x30800L) != 0L) {
            this.amountInput.setHint(eHint);
        }

        if ((dirtyFlags & 0x30002L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the view already shows the same
            // text. That stops a loop between this write and firstWatcher after a user edit.
            TextViewBindingAdapter.setText(this.amountInput, eText);
        }

        if ((dirtyFlags & 0x30040L) != 0L) {
            this.amountInput.setVisibility(visibility);
            this.unitText.setVisibility(visibility);
            // Converters.convertColorToDrawable wraps the chosen int in a ColorDrawable, so the
            // value is applied as a color for the price input's background.
            ViewBindingAdapter.setBackground(this.priceInput, androidx.databinding.adapters.Converters.convertColorToDrawable(targetPriceInputAlignment));
            this.maxText.setVisibility(visibility);
            this.minText.setVisibility(visibility);
            this.totalInput.setVisibility(visibility);
            this.hintText.setVisibility(visibility);
        }

        if ((dirtyFlags & 0x30000L) != 0L) {
            // The same watcher goes onto all three inputs; each rebind that has 0x30000 set
            // replaces the previously added one.
            if (boundTextWatcher != null) {
                this.amountInput.removeTextChangedListener(boundTextWatcher);
                this.priceInput.removeTextChangedListener(boundTextWatcher);
                this.totalInput.removeTextChangedListener(boundTextWatcher);
            }
            boundTextWatcher = textWatcher;
            if (textWatcher != null) {
                this.amountInput.addTextChangedListener(textWatcher);
                this.priceInput.addTextChangedListener(textWatcher);
                this.totalInput.addTextChangedListener(textWatcher);
            }
            // toggleConfirmClick goes on the submit button, assetClick on feeText and maxClick on
            // maxText.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.submitButton, tvSearchFocusableObservable, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.feeText, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.maxText, maxClick, false);
        }

        // Among the methods here, only invalidateAll sets 0x20000, so the inverse listeners are
        // installed on the first bind and after later invalidations but not by setViewModel.
        // TextViewBindingAdapter.setTextWatcher tracks these apart from boundTextWatcher, so both
        // the model's watcher and the inverse listener run on each edit.
        if ((dirtyFlags & 0x20000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, firstWatcher);
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, secondWatcher);
            TextViewBindingAdapter.setTextWatcher(this.totalInput, null, null, null, thirdWatcher);
        }

        if ((dirtyFlags & 0x30008L) != 0L) {
            // submitEnabled defaults to false, so a missing model or field disables the button.
            this.submitButton.setEnabled(submitEnabled);
        }

        if ((dirtyFlags & 0x38000L) != 0L) {
            TextViewBindingAdapter.setText(this.submitButton, fText);
        }

        if ((dirtyFlags & 0x34000L) != 0L) {
            TextViewBindingAdapter.setText(this.feeText, gText);
        }

        if ((dirtyFlags & 0x30080L) != 0L) {
            TextViewBindingAdapter.setText(this.balanceText, hText);
        }

        if ((dirtyFlags & 0x32000L) != 0L) {
            TextViewBindingAdapter.setText(this.unitText, iText);
        }

        if ((dirtyFlags & 0x30004L) != 0L) {
            this.priceInput.setHint(jHint);
        }

        if ((dirtyFlags & 0x30200L) != 0L) {
            TextViewBindingAdapter.setText(this.priceInput, jText);
        }

        if ((dirtyFlags & 0x31000L) != 0L) {
            TextViewBindingAdapter.setText(this.maxText, kText);
        }

        if ((dirtyFlags & 0x30100L) != 0L) {
            TextViewBindingAdapter.setText(this.minText, lText);
        }

        if ((dirtyFlags & 0x30001L) != 0L) {
            // Each input takes its hint and its text from different slots; totalInput, for
            // instance, gets its hint from repeatAccountHint (slot 0) and its text from
            // repeatAccount (slot 4). Either one can refresh without the other.
            this.totalInput.setHint(mHint);
        }

        if ((dirtyFlags & 0x30010L) != 0L) {
            TextViewBindingAdapter.setText(this.totalInput, mText);
        }

        if ((dirtyFlags & 0x30400L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, nText);
        }
    }

    // INVERSE BINDING EVENT
    private InverseBindingListener firstWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the amount input's current text into viewModel.amount; with no model or a
            // null field the edit is not stored. Setting amount fires slot 1, bit 0x2, which
            // rebinds amountInput with text it already shows.
            String beforeContent = TextViewBindingAdapter.getTextString(amountInput);
            EpayTransferViewModel viewModel = WithdrawFormBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> secondCode = viewModel.amount;
                if (secondCode != null) {
                    secondCode.set(beforeContent);
                }
            }
        }
    };
    private InverseBindingListener secondWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the price input, into viewModel.account (slot 9, bit 0x200).
            String beforeContent = TextViewBindingAdapter.getTextString(priceInput);
            EpayTransferViewModel viewModel = WithdrawFormBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> secondCode = viewModel.account;
                if (secondCode != null) {
                    secondCode.set(beforeContent);
                }
            }
        }
    };
    private InverseBindingListener thirdWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the total input, into viewModel.repeatAccount (slot 4, bit 0x10).
            String beforeContent = TextViewBindingAdapter.getTextString(totalInput);
            EpayTransferViewModel viewModel = WithdrawFormBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> secondCode = viewModel.repeatAccount;
                if (secondCode != null) {
                    secondCode.set(beforeContent);
                }
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        // True while any bit, including one set during a rebind, is still pending.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20000 outright is enough: it is in every group mask, and it also gates
            // the installation of the inverse listeners.
            dirtyFlags = 0x20000L;
        }
        requestRebind();
    }
}
