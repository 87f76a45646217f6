/*
 * Declares the abstract data binding for a coupon popup: an image, two containers and seven text
 * views, plus a coupon object to show. A subclass passes the views to the protected constructor.
 * That constructor forwards the binding component, root and count to ViewDataBinding and then
 * stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.http.api.mining.MiningPopUpInfo;

public abstract class CouponPopupBinding extends ViewDataBinding {

    /* ---------- Fields ---------- */

    protected MiningPopUpInfo.BeginnerCouponDTO coupon;

    @NonNull public final ImageView       ivCoupon;
    @NonNull public final LinearLayout    layoutCoupon;
    @NonNull public final ConstraintLayout layoutContent;
    @NonNull public final TextView        tvAmount;
    @NonNull public final TextView        tvTitle;
    @NonNull public final TextView        tvExpiry;
    @NonNull public final TextView        tvDesc;
    @NonNull public final TextView        tvUse;
    @NonNull public final TextView        tvCode;
    @NonNull public final TextView        tvStatus;

    /* ---------- Constructor ---------- */

    protected CouponPopupBinding(
            Object component,
            View root,
            int imageView,
            ImageView ivCoupon,
            LinearLayout layoutCoupon,
            ConstraintLayout layoutContent,
            TextView tvAmount,
            TextView tvTitle,
            TextView tvExpiry,
            TextView tvDesc,
            TextView tvUse,
            TextView tvCode,
            TextView tvStatus
    ) {
        // The int passed as imageView goes to ViewDataBinding as its local field count. The seven
        // text views follow in a fixed order, so swapping two of them still compiles but binds the
        // wrong view.
        super(component, root, imageView);

        this.ivCoupon      = ivCoupon;
        this.layoutCoupon  = layoutCoupon;
        this.layoutContent = layoutContent;
        this.tvAmount      = tvAmount;
        this.tvTitle       = tvTitle;
        this.tvExpiry      = tvExpiry;
        this.tvDesc        = tvDesc;
        this.tvUse         = tvUse;
        this.tvCode        = tvCode;
        this.tvStatus      = tvStatus;
    }
}
