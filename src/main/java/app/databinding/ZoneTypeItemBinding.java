/*
 * Binds a ValraTiaSortViewModel to a layout with an icon and a recycler view. The model's refresh
 * command becomes the icon's click handler, and the recycler view receives a linear layout
 * manager. No observables are registered, so the bindings rerun only after setViewModel sets bit
 * 0x1 or invalidateAll sets 0x2. executeBindings applies them from a snapshot of those bits taken
 * under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import app.market.ValraTiaSortViewModel;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ZoneTypeItemBinding extends LinearRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Id-only views take slots 3 to 7 of the 8-slot array; slots 0 to 2 are the root, the icon
        // and the recycler view.
        viewIdMap.put(R.id.v_bar, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.view_zone_type_top_divider, 5);
        viewIdMap.put(R.id.ll_rate, 6);
        viewIdMap.put(R.id.tv_rate, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    private final ImageView zoneIcon;

    // 脏标记：0x1 为 viewModel 变化，0x2 为全部刷新
    private long dirtyFlags = -1;

    public ZoneTypeItemBinding(DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object object, final int fieldId) {
        // Always false, because with 0 local fields nothing is ever registered to change.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable) {
        boolean variableSet;
        if (BR.viewModel == variableId) {
            setViewModel((ValraTiaSortViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable final ValraTiaSortViewModel ViewModel) {
        // Stored before bit 0x1 is flagged, so the requested rebind sees the new model.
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
        final ValraTiaSortViewModel viewModel = this.viewModel;
        long viewModelDirty = dirtyFlags & 0x3L;
        // Null when the model is null or when neither bit is set; in the second case the click
        // binding below is skipped anyway.
        BindingCommand viewModelIconClickCommand = viewModelDirty != 0 && viewModel != null ? viewModel.getRefreshCommand() : null;

        if (viewModelDirty != 0) {
            ViewAdapter.onClickCommand(this.zoneIcon, viewModelIconClickCommand, false);
        }
        // Only a full refresh sets the layout manager, so replacing the model keeps the current
        // one. Example: setViewModel gives flags 0x1, which passes 0x3 but not 0x2.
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
            // Replaces any pending bits, because 0x2 already passes both masks in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ZoneTypeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the mapBindings slot order. The parent receives the id-only views and
        // the recycler view, while the root and the icon stay private to this class.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (View) bindings[3]
                , (View) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.zoneIcon = (ImageView) bindings[1];
        this.zoneIcon.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Called last, so the first pass is a full refresh that installs both the layout manager
        // and the click command.
        invalidateAll();
    }

}
