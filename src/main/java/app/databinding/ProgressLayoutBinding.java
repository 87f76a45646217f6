/*
 * Concrete binding for a payment error view. It fills a title and an OK label from fixed strings,
 * shows the message of a PaymentErrorDialog item, and wires the item's dismiss command to both the
 * logo image and the action text. The dirtyFlags bits record what must be rebound: 0x1 means the
 * item changed, 0x2 means everything was invalidated. setItem and invalidateAll set bits and
 * request a rebind, and executeBindings later consumes them.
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

import com.callalio.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.dialog3.PaymentErrorDialog;
import app.resource.LangManager;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ProgressLayoutBinding extends ProgressBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView actionText;
    
    public ProgressLayoutBinding(final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Five views are located under the root, in the array order root layout, title, value,
        // action text, and then the logo image handed to the base class.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, ProgressLayoutBinding.includes, ProgressLayoutBinding.viewsWithIds));
    }
    
    private ProgressLayoutBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        super(dataBindingComponent, view, 0, (ImageView)array[4]);
        this.dirtyFlags = -1L;
        this.logoView.setTag((Object)null);
        this.rootLayout = (RelativeLayout)array[0];
        this.rootLayout.setTag((Object)null);
        this.titleText = (TextView)array[1];
        this.titleText.setTag((Object)null);
        this.valueText = (TextView)array[2];
        this.valueText.setTag((Object)null);
        this.actionText = (TextView)array[3];
        this.actionText.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The base constructor is given 0 observed fields, so no field change ever triggers a
        // rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int fieldId, final Object o) {
        boolean b = true;
        // Variable id 3 is the only id accepted. Any other id returns false, telling the caller
        // the variable was not applied.
        if (3 == fieldId) {
            this.setItem((PaymentErrorDialog)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public void setItem(final PaymentErrorDialog item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // The bits are read and zeroed in one locked step. A setItem that arrives during binding
        // therefore leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PaymentErrorDialog item = this.item;
        String message;
        BindingCommand dismissCommand;
        // Either bit loads the item values. With a null item, both the message and the command
        // become null, which clears the text and the click handlers. For example, after setItem
        // the flags are 0x1: this block runs and the 0x2 block below is skipped.
        if ((0x3L & dirtyFlags) != 0x0L && item != null) {
            message = item.getMessage();
            dismissCommand = item.getDismissCommand();
        }
        else {
            message = null;
            dismissCommand = null;
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            ViewAdapter.onClickCommand(this.logoView, dismissCommand, false);
            TextViewBindingAdapter.setText(this.valueText, message);
            ViewAdapter.onClickCommand(this.actionText, dismissCommand, false);
        }
        // Only a full invalidation reloads the fixed title and OK label, because neither depends
        // on the item.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, LangManager.getString2(R.string.Web_0728_D4));
            TextViewBindingAdapter.setText(this.actionText, LangManager.getString2(R.string.App_Common_Ok));
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set here, yet the 0x3 mask in executeBindings still rebinds the item
            // block.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    static {
        viewsWithIds = null;
        includes = null;
    }
}
