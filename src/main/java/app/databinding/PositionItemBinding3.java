/*
 * Binds a ForceCloseViewModel to a position item layout. Most of its text and layout views are
 * found only by id and passed to the superclass, with nothing bound to them here. Two image views
 * are bound: ivFirst runs refreshCommand on click, and ivSecond runs confirmCommand and is shown
 * or hidden by the model's showForceClose flag. That flag is observed as local field 0. Its
 * changes, setViewModel and invalidateAll set bits 0x1, 0x2 and 0x4, and executeBindings applies
 * whichever views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.market.ForceCloseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.customer.DashTextView;

public class PositionItemBinding3 extends ContractInfoBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expressions. Each number is the view's slot in the
        // bindings array, 3 to 31, after the root at 0 and the bound images at 1 and 2.
        sViewsWithIds.put(R.id.rl_top, 3);
        sViewsWithIds.put(R.id.v_top, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_side, 6);
        sViewsWithIds.put(R.id.tv_model, 7);
        sViewsWithIds.put(R.id.tv_lever, 8);
        sViewsWithIds.put(R.id.tv_status, 9);
        sViewsWithIds.put(R.id.tv_status_time, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
        sViewsWithIds.put(R.id.tv_type_v, 12);
        sViewsWithIds.put(R.id.tv_price_v, 13);
        sViewsWithIds.put(R.id.ll_open, 14);
        sViewsWithIds.put(R.id.tv_type, 15);
        sViewsWithIds.put(R.id.tv_price, 16);
        sViewsWithIds.put(R.id.tv_amount_v, 17);
        sViewsWithIds.put(R.id.tv_num_v, 18);
        sViewsWithIds.put(R.id.tv_amount, 19);
        sViewsWithIds.put(R.id.tv_num, 20);
        sViewsWithIds.put(R.id.tv_net_v, 21);
        sViewsWithIds.put(R.id.tv_close_fee_v, 22);
        sViewsWithIds.put(R.id.ll_margin, 23);
        sViewsWithIds.put(R.id.tv_net, 24);
        sViewsWithIds.put(R.id.tv_close_fee, 25);
        sViewsWithIds.put(R.id.tv_open_fee_v, 26);
        sViewsWithIds.put(R.id.tv_time_v, 27);
        sViewsWithIds.put(R.id.tv_open_fee, 28);
        sViewsWithIds.put(R.id.tv_time, 29);
        sViewsWithIds.put(R.id.tv_order_v, 30);
        sViewsWithIds.put(R.id.tv_order, 31);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts all ones, so the binding reports pending work until the first pass clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PositionItemBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root, the two bound images and the 29 id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the observable-field count, for local id 0 (showForceClose). The cast
     * arguments must stay in the order the superclass constructor declares.
     */
    private PositionItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[25]
            , (TextView) bindings[22]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[24]
            , (TextView) bindings[21]
            , (TextView) bindings[20]
            , (TextView) bindings[18]
            , (TextView) bindings[28]
            , (TextView) bindings[26]
            , (TextView) bindings[31]
            , (TextView) bindings[30]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[29]
            , (TextView) bindings[27]
            , (DashTextView) bindings[15]
            , (TextView) bindings[12]
            , (View) bindings[4]
            );
        // Only the root and the two bound images carry binding tags, so only they are cleared.
        this.ivFirst.setTag(null);
        this.ivSecond.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x4 falls in both masks used below (0x6 and 0x7), so a full rebind refreshes the clicks and
     * the visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            setViewModel((ForceCloseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2, which refreshes the click commands and visibility. It also moves the observer to
     * the new model's showForceClose on the next pass.
     */
    public void setViewModel(ForceCloseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Only local id 0 exists. Its bit 0x1 drives the visibility update but not the click commands,
     * whose mask is 0x6.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableBoolean.set reports; other ids return
     * false and cause no rebind.
     */
    private boolean onChangeExpanded(ObservableBoolean Expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, reads the commands and the flag, then applies
     * clicks and visibility under their own masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelExpandedBooleanViewVISIBLEViewGONE = 0;
        // viewModel
        ForceCloseViewModel viewModel = this.viewModel;
        // viewModel.expanded
        ObservableBoolean viewModelExpanded = null;
        BindingCommand viewModelConfirmCommand = null;
        boolean viewModelExpandedGet = false;
        BindingCommand viewModelRefreshCommand = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // The commands are read only on a model change or a full rebind. After a flag-only
                // change they stay null, and the click write below is skipped because its mask is
                // 0x6.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // read viewModel.confirmCommand
                        viewModelConfirmCommand = viewModel.confirmCommand;
                }

                // The observed field is viewModel.showForceClose, although the locals call it
                // expanded.
                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.showForceClose;
                }
                // Re-registers local id 0 on each pass, so the observer follows the current model,
                // or is removed when the model or field is null.
                updateRegistration(0, viewModelExpanded);

                // A null model or field leaves the value false, which hides ivSecond.
                if(viewModelExpanded != null) {
                    // read viewModel.expanded.get()
                    viewModelExpandedGet = viewModelExpanded.get();
                }
                if(viewModelExpandedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read viewModel.expanded.get() ? View.VISIBLE : View.GONE
                viewModelExpandedBooleanViewVISIBLEViewGONE = ((viewModelExpandedGet) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // ivFirst runs the refresh command and ivSecond the confirm command.
            ViewAdapter.onClickCommand(this.ivFirst, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.ivSecond, viewModelConfirmCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after showForceClose.set(true) the flags are 0x1. 0x1 & 0x7 is nonzero, so
            // ivSecond becomes VISIBLE. 0x1 & 0x6 is zero, so the clicks are untouched.
            this.ivSecond.setVisibility(viewModelExpandedBooleanViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.expanded
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.expanded.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.expanded.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
