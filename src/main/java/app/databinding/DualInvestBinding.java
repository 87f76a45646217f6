/*
 * Holds fixed references to the views of one layout: container layouts, an arrow image, a single
 * EditText, 28 numbered label TextViews, five detail TextViews and three plain Views, plus a
 * DualBuyViewModel slot. It is abstract, so a concrete subclass supplies the views through the
 * constructor and decides how setViewModel stores a model and refreshes them. Every view field is
 * final and public, so screen code can read the same view objects directly for the binding's whole
 * life. No observable tracking or binding logic lives here; the base ViewDataBinding only receives
 * the component, root and slot count.
 */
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
    /**
     * Starts out null and nothing in this class assigns or reads it. Only a subclass, normally
     * through its setViewModel, can store a model here, so code reading it must handle null before
     * the first call.
     */
    protected DualBuyViewModel viewModel;

    /**
     * Declared without a body, so whether a new model triggers a rebind, and which views it
     * refreshes, depends entirely on the concrete subclass.
     */
    public abstract void setViewModel(DualBuyViewModel viewModel);

    /**
     * Arguments are matched to fields purely by position. Many of them share the type TextView, so
     * passing two labels in swapped order still compiles but leaves each field pointing at the
     * wrong view, and later writes go to the wrong text.
     */
    protected DualInvestBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout bottomLayout, ConstraintLayout topLayout, ConstraintLayout summaryLayout,
            ImageView arrowIcon, LinearLayout amountLayout, LinearLayout rateLayout,
            RelativeLayout tipLayout, TextView titleText, TextView subtitleText, TextView valueText,
            TextView unitText, EditText amountInput, TextView labelOneText, TextView labelTwoText,
            TextView labelThreeText, TextView labelFourText, TextView labelFiveText,
            TextView labelSixText, TextView labelSevenText, TextView labelEightText,
            TextView labelNineText, TextView labelTenText, TextView labelElevenText,
            TextView labelTwelveText, TextView labelThirteenText, TextView labelFourteenText,
            TextView labelFifteenText, TextView labelSixteenText, TextView labelSeventeenText,
            TextView labelEighteenText, TextView labelNineteenText, TextView labelTwentyText,
            TextView labelTwentyOneText, TextView labelTwentyTwoText, TextView labelTwentyThreeText,
            TextView labelTwentyFourText, TextView labelTwentyFiveText, TextView labelTwentySixText,
            TextView labelTwentySevenText, TextView labelTwentyEightText, TextView detailText,
            TextView detailTwoText, TextView detailThreeText, TextView detailFourText,
            TextView detailFiveText, View dividerOne, View dividerTwo, View dividerThree) {
        // Java requires this call first. bindingComponent, root and localFieldCount go to
        // ViewDataBinding unchanged, and localFieldCount fixes how many observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        // The @NonNull marks are not checked here, so a null argument is stored as is and fails
        // only when that field is used. Because the fields are final, this constructor is the only
        // place they can be set.
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.summaryLayout = summaryLayout;
        this.arrowIcon = arrowIcon;
        this.amountLayout = amountLayout;
        this.rateLayout = rateLayout;
        this.tipLayout = tipLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.amountInput = amountInput;
        this.labelOneText = labelOneText;
        this.labelTwoText = labelTwoText;
        this.labelThreeText = labelThreeText;
        this.labelFourText = labelFourText;
        this.labelFiveText = labelFiveText;
        this.labelSixText = labelSixText;
        this.labelSevenText = labelSevenText;
        this.labelEightText = labelEightText;
        this.labelNineText = labelNineText;
        this.labelTenText = labelTenText;
        this.labelElevenText = labelElevenText;
        this.labelTwelveText = labelTwelveText;
        this.labelThirteenText = labelThirteenText;
        this.labelFourteenText = labelFourteenText;
        this.labelFifteenText = labelFifteenText;
        this.labelSixteenText = labelSixteenText;
        this.labelSeventeenText = labelSeventeenText;
        this.labelEighteenText = labelEighteenText;
        this.labelNineteenText = labelNineteenText;
        this.labelTwentyText = labelTwentyText;
        this.labelTwentyOneText = labelTwentyOneText;
        this.labelTwentyTwoText = labelTwentyTwoText;
        this.labelTwentyThreeText = labelTwentyThreeText;
        this.labelTwentyFourText = labelTwentyFourText;
        this.labelTwentyFiveText = labelTwentyFiveText;
        this.labelTwentySixText = labelTwentySixText;
        this.labelTwentySevenText = labelTwentySevenText;
        this.labelTwentyEightText = labelTwentyEightText;
        this.detailText = detailText;
        this.detailTwoText = detailTwoText;
        this.detailThreeText = detailThreeText;
        this.detailFourText = detailFourText;
        this.detailFiveText = detailFiveText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }
}
