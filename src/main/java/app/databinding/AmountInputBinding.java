/*
 * Holds direct references to the views of an amount-entry layout: one text input, an icon, a title
 * and a unit label, plus a PriceModifyKeypadBinding kept in the field named viewModel. All five
 * are final and fixed once by the constructor, and the class itself binds no data to them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AmountInputBinding extends ViewDataBinding {

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final PriceModifyKeypadBinding viewModel;

    protected AmountInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText amountInput, ImageView iconImage, TextView titleText, TextView unitText,
        PriceModifyKeypadBinding viewModel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountInput = amountInput;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.unitText = unitText;
        this.viewModel = viewModel;
    }

}
