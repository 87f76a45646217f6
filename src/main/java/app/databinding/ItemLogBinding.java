/*
 * Binds a YesProfitDialog to a dialog layout. The dialog's cancel command goes to two text views
 * and its confirm command to a third. Eight binding slots are collected: the root and three text
 * views by tag, and four views by id through viewIdMap, which are passed to SheetDialogBinding. No
 * observables are registered, so views refresh only after setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import finance.dialog.YesProfitDialog;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemLogBinding extends SheetDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps four view ids to slots 4 to 7. The constructor hands those four slots to the
     * superclass.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText2;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView contentText;
    private long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.lly_top, 4);
        viewIdMap.put(R.id.iv_log, 5);
        viewIdMap.put(R.id.tv_title, 6);
        viewIdMap.put(R.id.tv_content, 7);
    }

    public ItemLogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ItemLogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which always returns false because nothing is
        // observed.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (LinearLayoutCompat) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (TextView) bindings[1];
        this.titleText2.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted. Any other id returns false and leaves the model
        // untouched.
        if (3 == variableId) {
            setViewModel((YesProfitDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(YesProfitDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 means a new model and 0x2 a full invalidation. The mask 0x3 in
            // executeBindings reacts to either one.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand cancelCommand = null;
        BindingCommand confirmCommand = null;
        YesProfitDialog ViewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                // With a null model both commands stay null and are still passed to the click
                // handlers.
                confirmCommand = ViewModel.getConfirmCommand();
                cancelCommand = ViewModel.getCancelCommand();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // titleText2 and subtitleText both run the cancel command, while contentText runs the
            // confirm command.
            ViewAdapter.onClickCommand(this.titleText2, cancelCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, cancelCommand, false);
            ViewAdapter.onClickCommand(this.contentText, confirmCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Sets bit 0x2, which falls inside mask 0x3, so the next pass rewires all three click
            // handlers.
            dirtyFlags = 2;
        }
        requestRebind();
    }
}
