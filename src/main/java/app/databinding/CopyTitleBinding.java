/*
 * Wires a SimpleCloseViewModel's back command as the click action of an icon and of the inherited
 * message text view. setVariable or setViewModel stores the model, marks a dirty bit and requests
 * a rebind. executeBindings reads and clears the bits under the instance lock, then reattaches
 * both click commands.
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

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.copy.viewmodel.SimpleCloseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CopyTitleBinding extends MessagePanelBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps R.id.lly_title to slot 3 of the array mapBindings builds; the private constructor hands
     * that slot to the parent as a RelativeLayout.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.lly_title, 3);
    }
    // bit 0 (0x1): view model, bit 1 (0x2): initial binding
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout4;
    @NonNull
    private final ImageView iconView;

    public CopyTitleBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewIdMap));
    }

    /**
     * Always false because the parent constructor receives zero observable fields, so no field
     * change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SimpleCloseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so the pass that requestRebind schedules reads it.
     * A null model makes that pass hand a null command to both views.
     */
    public void setViewModel(SimpleCloseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a setViewModel that lands mid-pass leaves its bit for
            // the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        SimpleCloseViewModel viewModel = this.mViewModel;
        // Mask 0x3 accepts either bit, so the first pass after construction runs even when no view
        // model has been set.
        long viewModelFlags = dirtyFlags & 0x3L;
        BindingCommand viewModelBackCommand;
        if (viewModelFlags != 0 && viewModel != null) {
            viewModelBackCommand = viewModel.getBackCommand();
        } else {
            viewModelBackCommand = null;
        }
        if (viewModelFlags != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.messageText, viewModelBackCommand, false);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private CopyTitleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]);
        this.rootLayout4 = (LinearLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
