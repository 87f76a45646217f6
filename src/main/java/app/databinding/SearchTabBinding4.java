/*
 * Binds a TextInputViewModel to a search bar above a tabbed pager, with two-way syncing of
 * searchInput's text and viewModel.searchText. Model to view runs through executeBindings and
 * TextViewBindingAdapter.setText. View to model runs through searchWatcher, which is attached on
 * full rebinds. The model's own TextWatcher, hint and back command are re-read when a model is
 * set. The old watcher is swapped out so only one model's watcher stays on the input.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.bz_futures.contract.viewmodel.TextInputViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class SearchTabBinding4 extends TradeTabsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    // The view model's watcher currently attached to the search input
    private TextWatcher mOldViewModelTextWatcher;

    // Writes the typed search text back into the view model
    private androidx.databinding.InverseBindingListener searchWatcher = new androidx.databinding.InverseBindingListener() {
        // Called on each text change once attached; it pushes the current text into
        // viewModel.searchText. The text is dropped when the model or its field is null.
        @Override
        public void onChange() {
            String searchInputGetText = TextViewBindingAdapter.getTextString(searchInput);
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText
            androidx.databinding.ObservableField<String> viewModelSearchText = null;
            // viewModel
            TextInputViewModel viewModel = SearchTabBinding4.this.viewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchText = viewModel.searchText;

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    // Setting the field fires onChangeSearchText, and the rebind that follows
                    // writes the same string back. TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, which keeps the loop from repeating.
                    viewModelSearchText.set(((String) (searchInputGetText)));
                }
            }
        }
    };
    public SearchTabBinding4(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 2 are found by tag, and 3 to 9 by the ids registered in the static
        // block.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SearchTabBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, for viewModel.searchText under local id 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[5]
            , (SearchEditText) bindings[2]
            , (ImageView) bindings[1]
            , (View) bindings[7]
            , (RelativeLayout) bindings[0]
            , (MySlidingTabLayout) bindings[6]
            , (View) bindings[3]
            , (View) bindings[8]
            , (View) bindings[4]
            , (ViewPager) bindings[9]
            );
        // Only the three tag-located views are cleared here; the id-located views keep their tags.
        this.searchInput.setTag(null);
        this.searchIcon.setTag(null);
        this.tabsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask, so a full pass also attaches searchWatcher, which
                // nothing else does.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TextInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchText(androidx.databinding.ObservableField<String> SearchText, int fieldId) {
        // A replaced searchText value sets 0x1, and the rebind then only rewrites searchInput's
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(TextInputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 re-reads hint, watcher and back command and moves the searchText registration to
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextWatcher viewModelTextWatcher = null;
        java.lang.String viewModelSearchTextGet = null;
        java.lang.String viewModelHintText = null;
        BindingCommand viewModelBackCommand = null;
        TextInputViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;

        // 0x1 = search text changed, 0x2 = view model set, 0x4 = full rebind
        if ((dirtyFlags & 0x7L) != 0) {


            // Watcher, hint and back command are plain fields, read only when a model is set or on
            // a full rebind; with a null model all three become null.
            if ((dirtyFlags & 0x6L) != 0) {

                    // read viewModel != null ? viewModel.backCommand : null
                    viewModelBackCommand = ((viewModel != null) ? viewModel.backCommand : null);
                    // read viewModel != null ? viewModel.textWatcher : null
                    viewModelTextWatcher = ((viewModel != null) ? viewModel.textWatcher : null);
                    // read viewModel != null ? viewModel.hintText : null
                    viewModelHintText = ((viewModel != null) ? viewModel.hintText : null);
            }
                // read viewModel != null ? viewModel.searchText : null
                viewModelSearchText = ((viewModel != null) ? viewModel.searchText : null);


                // Moves the listener for local id 0 to the current model's searchText, or drops it
                // when there is none.
                updateRegistration(0, viewModelSearchText);
            if (viewModelSearchText != null) {
                // read viewModel.searchText.get()
                viewModelSearchTextGet = viewModelSearchText.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.searchInput.setHint(viewModelHintText);
            // The previous model's watcher must be removed before the new one is added; otherwise
            // swapping models would leave both watchers reacting to input.
            if (mOldViewModelTextWatcher != null) {
                this.searchInput.removeTextChangedListener(mOldViewModelTextWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelTextWatcher);
            }
            // Stored even when null, so the next pass knows there is nothing to remove.
            mOldViewModelTextWatcher = viewModelTextWatcher;
            // searchIcon and tabsContainer both get the same back command as their click action.
            ViewAdapter.onClickCommand(this.searchIcon, viewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.tabsContainer, viewModelBackCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so typed text, a new model or a full rebind all resync the
            // input with searchText.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The three nulls leave the before, on and after text callbacks unset; only
            // searchWatcher is attached, as the text-changed listener.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchWatcher);
        }
    }
    // Static block

static {

    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 9 come from these ids and are passed to the superclass constructor; none of them
    // is bound to the view model here.
    sViewsWithIds.put(com.callalio.app.R.id.v_bg, 3);
    sViewsWithIds.put(com.callalio.app.R.id.v_top, 4);
    sViewsWithIds.put(com.callalio.app.R.id.cl_content, 5);
    sViewsWithIds.put(com.callalio.app.R.id.tablayout, 6);
    sViewsWithIds.put(com.callalio.app.R.id.line, 7);
    sViewsWithIds.put(com.callalio.app.R.id.v_space, 8);
    sViewsWithIds.put(com.callalio.app.R.id.vp_content, 9);
}
}
