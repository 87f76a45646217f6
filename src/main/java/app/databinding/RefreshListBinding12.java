/*
 * Connects a FundAssetViewModel to a list screen with an image button, three text views and a
 * pull-to-refresh list. setViewModel stores the view model and marks bit 0x1, invalidateAll marks
 * bit 0x2, and both schedule a rebind. executeBindings copies the view model's texts and commands
 * onto the views under either bit. It installs a linear layout manager on the RecyclerView only
 * under 0x2, so swapping the view model never resets the list's layout manager.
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
import app.viewmodel2.FundAssetViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshListBinding12 extends RefreshListBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7–9 come from these ids. Slots 1–6 are views the layout tags for binding, and slot 0
     * is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.ll_btn, 9);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    private long mDirtyFlags = -1L;

    public RefreshListBinding12(DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root, 1–6 are tagged views and 7–9 are id lookups. The private
        // constructor casts each slot to the type the parent class expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RefreshListBinding12(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[6]
            , (TwinklingRefreshLayout) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        // Clears the binding tag on each view this class writes to, after it has been taken from
        // the slot array.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvAwardTot.setTag(null);
        this.tvDoubleAll.setTag(null);
        this.tvDoubleFund.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full rebind. It differs from the 0x1 view-model bit only in also
                // reinstalling the layout manager.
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
        // Only the view model id is accepted. Any other id returns false, so the caller can tell
        // it was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((FundAssetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FundAssetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses for its snapshot, so a
            // change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. Flags set after this point cause a
            // later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAllProfit = null;
        BindingCommand viewModelCDuallRefreshCommand = null;
        BindingCommand viewModelCDuallLoadMoreCommand = null;
        BindingCommand viewModelCDuallOpenCommand = null;
        BindingCommand viewModelCDuallAssetsCommand = null;
        String viewModelFundAssets = null;
        BindingCommand viewModelCRefreshCommand = null;
        FundAssetViewModel viewModel = mViewModel;
        String viewModelDualAssets = null;

        // Either bit reads the view model. With a null view model every local stays null, so the
        // three texts are cleared and null commands are passed to the click and refresh binders.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.refreshCommand
                    viewModelCRefreshCommand = viewModel.refreshCommand;
                    // read ViewModel.logCommand
                    viewModelCDuallAssetsCommand = viewModel.logCommand;
                    // read ViewModel.assetTip
                    viewModelAllProfit = viewModel.assetTip;
                    // read ViewModel.financeCommand
                    viewModelCDuallOpenCommand = viewModel.financeCommand;
                    // read ViewModel.retryCommand
                    viewModelCDuallRefreshCommand = viewModel.retryCommand;
                    // read ViewModel.emptyCommand
                    viewModelCDuallLoadMoreCommand = viewModel.emptyCommand;
                    // read ViewModel.assetNote
                    viewModelDualAssets = viewModel.assetNote;
                    // read ViewModel.fundTitle
                    viewModelFundAssets = viewModel.fundTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.imageView, viewModelCRefreshCommand, false);
            // The retry command and the empty command are passed to RefreshBinder in that order.
            // Each of the other views gets a single click command.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelCDuallRefreshCommand, viewModelCDuallLoadMoreCommand);
            TextViewBindingAdapter.setText(this.tvAwardTot, viewModelAllProfit);
            ViewAdapter.onClickCommand(this.tvAwardTot, viewModelCDuallOpenCommand, false);
            TextViewBindingAdapter.setText(this.tvDoubleAll, viewModelDualAssets);
            ViewAdapter.onClickCommand(this.tvDoubleAll, viewModelCDuallAssetsCommand, false);
            TextViewBindingAdapter.setText(this.tvDoubleFund, viewModelFundAssets);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only under bit 0x2, which comes from invalidateAll or the initial all-ones
            // flags. For example, after setViewModel alone the flags are 0x1, 0x1 & 0x2 is 0, and
            // the existing layout manager stays.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
