/*
 * Binds six TextViews under a RelativeLayout to strings and click commands read from a
 * DrvTransactionViewModel. setViewModel stores the model, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then takes and clears mDirtyFlags, reads twelve fields in one pass when
 * bit 0x1 or 0x2 is set, and writes the text and click command of every view. A null model leaves
 * every local null, so the views are bound to null text and null commands. Each method that
 * touches mDirtyFlags does so inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

/**
 * Binds six TextViews to text and click commands read from a DrvTransactionViewModel.
 */
public class DetailInfoBinding extends BaseDetailBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The value -1 sets every bit, so a pass is pending from construction. After that the field
     * holds bit 0x1 for a new model or bit 0x2 for invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView textValue1;
    @NonNull
    private final TextView textValue2;
    @NonNull
    private final TextView textValue3;
    @NonNull
    private final TextView textValue4;
    @NonNull
    private final TextView textValue5;
    @NonNull
    private final TextView textValue6;

    public DetailInfoBinding(DataBindingComponent bindingComponent, @NonNull View view)
    {
        // There are seven slots: slot 0 is the root layout and slots 1 to 6 are the text views.
        // sViewsWithIds is null, so no slot is looked up by view id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Ids 14 and 15 are the only ones handled; other ids return false.
        if (14 == variableId || BR.viewModel == variableId)
        {
            setViewModel(((DrvTransactionViewModel) variable));
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DrvTransactionViewModel ViewModel)
    {
        this.viewModel = ViewModel;
        synchronized (this)
        {
            // Bit 0x1 marks a new model. executeBindings tests for it through mask 3.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        // The flags are copied and cleared under the lock, so a setViewModel that arrives during
        // this pass sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DrvTransactionViewModel viewModel = this.viewModel;
        String feeText2 = null;
        BindingCommand clickCommand = null;
        BindingCommand confirmCommand2 = null;
        String contractType2 = null;
        BindingCommand menuCommand = null;
        BindingCommand singleModeCommand = null;
        BindingCommand buyCommand = null;
        String closeLabel = null;
        String maxText = null;
        String lastRateText = null;
        BindingCommand clickSideCommand = null;
        String marginCurrency = null;

        // Mask 3 covers bit 0x1 from setViewModel and bit 0x2 from invalidateAll. For example,
        // after invalidateAll dirtyFlags is 2, and 2 & 3 = 2, so every field is read again and
        // bound again.
        long dirtyFlagsForViewModel = (dirtyFlags & 3);
        if (dirtyFlagsForViewModel != 0)
        {


            if (viewModel != null)
            {
                // read viewModel.openLabel2
                feeText2 = viewModel.openLabel2;
                // read viewModel.calculatorCommand
                clickCommand = viewModel.calculatorCommand;
                // read viewModel.openRecordCommand
                confirmCommand2 = viewModel.openRecordCommand;
                // read viewModel.detailLabelB
                contractType2 = viewModel.detailLabelB;
                // read viewModel.togglePreferenceCommand
                menuCommand = viewModel.togglePreferenceCommand;
                // read viewModel.toggleSettingCommand
                singleModeCommand = viewModel.toggleSettingCommand;
                // read viewModel.toggleTutorialCommand
                buyCommand = viewModel.toggleTutorialCommand;
                // read viewModel.sizeText
                closeLabel = viewModel.sizeText;
                // read viewModel.detailLabelA
                maxText = viewModel.detailLabelA;
                // read viewModel.balanceText
                lastRateText = viewModel.balanceText;
                // read viewModel.switchModeCommand
                clickSideCommand = viewModel.switchModeCommand;
                // read viewModel.rulesLabel
                marginCurrency = viewModel.rulesLabel;
            }
        }
        if ((dirtyFlagsForViewModel) != 0)
        {
            // The pairs do not follow the local names: textValue1 gets sizeText with
            // openRecordCommand, textValue2 gets openLabel2 with calculatorCommand, textValue3
            // gets rulesLabel with togglePreferenceCommand, textValue4 gets balanceText with
            // toggleTutorialCommand, textValue5 gets detailLabelA with toggleSettingCommand, and
            // textValue6 gets detailLabelB with switchModeCommand.
            TextViewBindingAdapter.setText(textValue1, closeLabel);
            ViewAdapter.onClickCommand(textValue1, confirmCommand2, false);
            TextViewBindingAdapter.setText(textValue2, feeText2);
            ViewAdapter.onClickCommand(textValue2, clickCommand, false);
            TextViewBindingAdapter.setText(textValue3, marginCurrency);
            ViewAdapter.onClickCommand(textValue3, menuCommand, false);
            TextViewBindingAdapter.setText(textValue4, lastRateText);
            ViewAdapter.onClickCommand(textValue4, buyCommand, false);
            TextViewBindingAdapter.setText(textValue5, maxText);
            ViewAdapter.onClickCommand(textValue5, singleModeCommand, false);
            TextViewBindingAdapter.setText(textValue6, contractType2);
            ViewAdapter.onClickCommand(textValue6, clickSideCommand, false);
        }
    }

    @Override public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override public void invalidateAll()
    {
        synchronized (this)
        {
            // This sets only bit 0x2 and replaces any bits still pending. Mask 3 still covers it,
            // so the next pass binds everything again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private DetailInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Zero observable fields are registered, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
        );
        // Each view is taken from its slot and its binding-marker tag is cleared, and then the
        // root tag is set.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textValue1 = (TextView) bindings[1];
        this.textValue1.setTag(null);
        this.textValue2 = (TextView) bindings[2];
        this.textValue2.setTag(null);
        this.textValue3 = (TextView) bindings[3];
        this.textValue3.setTag(null);
        this.textValue4 = (TextView) bindings[4];
        this.textValue4.setTag(null);
        this.textValue5 = (TextView) bindings[5];
        this.textValue5.setTag(null);
        this.textValue6 = (TextView) bindings[6];
        this.textValue6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // flag mapping
    //flag 0 (0x1L): viewModel
}
