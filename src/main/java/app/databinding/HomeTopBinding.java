/*
 * Binds an OpenPromoViewModel to a list screen. Three promo strings go to text views, the refresh
 * command becomes the left image's click handler, two commands drive the refresh layout's pull and
 * load-more listeners, and the recycler view gets a linear layout manager. Nothing here observes
 * the model, so the views change only when setViewModel (bit 0x1) or invalidateAll (bit 0x2)
 * requests a rebind and executeBindings applies the snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import app.tortevo.OpenPromoViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.binding.RefreshBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class HomeTopBinding extends ConstraintRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Views without binding expressions land in slots 7 to 12 of the 13-slot array.
        viewIdMap.put(R.id.v_bar, 7);
        viewIdMap.put(R.id.cl_top, 8);
        viewIdMap.put(R.id.iv_bg, 9);
        viewIdMap.put(R.id.iv_telegram, 10);
        viewIdMap.put(R.id.ll_title_1, 11);
        viewIdMap.put(R.id.v_title_1, 12);
    }

    @NonNull
    private final RelativeLayout rootLayout25;

    @NonNull
    private final TextView rateView;

    // 脏标记：0x1 为 viewModel 变化，0x2 为全部刷新
    private long dirtyFlags = -1;

    public HomeTopBinding(DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a change
     * to handle.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        boolean variableSet;
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((OpenPromoViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable final OpenPromoViewModel ViewModel) {
        // Stores the model before flagging it, so the requested rebind reads the new one.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final OpenPromoViewModel viewModel = this.viewModel;
        // Either bit means every model-driven view is rewritten. Example: setViewModel(null) gives
        // flags 0x1, so every value below is null, and the views lose their text, their click
        // command and their refresh listener.
        long viewModelDirty = dirtyFlags & 0x3L;
        BindingCommand viewModelRefreshCommand;
        BindingCommand viewModelSearch;
        String viewModelPromoTitleGet;
        String viewModelPromoLabelGet;
        BindingCommand viewModelLoadMoreCommand;
        String viewModelPromoHandleGet;

        if (viewModelDirty != 0 && viewModel != null) {
            viewModelRefreshCommand = viewModel.refreshCommand;
            // resetPageCommand and loadMoreCommand become the two commands passed to
            // RefreshBinder.setRefreshListener below; refreshCommand goes only to the left image.
            viewModelSearch = viewModel.resetPageCommand;
            viewModelPromoTitleGet = viewModel.promoTitle;
            viewModelPromoLabelGet = viewModel.promoLabel;
            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            viewModelPromoHandleGet = viewModel.promoHandle;
        } else {
            viewModelRefreshCommand = null;
            viewModelPromoHandleGet = null;
            viewModelSearch = null;
            viewModelPromoTitleGet = null;
            viewModelPromoLabelGet = null;
            viewModelLoadMoreCommand = null;
        }
        if (viewModelDirty != 0) {
            ViewAdapter.onClickCommand(this.leftImage, viewModelRefreshCommand, false);

            TextViewBindingAdapter.setText(this.rateView, viewModelPromoHandleGet);

            RefreshBinder.setRefreshListener(this.refreshLayout, viewModelSearch, viewModelLoadMoreCommand);

            TextViewBindingAdapter.setText(this.titleText, viewModelPromoTitleGet);

            TextViewBindingAdapter.setText(this.emptyText, viewModelPromoLabelGet);
        }
        // Only a full refresh sets the layout manager, so swapping models keeps the existing one.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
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
            // Replaces any pending bits, because 0x2 alone already satisfies the 0x3 model mask
            // and a full refresh rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private HomeTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields matches the empty onFieldChange. The casts follow the slot order that
        // mapBindings produced, and slots 0 and 3 are read here for the root and the rate view.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[6]
                , (TwinklingRefreshLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[7]
                , (View) bindings[12]
        );
        this.leftImage.setTag(null);
        this.rootLayout25 = (RelativeLayout) bindings[0];
        this.rootLayout25.setTag(null);
        this.rateView = (TextView) bindings[3];
        this.rateView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);

        this.titleText.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
