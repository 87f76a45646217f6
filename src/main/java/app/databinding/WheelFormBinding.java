/*
 * Abstract holder for a long form layout bound to a PublishAdViewModel: nine text inputs, two of
 * them ClearEditText, two LinearLayouts, two RelativeLayouts, thirty-eight TextView labels, a
 * divider and two WheelView pickers. A subclass looks the views up and passes every one of them to
 * the constructor, which stores each in a public final field so screen code can reach the views
 * directly. The protected view model field is left for the subclass to assign and read.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.ClearEditText;
import com.callalio.app.ui.widget.WheelView;

import app.otc.PublishAdViewModel;

public abstract class WheelFormBinding extends ViewDataBinding {

    /**
     * Declared first but not set by the constructor, so it stays null until a subclass stores a
     * view model.
     */
    protected PublishAdViewModel viewModel;

    /**
     * clearInput and clearSearch are the two inputs typed as ClearEditText, so callers reach that
     * type's members without a cast. The other seven inputs are typed as plain EditText.
     */
    @NonNull
    public final ClearEditText clearInput;

    /**
     * The seven EditText fields share one static type, so only their names tell them apart; code
     * that reads one must pick the field by name, not by type.
     */
    @NonNull
    public final EditText amountInput;

    @NonNull
    public final EditText feeInput;

    @NonNull
    public final ClearEditText clearSearch;

    @NonNull
    public final EditText quantityInput;

    @NonNull
    public final EditText maxInput;

    @NonNull
    public final EditText minInput;

    @NonNull
    public final EditText priceInput;

    @NonNull
    public final EditText totalInput;

    /**
     * The containers are exposed with their concrete types, LinearLayout and RelativeLayout, so
     * code that needs layout-specific behavior gets it without a cast.
     */
    @NonNull
    public final LinearLayout llFirst;

    @NonNull
    public final LinearLayout llSecond;

    @NonNull
    public final RelativeLayout rlFirst;

    @NonNull
    public final RelativeLayout rlSecond;

    /**
     * The thirty-eight labels are numbered one to thirty-eight in their names, in the same order
     * the constructor takes them.
     */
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

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

    @NonNull
    public final TextView labelTwelve;

    @NonNull
    public final TextView labelThirteen;

    @NonNull
    public final TextView labelFourteen;

    @NonNull
    public final TextView labelFifteen;

    @NonNull
    public final TextView labelSixteen;

    @NonNull
    public final TextView labelSeventeen;

    @NonNull
    public final TextView labelEighteen;

    @NonNull
    public final TextView labelNineteen;

    @NonNull
    public final TextView labelTwenty;

    @NonNull
    public final TextView labelTwentyOne;

    @NonNull
    public final TextView labelTwentyTwo;

    @NonNull
    public final TextView labelTwentyThree;

    @NonNull
    public final TextView labelTwentyFour;

    @NonNull
    public final TextView labelTwentyFive;

    @NonNull
    public final TextView labelTwentySix;

    @NonNull
    public final TextView labelTwentySeven;

    @NonNull
    public final TextView labelTwentyEight;

    @NonNull
    public final TextView labelTwentyNine;

    @NonNull
    public final TextView labelThirty;

    @NonNull
    public final TextView labelThirtyOne;

    @NonNull
    public final TextView labelThirtyTwo;

    @NonNull
    public final TextView labelThirtyThree;

    @NonNull
    public final TextView labelThirtyFour;

    @NonNull
    public final TextView labelThirtyFive;

    @NonNull
    public final TextView labelThirtySix;

    @NonNull
    public final TextView labelThirtySeven;

    @NonNull
    public final TextView labelThirtyEight;

    /**
     * The divider is kept as a plain View, and no narrower type is assumed for it.
     */
    @NonNull
    public final View divider;

    /**
     * Both pickers are WheelView instances passed in last, and left and right are told apart only
     * by their position in the argument list.
     */
    @NonNull
    public final WheelView leftWheel;

    @NonNull
    public final WheelView rightWheel;

    protected WheelFormBinding(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText clearInput, EditText amountInput, EditText feeInput, ClearEditText clearSearch, EditText quantityInput, EditText maxInput, EditText minInput, EditText priceInput, EditText totalInput, LinearLayout llFirst, LinearLayout llSecond, RelativeLayout rlFirst, RelativeLayout rlSecond, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine, TextView labelTen, TextView labelEleven, TextView labelTwelve, TextView labelThirteen, TextView labelFourteen, TextView labelFifteen, TextView labelSixteen, TextView labelSeventeen, TextView labelEighteen, TextView labelNineteen, TextView labelTwenty, TextView labelTwentyOne, TextView labelTwentyTwo, TextView labelTwentyThree, TextView labelTwentyFour, TextView labelTwentyFive, TextView labelTwentySix, TextView labelTwentySeven, TextView labelTwentyEight, TextView labelTwentyNine, TextView labelThirty, TextView labelThirtyOne, TextView labelThirtyTwo, TextView labelThirtyThree, TextView labelThirtyFour, TextView labelThirtyFive, TextView labelThirtySix, TextView labelThirtySeven, TextView labelThirtyEight, View divider, WheelView leftWheel, WheelView rightWheel) {
        // _localFieldCount sets how many observable-field slots the base class tracks; this class
        // registers none itself.
        super(_bindingComponent, _root, _localFieldCount);
        // The order of these assignments does not matter, because each final field is set exactly
        // once here and none reads another.
        this.clearInput = clearInput;
        this.amountInput = amountInput;
        this.feeInput = feeInput;
        this.clearSearch = clearSearch;
        this.quantityInput = quantityInput;
        this.maxInput = maxInput;
        this.minInput = minInput;
        this.priceInput = priceInput;
        this.totalInput = totalInput;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.rlFirst = rlFirst;
        this.rlSecond = rlSecond;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.labelTwelve = labelTwelve;
        this.labelThirteen = labelThirteen;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.labelEighteen = labelEighteen;
        this.labelNineteen = labelNineteen;
        this.labelTwenty = labelTwenty;
        this.labelTwentyOne = labelTwentyOne;
        this.labelTwentyTwo = labelTwentyTwo;
        this.labelTwentyThree = labelTwentyThree;
        this.labelTwentyFour = labelTwentyFour;
        this.labelTwentyFive = labelTwentyFive;
        this.labelTwentySix = labelTwentySix;
        this.labelTwentySeven = labelTwentySeven;
        this.labelTwentyEight = labelTwentyEight;
        this.labelTwentyNine = labelTwentyNine;
        this.labelThirty = labelThirty;
        this.labelThirtyOne = labelThirtyOne;
        this.labelThirtyTwo = labelThirtyTwo;
        this.labelThirtyThree = labelThirtyThree;
        this.labelThirtyFour = labelThirtyFour;
        this.labelThirtyFive = labelThirtyFive;
        this.labelThirtySix = labelThirtySix;
        this.labelThirtySeven = labelThirtySeven;
        this.labelThirtyEight = labelThirtyEight;
        this.divider = divider;
        this.leftWheel = leftWheel;
        this.rightWheel = rightWheel;
    }
}
