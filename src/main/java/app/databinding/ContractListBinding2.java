/*
 * Binds an OptionOrderViewModel to a refreshable order list: statusView shows questionText, runs
 * confirmCommand on click and is visible only while hasOrders is true, and the inherited titleView
 * shows tipText in normalColor. Only hasOrders is observed, on listener slot 0; the other values
 * are plain fields read when the view model is set or on invalidateAll. Pending work is kept as
 * bits in dirtyFlags, 0x1 for hasOrders, 0x2 for the view model and 0x4 for a full invalidate,
 * which executeBindings takes and clears.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ContractListBinding2 extends ListRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts NO_BINDING_ID =
            null;

    /**
     * srl_view and rv_trade are found by id into slots 3 and 4 and passed to the superclass
     * together with slot 1's TextView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_view, 3);
        sViewsWithIds.put(R.id.rv_trade, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x4.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView statusView;


    public ContractListBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from root using binding tags and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, NO_BINDING_ID, sViewsWithIds));
    }
    private ContractListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, the single slot hasOrders uses.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView = (android.widget.TextView) bindings[2];
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, sent when the boolean is set, marks bit 0x1 and requests a pass; other
     * property ids are ignored.
     */
    private boolean onChangeStatusVisible(androidx.databinding.ObservableBoolean ViewModelStatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so a change made during the pass gets its own
        // later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelStatusTipColorGetViewModelValue = 0;
        ObservableBoolean viewModelStatusVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisibleGetValue = false;
        int viewModelStatusVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelStatusQuestionTextGetValue = null;
        OptionOrderViewModel viewModel = this.viewModel;
        BindingCommand viewModelStatusQuestion = null;
        java.lang.String viewModelStatusTipTextGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Plain fields are read only for the view model or invalidate bits; changing
            // normalColor, questionText or tipText afterwards does not reach the views until
            // setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusTipColor
                    viewModelStatusTipColorGetViewModelValue = viewModel.normalColor;
                    // read viewModel.onStatusQuestion
                    viewModelStatusQuestion = viewModel.confirmCommand;
                    // read viewModel.statusQuestionText
                    viewModelStatusQuestionTextGetValue = viewModel.questionText;
                    // read viewModel.statusTipText
                    viewModelStatusTipTextGetValue = viewModel.tipText;
                }
            }

                // Reached for any of the three bits; the registration is redone each time, and a
                // null field drops the earlier one.
                if (viewModel != null) {
                    // read viewModel.statusVisible
                    viewModelStatusVisible = viewModel.hasOrders;
                }
                updateRegistration(0, viewModelStatusVisible);


                if (viewModelStatusVisible != null) {
                    // read viewModel.statusVisible.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisibleGetValue = viewModelStatusVisible.get();
                }

            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisibleGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // visible when statusVisible is set, gone otherwise
                viewModelStatusVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStatusVisibleGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null view model these writes use null text, a null command and color 0, which is
        // fully transparent.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, viewModelStatusQuestionTextGetValue);
            ViewAdapter.onClickCommand(this.statusView, viewModelStatusQuestion, false);
            TextViewBindingAdapter.setText(this.titleView, viewModelStatusTipTextGetValue);
            this.titleView.setTextColor(viewModelStatusTipColorGetViewModelValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // hasOrders false or missing gives GONE; true gives VISIBLE.
            this.statusView.setVisibility(viewModelStatusVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Resets the pending bits to 0x4 alone; both masks include it, so everything is re-read and
     * re-applied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Marks 0x2, which re-runs the plain-field writes and the visibility, then notifies property
     * id 15 and requests a rebind.
     */
    public void setViewModel(OptionOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((OptionOrderViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    /* flag mapping
        flag 0 (0x1L): statusVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): !statusVisible
        flag 4 (0x10L): statusVisible
    flag mapping end*/
}
