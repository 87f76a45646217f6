/*
 * Holds the views of a mining coupon detail layout and accepts a MiningProductInfo, but binds no
 * values to them. executeBindings only clears the pending bits, and setProductInfo stores the
 * object without marking anything dirty, so no view content comes from this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningProductInfo;

public class MiningProductBinding2 extends MiningCouponBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public MiningProductBinding2(DataBindingComponent component, @NonNull View root) {
        // Twenty slots, indices 0 to 19; each slot from 1 to 19 is an id-only view listed in the
        // static block.
        this(component, root, ViewDataBinding.mapBindings(component, root, 20, sIncludes, sViewsWithIds));
    }

    private MiningProductBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // Most of the id-only views are handed to the superclass in an order that differs from
        // their slot order; localFieldCount 0 means no observable fields.
        super(component, root, 0, (ImageView) bindings[10], (ConstraintLayout) bindings[2], (LinearLayoutCompat) bindings[11], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[19], (TextView) bindings[18], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[15], (TextView) bindings[14]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no expressions there is nothing to compute; clearing the bits is all a pass does,
        // after which hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidation; it only makes hasPendingBindings true until the next
            // pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 6 is the productInfo variable id.
        if (6 != i) {
            return false;
        }
        setProductInfo((MiningProductInfo) obj);
        return true;
    }

    public void setProductInfo(MiningProductInfo productInfo2) {
        // Only stores the reference: no dirty bit, notifyPropertyChanged or rebind follows.
        this.mProductInfo = productInfo2;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_mining_coupon_exp takes slot 1, and ll_root in slot 2 becomes the superclass's
        // ConstraintLayout.
        sViewsWithIds.put(R.id.tv_mining_coupon_exp, 1);
        sViewsWithIds.put(R.id.ll_root, 2);
        sViewsWithIds.put(R.id.tv_mining_amount, 3);
        sViewsWithIds.put(R.id.tv_mining_amount_currency, 4);
        sViewsWithIds.put(R.id.tv_mining_full_amount, 5);
        sViewsWithIds.put(R.id.tv_mining_coupon_sep, 6);
        sViewsWithIds.put(R.id.tv_mining_coupon_exe_time, 7);
        sViewsWithIds.put(R.id.tv_mining_coupon_to_use, 8);
        sViewsWithIds.put(R.id.tv_mining_coupon_rules_title, 9);
        sViewsWithIds.put(R.id.iv_mining_coupon_arrow, 10);
        sViewsWithIds.put(R.id.lly_contain, 11);
        sViewsWithIds.put(R.id.tv_coupon_type_title, 12);
        sViewsWithIds.put(R.id.tv_coupon_type, 13);
        sViewsWithIds.put(R.id.tv_validity_period_title, 14);
        sViewsWithIds.put(R.id.tv_validity_period, 15);
        sViewsWithIds.put(R.id.tv_applicable_products_title, 16);
        sViewsWithIds.put(R.id.tv_applicable_products, 17);
        sViewsWithIds.put(R.id.tv_instructions_for_use_title, 18);
        sViewsWithIds.put(R.id.tv_instructions_for_use, 19);
    }
}
