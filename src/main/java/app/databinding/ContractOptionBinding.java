/*
 * Binds a ContractStateViewModel to an overlay layout that shows one of two RelativeLayouts,
 * chosen by the observable normalVisible flag. Setters and change callbacks only raise bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, moves the listener onto the current normalVisible observable, and applies both
 * visibilities in one pass. The constructor assigns every view before invalidateAll, because the
 * first pass touches both layouts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_futures.contract.viewmodel.ContractStateViewModel;

public class ContractOptionBinding extends OverlayFrameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the option container is looked up by id, at slot 3; the other mapped views are
        // found through their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.fragment_option_container, 3);
    }

    // views

    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final RelativeLayout outerLayout;

    // 0x1: viewModel.normalVisible, 0x2: viewModel, 0x4: invalidateAll
    private long mDirtyFlags = -1;

    public ContractOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContractOptionBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
        // The 1 is the number of observed field slots, matching the single updateRegistration(0,
        // ...) call in executeBindings.
        super(bindingComponent, v, 1
            , (RelativeLayout) bindings[1]
            , (FrameLayout) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.outerLayout = (RelativeLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(v);
        // Marks the binding dirty so the first pass pushes the view model state, or the null
        // defaults, into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsOpen((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsOpen(ObservableBoolean IsOpen, int fieldId) {
        // A fieldId of 0 means the whole observable changed; any other id is reported as unhandled
        // and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContractStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ContractStateViewModel ViewModel) {
        // Kept in the inherited positionViewModel field, which executeBindings reads back.
        this.positionViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means changes that arrive during this pass
            // set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContractStateViewModel viewModel = positionViewModel;
        int viewModelNormalVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelNormalVisibleGet = false;
        ObservableBoolean viewModelNormalVisible = null;
        boolean notViewModelNormalVisibleGet = false;
        int notViewModelNormalVisibleGetViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.normalVisible
                    viewModelNormalVisible = viewModel.normalVisible;
                }
                // Points slot 0 at the current normalVisible observable; a null view model or
                // field drops the registration, and the flag then reads as false.
                updateRegistration(0, viewModelNormalVisible);

                if (viewModelNormalVisible != null) {
                    // read viewModel.normalVisible.get()
                    viewModelNormalVisibleGet = viewModelNormalVisible.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelNormalVisibleGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read !viewModel.normalVisible.get()
                notViewModelNormalVisibleGet = !viewModelNormalVisibleGet;
                // read viewModel.normalVisible.get() ? View.VISIBLE : View.GONE
                viewModelNormalVisibleViewVISIBLEViewGONE = ((viewModelNormalVisibleGet) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0x7L) != 0) {
                if(notViewModelNormalVisibleGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read !viewModel.normalVisible.get() ? View.VISIBLE : View.GONE
                notViewModelNormalVisibleGetViewVISIBLEViewGONE = ((notViewModelNormalVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: normalVisible true gives rootLayout VISIBLE and contentLayout GONE; with no
            // view model the flag is false, so rootLayout is GONE and contentLayout VISIBLE.
            this.rootLayout.setVisibility(viewModelNormalVisibleViewVISIBLEViewGONE);
            this.contentLayout.setVisibility(notViewModelNormalVisibleGetViewVISIBLEViewGONE);
        }
    }
 }
