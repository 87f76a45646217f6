/*
 * Binds a list screen with a title bar to a SellWithdrawViewModel. The close command goes to the
 * icon, the load-more command to the refresh layout, and the observable placeSaleOrderText to the
 * title text. dirtyFlags uses 0x1 when that text changes, 0x2 when a new view model is set and 0x4
 * for a full rebind. The recycler view's linear layout and horizontal line dividers are set only
 * on a full rebind. executeBindings clears the bits under the lock and applies just the groups
 * they select.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.BR;

import app.evrerix.SellWithdrawViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleBinding extends RefreshLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the title bar container is found by id, at slot 5. The other slots are not listed here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.rl_title, 5);
    }
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;

    private long dirtyFlags = -1L;

    public TitleBinding(DataBindingComponent component, @NonNull View root) {
        // Six slots cover indexes 0 to 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, includes, viewsWithIds));
    }
    private TitleBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the number of observed fields, and slot 0 holds placeSaleOrderText.
        super(component, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[3]
            );
        this.titleLayout = (android.widget.LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        // The inherited recyclerView and refreshLayout are also bound below, and their tags are
        // cleared too.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Only variable id 15 is bound by this layout.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SellWithdrawViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SellWithdrawViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Sets 0x2, which rereads both commands and the observed title text. It does not redo
            // the layout manager, because only 0x4 selects that.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object _mViewModel, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) _mViewModel, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change sent by ObservableField.set. It marks 0x1, so the next
     * pass updates only the title text.
     */
    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SellWithdrawViewModel viewModel = this.viewModel;
        BindingCommand closeCommandViewModel = null;
        BindingCommand loadMoreCommandViewModel = null;
        String placeSaleOrderTextViewModel = null;
        // Example: a title change leaves 0x1. Since 0x1 & 0x6 is 0, the commands are neither read
        // nor reapplied. Since 0x1 & 0x7 is nonzero, the text is reread and set. Since 0x1 & 0x4
        // is 0, the layout manager is left as it was.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    closeCommandViewModel = viewModel.closeCommand;
                    loadMoreCommandViewModel = viewModel.loadMoreCommand;
                }
            }
            ObservableField<String> placeSaleOrderText = null;
            if (viewModel != null) {
                placeSaleOrderText = viewModel.placeSaleOrderText;
            }
            // Tracks the current view model's text field in slot 0. A null field drops the earlier
            // registration.
            updateRegistration(0, placeSaleOrderText);
            if (placeSaleOrderText != null) {
                placeSaleOrderTextViewModel = placeSaleOrderText.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.iconView, closeCommandViewModel, false);
            // The first command argument is passed as null. Only the load-more command comes from
            // the view model.
            app.binding.RefreshBinder.setRefreshListener(this.refreshLayout, null, loadMoreCommandViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, placeSaleOrderTextViewModel);
        }
        // Runs only on a full rebind, since the layout manager and line style here do not depend
        // on the view model.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
            me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView,
                    me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
