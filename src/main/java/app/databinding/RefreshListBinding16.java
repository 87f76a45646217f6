/*
 * Binds a ProfitDetailViewModel to a refreshable list screen. Its observable empty flag controls
 * whether emptyLayout is shown. Header texts and refresh/load-more commands are read from plain
 * fields when a model is set. The list's layout manager and line decoration are installed only on
 * full rebinds. Bits 0x1 (empty flag), 0x2 (model set) and 0x4 (full rebind) in mDirtyFlags decide
 * which of these steps executeBindings repeats.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.fund.ProfitDetailViewModel;
import com.callalio.app.BR;

public class RefreshListBinding16 extends RefreshListBinding14 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final RelativeLayout emptyLayout;

    public RefreshListBinding16(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, all found by tag because sViewsWithIds is null: 0 is the root, 1 emptyLayout,
        // 2 and 3 the title texts, 4 the refresh layout, 5 the list.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding16(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only viewModel.empty is observed, under local id 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[5]
            , (TwinklingRefreshLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask, so only a full pass installs the layout manager
                // and the line decoration.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ProfitDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyFlag(ObservableBoolean EmptyFlag, int fieldId) {
        // Returning true schedules a rebind; bit 0x1 reaches only the visibility step, so headers
        // and commands are not re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(ProfitDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 re-reads headers and commands from the new model and moves the empty-flag
            // registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean emptyFlag = null;
        int emptyFlagViewGONEViewVISIBLE = 0;
        ProfitDetailViewModel viewModel = this.viewModel;
        boolean emptyFlagGet = false;
        BindingCommand refreshCommand = null;
        BindingCommand loadMoreCommand = null;
        java.lang.String headerTitle = null;
        java.lang.String headerSubtitle = null;

        // 0x1 = empty flag changed, 0x2 = view model set, 0x4 = full rebind
        if ((dirtyFlags & 0x7L) != 0) {
            // Header texts and both commands are read only on 0x2 or 0x4, and only with a non-null
            // model. Otherwise they stay null, and the title texts are set from those nulls.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                headerSubtitle = viewModel.headerSubtitle;
                headerTitle = viewModel.headerTitle;
                refreshCommand = viewModel.refreshCommand;
                loadMoreCommand = viewModel.loadMoreCommand;
            }
            // The empty flag is re-read and re-registered on any dirty bit, so a newly set model
            // always moves the listener to its own flag.
            emptyFlag = ((viewModel != null) ? viewModel.empty : null);

            updateRegistration(0, emptyFlag);

            emptyFlagGet = (emptyFlag != null) ? emptyFlag.get() : false;

            if((dirtyFlags & 0x7L) != 0) {
                if(emptyFlagGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // Example: setting viewModel.empty to true gives dirtyFlags 0x1 and emptyFlagGet true,
            // so emptyLayout becomes GONE. A missing model or flag counts as false and leaves
            // emptyLayout VISIBLE.
            emptyFlagViewGONEViewVISIBLE = ((emptyFlagGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyLayout.setVisibility(emptyFlagViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, meaning the first pass or a pass after invalidateAll. It
            // sets a linear layout manager and applies LineManagers.horizontal() through
            // setLineManager.
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvList,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // RefreshBinder receives both commands for the refresh layout each time a model is
            // set; nulls are passed when there is no model.
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
            TextViewBindingAdapter.setText(this.tvTitle, headerTitle);
            TextViewBindingAdapter.setText(this.tvSubtitle, headerSubtitle);
        }
    }
    // Static block

static {

    sIncludes = null;
    // There are no included layouts and no id lookups; every view in this layout is located by
    // tag.
    sViewsWithIds = null;
}
}
