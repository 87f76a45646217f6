/*
 * Binds a coupon item layout to a MiningCouponItem. setItem stores the item, sets bit 1 and
 * requests a rebind, and invalidateAll sets bit 2. executeBindings runs its one block when either
 * bit is set and copies six item strings onto the superclass text views, passing the discount
 * through NumberFormatUtils.formatDiscount. No observable fields are watched, so changes inside
 * the item show only after setItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.mining.MiningCouponItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MiningCouponBinding3 extends MiningCouponBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public MiningCouponBinding3(DataBindingComponent component, @NonNull View root) {
        // Nine slots, indices 0 to 8; slots 7 and 8 are the id-only background views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    private MiningCouponBinding3(DataBindingComponent component, View root, Object[] bindings) {
        // The superclass receives slots 7, 8, 6 and then 1 to 5; localFieldCount 0 means
        // onFieldChange never has anything to handle.
        super(component, root, 0, (ImageView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.rateText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MiningCouponItem data = this.item;
        // Mask 3: the item was replaced or everything was invalidated.
        long dirtyItem = 3 & dirtyFlags;
        // holds the discount first, then the expiry text
        String str = null;
        String amountCurrency;
        String couponName;
        String discountText;
        String deadLineStr;
        String fullAmountStr;
        if (dirtyItem != 0) {
            String expResultStr;
            if (data != null) {
                fullAmountStr = data.getFullAmountStr();
                str = data.getDiscount();
                amountCurrency = data.getAmountCurrency();
                expResultStr = data.getExpResultStr();
                couponName = data.getCouponName();
                deadLineStr = data.getDeadLineStr();
            } else {
                fullAmountStr = null;
                amountCurrency = null;
                deadLineStr = null;
                expResultStr = null;
                couponName = null;
            }
            // formatDiscount is also called when the item is null, with str still null.
            discountText = NumberFormatUtils.formatDiscount(str);
            // From here str is the expiry result, which nameText shows; the discount survives only
            // in formatted form.
            str = expResultStr;
        } else {
            discountText = null;
            amountCurrency = null;
            fullAmountStr = null;
            deadLineStr = null;
            couponName = null;
        }
        // With a null item every text is set to null except valueText, which gets whatever
        // formatDiscount returns for null.
        if (dirtyItem != 0) {
            TextViewBindingAdapter.setText(this.nameText, str);
            TextViewBindingAdapter.setText(this.valueText, discountText);
            TextViewBindingAdapter.setText(this.rateText, amountCurrency);
            TextViewBindingAdapter.setText(this.timeText, fullAmountStr);
            TextViewBindingAdapter.setText(this.statusText, couponName);
            TextViewBindingAdapter.setText(this.countText, deadLineStr);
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
            // Bit 2 passes the mask 3 check, so all six texts are rebound.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the item variable id, also passed to notifyPropertyChanged in setItem.
        if (6 != variableId) {
            return false;
        }
        setItem((MiningCouponItem) variable);
        return true;
    }

    @Override
    public void setItem(MiningCouponItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no expressions, so they are mapped by id only.
        sViewsWithIds.put(R.id.iv_contain_bg, 7);
        sViewsWithIds.put(R.id.lly_item_coupon_bg, 8);
    }
}
