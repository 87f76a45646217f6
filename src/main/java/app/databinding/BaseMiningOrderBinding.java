/*
 * Holds the views of a mining order row and the MiningProductInfo bound to it, for a concrete
 * subclass to complete. The subclass maps its layout and hands every view to the constructor,
 * which stores each one in a public final field. The subclass then implements setInfo to fill the
 * @Bindable productInfo field and write its values into those views. This base class reads no view
 * and binds no data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.callalio.app.http.api.mining.MiningProductInfo;

/**
 * Base binding for MiningOrderItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseMiningOrderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvCurrencyName;
    @NonNull
    public final TextView tvCurrencyNameFlag;
    @NonNull
    public final TextView tvExtendedDays;
    @NonNull
    public final TextView tvExtendedDaysTitle;
    @NonNull
    public final TextView tvHashRate;
    @NonNull
    public final TextView tvHashRateTitle;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvOrderIdTitle;
    @NonNull
    public final TextView tvPay;

    @Bindable
    protected MiningProductInfo productInfo;

    protected BaseMiningOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivLogo
            , LinearLayoutCompat rootLayout
            , TextView tvAmount
            , TextView tvAmountTitle
            , TextView tvCancel
            , TextView tvCurrencyName
            , TextView tvCurrencyNameFlag
            , TextView tvExtendedDays
            , TextView tvExtendedDaysTitle
            , TextView tvHashRate
            , TextView tvHashRateTitle
            , TextView tvOrderId
            , TextView tvOrderIdTitle
            , TextView tvPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.rootLayout = rootLayout;
        this.tvAmount = tvAmount;
        this.tvAmountTitle = tvAmountTitle;
        this.tvCancel = tvCancel;
        this.tvCurrencyName = tvCurrencyName;
        this.tvCurrencyNameFlag = tvCurrencyNameFlag;
        this.tvExtendedDays = tvExtendedDays;
        this.tvExtendedDaysTitle = tvExtendedDaysTitle;
        this.tvHashRate = tvHashRate;
        this.tvHashRateTitle = tvHashRateTitle;
        this.tvOrderId = tvOrderId;
        this.tvOrderIdTitle = tvOrderIdTitle;
        this.tvPay = tvPay;
    }

    public abstract void setInfo(@Nullable MiningProductInfo info);
}
