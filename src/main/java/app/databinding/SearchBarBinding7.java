/*
 * Binds a MarketSearchViewModel to a search bar with a results list. The edit text shows
 * searchHint and searchKeyword, and a cancel text shows cancelText and hides while
 * isHistoryVisible is true. The empty text shows confirmText and runs favoriteCommand when tapped.
 * The two texts also bind the other way: inverse listeners, installed on a full invalidate, copy
 * what ends up in the views back into searchKeyword and cancelText. Setters and observable
 * callbacks set bits in dirtyFlags under the lock, and executeBindings consumes them, updating
 * only the views whose masks match.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

import com.callalio.app.R;
import com.callalio.app.ui.vm.MarketSearchViewModel;
import com.callalio.app.ui.widget.SearchLeftEditText;

public class SearchBarBinding7 extends RecyclerEmptyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 5 of the bindings array is the bar view. It is found by id and handed to the base
     * class, and no expression binds it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.v_bar, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SearchLeftEditText searchEditText;
    @NonNull
    private final TextView cancelText;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchTextWatcher = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of viewModel.searchStr
            java.lang.String viewModelSearchStr = TextViewBindingAdapter.getTextString(searchEditText);
            // Writes the edit text's current text into viewModel.searchKeyword; when the view
            // model or the field is missing, the text is dropped.
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchStr1 = null;
            MarketSearchViewModel viewModel = SearchBarBinding7.this.viewModel;

            if (viewModel != null) {
                viewModelSearchStr1 = viewModel.searchKeyword;
                if (viewModelSearchStr1 != null) {
                    viewModelSearchStr1.set(viewModelSearchStr);
                }
            }
        }
    };
    /**
     * Does for the cancel text what the search listener does for the edit text: its contents are
     * written into viewModel.cancelText on each change.
     */
    private androidx.databinding.InverseBindingListener hintTextWatcher = new androidx.databinding.InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of viewModel.cancel
            java.lang.String viewModelCancel = TextViewBindingAdapter.getTextString(cancelText);
            androidx.databinding.ObservableField<java.lang.String> viewModelCancel1 = null;
            MarketSearchViewModel viewModel = SearchBarBinding7.this.viewModel;

            if (viewModel != null) {
                viewModelCancel1 = viewModel.cancelText;
                if (viewModelCancel1 != null) {
                    viewModelCancel1.set(viewModelCancel);
                }
            }
        }
    };
    // dirty flag
    private  long dirtyFlags = -1L;
    /**
     * mapBindings fills a 6-slot array (indices 0 to 5) from the inflated root.
     */
    public SearchBarBinding7(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchBarBinding7(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, one for each observable registered in executeBindings (ids 0 to
        // 4).
        super(bindingComponent, root, 5
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (View) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchEditText = (SearchLeftEditText) bindings[2];
        this.searchEditText.setTag(null);
        this.cancelText = (TextView) bindings[3];
        this.cancelText.setTag(null);
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // The first pass must be a full invalidate, because the two inverse text listeners and the
        // list layout manager are installed only under bit 0x40.
        invalidateAll();
    }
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
            // 0x40 is in every mask tested below (0x61, 0x60, 0x62, 0x64, 0x68, 0x70, 0x40), so
            // this one bit makes the next pass redo every binding.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each slot to a bit: 0 searchHint to 0x1, 1 isHistoryVisible to 0x2, 2 cancelText to
        // 0x4, 3 confirmText to 0x8, 4 searchKeyword to 0x10. Each handler reacts only to fieldId
        // 0, the whole-value change an observable sends from set.
        switch (localFieldId) {
            case 0 :
                return onStringFieldChanged0((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onBooleanFieldChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onStringFieldChanged2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onStringFieldChanged3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onStringFieldChanged4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onStringFieldChanged0(androidx.databinding.ObservableField<java.lang.String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanFieldChanged(ObservableBoolean viewModelNoData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringFieldChanged2(androidx.databinding.ObservableField<java.lang.String> viewModelCancel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringFieldChanged3(androidx.databinding.ObservableField<java.lang.String> viewModelNoDataTip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringFieldChanged4(androidx.databinding.ObservableField<java.lang.String> viewModelSearchStr, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setSearchViewModel((MarketSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchViewModel(MarketSearchViewModel SearchViewModel) {
        this.viewModel = SearchViewModel;
        synchronized (this) {
            // 0x20 is in every view-model mask, so a new view model rereads all its values and
            // moves each observable registration to the new instance.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass, for example from an
        // inverse listener, sets new bits for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelHint = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchStr = null;
        MarketSearchViewModel viewModel = this.viewModel;
        java.lang.String viewModelHintGet = null;
        TextWatcher viewModelOnSearchChange = null;
        int viewModelNoDataViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNoDataTip = null;
        BindingCommand viewModelCancelCommand = null;
        java.lang.String viewModelNoDataTipGet = null;
        boolean viewModelNoData = false;
        androidx.databinding.ObservableBoolean viewModelNoData1 = null;
        java.lang.String viewModelSearchStrGet = null;
        java.lang.String viewModelCancelGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        viewModelHint = viewModel.searchHint;
                    }
                    // Registering a null observable clears slot 0, so a missing searchHint stops
                    // watching the old one and leaves the hint null.
                    updateRegistration(0, viewModelHint);

                if (viewModelHint != null) {
                    viewModelHintGet = viewModelHint.get();
                }
            }
            // searchTextWatcher and favoriteCommand are plain fields, read only when the view
            // model is set or on a full invalidate.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        viewModelOnSearchChange = viewModel.searchTextWatcher;
                        viewModelCancelCommand = viewModel.favoriteCommand;
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        viewModelNoData1 = viewModel.isHistoryVisible;
                    }
                    updateRegistration(1, viewModelNoData1);

                    if (viewModelNoData1 != null) {
                        viewModelNoData = viewModelNoData1.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelNoData) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // the cancel text is hidden while noData is set
                    viewModelNoDataViewGONEViewVISIBLE = ((viewModelNoData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        viewModelCancel = viewModel.cancelText;
                    }
                    updateRegistration(2, viewModelCancel);

                    if (viewModelCancel != null) {
                        viewModelCancelGet = viewModelCancel.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        viewModelNoDataTip = viewModel.confirmText;
                    }
                    updateRegistration(3, viewModelNoDataTip);

                    if (viewModelNoDataTip != null) {
                        viewModelNoDataTipGet = viewModelNoDataTip.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        viewModelSearchStr = viewModel.searchKeyword;
                    }
                    updateRegistration(4, viewModelSearchStr);

                    if (viewModelSearchStr != null) {
                        viewModelSearchStrGet = viewModelSearchStr.get();
                    }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.searchEditText.setHint(viewModelHintGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text already
            // matches, so a keyword echoed back through searchTextWatcher ends there. On the first
            // pass this line runs before the inverse listener is installed under 0x40, so the
            // initial keyword is not copied back.
            TextViewBindingAdapter.setText(this.searchEditText, viewModelSearchStrGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Adds the view model's own TextWatcher next to the inverse listener; favoriteCommand
            // becomes the empty text's click action.
            this.searchEditText.addTextChangedListener(viewModelOnSearchChange);
            ViewAdapter.onClickCommand(this.emptyText, viewModelCancelCommand, false);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the after-text-changed slot is filled, so each inverse listener runs once an
            // edit has been applied.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.cancelText, null, null, null, hintTextWatcher);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.cancelText, viewModelCancelGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // Bit 0x2 appears in no other view mask, so an isHistoryVisible change touches
                // only the cancel text's visibility.
                this.cancelText.setVisibility(viewModelNoDataViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The empty text shows confirmText's value; with no view model it is set to null.
            TextViewBindingAdapter.setText(this.emptyText, viewModelNoDataTipGet);
        }
    }
}
