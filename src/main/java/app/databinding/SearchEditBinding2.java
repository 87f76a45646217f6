/*
 * Binds a coin-search layout to a SelectCoinDialog with two-way text. executeBindings pushes
 * viewModel.searchText into searchInput, and the inverse listener writes each edit back into that
 * same ObservableField. setViewModel and changes to the registered searchText only set dirty bits
 * and request a rebind. executeBindings clears the bits, updates the text and, on a full refresh,
 * also attaches the text watcher and a linear layout manager for resultList. The hint text runs
 * the view model's dismiss command when clicked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.dialog2.SelectCoinDialog;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SearchEditBinding2 extends SearchListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mRoot;
    @NonNull
    private final android.widget.TextView mHint;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editSearchAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change once executeBindings has attached the watcher. It reads the
        // current input text and sets it into searchText; with no view model or a null searchText
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(SearchEditBinding2.this.searchInput);
            // localize variables for thread safety
            // viewModel
            SelectCoinDialog viewModel = SearchEditBinding2.this.mViewModel;
            // viewModel.searchText != null
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel.searchText
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSearchText = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    // Setting the field can notify slot 0 and schedule a pass. setText leaves the
                    // input alone when the text already matches, so the written value does not
                    // bounce back into the field.
                    viewModelSearchText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // pending-rebind bits, one per observed field or variable
    private long mDirtyFlags = -1L;

    public SearchEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 root, 1 hint, 2 search input and 3 result list. All are
        // found by binding tag, since both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the searchText observable.
        super(bindingComponent, root, 1
            , (com.callalio.app.ui.widget.SearchEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.searchInput.setTag(null);
        this.mRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mRoot.setTag(null);
        this.mHint = (android.widget.TextView) bindings[1];
        this.mHint.setTag(null);
        this.resultList.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            // Bits: 0x1 searchText changed, 0x2 new view model, 0x4 full refresh. Only 0x4
            // attaches the text watcher and the layout manager.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and causes no pass.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable; any other id returns false.
        if (3 == variableId) {
            setViewModel((SelectCoinDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SelectCoinDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls in masks 0x7 and 0x6, so the next pass re-reads searchText and the
            // dismiss command from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes arriving during the pass set
        // new bits for a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchTextGet = null;
        BindingCommand viewModelDismissCommandStateHolder = null;
        SelectCoinDialog viewModel = this.mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;

        long dirtyFlagsAndFldViewModel = dirtyFlags & 0x7L;
        if (dirtyFlagsAndFldViewModel != 0) {

            // The dismiss command is re-read only on a new view model or a full refresh. A
            // text-only change (0x1) keeps the command already bound to the hint.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dismissCommand
                    viewModelDismissCommandStateHolder = viewModel.getDismissCommand();
                }
            }

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                // Re-registering slot 0 moves observation to the new view model's field, or drops
                // it when that field is null.
                updateRegistration(0, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
        }
        // A null view model or null field writes null, clearing the input.
        if ((dirtyFlags & 0x7L) != 0) {
                TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        // On the first pass the text is set above before the watcher is attached here, so the
        // initial value does not echo back through the inverse listener.
        if((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, editSearchAttrChanged);
            BindingRecyclerViewAdapters.setLayoutManager(this.resultList, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The hint text is the click target for the dismiss command read at the top of
                // this pass.
                ViewAdapter.onClickCommand(this.mHint, viewModelDismissCommandStateHolder, false);
        }
    }
}
