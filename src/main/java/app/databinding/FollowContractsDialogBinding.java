/*
 * Binds a popup layout with a LinearLayout root holding an image view, a title text view and a
 * RecyclerView, and wires the image and title clicks to the close and confirm commands of a
 * FollowContractsPopup. setPopup sets bit 0x1 and invalidateAll sets bit 0x2. The scheduled
 * executeBindings snapshots and clears those bits, then re-reads both commands when either bit is
 * set. The RecyclerView is found by ID only and gets no bound value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.bz_futures.copy.view.dialog.FollowContractsPopup;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FollowContractsDialogBinding extends FollowContractsPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fills slot 3 of the four-slot array mapBindings builds; slot 0 is the root, and slots 1
        // and 2 come from binding tags.
        sViewsWithIds.put(R.id.rv_content, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FollowContractsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setPopup((FollowContractsPopup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPopup(@Nullable FollowContractsPopup popup) {

        // Stores the popup, sets bit 0x1, notifies observers of property 3 and schedules a rebind,
        // so the views change on the next pass rather than here.
        this.popup = popup;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setPopup arriving during this
            // pass sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand popupCloseOnClickCommand = null;
        BindingCommand popupConfirmOnClickCommand = null;
        FollowContractsPopup popup = this.popup;

        // The 0x3 mask covers both setPopup (0x1) and invalidateAll (0x2); with a null popup both
        // commands stay null and are still applied to the views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (popup != null) {
                popupCloseOnClickCommand = popup.getCloseOnClickCommand();
                popupConfirmOnClickCommand = popup.getConfirmOnClickCommand();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.imageView, popupCloseOnClickCommand, false);
            ViewAdapter.onClickCommand(this.titleView, popupConfirmOnClickCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x2; that value still
            // matches the 0x3 mask, so one full pass follows.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private FollowContractsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the binding tags mapBindings used to find these views, once each view is captured
        // in a field.
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
