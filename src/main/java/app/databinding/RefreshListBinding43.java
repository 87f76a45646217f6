/*
 * Binds a refresh-list layout with three text views, an icon, a TwinklingRefreshLayout and a
 * RecyclerView to a TorteVoHomeViewModel. Two dirty bits drive executeBindings: 0x1 for a new view
 * model and 0x2 for a full invalidation. Either bit re-reads the view model's fields and rebinds
 * all texts and commands in one pass. Only bit 0x2 sets the linear layout manager on the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds the open fund list layout to an TorteVoHomeViewModel whose members are read as plain
 * fields, so no change listeners are registered.
 */
public class RefreshListBinding43 extends RefreshListBinding42 {

    /**
     * No included layouts are resolved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 7 to 9 and tagged views fill slots 0 to 6, for a total of
        // 10 slots.
        sViewsWithIds.put(R.id.v_bar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.ll_btn, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 marks invalidateAll; the constructor replaces
     * this start value with 0x2.
     */
    private long mDirtyFlags = -1L;


    public RefreshListBinding43(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding43(DataBindingComponent bindingComponent, View root, Object[] rootView) {
        // The 0 means no local observable ids are used, which matches onFieldChange always
        // returning false; the casts follow the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (LinearLayout) rootView[9]
            , (RelativeLayout) rootView[8]
            , (RecyclerView) rootView[6]
            , (TwinklingRefreshLayout) rootView[5]
            , (TextView) rootView[4]
            , (TextView) rootView[3]
            , (TextView) rootView[2]
            , (View) rootView[7]
            );
        this.rootLayout = (RelativeLayout) rootView[0];
        this.rootLayout.setTag(null);
        // The icon in slot 1 is kept here because the parent constructor does not receive it; it
        // is the target of the refresh click binding.
        this.iconView = (ImageView) rootView[1];
        this.iconView.setTag(null);
        this.listView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, so the next pass binds the texts and commands and also installs
                // the layout manager.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.tortevo.TorteVoHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable app.tortevo.TorteVoHomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 rebinds every text and command but leaves the list's layout manager as it
            // is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so later changes to the view model's fields never reach
        // the views; only setViewModel or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefresh = null;
        app.tortevo.TorteVoHomeViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRetry = null;
        java.lang.String viewModelAccumulatedLabel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAccumulatedClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLayout = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLoadMore = null;
        java.lang.String viewModelProfitLabel = null;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The values are plain field reads, taken once per pass; with a null view model,
                // every text and command below is bound as null.
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefresh = viewModel.refreshCommand;
                    // read viewModel.retryCommand
                    viewModelRetry = viewModel.retryCommand;
                    // read viewModel.accumulatedLabel
                    viewModelAccumulatedLabel = viewModel.accumulatedLabel;
                    // read viewModel.settledDetailCommand
                    viewModelAccumulatedClick = viewModel.settledDetailCommand;
                    // read viewModel.reloadCommand
                    viewModelLayout = viewModel.reloadCommand;
                    // read viewModel.noopCommand
                    viewModelLoadMore = viewModel.noopCommand;
                    // read viewModel.profitLabel
                    viewModelProfitLabel = viewModel.profitLabel;
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconView, viewModelRefresh, false);
            // reloadCommand and noopCommand are passed to RefreshBinder together in this order.
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, viewModelLayout, viewModelLoadMore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, viewModelAccumulatedLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFirst, viewModelAccumulatedClick, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, viewModelProfitLabel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSecond, viewModelRetry, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, viewModelTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // For example, setViewModel alone leaves flags at 0x1, and 0x1 & 0x2 is 0, so the
            // layout manager is set only on the first pass or after invalidateAll.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
