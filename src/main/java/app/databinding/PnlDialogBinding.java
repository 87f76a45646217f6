/*
 * Concrete binding for a dialog layout with two panels, named long and short, whose look follows
 * one ObservableBoolean of the dialog, and whose clicks go to the dialog's commands. setDialog,
 * invalidateAll and changes of that boolean each set a bit in mDirtyFlags and request a rebind.
 * Bit 0x1 means the boolean changed, 0x2 that the dialog was set and 0x4 a full invalidation.
 * executeBindings takes and clears the bits, then updates only what those bits call for.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.callalio.app.R;
import com.callalio.app.BR;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PnlDialogBinding extends BaseDialogBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the view with id tv_pnl is found by id, at slot 6. Slots 0 to 5 are found by their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_pnl, 6);
    }
    // views
    @NonNull
    private final LinearLayout pnlPanel;
    @NonNull
    private final LinearLayout longPanel;
    @NonNull
    private final ImageView longIcon;
    @NonNull
    private final LinearLayout shortPanel;
    @NonNull
    private final ImageView shortIcon;

    public PnlDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PnlDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the dialog's boolean. Slot 1 becomes the inherited
        // imageView and slot 6 the inherited text view.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            );
        // Each setTag(null) drops the binding tag that mapBindings used to find the view, once the
        // reference is held in a field.
        this.imageView.setTag(null);
        this.pnlPanel = (LinearLayout) bindings[0];
        this.pnlPanel.setTag(null);
        this.longPanel = (LinearLayout) bindings[2];
        this.longPanel.setTag(null);
        this.longIcon = (ImageView) bindings[3];
        this.longIcon.setTag(null);
        this.shortPanel = (LinearLayout) bindings[4];
        this.shortPanel.setTag(null);
        this.shortIcon = (ImageView) bindings[5];
        this.shortIcon.setTag(null);
        // Attaches this binding to the root. invalidateAll then replaces the field's all-ones
        // start value with 0x4 and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes both masks in executeBindings
                // (0x7 and 0x6), so any other pending bit adds nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only the dialog variable is accepted. Any other id returns false, so callers know it
            // was not applied.
            if (BR.dialog == variableId) {
                setDialog((com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDialog(com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the click commands as well as the boolean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDirectionChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onDirectionChanged(ObservableBoolean pnlEnabled, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty, with bit 0x1. Returning true lets the base
            // class schedule a rebind, and any other id is ignored.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean directionGet = false;
        Drawable longPanelBackground = null;
        BindingCommand cancelCommand = null;
        int longIconVisibility = 0;
        BindingCommand dismissCommand = null;
        BindingCommand confirmCommand = null;
        int shortIconVisibility = 0;
        com.callalio.bz_futures.contract.view.dialog.PnlInfoDialog dialog = this.dialog;
        ObservableBoolean pnlEnabled = null;
        Drawable shortPanelBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The commands depend only on the dialog, so they are fetched on bit 0x2 or 0x4,
                // not on a mere boolean change (0x1).
                if ((dirtyFlags & 0x6L) != 0 && dialog != null) {
                    confirmCommand = dialog.getConfirmCommand();
                    cancelCommand = dialog.getCancelCommand();
                    dismissCommand = dialog.getDismissCommand();
                }

                if (dialog != null) {
                    pnlEnabled = dialog.getPnlEnabled();
                }
                // Registering slot 0 on every pass moves the listener to the current dialog's
                // boolean. With no dialog, directionGet stays false.
                updateRegistration(0, pnlEnabled);

                if (pnlEnabled != null) {
                    directionGet = pnlEnabled.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(directionGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }

                // Example: true gives the short panel the bg_color_fill_0 background with its icon
                // visible, and the long panel bg_color_border_default with its icon invisible.
                // False swaps all four.
                shortPanelBackground = directionGet ? AppCompatResources.getDrawable(shortPanel.getContext(), R.drawable.bg_color_fill_0_border_default_r8) : AppCompatResources.getDrawable(shortPanel.getContext(), R.drawable.bg_color_border_default_r8);
                longIconVisibility = directionGet ? View.INVISIBLE : View.VISIBLE;
                shortIconVisibility = directionGet ? View.VISIBLE : View.INVISIBLE;
                longPanelBackground = directionGet ? AppCompatResources.getDrawable(longPanel.getContext(), R.drawable.bg_color_border_default_r8) : AppCompatResources.getDrawable(longPanel.getContext(), R.drawable.bg_color_fill_0_border_default_r8);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The inherited imageView goes to dismiss, the long panel to cancel and the short
            // panel to confirm.
            ViewAdapter.onClickCommand(this.imageView, dismissCommand, false);
            ViewAdapter.onClickCommand(this.longPanel, cancelCommand, false);
            ViewAdapter.onClickCommand(this.shortPanel, confirmCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied on any bit, so a boolean toggle (0x1 only) redraws the panels without
            // rebinding the click handlers.
            ViewBindingAdapter.setBackground(this.longPanel, longPanelBackground);
            this.longIcon.setVisibility(longIconVisibility);
            ViewBindingAdapter.setBackground(this.shortPanel, shortPanelBackground);
            this.shortIcon.setVisibility(shortIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
