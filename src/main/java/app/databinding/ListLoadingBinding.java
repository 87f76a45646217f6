/*
 * Binds an OpenProfitListViewModel to a list screen with a refresh layout, a recycler view, two
 * text views and an overlay. The view model's emptyFlag, an ObservableBoolean, is registered as
 * local field 0. When it flips, onFieldChange sets bit 1, and the next executeBindings pass
 * updates only the overlay's visibility. Setting the model (bit 2) or calling invalidateAll (bit
 * 4) also rebinds the texts and the refresh and load-more commands, and bit 4 alone sets up the
 * recycler view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.tortevo.OpenProfitListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ListLoadingBinding extends ListRefreshBinding3 {

    private static final  ViewDataBinding.IncludedLayouts includedLayouts=null;

    /**
     * Null means no view is looked up by id here; mapBindings still fills six slots for this
     * layout.
     */
    private static final  SparseIntArray sViewsWithIds=null;

    /**
     * Bit 1 marks an emptyFlag change, bit 2 a new view model and bit 4 a full rebind; bits 8 and
     * 16 are set only on the local copy during a pass.
     */
    private  long mDirtyFlags;
    @NonNull
    private final LinearLayout layoutContainer;
    
    @NonNull
    private final RelativeLayout layoutOverlay;
    

    public ListLoadingBinding(DataBindingComponent bindingComponent,  @NonNull View localView) {
        this(bindingComponent, localView, mapBindings(bindingComponent, localView, 6, includedLayouts, sViewsWithIds));

    }

    private ListLoadingBinding(DataBindingComponent bindingComponent,  View localView,  Object[] arr) {
        // By their casts, index 5 is the recycler view, 4 the refresh layout, and 2 and 3 the two
        // text views given to the superclass; 0 and 1 stay here as the container and the overlay.
        super(bindingComponent, localView, 1, (RecyclerView) arr[5], (TwinklingRefreshLayout) arr[4], (TextView) arr[2], (TextView) arr[3]);
        mDirtyFlags = -1L;
        layoutContainer=(LinearLayout) arr[0];
        layoutContainer.setTag(null);
        layoutOverlay=(RelativeLayout) arr[1];
        layoutOverlay.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        setRootTag(localView);
        invalidateAll();
    }


    /**
     * Only property id 0 marks the flag dirty; other ids return false and change nothing.
     */
    private boolean onChangeLoading(ObservableBoolean obs,int fieldId) {
        switch(fieldId) {

            case 0: {

            synchronized(this) {
                mDirtyFlags |=1L;

            }

            return true;

        }

        }

        return false;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean bool;
        switch(localFieldId) {

            case 0: {

            bool = onChangeLoading((ObservableBoolean)object, fieldId);
            break;

        }

            default : {

            bool = false;
            break;

        }

        }

        return bool;

    }
    /**
     * Accepts only variable id 15 and casts the value to OpenProfitListViewModel, so a value of
     * another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int localInt, Object obj) {
        boolean bool=true;
        switch(localInt) {

            case 15: {

            setVm((OpenProfitListViewModel) obj);
                break;
        }

            default : {

            bool = false;
            break;
        }
        }

        return bool;

    }

    /**
     * Bit 2 is set under the lock before the rebind is requested, so the scheduled pass sees the
     * new model.
     */
    public void setVm(OpenProfitListViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized(this) {
            mDirtyFlags |=2L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }
    @Override
    protected void executeBindings() {

        boolean viewModelLoading;
        int overlayVisibility;
        String viewModelCancelText;

        BindingCommand viewModelLoadMoreCommand;

        BindingCommand viewModelRefreshCommand;
        String viewModelTitleText;
        long localLong;
        ObservableBoolean viewModelLoadingLoading;
        synchronized(this) {
            localLong = mDirtyFlags;
            mDirtyFlags = 0L;

        }

        OpenProfitListViewModel viewModel=this.viewModel;
        // Initialised up front because the null-model branches below reset the title, refresh and
        // load-more values but not this one, and it must be definitely assigned before the setText
        // call at the end.
        viewModelCancelText=null;

        if (( localLong & 7L) != 0L) {
            if (( localLong & 6L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.cancelText
                    viewModelCancelText=viewModel.cancelText;
                    // read viewModel.titleText
                    viewModelTitleText=viewModel.titleText;
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand=viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand=viewModel.loadMoreCommand;

                }
                else {
                    viewModelTitleText =null;
                    viewModelRefreshCommand =null;
                    viewModelLoadMoreCommand =null;

                }

            }
            else {
                viewModelTitleText =null;
                viewModelRefreshCommand =null;
                viewModelLoadMoreCommand =null;

            }

            if (viewModel != null) {
                // read viewModel.emptyFlag
                viewModelLoadingLoading=viewModel.emptyFlag;

            }
            else {
                viewModelLoadingLoading =null;

            }

            // Re-registered on every covered pass, so a new model's emptyFlag replaces the old one
            // as the observed field.
            updateRegistration(0, viewModelLoadingLoading);

            if (viewModelLoadingLoading != null) {
                // read viewModel.emptyFlag.get()
                viewModelLoading=viewModelLoadingLoading.get();

            }
            else {
                viewModelLoading = false;

            }

        }
        else {
            viewModelTitleText =null;
            viewModelRefreshCommand =null;
            viewModelLoadMoreCommand =null;
            viewModelLoading = false;

        }

        if ((localLong & 7L) != 0L) {
            if (viewModelLoading) {
                localLong |= 16L;

            }
            else {
                localLong |= 8L;

            }
            // A true emptyFlag hides the overlay, and a missing flag counts as false and shows it.
            if (viewModelLoading) {
                overlayVisibility = View.GONE;

            }
            else {
                overlayVisibility = View.VISIBLE;

            }

        }
        else {
            overlayVisibility = 0;

        }

        // Example: emptyFlag turns true, onChangeLoading sets bit 1, and the next pass sees 1 & 7
        // nonzero, reads true and hides the overlay; 1 & 6 is 0, so the texts and commands keep
        // their old values.
        if ((localLong & 7L) != 0L) {

            this.layoutOverlay.setVisibility(overlayVisibility);

        }

        if ( (localLong & 6L) != 0L) {

            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
            TextViewBindingAdapter.setText(this.firstText, viewModelCancelText);
            TextViewBindingAdapter.setText(this.secondText, viewModelTitleText);

        }
        // The linear layout manager and horizontal divider lines depend on nothing in the model,
        // so they are applied only on a full invalidation.
        if ((localLong & 4L) != 0L) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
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
            // Plain assignment drops other pending bits; bit 4 alone passes every mask in
            // executeBindings.
            mDirtyFlags = 4L;

        }

        requestRebind();

    }

}
