/*
 * Binds three labels to a DrvPositionTpslViewModel. Each label gets a text and a click command,
 * and the one whose code matches the observed profitPriceType gets a highlight: 3 for firstText, 1
 * for secondText, 2 for thirdText. Flags in dirtyFlags mark why a pass is needed: 1 when the
 * ObservableInt changes, 2 from setViewModel, and 4 from invalidateAll. executeBindings clears
 * them under the lock and registers profitPriceType again as local field 0. It then recomputes all
 * three highlights for any flag, and rewrites texts and commands only for flag 2 or 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import androidx.appcompat.content.res.AppCompatResources;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public class ContractTabBinding extends PopTypePBinding {
    /**
     * With both null, no included layouts or id lookups are used, so all four views come from
     * tagged slots.
     */
    private static final ViewDataBinding.IncludedLayouts STATIC_BINDINGS = null;
    private static final SparseIntArray STATIC_VIEW_IDS = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView firstText;
    @NonNull
    private final TextView secondText;
    @NonNull
    private final TextView thirdText;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1;

    public ContractTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at index 0, then firstText, secondText and thirdText at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, STATIC_BINDINGS, STATIC_VIEW_IDS));
    }

    /**
     * Returns true only for field id 0, after setting flag 1, and that true lets ViewDataBinding
     * schedule a rebind. Other ids leave the flags untouched.
     */
    private boolean onObservableChanged(ObservableInt observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Index 0 is the profitPriceType ObservableInt registered in executeBindings, and the cast
        // assumes nothing else is registered there.
        switch (localFieldId) {
            case 0:
                return onObservableChanged((ObservableInt) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. A value of another type throws ClassCastException at the
        // cast, while null is stored and on the next pass clears every label's text, command and
        // highlight.
        if (BR.viewModel == variableId) {
            setViewModel((DrvPositionTpslViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(DrvPositionTpslViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Flag 2 makes the next pass read the texts and commands again, not only the
            // highlight.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A locked read-and-clear keeps any flag set during this pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String firstLabel = null;
        BindingCommand firstCommand = null;
        String secondLabel = null;
        ObservableInt adapterProfitPriceType = null;
        BindingCommand secondCommand = null;
        boolean isSecondSelected = false;
        BindingCommand thirdCommand = null;
        boolean isFirstSelected = false;
        String thirdLabel = null;
        DrvPositionTpslViewModel adapterViewModel = this.viewModel;
        Drawable firstBackground = null;
        int adapterProfitPriceTypeValue = 0;
        boolean isThirdSelected = false;
        Drawable firstTextDrawableStart = null;
        Drawable secondBackground = null;
        Drawable secondTextDrawableStart = null;
        Drawable thirdBackground = null;
        Drawable thirdTextDrawableStart = null;
        long dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvPositionTpslViewModel = dirtyFlags & 7L;
        if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvPositionTpslViewModel != 0) {


            // Texts and commands are read only under mask 6. An observable-only pass leaves these
            // locals null and also skips applying them.
            if ((dirtyFlags & 6L) != 0 && adapterViewModel != null) {
                // read adapterViewModel.marketTitle
                firstLabel = adapterViewModel.marketTitle;
                // read adapterViewModel.selectProfitLastPrice
                firstCommand = adapterViewModel.selectProfitLastPrice;

                // read adapterViewModel.stopTitle
                secondLabel = adapterViewModel.stopTitle;
                // read adapterViewModel.selectProfitMarkPrice
                secondCommand = adapterViewModel.selectProfitMarkPrice;

                // read adapterViewModel['selectProfitIndexPrice']
                thirdCommand = adapterViewModel.selectProfitIndexPrice;
                // read adapterViewModel.limitTitle
                thirdLabel = adapterViewModel.limitTitle;
            }
            // read adapterViewModel == null ? null : adapterViewModel.profitPriceType
            adapterProfitPriceType = adapterViewModel != null ? adapterViewModel.profitPriceType : null;
            // Called on every pass so local field 0 follows the profitPriceType of whichever view
            // model is current.
            updateRegistration(0, adapterProfitPriceType);

            // read adapterViewModel.profitPriceType.get()
            adapterProfitPriceTypeValue = adapterProfitPriceType != null ? adapterProfitPriceType.get() : 0;


            // read adapterViewModel.profitPriceType.get() == 3
            isFirstSelected = (adapterProfitPriceTypeValue == 3);
            // read adapterViewModel.profitPriceType.get() == 1
            isSecondSelected = (adapterProfitPriceTypeValue == 1);
            // read adapterViewModel.profitPriceType.get() == 2
            isThirdSelected = (adapterProfitPriceTypeValue == 2);
            if (dirtyFlagsForViewMcom_callalio_bz_futures_contract_viewmodel_DrvPositionTpslViewModel != 0) {
                if (isFirstSelected) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (isSecondSelected) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 7L) != 0) {
                if (isThirdSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 0x80L;
                }
            }


            // A selected label gets the bg_color_fill_0_r8 background and the ic_item_selected
            // start icon, and the others get null, which removes older highlights. The three codes
            // differ, so at most one label is highlighted. For example, profitPriceType 1
            // highlights only secondText and 3 only firstText. A value of 0, a null view model or
            // a null observable highlights none.
            firstBackground = isFirstSelected ? AppCompatResources.getDrawable(firstText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            firstTextDrawableStart = isFirstSelected ? AppCompatResources.getDrawable(firstText.getContext(), R.drawable.ic_item_selected) : null;
            secondBackground = isSecondSelected ? AppCompatResources.getDrawable(secondText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            secondTextDrawableStart = isSecondSelected ? AppCompatResources.getDrawable(secondText.getContext(), R.drawable.ic_item_selected) : null;
            thirdBackground = isThirdSelected ? AppCompatResources.getDrawable(thirdText.getContext(), R.drawable.bg_color_fill_0_r8) : null;
            thirdTextDrawableStart = isThirdSelected ? AppCompatResources.getDrawable(thirdText.getContext(), R.drawable.ic_item_selected) : null;
        }


        // Runs for any flag, so a profitPriceType change alone redraws all three highlights.
        if ((dirtyFlags & 7L) != 0) {
            ViewBindingAdapter.setBackground(this.firstText, firstBackground);
            TextViewBindingAdapter.setDrawableStart(this.firstText, firstTextDrawableStart);
            ViewBindingAdapter.setBackground(this.secondText, secondBackground);
            TextViewBindingAdapter.setDrawableStart(this.secondText, secondTextDrawableStart);
            ViewBindingAdapter.setBackground(this.thirdText, thirdBackground);
            TextViewBindingAdapter.setDrawableStart(this.thirdText, thirdTextDrawableStart);
        }
        // Flag 1 alone fails this mask, so texts and commands keep their last values.
        if ((dirtyFlags & 6L) != 0) {
            // Texts and commands are paired as they were read above: firstText gets marketTitle
            // with selectProfitLastPrice, secondText gets stopTitle with selectProfitMarkPrice,
            // and thirdText gets limitTitle with selectProfitIndexPrice. Keep each text with its
            // own command when editing.
            TextViewBindingAdapter.setText(this.firstText, firstLabel);
            ViewAdapter.onClickCommand(this.firstText, firstCommand, false);
            TextViewBindingAdapter.setText(this.secondText, secondLabel);
            ViewAdapter.onClickCommand(this.secondText, secondCommand, false);
            TextViewBindingAdapter.setText(this.thirdText, thirdLabel);
            ViewAdapter.onClickCommand(this.thirdText, thirdCommand, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 falls inside both the 7 and 6 masks, so the next pass rebinds everything.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    private ContractTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single ObservableInt this binding registers.
        super(bindingComponent, root, 1);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = ((TextView) bindings[1]);
        this.firstText.setTag(null);
        this.secondText = ((TextView) bindings[2]);
        this.secondText.setTag(null);
        this.thirdText = ((TextView) bindings[3]);
        this.thirdText.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs with flag 4 even if no view model is ever set; in that case
        // the labels start with null text and no highlight.
        invalidateAll();
    }

}
