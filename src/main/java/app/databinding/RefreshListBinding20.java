/*
 * Binds a refreshable list screen to its view model. An empty-state layout is shown or hidden from
 * an observable boolean, and a title takes its text from an observable string and runs a toggle
 * command on click. A refresh layout is wired to refresh and load-more commands. Observable
 * changes arrive through onFieldChange, which sets one dirty bit per field; executeBindings then
 * copies the mask, re-registers each observable it reads and updates only the views whose bits are
 * set. Bits 0x4 (view model set) and 0x8 (full refresh) reach every group, and the list's layout
 * manager and line decoration are set only on a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.binding.RefreshBinder;
import app.otc.AdListViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.callalio.app.BR;

public class RefreshListBinding20 extends RefreshListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final TextView title;
    @NonNull
    private final LinearLayout emptyLayout;
    private AdListViewModel viewModel;
    private long mDirtyFlags = -1L;

    public RefreshListBinding20(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 container, 1 empty layout, 2 title, 3 refresh layout, 4 recycler view; the
        // last two go to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding20(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for emptyVisible and 1 for publishAdText, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[4]
                , (TwinklingRefreshLayout) bindings[3]
        );
        this.emptyLayout = (LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-refresh bit, the only bit that also resets the layout manager and line
            // decoration.
            mDirtyFlags = 8;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AdListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AdListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 15 is the property id this binding reports for the view model change.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVisible(ObservableBoolean VmVisible, int fieldId) {
        // Only fieldId 0 marks the field dirty; other ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdListViewModel viewModel = this.viewModel;
        ObservableBoolean vmVisible = null;
        int vmVisibleInt = 0;
        BindingCommand viewModelLoadMoreCommand = null;
        ObservableField<String> viewModelPublishAdText = null;
        BindingCommand viewModelToggleVisibleCommand = null;
        BindingCommand viewModelRefreshCommand = null;
        boolean vmVisibleGet = false;
        java.lang.String viewModelPublishAdTextGet = null;

        // 0xf is any of the four real bits; 0x10 and 0x20 are set only inside this pass.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: emptyVisible changed, view model set or full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read vm.emptyVisible
                        vmVisible = viewModel.emptyVisible;
                    }
                    // Moves observable slot 0 onto the current field, or clears it when that field
                    // is null, so later changes reach onChangeVmVisible.
                    updateRegistration(0, vmVisible);


                    if (vmVisible != null) {
                        // read vm.emptyVisible.get()
                        vmVisibleGet = vmVisible.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmVisibleGet) {
                            // These bits go only into the local copy, so they never reach
                            // mDirtyFlags.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.emptyVisible.get() ? View.VISIBLE : View.GONE
                    vmVisibleInt = vmVisibleGet ? View.VISIBLE : View.GONE;
            }
            // 0xe is 0x2 | 0x4 | 0x8: publishAdText changed, view model set or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read vm.publishAdText
                        viewModelPublishAdText = viewModel.publishAdText;
                    }
                    // Observable slot 1 follows the current publishAdText so later changes reach
                    // onChangeVmTitle.
                    updateRegistration(1, viewModelPublishAdText);


                    if (viewModelPublishAdText != null) {
                        // read vm.publishAdText.get()
                        viewModelPublishAdTextGet = viewModelPublishAdText.get();
                    }
            }
            // 0xc is view model set or full refresh; the three commands are plain fields, so only
            // these bits re-read them.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read vm.toggleVisibleCommand
                        viewModelToggleVisibleCommand = viewModel.toggleVisibleCommand;
                        // read vm.refreshCommand
                        viewModelRefreshCommand = viewModel.refreshCommand;
                        // read vm.loadMoreCommand
                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyLayout.setVisibility(vmVisibleInt);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelPublishAdTextGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The title gets both the publishAdText text and the toggle command as its click.
            ViewAdapter.onClickCommand(this.title, viewModelToggleVisibleCommand, false);
            // Refresh and load-more are set together; with a null view model both are null.
            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        // 0x8 is set only by invalidateAll, which the constructor calls, so a new view model does
        // not reset the layout manager or line decoration.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
}
// flag mapping
//   flag 0 (0x1L): vm.emptyVisible
//   flag 1 (0x2L): vm.publishAdText
//   flag 2 (0x4L): vm
//   flag 3 (0x8L): null
//   flag 4 (0x10L): vm.emptyVisible.get() ? View.VISIBLE : View.GONE
//   flag 5 (0x20L): vm.emptyVisible.get() ? View.VISIBLE : View.GONE
// flag mapping end
