/*
 * Holds the views of a leverage input form in public final fields, plus a DrvTransactionViewModel
 * reference. It does no binding work of its own: the constructor only forwards the binding
 * component, root view and observable slot count to ViewDataBinding, and stores the views for a
 * generated subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

/**
 * Base binding for a leverage input form that holds a DrvTransactionViewModel. Every view is stored
 * exactly as passed in, so the order of the constructor arguments is the contract with the
 * subclass that supplies them from its bindings array.
 */
public abstract class LeverageFormBinding extends ViewDataBinding {

  @NonNull public final EditText inputEdit;
  @NonNull public final ImageView minusImage;
  @NonNull public final ImageView plusImage;
  @NonNull public final ImageView helpImage;
  @NonNull public final ImageView closeImage;
  @NonNull public final ImageView arrowImage;
  @NonNull public final LinearLayout leftRow;
  @NonNull public final LinearLayout centerRow;
  @NonNull public final LinearLayout rightRow;
  @NonNull public final SeekBar leverageSeekBar;
  @NonNull public final TextView leverageValueText;
  @NonNull public final AlphaTextView leverageHintText;
  @NonNull public final TextView confirmText;
  @NonNull public final TextView cancelText;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  /**
   * Filled from the constructor parameter rangeText; no parameter is named valueText.
   */
  @NonNull public final TextView valueText;
  @NonNull public final TextView maxText;
  @NonNull public final TextView unitText;
  @NonNull public final View divider;
  @NonNull public final FrameLayout contentContainer;

  /**
   * Not assigned by this constructor.
   */
  protected DrvTransactionViewModel viewModel;

  protected LeverageFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEdit, ImageView minusImage, ImageView plusImage, ImageView helpImage,
      ImageView closeImage, ImageView arrowImage, LinearLayout leftRow, LinearLayout centerRow,
      LinearLayout rightRow, SeekBar leverageSeekBar, TextView leverageValueText,
      AlphaTextView leverageHintText, TextView confirmText, TextView cancelText, TextView titleText,
      TextView subtitleText, TextView rangeText, TextView maxText, TextView unitText, View divider,
      FrameLayout contentContainer) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.minusImage = minusImage;
    this.plusImage = plusImage;
    this.helpImage = helpImage;
    this.closeImage = closeImage;
    this.arrowImage = arrowImage;
    this.leftRow = leftRow;
    this.centerRow = centerRow;
    this.rightRow = rightRow;
    this.leverageSeekBar = leverageSeekBar;
    this.leverageValueText = leverageValueText;
    this.leverageHintText = leverageHintText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // rangeText, the seventeenth view argument, lands in valueText, so reordering the parameters
    // silently moves views between fields.
    this.valueText = rangeText;
    this.maxText = maxText;
    this.unitText = unitText;
    this.divider = divider;
    this.contentContainer = contentContainer;
  }
}
