/*
 * Binds a MarginLogViewModel to a search screen: a title, a two-way search field, three tab labels
 * for coin, date and type, a side bar, a wheel, and several lists inside a refresh layout. Each
 * observable of the view model is registered under a local id from 0 to 13, and a change to it
 * sets bit 1 << id in mDirtyFlags; setViewModel sets 0x4000 and invalidateAll sets 0x8000.
 * executeBindings takes and clears the bits under a lock, re-reads only the values whose own bit
 * or one of those two bits is set, then writes them to the views.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.MarginLogViewModel;
import app.binding.RefreshBinder;

import com.callalio.app.R;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.callalio.app.ui.widget.SideBarView;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

/**
 * relativeB, listView, listViewB, sideBar, refreshLayout, textA, textC, textD, wheelList,
 * wheelView and viewModel are fields of SideBarListBinding, filled through the super constructor.
 */
public class TradeSearchBinding extends SideBarListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Installed on the search field only on the full-invalidation pass, and fired by that field's
     * text watcher after each edit.
     */
    private InverseBindingListener searchTextAttrChanged;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final SearchLeftEditText mboundView10;
    @NonNull
    private final RelativeLayout mboundView11;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final RelativeLayout mboundView8;
    /**
     * Bits 0x1 to 0x2000 follow local ids 0 to 13, for example id 10 (selectedTab) is 0x400.
     * 0x4000 marks a new view model and 0x8000 a full invalidation. executeBindings adds higher
     * bits only to its own local copy.
     */
    private long mDirtyFlags;

    static {
        // There are no included layouts. The four ids below tell mapBindings which views to place,
        // by id, in slots 16 to 19 of its array.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.v_bar, 16);
        TradeSearchBinding.sViewsWithIds.put(R.id.rl_title, 17);
        TradeSearchBinding.sViewsWithIds.put(R.id.rl_top, 18);
        TradeSearchBinding.sViewsWithIds.put(R.id.tv_line, 19);
    }

    public TradeSearchBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Twenty slots: 0 to 15 hold the views this binding sets up, and 16 to 19 hold the views
        // listed in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, TradeSearchBinding.sIncludes, TradeSearchBinding.sViewsWithIds));
    }

    private TradeSearchBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The 14 passed up sizes the base class's table of local observable ids, which run from 0
        // to 13 in executeBindings. The view slots are handed over in the order the super
        // constructor's parameters take them.
        super(bindingComponent, root, 14, (RelativeLayout) array[17], (LinearLayout) array[18], (RelativeLayout) array[9], (RecyclerView) array[7], (RecyclerView) array[12], (SideBarView) array[13], (TwinklingRefreshLayout) array[6], (TextView) array[3], (TextView) array[19], (TextView) array[5], (TextView) array[4], (View) array[16], (RecyclerView) array[14], (WheelView) array[15]);
        // Pushes text typed into the search field back into the view model
        this.searchTextAttrChanged = (InverseBindingListener) new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current text of mboundView10 at the moment of the edit.
                final String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(TradeSearchBinding.this.mboundView10);
                final MarginLogViewModel viewModel = TradeSearchBinding.this.viewModel;
                boolean present = false;
                // With no view model, or with a view model whose searchText is null, the typed
                // text is dropped and nothing is written.
                if (viewModel != null) {
                    present = true;
                }
                if (present) {
                    final ObservableField<String> searchText = viewModel.searchText;
                    present = false;
                    if (searchText != null) {
                        present = true;
                    }
                    if (present) {
                        // Setting the field notifies local id 11, which marks bit 0x800 and
                        // schedules setText on the same view. TextViewBindingAdapter.setText
                        // returns without touching the view when the contents are unchanged, so
                        // this echo does not loop.
                        searchText.set(text);
                    }
                }
            }
        };
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (RelativeLayout) array[0]).setTag(null);
        (this.mboundView1 = (ImageView) array[1]).setTag(null);
        (this.mboundView10 = (SearchLeftEditText) array[10]).setTag(null);
        (this.mboundView11 = (RelativeLayout) array[11]).setTag(null);
        (this.mboundView2 = (TextView) array[2]).setTag(null);
        (this.mboundView8 = (RelativeLayout) array[8]).setTag(null);
        this.relativeB.setTag(null);
        this.listView.setTag(null);
        this.listViewB.setTag(null);
        this.sideBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.textA.setTag(null);
        this.textC.setTag(null);
        this.textD.setTag(null);
        this.wheelList.setTag(null);
        this.wheelView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Replaces the -1 set above with 0x8000 alone. Every read mask includes that bit, so the
        // first pass reads every value and also attaches the text watcher and layout managers.
        this.invalidateAll();
    }

    /**
     * Each onChange helper sets the dirty bit for one local id. It reports true only for property
     * id 0, the whole-value notification that ObservableBoolean, ObservableInt and ObservableField
     * send on set; any other property id is ignored.
     */
    private boolean onChangeContentVisible(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCoinColor(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCoinName(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCoinTypeface(final ObservableField<Typeface> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDateColor(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDateName(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDateTypeface(final ObservableField<Typeface> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFilterActive(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSearchText(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelectedTab(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTypeColor(final ObservableInt observableInt, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTypeName(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTypeTypeface(final ObservableField<Typeface> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Id 3, bit 0x8; this title becomes the text of mboundView2.
     */
    private boolean onChangeViewModelTitle(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Dispatches on the local id to the helper that owns its bit; n2 is the property id the
        // observable reported. Each cast matches the type registered under that id in
        // executeBindings, so ids 1 and 2 both receive viewModel.filterActive.
        switch (n) {
            default: {
                return false;
            }
            case 13: {
                return this.onChangeTypeName((ObservableField<String>)o, n2);
            }
            case 12: {
                return this.onChangeDateTypeface((ObservableField<Typeface>)o, n2);
            }
            case 11: {
                return this.onChangeSearchText((ObservableField<String>)o, n2);
            }
            case 10: {
                return this.onChangeSelectedTab((ObservableInt)o, n2);
            }
            case 9: {
                return this.onChangeTypeColor((ObservableInt)o, n2);
            }
            case 8: {
                return this.onChangeCoinTypeface((ObservableField<Typeface>)o, n2);
            }
            case 7: {
                return this.onChangeTypeTypeface((ObservableField<Typeface>)o, n2);
            }
            case 6: {
                return this.onChangeDateName((ObservableField<String>)o, n2);
            }
            case 5: {
                return this.onChangeCoinName((ObservableField<String>)o, n2);
            }
            case 4: {
                return this.onChangeCoinColor((ObservableInt)o, n2);
            }
            case 3: {
                return this.onChangeViewModelTitle((ObservableField<String>)o, n2);
            }
            case 2: {
                return this.onChangeFilterActive((ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onChangeContentVisible((ObservableBoolean)o, n2);
            }
            case 0: {
                return this.onChangeDateColor((ObservableInt)o, n2);
            }
        }
    }

    /**
     * Only variable id 15, the view model, is accepted; any other id is reported as not handled.
     */
    @Override
    public boolean setVariable(final int n, final Object o) {
        if (15 != n) {
            return false;
        }
        this.setViewModel((MarginLogViewModel)o);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags inside the lock, so a change arriving during the pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MarginLogViewModel viewModel = this.viewModel;
        // Each value starts at null or 0 and is written to its view only under the mask that
        // computed it. With a null view model the masks still match through 0x4000 or 0x8000, so
        // texts and typefaces become null and colors 0, while visibilities are computed from a
        // false filter flag and tab 0.
        ArrayList<String> selectedItems = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand typeTabCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshListCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand resetCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand coinTabCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand dateTabCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = null;
        int dateColorValue = 0;
        int contentVisibility = 0;
        int sideBarVisibility = 0;
        String titleValue = null;
        int coinColorValue = 0;
        String coinNameValue = null;
        String dateNameValue = null;
        Typeface typeTypefaceValue = null;
        Typeface coinTypefaceValue = null;
        int typeColorValue = 0;
        Drawable coinDrawable = null;
        Drawable dateDrawable = null;
        Drawable typeDrawable = null;
        int tabPanelVisibility = 0;
        int wheelListVisibility = 0;
        String searchTextValue = null;
        Typeface dateTypefaceValue = null;
        String typeNameValue = null;
        // 0xFFFF covers the fourteen local ids plus the view-model and invalidation bits.
        if ((dirtyFlags & 0xFFFFL) != 0x0L) {
            // The commands and wheel items are plain fields, not observables. They are re-read
            // only when the view model is replaced or everything is invalidated, which is mask
            // 0xC000.
            if ((dirtyFlags & 0xC000L) != 0x0L && viewModel != null) {
                selectedItems = viewModel.selectedItems;
                typeTabCommand = viewModel.typeTabCommand;
                refreshListCommand = viewModel.refreshListCommand;
                loadMoreCommand = viewModel.loadMoreCommand;
                resetCommand = viewModel.closeFilterCommand;
                coinTabCommand = viewModel.coinTabCommand;
                dateTabCommand = viewModel.dateTabCommand;
                refreshCommand = viewModel.refreshCommand;
            }
            // 0xC001 is id 0's own bit plus 0x4000 and 0x8000. Every block below follows this
            // pattern, for example 0xD000 for id 12 and 0xE000 for id 13.
            if ((dirtyFlags & 0xC001L) != 0x0L) {
                final ObservableInt dateColor = viewModel != null ? viewModel.dateColor : null;
                // updateRegistration moves id 0's listener to the current observable, or drops it
                // when null. This way a new view model's field is watched and the old one no
                // longer marks this binding dirty.
                this.updateRegistration(0, dateColor);
                if (dateColor != null) {
                    dateColorValue = dateColor.get();
                }
            }
            if ((dirtyFlags & 0xC002L) != 0x0L) {
                // Ids 1 and 2 both register viewModel.filterActive, each with its own listener, so
                // a change to it marks bits 0x2 and 0x4 together.
                final ObservableBoolean contentVisible = viewModel != null ? viewModel.filterActive : null;
                this.updateRegistration(1, contentVisible);
                final boolean contentVisibleValue = contentVisible != null ? contentVisible.get() : false;
                if ((dirtyFlags & 0xC002L) != 0x0L) {
                    dirtyFlags |= contentVisibleValue ? 524288L : 262144L;
                }
                // A true filter flag shows mboundView8, which runs closeFilterCommand when
                // clicked; a false flag hides it.
                contentVisibility = contentVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xC004L) != 0x0L) {
                final ObservableBoolean filterActive = viewModel != null ? viewModel.filterActive : null;
                this.updateRegistration(2, filterActive);
                final boolean filterInactive = !(filterActive != null ? filterActive.get() : false);
                if ((dirtyFlags & 0xC004L) != 0x0L) {
                    dirtyFlags |= filterInactive ? 2097152L : 1048576L;
                }
                // This is the inverse of the case above: the side bar is VISIBLE while the filter
                // flag is false and GONE while it is true, so it and mboundView8 show alternately.
                sideBarVisibility = filterInactive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xC008L) != 0x0L) {
                final ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                this.updateRegistration(3, viewModelTitle);
                if (viewModelTitle != null) {
                    titleValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xC010L) != 0x0L) {
                final ObservableInt coinColor = viewModel != null ? viewModel.coinColor : null;
                this.updateRegistration(4, coinColor);
                if (coinColor != null) {
                    coinColorValue = coinColor.get();
                }
            }
            if ((dirtyFlags & 0xC020L) != 0x0L) {
                final ObservableField<String> coinName = viewModel != null ? viewModel.coinName : null;
                this.updateRegistration(5, coinName);
                if (coinName != null) {
                    coinNameValue = coinName.get();
                }
            }
            if ((dirtyFlags & 0xC040L) != 0x0L) {
                final ObservableField<String> dateName = viewModel != null ? viewModel.dateName : null;
                this.updateRegistration(6, dateName);
                if (dateName != null) {
                    dateNameValue = dateName.get();
                }
            }
            if ((dirtyFlags & 0xC080L) != 0x0L) {
                final ObservableField<Typeface> typeTypeface = viewModel != null ? viewModel.typeTypeface : null;
                this.updateRegistration(7, typeTypeface);
                if (typeTypeface != null) {
                    typeTypefaceValue = typeTypeface.get();
                }
            }
            if ((dirtyFlags & 0xC100L) != 0x0L) {
                final ObservableField<Typeface> coinTypeface = viewModel != null ? viewModel.coinTypeface : null;
                this.updateRegistration(8, coinTypeface);
                if (coinTypeface != null) {
                    coinTypefaceValue = coinTypeface.get();
                }
            }
            if ((dirtyFlags & 0xC200L) != 0x0L) {
                final ObservableInt typeColor = viewModel != null ? viewModel.typeColor : null;
                this.updateRegistration(9, typeColor);
                if (typeColor != null) {
                    typeColorValue = typeColor.get();
                }
            }
            if ((dirtyFlags & 0xC400L) != 0x0L) {
                final ObservableInt selectedTab = viewModel != null ? viewModel.selectedTab : null;
                this.updateRegistration(10, selectedTab);
                // A null selectedTab counts as 0. Value 0 turns textA's arrow up, shows
                // mboundView11 and relativeB, and hides wheelList. Value 1 turns textD's arrow up
                // and value 2 turns textC's arrow up. Any other value, e.g. 3, leaves all three
                // arrows down. For every non-zero value the panel is gone and wheelList is
                // visible.
                final int selectedTabValue = selectedTab != null ? selectedTab.get() : 0;
                final boolean coinTabSelected = selectedTabValue == 0;
                final boolean otherTabSelected = selectedTabValue != 0;
                final boolean typeTabSelected = selectedTabValue == 1;
                final boolean dateTabSelected = selectedTabValue == 2;
                if ((dirtyFlags & 0xC400L) != 0x0L) {
                    if (coinTabSelected) {
                        dirtyFlags = dirtyFlags | 0x800000L | 134217728L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x400000L | 67108864L;
                    }
                }
                if ((dirtyFlags & 0xC400L) != 0x0L) {
                    dirtyFlags |= otherTabSelected ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0xC400L) != 0x0L) {
                    dirtyFlags |= typeTabSelected ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0xC400L) != 0x0L) {
                    dirtyFlags |= dateTabSelected ? 536870912L : 268435456L;
                }
                coinDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textA.getContext(), coinTabSelected ? R.drawable.ico_log_up : R.drawable.ico_down);
                tabPanelVisibility = coinTabSelected ? View.VISIBLE : View.GONE;
                wheelListVisibility = otherTabSelected ? View.VISIBLE : View.GONE;
                if (typeTabSelected) {
                    typeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textD.getContext(), R.drawable.ico_log_up);
                }
                else {
                    typeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textD.getContext(), R.drawable.ico_down);
                }
                if (dateTabSelected) {
                    dateDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textC.getContext(), R.drawable.ico_log_up);
                }
                else {
                    dateDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textC.getContext(), R.drawable.ico_down);
                }
            }
            // Read on id 11's own bit, so a round trip through the inverse listener reaches the
            // setText further down.
            if ((dirtyFlags & 0xC800L) != 0x0L) {
                final ObservableField<String> searchText = viewModel != null ? viewModel.searchText : null;
                this.updateRegistration(11, searchText);
                if (searchText != null) {
                    searchTextValue = searchText.get();
                }
            }
            if ((dirtyFlags & 0xD000L) != 0x0L) {
                final ObservableField<Typeface> dateTypeface = viewModel != null ? viewModel.dateTypeface : null;
                this.updateRegistration(12, dateTypeface);
                if (dateTypeface != null) {
                    dateTypefaceValue = dateTypeface.get();
                }
            }
            if ((dirtyFlags & 0xE000L) != 0x0L) {
                final ObservableField<String> typeName = viewModel != null ? viewModel.typeName : null;
                this.updateRegistration(13, typeName);
                if (typeName != null) {
                    typeNameValue = typeName.get();
                }
            }
        }
        // Click commands, refresh listeners and wheel items are rebound whenever the view model
        // changes. A null view model passes null commands and a null item list.
        if ((dirtyFlags & 0xC000L) != 0x0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, refreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, resetCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, refreshListCommand, loadMoreCommand);
            // Each tab label gets the command for its own tab: textA for coin, textC for date and
            // textD for type. The same labels take their names, colors and typefaces from the
            // matching observables further down.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textA, coinTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textC, dateTabCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.textD, typeTabCommand, false);
            this.wheelView.setItems(selectedItems);
        }
        if ((dirtyFlags & 0xC800L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, searchTextValue);
        }
        // Runs only on a full invalidation, because the text watcher and layout managers depend on
        // no view-model value.
        if ((dirtyFlags & 0x8000L) != 0x0L) {
            // The before, on and after callbacks are null, so only the inverse listener is
            // attached, and each edit calls searchTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, null, null, null, this.searchTextAttrChanged);
            // listView gets a linear layout manager plus a horizontal line manager. listViewB and
            // wheelList get only linear layout managers.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.listViewB, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.wheelList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // Applies the selectedTab outcome computed above, so the tab panel, the three arrows and
        // wheelList change together.
        if ((dirtyFlags & 0xC400L) != 0x0L) {
            this.mboundView11.setVisibility(tabPanelVisibility);
            this.relativeB.setVisibility(tabPanelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.textA, coinDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.textC, dateDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.textD, typeDrawable);
            this.wheelList.setVisibility(wheelListVisibility);
        }
        if ((dirtyFlags & 0xC008L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, titleValue);
        }
        if ((dirtyFlags & 0xC002L) != 0x0L) {
            this.mboundView8.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xC004L) != 0x0L) {
            this.sideBar.setVisibility(sideBarVisibility);
        }
        // Name, color and typeface are each applied under their own field's mask, so one changed
        // field leaves the other properties of the label untouched.
        if ((dirtyFlags & 0xC020L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textA, coinNameValue);
        }
        if ((dirtyFlags & 0xC010L) != 0x0L) {
            this.textA.setTextColor(coinColorValue);
        }
        if ((dirtyFlags & 0xC100L) != 0x0L) {
            this.textA.setTypeface(coinTypefaceValue);
        }
        if ((dirtyFlags & 0xC040L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textC, dateNameValue);
        }
        if ((dirtyFlags & 0xC001L) != 0x0L) {
            this.textC.setTextColor(dateColorValue);
        }
        if ((dirtyFlags & 0xD000L) != 0x0L) {
            this.textC.setTypeface(dateTypefaceValue);
        }
        if ((dirtyFlags & 0xE000L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textD, typeNameValue);
        }
        if ((dirtyFlags & 0xC200L) != 0x0L) {
            this.textD.setTextColor(typeColorValue);
        }
        if ((dirtyFlags & 0xC080L) != 0x0L) {
            this.textD.setTypeface(typeTypefaceValue);
        }
    }

    /**
     * True while any bit, whether from an observable, a new view model or invalidateAll, is
     * waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by 0x8000. Every read mask
            // includes that bit, so the next pass still re-reads all values and also reruns the
            // one-time setup.
            this.mDirtyFlags = (long)32768;
        }
        this.requestRebind();
    }

    public void setViewModel(final MarginLogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4000 makes the next pass re-read every observable and command from the new
            // object and move all fourteen registrations to it. notifyPropertyChanged(15) then
            // tells this binding's own listeners that variable 15 changed.
            this.mDirtyFlags |= (long)16384;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }
}
