/*
 * Abstract holder for an order-entry layout tied to an OptionDetailViewModel. It has eight
 * EditText inputs, four LinearLayout containers and five TextView labels, all public and final so
 * callers can reach them directly. It performs no binding itself. A subclass maps the views,
 * passes them to the constructor in the declared order, and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.bz_futures.contract.viewmodel.OptionDetailViewModel;

public abstract class ContractOrderBinding6 extends ViewDataBinding {
    // variables
    protected OptionDetailViewModel viewModel;
    // views
    @NonNull
    public final android.widget.EditText inputOne;
    @NonNull
    public final android.widget.EditText inputTwo;
    @NonNull
    public final android.widget.EditText inputThree;
    @NonNull
    public final android.widget.EditText inputFour;
    @NonNull
    public final android.widget.EditText inputFive;
    @NonNull
    public final android.widget.EditText inputSix;
    @NonNull
    public final android.widget.EditText inputSeven;
    @NonNull
    public final android.widget.EditText inputEight;
    @NonNull
    public final android.widget.LinearLayout layoutOne;
    @NonNull
    public final android.widget.LinearLayout layoutTwo;
    @NonNull
    public final android.widget.LinearLayout layoutThree;
    @NonNull
    public final android.widget.LinearLayout layoutFour;
    @NonNull
    public final android.widget.TextView labelOne;
    @NonNull
    public final android.widget.TextView labelTwo;
    @NonNull
    public final android.widget.TextView labelThree;
    @NonNull
    public final android.widget.TextView labelFour;
    @NonNull
    public final android.widget.TextView labelFive;

    /**
     * The order of the arguments matters: they are stored positionally, so swapping two EditText
     * arguments would swap which view inputOne and inputTwo refer to.
     */
    protected ContractOrderBinding6(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText inputOne
        , android.widget.EditText inputTwo
        , android.widget.EditText inputThree
        , android.widget.EditText inputFour
        , android.widget.EditText inputFive
        , android.widget.EditText inputSix
        , android.widget.EditText inputSeven
        , android.widget.EditText inputEight
        , android.widget.LinearLayout layoutOne
        , android.widget.LinearLayout layoutTwo
        , android.widget.LinearLayout layoutThree
        , android.widget.LinearLayout layoutFour
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
    ) {
        // The views are only stored here; the local field count tells the base class how many
        // observables the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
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
     * Subclasses define how the given model reaches the protected viewModel field and the views;
     * callers can use this in place of setVariable.
     */
    public abstract void setViewModel(OptionDetailViewModel viewModel);
}
