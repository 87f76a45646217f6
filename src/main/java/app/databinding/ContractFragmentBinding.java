/*
 * Declares typed, final references to the views of a contract screen layout: three
 * ConstraintLayout sections, a title and a subtitle, four text inputs, a back image, a progress
 * bar, a scroll container, a submit button, seven labels, fourteen value texts, status, hint and
 * footer texts, and six divider views. The abstract class only stores what its constructor
 * receives. It reads no data and sets nothing on any view. A PositionStopViewModel field is
 * declared for subclasses to use.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.PositionStopViewModel;

public abstract class ContractFragmentBinding extends ViewDataBinding {

    /**
     * Each view field is final and is set once in the constructor, so pointing it at a different
     * view means building a new binding.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout invitationLayout;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputEmail;

    @NonNull
    public final EditText inputPassword;

    @NonNull
    public final EditText inputCode;

    @NonNull
    public final EditText inputAmount;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AlphaTextView submitButton;

    /**
     * labelOne to labelSeven and valueOne to valueFourteen are plain TextViews with no pairing
     * expressed in this class; which label goes with which value is decided only by the views
     * passed in.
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
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueFive;

    @NonNull
    public final TextView valueSix;

    @NonNull
    public final TextView valueSeven;

    @NonNull
    public final TextView valueEight;

    @NonNull
    public final TextView valueNine;

    @NonNull
    public final TextView valueTen;

    @NonNull
    public final TextView valueEleven;

    @NonNull
    public final TextView valueTwelve;

    @NonNull
    public final TextView valueThirteen;

    @NonNull
    public final TextView valueFourteen;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView footerText;

    /**
     * Typed only as View, so just the generic View operations are available on the dividers
     * without a cast.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    @NonNull
    public final View dividerSix;

    protected PositionStopViewModel viewModel;

    /**
     * Takes forty-three views after the three base arguments, often in long runs of the same type.
     * A caller that swaps two TextView or View arguments still compiles and silently wires the
     * wrong view, so the argument order must match the parameter order exactly.
     */
    protected ContractFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout infoLayout, ConstraintLayout invitationLayout,
        ConstraintLayout actionLayout, TextView titleText, EditText inputEmail,
        EditText inputPassword, EditText inputCode, EditText inputAmount, ImageView backImage,
        ProgressBar loadingProgress, NestedScrollView contentScroll, TextView subtitleText,
        AlphaTextView submitButton, TextView labelOne, TextView labelTwo, TextView labelThree,
        TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven,
        TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour,
        TextView valueFive, TextView valueSix, TextView valueSeven, TextView valueEight,
        TextView valueNine, TextView valueTen, TextView valueEleven, TextView valueTwelve,
        TextView valueThirteen, TextView valueFourteen, TextView statusText, TextView hintText,
        TextView footerText, View dividerOne, View dividerTwo, View dividerThree, View dividerFour,
        View dividerFive, View dividerSix) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed-field
        // listeners from it; the assignments that follow only store references and call nothing on
        // the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLayout = infoLayout;
        this.invitationLayout = invitationLayout;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.inputEmail = inputEmail;
        this.inputPassword = inputPassword;
        this.inputCode = inputCode;
        this.inputAmount = inputAmount;
        this.backImage = backImage;
        this.loadingProgress = loadingProgress;
        this.contentScroll = contentScroll;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
        this.valueTen = valueTen;
        this.valueEleven = valueEleven;
        this.valueTwelve = valueTwelve;
        this.valueThirteen = valueThirteen;
        this.valueFourteen = valueFourteen;
        this.statusText = statusText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
    }

}
