/*
 * Binds a list screen with a refresh layout to a DualListViewModel. The view model supplies four
 * texts and four commands: the title, empty, tip and rule texts go into text views, one command
 * onto the fee-rule image, one onto the retry area and two into the refresh layout's listener. No
 * observable fields are watched, so the views change only when setViewModel or invalidateAll sets
 * a bit in mDirtyFlags and the next executeBindings pass applies it. The list's linear layout
 * manager is installed only on an invalidateAll pass.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.vm.dual.DualListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class DualTradeBinding6 extends DualTradeBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final TextView tvTitle3;
    @NonNull
    private final TextView tvSubtitle2;
    /**
     * Bit 1 means a new view model was set and bit 2 means everything was invalidated; the
     * constructor's invalidateAll overwrites the initial -1 with just bit 2.
     */
    private long mDirtyFlags;

    public DualTradeBinding6(DataBindingComponent bindingComponent, @NonNull View view) {
        // Thirteen slots: the root at 0, tagged views at 1 to 8, and the id-mapped views from the
        // static block at 9 to 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private DualTradeBinding6(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange, which watches nothing.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[11], (RelativeLayout) bindings[3], (RecyclerView) bindings[8], (TwinklingRefreshLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[6], (View) bindings[10], (View) bindings[12], (View) bindings[9]);
        this.mDirtyFlags = -1L;
        this.ivFeeRule.setTag(null);
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvTitle3 = (TextView) bindings[2];
        this.tvTitle3.setTag(null);
        this.tvSubtitle2 = (TextView) bindings[5];
        this.tvSubtitle2.setTag(null);
        this.rlRetry.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvLabel.setTag(null);
        this.tvVisibleRule.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to handle, so no rebind
        // starts from this path.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 15, the one announced in setViewModel, is accepted; anything else
        // returns false.
        if (15 != variableId) {
            return false;
        }
        setViewModel((DualListViewModel) variable);
        return true;
    }

    public void setViewModel(DualListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        BindingCommand clickFeeRule;
        String svisibleRule;
        BindingCommand clickRetry;
        String labelText;
        String sEmpty;
        String titleText;
        BindingCommand clickExpandList;
        BindingCommand clickLoadMore;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DualListViewModel viewModel = this.viewModel;
        // With neither bit set, or with a null view model, every text and command stays null; when
        // a bit is set, these nulls are still passed to the views below.
        if ((3 & dirtyFlags) == 0 || viewModel == null) {
            clickFeeRule = null;
            svisibleRule = null;
            clickRetry = null;
            labelText = null;
            sEmpty = null;
            titleText = null;
            clickExpandList = null;
            clickLoadMore = null;
        } else {
            // The fee-rule image receives toggleExpandCommand, and the retry area receives
            // retryCommand.
            clickFeeRule = viewModel.toggleExpandCommand;
            clickLoadMore = viewModel.refreshCommand;
            svisibleRule = viewModel.ruleTitle;
            clickExpandList = viewModel.loadMoreCommand;
            clickRetry = viewModel.retryCommand;
            titleText = viewModel.titleText;
            sEmpty = viewModel.emptyText;
            labelText = viewModel.tipText;
        }
        if ((3 & dirtyFlags) != 0) {
            ViewAdapter.onClickCommand(this.ivFeeRule, clickFeeRule, false);
            TextViewBindingAdapter.setText(this.tvTitle3, titleText);
            TextViewBindingAdapter.setText(this.tvSubtitle2, sEmpty);
            ViewAdapter.onClickCommand(this.rlRetry, clickRetry, false);
            // The refresh layout gets refreshCommand first and loadMoreCommand second, in that
            // argument order.
            RefreshBinder.setRefreshListener(this.refreshLayout, clickLoadMore, clickExpandList);
            TextViewBindingAdapter.setText(this.tvLabel, labelText);
            TextViewBindingAdapter.setText(this.tvVisibleRule, svisibleRule);
        }
        if ((2 & dirtyFlags) != 0) {
            // Guarded by bit 2 alone, so replacing the view model keeps the existing layout
            // manager, and only invalidateAll (including the constructor's call) installs a new
            // linear one.
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 instead of OR-ing it; this still covers the text and command bindings,
            // because their mask 3 includes it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        // Only the four untagged views are mapped by id: v_top, v_bar and v_title_1 reach the
        // superclass as plain views, and ll_title_1 as its LinearLayout.
        SparseIntArray sviews = new SparseIntArray();
        sViewsWithIds = sviews;
        sviews.put(R.id.v_top, 9);
        sViewsWithIds.put(R.id.v_bar, 10);
        sViewsWithIds.put(R.id.ll_title_1, 11);
        sViewsWithIds.put(R.id.v_title_1, 12);
    }
}
