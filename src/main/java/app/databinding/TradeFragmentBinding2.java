/*
 * Binds a MiningHistoryViewModel to a screen with a refreshable list, a date picker and several
 * text views, most of them inherited. Five observables are watched in slots 0 to 4, while commands
 * are read only when the view model is replaced or all is invalidated. One long mask, guarded by
 * synchronizing on the binding, holds 0x1 to 0x10 for slots 0 to 4, 0x20 for a new view model and
 * 0x40 for full invalidation. Callbacks and setters set bits, and executeBindings consumes them.
 * The boolean in slot 0 shows or hides five views at once and swaps an arrow icon.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.MiningHistoryViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TradeFragmentBinding2 extends DatePickerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rl_title has an id but no binding expression, so it gets index 12, after the tagged
        // views 0 to 11. This is why mapBindings is asked for 13 entries.
        sViewsWithIds.put(R.id.rl_title, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView changeText;
    @NonNull
    private final View divider;
    /**
     * Starts fully set, but the constructor's invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1L;

    public TradeFragmentBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TradeFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 5 covers slots 0 to 4. The inherited views come from indices 7, 3, 12, 6, 5,
        // 11 and 8, in the superclass's parameter order. The index 12 view is not tag-cleared
        // below because mapBindings found it by id.
        super(bindingComponent, root, 5
                , (DatePicker) bindings[7]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[12]
                , (RecyclerView) bindings[6]
                , (TwinklingRefreshLayout) bindings[5]
                , (TextView) bindings[11]
                , (View) bindings[8]
                );
        // Clears the mapping tags on the inherited views as well as on this class's own views.
        // Index 0 is the root layout.
        this.datePicker.setTag(null);
        this.layoutContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.priceText = (TextView) bindings[10];
        this.priceText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.changeText = (TextView) bindings[4];
        this.changeText.setTag(null);
        this.divider = (View) bindings[9];
        this.divider.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every read mask includes 0x40, so the first pass fills everything. It also
                // installs the list's layout manager, which is tied to 0x40 alone.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false. A value of the wrong type
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MiningHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MiningHistoryViewModel ViewModel) {
        // With a null view model, the next pass unregisters all slots and clears texts and
        // commands. Because the boolean then reads as false, it also hides the five toggled views
        // and shows the down arrow.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateRegistration calls in executeBindings. For example,
        // slot 3 is viewModel.content, shown in changeText.
        switch (localFieldId) {
            case 0 :
                return onChangeVmExpanded((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmPrice((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmExpanded(ObservableBoolean VmExpanded, int fieldId) {
        // Reacts only to field id 0, the id ObservableBoolean and ObservableField report from
        // set(). Slot 0's bit 0x1 drives the visibility of five views and the arrow icon.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLabel(ObservableField<String> VmLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubtitle(ObservableField<String> VmSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrice(ObservableField<String> VmPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes made during this pass stay set
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once, so one pass uses a single view model even if setViewModel
        // runs meanwhile.
        MiningHistoryViewModel viewModel = mViewModel;
        int vmExpandedViewVISIBLEViewGONE = 0;
        ObservableField<String> vmLabelGet = null;
        String vmLabelGetToString = null;
        ObservableField<String> vmSubtitleGet = null;
        String vmSubtitleGetToString = null;
        ObservableField<String> vmPriceGet = null;
        String vmPriceGetToString = null;
        BindingCommand vmBackPressedOnBackCommandAndVmMenuList = null;
        ObservableBoolean vmExpanded = null;
        BindingCommand vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn = null;
        BindingCommand vmBackPressedOnBackCommandAndVmEmptyClickOnBackCom1 = null;
        BindingCommand vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn1 = null;
        BindingCommand vmIconClickCommand = null;
        ObservableField<String> vmTitleGet = null;
        Drawable changeTextViewDrawabl1FromResou = null;
        boolean vmExpandedGet = false;
        String vmTitleGetToString = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Commands are plain fields, so they are re-read only under 0x60. layoutContainer runs
            // toggleMenuCommand, iconView backCommand and priceText closeMenuCommand. The refresh
            // layout receives reloadCommand and loadMoreCommand.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.containerClickCommand
                        vmBackPressedOnBackCommandAndVmMenuList = viewModel.toggleMenuCommand;
                        // read viewModel.reloadCommand (the refresh listener's; refreshCommand closes the screen)
                        vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn = viewModel.reloadCommand;
                        // read viewModel.loadMoreCommand
                        vmBackPressedOnBackCommandAndVmEmptyClickOnBackCom1 = viewModel.loadMoreCommand;
                        // read viewModel.priceClickCommand
                        vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn1 = viewModel.closeMenuCommand;
                        // read viewModel.iconClickCommand
                        vmIconClickCommand = viewModel.backCommand;
                    }
            }
            // Slot 0's boolean yields two results at once: a VISIBLE or GONE value for five views,
            // and the ico_up or ico_down drawable for changeText.
            if ((dirtyFlags & 0x61L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.expanded
                        vmExpanded = viewModel.menuVisible;
                    }
                    updateRegistration(0, vmExpanded);


                    if (vmExpanded != null) {
                        // read viewModel.expanded.get()
                        vmExpandedGet = vmExpanded.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(vmExpandedGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read vmExpanded.get() ? VISIBLE : GONE
                    vmExpandedViewVISIBLEViewGONE = ((vmExpandedGet) ? (View.VISIBLE) : (View.GONE));
                    // read vmExpanded.get() ? @drawable/ico_up : @drawable/ico_down
                changeTextViewDrawabl1FromResou = ((vmExpandedGet) ? (AppCompatResources.getDrawable(changeText.getContext(), R.drawable.ico_up)) : (AppCompatResources.getDrawable(changeText.getContext(), R.drawable.ico_down)));
            }
            // Text sources: slot 1 (hint) goes to timeText, slot 2 (confirmText) to titleText,
            // slot 3 (content) to changeText and slot 4 (cancelText) to priceText.
            if ((dirtyFlags & 0x62L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.label
                        vmLabelGet = viewModel.hint;
                    }
                    updateRegistration(1, vmLabelGet);


                    if (vmLabelGet != null) {
                        // read viewModel.label.get()
                        vmLabelGetToString = vmLabelGet.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.subtitle
                        vmSubtitleGet = viewModel.confirmText;
                    }
                    updateRegistration(2, vmSubtitleGet);


                    if (vmSubtitleGet != null) {
                        // read viewModel.subtitle.get()
                        vmSubtitleGetToString = vmSubtitleGet.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.price
                        vmPriceGet = viewModel.content;
                    }
                    updateRegistration(3, vmPriceGet);


                    if (vmPriceGet != null) {
                        // read viewModel.price.get()
                        vmPriceGetToString = vmPriceGet.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.title
                        vmTitleGet = viewModel.cancelText;
                    }
                    updateRegistration(4, vmTitleGet);


                    if (vmTitleGet != null) {
                        // read viewModel.title.get()
                        vmTitleGetToString = vmTitleGet.get();
                    }
            }
        }
        // priceText is shown or hidden by slot 0 but gets its text from slot 4, so its text can
        // update while it is GONE.
        if ((dirtyFlags & 0x61L) != 0) {

            this.datePicker.setVisibility(vmExpandedViewVISIBLEViewGONE);
            this.priceText.setVisibility(vmExpandedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDrawableEnd(this.changeText, changeTextViewDrawabl1FromResou);
            this.divider.setVisibility(vmExpandedViewVISIBLEViewGONE);
            this.titleText.setVisibility(vmExpandedViewVISIBLEViewGONE);
            this.dividerView.setVisibility(vmExpandedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            ViewAdapter.onClickCommand(this.layoutContainer, vmBackPressedOnBackCommandAndVmMenuList, false);
            ViewAdapter.onClickCommand(this.iconView, vmIconClickCommand, false);
            ViewAdapter.onClickCommand(this.priceText, vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn1, false);
            // RefreshBinder receives both commands together. Either one is null when the view
            // model is null.
            RefreshBinder.setRefreshListener(this.refreshLayout, vmEmptyClickOnBackCommandAndVmClickOnBackCommandAn, vmBackPressedOnBackCommandAndVmEmptyClickOnBackCom1);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, vmTitleGetToString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, vmLabelGetToString);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.changeText, vmPriceGetToString);
        }
        // Only the full-invalidation bit installs the linear layout manager, so replacing the view
        // model does not reinstall it.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, vmSubtitleGetToString);
        }
    }
}
