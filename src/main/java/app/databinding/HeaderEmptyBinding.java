/*
 * Binds a layout to a PasskeyCreateViewModel. The layout has two clickable text views, a
 * LinearLayout found by id and an included header with its own binding. Setting the view model
 * raises a dirty bit and schedules a rebind. executeBindings then takes and clears the flags,
 * reads the create and start commands, wires them as click handlers, and passes the same view
 * model to the header binding before running that binding's pending work. The header binding also
 * follows this binding's lifecycle owner, invalidation and pending checks, and its changes come
 * back through observable slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.passkey2.PasskeyCreateViewModel;

public class HeaderEmptyBinding extends ContentBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    static {
        // Index 0, the root, contains one include: the view tagged layout_fragment_header gets its
        // own binding, stored at index 3. The 5 is the size of the bindings array.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0
            , new String[] {"layout_fragment_header"}
            , new int[] {3}
            , new int[] {R.layout.layout_fragment_header});
        viewIds = new SparseIntArray();
        // ll_empty carries no binding tag, so it is found by id and stored at index 4.
        viewIds.put(R.id.ll_empty, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    // 0x1 included header, 0x2 view model, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public HeaderEmptyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 5-slot array: 0 root, 1 and 2 the
        // text views, 3 the included binding, 4 the id-mapped layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private HeaderEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; slot 0 is the included binding, whose changes return
        // through onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (ActivityFuturesBaseBinding) bindings[3]
            );
        // Registers the header binding as a child of this one, so its changes are reported here.
        setContainedBinding(mInclude);
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find each view, now that the views are
        // captured.
        this.root.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout follows the same lifecycle owner as this
        // binding.
        mInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bits set, work can still be pending in the included binding.
        return mInclude.hasPendingBindings();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags instead of OR-ing into them. 0x4 alone falls inside the
            // 0x6 mask, so every branch of executeBindings still runs.
            mDirtyFlags = 0x4L;
        }
        mInclude.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the header binding; any other slot id reports no change.
                return onChangeHeaderViewModel((ActivityFuturesBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderViewModel(ActivityFuturesBaseBinding HeaderViewModel, int fieldId) {
        // Only field id 0 counts as a change; other ids return false and leave the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel. A value of another type under that id fails with a
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((PasskeyCreateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PasskeyCreateViewModel ViewModel) {
        // mViewModel is inherited. It is written before the bit is raised, so the scheduled pass
        // reads the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made during this pass
            // raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand componentCreateCommand = null;
        PasskeyCreateViewModel component = mViewModel;
        BindingCommand componentStartCommand = null;

        // Mask 0x6 covers both a new view model and a full rebind. Example: invalidateAll followed
        // by setViewModel gives 0x6, so both commands are read. A null view model leaves both
        // commands null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (component != null) {
                    // read component.createCommand and component.startCommand
                    componentCreateCommand = component.createCommand;
                    componentStartCommand = component.startCommand;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The header receives the same view model, possibly null, and both click handlers are
            // replaced with the commands just read.
            mInclude.setViewModel(component);
            ViewAdapter.onClickCommand(this.titleText, componentCreateCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, componentStartCommand, false);
        }
        // Runs on every pass, so the header's own pending work is flushed even when only bit 0x1
        // was set.
        ViewDataBinding.executeBindingsOn(mInclude);
    }
}
