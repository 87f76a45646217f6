/*
 * Binds a WithdrawAddressViewModel to a title bar, a tab layout, a SwipeRecyclerView and a button.
 * It sets the title text, attaches the view model's back, add and add-address commands as click
 * commands, and gives the list a linear layout manager. The view model is kept in the superclass
 * field viewModelHolder. setViewModel and invalidateAll set bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under lock and applies only the parts they
 * select; the layout manager is installed only on a full rebind.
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

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TitleTabBinding extends BaseContractBinding {
    /**
     * Views with the ids rl_title, v_line, tl_title and tv_btn occupy indexes 6 to 9 of the
     * ten-slot array. Indexes 0 to 5 are tagged views, including the two the superclass receives
     * at indexes 4 and 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout titleLayout;
    @NonNull
    private final ImageView titleIcon;
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView actionLabel;
    // bit 0: view model changed, bit 1: full rebind
    private long dirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_title, 6);
        TitleTabBinding.sViewsWithIds.put(R.id.v_line, 7);
        TitleTabBinding.sViewsWithIds.put(R.id.tl_title, 8);
        TitleTabBinding.sViewsWithIds.put(R.id.tv_btn, 9);
    }

    public TitleTabBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns ten elements, and the private constructor casts them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, TitleTabBinding.sIncludes, TitleTabBinding.sViewsWithIds));
    }

    /**
     * The local field count is 0 and nothing is registered, so no observable change ever dirties
     * this binding.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Only BR.viewModel is accepted; the value must be a WithdrawAddressViewModel, or the cast
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((app.withdraw.WithdrawAddressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Writes viewModelHolder, the field that executeBindings reads, then sets bit 0 and requests a
     * rebind.
     */
    public void setViewModel(final app.withdraw.WithdrawAddressViewModel viewModel) {
        this.viewModelHolder = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final app.withdraw.WithdrawAddressViewModel viewModel = this.viewModelHolder;
        BindingCommand backCommand4 = null;
        BindingCommand addAddressCommand = null;
        String title = null;
        BindingCommand addCommand = null;
        // With a null view model all four values stay null and are still applied below, so the
        // title is set to null.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (viewModel != null) {
                backCommand4 = viewModel.backCommand;
                addAddressCommand = viewModel.addAddressCommand;
                title = viewModel.title;
                addCommand = viewModel.addCommand;
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Example: after setViewModel the flags are 1. 1 & 3 is non-zero, so the three click
            // commands and the title are re-applied. 1 & 2 is 0, so the layout manager installed
            // earlier is left in place.
            ViewAdapter.onClickCommand(this.layoutContainer, addAddressCommand, false);
            ViewAdapter.onClickCommand(this.titleIcon, backCommand4, false);
            TextViewBindingAdapter.setText(this.titleLabel, title);
            ViewAdapter.onClickCommand(this.actionLabel, addCommand, false);
        }
        // Only a full rebind (bit 1) installs a new linear layout manager; the constructor's call
        // to invalidateAll guarantees this happens on the first pass.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    /**
     * Sets bit 1 alone, which passes both the 0x3 and 0x2 masks, so everything is rebound,
     * including the layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * The superclass arguments are taken in the index order 4, 6, 5, 8, 9, 7. Tags are then
     * cleared on the superclass fields layoutContainer and recyclerView and on the four tagged
     * views, and the root tag is set before invalidateAll requests the first rebind.
     */
    private TitleTabBinding(final DataBindingComponent bindingComponent,
                            final View root,
                            final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (RelativeLayout) bindings[6], (SwipeRecyclerView) bindings[5], (CommonTabLayout) bindings[8], (AlphaTextView) bindings[9], (View) bindings[7]);
        this.dirtyFlags = -1L;
        this.layoutContainer.setTag(null);
        (this.titleLayout = (RelativeLayout) bindings[0]).setTag(null);
        (this.titleIcon = (ImageView) bindings[1]).setTag(null);
        (this.titleLabel = (TextView) bindings[2]).setTag(null);
        (this.actionLabel = (TextView) bindings[3]).setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
