/*
 * Abstract binding base that exposes three text inputs, three matching image views and a toggle
 * icon as public final fields, and keeps the bound DerivativeViewModel for a concrete subclass to
 * use.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.indicator.DerivativeViewModel;

public abstract class InputFormBinding4 extends ViewDataBinding {

  @NonNull
  public final EditText firstInput;
  @NonNull
  public final EditText secondInput;
  @NonNull
  public final EditText thirdInput;
  @NonNull
  public final ImageView clearFirst;
  @NonNull
  public final ImageView clearSecond;
  @NonNull
  public final ImageView clearThird;
  @NonNull
  public final ImageView toggleIcon;
  protected DerivativeViewModel formViewModel;

  /**
   * Each view is assigned once from the argument in this positional order; swapping two EditText
   * or two ImageView arguments still compiles but binds the wrong view.
   */
  protected InputFormBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstInput, EditText secondInput, EditText thirdInput, ImageView clearFirst,
      ImageView clearSecond, ImageView clearThird, ImageView toggleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.clearFirst = clearFirst;
    this.clearSecond = clearSecond;
    this.clearThird = clearThird;
    this.toggleIcon = toggleIcon;
  }

  /**
   * Subclasses supply the model through this setter.
   */
  public abstract void setFormViewModel(DerivativeViewModel formViewModel);
}
