/*
 * Holds direct references to the views of a barcode scanning screen (two ImageViews, an overlay
 * View and a DecoratedBarcodeView) and a slot for a ScanLoginConfirmViewModel2. It builds on the
 * data binding base class, which tracks the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.vm.ScanLoginConfirmViewModel2;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public abstract class BarcodeScanBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  /**
   * Starts null, because the constructor does not assign it.
   */
  protected ScanLoginConfirmViewModel2 viewModel;

  protected BarcodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flashlightButton, ImageView galleryButton, View overlayView,
      DecoratedBarcodeView barcodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Views are matched by argument position. The first ImageView argument becomes closeImage and
    // the second becomes confirmImage, whatever the parameter names say.
    this.closeImage = flashlightButton;
    this.confirmImage = galleryButton;
    this.overlayView = overlayView;
    this.barcodeView = barcodeView;
  }
}
