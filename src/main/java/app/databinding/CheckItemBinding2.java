/*
 * Binds a layout holding a check box, a close image and two text views to a
 * ContractOrderViewModel. Its only effect is to attach the view model's checkCommand as the click
 * handler of titleText. setViewModel or invalidateAll sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock and reapplies the click
 * command when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.ContractOrderViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CheckItemBinding2 extends ContractBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots of the array built by mapBindings: the close image at 2, the title
     * at 3 and the check box at 4. Slots 0 and 1 are not listed here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.iv_close, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.cb_next, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means a new view model was set, and bit 0x2 means a full rebind was asked for.
     */
    private long dirtyFlags = -1L;

    public CheckItemBinding2(DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, includes, viewsWithIds));
    }
    private CheckItemBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (CheckBox) bindings[4], (ImageView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and titleText were located by their tags in the inflated layout, and those tags
        // are cleared once the views are held.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings attaches a command, null
        // if no view model is set yet.
        invalidateAll();
    }

    // Only variable id 15 is bound by this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContractOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContractOrderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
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
        ContractOrderViewModel viewModel = this.viewModel;
        BindingCommand checkCommandViewModel = null;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // checkCommand is read (null without a view model) and attached to titleText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    checkCommandViewModel = viewModel.checkCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.titleText, checkCommandViewModel, false);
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
