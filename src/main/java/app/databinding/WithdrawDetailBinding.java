/*
 * Binds a detail screen for one withdraw or deposit record to a RechargeDetailViewModel by copying
 * observable values and click commands into views. Setting the view model, or a change to any of
 * its six observables (coin, currency, isDeposit, withdrawDetail, remark, rechargeDetail), sets a
 * bit in a shared dirty mask and schedules a rebind. executeBindings then snapshots and clears the
 * mask and rewrites only the views whose inputs changed. The isDeposit flag chooses which rows are
 * visible, and whether the memo and remark rows follow the withdraw detail or the deposit detail.
 * After construction, every access to the mask happens under the binding's own lock.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.recharge.RechargeDetailData;
import com.callalio.app.http.api.recharge.WithdrawDetailData;
import com.callalio.app.ui.vm.coin.RechargeDetailViewModel;
import com.callalio.app.ui.widget.DividerDashView;

/**
 * Binds the withdraw/recharge detail screen to a RechargeDetailViewModel. It shows either the withdraw
 * branch or the recharge branch, chosen by the view model's isRecharge flag. The inherited fields
 * passed to super are reused here as statLabel2 to statLabel12.
 */
public class WithdrawDetailBinding extends ContractInfoBinding {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has nothing to attach
     * for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps layout ids to slots of the bindings array, for views that mapBindings places by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        INCLUDES = null;
        // The six ids land in slots 45 to 50, which are all handed to the superclass: 45 as the
        // RelativeLayout, 46 and 47 as the dash dividers, 48 to 50 as text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rly_title_contain, 45);
        sViewsWithIds.put(R.id.dvd_line, 46);
        sViewsWithIds.put(R.id.dvd_line_1, 47);
        sViewsWithIds.put(R.id.tv_mark, 48);
        sViewsWithIds.put(R.id.tv_fee, 49);
        sViewsWithIds.put(R.id.tv_complete_time, 50);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    /**
     * Visible only when the withdraw detail's showProgress() is true.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat transferProgressLayout;
    /**
     * Shows either the default-circle icon or the success icon, depending on the withdraw detail's
     * showTradeCancel().
     */
    @NonNull
    private final android.widget.ImageView statusCircleIcon;
    @NonNull
    private final android.widget.TextView updateTimeText;
    @NonNull
    private final android.widget.TextView updateTimeLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat addressTypeLayout;
    @NonNull
    private final android.widget.TextView addressTypeText;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat internalTransferLayout;
    @NonNull
    private final android.widget.TextView verifyCodeText;
    /**
     * Receives no text in this class; tapping it runs the view model's copyVerifyCodeCommand.
     */
    @NonNull
    private final android.widget.TextView feeText;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat toAddressLayout;
    @NonNull
    private final android.widget.TextView toAddressText;
    @NonNull
    private final android.widget.TextView toAddressLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat transferTypeLayout;
    @NonNull
    private final android.widget.TextView hashIdText;
    @NonNull
    private final android.widget.TextView hashIdLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat causeLayout;
    @NonNull
    private final android.widget.TextView causeText;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat progressHintLayout;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat cancelTimeLayout;
    @NonNull
    private final android.widget.TextView amountText;
    @NonNull
    private final android.widget.TextView currencyText;
    @NonNull
    private final android.widget.TextView addTimeText;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat remarkLayout;
    @NonNull
    private final android.widget.TextView depositAddressText;
    @NonNull
    private final android.widget.TextView depositAddressLabel;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat statusLayout;
    @NonNull
    private final android.widget.TextView txHashText;
    @NonNull
    private final android.widget.TextView amountLabel;
    @NonNull
    private final android.widget.TextView txHashLabel;
    /**
     * Tapping runs cancelCommand; for deposits it is always gone, and for withdraws it follows
     * showTradeCancel().
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat memoLayout;
    /**
     * Its text is the view model's currency value, and its visibility follows the withdraw
     * detail's showTradeCancel().
     */
    @NonNull
    private final android.widget.TextView cancelText;
    /**
     * Shows the view model's remark, runs queryCommand on tap, and is shown or hidden by the
     * active detail's showHashCancel().
     */
    @NonNull
    private final android.widget.TextView remarkText;
    /**
     * Tapping it runs the view model's refreshCommand; nothing else is bound to it.
     */
    @NonNull
    private final android.widget.ImageView statusIcon;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat progressLayout;
    /**
     * Text and visibility come from the withdraw detail's warning getters.
     */
    @NonNull
    private final android.widget.TextView warningText;

    /**
     * Dirty bits: 0x1 coin, 0x2 currency, 0x4 isDeposit, 0x8 withdrawDetail, 0x10 remark, 0x20
     * rechargeDetail, 0x40 view model replaced, 0x80 full rebind. Starting at -1 marks everything
     * dirty, and the constructor's invalidateAll then narrows it to 0x80. Every per-input mask in
     * executeBindings (0xc1 through 0xec) contains that bit.
     */
    private long mDirtyFlags = -1L;

    public WithdrawDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 51 slots (indices 0 to 50),
        // which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, INCLUDES, sViewsWithIds));
    }

    private WithdrawDetailBinding(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // The 6 is the number of observable slots, matching registration ids 0 to 5 in
        // updateRegistration and onFieldChange. The remaining arguments become the superclass's
        // own view fields, including the inherited labels written later.
        super(bindingComponent, root, 6,
                (DividerDashView) bindings[46],
                (DividerDashView) bindings[47],
                (RelativeLayout) bindings[45],
                (android.widget.TextView) bindings[50],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[41],
                (android.widget.TextView) bindings[29],
                (android.widget.TextView) bindings[32],
                (android.widget.TextView) bindings[49],
                (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[48],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[5]
        );

        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view; each view below
        // gets the same treatment right after it is stored.
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.warningText = (android.widget.TextView) bindings[10];
        this.warningText.setTag(null);
        this.progressLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.progressLayout.setTag(null);
        this.addressTypeLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[13];
        this.addressTypeLayout.setTag(null);
        this.addressTypeText = (android.widget.TextView) bindings[14];
        this.addressTypeText.setTag(null);
        this.internalTransferLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.internalTransferLayout.setTag(null);
        this.verifyCodeText = (android.widget.TextView) bindings[17];
        this.verifyCodeText.setTag(null);
        this.feeText = (android.widget.TextView) bindings[18];
        this.feeText.setTag(null);
        this.toAddressLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[21];
        this.toAddressLayout.setTag(null);
        this.toAddressText = (android.widget.TextView) bindings[22];
        this.toAddressText.setTag(null);
        this.toAddressLabel = (android.widget.TextView) bindings[23];
        this.toAddressLabel.setTag(null);
        this.transferTypeLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[24];
        this.transferTypeLayout.setTag(null);
        this.hashIdText = (android.widget.TextView) bindings[25];
        this.hashIdText.setTag(null);
        this.hashIdLabel = (android.widget.TextView) bindings[26];
        this.hashIdLabel.setTag(null);
        this.causeLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[27];
        this.causeLayout.setTag(null);
        this.causeText = (android.widget.TextView) bindings[28];
        this.causeText.setTag(null);
        this.progressHintLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.progressHintLayout.setTag(null);
        this.cancelTimeLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[30];
        this.cancelTimeLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[31];
        this.amountText.setTag(null);
        this.currencyText = (android.widget.TextView) bindings[33];
        this.currencyText.setTag(null);
        this.addTimeText = (android.widget.TextView) bindings[34];
        this.addTimeText.setTag(null);
        this.remarkLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[35];
        this.remarkLayout.setTag(null);
        this.depositAddressText = (android.widget.TextView) bindings[36];
        this.depositAddressText.setTag(null);
        this.depositAddressLabel = (android.widget.TextView) bindings[37];
        this.depositAddressLabel.setTag(null);
        this.statusLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[38];
        this.statusLayout.setTag(null);
        this.txHashText = (android.widget.TextView) bindings[39];
        this.txHashText.setTag(null);
        this.amountLabel = (android.widget.TextView) bindings[4];
        this.amountLabel.setTag(null);
        this.txHashLabel = (android.widget.TextView) bindings[40];
        this.txHashLabel.setTag(null);
        this.memoLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[42];
        this.memoLayout.setTag(null);
        this.cancelText = (android.widget.TextView) bindings[43];
        this.cancelText.setTag(null);
        this.remarkText = (android.widget.TextView) bindings[44];
        this.remarkText.setTag(null);
        this.transferProgressLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.transferProgressLayout.setTag(null);
        this.statusCircleIcon = (android.widget.ImageView) bindings[7];
        this.statusCircleIcon.setTag(null);
        this.updateTimeText = (android.widget.TextView) bindings[8];
        this.updateTimeText.setTag(null);
        this.updateTimeLabel = (android.widget.TextView) bindings[9];
        this.updateTimeLabel.setTag(null);
        // The inherited labels were filled by the super call from the same bindings array, so
        // their tags are cleared here as well.
        this.statLabel2.setTag(null);
        this.statLabel3.setTag(null);
        this.statLabel4.setTag(null);
        this.statLabel5.setTag(null);
        this.statLabel7.setTag(null);
        this.statLabel9.setTag(null);
        this.statLabel10.setTag(null);
        this.statLabel11.setTag(null);
        this.statLabel12.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll comes last so the
        // first executeBindings runs only after every field above is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough, because 0x80 sits in every per-input mask and
            // so already covers any pending bit it overwrites.
            mDirtyFlags = 128L;
        }
        // Only schedules executeBindings; the views are not touched in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including one set by an observable change that no pass
            // has consumed yet; executeBindings resets the field to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 is the binding id of the view model variable
        if (15 == variableId) {
            // A non-null value of another type fails the cast. Null is accepted and leads the next
            // pass to clear every bound value and command.
            setViewModel((RechargeDetailViewModel) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id.
        return false;
    }


    public void setViewModel(@Nullable RechargeDetailViewModel viewModel) {
        // viewModel is the inherited field that executeBindings reads once per pass.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every per-input mask, so the next pass re-reads all six observables from
            // the new model and rebinds every click command.
            mDirtyFlags |= 64L;
        }
        // Tells listeners on this binding that variable 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 coin, 1
        // currency, 2 isDeposit, 3 withdrawDetail, 4 remark, 5 rechargeDetail. Returning true
        // makes the base class request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCoin((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelCurrency((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelProgress((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelWithdraw((ObservableField<WithdrawDetailData>) object, fieldId);
            case 4:
                return onChangeViewModelRemark((ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelRecharge((ObservableField<com.callalio.app.http.api.recharge.RechargeDetailData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoin(ObservableField<String> ViewModelCoin, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField and ObservableBoolean report
        // from set(). Any other id is ignored and causes no rebind. Bit 0x1 leads only to
        // rewriting statLabel11.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrency(ObservableField<String> ViewModelCurrency, int fieldId) {
        // Bit 0x2 leads only to rewriting cancelText's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableBoolean ViewModelProgress, int fieldId) {
        // Bit 0x4 reaches three masks: 0xc4 for the progress and cancel-time layouts, 0xcc for the
        // memo row, and 0xec for the remark row's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWithdraw(ObservableField<WithdrawDetailData> ViewModelWithdraw, int fieldId) {
        // Bit 0x8 rebinds every withdraw view under 0xc8, and through 0xcc and 0xec also the memo
        // and remark visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
        // Bit 0x10 leads only to rewriting remarkText's text under 0xd0.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecharge(ObservableField<com.callalio.app.http.api.recharge.RechargeDetailData> ViewModelRecharge, int fieldId) {
        // Bit 0x20 rebinds the deposit views under 0xe0, and through 0xec also the remark row's
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit and
        // schedules another pass instead of being lost. Bits ORed in below live only in this local
        // copy.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once. A null model leaves every value null or false and unregisters each observable
        // slot that is dirty.
        RechargeDetailViewModel currentViewModel = this.viewModel;
        int goneVisibility = View.GONE;
        // Starts as null because the second withdraw read further down may use it even when the
        // main withdraw block is skipped.
        ObservableField<WithdrawDetailData> withdrawField = null;
        boolean isRecharge;
        boolean showTradeCancel;
        WithdrawDetailData withdrawData;
        String coinValue;
        String currencyValue;
        int rechargeHashIdVisibility;
        int drawStatusTextVisibility;
        int withdrawHashIdVisibility;
        int externalTransferVisibility;
        String drawWarningText;
        int customerServiceVisibility;
        int progressVisibility;
        int causeVisibility;
        String causeStr;
        String feeCurrency;
        String drawStatusText;
        String drawStatusLabel;
        String numStr;
        int toAddressVisibility;
        String remarkValue;
        int depositAddressVisibility;
        String statusText;
        String currency_mark;
        String rechargeNumStr;
        String hashIdStr;
        String addTimeStr;
        String depositAddressStr;
        int rechargeCustomerServiceVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand copeAddress;
        me.goldze.mvvmhabit.binding.command.BindingCommand queryDetailCommand;
        String withdrawAddTimeStr;
        int warningVisibility;
        me.goldze.mvvmhabit.binding.command.BindingCommand copeVeriyCode;
        String withdrawHashIdStr;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand;
        int rechargeOnlyVisibility;
        int addressTypeVisibility;
        Drawable drawStatusCircle;
        String internal_verify_code;
        String toAddressStr;
        String withdrawCurrencyMark;
        RechargeDetailData rechargeData;
        me.goldze.mvvmhabit.binding.command.BindingCommand withDrawCancelCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand copeAddressHash;
        Drawable statusDrawable;
        int internalTransferVisibility;
        String to_address_type;
        int tradeCancelVisibility;
        ObservableField<RechargeDetailData> rechargeField;
        String updateTimeStr;
        int withdrawOnlyVisibility;
        // 0xff covers all eight input bits. When none is set, nothing else in the pass can set a
        // branch bit, so no view is written.
        if ((0xffL & dirtyFlags) != 0L) {
            // Commands are read only for a new model or a full rebind; without a model all six
            // become null.
            if ((dirtyFlags & 0xc0L) != 0L && currentViewModel != null) {
                copeAddressHash = currentViewModel.copyHashCommand;
                copeAddress = currentViewModel.copyAddressCommand;
                withDrawCancelCommand = currentViewModel.cancelCommand;
                refreshCommand = currentViewModel.refreshCommand;
                copeVeriyCode = currentViewModel.copyVerifyCodeCommand;
                queryDetailCommand = currentViewModel.queryCommand;
            } else {
                copeAddressHash = null;
                refreshCommand = null;
                copeVeriyCode = null;
                copeAddress = null;
                withDrawCancelCommand = null;
                queryDetailCommand = null;
            }
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> coinField;
                if (currentViewModel != null) {
                    coinField = currentViewModel.coin;
                } else {
                    coinField = null;
                }
                // Registering slot 0 moves the listener to the current model's coin field, so a
                // later set() reaches onChangeViewModelCoin; passing null drops the previous
                // listener.
                updateRegistration(0, coinField);
                if (coinField != null) {
                    coinValue = coinField.get();
                } else {
                    coinValue = null;
                }
            } else {
                coinValue = null;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField<String> currencyField;
                if (currentViewModel != null) {
                    currencyField = currentViewModel.currency;
                } else {
                    currencyField = null;
                }
                // Same pattern as coin, on slot 1, for the currency field shown in cancelText.
                updateRegistration(1, currencyField);
                if (currencyField != null) {
                    currencyValue = currencyField.get();
                } else {
                    currencyValue = null;
                }
            } else {
                currencyValue = null;
            }
            // The flag is read whenever anything depending on it is dirty: the flag itself, either
            // detail, the model, or a full rebind. A missing flag counts as a withdraw (false).
            if ((dirtyFlags & 0xecL) != 0L) {
                ObservableBoolean rechargeFlag;
                if (currentViewModel != null) {
                    rechargeFlag = currentViewModel.isDeposit;
                } else {
                    rechargeFlag = null;
                }
                updateRegistration(2, rechargeFlag);
                if (rechargeFlag != null) {
                    isRecharge = rechargeFlag.get();
                } else {
                    isRecharge = false;
                }
                if ((dirtyFlags & 0xccL) != 0L) {
                    // 0x10000 marks the withdraw branch for the memo row and triggers the
                    // showTradeCancel re-read in the second withdraw block; 0x20000 marks the
                    // deposit branch.
                    dirtyFlags |= isRecharge ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0xc4L) != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (isRecharge) {
                        // These branch bits are only ORed into the local copy. mDirtyFlags was
                        // already cleared, so none of them outlive this pass.
                        updatedFlags = dirtyFlags | 0x80000L;
                        extraFlag = 2147483648L;
                    } else {
                        updatedFlags = dirtyFlags | 0x40000L;
                        extraFlag = 1073741824L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                if ((dirtyFlags & 0xecL) != 0L) {
                    if (isRecharge) {
                        // 0x800000 (deposit) or 0x400000 (withdraw) selects which detail's
                        // showHashCancel() is read below for remarkText's visibility.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // Example: isDeposit true gives rechargeOnlyVisibility VISIBLE and
                // withdrawOnlyVisibility GONE, so cancelTimeLayout shows while progressLayout and
                // progressHintLayout hide. With false, the opposite.
                if ((dirtyFlags & 0xc4L) != 0L) {
                    if (isRecharge) {
                        rechargeOnlyVisibility = View.VISIBLE;
                    } else {
                        rechargeOnlyVisibility = View.GONE;
                    }
                    if (isRecharge) {
                        withdrawOnlyVisibility = View.GONE;
                    } else {
                        withdrawOnlyVisibility = View.VISIBLE;
                    }
                } else {
                    // Zero equals View.VISIBLE, but these defaults are kept only when 0xc4 is
                    // clean. The layouts are written under that same mask, so the defaults never
                    // reach a view.
                    rechargeOnlyVisibility = 0;
                    withdrawOnlyVisibility = 0;
                }
            } else {
                isRecharge = false;
                rechargeOnlyVisibility = 0;
                withdrawOnlyVisibility = 0;
            }
            long withdrawDirty = dirtyFlags & 0xc8L;
            if (withdrawDirty != 0L) {
                if (currentViewModel != null) {
                    withdrawField = currentViewModel.withdrawDetail;
                } else {
                    withdrawField = null;
                }
                // Slot 3 now listens to the current withdrawDetail field, or to nothing if the
                // model is null.
                updateRegistration(3, withdrawField);
                if (withdrawField != null) {
                    withdrawData = withdrawField.get();
                } else {
                    withdrawData = null;
                }
                boolean internalTransfer;
                boolean showCustomerService;
                boolean showProgress;
                boolean showTradeCancelIcon;
                boolean showToAddressStr;
                boolean showHashIdStr;
                boolean showCause;
                boolean showAddressType;
                boolean showWarning;
                int withdraw_transfer_status;
                // Each getter is read once per pass. A null detail clears every text and sets
                // every show flag to false, hiding those rows; internalTransfer false still leaves
                // transferTypeLayout visible, and status 0 leaves statLabel12 visible.
                if (withdrawData != null) {
                    withdrawHashIdStr = withdrawData.getHashIdStr();
                    withdrawCurrencyMark = withdrawData.getCurrency_mark();
                    toAddressStr = withdrawData.getToAddressStr();
                    internalTransfer = withdrawData.isInternalTransfer();
                    drawWarningText = withdrawData.getDrawWarningText();
                    showCustomerService = withdrawData.showCustomerService();
                    showProgress = withdrawData.showProgress();
                    showTradeCancelIcon = withdrawData.showTradeCancel();
                    withdraw_transfer_status = withdrawData.getWithdraw_transfer_status();
                    withdrawAddTimeStr = withdrawData.getAddTimeStr();
                    showToAddressStr = withdrawData.showToAddressStr();
                    internal_verify_code = withdrawData.getInternal_verify_code();
                    showHashIdStr = withdrawData.showHashIdStr();
                    drawStatusCircle = withdrawData.getDrawStatusCircle();
                    showCause = withdrawData.showCause();
                    causeStr = withdrawData.getCauseStr();
                    // showTradeCancel() is stored in two locals: one picks the status icon, the
                    // other drives cancelText's visibility and, for withdraws, the memo row.
                    showTradeCancel = withdrawData.showTradeCancel();
                    feeCurrency = withdrawData.getFeeCurrency();
                    updateTimeStr = withdrawData.getUpdateTimeStr();
                    showAddressType = withdrawData.showAddressType();
                    showWarning = withdrawData.showWarning();
                    drawStatusText = withdrawData.getDrawStatusText();
                    // The same status text feeds both statLabel10 and statLabel12, but only
                    // statLabel12 is hidden once the transfer completes.
                    drawStatusLabel = withdrawData.getDrawStatusText();
                    to_address_type = withdrawData.getTo_address_type();
                    numStr = withdrawData.getNumStr();
                } else {
                    withdrawHashIdStr = null;
                    withdrawCurrencyMark = null;
                    toAddressStr = null;
                    drawWarningText = null;
                    withdrawAddTimeStr = null;
                    internal_verify_code = null;
                    drawStatusCircle = null;
                    causeStr = null;
                    feeCurrency = null;
                    updateTimeStr = null;
                    drawStatusText = null;
                    drawStatusLabel = null;
                    to_address_type = null;
                    numStr = null;
                    withdraw_transfer_status = 0;
                    internalTransfer = false;
                    showCustomerService = false;
                    showProgress = false;
                    showTradeCancelIcon = false;
                    showToAddressStr = false;
                    showHashIdStr = false;
                    showCause = false;
                    showTradeCancel = false;
                    showAddressType = false;
                    showWarning = false;
                }
                // Each flag sets one of a pair of bits recording which side was taken. Like the
                // other branch bits, they stay in the local copy.
                if (withdrawDirty != 0L) {
                    long updatedFlags;
                    long extraFlag;
                    if (internalTransfer) {
                        updatedFlags = dirtyFlags | 0x200L;
                        extraFlag = 32768L;
                    } else {
                        updatedFlags = dirtyFlags | 0x100L;
                        extraFlag = 16384L;
                    }
                    dirtyFlags = updatedFlags | extraFlag;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showCustomerService ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showProgress ? 137438953472L : 68719476736L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showTradeCancelIcon ? 8192L : 4096L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showToAddressStr ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showHashIdStr ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showCause ? 8796093022208L : 4398046511104L;
                }
                if ((dirtyFlags & 0x100c8L) != 0L) {
                    if (showTradeCancel) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showAddressType ? 140737488355328L : 70368744177664L;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= showWarning ? 536870912L : 268435456L;
                }
                // Example: internalTransfer true shows internalTransferLayout and hides
                // transferTypeLayout; false does the reverse.
                externalTransferVisibility = internalTransfer ? View.GONE : View.VISIBLE;
                internalTransferVisibility = internalTransfer ? View.VISIBLE : View.GONE;
                customerServiceVisibility = showCustomerService ? View.VISIBLE : View.GONE;
                progressVisibility = showProgress ? View.VISIBLE : View.GONE;
                Context context;
                int drawableRes;
                // Example: showTradeCancel true picks the default-circle drawable, false picks the
                // success drawable. Either is resolved through AppCompatResources against the icon
                // view's own context.
                if (showTradeCancelIcon) {
                    context = statusCircleIcon.getContext();
                    drawableRes = R.drawable.ico_draw_detail_circle_defualt;
                } else {
                    context = statusCircleIcon.getContext();
                    drawableRes = R.drawable.ico_draw_detail_success;
                }
                statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
                // transferDone is 1 only when withdraw_transfer_status is exactly 1. Any other
                // value, including 0 for a missing detail, gives 0.
                int transferDone = 1;
                if (withdraw_transfer_status != 1) {
                    transferDone = 0;
                }
                toAddressVisibility = showToAddressStr ? View.VISIBLE : View.GONE;
                withdrawHashIdVisibility = showHashIdStr ? View.VISIBLE : View.GONE;
                if (showCause) {
                    causeVisibility = View.VISIBLE;
                } else {
                    causeVisibility = View.GONE;
                }
                if (showTradeCancel) {
                    tradeCancelVisibility = View.VISIBLE;
                } else {
                    tradeCancelVisibility = View.GONE;
                }
                if (showAddressType) {
                    addressTypeVisibility = View.VISIBLE;
                } else {
                    addressTypeVisibility = View.GONE;
                }
                if (showWarning) {
                    warningVisibility = View.VISIBLE;
                } else {
                    warningVisibility = View.GONE;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    dirtyFlags |= transferDone != 0 ? 8589934592L : 4294967296L;
                }
                // Example: status 1 hides statLabel12, while status 2 gives transferDone 0 and
                // keeps it visible.
                drawStatusTextVisibility = transferDone != 0 ? View.GONE : View.VISIBLE;
            } else {
                // With withdraw inputs clean, these defaults are never written, because the
                // withdraw views are updated only under 0xc8. withdrawField and showTradeCancel
                // still matter to the second withdraw read.
                withdrawField = null;
                statusDrawable = null;
                withdrawHashIdStr = null;
                withdrawCurrencyMark = null;
                toAddressStr = null;
                drawWarningText = null;
                withdrawData = null;
                withdrawAddTimeStr = null;
                internal_verify_code = null;
                drawStatusCircle = null;
                causeStr = null;
                feeCurrency = null;
                updateTimeStr = null;
                drawStatusText = null;
                drawStatusLabel = null;
                to_address_type = null;
                numStr = null;
                toAddressVisibility = 0;
                drawStatusTextVisibility = 0;
                withdrawHashIdVisibility = 0;
                externalTransferVisibility = 0;
                internalTransferVisibility = 0;
                customerServiceVisibility = 0;
                progressVisibility = 0;
                causeVisibility = 0;
                tradeCancelVisibility = 0;
                addressTypeVisibility = 0;
                showTradeCancel = false;
                warningVisibility = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> remarkField;
                if (currentViewModel != null) {
                    remarkField = currentViewModel.remark;
                } else {
                    remarkField = null;
                }
                // Slot 4 follows the current remark field; its value is written to remarkText
                // under 0xd0.
                updateRegistration(4, remarkField);
                if (remarkField != null) {
                    remarkValue = remarkField.get();
                } else {
                    remarkValue = null;
                }
            } else {
                remarkValue = null;
            }
            long rechargeDirty = dirtyFlags & 0xe0L;
            if (rechargeDirty != 0L) {
                if (currentViewModel != null) {
                    rechargeField = currentViewModel.rechargeDetail;
                } else {
                    rechargeField = null;
                }
                // Slot 5 now listens to the current rechargeDetail field, or to nothing if the
                // model is null.
                updateRegistration(5, rechargeField);
                if (rechargeField != null) {
                    rechargeData = rechargeField.get();
                } else {
                    rechargeData = null;
                }
                boolean showCustomerService;
                boolean showHashIdStr;
                boolean showDepositAddressStr;
                // A null deposit detail clears the amount, currency, time, address, hash and
                // status texts, and the three show flags become false, hiding their rows.
                if (rechargeData != null) {
                    showCustomerService = rechargeData.showCustomerService();
                    showHashIdStr = rechargeData.showHashIdStr();
                    statusText = rechargeData.getStatusText();
                    currency_mark = rechargeData.getCurrency_mark();
                    showDepositAddressStr = rechargeData.showDepositAddressStr();
                    rechargeNumStr = rechargeData.getNumStr();
                    hashIdStr = rechargeData.getHashIdStr();
                    addTimeStr = rechargeData.getAddTimeStr();
                    depositAddressStr = rechargeData.getDepositAddressStr();
                } else {
                    statusText = null;
                    currency_mark = null;
                    rechargeNumStr = null;
                    hashIdStr = null;
                    addTimeStr = null;
                    depositAddressStr = null;
                    showCustomerService = false;
                    showHashIdStr = false;
                    showDepositAddressStr = false;
                }
                // Branch bits for the deposit flags, kept only in the local copy like the withdraw
                // ones.
                if (rechargeDirty != 0L) {
                    dirtyFlags |= showCustomerService ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0xe0L) != 0L) {
                    dirtyFlags |= showHashIdStr ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0xe0L) != 0L) {
                    dirtyFlags |= showDepositAddressStr ? 134217728L : 67108864L;
                }
                // Example: showDepositAddressStr true shows depositAddressLabel, showHashIdStr
                // false hides txHashLabel, and showCustomerService drives statLabel3.
                rechargeCustomerServiceVisibility = showCustomerService ? View.VISIBLE : View.GONE;
                depositAddressVisibility = showDepositAddressStr ? View.VISIBLE : View.GONE;
                rechargeHashIdVisibility = showHashIdStr ? View.VISIBLE : View.GONE;
            } else {
                rechargeNumStr = null;
                hashIdStr = null;
                addTimeStr = null;
                depositAddressStr = null;
                rechargeCustomerServiceVisibility = 0;
                rechargeHashIdVisibility = 0;
                depositAddressVisibility = 0;
                statusText = null;
                currency_mark = null;
                rechargeField = null;
                rechargeData = null;
            }
        } else {
            // Reached only when no input bit is set; no view is written later in this pass.
            queryDetailCommand = null;
            withDrawCancelCommand = null;
            to_address_type = null;
            refreshCommand = null;
            copeAddressHash = null;
            copeVeriyCode = null;
            drawWarningText = null;
            copeAddress = null;
            rechargeData = null;
            statusText = null;
            currency_mark = null;
            withdrawCurrencyMark = null;
            withdrawAddTimeStr = null;
            statusDrawable = null;
            causeStr = null;
            withdrawData = null;
            rechargeField = null;
            withdrawHashIdStr = null;
            toAddressStr = null;
            internal_verify_code = null;
            drawStatusCircle = null;
            feeCurrency = null;
            updateTimeStr = null;
            rechargeNumStr = null;
            hashIdStr = null;
            addTimeStr = null;
            drawStatusText = null;
            drawStatusLabel = null;
            depositAddressStr = null;
            numStr = null;
            currencyValue = null;
            remarkValue = null;
            coinValue = null;
            warningVisibility = 0;
            internalTransferVisibility = 0;
            isRecharge = false;
            addressTypeVisibility = 0;
            rechargeCustomerServiceVisibility = 0;
            rechargeOnlyVisibility = 0;
            withdrawOnlyVisibility = 0;
            toAddressVisibility = 0;
            tradeCancelVisibility = 0;
            showTradeCancel = false;
            rechargeHashIdVisibility = 0;
            drawStatusTextVisibility = 0;
            withdrawHashIdVisibility = 0;
            externalTransferVisibility = 0;
            customerServiceVisibility = 0;
            progressVisibility = 0;
            causeVisibility = 0;
            depositAddressVisibility = 0;
        }
        int withdrawHashCancelVisibility;
        // Runs when the withdraw branch was chosen above. The withdraw detail is fetched again
        // here so that a change to isDeposit alone, which skipped the main withdraw block, still
        // gets current showHashCancel and showTradeCancel values.
        if ((dirtyFlags & 0x410000L) != 0L) {
            if (currentViewModel != null) {
                withdrawField = currentViewModel.withdrawDetail;
            }
            updateRegistration(3, withdrawField);
            if (withdrawField != null) {
                withdrawData = withdrawField.get();
            }
            long hashCancelDirty = dirtyFlags & 0x400000L;
            // The hash-cancel flag decides remarkText's visibility while a withdraw is shown; a
            // missing detail hides the row.
            if (hashCancelDirty != 0L) {
                boolean showHashCancel;
                if (withdrawData != null) {
                    showHashCancel = withdrawData.showHashCancel();
                } else {
                    showHashCancel = false;
                }
                if (hashCancelDirty != 0L) {
                    dirtyFlags |= showHashCancel ? 2097152L : 1048576L;
                }
                if (!showHashCancel) {
                    withdrawHashCancelVisibility = View.GONE;
                } else {
                    withdrawHashCancelVisibility = View.VISIBLE;
                }
            } else {
                withdrawHashCancelVisibility = 0;
            }
            // tradeCancelVisibility is recomputed here so the memo row uses showTradeCancel even
            // when the main withdraw block did not run. Without a detail, the earlier value is
            // kept, which is then false.
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (withdrawData != null) {
                    showTradeCancel = withdrawData.showTradeCancel();
                }
                if ((dirtyFlags & 0x100c8L) != 0L) {
                    dirtyFlags |= showTradeCancel ? 34359738368L : 17179869184L;
                }
                if (showTradeCancel) {
                    tradeCancelVisibility = View.VISIBLE;
                } else {
                    tradeCancelVisibility = View.GONE;
                }
            }
        } else {
            withdrawHashCancelVisibility = 0;
        }
        long rechargeHashCancelDirty = dirtyFlags & 0x800000L;
        int rechargeHashCancelVisibility;
        // The deposit counterpart: set only for the deposit branch, it reads rechargeDetail's
        // showHashCancel() for remarkText, and a missing detail hides the row.
        if (rechargeHashCancelDirty != 0L) {
            if (currentViewModel != null) {
                rechargeField = currentViewModel.rechargeDetail;
            }
            updateRegistration(5, rechargeField);
            if (rechargeField != null) {
                rechargeData = rechargeField.get();
            }
            boolean showHashCancel;
            if (rechargeData != null) {
                showHashCancel = rechargeData.showHashCancel();
            } else {
                showHashCancel = false;
            }
            if (rechargeHashCancelDirty != 0L) {
                dirtyFlags |= showHashCancel ? 33554432L : 16777216L;
            }
            if (!showHashCancel) {
                rechargeHashCancelVisibility = View.GONE;
            } else {
                rechargeHashCancelVisibility = View.VISIBLE;
            }
        } else {
            rechargeHashCancelVisibility = 0;
        }
        long memoDirty = dirtyFlags & 0xccL;
        int memoVisibility;
        if (memoDirty != 0L) {
            // Example: a deposit always hides memoLayout; a withdraw gives it the same visibility
            // as cancelText, taken from showTradeCancel().
            memoVisibility = !isRecharge ? tradeCancelVisibility : goneVisibility;
        } else {
            memoVisibility = 0;
        }
        long remarkDirty = dirtyFlags & 0xecL;
        int remarkVisibility;
        if (remarkDirty != 0L) {
            // Example: a withdraw with showHashCancel() true shows remarkText, while a deposit
            // uses the deposit detail's showHashCancel() instead.
            remarkVisibility = !isRecharge ? withdrawHashCancelVisibility : rechargeHashCancelVisibility;
        } else {
            remarkVisibility = 0;
        }
        // bit 0x40 marks a new view model, so the click commands are rebound
        if ((dirtyFlags & 0xc0L) != 0L) {
            // copyAddressCommand goes to toAddressLayout, toAddressLabel, remarkLayout and
            // depositAddressLabel. copyHashCommand goes to transferTypeLayout, hashIdLabel,
            // statusLayout and txHashLabel. The other four commands each get one view.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.statusIcon, refreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.feeText, copeVeriyCode, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.toAddressLayout, copeAddress, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.toAddressLabel, copeAddress, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.transferTypeLayout, copeAddressHash, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.hashIdLabel, copeAddressHash, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.remarkLayout, copeAddress, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.depositAddressLabel, copeAddress, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.statusLayout, copeAddressHash, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.txHashLabel, copeAddressHash, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.memoLayout, withDrawCancelCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.remarkText, queryDetailCommand, false);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // Every withdraw-driven text, drawable and visibility is written together whenever
            // slot 3, the model or a full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.warningText, drawWarningText);
            this.warningText.setVisibility(warningVisibility);
            this.addressTypeLayout.setVisibility(addressTypeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressTypeText, to_address_type);
            this.internalTransferLayout.setVisibility(internalTransferVisibility);
            // verifyCodeText gets the status-circle drawable at its start edge as well as the
            // verify-code text.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.verifyCodeText, drawStatusCircle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeText, internal_verify_code);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toAddressText, toAddressStr);
            this.toAddressLabel.setVisibility(toAddressVisibility);
            this.transferTypeLayout.setVisibility(externalTransferVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hashIdText, withdrawHashIdStr);
            this.hashIdLabel.setVisibility(withdrawHashIdVisibility);
            this.causeLayout.setVisibility(causeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.causeText, causeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountLabel, numStr);
            // Only visibility is set here; cancelText's text comes from the currency value under
            // 0xc2.
            this.cancelText.setVisibility(tradeCancelVisibility);
            this.transferProgressLayout.setVisibility(progressVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusCircleIcon, statusDrawable);
            // The same update-time string is written to both updateTimeText and updateTimeLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTimeText, updateTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTimeLabel, updateTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel2, withdrawAddTimeStr);
            this.statLabel4.setVisibility(customerServiceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel7, feeCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel9, withdrawCurrencyMark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel10, drawStatusLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel12, drawStatusText);
            // Hidden when the transfer status is 1, shown otherwise.
            this.statLabel12.setVisibility(drawStatusTextVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            // These three layouts depend only on isDeposit: progress rows for withdraws, the
            // cancel-time row for deposits.
            this.progressLayout.setVisibility(withdrawOnlyVisibility);
            this.progressHintLayout.setVisibility(withdrawOnlyVisibility);
            this.cancelTimeLayout.setVisibility(rechargeOnlyVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            // Every deposit-driven text and visibility is written together whenever slot 5, the
            // model or a full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, rechargeNumStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyText, currency_mark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addTimeText, addTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.depositAddressText, depositAddressStr);
            this.depositAddressLabel.setVisibility(depositAddressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txHashText, hashIdStr);
            this.txHashLabel.setVisibility(rechargeHashIdVisibility);
            this.statLabel3.setVisibility(rechargeCustomerServiceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel5, statusText);
        }
        if (memoDirty != 0L) {
            // Uses the branch-dependent value computed above: always gone for deposits, the
            // trade-cancel visibility for withdraws.
            this.memoLayout.setVisibility(memoVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // Written only when the currency field, the model or a full rebind is dirty,
            // independently of cancelText's visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, currencyValue);
        }
        if ((0xd0L & dirtyFlags) != 0L) {
            // Text comes from the view model's remark field, while visibility is set separately
            // from the hash-cancel flag of the active detail.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, remarkValue);
        }
        if (remarkDirty != 0L) {
            // Written whenever isDeposit, either detail, the model or a full rebind is dirty, so
            // switching branches re-selects which showHashCancel() applies.
            this.remarkText.setVisibility(remarkVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            // statLabel11 shows the view model's coin value and is the only view driven by slot 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statLabel11, coinValue);
        }
    }
}
