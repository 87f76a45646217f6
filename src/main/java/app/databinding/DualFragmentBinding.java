/*
 * Binds a view model onto a layout with a refresh container, a list, two text views and a
 * RelativeLayout whose visibility follows one observable boolean. Setting the view model, a change
 * to that boolean, or invalidateAll raises bits in mDirtyFlags. When the framework later runs
 * executeBindings, it takes and clears those bits under the lock and redoes only the view updates
 * those bits cover. Bit 0x1 marks a change of the observed boolean, 0x2 a new view model and 0x4 a
 * full invalidation, which also sets up the list. On each pass the boolean is registered as local
 * field 0, and that registration routes its later changes to onFieldChange.
 */
package app.databinding;

import android.view.View;

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.vm.dual.DualRecordViewModel;
import com.callalio.app.BR;

public class DualFragmentBinding extends DualBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4. Every
     * read and write of it is made inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;

    public DualFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Six slots, indexes 0 to 5, are filled from the inflated root. No id map is supplied,
        // because sViewsWithIds is null.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DualFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single local field id 0 that
        // onFieldChange handles. Slots 5, 4, 2 and 3 go to the superclass as the list, the refresh
        // layout and the two text views.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // Queues the first binding pass. The 0x4 it sets reaches every block in executeBindings,
        // including the one-time list setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x4 lies inside every mask executeBindings
                // tests, so no earlier pending bit is needed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, including the starting value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false so the caller knows
        // nothing was set. An object of another type fails at the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DualRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable DualRecordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The OR keeps bits already pending, so a boolean change queued before this call is
            // still applied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only slot registered, by updateRegistration(0, ...) in
                // executeBindings.
                return onChangeShowFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowFlag(androidx.databinding.ObservableBoolean ViewModelShowFlag, int fieldId) {
        // Only a notice with field id 0 marks bit 0x1 and returns true, which asks for a rebind.
        // Any other field id is ignored.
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
            // Taking and clearing the bits in one locked step means a bit raised during the pass
            // stays set for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelShowFlagInt8Int0 = 0;
        DualRecordViewModel ViewModel = viewModel;
        BindingCommand ViewModelRefreshCommand = null;
        BindingCommand ViewModelLoadMoreCommand = null;
        androidx.databinding.ObservableBoolean ViewModelShowFlag = null;
        java.lang.String ViewModelEmpty = null;
        boolean strViewModelShowFlag = false;
        java.lang.String ViewModelLoadText = null;

        // For example, setViewModel on a model whose isEmpty is true sets 0x2. That bit passes
        // both masks, so the labels and commands are read, and the true value then hides
        // mboundView1. The list setup under 0x4 is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                    // With a null view model, the labels and commands stay null and are passed on
                    // as null.
                    if (ViewModel != null) {
                        // read ViewModel.emptyText
                        ViewModelEmpty = ViewModel.subtitleLabel;
                        // read ViewModel.loadingText
                        ViewModelLoadText = ViewModel.titleLabel;
                        // read ViewModel.refreshCommand
                        ViewModelRefreshCommand = ViewModel.refreshCommand;
                        // read ViewModel.loadMoreCommand
                        ViewModelLoadMoreCommand = ViewModel.loadMoreCommand;
                    }
            }

                // The observable is fetched again on any bit, because a new view model may hold a
                // different ObservableBoolean.
                if (ViewModel != null) {
                    // read ViewModel.showFlag
                    ViewModelShowFlag = ViewModel.isEmpty;
                }
                // Re-registering slot 0 moves the listener to whichever observable the current
                // model holds.
                updateRegistration(0, ViewModelShowFlag);


                if (ViewModelShowFlag != null) {
                    // read ViewModel.showFlag.get()
                    strViewModelShowFlag = ViewModelShowFlag.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(strViewModelShowFlag) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.showFlag.get() ? View.GONE : View.VISIBLE
                ViewModelShowFlagInt8Int0 = (strViewModelShowFlag) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // These run only for a new view model or a full invalidation. A boolean change alone,
            // bit 0x1, leaves the texts and the refresh listener as they are.
            RefreshBinder.setRefreshListener(this.refreshLayout, ViewModelRefreshCommand, ViewModelLoadMoreCommand);
            TextViewBindingAdapter.setText(this.textView1, ViewModelLoadText);
            TextViewBindingAdapter.setText(this.textView2, ViewModelEmpty);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on full invalidation, so the linear layout manager and the horizontal
            // lines are set once per invalidateAll, not on each view model change.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A true value gives GONE. A false value gives VISIBLE, and so does a null model or a
            // null observable, since the boolean then stays false.
            this.mboundView1.setVisibility(ViewModelShowFlagInt8Int0);
        }
    }
}
