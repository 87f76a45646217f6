/*
 * Binds a dialog layout to an AddressSelectDialog view model: two click commands plus a linear
 * layout manager for its list. No observables are registered, so onFieldChange always returns
 * false. Only setViewModel (bit 0x1) or invalidateAll (bit 0x2) causes a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog2.AddressSelectDialog;
import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class WarningDialogBinding extends RecyclerListBinding5 {

    /**
     * No included layouts. Slots 4 to 7 are views found by id, while slots 0 to 3 come from
     * binding tags, giving the 8-slot array built in the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mTitleText;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        {
            sViewsWithIds.put(R.id.tv_title, 4);
            sViewsWithIds.put(R.id.ncv_contain, 5);
            sViewsWithIds.put(R.id.tv_dot_warning, 6);
            sViewsWithIds.put(R.id.tv_btn, 7);
        }
    }

    public WarningDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WarningDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields can be registered. The array entries are handed to the
        // superclass by fixed index, so each index must match the layout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (NestedScrollView) bindings[5]
                , (RecyclerView) bindings[2]
                , (AlphaTextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        // initialize components
        this.contentLayout.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleText = (TextView) bindings[1];
        this.mTitleText.setTag(null);
        this.recyclerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, which is part of both masks 0x3 and 0x2, so the next pass rebinds the
            // commands and sets the layout manager.
            mDirtyFlags = 0x2;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewModel((AddressSelectDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AddressSelectDialog aViewModel) {
        // Bit 0x1 makes the next pass fetch both commands from the new model. The layout manager
        // is left as it is.
        this.mViewModel = aViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressSelectDialog viewModel = mViewModel;
        BindingCommand viewModelDismissCommandColorRes = null;
        BindingCommand viewModelConfirmCommandColorRes = null;

        // Runs for a new model or a full invalidation. With a null model both commands stay null
        // and are bound as null.
        if (((dirtyFlags & 0x3L) != 0)) {
            if (viewModel != null) {
                viewModelDismissCommandColorRes = viewModel.getDismissCommand();
                viewModelConfirmCommandColorRes = viewModel.getConfirmCommand();
            }
        }
        if (((dirtyFlags & 0x3L) != 0)) {
            // contentLayout runs the confirm command and mTitleText runs the dismiss command.
            ViewAdapter.onClickCommand(this.contentLayout, viewModelConfirmCommandColorRes, false);
            ViewAdapter.onClickCommand(this.mTitleText, viewModelDismissCommandColorRes, false);
        }
        // Only a full invalidation sets the layout manager, because it does not depend on the view
        // model.
        if (((dirtyFlags & 0x2L) != 0)) {
            BindingRecyclerViewAdapters.setLayoutManager(recyclerList, LayoutManagers.linear());
        }
    }

}
