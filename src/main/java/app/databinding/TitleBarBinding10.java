/*
 * Binds a CopyViewModel to a title bar screen with a back icon, a refresh layout and a recycler
 * view; a tab layout and a bar view are passed to TabListBinding2 but get no bindings.
 * setViewModel marks bit 0x1 and requests a rebind. executeBindings takes and clears mDirtyFlags
 * under the lock. On bit 0x1 or 0x2 it re-reads the three commands and rebinds the icon click and
 * the refresh listener, and on bit 0x2 alone, which invalidateAll sets, it applies the linear
 * layout manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.callalio.bz_futures.contract.viewmodel.CopyViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding10 extends TabListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids but no expressions still need slots, v_bar at index 4 and tl_title at
        // index 5, which is why mapBindings is asked for six.
        sViewsWithIds.put(R.id.v_bar, 4);
        sViewsWithIds.put(R.id.tl_title, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView backIcon;

    private long mDirtyFlags = -1L;

    public TitleBarBinding10(DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The remaining slots come from binding tags: index 0 is the root LinearLayout, 1 the back
        // icon, 2 the refresh layout and 3 the recycler view.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so field changes never mark a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; other ids return false, and a wrong type throws
        // ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CopyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CopyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Locked so the bit is not lost while executeBindings reads and zeroes the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CopyViewModel viewModel = this.viewModel;
        BindingCommand loadMoreCommand = null;
        BindingCommand refreshCommand = null;
        BindingCommand openSearchCommand = null;
        // With a null model all three commands stay null and are still passed to the click and
        // refresh binders.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getOpenSearchCommand()
                    openSearchCommand = viewModel.getOpenSearchCommand();
                    // read viewModel.getRefreshCommand()
                    refreshCommand = viewModel.getRefreshCommand();
                    // read viewModel.getLoadMoreCommand()
                    loadMoreCommand = viewModel.getLoadMoreCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A click on the back icon dispatches the model's open-search command.
            ViewAdapter.onClickCommand(this.backIcon, openSearchCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
        }
        // Example: after setViewModel the flags are 0x1, so this block is skipped and the layout
        // manager set at construction stays in place.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites pending bits with 0x2, which still passes the 0x3 check, so the
                // commands are re-read as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TitleBarBinding10(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (RecyclerView) _bindings[3]
            , (TwinklingRefreshLayout) _bindings[2]
            , (CommonTabLayout) _bindings[5]
            , (View) _bindings[4]
            );
        this.rootLayout = (LinearLayout) _bindings[0];
        // Clears the binding tags that mapBindings used for the root, icon, list and refresh
        // views.
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) _bindings[1];
        this.backIcon.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
