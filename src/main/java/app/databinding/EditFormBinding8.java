/*
 * Abstract data-binding base exposing eight input fields, four containers and five labels of a
 * form, plus the TradeFormViewModel they are bound to. Subclasses pass the inflated views to the
 * constructor, which stores each one in a public final field, and they must implement
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import market.TradeFormViewModel;

public abstract class EditFormBinding8 extends ViewDataBinding {

    @NonNull
    public final EditText inputOne;
    @NonNull
    public final EditText inputTwo;
    @NonNull
    public final EditText inputThree;
    @NonNull
    public final EditText inputFour;
    @NonNull
    public final EditText inputFive;
    @NonNull
    public final EditText inputSix;
    @NonNull
    public final EditText inputSeven;
    @NonNull
    public final EditText inputEight;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutFour;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    /**
     * Protected so that the subclass implementing setViewModel can store the view model here.
     */
    protected TradeFormViewModel viewModel;

    /**
     * The object, root view and integer n go unchanged to ViewDataBinding. The views after them
     * are stored in parameter order, so callers must pass them in exactly this sequence or fields
     * will hold the wrong views.
     */
    protected EditFormBinding8(final Object o, final View view, final int n, final EditText inputOne, final EditText inputTwo, final EditText inputThree, final EditText inputFour, final EditText inputFive, final EditText inputSix, final EditText inputSeven, final EditText inputEight, final LinearLayout layoutOne, final LinearLayout layoutTwo, final LinearLayout layoutThree, final LinearLayout layoutFour, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive) {
        super(o, view, n);
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.inputSix = inputSix;
        this.inputSeven = inputSeven;
        this.inputEight = inputEight;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Each implementation decides how the view model reaches the views; callers set it through
     * this method rather than the protected field.
     */
    public abstract void setViewModel(final TradeFormViewModel viewModel);
}
