/*
 * Binds a layout whose LinearLayout root holds a MyCommonTabLayout1 and a ViewPager, and passes
 * both to TabPagerBinding17 at construction. No observable is watched, so mDirtyFlags only records
 * that a first or forced bind is pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.CopyPlaceholderViewModel;

public class CopyTabBinding extends TabPagerBinding17 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mRoot;

    private long mDirtyFlags = -1;

    static {
        // Slots 1 and 2 receive the tablayout and vp_content views, which the private constructor
        // casts and hands to TabPagerBinding17; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.vp_content, 2);
    }

    public CopyTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CopyTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches onFieldChange returning false for every slot.
        super(bindingComponent, root, 0
            , (MyCommonTabLayout1) bindings[1], (ViewPager) bindings[2]
            );

        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; hasPendingBindings stays true until
                // executeBindings zeroes the word.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((CopyPlaceholderViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Only stores the model: no dirty bit is set, no rebind is requested and executeBindings never
     * reads mViewModel.
     */
    public void setViewModel(CopyPlaceholderViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
