/*
 * Holds typed references to the views of a beginner-coupon card, together with the coupon record
 * they show. The views are a close icon, a content container, the root layout and seven text
 * views. A concrete binding subclass passes the views in once through the constructor. The class
 * declares no setter for the coupon.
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

public abstract class CouponItemBinding extends ViewDataBinding
{
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView footerText;
    /**
     * Nothing in this class assigns the coupon, so it stays null until a subclass does.
     */
    protected MiningPopUpInfo.BeginnerCouponDTO mCoupon;
    
    /**
     * Each view argument is stored in the field of the same name. The first three arguments feed
     * ViewDataBinding: the component, the root view and the count of observed fields.
     */
    protected CouponItemBinding(final Object o, final View view, final int n, final ImageView closeIcon, final LinearLayout contentLayout, final ConstraintLayout rootLayout, final TextView titleText, final TextView valueText, final TextView descText, final TextView timeText, final TextView amountText, final TextView actionText, final TextView footerText) {
        super(o, view, n);
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.descText = descText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.actionText = actionText;
        this.footerText = footerText;
    }
}
