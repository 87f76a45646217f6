/*
 * Binds a TransferViewModel to a transfer screen: twenty-two observable fields of the view model
 * drive texts, visibilities, drawables, an enabled state and a logo image, plain fields supply
 * click commands and a text watcher, and edits in etAmount flow back into viewModel.amount. Each
 * observable is registered in a numbered slot (0 to 21), and a change in slot N sets bit 1<<N in
 * mDirtyFlags through onFieldChange. setViewModel sets bit 0x400000 and invalidateAll sets bit
 * 0x800000, and either one forces every value to be reread. executeBindings takes and clears the
 * flags under the object lock, rereads only the observables whose bits are set, re-registers their
 * listeners, and then pushes the values into the views. The constructor looks the views up once
 * and ends with invalidateAll, so the first pass binds everything.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.binding.ImageBinding;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.otc.TransferViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.asset.AssetData;

/**
 * The final fields below are views that only this class uses. etAmount, ivFromQuestion,
 * ivToQuestion, llExtra, tvFrom and tvTo are inherited and are filled by the super constructor
 * from the same bindings array.
 */
public class AssetDetailBinding2 extends AssetDetailBindingBase {

    /**
     * Null because the layout includes no other bound layouts. It is passed as is to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array indices, so mapBindings can also place views that carry an id
     * but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 25 is the last of the 26 slots that mapBindings allocates, and the private
        // constructor casts bindings[25] to a RelativeLayout.
        sViewsWithIds.put(R.id.rl_title, 25);
    }
    /**
     * Each of these views is taken from a fixed index of the bindings array in the private
     * constructor. That index, not the field name, decides which view on screen the field holds.
     */
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ImageView mLeftIcon;
    @NonNull
    private final TextView mLeftText;
    @NonNull
    private final ImageView mRightIcon;
    @NonNull
    private final TextView mTitleText;
    @NonNull
    private final TextView mAmountText;
    /**
     * Its visibility follows viewModel.isOtcToSpot: VISIBLE when true, and GONE when false or when
     * the model or observable is null.
     */
    @NonNull
    private final TextView mLoadingView;
    @NonNull
    private final TextView mSubtitleText;
    @NonNull
    private final TextView mLabelText;
    @NonNull
    private final TextView mValueText;
    @NonNull
    private final TextView mSecondValue;
    @NonNull
    private final TextView mOtherView;
    /**
     * Gets three separate bindings: enabled from canConfirm (slot 5), text from confirmLabel (slot
     * 21) and clicks from confirmCommand. Each one is refreshed only when its own dirty bit or a
     * high bit is set.
     */
    @NonNull
    private final TextView mActionButton;
    @NonNull
    private final TextView mHintText;
    /**
     * Clicks are routed to viewModel.toggleFromMenuCommand. That command is reread only when the
     * model is replaced or everything is invalidated.
     */
    @NonNull
    private final LinearLayoutCompat mAccountContainer;
    /**
     * Shows the currency logo of viewModel.selectedCoin. A null coin or a null logo is passed
     * through as null to ImageBinding.bindImageUrlOrClear.
     */
    @NonNull
    private final ImageView mCoinLogo;
    /**
     * Shows fromBalanceText (slot 18). Its start drawable depends on isCopyTradingMode (slot 6),
     * so two independent bits update this one view.
     */
    @NonNull
    private final TextView mFeeText;
    @NonNull
    private final TextView mNoteText;
    /**
     * Clicks are routed to viewModel.toggleToMenuCommand.
     */
    @NonNull
    private final LinearLayoutCompat mSummaryContainer;
    // writes the edited amount back into viewModel.amount
    private InverseBindingListener mEditTextCallback = new InverseBindingListener(){
        // Runs on every text change in etAmount once executeBindings has attached it through
        // setTextWatcher. It reads mViewModel at call time, so it follows a replaced model without
        // being attached again.
        @Override
        public void onChange() {
            // Reads the current text of etAmount as a String, which becomes the new value of
            // amount.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etAmount);
            // localize variables for thread safety
            // viewModel
            TransferViewModel viewModel = mViewModel;
            // viewModel.amount != null
            boolean viewModelAmountJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If there is no model yet, the edit is dropped and nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // A model whose amount field is null also drops the edit, without throwing.
                viewModelAmountJavaLangObjectNull = (viewModel.amount) != (null);
                if (viewModelAmountJavaLangObjectNull) {




                    // set() notifies with id 0, which sets bit 0x1000 through onChangeBit12 and
                    // schedules a rebind that writes the same text back.
                    // TextViewBindingAdapter.setText returns early when the contents are
                    // unchanged, so the round trip neither loops nor resets the cursor.
                    viewModel.amount.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x200000 are observable slots 0 to 21, 0x400000 means the view model was
     * replaced, and 0x800000 means a full invalidation. The field starts at -1 (all bits set)
     * until the constructor's invalidateAll replaces it with 0x800000. Every read and write
     * happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // the amount watcher currently attached to etAmount
    private TextWatcher mAttachedAmountWatcher;

    /**
     * Stores the model first and then marks it dirty, so the pass scheduled by requestRebind sees
     * the new reference when it copies mViewModel into a local.
     */
    public void setViewModel(TransferViewModel argViewModel) {
        this.mViewModel = argViewModel;
        synchronized (this) {
            // Bit 0x400000 is included in every block mask of the form 0xc0xxxx. One call
            // therefore rereads all twenty-two observables, points every slot's listener at the
            // new model's fields, and reattaches every click command and the amount watcher.
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false so the caller
        // knows nothing was set. A value that is not a TransferViewModel fails the cast with a
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called by the listener registered for a slot in updateRegistration, with that slot number as
     * localFieldId. Slot N maps to onChangeBitN, which sets bit 1<<N. A true return reports that
     * flags changed and a rebind is needed; an unknown slot returns false. The casts are
     * unchecked, so each slot must keep holding the observable type that executeBindings registers
     * there.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBit0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBit1((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBit2((ObservableField<AssetData.Coin>) object, fieldId);
            case 3 :
                return onChangeBit3((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeBit4((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeBit5((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeBit6((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeBit7((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBit8((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeBit9((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeBit10((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeBit11((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeBit12((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeBit13((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeBit14((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeBit15((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeBit16((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeBit17((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeBit18((ObservableField<String>) object, fieldId);
            case 19 :
                return onChangeBit19((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeBit20((ObservableField<String>) object, fieldId);
            case 21 :
                return onChangeBit21((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the id that ObservableBoolean and ObservableField report when their whole
     * value changes through set(). Any other id is ignored and returns false. For example,
     * isOtcToSpot.set(true) arrives here and sets 0x1.
     */
    private boolean onChangeBit0(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit1(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 watches only the ObservableField that holds the selected coin. Changing a property
     * inside the Coin object, without calling set() again, raises no bit.
     */
    private boolean onChangeBit2(ObservableField<AssetData.Coin> coinField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit3(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit4(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit5(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit6(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit7(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit8(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit9(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit10(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit11(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is viewModel.amount (bit 0x1000). It is raised both by the view model and by
     * mEditTextCallback writing the user's edit.
     */
    private boolean onChangeBit12(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit13(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit14(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit15(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit16(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit17(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit18(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit19(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBit20(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 uses bit 0x200000, the highest observable bit. Anything added after it would collide
     * with 0x400000, the bit that marks a replaced model.
     */
    private boolean onChangeBit21(ObservableField<String> stringField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. The first reads every value whose bits are set into locals and
     * re-registers its observable; the second writes those locals into the views, guarded by the
     * same masks so that untouched views are left alone.
     */
    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single local read keeps the whole pass on one model even if setViewModel runs
        // concurrently.
        TransferViewModel viewModel = mViewModel;
        // field declaration
        BindingCommand viewModelToClickCommand = null;
        Drawable viewModelHideFeeArrowDrawable = null;
        BindingCommand viewModelAccountClickCommand = null;
        String viewModelSelectedCoinCurrencyLogo = null;
        boolean viewModelActionEnabledGet = false;
        String viewModelTitleTextGet = null;
        String viewModelFromTextGet = null;
        String viewModelHintTextGet = null;
        String viewModelNoteTextGet = null;
        String viewModelToTextGet = null;
        String viewModelSecondValueTextGet = null;
        String viewModelFeeTextGet = null;
        int viewModelExtraVisibleViewVISIBLEViewGONE = 0;
        String viewModelAmountTextGet = null;
        Drawable viewModelShowFromQuestionDrawable = null;
        String viewModelLabelTextGet = null;
        String viewModelAmountGet = null;
        String viewModelLeftTextGet = null;
        int viewModelLoadingVisibleViewVISIBLEViewGONE = 0;
        String viewModelValueTextGet = null;
        String viewModelActionTextGet = null;
        BindingCommand viewModelLeftIconCommand = null;
        Drawable viewModelShowToQuestionDrawable = null;
        String viewModelAmountHintGet = null;
        String viewModelSubtitleTextGet = null;
        TextWatcher viewModelAmountWatcher = null;
        BindingCommand viewModelRightIconCommand = null;
        BindingCommand viewModelFromClickCommand = null;
        BindingCommand viewModelOtherClickCommand = null;
        BindingCommand viewModelValueClickCommand = null;
        BindingCommand viewModelAmountTextClickCommand = null;
        BindingCommand viewModelActionCommand = null;
        BindingCommand viewModelSummaryClickCommand = null;

        // 0xffffff covers all 24 tracked bits, the 22 slots plus the two high bits. With none of
        // them set, nothing is read, and the apply blocks below, which use subsets of these bits,
        // also do nothing.
        if ((dirtyFlags & 0xffffffL) != 0) {


            // 0xc00000 is 0x800000|0x400000. The commands and the watcher are plain fields with no
            // slot of their own, so they are reread only when the model is replaced or everything
            // is invalidated, never on a single observable's change.
            if ((dirtyFlags & 0xc00000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.leftIconCommand
                        viewModelLeftIconCommand = viewModel.backCommand;
                        // read viewModel.valueClickCommand
                        viewModelValueClickCommand = viewModel.toggleSourceCommand;
                        // read viewModel.amountWatcher
                        viewModelAmountWatcher = viewModel.amountWatcher;
                        // read viewModel.otherClickCommand
                        viewModelOtherClickCommand = viewModel.swapAccountsCommand;
                        // read viewModel.summaryClickCommand
                        viewModelSummaryClickCommand = viewModel.toggleToMenuCommand;
                        // read viewModel.amountTextClickCommand
                        viewModelAmountTextClickCommand = viewModel.maxCommand;
                        // read viewModel.fromClickCommand
                        viewModelFromClickCommand = viewModel.selectFromCommand;
                        // read viewModel.actionCommand
                        viewModelActionCommand = viewModel.confirmCommand;
                        // read viewModel.rightIconCommand
                        viewModelRightIconCommand = viewModel.openFinanceCommand;
                        // read viewModel.toClickCommand
                        viewModelToClickCommand = viewModel.selectToCommand;
                        // read viewModel.accountClickCommand
                        viewModelAccountClickCommand = viewModel.toggleFromMenuCommand;
                    }
            }
            // The mask is this slot's own bit (0x1) plus both high bits. For example, flags of 0x1
            // run this block and the mLoadingView visibility update, and skip every other block.
            if ((dirtyFlags & 0xc00001L) != 0) {
                ObservableBoolean viewModelLoadingVisible = null;
                boolean viewModelLoadingVisibleGet = false;

                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    viewModelLoadingVisible = viewModel.isOtcToSpot;
                }
                // Re-points slot 0 at the current observable, or clears it when the model is null,
                // so later set() calls come back through onFieldChange with slot 0.
                updateRegistration(0, viewModelLoadingVisible);
                if (viewModelLoadingVisible != null) {
                    // read viewModel.loadingVisible.get()
                    viewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                }

                if ((dirtyFlags & 0xc00001L) != 0) {
                    if (viewModelLoadingVisibleGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }


                // read viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibleViewVISIBLEViewGONE = ((viewModelLoadingVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The question icon is loaded with ivFromQuestion's context only when canOpenFromMenu
            // is true. Otherwise the drawable stays null, which removes the image in the apply
            // phase.
            if ((dirtyFlags & 0xc00002L) != 0) {
                ObservableBoolean viewModelShowFromQuestion = null;
                boolean viewModelShowFromQuestionGet = false;

                if (viewModel != null) {
                    // read viewModel.showFromQuestion
                    viewModelShowFromQuestion = viewModel.canOpenFromMenu;
                }
                updateRegistration(1, viewModelShowFromQuestion);
                if (viewModelShowFromQuestion != null) {
                    // read viewModel.showFromQuestion.get()
                    viewModelShowFromQuestionGet = viewModelShowFromQuestion.get();
                }

                if ((dirtyFlags & 0xc00002L) != 0) {
                    if (viewModelShowFromQuestionGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                // read viewModel.showFromQuestion.get() ? @drawable/ico_question : null
                viewModelShowFromQuestionDrawable = ((viewModelShowFromQuestionGet) ? AppCompatResources.getDrawable(ivFromQuestion.getContext(), R.drawable.ico_question) : null);
            }
            // Two null checks: a missing model or observable leaves the coin null, and a null coin
            // leaves the logo null. Both cases reach the image view as a null URL.
            if ((dirtyFlags & 0xc00004L) != 0) {
                ObservableField<AssetData.Coin> viewModelSelectedCoin = null;
                AssetData.Coin viewModelSelectedCoinGet = null;

                if (viewModel != null) {
                    // read viewModel.selectedCoin
                    viewModelSelectedCoin = viewModel.selectedCoin;
                }
                updateRegistration(2, viewModelSelectedCoin);
                if (viewModelSelectedCoin != null) {
                    // read viewModel.selectedCoin.get()
                    viewModelSelectedCoinGet = viewModelSelectedCoin.get();
                }
                if (viewModelSelectedCoinGet != null) {
                    // read viewModel.selectedCoin.get().getCurrency_logo()
                    viewModelSelectedCoinCurrencyLogo = viewModelSelectedCoinGet.getCurrency_logo();
                }
            }
            if ((dirtyFlags & 0xc00008L) != 0) {
                ObservableField<String> viewModelAmountHint = null;

                if (viewModel != null) {
                    // read viewModel.amountHint
                    viewModelAmountHint = viewModel.amountHint;
                }
                updateRegistration(3, viewModelAmountHint);
                if (viewModelAmountHint != null) {
                    // read viewModel.amountHint.get()
                    viewModelAmountHintGet = viewModelAmountHint.get();
                }
            }
            if ((dirtyFlags & 0xc00010L) != 0) {
                ObservableField<String> viewModelLabelText = null;

                if (viewModel != null) {
                    // read viewModel.labelText
                    viewModelLabelText = viewModel.amountLabel;
                }
                updateRegistration(4, viewModelLabelText);
                if (viewModelLabelText != null) {
                    // read viewModel.labelText.get()
                    viewModelLabelTextGet = viewModelLabelText.get();
                }
            }
            // canConfirm feeds mActionButton.setEnabled; a null model or null observable leaves it
            // false, so the button is disabled.
            if ((dirtyFlags & 0xc00020L) != 0) {
                ObservableBoolean viewModelActionEnabled = null;

                if (viewModel != null) {
                    // read viewModel.actionEnabled
                    viewModelActionEnabled = viewModel.canConfirm;
                }
                updateRegistration(5, viewModelActionEnabled);
                if (viewModelActionEnabled != null) {
                    // read viewModel.actionEnabled.get()
                    viewModelActionEnabledGet = viewModelActionEnabled.get();
                }
            }
            // The logic is inverted: when isCopyTradingMode is true the drawable is null and the
            // fee text shows no start icon. When it is false or missing, the arrow drawable is
            // loaded.
            if ((dirtyFlags & 0xc00040L) != 0) {
                ObservableBoolean viewModelHideFeeArrow = null;
                boolean viewModelHideFeeArrowGet = false;

                if (viewModel != null) {
                    // read viewModel.hideFeeArrow
                    viewModelHideFeeArrow = viewModel.isCopyTradingMode;
                }
                updateRegistration(6, viewModelHideFeeArrow);
                if (viewModelHideFeeArrow != null) {
                    // read viewModel.hideFeeArrow.get()
                    viewModelHideFeeArrowGet = viewModelHideFeeArrow.get();
                }

                if ((dirtyFlags & 0xc00040L) != 0) {
                    if (viewModelHideFeeArrowGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read viewModel.hideFeeArrow.get() ? null : @drawable/ico_arrow_color_text_0
                viewModelHideFeeArrowDrawable = ((viewModelHideFeeArrowGet) ? null : AppCompatResources.getDrawable(mFeeText.getContext(), R.drawable.ico_arrow_color_text_0));
            }
            if ((dirtyFlags & 0xc00080L) != 0) {
                ObservableField<String> viewModelTitleText = null;

                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.titleText;
                }
                updateRegistration(7, viewModelTitleText);
                if (viewModelTitleText != null) {
                    // read viewModel.titleText.get()
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                ObservableField<String> viewModelHintText = null;

                if (viewModel != null) {
                    // read viewModel.hintText
                    viewModelHintText = viewModel.selectAssetHint;
                }
                updateRegistration(8, viewModelHintText);
                if (viewModelHintText != null) {
                    // read viewModel.hintText.get()
                    viewModelHintTextGet = viewModelHintText.get();
                }
            }
            if ((dirtyFlags & 0xc00200L) != 0) {
                ObservableField<String> viewModelSubtitleText = null;

                if (viewModel != null) {
                    // read viewModel.subtitleText
                    viewModelSubtitleText = viewModel.fromLabel;
                }
                updateRegistration(9, viewModelSubtitleText);
                if (viewModelSubtitleText != null) {
                    // read viewModel.subtitleText.get()
                    viewModelSubtitleTextGet = viewModelSubtitleText.get();
                }
            }
            if ((dirtyFlags & 0xc00400L) != 0) {
                ObservableField<String> viewModelFromText = null;

                if (viewModel != null) {
                    // read viewModel.fromText
                    viewModelFromText = viewModel.fromAccount;
                }
                updateRegistration(10, viewModelFromText);
                if (viewModelFromText != null) {
                    // read viewModel.fromText.get()
                    viewModelFromTextGet = viewModelFromText.get();
                }
            }
            // canTransfer drives llExtra: VISIBLE when true, GONE otherwise, including when the
            // observable is null.
            if ((dirtyFlags & 0xc00800L) != 0) {
                ObservableBoolean viewModelExtraVisible = null;
                boolean viewModelExtraVisibleGet = false;

                if (viewModel != null) {
                    // read viewModel.extraVisible
                    viewModelExtraVisible = viewModel.canTransfer;
                }
                updateRegistration(11, viewModelExtraVisible);
                if (viewModelExtraVisible != null) {
                    // read viewModel.extraVisible.get()
                    viewModelExtraVisibleGet = viewModelExtraVisible.get();
                }

                if ((dirtyFlags & 0xc00800L) != 0) {
                    if (viewModelExtraVisibleGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                // read viewModel.extraVisible.get() ? View.VISIBLE : View.GONE
                viewModelExtraVisibleViewVISIBLEViewGONE = ((viewModelExtraVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 12, amount. Its value goes to etAmount's text, and the same field is the target
            // of mEditTextCallback.
            if ((dirtyFlags & 0xc01000L) != 0) {
                ObservableField<String> viewModelAmount = null;

                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.amount;
                }
                updateRegistration(12, viewModelAmount);
                if (viewModelAmount != null) {
                    // read viewModel.amount.get()
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 0xc02000L) != 0) {
                ObservableField<String> viewModelNoteText = null;

                if (viewModel != null) {
                    // read viewModel.noteText
                    viewModelNoteText = viewModel.toBalanceText;
                }
                updateRegistration(13, viewModelNoteText);
                if (viewModelNoteText != null) {
                    // read viewModel.noteText.get()
                    viewModelNoteTextGet = viewModelNoteText.get();
                }
            }
            if ((dirtyFlags & 0xc04000L) != 0) {
                ObservableField<String> viewModelToText = null;

                if (viewModel != null) {
                    // read viewModel.toText
                    viewModelToText = viewModel.toAccount;
                }
                updateRegistration(14, viewModelToText);
                if (viewModelToText != null) {
                    // read viewModel.toText.get()
                    viewModelToTextGet = viewModelToText.get();
                }
            }
            if ((dirtyFlags & 0xc08000L) != 0) {
                ObservableField<String> viewModelValueText = null;

                if (viewModel != null) {
                    // read viewModel.valueText
                    viewModelValueText = viewModel.selectedCurrency;
                }
                updateRegistration(15, viewModelValueText);
                if (viewModelValueText != null) {
                    // read viewModel.valueText.get()
                    viewModelValueTextGet = viewModelValueText.get();
                }
            }
            if ((dirtyFlags & 0xc10000L) != 0) {
                ObservableField<String> viewModelSecondValueText = null;

                if (viewModel != null) {
                    // read viewModel.secondValueText
                    viewModelSecondValueText = viewModel.maxAmount;
                }
                updateRegistration(16, viewModelSecondValueText);
                if (viewModelSecondValueText != null) {
                    // read viewModel.secondValueText.get()
                    viewModelSecondValueTextGet = viewModelSecondValueText.get();
                }
            }
            if ((dirtyFlags & 0xc20000L) != 0) {
                ObservableField<String> viewModelLeftText = null;

                if (viewModel != null) {
                    // read viewModel.leftText
                    viewModelLeftText = viewModel.toLabel;
                }
                updateRegistration(17, viewModelLeftText);
                if (viewModelLeftText != null) {
                    // read viewModel.leftText.get()
                    viewModelLeftTextGet = viewModelLeftText.get();
                }
            }
            if ((dirtyFlags & 0xc40000L) != 0) {
                ObservableField<String> viewModelFeeText = null;

                if (viewModel != null) {
                    // read viewModel.feeText
                    viewModelFeeText = viewModel.fromBalanceText;
                }
                updateRegistration(18, viewModelFeeText);
                if (viewModelFeeText != null) {
                    // read viewModel.feeText.get()
                    viewModelFeeTextGet = viewModelFeeText.get();
                }
            }
            if ((dirtyFlags & 0xc80000L) != 0) {
                ObservableBoolean viewModelShowToQuestion = null;
                boolean viewModelShowToQuestionGet = false;

                if (viewModel != null) {
                    // read viewModel.showToQuestion
                    viewModelShowToQuestion = viewModel.canOpenToMenu;
                }
                updateRegistration(19, viewModelShowToQuestion);
                if (viewModelShowToQuestion != null) {
                    // read viewModel.showToQuestion.get()
                    viewModelShowToQuestionGet = viewModelShowToQuestion.get();
                }

                if ((dirtyFlags & 0xc80000L) != 0) {
                    if (viewModelShowToQuestionGet) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                // read viewModel.showToQuestion.get() ? @drawable/ico_question : null
                viewModelShowToQuestionDrawable = ((viewModelShowToQuestionGet) ? AppCompatResources.getDrawable(ivToQuestion.getContext(), R.drawable.ico_question) : null);
            }
            // 0xd00000 is 0x800000|0x400000|0x100000, which is slot 20 (maxLabel) plus both high
            // bits.
            if ((dirtyFlags & 0xd00000L) != 0) {
                ObservableField<String> viewModelAmountText = null;

                if (viewModel != null) {
                    // read viewModel.amountText
                    viewModelAmountText = viewModel.maxLabel;
                }
                updateRegistration(20, viewModelAmountText);
                if (viewModelAmountText != null) {
                    // read viewModel.amountText.get()
                    viewModelAmountTextGet = viewModelAmountText.get();
                }
            }
            // 0xe00000 is 0xc00000|0x200000, which is slot 21 (confirmLabel) plus both high bits.
            if ((dirtyFlags & 0xe00000L) != 0) {
                ObservableField<String> viewModelActionText = null;

                if (viewModel != null) {
                    // read viewModel.actionText
                    viewModelActionText = viewModel.confirmLabel;
                }
                updateRegistration(21, viewModelActionText);
                if (viewModelActionText != null) {
                    // read viewModel.actionText.get()
                    viewModelActionTextGet = viewModelActionText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc00008L) != 0) {
            // Reached whenever slot 3 or a high bit is set, so a null hint clears the previous
            // hint.
            this.etAmount.setHint(viewModelAmountHintGet);
        }
        if ((dirtyFlags & 0xc01000L) != 0) {
            // Reached for bit 0x1000 or a high bit. setText skips identical contents, which keeps
            // the edit cursor in place when the change came from the user.
            TextViewBindingAdapter.setText(this.etAmount, viewModelAmountGet);
        }
        // The watcher and every click command are replaced together, only when the model changed
        // or everything was invalidated.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // Removing the previously attached watcher first stops watchers of earlier models from
            // piling up on etAmount when setViewModel is called more than once.
            if (mAttachedAmountWatcher != null) {
                this.etAmount.removeTextChangedListener(mAttachedAmountWatcher);
            }
            this.etAmount.addTextChangedListener(viewModelAmountWatcher);
            // Records the watcher just attached, so the next model change can remove exactly that
            // instance.
            mAttachedAmountWatcher = viewModelAmountWatcher;
            // ivFromQuestion and tvFrom share selectFromCommand, and ivToQuestion and tvTo share
            // selectToCommand, so the icon and the label of each side trigger the same action.
            ViewAdapter.onClickCommand(this.ivFromQuestion, viewModelFromClickCommand, false);
            ViewAdapter.onClickCommand(this.ivToQuestion, viewModelToClickCommand, false);
            ViewAdapter.onClickCommand(this.mLeftIcon, viewModelLeftIconCommand, false);
            ViewAdapter.onClickCommand(this.mRightIcon, viewModelRightIconCommand, false);
            ViewAdapter.onClickCommand(this.mAmountText, viewModelAmountTextClickCommand, false);
            ViewAdapter.onClickCommand(this.mValueText, viewModelValueClickCommand, false);
            ViewAdapter.onClickCommand(this.mOtherView, viewModelOtherClickCommand, false);
            ViewAdapter.onClickCommand(this.mActionButton, viewModelActionCommand, false);
            ViewAdapter.onClickCommand(this.mAccountContainer, viewModelAccountClickCommand, false);
            ViewAdapter.onClickCommand(this.mSummaryContainer, viewModelSummaryClickCommand, false);
            ViewAdapter.onClickCommand(this.tvFrom, viewModelFromClickCommand, false);
            ViewAdapter.onClickCommand(this.tvTo, viewModelToClickCommand, false);
        }
        // Only a full invalidation (0x800000) attaches the inverse listener, not setViewModel
        // (0x400000). Replacing the model needs no new attachment because mEditTextCallback reads
        // mViewModel on every change.
        if ((dirtyFlags & 0x800000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etAmount, null, null, null, mEditTextCallback);
        }
        // Reached for slot 1 or a high bit. A null drawable clears the icon when canOpenFromMenu
        // is false.
        if ((dirtyFlags & 0xc00002L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivFromQuestion, viewModelShowFromQuestionDrawable);
        }
        if ((dirtyFlags & 0xc80000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivToQuestion, viewModelShowToQuestionDrawable);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {
            // The visibility computed from canTransfer in slot 11 is applied here.
            this.llExtra.setVisibility(viewModelExtraVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            TextViewBindingAdapter.setText(this.mLeftText, viewModelLeftTextGet);
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleText, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xd00000L) != 0) {
            TextViewBindingAdapter.setText(this.mAmountText, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            // Applied when slot 0 or a high bit is set. With a null model the value is still GONE.
            this.mLoadingView.setVisibility(viewModelLoadingVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
            TextViewBindingAdapter.setText(this.mSubtitleText, viewModelSubtitleTextGet);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            TextViewBindingAdapter.setText(this.mLabelText, viewModelLabelTextGet);
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
            TextViewBindingAdapter.setText(this.mValueText, viewModelValueTextGet);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            TextViewBindingAdapter.setText(this.mSecondValue, viewModelSecondValueTextGet);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            // The enabled state is applied under slot 5's mask, separately from the button text
            // below, so a label change never touches the enabled state.
            this.mActionButton.setEnabled(viewModelActionEnabledGet);
        }
        if ((dirtyFlags & 0xe00000L) != 0) {
            TextViewBindingAdapter.setText(this.mActionButton, viewModelActionTextGet);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            TextViewBindingAdapter.setText(this.mHintText, viewModelHintTextGet);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            // A null logo is passed on and left to bindImageUrlOrClear, so a deselected coin does
            // not keep showing the old image.
            ImageBinding.bindImageUrlOrClear(this.mCoinLogo, viewModelSelectedCoinCurrencyLogo);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            // A null drawable removes the start icon, which happens whenever isCopyTradingMode is
            // true.
            TextViewBindingAdapter.setDrawableStart(this.mFeeText, viewModelHideFeeArrowDrawable);
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            // Same view as the drawable above, but driven by slot 18, so the balance text and its
            // icon update independently.
            TextViewBindingAdapter.setText(this.mFeeText, viewModelFeeTextGet);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            TextViewBindingAdapter.setText(this.mNoteText, viewModelNoteTextGet);
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
            TextViewBindingAdapter.setText(this.tvFrom, viewModelFromTextGet);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTo, viewModelToTextGet);
        }
    }

    /**
     * mapBindings walks root and fills a 26-slot array from the views' binding tags and from
     * sViewsWithIds. The private constructor then reads the views from fixed indexes of that
     * array.
     */
    public AssetDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 22 passed to the base constructor is the number of observable slots, 0 to 21, which the
     * base uses to size its table of listeners for updateRegistration.
     */
    private AssetDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22
            , (com.callalio.app.ui.widget.ClearNormalEditText) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tag that the binding lookup relied on, now that the view is held in a field.
        this.etAmount.setTag(null);
        this.ivFromQuestion.setTag(null);
        this.ivToQuestion.setTag(null);
        this.llExtra.setTag(null);
        // Index 0 is the layout root, the RelativeLayout this binding was created from.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mLeftIcon = (android.widget.ImageView) bindings[1];
        this.mLeftIcon.setTag(null);
        this.mLeftText = (android.widget.TextView) bindings[10];
        this.mLeftText.setTag(null);
        this.mRightIcon = (android.widget.ImageView) bindings[12];
        this.mRightIcon.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[13];
        this.mTitleText.setTag(null);
        this.mAmountText = (android.widget.TextView) bindings[15];
        this.mAmountText.setTag(null);
        this.mLoadingView = (android.widget.TextView) bindings[17];
        this.mLoadingView.setTag(null);
        this.mSubtitleText = (android.widget.TextView) bindings[18];
        this.mSubtitleText.setTag(null);
        this.mLabelText = (android.widget.TextView) bindings[2];
        this.mLabelText.setTag(null);
        this.mValueText = (android.widget.TextView) bindings[20];
        this.mValueText.setTag(null);
        this.mSecondValue = (android.widget.TextView) bindings[21];
        this.mSecondValue.setTag(null);
        this.mOtherView = (android.widget.TextView) bindings[23];
        this.mOtherView.setTag(null);
        this.mActionButton = (android.widget.TextView) bindings[24];
        this.mActionButton.setTag(null);
        this.mHintText = (android.widget.TextView) bindings[3];
        this.mHintText.setTag(null);
        this.mAccountContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mAccountContainer.setTag(null);
        this.mCoinLogo = (android.widget.ImageView) bindings[5];
        this.mCoinLogo.setTag(null);
        this.mFeeText = (android.widget.TextView) bindings[6];
        this.mFeeText.setTag(null);
        this.mNoteText = (android.widget.TextView) bindings[7];
        this.mNoteText.setTag(null);
        this.mSummaryContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[9];
        this.mSummaryContainer.setTag(null);
        this.tvFrom.setTag(null);
        this.tvTo.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Sets 0x800000 and schedules the first pass. That pass rereads every value, registers all
        // 22 slots and attaches the inverse listener for etAmount.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
