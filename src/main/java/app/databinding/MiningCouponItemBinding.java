/*
 * Declares a selectable coupon list item made of a check box, an icon, a panel and four text
 * views, plus the MiningCouponItem it shows. A subclass resolves the views, passes them in and
 * implements setCouponItem. getCouponItem returns whatever is held in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.http.api.mining.MiningCouponItem;

public abstract class MiningCouponItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView couponIcon;

    @NonNull
    public final LinearLayout couponPanel;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView amountCurrencyText;

    @NonNull
    public final TextView couponNameText;

    @NonNull
    public final TextView fullAmountText;

    protected MiningCouponItem couponItem;

    /**
     * The four TextView arguments are stored by position. The first becomes discountText, then
     * amountCurrencyText, couponNameText and fullAmountText, whatever the parameter names say.
     */
    protected MiningCouponItemBinding(Object bindingComponent, View root, int localFieldCount,
                                      CheckBox checkBox,
                                      ImageView couponIcon,
                                      LinearLayout couponPanel,
                                      TextView couponTitle,
                                      TextView couponValue,
                                      TextView couponExpiry,
                                      TextView couponStatus) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.couponIcon = couponIcon;
        this.couponPanel = couponPanel;
        this.discountText = couponTitle;
        this.amountCurrencyText = couponValue;
        this.couponNameText = couponExpiry;
        this.fullAmountText = couponStatus;
    }

    /**
     * Returns the field as is, so the result is null while nothing has been assigned to it.
     */
    public MiningCouponItem getCouponItem() {
        return couponItem;
    }

    public abstract void setCouponItem(MiningCouponItem item);

}
