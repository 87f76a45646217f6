/*
 * Binds one inflated row layout to typed view references. The static table gives each view with an
 * id a slot, the public constructor has the library walk the view tree into a 15-slot array, and
 * the private constructor casts each slot into a final field. A dirty-flag word, guarded by the
 * binding's own lock, tracks whether a rebind is pending: setting the view model and invalidating
 * set bits in it, and running the bindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.R;
import com.callalio.app.BR;

/**
 * Binding for layout/item_mining_my_orders_cloud_item_list.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class ItemMiningProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot numbers must stay unique and below
     * the count passed to mapBindings, here 1 through 14 for a count of 15.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_pay, 2);
        sViewsWithIds.put(R.id.tv_order_id, 3);
        sViewsWithIds.put(R.id.tv_currency_name, 4);
        sViewsWithIds.put(R.id.tv_currency_name_flag, 5);
        sViewsWithIds.put(R.id.tv_order_id_title, 6);
        sViewsWithIds.put(R.id.tv_amount_title, 7);
        sViewsWithIds.put(R.id.tv_amount, 8);
        sViewsWithIds.put(R.id.tv_elect_title, 9);
        sViewsWithIds.put(R.id.tv_elect, 10);
        sViewsWithIds.put(R.id.tv_order_time, 11);
        sViewsWithIds.put(R.id.tv_order_time_title, 12);
        sViewsWithIds.put(R.id.iv_logo, 13);
        sViewsWithIds.put(R.id.tv_status, 14);
    }

    /**
     * Each view field is assigned once from its slot, so a view whose type differs from the
     * declared one fails the cast while the binding is built.
     */
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvCurrencyName;
    @NonNull
    public final TextView tvCurrencyNameFlag;
    @NonNull
    public final TextView tvOrderIdTitle;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvElectTitle;
    @NonNull
    public final TextView tvElect;
    @NonNull
    public final TextView tvOrderTime;
    @NonNull
    public final TextView tvOrderTimeTitle;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Holds whatever setViewModel was given, of any type and including null; no method of this
     * class reads it.
     */
    @Nullable
    protected Object mViewModel;
    /**
     * Starts at -1 so every bit is set until the first invalidateAll; bit 0x1 marks a new view
     * model and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public ItemMiningProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 and the views with ids at 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemMiningProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.tvCancel = (TextView) bindings[1];
        this.tvPay = (TextView) bindings[2];
        this.tvOrderId = (TextView) bindings[3];
        this.tvCurrencyName = (TextView) bindings[4];
        this.tvCurrencyNameFlag = (TextView) bindings[5];
        this.tvOrderIdTitle = (TextView) bindings[6];
        this.tvAmountTitle = (TextView) bindings[7];
        this.tvAmount = (TextView) bindings[8];
        this.tvElectTitle = (TextView) bindings[9];
        this.tvElect = (TextView) bindings[10];
        this.tvOrderTime = (TextView) bindings[11];
        this.tvOrderTimeTitle = (TextView) bindings[12];
        this.ivLogo = (ImageView) bindings[13];
        this.tvStatus = (TextView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has found the root; setRootTag then stores this
        // binding on the root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x1 left by setViewModel, or the starting -1, becomes
            // exactly 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        this.mViewModel = variable;
        // Only marks the change, so flags 0 become 0x1; no rebind is requested here, and the bit
        // stays set until executeBindings next runs.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: running the bindings only clears the pending state.
        synchronized (this) {
            // With all bits cleared, hasPendingBindings returns false until the next setViewModel
            // or invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
