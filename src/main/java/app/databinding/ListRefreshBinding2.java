/*
 * Binds a RelativeLayout holding a TwinklingRefreshLayout and a RecyclerView to a
 * MiningCouponViewModel. setViewModel marks bit 0 and requests a rebind. executeBindings then
 * fetches the model's reset-page and next-page commands and hands both to
 * RefreshBinder.setRefreshListener for the refresh layout. The RecyclerView's linear LayoutManager
 * is installed only on a full refresh. There are no observable fields, so setting the view model
 * is the only trigger for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.binding.RefreshBinder;
import com.callalio.app.BR;

/**
 * ListRefreshBinding2 — 下拉刷新列表的绑定类。
 *
 * 作用：
 *  - TwinklingRefreshLayout（下拉刷新 + 上拉加载）+ RecyclerView。
 *  - 全量刷新时为 RecyclerView 设置 recycler.LayoutManagerFactory.create() 提供的 LayoutManager。
 *  - RefreshBinder.setRefreshCommands：刷新对应 MiningCouponViewModel.getResetPageCommand()，
 *    加载更多对应 MiningCouponViewModel.getNextPageCommand()。
 */
public class ListRefreshBinding2 extends RefreshListBinding11  {

    /**
     * With no included layouts and no id map, mapBindings fills the three slots on its own.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray includedIds = null;

    @NonNull
    private final RelativeLayout rootLayout;

    // 脏标记：bit 0 = viewModel，bit 1 = 全量刷新；初值 -1L 使首次绑定时全量刷新。
    private long dirtyFlags = -1L;

    public ListRefreshBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, includedIds));
    }
    private ListRefreshBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observables are registered, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // 标记全部需要绑定
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.mining.MiningCouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0. Changing the model rebinds the refresh commands but leaves the existing
     * LayoutManager in place.
     */
    public void setViewModel(app.mining.MiningCouponViewModel ViewModel) {
        this.viewModel = ViewModel;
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
        // localVar: viewModel
        app.mining.MiningCouponViewModel viewModel = this.viewModel;
        // localVar: viewModel.getResetPageCommand()
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelGetResetPageCommand = null;
        // localVar: viewModel.getNextPageCommand()
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelGetNextPageCommand = null;

        // Both commands stay null when the model is null, so the refresh layout is then given two
        // null commands.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelGetResetPageCommand = viewModel.getResetPageCommand();
                viewModelGetNextPageCommand = viewModel.getNextPageCommand();
            }
        }
        // 仅在全量刷新时设置 LayoutManager
        if ((dirtyFlags & 0x2L) != 0) {
            // Bit 1 is set by the constructor's invalidateAll, so the first bind installs a linear
            // LayoutManager. A later model swap does not replace it.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // 自定义 Binder：依赖 VM 而执行
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs when either bit is set, so a model swap or a full refresh replaces the reset
            // and next-page commands together.
            RefreshBinder.setRefreshListener(
                this.refreshLayout, 
                viewModelGetResetPageCommand, 
                viewModelGetNextPageCommand);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone is enough, because the 0x3 masks in executeBindings include it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
