/*
 * Connects an EllaTixNowViewModel to an order form. Eight string fields from the view model fill
 * text views and two inputs, six click commands go to the icon and labels, and edits in the two
 * inputs are written back to the model's days and amount fields. Field changes and setViewModel
 * only set dirty bits and request a rebind. executeBindings later takes the bits under the lock,
 * re-registers observers for the affected fields, reads their values and pushes them to the views.
 * Typed text returns through the two InverseBindingListener fields, whose ObservableField.set
 * notifies this binding again when the value differs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.ellatix.EllaTixNowViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.BR;

/**
 * Binds EllaTixNowViewModel to this layout. Dirty bits 0x1 to 0x80 each track one observed field,
 * 0x100 tracks the view model reference and 0x200 forces a full rebind. Every view update is
 * masked with 0x300 plus its own field bit, so a new view model or a full rebind refreshes every
 * view.
 */
public class OrderDetailBinding5 extends EditFormBinding9  {

    /**
     * Both are null: there are no include tags and no views found only by id, so mapBindings
     * locates every view through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Its only binding is a click handler that runs the view model's refreshCommand.
     */
    @NonNull
    private final ImageView iconView;
    /**
     * Shows the view model's candyAmountLabel.
     */
    @NonNull
    private final TextView titleView;
    /**
     * Shows the view model's estimatedCandy.
     */
    @NonNull
    private final TextView contentView;
    /**
     * Shows the view model's currencyMark.
     */
    @NonNull
    private final TextView valueView;
    /**
     * Shows confirmLabel as its text and runs submitCommand on click.
     */
    @NonNull
    private final AlphaTextView alphaLabel;
    // listeners
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        // Runs on each edit of priceInput and copies its text into viewModel.days. It is attached
        // in executeBindings only when the 0x200 bit is set. It reads
        // OrderDetailBinding5.this.viewModel at call time, so it follows a model swapped in later.
        @Override
        public void onChange() {
            // Inverse of viewModel.days.get()
            //         is viewModel.days.set((java.lang.String) callbackArg_0)
            String temp0 = TextViewBindingAdapter.getTextString(priceInput);
            // viewModel
            EllaTixNowViewModel viewModel = OrderDetailBinding5.this.viewModel;

            // With no view model, or a null days field, the edit is dropped and the text lives
            // only in the view.
            if (viewModel != null) {
                // viewModel.days
                ObservableField<String> viewModelDays = viewModel.days;
                if (viewModelDays != null) {
                    // Setting days notifies this binding through local field 4. That marks 0x10,
                    // and the next pass writes the value back into priceInput.
                    viewModelDays.set(temp0);
                }
            }
        }
    };
    /**
     * Same as the listener above, but copies amountInput's text into viewModel.amount.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.amount.get()
            //         is viewModel.amount.set((java.lang.String) callbackArg_0)
            String temp0 = TextViewBindingAdapter.getTextString(amountInput);
            // viewModel
            EllaTixNowViewModel viewModel = OrderDetailBinding5.this.viewModel;

            if (viewModel != null) {
                // viewModel.amount
                ObservableField<String> viewModelAmount = viewModel.amount;
                if (viewModelAmount != null) {
                    // Notifies through local field 0 (bit 0x1), after which amountInput is
                    // refreshed from the stored value.
                    viewModelAmount.set(temp0);
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass. The
     * constructor's invalidateAll then replaces this with 0x200, which every view mask still
     * matches.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Entry point after inflation. mapBindings walks the root and fills a 14-slot array indexed by
     * binding tag, which the private constructor casts and hands out.
     */
    public OrderDetailBinding5(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2 to 9 go to the superclass fields, in the order its constructor expects. Slot 0 is
     * the root layout, 1 the icon, and 10 to 13 the views only this class holds. The 8 is the
     * observable-field count, matching local ids 0 to 7 used by onFieldChange and
     * updateRegistration.
     */
    private OrderDetailBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (EditText) bindings[9]
            , (EditText) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (EditText) bindings[7]
            );
        // Clearing the tags removes the binding markers that mapBindings read, so they do not stay
        // in the views' tags.
        this.priceInput.setTag(null);
        this.amountInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.contentView = (TextView) bindings[11];
        this.contentView.setTag(null);
        this.valueView = (TextView) bindings[12];
        this.valueView.setTag(null);
        this.alphaLabel = (AlphaTextView) bindings[13];
        this.alphaLabel.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.labelSix.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass; the views stay unbound until executeBindings runs.
        invalidateAll();
    }
    /**
     * Assigns rather than ORs. Any pending field bits add nothing, because 0x200 is in every mask,
     * so the next pass rereads every field and reattaches both text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock as every later write to mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only BR.viewModel is accepted. Any other id returns false, telling the caller this layout
     * has no such variable. A value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((EllaTixNowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x100, so the next pass refreshes every view and moves each field registration to the
     * new model's ObservableFields. Passing null leaves every field unregistered and sets each
     * text to null on that pass. notifyPropertyChanged receives the fixed id 15 as given.
     */
    public void setViewModel(EllaTixNowViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called by ViewDataBinding when an observable registered under a local id changes. Each case
     * sets bit 1 << id and returns true, so a rebind is requested; unknown ids return false.
     * Example: an edit in amountInput sets viewModel.amount, registered as id 0, so case 0 sets
     * 0x1 and the next pass updates only amountInput.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeFirstText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSecondText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLeftValue((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeThirdText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeHint((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeRightValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableField.set reports for a whole-value change. Any other property
     * id returns false, and no rebind follows. Local id 0 is viewModel.amount, whose bit 0x1
     * refreshes amountInput.
     */
    private boolean onChangeMainText(ObservableField<String> MainText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1, registered on lockDurationLabel: sets 0x2, which later refreshes labelTwo.
     */
    private boolean onChangeFirstText(ObservableField<String> FirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2, registered on lockAmountLabel: sets 0x4, which later refreshes labelOne.
     */
    private boolean onChangeSecondText(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3, registered on candyAmountLabel: sets 0x8, which later refreshes titleView.
     */
    private boolean onChangeLeftValue(ObservableField<String> LeftValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4, registered on days: sets 0x10, which later refreshes priceInput.
     */
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5, registered on currencyMark: sets 0x20, which later refreshes valueView.
     */
    private boolean onChangeThirdText(ObservableField<String> ThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6, registered on estimatedCandy: sets 0x40, which later refreshes contentView.
     */
    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7, registered on confirmLabel: sets 0x80, which later refreshes alphaLabel's text.
     */
    private boolean onChangeRightValue(ObservableField<String> RightValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock. A change that arrives during the pass sets fresh
     * bits and schedules another pass instead of being lost. All values are read first, then
     * written to the views in a second block that uses the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        EllaTixNowViewModel viewModel = this.viewModel;
        // Each local stays null when its bit is clear. Its write below uses the same mask as its
        // read, so a null reaches a view only when the model or field is really null.
        String viewModelAmountGet = null;
        String viewModelLockDurationLabelGet = null;
        String viewModelLockAmountLabelGet = null;
        String viewModelCandyAmountLabelGet = null;
        String viewModelDaysGet = null;
        String viewModelCurrencyMarkGet = null;
        String viewModelEstimatedCandyGet = null;
        String viewModelConfirmLabelGet = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelReduceDaysCommand = null;
        BindingCommand viewModelReduceAmountCommand = null;
        BindingCommand viewModelSubmitCommand = null;
        BindingCommand viewModelAddDaysCommand = null;
        BindingCommand viewModelAddAmountCommand = null;

        // 0x3ff covers all ten bits; with none set there is nothing to read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Example: only amount changed, so the flags are 0x1. 0x1 & 0x301 is nonzero, so
            // amount is read and amountInput updated. 0x1 & 0x302 is zero, so labelTwo is left
            // alone.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> viewModelAmount = null;
                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.amount;
                }
                // Re-registering each pass points the observer at the current amount field, or
                // unregisters it when the model or field is null.
                updateRegistration(0, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.amount.get()
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            // The commands are plain fields, not observables, so they are reread only on a model
            // change or a full rebind.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelReduceDaysCommand = viewModel.reduceDaysCommand;
                viewModelReduceAmountCommand = viewModel.reduceAmountCommand;
                viewModelSubmitCommand = viewModel.submitCommand;
                viewModelAddDaysCommand = viewModel.addDaysCommand;
                viewModelAddAmountCommand = viewModel.addAmountCommand;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> viewModelLockDurationLabel = null;
                if (viewModel != null) {
                    // read viewModel.lockDurationLabel
                    viewModelLockDurationLabel = viewModel.lockDurationLabel;
                }
                updateRegistration(1, viewModelLockDurationLabel);

                if (viewModelLockDurationLabel != null) {
                    viewModelLockDurationLabelGet = viewModelLockDurationLabel.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<String> viewModelLockAmountLabel = null;
                if (viewModel != null) {
                    // read viewModel.lockAmountLabel
                    viewModelLockAmountLabel = viewModel.lockAmountLabel;
                }
                updateRegistration(2, viewModelLockAmountLabel);

                if (viewModelLockAmountLabel != null) {
                    viewModelLockAmountLabelGet = viewModelLockAmountLabel.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> viewModelCandyAmountLabel = null;
                if (viewModel != null) {
                    // read viewModel.candyAmountLabel
                    viewModelCandyAmountLabel = viewModel.candyAmountLabel;
                }
                updateRegistration(3, viewModelCandyAmountLabel);

                if (viewModelCandyAmountLabel != null) {
                    viewModelCandyAmountLabelGet = viewModelCandyAmountLabel.get();
                }
            }
            // days feeds priceInput, whose edits come back through firstInputListener.
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> viewModelDays = null;
                if (viewModel != null) {
                    // read viewModel.days
                    viewModelDays = viewModel.days;
                }
                updateRegistration(4, viewModelDays);

                if (viewModelDays != null) {
                    viewModelDaysGet = viewModelDays.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<String> viewModelCurrencyMark = null;
                if (viewModel != null) {
                    // read viewModel.currencyMark
                    viewModelCurrencyMark = viewModel.currencyMark;
                }
                updateRegistration(5, viewModelCurrencyMark);

                if (viewModelCurrencyMark != null) {
                    viewModelCurrencyMarkGet = viewModelCurrencyMark.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> viewModelEstimatedCandy = null;
                if (viewModel != null) {
                    // read viewModel.estimatedCandy
                    viewModelEstimatedCandy = viewModel.estimatedCandy;
                }
                updateRegistration(6, viewModelEstimatedCandy);

                if (viewModelEstimatedCandy != null) {
                    viewModelEstimatedCandyGet = viewModelEstimatedCandy.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> viewModelConfirmLabel = null;
                if (viewModel != null) {
                    // read viewModel.confirmLabel
                    viewModelConfirmLabel = viewModel.confirmLabel;
                }
                updateRegistration(7, viewModelConfirmLabel);

                if (viewModelConfirmLabel != null) {
                    viewModelConfirmLabelGet = viewModelConfirmLabel.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x310L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the contents already match. So
            // the echo after firstInputListener sets days does not reset the text the user is
            // typing.
            TextViewBindingAdapter.setText(this.priceInput, viewModelDaysGet);
        }
        // The watchers are attached only on a full rebind. Both listeners read the current view
        // model at each edit, so they need no reattaching when setViewModel swaps it.
        if ((dirtyFlags & 0x200L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, firstInputListener);
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, secondInputListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, viewModelAmountGet);
        }
        // All six click commands are rebound together; with a null model each one receives null.
        if ((dirtyFlags & 0x300L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.alphaLabel, viewModelSubmitCommand, false);
            ViewAdapter.onClickCommand(this.labelThree, viewModelReduceAmountCommand, false);
            ViewAdapter.onClickCommand(this.labelFour, viewModelAddAmountCommand, false);
            ViewAdapter.onClickCommand(this.labelFive, viewModelReduceDaysCommand, false);
            ViewAdapter.onClickCommand(this.labelSix, viewModelAddDaysCommand, false);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelCandyAmountLabelGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, viewModelEstimatedCandyGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, viewModelCurrencyMarkGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.alphaLabel, viewModelConfirmLabelGet);
        }
        // labelOne shows lockAmountLabel and labelTwo lockDurationLabel, while labelThree to
        // labelSix carry only the click commands above.
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, viewModelLockAmountLabelGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, viewModelLockDurationLabelGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.amount
        flag 1 (0x2L): viewModel.lockDurationLabel
        flag 2 (0x4L): viewModel.lockAmountLabel
        flag 3 (0x8L): viewModel.candyAmountLabel
        flag 4 (0x10L): viewModel.days
        flag 5 (0x20L): viewModel.currencyMark
        flag 6 (0x40L): viewModel.estimatedCandy
        flag 7 (0x80L): viewModel.confirmLabel
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
