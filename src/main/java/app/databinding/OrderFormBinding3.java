/*
 * Holds final references to the views of a form layout: three HintEditText inputs and one plain
 * EditText, two RelativeLayout panels and fourteen TextView labels, plus a CopyProfileViewModel
 * variable. Each reference is set once by the protected constructor and never reassigned, and the
 * class declares no setter or binding logic for the variable.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.HintEditText;
import com.callalio.bz_futures.copy.viewmodel.CopyProfileViewModel;

public abstract class OrderFormBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final HintEditText priceEdit;
    @NonNull
    public final HintEditText amountEdit;
    /**
     * A plain EditText, unlike the three HintEditText fields around it, so only the standard
     * EditText API is available on it.
     */
    @NonNull
    public final EditText noteEdit;
    @NonNull
    public final HintEditText stopPriceEdit;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;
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
    // variables
    protected CopyProfileViewModel viewModel;

    /**
     * Arguments bind to fields strictly by position; the inputs and the fourteen labels repeat
     * types, so an ordering slip still compiles and points fields at the wrong views.
     */
    protected OrderFormBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , HintEditText priceEdit
        , HintEditText amountEdit
        , EditText noteEdit
        , HintEditText stopPriceEdit
        , RelativeLayout leftPanel
        , RelativeLayout rightPanel
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
        , TextView labelFive
        , TextView labelSix
        , TextView labelSeven
        , TextView labelEight
        , TextView labelNine
        , TextView labelTen
        , TextView labelEleven
        , TextView labelTwelve
        , TextView labelThirteen
        , TextView labelFourteen
    ) {
        // Base setup must run before the fields are assigned; _localFieldCount sizes the base
        // class's slots for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.priceEdit = priceEdit;
        this.amountEdit = amountEdit;
        this.noteEdit = noteEdit;
        this.stopPriceEdit = stopPriceEdit;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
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
    }

}
