/*
 * Binds a refreshable trade list layout, with four header texts, a horizontal scroll area and a
 * second list, to a GainListViewModel. The loggedIn observable is watched in slot 0 and decides
 * which of the scroll area and the second list is visible. The titles and the refresh and
 * load-more commands are read through getters only when the model is set or on the first bind. Bit
 * 0 marks a loggedIn change, bit 1 a new model and bit 2 the initial bind from invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;

public class TradeListBinding2 extends RefreshListBinding31 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the main list is found by id, at index 8 after the tagged views at 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rcv_content, 8);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.HorizontalScrollView scrollView;

    // bit 0: loggedIn, bit 1: viewModel, bit 2: initial bind
    private long mDirtyFlags = -1L;

    public TradeListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TradeListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the registration slot for the loggedIn observable.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (android.widget.HorizontalScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.secondListView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvFirst.setTag(null);
        this.tvSecond.setTag(null);
        this.tvThird.setTag(null);
        this.tvFourth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone triggers a full pass, since the masks 0x7 and 0x6 both include it.
                mDirtyFlags = 0x4L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((app.activity.GainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable app.activity.GainListViewModel ViewModel) {
        // Any value, including null, sets bit 1; a null model clears the titles and commands and
        // shows the second list.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        // Field id 0 is what ObservableBoolean reports when its value is set; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisibleBooleanFalse = false;
        BindingCommand viewModelTitle6GetCommandBindingCommand = null;
        boolean viewModelVisible = false;
        BindingCommand viewModelTitle1GetCommandBindingCommand = null;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitle3 = null;
        java.lang.String viewModelTitle1 = null;
        java.lang.String viewModelTitle2 = null;
        app.activity.GainListViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelLoggedIn = null;
        int viewModelVisibleViewVISIBLEViewGONE2 = 0;
        java.lang.String viewModelTitle6 = null;

        // 0x7 covers every bit, so any pending change re-reads loggedIn and recomputes both
        // visibilities; the title and command getters run only under 0x6, that is, on a model
        // change or the initial bind.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.title3
                    viewModelTitle3 = viewModel.getTitle3();
                    // read viewModel.title1
                    viewModelTitle1 = viewModel.getTitle1();
                    // read viewModel.title2
                    viewModelTitle2 = viewModel.getTitle2();
                    // read viewModel.title6
                    viewModelTitle6 = viewModel.getTitle6();
                    // read viewModel.refreshCommand
                    viewModelTitle6GetCommandBindingCommand = viewModel.getRefreshBinding();
                    // read viewModel.loadMoreCommand
                    viewModelTitle1GetCommandBindingCommand = viewModel.getLoadMoreBinding();
                }
                if (viewModel != null) {
                    // read viewModel.loggedIn
                    viewModelLoggedIn = viewModel.getLoggedIn();
                }
                // Moves the listener to the current model's loggedIn; passing null removes the
                // previous listener.
                updateRegistration(0, viewModelLoggedIn);

                // With a null model or a null loggedIn, viewModelVisible stays false, so the
                // scroll area is GONE and the second list is VISIBLE.
                if (viewModelLoggedIn != null) {
                    // read viewModel.loggedIn.get()
                    viewModelVisible = viewModelLoggedIn.get();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read !viewModel.loggedIn.get()
                viewModelVisibleBooleanFalse = !viewModelVisible;
                // Example: loggedIn true gives scrollView VISIBLE and secondListView GONE, and
                // false gives the reverse, so exactly one of them shows.
                viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModelVisibleBooleanFalse) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                viewModelVisibleViewVISIBLEViewGONE2 = ((viewModelVisibleBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.scrollView.setVisibility(viewModelVisibleViewVISIBLEViewGONE);
            this.secondListView.setVisibility(viewModelVisibleViewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both commands are handed to the refresh layout in one call; they are null when the
            // model is null.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelTitle6GetCommandBindingCommand, viewModelTitle1GetCommandBindingCommand);
            // Header mapping: tvFirst shows title3, tvSecond title2, tvThird title6 and tvFourth
            // title1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, viewModelTitle3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, viewModelTitle2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, viewModelTitle6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFourth, viewModelTitle1);
        }
    }
}
