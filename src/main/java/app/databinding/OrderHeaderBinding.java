/*
 * Abstract binding base that keeps a title, a price and an amount text view and a divider as
 * public final fields, plus a DrvPositionTpslViewModel that subclasses may assign; no binding
 * logic lives here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.DrvPositionTpslViewModel;

public abstract class OrderHeaderBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView amountText;

    protected DrvPositionTpslViewModel viewModel;

    /**
     * The divider is the last argument even though it is declared first among the fields.
     */
    protected OrderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView priceText, TextView amountText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.divider = divider;
    }
}
