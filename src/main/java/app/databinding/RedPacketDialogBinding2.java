/*
 * Concrete binding for a dialog layout with a root RelativeLayout, a title TextView and the close
 * ImageView held by the RedDialogBinding parent. Setting a FullyClaimedDialog through setDialog or
 * setVariable marks bit 0x1 dirty and requests a rebind; executeBindings then reads the dialog's
 * dismiss command and makes it the click handler of both the close icon and the title.
 * invalidateAll marks bit 0x2, which additionally sets the title text from LangManager. The dirty
 * flags are read and written only while synchronized on the instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.dialog.red.FullyClaimedDialog;

import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class RedPacketDialogBinding2 extends RedDialogBinding {
    /**
     * Null tables mean mapBindings uses no included layouts and no views located only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final @NonNull
    RelativeLayout container;
    @NonNull
    private final TextView titleText;
    /**
     * Bit 0x1 means the dialog changed and bit 0x2 means full invalidation; the initial -1 is
     * replaced with 0x2 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public RedPacketDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for an array of 3 slots, which the private constructor reads as 0 root container, 1
        // title text, 2 close icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RedPacketDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, matching onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.closeIcon.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings writes the title text and click handlers even
        // before any dialog is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.dialog is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.dialog == variableId) {
            setDialog((FullyClaimedDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable FullyClaimedDialog Dialog) {
        this.dialog = Dialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so a change arriving during binding sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FullyClaimedDialog dialog = this.dialog;



        BindingCommand dismissCommand = null;
        // Mask 0x3 covers both a dialog change and a full invalidation; with a null dialog,
        // dismissCommand stays null and null is passed to both views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dialog != null) {
                    dismissCommand = dialog.getDismissCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.closeIcon, dismissCommand, false);
            ViewAdapter.onClickCommand(this.titleText, dismissCommand, false);
        }
        // Only full invalidation writes the text: after construction flags are 0x2 so the text is
        // set, while a later setDialog alone gives 0x1, and 0x1 & 0x2 is 0, so the text is left as
        // is.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.App_Common_Ok));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is still set.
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
            // Assigns rather than ORs, dropping a pending 0x1; the 0x3 mask still rewires the
            // click handlers on the next pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
