/*
 * Binds an order-depth header layout to an OptionDepthViewModel. Its title strings are plain
 * values, not observables, so the only triggers are setViewModel (bit 1) and invalidateAll (bit
 * 2); executeBindings then reads every title once and writes them into five text views.
 * onFieldChange always returns false because no observable is registered.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.OptionDepthViewModel;

@SuppressWarnings("unchecked")
public class ContractInfoBinding2 extends FollowContractsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdMap;

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; the constructor's invalidateAll
     * replaces the initial all-bits value with 2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvLatest;
    @NonNull
    private final TextView tvSell;
    @NonNull
    private final TextView tvBuy;

    public ContractInfoBinding2(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills 9 slots; slots 6 to 8 come from the id map in the static block.
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewIdMap)
        );
    }

    private ContractInfoBinding2(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings
    ) {
        // Zero local observable slots, matching onFieldChange returning false for every slot.
        super(
            bindingComponent,
            view,
            0,
            (RelativeLayout) bindings[6],
            (RecyclerView) bindings[7],
            (RecyclerView) bindings[8],
            (TextView) bindings[1],
            (TextView) bindings[5]
        );
        llRoot = (LinearLayout) bindings[0];
        llRoot.setTag(null);
        tvLatest = (TextView) bindings[2];
        tvLatest.setTag(null);
        tvSell = (TextView) bindings[3];
        tvSell.setTag(null);
        tvBuy = (TextView) bindings[4];
        tvBuy.setTag(null);
        textFirst.setTag(null);
        textSecond.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Any other variable id returns false; a value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((OptionDepthViewModel) value);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(OptionDepthViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock lets a change made during binding schedule a new
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        OptionDepthViewModel viewModel = this.viewModel;

        String bidsTitleLabel = null;
        String asksTitleLabel = null;
        String priceTitleLabel = null;
        String amountTitleLabel = null;
        // Mask 3 matches either bit; with a null view model every title stays null, so the texts
        // are cleared.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                // read VM.bidsTitle
                bidsTitleLabel = viewModel.bidsTitle;
                // read VM.asksTitle
                asksTitleLabel = viewModel.asksTitle;
                // read VM.priceTitle
                priceTitleLabel = viewModel.priceTitle;
                // read VM.getAmountTitle()
                amountTitleLabel = viewModel.getAmountTitle();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {

            // getAmountTitle() is called once per pass and its result is written to both tvLatest
            // and tvBuy.
            TextViewBindingAdapter.setText(this.tvLatest, amountTitleLabel);
            TextViewBindingAdapter.setText(this.tvSell, priceTitleLabel);
            TextViewBindingAdapter.setText(this.tvBuy, amountTitleLabel);
            TextViewBindingAdapter.setText(this.textFirst, bidsTitleLabel);
            TextViewBindingAdapter.setText(this.textSecond, asksTitleLabel);
        }
    }

    static {
        sIncludes = null;
        sViewIdMap = new SparseIntArray();
        // rl_top, rv_buy and rv_sell are found by id into slots 6, 7 and 8; there are no included
        // layouts.
        sViewIdMap.put(R.id.rl_top, 6);
        sViewIdMap.put(R.id.rv_buy, 7);
        sViewIdMap.put(R.id.rv_sell, 8);
    }
}
