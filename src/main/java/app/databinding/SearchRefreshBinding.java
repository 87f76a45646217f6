/*
 * Drives a screen with a title, back icon, search field, three filter tabs, a filter panel, two
 * lists, a refresh container and a wheel picker from an OtcFinanceLogViewModel. Thirteen
 * observable model fields each own one dirty bit, 0x1 to 0x1000, equal to 1 shifted by their local
 * field id; 0x2000 marks a new model and 0x4000 a full invalidate. A change sets its bit in
 * onFieldChange, the base class schedules a rebind, and executeBindings reads and writes only what
 * the bits select. Edits in etSearch also flow back into the model's searchText.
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
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.otc.OtcFinanceLogViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class SearchRefreshBinding extends WheelListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views get slots 13 and 14 of the bindings array by id; the other slots are
        // filled from the inflated views as mapBindings walks the tree.
        sViewsWithIds.put(R.id.rl_title, 13);
        sViewsWithIds.put(R.id.rl_top, 14);
    }

    /**
     * Two-way half of the search field: invoked on each text change of etSearch once
     * executeBindings has attached it through setTextWatcher.
     */
    private InverseBindingListener searchChangeListener;

    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final SearchLeftEditText etSearch;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final RelativeLayout rlTabs;

    public SearchRefreshBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, indices 0 to 14, are mapped; the constructor below casts each slot to the
        // view type it expects at that index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SearchRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed here is the number of observable local fields, matching the cases 0 to 12
        // handled in onFieldChange and the ids given to updateRegistration.
        super(bindingComponent, root, 13
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[9]
                , (RecyclerView) bindings[7]
                , (TwinklingRefreshLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[11]
                , (WheelView) bindings[12]
        );
        // Reads the current text of etSearch and stores it in viewModel.searchText; when the model
        // or that field is null the edit is dropped without error.
        this.searchChangeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                //查找TwoWay的属性值
                String searchTextValue = TextViewBindingAdapter.getTextString(etSearch);
                //获取到VM的属性值
                OtcFinanceLogViewModel viewModel = mViewModel;
                //判断数据是否为空
                if ((viewModel != null)) {
                    //获取ObservableField绑定的值
                    ObservableField<String> value = viewModel.searchText;
                    if ((value != null)) {
                        //当数据不为null时，将双向绑定的数据赋值给VM的属性值
                        value.set(searchTextValue);
                    }
                }
            }
        };
        // Overwritten at once by invalidateAll, which leaves only the 0x4000 full-refresh bit set
        // for the first pass.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each mapped view has its tag cleared after mapping, so those tags do not stay on the
        // views.
        this.rootLayout.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.etSearch = (SearchLeftEditText) bindings[10];
        this.etSearch.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.rlTabs = (RelativeLayout) bindings[8];
        this.rlTabs.setTag(null);
        this.relativeBottom.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        this.recyclerViewSecond.setTag(null);
        this.wheelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the handler, and each handler sets bit 1 << id; for example, id
        // 9 (selectedTab) sets 0x200. Unknown ids return false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeIntField0((ObservableInt) object, fieldId);
            case 1:
                return onChangeBooleanField1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeStringField2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeIntField3((ObservableInt) object, fieldId);
            case 4:
                return onChangeStringField4((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeStringField5((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeTypefaceField6((ObservableField<Typeface>) object, fieldId);
            case 7:
                return onChangeTypefaceField7((ObservableField<Typeface>) object, fieldId);
            case 8:
                return onChangeIntField8((ObservableInt) object, fieldId);
            case 9:
                return onChangeIntField9((ObservableInt) object, fieldId);
            case 10:
                return onChangeStringField10((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeTypefaceField11((ObservableField<Typeface>) object, fieldId);
            case 12:
                return onChangeStringField12((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIntField0(ObservableInt ObservableInt, int fieldId) {
        // Field id 0 is what ObservableInt and the other observable holders send when their whole
        // value changes; only that id marks the field dirty, and returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanField1(ObservableBoolean ObservableBoolean, int fieldId) {
        // Bit 0x2 drives the filter panel: it makes rlTabs visible or gone in the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField2(ObservableField<String> observableField, int fieldId) {
        // Bit 0x4 refreshes tvTitle from the model's title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntField3(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField4(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField5(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTypefaceField6(ObservableField<Typeface> observableField, int fieldId) {
        // The Typeface handlers (0x40, 0x80, 0x800) feed the typeface of countView, titleView and
        // subtitleView respectively.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTypefaceField7(ObservableField<Typeface> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntField8(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntField9(ObservableInt ObservableInt, int fieldId) {
        // Bit 0x200 is the tab selection; it recomputes all three tab drawables and the visibility
        // of relativeBottom together.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField10(ObservableField<String> observableField, int fieldId) {
        // Bit 0x400 is the search text; it only writes model to view, the other direction goes
        // through searchChangeListener.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTypefaceField11(ObservableField<Typeface> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStringField12(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false so the caller knows this layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((OtcFinanceLogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new model and sets 0x2000, which is part of every 0x6xxx mask in executeBindings,
     * so the next pass re-reads every field and re-registers every listener on the new model
     * without redoing the one-time 0x4000 setup.
     */
    public void setViewModel(@Nullable OtcFinanceLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The locals keep their defaults (null, 0, false) unless their block runs, so a null model
        // clears the matching views.
        long dirtyFlags = 0;
        Typeface typeTypeface = null;
        String timeText = null;
        int typeColor = 0;
        String titleText = null;
        int coinColor = 0;
        String coinText = null;
        int timeColor = 0;
        ArrayList<String> displayList = null;
        Drawable typeTabDrawable = null;
        BindingCommand returnCommand = null;
        String typeText = null;
        Typeface coinTypeface = null;
        boolean tabTypeSelected = false;
        Drawable timeTabDrawable = null;
        Drawable coinTabDrawable = null;
        Typeface timeTypeface = null;
        int tabSelected = 0;
        BindingCommand coinTabClick = null;
        BindingCommand reloadCommand = null;
        String searchText = null;
        boolean filterOpened = false;
        BindingCommand timeTabClick = null;
        BindingCommand loadMoreCommand = null;
        boolean tabTimeSelected = false;
        boolean tabCoinSelected = false;
        BindingCommand typeTabClick = null;
        BindingCommand resetCommand = null;
        int visibility = 0;
        int visibility1 = 0;

        // The flags are copied and reset under the lock, so a change arriving during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OtcFinanceLogViewModel viewModel = mViewModel;
        // 0x7fff covers bits 0x1 through 0x4000; every later mask is a subset of it, so when none
        // is set the pass reads and writes nothing.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // These plain fields are read only when the model is replaced (0x2000) or all is
            // invalidated (0x4000); reassigning them on the same model is not picked up until one
            // of those happens.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayList
                        displayList = viewModel.displayList;
                    }

                    if (viewModel != null) {
                        // read viewModel.returnCommand
                        returnCommand = viewModel.returnCommand;
                    }

                    if (viewModel != null) {
                        // read viewModel.reloadCommand
                        reloadCommand = viewModel.reloadCommand;
                    }
                    if (viewModel != null) {
                        // read viewModel.loadMoreCommand
                        loadMoreCommand = viewModel.loadMoreCommand;
                    }
                    if (viewModel != null) {
                        // read viewModel.resetCommand
                        resetCommand = viewModel.resetCommand;
                    }
                    if (viewModel != null) {
                        // read viewModel.coinTabClick
                        coinTabClick = viewModel.coinTabClick;
                    }
                    if (viewModel != null) {
                        // read viewModel.timeTabClick
                        timeTabClick = viewModel.timeTabClick;
                    }
                    if (viewModel != null) {
                        // read viewModel.typeTabClick
                        typeTabClick = viewModel.typeTabClick;
                    }
            }



            if ((dirtyFlags & 0x6001L) != 0) {

                    ObservableInt mViewModelTimeTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.timeTextColor
                        mViewModelTimeTextColor = viewModel.timeTextColor;
                    }
                    // Moves the listener for local id 0 to the current object, or drops it when
                    // null, so later changes to timeTextColor arrive as bit 0x1.
                    updateRegistration(0, mViewModelTimeTextColor);


                        if (mViewModelTimeTextColor != null) {
                            // read viewModel.timeTextColor.get()
                            timeColor = mViewModelTimeTextColor.get();
                        }
            }
            if ((dirtyFlags & 0x6002L) != 0) {

                    ObservableBoolean mViewModelFilterOpen = null;
                    if (viewModel != null) {
                        // read viewModel.filterOpen
                        mViewModelFilterOpen = viewModel.filterOpen;
                    }
                    // Re-registering on every model change keeps the listener on the filterOpen of
                    // the model now bound rather than the old one.
                    updateRegistration(1, mViewModelFilterOpen);


                        if (mViewModelFilterOpen != null) {
                            // read viewModel.filterOpen.get()
                            filterOpened = mViewModelFilterOpen.get();
                        }
                    if((dirtyFlags & 0x6002L) != 0) {
                        if(filterOpened) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                        // read filterOpened ? View.VISIBLE : View.GONE
                        visibility = ((filterOpened) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x6004L) != 0) {

                    ObservableField<String> mViewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        mViewModelTitle = viewModel.title;
                    }
                    // Each updateRegistration id below matches its dirty bit: id n watches the
                    // field that sets 1 << n.
                    updateRegistration(2, mViewModelTitle);


                        if (mViewModelTitle != null) {
                            // read viewModel.title.get()
                            titleText = mViewModelTitle.get();
                        }
            }
            if ((dirtyFlags & 0x6008L) != 0) {

                    ObservableInt mViewModelCoinTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.coinTextColor
                        mViewModelCoinTextColor = viewModel.coinTextColor;
                    }
                    updateRegistration(3, mViewModelCoinTextColor);


                        if (mViewModelCoinTextColor != null) {
                            // read viewModel.coinTextColor.get()
                            coinColor = mViewModelCoinTextColor.get();
                        }
            }
            if ((dirtyFlags & 0x6010L) != 0) {

                    ObservableField<String> mViewModelCoinFilter = null;
                    if (viewModel != null) {
                        // read viewModel.coinFilter
                        mViewModelCoinFilter = viewModel.coinFilter;
                    }
                    updateRegistration(4, mViewModelCoinFilter);


                        if (mViewModelCoinFilter != null) {
                            // read viewModel.coinFilter.get()
                            coinText = mViewModelCoinFilter.get();
                        }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                    ObservableField<String> mViewModelTimeFilter = null;
                    if (viewModel != null) {
                        // read viewModel.timeFilter
                        mViewModelTimeFilter = viewModel.timeFilter;
                    }
                    updateRegistration(5, mViewModelTimeFilter);


                        if (mViewModelTimeFilter != null) {
                            // read viewModel.timeFilter.get()
                            timeText = mViewModelTimeFilter.get();
                        }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    ObservableField<Typeface> mViewModelTypeTypeface = null;
                    if (viewModel != null) {
                        // read viewModel.typeTypeface
                        mViewModelTypeTypeface = viewModel.typeTypeface;
                    }
                    updateRegistration(6, mViewModelTypeTypeface);


                        if (mViewModelTypeTypeface != null) {
                            // read viewModel.typeTypeface.get()
                            typeTypeface = mViewModelTypeTypeface.get();
                        }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                    ObservableField<Typeface> mViewModelCoinTypeface = null;
                    if (viewModel != null) {
                        // read viewModel.coinTypeface
                        mViewModelCoinTypeface = viewModel.coinTypeface;
                    }
                    updateRegistration(7, mViewModelCoinTypeface);


                        if (mViewModelCoinTypeface != null) {
                            // read viewModel.coinTypeface.get()
                            coinTypeface = mViewModelCoinTypeface.get();
                        }
            }
            if ((dirtyFlags & 0x6100L) != 0) {

                    ObservableInt mViewModelTypeTextColor = null;
                    if (viewModel != null) {
                        // read viewModel.typeTextColor
                        mViewModelTypeTextColor = viewModel.typeTextColor;
                    }
                    updateRegistration(8, mViewModelTypeTextColor);


                        if (mViewModelTypeTextColor != null) {
                            // read viewModel.typeTextColor.get()
                            typeColor = mViewModelTypeTextColor.get();
                        }
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                    ObservableInt mViewModelSelectedTab = null;
                    if (viewModel != null) {
                        // read viewModel.selectedTab
                        mViewModelSelectedTab = viewModel.selectedTab;
                    }
                    updateRegistration(9, mViewModelSelectedTab);


                        // With a null model or null selectedTab, tabSelected stays 0, so the coin
                        // tab is treated as selected.
                        if (mViewModelSelectedTab != null) {
                            // read viewModel.selectedTab.get()
                            tabSelected = mViewModelSelectedTab.get();
                        }


                        // read selectedTab == 0
                        tabCoinSelected = (tabSelected) == (0);


                        // read selectedTab == 2
                        tabTimeSelected = (tabSelected) == (2);


                        // read selectedTab == 1
                        tabTypeSelected = (tabSelected) == (1);
                    // The high bits set in these three checks change only the local copy;
                    // mDirtyFlags is not written from it.
                    if ((dirtyFlags & 0x6200L) != 0) {
                        if (tabCoinSelected) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if ((dirtyFlags & 0x6200L) != 0) {
                        if (tabTimeSelected) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if ((dirtyFlags & 0x6200L) != 0) {
                        if (tabTypeSelected) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }

                        // read tabCoinSelected ? R.drawable.ico_log_up : R.drawable.ico_down
                        coinTabDrawable = AppCompatResources.getDrawable(this.titleView.getContext(), tabCoinSelected ? R.drawable.ico_log_up : R.drawable.ico_down);
                        // read tabCoinSelected ? View.VISIBLE : View.GONE
                        visibility1 = ((tabCoinSelected) ? (View.VISIBLE) : (View.GONE));
                        // read tabTypeSelected ? R.drawable.ico_log_up : R.drawable.ico_down
                        typeTabDrawable = AppCompatResources.getDrawable(this.countView.getContext(), tabTypeSelected ? R.drawable.ico_log_up : R.drawable.ico_down);
                        // read tabTimeSelected ? R.drawable.ico_log_up : R.drawable.ico_down
                        timeTabDrawable = AppCompatResources.getDrawable(this.subtitleView.getContext(), tabTimeSelected ? R.drawable.ico_log_up : R.drawable.ico_down);
                }
            if ((dirtyFlags & 0x6400L) != 0) {

                    ObservableField<String> mViewModelSearchText = null;
                    if (viewModel != null) {
                        // read viewModel.searchText
                        mViewModelSearchText = viewModel.searchText;
                    }
                    // A change the user types comes back here through searchText, and
                    // TextViewBindingAdapter.setText leaves etSearch alone when the text already
                    // matches, so the cursor does not jump.
                    updateRegistration(10, mViewModelSearchText);


                        if (mViewModelSearchText != null) {
                            // read viewModel.searchText.get()
                            searchText = mViewModelSearchText.get();
                        }
            }
            if ((dirtyFlags & 0x6800L) != 0) {

                    ObservableField<Typeface> mViewModelTimeTypeface = null;
                    if (viewModel != null) {
                        // read viewModel.timeTypeface
                        mViewModelTimeTypeface = viewModel.timeTypeface;
                    }
                    updateRegistration(11, mViewModelTimeTypeface);


                        if (mViewModelTimeTypeface != null) {
                            // read viewModel.timeTypeface.get()
                            timeTypeface = mViewModelTimeTypeface.get();
                        }
            }
            // 0x7000 is 0x1000 plus the two model bits 0x6000, so typeFilter follows the same rule
            // as every other field.
            if ((dirtyFlags & 0x7000L) != 0) {

                    ObservableField<String> mViewModelTypeFilter = null;
                    if (viewModel != null) {
                        // read viewModel.typeFilter
                        mViewModelTypeFilter = viewModel.typeFilter;
                    }
                    updateRegistration(12, mViewModelTypeFilter);


                        if (mViewModelTypeFilter != null) {
                            // read viewModel.typeFilter.get()
                            typeText = mViewModelTypeFilter.get();
                        }
            }
        }
        // Click commands, the refresh listener and the wheel items depend only on the model, so
        // they are rebound only when it changes or all is invalidated.
        if ((dirtyFlags & 0x6000L) != 0) {
            ViewAdapter.onClickCommand(this.ivIcon, returnCommand, false);
            ViewAdapter.onClickCommand(this.rlTabs, resetCommand, false);
            RefreshBinder.setRefreshListener(refreshLayout, reloadCommand, loadMoreCommand);
            ViewAdapter.onClickCommand(this.titleView, coinTabClick, false);
            ViewAdapter.onClickCommand(this.subtitleView, timeTabClick, false);
            ViewAdapter.onClickCommand(this.countView, typeTabClick, false);
            wheelView.setItems(displayList);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            TextViewBindingAdapter.setText(this.etSearch, searchText);
        }
        // Runs only on a full invalidate, not on setViewModel, because the text watcher and layout
        // managers do not depend on the model; the watcher reads mViewModel at change time
        // instead.
        if ((dirtyFlags & 0x4000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, searchChangeListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerViewSecond, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            this.rlTabs.setVisibility(visibility);
        }
        // relativeBottom is shown only while the coin tab, selectedTab 0, is selected; the three
        // drawables come from the same pass so they stay consistent.
        if ((dirtyFlags & 0x6200L) != 0) {

            this.relativeBottom.setVisibility(visibility1);
            TextViewBindingAdapter.setDrawableStart(this.titleView, coinTabDrawable);
            TextViewBindingAdapter.setDrawableStart(this.subtitleView, timeTabDrawable);
            TextViewBindingAdapter.setDrawableStart(this.countView, typeTabDrawable);
        }
        // titleView shows the coin filter, subtitleView the time filter and countView the type
        // filter, each with its own text, color and typeface bit.
        if ((dirtyFlags & 0x6010L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, coinText);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            this.titleView.setTextColor(coinColor);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.titleView.setTypeface(coinTypeface);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, timeText);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            this.subtitleView.setTextColor(timeColor);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            this.subtitleView.setTypeface(timeTypeface);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            TextViewBindingAdapter.setText(this.countView, typeText);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.countView.setTextColor(typeColor);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            this.countView.setTypeface(typeTypeface);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping other pending bits, which loses nothing because
            // 0x4000 is part of every mask and makes the next pass do all the work.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is still waiting for executeBindings; a pass clears all of them at
        // once.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
