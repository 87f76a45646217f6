/*
 * Binds a layout to a FinanceRewardHistoryDetailViewModel. It looks up the views once, keeps two
 * of the model's observables registered, and on each rebind writes texts, a click command and one
 * visibility. Pending work is kept in the dirtyFlags bit mask: 0x1 means currencyTitle changed,
 * 0x2 means isEmpty changed, 0x4 means the model was replaced and 0x8 means everything was
 * invalidated. Observable callbacks and setters set bits and request a rebind. executeBindings
 * then takes and clears the mask under the object lock and redoes the view groups whose bits are
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.finance.FinanceRewardHistoryDetailViewModel;

import com.callalio.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderListBinding extends RefreshListBinding13 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // These three views are found by id rather than by binding tag and land at slots 8, 9 and
        // 10 of the array built by mapBindings. That is why the constructor reads those indices
        // for the title layout, the refresh layout and the list.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.rl_title, 8);
        SPARSE_VIEW_IDS.put(R.id.srl_view, 9);
        SPARSE_VIEW_IDS.put(R.id.rv_trade, 10);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8. It is
     * read and written under synchronized(this) so that a bit set during a rebind is not lost when
     * executeBindings clears the mask.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final TextView priceText;

    /**
     * mapBindings fills an 11-entry array, one slot per bound view, from the layout's binding tags
     * and SPARSE_VIEW_IDS.
     */
    public OrderListBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 11, INCLUDES, SPARSE_VIEW_IDS));
    }

    private OrderListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observable slots this binding registers, ids 0 and 1 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, view, 2,
                (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[3],
                (RecyclerView) bindings[10],
                (SmartRefreshLayout) bindings[9],
                (TextView) bindings[4]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the layout-time binding tags frees each view's tag once the view has been
        // captured into a field.
        rootLayout.setTag(null);
        iconImage = (ImageView) bindings[1];
        iconImage.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        amountText = (TextView) bindings[5];
        amountText.setTag(null);
        actionText = (TextView) bindings[6];
        actionText.setTag(null);
        priceText = (TextView) bindings[7];
        priceText.setTag(null);
        relativeLayoutSecond.setTag(null);
        textView.setTag(null);
        setRootTag(view);
        // Schedules the first full bind; without it nothing is rebound until a setter runs.
        invalidateAll();
    }

    /**
     * The base class calls this when a registered observable reports a change. localFieldId is the
     * slot given to updateRegistration: 0 is currencyTitle and 1 is isEmpty. Returning true makes
     * the base class schedule a rebind, while an unknown slot returns false and is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeKText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change that ObservableField reports from set, marks bit 0x1;
     * other property ids are not acted on.
     */
    private boolean onChangeKText(ObservableField<String> kText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Variable id 15 is the only id accepted, and any other id returns false. A value of the wrong
     * type for id 15 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setItemModel((FinanceRewardHistoryDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted. The next rebind then clears the texts and the click command, unregisters
     * both observables and sets relativeLayoutSecond to VISIBLE.
     */
    public void setItemModel(@Nullable FinanceRewardHistoryDetailViewModel itemModel) {
        this.viewModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String amountTextObserver = null;
        ObservableBoolean isVisible = null;
        String selected = null;
        String selectedTimeObservable = null;
        String timeSelectedObserver = null;
        String searchHintObserver = null;
        BindingCommand iconClick = null;
        int visibility = 0;

        // Taking the snapshot and clearing the mask in one locked step means a change that lands
        // while views are being written sets a fresh bit and triggers another pass instead of
        // being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FinanceRewardHistoryDetailViewModel itemModel = this.viewModel;

        // 0xF is any of the four bits. Each inner test uses a group mask that joins one observable
        // bit with 0x4 (model replaced) and 0x8 (invalidate all). For example, when only
        // currencyTitle changes the mask is 0x1, which hits 0xD but misses 0xC and 0xE, so only
        // amountText is rewritten.
        if ((dirtyFlags & 0xFL) != 0L) {
            // These strings and the command are plain reads rather than observables, so they are
            // re-read only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xCL) != 0L) {
                if (itemModel != null) {
                    selected = itemModel.getString(R.string.OTCnew_0925_Z1);
                    iconClick = itemModel.backCommand21;
                    selectedTimeObservable = itemModel.getString(R.string.App_0113_B80);
                    timeSelectedObserver = itemModel.getString(R.string.Operation_0310_B37);
                    searchHintObserver = itemModel.getString(R.string.App_0113_B82);
                }
            }

            if ((dirtyFlags & 0xDL) != 0L) {
                ObservableField<String> text = itemModel != null ? itemModel.currencyTitle : null;
                // Re-registering slot 0 on every such pass moves the listener onto the current
                // model's field, or drops it when the model or the field is null.
                updateRegistration(0, text);
                if (text != null) {
                    amountTextObserver = text.get();
                }
            }

            if ((dirtyFlags & 0xEL) != 0L) {
                isVisible = itemModel != null ? itemModel.isEmpty : null;
                updateRegistration(1, isVisible);
                boolean visibleValue = isVisible != null ? isVisible.get() : false;

                if ((dirtyFlags & 0xEL) != 0L) {
                    if (visibleValue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // isEmpty true hides relativeLayoutSecond with GONE; false, or a null model or
                // field, makes it VISIBLE.
                visibility = visibleValue ? View.GONE : View.VISIBLE;
            }
        }

        // All reads finish before any view is written, and each view is touched only when its
        // group's bit was in the snapshot.
        if ((dirtyFlags & 0xCL) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, iconClick, false);
            TextViewBindingAdapter.setText(this.titleText, selectedTimeObservable);
            TextViewBindingAdapter.setText(this.actionText, timeSelectedObserver);
            TextViewBindingAdapter.setText(this.priceText, selected);
            TextViewBindingAdapter.setText(this.textView, searchHintObserver);
        }

        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, amountTextObserver);
        }

        if ((dirtyFlags & 0xEL) != 0L) {
            this.relativeLayoutSecond.setVisibility(visibility);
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
            // Assigning 0x8 rather than OR-ing it is enough, because 0x8 is part of every group
            // mask and so covers any bits already pending.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
