/*
 * Binds a CurrentOrdersViewModel to a title TextView and a RecyclerView under a RelativeLayout
 * root. The observable typeLabel sits in slot 0 and sets bit 0x1, setModel sets 0x2 and
 * invalidateAll sets 0x4. executeBindings clears the bits under the lock and then sets the title
 * text and its click command. On a full refresh only, it also gives the list a linear layout
 * manager and a horizontal line manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade2.CurrentOrdersViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ListItemBinding3 extends RecyclerTextBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ListItemBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views: index 0 is the root, 1 is the title TextView and 2 is
        // the RecyclerView. The private constructor hands the last two to the parent in
        // list-then-title order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for typeLabel.
        super(bindingComponent, root, 1,
                (RecyclerView) bindings[2],
                (TextView) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.recyclerView.setTag(null);
        this.titleView.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    // change text listener (onChangeTitle)
    private boolean onChangeTitle(ObservableField<String> value, int fieldId) {
        // Only a whole-value change (fieldId 0) marks bit 0x1. Other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        switch (localFieldId) {
            case 0:
                handled = onChangeTitle((ObservableField<String>) object, fieldId);
                break;
        }
        return handled;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean processed = true;
        // Accepts only variable id 15. Any other id returns false.
        if (15 == variableId) {
            setModel((CurrentOrdersViewModel) variable);
        } else {
            processed = false;
        }
        return processed;
    }

    /**
     * Stores the model first and then sets bit 0x2, so the next pass re-reads both the label and
     * filterCommand from it.
     */
    public void setModel(@Nullable CurrentOrdersViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String titleText = null;
        BindingCommand clickCmd = null;

        long localFlags;
        synchronized (this) {
            localFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CurrentOrdersViewModel model = this.viewModel;

        // Mask 7 matches any bit, so the label is re-read and re-registered on a label change, a
        // new model or a refresh. filterCommand is not observable and is read only for bit 0x2 or
        // 0x4. For example, flags 0x1 updates the text but leaves the click command untouched.
        if ((localFlags & 7L) != 0) {
            if ((localFlags & 6L) != 0 && model != null) {
                clickCmd = model.filterCommand;
            }
            ObservableField<String> titleObs = model != null ? model.typeLabel : null;
            updateRegistration(0, titleObs);
            if (titleObs != null) {
                titleText = titleObs.get();
            }
        }

        // Only the full-refresh bit installs the layout and line managers, so setting a new model
        // does not reset the list's layout.
        if ((localFlags & 4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }

        if ((localFlags & 7L) != 0) {
            // titleText stays null when the model or its typeLabel is null, so the title is then
            // emptied.
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }

        if ((localFlags & 6L) != 0) {
            ViewAdapter.onClickCommand(this.titleView, clickCmd, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, because 0x4 matches masks 7, 6 and 4, so every step in
            // executeBindings runs.
            this.dirtyFlags = 0x4L;
        }
        super.requestRebind();
    }
}
