/*
 * Abstract binding base for a layout built around a progress bar with a value view, an
 * AlphaTextView, three text views and a plain View. It exposes them as public final fields and
 * holds a CreditConfirmViewModel for subclasses. A subclass constructor supplies each view,
 * already looked up, together with the number of observable slots ViewDataBinding should track.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.AlphaTextView;

import app.otc.credit.CreditConfirmViewModel;

public abstract class ProgressDetailBinding extends androidx.databinding.ViewDataBinding {

  // variables
  protected CreditConfirmViewModel viewModel;
  // views
  @NonNull
  public final AlphaTextView alphaText;
  @NonNull
  public final TextView centerText;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView leftText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView rightText;
  @NonNull
  public final TextView valueView;

  /**
   * The parameter order differs from the field order, so subclasses must pass the views in this
   * constructor's order.
   */
  protected ProgressDetailBinding(Object bindingComponent, View root, int localFieldCount
      , ProgressBar progressBar, TextView valueView, AlphaTextView alphaText
      , TextView leftText, TextView centerText, TextView rightText
      , View divider) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.valueView = valueView;
    this.alphaText = alphaText;
    this.leftText = leftText;
    this.centerText = centerText;
    this.rightText = rightText;
    this.divider = divider;
  }
}
