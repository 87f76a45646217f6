/*
 * Binds a MarketViewModel to a list layout: three ObservableBoolean fields of the model set view
 * visibility, and two of its commands become click handlers. setViewModel and the observers in
 * onFieldChange only mark bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the same lock, updates just the views whose inputs changed, and
 * re-registers the observers as it goes. The view fields and viewModel are inherited from
 * FragmentTradeFavBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class HotListBinding extends FragmentTradeFavBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag, each mapped to its slot in the bindings
     * array; the tagged views take the remaining slots, 0 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lly_list_content, 7);
        sViewsWithIds.put(R.id.tl_title, 8);
        sViewsWithIds.put(R.id.rcv_hot_list, 9);
        sViewsWithIds.put(R.id.ll_pair, 10);
        sViewsWithIds.put(R.id.tv_pair, 11);
        sViewsWithIds.put(R.id.tv_vol, 12);
        sViewsWithIds.put(R.id.ll_price, 13);
        sViewsWithIds.put(R.id.tv_price, 14);
        sViewsWithIds.put(R.id.ll_rate, 15);
        sViewsWithIds.put(R.id.tv_rate, 16);
    }
    // views
    @NonNull
    private final LinearLayoutCompat headerLayout;
    @NonNull
    private final RelativeLayout footerLayout;

    /* flag mapping
        0x1L: viewModel.showErrorView
        0x2L: viewModel.showHotMarkets
        0x4L: viewModel.showEmptyView
        0x8L: viewModel
        0x10L: full rebind
    */
    private long mDirtyFlags = -1L;
    /**
     * Replaces all pending bits with the full-rebind bit 0x10, which every mask in executeBindings
     * includes, so the next pass recomputes each view and also sets the layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any bit set by a setter, an observer or invalidateAll stays until executeBindings clears it,
     * so this reports true in between.
     */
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
     * Only BR.viewModel is accepted; other ids return false so the caller knows the value was
     * ignored, and a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MarketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 makes the next pass re-read all three booleans and both commands from the new model;
     * null is allowed and yields the defaults in executeBindings.
     */
    public void setViewModel(@Nullable MarketViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    /**
     * mapBindings walks the inflated root and fills a 17-slot array; slots 7 to 16 come from
     * sViewsWithIds.
     */
    public HotListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HotListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, one per ObservableBoolean registered in
        // executeBindings under ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[15]
            , (RelativeLayout) bindings[3]
            , (LinearLayoutCompat) bindings[7]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (CommonTabLayout) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[12]
            );
        // Clears the binding tags of the mapped views, then tags the root with this binding;
        // invalidateAll comes last so the first bind sees every field assigned.
        this.llTop.setTag(null);
        this.rlHeader.setTag(null);
        this.headerLayout = (LinearLayoutCompat) bindings[1];
        this.headerLayout.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.rvSecond.setTag(null);
        this.rlContent.setTag(null);
        this.tvOne.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * localFieldId matches the id passed to updateRegistration: 0 is showErrorView, 1
     * showHotMarkets and 2 showEmptyView. Returning true makes the base class request a rebind;
     * other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlagOne((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFlagTwo((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFlagThree((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is how an ObservableBoolean reports set;
     * it marks bit 0x1 so only the error-view visibility is redone.
     */
    private boolean onChangeFlagOne(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, marking bit 0x2 for llTop.
     */
    private boolean onChangeFlagTwo(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, marking bit 0x4 for headerLayout.
     */
    private boolean onChangeFlagThree(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh
        // bits and schedules another pass. Example: setting showEmptyView to true marks 0x4; 0x4 &
        // 0x1c is non-zero, so headerLayout becomes VISIBLE. The masks 0x19, 0x1a and 0x18 miss,
        // so the other views and click handlers are left as they were.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        MarketViewModel viewModel = this.viewModel;
        // viewModel.showErrorView.get() ? View.GONE : View.VISIBLE
        int viewModelShowErrorViewViewGONEViewVISIBLE = 0;
        // viewModel.showHotMarkets.get() ? View.VISIBLE : View.GONE
        int viewModelShowHotMarketsViewVISIBLEViewGONE = 0;
        // viewModel.searchNewCommand
        BindingCommand viewModelSearchNewCommand = null;
        // viewModel.toggleSortCommand
        BindingCommand viewModelToggleSortCommand = null;
        // viewModel.showEmptyView.get() ? View.VISIBLE : View.GONE
        int viewModelShowEmptyViewViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.showErrorView
                ObservableBoolean viewModelShowErrorView = null;
                if (viewModel != null) {
                    viewModelShowErrorView = viewModel.showErrorView;
                }
                // Re-registers slot 0 every pass so a new model's field is watched; with no model
                // the null field drops the old listener and the flag reads false.
                updateRegistration(0, viewModelShowErrorView);
                boolean viewModelShowErrorViewBoolean = false;
                if (viewModelShowErrorView != null) {
                    viewModelShowErrorViewBoolean = viewModelShowErrorView.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= viewModelShowErrorViewBoolean ? 0x100L : 0x80L;
                }
                viewModelShowErrorViewViewGONEViewVISIBLE = viewModelShowErrorViewBoolean ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // viewModel.showHotMarkets
                ObservableBoolean viewModelShowHotMarkets = null;
                if (viewModel != null) {
                    viewModelShowHotMarkets = viewModel.showHotMarkets;
                }
                updateRegistration(1, viewModelShowHotMarkets);
                boolean viewModelShowHotMarketsBoolean = false;
                if (viewModelShowHotMarkets != null) {
                    viewModelShowHotMarketsBoolean = viewModelShowHotMarkets.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= viewModelShowHotMarketsBoolean ? 0x400L : 0x200L;
                }
                // llTop is visible only while showHotMarkets is true.
                viewModelShowHotMarketsViewVISIBLEViewGONE = !viewModelShowHotMarketsBoolean ? View.GONE : View.VISIBLE;
            }
            // The commands are plain fields, read only when the model changes or on a full rebind;
            // with no model both stay null and are passed on as null.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelSearchNewCommand = viewModel.searchNewCommand;
                viewModelToggleSortCommand = viewModel.toggleSortCommand;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // viewModel.showEmptyView
                ObservableBoolean viewModelShowEmptyView = null;
                if (viewModel != null) {
                    viewModelShowEmptyView = viewModel.showEmptyView;
                }
                updateRegistration(2, viewModelShowEmptyView);
                boolean viewModelShowEmptyViewBoolean = false;
                if (viewModelShowEmptyView != null) {
                    viewModelShowEmptyViewBoolean = viewModelShowEmptyView.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= viewModelShowEmptyViewBoolean ? 0x40L : 0x20L;
                }
                viewModelShowEmptyViewViewVISIBLEViewGONE = viewModelShowEmptyViewBoolean ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.llTop.setVisibility(viewModelShowHotMarketsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // An error hides rlHeader and rvSecond together; otherwise both are visible, also when
            // the model is null.
            this.rlHeader.setVisibility(viewModelShowErrorViewViewGONEViewVISIBLE);
            this.rvSecond.setVisibility(viewModelShowErrorViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.headerLayout.setVisibility(viewModelShowEmptyViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // footerLayout runs toggleSortCommand and tvOne runs searchNewCommand.
            ViewAdapter.onClickCommand(this.footerLayout, viewModelToggleSortCommand, false);
            ViewAdapter.onClickCommand(this.tvOne, viewModelSearchNewCommand, false);
        }
        // Only a full rebind sets the linear layout manager, so a new model alone does not replace
        // it.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvSecond, LayoutManagers.linear());
        }
    }
}
