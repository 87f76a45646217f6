/*
 * Binds a list row with a verify switch, left and right icons, and a section that shows only while
 * enabled, to a WhiteListViewModel. The view model's two ObservableBoolean fields, isVerified and
 * whiteListEnabled, each get their own dirty bit, so a change to one refreshes only the views that
 * depend on it. setViewModel and invalidateAll set bits that every group reads. executeBindings
 * takes and zeroes the flags under the lock and applies each group of views behind its own mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalio.app.R;
import com.callalio.app.BR;

public class SwitchRowBinding extends ListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three views with no binding expressions are found by id and placed in slots 6, 7 and 8
        // of the mapBindings array; the others come from their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 6);
        sViewsWithIds.put(R.id.lly_title, 7);
        sViewsWithIds.put(R.id.tv_line, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout layoutContent;
    @NonNull
    private final android.widget.ImageView iconLeft;
    @NonNull
    private final android.widget.ImageView iconRight;
    @NonNull
    private final android.widget.TextView tvLabel;

    public SwitchRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the six tagged views at 0 to 5 plus the three found by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 is the root, 1 the left icon, 2 the right icon, 3 the content layout, 4 the
     * switch image and 5 the label. Slots 4, 7, 8 and 6 go to the superclass in that order. The 2
     * is the number of observables this binding can watch, one for each registration in
     * executeBindings.
     */
    private SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            );
        // ivSwitch is an inherited field filled by the superclass from slot 4; only its tag is
        // cleared here.
        this.ivSwitch.setTag(null);
        this.iconLeft = (android.widget.ImageView) bindings[1];
        this.iconLeft.setTag(null);
        this.iconRight = (android.widget.ImageView) bindings[2];
        this.iconRight.setTag(null);
        this.layoutContent = (android.widget.LinearLayout) bindings[3];
        this.layoutContent.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLabel = (android.widget.TextView) bindings[5];
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 marks an isVerified change, 0x2 a whiteListEnabled change, 0x4 a
                // replaced view model and 0x8 a full refresh. 0x8 passes every mask in
                // executeBindings (0xf, 0xc, 0xd and 0xe).
                mDirtyFlags = 0x8L;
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

    /**
     * Only BR.viewModel is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((app.withdraw.WhiteListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 lies in all three group masks, so a new view model re-reads the commands and both
     * observables.
     */
    public void setViewModel(@Nullable app.withdraw.WhiteListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Local field 0 is isVerified and 1 is whiteListEnabled, matching the updateRegistration calls
     * in executeBindings; other ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchOn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSwitchEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change an ObservableBoolean reports when set. It marks bit
     * 0x1, which among the group masks only 0xd contains.
     */
    private boolean onChangeSwitchOn(androidx.databinding.ObservableBoolean SwitchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which only the 0xe group reads, so the switch image and the click wiring are
     * left alone.
     */
    private boolean onChangeSwitchEnabled(androidx.databinding.ObservableBoolean SwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so bits set while this pass runs are kept
     * for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSwitchEnabledGet = false;
        int viewModelSwitchEnabledVISIBLEInt = 0;
        boolean viewModelSwitchOnGet = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAddItemCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMoveItemCommand = null;
        app.withdraw.WhiteListViewModel viewModel = mViewModel;
        Drawable switchEnabledCallbacksAddrightDrawable = null;
        Drawable viewModelSwitchOnCallbacksAddrightDrawable1 = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelShowVerifyCommand = null;
        androidx.databinding.ObservableBoolean viewModelSwitchOn = null;
        androidx.databinding.ObservableBoolean switchEnabled = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Commands are read only for bits 0x4 or 0x8. Otherwise they stay null, and the
            // matching 0xc guard below skips the click wiring, so the existing listeners stay.
            if ((dirtyFlags & 0xcL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.addItemCommand
                        viewModelAddItemCommand = viewModel.onBackClick;
                        // read viewModel.moveItemCommand
                        viewModelMoveItemCommand = viewModel.onToggleClick;
                        // read viewModel.showVerifyCommand
                        viewModelShowVerifyCommand = viewModel.onAddClick;
                    }
            }
            // Example: a whiteListEnabled change sets only 0x2, and 0x2 & 0xd is 0. isVerified is
            // then neither re-read nor re-registered, and ivSwitch keeps its drawable.
            if ((dirtyFlags & 0xdL) != 0) {


                    // read viewModel.switchOn
                    viewModelSwitchOn = (viewModel != null) ? viewModel.isVerified : null;
                    // Registers isVerified as local field 0, so its set calls reach onFieldChange.
                    updateRegistration(0, viewModelSwitchOn);

                    // read viewModel.switchOn.get()
                    viewModelSwitchOnGet = (viewModelSwitchOn != null) ? viewModelSwitchOn.get() : false;
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSwitchOnGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // True picks icon_p_switch_s; false, including a null view model or observable,
                // picks icon_p_switch_n.
                viewModelSwitchOnCallbacksAddrightDrawable1 = (viewModelSwitchOnGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSwitch.getContext(), R.drawable.icon_p_switch_s)) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSwitch.getContext(), R.drawable.icon_p_switch_n);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel.switchEnabled
                    switchEnabled = (viewModel != null) ? viewModel.whiteListEnabled : null;
                    // Registers whiteListEnabled as local field 1, the id onFieldChange maps to
                    // bit 0x2.
                    updateRegistration(1, switchEnabled);

                    // read viewModel.switchEnabled.get()
                    viewModelSwitchEnabledGet = (switchEnabled != null) ? switchEnabled.get() : false;
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelSwitchEnabledGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // One value drives both the right icon's drawable and the section's visibility.
                // False, including a null view model, gives icon_p_switch_n and GONE.
                switchEnabledCallbacksAddrightDrawable = (viewModelSwitchEnabledGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(iconRight.getContext(), R.drawable.icon_p_switch_s)) : androidx.appcompat.content.res.AppCompatResources.getDrawable(iconRight.getContext(), R.drawable.icon_p_switch_n);
                viewModelSwitchEnabledVISIBLEInt = (viewModelSwitchEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // The switch image runs the view model's onAddClick, the left icon onBackClick and the
            // right icon onToggleClick, as read into the locals above.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSwitch, viewModelShowVerifyCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconLeft, viewModelAddItemCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconRight, viewModelMoveItemCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSwitch, viewModelSwitchOnCallbacksAddrightDrawable1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconRight, switchEnabledCallbacksAddrightDrawable);
            // GONE rather than INVISIBLE, so the content layout and label give up their space
            // while whiteListEnabled is false.
            this.layoutContent.setVisibility(viewModelSwitchEnabledVISIBLEInt);
            this.tvLabel.setVisibility(viewModelSwitchEnabledVISIBLEInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
