/*
 * Binds a picker screen to an OrderHistoryViewModel: a refreshable list, a wheel picker and its
 * container, a plain View and several text views driven by commands, strings and three
 * observables. Each observable has its own slot: 0 selectedDate, 1 dateDialogVisible, 2 typeName.
 * A change there sets one dirty bit, a new view model sets 0x8 and invalidateAll sets 0x10.
 * executeBindings takes and clears the bits, reads only the members whose masks match, then
 * applies each group of view updates under the same mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.market.OrderHistoryViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.binding.RefreshBinder;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class WheelPickerBinding9 extends WheelPickerBinding8  {

    /**
     * With no includes and no id map, every view in the bindings array is found by its binding
     * tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    // 0x1 selectedDate, 0x2 dateDialogVisible, 0x4 typeName, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView9;

    public WheelPickerBinding9(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 array slots: indices 1 to 6 go to the superclass, and this class keeps 0, 7, 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private WheelPickerBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved, one for each observable read in executeBindings.
        // The views at indices 6, 4, 3, 1, 2 and 5 are passed up in that order.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.callalio.app.ui.widget.WheelView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 and mboundView2 take the views at indices 7 and 8.
        this.mboundView1 = (android.widget.TextView) bindings[7];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[8];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // The views kept by the superclass were found by the same tags, so their tags are cleared
        // too.
        this.rlRoot.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.wvPicker.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the pending bits with 0x10. That bit falls inside every mask in
            // executeBindings, so all reads and updates run again, including the list setup.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Handles slot 1, which executeBindings registers with dateDialogVisible; field id 0 marks bit
     * 0x2.
     */
    private boolean onChangeShowFlag(ObservableBoolean ShowFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings registers with selectedDate; field id 0 marks bit 0x1.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2, registered with typeName; field id 0 marks bit 0x4.
     */
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The cast must match the observable
        // registered in that slot, or a ClassCastException follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeShowFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((OrderHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(OrderHistoryViewModel ViewModel) {
        // The field is written before 0x8 is raised so the scheduled pass sees it. 0x8 is part of
        // every read mask, so all view-model members are read again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        // Reports property id 15 to listeners; requestRebind schedules executeBindings instead of
        // running it immediately.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes that arrive mid-pass set fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderHistoryViewModel component = viewModel;
        BindingCommand componentTypeConfirmCommand = null;
        java.lang.String componentTypeName = null;
        java.lang.String componentSelectedDate = null;
        BindingCommand componentDateResetCommand = null;
        boolean componentDateDialogVisible1 = false;
        BindingCommand componentRefreshCommand = null;
        BindingCommand componentReloadCommand = null;
        BindingCommand componentDateConfirmCommand = null;
        BindingCommand componentDateCancelCommand = null;
        java.lang.String componentConfirmText = null;
        java.lang.String componentCancelText = null;
        int componentDateDialogVisibleViewVISIBLEViewGONE = 0;
        ObservableField<String> componentTypeName2 = null;
        ObservableField<String> componentSelectedDate2 = null;
        ObservableBoolean componentDateDialogVisible3 = null;
        int dateDialogVisible1DrawableIcUpDrawableIcDown = 0;
        Drawable componentDateDialogVisibleViewVISIBLEViewGoneTvCancelViewContextGetDrawableRId = null;

        // 0x1f is the union of all five bits. When none is set, every read is skipped and every
        // update block below finds its mask clear.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is selectedDate (0x1), a new view model (0x8) or a full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                if (component != null) {
                    // read component.selectedDate
                    componentSelectedDate2 = component.selectedDate;
                }
                // Re-registers slot 0 with the current observable, so after the view model is
                // replaced the old field no longer drives this binding.
                updateRegistration(0, componentSelectedDate2);

                if (componentSelectedDate2 != null) {
                    // read component.selectedDate.get()
                    componentSelectedDate = componentSelectedDate2.get();
                }
            }

            // The commands and the two plain strings are not observable, so they are reread only
            // under 0x18, when the view model changes or on a full rebind.
            if ((dirtyFlags & 0x18L) != 0) {
                if (component != null) {
                    componentTypeConfirmCommand = component.typeConfirmCommand;
                    componentDateResetCommand = component.dateResetCommand;
                    componentDateConfirmCommand = component.dateConfirmCommand;
                    componentRefreshCommand = component.refreshCommand;
                    componentReloadCommand = component.reloadCommand;
                    componentDateCancelCommand = component.dateCancelCommand;
                    componentConfirmText = component.confirmText;
                    componentCancelText = component.cancelText;
                }
            }

            // 0x1a is the dialog flag (0x2), a new view model or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (component != null) {
                    // read component.dateDialogVisible
                    componentDateDialogVisible3 = component.dateDialogVisible;
                }
                updateRegistration(1, componentDateDialogVisible3);

                if (componentDateDialogVisible3 != null) {
                    // read component.dateDialogVisible.get()
                    componentDateDialogVisible1 = componentDateDialogVisible3.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(componentDateDialogVisible1) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    } else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // read component.dateDialogVisible ? View.VISIBLE : View.GONE
                componentDateDialogVisibleViewVISIBLEViewGONE = (componentDateDialogVisible1) ? View.VISIBLE : View.GONE;
                // Example: a true flag gives View.VISIBLE and the ico_up drawable; false, or a
                // missing observable, gives View.GONE and ico_down.
                dateDialogVisible1DrawableIcUpDrawableIcDown = (componentDateDialogVisible1) ? R.drawable.ico_up : R.drawable.ico_down;
                // The drawable is resolved through AppCompatResources with tvCancel's context on
                // each pass that matches this mask.
                componentDateDialogVisibleViewVISIBLEViewGoneTvCancelViewContextGetDrawableRId = AppCompatResources.getDrawable(tvCancel.getContext(), dateDialogVisible1DrawableIcUpDrawableIcDown);
            }

            // 0x1c is typeName (0x4), a new view model or a full rebind; slot 2 is re-registered
            // the same way as slot 0.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (component != null) {
                    // read component.typeName
                    componentTypeName2 = component.typeName;
                }
                updateRegistration(2, componentTypeName2);

                if (componentTypeName2 != null) {
                    // read component.typeName.get()
                    componentTypeName = componentTypeName2.get();
                }
            }
        }
        // Sets the button texts and click commands, with dateCancelCommand attached to both
        // mboundView1 and mboundView9. A null view model applies null for each of these.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, componentCancelText);
            ViewAdapter.onClickCommand(this.mboundView1, componentDateCancelCommand, false);
            TextViewBindingAdapter.setText(this.mboundView2, componentConfirmText);
            ViewAdapter.onClickCommand(this.mboundView2, componentDateResetCommand, false);
            ViewAdapter.onClickCommand(this.mboundView9, componentDateCancelCommand, false);
            // RefreshBinder receives the refresh and reload commands together for the
            // TwinklingRefreshLayout.
            RefreshBinder.setRefreshListener(this.refreshLayout, componentRefreshCommand, componentReloadCommand);
            ViewAdapter.onClickCommand(this.tvCancel, componentDateConfirmCommand, false);
            ViewAdapter.onClickCommand(this.tvConfirm, componentTypeConfirmCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // One visibility value drives mboundView9, rlRoot and wvPicker, so the three are
            // always shown or hidden together.
            this.mboundView9.setVisibility(componentDateDialogVisibleViewVISIBLEViewGONE);
            rlRoot.setVisibility(componentDateDialogVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDrawableStart(tvCancel, componentDateDialogVisibleViewVISIBLEViewGoneTvCancelViewContextGetDrawableRId);
            wvPicker.setVisibility(componentDateDialogVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // list setup happens only on a full rebind
            BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rvList,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // tvCancel's text follows selectedDate while its start drawable follows the dialog
            // flag, so the two are refreshed by different bits.
            TextViewBindingAdapter.setText(this.tvCancel, componentSelectedDate);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // tvConfirm shows typeName; a missing observable or a null value sets null text.
            TextViewBindingAdapter.setText(this.tvConfirm, componentTypeName);
        }
    }
}
