/*
 * Binds an AddressListViewModel to a layout with an icon, a title text, the SwipeRecyclerView
 * rvList and the text tvEmpty. setItem stores the model and marks it dirty, and requestRebind
 * schedules executeBindings. executeBindings copies the model's address, tag and commands into the
 * views. The mDirtyFlags bit set, guarded by synchronizing on this, links the setters to that
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.withdraw.AddressListViewModel;
import com.callalio.app.R;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SwipeListBinding extends AbstractSwipeListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rl_title has an id but no binding tag, so mapBindings finds it by id and puts it in slot 5,
     * which goes only to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1 for item, 0x2 for a full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final TextView mTitleView;

    static {
        sViewsWithIds.put(R.id.rl_title, 5);
    }

    public SwipeListBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 6-slot array, by binding tag or by the id map
        // above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SwipeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[4]
            , (com.callalio.app.ui.widget.AlphaTextView) bindings[3]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mIconView = (android.widget.ImageView) bindings[1];
        this.mIconView.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.rvList.setTag(null);
        this.tvEmpty.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flags to the full-rebind bit, so the first executeBindings also
        // configures the list.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the id that setItem also notifies with is accepted; any other id returns false,
        // telling the caller this layout has no such variable.
        if (15 == variableId) {
            setItem((AddressListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(AddressListViewModel Item) {
        this.mAdapter = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Only flags bit 0x1 and queues a rebind; no view is touched here, so a null model empties
        // the views on the next pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setItem arriving mid-bind sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand adapterOnRefreshCommand = null;
        BindingCommand adapterAddCommand = null;
        java.lang.String adapterTag = null;
        java.lang.String adapterAddress = null;
        AddressListViewModel adapter = mAdapter;

        // Mask 0x3 means the item changed or a full rebind is pending. With a null model every
        // value stays null: both texts are emptied and the click commands are bound as null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (adapter != null) {
                // read adapter.onRefreshCommand
                adapterOnRefreshCommand = adapter.refreshCommand;
                // read adapter.tag
                adapterTag = adapter.tag;
                // read adapter.addCommand
                adapterAddCommand = adapter.addCommand;
                // read adapter.address
                adapterAddress = adapter.address;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mIconView, adapterOnRefreshCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, adapterAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmpty, adapterTag);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvEmpty, adapterAddCommand, false);
        }
        // The layout manager and line manager do not depend on the model, so they are applied only
        // on a full rebind; setItem alone (0x1) skips them.
        if ((dirtyFlags & 0x2L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvList, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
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
            // Overwrites rather than ORs, because bit 0x2 already selects every block in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
