/*
 * Fills eight text rows from fields of a DrvTransactionViewModel, giving each row a label and a
 * click command, and shows or hides three of the rows from the model's observable showTutorial
 * flag. setContractViewModel stores the model and marks value 2. A change to the registered
 * ObservableBoolean reaches onFieldChange and marks value 1, and invalidateAll marks value 4.
 * executeBindings copies those bits and recomputes the values. It applies texts and commands only
 * when the model changed or everything was invalidated, but applies visibility on any change, so a
 * flag toggle alone touches just the three rows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds eight option rows to a DrvTransactionViewModel; rows two, seven and eight show only while
 * showMoreSetting is true.
 */
public class DetailItemBindingImpl extends PagerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView firstOptionView;
    @NonNull
    private final TextView secondOptionView;
    @NonNull
    private final TextView thirdOptionView;
    @NonNull
    private final TextView fourthOptionView;
    @NonNull
    private final TextView fifthOptionView;
    @NonNull
    private final TextView sixthOptionView;
    @NonNull
    private final TextView seventhOptionView;
    @NonNull
    private final TextView eighthOptionView;
    private long mDirtyFlags;

    public DetailItemBindingImpl(DataBindingComponent component, @NonNull View root) {
        // With both tables null, all 9 slots, the root and the eight rows, are found by their
        // layout tags.
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private DetailItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // One observable slot, slot 0, holds the view model's showMoreSetting.
        super(component, root, 1);
        // Every bit is set only briefly; invalidateAll below narrows the value to 4.
        this.mDirtyFlags = -1;

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.firstOptionView = (TextView) bindings[1];
        this.firstOptionView.setTag(null);

        this.secondOptionView = (TextView) bindings[2];
        this.secondOptionView.setTag(null);

        this.thirdOptionView = (TextView) bindings[3];
        this.thirdOptionView.setTag(null);

        this.fourthOptionView = (TextView) bindings[4];
        this.fourthOptionView.setTag(null);

        this.fifthOptionView = (TextView) bindings[5];
        this.fifthOptionView.setTag(null);

        this.sixthOptionView = (TextView) bindings[6];
        this.sixthOptionView.setTag(null);

        this.seventhOptionView = (TextView) bindings[7];
        this.seventhOptionView.setTag(null);

        this.eighthOptionView = (TextView) bindings[8];
        this.eighthOptionView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 0. Field id 0 is the whole-value notice that an
     * ObservableBoolean sends from set, so only that id marks value 1 and returns true, which asks
     * ViewDataBinding for a rebind. Any other id is ignored.
     */
    private boolean onChangeShowMoreOptions(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 1;
            }
            return true;
        }
        return false;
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
            // Value 4 passes both the 6 mask for texts and the 7 mask for visibility, so one
            // invalidate redoes every row.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable ids 14 and 15 are accepted; any other id returns false so the caller can try
        // elsewhere.
        if (14 == variableId || 15 == variableId) {
            setContractViewModel((DrvTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This marks value 2, which lies inside the 6 mask. A new model therefore reapplies all labels
     * and commands as well as visibility, unlike a flag change.
     */
    @Override
    public void setContractViewModel(DrvTransactionViewModel contractViewModel) {
        this.mContractViewModel = contractViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowMoreOptions((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrvTransactionViewModel viewModel = mContractViewModel;
        // bit 0: showMoreOptions changed, bit 1: view model replaced
        long changedFlags = dirtyFlags & 7;
        String firstOptionText = null;
        BindingCommand firstOptionCommand = null;
        String secondOptionText = null;
        BindingCommand secondOptionCommand = null;
        String thirdOptionText = null;
        BindingCommand thirdOptionCommand = null;
        String fourthOptionText = null;
        BindingCommand fourthOptionCommand = null;
        String fifthOptionText = null;
        BindingCommand fifthOptionCommand = null;
        String sixthOptionText = null;
        BindingCommand sixthOptionCommand = null;
        String seventhOptionText = null;
        BindingCommand seventhOptionCommand = null;
        String eighthOptionText = null;
        BindingCommand eighthOptionCommand = null;
        int moreOptionsVisibility = 0;

        if (changedFlags != 0) {
            // Model fields are read only when value 2 or 4 is set. On a flag-only pass these
            // locals stay null, but they are never applied, because the block that applies them
            // tests the same mask.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                firstOptionText = viewModel.contractName;
                seventhOptionText = viewModel.detailLabelA;
                secondOptionText = viewModel.rulesLabel;
                eighthOptionCommand = viewModel.switchModeCommand;
                seventhOptionCommand = viewModel.toggleSettingCommand;
                thirdOptionText = viewModel.feeText;
                thirdOptionCommand = viewModel.transferCommand;
                firstOptionCommand = viewModel.openCoinCommand;
                fourthOptionCommand = viewModel.openRecordCommand;
                sixthOptionCommand = viewModel.toggleTutorialCommand;
                eighthOptionText = viewModel.detailLabelB;
                fifthOptionCommand = viewModel.calculatorCommand;
                // each entry's word names what it opens: the order history, the take-profit /
                // stop-loss calculator, and More (the preferences and the two entries after it)
                sixthOptionText = app.resource.LangManager.getString2(com.callalio.app.R.string.App_0301_D4);
                fifthOptionText = app.resource.LangManager.getString2(com.callalio.app.R.string.digi_app_exchange_tpsl_0826K);
                fourthOptionText = app.resource.LangManager.getString2(com.callalio.app.R.string.App_TradeLimitPrice_OrderHistory);
                secondOptionCommand = viewModel.togglePreferenceCommand;
            }
            // the sixth option (toggleTutorialCommand) shows or hides the preferences and the two options after it
            ObservableBoolean showMoreOptions = viewModel != null ? viewModel.showTutorial : null;
            // Slot 0 is registered again on every pass, so the listener follows the current
            // model's flag; with no model the argument is null and no flag is watched.
            updateRegistration(0, showMoreOptions);

            // A missing model or a missing flag counts as false.
            boolean showMoreOptionsValue = false;
            if (showMoreOptions != null) {
                showMoreOptionsValue = showMoreOptions.get();
            }
            if (changedFlags != 0) {
                if (showMoreOptionsValue) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // For example, showTutorial true gives VISIBLE (0), while false or no model gives GONE
            // (8), which also removes the rows from layout.
            moreOptionsVisibility = showMoreOptionsValue ? View.VISIBLE : View.GONE;
        }

        // Value 1 alone fails this test, so a flag toggle leaves the labels and handlers as they
        // were.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.firstOptionView, firstOptionText);
            ViewAdapter.onClickCommand(this.firstOptionView, firstOptionCommand, false);
            TextViewBindingAdapter.setText(this.secondOptionView, secondOptionText);
            ViewAdapter.onClickCommand(this.secondOptionView, secondOptionCommand, false);
            TextViewBindingAdapter.setText(this.thirdOptionView, thirdOptionText);
            ViewAdapter.onClickCommand(this.thirdOptionView, thirdOptionCommand, false);
            TextViewBindingAdapter.setText(this.fourthOptionView, fourthOptionText);
            ViewAdapter.onClickCommand(this.fourthOptionView, fourthOptionCommand, false);
            TextViewBindingAdapter.setText(this.fifthOptionView, fifthOptionText);
            ViewAdapter.onClickCommand(this.fifthOptionView, fifthOptionCommand, false);
            TextViewBindingAdapter.setText(this.sixthOptionView, sixthOptionText);
            ViewAdapter.onClickCommand(this.sixthOptionView, sixthOptionCommand, false);
            TextViewBindingAdapter.setText(this.seventhOptionView, seventhOptionText);
            ViewAdapter.onClickCommand(this.seventhOptionView, seventhOptionCommand, false);
            TextViewBindingAdapter.setText(this.eighthOptionView, eighthOptionText);
            ViewAdapter.onClickCommand(this.eighthOptionView, eighthOptionCommand, false);
        }
        // The 7 mask is the same test as changedFlags, so whenever the computing block ran, the
        // three rows take the freshly computed visibility.
        if ((dirtyFlags & 7) != 0) {
            this.secondOptionView.setVisibility(moreOptionsVisibility);
            this.seventhOptionView.setVisibility(moreOptionsVisibility);
            this.eighthOptionView.setVisibility(moreOptionsVisibility);
        }
    }
}
