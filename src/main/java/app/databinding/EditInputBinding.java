/*
 * Abstract base for a binding that exposes two EditTexts and four ImageViews and holds a
 * BollIndicatorDialog as its view model. A subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.indicator.BollIndicatorDialog;

public abstract class EditInputBinding extends ViewDataBinding {

  @NonNull
  public final EditText editFirst;

  @NonNull
  public final EditText editSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  /**
   * This class never assigns the field; only subclass code can, because the setter is abstract.
   */
  protected BollIndicatorDialog viewModel;

  protected EditInputBinding(Object bindingComponent, View root, int localFieldCount,
                             EditText editFirst, EditText editSecond, ImageView imageFirst, ImageView imageSecond,
                             ImageView imageThird, ImageView imageFourth) {
    // localFieldCount is passed straight through to the base class as the number of observables
    // the subclass will watch.
    super(bindingComponent, root, localFieldCount);
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
  }

  public abstract void setViewModel(@Nullable BollIndicatorDialog viewModel);
}
