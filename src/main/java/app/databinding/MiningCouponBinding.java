/*
 * Maps a coupon layout's views for the base class and binds no data to them. setProductInfo only
 * stores the model, executeBindings just clears the dirty mask, and no observables are registered,
 * so a rebind never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningCouponBinding extends MiningCouponBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All eighteen child views are looked up by id into slots 1 to 18 of the 19-slot array.
        // Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.tv_mining_amount, 2);
        sViewsWithIds.put(R.id.tv_mining_amount_currency, 3);
        sViewsWithIds.put(R.id.tv_mining_full_amount, 4);
        sViewsWithIds.put(R.id.tv_mining_coupon_sep, 5);
        sViewsWithIds.put(R.id.tv_mining_coupon_exe_time, 6);
        sViewsWithIds.put(R.id.tv_mining_coupon_to_use, 7);
        sViewsWithIds.put(R.id.tv_mining_coupon_rules_title, 8);
        sViewsWithIds.put(R.id.iv_mining_coupon_arrow, 9);
        sViewsWithIds.put(R.id.lly_contain, 10);
        sViewsWithIds.put(R.id.tv_coupon_type_title, 11);
        sViewsWithIds.put(R.id.tv_coupon_type, 12);
        sViewsWithIds.put(R.id.tv_validity_period_title, 13);
        sViewsWithIds.put(R.id.tv_validity_period, 14);
        sViewsWithIds.put(R.id.tv_applicable_products_title, 15);
        sViewsWithIds.put(R.id.tv_applicable_products, 16);
        sViewsWithIds.put(R.id.tv_instructions_for_use_title, 17);
        sViewsWithIds.put(R.id.tv_instructions_for_use, 18);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    // 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public MiningCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 19-slot array once. The private constructor casts each slot for the base
        // class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MiningCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. No view here depends on an observable, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root carries a binding tag to clear, since the other views were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2 and requests a pass, and that pass only resets the mask.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 stores the product info. Any other id returns false.
        if (6 == variableId) {
            setProductInfo((MiningProductInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductInfo(@Nullable MiningProductInfo ProductInfo) {
        // Stores the value without setting a dirty bit or requesting a rebind, since
        // executeBindings has nothing to apply.
        this.mProductInfo = ProductInfo;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole pass, so hasPendingBindings reports false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
