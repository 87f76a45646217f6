/*
 * Exposes the views of a layout that holds four LottieAnimationView instances, several image
 * views, five row containers and text fields, plus a protected MainTabViewModel slot. The
 * protected constructor passes the binding component, root and local field count to
 * ViewDataBinding. It then stores each view argument in its same-named final field, adding no
 * listeners and starting no animation.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.main.MainTabViewModel;

public abstract class LottieHeaderBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    /**
     * The four animation views are separate fields; playing, stopping or hiding them is up to the
     * code that uses this binding, since nothing here touches them.
     */
    @NonNull
    public final LottieAnimationView loadingAnim;
    @NonNull
    public final LottieAnimationView successAnim;
    @NonNull
    public final LottieAnimationView failAnim;
    @NonNull
    public final LottieAnimationView emptyAnim;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView refreshImage;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * rowOneLayout through rowFiveLayout all share RelativeLayout, so the constructor tells them
     * apart by argument order alone.
     */
    @NonNull
    public final RelativeLayout rowOneLayout;
    @NonNull
    public final RelativeLayout rowTwoLayout;
    @NonNull
    public final RelativeLayout rowThreeLayout;
    @NonNull
    public final RelativeLayout rowFourLayout;
    @NonNull
    public final RelativeLayout rowFiveLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View spacer;
    /**
     * Starts null and is never assigned in this class.
     */
    protected MainTabViewModel viewModel;

    protected LottieHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, LottieAnimationView loadingAnim, LottieAnimationView successAnim, LottieAnimationView failAnim, LottieAnimationView emptyAnim, ImageView closeImage, ImageView backImage, ImageView refreshImage, ImageView helpImage, LinearLayout footerLayout, RelativeLayout rowOneLayout, RelativeLayout rowTwoLayout, RelativeLayout rowThreeLayout, RelativeLayout rowFourLayout, RelativeLayout rowFiveLayout, TextView titleText, TextView subtitleText, TextView actionText, TextView hintText, View spacer) {
        // _localFieldCount passes through unchanged; ViewDataBinding sizes its slots for observed
        // fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingAnim = loadingAnim;
        this.successAnim = successAnim;
        this.failAnim = failAnim;
        this.emptyAnim = emptyAnim;
        this.closeImage = closeImage;
        this.backImage = backImage;
        this.refreshImage = refreshImage;
        this.helpImage = helpImage;
        this.footerLayout = footerLayout;
        this.rowOneLayout = rowOneLayout;
        this.rowTwoLayout = rowTwoLayout;
        this.rowThreeLayout = rowThreeLayout;
        this.rowFourLayout = rowFourLayout;
        this.rowFiveLayout = rowFiveLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.spacer = spacer;
    }
}
