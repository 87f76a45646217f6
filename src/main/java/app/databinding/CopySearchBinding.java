/*
 * Binds a search screen to a CopySearchViewModel: a search field, a refreshable result list and an
 * empty-state text. The search field is kept in two-way sync with the view model's nickname field.
 * Bit 0x1 marks a nickname change, 0x2 a new view model and 0x4 a full invalidation, and
 * executeBindings clears them under a lock and updates only the views their masks cover. Typing
 * flows from searchInput through searchListener into the nickname field, and changes to that field
 * flow back through slot 0 into the search text.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.bz_futures.copy.viewmodel.CopySearchViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CopySearchBinding extends SearchListBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();


    static {
        // The search bar has an id but no expression, so it gets the fixed slot 5 after the bound
        // views in slots 0 to 4.
        viewIdMap.put(R.id.v_search_bar, 5);
    }

    // writes the search input text back into viewModel.getNickName()
    private InverseBindingListener searchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This listener runs after each edit of searchInput, once the 0x4 pass has installed
            // it, and copies the current text into the nickname field. With no view model or no
            // field, the text is not stored anywhere.
            String searchInputTextString = TextViewBindingAdapter.getTextString(searchInput);
            CopySearchViewModel viewModel = mViewModel;
            // viewModel.getNickName()
            ObservableField<java.lang.String> viewModelNickName1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNickName() != null
            boolean viewModelNickNameJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNickName1 = viewModel.getNickName();

                viewModelNickNameJavaLangObjectNull = (viewModelNickName1) != (null);
                if (viewModelNickNameJavaLangObjectNull) {
                    // viewModel.getNickName().set
                    viewModelNickName1.set(searchInputTextString);
                }
            }
        }
    };
    /**
     * The field starts with every bit set; the constructor's invalidateAll replaces that with 0x4
     * before any pass runs.
     */
    private long dirtyFlags = -1L;
    // watcher currently attached to searchInput from the view model
    private TextWatcher boundTextWatcher;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CopySearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private CopySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed, for the nickname field.
        super(bindingComponent, root, 1
                , (SearchEditText) bindings[1]
                , (RecyclerView) bindings[4]
                , (TwinklingRefreshLayout) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[5]
        );
        this.searchInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CopySearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CopySearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread the three commands and the text watcher, rebind
            // the refresh and click listeners, and re-point slot 0 at the new nickname field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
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
        // fieldId 0 is what an ObservableField reports on set; it marks 0x1, so only the search
        // text is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means that a change made during this
            // pass sets new bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CopySearchViewModel viewModel = mViewModel;
        // viewModel.getRefreshCommand()
        BindingCommand viewModelRefreshCommand = null;
        // viewModel.getReloadCommand()
        BindingCommand viewModelReloadCommand = null;
        // viewModel.getNickName().get()
        String viewModelSearchTextGet = null;
        // viewModel.getLoadMoreCommand()
        BindingCommand viewModelLoadMoreCommand = null;
        // viewModel.getTextWatcher()
        TextWatcher viewModelTextWatcher = null;
        // viewModel.getNickName()
        ObservableField<java.lang.String> viewModelSearchText = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The commands and the watcher are not observed, so a nickname change alone (bit 0x1)
            // leaves them untouched.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel.getRefreshCommand()
                viewModelRefreshCommand = viewModel.getRefreshCommand();
                // read viewModel.getTextWatcher()
                viewModelTextWatcher = viewModel.getTextWatcher();
                // read viewModel.getReloadCommand()
                viewModelReloadCommand = viewModel.getReloadCommand();
                // read viewModel.getLoadMoreCommand()
                viewModelLoadMoreCommand = viewModel.getLoadMoreCommand();
            }
            // Any set bit reaches this point, so slot 0 is re-pointed at the current nickname
            // field on every pass, or unregistered when the view model is null.
            if (viewModel != null) {
                // read viewModel.getNickName()
                viewModelSearchText = viewModel.getNickName();
            }
            updateRegistration(0, viewModelSearchText);
            if (viewModelSearchText != null) {
                // read viewModel.getNickName().get()
                viewModelSearchTextGet = viewModelSearchText.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: typing "ab" runs searchListener, which sets the field to "ab". That sets
            // 0x1, and the next pass calls setText with "ab", which TextViewBindingAdapter skips
            // because the shown text already matches, so the edit is not reapplied.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This runs on every view model change and on full rebinds, and each call replaces the
            // earlier watcher with the current one.
            if (boundTextWatcher != null) {
                // Removing the previous watcher keeps watchers from piling up, which would
                // otherwise run several times for each keystroke.
                this.searchInput.removeTextChangedListener(boundTextWatcher);
            }
            if (viewModelTextWatcher != null) {
                this.searchInput.addTextChangedListener(viewModelTextWatcher);
            }
            boundTextWatcher = viewModelTextWatcher;
            // The refresh layout receives the reload and load-more commands in that order, and a
            // click on the empty text runs the refresh command.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelReloadCommand, viewModelLoadMoreCommand);
            ViewAdapter.onClickCommand(this.emptyText, viewModelRefreshCommand, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full invalidation installs the two-way text listener and the linear layout
            // manager. Because setViewModel sets only 0x2, these are set up once from the
            // constructor and stay in place across view model swaps.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchListener);
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
