/*
 * Binds a valuation view model to a small list screen. A text view shows the model's
 * currencyTitle, an image view runs refreshCommand129 on click, and the recycler view gets a
 * linear layout manager. currencyTitle is observed under local id 0. Its changes, a new view model
 * and invalidateAll set bits 1, 2 and 4 of mDirtyFlags. executeBindings takes those bits under the
 * lock and rewrites only the views each bit affects, so a title change updates the text without
 * touching the click handler or the layout manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.ui.vm.set.ValuationViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class WarningItemBinding extends ListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id. All four slots come from binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Bit 1 is a currencyTitle change, bit 2 a new view model and bit 4 a full rebind.
     */
    private long mDirtyFlags;

    public WarningItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 sets bit 1. Any other id returns false, and no rebind follows.
     */
    private boolean onChangeWarningText(ObservableField<String> warningText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the currencyTitle registration. Any other id is not tracked.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeWarningText((ObservableField<String>) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ValuationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ValuationViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 2 is set under the lock, then property listeners are notified with id 15, and then a
        // rebind is queued.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ValuationViewModel orderListViewModel = this.viewModel;
        BindingCommand reloadCommand = null;
        long viewModelDirty = dirtyFlags & 7;
        String str = null;
        if (viewModelDirty != 0) {
            // The click command is read only for a new view model or a full rebind (mask 6), never
            // for a title change alone.
            if ((dirtyFlags & 6) != 0 && orderListViewModel != null) {
                reloadCommand = orderListViewModel.refreshCommand129;
            }
            // Registering on each pass moves the listener from an old model's field to the new
            // one. With no model, null is registered and the text view is given null.
            ObservableField<String> warningText = orderListViewModel != null ? orderListViewModel.currencyTitle : null;
            updateRegistration(0, warningText);
            if (warningText != null) {
                str = warningText.get();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, reloadCommand, false);
        }
        if (viewModelDirty != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, str);
        }
        // The linear layout manager is applied only on a full rebind, so swapping models keeps the
        // existing manager.
        if ((dirtyFlags & 4) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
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
            // 4 hits masks 7, 6 and 4, so a full rebind rewrites the text, the click handler and
            // the layout manager.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private WarningItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot for currencyTitle. bindings[3] is the recycler view handed to the
        // superclass.
        super(bindingComponent, root, 1, (RecyclerView) bindings[3]);
        // -1 marks every bit until invalidateAll replaces it with 4 at the end of construction.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
