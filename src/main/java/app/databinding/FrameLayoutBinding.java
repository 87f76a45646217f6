/*
 * Binds a ContractEventViewModel to a layout whose only mapped view is a root FrameLayout, with no
 * binding expressions and no observable registrations. setVariable accepts only BR.viewModel,
 * setViewModel only stores it, and executeBindings does nothing but clear the dirty bits that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.ContractEventViewModel;
import com.callalio.app.BR;

public class FrameLayoutBinding extends FrameBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    public FrameLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero observable slots, so no change callback can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContractEventViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContractEventViewModel viewModel) {
        // Sets no dirty bit and requests no rebind; executeBindings reads nothing from the view
        // model.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit set. executeBindings resets the value to 0, so
            // hasPendingBindings turns false after the first pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private FrameLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the one-slot array from mapBindings is the root FrameLayout, and 0 observable
        // slots are declared.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
