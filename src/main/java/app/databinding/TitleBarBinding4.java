/*
 * Binds a LogoutViewModel to a title bar: clicking the ImageView runs the view model's close
 * action, and clicking the TextView runs its logout action. No fields are observed, so only
 * setViewModel and invalidateAll mark the binding dirty. Both reach executeBindings through
 * requestRebind. executeBindings clears the flags under lock and re-attaches both commands.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import accountdelete.LogoutViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBarBinding4 extends FragmentAccountManagerUnableBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only lly_title has an id mapping, at index 3; indexes 0 to 2 are the tagged views cast in
     * the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayoutCompat llyTitle;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView titleView;
    // bit 0: view model changed, bit 1: full rebind
    private long dirtyFlags;

    static {
        TitleBarBinding4.sViewsWithIds.put(R.id.lly_title, 3);
    }

    public TitleBarBinding4(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns a four-element array. Index 3 goes to the superclass as a
        // LinearLayout, and indexes 0 to 2 become the private fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, TitleBarBinding4.sIncludes, TitleBarBinding4.sViewsWithIds));
    }

    /**
     * Nothing is registered, matching the local field count of 0, so a field change never triggers
     * a rebind here.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id; a value that is not a
     * LogoutViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((LogoutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0 and requests a rebind; both click commands are refreshed on the next pass, not
     * during this call.
     */
    @Override
    public void setViewModel(final LogoutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final LogoutViewModel viewModel = this.viewModel;
        BindingCommand logoutCommand = null;
        BindingCommand closeCommand = null;
        // Either bit causes the actions to be read. Example: setViewModel gives flags 1, and 1 & 3
        // is non-zero, so both getters run. With a null view model both commands stay null and are
        // still passed to the adapter below.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (viewModel != null) {
                logoutCommand = viewModel.getLogoutAction();
                closeCommand = viewModel.getCloseAction();
            }
        }
        // The same 0x3 mask guards both the reads and the writes, so whenever the commands are
        // read they are also applied.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            ViewAdapter.onClickCommand(this.iconView, closeCommand, false);
            ViewAdapter.onClickCommand(this.titleView, logoutCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    /**
     * A value of 2 sets only the full-rebind bit, which on its own still passes the 0x3 mask in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Starts with every flag bit set, and invalidateAll then narrows the flags to 2. llyTitle is
     * bindings[0] cast to LinearLayoutCompat, a different view from the bindings[3] LinearLayout
     * given to the superclass.
     */
    private TitleBarBinding4(final DataBindingComponent bindingComponent,
                             final View root,
                             final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3]);
        this.dirtyFlags = -1L;
        (this.llyTitle = (LinearLayoutCompat) bindings[0]).setTag(null);
        (this.iconView = (ImageView) bindings[1]).setTag(null);
        (this.titleView = (TextView) bindings[2]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
