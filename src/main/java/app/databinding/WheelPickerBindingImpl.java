/*
 * Binds an OpenProfitFilterViewModel to a filter screen with a refresh list and a wheel picker,
 * keeping the views in step with the model through a bit set of dirty flags. Setters and
 * observable callbacks only set bits in mDirtyFlags under a lock and then ask for a rebind. Later,
 * executeBindings takes and clears those bits, reads only the model members whose bits are set,
 * re-registers listeners on the observables it read, and writes to the matching views. Bit 7 marks
 * a new view model and bit 8 a full invalidation, and every read depends on one of them.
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
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.tortevo.OpenProfitFilterViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import com.callalio.app.BR;

/**
 * {@link RefreshListWheelBinding} 对应的绑定实现。
 * <p>
 * 功能：绑定顶部文本、筛选项文本与颜色、点击命令；列表刷新/加载事件；以及底部 WheelView。
 */
public class WheelPickerBindingImpl extends RefreshListWheelBinding  {

    /**
     * This is null because the layout includes no other layouts, so mapBindings has nothing nested
     * to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array:
     * 13, 14 and 15.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.callalio.app.R.id.v_bar, 13);
        sViewsWithIds.put(com.callalio.app.R.id.rl_title, 14);
        sViewsWithIds.put(com.callalio.app.R.id.rl_top, 15);
    }

    /** 根容器 */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView backImage;
    @NonNull
    private final TextView titleText7;
    @NonNull
    private final TextView subtitleText3;
    @NonNull
    private final View dividerView;
    @NonNull
    private final TextView captionText;

    public WheelPickerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 16-slot array, indices 0 to 15, with views found
        // by binding tag or through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private WheelPickerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base class gets the views in slots 9, 14, 15, 7, 6, 3, 5, 4, 13 and 8 by position.
        // It also gets 7 as the number of observable slots, which matches the registrations 0 to 6
        // made in executeBindings.
        super(bindingComponent, root, 7
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[13]
                , (com.callalio.app.ui.widget.WheelView) bindings[8]
        );
        // Slots 0, 1, 2, 10, 11 and 12 hold views that only this class binds, so they are kept as
        // private fields.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so later tag reads see null; the
        // same is done for every tagged view below.
        this.rootLayout.setTag(null);
        this.backImage = (android.widget.ImageView) bindings[1];
        this.backImage.setTag(null);
        this.titleText7 = (android.widget.TextView) bindings[10];
        this.titleText7.setTag(null);
        this.subtitleText3 = (android.widget.TextView) bindings[11];
        this.subtitleText3.setTag(null);
        this.dividerView = (android.view.View) bindings[12];
        this.dividerView.setTag(null);
        this.captionText = (android.widget.TextView) bindings[2];
        this.captionText.setTag(null);
        this.topLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.wheelView.setTag(null);
        // Links the binding to its root view so that it can be looked up from the view later.
        setRootTag(root);
        // Queues the first full bind; nothing is written to the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 8. Every mask tested in executeBindings contains 0x100, so the next
            // pass rereads every member and also installs the list's layout manager. Assigning
            // instead of OR-ing is enough because this bit already covers all the others.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one raised by an observable since the last pass, means the
            // views are out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and a value of another type there throws
        // ClassCastException. Any other id returns false, so the caller knows the variable was not
        // used.
        if (BR.viewModel == variableId) {
            setViewModel((OpenProfitFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets bit 7, which is in every mask except the lone 0x100 check. The
     * next pass therefore rereads all members and re-registers all seven observables, but leaves
     * the layout manager alone. A null model makes every read fall back to its default: texts
     * null, colours 0 and the three bound views GONE.
     */
    public void setViewModel(OpenProfitFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is
        // fundColorField, 1 filterActive, 2 titleColorField, 3 fundFilter, 4 typeFilter, 5
        // typeColorField and 6 dateFilter. Returning true tells the base class that the flags
        // changed, so it schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTabIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSelected((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(androidx.databinding.ObservableInt Count, int fieldId) {
        // Observable fields report a changed value with id 0. Any other id is ignored and returns
        // false, which leaves the views alone. Each handler below works the same way with its own
        // bit.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabIndex(androidx.databinding.ObservableInt TabIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.databinding.ObservableField<java.lang.String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableInt Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHint(androidx.databinding.ObservableField<java.lang.String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being written then sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpenProfitFilterViewModel viewModel = this.viewModel;
        java.util.ArrayList<java.lang.String> viewModelDataSet = null;
        BindingCommand viewModelTypeGroupOnClickCommand = null;
        BindingCommand viewModelConfirmOnClickCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        BindingCommand viewModelResetOnClickCommand = null;
        java.lang.String viewModelTitleTextGet = null;
        java.lang.String typeFilterTextText7Get = null;
        BindingCommand viewModelTypeOnClickCommand = null;
        java.lang.String viewModelDateFilterTextGet = null;
        BindingCommand viewModelDateGroupOnClickCommand = null;
        BindingCommand viewModelFundOnClickCommand = null;
        int dateFilterTextColorText7Get = 0;
        int typeTextColorText7Get = 0;
        java.lang.String viewModelFundFilterTextGet = null;
        int fundTextColorText7Get = 0;
        BindingCommand viewModelReloadListCommand = null;
        java.lang.String viewModelHintGet = null;
        java.lang.String viewModelCancelTextGet = null;
        int viewModelShowSearchBoxInt = 0;

        // 0x1ff covers bits 0 to 8. If none of them is set, there is nothing to read, and every
        // view write below is skipped as well.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // These members are plain fields, not observables, so they are read only when the
            // model is replaced or everything is invalidated. Changing them on the same model does
            // not reach the views until setViewModel or invalidateAll is called.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataSet
                        viewModelDataSet = viewModel.selectedOptions;
                        // read viewModel.typeGroupOnClickCommand
                        viewModelTypeGroupOnClickCommand = viewModel.dateGroupCommand;
                        // read viewModel.confirmOnClickCommand
                        viewModelConfirmOnClickCommand = viewModel.confirmCommand;
                        // read viewModel.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // read viewModel.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                        // read viewModel.resetOnClickCommand
                        viewModelResetOnClickCommand = viewModel.resetCommand;
                        // read viewModel.titleText
                        viewModelTitleTextGet = viewModel.titleText;
                        // read viewModel.typeOnClickCommand
                        viewModelTypeOnClickCommand = viewModel.emptyCommand;
                        // read viewModel.dateFilterText
                        viewModelDateFilterTextGet = viewModel.confirmText;
                        // read viewModel.dateGroupOnClickCommand
                        viewModelDateGroupOnClickCommand = viewModel.fundGroupCommand;
                        // read viewModel.fundOnClickCommand
                        viewModelFundOnClickCommand = viewModel.typeGroupCommand;
                        // read viewModel.fundFilterText
                        viewModelFundFilterTextGet = viewModel.cancelText;
                        // read viewModel.reloadListCommand
                        viewModelReloadListCommand = viewModel.reloadCommand;
                    }
            }
            // 0x181 is slot 0's bit plus bits 7 and 8. For example, setting fundColorField to a
            // new colour raises 0x1, so only this read and the subtitleText colour write run, and
            // none of the others.
            if ((dirtyFlags & 0x181L) != 0) {
                    ObservableInt viewModelTypeTextColor = null;

                    if (viewModel != null) {
                        // read viewModel.typeTextColor
                        viewModelTypeTextColor = viewModel.fundColorField;
                    }
                    // Moves slot 0's listener to the observable just read, dropping the one on an
                    // old model's field; passing null only unregisters.
                    updateRegistration(0, viewModelTypeTextColor);

                    // With no observable the colour stays 0, which setTextColor treats as fully
                    // transparent.
                    if (viewModelTypeTextColor != null) {
                        typeTextColorText7Get = viewModelTypeTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    ObservableBoolean viewModelShowSearchBox = null;
                    boolean viewModelShowSearchBoxGet = false;

                    if (viewModel != null) {
                        // read viewModel.showSearchBox
                        viewModelShowSearchBox = viewModel.filterActive;
                    }
                    updateRegistration(1, viewModelShowSearchBox);

                    if (viewModelShowSearchBox != null) {
                        viewModelShowSearchBoxGet = viewModelShowSearchBox.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelShowSearchBoxGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // true gives VISIBLE and false gives GONE, so hidden views take no layout
                    // space; a missing model or flag counts as false.
                    viewModelShowSearchBoxInt = ((viewModelShowSearchBoxGet) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableInt viewModelFundTextColor = null;

                    if (viewModel != null) {
                        // read viewModel.fundTextColor
                        viewModelFundTextColor = viewModel.titleColorField;
                    }
                    updateRegistration(2, viewModelFundTextColor);

                    if (viewModelFundTextColor != null) {
                        fundTextColorText7Get = viewModelFundTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    ObservableField<String> viewModelTypeFilterText = null;

                    if (viewModel != null) {
                        // read viewModel.typeFilterText
                        viewModelTypeFilterText = viewModel.fundFilter;
                    }
                    updateRegistration(3, viewModelTypeFilterText);

                    if (viewModelTypeFilterText != null) {
                        typeFilterTextText7Get = viewModelTypeFilterText.get();
                    }
            }
            // Slot 4 follows typeFilter, whose string feeds subtitleText; a null field leaves the
            // string null.
            if ((dirtyFlags & 0x190L) != 0) {
                    ObservableField<String> viewModelCancelText = null;

                    if (viewModel != null) {
                        // read viewModel.cancelText
                        viewModelCancelText = viewModel.typeFilter;
                    }
                    updateRegistration(4, viewModelCancelText);

                    if (viewModelCancelText != null) {
                        viewModelCancelTextGet = viewModelCancelText.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    ObservableInt viewModelDateFilterTextColor = null;

                    if (viewModel != null) {
                        // read viewModel.dateFilterTextColor
                        viewModelDateFilterTextColor = viewModel.typeColorField;
                    }
                    updateRegistration(5, viewModelDateFilterTextColor);

                    if (viewModelDateFilterTextColor != null) {
                        dateFilterTextColorText7Get = viewModelDateFilterTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableField<String> viewModelHint = null;

                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint = viewModel.dateFilter;
                    }
                    updateRegistration(6, viewModelHint);

                    if (viewModelHint != null) {
                        viewModelHintGet = viewModelHint.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

            // Commands, static texts, the refresh listeners and the wheel items are applied only
            // when the model changes or everything is invalidated, because none of them is
            // observed.
            ViewAdapter.onClickCommand(this.backImage, viewModelReloadListCommand, false);
            TextViewBindingAdapter.setText(this.titleText7, viewModelFundFilterTextGet);
            ViewAdapter.onClickCommand(this.titleText7, viewModelResetOnClickCommand, false);
            TextViewBindingAdapter.setText(this.subtitleText3, viewModelDateFilterTextGet);
            ViewAdapter.onClickCommand(this.subtitleText3, viewModelConfirmOnClickCommand, false);
            ViewAdapter.onClickCommand(this.dividerView, viewModelResetOnClickCommand, false);
            TextViewBindingAdapter.setText(this.captionText, viewModelTitleTextGet);
            ViewAdapter.onClickCommand(this.topLayout, viewModelTypeOnClickCommand, false);
            // The refresh and load-more commands are set together on the refresh layout.
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
            ViewAdapter.onClickCommand(this.titleText, viewModelDateGroupOnClickCommand, false);
            ViewAdapter.onClickCommand(this.subtitleText, viewModelFundOnClickCommand, false);
            ViewAdapter.onClickCommand(this.actionText, viewModelTypeGroupOnClickCommand, false);
            // Hands the wheel the model's list object; later changes to that list are not pushed
            // here by the binding.
            this.wheelView.setItems(viewModelDataSet);
        }
        // The three views share one visibility value, so toggling filterActive shows or hides them
        // together.
        if ((dirtyFlags & 0x182L) != 0) {

            this.dividerView.setVisibility(viewModelShowSearchBoxInt);
            this.topLayout.setVisibility(viewModelShowSearchBoxInt);
            this.wheelView.setVisibility(viewModelShowSearchBoxInt);
        }
        // Runs only on full invalidation and not on setViewModel, so the linear layout manager and
        // the horizontal line divider are set once per invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {

                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
                me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // Each text write and each colour write has its own bit, so one observable change touches
        // one view property. For example, when typeColorField changes, bit 0x20 is set and only
        // the actionText colour write below runs.
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, typeFilterTextText7Get);
        }
        if ((dirtyFlags & 0x184L) != 0) {

                this.titleText.setTextColor(fundTextColorText7Get);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelCancelTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                this.subtitleText.setTextColor(typeTextColorText7Get);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.actionText, viewModelHintGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                this.actionText.setTextColor(dateFilterTextColorText7Get);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.typeTextColor
        flag 1 (0x2L): viewModel.showSearchBox
        flag 2 (0x4L): viewModel.fundTextColor
        flag 3 (0x8L): viewModel.typeFilterText
        flag 4 (0x10L): viewModel.cancelText
        flag 5 (0x20L): viewModel.dateFilterTextColor
        flag 6 (0x40L): viewModel.hint
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): viewModel.showSearchBox.get() is false
        flag 10 (0x400L): viewModel.showSearchBox.get() is true
    flag mapping end*/
}
