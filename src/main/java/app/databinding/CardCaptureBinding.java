/*
 * Abstract data-binding base that keeps final references to a frame layout, a relative layout, a
 * card overlay view and an image view, all set once by a subclass through the constructor, plus a
 * protected view model slot for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.camera.CardOverlayView;
import app.auth.PopupViewModel;

public abstract class CardCaptureBinding extends ViewDataBinding {

    /**
     * This class has no setter, so the field stays null until a subclass or same-package code
     * assigns it.
     */
    protected PopupViewModel viewModel;
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final CardOverlayView cardOverlayView;

    @NonNull
    public final ImageView imageView;

    /**
     * Views are handed in by the generated subclass. localFieldCount is the count of observable
     * fields the subclass tracks.
     */
    protected CardCaptureBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, RelativeLayout relativeLayout, CardOverlayView cardOverlayView, ImageView imageView) { super(bindingComponent, root, localFieldCount); this.frameLayout = frameLayout; this.relativeLayout = relativeLayout; this.cardOverlayView = cardOverlayView; this.imageView = imageView; }
}
