package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callalio.app.ui.vm.dual.DualBuyViewModel;

/**
 * Holds the views for the DualBuyViewModel purchase screen. Fields are final and assigned once, in
 * the constructor.
 */
public abstract class DualInvestBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final LinearLayout rateLayout;
    @NonNull
    public final RelativeLayout tipLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final TextView labelOneText;
    @NonNull
    public final TextView labelTwoText;
    @NonNull
    public final TextView labelThreeText;
    @NonNull
    public final TextView labelFourText;
    @NonNull
    public final TextView labelFiveText;
    @NonNull
    public final TextView labelSixText;
    @NonNull
    public final TextView labelSevenText;
    @NonNull
    public final TextView labelEightText;
    @NonNull
    public final TextView labelNineText;
    @NonNull
    public final TextView labelTenText;
    @NonNull
    public final TextView labelElevenText;
    @NonNull
    public final TextView labelTwelveText;
    @NonNull
    public final TextView labelThirteenText;
    @NonNull
    public final TextView labelFourteenText;
    @NonNull
    public final TextView labelFifteenText;
    @NonNull
    public final TextView labelSixteenText;
    @NonNull
    public final TextView labelSeventeenText;
    @NonNull
    public final TextView labelEighteenText;
    @NonNull
    public final TextView labelNineteenText;
    @NonNull
    public final TextView labelTwentyText;
    @NonNull
    public final TextView labelTwentyOneText;
    @NonNull
    public final TextView labelTwentyTwoText;
    @NonNull
    public final TextView labelTwentyThreeText;
    @NonNull
    public final TextView labelTwentyFourText;
    @NonNull
    public final TextView labelTwentyFiveText;
    @NonNull
    public final TextView labelTwentySixText;
    @NonNull
    public final TextView labelTwentySevenText;
    @NonNull
    public final TextView labelTwentyEightText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView detailTwoText;
    @NonNull
    public final TextView detailThreeText;
    @NonNull
    public final TextView detailFourText;
    @NonNull
    public final TextView detailFiveText;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    protected DualBuyViewModel viewModel;

    public abstract void setViewModel(DualBuyViewModel viewModel);

    /**
     * The arguments follow the field declaration order: layouts, then the icon, then the text
     * views with the amount EditText fifth, then three dividers. Reordering the parameters
     * silently misassigns views of the same type, because the compiler cannot catch swapped
     * TextViews.
     */
    protected DualInvestBinding(Object component, View view, int i, LinearLayout linearLayout,
            ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView,
            LinearLayout linearLayout2, LinearLayout linearLayout3, RelativeLayout relativeLayout,
            TextView textView, TextView textView2, TextView textView3, TextView textView4,
            EditText editText, TextView textView5, TextView textView6, TextView textView7,
            TextView textView8, TextView textView9, TextView textView10, TextView textView11,
            TextView textView12, TextView textView13, TextView textView14, TextView textView15,
            TextView textView16, TextView textView17, TextView textView18, TextView textView19,
            TextView textView20, TextView textView21, TextView textView22, TextView textView23,
            TextView textView24, TextView textView25, TextView textView26, TextView textView27,
            TextView textView28, TextView textView29, TextView textView30, TextView textView31,
            TextView textView32, TextView textView33, TextView textView34, TextView textView35,
            TextView textView36, TextView textView37, View view2, View view3, View view4) {
        super(component, view, i);
        bottomLayout = linearLayout;
        topLayout = constraintLayout;
        summaryLayout = constraintLayout2;
        arrowIcon = imageView;
        amountLayout = linearLayout2;
        rateLayout = linearLayout3;
        tipLayout = relativeLayout;
        titleText = textView;
        subtitleText = textView2;
        valueText = textView3;
        unitText = textView4;
        amountInput = editText;
        labelOneText = textView5;
        labelTwoText = textView6;
        labelThreeText = textView7;
        labelFourText = textView8;
        labelFiveText = textView9;
        labelSixText = textView10;
        labelSevenText = textView11;
        labelEightText = textView12;
        labelNineText = textView13;
        labelTenText = textView14;
        labelElevenText = textView15;
        labelTwelveText = textView16;
        labelThirteenText = textView17;
        labelFourteenText = textView18;
        labelFifteenText = textView19;
        labelSixteenText = textView20;
        labelSeventeenText = textView21;
        labelEighteenText = textView22;
        labelNineteenText = textView23;
        labelTwentyText = textView24;
        labelTwentyOneText = textView25;
        labelTwentyTwoText = textView26;
        labelTwentyThreeText = textView27;
        labelTwentyFourText = textView28;
        labelTwentyFiveText = textView29;
        labelTwentySixText = textView30;
        labelTwentySevenText = textView31;
        labelTwentyEightText = textView32;
        detailText = textView33;
        detailTwoText = textView34;
        detailThreeText = textView35;
        detailFourText = textView36;
        detailFiveText = textView37;
        dividerOne = view2;
        dividerTwo = view3;
        dividerThree = view4;
    }
}
