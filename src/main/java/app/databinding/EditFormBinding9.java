/*
 * Abstract binding base that holds a form's views as final public fields: three EditTexts
 * (amountInput, labelFive and priceInput) and five TextViews. It also keeps a protected view-model
 * slot for a concrete subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ellatix.EllaTixNowViewModel;

/**
 * Base binding for a form with two EditTexts and six TextViews, bound to EllaTixNowViewModel.
 * Despite their names, labelFive is an EditText and priceInput is a TextView.
 */
public abstract class EditFormBinding9 extends ViewDataBinding {

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final EditText priceInput;

  /**
   * This constructor never sets it, so it stays null until a subclass assigns it.
   */
  protected EllaTixNowViewModel viewModel;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding first, then stores each
   * view exactly as passed. Callers must keep the argument order, because EditText and TextView
   * parameters are interleaved.
   */
  protected EditFormBinding9(Object _bindingComponent, View _root, int _localFieldCount,
      EditText amountInput, EditText labelFive, TextView labelFour, TextView labelOne,
      TextView labelSix, TextView labelThree, TextView labelTwo, EditText priceInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInput = amountInput;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.priceInput = priceInput;
  }
}
