/*
 * Exposes the eighteen views of a mining coupon layout as final public fields, next to the
 * MiningProductInfo bound to it. The constructor receives the views in one fixed order and stores
 * each once, so the references never change after the binding is built. The product can be changed
 * only through the abstract setProductInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.http.api.mining.MiningProductInfo;

/**
 * Base binding for MiningCouponBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class MiningCouponBaseBinding extends ViewDataBinding {

    /**
     * The arrow is the only ImageView. The two containers below are a ConstraintLayout and a
     * LinearLayoutCompat, written with fully qualified types rather than imports.
     */
    @NonNull
    public final android.widget.ImageView ivMiningCouponArrow;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llRoot;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llyContain;
    /**
     * Four items come as pairs of fields, one with a Title suffix and one without:
     * ApplicableProducts, CouponType, InstructionsForUse and ValidityPeriod.
     * tvMiningCouponRulesTitle has no partner.
     */
    @NonNull
    public final TextView tvApplicableProducts;
    @NonNull
    public final TextView tvApplicableProductsTitle;
    @NonNull
    public final TextView tvCouponType;
    @NonNull
    public final TextView tvCouponTypeTitle;
    @NonNull
    public final TextView tvInstructionsForUse;
    @NonNull
    public final TextView tvInstructionsForUseTitle;
    @NonNull
    public final TextView tvMiningAmount;
    @NonNull
    public final TextView tvMiningAmountCurrency;
    @NonNull
    public final TextView tvMiningCouponExeTime;
    @NonNull
    public final TextView tvMiningCouponRulesTitle;
    @NonNull
    public final TextView tvMiningCouponSep;
    @NonNull
    public final TextView tvMiningCouponToUse;
    @NonNull
    public final TextView tvMiningFullAmount;
    @NonNull
    public final TextView tvValidityPeriod;
    @NonNull
    public final TextView tvValidityPeriodTitle;

    /**
     * Starts null, and nothing in this class assigns it. The field keeps an m prefix, while its
     * setter is named setProductInfo.
     */
    @Bindable
    protected MiningProductInfo mProductInfo;

    protected MiningCouponBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivMiningCouponArrow
            , androidx.constraintlayout.widget.ConstraintLayout llRoot
            , androidx.appcompat.widget.LinearLayoutCompat llyContain
            , TextView tvApplicableProducts
            , TextView tvApplicableProductsTitle
            , TextView tvCouponType
            , TextView tvCouponTypeTitle
            , TextView tvInstructionsForUse
            , TextView tvInstructionsForUseTitle
            , TextView tvMiningAmount
            , TextView tvMiningAmountCurrency
            , TextView tvMiningCouponExeTime
            , TextView tvMiningCouponRulesTitle
            , TextView tvMiningCouponSep
            , TextView tvMiningCouponToUse
            , TextView tvMiningFullAmount
            , TextView tvValidityPeriod
            , TextView tvValidityPeriodTitle) {
        // Java requires super to run first, so the view fields are filled only after
        // ViewDataBinding is set up with its local field count. Sixteen of the arguments share the
        // TextView type, so swapping two of them would still compile but would store views in the
        // wrong fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMiningCouponArrow = ivMiningCouponArrow;
        this.llRoot = llRoot;
        this.llyContain = llyContain;
        this.tvApplicableProducts = tvApplicableProducts;
        this.tvApplicableProductsTitle = tvApplicableProductsTitle;
        this.tvCouponType = tvCouponType;
        this.tvCouponTypeTitle = tvCouponTypeTitle;
        this.tvInstructionsForUse = tvInstructionsForUse;
        this.tvInstructionsForUseTitle = tvInstructionsForUseTitle;
        this.tvMiningAmount = tvMiningAmount;
        this.tvMiningAmountCurrency = tvMiningAmountCurrency;
        this.tvMiningCouponExeTime = tvMiningCouponExeTime;
        this.tvMiningCouponRulesTitle = tvMiningCouponRulesTitle;
        this.tvMiningCouponSep = tvMiningCouponSep;
        this.tvMiningCouponToUse = tvMiningCouponToUse;
        this.tvMiningFullAmount = tvMiningFullAmount;
        this.tvValidityPeriod = tvValidityPeriod;
        this.tvValidityPeriodTitle = tvValidityPeriodTitle;
    }

    /**
     * Abstract, so each concrete binding decides how the product reaches its views. The annotation
     * allows null.
     */
    public abstract void setProductInfo(@Nullable MiningProductInfo ProductInfo);
}
