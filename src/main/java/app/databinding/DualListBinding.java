/*
 * Binds a layout with two lists and a bar view, plus an optional text view, and its only binding
 * work is to give both lists a linear layout manager. The sole dirty bit is 0x2, which
 * invalidateAll sets. Passing a view model only stores it in the adapter field, which marks no
 * dirty bit. Because the binding has no observable slots, onFieldChange never reports a change.
 */
package app.databinding;

import android.view.View;

import android.widget.TextView;
import app.meme.DualListViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.R;
import com.callalio.app.BR;

public class DualListBinding extends RecyclerPairBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots, so views without a binding tag are still collected into
     * the array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 3);
        // The text above the lists; only the red-packet history layout has it.
        sViewsWithIds.put(R.id.left_text, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @androidx.annotation.Nullable
    public final TextView leftText;

    public DualListBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: the root, two recycler views, the bar and the text.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DualListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots, which matches the empty switch in
        // onFieldChange. Slots 2, 1 and 3 go to the superclass as the two lists and the bar.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // This slot is null when the inflated layout lacks that id. That is why the field is
        // Nullable and why setTag is not called on it.
        this.leftText = (TextView) bindings[4];
        this.recyclerView1.setTag(null);
        this.recyclerView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. That is harmless here, because 0x2 is the only bit
                // executeBindings reads.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Any id other than viewModel returns false. An argument of the wrong type fails at
            // the cast.
            setViewModel((DualListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable DualListViewModel ViewModel) {
        // The model is stored and nothing more happens: no dirty bit, notification or rebind
        // request follows, so executeBindings does not read it.
        this.adapter = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only when invalidateAll has run, which the constructor does once.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView1, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView2, LayoutManagers.linear());
        }
    }
}
