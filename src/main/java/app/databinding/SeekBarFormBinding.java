/*
 * Abstract binding base that exposes eleven views of a form as public final fields: four EditText
 * inputs, two SeekBar sliders, a NestedScrollView and four TextView labels. A subclass passes them
 * in through the constructor and holds the view model used while binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarFormBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.EditText inputOne;
  @NonNull
  public final android.widget.EditText inputTwo;
  @NonNull
  public final android.widget.EditText inputThree;
  @NonNull
  public final android.widget.EditText inputFour;
  @NonNull
  public final android.widget.SeekBar slider1;
  @NonNull
  public final android.widget.SeekBar slider2;
  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;
  @NonNull
  public final android.widget.TextView labelOne;
  @NonNull
  public final android.widget.TextView labelTwo;
  @NonNull
  public final android.widget.TextView labelThree;
  @NonNull
  public final android.widget.TextView labelFour;

  /**
   * A subclass sets and reads this; this class never assigns it, so it stays null until then.
   */
  protected app.trade2.SpotTradeViewModel viewModel;

  /**
   * The argument order must match the subclass's call, because each view is stored unchanged.
   * _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected SeekBarFormBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.EditText inputOne, android.widget.EditText inputTwo, android.widget.EditText inputThree
    , android.widget.EditText inputFour, android.widget.SeekBar slider1, android.widget.SeekBar slider2
    , androidx.core.widget.NestedScrollView scrollView, android.widget.TextView labelOne, android.widget.TextView labelTwo
    , android.widget.TextView labelThree, android.widget.TextView labelFour
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
    this.slider1 = slider1;
    this.slider2 = slider2;
    this.scrollView = scrollView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }
}
