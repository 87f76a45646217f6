/*
 * Binds a bottom-sheet warning layout. The constructor maps six view slots, hands five of them to
 * the BottomSheetBinding parent and keeps the root layout itself. Only variable id 15 is accepted,
 * and it is stored as the parent's viewModel. The only binding work gives contentList a linear
 * layout manager, and that runs only when the invalidate-all bit 0x2 is set, that is after
 * construction or a later invalidateAll call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;

import app.viewmodel.PositionShareViewModel;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class ChainWarningBinding extends BottomSheetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 5 of the bindings array; slots 0 and 1 are the root and the
     * list, which are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_close, 3);
        sViewsWithIds.put(R.id.lly_dot_warning, 4);
        sViewsWithIds.put(R.id.tv_chain_warning, 5);
    }
    @NonNull
    private final LinearLayoutCompat llyWarning;
    /**
     * Starts at -1 so hasPendingBindings reports true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ChainWarningBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChainWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[4]
                , (MaxHeightRecyclerView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        this.llyWarning = (LinearLayoutCompat) bindings[0];
        // The tags the mapper used to locate these views are cleared now that the references are
        // held.
        this.llyWarning.setTag(null);
        this.contentList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setWarningInfo((PositionShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setWarningInfo(PositionShareViewModel warningInfo) {
        this.viewModel = warningInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means bits added by setters on other
        // threads are either seen by this pass or kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor's invalidateAll the flags are 0x2, so this test passes
        // and the layout manager is set; a pass with flags 0 skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.contentList, LayoutManagers.linear());
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
