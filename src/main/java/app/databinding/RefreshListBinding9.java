/*
 * Binds a MiningFeeViewModel to a layout that holds a refresh container and a list. It hands the
 * view model's refresh and load-more commands to the refresh container and gives the list a linear
 * layout manager. dirtyFlags records what changed: 0x1 means the view model was replaced and 0x2
 * means a full invalidation. setViewModel and invalidateAll set these bits and request a rebind,
 * and executeBindings later consumes the mask and writes into the views. The layout observes no
 * fields, so only these two events cause any work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.mining.MiningFeeViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import com.callalio.app.BR;

public class RefreshListBinding9 extends RecordListBinding3 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2 before
     * the first pass.
     */
    private long dirtyFlags = -1;

    /**
     * 实例化类绑定
     *
     * @param bindingComponent 绑定组件
     * @param viewRoot root view
     */
    public RefreshListBinding9(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View viewRoot) {
        // Maps the three bound views into an array, which the private constructor reads by slot
        // index.
        this(bindingComponent, viewRoot, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, viewRoot, 3, includes, viewIdMap));
    }

    /**
     * @param localFieldId 本地 binding 表达式 id
     * @param observable new observed field
     * @param fieldId the observed field state (changed or not)
     * @return true 改变 false 未改变
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {

        // No expression here observes a field, so a field change never marks anything dirty or
        // triggers a rebind.
        return false;
    }

    /**
     * @param variableId variable id
     * @param viewModel view model
     * @return true 已设置 false 未设置
     */
    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningFeeViewModel) viewModel);
        }
        else {
            // Any other variable id is left alone and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * @param viewModel view model
     */
    public void setViewModel(MiningFeeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps bits that are already pending, such as 0x2 from the constructor, so one
            // pass can serve both.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * 绑定数值
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MiningFeeViewModel viewModel = this.mViewModel;
        BindingCommand itemBinding = null;
        BindingCommand titleTextVar = null;
        // Mask 3 is hit by a new view model (0x1) and by a full invalidation (0x2). With a null
        // view model, both commands stay null and are still handed to the refresh listener below.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                // titleTextVar receives the refresh command, and itemBinding below receives the
                // load-more command.
                titleTextVar = viewModel.getRefreshCommand();
            }
            if (viewModel != null) {
                itemBinding = viewModel.getLoadMoreCommand();
            }
        }
        // Only bit 0x2 installs the layout manager, so it is set on the pass after invalidateAll.
        // When setViewModel alone dirties the binding, 0x1 & 2 is 0 and the manager is not
        // replaced.
        if ((dirtyFlags & 2) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 3) != 0) {
            RefreshBinder.setRefreshListener(this.refreshLayout, titleTextVar, itemBinding);
        }
    }
    /**
     * 检查如果不变是否需要绑定
     *
     * @return true 是 false 否
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 强制绑定
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 falls inside both masks that executeBindings tests, so
            // the next pass rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * 由映射后的视图数组构造 binding
     *
     * @param bindingComponent bindingComponent binding component
     * @param viewRoot root view
     * @param viewIds binding id map
     */
    private RefreshListBinding9(androidx.databinding.DataBindingComponent bindingComponent, View viewRoot,
                          Object[] viewIds) {
        // 0 tells the base class there are no observable fields to track. The list comes from slot
        // 2 and the refresh container from slot 1.
        super(bindingComponent, viewRoot, 0
                , (RecyclerView) viewIds[2]
                , (TwinklingRefreshLayout) viewIds[1]
        );
        this.rootLayout = (RelativeLayout) viewIds[0];
        // Mapping is finished, so the binding tags used to find these views are cleared.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);

        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full pass.
        setRootTag(viewRoot);
        invalidateAll();
    }

}
