/*
 * Keeps the icon and four text views of a DrvTransactionViewModel item for subclasses to fill and
 * bind, with no binding logic of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding for a DrvTransactionViewModel item: an icon plus four TextViews.
 */
public abstract class ContractItemBinding2 extends androidx.databinding.ViewDataBinding {

    protected DrvTransactionViewModel viewModel;

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvRangeValue;
    @NonNull
    public final android.widget.TextView hintText;

    /**
     * Three parameters are stored under other names: titleText goes to tvCancel, labelText to
     * tvConfirm and valueText to tvRangeValue. A subclass must pass them in this order.
     */
    protected ContractItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView titleText
        , android.widget.TextView labelText
        , android.widget.TextView valueText
        , android.widget.TextView hintText

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.tvCancel = titleText;
        this.tvConfirm = labelText;
        this.tvRangeValue = valueText;
        this.hintText = hintText;
    }
}
