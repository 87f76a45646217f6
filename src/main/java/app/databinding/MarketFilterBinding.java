/*
 * Binds a TradeListViewModel to a screen with a search input linked both ways to searchText, two
 * sort labels whose end icon and selection follow allTabSelected, column titles, an empty-state
 * text and a RecyclerView that gets a linear layout manager. Eight observable fields are
 * registered in slots 0 to 7, and each change sets one dirty bit. setViewModel sets 0x100 and
 * invalidateAll sets 0x200. executeBindings takes the bits under the lock, re-reads only the
 * values whose masks match, and writes only the views those masks guard.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.vm.TradeListViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MarketFilterBinding extends SearchListBinding5  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 13 to 27 come from view ids. Slot 0 is the root and slots 1 to 12 are views found by
     * binding tag, which gives the 28 slots requested in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_zone_type_top_divider, 13);
        sViewsWithIds.put(R.id.lly_zone_type_contain, 14);
        sViewsWithIds.put(R.id.rv_zone_type, 15);
        sViewsWithIds.put(R.id.ll_top, 16);
        sViewsWithIds.put(R.id.ll_pair, 17);
        sViewsWithIds.put(R.id.tv_pair, 18);
        sViewsWithIds.put(R.id.tv_vol, 19);
        sViewsWithIds.put(R.id.ll_price, 20);
        sViewsWithIds.put(R.id.ll_rate, 21);
        sViewsWithIds.put(R.id.rl_search, 22);
        sViewsWithIds.put(R.id.ll_area, 23);
        sViewsWithIds.put(R.id.rl_content, 24);
        sViewsWithIds.put(R.id.srl_content, 25);
        sViewsWithIds.put(R.id.ll_head, 26);
        sViewsWithIds.put(R.id.tv_head, 27);
    }
    // Writes the search input text back into viewModel.searchText
    private InverseBindingListener searchInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads searchInput's current text and stores it only when both the view model and its
            // searchText field exist; otherwise the edit is dropped. The set fires slot 3 and bit
            // 0x8, and the next pass writes the same text back, which
            // TextViewBindingAdapter.setText skips when nothing changed.
            String callbackArg = TextViewBindingAdapter.getTextString(searchInput);
            TradeListViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSearchText = viewModel.searchText;
                if (viewModelSearchText != null) {
                    viewModelSearchText.set(callbackArg);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x80 follow observable slots 0 to 7, 0x100 marks a new view model and 0x200 a
     * full invalidate. Higher bits are only set inside executeBindings, on its local copy, to
     * record which branch a value took.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the searchWatcher instance currently attached to searchInput. It starts null and is
     * replaced each time the 0x300 writes run.
     */
    private TextWatcher mOldSearchWatcher;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView pairText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final TextView sortPriceText;
    @NonNull
    private final TextView sortRateText;
    @NonNull
    private final TextView emptyText;

    /**
     * Slot 7 (changeTitle): a whole-object change (field id 0) sets bit 0x80, and other ids return
     * false so no rebind is requested. The seven handlers below follow the same pattern, each with
     * its own bit.
     */
    private boolean onChangeViewModelTabText3(ObservableField<String> viewModelTabText3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTabText2(ObservableField<String> viewModelTabText2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSearchPairsText(ObservableField<String> viewModelSearchPairsText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSearchText(ObservableField<String> viewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTabText(ObservableField<String> viewModelTabText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLabelText2(ObservableField<String> viewModelLabelText2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSearchFlag(ObservableBoolean viewModelSearchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPriceFlag(ObservableBoolean viewModelPriceFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot k is whatever executeBindings last passed to updateRegistration(k, ...), and its
        // handler sets bit 1 << k. For example, a change to allTabSelected arrives as slot 2 and
        // sets 0x4. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSearchPairsText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTabText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelPriceFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelSearchText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelSearchFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelLabelText2((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelTabText2((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelTabText3((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is accepted. Other ids return false and leave the binding untouched,
        // and a value of the wrong type for that id fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TradeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TradeListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Every field mask includes 0x100 through its 0x300 part, so a new view model re-reads
            // every value and moves all eight registrations onto its fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because 0x200 alone reaches every mask through 0x300. It
            // also triggers the one-time watcher and layout-manager setup.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    public MarketFilterBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 28 slots from tags and the id table, and the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, sViewsWithIds));
    }
    private MarketFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching indices 0 to 7 used with
        // updateRegistration.
        super(bindingComponent, root, 8
            , (SearchEditText) bindings[5]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[21]
            , (RelativeLayout) bindings[16]
            , (LinearLayoutCompat) bindings[14]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[22]
            , (RecyclerView) bindings[12]
            , (RecyclerView) bindings[15]
            , (TwinklingRefreshLayout) bindings[25]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[27]
            , (TextView) bindings[18]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (View) bindings[8]
            , (View) bindings[13]
            );
        // The root and each view that executeBindings writes have their binding tags cleared once
        // they are captured.
        this.searchInput.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pairText = (TextView) bindings[1];
        this.pairText.setTag(null);
        this.volumeText = (TextView) bindings[10];
        this.volumeText.setTag(null);
        this.sortPriceText = (TextView) bindings[6];
        this.sortPriceText.setTag(null);
        this.sortRateText = (TextView) bindings[7];
        this.sortRateText.setTag(null);
        this.emptyText = (TextView) bindings[9];
        this.emptyText.setTag(null);
        this.listView.setTag(null);
        this.tvTitle.setTag(null);
        this.tvPrice.setTag(null);
        this.tvName.setTag(null);
        this.tvAmount.setTag(null);
        this.dividerTop.setTag(null);
        setRootTag(root);
        // Setting 0x200 makes the first pass write every view and install the two-way watcher,
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step, so a notification during binding
            // sets a fresh bit for the next pass. Derived bits added below go only into this local
            // copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TradeListViewModel viewModel = mViewModel;
        String viewModelPairText;
        String viewModelRateText;
        int searchFlagVisibility;
        String viewModelTabText3Value;
        int sortRateVisibility;
        TextWatcher viewModelSearchTextChangedListener;
        String viewModelPriceText;
        String viewModelHintText;
        String viewModelSearchTextValue;
        String viewModelLabelText2Value;
        String viewModelVolumeText;
        BindingCommand viewModelSortTapCommand;
        BindingCommand viewModelPairTapCommand;
        String viewModelLabelText;
        BindingCommand viewModelRateTapCommand;
        String viewModelTabTextValue;
        boolean notFlagPrice;
        String viewModelTabText2Value;
        int isOptionVisibility;
        boolean flagPrice;

        // 0x3ff covers every bit that can be set from outside. When none is set, every value takes
        // a placeholder and no view is written.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // Each field block tests its own bit together with 0x300. For 0x301, the hint is
            // reread when searchHint fired, when the view model was replaced, or on a full
            // invalidate.
            if ((dirtyFlags & 0x301L) != 0L) {
                // searchHint is re-read and re-registered on slot 0. A null view model or field
                // leaves the hint null, and registering null drops the old observer.
                ObservableField<String> viewModelSearchPairsText;
                if (viewModel != null) {
                    viewModelSearchPairsText = viewModel.searchHint;
                } else {
                    viewModelSearchPairsText = null;
                }
                updateRegistration(0, viewModelSearchPairsText);
                if (viewModelSearchPairsText != null) {
                    viewModelHintText = viewModelSearchPairsText.get();
                } else {
                    viewModelHintText = null;
                }
            } else {
                viewModelHintText = null;
            }
            // The values read under 0x300 are plain fields, not observables, so changing them on
            // the current view model does not reach the views until setViewModel or invalidateAll
            // runs again.
            long dirtyViewModel = dirtyFlags & 0x300L;
            // Preset to GONE, so the search-flag block only has to switch it to VISIBLE when
            // searchActive is true.
            searchFlagVisibility = View.GONE;
            if (dirtyViewModel != 0L) {
                boolean viewModelSortRateVisible;
                boolean viewModelIsOption;
                if (viewModel != null) {
                    viewModelSearchTextChangedListener = viewModel.searchWatcher;
                    viewModelSortRateVisible = viewModel.isDrvMode;
                    viewModelPairTapCommand = viewModel.clearSearchCommand;
                    viewModelLabelText = viewModel.emptySearchText;
                    viewModelVolumeText = viewModel.labelB3;
                    viewModelSortTapCommand = viewModel.normalTabCommand;
                    viewModelPriceText = viewModel.labelD4;
                    viewModelPairText = viewModel.labelD3;
                    viewModelRateText = viewModel.labelD5;
                    viewModelIsOption = viewModel.isIndexMode;
                    viewModelRateTapCommand = viewModel.inverseTabCommand;
                } else {
                    // With no view model both booleans are false, so sortRateText and dividerTop
                    // end up GONE, and the texts, click commands and watcher become null.
                    viewModelIsOption = false;
                    viewModelRateTapCommand = null;
                    viewModelSortRateVisible = false;
                    viewModelSearchTextChangedListener = null;
                    viewModelPairTapCommand = null;
                    viewModelLabelText = null;
                    viewModelVolumeText = null;
                    viewModelSortTapCommand = null;
                    viewModelPriceText = null;
                    viewModelPairText = null;
                    viewModelRateText = null;
                }
                if (dirtyViewModel != 0L) {
                    dirtyFlags |= viewModelSortRateVisible ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x300L) != 0L) {
                    dirtyFlags |= viewModelIsOption ? 0x80000L : 0x40000L;
                }
                // For example, isDrvMode true makes sortRateText VISIBLE, and isIndexMode false
                // makes dividerTop GONE.
                sortRateVisibility = viewModelSortRateVisible ? View.VISIBLE : View.GONE;
                isOptionVisibility = viewModelIsOption ? View.VISIBLE : View.GONE;
            } else {
                // These placeholders never reach a view: every write that uses them is guarded by
                // 0x300, which is clear here.
                isOptionVisibility = View.VISIBLE;
                viewModelRateTapCommand = null;
                sortRateVisibility = View.VISIBLE;
                viewModelSearchTextChangedListener = null;
                viewModelPairTapCommand = null;
                viewModelLabelText = null;
                viewModelVolumeText = null;
                viewModelSortTapCommand = null;
                viewModelPriceText = null;
                viewModelPairText = null;
                viewModelRateText = null;
            }
            // pairTitle on slot 1 supplies the value written to tvName.
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableField<String> viewModelTabText;
                if (viewModel != null) {
                    viewModelTabText = viewModel.pairTitle;
                } else {
                    viewModelTabText = null;
                }
                updateRegistration(1, viewModelTabText);
                if (viewModelTabText != null) {
                    viewModelTabTextValue = viewModelTabText.get();
                } else {
                    viewModelTabTextValue = null;
                }
            } else {
                viewModelTabTextValue = null;
            }
            // Mask 0x304 covers allTabSelected plus view model and invalidate. It is reused at 534 so
            // the drawable and selection writes happen exactly when flagPrice was recomputed.
            long dirtyPriceFlag = dirtyFlags & 0x304L;
            // allTabSelected on slot 2 decides which sort label shows the icon. A missing view
            // model or field counts as false.
            if (dirtyPriceFlag != 0L) {
                ObservableBoolean viewModelPriceFlag;
                if (viewModel != null) {
                    viewModelPriceFlag = viewModel.allTabSelected;
                } else {
                    viewModelPriceFlag = null;
                }
                updateRegistration(2, viewModelPriceFlag);
                if (viewModelPriceFlag != null) {
                    flagPrice = viewModelPriceFlag.get();
                } else {
                    flagPrice = false;
                }
                if (dirtyPriceFlag != 0L) {
                    if (flagPrice) {
                        // 0x8000 or 0x4000 is always set here, so the 0x18000 test at 529 passes
                        // whenever the price flag is dirty. That puts triangleUpIcon onto exactly
                        // one of the two sort labels.
                        dirtyFlags |= 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x10000L;
                    }
                }
                // notFlagPrice is the selection state for sortRateText, so whenever the price flag
                // is dirty exactly one of the two labels ends up selected.
                notFlagPrice = !flagPrice;
            } else {
                flagPrice = false;
                notFlagPrice = false;
            }
            // searchText on slot 3 supplies the text pushed into searchInput. This is the read
            // side of the two-way link whose write side is searchInputAttrChanged.
            if ((dirtyFlags & 0x308L) != 0L) {
                ObservableField<String> viewModelSearchText;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.searchText;
                } else {
                    viewModelSearchText = null;
                }
                updateRegistration(3, viewModelSearchText);
                if (viewModelSearchText != null) {
                    viewModelSearchTextValue = viewModelSearchText.get();
                } else {
                    viewModelSearchTextValue = null;
                }
            } else {
                viewModelSearchTextValue = null;
            }
            // searchActive on slot 4 decides whether pairText is shown.
            long dirtySearchFlag = dirtyFlags & 0x310L;
            if (dirtySearchFlag != 0L) {
                ObservableBoolean viewModelSearchFlag;
                if (viewModel != null) {
                    viewModelSearchFlag = viewModel.searchActive;
                } else {
                    viewModelSearchFlag = null;
                }
                updateRegistration(4, viewModelSearchFlag);
                boolean searchFlag;
                if (viewModelSearchFlag != null) {
                    searchFlag = viewModelSearchFlag.get();
                } else {
                    searchFlag = false;
                }
                if (dirtySearchFlag != 0L) {
                    dirtyFlags |= searchFlag ? 0x2000L : 0x1000L;
                }
                // A false value or a null field keeps the preset GONE, so pairText stays hidden
                // unless searchActive is true.
                if (searchFlag) {
                    searchFlagVisibility = View.VISIBLE;
                }
            } else {
                searchFlagVisibility = View.VISIBLE;
            }
            // cancelTitle on slot 5 becomes the text of pairText.
            if ((dirtyFlags & 0x320L) != 0L) {
                ObservableField<String> viewModelLabelText2;
                if (viewModel != null) {
                    viewModelLabelText2 = viewModel.cancelTitle;
                } else {
                    viewModelLabelText2 = null;
                }
                updateRegistration(5, viewModelLabelText2);
                if (viewModelLabelText2 != null) {
                    viewModelLabelText2Value = viewModelLabelText2.get();
                } else {
                    viewModelLabelText2Value = null;
                }
            } else {
                viewModelLabelText2Value = null;
            }
            // priceTitle on slot 6 feeds tvAmount.
            if ((dirtyFlags & 0x340L) != 0L) {
                ObservableField<String> viewModelTabText2;
                if (viewModel != null) {
                    viewModelTabText2 = viewModel.priceTitle;
                } else {
                    viewModelTabText2 = null;
                }
                updateRegistration(6, viewModelTabText2);
                if (viewModelTabText2 != null) {
                    viewModelTabText2Value = viewModelTabText2.get();
                } else {
                    viewModelTabText2Value = null;
                }
            } else {
                viewModelTabText2Value = null;
            }
            // changeTitle on slot 7 feeds tvTitle.
            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableField<String> viewModelTabText3;
                if (viewModel != null) {
                    viewModelTabText3 = viewModel.changeTitle;
                } else {
                    viewModelTabText3 = null;
                }
                updateRegistration(7, viewModelTabText3);
                if (viewModelTabText3 != null) {
                    viewModelTabText3Value = viewModelTabText3.get();
                } else {
                    viewModelTabText3Value = null;
                }
            } else {
                viewModelTabText3Value = null;
            }
        } else {
            // Nothing was dirty, so every write below is skipped. These defaults only satisfy
            // Java's definite-assignment rule.
            viewModelVolumeText = null;
            flagPrice = false;
            viewModelPairText = null;
            viewModelSearchTextValue = null;
            viewModelPriceText = null;
            viewModelLabelText = null;
            viewModelRateTapCommand = null;
            viewModelSortTapCommand = null;
            viewModelPairTapCommand = null;
            viewModelHintText = null;
            sortRateVisibility = View.VISIBLE;
            viewModelSearchTextChangedListener = null;
            viewModelTabText2Value = null;
            viewModelTabTextValue = null;
            viewModelTabText3Value = null;
            notFlagPrice = false;
            viewModelLabelText2Value = null;
            isOptionVisibility = View.VISIBLE;
            viewModelRateText = null;
            searchFlagVisibility = View.VISIBLE;
        }
        Drawable viewModelSelectDrawable;
        // With no view model the icon is null, so both sort labels are left without an end
        // drawable.
        if ((dirtyFlags & 0x18000L) != 0L && viewModel != null) {
            viewModelSelectDrawable = viewModel.triangleUpIcon;
        } else {
            viewModelSelectDrawable = null;
        }
        long dirtyPriceDrawables = dirtyFlags & 0x304L;
        Drawable rateDrawable;
        Drawable priceDrawable;
        // For example, allTabSelected true gives sortPriceText the icon and the selected state,
        // while sortRateText gets no icon and is unselected. False swaps them.
        if (dirtyPriceDrawables != 0L) {
            rateDrawable = flagPrice ? null : viewModelSelectDrawable;
            priceDrawable = flagPrice ? viewModelSelectDrawable : null;
        } else {
            priceDrawable = null;
            rateDrawable = null;
        }
        // Hint and text use separate masks, so a change to searchHint alone does not rewrite the
        // typed text.
        if ((dirtyFlags & 0x301L) != 0L) {
            this.searchInput.setHint(viewModelHintText);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextValue);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // This runs on every view model change. The previous watcher is removed before the
            // current one is added, so only one stays attached to searchInput.
            this.searchInput.removeTextChangedListener(mOldSearchWatcher);
            // When the new view model has no watcher, nothing is added and mOldSearchWatcher
            // becomes null.
            if (viewModelSearchTextChangedListener != null) {
                this.searchInput.addTextChangedListener(viewModelSearchTextChangedListener);
            }
            mOldSearchWatcher = viewModelSearchTextChangedListener;
            // Clicks: pairText runs clearSearchCommand, sortPriceText runs normalTabCommand and
            // sortRateText runs inverseTabCommand. The texts below come from labelB3, labelD3,
            // labelD4, emptySearchText and labelD5.
            ViewAdapter.onClickCommand(this.pairText, viewModelPairTapCommand, false);
            TextViewBindingAdapter.setText(this.volumeText, viewModelVolumeText);
            TextViewBindingAdapter.setText(this.sortPriceText, viewModelPairText);
            ViewAdapter.onClickCommand(this.sortPriceText, viewModelSortTapCommand, false);
            this.sortRateText.setVisibility(sortRateVisibility);
            TextViewBindingAdapter.setText(this.sortRateText, viewModelPriceText);
            ViewAdapter.onClickCommand(this.sortRateText, viewModelRateTapCommand, false);
            TextViewBindingAdapter.setText(this.emptyText, viewModelLabelText);
            TextViewBindingAdapter.setText(this.tvPrice, viewModelRateText);
            this.dividerTop.setVisibility(isOptionVisibility);
        }
        // one-time setup after invalidateAll()
        if ((dirtyFlags & 0x200L) != 0L) {
            // searchInputAttrChanged is passed as the attribute-change listener, so each edit is
            // pushed into searchText as described at that listener.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputAttrChanged);
            BindingRecyclerViewAdapters.setLayoutManager(this.listView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // pairText takes its text from cancelTitle and its visibility from searchActive, each
            // under its own bit and separately from its click command.
            TextViewBindingAdapter.setText(this.pairText, viewModelLabelText2Value);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            this.pairText.setVisibility(searchFlagVisibility);
        }
        // Drawable and selection for both labels are written together under 0x304, so the icon and
        // the selected state never fall out of step.
        if (dirtyPriceDrawables != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.sortPriceText, priceDrawable);
            this.sortPriceText.setSelected(flagPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.sortRateText, rateDrawable);
            this.sortRateText.setSelected(notFlagPrice);
        }
        // The three column titles each update on their own bit: changeTitle, pairTitle and
        // priceTitle.
        if ((dirtyFlags & 0x380L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTabText3Value);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, viewModelTabTextValue);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAmount, viewModelTabText2Value);
        }
    }
}
