/*
 * Gives a RecyclerView under a RelativeLayout root a linear layout manager through
 * BindingRecyclerViewAdapters, without any view model. The constructor ends in invalidateAll,
 * which sets bit 0x1, so the first executeBindings installs LayoutManagers.linear(). Later passes
 * install it again only after another invalidateAll. No observable fields are registered, so
 * onFieldChange reports no changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class RecyclerListBinding7 extends BaseRecyclerBinding2
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mBoundRoot;
    /**
     * The value -1 sets every bit, so a pass is pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public RecyclerListBinding7(DataBindingComponent bindingComponent, @NonNull View view)
    {
        // There are two slots: slot 0 is the root and slot 1 is the RecyclerView that is passed to
        // the base class.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable)
    {
        // nothing to bind; every variable is accepted
        return true;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // The flags are taken and cleared under the lock, so an invalidateAll that arrives
            // during the pass still leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1) != 0)
        {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear()
            );
        }
    }

    @Override public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0x1 is the only bit that executeBindings checks.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RecyclerListBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
        );
        this.mBoundRoot = (RelativeLayout) bindings[0];
        this.mBoundRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag mapping
    //flag 0 (0x1L): null
}
