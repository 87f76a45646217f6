/*
 * Binds a CoinSelectViewModel to a search bar above a list. The title, hint, a text watcher and a
 * click command come from the model, and the search box is two-way bound to viewModel.searchText.
 * User edits reach the model through searchTextListener. Model changes come back through the
 * slot-0 registration, which sets dirty bit 0x1. A new model sets 0x2 and a full rebind sets 0x4.
 * executeBindings reads only the values whose bits are set, and the 0x4 pass also installs the
 * inverse text listener and a linear layout manager.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset2.CoinSelectViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SearchBarBinding6 extends RecyclerTextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.v_bar is found by its id rather than by a binding tag and lands at index 5, which
        // is why mapBindings is asked for six slots.
        sViewsWithIds.put(R.id.v_bar, 5);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivClear;
    @NonNull
    private final SearchEditText etSearch;

    public SearchBarBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchBarBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 is the list, 1 the title text and 5 the v_bar view. The count of 1 is the one
        // observable slot, used for searchText.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[4]
                , (TextView) bindings[1]
                , (View) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClear = (ImageView) bindings[2];
        this.ivClear.setTag(null);
        this.etSearch = (SearchEditText) bindings[3];
        this.etSearch.setTag(null);
        // recyclerView and titleText are read from the superclass after super has stored them, so
        // their tags can only be cleared here, after that call.
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is part of every mask in executeBindings, so this rebinds every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchText(ObservableField<String> SearchText, int fieldId) {
        // ObservableField.set reports id 0. That marks bit 0x1, which only the 0x7 blocks test, so
        // only the search text is reread.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((CoinSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CoinSelectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a searchText change during
            // this pass sets a new bit and triggers a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelSearchText = null;
        TextWatcher viewModelSearchWatcher = null;
        String viewModelSearchHint = null;
        String viewModelTitle = null;
        CoinSelectViewModel viewModel = this.viewModel;
        BindingCommand viewModelBackCommand57 = null;
        String viewModelSearchTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // These four are plain fields, read only for a new model or a full bind. Reassigning
            // them on the same model is not shown until setViewModel or invalidateAll runs again.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.backCommand
                viewModelBackCommand57 = viewModel.backCommand;
                // read viewModel.searchWatcher
                viewModelSearchWatcher = viewModel.searchWatcher;
                // read viewModel.title
                viewModelTitle = viewModel.title;
                // read viewModel.searchHint
                viewModelSearchHint = viewModel.searchHint;
            }

            if (viewModel != null) {
                // read viewModel.searchText
                viewModelSearchText = viewModel.searchText;
            }
            // Slot 0 follows the current model's searchText. A null model registers null and
            // leaves the search text null.
            updateRegistration(0, viewModelSearchText);

            if (viewModelSearchText != null) {
                // read viewModel.searchText.get()
                viewModelSearchTextGet = viewModelSearchText.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Clicking ivClear runs viewModel.backCommand.
            ViewAdapter.onClickCommand(this.ivClear, viewModelBackCommand57, false);
            this.etSearch.setHint(viewModelSearchHint);
            // This model watcher sits alongside the inverse listener installed on the full pass
            // below, and both hear the same edits.
            this.etSearch.addTextChangedListener(viewModelSearchWatcher);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the text already
            // matches, so a typed value that comes back through searchText does not reset the box.
            TextViewBindingAdapter.setText(this.etSearch, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The three nulls mean no before-change, on-change or after-change callbacks. Only
            // searchTextListener is notified, after every edit.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, this.searchTextListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
    // writes the edited text back into viewModel.searchText
    private InverseBindingListener searchTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSearch);
            CoinSelectViewModel viewModel = SearchBarBinding6.this.viewModel;
            boolean viewModelSearchTextJavaLangObjectNull = false;
            ObservableField<String> viewModelSearchText = null;
            // The edit is dropped when either the model or its searchText field is null.
            viewModelSearchTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSearchTextJavaLangObjectNull) {


                viewModelSearchText = viewModel.searchText;

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    // Setting the field fires slot 0 and marks bit 0x1. The next pass then calls
                    // setText with the same string, and the adapter skips it, so the round trip
                    // ends there.
                    viewModelSearchText.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
