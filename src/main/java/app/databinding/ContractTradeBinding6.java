/*
 * Binds a two-tab list screen to an OptionPositionViewModel. The view model's two labels and two
 * click commands go onto the first and second tab, and its observable loading flag decides which
 * tab text gets the view model's blue color and which gets its normal color. Setting the view
 * model, calling invalidateAll or a change of the observed flag each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * they cover. The refresh layout and the list are handed to the superclass and not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.OptionPositionViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractTradeBinding6 extends RefreshListBinding23 {

    /**
     * Null because no other binding layouts are included, so mapBindings resolves only tagged
     * views and the ids in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array (filled in the static block), so the refresh
     * layout and the list land at slots 3 and 4, where the constructor reads them.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rlRoot;
    /**
     * Pending-work bits: 1 means the observed loading flag changed, 2 means a new view model was
     * set and 4 means everything was invalidated; 8 to 64 are only added to a local copy inside
     * executeBindings while it works out the colors.
     */
    private long mDirtyFlags;

    public ContractTradeBinding6(DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: the root at 0, the two tab texts at 1 and 2, and the id-mapped views at 3
        // and 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ContractTradeBinding6(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot, which executeBindings uses
        // for the view model's loading flag.
        super(bindingComponent, view, 1, (RecyclerView) bindings[4], (SmartRefreshLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rlRoot = (RelativeLayout) bindings[0];
        // The layout tags only help mapBindings locate these views, so they are cleared once the
        // views are held in fields.
        this.rlRoot.setTag(null);
        this.tvFirstTab.setTag(null);
        this.tvSecondTab.setTag(null);
        setRootTag(view);
        // invalidateAll overwrites the -1 set above, leaving only bit 4, so the first pass rebinds
        // every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the loading flag registered in executeBindings; a callback for any
                // other slot is ignored.
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEnabled(ObservableBoolean observableBoolean, int fieldId) {
        // Only field id 0 marks bit 1; returning true makes the base class schedule a rebind, and
        // false leaves the views alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 15 is the id this binding also announces in setViewModel; any other variable is declined
        // with false, so the caller knows it was not applied.
        if (15 != variableId) {
            return false;
        }
        setViewModel((OptionPositionViewModel) variable);
        return true;
    }

    public void setViewModel(OptionPositionViewModel viewModel) {
        // The field lives in the superclass; bit 2 makes the next pass reread the labels and
        // commands and move the loading listener onto the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String positionLabel;
        String pnlLabel;
        boolean isSelect;
        boolean noSelect;
        BindingCommand clickHideT0;
        BindingCommand clickShowT0Foot;
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OptionPositionViewModel viewModel = this.viewModel;
        long selectDirtyFlags = 7 & dirtyFlags;
        if (selectDirtyFlags != 0) {
            // Labels and commands are read only when the view model changed or everything was
            // invalidated. If only the loading flag changed (bits = 1), they stay null, but the
            // setText calls below are skipped by the same mask.
            if ((6 & dirtyFlags) == 0 || viewModel == null) {
                clickShowT0Foot = null;
                clickHideT0 = null;
                positionLabel = null;
                pnlLabel = null;
            } else {
                clickShowT0Foot = viewModel.showLoading;
                positionLabel = viewModel.positionLabel;
                pnlLabel = viewModel.pnlLabel;
                clickHideT0 = viewModel.hideLoading;
            }
            // updateRegistration moves the slot-0 listener onto the current model's flag, or drops
            // it when the model is null; in that case the flag counts as false.
            ObservableBoolean selectT0 = viewModel != null ? viewModel.loading : null;
            updateRegistration(0, selectT0);
            if (selectT0 != null) {
                isSelect = selectT0.get();
            } else {
                isSelect = false;
            }
            if (selectDirtyFlags != 0) {
                if (isSelect) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            noSelect = !isSelect;
            if ((7 & dirtyFlags) != 0) {
                if (noSelect) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            clickShowT0Foot = null;
            clickHideT0 = null;
            positionLabel = null;
            pnlLabel = null;
            isSelect = false;
            noSelect = false;
        }
        int selectedColor;
        // isSelect and noSelect are opposites, so whenever bit 1, 2 or 4 is pending, one of 16 or
        // 64 and one of 8 or 32 gets set, and both colors are read whenever a view model is
        // present.
        if ((80 & dirtyFlags) != 0 && viewModel != null) {
            selectedColor = viewModel.blueColor;
        } else {
            selectedColor = 0;
        }
        int titleHeadColor;
        if ((40 & dirtyFlags) != 0 && viewModel != null) {
            titleHeadColor = viewModel.normalColor;
        } else {
            titleHeadColor = 0;
        }
        int firstColor;
        int secondColor;
        // Example: with loading true the second tab gets the blue color and the first gets the
        // normal color; false swaps them. With a null view model both colors are 0.
        if ((7 & dirtyFlags) != 0) {
            secondColor = isSelect ? selectedColor : titleHeadColor;
            firstColor = noSelect ? selectedColor : titleHeadColor;
        } else {
            secondColor = 0;
            firstColor = 0;
        }
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(tvFirstTab, positionLabel);
            ViewAdapter.onClickCommand(tvFirstTab, clickShowT0Foot, false);
            TextViewBindingAdapter.setText(tvSecondTab, pnlLabel);
            ViewAdapter.onClickCommand(tvSecondTab, clickHideT0, false);
        }
        // Colors are reapplied on any pending bit, including a loading-only change that leaves the
        // labels untouched.
        if ((7 & dirtyFlags) != 0) {
            tvFirstTab.setTextColor(firstColor);
            tvSecondTab.setTextColor(secondColor);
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
            // Assigns rather than ORs, replacing any pending bits with bit 4, which every mask in
            // executeBindings includes.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    static {
        SparseIntArray sviews = new SparseIntArray();
        sViewsWithIds = sviews;
        sviews.put(R.id.srl_view, 3);
        sViewsWithIds.put(R.id.rv_trade, 4);
    }
}
