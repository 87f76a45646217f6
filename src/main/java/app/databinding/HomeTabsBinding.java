/*
 * Binds a home layout, with a scroll view, tab strips, pagers and a pull-to-refresh container, to
 * a MiningProfitViewModel. There are only two dirty bits: bit 1 for a new view model and bit 2 for
 * a full rebind. No observable field is registered, so the title and the three commands are read
 * only after setViewModel or invalidateAll. Each pass then sets the title text, a retry click on
 * the logo image and the refresh and load-more listeners.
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

import com.callalio.app.R;
import com.callalio.app.ui.widget.MyAutoHeightViewPager;
import com.callalio.app.ui.widget.MyScrollView;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.binding.RefreshBinder;
import app.mining.MiningProfitViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class HomeTabsBinding extends HomePageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to slots 4 to 10; slots 0 to 3 come from
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mContainer;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to bit 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mTitleView;

    static {
        sViewsWithIds.put(R.id.scv_my_scroll, 4);
        sViewsWithIds.put(R.id.fly_contain, 5);
        sViewsWithIds.put(R.id.vp_content, 6);
        sViewsWithIds.put(R.id.tl_title_fake, 7);
        sViewsWithIds.put(R.id.vp_list, 8);
        sViewsWithIds.put(R.id.rly_title_contain, 9);
        sViewsWithIds.put(R.id.tl_title, 10);
    }

    public HomeTabsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 view slots, indices 0 to 10 as read by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No field is ever registered, since the listener slot count is 0, so no change report can
        // need a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean set = true;
        // Accepts only variable id 15, the id setViewModel notifies; a value of another type makes
        // the cast throw ClassCastException.
        if (15 != variableId) {
            set = false;
        } else {
            setViewModel((MiningProfitViewModel) variable);
        }
        return set;
    }

    public void setViewModel(MiningProfitViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        String titleText;
        BindingCommand refreshCommand;
        BindingCommand retryCommand;
        BindingCommand loadMoreCommand;
        // Copies and clears the bits under the lock, so a setViewModel during the pass sets bit 1
        // again and leads to another pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MiningProfitViewModel viewModel = this.viewModel;
        // Mask 3 joins both bits. getTitleText yields a plain String, so a title change inside the
        // same view model shows only after setViewModel or invalidateAll. For example,
        // setViewModel gives flags 1; 1 & 3 is 1, so all four values are re-read.
        if ((flags & 3) != 0) {
            if (viewModel != null) {
                titleText = viewModel.getTitleText();
                refreshCommand = viewModel.getRefreshCommand();
                retryCommand = viewModel.getRetryCommand();
                loadMoreCommand = viewModel.getLoadMoreCommand();
            } else {
                titleText = null;
                refreshCommand = null;
                retryCommand = null;
                loadMoreCommand = null;
            }
        } else {
            titleText = null;
            refreshCommand = null;
            retryCommand = null;
            loadMoreCommand = null;
        }
        // All three views are updated together under one mask; with a null view model they receive
        // a null title and null commands.
        if ((flags & 3) != 0) {
            ViewAdapter.onClickCommand(this.logoImage, retryCommand, false);
            TextViewBindingAdapter.setText(this.mTitleView, titleText);
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshCommand, loadMoreCommand);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean result = true;
            if (this.mDirtyFlags == 0) {
                result = false;
            }
            return result;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with bit 2, which mask 3 includes, forcing a full pass.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private HomeTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[5], (ImageView) bindings[1], (RelativeLayout) bindings[9], (MyScrollView) bindings[4], (TwinklingRefreshLayout) bindings[3], (MySlidingTabLayout) bindings[10], (MySlidingTabLayout) bindings[7], (MyViewPager) bindings[6], (MyAutoHeightViewPager) bindings[8]);
        // Clears the binding tags that mapBindings used, on each view this binding updates and on
        // the root layout.
        this.logoImage.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitleView = (TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.refreshLayout.setTag(null);
        // Tags root as owned by this binding, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
}
