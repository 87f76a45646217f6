/*
 * Binds an OrderHistoryViewModel to a panel with a date text, a market text, a collapsible filter
 * area (divider, filter layout, wheel view), a two-button row and a refreshable list. Setting the
 * model, or a change in one of its three observed fields, only sets a bit in dirtyFlags and asks
 * for a rebind. executeBindings later takes those bits, re-reads the model, re-subscribes to the
 * observables and pushes text, click commands, visibility and an icon into the views. Each group
 * of view updates runs only when its mask matches, so one field changing leaves the unrelated
 * views untouched.
 */
package app.databinding;
import com.callalio.app.BR;

public class DropdownPanelBinding extends WheelPickerBinding7 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Pending-update bits: 0x1 dateRangeText changed, 0x2 filterOpened changed, 0x4 marketLabel
     * changed, 0x8 view model replaced, 0x10 full invalidation. It starts at -1, so
     * hasPendingBindings is true before the constructor's invalidateAll replaces it with 0x10.
     * Every read and write of it happens under synchronized(this).
     */
    private long dirtyFlags = -1L;

    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    @androidx.annotation.NonNull
    private final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    private final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    private final android.view.View divider;

    public DropdownPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings fills a 10-slot array from the inflated root. There are no included layouts
        // and no id table, so each slot is found through a view's binding tag.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DropdownPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 3 reserves the observable slots 0, 1 and 2 that executeBindings registers with
        // updateRegistration.
        super(bindingComponent, root, 3
            , ((android.widget.RelativeLayout) (bindings[6]))
            , ((androidx.recyclerview.widget.RecyclerView) (bindings[4]))
            , ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) (bindings[3]))
            , ((android.widget.TextView) (bindings[1]))
            , ((android.widget.TextView) (bindings[2]))
            , ((com.callalio.app.ui.widget.WheelView) (bindings[5])));
        this.rootLayout = ((android.widget.RelativeLayout) (bindings[0]));
        // Clearing the tag removes the binding marker that mapBindings used to find this view. The
        // inherited views below are cleared the same way.
        this.rootLayout.setTag(null);
        this.firstText = ((android.widget.TextView) (bindings[7]));
        this.firstText.setTag(null);
        this.secondText = ((android.widget.TextView) (bindings[8]));
        this.secondText.setTag(null);
        this.divider = ((android.view.View) (bindings[9]));
        this.divider.setTag(null);
        this.filterLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.dateText.setTag(null);
        this.marketText.setTag(null);
        this.wheelView.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x10 and schedules the first pass, so every view block in
        // executeBindings runs once even before any model is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 holds viewModel.dateRangeText, 1
        // holds viewModel.filterOpened and 2 holds viewModel.marketLabel. The handler is chosen by
        // slot, whatever its name. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
            case 1 :
                return onChangeEnabledField(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeSubtitleField(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeTitleField(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        // fieldId 0 is the whole-value notification an observable field sends when its value is
        // set. Any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                // Marks slot 0 (dateRangeText), so only the 0x19 blocks re-run: the field read and
                // the dateText update.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledField(androidx.databinding.ObservableBoolean EnabledField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Marks slot 1 (filterOpened), selecting the 0x1a blocks that set the three
                // visibilities and the dateText icon.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleField(androidx.databinding.ObservableField<java.lang.String> SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Marks slot 2 (marketLabel), selecting the 0x1c blocks that read the label and
                // set marketText.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
    java.lang.Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. For any other id nothing changes, and false
        // tells the caller this layout has no such variable. A value of another type fails the
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel(((app.trade2.OrderHistoryViewModel) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the given variable to the given value
     *
     * @param viewModel
     * 		Variable to set or cleared if null
     */
    public void setViewModel(@androidx.annotation.Nullable
    app.trade2.OrderHistoryViewModel viewModel) {
        // The 0x8 bit makes the next pass re-read every member and re-register the three
        // observables from this model. With null, the pass unregisters them, sets both texts and
        // all commands to null, hides the filter views and shows ico_down.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings instead of running it, so several setter calls made before the
        // next pass are applied together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the pending bits and clears the shared field under the lock. A change that
        // arrives while this pass runs sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleLabelField = null;
        androidx.databinding.ObservableField<java.lang.String> marketLabelField = null;
        androidx.databinding.ObservableField<java.lang.String> dateRangeTextField = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand marketCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = null;
        app.trade2.OrderHistoryViewModel viewModel = this.viewModel;
        boolean filterOpenedGetValue = false;
        int filterOpenedVisibility = 0;
        me.goldze.mvvmhabit.binding.command.BindingCommand reloadCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand dateSelectCommand = null;
        java.lang.String confirmText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand retryCommand = null;
        android.graphics.drawable.Drawable filterOpenedViewBgR1Drawable = null;
        java.lang.String cancelText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand closeFilterCommand = null;
        java.lang.String dateRangeTextGet = null;
        androidx.databinding.ObservableBoolean filterOpenedField = null;
        int filterOpenedDividerAndroidVisibleGone = 0;

        // 0x1f is the union of all five bits. Example: invalidateAll then setViewModel leaves
        // 0x18, which matches every sub-block. A lone filterOpened change leaves 0x2, which
        // matches only the 0x1a block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateRangeText
                        dateRangeTextField = viewModel.dateRangeText;
                    }
                    // Attaches a listener to the current field in slot 0 and drops the one on any
                    // previous model's field. A null field only drops the old listener, so a
                    // replaced model no longer triggers rebinds.
                    updateRegistration(0, dateRangeTextField);


                    if (dateRangeTextField != null) {
                        // read viewModel.dateRangeText.get()
                        dateRangeTextGet = dateRangeTextField.get();
                    }
            }
            // The commands and the two button labels are plain members, not observables. They are
            // re-read only on a new model (0x8) or a full invalidation (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.marketCommand
                        marketCommand = viewModel.marketCommand;
                        // read viewModel.refreshCommand
                        refreshCommand = viewModel.refreshCommand;
                        // read viewModel.dateSelectCommand
                        dateSelectCommand = viewModel.dateSelectCommand;
                        // read viewModel.reloadCommand
                        reloadCommand = viewModel.reloadCommand;
                        // read viewModel.retryCommand
                        retryCommand = viewModel.retryCommand;
                        // read viewModel.closeFilterCommand
                        closeFilterCommand = viewModel.closeFilterCommand;
                        // read viewModel.confirmText
                        confirmText = viewModel.confirmText;
                        // read viewModel.cancelText
                        cancelText = viewModel.cancelText;
                    }
            }
            // A null model or field leaves filterOpenedGetValue false. False gives GONE for the
            // divider, filter layout and wheel view and the ico_down start icon on dateText; true
            // gives VISIBLE and ico_up.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterOpened
                        filterOpenedField = viewModel.filterOpened;
                    }
                    // Subscribes slot 1 to the current model's filterOpened, so toggling it sets
                    // bit 0x2 through onFieldChange.
                    updateRegistration(1, filterOpenedField);


                    if (filterOpenedField != null) {
                        // read viewModel.filterOpened.get()
                        filterOpenedGetValue = filterOpenedField.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(filterOpenedGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.filterOpened ? View.VISIBLE : View.GONE
                    filterOpenedDividerAndroidVisibleGone = ((filterOpenedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.filterOpened ? View.VISIBLE : View.GONE
                    filterOpenedVisibility = ((filterOpenedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.filterOpened ? @drawable/ico_up : @drawable/ico_down
                    filterOpenedViewBgR1Drawable = ((filterOpenedGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.dateText.getContext(), com.callalio.app.R.drawable.ico_up)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.dateText.getContext(), com.callalio.app.R.drawable.ico_down)));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.marketLabel
                        marketLabelField = viewModel.marketLabel;
                    }
                    // Subscribes slot 2 to marketLabel; its current value is kept in
                    // titleLabelField.
                    updateRegistration(2, marketLabelField);


                    if (marketLabelField != null) {
                        // read viewModel.marketLabel.get()
                        titleLabelField = marketLabelField.get();
                    }
            }
        }
        // On a new model or a full invalidation, firstText shows cancelText and, like the divider,
        // fires closeFilterCommand. secondText shows confirmText and fires refreshCommand. The
        // refresh layout receives reloadCommand and retryCommand.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, cancelText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.firstText, closeFilterCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, confirmText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.secondText, refreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.divider, closeFilterCommand, false);
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, reloadCommand, retryCommand);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.dateText, dateSelectCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.marketText, marketCommand, false);
        }
        // The divider, the filter layout and the wheel view get the same computed visibility, so
        // they show or hide together with filterOpened.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.divider.setVisibility(filterOpenedDividerAndroidVisibleGone);
            this.filterLayout.setVisibility(filterOpenedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.dateText, filterOpenedViewBgR1Drawable);
            this.wheelView.setVisibility(filterOpenedVisibility);
        }
        // Only a full invalidation (0x10) sets the list's linear layout manager and line divider.
        // A new view model does not redo this setup.
        if ((dirtyFlags & 0x10L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // dateText gets the field's current string, which is null when the model or its
        // dateRangeText is null.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateRangeTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marketText, titleLabelField);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means the views lag behind the model.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x10 instead of OR-ing it. No pending work is lost, because every mask in
            // executeBindings includes 0x10, so every block runs.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
