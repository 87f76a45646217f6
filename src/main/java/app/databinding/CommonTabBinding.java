/*
 * Binds a layout whose root is a single tab layout view, tracked through one dirty flag. The
 * constructor maps the root, clears its binding tag and calls invalidateAll, which sets bit 0x2
 * and requests a rebind. executeBindings then only resets the flag to zero, so hasPendingBindings
 * turns false again without any view being written. setVariable accepts a balance view model under
 * variable id 15 and stores it in the inherited field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

import app.asset2.BalanceViewModel;

public class CommonTabBinding extends TabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits are set only until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommonTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] is the root view itself, handed to the superclass as its tab layout; the 0 means
     * no observable slots are registered.
     */
    private CommonTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MyCommonTabLayout1) bindings[0]
        );
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setTabViewModel((BalanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTabViewModel(BalanceViewModel TabViewModel) {
        this.viewModel = TabViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
