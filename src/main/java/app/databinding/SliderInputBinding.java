/*
 * Abstract binding base that exposes two EditTexts and a SeekBar as public final fields and holds
 * a SpotTradeViewModel in viewModel for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.trade2.SpotTradeViewModel;

public abstract class SliderInputBinding extends ViewDataBinding {

  @NonNull
  public final EditText minInput;
  @NonNull
  public final EditText maxInput;
  @NonNull
  public final SeekBar rangeSlider;
  protected SpotTradeViewModel viewModel;

  /**
   * minInput and maxInput share a type, so swapping their arguments binds the wrong field.
   */
  protected SliderInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText minInput, EditText maxInput, SeekBar rangeSlider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.minInput = minInput;
    this.maxInput = maxInput;
    this.rangeSlider = rangeSlider;
  }
}
