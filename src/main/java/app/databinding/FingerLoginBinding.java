/*
 * Binds a layout of a root, an icon and a label to an account-security view model. setViewModel
 * and changes to the view model's observable fingerprint flag set bits in mDirtyFlags and ask for
 * a rebind. executeBindings later consumes those bits, picks the label's end drawable from the
 * flag and attaches the view model's two click commands. Every read and write of the flags is
 * synchronized on the binding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FingerLoginBinding extends SimpleLinearBindingBase {

    /**
     * There are no included layouts; lly_title is found by id and lands at index 3 of the bindings
     * array, after the tagged views at 0 to 2.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lly_title, 3);
    }

    @NonNull
    private final LinearLayoutCompat llRoot;
    @NonNull
    private final ImageView imageIcon;
    @NonNull
    private final TextView textLabel;

    /**
     * Bit 1 means the fingerprint observable changed, bit 2 a new view model, bit 4 a full rebind.
     * The -1 start is replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;


    public FingerLoginBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4,
                includes, sViewsWithIds));
    }
    private FingerLoginBinding(DataBindingComponent bindingComponent, View view,
                               Object[] bindings) {
        // One observable slot is reserved, and executeBindings uses it as slot 0; bindings[3] goes
        // to the superclass.
        super(bindingComponent, view, 1
                , (LinearLayout) bindings[3]
        );

        this.llRoot = (LinearLayoutCompat) bindings[0];
        this.llRoot.setTag(null);

        this.imageIcon = (ImageView) bindings[1];
        this.imageIcon.setTag(null);

        this.textLabel = (TextView) bindings[2];
        this.textLabel.setTag(null);

        // The first full bind is queued only after every view field is assigned.
        setRootTag(view);
        invalidateAll();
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
            // Assigning rather than ORing is enough, because bit 4 lies inside both masks 6 and 7
            // and so runs every block.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the layout lacks that variable; a value
        // of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((app.model.finger.AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }
    public void setViewModel(@Nullable app.model.finger.AccountSecurityViewModel ViewModel) {
        this.viewModel = ViewModel;

        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFingerEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFingerEnabled(ObservableBoolean ViewModelFingerEnabled, int fieldId) {
        // Only field id 0, which an observable reports for a whole-value change, marks bit 1; any
        // other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving mid-bind sets a fresh bit and
        // triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean viewModelFingerEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelFingerEnabled = null;
        app.model.finger.AccountSecurityViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBiometricCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFinishCommand = null;
        Drawable viewModelFingerEnabledGetViewModelDrawableIdViewModelDrawableIdViewModelDrawableId = null;

        if ((dirtyFlags & 6L) != 0) {

            if (viewModel != null) {
                viewModelBiometricCommand = viewModel.getShowCodeClick();
                viewModelFinishCommand = viewModel.getCloseOnclick();
            }
        }

        // Mask 7 includes bit 1, so a flag toggle alone redoes just the drawable. Example: a true
        // flag picks ico_finger_login_set_on; false, a null observable or a null view model leaves
        // the boolean false and picks the off icon.
        if ((dirtyFlags & 7L) != 0) {

                if (viewModel != null) {
                    viewModelFingerEnabled = viewModel.getFingerprintEnabled();
                }
                // Moves the slot-0 listener to the current observable, or drops it when that is
                // null, so an old view model's flag stops marking bit 1.
                updateRegistration(0, viewModelFingerEnabled);


                if (viewModelFingerEnabled != null) {
                    viewModelFingerEnabledGet = viewModelFingerEnabled.get();
                }
                if((dirtyFlags & 7L) != 0) {
                    if(viewModelFingerEnabledGet) {
                            dirtyFlags |= 16L;
                    }
                    else {
                            dirtyFlags |= 8L;
                    }
                }


                    // viewModelFingerEnabled.get() ? @drawable/ico_finger_login_set_on : @drawable/ico_finger_login_set_off
                viewModelFingerEnabledGetViewModelDrawableIdViewModelDrawableIdViewModelDrawableId = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textLabel.getContext(), viewModelFingerEnabledGet ? R.drawable.ico_finger_login_set_on : R.drawable.ico_finger_login_set_off);
        }
        // With a null view model both commands are null and are passed on as such, each with false
        // as the third argument.
        if ((dirtyFlags & 6L) != 0) {

            ViewAdapter.onClickCommand(this.imageIcon, viewModelFinishCommand, false);
            ViewAdapter.onClickCommand(this.textLabel, viewModelBiometricCommand, false);
        }
        if ((dirtyFlags & 7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.textLabel, viewModelFingerEnabledGetViewModelDrawableIdViewModelDrawableIdViewModelDrawableId);
        }
    }
}
