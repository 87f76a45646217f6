/*
 * Concrete binding for a search layout driven by FundSearchViewModel: it resolves ten views by
 * index, registers two observables (historyEmpty in local slot 0, keyword in slot 1), and pushes
 * model values into the views in executeBindings. setViewModel, invalidateAll and the observable
 * callbacks each set a bit in dirtyFlags under the object lock and ask for a rebind.
 * executeBindings then takes and clears the bits and updates only the views those bits cover. Two
 * inverse listeners copy edited text from etSearch and tvCancel back into the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fund.FundSearchViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.WarpLinearLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import app.binding.RefreshBinder;

public class SearchListBinding3 extends FragmentFundSearchBinding {
    /**
     * Null means the layout has no included layouts, so mapBindings only resolves views within
     * this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array indexes for views that have an id but no binding expression.
     * It is filled once by the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * These private references cover the views this class binds that the base class does not
     * expose. Each one comes from the bindings array in the constructor.
     */
    @NonNull
    private final ConstraintLayout mContainer;
    @NonNull
    private final ImageView mIconEnd;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Inverse binding for etSearch: the current text is copied into viewModel.keyword. That field
     * notifies, which reaches onKeywordChanged and marks bit 2 dirty.
     */
    private InverseBindingListener mSearchTextListener = new InverseBindingListener() { // from class: app.databinding.SearchListBinding3.1
        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SearchListBinding3.this.etSearch);
            FundSearchViewModel viewModel = SearchListBinding3.this.viewModel;
            // hasKeyword only guards against a null keyword field; with no view model or no field,
            // the edit is dropped.
            boolean hasKeyword = false;
            if (viewModel != null) {
                ObservableField<String> keywordField = viewModel.keyword;
                if (keywordField != null) {
                    hasKeyword = true;
                }
                if (hasKeyword) {
                    keywordField.set(textString);
                }
            }
        }
    };
    /**
     * Inverse binding for tvCancel: the text is copied into the plain clearText field. That field
     * is not observable, so no rebind follows.
     */
    private InverseBindingListener mAmountListener = new InverseBindingListener() { // from class: app.databinding.SearchListBinding3.2
        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SearchListBinding3.this.tvCancel);
            FundSearchViewModel viewModel = SearchListBinding3.this.viewModel;
            if (viewModel != null) {
                viewModel.clearText = textString;
            }
        }
    };
    // Dirty bits: 1 historyEmpty, 2 keyword, 4 view model, 8 full rebind.
    private long dirtyFlags = -1;

    static {
        // Index 9 is the WarpLinearLayout, found by id rather than by a binding tag, and later
        // passed to the base constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.wll_layout, 9);
    }

    public SearchListBinding3(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and fills an array of 10 views, which the private
        // constructor casts by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private SearchListBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Local field count 2 matches the two observables registered in executeBindings: slot 0 is
        // historyEmpty and slot 1 is keyword.
        super(bindingComponent, view, 2, (SearchEditText) bindings[3], (RecyclerView) bindings[8], (TwinklingRefreshLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[2], (WarpLinearLayout) bindings[9]);
        // Each setTag(null) clears the tag data binding placed on the view so mapBindings could
        // find it.
        this.etSearch.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mRootLayout = linearLayout;
        linearLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.mIconView = imageView;
        imageView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[4];
        this.mContainer = constraintLayout;
        constraintLayout.setTag(null);
        ImageView imageView2 = (ImageView) bindings[6];
        this.mIconEnd = imageView2;
        imageView2.setTag(null);
        this.rvList.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvCancel.setTag(null);
        this.tvSearch.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Reached only through onFieldChange for slot 0. Only fieldId 0 marks bit 1; any other
     * property id returns false, so no rebind is requested.
     */
    private boolean onHistoryEmptyChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the keyword field in slot 1, which marks bit 2.
     */
    private boolean onKeywordChanged(ObservableField<String> keywordField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onKeywordChanged((ObservableField) obj, fieldId);
        }
        return onHistoryEmptyChanged((ObservableBoolean) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel == variableId) {
            setViewModel((FundSearchViewModel) obj);
            return true;
        }
        return false;
    }

    public void setViewModel(FundSearchViewModel fundSearchViewModel) {
        // The model is stored before bit 4 is marked, so the pending rebind reads the new one.
        // requestRebind schedules executeBindings rather than running it now.
        this.viewModel = fundSearchViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        long extraFlags;
        int refreshVisibility;
        int containerVisibility;
        String keywordText;
        me.goldze.mvvmhabit.binding.command.BindingCommand toggleHistoryCommand;
        String hintText;
        String clearText;
        me.goldze.mvvmhabit.binding.command.BindingCommand loadMoreCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand searchCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand clearHistoryCommand;
        String emptyText;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and causes another rebind instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FundSearchViewModel fundSearchViewModel = this.viewModel;
        // Masks select work by bit: 12 (view model or full) rereads plain fields, 13 adds
        // historyEmpty, and 14 adds keyword. For example, a keyword-only change gives flags 2, so
        // only the etSearch text is rewritten.
        if ((flags & 15) != 0) {
            // With a null view model every plain value becomes null, so the commands and texts are
            // cleared from the views.
            if ((flags & 12) == 0 || fundSearchViewModel == null) {
                toggleHistoryCommand = null;
                emptyText = null;
                loadMoreCommand = null;
                searchCommand = null;
                clearText = null;
                hintText = null;
                clearHistoryCommand = null;
            } else {
                toggleHistoryCommand = fundSearchViewModel.toggleHistoryCommand;
                emptyText = fundSearchViewModel.emptyText;
                loadMoreCommand = fundSearchViewModel.loadMoreCommand;
                searchCommand = fundSearchViewModel.searchCommand;
                clearText = fundSearchViewModel.clearText;
                hintText = fundSearchViewModel.cancelText;
                clearHistoryCommand = fundSearchViewModel.clearHistoryCommand;
            }
            if ((flags & 13) != 0) {
                // updateRegistration moves the slot 0 listener to the current observable, or drops
                // it when the model or field is null. A missing value reads as false.
                ObservableBoolean observableBoolean = fundSearchViewModel != null ? fundSearchViewModel.historyEmpty : null;
                updateRegistration(0, observableBoolean);
                boolean historyEmpty = observableBoolean != null ? observableBoolean.get() : false;
                if ((flags & 13) != 0) {
                    if (historyEmpty) {
                        flags |= 32;
                        extraFlags = 128;
                    } else {
                        flags |= 16;
                        extraFlags = 64;
                    }
                    flags = flags | extraFlags;
                }
                // historyEmpty true shows mContainer and hides refreshLayout; false does the
                // reverse, so exactly one of the two is visible.
                containerVisibility = historyEmpty ? View.VISIBLE : View.GONE;
                refreshVisibility = historyEmpty ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are never applied, because the visibility block at the end runs only
                // under the same mask 13.
                refreshVisibility = 0;
                containerVisibility = 0;
            }
            if ((flags & 14) != 0) {
                // Registers slot 1 on the current keyword field so later changes to it set bit 2.
                // A null field leaves the etSearch text null.
                ObservableField<String> keywordField = fundSearchViewModel != null ? fundSearchViewModel.keyword : null;
                updateRegistration(1, keywordField);
                keywordText = keywordField != null ? keywordField.get() : null;
            } else {
                keywordText = null;
            }
        } else {
            // Nothing is dirty here; these are placeholders only, and no view is touched below.
            refreshVisibility = 0;
            containerVisibility = 0;
            keywordText = null;
            clearText = null;
            hintText = null;
            toggleHistoryCommand = null;
            emptyText = null;
            loadMoreCommand = null;
            searchCommand = null;
            clearHistoryCommand = null;
        }
        // Commands and plain texts change only with the view model, so they are applied only under
        // mask 12. RefreshBinder receives null as its first command and loadMoreCommand as its
        // second.
        if ((flags & 12) != 0) {
            this.etSearch.setHint(hintText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mIconView, toggleHistoryCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mIconEnd, clearHistoryCommand, false);
            RefreshBinder.setRefreshListener(this.refreshLayout, null, loadMoreCommand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCancel, clearText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSearch, emptyText);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvSearch, searchCommand, false);
        }
        if ((flags & 14) != 0) {
            // The library setText skips text equal to what is already shown. Echoing the keyword
            // written by mSearchTextListener therefore does not restart the edit round trip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, keywordText);
        }
        // Bit 8 is set only by invalidateAll and by the initial -1, so the text watchers and the
        // linear layout manager are attached on full binds and not on every model change.
        if ((flags & 8) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, this.mSearchTextListener);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCancel, null, null, null, this.mAmountListener);
        }
        if ((flags & 13) != 0) {
            this.mContainer.setVisibility(containerVisibility);
            this.refreshLayout.setVisibility(refreshVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reports only this binding's own bits, since it has no included bindings.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // Assigning 8 rather than OR-ing replaces any pending bits. Bit 8 alone passes every mask
        // in executeBindings (8 & 12, 8 & 13 and 8 & 14 are all non-zero), so the result is a full
        // bind.
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }
}
