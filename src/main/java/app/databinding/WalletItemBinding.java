/*
 * Binds a row of one icon and four text views to a FingerGuideDialog. setViewModel sets bit 0x1
 * and invalidateAll sets bit 0x2. When either bit is present, executeBindings reads the dialog's
 * four unlock texts and its confirm and cancel commands, then writes them to the views. The cancel
 * command is attached to both the icon and the date text, and the confirm command to the money
 * label.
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

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.dialog.FingerGuideDialog;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class WalletItemBinding extends ImageDialogBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is used, so every slot in the bindings array comes from a view tagged with a
     * binding expression.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout rootLayout6;
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView subtitleLabel;
    @NonNull
    private final TextView moneyLabel;
    @NonNull
    private final TextView dateTipsLabel;

    private long dirtyFlags = -1L;
    public WalletItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 is the root layout, 1 is the inherited icon, and 2 to 5 are the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WalletItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // ivIcon is inherited from ImageDialogBinding2 and was filled from bindings[1] by the
        // super call.
        this.ivIcon.setTag(null);
        this.rootLayout6 = (RelativeLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.subtitleLabel = (TextView) bindings[3];
        this.subtitleLabel.setTag(null);
        this.moneyLabel = (TextView) bindings[4];
        this.moneyLabel.setTag(null);
        this.dateTipsLabel = (TextView) bindings[5];
        this.dateTipsLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The mask 0x3 in executeBindings accepts it as
                // well as the model bit.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 3 is the id that selects the view model, and setViewModel sends a property
            // notification with the same number. Other ids return false.
            if (3 == variableId) {
                setViewModel((FingerGuideDialog) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(FingerGuideDialog ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marking 0x1 and then requesting a rebind defers the view updates to the next
            // executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen together under the lock, so a setViewModel call during binding
        // leaves its bit for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelGetDateText = null;
        String viewModelGetSubTitle = null;
        BindingCommand viewModelGetAmountCommand = null;
        BindingCommand viewModelGetClickCommand = null;
        String viewModelGetAmount = null;
        String viewModelGetTitle = null;
        FingerGuideDialog viewModel = this.viewModel;

        // Example: after setViewModel alone, dirtyFlags is 0x1, and 0x1 & 0x3 is not 0, so the
        // getters are read.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null dialog, all six locals stay null. The texts are then set to null and
                // null commands are passed to the click adapters.
                if (viewModel != null) {
                    // read viewModel.getUnlockText4()
                    viewModelGetDateText = viewModel.getUnlockText4();
                    // read viewModel.getUnlockText2()
                    viewModelGetSubTitle = viewModel.getUnlockText2();
                    // read viewModel.getConfirmCommand()
                    viewModelGetAmountCommand = viewModel.getConfirmCommand();
                    // read viewModel.getCancelCommand()
                    viewModelGetClickCommand = viewModel.getCancelCommand();
                    // read viewModel.getUnlockText3()
                    viewModelGetAmount = viewModel.getUnlockText3();
                    // read viewModel.getUnlockText1()
                    viewModelGetTitle = viewModel.getUnlockText1();
                }
        }
        // This uses the same mask as the read block above, so values are only written in a pass
        // that has just read them.
        if ((dirtyFlags & 0x3L) != 0) {

            // viewModelGetClickCommand holds getCancelCommand and is bound here and again on
            // dateTipsLabel.
            ViewAdapter.onClickCommand(this.ivIcon, viewModelGetClickCommand, false);
            TextViewBindingAdapter.setText(this.titleLabel, viewModelGetTitle);
            TextViewBindingAdapter.setText(this.subtitleLabel, viewModelGetSubTitle);
            TextViewBindingAdapter.setText(this.moneyLabel, viewModelGetAmount);
            ViewAdapter.onClickCommand(this.moneyLabel, viewModelGetAmountCommand, false);
            TextViewBindingAdapter.setText(this.dateTipsLabel, viewModelGetDateText);
            ViewAdapter.onClickCommand(this.dateTipsLabel, viewModelGetClickCommand, false);
        }
    }
}
