/*
 * Binds a mining profit row to a MiningProfitItem and a MiningProfitViewModel. setItem and
 * setViewModel each set a dirty bit and request a rebind. executeBindings then copies and clears
 * the bits and writes only the texts whose source changed: item values, view-model texts with the
 * action command, or the fixed localized labels on a full refresh. Nothing is observed, so later
 * changes inside the item or view model show only after that variable is set again or
 * invalidateAll runs.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.http.api.mining.MiningProfitItem;
import app.resource.LangManager;
import app.mining.MiningProfitViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MiningProfitItemBinding extends MiningProfitBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, every view in the 18-slot bindings array is found
        // by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    @NonNull
    private final android.widget.TextView textDateLabel;
    @NonNull
    private final android.widget.TextView textEleFeeLabel;
    @NonNull
    private final android.widget.TextView textFeeLabel;
    @NonNull
    private final android.widget.TextView textFeeValue;
    @NonNull
    private final android.widget.TextView textFixFeeValue;
    @NonNull
    private final android.widget.TextView textHashRate;
    @NonNull
    private final android.widget.TextView textHashRateLabel;
    @NonNull
    private final android.widget.TextView textProductName;
    @NonNull
    private final android.widget.TextView textProfitAmount;
    @NonNull
    private final android.widget.TextView textProfitLabel;
    @NonNull
    private final android.widget.TextView textProfitValue;
    @NonNull
    private final android.widget.TextView textSubtitle;
    @NonNull
    private final android.widget.TextView textSuddenFeeValue;
    @NonNull
    private final android.widget.TextView textSuddenLabel;
    @NonNull
    private final android.widget.TextView textTitle;
    @NonNull
    private final android.widget.TextView textYesProfitLabel;
    // pending-rebind bits, one per variable
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 18 slots from root: slot 0 is the root LinearLayout and slot 17 is the
     * action text held by the superclass.
     */
    public MiningProfitItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MiningProfitItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since no observable is registered, along with the action text
        // from slot 17.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.textDateLabel = (android.widget.TextView) bindings[7];
        this.textDateLabel.setTag(null);
        this.textEleFeeLabel = (android.widget.TextView) bindings[16];
        this.textEleFeeLabel.setTag(null);
        this.textFeeLabel = (android.widget.TextView) bindings[10];
        this.textFeeLabel.setTag(null);
        this.textFeeValue = (android.widget.TextView) bindings[11];
        this.textFeeValue.setTag(null);
        this.textFixFeeValue = (android.widget.TextView) bindings[13];
        this.textFixFeeValue.setTag(null);
        this.textHashRate = (android.widget.TextView) bindings[5];
        this.textHashRate.setTag(null);
        this.textHashRateLabel = (android.widget.TextView) bindings[4];
        this.textHashRateLabel.setTag(null);
        this.textProductName = (android.widget.TextView) bindings[3];
        this.textProductName.setTag(null);
        this.textProfitAmount = (android.widget.TextView) bindings[9];
        this.textProfitAmount.setTag(null);
        this.textProfitLabel = (android.widget.TextView) bindings[8];
        this.textProfitLabel.setTag(null);
        this.textProfitValue = (android.widget.TextView) bindings[2];
        this.textProfitValue.setTag(null);
        this.textSubtitle = (android.widget.TextView) bindings[6];
        this.textSubtitle.setTag(null);
        this.textSuddenFeeValue = (android.widget.TextView) bindings[15];
        this.textSuddenFeeValue.setTag(null);
        this.textSuddenLabel = (android.widget.TextView) bindings[12];
        this.textSuddenLabel.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[1];
        this.textTitle.setTag(null);
        this.textYesProfitLabel = (android.widget.TextView) bindings[14];
        this.textYesProfitLabel.setTag(null);
        this.textAction.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            // Bits: 0x1 item, 0x2 view model, 0x4 full refresh. 0x4 lies in both 0x5 and 0x6, so a
            // full refresh rewrites every view, labels included.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the item and id 3 the view model; any other id returns false without touching
        // state.
        if (6 == variableId) {
            setItem((MiningProfitItem) variable);
        }
        else if (3 == variableId) {
            setViewModel((MiningProfitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which only the 0x6 groups test, so the item texts are not rewritten on a
     * view-model-only pass.
     */
    public void setViewModel(MiningProfitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets bit 0x1. Mask 0x5 then rewrites the seven item texts, while the view-model texts and
     * labels are left alone.
     */
    public void setItem(MiningProfitItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Reads each source only when its own bit or the full-refresh bit is set. Example: after
     * setItem alone the copy is 0x1, so 0x5 matches and the seven item texts are written, while
     * 0x4 and 0x6 fail and the labels and action text stay as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eleFeeValue = null;
        java.lang.String viewModelColorText = null;
        java.lang.String itemSuddenFeeValue = null;
        int itemHashRate = 0;
        java.lang.String viewModelBgRes = null;
        java.lang.String yesProfitValue = null;
        java.lang.String itemProductName = null;
        BindingCommand viewModelBgColor = null;
        java.lang.String miningDateValue = null;
        java.lang.String fixFeeValue = null;
        java.lang.String viewModelColorValue = null;
        com.callalio.app.http.api.mining.MiningProfitItem item = this.mItem;
        MiningProfitViewModel viewModel = this.mViewModel;

        long dirtyFlagsAndFldItem = dirtyFlags & 0x5L;
        if (dirtyFlagsAndFldItem != 0) {


                // With a null item every item string stays null and the hash rate stays 0. Those
                // texts are cleared, while textHashRate shows "0" through String.valueOf.
                if (item != null) {
                    // read item.miningDateValue
                    miningDateValue = item.getMiningDateValue();
                    // read item.eleFeeValue()
                    eleFeeValue = item.eleFeeValue();
                    // read item.yesProfitValue()
                    yesProfitValue = item.yesProfitValue();
                    // read item.hashRate
                    itemHashRate = item.getHashRate();
                    // read item.suddenFeeValue()
                    itemSuddenFeeValue = item.suddenFeeValue();
                    // read item.productName
                    itemProductName = item.getProductName();
                    // read item.fixFeeValue()
                    fixFeeValue = item.fixFeeValue();
            }
        }
        long dirtyFlagsAndFldViewModel = dirtyFlags & 0x6L;
        if (dirtyFlagsAndFldViewModel != 0) {


                // A null view model leaves the three strings and the command null.
                // textProfitValue, textSubtitle and textAction are cleared, and a null command
                // goes to the click adapter.
                if (viewModel != null) {
                    // read viewModel.productLabel
                    viewModelColorValue = viewModel.getProductLabel();
                    // read viewModel.stateHolder
                    viewModelBgColor = viewModel.getRetryCommand();
                    // read viewModel.dateLabel
                    viewModelColorText = viewModel.getDateLabel();
                    // read viewModel.actionText
                    viewModelBgRes = viewModel.getActionText();
            }
        }
        // The labels come from LangManager.getString2 with fixed resource ids and are written only
        // on a full refresh, so they change only after invalidateAll. Six of the labels share one
        // id and so show the same text.
        if((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, LangManager.getString2(com.callalio.app.R.string.Web_0727_D52));
            TextViewBindingAdapter.setText(this.textFeeLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.textSuddenLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.textYesProfitLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.textEleFeeLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.textHashRateLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
            TextViewBindingAdapter.setText(this.textProfitLabel, LangManager.getString2(com.callalio.app.R.string.Web_0727_D8));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Targets follow the reads above: textFeeValue shows eleFeeValue(),
                // textProfitAmount shows yesProfitValue() and textDateLabel shows the mining date
                // value.
                TextViewBindingAdapter.setText(this.textFeeValue, eleFeeValue);
                TextViewBindingAdapter.setText(this.textFixFeeValue, fixFeeValue);
                TextViewBindingAdapter.setText(this.textSuddenFeeValue, itemSuddenFeeValue);
                TextViewBindingAdapter.setText(this.textProductName, itemProductName);
                TextViewBindingAdapter.setText(this.textHashRate, String.valueOf(itemHashRate));
                TextViewBindingAdapter.setText(this.textDateLabel, miningDateValue);
                TextViewBindingAdapter.setText(this.textProfitAmount, yesProfitValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // textProfitValue takes getProductLabel(), textSubtitle getDateLabel() and
                // textAction getActionText(). The same action text also receives getRetryCommand()
                // as its click command.
                TextViewBindingAdapter.setText(this.textProfitValue, viewModelColorValue);
                TextViewBindingAdapter.setText(this.textSubtitle, viewModelColorText);
                TextViewBindingAdapter.setText(this.textAction, viewModelBgRes);
                ViewAdapter.onClickCommand(this.textAction, viewModelBgColor, false);
        }
    }
}
