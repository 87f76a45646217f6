/*
 * Binds a RewardFundViewModel to a header with an image button and three text views above a
 * RecyclerView. setViewModel marks bit 0x1 and invalidateAll marks bit 0x2, and either one copies
 * the refresh command and three plain strings onto the header. Only bit 0x2 installs the list's
 * linear layout manager and divider setting, so replacing the view model leaves the list setup as
 * it is.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.fund.RewardFundViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;

public class TitleListBinding2 extends TitleListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title bar is found by id, in slot 6. Slots 1–5 are views the layout tags for
     * binding, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView firstTextView;
    @NonNull
    private final TextView secondTextView;
    @NonNull
    private final TextView thirdTextView;
    private long mDirtyFlags = -1L;

    public TitleListBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots. The list in slot 5 and the title bar in slot 6 go to the parent, and the
        // header views in slots 1–4 are kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TitleListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.firstTextView = (TextView) bindings[2];
        this.firstTextView.setTag(null);
        this.secondTextView = (TextView) bindings[3];
        this.secondTextView.setTag(null);
        this.thirdTextView = (TextView) bindings[4];
        this.thirdTextView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full rebind, the only path that sets up the RecyclerView besides
                // the initial all-ones flags.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RewardFundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(RewardFundViewModel ViewModel) {
        // The view model's fields are plain values, not observables, so they are reread only when
        // this setter or invalidateAll runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered in this class, so field changes never mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelCRefreshCommand = null;
        String viewModelWFirstLabel = null;
        String viewModelWSecondLabel = null;
        String viewModelWThirdLabel = null;
        RewardFundViewModel viewModel = mViewModel;

        // Either bit reads the four values. With a null view model they stay null, the three texts
        // are cleared, and a null command is passed to the click binder.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.cRefreshCommand
                    viewModelCRefreshCommand = viewModel.refreshCommand;
                    // read ViewModel.wThirdLabel
                    viewModelWThirdLabel = viewModel.fundTitle;
                    // read ViewModel.wSecondLabel
                    viewModelWSecondLabel = viewModel.subtitleText;
                    // read ViewModel.wFirstLabel
                    viewModelWFirstLabel = viewModel.titleText;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.imageView, viewModelCRefreshCommand, false);
            TextViewBindingAdapter.setText(this.firstTextView, viewModelWFirstLabel);
            TextViewBindingAdapter.setText(this.secondTextView, viewModelWSecondLabel);
            TextViewBindingAdapter.setText(this.thirdTextView, viewModelWThirdLabel);
        }
        // Runs only under bit 0x2. For example, after setViewModel alone the flags are 0x1, 0x1 &
        // 0x2 is 0, and the layout manager and line setting are not applied again.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
}
