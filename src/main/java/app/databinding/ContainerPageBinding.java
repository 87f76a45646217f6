/*
 * Keeps final references to the views of a container page. Its layout combines a FrameLayout host,
 * six nested layout bindings, five Lottie animation views, seven images, eight linear and relative
 * layouts, seven text views and two dividers. The class is abstract: a concrete subclass finds
 * each view and passes it through the protected constructor. That constructor first initialises
 * ViewDataBinding with the binding component, root and observable-slot count, then stores every
 * reference in its field. The protected MainViewModel field is declared for that subclass to
 * assign, and the constructor leaves it null.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.callalio.app.ui.vm.MainViewModel;

public abstract class ContainerPageBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * Typed as a binding class rather than a View, so its inner views are reached through that
     * object's fields; the five fields after it follow the same pattern, each with its own binding
     * type.
     */
    @NonNull
    public final MiningDetailBaseBinding loadingIndicator;

    @NonNull
    public final HeaderBinding emptyState;

    @NonNull
    public final SizeDialogBindingBase errorState;

    @NonNull
    public final CoinItemBinding3 retryState;

    @NonNull
    public final LeverBinding placeholderState;

    @NonNull
    public final TwoTextBinding refreshState;

    /**
     * These LottieAnimationView widgets are only held here; starting, stopping or changing their
     * animations is left to the code that reads these fields.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final LottieAnimationView successAnimation;

    @NonNull
    public final LottieAnimationView failureAnimation;

    @NonNull
    public final LottieAnimationView emptyAnimation;

    @NonNull
    public final LottieAnimationView sparkAnimation;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final ImageView imageSix;

    @NonNull
    public final ImageView imageSeven;

    @NonNull
    public final LinearLayout linearLayoutOne;

    @NonNull
    public final LinearLayout linearLayoutTwo;

    @NonNull
    public final RelativeLayout relativeLayoutOne;

    @NonNull
    public final RelativeLayout relativeLayoutTwo;

    @NonNull
    public final RelativeLayout relativeLayoutThree;

    @NonNull
    public final RelativeLayout relativeLayoutFour;

    @NonNull
    public final RelativeLayout relativeLayoutFive;

    @NonNull
    public final RelativeLayout relativeLayoutSix;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * Null until a subclass assigns it, since neither the constructor nor anything else in this
     * class sets it.
     */
    protected MainViewModel viewModel;

    /**
     * Parameter order must line up with the assignments below. Same-typed neighbours such as
     * imageOne to imageSeven or textOne to textSeven would still compile if swapped, but would end
     * up in the wrong fields.
     */
    protected ContainerPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container, MiningDetailBaseBinding loadingIndicator, HeaderBinding emptyState, SizeDialogBindingBase errorState, CoinItemBinding3 retryState, LeverBinding placeholderState, TwoTextBinding refreshState, LottieAnimationView loadingAnimation, LottieAnimationView successAnimation, LottieAnimationView failureAnimation, LottieAnimationView emptyAnimation, LottieAnimationView sparkAnimation, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix, ImageView imageSeven, LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, RelativeLayout relativeLayoutOne, RelativeLayout relativeLayoutTwo, RelativeLayout relativeLayoutThree, RelativeLayout relativeLayoutFour, RelativeLayout relativeLayoutFive, RelativeLayout relativeLayoutSix, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix, TextView textSeven, View dividerOne, View dividerTwo) {
        // Must precede the assignments, because ViewDataBinding records the root and the number of
        // observable slots the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        // Every reference is stored as passed and stays fixed for the life of the binding, since
        // all the fields are final.
        this.container = container;
        this.loadingIndicator = loadingIndicator;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.retryState = retryState;
        this.placeholderState = placeholderState;
        this.refreshState = refreshState;
        this.loadingAnimation = loadingAnimation;
        this.successAnimation = successAnimation;
        this.failureAnimation = failureAnimation;
        this.emptyAnimation = emptyAnimation;
        this.sparkAnimation = sparkAnimation;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.relativeLayoutOne = relativeLayoutOne;
        this.relativeLayoutTwo = relativeLayoutTwo;
        this.relativeLayoutThree = relativeLayoutThree;
        this.relativeLayoutFour = relativeLayoutFour;
        this.relativeLayoutFive = relativeLayoutFive;
        this.relativeLayoutSix = relativeLayoutSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }
}
