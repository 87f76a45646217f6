/*
 * Binds an AssetListViewModel to a search bar screen: six observable fields of the model fill a
 * title, a label, the search box's hint and text, and a toggle's icon and label, while model
 * commands handle clicks on the cover image and the toggle. Each observable change only sets a bit
 * in mDirtyFlags through onFieldChange; setViewModel and invalidateAll set their own bits and
 * request a rebind. executeBindings then snapshots the bits, re-reads just the affected values and
 * pushes them to the views, and text typed in the search box flows back into the model through
 * searchCallback.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.AssetListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

@SuppressWarnings("unchecked")
public class SearchBarBinding extends BaseToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the app bar, collapsing toolbar and toolbar slots 7, 8 and 9 so mapBindings can find
     * them by id; none carries a bound value here, while slots 0 to 6 come from binding tags that
     * the constructor clears.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.appbar, 7);
        sViewIds.put(R.id.collapsingToolbar, 8);
        sViewIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView labelView;
    @NonNull
    private final SearchEditText searchEdit;
    @NonNull
    private final TextView iconTextView;

    // writes the edited search text back into the view model
    private InverseBindingListener searchCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With a null model or null searchText field the typed text is dropped. Otherwise a
            // changed value fires listener id 4, marking bit 0x10, so the next pass writes the
            // same text back to searchEdit; TextViewBindingAdapter.setText skips text that already
            // matches, so the round trip does not loop.
            String searchText = TextViewBindingAdapter.getTextString(searchEdit);
            AssetListViewModel assetListViewModel = adapter;
            boolean viewModelNonNull = assetListViewModel != null;
            if (viewModelNonNull) {
                ObservableField<String> searchField = assetListViewModel.searchText;
                boolean searchFieldNonNull = searchField != null;
                if (searchFieldNonNull) {
                    searchField.set(searchText);
                }
            }
        }
    };

    /**
     * Dispatches a change from the observable under localFieldId; going by the updateRegistration
     * calls, ids 0 to 5 are searchHint, totalAssetLabel, hideZeroLabel, totalAsset, searchText and
     * hideZero, each mapped to bit 1 << id. Unknown ids return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeHintField((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeLabelField((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x8: reruns the totalAsset read and labelView's text. Only fieldId 0, the whole-value
     * change, counts; other ids return false.
     */
    private boolean onChangeHintField(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Same monitor executeBindings uses to read and clear mDirtyFlags, so a bit set
                // here lands either in the current snapshot or in the next pass.
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4: reruns the hideZeroLabel read and iconTextView's text.
     */
    private boolean onChangeTextField(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1: reruns the searchHint read and searchEdit's hint.
     */
    private boolean onChangeSearchField(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20: reruns the hideZero read and the choice of iconTextView's start drawable.
     */
    private boolean onChangeEnabledFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10: reruns the searchText read and the text shown in searchEdit.
     */
    private boolean onChangeLabelField(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2: reruns the totalAssetLabel read and titleView's text.
     */
    private boolean onChangeSubtitleField(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts only BR.viewModel and casts the value to AssetListViewModel, so another type throws
     * ClassCastException while null passes; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AssetListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the inherited adapter field and marks bit 0x40, which lies in every mask
     * except the 0x80-only setup block. Views change in the next executeBindings pass, not inside
     * this call; a null model makes that pass clear the texts and drop all six registrations.
     */
    public void setViewModel(@Nullable AssetListViewModel viewModel) {
        this.adapter = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change arriving mid-pass keeps its bit
     * for the next one. Bits 0x40 and 0x80 sit in every observable mask, so either reruns all
     * reads; otherwise only blocks with their own bit run. Example: searchHint changes, bit 0x1 is
     * set, 0x1 & 0xc1 is non-zero while the other masks give zero, so only the hint is re-read and
     * applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetListViewModel viewModel = adapter;
        BindingCommand onRefresh = null;
        String searchText = null;
        String subtitle = null;
        TextWatcher onSearch = null;
        String totalAsset = null;
        BindingCommand onHideZero = null;
        String viewModelHideZeroLabelGet = null;
        String textFieldValue = null;
        boolean viewModelHideZeroGet = false;
        Drawable hideZeroIcon = null;

        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableField<String> searchField = null;
                if (viewModel != null) {
                    // read ViewModel.searchHint
                    searchField = viewModel.searchHint;
                }
                // Moves listener id 0 onto the current searchHint field; passing null when the
                // model is null removes the old listener, so a replaced model's fields stop
                // marking this binding dirty.
                updateRegistration(0, searchField);


                if (searchField != null) {
                    // read ViewModel.searchHint.get()
                    searchText = searchField.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<String> subtitleField = null;
                if (viewModel != null) {
                    // read ViewModel.totalAssetLabel
                    subtitleField = viewModel.totalAssetLabel;
                }
                updateRegistration(1, subtitleField);


                if (subtitleField != null) {
                    // read ViewModel.totalAssetLabel.get()
                    subtitle = subtitleField.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableField<String> labelField = null;
                if (viewModel != null) {
                    // read ViewModel.hideZeroLabel
                    labelField = viewModel.hideZeroLabel;
                }
                updateRegistration(2, labelField);


                if (labelField != null) {
                    // read ViewModel.hideZeroLabel.get()
                    viewModelHideZeroLabelGet = labelField.get();
                }
            }
            // The watcher and both commands are not registered for changes, so they are re-read
            // only when the model is set or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.searchWatcher
                    onSearch = viewModel.searchWatcher;
                    // read ViewModel.hideZeroCommand
                    onHideZero = viewModel.hideZeroCommand;
                    // read ViewModel.refreshCommand
                    onRefresh = viewModel.refreshCommand;
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableField<String> textField = null;
                if (viewModel != null) {
                    // read ViewModel.totalAsset
                    textField = viewModel.totalAsset;
                }
                updateRegistration(3, textField);


                if (textField != null) {
                    // read ViewModel.totalAsset.get()
                    totalAsset = textField.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> hintField = null;
                if (viewModel != null) {
                    // read ViewModel.searchText
                    hintField = viewModel.searchText;
                }
                updateRegistration(4, hintField);


                if (hintField != null) {
                    // read ViewModel.searchText.get()
                    textFieldValue = hintField.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableBoolean hideZeroField = null;
                if (viewModel != null) {
                    // read ViewModel.hideZero
                    hideZeroField = viewModel.hideZero;
                }
                updateRegistration(5, hideZeroField);


                // A null model or hideZero field leaves the flag false, which picks ico_check_n;
                // true picks ico_check_s.
                if (hideZeroField != null) {
                    // read ViewModel.hideZero.get()
                    viewModelHideZeroGet = hideZeroField.get();
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelHideZeroGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read R.drawable.ico_check_s : R.drawable.ico_check_n
                    hideZeroIcon = AppCompatResources.getDrawable(iconTextView.getContext(), viewModelHideZeroGet ? R.drawable.ico_check_s : R.drawable.ico_check_n);
            }

        }
        // coverImage gets refreshCommand and iconTextView gets hideZeroCommand; since this runs
        // only for bits 0x40 and 0x80, a command swapped on a live model takes effect only after
        // the model is set again.
        if ((dirtyFlags & 0xc0L) != 0) {

            ViewAdapter.onClickCommand(coverImage, onRefresh, false);
            // The watcher attached on the previous pass is removed before the current one is
            // added, so only the current view model's watcher stays on the view.
            this.searchEdit.removeTextChangedListener(mBoundSearchWatcher);
            mBoundSearchWatcher = onSearch;
            if (onSearch != null) {
                this.searchEdit.addTextChangedListener(onSearch);
            }
            ViewAdapter.onClickCommand(this.iconTextView, onHideZero, false);
        }
        // titleView shows the model's totalAssetLabel, held in the local named subtitle.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, totalAsset);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.searchEdit.setHint(searchText);
        }
        // Model-to-view half of the two-way search text; searchCallback is the view-to-model half.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.searchEdit, textFieldValue);
        }
        // Bit 0x80 comes only from invalidateAll, so the inverse-binding watcher and the linear
        // layout manager are installed on a full invalidation and not again when the model
        // changes.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, searchCallback);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setDrawableStart(this.iconTextView, hideZeroIcon);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.iconTextView, viewModelHideZeroLabelGet);
        }
    }
    // search watcher currently attached to searchEdit
    private TextWatcher mBoundSearchWatcher = null;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * True while any dirty bit is set, including the all-ones starting value that the
     * constructor's invalidateAll replaces with 0x80.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than ORs the flags; nothing is lost because 0x80 lies in every mask, forcing
     * every read, every apply and the one-time setup on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Collects the ten views into slots 0 to 9 with mapBindings, then hands the array to the
     * private constructor.
     */
    public SearchBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewIds));
    }
    /**
     * Six is the count of listener ids, 0 to 5, that executeBindings registers. Slot 0 is the
     * CoordinatorLayout, 1 and 2 the two text views, 3 the ImageView, 4 the search box, 5 the
     * toggle text and 6 the RecyclerView; setRootTag ties the root to this binding and
     * invalidateAll queues the first full bind.
     */
    private SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (AppBarLayout) bindings[7]
            , (CoordinatorLayout) bindings[0]
            , (CollapsingToolbarLayout) bindings[8]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (Toolbar) bindings[9]
            );
        this.coordinator.setTag(null);
        this.coverImage.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.searchEdit = (SearchEditText) bindings[4];
        this.searchEdit.setTag(null);
        this.iconTextView = (TextView) bindings[5];
        this.iconTextView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
