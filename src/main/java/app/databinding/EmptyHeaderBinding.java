/*
 * Binds a layout that includes layout_fragment_header (held as footer) to a
 * PasskeyVerifyViewModel. It hooks two click commands onto text views and passes the view model
 * down to the included binding. The constructor maps views from the inflated root, then
 * invalidateAll marks everything dirty. setViewModel and changes reported by the included binding
 * set bits in mDirtyFlags, and executeBindings consumes those bits under the object lock before
 * touching any view. Lifecycle owner, invalidation and pending-state checks are each forwarded to
 * the included binding so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.passkey2.PasskeyVerifyViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class EmptyHeaderBinding extends LinearContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include, layout_fragment_header, whose binding lands in
        // slot 3. ll_empty has an id but no expressions and is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_fragment_header"}, new int[]{3}, new int[]{R.layout.layout_fragment_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_empty, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;

    public EmptyHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: 0 the root, 1 and 2 the tagged text views, 3 the
        // included header binding, 4 the ll_empty layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private EmptyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[4]
                , (ActivityFuturesBaseBinding) bindings[3]
        );
        // Marks the included binding as contained by this one so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.footer);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags were only needed by mapBindings to locate views, and they are cleared so the
        // views carry no binding tags afterwards.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Starts from a full invalidation (flag 0x4) so the first executeBindings pass binds every
        // expression even before a view model is set.
        invalidateAll();
    }

    /**
     * Forwards the owner to the included binding as well, so both bindings observe under the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Only BR.viewModel is accepted, and any other id returns false so callers can tell the
     * variable does not belong to this layout. A value of the wrong type fails at the cast.
     */
    @Override
    public
    boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PasskeyVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets flag 0x2, notifies property listeners and schedules a rebind. The
     * views change only on the next executeBindings pass, not here.
     */
    public void setViewModel(PasskeyVerifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Local field 0 is the included header binding, since the superclass was given one local
     * field. Other ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((ActivityFuturesBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks the whole included binding changed: it sets flag 0x1 and returns true so the
     * base class requests a rebind. Other field ids are not tracked.
     */
    private boolean onHeaderChanged(ActivityFuturesBaseBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags in one locked step, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand viewModelRetryCommand = null;
        BindingCommand viewModelVerifyCommand = null;
        PasskeyVerifyViewModel viewModel = this.viewModel;

        // Mask 0x6 covers a new view model (0x2) and full invalidation (0x4), while a header-only
        // change (0x1) skips this block. Example: flags 0x1 give 0x1 & 0x6 = 0, so the commands
        // are left as they are and only the footer is executed.
        if ((dirtyFlags & 0x6L) != 0) {
        // With a null view model both commands stay null and are still passed to the click
        // adapters below.
        if (viewModel != null) {
            // read viewModel.retryCommand
            viewModelRetryCommand = viewModel.retryCommand;
            // read viewModel.verifyCommand
            viewModelVerifyCommand = viewModel.verifyCommand;
        }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The same view model is handed to the included binding whenever this binding's view
            // model changes.
            this.footer.setViewModel(viewModel);
            ViewAdapter.onClickCommand(this.titleText, viewModelRetryCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, viewModelVerifyCommand, false);
        }
        // Runs the included binding's pending work on every pass, even when none of this binding's
        // flags were set.
        ViewDataBinding.executeBindingsOn(footer);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if either this binding has unconsumed flags or the included binding has its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone is enough: both masks in executeBindings
            // include it.
            mDirtyFlags = 0x4L;
        }
        footer.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
