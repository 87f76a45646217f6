/*
 * Binds a StakeListViewModel to a header-and-list layout: the model's backCommand7 becomes the
 * click handler of ivLeft, its amountLabel fills titleText, and the inherited recyclerView gets a
 * linear layout manager. It observes nothing, so the views change only after setViewModel,
 * setVariable or invalidateAll marks a dirty bit and executeBindings runs. mDirtyFlags, guarded by
 * synchronized(this), is the only state those paths share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.stake.StakeListViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ItemHeaderBinding extends ItemListBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_top is found by id into slot 4; slots 0 to 3 come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_top, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;

    // bit 0x1: viewModel changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Sets only the full-rebind bit 0x2, which both checks in executeBindings include.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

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
     * Only BR.viewModel is accepted; other ids return false, and a value of another type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StakeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which re-reads both model fields but does not reset the layout manager.
     */
    public void setViewModel(@Nullable StakeListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    public ItemHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observable count 0: nothing is registered, which is why onFieldChange below always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[2]
            );
        this.ivLeft.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        StakeListViewModel viewModel = this.viewModel;
        // viewModel.backCommand7
        BindingCommand viewModelBackCommand = null;
        // viewModel.amountLabel
        java.lang.String viewModelAmountLabel = null;

        // amountLabel and backCommand7 are plain fields read only here, so changing them later on
        // the same model shows nothing until setViewModel or invalidateAll runs again. With a null
        // model both values stay null and are passed on as null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelBackCommand = viewModel.backCommand7;
            viewModelAmountLabel = viewModel.amountLabel;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.onClickCommand(this.ivLeft, viewModelBackCommand, false);
            TextViewBindingAdapter.setText(this.titleText, viewModelAmountLabel);
        }
        // Example: after setViewModel alone the flags are 0x1, and 0x1 & 0x2 is zero, so the
        // layout manager is set only on full rebinds.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }
}
