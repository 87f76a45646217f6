/*
 * Binds a screen's search box, filter tabs, side bar, refresh layout and several RecyclerViews to
 * a FinancialLogViewModel, using the data binding pattern of dirty bits. Each of the seventeen
 * observables read from the model is registered in a numbered slot. When one of them changes,
 * onFieldChange sets that slot's bit, and requestRebind later runs executeBindings, which re-reads
 * only the values whose bit, the new-model bit or the full-invalidate bit is set and pushes them
 * onto the views. The constructor's invalidateAll and a later setViewModel wire the commands,
 * watcher and layout managers. Text typed into the search box flows back into the model through
 * searchTextCallback.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.callalio.app.ui.widget.SideBarView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.appcompat.content.res.AppCompatResources;
import app.asset.FinancialLogViewModel;

public class SearchSideBarBinding extends MultiListBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to binding slots 21 to 24, so mapBindings can locate these four views by id;
     * together with the tagged views they fill the 25 entries the public constructor asks for.
     */
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.v_bar, 21);
        viewIdsMap.put(R.id.rl_title, 22);
        viewIdsMap.put(R.id.rl_top, 23);
        viewIdsMap.put(R.id.tv_line, 24);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    /**
     * The search box is the only two-way bound view: executeBindings writes searchKeyword into it,
     * and searchTextCallback writes the typed text back.
     */
    @NonNull
    private final SearchLeftEditText searchEditText;
    @NonNull
    private final RelativeLayout topLayout2;
    @NonNull
    private final LinearLayoutCompat filterLayout;
    @NonNull
    private final TextView titleText3;
    @NonNull
    private final TextView subtitleText2;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final RelativeLayout hintLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchTextCallback = new InverseBindingListener() {
        // Runs on each text change in the search box and copies the current text into
        // viewModel.searchKeyword; if the model or its searchKeyword field is null, the text is
        // simply dropped. Setting the field fires slot 6, which schedules a setText on the same
        // box; TextViewBindingAdapter.setText leaves a view alone when the text is equal, so the
        // round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchKeyword.get()
            String viewModelSearchKeyword = TextViewBindingAdapter.getTextString(searchEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchKeyword
            ObservableField<String> viewModelSearchKeyword1 = null;
            // viewModel.searchKeyword != null
            boolean viewModelSearchKeyword1JavaLangObjectNull = false;
            // viewModel
            FinancialLogViewModel viewModel = SearchSideBarBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSearchKeyword1 = viewModel.searchKeyword;

                viewModelSearchKeyword1JavaLangObjectNull = (viewModelSearchKeyword1) != (null);
                if (viewModelSearchKeyword1JavaLangObjectNull) {

                    viewModelSearchKeyword1.set(((java.lang.String) viewModelSearchKeyword));
                }
            }
        }
    };
    /**
     * One bit per reason to rebind: 0x1 through 0x10000 are observable slots 0 to 16 (bit 1 <<
     * slot), 0x20000 is a new view model and 0x40000 a full invalidation. The initial -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with 0x40000.
     */
    private long dirtyFlags = -1L;
    public SearchSideBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array indexed 0 to 24 from the views'
        // binding tags and from viewIdsMap; the private constructor then casts each entry by its
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdsMap));
    }
    private SearchSideBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable slots, matching cases 0 to 16 in onFieldChange. The views
        // after it are cast by array index and handed to MultiListBinding, so every index must
        // hold a view of the cast type, or construction fails with a ClassCastException.
        super(bindingComponent, root, 17
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (RelativeLayout) bindings[9]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[15]
                , (RecyclerView) bindings[16]
                , (SideBarView) bindings[13]
                , (TwinklingRefreshLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[24]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (View) bindings[21]
                , (RecyclerView) bindings[17]
        );
        // The binding tags only served mapBindings to find these views, so each tag is reset to
        // null once the view is held in a field; the same is done for the inherited view fields
        // below.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.searchEditText = (SearchLeftEditText) bindings[10];
        this.searchEditText.setTag(null);
        this.topLayout2 = (RelativeLayout) bindings[11];
        this.topLayout2.setTag(null);
        this.filterLayout = (LinearLayoutCompat) bindings[14];
        this.filterLayout.setTag(null);
        this.titleText3 = (TextView) bindings[19];
        this.titleText3.setTag(null);
        this.subtitleText2 = (TextView) bindings[2];
        this.subtitleText2.setTag(null);
        this.priceText = (TextView) bindings[20];
        this.priceText.setTag(null);
        this.hintLayout = (RelativeLayout) bindings[8];
        this.hintLayout.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.listView.setTag(null);
        this.secondListView.setTag(null);
        this.thirdListView.setTag(null);
        this.fourthListView.setTag(null);
        this.sideBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        this.lastList.setTag(null);
        // setRootTag links this binding to its root view, and invalidateAll schedules the first
        // full pass so every view gets its initial values and one-time setup.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Any set bit, including the initial -1 before the constructor finishes, means executeBindings
     * still has work; the read takes the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces instead of ORing the flags: every mask that tests the incoming flags in
            // executeBindings includes 0x40000, so this single bit refreshes all views and also
            // runs the one-time setup, and pending slot bits add nothing.
            dirtyFlags = 0x40000L;
        }
        requestRebind();
    }
    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 dropdownOpen, 1
     * searchingCoins, 2 logTitle, 3 coinTabColor, 4 coinTabFont, 5 selectedTab, 6 searchKeyword, 7
     * timeTabFont, 8 coinMode, 9 timeTabColor, 10 coinFilterText, 11 timeFilterText,
     * 12 typeTabFont, 13 typeTabColor, 14 confirmText, 15 cancelText, 16 typeFilterText. Each cast
     * below must match the type registered in that slot.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets bit 1 << localFieldId; for example a change in slot 5 sets 0x20 and
        // one in slot 16 sets 0x10000. Returning true tells the library a rebind is needed, and a
        // slot outside 0 to 16 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLeftVisible(((ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeVmRefreshEnabled(((ObservableBoolean) object), fieldId);
            case 2 :
                return onChangeVmSearchText(((ObservableField<String>) object), fieldId);
            case 3 :
                return onChangeVmLeftTextColor(((ObservableInt) object), fieldId);
            case 4 :
                return onChangeVmLeftTypeface(((ObservableField<Typeface>) object), fieldId);
            case 5 :
                return onChangeVmArrowState(((ObservableInt) object), fieldId);
            case 6 :
                return onChangeVmRightText(((ObservableField<String>) object), fieldId);
            case 7 :
                return onChangeVmRightTypeface(((ObservableField<Typeface>) object), fieldId);
            case 8 :
                return onChangeVmFlagVisible(((ObservableBoolean) object), fieldId);
            case 9 :
                return onChangeVmSideBarIndex(((ObservableInt) object), fieldId);
            case 10 :
                return onChangeVmTitle(((ObservableField<String>) object), fieldId);
            case 11 :
                return onChangeVmLeftText(((ObservableField<String>) object), fieldId);
            case 12 :
                return onChangeVmBottomTypeface(((ObservableField<Typeface>) object), fieldId);
            case 13 :
                return onChangeVmBottomTextColor(((ObservableInt) object), fieldId);
            case 14 :
                return onChangeVmTextHint(((ObservableField<String>) object), fieldId);
            case 15 :
                return onChangeVmSearchHint(((ObservableField<String>) object), fieldId);
            case 16 :
                return onChangeVmBottomText(((ObservableField<String>) object), fieldId);
        }
        return false;
    }
    /**
     * Shared by every handler below: fieldId 0 is the whole-object change that ObservableBoolean,
     * ObservableInt and ObservableField report from set, so only that id marks the slot and
     * returns true; any other id is ignored.
     */
    private boolean onChangeVmLeftVisible(ObservableBoolean VmLeftVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRefreshEnabled(ObservableBoolean VmRefreshEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchText(ObservableField<String> VmSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftTextColor(ObservableInt VmLeftTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftTypeface(ObservableField<Typeface> VmLeftTypeface, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5's bit 0x20 drives the most output: the three arrow drawables, bottomLayout and,
     * because 0x20 is part of the 0x60120 mask, also topLayout2 and filterLayout.
     */
    private boolean onChangeVmArrowState(ObservableInt VmArrowState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightText(ObservableField<String> VmRightText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRightTypeface(ObservableField<Typeface> VmRightTypeface, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8's bit 0x100 decides lastList's visibility and, through the 0x60120 mask, whether
     * topLayout2 and filterLayout may show at all.
     */
    private boolean onChangeVmFlagVisible(ObservableBoolean VmFlagVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSideBarIndex(ObservableInt VmSideBarIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLeftText(ObservableField<String> VmLeftText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomTypeface(ObservableField<Typeface> VmBottomTypeface, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBottomTextColor(ObservableInt VmBottomTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTextHint(ObservableField<String> VmTextHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSearchHint(ObservableField<String> VmSearchHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is the highest slot bit; the new-model bit 0x20000 sits just above it, so slot bits
     * and control bits never overlap.
     */
    private boolean onChangeVmBottomText(ObservableField<String> VmBottomText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id leaves the binding untouched and
        // returns false so the caller can tell nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((FinancialLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FinancialLogViewModel ViewModel) {
        // The field is written before the flag so the next pass reads the new model. Bit 0x20000
        // is in every data mask, so all observables are re-read and re-registered against the new
        // model and all commands rebound, while the one-time setup guarded by 0x40000 does not
        // rerun.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        // Observers of this binding are told property 15 changed, then requestRebind schedules the
        // pass instead of updating views here.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and causes another pass instead of being lost. Bits above
        // 0x40000 set further down live only in this local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once so the whole pass uses a single instance. With a null model every
        // value keeps its default of null, 0 or false, so texts are set to null, colours to 0 and
        // null commands are passed on.
        FinancialLogViewModel viewModel1 = viewModel;
        BindingCommand viewModelOnTypeTabClick = null;
        BindingCommand viewModelOnLoadMore = null;
        BindingCommand viewModelEmptyCommand = null;
        BindingCommand viewModelOnTimeTabClick = null;
        BindingCommand viewModelOnItemSelected = null;
        BindingCommand viewModelOnRefreshRequest = null;
        BindingCommand viewModelOnAllClick = null;
        BindingCommand viewModelOnCoinTabClick = null;
        BindingCommand viewModelRefreshCommand = null;
        int hintLayoutVisibility = 0;
        int sideBarVisibility = 0;
        String logTitleGet = null;
        int viewModelCoinTabColorGet = 0;
        Typeface viewModelCoinTabFontGet = null;
        ObservableInt viewModelSelectedTab = null;
        int viewModelSelectedTabGet = 0;
        boolean tab0Selected = false;
        boolean tab1Selected = false;
        int bottomLayoutVisibility = 0;
        Drawable titleTextDrawable = null;
        Drawable valueTextDrawable = null;
        Drawable footerTextDrawable = null;
        String viewModelSearchKeywordGet = null;
        Typeface viewModelTimeTabFontGet = null;
        boolean viewModelCoinMode = false;
        int lastListVisibility = 0;
        int viewModelTimeTabColorGet = 0;
        String viewModelCoinFilterTextGet = null;
        String viewModelTimeFilterTextGet = null;
        Typeface viewModelTypeTabFontGet = null;
        int viewModelTypeTabColorGet = 0;
        String viewModelConfirmTextGet = null;
        String viewModelCancelTextGet = null;
        String viewModelTypeFilterTextGet = null;

        // 0x7ffff covers all 19 incoming bits; if none is set, no observable is read and only the
        // later blocks keyed on local bits could run.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            // Commands are plain fields, not observables, so they are read only for a new model
            // (0x20000) or a full invalidation (0x40000), never after a slot change.
            if ((dirtyFlags & 0x60000L) != 0) {
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.onTypeTabClick
                    viewModelOnTypeTabClick = viewModel1.onTypeTabClick;
                    // read FinancialLogViewModel.onLoadMore
                    viewModelOnLoadMore = viewModel1.onLoadMore;
                    // read FinancialLogViewModel.emptyCommand
                    viewModelEmptyCommand = viewModel1.emptyCommand;
                    // read FinancialLogViewModel.onTimeTabClick
                    viewModelOnTimeTabClick = viewModel1.onTimeTabClick;
                    // read FinancialLogViewModel.onItemSelected
                    viewModelOnItemSelected = viewModel1.onItemSelected;
                    // read FinancialLogViewModel.onRefreshRequest
                    viewModelOnRefreshRequest = viewModel1.onRefreshRequest;
                    // read FinancialLogViewModel.onAllClick
                    viewModelOnAllClick = viewModel1.onAllClick;
                    // read FinancialLogViewModel.onCoinTabClick
                    viewModelOnCoinTabClick = viewModel1.onCoinTabClick;
                    // read FinancialLogViewModel.refreshCommand
                    viewModelRefreshCommand = viewModel1.refreshCommand;
                }
            }

            if ((dirtyFlags & 0x60001L) != 0) {
                ObservableBoolean viewModelDropdownOpen = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.dropdownOpen
                    viewModelDropdownOpen = viewModel1.dropdownOpen;
                }
                // Each read block follows this order: fetch the observable from the model,
                // register it in its slot so later set calls reach onFieldChange, then read its
                // value. Registering null when the model is null removes the listener from the
                // previous model's observable.
                updateRegistration(0, viewModelDropdownOpen);

                boolean viewModelDropdownOpenGet = false;
                if (viewModelDropdownOpen != null) {
                    // read FinancialLogViewModel.dropdownOpen.get()
                    viewModelDropdownOpenGet = viewModelDropdownOpen.get();
                }
                if((dirtyFlags & 0x60001L) != 0) {
                    if(viewModelDropdownOpenGet) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }

                // read FinancialLogViewModel.dropdownOpen.get() ? View.VISIBLE : View.GONE
                hintLayoutVisibility = ((viewModelDropdownOpenGet) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x60002L) != 0) {
                ObservableBoolean viewModelSearchingCoins = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.searchingCoins
                    viewModelSearchingCoins = viewModel1.searchingCoins;
                }
                // The value is negated, so the side bar shows while searchingCoins is false; a
                // null field counts as false, leaving the side bar VISIBLE.
                updateRegistration(1, viewModelSearchingCoins);

                // read !FinancialLogViewModel.searchingCoins.get()
                boolean viewModelSearchingCoinsGet1 = !(viewModelSearchingCoins != null ? viewModelSearchingCoins.get() : false);
                if((dirtyFlags & 0x60002L) != 0) {
                    if(viewModelSearchingCoinsGet1) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }

                // read !FinancialLogViewModel.searchingCoins.get() ? View.VISIBLE : View.GONE
                sideBarVisibility = ((viewModelSearchingCoinsGet1) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x60004L) != 0) {
                ObservableField<String> logTitle = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.logTitle
                    logTitle = viewModel1.logTitle;
                }
                // logTitle is shown in subtitleText2 near the end of the method; a null field
                // leaves the text null.
                updateRegistration(2, logTitle);

                if (logTitle != null) {
                    // read FinancialLogViewModel.logTitle.get()
                    logTitleGet = logTitle.get();
                }
            }

            if ((dirtyFlags & 0x60008L) != 0) {
                ObservableInt viewModelCoinTabColor = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.coinTabColor
                    viewModelCoinTabColor = viewModel1.coinTabColor;
                }
                updateRegistration(3, viewModelCoinTabColor);

                if (viewModelCoinTabColor != null) {
                    // read FinancialLogViewModel.coinTabColor.get()
                    viewModelCoinTabColorGet = viewModelCoinTabColor.get();
                }
            }

            if ((dirtyFlags & 0x60010L) != 0) {
                ObservableField<Typeface> viewModelCoinTabFont = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.coinTabFont
                    viewModelCoinTabFont = viewModel1.coinTabFont;
                }
                updateRegistration(4, viewModelCoinTabFont);

                if (viewModelCoinTabFont != null) {
                    // read FinancialLogViewModel.coinTabFont.get()
                    viewModelCoinTabFontGet = viewModelCoinTabFont.get();
                }
            }

            if ((dirtyFlags & 0x60020L) != 0) {
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.selectedTab
                    viewModelSelectedTab = viewModel1.selectedTab;
                }
                updateRegistration(5, viewModelSelectedTab);

                if (viewModelSelectedTab != null) {
                    // read FinancialLogViewModel.selectedTab.get()
                    viewModelSelectedTabGet = viewModelSelectedTab.get();
                }
                // The three comparisons choose which of titleText (0), footerText (1) or valueText
                // (2) gets the up arrow. For example selectedTab 2 gives valueText ico_log_up,
                // titleText and footerText ico_down, and hides bottomLayout, which shows only for
                // tab 0; a value outside 0 to 2 gives three down arrows.
                tab0Selected = viewModelSelectedTabGet == 0;
                boolean tab2Selected = viewModelSelectedTabGet == 2;
                tab1Selected = viewModelSelectedTabGet == 1;
                if((dirtyFlags & 0x60020L) != 0) {
                    if(tab0Selected) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x60020L) != 0) {
                    if(tab2Selected) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if((dirtyFlags & 0x60020L) != 0) {
                    if(tab1Selected) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                // the selected tab shows the up arrow, the others the down arrow
                titleTextDrawable = ((tab0Selected) ? (AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.ico_log_up)) : (AppCompatResources.getDrawable(this.titleText.getContext(), R.drawable.ico_down)));
                bottomLayoutVisibility = ((tab0Selected) ? (View.VISIBLE) : (View.GONE));
                valueTextDrawable = ((tab2Selected) ? (AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.ico_log_up)) : (AppCompatResources.getDrawable(this.valueText.getContext(), R.drawable.ico_down)));
                footerTextDrawable = ((tab1Selected) ? (AppCompatResources.getDrawable(this.footerText.getContext(), R.drawable.ico_log_up)) : (AppCompatResources.getDrawable(this.footerText.getContext(), R.drawable.ico_down)));
            }

            if ((dirtyFlags & 0x60040L) != 0) {
                ObservableField<String> viewModelSearchKeyword = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.searchKeyword
                    viewModelSearchKeyword = viewModel1.searchKeyword;
                }
                // searchKeyword feeds the search box text; the reverse direction goes through
                // searchTextCallback.
                updateRegistration(6, viewModelSearchKeyword);

                if (viewModelSearchKeyword != null) {
                    // read FinancialLogViewModel.searchKeyword.get()
                    viewModelSearchKeywordGet = viewModelSearchKeyword.get();
                }
            }

            if ((dirtyFlags & 0x60080L) != 0) {
                ObservableField<Typeface> viewModelTimeTabFont = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.timeTabFont
                    viewModelTimeTabFont = viewModel1.timeTabFont;
                }
                updateRegistration(7, viewModelTimeTabFont);

                if (viewModelTimeTabFont != null) {
                    // read FinancialLogViewModel.timeTabFont.get()
                    viewModelTimeTabFontGet = viewModelTimeTabFont.get();
                }
            }

            // The 0x60120 mask also contains the selectedTab bit 0x20, so coinMode is re-read
            // whenever the tab changes, because topLayout2 and filterLayout depend on both values.
            if ((dirtyFlags & 0x60120L) != 0) {
                ObservableBoolean viewModelCoinModeObservable = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.coinMode
                    viewModelCoinModeObservable = viewModel1.coinMode;
                }
                updateRegistration(8, viewModelCoinModeObservable);

                if (viewModelCoinModeObservable != null) {
                    // read FinancialLogViewModel.coinMode.get()
                    viewModelCoinMode = viewModelCoinModeObservable.get();
                }
                if((dirtyFlags & 0x60100L) != 0) {
                    if(viewModelCoinMode) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // When coinMode is true, bits 0x40000000 and 0x400000000 are set in the local
                // copy; the block after the data reads tests them to recompute tab0Selected and
                // tab1Selected from the current tab.
                if((dirtyFlags & 0x60120L) != 0) {
                    if(viewModelCoinMode) {
                            dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x200000000L;
                    }
                }

                // read FinancialLogViewModel.coinMode.get() ? View.GONE : View.VISIBLE
                lastListVisibility = (((dirtyFlags & 0x60100L) != 0 && viewModelCoinMode) ? (View.GONE) : (View.VISIBLE));
            }

            // The remaining blocks repeat the read, register, get order, each value being applied
            // near the end under the same mask; for example 0x60200 colours valueText and 0x60800
            // sets its text.
            if ((dirtyFlags & 0x60200L) != 0) {
                ObservableInt viewModelTimeTabColor = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.timeTabColor
                    viewModelTimeTabColor = viewModel1.timeTabColor;
                }
                updateRegistration(9, viewModelTimeTabColor);

                if (viewModelTimeTabColor != null) {
                    // read FinancialLogViewModel.timeTabColor.get()
                    viewModelTimeTabColorGet = viewModelTimeTabColor.get();
                }
            }

            if ((dirtyFlags & 0x60400L) != 0) {
                ObservableField<String> viewModelCoinFilterText = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.coinFilterText
                    viewModelCoinFilterText = viewModel1.coinFilterText;
                }
                updateRegistration(10, viewModelCoinFilterText);

                if (viewModelCoinFilterText != null) {
                    // read FinancialLogViewModel.coinFilterText.get()
                    viewModelCoinFilterTextGet = viewModelCoinFilterText.get();
                }
            }

            if ((dirtyFlags & 0x60800L) != 0) {
                ObservableField<String> viewModelTimeFilterText = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.timeFilterText
                    viewModelTimeFilterText = viewModel1.timeFilterText;
                }
                updateRegistration(11, viewModelTimeFilterText);

                if (viewModelTimeFilterText != null) {
                    // read FinancialLogViewModel.timeFilterText.get()
                    viewModelTimeFilterTextGet = viewModelTimeFilterText.get();
                }
            }

            // typeTabFont, typeTabColor and typeFilterText (slots 12, 13 and 16) all style
            // footerText, each under its own mask so one can change without touching the others.
            if ((dirtyFlags & 0x61000L) != 0) {
                ObservableField<Typeface> viewModelTypeTabFont = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.typeTabFont
                    viewModelTypeTabFont = viewModel1.typeTabFont;
                }
                updateRegistration(12, viewModelTypeTabFont);

                if (viewModelTypeTabFont != null) {
                    // read FinancialLogViewModel.typeTabFont.get()
                    viewModelTypeTabFontGet = viewModelTypeTabFont.get();
                }
            }

            if ((dirtyFlags & 0x62000L) != 0) {
                ObservableInt viewModelTypeTabColor = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.typeTabColor
                    viewModelTypeTabColor = viewModel1.typeTabColor;
                }
                updateRegistration(13, viewModelTypeTabColor);

                if (viewModelTypeTabColor != null) {
                    // read FinancialLogViewModel.typeTabColor.get()
                    viewModelTypeTabColorGet = viewModelTypeTabColor.get();
                }
            }

            // confirmText becomes priceText's label and cancelText (0x68000) titleText3's label;
            // both views also receive click commands under 0x60000.
            if ((dirtyFlags & 0x64000L) != 0) {
                ObservableField<String> viewModelConfirmText = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.confirmText
                    viewModelConfirmText = viewModel1.confirmText;
                }
                updateRegistration(14, viewModelConfirmText);

                if (viewModelConfirmText != null) {
                    // read FinancialLogViewModel.confirmText.get()
                    viewModelConfirmTextGet = viewModelConfirmText.get();
                }
            }

            if ((dirtyFlags & 0x68000L) != 0) {
                ObservableField<String> viewModelCancelText = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.cancelText
                    viewModelCancelText = viewModel1.cancelText;
                }
                updateRegistration(15, viewModelCancelText);

                if (viewModelCancelText != null) {
                    // read FinancialLogViewModel.cancelText.get()
                    viewModelCancelTextGet = viewModelCancelText.get();
                }
            }

            if ((dirtyFlags & 0x70000L) != 0) {
                ObservableField<String> viewModelTypeFilterText = null;
                if (viewModel1 != null) {
                    // read FinancialLogViewModel.typeFilterText
                    viewModelTypeFilterText = viewModel1.typeFilterText;
                }
                updateRegistration(16, viewModelTypeFilterText);

                if (viewModelTypeFilterText != null) {
                    // read FinancialLogViewModel.typeFilterText.get()
                    viewModelTypeFilterTextGet = viewModelTypeFilterText.get();
                }
            }
        }
        // Runs only when coinMode was read as true in this pass. It re-reads selectedTab so
        // tab0Selected and tab1Selected are correct even when slot 5 was not dirty and the tab
        // block left them false. For example, coinMode turning true while selectedTab is 1 gives
        // tab0Selected false and tab1Selected true here, so filterLayout becomes VISIBLE.
        if ((dirtyFlags & 0x440000000L) != 0) {

                if (viewModel1 != null) {
                    // read FinancialLogViewModel.selectedTab
                    viewModelSelectedTab = viewModel1.selectedTab;
                }
                // Slot 5 is registered again with the same observable, so selectedTab changes keep
                // reaching onFieldChange.
                updateRegistration(5, viewModelSelectedTab);

                // read FinancialLogViewModel.selectedTab.get()
                int selectedTabValue = viewModelSelectedTab != null ? viewModelSelectedTab.get() : viewModelSelectedTabGet;
            if((dirtyFlags & 0x40000000L) != 0) {
                    tab0Selected = selectedTabValue == 0;
                    if((dirtyFlags & 0x60020L) != 0) {
                        if(tab0Selected) {
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x80000000L;
                        }
                    }
            }
            if((dirtyFlags & 0x400000000L) != 0) {
                    tab1Selected = selectedTabValue == 1;
                    if((dirtyFlags & 0x60020L) != 0) {
                        if(tab1Selected) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
            }
        }
        int topLayout2Visibility = 0;
        int filterLayoutVisibility = 0;
        // topLayout2 is VISIBLE only when coinMode is true and selectedTab is 0, filterLayout only
        // when coinMode is true and selectedTab is 1. Outside coin mode the flags set by the tab
        // block are cleared first, so both stay GONE whatever the tab.
        if ((dirtyFlags & 0x60120L) != 0) {

                // the tab layouts only show in coin mode
                if (!viewModelCoinMode) {
                    tab0Selected = false;
                }
                if (!viewModelCoinMode) {
                    tab1Selected = false;
                }
            if((dirtyFlags & 0x60120L) != 0) {
                    if(tab0Selected) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
            }
            if((dirtyFlags & 0x60120L) != 0) {
                    if(tab1Selected) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
            }
                topLayout2Visibility = ((tab0Selected) ? (View.VISIBLE) : (View.GONE));
                filterLayoutVisibility = ((tab1Selected) ? (View.VISIBLE) : (View.GONE));
        }

        // Rebound only for a new model or a full invalidation; hintLayout and titleText3 share
        // onAllClick, and the refresh layout receives both the refresh and load-more commands.
        if ((dirtyFlags & 0x60000L) != 0) {
            ViewAdapter.onClickCommand(this.iconImage, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.titleText3, viewModelOnAllClick, false);
            ViewAdapter.onClickCommand(this.priceText, viewModelOnItemSelected, false);
            ViewAdapter.onClickCommand(this.hintLayout, viewModelOnAllClick, false);
            ViewAdapter.onClickCommand(this.topLayout, viewModelEmptyCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelOnRefreshRequest, viewModelOnLoadMore);
            ViewAdapter.onClickCommand(this.titleText, viewModelOnCoinTabClick, false);
            ViewAdapter.onClickCommand(this.valueText, viewModelOnTimeTabClick, false);
            ViewAdapter.onClickCommand(this.footerText, viewModelOnTypeTabClick, false);
        }

        // Under 0x60040 the model's keyword replaces the box text; an unchanged keyword does not
        // disturb the cursor because equal text is skipped.
        if ((dirtyFlags & 0x60040L) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, viewModelSearchKeywordGet);
        }
        // 0x40000 is set only by invalidateAll, so setViewModel alone neither reattaches the
        // watcher nor replaces the layout managers. Each of the five lists gets a linear layout
        // manager, and only listView also gets the horizontal LineManagers setting.
        if ((dirtyFlags & 0x40000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchTextCallback);
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.listView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
            BindingRecyclerViewAdapters.setLayoutManager(this.secondListView, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.thirdListView, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.fourthListView, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.lastList, LayoutManagers.linear());
        }

        // Both visibilities come from the combined coinMode and selectedTab test above, so they
        // are applied together under the same mask.
        if ((dirtyFlags & 0x60120L) != 0) {
            this.topLayout2.setVisibility(topLayout2Visibility);
            this.filterLayout.setVisibility(filterLayoutVisibility);
        }

        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText3, viewModelCancelTextGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText2, logTitleGet);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelConfirmTextGet);
        }
        // hintLayout is VISIBLE while dropdownOpen (slot 0) is true and GONE otherwise, including
        // when the model or field is null.
        if ((dirtyFlags & 0x60001L) != 0) {
            this.hintLayout.setVisibility(hintLayoutVisibility);
        }

        // All four updates depend only on selectedTab, so one tab change repaints the arrows and
        // bottomLayout in a single step.
        if ((dirtyFlags & 0x60020L) != 0) {
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
            TextViewBindingAdapter.setDrawableStart(this.titleText, titleTextDrawable);
            TextViewBindingAdapter.setDrawableStart(this.valueText, valueTextDrawable);
            TextViewBindingAdapter.setDrawableStart(this.footerText, footerTextDrawable);
        }

        // Under 0x60002 the negated searchingCoins value is applied, so the side bar hides while a
        // coin search is running.
        if ((dirtyFlags & 0x60002L) != 0) {
            this.sideBar.setVisibility(sideBarVisibility);
        }

        // titleText takes its text, colour and font from slots 10, 3 and 4; valueText and
        // footerText below follow the same split with slots 11, 9, 7 and 16, 13, 12.
        if ((dirtyFlags & 0x60400L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelCoinFilterTextGet);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            this.titleText.setTextColor(viewModelCoinTabColorGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            this.titleText.setTypeface(viewModelCoinTabFontGet);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelTimeFilterTextGet);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            this.valueText.setTextColor(viewModelTimeTabColorGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            this.valueText.setTypeface(viewModelTimeTabFontGet);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, viewModelTypeFilterTextGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            this.footerText.setTextColor(viewModelTypeTabColorGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            this.footerText.setTypeface(viewModelTypeTabFontGet);
        }
        // lastList visibility is applied only under 0x60100, matching the guard used when the
        // value was computed.
        if ((dirtyFlags & 0x60100L) != 0) {
            this.lastList.setVisibility(lastListVisibility);
        }
    }
}
