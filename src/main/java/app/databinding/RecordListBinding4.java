/*
 * Binds a FundInfoViewModel, stored in the inherited adapter field, to a frame holding a title, an
 * empty-state text and a RecyclerView. Nothing is observed, so only setModel (bit 0x1) and
 * invalidateAll (bit 0x2) mark work. executeBindings copies productName and empty into the two
 * text views whenever either bit is set, and installs a linear layout manager only when the
 * invalidate bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecordListBinding4 extends RecyclerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final TextView titleView;

    /**
     * Bit 0x1 means a new model was set and 0x2 means a full invalidate; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1L;

    public RecordListBinding4(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings array indices are 0 frame, 1 empty text, 2 title, 3 RecyclerView, as the
        // private constructor reads them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RecordListBinding4(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passing 0 observable slots is why onFieldChange has no cases and always returns false.
        super(bindingComponent, view, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted; any other id returns false and leaves the model unchanged.
        if (15 == variableId) {
            setModel((app.viewmodel2.FundInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable app.viewmodel2.FundInfoViewModel Model) {
        // setModel sets bit 0x1, which refreshes both texts but never resets the layout manager.
        this.adapter = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String adapterEmpty = null;
        app.viewmodel2.FundInfoViewModel adapter = this.adapter;
        java.lang.String adapterTitle = null;

        // Both strings are plain fields, so they are reread on every pass with either bit set; a
        // null model leaves them null and both text views are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (adapter != null) {
                    // read adapter.empty
                    adapterEmpty = adapter.empty;
                    // read adapter.productName
                    adapterTitle = adapter.productName;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, adapterTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, adapterEmpty);
        }
        // The linear layout manager is applied only on a full invalidate, normally once from the
        // constructor, so replacing the model keeps the existing manager.
        if ((dirtyFlags & 0x2L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
}
