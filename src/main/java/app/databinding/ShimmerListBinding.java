/*
 * Binds a balance view model onto a layout in which a NestedScrollView and a refresh container
 * take turns, driven by one observable boolean. The bits work as follows: 0x1 marks a change of
 * that boolean, 0x2 a new model, and 0x4 comes from invalidateAll. When executeBindings runs, it
 * takes these bits, reads the boolean, and sets opposite visibilities so exactly one of the two
 * views shows. The refresh command reaches RefreshBinder on a new model or a full invalidation,
 * and is passed without a load-more command.
 */
package app.databinding;

import android.view.View;

import app.asset2.BalanceViewModel;
import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;

public class ShimmerListBinding extends ShimmerRefreshBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 and 4, the shimmer container and the list, which carry no binding
        // tag.
        sViewsWithIds.put(R.id.shimmer_view_container, 3);
        sViewsWithIds.put(R.id.rcv_list, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @androidx.annotation.NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;

    public ShimmerListBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShimmerListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching local id 0 in onFieldChange. Slots 4,
        // 3 and 2 go to the superclass as the list, the shimmer container and the refresh layout.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // tv_empty is the superclass field that executeBindings passes to RefreshBinder and whose
        // visibility it sets.
        this.tv_empty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes every mask in executeBindings, so the first pass sets both
                // visibilities and the refresh listener.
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A wrong type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((BalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable BalanceViewModel ViewModel) {
        this.listModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending boolean change, bit 0x1, alongside the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowFlag(androidx.databinding.ObservableBoolean ViewModelShowFlag, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true to ask for a rebind. Any other field id is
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
            // The bits are taken and cleared together under the lock, so a change that arrives
            // mid-pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelShowFlagViewGONE = 0;
        BalanceViewModel ViewModel = listModel;
        BindingCommand ViewModelRefreshCommand = null;
        boolean ViewModelShowFlagGetViewModelShowFlagViewGONEViewVISI = false;
        boolean ViewModelShowFlagGetViewModelShowFlagTrueFalse = false;
        int ViewModelShowFlagViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean ViewModelShowFlag = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.refreshCommand
                        ViewModelRefreshCommand = ViewModel.refreshCommand;
                    }
            }

                // The observable is fetched on every pass, because a new model may hold a
                // different one. The registration below moves the listener to it.
                if (ViewModel != null) {
                    // read ViewModel.listVisible
                    ViewModelShowFlag = ViewModel.listVisible;
                }
                updateRegistration(0, ViewModelShowFlag);


                if (ViewModelShowFlag != null) {
                    // read ViewModel.listVisible.get()
                    ViewModelShowFlagGetViewModelShowFlagViewGONEViewVISI = ViewModelShowFlag.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelShowFlagGetViewModelShowFlagViewGONEViewVISI) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.listVisible.get() ? View.GONE : View.VISIBLE
                ViewModelShowFlagViewVISIBLE = (ViewModelShowFlagGetViewModelShowFlagViewGONEViewVISI) ? View.GONE : View.VISIBLE;


            // read !ViewModel.listVisible.get()
            ViewModelShowFlagGetViewModelShowFlagTrueFalse = !ViewModelShowFlagGetViewModelShowFlagViewGONEViewVISI;
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelShowFlagGetViewModelShowFlagTrueFalse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !ViewModel.listVisible.get() ? View.GONE : View.VISIBLE
                ViewModelShowFlagViewGONE = (ViewModelShowFlagGetViewModelShowFlagTrueFalse) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the refresh command is wired, and the load-more slot gets null. A null model
            // passes a null command.
            RefreshBinder.setRefreshListener(this.tv_empty, ViewModelRefreshCommand, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: when listVisible is true, the scroll view gets VISIBLE and tv_empty gets
            // GONE. When it is false, or the model or observable is null, the two are swapped.
            this.mboundView1.setVisibility(ViewModelShowFlagViewGONE);
            this.tv_empty.setVisibility(ViewModelShowFlagViewVISIBLE);
        }
    }
}
