/*
 * Binds a MainViewModel to a switch bar: the root gets nextCommand as its click command, textTitle
 * gets a title, and viewIndicator follows the showMenu ObservableBoolean. setViewModel sets bit 1,
 * a showMenu change arrives through onFieldChange as bit 0, and executeBindings consumes the bits,
 * rewriting only the views each bit concerns and re-registering the observable every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.MainViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SwitchBarBinding2
extends HeaderBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    // bit 0: menu flag changed, bit 1: view model changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.v_bar, 3);
        viewIdMap.put(R.id.tv_switch, 4);
        // Slots 3 to 5 are found by these ids; slots 0 to 2 come from binding tags, six in all.
        viewIdMap.put(R.id.iv_arrow, 5);
    }

    public SwitchBarBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private SwitchBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves one observable slot, used for showMenu in executeBindings.
        super(bindingComponent, root, 1, (ImageView) bindings[5], (TextView) bindings[2], (ImageView) bindings[4], (View) bindings[3], (View) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTitle.setTag(null);
        this.viewIndicator.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel viewModel = this.mViewModel;
        // Any of the three bits starts a recompute; e.g. a showMenu toggle alone gives flags 1, so
        // only the visibility is rewritten below.
        long changed = flags & 7L;
        ObservableBoolean menuFlag = null;
        BindingCommand command = null;
        String title;
        int visibility;
        if (changed != 0L) {
            // Command and title are read only when the view model changed or a full rebind is due;
            // for flags 1 they stay null and are not written.
            if ((flags & 6L) != 0L && viewModel != null) {
                command = viewModel.nextCommand;
                // switchTitle: MainViewModel declares no member known to hold this title.
                title = null;
            } else {
                command = null;
                title = null;
            }

            if (viewModel != null) {
                menuFlag = viewModel.showMenu;
            }

            // Registers showMenu at slot 0 so its changes reach onFieldChange; passing null when
            // there is no view model drops any earlier registration.
            this.updateRegistration(0, menuFlag);
            boolean flagValue;
            // A missing observable counts as false, so the indicator is hidden.
            if (menuFlag != null) {
                flagValue = menuFlag.get();
            } else {
                flagValue = false;
            }

            if (changed != 0L) {
                flags |= flagValue ? 16L : 8L;
            }

            visibility = flagValue ? View.VISIBLE : View.GONE;
        } else {
            title = null;
            visibility = 0;
        }

        // Click command and title depend only on the view model, hence bits 1 and 2.
        if ((flags & 6L) != 0L) {
            ViewAdapter.onClickCommand(this.rootLayout, command, false);
            TextViewBindingAdapter.setText(this.textTitle, title);
        }

        // Visibility also depends on showMenu, so any bit rewrites it.
        if ((flags & 7L) != 0L) {
            this.viewIndicator.setVisibility(visibility);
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
            // Bit 2 alone covers both write blocks in executeBindings.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (BR.viewModel == variableId) {
            this.setViewModel((MainViewModel) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the showMenu registration, is watched.
        if (localFieldId != 0) {
            return false;
        }
        return this.onSwitchStateChanged((ObservableBoolean) object, fieldId);
    }

    private boolean onSwitchStateChanged(ObservableBoolean menuFlag, int fieldId) {
        // ObservableBoolean reports a value change with field id 0; marking bit 0 and returning
        // true tells ViewDataBinding to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
