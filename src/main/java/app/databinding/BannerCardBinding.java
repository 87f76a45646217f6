package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PositionShareViewModel;
import com.callalio.app.ui.widget.RoundBannerImageView;

/**
 * Base for a generated card binding; the view model is set through the subclass.
 */
public abstract class BannerCardBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundBannerImageView bannerImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView titleText;

    protected PositionShareViewModel viewModel;

    /**
     * Argument order differs from field order: bannerImage is the fifth view argument and
     * layoutSecond the twelfth, so callers must pass views in exactly this sequence.
     */
    protected BannerCardBinding(Object obj, View view, int i10, CardView cardView, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, RoundBannerImageView roundBannerImageView, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout, RelativeLayout relativeLayout, LinearLayout linearLayout2, TextView textView) {
        super(obj, view, i10);
        this.cardView = cardView;
        this.container = constraintLayout;
        this.imageFirst = imageView;
        this.imageSecond = imageView2;
        this.bannerImage = roundBannerImageView;
        this.imageThird = imageView3;
        this.imageFourth = imageView4;
        this.layoutFirst = linearLayout;
        this.relativeLayout = relativeLayout;
        this.layoutSecond = linearLayout2;
        this.titleText = textView;
    }
}
