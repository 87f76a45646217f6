/*
 * Binds two ImageViews, a title TextView and a RecyclerView to an AssetViewModel. The images get
 * the model's refresh and share click commands, the text gets its webTitle, and the list gets a
 * linear layout manager. The layout has no observable fields, so the only triggers are
 * setViewModel and invalidateAll. Each sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings then applies only the parts those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel2.AssetViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding7 extends ItemListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nothing is registered for change tracking, so no observable notification can ever mark this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * ORs in bit 0x1 so that a pending full rebind is kept, then schedules executeBindings. A null
     * model is accepted and clears both click commands and the title.
     */
    public void setViewModel(@Nullable AssetViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetViewModel viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        BindingCommand refreshCommand;
        String title;
        BindingCommand shareClickCommand;

        if (viewModelDirty != 0 && viewModel != null) {
            refreshCommand = viewModel.refreshCommand;
            title = viewModel.webTitle;
            shareClickCommand = viewModel.shareClickCommand;
        } else {
            refreshCommand = null;
            shareClickCommand = null;
            title = null;
        }
        // Example: after setViewModel(null), dirtyFlags is 0x1, so the model fields are skipped
        // and all three views are bound with null. The 0x2 test then fails, so the layout manager
        // is left alone.
        if (viewModelDirty != 0) {
            ViewAdapter.onClickCommand(this.ivBack, refreshCommand, false);
            ViewAdapter.onClickCommand(this.ivClose, shareClickCommand, false);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The layout manager is set only on a full rebind, so swapping models through setViewModel
        // keeps the existing one.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    // bit 0: viewModel, bit 1: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    private final RelativeLayout rlTitle;
    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final ImageView ivClose;

    static {
        sViewsWithIds.put(R.id.v_bar, 5);
        sViewsWithIds.put(R.id.rl_title, 6);
    }

    public TitleBarBinding7(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TitleBarBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 0, 1 and 3 stay in this class and the rest go to the base class; the local field
        // count of 0 matches the absence of observables.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[6]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[5]
        );
        this.rlTitle = (RelativeLayout) bindings[0];
        this.rlTitle.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.ivClose = (ImageView) bindings[3];
        this.ivClose.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();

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
        // Replaces the flags with just the full-rebind bit, which both the 0x3 and 0x2 masks
        // include.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
