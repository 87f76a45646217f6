/*
 * Binds a CopyTradeViewModel to a layout with an image, a title and three RecyclerViews, each
 * shown or hidden together with its own text view, using the generated data-binding pattern.
 * Changes arrive through onFieldChange from four registered observables, or through setViewModel
 * and invalidateAll, and each of these only sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock and rewrites only the
 * views whose bits are set. Bits 0x1, 0x2, 0x4 and 0x8 stand for homeBannerVisible,
 * moreServicesTitle, marketVisible and assetVisible, 0x10 for a new view model and 0x20 for a full
 * refresh.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.viewmodel.home.CopyTradeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class FuturesCopyBinding extends RecyclerListBinding4 {

    /**
     * There are no included layouts; sViewsWithIds maps R.id.rl_title to slot 10 of the array that
     * mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView footerView;
    /**
     * Written only inside synchronized(this) blocks, so a change from another thread is not lost
     * between the read and the reset in executeBindings.
     */
    private long mDirtyFlags;

    static {
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 10);
    }

    public FuturesCopyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eleven slots, 0 to 10, one for each view the binding touches, and the
        // private constructor picks them out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, FuturesCopyBinding.includes, FuturesCopyBinding.sViewsWithIds));
    }

    private FuturesCopyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to super matches the registration slots 0 to 3 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4, (ImageView) bindings[3], (RelativeLayout) bindings[10], (RecyclerView) bindings[5], (RecyclerView) bindings[7], (RecyclerView) bindings[9]);
        this.mDirtyFlags = -1L;
        // Clears the binding markers that mapBindings read from each view's tag.
        this.ivEmpty.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.labelView = (TextView) bindings[4];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[6];
        this.valueView.setTag(null);
        this.footerView = (TextView) bindings[8];
        this.footerView.setTag(null);
        this.rvFirst.setTag(null);
        this.rvSecond.setTag(null);
        this.rvThird.setTag(null);
        this.setRootTag(root);
        // Sets the full-refresh bit 0x20 in place of the -1 above, so the first executeBindings
        // passes every mask and fills all views.
        this.invalidateAll();
    }

    /**
     * Marks slot 0, homeBannerVisible, as dirty. fieldId 0 is what an observable reports when its
     * whole value changes, as ObservableBoolean.set does; any other id is ignored and returns
     * false.
     */
    private boolean onBoolean1Changed(ObservableBoolean boolean1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 1, moreServicesTitle, with bit 0x2.
     */
    private boolean onStringChanged(ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 2, marketVisible, with bit 0x4.
     */
    private boolean onBoolean2Changed(ObservableBoolean boolean2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 3, assetVisible, with bit 0x8.
     */
    private boolean onBoolean3Changed(ObservableBoolean boolean3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onBoolean1Changed((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onStringChanged((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onBoolean2Changed((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return this.onBoolean3Changed((ObservableBoolean) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // untouched, while a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((CopyTradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CopyTradeViewModel viewModel) {
        // listModel is the field that executeBindings reads.
        this.listModel = viewModel;
        synchronized (this) {
            // Bit 0x10 selects everything taken from the view model itself: the click commands and
            // plain text fields, plus a fresh read of each observable.
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(15);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row lead to one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String footerVMFooterValueJavaLangObjectNullStringStringGet = null;
        long dirtyFlags = 0;
        BindingCommand<Void> vMOnEmptyClickCommand = null;
        int footerVisibilityVMFooterVisibilityGetValueViewVisibile = 0;
        int labelVisibilityVMLabelVisibilityGetValueViewVisibileViewGONE = 0;
        String valueVisibilityVMValueValueJavaLangObjectNullStringStringGet = null;
        String vMLabelKeyJavaLangObjectNullStringStringGet = null;
        BindingCommand vMJumpTraderCommand = null;
        int valueVisibilityVMValueVisibilityGetValueViewVisibilityJavaLangStringBooleanGetValue = 0;
        String vMTitleValueJavaLangObjectNullStringStringGet = null;
        // Takes and clears the bits in one locked step, so a change that lands while the views are
        // being written sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CopyTradeViewModel vM = this.listModel;
        // 63 covers all six bits, while 48 (0x30) matches only a new view model or a full refresh.
        if ((dirtyFlags & 63) != 0) {
            // These are plain fields, not observables, so later changes to them reach the views
            // only after setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 48) != 0 && vM != null) {
                vMOnEmptyClickCommand = vM.onScanClick;
                vMLabelKeyJavaLangObjectNullStringStringGet = vM.bannerTitle;
                footerVMFooterValueJavaLangObjectNullStringStringGet = vM.otherTitle;
                valueVisibilityVMValueValueJavaLangObjectNullStringStringGet = vM.recommendTitle;
                vMJumpTraderCommand = vM.onMoreClick;
            }
            // 49 is 0x31, which matches a change to homeBannerVisible, a new view model or a full
            // refresh.
            if ((dirtyFlags & 49) != 0) {
                ObservableBoolean vMLabelVisibility = null;
                if (vM != null) {
                    vMLabelVisibility = vM.homeBannerVisible;
                }
                // Registers the observable in slot 0 so its changes reach onBoolean1Changed. With
                // a null view model it passes null, which drops the listener on any earlier
                // observable.
                this.updateRegistration(0, vMLabelVisibility);
                // A missing observable counts as false, so labelView and rvFirst become GONE.
                boolean joinViewModelLabelVisibilityGetValue = (vMLabelVisibility != null ? vMLabelVisibility.get() : false);
                if ((dirtyFlags & 49) != 0) {
                    if (joinViewModelLabelVisibilityGetValue) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                labelVisibilityVMLabelVisibilityGetValueViewVisibileViewGONE = (joinViewModelLabelVisibilityGetValue ? View.VISIBLE : View.GONE);
            }
        }
        // 0x32 is 50, which matches a change to moreServicesTitle, a new view model or a full
        // refresh; a missing field leaves the title text null.
        if ((dirtyFlags & 0x32) != 0L) {
            ObservableField<String> vMTitleValue = null;
            if (vM != null) {
                vMTitleValue = vM.moreServicesTitle;
            }
            this.updateRegistration(1, vMTitleValue);
            if (vMTitleValue != null) {
                vMTitleValueJavaLangObjectNullStringStringGet = vMTitleValue.get();
            }

        }
        // 0x34 is 52, which matches marketVisible, a new view model or a full refresh; a missing
        // value hides valueView and rvSecond.
        if ((dirtyFlags & 0x34) != 0) {
            ObservableBoolean vMValueVisibility = null;
            if (vM != null) {
                vMValueVisibility = vM.marketVisible;
            }
            this.updateRegistration(2, vMValueVisibility);
            boolean joinViewModelValueVisibilityGetValue = (vMValueVisibility != null ? vMValueVisibility.get() : false);
            if ((dirtyFlags & 52) != 0L) {
                if (joinViewModelValueVisibilityGetValue) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            valueVisibilityVMValueVisibilityGetValueViewVisibilityJavaLangStringBooleanGetValue = (joinViewModelValueVisibilityGetValue ? View.VISIBLE : View.GONE);
        }
        // 56 is 0x38, which matches assetVisible, a new view model or a full refresh; a missing
        // value hides footerView and rvThird.
        if ((dirtyFlags & 56) != 0) {
            ObservableBoolean vMFooterVisibility = null;
            if (vM != null) {
                vMFooterVisibility = vM.assetVisible;
            }
            this.updateRegistration(3, vMFooterVisibility);
            boolean joinViewModelFooterVisibilityGetValue = (vMFooterVisibility != null ? vMFooterVisibility.get() : false);
            if ((dirtyFlags & 56) != 0L) {
                if (joinViewModelFooterVisibilityGetValue) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            footerVisibilityVMFooterVisibilityGetValueViewVisibile = (joinViewModelFooterVisibilityGetValue ? View.VISIBLE : View.GONE);
        }
        // Example: marketVisible.set(true) sets only bit 0x4. Since 0x4 & 48 is 0, this block is
        // skipped, while 0x4 & 52 is non-zero, so valueView and rvSecond become VISIBLE.
        if ((dirtyFlags & 48) != 0) {
            ViewAdapter.onClickCommand(this.ivEmpty, vMOnEmptyClickCommand, false);
            ViewAdapter.onClickCommand(this.imageView, vMJumpTraderCommand, false);
            TextViewBindingAdapter.setText(this.labelView, vMLabelKeyJavaLangObjectNullStringStringGet);
            TextViewBindingAdapter.setText(this.valueView, valueVisibilityVMValueValueJavaLangObjectNullStringStringGet);
            TextViewBindingAdapter.setText(this.footerView, footerVMFooterValueJavaLangObjectNullStringStringGet);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.titleView, vMTitleValueJavaLangObjectNullStringStringGet);
        }
        // Each visibility value drives a text view and its list together, so the two always show
        // or hide as a pair.
        if ((dirtyFlags & 49) != 0) {
            this.labelView.setVisibility(labelVisibilityVMLabelVisibilityGetValueViewVisibileViewGONE);
            this.rvFirst.setVisibility(labelVisibilityVMLabelVisibilityGetValueViewVisibileViewGONE);
        }
        if ((dirtyFlags & 52) != 0) {
            this.valueView.setVisibility(valueVisibilityVMValueVisibilityGetValueViewVisibilityJavaLangStringBooleanGetValue);
            this.rvSecond.setVisibility(valueVisibilityVMValueVisibilityGetValueViewVisibilityJavaLangStringBooleanGetValue);
        }
        if ((dirtyFlags & 56) != 0) {
            this.footerView.setVisibility(footerVisibilityVMFooterVisibilityGetValueViewVisibile);
            this.rvThird.setVisibility(footerVisibilityVMFooterVisibilityGetValueViewVisibile);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

}
