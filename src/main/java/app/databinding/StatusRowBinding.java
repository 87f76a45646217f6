/*
 * Binds a status row to a SubmitViewModel so that tapping the icon or the title runs the model's
 * submit command. Nothing observable is registered, so only setViewModel or invalidateAll mark
 * dirty bits and request a rebind, and executeBindings consumes those bits to rewire the two click
 * handlers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.finance.adv.SubmitViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class StatusRowBinding extends PairItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids rl_title and tv_status_title to binding slots 3 and 4, the slots for views
     * found by id rather than by binding tag.
     */
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; the field starts with every
     * bit set, and the constructor narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_title, 3);
        viewIdMap.put(R.id.tv_status_title, 4);
    }

    public StatusRowBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private StatusRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
, ((ImageView) (bindings[1]))
, ((RelativeLayout) (bindings[3]))
, ((TextView) (bindings[2]))
, ((TextView) (bindings[4]))
);

        // Views found by their binding tags have those tags cleared once mapped; setRootTag then
        // tags the root with this binding.
        this.iconView.setTag(null);

        this.rootLayout = ((RelativeLayout) (bindings[0]));
        this.rootLayout.setTag(null);

        this.titleView.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel(((SubmitViewModel) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SubmitViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a change that arrives during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        SubmitViewModel viewModel = this.viewModel;
        BindingCommand viewModelSubmitCommand = null;
        // Mask 0x3 matches a new view model or a full invalidation; with a null model the command
        // is null, and both click handlers are given null.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSubmitCommand = viewModel.getSubmitCommand();
            } else {
                viewModelSubmitCommand = null;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, viewModelSubmitCommand, false);
            ViewAdapter.onClickCommand(this.titleView, viewModelSubmitCommand, false);
        }
    }
}
// flag 0 viewModel
// flag 1 null
