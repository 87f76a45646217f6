/*
 * Holds typed references to the views of a banner card layout (a card, a banner image, a
 * container, four icons, two linear rows, a relative layout and a title) plus a slot for a
 * PositionShareViewModel. Subclasses supply the views and add any binding logic.
 */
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

    /**
     * Starts as null and is protected and non-final, so a subclass can replace it each time a new
     * model is bound.
     */
    protected PositionShareViewModel viewModel;

    /**
     * Parameters come in a different order from the field declarations: bannerImage follows
     * imageSecond, and relativeLayout sits between the two linear layouts. Callers must match this
     * parameter order, not the field order, or views land in the wrong fields.
     */
    protected BannerCardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, ConstraintLayout container, ImageView imageFirst, ImageView imageSecond, RoundBannerImageView bannerImage, ImageView imageThird, ImageView imageFourth, LinearLayout layoutFirst, RelativeLayout relativeLayout, LinearLayout layoutSecond, TextView titleText) {
        // localFieldCount is passed on to ViewDataBinding, which sizes its table of observable
        // registrations from it.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.container = container;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.bannerImage = bannerImage;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.layoutFirst = layoutFirst;
        this.relativeLayout = relativeLayout;
        this.layoutSecond = layoutSecond;
        this.titleText = titleText;
    }
}
