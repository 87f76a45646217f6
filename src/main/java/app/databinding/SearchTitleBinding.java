/*
 * Binds a search-title layout to a WithdrawAddressViewModel2, which supplies the title text, the
 * search text, two visibilities, a text watcher and four click commands. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * those bits and updates only the views whose mask matches. Four observable fields are registered
 * under local ids 0 to 3, and their changes arrive through onFieldChange. Typing in searchEdit
 * flows back into viewModel.searchKeyword through searchTextListener, which makes the search text
 * a two-way binding.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.withdraw.WithdrawAddressViewModel2;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class SearchTitleBinding extends SearchTabBinding6{
    /**
     * No included layouts, so the bindings array holds only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of untagged views to slots 10 to 13 of the bindings array; slots 0 to 9 are the
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.v_line, 11);
        sViewsWithIds.put(R.id.rl_search, 12);
        sViewsWithIds.put(R.id.tv_btn, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivClear;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvSubtitle;
    // listeners
    private TextWatcher mOldSearchWatcher;
    /**
     * Inverse half of the two-way search text binding: it reads the current text of searchEdit and
     * stores it in viewModel.searchKeyword. When no view model or no keyword field is bound, the
     * text is dropped.
     */
    private InverseBindingListener searchTextListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of: viewModel.searchKeyword.get()
            String searchTextB = TextViewBindingAdapter.getTextString(searchEdit);
            WithdrawAddressViewModel2 viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                ObservableField<String> viewModelSearchKeyword = viewModel.searchKeyword;
                if (viewModelSearchKeyword != null) {
                    viewModelSearchKeyword.set(searchTextB);
                }
            }
        }
    };

    public SearchTitleBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, one slot per indexed view, which the private
        // constructor then casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SearchTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding can watch, matching local ids 0 to
        // 3 in onFieldChange and executeBindings; the view arguments must follow the superclass
        // parameter order.
        super(bindingComponent, root, 4
            , (SearchEditText) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[10]
            , (SwipeRecyclerView) bindings[9]
            , (CommonTabLayout) bindings[6]
            , (AlphaTextView) bindings[13]
            , (View) bindings[11]
            , (View) bindings[7]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.searchEdit.setTag(null);
        this.clearIcon.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivClear = (ImageView) bindings[1];
        this.ivClear.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[3];
        this.tvSubtitle.setTag(null);
        this.recyclerView.setTag(null);
        this.tabLayout.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view is filled even before a view model is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x20 is part of every mask tested in executeBindings, so this single bit
                // forces a full pass, including the text watcher and layout manager setup that
                // only 0x20 triggers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, since it has no included child bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
                setViewModel((WithdrawAddressViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(WithdrawAddressViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is in every mask except the setup-only 0x20 test. A new view model
            // therefore refreshes all text, visibilities, the watcher and the click commands
            // without redoing the inverse listener or the layout manager.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings: 0 showDelete, 1
        // enableEdit, 2 searchKeyword, 3 addressBookTitle. Returning true tells the caller that
        // the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisible(ObservableBoolean VisibleObservable, int fieldId) {
        // fieldId 0 means the observable as a whole changed; notifications for any other property
        // id are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean EnabledObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(ObservableField<String> SearchTextObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> TitleObservable, int fieldId) {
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
        // Snapshot and clear the flags under the lock. A change that arrives while this pass runs
        // then sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at null, false or 0. With no view model bound, both booleans stay
        // false, both visibilities resolve to View.GONE and both texts are set to null.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowDelete = false;
        BindingCommand viewModelOnToggleFilterClickAndroidViewViewOnClickListenerCommand = null;
        ObservableBoolean viewModelShowDelete = null;
        TextWatcher viewModelSearchWatcher = null;
        ObservableField<String> viewModelAddressBookTitle = null;
        String viewModelAddressBookTitleGet = null;
        BindingCommand viewModelOnBackClickAndroidViewViewOnClickListenerCommand = null;
        int BooleanToVisibilityEnableEdit = 0;
        BindingCommand viewModelOnWhiteListClickAndroidViewViewOnClickListenerCommand = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableEdit = false;
        ObservableBoolean viewModelEnableEdit = null;
        BindingCommand viewModelOnAddClickAndroidViewViewOnClickListenerCommand = null;
        ObservableField<String> viewModelSearchKeyword = null;
        String viewModelSearchKeywordGet = null;
        WithdrawAddressViewModel2 viewModel = mViewModel;
        int BooleanToVisibilityShowDelete = 0;

        // 0x3f covers flags 0 to 5, so any source change or full refresh enters the read phase.
        // Each block below reads one view model member only when its own flag, 0x10 or 0x20 is
        // set. Example: a showDelete change sets 0x1, and 0x1 matches only the 0x31 masks, so only
        // the tabLayout and bottomDivider visibility are updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchKeyword
                        viewModelSearchKeyword = viewModel.searchKeyword;
                    }
                    // Re-registers local field 2 on whichever observable is current, so a replaced
                    // view model stops driving this view; when no view model is bound, null is
                    // passed and the registration is dropped.
                    updateRegistration(2, viewModelSearchKeyword);

                    if (viewModelSearchKeyword != null) {
                        // read viewModel.searchKeyword.get()
                        viewModelSearchKeywordGet = viewModelSearchKeyword.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressBookTitle
                        viewModelAddressBookTitle = viewModel.addressBookTitle;
                    }
                    updateRegistration(3, viewModelAddressBookTitle);

                    if (viewModelAddressBookTitle != null) {
                        // read viewModel.addressBookTitle.get()
                        viewModelAddressBookTitleGet = viewModelAddressBookTitle.get();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showDelete
                            viewModelShowDelete = viewModel.showDelete;
                        }
                        updateRegistration(0, viewModelShowDelete);

                        if (viewModelShowDelete != null) {
                            // read viewModel.showDelete.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelShowDelete = viewModelShowDelete.get();
                        }
                if((dirtyFlags & 0x31L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowDelete) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.showDelete.get() ? View.VISIBLE : View.GONE
                    BooleanToVisibilityShowDelete = androidxDatabindingViewDataBindingSafeUnboxViewModelShowDelete ? View.VISIBLE : View.GONE;
            }
            // The commands and the watcher are plain fields, not observables, so they are re-read
            // only when the view model itself changes or on a full refresh.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onToggleFilterClick
                        viewModelOnToggleFilterClickAndroidViewViewOnClickListenerCommand = viewModel.onToggleFilterClick;
                        // read viewModel.searchWatcher
                        viewModelSearchWatcher = viewModel.searchWatcher;
                        // read viewModel.onBackClick
                        viewModelOnBackClickAndroidViewViewOnClickListenerCommand = viewModel.onBackClick;
                        // read viewModel.onWhiteListClick
                        viewModelOnWhiteListClickAndroidViewViewOnClickListenerCommand = viewModel.onWhiteListClick;
                        // read viewModel.onAddClick
                        viewModelOnAddClickAndroidViewViewOnClickListenerCommand = viewModel.onAddClick;
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.enableEdit
                            viewModelEnableEdit = viewModel.enableEdit;
                        }
                        updateRegistration(1, viewModelEnableEdit);

                        if (viewModelEnableEdit != null) {
                            // read viewModel.enableEdit.get()
                            androidxDatabindingViewDataBindingSafeUnboxViewModelEnableEdit = viewModelEnableEdit.get();
                        }
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableEdit) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.enableEdit.get() ? View.VISIBLE : View.GONE
                    BooleanToVisibilityEnableEdit = androidxDatabindingViewDataBindingSafeUnboxViewModelEnableEdit ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // clearIcon is shown only while enableEdit is true.
            this.clearIcon.setVisibility(BooleanToVisibilityEnableEdit);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. This
            // keeps the write and searchTextListener from feeding each other in a loop.
            TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchKeywordGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The watcher added on the previous pass is removed first, so each view model change
            // (flag 0x10) or full refresh leaves only the current watcher on searchEdit.
            this.searchEdit.removeTextChangedListener(mOldSearchWatcher);
            this.searchEdit.addTextChangedListener(viewModelSearchWatcher);
            mOldSearchWatcher = viewModelSearchWatcher;
            // The click commands go to clearIcon (onToggleFilterClick), container (onAddClick),
            // ivClear (onBackClick) and tvSubtitle (onWhiteListClick); with no view model bound,
            // all four receive null.
            ViewAdapter.onClickCommand(this.clearIcon, viewModelOnToggleFilterClickAndroidViewViewOnClickListenerCommand, false);
            ViewAdapter.onClickCommand(this.container, viewModelOnAddClickAndroidViewViewOnClickListenerCommand, false);
            ViewAdapter.onClickCommand(this.ivClear, viewModelOnBackClickAndroidViewViewOnClickListenerCommand, false);
            ViewAdapter.onClickCommand(this.tvSubtitle, viewModelOnWhiteListClickAndroidViewViewOnClickListenerCommand, false);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, viewModelAddressBookTitleGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full refresh: attaches searchTextListener as the text-change listener
            // of searchEdit, with no other callbacks, and gives recyclerView a linear layout
            // manager.
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, searchTextListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The same showDelete visibility drives both the tab layout and the bottom divider.
            this.tabLayout.setVisibility(BooleanToVisibilityShowDelete);
            this.bottomDivider.setVisibility(BooleanToVisibilityShowDelete);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDelete
        flag 1 (0x2L): viewModel.enableEdit
        flag 2 (0x4L): viewModel.searchKeyword
        flag 3 (0x8L): viewModel.addressBookTitle
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.enableEdit.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.enableEdit.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showDelete.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showDelete.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
