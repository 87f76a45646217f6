/*
 * Binds a back icon, a title text, an action text and a RecyclerView from ListPageBinding4 to a
 * DiscountViewModel stored in the inherited menuViewModel. The view model's myDiscountTitle and
 * receiveDiscountTitle observables are registered as local fields 0 and 1. Their changes,
 * setViewModel and invalidateAll each set one bit of mDirtyFlags and request a rebind.
 * executeBindings then clears the bits and writes only the views whose mask matches, so a change
 * to one title redraws only its own text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.callalio.app.BR;

/**
 * Binds a back button, title, action text and list to a DiscountViewModel; no view uses an id, so
 * sViewsWithIds is null.
 */
public class ContractSwitchBinding extends ListPageBinding4{

    /**
     * With both tables null, mapBindings finds all five views through binding tags, in slots 0 to
     * 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // 0x1, 0x2: observed texts, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 5-slot array from the root; the private constructor unpacks it.
     */
    public ContractSwitchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Declares two local observable fields and gives the RecyclerView in slot 4 to
     * ListPageBinding4; the other four views are kept here with their binding tags cleared.
     */
    private ContractSwitchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 falls in masks 8, 12, 13 and 14, so the next pass rewrites every view including the
     * layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit remains, whether from a title change, a new view model or an
     * invalidation.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted and cast to DiscountViewModel, so a value of another type
     * throws ClassCastException; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.viewmodel.DiscountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in masks 12, 13 and 14 but not 8, so a new view model rebinds the commands and
     * both titles and re-registers their listeners, but leaves the layout manager unchanged;
     * property id 15 is notified.
     */
    public void setViewModel(@Nullable app.viewmodel.DiscountViewModel ViewModel) {
        this.menuViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Slot 0 is myDiscountTitle and slot 1 is receiveDiscountTitle, matching the
     * updateRegistration calls in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStringObservable1((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeStringObservable2((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Both handlers react only to fieldId 0, the id an ObservableField reports for its own value
     * change, and raise one bit each (0x1 or 0x2).
     */
    private boolean onChangeStringObservable1(androidx.databinding.ObservableField<String> StringObservable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStringObservable2(androidx.databinding.ObservableField<String> StringObservable2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are swapped to zero under the lock before any view is touched, so changes during this
     * pass are kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.goldze.mvvmhabit.binding.command.BindingCommand backCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand actionCommand = null;
        androidx.databinding.ObservableField<String> onSecondButton = null;
        java.lang.String StringObservable2MOn = null;
        androidx.databinding.ObservableField<String> StringObservable1 = null;
        java.lang.String StringObservable1MOn = null;
        // Read once so every step of this pass sees the same view model.
        app.viewmodel.DiscountViewModel menuViewModel2 = menuViewModel;
        // Mask 12 is view model or full rebind, 13 adds the first title bit and 14 the second. For
        // example, setting receiveDiscountTitle gives dirtyFlags 0x2, so only the mask-14 steps
        // run and only mboundView3's text is rewritten.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 12L) != 0) {
                if(menuViewModel2 != null) {
                    backCommand = menuViewModel2.backCommand;
                }
                if(menuViewModel2 != null) {
                    actionCommand = menuViewModel2.receiveCommand;
                }
            }
            if((dirtyFlags & 13L) != 0) {
                if(menuViewModel2 != null) {
                    onSecondButton = menuViewModel2.myDiscountTitle;
                }
                // With no view model the registration is set to null, so no title is watched and
                // the text stays null, which clears mboundView2.
                updateRegistration(0, onSecondButton);
                if (onSecondButton != null) {
                    // read onSecondButton.get()
                    StringObservable1MOn = onSecondButton.get();
                }
            }
            // The same read-and-register step for slot 1, which feeds the text of mboundView3.
            if((dirtyFlags & 14L) != 0) {
                if(menuViewModel2 != null) {
                    StringObservable1 = menuViewModel2.receiveDiscountTitle;
                }
                updateRegistration(1, StringObservable1);
                if (StringObservable1 != null) {
                    // read StringObservable1.get()
                    StringObservable2MOn = StringObservable1.get();
                }
            }
        }
        // mboundView3 is both the action button and the holder of the receiveDiscountTitle text;
        // its click command is rewritten only on mask 12, so a title change keeps the existing
        // command.
        if ((dirtyFlags & 12L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mboundView1, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(mboundView3, actionCommand, false);
        }
        if ((dirtyFlags & 13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, StringObservable1MOn);
        }
        if ((dirtyFlags & 14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, StringObservable2MOn);
        }
        // The layout manager is set only on a full rebind, which happens at construction and after
        // invalidateAll.
        if ((dirtyFlags & 8L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
}
