/*
 * Binds a FundRecordViewModel to a list screen with three selectable tab texts, a title and
 * subtitle, a pull-to-refresh RecyclerView and a wheel-picker panel with cancel, confirm and unit
 * texts. Setting the view model, or a set on any of the ten observable holders it exposes, ORs a
 * bit into dirtyFlags and requests a rebind; executeBindings then takes and clears those bits,
 * rereads only the values whose bits are set, re-registers listeners on those holders and writes
 * the matching views. Most views are superclass fields; the seven private ones come from the same
 * bindings array by index.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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

import app.binding.RefreshBinder;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.fund.FundRecordViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class OtcOrderListBinding extends WheelPickerBinding5 {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an ID but no binding expression are found by ID and put at fixed slots of the
     * bindings array: v_bar at 15, rl_title at 16, rl_top at 17, which is why the array has 18
     * slots and why those three reach the superclass without a setTag(null).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_bar, 15);
        sViewsWithIds.put(R.id.rl_title, 16);
        sViewsWithIds.put(R.id.rl_top, 17);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView logoView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final View dividerView;
    @NonNull
    private final TextView leftTextView;
    @NonNull
    private final TextView rightTextView;
        /**
         * Pending-change bits, guarded by synchronized(this): 0x1 through 0x200 stand for local
         * field ids 0 to 9, 0x400 for the view model variable and 0x800 for a full invalidation.
         * Starting at -1 sets every bit until the constructor's invalidateAll replaces it with
         * 0x800; bits above 0x800 are only ever set in the local copy inside executeBindings.
         */
        private long dirtyFlags = -1;
        /**
         * mapBindings walks root once and fills an 18-slot array from tagged views and
         * sViewsWithIds; the private constructor then casts each slot by index, so a layout whose
         * view types differ fails here with ClassCastException.
         */
        public OtcOrderListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed up is the local field count, matching ids 0 to 9 used by onFieldChange and
     * updateRegistration; invalidateAll at the end makes the first executeBindings write every
     * view.
     */
    private OtcOrderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (RecyclerView) bindings[9]
            , (TwinklingRefreshLayout) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (View) bindings[15]
            , (WheelView) bindings[10]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each view matched by its binding tag has that tag cleared once it has been taken from
        // the array.
        this.rootLayout.setTag(null);
        this.logoView = (ImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (TextView) bindings[12];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[13];
        this.subtitleView.setTag(null);
        this.dividerView = (View) bindings[14];
        this.dividerView.setTag(null);
        this.leftTextView = (TextView) bindings[3];
        this.leftTextView.setTag(null);
        this.rightTextView = (TextView) bindings[4];
        this.rightTextView.setTag(null);
        this.headerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.unitText.setTag(null);
        this.wheelView.setTag(null);
        // Links root to this binding so the binding can be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Assigns 0x800 rather than ORing it in; nothing pending is lost, because every mask built
     * from the low twelve bits in executeBindings contains 0x800, so the next pass recomputes and
     * rewrites all views, and only this bit installs the RecyclerView layout manager and line
     * manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    /**
     * True while any bit is set, including holder changes that arrived after the last pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only variable id 15 is accepted, routed to setViewState with a true result; any other id
     * changes nothing and returns false, and a non-null object of another type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewState((FundRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * ORs in 0x400, which with 0x800 forms the 0xc00 part of every holder mask, so the next pass
     * rereads every value from the new model. A null model is allowed: the next pass binds null
     * texts, commands and wheel items, colour 0 and GONE for the filter views.
     */
    public void setViewState(FundRecordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings: 0 tab1Color, 1
     * expanded, 2 tab0Color, 3 cancelText, 4 confirmText, 5 tab2Color, 6 filterText0, 7
     * recordType, 8 titleText, 9 filterText2. A true result makes ViewDataBinding schedule a
     * rebind; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePosition((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCount((ObservableInt) object, fieldId);
            case 3 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeStatus((ObservableInt) object, fieldId);
            case 6 :
                return onChangeHintText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeTab((ObservableInt) object, fieldId);
            case 8 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeFooterText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the id an ObservableInt, ObservableBoolean or
     * ObservableField reports from set, and then ORs in 1 << localFieldId; here id 0, tab1Color,
     * gives 0x1, which recolours confirmText.
     */
    private boolean onChangePosition(ObservableInt Position, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (expanded) drives the visibility of dividerView, headerLayout and wheelView
     * together.
     */
    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 (tab0Color) recolours cancelText.
     */
    private boolean onChangeCount(ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (the cancelText holder) rewrites cancelText's text.
     */
    private boolean onChangeSubtitleText(ObservableField<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 (the confirmText holder) rewrites confirmText's text.
     */
    private boolean onChangeLabelText(ObservableField<String> LabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 (tab2Color) recolours unitText.
     */
    private boolean onChangeStatus(ObservableInt Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (filterText0) rewrites subtitleView's text.
     */
    private boolean onChangeHintText(ObservableField<String> HintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 (recordType) recomputes which of the three tabs is selected, with their backgrounds
     * and colours.
     */
    private boolean onChangeTab(ObservableInt Tab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 (titleText) rewrites titleView's text.
     */
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 (filterText2) rewrites unitText's text.
     */
    private boolean onChangeFooterText(ObservableField<String> FooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the views for whatever changed since the last pass. Each holder block tests its own
     * bit plus 0xc00, so a new model or a full invalidation refreshes everything while a single
     * holder change touches only its own views; each compute block and its write block test the
     * same mask, so a default left by a skipped block is never written.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock before any work, so a set that lands
        // while views are being written adds fresh bits and a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelTab1Text = null;
        String viewModelTab2Text = null;
        String viewModelTab3Text = null;
        ArrayList<String> viewModelWheelItems = null;
        BindingCommand viewModelTab1Command = null;
        BindingCommand viewModelTab2Command = null;
        BindingCommand viewModelTab3Command = null;
        BindingCommand viewModelLogoCommand = null;
        BindingCommand viewModelDismissCommand = null;
        BindingCommand viewModelSubtitleCommand = null;
        BindingCommand viewModelHeaderCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        BindingCommand viewModelLoadMoreCommand = null;
        BindingCommand viewModelCancelCommand = null;
        BindingCommand viewModelConfirmCommand = null;
        BindingCommand viewModelUnitCommand = null;
        int viewModelConfirmTextColorGet = 0;
        int viewModelCancelTextColorGet = 0;
        int viewModelUnitTextColorGet = 0;
        int viewModelShowFilterVisibility = 0;
        String viewModelCancelTextGet = null;
        String viewModelConfirmTextGet = null;
        String viewModelUnitTextGet = null;
        String viewModelSubtitleTextGet = null;
        String viewModelTitleTextGet = null;
        boolean tab1Selected = false;
        boolean tab2Selected = false;
        boolean tab3Selected = false;
        Drawable tab1Background = null;
        Drawable tab2Background = null;
        Drawable tab3Background = null;
        FundRecordViewModel viewModel = this.viewModel;
        // Example: if only recordType changed, dirtyFlags is 0x80, this test passes, the 0xc00
        // block is skipped and of the holder blocks only the 0xc80 one runs.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Tab titles, wheel items and commands are plain fields, not holders, so they are read
            // only on 0x400 or 0x800; reassigning them in the model changes nothing until the
            // model is set again or everything is invalidated.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                viewModelTab1Text = viewModel.tabTitleFirst;
                viewModelWheelItems = viewModel.visibleFilters;
                viewModelTab2Text = viewModel.tabTitleSecond;
                viewModelUnitCommand = viewModel.dateToggleCommand;
                viewModelSubtitleCommand = viewModel.currencyTabCommand;
                viewModelTab1Command = viewModel.selectType1Command;
                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelLoadMoreCommand = viewModel.searchCommand;
                viewModelDismissCommand = viewModel.closeFilterCommand;
                viewModelTab3Command = viewModel.selectType3Command;
                viewModelTab2Command = viewModel.selectType2Command;
                viewModelHeaderCommand = viewModel.emptyCommand;
                // titleView, dividerView and cancelText all end up on closeFilterCommand, and
                // logoView shares refreshCommand with the refresh layout.
                viewModelCancelCommand = viewModel.closeFilterCommand;
                viewModelConfirmCommand = viewModel.confirmCommand;
                viewModelTab3Text = viewModel.tabTitleThird;
                viewModelLogoCommand = viewModel.refreshCommand;
            }
            // From here each block fetches a holder, registers it under its local id so its later
            // sets reach onFieldChange, then reads it; with a null model the registration for that
            // id is dropped and the default stays.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableInt viewModelConfirmTextColor = null;
                if (viewModel != null) {
                    viewModelConfirmTextColor = viewModel.tab1Color;
                }
                updateRegistration(0, viewModelConfirmTextColor);
                if (viewModelConfirmTextColor != null) {
                    viewModelConfirmTextColorGet = viewModelConfirmTextColor.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean viewModelShowFilter = null;
                if (viewModel != null) {
                    viewModelShowFilter = viewModel.expanded;
                }
                updateRegistration(1, viewModelShowFilter);
                boolean viewModelShowFilterGet = false;
                if (viewModelShowFilter != null) {
                    viewModelShowFilterGet = viewModelShowFilter.get();
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModelShowFilterGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // true gives VISIBLE; false, a null holder or a null model gives GONE.
                viewModelShowFilterVisibility = !viewModelShowFilterGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableInt viewModelCancelTextColor = null;
                if (viewModel != null) {
                    viewModelCancelTextColor = viewModel.tab0Color;
                }
                updateRegistration(2, viewModelCancelTextColor);
                if (viewModelCancelTextColor != null) {
                    viewModelCancelTextColorGet = viewModelCancelTextColor.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<String> viewModelCancelText = null;
                if (viewModel != null) {
                    viewModelCancelText = viewModel.cancelText;
                }
                updateRegistration(3, viewModelCancelText);
                if (viewModelCancelText != null) {
                    viewModelCancelTextGet = viewModelCancelText.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableField<String> viewModelConfirmText = null;
                if (viewModel != null) {
                    viewModelConfirmText = viewModel.confirmText;
                }
                updateRegistration(4, viewModelConfirmText);
                if (viewModelConfirmText != null) {
                    viewModelConfirmTextGet = viewModelConfirmText.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableInt viewModelUnitTextColor = null;
                if (viewModel != null) {
                    viewModelUnitTextColor = viewModel.tab2Color;
                }
                updateRegistration(5, viewModelUnitTextColor);
                if (viewModelUnitTextColor != null) {
                    viewModelUnitTextColorGet = viewModelUnitTextColor.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> viewModelSubtitleText = null;
                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.filterText0;
                }
                updateRegistration(6, viewModelSubtitleText);
                if (viewModelSubtitleText != null) {
                    viewModelSubtitleTextGet = viewModelSubtitleText.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableInt viewModelSelectedTab = null;
                if (viewModel != null) {
                    viewModelSelectedTab = viewModel.recordType;
                }
                updateRegistration(7, viewModelSelectedTab);
                int viewModelSelectedTabGet = 0;
                if (viewModelSelectedTab != null) {
                    viewModelSelectedTabGet = viewModelSelectedTab.get();
                }
                // tab 1 is titleText, tab 2 is leftTextView, tab 3 is rightTextView
                tab3Selected = viewModelSelectedTabGet == 3;
                // Only 1, 2 and 3 select a tab; any other value, such as the 0 used when the
                // holder or model is null, selects none, so all three get no background and the
                // normal colour.
                tab1Selected = viewModelSelectedTabGet == 1;
                tab2Selected = viewModelSelectedTabGet == 2;
                // Each tab sets one of two bit pairs by its state, and these pairs gate the two
                // colour reads after this block. Example: recordType 2 sets 0x4000 for tab 3,
                // 0x1000 for tab 1 and 0x80000 for tab 2.
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (tab3Selected) {
                            dirtyFlags |= 0x8000L | 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (tab1Selected) {
                            dirtyFlags |= 0x2000L | 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L | 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (tab2Selected) {
                            dirtyFlags |= 0x80000L | 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L | 0x400000L;
                    }
                }
                // A selected tab loads bg_otc_top_select on each pass; an unselected one gets
                // null, which removes a background left from an earlier selection.
                tab3Background = tab3Selected ? AppCompatResources.getDrawable(this.rightTextView.getContext(), R.drawable.bg_otc_top_select) : null;
                tab1Background = tab1Selected ? AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.bg_otc_top_select) : null;
                tab2Background = tab2Selected ? AppCompatResources.getDrawable(this.leftTextView.getContext(), R.drawable.bg_otc_top_select) : null;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableField<String> viewModelTitleText = null;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.titleText;
                }
                updateRegistration(8, viewModelTitleText);
                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
            // Mask 0xe00 is filterText2's bit 0x200 plus 0xc00; the value becomes unitText's text,
            // while unitText's colour comes separately from tab2Color through 0xc20.
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<String> viewModelUnitText = null;
                if (viewModel != null) {
                    viewModelUnitText = viewModel.filterText2;
                }
                updateRegistration(9, viewModelUnitText);
                if (viewModelUnitText != null) {
                    viewModelUnitTextGet = viewModelUnitText.get();
                }
            }
        }
        // blueTextColor is read only if some tab is selected (0x8000, 0x80000 or 0x2000000) and
        // normalColor only if some tab is not (0x4000, 0x40000 or 0x1000000); both are plain ints,
        // so changing them alone triggers no rebind.
        int viewModelSelectedColor = 0;
        if ((dirtyFlags & 0x2088000L) != 0 && viewModel != null) {
            viewModelSelectedColor = viewModel.blueTextColor;
        }
        int viewModelNormalColor = 0;
        if ((dirtyFlags & 0x1044000L) != 0 && viewModel != null) {
            viewModelNormalColor = viewModel.normalColor;
        }
        int tab1Color = 0;
        int tab2Color = 0;
        int tab3Color = 0;
        // Continuing recordType 2: 0x80000 caused the selected colour to be read and 0x4000 the
        // normal one, so tab 2 gets blueTextColor and tabs 1 and 3 get normalColor.
        if ((dirtyFlags & 0xc80L) != 0) {
            tab1Color = tab1Selected ? viewModelSelectedColor : viewModelNormalColor;
            tab3Color = tab3Selected ? viewModelSelectedColor : viewModelNormalColor;
            tab2Color = tab2Selected ? viewModelSelectedColor : viewModelNormalColor;
        }
        // Runs only on a new model or full invalidation; with a null model every click target
        // below is handed a null command and the wheel gets null items.
        if ((dirtyFlags & 0xc00L) != 0) {
            ViewAdapter.onClickCommand(this.logoView, viewModelLogoCommand, false);
            ViewAdapter.onClickCommand(this.titleView, viewModelDismissCommand, false);
            ViewAdapter.onClickCommand(this.subtitleView, viewModelSubtitleCommand, false);
            ViewAdapter.onClickCommand(this.dividerView, viewModelDismissCommand, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftTextView, viewModelTab2Text);
            ViewAdapter.onClickCommand(this.leftTextView, viewModelTab2Command, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTextView, viewModelTab3Text);
            ViewAdapter.onClickCommand(this.rightTextView, viewModelTab3Command, false);
            ViewAdapter.onClickCommand(this.headerLayout, viewModelHeaderCommand, false);
            // Hands refreshCommand and searchCommand to RefreshBinder for the refresh layout.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTab1Text);
            ViewAdapter.onClickCommand(this.titleText, viewModelTab1Command, false);
            ViewAdapter.onClickCommand(this.cancelText, viewModelCancelCommand, false);
            ViewAdapter.onClickCommand(this.confirmText, viewModelConfirmCommand, false);
            ViewAdapter.onClickCommand(this.unitText, viewModelUnitCommand, false);
            this.wheelView.setItems(viewModelWheelItems);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleTextGet);
        }
        // The three filter views always receive the same visibility value.
        if ((dirtyFlags & 0xc02L) != 0) {
            this.dividerView.setVisibility(viewModelShowFilterVisibility);
            this.headerLayout.setVisibility(viewModelShowFilterVisibility);
            this.wheelView.setVisibility(viewModelShowFilterVisibility);
        }
        // Each tab's background and colour come from the same selection test, so a tab showing the
        // selection background always has the selected colour.
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.leftTextView, tab2Background);
            this.leftTextView.setTextColor(tab2Color);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightTextView, tab3Background);
            this.rightTextView.setTextColor(tab3Color);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, tab1Background);
            this.titleText.setTextColor(tab1Color);
        }
        // Runs only on 0x800, since the layout manager and line manager depend on no value;
        // setting a new view model does not reinstall them.
        if ((dirtyFlags & 0x800L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
        // cancelText's text (0xc08) and colour (0xc04) come from separate holders and update
        // independently; confirmText and unitText follow the same split below.
        if ((dirtyFlags & 0xc08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, viewModelCancelTextGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.cancelText.setTextColor(viewModelCancelTextColorGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelConfirmTextGet);
        }
        // confirmText is coloured from tab1Color, registered under local id 0.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.confirmText.setTextColor(viewModelConfirmTextColorGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, viewModelUnitTextGet);
        }
        // unitText's colour follows tab2Color (bit 0x20), independent of its text from
        // filterText2.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.unitText.setTextColor(viewModelUnitTextColorGet);
        }
    }
}
