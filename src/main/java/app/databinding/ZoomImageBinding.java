/*
 * Binds a dialog layout with a scalable image to a MiningImageDialog. Its one effect is that a
 * click on the image at slot 1 runs the dialog's dismiss command. setViewModel sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings takes and clears both under the lock and reattaches the
 * command when either is set. The TouchScaleImageView at slot 2 is handed to the base class and is
 * not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.ui.widget.scaleimg.TouchScaleImageView;

import app.dialog3.MiningImageDialog;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ZoomImageBinding extends ScaleImageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the scalable image is located by id, at slot 2. Slots 0 and 1 are not listed.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.fwiv_img, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;

    private long dirtyFlags = -1L;

    public ZoomImageBinding(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, includes, viewsWithIds));
    }
    private ZoomImageBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 0 means there are no observed fields, which is why onFieldChange returns false for
        // every call.
        super(component, root, 0, (TouchScaleImageView) bindings[2]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Only variable id 3 is bound by this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Compares against the literal 3, and setViewModel also notifies property 3, so both
        // places must change together if the variable id changes.
        if (3 == variableId) {
            setViewModel((MiningImageDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MiningImageDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object _mViewModel, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MiningImageDialog viewModel = this.viewModel;
        BindingCommand dismissCommandViewModel = null;
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // Read through a getter, so the command is whatever getDismissCommand returns
                    // at bind time. A later change is not picked up until the next rebind.
                    dismissCommandViewModel = viewModel.getDismissCommand();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model, the command is null, and the image is given a null click
            // command.
            ViewAdapter.onClickCommand(this.imageView, dismissCommandViewModel, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
