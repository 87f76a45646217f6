/*
 * Binds the QR sign-in confirmation layout to a ScanLoginConfirmViewModel. The constructor maps
 * the layout's views into slots, hands three of them to the base class, keeps the rest as fields
 * and marks everything dirty. Setting the view model or changing one of its nine watched fields
 * sets a dirty bit and leads to a rebind. executeBindings then clears the bits, registers each
 * field again and rewrites every text and both click commands from scratch, so which bit was set
 * never changes what gets bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.AbstractDetailBinding;
import com.callalio.app.R;
import com.callalio.app.ui.vm.ScanLoginConfirmViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout/activity_authorize_login.xml, written as the data-binding compiler writes one
 * (its output for this layout is not in the tree): the confirmation page of a web sign-in by QR
 * code shows the view model's title, the browser's IP address, location and device with their
 * labels, and its Cancel (cancelCommand) and Confirm (confirmCommand).
 */
public class AuthorizeLoginBinding extends AbstractDetailBinding {

    /**
     * No included layouts, so mapBindings resolves only the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the indexes read in the private constructor: divider 1,
        // first_text 2 and second_text 3 go to the base class, the rest to this class's fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.first_text, 2);
        sViewsWithIds.put(R.id.second_text, 3);
        sViewsWithIds.put(R.id.tv_ip, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.tv_device, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvIp;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvDevice;
    @NonNull
    public final TextView tvCancel;
    @Nullable
    protected ScanLoginConfirmViewModel mViewModel;
    /**
     * Starts at -1, all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public AuthorizeLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the views with ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AuthorizeLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observable fields of the view model are watched (executeBindings registers them).
        super(bindingComponent, root, 9,
                (TextView) bindings[2],
                (TextView) bindings[3],
                (View) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIp = (TextView) bindings[4];
        this.tvLocation = (TextView) bindings[5];
        this.tvDevice = (TextView) bindings[6];
        this.tvCancel = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; executeBindings never tests the bits, so any non-zero value
            // only means a rebind is pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 15 is the variable id this binding takes the view model under; any other id is refused
        // with false.
        if (15 == variableId) {
            this.mViewModel = (ScanLoginConfirmViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(15);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any watched field of the view model changed: every expression is read again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            // fieldId 0 is the whole-object change an ObservableField reports on set, and
            // returning true makes the base class schedule the rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the fields are read, so a change that lands during the bind
            // sets them again and gets its own rebind.
            mDirtyFlags = 0;
        }
        ScanLoginConfirmViewModel vm = mViewModel;
        // With no view model the views keep whatever text and click handlers they already had.
        if (vm == null) {
            return;
        }
        // Local ids 0 to 8 match the 9 fields given to the base constructor; registering the same
        // field again changes nothing, and a new field instance replaces the old listener.
        updateRegistration(0, vm.title);
        updateRegistration(1, vm.ipValue);
        updateRegistration(2, vm.locationValue);
        updateRegistration(3, vm.deviceValue);
        updateRegistration(4, vm.ipLabel);
        updateRegistration(5, vm.locationLabel);
        updateRegistration(6, vm.deviceLabel);
        updateRegistration(7, vm.cancelText);
        updateRegistration(8, vm.confirmText);
        TextViewBindingAdapter.setText(firstText, vm.title.get());
        // Label and value are joined with two spaces; a null value prints as the text null,
        // because string concatenation converts it.
        TextViewBindingAdapter.setText(tvIp, vm.ipLabel.get() + "  " + vm.ipValue.get());
        TextViewBindingAdapter.setText(tvLocation, vm.locationLabel.get() + "  " + vm.locationValue.get());
        TextViewBindingAdapter.setText(tvDevice, vm.deviceLabel.get() + "  " + vm.deviceValue.get());
        TextViewBindingAdapter.setText(tvCancel, vm.cancelText.get());
        // The false argument turns off mvvmhabit's throttling of repeated clicks, so each tap runs
        // the command.
        ViewAdapter.onClickCommand(tvCancel, vm.cancelCommand, false);
        // second_text, held by the base class, acts as the Confirm button: it shows confirmText
        // and runs confirmCommand.
        TextViewBindingAdapter.setText(secondText, vm.confirmText.get());
        ViewAdapter.onClickCommand(secondText, vm.confirmCommand, false);
    }
}
