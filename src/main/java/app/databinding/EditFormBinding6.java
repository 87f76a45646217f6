/*
 * Holds references to a form of three text inputs inside a card, each input with its own clear
 * button, plus an info button, and a protected KdjIndicatorDialog as the bound data. Subclasses
 * pass the resolved views to the constructor and implement setFormData.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.indicator.KdjIndicatorDialog;

public abstract class EditFormBinding6 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final EditText priceInput;

    @NonNull
    public final EditText amountInput;

    @NonNull
    public final EditText totalInput;

    @NonNull
    public final CardView inputCard;

    @NonNull
    public final ImageView clearPriceButton;

    @NonNull
    public final ImageView clearAmountButton;

    @NonNull
    public final ImageView clearTotalButton;

    @NonNull
    public final ImageView infoButton;

    /**
     * The subclass reads this during binding. The abstract setFormData below is the declared way
     * to supply it.
     */
    protected KdjIndicatorDialog formData;

    protected EditFormBinding6(Object bindingComponent, View root, int localFieldCount,
                               EditText priceInput,
                               EditText amountInput,
                               EditText totalInput,
                               CardView inputCard,
                               ImageView clearPriceButton,
                               ImageView clearAmountButton,
                               ImageView clearTotalButton,
                               ImageView infoButton) {
        super(bindingComponent, root, localFieldCount);
        this.priceInput = priceInput;
        this.amountInput = amountInput;
        this.totalInput = totalInput;
        this.inputCard = inputCard;
        this.clearPriceButton = clearPriceButton;
        this.clearAmountButton = clearAmountButton;
        this.clearTotalButton = clearTotalButton;
        this.infoButton = infoButton;
    }

    public abstract void setFormData(KdjIndicatorDialog viewModel);

}
