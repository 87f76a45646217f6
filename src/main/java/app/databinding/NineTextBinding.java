/*
 * Binds eight TextViews inside a RelativeLayout to a DrvTransactionViewModel, giving each label a
 * text and a click command read from plain view model fields. Nothing is observed, so the labels
 * change only after setViewModel or invalidateAll marks the binding dirty and executeBindings
 * runs. Later edits to those fields stay unseen until then. A null view model clears every label's
 * text and command.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class NineTextBinding extends SettingsPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all nine slots, the root and the eight labels, are bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView label1;
    @NonNull
    private final TextView label2;
    @NonNull
    private final TextView label3;
    @NonNull
    private final TextView label4;
    @NonNull
    private final TextView label5;
    @NonNull
    private final TextView label6;
    @NonNull
    private final TextView label7;
    @NonNull
    private final TextView label8;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bit 1 means a view model was set and bit 2 means invalidateAll was called. Mask 3 covers
     * both.
     */
    private long mDirtyFlags;

    public NineTextBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NineTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since executeBindings registers no observable.
        super(bindingComponent, root, 0);
        // Overwritten at once by invalidateAll, which sets bit 2.
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label1 = (TextView) bindings[1];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[2];
        this.label2.setTag(null);
        this.label3 = (TextView) bindings[3];
        this.label3.setTag(null);
        this.label4 = (TextView) bindings[4];
        this.label4.setTag(null);
        this.label5 = (TextView) bindings[5];
        this.label5.setTag(null);
        this.label6 = (TextView) bindings[6];
        this.label6.setTag(null);
        this.label7 = (TextView) bindings[7];
        this.label7.setTag(null);
        this.label8 = (TextView) bindings[8];
        this.label8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification can mark this binding dirty.
        return false;
    }

    /**
     * Only variable ids 14 and 15 are accepted; others return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both ids go to the same setter, so either one sets the view model.
        if (14 == variableId || BR.viewModel == variableId) {
            setViewModel((DrvTransactionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DrvTransactionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property id 15 is announced whichever id reached setVariable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setViewModel call during
            // binding leaves bit 1 set for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DrvTransactionViewModel viewModel = this.viewModel;
        String label1Text;
        BindingCommand label1Command;
        String label2Text;
        BindingCommand label2Command;
        String label3Text;
        BindingCommand label3Command;
        String label4Text;
        BindingCommand label4Command;
        String label5Text;
        BindingCommand label5Command;
        String label6Text;
        BindingCommand label6Command;
        String label7Text;
        BindingCommand label7Command;
        String label8Text;
        BindingCommand label8Command;
        // Values are read once per pass. If a bit is set but viewModel is null, every text and
        // command becomes null, so the labels are blanked and given null commands.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            // Each label pairs one text with one command. For example, label1 takes contractName
            // and openCoinCommand, and label8 takes detailLabelB and switchModeCommand.
            label1Text = viewModel.contractName;
            label1Command = viewModel.openCoinCommand;
            label2Text = viewModel.rulesLabel;
            label2Command = viewModel.togglePreferenceCommand;
            label3Text = viewModel.feeText;
            label3Command = viewModel.transferCommand;
            label4Text = viewModel.sizeText;
            label4Command = viewModel.openRecordCommand;
            label5Text = viewModel.openLabel2;
            label5Command = viewModel.calculatorCommand;
            label6Text = viewModel.balanceText;
            label6Command = viewModel.toggleTutorialCommand;
            label7Text = viewModel.detailLabelA;
            label7Command = viewModel.toggleSettingCommand;
            label8Text = viewModel.detailLabelB;
            label8Command = viewModel.switchModeCommand;
        } else {
            label1Text = null;
            label1Command = null;
            label2Text = null;
            label2Command = null;
            label3Text = null;
            label3Command = null;
            label4Text = null;
            label4Command = null;
            label5Text = null;
            label5Command = null;
            label6Text = null;
            label6Command = null;
            label7Text = null;
            label7Command = null;
            label8Text = null;
            label8Command = null;
        }
        // There is no per-field dirty bit, so any set bit rewrites all eight labels together.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.label1, label1Text);
            ViewAdapter.onClickCommand(this.label1, label1Command, false);
            TextViewBindingAdapter.setText(this.label2, label2Text);
            ViewAdapter.onClickCommand(this.label2, label2Command, false);
            TextViewBindingAdapter.setText(this.label3, label3Text);
            ViewAdapter.onClickCommand(this.label3, label3Command, false);
            TextViewBindingAdapter.setText(this.label4, label4Text);
            ViewAdapter.onClickCommand(this.label4, label4Command, false);
            TextViewBindingAdapter.setText(this.label5, label5Text);
            ViewAdapter.onClickCommand(this.label5, label5Command, false);
            TextViewBindingAdapter.setText(this.label6, label6Text);
            ViewAdapter.onClickCommand(this.label6, label6Command, false);
            TextViewBindingAdapter.setText(this.label7, label7Text);
            ViewAdapter.onClickCommand(this.label7, label7Command, false);
            TextViewBindingAdapter.setText(this.label8, label8Text);
            ViewAdapter.onClickCommand(this.label8, label8Command, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the mask-3 checks, so the next pass rebinds every label even
            // without a new view model.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
