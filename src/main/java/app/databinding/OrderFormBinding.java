/*
 * Keeps an order form's views in step with an OtcPlaceOrderViewModel. It watches thirty-six
 * observable properties of the view model and copies their values into the text, hints,
 * visibility, enabled state, colour and end drawable of the form's views. It also attaches seven
 * commands as click handlers. A reported change only sets a bit in the shared mDirtyFlags word;
 * executeBindings later snapshots and clears those bits and refreshes just the views whose bits
 * were set. Two inverse listeners carry typed text from the two edit fields back into amountInput
 * and moneyInput. The constructor ends with invalidateAll, so the first pass fills every view and
 * installs the text watchers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import app.otc.OtcPlaceOrderViewModel;

/**
 * Holds the view references that TitleCodeBaseBinding does not keep, and owns the dirty-flag
 * bookkeeping. The viewModel field it reads and writes is inherited from the base class, and most
 * views reach the base class through the constructor.
 */
public class OrderFormBinding extends TitleCodeBaseBinding {

    /**
     * No included layouts are merged into this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding tag to a slot in the bindings array, so
     * mapBindings can still place them. These take slots 35 to 39, after the tagged views that
     * fill slots 0 to 34.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot here must stay below the array size 40 given to mapBindings and must match the
        // index the constructor reads. For example, slot 35 becomes the last View argument of
        // super and slot 39 the first LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_right, 35);
        sViewsWithIds.put(R.id.ll_icon, 36);
        sViewsWithIds.put(R.id.rl_amount, 37);
        sViewsWithIds.put(R.id.rl_edti, 38);
        sViewsWithIds.put(R.id.ll_btn, 39);
    }

    /**
     * Taken from slot 33. Its text, enabled state and click command are all set in
     * executeBindings.
     */
    @NonNull
    private final AlphaTextView submitButton;

    /**
     * Taken from slot 2. It receives only a click command, emptyCommand, and no displayed value.
     */
    @NonNull
    private final ConstraintLayout constraintRoot;

    /**
     * Taken from slot 1. Clicking it runs refreshCommand, the same command attached to ivEye.
     */
    @NonNull
    private final RelativeLayout amountLayout;

    /**
     * Root view from slot 0. It is kept so its binding tag can be cleared, and nothing is bound to
     * it.
     */
    @NonNull
    private final ScrollView scrollView;

    /**
     * Taken from slot 25. Its text follows payableText.
     */
    @NonNull
    private final TextView buyLabelText;

    /**
     * Taken from slot 30. Its text follows amountInfoText.
     */
    @NonNull
    private final TextView sellLabelText;

    /**
     * Taken from slot 32. It shows cancelButtonText and runs timeoutCommand when clicked.
     */
    @NonNull
    private final TextView totalText;
    // Two-way binding: writes the text of etPrimary back into the view model.
    private InverseBindingListener amountCallback = new InverseBindingListener() {
        // Runs after each edit of etPrimary, through the watcher installed in executeBindings. The
        // text goes into amountInput, which is observed at local id 26, so the set marks bit
        // 0x4000000 and the next pass offers the same text back to etPrimary.
        // TextViewBindingAdapter.setText skips that write when the content is unchanged, so there
        // is no loop.
        @Override
        public void onChange() {
            // Reads the field's current content as a String at the moment of the edit.
            String amountValue = TextViewBindingAdapter.getTextString(etPrimary);
            // The view model is read fresh on every edit, so a later setViewModel redirects the
            // writes without reinstalling the watcher. With no view model, or no amountInput
            // field, the edit is simply not stored.
            OtcPlaceOrderViewModel viewModel = OrderFormBinding.this.viewModel;
            if (((viewModel != null) ? true : false)) {
                ObservableField<String> amountInput = viewModel.amountInput;
                if (((amountInput != null) ? true : false)) {
                    amountInput.set(amountValue);
                }
            }
        }
    };
    // Two-way binding: writes the text of etSecondary back into the view model.
    private InverseBindingListener priceCallback = new InverseBindingListener() {
        // Follows the same path as amountCallback, for etSecondary. The edit is stored in
        // moneyInput, which is local id 15, so bit 0x8000 is set and the next pass offers the text
        // back to etSecondary.
        @Override
        public void onChange() {
            String priceValue = TextViewBindingAdapter.getTextString(etSecondary);
            OtcPlaceOrderViewModel viewModel = OrderFormBinding.this.viewModel;
            if (((viewModel != null) ? true : false)) {
                ObservableField<String> moneyInputField = viewModel.moneyInput;
                if (((moneyInputField != null) ? true : false)) {
                    moneyInputField.set(priceValue);
                }
            }
        }
    };

    /**
     * Holds one bit per reason to refresh, always read and written under synchronized(this). Bits
     * 0 to 35 (0x1 to 0x800000000) match local field ids 0 to 35, bit 36 (0x1000000000) marks a
     * new view model, and bit 37 (0x2000000000) marks a full refresh. The starting value -1L marks
     * everything pending until the constructor's invalidateAll narrows it to bit 37, which every
     * refresh block tests anyway.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree under root and fills a 40-slot array. Tagged views go in
     * by their tag index and the views listed in sViewsWithIds go in by id; the private
     * constructor then unpacks the array.
     */
    public OrderFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    /**
     * Slot indexes here, in sViewsWithIds and in the layout tags must agree. A view in the wrong
     * slot either fails its cast or binds the wrong widget.
     */
    private OrderFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 36 is the number of observable local fields the base class tracks, ids 0 to 35. It
        // matches the cases of onFieldChange and the indexes passed to updateRegistration, so
        // watching another property means raising this count as well.
        super(bindingComponent, root, 36
                , (ClearEditText) bindings[23]
                , (ClearEditText) bindings[28]
                , (ImageView) bindings[8]
                , (ImageView) bindings[3]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[36]
                , (RelativeLayout) bindings[37]
                , (RelativeLayout) bindings[38]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[17]
                , (TextView) bindings[14]
                , (TextView) bindings[27]
                , (TextView) bindings[5]
                , (TextView) bindings[34]
                , (TextView) bindings[26]
                , (TextView) bindings[29]
                , (TextView) bindings[31]
                , (TextView) bindings[7]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[4]
                , (View) bindings[6]
                , (View) bindings[35]
        );
        // Clears the binding tags that mapBindings used to locate each view, once the view has
        // been found.
        this.etPrimary.setTag(null);
        this.etSecondary.setTag(null);
        this.ivClear.setTag(null);
        this.ivEye.setTag(null);
        this.ivScan.setTag(null);
        // Fields declared in this class can only be assigned after super returns, so they are
        // filled from their slots here.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.amountLayout = (RelativeLayout) bindings[1];
        this.amountLayout.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[2];
        this.constraintRoot.setTag(null);
        this.buyLabelText = (TextView) bindings[25];
        this.buyLabelText.setTag(null);
        this.sellLabelText = (TextView) bindings[30];
        this.sellLabelText.setTag(null);
        this.totalText = (TextView) bindings[32];
        this.totalText.setTag(null);
        this.submitButton = (AlphaTextView) bindings[33];
        this.submitButton.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvValue1.setTag(null);
        this.tvValue2.setTag(null);
        this.tvUnit.setTag(null);
        this.tvMessage.setTag(null);
        this.tvHint.setTag(null);
        this.tvStatus.setTag(null);
        this.tvCount.setTag(null);
        this.tvTime.setTag(null);
        this.tvLink.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvCancel.setTag(null);
        this.tvHelp.setTag(null);
        this.tvNote.setTag(null);
        this.tvPrice.setTag(null);
        this.tvAmount.setTag(null);
        this.tvFee.setTag(null);
        this.tvTotal.setTag(null);
        this.tvBalance.setTag(null);
        this.vDividerTop.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks bit 37 and schedules a pass. The first refresh therefore fills every view and
        // installs the two text watchers, which only a full refresh does.
        invalidateAll();
    }

    /**
     * Forces a complete refresh. Assigning bit 37, rather than OR-ing it in, loses nothing because
     * every refresh mask in executeBindings contains it; for example, 0x3000000004 guards the hint
     * of etPrimary.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000000000L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes in a row share one pass.
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including bits set by onFieldChange since the last pass. The
     * lock keeps the read consistent with writers on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted, and its value is cast to OtcPlaceOrderViewModel, so a value
     * of another type throws ClassCastException. Any other id leaves the binding unchanged and
     * returns false, which tells the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((OtcPlaceOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 36, which every value block tests, so all properties are read again from the new
     * object and each updateRegistration moves its listener from the old observable to the new
     * one. Passing null resets the views to their defaults. The text watchers are not reinstalled,
     * because their block tests bit 37 alone, but they read the view model on every edit anyway.
     */
    public void setViewModel(@Nullable OtcPlaceOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000000000L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding learn that the
        // variable changed.
        notifyPropertyChanged(15);
        // Schedules executeBindings rather than binding at once, as invalidateAll does.
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered observable reports a change. localFieldId is the
     * index that was passed to updateRegistration for that observable, so case n casts to the type
     * registered at index n. Returning true tells the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 35 map one to one onto handlers. Any other id falls through and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVoAmountLabel((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVoOrderLimitText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeVoAmountHint((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeVoPlaceholderText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeVoHasInvalidOrders((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeVoUsdtBuyState((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeVoAdvancedState((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeVoCompleteRate((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeVoConfirmEnabled((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeVoAdPrice((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeVoSendTime((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeVoSideColor((ObservableInt) object, fieldId);
            case 12:
                return onChangeVoSideText((ObservableField<String>) object, fieldId);
            case 13:
                return onChangeVoAdAmountText((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeVoConfirmText((ObservableField<String>) object, fieldId);
            case 15:
                return onChangeVoMoneyInput((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeVoNickname((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeVoAmountValue((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeVoAdNum((ObservableField<String>) object, fieldId);
            case 19:
                return onChangeVoMaxText((ObservableField<String>) object, fieldId);
            case 20:
                return onChangeVoAmountInfoText((ObservableField<String>) object, fieldId);
            case 21:
                return onChangeVoLegalCurrencyMark((ObservableField<String>) object, fieldId);
            case 22:
                return onChangeVoAdCurrencyMark((ObservableField<String>) object, fieldId);
            case 23:
                return onChangeVoPayableText((ObservableField<String>) object, fieldId);
            case 24:
                return onChangeVoAdPriceText((ObservableField<String>) object, fieldId);
            case 25:
                return onChangeVoAvailableText((ObservableField<String>) object, fieldId);
            case 26:
                return onChangeVoAmountInput((ObservableField<String>) object, fieldId);
            case 27:
                return onChangeVoAppealText((ObservableField<String>) object, fieldId);
            case 28:
                return onChangeVoCertifiedState((ObservableBoolean) object, fieldId);
            case 29:
                return onChangeVoUserNick((ObservableField<String>) object, fieldId);
            case 30:
                return onChangeVoCountText((ObservableField<String>) object, fieldId);
            case 31:
                return onChangeVoCompleteRateText((ObservableField<String>) object, fieldId);
            case 32:
                return onChangeVoMaxAmountText((ObservableField<String>) object, fieldId);
            case 33:
                return onChangeVoScanVisible((ObservableBoolean) object, fieldId);
            case 34:
                return onChangeVoCancelButtonText((ObservableField<String>) object, fieldId);
            case 35:
                return onChangeVoTimeoutText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below follows one pattern. fieldId 0 means the whole observable changed, which
     * is what ObservableField, ObservableBoolean and ObservableInt report on set, so the handler
     * ORs in bit 1 << localFieldId and returns true; any other fieldId is ignored. Here local id 0
     * sets 0x1, which the mask 0x3000000001 tests before refreshing tvValue1.
     */
    private boolean onChangeVoAmountLabel(ObservableField<String> VoAmountLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 sets bit 0x2, tested by the mask 0x3000000002 that refreshes tvMessage.
     */
    private boolean onChangeVoOrderLimitText(ObservableField<String> VoOrderLimitText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 sets bit 0x4, which refreshes the hint of etPrimary.
     */
    private boolean onChangeVoAmountHint(ObservableField<String> VoAmountHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 sets bit 0x8, which refreshes the text of tvUnit.
     */
    private boolean onChangeVoPlaceholderText(ObservableField<String> VoPlaceholderText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 sets bit 0x10. The next pass then decides whether tvStatus shows its end
     * drawable.
     */
    private boolean onChangeVoHasInvalidOrders(ObservableBoolean VoHasInvalidOrders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 sets bit 0x20, which drives the visibility of tvUnit.
     */
    private boolean onChangeVoUsdtBuyState(ObservableBoolean VoUsdtBuyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 sets bit 0x40, which drives the visibility of ivClear.
     */
    private boolean onChangeVoAdvancedState(ObservableBoolean VoAdvancedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 sets bit 0x80, which refreshes tvAmount.
     */
    private boolean onChangeVoCompleteRate(ObservableField<String> VoCompleteRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 sets bit 0x100, which refreshes the enabled state of submitButton.
     */
    private boolean onChangeVoConfirmEnabled(ObservableBoolean VoConfirmEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 sets bit 0x200, which refreshes tvNote.
     */
    private boolean onChangeVoAdPrice(ObservableField<String> VoAdPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 sets bit 0x400, which refreshes tvTotal.
     */
    private boolean onChangeVoSendTime(ObservableField<String> VoSendTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 sets bit 0x800, which refreshes the text colour of tvBalance.
     */
    private boolean onChangeVoSideColor(ObservableInt VoSideColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12 sets bit 0x1000, which refreshes the text of tvStatus.
     */
    private boolean onChangeVoSideText(ObservableField<String> VoSideText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13 sets bit 0x2000, which refreshes tvSubmit.
     */
    private boolean onChangeVoAdAmountText(ObservableField<String> VoAdAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14 sets bit 0x4000, which refreshes tvPrice.
     */
    private boolean onChangeVoConfirmText(ObservableField<String> VoConfirmText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15 sets bit 0x8000. This also happens when priceCallback stores typed text, so the
     * next pass offers that text back to etSecondary.
     */
    private boolean onChangeVoMoneyInput(ObservableField<String> VoMoneyInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16 sets bit 0x10000, which refreshes tvHelp.
     */
    private boolean onChangeVoNickname(ObservableField<String> VoNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 17 sets bit 0x20000, which refreshes the hint of etSecondary.
     */
    private boolean onChangeVoAmountValue(ObservableField<String> VoAmountValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 18 sets bit 0x40000, which refreshes tvCancel.
     */
    private boolean onChangeVoAdNum(ObservableField<String> VoAdNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19 sets bit 0x80000, which refreshes tvFee.
     */
    private boolean onChangeVoMaxText(ObservableField<String> VoMaxText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20 sets bit 0x100000, which refreshes sellLabelText.
     */
    private boolean onChangeVoAmountInfoText(ObservableField<String> VoAmountInfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21 sets bit 0x200000, which refreshes tvTime.
     */
    private boolean onChangeVoLegalCurrencyMark(ObservableField<String> VoLegalCurrencyMark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22 sets bit 0x400000, which refreshes tvLink.
     */
    private boolean onChangeVoAdCurrencyMark(ObservableField<String> VoAdCurrencyMark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 23 sets bit 0x800000, which refreshes buyLabelText.
     */
    private boolean onChangeVoPayableText(ObservableField<String> VoPayableText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 24 sets bit 0x1000000, which refreshes tvLabel1.
     */
    private boolean onChangeVoAdPriceText(ObservableField<String> VoAdPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 25 sets bit 0x2000000, which refreshes both tvSubtitle and tvHint.
     */
    private boolean onChangeVoAvailableText(ObservableField<String> VoAvailableText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 26 sets bit 0x4000000. This also happens when amountCallback stores typed text, so
     * the next pass offers it back to etPrimary.
     */
    private boolean onChangeVoAmountInput(ObservableField<String> VoAmountInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 27 sets bit 0x8000000, which refreshes tvTitle.
     */
    private boolean onChangeVoAppealText(ObservableField<String> VoAppealText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 28 sets bit 0x10000000, which drives the visibility of vDividerTop.
     */
    private boolean onChangeVoCertifiedState(ObservableBoolean VoCertifiedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 29 sets bit 0x20000000, which refreshes tvValue2.
     */
    private boolean onChangeVoUserNick(ObservableField<String> VoUserNick, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 30 sets bit 0x40000000, which refreshes tvCount.
     */
    private boolean onChangeVoCountText(ObservableField<String> VoCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 31 sets bit 0x80000000, which refreshes tvLabel2. The L suffix matters here: as an
     * int this value is negative and would sign-extend into every upper bit when OR-ed into the
     * long.
     */
    private boolean onChangeVoCompleteRateText(ObservableField<String> VoCompleteRateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 32 sets bit 0x100000000, which refreshes the text of submitButton. From here on the
     * bits lie above bit 31, so only a long can hold them.
     */
    private boolean onChangeVoMaxAmountText(ObservableField<String> VoMaxAmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 33 sets bit 0x200000000, which drives the visibility of ivScan.
     */
    private boolean onChangeVoScanVisible(ObservableBoolean VoScanVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 34 sets bit 0x400000000, which refreshes the text of totalText.
     */
    private boolean onChangeVoCancelButtonText(ObservableField<String> VoCancelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 35 sets bit 0x800000000, which refreshes the text of tvBalance. It is the last id
     * below the view-model bit 0x1000000000.
     */
    private boolean onChangeVoTimeoutText(ObservableField<String> VoTimeoutText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each bit group set in the snapshot, it reads the current
     * observable from the view model, re-registers the listener at the matching local id and keeps
     * the value in a local. Then it writes each local into its views under the same mask. Because
     * both phases use identical masks, a view is written only when its value was read in this
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change reported while this pass runs
        // sets a fresh bit and schedules another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        OtcPlaceOrderViewModel viewModel = this.viewModel;
        // These defaults apply when the view model or an observable is null: null text, false for
        // enabled, and 0 for the colour. The visibility ints start at 0, which is View.VISIBLE,
        // but each is applied only after its own block has recomputed it as VISIBLE or GONE.
        Drawable statusDrawable = null;
        int unitVisibility = 0;
        String orderLimitTextGet = null;
        String placeholderTextGet = null;
        String completeRateGet = null;
        BindingCommand emptyCommand = null;
        BindingCommand showDialogCommand = null;
        BindingCommand refreshCommand = null;
        BindingCommand maxAmountCommand = null;
        String adPriceGet = null;
        String sendTimeGet = null;
        int sideColorGet = 0;
        String sideTextGet = null;
        String adAmountTextGet = null;
        String confirmTextGet = null;
        String moneyInputGet = null;
        String nicknameGet = null;
        String amountValueGet = null;
        String adNumGet = null;
        String maxTextGet = null;
        String amountInfoTextGet = null;
        String legalCurrencyMarkGet = null;
        String adCurrencyMarkGet = null;
        String payableTextGet = null;
        String adPriceTextGet = null;
        String appealTextGet = null;
        String amountLabelGet = null;
        int certifiedVisibility = 0;
        String countTextGet = null;
        String userNickGet = null;
        String timeoutTextGet = null;
        String cancelButtonTextGet = null;
        boolean confirmEnabledGet = false;
        BindingCommand moneyCommand = null;
        String amountInputGet = null;
        String maxAmountTextGet = null;
        int advancedVisibility = 0;
        BindingCommand cancelCommand = null;
        String amountHintGet = null;
        BindingCommand confirmCommand = null;
        String completeRateTextGet = null;
        int scanVisibility = 0;
        String availableTextGet = null;

        // 0x3fffffffff covers bits 0 to 37. When none of them is set, no value is read, and every
        // view block below is skipped too, since each of its masks lies inside this range.
        if ((dirtyFlags & 0x3fffffffffL) != 0) {
            // Each mask pairs one property bit with bits 36 and 37; for example, 0x3000000001 is
            // 0x2000000000 | 0x1000000000 | 0x1. The property is therefore read when it changed,
            // when the view model was replaced, or on a full refresh.
            if ((dirtyFlags & 0x3000000001L) != 0) {
                ObservableField<String> voAmountLabel;
                if (viewModel != null) {
                    voAmountLabel = viewModel.amountLabel;
                } else {
                    voAmountLabel = null;
                }
                // Moves the listener at id 0 from whatever observable it watched before to this
                // one, or to nothing when this is null. Without this step, changes to a new view
                // model's field would never reach onFieldChange.
                updateRegistration(0, voAmountLabel);
                if (voAmountLabel != null) {
                    amountLabelGet = voAmountLabel.get();
                }
            }
            if ((dirtyFlags & 0x3000000002L) != 0) {
                ObservableField<String> voOrderLimitText;
                if (viewModel != null) {
                    voOrderLimitText = viewModel.orderLimitText;
                } else {
                    voOrderLimitText = null;
                }
                updateRegistration(1, voOrderLimitText);
                if (voOrderLimitText != null) {
                    orderLimitTextGet = voOrderLimitText.get();
                }
            }
            if ((dirtyFlags & 0x3000000004L) != 0) {
                ObservableField<String> voAmountHint;
                if (viewModel != null) {
                    // The hint for etPrimary comes from inWinAppealText, registered at id 2.
                    voAmountHint = viewModel.inWinAppealText;
                } else {
                    voAmountHint = null;
                }
                updateRegistration(2, voAmountHint);
                if (voAmountHint != null) {
                    amountHintGet = voAmountHint.get();
                }
            }
            if ((dirtyFlags & 0x3000000008L) != 0) {
                ObservableField<String> voPlaceholderText;
                if (viewModel != null) {
                    voPlaceholderText = viewModel.placeholderText;
                } else {
                    voPlaceholderText = null;
                }
                updateRegistration(3, voPlaceholderText);
                if (voPlaceholderText != null) {
                    placeholderTextGet = voPlaceholderText.get();
                }
            }
            if ((dirtyFlags & 0x3000000010L) != 0) {
                ObservableBoolean voHasInvalidOrders;
                if (viewModel != null) {
                    voHasInvalidOrders = viewModel.hasInvalidOrders;
                } else {
                    voHasInvalidOrders = null;
                }
                updateRegistration(4, voHasInvalidOrders);
                boolean voHasInvalidOrdersGet = false;
                if (voHasInvalidOrders != null) {
                    voHasInvalidOrdersGet = voHasInvalidOrders.get();
                }
                // Records the chosen branch in the local copy of the flags, using bits above the
                // refresh range: 0x8000000000 for true and 0x4000000000 for false. Nothing is
                // written back to mDirtyFlags.
                if ((dirtyFlags & 0x3000000010L) != 0) {
                    if (voHasInvalidOrdersGet) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // When the flag is false, or there is no view model, statusDrawable stays null,
                // and the later setDrawableEnd removes any end drawable from tvStatus.
                if (voHasInvalidOrdersGet) {
                    statusDrawable = AppCompatResources.getDrawable(this.tvStatus.getContext(), R.drawable.icon_draw_ques);
                }
            }
            if ((dirtyFlags & 0x3000000020L) != 0) {
                ObservableBoolean voUsdtBuyState;
                if (viewModel != null) {
                    voUsdtBuyState = viewModel.usdtBuyState;
                } else {
                    voUsdtBuyState = null;
                }
                updateRegistration(5, voUsdtBuyState);
                boolean voUsdtBuyStateGet = false;
                if (voUsdtBuyState != null) {
                    voUsdtBuyStateGet = voUsdtBuyState.get();
                }
                if ((dirtyFlags & 0x3000000020L) != 0) {
                    if (voUsdtBuyStateGet) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                // When usdtBuyState is true, tvUnit becomes View.VISIBLE. When it is false, or
                // there is no view model, tvUnit becomes View.GONE and takes no layout space.
                unitVisibility = voUsdtBuyStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3000000040L) != 0) {
                ObservableBoolean voAdvancedState;
                if (viewModel != null) {
                    voAdvancedState = viewModel.advancedState;
                } else {
                    voAdvancedState = null;
                }
                updateRegistration(6, voAdvancedState);
                boolean voAdvancedStateGet = false;
                if (voAdvancedState != null) {
                    voAdvancedStateGet = voAdvancedState.get();
                }
                if ((dirtyFlags & 0x3000000040L) != 0) {
                    if (voAdvancedStateGet) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                // ivClear follows advancedState by the same rule: VISIBLE when true, otherwise
                // GONE.
                advancedVisibility = voAdvancedStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3000000080L) != 0) {
                ObservableField<String> voCompleteRate;
                if (viewModel != null) {
                    voCompleteRate = viewModel.completeRate;
                } else {
                    voCompleteRate = null;
                }
                updateRegistration(7, voCompleteRate);
                if (voCompleteRate != null) {
                    completeRateGet = voCompleteRate.get();
                }
            }
            if ((dirtyFlags & 0x3000000100L) != 0) {
                ObservableBoolean voConfirmEnabled;
                if (viewModel != null) {
                    voConfirmEnabled = viewModel.confirmEnabled;
                } else {
                    voConfirmEnabled = null;
                }
                updateRegistration(8, voConfirmEnabled);
                if (voConfirmEnabled != null) {
                    confirmEnabledGet = voConfirmEnabled.get();
                }
            }
            // Commands are plain fields, not observables, so they get no registration. They are
            // read only when the view model is replaced or on a full refresh. With no view model
            // all seven stay null, and null is handed to each click binding.
            if ((dirtyFlags & 0x3000000000L) != 0) {
                if (viewModel != null) {
                    showDialogCommand = viewModel.showDialogCommand;

                    emptyCommand = viewModel.emptyCommand;

                    cancelCommand = viewModel.timeoutCommand;

                    confirmCommand = viewModel.toggleCommand;

                    maxAmountCommand = viewModel.maxAmountCommand;

                    refreshCommand = viewModel.refreshCommand;

                    moneyCommand = viewModel.moneyCommand;
                }
            }
            if ((dirtyFlags & 0x3000000200L) != 0) {
                ObservableField<String> voAdPrice;
                if (viewModel != null) {
                    voAdPrice = viewModel.adPrice;
                } else {
                    voAdPrice = null;
                }
                updateRegistration(9, voAdPrice);
                if (voAdPrice != null) {
                    adPriceGet = voAdPrice.get();
                }
            }
            if ((dirtyFlags & 0x3000000400L) != 0) {
                ObservableField<String> voSendTime;
                if (viewModel != null) {
                    voSendTime = viewModel.sendTime;
                } else {
                    voSendTime = null;
                }
                updateRegistration(10, voSendTime);
                if (voSendTime != null) {
                    sendTimeGet = voSendTime.get();
                }
            }
            if ((dirtyFlags & 0x3000000800L) != 0) {
                ObservableInt voSideColor;
                if (viewModel != null) {
                    voSideColor = viewModel.sideColor;
                } else {
                    voSideColor = null;
                }
                updateRegistration(11, voSideColor);
                if (voSideColor != null) {
                    sideColorGet = voSideColor.get();
                }
            }
            if ((dirtyFlags & 0x3000001000L) != 0) {
                ObservableField<String> voSideText;
                if (viewModel != null) {
                    voSideText = viewModel.sideText;
                } else {
                    voSideText = null;
                }
                updateRegistration(12, voSideText);
                if (voSideText != null) {
                    sideTextGet = voSideText.get();
                }
            }
            if ((dirtyFlags & 0x3000002000L) != 0) {
                ObservableField<String> voAdAmountText;
                if (viewModel != null) {
                    voAdAmountText = viewModel.adAmountText;
                } else {
                    voAdAmountText = null;
                }
                updateRegistration(13, voAdAmountText);
                if (voAdAmountText != null) {
                    adAmountTextGet = voAdAmountText.get();
                }
            }
            if ((dirtyFlags & 0x3000004000L) != 0) {
                ObservableField<String> voConfirmText;
                if (viewModel != null) {
                    voConfirmText = viewModel.confirmText;
                } else {
                    voConfirmText = null;
                }
                updateRegistration(14, voConfirmText);
                if (voConfirmText != null) {
                    confirmTextGet = voConfirmText.get();
                }
            }
            if ((dirtyFlags & 0x3000008000L) != 0) {
                ObservableField<String> voMoneyInput;
                if (viewModel != null) {
                    voMoneyInput = viewModel.moneyInput;
                } else {
                    voMoneyInput = null;
                }
                updateRegistration(15, voMoneyInput);
                if (voMoneyInput != null) {
                    moneyInputGet = voMoneyInput.get();
                }
            }
            if ((dirtyFlags & 0x3000010000L) != 0) {
                ObservableField<String> voNickname;
                if (viewModel != null) {
                    voNickname = viewModel.nickname;
                } else {
                    voNickname = null;
                }
                updateRegistration(16, voNickname);
                if (voNickname != null) {
                    nicknameGet = voNickname.get();
                }
            }
            if ((dirtyFlags & 0x3000020000L) != 0) {
                ObservableField<String> voAmountValue;
                if (viewModel != null) {
                    voAmountValue = viewModel.amountValue;
                } else {
                    voAmountValue = null;
                }
                updateRegistration(17, voAmountValue);
                if (voAmountValue != null) {
                    amountValueGet = voAmountValue.get();
                }
            }
            if ((dirtyFlags & 0x3000040000L) != 0) {
                ObservableField<String> voAdNum;
                if (viewModel != null) {
                    voAdNum = viewModel.adNum;
                } else {
                    voAdNum = null;
                }
                updateRegistration(18, voAdNum);
                if (voAdNum != null) {
                    adNumGet = voAdNum.get();
                }
            }
            if ((dirtyFlags & 0x3000080000L) != 0) {
                ObservableField<String> voMaxText;
                if (viewModel != null) {
                    voMaxText = viewModel.maxText;
                } else {
                    voMaxText = null;
                }
                updateRegistration(19, voMaxText);
                if (voMaxText != null) {
                    maxTextGet = voMaxText.get();
                }
            }
            if ((dirtyFlags & 0x3000100000L) != 0) {
                ObservableField<String> voAmountInfoText;
                if (viewModel != null) {
                    voAmountInfoText = viewModel.amountInfoText;
                } else {
                    voAmountInfoText = null;
                }
                updateRegistration(20, voAmountInfoText);
                if (voAmountInfoText != null) {
                    amountInfoTextGet = voAmountInfoText.get();
                }
            }
            if ((dirtyFlags & 0x3000200000L) != 0) {
                ObservableField<String> voLegalCurrencyMark;
                if (viewModel != null) {
                    voLegalCurrencyMark = viewModel.legalCurrencyMark;
                } else {
                    voLegalCurrencyMark = null;
                }
                updateRegistration(21, voLegalCurrencyMark);
                if (voLegalCurrencyMark != null) {
                    legalCurrencyMarkGet = voLegalCurrencyMark.get();
                }
            }
            if ((dirtyFlags & 0x3000400000L) != 0) {
                ObservableField<String> voAdCurrencyMark;
                if (viewModel != null) {
                    voAdCurrencyMark = viewModel.adCurrencyMark;
                } else {
                    voAdCurrencyMark = null;
                }
                updateRegistration(22, voAdCurrencyMark);
                if (voAdCurrencyMark != null) {
                    adCurrencyMarkGet = voAdCurrencyMark.get();
                }
            }
            if ((dirtyFlags & 0x3000800000L) != 0) {
                ObservableField<String> voPayableText;
                if (viewModel != null) {
                    voPayableText = viewModel.payableText;
                } else {
                    voPayableText = null;
                }
                updateRegistration(23, voPayableText);
                if (voPayableText != null) {
                    payableTextGet = voPayableText.get();
                }
            }
            if ((dirtyFlags & 0x3001000000L) != 0) {
                ObservableField<String> voAdPriceText;
                if (viewModel != null) {
                    voAdPriceText = viewModel.adPriceText;
                } else {
                    voAdPriceText = null;
                }
                updateRegistration(24, voAdPriceText);
                if (voAdPriceText != null) {
                    adPriceTextGet = voAdPriceText.get();
                }
            }
            if ((dirtyFlags & 0x3002000000L) != 0) {
                ObservableField<String> voAvailableText;
                if (viewModel != null) {
                    voAvailableText = viewModel.availableText;
                } else {
                    voAvailableText = null;
                }
                updateRegistration(25, voAvailableText);
                if (voAvailableText != null) {
                    availableTextGet = voAvailableText.get();
                }
            }
            if ((dirtyFlags & 0x3004000000L) != 0) {
                ObservableField<String> voAmountInput;
                if (viewModel != null) {
                    voAmountInput = viewModel.amountInput;
                } else {
                    voAmountInput = null;
                }
                updateRegistration(26, voAmountInput);
                if (voAmountInput != null) {
                    amountInputGet = voAmountInput.get();
                }
            }
            if ((dirtyFlags & 0x3008000000L) != 0) {
                ObservableField<String> voAppealText;
                if (viewModel != null) {
                    voAppealText = viewModel.appealText;
                } else {
                    voAppealText = null;
                }
                updateRegistration(27, voAppealText);
                if (voAppealText != null) {
                    appealTextGet = voAppealText.get();
                }
            }
            if ((dirtyFlags & 0x3010000000L) != 0) {
                ObservableBoolean voCertifiedState;
                if (viewModel != null) {
                    voCertifiedState = viewModel.certifiedState;
                } else {
                    voCertifiedState = null;
                }
                updateRegistration(28, voCertifiedState);
                boolean voCertifiedStateGet = false;
                if (voCertifiedState != null) {
                    voCertifiedStateGet = voCertifiedState.get();
                }
                if ((dirtyFlags & 0x3010000000L) != 0) {
                    if (voCertifiedStateGet) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                certifiedVisibility = voCertifiedStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3020000000L) != 0) {
                ObservableField<String> voUserNick;
                if (viewModel != null) {
                    voUserNick = viewModel.userNick;
                } else {
                    voUserNick = null;
                }
                updateRegistration(29, voUserNick);
                if (voUserNick != null) {
                    userNickGet = voUserNick.get();
                }
            }
            if ((dirtyFlags & 0x3040000000L) != 0) {
                ObservableField<String> voCountText;
                if (viewModel != null) {
                    // tvCount reads thirtyDayStatsText, registered at id 30.
                    voCountText = viewModel.thirtyDayStatsText;
                } else {
                    voCountText = null;
                }
                updateRegistration(30, voCountText);
                if (voCountText != null) {
                    countTextGet = voCountText.get();
                }
            }
            if ((dirtyFlags & 0x3080000000L) != 0) {
                ObservableField<String> voCompleteRateText;
                if (viewModel != null) {
                    // tvLabel2 reads avgPayTimeText at id 31, and the text of submitButton comes
                    // from avgReleaseTimeText at id 32.
                    voCompleteRateText = viewModel.avgPayTimeText;
                } else {
                    voCompleteRateText = null;
                }
                updateRegistration(31, voCompleteRateText);
                if (voCompleteRateText != null) {
                    completeRateTextGet = voCompleteRateText.get();
                }
            }
            if ((dirtyFlags & 0x3100000000L) != 0) {
                ObservableField<String> voMaxAmountText;
                if (viewModel != null) {
                    voMaxAmountText = viewModel.avgReleaseTimeText;
                } else {
                    voMaxAmountText = null;
                }
                updateRegistration(32, voMaxAmountText);
                if (voMaxAmountText != null) {
                    maxAmountTextGet = voMaxAmountText.get();
                }
            }
            if ((dirtyFlags & 0x3200000000L) != 0) {
                ObservableBoolean voScanVisible;
                if (viewModel != null) {
                    // ivScan visibility follows onlineState, registered at id 33.
                    voScanVisible = viewModel.onlineState;
                } else {
                    voScanVisible = null;
                }
                updateRegistration(33, voScanVisible);
                boolean voScanVisibleGet = false;
                if (voScanVisible != null) {
                    voScanVisibleGet = voScanVisible.get();
                }
                if ((dirtyFlags & 0x3200000000L) != 0) {
                    if (voScanVisibleGet) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                scanVisibility = voScanVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x3400000000L) != 0) {
                ObservableField<String> voCancelButtonText;
                if (viewModel != null) {
                    voCancelButtonText = viewModel.cancelButtonText;
                } else {
                    voCancelButtonText = null;
                }
                updateRegistration(34, voCancelButtonText);
                if (voCancelButtonText != null) {
                    cancelButtonTextGet = voCancelButtonText.get();
                }
            }
            if ((dirtyFlags & 0x3800000000L) != 0) {
                ObservableField<String> voTimeoutText;
                if (viewModel != null) {
                    // tvBalance text comes from payTime, registered at id 35.
                    voTimeoutText = viewModel.payTime;
                } else {
                    voTimeoutText = null;
                }
                updateRegistration(35, voTimeoutText);
                if (voTimeoutText != null) {
                    timeoutTextGet = voTimeoutText.get();
                }
            }
        }
        // Second phase. Each block repeats the mask used when its value was read, so a view is
        // touched only when its source changed, the view model was replaced, or a full refresh was
        // requested.
        if ((dirtyFlags & 0x3000000004L) != 0) {
            this.etPrimary.setHint(amountHintGet);
        }
        // setText from TextViewBindingAdapter leaves the field alone when the content is
        // unchanged. This stops the value just typed and stored by amountCallback from being set
        // into etPrimary again.
        if ((dirtyFlags & 0x3004000000L) != 0) {
            TextViewBindingAdapter.setText(this.etPrimary, amountInputGet);
        }
        // Only bit 37 installs the watchers, so they are attached on each full refresh. After
        // that, every edit of etPrimary or etSecondary calls the matching inverse listener; the
        // three null arguments leave the before, on and after hooks unset.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPrimary, null, null, null, amountCallback);
            TextViewBindingAdapter.setTextWatcher(this.etSecondary, null, null, null, priceCallback);
        }
        if ((dirtyFlags & 0x3000020000L) != 0) {
            this.etSecondary.setHint(amountValueGet);
        }
        if ((dirtyFlags & 0x3000008000L) != 0) {
            // The same echo rule as for etPrimary applies here, for the moneyInput value written
            // by priceCallback.
            TextViewBindingAdapter.setText(this.etSecondary, moneyInputGet);
        }
        if ((dirtyFlags & 0x3000000040L) != 0) {
            this.ivClear.setVisibility(advancedVisibility);
        }
        // All click commands are rebound together. refreshCommand goes to both ivEye and
        // amountLayout, timeoutCommand to totalText, toggleCommand to submitButton, and
        // moneyCommand and maxAmountCommand to tvSubtitle and tvHint.
        if ((dirtyFlags & 0x3000000000L) != 0) {
            ViewAdapter.onClickCommand(this.ivEye, refreshCommand, false);
            ViewAdapter.onClickCommand(this.amountLayout, refreshCommand, false);
            ViewAdapter.onClickCommand(this.constraintRoot, emptyCommand, false);
            ViewAdapter.onClickCommand(this.totalText, cancelCommand, false);
            ViewAdapter.onClickCommand(this.submitButton, confirmCommand, false);
            ViewAdapter.onClickCommand(this.tvSubtitle, moneyCommand, false);
            ViewAdapter.onClickCommand(this.tvHint, maxAmountCommand, false);
            ViewAdapter.onClickCommand(this.tvStatus, showDialogCommand, false);
        }
        if ((dirtyFlags & 0x3200000000L) != 0) {
            this.ivScan.setVisibility(scanVisibility);
        }
        if ((dirtyFlags & 0x3000800000L) != 0) {
            TextViewBindingAdapter.setText(this.buyLabelText, payableTextGet);
        }
        if ((dirtyFlags & 0x3000100000L) != 0) {
            TextViewBindingAdapter.setText(this.sellLabelText, amountInfoTextGet);
        }
        if ((dirtyFlags & 0x3400000000L) != 0) {
            // totalText shows cancelButtonText, while its click runs the timeoutCommand bound
            // above.
            TextViewBindingAdapter.setText(this.totalText, cancelButtonTextGet);
        }
        if ((dirtyFlags & 0x3000000100L) != 0) {
            // The button is disabled when confirmEnabled is false or missing, since
            // confirmEnabledGet starts as false.
            this.submitButton.setEnabled(confirmEnabledGet);
        }
        if ((dirtyFlags & 0x3100000000L) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, maxAmountTextGet);
        }
        if ((dirtyFlags & 0x3008000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, appealTextGet);
        }
        if ((dirtyFlags & 0x3002000000L) != 0) {
            // tvSubtitle and tvHint show the same availableText value, and each also carries its
            // own click command from the block above.
            TextViewBindingAdapter.setText(this.tvSubtitle, availableTextGet);
            TextViewBindingAdapter.setText(this.tvHint, availableTextGet);
        }
        if ((dirtyFlags & 0x3001000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel1, adPriceTextGet);
        }
        if ((dirtyFlags & 0x3080000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLabel2, completeRateTextGet);
        }
        if ((dirtyFlags & 0x3000000001L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue1, amountLabelGet);
        }
        if ((dirtyFlags & 0x3020000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue2, userNickGet);
        }
        if ((dirtyFlags & 0x3000000008L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, placeholderTextGet);
        }
        if ((dirtyFlags & 0x3000000020L) != 0) {
            // tvUnit gets its text from bit 3 and its visibility from bit 5, each in a separate
            // block, so either can change without the other.
            this.tvUnit.setVisibility(unitVisibility);
        }
        if ((dirtyFlags & 0x3000000002L) != 0) {
            TextViewBindingAdapter.setText(this.tvMessage, orderLimitTextGet);
        }
        if ((dirtyFlags & 0x3000000010L) != 0) {
            // Passing null removes the end drawable, as happens when hasInvalidOrders is false or
            // missing.
            TextViewBindingAdapter.setDrawableEnd(this.tvStatus, statusDrawable);
        }
        if ((dirtyFlags & 0x3000001000L) != 0) {
            // The text of tvStatus is independent of its drawable and follows sideText from bit
            // 12.
            TextViewBindingAdapter.setText(this.tvStatus, sideTextGet);
        }
        if ((dirtyFlags & 0x3040000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, countTextGet);
        }
        if ((dirtyFlags & 0x3000200000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, legalCurrencyMarkGet);
        }
        if ((dirtyFlags & 0x3000400000L) != 0) {
            TextViewBindingAdapter.setText(this.tvLink, adCurrencyMarkGet);
        }
        if ((dirtyFlags & 0x3000002000L) != 0) {
            TextViewBindingAdapter.setText(this.tvSubmit, adAmountTextGet);
        }
        if ((dirtyFlags & 0x3000040000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCancel, adNumGet);
        }
        if ((dirtyFlags & 0x3000010000L) != 0) {
            TextViewBindingAdapter.setText(this.tvHelp, nicknameGet);
        }
        if ((dirtyFlags & 0x3000000200L) != 0) {
            TextViewBindingAdapter.setText(this.tvNote, adPriceGet);
        }
        if ((dirtyFlags & 0x3000004000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPrice, confirmTextGet);
        }
        if ((dirtyFlags & 0x3000000080L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, completeRateGet);
        }
        if ((dirtyFlags & 0x3000080000L) != 0) {
            TextViewBindingAdapter.setText(this.tvFee, maxTextGet);
        }
        if ((dirtyFlags & 0x3000000400L) != 0) {
            TextViewBindingAdapter.setText(this.tvTotal, sendTimeGet);
        }
        if ((dirtyFlags & 0x3800000000L) != 0) {
            TextViewBindingAdapter.setText(this.tvBalance, timeoutTextGet);
        }
        if ((dirtyFlags & 0x3000000800L) != 0) {
            // sideColor is used directly as a colour value, not a resource id. Its default 0 is a
            // fully transparent colour, so with no view model the text of tvBalance becomes
            // invisible.
            this.tvBalance.setTextColor(sideColorGet);
        }
        if ((dirtyFlags & 0x3010000000L) != 0) {
            // vDividerTop is shown only while certifiedState is true. Otherwise it is GONE.
            this.vDividerTop.setVisibility(certifiedVisibility);
        }
    }
}
