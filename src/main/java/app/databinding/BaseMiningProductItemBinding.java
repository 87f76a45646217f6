/*
 * Holds the views of a mining product row and the MiningProductInfo bound to it. A concrete
 * subclass maps its layout and passes every view up to the constructor, which stores each in a
 * public final field. The subclass then implements setInfo to set the @Bindable mInfo and fill the
 * views. Most values come in pairs: a view with the value, and one with its Title suffix for the
 * label. The type is the same MiningProductInfo that BaseMiningOrderBinding binds, but here the
 * field has a different name.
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
 * Base binding for MiningProductItemBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseMiningProductItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountTitle;
    @NonNull
    public final TextView tvCurrencyName;
    @NonNull
    public final TextView tvCurrencyNameFlag;
    @NonNull
    public final TextView tvElect;
    @NonNull
    public final TextView tvElectTitle;
    @NonNull
    public final TextView tvElectricityAccount;
    @NonNull
    public final TextView tvElectricityAccountTitle;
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
    public final TextView tvOrderTime;
    @NonNull
    public final TextView tvOrderTimeTitle;

    @Bindable
    protected MiningProductInfo mInfo;

    protected BaseMiningProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivLogo
            , LinearLayoutCompat rootLayout
            , TextView tvAmount
            , TextView tvAmountTitle
            , TextView tvCurrencyName
            , TextView tvCurrencyNameFlag
            , TextView tvElect
            , TextView tvElectTitle
            , TextView tvElectricityAccount
            , TextView tvElectricityAccountTitle
            , TextView tvExtendedDays
            , TextView tvExtendedDaysTitle
            , TextView tvHashRate
            , TextView tvHashRateTitle
            , TextView tvOrderId
            , TextView tvOrderIdTitle
            , TextView tvOrderTime
            , TextView tvOrderTimeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.rootLayout = rootLayout;
        this.tvAmount = tvAmount;
        this.tvAmountTitle = tvAmountTitle;
        this.tvCurrencyName = tvCurrencyName;
        this.tvCurrencyNameFlag = tvCurrencyNameFlag;
        this.tvElect = tvElect;
        this.tvElectTitle = tvElectTitle;
        this.tvElectricityAccount = tvElectricityAccount;
        this.tvElectricityAccountTitle = tvElectricityAccountTitle;
        this.tvExtendedDays = tvExtendedDays;
        this.tvExtendedDaysTitle = tvExtendedDaysTitle;
        this.tvHashRate = tvHashRate;
        this.tvHashRateTitle = tvHashRateTitle;
        this.tvOrderId = tvOrderId;
        this.tvOrderIdTitle = tvOrderIdTitle;
        this.tvOrderTime = tvOrderTime;
        this.tvOrderTimeTitle = tvOrderTimeTitle;
    }

    public abstract void setInfo(@Nullable MiningProductInfo Info);
}
