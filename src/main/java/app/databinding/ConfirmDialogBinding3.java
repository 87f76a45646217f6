/*
 * Binds a SpotTradeViewModel to a dialog and shows one string in tvAction: maxBuyText when the
 * view model's isBuySide flag is true, and maxSellText otherwise. The isBuySide ObservableBoolean
 * is watched in local slot 0. Its change, setting a new view model, or invalidateAll each set a
 * dirty bit. executeBindings snapshots and clears those bits, reads the flag, and then reads only
 * the text for the chosen side.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.trade2.SpotTradeViewModel;

public class ConfirmDialogBinding3 extends DualBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_close and tv_confirm have ids but no expressions; they take slots 2 and 3 of the 4-slot
     * array built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_close, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }
    // bit 0: buy side changed, bit 1: view model set, bit 2: full rebind; bits 3-4 pick the text
    private long mDirtyFlags = -1L;

    public ConfirmDialogBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0 handler: only a whole-value change (fieldId 0) marks the flag dirty, so the next pass
     * re-reads the side and swaps the text.
     */
    private boolean onChangeBuySide(ObservableBoolean observableField, int fieldId) {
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
            case 0 :
                return onChangeBuySide((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SpotTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model in the inherited viewModel field, sets bit 0x2, reports property id 15
     * and schedules a rebind. With a null view model, the next pass sets tvAction's text to null.
     */
    public void setViewModel(SpotTradeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpotTradeViewModel viewModel = this.viewModel;
        // Bits 0 to 2 cover all three triggers, so any one of them re-reads the flag and rewrites
        // the text.
        long buySideDirty = dirtyFlags & 0x7L;
        boolean viewModelBuySideGet = false;
        String selectedText = null;

        if (buySideDirty != 0) {
            ObservableBoolean viewModelBuySide;
            if (viewModel != null) {
                viewModelBuySide = viewModel.isBuySide;
            } else {
                viewModelBuySide = null;
            }
            updateRegistration(0, viewModelBuySide);

            if (viewModelBuySide != null) {
                viewModelBuySideGet = viewModelBuySide.get();
            }
            // Bits 0x10 and 0x8 are added only to this local copy, and they decide which string is
            // fetched. Example: setting a view model with isBuySide true gives 0x2, then 0x10, so
            // maxBuyText is read and maxSellText stays null. With no view model the flag counts as
            // false and the sell text is null, so tvAction is cleared.
            if (buySideDirty != 0) {
                if (viewModelBuySideGet) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        String viewModelMaxBuyText = (dirtyFlags & 0x10L) != 0 && viewModel != null ? viewModel.maxBuyText : null;
        String viewModelMaxSellText = (dirtyFlags & 0x8L) != 0 && viewModel != null ? viewModel.maxSellText : null;
        long textDirty = dirtyFlags & 0x7L;
        if (textDirty != 0) {
            selectedText = viewModelBuySideGet
                ? viewModelMaxBuyText
                : viewModelMaxSellText;
        }

        if (textDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, selectedText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private ConfirmDialogBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.tvAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
