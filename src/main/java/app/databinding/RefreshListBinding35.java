/*
 * Binds a LoginLogViewModel to a list screen with a refresh layout. The empty-state image runs
 * backCommand on click, refreshCommand is handed to RefreshBinder.setRefreshListener for the
 * refresh layout, and tvEmpty shows the model's title. No observable fields are registered, so
 * views update only when setViewModel or invalidateAll schedules a pass. A later change to title
 * inside the same model shows only after such a pass. A full rebind also gives the RecyclerView a
 * linear layout manager and the horizontal LineManager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.LoginLogViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshListBinding35 extends RefreshRecyclerBinding9  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rl_title is found by id only, in slot 5, and is passed to the superclass with nothing
        // bound to it.
        sViewsWithIds.put(R.id.rl_title, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView emptyImage;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RefreshListBinding35(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the empty image, tvEmpty, the refresh layout, the list and the
        // id-only title bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding35(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which matches the onFieldChange below that handles none.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (TwinklingRefreshLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyImage = (ImageView) bindings[1];
        this.emptyImage.setTag(null);
        // Clears the binding tags that mapBindings used to find these views.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x2 is in both masks below, so a full rebind reapplies the three model bindings and the
     * RecyclerView setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    /**
     * Accepts only BR.viewModel; any other id returns false, and a value of the wrong type fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x1, which rebinds the back click, the refresh listener and the title. It does not redo
     * the layout manager, which needs 0x2.
     */
    public void setViewModel(LoginLogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Nothing is ever registered, so no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        LoginLogViewModel viewModel = this.viewModel;
        // viewModel.title
        String viewModelTitle = null;
        // viewModel.backCommand
        BindingCommand viewModelBackCommand32 = null;
        BindingCommand viewModelRefreshCommand = null;

        // title is a plain field read once per pass. A null model leaves the command and title
        // locals null, and the views receive nulls.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.backCommand
                viewModelBackCommand32 = viewModel.backCommand;
                // read viewModel.refreshCommand
                viewModelRefreshCommand = viewModel.refreshCommand;
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.emptyImage, viewModelBackCommand32, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, null);
            TextViewBindingAdapter.setText(this.tvEmpty, viewModelTitle);
        }
        // Runs only on a full rebind, so swapping the view model does not replace the layout
        // manager or add the line manager again.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
