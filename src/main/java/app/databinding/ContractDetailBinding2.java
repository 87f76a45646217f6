/*
 * setViewModel and invalidateAll set a flag in dirtyFlags and request a rebind. executeBindings
 * later reads and clears those flags under the lock, and if flag 1 or 2 was set it reads the
 * current view model once and pushes all texts and click commands in a single step. The private
 * constructor takes the root and four labels from the array that mapBindings returns. It ends with
 * invalidateAll so the first frame is bound even if no view model is ever set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.callalio.app.BR;

/**
 * Binds four labels of one DrvTransactionViewModel, each with its text and click command; it
 * observes nothing, so only a new view model triggers an update.
 */
public class ContractDetailBinding2 extends ContractEntryBinding {

    /**
     * With both null, mapBindings resolves no included layouts and looks up no views by id, so all
     * five views come from tagged slots.
     */
    private static final ViewDataBinding.IncludedLayouts STATIC_BINDINGS = null;
    private static final SparseIntArray STATIC_VIEW_IDS = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView unitText;
    @NonNull
    private final TextView noteText;
    private long dirtyFlags = -1;

    public ContractDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: index 0 is the root RelativeLayout, and 1 to 4 are the labels that
        // the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, STATIC_BINDINGS, STATIC_VIEW_IDS));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The superclass is given a local field count of 0, so no observable is ever registered
        // and no field change can schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Both 14 and BR.viewModel go to setViewModel, and any other id returns false. A value
        // that is not a DrvTransactionViewModel throws ClassCastException at the cast, while null
        // is accepted.
        if (14 == variableId || BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 marks a new view model; bit 2 is the full rebind set by invalidateAll().
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a setViewModel on another thread
        // during this pass keeps its flag for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String contractTypeText = null;
        String purchaseLabel = null;
        DrvTransactionViewModel viewModel = this.viewModel;

        BindingCommand purchaseCommand = null;
        String maxQuantityLabel = null;
        BindingCommand cancelCommand = null;
        BindingCommand hedgeCommand = null;
        String quantityValue = null;
        BindingCommand decreaseCommand = null;
        // If neither flag covered by mask 3 is set, this pass writes nothing to the views.
        long dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvTransactionViewModel = dirtyFlags & 3L;
        if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvTransactionViewModel != 0) {


            // With a null view model every local stays null, so all four labels lose their text
            // and click command. This includes the two localized strings, which are only looked up
            // inside this branch.
            if (viewModel != null) {
                purchaseLabel = viewModel.contractName;
                contractTypeText = app.resource.LangManager.getString2(com.callalio.app.R.string.digi_app_exchange_tpsl_0826K);
                purchaseCommand = viewModel.transferCommand;
                maxQuantityLabel = app.resource.LangManager.getString2(com.callalio.app.R.string.App_TradeLimitPrice_OrderHistory);
                decreaseCommand = viewModel.openRecordCommand;
                quantityValue = viewModel.feeText;
                cancelCommand = viewModel.calculatorCommand;
                hedgeCommand = viewModel.openCoinCommand;
            }
        }

        if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvTransactionViewModel != 0) {
            TextViewBindingAdapter.setText(this.labelText, purchaseLabel);
            // The labels are not paired with same-named locals: labelText (deposit) gets
            // hedgeCommand, and so on, so edit this mapping with care.
            ViewAdapter.onClickCommand(this.labelText, hedgeCommand, false);
            TextViewBindingAdapter.setText(this.valueText, quantityValue);
            ViewAdapter.onClickCommand(this.valueText, purchaseCommand, false);
            TextViewBindingAdapter.setText(this.unitText, maxQuantityLabel);
            ViewAdapter.onClickCommand(this.unitText, decreaseCommand, false);
            TextViewBindingAdapter.setText(this.noteText, contractTypeText);
            ViewAdapter.onClickCommand(this.noteText, cancelCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 forces the first bind through the 3L mask in executeBindings().
            dirtyFlags = 2;
        }
        requestRebind();
    }

    private ContractDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The slot indexes must match the array that mapBindings built; a wrong index would cast
        // the wrong view or throw ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each tag is cleared once its view is captured, so the tag values used to find the views
        // do not stay on them.
        this.rootLayout.setTag(null);
        this.labelText = ((TextView) bindings[1]);
        this.labelText.setTag(null);
        this.valueText = ((TextView) bindings[2]);
        this.valueText.setTag(null);
        this.unitText = ((TextView) bindings[3]);
        this.unitText.setTag(null);
        this.noteText = ((TextView) bindings[4]);
        this.noteText.setTag(null);
        setRootTag(root);
        // Sets flag 2 and requests the first rebind, so the labels are bound even when
        // setViewModel is never called.
        invalidateAll();
    }

}
