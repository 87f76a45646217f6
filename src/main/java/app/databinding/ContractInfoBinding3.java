/*
 * Binds a fund purchase form layout to a FundPurchaseViewModel. View-model strings, click
 * commands, drawables and visibility flags are pushed into the views, and edits in the amount
 * EditText are pushed back into the view model's amountInput. The change callbacks and
 * executeBindings share one long bitmask, mDirtyFlags: bits 0–21 mark which of the 22 observed
 * fields changed, bit 22 marks a new view model and bit 23 a full invalidation. Observable
 * callbacks arrive through onFieldChange, which sends each local field id to a handler that only
 * sets its bit, while setViewModel and invalidateAll set the high bits and request a rebind.
 * executeBindings then snapshots and clears the mask, re-reads only the dirty values, re-registers
 * observers through updateRegistration and applies each group of view updates under the same mask
 * that triggered it.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.viewmodel2.FundPurchaseViewModel;

/**
 * Extends FormBaseBinding, which holds the m-prefixed view fields and mViewModel used here; this
 * class fills those fields from the bindings array and keeps them in step with the view model.
 */
public class ContractInfoBinding3 extends FormBaseBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array. These
     * slots (40–45) sit after the tagged views, and the public constructor sizes the array at 46
     * so slots 0–45 all fit.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indices read in the private constructor; for example
        // R.id.cl_info lands in slot 43, which is passed first to the superclass.
        sViewsWithIds.put(R.id.v_bar, 40);
        sViewsWithIds.put(R.id.rl_title, 41);
        sViewsWithIds.put(R.id.v_blue, 42);
        sViewsWithIds.put(R.id.cl_info, 43);
        sViewsWithIds.put(R.id.v_line, 44);
        sViewsWithIds.put(R.id.iv_arrow, 45);
    }

    /**
     * Root layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Divider from slot 24, shown or hidden together with the fee rows by ruleExpanded.
     */
    @NonNull
    private final View viewBar;
    /**
     * Line from slot 33 whose visibility follows detailExpanded, like the rest of the detail
     * section.
     */
    @NonNull
    private final View viewLine;
    /**
     * View from slot 39; its visibility follows sheetVisible, and a click runs purchaseCommand,
     * the same as the footer layout.
     */
    @NonNull
    private final View viewBlue;
    // Writes the edited input text back into the view model (two-way binding)
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current EditText text and mViewModel at the moment of the edit, so the
            // listener keeps working after setViewModel swaps the model without being attached
            // again.
            String textString = TextViewBindingAdapter.getTextString(mInputField);
            FundPurchaseViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model or no amountInput field, the edit is dropped rather than stored.
            if (viewModelJavaLangObjectNull) {


                ObservableField<String> amountInput = viewModel.amountInput;
                boolean amountInputNotNull = (amountInput) != (null);
                if (amountInputNotNull) {


                    // Setting the field notifies onInputTextChanged, which marks bit 0x80000 and
                    // schedules a rebind that writes the same text back.
                    // TextViewBindingAdapter.setText skips the write when the text is unchanged,
                    // so the round trip stops there.
                    amountInput.set(textString);
                }
            }
        }
    };
    /**
     * Starts at -1, so every bit is set and hasPendingBindings reports true until the
     * constructor's invalidateAll call replaces it with 0x800000. Bit i (0–21) belongs to local
     * field id i, 0x400000 to the view model and 0x800000 to a full invalidation. Every read and
     * write of this field is done inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 46-slot array with the tagged views plus
     * those listed in sViewsWithIds, then hands it to the private constructor.
     */
    public ContractInfoBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private ContractInfoBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 22 as the number of observable local fields, matching the ids 0–21 used by
        // onFieldChange and updateRegistration, and hands the superclass the views it holds by
        // slot.
        super(bindingComponent, root, 22
                , (ConstraintLayout) bindings[43]
                , (ImageView) bindings[45]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[25]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[41]
                , (RelativeLayout) bindings[36]
                , (TextView) bindings[35]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (EditText) bindings[6]
                , (TextView) bindings[18]
                , (TextView) bindings[34]
                , (TextView) bindings[37]
                , (TextView) bindings[29]
                , (TextView) bindings[30]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[19]
                , (TextView) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[16]
                , (TextView) bindings[27]
                , (TextView) bindings[28]
                , (TextView) bindings[26]
                , (TextView) bindings[21]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (View) bindings[40]
                , (View) bindings[42]
                , (View) bindings[44]
                , (View) bindings[38]
        );
        // The layout tags were only needed by mapBindings to put each view in its slot, so they
        // are cleared once the views are held in fields.
        this.mCloseIcon.setTag(null);
        this.mContentLayout.setTag(null);
        this.mFormLayout.setTag(null);
        // These four views are kept in this class rather than in the superclass; each is taken
        // from its slot before its tag is cleared.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewBar = (View) bindings[24];
        this.viewBar.setTag(null);
        this.viewLine = (View) bindings[33];
        this.viewLine.setTag(null);
        this.viewBlue = (View) bindings[39];
        this.viewBlue.setTag(null);
        this.mFooterLayout.setTag(null);
        this.mTitleText.setTag(null);
        this.mLabelText.setTag(null);
        this.mHintText.setTag(null);
        this.mErrorText.setTag(null);
        this.mInputField.setTag(null);
        this.mSubmitText.setTag(null);
        this.mCodeText.setTag(null);
        this.mSendText.setTag(null);
        this.mResendText.setTag(null);
        this.mSubText.setTag(null);
        this.mForgotText.setTag(null);
        this.mTipText.setTag(null);
        this.mCountText.setTag(null);
        this.mActionText.setTag(null);
        this.mPhoneText.setTag(null);
        this.mEmailText.setTag(null);
        this.mNoticeText.setTag(null);
        this.mUnitText.setTag(null);
        this.mTabOneText.setTag(null);
        this.mTabTwoText.setTag(null);
        this.mTabThreeText.setTag(null);
        this.mTabFourText.setTag(null);
        this.mFeeText.setTag(null);
        this.mLimitText.setTag(null);
        this.mRateText.setTag(null);
        this.mTotalText.setTag(null);
        this.mBalanceText.setTag(null);
        this.mAvailableText.setTag(null);
        this.mFrozenText.setTag(null);
        this.mMinText.setTag(null);
        this.mMaxText.setTag(null);
        this.mDividerExtra.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then marks everything
        // dirty, so the first executeBindings pass fills every view and attaches the text watcher.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    /**
     * Each onXxxChanged handler keeps one rule. For fieldId 0, the whole-object id that
     * ObservableField.set and ObservableBoolean.set send, it ORs its own bit into mDirtyFlags and
     * returns true so a rebind is scheduled; any other id returns false. This one watches
     * amountInput (local field 19, bit 0x80000), which refreshes mInputField's text.
     */
    private boolean onInputTextChanged(ObservableField<String> inputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.errorText (local field 1); bit 0x2 makes executeBindings refresh
     * mErrorText.
     */
    private boolean onErrorTextChanged(ObservableField<String> errorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.balanceLabel (local field 8); bit 0x100 refreshes mSubmitText.
     */
    private boolean onSubmitTextChanged(ObservableField<String> submitText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.buttonEnabled (local field 18); bit 0x40000 refreshes mCodeText's
     * background and enabled state.
     */
    private boolean onCodeEnabledChanged(ObservableBoolean codeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.agreeChecked (local field 15); bit 0x8000 re-picks the start drawable of
     * mTitleText.
     */
    private boolean onTitleIconCheckedChanged(ObservableBoolean titleIconChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.fundTag (local field 4); bit 0x10 refreshes mSubText's text.
     */
    private boolean onSubTextChanged(ObservableField<String> subText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.runBeginText (local field 2); bit 0x4 refreshes mForgotText's text.
     */
    private boolean onForgotTextChanged(ObservableField<String> forgotText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.isSpecialFund (local field 16); bit 0x10000 refreshes mForgotText's
     * visibility.
     */
    private boolean onForgotShownChanged(ObservableBoolean forgotShown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.minAmountText (local field 9); bit 0x200 refreshes mCountText.
     */
    private boolean onCountTextChanged(ObservableField<String> countText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.sheetVisible (local field 10); bit 0x400 toggles viewBlue, mFooterLayout
     * and mDividerExtra.
     */
    private boolean onFooterShownChanged(ObservableBoolean footerShown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.minPurchaseText (local field 3); bit 0x8 refreshes the hint of
     * mInputField.
     */
    private boolean onInputHintChanged(ObservableField<String> inputHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.detailLoaded (local field 13); bit 0x2000 toggles mContentLayout and
     * mFormLayout.
     */
    private boolean onContentShownChanged(ObservableBoolean contentShown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.statusText (local field 6); bit 0x40 refreshes mNoticeText.
     */
    private boolean onNoticeTextChanged(ObservableField<String> noticeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.currencyMark (local field 11); bit 0x800 refreshes mUnitText.
     */
    private boolean onUnitTextChanged(ObservableField<String> unitText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.fundName (local field 20); bit 0x100000 refreshes mTabThreeText's text.
     */
    private boolean onTabThreeTextChanged(ObservableField<String> tabThreeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.detailExpanded (local field 0); bit 0x1 toggles the detail rows and swaps
     * the arrow on mTabFourText.
     */
    private boolean onTabFourExpandedChanged(ObservableBoolean tabFourExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.ruleExpanded (local field 5); bit 0x20 toggles the fee rows and swaps the
     * arrow on mFeeText.
     */
    private boolean onFeeExpandedChanged(ObservableBoolean feeExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.tenPercentText (local field 12); bit 0x1000 refreshes mLimitText.
     */
    private boolean onLimitTextChanged(ObservableField<String> limitText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.availableBalanceText (local field 21); bit 0x200000 refreshes mTotalText.
     */
    private boolean onTotalTextChanged(ObservableField<String> totalText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.thousandText (local field 14); bit 0x4000 refreshes mBalanceText.
     */
    private boolean onBalanceTextChanged(ObservableField<String> balanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.availableText (local field 17); bit 0x20000 refreshes mAvailableText.
     */
    private boolean onAvailableTextChanged(ObservableField<String> availableText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches viewModel.restAmountText (local field 7); bit 0x80 refreshes mMaxText.
     */
    private boolean onMaxTextChanged(ObservableField<String> maxText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTabFourExpandedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onErrorTextChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onForgotTextChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onInputHintChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onSubTextChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onFeeExpandedChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onNoticeTextChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onMaxTextChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onSubmitTextChanged((ObservableField<String>) object, fieldId);
            case 9:
                return onCountTextChanged((ObservableField<String>) object, fieldId);
            case 10:
                return onFooterShownChanged((ObservableBoolean) object, fieldId);
            case 11:
                return onUnitTextChanged((ObservableField<String>) object, fieldId);
            case 12:
                return onLimitTextChanged((ObservableField<String>) object, fieldId);
            case 13:
                return onContentShownChanged((ObservableBoolean) object, fieldId);
            case 14:
                return onBalanceTextChanged((ObservableField<String>) object, fieldId);
            case 15:
                return onTitleIconCheckedChanged((ObservableBoolean) object, fieldId);
            case 16:
                return onForgotShownChanged((ObservableBoolean) object, fieldId);
            case 17:
                return onAvailableTextChanged((ObservableField<String>) object, fieldId);
            case 18:
                return onCodeEnabledChanged((ObservableBoolean) object, fieldId);
            case 19:
                return onInputTextChanged((ObservableField<String>) object, fieldId);
            case 20:
                return onTabThreeTextChanged((ObservableField<String>) object, fieldId);
            case 21:
                return onTotalTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the model and marks bit 0x400000, so every group keyed on 0xc00000 re-reads its value
     * and re-registers its observer on the new model's fields. It then notifies property id 15 and
     * requests the rebind. Passing null is handled: the next pass reads every value as null or
     * false.
     */
    public void setViewModel(FundPurchaseViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FundPurchaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the mask in one synchronized step means a field that changes
            // while views are being updated sets a fresh bit and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once, so the whole pass works from one model; a setViewModel call made
        // meanwhile sets its own bit and schedules a follow-up pass.
        FundPurchaseViewModel viewModel = mViewModel;
        boolean titleIconChecked;
        String tabThreeText;
        boolean codeEnabled;
        BindingCommand limitCommand;
        String feeTitle;
        String tipTitle;
        Drawable feeArrow;
        String maxText;
        String sendTitle;
        String errorText;
        String inputHint;
        String availableText;
        String unitText;
        String limitText;
        String balanceText;
        int forgotVisibility;
        Drawable codeBackground;
        String rateTitle;
        String frozenTitle;
        String minTitle;
        String tabOneTitle;
        BindingCommand tabFourCommand;
        String hintTitle;
        String codeTitle;
        String labelTitle;
        String noticeText;
        String countText;
        String totalText;
        BindingCommand titleCommand;
        BindingCommand labelCommand;
        BindingCommand codeCommand;
        Drawable tabFourArrow;
        BindingCommand balanceCommand;
        BindingCommand footerCommand;
        String forgotText;
        BindingCommand feeCommand;
        BindingCommand closeCommand;
        String subText;
        String tabFourTitle;
        String resendTitle;
        String tabTwoTitle;
        String submitText;
        BindingCommand actionCommand;
        String inputText;
        BindingCommand countCommand;
        int contentVisibility;
        int feeVisibility;
        int tabFourVisibility;
        int footerVisibility;
        // 0xffffff covers bits 0–23, the bits set outside this method. If none of them is set,
        // every value takes the null or false default in the final else branch and no view is
        // touched.
        if ((dirtyFlags & 0xffffffL) != 0L) {
            // The plain, non-observable view-model members, mostly strings and BindingCommands,
            // are read only on a new view model or a full invalidation, since nothing notifies
            // when they change. footerCommand and codeCommand both take purchaseCommand.
            if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
                labelCommand = viewModel.transferCommand;
                balanceCommand = viewModel.fillThousandCommand;
                rateTitle = viewModel.valraTia;
                titleCommand = viewModel.agreeToggleCommand;
                tabFourTitle = viewModel.investTitle;
                frozenTitle = viewModel.profitDaysSuffix;
                minTitle = viewModel.minText;
                tabOneTitle = viewModel.subscribeLabel;
                feeCommand = viewModel.toggleRuleCommand;
                tabFourCommand = viewModel.toggleDetailCommand;
                countCommand = viewModel.fillMinCommand;
                resendTitle = viewModel.sourceText;
                hintTitle = viewModel.currencyHint;
                codeTitle = viewModel.orderLabel;
                footerCommand = viewModel.purchaseCommand;
                closeCommand = viewModel.closeCommand;
                limitCommand = viewModel.fillTenCommand;
                tabTwoTitle = viewModel.redeemLabel;
                actionCommand = viewModel.fillMaxCommand;
                feeTitle = viewModel.fundRulesText;
                tipTitle = viewModel.tipText;
                labelTitle = viewModel.paymentText;
                codeCommand = viewModel.purchaseCommand;
                sendTitle = viewModel.buyText;
            } else {
                countCommand = null;
                sendTitle = null;
                resendTitle = null;
                labelCommand = null;
                rateTitle = null;
                balanceCommand = null;
                titleCommand = null;
                tabFourTitle = null;
                frozenTitle = null;
                minTitle = null;
                tabOneTitle = null;
                feeCommand = null;
                tabFourCommand = null;
                hintTitle = null;
                codeTitle = null;
                footerCommand = null;
                closeCommand = null;
                limitCommand = null;
                tabTwoTitle = null;
                actionCommand = null;
                feeTitle = null;
                tipTitle = null;
                labelTitle = null;
                codeCommand = null;
            }
            // Each observable group repeats one pattern: test its bit plus 0xc00000, fetch the
            // observable from the model (null without one), re-register it under its local id so
            // changes reach onFieldChange, then read its value, with a missing observable giving
            // null or false. Here detailExpanded drives the detail section.
            long tabFourDirty = dirtyFlags & 0xc00001L;
            if (tabFourDirty != 0L) {
                ObservableBoolean tabFourExpanded = viewModel != null ? viewModel.detailExpanded : null;
                // updateRegistration also drops the listener on whatever observable held this id
                // before, so a replaced view model stops triggering this binding through that
                // field.
                updateRegistration(0, tabFourExpanded);
                boolean expanded = tabFourExpanded != null ? tabFourExpanded.get() : false;
                if (tabFourDirty != 0L) {
                    // Records which branch was taken in bits above 23 of the local copy only;
                    // mDirtyFlags was already cleared, so these bits last only for this pass.
                    if (expanded) {
                        dirtyFlags |= 0x20000000L | 0x800000000L;
                    } else {
                        dirtyFlags |= 0x10000000L | 0x400000000L;
                    }
                }
                // False, including a missing observable, maps to GONE. For example, detailExpanded
                // true gives VISIBLE plus the ico_down arrow; false gives GONE plus ico_right.
                tabFourVisibility = expanded ? View.VISIBLE : View.GONE;
                if (expanded) {
                    tabFourArrow = AppCompatResources.getDrawable(mTabFourText.getContext(), R.drawable.ico_down);
                } else {
                    tabFourArrow = AppCompatResources.getDrawable(mTabFourText.getContext(), R.drawable.ico_right);
                }
            } else {
                // These placeholders are not applied, because this group's view updates run under
                // the same mask that was just found clear.
                tabFourArrow = null;
                tabFourVisibility = 0;
            }
            if ((dirtyFlags & 0xc00002L) != 0L) {
                ObservableField<String> errorTextField = viewModel != null ? viewModel.errorText : null;
                updateRegistration(1, errorTextField);
                errorText = errorTextField != null ? errorTextField.get() : null;
            } else {
                errorText = null;
            }
            if ((dirtyFlags & 0xc00004L) != 0L) {
                ObservableField<String> forgotTextField = viewModel != null ? viewModel.runBeginText : null;
                updateRegistration(2, forgotTextField);
                forgotText = forgotTextField != null ? forgotTextField.get() : null;
            } else {
                forgotText = null;
            }
            if ((dirtyFlags & 0xc00008L) != 0L) {
                ObservableField<String> inputHintField = viewModel != null ? viewModel.minPurchaseText : null;
                updateRegistration(3, inputHintField);
                inputHint = inputHintField != null ? inputHintField.get() : null;
            } else {
                inputHint = null;
            }
            if ((dirtyFlags & 0xc00010L) != 0L) {
                ObservableField<String> subTextField = viewModel != null ? viewModel.fundTag : null;
                updateRegistration(4, subTextField);
                subText = subTextField != null ? subTextField.get() : null;
            } else {
                subText = null;
            }
            // ruleExpanded works like detailExpanded. True shows viewBar, mPhoneText and
            // mEmailText and puts ico_down at the end of mFeeText; false hides them and shows
            // ico_right.
            long feeDirty = dirtyFlags & 0xc00020L;
            if (feeDirty != 0L) {
                ObservableBoolean feeExpanded = viewModel != null ? viewModel.ruleExpanded : null;
                updateRegistration(5, feeExpanded);
                boolean expanded = feeExpanded != null ? feeExpanded.get() : false;
                if (feeDirty != 0L) {
                    if (expanded) {
                        dirtyFlags |= 0x8000000L | 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x4000000000L;
                    }
                }
                feeVisibility = expanded ? View.VISIBLE : View.GONE;
                Context context;
                int arrowRes;
                if (expanded) {
                    context = mFeeText.getContext();
                    arrowRes = R.drawable.ico_down;
                } else {
                    context = mFeeText.getContext();
                    arrowRes = R.drawable.ico_right;
                }
                feeArrow = AppCompatResources.getDrawable(context, arrowRes);
            } else {
                feeArrow = null;
                feeVisibility = 0;
            }
            if ((dirtyFlags & 0xc00040L) != 0L) {
                ObservableField<String> noticeTextField = viewModel != null ? viewModel.statusText : null;
                updateRegistration(6, noticeTextField);
                noticeText = noticeTextField != null ? noticeTextField.get() : null;
            } else {
                noticeText = null;
            }
            if ((dirtyFlags & 0xc00080L) != 0L) {
                ObservableField<String> maxTextField = viewModel != null ? viewModel.restAmountText : null;
                updateRegistration(7, maxTextField);
                maxText = maxTextField != null ? maxTextField.get() : null;
            } else {
                maxText = null;
            }
            if ((dirtyFlags & 0xc00100L) != 0L) {
                ObservableField<String> submitTextField = viewModel != null ? viewModel.balanceLabel : null;
                updateRegistration(8, submitTextField);
                submitText = submitTextField != null ? submitTextField.get() : null;
            } else {
                submitText = null;
            }
            if ((dirtyFlags & 0xc00200L) != 0L) {
                ObservableField<String> countTextField = viewModel != null ? viewModel.minAmountText : null;
                updateRegistration(9, countTextField);
                countText = countTextField != null ? countTextField.get() : null;
            } else {
                countText = null;
            }
            // sheetVisible toggles viewBlue, mFooterLayout and mDividerExtra together; with no
            // model the value is false and all three go GONE.
            long footerDirty = dirtyFlags & 0xc00400L;
            if (footerDirty != 0L) {
                ObservableBoolean footerShown = viewModel != null ? viewModel.sheetVisible : null;
                updateRegistration(10, footerShown);
                boolean shown = footerShown != null ? footerShown.get() : false;
                if (footerDirty != 0L) {
                    dirtyFlags |= shown ? 0x20000000000L : 0x10000000000L;
                }
                footerVisibility = shown ? View.VISIBLE : View.GONE;
            } else {
                footerVisibility = 0;
            }
            if ((dirtyFlags & 0xc00800L) != 0L) {
                ObservableField<String> unitTextField = viewModel != null ? viewModel.currencyMark : null;
                updateRegistration(11, unitTextField);
                unitText = unitTextField != null ? unitTextField.get() : null;
            } else {
                unitText = null;
            }
            if ((dirtyFlags & 0xc01000L) != 0L) {
                ObservableField<String> limitTextField = viewModel != null ? viewModel.tenPercentText : null;
                updateRegistration(12, limitTextField);
                limitText = limitTextField != null ? limitTextField.get() : null;
            } else {
                limitText = null;
            }
            // detailLoaded shows or hides both mContentLayout and mFormLayout with one value.
            long contentDirty = dirtyFlags & 0xc02000L;
            if (contentDirty != 0L) {
                ObservableBoolean contentShown = viewModel != null ? viewModel.detailLoaded : null;
                updateRegistration(13, contentShown);
                boolean shown = contentShown != null ? contentShown.get() : false;
                if (contentDirty != 0L) {
                    dirtyFlags |= shown ? 0x2000000000L : 0x1000000000L;
                }
                contentVisibility = shown ? View.VISIBLE : View.GONE;
            } else {
                contentVisibility = 0;
            }
            if ((dirtyFlags & 0xc04000L) != 0L) {
                ObservableField<String> balanceTextField = viewModel != null ? viewModel.thousandText : null;
                updateRegistration(14, balanceTextField);
                balanceText = balanceTextField != null ? balanceTextField.get() : null;
            } else {
                balanceText = null;
            }
            // agreeChecked chooses the start drawable for mTitleText. The branch bit set here,
            // 0x2000000 or 0x1000000, is read after this whole block to pick agreeIcon or
            // unselectedIcon, so this block must run before that lookup.
            long titleIconDirty = dirtyFlags & 0xc08000L;
            if (titleIconDirty != 0L) {
                ObservableBoolean titleIconCheckedField = viewModel != null ? viewModel.agreeChecked : null;
                updateRegistration(15, titleIconCheckedField);
                titleIconChecked = titleIconCheckedField != null ? titleIconCheckedField.get() : false;
                if (titleIconDirty != 0L) {
                    if (titleIconChecked) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                titleIconChecked = false;
            }
            // isSpecialFund controls only mForgotText's visibility; its text comes from
            // runBeginText above.
            long forgotDirty = dirtyFlags & 0xc10000L;
            if (forgotDirty != 0L) {
                ObservableBoolean forgotShown = viewModel != null ? viewModel.isSpecialFund : null;
                updateRegistration(16, forgotShown);
                boolean shown = forgotShown != null ? forgotShown.get() : false;
                if (forgotDirty != 0L) {
                    dirtyFlags |= shown ? 0x200000000L : 0x100000000L;
                }
                forgotVisibility = shown ? View.VISIBLE : View.GONE;
            } else {
                forgotVisibility = 0;
            }
            if ((dirtyFlags & 0xc20000L) != 0L) {
                ObservableField<String> availableTextField = viewModel != null ? viewModel.availableText : null;
                updateRegistration(17, availableTextField);
                availableText = availableTextField != null ? availableTextField.get() : null;
            } else {
                availableText = null;
            }
            // buttonEnabled both enables mCodeText and picks its background: bg_blue_btn_1 when
            // true, bg_gray_btn when false or missing.
            long codeDirty = dirtyFlags & 0xc40000L;
            if (codeDirty != 0L) {
                ObservableBoolean codeEnabledField = viewModel != null ? viewModel.buttonEnabled : null;
                updateRegistration(18, codeEnabledField);
                codeEnabled = codeEnabledField != null ? codeEnabledField.get() : false;
                if (codeDirty != 0L) {
                    dirtyFlags |= codeEnabled ? 0x80000000L : 0x40000000L;
                }
                codeBackground = AppCompatResources.getDrawable(mCodeText.getContext(),
                        codeEnabled ? R.drawable.bg_blue_btn_1 : R.drawable.bg_gray_btn);
            } else {
                codeBackground = null;
                codeEnabled = false;
            }
            // amountInput feeds the EditText. It is the same field textAttrChanged writes, so
            // typed text returns here and causes a rebind that leaves the view unchanged.
            if ((dirtyFlags & 0xc80000L) != 0L) {
                ObservableField<String> inputTextField = viewModel != null ? viewModel.amountInput : null;
                updateRegistration(19, inputTextField);
                inputText = inputTextField != null ? inputTextField.get() : null;
            } else {
                inputText = null;
            }
            // 0xd00000 is 0xc00000 plus bit 0x100000 for fundName; 0xe00000 below likewise adds
            // bit 0x200000 for availableBalanceText.
            if ((dirtyFlags & 0xd00000L) != 0L) {
                ObservableField<String> tabThreeTextField = viewModel != null ? viewModel.fundName : null;
                updateRegistration(20, tabThreeTextField);
                tabThreeText = tabThreeTextField != null ? tabThreeTextField.get() : null;
            } else {
                tabThreeText = null;
            }
            if ((dirtyFlags & 0xe00000L) != 0L) {
                ObservableField<String> totalTextField = viewModel != null ? viewModel.availableBalanceText : null;
                updateRegistration(21, totalTextField);
                totalText = totalTextField != null ? totalTextField.get() : null;
            } else {
                totalText = null;
            }
        } else {
            sendTitle = null;
            countCommand = null;
            tipTitle = null;
            codeCommand = null;
            codeTitle = null;
            footerCommand = null;
            labelCommand = null;
            resendTitle = null;
            titleCommand = null;
            hintTitle = null;
            labelTitle = null;
            closeCommand = null;
            totalText = null;
            noticeText = null;
            countText = null;
            forgotText = null;
            subText = null;
            codeBackground = null;
            submitText = null;
            inputText = null;
            inputHint = null;
            errorText = null;
            footerVisibility = 0;
            tabFourArrow = null;
            tabFourVisibility = 0;
            feeArrow = null;
            feeVisibility = 0;
            contentVisibility = 0;
            minTitle = null;
            frozenTitle = null;
            balanceCommand = null;
            rateTitle = null;
            feeCommand = null;
            tabFourCommand = null;
            tabFourTitle = null;
            tabTwoTitle = null;
            tabOneTitle = null;
            actionCommand = null;
            titleIconChecked = false;
            unitText = null;
            tabThreeText = null;
            limitText = null;
            balanceText = null;
            availableText = null;
            maxText = null;
            codeEnabled = false;
            forgotVisibility = 0;
            limitCommand = null;
            feeTitle = null;
        }
        Drawable titleIcon;
        // agreeIcon is used only when agreeChecked was read as true in this pass; otherwise
        // titleIcon starts as null.
        if ((dirtyFlags & 0x2000000L) != 0L && viewModel != null) {
            titleIcon = viewModel.agreeIcon;
        } else {
            titleIcon = null;
        }
        // unselectedIcon likewise needs the false branch bit from this pass.
        Drawable uncheckedTitleIcon = (dirtyFlags & 0x1000000L) != 0L && viewModel != null ? viewModel.unselectedIcon : null;
        // Worked case: a toggle to false sets 0x8000, so the block above set 0x1000000. titleIcon
        // is then null, uncheckedTitleIcon is unselectedIcon, and the branch below swaps it in
        // before setDrawableStart.
        long titleIconFlags = dirtyFlags & 0xc08000L;
        if (titleIconFlags != 0L) {
            if (!titleIconChecked) {
                titleIcon = uncheckedTitleIcon;
            }
        } else {
            titleIcon = null;
        }
        // Applies the plain strings and click commands. viewBlue, mFooterLayout and mDividerExtra
        // all run footerCommand, and mCodeText runs codeCommand; both are purchaseCommand.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            ViewAdapter.onClickCommand(mCloseIcon, closeCommand, false);
            ViewAdapter.onClickCommand(viewBlue, footerCommand, false);
            ViewAdapter.onClickCommand(mFooterLayout, footerCommand, false);
            ViewAdapter.onClickCommand(mTitleText, titleCommand, false);
            TextViewBindingAdapter.setText(mLabelText, labelTitle);
            ViewAdapter.onClickCommand(mLabelText, labelCommand, false);
            TextViewBindingAdapter.setText(mHintText, hintTitle);
            TextViewBindingAdapter.setText(mCodeText, codeTitle);
            ViewAdapter.onClickCommand(mCodeText, codeCommand, false);
            TextViewBindingAdapter.setText(mSendText, sendTitle);
            TextViewBindingAdapter.setText(mResendText, resendTitle);
            TextViewBindingAdapter.setText(mTipText, tipTitle);
            ViewAdapter.onClickCommand(mCountText, countCommand, false);
            ViewAdapter.onClickCommand(mActionText, actionCommand, false);
            TextViewBindingAdapter.setText(mTabOneText, tabOneTitle);
            TextViewBindingAdapter.setText(mTabTwoText, tabTwoTitle);
            TextViewBindingAdapter.setText(mTabFourText, tabFourTitle);
            ViewAdapter.onClickCommand(mTabFourText, tabFourCommand, false);
            TextViewBindingAdapter.setText(mFeeText, feeTitle);
            ViewAdapter.onClickCommand(mFeeText, feeCommand, false);
            ViewAdapter.onClickCommand(mLimitText, limitCommand, false);
            TextViewBindingAdapter.setText(mRateText, rateTitle);
            ViewAdapter.onClickCommand(mBalanceText, balanceCommand, false);
            TextViewBindingAdapter.setText(mFrozenText, frozenTitle);
            TextViewBindingAdapter.setText(mMinText, minTitle);
            ViewAdapter.onClickCommand(mDividerExtra, footerCommand, false);
        }
        // Each apply block below uses the same mask as the read block that computed its values,
        // which keeps the zero and null placeholders away from the views.
        if ((dirtyFlags & 0xc02000L) != 0L) {
            mContentLayout.setVisibility(contentVisibility);
            mFormLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0L) {
            viewBar.setVisibility(feeVisibility);
            mPhoneText.setVisibility(feeVisibility);
            mEmailText.setVisibility(feeVisibility);
            TextViewBindingAdapter.setDrawableEnd(mFeeText, feeArrow);
        }
        if ((dirtyFlags & 0xc00001L) != 0L) {
            viewLine.setVisibility(tabFourVisibility);
            mResendText.setVisibility(tabFourVisibility);
            mSubText.setVisibility(tabFourVisibility);
            mTabTwoText.setVisibility(tabFourVisibility);
            mTabThreeText.setVisibility(tabFourVisibility);
            TextViewBindingAdapter.setDrawableEnd(mTabFourText, tabFourArrow);
            mMinText.setVisibility(tabFourVisibility);
            mMaxText.setVisibility(tabFourVisibility);
        }
        if ((dirtyFlags & 0xc00400L) != 0L) {
            viewBlue.setVisibility(footerVisibility);
            mFooterLayout.setVisibility(footerVisibility);
            mDividerExtra.setVisibility(footerVisibility);
        }
        if (titleIconFlags != 0L) {
            TextViewBindingAdapter.setDrawableStart(mTitleText, titleIcon);
        }
        if ((dirtyFlags & 0xc00002L) != 0L) {
            TextViewBindingAdapter.setText(mErrorText, errorText);
        }
        if ((dirtyFlags & 0xc00008L) != 0L) {
            mInputField.setHint(inputHint);
        }
        if ((dirtyFlags & 0xc80000L) != 0L) {
            TextViewBindingAdapter.setText(mInputField, inputText);
        }
        // The text watcher is attached only on a full invalidation (0x800000), not on
        // setViewModel; that is enough because textAttrChanged looks up mViewModel each time it
        // fires.
        if ((dirtyFlags & 0x800000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(mInputField, null, null, null, textAttrChanged);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            TextViewBindingAdapter.setText(mSubmitText, submitText);
        }
        // Background and enabled state change together under buttonEnabled's mask.
        if ((dirtyFlags & 0xc40000L) != 0L) {
            ViewBindingAdapter.setBackground(mCodeText, codeBackground);
            mCodeText.setEnabled(codeEnabled);
        }
        if ((dirtyFlags & 0xc00010L) != 0L) {
            TextViewBindingAdapter.setText(mSubText, subText);
        }
        if ((dirtyFlags & 0xc00004L) != 0L) {
            TextViewBindingAdapter.setText(mForgotText, forgotText);
        }
        // mForgotText's text and visibility are refreshed on separate bits: runBeginText uses 0x4
        // and isSpecialFund uses 0x10000.
        if ((dirtyFlags & 0xc10000L) != 0L) {
            mForgotText.setVisibility(forgotVisibility);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            TextViewBindingAdapter.setText(mCountText, countText);
        }
        if ((dirtyFlags & 0xc00040L) != 0L) {
            TextViewBindingAdapter.setText(mNoticeText, noticeText);
        }
        if ((dirtyFlags & 0xc00800L) != 0L) {
            TextViewBindingAdapter.setText(mUnitText, unitText);
        }
        // mTabThreeText's text comes from fundName, while its visibility follows detailExpanded in
        // the detail block above.
        if ((dirtyFlags & 0xd00000L) != 0L) {
            TextViewBindingAdapter.setText(mTabThreeText, tabThreeText);
        }
        if ((dirtyFlags & 0xc01000L) != 0L) {
            TextViewBindingAdapter.setText(mLimitText, limitText);
        }
        if ((dirtyFlags & 0xe00000L) != 0L) {
            TextViewBindingAdapter.setText(mTotalText, totalText);
        }
        if ((dirtyFlags & 0xc04000L) != 0L) {
            TextViewBindingAdapter.setText(mBalanceText, balanceText);
        }
        if ((dirtyFlags & 0xc20000L) != 0L) {
            TextViewBindingAdapter.setText(mAvailableText, availableText);
        }
        // mMaxText shows restAmountText; its visibility is set with the detail section above.
        if ((dirtyFlags & 0xc00080L) != 0L) {
            TextViewBindingAdapter.setText(mMaxText, maxText);
        }
    }

}
