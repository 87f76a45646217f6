/*
 * Binds a BuyDfcViewModel to a buy-order screen. It finds the layout's views once, then keeps
 * their text, visibility, background, enabled state and click commands in step with the view
 * model's observable fields. Each observed field has a local id from 0 to 21 and a matching bit in
 * dirtyFlags. A change callback only sets that bit and asks for a rebind; executeBindings later
 * snapshots and clears the bits, reloads the flagged values and writes them to the views. Two
 * higher bits stand for a new view model and for a full invalidation. Text typed into searchInput
 * flows back into viewModel.amountInput through the inverse listener textWatcher, and the view
 * model's own amountWatcher is attached to the same field.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.evrerix.BuyDfcViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.ClearEditText;

public class OrderStatusBinding extends SearchInputBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, each with the slot in the bindings
     * array where mapBindings stores it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_status goes to slot 21 and ll_num to slot 22, and the private constructor passes both
        // slots on to the superclass.
        sViewsWithIds.put(R.id.tv_status, 21);
        sViewsWithIds.put(R.id.ll_num, 22);
    }

    /**
     * Asks mapBindings for 23 views, slots 0 through 22, from the inflated root and hands the
     * filled array to the private constructor.
     */
    public OrderStatusBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each array slot to its view type and stores it. The 22 passed to super is the number
     * of observable fields this class registers, which matches local ids 0 to 21 in onFieldChange.
     */
    private OrderStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views it declares, in the order of its constructor,
        // including the id-only views from slots 21 and 22.
        super(bindingComponent, root, 22
                , (ConstraintLayout) bindings[2]
                , (ClearEditText) bindings[13]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[21]
                , (TextView) bindings[12]
        );
        // Each setTag(null) here and below clears the binding tag that the layout put on the view
        // once mapBindings has found it.
        this.rootLayout.setTag(null);
        this.searchInput.setTag(null);
        this.clearIcon.setTag(null);
        // Slot 0 is the outer LinearLayout. It gets no bound values; only its tag is cleared.
        this.rootLayout20 = (LinearLayout) bindings[0];
        this.rootLayout20.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[10];
        this.summaryView.setTag(null);
        this.amountView = (TextView) bindings[11];
        this.amountView.setTag(null);
        this.detailView = (TextView) bindings[14];
        this.detailView.setTag(null);
        this.rateView = (TextView) bindings[15];
        this.rateView.setTag(null);
        this.receiveAmountView = (TextView) bindings[16];
        this.receiveAmountView.setTag(null);
        this.secondaryView = (TextView) bindings[17];
        this.secondaryView.setTag(null);
        this.tagView = (TextView) bindings[18];
        this.tagView.setTag(null);
        this.actionView = (AlphaTextView) bindings[19];
        this.actionView.setTag(null);
        this.footerView = (TextView) bindings[20];
        this.footerView.setTag(null);
        this.unitView = (TextView) bindings[7];
        this.unitView.setTag(null);
        this.subtitleView = (TextView) bindings[8];
        this.subtitleView.setTag(null);
        this.secondaryTextView = (TextView) bindings[9];
        this.secondaryTextView.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label5.setTag(null);
        // Field initializers run after super() and before this body, so dirtyFlags is still -1
        // here. invalidateAll replaces that with the full-invalidate bit and schedules the first
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    // Pushes edits of searchInput back into viewModel.amountInput
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        // Runs on every text change of searchInput once executeBindings has installed this
        // listener through setTextWatcher. If viewModel or its amountInput is null, the typed text
        // is dropped.
        @Override
        public void onChange() {
            // read the text of searchInput
            java.lang.String amountInputGet = TextViewBindingAdapter.getTextString(searchInput);
            // Reads the superclass field at the moment of the edit, so after setViewModel swaps
            // models the text goes to the new model without reinstalling this listener.
            BuyDfcViewModel viewModel = OrderStatusBinding.this.viewModel;
            // viewModel != null
            boolean javaLangObjectNotNull = false;
            // viewModel != null && viewModel.amountInput != null
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<java.lang.String> viewModelAmountInput = null;
            // Both flags start as viewModel != null, and the second is then narrowed to whether
            // amountInput is also non-null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            javaLangObjectNotNull = viewModelJavaLangObjectNull;

            if (javaLangObjectNotNull) {

                viewModelJavaLangObjectNull = (((viewModel) != (null)) ? (viewModel.amountInput) : (null)) != null;
            }


            // Only here is the text written. When the value changes, amountInput.set notifies its
            // observers, and for this binding that arrives in onFieldChange as id 13 and sets bit
            // 0x2000.
            if (viewModelJavaLangObjectNull) {


                // read viewModel.amountInput
                viewModelAmountInput = ((viewModel != null) ? (viewModel.amountInput) : (null));


                // viewModel.amountInput.set(amountInputGet)
                viewModelAmountInput.set(((java.lang.String) (amountInputGet)));
            }
        }
    };
    /**
     * Views are taken from the bindings array in the constructor. rootLayout, searchInput,
     * clearIcon and the label views used below are inherited, not declared here.
     */
    @NonNull
    private final LinearLayout rootLayout20;
    /**
     * titleView (slot 1) shows bindCardText, is hidden while hasBanks is true and runs
     * addBankCommand on click.
     */
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView summaryView;
    /**
     * amountView shows amountLimitText and runs toggleFeeInfoCommand on click.
     */
    @NonNull
    private final TextView amountView;
    /**
     * detailView shows cashAmountLabel.
     */
    @NonNull
    private final TextView detailView;
    /**
     * rateView shows feeInfo and runs toggleCashInfoCommand on click.
     */
    @NonNull
    private final TextView rateView;
    @NonNull
    private final TextView receiveAmountView;
    @NonNull
    private final TextView secondaryView;
    /**
     * tagView shows unitLabel and runs toggleAmountInfoCommand on click.
     */
    @NonNull
    private final TextView tagView;
    /**
     * actionView shows placeOrderText, follows submitEnabled for its enabled state and runs
     * placeOrderCommand on click.
     */
    @NonNull
    private final AlphaTextView actionView;
    /**
     * footerView shows purchaseHistoryText and is visible only while hasOrders is true.
     */
    @NonNull
    private final TextView footerView;
    /**
     * unitView shows currentPriceLabel, and subtitleView below shows usdtRateText.
     */
    @NonNull
    private final TextView unitView;
    @NonNull
    private final TextView subtitleView;
    /**
     * secondaryTextView shows the same yuanSymbolLabel value as secondaryView.
     */
    @NonNull
    private final TextView secondaryTextView;
    /**
     * Bits 0x1 through 0x200000 stand for observed fields 0 through 21, 0x400000 for a new view
     * model and 0x800000 for invalidateAll. Every read and write happens under the lock on this.
     * The start value of -1 keeps hasPendingBindings true until the constructor's invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;
    // The model watcher currently attached to searchInput, so it can be detached before another
    // one is attached.
    private TextWatcher attachedAmountWatcher;

    /**
     * Gets the local id given to updateRegistration and the property id that changed. It routes
     * each local id to its own handler and returns true only when a dirty bit was set; ids outside
     * 0 to 21 return false. For example, a change to viewModel.feeInfo arrives as id 14 and sets
     * bit 0x4000.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBankLogo((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelUsdtRateText((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelReceiveAmount((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelPlaceOrderText((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelAmountLimitText((ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelCurrentPriceLabel((ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelDfcSymbolLabel((ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onChangeViewModelYuanSymbolLabel((ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelHasBanks((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelCardNo((ObservableField<java.lang.String>) object, fieldId);
            case 10:
                return onChangeViewModelSubmitEnabled((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelUnitLabel((ObservableField<java.lang.String>) object, fieldId);
            case 12:
                return onChangeViewModelHasOrders((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelAmountInput((ObservableField<java.lang.String>) object, fieldId);
            case 14:
                return onChangeViewModelFeeInfo((ObservableField<java.lang.String>) object, fieldId);
            case 15:
                return onChangeViewModelAmountLabel((ObservableField<java.lang.String>) object, fieldId);
            case 16:
                return onChangeViewModelBindCardText((ObservableField<java.lang.String>) object, fieldId);
            case 17:
                return onChangeViewModelPurchaseHistoryText((ObservableField<java.lang.String>) object, fieldId);
            case 18:
                return onChangeViewModelBankAddress((ObservableField<java.lang.String>) object, fieldId);
            case 19:
                return onChangeViewModelBankName((ObservableField<java.lang.String>) object, fieldId);
            case 20:
                return onChangeViewModelBankBackground((ObservableField<Drawable>) object, fieldId);
            case 21:
                return onChangeViewModelCashAmountLabel((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Property id 0 is what ObservableField and ObservableBoolean report when set, and other ids
     * leave the flags alone. Bit 0x1 makes the next pass reload bankLogo into clearIcon.
     */
    private boolean onChangeViewModelBankLogo(ObservableField<java.lang.String> ViewModelbankLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass refresh subtitleView with usdtRateText.
     */
    private boolean onChangeViewModelUsdtRateText(ObservableField<java.lang.String> ViewModelusdtRateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 makes the next pass refresh receiveAmountView.
     */
    private boolean onChangeViewModelReceiveAmount(ObservableField<java.lang.String> ViewModelreceiveAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the text of actionView. Its enabled state is handled separately under bit
     * 0x400.
     */
    private boolean onChangeViewModelPlaceOrderText(ObservableField<java.lang.String> ViewModelplaceOrderText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes amountView with amountLimitText.
     */
    private boolean onChangeViewModelAmountLimitText(ObservableField<java.lang.String> ViewModelamountLimitText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 refreshes unitView with currentPriceLabel.
     */
    private boolean onChangeViewModelCurrentPriceLabel(ObservableField<java.lang.String> ViewModelcurrentPriceLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 refreshes label5 with dfcSymbolLabel.
     */
    private boolean onChangeViewModelDfcSymbolLabel(ObservableField<java.lang.String> ViewModeldfcSymbolLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes both secondaryView and secondaryTextView, which share yuanSymbolLabel.
     */
    private boolean onChangeViewModelYuanSymbolLabel(ObservableField<java.lang.String> ViewModelyuanSymbolLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 recomputes the visibility of rootLayout and titleView, which always take opposite
     * values.
     */
    private boolean onChangeViewModelHasBanks(ObservableBoolean ViewModelhasBanks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 refreshes label2 with cardNo.
     */
    private boolean onChangeViewModelCardNo(ObservableField<java.lang.String> ViewModelcardNo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 re-applies submitEnabled to the enabled state of actionView, not to its text.
     */
    private boolean onChangeViewModelSubmitEnabled(ObservableBoolean ViewModelsubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 refreshes tagView with unitLabel.
     */
    private boolean onChangeViewModelUnitLabel(ObservableField<java.lang.String> ViewModelunitLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 recomputes the visibility of footerView.
     */
    private boolean onChangeViewModelHasOrders(ObservableBoolean ViewModelhasOrders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 writes amountInput back into searchInput. An edit passed up through textWatcher
     * also comes back here, where the text adapter skips unchanged text.
     */
    private boolean onChangeViewModelAmountInput(ObservableField<java.lang.String> ViewModelamountInput, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 refreshes rateView with feeInfo.
     */
    private boolean onChangeViewModelFeeInfo(ObservableField<java.lang.String> ViewModelfeeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 refreshes summaryView with amountLabel.
     */
    private boolean onChangeViewModelAmountLabel(ObservableField<java.lang.String> ViewModelamountLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 refreshes the text of titleView. Its visibility is handled under bit 0x100.
     */
    private boolean onChangeViewModelBindCardText(ObservableField<java.lang.String> ViewModelbindCardText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 refreshes the text of footerView. Its visibility is handled under bit 0x1000.
     */
    private boolean onChangeViewModelPurchaseHistoryText(ObservableField<java.lang.String> ViewModelpurchaseHistoryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40000 refreshes label1 with bankAddress.
     */
    private boolean onChangeViewModelBankAddress(ObservableField<java.lang.String> ViewModelbankAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000 refreshes label3 with bankName.
     */
    private boolean onChangeViewModelBankName(ObservableField<java.lang.String> ViewModelbankName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100000 re-applies bankBackground as the background of rootLayout. Its mask in
     * executeBindings, 0xd00000, is this bit plus the two global bits.
     */
    private boolean onChangeViewModelBankBackground(ObservableField<Drawable> ViewModelbankBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200000 refreshes detailView with cashAmountLabel, under the mask 0xe00000 (this bit
     * plus the two global bits).
     */
    private boolean onChangeViewModelCashAmountLabel(ObservableField<java.lang.String> ViewModelcashAmountLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model and sets bit 0x400000, which every block in executeBindings checks except
     * the one that installs textWatcher. The next pass therefore re-registers all 22 fields
     * against the new model and rebinds every command and the amountWatcher. A null model is
     * accepted, and its texts bind as null and its flags as false.
     */
    public void setViewModel(BuyDfcViewModel ViewModel) {
        super.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400000;
        }
        notifyPropertyChanged(15);
        // Only schedules executeBindings, so the views change when that pass runs, not here.
        super.requestRebind();
    }

    /**
     * Returns true only for BR.viewModel; any other id is ignored and reported as not set. A value
     * that is not a BuyDfcViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BuyDfcViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Assigns rather than ORs 0x800000. Pending field bits can be dropped because every block in
     * executeBindings also checks this bit. It is also the only bit that installs textWatcher on
     * searchInput.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including the start value of -1 before the constructor
     * finishes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases. First it reads each flagged value from the model into locals and
     * re-registers each observable under its local id; then it writes the collected values to the
     * views. With a null model, texts read as null, Drawables as null and booleans as false.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives during this pass sets a
        // bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setViewModel runs in the meantime.
        BuyDfcViewModel ViewModel = this.viewModel;
        // visibility values: 0 is View.VISIBLE, 8 is View.GONE
        int bankCardVisibility = 0;
        int bindCardVisibility = 0;
        int FooterVisibility = 0;
        Drawable ViewModelbankBackgroundGet = null;
        java.lang.String ViewModelbankAddressGet = null;
        java.lang.String ViewModelfeeInfoGet = null;
        java.lang.String ViewModelcashAmountLabelGet = null;
        java.lang.String ViewModelbankNameGet = null;
        BindingCommand ViewModeladdBankCommand = null;
        java.lang.String ViewModelamountInputGet = null;
        boolean ViewModelsubmitEnabledGet = false;
        java.lang.String ViewModelbindCardTextGet = null;
        java.lang.String ViewModelpurchaseHistoryTextGet = null;
        java.lang.String ViewModelcurrentPriceLabelGet = null;
        java.lang.String ViewModelcardNoGet = null;
        BindingCommand ViewModelmanageBankCommand = null;
        java.lang.String ViewModelamountLimitTextGet = null;
        java.lang.String ViewModelamountLabelGet = null;
        java.lang.String ViewModeldfcSymbolLabelGet = null;
        java.lang.String ViewModelbankLogoGet = null;
        BindingCommand ViewModeltoggleFeeInfoCommand = null;
        java.lang.String ViewModelplaceOrderTextGet = null;
        java.lang.String ViewModelyuanSymbolLabelGet = null;
        boolean ViewModelhasBanksGet = false;
        java.lang.String ViewModelusdtRateTextGet = null;
        BindingCommand ViewModeltoggleAmountInfoCommand = null;
        java.lang.String ViewModelunitLabelGet = null;
        java.lang.String ViewModelreceiveAmountGet = null;
        BindingCommand ViewModeltoggleCashInfoCommand = null;
        boolean ViewModelhasOrdersGet = false;
        BindingCommand ViewModelbankCommand = null;
        TextWatcher ViewModelamountWatcher = null;

        // Each mask is one field bit plus 0xc00000 (new model or invalidateAll); here 0xc00001
        // covers bankLogo. updateRegistration moves the listener for id 0 to the current
        // observable and detaches it from the old one, and a null observable is only detached.
        if ((dirtyFlags & 0xc00001L) != 0) {
            // read viewModel.bankLogo
            ObservableField<java.lang.String> ViewModelbankLogo = ((ViewModel != null) ? (ViewModel.bankLogo) : (null));
            updateRegistration(0, ViewModelbankLogo);
            ViewModelbankLogoGet = ((ViewModelbankLogo != null) ? (ViewModelbankLogo.get()) : (null));
        }
        if ((dirtyFlags & 0xc00002L) != 0) {
            // read viewModel.usdtRateText
            ObservableField<java.lang.String> ViewModelusdtRateText = ((ViewModel != null) ? (ViewModel.usdtRateText) : (null));
            updateRegistration(1, ViewModelusdtRateText);
            ViewModelusdtRateTextGet = ((ViewModelusdtRateText != null) ? (ViewModelusdtRateText.get()) : (null));
        }
        // The commands and amountWatcher are plain fields, not observables. So they are reloaded
        // only for a new model or a full invalidation, never on a single field change.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // read viewModel.manageBankCommand
            ViewModelmanageBankCommand = ((ViewModel != null) ? (ViewModel.manageBankCommand) : (null));
            // read viewModel.amountWatcher
            ViewModelamountWatcher = ((ViewModel != null) ? (ViewModel.amountWatcher) : (null));
            // read viewModel.addBankCommand
            ViewModeladdBankCommand = ((ViewModel != null) ? (ViewModel.addBankCommand) : (null));
            // read viewModel.toggleAmountInfoCommand
            ViewModeltoggleAmountInfoCommand = ((ViewModel != null) ? (ViewModel.toggleAmountInfoCommand) : (null));
            // read viewModel.toggleFeeInfoCommand
            ViewModeltoggleFeeInfoCommand = ((ViewModel != null) ? (ViewModel.toggleFeeInfoCommand) : (null));
            // read viewModel.placeOrderCommand
            ViewModelbankCommand = ((ViewModel != null) ? (ViewModel.placeOrderCommand) : (null));
            // read viewModel.toggleCashInfoCommand
            ViewModeltoggleCashInfoCommand = ((ViewModel != null) ? (ViewModel.toggleCashInfoCommand) : (null));
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            // read viewModel.receiveAmount
            ObservableField<java.lang.String> ViewModelreceiveAmount = ((ViewModel != null) ? (ViewModel.receiveAmount) : (null));
            updateRegistration(2, ViewModelreceiveAmount);
            ViewModelreceiveAmountGet = ((ViewModelreceiveAmount != null) ? (ViewModelreceiveAmount.get()) : (null));
        }
        if ((dirtyFlags & 0xc00008L) != 0) {
            // read viewModel.placeOrderText
            ObservableField<java.lang.String> ViewModelplaceOrderText = ((ViewModel != null) ? (ViewModel.placeOrderText) : (null));
            updateRegistration(3, ViewModelplaceOrderText);
            ViewModelplaceOrderTextGet = ((ViewModelplaceOrderText != null) ? (ViewModelplaceOrderText.get()) : (null));
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            // read viewModel.amountLimitText
            ObservableField<java.lang.String> ViewModelamountLimitText = ((ViewModel != null) ? (ViewModel.amountLimitText) : (null));
            updateRegistration(4, ViewModelamountLimitText);
            ViewModelamountLimitTextGet = ((ViewModelamountLimitText != null) ? (ViewModelamountLimitText.get()) : (null));
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            // read viewModel.currentPriceLabel
            ObservableField<java.lang.String> ViewModelcurrentPriceLabel = ((ViewModel != null) ? (ViewModel.currentPriceLabel) : (null));
            updateRegistration(5, ViewModelcurrentPriceLabel);
            ViewModelcurrentPriceLabelGet = ((ViewModelcurrentPriceLabel != null) ? (ViewModelcurrentPriceLabel.get()) : (null));
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            // read viewModel.dfcSymbolLabel
            ObservableField<java.lang.String> ViewModeldfcSymbolLabel = ((ViewModel != null) ? (ViewModel.dfcSymbolLabel) : (null));
            updateRegistration(6, ViewModeldfcSymbolLabel);
            ViewModeldfcSymbolLabelGet = ((ViewModeldfcSymbolLabel != null) ? (ViewModeldfcSymbolLabel.get()) : (null));
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            // read viewModel.yuanSymbolLabel
            ObservableField<java.lang.String> ViewModelyuanSymbolLabel = ((ViewModel != null) ? (ViewModel.yuanSymbolLabel) : (null));
            updateRegistration(7, ViewModelyuanSymbolLabel);
            ViewModelyuanSymbolLabelGet = ((ViewModelyuanSymbolLabel != null) ? (ViewModelyuanSymbolLabel.get()) : (null));
        }
        // For example, hasBanks true gives bankCardVisibility VISIBLE and bindCardVisibility GONE.
        // A null model or null hasBanks reads as false, which hides the bank card and shows the
        // bind-card prompt.
        if ((dirtyFlags & 0xc00100L) != 0) {
            // read viewModel.hasBanks
            ObservableBoolean ViewModelhasBanks = ((ViewModel != null) ? (ViewModel.hasBanks) : (null));
            updateRegistration(8, ViewModelhasBanks);
            ViewModelhasBanksGet = ((ViewModelhasBanks != null) ? (ViewModelhasBanks.get()) : (false));


            if ((dirtyFlags & 0xc00100L) != 0) {
                if (ViewModelhasBanksGet) {
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                    dirtyFlags |= 0x4000000L;
                }
            }


            // the bind-card prompt is hidden once there are banks
            bindCardVisibility = (ViewModelhasBanksGet) ? (View.GONE) : (View.VISIBLE);


            // the bank card is shown only when there are banks
            bankCardVisibility = (ViewModelhasBanksGet) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
            // read viewModel.cardNo
            ObservableField<java.lang.String> ViewModelcardNo = ((ViewModel != null) ? (ViewModel.cardNo) : (null));
            updateRegistration(9, ViewModelcardNo);
            ViewModelcardNoGet = ((ViewModelcardNo != null) ? (ViewModelcardNo.get()) : (null));
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
            // read viewModel.submitEnabled
            ObservableBoolean ViewModelsubmitEnabled = ((ViewModel != null) ? (ViewModel.submitEnabled) : (null));
            updateRegistration(10, ViewModelsubmitEnabled);
            ViewModelsubmitEnabledGet = ((ViewModelsubmitEnabled != null) ? (ViewModelsubmitEnabled.get()) : (false));
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            // read viewModel.unitLabel
            ObservableField<java.lang.String> ViewModelunitLabel = ((ViewModel != null) ? (ViewModel.unitLabel) : (null));
            updateRegistration(11, ViewModelunitLabel);
            ViewModelunitLabelGet = ((ViewModelunitLabel != null) ? (ViewModelunitLabel.get()) : (null));
        }
        // With hasOrders false, including a null model, FooterVisibility is GONE, so footerView
        // hides.
        if ((dirtyFlags & 0xc01000L) != 0) {
            // read viewModel.hasOrders
            ObservableBoolean ViewModelhasOrders = ((ViewModel != null) ? (ViewModel.hasOrders) : (null));
            updateRegistration(12, ViewModelhasOrders);
            ViewModelhasOrdersGet = ((ViewModelhasOrders != null) ? (ViewModelhasOrders.get()) : (false));


            if ((dirtyFlags & 0xc01000L) != 0) {
                if (ViewModelhasOrdersGet) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }


            // the footer is shown only when there are orders
            FooterVisibility = (ViewModelhasOrdersGet) ? (View.VISIBLE) : (View.GONE);
        }
        // amountInput is reloaded only under its own bit or a global bit, so a change to any other
        // field never overwrites what the user has typed.
        if ((dirtyFlags & 0xc02000L) != 0) {
            // read viewModel.amountInput
            ObservableField<java.lang.String> ViewModelamountInput = ((ViewModel != null) ? (ViewModel.amountInput) : (null));
            updateRegistration(13, ViewModelamountInput);
            ViewModelamountInputGet = ((ViewModelamountInput != null) ? (ViewModelamountInput.get()) : (null));
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            // read viewModel.feeInfo
            ObservableField<java.lang.String> ViewModelfeeInfo = ((ViewModel != null) ? (ViewModel.feeInfo) : (null));
            updateRegistration(14, ViewModelfeeInfo);
            ViewModelfeeInfoGet = ((ViewModelfeeInfo != null) ? (ViewModelfeeInfo.get()) : (null));
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
            // read viewModel.amountLabel
            ObservableField<java.lang.String> ViewModelamountLabel = ((ViewModel != null) ? (ViewModel.amountLabel) : (null));
            updateRegistration(15, ViewModelamountLabel);
            ViewModelamountLabelGet = ((ViewModelamountLabel != null) ? (ViewModelamountLabel.get()) : (null));
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            // read viewModel.bindCardText
            ObservableField<java.lang.String> ViewModelbindCardText = ((ViewModel != null) ? (ViewModel.bindCardText) : (null));
            updateRegistration(16, ViewModelbindCardText);
            ViewModelbindCardTextGet = ((ViewModelbindCardText != null) ? (ViewModelbindCardText.get()) : (null));
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            // read viewModel.purchaseHistoryText
            ObservableField<java.lang.String> ViewModelpurchaseHistoryText = ((ViewModel != null) ? (ViewModel.purchaseHistoryText) : (null));
            updateRegistration(17, ViewModelpurchaseHistoryText);
            ViewModelpurchaseHistoryTextGet = ((ViewModelpurchaseHistoryText != null) ? (ViewModelpurchaseHistoryText.get()) : (null));
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            // read viewModel.bankAddress
            ObservableField<java.lang.String> ViewModelbankAddress = ((ViewModel != null) ? (ViewModel.bankAddress) : (null));
            updateRegistration(18, ViewModelbankAddress);
            ViewModelbankAddressGet = ((ViewModelbankAddress != null) ? (ViewModelbankAddress.get()) : (null));
        }
        if ((dirtyFlags & 0xc80000L) != 0) {
            // read viewModel.bankName
            ObservableField<java.lang.String> ViewModelbankName = ((ViewModel != null) ? (ViewModel.bankName) : (null));
            updateRegistration(19, ViewModelbankName);
            ViewModelbankNameGet = ((ViewModelbankName != null) ? (ViewModelbankName.get()) : (null));
        }
        // 0xd00000 is bit 0x100000 (bankBackground) plus the new-model and invalidate bits.
        if ((dirtyFlags & 0xd00000L) != 0) {
            // read viewModel.bankBackground
            ObservableField<Drawable> ViewModelbankBackground = ((ViewModel != null) ? (ViewModel.bankBackground) : (null));
            updateRegistration(20, ViewModelbankBackground);
            ViewModelbankBackgroundGet = ((ViewModelbankBackground != null) ? (ViewModelbankBackground.get()) : (null));
        }
        if ((dirtyFlags & 0xe00000L) != 0) {
            // read viewModel.cashAmountLabel
            ObservableField<java.lang.String> ViewModelcashAmountLabel = ((ViewModel != null) ? (ViewModel.cashAmountLabel) : (null));
            updateRegistration(21, ViewModelcashAmountLabel);
            ViewModelcashAmountLabelGet = ((ViewModelcashAmountLabel != null) ? (ViewModelcashAmountLabel.get()) : (null));
        }
        // The second phase starts here. Each view is written under the same mask that loaded its
        // value, so a view is touched only when its value was reloaded in this pass.
        if ((dirtyFlags & 0xd00000L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, ViewModelbankBackgroundGet);
        }
        // rootLayout and titleView are always written together, using the opposite visibilities
        // computed above.
        if ((dirtyFlags & 0xc00100L) != 0) {
            this.rootLayout.setVisibility(bankCardVisibility);
            this.titleView.setVisibility(bindCardVisibility);
        }
        // The watcher of the previous model, kept in attachedAmountWatcher, is removed before the
        // new amountWatcher is added. Because this block runs before setText below, the new
        // watcher sees the initial amountInput text when it differs from what searchInput shows.
        if ((dirtyFlags & 0xc00000L) != 0) {
            ViewAdapter.onClickCommand(this.rootLayout, ViewModelmanageBankCommand, false);
            this.searchInput.removeTextChangedListener(this.attachedAmountWatcher);
            this.attachedAmountWatcher = ViewModelamountWatcher;
            this.searchInput.addTextChangedListener(ViewModelamountWatcher);
            ViewAdapter.onClickCommand(this.titleView, ViewModeladdBankCommand, false);
            ViewAdapter.onClickCommand(this.amountView, ViewModeltoggleFeeInfoCommand, false);
            ViewAdapter.onClickCommand(this.rateView, ViewModeltoggleCashInfoCommand, false);
            ViewAdapter.onClickCommand(this.tagView, ViewModeltoggleAmountInfoCommand, false);
            ViewAdapter.onClickCommand(this.actionView, ViewModelbankCommand, false);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            // The text adapter leaves searchInput alone when the text is unchanged, so a value
            // typed through textWatcher and echoed back through amountInput is not set again.
            TextViewBindingAdapter.setText(this.searchInput, ViewModelamountInputGet);
        }
        // Only bit 0x800000 reaches here, so the inverse listener is installed at construction and
        // on invalidateAll but not on setViewModel. It needs no rebinding because textWatcher
        // reads the current viewModel on every edit.
        if ((dirtyFlags & 0x800000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null
                    , null
                    , null
                    , textWatcher);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            // Hands the bankLogo string to the image adapter for clearIcon; with a null model the
            // string is null.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.clearIcon, ViewModelbankLogoGet, 0);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, ViewModelbindCardTextGet);
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, ViewModelamountLabelGet);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            TextViewBindingAdapter.setText(this.amountView, ViewModelamountLimitTextGet);
        }
        if ((dirtyFlags & 0xe00000L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, ViewModelcashAmountLabelGet);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            TextViewBindingAdapter.setText(this.rateView, ViewModelfeeInfoGet);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            TextViewBindingAdapter.setText(this.receiveAmountView, ViewModelreceiveAmountGet);
        }
        // One yuanSymbolLabel value fills two separate views.
        if ((dirtyFlags & 0xc00080L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryView, ViewModelyuanSymbolLabelGet);
            TextViewBindingAdapter.setText(this.secondaryTextView, ViewModelyuanSymbolLabelGet);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, ViewModelunitLabelGet);
        }
        // actionView is enabled only while submitEnabled is true, so a null model or a null
        // submitEnabled leaves it disabled.
        if ((dirtyFlags & 0xc00400L) != 0) {
            this.actionView.setEnabled(ViewModelsubmitEnabledGet);
        }
        if ((dirtyFlags & 0xc00008L) != 0) {
            TextViewBindingAdapter.setText(this.actionView, ViewModelplaceOrderTextGet);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, ViewModelpurchaseHistoryTextGet);
        }
        // Applies the footer visibility computed from hasOrders. Its text is set above under a
        // separate bit.
        if ((dirtyFlags & 0xc01000L) != 0) {
            this.footerView.setVisibility(FooterVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            TextViewBindingAdapter.setText(this.unitView, ViewModelcurrentPriceLabelGet);
        }
        if ((dirtyFlags & 0xc00002L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, ViewModelusdtRateTextGet);
        }
        // label1 through label5 are inherited views; label1, label2, label3 and label5 are filled
        // here from bankAddress, cardNo, bankName and dfcSymbolLabel.
        if ((dirtyFlags & 0xc40000L) != 0) {
            TextViewBindingAdapter.setText(this.label1, ViewModelbankAddressGet);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
            TextViewBindingAdapter.setText(this.label2, ViewModelcardNoGet);
        }
        if ((dirtyFlags & 0xc80000L) != 0) {
            TextViewBindingAdapter.setText(this.label3, ViewModelbankNameGet);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            TextViewBindingAdapter.setText(this.label5, ViewModeldfcSymbolLabelGet);
        }
    }

}
