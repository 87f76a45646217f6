/*
 * Binds a MarginPositionViewModel to a screen with a back image, a title text, a pull-to-refresh
 * layout and a recycler view. A title bar, a tab layout and a line view are passed to the
 * superclass and get no binding in this class. The view model's positionTitle is observed as local
 * field 0; its changes set bit 1 and refresh only the title. setVm sets bit 2 and invalidateAll
 * sets bit 4, and either one rebinds the click and refresh commands; bit 4 also sets up the
 * recycler view.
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
import app.viewmodel.MarginPositionViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MainTabBinding3 extends TabRefreshBinding {

    private static final  ViewDataBinding.IncludedLayouts includedLayouts=null;

    private static final  SparseIntArray sViewsWithIds;

    static {
        // These three views are found by id and stored at indexes 5, 6 and 7 of the eight-slot
        // array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 5);
        sViewsWithIds.put(R.id.tablayout, 6);
        sViewsWithIds.put(R.id.line, 7);
    }

    /**
     * Bit 1 means positionTitle changed, bit 2 a new view model and bit 4 a full rebind; the
     * constructor's -1 is replaced by 4 in invalidateAll.
     */
    private  long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final ImageView imageView;
    

    public MainTabBinding3(DataBindingComponent bindingComponent,  @NonNull View localView) {
        this(bindingComponent, localView, mapBindings(bindingComponent, localView, 8, includedLayouts, sViewsWithIds));

    }

    private MainTabBinding3(DataBindingComponent bindingComponent,  View localView,  Object[] arr) {
        // By their casts, index 7 is a plain view, 5 the rl_title RelativeLayout, 4 the recycler
        // view, 3 the refresh layout, 6 the tab layout and 2 a text view.
        super(bindingComponent, localView, 1, (View) arr[7], (RelativeLayout) arr[5], (RecyclerView) arr[4], (TwinklingRefreshLayout) arr[3], (MyCommonTabLayout) arr[6], (TextView) arr[2]);
        mDirtyFlags = -1L;
        rootLayout=(LinearLayout) arr[0];
        rootLayout.setTag(null);
        imageView=(ImageView) arr[1];
        imageView.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        titleText.setTag(null);
        setRootTag(localView);
        invalidateAll();
    }


    /**
     * Property id 0 is the only one that marks the title dirty; others return false.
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
    @Override
    public boolean setVariable(int localInt, Object obj) {
        boolean bool=true;
        switch(localInt) {

            case 15: {

            setVm((MarginPositionViewModel) obj);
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
     * A null model is accepted; the next pass then passes null commands and a null title to the
     * views.
     */
    public void setVm(MarginPositionViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized(this) {
            mDirtyFlags |=2L;

        }

        notifyPropertyChanged(15);

        super.requestRebind();

    }
    @Override
    protected void executeBindings() {

        BindingCommand viewModelReturnCommand;
        BindingCommand viewModelRefreshCommand;
        long localLong;
        ObservableField<String> viewModelPositionTitle;
        String localString;
        synchronized(this) {
            localLong = mDirtyFlags;
            mDirtyFlags = 0L;

        }

        MarginPositionViewModel viewModel=this.viewModel;


        if (( localLong & 7L) != 0L) {
            // Commands are read only for bits 2 or 4; a title-only change leaves them null
            // locally, and the apply step guarded by the same mask is skipped, so the views keep
            // their old commands.
            if (( localLong & 6L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.returnCommand
                    viewModelReturnCommand=viewModel.returnCommand;
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand=viewModel.refreshCommand;

                }
                else {
                    viewModelReturnCommand =null;
                    viewModelRefreshCommand =null;

                }

            }
            else {
                viewModelReturnCommand =null;
                viewModelRefreshCommand =null;

            }

            if (viewModel != null) {
                // read viewModel.positionTitle
                viewModelPositionTitle=viewModel.positionTitle;

            }
            else {
                viewModelPositionTitle =null;

            }

            // Re-registering on each covered pass moves the observation to the current model's
            // positionTitle.
            updateRegistration(0, viewModelPositionTitle);

            if (viewModelPositionTitle != null) {
                // read viewModel.positionTitle.get()
                localString=viewModelPositionTitle.get();

            }
            else {
                localString =null;

            }

        }
        else {
            viewModelReturnCommand =null;
            viewModelRefreshCommand =null;
            localString =null;

        }

        if (( localLong & 6L) != 0L) {

            ViewAdapter.onClickCommand(this.imageView, viewModelReturnCommand, false);
            // Only the refresh command is given; the load-more slot is passed null.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, null);

        }

        // Example: invalidateAll leaves the flags at 4, so all three masks match and this pass
        // sets the linear layout manager and horizontal lines as well as the text and commands; a
        // later setVm gives 2, which skips this block.
        if ((localLong & 4L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }

        if ((localLong & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, localString);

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
            // Assignment drops other pending bits because 4 alone passes every mask above.
            mDirtyFlags = 4L;

        }

        requestRebind();

    }

}
