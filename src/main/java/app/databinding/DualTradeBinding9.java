/*
 * Binds a refreshable list, a filter bar and a wheel picker panel to a DualTradeHistoryViewModel:
 * it reads the model's commands, texts, wheel options and seven observable filter values and
 * pushes them into the views. Changes are tracked as bits in mDirtyFlags: 0x1 to 0x40 for the
 * seven observables, 0x80 for a new view model and 0x100 for a full invalidation. setDualViewModel
 * and onFieldChange set bits and request a rebind. executeBindings later takes and clears the bits
 * and refreshes only the views whose masks match them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.vm.dual.DualTradeHistoryViewModel;

import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DualTradeBinding9 extends DualTradeBinding8  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their array slots; the three here take
     * slots 13 to 15, after the expression-bearing views in slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 13);
        sViewsWithIds.put(R.id.rl_title, 14);
        sViewsWithIds.put(R.id.rl_top, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1 fires the refresh command, mboundView10 and mboundView12 fire the reset command,
     * mboundView11 fires the confirm command and mboundView2 shows the title text.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * mapBindings walks the root's view tree and fills a 16-slot array, using binding tags for
     * bound views and sViewsWithIds for the rest; the private constructor then unpacks that array.
     */
    public DualTradeBinding9(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DualTradeBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 7 sizes the table of observed fields for local ids 0 to 6, one per
        // observable handled in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[13]
            , (com.callalio.app.ui.widget.WheelView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so no binding marker stays on it
        // after setup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The same clearing applies to the bound views held by the superclass.
        this.rlRoot.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvClose.setTag(null);
        this.tvDesc.setTag(null);
        this.wheelView.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind; this replaces the all-ones initial value of mDirtyFlags
        // with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask that executeBindings tests includes 0x100, so this single bit
                // refreshes all views and also runs the one-time list setup.
                mDirtyFlags = 0x100L;
        }
        // The bind is posted rather than run here, so several invalidations before the next frame
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any other variable id, which tells the caller that this layout does
        // not use it; the cast throws if id 15 carries another type.
        boolean variableSet = true;
            // 15 is the variable id of the bound view model
            if (15 == variableId) {
                setDualViewModel((DualTradeHistoryViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setDualViewModel(DualTradeHistoryViewModel DualViewModel) {
        // The model is assigned before its bit is raised, so the pending bind sees the new model.
        this.viewModel = DualViewModel;
        synchronized(this) {
            // 0x80 sits in every model-derived mask, so a new model refreshes all those views and
            // re-registers all seven of its observables.
            mDirtyFlags |= 0x80L;
        }
        // Notifies property listeners on this binding that variable 15 changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Called when an observable registered through updateRegistration reports a change;
     * localFieldId is the slot it was registered under and selects which bit to set. Returning
     * true makes the binding request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDateFilterColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFilterVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAllFilterColor((ObservableInt) object, fieldId);
            case 3 :
                return onChangeProductFilter((ObservableField) object, fieldId);
            case 4 :
                return onChangeDateFilter((ObservableField) object, fieldId);
            case 5 :
                return onChangeTypeFilterColor((ObservableInt) object, fieldId);
            case 6 :
                return onChangeTypeFilter((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateFilterColor(ObservableInt dateFilterColor, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts; any other property id returns false
        // and leaves the flags untouched.
        if (fieldId == 0) {
            // The seven handlers follow this pattern with bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and
            // 0x40 for local ids 0 to 6 in order.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterVisible(ObservableBoolean filterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAllFilterColor(ObservableInt allFilterColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductFilter(ObservableField<String> productFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateFilter(ObservableField<String> dateFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeFilterColor(ObservableInt typeFilterColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTypeFilter(ObservableField<String> typeFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one model even if setDualViewModel
        // runs meanwhile.
        DualTradeHistoryViewModel viewModel = this.viewModel;
        // These defaults stand in for a missing model or observable: null texts, commands and
        // list, color 0 and false visibility all reach the views unchanged.
        int viewModelAllFilterColor = 0;
        int viewModelDateFilterColor = 0;
        int viewModelTypeFilterColor = 0;
        int viewModelFilterVisibleGetViewVISIBLEViewGONE = 0;
        boolean viewModelFilterVisibleGet = false;
        java.lang.String viewModelProductFilterGet = null;
        java.lang.String viewModelDateFilterGet = null;
        java.lang.String viewModelTypeFilterGet = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelCloseText = null;
        java.lang.String viewModelConfirmText = null;
        ArrayList<java.lang.String> viewModelWheelList = null;
        BindingCommand viewModelIconCommand = null;
        BindingCommand viewModelCloseCommand = null;
        BindingCommand viewModelConfirmCommand = null;
        BindingCommand viewModelRootCommand = null;
        BindingCommand viewModelRefresh = null;
        BindingCommand viewModelLoadMore = null;
        BindingCommand viewModelProductFilterCommand = null;
        BindingCommand viewModelDateFilterCommand = null;
        BindingCommand viewModelTypeFilterCommand = null;
        ObservableInt viewModelDateFilterColor1 = null;
        ObservableBoolean viewModelFilterVisible = null;
        ObservableInt viewModelAllFilterColor1 = null;
        ObservableField<java.lang.String> viewModelProductFilter = null;
        ObservableField<java.lang.String> viewModelDateFilter = null;
        ObservableInt viewModelTypeFilterColor1 = null;
        ObservableField<java.lang.String> viewModelTypeFilter = null;

        // 0x1ff covers every bit that setters and handlers can set, so the read phase is skipped
        // only when nothing is pending.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Plain model fields send no change notifications, so they are read only for a new
            // model or a full bind; both the refresh listener and the icon click take
            // refreshCommand.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                viewModelWheelList = viewModel.activeOptions;
                viewModelTypeFilterCommand = viewModel.typeFilterCommand;
                viewModelConfirmCommand = viewModel.confirmFilterCommand;
                viewModelRefresh = viewModel.refreshCommand;
                viewModelLoadMore = viewModel.loadMoreCommand;
                viewModelCloseCommand = viewModel.resetFilterCommand;
                viewModelTitle = viewModel.sourceText;
                viewModelRootCommand = viewModel.emptyCommand;
                viewModelConfirmText = viewModel.confirmText;
                viewModelProductFilterCommand = viewModel.productFilterCommand;
                viewModelDateFilterCommand = viewModel.dateFilterCommand;
                viewModelCloseText = viewModel.cancelText;
                viewModelIconCommand = viewModel.refreshCommand;
            }
            // Each observable block runs when its own bit, the model bit or the full bit is set.
            // For example, a dateFilterColor change gives 0x1: 0x1 & 0x181 is nonzero, while 0x1 &
            // 0x182 is zero.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateFilterColor
                        viewModelDateFilterColor1 = viewModel.dateFilterColor;
                    }
                    // Registers a listener on the observable under local id 0 and replaces any
                    // earlier one. Passing null when there is no model drops the old registration,
                    // so a discarded model no longer triggers rebinds.
                    updateRegistration(0, viewModelDateFilterColor1);


                    if (viewModelDateFilterColor1 != null) {
                        // read viewModel.dateFilterColor.get()
                        viewModelDateFilterColor = viewModelDateFilterColor1.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterVisible
                        viewModelFilterVisible = viewModel.filterVisible;
                    }
                    updateRegistration(1, viewModelFilterVisible);


                    if (viewModelFilterVisible != null) {
                        // read viewModel.filterVisible.get()
                        viewModelFilterVisibleGet = viewModelFilterVisible.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelFilterVisibleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read viewModel.filterVisible.get() ? View.VISIBLE : View.GONE
                viewModelFilterVisibleGetViewVISIBLEViewGONE = ((viewModelFilterVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allFilterColor
                        viewModelAllFilterColor1 = viewModel.allFilterColor;
                    }
                    updateRegistration(2, viewModelAllFilterColor1);


                    if (viewModelAllFilterColor1 != null) {
                        // read viewModel.allFilterColor.get()
                        viewModelAllFilterColor = viewModelAllFilterColor1.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.productFilter
                        viewModelProductFilter = viewModel.productFilter;
                    }
                    updateRegistration(3, viewModelProductFilter);


                    if (viewModelProductFilter != null) {
                        // read viewModel.productFilter.get()
                        viewModelProductFilterGet = viewModelProductFilter.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateFilter
                        viewModelDateFilter = viewModel.dateFilter;
                    }
                    updateRegistration(4, viewModelDateFilter);


                    if (viewModelDateFilter != null) {
                        // read viewModel.dateFilter.get()
                        viewModelDateFilterGet = viewModelDateFilter.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeFilterColor
                        viewModelTypeFilterColor1 = viewModel.typeFilterColor;
                    }
                    updateRegistration(5, viewModelTypeFilterColor1);


                    if (viewModelTypeFilterColor1 != null) {
                        // read viewModel.typeFilterColor.get()
                        viewModelTypeFilterColor = viewModelTypeFilterColor1.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeFilter
                        viewModelTypeFilter = viewModel.typeFilter;
                    }
                    updateRegistration(6, viewModelTypeFilter);


                    if (viewModelTypeFilter != null) {
                        // read viewModel.typeFilter.get()
                        viewModelTypeFilterGet = viewModelTypeFilter.get();
                    }
            }
        }
        // Commands, texts, the refresh listener and the wheel items are pushed only when the model
        // or full bit is set; with a null model they all receive null.
        if ((dirtyFlags & 0x180L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, viewModelIconCommand, false);
            TextViewBindingAdapter.setText(this.mboundView10, viewModelCloseText);
            ViewAdapter.onClickCommand(this.mboundView10, viewModelCloseCommand, false);
            TextViewBindingAdapter.setText(this.mboundView11, viewModelConfirmText);
            ViewAdapter.onClickCommand(this.mboundView11, viewModelConfirmCommand, false);
            // mboundView12 and mboundView10 both fire resetFilterCommand.
            ViewAdapter.onClickCommand(this.mboundView12, viewModelCloseCommand, false);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            ViewAdapter.onClickCommand(this.rlRoot, viewModelRootCommand, false);
            // The refresh and load-more commands go into one call, so both listeners on
            // refreshLayout are set together.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefresh, viewModelLoadMore);
            ViewAdapter.onClickCommand(this.tvTitle, viewModelProductFilterCommand, false);
            ViewAdapter.onClickCommand(this.tvClose, viewModelDateFilterCommand, false);
            ViewAdapter.onClickCommand(this.tvDesc, viewModelTypeFilterCommand, false);
            this.wheelView.setItems(viewModelWheelList);
        }
        // filterVisible drives three views together: true gives VISIBLE, while false or a missing
        // model gives GONE for mboundView12, rlRoot and wheelView.
        if ((dirtyFlags & 0x182L) != 0) {
            this.mboundView12.setVisibility(viewModelFilterVisibleGetViewVISIBLEViewGONE);
            this.rlRoot.setVisibility(viewModelFilterVisibleGetViewVISIBLEViewGONE);
            this.wheelView.setVisibility(viewModelFilterVisibleGetViewVISIBLEViewGONE);
        }
        // Neither call reads the model, so a model swap (0x80) alone does not rerun them.
        if ((dirtyFlags & 0x100L) != 0) {
            // list setup only runs on a full rebind
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvList,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelProductFilterGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // tvTitle takes its color from allFilterColor (0x4) and its text from productFilter
            // (0x8), so each part reacts only to its own bit.
            this.tvTitle.setTextColor(viewModelAllFilterColor);
        }
        // tvClose pairs dateFilter text (0x10) with dateFilterColor (0x1), and tvDesc pairs
        // typeFilter text (0x40) with typeFilterColor (0x20).
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.tvClose, viewModelDateFilterGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.tvClose.setTextColor(viewModelDateFilterColor);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.tvDesc, viewModelTypeFilterGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.tvDesc.setTextColor(viewModelTypeFilterColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
