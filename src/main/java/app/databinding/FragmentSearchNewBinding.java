/*
 * Connects a SearchViewModel2 to a search screen, keeping view visibility, texts, the empty-state
 * icon, click commands and text watchers in step with the view model's observable fields. The
 * constructor maps 23 views from the inflated tree into an array, hands 10 of them to the
 * superclass and keeps the other 13 privately. It ends with invalidateAll, which forces a first
 * full bind. When a registered observable changes, onFieldChange sets that field's bit in
 * mDirtyFlags and the library later calls executeBindings, which re-reads only the dirty groups
 * and writes their views. The search box is two-way: searchCallback copies typed text back into
 * searchKeyword.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import app.search.SearchViewModel2;

import com.callalio.app.R;
import com.callalio.app.BR;

public class FragmentSearchNewBinding extends SearchTabBinding5 {

    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views that carry an id but no binding expression
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 21 and 22 are views found only by id; the constructor passes them to the
        // superclass untouched and never clears their tags.
        sViewsWithIds.put(R.id.v_bar, 21);
        sViewsWithIds.put(R.id.tl_title, 22);
    }

    /**
     * Private views reached only from executeBindings; each comes from a fixed slot of the mapped
     * array, e.g. containerLayout is slot 0 and layoutTags slot 9.
     */
    @NonNull
    private final LinearLayout containerLayout;

    @NonNull
    private final LinearLayout layoutSearchHistory;

    @NonNull
    private final LinearLayout layoutSearchResult;

    @NonNull
    private final LinearLayoutCompat layoutFilter;

    @NonNull
    private final LinearLayout layoutError;

    @NonNull
    private final LinearLayout layoutLoading;

    @NonNull
    private final ImageView ivEmptyIcon;

    @NonNull
    private final TextView tvEmptyText;

    @NonNull
    private final NestedScrollView scrollContent;

    @NonNull
    private final RelativeLayout rlSearch;

    @NonNull
    private final TextView tvHistoryTitle;

    @NonNull
    private final TextView tvHistoryClear;

    @NonNull
    private final LinearLayout layoutTags;

    // Two-way binding: writes the edited search text back into the view model's keyword
    private InverseBindingListener searchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit of searchInput once executeBindings has attached this listener in
            // the initial-bind block.
            String textString = TextViewBindingAdapter.getTextString(searchInput);
            // Reads the field once into a local so that both null checks and the write use the
            // same view model; a missing view model or keyword field drops the edit silently.
            SearchViewModel2 viewModel1 = viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel1) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelSearchKeyword = viewModel1.searchKeyword;
                boolean viewModelSearchKeywordJavaLangObjectNull = (viewModelSearchKeyword) != (null);
                if (viewModelSearchKeywordJavaLangObjectNull) {
                    // Setting searchKeyword fires slot 3, which dirties bit 0x8 and later pushes
                    // the same text back into searchInput; TextViewBindingAdapter.setText leaves
                    // the view alone when the text is unchanged, so this round trip does not loop.
                    viewModelSearchKeyword.set(textString);
                }
            }
        }
    };
    // One bit per observed field (0x1..0x400), the view model (0x800) and the initial bind (0x1000)
    private long mDirtyFlags = -1L;
    // The view model's text watcher currently attached to searchInput
    private TextWatcher mBoundTextWatcher;

    public FragmentSearchNewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 23-slot array, using sViewsWithIds for the
        // views that have only an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentSearchNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots, matching cases 0 to 10 in onFieldChange; the
        // following arguments are the array slots the superclass exposes as public fields.
        super(bindingComponent, root, 11
                , (com.google.android.flexbox.FlexboxLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (com.callalio.app.ui.widget.MaxRecyclerView) bindings[12]
                , (com.callalio.app.ui.widget.MaxRecyclerView) bindings[10]
                , (com.callalio.app.ui.widget.MaxRecyclerView) bindings[14]
                , (com.callalio.app.ui.widget.SearchLeftEditText) bindings[2]
                , (com.callalio.app.ui.widget.MySlidingTabLayout) bindings[22]
                , (TextView) bindings[1]
                , (View) bindings[21]
                , (com.callalio.app.ui.widget.MyViewPager) bindings[17]
        );
        // Each bound view's tag is cleared right after it is picked out of the array.
        this.tagsLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.layoutSearchHistory = (LinearLayout) bindings[11];
        this.layoutSearchHistory.setTag(null);
        this.layoutSearchResult = (LinearLayout) bindings[13];
        this.layoutSearchResult.setTag(null);
        this.layoutFilter = (LinearLayoutCompat) bindings[15];
        this.layoutFilter.setTag(null);
        this.layoutError = (LinearLayout) bindings[16];
        this.layoutError.setTag(null);
        this.layoutLoading = (LinearLayout) bindings[18];
        this.layoutLoading.setTag(null);
        this.ivEmptyIcon = (ImageView) bindings[19];
        this.ivEmptyIcon.setTag(null);
        this.tvEmptyText = (TextView) bindings[20];
        this.tvEmptyText.setTag(null);
        this.scrollContent = (NestedScrollView) bindings[3];
        this.scrollContent.setTag(null);
        this.rlSearch = (RelativeLayout) bindings[4];
        this.rlSearch.setTag(null);
        this.tvHistoryTitle = (TextView) bindings[5];
        this.tvHistoryTitle.setTag(null);
        this.tvHistoryClear = (TextView) bindings[7];
        this.tvHistoryClear.setTag(null);
        this.layoutTags = (LinearLayout) bindings[9];
        this.layoutTags.setTag(null);
        this.topList.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        this.thirdList.setTag(null);
        this.searchInput.setTag(null);
        this.emptyText.setTag(null);
        this.pager.setTag(null);
        // Links this binding to its root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Must run last, after every view field is assigned, because the rebind it schedules reads
        // those fields.
        invalidateAll();
    }

    /**
     * True from construction until the first executeBindings pass, and again whenever a field
     * change or setViewModel sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask with the initial-bind bit alone; every group test in
            // executeBindings includes 0x1000, so one pass refreshes every view and also runs the
            // one-time setup block.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false without changing state, telling
     * generic callers the variable is not used by this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: executeBindings then unregisters every slot, leaves texts null, and falls
     * back to false for each flag, so flag-driven views become GONE and their negated partners
     * VISIBLE.
     */
    public void setViewModel(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 is part of every group mask, so all views refresh, but the one-time 0x1000
            // setup is not repeated.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, and case n sets
     * bit 1 << n. Match handlers by slot, not by name: slot 0 holds searchHint, slot 3
     * searchKeyword, slot 8 historyVisible and slot 9 cancelText. Unknown slots return false, so
     * no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKeywordDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeClearDirty((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFilterDirty((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeHintDirty((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLoadingDirty((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeResultDirty((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeTagsDirty((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeErrorDirty((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeEmptyDirty((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeSearchTextDirty((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeHistoryDirty((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * ObservableField and ObservableBoolean report set() with field id 0; any other id returns
     * false and leaves the mask untouched. Slot 0 sets bit 0x1.
     */
    private boolean onChangeKeywordDirty(ObservableField<String> KeywordLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, registered with showNoResult, sets bit 0x2.
     */
    private boolean onChangeClearDirty(ObservableBoolean ClearLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, registered with showSpotList, sets bit 0x4.
     */
    private boolean onChangeFilterDirty(ObservableBoolean FilterLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, registered with searchKeyword, sets bit 0x8.
     */
    private boolean onChangeHintDirty(ObservableField<String> HintLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, registered with showContractList, sets bit 0x10.
     */
    private boolean onChangeLoadingDirty(ObservableBoolean LoadingLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, registered with showNetworkError, sets bit 0x20.
     */
    private boolean onChangeResultDirty(ObservableBoolean ResultLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, registered with searchActive, sets bit 0x40.
     */
    private boolean onChangeTagsDirty(ObservableBoolean TagsLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, registered with showImgList, sets bit 0x80.
     */
    private boolean onChangeErrorDirty(ObservableBoolean ErrorLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, registered with historyVisible, sets bit 0x100.
     */
    private boolean onChangeEmptyDirty(ObservableBoolean EmptyLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, registered with cancelText, sets bit 0x200.
     */
    private boolean onChangeSearchTextDirty(ObservableField<String> SearchTextTypeField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, registered with showFinanceList, sets bit 0x400.
     */
    private boolean onChangeHistoryDirty(ObservableBoolean HistoryLeaseFalseField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets a fresh bit
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against a single view model even if setViewModel runs
        // meanwhile.
        SearchViewModel2 viewModel = this.viewModel;
        // These defaults are applied only inside their own group, where they are always recomputed
        // first, so the 0 (which equals View.VISIBLE) never reaches a view unchanged.
        String viewModelSearchHintGet = null;
        int viewModelSearchActiveInt8Int0 = 0;
        int viewModelSearchActiveInt0Int8 = 0;
        int viewModelIsEmptyStateInt0Int8 = 0;
        String viewModelCancelTextGet = null;
        int viewModelShowNoResultInt8Int0 = 0;
        String viewModelSearchKeywordGet = null;
        Drawable viewModelShowNetworkErrorDrawable = null;
        BindingCommand viewModelHotspotMoreCommand = null;
        BindingCommand viewModelCancelCommand = null;
        BindingCommand viewModelClearHistoryCommand = null;
        BindingCommand viewModelHotDerivativesMoreCommand = null;
        int viewModelShowFinanceListInt0Int8 = 0;
        TextWatcher viewModelTextWatcher = null;
        int viewModelShowContractListInt0Int8 = 0;
        String viewModelShowNetworkErrorString = null;
        BindingCommand viewModelHotWealthMoreCommand = null;
        int viewModelShowNoResultInt0Int8 = 0;
        int viewModelShowImgListInt0Int8 = 0;
        int viewModelShowSpotListInt0Int8 = 0;

        // 0x1fff covers all 13 tracked bits: the 11 slots, the view model and the initial bind.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each group mask is the field's own bit plus 0x800 and 0x1000; for example 0x1801
            // runs on a searchHint change, a new view model or the first bind.
            if ((dirtyFlags & 0x1801L) != 0) {
                ObservableField<String> viewModelSearchHint = null;
                if (viewModel != null) {
                    viewModelSearchHint = viewModel.searchHint;
                }
                // Moves slot 0's listener to the current observable, or drops it when null, so
                // later set() calls reach onFieldChange case 0.
                updateRegistration(0, viewModelSearchHint);
                if (viewModelSearchHint != null) {
                    viewModelSearchHintGet = viewModelSearchHint.get();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableBoolean viewModelShowNoResult = null;
                boolean viewModelShowNoResultGet = false;
                if (viewModel != null) {
                    viewModelShowNoResult = viewModel.showNoResult;
                }
                updateRegistration(1, viewModelShowNoResult);
                if (viewModelShowNoResult != null) {
                    viewModelShowNoResultGet = viewModelShowNoResult.get();
                }
                if ((dirtyFlags & 0x1802L) != 0) {
                    dirtyFlags |= viewModelShowNoResultGet ? 0x400000000L : 0x200000000L;
                }
                // showNoResult true gives layoutLoading VISIBLE and layoutError and pager GONE;
                // false swaps them.
                boolean notViewModelShowNoResultGet = !viewModelShowNoResultGet;
                viewModelShowNoResultInt0Int8 = viewModelShowNoResultGet ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x1802L) != 0) {
                    dirtyFlags |= notViewModelShowNoResultGet ? 0x40000000L : 0x20000000L;
                }
                viewModelShowNoResultInt8Int0 = notViewModelShowNoResultGet ? View.VISIBLE : View.GONE;
            }
            // These are plain references, not observables, so they are re-read only when the view
            // model is replaced or on the first bind; with no view model they stay null.
            if ((dirtyFlags & 0x1800L) != 0) {
                if (viewModel != null) {
                    viewModelTextWatcher = viewModel.textWatcher;
                    viewModelClearHistoryCommand = viewModel.clearHistoryCommand;
                    viewModelHotDerivativesMoreCommand = viewModel.hotDerivativesMoreCommand;
                    viewModelHotspotMoreCommand = viewModel.hotspotMoreCommand;
                    viewModelHotWealthMoreCommand = viewModel.hotWealthMoreCommand;
                    viewModelCancelCommand = viewModel.cancelCommand;
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableBoolean viewModelShowSpotList = null;
                boolean viewModelShowSpotListGet = false;
                if (viewModel != null) {
                    viewModelShowSpotList = viewModel.showSpotList;
                }
                updateRegistration(2, viewModelShowSpotList);
                if (viewModelShowSpotList != null) {
                    viewModelShowSpotListGet = viewModelShowSpotList.get();
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                    dirtyFlags |= viewModelShowSpotListGet ? 0x100000000L : 0x80000000L;
                }
                viewModelShowSpotListInt0Int8 = viewModelShowSpotListGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField<String> viewModelSearchKeyword = null;
                if (viewModel != null) {
                    viewModelSearchKeyword = viewModel.searchKeyword;
                }
                updateRegistration(3, viewModelSearchKeyword);
                if (viewModelSearchKeyword != null) {
                    viewModelSearchKeywordGet = viewModelSearchKeyword.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableBoolean viewModelShowContractList = null;
                boolean viewModelShowContractListGet = false;
                if (viewModel != null) {
                    viewModelShowContractList = viewModel.showContractList;
                }
                updateRegistration(4, viewModelShowContractList);
                if (viewModelShowContractList != null) {
                    viewModelShowContractListGet = viewModelShowContractList.get();
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    dirtyFlags |= viewModelShowContractListGet ? 0x4000L : 0x2000L;
                }
                viewModelShowContractListInt0Int8 = viewModelShowContractListGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableBoolean viewModelShowNetworkError = null;
                boolean viewModelShowNetworkErrorGet = false;
                if (viewModel != null) {
                    viewModelShowNetworkError = viewModel.showNetworkError;
                }
                updateRegistration(5, viewModelShowNetworkError);
                if (viewModelShowNetworkError != null) {
                    viewModelShowNetworkErrorGet = viewModelShowNetworkError.get();
                }
                if ((dirtyFlags & 0x1820L) != 0) {
                    if (viewModelShowNetworkErrorGet) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Chosen from showNetworkError: true picks ico_search_error with no_network_yet,
                // false (also when there is no view model) picks ico_search_no_data with
                // no_results_found.
                if (viewModelShowNetworkErrorGet) {
                    // Resolved through the image view's own context so the drawable matches that
                    // view's theme.
                    viewModelShowNetworkErrorDrawable = AppCompatResources.getDrawable(ivEmptyIcon.getContext(), R.drawable.ico_search_error);
                }
                else {
                    viewModelShowNetworkErrorDrawable = AppCompatResources.getDrawable(ivEmptyIcon.getContext(), R.drawable.ico_search_no_data);
                }
                viewModelShowNetworkErrorString = tvEmptyText.getResources()
                        .getString(viewModelShowNetworkErrorGet ? R.string.no_network_yet
                        : R.string.no_results_found);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableBoolean viewModelSearchActive = null;
                boolean viewModelSearchActiveGet = false;
                if (viewModel != null) {
                    viewModelSearchActive = viewModel.searchActive;
                }
                updateRegistration(6, viewModelSearchActive);
                if (viewModelSearchActive != null) {
                    viewModelSearchActiveGet = viewModelSearchActive.get();
                }
                if ((dirtyFlags & 0x1840L) != 0) {
                    dirtyFlags |= viewModelSearchActiveGet ? 0x10000L : 0x8000L;
                }
                // searchActive true shows layoutFilter and hides scrollContent; false does the
                // reverse.
                viewModelSearchActiveInt0Int8 = viewModelSearchActiveGet ? View.VISIBLE : View.GONE;
                boolean notViewModelSearchActiveGet = !viewModelSearchActiveGet;
                if ((dirtyFlags & 0x1840L) != 0) {
                    dirtyFlags |= notViewModelSearchActiveGet ? 0x100000L : 0x80000L;
                }
                viewModelSearchActiveInt8Int0 = notViewModelSearchActiveGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableBoolean viewModelShowImgList = null;
                boolean viewModelShowImgListGet = false;
                if (viewModel != null) {
                    viewModelShowImgList = viewModel.showImgList;
                }
                updateRegistration(7, viewModelShowImgList);
                if (viewModelShowImgList != null) {
                    viewModelShowImgListGet = viewModelShowImgList.get();
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    dirtyFlags |= viewModelShowImgListGet ? 0x1000000L : 0x800000L;
                }
                viewModelShowImgListInt0Int8 = viewModelShowImgListGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableBoolean viewModelIsEmptyState = null;
                boolean viewModelIsEmptyStateGet = false;
                if (viewModel != null) {
                    // Slot 8 reads historyVisible; its result drives tagsLayout and rlSearch.
                    viewModelIsEmptyState = viewModel.historyVisible;
                }
                updateRegistration(8, viewModelIsEmptyState);
                if (viewModelIsEmptyState != null) {
                    viewModelIsEmptyStateGet = viewModelIsEmptyState.get();
                }
                if ((dirtyFlags & 0x1900L) != 0) {
                    dirtyFlags |= viewModelIsEmptyStateGet ? 0x10000000L : 0x8000000L;
                }
                viewModelIsEmptyStateInt0Int8 = viewModelIsEmptyStateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<String> viewModelCancelText = null;
                if (viewModel != null) {
                    viewModelCancelText = viewModel.cancelText;
                }
                updateRegistration(9, viewModelCancelText);
                if (viewModelCancelText != null) {
                    viewModelCancelTextGet = viewModelCancelText.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableBoolean viewModelShowFinanceList = null;
                boolean viewModelShowFinanceListGet = false;
                if (viewModel != null) {
                    viewModelShowFinanceList = viewModel.showFinanceList;
                }
                updateRegistration(10, viewModelShowFinanceList);
                if (viewModelShowFinanceList != null) {
                    viewModelShowFinanceListGet = viewModelShowFinanceList.get();
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    dirtyFlags |= viewModelShowFinanceListGet ? 0x40000L : 0x20000L;
                }
                viewModelShowFinanceListInt0Int8 = viewModelShowFinanceListGet ? View.VISIBLE : View.GONE;
            }
        }
        // Apply phase: a view is written only when its group's bit was in the snapshot, so
        // untouched fields cause no view updates.
        if ((dirtyFlags & 0x1900L) != 0) {
            this.tagsLayout.setVisibility(viewModelIsEmptyStateInt0Int8);
            this.rlSearch.setVisibility(viewModelIsEmptyStateInt0Int8);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.layoutSearchHistory.setVisibility(viewModelShowContractListInt0Int8);
            this.firstList.setVisibility(viewModelShowContractListInt0Int8);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Click targets follow the view model: layoutSearchHistory runs hotspotMoreCommand,
            // layoutSearchResult hotWealthMoreCommand, tvHistoryTitle clearHistoryCommand and
            // layoutTags hotDerivativesMoreCommand.
            ViewAdapter.onClickCommand(this.layoutSearchHistory, viewModelHotspotMoreCommand, false);
            ViewAdapter.onClickCommand(this.layoutSearchResult, viewModelHotWealthMoreCommand, false);
            ViewAdapter.onClickCommand(this.tvHistoryTitle, viewModelClearHistoryCommand, false);
            ViewAdapter.onClickCommand(this.layoutTags, viewModelHotDerivativesMoreCommand, false);
            // The old watcher must be removed first; without this, switching view models would
            // leave the previous watcher attached alongside the new one.
            if (mBoundTextWatcher != null) {
                this.searchInput.removeTextChangedListener(mBoundTextWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelTextWatcher);
            }
            // Remembered so the next view-model change knows which watcher to detach; it becomes
            // null when the new view model has none.
            mBoundTextWatcher = viewModelTextWatcher;
            ViewAdapter.onClickCommand(this.emptyText, viewModelCancelCommand, false);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.layoutSearchResult.setVisibility(viewModelShowFinanceListInt0Int8);
            this.thirdList.setVisibility(viewModelShowFinanceListInt0Int8);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.layoutFilter.setVisibility(viewModelSearchActiveInt0Int8);
            this.scrollContent.setVisibility(viewModelSearchActiveInt8Int0);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            this.layoutError.setVisibility(viewModelShowNoResultInt8Int0);
            this.layoutLoading.setVisibility(viewModelShowNoResultInt0Int8);
            this.pager.setVisibility(viewModelShowNoResultInt8Int0);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivEmptyIcon, viewModelShowNetworkErrorDrawable);
            TextViewBindingAdapter.setText(this.tvEmptyText, viewModelShowNetworkErrorString);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.tvHistoryClear.setVisibility(viewModelShowImgListInt0Int8);
            this.topList.setVisibility(viewModelShowImgListInt0Int8);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            this.layoutTags.setVisibility(viewModelShowSpotListInt0Int8);
            this.secondList.setVisibility(viewModelShowSpotListInt0Int8);
        }
        // Initial bind only: gives topList a horizontal (orientation 0), non-reversed linear
        // layout and attaches searchCallback as the text-change listener, neither of which depends
        // on the view model.
        if ((dirtyFlags & 0x1000L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.topList, LayoutManagers.linear(0, false));
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchCallback);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Hint comes from slot 0, searchHint; null clears it.
            this.searchInput.setHint(viewModelSearchHintGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // Pushes searchKeyword into the box; an equal text leaves the view and cursor
            // untouched.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchKeywordGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            // emptyText shows cancelText and, from the block above, runs cancelCommand when
            // clicked.
            TextViewBindingAdapter.setText(this.emptyText, viewModelCancelTextGet);
        }
    }
}
