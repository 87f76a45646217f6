package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Binding for layout/fragment_drv_trade_detail.xml: the futures K-line screen (ui/fragment/drv/DrvTradeDetailFragment): the landscape include, the info tabs, the market list and the buy/sell buttons. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screen reads and sets on it. The layout binds no
 * expressions.
 */
public class FragmentDrvTradeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_drv_trade_land"}, new int[]{1}, new int[]{R.layout.layout_drv_trade_land});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_tab_layout, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.status_bar_view, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.btn_buy, 6);
        sViewsWithIds.put(R.id.btn_sell, 7);
    }

    @NonNull
    public final LayoutDrvTradeLandBinding landLayout;
    @NonNull
    public final MyCommonTabLayout1 infoTabLayout;
    @NonNull
    public final View loadingView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView btnBuy;
    @NonNull
    public final TextView btnSell;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    private long mDirtyFlags = -1;

    public FragmentDrvTradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids or includes at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDrvTradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.landLayout = (LayoutDrvTradeLandBinding) bindings[1];
        setContainedBinding(this.landLayout);
        this.infoTabLayout = (MyCommonTabLayout1) bindings[2];
        this.loadingView = (View) bindings[3];
        this.statusBarView = (View) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        this.btnBuy = (TextView) bindings[6];
        this.btnSell = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return landLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the screen hands its view model on under id 13 (DrvTradeDetailFragment.initVariableId)
        if (13 == variableId || BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Buy and Sell run the view model's closeCmd0 / closeCmd1 (side 0 buy, 1 sell): back to the trade screen
        if ((dirtyFlags & 0x3L) != 0 && mViewModel instanceof com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel) {
            com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel viewModel = (com.callalio.app.ui.vm.drv.DrvTradeDetailViewModel) mViewModel;
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(btnBuy, viewModel.closeCmd0, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(btnSell, viewModel.closeCmd1, false);
        }
        executeBindingsOn(landLayout);
    }
}
