/*
 * Binds one MiningCouponItem to a coupon row. Setting the item marks bit 0x1 and invalidateAll
 * marks 0x2; executeBindings then reads five strings from the item and sets them on five text
 * views. The item's values are read through plain getters with no observables, so a changed value
 * shows only after the item is set again or the binding is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.R;
import com.callalio.app.http.api.mining.MiningCouponItem;

public class MiningCouponItemBinding2 extends MiningCouponItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root of the row (slot 0); like deadlineText, it is held in this class rather than in the
     * base binding.
     */
    @NonNull
    private final FrameLayout containerLayout;

    @NonNull
    private final TextView deadlineText;
    /**
     * Bits: 0x1 new coupon item, 0x2 full invalidation. The constructor's call to invalidateAll
     * replaces the starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // The background image, background layout and checkbox have ids but no binding
        // expressions, so they take slots 6 to 8 and are never updated here.
        sViewsWithIds.put(R.id.iv_contain_bg, 6);
        sViewsWithIds.put(R.id.lly_item_coupon_bg, 7);
        sViewsWithIds.put(R.id.cb_item_check, 8);
    }

    public MiningCouponItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MiningCouponItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable registration slots, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0,
                (CheckBox) bindings[8], (ImageView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.deadlineText = (TextView) bindings[5];
        this.deadlineText.setTag(null);
        this.discountText.setTag(null);
        this.amountCurrencyText.setTag(null);
        this.couponNameText.setTag(null);
        this.fullAmountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
        // No observables are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, the same id setCouponItem passes to
        // notifyPropertyChanged; any other id returns false.
        if (6 == variableId) {
            setCouponItem((MiningCouponItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCouponItem(@Nullable MiningCouponItem CouponItem) {
        this.couponItem = CouponItem;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponItemDiscount = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxNumberFormatUtilsVCouponItemDiscount = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxCouponItemDeadLine = null;
        java.lang.String couponItemAmountCurrency = null;
        java.lang.String couponItemCouponName = null;
        java.lang.String couponItemAmountStr = null;
        com.callalio.app.http.api.mining.MiningCouponItem couponItem = this.couponItem;

        // 0x3 covers both a new item and a full invalidation, so either one re-reads all five
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the getters are skipped and each string stays null, which clears
            // its view; formatDiscount below is still called, with null, and its result is what
            // discountText shows.
            if (couponItem != null) {
                // read couponItem.discount
                couponItemDiscount = couponItem.getDiscount();
                // read couponItem.deadLineStr
                androidxDatabindingViewDataBindingSafeUnboxCouponItemDeadLine = couponItem.getDeadLineStr();
                // read couponItem.amountCurrency
                couponItemAmountCurrency = couponItem.getAmountCurrency();
                // read couponItem.couponName
                couponItemCouponName = couponItem.getCouponName();
                // read couponItem.fullAmountStr
                couponItemAmountStr = couponItem.getFullAmountStr();
            }
            // read NumberFormatUtils.formatDiscount(couponItem.discount)
            androidxDatabindingViewDataBindingSafeUnboxNumberFormatUtilsVCouponItemDiscount = com.callalio.app.Utils.NumberFormatUtils.formatDiscount(couponItemDiscount);
        }

        // All five views are set together because they depend on the one item bit: deadlineText
        // gets getDeadLineStr and fullAmountText gets getFullAmountStr.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(deadlineText, androidxDatabindingViewDataBindingSafeUnboxCouponItemDeadLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(discountText, androidxDatabindingViewDataBindingSafeUnboxNumberFormatUtilsVCouponItemDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountCurrencyText, couponItemAmountCurrency);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(couponNameText, couponItemCouponName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(fullAmountText, couponItemAmountStr);
        }

    }

}
