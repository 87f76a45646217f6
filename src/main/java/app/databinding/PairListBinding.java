/*
 * Binds a market list layout to a MarketIndexViewModel: the title text runs the model's refresh
 * action on click, and the three recycler views get linear layout managers. Nothing is observed,
 * since there are zero observable slots and onFieldChange always returns false. Views change only
 * when setViewModel or invalidateAll sets a bit in mDirtyFlags and the next executeBindings pass
 * consumes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.main.MarketIndexViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class PairListBinding extends OrderDetailContentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5-20 of the bindings array are found by view id; slots 0-4 are found by binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 5);
        sViewsWithIds.put(com.callalio.app.R.id.ll_fav_top, 6);
        sViewsWithIds.put(com.callalio.app.R.id.ll_fav_pair, 7);
        sViewsWithIds.put(com.callalio.app.R.id.tv_fav_pair, 8);
        sViewsWithIds.put(com.callalio.app.R.id.tv_vol, 9);
        sViewsWithIds.put(com.callalio.app.R.id.ll_fav_price, 10);
        sViewsWithIds.put(com.callalio.app.R.id.tv_fav_price, 11);
        sViewsWithIds.put(com.callalio.app.R.id.ll_fav_rate, 12);
        sViewsWithIds.put(com.callalio.app.R.id.tv_fav_rate, 13);
        sViewsWithIds.put(com.callalio.app.R.id.ll_drv_pair, 14);
        sViewsWithIds.put(com.callalio.app.R.id.tv_drv_pair, 15);
        sViewsWithIds.put(com.callalio.app.R.id.tv_drv_vol, 16);
        sViewsWithIds.put(com.callalio.app.R.id.ll_drv_price, 17);
        sViewsWithIds.put(com.callalio.app.R.id.tv_drv_price, 18);
        sViewsWithIds.put(com.callalio.app.R.id.ll_drv_rate, 19);
        sViewsWithIds.put(com.callalio.app.R.id.tv_drv_rate, 20);
    }
    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    private final TextView titleText;

    public PairListBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 entries are needed because the highest slot is 20 (tv_drv_rate).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PairListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (View) bindings[5]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.recyclerOne.setTag(null);
        this.recyclerTwo.setTag(null);
        this.recyclerThree.setTag(null);
        setRootTag(root);
        // Called last, so the first pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x2 remains, and that bit both installs the layout managers
                // and binds the title click.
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
        // Any other id returns false. A value that is not a MarketIndexViewModel throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((MarketIndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MarketIndexViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 rebinds only the title click; the layout managers installed on the initial
            // pass are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are ever registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a setViewModel call during the pass
        // sets bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand refreshAction = null;
        MarketIndexViewModel viewModel = this.viewModel;

        // 0x3 matches either bit: a new model (0x1) or the initial pass (0x2) re-reads
        // refreshAction through getRefreshAction.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshAction
                    refreshAction = viewModel.getRefreshAction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the command is null.
            ViewAdapter.onClickCommand(this.titleText, refreshAction, false);
        }
        // Only 0x2 installs the layout managers. For example, after setViewModel alone (flags 0x1)
        // this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerOne, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerTwo, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerThree, LayoutManagers.linear());
        }
    }
    // dirty flags: 0x1 viewModel, 0x2 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
