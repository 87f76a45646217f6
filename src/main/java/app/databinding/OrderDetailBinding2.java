/*
 * Fills five TextViews inside a RelativeLayout with text and click commands taken from a
 * DrvTransactionViewModel. Setting the view model, through setVariable or setViewModel, or calling
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and, if either bit is set, copies five strings and five
 * BindingCommands from the view model onto the views. The fields are read as plain values, so
 * later changes inside the view model reach the screen only after another setViewModel or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import com.callalio.app.BR;

public class OrderDetailBinding2 extends BaseViewModelBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * With no id map, mapBindings puts the root at slot 0 and the five TextViews at slots 1 to 5,
     * which is the order the constructor reads them in.
     */
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final TextView firstText;

    @NonNull
    private final TextView secondText;

    @NonNull
    private final TextView thirdText;

    @NonNull
    private final TextView fourthText;

    @NonNull
    private final TextView fifthText;

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full refresh was requested.
     * Starting at -1 keeps hasPendingBindings true until the first bind clears it.
     */
    private long dirtyFlags = -1L;

    public OrderDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[4];
        this.fourthText.setTag(null);
        this.fifthText = (TextView) bindings[5];
        this.fifthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Accepts either variable id 14 or BR.viewModel, and both go to setViewModel. The cast
            // throws ClassCastException if the object is not a DrvTransactionViewModel.
            if (14 == variableId || BR.viewModel == variableId) {
                setViewModel((DrvTransactionViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock before requesting the rebind so that executeBindings sees the
     * change. notifyPropertyChanged(15) tells any listeners on this binding that the property with
     * id 15 changed.
     */
    public void setViewModel(DrvTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final String viewModelEntrustTime;
        final BindingCommand viewModelEntrustTimeCommand;
        final BindingCommand viewModelPositionNumberCommand;
        final String viewModelOrderInfo;
        final BindingCommand viewModelCommissionPriceCommand;
        final BindingCommand viewModelEntrustPriceCommand;
        final String viewModelPositionNumber;
        final String viewModelEntrustPrice;
        final BindingCommand viewModelOrderInfoCommand;
        final String viewModelCommissionPrice;
        // Copying and zeroing the flags in one locked step means a change that arrives while the
        // views are being updated sets a fresh bit and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final DrvTransactionViewModel viewModel = this.viewModel;
        // Mask 0x3 covers both the view-model bit and the refresh bit. Example: after setViewModel
        // on an already bound view, dirtyFlags is 0x1, so 0x1 & 0x3 = 1 and all ten values are
        // read. A null view model takes the else branch, so every view is given null text and a
        // null command.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
                    // The local names do not match the fields they hold; for example,
                    // viewModelEntrustTime receives feeText and viewModelPositionNumber receives
                    // contractName.
                    viewModelEntrustTime = viewModel.feeText;
                    viewModelEntrustTimeCommand = viewModel.transferCommand;
                    viewModelPositionNumberCommand = viewModel.openCoinCommand;
                    viewModelOrderInfo = viewModel.rulesLabel;
                    viewModelCommissionPriceCommand = viewModel.openRecordCommand;
                    viewModelEntrustPriceCommand = viewModel.calculatorCommand;
                    viewModelPositionNumber = viewModel.contractName;
                    viewModelEntrustPrice = viewModel.openLabel2;
                    viewModelOrderInfoCommand = viewModel.togglePreferenceCommand;
                    viewModelCommissionPrice = viewModel.sizeText;
        }
        else {
                    viewModelEntrustTime = null;
                    viewModelEntrustTimeCommand = null;
                    viewModelPositionNumberCommand = null;
                    viewModelCommissionPrice = null;
                    viewModelOrderInfo = null;
                    viewModelCommissionPriceCommand = null;
                    viewModelEntrustPriceCommand = null;
                    viewModelPositionNumber = null;
                    viewModelEntrustPrice = null;
                    viewModelOrderInfoCommand = null;
        }
        // Pairs written to each view: first contractName with openCoinCommand, second feeText with
        // transferCommand, third sizeText with openRecordCommand, fourth openLabel2 with
        // calculatorCommand, and fifth rulesLabel with togglePreferenceCommand.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.firstText, viewModelPositionNumber);
                ViewAdapter.onClickCommand(this.firstText, viewModelPositionNumberCommand, false);
                TextViewBindingAdapter.setText(this.secondText, viewModelEntrustTime);
                ViewAdapter.onClickCommand(this.secondText, viewModelEntrustTimeCommand, false);
                TextViewBindingAdapter.setText(this.thirdText, viewModelCommissionPrice);
                ViewAdapter.onClickCommand(this.thirdText, viewModelCommissionPriceCommand, false);
                TextViewBindingAdapter.setText(this.fourthText, viewModelEntrustPrice);
                ViewAdapter.onClickCommand(this.fourthText, viewModelEntrustPriceCommand, false);
                TextViewBindingAdapter.setText(this.fifthText, viewModelOrderInfo);
                ViewAdapter.onClickCommand(this.fifthText, viewModelOrderInfoCommand, false);
        }
    }
}
