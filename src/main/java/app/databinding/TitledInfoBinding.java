/*
 * Binds a purchase form's views to a TorteVoPurchaseViewModel: plain commands and labels are
 * copied when a view model is set, while seventeen observables (local ids 0 to 16) are watched so
 * each change redraws only the views that depend on it. Observable callbacks, setViewModel and
 * invalidateAll only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the lock, reads the values they cover, then writes the views. Bit n for
 * n from 0 to 16 marks local field n, 0x20000 a new view model and 0x40000 a full refresh, so
 * every block mask, such as 0x60001, includes both.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.tortevo.TorteVoPurchaseViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * The view fields written here (submitButton, errorIconView and the rest) and the viewModel field
 * are not declared in this class, so they come from BaseDataBinding; only rootLayout and titleView
 * are held here.
 */
public class TitledInfoBinding extends BaseDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for the includes argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no binding expressions to their slots, 27 to 31, in the 32-slot
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 27);
        sViewsWithIds.put(R.id.rl_title, 28);
        sViewsWithIds.put(R.id.v_blue, 29);
        sViewsWithIds.put(R.id.cl_info, 30);
        sViewsWithIds.put(R.id.v_line, 31);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 23 of the mapped array. It shows the view model's labelTitle and runs resetCommand on
     * click, both set only when the view model or everything is refreshed.
     */
    @NonNull
    private final TextView titleView;
    // Inverse Binding Event Handlers: pushes edits of the amount input back to the view model
    private InverseBindingListener textCallback = new InverseBindingListener() {
        // Runs when the user edits errorIconView; the watcher is attached only during a full
        // refresh. The view model is read at edit time, so the callback follows whichever model is
        // current.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(errorIconView);
            TorteVoPurchaseViewModel viewModel = TitledInfoBinding.this.viewModel;
            // A null view model or a null purchaseAmount drops the edit without error. Otherwise
            // the set() fires onStringChanged15, marking 0x8000, so the next pass writes the same
            // text back through TextViewBindingAdapter.setText.
            if ((viewModel != null)) {
                ObservableField<String> purchaseAmountText = viewModel.purchaseAmount;
                if ((purchaseAmountText != null)) {
                    purchaseAmountText.set(textString);
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Works in two phases: first reads every value whose bits are dirty, then writes only the
     * views whose masks match. Commands and plain strings are read under 0x60000 alone, so an
     * observable change never refreshes them.
     */
    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local; every read below checks it for null, so with no view model all
        // texts become null and all booleans false.
        TorteVoPurchaseViewModel viewModel2 = this.viewModel;
        BindingCommand viewModelFillMaxColor = null;
        BindingCommand viewModelThousandColor = null;
        String viewModelLabelText = null;
        BindingCommand viewModelSelectColor = null;
        String viewModelHeaderTitle = null;
        String viewModelTransferText = null;
        String viewModelHelperText = null;
        BindingCommand viewModelAutoRenewColor = null;
        BindingCommand viewModelMinAmountColor = null;
        String viewModelHintText = null;
        String viewModelSubmitText = null;
        BindingCommand viewModelRetryColor = null;
        BindingCommand viewModelHelperLabelColor = null;
        BindingCommand viewModelTipColor = null;
        BindingCommand viewModelOtcColor = null;
        String viewModelErrorIconText = null;
        BindingCommand viewModelRechargeColor = null;
        String viewModelFillMaxText = null;
        BindingCommand viewModelHeaderTitleColor = null;
        BindingCommand viewModelSubmitColor = null;
        String viewModelCurrencyMarkText = null;
        String viewModelErrorText = null;
        String viewModelAmountHint = null;
        String viewModelLabelNoteText = null;
        Drawable autoRenewDrawable = null;
        String viewModelAvailableBalanceText = null;
        String viewModelMinAmountText = null;
        String viewModelFundNameText = null;
        String viewModelHelperLabelText = null;
        String viewModelThousandText = null;
        boolean viewModelAgreeChecked = false;
        int errorVisibility = 0;
        int hiddenOnErrorVisibility = 0;
        String viewModelTitleText = null;
        boolean viewModelCanSubmit = false;
        Drawable submitBackgroundDrawable = null;
        int fixedModeVisibility = 0;
        String viewModelAmountText = null;
        String viewModelErrorDetailText = null;
        // 0x7ffff covers bits 0 to 18, all the bits that callers can set; higher bits are only
        // ever set in the local copy during this pass.
        if ((0x7ffffL & dirtyFlags) != 0) {
            // These fields are not observable, so they are reread only on a new view model or a
            // full refresh. With a null view model every command and label stays null.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel2 != null) {
                viewModelFillMaxColor = viewModel2.fillMaxCommand;
                viewModelThousandColor = viewModel2.fillThousandCommand;
                viewModelLabelText = viewModel2.labelFundIntro;
                viewModelSelectColor = viewModel2.toggleSelectCommand;
                viewModelHeaderTitle = viewModel2.labelTitle;
                viewModelTransferText = viewModel2.paymentLabel;
                viewModelHelperText = viewModel2.labelHint2;
                viewModelAutoRenewColor = viewModel2.toggleAgreementCommand;
                viewModelMinAmountColor = viewModel2.fillMinCommand;
                viewModelHintText = viewModel2.labelHint1;
                viewModelSubmitText = viewModel2.labelTitle; // the button reads Subscribe
                viewModelRetryColor = viewModel2.retryCommand;
                viewModelHelperLabelColor = viewModel2.fillTenCommand;
                viewModelTipColor = viewModel2.toggleFirstPanelCommand;
                viewModelOtcColor = viewModel2.openOtcCommand;
                viewModelErrorIconText = viewModel2.fundTip;
                viewModelRechargeColor = viewModel2.openRechargeCommand;
                viewModelFillMaxText = viewModel2.maxLabel;
                viewModelHeaderTitleColor = viewModel2.resetCommand;
                viewModelSubmitColor = viewModel2.submitPurchaseCommand;
            }
            // updateRegistration ties local id 0 to this observable so its later set() calls come
            // back through onFieldChange with id 0. Passing null when there is no view model drops
            // the earlier registration. For example, a currencyMark change sets only 0x1, so just
            // this read and the currencyMarkView write run.
            if ((dirtyFlags & 0x60001L) != 0) {
                ObservableField<String> currencyMarkLiveData = viewModel2 != null ? viewModel2.currencyMark : null;
                updateRegistration(0, currencyMarkLiveData);
                if (currencyMarkLiveData != null) {
                    viewModelCurrencyMarkText = currencyMarkLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                ObservableField<String> errorTextLiveData = viewModel2 != null ? viewModel2.errorText : null;
                updateRegistration(1, errorTextLiveData);
                if (errorTextLiveData != null) {
                    viewModelErrorText = errorTextLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                ObservableField<String> amountHintLiveData = viewModel2 != null ? viewModel2.tipText : null;
                updateRegistration(2, amountHintLiveData);
                if (amountHintLiveData != null) {
                    viewModelAmountHint = amountHintLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                ObservableField<String> labelNoteLiveData = viewModel2 != null ? viewModel2.extraTip : null;
                updateRegistration(3, labelNoteLiveData);
                if (labelNoteLiveData != null) {
                    viewModelLabelNoteText = labelNoteLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                // Local id 4 is the auto-renew switch; false, including no view model, selects the
                // off icon.
                ObservableBoolean viewModelAutoRenew = viewModel2 != null ? viewModel2.isAutoRenew : null;
                updateRegistration(4, viewModelAutoRenew);
                boolean autoRenewOn = viewModelAutoRenew != null ? viewModelAutoRenew.get() : false;
                if ((dirtyFlags & 0x60010L) != 0) {
                    if (autoRenewOn) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // The drawable is resolved from the icon's own context, so a new view model or a
                // full refresh reloads it even when the boolean has not changed.
                autoRenewDrawable = AppCompatResources.getDrawable(this.autoRenewIcon.getContext(),
                        autoRenewOn ? R.drawable.icon_swith_on : R.drawable.icon_swith_off);
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                ObservableField<String> availableBalanceLiveData = viewModel2 != null ? viewModel2.availableBalanceText : null;
                updateRegistration(5, availableBalanceLiveData);
                if (availableBalanceLiveData != null) {
                    viewModelAvailableBalanceText = availableBalanceLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                ObservableField<String> minAmountLiveData = viewModel2 != null ? viewModel2.minPurchaseAmount : null;
                updateRegistration(6, minAmountLiveData);
                if (minAmountLiveData != null) {
                    viewModelMinAmountText = minAmountLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                ObservableField<String> fundNameLiveData = viewModel2 != null ? viewModel2.fundName : null;
                updateRegistration(7, fundNameLiveData);
                if (fundNameLiveData != null) {
                    viewModelFundNameText = fundNameLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                ObservableField<String> helperLabelLiveData = viewModel2 != null ? viewModel2.tenPercentAmount : null;
                updateRegistration(8, helperLabelLiveData);
                if (helperLabelLiveData != null) {
                    viewModelHelperLabelText = helperLabelLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                ObservableField<String> thousandLiveData = viewModel2 != null ? viewModel2.thousandAmount : null;
                updateRegistration(9, thousandLiveData);
                if (thousandLiveData != null) {
                    viewModelThousandText = thousandLiveData.get();
                }
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                // Local id 10 is the agreement state. The branch bit chosen here, 0x100000 for
                // checked or 0x80000 for unchecked, later decides which of the view model's two
                // icons goes on selectButton.
                ObservableBoolean agreeCheckedObservable = viewModel2 != null ? viewModel2.agreeChecked : null;
                updateRegistration(10, agreeCheckedObservable);
                viewModelAgreeChecked = agreeCheckedObservable != null ? agreeCheckedObservable.get() : false;
                if ((dirtyFlags & 0x60400L) != 0) {
                    if (viewModelAgreeChecked) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                // One boolean drives two opposite visibilities. With showErrorFlag true,
                // errorTextView becomes VISIBLE while amountInput and titleTextView become GONE;
                // with false or no view model it is the reverse. GONE, not INVISIBLE, so hidden
                // views take no space.
                ObservableBoolean showErrorObservable = viewModel2 != null ? viewModel2.showErrorFlag : null;
                updateRegistration(11, showErrorObservable);
                boolean viewModelShowError = showErrorObservable != null ? showErrorObservable.get() : false;
                if ((dirtyFlags & 0x60800L) != 0) {
                    if (viewModelShowError) {
                        dirtyFlags |= 0x4000000L | 0x40000000L;
                    } else {
                        dirtyFlags |= 0x2000000L | 0x20000000L;
                    }
                }
                errorVisibility = viewModelShowError ? View.VISIBLE : View.GONE;
                hiddenOnErrorVisibility = viewModelShowError ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                // Local id 12 reads beginDate, which is written into titleTextView at the end.
                ObservableField<String> titleTextLiveData = viewModel2 != null ? viewModel2.beginDate : null;
                updateRegistration(12, titleTextLiveData);
                if (titleTextLiveData != null) {
                    viewModelTitleText = titleTextLiveData.get();
                }
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                // Local id 13 sets both the background and the enabled state of submitButton. true
                // gives bg_blue_btn_1 and an enabled button; false or no view model gives
                // bg_gray_btn and a disabled one.
                ObservableBoolean canSubmitObservable = viewModel2 != null ? viewModel2.canSubmit : null;
                updateRegistration(13, canSubmitObservable);
                viewModelCanSubmit = canSubmitObservable != null ? canSubmitObservable.get() : false;
                if ((dirtyFlags & 0x62000L) != 0) {
                    if (viewModelCanSubmit) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                submitBackgroundDrawable = AppCompatResources.getDrawable(this.submitButton.getContext(),
                        viewModelCanSubmit ? R.drawable.bg_blue_btn_1 : R.drawable.bg_gray_btn);
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                // true hides fixedModeView with GONE; false or no view model leaves it VISIBLE.
                ObservableBoolean fixedModeHiddenObservable = viewModel2 != null ? viewModel2.isFixedMode : null;
                updateRegistration(14, fixedModeHiddenObservable);
                boolean fixedModeHidden = fixedModeHiddenObservable != null ? fixedModeHiddenObservable.get() : false;
                if ((dirtyFlags & 0x64000L) != 0) {
                    if (fixedModeHidden) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                fixedModeVisibility = fixedModeHidden ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                // Local id 15 is the amount text, bound both ways with errorIconView: written
                // here, and read back by textCallback.
                ObservableField<String> amountTextLiveData = viewModel2 != null ? viewModel2.purchaseAmount : null;
                updateRegistration(15, amountTextLiveData);
                if (amountTextLiveData != null) {
                    viewModelAmountText = amountTextLiveData.get();
                }
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                // Local id 16, bit 0x10000, reads dateTip, which is shown in errorDetailView.
                ObservableField<String> errorDetailLiveData = viewModel2 != null ? viewModel2.dateTip : null;
                updateRegistration(16, errorDetailLiveData);
                if (errorDetailLiveData != null) {
                    viewModelErrorDetailText = errorDetailLiveData.get();
                }
            }
        }
        // Picks selectButton's start drawable. The view model's agreeIcon is used when the checked
        // bit was set above; unselectedIcon replaces it when unchecked.
        Drawable agreeIcon = null;
        if ((dirtyFlags & 0x100000L) != 0 && viewModel2 != null) {
            agreeIcon = viewModel2.agreeIcon;
        }
        Drawable agreeUncheckedIcon = (dirtyFlags & 0x80000L) != 0 && viewModel2 != null ? viewModel2.unselectedIcon : null;
        if ((dirtyFlags & 0x60400L) != 0) {
            if (!viewModelAgreeChecked) {
                agreeIcon = agreeUncheckedIcon;
            }
        } else {
            agreeIcon = null;
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            this.fixedModeView.setVisibility(fixedModeVisibility);
        }
        // Clicks and fixed labels are rebound only with a new view model or a full refresh.
        // helperLabelView, thousandView and minAmountView get their click commands here, but their
        // texts come from their own observables further down. amountInput shows fundTip here.
        if ((dirtyFlags & 0x60000L) != 0) {
            ViewAdapter.onClickCommand(this.retryButton, viewModelRetryColor, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelHeaderTitle);
            ViewAdapter.onClickCommand(this.titleView, viewModelHeaderTitleColor, false);
            ViewAdapter.onClickCommand(this.selectButton, viewModelSelectColor, false);
            TextViewBindingAdapter.setText(this.fillMaxButton, viewModelFillMaxText);
            ViewAdapter.onClickCommand(this.fillMaxButton, viewModelFillMaxColor, false);
            TextViewBindingAdapter.setText(this.hintView, viewModelHintText);
            ViewAdapter.onClickCommand(this.autoRenewIcon, viewModelAutoRenewColor, false);
            TextViewBindingAdapter.setText(this.submitButton, viewModelSubmitText);
            ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitColor, false);
            ViewAdapter.onClickCommand(this.otcButton, viewModelOtcColor, false);
            TextViewBindingAdapter.setText(this.amountInput, viewModelErrorIconText);
            ViewAdapter.onClickCommand(this.minAmountView, viewModelMinAmountColor, false);
            TextViewBindingAdapter.setText(this.helperView, viewModelHelperText);
            ViewAdapter.onClickCommand(this.rechargeButton, viewModelRechargeColor, false);
            ViewAdapter.onClickCommand(this.helperLabelView, viewModelHelperLabelColor, false);
            TextViewBindingAdapter.setText(this.labelView, viewModelLabelText);
            ViewAdapter.onClickCommand(this.thousandView, viewModelThousandColor, false);
            TextViewBindingAdapter.setText(this.transferButton, viewModelTransferText);
            ViewAdapter.onClickCommand(this.tipView, viewModelTipColor, false);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.selectButton, agreeIcon);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            TextViewBindingAdapter.setText(this.currencyMarkView, viewModelCurrencyMarkText);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // the amount field is the form's EditText (errorIconView), the one its fragment watches; amountInput shows the fund's note
            this.errorIconView.setHint(viewModelAmountHint);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.errorIconView, viewModelAmountText);
        }
        // Only a full refresh attaches textCallback, so setting a new view model keeps the watcher
        // already on errorIconView.
        if ((dirtyFlags & 0x40000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.errorIconView, null, null, null, this.textCallback);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.autoRenewIcon, autoRenewDrawable);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.availableBalanceView, viewModelAvailableBalanceText);
        }
        // Background and enabled state are written together from the same canSubmit value, so they
        // cannot disagree after a pass.
        if ((dirtyFlags & 0x62000L) != 0) {
            ViewBindingAdapter.setBackground(this.submitButton, submitBackgroundDrawable);
            this.submitButton.setEnabled(viewModelCanSubmit);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.errorTextView, viewModelErrorText);
        }
        // Visibility for all three views comes from a single showErrorFlag read, so the error text
        // and the amount or title views are never shown at once.
        if ((dirtyFlags & 0x60800L) != 0) {
            this.errorTextView.setVisibility(errorVisibility);
            this.amountInput.setVisibility(hiddenOnErrorVisibility);
            this.titleTextView.setVisibility(hiddenOnErrorVisibility);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.minAmountView, viewModelMinAmountText);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.labelNoteView, viewModelLabelNoteText);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            TextViewBindingAdapter.setText(this.fundNameView, viewModelFundNameText);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.helperLabelView, viewModelHelperLabelText);
        }
        // Bit 0x10000 is dateTip only; together with 0x60000 it forms mask 0x70000.
        if ((dirtyFlags & 0x70000L) != 0) {
            TextViewBindingAdapter.setText(this.errorDetailView, viewModelErrorDetailText);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.thousandView, viewModelThousandText);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelTitleText);
        }
    }
    /**
     * Replaces the flags with 0x40000 alone. Every block mask includes that bit, so the next pass
     * rereads and rewrites everything and also attaches the text watcher. This also overwrites the
     * all-ones value mDirtyFlags starts with.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40000;
        }
        requestRebind();
    }
    /**
     * True while any bit is set, whether from a field change, a new view model or invalidateAll,
     * until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing. The value is
     * cast, so it must be a TorteVoPurchaseViewModel or null.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TorteVoPurchaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Stores the model before setting 0x20000, so the pass that follows reads the new one. That
     * pass rereads every value and re-registers all seventeen observables, moving the listeners
     * off the old model's fields.
     */
    public void setViewModel(TorteVoPurchaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x20000;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Each handler maps one local id to its dirty bit, here 15 to 0x8000, that is 1 << 15. A set()
     * on an ObservableField or ObservableBoolean reports field id 0; any other id returns false
     * and marks nothing.
     */
    private boolean onStringChanged15(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 0 (currencyMark) maps to 0x1, which selects only the currencyMarkView write.
     */
    private boolean onStringChanged0(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 (availableBalanceText) maps to 0x20, which reruns only the availableBalanceView
     * text.
     */
    private boolean onStringChanged5(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13 (canSubmit) maps to 0x2000; the next pass redraws submitButton's background and
     * enabled state together.
     */
    private boolean onBoolChanged13(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 10 (agreeChecked) maps to 0x400, which makes the next pass choose selectButton's
     * icon again.
     */
    private boolean onBoolChanged10(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged1(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11 (showErrorFlag) maps to 0x800, which makes the next pass set the visibility of
     * three views.
     */
    private boolean onBoolChanged11(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged6(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged2(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 (isAutoRenew) maps to 0x10, which makes the next pass reload the switch drawable.
     */
    private boolean onBoolChanged4(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged3(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged7(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14 (isFixedMode) maps to 0x4000, which reruns only fixedModeView's visibility.
     */
    private boolean onBoolChanged14(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged8(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 16 (dateTip) maps to 0x10000, which reruns only the errorDetailView text.
     */
    private boolean onStringChanged16(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10000;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged9(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }
    private boolean onStringChanged12(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000;
            }
            return true;
        }
        return false;
    }
    /**
     * Routes a change by the local id that was given to updateRegistration. Returning true tells
     * ViewDataBinding that flags changed, so it schedules a rebind. Ids outside 0 to 16 fall
     * through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStringChanged0((ObservableField<String>) observable, fieldId);
            case 1 :
                return onStringChanged1((ObservableField<String>) observable, fieldId);
            case 2 :
                return onStringChanged2((ObservableField<String>) observable, fieldId);
            case 3 :
                return onStringChanged3((ObservableField<String>) observable, fieldId);
            case 4 :
                return onBoolChanged4((ObservableBoolean) observable, fieldId);
            case 5 :
                return onStringChanged5((ObservableField<String>) observable, fieldId);
            case 6 :
                return onStringChanged6((ObservableField<String>) observable, fieldId);
            case 7 :
                return onStringChanged7((ObservableField<String>) observable, fieldId);
            case 8 :
                return onStringChanged8((ObservableField<String>) observable, fieldId);
            case 9 :
                return onStringChanged9((ObservableField<String>) observable, fieldId);
            case 10 :
                return onBoolChanged10((ObservableBoolean) observable, fieldId);
            case 11 :
                return onBoolChanged11((ObservableBoolean) observable, fieldId);
            case 12 :
                return onStringChanged12((ObservableField<String>) observable, fieldId);
            case 13 :
                return onBoolChanged13((ObservableBoolean) observable, fieldId);
            case 14 :
                return onBoolChanged14((ObservableBoolean) observable, fieldId);
            case 15 :
                return onStringChanged15((ObservableField<String>) observable, fieldId);
            case 16 :
                return onStringChanged16((ObservableField<String>) observable, fieldId);
        }
        return false;
    }
    /**
     * mapBindings walks root and fills a 32-slot array: each bound view at its index, and the five
     * id-only views at 27 to 31 through sViewsWithIds.
     */
    public TitledInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * 17 matches local ids 0 to 16 used with updateRegistration. The order of the slots passed to
     * super must match the parameter order of BaseDataBinding's constructor.
     */
    private TitledInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[30]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[28]
                , (TextView) bindings[26]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (EditText) bindings[6]
                , (ImageView) bindings[24]
                , (TextView) bindings[18]
                , (TextView) bindings[25]
                , (TextView) bindings[21]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[19]
                , (View) bindings[27]
                , (View) bindings[29]
                , (View) bindings[31]
        );
        // The tags of the mapped views are cleared once their slots are known.
        this.fixedModeView.setTag((Object)null);
        this.retryButton.setTag((Object)null);
        // rootLayout (slot 0) and titleView (slot 23) are the two views this class holds itself.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.titleView = (TextView) bindings[23];
        this.titleView.setTag((Object)null);
        this.selectButton.setTag((Object)null);
        this.fillMaxButton.setTag((Object)null);
        this.hintView.setTag((Object)null);
        this.currencyMarkView.setTag((Object)null);
        this.amountInput.setTag((Object)null);
        this.autoRenewIcon.setTag((Object)null);
        this.availableBalanceView.setTag((Object)null);
        this.submitButton.setTag((Object)null);
        this.otcButton.setTag((Object)null);
        this.errorTextView.setTag((Object)null);
        this.errorIconView.setTag((Object)null);
        this.minAmountView.setTag((Object)null);
        this.labelNoteView.setTag((Object)null);
        this.fundNameView.setTag((Object)null);
        this.helperView.setTag((Object)null);
        this.rechargeButton.setTag((Object)null);
        this.helperLabelView.setTag((Object)null);
        this.labelView.setTag((Object)null);
        this.errorDetailView.setTag((Object)null);
        this.thousandView.setTag((Object)null);
        this.titleTextView.setTag((Object)null);
        this.transferButton.setTag((Object)null);
        this.tipView.setTag((Object)null);
        // setRootTag lets DataBindingUtil find this binding from root. invalidateAll then queues
        // the first full pass, which runs with a null view model until setViewModel is called.
        setRootTag(root);
        invalidateAll();
    }
}
