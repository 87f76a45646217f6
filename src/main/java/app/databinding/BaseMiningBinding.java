/*
 * Gives the data binding runtime final references to twenty views of one layout, seventeen of them
 * TextViews, and one bindable variable. That variable is a MiningProductInfo and is set through
 * setMiningProductInfo rather than a setViewModel method. Every view reference is fixed once the
 * constructor returns.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.http.api.mining.MiningProductInfo;

/**
 * Base binding for MiningOrderItemBinding2: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseMiningBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlyElectContain;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvAmountTitle;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvCurrencyName;
    @NonNull
    public final android.widget.TextView tvCurrencyNameFlag;
    @NonNull
    public final android.widget.TextView tvElect;
    @NonNull
    public final android.widget.TextView tvElectTitle;
    @NonNull
    public final android.widget.TextView tvExtendedDays;
    @NonNull
    public final android.widget.TextView tvExtendedDaysTitle;
    @NonNull
    public final android.widget.TextView tvHashRate;
    @NonNull
    public final android.widget.TextView tvHashRateTitle;
    @NonNull
    public final android.widget.TextView tvOrderId;
    @NonNull
    public final android.widget.TextView tvOrderIdTitle;
    @NonNull
    public final android.widget.TextView tvOrderTime;
    @NonNull
    public final android.widget.TextView tvOrderTimeTitle;
    @NonNull
    public final android.widget.TextView tvPay;
    @NonNull
    public final android.widget.TextView tvStatus;

    /**
     * Protected, so subclasses and same-package code read it directly. Outside code sets it only
     * through setMiningProductInfo.
     */
    @Bindable
    protected MiningProductInfo miningProductInfo;

    /**
     * The ImageView, LinearLayoutCompat and RelativeLayout come first, followed by seventeen
     * TextView parameters in a row. Any two of those can trade places without a compile error;
     * swapping tvOrderId and tvOrderIdTitle, for example, puts each field on the other's view. A
     * subclass must pass them in exactly this order.
     */
    protected BaseMiningBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivLogo
            , androidx.appcompat.widget.LinearLayoutCompat rootLayout
            , android.widget.RelativeLayout rlyElectContain
            , android.widget.TextView tvAmount
            , android.widget.TextView tvAmountTitle
            , android.widget.TextView tvCancel
            , android.widget.TextView tvCurrencyName
            , android.widget.TextView tvCurrencyNameFlag
            , android.widget.TextView tvElect
            , android.widget.TextView tvElectTitle
            , android.widget.TextView tvExtendedDays
            , android.widget.TextView tvExtendedDaysTitle
            , android.widget.TextView tvHashRate
            , android.widget.TextView tvHashRateTitle
            , android.widget.TextView tvOrderId
            , android.widget.TextView tvOrderIdTitle
            , android.widget.TextView tvOrderTime
            , android.widget.TextView tvOrderTimeTitle
            , android.widget.TextView tvPay
            , android.widget.TextView tvStatus) {
        // super must be the first statement. Each of the twenty final fields is then assigned
        // exactly once, and omitting one would not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.rootLayout = rootLayout;
        this.rlyElectContain = rlyElectContain;
        this.tvAmount = tvAmount;
        this.tvAmountTitle = tvAmountTitle;
        this.tvCancel = tvCancel;
        this.tvCurrencyName = tvCurrencyName;
        this.tvCurrencyNameFlag = tvCurrencyNameFlag;
        this.tvElect = tvElect;
        this.tvElectTitle = tvElectTitle;
        this.tvExtendedDays = tvExtendedDays;
        this.tvExtendedDaysTitle = tvExtendedDaysTitle;
        this.tvHashRate = tvHashRate;
        this.tvHashRateTitle = tvHashRateTitle;
        this.tvOrderId = tvOrderId;
        this.tvOrderIdTitle = tvOrderIdTitle;
        this.tvOrderTime = tvOrderTime;
        this.tvOrderTimeTitle = tvOrderTimeTitle;
        this.tvPay = tvPay;
        this.tvStatus = tvStatus;
    }

    /**
     * Implemented by the subclass; the Nullable mark lets callers pass null.
     */
    public abstract void setMiningProductInfo(@Nullable MiningProductInfo miningProductInfo);
}
