/*
 * Holds direct references to the eighteen id-bearing views of one mining-profits row and to its
 * root, all found in a single tree walk when the binding is built. The public constructor hands
 * the id-to-slot table to mapBindings, the private one casts each slot to its view type, and
 * callers then fill those views themselves. A view model can be stored, but no view reads it, so
 * the dirty flags only record whether a pass is pending.
 */
package databinding;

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
 * Binding for layout/item_mining_profits_list.xml: the root and each view with an id. The
 * data-binding compiler's output for this layout is not in the tree; this class is written
 * from the layout and from what the screens read and set on it. The layout binds no
 * expressions.
 */
public class MiningProfitsListBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings looks only for the root and the ids listed below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the array mapBindings returns, and the private constructor
        // casts those same slot numbers. An id and its cast must therefore change together:
        // R.id.tv_amount goes to slot 8, which becomes tvAmount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_frozen, 1);
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.tv_currency, 3);
        sViewsWithIds.put(R.id.tv_currency_name, 4);
        sViewsWithIds.put(R.id.tv_detail_flag, 5);
        sViewsWithIds.put(R.id.tv_order_id, 6);
        sViewsWithIds.put(R.id.tv_order_id_title, 7);
        sViewsWithIds.put(R.id.tv_amount, 8);
        sViewsWithIds.put(R.id.tv_amount_title, 9);
        sViewsWithIds.put(R.id.tv_hash_rate, 10);
        sViewsWithIds.put(R.id.tv_hash_rate_title, 11);
        sViewsWithIds.put(R.id.tv_mining_date_title, 12);
        sViewsWithIds.put(R.id.tv_allocate_time_title, 13);
        sViewsWithIds.put(R.id.tv_mining_date, 14);
        sViewsWithIds.put(R.id.tv_allocate_time, 15);
        sViewsWithIds.put(R.id.iv_logo, 16);
        sViewsWithIds.put(R.id.tv_issued, 17);
        sViewsWithIds.put(R.id.tv_to_be_issued, 18);
    }

    @NonNull
    public final TextView tvFrozen;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvCurrencyName;
    @NonNull
    public final TextView tvDetailFlag;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvOrderIdTitle;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvHashRate;
    @NonNull
    public final TextView tvHashRateTitle;
    @NonNull
    public final TextView tvMiningDateTitle;
    @NonNull
    public final TextView tvAllocateTimeTitle;
    @NonNull
    public final TextView tvMiningDate;
    @NonNull
    public final TextView tvAllocateTime;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvIssued;
    @NonNull
    public final TextView tvToBeIssued;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    protected Object mViewModel;
    /**
     * Starts at -1, with every bit set, so a pass counts as pending even before the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 marks a newly set view model.
     */
    private long mDirtyFlags = -1;

    public MiningProfitsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 and the views with ids at 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MiningProfitsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching the absence of any updateRegistration call in this class.
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.tvFrozen = (TextView) bindings[1];
        this.llRoot = (LinearLayout) bindings[2];
        this.tvCurrency = (TextView) bindings[3];
        this.tvCurrencyName = (TextView) bindings[4];
        this.tvDetailFlag = (TextView) bindings[5];
        this.tvOrderId = (TextView) bindings[6];
        this.tvOrderIdTitle = (TextView) bindings[7];
        this.tvAmount = (TextView) bindings[8];
        this.tvAmountTitle = (TextView) bindings[9];
        this.tvHashRate = (TextView) bindings[10];
        this.tvHashRateTitle = (TextView) bindings[11];
        this.tvMiningDateTitle = (TextView) bindings[12];
        this.tvAllocateTimeTitle = (TextView) bindings[13];
        this.tvMiningDate = (TextView) bindings[14];
        this.tvAllocateTime = (TextView) bindings[15];
        this.ivLogo = (ImageView) bindings[16];
        this.tvIssued = (TextView) bindings[17];
        this.tvToBeIssued = (TextView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it, so the binding
        // can later be looked up from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites every pending bit with 0x2 instead of OR-ing it in, then requestRebind
            // schedules the pass that clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after setViewModel
            // or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable belongs to this layout. Any other id returns false so the
        // caller can try another binding.
        if (BR.viewModel == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object variable) {
        // Accepts any object without a type check and raises 0x1, but requests no pass itself.
        // hasPendingBindings therefore stays true until some other call runs executeBindings.
        this.mViewModel = variable;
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
            mDirtyFlags = 0;
        }
    }
}
