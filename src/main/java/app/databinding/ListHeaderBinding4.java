/*
 * Binds an AnnouncementViewModel to a layout with a back image, a title text, a pull-to-refresh
 * layout and a recycler view. setVm and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates only
 * the views the bits cover. The view model's title is an ObservableField registered as local field
 * 0, so a title change comes back through onFieldChange, sets bit 1 and refreshes just the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.AnnouncementViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ListHeaderBinding4 extends RecyclerRefreshBinding3 {

    private static final  ViewDataBinding.IncludedLayouts includedLayouts=null;

    private static final  SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rl_title is looked up by id and stored at index 5 of the six-slot array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.rl_title, 5);
    }

    /**
     * Bit 1 marks a title change, bit 2 a new view model and bit 4 a full rebind; the -1 set in
     * the constructor is replaced by 4 when the constructor ends with invalidateAll.
     */
    private  long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final ImageView imageView;
    
    @NonNull
    private final TextView titleView;
    

    public ListHeaderBinding4(DataBindingComponent bindingComponent,  @NonNull View localView) {
        this(bindingComponent, localView, mapBindings(bindingComponent, localView, 6, includedLayouts, sViewsWithIds));

    }

    private ListHeaderBinding4(DataBindingComponent bindingComponent,  View localView,  Object[] arr) {
        // By their casts, index 5 is the rl_title RelativeLayout, 4 the recycler view and 3 the
        // refresh layout; one local field is declared for the observed title.
        super(bindingComponent, localView, 1, (RelativeLayout) arr[5], (RecyclerView) arr[4], (TwinklingRefreshLayout) arr[3]);
        mDirtyFlags = -1L;
        rootLayout=(LinearLayout) arr[0];
        rootLayout.setTag(null);
        imageView=(ImageView) arr[1];
        imageView.setTag(null);
        titleView=(TextView) arr[2];
        titleView.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        setRootTag(localView);
        invalidateAll();
    }


    /**
     * Only property id 0 marks the title dirty; any other id returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeTitle(ObservableField<String> obs,int fieldId) {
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

            bool = onChangeTitle((ObservableField<String>)object, fieldId);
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
     * Variable id 15 is the only one accepted; for any other id this returns false and stores
     * nothing.
     */
    @Override
    public boolean setVariable(int localInt, Object obj) {
        boolean bool=true;
        switch(localInt) {

            case 15: {

            setVm((AnnouncementViewModel) obj);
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
     * A null model is accepted; the next pass then hands null commands and a null title to the
     * views.
     */
    public void setVm(AnnouncementViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized(this) {
            mDirtyFlags |=2L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }
    @Override
    protected void executeBindings() {

        long localLong;
        BindingCommand viewModelLoadMoreCommand;
        ObservableField<String> viewModelTitle;

        BindingCommand viewModelRefreshCommand;
        BindingCommand viewModelBackCommand;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass leaves fresh bits for the next pass instead of being lost.
        synchronized(this) {
            localLong = mDirtyFlags;
            mDirtyFlags = 0L;

        }

        String titleString=null;

        BindingCommand localBindingCommand=null;

        AnnouncementViewModel viewModel=this.viewModel;
        String viewModelTitleString;


        if (( localLong & 7L) != 0L) {
            // Commands are read only when the model was replaced or everything is invalidated
            // (bits 2 or 4); a title-only change (bit 1) leaves them null locally, and the apply
            // step guarded by the same mask is skipped too.
            if (( localLong & 6L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.backCommand
                    viewModelBackCommand=viewModel.backCommand;
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand=viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand=viewModel.loadMoreCommand;

                }
                else {
                    viewModelBackCommand =null;
                    viewModelRefreshCommand =null;
                    viewModelLoadMoreCommand =null;

                }

            }
            else {
                viewModelBackCommand =null;
                viewModelRefreshCommand =null;
                viewModelLoadMoreCommand =null;

            }

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle=viewModel.title;

            }
            else {
                viewModelTitle =null;

            }

            // Registering on every covered pass moves the observation to the current model's title
            // object when the model is replaced.
            updateRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.title.get()
                viewModelTitleString=viewModelTitle.get();

            }
            else {
                viewModelTitleString =null;

            }

            localBindingCommand=viewModelBackCommand;
            titleString=viewModelTitleString;

        }
        else {
            viewModelBackCommand =null;
            viewModelRefreshCommand =null;
            viewModelLoadMoreCommand =null;
            viewModelTitleString =null;

        }

        // Example: after setVm the flags are 2, so 2 & 6 applies the back click and the refresh
        // listeners and 2 & 7 sets the text, but 2 & 4 is 0 and the layout manager is left alone.
        if (( localLong & 6L) != 0L) {

            ViewAdapter.onClickCommand(this.imageView, localBindingCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);

        }

        if ((localLong & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleString);

        }
        // The linear layout manager depends on nothing in the model, so it is set only on a full
        // invalidation.
        if ((localLong & 4L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());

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
            // Assigning 4 instead of OR-ing drops any pending bits, since bit 4 alone already
            // passes every mask in executeBindings.
            mDirtyFlags = 4L;

        }

        requestRebind();

    }

}
