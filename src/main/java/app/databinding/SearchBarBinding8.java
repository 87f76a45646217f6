/*
 * Binds a WithdrawViewModel to a search screen with a two-way search field, history and result
 * panels, and several click commands. Three observables are registered under local ids 0, 1 and 2
 * (isSearching, hasHistory, searchText). A change in one of them arrives through onFieldChange,
 * sets one dirty bit and leads to executeBindings, which takes and clears mDirtyFlags under the
 * lock and updates only the views whose bits are set. setViewModel marks 0x8 so all model values
 * are re-read, and invalidateAll marks 0x10, which also installs the inverse text listener and the
 * layout managers. Typed text flows back through searchCallback into searchText.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import com.google.android.flexbox.FlexboxLayout;

import app.withdraw.WithdrawViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SearchBarBinding8 extends FlexTagListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // v_bar has an id but no binding expression, so it gets the last of the twelve mapped
        // slots, index 11.
        sViewsWithIds.put(R.id.v_bar, 11);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView clearIcon;
    @NonNull
    private final TextView cancelText;
    @NonNull
    private final SearchEditText searchInput;
    @NonNull
    private final RelativeLayout resultLayout;
    @NonNull
    private final TextView emptyText;
    /**
     * Fired by the text watcher installed on a full rebind, on each edit of the search input. It
     * copies the input's current text into viewModel.searchText, and does nothing if the model or
     * its searchText field is null.
     */
    private InverseBindingListener searchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText
            //         is viewModel.searchText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
            // localize variables for thread safety
            // viewModel.searchText
            ObservableField<String> viewModelSearchText = null;
            // viewModel
            WithdrawViewModel viewModel = SearchBarBinding8.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSearchText = viewModel.searchText;

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {

                    // Setting the field notifies this binding (bit 0x4), which writes the same
                    // text back to the input; TextViewBindingAdapter.setText leaves unchanged text
                    // alone, so the round trip stops there.
                    viewModelSearchText.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts fully set, but the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * The view model's text watcher currently attached to the search input.
     */
    private TextWatcher boundSearchWatcher;

    public SearchBarBinding8(DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Twelve slots: 0 is the root, 1 the clear icon, 3 the cancel text, 5 the search input, 6
        // the result layout, 7 the empty text, 2, 4, 8, 9 and 10 the views handed to
        // FlexTagListBinding, and 11 the id-only bar.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12, sIncludes, sViewsWithIds));
    }

    private boolean onChangeIsVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        // Field id 0 is what set() on these observables reports, so only a whole-value change of
        // hasHistory marks bit 0x2; any other id returns false and requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchText(ObservableField<String> androidxDatabindingObservableField, int fieldId) {
        // Same rule for the searchText field, marking bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsClear(ObservableBoolean ObservableBoolean, int fieldId) {
        // Same rule for isSearching, marking bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is isSearching, 1
        // hasHistory and 2 searchText; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsClear((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; other ids return false, and a wrong type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((WithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(WithdrawViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 passes every model-dependent mask (0x18, 0x19, 0x1a, 0x1c), so a new model
            // re-reads all its values, but it does not rerun the 0x10-only setup.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelSearchText = null;
        WithdrawViewModel viewModel = this.viewModel;
        boolean isVisibleGet = false;
        boolean isClearGet = false;
        BindingCommand viewModelClearSearchCommand = null;
        TextWatcher viewModelSearchTextChanged = null;
        BindingCommand viewModelHideCommand = null;
        int isClearViewGONEViewVISIBLE = 0;

        int isClearViewVISIBLEViewGONE = 0;
        BindingCommand viewModelHideCommand2 = null;
        String viewModelWarningTextGet = null;
        ObservableBoolean isVisible = null;
        BindingCommand viewModelRefreshCommand = null;
        String viewModelSearchTextGet = null;
        String viewModelTitleTextGet = null;
        ObservableBoolean isClear = null;
        int isVisibleViewVISIBLEViewGONE = 0;
        // dirty bits: 0x1 isClear, 0x2 isVisible, 0x4 searchText, 0x8 view model, 0x10 full rebind
        if ((dirtyFlags & 0x1fL) != 0) {
            // Plain fields and commands are read only when the model itself changed or on a full
            // rebind, so a change in a single observable does not re-read them.
            if ((dirtyFlags & 0x18L) != 0) {

                // With a null model every command, watcher and string stays null and is applied to
                // the views as null.
                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.searchTextChanged
                    viewModelSearchTextChanged = viewModel.searchWatcher;
                    // read viewModel.clearSearchCommand
                    viewModelClearSearchCommand = viewModel.clearHistoryCommand;
                    // read viewModel.secondHideCommand
                    viewModelHideCommand2 = viewModel.historyCommand;
                    // read viewModel.titleText
                    viewModelTitleTextGet = viewModel.withdrawTitle;
                    // read viewModel.warningText
                    viewModelWarningTextGet = viewModel.withdrawWarning;
                    // read viewModel.hideCommand
                    viewModelHideCommand = viewModel.refreshCommand;
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isClear
                    isClear = viewModel.isSearching;
                }
                // Registering under id 0 moves the listener onto the current isSearching field and
                // drops any earlier one; with a null model it registers null, which only
                // unregisters.
                updateRegistration(0, isClear);

                if (isClear != null) {
                    // read viewModel.isClear.get()
                    isClearGet = isClear.get();
                }

                if ((dirtyFlags & 0x19L) != 0) {
                    // Example: isSearching true gives tagRecyclerView GONE and
                    // secondaryRecyclerView VISIBLE, and false swaps them.
                    if (isClearGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // read isClearGet ? View.GONE : View.VISIBLE
                isClearViewGONEViewVISIBLE = ((isClearGet) ? (View.GONE) : (View.VISIBLE));
                // read isClearGet ? View.VISIBLE : View.GONE
                isClearViewVISIBLEViewGONE = ((isClearGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isVisible
                    isVisible = viewModel.hasHistory;
                }
                // Same registration under id 1, for hasHistory.
                updateRegistration(1, isVisible);

                if (isVisible != null) {
                    // read viewModel.isVisible.get()
                    isVisibleGet = isVisible.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    // hasHistory true shows both the flex layout and the result layout, and false
                    // hides both with GONE.
                    if (isVisibleGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read isVisibleGet ? View.VISIBLE : View.GONE
                isVisibleViewVISIBLEViewGONE = ((isVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.searchText;
                }
                // Registered under id 2 so that changes made elsewhere to searchText reach bit 0x4
                // and update the input.
                updateRegistration(2, viewModelSearchText);

                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.flexLayout.setVisibility(isVisibleViewVISIBLEViewGONE);
            this.resultLayout.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The clear icon and the cancel text both dispatch viewModel.refreshCommand, since
            // viewModelHideCommand was read from that same field.
            ViewAdapter.onClickCommand(this.clearIcon, viewModelRefreshCommand, false);
            ViewAdapter.onClickCommand(this.cancelText, viewModelHideCommand, false);
            // The hint shows the model's withdrawWarning, and valueView below shows withdrawTitle.
            this.searchInput.setHint(viewModelWarningTextGet);
            // The previous model's watcher is removed before the new one is added, so swapping
            // models never leaves two watchers on the input.
            if (boundSearchWatcher != null) {
                this.searchInput.removeTextChangedListener(boundSearchWatcher);
            }
            boundSearchWatcher = viewModelSearchTextChanged;
            this.searchInput.addTextChangedListener(viewModelSearchTextChanged);
            // The empty text dispatches clearHistoryCommand and the title view dispatches
            // historyCommand.
            ViewAdapter.onClickCommand(this.emptyText, viewModelClearSearchCommand, false);
            ViewAdapter.onClickCommand(this.titleView, viewModelHideCommand2, false);
            TextViewBindingAdapter.setText(this.valueView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached once per full rebind; it does not depend on the model, because
            // searchCallback reads the current model each time it fires.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchCallback);
            BindingRecyclerViewAdapters.setLayoutManager(this.tagRecyclerView, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.secondaryRecyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both lists switch together from the isSearching value computed above.
            this.tagRecyclerView.setVisibility(isClearViewGONEViewVISIBLE);
            this.secondaryRecyclerView.setVisibility(isClearViewVISIBLEViewGONE);
        }
    }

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
                // Overwrites pending bits with 0x10, which every mask in executeBindings includes,
                // so a full pass re-reads and reapplies everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private SearchBarBinding8(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Three local observable slots are reserved, one for each updateRegistration id.
        super(_bindingComponent, _root, 3
            , (FlexboxLayout) _bindings[8]
            , (RecyclerView) _bindings[9]
            , (RecyclerView) _bindings[10]
            , (TextView) _bindings[4]
            , (TextView) _bindings[2]
            , (View) _bindings[11]
            );
        // Each setTag(null) clears the binding tag mapBindings used to find that view.
        this.flexLayout.setTag(null);
        this.rootLayout = (RelativeLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.clearIcon = (ImageView) _bindings[1];
        this.clearIcon.setTag(null);
        this.cancelText = (TextView) _bindings[3];
        this.cancelText.setTag(null);
        this.searchInput = (SearchEditText) _bindings[5];
        this.searchInput.setTag(null);
        this.resultLayout = (RelativeLayout) _bindings[6];
        this.resultLayout.setTag(null);
        this.emptyText = (TextView) _bindings[7];
        this.emptyText.setTag(null);
        this.tagRecyclerView.setTag(null);
        this.secondaryRecyclerView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

}
