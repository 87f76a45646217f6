/*
 * Binds a CurrentFinanceTransferViewModel to the views of a transfer screen and writes amount
 * edits back to it. Nine observable fields of the view model are registered under local ids 0 to
 * 8. When one changes, onFieldChange sets bit 1 << id in mDirtyFlags and ViewDataBinding schedules
 * executeBindings. That pass snapshots and clears the flags, reads only the values whose bits are
 * set and pushes them into views. setViewModel adds bit 0x200 and invalidateAll sets 0x400; both
 * lie in every group mask, so either one refreshes all views, and only 0x400 also attaches
 * mTextCallback, which carries typed text back into the view model's amount field.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.financeadv.TransferList;
import com.callalio.app.ui.widget.ClearNormalEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.finance.adv.CurrentFinanceTransferViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FinanceAdvTransferBinding2 extends ClearInputBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression are placed at bindings indexes 31 to 35,
        // after the bound views. sIncludes is null because the layout has no included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_title, 31);
        sViewsWithIds.put(R.id.nsc_contain, 32);
        sViewsWithIds.put(R.id.iv_logo, 33);
        sViewsWithIds.put(R.id.tv_under_line, 34);
        sViewsWithIds.put(R.id.lly_redeposit, 35);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mCurrencyText;
    @NonNull
    private final TextView mFeeText;
    @NonNull
    private final TextView mTitleText;
    @NonNull
    private final TextView mHoldingText;
    @NonNull
    private final TextView mRedepositText;
    @NonNull
    private final TextView mUnitText;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mInfoText;
    @NonNull
    private final TextView mInfoTextSecond;
    @NonNull
    private final TextView mHintText;
    @NonNull
    private final TextView mHintTextSecond;
    @NonNull
    private final TextView mLabelOne;
    @NonNull
    private final TextView mLabelTwo;
    @NonNull
    private final TextView mLabelThree;
    @NonNull
    private final TextView mFieldIcon;
    @NonNull
    private final TextView mConfirmButton;
    @NonNull
    private final TextView mMinLabel;
    @NonNull
    private final TextView mHoldingLabel;
    @NonNull
    private final TextView mCurrencyLabelSecond;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 0x400. Bits 0x1 to 0x100 mark the nine observed
     * fields, 0x200 marks a new view model and 0x400 a full invalidate. It is only read or written
     * inside synchronized (this).
     */
    private long mDirtyFlags = -1L;
    // Writes the edited amount back into the view model's amount field.
    private InverseBindingListener mTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of the inherited edit field mEtInput as a String.
            String input = TextViewBindingAdapter.getTextString(mEtInput);
            // Looked up on every call rather than captured, so after setViewModel the edits reach
            // the new model.
            CurrentFinanceTransferViewModel viewModel = FinanceAdvTransferBinding2.this.viewModel;
            // With no view model, or one whose amount field is null, the typed text is not stored
            // anywhere.
            if (viewModel != null) {
                ObservableField<String> amountInputText = viewModel.getAmountInput();
                boolean hasImpl = amountInputText != null;

                if (hasImpl) {
                    // Setting the field fires local id 1, which marks 0x2 and rebinds the same
                    // text into mEtInput. TextViewBindingAdapter.setText leaves the view alone
                    // when the text is unchanged, so this round trip does not loop.
                    amountInputText.set(input);
                }
            }
        }
    };

    @NonNull
    private final LinearLayoutCompat mTransferInLayout;
    @NonNull
    private final LinearLayoutCompat mTabIn;
    @NonNull
    private final LinearLayoutCompat mFieldLayout;
    @NonNull
    private final LinearLayoutCompat mRedepositLayout;
    @NonNull
    private final LinearLayout mLoadingLayout;
    @NonNull
    private final RelativeLayout mDepositLayout;
    @NonNull
    private final RelativeLayout mStatusLayout;

    /**
     * Asks mapBindings to collect 36 entries, indexes 0 to 35, from the inflated root, then hands
     * the array to the private constructor.
     */
    public FinanceAdvTransferBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds)
        );
    }

    /**
     * Local id 7 is the view model's first-load flag, registered in executeBindings. fieldId 0
     * means the whole observable changed, so bit 0x80 is set and returning true asks for a rebind.
     * Any other property id is ignored and returns false.
     */
    private boolean onChangeHoldVisible(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 2 is the submit-enabled flag; marking 0x4 refreshes the confirm button's enabled
     * state.
     */
    private boolean onChangeInfoVisible(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 4 is the available-text field; marking 0x10 makes the next pass rewrite
     * mRedepositText.
     */
    private boolean onChangeRedepositText(ObservableField<String> textField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 8 is the insufficient flag; marking 0x100 drives both mLoadingLayout's visibility
     * and mRedepositLayout's background.
     */
    private boolean onChangeDepositVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 6 is the transfer list; marking 0x40 re-reads the currency mark and the holding
     * string from the current list.
     */
    private boolean onChangeTransferList(ObservableField<TransferList> listField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 5 is the limit flag; marking 0x20 shows or hides mDepositLayout.
     */
    private boolean onChangeTransferVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 3 is the amount message field; marking 0x8 makes the next pass rewrite
     * mHoldingText.
     */
    private boolean onChangeHintText(ObservableField<String> textField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 1 is the amount input field; marking 0x2 rebinds mEtInput's text.
     */
    private boolean onChangeTitle(ObservableField<String> textField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Local id 0 is the toSource flag; marking 0x1 swaps the selected background between mTabIn
     * and mTransferInLayout.
     */
    private boolean onChangeAgreeChecked(ObservableBoolean checker, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAgreeChecked((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeInfoVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeRedepositText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTransferVisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeTransferList((ObservableField<TransferList>) object, fieldId);
            case 7:
                return onChangeHoldVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeDepositVisible((ObservableBoolean) object, fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        boolean handled = true;

        if (15 == id) {
            setViewModel((CurrentFinanceTransferViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected void executeBindings() {
        long dirtyValue;
        // The flags are copied and cleared under the lock. A field that changes while this pass
        // runs therefore sets new bits and brings another pass instead of being lost.
        synchronized (this) {
            dirtyValue = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once, so the whole pass works from a single view model reference.
        CurrentFinanceTransferViewModel viewModel = this.viewModel;
        BindingCommand currencyCommand;
        BindingCommand limitCommand;
        BindingCommand holdCommandTwo;
        String stepTwoText;
        String feeText;
        BindingCommand holdCommand;
        String shortLabel;
        String userCurrentHoldStr;
        String stepOneText;
        String allLabel;
        Drawable transferInBackground;
        String availableText;
        String unitText;
        String confirmLabel;
        Drawable redepositBackground;
        String amountInput;
        String enterAmountHint;
        BindingCommand stageCommand;
        int depositVisibility;
        int loadingVisibility;
        BindingCommand submitCommand;
        String amountMessage;
        BindingCommand selectorCommand;
        BindingCommand maxCommand;
        BindingCommand stageCommandTwo;
        Drawable tabInBackground;
        String quotaHint;
        String limitLabel;
        boolean submitEnabled;
        BindingCommand transferListCommand;
        int statusVisibility;
        String currencyMark;
        // 0x7ff covers bits 0x1 to 0x400. When none of them is set, every value stays null, false
        // or 0, and no view update below runs, because each one checks a mask inside 0x7ff.
        if ((dirtyValue & 0x7ffL) != 0) {
            // 0x601 is the toSource bit together with the view-model and invalidate bits. Each
            // group below follows the same pattern: its own bit plus 0x600.
            long toSourceDirty = dirtyValue & 0x601L;
            if (toSourceDirty != 0) {
                ObservableBoolean toSource = viewModel != null ? viewModel.getToSource() : null;
                // Re-registering local id 0 moves the listener onto the current model's flag, so
                // the flag of a replaced model no longer triggers updates.
                updateRegistration(0, toSource);
                boolean toSourceValue = toSource != null ? toSource.get() : false;
                if (toSourceDirty != 0) {
                    if (toSourceValue) {
                        dirtyValue |= 0x1000L;
                    } else {
                        dirtyValue |= 0x800L;
                    }
                }


                Context tabContext = mTabIn.getContext();
                // The two tabs take opposite backgrounds. When toSource is true, mTabIn gets
                // bg_finance_adv_transfer_selected and mTransferInLayout gets
                // bg_corner_8_color_fill_0; when it is false they swap, so only one tab looks
                // selected.
                int tabRes = toSourceValue ? R.drawable.bg_finance_adv_transfer_selected : R.drawable.bg_corner_8_color_fill_0;
                tabInBackground = AppCompatResources.getDrawable(tabContext, tabRes);

                boolean updateFlag = !toSourceValue;

                if ((dirtyValue & 0x601) != 0) {
                    if (updateFlag) {
                        dirtyValue |= 0x40000L;
                    } else {
                        dirtyValue |= 0x20000L;
                    }
                }


                if (updateFlag) {
                    Context layoutContext = mTransferInLayout.getContext();
                    transferInBackground = AppCompatResources.getDrawable(layoutContext, R.drawable.bg_finance_adv_transfer_selected);
                } else {
                    Context layoutContext = mTransferInLayout.getContext();
                    transferInBackground = AppCompatResources.getDrawable(layoutContext, R.drawable.bg_corner_8_color_fill_0);
                }
            } else {
                // These nulls are never applied, because the background update is guarded by the
                // same 0x601 mask.
                transferInBackground = null;
                tabInBackground = null;
            }

            // These getters return plain values and commands, not observables, so they are read
            // only when a new model is set or everything is invalidated. A later change to one of
            // them reaches the views only after setViewModel or invalidateAll. With no view model,
            // every text and click command below is cleared to null.
            if ((dirtyValue & 0x600) != 0 && viewModel != null) {
                quotaHint = viewModel.getQuotaHint();
                holdCommandTwo = viewModel.getToSourceCommand();
                maxCommand = viewModel.getDetailCommand();
                transferListCommand = viewModel.getTransferListCommand();
                holdCommand = viewModel.getRefreshCommand();
                stageCommandTwo = viewModel.getStageCommandTwo();
                stepOneText = viewModel.getStepOneText();
                allLabel = viewModel.getAllLabel();
                enterAmountHint = viewModel.getEnterAmountHint();
                submitCommand = viewModel.getSubmitCommand();
                unitText = viewModel.getUnitText();
                limitLabel = viewModel.getLimitLabel();
                shortLabel = viewModel.getShortLabel();
                stageCommand = viewModel.getStageCommand();
                confirmLabel = viewModel.getConfirmLabel();
                stepTwoText = viewModel.getStepTwoText();
                selectorCommand = viewModel.getSelectorCommand();
                // feeText and shortLabel both come from getShortLabel, so mFeeText and mMinLabel
                // show the same string.
                feeText = viewModel.getShortLabel(); // after "Applicable products:", the product redeemed from (the selected stage is the tip shown once redeemed)
                currencyCommand = viewModel.getCurrencyCommand();
                limitCommand = viewModel.getLimitCommand();
            } else {
                quotaHint = null;
                holdCommandTwo = null;
                maxCommand = null;
                transferListCommand = null;
                holdCommand = null;
                stageCommandTwo = null;
                stepOneText = null;
                allLabel = null;
                enterAmountHint = null;
                submitCommand = null;
                unitText = null;
                limitLabel = null;
                shortLabel = null;
                stageCommand = null;
                confirmLabel = null;
                stepTwoText = null;
                selectorCommand = null;
                feeText = null;
                currencyCommand = null;
                limitCommand = null;
            }

            if ((dirtyValue & 0x602) != 0) {
                ObservableField<String> amountField;
                if (viewModel != null) {
                    amountField = viewModel.getAmountInput();
                } else {
                    amountField = null;
                }
                // Local id 1 follows the current model's amount field; a null field unregisters
                // the slot and leaves amountInput null.
                updateRegistration(1, amountField);

                amountInput = amountField != null ? amountField.get() : null;
            } else {
                amountInput = null;
            }

            if ((dirtyValue & 0x604) != 0) {
                ObservableBoolean controlFlag;
                if (viewModel != null) {
                    controlFlag = viewModel.getSubmitEnabled();
                } else {
                    controlFlag = null;
                }
                // Without a model or a flag, submitEnabled falls back to false and the confirm
                // button ends up disabled.
                updateRegistration(2, controlFlag);

                submitEnabled = controlFlag != null ? controlFlag.get() : false;
            } else {
                submitEnabled = false;
            }

            if ((dirtyValue & 0x608) != 0) {
                ObservableField<String> messageField;
                if (viewModel != null) {
                    messageField = viewModel.getAmountMessage();
                } else {
                    messageField = null;
                }
                updateRegistration(3, messageField);

                amountMessage = messageField != null ? messageField.get() : null;
            } else {
                amountMessage = null;
            }

            if ((dirtyValue & 0x610) != 0) {
                ObservableField<String> availableField;
                if (viewModel != null) {
                    availableField = viewModel.getAvailableText();
                } else {
                    availableField = null;
                }
                updateRegistration(4, availableField);

                availableText = availableField != null ? availableField.get() : null;
            } else {
                availableText = null;
            }

            long limitDirty = dirtyValue & 0x620L;
            if (limitDirty != 0) {
                ObservableBoolean limitFlag;
                if (viewModel != null) {
                    limitFlag = viewModel.getLimitEnabled();
                } else {
                    limitFlag = null;
                }
                updateRegistration(5, limitFlag);

                // For example, a true limit flag gives mDepositLayout View.VISIBLE and a false one
                // gives View.GONE.
                boolean limitVisible = limitFlag != null ? limitFlag.get() : false;

                if (limitDirty != 0) {
                    if (limitVisible) {
                        dirtyValue |= 0x10000L;
                    } else {
                        dirtyValue |= 0x8000L;
                    }
                }

                depositVisibility = limitVisible ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE but is never applied, because the visibility update checks
                // the same 0x620 mask.
                depositVisibility = 0;
            }

            if ((dirtyValue & 0x640) != 0) {
                ObservableField<TransferList> listField;
                if (viewModel != null) {
                    listField = viewModel.getTransferList();
                } else {
                    listField = null;
                }
                updateRegistration(6, listField);

                // A null list clears both the currency mark and the holding string.
                TransferList listValue = listField != null ? listField.get() : null;

                if (listValue != null) {
                    userCurrentHoldStr = listValue.getUserCurrentHoldStr();
                    currencyMark = listValue.getCurrency_mark();
                } else {
                    currencyMark = null;
                    userCurrentHoldStr = null;
                }
            } else {
                currencyMark = null;
                userCurrentHoldStr = null;
            }

            long firstLoadDirty = dirtyValue & 0x680L;
            if (firstLoadDirty != 0) {
                ObservableBoolean firstLoadFlag;
                if (viewModel != null) {
                    firstLoadFlag = viewModel.getFirstLoad();
                } else {
                    firstLoadFlag = null;
                }
                updateRegistration(7, firstLoadFlag);

                boolean firstLoadVisible = firstLoadFlag != null ? firstLoadFlag.get() : false;

                if (firstLoadDirty != 0) {
                    if (firstLoadVisible) {
                        dirtyValue |= 0x4000L;
                    } else {
                        dirtyValue |= 0x2000L;
                    }
                }

                // A true first-load flag shows mStatusLayout; a false one removes it with
                // View.GONE.
                statusVisibility = firstLoadVisible ? View.VISIBLE : View.GONE;
            } else {
                statusVisibility = 0;
            }

            long selectedDirty = dirtyValue & 0x700L;
            if (selectedDirty != 0) {
                ObservableBoolean selectedFlag;
                if (viewModel != null) {
                    selectedFlag = viewModel.getInsufficientVisible();
                } else {
                    selectedFlag = null;
                }
                updateRegistration(8, selectedFlag);

                // One flag drives two views. True shows mLoadingLayout and gives mRedepositLayout
                // bg_stroke_color_danger_default_r8; false hides mLoadingLayout and uses
                // bg_corner_8_color_bg_2.
                boolean selectedAmount = selectedFlag != null ? selectedFlag.get() : false;

                if (selectedDirty != 0) {
                    if (selectedAmount) {
                        dirtyValue |= 0x100000L;
                        dirtyValue |= 0x400000L;
                    } else {
                        dirtyValue |= 0x80000L;
                        dirtyValue |= 0x200000L;
                    }
                }

                loadingVisibility = selectedAmount ? View.VISIBLE : View.GONE;

                Context amountContext;
                int amountDrawableRes;
                if (selectedAmount) {
                    amountContext = mRedepositLayout.getContext();
                    amountDrawableRes = R.drawable.bg_stroke_color_danger_default_r8;
                } else {
                    amountContext = mRedepositLayout.getContext();
                    amountDrawableRes = R.drawable.bg_corner_8_color_bg_2;
                }

                redepositBackground = AppCompatResources.getDrawable(amountContext, amountDrawableRes);
            } else {
                redepositBackground = null;
                loadingVisibility = 0;
            }
        } else {
            enterAmountHint = null;
            submitCommand = null;
            currencyCommand = null;
            confirmLabel = null;
            limitLabel = null;
            stageCommand = null;
            quotaHint = null;
            feeText = null;
            transferListCommand = null;
            selectorCommand = null;
            unitText = null;
            allLabel = null;
            stageCommandTwo = null;
            submitEnabled = false;
            statusVisibility = 0;
            tabInBackground = null;
            transferInBackground = null;
            availableText = null;
            depositVisibility = 0;
            amountMessage = null;
            redepositBackground = null;
            loadingVisibility = 0;
            userCurrentHoldStr = null;
            currencyMark = null;
            amountInput = null;
            holdCommand = null;
            maxCommand = null;
            shortLabel = null;
            holdCommandTwo = null;
            stepTwoText = null;
            stepOneText = null;
            limitCommand = null;
        }

        // Runs only on a new model or a full invalidate. Some values go to two views: allLabel to
        // both mInfoText views and limitLabel to both mHintText views. The inherited mIvClear and
        // mTvTwo also receive their click commands here.
        if ((dirtyValue & 0x600) != 0) {
            mEtInput.setHint(enterAmountHint);
            ViewAdapter.onClickCommand(mIvClear, currencyCommand, false);
            TextViewBindingAdapter.setText(mTitleText, unitText);
            ViewAdapter.onClickCommand(mTitleText, stageCommand, false);
            TextViewBindingAdapter.setText(mFeeText, feeText);
            ViewAdapter.onClickCommand(mFeeText, selectorCommand, false);
            TextViewBindingAdapter.setText(mUnitText, confirmLabel);
            ViewAdapter.onClickCommand(mTransferInLayout, transferListCommand, false);
            ViewAdapter.onClickCommand(mTitleView, submitCommand, false);
            TextViewBindingAdapter.setText(mInfoText, allLabel);
            TextViewBindingAdapter.setText(mInfoTextSecond, allLabel);
            ViewAdapter.onClickCommand(mTabIn, stageCommandTwo, false);
            TextViewBindingAdapter.setText(mHintText, limitLabel);
            TextViewBindingAdapter.setText(mHintTextSecond, limitLabel);
            TextViewBindingAdapter.setText(mLabelOne, quotaHint);
            TextViewBindingAdapter.setText(mLabelTwo, stepOneText);
            TextViewBindingAdapter.setText(mLabelThree, stepTwoText);
            ViewAdapter.onClickCommand(mFieldIcon, holdCommandTwo, false);
            ViewAdapter.onClickCommand(mConfirmButton, limitCommand, false);
            TextViewBindingAdapter.setText(mMinLabel, shortLabel);
            ViewAdapter.onClickCommand(mFieldLayout, maxCommand, false);
            ViewAdapter.onClickCommand(mTvTwo, holdCommand, false);
        }

        if ((dirtyValue & 0x602) != 0) {
            // Runs on an amount change or a model swap and pushes the model's amount into the edit
            // field.
            TextViewBindingAdapter.setText(mEtInput, amountInput);
        }

        // Only invalidateAll sets 0x400, so the watcher is attached at construction and on later
        // invalidateAll calls, never by setViewModel alone. Because the callback reads the view
        // model on each edit, it still writes to a model that is set afterwards.
        if ((dirtyValue & 0x400) != 0) {
            TextViewBindingAdapter.setTextWatcher(mEtInput, null, null, null, mTextCallback);
        }

        if ((dirtyValue & 0x640) != 0) {
            // The currency mark appears in three views, including the inherited mTvOne, while
            // mHoldingLabel gets the user's current holding string.
            TextViewBindingAdapter.setText(mCurrencyText, currencyMark);
            TextViewBindingAdapter.setText(mHoldingLabel, userCurrentHoldStr);
            TextViewBindingAdapter.setText(mCurrencyLabelSecond, currencyMark);
            TextViewBindingAdapter.setText(mTvOne, currencyMark);
        }

        if ((dirtyValue & 0x700) != 0) {
            mLoadingLayout.setVisibility(loadingVisibility);
            // Visibility and background change together because both come from the insufficient
            // flag.
            ViewBindingAdapter.setBackground(mRedepositLayout, redepositBackground);
        }

        if ((dirtyValue & 0x608) != 0) {
            TextViewBindingAdapter.setText(mHoldingText, amountMessage);
        }

        if ((dirtyValue & 0x620) != 0) {
            mDepositLayout.setVisibility(depositVisibility);
        }

        if ((dirtyValue & 0x610) != 0) {
            TextViewBindingAdapter.setText(mRedepositText, availableText);
        }

        if ((dirtyValue & 0x601) != 0) {
            // Both backgrounds are set in the same step, since they are computed as opposites from
            // the toSource flag.
            ViewBindingAdapter.setBackground(mTransferInLayout, transferInBackground);
            ViewBindingAdapter.setBackground(mTabIn, tabInBackground);
        }

        if ((dirtyValue & 0x680) != 0) {
            mStatusLayout.setVisibility(statusVisibility);
        }

        if ((dirtyValue & 0x604) != 0) {
            // The confirm button's enabled state follows the submit-enabled flag alone.
            mConfirmButton.setEnabled(submitEnabled);
        }
    }

    public void setViewModel(CurrentFinanceTransferViewModel viewModel) {
        // Stores the model and marks 0x200, so the next pass re-reads every value and re-registers
        // all nine observables against this model. It then notifies observers of property 15 and
        // schedules a rebind. Bit 0x400 is not set, so the text watcher is not attached again.
        this.viewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 512L;
        }

        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit remains; there are no included bindings that could also be
        // pending.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x400 instead of OR-ing it, which drops any pending bits. Nothing is lost,
        // because 0x400 lies in every group mask, so the next pass refreshes every view and
        // attaches the text watcher.
        synchronized (this) {
            mDirtyFlags = 1024L;
        }

        requestRebind();
    }

    private FinanceAdvTransferBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts the mapped views out of bindings by index. The 9 is the number of local observable
        // slots, matching ids 0 to 8. The superclass receives the edit field at index 10, the
        // views at 1, 3 and 4, and the id-only views at 31 to 35.
        super(bindingComponent, root, 9, (ClearNormalEditText) bindings[10], (ImageView) bindings[1],
                (ImageView) bindings[33], (LinearLayoutCompat) bindings[35], (LinearLayout) bindings[31],
                (NestedScrollView) bindings[32], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[34]);
        // Clearing each tag removes the marker that mapBindings used to locate the bound view in
        // the inflated layout.
        mEtInput.setTag(null);
        mIvClear.setTag(null);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        mCurrencyText = (TextView) bindings[11];
        mCurrencyText.setTag(null);
        mTitleText = (TextView) bindings[12];
        mTitleText.setTag(null);
        mLoadingLayout = (LinearLayout) bindings[13];
        mLoadingLayout.setTag(null);
        mHoldingText = (TextView) bindings[14];
        mHoldingText.setTag(null);
        mDepositLayout = (RelativeLayout) bindings[15];
        mDepositLayout.setTag(null);
        mFeeText = (TextView) bindings[16];
        mFeeText.setTag(null);
        mRedepositText = (TextView) bindings[17];
        mRedepositText.setTag(null);
        mUnitText = (TextView) bindings[18];
        mUnitText.setTag(null);
        mTransferInLayout = (LinearLayoutCompat) bindings[19];
        mTransferInLayout.setTag(null);
        mTitleView = (TextView) bindings[2];
        mTitleView.setTag(null);
        mInfoText = (TextView) bindings[20];
        mInfoText.setTag(null);
        mInfoTextSecond = (TextView) bindings[21];
        mInfoTextSecond.setTag(null);
        mTabIn = (LinearLayoutCompat) bindings[22];
        mTabIn.setTag(null);
        mHintText = (TextView) bindings[23];
        mHintText.setTag(null);
        mHintTextSecond = (TextView) bindings[24];
        mHintTextSecond.setTag(null);
        mStatusLayout = (RelativeLayout) bindings[25];
        mStatusLayout.setTag(null);
        mLabelOne = (TextView) bindings[26];
        mLabelOne.setTag(null);
        mLabelTwo = (TextView) bindings[27];
        mLabelTwo.setTag(null);
        mLabelThree = (TextView) bindings[28];
        mLabelThree.setTag(null);
        mFieldIcon = (TextView) bindings[29];
        mFieldIcon.setTag(null);
        mConfirmButton = (TextView) bindings[30];
        mConfirmButton.setTag(null);
        mMinLabel = (TextView) bindings[5];
        mMinLabel.setTag(null);
        mFieldLayout = (LinearLayoutCompat) bindings[6];
        mFieldLayout.setTag(null);
        mHoldingLabel = (TextView) bindings[7];
        mHoldingLabel.setTag(null);
        mCurrencyLabelSecond = (TextView) bindings[8];
        mCurrencyLabelSecond.setTag(null);
        mRedepositLayout = (LinearLayoutCompat) bindings[9];
        mRedepositLayout.setTag(null);
        mTvOne.setTag(null);
        mTvTwo.setTag(null);
        // Stores this binding as a tag on the root view.
        setRootTag(root);
        // Sets 0x400 and requests the first full bind.
        invalidateAll();
    }
}
