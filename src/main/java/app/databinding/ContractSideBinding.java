/*
 * Binds two labels, buyText and sellText, to a TpSlViewModel. Each label gets a text and a click
 * command, and whichever label matches the observed stopLossOrderType also gets a highlight made
 * of a background and a start icon. Three flags in dirtyFlags drive the updates: 1 when the
 * observed ObservableInt changes, 2 when a new view model is set, and 4 from invalidateAll.
 * executeBindings reads and clears the flags under the lock and registers the observable again. It
 * then updates the highlight for any flag, but updates texts and commands only for flag 2 or 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.TpSlViewModel;

public class ContractSideBinding extends ContractDetailBinding {

    private static final ViewDataBinding.IncludedLayouts STATIC_BINDINGS = null;
    private static final SparseIntArray STATIC_VIEW_IDS = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView buyText;
    @NonNull
    private final TextView sellText;
    /**
     * Starts with every bit set so the first executeBindings() pass rebinds everything even
     * before invalidateAll() runs.
     */
    private long dirtyFlags = -1;

    public ContractSideBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at index 0, buyText at 1 and sellText at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, STATIC_BINDINGS, STATIC_VIEW_IDS));
    }

    /**
     * Only field id 0 counts. It sets flag 1 and returns true, which lets ViewDataBinding schedule
     * a rebind; any other id returns false and leaves the flags alone.
     */
    private boolean onObservableChanged(ObservableInt observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field 0 is the stopLossOrderType registered in executeBindings. The superclass was
        // given a count of 1, so no other index is expected.
        switch (localFieldId) {
            case 0:
                return onObservableChanged((ObservableInt) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Any other variable id returns false. A value that is not a TpSlViewModel fails the cast
        // with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((TpSlViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TpSlViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        // Schedules a rebind rather than running executeBindings() inline.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the flags and clearing them under the lock lets a change that arrives during this
        // pass set a new flag for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String buyLabel = null;
        String sellLabel = null;
        int stopLossOrderTypeValue = 0;
        ObservableInt stopLossOrderType = null;
        boolean isBuySelected = false;
        BindingCommand sellCommand = null;
        boolean isSellSelected = false;
        TpSlViewModel viewModel = this.viewModel;
        BindingCommand buyCommand = null;
        Drawable buyBackground = null;
        Drawable buyTextDrawableStart = null;
        Drawable sellBackground = null;
        Drawable sellTextDrawableStart = null;
        long dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_TpSlViewModel = dirtyFlags & 7L;
        if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_TpSlViewModel != 0) {


            // Texts and commands are read only for a new view model or a full rebind (mask 6).
            // After an observable-only change (flag 1) these locals stay null, but they are also
            // not applied below.
            if ((dirtyFlags & 6L) != 0 && viewModel != null) {
                // read viewModel.buyLabel
                buyLabel = viewModel.marketOrderText;
                // read viewModel.sellCommand
                sellCommand = viewModel.selectStopLossOrderLimitCommand;

                // read viewModel['sellLabel']
                sellLabel = viewModel.limitOrderText;
                // read viewModel.buyCommand
                buyCommand = viewModel.selectStopLossOrderMarketCommand;
            }
            // read viewModel == null ? null : viewModel.stopLossOrderType
            stopLossOrderType = viewModel != null ? viewModel.stopLossOrderType : null;
            // Registering on every pass ties local field 0 to the stopLossOrderType of the current
            // view model, so its changes go to onFieldChange case 0.
            updateRegistration(0, stopLossOrderType);

            // read viewModel.stopLossOrderType.get()
            stopLossOrderTypeValue = stopLossOrderType != null ? stopLossOrderType.get() : 0;


            // read viewModel.stopLossOrderType.get() == 1
            isBuySelected = (stopLossOrderTypeValue == 1);
            // read viewModel.stopLossOrderType.get() == 0
            isSellSelected = (stopLossOrderTypeValue == 0);
            if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_TpSlViewModel != 0) {
                if (isBuySelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (isSellSelected) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }


            // The selected label gets the bg_color_fill_0_r8 background and the ic_item_selected
            // start icon, and the other label gets null for both, which clears any earlier
            // highlight. For example, value 1 highlights buyText and value 0 highlights sellText.
            // A null view model or a null observable reads as 0 and also highlights sellText,
            // while value 2 highlights neither.
            buyBackground = isBuySelected ? AppCompatResources.getDrawable(buyText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            buyTextDrawableStart = isBuySelected ? AppCompatResources.getDrawable(buyText.getContext(), R.drawable.ic_item_selected) : null;
            sellBackground = isSellSelected ? AppCompatResources.getDrawable(sellText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            sellTextDrawableStart = isSellSelected ? AppCompatResources.getDrawable(sellText.getContext(), R.drawable.ic_item_selected) : null;
        }


        // Mask 7 covers every flag, so the highlight is refreshed on every pass that has work,
        // including observable-only changes.
        if ((dirtyFlags & 7L) != 0) {
            ViewBindingAdapter.setBackground(this.buyText, buyBackground);
            TextViewBindingAdapter.setDrawableStart(this.buyText, buyTextDrawableStart);
            ViewBindingAdapter.setBackground(this.sellText, sellBackground);
            TextViewBindingAdapter.setDrawableStart(this.sellText, sellTextDrawableStart);
        }
        // buyText shows marketOrderText with the market command and sellText shows limitOrderText
        // with the limit command. These change only for flag 2 or 4, so an order-type change alone
        // leaves them as they were.
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.buyText, buyLabel);
            ViewAdapter.onClickCommand(this.buyText, buyCommand, false);
            TextViewBindingAdapter.setText(this.sellText, sellLabel);
            ViewAdapter.onClickCommand(this.sellText, sellCommand, false);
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
            // 4 is the full-rebind bit; it passes the 7L and 6L masks in executeBindings().
            dirtyFlags = 4;
        }
        requestRebind();
    }

    private ContractSideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for stopLossOrderType.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buyText = ((TextView) bindings[1]);
        this.buyText.setTag(null);
        this.sellText = ((TextView) bindings[2]);
        this.sellText.setTag(null);
        setRootTag(root);
        // Sets flag 4 so the first pass binds texts, commands and highlight together.
        invalidateAll();
    }

}
