/*
 * Keeps a search screen's views in step with a DepositCoinViewModel in both directions. A change
 * to one of the model's four observable fields, or a new model, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose mask matches. Text typed into the search field flows back through searchListener into the
 * model's searchText, which marks that text dirty again. Bits 0x1 to 0x8 stand for the observed
 * fields, 0x10 for a new view model and 0x20 for a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositCoinViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.BR;

public class CoinSearchBinding extends CoinListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no binding expression, keyed by id with their slot in the bindings
     * array; v_bar lands in slot 8 and is handed to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds = new android.util.SparseIntArray();
    static {
        sparseViewIds.put(com.callalio.app.R.id.v_bar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView searchIcon;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final com.callalio.app.ui.widget.SearchEditText searchEdit;
    // listeners
    private InverseBindingListener searchListener = new InverseBindingListener() {
        // Runs when the search field's text changes, once setTextWatcher has installed this
        // listener during a full refresh. It copies the typed text into viewModel.searchText and
        // does nothing when the view model or that field is null. Setting the field fires
        // onChangeSearchText, which marks bit 0x8 and sends the text back to searchEdit on the
        // next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.get()
            String textValue = TextViewBindingAdapter.getTextString(searchEdit);
            // viewModel.searchText.set(textValue)
            DepositCoinViewModel viewModelSearchTextGet = viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModelSearchTextGet != null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<java.lang.String> viewModelSearchText = viewModelSearchTextGet.searchText;

                boolean viewModelSearchTextJavaLangObjectNull = false;
                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {
                    viewModelSearchText.set(((java.lang.String) textValue));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it with 0x20. It is read and written only inside synchronized (this)
     * blocks.
     */
    private long mDirtyFlags = -1L;
    /**
     * The watcher last added to searchEdit, kept so that the next view-model change can remove it
     * before adding the new one. It stays null until the first pass that has bit 0x30 set.
     */
    @Nullable
    private android.text.TextWatcher boundSearchWatcher;

    /**
     * Finds the layout's views by their binding tags or by the ids in sparseViewIds and places
     * them in a 9-slot array, indices 0 to 8, which the private constructor unpacks.
     */
    public CoinSearchBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                includedLayouts, sparseViewIds));
    }
    private CoinSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 reserves ids 0 to 3 for the observables that executeBindings
        // registers and onFieldChange dispatches. Slots 6, 7, 4, 2 and 8 go to the superclass, and
        // the rest go to the fields below.
        super(bindingComponent, root, 4
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.callalio.app.ui.widget.SideBarView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[8]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find that view, once the
        // view is held in a field.
        this.rootLayout.setTag(null);
        this.searchIcon = (android.widget.ImageView) bindings[1];
        this.searchIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.searchEdit = (com.callalio.app.ui.widget.SearchEditText) bindings[5];
        this.searchEdit.setTag(null);
        this.coinList.setTag(null);
        this.sideBar.setTag(null);
        this.tvLetterOne.setTag(null);
        this.tvLetterTwo.setTag(null);
        // Ties this binding to the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass so that every view receives its initial values and
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x20 is part of every mask that executeBindings tests, so
            // this one bit rewrites all views and also reruns the setup that runs only on a full
            // refresh.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do. The flags are zero only after a
        // pass has taken them and nothing has changed since.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // nothing was set. A value of another type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.callalio.app.ui.vm.coin.DepositCoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.callalio.app.ui.vm.coin.DepositCoinViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 falls in the masks 0x30, 0x31, 0x32, 0x34 and 0x38, so a new view model
            // rereads every field and re-registers its observables. It does not repeat the setup
            // guarded by 0x20 alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local id, as registered in executeBindings, to its dirty bit: 0 feeLabel to
        // 0x1, 1 filterEmpty to 0x2, 2 titleText to 0x4 and 3 searchText to 0x8. Returning true
        // makes the base class schedule a rebind, while an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeClearVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHint(androidx.databinding.ObservableField<java.lang.String> Hint, int fieldId) {
        // Field id 0 is what ObservableField.set sends for a whole-value change; any other
        // property id is ignored. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClearVisible(androidx.databinding.ObservableBoolean ClearVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(androidx.databinding.ObservableField<java.lang.String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelFeeLabel = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelRefreshCommand = null;
        android.text.TextWatcher viewModelSearchWatcher = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHistoryCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelFaqCommand = null;
        int clearVisibleViewSO = 0;
        androidx.databinding.ObservableBoolean clearVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        java.lang.String searchTextViewModelSeara = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
        com.callalio.app.ui.vm.coin.DepositCoinViewModel viewModel = this.viewModel;
        java.lang.String hintViewModelFeeLabelGet1 = null;
        boolean clearVisibleBoolean = false;
        boolean notFilterEmpty = false;
        java.lang.String titleViewModelTitleTextGet1 = null;
        java.lang.String searchTextViewModelSearaGet = null;

        // 0x3f covers bits 0x1 to 0x20. Example: after only searchText changes, the flags are 0x8,
        // so only the 0x38 blocks run and just the search field text is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.feeLabel
                            viewModelFeeLabel = viewModel.feeLabel;
                        }
                        // Registers the current feeLabel under local id 0 even when it is null, so
                        // that a field from a replaced view model stops being observed.
                        updateRegistration(0, viewModelFeeLabel);
                        if (viewModelFeeLabel != null) {
                            // read ViewModel.feeLabel.get()
                            hintViewModelFeeLabelGet1 = viewModelFeeLabel.get();
                        }
                }
                // The commands and the watcher are plain fields, not observables, so they are
                // reread only when the view model itself changes or on a full refresh.
                if ((dirtyFlags & 0x30L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.refreshCommand
                            viewModelRefreshCommand = viewModel.refreshCommand;
                            // read ViewModel.searchWatcher
                            viewModelSearchWatcher = viewModel.searchWatcher;
                            // read ViewModel.historyCommand
                            viewModelHistoryCommand = viewModel.historyCommand;
                            // read ViewModel.faqCommand
                            viewModelFaqCommand = viewModel.faqCommand;
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.filterEmpty
                            clearVisible = viewModel.filterEmpty;
                        }
                        updateRegistration(1, clearVisible);

                        if (clearVisible != null) {
                            // read ViewModel.filterEmpty.get()
                            clearVisibleBoolean = clearVisible.get();
                        }

                    // read !ViewModel.filterEmpty.get()
                    notFilterEmpty = !clearVisibleBoolean;
                    if ((dirtyFlags & 0x32L) != 0) {
                        if (notFilterEmpty) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }
                    // Example: filterEmpty.get() returns true, so notFilterEmpty is false and
                    // sideBar becomes GONE. With no view model the read stays false and the side
                    // bar is VISIBLE.
                    clearVisibleViewSO = ((notFilterEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.titleText
                            viewModelTitleText = viewModel.titleText;
                        }
                        updateRegistration(2, viewModelTitleText);
                        if (viewModelTitleText != null) {
                            // read ViewModel.titleText.get()
                            titleViewModelTitleTextGet1 = viewModelTitleText.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.searchText
                            viewModelSearchText = viewModel.searchText;
                        }
                        updateRegistration(3, viewModelSearchText);
                        if (viewModelSearchText != null) {
                            // read ViewModel.searchText.get()
                            searchTextViewModelSearaGet = viewModelSearchText.get();
                        }
                        searchTextViewModelSeara = searchTextViewModelSearaGet;
                }
        }
        // searchIcon runs refreshCommand, titleText runs faqCommand and tvLetterOne runs
        // historyCommand. With no view model, all three commands are passed as null.
        if ((dirtyFlags & 0x30L) != 0) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.searchIcon, viewModelRefreshCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.titleText, viewModelFaqCommand, false);
                // Replaces the previously added watcher, so only the current view model's watcher
                // stays attached to the field.
                if (boundSearchWatcher != null) {
                    this.searchEdit.removeTextChangedListener(boundSearchWatcher);
                }
                this.searchEdit.addTextChangedListener(viewModelSearchWatcher);
                boundSearchWatcher = viewModelSearchWatcher;
                me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLetterOne, viewModelHistoryCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The hint comes from feeLabel. A null view model or field gives a null hint.
            this.searchEdit.setHint(hintViewModelFeeLabelGet1);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Runs on a searchText change or a new model. TextViewBindingAdapter.setText leaves
            // the view alone when its content already matches, so the echo of text written by
            // searchListener does not loop.
            TextViewBindingAdapter.setText(this.searchEdit, searchTextViewModelSeara);
        }
        // Bit 0x20 comes only from invalidateAll, so the inverse text listener and the linear
        // layout manager are installed on the first pass and on later full refreshes, not on every
        // view-model change.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchListener);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.coinList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.sideBar.setVisibility(clearVisibleViewSO);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The titleText observable is shown in tvLetterTwo; the titleText view only carries
            // the faq click.
            TextViewBindingAdapter.setText(this.tvLetterTwo, titleViewModelTitleTextGet1);
        }
    }
}
