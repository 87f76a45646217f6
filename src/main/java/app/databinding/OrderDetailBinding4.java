/*
 * Binds the three plain String labels of a RecentTradesViewModel to three text views. The labels
 * are fields, not observables, so nothing is registered and onFieldChange always returns false. A
 * label changed on the model appears only after setVm or invalidateAll starts another
 * executeBindings pass. The recycler view and the rl_second view are handed to the superclass and
 * are not bound here.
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
import app.market.RecentTradesViewModel;
import com.callalio.app.R;

public class OrderDetailBinding4 extends RefreshListBinding34 {

    private static final  ViewDataBinding.IncludedLayouts includedLayouts=null;

    private static final  SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id and stored at indexes 4 and 5 of the six-slot mapped array.
        sViewsWithIds.put(R.id.rl_second, 4);
        sViewsWithIds.put(R.id.rv_last, 5);
    }

    /**
     * Here bit 1 means a new view model and bit 2 a full rebind; executeBindings treats them alike
     * through the mask 3.
     */
    private  long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final TextView titleView;
    
    @NonNull
    private final TextView subtitleView;
    
    @NonNull
    private final TextView contentView;
    

    public OrderDetailBinding4(DataBindingComponent bindingComponent,  @NonNull View localView) {
        this(bindingComponent, localView, mapBindings(bindingComponent, localView, 6, includedLayouts, sViewsWithIds));

    }

    private OrderDetailBinding4(DataBindingComponent bindingComponent,  View localView,  Object[] arr) {
        // A local field count of 0 matches the absence of observed fields.
        super(bindingComponent, localView, 0, (RelativeLayout) arr[4], (RecyclerView) arr[5]);
        mDirtyFlags = -1L;
        rootLayout=(LinearLayout) arr[0];
        rootLayout.setTag(null);
        titleView=(TextView) arr[1];
        titleView.setTag(null);
        subtitleView=(TextView) arr[2];
        subtitleView.setTag(null);
        contentView=(TextView) arr[3];
        contentView.setTag(null);
        setRootTag(localView);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int localInt, Object obj) {
        boolean bool=true;
        switch(localInt) {

            case 15: {

            setVm((RecentTradesViewModel) obj);
                break;
        }

            default : {

            bool = false;
            break;
        }
        }

        return bool;

    }

    public void setVm(RecentTradesViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized(this) {
            mDirtyFlags |=1L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }
    @Override
    protected void executeBindings() {

        long localLong;
        String viewModelAmountLabelViewModelTimeLabelViewModelPriceLabel;
        String viewModelTimeLabel;
        String viewModelPriceLabel;
        synchronized(this) {
            localLong = mDirtyFlags;
            mDirtyFlags = 0L;

        }

        RecentTradesViewModel viewModel=this.viewModel;


        // Example: setVm(null) sets bit 1, so 1 & 3 is nonzero, the null branch runs and all three
        // text views are given null.
        if (( localLong & 3L) != 0L) {
            if (viewModel != null) {
                // read viewModel.amountLabel
                viewModelAmountLabelViewModelTimeLabelViewModelPriceLabel=viewModel.amountLabel;
                // read viewModel.timeLabel
                viewModelTimeLabel=viewModel.timeLabel;
                // read viewModel.priceLabel
                viewModelPriceLabel=viewModel.priceLabel;

            }
            else {
                viewModelAmountLabelViewModelTimeLabelViewModelPriceLabel =null;
                viewModelTimeLabel =null;
                viewModelPriceLabel =null;

            }

        }
        else {
            viewModelAmountLabelViewModelTimeLabelViewModelPriceLabel =null;
            viewModelTimeLabel =null;
            viewModelPriceLabel =null;

        }

        if ((localLong & 3L) != 0L) {
            // The time label goes to the first text view, the price label to the second and the
            // amount label to the third.
            TextViewBindingAdapter.setText(this.titleView, viewModelTimeLabel);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelPriceLabel);
            TextViewBindingAdapter.setText(this.contentView, viewModelAmountLabelViewModelTimeLabelViewModelPriceLabel);

        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can call for a rebind.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;

            }
            else {
                return false;

            }

        }

    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the full-rebind bit; assignment drops a pending model bit, and both bits lead
            // to the same updates.
            mDirtyFlags = 2L;

        }

        requestRebind();

    }

}
