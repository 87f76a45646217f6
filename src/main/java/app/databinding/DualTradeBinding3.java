/*
 * Binds a list screen with a refresh layout to a DualAssetViewModel. setViewModel sets bit 1 and
 * invalidateAll bit 2; when either is set, executeBindings reads eight plain fields from the view
 * model and wires five commands and three texts, while the linear layout manager is installed only
 * on bit 2. No observables are registered, so changes to those fields show only after setViewModel
 * or invalidateAll.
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

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.dual.DualAssetViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

@SuppressWarnings("unchecked")
public class DualTradeBinding3 extends DualFragmentBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdMap;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; the constructor replaces the
     * initial all-bits value with 2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final ImageView ivBack;

    public DualTradeBinding3(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills 10 slots; slots 7 to 9 come from the id map.
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewIdMap)
        );
    }

    private DualTradeBinding3(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings
    ) {
        // Passes 0 local observable slots and the views from slots 9, 8, 6, 5, 4, 3, 2 and 7 to
        // the base class.
        super(
            bindingComponent,
            view,
            0,
            (LinearLayout) bindings[9],
            (RelativeLayout) bindings[8],
            (RecyclerView) bindings[6],
            (TwinklingRefreshLayout) bindings[5],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[2],
            (View) bindings[7]
        );
        rlRoot = (RelativeLayout) bindings[0];
        rlRoot.setTag(null);
        ivBack = (ImageView) bindings[1];
        ivBack.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        textFirst.setTag(null);
        textSecond.setTag(null);
        textThird.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(view);
        // The first full bind uses bit 2, so the layout manager is set as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Other variable ids return false; a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((DualAssetViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(DualAssetViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // Always false: no slot is registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change made during binding sets fresh
            // bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DualAssetViewModel viewModel = this.viewModel;

        BindingCommand reloadCommandGet = null;
        BindingCommand refreshCommandGet = null;
        BindingCommand pullRefreshCommandGet = null;
        BindingCommand loadMoreCommandGet = null;
        BindingCommand emptyCommandGet = null;
        String endTimeLabel = null;
        String holdingTitle = null;
        String startTimeLabel = null;
        // Mask 3 matches either bit; with a null view model every command and label stays null and
        // is pushed as null below.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                // read VM.reloadCommand
                reloadCommandGet = viewModel.reloadCommand;
                // read VM.refreshCommand
                refreshCommandGet = viewModel.refreshCommand;
                // read VM.pullRefreshCommand
                pullRefreshCommandGet = viewModel.pullRefreshCommand;
                // read VM.loadMoreCommand
                loadMoreCommandGet = viewModel.loadMoreCommand;
                // read VM.emptyCommand
                emptyCommandGet = viewModel.emptyCommand;
                // read VM.endTimeLabel
                endTimeLabel = viewModel.endTimeLabel;
                // read VM.holdingTitle
                holdingTitle = viewModel.holdingTitle;
                // read VM.startTimeLabel
                startTimeLabel = viewModel.startTimeLabel;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {

            // ivBack runs refreshCommand when clicked.
            ViewAdapter.onClickCommand(this.ivBack, refreshCommandGet, false);
            // The refresh layout receives reloadCommand and emptyCommand through RefreshBinder.
            RefreshBinder.setRefreshListener(
                this.refreshLayout,
                reloadCommandGet,
                emptyCommandGet
            );
            // textFirst and textSecond each get a label and a click command: end time with
            // loadMoreCommand, start time with pullRefreshCommand.
            TextViewBindingAdapter.setText(this.textFirst, endTimeLabel);
            ViewAdapter.onClickCommand(this.textFirst, loadMoreCommandGet, false);
            TextViewBindingAdapter.setText(this.textSecond, startTimeLabel);
            ViewAdapter.onClickCommand(this.textSecond, pullRefreshCommandGet, false);
            TextViewBindingAdapter.setText(this.textThird, holdingTitle);
        }
        // A new view model alone leaves the current layout manager in place.
        if ((dirtyFlags & 2L) != 0L) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    static {
        sIncludes = null;
        sViewIdMap = new SparseIntArray();
        // v_bar, rl_title and ll_btn are found by id into slots 7, 8 and 9; there are no included
        // layouts.
        sViewIdMap.put(R.id.v_bar, 7);
        sViewIdMap.put(R.id.rl_title, 8);
        sViewIdMap.put(R.id.ll_btn, 9);
    }
}
