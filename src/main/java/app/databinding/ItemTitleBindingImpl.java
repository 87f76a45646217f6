/*
 * Binds a title row to a FundKlineViewModel: five text views show its priceLabel, volumeLabel,
 * changeLabel, highLabel and lowLabel, an image view gets refreshCommand as its click command, and
 * listView gets a linear layout manager. setViewModel and invalidateAll set a dirty bit and
 * request a rebind, and executeBindings later takes and clears the bits and updates only the views
 * they cover. No observables are watched, so edits inside a view model that is already set appear
 * only after another setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.tortevo.FundKlineViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemTitleBindingImpl extends RecordListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * rl_title has an id but no binding expression, so mapBindings places it at index 8, after the
     * bound views at 0 to 7, and it reaches the superclass as the RelativeLayout argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final ImageView mboundView1;

    public ItemTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold indices 0 to 8, and the private constructor casts each slot to its view
        // type, so a layout whose view types differ fails there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[7]
            );
        // Tags are cleared once each view is captured, so the markers mapBindings used to find
        // them do not stay on the views.
        this.listView.setTag(null);
        mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it is enough, because both tests in
                // executeBindings use a mask that contains 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and a value of another type fails the cast; any other
        // id returns false so the caller knows the variable was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((FundKlineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FundKlineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting only bit 0 refreshes the texts and the click command but leaves the layout
            // manager as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setViewModel during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHigh = null;
        java.lang.String viewModelLow = null;
        java.lang.String viewModelAmountName = null;
        FundKlineViewModel viewModel = mViewModel;
        java.lang.String viewModelVolume = null;
        BindingCommand ViewModelBackClick = null;
        java.lang.String viewModelVolumeName = null;

        // Example: after setViewModel alone the flags are 0x1, which passes this 0x3 test but
        // fails the 0x2 test below; after construction they are 0x2, which passes both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model every value stays null, so all five texts are cleared and the
                // image's click command is removed.
                if (viewModel != null) {
                    // read ViewModel.backClick
                    ViewModelBackClick = viewModel.refreshCommand;
                    // read ViewModel.high
                    viewModelHigh = viewModel.highLabel;
                    // read ViewModel.amountName
                    viewModelAmountName = viewModel.priceLabel;
                    // read ViewModel.volume
                    viewModelVolume = viewModel.volumeLabel;
                    // read ViewModel.volumeName
                    viewModelVolumeName = viewModel.changeLabel;
                    // read ViewModel.low
                    viewModelLow = viewModel.lowLabel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView1, ViewModelBackClick, false);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelAmountName);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelVolume);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelVolumeName);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelHigh);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelLow);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all, list layout manager
    flag mapping end*/
}
