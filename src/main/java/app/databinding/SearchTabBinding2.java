/*
 * Ties a SearchViewModel to a search field inside a layout that also holds a tab strip, a divider,
 * a spacer and a ViewPager. It tracks three dirty bits: 0x1 when the model's input text changes,
 * 0x2 when a new model is set, and 0x4 for a full pass from invalidateAll. executeBindings takes
 * and clears those bits and reloads the field's text on any of them. It replaces the hint and the
 * model's search watcher only on the last two. Text typed into the field flows back to the input
 * text through an InverseBindingListener.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.bz_futures.contract.viewmodel.SearchViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SearchTabBinding2 extends SearchTabBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no binding tag are placed at fixed indices 2 to 5 in the array
     * mapBindings builds, leaving 0 and 1 for the root layout and the search field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.v_space, 4);
        sViewsWithIds.put(R.id.vp_content, 5);
    }

    // state
    private long dirtyFlags = -1L;
    /**
     * Holds the last watcher added to searchField, so the next model change can remove it before
     * adding the new one.
     */
    private TextWatcher boundSearchWatcher;

    // listener
    private InverseBindingListener textWatcherListener = new InverseBindingListener() {
        // Copies searchField's text into the model's input text; it is skipped when there is no
        // model or no input observable.
        @Override
        public void onChange() {
            String fieldText = TextViewBindingAdapter.getTextString(searchField);
            SearchViewModel currentViewModel = SearchTabBinding2.this.viewModel;

            if (currentViewModel != null) {
                ObservableField<String> searchObservable = currentViewModel.getInputText();

                if (searchObservable != null)
                    searchObservable.set(fieldText);
            }
        }
    };

    public SearchTabBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    /**
     * Reacts only to fieldId 0 and marks bit 0x1; returning true asks for a rebind.
     */
    private boolean onSearchTextChanged(ObservableField<String> textFieldObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSearchTextChanged((ObservableField<String>) object, fieldId);

            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Bit 0x2 makes executeBindings reload the hint and the watcher as well as the text.
     */
    public void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtySnapshot;
        TextWatcher textWatcher;
        String displayHint;
        String fieldText;

        synchronized (this) {
            dirtySnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }

        SearchViewModel viewModel = this.viewModel;

        if ((dirtySnapshot & 0x7L) != 0L) {
            // properties
            if ((dirtySnapshot & 0x6L) != 0L) {
                if (viewModel != null) {
                    textWatcher = viewModel.getSearchWatcher();
                    displayHint = viewModel.getTitle();
                } else {
                    textWatcher = null;
                    displayHint = null;
                }
            } else {
                textWatcher = null;
                displayHint = null;
            }

            // properties
            ObservableField<String> textFieldObservable = null;

            if (viewModel != null) {
                textFieldObservable = viewModel.getInputText();
            }

            // Unlike the hint and the watcher, registration runs on every pass, so slot 0 always
            // follows the current model's input text.
            updateRegistration(0, textFieldObservable);

            // find properties value
            if (textFieldObservable != null) {
                fieldText = textFieldObservable.get();
            } else {
                fieldText = null;
            }
        } else {
            textWatcher = null;
            displayHint = null;
            fieldText = null;
        }

        // Runs on each view-model change or initial pass, so each pass replaces the earlier search
        // watcher with the model's current one.
        if ((dirtySnapshot & 0x6L) != 0L) {
            searchField.setHint(displayHint);
            if (boundSearchWatcher != null) {
                searchField.removeTextChangedListener(boundSearchWatcher);
            }
            // Stored before the add, so the next pass removes exactly this watcher.
            boundSearchWatcher = textWatcher;
            searchField.addTextChangedListener(textWatcher);
        }

        // views
        if ((dirtySnapshot & 0x7L) != 0L) {
            // Text is pushed on every pass, including passes carrying only 0x1.
            TextViewBindingAdapter.setText(searchField, fieldText);
        }

        if ((dirtySnapshot & 0x4L) != 0L) {
            // Attached only on the first pass and after invalidateAll (0x4).
            TextViewBindingAdapter.setTextWatcher(searchField, null, null, null, this.textWatcherListener);
        }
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
            dirtyFlags = 0x4L;
        }

        requestRebind();
    }

    /**
     * The array indices follow sViewsWithIds: 2 is the tab layout, 3 the divider line, 4 the
     * spacer and 5 the pager. The count of 1 reserves a single registration slot.
     */
    private SearchTabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindingViewGroups) {
        super(bindingComponent, root, 1, (LinearLayout) bindingViewGroups[0],
                (SearchEditText) bindingViewGroups[1], (View) bindingViewGroups[3], (MySlidingTabLayout) bindingViewGroups[2], (View) bindingViewGroups[4],
                (ViewPager) bindingViewGroups[5]);

        // init views
        tabContainer.setTag(null);

        // Binding tags are cleared once the views have been captured.
        searchField.setTag(null);

        // init view bindings
        setRootTag(root);

        // Schedules the first full pass.
        invalidateAll();
    }
}
