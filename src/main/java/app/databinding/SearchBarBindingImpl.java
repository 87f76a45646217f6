/*
 * Binds a search screen to a CountryCodeViewModel: an edit box two-way bound to searchText, a
 * finish command on two views, a linear RecyclerView, and an empty label and divider shown only
 * while dataLoaded is true. In dirtyFlags, 0x1 means dataLoaded changed, 0x2 means searchText
 * changed, 0x4 means a new view model and 0x8 means full invalidation. Setters and observable
 * callbacks set bits and request a rebind. executeBindings clears the bits and updates only the
 * views whose masks match.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.CountryCodeViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;

public class SearchBarBindingImpl extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdIndex;

    static {
        // v_bg, v_top and cl_content have ids but no expressions, so mapBindings places them by id
        // into slots 6, 7 and 8 of the nine-slot array.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.v_bg, 6);
        viewIdIndex.put(R.id.v_top, 7);
        viewIdIndex.put(R.id.cl_content, 8);
    }

    private long dirtyFlags = -1L;
    /**
     * This listener is the inverse half of the two-way binding. On each edit it copies the box's
     * text into viewModel.searchText, and does nothing if the view model or that field is null.
     * Setting the field fires slot 1's callback, which marks 0x2 and rebinds the same text into
     * the box.
     */
    private InverseBindingListener textChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String caption = TextViewBindingAdapter.getTextString(searchEdit);
            CountryCodeViewModel vm = viewModel;
            if ((vm != null)) {
                ObservableField<String> searchText = vm.searchText;
                if ((searchText != null)) {
                    searchText.set(caption);
                }
            }
        }
    };

    public SearchBarBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, viewIdIndex));
    }

    private SearchBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observable slots: 0 for dataLoaded and 1 for searchText. The views go to the
        // superclass positionally, starting with bindings[8], so this order must match its
        // constructor.
        super(bindingComponent, view, 2
                , (ConstraintLayout) bindings[8]
                , (SearchEditText) bindings[2]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[6]
                , (View) bindings[5]
                , (View) bindings[7]
        );
        this.searchEdit.setTag(null);
        this.searchIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.recyclerList.setTag(null);
        this.emptyLabel.setTag(null);
        this.divider2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only a whole-value change (fieldId 0) marks bit 0x2 and returns true to schedule a rebind.
     */
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for dataLoaded, marking bit 0x1.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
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
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.viewModel returns false. A value that is not a CountryCodeViewModel
        // fails the cast.
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((CountryCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CountryCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read the command, watcher, hint and title, and
            // re-register both observables.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes arriving mid-bind set new bits and
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand finishCommand = null;
        String hint = null;
        TextWatcher searchWatcher = null;
        int viewModelDataLoadedViewGone = 0;
        String viewModelText = null;
        String viewModelHint = null;
        ObservableBoolean viewModelDataLoaded = null;
        ObservableField<String> viewModelText1 = null;
        CountryCodeViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc covers a new view model or a full invalidation; the plain fields are read
            // only then.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.finishCommand
                    finishCommand = viewModel.finishCommand;
                    // read viewModel.searchWatcher
                    searchWatcher = viewModel.searchWatcher;
                    // read viewModel.hint
                    viewModelHint = viewModel.hint;
                    // read viewModel.title
                    hint = viewModel.title;
                }
            }
            // Mask 0xd adds bit 0x1, so a dataLoaded toggle recomputes only the visibility.
            // Example: true gives View.VISIBLE, while false or a null view model gives View.GONE
            // for both the empty label and the divider.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.dataLoaded
                    viewModelDataLoaded = viewModel.dataLoaded;
                }
                // Registers the current dataLoaded in slot 0 so its changes reach
                // onChangeViewModelEnabled. Redoing this on each pass follows a swapped view
                // model.
                updateRegistration(0, viewModelDataLoaded);


                boolean viewModelDataLoadedGet = false;
                if (viewModelDataLoaded != null) {
                    // read viewModel.dataLoaded.get()
                    viewModelDataLoadedGet = viewModelDataLoaded.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelDataLoadedGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.dataLoaded.get() ? View.VISIBLE : View.GONE
                viewModelDataLoadedViewGone = viewModelDataLoadedGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0xe covers a searchText change, a new view model or an invalidation. It
            // re-registers slot 1 and reads the text, which stays null if the view model or field
            // is null.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelText1 = viewModel.searchText;
                }
                updateRegistration(1, viewModelText1);

                if (viewModelText1 != null) {
                    // read viewModel.searchText.get()
                    viewModelText = viewModelText1.get();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The view model's title becomes the edit box hint, and its hint becomes the empty
            // label's text. finishCommand is bound to both searchIcon and contentLayout.
            this.searchEdit.setHint(hint);
            this.searchEdit.addTextChangedListener(searchWatcher);
            ViewAdapter.onClickCommand(this.searchIcon, finishCommand, false);
            ViewAdapter.onClickCommand(this.contentLayout, finishCommand, false);
            TextViewBindingAdapter.setText(this.emptyLabel, viewModelHint);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.searchEdit, viewModelText);
        }
        // Only invalidateAll sets bit 0x8, so the inverse text listener and the linear layout
        // manager are installed on full invalidation, not on every view-model change.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchEdit
                    , null
                    , null
                    , null
                    , textChangedListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerList, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyLabel.setVisibility(viewModelDataLoadedViewGone);
            this.divider2.setVisibility(viewModelDataLoadedViewGone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which lies inside every mask used in executeBindings, so
            // every view is rebound.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
