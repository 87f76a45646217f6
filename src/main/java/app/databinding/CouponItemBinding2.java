/*
 * Binds one coupon record into a coupon card: setCoupon stores the record and marks it dirty, and
 * the later executeBindings pass reads the record's strings and button state and pushes them into
 * five text views. A dirty-flag field guarded by the object lock records what changed between
 * passes: bit 0x1 means a new coupon and bit 0x2 means a full refresh. The coupon is a plain
 * object, so edits to its fields are not observed and only another setCoupon call rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningPopUpInfo;

public class CouponItemBinding2 extends CouponItemBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps layout ids to slots 6 to 10 of the array mapBindings fills. Slots 0 to 5 hold the root
     * and the bound text views, 11 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_contain_bg, 6);
        sViewsWithIds.put(R.id.lly_item_coupon_bg, 7);
        sViewsWithIds.put(R.id.lly_amount_contain, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.tv_amount_currency, 10);
    }

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2 before
     * any pass.
     */
    private long mDirtyFlags = -1L;

    public CouponItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private CouponItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        FrameLayout fl = (FrameLayout) bindings[0];
        mboundView0 = fl;
        mboundView0.setTag(null);
        descText.setTag(null);
        timeText.setTag(null);
        amountText.setTag(null);
        actionText.setTag(null);
        footerText.setTag(null);
        setRootTag(root);
        // Queues a first pass even if setCoupon is never called; with no coupon every text becomes
        // null and the footer is enabled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is folded into the refresh bit. Both
            // bits fall under the 0x3 mask, so nothing is skipped.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object
            , int fieldId) {
        // No field is ever registered, so no notification can mark a bit here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableObject) {
        boolean variableSet = true;
        // Only this variable id is accepted; any other id leaves the binding untouched and returns
        // false.
        if (6 == variableId) {
            setCoupon((MiningPopUpInfo.BeginnerCouponDTO) variableObject);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCoupon(@Nullable MiningPopUpInfo.BeginnerCouponDTO Coupon) {
        this.mCoupon = Coupon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step. A setCoupon that arrives while
            // the views are being set marks a fresh bit and causes another pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiningPopUpInfo.BeginnerCouponDTO coupon = this.mCoupon;
        String couponExpiredAtValue = null;
        String couponFullAmountStr = null;
        String couponAmountCurrency = null;
        String couponCouponName = null;
        String couponButtonStr = null;
        java.lang.Integer couponButton = null;
        boolean couponButtonEnabled = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (coupon != null) {
                couponExpiredAtValue = coupon.getExpiredAtValue();
                couponFullAmountStr = coupon.getFullAmountStr();
                couponButton = coupon.getButton();
                couponAmountCurrency = coupon.getAmountCurrency();
                couponButtonStr = coupon.getButtonStr();
                couponCouponName = coupon.getCouponName();
            }
            // a missing button state unboxes to 0 and counts as enabled
            if (androidx.databinding.ViewDataBinding.safeUnbox(couponButton) == 0) {
                couponButtonEnabled = true;
            } else {
                couponButtonEnabled = false;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Pairs each view with one coupon value: descText shows the currency, timeText the
            // full-amount string, amountText the coupon name and actionText the expiry value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, couponAmountCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, couponFullAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, couponCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, couponExpiredAtValue);
            // A button value of 0 or null enables the footer; any other value, such as 1, disables
            // it while its label is still shown.
            this.footerText.setEnabled(couponButtonEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, couponButtonStr);
        }
    }
}
