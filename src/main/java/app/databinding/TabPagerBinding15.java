/*
 * Binds a HoldCurrencyViewModel to a header with a back image, a title and a subtitle above a
 * sliding tab layout and a view pager. The model is read only through its getters: a click on the
 * image runs getRefreshCommand(), the title shows getCoinTitle(), and a click on the subtitle runs
 * getHoldsCommand(). No observable fields are registered, so the getters run again only after
 * setViewModel sets bit 0x1 or invalidateAll sets 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.finance.adv.HoldCurrencyViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;

public class TabPagerBinding15 extends SlidingTabPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tab layout and pager are found by id only, in slots 4 and 5, and are passed to the
        // superclass. No data is bound to them here.
        sViewsWithIds.put(R.id.tl_title, 4);
        sViewsWithIds.put(R.id.vp_content, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TabPagerBinding15(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, the back image, the two header texts, the tab layout and the pager.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TabPagerBinding15(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, matching the onFieldChange below that always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MySlidingTabLayout) bindings[4]
            , (MyViewPager) bindings[5]
            );
        // Clears the binding tags on the views this class binds.
        this.imageBack.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x2 is covered by the only mask used, 0x3, so a full rebind calls every getter again.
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
            setViewModel((HoldCurrencyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model makes the next pass set the title to null and hand null commands to both click
     * targets.
     */
    public void setViewModel(HoldCurrencyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        HoldCurrencyViewModel viewModel = this.viewModel;
        // viewModel.getHoldsCommand()
        BindingCommand viewModelGetHoldsCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        String viewModelCoinTitle = null;

        // Both bits share one mask, so a model swap and a full rebind do the same work.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getHoldsCommand()
                viewModelGetHoldsCommand = viewModel.getHoldsCommand();
                // read viewModel.getCoinTitle()
                viewModelCoinTitle = viewModel.getCoinTitle();
                // read viewModel.getRefreshCommand()
                viewModelRefreshCommand = viewModel.getRefreshCommand();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setViewModel(m) the flags are 0x1. 0x1 & 0x3 is nonzero, so each
            // getter ran once above and these three writes apply the results.
            ViewAdapter.onClickCommand(this.imageBack, viewModelRefreshCommand, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelCoinTitle);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelGetHoldsCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
